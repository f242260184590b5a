/*
 * Selects one written stroke by turning on select mode and drawing a pen line around it, then
 * works on the selection frame that getSelectedView returns. Corner touch points come from the
 * frame's translation, taken as its top left on the page, and its pivot, taken as its centre. The
 * tests use the top left corner to delete, the bottom left to rotate and the bottom right to
 * scale, and a drag inside moves the selection. Results are read from the node's rect after
 * clearSelected, and undo must restore them. Cancelled gestures and a pen outside the frame must
 * leave the nodes as they were.
 */
package com.dortevio.penwriterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dortevio.penwriterlib.node.common.AbsNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A selection made with the pen, then moved, turned, resized and deleted through its frame.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    private static final int PEN = MotionEvent.TOOL_TYPE_STYLUS;

    private PenWriterView mView;
    /**
     * Selection frame; its translation is read as its top left on the page and added to its size
     * or pivot to find corners and centre.
     */
    private View mFrame;

    @Before
    public void setUp() {
        mView = Stylus.attach(new PenWriterView(RuntimeEnvironment.getApplication()));
        mFrame = mView.getSelectedView();
    }

    /**
     * Writes the line, switches to select mode and draws a diagonal from 30 px above-left to 30 px
     * below-right of its box; for (100, 100, 300, 300) that runs from (70, 70) to (330, 330). The
     * first selected node is returned.
     */
    private AbsNode selectLine(float x0, float y0, float x1, float y1) {
        Stylus.line(mView, PEN, x0, y0, x1, y1);
        mView.setSelectMode(true);
        Stylus.line(mView, PEN, Math.min(x0, x1) - 30, Math.min(y0, y1) - 30,
                Math.max(x0, x1) + 30, Math.max(y0, y1) + 30);
        assertTrue(mView.isSelectedNow());
        return mView.getPage().getRootNode().getSelectedNodeList().get(0);
    }

    private float frameLeft() {
        return mFrame.getTranslationX();
    }

    private float frameTop() {
        return mFrame.getTranslationY();
    }

    @Test
    public void draggingInsideSelectionMovesItsNodes() {
        AbsNode node = selectLine(100, 100, 300, 300);
        Rect before = new Rect(node.getRect());

        // The drag starts inside the frame at (200, 200) and ends at (250, 260), so the node
        // should shift by (50, 60).
        Stylus.line(mView, PEN, 200, 200, 250, 260);
        mView.clearSelected();

        Rect expected = new Rect(before);
        expected.offset(50, 60);
        assertEquals(expected, node.getRect());
        // Once the selection is cleared, the moved node must be visible on the page.
        assertTrue(node.isVisible());
        mView.undo();
        assertEquals(before, node.getRect());
    }

    @Test
    public void rotateCornerTurnsSelectionAroundItsCentre() {
        AbsNode node = selectLine(100, 200, 300, 200);
        // Frame centre on the page: translation plus pivot.
        float cx = frameLeft() + mFrame.getPivotX();
        float cy = frameTop() + mFrame.getPivotY();
        // the rotate corner is the frame's bottom left; drag it a quarter turn around the centre
        float x0 = frameLeft() + 5;
        float y0 = frameTop() + mFrame.getHeight() - 5;
        // Turns the corner a quarter turn about the centre, (dx, dy) to (-dy, dx); a corner 10 px
        // left and 20 px below the centre ends 20 px left and 10 px above it.
        float x1 = cx - (y0 - cy);
        float y1 = cy + (x0 - cx);
        // The middle point lies 40 px below the midpoint of start and end, so the drag bends
        // instead of crossing the centre.
        Stylus.stroke(mView, PEN, x0, y0, (x0 + x1) / 2, (y0 + y1) / 2 + 40, x1, y1);
        mView.clearSelected();

        Rect rect = node.getRect();
        // The 200 px horizontal line turned a quarter becomes vertical: under 10 px wide, over 195
        // px tall, with its centre kept within 2 px.
        assertTrue(rect.toString(), rect.width() < 10 && rect.height() > 195);
        assertEquals(cx, rect.exactCenterX(), 2);
        assertEquals(cy, rect.exactCenterY(), 2);
    }

    @Test
    public void rotateCornerLiftedStraightBelowCentreTurnsToThatAngle() {
        selectLine(100, 200, 300, 200);
        float cx = frameLeft() + mFrame.getPivotX();
        float cy = frameTop() + mFrame.getPivotY();
        float x0 = frameLeft() + 5;
        float y0 = frameTop() + mFrame.getHeight() - 5;
        // straight below the centre is 90 degrees, the corner is at atan2(y0 - cy, x0 - cx)
        float expected = 90 - (float) Math.toDegrees(Math.atan2(y0 - cy, x0 - cx));
        // Only two points: down on the corner, one move to 100 px straight below the centre, and
        // up there.
        Stylus.stroke(mView, PEN, x0, y0, cx, cy + 100);

        assertEquals(expected, mFrame.getRotation(), 1);
    }

    @Test
    public void scaleCornerResizesSelection() {
        AbsNode node = selectLine(100, 100, 300, 300);
        int width = node.getRect().width();
        // the scale corner is the frame's bottom right; dragging it makes the frame's inside
        // (frame less its border bands) twice as big
        float x0 = frameLeft() + mFrame.getWidth() - 5;
        float y0 = frameTop() + mFrame.getHeight() - 5;
        // The frame width less two border bands of 11 px each is the inside width; dragging the
        // corner by that much doubles the inside.
        float grow = mFrame.getWidth() - 2 * 11;
        Stylus.line(mView, PEN, x0, y0, x0 + grow, y0 + grow);
        mView.clearSelected();

        // The node doubles in both sides within 3 px; undo brings the width back within 1 px.
        assertEquals(2 * width, node.getRect().width(), 3);
        assertEquals(2 * width, node.getRect().height(), 3);
        mView.undo();
        assertEquals(width, node.getRect().width(), 1);
    }

    @Test
    public void deleteCornerDeletesSelectionUndoably() {
        AbsNode node = selectLine(100, 100, 300, 300);

        // A single-point gesture 5 px inside the top left corner is a tap on the delete corner.
        Stylus.stroke(mView, PEN, frameLeft() + 5, frameTop() + 5);

        assertTrue(mView.isEmpty());
        assertFalse(mView.isSelectedNow());
        mView.undo();
        // Undo brings back the same node object as the first child, not a copy.
        assertEquals(node, mView.getPage().getRootNode().getChildArr()[0]);
        assertTrue(node.isVisible());
    }

    @Test
    public void penLeavingDeleteCornerBeforeLiftDeletesNothing() {
        selectLine(100, 100, 300, 300);

        // Down on the delete corner but lifted 120 px further in, so nothing is deleted.
        Stylus.stroke(mView, PEN, frameLeft() + 5, frameTop() + 5, frameLeft() + 120,
                frameTop() + 120);

        assertEquals(1, mView.getPage().getRootNode().getChildCount());
    }

    @Test
    public void penOutsideSelectionDropsIt() {
        AbsNode node = selectLine(100, 100, 300, 300);

        // The line at y = 800 lies well outside the frame around the selected stroke.
        Stylus.line(mView, PEN, 600, 800, 700, 800);

        assertFalse(mView.isSelectedNow());
        assertFalse(node.isSelected());
        assertTrue(node.isVisible());
        // that gesture only dropped the selection; it wrote nothing
        assertEquals(1, mView.getPage().getRootNode().getChildCount());
    }

    /** A pen gesture that the system cancels after one move. */
    private void cancelled(float x0, float y0, float x1, float y1) {
        // Down, one move, then ACTION_CANCEL instead of up; idling lets any posted work run before
        // the checks.
        mView.dispatchTouchEvent(Stylus.event(PEN, MotionEvent.ACTION_DOWN, x0, y0));
        mView.dispatchTouchEvent(Stylus.event(PEN, MotionEvent.ACTION_MOVE, x1, y1));
        mView.dispatchTouchEvent(Stylus.event(PEN, MotionEvent.ACTION_CANCEL, x1, y1));
        Stylus.idle();
    }

    @Test
    public void cancelledDragsLeaveTheSelectionAsItWas() {
        AbsNode node = selectLine(100, 100, 300, 300);
        Rect before = new Rect(node.getRect());
        float left = frameLeft();
        float top = frameTop();
        // The layout width is the frame's size, which a scale drag would change.
        int width = mFrame.getLayoutParams().width;

        cancelled(200, 200, 250, 260);
        cancelled(frameLeft() + 5, frameTop() + mFrame.getHeight() - 5, 400, 600); // rotate corner
        cancelled(frameLeft() + mFrame.getWidth() - 5, frameTop() + mFrame.getHeight() - 5,
                600, 600); // scale corner

        // After three cancelled drags the frame keeps its place, no rotation and its width; a pen
        // line outside then drops the selection with the node's rect unchanged.
        assertEquals(left, frameLeft(), 0);
        assertEquals(top, frameTop(), 0);
        assertEquals(0, mFrame.getRotation(), 0);
        assertEquals(width, mFrame.getLayoutParams().width);
        Stylus.line(mView, PEN, 600, 800, 700, 800);
        assertFalse(mView.isSelectedNow());
        assertEquals(before, node.getRect());
    }

    /** How many pixels of the view, drawn alone, are not transparent. */
    private static int inked(View view) {
        // Draws only this view into a bitmap of its own size; a pixel counts as inked when it is
        // not 0, that is, not fully transparent black.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearedSelectionLeavesNothingInItsSnapshot() {
        selectLine(100, 100, 300, 300);
        // The frame's internal view holds the selection's drawn snapshot, so it has ink while the
        // stroke is selected.
        View snapshot = mView.getSelectedView().getInternalView();
        assertTrue(inked(snapshot) > 0);

        mView.clearSelected();
        // After clearSelected that snapshot draws nothing.
        assertEquals(0, inked(snapshot));
    }
}
