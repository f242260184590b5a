/*
 * Writes two UTF-8 text packages under the internal storage's 中学 folder before each test and
 * queries KnowInterface against them. The knowledge package starts with the subject line, then has
 * point lines with an id and name, each followed by page lines that begin with "+". The media
 * package maps a point name to numbered media files. The tests cover media types, summary text and
 * sound, practice, sound data and video info.
 */
package com.dortevio.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortevio.knowledge.engine.KnowledgeMediaEngine;
import com.dortevio.system.NEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KnowInterfaceTest {
    private Context cx;
    private String pack;
    private String media;

    /**
     * Resolves the name under internal storage, creates the parent folders, writes the text as
     * UTF-8 and returns the full path.
     */
    private static String write(String name, String text) throws IOException {
        File f = new File(NEnvironment.getInternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f.getPath();
    }

    @Before
    public void setUp() throws IOException {
        cx = RuntimeEnvironment.getApplication();
        // The first page's content holds two segments split by "|". Each ends in "@" and its sound
        // file, and the oldorder part is not expected in the summary text.
        pack = write("中学/math.kp", "数学\n"
                + "1201\t有理数的加法\t1\t\t\t\n"
                + "+概述\t50\t同号两数相加，取相同的符号<oldorder>旧版说明</oldorder>@add1.mp3|异号两数相加@add2.mp3\n"
                + "+练习\t60\t7\n"
                + "1305\t一元一次方程\t3\t\t\t\n"
                + "+例题\t51\t解方程 2x=4\n");
        // Point 有理数的加法 has two media entries, "1:add.mp4" and "2:add.swf".
        media = write("中学/math.kpm", "数学\n有理数的加法\t1:add.mp4|2:add.swf\n");
    }

    @Test
    public void mediaTypesOfAPointComeFromBothPackages() {
        // The subject is passed with surrounding spaces and still matches. The result is the
        // summary type from the knowledge package followed by video and flash, one for each media
        // entry.
        ArrayList<Integer> types = KnowInterface.getMediaType(cx, pack, media, " 数学 ", "有理数的加法",
                KnowInterface.KNOW_SUMMARY);
        assertEquals(Arrays.asList(KnowInterface.KNOW_SUMMARY, KnowInterface.KNOW_VIDEO,
                KnowInterface.KNOW_FLASH), types);
        // a point with no overview and no media has no types at all
        assertNull(KnowInterface.getMediaType(cx, pack, media, "数学", "一元一次方程",
                KnowInterface.KNOW_SUMMARY));
    }

    @Test
    public void summaryIsTheTextAndSoundOfTheFirstTextPage() {
        ArrayList<KnowInterface.KnowTextSound> summary = KnowInterface.getKnowSummary(cx, pack, "数学",
                "有理数的加法", KnowInterface.KNOW_SUMMARY);
        // One entry per "|" segment, with the oldorder text removed and the "@" sound split off.
        assertEquals(2, summary.size());
        assertEquals("同号两数相加，取相同的符号", summary.get(0).text);
        assertEquals("add1.mp3", summary.get(0).soundfile);
        assertEquals("异号两数相加", summary.get(1).text);
        // by id, as KNOW_VIDEO looks points up
        assertEquals("解方程 2x=4", KnowInterface.getKnowSummary(cx, pack, "数学", "1305",
                KnowInterface.KNOW_VIDEO).get(0).text);
    }

    @Test
    public void practiceIsThereOnlyWhenThePointHasAPracticeEntry() {
        assertTrue(KnowInterface.hasPrac(cx, pack, "数学", "有理数的加法", KnowInterface.KNOW_SUMMARY));
        assertFalse(KnowInterface.hasPrac(cx, pack, "数学", "一元一次方程", KnowInterface.KNOW_SUMMARY));
        // A subject other than the package's first line gives false.
        assertFalse(KnowInterface.hasPrac(cx, pack, "语文", "有理数的加法", KnowInterface.KNOW_SUMMARY));
    }

    @Test
    public void aSoundFileNotInThePackageHasNoData() {
        // Unlike the static lookups, this is an instance method. A sound name that no page
        // references gives null.
        assertNull(new KnowInterface().getKnowTextSoundData(cx, pack, "数学", "add9.mp3"));
    }

    @Test
    public void videoInfoLooksThePointUpById() {
        KnowledgeMediaEngine.Knowledge_Media km = KnowInterface.getKnowMediaInfo(cx, pack, media, "数学",
                "1201", KnowInterface.KNOW_VIDEO);
        // The count comes from the two media entries; the name keeps only the part after "1:".
        assertEquals(2, km.nMediaCount);
        assertEquals("add.mp4", km.ptKnowledgeMediaInfoList[0].ptMediaName);
        // An id that no point has gives null rather than an empty record.
        assertNull(KnowInterface.getKnowMediaInfo(cx, pack, media, "数学", "9999", KnowInterface.KNOW_VIDEO));
    }
}
