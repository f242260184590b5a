/*
 * Binds the avatar, name, number, divider and root layout of a student row onto
 * MyClassStudentAdapter.ViewHolder, and clears them in unbind(). unbind() fails if called twice.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class MyClassStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyClassStudentAdapter.ViewHolder target;

  @UiThread
  public MyClassStudentAdapter$ViewHolder_ViewBinding(MyClassStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name when the id is absent from the layout or has the wrong type.
    target.imcsHeader = Utils.findRequiredViewAsType(source, R.id.imcs_header, "field 'imcsHeader'", ImageView.class);
    target.imcsName = Utils.findRequiredViewAsType(source, R.id.imcs_name, "field 'imcsName'", TextView.class);
    target.imcsNum = Utils.findRequiredViewAsType(source, R.id.imcs_num, "field 'imcsNum'", TextView.class);
    // The divider is looked up as a plain View because only its visibility changes.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The root is bound so the adapter can tint the whole row.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassStudentAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imcsHeader = null;
    target.imcsName = null;
    target.imcsNum = null;
    target.divider = null;
    target.root = null;
  }
}
