/*
 * Loads exercise questions for a catalog and uploads the user's answers. getExerciseId sends one
 * request keyed by catalogId, and showExerciseIdBody joins the returned ids into a comma-separated
 * string. getExerciseById then fetches those questions, and saveData copies them into mQuestions
 * for afterGetExercise to hand to the pager. Each request builds its own HttpPresenter, pairing
 * one request class with one view-impl class, and results return through the show*Body callbacks
 * here. showDialog and exerciseType are written when a request starts and read when its response
 * arrives, so starting another request first changes how the earlier response is handled.
 * mExerciseHandler runs the timer-text refresh and the dialog hide on the looper of the thread
 * that builds the activity.
 */
package com.dortevio.youxuepailive.view.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.youxuepailive.model.ExerciseByIdModel;
import com.dortevio.youxuepailive.model.ExerciseIdModel;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.model.UploadExerciseModel;
import com.dortevio.youxuepailive.present.interfaces.GetExerciseByIdViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetExerciseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.UploadExerciseViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.utils.examtool.AnswerData;
import com.dortevio.youxuepailive.view.viewinterface.OnReQuestExerciseSuccesfulListener;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 做题基类Activity，不是正规Activity
 */
public class BaseExerciseActivity extends AbsBaseActivity implements OnReQuestExerciseSuccesfulListener,
        ViewInterfaces.GetReviewExercise_In, ViewInterfaces.GetExerciseByIds_In, ViewInterfaces.UploadExercise_In, ViewInterfaces.GetExerciseId_In {
    //计时
    protected int timerSecond = 0;
    protected ExercisePagerView mViewPager;
    protected TextView timerText;
    protected TextView indexText;
    protected Button preBt;
    protected Button nextBt;
    protected Button commitBt;

    //存做题详情
    protected ArrayList<ReviewExercisesModel.Questions> mQuestions = new ArrayList<>();
    /**
     * Values accepted as the type argument of getExerciseId; a response received while
     * exerciseType is TYPE_ALL matches neither branch of showExerciseIdBody, so no follow-up
     * request or callback happens.
     */
    protected final int TYPE_INTERACT = 2;
    protected final int TYPE_AFTER_CLASS = 1;
    protected final int TYPE_ALL = 3;
    //记录当前请求的类型
    protected int exerciseType = TYPE_ALL;
    //记录是否显示加载框
    protected boolean showDialog = true;
    /**
     * Set by each uploadExerciseDetail call and read again in showUploadExerciseBody, deciding
     * whether the success and failure toasts appear.
     */
    private boolean showUploadTis = false;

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

    @Override
    public void onGetExerciseSucceseful() {

    }

    @Override
    public void onGetExerciseFail() {

    }

    @Override
    public void showExerciseByIdsBody(ExerciseByIdModel bean) {
        // Replaces mQuestions with the fetched questions, then notifies the subclass even when
        // nothing was kept; any pending hide is removed first so only one hide fires, 500 ms
        // later.
        Log.v("LEM", "showExerciseByIdsBody=" + System.currentTimeMillis());
        saveData(bean);
        if (showDialog) {
            mExerciseHandler.removeMessages(MSG_HIDE_PROGRESS);
            mExerciseHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 500);
        }
        onGetExerciseSucceseful();
    }

    @Override
    public void showReviewExerciseBody(ReviewExercisesModel bean) {
        Log.v("LEM", "showReviewExerciseBody");
        // Same flow as showExerciseByIdsBody, but the questions are flattened from every Data
        // group of the review response.
        saveData(bean);
        if (showDialog) {
            mExerciseHandler.removeMessages(MSG_HIDE_PROGRESS);
            mExerciseHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 500);
        }
        onGetExerciseSucceseful();
    }

    //上传数据返回结果
    @Override
    public void showUploadExerciseBody(UploadExerciseModel bean) {
        Log.v("LEM", "showUploadExerciseBody");
        // A null response counts as a failure; only errorCode 0 is success.
        if (bean != null && bean.getErrorCode() == 0) {
            if (showUploadTis) {
                Toast.makeText(this, "上传成功~", Toast.LENGTH_SHORT).show();
            }
            // On success, the dialog is hidden at once, not after the 500 ms used elsewhere.
            mExerciseHandler.removeMessages(MSG_HIDE_PROGRESS);
            //立即隐藏加载框
            mExerciseHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 0);
            aferUploadSucceful();
        } else {
            // Re-enables the commit button so the user can submit again after a failed upload.
            if (commitBt != null) {
                commitBt.setClickable(true);
            }
            if (showUploadTis) {
                Toast.makeText(this, "上传失败~", Toast.LENGTH_SHORT).show();
            }
            mExerciseHandler.removeMessages(MSG_HIDE_PROGRESS);
            //延时500毫秒隐藏加载框
            mExerciseHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 500);
        }
    }

    @Override
    public void showExerciseIdBody(ExerciseIdModel bean) {
        // Which list is read depends on the type stored by the getExerciseId call that started
        // this chain.
        if (exerciseType == TYPE_AFTER_CLASS) {//课后

            if (bean != null && bean.getCode() == 1 && bean.getData() != null && bean.getData().getKeHou() != null && bean.getData().getKeHou().size() > 0) {
                // Example: KeHou items with ids 12 and 15 give "12,15"; null items are skipped, so
                // if every item is null the string stays empty and the fail path runs.
                String ids = "";
                for (int i = 0; i < bean.getData().getKeHou().size(); i++) {
                    ExerciseIdModel.KeHou item = bean.getData().getKeHou().get(i);
                    if (item != null) {
                        if (ids.equals(""))
                            ids = "" + item.getId();
                        else
                            ids = ids + "," + item.getId();
                    }
                }
                // Unlike the interactive branch below, the dialog is hidden here whether or not it
                // was shown.
                if (TextUtils.isEmpty(ids)) {
                    onGetExerciseFail();
                    hideLoadDialog();
                } else {
                    getExerciseById(ids, showDialog);
                }
            } else {
                onGetExerciseFail();
                hideLoadDialog();
            }
        } else if (exerciseType == TYPE_INTERACT) {//互动
            if (bean != null && bean.getCode() == 1 && bean.getData() != null && bean.getData().getHuDong() != null && bean.getData().getHuDong().size() > 0) {
                // Each HuDong item carries its own id list, and all of them are flattened into one
                // string; items holding ids [3,4] and [7] give "3,4,7".
                String ids = "";
                for (int i = 0; i < bean.getData().getHuDong().size(); i++) {
                    ExerciseIdModel.HuDong item = bean.getData().getHuDong().get(i);
                    if (item != null) {
                        Log.v("LEM", "item.getIds().size()=" + item.getIds().size());
                        for (int j = 0; j < item.getIds().size(); j++) {
                            if (ids.equals("")) {
                                ids = "" + item.getIds().get(j).getId();
                            } else
                                ids = ids + "," + item.getIds().get(j).getId();
                        }
                    }
                }
                if (TextUtils.isEmpty(ids)) {
                    onGetExerciseFail();
                    if (showDialog)
                        hideLoadDialog();
                } else {
                    // The current showDialog is passed on, so the question request keeps the
                    // dialog choice made by the id request.
                    getExerciseById(ids, showDialog);
                }
            } else {
                onGetExerciseFail();
                if (showDialog)
                    hideLoadDialog();
            }
        }
    }

    //提交答题成功
    protected void aferUploadSucceful() {

    }

    //请求练习题成功，可以多种练习题类型显示需要区别出来
    protected void afterGetExercise(final long courseId, final long cataId, final String classId) {
        // Stores the timer value and queues MSG_TIMER_SECOND so the TextView is updated by
        // mExerciseHandler; removing the pending message first keeps at most one refresh queued.
        mViewPager.setOnDoExerciseListener(new ExercisePagerView.OnDoExerciseListener() {

            @Override
            public void onTimerTrigger(int second) {
                timerSecond = second;
                mExerciseHandler.removeMessages(MSG_TIMER_SECOND);
                mExerciseHandler.sendEmptyMessage(MSG_TIMER_SECOND);
            }


            @Override
            public void onDownloadedResoure() {

            }

            @Override
            public void onSelectItem(int index, int total) {
                // The zero-based index is shown one-based, so index 0 of 10 reads "1 / 10"; an
                // index at or past total leaves the text as it is.
                if (index < total)
                    indexText.setText((index + 1) + " / " + total);
            }
        });
        mViewPager.setData(mQuestions, cataId, courseId, classId, 0);

    }

    //刷新计时
    protected final int MSG_TIMER_SECOND = 1;
    protected final int MSG_HIDE_PROGRESS = 2;

    /**
     * timerSecond is in seconds, and it is multiplied by 1000 because converLongTimeToStr is given
     * milliseconds.
     */
    protected Handler mExerciseHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case MSG_TIMER_SECOND:
                    timerText.setText(ExercisePagerView.converLongTimeToStr(timerSecond * 1000));
                    break;
                case MSG_HIDE_PROGRESS:
                    hideLoadDialog();
                    break;
            }
        }
    };

    //发起获取 练习 id请求  type =1 就是课后练习    2 是互动练习  3不区分类型
    protected void getExerciseId(boolean showDialog, long catalogId, int type) {
        // Both fields are read later by showExerciseIdBody, so they must be set before the request
        // is sent.
        this.showDialog = showDialog;
        exerciseType = type;
        String[] REQUESTS_ID = {Requests.ExerciseId.class.getName()};
        String[] VIEWS_ID = {GetExerciseViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("catalogId", catalogId + "");
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(BaseExerciseActivity.this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, BaseExerciseActivity.this, BaseExerciseActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
        if (showDialog)
            showLoadDialog("正在加载网络数据，请稍候~");
    }

    //课后练习
    protected void getAfterClassExerciseId(long catalogId) {
        // Only the after-class variant and getInteractExerciseIdShowDialog show the load dialog;
        // getInteractExerciseId loads silently.
        getExerciseId(true, catalogId, TYPE_AFTER_CLASS);
    }

    //互动练习
    protected void getInteractExerciseId(long catalogId) {
        getExerciseId(false, catalogId, TYPE_INTERACT);
    }

    //互动练习，显示加载框
    protected void getInteractExerciseIdShowDialog(long catalogId) {
        getExerciseId(true, catalogId, TYPE_INTERACT);
    }

    /**
     * @param ids        请求id
     * @param showdialog 是否显示加载框
     */
    protected void getExerciseById(String ids, boolean showdialog) {
        // An empty id string returns before showDialog is changed or any request is sent.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        showDialog = showdialog;
        String[] REQUESTS_ID = {Requests.ExerciseByIds.class.getName()};
        String[] VIEWS_ID = {GetExerciseByIdViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("ids", ids);

        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(BaseExerciseActivity.this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, BaseExerciseActivity.this, BaseExerciseActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
        if (showdialog)
            showLoadDialog("正在加载网络数据，请稍候~");
    }

    protected void saveData(ReviewExercisesModel bean) {
        // The list is cleared first, so a null or failed response leaves mQuestions empty, not
        // holding stale questions.
        mQuestions.clear();
        // The code is compared in its string form with "1", so only a code whose text is exactly
        // "1" counts as success.
        if (bean != null && "1".equals("" + bean.getCode()) && bean.getData() != null) {

            for (int i = 0; i < bean.getData().size(); i++) {
                ReviewExercisesModel.Data data = bean.getData().get(i);

                if (data != null && data.getQuestions() != null) {
                    for (int j = 0; j < data.getQuestions().size(); j++) {
                        ReviewExercisesModel.Questions video = data.getQuestions().get(j);

                        mQuestions.add(video);
                    }
                }
            }
        }
    }

    protected void saveData(ExerciseByIdModel bean) {
        mQuestions.clear();
        // Same success rule as the review variant, applied to status; null entries are skipped
        // here.
        if (bean != null && "1".equals("" + bean.getStatus()) && bean.getValue() != null) {

            for (int i = 0; i < bean.getValue().size(); i++) {
                ReviewExercisesModel.Questions data = bean.getValue().get(i);

                if (data != null) {
                    mQuestions.add(data);
                }
            }
        }
    }

    /**
     * Despite the name, this returns true only when the pager exists and reports nothing done yet;
     * with no pager it returns false.
     */
    protected boolean hadAlreadyDoExercise() {//是否没做过题
        if (mViewPager != null && !mViewPager.isAlreadyDo()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True as soon as one answer has an empty optTime; false when the pager or the answer list is
     * null, or when every answer has a time.
     */
    protected boolean isNotDoneAllExercise() {
        if (mViewPager != null) {
            ArrayList<AnswerData> answers = mViewPager.getUsrAnswer();
            if (answers != null) {
                for (int i = 0; i < answers.size(); i++) {

                    if (TextUtils.isEmpty(answers.get(i).getOptTime())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    protected void uploadExerciseDetail(boolean showtis) {
        showUploadTis = showtis;
        // If nothing has been answered, the commit button is re-enabled and no request is sent;
        // the toast appears only when showtis is true.
        if (hadAlreadyDoExercise()) {//是没做过题
            commitBt.setClickable(true);
            if (showtis) {
                Toast.makeText(
                        this,
                        "你还没有做题~", Toast.LENGTH_LONG).show();
            }
            return;
        }

        String[] REQUESTS_ID = {Requests.UploadExercise.class.getName()};
        String[] VIEWS_ID = {UploadExerciseViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<String, String>();
        // Copies showOrder from each question onto every answer with the same question id before
        // serializing; this is a nested scan over questions × answers.
        for (ReviewExercisesModel.Questions q : mQuestions) {
            for (AnswerData answerData : mViewPager.getUsrAnswer()) {
                if (q.getId() == answerData.getQuestionId()) {
                    answerData.showOrder = q.showOrder;
                }
            }
        }
        // The answers are sent as one JSON array string under answer_info.
        map1.put("answer_info", AnswerData.makeToJsonArray(mViewPager.getUsrAnswer()));
        Log.e("-------", AnswerData.makeToJsonArray(mViewPager.getUsrAnswer()));
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(BaseExerciseActivity.this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, null, maps, null), ViewImplFactory.get(VIEWS_ID, BaseExerciseActivity.this, BaseExerciseActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
        if (showtis)
            showLoadDialog("正在上传数据，请稍候~");

    }


}
