package com.dortevio.penwriterlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

/**
 * Pen input for the pen writer tests: stylus (or eraser) events, and a laid-out page to take them.
 */
final class Stylus {
    static final int WIDTH = 800;
    static final int HEIGHT = 1000;

    private Stylus() {
    }

    static <T extends PenWriterView> T attach(T view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view, new ViewGroup.LayoutParams(WIDTH, HEIGHT));
        idle();
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MotionEvent event(int toolType, int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        properties[0].id = 0;
        properties[0].toolType = toolType;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[0].pressure = 0.5f;
        return MotionEvent.obtain(0, 0, action, 1, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_STYLUS, 0);
    }

    /**
     * A gesture of the tool through the points: down at the first, moves, up at the last. Events go
     * through dispatchTouchEvent, so the page's children (the selection's corner buttons) see them
     * first, as on the device.
     */
    static void stroke(PenWriterView view, int toolType, float... xy) {
        view.dispatchTouchEvent(event(toolType, MotionEvent.ACTION_DOWN, xy[0], xy[1]));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(event(toolType, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]));
        }
        view.dispatchTouchEvent(event(toolType, MotionEvent.ACTION_UP, xy[xy.length - 2],
                xy[xy.length - 1]));
        idle();
    }

    /** A straight pen line in 20 steps. */
    static void line(PenWriterView view, int toolType, float x0, float y0, float x1, float y1) {
        float[] xy = new float[42];
        for (int i = 0; i <= 20; i++) {
            xy[2 * i] = x0 + (x1 - x0) * i / 20;
            xy[2 * i + 1] = y0 + (y1 - y0) * i / 20;
        }
        stroke(view, toolType, xy);
    }
}
