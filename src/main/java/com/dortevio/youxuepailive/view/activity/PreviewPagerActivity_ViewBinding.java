/*
 * Connects PreviewPagerActivity's pagerYxnr field to the ViewPager with id pager_yxnr, and clears
 * that field again on unbind.
 */
package com.dortevio.youxuepailive.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class PreviewPagerActivity_ViewBinding implements Unbinder {
  private PreviewPagerActivity target;

  @UiThread
  public PreviewPagerActivity_ViewBinding(PreviewPagerActivity target) {
    // With no root view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPagerActivity_ViewBinding(PreviewPagerActivity target, View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not a ViewPager, naming the field in the
    // message.
    target.pagerYxnr = Utils.findRequiredViewAsType(source, R.id.pager_yxnr, "field 'pagerYxnr'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPagerActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerYxnr = null;
  }
}
