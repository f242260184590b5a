/*
 * Looks up MainActivity's two course tabs, its pager and two extra tap areas by id in a source
 * view tree. It stores the tabs and pager in the activity's fields and keeps each clickable view
 * here. All four click listeners call the same target.onViewClicked, which tells the taps apart by
 * the view passed in. The binding holds the activity until unbind, which clears those fields and
 * detaches every listener. unbind may run only once.
 */
package com.dortevio.youxuepailive.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

/**
 * Binds MainActivity's tab buttons and pager; both buttons and the areas beside them (bg1, bg2)
 * switch the page through onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the activity's own field for the
   * view is cleared separately.
   */
  private View mainAllCourseView;

  private View bg1View;

  private View mainMyCourseView;

  private View bg2View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so an id anywhere in the activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the layout lacks this id, so a missing
    // tab fails when binding rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.main_all_course, "field 'mainAllCourse' and method 'onViewClicked'");
    target.mainAllCourse = Utils.castView(view, R.id.main_all_course, "field 'mainAllCourse'", RadioButton.class);
    mainAllCourseView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_my_course, "field 'mainMyCourse' and method 'onViewClicked'");
    target.mainMyCourse = Utils.castView(view, R.id.main_my_course, "field 'mainMyCourse'", RadioButton.class);
    mainMyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // bg1 and bg2 have no field in the activity: only their click is bound, and the view is kept
    // here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.bg1, "method 'onViewClicked'");
    bg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg2, "method 'onViewClicked'");
    bg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainAllCourse = null;
    target.mainMyCourse = null;
    target.mViewPager = null;

    // Each anonymous listener holds the activity, so a view that outlived the binding would
    // otherwise keep it reachable.
    mainAllCourseView.setOnClickListener(null);
    mainAllCourseView = null;
    bg1View.setOnClickListener(null);
    bg1View = null;
    mainMyCourseView.setOnClickListener(null);
    mainMyCourseView = null;
    bg2View.setOnClickListener(null);
    bg2View = null;
  }
}
