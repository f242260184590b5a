/*
 * Checks that MathModelView fails quietly. An unknown type, the polygon type and a missing file
 * each give an empty view. Every type from 0 to 12, plus a fraction and a perimeter file with
 * data, opens and is removed again after the resource package is taken away.
 */
package com.dortevio.mathmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MathModelViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unknownTypeAndPolygonShowNothing() throws Exception {
        // Type 13 has no type, while type 2 is recognised but shows nothing.
        MathModelView unknown = ModelScreen.open(ModelFile.write(tmp.getRoot(), "unknown.lib", ModelFile.file(13)));
        assertNull(unknown.getType());
        assertEquals(0, unknown.getChildCount());

        MathModelView polygon = ModelScreen.open(ModelFile.write(tmp.getRoot(), "polygon.lib", ModelFile.file(2)));
        assertEquals(Utils.LibType.DUOBIANXING, polygon.getType());
        assertEquals(0, polygon.getChildCount());
    }

    @Test
    public void missingFileShowsNothing() {
        MathModelView view = ModelScreen.open(new File(tmp.getRoot(), "none.lib"));
        assertNull(view.getType());
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void everyModelOpensAndClosesWithoutTheResourcePackage() throws Exception {
        // With the resource package gone, each model has to cope without its resources.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.dortevio.res");
        List<byte[]> files = new ArrayList<>();
        for (int type = 0; type <= 12; type++) {
            // Each type is written with no sections, so each model meets empty data.
            files.add(ModelFile.file(type));
        }
        // 2/8 + 3/8 as a two-fraction file, and a perimeter file that reads
        files.add(ModelFile.file(5, ModelFile.sized(ModelFile.fields(1, 2, 2, 4, 8, 4, 1, 2, 1, 2, 3, 4, 8, 4, 0, 2, 0, 2))));
        byte[][] texts = ModelFile.texts("周长", "周长=2πr");
        // Type 3, with a command group and two text sections.
        files.add(ModelFile.file(3, ModelFile.sized(ModelFile.concat(ModelFile.fields(1, 2, 0, 2, 1, 2, 0, 2, 2, 2, 0, 2),
                new byte[16], ModelFile.fields(1, 2, 1, 2, 30, 4, 0, 4, 0, 4))), texts[0], texts[1]));
        for (int i = 0; i < files.size(); i++) {
            MathModelView view = ModelScreen.open(ModelFile.write(tmp.getRoot(), i + ".lib", files.get(i)));
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
