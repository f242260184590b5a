/*
 * Plays lesson recordings in ReplayActivity, reached as a user would reach them. A test opens
 * course 101's detail and taps the first outline row's course button, then builds ReplayActivity
 * from the intent that tap started. Each test first signs DeviceUser up for course 101, and the
 * rule adds lesson 1013 with a 300-second recording to the server's data. Playback time advances
 * only when the main looper is idled, so the checks on chat, progress and quiz depend on how long
 * the test idles. The controller is kept in a field so that close() can tear the activity down
 * after each test.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.ReplayActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * ReplayActivity: the recording of lesson 1011, from the lesson's row of the course outline; the
 * server also has a recording of lesson 1013.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    /**
     * Passing a lesson makes the rule copy the data files into a temporary folder under target,
     * with this lesson appended to the lessons array. The default data files are left unchanged.
     */
    @Rule
    public LiveServerRule live = new LiveServerRule("{\"catalogId\": 1013, \"courseId\": 101, \"name\": \"应用题入门\","
            + " \"replay\": {\"filecode\": \"v1013\", \"seconds\": 300, \"startLiveTime\": 1710500400,"
            + " \"askAnswerRange\": [], \"messages\": []}, \"interact\": [], \"afterClass\": []}");

    private ActivityController<ReplayActivity> controller;

    @Before
    public void signUp() {
        DeviceUser.signIn(RuntimeEnvironment.getApplication());
        live.server().signUp(DeviceUser.UID, DeviceUser.REAL_NAME, "101");
    }

    @After
    public void close() {
        // Stays null if a test failed before play() built the activity, and then there is nothing
        // to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens course 101, taps the finished lesson's replay button and plays what it leads to. */
    private ReplayActivity play() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class)
                .putExtras(MyCourseDetailActivity.getBundle("101", null));
        final MyCourseDetailActivity course = Robolectric.buildActivity(MyCourseDetailActivity.class, open).setup().get();
        Screens.waitUntil(() -> course.findViewById(R.id.recycler_outline) != null
                && ((RecyclerView) course.findViewById(R.id.recycler_outline)).findViewHolderForAdapterPosition(0) != null, 5000);
        RecyclerView outline = (RecyclerView) course.findViewById(R.id.recycler_outline);
        outline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_course).performClick();
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), started.getComponent().getClassName());

        controller = Robolectric.buildActivity(ReplayActivity.class, started).setup();
        final ReplayActivity replay = controller.get();
        final SeekBar progress = (SeekBar) replay.findViewById(R.id.sb_progress);
        // A seek bar maximum of 600 means lesson 1011's 600-second recording has loaded, which
        // matches the total of 10:00 checked later.
        Screens.waitUntil(() -> progress.getMax() == 600, 5000);
        return replay;
    }

    private static void playFor(int seconds) {
        // Advancing the main looper's clock runs the player's timed updates as if that many
        // seconds had played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the chapter picker; gives the row of the chapter called name. */
    private static TextView chapter(ReplayActivity replay, String name) {
        replay.findViewById(R.id.chapter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found by its fragment tag "chapter". Only the rows that are laid out are
        // searched, and each is compared by its whole text.
        DialogFragment picker = (DialogFragment) replay.getSupportFragmentManager().findFragmentByTag("chapter");
        RecyclerView rows = (RecyclerView) picker.getView().findViewById(R.id.chapter_recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(name)) {
                return (TextView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no chapter " + name);
    }

    /** A finger's tap on view, which a view that is not clickable ignores. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10,10) go through the view's touch handling rather than
        // performClick. The idle then runs whatever the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The words drawn when view draws itself. */
    private static String words(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
        // out. Robolectric's canvas records each drawText, and the recorded texts are joined in
        // order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            words.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return words.toString();
    }

    private static String text(ListView list, int position) {
        // Asks the adapter for a fresh row, with no view to reuse, and reads its text.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void theRecordingPlaysAndItsChatFollowsThePlayingTime() {
        ReplayActivity replay = play();
        assertEquals("数的认识", ((TextView) replay.findViewById(R.id.title)).getText().toString());
        TXCloudVideoView video = (TXCloudVideoView) replay.findViewById(R.id.txvv_play_view);
        assertTrue(video.getShowing().toString().endsWith("/live/replay/play/v1011.m3u8"));
        assertEquals("10:00", ((TextView) replay.findViewById(R.id.tv_play_total)).getText().toString());

        playFor(15);
        // After 15 s of looper time, the current-time label is only expected to show somewhere
        // from 00:10 to 00:19.
        assertTrue(((TextView) replay.findViewById(R.id.tv_play_cur)).getText().toString().startsWith("00:1"));
        ListView chat = (ListView) replay.findViewById(R.id.list);
        // By 15 s, exactly the first two chat messages of the recording should be shown.
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("【王老师】：同学们好，我们开始上课", text(chat, 0));
        assertEquals("【学员甲】：老师好", text(chat, 1));
    }

    @Test
    public void theQuizOfTheRecordingOpensAtItsTime() {
        ReplayActivity replay = play();
        // The quiz is hidden at 190 s and shown at 205 s. Its time therefore lies in between, and
        // it opens on question 1 of 2.
        playFor(190);
        assertEquals(View.GONE, replay.findViewById(R.id.exerciseroot).getVisibility());

        playFor(15);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.exerciseroot).getVisibility());
        assertEquals("1 / 2", ((TextView) replay.findViewById(R.id.exercisebar).findViewById(R.id.index)).getText().toString());
    }

    @Test
    public void theChapterPickerPlaysAnotherRecordingAndKnowsThePlayingOne() {
        final ReplayActivity replay = play();
        tap(chapter(replay, "应用题入门"));
        final SeekBar progress = (SeekBar) replay.findViewById(R.id.sb_progress);
        // A seek bar maximum of 300 marks the switch to lesson 1013's recording.
        Screens.waitUntil(() -> progress.getMax() == 300, 5000);
        assertEquals("应用题入门", ((TextView) replay.findViewById(R.id.title)).getText().toString());
        TXCloudVideoView video = (TXCloudVideoView) replay.findViewById(R.id.txvv_play_view);
        assertTrue(video.getShowing().toString().endsWith("/live/replay/play/v1013.m3u8"));

        // Picking the chapter that is already playing should give a toast and not reload the
        // recording.
        tap(chapter(replay, "应用题入门"));
        assertEquals("视频播放中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayAndModeButtonsSayWhatTheyDo() {
        ReplayActivity replay = play();
        View play = replay.findViewById(R.id.pauseorplay);
        View mode = replay.findViewById(R.id.modechange);
        // The labels are read from what the buttons draw. Idling after the two clicks lets them
        // redraw with their other labels.
        assertEquals("暂停", words(play));
        assertEquals("全屏", words(mode));

        play.performClick();
        mode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("播放", words(play));
        assertEquals("还原", words(mode));
    }
}
