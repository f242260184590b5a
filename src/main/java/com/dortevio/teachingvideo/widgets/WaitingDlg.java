/*
 * Progress dialog with a fixed sending message that the back key can cancel but a touch outside
 * cannot.
 */
package com.dortevio.teachingvideo.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待弹窗
 */
public class WaitingDlg extends ProgressDialog {

    public WaitingDlg(Context context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setMessage("正在发送中，请稍等……");
    }

    /**
     * Reuses the given dialog, or creates one when it is null; callers must keep the returned
     * instance to reuse it next time.
     */
    public static Dialog newIfNeed(Context context, Dialog waitingDlg) {
        if (waitingDlg == null) {
            waitingDlg = new WaitingDlg(context);
        }
        return waitingDlg;
    }

}
