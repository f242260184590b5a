/*
 * Each test writes its own lecture file with AvyFile and registers it with Robolectric's
 * ShadowMediaPlayer as 10 s of media. It then opens an AvyMediaPlayerView in a resumed activity
 * and raises the surface by hand. Playback moves forward in two ways at once: real sleeps let the
 * player's own threads run, and the paused main looper is stepped with idle and idleFor. That
 * looper clock is also what the shadow player's position follows. The tests check seeking,
 * question dots that start the exercise activity (mid-video and at the very end), error reporting,
 * an HDMI broadcast that arrives just before release, and a file that cannot be opened.
 */
package com.dortevio.haidianvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortevio.res.Res;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The lecture video view playing a file of the test's own through Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class AvyMediaPlayerViewTest {

	/**
	 * Tab-separated subject record. The exercise test expects its fifth field back as the
	 * question, its seventh as the options, and B as the answer.
	 */
	private static final String QUESTION =
			"1\tQ-7\t2024\t看视频回答\t3、5、4中哪个数最大？\t\tA．3  B．5  C．4\tB\tB\t5比3和4都大\t5\t比较大小";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Activity activity;
	/**
	 * Robolectric's main looper, stepped by hand. Every getPosition check after an idleFor relies
	 * on the shadow player's position advancing with the time that idleFor moves on.
	 */
	private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

	@Before
	public void setUp() {
		// setup takes the activity through to resumed with a window, so setContentView in openView
		// attaches the view.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Robolectric never creates the surface itself, so each callback registered on the fake holder
	 * is given surfaceCreated here, before any test calls setUri.
	 */
	private AvyMediaPlayerView openView() {
		AvyMediaPlayerView view = new AvyMediaPlayerView(activity);
		activity.setContentView(view);
		// the window's surface comes up
		AvyVideoPlayer player = player(view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(player)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return view;
	}

	/**
	 * Takes the first child of the player container to be the AvyVideoPlayer; any other first
	 * child fails with a ClassCastException.
	 */
	private static AvyVideoPlayer player(AvyMediaPlayerView view) {
		ViewGroup container = (ViewGroup) view.findViewById(Res.id.playercontainer);
		return (AvyVideoPlayer) container.getChildAt(0);
	}

	/**
	 * Returns the first MovieControllerOverlay among the video container's children, or null while
	 * none has been added, as the unopenable-file test expects.
	 */
	private static MovieControllerOverlay controller(AvyMediaPlayerView view) {
		FrameLayout video = (FrameLayout) view.findViewById(Res.id.viewvideocontainer);
		for (int i = 0; i < video.getChildCount(); i++) {
			if (video.getChildAt(i) instanceof MovieControllerOverlay) {
				return (MovieControllerOverlay) video.getChildAt(i);
			}
		}
		return null;
	}

	/** Lets the program run (its threads in real time, its looper in steps) until done holds. */
	private void runUntil(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (done.call()) return;
			Thread.sleep(10);
			mainLooper.idleFor(Duration.ofMillis(50));
		}
		throw new AssertionError("never came: " + what);
	}

	/**
	 * Builds a single-pointer event whose down time equals its event time. It is dispatched
	 * through the view's normal touch handling and recycled afterwards.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void videoPlaysSeeksOnTheTimeBarAndItsQuestionOpensTheExercise() throws Exception {
		// The question dot sits at 2 s of the 10 s video.
		File avy = AvyFile.write(new File(tmp.getRoot(), "lesson.avy"), "[00:02.00]", QUESTION);
		// MediaInfo(10000, 0) gives the path a 10000 ms duration and no preparation delay. The
		// shadow player needs this registration before it accepts the path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(avy.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		final AvyMediaPlayerView view = openView();

		view.setUri(avy.getPath());
		runUntil("playback", () -> view.isPlaying());
		final MovieControllerOverlay controller = controller(view);
		assertNotNull(controller);
		assertEquals(View.GONE, view.findViewById(Res.id.progresswait).getVisibility());
		mainLooper.idleFor(Duration.ofMillis(1000));
		// One second of looper time after playback starts must have moved the position at least
		// 1000 ms.
		assertTrue(view.getPosition() >= 1000);

		// a tap on the video brings the controller up; its time bar is dragged to the start
		View video = view.findViewById(Res.id.viewvideocontainer);
		touch(video, MotionEvent.ACTION_DOWN, 200, 200);
		touch(video, MotionEvent.ACTION_UP, 200, 200);
		mainLooper.idle();
		// The time bar is taken to be the overlay's second child.
		TimeBar timeBar = (TimeBar) controller.getChildAt(1);
		assertTrue(timeBar.getWidth() > 0);
		// Press in the middle, drag to a quarter, and release at x = -100, left of the bar. The
		// expected position of 0 shows that a release past the left edge seeks to the start.
		touch(timeBar, MotionEvent.ACTION_DOWN, timeBar.getWidth() / 2, timeBar.getHeight() / 2);
		touch(timeBar, MotionEvent.ACTION_MOVE, timeBar.getWidth() / 4, timeBar.getHeight() / 2);
		touch(timeBar, MotionEvent.ACTION_UP, -100, timeBar.getHeight() / 2);
		mainLooper.idle();
		assertEquals(0, view.getPosition());
		assertTrue(view.isPlaying());

		// the video plays on to its dot time: the question goes to the exercise app
		mainLooper.idleFor(Duration.ofMillis(1900));
		// From position 0, 1900 ms of looper time leaves playback just short of the 2000 ms dot,
		// so nothing has started yet.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		// 20 ms of video at a time, each held long enough for the player's 100 ms dot check
		for (int i = 0; i < 15 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			// At most 15 steps of 20 ms carry the position to about 2200 ms, past the dot. The
			// real sleep gives the player's periodic check time to see each step.
			mainLooper.idleFor(Duration.ofMillis(20));
			Thread.sleep(200);
			mainLooper.idle();
		}
		// getNextStartedActivity consumes the intent, unlike the peek calls that guard the loop
		// above.
		Intent exercise = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no exercise at the dot time", exercise);
		assertEquals("com.dortevio.midtesting.action.exercise", exercise.getAction());
		assertEquals(13, exercise.getIntExtra("from", 0));
		// The question travels as JSON in the data extra, under quiz, then questions, first
		// element.
		JSONObject question = new JSONObject(exercise.getStringExtra("data"))
				.getJSONObject("quiz").getJSONArray("questions").getJSONObject(0);
		assertEquals("3、5、4中哪个数最大？", question.getString("question"));
		assertEquals("A．3  B．5  C．4", question.getString("options"));
		assertEquals("B", question.getString("answer"));
		// Opening the exercise leaves the video paused.
		assertFalse(view.isPlaying());

		view.releasePlayer();
	}

	@Test
	public void aQuestionAtTheVeryEndOpensAtTheEndAndNotAtTheStart() throws Exception {
		// Dot at 9.98 s, only 20 ms before the 10 s end.
		File avy = AvyFile.write(new File(tmp.getRoot(), "end.avy"), "[00:09.98]", QUESTION);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(avy.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		final AvyMediaPlayerView view = openView();

		view.setUri(avy.getPath());
		runUntil("playback", () -> view.isPlaying());
		mainLooper.idleFor(Duration.ofMillis(1000));
		Thread.sleep(300);
		mainLooper.idle();
		// A second into playback, plus real time for the player's threads, the end dot must not
		// have fired, and the video is still playing.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		assertTrue(view.isPlaying());

		// on to just before the end, then 20 ms at a time as in the test above
		mainLooper.idleFor(Duration.ofMillis(9940 - view.getPosition()));
		// Three rounds of 20 ms reach about 10000 ms, the end of the video.
		for (int i = 0; i < 3 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(200);
			mainLooper.idle();
			mainLooper.idleFor(Duration.ofMillis(20));
		}
		Intent exercise = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no exercise at the end dot", exercise);
		assertEquals("com.dortevio.midtesting.action.exercise", exercise.getAction());
		view.releasePlayer();
	}

	@Test
	public void aPlaybackErrorIsReportedAsAnErrorAndNotAsTheEnd() throws Exception {
		File avy = AvyFile.write(new File(tmp.getRoot(), "broken.avy"), "[00:09.00]", QUESTION);
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
		// The shadow player raises MEDIA_ERROR_UNKNOWN, with extra 0, 1000 ms into playback.
		info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(avy.getPath()), info);
		final AvyMediaPlayerView view = openView();
		// A one-element array lets the lambda record the call.
		final boolean[] completed = {false};
		view.setOnPlayCompleteListener(() -> completed[0] = true);

		view.setUri(avy.getPath());
		runUntil("playback", () -> view.isPlaying());
		mainLooper.idleFor(Duration.ofMillis(2000));

		// After 2000 ms the player must be in the error state, and the completion listener must
		// never have been called.
		assertEquals(AvyVideoPlayer.STATE_ERROR, player(view).getPlayerState());
		assertFalse(completed[0]);
		view.releasePlayer();
	}

	@Test
	public void anHdmiSignalJustBeforeReleaseIsDroppedWithThePlayer() throws Exception {
		AvyMediaPlayerView view = openView();
		Intent hdmi = new Intent("android.intent.action.HDMI_PLUG").putExtra("state", 0);
		// the signal is received, and the view is released before its message is handled
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(hdmi)) {
			receiver.onReceive(activity, hdmi);
		}
		view.releasePlayer();
		mainLooper.idle();
	}

	@Test
	public void missingFileLeavesTheViewWaitingWithoutPlayer() throws Exception {
		String missing = new File(tmp.getRoot(), "gone.avy").getPath();
		// setDataSource for this path throws FileNotFoundException; no file is ever written there.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new FileNotFoundException(missing));
		AvyMediaPlayerView view = openView();

		view.setUri(missing);
		mainLooper.idleFor(Duration.ofMillis(1000));

		assertEquals(AvyVideoPlayer.STATE_ERROR, player(view).getPlayerState());
		assertFalse(view.isPlaying());
		// The wait indicator stays up and no controller is added when the data source cannot be
		// opened.
		assertEquals(View.VISIBLE, view.findViewById(Res.id.progresswait).getVisibility());
		assertNull(controller(view));
		view.releasePlayer();
	}
}
