package com.dortevio.arithmetic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * @desc 由左右两个单字符数字编辑框组成的控件。
 */
public class MyEditText extends LinearLayout {

    private EditText leftText;
    private EditText rightText;
    private Context mContext;

    private boolean isRightFill = false;
    private boolean isLeftFill = false;

    public MyEditText(Context context) {
        this(context, null);
    }

    /**
     * Builds two single-character boxes, left then right, so the left box is laid out first in the
     * horizontal row; both get the shared styling from setTextParams before the right box is
     * overridden.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setPadding(3, 0, 3, 0);
        leftText = new EditText(context);
        rightText = new EditText(context);
        leftText = setTextParams(leftText);
        rightText = setTextParams(rightText);

        // The right box is restyled after setTextParams: 26 pixels multiplied by
        // CalculatorView.scale, converted to sp, in gray bold, so it differs from the left box's
        // 30-pixel black text.
        rightText.setTextSize(FontUtil.px2sp(getContext(), 26 * (CalculatorView.scale)));
        rightText.setTextColor(Color.GRAY);
        rightText.setTypeface(null, Typeface.BOLD);
        addView(leftText);
        addView(rightText);
    }

    /**
     * @desc 设置编辑框的属性、格式
     */
    private EditText setTextParams(EditText editText) {
        if (editText == null)
            editText = new EditText(mContext);
        // Both boxes start unfocusable, so neither can be edited until setLeftEditable or
        // setRightEditable turns focus back on.
        editText.setFocusable(false);
        editText.setSelectAllOnFocus(true); //在文本控件获取焦点时，自动选中其中所有文本。
        editText.setTextSize(FontUtil.px2sp(getContext(), 30));  //设置初始文字尺寸。
        editText.setTextColor(Color.BLACK);
        editText.setPadding(0, 0, 0, 0);
        //只允许输入数字
        KeyListener listener = new DigitsKeyListener(false, true);
        editText.setKeyListener(listener);
        editText.setGravity(Gravity.RIGHT); //设置文本的重力（居右）
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)}); //过滤 限制输入长度为 1
        editText.setBackground(null); //取消EditText的下划线
        return editText;
    }

    public void setLeftText(String val) {
        leftText.setText(val);
    }

    public void setRightText(String val) {
        rightText.setText(val);
    }

    /**
     * @desc 设置右边是否可编辑
     */
    public void setRightEditable(boolean isEditable) {
        // Both focus flags are set, because plain focusability alone does not let a touch focus
        // the box for editing.
        rightText.setFocusable(isEditable);
        rightText.setFocusableInTouchMode(isEditable);
    }

    /**
     * @desc 设置左边是否可编辑
     */
    public void setLeftEditable(boolean isEditable) {
        leftText.setFocusable(isEditable);
        leftText.setFocusableInTouchMode(isEditable);
    }


    public void setTextColor(int colorValue) {
        leftText.setTextColor(colorValue);
        rightText.setTextColor(colorValue);
    }

    /**
     * @desc 分别设置左边和右边的颜色
     */
    public void setTextColor(int lcolor, int rcolor) {
        leftText.setTextColor(lcolor);
        rightText.setTextColor(rcolor);
    }

    public EditText getLeftView() {
        return leftText;
    }

    public EditText getRightView() {
        return rightText;
    }

    /**
     * Marks the right box as filled and gives it a minimum width of 5; callers read the mark
     * through getRightFill.
     */
    public void setRightFill() {
        isRightFill = true;
        rightText.setMinWidth(5);
    }

    /**
     * Same as setRightFill for the left box, with a minimum width of 18.
     */
    public void setLeftFill() {
        isLeftFill = true;
        leftText.setMinWidth(18);
    }

    public boolean getRightFill() {
        return isRightFill;
    }

    public boolean getLeftFill() {
        return isLeftFill;
    }
}
