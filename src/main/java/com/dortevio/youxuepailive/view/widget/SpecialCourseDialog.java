/*
 * Wraps a dialog with account and password fields whose views ButterKnife binds from an inflated
 * layout. The view is inflated and bound before the Dialog is created, then set as its content at
 * wrap-content size with the window's decor padding removed. Cancel is forwarded directly. Confirm
 * is forwarded only when both fields are non-empty; otherwise a Chinese toast asks for the missing
 * account or password, and the dialog stays open.
 */
package com.dortevio.youxuepailive.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.view.utils.ToastUtils;

public class SpecialCourseDialog {
    private Context mContext;
    private Dialog mDialog;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * The no-argument constructor builds nothing: no binding and no Dialog. getDialog then returns
     * null, and the bound fields stay null.
     */
    public SpecialCourseDialog() {
    }

    public SpecialCourseDialog(Context context) {
        mContext = context;
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_special_course, null);
        // Binding fills the annotated fields and wires onViewClicked to both buttons, so it must
        // run before any of those fields is used.
        ButterKnife.bind(this, view);
        mDialog = new Dialog(context, R.style.SpecialDialog);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, layoutParams);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Clears the decor view's default padding so the content can reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Without a listener, both buttons do nothing. This method never dismisses the dialog.
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    mListener.cancel();
                    break;
                case R.id.btn_confirm:
                    // The account is checked first, so with both fields empty only the account
                    // toast appears. A name with an empty password shows the password toast and
                    // calls nothing. Whitespace-only input counts as non-empty.
                    if (etName.getText() != null && !etName.getText().toString().isEmpty()) {
                        if (etPassword.getText() != null && !etPassword.getText().toString().isEmpty()) {
                            mListener.confirm(etName.getText().toString(), etPassword.getText().toString());
                        } else {
                            ToastUtils.show(mContext,"请输入密码");
                        }
                    } else {
                        ToastUtils.show(mContext,"请输入账号");
                    }
                    break;

            }
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setListener(OnSpecialDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Only one listener is held; null silences both buttons.
     */
    private OnSpecialDialogListener mListener;

    public interface OnSpecialDialogListener {
        void cancel();

        void confirm(String name, String password);
    }
}
