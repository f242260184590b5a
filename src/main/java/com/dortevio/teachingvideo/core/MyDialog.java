/*
 * Wraps two kinds of UI. The type and message constructors build a two-button alert and show it at
 * once. The Activity-only constructor builds a cancelable indeterminate progress dialog, which
 * showProgressDialog, setMsg and dismissProgressDialog then drive. Static factories add an ensure
 * callback that opens Wi-Fi settings or a registration action. Static helpers show a text popup
 * below a view or at a screen position, and it closes on any touch.
 */
package com.dortevio.teachingvideo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortevio.primaryexam.R;
import com.dortevio.teachingvideo.widgets.NoahAlertDialog;

public class MyDialog {
    private Activity context;
    /**
     * Set only by the Activity-only constructor and cleared by dismissProgressDialog; while it is
     * null, the progress methods do nothing.
     */
    private ProgressDialog mProgressDlg;
    /**
     * The TYPE_* values choose the button labels in the alert constructor; any other value gets
     * the TYPE_0 labels.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;// 用户中心注册
    private OnClickEnsure mOnClickEnsure;
    /**
     * Runs after the negative button closes the alert; it reuses the OnClickEnsure type.
     */
    private OnClickEnsure mOnClickCancel;

    public void setOnClickEnsure(OnClickEnsure onClickEnsure){
        mOnClickEnsure = onClickEnsure;
    }

    public void setOnClickCancel(OnClickEnsure onClickCancel){
        mOnClickCancel = onClickCancel;
    }

