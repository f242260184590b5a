/*
 * Looks up MyOutlineFragment's outline list, the notice bar, its text and its two buttons by id in
 * the fragment's view. It writes each of them into the fragment's fields. Both buttons get a
 * debounced listener that passes the tapped view to target.onViewClicked, which must tell them
 * apart. unbind nulls the fields, detaches both listeners and throws if called again.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortevio.youxuepailive.R;

/**
 * Binds MyOutlineFragment's outline list and notice bar; closing the bar and opening the notice
 * detail go to onViewClicked.
 */
public class MyOutlineFragment_ViewBinding implements Unbinder {
  private MyOutlineFragment target;

  private View btnCloseNoticeView;

  private View btnNoticeDetailView;

  /**
   * The only constructor: a fragment has no window of its own, so its caller passes the root view
   * to search.
   */
  @UiThread
  public MyOutlineFragment_ViewBinding(final MyOutlineFragment target, View source) {
    this.target = target;

    View view;
    // The list must be an XRecyclerView; findRequiredViewAsType throws when the id is missing or
    // the class differs.
    target.recyclerOutline = Utils.findRequiredViewAsType(source, R.id.recycler_outline, "field 'recyclerOutline'", XRecyclerView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The close and detail buttons are both fields and click sources, so each view is kept here
    // for unbind as well.
    view = Utils.findRequiredView(source, R.id.btn_close_notice, "field 'btnCloseNotice' and method 'onViewClicked'");
    target.btnCloseNotice = Utils.castView(view, R.id.btn_close_notice, "field 'btnCloseNotice'", ImageView.class);
    btnCloseNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice_detail, "field 'btnNoticeDetail' and method 'onViewClicked'");
    target.btnNoticeDetail = Utils.castView(view, R.id.btn_notice_detail, "field 'btnNoticeDetail'", TextView.class);
    btnNoticeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOutlineFragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerOutline = null;
    target.llNotice = null;
    target.tvNotice = null;
    target.btnCloseNotice = null;
    target.btnNoticeDetail = null;

    // Removing the listeners drops their reference to the fragment, so the views, if kept, do not
    // hold it.
    btnCloseNoticeView.setOnClickListener(null);
    btnCloseNoticeView = null;
    btnNoticeDetailView.setOnClickListener(null);
    btnNoticeDetailView = null;
  }
}
