/*
 * Drives the clock model through its views. Each test writes a type-1 file holding a command group
 * and a one-picture table, then opens it with ModelScreen. The tests check the start and end
 * fields the file sets, and how touch drags on the hands update the start time while editing. They
 * also check that the before mode keeps an afternoon start. The qualifiers fix a 1280×800 dp mdpi
 * screen.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevio.mathmodel.clock.clockview;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ClockViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Higher-grades clock (type 1), starting 8:30:00 and running one hour forward, one picture. */
    private clockview open() throws Exception {
        // Value/width pairs: start 8, 30 and 0 as 2-byte fields, and a 4-byte run of 3600 seconds,
        // which shows as run hour 1.
        byte[] command = sized(fields(0, 2, 1, 2, 0, 2, 1, 4, 8, 2, 30, 2, 0, 2, 0, 2, 0, 2, 0, 2,
                3600, 4, 1, 2, 0, 2, 1, 2, 50, 2, 50, 2, 0, 2, 1, 2, 0, 2));
        // table yields two sections, the picture table and the pictures, which are passed to file
        // in that order.
        byte[][] pictures = ModelFile.table(ModelFile.png(50, 50, 0xfff8e1));
        File path = ModelFile.write(tmp.getRoot(), "clock.lib",
                ModelFile.file(1, command, pictures[0], pictures[1]));
        return (clockview) ModelScreen.open(path).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and meta state is 0; the event is recycled once
        // dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheMinuteHandWhileEditingSetsTheStartTime() throws Exception {
        clockview clock = open();
        assertEquals("8", text(clock, Res.id.clock2_editview_starthour));
        assertEquals("30", text(clock, Res.id.clock2_editview_startmin));
        assertEquals("1", text(clock, Res.id.clock2_editview_runhour));

        clock.findViewById(Res.id.clock2_btn_edit).performClick();
        // Entering edit mode clears the start minute field.
        assertEquals("", text(clock, Res.id.clock2_editview_startmin));
        // The start hour field takes focus before the drag.
        clock.findViewById(Res.id.clock2_editview_starthour).requestFocus();

        // the hands still show 8:30; the minute hand points down and is turned to the left (45)
        View hands = ((ViewGroup) clock.findViewById(Res.id.clock2_layout)).getChildAt(0);
        // c is the centre for a square view. The down point (c, 1.5c) lies straight below it,
        // where the minute hand points at 30. The move to (0.5c, c) goes a quarter turn clockwise
        // to 9 o'clock, which is 45.
        float c = hands.getWidth() / 2f;
        touch(hands, MotionEvent.ACTION_DOWN, c, c + c / 2);
        touch(hands, MotionEvent.ACTION_MOVE, c - c / 2, c);
        touch(hands, MotionEvent.ACTION_UP, c - c / 2, c);

        // The field is polled with real sleeps and looper idling for up to five seconds, since it
        // need not change within the touch dispatch.
        long end = System.currentTimeMillis() + 5000;
        while (!"45".equals(text(clock, Res.id.clock2_editview_startmin)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ModelScreen.idle();
        }
        assertEquals("8", text(clock, Res.id.clock2_editview_starthour));
        assertEquals("45", text(clock, Res.id.clock2_editview_startmin));
        assertEquals("0", text(clock, Res.id.clock2_editview_startsec));
    }

    @Test
    public void anEndPastMidnightShowsInTheMorning() throws Exception {
        // 23:00:00 to 1:00:00, no run time
        byte[] command = sized(fields(0, 2, 1, 2, 0, 2, 1, 4, 23, 2, 0, 2, 0, 2, 1, 2, 0, 2, 0, 2,
                0, 4, 1, 2, 0, 2, 1, 2, 50, 2, 50, 2, 0, 2, 1, 2, 0, 2));
        byte[][] pictures = ModelFile.table(ModelFile.png(50, 50, 0xfff8e1));
        File path = ModelFile.write(tmp.getRoot(), "night.lib", ModelFile.file(1, command, pictures[0], pictures[1]));
        clockview clock = (clockview) ModelScreen.open(path).getChildAt(0);

        // The end is shown as 1, not 25, and the end AM/PM button's tag marks it as AM.
        assertEquals("1", text(clock, Res.id.clock2_editview_endhour));
        assertEquals(3, clock.findViewById(Res.id.clock2_btn_endam).getTag()); // 3: end AM
    }

    @Test
    public void anEditStartsOnlyWithTimesAndKeepsTheAfternoonInTheBeforeMode() throws Exception {
        clockview clock = open();
        clock.findViewById(Res.id.clock2_btn_edit).performClick();
        // nothing typed: only the tip shows
        clock.findViewById(Res.id.clock2_btn_start).performClick();
        assertEquals(View.VISIBLE, clock.findViewById(Res.id.clock2_text_tip).getVisibility());

        // "before" mode: the end fields and the end AM/PM button now hold the start
        clock.findViewById(Res.id.clock2_btn_runafter).performClick();
        clock.findViewById(Res.id.clock2_btn_endam).performClick();
        ((EditText) clock.findViewById(Res.id.clock2_editview_endhour)).setText("3");
        ((EditText) clock.findViewById(Res.id.clock2_editview_runhour)).setText("1");
        // The end hour 3 with the PM tag set by the AM/PM click, and a run of one hour.
        clock.findViewById(Res.id.clock2_btn_start).performClick();

        // Once started, the fields are locked while still holding 3, and the tag stays afternoon.
        assertFalse(clock.findViewById(Res.id.clock2_editview_endhour).isEnabled());
        assertEquals("3", text(clock, Res.id.clock2_editview_endhour));
        assertEquals(2, clock.findViewById(Res.id.clock2_btn_endam).getTag()); // 2: start PM
        ((ViewGroup) clock.getParent()).removeView(clock); // closing stops the running clock
    }
}
