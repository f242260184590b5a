/*
 * Inflates an exercise report card with a question count, two correct-rate gauges and a list of
 * exercise items, and switches to an empty-state message when there are no questions. initView
 * fills the card with starting values. setQuestionRecordData then titles it as the interactive or
 * after-class section. When the record has questions, it copies the totals and rates into the
 * gauges and hands row building for the exercise container to a static helper on
 * BaseReportActivity.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ExerciseReportModel;
import com.dortevio.youxuepailive.view.activity.BaseReportActivity;

public class ReportView extends RelativeLayout {
    protected Context mContext;
    private TextView countText;
    private CorrectRateView allCorrectRate;
    private CorrectRateView myCorrectRate;
    /**
     * Container that the exercise rows go into. It is exposed through getExericseParent so callers
     * can work with the rows directly.
     */
    private LinearLayout exericseParent;
    private LinearLayout recordParent;
    private TextView exerciseTitle;
    private TextView recordTitle;
    private TextView emptyTextView;
    /**
     * Holds the count, gauges and item list. It is hidden as a whole when the record is empty, and
     * emptyTextView shows in its place.
     */
    private LinearLayout exerciseRoot;

    public ReportView(final Context context) {
        super(context);
        initView(context);
    }


    public ReportView(final Context context, final AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public ReportView(final Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initView(context);
    }

    private void initView(final Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.reportview, this, true);
        countText = (TextView) findViewById(R.id.counttext);
        allCorrectRate = (CorrectRateView) findViewById(R.id.allcorrect);
        myCorrectRate = (CorrectRateView) findViewById(R.id.mycorrect);
        exericseParent = (LinearLayout) findViewById(R.id.exericseparent);
        recordParent = (LinearLayout) findViewById(R.id.recordparent);
        exerciseTitle = (TextView) findViewById(R.id.exercisetitle);
        recordTitle = (TextView) findViewById(R.id.recordtitle);
        emptyTextView = (TextView) findViewById(R.id.exerciseempty);
        exerciseRoot = (LinearLayout) findViewById(R.id.exercise);
        // Shows a count of zero and fixed gauge values of 50 and 90 until setQuestionRecordData
        // supplies real ones. The exercise_count format receives a single number here and again
        // below.
        countText.setText(String.format(getResources().getString(R.string.exercise_count), 0));
        allCorrectRate.setProgressValue(50);
        myCorrectRate.setProgressValue(90);
        // The gauges differ only in color: the one fed the average rate uses class_rate_blue, and
        // the one fed the user's own rate uses my_rate_blue.
        allCorrectRate.setProgressColor(getResources().getColor(R.color.class_rate_blue));
        myCorrectRate.setProgressColor(getResources().getColor(R.color.my_rate_blue));
    }

    public LinearLayout getExericseParent() {
        return exericseParent;
    }


    /**
     * questionRecord must not be null, because getTotal is called on it at once, before any check.
     */
    public void setQuestionRecordData(boolean isInteract, ExerciseReportModel.QuestionRecord questionRecord, BaseReportActivity.OnReportExerciseItemClickListener ls) {
        Log.v("LEM", "questionRecord.getTotal()=" + questionRecord.getTotal());
        // A total of 0 shows only the empty message, with wording chosen by isInteract. The count
        // and gauges keep whatever they last showed.
        if (questionRecord.getTotal() == 0) {
            exerciseRoot.setVisibility(GONE);
            emptyTextView.setVisibility(VISIBLE);
            if (isInteract) {
                exerciseTitle.setText(R.string.exercise_interact);
                emptyTextView.setText(R.string.interact_exercise_not);
            } else {
                exerciseTitle.setText(R.string.exercise_after);
                emptyTextView.setText(R.string.afterclass_exercise_not);
            }
        } else {
            exerciseRoot.setVisibility(VISIBLE);
            emptyTextView.setVisibility(GONE);
            // The title follows isInteract the same way in both branches, so the section header
            // always matches the flag.
            if (isInteract) {
                exerciseTitle.setText(R.string.exercise_interact);
            } else {
                exerciseTitle.setText(R.string.exercise_after);
            }
            if (questionRecord != null) {
                countText.setText(String.format(getResources().getString(R.string.exercise_count), questionRecord.getTotal()));
                allCorrectRate.setProgressValue(questionRecord.getAvgrate());
                myCorrectRate.setProgressValue(questionRecord.getMyrate());
                // Rows are built only for a non-empty list, so a non-zero total with a null or
                // empty record list leaves the container unchanged. This method removes no
                // existing rows itself.
                if (questionRecord.getRecords() != null && questionRecord.getRecords().size() > 0) {
                    BaseReportActivity.initExerciseItem(mContext, exericseParent, questionRecord.getRecords(), ls);
                }
            }
        }

    }


}
