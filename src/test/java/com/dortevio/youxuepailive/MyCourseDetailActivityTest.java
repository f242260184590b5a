/*
 * Opens MyCourseDetailActivity directly, with an intent built from getBundle(courseId, null),
 * against the rule's server. Tests that need a joined course first sign the device user up for
 * course 101. They then poll until the outline list exists and is filled, and check the outline,
 * the class view's teacher, assistant and student lists, the preview button's intent, and the
 * notice bar with its dialog. Course 102 is opened without a sign-up, to check that the server's
 * refusal reaches the user as a toast.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.PreviewPagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MyCourseDetailActivity: the outline and the class of a course the user signed up for. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseDetailActivityTest {

    @Rule
    public LiveServerRule live = new LiveServerRule();

    /**
     * Set before each test from UserUtil, the same id the app sends, so server-side sign-ups match
     * this device.
     */
    private String userId;

    @Before
    public void setUp() {
        userId = UserUtil.getUserId(RuntimeEnvironment.getApplication());
    }

    private static MyCourseDetailActivity open(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class)
                .putExtras(MyCourseDetailActivity.getBundle(courseId, null));
        return Robolectric.buildActivity(MyCourseDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView list(MyCourseDetailActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void showsTheOutlineAndTheClass() throws Exception {
        live.signUp(userId, "小明", "101");
        final MyCourseDetailActivity activity = open("101");
        // The null check keeps the wait from throwing while the outline view is not yet found.
        // Course 101 is expected to have three lessons.
        Screens.waitUntil(() -> activity.findViewById(R.id.recycler_outline) != null
                && list(activity, R.id.recycler_outline).getAdapter().getItemCount() == 3, 5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_notice).getVisibility());

        // btn_my_class switches to the class view. The short settle lets its lists bind before
        // their counts are read.
        activity.findViewById(R.id.btn_my_class).performClick();
        Screens.settle(200);
        assertEquals(1, list(activity, R.id.recycler_teacher).getAdapter().getItemCount());
        assertEquals(1, list(activity, R.id.recycler_assistant_teacher).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_assistant_teacher).getVisibility());
        assertEquals(3, list(activity, R.id.recycler_student).getAdapter().getItemCount());
        // The label's count of 3 matches the three rows of the student list above.
        assertEquals("1班 同学（3人）", ((TextView) activity.findViewById(R.id.tv_student_num)).getText().toString());
    }

    @Test
    public void anOutlineItemOpensItsPreviewPages() throws Exception {
        live.signUp(userId, "小明", "101");
        final MyCourseDetailActivity activity = open("101");
        Screens.waitUntil(() -> activity.findViewById(R.id.recycler_outline) != null
                && list(activity, R.id.recycler_outline).findViewHolderForAdapterPosition(1) != null, 5000);
        RecyclerView outline = list(activity, R.id.recycler_outline);
        View preview = outline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_preview);
        // Only lesson rows with a preview are expected to be enabled. Row 0 is and row 1 is not,
        // as checked at the end.
        assertEquals(true, preview.isEnabled());

        preview.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewPagerActivity.class.getName(), started.getComponent().getClassName());
        CourseDetailModel.DataBean.OutlinesBean lesson =
                (CourseDetailModel.DataBean.OutlinesBean) started.getSerializableExtra("outline");
        assertEquals("数的认识", lesson.getName());
        assertEquals(3, lesson.getYxnrUrl().size());
        assertEquals(false, outline.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_preview).isEnabled());
    }

    @Test
    public void aCourseTheUserHasNotJoinedShowsTheServersMessage() {
        // There is no sign-up for 102 here, so the server answers with a refusal, and only its
        // message is checked.
        open("102");
        Screens.waitUntil(() -> "您还没有报名这门课程".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
    @Test
    public void theNoticeBarOpensItsNoticesAndCloses() throws Exception {
        live.signUp(userId, "小明", "101");
        final MyCourseDetailActivity activity = open("101");
        Screens.waitUntil(() -> activity.findViewById(R.id.ll_notice) != null
                && activity.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE, 5000);

        activity.findViewById(R.id.btn_notice_detail).performClick();
        Dialog notices = ShadowDialog.getLatestDialog();
        assertTrue(notices.isShowing());
        // Each notice is expected on its own line, indented by eight spaces and ending with a
        // newline.
        assertEquals("        第三讲改到周五晚七点\n        课后练习请在下次上课前完成\n",
                ((TextView) notices.findViewById(R.id.tv_notice_detail)).getText().toString());
        Screens.settle(50);
        notices.findViewById(R.id.btn_i_know).performClick();
        assertFalse(notices.isShowing());

        Screens.settle(50);
        activity.findViewById(R.id.btn_close_notice).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_notice).getVisibility());
    }
}
