/*
 * Wires CourseDetailActivity to its layout. The constructor looks up each view under source,
 * stores it in the activity's fields, routes five clickable views to target.onViewClicked, and
 * copies a color and five strings from the resources. unbind reverses the view part and may run
 * only once.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

/**
 * Binds CourseDetailActivity's views, its tab titles and the yellow of its figures; sign-up, study,
 * back and the question button go to onViewClicked.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how unbind detects a second call.
   */
  private CourseDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can remove
   * their listeners.
   */
  private View btnSignUpView;

  private View btnStudyView;

  /**
   * btn_big_study has no field on the activity, so this is the only reference that lets unbind
   * detach its listener.
   */
  private View btnBigStudyView;

  private View btnBackView;

  private View mQuestionTvView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by the
    // previous click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view, so onViewClicked must tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLeftover = Utils.findRequiredViewAsType(source, R.id.tv_leftover, "field 'tvLeftover'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", TextView.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_study, "field 'btnStudy' and method 'onViewClicked'");
    target.btnStudy = Utils.castView(view, R.id.btn_study, "field 'btnStudy'", TextView.class);
    btnStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_question_tv, "field 'mQuestionTv' and method 'onViewClicked'");
    target.mQuestionTv = Utils.castView(view, R.id.ask_question_tv, "field 'mQuestionTv'", TextView.class);
    mQuestionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", RecyclerView.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // Only the click is bound here, but the lookup still throws if the layout lacks btn_big_study.
    view = Utils.findRequiredView(source, R.id.btn_big_study, "method 'onViewClicked'");
    btnBigStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Resources come from source's context, which under the one-argument constructor belongs to
    // the activity's own window.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.color_text_yellow = ContextCompat.getColor(context, R.color.color_text_yellow);
    target.mIntroductionStr = res.getString(R.string.course_detail_introduction);
    target.mOutlineStr = res.getString(R.string.course_detail_outline);
    target.mSpeakerTeacherStr = res.getString(R.string.course_detail_speaker_teacher);
    target.course_detail_leftover = res.getString(R.string.course_detail_leftover);
    target.course_detail_need_pay = res.getString(R.string.course_detail_need_pay);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled. The color and strings stay on the activity because they hold no
    // view references.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvLeftover = null;
    target.tvCourseName = null;
    target.btnSignUp = null;
    target.btnStudy = null;
    target.mQuestionTv = null;
    target.tvShowTime = null;
    target.tvPrice = null;
    target.recyclerTeacher = null;
    target.tabIndicator = null;
    target.vpContent = null;

    // Detaching each listener drops the anonymous class's hold on target, so these views no longer
    // keep the activity reachable.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    btnStudyView.setOnClickListener(null);
    btnStudyView = null;
    btnBigStudyView.setOnClickListener(null);
    btnBigStudyView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    mQuestionTvView.setOnClickListener(null);
    mQuestionTvView = null;
  }
}
