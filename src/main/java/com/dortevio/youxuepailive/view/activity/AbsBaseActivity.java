package com.dortevio.youxuepailive.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the live-class screens: sets the layout of getLayoutID(), binds its views, then runs
 * viewInit, dataInit and eventInit in that order.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    protected Context context;
    protected ProgressDialog mProgressDialog;

    abstract int getLayoutID();

    abstract void viewInit();

    abstract void dataInit();

    abstract void eventInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        viewInit();
        dataInit();
        eventInit();
    }

    /** Shows a spinner with msg until hideLoadDialog. */
    public void showLoadDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoadDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Opens cls with the extras of bundle (none when null). */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The bound views stay bound: subclasses (OnlineLiveActivity) still use them after
        // super.onDestroy().
        hideLoadDialog();
        super.onDestroy();
    }
}
