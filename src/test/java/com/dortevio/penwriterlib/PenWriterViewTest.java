/*
 * Drives a PenWriterView, laid out by Stylus at 800 x 1000, with pen, eraser and finger gestures,
 * then checks the top-level nodes of the page's root node. Pen strokes add StrokeNode children in
 * writing order, and eraser lines remove only the nodes they cross. Undo, redo and clear move the
 * page between these states. Each test gets a fresh view from setUp, and its listener appends to
 * mEvents, so the order of the page's empty and non-empty changes can be asserted as one string.
 * The finger tests move Robolectric's system clock between events to reach or miss a long press.
 * The last test draws the view into a real bitmap to see the page's writing.
 */
package com.dortevio.penwriterlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.node.StrokeNode;
import com.dortevio.penwriterlib.node.common.AbsNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Writing, erasing, undo and redo on a page driven with pen events.
 */
@RunWith(RobolectricTestRunner.class)
public class PenWriterViewTest {
    /**
     * Stylus tool type for writing gestures; the eraser and finger tests pass their own tool types
     * instead.
     */
    private static final int PEN = MotionEvent.TOOL_TYPE_STYLUS;

    private PenWriterView mView;
    /**
     * Each callback appends its word and a space, so "notEmpty clear " means the page became
     * non-empty and was then emptied.
     */
    private final StringBuilder mEvents = new StringBuilder();

    @Before
    public void setUp() {
        // attach sets the view in a set-up activity at Stylus.WIDTH x Stylus.HEIGHT and idles the
        // main looper, so the first touch event already reaches a sized view.
        mView = Stylus.attach(new PenWriterView(RuntimeEnvironment.getApplication()));
        mView.setOnPenWriterListener(new PenWriterView.OnPenWriterListener() {
            @Override
            public void onSetNotEmpty() {
                mEvents.append("notEmpty ");
            }

            @Override
            public void onClear() {
                mEvents.append("clear ");
            }
        });
    }

    @Test
    public void penStrokeBecomesNodeAndShows() {
        Stylus.line(mView, PEN, 100, 100, 300, 140);

        // getChildArr is taken as the page's top-level nodes in writing order; the tests compare
        // these arrays element by element with assertArrayEquals.
        AbsNode[] nodes = mView.getPage().getRootNode().getChildArr();
        assertEquals(1, nodes.length);
        StrokeNode stroke = (StrokeNode) nodes[0];
        Rect rect = stroke.getRect();
        // The rect must strictly enclose both endpoints on all four sides; a rect of the bare
        // centre line, with left exactly 100 and top exactly 100, would fail.
        assertTrue(rect.toString(), rect.left < 100 && rect.right > 300
                && rect.top < 100 && rect.bottom > 140);
        assertEquals(mView.getPen().getColor(), stroke.getColor());
        assertTrue(mView.isModified());
        // Only one notEmpty is expected, from the first stroke on the empty page.
        assertEquals("notEmpty ", mEvents.toString());
        // the page's cache, as the view draws it, holds the stroke's outline
        String shown = shadowOf(mView.getThumbnail()).getDescription();
        // Under Robolectric's legacy graphics a bitmap records its drawing calls as text, so the
        // word Path shows that an outline was drawn into the thumbnail.
        assertTrue(shown, shown.contains("Path"));
    }

    @Test
    public void eraserRemovesCrossedStrokeOnlyAndUndoPutsItBackInPlace() {
        // Three horizontal strokes 200 px apart; the eraser line below runs at x = 200 from y 250
        // to 350, so it crosses only the middle one at y = 300.
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        Stylus.line(mView, PEN, 100, 300, 300, 300);
        Stylus.line(mView, PEN, 100, 500, 300, 500);
        AbsNode[] written = mView.getPage().getRootNode().getChildArr();

        Stylus.line(mView, MotionEvent.TOOL_TYPE_ERASER, 200, 250, 200, 350);
        assertArrayEquals(new AbsNode[]{written[0], written[2]},
                mView.getPage().getRootNode().getChildArr());

        // Undo must put the erased node back at index 1, between the other two, not at the end.
        mView.undo();
        assertArrayEquals(written, mView.getPage().getRootNode().getChildArr());
        mView.redo();
        assertArrayEquals(new AbsNode[]{written[0], written[2]},
                mView.getPage().getRootNode().getChildArr());
    }

    @Test
    public void eraseModeTurnsPenIntoEraser() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        // In erase mode a stylus event acts as the eraser; the vertical line crosses the stroke at
        // (200, 100).
        mView.setEraseMode(true);
        Stylus.line(mView, PEN, 200, 50, 200, 150);

