/*
 * Writes a word book through DeviceLibrary and reads it back with JniRightlessDds: the unit count,
 * the lesson field, one unit's title, that unit's word list and one word's English sound.
 */
package com.dortevio.FetchWordLibData.Dds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortevio.devicelib.DeviceLibrary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A word book made here: two units, the second with the words apple and pear. */
@RunWith(RobolectricTestRunner.class)
public class JniRightlessDdsTest {
	private static final byte[] PEAR_SOUND = {7, 7, 7};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsUnitsAndWords() throws Exception {
		File file = tmp.newFile("words.dds");
		// Unit index 1 is the second unit. The title is stored as GBK bytes, and the pear's sound
		// entry is keyed by the address 500 and size 3 that its word record carries.
		DeviceLibrary.create(file.getPath()).field("mLessonNum", 2).put("unitNum", 2)
				.put("unitWordlist", DeviceLibrary.gbk("Unit 2 水果"), 1)
				.put("getAllWord", new RightLessWord[] {
						DeviceLibrary.record(RightLessWord.class, "mWord", "apple", "mExplain", "苹果"),
						DeviceLibrary.record(RightLessWord.class, "mWord", "pear", "mExplain", "梨",
								"mEnSoundAddr", 500, "mEnSondSize", 3)}, 1)
				.put("enSound", PEAR_SOUND, 500, 3);

		JniRightlessDds book = new JniRightlessDds();
		assertTrue(book.JniRightlessDds_init(file.getPath()));
		assertEquals(2, book.JniRightlessDds_unitNum());
		assertEquals(2, book.mLessonNum);
		// The title is compared through DeviceLibrary.text, since it was written with
		// DeviceLibrary.gbk.
		assertEquals("Unit 2 水果", DeviceLibrary.text(book.JniRightlessDds_unitWordlist(1)));
		RightLessWord[] words = book.JniRightlessDds_getAllWord(1);
		assertEquals(2, words.length);
		assertEquals("apple", words[0].getWord());
		assertEquals("梨", words[1].getExplain());
		// The sound is fetched with the address and size read back from the word, so this checks
		// that both fields survive the round trip.
		assertArrayEquals(PEAR_SOUND,
				book.JniRightlessDds_enSound(words[1].mEnSoundAddr, words[1].mEnSondSize));
	}
}