    private static void startNetSetting(Context context){
        try {
            context.startActivity(new Intent(
                    Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            System.out.println("failed to startNetSetting");
        }
    }


    /**
     * Starts an implicit intent by action string; if nothing handles it, the exception is caught
     * and printed.
     */
    private static void startUser(Context context) {
        try {
            context.startActivity(new Intent("com.dortevio.pinfo.ACTION_REGISTER"));
        } catch (Exception e) {
            System.out.println("failed to startNetSetting");
        }
    }

    public static MyDialog getNetDialogForUser(final Activity context){
        String str = "为了更好地管理您的学习，快去用户中心注册登录吧！";
        return  getNetDialogForUser(context, str);
    }


    /**
     * The callback is set after the constructor has shown the alert; this still works because the
     * button listener reads mOnClickEnsure at click time.
     */
    public static MyDialog getNetDialogForUser(final Activity context, String str){
        MyDialog dialog = new MyDialog(context, TYPE_4, str);
        dialog.setOnClickEnsure(new OnClickEnsure() { // 去注册
            @Override
            public void onClickEnsure() {
                startUser(context);
            }
        });
        return dialog;
    }


    public static MyDialog getNetDialog(final Activity context){

        String str = "请连接网络后再重试！";

        MyDialog dialog = new MyDialog(context, TYPE_2, str);

        dialog.setOnClickEnsure(new OnClickEnsure() { // 设置网络
            @Override
            public void onClickEnsure() {
                startNetSetting(context);
            }
        });
        return dialog;
    }

    public MyDialog(Activity context, final int strId) {
        this(context, TYPE_0, strId);
    }

    /**
     * Turns the string resource into text and passes it to the String constructor.
     */
    public MyDialog(Activity context, final int type, final int strId) {
        this(context,type, context.getResources().getString(strId));
    }

    /**
     * Labels by type: TYPE_2 gives "set network"/"cancel", TYPE_3 gives "continue"/"cancel
     * playback", TYPE_4 gives "go register"/"still continue", and any other type gives
     * "confirm"/"cancel". Both buttons close the alert first and then run their callback, if one
     * is set.
     */
    public MyDialog(final Activity context, final int type, final String str) {
        this.context = context;
        NoahAlertDialog.Builder builder = new NoahAlertDialog.Builder(context);
        builder.setMessage(str);
        String strBtn = "确认";
        if (TYPE_2 == type) {
            strBtn = "设置网络";
        } else if (TYPE_3 == type) {
            strBtn = "继续";
        }  else if (TYPE_4 == type) {
            strBtn = "去注册";
        }
        builder.setPositiveButton(strBtn,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        if(null != mOnClickEnsure){
                            mOnClickEnsure.onClickEnsure();
                        }

                    }

                });

        String strBtn2 = "取消";
        if (TYPE_3 == type) {
            strBtn2 = "取消播放";
        } else if (TYPE_4 == type) {
            strBtn2 = "依然继续";
        }
        builder.setNegativeButton(strBtn2,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(null != mOnClickCancel){
                            mOnClickCancel.onClickEnsure();
                        }
                    }
                });
        // A failure to create or show the alert is caught and printed, so the constructor does not
        // throw from here.
        try{
            NoahAlertDialog dlg = builder.create();

            dlg.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏等待页面
     */
    public void dismissProgressDialog() {
        if (context == null) {
            return;
        }
        // The reference is cleared even when the dismiss is skipped for a gone window, so after
        // this call the instance can't show progress again; a new MyDialog is needed.
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            Log.e("isDestroyed","isDestroyed:"+context.isDestroyed());
            if (context.getWindow()!=null && !context.isDestroyed()) {
                mProgressDlg.dismiss();
            }
            mProgressDlg = null;
        }
    }

    /**
     * 显示等待页面
     */
    public void showProgressDialog() {
        if (mProgressDlg != null){
            // Shows only while the activity has a window and isn't destroyed, because a dialog
            // can't be shown on a finished activity's window.
            if(context.getWindow()!=null && !context.isDestroyed()){
                mProgressDlg.show();
            }
        }
    }

    public boolean isShowing() {
        if (mProgressDlg != null){
            return mProgressDlg.isShowing();
        }
        return false;
    }

    public void setMsg(String msg){
        if (mProgressDlg != null){
            mProgressDlg.setMessage(msg);
        }
    }

    /**
     * 创建加载等待框
     *
     * @param context
     */
    public MyDialog(Activity context) {

        this.context = context;
        ProgressDialog pdlg = new ProgressDialog(context,
                AlertDialog.THEME_HOLO_LIGHT);
        pdlg.setTitle(null);
        pdlg.setMessage(null);
        pdlg.setIndeterminate(true);
        pdlg.setCancelable(true); // 返回键是否能再次返回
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

        this.mProgressDlg = pdlg;
    }


    public interface OnClickEnsure {
        public void onClickEnsure();
    }

    /**
     * Passing -1 leaves the content background alone and gives the window the default downward
     * background.
     */
    public static PopupWindow showPopupWindow1(Context mContext, int strId, int[] location, View view) {
        return showPopupWindow(mContext, strId, location, view, -1);
    }

    /**
     * Uses the second downward drawable as the background of both the content view and the window.
     */
    public static PopupWindow showPopupWindow2(Context mContext, int strId, int[] location, View view) {
        return showPopupWindow(mContext, strId, location, view, R.drawable.selectmenu_bg_downward2);
    }

    public static PopupWindow showPopupWindow(Context mContext, int strId, int[] location, View view, int back) {
        String str = mContext.getResources().getString(strId);
        return showPopupWindow(mContext, str, location, view, back);
    }

    /**
     * The popup is focusable (last constructor argument). The touch interceptor closes it on any
     * touch and returns false, so the touch is still handled. With an anchor view and a location
     * of at least two entries, such as {10, 20}, it drops down 10 px right and 20 px below the
     * anchor. With an anchor and no location, it sits directly below. With no view, it shows at
     * the absolute location. With neither, it is returned without being shown.
     */
    private static PopupWindow showPopupWindow(Context mContext,String str, int[] location, View view, int back) {
        View contentView = LayoutInflater.from(mContext).inflate(
                com.dortevio.youxuepailive.R.layout.pop_window, null);
        if (back != -1) {
            contentView.setBackgroundResource(back);
        }
        // The layout's text view is looked up by this id, so pop_window must use it.
        TextView text = (TextView) contentView.findViewById(android.support.v4.R.id.text);
        text.setText(str);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popup", "onTouch : ");
                popupWindow.dismiss();
                return false;
            }
        });
        if (back != -1) {
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(back));
        } else {
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selectmenu_bg_downward));
        }

        if (view != null){
            if(location != null && location.length >1){
                popupWindow.showAsDropDown(view,location[0],location[1]);
            }
            else {
                popupWindow.showAsDropDown(view);
            }
        } else {
            if(location != null && location.length >1){
                popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY,
                        location[0], location[1]);
            }
        }
        return popupWindow;
    }
}
