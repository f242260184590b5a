/*
 * Plays a live class stream, joins the class IM group for chat and teacher commands, runs
 * interactive exercise rounds that teachers push, and drives the raise-hand and link-mic popups.
 * onCreate reads the intent extras. dataInit builds the handler, player and chat tab, then
 * requests a live token; showLiveTokenBody copies that response into paramPlay, starts IM setup
 * and starts playback. After the group join succeeds, a heartbeat timer starts. Teacher commands
 * arrive in mIMMessageListener and are turned into MyHandler messages, popups or link-mic fragment
 * changes. paramPlay, isPause, isDoingExercise, linkMicState and hostId are shared by these paths,
 * and onDestroy quits the group and cancels both timers.
 */
package com.dortevio.youxuepailive.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravo.noahmvp.presenter.HttpPresenter;
import com.elravo.noahmvp.utils.RequestsFactory;
import com.elravo.noahmvp.view.MvpView;
import com.dortevio.primaryexam.PaperView;
import com.dortevio.system.SystemLibrary;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.usercenter.UserInfo;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.model.LiveTokenModel;
import com.dortevio.youxuepailive.model.MemberInfoModel;
import com.dortevio.youxuepailive.model.MyCourseModel;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.model.RoomInfoModel;
import com.dortevio.youxuepailive.present.constants.Constants;
import com.dortevio.youxuepailive.present.interfaces.GetHeartBeatViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetLiveTokenViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetMemberInfoViewImpl;
import com.dortevio.youxuepailive.present.interfaces.GetRoomInfoViewImpl;
import com.dortevio.youxuepailive.present.interfaces.ViewImplFactory;
import com.dortevio.youxuepailive.present.interfaces.ViewInterfaces;
import com.dortevio.youxuepailive.present.request.Requests;
import com.dortevio.youxuepailive.view.adapter.DefaultFragmentPageAdapter;
import com.dortevio.youxuepailive.view.fragment.DiscussFragment;
import com.dortevio.youxuepailive.view.fragment.LiveAskDialogFragment;
import com.dortevio.youxuepailive.view.utils.ToastUtils;
import com.dortevio.youxuepailive.view.utils.examtool.AnswerData;
import com.dortevio.youxuepailive.view.widget.ExercisePagerView;
import com.dortevio.youxuepailive.view.widget.SubmitExerciseDialog;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.im.IMMessageMgr;
import com.tencent.liveCommponet.DlgMgr;
import com.tencent.liveCommponet.LinkMicFragment;
import com.tencent.liveCommponet.ParamPlay;
import com.tencent.liveCommponet.SpeedCheck;
import com.tencent.liveCommponet.StartLinkMicDialog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter responses reach this activity through the show...Body callbacks, and view clicks
 * arrive through onClick. All of them run against the same field state as the IM listener.
 */
