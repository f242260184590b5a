package com.dortevio.mathmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MathModelViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unknownTypeAndPolygonShowNothing() throws Exception {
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
}
