/*
 * Lays out a column subtraction as a TableLayout of five rows: borrow marks, minuend, a minus sign
 * with the subtrahend, a rule line, and the difference, with one EditText per character so digits
 * line up in table columns. The caller sets the state, font size and colour, then calls setData,
 * which builds the rows through initView and createView. In show and exercise state the borrow and
 * result strings come from Utils, while blank state treats bracketed digits in the operands and
 * result as the boxes to fill. Exercise and blank state collect answer boxes in blankEdits, each
 * tagged with its expected character and given its list position as id, and one shared TextWatcher
 * checks typing against the box at currentIndex. isCorrect, getFillRecords and restoreFillRecords
 * then read or replay those boxes in that same list order.
 */
package com.dortevio.arithmetic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 竖式
 */
public class VerMath_Sub extends TableLayout {
    /**
     * Text size in sp for operand and result boxes and the minus sign; borrow marks and decimal
     * points take their own sizes from FontUtil. It must be set before setData, because the rows
     * are built there.
     */
    private int fontSize = 36;
    /**
     * Applied to every box as it is created; borrow boxes then switch to gray, and the minus sign
     * is always black.
     */
    private int fontColor = Color.BLACK;
    private String operandA;          //被减数
    private String operandB;           //减数
    /**
     * Only createBlank reads this field; show and exercise state compute the difference themselves
     * from the operands.
     */
    private String result;

    /**
     * Resources of the separate com.dortevio.res package, used for the rule line and the box
     * backgrounds.
     */
    private Resources res;
    /**
     * Holds the most recently created box in addRowView; each new character overwrites it.
     */
    private EditText editText;

    private TableRow first;              //第 1 行
    private TableRow second;            //第 2 行
    private TableRow third;          //第 3 行
    /**
     * Holds only lineView, which spans every digit column of the other rows.
     */
    private TableRow forth;            //第 4 行
    private TableRow fifth;          //第 5 行

    /**
     * Its background comes from res in initView, and its width comes from the column span given
     * when it is added to the fourth row.
     */
    private ImageView lineView;      //线条

    /**
     * Expected answer characters. In blank state the entries follow the order in which '#' boxes
     * are created, so blankCount indexes into it; in exercise state setupBlankNums fills it from
     * the borrow and result strings.
     */
    private ArrayList<String> blankNums = new ArrayList<String>();        //题目中带索引的填空项数字
    /**
     * Answer boxes in checking order; each box's id equals its position here, and the focus
     * listener copies that id into currentIndex.
     */
    private ArrayList<EditText> blankEdits = new ArrayList<EditText>();    //填空
    /**
     * Next blankNums index for a '#' box; it is advanced once per '#', so each id matches the
     * box's position in blankEdits.
     */
    private int blankCount = 0;
    private String borrowString;             // 第一行借位的字符串，后面填空用到
    private String resultString;             // 第五行结果的字符串，后面填空用到
    private int currentIndex;                //当前填空项
    /**
     * Count of boxes answered correctly; a box that matches is locked against focus, so normal
     * typing counts it once.
     */
    private int filledCount;

    private Context mContext;

    /**
     * Chooses how createView builds the rows; the state must be set before setData.
     */
    public enum STATE {
        STATE_SHOW,              //显示
        STATE_EXER,              //做题
        STATE_BLANK,             //填空
    }

    /**
     * Display only by default, where no answer boxes are collected.
     */
    private STATE doState = STATE.STATE_SHOW;


