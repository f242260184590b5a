/*
 * Shows a row or column of small round radio dots that mark the current page. setCount grows or
 * shrinks the list of dots and the group's children together, setIndex checks one dot, and
 * setDrawble swaps the dot image for existing and future dots. The dots list and the group's
 * children are kept in the same order. pageCount and pageIndex are remembered so that a change of
 * orientation can rebuild every dot with new margins and restore the selection.
 */
package com.dortevio.teachingvideo.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortevio.teachingvideo.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含多个小圆点控件的控件
 */
public class PageDots extends RadioGroup {

    /**
     * Last count passed to setCount; used to rebuild the dots when the orientation changes.
     */
    private int pageCount;
    /**
     * Index of the checked dot, or -1 when none; reset to -1 when setCount drops below it.
     */
    private int pageIndex = -1;

    /**
     * Drawable resource for dots created later; -1 selects the built-in circle selector.
     */
    private int dotResId = -1;
    /**
     * Field initializers run after the superclass constructor, so this list is null while that
     * constructor runs; the null checks in this class make calls made then return early.
     */
    private List<MyRadioButton> radioButtons = new ArrayList<>();

    public PageDots(Context context) {
        super(context);
    }

    public PageDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // A null list means the call comes from the superclass constructor, where there are no
        // dots to rebuild.
        boolean equal = radioButtons == null || (getOrientation() == orientation);

        super.setOrientation(orientation);

        // Each dot's margins depend on the orientation, so all dots are dropped and recreated for
        // the new axis, then the old selection is checked again.
        if (!equal) {
            //在方向为水平的时候，RadioGroup的原点宽度不是把其内容包裹完整的；
            //因此，先将count清空，在重新赋值，以让PageDots的原点宽度撑开；
            clear();
            setCount(pageCount);

            //重新设置下选择的
            setIndex(pageIndex);
        }
    }


    /**
     * Stores the resource for dots created later and applies it to the existing ones.
     */
    public void setDrawble(int resId) {
        dotResId = resId;
        for (MyRadioButton radioButton : radioButtons) {
            radioButton.setButtonDrawable(resId);
        }
    }

    public void setCount(int count) {
        if (radioButtons == null)
            return;

        pageCount = count;

        Context context = getContext();
        int orientation = getOrientation();

        //add
        for(int i = radioButtons.size(); i < count; i++) {
            MyRadioButton radioButton = new MyRadioButton(context);
            radioButtons.add(radioButton);
            radioButton.setGapByOrientation(orientation);
            addView(radioButton);
        }

        //del
        for(int i = radioButtons.size() -1; i >= count; i--) {
            MyRadioButton radioButton = radioButtons.get(i);
            radioButtons.remove(radioButton);
            removeView(radioButton);
        }

        // A selection that points past the new count is forgotten.
        pageIndex = pageIndex >= count ? -1 : pageIndex;

        //隐藏一个的情况
        if (count == 1 && radioButtons.size() > 0) {
            radioButtons.get(0).setVisibility(INVISIBLE);
        } else {
            for (View v : radioButtons) {
                v.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Out-of-range indices, including -1, are ignored, so restoring a forgotten selection does
     * nothing.
     */
    public void setIndex(int index) {
        if (radioButtons == null || index < 0
                || index >= radioButtons.size())
            return;

        pageIndex = index;
        // Checking one button lets the RadioGroup uncheck the previously checked one.
        radioButtons.get(index).setChecked(true);
    }

    private void clear() {
        if (radioButtons == null)
            return;

        removeAllViews();

        radioButtons.clear();
    }

    private class MyRadioButton extends RadioButton {

        public MyRadioButton(Context context) {
            super(context);

            if (dotResId == -1) {
                setButtonDrawable(getDefaultDrawable());
            } else {
                setButtonDrawable(dotResId);
            }

            // Dots can't be toggled by touch, so only setIndex changes the selection.
            setClickable(false);
        }

        //创建小圆点选择器
        private Drawable getDefaultDrawable() {
            StateListDrawable stateListDrawable = new StateListDrawable();

            int[] stateChecked = new int[]{android.R.attr.state_checked};
            int[] stateNormal = {};

            // A StateListDrawable uses the first matching entry, and the empty state set matches
            // everything, so the checked entry must be added first.
            stateListDrawable.addState(stateChecked, getDefaultDrawable(true));
            stateListDrawable.addState(stateNormal, getDefaultDrawable(false));

            return stateListDrawable;
        }

        private ShapeDrawable getDefaultDrawable(boolean checked) {
            OvalShape ovalShape = new OvalShape();
            ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);

            int color = checked ? 0xFF04A9F4 : 0xFFDCDCDC;
            shapeDrawable.getPaint().setColor(color);

            // Each default circle is 10dp square.
            shapeDrawable.setIntrinsicWidth(DipUtil.dp2px(10.0F));
            shapeDrawable.setIntrinsicHeight(DipUtil.dp2px(10.0F));

            return shapeDrawable;
        }

        public void setGapByOrientation(int orientation) {
            // A freshly created button has no layout params yet, so new wrap-content params are
            // made here; addView then keeps them.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            // 5dp on both sides along the axis gives 10dp between neighbouring dots; an
            // orientation other than these two constants leaves the margins unchanged.
            int gap = DipUtil.dp2px(5.0F);
            if (orientation == LinearLayout.HORIZONTAL) {
                lp.leftMargin = gap;
                lp.rightMargin = gap;
                lp.topMargin = 0;
                lp.bottomMargin = 0;
            } else if (orientation == LinearLayout.VERTICAL) {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.topMargin = gap;
                lp.bottomMargin = gap;
            }

            setLayoutParams(lp);
        }
    }
}
