/*
 * Confirmation dialog with cancel and confirm buttons that never closes itself. Both clicks go,
 * along with this dialog, to an OnSubmitExerciseListener, which decides what to do, e.g.
 * dismissing through getDialog. The dialog is built in the constructor, so getDialog is ready at
 * once.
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

public class DeleteMyQuestionDialog {
    private Context mContext;
    private Dialog mDialog;
    @BindView(R.id.text_msg)
    TextView textMsg;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private OnSubmitExerciseListener mListener;

    public DeleteMyQuestionDialog(Context context){
        mContext = context;
        initDialog(context);
    }

    private void initDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_deletequestion, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(context, R.style.ExerciseDialog);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, params);
        mDialog.setCanceledOnTouchOutside(true);
        // Decor padding is zeroed so the inflated layout reaches the window edges.
        Window window = mDialog.getWindow();
        if(window != null){
            View decorView = window.getDecorView();
            decorView.setPadding(0,0,0,0);
        }
    }

    /**
     * With no listener set, both buttons do nothing, and the dialog is not closed either.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        if(mListener != null){
            switch (view.getId()){
                case R.id.btn_cancel:
                    mListener.cancel(this);
                    break;
                case R.id.btn_confirm:
                    mListener.confirm(this);
                    break;
            }
        }
    }

    public Dialog getDialog(){
        return mDialog;
    }

    public void setListener(OnSubmitExerciseListener listener){
        mListener = listener;
    }


    /**
     * Receives the dialog instance so one listener can serve several dialogs and act on the right
     * one.
     */
    public interface OnSubmitExerciseListener {
        void cancel(DeleteMyQuestionDialog dialog);
        void confirm(DeleteMyQuestionDialog dialog);
    }
}
