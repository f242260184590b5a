/*
 * Binds a course's outline (chapter) list into rows showing the chapter number, name, teacher and
 * time, plus preview, live/replay, exercise, report and question buttons. For each row,
 * onBindViewHolder first resets some buttons to a default state, then the chapter's status decides
 * which buttons show, which are enabled and what their clicks do. Course-wide values stored by
 * setCourseData are read inside the click handlers when a click happens, not when the row is
 * bound. Preview opens PreviewPagerActivity directly. Every other click goes to the listener set
 * through setOnPlayLiveClickListener and does nothing while none is set.
 */
package com.dortevio.youxuepailive.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.view.activity.PreviewPagerActivity;
import com.dortevio.youxuepailive.view.constants.LiveConstants;
import com.dortevio.youxuepailive.view.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOutlineAdapter extends BaseRecyclerViewAdapter<MyOutlineAdapter.ViewHolder> {

    /**
     * Each click handler checks this for null, so clicks are dropped until a listener is set.
     */
    private OnPlayLiveClickListener mOnPlayLiveClickListener;

    private Context context;
    private List<CourseDetailModel.DataBean.OutlinesBean> list;
    private int layoutID; //布局的id

    /**
     * These four stay null until setCourseData runs, and any click before that passes nulls on to
     * the listener.
     */
    private String courseId;
    private String courseName;
    private String classId;
    private ArrayList<CourseDetailModel.TeacherBean> allTeacherList;

    // 设置课程ID、课程名称、班级ID和教师列表
    public void setCourseData(String courseId, String courseName, String classId, ArrayList<CourseDetailModel.TeacherBean> list) {
        // The handlers read these fields at click time. Calling this after rows are bound still
        // changes what later clicks send, without rebinding.
        Log.v("LEM", "setCourseData 111111111111111courseId=" + courseId);

        this.courseId = courseId;
        this.courseName = courseName;
        this.classId = classId;
        this.allTeacherList = list;
    }

    /**
     * The list is kept by reference. getList hands the same object back, and changes to it show up
     * after a notify call.
     */
    public MyOutlineAdapter(Context context, List<CourseDetailModel.DataBean.OutlinesBean> list, int layoutID) {
        this.context = context;
        this.list = list;
        this.layoutID = layoutID;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public List<CourseDetailModel.DataBean.OutlinesBean> getList(){
        return list;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs the base adapter's bind step before this row's own views are filled.
        super.onBindViewHolder(holder, position);
        final CourseDetailModel.DataBean.OutlinesBean model = list.get(position);
        // The addition runs before the string join, so position 2 gives "3  " rather than "21  ".
        // Rows are numbered from 1.
        String num = position + 1 + "  ";
        holder.tvCourseName.setText(num + model.getName());
        holder.tvTeacherName.setText("授课老师：" + model.getTeacher());
        //yxnrUrl 为空时预习按钮不可点击
        holder.btnPreview.setEnabled(model.getYxnrUrl() != null && !model.getYxnrUrl().isEmpty());
        // Shows as date, two spaces, then start-end, for example "date  09:00-10:00" when start is
        // 09:00 and end is 10:00.
        holder.tvShowTime.setText(model.getDate() + "  " + model.getStart() + "-" + model.getEnd());

        // The listener is attached even when the button was just disabled. A disabled view does
        // not deliver clicks, so preview only opens when the chapter has a preview URL.
        holder.btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = PreviewPagerActivity.getBundle(model);
                Intent intent = new Intent(context, PreviewPagerActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Exercise starts disabled on every bind, and only the ended statuses enable it again.
        // Without this reset, a recycled row from an ended chapter would leave it clickable.
        holder.btnExercise.setEnabled(false);
        // 练习->做题
        holder.btnExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String courseNameV = MyOutlineAdapter.this.courseName;      // 课程
                String outlineName = model.getName();                   // 目录
                String nClassId = MyOutlineAdapter.this.classId;            // 班级
                // This flag reaches the listener as isView, the last argument of onExerciseClick.
                boolean isReport = model.isbHaveDoQuestionFlag() ;      // 是否可以查看

                if (mOnPlayLiveClickListener != null) {
                    mOnPlayLiveClickListener.onExerciseClick(courseNameV, outlineName, courseId, model.getCourseCatalogId(), nClassId, isReport);
                }
            }
        });
        // The check-in icon depends on flag, not status. It shows only for flag 1 and is hidden
        // for every other value.
        holder.imageCheckIn.setVisibility(model.getFlag() == 1 ? View.VISIBLE : View.GONE);
        // 全部问题
        holder.btnAllQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // classId is read from the adapter when clicked, while the chapter id comes from
                // this row's model.
                String nClassId = MyOutlineAdapter.this.classId;            // 班级 id
                if (mOnPlayLiveClickListener != null) {
                    mOnPlayLiveClickListener.onAllQusestion(courseId, model.getCourseCatalogId(), nClassId, courseName);
                }
            }
        });


        // 隐藏报告按钮
        holder.btnReport.setVisibility(View.GONE);
        // Both question buttons are made visible before the switch because the live branch hides
        // them. A recycled row would otherwise keep them hidden.
        holder.btnAskQuestion.setVisibility(View.VISIBLE);
        holder.btnAllQuestion.setVisibility(View.VISIBLE);

        /*
        * 0 未直播 1 直播中 2、3 直播结束
        * */
        switch (model.getStatus()) {
            // Status 0 is not live, 1 is live, and 2 or 3 has ended. A status outside these leaves
            // btnCourse's text, drawable and listener as an earlier bind set them. For status 0
            // the course button only shows a toast, and asking a question passes isPrepare as
            // true.
            case LiveConstants.STATUS_BROADCAST_NOT:
                //0,未直播
                holder.btnCourse.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.broadcast_no, 0, 0);
                holder.btnCourse.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                holder.btnCourse.setText(R.string.course_detail_not_broadcast);
                holder.btnCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(context, "直播暂未开始");
                    }
                });
                holder.btnAskQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nClassId = MyOutlineAdapter.this.classId;            // 班级 id
                        if (mOnPlayLiveClickListener != null) {
                            mOnPlayLiveClickListener.onAskQuestion(courseId, model.getCourseCatalogId(), nClassId, courseName, true);
                        }
                    }
                });
                break;
            // While live, both question buttons are hidden and the course button opens the live
            // class through onLiveClick.
            case LiveConstants.STATUS_BROADCAST_ING:
                //1,直播中
                holder.btnAskQuestion.setVisibility(View.GONE);
                holder.btnAllQuestion.setVisibility(View.GONE);
                holder.btnCourse.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.broadcasting, 0, 0);
                holder.btnCourse.setTextColor(context.getResources().getColor(R.color.orange));
                holder.btnCourse.setText(R.string.course_detail_teaching);
                holder.btnCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入上课页面
                        String nClassId = MyOutlineAdapter.this.classId;            // 班级 id
                        String tVideoId = model.gettVideoId();                  // 回放 id
                        model.gettVideoName();
                        String whiteBroadToken = model.getRoomAccount();
                        // These locals take the same names as the adapter fields on purpose and
                        // read their values at click time, so a later setCourseData is honoured.
                        String courseId = MyOutlineAdapter.this.courseId;           // 课程 id
                        String courseCatalogId = model.getCourseCatalogId();         // 目录 id
                        String courseName = MyOutlineAdapter.this.courseName;       // 课程名称
                        String courseCatalogName = model.getName();             // 课程目录
                        ArrayList<CourseDetailModel.TeacherBean> allTeacherList = MyOutlineAdapter.this.allTeacherList;
                        // 获取主讲教师的用户名（账号）
                        String mainTeacherAccount = model.getCatalogTeacher().getAccount();
                        // followTeacherAccount stays null when the chapter has no tutoring
                        // teacher, and the listener receives null in that case.
                        String followTeacherAccount = null;

                        if (model.getCatalogFuDaoTeacher() != null) {
                            // 获取辅导老师的用户名（账号）
                            followTeacherAccount = model.getCatalogFuDaoTeacher().getAccount();
                        }

                        if (mOnPlayLiveClickListener != null) {
                            mOnPlayLiveClickListener.onLiveClick(
                                    courseId, courseCatalogId, courseName, courseCatalogName,
                                    nClassId,  tVideoId,
                                    whiteBroadToken, allTeacherList,
                                    mainTeacherAccount, followTeacherAccount);
                        }
                    }
                });
                break;
            // Statuses 2 and 3 share one branch: the report button is shown and exercise is
            // enabled. The course button becomes a replay button if a recording exists, or a plain
            // finished label if not.
            case LiveConstants.STATUS_BROADCAST_OVER:
            case LiveConstants.STATUS_BROADCAST_CLOSED:
                //2、3,直播已结束
                //报告按钮可见
                holder.btnReport.setVisibility(View.VISIBLE);
                holder.btnReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String courseIdV = MyOutlineAdapter.this.courseId;
                        String courseCatalogIdV = model.getCourseCatalogId();
                        if (mOnPlayLiveClickListener != null) {
                            mOnPlayLiveClickListener.onReportClick(courseIdV, courseCatalogIdV);
                        }
                    }
                });

                holder.btnExercise.setEnabled(true);
                holder.btnCourse.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                // A recording counts only when both the video id and the video name are non-empty.
                boolean haveRecord = haveBroadcastRecord(model);
                if (!haveRecord) {
                    holder.btnCourse.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.broadcast_no, 0, 0);
                    holder.btnCourse.setText(R.string.course_detail_finish);
                    // The listener is removed so a recycled row does not keep an earlier live or
                    // replay handler on a chapter with no recording.
                    holder.btnCourse.setOnClickListener(null);
                } else {
                    holder.btnCourse.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.broadcast_record, 0, 0);
                    holder.btnCourse.setText(R.string.course_detail_review);
                    holder.btnCourse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // onReplayClick receives the video id, the chapter's catalog id and
                            // the chapter name in that order, whatever the interface's parameter
                            // names say.
                            String tVideoId = model.gettVideoId();                      // 回放 id
                            // 课程目录 id
                            String catalogId = model.getCourseCatalogId();
                            String catalogName = model.getName();
                            if (mOnPlayLiveClickListener != null) {
                                // 进入回放界面
                                mOnPlayLiveClickListener.onReplayClick(tVideoId, catalogId, catalogName);
                            }
                        }
                    });
                }
                //提问小老师可以提问
                holder.btnAskQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nClassId = MyOutlineAdapter.this.classId;            // 班级 id
                        if (mOnPlayLiveClickListener != null) {
                            // After the chapter has ended, isPrepare is false, unlike the not-live
                            // branch, which passes true.
                            mOnPlayLiveClickListener.onAskQuestion(courseId, model.getCourseCatalogId(), nClassId, courseName, false);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Example: video id "v1" with an empty video name returns false, so the row shows the finished
     * label instead of replay.
     */
    private boolean haveBroadcastRecord(CourseDetailModel.DataBean.OutlinesBean model) {
        if (TextUtils.isEmpty(model.gettVideoId()) || TextUtils.isEmpty(model.gettVideoName())) {
            return false;
        }
        return true;
    }


    /**
     * This replaces any earlier listener. Passing null stops all forwarded clicks except preview,
     * which the adapter handles itself.
     */
    public void setOnPlayLiveClickListener(OnPlayLiveClickListener l) {
        mOnPlayLiveClickListener = l;
    }

    /**
     * The host screen implements this. The row click handlers call these methods with values
     * gathered at the moment of the click, and onAllQusestion keeps its name as declared.
     */
    public interface OnPlayLiveClickListener {
        /**
         * 直播中的点击事件
         */
        void onLiveClick(
                String courseId, String courseCatalogId, String courseName, String courseCatalogName,
                String classId, String tVideoId,
                String roomAccount, ArrayList<CourseDetailModel.TeacherBean> allTeacherList,
                String mainTeacherAccount, String followTeacherAccount);

        /**
         * 直播回放
         */
        void onReplayClick(String tVideoID, String courseId, String courseName);

        /**
         * 备课状态
         */
        void onPrepareClick();

        /**
         * 练习点击事件
         * @param studyClassId 班级id
         * @param isView  boolean 是否能够回看报告
         */
        void onExerciseClick(String courseName, String courseCatalogName, String courseId, String courseCatalogId, String studyClassId ,  boolean isView);


        /**
         *报告点击事件
         * @param courseId
         */
        void onReportClick(String courseId, String chapter);


        /*
         *提问小老师和全部问题点击事件
         * */
        void onAskQuestion(String courseId, String chapter, String studyClassId, String courseName, boolean isPrepare);

        void onAllQusestion(String courseId, String chapter, String studyClassId, String courseName);
    }


    /**
     * A null list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_show_time)
        TextView tvShowTime;
        @BindView(R.id.btn_preview)
        TextView btnPreview;
        @BindView(R.id.btn_course)
        TextView btnCourse;
        @BindView(R.id.btn_exercise)
        TextView btnExercise;
        @BindView(R.id.btn_report)
        TextView btnReport;
        @BindView(R.id.allquestion)
        TextView btnAllQuestion;
        @BindView(R.id.askquestion)
        TextView btnAskQuestion;
        @BindView(R.id.image_check_in)
        ImageView imageCheckIn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
