/*
 * Shows the user's profile header and a paged list of their courses, and lets them join a special
 * course by number and password. Each server call builds index-paired arrays of request name,
 * view-impl name and params, hands them with this fragment as callback target to a fresh
 * HttpPresenter, and the answer comes back through one of the show…Body methods. The course list
 * is driven by the inherited pageno and loadType: refresh resets to page 1 and replaces the rows,
 * load-more advances the page and appends. Joining chains a password check, a sign-up and a
 * delayed jump to the course detail, and raises a shared flag so the list reloads on the next
 * resume.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.UserInfos;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ClassModel;
import com.dortevio.youxuepailive.model.CourseCheckModel;
import com.dortevio.youxuepailive.model.MyCourseModel;
import com.dortevio.youxuepailive.present.interfaces.CheckSpeciaCourseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetMyCourseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.SignUpCourseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.adapter.BaseRecyclerViewAdapter;
import com.dortevio.youxuepailive.view.adapter.MyCourseAdapter;
import com.dortevio.youxuepailive.view.constants.FlagConstants;
import com.dortevio.youxuepailive.view.recyclerview.LinearItemDecoration;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.youxuepailive.view.utils.ToastUtils;
import com.dortevio.youxuepailive.view.widget.SpecialCourseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课程fragment
 */
