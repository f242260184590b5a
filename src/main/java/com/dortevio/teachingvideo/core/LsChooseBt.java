/*
 * A button with a fixed background that, when tapped, starts a choosing screen in another package
 * for a result. It sends the id and step given to setData as extras and uses REQ_CODE, so the
 * hosting Activity gets the outcome in onActivityResult. Without an exact size spec, it sizes
 * itself to its background image.
 */
package com.dortevio.teachingvideo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dortevio.youxuepailive.R;

/**
 * 点击后打开外部选择界面的按钮
 */

public class LsChooseBt extends Button implements View.OnClickListener {
    private int oseId;
    private int step;
    /**
     * Request code for startActivityForResult; the hosting Activity must match it in
     * onActivityResult.
     */
    public static final int REQ_CODE = 918;
    public static final String EXTRA_RES_FINISH = "is_finish";

    public LsChooseBt(Context context){
        super(context);
        init();
    }

    public LsChooseBt(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }


    /**
     * Call before a tap; otherwise both extras are sent as 0.
     */
    public void setData(int oseId,int step){
        this.oseId = oseId;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent();
        i.setClassName("com.dortevio.openspeakeng",
                "com.dortevio.openspeakeng.view.sent.LsChooseActivity");
        i.putExtra("ose_id", oseId);
        i.putExtra("ose_step", step);
        // Throws if the context isn't an Activity or the target activity is missing; both cases
        // are caught and printed, so the tap then does nothing.
        try {
            ((Activity)getContext()).startActivityForResult(i, REQ_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // Only when neither side is EXACTLY, such as both wrap_content, does the size become the
        // background's intrinsic size; one exact side keeps the default measurement.
        if (widthModel != MeasureSpec.EXACTLY
                && heightModel != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getBackground().getIntrinsicWidth(),
                    getBackground().getIntrinsicHeight());
        }
    }

    /**
     * Sets the background that onMeasure relies on, and makes the button its own click listener so
     * a tap reaches onClick.
     */
    private void init(){
        this.setBackgroundResource(R.drawable.ls_choose_bt);
        setOnClickListener(this);
    }
}
