/*
 * Checks the counting model with a type-4 file whose total is 12. A test clicks red and blue
 * beads, a tied bundle and single sticks. The tip must say right when tens and ones make 12, and
 * beads that pass the total must be taken back. The qualifiers fix a 1280×800 dp mdpi screen.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortevio.mathmodel.count.countview;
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
public class CountViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A counting game whose total 12 is given; sticks, beads and the number are left to the child. */
    private countview open() throws Exception {
        File path = ModelFile.write(tmp.getRoot(), "count.lib",
                ModelFile.file(4, sized(fields(1, 2, -1, 4, -1, 4, -1, 4, 12, 4))));
        return (countview) ModelScreen.open(path).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void beadsAndSticksMakingTheTotalAreRight() throws Exception {
        countview count = open();
        // The total is split into its digits, tens 1 and ones 2.
        assertEquals("1", text(count, Res.id.edittext_totalnum01));
        assertEquals("2", text(count, Res.id.edittext_totalnum02));
        assertEquals("个一合起来是12", text(count, Res.id.textview_totalnum02));

        // One red bead (a ten) and two blue beads (ones) make 12.
        count.findViewById(Res.id.redbead).performClick();
        count.findViewById(Res.id.bluebead).performClick();
        count.findViewById(Res.id.bluebead).performClick();
        assertEquals("正确！", text(count, Res.id.text_tip));
        // Beads show from index 09 downward: two blue beads fill blue09 and blue08, and blue07
        // stays hidden.
        assertEquals(View.VISIBLE, count.findViewById(Res.id.red09).getVisibility());
        assertEquals(View.VISIBLE, count.findViewById(Res.id.blue08).getVisibility());
        assertEquals(View.INVISIBLE, count.findViewById(Res.id.blue07).getVisibility());

        // One tied bundle and two single sticks also make 12.
        count.findViewById(Res.id.imag_tiestick).performClick();
        count.findViewById(Res.id.imag_stick).performClick();
        count.findViewById(Res.id.imag_stick).performClick();
        assertEquals(View.VISIBLE, count.findViewById(Res.id.stick_bg).getVisibility());
        assertEquals("正确！", text(count, Res.id.text_tip));
    }

    @Test
    public void beadsOverTheTotalAreTakenBack() throws Exception {
        countview count = open();
        count.findViewById(Res.id.redbead).performClick();
        // Two red beads make 20, which passes 12.
        count.findViewById(Res.id.redbead).performClick();
        assertEquals("超过了！", text(count, Res.id.text_tip));
        // After two seconds the extra bead is hidden again, and only red09 stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, count.findViewById(Res.id.red09).getVisibility());
        assertEquals(View.INVISIBLE, count.findViewById(Res.id.red08).getVisibility());
    }
}
