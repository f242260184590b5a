/*
 * Draws a long division as a grid of cells in a TableLayout, and in exercise mode turns it into a
 * fill-in drill. setData builds the rows from the operands and the step lists that Utils.calcDiv
 * returns. In STATE_EXER each digit cell is emptied and its expected character is stored as the
 * view's tag. sortEditText records in blankEdits the order in which cells must be filled. One
 * shared TextWatcher compares each entry with the tag of blankEdits[currentIndex], moving focus on
 * a match and clearing the cell otherwise. setState must come before setData, because initView
 * reads doState while building.
 */
package com.dortevio.arithmetic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dortevio.res.Res;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Child rows are added in a fixed order: the quotient row, the division line, the formula row, and
 * then product rows and remainder rows with a line row before each remainder. sortEditText relies
 * on this order when it reads rows back by their child position.
 */
public class VerMath_Div extends TableLayout {

    /**
     * All drawables come from a separate resource package; if it cannot be found, res stays null
     * and the drawables are left out.
     */
    public VerMath_Div(Context context) {
        super(context);
        mContext = context;
        try {
            // CONTEXT_IGNORE_SECURITY lets another installed package's Resources be loaded without
            // a matching signature.
            res = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // WRAP_CONTENT width keeps the table only as wide as the columns its cells occupy.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(params);
    }

    private Context mContext;
    private Resources res;
    private String dividend, divisor, quotient;
    private boolean quotientDot;
    /**
     * The divisor cells and the bracket image fill columns 0 to divisor.length(), so the
     * dividend's first cell sits at this column and every step row's offset is added to it.
     */
    private int leftColumn = 0;
    /**
     * The cells a learner must fill, in the order they are to be filled; its size is the target
     * count for isCorrect.
     */
    private ArrayList<MyEditText> blankEdits = new ArrayList<MyEditText>();
    private STATE doState = STATE.STATE_SHOW;
    /**
     * Number of blanks registered so far; when the quotient's decimal point is found, its value
     * becomes dotIndex.
     */
    private int editIndex = 0;
    /**
     * Position in the blank sequence at which the quotient's decimal point is expected, or -1 when
     * none is pending.
     */
    private int dotIndex = -1;
    /**
     * Child index in quotientRow of the cell whose right view holds the quotient's decimal point.
     */
    private int dotChildAt = -1;

    /**
     * Takes effect only for rows built later, so call it before setData.
     */
    public void setState(STATE state) {
        doState = state;
    }

    public VerMath_Div(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            res = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY).getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(params);
    }

    public void setData(String dividend, String divisor, String mQuotient) {
        this.dividend = dividend;
        this.divisor = divisor;
        this.quotient = mQuotient;

        // The layout is built only when both operands are numeric; otherwise the table stays
        // empty.
        if (Utils.isNumeric(dividend) && Utils.isNumeric(divisor)) {
            double tempQuotient = Double.parseDouble(dividend) / Double
                    .parseDouble(divisor);
            Utils.decimalDigitCount(String
                    .valueOf(tempQuotient));
            leftColumn = divisor.length() + 1;//除数的长度加上一个除号
            initView();
        }
    }

    private TableRow quotientRow, divLineRow, formulaRow;
    /**
     * Index into blankEdits of the cell currently being checked by the watcher.
     */
    private int currentIndex;
    /**
     * Counts accepted digit entries only; an accepted decimal point is not counted.
     */
    private int filledCount;
    /**
     * Next child of quotientRow still waiting to be registered as a blank.
     */
    private int quotientIndex;

