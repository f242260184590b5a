/*
 * Binds the avatar and name views of an assistant-teacher row onto its holder, and nulls them
 * again in unbind(). unbind() throws if it is called twice.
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

public class MyClassAssistantTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyClassAssistantTeacherAdapter.ViewHolder target;

  @UiThread
  public MyClassAssistantTeacherAdapter$ViewHolder_ViewBinding(
      MyClassAssistantTeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing from the row layout or is not an ImageView.
    target.imcTeacherHeader = Utils.findRequiredViewAsType(source, R.id.imc_teacher_header, "field 'imcTeacherHeader'", ImageView.class);
    target.imcTeacherName = Utils.findRequiredViewAsType(source, R.id.imc_teacher_name, "field 'imcTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassAssistantTeacherAdapter.ViewHolder target = this.target;
    // target is null only after a previous unbind, so the second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imcTeacherHeader = null;
    target.imcTeacherName = null;
  }
}
