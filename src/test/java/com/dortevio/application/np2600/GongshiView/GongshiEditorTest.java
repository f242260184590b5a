/*
 * Exercises the formula editor from four sides. MathMLImageCreator draws MathML or LaTeX into
 * bitmaps, GSEditView holds text mixed with formula runs, EditPane is fed by toolbar codes, and
 * MathML is imported into the box tree. The editor's state goes through the Handle singleton:
 * create leaves the parsed tree as its root box, which find and imported read back. setUp clears
 * the singleton's edit pane so no test sees one left by another. NATIVE graphics mode gives the
 * bitmaps real pixels for inked to count.
 */
package com.dortevio.application.np2600.GongshiView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.symbol.symd.Matrix;
import com.dortevio.application.np2600.GongshiView.mathOut.MathMLImageCreator;
import com.dortevio.application.np2600.GongshiView.ui.EditPane;
import com.dortevio.application.np2600.GongshiView.ui.GSEditView;
import com.dortevio.application.np2600.GongshiView.ui.ToolBarListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GongshiEditorTest {

    /**
     * One row holding a fraction, a square root, a sub-superscript and a 2-by-3 table.
     */
    static final String FORMULA = "<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac>"
            + "<msqrt><mi>x</mi></msqrt><msubsup><mi>a</mi><mn>1</mn><mn>2</mn></msubsup>"
            + "<mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>2</mn></mtd><mtd><mn>3</mn></mtd></mtr>"
            + "<mtr><mtd><mn>4</mn></mtd><mtd><mn>5</mn></mtd><mtd><mn>6</mn></mtd></mtr></mtable></mrow></math>";

    @Before
    public void setUp() {
        // the editor's handle is one for the program: no edit pane from an earlier test
        Handle.getInstance().setEditPane(null);
    }

    private static int inked(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Counts pixels whose alpha byte is above 0x80, that is, more than half opaque.
                if ((bitmap.getPixel(x, y) >>> 24) > 0x80) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Walks each box's children depth first and returns the first box of the given type, or null.
     */
    private static Box find(Box box, Class<?> type) {
        if (type.isInstance(box)) {
            return box;
        }
        for (Box child : box.getChildren().values()) {
            Box found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void formulaIsDrawnIntoABitmap() {
        MathMLImageCreator creator = new MathMLImageCreator();
        Bitmap letter = creator.create("<math><mrow><mi>x</mi></mrow></math>");
        Bitmap formula = creator.create(FORMULA);
        // The formula must be wider than four single letters and taller than one, with more than
        // 100 inked pixels.
        assertTrue(formula.getWidth() > 4 * letter.getWidth());
        assertTrue(formula.getHeight() > letter.getHeight());
        assertTrue(inked(formula) > 100);
        // the table is laid out as a matrix of 2 rows and 3 columns
        Matrix matrix = (Matrix) find(Handle.getInstance().getRootBox(), Matrix.class);
        assertEquals(2, matrix.m_x);
        assertEquals(3, matrix.m_y);
    }

    @Test
    public void latexGoesToTheRendererAndOtherInputGivesNoImage() {
        MathMLImageCreator creator = new MathMLImageCreator();
        assertTrue(inked(creator.create("<latex>x^2</latex>")) > 0);
        assertTrue(inked(MathMLImageCreator.createMathML(
                "<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac></mrow></math>", 3)) > 0);
        // Plain text without tags gives no image, and so does a math element with no mrow directly
        // inside it.
        assertNull(creator.create("x+1"));
        assertNull(creator.create("<math><mi>x</mi></math>"));
    }

    @Test
    public void editFieldShowsFormulaRunsAndGivesThemBackAsMathml() {
        GSEditView field = new GSEditView(RuntimeEnvironment.getApplication());
        field.setText("解：<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac></mrow></math>和"
                + "<math><mrow><marrow><mrow><mi>a</mi></mrow><mrow><mi>b</mi></mrow></marrow></mrow></math>"
                + "<math><mi>y</mi></math><latex>x^2</latex>");
        // quit ends editing before the bitmap and the texts are read.
        field.quit();
        assertNotNull(field.getMathMLBitmap());
        // a run that gives no image is dropped
        assertEquals("解：<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac></mrow></math>和"
                + "<math><mrow><marrow><mrow><mi>a</mi></mrow><mrow><mi>b</mi></mrow></marrow></mrow></math>"
                + "<latex>x^2</latex>", field.getGSText());
        // the editor's reaction arrow becomes standard MathML, and LaTeX is converted
        assertEquals("解：<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac></mrow></math>和"
                + "<math><mrow><munderover><mo>&rarr;</mo><mrow><mi>a</mi></mrow><mrow><mi>b</mi></mrow>"
                + "</munderover></mrow></math><math><msup><mi>x</mi><mn>2</mn></msup></math>",
                field.getMathMLText());
        // plain text after the formulas keeps the last image for saving
        field.setText("。");
        assertNotNull(field.getMathMLBitmap());
    }

    @Test
    public void toolbarCodesInsertTemplatesUntilThePaneIsFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditPane pane = new EditPane(activity);
        // The pane is fixed at 200 by 120 px, so the width check below has a known bound.
        activity.setContentView(pane, new ViewGroup.LayoutParams(200, 120));
        // Idling lets layout run before any template goes in.
        shadowOf(Looper.getMainLooper()).idle();
        Handle handle = Handle.getInstance();
        // Handle and pane point at each other, and a standard root box serves as both root and
        // current box, so inserts land in it.
        handle.setEditPane(pane);
        pane.setHandle(handle);
        Box root = Box.createStandardBox(handle);
        handle.setRootBox(root);
        handle.setCurrentBox(root);

        // Together the two codes must add a fraction and a square root, with no alert raised yet.
        ToolBarListener.hanleGongshi(handle, "0007");
        ToolBarListener.hanleGongshi(handle, "0008");
        assertTrue(root.getMathML().contains("<mfrac>"));
        assertTrue(root.getMathML().contains("<msqrt>"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Keeps inserting, at most 20 times, until the pane refuses with an alert; the root must
        // still be narrower than the 200 px pane.
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ToolBarListener.hanleGongshi(handle, "0007");
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("请不要输入过多的公式或符号！", shadowOf(alert).getMessage().toString());
        assertTrue(root.getWidth() < 200);
    }

    private static String imported(String row) {
        // Parses the row through create and returns the MathML written back from the root box left
        // on the handle, so two inputs are compared by their round trip.
        new MathMLImageCreator().create("<math><mrow>" + row + "</mrow></math>");
        return Handle.getInstance().getRootBox().getMathML();
    }

    @Test
    public void importReadsEmptyAndUnboxedElementsWithoutNullText() {
        // An empty mi adds nothing to the output.
        assertEquals(imported("<mi>x</mi>"), imported("<mi>x</mi><mi></mi>"));
        // inside a fraction: the empty element does not stop the import before the denominator
        assertEquals(imported("<mfrac><mrow><mi>x</mi></mrow><mrow><mn>2</mn></mrow></mfrac>"),
                imported("<mfrac><mrow><mi>x</mi><mi></mi></mrow><mrow><mn>2</mn></mrow></mfrac>"));
        // an element that gets no box gives its own text
        assertEquals(imported("<mi>x</mi><mi>e</mi>"),
                imported("<mi>x</mi><electronExpressions>e</electronExpressions>"));
        // a munderover whose base is not an operator, and what follows it, are read
        assertTrue(imported("<mrow><munderover><mrow><mi>x</mi></mrow><mn>1</mn><mn>2</mn></munderover>"
                + "<mrow><mi>y</mi></mrow></mrow>").contains("<mi>y</mi>"));
    }

    @Test
    public void electronBoxGivesItsStatusBeforeThePaint() {
        ElectronBox box = new ElectronBox(Handle.getInstance());
        // click sets the status before any paint, and getMathML reports it as value 1.
        box.click();
        assertEquals("<value>1</value>", box.getMathML());
    }

    @Test
    public void pasteWithAnEmptyClipboardAddsNothing() {
        GSEditView field = new GSEditView(RuntimeEnvironment.getApplication());
        field.setText("a");
        // Nothing was put on the clipboard in this test, so paste must leave the text as "a".
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals("a", field.getGSText());
    }
}