public class OnlineLiveActivity extends BaseExerciseActivity implements View.OnClickListener,
        ViewInterfaces.GetHeartBeat_In, ViewInterfaces.GetLiveToken_In, ViewInterfaces.MemberInfo_In {
    /**
     * Windowed video surface, used while the chat column (msgContainer) is visible. onClick moves
     * the player between this view and mVideViewFull.
     */
    @BindView(R.id.video_view)
    TXCloudVideoView mVideView;
    /**
     * Full-width video surface, used while the chat column is hidden.
     */
    @BindView(R.id.video_view_full)
    TXCloudVideoView mVideViewFull;
    private final String TAG = OnlineLiveActivity.class.getSimpleName();
    private final boolean DEBUG = Constants.DEBUG;
    @BindView(R.id.tab_indicator)
    TabLayout tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private RelativeLayout mControlBar;
    private TextView titleView;
    private LinearLayout msgContainer;
    private RelativeLayout exerciseParent, exerciseSubRoot, loadingAnim, resultRoot;
    private TextView tisTextView, waitText;
    private ImageView liveTitle;
    /**
     * Time of the last back press outside link mic. onBackPressed exits only when the next press
     * comes less than 3000 ms later.
     */
    private long backTime;
    /**
     * Time of the last back press while the link-mic fragment is shown. This is kept apart from
     * backTime so that closing link mic and leaving the room count presses separately.
     */
    private long backTime1;
    /**
     * Created once in GetRoomMember and cancelled in onDestroy. The null check there stops a
     * rejoin from starting a second timer.
     */
    private Timer mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;
    private Handler mHandler;
    TXLivePlayer mLivePlayer;
    /**
     * Session token from the live-token response. HeartBeatTask sends it on every beat.
     */
    private String mToken;
    private UserInfo mUsrInfo;
    //添加分类id
    private long cataId;
    private String videoName;
    private String courseName;
    private long courseId;
    private String classId;
    private String cataName;
    private String roomAccount;
    private TextView exerciseTitle;
    private int roomNum = 0;
    /**
     * Set true by MSG_START_INTERACT and false by MSG_EXERCISE_TIMES_UP. While true, a new
     * StartAnswerQuestions is ignored, and custom messages are still read in the background so
     * that a stop command can close the round.
     */
    private boolean isDoingExercise = false;
    /**
     * Sender of the last accepted teacher or coach command. The hand-raise and cancel buttons
     * refuse to send while it is empty.
     */
    private String hostId = "";
    /**
     * Anchor account from the token response. Together with coachId it decides which senders may
     * issue the full command set.
     */
    private String teacherId = "";
    private String assistant;
    private String coachId = "";
    private boolean isLiveComplete = false;
    /**
     * Holds the stream URLs, IM identity, group id and class details filled in by
     * showLiveTokenBody. It is also serialized into the LinkMicFragment bundle, so its teacher id
     * must be set before startLinkMic.
     */
    ParamPlay paramPlay = ParamPlay.Companion.getDefault();
    private Object exerciseTeacherId = -1;
    //----------------------------- Tx IM begin -----------------------------------
    IMMessageMgr messageMgr;
    //----------------------------- Tx IM end -----------------------------------
    SpeedCheck mspeedCheck;
    /**
     * Teacher list passed in the intent; it may be null. It feeds the chat exception labels and
     * the narrower command path for senders who are neither anchor nor coach.
     */
    ArrayList<CourseDetailModel.TeacherBean> teacherBeanArrayList;
    private PopupWindow mPopupWindow;
    Fragment linkMic;
    /**
     * Failure counters for IM initialisation and group join. The onError branches compare them
     * against zero to pick between closing the activity and retrying.
     */
    int mRetryinitIm = 0;
    int getmRetryenterRoom = 0;
    /**
     * Time of the last IM login or group join attempt. Text, custom and group-destroyed callbacks
     * that arrive within 500 ms of it are dropped.
     */
    Long enterRoomTime = 0L;
    /**
     * Besides what onPause notes, the delayed auto-finish after a group is destroyed also skips
     * while this is true, and disconnect reports are only sent while it is false.
     */
    boolean isPause = false;
    @BindString(R.string.discuss_title)
    String mDiscussStr;
    private DefaultFragmentPageAdapter mAdapter;
    private List<Fragment> mList;
    private DiscussFragment mDiscussFragment;
    private ViewPager.OnPageChangeListener mPageLinstener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * True after pause() or after link mic replaces the main stream. While it is true, reflashLive
     * does not restart playback and the play button shows the play icon.
     */
    private boolean isPauseLive = false;
    /**
     * Comma-separated question ids from the last StartAnswerQuestions. MSG_GET_EXERCISE passes
     * them to getExerciseById when they were not found locally.
     */
    private String exerciseIds = "";
    /**
     * Questions of the current interactive round, in the order the teacher listed them.
     */
    protected ArrayList<ReviewExercisesModel.Questions> cutExercise = new ArrayList<ReviewExercisesModel.Questions>();
    /**
     * Link-mic popup state: 0 for none, TEACHER_APPLY while the invitation is open, STUDENT_WAIT_
     * after raising a hand, and LINK_END once a link starts.
     */
    int linkMicState = 0;
    //开始连麦前的等待状态
    public final static int TEACHER_APPLY = 1; //老师请求学生
    public final static int LINK_END = 2;//结束
    public final static int STUDENT_WAIT_ = 3;//老师选择其它学生连麦
    /**
     * Role codes for the heartbeat's role field. Only ROLE_NORMAL is assigned to mRole in this
     * class.
     */
    private final int ROLE_NORMAL = 0;
    private final int ROLE_ANCHOR = 1;
    private final int ROLE_MICPHONE = 2;
    private int mRole = ROLE_NORMAL;
    /**
     * Set true when someone enters this group, and set false after any member or room info
     * response, including error responses.
     */
    boolean mHaveNewMember = true;
    /**
     * Logs the IM status every 2 s on the UI thread so that connection state shows up in the log;
     * dataInit schedules it and onDestroy cancels it.
     */
    TimerTask paramTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.e("IM status", messageMgr == null ? "messageMgr == null" : messageMgr.getStatus());
                }
            });
        }
    };
    /**
     * Static, so one random id is generated per process when the class loads. It is the sender id
     * for locally added system chat lines and is registered with the system message label.
     */
    public static String system_id = UUID.randomUUID().toString();
    private Timer paramTimer;
    /**
     * what codes for MyHandler. Hide and interact messages are removed before being sent again, so
     * at most one of each is queued.
     */
    private static final int MSG_HIDE_CONTROL_BAR = 1;
    private static final int MSG_START_INTERACT = 2;
    private static final int MSG_GET_EXERCISE = 3;
    private static final int MSG_EXERCISE_TIMES_UP = 4;
    private static final int MSG_NETWORK_LOG = 5;
    private static final int MSG_BAD_NETWORK = 6;
    private static final int MSG_GOOD_NETWORK = 7;

    /**
     * requestWindowFeature has to run before any content view is set, so the window flags come
     * before super.onCreate. The flags keep the screen on and hide the status bar during the
     * class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The getString and getLong defaults stand in for absent extras. courseId and
                // cataId fall back to 0, and roomAccount to null.
                roomAccount = getIntent().getExtras().getString("roomaccount", null);
                courseName = getIntent().getExtras().getString("courseName", "");
                cataName = getIntent().getExtras().getString("cataName", "");
                courseId = getIntent().getExtras().getLong("courseId", 0);
                cataId = getIntent().getExtras().getLong("cataId", 0);
                classId = getIntent().getExtras().getString("classId", "");
                videoName = getIntent().getExtras().getString("videoname", "");
                Log.v("LEM", "courseId=" + courseId + "---classId=" + classId + "---cataId=" + cataId);
                // Unchecked cast of the serialized teacher list. It stays null when the extra is
                // absent, and every reader checks for that.
                teacherBeanArrayList = (ArrayList<CourseDetailModel.TeacherBean>) getIntent().getExtras().getSerializable("teacherList");
            }
        }
        mUsrInfo = new UserInfo(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Showing the bar hides the title image and restarts a 5000 ms countdown by removing any
     * queued hide first. For example, taps at 0 s and 3 s hide the bar at 8 s, not 5 s. Hiding it
     * shows the title image again.
     */
    private void showControlBar(boolean show) {
        if (show) {
            if (mControlBar != null) {
                mControlBar.setVisibility(View.VISIBLE);
            }
            if (liveTitle != null) {
                liveTitle.setVisibility(View.GONE);
            }
            mHandler.removeMessages(MSG_HIDE_CONTROL_BAR);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_BAR, 5000);
        } else {
            if (mControlBar != null) {
                mControlBar.setVisibility(View.GONE);
            }
            if (liveTitle != null) {
                liveTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    int getLayoutID() {
        return R.layout.activity_live;
    }

    @Override
    void viewInit() {
        titleView = (TextView) findViewById(R.id.title);
        mControlBar = (RelativeLayout) findViewById(R.id.controlbar);
        msgContainer = (LinearLayout) findViewById(R.id.msgcontainer);
        exerciseParent = (RelativeLayout) findViewById(R.id.exerciseroot);
        loadingAnim = (RelativeLayout) findViewById(R.id.loadanim);
        resultRoot = (RelativeLayout) findViewById(R.id.resultroot);
        exerciseSubRoot = (RelativeLayout) findViewById(R.id.exercisesubroot);
        tisTextView = (TextView) findViewById(R.id.tis);
        waitText = (TextView) findViewById(R.id.waittext);
        liveTitle = (ImageView) findViewById(R.id.live_title);
        mViewPager = (ExercisePagerView) findViewById(R.id.exercisedo);
        nextBt = (Button) findViewById(R.id.nextbt);
        preBt = (Button) findViewById(R.id.prebt);
        indexText = (TextView) findViewById(R.id.index);
        timerText = (TextView) findViewById(R.id.timer);
        commitBt = (Button) findViewById(R.id.commit);
        exerciseTitle = (TextView) findViewById(R.id.exercisetitle);
        exerciseTitle.setText("互动练习");
    }

    /**
     * Registers chat exception entries (id to label) in mDiscussFragment, so mDiscussFragment must
     * already exist. Teacher types 0 and 1 are labelled as teachers, type 2 as assistants, and
     * other types are skipped. The user's own entry is keyed by real name when mUsrInfo has no
     * user id, otherwise by user name, and the system id comes last.
     */
    private void addGagInfo() {
        if (teacherBeanArrayList != null) {
            for (int i = 0; i < teacherBeanArrayList.size(); i++) {
                CourseDetailModel.TeacherBean teacher = teacherBeanArrayList.get(i);
                if (teacher != null) {
                    if (teacher.getTeacherType() == 0 || teacher.getTeacherType() == 1) {
                        mDiscussFragment.addExceptionItem(teacher.getTeacherID(), teacher.getTeacherName() + "老师");
                    } else if (teacher.getTeacherType() == 2) {
                        mDiscussFragment.addExceptionItem(teacher.getTeacherID(), teacher.getTeacherName() + "助教");
                    }
                }
            }
        }
        if (mUsrInfo.getUserId() == null) {
            String tem = UserUtil.getRealName();
            mDiscussFragment.addExceptionItem(tem, "自己_" + tem);
        } else {
            if (TextUtils.isEmpty(mUsrInfo.getRealName())) {
                // Empty real names fall back to the same label getUserRealName uses, so the self
                // label matches the nickname this client sends.
                String tem = "优学派";
                mDiscussFragment.addExceptionItem(mUsrInfo.getUserName(), "自己_" + tem);
            } else {
                String tem = mUsrInfo.getRealName();
                mDiscussFragment.addExceptionItem(mUsrInfo.getUserName(), "自己_" + tem);
            }
        }
        mDiscussFragment.addExceptionItem(system_id, "系统消息");
    }

    @Override
    void dataInit() {
        mHandler = new MyHandler(this);
        InitPlayer();
        // Kept false so that a result from the preload below does not start an exercise round.
        // Only a StartAnswerQuestions with ids that are not held locally sets it true.
        showExerciseNow = false;
        getInteractExerciseId(cataId);
        mList = new ArrayList<>();
        mDiscussFragment = DiscussFragment.newInstance(null);
        addGagInfo();
        mList.add(mDiscussFragment);
        mAdapter = new DefaultFragmentPageAdapter(getSupportFragmentManager(), mList) {
            // One title for the single chat page, so only position 0 is valid.
            private String[] mTitles = new String[]{mDiscussStr};

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        vpContent.setOffscreenPageLimit(1);
        vpContent.setAdapter(mAdapter);
        vpContent.addOnPageChangeListener(mPageLinstener);
        tabIndicator.setupWithViewPager(vpContent);
        tabIndicator.setTabMode(TabLayout.MODE_FIXED);
        titleView.setText(cataName);
        showControlBar(true);

        // A daemon timer: first status log after 1 s, then every 2 s.
        paramTimer = new Timer(true);
        paramTimer.schedule(paramTask, 1000, 2000);

        // The catalogue id is sent as the sub-course id. The loading dialog this request shows
        // stays until the token or IM flow ends.
        requestLiveToken(UserUtil.getUserId(), "" + courseId, "" + cataId);
    }

    /**
     * Uninitialises any earlier manager first, so a repeated call does not leave two listeners
     * attached. It uses the identity and signature from paramPlay, so it must run after
     * showLiveTokenBody has filled them.
     */
    private void InitIM() {
        if (messageMgr != null) {
            messageMgr.unInitialize();
        }
        messageMgr = new IMMessageMgr(this);
        messageMgr.setIMMessageListener(mIMMessageListener);
        Log.e(TAG, "initialize: " + paramPlay.getIdentifier() + "##" + paramPlay.getAppId());
        messageMgr.initialize(paramPlay.getIdentifier(), paramPlay.getUserSig(), paramPlay.getAppId(), new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                CrashReport.postCatchedException(new Exception("init Im failed: " + code + " errInfo: " + errInfo));
                Log.e(TAG, "initialize failed. code: " + code + " errInfo: " + errInfo);
                // With the counter at zero or above, the user sees a login-failed toast and the
                // activity closes. Otherwise the counter goes up and InitIM runs again after 200
                // ms.
                if (mRetryinitIm >= 0) {
                    Toast.makeText(OnlineLiveActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    hideLoadDialog();
                    finish();
                } else {
                    mRetryinitIm++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InitIM();
                        }
                    }, 200);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                Log.e(TAG, "initialize onSuccess.");
                mRetryinitIm = 0;
                // Starts the 500 ms window in which group messages are dropped, then joins the
                // group.
                enterRoomTime = System.currentTimeMillis();
                enterChartRoom();
            }
        });
    }

    /**
     * Joins the group named by paramPlay. On success the loading dialog goes away, the retry
     * counter resets and the heartbeat starts. Returns at once if IM was never created.
     */
    private void enterChartRoom() {
        if (messageMgr == null) return;
        Log.i("room parm", paramPlay.getGroupId() + "##" + paramPlay.getIdentifier());
        messageMgr.jionGroup(paramPlay.getGroupId(), new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                Log.e(TAG, "jionGroup failed. code: " + code + " errInfo: " + errInfo);
                CrashReport.postCatchedException(new Exception("jionGroup failed. code: " + code + " errInfo: " + errInfo));
                // Reset on failure too, so messages that arrive right after a rejoin are also
                // dropped for 500 ms.
                enterRoomTime = System.currentTimeMillis();
                if (code == 10013) {
                    //您已经在群内
                    messageMgr.quitGroup(paramPlay.getGroupId(), new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int code, String errInfo) {
                            Toast.makeText(OnlineLiveActivity.this, "登录直播间失败", Toast.LENGTH_SHORT).show();
                            hideLoadDialog();
                            finish();
                        }

                        @Override
                        public void onSuccess(Object... args) {
                            // After leaving the stale membership, the join is tried again from the
                            // start. If the quit itself fails, the activity closes.
                            enterChartRoom();
                        }
                    });
                } else {
                    // Same counter test as in InitIM: either close with a toast or count the
                    // attempt and rejoin at once.
                    if (getmRetryenterRoom >= 0) {
                        Toast.makeText(OnlineLiveActivity.this, "登录直播间失败", Toast.LENGTH_SHORT).show();
                        hideLoadDialog();
                        finish();
                    } else {
                        getmRetryenterRoom++;
                        enterChartRoom();
                    }
                }
            }

            @Override
            public void onSuccess(Object... args) {
                hideLoadDialog();
                getmRetryenterRoom = 0;
                enterRoomTime = System.currentTimeMillis();
                GetRoomMember(false);
                Log.e(TAG, "jionGroup onSuccess.");
            }
        });
    }

    /**
     * Binds the player to the windowed view and maps play events. A loading event shows the
     * buffering overlay, play-begin hides it, and both stream end and network disconnect restart
     * the main stream as live FLV.
     */
    private void InitPlayer() {
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mVideView);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // Feeds each event to the view's on-screen log overlay.
                mVideView.setLogText(null, bundle, event);
                Log.e(TAG, "播放器event" + event);
                if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    Log.e(TAG, "正在加载");
                    showWaitAnim("正在加载");
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    Log.e(TAG, "结束加载");
                    hideWaitAnim();
                } else if (event == 2103) {
                    // 重连警告，不处理
                } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    ToastUtils.show(OnlineLiveActivity.this, "正在尝试重新连接");
                    mLivePlayer.startPlay(paramPlay.getMainStreamUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    ToastUtils.show(OnlineLiveActivity.this, "正在尝试重新连接");
                    mLivePlayer.startPlay(paramPlay.getMainStreamUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                }

            }

            @Override
            public void onNetStatus(Bundle status) {
                String netStatus = getNetStatusString(status);
                Log.w("playerLog", netStatus);
            }
        });
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // playMode is set to 3 here, so the final branch runs: automatic cache adjustment between
        // 1 and 5 seconds. Branches 1 and 2 would pin the cache at 1 s or 5 s.
        int playMode = 3;
        if (playMode == 1) {
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
            mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        } else if (playMode == 2) {
            mPlayConfig.setAutoAdjustCacheTime(false);
            mPlayConfig.setMinAutoAdjustCacheTime(5.0f);
            mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        } else {
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
            mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        }

        mLivePlayer.setConfig(mPlayConfig);
    }

    /**
     * Formats player network statistics into fixed-width columns for the log only. Keys absent
     * from the Bundle give 0 from getInt and "null" from getString concatenation. For example,
     * NET_SPEED 800 becomes "SPD:800Kbps", padded to 12 characters, and the audio cache threshold
     * is shown with one decimal.
     */
    protected String getNetStatusString(Bundle status) {
        String str = String.format("%-14s %-14s %-12s\n%-8s %-8s %-8s %-8s\n%-14s %-14s\n%-14s %-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "GOP:" + status.getInt("VIDEO_GOP") + "s",
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("AUDIO_CACHE") + "|" + status.getInt("VIDEO_CACHE") + ","
                        + status.getInt("V_SUM_CACHE_SIZE") + "," + status.getInt("V_DEC_CACHE_SIZE") + "|"
                        + status.getInt("AV_RECV_INTERVAL") + "," + status.getInt("AV_PLAY_INTERVAL") + ","
                        + String.format("%.1f", status.getFloat("AUDIO_CACHE_THRESHOLD")),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"),
                "AUDIO:" + status.getString("AUDIO_PLAY_INFO"));

        return str;
    }

    @Override
    void eventInit() {
        setListener();
    }

    /**
     * While the link-mic fragment is attached the main player has already been stopped, so pausing
     * it is skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getSupportFragmentManager().findFragmentByTag("linkmic") == null)
            pause();
        // isPause makes the IM listener drop messages other than the stop-exercise command and
        // makes endLinkMic do nothing while the activity is in the background.
        isPause = true;
    }

    /**
     * Mirrors onPause: playback resumes only when no link-mic fragment is attached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (getSupportFragmentManager().findFragmentByTag("linkmic") == null)
            resume();
    }

    /**
     * stopPlay(true) also clears the last frame. The group quit is asynchronous, and both
     * callbacks detach the listener and uninitialise the manager so that no more IM events reach
     * this activity. Both timers and their tasks are cancelled afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(true);
        mVideView.onDestroy();
        mVideViewFull.onDestroy();
        if (messageMgr != null) {
            messageMgr.quitGroup(paramPlay.getGroupId(), new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String errInfo) {
                    Log.e("-------------", "退出群失败");
                    if (messageMgr != null) {
                        messageMgr.setIMMessageListener(null);
                        messageMgr.unInitialize();
                        messageMgr = null;
                    }
                }

                @Override
                public void onSuccess(Object... args) {
                    Log.e("-------------", "退出群成功");
                    if (messageMgr != null) {
                        messageMgr.setIMMessageListener(null);
                        messageMgr.unInitialize();
                        messageMgr = null;
                    }
                }
            });
        }

        disMissPop();

        if (mHearBeatTimer != null) {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }
        if (mHeartBeatTask != null) {
            mHeartBeatTask.cancel();
        }
        if (paramTimer != null) {
            paramTimer.cancel();
            paramTimer = null;
        }
        if (paramTask != null) {
            paramTask.cancel();
        }
    }

    /**
     * Only users for whom isNoahUser is true see link-mic popups. LINK_END closes any popup and
     * resets the state, with a toast when the student was waiting in the queue. Other steps
     * replace the current popup with a new 320x280 dp one above the bottom control bar.
     */
    public void showLinkMic(final int step) {
        if (isDestroyed()) return;
        if (!UserUtil.isNoahUser()) {
            return;
        }
        if (step == LINK_END) {
            if (linkMicState == STUDENT_WAIT_)
                ToastUtils.show(OnlineLiveActivity.this, "老师选择了其他学生进行互动，请认真听课哦！");
            disMissPop();
            linkMicState = 0;
            return;
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View vPopupWindow = inflater.inflate(R.layout.popupwindow, null, false);

        disMissPop();
        mPopupWindow = new PopupWindow(vPopupWindow);
        mPopupWindow.setWidth(DipUtil.dp2px(320));
        mPopupWindow.setHeight(DipUtil.dp2px(280));
        View parent = findViewById(R.id.playerparent);
        mPopupWindow.setOutsideTouchable(false);
        View v = findViewById(R.id.bottom_contral_bar);
        // The popup sits 8 dp in from the right edge in windowed mode and 160 dp in with the chat
        // hidden. Its vertical offset of -(280 dp + bar height) lifts it above the bar.
        if (msgContainer.getVisibility() == View.VISIBLE) {
            mPopupWindow.showAsDropDown(parent, -DipUtil.dp2px(8), -DipUtil.dp2px(280) - v.getHeight(), Gravity.END | Gravity.BOTTOM);
        } else {
            mPopupWindow.showAsDropDown(parent, -DipUtil.dp2px(160), -DipUtil.dp2px(280) - v.getHeight(), Gravity.END | Gravity.BOTTOM);
        }
        vPopupWindow.findViewById(R.id.close_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkMicState = 0;
                disMissPop();
            }
        });
        if (step == TEACHER_APPLY) {
            vPopupWindow.findViewById(R.id.confim).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Disabled before sending so that a second tap cannot queue the student twice.
                    // It stays disabled if the hostId check below returns early.
                    vPopupWindow.findViewById(R.id.confim).setClickable(false);
                    // Wraps a joinLinkMicQueue command with the student's photo, class, nickname
                    // and product name inside a CustomCmdMsg envelope, sent to the whole group.
                    IMMessageMgr.CommonJson<IMMessageMgr.UserInfoJson<String>> data = new IMMessageMgr.CommonJson<>();
                    data.cmd = "CustomCmdMsg";
                    data.data = new IMMessageMgr.UserInfoJson<>();
                    data.data.cmd = "joinLinkMicQueue";
                    data.data.photo = paramPlay.getPhoto();
                    data.data.classId = paramPlay.getClassId();
                    data.data.classOrder = paramPlay.getClassOrder();
                    data.data.nickName = getUserRealName();
                    data.data.data = SystemLibrary.getProductName();
                    Gson g = new Gson();
                    // An empty hostId means no teacher or coach command has been accepted yet, so
                    // there is no known host to reach.
                    if (TextUtils.isEmpty(hostId)) {
                        Toast.makeText(context, "系统错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    messageMgr.sendGroupCustomMessage(g.toJson(data), new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int code, String errInfo) {
                            Logger.e("申请回答 send message failed. code: " + code + " errInfo: " + errInfo);
                            // Error code 10017 gets a separate toast saying the user is muted.
                            // Every other code shows the generic failure text with its info and
                            // code.
                            if (code != 10017) {
                                Toast.makeText(context, "申请回答问题失败！" + errInfo + code, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "被禁言。无法申请回到问题！", Toast.LENGTH_SHORT).show();
                            }
                            disMissPop();
                        }

                        @Override
                        public void onSuccess(Object... args) {
                            disMissPop();
                            // Once queued, the popup switches to the waiting form, which offers
                            // cancel.
                            showLinkMic(STUDENT_WAIT_);
                        }
                    });
                }
            });
        } else if (step == 3) {
            ((TextView) vPopupWindow.findViewById(R.id.title)).setText("老师正在选择举手学生进行本轮互动，请耐心等候......");
            // The waiting form reuses the confirm button as a cancel button with a different
            // background, and its state lets LINK_END show the "teacher chose another student"
            // toast.
            linkMicState = STUDENT_WAIT_;
            //cancle text
            final TextView cancle = (TextView) vPopupWindow.findViewById(R.id.confim);
            cancle.setBackgroundResource(R.drawable.no_sing_up_link_mic);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle.setClickable(false);
                    IMMessageMgr.CommonJson<IMMessageMgr.CommonJson<String>> data = new IMMessageMgr.CommonJson<>();
                    data.cmd = "CustomCmdMsg";
                    data.data = new IMMessageMgr.CommonJson<>();
                    // The cancel command carries only the product name, not the student's profile.
                    data.data.cmd = "unJoinLinkMicQueue";
                    data.data.data = SystemLibrary.getProductName();

                    Gson g = new Gson();
                    if (TextUtils.isEmpty(hostId)) {
                        Toast.makeText(context, "系统错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    messageMgr.sendGroupCustomMessage(g.toJson(data), new IMMessageMgr.Callback() {
                        @Override
                        public void onError(int code, String errInfo) {
                            Logger.e("取消聊天 send message failed. code: " + code + " errInfo: " + errInfo);
                            Toast.makeText(context, "取消申请失败！" + errInfo + code, Toast.LENGTH_SHORT).show();
                            disMissPop();
                        }

                        @Override
                        public void onSuccess(Object... args) {
                            // A successful cancel brings back the raise-hand invitation, so the
                            // student can join the queue again.
                            linkMicState = TEACHER_APPLY;
                            disMissPop();
                            showLinkMic(TEACHER_APPLY);
                        }
                    });

                }
            });
        }
    }

    /**
     * The reference is cleared only when the popup was showing.
     */
    private void disMissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onBackPressed() {
        long time1 = System.currentTimeMillis();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 &&
                getSupportFragmentManager().findFragmentByTag("linkmic") != null) {
            // super.onBackPressed pops the link-mic transaction added in startLinkMic. Clearing
            // linkMic makes the next link build a new fragment.
            if (time1 - backTime1 < 3000) {
                super.onBackPressed();
                linkMicState = 0;
                linkMic = null;
            } else {
                Toast toast = Toast.makeText(this, "再按一次关闭连麦。", Toast.LENGTH_SHORT);
                toast.show();
            }
            backTime1 = time1;
            return;
        }


        long time = System.currentTimeMillis();
        if (time - backTime < 3000) {
            // The chat fragment is released before the activity finishes.
            if (mDiscussFragment != null)
                mDiscussFragment.release();
            super.onBackPressed();
        } else {
            Toast toast = Toast.makeText(this, "再次按下返回退出直播。", Toast.LENGTH_SHORT);
            toast.show();
        }
        backTime = time;
    }

    private void setListener() {
        preBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mViewPager) {

                    mViewPager.preExercise();
                }
            }
        });
        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mViewPager) {

                    mViewPager.nextExercise();
                }
            }
        });

        commitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isNotDoneAllExercise asks for confirmation when questions are unanswered. Either
                // way doneExercise runs once and the button is disabled until the next round's
                // StartAnswerQuestions enables it again.
                if (isNotDoneAllExercise()) {
                    SubmitExerciseDialog dialog = new SubmitExerciseDialog(OnlineLiveActivity.this);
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
    /**
     * True after the current round's answers are uploaded. New rounds reset it, and while it is
     * true page changes no longer touch the commit button.
     */
    private boolean isUploadedAnswer = false;

    @Override
    protected void aferUploadSucceful() {
        commitBt.setVisibility(View.GONE);
        isUploadedAnswer = true;
        super.aferUploadSucceful();
    }

    /**
     * Sends the answers first, then switches the pager to review mode. The timer is hidden and
     * stopped, each AnswerData is copied into an ExerciseAnswer (question id and user answer), and
     * with check mode on, notifyPagerView redraws the pages with results.
     */
    private void doneExercise() {
        Log.v("LEM", "doneExercise 00000=" + System.currentTimeMillis());
        Toast.makeText(context, "正在向老师发送做题答案，请稍候~", Toast.LENGTH_SHORT).show();
        sendAnswerToTeacher();
        Log.v("LEM", "doneExercise 9999999=" + System.currentTimeMillis());
        timerText.setVisibility(View.GONE);
        commitBt.setClickable(false);
        ArrayList<ExercisePagerView.ExerciseAnswer> myanswer = new ArrayList<ExercisePagerView.ExerciseAnswer>();
        if (null != mViewPager) {
            Log.v("LEM", "doneExercise 111111=" + System.currentTimeMillis());
            mViewPager.releaseTimer();
            ArrayList<AnswerData> answers = mViewPager.getUsrAnswer();
            for (int i = 0; i < answers.size(); i++) {
                ExercisePagerView.ExerciseAnswer answer = new ExercisePagerView.ExerciseAnswer();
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
     * Logs the answer JSON and the exercise teacher id, then hands the upload to the base class
     * with uploadExerciseDetail(true).
     */
    private void sendAnswerToTeacher() {
        Log.v("LEM", "sendAnswerToTeacher exerciseTeacherId=" + exerciseTeacherId);
        Log.v("LEM", "sendAnswerToTeacher AnswerData.makeToJsonArray(mViewPager.getUsrAnswer())=" + AnswerData.makeToJsonArray(mViewPager.getUsrAnswer()));

        uploadExerciseDetail(true);
    }

    /**
     * Any finger lift outside an exercise round shows the control bar and restarts its 5 s hide
     * timer. The event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:
                if (exerciseParent.getVisibility() != View.VISIBLE) {
                    showControlBar(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * pause and resume keep isPauseLive and the play/pause icon in step with the player.
     */
    private void pause() {
        mLivePlayer.pause();
        isPauseLive = true;
        changePauseOrPlayBtStautes(false);
    }

    public void resume() {
        mLivePlayer.resume();
        isPauseLive = false;
        changePauseOrPlayBtStautes(true);
    }


    /**
     * Restarts the main stream after a link ends and clears the paused flag. 200 ms later it runs
     * reflashLive, which stops and restarts the stream once more now that the flag is false.
     */
    public void EndLinkMic() {
        Log.e(TAG, "EndLinkMic");
        mLivePlayer.startPlay(paramPlay.getMainStreamUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        isPauseLive = false;
        changePauseOrPlayBtStautes(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reflashLive();
            }
        }, 200);
    }

    private void changePauseOrPlayBtStautes(boolean playing) {
        if (playing) {
            findViewById(R.id.pauseorplay).setBackgroundResource(R.drawable.selector_pause);
        } else {
            findViewById(R.id.pauseorplay).setBackgroundResource(R.drawable.selector_play);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.modechange:
                // resume() clears isPauseLive, so the stopPlay below runs in every case. Playback
                // then starts again on whichever view becomes active.
                if (isPauseLive) {
                    resume();
                }
                if (!isPauseLive)
                    mLivePlayer.stopPlay(true);

                // With the chat column hidden, this branch goes back to windowed mode with the
                // editor shown. The else branch hides the keyboard and goes full width.
                if (msgContainer.getVisibility() != View.VISIBLE) {//当前横屏
                    if (mDiscussFragment != null)
                        mDiscussFragment.showEditor();
                    else
                        CrashReport.postCatchedException(new Exception("mode change mDiscussFragment == null"));
                    mVideView.setVisibility(View.VISIBLE);
                    mVideViewFull.setVisibility(View.GONE);
                    Log.e("---------", mVideView.getId() + "2131296788");
                    mLivePlayer.setPlayerView(mVideView);
                    msgContainer.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.selector_normalsize);
                } else {
                    if (mDiscussFragment != null)
                        mDiscussFragment.hideInputManager();
                    else
                        CrashReport.postCatchedException(new Exception("mode change mDiscussFragment == null"));
                    mVideViewFull.setVisibility(View.VISIBLE);
                    mVideView.setVisibility(View.GONE);
                    Log.e("---------", mVideViewFull.getId() + "2131296789");
                    mLivePlayer.setPlayerView(mVideViewFull);
                    msgContainer.setVisibility(View.GONE);
                    view.setBackgroundResource(R.drawable.selector_maxsize);
                }

                mLivePlayer.startPlay(paramPlay.getMainStreamUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                break;
            case R.id.reflashbt:
                reflashLive();
                break;
            case R.id.pauseorplay:
                if (isPauseLive) {
                    resume();
                } else {
                    pause();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Stop then start, to get a fresh connection to the main stream. Does nothing while playback
     * is paused or replaced by link mic.
     */
    private void reflashLive() {
        if (!isPauseLive) {
            mLivePlayer.stopPlay(true);
            mLivePlayer.startPlay(paramPlay.getMainStreamUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
    }

    /**
     * Marks that a round is waiting for the by-id fetch. Only then does onGetExerciseSucceseful
     * start the round.
     */
    private boolean showExerciseNow = false;

    @Override
    public void onGetExerciseSucceseful() {
        if (showExerciseNow) {
            cutExercise = mQuestions;
            if (cutExercise.size() > 0) {
                mHandler.removeMessages(MSG_START_INTERACT);
                mHandler.sendEmptyMessage(MSG_START_INTERACT);
            }
        }
    }

    @Override
    public void onGetExerciseFail() {
        super.onGetExerciseFail();
    }

    /**
     * Wires the pager callbacks and loads the round's questions in answer mode. onTimerTrigger
     * forwards the remaining seconds to the base timer handler. onSelectItem shows a one-based
     * index: item 2 of 5 reads "3 / 5". Until the upload, the commit button appears only on the
     * last page.
     */
    protected void startInteractExercise(long courseId, long cataId, String classId) {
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
            public void onSelectItem(int currentItem, int itemCount) {
                indexText.setText((currentItem + 1) + " / " + itemCount);
                if (!isUploadedAnswer) {
                    if (currentItem + 1 == itemCount) {
                        commitBt.setVisibility(View.VISIBLE);
                    } else {
                        commitBt.setVisibility(View.GONE);
                    }
                }
            }
        });
        timerText.setVisibility(View.VISIBLE);
        mViewPager.setExerciseType(AnswerData.TYPE_INTERACT);
        // Passes the round's questions with the course, catalogue and class ids. The trailing
        // argument is 0.
        mViewPager.setData(cutExercise, cataId, courseId, classId, 0);
        mViewPager.setCheckAnswer(false);
    }

    /**
     * Starts the frame animation and shows the overlay. An empty or null message falls back to the
     * default buffering text.
     */
    private void showWaitAnim(String msg) {
        ReplayActivity.loadFrameAnimation(findViewById(R.id.loadImg));
        loadingAnim.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            waitText.setText(msg);
        } else {
            waitText.setText("正在缓冲，请稍候~");
        }

    }

    private void hideWaitAnim() {
        if (loadingAnim.getVisibility() == View.VISIBLE)
            loadingAnim.setVisibility(View.GONE);
    }

    /**
     * The first beat runs 500 ms after the join, then every 10000 ms. The parameter is not read.
     */
    private void GetRoomMember(boolean isbackgound) {
        if (mHearBeatTimer == null) {
            mHearBeatTimer = new Timer(true);
            mHeartBeatTask = new HeartBeatTask();
            mHearBeatTimer.schedule(mHeartBeatTask, 500, 10000);
        }
    }

    @Override
    public void showHeartBeatBody(MyCourseModel bean) {

    }

    /**
     * Adds each student's account and name to the chat member list, only for error code 0.
     * mHaveNewMember is cleared even when the response is null or an error.
     */
    @Override
    public void showMemberInfoBody(MemberInfoModel bean) {
        if (bean != null && bean.getErrorCode() == 0)
            if (mDiscussFragment != null) {
                MemberInfoModel.Data data = bean.getData();
                if (data != null) {
                    List<MemberInfoModel.Students> students = data.getStudents();
                    if (students != null) {
                        for (int i = 0; i < students.size(); i++) {
                            MemberInfoModel.Students student = students.get(i);
                            mDiscussFragment.addStudentItems(student.getAccount(), student.getName());
                        }
                    }
                }
            }
        mHaveNewMember = false;
    }

    /**
     * Same as showMemberInfoBody, but for the room-info response, whose data is a plain list of
     * users.
     */
    @Override
    public void showRoomInfoBody(RoomInfoModel bean) {
        if (bean != null && bean.getErrorCode() == 0)
            if (mDiscussFragment != null && bean.getData() != null) {
                List<RoomInfoModel.User> students = bean.getData();
                if (students != null) {
                    for (int i = 0; i < students.size(); i++) {
                        RoomInfoModel.User student = students.get(i);

                        mDiscussFragment.addStudentItems(student.getAccount(), student.getName());
                    }
                }
            }
        mHaveNewMember = false;
    }

    @Override
    public void showLiveTokenBody(LiveTokenModel jsonBean) {
        if (jsonBean != null
                && jsonBean.getErrorCode() == 0
                && jsonBean.getData() != null) {

            paramPlay.setUserSig(jsonBean.getData().getUserSign());
            paramPlay.setIdentifier(jsonBean.getData().getAccount());
            paramPlay.setGroupId("" + jsonBean.getData().getRoomnum());
            paramPlay.setMainStreamUrl(jsonBean.getData().getAddress1());
            paramPlay.setSubStreamUrl(jsonBean.getData().address4);
            paramPlay.setClassId(jsonBean.getData().classId);
            paramPlay.setClassOrder(jsonBean.getData().classOrder);
            paramPlay.setPhoto(jsonBean.getData().photo);
            teacherId = jsonBean.getData().anchor;
            coachId = jsonBean.getData().coach;
            assistant = jsonBean.getData().assistant;
            mToken = jsonBean.getData().getToken();
            // Flags of 1 turn on asking questions and chat muting in the chat fragment. Any other
            // value turns them off.
            mDiscussFragment.setCanAsk(jsonBean.getData().askOnIn == 1);
            mDiscussFragment.setForbid(jsonBean.getData().forbid_flag == 1);
            InitIM();
            mLivePlayer.startPlay(paramPlay.getMainStreamUrl(), TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        } else {
            hideLoadDialog();
            if (jsonBean == null)
                Toast.makeText(this, "返回数据格式错误", Toast.LENGTH_SHORT).show();
            else if (jsonBean.getErrorCode() != 0)
                Toast.makeText(this, jsonBean.getErrorInfo() + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the timer's thread. Each beat posts the room number, role and token through a new
     * presenter, and the response is routed to showHeartBeatBody.
     */
    private class HeartBeatTask extends java.util.TimerTask {

        @Override
        public void run() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Concatenating with "" turns a null group id into the text "null" rather than a
                // JSON null.
                jsonObject.put("roomnum", paramPlay.getGroupId() + "");
                jsonObject.put("role", mRole + "");
                jsonObject.put("token", mToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String[] REQUESTS_ID = {Requests.HeartBeat.class.getName(),};
            String[] VIEWS_ID = {GetHeartBeatViewImpl.class.getName(),};
            HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(OnlineLiveActivity.this);
            mHttpPresenter.attachViewsJsonPost(RequestsFactory.getJsonPost(REQUESTS_ID, jsonObject, null), ViewImplFactory.get(VIEWS_ID, OnlineLiveActivity.this, OnlineLiveActivity.this));
            // Any requests still pending on this new presenter are cancelled before the beat is
            // sent.
            mHttpPresenter.cancelAll();
            mHttpPresenter.performJsonPostRequest();
        }
    }

    /**
     * Shows a countdown dialog, then swaps the main player for the link-mic fragment. The state
     * becomes LINK_END right away, so a later joinLinkMicQueueEnd skips the "another student"
     * toast.
     */
    private void startLinkMic() {
        disMissPop();
        StartLinkMicDialog dialog = new StartLinkMicDialog();
        dialog.show(getSupportFragmentManager(), "startlinkmic");
        final long startLinkTime = System.currentTimeMillis();
        linkMicState = LINK_END;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                long currentTime = System.currentTimeMillis();
                // Rounds elapsed time to the nearest second. At about 1000 ms (1000+500)/1000
                // gives 1, at about 2000 ms it gives 2, and the tick near 3000 ms reaches 3 and
                // ends the countdown, so the dialog shows 1 and 2 first.
                int timeClips = (int) ((currentTime - startLinkTime + 500) / 1000);
                if (timeClips < 3) {
                    mHandler.postDelayed(this, 1000);
                    if (dialog != null && !dialog.isDetached())
                        dialog.UpdataTime(timeClips);
                } else {

                    // The fragment is built once per link from the current paramPlay, so the
                    // teacher id must already be set. onBackPressed and endLinkMic clear it.
                    if (linkMic == null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", paramPlay);
                        linkMic = LinkMicFragment.newInstance(bundle);
                    }
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                        if (isDestroyed()) return;
                        // Skipped when a link-mic fragment is already on the back stack, so a
                        // repeated request does not stack two. Otherwise the main stream stops,
                        // the player counts as paused, and the fragment is added over the player
                        // area with the "linkmic" tag and back-stack name.
                        if (!(getSupportFragmentManager().getBackStackEntryCount() > 0 &&
                                getSupportFragmentManager().findFragmentByTag("linkmic") != null)) {
                            disMissPop();
                            mLivePlayer.stopPlay(true);
                            isPauseLive = true;
                            changePauseOrPlayBtStautes(false);
                            // commitAllowingStateLoss lets the transaction go through even if
                            // state was saved while the countdown ran.
                            getSupportFragmentManager().beginTransaction().
                                    add(R.id.playerparent, linkMic, "linkmic")
                                    .addToBackStack("linkmic").commitAllowingStateLoss();

                        }
                    }
                }
            }
        }, 1000);
    }

    public void endLinkMic() {
        if (isPause) return;
        linkMicState = 0;
        // Pops the back stack only when this activity's link-mic fragment is actually there, then
        // forgets it.
        if (linkMic != null && getSupportFragmentManager().getBackStackEntryCount() > 0 &&
                getSupportFragmentManager().findFragmentByTag("linkmic") != null) {
            getSupportFragmentManager().popBackStack();
            linkMic = null;
        }
        disMissPop();
    }

    /**
     * Queries the RoomInfo endpoint by course id and routes the answer to showMemberInfoBody
     * through GetMemberInfoViewImpl.
     */
    private void getMemberInfo() {
        String[] REQUESTS_ID = {Requests.RoomInfo.class.getName(),};
        String[] VIEWS_ID = {GetMemberInfoViewImpl.class.getName()};
        HashMap<String, String> Params[] = new HashMap[]{
                new HashMap<String, String>()
        };
        Params[0].put("courseId", courseId + "");
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(OnlineLiveActivity.this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, Params), ViewImplFactory.get(VIEWS_ID, OnlineLiveActivity.this, OnlineLiveActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();
    }

    /**
     * JSON body: the user, course and catalogue ids under userId, courseId and classHoseId, plus
     * type and roomFlag both fixed at "2". A JSONException is only printed, and the request is
     * sent anyway. The loading dialog shown after sending is hidden by the token failure path, the
     * IM failure paths or a successful group join.
     */
    private void requestLiveToken(String usrid, String courseid, String subcourseid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", usrid);
            jsonObject.put("courseId", courseid);
            jsonObject.put("classHoseId", subcourseid);
            jsonObject.put("type", "2");
            jsonObject.put("roomFlag", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("---------", jsonObject.toString());
        String[] REQUESTS_ID = {Requests.LiveToken.class.getName(),};
        String[] VIEWS_ID = {GetLiveTokenViewImpl.class.getName()};
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(OnlineLiveActivity.this);
        mHttpPresenter.attachViewsJsonPost(RequestsFactory.getJsonPost(REQUESTS_ID, jsonObject, null), ViewImplFactory.get(VIEWS_ID, OnlineLiveActivity.this, OnlineLiveActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performJsonPostRequest();
        showLoadDialog("正在获取直播间数据，请稍候~");
    }

    /**
     * Queries the RoomInfo endpoint with the group id as roomId. Its view binding is
     * GetRoomInfoViewImpl.
     */
    public void getRoomList() {
        String[] REQUESTS_ID = {Requests.RoomInfo.class.getName(),};
        String[] VIEWS_ID = {GetRoomInfoViewImpl.class.getName()};
        HashMap<String, String> Params[] = new HashMap[]{
                new HashMap<String, String>()
        };
        Params[0].put("roomId", "" + paramPlay.getGroupId());
        HttpPresenter<MvpView> mHttpPresenter = new HttpPresenter<>(OnlineLiveActivity.this);
        mHttpPresenter.attachViews(RequestsFactory.get(REQUESTS_ID, Params), ViewImplFactory.get(VIEWS_ID, OnlineLiveActivity.this, OnlineLiveActivity.this));
        mHttpPresenter.cancelAll();
        mHttpPresenter.performRequest();


    }

    /**
     * Opens the ask dialog for this course and catalogue, then takes a player snapshot. If the
     * dialog is not visible yet when the bitmap arrives, there is one retry after 50 ms, and if it
     * still is not visible the screenshot is dropped.
     */
    public void showLiveAsk() {
        if (mLivePlayer == null) {
            ToastUtils.show(this, "请确认直播开启");
        }
        LiveAskDialogFragment liveAskDialogFragment = LiveAskDialogFragment.getInstance((int) courseId, (int) cataId);
        liveAskDialogFragment.show(getSupportFragmentManager(), "ask");
        mLivePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(final Bitmap bitmap) {
                if (liveAskDialogFragment != null && liveAskDialogFragment.isVisible()) {
                    liveAskDialogFragment.showScreenShot(bitmap);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (liveAskDialogFragment != null && liveAskDialogFragment.isVisible())
                                liveAskDialogFragment.showScreenShot(bitmap);
                        }
                    }, 50);
                }
            }
        });

    }

    IMMessageMgr.IMMessageListener mIMMessageListener = new IMMessageMgr.IMMessageListener() {
        @Override
        public void onConnected() {
            Log.e(TAG, "[onConnected].");

        }

        // Disconnects in the background are expected, so they are reported to the crash reporter
        // only while in the foreground.
        @Override
        public void onDisconnected() {
            Log.e(TAG, "[onDisconnected].");
            if (!isPause) {
                String status = messageMgr == null ? "messageMgr == null" : messageMgr.getStatus();
                CrashReport.postCatchedException(new Throwable("IM Disconnected" + status));
                Logger.e("[onDisconnected].", "IM Disconnected" + status);
            }
        }

        @Override
        public void onPusherChanged() {
            Log.e(TAG, "[onPusherChanged].");
        }

        @Override
        public void onGroupTextMessage(String groupID, String senderID, String nick, String headPicUrl, String message) {
            Log.e(TAG, "[onGroupTextMessage] groupID = " + groupID + " senderID = " + senderID + " message = " + message);
            // Dropped within 500 ms of entering the room and while in the background. The message
            // body is JSON parsed into a TextMessage before it goes to the chat list.
            if (System.currentTimeMillis() - enterRoomTime < 500) return;
            if (isPause) return;
            if (mDiscussFragment != null)
                mDiscussFragment.addMessage(senderID, String2TextMessge(message));
            else
                CrashReport.postCatchedException(new Exception("onGroupTextMessage #### mDiscussFragment = null"));
        }

        @Override
        public void onGroupCustomMessage(String groupID, String senderID, String data) {
            if (System.currentTimeMillis() - enterRoomTime < 500) return;
            if (isPause && !isDoingExercise) return;
            if ((!TextUtils.isEmpty(teacherId) && teacherId.equalsIgnoreCase(senderID))
                    || (!TextUtils.isEmpty(coachId) && coachId.equalsIgnoreCase(senderID))) {
                hostId = senderID;
                IMMessageMgr.CommonJson<String> message = String2CommonJson(data);
                // In the background during a round, only StopAnswerQuestions gets through, so a
                // round cannot start while the app is hidden.
                if (isPause && !message.cmd.equalsIgnoreCase("StopAnswerQuestions")) return;
                Log.e(TAG, "[onGroupCustomMessage] groupID = " + groupID + " senderID = " + senderID + " message = " + message);
                // Collects the round's questions from the local list by id, in the order the ids
                // are given. For example, data "12,7" with local ids [7,12,30] gives [q12 with
                // showOrder 2, q7 with showOrder 1]. A repeated id adds the question twice. If
                // none match, showExerciseNow is set and the ids are fetched, and the round starts
                // after that.
                if (message.cmd.equalsIgnoreCase("StartAnswerQuestions")) {

                    if (isDoingExercise)
                        return;
                    if (null != mViewPager)
                        mViewPager.resetView();
                    commitBt.setClickable(true);
                    showExerciseNow = false;
                    PaperView.clearUsrTrack(OnlineLiveActivity.this);
                    cutExercise.clear();
                    exerciseIds = message.data;
                    if (mQuestions != null)
                        Log.v("LEM", "mQuestions.size()=" + mQuestions.size());
                    if (exerciseIds != null) {
                        String[] idsTemp = exerciseIds.split(",");
                        // An empty id string skips matching, so it takes the fetch branch with
                        // empty ids.
                        if (idsTemp != null && exerciseIds.length() > 0) {
                            if (mQuestions != null && mQuestions.size() > 0) {
                                for (int i = 0; i < idsTemp.length; i++) {
                                    String idStr = idsTemp[i];
                                    for (int j = 0; j < mQuestions.size(); j++) {
                                        if (idStr.equals(mQuestions.get(j).getId() + "")) {
                                            mQuestions.get(j).showOrder = j + 1;
                                            cutExercise.add(mQuestions.get(j));
                                        }
                                    }
                                }
                            }
                        }
                        Log.e("------------", cutExercise.size() + "");
                        if (cutExercise.size() > 0) {
                            mHandler.removeMessages(MSG_START_INTERACT);
                            mHandler.sendEmptyMessage(MSG_START_INTERACT);
                        } else {
                            showExerciseNow = true;
                            mHandler.removeMessages(MSG_GET_EXERCISE);
                            mHandler.sendEmptyMessage(MSG_GET_EXERCISE);
                        }
                    }
                } else if (message.cmd.equalsIgnoreCase("StopAnswerQuestions")) {
                    // Ignored unless a round is running. The times-up message restores the chat
                    // editor in windowed mode and hides the exercise area.
                    if (!isDoingExercise) return;
                    mHandler.removeMessages(MSG_EXERCISE_TIMES_UP);
                    mHandler.sendEmptyMessage(MSG_EXERCISE_TIMES_UP);
                } else if (message.cmd.equalsIgnoreCase("StopLive")) {

                } else if (message.cmd.equalsIgnoreCase("startLinkMic")) {
                    linkMicState = 0;
                    // The state is reset first so that the invitation popup always opens fresh.
                    showLinkMic(TEACHER_APPLY);
                } else if (message.cmd.equalsIgnoreCase("requestLinkMic")) {
                    // If the invitation is still open, the student never raised a hand, so the
                    // teacher's pick is ignored and the state resets. Only a request naming this
                    // client's own IM identifier starts a link, after storing the sender as the
                    // link's teacher.
                    if (linkMicState == TEACHER_APPLY) {
                        linkMicState = 0;
                        return;
                    }
                    if (!UserUtil.isNoahUser()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(paramPlay.getIdentifier()) && message.data.equalsIgnoreCase(paramPlay.getIdentifier())) {
                        paramPlay.setTeacherId(senderID);
                        startLinkMic();
                    }

                } else if (message.cmd.equalsIgnoreCase("joinLinkMicQueueEnd")) {
                    // The teacher closed the queue. LINK_END dismisses the popup, with a toast if
                    // this student was waiting.
                    showLinkMic(LINK_END);
                } else if (message.cmd.equalsIgnoreCase("stopLinkMic")) {
                    linkMicState = 0;
                    endLinkMic();
                } else if (message.cmd.equalsIgnoreCase("allForbit")) {
                    if (mDiscussFragment != null) {
                        mDiscussFragment.addMessage(system_id, "老师开启全员禁言，请大家认真听讲哦！", 0);
                        mDiscussFragment.setForbid(true);
                    }

                } else if (message.cmd.equalsIgnoreCase("allUnForbit")) {
                    if (mDiscussFragment != null) {
                        mDiscussFragment.addMessage(system_id, "全员禁言已经取消，请大家踊跃的发言吧！", 0);
                        mDiscussFragment.setForbid(false);
                    }

                } else if (message.cmd.equalsIgnoreCase("DeleteMsg")) {
                    if (mDiscussFragment != null) {
                        IMMessageMgr.UserInfoJson<String> infoJson = String2UserInfoJson(data);
                        mDiscussFragment.deleteMsg(TextUtils.equals(infoJson.userId, getUserId_2()), message.data);
                        if (TextUtils.equals(infoJson.userId, getUserName()))
                            ToastUtils.show(OnlineLiveActivity.this, "您的消息包含敏感词汇，已被撤回");
                    }
                }
            } else if (teacherBeanArrayList != null && !isPause) {
                for (CourseDetailModel.TeacherBean teacherBean : teacherBeanArrayList) {
                    if (teacherBean.getTeacherID().equalsIgnoreCase(senderID)) {
                        IMMessageMgr.CommonJson<String> messageTmp = String2CommonJson(data);
                        Log.e(TAG, "[onGroupCustomMessage] groupID = " + groupID + " senderID = " + senderID + " message = " + messageTmp);
                        if (messageTmp.cmd.equalsIgnoreCase("allForbit")) {
                            if (mDiscussFragment != null) {
                                mDiscussFragment.addMessage(system_id, "老师开启全员禁言，请大家认真听讲哦！", 0);
                                mDiscussFragment.setForbid(true);
                            }
                        } else if (messageTmp.cmd.equalsIgnoreCase("allUnForbit")) {
                            if (mDiscussFragment != null) {
                                mDiscussFragment.addMessage(system_id, "全员禁言已经取消，请大家踊跃的发言吧！", 0);
                                mDiscussFragment.setForbid(false);
                            }
                        } else if (messageTmp.cmd.equalsIgnoreCase("DeleteMsg")) {
                            if (mDiscussFragment != null) {
                                IMMessageMgr.UserInfoJson<String> infoJson = String2UserInfoJson(data);
                                mDiscussFragment.deleteMsg(TextUtils.equals(infoJson.userId, getUserId_2()), messageTmp.data);
                                if (TextUtils.equals(infoJson.userId, getUserName()))
                                    ToastUtils.show(OnlineLiveActivity.this, "您的消息包含敏感词汇，已被撤回");
                            }
                        }
                    }
                }

            }
        }

        @Override
        public void onC2CCustomMessage(String sendID, String cmd, String message) {
            if (cmd.equalsIgnoreCase("linkmic")) {

            }
        }

        @Override
        public void onGroupDestroyed(String groupID) {
            Log.e("-------------", "ongroup destroy" + groupID);
            if (System.currentTimeMillis() - enterRoomTime < 500) return;
            if (!paramPlay.getGroupId().equalsIgnoreCase(groupID)) {
                return;
            }
            mLivePlayer.stopPlay(true);//停止播放
            final AlertDialog dialog = DlgMgr.showMsg(OnlineLiveActivity.this, OnlineLiveActivity.this.getString(R.string.str_tips_discuss));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // setResult(1) is replaced by the setResult call that follows. The caller
                    // receives RESULT_OK with the catalogue id.
                    setResult(1);
                    Intent intent = new Intent();
                    intent.putExtra("cataId", cataId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });//返回退出时关闭消息框
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPause || isDestroyed())
                        return;
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    setResult(1);
                    Intent intent = new Intent();
                    intent.putExtra("cataId", cataId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }, 2000);
        }

        @Override
        public void onDebugLog(String out) {
            Log.w("IMLOG", out);
            Logger.e("onDebugLog", out);

        }

        @Override
        public void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> users) {
            Log.e("-------------", "onGroupMemberEnter");
            // Only entries into this room's group set the flag.
            if (groupID.equals(paramPlay.getGroupId())) {
                mHaveNewMember = true;
            }
        }

        @Override
        public void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> users) {
            Log.e("-------------", "onGroupMemberExit");
        }

        @Override
        public void onForceOffline() {
            Toast.makeText(OnlineLiveActivity.this, "您账号在其他设备上登录", Toast.LENGTH_SHORT).show();
            OnlineLiveActivity.this.finish();
            Log.e("-------------", "onForceOffline");
        }
    };

    /**
     * Wraps the text with nickname, photo and class details under the sendMessage command. When IM
     * is not set up, before the token arrives or after destroy, it reports error -1 through the
     * callback and returns false instead of sending.
     */
    public boolean sendGroupTextMessage(String msg, IMMessageMgr.Callback callback) {
        if (messageMgr != null) {
            IMMessageMgr.UserInfoJson<String> info = new IMMessageMgr.UserInfoJson<>();
            info.cmd = "sendMessage";
            info.data = msg;
            info.nickName = getUserRealName();
            info.photo = paramPlay.getPhoto();
            info.classId = paramPlay.getClassId();
            info.classOrder = paramPlay.getClassOrder();
            messageMgr.sendGroupTextMessage(info, callback);
            return true;
        } else {
            callback.onError(-1, "通讯模块异常");
            return false;
        }
    }

    /**
     * The TypeToken keeps the generic argument so Gson fills data as a String. A null input yields
     * null, and callers dereference the result without a check.
     */
    public static IMMessageMgr.CommonJson<String> String2CommonJson(String data) {
        Gson g = new Gson();
        return g.fromJson(data, new TypeToken<IMMessageMgr.CommonJson<String>>() {
        }.getType());
    }

    public static IMMessageMgr.UserInfoJson<String> String2UserInfoJson(String data) {
        Gson g = new Gson();
        return g.fromJson(data, new TypeToken<IMMessageMgr.UserInfoJson<String>>() {
        }.getType());
    }

    public static IMMessageMgr.TextMessage<String> String2TextMessge(String data) {
        Gson g = new Gson();
        return g.fromJson(data, new TypeToken<IMMessageMgr.TextMessage<String>>() {
        }.getType());
    }

    /**
     * Holds the activity weakly, so messages still queued after destroy do nothing once it is
     * collected. The super call comes first so that posted Runnables still run; their what is 0,
     * which matches no case below.
     */
    static class MyHandler extends Handler {
        WeakReference<OnlineLiveActivity> activityWeakReference;

        MyHandler(OnlineLiveActivity onlineLiveActivity) {
            activityWeakReference = new WeakReference<OnlineLiveActivity>(onlineLiveActivity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            OnlineLiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_GET_EXERCISE:
                        Log.v("LEM", "MSG_GET_EXERCISE!!!!!!");
                        // Fetches the round's questions by the ids from the last
                        // StartAnswerQuestions. showExerciseNow is already true, so the success
                        // callback starts the round.
                        activity.getExerciseById(activity.exerciseIds, true);
                        break;
                    case MSG_HIDE_CONTROL_BAR:

                        activity.showControlBar(false);
                        break;
                    case MSG_START_INTERACT:
                        // Opens a round: hides the keyboard, marks the round as running, clears
                        // stored pen tracks, resets the upload flag, shows the exercise area and
                        // loads cutExercise into the pager.
                        Toast.makeText(activity, "开始做题~", Toast.LENGTH_SHORT).show();
                        Log.v("LEM", "MSG_START_INTERACT");
                        if (activity.mDiscussFragment != null)
                            activity.mDiscussFragment.hideInputManager();
                        else
                            CrashReport.postCatchedException(new Exception("发题 mDiscussFragment == null"));
                        activity.isDoingExercise = true;
                        PaperView.clearUsrTrack(activity);
                        Log.e("--------------", "显示答题区域");
                        activity.isUploadedAnswer = false;
                        activity.exerciseParent.setVisibility(View.VISIBLE);
                        activity.startInteractExercise(activity.courseId, activity.cataId, activity.classId);
                        break;
                    case MSG_EXERCISE_TIMES_UP:
                        // The editor comes back only in windowed mode, because the chat column is
                        // hidden in full-width mode.
                        if (activity.mDiscussFragment != null && activity.msgContainer.getVisibility() == View.VISIBLE)
                            activity.mDiscussFragment.showEditor();
                        else if (activity.mDiscussFragment == null)
                            CrashReport.postCatchedException(new Exception("收题 mDiscussFragment == null"));
                        activity.isDoingExercise = false;
                        activity.exerciseParent.setVisibility(View.GONE);
                        Toast.makeText(activity, "答题时间到~", Toast.LENGTH_SHORT).show();
                        break;
                    // Network quality messages map onto the same overlay the player uses while
                    // buffering.
                    case MSG_BAD_NETWORK:
                        activity.showWaitAnim("网络状况不是很好哦~");
                        break;
                    case MSG_GOOD_NETWORK:
                        activity.hideWaitAnim();
                        break;
                }

            }
        }

    }

    /**
     * Falls back to UserUtil when mUsrInfo has no user id. Used to match the author of deleted
     * messages.
     */
    public String getUserName() {
        if (mUsrInfo.getUserId() == null) {
            return UserUtil.getUserName();
        } else {
            return mUsrInfo.getUserName();
        }
    }

    /**
     * Returns UserUtil.getUserId() whether or not mUsrInfo has a user id.
     */
    public String getUserId_2() {
        if (mUsrInfo.getUserId() == null) {
            return UserUtil.getUserId();
        } else {
            return UserUtil.getUserId();
        }
    }

    /**
     * Nickname attached to outgoing messages. An empty real name falls back to the same label
     * addGagInfo uses for the self entry.
     */
    private String getUserRealName() {
        if (mUsrInfo.getUserId() == null) {
            return UserUtil.getRealName();
        } else {
            return TextUtils.isEmpty(mUsrInfo.getRealName()) ? "优学派" : mUsrInfo.getRealName();
        }
    }
}
