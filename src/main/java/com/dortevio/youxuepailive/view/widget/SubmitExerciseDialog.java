/*
 * Wraps a two-button confirmation dialog for submitting exercises. The layout is inflated and
 * bound with ButterKnife, then placed in a Dialog at wrap-content size with no decor padding, and
 * a fixed message is set. Both buttons pass this wrapper to the listener, which decides whether to
 * dismiss it through getDialog.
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

public class SubmitExerciseDialog {
    private Context mContext;
    private Dialog mDialog;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.text_msg)
    TextView textMsg;

    /**
     * The no-argument constructor leaves the Dialog and all bound views null.
     */
    public SubmitExerciseDialog() {
    }

    public SubmitExerciseDialog(Context context) {
        mContext = context;
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_exercise, null);
        ButterKnife.bind(this, view);
        mDialog = new Dialog(context, R.style.ExerciseDialog);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, layoutParams);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        // Set after binding, so textMsg is already filled. The text is a fixed string resource.
        textMsg.setText(R.string.submit_exercise_msg);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Without a listener, taps do nothing. This class never dismisses the dialog itself.
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    // Passes the wrapper rather than the Dialog, so the listener reaches the
                    // window through getDialog.
                    mListener.cancel(this);
                    break;
                case R.id.btn_confirm:
                    mListener.confirm(this);
                    break;
            }
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setListener(OnSubmitExerciseListener listener) {
        this.mListener = listener;
    }

    /**
     * Only one listener is held, and the last one set replaces any earlier one.
     */
    private OnSubmitExerciseListener mListener;

    public interface OnSubmitExerciseListener {
        void cancel(SubmitExerciseDialog dialog);

        void confirm(SubmitExerciseDialog dialog);

    }
}
