/*
 * Lays out a column addition of two or three operands as a table of one-character EditText cells:
 * operand rows, a carry row, a rule line and a result row. setState, setFontSize and setFontColor
 * must be called before setData, because setData builds the whole table at once from those fields.
 * In show mode every digit is printed. In exercise mode the non-zero carry digits and every result
 * character become empty cells. In blank mode the bracketed digits in the given strings become
 * empty cells. One shared TextWatcher checks each entry against the cell's tag, counts the correct
 * ones and moves focus along blankEdits, whose index equals each cell's view id.
 */
package com.dortevio.arithmetic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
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
 * Column 0 of each operand, carry and result row holds a plain text cell, so digit cells start at
 * column 1. A short number is right-aligned by moving its first cell to a later column.
 */
public class VerMath_Add extends TableLayout {

    /**
     * Selects how createView builds the table: STATE_SHOW prints every digit, STATE_EXER leaves
     * carry and result cells for the learner to fill from right to left, and STATE_BLANK leaves
     * the bracketed digits of the given strings to fill.
     */
    public enum STATE{
        STATE_SHOW,
        STATE_EXER,
        STATE_BLANK
    }
    /**
     * Text size in sp for operand and result digits and the plus sign; carry and point cells use
     * their own smaller sizes.
     */
    private int fontsize = 36;
    /**
     * Colour of operand and result digits; carry digits are always gray and the plus sign is
     * always black.
     */
    private int fontColor = Color.BLACK;
    private Context mContext;
    /**
     * Resources of a separate package, looked up by the constructors; null when that package is
     * missing, in which case the rule line and the underline drawables are left out.
     */
    private Resources res;
    /**
     * Read only while setData builds the table, so changing it afterwards does not alter rows
     * already built.
     */
    private STATE doState = STATE.STATE_SHOW;
    /**
     * Expected digits for blank mode, in the order their '#' cells are created: operand A, B, C,
     * then the result, each read left to right. addRowView reads it by blankCount to tag each
     * cell.
     */
    private ArrayList<String> blankNums = new ArrayList<>();
    /**
     * Cells the learner must fill, in fill order; each cell's view id equals its index here, so
     * the id seen by the focus listener can serve directly as currentIndex.
     */
    private ArrayList<EditText> blankEdits = new ArrayList<>();
    /**
     * Next index into blankNums while blank-mode rows are built; it also becomes the id of the
     * cell being built.
     */
    private int blankCount = 0;
    /**
     * Index in blankEdits of the cell the watcher checks; set by the focus listener and by
     * restoreFillRecords.
     */
    private int currentIndex;
    /**
     * True when setData got a non-empty third operand; it decides whether row six exists and which
     * builder runs.
     */
    private boolean isThree = false;
    /**
     *  竖式盒子
     */
    private TableRow first,second,six,third,forth,fifth;
    /**
     * Full carry text as laid out: the integer carries, or for decimals the integer carries, a
     * space and then the fractional carries. setupBlankNums and sortEditText both read this and
     * resultString from the right.
     */
    private String carryString;
    /**
     * Full result text, with a '.' between the integer and fractional digits in decimal sums.
     */
    private String resultString;

