/*
 * Places text boxes with a pen tap in text mode and pictures with insertPic, then checks the nodes
 * that land on the page. Text typed into the selection frame's text box view goes into the
 * TextBoxNode when the selection is cleared, and a single undo takes the typed text back out. A
 * tap near the page edge adds no box. An inserted picture is scaled down, centred, left selected,
 * and removed again by undo.
 */
package com.dortevio.penwriterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dortevio.penwriterlib.node.PictureNode;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.node.common.AbsNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Text boxes placed with the pen and typed into, and pictures put on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TextBoxAndPictureTest {
    private PenWriterView mView;

    @Before
    public void setUp() {
        mView = Stylus.attach(new PenWriterView(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void penTapInTextModeAddsTextBoxThatKeepsTypedText() {
        mView.setTextMode(true);
        Stylus.stroke(mView, MotionEvent.TOOL_TYPE_STYLUS, 400, 600);

        AbsNode[] nodes = mView.getPage().getRootNode().getChildArr();
        TextBoxNode box = (TextBoxNode) nodes[0];
        // 400 x 400 (density 1) from 20 px up and left of the tap, cut at the page's edges
        assertEquals(new Rect(380, 580, 780, 980), box.getRect());
        assertEquals(View.VISIBLE, mView.getSelectedView().getTextBoxView().getVisibility());

        mView.getSelectedView().getTextBoxView().setText("hello pen");
        mView.clearSelected();
        // The typed text reaches the node once the selection is cleared.
        assertEquals("hello pen", box.getText());
        assertTrue(box.isVisible());

        mView.undo();
        // One undo returns the box to its empty text.
        assertEquals("", box.getText());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void reselectingAnUnchangedTextBoxAddsNoUndoStep() {
        mView.setTextMode(true);
        Stylus.stroke(mView, MotionEvent.TOOL_TYPE_STYLUS, 100, 100);
        TextBoxNode box = (TextBoxNode) mView.getPage().getRootNode().getChildArr()[0];
        mView.getSelectedView().getTextBoxView().setText("hello pen");
        mView.clearSelected();

        mView.setTextMode(false);
        mView.setSelectMode(true);
        // The select line runs from (10, 10) to (790, 990), across nearly the whole page, so it
        // takes in the box wherever it was placed.
        Stylus.line(mView, MotionEvent.TOOL_TYPE_STYLUS, 10, 10, 790, 990);
        assertTrue(mView.getSelectedView().getTextBoxView().isShown());
        mView.clearSelected();

        mView.undo();
        // A single undo still clears the text, so reselecting the unchanged box added no step
        // ahead of it.
        assertEquals("", box.getText());
    }

    @Test
    public void tapNearPageEdgeAddsNoTextBox() {
        mView.setTextMode(true);
        // A tap at x = 770, 30 px from the right edge, must add no box.
        Stylus.stroke(mView, MotionEvent.TOOL_TYPE_STYLUS, Stylus.WIDTH - 30, 600);

        assertTrue(mView.isEmpty());
    }

    @Test
    public void insertedPictureIsFittedIntoPageAndCentred() {
        Bitmap picture = Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888);

        assertTrue(mView.insertPic(picture));

        PictureNode node = (PictureNode) mView.getPage().getRootNode().getChildArr()[0];
        assertSame(picture, node.getBitmap());
        // at most two thirds of 800 x 1000, keeping 4:1: 532 x 133, centred (on whole pixels)
        assertEquals(new RectF(134, 432.5f, 666, 565.5f), node.getRectF());
        assertTrue(mView.isSelectedNow());

        mView.undo();
        // Undo removes the picture and leaves the page empty.
        assertTrue(mView.isEmpty());
    }
}
