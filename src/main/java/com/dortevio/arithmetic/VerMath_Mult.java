/*
 * Builds a columnar multiplication layout as table rows: the multiplicand, the multiplier beside a
 * "×", carry rows, partial-product rows and the final product, with line images between them.
 * setData stores both operands and calls initView at once, so setState, setFontSize and
 * setFontColor only take effect if they are called before it. initView gets products and carries
 * from Utils, lays them out through addRowView, and in exercise mode registers the blank cells in
 * blankEdits through sortEditText. A shared TextWatcher checks each typed character against the
 * tag of the focused half-cell, counts correct entries in filledCount, clears wrong ones and moves
 * focus on. isCorrect, getFillRecords and restoreFillRecords read that same state.
 */
package com.dortevio.arithmetic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.util.ArrayList;

/**
 * 乘法
 */
public class VerMath_Mult extends TableLayout {

    /**
     * After initView these hold the operands as returned by Utils.subString0; the counted zeros
     * come back as extra "0" cells.
     */
    private String multiplicand;
    private String multiplier;
    /**
     * Applied with setTextSize only to the first TextView of each row, which holds the "×" or
     * nothing.
     */
    private int fontSize = 18 * 2;
    private int fontColor = Color.BLACK;
    /**
     * Reassigned by addRowView for each cell it builds; initView's loops declare their own local
     * of the same name.
     */
    private MyEditText editText;
    /**
     * Position in blankEdits of the cell being typed into, copied from the id of whichever
     * half-view last gained focus.
     */
    private int currentIndex;
    /**
     * Gains one per correctly filled blankEdits entry (a decimal-point half nets zero), so
     * isCorrect compares it with blankEdits.size().
     */
    private int filledCount;
    /**
     * Carry and result strings from Utils.crossMerge, read in pairs: even index as carry, odd
     * index as result.
     */
    private ArrayList<String> compStrings = new ArrayList<String>();
    /**
     * Which carry/result pair of compStrings the next partial-product row uses; advanced only
     * after sortEditText.
     */
    private int groupIndex = 0;
    /**
     * Expected answers gathered by setupBlankNums, right to left, with each non-zero carry digit
     * before the result digit of that column.
     */
    private ArrayList<String> blankNums = new ArrayList<String>();
    /**
     * Cells the learner must fill, in the order focus moves through them; the watcher and the
     * record methods index into it.
     */
    private ArrayList<MyEditText> blankEdits = new ArrayList<MyEditText>();
    private STATE doState = STATE.STATE_SHOW;
    private Context mContext;
    /**
     * Stays false while initView builds cells, so the watcher ignores text set during setup.
     */
    private boolean initFinish = false;
    private Resources res;
    /**
     * Running id counter shared by sortEditText and the trailing zero cells; focus listeners turn
     * these ids back into currentIndex.
     */
    private int index = 0;
    /**
     * One watcher instance is attached to every fillable half-view, so it finds the edited cell
     * through currentIndex, not through its arguments.
     */
    private TextWatcher watcher = new TextWatcher() {
        CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Holds the whole current text, which afterTextChanged compares with the expected tag.
            temp = s;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 控件还没初始化完成
            if (!initFinish) {
                // Nothing is checked, counted or moved while the cells are still being built.
                return;
            }

            String tag = "";
            // Guards against a currentIndex past the registered cells, for example from a view
            // whose id was never added to blankEdits.
            if (currentIndex > blankEdits.size() - 1) {
                return;
            }
            MyEditText currentEdit = blankEdits.get(currentIndex);
            // The right half is checked first: in a cell with both halves, the right half (carry
            // or decimal point) is filled before the left.
            if (currentEdit.getRightView().isFocused()) {
                if (currentEdit.getRightView().getTag() != null) {
                    tag = currentEdit.getRightView().getTag().toString();
                }
            } else {
                if (currentEdit.getLeftView().getTag() != null) {
                    tag = currentEdit.getLeftView().getTag().toString();
                }
            }

            // The full text must equal the tag, so "7" passes for tag "7" but "77" or "8" falls to
            // the clearing branch.
            if (tag.contentEquals(temp)) {

                // 小数点
                if (tag.equals(".")) {
                    // A "." entry is cancelled out by the increment below, so a digit-and-point
                    // cell counts once, through its left digit.
                    filledCount--;
                }

                // Right half done: lock it, then go to this cell's left half if it is also a
                // blank, otherwise to the next entry in blankEdits.
                if (currentEdit.getRightView().isFocused()) {
                    // 右侧填完后禁用右侧Edit，同时激活左侧EditText;
                    currentEdit.setRightEditable(false);
                    currentEdit.getRightView().setBackgroundDrawable(null);
                    filledCount++;
                    if (currentEdit.getLeftFill()) {
                        currentEdit.setLeftEditable(true);
                        currentEdit.getLeftView().requestFocus();
                    } else {
                        // The last entry has no successor, so focus stays where it is once
                        // everything is filled.
                        if (currentIndex < blankEdits.size() - 1) {
                            if (blankEdits.get(currentIndex + 1).getRightFill()) {
                                blankEdits.get(currentIndex + 1).setRightEditable(true);
                                blankEdits.get(currentIndex + 1).getRightView().requestFocus();
                            } else {
                                blankEdits.get(currentIndex + 1).setLeftEditable(true);
                                blankEdits.get(currentIndex + 1).getLeftView().requestFocus();
                            }
                        }
                    }
                } else {

                    // Left half done: lock it and move to the next entry, preferring its right
                    // half when that half is also a blank.
                    currentEdit.setLeftEditable(false);
                    currentEdit.getLeftView().setBackgroundDrawable(null);
                    filledCount++;
                    if (currentIndex < blankEdits.size() - 1) {

                        if (blankEdits.get(currentIndex + 1).getRightFill()) {
                            blankEdits.get(currentIndex + 1).setRightEditable(true);
                            blankEdits.get(currentIndex + 1).getRightView().requestFocus();
                        } else {
                            blankEdits.get(currentIndex + 1).setLeftEditable(true);
                            blankEdits.get(currentIndex + 1).getLeftView().requestFocus();
                        }
                    }
                }

            } else {
                // A wrong entry is erased; the delete calls this method again with empty text,
                // which no tag matches, so nothing is counted.
                if (s.length() > 0) {
                    s.delete(0, s.length());
                }
            }


        }
    };

    /**
     * Selects between showing the finished calculation and laying out blanks for an exercise; read
     * only by initView.
     */
    public enum STATE {
        STATE_SHOW, STATE_EXER
    }

    public VerMath_Mult(Context context) {
        super(context);
        this.mContext = context;
        try {
            // If the resource package is missing, res stays null and every drawable lookup below
            // is skipped, so lines and underlines are simply not drawn.
            res = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The table is only as wide as its content.
        LayoutParams params = new LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    /**
     * Same setup as the one-argument constructor, for creation from XML attributes.
     */
    public VerMath_Mult(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        try {
            res = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutParams params = new LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    /**
     * STATE_SHOW为展示模式，只显示答案，用于讲解；STATE_EXER为习题状态，显示等待填写的填空表达式，用于习题;
     */
    public void setState(STATE state) {
        this.doState = state;
    }

    public void setFontSize(int fontsize) {
        this.fontSize = fontsize;
    }

    public void setFontColor(int color) {
        this.fontColor = color;
    }

    /**
     * 设置乘法的被乘数和乘数
     *
     * @param r1 被乘数
     * @param r2 乘数
     */
    public void setData(String r1, String r2) {
        // Rows are built immediately from the current state, font size and color.
        this.multiplicand = r1;
        this.multiplier = r2;
        initView();
    }

    /**
     * 加载基础竖式成分
     */
    private void initView() {
        // Cleared first so that text set on cells during setup is not treated as input.
        initFinish = false;
        // Taken before the operands are stripped; each counted zero is added back as a separate
        // "0" cell after row 0 or row 1.
        int multed0Count = Utils.get0Count(multiplicand);
        int multer0Count = Utils.get0Count(multiplier);
        multiplicand = Utils.subString0(multiplicand);
        multiplier = Utils.subString0(multiplier);
        // 左右去0;

        ArrayList<String> result = Utils.calcMulResult(multiplicand, multiplier); // 结果
        // Carry strings; the length of the last one sets the table width further down.
        ArrayList<String> carry = Utils.calcMultCarrys(multiplicand, multiplier); // 进位
        // Ends up as the number of fraction digits of the final product, which limits how many
        // trailing zero cells the last row gets.
        int resultFrontRowCount = 0;

        if (result != null && result.size() > 0) {

            // The last entry of result is the final product, and only it has its decimal point
            // moved.
            String tempResult = result.get(result.size() - 1);
            if (tempResult.indexOf(".") != -1) {
                String[] resultTmp = tempResult.split("\\.");
                if (resultTmp != null && resultTmp.length > 1) {

                    StringBuilder stringBuilder = new StringBuilder(resultTmp[0]);
                    boolean dot = false;
                    // The first multed0Count + multer0Count fraction digits move into the integer
                    // part. With parts "0" and "0012" and a count of 2, the builder goes "00",
                    // "000", then "0." (leading zeros trimmed), "0.1", "0.12".
                    for (int i = 0; i < resultTmp[1].length(); i++) {
                        resultFrontRowCount++;
                        if (i >= multed0Count + multer0Count && !dot) {
                            dot = true;
                            // At least one character is kept, so an all-zero integer part stays as
                            // "0".
                            while (stringBuilder.length() > 1 && stringBuilder.charAt(0) == '0') {
                                stringBuilder = stringBuilder.replace(0, 1, "");
                            }

                            stringBuilder.append(".");

                        }
                        stringBuilder.append(resultTmp[1].charAt(i));
                    }

                    String tmpResult = Utils.subFront0(stringBuilder.toString());
                    // A product that starts with the point gets a leading "0", so ".5" is shown as
                    // "0.5".
                    if (tmpResult.indexOf(".") == 0) {
                        tmpResult = "0" + tmpResult;
                    }
                    result.set(result.size() - 1, tmpResult);
                }
            }
        }
        // Provisional; it only feeds carryRow before being replaced below.
        int rowCount = result.size() - 2;
        int carryRow = rowCount + 1; // 进位行数
        boolean oneDigit = false;

        // A multiplier of the form "0.x", or "0." followed by zeros and one last non-zero digit,
        // counts as one digit: "0.05" gives tmp "05" and tmp1 "5", which equals the last
        // character.
        if (multiplier != null && multiplier.indexOf("0.") == 0) {
            String tmp = multiplier.substring(2, multiplier.length());
            if (tmp != null && tmp.length() == 1) {
                oneDigit = true;
            }
            if (tmp != null && tmp.length() > 0) {
                String lastChar = tmp.substring(tmp.length() - 1, tmp.length());
                String tmp1 = tmp.replace("0", "");
                if (tmp1.equals(lastChar)) {
                    oneDigit = true;
                }
            }
        }

        // 乘数为一位数时.不加图;
        if (multiplier.length() == 1 || oneDigit) {

            // Five rows: multiplicand, multiplier, carry, line, product.
            rowCount = 5;
        } else {
            // Otherwise the total works out to 2 × result.size() + 2, adding room for alternating
            // partial-product and carry rows plus the second line.
            rowCount = rowCount + 4 + carryRow + 1;
        }
        // Column count for right-alignment: the last carry's length plus the number of carries
        // plus two.
        int maxDigit = carry.get(carry.size() - 1).length() + carry.size() + 1;
        maxDigit++;
        // First pass creates every row with only its leading cell, so later steps can reach any
        // row, including rows above, through getChildAt.
        for (int i = 0; i < rowCount; i++) {
            TableRow row = new TableRow(mContext);
            TextView blankText = new TextView(mContext);
            blankText.setTextSize(fontSize);
            blankText.setTextColor(fontColor);
            if (i == 1) {
                blankText.setText("×");
            }
            // Rows 3 and rowCount - 2 hold only the line image, spanning every digit column
            // including the extra zero cells.
            if (i == 3 || i == rowCount - 2) {
                ImageView lineView = new ImageView(mContext);
                if (res != null) {
                    lineView.setBackground(res.getDrawable(2130838586));
                }
                TableRow.LayoutParams params = new TableRow.LayoutParams();

                params.span = maxDigit;
                params.span += multed0Count + multer0Count;
                row.addView(lineView, params);
            } else {
                row.addView(blankText);
            }
            addView(row);
        }

        // result 和 carry内容交叉融合

        ArrayList<String> list = Utils.crossMerge(carry, result);

        // Copied before the operands are inserted, so pair indices into compStrings do not include
        // the two operand rows.
        compStrings.addAll(list);
        // list is now indexed by row, less the line rows passed, which c counts.
        list.add(0, multiplicand); // 被乘数
        list.add(1, multiplier); // 乘数
        int c = 0;
        // Counts partial-product rows so far; each later one moves further left, like the shifted
        // partial products of long multiplication.
        int endBlank = 0;
        for (int i = 0; i < rowCount; i++) {

            if (i == 3) {
                c++;
            } else if (i == rowCount - 2) {
                c++;

            } else {

                boolean isCarry = false;
                boolean needSpan = false;
                // Row 2 and the odd rows between the two lines are carry rows; the even rows
                // between them are partial products.
                if (i == 2 || (i > 3 && i < rowCount - 2 && i % 2 == 1)) {

                    isCarry = true;
                }

                if (i > 3 && i < rowCount - 2) {
                    if (i % 2 == 1) {
                        isCarry = true;
                    } else {
                        needSpan = true;
                        endBlank++;
                    }

                    // At rowCount - 3 the count is reset, so that row gets the same offset as the
                    // first partial-product row.
                    if (i == rowCount - 3) {

                        endBlank = 0;
                    }

                    // Row 4 and every even row after 5 begin a new carry/result pair; the last row
                    // takes the final pair.
                    if (i == 4) {
                        setupBlankNums(compStrings.get(groupIndex * 2), compStrings.get(groupIndex * 2 + 1));
                    } else if (i > 5 && i % 2 == 0) {

                        setupBlankNums(compStrings.get(groupIndex * 2), compStrings.get(groupIndex * 2 + 1));
                    }
                } else if (i == rowCount - 1) {

                    setupBlankNums(compStrings.get(compStrings.size() - 2),
                            compStrings.get(compStrings.size() - 1));
                }

                // 进行第i行填充
                TableRow itemRow = (TableRow) getChildAt(i);
                // In exercise mode every row from the first carry row on, apart from line rows, is
                // built as blanks; the operands always stay visible.
                if (doState == STATE.STATE_EXER) {
                    if (i > 1 && i != 3 && i != rowCount - 2) {

                        itemRow = addRowView(itemRow, list.get(i - c), maxDigit, isCarry, needSpan,
                                endBlank - 1, true);
                    } else {
                        itemRow = addRowView(itemRow, list.get(i - c), maxDigit, isCarry, needSpan,
                                endBlank - 1, false);
                    }
                } else {
                    itemRow = addRowView(itemRow, list.get(i - c), maxDigit, isCarry, needSpan, endBlank - 1,
                            false);
                }

                // The zero cells that were counted are appended after the digits of the
                // multiplicand and locked in show mode.
                if (multed0Count > 0 && i == 0) {
                    for (int j = 0; j < multed0Count; j++) {
                        MyEditText editText = new MyEditText(mContext);
                        editText.setLeftText("0");
                        if (doState == STATE.STATE_SHOW) {
                            editText.setLeftEditable(false);
                            editText.getLeftView().setBackgroundDrawable(null);

                        }
                        ((TableRow) getChildAt(i)).addView(editText);
                    }
                }

                if (multer0Count > 0 && i == 1) {
                    for (int j = 0; j < multer0Count; j++) {
                        MyEditText editText = new MyEditText(mContext);
                        editText.setLeftText("0");
                        if (doState == STATE.STATE_SHOW) {
                            editText.setLeftEditable(false);
                            editText.getLeftView().setBackgroundDrawable(null);

                        }
                        ((TableRow) getChildAt(i)).addView(editText);
                    }
                }

                // Runs after addRowView filled this row and the matching carry row, because
                // sortEditText reads their cells from the right end.
                if (doState == STATE.STATE_EXER) {
                    if (i > 3 && i < rowCount - 2) {

                        if (i == 4) {

                            // The first partial product pairs with the carry row above the line
                            // (row 2); later ones pair with the carry row just above them.
                            sortEditText(compStrings.get(groupIndex * 2),
                                    compStrings.get(groupIndex * 2 + 1), (TableRow) getChildAt(i - 2),
                                    (TableRow) getChildAt(i));
                            groupIndex++;
                        } else if (i > 5 && i % 2 == 0) {

                            sortEditText(compStrings.get(groupIndex * 2), compStrings.get(groupIndex * 2 + 1),
                                    (TableRow) getChildAt(i - 1), (TableRow) getChildAt(i));
                            groupIndex++;
                        }
                    } else if (i == rowCount - 1) {

                        // The final product pairs with the carry row two rows up, just above the
                        // second line.
                        sortEditText(compStrings.get(compStrings.size() - 2),
                                compStrings.get(compStrings.size() - 1), (TableRow) getChildAt(i - 2),
                                (TableRow) getChildAt(i));
                    }
                }
            }
        }

        // The first registered blank gets focus and its underline; in exercise mode blankEdits is
        // expected to be non-empty here.
        if (doState == STATE.STATE_EXER) {
            // 激活第一个填空

            MyEditText firstEdit = blankEdits.get(0);

            if (firstEdit.getRightFill()) {
                blankEdits.get(0).setRightEditable(true);
                blankEdits.get(0).getRightView().requestFocus();
                if (res != null) {
                    blankEdits.get(0).getRightView().setBackground(res.getDrawable(Res.drawable.editline));
                }

            } else {
                blankEdits.get(0).setLeftEditable(true);
                blankEdits.get(0).getLeftView().requestFocus();
                if (res != null) {
                    blankEdits.get(0).getLeftView().setBackground(res.getDrawable(Res.drawable.editline));
                }
            }
        }

        // Pads the product with "0" cells when the moved zeros exceed its fraction digits: counts
        // of 3 and 1 with fraction "5" give two cells.
        for (int i = 0; i < (multer0Count + multed0Count - resultFrontRowCount); i++) {
            MyEditText editText = new MyEditText(mContext);

            // Tagged "0" so the watcher accepts only a zero here; these cells are registered after
            // all others and are filled last.
            editText.getLeftView().setTag("0");
            if (doState == STATE.STATE_SHOW) {
                editText.setLeftText("0");
            }
            editText.getLeftView().addTextChangedListener(watcher);
            // The id matches this cell's position in blankEdits, because every earlier
            // registration also advanced index.
            editText.getLeftView().setId(index++);
            editText.getLeftView().setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        currentIndex = v.getId();
                        if (res != null) {
                            v.setBackground(res.getDrawable(Res.drawable.editline));
                        }
                    }
                }
            });
            if (doState == STATE.STATE_SHOW) {
                editText.setLeftEditable(false);
                editText.getLeftView().setBackgroundDrawable(null);
            }

            ((TableRow) getChildAt(getChildCount() - 1)).addView(editText);
            // Registered in both modes, so in show mode blankEdits holds only these zero cells.
            blankEdits.add(editText);

        }
        // From here on, text changes are treated as answers.
        initFinish = true;
    }

    /**
     * Collects the expected characters of one carry/result pair into blankNums, in the same
     * right-to-left walk as sortEditText.
     */
    private void setupBlankNums(String borrowString, String resultString) {
        StringBuffer carryBuffer = new StringBuffer(borrowString);
        carryBuffer = carryBuffer.reverse();
        StringBuffer resultBuffer = new StringBuffer(resultString);
        resultBuffer = resultBuffer.reverse();
        // The longer string sets the number of columns, so a carry string longer than its result
        // still has every character visited.
        int digit = Math.max(borrowString.length(), resultString.length());

        for (int i = 0; i < digit; i++) {
            if (i < carryBuffer.length()) {
                String temp = String.valueOf(carryBuffer.charAt(i));
                // Zero and non-digit carries are skipped, matching the disabled zero-carry cells
                // built by addRowView.
                if (Utils.isInteger(temp) && !temp.equals("0")) {
                    blankNums.add(temp);
                }
            }

            // Unlike in sortEditText, a "." in the result is collected here as a character of its
            // own.
            if (i < resultBuffer.length()) {
                blankNums.add(String.valueOf(resultBuffer.charAt(i)));
            }
        }
    }

    /**
     * 为待填写的EditText设置序号、答案和焦点监听
     *
     * @param borrowString 进位
     * @param resultString 结果
     * @param borrowRow    进位行
     * @param resuRow      结果行
     */
    private void sortEditText(String borrowString, String resultString, TableRow borrowRow, TableRow resuRow) {

        // Both strings are walked right to left, pairing cells taken from the right end of each
        // row. In each column a non-zero carry cell is registered before the result cell.
        StringBuffer carryBuffer = new StringBuffer(borrowString);
        carryBuffer = carryBuffer.reverse();
        StringBuffer resultBuffer = new StringBuffer(resultString);
        resultBuffer = resultBuffer.reverse();
        int resultLength = resultBuffer.length();
        // The point shares a cell with the digit before it, so the string has one more character
        // than the row has cells.
        if (resultString.indexOf(".") != -1) {
            resultLength -= 1;
        }
        int digit = Math.max(borrowString.length(), resultLength);
        // carrycount moves past every carry character, zero or not, so that carry positions stay
        // aligned with their cells; resultCount moves only per registered result cell.
        int carrycount = 0;
        int resultCount = 0;
        boolean isDot = false;
        int dotCount = 0;
        for (int i = 0; i < digit; i++) {
            MyEditText item;
            if (i < carryBuffer.length()) {
                String temp = String.valueOf(carryBuffer.charAt(i));
                if (Utils.isInteger(temp) && !temp.equals("0")) {
                    // Only a non-zero carry is registered and given a tag; its view id is the
                    // current index, and index moves on only here.
                    item = ((MyEditText) borrowRow.getChildAt(borrowRow.getChildCount() - carrycount - 1));
                    item.setId(index);
                    item.getRightView().setId(index);
                    item.getRightView().setTag(temp);
                    blankEdits.add(item);
                    item.getRightView().setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                currentIndex = v.getId();
                                if (res != null) {
                                    v.setBackground(res.getDrawable(Res.drawable.editline));
                                }
                            }
                        }
                    });
                    index++;
                }
                carrycount++;
            }

            if (i < resultLength) {
                // The result cell for this column, counted from the right end of the row.
                item = ((MyEditText) resuRow.getChildAt(resuRow.getChildCount() - resultCount - 1));
                item.setId(index);
                // A cell with a fillable right half holds digit and point; its right half is
                // tagged once with the character at i, which is ".", and dotCount then shifts
                // later lookups by one.
                if (item.getRightFill() && !isDot) {
                    isDot = true;
                    dotCount++;
                    item.getRightView().setId(index);
                    item.getRightView().setTag(String.valueOf(resultBuffer.charAt(i)));
                    item.getRightView().setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                currentIndex = v.getId();
                                if (res != null) {
                                    v.setBackground(res.getDrawable(Res.drawable.editline));
                                }
                            }
                        }
                    });
                }

                if (item.getLeftFill()) {
                    item.getLeftView().setId(index);
                    // In "2.5", reversed "5.2": cell one reads position 0 and gets "5"; the dot
                    // cell's left half reads 1 + 1 and gets "2".
                    item.getLeftView().setTag(String.valueOf(resultBuffer.charAt(i + dotCount)));
                    blankEdits.add(item);
                    resultCount++;
                    item.getLeftView().setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                currentIndex = v.getId();
                                if (res != null) {
                                    v.setBackground(res.getDrawable(Res.drawable.editline));
                                }
                            }
                        }
                    });
                    isDot = false;
                }
                // Moves on for every result column, which keeps ids equal to blankEdits positions
                // only while every result cell has a fillable left half.
                index++;
            }
        }
    }

    /**
     * 向表格中添加一组数
     *
     * @param maxInt   最大位
     * @param isCarry  是否是进位
     * @param needSpan 是否合并单元格
     * @param endBlank 空的个数
     * @param isFill   是否需要可编辑
     */
    private TableRow addRowView(TableRow itemRow, String result, int maxInt, boolean isCarry, boolean needSpan,
                                int endBlank, boolean isFill) {
        if (itemRow == null) {
            itemRow = new TableRow(mContext);
        }
        int count = result.length();
        // 小数 (这里不考虑两个以上小数点的时候，它们数位对齐的问题)
        if (result.indexOf(".") != -1) {
            maxInt += 1;
        }
        for (int j = 0; j < count; j++) {
            editText = new MyEditText(mContext);
            boolean isDot = false;
            // A digit followed by "." becomes one cell: digit on the left, point on the right, or
            // two blank halves when filling.
            if (j < count - 1 && result.charAt(j + 1) == '.') { // 后面是小数点
                if (isFill) { // 可填与不可填
                    editText.setLeftText("");
                    editText.getLeftView().addTextChangedListener(watcher);
                    editText.setLeftFill();

                    editText.setRightText("");
                    editText.getRightView().addTextChangedListener(watcher);
                    editText.setRightFill();
                } else {
                    editText.setLeftText(String.valueOf(result.charAt(j)));
                    editText.setRightText(".");
                }
                isDot = true;
            } else {
                // Carries live in the right half of a cell and other digits in the left half; only
                // fillable halves get the shared watcher.
                if (isCarry) { // 是否是进位
                    if (isFill) {
                        editText.setRightText("");
                        editText.getRightView().addTextChangedListener(watcher);
                        editText.setRightFill();
                    } else {
                        editText.setRightText(String.valueOf(result.charAt(j)));
                    }
                } else {
                    if (isFill) {
                        editText.setLeftText("");
                        editText.getLeftView().addTextChangedListener(watcher);
                        editText.setLeftFill();
                    } else {
                        editText.setLeftText(String.valueOf(result.charAt(j)));
                    }
                }
            }
            // A zero carry is shown as an empty, unfocusable cell, which sortEditText also skips.
            if (isCarry) {
                editText.setGravity(Gravity.CENTER);
                if (String.valueOf(result.charAt(j)).equals("0")) {
                    editText.setFocusable(false);
                    editText.setRightText("");
                    editText.getRightView().clearFocus();
                    editText.getRightView().setEnabled(false);
                }
            }
            // Only the first cell is placed at an explicit column, and the rest follow it. With
            // maxInt 6 and "125", it starts at column 3, so the digits end at the right edge.
            if (j == 0) {
                if ((maxInt - count) > 0) {

                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    params.column = (maxInt - count);

                    if (isCarry) {
                        // Carry rows move a further two columns left; with endBlank -1, as row 2
                        // gets, "125" starts at 3 + 1 - 2 = 2.
                        params.column = params.column - endBlank - 2;
                    }

                    if (needSpan) {
                        params.column = params.column - endBlank;
                    }
                    editText.setLayoutParams(params);
                }
            }
            itemRow.addView(editText);

            // Skips the "." that was already placed in the digit's cell.
            if (isDot) {
                j++;
            }

        }

        return itemRow;
    }

    /**
     * Applies to every registered blank at once, for example to lock the exercise after grading.
     */
    public void setEditable(boolean editable) {
        for (int i = 0; i < blankEdits.size(); i++) {
            blankEdits.get(i).setEnabled(editable);

        }
    }

    /**
     * 习题是否填写正确
     */
    public boolean isCorrect() {
        // Wrong entries are erased without counting, so equality means every blank holds its
        // expected character.
        return filledCount == blankEdits.size();
    }

    /**
     * Records are read in the order getFillRecords writes them, left half before right half of
     * each blankEdits entry, and applied only when the tag contains them. Setting text
     * runs the watcher, which counts the cell and moves focus.
     */
    public void restoreFillRecords(String records) {
        if (records == null || records.length() == 0) {
            return;
        }

        // The "|" separator is split as a regex, so it is escaped.
        String[] tmpRecords = records.split("\\|");

        int j = 0;
        // j walks the records while i walks the cells; the loop stops when either runs out.
        for (int i = 0; j < tmpRecords.length && i < blankEdits.size(); i++) {
            MyEditText currentEdit = blankEdits.get(i);
            int start = j;
            String leftRecord = null;
            if (currentEdit.getLeftView().getTag() != null
                    && ((String) currentEdit.getLeftView().getTag()).contains(tmpRecords[j])) {
                // The left record is consumed before the right one, in the order getFillRecords
                // wrote them.
                leftRecord = tmpRecords[j++];
            }
            String tag = "";
            if (currentEdit.getRightView().getTag() != null) {
                tag = (String) currentEdit.getRightView().getTag();
                // The right half is set before the left: the watcher moves focus from a right half
                // to the left half of the same cell.
                if (j < tmpRecords.length && tag.contains(tmpRecords[j])) {
                    currentEdit.getRightView().setText(tmpRecords[j++]);
                }
            }

            if (leftRecord != null) {
                currentEdit.getLeftView().setText(leftRecord);
            }
            // If no record matched this cell, one record is skipped anyway, so the loop keeps
            // moving forward.
            if (j == start) {
                j++;
            }
        }
    }

    /**
     * 获取填空记录，用于用户答题信息的恢复
     */
    public String getFillRecords() {

        // Writes each cell's left then right text, nonempty halves only, joined by "|": a "5" cell
        // and a "2." cell give "5|2|.".
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < blankEdits.size(); i++) {
            MyEditText item = blankEdits.get(i);
            // Stops at the first missing cell or one with no text on either side; later cells are
            // not recorded.
            if (item == null || (item.getLeftView().getText() == null && item.getRightView().getText() == null)) {
                break;
            }

            if (item.getLeftView().getText() != null && !item.getLeftView().getText().toString().isEmpty()) {
                builder.append(item.getLeftView().getText().toString() + "|");
            }

            if (item.getRightView().getText() != null && !item.getRightView().getText().toString().isEmpty()) {
                builder.append(item.getRightView().getText().toString() + "|");
            }
        }

        if (builder.length() > 0) {
            // Drops the final "|" that each append adds.
            return builder.substring(0, builder.length() - 1);
        }

        // Empty when no cell has any text yet.
        return "";
    }
}
