/*
 * Tests two parts of the solution model. One builds a type-7 file with two cups, a command and two
 * processes, then opens it and checks the first process's labels. It presses start and advances
 * the paused clock 20 s to check the mixed cups and the swapped buttons. The other places an
 * UponRotateImageView straight in a FrameLayout and checks its laid-out size and drawn pixels at
 * 90 and 45 degrees.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.concat;
import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.slove.UponRotateImageView;
import com.dortevio.mathmodel.slove.sloveview;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class SloveViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A cup of a process: id, concentration %, weight, all shown. */
    private static byte[] cup(int id, int percent, int weight) {
        // Each cup record is 20 bytes: a 2-byte id, three 4-byte values and three 2-byte zeros.
        return fields(id, 2, percent, 4, 0, 4, weight, 4, 0, 2, 0, 2, 0, 2);
    }

    @Test
    public void startPoursCupBIntoCupAAndShowsTheTip() throws Exception {
        byte[][] cups = ModelFile.table(fields(1, 2, 5, 2), fields(2, 2, 6, 2));
        // solute name 3, solvent name 4, capacity 400, two processes at 0 and 64 of the process section
        byte[] command = sized(fields(1, 2, 0, 2, 3, 2, 4, 2, 400, 4, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2,
                2, 2, 0, 2, 64, 2));
        // This process is 2 + 20 + 20 + 8 + 10 = 60 bytes, and its 4-byte length makes 64, which
        // is why the command places the second process at 64.
        byte[] first = sized(concat(fields(2, 2), cup(1, 20, 100), cup(2, 50, 100),
                fields(2, 2, 0, 2, 7, 2, 0, 2), new byte[10]));
        // The second state is the mix: 100 at 20% and 100 at 50% hold 20 + 50 = 70 of solute in
        // 200, which is 35%, and cup 2 is left empty.
        byte[] second = sized(concat(fields(2, 2), cup(1, 35, 200), cup(2, 0, 0),
                fields(2, 2, 0, 2, 7, 2, 0, 2), new byte[10]));
        byte[][] texts = ModelFile.texts("甲杯", "乙杯", "盐", "水", "浓度20%", "浓度50%", "混合后浓度35%");
        File path = ModelFile.write(tmp.getRoot(), "solve.lib", ModelFile.file(7, cups[0], cups[1], command,
                concat(first, second), texts[0], texts[1], fields(0, 4), new byte[0], fields(0, 4), new byte[0]));
        sloveview solve = (sloveview) ModelScreen.open(path).getChildAt(0);

        assertEquals("甲杯", text(solve, Res.id.bottle_texta_left));
        assertEquals("浓度50%", text(solve, Res.id.text_density_b));
        assertEquals("100", text(solve, Res.id.text_weight_a));

        solve.findViewById(Res.id.start).performClick();
        // Advances the paused clock 20 s so the posted pouring steps all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("混合后浓度35%", text(solve, Res.id.text_exp));
        assertEquals("200", text(solve, Res.id.text_weight_a));
        assertEquals("0", text(solve, Res.id.text_weight_b));
        assertEquals(View.GONE, solve.findViewById(Res.id.start).getVisibility());
        assertEquals(View.VISIBLE, solve.findViewById(Res.id.pause).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnedBottleTakesItsTurnedSizeAndFillsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout frame = new FrameLayout(activity);
        UponRotateImageView bottle = new UponRotateImageView(activity);
        Bitmap red = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        bottle.setImageDrawable(new BitmapDrawable(activity.getResources(), red));
        bottle.setAngle(90);
        // WRAP_CONTENT leaves the size to the view's own measuring, which must take the turned
        // bounds.
        frame.addView(bottle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(frame);
        ModelScreen.idle();
        assertEquals(50, bottle.getWidth());
        assertEquals(100, bottle.getHeight());
        Bitmap shown = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        bottle.draw(new Canvas(shown));
        // Red at both near-corner pixels shows the turned image fills the whole 50 x 100 box.
        assertEquals(Color.RED, shown.getPixel(2, 2));
        assertEquals(Color.RED, shown.getPixel(47, 97));

        bottle.setAngle(45);
        // requestLayout and an idle give a new measure pass with the new angle.
        bottle.requestLayout();
        ModelScreen.idle();
        // At 45 degrees the 100 x 50 image's bounds are (100 + 50) x cos 45 = 150 x 0.7071 ≈ 106
        // on each side.
        assertEquals(106, bottle.getWidth());
        assertEquals(106, bottle.getHeight());
    }
}
