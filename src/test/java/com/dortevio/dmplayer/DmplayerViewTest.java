/*
 * Builds .dm animations with DeviceLibrary, plays them in a DmplayerView and checks the play
 * state, how many times onStop fires, which sounds reach the media player and which pixels are
 * drawn. The looper is advanced in 20 ms steps with matching real sleeps, so both the main-thread
 * messages and the player's own threads make progress. Two pieces of state are shared across a
 * test: stops, counted by the listener, and played, filled by the ShadowMediaPlayer info provider.
 * setUp writes the default file, a sounded group followed by a wait. Other tests write their own
 * files of groups, waits or tracks.
 */
package com.dortevio.dmplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dortevio.devicelib.DeviceLibrary;
import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.EleFrame;
import com.dortevio.dmplayer.engine.EleGroup;
import com.dortevio.dmplayer.engine.EleTrack;
import com.dortevio.dmplayer.engine.FileHead;
import com.dortevio.dmplayer.engine.InsFrame;
import com.dortevio.dmplayer.engine.InsGroup;
import com.dortevio.dmplayer.engine.InsTrack;
import com.dortevio.dmplayer.engine.InsWait;
import com.dortevio.dmplayer.engine.Instructions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * A .dm animation made here: a group that plays three frames with a sound, then a 200 ms wait.
 */
