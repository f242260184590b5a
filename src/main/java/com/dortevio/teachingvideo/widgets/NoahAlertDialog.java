/*
 * Alert dialog with a title, a message and positive and negative buttons, given the same window
 * setup as CommonDialog and preset with default title and button texts. Builder creates the dialog
 * as soon as it is constructed and writes straight into its views and listener fields. Each
 * Builder therefore configures exactly one dialog, and create or show hands back that same
 * instance. A button tap calls the matching listener, if any, with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.dortevio.teachingvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.youxuepailive.R;

/**
 * Function: 公用的AlertDialog<br>
 */

public class NoahAlertDialog extends Dialog implements DialogInterface, View.OnClickListener {
    private TextView titleTv;
    private TextView msgTv;
    private TextView posBt;
    private TextView negBt;
    private View diver;

    /**
     * Called from onClick before dismiss; set only through the Builder.
     */
    private DialogInterface.OnClickListener posClickListener;

    public NoahAlertDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public NoahAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed after the listener returns, even when no listener is set.
        switch (v.getId()) {
            case R.id.noah_alert_pos_bt:
                if (posClickListener != null) {
                    posClickListener.onClick(NoahAlertDialog.this, BUTTON_POSITIVE);
                }
                dismiss();
                break;
            case R.id.noah_alert_neg_bt:
                if (negClickListener != null) {
                    negClickListener.onClick(NoahAlertDialog.this, BUTTON_NEGATIVE);
                }
                dismiss();
                break;
        }
    }

    private DialogInterface.OnClickListener negClickListener;

    private void init() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFormat(PixelFormat.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        // Dim of 0.1 where HardwareUtil.isU51() is true and 0.6 otherwise, as in CommonDialog.
        if (HardwareUtil.isU51()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.1f);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
        }
        // requestFeature must come before setContentView or Android throws. The layout is then set
        // so that the view fields below exist before any Builder call.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.noah_alert);
        titleTv = (TextView) findViewById(R.id.noah_alert_title);
        msgTv = (TextView) findViewById(R.id.noah_alert_msg);
        posBt = (TextView) findViewById(R.id.noah_alert_pos_bt);
        diver = findViewById(R.id.noah_alert_msg_divder);
        negBt = (TextView) findViewById(R.id.noah_alert_neg_bt);
        // Default texts that stay unless the Builder overrides the title or a button.
        titleTv.setText("提示");
        posBt.setText("确定");
        negBt.setText("取消");
        posBt.setOnClickListener(this);
        negBt.setOnClickListener(this);
    }

    public static class Builder {
        private NoahAlertDialog dialog;
        private Context context;


        public Builder(Context context) {
            this.context = context;
            // Creating the dialog here runs init, so its views exist before any setter touches
            // them.
            dialog = new NoahAlertDialog(context);
        }

        public Builder(Context context, int styleRes) {
            this.context = context;
            dialog = new NoahAlertDialog(context, styleRes);
        }

        public Builder setTitle(@StringRes int strRes) {
            // The string-resource overloads resolve through the Builder's Context and delegate to
            // the String versions.
            return setTitle(context.getString(strRes));
        }

        public Builder setTitle(String title) {
            dialog.titleTv.setText(title);
            // This only hides the title. Once an empty title has hidden the view, a later
            // non-empty title is set but stays invisible.
            if (EmptyUtil.isEmpty(title)) {
                dialog.titleTv.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setMessage(@StringRes int strRes) {
            return setMessage(context.getString(strRes));
        }

        public Builder setMessage(String msg) {
            dialog.msgTv.setText(msg);
            return this;
        }

        public Builder setPositiveButton(@StringRes int strRes, DialogInterface.OnClickListener l) {
            return setPositiveButton(context.getString(strRes), l);
        }

        public Builder setPositiveButton(String str, DialogInterface.OnClickListener l) {
            dialog.posBt.setText(str);
            // A null listener is allowed; the tap still dismisses the dialog.
            dialog.posClickListener = l;
            return this;
        }

        public Builder setNegativeButton(@StringRes int strRes, DialogInterface.OnClickListener l) {
            return setNegativeButton(context.getString(strRes), l);
        }

        public Builder setNegativeButton(String str, DialogInterface.OnClickListener l) {
            dialog.negBt.setText(str);
            dialog.negClickListener = l;
            return this;
        }

        /**
         * The negative button and divider are hidden, and the positive button's start is anchored
         * to the parent.
         */
        public Builder setHideNegativeButton() {
            // The cast below requires the positive button's params to be ConstraintLayout params,
            // and they are changed in place without being set again.
            dialog.negBt.setVisibility(View.GONE);
            dialog.diver.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) dialog.posBt.getLayoutParams()).startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            return this;
        }

        /**
         * These calls go straight to the Dialog, so back-key and outside-touch cancels reach the
         * cancel listener, not the button listeners.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener l) {
            dialog.setOnCancelListener(l);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            dialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            dialog.setOnKeyListener(onKeyListener);
            return this;
        }

        public Builder setIcon(int resId) {
            return this;
        }

        /**
         * Returns the dialog without showing it; calling it twice returns the same object.
         */
        public NoahAlertDialog create() {
            return dialog;
        }

        /**
         * Shows and returns the same dialog that create returns; a Builder used after this keeps
         * editing the visible dialog.
         */
        public NoahAlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
