/*
 * Looks up ReplayActivity's TabLayout and its ViewPager by id. It also reads the discussion tab
 * title from string resources into mDiscussStr. Nothing here takes clicks, so unbind only nulls
 * the two view fields, and a second call throws.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

/**
 * Binds ReplayActivity's tab strip, its pager and the discussion tab's title.
 */
public class ReplayActivity_ViewBinding implements Unbinder {
  private ReplayActivity target;

  @UiThread
  public ReplayActivity_ViewBinding(ReplayActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayActivity_ViewBinding(ReplayActivity target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // The title is read through the source view's context, so it follows that context's locale and
    // configuration when the binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mDiscussStr = res.getString(R.string.discuss_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mDiscussStr is a String, not a view, so unbind leaves it set.
    target.tabIndicator = null;
    target.vpContent = null;
  }
}
