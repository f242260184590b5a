/*
 * Writes a small library image to a temporary file and checks how Literacy reads it. With a valid
 * data flag, the reader exposes the head, stages, sorted new words and cover; with another flag or
 * a missing path it returns null or -1. recyle frees the native handle, and a second call does
 * nothing. Each test builds its own file through library, so tests share only the TemporaryFolder
 * rule.
 */
package com.dortevio.literacy.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class LiteracyTest {

    /**
     * All Chinese text in the image is GBK-encoded, so every length and offset below counts two
     * bytes per Chinese character.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * These eight bytes of the PNG signature serve as the logo's whole content, so getCoverData
     * can be compared byte for byte.
     */
    private static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A library in the layout that ShadowJniLiteracy reads: head at 0, sub-library table at 128,
     * two stages at 240 (names at 280 and 288), the logo index at 300, its one logo's entry at 366,
     * the logo's bytes at 400, the new-word sort at 408 and its two new words (人, 大) at 420.
     */
    private File library(String dataFlag) throws Exception {
        // 484 is where the last new-word record ends (420 + 2 × 32); the buffer is little-endian
        // so each putInt and putShort matches the reader's byte order.
        ByteBuffer b = ByteBuffer.allocate(484).order(ByteOrder.LITTLE_ENDIAN);
        // The flag fills offsets 0 to 5, and the test passes different flags to steer validity.
        b.put(dataFlag.getBytes(GBK));
        b.position(22);
        b.put("识字乐园".getBytes(GBK));
        b.position(104);
        b.putInt(300); // addrLogo
        b.position(124);
        b.putInt(128); // addrChildLib

        b.position(128);
        // Five address/size pairs follow the count; the stage-info size 55 runs from 240 to 295,
        // just past the end of the second name (288 + 6 GBK bytes).
        b.putInt(11); // sub-libraries
        b.putInt(240).putInt(55); // stage info: address, size
        b.putInt(0).putInt(0); // themes
        b.putInt(408).putInt(12); // new-word sort
        b.putInt(0).putInt(0); // new-word main index
        b.putInt(420).putInt(64); // new words

        b.position(240);
        // Stage count 2, followed by four per-stage pairs: names, themes, first new word and
        // new-word count.
        b.putInt(2);
        b.putInt(40).putInt(48); // names, from the stage info's address
        b.putInt(0).putInt(0); // themes
        // Stage 1 starts at new word 10 and, on the next line, holds 12 words; that count is what
        // getNewWordCount(1) returns.
        b.putInt(0).putInt(10); // first new word
        b.putInt(10).putInt(12); // new words
        b.position(280);
        b.put("第一关".getBytes(GBK));
        b.position(288);
        b.put("第二关".getBytes(GBK));

        b.position(300);
        // One logo, whose entry sits at offset 66 from addrLogo, that is 300 + 66 = 366.
        b.putShort((short) 1);
        b.putShort((short) 66); // logo 0, from addrLogo
        b.position(366);
        b.putInt(400).putInt(LOGO.length);
        b.position(400);
        b.put(LOGO);

        b.position(408);
        // Count 2, then byte offsets into the word area: 32 (大) first and 0 (人) second, so sort
        // index 0 is 大 and 1 is 人.
        b.putInt(2).putInt(32).putInt(0); // 大 sorts before 人
        String[] words = {"人\0ren2\0", "大\0da4\0"}; // explain, property and addresses empty
        for (int i = 0; i < words.length; i++) {
            // Each record is 32 bytes long: a length int of 32, then the word and its pinyin, each
            // ended by a NUL.
            b.position(420 + 32 * i);
            b.putInt(32).put(words[i].getBytes(GBK));
        }

        // newFile picks a fresh name on each call, so a test may build several libraries.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    @Test
    public void readsTheStagesAndCoverOfALibrary() throws Exception {
        String path = library("XQHZXX").getPath();

        Literacy literacy = new Literacy(path);

        assertTrue(literacy.isValid());
        // The file name is read from offset 22 of the head.
        assertEquals("识字乐园", literacy.getHead().getFileName());
        StageInfo stages = literacy.getStageInfo();
        assertEquals(2, stages.getCount());
        // getAddrName(1) gives the second stage's name address, 288, which holds 第二关.
        assertEquals("第二关", Util.getText(literacy.getStageNameByAddr(stages.getAddrName(1))));
        assertEquals(12, stages.getNewWordCount(1));
        // The instance is freed before getCoverData, because that static call reads the cover from
        // the path alone.
        literacy.recyle();

        assertArrayEquals(LOGO, Literacy.getCoverData(path));
    }

    @Test
    public void searchFindsAWordTheLibraryHoldsAndNotOneItLacks() throws Exception {
        Literacy literacy = new Literacy(library("XQHZXX").getPath());

        // search returns the sort index, and 人 sorts second.
        int found = literacy.search("人");
        assertEquals(1, found);
        assertEquals("ren2", literacy.getNewWordMainBySortIndex(found).getPinyin());
        // The pinyin picks out one reading: da4 matches at index 0, da3 matches nothing and gives
        // -1.
        assertEquals(0, literacy.search("大", "da4"));
        assertEquals(-1, literacy.search("大", "da3"));
        assertEquals(-1, literacy.search("小"));
    }

    @Test
    public void aFileWithAnotherDataFlagIsReadAsNoLibrary() throws Exception {
        // Only the last letter differs from the valid flag.
        String path = library("XQHZXY").getPath();

        Literacy literacy = new Literacy(path);

        assertFalse(literacy.isValid());
        assertTrue(literacy.isNativeObjAlive()); // it still holds a handle to free
        assertNull(literacy.getChildLibs());
        assertNull(literacy.getStageInfo());
        assertEquals(-1, literacy.search("人"));
        assertNull(Literacy.getCoverData(path));
    }

    @Test
    public void aMissingFileOpensNothing() {
        // A null path and a path with no file both leave no native object.
        for (String path : new String[] {null, new File(folder.getRoot(), "none.lib").getPath()}) {
            Literacy literacy = new Literacy(path);
            assertFalse(literacy.isNativeObjAlive());
            assertFalse(literacy.isValid());
            assertNull(literacy.getLogoIndex());
        }
    }

    @Test
    public void afterRecyleNothingIsReadAndASecondRecyleDoesNothing() throws Exception {
        Literacy literacy = new Literacy(library("xqhzxx").getPath()); // the flag's case is ignored
        assertTrue(literacy.isValid());

        // The second call must neither throw nor free anything again.
        literacy.recyle();
        literacy.recyle();

        assertFalse(literacy.isNativeObjAlive());
        assertNull(literacy.getStageInfo());
        // Even the logo bytes at 400 are unreadable once the handle is gone.
        assertNull(literacy.getData(400, LOGO.length));
    }
}
