/*
 * Uses DeviceLibrary to write a letters library holding the main record at address 0, a picture at
 * 40 and a song at 70. JniLearningLetters is initialised on that file. The picture and sound are
 * then fetched through the addresses stored in the record read back from it.
 */
package com.dortevio.learning.letters;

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

/** A letters library made here: the letter A, its progress picture and its song. */
@RunWith(RobolectricTestRunner.class)
public class JniLearningLettersTest {
	private static final byte[] PIC = {1, 2, 3};
	private static final byte[] SONG = {4, 5};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void givesALettersPictureAndSound() throws Exception {
		File file = tmp.newFile("letters.lib");
		// The picture and song are put at the addresses the record lists, 40 and 70, so the reads
		// below find them.
		DeviceLibrary.create(file.getPath())
				.put("getLettersLibMain", DeviceLibrary.record(LettersInfo.class, "mLength", 26,
						"mUppercaseLetter", 'A', "mAddrIndexUppercaseLetterProgress", new int[] {40},
						"mAddrSoundUppercaseLetterSongs", 70, "mSongsUppercaseLetter", "ei"), 0)
				.put("getPic", PIC, 40).put("getSound", SONG, 70);

		JniLearningLetters letters = new JniLearningLetters();
		// init must succeed before any read from the library.
		assertTrue(letters.init(file.getPath()));
		LettersInfo a = letters.getLettersLibMain(0);
		assertEquals('A', a.mUppercaseLetter);
		assertEquals("ei", a.getSongsUppercaseLetter());
		// The picture address comes from the record's progress array, so a wrong record read would
		// miss the picture bytes.
		assertArrayEquals(PIC, letters.getPic(a.mAddrIndexUppercaseLetterProgress[0]));
		assertArrayEquals(SONG, letters.getSound(a.mAddrSoundUppercaseLetterSongs));
	}
}
