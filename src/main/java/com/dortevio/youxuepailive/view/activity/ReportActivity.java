/*
 * Displays a learner's report for one catalogue item: interactive-question results, after-class
 * results and an attendance list. Course, catalogue and class ids arrive as launch extras.
 * dataInit asks the base class for the report through getExerciseReport, and onGetReportSucceseful
 * fills the three sections from mReportModel. Each question section sorts its records by show
 * order and keeps a parallel list of question id and user answer. clickExercise passes that list
 * and the tapped index to ExerciseActivity in review mode.
 */
package com.dortevio.youxuepailive.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ExerciseReportModel;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;
import com.dortevio.youxuepailive.view.widget.ReportView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 报告界面
 */
public class ReportActivity extends BaseReportActivity {

    private ImageButton backBt;
    private TextView cataTitle;
    private ReportView afterClassReport;
    private ReportView interactReport;
    private TextView afterclassEmpty;
    private TextView interactEmpty;
    private TextView attendanceEmpty;
    private LinearLayout llAttendanceDetail;
    /**
     * The init methods fill both lists, and clickExercise sends them as Serializable extras. Each
     * list is cleared before it is refilled, so a repeated report callback does not append
     * duplicates.
     */
    private ArrayList<ExercisePagerView.ExerciseAnswer> mAfterclassAnswers = new ArrayList<ExercisePagerView.ExerciseAnswer>();
    private ArrayList<ExercisePagerView.ExerciseAnswer> mInteractAnswers = new ArrayList<ExercisePagerView.ExerciseAnswer>();

