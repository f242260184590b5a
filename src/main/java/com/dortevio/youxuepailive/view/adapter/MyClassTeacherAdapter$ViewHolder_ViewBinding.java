/*
 * Finds the teacher avatar image and the teacher name text inside a row view and assigns them to a
 * MyClassTeacherAdapter.ViewHolder. unbind later clears those same two fields.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class MyClassTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyClassTeacherAdapter.ViewHolder target;

  @UiThread
  public MyClassTeacherAdapter$ViewHolder_ViewBinding(MyClassTeacherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails straight away if the row layout has no view with that id or the view is of
    // another type. The quoted field name goes into that failure message.
    target.imcTeacherHeader = Utils.findRequiredViewAsType(source, R.id.imc_teacher_header, "field 'imcTeacherHeader'", ImageView.class);
    target.imcTeacherName = Utils.findRequiredViewAsType(source, R.id.imc_teacher_name, "field 'imcTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassTeacherAdapter.ViewHolder target = this.target;
    // Unbinding works once only. The first call nulls target, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imcTeacherHeader = null;
    target.imcTeacherName = null;
  }
}
