/*
 * Shows whether a question was sent, using a success or failure image and text, and closes itself
 * three seconds after it appears. show(boolean) sets the content, reschedules a delayed dismiss
 * message on MHandler and then opens the dialog, while dismiss() removes any pending message. The
 * no-argument show() is overridden to do nothing, so the dialog only appears through
 * show(boolean).
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.widgets.CommonDialog;
import com.dortevio.youxuepailive.R;

/**
 * 直播请问、热点问题提问结果显示对话框
 */
public class LiveAskResultDlg extends CommonDialog {
    private static final int MSG_W_DISMISS_DLG = 1;
    private ImageView imgView;
    private TextView textView;
    private Handler handler;
    private Context mContext;
    private int liveCourseId;

    public LiveAskResultDlg(@NonNull Context context, int liveCourseId) {
        super(context);
        mContext = context;
        this.liveCourseId = liveCourseId;
        init();
    }

    public void show(boolean suc) {
        if (suc) {
            imgView.setBackgroundResource(R.drawable.live_ask_result_suc);
            textView.setText(R.string.live_ask_result_suc);
        } else {
            imgView.setBackgroundResource(R.drawable.live_ask_result_fail);
            textView.setText(R.string.live_ask_result_fail);
        }

        // Removing pending messages first means a repeated call restarts the 3000 ms timer instead
        // of adding a second one.
        handler.removeMessages(MSG_W_DISMISS_DLG);
        Message msg = new Message();
        msg.what = MSG_W_DISMISS_DLG;
        handler.sendMessageDelayed(msg, 3000);
        super.show();
    }

    /**
     * 被动关闭时候取消
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the pending message on any dismissal means the timer will not later cancel a
        // dialog that is already closed.
        handler.removeMessages(MSG_W_DISMISS_DLG);
    }

    /**
     * 不支持show
     */
    @Override
    @Deprecated
    public void show() {
    }

    private void init() {
        setContentView(R.layout.live_ask_result_dlg);
        imgView = (ImageView) findViewById(R.id.live_ask_result_dlg_img);
        textView = (TextView) findViewById(R.id.live_ask_result_dlg_text);

        // The size is fixed at 275 by 340 dp, converted to pixels.
        setWidth(DipUtil.dp2px(275));
        setHeight(DipUtil.dp2px(340));

        handler = new MHandler();
    }

    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_W_DISMISS_DLG:
                    // The dialog is cancelled only if it is still showing, so one the user already
                    // closed is left alone.
                    if (LiveAskResultDlg.this.isShowing()) {
                        LiveAskResultDlg.this.cancel();
                    }
                    break;
            }
        }
    }
}
