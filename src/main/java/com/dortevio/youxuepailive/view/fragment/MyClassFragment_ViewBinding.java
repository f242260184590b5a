/*
 * Binds the six views a MyClassFragment needs, three labels and three recycler lists, into that
 * fragment's fields and releases them again. The constructor looks each id up under the given root
 * view and casts it to the field's type, and unbind sets the same six fields back to null; binding
 * happens once, before a single unbind.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevio.youxuepailive.R;

public class MyClassFragment_ViewBinding implements Unbinder {
  private MyClassFragment target;

  @UiThread
  public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when an id is missing or of another
    // type, so every field is non-null once the constructor returns; the quoted text names the
    // field in that failure.
    target.tvSpeakerTeacher = Utils.findRequiredViewAsType(source, R.id.tv_speaker_teacher, "field 'tvSpeakerTeacher'", TextView.class);
    target.recyclerTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_teacher, "field 'recyclerTeacher'", RecyclerView.class);
    target.tvAssistantTeacher = Utils.findRequiredViewAsType(source, R.id.tv_assistant_teacher, "field 'tvAssistantTeacher'", TextView.class);
    target.recyclerAssistantTeacher = Utils.findRequiredViewAsType(source, R.id.recycler_assistant_teacher, "field 'recyclerAssistantTeacher'", RecyclerView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    target.recyclerStudent = Utils.findRequiredViewAsType(source, R.id.recycler_student, "field 'recyclerStudent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassFragment target = this.target;
    // Because target is cleared first, a second unbind throws here rather than touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeakerTeacher = null;
    target.recyclerTeacher = null;
    target.tvAssistantTeacher = null;
    target.recyclerAssistantTeacher = null;
    target.tvStudentNum = null;
    target.recyclerStudent = null;
  }
}
