/*
 * Checks the fraction model. FractionMain shows one fraction or two, depending on a flag in the
 * file. Typed numerators redraw the circle parts, and a two-fraction sum that would pass the whole
 * is refused. Files whose command group is missing or cut short give an empty view of the right
 * kind.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevio.mathmodel.fraction.FractionMain;
import com.dortevio.mathmodel.fraction.FractionView;
import com.dortevio.mathmodel.fraction.TwoFractionView;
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
public class FractionMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens a fraction file: a/b, then for a second fraction its flag, sign (1 +, 2 -) and c/b. */
    private View open(int a, int b, int two, int sign, int c) throws Exception {
        // Type 5. Group 1, a and b as 4-byte fields, flag and sign as 2-byte fields, c and b
        // again, then two 2-byte zeros: 26 bytes in all.
        File path = ModelFile.write(tmp.getRoot(), "fraction.lib", ModelFile.file(5,
                sized(fields(1, 2, a, 4, b, 4, two, 2, sign, 2, c, 4, b, 4, 0, 2, 0, 2))));
        return open(path);
    }

    private static View open(File path) {
        // The fraction view is FractionMain's first child, not the model view's own child.
        FractionMain main = (FractionMain) ModelScreen.open(path).getChildAt(0);
        return main.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The number of filled parts drawn in the circle of the frame. */
    private static int filledParts(View root, int frame) {
        // Each filled part is drawn as one arc, so the shadow canvas's arc count equals the
        // numerator. The 168×168 bitmap only gives the draw a target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(168, 168, Bitmap.Config.ARGB_8888));
        ((ViewGroup) root.findViewById(frame)).getChildAt(0).draw(canvas);
        return shadowOf(canvas).getArcPaintHistoryCount();
    }

    @Test
    public void oneFractionFollowsTheTypedNumerator() throws Exception {
        View fraction = open(2, 5, 0, 0, 0);
        assertTrue(fraction instanceof FractionView);
        assertEquals("2", text(fraction, Res.id.numerator1));
        assertEquals("5", text(fraction, Res.id.denominator2));
        assertEquals(2, filledParts(fraction, Res.id.frame_layout));

        ((EditText) fraction.findViewById(Res.id.numerEditor)).setText("3");
        ModelScreen.idle();
        assertEquals("3", text(fraction, Res.id.numerator1));
        assertEquals("3", text(fraction, Res.id.numerator2));
        assertEquals(3, filledParts(fraction, Res.id.frame_layout));
    }

    @Test
    public void twoFractionsAddAndRefuseASumOverTheWhole() throws Exception {
        // 2/8 + 3/8 gives 5/8.
        View fractions = open(2, 8, 1, 1, 3);
        assertTrue(fractions instanceof TwoFractionView);
        assertEquals("+", text(fractions, Res.id.marktext));
        assertEquals("5", text(fractions, Res.id.numertext));
        assertEquals("8", text(fractions, Res.id.denomtext));

        EditText first = fractions.findViewById(Res.id.numerEditor1);
        // 4/8 + 3/8 = 7/8, drawn as seven parts in the result circle.
        first.setText("4");
        ModelScreen.idle();
        assertEquals("7", text(fractions, Res.id.numertext));
        assertEquals(7, filledParts(fractions, Res.id.cricle3_layout));

        // 6 + 3 would pass the whole: the first numerator stays 4
        first.setText("6");
        ModelScreen.idle();
        assertEquals("4", first.getText().toString());
        assertEquals("7", text(fractions, Res.id.numertext));
    }

    @Test
    public void twoFractionsStartWithinTheWholeAndWithAnySign() throws Exception {
        // 7/10 + 5/10 would pass the whole: the second numerator starts at 3
        View sum = open(7, 10, 1, 1, 5);
        assertEquals("3", ((EditText) sum.findViewById(Res.id.numerEdit2)).getText().toString());
        // 7 + 3 = 10, exactly the whole.
        assertEquals("10", text(sum, Res.id.numertext));

        // no sign: the result is the first numerator
        View noSign = open(2, 8, 1, 0, 3);
        assertEquals("", text(noSign, Res.id.marktext));
        assertEquals("2", text(noSign, Res.id.numertext));
    }

    @Test
    public void unreadableFractionsShowAnEmptyView() throws Exception {
        // no command group at all
        View one = open(ModelFile.write(tmp.getRoot(), "empty.lib", ModelFile.file(5)));
        assertTrue(one instanceof FractionView);
        assertEquals(0, ((ViewGroup) one).getChildCount());

        // a two-fraction group cut off after its flag
        View two = open(ModelFile.write(tmp.getRoot(), "cut.lib", ModelFile.file(5,
                ModelFile.concat(fields(26, 4), fields(1, 2, 2, 4, 8, 4, 1, 2)))));
        assertTrue(two instanceof TwoFractionView);
        assertEquals(0, ((ViewGroup) two).getChildCount());
    }
}
