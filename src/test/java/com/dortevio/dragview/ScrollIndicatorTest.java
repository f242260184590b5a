/*
 * Robolectric tests of ScrollIndicator, and of VerticalScrollIndicator in landscape, on a 320 dp
 * mdpi portrait screen. The dots are plain Views. Click indices and level changes are collected
 * into lists, and dots are pressed through real touch events. The tests check the highlight child,
 * the scroll offset, the text count and how indices behave after a dot is added or removed. Child
 * 1 of the screen indicator is treated as the highlight and child 2 as the count text.
 */
package com.dortevio.dragview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-port-mdpi")
public class ScrollIndicatorTest {

    private Activity activity;
    private final List<Integer> clicked = new ArrayList<Integer>();
    private final List<Integer> levels = new ArrayList<Integer>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A strip of dots 88 px apart (80 px wide, 4 px margins): six are wider than the 320 px screen. */
    private ScrollIndicator strip(int dots) {
        ScrollIndicator strip = new ScrollIndicator(activity, null);
        for (int i = 0; i < dots; i++) {
            View dot = new View(activity);
            dot.setBackgroundColor(0xff888888);
            strip.addIndicatorView(dot);
        }
        ScreenIndicator indicator = strip.getScreenIndicator();
        indicator.setOnClickIndicatorIndex(clicked::add);
        indicator.setOnLevelChange(levels::add);
        activity.setContentView(strip);
        // Idling runs the layout passes and posted work, so the dots have positions before the
        // tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return strip;
    }

    private static View sunShine(ScrollIndicator strip) {
        return strip.getScreenIndicator().getChildAt(1);
    }

    /**
     * Sends a down event and, 50 ms later, an up event at the view's centre through the root view,
     * so the normal touch-to-click path runs. For a dot at left 180 with width 80, x is 220.
     */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingADotSelectsItsScreenAndLightsIt() {
        ScrollIndicator strip = strip(6);
        assertEquals(View.VISIBLE, sunShine(strip).getVisibility());

        View dot = strip.getScreenIndicator().getIndicatorView(2);
        tap(dot);

        // One tap produces exactly one click report and one level change, both for index 2.
        assertEquals(Arrays.asList(2), clicked);
        assertEquals(Arrays.asList(2), levels);
        FrameLayout.LayoutParams light = (FrameLayout.LayoutParams) sunShine(strip).getLayoutParams();
        // The highlight reaches 2 px past each side of the dot. Dot 2 at left 180 and width 80
        // gives a margin of 178 and a width of 84.
        assertEquals(dot.getLeft() - 2, light.leftMargin);
        assertEquals(dot.getWidth() + 4, light.width);
    }

    @Test
    public void followingTheWorkSpaceScrollsTheDotIntoSight() {
        ScrollIndicator strip = strip(6);
        WorkSpace.Indicator indicator = strip.getScreenIndicator();

        // The last dot's right edge is 4 + 88 * 5 + 80 = 524, well beyond 320. The strip must
        // therefore scroll until that edge fits within its width.
        indicator.setLevel(5);
        shadowOf(Looper.getMainLooper()).idle();

        View last = strip.getScreenIndicator().getIndicatorView(5);
        assertTrue(strip.getScrollX() > 0);
        assertTrue(last.getRight() - strip.getScrollX() <= strip.getWidth());
        assertEquals(Arrays.asList(5), levels);

        indicator.setLevel(5); // the same screen again tells no one
        assertEquals(Arrays.asList(5), levels);
        indicator.setLevel(9); // past the end: the last dot
        // The list grows to two 5s, so this out-of-range call reports a change even though dot 5
        // was already current.
        assertEquals(Arrays.asList(5, 5), levels);
    }

    @Test
    public void withoutDotsTheStripCountsScreensInText() {
        ScrollIndicator strip = strip(0);
        // With no dots, level 2 of 5 shows as one-based text, "3/5".
        strip.setMaxScreenCount(5);

        strip.setLevel(2);

        TextView count = (TextView) strip.getScreenIndicator().getChildAt(2);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3/5", count.getText().toString());
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land-mdpi")
    public void inLandscapeTheDotsStandInAColumnThatScrollsDown() {
        VerticalScrollIndicator column = new VerticalScrollIndicator(activity, null);
        for (int i = 0; i < 6; i++) {
            column.addIndicatorView(new View(activity));
        }
        column.getScreenIndicator().setOnLevelChange(levels::add);
        activity.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();

        column.setLevel(5);

        // A column scrolls on the y axis instead of the x axis.
        assertTrue(column.getScrollY() > 0);
        assertEquals(Arrays.asList(5), levels);
    }

    @Test
    public void dotsAddedOrRemovedLaterAreShownAndTellTheirPlace() {
        ScrollIndicator strip = strip(0);
        strip.setMaxScreenCount(3);
        for (int i = 0; i < 3; i++) {
            strip.addIndicatorView(new View(activity));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Dots added after the strip is shown still make child 0 visible.
        assertEquals(View.VISIBLE, strip.getScreenIndicator().getChildAt(0).getVisibility());

        // After dot 1 is removed, the former dot 2 is at index 1 and reports 1 when tapped, so
        // indices follow the current order.
        strip.removeIndecatorView(strip.getScreenIndicator().getIndicatorView(1));
        shadowOf(Looper.getMainLooper()).idle();
        tap(strip.getScreenIndicator().getIndicatorView(1));

        assertEquals(Arrays.asList(1), clicked);
    }
}
