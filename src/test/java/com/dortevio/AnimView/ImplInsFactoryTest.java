/*
 * Builds a small hanzi library file whose entries chain by address, opens it through
 * JniMiaoHongHanzi, and checks the instruction sets ImplInsFactory derives from it. The first test
 * plays those sets on a Robolectric canvas and reads back the drawn lines, the paint colour and
 * the sound bytes left for playback. The other tests cover blinking animations, hanzi lacking a
 * hint or explain data, switching sound sources and a single line's paint. Every test shares the
 * library from setUp and may add entries under further hanzi indexes.
 */
package com.dortevio.AnimView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dortevio.devicelib.DeviceLibrary;
import com.dortevio.learning.miaohong.AnimFlicker;
import com.dortevio.learning.miaohong.AnimHanzi;
import com.dortevio.learning.miaohong.AnimOrder;
import com.dortevio.learning.miaohong.CmdStroke;
import com.dortevio.learning.miaohong.GroupCmd;
import com.dortevio.learning.miaohong.HanZiMiaoHongHead;
import com.dortevio.learning.miaohong.HanziInfo;
import com.dortevio.learning.miaohong.JniMiaoHongHanzi;
import com.dortevio.learning.miaohong.LibChildIndexJJD;
import com.dortevio.learning.miaohong.LibExplain;
import com.dortevio.learning.miaohong.LibHanzi;
import com.dortevio.learning.miaohong.LibIndex;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.MHStroke;
import com.dortevio.learning.miaohong.AnimationFragment;
import com.dortevio.learning.miaohong.SoundInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The stroke order of 十 (two strokes) from a hanzi library made here: a hint sound, one explain
 * fragment (the whole hanzi, then stroke 1 in blue) and the standard stroke order with a sound per
 * stroke.
 */
@RunWith(RobolectricTestRunner.class)
public class ImplInsFactoryTest {
	/**
	 * SSK is passed as the first key of each per-hanzi lookup below, and ANIM_BASE is the address
	 * the fragment's animation offsets start from.
	 */
	private static final int SSK = 100;
	private static final int ANIM_BASE = 2000;
	/**
	 * Each array has distinct contents, so comparing the playback file with it tells which sound
	 * was played last.
	 */
	private static final byte[] HINT_SOUND = {1, 1};
	private static final byte[] STROKE_SOUND_1 = {2, 2};
	private static final byte[] STROKE_SOUND_2 = {3, 3};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DeviceLibrary lib;
	private JniMiaoHongHanzi jni;

	@Before
	public void setUp() throws Exception {
		// Robolectric needs media info for a path before a MediaPlayer can be prepared on it, so
		// this registers a 1200 ms length for that playback file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tmp/insSound.mp3"),
				new ShadowMediaPlayer.MediaInfo(1200, 0));
		File file = tmp.newFile("hanzi.hzmh");
		lib = DeviceLibrary.create(file.getPath());

		// Hanzi 0 points at SSK, at child index 10 and at sound index 5, and each of these
		// addresses reappears as a key in a later put, which is how the lookups chain.
		LibHanzi hanzi = new LibHanzi();
		hanzi.setAddrSsk(SSK);
		hanzi.setAddrChild(10);
		hanzi.setAddrInfo(5);
		lib.put("getLibHanzi", hanzi, 0);
		// The child index links the explain list at 20, the fragment list at 1000 and the
		// animations at ANIM_BASE.
		LibChildIndexJJD child = new LibChildIndexJJD();
		child.setAddrExplain(20);
		child.setAddrAnimationFragment(1000);
		child.setAddrAnimation(ANIM_BASE);
		lib.put("getLibChildIndexJJDByAddr", child, SSK, 10);
		LibExplain explain = new LibExplain();
		explain.setArrayAddr(new int[] {0});
		lib.put("getLibExplainByAddr", explain, SSK, 20);
		// Fragment entries 0 and 8 are offsets from ANIM_BASE: one reaches the 500 ms whole-hanzi
		// animation and the other the stroke order at ANIM_BASE + 8.
		AnimationFragment fragment = new AnimationFragment();
		fragment.setArrayAddr(new int[] {0, 8});
		lib.put("getAnimationFragmentByAddr", fragment, SSK, 1000);
		lib.put("getAnimByAddr", DeviceLibrary.record(AnimHanzi.class, "timeLen", 500), SSK, ANIM_BASE);
		// Stroke index 0 is the first stroke, drawn in blue over 300 ms, so the test draws it at
		// time 300 to get the finished line.
		CmdStroke blue = new CmdStroke();
		blue.setIndex((byte) 0);
		blue.setColor(Color.BLUE);
		blue.setTime(300);
		GroupCmd cmd = new GroupCmd();
		cmd.setStroke(blue);
		AnimOrder order = new AnimOrder();
		order.setArrayCmd(new GroupCmd[] {cmd});
		order.setClrScreen((byte) 1);
		lib.put("getAnimByAddr", order, SSK, ANIM_BASE + 8);