public class MyCourseFragment extends BaseFragment implements XRecyclerView.LoadingListener, BaseRecyclerViewAdapter.OnItemClickListener
        , ViewInterfaces.GetMyCourse_In, ViewInterfaces.SignUpCourse_In, ViewInterfaces.CheckSpecia_In {

    @BindView(R.id.my_course_recyclerview)
    XRecyclerView myCourseRecyclerview;
    @BindView(R.id.my_course_user_head)
    ImageView myCourseUserHead;
    @BindView(R.id.my_course_user_name)
    TextView myCourseUserName;
    @BindView(R.id.my_course_user_grade)
    TextView myCourseUserGrade;
    @BindView(R.id.my_course_spcical_grade)
    TextView myCourseSpcicalGrade;

    /**
     * Backing list handed to mAdapter in listInit; after that it is only cleared and appended to
     * in place, so the adapter keeps seeing the same object.
     */
    private List<MyCourseModel.DataBean> mList;
    private MyCourseAdapter mAdapter;
    /**
     * Kept so the cancel callback and the delayed jump after sign-up can dismiss the dialog that
     * was shown.
     */
    private SpecialCourseDialog dialog;
    /**
     * Course id returned by the password check; showSignUpBody passes this field to
     * handleSignUpCourse when the sign-up answer arrives.
     */
    private String courseId;// 用于记录特殊课程

    public static MyCourseFragment newInstance(Bundle args) {
        MyCourseFragment fragment = new MyCourseFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * FlagConstants.refreshMyCourse is static, so handleSignUpCourse or another screen can raise
     * it; reloading and then clearing it gives one refresh per raised flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 是否需要刷新我的课程
        if (FlagConstants.refreshMyCourse) {
            onRefresh();
            FlagConstants.refreshMyCourse = false;
        }
    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_my_course;
    }

    @Override
    void viewInit(View view_) {

    }

    @Override
    void dataInit() {
        listInit();
    }

    private void listInit() {
        // With no stored user the header falls back to the default avatar, hides the grade and
        // takes the name from UserUtil.getRealName.
        UserInfos.UserInfo user = UserUtil.getUserInfo(mContext);
        if (user == null) {
            Glide.with(MyCourseFragment.this).load(R.drawable.user_head_default)
                    .apply(new RequestOptions().circleCrop()).into(myCourseUserHead);
            myCourseUserGrade.setVisibility(View.GONE);
            myCourseUserName.setText(UserUtil.getRealName());
        } else {
            Glide.with(MyCourseFragment.this).load(user.getUserHead())
                    .apply(new RequestOptions().circleCrop()).into(myCourseUserHead);
            myCourseUserName.setText(user.getRealName());
            myCourseUserGrade.setText(user.getGradeFullName());
        }

        mList = new ArrayList<>();
        mAdapter = new MyCourseAdapter(mContext, mList, R.layout.item_my_course);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        myCourseRecyclerview.setLayoutManager(linearLayoutManager);
        // Cards are spaced 20 dp apart; the progress styles and arrow only change the
        // pull-to-refresh and load-more indicators.
        myCourseRecyclerview.addItemDecoration(new LinearItemDecoration(DipUtil.dp2px(20), 0));
        myCourseRecyclerview.setRefreshProgressStyle(22);
        myCourseRecyclerview.setLoadingMoreProgressStyle(7);
        myCourseRecyclerview.setArrowImageView(R.drawable.acf_indicator_normal);
        // Registering this as the loading listener routes pull-down to onRefresh and reaching the
        // end to onLoadMore.
        myCourseRecyclerview.setLoadingListener(this);
        myCourseRecyclerview.setAdapter(mAdapter);

        View actionView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);    //加载显示空页面布局
        TextView tv_hint = (TextView) actionView.findViewById(R.id.tv_hint);
        tv_hint.setText(R.string.my_course_nocourse_hint);

        // 请求我的课程
        requestHttpGetMyCourse();
    }

    @Override
    void eventInit() {

    }

    @Override
    public void onClick(int i) {
        // Clicks are ignored when nothing is loaded; otherwise i indexes mList directly and the
        // detail screen receives that course's id.
        if (mList == null || mList.isEmpty()) return;

        Bundle bundle = MyCourseDetailActivity.getBundle(mList.get(i).getCourseId(), null);
        Intent intent = new Intent(mContext, MyCourseDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(int i) {
        return false;
    }

    @Override
    public void onRefresh() {
        // 刷新
        pageno = 1;
        // loadType 4 marks a refresh: handleGetMyCourse clears mList before adding, and
        // showMyCourseBody ends the refresh indicator rather than load-more.
        loadType = 4;

        // 请求我的课程
        requestHttpGetMyCourse();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        pageno += 1;
        // loadType 2 makes the next response append to mList and end the load-more indicator; if
        // pagesize were 10, page 3 would ask for items 21 to 30.
        loadType = 2;

        // 请求我的课程
        requestHttpGetMyCourse();
    }

    // 请求我的课程
    private void requestHttpGetMyCourse() {
        // Request and view-impl names are paired by index with params, one entry each, so
        // params[0] belongs to Requests.MyCourse and its answer goes to GetMyCourseViewImpl.
        String[] REQUESTS_ID = {Requests.MyCourse.class.getName()};
        String VIEWS_ID[] = {GetMyCourseViewImpl.class.getName()};

        // http请求数据格式
        HashMap params[] = new HashMap[REQUESTS_ID.length];
        HashMap map_1 = new HashMap<String,String>();    //入参
        // Every value is sent as text; appending "" turns the numeric id, page number and page
        // size into strings.
        map_1.put("userId", UserUtil.getUserId(mContext) + "");
        map_1.put("pageno", pageno + "");
        map_1.put("pagesize", pagesize + "");
        map_1.put("machineno", HardwareUtil.getProductID());
        params[0] = map_1;

        // A new presenter is made per call; passing this to ViewImplFactory makes the fragment the
        // receiver of the result.
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(mContext);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, params), ViewImplFactory.get(VIEWS_ID, mContext, this));

        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    // 获取我的课程数据
    private void handleGetMyCourse(List<MyCourseModel.DataBean> list) {
        // Only a refresh replaces the list; any other loadType appends. Example: 10 rows shown and
        // load-more returns 10 gives 20 rows, while a refresh returning 10 leaves 10.
        if (loadType == 4) {
            mList.clear();
        }

        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMyCourseBody(MyCourseModel response) {
        // A null response, an error code or a null data list all leave mList unchanged; only a
        // null data list or an error with text shows a toast.
        if (response != null) {
            if (response.getErrorCode() == 0 ) {
                List<MyCourseModel.DataBean> list = response.getData();
                if (list != null) {
                    // 获取我的课程数据
                    handleGetMyCourse(list);
                } else {
                    ToastUtils.showDataError(mContext);
                }
            } else {
                if (response.getErrorInfo() != null) {
                    ToastUtils.show(mContext, response.getErrorInfo());
                }
            }
        }

        // 返回刷新或加载
        if (loadType == 4) {
            // The indicator is stopped on every outcome, including null or failed responses; the
            // null check covers a reply arriving after unbind has cleared the view field.
            if (myCourseRecyclerview != null) myCourseRecyclerview.refreshComplete();
        } else {
            if (myCourseRecyclerview != null) myCourseRecyclerview.loadMoreComplete();
        }
    }

    @OnClick({R.id.my_course_spcical_grade})
    public void onViewClicked() {
        // A new dialog is built on each click and stored in dialog, replacing the previous
        // reference.
        dialog = new SpecialCourseDialog(mContext);
        dialog.setListener(new SpecialCourseDialog.OnSpecialDialogListener() {
            // Confirm only starts the password check; the dialog stays open until sign-up succeeds
            // and the delayed jump dismisses it.
            @Override
            public void confirm(String courseNo, String password) {
                // 特殊课程验证课程密码
                requestHttpCheckSpecialCourse(courseNo, password);
            }

            @Override
            public void cancel() {
                dialog.getDialog().dismiss();
            }
        });
        dialog.getDialog().show();
    }

    // 请求特殊课程验证加入课程密码
    private void requestHttpCheckSpecialCourse(String courseId, String password) {
        // Here the courseId parameter is the course number typed into the dialog and is sent as
        // course_no; the server's course id only arrives in showCheckSpeciaBody.
        String[] REQUESTS_ID = {Requests.CheckSpecial.class.getName()};
        String VIEWS_ID[] = {CheckSpeciaCourseViewImpl.class.getName()};

        // http请求数据格式
        HashMap params[] = new HashMap[REQUESTS_ID.length];
        HashMap map_1 = new HashMap<String,String>();    //入参
        map_1.put("course_no", courseId);
        map_1.put("password", password);
        map_1.put("machineno", HardwareUtil.getProductID());
        params[0] = map_1;

        // This request and the sign-up use getActivity() as context, unlike the course-list
        // request, which uses mContext.
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(getActivity());
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, params), ViewImplFactory.get(VIEWS_ID, getActivity(), this));

        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    @Override
    public void showCheckSpeciaBody(CourseCheckModel response) {
        if (response != null) {
            if (response.getErrorCode() == 0) {
                // The id is stored in the field before signing up so showSignUpBody can later pass
                // it on; concatenating "" turns whatever getData returns into a String.
                courseId = response.getData() + "";
                handleCheckSpecialCourse(courseId);
            } else {
                if (response.getErrorInfo() != null) {
                    ToastUtils.show(mContext, response.getErrorInfo());
                }
            }
        }
    }

    /**
     * Passing the password check leads straight to sign-up with the id from the server.
     */
    private void handleCheckSpecialCourse(String courseId) {
        requestHttpSignUpCourse(courseId);
    }

    // 请求特殊课程报名
    private void requestHttpSignUpCourse(String courseId) {
        String[] REQUESTS_ID = {Requests.SignUp.class.getName()};
        String VIEWS_ID[] = {SignUpCourseViewImpl.class.getName()};

        // http请求数据格式
        HashMap params[] = new HashMap[REQUESTS_ID.length];
        HashMap map_1 = new HashMap<String,String>();    //入参
        // User id and name are read from UserUtil without a context, unlike the course-list
        // request.
        map_1.put("userId", UserUtil.getUserId() + "");
        map_1.put("userName", UserUtil.getRealName());
        map_1.put("courseId", courseId + "");
        map_1.put("machineno", HardwareUtil.getProductID());
        params[0] = map_1;

        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(getActivity());
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, params), ViewImplFactory.get(VIEWS_ID, getActivity(), this));

        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    @Override
    public void showSignUpBody(ClassModel response) {
        if (response != null) {
            if (response.getErrorCode() == 0) {
                ClassModel.DataBean dataBean = response.getData();
                // A success with no data bean shows nothing and does not navigate.
                if (dataBean != null) {
                    // 处理特殊课程报名
                    handleSignUpCourse(dataBean, courseId);
                }
            } else {
                if (response.getErrorInfo() != null) {
                    ToastUtils.show(mContext, response.getErrorInfo());
                }
            }
        }
    }

    private void handleSignUpCourse(ClassModel.DataBean dataBean, final String courseId) {
        ToastUtils.show(mContext, "报名成功！班级=" + dataBean.getClassNun() + "学号="+ dataBean.getClassOrder());

        // 通知刷新我的课程
        FlagConstants.refreshMyCourse = true;

        // 跳转详情
        Handler handler = new Handler(mContext.getMainLooper());
        // The jump is posted to the main looper and runs about 1000 ms later, after the success
        // toast has appeared and the refresh flag has been set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user has left the screen: the fragment has no activity to start from.
                if (getActivity() == null) return;
                // Dismisses the dialog left open since confirm, then opens the detail screen for
                // the courseId captured when this runnable was posted.
                dialog.getDialog().dismiss();
                Intent intent = new Intent(mContext, MyCourseDetailActivity.class);
                Bundle bundle = MyCourseDetailActivity.getBundle(courseId, null);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, 1000);
    }

}
