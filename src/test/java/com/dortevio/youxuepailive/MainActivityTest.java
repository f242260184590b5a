/*
 * Drives MainActivity under Robolectric against the server that LiveServerRule starts for each
 * test. The tests check the all-course and my-course tabs, switching between them, the no-network
 * dialog, the screen with no reachable server, and the intents that a course row, the banner and
 * the special-course dialog start. Each test launches through launch() and then polls with
 * Screens.waitUntil, because the lists fill only after the asynchronous requests answer. Sign-ups
 * are made on the server before launch, so the my-course tab's first load already includes them.
 * Tests that need an unreachable server point Constants.BASE_URL at a server they have already
 * stopped.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortevio.server.LiveServer;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.present.constants.Constants;
import com.dortevio.youxuepailive.view.activity.CourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.H5Activity;
import com.dortevio.youxuepailive.view.activity.MainActivity;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: MainActivity and its two course tabs against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Before each test the rule starts a server on LiveServer.DATA_DIR's files and sets
     * Constants.BASE_URL to it. It is given no lessons, so no temporary copy of the data is made.
     */
    @Rule
    public LiveServerRule live = new LiveServerRule();

    /**
     * The activity is started from the launcher intent of the app's own package. setup() takes it
     * through create, start, resume and visible before it is returned.
     */
    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static RecyclerView.Adapter<?> adapterOf(MainActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void allCourseTabListsTheServersCoursesUnderTheBanner() {
        final MainActivity activity = launch();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.acf_recyclerview);
        // The banner sits at adapter position 0, so a count of 4 includes it, and the first course
        // is read at position 1. Checking the child type as well waits until the banner has been
        // laid out, not only counted.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildAt(0) instanceof Banner, 5000);

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals("小学数学思维训练（三年级）",
                ((TextView) first.itemView.findViewById(R.id.iacf_course_name)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.main_all_course)).isChecked());
    }

    @Test
    public void myCourseTabListsTheCoursesTheUserSignedUpFor() throws Exception {
        // UserUtil.getUserId gives the id the app itself sends, so this sign-up for course 102 is
        // what the my-course request finds.
        live.signUp(UserUtil.getUserId(RuntimeEnvironment.getApplication()), "小明", "102");
        final MainActivity activity = launch();
        activity.findViewById(R.id.main_my_course).performClick();
        // The adapter count can change before layout binds the rows, so the holder at position 0
        // is awaited separately before its text is read.
        Screens.waitUntil(() -> adapterOf(activity, R.id.my_course_recyclerview).getItemCount() == 1, 5000);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_course_recyclerview);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        TextView name = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_name);
        assertEquals("小学语文阅读与写作", name.getText().toString());
    }

    @Test
    public void tabsSwitchByTapAndBySwipe() {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        RadioButton all = (RadioButton) activity.findViewById(R.id.main_all_course);
        RadioButton mine = (RadioButton) activity.findViewById(R.id.main_my_course);

        // Tapping bg2 should move the pager to page 1. Idling the main looper runs the posted page
        // change and radio updates before the asserts.
        activity.findViewById(R.id.bg2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(mine.isChecked());
        assertFalse(all.isChecked());

        // A drag from 10% to 90% of the width moves the content rightwards, which brings back page
        // 0 and checks the all-course button again.
        swipe(pager, 0.1f, 0.9f);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(all.isChecked());
        assertFalse(mine.isChecked());
    }

    /**
     * Sends a down, ten moves 10 ms apart and an up 110 ms after the down, all at half the height.
     * With a width of 480 and fractions 0.1 to 0.9, the finger starts at x=48 and each move
     * advances 38.4 px, ending at 432. The final idle lets the pager settle and report the page
     * change.
     */
    private static void swipe(ViewPager pager, float fromFraction, float toFraction) {
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * fromFraction;
        float to = pager.getWidth() * toFraction;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutNetworkTheStartAsksToSetItUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check see no connection. It must be
        // set before launch, because the check runs at start.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity activity = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.net_message2),
                ((TextView) dialog.findViewById(R.id.noah_alert_msg)).getText().toString());
    }

    @Test
    public void withTheServerStoppedTheTabsStayEmptyAndTheAppRuns() throws Exception {
        // The stopped server's address takes no connections, so every request fails. The rule's
        // before() sets BASE_URL again for the next test, so this change lasts only for this test.
        LiveServer stopped = LiveServer.start(0);
        stopped.stop();
        Constants.BASE_URL = stopped.baseUrl();

        MainActivity activity = launch();
        activity.findViewById(R.id.main_my_course).performClick();
        // Both tabs' requests get 1.5 s to fail before the asserts. The activity must still be
        // running with empty lists, not finishing.
        Screens.settle(1500);

        assertFalse(activity.isFinishing());
        assertEquals(0, adapterOf(activity, R.id.acf_recyclerview).getItemCount());
        assertEquals(0, adapterOf(activity, R.id.my_course_recyclerview).getItemCount());
    }

    @Test
    public void tappingACourseOpensItsDetailWithTheCourseId() {
        final MainActivity activity = launch();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.acf_recyclerview);
        // Position 2 is the second course row after the banner, and its course id is expected to
        // be 102.
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null, 5000);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Robolectric only records the started intent; nothing is launched, so its component and
        // extras can be read directly.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("courseId"));
    }
    @Test
    public void theBannerOpensItsPage() {
        final MainActivity activity = launch();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.acf_recyclerview);
        Screens.waitUntil(() -> list.getChildAt(0) instanceof Banner, 5000);
        // The Banner's first child is taken as its ViewPager, and the first page is tapped.
        ViewPager pages = (ViewPager) ((Banner) list.getChildAt(0)).getChildAt(0);

        pages.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        // The expected uri starts with the rule server's baseUrl, whose port is chosen at run
        // time, so it is built from that value and not written out.
        assertEquals(live.server().baseUrl() + "live/page?course=101", started.getStringExtra("uri"));
    }

    @Test
    public void myCourseRowsShowWhetherALessonIsLiveOrWhenTheNextOneIs() throws Exception {
        String userId = UserUtil.getUserId(RuntimeEnvironment.getApplication());
        // Two sign-ups give two rows. Row 0 is expected to show a lesson live now with progress
        // 1/3, and row 1 the time of the next lesson.
        live.signUp(userId, "小明", "101");
        live.signUp(userId, "小明", "102");
        final MainActivity activity = launch();
        activity.findViewById(R.id.main_my_course).performClick();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_course_recyclerview);
        Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000);

        // This local named live hides the rule field of the same name for the rest of the method.
        android.view.View live = list.findViewHolderForAdapterPosition(0).itemView;
        android.view.View next = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("正在直播", ((TextView) live.findViewById(R.id.tv_broadcasting_state)).getText().toString());
        assertEquals("1/3", ((TextView) live.findViewById(R.id.tv_course_num)).getText().toString());
        assertEquals("下次直播：2024-03-02 10:00",
                ((TextView) next.findViewById(R.id.tv_broadcasting_state)).getText().toString());
    }

    /** The sign-up dialog of a special course, from the my-course tab's button. */
    private static Dialog specialCourseDialog(MainActivity activity) {
        activity.findViewById(R.id.main_my_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The special-course button is on the my-course page, so that tab is selected and the
        // looper idled first. Otherwise the click would run before the page is shown.
        activity.findViewById(R.id.my_course_spcical_grade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog;
    }

    @Test
    public void aSpecialCourseJoinsWithItsNumberAndPasswordOnly() {
        MainActivity activity = launch();
        Dialog dialog = specialCourseDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("TX2024");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("1234");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // A wrong password shows an error toast and leaves the dialog open, so the same dialog's
        // fields are filled again below.
        Screens.waitUntil(() -> "课程编号或密码不正确".equals(ShadowToast.getTextOfLatestToast()), 5000);

        ((EditText) dialog.findViewById(R.id.et_password)).setText("8888");
        dialog.findViewById(R.id.btn_confirm).performClick();
        Screens.waitUntil(() -> "报名成功！班级=9学号=1".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the success toast, the dialog closes and the detail of course 201 opens only once
        // the looper has run for another second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("courseId"));
    }

    @Test
    public void leavingRightAfterASpecialCourseSignUpClosesWithoutOpeningItsDetail() {
        // The controller is kept so the test can pause, stop and destroy the activity itself.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        MainActivity activity = controller.get();
        Dialog dialog = specialCourseDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("TX2024");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("8888");
        dialog.findViewById(R.id.btn_confirm).performClick();
        Screens.waitUntil(() -> "报名成功！班级=9学号=1".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // the user goes back out of the app before the detail opens
        dialog.dismiss();
        activity.finish();
        // The activity is destroyed before the one-second step runs. The idle then lets any
        // pending step run, and no detail activity may be started by it.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
