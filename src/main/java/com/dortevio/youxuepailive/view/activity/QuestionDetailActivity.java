/*
 * Shows either one asked question or its answer, chosen by a boolean launch extra, with its course
 * label, time, description, body text and a row of images. The view lookups in viewInit must run
 * before dataInit, which writes into those views, and eventInit wires the back button to close the
 * screen. Pressing back while the browser image is showing hides that image instead of leaving.
 */
package com.dortevio.youxuepailive.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.BeanMyQuestion;
import com.dortevio.youxuepailive.view.widget.LoadIconView;

import java.util.List;

public class QuestionDetailActivity extends AbsBaseActivity {

    private ImageButton gobackBt;
    private TextView mTitle;
    private TextView courseNameText;
    private TextView questionTitle;
    private TextView questionTime;
    private TextView questionContent;
    private LinearLayout imageContain;
    /**
     * Read from the "data" extra; both branches of dataInit dereference it, so the extra is
     * required.
     */
    private BeanMyQuestion.Data mData;
    private boolean isAnswer = false;
    private String courseName;
    private ImageView browserImage;

    @Override
    int getLayoutID() {
        return R.layout.activity_questiondetail;
    }

    @Override
    void viewInit() {
        findView();
    }

    private void findView() {
        gobackBt = (ImageButton) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        courseNameText = (TextView) findViewById(R.id.coursename);
        questionTitle = (TextView) findViewById(R.id.questiontitle);
        questionTime = (TextView) findViewById(R.id.time);
        questionContent = (TextView) findViewById(R.id.questioncontent);
        imageContain = (LinearLayout) findViewById(R.id.imagecontain);
        browserImage = (ImageView) findViewById(R.id.browser);
    }

    @Override
    void dataInit() {
        // A missing isanswer extra defaults to the question view; a missing courseName is
        // concatenated into the label as the text null.
        isAnswer = getIntent().getBooleanExtra("isanswer", false);
        courseName = getIntent().getStringExtra("courseName");
        mData = (BeanMyQuestion.Data) getIntent().getSerializableExtra("data");
        // The question branch shows the ask time, content and ask images. The answer branch swaps
        // in the answer time, answer text and answer images, while the description stays the same
        // in both.
        if (!isAnswer) {
            courseNameText.setText("提问课时：" + courseName);
            questionTime.setText("提问时间：" + mData.getAskTime());
            questionTitle.setText(mData.getDesc());
            questionContent.setText(mData.getContent());
            initImageContainer(mData.getAskImgsString());
            mTitle.setText("问题详情");
        } else {
            courseNameText.setText("回答课时：" + courseName);
            questionTime.setText("回答时间：" + mData.getAnswerTime());
            questionTitle.setText(mData.getDesc());
            questionContent.setText(mData.getAnswer());
            initImageContainer(mData.getAnswerImgsString());
            mTitle.setText("答案详情");
        }
    }

    /**
     * Rebuilds the image row from scratch, giving each URL its own LoadIconView at wrap-content
     * size. Every image after the first gets a 20 pixel left margin, so gaps appear only between
     * images: three URLs give margins 0, 20 and 20. A null list leaves the row empty.
     */
    private void initImageContainer(List<String> urls) {
        imageContain.removeAllViews();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                LoadIconView imageView = new LoadIconView(this);
                imageView.setUrl(url);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp.leftMargin = 20;
                }
                imageContain.addView(imageView, lp);
            }
        }
    }

    @Override
    void eventInit() {
        gobackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.this.finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first dismisses the visible browser image; the activity finishes only on a later
        // press, once the image is no longer visible.
        if (browserImage.getVisibility() == View.VISIBLE) {
            browserImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
