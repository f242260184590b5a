package com.dortevio.youxuepailive.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the live-class pages: inflates getLayoutID(), binds its views and runs viewInit, then
 * dataInit and eventInit once the view exists. Paged lists keep their page in pageno (from 1,
 * pagesize rows a page) and in loadType whether the last load was a refresh (4) or a load-more
 * (2).
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected int pageno = 1;
    protected int pagesize = 10;
    protected int loadType = 4;
    private Unbinder mUnbinder;

    abstract int getLayoutID();

    abstract void viewInit(View view);

    abstract void dataInit();

    abstract void eventInit();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        viewInit(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataInit();
        eventInit();
    }

    /** Opens cls with the extras of bundle (none when null). */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
