/*
 * Saves a PenWriterView page holding a stroke, a text box and a picture, loads it into a fresh
 * view, and compares node types, ids, rects and content. It also checks thumbnails and files that
 * are missing, cut short or not zips. Each test gets a new view prepared by Stylus.attach and a
 * base path in a TemporaryFolder. save and load take that path without an extension, and the file
 * on disk is the path plus ".pg". Drawing is checked through the Robolectric shadow description of
 * a bitmap, where "Path" shows that strokes were drawn onto it.
 */
package com.dortevio.penwriterlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.node.PictureNode;
import com.dortevio.penwriterlib.node.StrokeNode;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.node.common.AbsNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;

/**
 * Pages saved to ".pg" files and loaded back, thumbnails of them, and files that can't be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFileTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private PenWriterView mView;
    private String mPath;

    @Before
    public void setUp() {
        mView = Stylus.attach(new PenWriterView(RuntimeEnvironment.getApplication()));
        mPath = new File(mFolder.getRoot(), "page").getPath();
    }

    private static String longText() {
        // long and varied, so the zip hands it back in several pieces
        Random random = new Random(7);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4000; i++) {
            text.append((char) ('a' + random.nextInt(26)));
        }
        return text.toString();
    }

    private void writeSomething() {
        mView.setPenColor(Color.RED);
        Stylus.line(mView, MotionEvent.TOOL_TYPE_STYLUS, 100, 100, 300, 140);
        mView.insertTextBox(longText(), new RectF(50, 400, 450, 600), TextBoxNode.BG_NORMAL);
        Bitmap picture = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, Color.GREEN);
        picture.setPixel(3, 1, Color.BLUE);
        // The 4 by 2 picture has a green pixel at one corner and a blue one at the opposite
        // corner. Both are read back after loading.
        mView.insertPic(picture, 500, 700, 80, 40);
        mView.clearSelected();
    }

    @Test
    public void savedPageLoadsIntoFreshViewWithSameContent() {
        writeSomething();
        AbsNode[] saved = mView.getPage().getRootNode().getChildArr();

        assertTrue(mView.save(mPath));
        assertTrue(new File(mPath + ".pg").isFile());
        // A successful save clears the modified flag.
        assertFalse(mView.isModified());

        PenWriterView fresh = Stylus.attach(new PenWriterView(RuntimeEnvironment.getApplication()));
        assertTrue(fresh.load(mPath));
        AbsNode[] loaded = fresh.getPage().getRootNode().getChildArr();
        // Nodes must come back in the saved order, stroke then text box then picture, and are
        // matched index by index.
        assertEquals(saved.length, loaded.length);
        for (int i = 0; i < saved.length; i++) {
            assertEquals(saved[i].getType(), loaded[i].getType());
            assertEquals(saved[i].getId(), loaded[i].getId());
            assertEquals(saved[i].getRect(), loaded[i].getRect());
        }
        StrokeNode stroke = (StrokeNode) loaded[0];
        assertEquals(Color.RED, stroke.getColor());
        // The stroke's x points must match exactly, with a tolerance of 0.
        assertArrayEquals(((StrokeNode) saved[0]).getXPoints(), stroke.getXPoints(), 0f);
        assertEquals(longText(), ((TextBoxNode) loaded[1]).getText());
        Bitmap picture = ((PictureNode) loaded[2]).getBitmap();
        assertEquals(Color.GREEN, picture.getPixel(0, 0));
        assertEquals(Color.BLUE, picture.getPixel(3, 1));
        assertFalse(fresh.isModified());
        // new nodes get ids the loaded ones don't have
        assertEquals(saved.length, fresh.getPage().getRootNode().createUniqueId());
        // the loaded page shows in the fresh view
        String shown = shadowOf(fresh.getThumbnail()).getDescription();
        assertTrue(shown, shown.contains("Path"));
    }

    @Test
    public void thumbnailOfSavedPageHasAskedSize() {
        writeSomething();
        assertTrue(mView.save(mPath));

        // The static getThumbnail reads the file at the base path and renders it at the asked 200
        // by 250 size.
        Bitmap thumbnail = PenWriterView.getThumbnail(mPath, 200, 250);

        assertEquals(200, thumbnail.getWidth());
        assertEquals(250, thumbnail.getHeight());
        String drawn = shadowOf(thumbnail).getDescription();
        assertTrue(drawn, drawn.contains("Path"));
    }

    @Test
    public void missingFileLoadsNothing() {
        Stylus.line(mView, MotionEvent.TOOL_TYPE_STYLUS, 100, 100, 300, 100);

        // Loading a missing file fails, yields no thumbnail, and keeps the one stroke already on
        // the page.
        assertFalse(mView.load(mPath));
        assertNull(PenWriterView.getThumbnail(mPath, 200, 250));
        assertEquals(1, mView.getPage().getRootNode().getChildCount());
    }

    @Test
    public void brokenFilesLeavePageAsItWas() throws Exception {
        writeSomething();
        assertTrue(mView.save(mPath));
        Stylus.line(mView, MotionEvent.TOOL_TYPE_STYLUS, 100, 800, 300, 800);
        AbsNode[] before = mView.getPage().getRootNode().getChildArr();

        // cut short in the middle of the page data
        RandomAccessFile cut = new RandomAccessFile(mPath + ".pg", "rw");
        // Halving the length cuts the file in the middle of its data. The load must fail and leave
        // the node array element-for-element as it was.
        cut.setLength(cut.length() / 2);
        cut.close();
        assertFalse(mView.load(mPath));
        assertArrayEquals(before, mView.getPage().getRootNode().getChildArr());

        // not a zip at all
        FileOutputStream out = new FileOutputStream(mPath + ".pg");
        // Plain text in place of a zip must also fail to load and give no thumbnail.
        out.write("no page here".getBytes("UTF-8"));
        out.close();
        assertFalse(mView.load(mPath));
        assertNull(PenWriterView.getThumbnail(mPath, 200, 250));
        assertArrayEquals(before, mView.getPage().getRootNode().getChildArr());
        // what was written before still undoes
        mView.undo();
        // Undo still removes the stroke drawn after saving, so the failed loads left the undo
        // history usable.
        assertEquals(before.length - 1, mView.getPage().getRootNode().getChildCount());
    }
}
