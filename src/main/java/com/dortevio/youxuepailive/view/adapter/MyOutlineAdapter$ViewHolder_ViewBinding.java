/*
 * Finds a chapter row's check-in icon, the name, teacher and time texts, and six text views used
 * as buttons, and assigns them to a MyOutlineAdapter.ViewHolder. unbind nulls all ten fields and
 * throws if called a second time. Every id must exist in the row layout with the listed type.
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

public class MyOutlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOutlineAdapter.ViewHolder target;

  @UiThread
  public MyOutlineAdapter$ViewHolder_ViewBinding(MyOutlineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageCheckIn = Utils.findRequiredViewAsType(source, R.id.image_check_in, "field 'imageCheckIn'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    // The preview, course, exercise and report buttons are plain TextViews. MyOutlineAdapter
    // changes their enabled state, visibility, drawable and click listener on each bind.
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", TextView.class);
    target.btnCourse = Utils.findRequiredViewAsType(source, R.id.btn_course, "field 'btnCourse'", TextView.class);
    target.btnExercise = Utils.findRequiredViewAsType(source, R.id.btn_exercise, "field 'btnExercise'", TextView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", TextView.class);
    // The ids allquestion and askquestion map to btnAllQuestion and btnAskQuestion. Renaming
    // either id in the layout means changing the lookup here and the @BindView annotation in the
    // adapter.
    target.btnAllQuestion = Utils.findRequiredViewAsType(source, R.id.allquestion, "field 'btnAllQuestion'", TextView.class);
    target.btnAskQuestion = Utils.findRequiredViewAsType(source, R.id.askquestion, "field 'btnAskQuestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOutlineAdapter.ViewHolder target = this.target;
    // After this throw check, target is nulled first, so an exception part way through cannot let
    // a later unbind run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCheckIn = null;
    target.tvCourseName = null;
    target.tvTeacherName = null;
    target.tvShowTime = null;
    target.btnPreview = null;
    target.btnCourse = null;
    target.btnExercise = null;
    target.btnReport = null;
    target.btnAllQuestion = null;
    target.btnAskQuestion = null;
  }
}
