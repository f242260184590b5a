/*
 * Renders one entry of a user's asked-question list as an inflated row and forwards taps on its
 * detail, result and delete labels to one registered listener. setData stores the bound item, so
 * each tap hands the listener whatever item is bound at that moment. setData also decides whether
 * the result label is shown. The course name is set separately through setCourseName.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.BeanMyQuestion;

public class MyQuestionItemView extends RelativeLayout {
    private TextView courseName;
    private TextView timeText;
    private TextView questionTitle;
    private TextView resultText;
    private TextView detailText;
    private TextView deleteText;
    private Context mContext;
    /**
     * Item from the last setData call. The click handlers read it at tap time, so it is null until
     * setData runs, and callbacks before that receive null.
     */
    private BeanMyQuestion.Data mData;

    public MyQuestionItemView(Context context) {
        super(context);
        initView(context);
    }

    public MyQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyQuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors route here. Inflating with attachToRoot true makes this view the
     * parent, so the findViewById lookups that follow search the inflated children.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_myquestionitem, this, true);
        courseName = (TextView) findViewById(R.id.coursename);
        detailText = (TextView) findViewById(R.id.detail);
        deleteText = (TextView) findViewById(R.id.delete);
        timeText = (TextView) findViewById(R.id.time);
        questionTitle = (TextView) findViewById(R.id.questiontitle);
        resultText = (TextView) findViewById(R.id.result);

        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be registered after inflation or never, so a tap before
                // registration does nothing.
                if (questionItemClickListener != null) {
                    questionItemClickListener.onDetail(mData);
                }
            }
        });
        resultText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionItemClickListener != null) {
                    questionItemClickListener.onResult(mData);
                }
            }
        });
        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionItemClickListener != null) {
                    questionItemClickListener.onDelete(mData);
                }
            }
        });

    }

    /**
     * A null item is stored, but the previous texts and result visibility stay as they were, so
     * the row keeps its old display while its taps pass null.
     */
    public void setData(BeanMyQuestion.Data data) {
        mData = data;
        if (mData != null) {
            // Prefixes the ask time with a fixed Chinese "question time" label.
            timeText.setText("提问时间：" + mData.getAskTime());
            questionTitle.setText(mData.getDesc());
            // Only a hasAnswer value of exactly 1 shows the result label. Any other value hides it
            // with GONE, which also frees its layout space.
            if (mData.getHasAnswer() == 1) {
                resultText.setVisibility(VISIBLE);
            } else {
                resultText.setVisibility(GONE);
            }
        }
    }

    public void setCourseName(String name) {
        courseName.setText(name);
    }

    /**
     * Only one listener is held. A later call replaces the earlier one, and null disables all
     * three callbacks.
     */
    private OnQuestionItemClickListener questionItemClickListener;

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener ls) {
        questionItemClickListener = ls;
    }

    /**
     * Each callback receives the field mData as it stands when the tap happens.
     */
    public interface OnQuestionItemClickListener {
        void onDetail(BeanMyQuestion.Data data);

        void onResult(BeanMyQuestion.Data data);

        void onDelete(BeanMyQuestion.Data data);
    }
}
