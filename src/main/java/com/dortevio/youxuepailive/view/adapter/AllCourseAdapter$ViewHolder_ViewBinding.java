/*
 * Binds the course-list row views onto the fields of AllCourseAdapter.ViewHolder and later clears
 * them. The constructor looks up each view by id in the inflated row and stores it on the holder.
 * unbind() reverses this once and refuses to run twice.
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
import com.dortevio.youxuepailive.view.widget.ClickableRecyclerView;

public class AllCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind(), which is how a
   * repeated unbind is detected.
   */
  private AllCourseAdapter.ViewHolder target;

  @UiThread
  public AllCourseAdapter$ViewHolder_ViewBinding(AllCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception that names the field if the id is missing from the
    // row layout or has a different view type, so a layout change surfaces at bind time rather
    // than as a later null.
    target.iacfCourseStatus = Utils.findRequiredViewAsType(source, R.id.iacf_course_status, "field 'iacfCourseStatus'", ImageView.class);
    target.iacfCourseName = Utils.findRequiredViewAsType(source, R.id.iacf_course_name, "field 'iacfCourseName'", TextView.class);
    target.iacfCourseTag = Utils.findRequiredViewAsType(source, R.id.iacf_course_tag, "field 'iacfCourseTag'", TextView.class);
    // The divider is only shown or hidden, so it is looked up as a plain View with no type check.
    target.iacfCourseDivider = Utils.findRequiredView(source, R.id.iacf_course_divider, "field 'iacfCourseDivider'");
    target.iacfCourseSalePrice = Utils.findRequiredViewAsType(source, R.id.iacf_course_sale_price, "field 'iacfCourseSalePrice'", TextView.class);
    target.iacfCourseOriginalPrice = Utils.findRequiredViewAsType(source, R.id.iacf_course_original_price, "field 'iacfCourseOriginalPrice'", TextView.class);
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", ClickableRecyclerView.class);
    target.tvAlreadySignUp = Utils.findRequiredViewAsType(source, R.id.tv_already_sign_up, "field 'tvAlreadySignUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCourseAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so an exception on a later line still leaves this
    // binding marked as unbound.
    this.target = null;

    target.iacfCourseStatus = null;
    target.iacfCourseName = null;
    target.iacfCourseTag = null;
    target.iacfCourseDivider = null;
    target.iacfCourseSalePrice = null;
    target.iacfCourseOriginalPrice = null;
    target.recyclerTeacher = null;
    target.tvAlreadySignUp = null;
  }
}