		// 十: a horizontal stroke at y 20 and a vertical one at x 50
		MHLetter letter = new MHLetter();
		letter.mMHStroke = new MHStroke[] {stroke(10, 20, 90, 20), stroke(50, 5, 50, 95)};
		letter.mHanziInfo = new HanziInfo();
		// These addresses match the getSound keys 30 and 31, one per stroke in order.
		letter.mHanziInfo.mAddrSoundHanziStroke = new int[] {30, 31};
		lib.put("getMHLetter", letter, 0);
		lib.put("getSound", STROKE_SOUND_1, 30);
		lib.put("getSound", STROKE_SOUND_2, 31);

		// the hint sound: sound index 5 lists one sound, "shi2"
		lib.put("getHead", new HanZiMiaoHongHead(), 0);
		// Sound index 5, set with setAddrInfo above, lists one entry at address 0, whose info
		// carries the pinyin the factory is given and address 7, where the hint bytes are stored.
		lib.put("getLibIndexByAddr", DeviceLibrary.record(LibIndex.class, "count", 1, "addr",
				new int[] {0}), 5);
		lib.put("getSoundInfoByAddr", DeviceLibrary.record(SoundInfo.class, "addr", 7,
				"arrayPinYin", "shi2"), 0);
		lib.put("getSoundByAddr", HINT_SOUND, 7);

