/*
 * Shows the members of a class: lecturers and assistant teachers in two horizontal lists, and
 * students in a two-column grid. dataInit first builds the three lists, their adapters and layout
 * managers. It then reads the class data and course id from the arguments and passes the class
 * part to handleData. handleData refills the lists in place, hides the assistant heading when
 * there are no assistants, fills in the student count line and notifies each adapter. The class
 * number shown depends on the user type taken from the same data.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.view.adapter.MyClassAssistantTeacherAdapter;
import com.dortevio.youxuepailive.view.adapter.MyClassStudentAdapter;
import com.dortevio.youxuepailive.view.adapter.MyClassTeacherAdapter;
import com.dortevio.youxuepailive.view.recyclerview.LinearItemDecoration;
import com.dortevio.teachingvideo.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级
 */

public class MyClassFragment extends BaseFragment {

    @BindView(R.id.recycler_teacher)
    RecyclerView recyclerTeacher;
    @BindView(R.id.recycler_assistant_teacher)
    RecyclerView recyclerAssistantTeacher;
    @BindView(R.id.recycler_student)
    RecyclerView recyclerStudent;
    @BindView(R.id.tv_assistant_teacher)
    TextView tvAssistantTeacher;

    /**
     * These three lists are created once in initRecListAdapter and handed to the adapters;
     * handleData only clears and refills them.
     */
    private List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> mClassTeachersList;
    private List<CourseDetailModel.DataBean.ClassObjBean.StudentsBean> mClassStudentsList;
    private List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> mClassAssistantTeachersList;

    private MyClassTeacherAdapter mClassTeachersAdapter;
    private MyClassAssistantTeacherAdapter mClassAssistantTeacherAdapter;
    private MyClassStudentAdapter mClassStudentAdapter;
    /**
     * Read from the arguments in dataInit; nothing else in this class reads it.
     */
    private String courseId;

    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;

    @BindView(R.id.tv_speaker_teacher)
    TextView tvSpeakerTeacher;

    public static MyClassFragment newInstance(Bundle args){
        MyClassFragment mFragment = new MyClassFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_my_class;
    }

    @Override
    void viewInit(View view) {

    }

    @Override
    void dataInit() {
        // Must run before handleData, which clears and fills the lists that this call creates.
        initRecListAdapter();
        if (getArguments() != null){
            // The "data" argument must be a CourseDetailModel.DataBean, or the cast throws.
            // Without it, or without a class object, the lists stay empty.
            CourseDetailModel.DataBean dataBean = (CourseDetailModel.DataBean)getArguments().get("data");
            this.courseId = getArguments().getString("courseId");
            if (dataBean != null && dataBean.getClassObj() != null){
                handleData(dataBean.getClassObj(), dataBean.getUserType());
            }
        }
    }

    @Override
    void eventInit() {

    }

    private void initRecListAdapter() {
        mClassAssistantTeachersList = new ArrayList<>();
        mClassTeachersList = new ArrayList<>();
        mClassStudentsList = new ArrayList<>();
        mClassTeachersAdapter = new MyClassTeacherAdapter(mContext, mClassTeachersList, R.layout.item_my_class_teacher);
        mClassAssistantTeacherAdapter = new MyClassAssistantTeacherAdapter(mContext, mClassAssistantTeachersList, R.layout.item_my_class_assistant_teachers);
        mClassStudentAdapter = new MyClassStudentAdapter(mContext, mClassStudentsList, R.layout.item_my_class_student);
        LinearLayoutManager llmTeacher = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Each horizontal list gets its own spacing; both values passed to LinearItemDecoration
        // are converted from dp with DipUtil.
        recyclerTeacher.addItemDecoration(new LinearItemDecoration(DipUtil.dp2px(55f), DipUtil.dp2px(15f)));
        recyclerTeacher.setLayoutManager(llmTeacher);
        recyclerTeacher.setAdapter(mClassTeachersAdapter);
        LinearLayoutManager llmAssistantTeacher = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerAssistantTeacher.addItemDecoration(new LinearItemDecoration(DipUtil.dp2px(30f), DipUtil.dp2px(15f)));
        recyclerAssistantTeacher.setLayoutManager(llmAssistantTeacher);
        recyclerAssistantTeacher.setAdapter(mClassAssistantTeacherAdapter);
        // Students wrap into two columns and fill the grid row by row.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerStudent.setLayoutManager(glm);
        recyclerStudent.setAdapter(mClassStudentAdapter);
    }

    private void handleData(CourseDetailModel.DataBean.ClassObjBean dataBean, int userType) {
        int className ;
        // For user type 1 the class number is reduced by 999 before display, so 1005 becomes 6.
        // Other types use it unchanged. The same value goes into the student heading and the
        // student adapter.
        if (userType == 1){
            className = dataBean.getClassName() - 999;
        }else {
            className = dataBean.getClassName();
        }
        //设置数据显示
        mClassTeachersList.clear();
        // All three lists are cleared first, so a repeat call replaces the members instead of
        // appending to them.
        mClassAssistantTeachersList.clear();
        mClassStudentsList.clear();
        // The teacher and student lists from the bean must be non-null, because addAll throws on
        // null before the checks below run. The assistant list may be null.
        mClassTeachersList.addAll(dataBean.getClassTeachers());
        if (dataBean.getClassAssistantTeachers() != null){
            mClassAssistantTeachersList.addAll(dataBean.getClassAssistantTeachers() );
        }
        mClassStudentsList.addAll(dataBean.getStudents());
        //判断有无辅导老师
        if (dataBean.getClassAssistantTeachers() == null || dataBean.getClassAssistantTeachers().isEmpty()){
            tvAssistantTeacher.setVisibility(View.GONE);
        }else {
            tvAssistantTeacher.setVisibility(View.VISIBLE);
        }
        if (dataBean.getStudents() != null){
            //有无学生
            String str = String.format(mContext.getString(R.string.course_detail_student), className, dataBean.getStudents().size());
            tvStudentNum.setText(str);
        }else {
            tvStudentNum.setText("同学");
        }
        // The student adapter gets the same adjusted class number as the heading, before the
        // redraw below.
        mClassStudentAdapter.setClassName(className);
        // The adapters are notified after the lists are refilled and the headings set, so each
        // redraw sees the new contents.
        mClassTeachersAdapter.notifyDataSetChanged();
        mClassAssistantTeacherAdapter.notifyDataSetChanged();
        mClassStudentAdapter.notifyDataSetChanged();
    }
}
