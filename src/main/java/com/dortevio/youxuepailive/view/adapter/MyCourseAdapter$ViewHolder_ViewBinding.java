/*
 * Finds the course name, progress bar, lesson count, broadcast state text and progress container
 * inside a row view. It assigns them to a MyCourseAdapter.ViewHolder, and unbind later sets all
 * five back to null. The view ids must exist in the row layout with the listed view types, or
 * binding fails when the holder is created.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class MyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCourseAdapter.ViewHolder target;

  @UiThread
  public MyCourseAdapter$ViewHolder_ViewBinding(MyCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // tv_course_name is looked up as a TextView. MyOutlineAdapter's binding reads the same id for
    // its own holder, so both row layouts must keep that id.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.progressCourseBar = Utils.findRequiredViewAsType(source, R.id.progress_course_bar, "field 'progressCourseBar'", ProgressBar.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvBroadcastingState = Utils.findRequiredViewAsType(source, R.id.tv_broadcasting_state, "field 'tvBroadcastingState'", TextView.class);
    // layoutProgress is the container whose visibility MyCourseAdapter switches by course flag.
    // The bar and the count are probably inside it.
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseAdapter.ViewHolder target = this.target;
    // The second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.progressCourseBar = null;
    target.tvCourseNum = null;
    target.tvBroadcastingState = null;
    target.layoutProgress = null;
  }
}
