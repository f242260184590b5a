/*
 * Exercises the question screens of a course under Robolectric, against the server from
 * LiveServerRule. Each test enrols the user in course 101, opens CourseDetailActivity, waits for
 * its ask button and follows it into LiveAskActivity. From there, tests read the hot-question
 * pager, send or repeat questions, or open LiveMyQuesActivity. Results are checked through views,
 * the most recent dialog or toast, or direct server queries. Before a tap, the test waits
 * CLICK_GAP_MS of real time, so the screens' throttle does not drop the tap for following the
 * previous one too soon.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dortevio.teachingvideo.activity.LiveAskActivity;
import com.dortevio.teachingvideo.activity.LiveMyQuesActivity;
import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.view.activity.CourseDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The live-question screens of a course (teachingvideo), from the course page's ask button. */
@RunWith(RobolectricTestRunner.class)
public class LiveQuestionsTest {

    /**
     * Starts and stops the local server around each test. live.get sends raw requests to it, both
     * to check results and to add data.
     */
    @Rule
    public LiveServerRule live = new LiveServerRule();

    @Before
    public void signIn() {
        // The user is signed in on the device, and the same UID and real name are enrolled in
        // course 101 on the server.
        DeviceUser.signIn(RuntimeEnvironment.getApplication());
        live.server().signUp(DeviceUser.UID, DeviceUser.REAL_NAME, "101");
    }

