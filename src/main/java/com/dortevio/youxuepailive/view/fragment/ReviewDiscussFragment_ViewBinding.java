/*
 * Butter Knife binding for ReviewDiscussFragment: the constructor fills mListView from the
 * layout's list view, and unbind clears it.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class ReviewDiscussFragment_ViewBinding implements Unbinder {
  private ReviewDiscussFragment target;

  @UiThread
  public ReviewDiscussFragment_ViewBinding(ReviewDiscussFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with id list or that view is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDiscussFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
