/*
 * Looks up a word with `WordSEngine` and reads the path and index that `WordSObj` holds. With no
 * dictionary file present, the word is not found and the path stays empty. After an empty file is
 * made under the internal storage's `综合` folder, the path names that file, the word is still not
 * found, and the index reads -1.
 */
package com.dortevio.application.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dortevio.system.NEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WordSEngineTest {

    @Test
    public void wordIsNotFoundWithoutTheDictionaryAndOutsideIt() throws Exception {
        assertFalse(WordSEngine.isWordNetOf("apple"));
        assertEquals("", WordSEngine.WordSObj.strPath);

        // the dictionary in the internal storage's 综合 folder is the one that opens
        File dictionary = new File(NEnvironment.getInternalStorageDirectory(), "综合/单词搜学1.1.ssl");
        dictionary.getParentFile().mkdirs();
        dictionary.createNewFile();
        assertFalse(WordSEngine.isWordNetOf("apple"));
        assertEquals(dictionary.getAbsolutePath(), WordSEngine.WordSObj.strPath);
        assertEquals(-1, WordSEngine.WordSObj.index);
    }
}
