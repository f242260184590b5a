/*
 * Checks the matching model: a type-6 file with one upper and two lower pictures is opened with
 * ModelScreen, and pictures are clicked in pairs. The counter text, the list of made pairs and the
 * tip must follow each pair, a repeat and completion. pause advances the main looper between pairs
 * so that delayed work from one pair runs before the next.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.concat;
import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.png;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevio.mathmodel.match.collview;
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
public class CollViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void pairingEveryUpperWithEveryLowerPictureCompletes() throws Exception {
        // unit text 1; two match groups at 0 and 4 of the match section: upper {1}, lower {2, 3}
        byte[] command = sized(fields(1, 2, 1, 2, 0, 2, 0, 2, 2, 2, 0, 2, 4, 2));
        // The first group has count 1 and picture 1. The second, four bytes later, has count 2 and
        // pictures 2 and 3, all 2-byte fields.
        byte[] matches = concat(fields(1, 2, 1, 2), fields(2, 2, 2, 2, 3, 2));
        byte[][] texts = ModelFile.texts("种");
        byte[][] imgs = ModelFile.table(png(30, 30, 0xcc0000), png(30, 30, 0x0000cc), png(30, 30, 0x00cc00));
        // fields(0, 4) and an empty section close the ten sections that follow the command.
        File path = ModelFile.write(tmp.getRoot(), "match.lib", ModelFile.file(6, command, matches,
                texts[0], texts[1], imgs[0], imgs[1], fields(0, 4), new byte[0]));
        collview match = (collview) ModelScreen.open(path).getChildAt(0);

        ViewGroup upper = match.findViewById(Res.id.image_upll);
        ViewGroup lower = match.findViewById(Res.id.image_downll);
        assertEquals(1, upper.getChildCount());
        assertEquals(2, lower.getChildCount());

        upper.getChildAt(0).performClick();
        lower.getChildAt(0).performClick();
        assertEquals("已配成（1）种", text(match, Res.id.alreadysel_text));
        assertEquals(1, ((ListView) match.findViewById(Res.id.selectlist)).getAdapter().getCount());
        pause();

        // The same pair again is refused: the tip shows, and the count stays at one.
        upper.getChildAt(0).performClick();
        lower.getChildAt(0).performClick();
        assertEquals("已经搭配了!", text(match, Res.id.text_tip));
        pause();

        // Lower first, then upper, also makes a pair. 1 × 2 pairs now exist, so matching is
        // complete.
        lower.getChildAt(1).performClick();
        upper.getChildAt(0).performClick();
        assertEquals("已配成（2）种", text(match, Res.id.alreadysel_text));
        assertEquals("已经搭配完成！", text(match, Res.id.text_tip));
    }
}
