/*
 * Loads a set of exercise questions for a catalogue id and lets the user answer or review them in
 * an ExercisePagerView. dataInit reads the ids and the review flag from the intent, then asks the
 * base class for after-class or interactive exercises. On success, afterGetExercise wires the
 * pager's listener and data; on failure, the navigation is hidden and an empty hint is shown.
 * After the answers upload, aferUploadSucceful opens AfterClassReportActivity, and finish then
 * returns result code 1 with the cataId.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortevio.primaryexam.PaperView;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.view.utils.examtool.AnswerData;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;

import java.util.ArrayList;

/**
 * 做题页面 联网拉去题目并显示
 */
public class ExerciseActivity extends BaseExerciseActivity {

    private Button backBt;
    private TextView emptytisText;

    private long cataId;
    private long courseId;
    private String cataName;
    private String courseName;
    private String classId;


    /**
     * When true, the timer is hidden, commit is never shown, and the pager shows the supplied
     * answers, starting at mExerciseIndex.
     */
    private boolean isReview = false;

    private int mExerciseIndex = 0;

    private ArrayList<ExercisePagerView.ExerciseAnswer> reviewAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("LEM", "ExerciseActivity111111111=" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        Log.v("LEM", "ExerciseActivity22222222222=" + System.currentTimeMillis());

    }


    @Override
    int getLayoutID() {
        return R.layout.activity_exercise;
    }


    @Override
    void viewInit() {
        findView();
    }

    private boolean isInteract = false;

    /**
     * Touches timerText, so findView must have run first. findView sets the timer's visibility
     * from isReview before this method reads that flag, so review mode hides the timer again here.
     * Missing extras leave both ids at 0, and the exercises are still requested for cataId 0.
     */
    @Override
    void dataInit() {
        if (getIntent().getExtras() != null) {
            courseName = getIntent().getExtras().getString("courseName", "");
            cataName = getIntent().getExtras().getString("cataName", "");
            courseId = getIntent().getExtras().getLong("courseId", 0);
            cataId = getIntent().getExtras().getLong("cataId", 0);
            classId = getIntent().getExtras().getString("classId", "");

            isReview = getIntent().getExtras().getBoolean("isReview", false);
            isInteract = getIntent().getExtras().getBoolean("isInteract", false);

            if (isReview) {
                timerText.setVisibility(View.GONE);
                mExerciseIndex = getIntent().getExtras().getInt("exerciseindex", 0);
                reviewAnswers = (ArrayList<ExercisePagerView.ExerciseAnswer>)
                        getIntent().getExtras().getSerializable("answers");
            }
        }

        PaperView.clearUsrTrack(this);
        if (!isInteract) {
            getAfterClassExerciseId(cataId);
        } else {
            getInteractExerciseIdShowDialog(cataId);
            ((TextView) findViewById(R.id.exercisetitle)).setText("互动题");
        }
    }

    @Override
    void eventInit() {
        setListener();
    }

    /**
     * Releases the pager's timer on every exit. Result code 1 with cataId is set only after a
     * successful upload, so closing early leaves the default result.
     */
    @Override
    public void finish() {
        if (mViewPager != null) {
            mViewPager.releaseTimer();
        }
        if (isDoneExerciseAndUpload) {
            Bundle bundle = new Bundle();
            bundle.putLong("cataId", cataId);
            Intent it = new Intent();
            it.putExtras(bundle);
            setResult(1, it);
        }
        super.finish();
    }

    /**
     * Set to true only in aferUploadSucceful.
     */
    private boolean isDoneExerciseAndUpload = false;

    @Override
    public void onGetExerciseSucceseful() {

        Log.v("LEM", "onSucceseful mQuestions=" + mQuestions.size());
        afterGetExercise(courseId, cataId, classId);

    }

    /**
     * Hides the timer and both navigation buttons and shows the empty hint instead.
     */
    @Override
    public void onGetExerciseFail() {
        timerText.setVisibility(View.GONE);
        nextBt.setVisibility(View.GONE);
        preBt.setVisibility(View.GONE);
        emptytisText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void afterGetExercise(long courseId, long cataId, String classId) {
        Log.v("LEM", "afterGetExercise1111=" + System.currentTimeMillis());

        mViewPager.setOnDoExerciseListener(new ExercisePagerView.OnDoExerciseListener() {
            @Override
            public void onTimerTrigger(int second) {

                // Removing any pending timer message before sending keeps at most one queued, so
                // the displayed seconds follow the latest tick.
                timerSecond = second;
                mExerciseHandler.removeMessages(MSG_TIMER_SECOND);
                mExerciseHandler.sendEmptyMessage(MSG_TIMER_SECOND);
            }

            // index is zero-based: index 4 of 10 shows "5 / 10". Outside review mode, the commit
            // button appears only at index 9, the last question.
            @Override
            public void onSelectItem(int index, int itemCount) {
                if (index < itemCount) {
                    indexText.setText((index + 1) + " / " + itemCount);
                }
                if (!isReview) {
                    if (index + 1 == itemCount) {
                        commitBt.setVisibility(View.VISIBLE);
                    } else {
                        commitBt.setVisibility(View.GONE);
                    }
                } else {
                    commitBt.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDownloadedResoure() {

            }
        });

        if (isReview) {
            mViewPager.setReview(true);
            mViewPager.setExerciseAnswer(reviewAnswers);
        }

        mViewPager.setExerciseType(AnswerData.TYPE_AFTER);
        // Starts the pager at mExerciseIndex, which is 0 unless a review intent supplied
        // "exerciseindex".
        mViewPager.setData(mQuestions, cataId, courseId, classId, mExerciseIndex);

        Log.v("LEM", "afterGetExercise2222=" + System.currentTimeMillis());

    }

    /**
     * The flag is set before finish, so finish returns the cataId result. The report screen gets
     * the same ids and names this screen received.
     */
    @Override
    protected void aferUploadSucceful() {

        isDoneExerciseAndUpload = true;
        Bundle bundle = new Bundle();
        bundle.putLong("cataId", cataId);
        bundle.putString("classId", classId);
        bundle.putLong("courseId", courseId);
        bundle.putString("cataName", cataName);
        bundle.putString("courseName", courseName);
        startActivity(AfterClassReportActivity.class, bundle);
        finish();
    }


    protected void findView() {
        mViewPager = (ExercisePagerView) findViewById(R.id.exercisedo);
        nextBt = (Button) findViewById(R.id.nextbt);
        preBt = (Button) findViewById(R.id.prebt);
        indexText = (TextView) findViewById(R.id.index);
        timerText = (TextView) findViewById(R.id.timer);
        backBt = (Button) findViewById(R.id.back);
        commitBt = (Button) findViewById(R.id.commit);
        emptytisText = (TextView) findViewById(R.id.emptytis);

        if (isReview) {
            timerText.setVisibility(View.GONE);
        } else {
            timerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击事件监听器
     */
    private void setListener() {

        preBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mViewPager != null) {
                    mViewPager.preExercise();
                }

            }
        });

        nextBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.nextExercise();
                }
            }
        });


        backBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExerciseActivity.this.finish();
            }
        });

        commitBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Making the button unclickable stops repeated taps from uploading the answers
                // twice; it is not re-enabled here.
                commitBt.setClickable(false);
                uploadExerciseDetail(true);
            }
        });
    }

}