    /**
     * Takes effect at the next setData call, because the state is read only while the rows are
     * being built.
     */
    public void setState(STATE state) {
        doState = state;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }


    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Loads the resources of the external package and sizes the table to its content width.
     */
    public VerMath_Sub(Context context) {
        super(context);
        mContext = context;
        try {
            // res stays null if this package is missing, and the drawing code then leaves its
            // drawables out.
            res = context.createPackageContext("com.dortevio.res",
                    Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Wrap-content width keeps the table only as wide as its columns, so the digits stay close
        // together.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated with
     * attributes.
     */
    public VerMath_Sub(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            res = context.createPackageContext("com.dortevio.res",
                    Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    /**
     * Stores the three strings and builds every row from them, using the state, font size and
     * colour set beforehand.
     */
    public void setData(String operandA, String operandB, String result) {
        this.operandA = operandA;
        this.operandB = operandB;
        this.result = result;
        initView();
    }

    /**
     * Creates the five rows and their fixed first cells, then hands over to createView for the
     * digits.
     */
    private void initView() {
        first = new TableRow(mContext);
        second = new TableRow(mContext);
        third = new TableRow(mContext);
        forth = new TableRow(mContext);
        fifth = new TableRow(mContext);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        first.setLayoutParams(layoutParams);
        second.setLayoutParams(layoutParams);
        third.setLayoutParams(layoutParams);
        forth.setLayoutParams(layoutParams);
        fifth.setLayoutParams(layoutParams);

        // Every row except the rule gets a first cell, so column 0 is taken in each row; in the
        // third row that cell is the minus sign, left of the subtrahend digits.
        TextView blankFirst = new TextView(mContext);
        TextView blankSecond = new TextView(mContext);
        TextView blankThird = new TextView(mContext);
        TextView blankFifth = new TextView(mContext);
        blankThird.setTextSize(fontSize);
        blankThird.setTextColor(Color.BLACK);
        blankThird.setText("-");
        first.addView(blankFirst);
        second.addView(blankSecond);
        third.addView(blankThird);
        fifth.addView(blankFifth);

        lineView = new ImageView(mContext);
        // 资源来自 com.dortevio.res 包
        if (res != null) {
            Drawable lineDrawable = res.getDrawable(2130838586);
            lineView.setBackground(lineDrawable);
        }


        // Dispatches on doState; the rows are attached to this table only inside the chosen
        // builder.
        createView();
    }

    /**
     * 显示、习题状态创建竖式
     */
    private void createShow_Exer() {
        // Splits on the decimal point. A string without a point gives a one-element array, so when
        // both lengths are at most 1 the problem is treated as an integer one.
        String[] opArrayA = operandA.split("\\.");
        String[] opArrayB = operandB.split("\\.");

        if (opArrayA.length <= 1 && opArrayB.length <= 1) {
            // Utils supplies the borrow marks and the difference; the length of the borrow string
            // sets the number of digit columns.
            String borrow = Utils.calcSubBorrow(opArrayA[0], opArrayB[0]);
            String result = String.valueOf(Utils.calcSubResult(opArrayA[0], opArrayB[0]));

            // One column more than the borrow string, so the result and the operands can extend
            // past the leftmost borrow mark.
            int maxDigit = borrow.length() + 1;

            // Stored in fields because setupBlankNums and sortEditText read them later.
            borrowString = borrow;
            this.resultString = result;

            if (doState == STATE.STATE_EXER) {
                setupBlankNums();
            }

            // needSpan pushes right-aligned rows one column further right. It is cleared when the
            // borrow string starts with "00" and set again when the result is shorter than
            // maxDigit; e.g. borrow "001" with result "12" gives maxDigit 4, so needSpan stays
            // true.
            boolean needSpan = true;
            if (borrow.length() >= 2 && borrow.subSequence(0, 2).equals("00")) {
                needSpan = false;
            }
            if (result.length() < maxDigit) {
                needSpan = true;
            }

            // In exercise state the borrow and result rows are built with isFill, which leaves
            // them empty for the learner to type.
            if (doState == STATE.STATE_EXER) {
                first = addRowView(first, borrow, borrow.length(), 0,
                        maxDigit, 0, true, needSpan, true);
                fifth = addRowView(fifth, result, result.length(), 0, maxDigit,
                        0, false, needSpan, true);
            } else {
                first = addRowView(first, borrow, borrow.length(), 0, maxDigit,
                        0, true, needSpan, false);
                fifth = addRowView(fifth, result, result.length(), 0, maxDigit,
                        0, false, needSpan, false);
            }
            second = addRowView(second, operandA, operandA.length(), 0,
                    maxDigit, 0, false, needSpan, false);
            // Left-pads operand B with spaces to operand A's length so both rows start in the same
            // column; e.g. A "352" and B "47" give " 47" with intDigit 3, and the space becomes a
            // static cell.
            String strThird = "";
            int less = operandA.length() - operandB.length();
            for (int i = 0; i < less; i++) {
                strThird = strThird + " ";
            }
            third = addRowView(third, strThird + operandB, less + operandB.length(), 0,
                    maxDigit, 0, false, needSpan, false);
            // The rule spans maxDigit+1 columns: the sign or blank column plus every digit column.
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxDigit + 1;
            forth.addView(lineView, lineParams);

            if (doState == STATE.STATE_EXER) {
                for (int i = 0; i < borrow.length(); i++) {
                    blankNums.add(String.valueOf(borrow.charAt(i)));
                }
                for (int i = 0; i < result.length(); i++) {
                    blankNums.add(String.valueOf(result.charAt(i)));
                }
                // Rebuilds blankEdits from the finished rows in checking order and focuses the
                // first box.
                sortEditText();
            }
        } else {
            // Decimal case: the fractional parts are subtracted first, and their borrow is then
            // carried into the integer part.
            String decimalA, decimalB;
            // An operand without a point gets the fractional part "0".
            if (opArrayA.length > 1) {
                decimalA = opArrayA[1];
            } else {
                decimalA = "0";
            }
            if (opArrayB.length > 1) {
                decimalB = opArrayB[1];
            } else {
                decimalB = "0";
            }

            // Right-pads the shorter fraction with zeros so both have equal length; e.g. "5" and
            // "25" become "50" and "25".
            if (decimalA.length() != decimalB.length()) {
                int balance = Math.abs(decimalA.length() - decimalB.length());

                for (int i = 0; i < balance; i++) {
                    if (decimalA.length() > decimalB.length()) {
                        decimalB += "0";
                    } else {
                        decimalA += "0";
                    }
                }
            }

            String decimalBorrow = Utils.calcSubBorrow(decimalA, decimalB, false);
            String decimalResult = String.valueOf(Utils.calcSubResult(decimalA, decimalB));

            // The difference, taken as a number, loses its leading zeros, so it is padded back to
            // the fraction width and the borrow string gets the same number of zeros; e.g. "30"
            // minus "25" gives 5, which is padded to "05".
            if (decimalResult.length() < Math.max(decimalA.length(), decimalB.length())) {
                int balance = Math.max(decimalA.length(), decimalB.length()) - decimalResult.length();

                for (int i = 0; i < balance; i++) {
                    decimalResult = "0" + decimalResult;
                    decimalBorrow = "0" + decimalBorrow;
                }
            }

            // The first borrow character is the borrow taken from the integer part, and the rest
            // remain the fraction's own marks; a one-character borrow string leaves decimalBorrow
            // empty.
            String borrow = "";
            if (decimalBorrow != null && decimalBorrow.length() > 0) {
                borrow = decimalBorrow.substring(0, 1);
                if (decimalBorrow.length() > 1) {
                    decimalBorrow = decimalBorrow.substring(1,
                            decimalBorrow.length());
                } else {
                    decimalBorrow = "";
                }
            }

            // Fraction width, which is the same for both operands after padding.
            int maxDecimalDigit;
            maxDecimalDigit = decimalA.length();

            // A difference longer than the fraction width drops its first character so it fits the
            // fraction columns.
            if (decimalResult.length() > maxDecimalDigit) {
                decimalResult = decimalResult.substring(1, decimalResult.length());
            }

            String tempOperandA = opArrayA[0];

            // Takes the borrow passed up from the fraction off operand A's integer part before the
            // integer subtraction.
            String tempOpA = String.valueOf(Utils.calcSubResult(opArrayA[0], borrow));

            // Appends the fraction's borrow character to the integer borrow marks, so intBorrow
            // carries one more mark at its right end; its length sets the integer column count.
            String intBorrow = String.valueOf(Utils.calcSubBorrow(tempOpA, opArrayB[0], true) + borrow);
            String intResult = String.valueOf(Utils.calcSubResult(tempOpA, opArrayB[0]));

            int maxIntDigit = intBorrow.length();

            // needSpan is off for a borrow string shorter than two characters, and for a
            // longer-than-two string that starts with "00"; a two-character string keeps it on.
            boolean needSpan = true;
            if (intBorrow.length() < 2) {
                needSpan = false;
            }
            if (intBorrow.length() > 2) {
                if (intBorrow.substring(0, 2).equals("00")) {
                    needSpan = false;
                }
            }

            // A space and a point fill the point column, so these strings line up character for
            // character with the first and fifth rows when setupBlankNums and sortEditText walk
            // them from the right.
            borrowString = intBorrow + " " + decimalBorrow;
            resultString = intResult + "." + decimalResult;

            if (doState == STATE.STATE_EXER) {
                setupBlankNums();
            }

            if (doState == STATE.STATE_EXER) {
                // Integer parts are built first; the fraction parts are appended to the same rows
                // below.
                first = addRowView(first, intBorrow, intBorrow.length(), 0, maxIntDigit, 0, true, needSpan, true);
                fifth = addRowView(fifth, intResult, intResult.length(), 0, maxIntDigit, 0, false, needSpan, true);
            } else {
                first = addRowView(first, intBorrow, intBorrow.length(), 0, maxIntDigit, 0, true, needSpan, false);
                fifth = addRowView(fifth, intResult, intResult.length(), 0, maxIntDigit, 0, false, needSpan, false);
            }

            second = addRowView(second, opArrayA[0], opArrayA[0].length(), 0, maxIntDigit, 0, false, needSpan, false);
            third = addRowView(third, opArrayB[0], opArrayB[0].length(), 0, maxIntDigit, 0, false, needSpan, false);
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxIntDigit + 1;

            if (doState == STATE.STATE_EXER) {
                if (decimalBorrow.length() == 0) {
                }
                // With intDigit 0 and decimalDigit n, addRowView makes n+1 cells, the leading
                // space or point plus n digits, with no column offset because maxInt is 0.
                first = addRowView(first, " " + decimalBorrow, 0,
                        decimalBorrow.length(), 0, maxDecimalDigit, true,
                        needSpan, true);
                fifth = addRowView(fifth, "." + decimalResult, 0,
                        decimalResult.length(), 0, maxDecimalDigit, false,
                        needSpan, true);
            } else {
                first = addRowView(first, " " + decimalBorrow, 0,
                        decimalBorrow.length(), 0, maxDecimalDigit, true,
                        needSpan, false);
                fifth = addRowView(fifth, "." + decimalResult, 0,
                        decimalResult.length(), 0, maxDecimalDigit, false,
                        needSpan, false);
            }

            // Skipped when the padded fraction is exactly "0", which happens when A's fraction is
            // "0" or when A has no point and B's fraction has at most one digit.
            if (!decimalA.equals("0")) {
                second = addRowView(second, "." + Utils.subString0(decimalA),
                        0, decimalA.length(), 0, maxDecimalDigit, false,
                        needSpan, false);
            }
            if (!decimalB.equals("0")) {
                third = addRowView(third, "." + Utils.subString0(decimalB),
                        0, decimalB.length(), 0, maxDecimalDigit, false,
                        needSpan, false);
            }
            // Extends the rule over the point column and every fraction column.
            lineParams.span += maxDecimalDigit + 1;
            forth.addView(lineView, lineParams);
            if (doState == STATE.STATE_EXER) {
                sortEditText();
            }
        }

        // Rows are attached top to bottom in display order.
        addView(first);
        addView(second);
        addView(third);
        addView(forth);
        addView(fifth);
    }

    /**
     * 设置竖式填空项数字
     */
    private void setupBlankNums() {
        // Walks both strings from the right, one column at a time, so answers are listed rightmost
        // column first, with a column's borrow mark before its result digit.
        StringBuffer carryBuffer = new StringBuffer(borrowString);
        carryBuffer = carryBuffer.reverse();
        StringBuffer resultBuffer = new StringBuffer(resultString);
        resultBuffer = resultBuffer.reverse();
        String temp;
        int digit = Math.max(borrowString.length(), resultString.length());
        for (int i = 0; i < digit; i++) {
            if (i < carryBuffer.length()) {
                temp = String.valueOf(carryBuffer.charAt(i));
                // Only borrow characters that pass Utils.isInteger and are not "0" become answers,
                // while every result character does, the point included; e.g. borrowString "01"
                // and resultString "28" give "1", "8", then "2".
                if (Utils.isInteger(temp) && !temp.equals("0")) {
                    blankNums.add(temp);
                }
            }
            if (i < resultBuffer.length()) {
                blankNums.add(String.valueOf(resultBuffer.charAt(i)));
            }
        }
    }

    /**
     * 调整填空框顺序
     */
    private void sortEditText() {
        // Mirrors setupBlankNums column by column, but picks the matching box: borrow boxes are
        // counted from the right end of the first row, result boxes from the right end of the
        // fifth.
        StringBuffer carryBuffer = new StringBuffer(borrowString);
        carryBuffer = carryBuffer.reverse();
        StringBuffer resultBuffer = new StringBuffer(resultString);
        resultBuffer = resultBuffer.reverse();
        String temp;
        int digit = Math.max(borrowString.length(), resultString.length());
        int carryIndex = 0, resultIndex = 0;
        int index = 0;
        // Drops the boxes collected while the rows were built, so only the boxes chosen here
        // remain, in answer order.
        blankEdits.clear();
        for (int i = 0; i < digit; i++) {
            if (i < carryBuffer.length()) {
                temp = String.valueOf(carryBuffer.charAt(i));
                if (Utils.isInteger(temp) && !temp.equals("0")) {
                    EditText item = null;
                    try {
                        // carryIndex counts first-row cells from the right; a cell that is not an
                        // EditText raises ClassCastException and is skipped as null, as is an
                        // index past the start of the row.
                        item = (EditText) first.getChildAt(first.getChildCount() - carryIndex - 1);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    if (item == null) {
                        carryIndex++;
                        continue;
                    }
                    // The id is the position in the list, which the focus listener writes to
                    // currentIndex; the tag is the expected character that the watcher compares
                    // with.
                    item.setId(index);
                    item.setTag(temp);
                    blankEdits.add(item);
                    index++;
                }
                // Advanced for every borrow character, answer or not, so later characters stay
                // matched to their columns.
                carryIndex++;
            }

            // Every result character has a box, so resultIndex steps together with i.
            if (i < resultBuffer.length()) {
                EditText item = (EditText) fifth.getChildAt(fifth.getChildCount() - resultIndex - 1);
                item.setId(index);
                item.setTag(String.valueOf(resultBuffer.charAt(i)));
                blankEdits.add(item);
                index++;
                resultIndex++;
            }
        }
        // Only the first box is made focusable here; the watcher unlocks each next box once the
        // current one is answered, which keeps the boxes in order.
        if (blankEdits.size() > 0) {
            blankEdits.get(0).setFocusable(true);
            blankEdits.get(0).setFocusableInTouchMode(true);
            blankEdits.get(0).requestFocus();
            if (res != null) {
                blankEdits.get(0).setBackground(res.getDrawable(Res.drawable.editline));
            }
        }
    }

    private void createBlank() {
        String tempOperandA = operandA.replace("[", "").replace("]", "");          //被减数(去掉中括号)
        String tempOperandB = operandB.replace("[", "").replace("]", "");          //减数(去掉中括号)
        // A bracketed group such as "[7]" marks a digit the learner must enter.
        Pattern pattern = Pattern.compile("\\[.*?\\]");
        Matcher matcher = pattern.matcher(operandA);
        String tmp;
        // Each group's content goes to blankNums, and the group becomes "#" in the field. Groups
        // are read from A, then B, then the result, which is the order the rows are built, so
        // blankCount lines up; e.g. "1[2]3" becomes "1#3" and adds "2".
        while (matcher.find()) {
            tmp = matcher.group();
            blankNums.add(tmp.replace("[", "").replace("]", ""));
            operandA = operandA.replace(tmp, "#");
        }
        matcher = pattern.matcher(operandB);
        while (matcher.find()) {
            tmp = matcher.group();
            blankNums.add(tmp.replace("[", "").replace("]", ""));
            operandB = operandB.replace(tmp, "#");
        }
        matcher = pattern.matcher(result);
        while (matcher.find()) {
            tmp = matcher.group();
            blankNums.add(tmp.replace("[", "").replace("]", ""));
            result = result.replace(tmp, "#");
        }

        // The arithmetic uses the bracket-free copies; the rows show the '#' copies.
        String[] opArrayA = tempOperandA.split("\\.");
        String[] opArrayB = tempOperandB.split("\\.");
        String[] cl_opArrayA = operandA.split("\\.");
        String[] cl_opArrayB = operandB.split("\\.");
        String[] opArrayResult = result.split("\\.");

        // Integer case: no borrow row is shown, and the borrow only sizes the columns.
        if (opArrayA.length <= 1 && opArrayB.length <= 1) {
            String borrow = Utils.calcSubBorrow(opArrayA[0], opArrayB[0]);
            int maxDigit = borrow.length() + 1;

            boolean needSpan = true;
            if (borrow.length() >= 2 && borrow.subSequence(0, 2).equals("00")) {
                needSpan = false;
            }

            second = addRowView(second, operandA, operandA.length(), 0,
                    maxDigit, 0, false, needSpan, false);
            third = addRowView(third, operandB, operandB.length(), 0,
                    maxDigit, 0, false, needSpan, false);
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxDigit + 1;
            forth.addView(lineView, lineParams);
            // The result row is built last, so its '#' boxes take the last blankNums entries.
            fifth = addRowView(fifth, result, result.length(), 0, maxDigit, 0, false, needSpan, false);
        } else {
            // Same fraction alignment as createShow_Exer, used here to size the columns and to
            // supply the fraction when the given result has none.
            String decimalA, decimalB;
            if (opArrayA.length > 1) {
                decimalA = opArrayA[1];
            } else {
                decimalA = "0";
            }
            if (opArrayB.length > 1) {
                decimalB = opArrayB[1];
            } else {
                decimalB = "0";
            }

            if (decimalA.length() != decimalB.length()) {
                int balance = Math.abs(decimalA.length() - decimalB.length());

                for (int i = 0; i < balance; i++) {
                    if (decimalA.length() > decimalB.length()) {
                        decimalB += "0";
                    } else {
                        decimalA += "0";
                    }

                }
            }

            String decimalBorrow = Utils.calcSubBorrow(decimalA, decimalB, false);
            String decimalResult = String.valueOf(Utils.calcSubResult(decimalA, decimalB));

            if (decimalResult.length() < Math.max(decimalA.length(), decimalB.length())) {
                int balance = Math.max(decimalA.length(), decimalB.length()) - decimalResult.length();

                for (int i = 0; i < balance; i++) {
                    decimalResult = "0" + decimalResult;
                    decimalBorrow = "0" + decimalBorrow;
                }
            }

            String borrow = "";
            if (decimalBorrow != null && decimalBorrow.length() > 0) {
                borrow = decimalBorrow.substring(0, 1);
                if (decimalBorrow.length() > 1) {
                    decimalBorrow.substring(1, decimalBorrow.length());
                }
            }
            int maxDecimalDigit;
            maxDecimalDigit = decimalA.length();
            if (decimalResult.length() > maxDecimalDigit) {
                decimalResult = decimalResult.substring(1, decimalResult.length());
            }
            String intPartA = opArrayA[0];
            String tempOpA = String.valueOf(Utils.calcSubResult(opArrayA[0], borrow));
            String intBorrow = String.valueOf(Utils.calcSubBorrow(tempOpA, opArrayB[0], true) + borrow);
            String intResult = String.valueOf(Utils.calcSubResult(tempOpA, opArrayB[0]));
            int maxIntDigit = intBorrow.length();

            // Same needSpan rule as the decimal case of createShow_Exer.
            boolean needSpan = true;
            if (intBorrow.length() < 2) {
                needSpan = false;
            }
            if (intBorrow.length() > 2) {
                if (intBorrow.substring(0, 2).equals("00")) {
                    needSpan = false;
                }
            }

            // The rows show the '#' copies, as in the integer branch, so the blanks get their boxes.
            second = addRowView(second, cl_opArrayA[0], cl_opArrayA[0].length(), 0, maxIntDigit, 0, false, needSpan, false);
            if (!decimalA.equals("0")) {
                // Uses A's '#' fraction when it has one; otherwise it uses the padded fraction.
                second = addRowView(second, "." + Utils.subString0(cl_opArrayA.length > 1 ? cl_opArrayA[1] : decimalA), 0, decimalA.length(), 0, maxDecimalDigit, false, needSpan, false);
            }
            third = addRowView(third, cl_opArrayB[0], cl_opArrayB[0].length(), 0, maxIntDigit, 0, false, needSpan, false);
            if (!decimalB.equals("0")) {
                third = addRowView(third, "." + Utils.subString0(cl_opArrayB.length > 1 ? cl_opArrayB[1] : decimalB), 0, decimalB.length(), 0, maxDecimalDigit, false, needSpan, false);
            }
            // The rule spans the sign column, the integer columns, the point column and the
            // fraction columns.
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxIntDigit + 1;
            lineParams.span += maxDecimalDigit + 1;
            forth.addView(lineView, lineParams);
            fifth = addRowView(fifth, opArrayResult[0], opArrayResult[0].length(), 0, maxIntDigit, 0, false, needSpan, false);
            // The given result's fraction is used; the computed one appears only when the result
            // string has no point.
            decimalResult = opArrayResult.length > 1 ? opArrayResult[1] : decimalResult;
            fifth = addRowView(fifth, "." + decimalResult, 0, decimalResult.length(), 0, maxDecimalDigit, false, needSpan, false);
        }

        // The borrow row is left out in blank state.
        addView(second);
        addView(third);
        addView(forth);
        addView(fifth);
    }

    /**
     * EXER and SHOW share one builder, where only the isFill flags differ.
     */
    private void createView() {
        switch (doState) {
            case STATE_EXER:
            case STATE_SHOW:
                createShow_Exer();
                break;
            case STATE_BLANK:
                createBlank();
                break;
            default:
                break;
        }
    }

    /**
     * Appends one EditText per character of source to row. With decimalDigit 0 it uses intDigit
     * characters, otherwise intDigit+decimalDigit+1 to include the point, and it never uses more
     * than source's length.
     */
    private TableRow addRowView(TableRow row, String source, int intDigit,
                                int decimalDigit, int maxInt, int maxDecimal, boolean isCarry, boolean needSpan, boolean isFill) {
        if (row == null) {
            row = new TableRow(mContext);
        }
        int selfDigit;
        if (decimalDigit == 0) {
            selfDigit = intDigit;
        } else {
            selfDigit = intDigit + decimalDigit + 1;
        }

        for (int i = 0, count = Math.min(source.length(), selfDigit); i < count; i++) {
            editText = new EditText(mContext);
            editText.setSelectAllOnFocus(true);
            editText.setText(String.valueOf(source.charAt(i)));
            editText.setTextColor(fontColor);
            editText.setGravity(Gravity.RIGHT);
            editText.setPadding(3, 0, 3, 0);
            // Each box accepts at most one character.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // Borrow marks are smaller, gray and bold; a "0" mark is shown empty and cannot take
            // focus.
            if (isCarry) {
                editText.setTextSize(FontUtil.px2sp(getContext(), (CalculatorView.scale * 26.0f)));
                editText.setTextColor(Color.GRAY);
                editText.setTypeface(null, Typeface.BOLD);
                if (String.valueOf(source.charAt(i)).equals("0")) {
                    editText.setFocusable(false);
                    editText.setText("");
                }
            } else {
                editText.setTextSize(fontSize);
            }

            // The point is centred and smaller than the digits.
            if (source.charAt(i) == '.') {
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                editText.setTextSize(FontUtil.px2sp(getContext(), (CalculatorView.scale * 24.0f)));
            }
            // A '#' cell, or any cell of a row to fill, becomes an answer box that starts empty
            // and uses the shared watcher.
            if (source.charAt(i) == '#' || isFill) {
                editText.setFocusable(true);
                editText.setGravity(Gravity.CENTER);
                editText.setText("");
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // The box id is its position in blankEdits, so focusing a box chooses
                            // which one the watcher checks.
                            currentIndex = v.getId();
                            if (res != null) {
                                v.setBackground(res.getDrawable(Res.drawable.editline));
                            }
                        }
                    }
                });
                // '#' boxes take the next expected character from blankNums and can take focus at
                // once; fill boxes start unfocusable and without a background until sortEditText
                // or the watcher unlocks them.
                if (!isFill) {
                    editText.setId(blankCount);
                    editText.setTag(blankNums.get(blankCount));
                    blankCount++;
                    if (res != null) {
                        Drawable drawable = res.getDrawable(2130838586);
                        editText.setBackground(drawable);
                    }
                } else {
                    editText.setBackgroundDrawable(null);
                    editText.setFocusable(false);
                }
                editText.addTextChangedListener(watcher);

                // A zero borrow mark stays a plain empty cell and is not collected.
                if (!isCarry || !String.valueOf(source.charAt(i)).equals("0")) {
                    blankEdits.add(editText);
                } else {
                    editText.setFocusable(false);
                    editText.setBackgroundDrawable(null);
                }
            } else {
                editText.setFocusable(false);
                editText.setBackgroundDrawable(null);
            }
            // Right-aligns a shorter row: its first cell moves to column maxInt - intDigit, plus
            // one when needSpan is set, and later cells follow it; e.g. maxInt 3 with "47" gives
            // column 1, or 2 with needSpan. Borrow rows start right after the first cell.
            if (i == 0 && (maxInt - intDigit > 0) && !isCarry) {
                TableRow.LayoutParams params = new TableRow.LayoutParams();
                params.column = maxInt - intDigit;
                if (needSpan) {
                    params.column++;
                }
                editText.setLayoutParams(params);
            }
            row.addView(editText);
        }
        return row;
    }

    /**
     * Enables or disables every collected answer box; cells not in blankEdits keep their state.
     */
    public void setEditable(boolean editable) {
        for (int i = 0; i < blankEdits.size(); i++) {
            blankEdits.get(i).setEnabled(editable);
        }
    }

    /**
     * This single watcher is shared by all boxes. It relies on currentIndex having been set by the
     * focus listener, or by restoreFillRecords, before the text changes.
     */
    private TextWatcher watcher = new TextWatcher() {
        // Last text reported by onTextChanged, read in afterTextChanged.
        CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            // Compares the box at currentIndex with its tag, which may differ from the box that
            // changed. A match locks the box, counts it, and moves focus to the next box if that
            // box is empty.
            if (blankEdits.get(currentIndex).getTag().toString().contentEquals(temp)) {
                blankEdits.get(currentIndex).setFocusable(false);
                blankEdits.get(currentIndex).setBackgroundDrawable(null);
                filledCount++;
                if (currentIndex < blankEdits.size() - 1) {
                    if (blankEdits.get(currentIndex + 1).getText().length() == 0) {
                        blankEdits.get(currentIndex + 1).setFocusable(true);
                        blankEdits.get(currentIndex + 1).setFocusableInTouchMode(true);
                        blankEdits.get(currentIndex + 1).requestFocus();
                    }
                }
            } else {
                // A wrong entry is erased; the deletion re-enters the watcher with empty text.
                if (s.length() > 0) {
                    s.delete(0, s.length());
                }
            }
        }
    };

    /**
     * True once every answer box has been typed correctly; with no boxes it is true at once.
     */
    public boolean isCorrect() {
        return filledCount == blankEdits.size();
    }

    /**
     * Replays saved entries in blankEdits order through the watcher, so correct ones are locked
     * and counted and wrong ones erased; null or empty input does nothing.
     */
    public void restoreFillRecords(String records) {
        if (records == null || records.length() == 0) {
            return;
        }
        // split drops trailing empty entries, and entries beyond the number of boxes are ignored;
        // e.g. "3||5" sets box 0 to "3", box 1 to empty and box 2 to "5".
        String[] tmpRecords = records.split("\\|");
        for (int i = 0; i < tmpRecords.length; i++) {
            if (i < blankEdits.size()) {
                // The watcher checks the box at currentIndex, so point it at the box being restored.
                currentIndex = i;
                blankEdits.get(i).setText(tmpRecords[i]);
            }
        }
        // Later typing goes to the focused box, so the watcher checks that box again.
        View focused = findFocus();
        if (focused != null) {
            currentIndex = focused.getId();
        }
    }

    /**
     * Joins each box's text in blankEdits order with "|", the format restoreFillRecords reads;
     * e.g. boxes "3", "" and "5" give "3||5".
     */
    public String getFillRecords() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < blankEdits.size(); i++) {
            EditText item = blankEdits.get(i);
            if (item != null && item.getText() != null) {
                builder.append(blankEdits.get(i).getText().toString() + "|");
            } else {
                // Stops at the first null box or null text, so any later boxes are left out of the
                // record.
                break;
            }
        }
        // Removes the trailing separator and logs the record under the tag "xht" before returning
        // it.
        if (builder.length() > 0) {
            Log.i("xht", builder.substring(0, builder.length() - 1) + "--0");
            return builder.substring(0, builder.length() - 1);
        } else {
            return "";
        }
    }
}
