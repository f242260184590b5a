/*
 * Shows the after-class exercise report for one course catalogue entry and opens the exercise
 * screen in review mode from it. The identifiers come from the launching intent, and dataInit
 * requests the report through the inherited getExerciseReport. onGetReportSucceseful then fills in
 * the rate, the total time and one item view per question, reading from the inherited
 * mReportModel. The same handler builds mAnswers in display order, and clickExercise passes that
 * list along with the chosen index, so item positions and answer positions line up.
 */
package com.dortevio.youxuepailive.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ExerciseReportModel;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AfterClassReportActivity extends BaseReportActivity{

    private LinearLayout exericseParent;
    private TextView rateText,timeText;
    private ImageButton backBt;
    private Button detailBt;
    private ArrayList<ExercisePagerView.ExerciseAnswer> mAnswers=new ArrayList<>();
    private String courseName,cataName;
    private long courseId,cataId;
    private String classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the ids are already in the fields if the base
        // class runs its init hooks there. Missing names default to empty strings, missing ids to
        // 0, and classId to null.
        if(getIntent().getExtras()!=null){
            courseName=getIntent().getExtras().getString("courseName","");
            cataName=getIntent().getExtras().getString("cataName","");
            courseId=getIntent().getExtras().getLong("courseId",0);
            cataId=getIntent().getExtras().getLong("cataId",0);
            classId=getIntent().getExtras().getString("classId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_afterclassreport;
    }

    @Override
    void viewInit() {
        findView();
    }

    @Override
    void dataInit() {
        getExerciseReport(courseId,cataId);
    }

    @Override
    void eventInit() {
        setListener();
    }

    private void findView(){
        backBt= (ImageButton) findViewById(R.id.back);
        detailBt=(Button)findViewById(R.id.detailbt);
        exericseParent=(LinearLayout)findViewById(R.id.exerciseroot);
        rateText=(TextView)findViewById(R.id.rate);
        timeText=(TextView)findViewById(R.id.time);
    }

    private void setListener(){
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        detailBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickExercise(0);
            }
        });
    }

    @Override
    public void onGetReportSucceseful() {
        // Seconds summed from each record's use_time. It stays 0 when there are no records, so the
        // time label then reads 0S.
        int timeSum=0;
        // Cleared first so that a repeated callback does not append a second set of answers.
        mAnswers.clear();
        if(mReportModel!=null && mReportModel.getData()!=null){
            ExerciseReportModel.QuestionRecord record=mReportModel.getData().getKhlquestions();
            // With no question record, or a total of 0, the views and labels are left unchanged.
            if(record!=null && record.getTotal()>0){
                exericseParent.removeAllViews();
                String rate= getResources().getString(R.string.right_rate);
                rateText.setText(String.format(rate,record.getMyrate()+"")+"%");
                if(record.getRecords()!=null && record.getRecords().size()>0){
                    Log.v("LEM","khlquestions.getRecords()="+record.getRecords());
                    List<ExerciseReportModel.Records> sortedRecords=record.getRecords();
                    // Sorts the records in place by show_order, ascending, so the item views and
                    // mAnswers both follow display order. Records with equal show_order keep their
                    // relative order, because Collections.sort is stable.
                    Collections.sort(sortedRecords, new Comparator<ExerciseReportModel.Records>() {
                        @Override
                        public int compare(ExerciseReportModel.Records h1, ExerciseReportModel.Records h2) {
                            return h1.getShow_order() - h2.getShow_order(); // 升序
                        }
                    });
                    record.setRecords(sortedRecords);
                    initExerciseItem(context,exericseParent,record.getRecords(),new OnReportExerciseItemClickListener() {
                        @Override
                        public void onClick(int index) {
                            clickExercise(index);
                        }
                    });

                    // Built in sorted order, so the index passed by an item click points at the
                    // answer at that same index.
                    for(ExerciseReportModel.Records answe:record.getRecords()){
                        timeSum+=answe.getUse_time();
                        ExercisePagerView.ExerciseAnswer answer=new ExercisePagerView.ExerciseAnswer();
                        answer.questionId=answe.getQuestion();
                        answer.usrAnswer=answe.getUser_answer();
                        mAnswers.add(answer);
                    }
                }
                // Set even when the record list is empty, which shows the 0 total.
                timeText.setText("耗时："+timeSum+"S");
            }
        }
    }



    /**
     * Opens ExerciseActivity in review mode with the stored answers. exerciseIndex selects the
     * starting question, and the detail button always passes 0.
     */
    protected void clickExercise(int exerciseIndex){
        Bundle bundle=new Bundle();
        bundle.putLong("cataId",cataId);
        bundle.putString("classId",classId);
        bundle.putLong("courseId",courseId);
        bundle.putString("cataName",cataName);
        bundle.putString("courseName",courseName);
        bundle.putBoolean("isReview",true);
        bundle.putSerializable("answers",mAnswers);
        bundle.putInt("exerciseindex",exerciseIndex);
        startActivity(ExerciseActivity.class,bundle);
    }
}
