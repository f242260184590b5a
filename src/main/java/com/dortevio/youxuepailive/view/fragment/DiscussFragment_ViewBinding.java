/*
 * Fills DiscussFragment's eight view fields from a given source view, and empties them again. The
 * constructor looks up each id with findRequiredViewAsType, which requires the view to exist and
 * to have the named type. It writes each result straight into the fragment's field, so those
 * fields must stay visible to this package. unbind is meant to run once: it clears its own target
 * first and then sets every bound field back to null.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;
import com.tencent.liteav.demo.view.DemoEditText;

public class DiscussFragment_ViewBinding implements Unbinder {
  private DiscussFragment target;

  @UiThread
  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", DemoEditText.class);
    target.mAllListView = Utils.findRequiredViewAsType(source, R.id.alllist, "field 'mAllListView'", ListView.class);
    target.mPartListView = Utils.findRequiredViewAsType(source, R.id.partlist, "field 'mPartListView'", ListView.class);
    target.sendBt = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBt'", ImageButton.class);
    target.ghostFaceBt = Utils.findRequiredViewAsType(source, R.id.ghostface, "field 'ghostFaceBt'", ImageButton.class);
    target.quickBt = Utils.findRequiredViewAsType(source, R.id.quick, "field 'quickBt'", ImageButton.class);
    target.gagBt = Utils.findRequiredViewAsType(source, R.id.gag, "field 'gagBt'", ImageButton.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussFragment target = this.target;
    // Guards against unbinding twice. The target is nulled before the fields, so a repeated call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMsg = null;
    target.mAllListView = null;
    target.mPartListView = null;
    target.sendBt = null;
    target.ghostFaceBt = null;
    target.quickBt = null;
    target.gagBt = null;
    target.bottomBar = null;
  }
}
