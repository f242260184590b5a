/*
 * Connects OnlineLiveActivity's fields to its layout. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given root for the tab indicator, the
 * content pager and the two video views, then loads the discussion title string.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * target and those four view fields, and throws if called a second time.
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
import com.tencent.rtmp.ui.TXCloudVideoView;

public class OnlineLiveActivity_ViewBinding implements Unbinder {
  private OnlineLiveActivity target;

  @UiThread
  public OnlineLiveActivity_ViewBinding(OnlineLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineLiveActivity_ViewBinding(OnlineLiveActivity target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.mVideView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideView'", TXCloudVideoView.class);
    target.mVideViewFull = Utils.findRequiredViewAsType(source, R.id.video_view_full, "field 'mVideViewFull'", TXCloudVideoView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mDiscussStr = res.getString(R.string.discuss_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabIndicator = null;
    target.vpContent = null;
    target.mVideView = null;
    target.mVideViewFull = null;
  }
}
