/*
 * Builds a notice dialog from a list of strings. The layout is inflated and bound, placed in a
 * Dialog with zero decor padding, and the notices are written one per line into its text view.
 * Callers show it through getDialog, and the button cancels it.
 */
package com.dortevio.youxuepailive.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevio.youxuepailive.R;

import java.util.List;

public class CourseNoticeDialog {
    private Context mContext;
    private Dialog mDialog;
    @BindView(R.id.tv_notice_detail)
    TextView tvNoticeDetail;
    @BindView(R.id.btn_i_know)
    TextView btnIKnow;
    private List<String> mList;

    /**
     * Leaves the dialog unbuilt, so getDialog returns null and the click handler does nothing.
     */
    public CourseNoticeDialog(){}

    public CourseNoticeDialog(Context context, List<String> noticeList){
        mContext = context;
        mList = noticeList;
        initDialog(context);
    }

    private void initDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_course_notice, null);
        // Binding must come before the text setup below, which writes to the bound tvNoticeDetail.
        ButterKnife.bind(this, view);
        mDialog = new Dialog(context, R.style.NoticeDialog);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, params);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if(window != null){
            View decorView = window.getDecorView();
            decorView.setPadding(0,0,0,0);
        }
        // A null or empty list keeps the layout's own text. Each notice gets an eight-space indent
        // and a trailing newline, so [a, b] becomes two indented lines.
        if(mList != null && !mList.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for(String string : mList){
                sb.append("        "+string+"\n");
            }
            tvNoticeDetail.setText(sb);
        }
    }

    public Dialog getDialog(){
        return mDialog;
    }

    @OnClick({R.id.btn_i_know})
    public void onViewClicked() {
        if(mDialog != null){
            mDialog.cancel();
        }
    }
}
