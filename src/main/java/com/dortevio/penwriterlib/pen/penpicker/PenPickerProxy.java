package com.dortevio.penwriterlib.pen.penpicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortevio.penwriterlib.pen.PenPaint;

/**
 * The page's side of the device's pen picker (a floating pen button and the panel it opens). The
 * picker service belongs to the device, not to this program; this plain stand-in keeps the
 * picker's state itself: the picker's pen is the page's pen, and the pen button's broadcast
 * ("com.dortevio.action.CHANGEPEN_BTN_ONCLICK", sent by PenWriterView.togglePenPicker) opens and
 * closes the panel while the proxy is bound.
 */
public class PenPickerProxy {
    public static final String ACTION_CHANGEPEN_BTN_ONCLICK =
            "com.dortevio.action.CHANGEPEN_BTN_ONCLICK";

    private final PenPaint mPen;
    private boolean mConnect;
    private boolean mShown;

    private final BroadcastReceiver mToggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mShown) {
                dismiss();
            } else {
                show();
            }
        }
    };

    public PenPickerProxy(Context context, PenPaint pen) {
        mPen = pen;
    }

    public void bindService(Context context) {
        if (mConnect) {
            return;
        }
        context.registerReceiver(mToggleReceiver, new IntentFilter(ACTION_CHANGEPEN_BTN_ONCLICK));
        mConnect = true;
    }

    public void unbindService(Context context) {
        if (!mConnect) {
            return;
        }
        context.unregisterReceiver(mToggleReceiver);
        mConnect = false;
    }

    public boolean isConnect() {
        return mConnect;
    }

    /**
     * Copies the picker's pen into pen.
     */
    public void getPen(PenPaint pen) {
        if (pen != mPen) {
            pen.set(mPen);
        }
    }

    /**
     * The floating pen button is the device's; nothing to show here.
     */
    public void showButton() {
    }

    public void dismissButton() {
    }

    public void show() {
        mShown = true;
    }

    public void dismiss() {
        mShown = false;
    }
}
