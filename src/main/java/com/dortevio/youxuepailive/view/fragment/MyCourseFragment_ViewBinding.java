/*
 * Binds MyCourseFragment's header views and course list into its fields and routes clicks on the
 * special-course label to onViewClicked. The constructor finds each view under the root, casts it
 * and keeps the clickable one so unbind can detach its listener; unbind then nulls every field, so
 * later callbacks such as showMyCourseBody find a null list view.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dortevio.youxuepailive.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  /**
   * Held only so unbind can remove the click listener from the same view it was set on.
   */
  private View mySpcicalGradeView;

  @UiThread
  public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
    this.target = target;

    View view;
    target.myCourseUserHead = Utils.findRequiredViewAsType(source, R.id.my_course_user_head, "field 'myCourseUserHead'", ImageView.class);
    target.myCourseUserName = Utils.findRequiredViewAsType(source, R.id.my_course_user_name, "field 'myCourseUserName'", TextView.class);
    target.myCourseUserGrade = Utils.findRequiredViewAsType(source, R.id.my_course_user_grade, "field 'myCourseUserGrade'", TextView.class);
    // findRequiredView followed by castView is used here because the raw view is also needed for
    // the listener and for mySpcicalGradeView.
    view = Utils.findRequiredView(source, R.id.my_course_spcical_grade, "field 'myCourseSpcicalGrade' and method 'onViewClicked'");
    target.myCourseSpcicalGrade = Utils.castView(view, R.id.my_course_spcical_grade, "field 'myCourseSpcicalGrade'", TextView.class);
    mySpcicalGradeView = view;
    // DebouncingOnClickListener drops a click that arrives right after one already handled, so a
    // quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.myCourseRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_course_recyclerview, "field 'myCourseRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCourseUserHead = null;
    target.myCourseUserName = null;
    target.myCourseUserGrade = null;
    target.myCourseSpcicalGrade = null;
    target.myCourseRecyclerview = null;

    // Removing the listener stops a later click from calling onViewClicked on the unbound
    // fragment.
    mySpcicalGradeView.setOnClickListener(null);
    mySpcicalGradeView = null;
  }
}
