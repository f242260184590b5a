/*
 * Parses MathML, LaTeX and mixed text into box trees and paints them with native graphics, so
 * every result can be checked through real pixels. `MathMLImageCreatorNoah.create` builds a
 * formula into the single `HandleMathML` instance and returns its bitmap. Several tests then walk
 * the tree left there, so each such check must come straight after the `create` call it concerns.
 * `GSEditViewNoah` is driven through `setText` and `quit`, and then read back as its own text, as
 * MathML or as a bitmap. The toolbar handler inserts templates into an `EditPaneNoah` until a
 * dialog stops it, and `Replaces` maps characters to entity names and back.
 */
package com.dortevio.application.np2600.mathml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.dortevio.application.np2600.mathml.graphics.MathMLImageCreatorNoah;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.ElectronBox;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftSmallBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.MiddleBracketOneNode;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightSmallBracket;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.RightPerson;
import com.dortevio.application.np2600.mathml.module.symbol.symd.Matrix;
import com.dortevio.application.np2600.mathml.ui.EditPaneNoah;
import com.dortevio.application.np2600.mathml.ui.GSEditViewNoah;
import com.dortevio.application.np2600.mathml.ui.ToolBarListenerNoah;
import com.dortevio.application.np2600.mathml.util.Replaces;

