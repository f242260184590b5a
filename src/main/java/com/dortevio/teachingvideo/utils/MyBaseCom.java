/*
 * Base for view components: the constructor keeps the context and, when it is not null, gets a
 * LayoutInflater, while subclasses build, attach and detach their view tree through the abstract
 * methods.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MyBaseCom {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * findViewById searches this root, so a subclass must assign it before any lookup, or the
     * lookup throws NullPointerException.
     */
    protected ViewGroup root;

    public MyBaseCom(Context context) {
        mContext = context;
        if (context != null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public abstract void addView(ViewGroup viewGroup);

    public abstract ViewGroup getView();
    public abstract void removeView(ViewGroup viewGroup);
    protected abstract void findViews();

    View findViewById(int id) {
        return root.findViewById(id);
    }
    
}
