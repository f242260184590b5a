/*
 * Builds a lecture file, registers it as 8000 ms of media, and opens a FloatMediaPlayer over an
 * activity. It checks that the player adds exactly one view to the window manager and finds the
 * video player in that view. The surface is raised by hand, and real sleeps alternate with looper
 * steps until playback runs. Release must remove the window again and stop playback.
 */
package com.dortevio.haidianvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The floating video window over a lecture file of the test's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class FloatMediaPlayerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void floatingWindowPlaysTheFileAndCloses() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A single-question lecture with its dot at 5 s.
		File avy = AvyFile.write(new File(tmp.getRoot(), "lesson.avy"), "[00:05.00]",
				"1\tQ-1\t2024\t\t1+1=?\t\t\t2\t2\t\t5\t加法");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(avy.getPath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
				(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
		// Counting the views first keeps other windows of the activity out of the checks.
		int before = windows.getViews().size();

		FloatMediaPlayer window = new FloatMediaPlayer(activity, avy.getPath(), 100, 60, 640, 360, true);

		List<View> views = windows.getViews();
		assertEquals(before + 1, views.size());
		// The newest window view is taken to be the floating window's root.
		View root = views.get(views.size() - 1);
		AvyVideoPlayer player = (AvyVideoPlayer) ((ViewGroup) root.findViewById(Res.id.playercontainer)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(player)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Same stepping as the view test, up to 300 rounds of 10 ms real and 50 ms looper time.
		// This loop does not throw; the assertTrue after it reports a timeout.
		for (int i = 0; i < 300 && !window.isPlaying(); i++) {
			Thread.sleep(10);
			looper.idleFor(Duration.ofMillis(50));
		}
		assertTrue(window.isPlaying());
		// The duration comes from the registered MediaInfo.
		assertEquals(8000, window.getDuration());
		ViewGroup video = (ViewGroup) root.findViewById(Res.id.floatvideocontainer);
		// The controller overlay must be the container's last child.
		assertTrue(video.getChildAt(video.getChildCount() - 1) instanceof MovieControllerOverlay);

		window.releasePlayer();

		// Releasing must take the view back out of the window manager.
		assertEquals(before, windows.getViews().size());
		assertFalse(window.isPlaying());
	}
}
