/*
 * Horizontal bar-and-label view for a percentage: a coloured ImageView whose width grows with the
 * value, followed by a text label such as "40%". setProgressColor sets the bar colour, and
 * setProgressValue sets both the width and the label.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.teachingvideo.utils.DipUtil;

public class CorrectRateView extends LinearLayout {
    private Context mContext;
    private TextView mText;
    private ImageView progressView;
    private final int maxValue = 100;
    private int progressValue = 0;
    public CorrectRateView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CorrectRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mText = new TextView(mContext);
        progressView = new ImageView(mContext);
        addView(progressView);
        addView(mText);
        // Layout params exist only after addView has given each child default LinearLayout params,
        // so the casts here depend on the addView calls coming first.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mText.getLayoutParams();
        lp1.leftMargin = DipUtil.dp2px(10);
        mText.setLayoutParams(lp1);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        // Bar height is 25dp scaled by screen density, e.g. 50 pixels at density 2.
        lp.height = (int)(25 * mContext.getResources().getDisplayMetrics().density);
        progressView.setLayoutParams(lp);
    }

    public void setProgressColor(int colorid){
        progressView.setBackgroundColor(colorid);
    }

    /**
     * Values outside 0 to 100 are ignored and leave bar and label unchanged. Width is the DipUtil
     * pixel value for 4.75dp times the percent, so 40 gives 40 such steps. A value of 0 keeps one
     * step, the same as 1, so the bar stays visible.
     */
    public void setProgressValue(int value){
        if(value >= 0 && value <= 100){
            mText.setText(value+"%");
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressView.getLayoutParams();
            if(value == 0) {
                lp.width = DipUtil.dp2px(4.75f);
            }else{
                lp.width = DipUtil.dp2px(4.75f) * value;
            }
            progressView.setLayoutParams(lp);
        }
    }
}
