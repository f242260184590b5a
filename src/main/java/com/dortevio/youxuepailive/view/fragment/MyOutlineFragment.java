/*
 * Shows the outline of an enrolled course as a paged, pull-to-refresh list, and sends each row's
 * actions to the live, exercise, report, replay and question screens. The first page comes from
 * the course data passed in the arguments. Refresh and load-more then request pages from the
 * server, and each reply goes through showCourseDetailBody into handleGetCourseDetail. That method
 * updates the total count, the scrolling notice bar, the flattened teacher list and the rows. The
 * page counter pageno is read both by the request builder and by handleGetOutline, so it must be
 * set before a request is sent. Live and exercise screens are started for a result from the
 * topmost parent fragment, and the catalog id they return updates the matching row.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.present.interfaces.GetCourseDetailViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.activity.AfterClassReportActivity;
import com.dortevio.youxuepailive.view.activity.AskQuestionActivity;
import com.dortevio.youxuepailive.view.activity.ExerciseActivity;
import com.dortevio.youxuepailive.view.activity.MyAskQuestionActivity;
import com.dortevio.youxuepailive.view.activity.OnlineLiveActivity;
import com.dortevio.youxuepailive.view.activity.ReplayActivity;
import com.dortevio.youxuepailive.view.activity.ReportActivity;
import com.dortevio.youxuepailive.view.adapter.MyOutlineAdapter;
import com.dortevio.youxuepailive.view.utils.ToastUtils;
import com.dortevio.youxuepailive.view.widget.CourseNoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOutlineFragment extends BaseFragment implements XRecyclerView.LoadingListener, ViewInterfaces.GetCourseDetail_In{

    private final String TAG = "MyOutlineFragment";

    private String courseId;
    private String courseName;
    private String classId;
    @BindView(R.id.recycler_outline)
    XRecyclerView recyclerOutline;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.btn_close_notice)
    ImageView btnCloseNotice;
    @BindView(R.id.btn_notice_detail)
    TextView btnNoticeDetail;

    private List<CourseDetailModel.DataBean.OutlinesBean> mList;
    private MyOutlineAdapter mAdapter;
    private int outlinesTotal = 0; // 数据总条数
    private static final int MSG_ERROR_LOGIN = 1;
    /**
     * Toasts the string carried in msg.obj for MSG_ERROR_LOGIN messages and drops messages with
     * any other what value.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == MSG_ERROR_LOGIN) {
                String msgStr = (String) msg.obj;
                Toast.makeText(mContext, msgStr, Toast.LENGTH_SHORT).show();

            }
        }
    };
    /**
     * Stays null until a reply with a class object arrives, and is rebuilt rather than appended on
     * each such reply.
     */
    private ArrayList<CourseDetailModel.TeacherBean> allTeacherList = null;
    private CourseNoticeDialog mNoticeDialog; // notice 弹框
    private boolean showNoticeFlag = true;  // 是否显示notice布局

    public static MyOutlineFragment newInstance(Bundle bundle) {
        MyOutlineFragment fragment = new MyOutlineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_course_detail_outline;
    }

    @Override
    void viewInit(View view) {

    }

    @Override
    void dataInit() {

        recyclerOutline.refresh();

        // mList is the same list object the adapter renders, so handleGetOutline edits it in place
        // and then only needs notifyDataSetChanged.
        mList = new ArrayList<>();
        mAdapter = new MyOutlineAdapter(mContext, mList, R.layout.item_my_course_outline);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerOutline.setLayoutManager(linearLayoutManager);
        recyclerOutline.setRefreshProgressStyle(22);
        recyclerOutline.setLoadingMoreProgressStyle(7);
        recyclerOutline.setArrowImageView(R.drawable.acf_indicator_normal);
        recyclerOutline.setLoadingListener(this);
        recyclerOutline.setAdapter(mAdapter);

        // Without arguments no outline is shown until a refresh, and courseId stays null.
        if (getArguments() != null) {
            CourseDetailModel.DataBean data = (CourseDetailModel.DataBean) getArguments().get("data");
            this.courseId = getArguments().getString("courseId");

            if (data != null) {
                courseName = data.getName();
                classId = data.getClassObj() != null ? "" + data.getClassObj().getClassName() : null; // 接口返回的className作为班级id
                Log.v(TAG, "dataInit 111111111111111courseId=" + this.courseId + "; data= " + data + "; classId = " + classId);
                // This must run before setCourseData because it builds the allTeacherList the
                // adapter receives. These rows are handled as page pageno, so with pageno at 1
                // they replace the list.
                handleGetCourseDetail(data);
                mAdapter.setCourseData(this.courseId, this.courseName, this.classId, allTeacherList);
            }
        }

        // Every handler passes its ids through Long.parseLong. A null or non-numeric id throws
        // NumberFormatException; only a null classId (no class object) is left out instead.
        mAdapter.setOnPlayLiveClickListener(new MyOutlineAdapter.OnPlayLiveClickListener() {
            @Override
            public void onLiveClick(String couserid, String cataid, String coursename, String cataname, String classid, String templateCatalogCode, String roomaccount, ArrayList<CourseDetailModel.TeacherBean> allTeacherList, String fudaoAccount, String assistantAccount) {
                Intent it = new Intent();
                it.putExtra("roomaccount", roomaccount);
                it.putExtra("courseName",coursename);
                it.putExtra("cataName",cataname);
                it.putExtra("videoname",templateCatalogCode);
                it.putExtra("courseId", Long.parseLong(couserid));
                it.putExtra("cataId",Long.parseLong(cataid));
                it.putExtra("classId",classid);
                it.putExtra("teacherList",allTeacherList);
                it.setClass(mContext, OnlineLiveActivity.class);

                Fragment fragment = getRootFragment();
                // Request code 2 marks a live launch, and onActivityResult uses it to set the
                // row's status.
                fragment.startActivityForResult(it, 2);
            }

            @Override
            public void onExerciseClick(String coursename, String cataname, String couserid, String cataid, String classid, boolean haveDoQuestionFlag) {
                Bundle bd = new Bundle();
                bd.putString("courseName", coursename);
                bd.putString("cataName", cataname);
                bd.putLong("courseId", Long.parseLong(couserid));
                bd.putLong("cataId", Long.parseLong(cataid));
                bd.putString("classId", classid);
                // An exercise already answered opens the report screen without waiting for a
                // result. Otherwise request code 1 lets onActivityResult mark the row as answered.
                if (haveDoQuestionFlag) {
                    startActivity(AfterClassReportActivity.class, bd); // 已提交答案，跳转到结果界面
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ExerciseActivity.class);
                intent.putExtras(bd);
                Fragment fragment = getRootFragment();
                fragment.startActivityForResult(intent,1);
            }

            @Override
            public void onReportClick(String couserid, String cataid) {
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                // Course and catalog ids come from the row, but classId comes from this fragment.
                bd.putLong("courseId", Long.parseLong(couserid));
                bd.putLong("cataId", Long.parseLong(cataid));
                if (classId != null)
                    bd.putLong("classId", Long.parseLong(classId));
                intent.putExtras(bd);
                startActivity(ReportActivity.class, bd);
            }

            @Override
            public void onPrepareClick() {

            }

            @Override
            public void onReplayClick(String videocode, String cataid, String cataname) {
                Bundle bd = new Bundle();
                bd.putString("videocode", videocode);
                bd.putLong("cataId", Long.parseLong(cataid));
                // Uses this fragment's courseId and classId rather than the row's. classId comes
                // from className, so it must be numeric; without a class object it is left out.
                bd.putLong("courseId", Long.parseLong(courseId));
                if (classId != null)
                    bd.putLong("classId", Long.parseLong(classId));
                bd.putString("cataName", cataname);
                startActivity(ReplayActivity.class, bd);
            }

            @Override
            public void onAskQuestion(String couserid, String cataid, String classid, String coursename, boolean isBeforeLive) {
                Bundle bd = new Bundle();
                // The question screen gets the catalog id under courseCatalogId, while courseId is
                // passed on as a string, unlike in the other handlers.
                bd.putLong("courseCatalogId", Long.parseLong(cataid));
                bd.putBoolean("isBeforeLive", isBeforeLive);
                bd.putString("courseName", coursename);
                bd.putString("courseId", couserid);
                startActivity(AskQuestionActivity.class, bd);
            }

            @Override
            public void onAllQusestion(String couserid, String cataid, String classid, String coursename) {
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                Log.v(TAG, "cataid = " + cataid + "; coursename= " + coursename);
                // Only the catalog id and the course name are passed; no course or class id is
                // passed.
                bd.putLong("courseCatalogId", Long.parseLong(cataid));
                bd.putString("courseName", coursename);
                intent.putExtras(bd);
                startActivity(MyAskQuestionActivity.class, bd);
            }
        });
    }


    /**
     * Climbs getParentFragment until it reaches a fragment with no parent and returns that one, or
     * returns this fragment when it has no parent at all. Example: the activity hosts A, A hosts B
     * and B hosts this fragment. The loop starts at B, moves to A, finds that A has no parent and
     * returns A. Live and exercise screens are started from this root, so their results go to the
     * root's onActivityResult.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            if (fragment.getParentFragment() == null) {
                break;
            }
            fragment = fragment.getParentFragment();
        }
        return fragment != null ? fragment : this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v("LEM","onActivityResult!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        if(requestCode == 1){
            if (data != null && data.getExtras() != null) {
                // The -1 default together with the > 0 test skips results that carry no positive
                // catalog id.
                long cataId = data.getExtras().getLong("cataId", -1);

                if (cataId > 0) {
                    if (mAdapter != null) {
                        boolean flash = false;
                        List<CourseDetailModel.DataBean.OutlinesBean> list = mAdapter.getList();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // Rows keep the catalog id as a string, so the long is turned back
                                // into text: 57 matches only "57", not "057".
                                if (("" + cataId).equals(list.get(i).getCourseCatalogId())) {
                                    list.get(i).setbHaveDoQuestionFlag(true); // 做过习题
                                    flash = true;
                                    break;
                                }
                            }
                        }
                        // The adapter is refreshed only when a row actually changed.
                        if (flash)
                            mAdapter.notifyDataSetChanged();
                    }

                }
            }
        }else if(requestCode == 2){
            // Unlike code 1, this branch requires RESULT_OK, and it refreshes the adapter even
            // when no row matched.
            if(data != null && data.getExtras() != null && resultCode==Activity.RESULT_OK){
                long cataId = data.getExtras().getLong("cataId", -1);

                if(cataId > 0){
                    if (mAdapter != null) {
                        List<CourseDetailModel.DataBean.OutlinesBean> list = mAdapter.getList();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (("" + cataId).equals(list.get(i).getCourseCatalogId())) {
                                    list.get(i).setStatus(2 );
                                    break;
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Page 1 replaces all rows and shows a toast when the server sends none. Later pages append
     * their rows, and an empty later page does nothing visible. Example: pageno 2 with 10 rows
     * adds them after the first page's rows.
     */
    private void handleGetOutline(List<CourseDetailModel.DataBean.OutlinesBean> list) {
        if (pageno == 1) {
            mList.clear();
            if (list == null || list.isEmpty()) {
                ToastUtils.show(mContext, "没有课程大纲");
            } else {
                mList.addAll(list);
            }
        } else {
            if (list != null && !list.isEmpty()) {
                mList.addAll(list);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    void eventInit() {


    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes handleGetOutline clear the list when the reply arrives,
        // instead of appending to it.
        pageno = 1;
        // 向后台请求课程大纲列表
        requestHttpGetCourseDetail();
    }

    @Override
    public void onLoadMore() {
        // Paging stops once the loaded count reaches the server total. With a total of
        // 20 and 20 rows loaded, it stops. If the list holds more rows than the total, paging
        // also stops.
        if (mList != null && mList.size() >= outlinesTotal) {
            // Stops the load-more spinner here, because no request is sent and
            // showCourseDetailBody will not run.
            recyclerOutline.loadMoreComplete();
        } else {
            // pageno is raised before the request so that the parameter map asks for the next
            // page.
            pageno += 1;
            requestHttpGetCourseDetail();
        }
    }

    /**
     * Presenter callback for the detail request. Error code 0 with data goes to
     * handleGetCourseDetail. A nonzero code shows the server's error text when there is one, and a
     * null model is ignored.
     */
    @Override
    public void showCourseDetailBody(CourseDetailModel model) {
        if (model != null) {
            if (model.getErrorCode() == 0) {
                CourseDetailModel.DataBean data = model.getData();
                if (data != null) {
                    handleGetCourseDetail(data);
                } else {
                    ToastUtils.showDataError(mContext);
                }
            } else {
                if (model.getErrorInfo() != null) {
                    ToastUtils.show(mContext, model.getErrorInfo());
                }
            }
        }
        // Both spinners are stopped on every path, a null model included, so the list does not
        // stay in a loading state after a reply.
        recyclerOutline.refreshComplete();
        recyclerOutline.loadMoreComplete();
    }

    /**
     * The three arrays match by index: the request class, the view implementation that receives
     * its reply, and that request's parameters.
     */
    private void requestHttpGetCourseDetail() {
        final String[] REQUESTS_ID = {Requests.HaveApplyCourseDetail.class.getName()};
        final String[] VIEWS_ID = {GetCourseDetailViewImpl.class.getName()};
        @SuppressWarnings("unchecked")
        HashMap<String, String>[] maps = new HashMap[]{
                new HashMap<String, String>() {
                    {
                        put("userId", UserUtil.getUserId(mContext)); // 用户id
                        put("courseId", courseId + ""); // 课程id
                        // The values are read when the map is built, so pageno must already hold
                        // the page wanted.
                        put("pageNo", pageno + ""); // 页码
                        put("pageSize", pagesize + ""); // 每页条数
                        put("machineno", HardwareUtil.getProductID()); // 机器号

                    }
                },
        };
        // A new presenter is created on each call and bound to this fragment as the view, which is
        // how the reply reaches showCourseDetailBody.
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(mContext);
        mHttpPresenter.attachViews(
                RequestsFactory.get(REQUESTS_ID, maps),
                ViewImplFactory.get(VIEWS_ID, mContext, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }


    /*处理课程详情数据*/
    private void handleGetCourseDetail(CourseDetailModel.DataBean data) {
        // outlinesTotal is stored before the rows, so that onLoadMore compares against the latest
        // total.
        outlinesTotal = data.getOutlinesTotal();
        setNotice(data.getNoticeArray());
        setAllTeacherList(data.getClassObj());
        handleGetOutline(data.getOutlines());
    }

    /**
     * Flattens the class's three staff lists into TeacherBean entries of type 0, 1 and 2, in that
     * order; a null or empty list adds nothing. Example: two teachers, one tutor and no assistants
     * give three entries of types 0, 0 and 1. A null classObj keeps the previous allTeacherList.
     */
    private void setAllTeacherList(CourseDetailModel.DataBean.ClassObjBean classObj) {
        // 老师类型加到列表
        if (classObj != null) {
            allTeacherList = new ArrayList<>();
            List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> teachingList = classObj.getClassTeachers();
            List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> tutorList = classObj.getClassFuDaoTeachersArray();
            List<CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean> assistantList = classObj.getClassAssistantTeachersAll();

            if (teachingList != null && !teachingList.isEmpty()) {
                for (CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean data : teachingList) {
                    CourseDetailModel.TeacherBean teacherBean = new CourseDetailModel.TeacherBean();
                    teacherBean.setTeacherName(data.getName());
                    teacherBean.setTeacherID(data.getAccount());
                    teacherBean.setTeacherType(0);
                    allTeacherList.add(teacherBean);
                }
            }
            if (tutorList != null && !tutorList.isEmpty()) {
                for (CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean data : tutorList) {
                    CourseDetailModel.TeacherBean teacherBean = new CourseDetailModel.TeacherBean();
                    teacherBean.setTeacherName(data.getName());
                    teacherBean.setTeacherID(data.getAccount());
                    teacherBean.setTeacherType(1);
                    allTeacherList.add(teacherBean);
                }
            }
            if (assistantList != null && !assistantList.isEmpty()) {
                for (CourseDetailModel.DataBean.ClassObjBean.ClassTeachersBean data : assistantList) {
                    CourseDetailModel.TeacherBean teacherBean = new CourseDetailModel.TeacherBean();
                    teacherBean.setTeacherName(data.getName());
                    teacherBean.setTeacherID(data.getAccount());
                    teacherBean.setTeacherType(2);
                    allTeacherList.add(teacherBean);
                }
            }

        }
    }

    /**
     * Shows the notices as one scrolling line and builds the detail dialog, but only while the
     * user has not closed the bar. Otherwise, or when there are no notices, the bar is hidden.
     */
    private void setNotice(List<String> noticeList) {
        if (showNoticeFlag && noticeList != null && !noticeList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : noticeList) {
                // Each notice is followed by eight spaces, so ["A", "B"] becomes "A        B
                // " and the marquee leaves gaps between them.
                stringBuilder.append(str + "        ");
            }
            llNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(stringBuilder);
            // 设置滚动播放
            tvNotice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNotice.setSingleLine(true);
            tvNotice.setSelected(true);// 如果不设置这个，就无法实现滚动播放效果，因为EllipsizeType使用了marquee
            tvNotice.setFocusable(true);
            tvNotice.setFocusableInTouchMode(true);


            // A new dialog is built from each non-empty notice list, so the detail button shows
            // the latest notices.
            mNoticeDialog = new CourseNoticeDialog(mContext, noticeList);

        } else {
            if (llNotice != null)
                llNotice.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_close_notice, R.id.btn_notice_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close_notice:
                // Clearing showNoticeFlag keeps the bar hidden for later replies too, since
                // setNotice checks it first.
                showNoticeFlag = false;
                llNotice.setVisibility(View.GONE);
                break;
            case R.id.btn_notice_detail:
                // Nothing happens until setNotice has received at least one notice.
                if (mNoticeDialog != null) {
                    if(mNoticeDialog.getDialog() != null)
                        mNoticeDialog.getDialog().show();
                }
                break;
        }

    }
}
