/*
 * Decides which action buttons a course detail screen shows for a live course. refresh reads the
 * screen's course id and runs a NetProcess that pairs NetActionLiveHasNewMsg with
 * FillViewHasNewMsg. FillViewHasNewMsg loads the stored EntityLiveCourse and toggles the ask
 * button, its new-message dot and the two study buttons. The views are looked up once in the
 * constructor, so the activity's layout must already hold these ids when this object is built.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.view.View;

import com.dortevio.teachingvideo.core.IFillView;
import com.dortevio.teachingvideo.core.NetActionLiveHasNewMsg;
import com.dortevio.teachingvideo.core.NetProcess;
import com.dortevio.teachingvideo.entities.EntityLiveCourse;
import com.dortevio.teachingvideo.utils.ContextUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.view.activity.CourseDetailActivity;

public class CourseLiveAskLogic {

    private CourseDetailActivity courseDetailActivity;

    private int courseId;
    /**
     * Id of the course last loaded in setView; stays -1 until a course is found.
     */
    public int newCourseId = -1;

    private View mGoStudyBtn;
    private View mBigStudy;

    private View liveAskBtn;
    private View liveAskPointV;

    public CourseLiveAskLogic(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivity = courseDetailActivity;

        liveAskPointV = courseDetailActivity.findViewById(R.id.live_course_red_dot);
        liveAskBtn = courseDetailActivity.findViewById(R.id.ask_question_tv);
        mGoStudyBtn = courseDetailActivity.findViewById(R.id.btn_study);
        mBigStudy = courseDetailActivity.findViewById(R.id.btn_big_study);
    }

    public void refresh() {
        // Integer.decode also accepts hex and octal prefixes, and throws NumberFormatException for
        // a non-numeric id.
        courseId = Integer.decode(courseDetailActivity.getCourseId());
        refreshNewMsgFromNet();
    }

    private void refreshNewMsgFromNet() {
        NetActionLiveHasNewMsg netAction = new NetActionLiveHasNewMsg(courseDetailActivity, courseId);
        IFillView fillView = new FillViewHasNewMsg();
        new NetProcess(netAction, fillView).run();
    }

    private class FillViewHasNewMsg implements IFillView {

        @Override
        public boolean setView() {
            // Skips every view update once the activity is no longer alive.
            if (!ContextUtil.isContextAlive(courseDetailActivity)) {
                return false;
            }

            // With no stored course for this id the buttons keep their current visibility.
            EntityLiveCourse course = EntityLiveCourse.obtainByCourseId(courseDetailActivity, courseId);
            if (course == null) {
                return false;
            }
            newCourseId = course.getCourseId();

            // All four views are hidden first so that each branch only shows its own set. When
            // asking is allowed, that set is the ask button and the small study button, plus the
            // dot if there are new messages. Otherwise only the big study button is shown.
            liveAskPointV.setVisibility(View.GONE);
            liveAskBtn.setVisibility(View.GONE);
            mGoStudyBtn.setVisibility(View.GONE);
            mBigStudy.setVisibility(View.GONE);
            if(course.GetCanAsk()) {
                if (course.isHasNewMsg()) {
                    liveAskPointV.setVisibility(View.VISIBLE);
                }
                liveAskBtn.setVisibility(View.VISIBLE);
                mGoStudyBtn.setVisibility(View.VISIBLE);
            }else{
                mBigStudy.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }
}
