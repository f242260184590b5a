/*
 * Shows one cancelable notice, asking the user not to enter too many formulas or symbols, attached
 * to the window of the view passed to show, and hide dismisses it.
 */
package com.dortevio.application.np2600.mathml.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogActivityNoah {
    /**
     * A single shared dialog, built with the caller's view and reused while the caller's window stays the same.
     */
    static android.app.AlertDialog mOptionsDialog = null;


    public static void show(View view){
        if (mOptionsDialog == null
                || mOptionsDialog.getWindow().getAttributes().token != view.getWindowToken()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());
            builder.setCancelable(true); // 返回按键可以取消
            // A null listener still closes the dialog when the button is pressed.
            builder.setNegativeButton("确定", null);
            builder.setTitle("提示");

            builder.setMessage("请不要输入过多的公式或符号！");
            mOptionsDialog = builder.create();

            Window window = mOptionsDialog.getWindow() ;
            WindowManager.LayoutParams lp = window.getAttributes() ;
            // The attached-dialog type needs the parent window's token, which is why the token is
            // also the rebuild test above.
            lp.token = view.getWindowToken() ;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG ;

            window.setAttributes(lp) ;
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM) ;
        }

        mOptionsDialog.show();
    }

    public static void hide(){
        if (mOptionsDialog != null) {
            // The reference is kept, so the next show reuses this dialog if the window has not
            // changed.
            mOptionsDialog.dismiss();
        }
    }
}