    /**
     * text 改变监听
     */
    private TextWatcher watcher = new TextWatcher() {
        // Whole current text from the latest onTextChanged, read by afterTextChanged; with the
        // one-character filter it is either the single character typed or empty.
        CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // temp is the text captured in onTextChanged; it must equal the tag (the expected
            // answer) of the cell at currentIndex, the focused cell or the one being restored. A
            // match locks that cell and moves focus to the next blank only if that blank is still
            // empty.
            if(blankEdits.get(currentIndex).getTag().toString().contentEquals(temp)){
                // A correct cell is made unfocusable and loses its underline, so the learner
                // cannot return to it.
                blankEdits.get(currentIndex).setFocusable(false);
                blankEdits.get(currentIndex).setBackgroundDrawable(null);
                filledCount++;
                // The last cell has no successor, so focus stays where it is.
                if(currentIndex < blankEdits.size()-1){
                    // Focus moves only to an empty next cell, so a cell that already holds an
                    // answer is not reopened.
                    if (blankEdits.get(currentIndex+1).getText().length() == 0) {
                        // Exercise mode makes every cell but the first unfocusable, so the next
                        // one is enabled here before it can take focus; its focus listener then
                        // updates currentIndex.
                        blankEdits.get(currentIndex+1).setFocusable(true);
                        blankEdits.get(currentIndex+1).setFocusableInTouchMode(true);
                        blankEdits.get(currentIndex+1).requestFocus();
                    }
                }
            }else{
                // A wrong entry is erased. Deleting calls this method again with empty text, and
                // the length check stops that second call from deleting again.
                if(s.length() > 0)
                    s.delete(0, s.length());
            }

        }
    };

    private String operandA; //操作数A
    private String operandB; //操作数B
    private String operandC; //操作数C
    private String result; //结果

    private EditText editText;
    private ImageView lineView;

    private int filledCount;

    /**
     * Constructor for creating the view in code. It loads the resource package and asks for a
     * wrap-content width; no rows exist until setData is called.
     */
    public VerMath_Add(Context context){
        super(context);
        mContext = context;
        try {
            // res stays null if this package is not found, and later drawable lookups are then
            // skipped.
            res = mContext.createPackageContext(
                    "com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY)
                    .getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutParams params=new LayoutParams();
        params.width=LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(params);
    }

    /**
     * Constructor used when the view is inflated from a layout; it does the same setup as the
     * constructor above.
     */
    public VerMath_Add(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            res = mContext.createPackageContext(
                    "com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY)
                    .getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutParams params=new LayoutParams();
        params.width=LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(params);
    }

    /**
     * Only takes effect if called before setData.
     */
    public void setState(STATE state){
        doState = state;
    }

    /**
     * Applies only to cells and signs built by a later setData call.
     */
    public void setFontSize(int fontsize) {
        this.fontsize = fontsize;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Stores the operands and builds the table at once; a null or empty operandC gives a
     * two-operand sum. In blank mode the operands and result may hold bracketed digits, e.g.
     * "1[2]" marks its second digit as a cell to fill.
     */
    public void setData(String operandA, String operandB, String operandC, String result) {
        this.operandA = operandA;
        this.operandB = operandB;
        this.result = result;
        if(operandC != null && !operandC.isEmpty()){
            isThree = true;
        }
        this.operandC = operandC;
        initView();
    }

    /**
     * Creates fresh rows, puts a text cell in column 0 of every row except the rule row, writes
     * the plus sign, creates the rule line, then hands over to createView to add the digit cells.
     */
    private void initView(){
        first = new TableRow(mContext);
        second = new TableRow(mContext);
        if(isThree){
            six = new TableRow(mContext);
        }
        third = new TableRow(mContext);
        forth = new TableRow(mContext);
        fifth = new TableRow(mContext);
        // Every row wraps its content in width and fills the height the table gives it.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        first.setLayoutParams(layoutParams);
        second.setLayoutParams(layoutParams);
        if(isThree){
            six.setLayoutParams(layoutParams);
        }
        third.setLayoutParams(layoutParams);
        forth.setLayoutParams(layoutParams);
        fifth.setLayoutParams(layoutParams);
        TextView blankFirst = new TextView(mContext);
        TextView blankSecond = new TextView(mContext);
        // Created even for two operands, but added to a row only when row six exists.
        TextView blankSix = new TextView(mContext);
        TextView blankThird = new TextView(mContext);
        TextView blankFifth = new TextView(mContext);
        // The sign goes on the last operand row: six when there are three operands, otherwise
        // second.
        if(isThree){
            blankSix.setTextSize(fontsize);
            blankSix.setTextColor(Color.BLACK);
            blankSix.setText("+");
        }else{
            blankSecond.setTextSize(fontsize);
            blankSecond.setTextColor(Color.BLACK);
            blankSecond.setText("+");
        }

        first.addView(blankFirst);
        second.addView(blankSecond);
        if(isThree){
            six.addView(blankSix);
        }
        third.addView(blankThird);
        fifth.addView(blankFifth);
        // The rule line is put into row forth later, with a column span that covers the whole sum.
        lineView = new ImageView(mContext);
        if(res != null)
            lineView.setBackground(res.getDrawable(2130838586));      //横线
        createView();
    }

    /**
     * 展示和练习模式下的三个竖式生成
     */
    private void createShow_Exer_three(){
        // Splitting on '.' shows whether any operand has a fraction, which picks the integer
        // layout or the decimal layout.
        String[] opArrayA = operandA.split("\\.");
        String[] opArrayB = operandB.split("\\.");
        String[] opArrayC = operandC.split("\\.");

        // Integer case: maxDigit is the number of digit columns, one more than the carry string.
        // The carry cells start at column 1, so they end one column left of the rightmost column,
        // which is column maxDigit.
        if(opArrayA.length <=1 && opArrayB.length <= 1 && opArrayC.length <= 1){ //没有小数
            String carry = Utils.calcAddCarry(opArrayA[0], opArrayB[0], opArrayC[0]);
            String result = String.valueOf(Utils.calcAddResult(opArrayA[0], opArrayB[0], opArrayC[0]));
            int maxDigit = carry.length() + 1;
            carryString = carry;
            resultString = result;
            // Exercise mode fills blankNums from carryString and resultString, so those two
            // strings must be set first.
            if(doState == STATE.STATE_EXER)
                setupBlankNums();
            first = addRowView(first, operandA, operandA.length(), 0, maxDigit,0, false, false);
            second = addRowView(second, operandB, operandB.length(), 0, maxDigit,0, false, false);
            six = addRowView(six, operandC, operandC.length(), 0, maxDigit,0, false, false);
            // Show mode prints the carries and the result. Exercise mode passes isFill, so every
            // cell is built empty and sortEditText orders the cells afterwards.
            if(doState == STATE.STATE_SHOW){
                third = addRowView(third, carry, carry.length(), 0, maxDigit ,0, true, false);
                fifth = addRowView(fifth, result, result.length(), 0, maxDigit ,0,false, false);
            } else{
                for (int i = 0; i < carry.length(); i++) {
                    blankNums.add(String.valueOf(carry.charAt(i)));
                }
                for (int i = 0; i < result.length(); i++) {
                    blankNums.add(String.valueOf(result.charAt(i)));
                }
                third = addRowView(third, carry, carry.length(), 0, maxDigit ,0, true, true);
                fifth = addRowView(fifth, result, result.length(), 0, maxDigit ,0,false, true);
            }
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            // The rule spans the sign column plus the maxDigit digit columns.
            lineParams.span = maxDigit + 1;
            forth.addView(lineView, lineParams);
            // sortEditText must run after the carry and result rows exist, because it reads their
            // cells from the right.
            if(doState == STATE.STATE_EXER)
                sortEditText();

        }else{
            // Decimal case: the fractions are summed first, the carry out of them is added into
            // operand A's integer part, and then the integer parts are summed. An operand without
            // a fraction counts as fraction "0".
            String temp1, temp2, opCarry, opResult, tt0, tt1; //计算时操作数
            if(opArrayA.length > 1){
                temp1 = opArrayA[1];
            }else {
                temp1 = "0";
            }
            if(opArrayB.length > 1){
                temp2 = opArrayB[1];
            }else {
                temp2 = "0";
            }
            // opCarry takes operand C's fractional digits here.
            if(opArrayC.length > 1){
                opCarry = opArrayC[1];
            }else {
                opCarry = "0";
            }
            //补齐小数位数
            int maxDecimal = Math.max(Math.max(temp1.length(), temp2.length()), opCarry.length());
            // Padding on the right with zeros gives all three fractions the same length without
            // changing their value, e.g. "5", "75" and "125" become "500", "750" and "125".
            while (temp1.length() < maxDecimal){
                temp1 = temp1 + "0";
            }
            while (temp2.length() < maxDecimal){
                temp2 = temp2 + "0";
            }
            while (opCarry.length() < maxDecimal){
                opCarry = opCarry + "0";
            }

            String decimalCarry = Utils.calcAddCarry(temp1, temp2, opCarry);
            String decimalResult = String.valueOf(Utils.calcAddResult(temp1, temp2, opCarry));
            // A sum shorter than the fraction width has lost its leading zeros, so zeros are put
            // back in front of both the sum and the carry string, e.g. a sum of 7 at width 2
            // becomes "07".
            if(decimalResult.length() <maxDecimal){
                int balance = maxDecimal- decimalResult.length();
                for (int i = 0; i < balance; i++) {
                    decimalResult = "0" + decimalResult;
                    decimalCarry = "0" + decimalCarry;
                }
            }
            // tt0 is the first carry character, the carry out of the fraction into the units
            // column; the remaining characters stay as fractional carries.
            tt0 = decimalCarry.substring(0,1);
            decimalCarry = decimalCarry.substring(1, decimalCarry.length());  //小数进位
            int maxDecimalDigit = temp1.length();
            // A sum longer than the fraction width carries that digit in front, so it is dropped,
            // e.g. 125 at width 2 leaves "25".
            if(decimalResult.length() > maxDecimalDigit) {
                decimalResult = decimalResult.substring(1, decimalResult.length());
            }

            // Adding tt0 to A's integer part first and then adding B and C gives the integer
            // result. Appending tt0 to the integer carries places the carry into the units column
            // at their right end.
            String preResult = String.valueOf(Utils.calcAddResult(tt0, opArrayA[0]));
            opResult = String.valueOf(Utils.calcAddResult(preResult, opArrayB[0], opArrayC[0]));
            tt1 = Utils.calcAddCarry(preResult, opArrayB[0], opArrayC[0]) + tt0;

            // The number of integer digit columns is taken from the length of this carry row.
            int maxIntDigit = tt1.length();
            // The space separates the integer carries from the fractional carries, as the '.'
            // separates the two parts of resultString.
            carryString = tt1 + " " + decimalCarry;
            resultString = opResult +"."+decimalResult;
            if(doState == STATE.STATE_EXER)
                setupBlankNums();
            // The integer parts are laid out first; the fractional cells are appended to the same
            // rows further down.
            first = addRowView(first, opArrayA[0], opArrayA[0].length(), 0, maxIntDigit,0, false, false);
            second = addRowView(second, opArrayB[0], opArrayB[0].length(), 0, maxIntDigit,0, false, false);
            six = addRowView(six, opArrayC[0], opArrayC[0].length(), 0, maxIntDigit,0, false, false);
            if(doState == STATE.STATE_SHOW){
                third = addRowView(third, tt1, tt1.length(), 0, maxIntDigit,0, true, false);
                fifth = addRowView(fifth, opResult, opResult.length(), 0, maxIntDigit,0, false, false);
            }else {
                third = addRowView(third, tt1, tt1.length(), 0, maxIntDigit,0, true, true);
                fifth = addRowView(fifth, opResult, opResult.length(), 0, maxIntDigit,0, false, true);
            }
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxIntDigit + 1;
            // A fraction that Utils.isZero accepts is not drawn, so that operand shows no point.
            if(!Utils.isZero(temp1)){
                // Passing intDigit 0 and maxInt 0 means no column offset, so the point and
                // fraction cells follow straight after the integer cells.
                first = addRowView(first, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);
            }
            if(!Utils.isZero(temp2)){
                second = addRowView(second, "." + Utils.subString0(temp2), 0, temp2.length(), 0,maxDecimalDigit, false, false);
            }
            if(!Utils.isZero(opCarry)) {
                six = addRowView(six, "." + Utils.subString0(opCarry), 0, opCarry.length(), 0, maxDecimalDigit, false, false);
            }
            if(doState == STATE.STATE_SHOW) {
                // The leading space gives the carry row an empty cell in the point's position.
                third = addRowView(third, " " + decimalCarry, 0, decimalCarry.length(), 0, maxDecimalDigit, true, false);
                fifth = addRowView(fifth, "." + decimalResult, 0, decimalResult.length(), 0, maxDecimalDigit, false, false);
            }else {
                third = addRowView(third, " " + decimalCarry, 0, decimalCarry.length(), 0, maxDecimalDigit, true, true);
                fifth = addRowView(fifth, "." + decimalResult, 0, decimalResult.length(), 0, maxDecimalDigit, false, true);
            }

            // The rule also spans the point column and the fraction columns.
            lineParams.span += (maxDecimalDigit + 1);
            forth.addView(lineView, lineParams);
            if(doState == STATE.STATE_EXER)
                sortEditText();
        }
        // Rows are added top to bottom, so the carries appear under the operands, just above the
        // rule.
        addView(first);
        addView(second);
        addView(six);
        addView(third);
        addView(forth);
        addView(fifth);
    }

    /**
     * 展示和练习模式下的两个竖式生成
     */
    private void createShow_Exer(){
        // Two-operand version of the show and exercise builder; it follows the same steps without
        // row six.
        String[] opArrayA = operandA.split("\\.");
        String[] opArrayB = operandB.split("\\.");
        if(opArrayA.length <=1 && opArrayB.length <= 1){
            String carry = Utils.calcAddCarry(opArrayA[0], opArrayB[0]);
            String result = String.valueOf(Utils.calcAddResult(opArrayA[0], opArrayB[0]));

            int maxDigit = carry.length() + 1;
            carryString = carry;
            resultString = result;
            if(doState == STATE.STATE_EXER)
                setupBlankNums();
            first = addRowView(first, operandA, operandA.length(), 0, maxDigit,0, false, false);
            second = addRowView(second, operandB, operandB.length(), 0, maxDigit,0, false, false);
            if(doState == STATE.STATE_SHOW){
                third = addRowView(third, carry, carry.length(), 0, maxDigit ,0, true, false);
                fifth = addRowView(fifth, result, result.length(), 0, maxDigit ,0,false, false);
            } else{
                for (int i = 0; i < carry.length(); i++) {
                    blankNums.add(String.valueOf(carry.charAt(i)));
                }
                for (int i = 0; i < result.length(); i++) {
                    blankNums.add(String.valueOf(result.charAt(i)));
                }
                third = addRowView(third, carry, carry.length(), 0, maxDigit ,0, true, true);
                fifth = addRowView(fifth, result, result.length(), 0, maxDigit ,0,false, true);
            }
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxDigit + 1;
            forth.addView(lineView, lineParams);
            if(doState == STATE.STATE_EXER)
                sortEditText();

        }else{
            String temp1, temp2, opResult,tt0, tt1; //计算时操作数
            if(opArrayA.length > 1){
                temp1 = opArrayA[1];
            }else {
                temp1 = "0";
            }
            if(opArrayB.length > 1){
                temp2 = opArrayB[1];
            }else {
                temp2 = "0";
            }
            //补齐小数位数
            if(temp1.length() != temp2.length()){
                // Only the shorter fraction gets zeros on the right, e.g. "5" and "75" become "50"
                // and "75".
                int balance = Math.abs(temp1.length()- temp2.length());
                for (int i = 0; i < balance; i++) {
                    if(temp1.length()>temp2.length()){
                        temp2 += "0";
                    }else{
                        temp1 += "0";
                    }
                }
            }
            String decimalCarry = Utils.calcAddCarry(temp1, temp2);
            String decimalResult = String.valueOf(Utils.calcAddResult(temp1, temp2));

            // Same zero fill as in the three-operand case, with the width taken as the longer
            // fraction.
            if(decimalResult.length() <Math.max(temp1.length(),temp2.length())){
                int balance = Math.max(temp1.length(),temp2.length())-decimalResult.length();
                for (int i = 0; i < balance; i++) {
                    decimalResult = "0" + decimalResult;
                    decimalCarry = "0" + decimalCarry;
                }
            }
            // Same split of the carry string: its first character is carried into operand A's
            // integer part.
            tt0 = decimalCarry.substring(0,1);
            decimalCarry = decimalCarry.substring(1, decimalCarry.length());  //小数进位
            int maxDecimalDigit = temp1.length();
            if(decimalResult.length() > maxDecimalDigit) {
                decimalResult = decimalResult.substring(1, decimalResult.length());
            }

            String preResult = String.valueOf(Utils.calcAddResult(tt0, opArrayA[0]));
            opResult = String.valueOf(Utils.calcAddResult(preResult, opArrayB[0]));
            // tt0 at the end of tt1 puts the fraction's carry at the right of the integer carries.
            tt1 = Utils.calcAddCarry(preResult, opArrayB[0])+tt0;

            int maxIntDigit = tt1.length();
            carryString = tt1 + " " + decimalCarry;
            resultString = opResult +"."+decimalResult;
            if(doState == STATE.STATE_EXER)
                setupBlankNums();
            first = addRowView(first, opArrayA[0], opArrayA[0].length(), 0, maxIntDigit,0, false, false);
            second = addRowView(second, opArrayB[0], opArrayB[0].length(), 0, maxIntDigit,0, false, false);
            if(doState == STATE.STATE_SHOW){
                third = addRowView(third, tt1, tt1.length(), 0, maxIntDigit,0, true, false);
                fifth = addRowView(fifth, opResult, opResult.length(), 0, maxIntDigit,0, false, false);
            }else {
                third = addRowView(third, tt1, tt1.length(), 0, maxIntDigit,0, true, true);
                fifth = addRowView(fifth, opResult, opResult.length(), 0, maxIntDigit,0, false, true);
            }
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
            lineParams.span = maxIntDigit + 1;
            if(!Utils.isZero(temp1)){
                first = addRowView(first, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);
            }
            if(!Utils.isZero(temp2)){
                second = addRowView(second, "." + Utils.subString0(temp2), 0, temp2.length(), 0,maxDecimalDigit, false, false);
            }
            if(doState == STATE.STATE_SHOW) {
                third = addRowView(third, " " + decimalCarry, 0, decimalCarry.length(), 0, maxDecimalDigit, true, false);
                fifth = addRowView(fifth, "." + decimalResult, 0, decimalResult.length(), 0, maxDecimalDigit, false, false);
            }else {
                third = addRowView(third, " " + decimalCarry, 0, decimalCarry.length(), 0, maxDecimalDigit, true, true);
                fifth = addRowView(fifth, "." + decimalResult, 0, decimalResult.length(), 0, maxDecimalDigit, false, true);
            }

            lineParams.span += (maxDecimalDigit + 1);
            forth.addView(lineView, lineParams);
            if(doState == STATE.STATE_EXER)
                sortEditText();
        }
        // Row order is operands, carries, rule, then result.
        addView(first);
        addView(second);
        addView(third);
        addView(forth);
        addView(fifth);
    }

    /**
     *  生成填充信息
     */
    private void setupBlankNums(){
        // Walks carryString and resultString from the right, one position at a time. At each
        // position it adds the carry character when Utils.isInteger accepts it and it is not "0",
        // then the result character. This is the same order sortEditText uses for blankEdits.
        StringBuffer tempc = new StringBuffer(carryString);
        tempc = tempc.reverse();
        StringBuffer tempr = new StringBuffer(resultString);
        tempr = tempr.reverse();
        // Looping to the longer length covers strings of different lengths; the index checks skip
        // the shorter one once it runs out.
        int digit = Math.max(carryString.length(),resultString.length());
        for (int i = 0; i < digit; i++) {
            String temp;
            if (i < tempc.length()) {
                temp = String.valueOf(tempc.charAt(i));
                if(Utils.isInteger(temp) && !temp.equals("0")){
                    blankNums.add(temp);
                }
            }
            if(i < tempr.length()){
                temp = String.valueOf(tempr.charAt(i));
                blankNums.add(temp);
            }
        }
    }

    /**
     * 排列填充的空
     */
    private void sortEditText() {
        // Rebuilds blankEdits in fill order for exercise mode. From the right, each qualifying
        // carry cell comes first, then the result cell at the same distance from the end, with ids
        // 0, 1, 2 and so on and the expected character as tag. For example, carry "1" and result
        // "12" give the order carry 1, result 2, result 1.
        StringBuffer tempc = new StringBuffer(carryString);
        tempc = tempc.reverse();
        StringBuffer tempr = new StringBuffer(resultString);
        tempr = tempr.reverse();
        int digit = Math.max(carryString.length(),resultString.length());
        // cc and rc count the characters already passed in each row, so getChildAt counted from
        // the end maps each string position to its cell. cc also counts zero carries and the
        // space, whose cells exist but are not blanks.
        int cc = 0, rc = 0, index = 0;
        // Clearing drops the row-order list that addRowView built, so only this right-to-left
        // order remains.
        blankEdits.clear();
        for (int i = 0; i < digit; i++) {
            String temp;
            if (i < tempc.length()) {
                temp = String.valueOf(tempc.charAt(i));
                if(Utils.isInteger(temp) && !temp.equals("0")){
                    // Counting from the end never reaches the row's leading text cell, which is
                    // its only child that is not an EditText.
                    EditText tt = (EditText)third.getChildAt(third.getChildCount() - cc - 1);
                    tt.setId(index);
                    tt.setTag(temp);
                    blankEdits.add(tt);
                    index++;
                }
                cc++;
            }
            if(i < tempr.length()){
                EditText tt = (EditText)fifth.getChildAt(fifth.getChildCount() - rc - 1);
                tt.setId(index);
                tt.setTag(String.valueOf(tempr.charAt(i)));
                blankEdits.add(tt);
                index++;
                rc++;
            }
        }
        //填充时，第一个EditText设置可输入状态
        if(blankEdits.size() > 0) {
            blankEdits.get(0).setFocusable(true);
            blankEdits.get(0).setFocusableInTouchMode(true);
            blankEdits.get(0).requestFocus();
            if(res != null)
                blankEdits.get(0).setBackground(res.getDrawable(Res.drawable.editline));
        }
    }

    /**
     * 填空模式下的三个竖式生成
     */
    private void createBlank_three() {
        // Copies with the brackets removed give the full digits for computing carries and column
        // widths. The originals are rewritten so that each bracketed group becomes one '#' cell,
        // e.g. "3[4]" becomes "3#" and 4 goes into blankNums.
        String tempOperandA = operandA.replace("[", "").replace("]", "");
        String tempOperandB = operandB.replace("[", "").replace("]", "");
        String tempOPerandC = operandC.replace("[", "").replace("]", "");
        // The reluctant quantifier makes each match end at the first ']', so "[1]2[3]" yields two
        // groups, not one.
        Pattern pt = Pattern.compile("\\[.*?]");
        Matcher mc = pt.matcher(operandA);
        // Groups are collected from A, B, C and then the result, left to right in each, which is
        // the order in which the '#' cells are later created and tagged.
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]","")); // 取出空格中的数字
            operandA = operandA.replace(tmp, "#");
        }
        mc = pt.matcher(operandB);
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]","")); // 取出空格中的数字
            operandB = operandB.replace(tmp, "#");
        }
        mc = pt.matcher(operandC);
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]","")); // 取出空格中的数字
            operandC = operandC.replace(tmp, "#");
        }
        mc = pt.matcher(result);
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]","")); // 取出空格中的数字
            result = result.replace(tmp, "#");
        }
        String[] opArrayA = tempOperandA.split("\\.");
        String[] opArrayB = tempOperandB.split("\\.");
        String[] opArrayC = tempOPerandC.split("\\.");
        String[] cl_opArrayA = operandA.split("\\.");
        String[] cl_opArrayB = operandB.split("\\.");
        String[] cl_opArrayC = operandC.split("\\.");
        String[] opArrayResult = result.split("\\.");

        // No operand has a point: the carry string is computed only to size the columns, and no
        // carry row is shown in blank mode.
        if(opArrayA.length <=1 && opArrayB.length <= 1 && opArrayC.length <= 1){
            String carry = Utils.calcAddCarry(opArrayA[0], opArrayB[0], opArrayC[0]);

            int maxDigit = carry.length() + 1;
            // After the rewrite each '#' is one character, so the string length equals the number
            // of cells used for the column offset.
            first = addRowView(first, operandA, operandA.length(), 0, maxDigit,0, false, false);
            second = addRowView(second, operandB, operandB.length(), 0, maxDigit,0, false, false);
            six = addRowView(six, operandC, operandC.length(), 0, maxDigit,0, false, false);
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();                        //横线
            lineParams.span = maxDigit + 1;
            forth.addView(lineView, lineParams);
            fifth = addRowView(fifth, result, result.length(), 0, maxDigit,0, false, false);          //计算结果
        }else{
            // Decimal case: the fractional and integer carries are worked out as in the show
            // builder, but only to get the integer and fraction column counts.
            String temp1, temp2, opCarry, tt0, tt1; //计算时操作数
            if(opArrayA.length > 1){
                temp1 = opArrayA[1];
            }else {
                temp1 = "0";
            }
            if(opArrayB.length > 1){
                temp2 = opArrayB[1];
            }else {
                temp2 = "0";
            }
            if(opArrayC.length > 1){
                opCarry = opArrayC[1];
            }else {
                opCarry = "0";
            }

            //补齐小数位数
            int maxDecimal = Math.max(Math.max(temp1.length(), temp2.length()), opCarry.length());
            while (temp1.length() < maxDecimal){
                temp1 = temp1 + "0";
            }
            while (temp2.length() < maxDecimal){
                temp2 = temp2 + "0";
            }
            while (opCarry.length() < maxDecimal){
                opCarry = opCarry + "0";
            }

            String decimalCarry = Utils.calcAddCarry(temp1, temp2, opCarry);
            String decimalResult = String.valueOf(Utils.calcAddResult(temp1, temp2, opCarry));
            if(decimalResult.length() <maxDecimal){
                int balance = maxDecimal- decimalResult.length();
                for (int i = 0; i < balance; i++) {
                    decimalResult = "0" + decimalResult;
                    decimalCarry = "0" + decimalCarry;
                }
            }
            tt0 = decimalCarry.substring(0,1);
            int maxDecimalDigit = temp1.length();
            if(decimalResult.length() > maxDecimalDigit) {
                decimalResult = decimalResult.substring(1, decimalResult.length());
            }

            String preResult = String.valueOf(Utils.calcAddResult(tt0, opArrayA[0]));
            tt1 = Utils.calcAddCarry(preResult, opArrayB[0], opArrayC[0]) + tt0;

            int maxIntDigit = tt1.length();
            // The displayed digits come from the '#' versions split on '.', while the widths come
            // from the bracket-free copies.
            first = addRowView(first, cl_opArrayA[0], cl_opArrayA[0].length(), 0, maxIntDigit,0, false, false);
            // temp1 is reused to hold each displayed fraction in turn.
            temp1 = cl_opArrayA.length > 1 ? cl_opArrayA[1] : "0";

            if(!Utils.isZero(temp1)){
                first = addRowView(first, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);
            }
            second = addRowView(second, cl_opArrayB[0], cl_opArrayB[0].length(), 0, maxIntDigit,0, false, false);
            temp1 = cl_opArrayB.length > 1 ? cl_opArrayB[1] : "0";

            if(!Utils.isZero(temp1))
                second = addRowView(second, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);
            six = addRowView(six, cl_opArrayC[0], cl_opArrayC[0].length(), 0, maxIntDigit,0, false, false);
            temp1 = cl_opArrayC.length > 1 ? cl_opArrayC[1] : "0";

            if(!Utils.isZero(temp1))
                six = addRowView(six, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);

            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();                        //横线
            lineParams.span = maxIntDigit + 1;
            lineParams.span += (maxDecimalDigit + 1);
            forth.addView(lineView, lineParams);
            fifth = addRowView(fifth, opArrayResult[0], opArrayResult[0].length(), 0, maxIntDigit,0, false, false);          //计算结果
            // When the given result has no point, the computed fraction digits are shown after it.
            temp1 = opArrayResult.length > 1 ? opArrayResult[1] : decimalResult;
            fifth = addRowView(fifth, "." + temp1, 0, temp1.length(), 0, maxDecimalDigit, false, false);
        }
        // No carry row is added in blank mode.
        addView(first);
        addView(second);
        addView(six);
        addView(forth);
        addView(fifth);
    }

    /**
     *  填空模式下的两个竖式生成
     */
    private void createBlank() {

        // Two-operand blank builder; it follows the same steps as createBlank_three without
        // operand C.
        String tempOperandA = operandA.replace("[", "").replace("]", "");
        String tempOperandB = operandB.replace("[", "").replace("]", "");
        Pattern pt = Pattern.compile("\\[.*?]");
        Matcher mc = pt.matcher(operandA);
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]",""));
            operandA = operandA.replace(tmp, "#");
        }
        mc = pt.matcher(operandB);
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]",""));
            operandB = operandB.replace(tmp, "#");
        }
        mc = pt.matcher(result);
        while (mc.find()) {
            String tmp = mc.group();
            blankNums.add(tmp.replace("[", "").replace("]",""));
            result = result.replace(tmp, "#");
        }

        String[] opArrayA = tempOperandA.split("\\.");
        String[] opArrayB = tempOperandB.split("\\.");
        String[] cl_opArrayA = operandA.split("\\.");
        String[] cl_opArrayB = operandB.split("\\.");
        String[] opArrayResult = result.split("\\.");

        if(opArrayA.length <=1 && opArrayB.length <= 1){
            String carry = Utils.calcAddCarry(opArrayA[0], opArrayB[0]);

            int maxDigit = carry.length() + 1;
            first = addRowView(first, operandA, operandA.length(), 0, maxDigit,0, false, false);
            second = addRowView(second, operandB, operandB.length(), 0, maxDigit,0, false, false);
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();                        //横线
            lineParams.span = maxDigit + 1;
            forth.addView(lineView, lineParams);
            fifth = addRowView(fifth, result, result.length(), 0, maxDigit,0, false, false);          //计算结果
        }else{
            String temp1, temp2, tt0, tt1; //计算时操作数
            if(opArrayA.length > 1){
                temp1 = opArrayA[1];
            }else {
                temp1 = "0";
            }
            if(opArrayB.length > 1){
                temp2 = opArrayB[1];
            }else {
                temp2 = "0";
            }
            //补齐小数位数
            if(temp1.length() != temp2.length()){
                int balance = Math.abs(temp1.length()- temp2.length());
                for (int i = 0; i < balance; i++) {
                    if(temp1.length()>temp2.length()){
                        temp2 += "0";
                    }else{
                        temp1 += "0";
                    }
                }
            }
            String decimalCarry = Utils.calcAddCarry(temp1, temp2);
            String decimalResult = String.valueOf(Utils.calcAddResult(temp1, temp2));

            if(decimalResult.length() <Math.max(temp1.length(),temp2.length())){
                int balance = Math.max(temp1.length(),temp2.length())-decimalResult.length();
                for (int i = 0; i < balance; i++) {
                    decimalResult = "0" + decimalResult;
                    decimalCarry = "0" + decimalCarry;
                }
            }
            tt0 = decimalCarry.substring(0,1);
            int maxDecimalDigit = temp1.length();
            if(decimalResult.length() > maxDecimalDigit) {
                decimalResult = decimalResult.substring(1, decimalResult.length());
            }

            String preResult = String.valueOf(Utils.calcAddResult(tt0, opArrayA[0]));
            tt1 = Utils.calcAddCarry(preResult, opArrayB[0])+tt0;

            int maxIntDigit = tt1.length();
            first = addRowView(first, cl_opArrayA[0], cl_opArrayA[0].length(), 0, maxIntDigit,0, false, false);
            temp1 = cl_opArrayA.length > 1 ? cl_opArrayA[1] : "0";

            // Here a fraction is skipped only when it is exactly "0", the value used when an
            // operand has no point.
            if(!temp1.equals("0")){
                first = addRowView(first, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);
            }
            second = addRowView(second, cl_opArrayB[0], cl_opArrayB[0].length(), 0, maxIntDigit,0, false, false);
            temp1 = cl_opArrayB.length > 1 ? cl_opArrayB[1] : "0";

            if(!temp1.equals("0"))
                second = addRowView(second, "." + Utils.subString0(temp1), 0, temp1.length(), 0,maxDecimalDigit, false, false);
            TableRow.LayoutParams lineParams = new TableRow.LayoutParams();                        //横线
            lineParams.span = maxIntDigit + 1;
            lineParams.span += (maxDecimalDigit + 1);
            forth.addView(lineView, lineParams);
            fifth = addRowView(fifth, opArrayResult[0], opArrayResult[0].length(), 0, maxIntDigit,0, false, false);          //计算结果
            temp1 = opArrayResult.length > 1 ? opArrayResult[1] : decimalResult;
            fifth = addRowView(fifth, "." + temp1, 0, temp1.length(), 0, maxDecimalDigit, false, false);
        }
        addView(first);
        addView(second);
        addView(forth);
        addView(fifth);
    }

    private void createView() {
        // Dispatches on mode and operand count; show and exercise modes share builders that branch
        // on doState inside.
        switch (doState) {
            case STATE_SHOW:
            case STATE_EXER:
                if(isThree)
                    createShow_Exer_three();
                else
                    createShow_Exer();
                break;

            case STATE_BLANK:
                if(isThree)
                    createBlank_three();
                else
                    createBlank();
                break;
        }
    }

    /**
     *  填充竖式数字框
     * @param row           要填充的行，为空时新建
     * @param source        数字字符串
     * @param intDigit      数字整数位数
     * @param decimalDigit  数字小数位数
     * @param maxInt        竖式最大整数位数
     * @param maxDecimal    竖式最大小数位数
     * @param isCarry       是否为进位行
     * @param isFill        是否为练习填充
     * @return 填充后的行
     */
    private TableRow addRowView(TableRow row, String source, int intDigit, int decimalDigit,int maxInt, int maxDecimal, boolean isCarry, boolean isFill) {
        // A null row is created here, so callers may pass a row that has not been built yet.
        if (row == null)
            row = new TableRow(mContext);
        // selfDigit is the most cells this call may add: the integer digits, or for a fraction
        // part its digits plus one for the point. For example, intDigit 0 and decimalDigit 2 allow
        // 3 cells for ".75".
        int selfDigit;
        if (decimalDigit == 0)
            selfDigit = intDigit;
        else
            selfDigit = intDigit + decimalDigit + 1;
        // Never reads past the end of source, so a shorter source makes fewer cells.
        int count = Math.min(source.length(), selfDigit);
        for (int i = 0; i < count; i++) {
            editText = new EditText(mContext);
            // Select-all on focus together with the one-character filter means typing replaces the
            // cell's single character.
            editText.setSelectAllOnFocus(true);
            editText.setText(String.valueOf(source.charAt(i)));
            editText.setTextColor(fontColor);
            editText.setGravity(Gravity.RIGHT);
            editText.setPadding(3,0,3,0);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)}); //只能输入一个字符
            // Carry cells use a smaller gray bold font scaled by CalculatorView.scale. A zero
            // carry shows as an empty cell that cannot take focus.
            if(isCarry){
                editText.setTextSize(FontUtil.px2sp(getContext(), CalculatorView.scale * 26.0F));
                editText.setTextColor(Color.GRAY);
                editText.setTypeface(null, Typeface.BOLD);
                if(String.valueOf(source.charAt(i)).equals("0")){
                    editText.setFocusable(false);
                    editText.setText("");
                }
            }else{
                editText.setTextSize(fontsize);
            }

            // The point cell is centred and uses a smaller font.
            if(source.charAt(i) == '.'){
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                editText.setTextSize(FontUtil.px2sp(getContext(), CalculatorView.scale * 24.0F));       //小字体
            }

            // A '#' in blank mode, or any cell in exercise mode, becomes an empty input cell.
            if(source.charAt(i) == '#' || isFill){                         //空位的设置
                editText.setFocusable(true);
                editText.setGravity(Gravity.CENTER);
                editText.setText("");
                // Focus tells the watcher which cell to check, because the view id is the cell's
                // index in blankEdits.
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {   //焦点监听器
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            currentIndex = v.getId();
                            if(res != null)
                                v.setBackground(res.getDrawable(Res.drawable.editline));
                        }
                    }
                });
                // Blank mode: the id and tag come from blankCount and blankNums, so blankNums must
                // hold one entry for each '#' cell built so far, in the same order.
                if(!isFill) {
                    editText.setId(blankCount);
                    editText.setTag(blankNums.get(blankCount));
                    blankCount++;
                    if(res != null)
                        editText.setBackground(res.getDrawable(Res.drawable.editline));
                }else{
                    // Exercise mode: the cell starts without an underline and unfocusable;
                    // sortEditText later sets its id and tag and opens only the first cell.
                    editText.setBackgroundDrawable(null);
                    editText.setFocusable(false);
                }
                editText.addTextChangedListener(watcher);
                // Zero carries are kept out of blankEdits, although they still have the watcher
                // attached.
                if(isCarry  && String.valueOf(source.charAt(i)).equals("0")){
                    editText.setFocusable(false);
                    editText.setBackgroundDrawable(null);
                }else {
                    blankEdits.add(editText);
                }
            }else{
                editText.setFocusable(false);
                editText.setBackgroundDrawable(null);
            }
            // Right-aligns a short number by starting its first cell at a later column. For
            // example, maxInt 4 and intDigit 2 put the digits in columns 3 and 4, with column 0
            // holding the row's text cell. Carry rows, and fraction parts that pass maxInt 0, are
            // never offset.
            if(i==0 && maxInt - intDigit>0 && !isCarry) {
                TableRow.LayoutParams params = new TableRow.LayoutParams();
                params.column = maxInt - intDigit + 1;
                editText.setLayoutParams(params);
            }
            row.addView(editText);
        }
        return row;
    }

    public void setEditable(boolean editable) {
        // Only the cells to fill are enabled or disabled; the fixed digits are untouched.
        for (int i=0; i<blankEdits.size(); i++) {
            blankEdits.get(i).setEnabled(editable);
        }
    }

    public boolean isCorrect() {
        // True once the watcher has counted as many correct entries as there are cells, e.g. 5 of
        // 5; a sum with no cells counts as correct from the start.
        return filledCount == blankEdits.size();
    }

    /**
     * 还原填充数据
     * @param fillRecords 以“|”分隔的填充记录
     */
    public void restoreFillRecords(String fillRecords) {
        // Null or empty input leaves all cells as they are.
        if (fillRecords == null || fillRecords.length() == 0) {
            return;
        }

        // Each record goes to the cell at the same index. String.split drops trailing empty
        // records, and records past the last cell are ignored. Each setText runs through the
        // watcher, so a wrong record is erased and a correct one is locked and counted.
        String[] tmpRecords = fillRecords.split("\\|");
        for(int i = 0; i < tmpRecords.length; i++) {
            if (i >= blankEdits.size()) {
                break;
            }
            // The watcher checks the cell at currentIndex, so point it at the cell being restored.
            currentIndex = i;
            blankEdits.get(i).setText(tmpRecords[i]);
        }
        // Later typing goes to the focused cell, so the watcher checks that cell again.
        View focused = findFocus();
        if (focused != null) {
            currentIndex = focused.getId();
        }
    }

    public String getFillRecords() {
        // Joins every cell's text with "|" in blankEdits order, with empty cells giving empty
        // fields. For example, cells "3", "" and "5" give "3||5", which restoreFillRecords splits
        // back into the same three records.
        StringBuilder records = new StringBuilder();
        for (int i=0; i<blankEdits.size(); i++) {
            EditText et = blankEdits.get(i);
            // Stops at the first missing cell or text, so the fields after it are not saved.
            if (et == null || et.getText() == null) {
                break;
            }

            records.append(blankEdits.get(i).getText().toString() + "|");
        }

        // Drops the final separator; with no cells the result is the empty string.
        if (records.length() > 0) {
            return records.substring(0, records.length() - 1);
        }

        return "";
    }
}
