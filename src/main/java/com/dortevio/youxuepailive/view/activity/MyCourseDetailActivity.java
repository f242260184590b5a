/*
 * Shows a course the user has enrolled in as two pages, an outline and a class list, in a
 * NoScrollViewPager switched by two radio buttons. dataInit reads courseId and an optional course
 * detail object from the intent extras. If the detail object is present the pages are built
 * immediately; otherwise the detail is fetched from the server and the pages are built in
 * showCourseDetailBody. Either way, handleGetCourseDetail is the single place that creates both
 * fragments, attaches the adapter, sets the title and checks the outline button.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dortevio.youxuepailive.view.adapter.DefaultFragmentPageAdapter;
import com.dortevio.youxuepailive.view.fragment.MyClassFragment;
import com.dortevio.youxuepailive.view.fragment.MyOutlineFragment;
import com.dortevio.youxuepailive.view.utils.ToastUtils;
import com.dortevio.youxuepailive.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课程-》大纲界面
 */
public class MyCourseDetailActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener,ViewInterfaces.GetCourseDetail_In{

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_outline)
    RadioButton btnOutline;
    @BindView(R.id.btn_my_class)
    RadioButton btnMyClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rg_parent)
    RadioGroup rgParent;
    @BindView(R.id.layout_titlebar)
    ConstraintLayout layoutTitlebar;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    private DefaultFragmentPageAdapter mAdapter;
    private List<Fragment> mList;
    private MyOutlineFragment mOutlineFragment;//大纲
    private MyClassFragment mClassFragment;//课程列表

    private final String TAG = "dortevio.MyCourseDetailActivity";

    /**
     * Course detail supplied by the caller; when null, dataInit fetches it from the server.
     */
    private CourseDetailModel.DataBean data;//数据
    private String courseId = "";

    /**
     * @param courseId 课程id
     * @param data 课程详情数据，可传可不传
     */
    public static Bundle getBundle(String courseId,CourseDetailModel.DataBean data){
        Bundle bundle = new Bundle();
        bundle.putString("courseId",courseId);
        bundle.putSerializable("data",data);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_my_course_detail;
    }

    @Override
    void viewInit() {

    }

    @Override
    void dataInit() {
        getParam();
        Log.v(TAG,"data is = " + data);
        if(data != null){
            handleGetCourseDetail(data);
        }else{
            requestHttpGetCourseDetail();
        }
    }

    /**
     * 读取传入的参数
     */
    private void getParam() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, courseId keeps its empty default and data stays null, so a request is
        // made with an empty course id.
        if(bundle != null){
            courseId = bundle.getString("courseId");
            data = (CourseDetailModel.DataBean)bundle.getSerializable("data");
        }
    }

    @Override
    void eventInit() {

    }

    @Override
    public void showCourseDetailBody(CourseDetailModel model) {
        hideLoadDialog();
        if (model != null) {
            if (model.getErrorCode() == 0) {
                CourseDetailModel.DataBean data = model.getData();
                Log.v(TAG,"data " + data);
                if (data != null) {
                    handleGetCourseDetail(data);
                } else {
                    ToastUtils.showDataError(this);
                }
            } else {
                if (model.getErrorInfo() != null) {
                    ToastUtils.show(this,model.getErrorInfo());
                }
            }
        }
    }

    /**
     * 获取用户已报名课程的详情
     */
    private void requestHttpGetCourseDetail(){
        // Unlike the list screen, the loading dialog here is shown before the request is built.
        showLoadDialog("疯狂加载中...");
        String [] REQUESTS_ID = {Requests.HaveApplyCourseDetail.class.getName()};
        String [] VIEWS_ID = {GetCourseDetailViewImpl.class.getName()};
        HashMap[] maps = new HashMap[1];
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("courseId",""+courseId);
        // Paging is fixed at the first page of 20 items, and the device product id is sent as
        // machineno.
        map.put("pageNo","1");
        map.put("pageSize","20");
        map.put("machineno", HardwareUtil.getProductID());

        maps[0] = map;

        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<MvpView>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps),ViewImplFactory.get(VIEWS_ID, this, this));
        mHttpPresenter.cancelAll();
        // The reply arrives through the GetCourseDetail_In callback, showCourseDetailBody.
        mHttpPresenter.performRequest();
    }

    /**
     * Page changes come only from these buttons. onPageSelected is empty, so the radio buttons are
     * not updated from the pager.
     */
    @OnClick({R.id.btn_back, R.id.btn_outline, R.id.btn_my_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_outline://大纲
                mViewPager.setCurrentItem(0);
                break;
            case R.id.btn_my_class://课程列表
                mViewPager.setCurrentItem(1);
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
     * Each call creates new fragments and a new adapter and registers this activity as a page
     * listener again.
     */
    private void handleGetCourseDetail(CourseDetailModel.DataBean data){
        Log.v(TAG,"handleGetCourseDetail, data = " + data);
        mList = new ArrayList<>();
        Bundle value = new Bundle();
        // Both fragments are created from the same bundle holding the detail object and courseId.
        value.putSerializable("data",data);
        value.putString("courseId",courseId);//将课程id传给大纲和课程列表

        mOutlineFragment = MyOutlineFragment.newInstance(value);
        mClassFragment = MyClassFragment.newInstance(value);

        mList.add(mOutlineFragment);
        mList.add(mClassFragment);
        mAdapter = new DefaultFragmentPageAdapter(getSupportFragmentManager(),mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mAdapter.notifyDataSetChanged();

        tvTitle.setText(data.getName());

        // The outline button is checked to match the outline fragment, the first entry in mList.
        btnOutline.setChecked(true);
    }

}
