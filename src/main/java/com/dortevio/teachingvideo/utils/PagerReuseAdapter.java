/*
 * Recycles page views for a ViewPager. destroyItem detaches a page and puts it on a free list, and
 * instantiateItem takes from that list before asking the subclass for a new view, then lets the
 * subclass bind the position's data. The page object handed to the pager is the view itself, which
 * is why isViewFromObject compares by identity.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public abstract class PagerReuseAdapter extends PagerAdapter {
    protected Context context;
    protected LinkedList<View> usingVs = new LinkedList<View>();
    protected LinkedList<View> usefulVs = new LinkedList<View>();

    public PagerReuseAdapter(Context context) {
        super();
        this.context = context;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = usefulVs.pollFirst();
        if (v == null) {
            v = newView();
        }

        usingVs.add(v);
        // A reused view may still show another position's data, so refreshView has to reset
        // everything it displays.
        refreshView(v, position);
        container.addView(v);
        return v;
    }

    public abstract View newView();
    public abstract void refreshView(View v, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        usingVs.remove(object);
        usefulVs.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