    private void initView() {
        ArrayList<String> multPows = new ArrayList<String>();
        ArrayList<Integer> multIsPows = new ArrayList<Integer>();
        ArrayList<Integer> remainPows = new ArrayList<Integer>();
        Stack<String> quotientstack = new Stack<String>();
        Stack<String> quotient_fill = new Stack<String>();
        // calcDiv fills the five collections. Below, multPows lists product and remainder strings
        // alternately, multIsPows gives each one's column offset, and remainPows gives each step's
        // count of padding zeros.
        Utils.calcDiv(multIsPows, multPows, remainPows, quotientstack, quotient_fill, dividend, divisor, quotient);

        // quotient is rebuilt from quotientstack. The integer-digit count is taken before
        // quotient_fill is appended, so the padding characters do not shift the alignment.
        quotient = "";
        for (int i = 0; i < quotientstack.size(); i++) {
            quotient += quotientstack.get(i);
        }

        // Aligns the quotient's last integer digit over the dividend's. For example, dividend 156
        // and quotient 12 give 3 - 2 = 1, so the quotient starts one column right of the dividend.
        int column = Utils.intDigitCount(dividend) - Utils.intDigitCount(quotient);
        // A result of -1 from Utils.intDigitCount moves the start two more columns left.
        if (Utils.intDigitCount(quotient) == -1)
            column = column - 2;

        for (int i = 0; i < quotient_fill.size(); i++) {
            quotient += quotient_fill.get(i);
        }

        if (quotient.indexOf('.') == 0)
            quotient = "0" + quotient;

        //商部分
        quotientRow = new TableRow(mContext);
        // When the next character is '.', the dot is drawn in the right half of the current cell
        // and the loop skips it. So "1.5" becomes two cells: "1." and "5".
        boolean buquwei = false;
        for (int i = 0; i < quotient.length(); i++) {
            MyEditText item = new MyEditText(mContext);
            item.setLeftText(String.valueOf(quotient.charAt(i)));
            if (i < quotient.length() - 1 && quotient.charAt(i + 1) == '.') {
                buquwei = true;
                item.setRightText(".");
            }

            // In exercise mode the digits are hidden, and each editable half shows the edit-line
            // background when focused and reports to the shared watcher. A cell that carries the
            // dot makes both halves editable.
            if (doState == STATE.STATE_EXER) {
                if (buquwei) {
                    item.setLeftText("");
                    item.getLeftView().setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View arg0, boolean hasFocus) {
                            if (hasFocus && res != null)
                                arg0.setBackground(res.getDrawable(Res.drawable.editline));
                        }
                    });
                    item.getLeftView().addTextChangedListener(watcher);

                    item.setRightText("");
                    item.getRightView().setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View arg0, boolean hasFocus) {
                            if (hasFocus && res != null)
                                arg0.setBackground(res.getDrawable(Res.drawable.editline));
                        }
                    });
                    item.getRightView().addTextChangedListener(watcher);
                } else {
                    item.setLeftText("");
                    item.getLeftView().setOnFocusChangeListener(new OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View arg0, boolean hasFocus) {
                            if (hasFocus && res != null)
                                arg0.setBackground(res.getDrawable(Res.drawable.editline));
                        }
                    });
                    item.getLeftView().addTextChangedListener(watcher);
                }
            }

            // Only the first cell gets an explicit column; the following cells in the row take the
            // next columns in turn.
            if (i == 0) {
                TableRow.LayoutParams params = new TableRow.LayoutParams();
                params.column = leftColumn + column;
                item.setLayoutParams(params);
            }

            quotientRow.addView(item);
            if (buquwei) {
                i++;
                buquwei = false;
            }
        }

        //分割线
        divLineRow = new TableRow(mContext);
        ImageView lineView = new ImageView(mContext);
        if (res != null)
            lineView.setBackground(res.getDrawable(2130838586)); //分割线
        TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
        // Starts at the bracket column (leftColumn - 1) and spans the bracket, the dividend's
        // characters and its padding zeros.
        lineParams.span = 1 + dividend.length() + quotient_fill.size();
        lineParams.column = leftColumn - 1;
        divLineRow.addView(lineView, lineParams);

        //算式
        formulaRow = new TableRow(mContext);
        ImageView leftView = new ImageView(mContext);
        if (res != null)
            leftView.setBackground(res.getDrawable(2130838525));
        leftView.setPadding(0, 0, 0, 0);
        for (int i = 0; i < divisor.length(); i++) {
            MyEditText item = new MyEditText(mContext);
            item.setLeftText(String.valueOf(divisor.charAt(i)));
            formulaRow.addView(item);
        }

        formulaRow.addView(leftView);

        for (int i = 0; i < dividend.length(); i++) {
            MyEditText item = new MyEditText(mContext);
            item.setLeftText(String.valueOf(dividend.charAt(i)));
            if (i < dividend.length() - 1 && dividend.charAt(i + 1) == '.') {
                buquwei = true;
                item.setRightText(".");
            }

            formulaRow.addView(item);
            if (buquwei) {
                i++;
                buquwei = false;
            }
        }
        // An integer dividend that still needs padding zeros gets a dot after its last digit, so
        // the gray zeros read as decimal places.
        if (dividend.indexOf('.') == -1 && quotient_fill.size() > 0) {
            MyEditText item = (MyEditText) formulaRow.getChildAt(formulaRow.getChildCount() - 1);
            item.setRightText(".");
        }

        // Each non-dot entry of quotient_fill adds one gray "0" cell after the dividend; dot
        // entries add nothing.
        for (int i = 0; i < quotient_fill.size(); i++) {
            if (quotient_fill.get(i).equals(".")) {

            } else {
                MyEditText item = new MyEditText(mContext);
                item.setTextColor(Color.GRAY);
                item.setLeftText("0");
                formulaRow.addView(item);
            }
        }

        this.addView(quotientRow);//商
        this.addView(divLineRow);
        this.addView(formulaRow);
        //多项式 减项
        multPows.remove(0);
        remainPows.remove(0);
        int tindex = 0;
        // Starts true and flips on each row, so it becomes true only after a remainder row is
        // added. That is when a whole step (product, line, remainder) exists to register.
        boolean issub = true;
        if (doState == STATE.STATE_EXER) {
            // With a quotient of "0.x", the leading zero and its dot are registered first. The
            // counters advance so sortEditText starts at the following cell.
            if (quotient.length() > 1 && quotient.substring(0, 2).equals("0.")) {
                MyEditText item = (MyEditText) quotientRow.getChildAt(0);
                item.getLeftView().setTag("0");
                item.getRightView().setTag(".");
                blankEdits.add(item);
                editIndex++;
                quotientIndex++;
            }
        }
        for (int i = 0; i < multPows.size(); i++) {
            if (i % 2 == 1) {
                TableRow tmpLineRow = null;
                // The line starts at the product row's offset, and its span is the remainder's
                // length plus the remainder's own offset.
                int span = multPows.get(i).length() + multIsPows.get(i);
                int cindex = multIsPows.get(i - 1);
                tmpLineRow = addLineRow(tmpLineRow, span, leftColumn + cindex);
                this.addView(tmpLineRow);
            }

            TableRow tmpItemRow = null;

            if (doState == STATE.STATE_EXER) {
                if (!issub) {
                    issub = true;
                } else {
                    issub = false;
                }
                // In exercise mode the row is built empty and locked; in show mode the digits are
                // visible.
                tmpItemRow = addRowView(tmpItemRow, leftColumn + multIsPows.get(i), multPows.get(i), true);
            } else
                tmpItemRow = addRowView(tmpItemRow, leftColumn + multIsPows.get(i), multPows.get(i), false);

            this.addView(tmpItemRow);

            if (doState == STATE.STATE_EXER) {
                if (issub && tindex < remainPows.size()) {//积行和差行都已加入，登记商、积和差的填空
                    // After the remainder row is added, the last three children are the product
                    // row, the line and the remainder row, so count-3 and count-1 pick out the
                    // product and remainder rows.
                    sortEditText(quotientRow, (TableRow) this.getChildAt(this.getChildCount() - 3), (TableRow) this.getChildAt(this.getChildCount() - 1), multPows.get(tindex * 2), multPows.get(tindex * 2 + 1), remainPows.get(tindex), tindex);
                    tindex++;
                }
            }
        }
        //如果商的有些字符没出现，那么也要加入填充列表
        if (quotientIndex < quotient.length() && quotientIndex < quotientRow.getChildCount()) {
            int index = quotientIndex;
            for (int i = 0; i < quotient.length() - index; i++) {
                MyEditText quotientEdit = (MyEditText) quotientRow.getChildAt(this.quotientIndex);

                if (quotientEdit == null)
                    break;
                String tmpStr = "";

                int dotPos = quotient.indexOf('.');
                // The dot shares a cell with the digit before it, so cells at or past the dot read
                // one character further. In "1.25" (dot at 1), cell 2 reads index 3, which is "5".
                int charIndex = (dotPos != -1 && quotientIndex >= dotPos) ? quotientIndex + 1 : quotientIndex;
                String quotientStr = quotient.substring(charIndex, charIndex + 1);//只有一位
                if (quotientStr != null && quotientStr.length() > 0)
                    tmpStr = quotientStr.substring(0, 1);

                if (!tmpStr.equals("")) {
                    quotientEdit.getLeftView().setTag(tmpStr);
                    blankEdits.add(quotientEdit);
                    editIndex++;
                }
                this.quotientIndex++;
            }
        }

        // Opens the first blank. get(0) throws IndexOutOfBoundsException if nothing was
        // registered.
        if (doState == STATE.STATE_EXER) {
            blankEdits.get(0).setLeftEditable(true);
            blankEdits.get(0).requestFocus();
        }
    }

    /*
     * 除数:divisor
     * 被除数dividend
     * 商quotient
     * 积jiStr
     * 差chaStr
     * 补数补几个0
     * 差的索引 0开始
     * */
    private void sortEditText(TableRow quotientRow, TableRow jiRow, TableRow chaRow, String jiStr, String chaStr, int buShu, int chaIndex) {

        // For one division step, registers blanks in this order: the quotient digit(s), then the
        // product digits, then the remainder digits. Each blank's expected character is set as its
        // tag.
        StringBuffer jiBuffer = new StringBuffer(jiStr);
        StringBuffer chaBuffer = new StringBuffer(chaStr);//差字符串，要放buShu个到结尾

        jiBuffer.reverse();
        // Splits the remainder into the digits written under the product and the last buShu digits
        // brought down; buShu must not exceed chaStr's length.
        String chaFro = chaBuffer.substring(0, chaBuffer.length() - buShu);//直接加在被除数上的部分
        String chaAfter = chaBuffer.substring(chaBuffer.length() - buShu, chaBuffer.length());//补数部分
        StringBuffer chaFroBuffer = new StringBuffer(chaFro);
        chaFroBuffer.reverse();
        StringBuffer chaAfterBuffer = new StringBuffer(chaAfter);

        MyEditText quotientEdit;
        String quotientStr = "";
        // Once the dot has been passed, string positions run one ahead of cell positions. With
        // buShu above zero, several characters are taken, but only the first is used here; the
        // rest are read in the padding loop.
        if (quotientDot) {
            if (buShu == 0)
                quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + 1);
            else
                quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + buShu);
        } else {
            if (buShu == 0)
                quotientStr = quotient.substring(this.quotientIndex, this.quotientIndex + 1);
            else
                quotientStr = quotient.substring(this.quotientIndex, this.quotientIndex + buShu);
        }
        quotientEdit = (MyEditText) quotientRow.getChildAt(this.quotientIndex);
        String tmpStr = "";
        if (quotientStr != null && quotientStr.length() > 0)
            tmpStr = quotientStr.substring(0, 1);

        if (!tmpStr.equals("")) {
            // Meeting the dot records it on the previous cell's right view, and sets dotIndex to
            // the current blank count so the dot is asked for before this cell. The digit after
            // the dot is then read instead.
            if (tmpStr.equals(".")) {
                quotientDot = true;
                dotIndex = editIndex;
                dotChildAt = this.quotientIndex - 1;
                ((MyEditText) quotientRow.getChildAt(this.quotientIndex - 1)).getRightView().setTag(".");
                if (buShu == 0)
                    quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + 1);
                else
                    quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + buShu);
                tmpStr = quotientStr.substring(0, 1);
                quotientEdit.getLeftView().setTag(tmpStr);
            } else
                quotientEdit.getLeftView().setTag(tmpStr);
            blankEdits.add(quotientEdit);
            editIndex++;
        }
        quotientIndex++;
        // A quotient digit of 0 pulls the next quotient digit into this step too, so a run of
        // zeros and the following digit all come before this step's product.
        while (!tmpStr.equals("") && tmpStr.equals("0")) {
            if (quotientDot) {
                if (buShu == 0)
                    quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + 1);
                else
                    quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + buShu);
            } else {
                if (buShu == 0)
                    quotientStr = quotient.substring(this.quotientIndex, this.quotientIndex + 1);
                else
                    quotientStr = quotient.substring(this.quotientIndex, this.quotientIndex + buShu);
            }
            if (quotientStr != null && quotientStr.length() > 0)
                tmpStr = quotientStr.substring(0, 1);
            MyEditText quotientEdit_next = (MyEditText) quotientRow.getChildAt(this.quotientIndex);
            if (!tmpStr.equals("")) {
                // The ids here are set to the blank's sequence number.
                quotientEdit_next.setId(editIndex);
                if (tmpStr.equals(".")) {
                    quotientDot = true;
                    dotIndex = editIndex;
                    dotChildAt = this.quotientIndex - 1;
                    ((MyEditText) quotientRow.getChildAt(this.quotientIndex - 1)).getRightView().setTag(".");
                    if (buShu == 0)
                        quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + 1);
                    else
                        quotientStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + buShu);
                    tmpStr = quotientStr.substring(0, 1);
                    quotientEdit_next.getLeftView().setId(editIndex);
                    quotientEdit_next.getLeftView().setTag(tmpStr);
                } else {
                    quotientEdit_next.getLeftView().setId(editIndex);
                    quotientEdit_next.getLeftView().setTag(tmpStr);
                }
                blankEdits.add(quotientEdit_next);
                editIndex++;
            }
            quotientIndex++;
        }

        // The product is reversed, so i = 0 maps to the last cell. With "24", "4" is asked for
        // before "2", filling right to left.
        for (int i = 0; i < jiBuffer.length(); i++) {
            MyEditText jiEdit = (MyEditText) jiRow.getChildAt(jiRow.getChildCount() - i - 1);
            String jiItem = String.valueOf(jiBuffer.charAt(i));
            blankEdits.add(jiEdit);
            jiEdit.getLeftView().setTag(jiItem);
            editIndex++;
        }

        // The remainder's own digits are also filled right to left, over the first chaFro.length()
        // cells of the row.
        for (int i = 0; i < chaFroBuffer.length(); i++) {
            MyEditText chaEdit = (MyEditText) chaRow.getChildAt(chaFroBuffer.length() - i - 1);
            String chaItem = String.valueOf(chaFroBuffer.charAt(i));
            blankEdits.add(chaEdit);
            chaEdit.getLeftView().setTag(chaItem);
            editIndex++;
        }

        // Each brought-down digit is registered left to right. For all but the last, the next
        // quotient digit (from quotientStr at i + 1) is registered after it, so remainder and
        // quotient blanks alternate.
        for (int i = 0; i < buShu; i++) {
            MyEditText chaEdit;
            if (chaAfterBuffer.length() > 0) {
                chaEdit = (MyEditText) chaRow.getChildAt(chaFroBuffer.length() + i);
                String chaItem = String.valueOf(chaAfterBuffer.charAt(i));
                blankEdits.add(chaEdit);
                chaEdit.getLeftView().setTag(chaItem);
                editIndex++;
            }

            if (i + 1 < buShu) {
                MyEditText quotientEdit_next = (MyEditText) quotientRow.getChildAt(this.quotientIndex);
                tmpStr = String.valueOf(quotientStr.substring(i + 1, i + 2));
                if (tmpStr.equals(".")) {
                    quotientDot = true;
                    dotIndex = editIndex;
                    dotChildAt = this.quotientIndex - 1;
                    ((MyEditText) quotientRow.getChildAt(this.quotientIndex - 1)).getRightView().setTag(".");
                    if (buShu == 0)
                        tmpStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + 1);
                    else
                        tmpStr = quotient.substring(this.quotientIndex + 1, this.quotientIndex + 1 + buShu);
                    tmpStr = tmpStr.substring(0, 1);
                    quotientEdit_next.getLeftView().setTag(tmpStr);
                } else
                    quotientEdit_next.getLeftView().setTag(tmpStr);
                blankEdits.add(quotientEdit_next);
                editIndex++;
                quotientIndex++;
            }
        }
    }

    /**
     * One watcher serves every editable view. It does not know which view fired, and checks the
     * text against blankEdits[currentIndex], or the dot slot when currentIndex equals dotIndex.
     */
    private TextWatcher watcher = new TextWatcher() {
        CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the full new text for afterTextChanged to compare with the expected tag.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The dot slot is checked against the right view of the cell at dotChildAt. After a
            // match, dotIndex is reset to -1 and the blank at currentIndex, which is the digit
            // after the dot, is opened.
            if (currentIndex == dotIndex) {
                MyEditText dotEdit = (MyEditText) quotientRow.getChildAt(dotChildAt);

                if (dotEdit.getRightView().getTag().toString().contentEquals(temp)) {//右侧小数点输入正确
                    dotEdit.setRightEditable(false);
                    dotEdit.getRightView().setBackground(null);
                    if (currentIndex < blankEdits.size()) {
                        dotIndex = -1;
                        blankEdits.get(currentIndex).setLeftEditable(true);
                        blankEdits.get(currentIndex).getLeftView()
                                .requestFocus();
                    }
                } else {//输入错误，清空编辑框
                    if (s.length() > 0) {
                        // Deleting re-enters this watcher with empty text. That fails the
                        // comparison, and since the text is already empty nothing more is deleted.
                        s.delete(0, s.length());
                    }
                    return;
                }
            } else if (blankEdits.get(currentIndex).getLeftView().getTag().toString().contentEquals(temp)) {//左侧输入正确
                blankEdits.get(currentIndex).setLeftEditable(false);
                blankEdits.get(currentIndex).getLeftView().setBackground(null);
                filledCount++;
                if (currentIndex < blankEdits.size() - 1) {//不是最后一个编辑框
                    // When the next blank waits behind the dot, currentIndex stops at dotIndex and
                    // the dot view is opened first. For example, with dotIndex 1, filling blank 0
                    // opens the dot, and blank 1 opens only after "." is accepted.
                    if (currentIndex + 1 == dotIndex) {
                        currentIndex = dotIndex;
                        MyEditText dotEdit = (MyEditText) quotientRow.getChildAt(dotChildAt);
                        dotEdit.setRightEditable(true);
                        dotEdit.getRightView().requestFocus();
                    } else {
                        currentIndex++;
                        blankEdits.get(currentIndex)
                                .setLeftEditable(true);

                        blankEdits.get(currentIndex).getLeftView()
                                .requestFocus();
                        if (res != null)
                            blankEdits.get(currentIndex).getLeftView()
                                    .setBackground(res.getDrawable(Res.drawable.editline));
                    }
                }
            } else {//输入错误，清空编辑框
                if (s.length() > 0) {
                    s.delete(0, s.length());
                }
                return;
            }
        }
    };

    /**
     * Builds one product or remainder row whose first cell sits at column offset. With isSub, the
     * digits are hidden and the cells stay locked until the watcher opens them in turn.
     */
    private TableRow addRowView(TableRow tmpItem, int offset, String valString, boolean isSub) {
        if (tmpItem == null)
            tmpItem = new TableRow(mContext);

        int len = valString.length();

        for (int i = 0; i < len; i++) {
            MyEditText item = new MyEditText(mContext);
            item.setLeftText(String.valueOf(valString.charAt(i)));
            if (isSub) {
                item.setLeftText("");
                item.setLeftEditable(false);
                item.getLeftView().setOnFocusChangeListener(
                        new OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View arg0, boolean hasFocus) {
                            }
                        });
                item.getLeftView().addTextChangedListener(watcher);
            }
            if (i == 0) {
                TableRow.LayoutParams params = new TableRow.LayoutParams();
                params.column = offset;
                item.setLayoutParams(params);
            }
            tmpItem.addView(item);
        }

        return tmpItem;
    }

    /**
     * Adds a divider image covering span columns from column cindex; the image is left blank when
     * res is null.
     */
    private TableRow addLineRow(TableRow tmpItem, int span, int cindex) {
        if (tmpItem == null)
            tmpItem = new TableRow(mContext);

        ImageView lineView = new ImageView(mContext);
        if (res != null)
            lineView.setBackground(res.getDrawable(2130838586)); //分割线
        TableRow.LayoutParams lineParams = new TableRow.LayoutParams();
        lineParams.span = span;
        lineParams.column = cindex;
        tmpItem.addView(lineView, lineParams);

        return tmpItem;
    }

    /**
     * Enables or disables every registered blank; unregistered cells are left unchanged.
     */
    public void setEditable(boolean editable) {
        for (int i = 0; i < blankEdits.size(); i++) {
            blankEdits.get(i).setEnabled(editable);
        }
    }

    /**
     * True once every registered blank has been accepted; the decimal point is not counted.
     */
    public boolean isCorrect() {
        return this.filledCount == blankEdits.size();
    }

    /**
     * STATE_SHOW draws every digit; STATE_EXER hides the digits and builds the blank sequence.
     */
    public enum STATE {
        STATE_SHOW,
        STATE_EXER;
    }

    /**
     * Reads records in the order getFillRecords writes them. The first time i reaches dotIndex, i
     * steps back and the next record goes into the previous blank's right view. For example, with
     * dotIndex 2, "1|2|.|5" puts "1" and "2" in blanks 0 and 1, "." right of blank 1, and "5" in
     * blank 2.
     */
    public void restoreFillRecords(String fillrecord) {
        if (fillrecord == null || fillrecord.length() == 0)
            return;
        String[] records = fillrecord.split("\\|");
        int index_two = 0;
        // Stops when either the records or the blanks run out, so a short record leaves the later
        // blanks empty.
        for (int i = 0; i + index_two < records.length; i++) {
            if (i >= blankEdits.size())
                break;
            if (i == dotIndex && index_two == 0) {
                //小数点记录在前一个编辑框的右侧
                i--;
                index_two++;
                blankEdits.get(i).setRightText(records[i + index_two]);
            } else {
                blankEdits.get(i).setLeftText(records[i + index_two]);
            }
        }
    }

    /**
     * Joins each blank's non-empty left text, then its right text, with "|", and trims the final
     * bar. A dot therefore follows its cell's digit, as restoreFillRecords expects. With nothing
     * filled, the result is "".
     */
    public String getFillRecords() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < blankEdits.size(); i++) {
            MyEditText item = blankEdits.get(i);
            if (item == null)
                break;
            if ((item.getLeftView().getText() == null) && (item.getRightView().getText() == null))
                break;
            if (item.getLeftView().getText() != null && !item.getLeftView().getText().toString().isEmpty()) {
                sb.append(item.getLeftView().getText().toString() + "|");
            }
            if (item.getRightView().getText() != null && !item.getRightView().getText().toString().isEmpty()) {
                sb.append(item.getRightView().getText().toString() + "|");
            }
        }
        if (sb.length() > 0)
            return sb.substring(0, sb.length() - 1);
        return "";
    }
}
