/*
 * Builds a type-10 model file with one solid picture, opens it through MathModelView on a
 * simulated 1280 x 800 dp screen, and checks the MultView it shows. The file's product texts are
 * read first, then the grid cell backgrounds, and last a tapped cell must replace the product.
 * ModelFile lays out the sections, and ModelScreen attaches the view and draws one frame, so the
 * test only reads state left after that.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dortevio.mathmodel.multiplication.MultView;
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
public class MultViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheFilesProductThenTheTappedCell() throws Exception {
        // table gives {index, library}; they become the fourth and fifth of the thirteen sections,
        // after the sized command and an empty table.
        byte[][] imgs = ModelFile.table(ModelFile.png(117, 37, 0x3366cc));
        byte[] file = ModelFile.file(10,
                sized(fields(1, 2, 3, 4, 4, 4, 0, 2, 1, 2, 117, 2, 37, 2, 0, 2, 3, 2, 0, 2)),
                fields(0, 4), new byte[0], imgs[0], imgs[1], fields(0, 4),
                new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0], new byte[0]);
        File path = ModelFile.write(tmp.getRoot(), "mult.lib", file);

        MathModelView view = ModelScreen.open(path);
        // Advances the paused main looper by 2 s so tasks the view posts with a delay run before
        // the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        MultView mult = (MultView) view.getChildAt(0);
        TextView mul = mult.findViewById(Res.id.mult_mul);
        TextView add = mult.findViewById(Res.id.mult_ADD);
        assertEquals("4X3=12", mul.getText().toString());
        assertEquals("4+4+4=12", add.getText().toString());
        // the 4 x 3 cells play the file's picture cut into its 3 frames; the others show their column
        GridView grid = mult.findViewById(Res.id.gridview);
        assertEquals(3, ((AnimationDrawable) grid.getChildAt(21).getBackground()).getNumberOfFrames());
        // Cell 21 falls in the 4 x 3 block and cell 22 does not.
        assertFalse(grid.getChildAt(22).getBackground() instanceof AnimationDrawable);

        grid.performItemClick(grid.getChildAt(10), 10, 10);
        assertEquals("2X2=4", mul.getText().toString());
    }
}
