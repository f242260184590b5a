package com.dortevio.penwriterlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.recognize.OnRecognizeListener;
import com.hanwang.FreeStylus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Strokes written on a PenRecogView go to the device's recognizer; the listener gets what it
 * recognized. The recognizer is the device's, so here a shadow answers for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PenRecogViewTest.ShadowFreeStylus.class, instrumentedPackages = "com.hanwang")
public class PenRecogViewTest {

    @Implements(FreeStylus.class)
    public static class ShadowFreeStylus {
        static short[] sPoints;

        @Implementation
        protected static void Recognize(short[] points) {
            sPoints = points.clone();
        }

        /** Two candidates, UTF-16, each ended by a 0 character. */
        @Implementation
        protected static int GetResult(int maxCount, byte[] result) {
            byte[] candidates = "十\u0000干\u0000".getBytes(Charset.forName("UTF-16BE"));
            System.arraycopy(candidates, 0, result, 0, candidates.length);
            return 2;
        }
    }

    private final List<String> mCalls = new ArrayList<String>();
    private short[] mCodes;
    private Path[] mWordPath;

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void strokesGoToRecognizerAndListenerGetsItsCandidates() {
        PenRecogView view = Stylus.attach(new PenRecogView(RuntimeEnvironment.getApplication()));
        view.setUsePressStrokeStrickly();
        view.setOnRecognizeListener(new OnRecognizeListener() {
            @Override
            public void onRecogTemp(String[] recogResult, Path[] wordPath) {
                mCalls.add("temp " + String.join(",", recogResult));
            }

            @Override
            public void onRecogFinish(String[] recogResult, Path[] wordPath, short[] recogCodes) {
                mCalls.add("finish " + String.join(",", recogResult));
                mCodes = recogCodes;
                mWordPath = wordPath;
            }
        });

        Stylus.line(view, MotionEvent.TOOL_TYPE_STYLUS, 100, 200, 300, 200);
        idleFor(PenRecogView.RECOG_FINISH_DELAY - 200);
        // a second stroke before the pen rests: the character goes on
        Stylus.line(view, MotionEvent.TOOL_TYPE_STYLUS, 200, 100, 200, 300);
        idleFor(PenRecogView.RECOG_FINISH_DELAY - 200);
        assertEquals("[temp 十,干, temp 十,干]", mCalls.toString());

        // the recognizer got both strokes: x, y pairs, (-1, 0) after each, (-1, -1) at the end
        short[] points = ShadowFreeStylus.sPoints;
        assertEquals(100, points[0]);
        assertEquals(200, points[1]);
        int strokeEnds = 0;
        int i = 0;
        while (!(points[i] == -1 && points[i + 1] == -1)) {
            if (points[i] == -1 && points[i + 1] == 0) {
                strokeEnds++;
            }
            i += 2;
        }
        assertEquals(2, strokeEnds);
        assertEquals(200, points[i - 4]);
        assertEquals(300, points[i - 3]);

        idleFor(300);
        assertEquals("[temp 十,干, temp 十,干, finish 十,干]", mCalls.toString());
        assertArrayEquals(new short[]{'十', '干'}, mCodes);
        RectF bounds = new RectF();
        mWordPath[0].computeBounds(bounds, true);
        assertTrue(bounds.toString(), bounds.left < 101 && bounds.right > 299
                && bounds.top < 101 && bounds.bottom > 299);
        // cleared for the next character
        assertTrue(view.isEmpty());
    }
}
