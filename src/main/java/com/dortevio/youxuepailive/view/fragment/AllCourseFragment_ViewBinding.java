/*
 * Binds the fragment's view fields: the constructor looks up three views by id in the inflated
 * layout and assigns them to the fragment. unbind nulls those fields and drops the target, and it
 * throws if it is called a second time.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortevio.youxuepailive.R;

public class AllCourseFragment_ViewBinding implements Unbinder {
  private AllCourseFragment target;

  @UiThread
  public AllCourseFragment_ViewBinding(AllCourseFragment target, View source) {
    this.target = target;

    target.acfTopBg = Utils.findRequiredViewAsType(source, R.id.acf_top_bg, "field 'acfTopBg'", ImageView.class);
    target.acfTitle = Utils.findRequiredViewAsType(source, R.id.acf_title, "field 'acfTitle'", TextView.class);
    target.acfRecyclerview = Utils.findRequiredViewAsType(source, R.id.acf_recyclerview, "field 'acfRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCourseFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acfTopBg = null;
    target.acfTitle = null;
    target.acfRecyclerview = null;
  }
}