        assertTrue(mView.isEmpty());
        // Erasing the only node fires clear, after the notEmpty of the first stroke.
        assertEquals("notEmpty clear ", mEvents.toString());
    }

    @Test
    public void undoAndRedoStepThroughWriting() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        Stylus.line(mView, PEN, 100, 300, 300, 300);
        AbsNode[] written = mView.getPage().getRootNode().getChildArr();

        // Trace: two strokes give one notEmpty, two undos empty the page (clear), and one redo
        // brings back the first stroke (notEmpty again).
        mView.undo();
        mView.undo();
        assertTrue(mView.isEmpty());
        mView.redo();
        assertArrayEquals(new AbsNode[]{written[0]}, mView.getPage().getRootNode().getChildArr());
        assertEquals("notEmpty clear notEmpty ", mEvents.toString());

        // writing after an undo drops what could be redone
        Stylus.line(mView, PEN, 100, 500, 300, 500);
        // The new stroke has emptied the redo list, so this redo adds nothing: the first stroke
        // plus the new one make 2.
        mView.redo();
        assertEquals(2, mView.getPage().getRootNode().getChildCount());
    }

    @Test
    public void clearEmptiesPageAndUndoBringsItBack() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        Stylus.line(mView, PEN, 100, 300, 300, 300);
        AbsNode[] written = mView.getPage().getRootNode().getChildArr();

        // Clear is one undo step: a single undo restores both nodes in their order.
        mView.clear();
        assertTrue(mView.isEmpty());
        mView.undo();
        assertArrayEquals(written, mView.getPage().getRootNode().getChildArr());
    }

    @Test
    public void penOnUnwritablePageWritesNothing() {
        // With the page not writable, the pen line leaves it empty.
        mView.setWritable(false);
        Stylus.line(mView, PEN, 100, 100, 300, 100);

        assertTrue(mView.isEmpty());
    }

    // the touch handlers read System.currentTimeMillis, which follows Robolectric's clock only in
    // instrumented classes
    @Test
    @Config(instrumentedPackages = "com.dortevio.penwriterlib.touchhandler")
    public void fingerHeldOnStrokeSelectsIt() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        // The finger no longer writes, so its events go to the gesture handling instead of making
        // a stroke.
        mView.setFingerWritable(false);
        int finger = MotionEvent.TOOL_TYPE_FINGER;

        // Down on the stroke, 900 ms pass, then a move of 1 px; the two tests below differ only in
        // how far and when the finger moves.
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_DOWN, 200, 100));
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_MOVE, 201, 100));
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_UP, 201, 100));

        assertTrue(mView.isSelectedNow());
        assertTrue(mView.getPage().getRootNode().getChildArr()[0].isSelected());
    }

    @Test
    @Config(instrumentedPackages = "com.dortevio.penwriterlib.touchhandler")
    public void fingerMovedAwayBeforeLongClickSelectsNothing() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        mView.setFingerWritable(false);
        int finger = MotionEvent.TOOL_TYPE_FINGER;

        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_DOWN, 200, 100));
        // A 20 px move before any time passes; the later 1 px move after 900 ms still must not
        // select.
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_MOVE, 220, 100));
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_MOVE, 221, 100));
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_UP, 221, 100));

        assertFalse(mView.isSelectedNow());
    }

    @Test
    @Config(instrumentedPackages = "com.dortevio.penwriterlib.touchhandler")
    public void fingerHeldThenMovedAwaySelectsNothing() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        mView.setFingerWritable(false);
        int finger = MotionEvent.TOOL_TYPE_FINGER;

        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_DOWN, 200, 100));
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        // Held for 900 ms, but the first move after the wait lands 40 px away.
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_MOVE, 240, 100));
        mView.dispatchTouchEvent(Stylus.event(finger, MotionEvent.ACTION_UP, 240, 100));

        assertFalse(mView.isSelectedNow());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageSetOnTheViewShowsItsWriting() {
        Stylus.line(mView, PEN, 100, 100, 300, 100);
        Page written = mView.getPage();
        // Setting an empty Page and then the written one again checks that the view shows
        // whichever page is set.
        mView.setPage(new Page());
        mView.setPage(written);

        // NATIVE graphics mode draws real pixels: (200, 100) lies on the stroke and (200, 500) on
        // blank page, so the two pixels must differ.
        Bitmap shown = Bitmap.createBitmap(Stylus.WIDTH, Stylus.HEIGHT, Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(shown));
        assertTrue(shown.getPixel(200, 100) != shown.getPixel(200, 500));
    }
}
