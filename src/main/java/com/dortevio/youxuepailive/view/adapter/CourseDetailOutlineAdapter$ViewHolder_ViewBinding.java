/*
 * Binds the six views of a course-outline row onto CourseDetailOutlineAdapter.ViewHolder and
 * clears them again. The constructor resolves each id in the row view, and unbind() nulls every
 * field and throws if called a second time.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class CourseDetailOutlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null afterwards.
   */
  private CourseDetailOutlineAdapter.ViewHolder target;

  @UiThread
  public CourseDetailOutlineAdapter$ViewHolder_ViewBinding(CourseDetailOutlineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent from the layout or is not the
    // expected type.
    target.tvCourseCatalogName = Utils.findRequiredViewAsType(source, R.id.tv_course_catalog_name, "field 'tvCourseCatalogName'", TextView.class);
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // The row's root is bound as a ConstraintLayout so the adapter can set its stripe colour.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ConstraintLayout.class);
    target.textCanReview = Utils.findRequiredViewAsType(source, R.id.text_can_review, "field 'textCanReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailOutlineAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseCatalogName = null;
    target.tvShowTime = null;
    target.tvTeacherName = null;
    target.tvState = null;
    target.background = null;
    target.textCanReview = null;
  }
}
