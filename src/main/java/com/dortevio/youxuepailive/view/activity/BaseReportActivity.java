/*
 * Requests an exercise report for a course and catalog, stores the response in mReportModel, and
 * tells subclasses through onGetReportSucceseful. The static initExerciseItem lays report records
 * into a parent as numbered right or wrong cells, LINE_COUNT to a row, and forwards cell clicks as
 * zero-based indexes.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.teachingvideo.utils.AutoSizeUtil;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.HardwareUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ExerciseReportModel;
import com.dortevio.youxuepailive.present.interfaces.GetExerciseReportViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.viewinterface.OnRequestReportSuccesfulListener;

import java.util.HashMap;
import java.util.List;

public class BaseReportActivity extends AbsBaseActivity implements OnRequestReportSuccesfulListener, ViewInterfaces.ExerciseReport_In {
    /**
     * Receives the zero-based position of the tapped cell in the records list.
     */
    public interface OnReportExerciseItemClickListener {
        void onClick(int index);
    }

    @Override
    void viewInit() {

    }

    @Override
    void dataInit() {

    }

    @Override
    void eventInit() {

    }

    @Override
    int getLayoutID() {
        return 0;
    }

    //每行8个练习单元
    protected static final int LINE_COUNT = 8;
    protected ExerciseReportModel mReportModel;

    /**
     * @param mRecords  练习列表，对于数据（练习总数，以及做对还是错）
     * @param parent    做题列表容器
     * @param ls        做题列表点击事件
     */
    public static void initExerciseItem(Context context, LinearLayout parent, List<ExerciseReportModel.Records> mRecords, final OnReportExerciseItemClickListener ls) {
        // Rows are size / 8 + 1; 17 records give 3 rows, and 8 records give 2 rows with the second
        // left empty. Zero records still add one empty row.
        int count = mRecords.size() / LINE_COUNT + 1;
        for (int i = 0; i < count; i++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.LEFT);
            parent.addView(line);
        }
        for (int i = 0; i < mRecords.size(); i++) {
            final ExerciseReportModel.Records records = mRecords.get(i);

            TextView button = new TextView(context);
            // The label is one-based, while the tag keeps the zero-based index for the click
            // listener.
            button.setText("" + (i + 1));
            button.setTag(i);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // A flag of 0 gets the wrong background; every other value gets the right one.
            if (records.getFlag() == 0)//做错了
                button.setBackgroundResource(R.drawable.wrong);
            else
                button.setBackgroundResource(R.drawable.right);
            // Row index is i / 8, so i = 9 goes to row 1. Rows are found by position among all of
            // parent's children, so cells go into the rows just added only when parent starts with
            // no children.
            int ratio = i / LINE_COUNT;
            if (ratio < parent.getChildCount()) {
                LinearLayout child = (LinearLayout) parent.getChildAt(ratio);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every cell except the first in its row gets a left gap, and every row after the
                // first gets a top margin of 10 px.
                if (i % LINE_COUNT != 0)
                    lp.leftMargin = AutoSizeUtil.getPxAutoSize(context, DipUtil.dp2px(5));
                if (ratio > 0) {
                    lp.topMargin = 10;
                }

                RelativeLayout mum = new RelativeLayout(context);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mum.addView(button, lp1);

                child.addView(mum, lp);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer index = (Integer) view.getTag();
                    if (ls != null)
                        ls.onClick(index);
                }
            });
        }
    }

    @Override
    public void onGetReportSucceseful() {

    }

    @Override
    public void showExerciseReportBody(ExerciseReportModel bean) {
        // Hides the dialog and stores the response as given, even if it is null, before notifying
        // the subclass.
        hideLoadDialog();
        mReportModel = bean;
        onGetReportSucceseful();
    }

    //请求报告
    protected void getExerciseReport(long courseId, long cataId) {
        String[] REQUESTS_ID = {Requests.ExerciseReport.class.getName()};
        String[] VIEWS_ID = {GetExerciseReportViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<String, String>();
        // Sends the user id, the course id, the catalog id under the key classHoseId, and the
        // product id as machineno; the dialog is always shown.
        map1.put("userId", UserUtil.getUserId(this) + "");
        map1.put("courseId", courseId + "");
        map1.put("classHoseId", cataId + "");
        map1.put("machineno", HardwareUtil.getProductID());
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(BaseReportActivity.this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, BaseReportActivity.this, BaseReportActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
        showLoadDialog("正在加载网络数据，请稍候~");
    }
}
