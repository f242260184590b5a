/*
 * Shows a non-cancelable dialog with cancel and accept buttons and a "do not remind" checkbox. Its
 * layout and view ids come from the separate package com.dortevio.res, reached through
 * createPackageContext. Accept dismisses the dialog, commits "1" (checked) or "0" under the
 * current key in the SharedPreferences file logName, then calls the OnDialogFlowHint listener.
 * Cancel only dismisses and calls the listener. Callers ask shouldPop or shouldPopHint before
 * showing, and both answer false only once "1" is stored. The key must be set before the user
 * presses accept, or the choice is saved under defaultKey.
 */
package com.dortevio.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.dortevio.res.Res;

public class FlowHintDialog extends Dialog
{
	/**
	 * Stays null when the resource package cannot be found, because the exception is only printed
	 * and inflation still runs with it.
	 */
	Context resContext;
	public static final String valueNotRemind = "1";
	public static final String valueRemind = "0";
	
	public static final String defaultKey = "key_not_remind";
	public static final String logName = "log_not_remind";
	/**
	 * Preference key used by shouldPopHint, getValue() and the private writeValue. The static
	 * shouldPop always reads defaultKey, so it matches only instances that keep this default.
	 */
	private String key = defaultKey;
	private OnDialogFlowHint onDialogFlowHint;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	private CheckBox viewNotRemind;

	public FlowHintDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		init();
	}

	public FlowHintDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public FlowHintDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init() {
		// Stops the back key from closing the dialog, so only the two buttons end it.
		setCancelable(false);
		try {
			 resContext = getContext().createPackageContext("com.dortevio.res",
			 Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 布局来自资源包 com.dortevio.res
		View view = LayoutInflater.from(resContext).inflate(
				Res.layout.layout_dialog_flow, null);
		setContentView(view);
		findViews();
		setListener();
	}

	/**
	 * 是否需要弹出提示框
	 * 
	 */
	public static boolean shouldPop(Context cx) {
		// Returns true when nothing is stored yet, because equalsIgnoreCase(null) is false. It
		// returns false only after an accept with the checkbox ticked under defaultKey.
		return !valueNotRemind.equalsIgnoreCase(getValue(cx, logName,
				defaultKey));
	}

	/**
	 * Same test as shouldPop, but it reads this instance's key, so several hints can each be
	 * silenced on their own.
	 */
	public boolean shouldPopHint(Context cx) {
		return !valueNotRemind.equalsIgnoreCase(getValue(cx, logName, key));
	}

	private void findViews() {
		viewNotRemind = (CheckBox) findViewById(Res.id.view_not_remind);
		final View viewCancel = findViewById(Res.id.dialog_flow_button_cancel);
		final View viewAccept = findViewById(Res.id.dialog_flow_button_accept);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Buttons are told apart by reference; a click from any other view does nothing.
				if (v == viewCancel)
					pressCancel();
				else if (v == viewAccept)
					pressAccept();
			}
		};
		// The null checks let a layout without one of the buttons still inflate; that button is
		// then simply absent.
		if (viewCancel != null)
			viewCancel.setOnClickListener(clickListener);
		if (viewAccept != null)
			viewAccept.setOnClickListener(clickListener);
	}

	private void setListener() {
	}

	private void pressCancel() {
		dismiss();

		if (onDialogFlowHint != null)
			onDialogFlowHint.pressCancel();
	}

	private void pressAccept() {
		dismiss();
		// Ticked writes "1", so shouldPopHint later returns false; unticked writes "0", which
		// turns the reminder back on.
		writeValue(viewNotRemind.isChecked() ? valueNotRemind : valueRemind);

		if (onDialogFlowHint != null)
			onDialogFlowHint.pressAccept();
	}

	@Override
	public void show() {
		super.show();
		Window win = getWindow();

		// Anchors the shown window to the bottom edge and fixes its width at 720 pixels, whatever
		// the screen size.
		WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = 720;
		win.setAttributes(params);

	}

	public OnDialogFlowHint getOnDialogFlowHint() {
		return onDialogFlowHint;
	}

	public void setOnDialogFlowHint(OnDialogFlowHint onDialogFlowHint) {
		this.onDialogFlowHint = onDialogFlowHint;
	}

	public static interface OnDialogFlowHint {
		public void pressAccept();

		public void pressCancel();
	}

	/**
	 * Returns null until the user has accepted once under the current key.
	 */
	public String getValue() {
		return getValue(getContext(), logName, key);
	}

	private boolean writeValue(String value) {
		return writeValue(getContext(), Context.MODE_PRIVATE, logName, key,
				value);
	}

	/**
	 * Returns false for a null context or an empty or null key. Integer values use putInt and
	 * String values use putString. Any other type writes nothing, but commit still runs and its
	 * result is returned.
	 */
	public static boolean writeValue(Context cx, int mode, String logName,
			String key, Object value) {
		if (cx == null || key == null || key.length() < 1)
			return false;

		SharedPreferences preference = cx
				.getSharedPreferences(logName, mode);
		if (preference == null)
			return false;

		SharedPreferences.Editor editor = preference.edit();
		if (editor != null) {
			if (value instanceof Integer)
				editor.putInt(key, (Integer) value);
			else if (value instanceof String)
				editor.putString(key, (String) value);
			return editor.commit();
		}
		return false;
	}

	/**
	 * Reads with MODE_PRIVATE whatever mode was used to write. Returns null for a missing context,
	 * an empty key or a key with no stored value.
	 */
	public static String getValue(Context cx, String logName, String key) {
		if (cx == null || key == null || key.length() < 1)
			return null;

		SharedPreferences preference = cx.getSharedPreferences(logName,
				Context.MODE_PRIVATE);
		if (preference == null)
			return null;

		return preference.getString(key, null);
	}
}
