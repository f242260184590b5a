/*
 * Checks ParticleLayout, ParticleLayoutCustom and the ParticleSystem and RandomParticleFactory
 * behind them. It covers making and stopping particles of a class, drawing children through the
 * particle pass, taps reaching children, and cleanup when the window hides or a draw callback
 * throws. Particles of every system sit in the static ParticleSystem.GItemList. For that reason
 * setUp empties the list before each test, and the particles helper counts entries by class number
 * across the whole list. tearDown takes the activity down to destroy so attached layouts are
 * detached before the next test.
 */
package com.dortevio.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ParticleLayoutTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        new ParticleSystem().clear(); // the particles of every layout share one static list
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // detaching stops the update thread
    }

    /** A button that counts how often it is drawn and clicked. */
    private static class Content extends Button {
        int draws;
        int clicks;

        Content(android.content.Context context) {
            super(context);
            // Clicks are counted through the listener, so a tap can be shown to reach the child
            // under the particles.
            setOnClickListener(v -> clicks++);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            draws++;
        }
    }

    private static int particles(int classNum) {
        int n = 0;
        for (Item item : ParticleSystem.GItemList) {
            if (item.getClassNum() == classNum) {
                n++;
            }
        }
        return n;
    }

    private static void tap(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        target.dispatchTouchEvent(down);
        target.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    private static void draw(View view) {
        // Math.max keeps the bitmap at least 1 by 1, because Bitmap.createBitmap rejects a zero
        // width or height from a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    @Test
    public void starsFallOverTheContentAndTheContentStillTakesTaps() {
        ParticleLayout layout = new ParticleLayout(activity);
        Content content = new Content(activity);
        layout.addView(content, new LinearLayout.LayoutParams(200, 100));
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();

        // Three star particles are made at 100,100 in a 50 by 50 area, and all three must appear
        // in the shared list under the star class.
        layout.creatParticle(100, 100, 50, 50, 3, ParticleLayout.CLASS_NAME_STAR);
        assertEquals(3, particles(ParticleLayout.CLASS_NAME_STAR));

        int before = content.draws;
        draw(layout);
        // One draw of the layout must draw the child exactly once more.
        assertEquals(before + 1, content.draws); // children are drawn through the particle pass

        // The point 100,50 falls inside the 200 by 100 child, so the tap must pass through the
        // layout to it.
        tap(layout, 100, 50);
        assertEquals(1, content.clicks);

        layout.stop(ParticleLayout.CLASS_NAME_STAR);
        // Stopping the star class removes its particles from the shared list.
        assertEquals(0, particles(ParticleLayout.CLASS_NAME_STAR));
    }

    @Test
    public void hidingTheWindowStopsTheEffectsAndClearsTheirParticles() {
        ParticleLayout layout = new ParticleLayout(activity);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        layout.start(ParticleLayout.CLASS_NAME_SNOW);
        layout.creatParticle(10, 10, 10, 10, 2, ParticleLayout.CLASS_NAME_SNOW);
        assertTrue(layout.isStarted(ParticleLayout.CLASS_NAME_SNOW));

        // Calling dispatchWindowVisibilityChanged directly gives the layout the hidden-window
        // event without taking the activity down.
        layout.dispatchWindowVisibilityChanged(View.GONE);

        assertFalse(layout.isStarted(ParticleLayout.CLASS_NAME_SNOW));
        assertTrue(ParticleSystem.GItemList.isEmpty());
    }

    @Test
    public void customLayoutMakesOnlyTheEffectsOfItsType() {
        ParticleLayoutCustom layout = new ParticleLayoutCustom(activity);
        layout.init(ParticleLayoutCustom.CUSTOM_SYNC);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();

        // the butterfly frames are read by their literal ids in com.dortevio.res
        layout.creatParticle(50, 50, 20, 20, 2, ParticleLayoutCustom.CLASS_NAME_BUTTERFLY);
        // The layout was inited for CUSTOM_SYNC, and stars made through it are expected not to
        // appear, while butterflies do.
        layout.creatParticle(50, 50, 20, 20, 2, ParticleLayoutCustom.CLASS_NAME_STAR);

        assertEquals(2, particles(ParticleLayoutCustom.CLASS_NAME_BUTTERFLY));
        assertEquals(0, particles(ParticleLayoutCustom.CLASS_NAME_STAR));
    }

    @Test
    public void aMinimumSpeedOverAStillRangeMovesTheParticleOnFromItsStart() {
        ParticleSystem system = new ParticleSystem();
        RandomParticleFactory factory = new RandomParticleFactory(activity, system);
        factory.setBitmaps(new Bitmap[]{Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)});
        // Only the minimum horizontal speed is raised, while the speed range is left at 0..0.
        factory.setMinSpeedH(20); // the speed range stays 0..0
        factory.creatParticle(100, 100, 0);
        system.start();

        system.onDraw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        // After one draw, the x of the particle made at 100 must lie within 50 of its start.
        assertEquals(100, ((Particle) ParticleSystem.GItemList.get(0)).getX(), 50);
        system.stop();
    }

    @Test
    public void aFailingDrawCallbackLeavesTheParticlesUsable() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The callback throws in place of drawing children. GSemaphore must still end with one
        // available permit, so the exception does not leave it held.
        new ParticleSystem().onDraw(canvas, c -> {
            throw new IllegalStateException("child failed to draw");
        }, 0);

        assertEquals(1, ParticleSystem.GSemaphore.availablePermits());
    }
}
