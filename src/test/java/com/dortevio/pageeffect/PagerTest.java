/*
 * Exercises the page-turning views AdapterPager, DualAdapterPager, FramePager and TurnPage inside
 * a Robolectric activity. It feeds them synthetic touch streams and reads back page indices, page
 * views, visibility and drawn pixels. Helpers build adapters of text or solid-colour pages and set
 * a pager as the activity content. They idle the main looper so the pager is laid out, drag along
 * the bottom edge, then idle two seconds so any turn settles before asserting. Every drag also
 * draws the pager once mid-turn, so drawing during a turn runs in each dragging test. TurnPage is
 * driven with raw touches at fixed book sizes.
 */
package com.dortevio.pageeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so a view set as content gets
        // attached and can be laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ArrayAdapter<String> pages(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "page " + i;
        }
        // simple_list_item_1 inflates a TextView, which the text helper casts every page to.
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
    }

    /** Pages in solid colours, one a page. */
    private ArrayAdapter<Integer> colours(Integer... colours) {
        // The layout id 0 is never inflated because getView is overridden to return a plain View
        // filled with the item's colour.
        return new ArrayAdapter<Integer>(activity, 0, colours) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View page = new View(activity);
                page.setBackgroundColor(getItem(position));
                return page;
            }
        };
    }

    /** Drags half way across and draws the pager there: how many pixels show the given colour. */
    private static int midTurnPixels(View pager, int colour) {
        // Starts 20 px above the bottom and 10 px in from the right, then moves left in five steps
        // of a tenth of the width, ending half way. For example, a width of 480 ends at x = 470 -
        // 240 = 230.
        float y = pager.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 5; i++) {
            float x = pager.getWidth() - 10 - pager.getWidth() * i / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // No ACTION_UP is sent, so this frame shows the pager still mid-turn. Counting exact
        // colour matches over every pixel measures how much of the following page shows.
        Bitmap bitmap = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(bitmap));
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int py = 0; py < bitmap.getHeight(); py++) {
                if (bitmap.getPixel(x, py) == colour) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Idling lets the pending layout pass run, so width and height are known before touch
     * coordinates are built from them.
     */
    private void show(View pager) {
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag along the bottom of the pager, then the curl is left to finish. */
    private static void drag(View pager, float fromX, float toX) {
        float y = pager.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves 20 ms apart carry the finger evenly from fromX to toX. The up then comes at
        // t+220, after the last move at t+200.
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Drawing before the release makes the turn's own drawing run while the finger is still
        // down.
        draw(pager); // mid-turn, the pager is drawn by its curl
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, y, 0));
        // Two seconds of looper time let the turn or snap-back animation finish, so the index read
        // afterwards is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    private static String text(View page) {
        return ((TextView) page).getText().toString();
    }

    @Test
    public void adapterPagerCurlsToTheNextPageWhenDraggedLeft() {
        AdapterPager pager = new AdapterPager(activity);
        pager.setAdapter(pages(3));
        show(pager);
        assertEquals("page 0", text(pager.getCurrentPage()));

        // A drag from the right edge to the left edge asks for the next page.
        drag(pager, pager.getWidth() - 10, 10);

        assertEquals(1, pager.getCurrentPageIndex());
        assertEquals("page 1", text(pager.getCurrentPage()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void midTurnTheNextPageShowsUnderTheCurl() {
        AdapterPager pager = new AdapterPager(activity);
        pager.setAdapter(colours(Color.RED, Color.GREEN));
        show(pager);
        // More than a twentieth of all pixels must be green, the page after the red one. For
        // example, a 480 by 800 pager needs over 19200 green pixels.
        assertTrue(midTurnPixels(pager, Color.GREEN) > pager.getWidth() * pager.getHeight() / 20);

        DualAdapterPager dual = new DualAdapterPager(activity);
        // Two reds then two greens make the first spread red on both sides, so green can only come
        // from the next spread showing under the turn.
        dual.setAdapter(colours(Color.RED, Color.RED, Color.GREEN, Color.GREEN));
        show(dual);
        assertTrue(midTurnPixels(dual, Color.GREEN) > dual.getWidth() * dual.getHeight() / 20);
    }

    @Test
    public void aDragTowardsAMissingPageTurnsNothing() {
        AdapterPager pager = new AdapterPager(activity);
        pager.setAdapter(pages(2));
        show(pager);

        // A drag to the right on page 0 asks for a page before the first, and the index has to
        // stay 0.
        drag(pager, 10, pager.getWidth() - 10); // back, on the first page
        assertEquals(0, pager.getCurrentPageIndex());

        // With two pages, the first forward drag reaches page 1 and the second has nowhere to go.
        drag(pager, pager.getWidth() - 10, 10);
        drag(pager, pager.getWidth() - 10, 10); // on, on the last page
        assertEquals(1, pager.getCurrentPageIndex());

        drag(pager, 10, pager.getWidth() - 10);
        assertEquals(0, pager.getCurrentPageIndex());
    }

    @Test
    public void dualPagerTurnsAWholeSpread() {
        DualAdapterPager pager = new DualAdapterPager(activity);
        pager.setAdapter(pages(5));
        show(pager);
        assertEquals("page 0", text(pager.getCurrentPageLeft()));
        assertEquals("page 1", text(pager.getCurrentPageRight()));

        drag(pager, pager.getWidth() - 10, 10);

        // A spread turn moves the index by two, to the left page of the next spread.
        assertEquals(2, pager.getCurrentPageIndex());
        assertEquals("page 2", text(pager.getCurrentPageLeft()));
        assertEquals("page 3", text(pager.getCurrentPageRight()));
        assertEquals(View.VISIBLE, pager.getCurrentPageLeft().getVisibility());
    }

    @Test
    public void dualPagerTurnsBackAndStopsAtTheLastSpread() {
        DualAdapterPager pager = new DualAdapterPager(activity);
        pager.setAdapter(pages(5));
        show(pager);
        // Five pages form the spreads 0-1, 2-3 and 4 alone, so index 4 is the last spread and
        // hasNext is false.
        pager.setCurrentPage(4); // the last spread holds page 4 alone
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pager.hasNext());

        drag(pager, pager.getWidth() - 10, 10);
        assertEquals(4, pager.getCurrentPageIndex());

        // Going back from the lone last page lands on the spread 2-3, with page 3 on the right.
        drag(pager, 10, pager.getWidth() - 10);
        assertEquals(2, pager.getCurrentPageIndex());
        assertEquals("page 3", text(pager.getCurrentPageRight()));
    }

    @Test
    public void framePagerWrapsAroundItsChildren() {
        // With no adapter, FramePager turns through the child views added to it.
        FramePager pager = new FramePager(activity, null);
        for (int i = 0; i < 2; i++) {
            TextView page = new TextView(activity);
            page.setText("page " + i);
            pager.addView(page, new ViewGroup.LayoutParams(-1, -1));
        }
        show(pager);

        drag(pager, pager.getWidth() - 10, 10);
        // With two children, the first drag reaches child 1 and the second wraps round to child 0.
        drag(pager, pager.getWidth() - 10, 10); // past the last child, back to the first
        // Turning circling off makes hasPrev and hasNext report the real ends, which shows the
        // pager sits on the first child.
        pager.setCircle(false);
        assertFalse(pager.hasPrev());
        assertTrue(pager.hasNext());

        pager.setCircle(true);
        // With circling on again, going back from the first child wraps to the last. hasNext then
        // reports false once circling is off.
        pager.animateToPrev(); // before the first child, on to the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pager.setCircle(false);
        assertFalse(pager.hasNext());
    }

    @Test
    public void pagersWithoutAnAnimationStillDrawAndTakeTouches() {
        AdapterPager pager = new AdapterPager(activity);
        pager.setAdapter(pages(2));
        show(pager);
        // With the animation removed, a drag must not throw and must turn nothing, so the index
        // stays 0.
        pager.setPagerAnimation(null);
        drag(pager, pager.getWidth() - 10, 10);
        assertEquals(0, pager.getCurrentPageIndex());

        DualAdapterPager dual = new DualAdapterPager(activity);
        dual.setAdapter(pages(4));
        show(dual);
        dual.setPagerAnimation(null);
        drag(dual, dual.getWidth() - 10, 10);
        assertEquals(0, dual.getCurrentPageIndex());

        FramePager frame = new FramePager(activity, null);
        frame.addView(new View(activity), new ViewGroup.LayoutParams(-1, -1));
        show(frame);
        frame.setPagerAnimation(null);
        // This single-child FramePager has no assertion: the drag passing without an exception is
        // the check.
        drag(frame, frame.getWidth() - 10, 10);
    }

    @Test
    public void pagesAreShownAgainWhenTheAdapterIsSetAfterNull() {
        AdapterPager pager = new AdapterPager(activity);
        pager.setAdapter(pages(3));
        show(pager);
        // Setting null and then a new adapter must put the new current page back inside the pager,
        // checked by comparing its parent by identity.
        pager.setAdapter(null);
        pager.setAdapter(pages(3));
        assertSame(pager, pager.getCurrentPage().getParent());

        DualAdapterPager dual = new DualAdapterPager(activity);
        dual.setAdapter(pages(4));
        show(dual);
        dual.setAdapter(null);
        dual.setAdapter(pages(4));
        assertSame(dual, dual.getCurrentPageLeft().getParent());
    }

    @Test
    public void animationsSetAfterLayoutTurnPagesOnRequest() {
        AdapterPager pager = new AdapterPager(activity);
        pager.setAdapter(colours(Color.RED, Color.GREEN, Color.BLUE));
        show(pager);
        // The animation is swapped in after layout. animateToNext and animateToPrev must still
        // turn pages without any touch.
        pager.setPagerAnimation(new ScrollPagerAnimation(pager, PagerAnimation.Direction.RIGHT_TO_LEFT));
        pager.animateToNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentPageIndex());
        pager.animateToPrev();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pager.getCurrentPageIndex());

        FramePager frame = new FramePager(activity, null);
        for (int i = 0; i < 2; i++) {
            frame.addView(new View(activity), new ViewGroup.LayoutParams(-1, -1));
        }
        show(frame);
        // On two children with circling off, one animated turn reaches the last child, so hasNext
        // is false.
        frame.setPagerAnimation(new CurlPagerAnimation(frame, PagerAnimation.Direction.LEFT_TO_RIGHT));
        frame.setCircle(false);
        frame.animateToNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(frame.hasNext());
    }

    @Test
    public void turnPageTakesTouchesAgainAfterAReleaseThatTurnsNothing() {
        TurnPage page = new TurnPage(activity);
        // On an 800 by 600 book, 790,590 lies in the bottom-right turn area, as checkTurnRect
        // confirms after the release.
        page.setBookWidthHeight(800, 600);
        page.setTurnPage(true);
        // down in the middle, lifted near the bottom right corner: no drag was started
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, 400, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_MOVE, 700, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 790, 590, 0));
        // A release that turned nothing must leave the corner recognised, so a later touch there
        // can start a drag.
        assertTrue(page.checkTurnRect(790, 590));

        // a drag from that corner released on the top edge, far from it
        page.setBookWidthHeight(600, 800);
        // The book is now 600 by 800, which puts the corner at 590,790. This drag from it ends on
        // the top edge.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_DOWN, 590, 790, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_MOVE, 300, 0, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 2200, MotionEvent.ACTION_UP, 300, 0, 0));
        // After this release too, the corner must still answer as a turn area.
        assertTrue(page.checkTurnRect(590, 790));
    }

    @Test
    public void turnPageMoveWithoutADragLeavesTheNextDragUnturned() {
        TurnPage page = new TurnPage(activity);
        page.setBookWidthHeight(800, 600);
        page.setTurnPage(true);
        // A one-element array lets the anonymous listener count ups. Returning false leaves each
        // event to TurnPage's own touch handling.
        final int[] ups = new int[1];
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    ups[0]++;
                }
                return false;
            }
        });
        // down in the middle and a move far past it: no drag was started
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, 400, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_MOVE, 100, 550, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 100, 550, 0));
        // The up reached the listener once: the move far from the corner started no drag.
        assertEquals(1, ups[0]);

        // a drag from the bottom right corner: its first small move turns nothing
        page.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_DOWN, 790, 590, 0));
        // A 40 by 30 move from the corner turns nothing. No extra up arrives, and the corner still
        // counts as a turn area.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_MOVE, 750, 560, 0));
        assertEquals(1, ups[0]);
        assertTrue(page.checkTurnRect(790, 590));
    }

    @Test
    public void turnPageSendsItsEndOnTheMainThread() throws InterruptedException {
        TurnPage page = new TurnPage(activity);
        page.setBookWidthHeight(800, 600);
        page.setTurnPage(true);
        // The reference stays null until the turn end arrives, which the wait loop below checks.
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        page.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // ACTION_TURN_END is a TurnPage action value delivered through the ordinary touch
                // listener.
                if (e.getAction() == TurnPage.ACTION_TURN_END) {
                    onMain.set(Looper.myLooper() == Looper.getMainLooper());
                }
                return false;
            }
        });
        // released near the bottom right corner: the page turns on its own
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, 790, 590, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_MOVE, 700, 560, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 700, 560, 0));
        // Waits up to 500 rounds of 10 ms, idling the main looper each round so an end posted to
        // it runs. TRUE means the end was handled on the main looper.
        for (int i = 0; i < 500 && onMain.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Boolean.TRUE, onMain.get());
    }
}
