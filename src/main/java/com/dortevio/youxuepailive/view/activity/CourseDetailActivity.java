/*
 * Shows one course's details and lets the user sign up for it or open its study page. dataInit
 * reads the course id from the intent, builds three pager pages (introduction web page, outline
 * list, speaker web page) tied to a tab bar, then requests the detail. The response arrives in
 * showCourseDetailBody, which fills the header views, teacher list, pages and sign-up button
 * state. Tapping sign-up sends a second request whose result goes to showSignUpBody; success
 * disables the button and, after one second, closes this screen and opens MyCourseDetailActivity.
 * courseLiveAskLogic must exist before the detail response arrives, because setSignUpState calls
 * it.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.activity.LiveAskActivity;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.teachingvideo.widgets.live.CourseLiveAskLogic;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ClassModel;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.present.interfaces.GetCourseDetailViewImpl;
import com.dortevio.youxuepailive.present.interfaces.SignUpCourseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.adapter.CourseDetailTeacherAdapter;
import com.dortevio.youxuepailive.view.adapter.DefaultFragmentPageAdapter;
import com.dortevio.youxuepailive.view.constants.FlagConstants;
import com.dortevio.youxuepailive.view.constants.LiveConstants;
import com.dortevio.youxuepailive.view.fragment.CourseDetailOutlineFragment;
import com.dortevio.youxuepailive.view.fragment.WebViewFragment;
import com.dortevio.youxuepailive.view.recyclerview.LinearItemDecoration;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.youxuepailive.view.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

public class CourseDetailActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener, ViewInterfaces.GetCourseDetail_In, ViewInterfaces.SignUpCourse_In {

    private final String TAG = "dortevio." + CourseDetailActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_leftover)
    TextView tvLeftover;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.btn_sign_up)
    TextView btnSignUp;
    @BindView(R.id.btn_study)
    TextView btnStudy;
    @BindView(R.id.ask_question_tv)
    TextView mQuestionTv;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recycler_teacher)
    RecyclerView recyclerTeacher;
    @BindView(R.id.tab_indicator)
    TabLayout tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private List<Fragment> mList;
    private WebViewFragment mIntroductionFragment;
    private CourseDetailOutlineFragment mOutlineFragment;
    private WebViewFragment mSpeakerTeacherFramgent;

    private DefaultFragmentPageAdapter mAdapter;
    @BindString(R.string.course_detail_introduction)
    String mIntroductionStr;
    @BindString(R.string.course_detail_outline)
    String mOutlineStr;
    @BindString(R.string.course_detail_speaker_teacher)
    String mSpeakerTeacherStr;
    @BindString(R.string.course_detail_leftover)
    String course_detail_leftover;
    @BindString(R.string.course_detail_need_pay)
    String course_detail_need_pay;

    @BindColor(R.color.color_text_yellow)
    int color_text_yellow;

    private CourseDetailTeacherAdapter mTeacherAdapter;

    private String mCourseName;

    private String courseId = "";

    private String livecourseId = String.valueOf(-1);

    /**
     * Static, so one handler is shared by every instance of this activity; onDestroy clears all of
     * its pending posts.
     */
    private static Handler handler = new Handler();

    /**
     * Applies a successful detail response to the screen. The introduction page gets the detail's
     * idc URL, and the speaker page gets only the first teacher's introduce URL; with a null or
     * empty teacher list the speaker page's URL is left unchanged. The fragments are created in
     * dataInit, so this must not run before it.
     */
    private void handleGetCourseDetail(CourseDetailModel.DataBean data) {
        setCourseName(data.getName());
        setShowTime(data.getStart(), data.getEnd());
        setSurplusQuota(data.getSurplus(), data.getMaxNumber());
        setPrice(data.getPrice(),data.getRealprice());
        setRecyclerTeacher(data.getTeachers());
        setSignUpState(data);

        Log.v("LEM","handleGetCourseDetail data.getIdcUrl()="+data.getIdcUrl());

        mIntroductionFragment.setCurrentUrl(data.getIdcUrl());
        if(data.getTeachers()!=null && !data.getTeachers().isEmpty()) {
            String teacherUrl =data.getTeachers().get(0).getIntroduceUrl();
            Log.v("LEM","handleGetCourseDetail teacherUrl="+teacherUrl);
            mSpeakerTeacherFramgent.setCurrentUrl(teacherUrl);
        }
        mOutlineFragment.setData(data.getOutlines());
    }

    /**
     * Chooses the bottom buttons. If the user has already applied, only the sign-up button is
     * hidden and the ask logic refreshes; the study and question views keep whatever visibility
     * they had. Otherwise study and question are hidden, and the sign-up button's text and enabled
     * state follow the enrolment flag.
     */
    private void setSignUpState(CourseDetailModel.DataBean data) {
        if (data.isbCoseApplyFlag()) {
            btnSignUp.setVisibility(View.GONE);
            courseLiveAskLogic.refresh();
        } else {
            btnSignUp.setVisibility(View.VISIBLE);
            btnStudy.setVisibility(View.GONE);
            mQuestionTv.setVisibility(View.GONE);
            int flag = data.getFlag();
            switch (flag) {
                case LiveConstants.STATUS_ZHAOSHENG_NOT:
                    btnSignUp.setText(R.string.course_detail_sign_up_disable);
                    btnSignUp.setEnabled(false);
                    break;
                case LiveConstants.STATUS_ZHAOSHENG_ING:
                    btnSignUp.setText(R.string.course_detail_sign_up);
                    btnSignUp.setEnabled(true);
                    break;
                // When the course is full, a normal user gets a disabled "full" button, while any
                // other user type can still sign up.
                case LiveConstants.STATUS_ZHAOSHENG_FULL:
                    if (data.getUserType() == LiveConstants.USERTYPE_NORMAL) {
                        btnSignUp.setText(R.string.course_detail_sign_up_full);
                        btnSignUp.setEnabled(false);
                    } else {
                        btnSignUp.setText(R.string.course_detail_sign_up);
                        btnSignUp.setEnabled(true);
                    }
                    break;
                case LiveConstants.STATUS_ZHAOSHENG_CLOSED:
                    btnSignUp.setText(R.string.course_detail_sign_up_closed);
                    btnSignUp.setEnabled(false);
                    break;
                // An unrecognised flag leaves the button's text and enabled state as they already
                // were.
                default:
                    break;
            }
        }

    }

    /**
     * The name is kept in mCourseName and shown on at most two lines, cut with an ellipsis at the
     * end.
     */
    private void setCourseName(String courseName) {
        mCourseName = courseName;
        tvCourseName.setText(courseName);
        tvCourseName.setEllipsize(TextUtils.TruncateAt.END);
        tvCourseName.setMaxLines(2);
    }

    /**
     * Shows the teachers in a horizontal list with 15 dp spacing; the adapter is rebuilt from the
     * given list on each call.
     */
    private void setRecyclerTeacher(List<CourseDetailModel.DataBean.TeachersBean> teachers) {
        mTeacherAdapter = new CourseDetailTeacherAdapter(this, teachers, R.layout.item_teacher);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerTeacher.setLayoutManager(manager);
        recyclerTeacher.addItemDecoration(new LinearItemDecoration(DipUtil.dp2px(15)));
        recyclerTeacher.setAdapter(mTeacherAdapter);
        mTeacherAdapter.notifyDataSetChanged();
    }


    /**
     * Shows only the part of each timestamp before its first space, joined by "至". If either value
     * is null or empty, the text view keeps its previous text.
     */
    private void setShowTime(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }
        String[] arrayStart = start.split(" ");
        String[] arrayEnd = end.split(" ");
        if (arrayStart == null || arrayEnd == null) {
            return;
        }
        String startDate = arrayStart[0];
        String endDate = arrayEnd[0];
        tvShowTime.setText(startDate + "  至  " + endDate);
    }

    /**
     * The label is built from realprice alone, e.g. 99 gives "99元", drawn in the yellow colour at
     * font size 32.
     */
    private void setPrice(int price,int realprice) {
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append("").append(realprice + "元").setFontSize(32, true).setForegroundColor(color_text_yellow).create();
        tvPrice.setText(spannableStringBuilder);

    }

    /**
     * The number shown is maxNumber minus surplus, e.g. maxNumber 50 and surplus 12 give "38人",
     * styled like the price.
     */
    private void setSurplusQuota(int surplus, int maxNumber) {
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append("").append((maxNumber - surplus) + "人")
                .setFontSize(32, true).setForegroundColor(color_text_yellow).create();
        tvLeftover.setText(spannableStringBuilder);

    }

    /**
     * Builds the extras this activity expects; the "courseId" key must match the one getParam
     * reads.
     */
    public static Bundle getBundle(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        return bundle;
    }

    /**
     * Without extras, courseId stays "", and that empty id is then sent in both requests.
     */
    private void getParam() {
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            courseId = bundle.getString("courseId");
            Log.v(TAG, "courseId = " + courseId);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_course_detail;
    }

    /**
     * Each resource lookup first lets AutoSize adjust the global density, so sizes follow its
     * screen adaptation.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    /**
     * Relies on the ButterKnife-bound views, since it sets the title and wires the pager and tabs.
     * The fragment list order (introduction, outline, speaker) must match the titles array,
     * because getPageTitle indexes that array by page position. Only the outline fragment receives
     * the course id.
     */
    @Override
    void dataInit() {
        getParam();
        courseLiveAskLogic = new CourseLiveAskLogic(this);
        tvTitle.setText(R.string.course_detail_title);
        mList = new ArrayList<>();
        mIntroductionFragment = WebViewFragment.newInstance(null);
        Bundle b = new Bundle();
        b.putString("courseId", courseId);
        mOutlineFragment = CourseDetailOutlineFragment.newInstance(b);
        mSpeakerTeacherFramgent = WebViewFragment.newInstance(null);
        mList.add(mIntroductionFragment);
        mList.add(mOutlineFragment);
        mList.add(mSpeakerTeacherFramgent);
        mAdapter = new DefaultFragmentPageAdapter(getSupportFragmentManager(), mList) {
            private String[] mTitles = new String[]{
                    mIntroductionStr, mOutlineStr, mSpeakerTeacherStr
            };

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        // With three pages, a limit of 3 keeps every page within the retained range, so none is
        // dropped when the user switches tabs.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setAdapter(mAdapter);
        vpContent.addOnPageChangeListener(this);
        tabIndicator.setupWithViewPager(vpContent);
        tabIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Sent last, so courseLiveAskLogic and the fragments already exist when the response is
        // handled.
        requestHttpGetCourseDetail();
    }

    @Override
    void viewInit() {

    }

    @Override
    void eventInit() {
        // Selecting a tab moves the pager to that tab's page.
        tabIndicator.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContent));
    }

    /**
     * The question screen is opened with the ask logic's newCourseId rather than this screen's
     * courseId. Both study buttons open MyCourseDetailActivity with courseId.
     */
    @OnClick({R.id.btn_sign_up, R.id.btn_study, R.id.btn_big_study, R.id.btn_back, R.id.ask_question_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_question_tv:
                LiveAskActivity.StartActivity(this, courseLiveAskLogic.newCourseId);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sign_up:
                requestHttpSignUpCourse();
                break;
            case R.id.btn_study:
            case R.id.btn_big_study:
                Intent intent = new Intent(this, MyCourseDetailActivity.class);
                intent.putExtras(MyCourseDetailActivity.getBundle(courseId,null));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hides the loading dialog first in every case. An error code of 0 with data fills the screen,
     * and 0 with null data shows a generic data-error toast. A non-zero code shows the server's
     * message only if one is given, and a null model does nothing more.
     */
    @Override
    public void showCourseDetailBody(CourseDetailModel model) {
        hideLoadDialog();
        if (model != null) {
            if (model.getErrorCode() == 0) {
                CourseDetailModel.DataBean data = model.getData();
                if (data != null) {
                    handleGetCourseDetail(data);
                } else {
                    ToastUtils.showDataError(this);
                }
            } else {
                if (model.getErrorInfo() != null) {
                    ToastUtils.show(this, model.getErrorInfo());
                }
            }

        }
    }

    /**
     * Same checks as the detail callback, except that a success with null data gives no feedback
     * at all.
     */
    @Override
    public void showSignUpBody(ClassModel model) {
        hideLoadDialog();
        if (model != null) {
            if (model.getErrorCode() == 0) {
                ClassModel.DataBean data = model.getData();
                if (data != null) {
                    handleSignUpCourse(data);
                }
            } else {
                if (model.getErrorInfo() != null) {
                    ToastUtils.show(this, model.getErrorInfo());
                }
            }

        }
    }


    /**
     * Each call builds a fresh presenter. Its request ids, view ids and parameter maps are
     * parallel one-element arrays matched by index. The activity is passed as the view, so the
     * result is handled in showCourseDetailBody.
     */
    private void requestHttpGetCourseDetail() {
        showLoadDialog("疯狂加载中...");
        String[] REQUESTS_ID = {Requests.CourseDetail.class.getName()};
        String[] VIEWS_ID = {GetCourseDetailViewImpl.class.getName()};
        HashMap[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("userId", UserUtil.getUserId(this));
        map1.put("courseId", "" + courseId);
        map1.put("pageNo", "1");
        map1.put("pageSize", "20");
        map1.put("machineno", HardwareUtil.getProductID());

        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<MvpView>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps),
                ViewImplFactory.get(VIEWS_ID, this, CourseDetailActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();

    }

    /**
     * Built the same way as the detail request, but also sends the user's real name; the result is
     * handled in showSignUpBody. The loading dialog stays up until that callback hides it.
     */
    private void requestHttpSignUpCourse() {
        showLoadDialog("疯狂加载中...");
        String[] REQUESTS_ID = {Requests.SignUp.class.getName()};
        String[] VIEWS_ID = {SignUpCourseViewImpl.class.getName()};
        HashMap[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("userId", UserUtil.getUserId());
        map1.put("userName", UserUtil.getRealName());
        map1.put("courseId", "" + courseId);
        map1.put("machineno", HardwareUtil.getProductID());
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<MvpView>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps),
                ViewImplFactory.get(VIEWS_ID, this, CourseDetailActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();

    }

    /**
     * Disabling the button stops a second sign-up tap during the one-second delay. The static
     * FlagConstants.refreshMyCourse is set to true for other code to read. The delayed task then
     * finishes this screen and opens MyCourseDetailActivity for the same courseId.
     */
    private void handleSignUpCourse(ClassModel.DataBean data) {
        ToastUtils.show(this, "报名成功！班级=" + data.getClassNun() + "学号=" + data.getClassOrder());
        FlagConstants.refreshMyCourse = true;
        btnSignUp.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Intent intent = new Intent(CourseDetailActivity.this, MyCourseDetailActivity.class);
                Bundle bundle = MyCourseDetailActivity.getBundle(courseId,null);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        },1000);
    }

    /**
     * Created in dataInit. It is refreshed when the user has already applied, and it supplies the
     * course id for the question screen.
     */
    private CourseLiveAskLogic courseLiveAskLogic;

    /**
     * Removing every pending callback stops the delayed navigation from running after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public String getCourseId() {
        return courseId;
    }
}
