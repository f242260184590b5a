package com.dortevio.dmplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dortevio.devicelib.DeviceLibrary;
import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.EleFrame;
import com.dortevio.dmplayer.engine.EleGroup;
import com.dortevio.dmplayer.engine.FileHead;
import com.dortevio.dmplayer.engine.InsFrame;
import com.dortevio.dmplayer.engine.InsGroup;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * A .dm animation made here: a group that plays three frames with a sound, then a 200 ms wait.
 */
@RunWith(RobolectricTestRunner.class)
public class DmplayerViewTest {
	private static final byte[] SOUND = {9, 8, 7};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path;
	private volatile int stops;
	private final List<byte[]> played = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		// what the player is given to play
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				played.add(Files.readAllBytes(new File("/tmp/insSound.mp3").toPath()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		path = tmp.newFile("lesson.dm").getPath();
		DeviceLibrary lib = DeviceLibrary.create(path);
		lib.put("getFileHead", DeviceLibrary.record(FileHead.class, "width", 40, "height", 40,
				"previewID", 0));
		for (int id = 0; id <= 3; id++) {
			lib.put("getPic", DeviceLibrary.record(BinData.class, "pData", png()), id);
		}
		lib.put("getSound", DeviceLibrary.record(BinData.class, "pData", SOUND), 5);
		EleFrame[] frames = {frame(1), frame(2), frame(3)};
		InsFrame insFrame = DeviceLibrary.record(InsFrame.class, "frameSpeed", 20,
				"frameCount", 3, "endMode", 2, "pEleFrame", frames);
		lib.put("getInstructionsByAddr", DeviceLibrary.record(Instructions.class, "type", 0,
				"code", 5, "insFrame", insFrame), 100);
		// the frames play in a group, which plays sound 5 with them
		EleGroup[] group = {DeviceLibrary.record(EleGroup.class, "addrIns", 100, "soundID", 5,
				"soundStart", -1, "soundEnd", -1)};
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

	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	private DmplayerView newView() {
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

	private void runUntilStopped(long ms) throws InterruptedException {
		for (long t = 0; t < ms && stops == 0; t += 100) {
			run(100);
		}
	}

	@Test
	public void playsTheFramesWithTheSoundAndTheWaitThenStops() throws Exception {
		DmplayerView view = newView();
		view.start();
		run(60);
		assertTrue(view.isPlaying());

		view.pause();
		run(800);
		assertEquals(0, stops);
		assertFalse(view.isPlaying());

		view.resume();
		runUntilStopped(5000);
		assertEquals(1, stops);
		assertFalse(view.isPlaying());
		assertEquals(1, played.size());
		assertArrayEquals(SOUND, played.get(0));
	}

	@Test
	public void stopEndsPlayingAndAStoppedPlayerStartsAgain() throws Exception {
		DmplayerView view = newView();
		view.start();
		run(60);
		view.stop();
		assertFalse(view.isPlaying());
		run(800);
		assertEquals(0, stops);

		view.start();
		runUntilStopped(5000);
		assertEquals(1, stops);
	}
}