import org.junit.Before;
import com.dortevio.latex2mathml.LatexRever2MathML;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode makes `Canvas` calls really write pixels, which the ink counts below depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathmlEditorTest {

    @Before
    public void setUp() {
        // the editor's handle is one for the program: no edit pane from an earlier test
        HandleMathML.getInstance().setEditPane(null);
    }

    /**
     * Counts pixels whose alpha is above 0x80, so faint antialiased edges are left out: 0x81000000
     * counts, 0x7F000000 does not. The unsigned shift `>>> 24` gives alpha as 0 to 255, where a
     * signed shift would make opaque pixels negative.
     */
    private static int inked(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if ((bitmap.getPixel(x, y) >>> 24) > 0x80) {
                    n++;
                }
            }
        }
        return n;
    }

    /** How many rows hold ink (anything on a clear or a white ground) left of right. */
    private static int inkRows(Bitmap bitmap, int right) {
        // A row counts once, at its first pixel that is neither fully transparent nor pure white;
        // faint edges count here, unlike in `inked`. Columns from `right` on are not looked at.
        int rows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < right; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel != Color.TRANSPARENT && pixel != Color.WHITE) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    /**
     * Depth-first search that checks the box itself before its children, visiting children in the
     * iteration order of `getChildren()`. It returns the first instance of `type`, or null when
     * the subtree holds none.
     */
    private static BoxBasic find(BoxBasic box, Class<?> type) {
        if (type.isInstance(box)) {
            return box;
        }
        for (BoxBasic child : box.getChildren().values()) {
            BoxBasic found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void formulaIsDrawnIntoABitmap() {
        // The fraction, root, script pair and two-by-two table together must come out wider than
        // four single letters and taller than one.
        MathMLImageCreatorNoah creator = new MathMLImageCreatorNoah();
        Bitmap letter = creator.create("<math><mrow><mi>x</mi></mrow></math>");
        Bitmap formula = creator.create("<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac>"
                + "<msqrt><mi>x</mi></msqrt><msubsup><mi>a</mi><mn>1</mn><mn>2</mn></msubsup>"
                + "<mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>2</mn></mtd></mtr>"
                + "<mtr><mtd><mn>3</mn></mtd><mtd><mn>4</mn></mtd></mtr></mtable></mrow></math>");
        assertTrue(formula.getWidth() > 4 * letter.getWidth());
        assertTrue(formula.getHeight() > letter.getHeight());
        assertTrue(inked(formula) > 100);
        // The cast reads the tree the last `create` left in the handle; if no `Matrix` were found,
        // the field read would throw a `NullPointerException`. For this table both fields read 2.
        Matrix matrix = (Matrix) find(HandleMathML.getInstance().getRootBox(), Matrix.class);
        assertEquals(2, matrix.m_x);
        assertEquals(2, matrix.m_y);
    }

    @Test
    public void pictureAndFieldHoldTheWholeFractionAndMatrix() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Both a fraction and a three-row column stand above and below the text line, so a picture
        // cut short at the top or bottom would lose ink rows.
        String[] formulas = {"<math><mfrac><mn>1</mn><mn>2</mn></mfrac></math>",
                "<math><mtable><mtr><mtd><mn>1</mn></mtd></mtr><mtr><mtd><mn>2</mn></mtd></mtr>"
                        + "<mtr><mtd><mn>3</mn></mtd></mtr></mtable></math>"};
        for (String formula : formulas) {
            Bitmap picture = new MathMLImageCreatorNoah().create(formula);
            Bitmap whole = Bitmap.createBitmap(picture.getWidth(), 400, Bitmap.Config.ARGB_8888);
            // Repaints the tree the last `create` left into a 400-pixel-tall bitmap, tall enough
            // for these formulas. Its count of ink rows is the formula's full height, which the
            // returned picture must match.
            HandleMathML.getInstance().getRootBox().paint(new Canvas(whole));
            int rows = inkRows(whole, whole.getWidth());
            assertEquals(rows, inkRows(picture, picture.getWidth()));

            GSEditViewNoah field = new GSEditViewNoah(activity);
            // Setting the field as content gives it a 400 by 300 size. `quit()` and idling the
            // main looper come before `draw`, so queued work has run first.
            activity.setContentView(field, new ViewGroup.LayoutParams(400, 300));
            field.setText(formula);
            field.quit();
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap shown = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            field.draw(new Canvas(shown));
            // Only columns up to the left padding plus the picture's width are counted, so rows
            // holding ink must still equal the full formula height.
            assertEquals(rows, inkRows(shown, field.getCompoundPaddingLeft() + picture.getWidth()));
        }
    }

    @Test
    public void latexGoesToTheRendererAndPlainTextGivesNoImage() {
        MathMLImageCreatorNoah creator = new MathMLImageCreatorNoah();
        // A `<latex>` run goes through the LaTeX path and still yields ink, while text with no
        // formula tag gives null rather than an empty bitmap.
        assertTrue(inked(creator.create("<latex>\\frac{1}{2}</latex>")) > 0);
        assertNull(creator.create("x+1"));
    }

    @Test
    public void editFieldShowsFormulaRunsAndGivesThemBackAsMathml() {
        // The field is built on the application context and never attached, which is enough for
        // its text conversions.
        GSEditViewNoah field = new GSEditViewNoah(RuntimeEnvironment.getApplication());
        String text = "解：<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac></mrow></math>和"
                + "<math><mrow><marrow><mrow><mi>a</mi></mrow><mrow><mi>b</mi></mrow></marrow></mrow></math>"
                + "<latex>x^2</latex>";
        field.setText(text);
        field.quit();
        // After `quit()`, `getGSText` returns the text exactly as set, while `getMathMLText`
        // rewrites each run into plain MathML.
        assertNotNull(field.getMathMLBitmap());
        assertEquals(text, field.getGSText());
        // the reaction arrow becomes standard MathML with its arrow as a character reference
        assertEquals("解：<math><mrow><mfrac><mn>1</mn><mn>2</mn></mfrac></mrow></math>和"
                + "<math><mrow><munderover><mo>&#x2192;</mo><mrow><mi>a</mi></mrow><mrow><mi>b</mi></mrow>"
                + "</munderover></mrow></math><math><msup><mi>x</mi><mn>2</mn></msup></math>",
                field.getMathMLText());
        // plain text after the formulas keeps the last image for saving
        field.setText("。");
        assertNotNull(field.getMathMLBitmap());
    }

    @Test
    public void latexWithDelimitersKeepsItsFenceInTheFieldsMathml() {
        // `\left[ … \right]` must turn into an `mfenced` with an open attribute in the MathML.
        // Converting that back to LaTeX gives the same fence, with spaces added around the plus
        // sign.
        GSEditViewNoah field = new GSEditViewNoah(RuntimeEnvironment.getApplication());
        field.setText("<latex>\\left[p+q\\right]</latex>");
        field.quit();
        String mathml = field.getMathMLText();
        // The MathML is passed as the failure message so a mismatch shows what was produced.
        assertTrue(mathml, mathml.contains("<mfenced open="));
        assertEquals("\\left[p + q\\right]", LatexRever2MathML.MathMLToLatex(mathml));
    }

    @Test
    public void toolbarCodesInsertTemplatesUntilThePaneIsFull() {
        // The pane is 200 by 120. Handle and pane are linked both ways, and the new root is also
        // made current, so toolbar codes insert into it. The shared handle keeps this pane, which
        // is why `setUp` clears it before each test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditPaneNoah pane = new EditPaneNoah(activity);
        activity.setContentView(pane, new ViewGroup.LayoutParams(200, 120));
        shadowOf(Looper.getMainLooper()).idle();
        HandleMathML handle = HandleMathML.getInstance();
        handle.setEditPane(pane);
        pane.setHandle(handle);
        BoxBasic root = BoxBasic.createStandardBox(handle);
        handle.setRootBox(root);
        handle.setCurrentBox(root);

        // Code `0007` adds one `mfrac` template and `0008` one `msqrt`, each as a child of the
        // root.
        ToolBarListenerNoah.hanleGongshi(handle, "0007");
        ToolBarListenerNoah.hanleGongshi(handle, "0008");
        assertEquals(2, root.getChildren().size());
        assertTrue(root.getMathML().contains("<mfrac>"));
        assertTrue(root.getMathML().contains("<msqrt>"));
        // No dialog appears while the pane still has room.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Fractions are added until a dialog shows. The cap of 20 stops the loop if none ever
        // appears.
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ToolBarListenerNoah.hanleGongshi(handle, "0007");
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("请不要输入过多的公式或符号！", shadowOf(alert).getMessage().toString());
        // Once refused, the root stays narrower than the 200-pixel pane.
        assertTrue(root.getWidth() < 200);
    }

    @Test
    public void oddTextAndARepairedSelfClosingTagKeepTheFormula() {
        MathMLImageCreatorNoah creator = new MathMLImageCreatorNoah();
        // "#a;" looks like a character reference but is none: it stays text
        creator.create("<math><mi>x</mi><mtext>#a;</mtext></math>");
        // The letter inside `#a;` must still reach the tree, as `<mi>a</mi>`.
        assertTrue(HandleMathML.getInstance().getRootBox().getMathML().contains("<mi>a</mi>"));
        // the unclosed row is repaired; the self-closing mspace gets no closing tag
        creator.create("<math><mrow><mi>x</mi><mspace width=\"1em\" /><mi>y</mi></math>");
        // The `y` after the self-closing `mspace` must survive the repair.
        assertTrue(HandleMathML.getInstance().getRootBox().getMathML().contains("y"));
    }

    @Test
    public void squareFenceWithFurtherAttributesStaysSquare() {
        // A `separators` attribute after `open` and `close` must not stop the square bracket box
        // from being chosen, nor drop `open='['` from the MathML.
        new MathMLImageCreatorNoah().create("<math><mfenced open='[' close=']' separators=','>"
                + "<mrow><mi>a</mi></mrow></mfenced></math>");
        BoxBasic root = HandleMathML.getInstance().getRootBox();
        assertNotNull(find(root, MiddleBracketOneNode.class));
        assertTrue(root.getMathML(), root.getMathML().contains("<mfenced open='['"));
    }

    @Test
    public void whiteMathcolorIsDrawnAndAnUnknownOneIsIgnored() {
        MathMLImageCreatorNoah creator = new MathMLImageCreatorNoah();
        // An unknown colour name still draws ink, so some colour is used in its place.
        assertTrue(inked(creator.create("<math><mi mathcolor='nosuchcolour'>x</mi></math>")) > 0);
        Bitmap white = creator.create("<math><mi mathcolor='white'>x</mi></math>");
        // Only exact opaque white `0xFFFFFFFF` pixels count here, since `inked` would count any
        // opaque colour.
        int whitePixels = 0;
        for (int x = 0; x < white.getWidth(); x++) {
            for (int y = 0; y < white.getHeight(); y++) {
                if (white.getPixel(x, y) == Color.WHITE) {
                    whitePixels++;
                }
            }
        }
        assertTrue(whitePixels > 0);
    }

    @Test
    public void anUnknownMathcolorOnTheRowIsIgnored() {
        // An unknown colour on the row, not on the letter, must still leave the letter drawn.
        assertTrue(inked(new MathMLImageCreatorNoah().create(
                "<math><mrow mathcolor='orange'><mi>x</mi></mrow></math>")) > 0);
    }

    @Test
    public void mathcolorOfTheRowColoursItsParentheses() {
        // Both parentheses must become bracket boxes, so the colour has to pass from the row to
        // them.
        Bitmap red = new MathMLImageCreatorNoah().create(
                "<math><mrow mathcolor='red'><mo>(</mo><mi>x</mi><mo>)</mo></mrow></math>");
        BoxBasic root = HandleMathML.getInstance().getRootBox();
        assertNotNull(find(root, LeftSmallBracket.class));
        assertNotNull(find(root, RightSmallBracket.class));
        // A pixel counts as dark when it is more than half opaque and its red is below 0x80. Black
        // `0xFF000000` would count, red `0xFFFF0000` would not, so any bracket left in a default
        // dark colour fails the check.
        int dark = 0;
        for (int x = 0; x < red.getWidth(); x++) {
            for (int y = 0; y < red.getHeight(); y++) {
                int pixel = red.getPixel(x, y);
                if ((pixel >>> 24) > 0x80 && Color.red(pixel) < 0x80) {
                    dark++;
                }
            }
        }
        assertEquals(0, dark);
    }

    @Test
    public void rightPersonIsDrawnInItsOwnBox() {
        // The box is placed at 40, 30 in an 80 by 60 bitmap. The sub-bitmap calls throw
        // `IllegalArgumentException` if the box reaches past the bitmap's edge.
        RightPerson person = new RightPerson(HandleMathML.getInstance());
        person.setLocation(40, 30);
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        person.paint(new Canvas(bitmap));
        int width = (int) person.getWidth();
        int height = (int) person.getHeight();
        assertTrue(inked(Bitmap.createBitmap(bitmap, 40, 30, width, height)) > 0);
        // The 40 by 30 area above and left of the box must hold no ink, so nothing is drawn
        // outside the box's own position.
        assertEquals(0, inked(Bitmap.createBitmap(bitmap, 0, 0, 40, 30)));
    }

    @Test
    public void lowerAndCapitalPhiKeepTheirCase() {
        // Lower φ and capital Φ map to `&phi;` and `&Phi;`, and `&Phi;` maps back to the capital
        // letter.
        assertEquals("<mi>&phi;</mi><mi>&Phi;</mi>", Replaces.replace("<mi>\u03c6</mi><mi>\u03a6</mi>"));
        assertEquals("\u03a6", Replaces.unreplaces("&Phi;"));
    }

    @Test
    public void decimalPointStaysAndOnlyTheOperatorDotIsAProduct() {
        // A dot inside `mn` is a decimal point and stays. Only an `mo` dot becomes `&sdot;`.
        assertEquals("<mn>3.14</mn><mo>&sdot;</mo><mi>r</mi>", Replaces.replace("<mn>3.14</mn><mo>.</mo><mi>r</mi>"));
    }

    @Test
    public void pasteFromAnEmptyClipboardAddsNothing() {
        // Robolectric's clipboard starts empty, so the paste has nothing to insert and the text
        // stays `x`.
        GSEditViewNoah field = new GSEditViewNoah(RuntimeEnvironment.getApplication());
        field.setText("x");
        field.onTextContextMenuItem(android.R.id.paste);
        field.quit();
        assertEquals("x", field.getGSText());
    }

    @Test
    public void electronStateIsInItsMathmlBeforeThePaint() {
        // After `click` and with no paint, `getMathML` already reports the value 1.
        ElectronBox electron = new ElectronBox(HandleMathML.getInstance());
        electron.click();
        assertEquals("<value>1</value>", electron.getMathML());
    }
}