		jni = new JniMiaoHongHanzi();
		// init opens the file written above, and entries added after it, as in the tests for hanzi
		// 1 and 2, are still found.
		assertTrue(jni.init(file.getPath()));
	}

	/** Two points per segment, drawn as (x1,y1)-(x2,y2), plus the closing pair. */
	private static MHStroke stroke(int x1, int y1, int x2, int y2) {
		MHStroke s = new MHStroke();
		s.mPointX = new int[] {x1, x2, x1, x2};
		s.mPointY = new int[] {y1, y2, y1, y2};
		return s;
	}

	private static byte[] soundFile() throws Exception {
		// The bytes at sPath match the sound played last, and the assertions rely on this.
		return Files.readAllBytes(new File(ImplPlaySound.sPath).toPath());
	}

	@Test
	public void buildsTheStrokeOrderAndPlaysIt() throws Exception {
		ImplPlaySound player = new ImplPlaySound();
		ImplInsFactory factory = new ImplInsFactory(new ArrayList<>(), player, jni, 0, "shi2",
				null, null);

		// There are four sets: the hint, the fragment's two animations and the standard order.
		assertEquals(4, factory.getCount());
		InstructionSet hint = factory.getInstructionSet(0);
		assertTrue(hint.getIns(0) instanceof InsSoundHanZi);
		// the hint lasts as long as its sound (1200 ms) and half a second more
		assertEquals(1700, hint.getIns(0).getTime());
		// Set 1 comes from the AnimHanzi entry, so its InsHanzi takes that record's timeLen of
		// 500.
		assertTrue(factory.getInstructionSet(1).getIns(1) instanceof InsHanzi);
		assertEquals(500, factory.getInstructionSet(1).getIns(1).getTime());
		InstructionSet standard = factory.getInstructionSet(3);
		assertEquals(6, standard.getCount());
		assertTrue(standard.getIns(0) instanceof InsSoundStroke);
		assertTrue(standard.getIns(1) instanceof InsStroke);
		assertEquals(1000, standard.getIns(2).getTime());

		// The canvas shadow records every line drawn, and the same canvas and paint are reused, so
		// later checks see the whole history.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		ShadowCanvas drawn = Shadows.shadowOf(canvas);
		Paint paint = new Paint();
		play(factory.getInstructionSet(0), canvas, paint);
		assertArrayEquals(HINT_SOUND, soundFile());
		assertTrue(player.player.isPlaying());

		// the fragment draws stroke 1 in blue
		factory.getInstructionSet(2).getIns(0).draw(canvas, paint, 300);
		assertLine(drawn, 0, 10, 20, 90, 20);
		assertEquals(Color.BLUE, paint.getColor());

		// the standard order draws both strokes in red, each after its own sound
		play(standard, canvas, paint);
		assertArrayEquals(STROKE_SOUND_2, soundFile());
		// The count covers the whole canvas: the fragment's one line plus the standard order's
		// two, so the standard order's lines are at indexes 1 and 2.
		assertEquals(3, drawn.getLinePaintHistoryCount());
		assertLine(drawn, 1, 10, 20, 90, 20);
		assertLine(drawn, 2, 50, 5, 50, 95);
		assertEquals(Color.RED, paint.getColor());
	}

	private static void assertLine(ShadowCanvas drawn, int i, float x1, float y1, float x2,
			float y2) {
		ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(i);
		assertEquals(x1, line.startX, 0);
		assertEquals(y1, line.startY, 0);
		assertEquals(x2, line.stopX, 0);
		assertEquals(y2, line.stopY, 0);
	}

	private static void play(InstructionSet set, Canvas canvas, Paint paint) {
		// Each instruction plays its sound before it draws at its own full time, so every line
		// comes out finished.
		for (int i = 0; i < set.getCount(); i++) {
			Ins ins = set.getIns(i);
			ins.playSound();
			ins.draw(canvas, paint, ins.getTime());
		}
	}

	@Test
	public void aBlinkingAnimationLoopsShowAndClearAndKeepsTheShapesWhenItDoesNotClear() {
		CmdStroke stroke = new CmdStroke();
		stroke.setIndex((byte) 1);
		GroupCmd cmd = new GroupCmd();
		cmd.setStroke(stroke);
		AnimFlicker flicker = DeviceLibrary.record(AnimFlicker.class, "timeLen", 1200,
				"times", 3, "arrayCmd", new GroupCmd[] {cmd});

		// The flicker becomes two sets: a looping blink and a set that keeps the shapes
		// afterwards.
		ArrayList<InstructionSet> sets = ImplInsFactory.transAnimFlicker(new MHLetter(), flicker);

		assertEquals(2, sets.size());
		InstructionSet blink = sets.get(0);
		// The loop count equals the record's times, 3, and each pass holds the shapes, an
		// instruction timed 200 ms, a clear and another 200 ms instruction.
		assertEquals(3, blink.getLoopCount());
		assertEquals(4, blink.getCount());
		// 1200 ms over 3 blinks: 200 ms shown, 200 ms cleared
		assertEquals(200, blink.getIns(1).getTime());
		assertTrue(blink.getIns(2) instanceof InsClr);
		assertEquals(200, blink.getIns(3).getTime());
		InsGroup kept = (InsGroup) sets.get(1).getIns(0);
		assertTrue(kept.isRetain());
		// This is an identity check: the kept group reuses the blink's instruction object rather
		// than a copy.
		assertSame(((InsGroup) blink.getIns(0)).getList().get(0), kept.getList().get(0));
	}

	@Test
	public void aHanziWithoutHintSoundStartsWithItsAnimationAndAnUnknownOneHasNoInstructions() {
		// Hanzi 1 shares child index 10 with hanzi 0, so the fragment's two sets remain. With info
		// address -1 and a letter without strokes, neither a hint set nor a standard set is added,
		// which gives 2 instead of 4.
		LibHanzi noHint = new LibHanzi();
		noHint.setAddrSsk(SSK);
		noHint.setAddrChild(10);
		noHint.setAddrInfo(-1);
		lib.put("getLibHanzi", noHint, 1);
		lib.put("getMHLetter", new MHLetter(), 1);

		ImplInsFactory factory = new ImplInsFactory(null, null, jni, 1, null, null, null);
		assertEquals(2, factory.getCount());
		assertTrue(factory.getInstructionSet(0).getIns(0) instanceof InsClr);

		// Index 9 has no entries at all, so the count is 0 and asking for set 0 gives null rather
		// than an exception.
		ImplInsFactory unknown = new ImplInsFactory(null, null, jni, 9, null, null, null);
		assertEquals(0, unknown.getCount());
		assertNull(unknown.getInstructionSet(0));
	}

	@Test
	public void aHanziWithStrokesButNoExplainHasNoInstructions() {
		// Child index 11 is an empty record with no explain or fragment list, and the one stroke
		// alone doesn't yield a standard set either.
		LibHanzi noExplain = new LibHanzi();
		noExplain.setAddrSsk(SSK);
		noExplain.setAddrChild(11);
		lib.put("getLibHanzi", noExplain, 2);
		lib.put("getLibChildIndexJJDByAddr", new LibChildIndexJJD(), SSK, 11);
		MHLetter letter = new MHLetter();
		letter.mMHStroke = new MHStroke[] {stroke(10, 20, 90, 20)};
		lib.put("getMHLetter", letter, 2);

		assertEquals(0, new ImplInsFactory(null, null, jni, 2, null, null, null).getCount());
	}

	@Test
	public void aPlayerSwitchedToAnotherSoundReportsTheNewLength() throws Exception {
		// Separate temp files give distinct data sources, each with its own registered length.
		File a = tmp.newFile("a.mp3");
		File b = tmp.newFile("b.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getPath()), new ShadowMediaPlayer.MediaInfo(1200, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getPath()), new ShadowMediaPlayer.MediaInfo(800, 0));
		ImplPlaySound player = new ImplPlaySound();
		player.setDataSource(a.getPath());
		assertEquals(1200, player.getDuration());
		// Switching the source must replace the length, going from 1200 to 800, rather than keep
		// the first prepared value.
		player.setDataSource(b.getPath());
		assertEquals(800, player.getDuration());
	}

	@Test
	public void aFinishedLineIsDrawnInItsOwnColourAndWidth() {
		Paint paint = new Paint();
		// The paint starts red, so the checks show that the line applies its own colour and its
		// width of 3 to the shared paint even when drawn at time 0.
		paint.setColor(Color.RED);
		new InsLine(0, 0, 10, 10, 0, 3, 0, Color.GREEN, null)
				.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), paint, 0);
		assertEquals(Color.GREEN, paint.getColor());
		assertEquals(3, paint.getStrokeWidth(), 0);
	}
}
