/*
 * Looks up the special-course dialog's cancel and confirm buttons and its name and password fields
 * by id in the given view. It stores all four in the dialog's fields. The two buttons get
 * debounced listeners that pass the tapped view to target.onViewClicked. The text fields are
 * stored only, for the dialog to read. unbind nulls all four fields, detaches both listeners and
 * may run once.
 */
package com.dortevio.youxuepailive.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

/**
 * Binds the special-course dialog's fields; cancel and confirm go to onViewClicked.
 */
public class SpecialCourseDialog_ViewBinding implements Unbinder {
  private SpecialCourseDialog target;

  /**
   * Kept so unbind can detach the listener without relying on the dialog's own field.
   */
  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public SpecialCourseDialog_ViewBinding(final SpecialCourseDialog target, View source) {
    this.target = target;

    View view;
    // Throws when btn_cancel is missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same method, which must compare ids.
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
    // The edit fields have no handler; findRequiredViewAsType throws unless each one is an
    // EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCourseDialog target = this.target;
    // target is null after the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnConfirm = null;
    target.etName = null;
    target.etPassword = null;

    // The listeners hold the dialog, so they are removed along with the references.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
