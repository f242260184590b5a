/*
 * Runs lesson 1011's after-class exercise of course 101 against the live server, from answering
 * through submitting to the reports. Each test starts signed in and signed up for course 101;
 * tapOnFirstLesson taps a button on the outline's first row and returns the intent it started.
 * openExercise waits for "1 / 3", and options finds the checkboxes of the page the ViewPager
 * shows, in layout order. Other tests check an empty submission, a question whose text opens with
 * closing braces, and the lesson report after answers uploaded straight to the server.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.view.activity.AfterClassReportActivity;
import com.dortevio.youxuepailive.view.activity.ExerciseActivity;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.ReportActivity;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The after-class exercise of lesson 1011 and its reports, from the lesson's row of the outline. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Rule
    public LiveServerRule live = new LiveServerRule();

    @Before
    public void signIn() {
        DeviceUser.signIn(RuntimeEnvironment.getApplication());
        live.server().signUp(DeviceUser.UID, DeviceUser.REAL_NAME, "101");
    }

    /** Opens course 101 and taps a button of the finished lesson's row; gives what it started. */
    private static Intent tapOnFirstLesson(int button) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class)
                .putExtras(MyCourseDetailActivity.getBundle("101", null));
        final MyCourseDetailActivity course = Robolectric.buildActivity(MyCourseDetailActivity.class, open).setup().get();
        Screens.waitUntil(() -> course.findViewById(R.id.recycler_outline) != null
                && ((RecyclerView) course.findViewById(R.id.recycler_outline)).findViewHolderForAdapterPosition(0) != null, 5000);
        RecyclerView outline = (RecyclerView) course.findViewById(R.id.recycler_outline);
        outline.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        return shadowOf(course).getNextStartedActivity();
    }

    private static ExerciseActivity openExercise() {
        Intent started = tapOnFirstLesson(R.id.btn_exercise);
        assertEquals(ExerciseActivity.class.getName(), started.getComponent().getClassName());
        final ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, started).setup().get();
        // "1 / 3" means all three questions have loaded and the first is on screen.
        Screens.waitUntil(() -> "1 / 3".equals(position(exercise)), 5000);
        return exercise;
    }

    private static String position(Activity exercise) {
        return ((TextView) exercise.findViewById(R.id.exercisebar).findViewById(R.id.index)).getText().toString();
    }

    /** The options of the question on screen. */
    private static List<CheckBox> options(Activity exercise) {
        // The ViewPager also keeps neighbouring pages as children, so the one on screen is the
        // page whose left edge divided by its width equals the current item; with width 600, a
        // page at left 1200 is item 2.
        ViewPager pager = (ViewPager) ((ViewGroup) exercise.findViewById(R.id.exercise_pager)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getWidth() > 0 && page.getLeft() / page.getWidth() == pager.getCurrentItem()) {
                List<CheckBox> found = new ArrayList<>();
                collect(page, found);
                return found;
            }
        }
        // No laid-out page matched the current item, so there are no options to return.
        throw new AssertionError("no page on screen");
    }

    /**
     * Depth-first in child order, so the list follows the order the options appear in.
     */
    private static void collect(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void next(Activity exercise) {
        exercise.findViewById(R.id.nextbt).performClick();
        // Advances one second so the move to the next page finishes before anything reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theExerciseIsAnsweredSubmittedAndItsReportShowsTheScore() {
        ExerciseActivity exercise = openExercise();
        options(exercise).get(1).performClick();   // 100: right
        next(exercise);
        options(exercise).get(0).performClick();   // 37: wrong (73)
        next(exercise);
        options(exercise).get(0).performClick();   // 99: right
        // After two moves the last of three questions is on screen, and only then is the commit
        // button checked.
        assertEquals("3 / 3", position(exercise));
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.commit).getVisibility());

        exercise.findViewById(R.id.commit).performClick();
        // Submitting closes the exercise, so its finishing marks the answers as sent.
        Screens.waitUntil(exercise::isFinishing, 5000);
        Intent report = shadowOf(exercise).getNextStartedActivity();
        assertEquals(AfterClassReportActivity.class.getName(), report.getComponent().getClassName());

        final AfterClassReportActivity result = Robolectric.buildActivity(AfterClassReportActivity.class, report).setup().get();
        final TextView rate = (TextView) result.findViewById(R.id.rate);
        Screens.waitUntil(() -> rate.getText().length() > 0, 5000);
        // Two right out of three gives 2/3, about 0.667, shown as 66%.
        assertEquals("正确率：66%", rate.getText().toString());
        LinearLayout cells = (LinearLayout) ((ViewGroup) result.findViewById(R.id.exerciseroot)).getChildAt(0);
        // One cell per question, three in all.
        assertEquals(3, cells.getChildCount());
    }

    @Test
    public void submittingWithNothingAnsweredSendsNothing() throws Exception {
        ExerciseActivity exercise = openExercise();
        // Two moves with nothing chosen reach the last page.
        next(exercise);
        next(exercise);

        exercise.findViewById(R.id.commit).performClick();
        assertEquals("你还没有做题~", ShadowToast.getTextOfLatestToast());
        // The button stays clickable so the user can answer and submit again.
        assertTrue(exercise.findViewById(R.id.commit).isClickable());
        Screens.settle(300);
        // Nothing was started and the server holds no answers, so the empty submission never left
        // the device.
        assertNull(shadowOf(exercise).getNextStartedActivity());
        assertTrue(live.get("live/exercise/report?userId=" + DeviceUser.UID + "&courseId=101&classHoseId=1011")
                .contains("\"skxq\":[]"));
    }

    @Test
    public void aQuestionWithClosingBracesBeforeItsImageStillShows() {
        ExerciseActivity exercise = openExercise();
        ArrayList<ReviewExercisesModel.Questions> questions = new ArrayList<>();
        // The question text starts with "}}" before its "{{a1}}", and the options string holds two
        // entries, A and B.
        questions.add(new Gson().fromJson("{\"id\":3901,\"type\":2,\"codetype\":\"2\",\"question\":\"}}里有几个{{a1}}？\","
                + "\"options\":\"%%A%%1\\n%%B%%2\",\"answer\":\"A\",\"questionVideos\":[]}", ReviewExercisesModel.Questions.class));
        ((ExercisePagerView) exercise.findViewById(R.id.exercisedo)).setData(questions, 1011, 101, "1", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pager now counts one question and shows both options as checkboxes.
        assertEquals("1 / 1", position(exercise));
        assertEquals(2, options(exercise).size());
    }

    @Test
    public void theLessonsReportShowsBothKindsOfExercise() throws Exception {
        // Two answers for lesson 1011, one of type 1 and one of type 2; the times are already
        // form-encoded inside the JSON.
        upload("[{\"question_id\":3001,\"user_answer\":\"B\",\"flag\":1,\"cose_cata_id\":1011,\"use_time\":5,"
                + "\"opt_time\":\"2024-03-01+19%3A20%3A00\",\"show_order\":1,\"userId\":\"" + DeviceUser.UID + "\",\"type\":1},"
                + "{\"question_id\":3101,\"user_answer\":\"A\",\"flag\":0,\"cose_cata_id\":1011,\"use_time\":9,"
                + "\"opt_time\":\"2024-03-02+08%3A00%3A00\",\"show_order\":1,\"userId\":\"" + DeviceUser.UID + "\",\"type\":2}]");

        Intent started = tapOnFirstLesson(R.id.btn_report);
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        final ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        final TextView title = (TextView) report.findViewById(R.id.catatitle);
        // The report has loaded once its title shows the class.
        Screens.waitUntil(() -> "1班".equals(title.getText().toString()), 5000);

        View interact = report.findViewById(R.id.interact);
        View afterClass = report.findViewById(R.id.afterclass);
        // The counts are 2 and 3 although one answer of each kind was uploaded, so they count each
        // kind's questions, and the after-class three match the "1 / 3" exercise.
        assertEquals("共2题", ((TextView) interact.findViewById(R.id.counttext)).getText().toString());
        assertEquals("共3题", ((TextView) afterClass.findViewById(R.id.counttext)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.attendanceempty).getVisibility());
    }

    /** Answers as the app uploads them (answer_info), sent by another device of the user. */
    private void upload(String answerInfo) throws Exception {
        // Posts to the server directly, without the app, as a second device of the same user
        // would.
        HttpURLConnection connection = (HttpURLConnection) new URL(live.server().baseUrl() + "live/exercise/upload").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The answers go as a URL-encoded form field named answer_info.
            out.write(("answer_info=" + URLEncoder.encode(answerInfo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The report test relies on the upload having been accepted.
        assertEquals(200, connection.getResponseCode());
    }
}
