/*
 * Plays a recorded lesson in a Tencent VOD player, replays the lesson's discussion messages in
 * step with playback, and opens interactive exercises when playback enters a question time range.
 * PlayNewVideo sends four requests. The address response and the media-info response both pass
 * through StartPlay, which starts playback only when the second of the two arrives and then marks
 * the exercise ranges on the seek bar. Message pages collect in mMsgList. The seek bar's progress
 * callback feeds the discussion fragment and detects exercise ranges, while player progress events
 * move the seek bar and close an exercise once its end time passes. The end-of-replay dialog and
 * the chapter picker both call onChapterChange, which resets the shared state and runs the load
 * sequence again.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.lidroid.xutils.util.LogUtils;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.primaryexam.PaperView;
import com.dortevio.teachingvideo.widgets.MySeekBar;
import com.dortevio.teachingvideo.widgets.NoahAlertDialog;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.ReplayAddrModel;
import com.dortevio.youxuepailive.model.ReplayMediaInfoModel;
import com.dortevio.youxuepailive.model.ReplayMsgList;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.present.interfaces.GetAllMsgListViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetMsgListViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetReplayAddrViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetReplayMediaInfoViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.utils.MsgList;
import com.dortevio.youxuepailive.view.adapter.DefaultFragmentPageAdapter;
import com.dortevio.youxuepailive.view.fragment.ChapterSelectFragment;
import com.dortevio.youxuepailive.view.fragment.ReviewDiscussFragment;
import com.dortevio.youxuepailive.view.utils.ToastUtils;
import com.dortevio.youxuepailive.view.utils.examtool.AnswerData;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView.ExerciseAnswer;
import com.dortevio.youxuepailive.view.widget.SubmitExerciseDialog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReplayActivity extends BaseExerciseActivity implements ITXLivePlayListener, ViewInterfaces.GetReplayAddr_In, ViewInterfaces.GetReplayInfo_In, ChapterSelectFragment.onChapterChangeListener, ViewInterfaces.GetReplayMsgList_In, ViewInterfaces.GetAllReplayMsgList_In {
    private static final String TAG = "ActivityReplay";
    private TXVodPlayer mTxlpPlayer;
    private TXCloudVideoView txvvPlayerView;
    private TextView tvCur, tvTotal;
    /**
     * Custom seek bar whose max and progress are in seconds of playback; the player's progress
     * events set it, and user drags seek the player to its value.
     */
    private MySeekBar sbProgress;
    private RelativeLayout mControlBar;
    private String videoUrl;
    /**
     * File code of the lesson being played; it is sent as the address request's filecode and
     * matched against chapter file codes at playback end.
     */
    private String videoCode;
    /**
     * False until the first message page after a (re)load arrives; that first page clears mMsgList
     * so messages from the previous chapter are dropped.
     */
    private boolean mIsGetMsg = false;
    private String mCataName;
    private ImageButton modeChangeBt, pauseOrPlayBt, backBt;
    private LinearLayout msgContainer;
    private RelativeLayout loadAnim;
    /**
     * Counts address and media-info responses: 0 before either, 1 after the first. StartPlay acts
     * only when a response arrives while it is already 1, and onChapterChange resets it to 0.
     */
    private int mRequesSucessTime = 0;
    private long mCataId;
    private long mCourseId;
    private TextView titleText;
    private RelativeLayout exerciseParent;
    private TextView exerciseTitle;
    /**
     * Questions picked from mQuestions for the exercise range now shown, in the order their ids
     * appear in that range's subject id list.
     */
    protected ArrayList<ReviewExercisesModel.Questions> cutExercise = new ArrayList<>();
    /**
     * True while an exercise range is active; it stops the seek bar from re-detecting ranges until
     * dismissExerise or a failed showEexerse clears it.
     */
    private boolean isInExesice = false;
    private boolean showExerciseNow = false;

    /**
     * Posted one second after an answer is submitted: it skips playback past the rest of the
     * exercise range. Example: startLiveTime 1000, range end 1200, bar at 150 gives 1200-1000-150
     * = 50, which is at least 1, so the player seeks to 200.
     */
    Runnable jumpExerise = new Runnable() {

        @Override
        public void run() {
            long startLiveTime = mMediaInfo == null ? 0 : mMediaInfo.getStartLiveTime();
            if (mTxlpPlayer != null && mCurrentExeciseInfo != null && ((mCurrentExeciseInfo.getEndTime() - startLiveTime) - sbProgress.getProgress()) >= 1) {
                int seekTime = (int) ((mCurrentExeciseInfo.getEndTime()) - mMediaInfo.getStartLiveTime());
                Log.e("------", seekTime + "##" + sbProgress.getProgress());
                mTxlpPlayer.seek(seekTime);
            }
        }
    };
    /**
     * Range of the exercise shown now; jumpExerise and the progress event read its end time, and
     * dismissExerise sets it back to null.
     */
    ReplayMediaInfoModel.ExeciseInfo mCurrentExeciseInfo = null;

    /**
     * Status value written onto the chapter entry being played, before the chapter list is handed
     * to ChapterSelectFragment.
     */
    public static final int REPLAY_ING = 0x800;

    /**
     * Media info for the current chapter; its start live time turns seek bar seconds into the
     * absolute time used by messages and exercise ranges.
     */
    ReplayMediaInfoModel.Data mMediaInfo;

    /**
     * Holds every discussion message fetched for the chapter, so the seek bar can query messages
     * before or up to a given time.
     */
    MsgList mMsgList = new MsgList();
    private ReviewDiscussFragment mDiscussFragment;
    @BindView(R.id.tab_indicator)
    TabLayout tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private List<Fragment> mList;
    private DefaultFragmentPageAdapter mAdapter;

    @BindString(R.string.discuss_title)
    String mDiscussStr;

    /**
     * Main-thread handler that runs the delayed control-bar hide and the post-submit seek.
     */
    private Handler mHandler = new Handler();

    /*
     * 一段时间后自动隐藏控制条
     */
    private Runnable showControlBarRunable = new Runnable() {

        @Override
        public void run() {
            showControlBar(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during playback; finish clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_replay;
    }

    @Override
    void viewInit() {
        initView();
        // Previous and next only move the exercise pager when it exists, so a layout without the
        // pager does not crash.
        preBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (mViewPager != null) {
                    mViewPager.preExercise();
                }
            }
        });
        nextBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (mViewPager != null) {
                    mViewPager.nextExercise();
                }
            }
        });
        commitBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // When questions are unanswered, a confirm dialog is shown first; either way of
                // submitting disables the commit button so an answer set is sent only once.
                if (isNotDoneAllExercise()) {
                    SubmitExerciseDialog dialog = new SubmitExerciseDialog(ReplayActivity.this);
                    dialog.setListener(new SubmitExerciseDialog.OnSubmitExerciseListener() {
                        @Override
                        public void confirm(SubmitExerciseDialog dialog) {
                            dialog.getDialog().dismiss();
                            doneExercise();
                            commitBt.setClickable(false);
                        }

                        @Override
                        public void cancel(SubmitExerciseDialog dialog) {
                            dialog.getDialog().dismiss();
                        }
                    });
                    dialog.getDialog().show();
                } else {
                    doneExercise();
                    commitBt.setClickable(false);
                }
            }
        });
    }

    @Override
    void dataInit() {
        if (getIntent().getExtras() != null) {
            videoCode = getIntent().getExtras().getString("videocode", null);
            mCataId = getIntent().getExtras().getLong("cataId", 0);
            mCourseId = getIntent().getExtras().getLong("courseId", 0);
            mCataName = getIntent().getExtras().getString("cataName", null);
        }
        if (!TextUtils.isEmpty(videoCode)) {
            // With no video code mTxlpPlayer stays null; the player callbacks and buttons check
            // for null for this reason.
            mTxlpPlayer = new TXVodPlayer(this);
            mTxlpPlayer.setPlayerView(txvvPlayerView);
            mTxlpPlayer.setConfig(new TXVodPlayConfig());
            mTxlpPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }

        mList = new ArrayList<>();
        Bundle bundle3 = new Bundle();
        // The "hide" flag is passed in the fragment's arguments bundle; what it hides is decided
        // inside ReviewDiscussFragment.
        bundle3.putBoolean("hide", true);
        mDiscussFragment = ReviewDiscussFragment.newInstance(bundle3);
        mList.add(mDiscussFragment);
        mAdapter = new DefaultFragmentPageAdapter(getSupportFragmentManager(), mList) {
            private String[] mTitles = new String[]{mDiscussStr};

            // viewpage的标题在这里修改
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        // Only one page exists, so an offscreen limit of 1 keeps the discussion fragment alive.
        vpContent.setOffscreenPageLimit(1);
        vpContent.setAdapter(mAdapter);
        tabIndicator.setupWithViewPager(vpContent);
        tabIndicator.setTabMode(TabLayout.MODE_FIXED);
        // Shows the control bar at start, which also schedules its automatic hide.
        showControlBar(true);
        PlayNewVideo();
    }


    private void PlayNewVideo() {
        // Only a null code is refused here: it gives an error toast and sends no requests. An
        // empty code passes through to the requests.
        if (videoCode == null) {
            ToastUtils.show(ReplayActivity.this, "数据异常");
            return;
        }
        titleText.setText(mCataName);
        // The address and media-info requests must both answer before StartPlay begins playback;
        // exercise ids and the first message page, from time 0, are fetched alongside them.
        requestReplayUrl();
        getInteractExerciseId(mCataId);
        getMediaInfo();
        getAllMsgList(0);
    }

    private void doneExercise() {
        // Removes any pending jump first, so repeated submits leave only one seek, one second from
        // now.
        mHandler.removeCallbacks(jumpExerise);
        mHandler.postDelayed(jumpExerise, 1000);

        uploadExerciseDetail(false);
        Log.v("LEM", "doneExercise 00000=" + System.currentTimeMillis());
        Toast.makeText(context, "正在向老师发送做题答案，请稍候~", Toast.LENGTH_SHORT).show();
        Log.v("LEM", "doneExercise 9999999=" + System.currentTimeMillis());
        // Answering is over, so the countdown is hidden and the commit button is disabled.
        timerText.setVisibility(View.GONE);
        commitBt.setClickable(false);
        ArrayList<ExerciseAnswer> myanswer = new ArrayList<ExercisePagerView.ExerciseAnswer>();
        if (mViewPager != null) {
            Log.v("LEM", "doneExercise 111111=" + System.currentTimeMillis());
            // Stops the pager's countdown, copies each answer's question id and user answer into
            // ExerciseAnswer entries, then switches the pager to check mode and redraws it so
            // results are shown.
            mViewPager.releaseTimer();
            ArrayList<AnswerData> answers = mViewPager.getUsrAnswer();
            for (int i = 0; i < answers.size(); i++) {
                ExerciseAnswer answer = new ExerciseAnswer();
                answer.questionId = answers.get(i).getQuestionId();
                answer.usrAnswer = answers.get(i).getAnswer();
                myanswer.add(answer);
            }
            mViewPager.setExerciseAnswer(myanswer);
            mViewPager.setCheckAnswer(true);
            Log.v("LEM", "doneExercise 222222=" + System.currentTimeMillis());
            mViewPager.notifyPagerView();
            Log.v("LEM", "doneExercise 333333=" + System.currentTimeMillis());
        }
    }

    /**
     * Requests one message page starting at the given time; its result goes to the
     * GetMsgListViewImpl path, unlike getAllMsgList below, which sends the same request type to
     * GetAllMsgListViewImpl.
     */
    private void getMsgList(long time) {
        String[] REQUESTS_ID = {Requests.ReplayMsgList.class.getName()};
        String[] VIEWS_ID = {GetMsgListViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("course_id", String.valueOf(mCourseId));
        map1.put("course_cate_id", String.valueOf(mCataId));
        map1.put("time", String.valueOf(time));
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(this);
        // The activity is passed as both context and view to the view factory, so the response can
        // be delivered to its ViewInterfaces callbacks.
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, this, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    /**
     * Fetches messages from the given time onward; showAllReplayMsgListBody calls it again with
     * the last message's cut time while full pages keep coming.
     */
    private void getAllMsgList(long time) {
        String[] REQUESTS_ID = {Requests.ReplayMsgList.class.getName()};
        String[] VIEWS_ID = {GetAllMsgListViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("course_id", String.valueOf(mCourseId));
        map1.put("course_cate_id", String.valueOf(mCataId));
        map1.put("time", String.valueOf(time));
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, this, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    /**
     * Fetches the chapter's media info (start live time, chapter list and exercise ranges); its
     * response is one of the two StartPlay waits for.
     */
    private void getMediaInfo() {
        String[] REQUESTS_ID = {Requests.ReplayMeidaInfo.class.getName()};
        String[] VIEWS_ID = {GetReplayMediaInfoViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("course_id", String.valueOf(mCourseId));
        map1.put("course_cate_id", String.valueOf(mCataId));
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, this, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
        // The address request may already have opened the dialog, so a second one is not stacked
        // on top; StartPlay hides it.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            showLoadDialog("正在加载网络数据，请稍候~");
        }
    }


    @Override
    void eventInit() {
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play listener is attached again on each resume before playback continues; a missing
        // player (no video code) is skipped.
        if (mTxlpPlayer != null) {
            mTxlpPlayer.setPlayListener(this);
            mTxlpPlayer.resume();
        }
    }

    @Override
    public void finish() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTxlpPlayer != null) {
            // Stops playback before the activity closes, so audio does not keep playing after it
            // is gone.
            mTxlpPlayer.stopPlay(false);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTxlpPlayer != null) {
            mTxlpPlayer.pause();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // playback progress
        if (TXLiveConstants.PLAY_EVT_PLAY_PROGRESS == event) {
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            // Duration is in seconds and is shown as mm:ss; for example 125 gives "02:05".
            tvTotal.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            sbProgress.setMax(duration);
            sbProgress.setDuration(duration);
            sbProgress.setProgress(progress);
            if (isInExesice) {
                // Closes the exercise once absolute playback time passes the range end. Example:
                // startLiveTime 1000, progress 201, end 1200 gives 1201 > 1200, so the exercise
                // closes with a time-up toast.
                if (mCurrentExeciseInfo != null && mMediaInfo.getStartLiveTime() + progress > mCurrentExeciseInfo.getEndTime()) {
                    dismissExerise();
                    Toast.makeText(ReplayActivity.this, "答题时间到~", Toast.LENGTH_SHORT).show();
                }
            }
            // Progress events are frequent, so they return here and are neither logged nor checked
            // below.
            return;
        }
        Log.v(TAG, "onPlayEvent->event: " + event + "|" + param.getString("EVT_MSG"));

        // Negative event codes are treated as errors, and the player's own message is shown.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
        }
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            Toast.makeText(context, "服务器断线~", Toast.LENGTH_SHORT).show();
            // A network disconnect closes the screen.
            finish();
        } else if (TXLiveConstants.PLAY_EVT_PLAY_BEGIN == event) {
            loadAnim.setVisibility(View.GONE);
            pauseOrPlayBt.setBackgroundResource(R.drawable.selector_pause);
        } else if (TXLiveConstants.PLAY_EVT_PLAY_LOADING == event) {
            loadFrameAnimation(findViewById(R.id.loadImg));
            loadAnim.setVisibility(View.VISIBLE);
        } else if (TXLiveConstants.PLAY_EVT_PLAY_END == event) {
            pauseOrPlayBt.setBackgroundResource(R.drawable.selector_play);
            // offer to play the next lesson if there is one
            ReplayMediaInfoModel.CataInfo currentInfo = null;
            if (mMediaInfo != null && mMediaInfo.getCateList() != null) {
                for (ReplayMediaInfoModel.CataInfo data : mMediaInfo.getCateList()) {
                    if (TextUtils.equals(data.getFilecode(), videoCode)) {
                        currentInfo = data;
                        break;
                    }
                }
            }
            boolean nextExist = false;
            if (currentInfo != null) {
                int currentIndex = mMediaInfo.getCateList().indexOf(currentInfo);
                // A next chapter is offered only if one follows in the list and it has a file
                // code. Example: with 3 chapters and the current one at index 1, 2 > 1, so the
                // entry at index 2 is checked.
                if (mMediaInfo.getCateList().size() - 1 > currentIndex && !TextUtils.isEmpty(mMediaInfo.getCateList().get(currentIndex + 1).getFilecode())) {
                    nextExist = true;
                    ReplayMediaInfoModel.CataInfo finalCurrentInfo = mMediaInfo.getCateList().get(currentIndex + 1);
                    new NoahAlertDialog.Builder(this)
                            .setTitle(null)
                            .setMessage("回放已结束，是否观看下一课")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accepting switches to the next chapter in place through the
                                    // same path the chapter picker uses; declining closes the
                                    // screen.
                                    onChapterChange(finalCurrentInfo.getCourse_cate_id(), finalCurrentInfo.getFilecode(), finalCurrentInfo.getCate_name());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .show();
                }
            }

            // Covers the last chapter, an unknown current chapter and a next entry without a file
            // code: a dialog with one button that closes the screen.
            if (!nextExist) {
                new NoahAlertDialog.Builder(this)
                        .setTitle(null)
                        .setMessage("回放已结束")
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }

    private void dismissExerise() {
        // Clears the active range and flag so the seek bar can detect the next range, and hides
        // the exercise panel.
        mCurrentExeciseInfo = null;
        isInExesice = false;
        exerciseParent.setVisibility(View.GONE);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    private void setListener() {
        sbProgress.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                Log.e("-------", "d onStopTrackingTouch(");
                if (mTxlpPlayer != null) {
                    mTxlpPlayer.seek(seekBar.getProgress());
                    mTxlpPlayer.resume();
                }
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean bFromUser) {
                // Converts bar seconds to absolute time by adding the media info's start live
                // time. Example: startLiveTime 1000 and progress 90 give time 1090, and the label
                // shows "01:30".
                tvCur.setText(String.format("%02d:%02d", progress / 60, progress % 60));
                long time = mMediaInfo == null ? 0 : mMediaInfo.getStartLiveTime() + progress;
                LogUtils.e("time" + time);
                // A user drag replaces the discussion with every message before the new time.
                // Normal playback appends each next message up to the time, by calling GetNextMsg
                // until it returns null, once the fragment is initialized.
                if (bFromUser) {
                    mDiscussFragment.setData(mMsgList.getBeforeMsgList(time));
                } else {
                    if (mDiscussFragment.IsInit()) {
                        ReplayMsgList.Data data = mMsgList.GetNextMsg(time);
                        while (data != null) {
                            mDiscussFragment.addNewMessage(data);
                            data = mMsgList.GetNextMsg(time);
                        }
                    } else {
                        mDiscussFragment.setData(mMsgList.getBeforeMsgList(time));
                    }
                }
                // Looks for an exercise range strictly containing the time, only while no exercise
                // is active. Example: a range 1080–1200 contains 1090.
                if (!isInExesice && mMediaInfo != null && mMediaInfo.getAskAnswerRange() != null && mMediaInfo.getAskAnswerRange().size() > 0) {
                    for (ReplayMediaInfoModel.ExeciseInfo info : mMediaInfo.getAskAnswerRange()) {
                        if (info.getStartTime() < time && info.getEndTime() > time) {
                            if (TextUtils.isEmpty(info.getSubjectIds())) {
                                // A range with no subject ids returns out of the whole callback,
                                // so the ranges after it are not checked for this tick.
                                return;
                            } else {
                                mCurrentExeciseInfo = info;
                                isInExesice = true;
                                // When a drag lands more than 3 past the range start, the player
                                // is also told to seek to the dragged position.
                                if (bFromUser && time - info.getStartTime() > 3) {
                                    if (mTxlpPlayer != null) {
                                        Log.e("--------", "用户滑动" + time);
                                        mTxlpPlayer.seek(progress);
                                    }
                                }
                                showEexerse(info.getSubjectIds());
                            }
                            // Only the first matching range is used.
                            break;
                        }
                    }
                }

            }
        });

        findViewById(R.id.chapter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                List<ReplayMediaInfoModel.CataInfo> list;
                // Missing media info gives an empty chapter list, whereas media info with a null
                // chapter list gives an error toast and no picker.
                if (mMediaInfo == null) {
                    list = new ArrayList<>();
                } else {
                    list = mMediaInfo.getCateList();
                }
                if (list == null) {
                    ToastUtils.show(ReplayActivity.this, "数据错误");
                    return;
                }
                for (ReplayMediaInfoModel.CataInfo info : list) {
                    // Marks the chapter now playing so the picker can tell it apart; the marker is
                    // never cleared here on other entries.
                    if (info.getCourse_cate_id() == (mCataId)) {
                        info.setStatus(REPLAY_ING);
                    }
                }
                ChapterSelectFragment chapterSelectFragment = ChapterSelectFragment.getInstance(null);
                // Tells the picker whether the message panel is hidden and which chapter id is
                // current; the picker reports a choice through onChapterChange.
                chapterSelectFragment.Init(msgContainer.getVisibility() == View.GONE, (int) mCataId);
                chapterSelectFragment.setData(list);
                chapterSelectFragment.setOnChapterChangeListener(ReplayActivity.this);
                chapterSelectFragment.show(getSupportFragmentManager(), "chapter");
            }
        });
        modeChangeBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Toggles the message panel, letting the video area use the space, and swaps the
                // icon to match.
                if (msgContainer.getVisibility() == View.VISIBLE) {
                    msgContainer.setVisibility(View.GONE);
                    modeChangeBt.setBackgroundResource(R.drawable.selector_maxsize);
                } else {
                    msgContainer.setVisibility(View.VISIBLE);
                    modeChangeBt.setBackgroundResource(R.drawable.selector_normalsize);
                }
            }
        });
        pauseOrPlayBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (mTxlpPlayer != null) {
                    // Toggles pause and resume by asking the player its state, rather than keeping
                    // a flag, and updates the icon to match.
                    if (mTxlpPlayer.isPlaying()) {
                        mTxlpPlayer.pause();
                        changePauseOrPlayBtStautes(false);
                    } else {
                        mTxlpPlayer.resume();
                        changePauseOrPlayBtStautes(true);
                    }
                }
            }
        });
        backBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
              finish();
            }
        });
    }



    /**
     * Showing the bar restarts a 5000 ms timer that hides it again; removing the pending callback
     * first means each touch pushes the hide back instead of stacking timers.
     */
    private void showControlBar(boolean show) {
        if (show) {
            if (mControlBar != null) {
                mControlBar.setVisibility(View.VISIBLE);
            }
            mHandler.removeCallbacks(showControlBarRunable);
            mHandler.postDelayed(showControlBarRunable, 5000);
        } else {
            if (mControlBar != null) {
                mControlBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 改变暂停/播放按钮的图标
     */
    private void changePauseOrPlayBtStautes(boolean isPause) {
        if (isPause) {
            pauseOrPlayBt.setBackgroundResource(R.drawable.selector_pause);
        } else {
            pauseOrPlayBt.setBackgroundResource(R.drawable.selector_play);
        }
    }

    private void initView() {
        // controlbar part
        titleText = (TextView) findViewById(R.id.title);
        mControlBar = (RelativeLayout) findViewById(R.id.controlbar);
        modeChangeBt = (ImageButton) findViewById(R.id.modechange);
        pauseOrPlayBt = (ImageButton) findViewById(R.id.pauseorplay);
        msgContainer = (LinearLayout) findViewById(R.id.msgcontainer);
        loadAnim = (RelativeLayout) findViewById(R.id.loadanim);
        // videoview part
        txvvPlayerView = (TXCloudVideoView) findViewById(R.id.txvv_play_view);
        tvCur = (TextView) findViewById(R.id.tv_play_cur);
        tvTotal = (TextView) findViewById(R.id.tv_play_total);
        sbProgress = (MySeekBar) findViewById(R.id.sb_progress);
        backBt = (ImageButton) findViewById(R.id.back);

        exerciseParent = (RelativeLayout) findViewById(R.id.exerciseroot);
        mViewPager = (ExercisePagerView) findViewById(R.id.exercisedo);
        nextBt = (Button) findViewById(R.id.nextbt);
        preBt = (Button) findViewById(R.id.prebt);
        indexText = (TextView) findViewById(R.id.index);
        timerText = (TextView) findViewById(R.id.timer);
        commitBt = (Button) findViewById(R.id.commit);
        exerciseTitle = (TextView) findViewById(R.id.exercisetitle);
        exerciseTitle.setText("互动练习");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each finger lift anywhere on the screen shows the control bar and restarts its hide
        // timer; the event is still passed on as normal.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showControlBar(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取点播播放地址
     */
    private void requestReplayUrl() {
        // The video code is URL-encoded as UTF-8; if encoding throws, an empty filecode is sent.
        String nameString = "";
        try {
            if (videoCode != null) {
                nameString = URLEncoder.encode(videoCode, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String[] REQUESTS_ID = {Requests.ReplayAddr.class.getName()};
        String[] VIEWS_ID = {GetReplayAddrViewImpl.class.getName()};
        HashMap<String, String>[] maps = new HashMap[1];
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("filecode", nameString);
        // Asks for an HLS stream with the ratio and open values fixed as shown; the returned
        // address goes to showReplayAddrBody.
        map1.put("type", "hls");
        map1.put("ratio", "720");
        map1.put("open", "1");
        maps[0] = map1;
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, maps), ViewImplFactory.get(VIEWS_ID, this, this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            showLoadDialog("正在加载网络数据，请稍候~");
        }
    }

    @Override
    public void showReplayMeidaInfoBody(ReplayMediaInfoModel bean) {
        if (bean != null) {
            mMediaInfo = bean.getData();
        } else {
            ToastUtils.show(ReplayActivity.this, "数据异常");
        }
        StartPlay();
    }

    @Override
    public void showReplayAddrBody(ReplayAddrModel replayAddrModel) {
        // An empty address keeps the previous videoUrl, which onChapterChange has set to "", so
        // StartPlay then shows the still-uploading toast instead of playing.
        if (replayAddrModel != null && !TextUtils.isEmpty(replayAddrModel.getValue())) {
            videoUrl = replayAddrModel.getValue();
        }
        StartPlay();
    }

    // starts playback once both the address and the media info responses have arrived
    private void StartPlay() {
        // Reached once per response: the first call only raises the counter to 1, and the second
        // finds 1 and starts playback. The counter stays at 1 until onChapterChange resets it.
        if (mRequesSucessTime == 1) {
            hideLoadDialog();
            // hls播放
            if (!TextUtils.isEmpty(videoUrl)) {
                // Both Exception and Error from the player's start are caught and logged, so a
                // failure here leaves the screen open without playback.
                try {
                    mTxlpPlayer.startPlay(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "视频正在上传，请稍候~", Toast.LENGTH_SHORT).show();

            }

            if (mMediaInfo != null && mMediaInfo.getAskAnswerRange() != null) {
                List<MySeekBar.Duiration> list = new ArrayList<>();
                for (ReplayMediaInfoModel.ExeciseInfo info : mMediaInfo.getAskAnswerRange()) {
                    MySeekBar.Duiration duiration = new MySeekBar.Duiration();
                    // Each exercise range becomes a seek bar mark at offset start minus
                    // startLiveTime, with a length of end minus start. Example: live 1000, range
                    // 1080–1200 gives mTime 80 and Duiration 120.
                    duiration.mTime = (int) (info.getStartTime() - mMediaInfo.getStartLiveTime());
                    duiration.Duiration = (int) (info.getEndTime() - info.getStartTime());
                    list.add(duiration);
                }
                sbProgress.setRectPoints(list);
            }

        } else {
            mRequesSucessTime++;
        }
    }

    @Override
    public void onChapterChange(int cataId, String VideoId, String cataName) {
        videoUrl = "";
        mIsGetMsg = false;
        mRequestMsgDone = false;
        mTxlpPlayer.stopPlay(true);
        mRequesSucessTime = 0;
        videoCode = VideoId;
        mCataId = cataId;
        mCataName = cataName;
        mDiscussFragment.setData(null);
        PlayNewVideo();
    }


    /**
     * Set false when a chapter load starts, and true when a message page shorter than 200 ends the
     * paging.
     */
    boolean mRequestMsgDone = true;

    @Override
    public synchronized void showReplayMsgListBody(ReplayMsgList replayMsgList) {
        if (replayMsgList != null && replayMsgList.getData() != null) {
            if (replayMsgList.getData().size() != 0) {
                mMsgList.instertMsg(replayMsgList.getData());
            }
        }
    }

    @Override
    public void showAllReplayMsgListBody(ReplayMsgList replayMsgList) {
        if (replayMsgList != null && replayMsgList.getData() != null) {
            List<ReplayMsgList.Data> temlist = replayMsgList.getData();
            // The first page after a (re)load clears old messages; later pages of the same load
            // are added.
            if (!mIsGetMsg) {
                if (mMsgList != null) {
                    mMsgList.clear();
                }
                mIsGetMsg = true;
            }
            mMsgList.instertMsg(temlist);
            // a full page means more messages may follow
            if (temlist.size() < 200) {
                mRequestMsgDone = true;
            } else {
                getAllMsgList(temlist.get(temlist.size() - 1).getCutTime());
            }
        }
    }

    /**
     * Fills cutExercise with the questions whose ids appear in the comma-separated list and opens
     * the exercise panel; when no question matches, or the list is null, the active flag is reset
     * so the range can be detected again.
     */
    public void showEexerse(String exerciseIds) {
        if (mViewPager != null) {
            mViewPager.resetView();
        }
        commitBt.setClickable(true);
        PaperView.clearUsrTrack(ReplayActivity.this);
        cutExercise.clear();
        if (mQuestions != null) {
            Log.v("LEM", "mQuestions.size()=" + mQuestions.size());
        }

        if (exerciseIds != null) {
            String[] idsTemp = exerciseIds.split(",");
            if (idsTemp != null && exerciseIds.length() > 0 && mQuestions != null && mQuestions.size() > 0) {
                for (int i = 0; i < idsTemp.length; i++) {
                    String idStr = idsTemp[i];
                    // showOrder is the question's 1-based position in mQuestions. Example: ids
                    // "12,7" with mQuestions ids [7,12,9] give cutExercise [12 (order 2), 7 (order
                    // 1)].
                    for (int j = 0; j < mQuestions.size(); j++) {
                        if (idStr.equals("" + mQuestions.get(j).getId())) {
                            mQuestions.get(j).showOrder = j + 1;
                            cutExercise.add(mQuestions.get(j));
                        }
                    }
                }
            }
            Log.e("------------", "" + cutExercise.size());
            if (cutExercise.size() > 0) {
                Toast.makeText(this, "开始做题~", Toast.LENGTH_SHORT).show();
            } else {
                isInExesice = false;
                return;
            }
            PaperView.clearUsrTrack(ReplayActivity.this);
            exerciseParent.setVisibility(View.VISIBLE);
            // The class id is passed as "-1" for replay exercises.
            startInteractExercise(mCourseId, mCataId, "-1");
        } else {
            isInExesice = false;
        }
    }

    @Override
    public void onGetExerciseSucceseful() {
        if (showExerciseNow) {
            cutExercise = mQuestions;
            int count = cutExercise.size();
        }
    }

    protected void startInteractExercise(long courseId, long cataId, String classId) {
        // The listener updates the "n / total" label, shows commit only on the last question, and
        // forwards each timer tick to the exercise handler, replacing any queued tick message.
        mViewPager.setOnDoExerciseListener(new ExercisePagerView.OnDoExerciseListener() {

            @Override
            public void onDownloadedResoure() {
            }

            @Override
            public void onSelectItem(int index, int amount) {
                indexText.setText((index + 1) + " / " + amount);
                if (index + 1 == amount) {
                    commitBt.setVisibility(View.VISIBLE);
                } else {
                    commitBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTimerTrigger(int second) {
                timerSecond = second;
                mExerciseHandler.removeMessages(MSG_TIMER_SECOND);
                mExerciseHandler.sendEmptyMessage(MSG_TIMER_SECOND);
            }
        });
        timerText.setVisibility(View.VISIBLE);
        mViewPager.setExerciseType(AnswerData.TYPE_INTERACT);
        // Loads the chosen questions in answer mode, with check mode off, and redraws the pager.
        mViewPager.setData(cutExercise, cataId, courseId, classId, 0);
        Log.e("---------", "Pager.setCheckAnswer(");
        mViewPager.setCheckAnswer(false);
        mViewPager.notifyPagerView();
    }

    /**
     * Restarts the view's background frame animation from its first frame. A null view or
     * background returns null; a background that is not an AnimationDrawable makes the cast throw.
     */
    public static <T extends View> AnimationDrawable loadFrameAnimation(T view) {
        if (view == null) {
            return null;
        }
        AnimationDrawable animD = (AnimationDrawable) view.getBackground();
        if (animD != null) {
            if (animD.isRunning()) {
                animD.stop();
            }
            animD.start();
        }
        return animD;
    }
}
