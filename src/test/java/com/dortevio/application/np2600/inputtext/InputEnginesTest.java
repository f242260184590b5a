package com.dortevio.application.np2600.inputtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dortevio.penwriterlib.PenRecogViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The input-method engines over their native libraries, which the device has and this machine
 * does not: Robolectric's instrumentation of their package (robolectric.properties) stands in for
 * them (no library is loaded, and a native call gives 0 or null), and ShadowKoreaTest for the
 * Korean one.
 */
@RunWith(RobolectricTestRunner.class)
public class InputEnginesTest {

    @Test
    public void enginesWithoutTheirDataOfferNoCandidate() {
        assertTrue(PinYinTest.getWord('a').isEmpty());
        assertFalse(PinYinTest.init(0, new String[] { "/no/such/dict.bin" }, new int[] { 0 }));
        assertTrue(PinYinTest.getstr("ni".getBytes()).isEmpty());
        assertNull(BiHua.getResult(3));
        assertNull(new BuShou().getStroke(3));
        assertNull(new BuShou().getStroke(19));
        assertNull(JapanTest.getResultStr());
        assertEquals("", KoreaTest.getOutPut());
        assertEquals("", KoreaTest.getInPut());
    }

    /** A pad on screen whose results go to results, with one stroke written and the pen lifted. */
    private static HandWrite padWithAStroke(final List<String> results) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HandWrite pad = new HandWrite(activity);
        activity.setContentView(pad, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        pad.setCallback(new HandWrite.HWCallback() {
            @Override
            public void getResultStr(String str) {
                results.add(str);
            }
        });

        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 80, 0));
        return pad;
    }

    @Test
    public void handWritingIsRecognizedAfterThePauseAndGivesNoResult() {
        final List<String> results = new ArrayList<String>();
        HandWrite pad = padWithAStroke(results);
        assertTrue(pad.isEnabled());

        // one second after the pen is lifted the strokes go to the recognizer, which finds nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(pad.isEnabled());
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(pad.isEnabled());
    }

    @Test
    @Config(shadows = PenRecogViewTest.ShadowFreeStylus.class, instrumentedPackages = "com.hanwang")
    public void recognizedCandidatesReachTheCallbackWithoutTheBuffersPadding() {
        final List<String> results = new ArrayList<String>();
        padWithAStroke(results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // the recognizer's two candidates, each ended by a 0 character, then nothing
        assertEquals(1, results.size());
        assertEquals("十\u0000干", results.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokesAreDrawnInTheSettingsPenWidthAndColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentValues pen = new ContentValues();
        pen.put("sys_xtkd", 1); // the middle width: 4 px
        pen.put("sys_xtys", Color.BLUE);
        activity.getContentResolver().update(
                Uri.parse("content://com.android.settings.dataprovider.DataProvider/SYS_TABLE"), pen, null, null);
        HandWrite pad = new HandWrite(activity);
        activity.setContentView(pad, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        pad.setDataPath(null);

        long t = SystemClock.uptimeMillis();
        for (int y : new int[] { 40, 150 }) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
            for (int x = 60; x <= 180; x += 40) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 180, y, 0));
        }
        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(shown));
        int inked = 0;
        for (int y = 0; y < 200; y++) {
            if ((shown.getPixel(100, y) >>> 24) > 0x80) {
                assertEquals(Color.BLUE, shown.getPixel(100, y));
                inked++;
            }
        }
        assertEquals(8, inked); // two lines, 4 px each
    }
}
