/*
 * Writes a type-3 file holding one circle command and two text tables, then opens it. It checks
 * the hint texts and that play rolls the circle's length out along the ground. rolled draws the
 * drawing view onto a fresh canvas and scans Robolectric's recorded lines, so each call sees only
 * one pass of drawing.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.concat;
import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevio.mathmodel.perimeter.PerimeterView;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class PerimeterViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The length rolled out along the ground by the circle, 0 if none is drawn yet. */
    private static float rolled(View drawing) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888));
        drawing.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        float length = 0;
        for (int i = 0; i < shadow.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent line = shadow.getDrawnLine(i);
            // Only a line starting at x 50 counts, and the last such line wins: a line from 50 to
            // 238 gives 188, and with none the result stays 0.
            if (line.startX == 50f) {
                length = line.stopX - line.startX;
            }
        }
        return length;
    }

    @Test
    public void playRollsTheCircleOutAlongItsPerimeter() throws Exception {
        // one side: a circle of radius 30; left hint 1, right hint 2 as text
        byte[] command = sized(concat(fields(1, 2, 0, 2, 1, 2, 0, 2, 2, 2, 0, 2), new byte[16],
                fields(1, 2, 1, 2, 30, 4, 0, 4, 0, 4)));
        byte[][] texts = ModelFile.texts("圆的周长;是圆一周的长度", "周长=2πr");
        File path = ModelFile.write(tmp.getRoot(), "perimeter.lib", ModelFile.file(3, command, texts[0], texts[1]));
        PerimeterView perimeter = (PerimeterView) ModelScreen.open(path).getChildAt(0);

        // The ';' in the stored text comes out as a line break in the left hint.
        assertEquals("圆的周长\n是圆一周的长度", ((TextView) perimeter.findViewById(Res.id.ltext)).getText().toString());
        assertEquals("周长=2πr", ((TextView) perimeter.findViewById(Res.id.rtext)).getText().toString());
        View drawing = ((ViewGroup) perimeter.findViewById(Res.id.draw_layout)).getChildAt(0);
        assertEquals(0f, rolled(drawing), 0f);

        perimeter.findViewById(Res.id.btn_play).performClick();
        // The roll is watched in real time: each 50 ms sleep is followed by draining the main
        // looper. After 5 s the loop stops, so a roll that never starts fails the assertion below
        // instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (rolled(drawing) == 0f && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ModelScreen.idle();
        }
        assertTrue(rolled(drawing) > 0f);
    }
}
