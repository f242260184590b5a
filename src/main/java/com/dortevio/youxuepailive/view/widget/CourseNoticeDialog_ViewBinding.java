/*
 * Looks up the notice dialog's text and its button by id in the given view, storing both in the
 * dialog's fields. A debounced click on the button calls target.onViewClicked with no argument.
 * unbind clears the fields and the listener once.
 */
package com.dortevio.youxuepailive.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

/**
 * Binds the notice dialog's text and its button, which closes it through onViewClicked.
 */
public class CourseNoticeDialog_ViewBinding implements Unbinder {
  private CourseNoticeDialog target;

  /**
   * Kept only so unbind can detach the button's listener.
   */
  private View btnIKnowView;

  @UiThread
  public CourseNoticeDialog_ViewBinding(final CourseNoticeDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is not a TextView.
    target.tvNoticeDetail = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail, "field 'tvNoticeDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_know, "field 'btnIKnow' and method 'onViewClicked'");
    target.btnIKnow = Utils.castView(view, R.id.btn_i_know, "field 'btnIKnow'", TextView.class);
    btnIKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no view, as the dialog has one button; a second clickable view would
        // need its own method or a view argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseNoticeDialog target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeDetail = null;
    target.btnIKnow = null;

    // Removing the listener drops its hold on the dialog.
    btnIKnowView.setOnClickListener(null);
    btnIKnowView = null;
  }
}
