/*
 * Plays a short MP3 tone and a WAV built in memory through SoundPlayer under Robolectric. It
 * captures every PCM byte the player writes to AudioTrack through ShadowAudioTrack's data
 * listener. prepare resets the capture and installs a status listener that records progress times
 * and counts down a latch on any other status. play starts playback, waits on that latch and turns
 * the captured byte count into milliseconds, while hertz estimates the pitch from sign changes.
 * The tests check duration, segment bounds, speed change, and file or buffer ranges, reading the
 * output as 16 kHz mono 16-bit samples.
 */
package com.dortevio.SoundPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * tone.mp3: one second of a 500 Hz tone, 16 kHz mono MPEG-2 Layer III at 16 kbit/s, 30 frames of
 * 36 ms (made with lame). The WAV is one second of 16 kHz mono, made here.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	/**
	 * An MPEG-2 Layer III frame holds 576 samples, which at 16 kHz last 36 ms; the 30 frames of
	 * tone.mp3 thus last 1080 ms.
	 */
	private static final int FRAME_MS = 36;

	private final SoundPlayer player = new SoundPlayer();
	/**
	 * Written on the audio thread through written and read on the test thread, so every access
	 * holds the test object's monitor.
	 */
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private final List<Integer> progress = new CopyOnWriteArrayList<>();
	/**
	 * Kept in a field so that tearDown removes the very listener instance that setUp added.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener out = this::written;
	private CountDownLatch ended;
	/**
	 * Volatile because the status listener sets it on the player's thread.
	 */
	private volatile int endedAt;

	private synchronized void written(AudioTrack track, byte[] data, android.media.AudioFormat format) {
		played.write(data, 0, data.length);
	}

	@Before
	public void setUp() {
		ShadowAudioTrack.addAudioDataListener(out);
	}

	@After
	public void tearDown() throws Exception {
		ShadowAudioTrack.removeAudioDataListener(out);
		player.recycle();
	}

	private String mp3() throws Exception {
		return new File(getClass().getResource("tone.mp3").toURI()).getPath();
	}

	private void prepare(SoundPlayerParam param) throws Exception {
		synchronized (this) {
			played.reset();
		}
		progress.clear();
		// A new latch is needed for each prepare, since a latch that has counted down cannot be
		// reset.
		ended = new CountDownLatch(1);
		player.prepare(param.setOnStatusListener((status, time) -> {
			// Status 1 carries a progress time in ms; any other status is taken as the end.
			if (status == 1) {
				progress.add(time);
			} else {
				endedAt = time;
				ended.countDown();
			}
		}));
	}

	/** The player's getDuration, on a thread of its own: it waits for a decoder that uses the data. */
	private int duration() throws Exception {
		FutureTask<Integer> duration = new FutureTask<>(player::getDuration);
		Thread thread = new Thread(duration);
		thread.setDaemon(true);
		thread.start();
		// Times out after 10 s, so a getDuration that never returns fails the test; the daemon
		// thread then does not keep the JVM alive.
		return duration.get(10, TimeUnit.SECONDS);
	}

	/** Plays what was prepared to its end; the ms of sound written. */
	private int play() throws Exception {
		player.play();
		assertTrue("ended", ended.await(10, TimeUnit.SECONDS));
		synchronized (this) {
			// Converts bytes to ms at two bytes a sample and 16000 samples a second, so 32000
			// bytes give 1000 ms.
			return played.size() / 2 * 1000 / 16000;
		}
	}

	/** The pitch of the sound written, from its sign changes. */
	private synchronized int hertz() {
		ByteBuffer pcm = ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		int changes = 0;
		// last starts at 0, so the first nonzero sample counts as a change; zero samples are
		// skipped and neither count nor reset the sign.
		for (int last = 0, s; pcm.remaining() >= 2; ) {
			s = Integer.signum(pcm.getShort());
			if (s != 0 && s != last) {
				changes++;
				last = s;
			}
		}
		// Two sign changes make one cycle. A 500 Hz tone over 16000 samples gives about 1000
		// changes, so 500 cycles, and 500 * 16000 / 16000 = 500 Hz.
		return changes / 2 * 16000 / (played.size() / 2);
	}

	@Test
	public void playsAnMp3FileAndBufferToTheirEnd() throws Exception {
		prepare(new SoundPlayerParam().setFilePath(mp3(), 0, 0));
		int duration = duration();
		// 30 frames of 36 ms give 1080 ms, allowed to be off by 1 ms.
		assertEquals(30 * FRAME_MS, duration, 1);
		assertEquals(duration, play(), 1);
		// There is one progress report per frame, and the last one is at the full duration.
		assertEquals(30, progress.size());
		assertEquals(duration, progress.get(29), 1);
		assertEquals(500, hertz(), 50);

		// The same bytes passed as a buffer must give the same duration, played length and pitch
		// as the file.
		prepare(new SoundPlayerParam().setBuffer(Files.readAllBytes(new File(mp3()).toPath()), 0, 0));
		assertEquals(duration, duration());
		assertEquals(duration, play(), 1);
		assertEquals(duration, progress.get(progress.size() - 1), 1);
		assertEquals(500, hertz(), 50);
	}

	@Test
	public void playsASegmentOfAnMp3() throws Exception {
		// For the segment from 400 to 700 ms, about 300 ms of sound should be written, give or
		// take two frames.
		prepare(new SoundPlayerParam().setFilePath(mp3(), 0, 0).setTimeSegment(400, 700));
		int ms = play();
		assertEquals(300, ms, 2 * FRAME_MS);
		// The first report must lie above 400 and at most two 36 ms frames past it; the end must
		// be at least 700 and less than one frame past it.
		assertTrue("starts at 400 ms: " + progress, progress.get(0) > 400 && progress.get(0) <= 400 + 2 * FRAME_MS);
		assertTrue("ends at 700 ms: " + endedAt, endedAt >= 700 && endedAt < 700 + FRAME_MS);
		assertEquals(500, hertz(), 50);
	}

	@Test
	public void changesTheSpeedOfAWav() throws Exception {
		// Holds a 44-byte WAV header plus 16000 samples of 2 bytes each.
		ByteBuffer wav = ByteBuffer.allocate(44 + 32000).order(ByteOrder.LITTLE_ENDIAN);
		// The header fields are: RIFF size 36 plus the data size, a 16-byte fmt chunk, PCM format
		// 1, 1 channel, 16000 Hz, 32000 bytes a second, 2-byte blocks, 16 bits, then a data chunk
		// of 32000 bytes.
		wav.put("RIFF".getBytes()).putInt(36 + 32000).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
		for (int i = 0; i < 16000; i++)
			wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 500 * i / 16000)));

		prepare(new SoundPlayerParam().setBuffer(wav.array(), 0, 0).supportChangeSpeed(true));
		// 150 plays at 1.5 times the speed, so the one-second clip writes about 667 ms, while the
		// pitch must stay at 500 Hz.
		player.changeSpeed(150);
		assertEquals(1000 / 1.5, play(), 20);
		assertEquals(500, hertz(), 50);

		prepare(new SoundPlayerParam().setBuffer(wav.array(), 0, 0).supportChangeSpeed(true));
		// 75 slows playback to 0.75, so about 1333 ms are written.
		player.changeSpeed(75);
		assertEquals(1000 / 0.75, play(), 20);
	}

	@Test
	public void takesAFileRangeReachingItsEndAndABufferFromAnOffset() throws Exception {
		byte[] mp3 = Files.readAllBytes(new File(mp3()).toPath());
		// A range from offset 0 whose length reaches exactly to the end of the file.
		prepare(new SoundPlayerParam().setFilePath(mp3(), 0, mp3.length));
		assertEquals(30 * FRAME_MS, duration(), 1);

		// The MP3 is placed after 10 leading bytes and read from offset 10; it must still decode
		// to the same 1080 ms.
		byte[] shifted = new byte[10 + mp3.length];
		System.arraycopy(mp3, 0, shifted, 10, mp3.length);
		prepare(new SoundPlayerParam().setBuffer(shifted, 10, mp3.length));
		assertEquals(30 * FRAME_MS, duration(), 1);
	}
}
