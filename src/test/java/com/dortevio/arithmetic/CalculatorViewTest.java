/*
 * Builds worked sums in `CalculatorView` from tagged formula strings and checks the pupil's
 * entries, all without a layout pass. Entries go into the focused box in turn, or into the first
 * open box when nothing has focus. After each entry the test reads `getResult`, true once every
 * box holds its right value, and `getFillRecords`, the box contents joined by `|` with an open box
 * left empty. `texts` reads the drawn digits and signs in child order. `setRestoreNums` takes a
 * records string and puts it back into a fresh view's boxes.
 */
package com.dortevio.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The pupil types into the box that has focus; the view moves focus on after each right entry.
 * The boxes are typed into before any layout pass: once laid out, an empty box is zero wide, and
 * on this SDK (target 28 and up) such a box cannot take focus, which the device's Android allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorViewTest {

    @Before
    public void setUp() {
    }

    /**
     * `setFormula` alone builds the children, so boxes and texts can be read straight away.
     */
    private static CalculatorView show(String formula) {
        CalculatorView view = new CalculatorView(RuntimeEnvironment.getApplication());
        view.setFormula(formula);
        return view;
    }

    /** Types each entry into the focused box; with none focused, the pupil taps the first open one. */
    private static void type(CalculatorView view, String... entries) {
        // A right entry moves focus on, so the next entry reaches the next box. A wrong one leaves
        // focus where it is, so the same box is typed into again. If no open box is left,
        // `firstOpenBox` returns null and `requestFocus` throws.
        for (String entry : entries) {
            View focused = view.findFocus();
            if (focused == null) {
                focused = firstOpenBox(view);
                focused.requestFocus();
            }
            ((EditText) focused).setText(entry);
        }
    }

    /**
     * Depth-first in child order. A box qualifies only if it is an `EditText` that is focusable,
     * empty and itself `VISIBLE`. Its parents' visibility is not checked.
     */
    private static View firstOpenBox(View v) {
        if (v instanceof EditText && v.isFocusable() && v.getVisibility() == View.VISIBLE
                && ((EditText) v).getText().length() == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View box = firstOpenBox(((ViewGroup) v).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    /** Text of every TextView (boxes included) in drawing order, joined with spaces. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // `trim` drops the space after the last text. For 38+47, each digit is its own `TextView`,
        // which gives "3 8 + 4 7".
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // Empty views, open boxes among them, add nothing, so an unfilled box leaves no gap in the
        // string.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void additionIsSolvedCarryFirstThenResultFromTheRight() {
        CalculatorView view = show("<vermath-exer>38+47=85</vermath-exer>");
        assertEquals("3 8 + 4 7", texts(view));
        assertEquals("||", view.getFillRecords()); // carry, units, tens
        assertFalse(view.getResult());

        // 8+7=15 gives the carry 1 and the units digit 5, then 3+4+1=8 is the tens.
        type(view, "1", "5", "8");

        assertTrue(view.getResult());
        assertEquals("1|5|8", view.getFillRecords());
    }

    @Test
    public void subtractionIsSolvedBorrowFirst() {
        CalculatorView view = show("<vermath-exer>52-17=35</vermath-exer>");
        assertEquals("5 2 - 1 7", texts(view));
        assertEquals("||", view.getFillRecords());

        // The borrow 1 comes first, then 12-7=5 for the units, then 5-1-1=3 for the tens.
        type(view, "1", "5", "3");

        assertTrue(view.getResult());
    }

    @Test
    public void multiplicationIsSolved() {
        CalculatorView view = show("<vermath-exer>23*4=92</vermath-exer>");
        assertEquals("2 3 × 4", texts(view));

        type(view, "1", "2"); // carry of 3×4, then the units
        assertFalse(view.getResult());
        // 2×4 plus the carried 1 gives the tens digit 9.
        type(view, "9");

        assertTrue(view.getResult());
        assertEquals("1|2|9", view.getFillRecords());
    }

    @Test
    public void longDivisionIsSolvedStepByStep() {
        CalculatorView view = show("<vermath-exer>156/12=13</vermath-exer>");
        // The divisor's digits come before the dividend's in child order.
        assertEquals("1 2 1 5 6", texts(view));
        assertFalse(view.getResult());

        // 1 over the 5; 12 below 15; 3 left, the 6 brought down; 3 over the 6; 36 below 36; 0 left
        type(view, "1", "2", "1", "3", "6", "3", "6", "3", "0");

        assertTrue(view.getResult());
        assertEquals("1|2|1|3|6|3|6|3|0", view.getFillRecords());
    }

    @Test
    public void fractionSumIsSolvedOverTheCommonDenominator() {
        CalculatorView view = show("<cromath-exer><mz>1</mz><mn>2</mn>+<mz>1</mz><mn>3</mn></cromath-exer>");
        // Four empty slots, one for each box of the common-denominator working.
        assertEquals("|||", view.getFillRecords());

        // 1/2 + 1/3 = (3)+(2) over (6) = (5)/6
        type(view, "3", "2", "6", "5");

        assertTrue(view.getResult());
        assertEquals("3|2|6|5", view.getFillRecords());
    }

    @Test
    public void equationIsSolvedLineByLine() {
        CalculatorView view = show("<equation-exer>3<unknown>x</unknown>+5=20</equation-exer>");
        // The text before and after each open box sits in separate views, so an open box reads as
        // "( )". Invisible lines are still counted.
        assertEquals("3x+5=20 3x=20-( ) 3x=( ) x=15÷( ) x=( )", texts(view));

        // 20-5=15, then 15÷3=5.
        type(view, "5", "15", "3", "5");

        assertTrue(view.getResult());
        assertEquals("5|15|3|5", view.getFillRecords());
    }

    @Test
    public void wrongDigitIsWipedAndTheSumStaysUnsolved() {
        CalculatorView view = show("<vermath-exer>38+47=85</vermath-exer>");

        type(view, "1", "6"); // 8+7 ends in 5, not 6
        assertFalse(view.getResult());
        // The wrong 6 is wiped and its slot is empty again.
        assertEquals("1||", view.getFillRecords());

        type(view, "5"); // the same box is still open
        assertEquals("1|5|", view.getFillRecords());
        assertFalse(view.getResult());
    }

    @Test
    public void equationBoxKeepsTheStartOfAnAnswerAndDropsAWrongCharacter() {
        CalculatorView view = show("<equation-exer>3<unknown>x</unknown>+5=20</equation-exer>");
        type(view, "5");

        // A 1 is kept because 15 begins with it. The box is not finished, so focus stays on it.
        type(view, "1");
        assertEquals("5|1||", view.getFillRecords());
        ((EditText) view.findFocus()).append("4"); // 14 is not 15
        assertEquals("5|1||", view.getFillRecords());
        ((EditText) view.findFocus()).append("5");
        assertEquals("5|15||", view.getFillRecords());
    }

    @Test
    public void equationShowsEachLineOnlyOnceItsBoxIsReached() {
        // Lines beyond the one being worked are `INVISIBLE`, not `GONE`, so they still sit in the
        // tree for `lineOf` to find.
        CalculatorView view = show("<equation-exer>3<unknown>x</unknown>+5=20</equation-exer>");
        View line3 = lineOf(view, "3x=(");
        assertEquals(View.INVISIBLE, line3.getVisibility());

        type(view, "5");

        assertEquals(View.VISIBLE, line3.getVisibility());
        assertEquals(View.INVISIBLE, lineOf(view, "x=15÷(").getVisibility());
    }

    /**
     * Returns the first group, checked before its children, whose first child is a `TextView`
     * whose text equals `start` exactly. Returns null when there is none.
     */
    private static View lineOf(View v, String start) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof TextView
                    && ((TextView) group.getChildAt(0)).getText().toString().equals(start)) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View line = lineOf(group.getChildAt(i), start);
                if (line != null) {
                    return line;
                }
            }
        }
        return null;
    }

    @Test
    public void decimalDivisionShowsScaledDividendAndDivisor() {
        CalculatorView view = show("<vermath-show>1.2/0.4=3</vermath-show>");
        TextView scaled = (TextView) view.getChildAt(0);
        // Both numbers are scaled by 10, so 1.2÷0.4 is shown as 12÷4.
        assertEquals("1.2÷0.4=12÷4", scaled.getText().toString());
    }

    @Test
    public void formulasItCannotDrawLeaveItEmptyAndUnsolved() {
        // A null formula, one with no tag, and one with a letter among the digits all leave no
        // children. Their records are "", not a string of empty slots. The formula itself is the
        // failure message, to tell the cases apart.
        for (String formula : new String[] {null, "38+47=85", "<vermath-exer>a/2=1</vermath-exer>"}) {
            CalculatorView view = show(formula);
            assertEquals(formula, 0, view.getChildCount());
            assertFalse(formula, view.getResult());
            assertEquals(formula, "", view.getFillRecords());
        }
    }

    @Test
    public void decimalProductIsRestoredFromItsRecords() {
        CalculatorView view = show("<vermath-exer>1.2*3=3.6</vermath-exer>");
        type(view, "6", ".", "3"); // the dot shares its cell with the 3
        assertTrue(view.getResult());
        // The records order is 6, 3, then the dot, not the order in which they were typed.
        assertEquals("6|3|.", view.getFillRecords());

        CalculatorView again = show("<vermath-exer>1.2*3=3.6</vermath-exer>");
        // Restoring into a fresh view both refills the boxes and marks the sum solved, with no
        // typing.
        again.setRestoreNums("6|3|.");
        assertEquals("6|3|.", again.getFillRecords());
        assertTrue(again.getResult());
    }

    @Test
    public void blanksAreRestoredIntoTheirOwnBoxes() {
        // 38 + 47 = 85 and 52 - 17 = 35 with the middle box left empty in the records
        CalculatorView add = show("<vermath-exer>3<blank>8</blank>+4<blank>7</blank>=<blank>8</blank>5</vermath-exer>");
        // Digits in `blank` tags are the boxes. The records put 8 in the first and last box and
        // leave the middle one empty for the 7 that is typed next.
        add.setRestoreNums("8||8");
        assertEquals("8||8", add.getFillRecords());
        type(add, "7");
        assertTrue(add.getResult());

        CalculatorView sub = show("<vermath-exer>5<blank>2</blank>-1<blank>7</blank>=<blank>3</blank>5</vermath-exer>");
        sub.setRestoreNums("2||3");
        assertEquals("2||3", sub.getFillRecords());
        type(sub, "7");
        assertTrue(sub.getResult());
    }

    @Test
    public void decimalSubtractionLeavesItsBlanksOpen() {
        // 5.2 - 1.7 = 3.5 with the 2 and the 5 to fill in
        CalculatorView sub = show("<vermath-exer>5.<blank>2</blank>-1.7=3.<blank>5</blank></vermath-exer>");
        View top = sub.getChildAt(sub.getChildCount() - 1); // the copy drawn on top
        assertEquals("5 . - 1 . 7 3 .", texts(top));
        assertFalse(sub.getResult());

        // The top copy is the view's last child, while `type` on its own would search from the
        // first child, so focus is set in the top copy first.
        firstOpenBox(top).requestFocus();
        type(sub, "2", "5");
        assertTrue(sub.getResult());
        assertEquals("2|5", sub.getFillRecords());

        // laid out, the 2 sits over the 7 and the 5
        top.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
        ViewGroup a = (ViewGroup) ((ViewGroup) top).getChildAt(0);
        ViewGroup b = (ViewGroup) ((ViewGroup) top).getChildAt(1);
        ViewGroup r = (ViewGroup) ((ViewGroup) top).getChildAt(3);
        View two = a.getChildAt(a.getChildCount() - 1);
        assertEquals("2", ((TextView) two).getText().toString());
        // The 2 lines up with the last cell of the second row (7) and of the fourth row (5), and
        // it has width once filled.
        assertEquals(b.getChildAt(b.getChildCount() - 1).getLeft(), two.getLeft());
        assertEquals(r.getChildAt(r.getChildCount() - 1).getLeft(), two.getLeft());
        assertTrue(two.getWidth() > 0);
    }

    @Test
    public void decimalFactorsGiveWholePartialProducts() {
        // 4.35 × 12 is worked as 435 × 12
        assertEquals(Arrays.asList("870", "435"), Utils.calcMulResult("4.35", "12").subList(0, 2));
    }

    @Test
    public void longDivisionTakesATrailingZeroOfTheQuotient() {
        CalculatorView view = show("<vermath-exer>4.80/4=1.20</vermath-exer>");

        // 1 over the 4; 4 below; 8 brought down; the dot; 2 over the 8; 8 below; 0 left; the last 0
        type(view, "1", "4", "8", ".", "2", "8", "0", "0");

        // The quotient's final 0 needs its own entry before the sum counts as solved.
        assertTrue(view.getResult());
    }

    @Test
    public void horizontalWorkingEndsAtANegativeOrLongDecimalResult() {
        // 3-5 goes one step further to -2. 0.0625² is 0.00390625, and times 0.0625 is
        // 0.000244140625, where the working stops. 1.2÷0.7=1.714285714285… is rounded to ten
        // places.
        assertEquals("3-5 = (-2) = -2", texts(show("<cromath-show>3-5</cromath-show>")));
        assertEquals("0.0625×0.0625×0.0625 = (0.00390625)×0.0625 = (0.000244140625)",
                texts(show("<cromath-show>0.0625*0.0625*0.0625</cromath-show>")));
        assertEquals("1.2÷0.7 = (1.7142857143)", texts(show("<cromath-show>1.2/0.7</cromath-show>")));
    }

    @Test
    public void equationKeepsAQuotientOnTheRightWhole() {
        // The right side 6÷2 is 3, and x=12÷3 gives a whole 4.
        String lines = texts(show("<equation-show>12÷<unknown>x</unknown>=6÷2</equation-show>"));
        assertTrue(lines, lines.endsWith("x=(4)"));
    }

    @Test
    public void sumsAreDrawnAndSolvedWithoutTheResourcePackage() {
        // With the resource package removed, every kind of sum below must still build, solve and
        // lay out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.dortevio.res");

        CalculatorView div = show("<vermath-exer>156/12=13</vermath-exer>");
        assertEquals("1 2 1 5 6", texts(div));
        type(div, "1", "2", "1", "3", "6", "3", "6", "3", "0");
        assertTrue(div.getResult());

        CalculatorView add = show("<vermath-exer>38+47=85</vermath-exer>");
        type(add, "1", "5", "8");
        assertTrue(add.getResult());
        CalculatorView sub = show("<vermath-exer>52-17=35</vermath-exer>");
        type(sub, "1", "5", "3");
        assertTrue(sub.getResult());
        CalculatorView mult = show("<vermath-exer>23*4=92</vermath-exer>");
        type(mult, "1", "2", "9");
        assertTrue(mult.getResult());
        CalculatorView fractions = show("<cromath-exer><mz>1</mz><mn>2</mn>+<mz>1</mz><mn>3</mn></cromath-exer>");
        type(fractions, "3", "2", "6", "5");
        assertTrue(fractions.getResult());
        CalculatorView equation = show("<equation-exer>3<unknown>x</unknown>+5=20</equation-exer>");
        type(equation, "5", "15", "3", "5");
        assertTrue(equation.getResult());
        assertEquals("3-5 = (-2) = -2", texts(show("<cromath-show>3-5</cromath-show>")));

        div.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        div.layout(0, 0, div.getMeasuredWidth(), div.getMeasuredHeight());
        // After measuring and layout, the division has a width and height above zero.
        assertTrue(div.getWidth() > 0 && div.getHeight() > 0);
    }
}