    private String courseName;
    private String cataName;
    private long courseId;
    private long cataId;
    private long classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Extras are copied before super.onCreate, so any hook the base onCreate runs already sees
        // them; missing values default to an empty string or 0.
        if (getIntent().getExtras() != null) {
            courseName = getIntent().getExtras().getString("courseName", "");
            cataName = getIntent().getExtras().getString("cataName", "");
            courseId = getIntent().getExtras().getLong("courseId", 0);
            cataId = getIntent().getExtras().getLong("cataId", 0);
            classId = getIntent().getExtras().getLong("classId", 0);
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    int getLayoutID() {
        return R.layout.activity_exerciseresult;
    }

    @Override
    void viewInit() {
        findView();
    }

    @Override
    void dataInit() {
        // This title is provisional; a successful report replaces it with the class name.
        cataTitle.setText(cataName);
        getExerciseReport(courseId, cataId);
    }

    @Override
    void eventInit() {
        setListener();
    }

    private void findView() {
        backBt = (ImageButton) findViewById(R.id.back);
        cataTitle = (TextView) findViewById(R.id.catatitle);
        interactReport = (ReportView) findViewById(R.id.interact);
        afterClassReport = (ReportView) findViewById(R.id.afterclass);
        afterclassEmpty = (TextView) findViewById(R.id.afterclassempty);
        interactEmpty = (TextView) findViewById(R.id.interactempty);
        attendanceEmpty = (TextView) findViewById(R.id.attendanceempty);
        llAttendanceDetail = (LinearLayout) findViewById(R.id.ll_attendance_detail);
    }

    private void setListener() {
        backBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    @Override
    public void onGetReportSucceseful() {
        // Without a model nothing is updated, and the views stay as the layout defined them.
        if (mReportModel != null) {
            List<ExerciseReportModel.Skxq> skxqList = mReportModel.getData().getSkxq();
            Log.v("LEM", "onGetReportSucceseful onGetReportSucceseful=" + (skxqList == null ? 0 : skxqList.size()));
            initInteractView(mReportModel.getData().getHdquestions());
            initAfterClassView(mReportModel.getData().getKhlquestions());
            initAttendanceDetailView(mReportModel.getData().getSkxq());
            cataTitle.setText(mReportModel.getData().getClassname());
        }
    }

    private void initInteractView(ExerciseReportModel.QuestionRecord questions) {
        Log.v("LEM", "initInteractView questions=" + questions);
        // A null record set hides the report view and shows the empty notice instead.
        if (questions == null) {
            interactReport.setVisibility(View.GONE);
            interactEmpty.setVisibility(View.VISIBLE);
            interactEmpty.setText("目前没有您参加互动题测试的数据~");
        } else {
            mInteractAnswers.clear();
            List<ExerciseReportModel.Records> temp = questions.getRecords();
            // Sorted in place by ascending show order, so orders 3, 1, 2 become 1, 2, 3; the
            // answer list built next follows this order.
            Collections.sort(temp, new Comparator<ExerciseReportModel.Records>() {
                @Override
                public int compare(ExerciseReportModel.Records h1, ExerciseReportModel.Records h2) {
                    return h1.getShow_order() - h2.getShow_order();
                }
            });
            for (int i = 0; i < temp.size(); i++) {
                // A null record ends the whole method, so later records are not collected and
                // setQuestionRecordData is not called for this section.
                if (temp.get(i) == null) {
                    return;
                }
                ExercisePagerView.ExerciseAnswer answer = new ExercisePagerView.ExerciseAnswer();
                answer.questionId = temp.get(i).getQuestion();
                answer.usrAnswer = temp.get(i).getUser_answer();
                mInteractAnswers.add(answer);
            }
            // The first argument marks this as the interactive section; a tap forwards its index
            // to clickExercise with isInteract true.
            interactReport.setQuestionRecordData(true, questions, new OnReportExerciseItemClickListener() {
                
                @Override
                public void onClick(int index) {
                    clickExercise(index, true);
                }
            });
        }
    }
    
    private void initAfterClassView(ExerciseReportModel.QuestionRecord questions) {
        Log.v("LEM", "initAfterClassView questions=" + questions);
        if (questions == null) {
            afterClassReport.setVisibility(View.GONE);
            afterclassEmpty.setVisibility(View.VISIBLE);
            afterclassEmpty.setText("目前没有您参加课后题测试的数据~");
        } else {
            mAfterclassAnswers.clear();
            List<ExerciseReportModel.Records> temp = questions.getRecords();
            Collections.sort(temp, new Comparator<ExerciseReportModel.Records>() {
                @Override
                public int compare(ExerciseReportModel.Records h1, ExerciseReportModel.Records h2) {
                    return h1.getShow_order() - h2.getShow_order();
                }
            });
            // Writes the sorted list back to the record holder before the answers are read through
            // getRecords. Unlike the interactive section, this loop does not check records for
            // null.
            questions.setRecords(temp);
            for (int i = 0; i < questions.getRecords().size(); i++) {
                ExercisePagerView.ExerciseAnswer answer = new ExercisePagerView.ExerciseAnswer();
                answer.questionId = questions.getRecords().get(i).getQuestion();
                answer.usrAnswer = questions.getRecords().get(i).getUser_answer();
                mAfterclassAnswers.add(answer);
            }
            // Passing false marks the after-class section; its taps reach clickExercise with
            // isInteract false.
            afterClassReport.setQuestionRecordData(false, questions, new OnReportExerciseItemClickListener() {
                
                @Override
                public void onClick(int index) {
                    clickExercise(index, false);
                }
            });
        }
    }

    private void initAttendanceDetailView(List<ExerciseReportModel.Skxq> skxq) {
        // A null or empty list shows the empty notice and hides the detail container.
        if (skxq == null || skxq.isEmpty()) {
            attendanceEmpty.setVisibility(View.VISIBLE);
            llAttendanceDetail.setVisibility(View.GONE);
        } else {
            attendanceEmpty.setVisibility(View.GONE);
            llAttendanceDetail.setVisibility(View.VISIBLE);
            // Old rows are removed first, so a repeated callback does not duplicate entries.
            llAttendanceDetail.removeAllViews();

            for (ExerciseReportModel.Skxq skxqBean : skxq) {
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.color_text_gray));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
                // Each row shows the entry's time, a run of spaces, then its description, in gray
                // 22 dip text.
                textView.setText(skxqBean.getTime() + "        " + skxqBean.getDesc());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 40 dip bottom gap goes through DipUtil.dp2px before being set as a
                // pixel margin.
                params.bottomMargin = DipUtil.dp2px(40f);
                llAttendanceDetail.addView(textView, params);
            }
        }
    }
    
    /**
     * Builds the extras ExerciseActivity gets for reviewing one question: the ids and names this
     * screen was launched with, isReview true, the tapped section's answers and the tapped index.
     * isInteract is written only for the interactive section, so after-class taps send no such
     * key.
     */
    protected void clickExercise(int index, boolean isInteract) {
        Bundle bundle = new Bundle();
        bundle.putLong("cataId", cataId);
        bundle.putLong("classId", classId);
        bundle.putLong("courseId", courseId);
        bundle.putString("cataName", cataName);
        bundle.putString("courseName", courseName);
        bundle.putBoolean("isReview", true);

        if (isInteract) {
            bundle.putBoolean("isInteract", true);
            bundle.putSerializable("answers", mInteractAnswers);
        } else {
            bundle.putSerializable("answers", mAfterclassAnswers);
        }
        bundle.putInt("exerciseindex", index);
        startActivity(ExerciseActivity.class, bundle);
    }
}
