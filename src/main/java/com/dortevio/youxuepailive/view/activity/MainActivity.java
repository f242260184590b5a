/*
 * Main screen that pages between an all-courses fragment and a my-courses fragment, keeping two
 * radio buttons in step with the current page. dataInit builds the fragment list, attaches the
 * adapter and registers this class as page listener. It then starts an upgrade check, shows a
 * registration or network-settings dialog depending on connectivity, and can open a course detail
 * page straight away from launch extras. The back key only exits when pressed twice within three
 * seconds.
 */
package com.dortevio.youxuepailive.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevio.service.upgrade.UpgradeUtils;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.present.constants.Constants;
import com.dortevio.youxuepailive.view.adapter.DefaultFragmentPageAdapter;
import com.dortevio.youxuepailive.view.fragment.AllCourseFragment;
import com.dortevio.youxuepailive.view.fragment.MyCourseFragment;
import com.dortevio.teachingvideo.utils.NetUtil;
import com.dortevio.youxuepailive.view.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 主页面
 */

public class MainActivity extends AbsBaseActivity  implements ViewPager.OnPageChangeListener{

    @BindView(R.id.main_all_course)
    RadioButton mainAllCourse;
    @BindView(R.id.main_my_course)
    RadioButton mainMyCourse;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    //当前页
    private int currentIndex = 0;
    private DefaultFragmentPageAdapter mAdapter;
    private List<Fragment> mList;
    /**
     * Holds the radio buttons in the same order as the fragments in mList (0 = all courses, 1 = my
     * courses). onPageSelected relies on this to map a page position to its button.
     */
    private RadioButton rbArray[];
    private AllCourseFragment mAllCourseFragment;
    private MyCourseFragment mMyCourseFragment;

    @Override
    int getLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * In debug builds only, the current user id is shown in a dedicated text view.
     */
    @Override
    void viewInit() {
        if (Constants.DEBUG) {
            TextView userid = (TextView) findViewById(R.id.debug_user_id_tv);
            userid.setText(UserUtil.getUserId());
        }
    }


    /**
     * Density adaptation is reapplied on every resources lookup, so layouts and strings fetched
     * through this activity use the adapted metrics.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    @Override
    void dataInit() {
        // The button order here must match the fragment order added below, or page selection would
        // check the wrong button.
        rbArray = new RadioButton[]{mainAllCourse,mainMyCourse};
        mList = new ArrayList<>();
        mAllCourseFragment = AllCourseFragment.newInstance(null);
        mMyCourseFragment = MyCourseFragment.newInstance(null);
        mList.add(mAllCourseFragment);
        mList.add(mMyCourseFragment);

        //适配器
        mAdapter = new DefaultFragmentPageAdapter(getSupportFragmentManager(),mList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // 升级
        UpgradeUtils.checkUpgrade(context);

        //有网络时检查用户注册状态，否则提示设置网络
        if (NetUtil.isNetConnect(this)){
            downloadUsr();
        }else{
            needNetWorkDialog();
        }

        // Runs after the pager is set up, so the main pages still exist underneath when the detail
        // page is closed.
        startCourseDetailActivity();
    }

    /**
     * 根据标志,跳转到课程详情页面
     */
    private void startCourseDetailActivity(){
        // Both extras are optional. If the flag is missing nothing is opened; if the flag is set
        // but courseId is absent, a null id is passed to CourseDetailActivity.getBundle.
        boolean isJumpToCourseDetailPage = getIntent().getBooleanExtra("isJumpToCourseDetailPage", false);
        if(isJumpToCourseDetailPage){
            String courseId = getIntent().getStringExtra("courseId");
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtras(CourseDetailActivity.getBundle(courseId));
            startActivity(intent);
        }
    }

    @Override
    void eventInit() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Unchecks the previously selected button before recording and checking the new one. For
     * example, a swipe from page 0 to page 1 unchecks rbArray[0], sets currentIndex to 1 and
     * checks rbArray[1].
     */
    @Override
    public void onPageSelected(int position) {
        rbArray[currentIndex].setChecked(false);
        currentIndex = position;
        rbArray[position].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each tab responds both to its radio button and to its background view (bg1, bg2). Changing
     * the page triggers onPageSelected, which updates the radio buttons.
     */
    @OnClick({R.id.main_all_course, R.id.bg1, R.id.main_my_course, R.id.bg2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg1:
            case R.id.main_all_course:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.bg2:
            case R.id.main_my_course:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 诺亚用户未注册时弹出用户对话框
     */
    private void downloadUsr() {
        boolean isRegister = UserUtil.isRegistered();
        // The dialog appears only for a user that isNoahUser reports and that is not yet
        // registered. Its cancel callback does nothing beyond closing.
        if (UserUtil.isNoahUser() && !isRegister){
            if (this instanceof Activity){
                MyDialog dialog = MyDialog.getNetDialogForUser(MainActivity.this);
                dialog.setOnClickCancel(new MyDialog.OnClickEnsure() {
                    @Override
                    public void onClickEnsure() {
                    }
                });
            }
        }
    }

    private void needNetWorkDialog() {
        NetUtil.startDialogNetSetting(this, R.string.net_message2);


    }

    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the hint.
     */
    private long backTime;
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // With backTime = 10000, a press at 12000 (gap 2000) exits, while a press at 14000 (gap
        // 4000) only shows the toast again.
        if(time - backTime < 3000){
            super.onBackPressed();
        }else{
            Toast toast = Toast.makeText(this, "再次按下返回退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT);
            toast.show();
        }
        // Updated on every press, including the toast case, so the three-second window is measured
        // from the most recent press.
        backTime = time;
    }
}
