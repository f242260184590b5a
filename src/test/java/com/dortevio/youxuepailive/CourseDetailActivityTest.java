/*
 * Covers CourseDetailActivity against the live server: the course's introduction and teacher
 * pages, its outline and teacher lists, signing up, and how the sign-up and study buttons follow
 * the course's state. open builds the screen for a course id and waits until the course name has
 * loaded. webPages collects the last URL each WebViewFragment loaded, and study finds whichever
 * study button is shown. The sign-up tests check the toasts built from the server's replies and
 * where the screen goes afterwards.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.view.activity.CourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.MainActivity;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.fragment.WebViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** CourseDetailActivity: a course's introduction, outline and teachers, and signing up for it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Rule
    public LiveServerRule live = new LiveServerRule();

    private static CourseDetailActivity open(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtras(CourseDetailActivity.getBundle(courseId));
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The name is filled only once the course detail has come back from the server, so later
        // checks see loaded data.
        Screens.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_course_name)).length() > 0, 5000);
        return activity;
    }

    /**
     * Goes through the fragments in the manager's order and keeps one URL for each
     * WebViewFragment.
     */
    private static List<String> webPages(AppCompatActivity activity) {
        List<String> urls = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                WebView web = (WebView) fragment.getView().findViewById(R.id.web_content);
                // The shadow records the URL without rendering anything, which is enough to tell
                // which page was asked for.
                urls.add(shadowOf(web).getLastLoadedUrl());
            }
        }
        return urls;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheIntroductionOutlineAndTeachers() {
        CourseDetailActivity activity = open("101");

        assertEquals("小学数学思维训练（三年级）", text(activity.getWindow().getDecorView(), R.id.tv_course_name));
        String base = live.server().baseUrl();
        List<String> pages = webPages(activity);
        // The list itself is the failure message, so a wrong URL shows every page loaded; order is
        // not checked.
        assertTrue(pages.toString(), pages.contains(base + "live/page?course=101"));
        assertTrue(pages.toString(), pages.contains(base + "live/page?teacher=t_wang"));
        RecyclerView outline = (RecyclerView) activity.findViewById(R.id.recycler_outline);
        assertEquals(3, outline.getAdapter().getItemCount());
        RecyclerView teachers = (RecyclerView) activity.findViewById(R.id.recycler_teacher);
        assertEquals(1, teachers.getAdapter().getItemCount());
        // Reads the first child, so the teacher list must have been laid out with its first row.
        assertEquals("王老师", text(teachers.getChildAt(0), R.id.teacher_name));
    }

    @Test
    public void signingUpPutsTheCourseAmongMyCourses() {
        // Opens the main screen's my-course tab before signing up, then stops it, so the test can
        // later check that the tab picks up the new course when the screen returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_my_course).performClick();
        Screens.settle(500);
        main.pause().stop();

        CourseDetailActivity detail = open("102");
        detail.findViewById(R.id.btn_sign_up).performClick();
        // The toast carries the class and student number from the server's reply.
        Screens.waitUntil(() -> "报名成功！班级=2学号=1".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Advances the main looper's clock by one second so work posted with a delay after the
        // toast runs before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(detail.isFinishing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("courseId"));

        main.restart().start().resume();
        final RecyclerView mine = (RecyclerView) main.get().findViewById(R.id.my_course_recyclerview);
        Screens.waitUntil(() -> mine.getAdapter().getItemCount() == 1 && mine.findViewHolderForAdapterPosition(0) != null, 5000);
        assertEquals("小学语文阅读与写作", text(mine.findViewHolderForAdapterPosition(0).itemView, R.id.tv_course_name));
    }

    @Test
    public void signingUpTwiceOrForAFullCourseShowsTheServersMessage() throws Exception {
        // Two screens for the same course: the first sign-up succeeds and the second must show the
        // server's refusal.
        CourseDetailActivity first = open("102");
        CourseDetailActivity second = open("102");
        first.findViewById(R.id.btn_sign_up).performClick();
        Screens.waitUntil(() -> "报名成功！班级=2学号=1".equals(ShadowToast.getTextOfLatestToast()), 5000);
        second.findViewById(R.id.btn_sign_up).performClick();
        Screens.waitUntil(() -> "您已经报名了这门课程".equals(ShadowToast.getTextOfLatestToast()), 5000);

        CourseDetailActivity late = open("101");
        // The 30 other sign-ups reach the server after late was opened, so the screen still offers
        // the button and the refusal comes from the server's reply.
        for (int i = 0; i < 30; i++) {
            live.signUp("other" + i, "同学" + i, "101");
        }
        late.findViewById(R.id.btn_sign_up).performClick();
        Screens.waitUntil(() -> "这门课程的名额已满".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A refused sign-up leaves the screen open, unlike a successful one.
        assertFalse(late.isFinishing());
    }

    @Test
    public void theSignUpButtonFollowsTheCoursesState() throws Exception {
        View full = open("103").findViewById(R.id.btn_sign_up);
        assertEquals("名额已满", ((TextView) full).getText().toString());
        assertFalse(full.isEnabled());

        View closed = open("104").findViewById(R.id.btn_sign_up);
        assertEquals("报名已截止", ((TextView) closed).getText().toString());
        assertFalse(closed.isEnabled());

        // Once the device user is signed up, the sign-up button is hidden.
        live.signUp(UserUtil.getUserId(RuntimeEnvironment.getApplication()), "小明", "101");
        assertEquals(View.GONE, open("101").findViewById(R.id.btn_sign_up).getVisibility());
    }

    /** The study button that shows, if one does. */
    private static TextView study(CourseDetailActivity detail) {
        // Checks both study buttons and returns the first that is shown and laid out; null if
        // neither is, which the caller waits on.
        for (int id : new int[]{R.id.btn_study, R.id.btn_big_study}) {
            if (detail.findViewById(id).isShown() && detail.findViewById(id).getWidth() > 0) {
                return (TextView) detail.findViewById(id);
            }
        }
        return null;
    }

    /** 103 is full and 104 closed: the device's user can sign up for every other course. */
    @Test
    public void theDetailOfACourseSignedUpForLeadsToItsStudyPage() {
        for (String course : new String[]{"101", "102", "201"}) {
            live.signUp(UserUtil.getUserId(RuntimeEnvironment.getApplication()), "小明", course);
            final CourseDetailActivity detail = open(course);
            Screens.waitUntil(() -> study(detail) != null, 5000);
            // The button's text must be the course_detail_study string for each of the three
            // courses.
            assertEquals(detail.getString(R.string.course_detail_study), study(detail).getText().toString());

            study(detail).performClick();
            // the click's listener takes clicks again once the main thread has run
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(MyCourseDetailActivity.class.getName(), next.getComponent().getClassName());
            // The study page opens for the same course whose detail was shown.
            assertEquals(course, next.getStringExtra("courseId"));
        }
    }
}
