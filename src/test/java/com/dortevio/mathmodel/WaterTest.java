/*
 * Builds type-8 tank files, each with one command and one process, opens them, and checks the
 * tap's labels and how long filling runs. The first test times a single tap and then waits for the
 * tip; the second pairs a tap with a drain. Filling runs in real time, so both tests poll with
 * short sleeps until the elapsed-time text reaches its value or a deadline passes. Each sleep is
 * followed by draining the main looper.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.concat;
import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevio.mathmodel.inoutwater.myExpView;
import com.dortevio.mathmodel.inoutwater.water;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class WaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startFillsTheTankThroughTheTapThenShowsTheTip() throws Exception {
        // time unit text 1; empty tank to full, one tap, no drain, one process at 0
        byte[] command = sized(fields(1, 2, 1, 2, 0, 4, 0, 4, 1, 4, 1, 4, 1, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2,
                0, 2, 0, 2, 1, 2, 0, 2, 0, 2, 0, 4));
        // the tap fills a quarter an hour for 2 hours; then text tip 2 for 1 s
        byte[] process = sized(concat(fields(1, 2, 1, 2, 1, 4, 4, 4, 2, 4, 1, 2), fields(1, 2, 0, 2, 2, 2, 0, 2),
                new byte[10], fields(-1, 2)));
        byte[][] texts = ModelFile.texts("小时", "注水2小时，水池注了一半");
        // Sections: an empty table, the command, the process, the text index and library, then two
        // empty tables.
        File path = ModelFile.write(tmp.getRoot(), "water.lib", ModelFile.file(8, fields(0, 4), new byte[0],
                command, process, texts[0], texts[1], fields(0, 4), new byte[0], fields(0, 4), new byte[0]));
        water work = (water) ModelScreen.open(path).getChildAt(0);

        assertEquals(View.VISIBLE, work.findViewById(Res.id.faucet01).getVisibility());
        // With one tap and no drain, only the first faucet shows.
        assertEquals(View.INVISIBLE, work.findViewById(Res.id.faucet02).getVisibility());
        myExpView tap = (myExpView) ((ViewGroup) work.findViewById(Res.id.expview01_ll)).getChildAt(0);
        // The label must carry the unit text 小时 from the file.
        assertEquals("每小时注入", tap.getText01().getText().toString());

        work.findViewById(Res.id.start).performClick();
        // The rate 1/4 shows at once after the click, before any waiting.
        assertEquals("1/4", tap.getText02().getText().toString());
        long end = System.currentTimeMillis() + 6000;
        while (!"2.0小时".equals(tap.getText03().getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ModelScreen.idle();
        }
        // At a quarter an hour, 2 hours fill 2 × 1/4 = 1/2 of the tank, which matches the tip
        // text.
        assertEquals("2.0小时", tap.getText03().getText().toString());

        // Advancing the paused clock 3 s runs the delayed tasks that bring up the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView tip = work.findViewById(Res.id.tip_text);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("注水2小时，水池注了一半", tip.getText().toString());
    }

    @Test
    public void aTapAndADrainTogetherFillAtTheDifferenceOfTheirRates() throws Exception {
        // empty tank to full, one tap, one drain, one process at 0
        byte[] command = sized(fields(1, 2, 1, 2, 0, 4, 0, 4, 1, 4, 1, 4, 1, 2, 1, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2,
                0, 2, 0, 2, 1, 2, 0, 2, 0, 2, 0, 2, 0, 4));
        // the tap fills a half an hour and the drain empties a quarter, both until full; no tip
        byte[] process = sized(concat(fields(2, 2, 1, 2, 1, 4, 2, 4, -1, 4, 1, 2, 2, 2, 1, 4, 4, 4, -1, 4, -1, 2),
                fields(0, 2, 0, 2, 0, 2, 0, 2), new byte[10], fields(-1, 2)));
        // texts returns {index, library}, so texts[1] below is the library holding this one unit
        // text, not a second text.
        byte[][] texts = ModelFile.texts("小时");
        File path = ModelFile.write(tmp.getRoot(), "water.lib", ModelFile.file(8, fields(0, 4), new byte[0],
                command, process, texts[0], texts[1], fields(0, 4), new byte[0], fields(0, 4), new byte[0]));
        water work = (water) ModelScreen.open(path).getChildAt(0);
        myExpView tap = (myExpView) ((ViewGroup) work.findViewById(Res.id.expview01_ll)).getChildAt(0);

        work.findViewById(Res.id.start).performClick();
        long end = System.currentTimeMillis() + 8000;
        // The 8 s deadline gives the four-hour run more time than the first test's 6 s.
        while (!"4.0小时".equals(tap.getText03().getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ModelScreen.idle();
        }
        // The net rate is 1/2 − 1/4 = 1/4 of a tank an hour, so an empty tank is full after 4
        // hours.
        assertEquals("4.0小时", tap.getText03().getText().toString());
    }
}
