/*
 * Connects CourseDetailOutlineFragment's two view fields to views in an inflated layout, and
 * clears them again. The constructor looks up each required id in the source view and assigns it
 * with its expected type. unbind drops the fragment reference and sets both fields back to null.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortevio.youxuepailive.R;

public class CourseDetailOutlineFragment_ViewBinding implements Unbinder {
  private CourseDetailOutlineFragment target;

  @UiThread
  public CourseDetailOutlineFragment_ViewBinding(CourseDetailOutlineFragment target,
      View source) {
    this.target = target;

    target.recyclerOutline = Utils.findRequiredViewAsType(source, R.id.recycler_outline, "field 'recyclerOutline'", XRecyclerView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailOutlineFragment target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOutline = null;
    target.llNotice = null;
  }
}
