/*
 * Looks up MyCourseDetailActivity's back button, its outline and class radio buttons, the title
 * text, the radio group, the title bar and the pager by id. It writes each of them into the
 * activity's fields. The three buttons also get a debounced click listener that forwards the
 * tapped view to target.onViewClicked. unbind nulls every field, detaches the three listeners and
 * may run once.
 */
package com.dortevio.youxuepailive.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.view.widget.NoScrollViewPager;
import com.dortevio.youxuepailive.R;

/**
 * Binds MyCourseDetailActivity's title bar and pager; back, outline and class go to onViewClicked.
 */
public class MyCourseDetailActivity_ViewBinding implements Unbinder {
  private MyCourseDetailActivity target;

  /**
   * Kept only for unbind; the activity's btnBack field may be changed by the activity, but this
   * reference stays the view that got the listener.
   */
  private View btnBackView;

  private View btnOutlineView;

  private View btnMyClassView;

  @UiThread
  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseDetailActivity_ViewBinding(final MyCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing, and castView throws when the view is
    // not an ImageButton, so a layout mismatch fails while binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The outline and class buttons share the one handler; onViewClicked must switch on the view's
    // id to tell them from btnBack.
    view = Utils.findRequiredView(source, R.id.btn_outline, "field 'btnOutline' and method 'onViewClicked'");
    target.btnOutline = Utils.castView(view, R.id.btn_outline, "field 'btnOutline'", RadioButton.class);
    btnOutlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_class, "field 'btnMyClass' and method 'onViewClicked'");
    target.btnMyClass = Utils.castView(view, R.id.btn_my_class, "field 'btnMyClass'", RadioButton.class);
    btnMyClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are fields only, with no click handler, so nothing for them is kept here.
    // findRequiredViewAsType both finds each view and checks its class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgParent = Utils.findRequiredViewAsType(source, R.id.rg_parent, "field 'rgParent'", RadioGroup.class);
    target.layoutTitlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'layoutTitlebar'", ConstraintLayout.class);
    // The id is R.id.viewPager, spelled differently from MainActivity's R.id.viewpager. The view
    // must be a NoScrollViewPager, so swipes do not change the page and only code does.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseDetailActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnOutline = null;
    target.btnMyClass = null;
    target.tvTitle = null;
    target.rgParent = null;
    target.layoutTitlebar = null;
    target.mViewPager = null;

    // Detaching the listeners drops their reference to the activity along with the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOutlineView.setOnClickListener(null);
    btnOutlineView = null;
    btnMyClassView.setOnClickListener(null);
    btnMyClassView = null;
  }
}
