package com.tencent.liveCommponet;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Dialogs of the live room.
 */
public class DlgMgr {

    /** Shows msg in a dialog that Back closes; returns it so the caller can follow its closing. */
    public static AlertDialog showMsg(Activity activity, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(true)
                .create();
        dialog.show();
        return dialog;
    }
}
