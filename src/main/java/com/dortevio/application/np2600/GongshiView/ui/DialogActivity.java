/*
 * Shows a cancelable warning dialog with one button, attached to the window of a given view, and
 * dismisses it on request.
 */
package com.dortevio.application.np2600.GongshiView.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogActivity {
	/**
	 * The dialog is built once and cached, and is rebuilt when the view passed in has a different
	 * window token.
	 */
	static AlertDialog mOptionsDialog = null;

	public static void show(View view) {
		if (mOptionsDialog == null
				|| mOptionsDialog.getWindow().getAttributes().token != view.getWindowToken()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

			builder.setCancelable(true);
			builder.setNegativeButton("确定", null);
			builder.setTitle("提示");
			builder.setMessage("请不要输入过多的公式或符号！");
			
			mOptionsDialog = builder.create();
			
			Window window = mOptionsDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// Using the view's token with the attached-dialog type makes the dialog a child of
			// that view's window rather than of an activity.
			lp.token = view.getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		mOptionsDialog.show();
		
	}
	
	public static void hide() {
		// Before the first show this does nothing; the dismissed dialog stays cached, so a later
		// show reuses it while the token matches.
		if (null != mOptionsDialog) {
			mOptionsDialog.dismiss();
		}
	}
}
