/*
 * Looks up the delete dialog's message and its cancel and confirm buttons by id in the given view.
 * It stores all three in the dialog's fields. Both buttons get a debounced listener that passes
 * the tapped view to the same target.onViewClicked. unbind nulls the fields, detaches the
 * listeners and throws if it runs twice.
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
 * Binds the dialog's message and its two buttons, which both go to onViewClicked.
 */
public class DeleteMyQuestionDialog_ViewBinding implements Unbinder {
  private DeleteMyQuestionDialog target;

  /**
   * The cancel and confirm views are kept so unbind can detach their listeners even after the
   * dialog's own fields are nulled.
   */
  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public DeleteMyQuestionDialog_ViewBinding(final DeleteMyQuestionDialog target, View source) {
    this.target = target;

    View view;
    // The message is a field only; it has no click handler.
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    // Throws IllegalStateException when btn_cancel is missing, and castView throws when it is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets the tapped view, so it must compare ids to tell cancel from confirm.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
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
    DeleteMyQuestionDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMsg = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    // Each listener holds the dialog, so detaching them lets the dialog go once its views do.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