    /** Opens course 101's page and taps its ask button, which shows once the course takes questions. */
    private LiveAskActivity openFromTheCoursePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtras(CourseDetailActivity.getBundle("101"));
        final CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        // The wait covers the course page's network load. Tapping the button before it becomes
        // visible would start nothing.
        Screens.waitUntil(() -> course.findViewById(R.id.ask_question_tv).getVisibility() == View.VISIBLE, 5000);
        course.findViewById(R.id.ask_question_tv).performClick();
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(LiveAskActivity.class.getName(), started.getComponent().getClassName());
        // The ask screen is built from the recorded intent, so it receives the course extras that
        // the course page passed.
        return Robolectric.buildActivity(LiveAskActivity.class, started).setup().get();
    }

    /** teachingvideo takes a tap only half a second after the one before (ClickUtil), in any test. */
    private static final long CLICK_GAP_MS = 600;

    private static ViewPager hotPages(LiveAskActivity ask) {
        // The pager holds the hot questions, shown as pages of rows.
        return (ViewPager) ask.findViewById(R.id.live_hot_ques_pager);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The text of view id in the dialog shown last; "" when it has none. */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The lookup searches the dialog's whole window. When there is no dialog, or the view is
        // not a TextView, the method returns "", so waitUntil polls can compare without null
        // checks.
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void listsTheHotQuestionsAndSendsANewOneThatShowsInMyQuestions() {
        final LiveAskActivity ask = openFromTheCoursePage();
        // The server's hot questions for this course fill exactly two pages.
        Screens.waitUntil(() -> hotPages(ask).getAdapter().getCount() == 2, 5000);
        Screens.settle(50);
        // The pager's first child, and that child's first row, hold the top hot question in this
        // server data, which six users have asked.
        ViewGroup firstPage = (ViewGroup) hotPages(ask).getChildAt(0);
        assertEquals("两位数加两位数怎样口算最快？", text(firstPage.getChildAt(0), R.id.live_hot_ques_item_text));
        assertEquals("6人也想问", text(firstPage.getChildAt(0), R.id.live_hot_ques_item_ask_count));

        ((EditText) ask.findViewById(R.id.live_ask_my_ques_et)).setText("退位减法怎样验算？");
        // Real time passes before the tap, so the click throttle accepts it.
        Screens.settle(CLICK_GAP_MS);
        ask.findViewById(R.id.live_ask_my_ques_ask).performClick();
        // The result dialog appears once the server replies. The input is then expected to be
        // cleared.
        Screens.waitUntil(() -> dialogText(R.id.live_ask_result_dlg_text).equals("提问成功，老师会在直播中解答"), 5000);
        assertEquals("", ((EditText) ask.findViewById(R.id.live_ask_my_ques_et)).getText().toString());

        ask.findViewById(R.id.live_ask_my_ques_bt).performClick();
        Intent started = shadowOf(ask).getNextStartedActivity();
        assertEquals(LiveMyQuesActivity.class.getName(), started.getComponent().getClassName());
        LiveMyQuesActivity mine = Robolectric.buildActivity(LiveMyQuesActivity.class, started).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.live_my_ques_list);
        // The cache shows first (the database helper outlives a test), then the server's list replaces it.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list), R.id.live_my_ques_item_ques_text).equals("退位减法怎样验算？"), 5000);
        // Still one row after the wait. The new question must not appear twice, once from the
        // cache and once from the server.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        final LiveAskActivity ask = openFromTheCoursePage();
        Screens.waitUntil(() -> hotPages(ask).getAdapter().getCount() == 2, 5000);

        // The throttle has to accept this tap. The toast then shows that the empty check refused
        // the question, not that the click was dropped.
        Screens.settle(CLICK_GAP_MS);
        ask.findViewById(R.id.live_ask_my_ques_ask).performClick();
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        // After a further 300 ms, the server's own question list for this user must still be
        // empty, which shows that nothing was sent.
        Screens.settle(300);
        assertTrue(live.get("liveis/question/myQuestionList?user_id=" + DeviceUser.UID + "&course_id=9101")
                .contains("\"data\":[]"));
    }

    @Test
    public void askingAHotQuestionTooCountsTheUserOnce() {
        final LiveAskActivity ask = openFromTheCoursePage();
        Screens.waitUntil(() -> hotPages(ask).getAdapter().getCount() == 2, 5000);
        Screens.settle(50);
        final View first = ((ViewGroup) hotPages(ask).getChildAt(0)).getChildAt(0);

        Screens.settle(CLICK_GAP_MS);
        // Asking raises the question's count from 6 to 7 exactly once. The button then reads as
        // already asked and is disabled, so a second tap cannot count the user again.
        first.findViewById(R.id.live_hot_ques_item_ask).performClick();
        Screens.waitUntil(() -> text(first, R.id.live_hot_ques_item_ask_count).equals("7人也想问"), 5000);
        assertEquals("已问过", text(first, R.id.live_hot_ques_item_ask));
        assertFalse(first.findViewById(R.id.live_hot_ques_item_ask).isEnabled());
    }

    @Test
    public void theFullQuestionShowsTheCountAfterAskingFromItsRow() {
        final LiveAskActivity ask = openFromTheCoursePage();
        Screens.waitUntil(() -> hotPages(ask).getAdapter().getCount() == 2, 5000);
        Screens.settle(50);
        final View first = ((ViewGroup) hotPages(ask).getChildAt(0)).getChildAt(0);

        Screens.settle(CLICK_GAP_MS);
        // Tapping the row opens a dialog with the full question and its count at that moment.
        first.findViewById(R.id.live_hot_ques_item).performClick();
        assertEquals("6人也想问", dialogText(R.id.live_hot_ques_dlg_ask_count));
        // This dialog is closed before asking, so the second tap on the row opens a new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        Screens.settle(CLICK_GAP_MS);
        first.findViewById(R.id.live_hot_ques_item_ask).performClick();
        Screens.waitUntil(() -> text(first, R.id.live_hot_ques_item_ask_count).equals("7人也想问"), 5000);
        Screens.settle(CLICK_GAP_MS);
        first.findViewById(R.id.live_hot_ques_item).performClick();
        // The reopened dialog must show the updated count of 7, not the 6 from the first load.
        assertEquals("7人也想问", dialogText(R.id.live_hot_ques_dlg_ask_count));
    }

    @Test
    public void theDotsStayOnTheShownPageWhenTheHotQuestionsRefresh() {
        final LiveAskActivity ask = openFromTheCoursePage();
        Screens.waitUntil(() -> hotPages(ask).getAdapter().getCount() == 2, 5000);
        // With smoothScroll set to false, the pager jumps to the second page at once, with no
        // animation left pending.
        hotPages(ask).setCurrentItem(1, false);

        // Delivering the activity's own intent again through onNewIntent makes the screen refresh
        // its hot questions. The checked dot must stay at index 1, the page being shown.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(ask, ask.getIntent());
        Screens.settle(300);
        ViewGroup dots = (ViewGroup) ask.findViewById(R.id.live_hot_ques_dots);
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
    }

    @Test
    public void myQuestionsStayOnTheDeviceWhenTheServerIsGone() throws Exception {
        // The question is added directly through the server's add endpoint, so it exists before
        // any screen opens. imgs is an empty JSON array, URL-encoded.
        live.get("liveis/question/addQuestion?user_id=" + DeviceUser.UID + "&course_id=9101&text="
                + URLEncoder.encode("口算有什么窍门？", "UTF-8") + "&imgs=%5B%5D&question_type=1");
        LiveAskActivity ask = openFromTheCoursePage();
        Screens.settle(CLICK_GAP_MS);
        ask.findViewById(R.id.live_ask_my_ques_bt).performClick();
        Intent started = shadowOf(ask).getNextStartedActivity();
        LiveMyQuesActivity mine = Robolectric.buildActivity(LiveMyQuesActivity.class, started).setup().get();
        final ListView online = (ListView) mine.findViewById(R.id.live_my_ques_list);
        // This online load also stores the list on the device.
        Screens.waitUntil(() -> online.getAdapter().getCount() == 1, 5000);

        live.server().stop();
        // With the server stopped, a new screen built from the same intent must list the stored
        // question right after setup, with no wait in between.
        LiveMyQuesActivity again = Robolectric.buildActivity(LiveMyQuesActivity.class, started).setup().get();
        ListView offline = (ListView) again.findViewById(R.id.live_my_ques_list);
        assertEquals(1, offline.getAdapter().getCount());
        assertEquals("口算有什么窍门？", text(offline.getAdapter().getView(0, null, offline), R.id.live_my_ques_item_ques_text));
    }
}