@RunWith(RobolectricTestRunner.class)
public class DmplayerViewTest {
	/**
	 * The content of sound 5, compared byte for byte with what the player was handed.
	 */
	private static final byte[] SOUND = {9, 8, 7};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path;
	/**
	 * It is volatile because the polling loops read it while the listener increments it.
	 */
	private volatile int stops;
	/**
	 * This is a concurrent list because the provider may add entries from a player thread while
	 * the test thread reads them.
	 */
	private final List<byte[]> played = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		// what the player is given to play
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				played.add(Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"), "insSound.mp3").toPath()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		path = tmp.newFile("lesson.dm").getPath();
		DeviceLibrary lib = DeviceLibrary.create(path);
		lib.put("getFileHead", DeviceLibrary.record(FileHead.class, "width", 40, "height", 40,
				"previewID", 0));
		// Pictures 0 to 3 are fully transparent. Picture 0 serves as the preview, and pictures 1
		// to 3 are the frames.
		for (int id = 0; id <= 3; id++) {
			lib.put("getPic", DeviceLibrary.record(BinData.class, "pData", png(0)), id);
		}
		lib.put("getSound", DeviceLibrary.record(BinData.class, "pData", SOUND), 5);
		EleFrame[] frames = {frame(1), frame(2), frame(3)};
		// The three-frame instruction is stored at address 100. It is reached only through the
		// group below, not through the top-level index.
		InsFrame insFrame = DeviceLibrary.record(InsFrame.class, "frameSpeed", 20,
				"frameCount", 3, "endMode", 2, "pEleFrame", frames);
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 0,
				"code", 5, "insFrame", insFrame), 100);
		// the frames play in a group, which plays sound 5 with them
		EleGroup[] group = {DeviceLibrary.record(EleGroup.class, "addrIns", 100, "soundID", 5,
				"soundStart", -1, "soundEnd", -1)};
		// The group at 300 plays address 100 with sound 5. The wait at 200 lasts 200 ms. Indexes 0
		// and 1 put them in the order group, then wait.
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 1,
				"code", 2, "insGroup", DeviceLibrary.record(InsGroup.class, "count", 1,
						"loopTimes", 1, "pEleGroup", group)), 300);
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 1,
				"code", 1, "insWait", DeviceLibrary.record(InsWait.class, "time", 200)), 200);
		lib.put("getInstructionsCount", 2);
		lib.put("getInstructionsAddrByIndex", 300, 0);
		lib.put("getInstructionsAddrByIndex", 200, 1);
	}

	private static EleFrame frame(int picID) {
		return DeviceLibrary.record(EleFrame.class, "picID", picID, "soundID", -1);
	}

	/** A group playing the frame instruction at addrIns with a sound. */
	private static Instructions group(int addrIns, int soundID) {
		EleGroup[] group = {DeviceLibrary.record(EleGroup.class, "addrIns", addrIns, "soundID", soundID,
				"soundStart", -1, "soundEnd", -1)};
		return DeviceLibrary.record(Instructions.class, "type", 1, "code", 2, "insGroup",
				DeviceLibrary.record(InsGroup.class, "count", 1, "loopTimes", 1, "pEleGroup", group));
	}

	/**
	 * Fills a 4x4 ARGB image pixel by pixel, with i mapping to (i % 4, i / 4), so i = 5 sets (1,
	 * 1), the pixel the tests sample. The image is then encoded as PNG bytes.
	 */
	private static byte[] png(int argb) throws Exception {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < 16; i++) {
			image.setRGB(i % 4, i / 4, argb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private DmplayerView newView() {
		return newView(path);
	}

	/**
	 * The listener only counts stops. setPath must come before start, so the view knows which file
	 * to play.
	 */
	private DmplayerView newView(String path) {
		DmplayerView view = new DmplayerView(RuntimeEnvironment.getApplication());
		view.setOnPlayListener(new DmplayerView.OnPlayListener() {
			@Override
			public void onPlay() {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onStop() {
				stops++;
			}
		});
		view.setPath(path, 0);
		return view;
	}

	/** Runs the main looper (the view's start message, the sound's clock) for ms. */
	private static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * Polls in 100 ms chunks and returns as soon as onStop has fired, so 5000 allows at most 50
	 * chunks.
	 */
	private void runUntilStopped(long ms) throws InterruptedException {
		for (long t = 0; t < ms && stops == 0; t += 100) {
			run(100);
		}
	}

	@Test
	public void playsTheFramesWithTheSoundAndTheWaitThenStops() throws Exception {
		DmplayerView view = newView();
		view.start();
		// 60 ms lets the view's start message run.
		run(60);
		assertTrue(view.isPlaying());

		view.pause();
		// 800 ms is longer than the 200 ms wait plus the 300 ms sound, so zero stops shows the
		// pause held playback.
		run(800);
		assertEquals(0, stops);
		assertFalse(view.isPlaying());

		view.resume();
		runUntilStopped(5000);
		assertEquals(1, stops);
		run(100);// onStop is posted to the UI thread as the player stops
		assertFalse(view.isPlaying());
		// A single entry means pausing and resuming did not hand the sound over a second time.
		assertEquals(1, played.size());
		assertArrayEquals(SOUND, played.get(0));
	}

	@Test
	public void stopEndsPlayingAndAStoppedPlayerStartsAgain() throws Exception {
		DmplayerView view = newView();
		view.start();
		run(60);
		// stop fires no onStop: stops stays 0 even after 800 ms, and the restart below then
		// reaches the end exactly once.
		view.stop();
		assertFalse(view.isPlaying());
		run(800);
		assertEquals(0, stops);

		view.start();
		runUntilStopped(5000);
		assertEquals(1, stops);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void playsThreeInstructionsToTheEndShowingEachGroupsFramesInTurn() throws Exception {
		// a group of red and green frames with sound 5, a group of a blue frame with sound 6, a wait
		String file = tmp.newFile("groups.dm").getPath();
		DeviceLibrary lib = DeviceLibrary.create(file);
		lib.put("getFileHead", DeviceLibrary.record(FileHead.class, "width", 4, "height", 4,
				"previewID", 0));
		// Ids 0 to 3 are gray (the preview), red, green and blue.
		int[] pictures = {Color.GRAY, Color.RED, Color.GREEN, Color.BLUE};
		for (int id = 0; id < pictures.length; id++) {
			lib.put("getPic", DeviceLibrary.record(BinData.class, "pData", png(pictures[id])), id);
		}
		lib.put("getSound", DeviceLibrary.record(BinData.class, "pData", SOUND), 5);
		lib.put("getSound", DeviceLibrary.record(BinData.class, "pData", new byte[] {6}), 6);
		// Address 100 holds red then green, and address 110 holds blue. Groups 300 and 400 wrap
		// them with sounds 5 and 6. The index order 300, 400, 200 puts both groups before the
		// wait.
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 0, "code", 5,
				"insFrame", DeviceLibrary.record(InsFrame.class, "frameSpeed", 10, "frameCount", 2,
						"endMode", 2, "pEleFrame", new EleFrame[] {frame(1), frame(2)})), 100);
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 0, "code", 5,
				"insFrame", DeviceLibrary.record(InsFrame.class, "frameSpeed", 10, "frameCount", 1,
						"endMode", 2, "pEleFrame", new EleFrame[] {frame(3)})), 110);
		lib.put("getInstructionsByAddr", group(100, 5), 300);
		lib.put("getInstructionsByAddr", group(110, 6), 400);
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 1,
				"code", 1, "insWait", DeviceLibrary.record(InsWait.class, "time", 200)), 200);
		lib.put("getInstructionsCount", 3);
		lib.put("getInstructionsAddrByIndex", 300, 0);
		lib.put("getInstructionsAddrByIndex", 400, 1);
		lib.put("getInstructionsAddrByIndex", 200, 2);

		DmplayerView view = newView(file);
		// An exact 4x4 measure and layout gives the view a size to draw its 4x4 pictures into.
		view.measure(View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 4, 4);
		view.start();
		// the frames that the screen shows, in turn
		List<Integer> shown = new ArrayList<>();
		Bitmap screen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Every 20 ms the frame is drawn on white and pixel (1,1) is sampled. White and the gray
		// preview are skipped, as is a repeat of the last colour. For example, red, red, green,
		// blue, blue is recorded as red, green, blue.
		for (int t = 0; t < 5000 && stops == 0; t += 20) {
			run(20);
			screen.eraseColor(Color.WHITE);
			view.draw(new Canvas(screen));
			int p = screen.getPixel(1, 1);
			if (p != Color.WHITE && p != Color.GRAY && (shown.isEmpty() || shown.get(shown.size() - 1) != p)) {
				shown.add(p);
			}
		}
		assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE), shown);
		assertEquals(1, stops);
		run(100);// onStop is posted to the UI thread as the player stops
		assertFalse(view.isPlaying());
		// One sound per group: sound 5 and sound 6.
		assertEquals(2, played.size());
	}

	/** A file of one 200 ms wait with a red picture 0; the header is left out when head is false. */
	private String waitFile(String name, boolean head) throws Exception {
		String file = tmp.newFile(name).getPath();
		DeviceLibrary lib = DeviceLibrary.create(file);
		if (head) {
			lib.put("getFileHead", DeviceLibrary.record(FileHead.class, "width", 4, "height", 4,
					"previewID", 0));
		}
		lib.put("getPic", DeviceLibrary.record(BinData.class, "pData", png(Color.RED)), 0);
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 1,
				"code", 1, "insWait", DeviceLibrary.record(InsWait.class, "time", 200)), 200);
		lib.put("getInstructionsCount", 1);
		lib.put("getInstructionsAddrByIndex", 200, 0);
		return file;
	}

	/**
	 * Lays the view out at 4x4, draws it over a white bitmap and returns pixel (1,1). A white
	 * result means nothing was drawn.
	 */
	private static int pixel(DmplayerView view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 4, 4);
		Bitmap screen = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		screen.eraseColor(Color.WHITE);
		view.draw(new Canvas(screen));
		return screen.getPixel(1, 1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFileWithoutAHeaderShowsPictureZeroAsItsPreview() throws Exception {
		// With no header written, the preview still comes from picture 0 (red).
		assertEquals(Color.RED, pixel(newView(waitFile("nohead.dm", false))));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void withEndDrawNothingAnEndedAnimationShowsNothing() throws Exception {
		DmplayerView view = newView(waitFile("wait.dm", true));
		// Red before playing shows the preview is unaffected by the setting. White after the end
		// shows the setting clears the drawing.
		view.setEndDrawNothing(true);
		assertEquals(Color.RED, pixel(view));// the preview before playing

		view.start();
		runUntilStopped(5000);
		assertEquals(1, stops);
		assertEquals(Color.WHITE, pixel(view));
	}

	/** A file of one track of three points moving the instruction inner (alone, or in a group). */
	private String trackFile(String name, Instructions inner, boolean inGroup) throws Exception {
		String file = tmp.newFile(name).getPath();
		DeviceLibrary lib = DeviceLibrary.create(file);
		lib.put("getFileHead", DeviceLibrary.record(FileHead.class, "width", 4, "height", 4,
				"previewID", 0));
		lib.put("getPic", DeviceLibrary.record(BinData.class, "pData", png(Color.GRAY)), 0);
		lib.put("getPic", DeviceLibrary.record(BinData.class, "pData", png(Color.RED)), 1);
		lib.put("getInstructionsByAddr", inner, 100);
		// Every point is (0,0) and has no sound, so the track only has to show its inner frames.
		int[] none = {-1, -1, -1};
		EleTrack line = DeviceLibrary.record(EleTrack.class, "frameCount", 3, "pX", new int[] {0, 0, 0},
				"pY", new int[] {0, 0, 0}, "pSoundID", none, "pSoundStart", none, "pSoundEnd", none);
		// The track at 300 moves the instruction at 100. The group at 400 wraps 300 with no sound.
		// inGroup chooses whether index 0 points at 300 or at 400.
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 0, "code", 6,
				"insTrack", DeviceLibrary.record(InsTrack.class, "frameSpeed", 20, "lineCount", 1,
						"endMode", 2, "addrIns", 100, "pEleTrack", new EleTrack[] {line})), 300);
		lib.put("getInstructionsByAddr", group(300, -1), 400);
		lib.put("getInstructionsCount", 1);
		lib.put("getInstructionsAddrByIndex", inGroup ? 400 : 300, 0);
		return file;
	}

	/** Plays file to its end; whether picture 1 (red) was shown on the way. */
	private boolean playShowsRed(String file) throws Exception {
		// Reset because one test calls this several times, and each run must end with exactly one
		// stop.
		stops = 0;
		DmplayerView view = newView(file);
		view.start();
		boolean red = false;
		for (int t = 0; t < 3000 && stops == 0; t += 20) {
			run(20);
			red |= pixel(view) == Color.RED;
		}
		assertEquals(1, stops);
		return red;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTrackShowsTheFramesItMovesAndEnds() throws Exception {
		// All three frames are picture 1, so any frame shown turns the sampled pixel red.
		Instructions frames = DeviceLibrary.record(Instructions.class, "type", 0, "code", 5,
				"insFrame", DeviceLibrary.record(InsFrame.class, "frameSpeed", 20, "frameCount", 3,
						"endMode", 2, "pEleFrame", new EleFrame[] {frame(1), frame(1), frame(1)}));
		assertTrue(playShowsRed(trackFile("group.dm", frames, true)));
		assertTrue(playShowsRed(trackFile("alone.dm", frames, false)));
		// a track of an instruction it cannot move shows nothing but still ends
		Instructions wait = DeviceLibrary.record(Instructions.class, "type", 1, "code", 1,
				"insWait", DeviceLibrary.record(InsWait.class, "time", 200));
		assertFalse(playShowsRed(trackFile("wait.dm", wait, false)));
		assertFalse(playShowsRed(trackFile("waitInGroup.dm", wait, true)));
	}

	@Test
	public void detachingEndsThePlayersThreadsBeforeItReturns() throws Exception {
		// Five runs detach after 60, 80, 100, 120 and 140 ms, hitting different moments of
		// playback.
		for (int k = 0; k < 5; k++) {
			// Snapshot of the threads that existed before this view. Any Dmp_ thread still alive
			// after the detach that is not in this set counts as the view's own.
			Set<Thread> others = Thread.getAllStackTraces().keySet();
			DmplayerView view = newView();
			view.start();
			run(60 + k * 20);
			view.onDetachedFromWindow();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				assertFalse(t.getName(), t.isAlive() && t.getName().startsWith("Dmp_") && !others.contains(t));
			}
		}
	}
}
