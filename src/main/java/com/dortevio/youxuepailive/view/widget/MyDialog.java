/*
 * Builds either a two-button alert, shown as soon as it is constructed, or an indeterminate
 * progress dialog that is only prepared. The dialog type picks the button labels, and the static
 * factories attach a positive-button action that opens Wi-Fi settings or a registration screen.
 * Both button handlers dismiss the dialog, then call whichever ensure or cancel callback is set at
 * click time, which lets callers attach callbacks after the dialog is already showing.
 */
package com.dortevio.youxuepailive.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dortevio.youxuepailive.R;

public class MyDialog {

	private Activity context;
	private ProgressDialog mProgressDlg;
	
	
	public static interface OnClickEnsure{
		public void onClickEnsure();
	}
	/**
	 * Read when a button is clicked, not when the dialog is built, so setting them after
	 * construction still takes effect.
	 */
	private OnClickEnsure mOnClickEnsure;
	private OnClickEnsure mOnClickCancel;
	
	public void setOnClickEnsure(OnClickEnsure onClickEnsure){
		mOnClickEnsure = onClickEnsure;
	}
	
	public void setOnClickCancel(OnClickEnsure onClickCancel){
		mOnClickCancel = onClickCancel;
	}
	
	
	//点击确定打开网络设置界面
	private static void startNetSetting(Context context) {
		// A failure to start the settings screen is caught and printed, so the dialog flow goes
		// on.
		try{
			context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		}catch(Exception e){
			System.out.println("failed to startNetSetting");
		}
	}
	
	//点击确定去注册
	private static void startUser(Context context) {
		try{
			context.startActivity(new Intent("com.dortevio.pinfo.ACTION_REGISTER"));
		}catch(Exception e){
			System.out.println("failed to startNetSetting");
		}
	}
	/**
	 * Dialog kinds that choose button labels; 0 and any unlisted value use the default confirm and
	 * cancel labels.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;//去注册
	
	public static MyDialog getNetDialogForUser(final Activity context){
		String message = "为了更好地管理您的学习，快去用户中心注册登录吧！";
		return getNetDialogForUser(context,message);
	}
	
	public static MyDialog getNetDialogForUser(final Activity context,String message){
		MyDialog dialog = new MyDialog(context, TYPE_4 , message);
		dialog.setOnClickEnsure(new OnClickEnsure() {
			@Override
			public void onClickEnsure() {
				startUser(context);
			}
		});
		return dialog;
	}
	
	public static MyDialog getNetDialog(final Activity context){
		String message = "请连接网络后再重试！";
		MyDialog dialog = new MyDialog(context, TYPE_2 , message);
		dialog.setOnClickEnsure(new OnClickEnsure() {
			@Override
			public void onClickEnsure() {
				startNetSetting(context);
			}
		});
		return dialog;
	}
	
	/**
	 * Shortcut for a default-type dialog whose message is a string resource.
	 */
	public MyDialog(Activity context,int strId) {
		this(context,TYPE_0 ,strId);
	}
	
	public MyDialog(Activity context,int type,int strId) {
		this(context,type,context.getResources().getString(strId));
	}
	
	public MyDialog(Activity context,int type,String message) {
		this.context = context;
		// The alert is built and shown here, so constructing a MyDialog displays it; no reference
		// to the alert is kept.
		AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.CustomDialog);
		builder.setMessage(message);
		String strBtn = "确认";
		if(TYPE_2 == type){
			strBtn = "设置网络";
		}else if(TYPE_3 == type){
			strBtn = "继续";
		}else if(TYPE_4 == type){
			strBtn = "去注册";
		}
		builder.setPositiveButton(strBtn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						if(null!=mOnClickEnsure){
							mOnClickEnsure.onClickEnsure();
						}
					}
				});
		String strBtn2 = "取消";
		if(TYPE_3 == type){
			strBtn2 = "取消播放";
		}else if(TYPE_4==type){
			strBtn2 = "依然继续";
		}
		builder.setNegativeButton(strBtn2,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						if(null!=mOnClickCancel){
							mOnClickCancel.onClickEnsure();
						}
					}
				});
		builder.create().show();
	}
	
	/**
	 * Only affects the progress dialog; on an alert-type MyDialog it does nothing.
	 */
	public void setMsg(String message) {
		if (mProgressDlg != null) {
			mProgressDlg.setMessage(message);
		}
	}
	
	/**
	 * Prepares a cancelable, indeterminate progress dialog with no title or message but does not
	 * show it; setMsg can set its text later.
	 */
	@SuppressWarnings("deprecation")
	public MyDialog(Activity context) {
		this.context = context;
		ProgressDialog pdlg = new ProgressDialog(context,3);
		pdlg.setTitle(null);
		pdlg.setMessage(null);
		pdlg.setIndeterminate(true);
		pdlg.setCancelable(true);
		// Cancelling dismisses the dialog; the dismiss listener does nothing.
		pdlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		pdlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		mProgressDlg = pdlg;
	}
}
