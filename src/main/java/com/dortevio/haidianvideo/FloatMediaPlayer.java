/*
 * Plays a local video inside a floating overlay window and adds an optional lecture strip, an
 * exercise button that pops up at marked times, interactive extensions and a corner logo that
 * cycles while HDMI output is plugged in. The constructor inflates the views, attaches the player
 * window, registers the broadcast receivers and sets the video path (after file parsing, when
 * parsing is requested). Later work is driven by callbacks from AvyVideoPlayer (avyListener) and
 * from the controller overlay (controlListener), and much of it is deferred through mHandler and
 * animHandler. The window geometry in wp is shared state that almost every method reads or
 * rewrites. releasePlayer must be called to unregister the receivers, remove the windows and free
 * the player.
 */
package com.dortevio.haidianvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.dortevio.res.Res;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.count.android.api.StatWrapper;
import com.dortevio.fileparse.FileParse;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.microvideo.engine.MicroVideoPaperContent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * One instance owns one player, its overlay windows and three registered receivers, and stays live
 * until releasePlayer tears it down.
 */
public class FloatMediaPlayer {
    private static final int MODEL = 1;
    private static final int HOR_MODEL = 2;	    //横屏
    private static final int VER_MODEL = 1;	    //竖屏

    private static final int MODE = 3;
    private static final float MIN_SCALE = 0.65f;

    /**
     * Message codes only need to be distinct within the handler that receives them:
     * MSG_SHOWHDMILOGO is sent only to animHandler and MSG_GOTOEXERSICE only to mHandler, so their
     * equal values never meet.
     */
    private static final int SCALE_UPDATADELAY = 1;
    private static final int MSG_UPDATECONTAINER = 2;
    private static final int MSG_UPDATEPROGRESS = 3;
    private static final int MSG_SHOW_WINDOW = 4;
    private static final int MSG_ADDSUBJECT = 5;
    private static final int MSG_GOTOEXERSICE = 6;
    private static final int MSG_NOTTOEXERSICE_REPLAY = 7;
    private static final int MSG_SHOWHDMILOGO = 6;
    private static final int MSG_TURN_LARGE = 8;
    private static final int MSG_TURN_SMALL = 9;
    private static final int MSG_DELAYREPALY = 10;

    /**
     * Scratch directory whose contents deleteAllFile removes when the player is released.
     */
    private static final String BASEPATH = "/tmp/avyvideoplay/";

    /**
     * Static, so the screen size is shared by every instance; it is refreshed by the constructor,
     * by gotoExersice and by changeScreenSize.
     */
    private static int SCREEN_WIDTH = 0;
    private static int SCREEN_HEIGHT = 0;
    private static int VIDEO_W = 0;
    private static int VIDEO_H = 0;
    /**
     * Pinch-zoom centre in screen pixels, taken from the window centre when a scale gesture
     * begins.
     */
    private static float mZoomX = 0;
    private static float mZoomY = 0;

    /**
     * wm/wp hold the player window (rootView), wm1/wp1 the lecture strip (lectureView), and
     * wmModel/wpModel the interactive math window (mathContainer).
     */
    private WindowManager wm, wm1, wmModel;
    private WindowManager.LayoutParams wp, wp1, wpModel;
    private View rootView, mathContainer, lectureView;
    private RelativeLayout videoContainer;
    private LinearLayout subjectContainer;
    private LinearLayout playercontainer;
    private ImageView exercise;
    private AvyVideoPlayer mPlayer;
    private MovieControllerOverlay mController;
    private MathModelView mathView;
    private Dialog mathDialog;
    private ProgressBar progresswaitBar;
    private PopupWindow mPopupWindow;

    /**
     * Requested window size and origin from the constructor; a negative origin makes
     * onResizedComplete centre the window.
     */
    private int VIEW_WIDTH = 0;
    private int VIEW_HEIGHT = 0;
    private int VIEW_X = 0;
    private int VIEW_Y = 0;

    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector mMoveDector = null;
    /**
     * Scale already applied by pinch gestures; onScale limits each step relative to this value.
     */
    private float mActualScale = 1.0f;
    private int touchX = 0;
    private int touchY = 0;
    private int startX = 0;
    private int startY = 0;
    private int lastX = 0;
    private int lastY = 0;
    private Object mLock = new Object();
    private boolean mMin = false;
    private boolean isScaleTouch = false;
    private boolean isScrollTouch = false;
    
    private long mVideoStart, mVideoEnd;
    private long mStart, mEnd;
    private String mVideoSource = " ";

    private Context mContext;
    private ArrayList<AvyVideoPlayer.DotTimeDetail> mDetails = new ArrayList<AvyVideoPlayer.DotTimeDetail>();
    private int[] dotTime = new int[2];
    private int videoHeight = 0;
    private int videoWidth = 0;
    /**
     * Set when a seek drag paused a playing video, so that onSeekEnd resumes playback.
     */
    private boolean stopBySeek = false;
    private boolean isHDSP = false;
    /**
     * Index into mDotTimeInfo.itemlist of the marked item that triggered the current exercise.
     */
    private int subjectIndex = 0;
    private boolean hasLecture = false;
    /**
     * Width bounds used by pinch zoom; the constructor replaces the upper bound with the requested
     * width before that width is clamped to the screen.
     */
    private int VIDEOWIDTH_MAX = 768;
    private int VIDEOWIDTH_MIN = 540;

    private TextView lectureTitle, lectureTextView;

    private SharedPreferences preference;
    /**
     * Set by releaseThisForPlayOther so that handler messages already queued do no UI work after
     * release.
     */
    private boolean isRelease = false;
    private boolean isPortScreen = false;
    private boolean isShowingLecture = false;


    private Resources res;
    private Context resContext;
	private ImageView hdmImageView;
	private Bitmap hdmiBitmap, exerciseBmp;
	private Position hdmiPositionRB, hdmiPositionRT, hdmiPositionLT, hdmiPositionLB;
	private AbsoluteLayout.LayoutParams parasHDMI;
	private AnimationSet hdmiScaleAnTransAnim;
	private MicroVideoTurnOver3d mOver3d;

	private UsrInfoStatistics mUsrInfoStatistics;
	private String mPath;
	private final static String NAME = "microvideoprecord";
    public final static String BOOK_ID = "bookid";
    public final static String SECTION_ID = "sectionid";
    public final static String UNIT_ID = "unitid";
    public final static String DURATION = "duration";
    public final static String SUBJECT = "subject";
    public final static String TERM = "term";
    public final static String VIDEOID = "videoid";
    public final static String VIDEOSTART = "start";
    public final static String VIDEOEND = "end";
    public final static String VIDEOSOURCE = "videosource";
    public final static String BOOK_NAME = "bookname";
    public final static String SECTION_NAME = "sectionname";
    public final static String UNIT_NAME = "unitname";

    private String mBookId = " ";
    private String mSectionId = " ";
    private String mUnitId = " ";
    private String mBookName = " ";
    private String mSectionName = " ";
    private String mUnitName = " ";
    private String mTerm = " ";
    private String mSubject = " ";

	private FileParse.DotTimeInfo mDotTimeInfo;
    private FileParse.ImageInfoData mImageInfoData;
    private FileParse mFileParse;

    private OnWatchTimeListener mOnUpateScoreListener;
    private OnExersiceListener mExersiceListener;

    /**
     * Pauses playback while an incoming call rings; outgoing calls are only logged.
     */
    private BroadcastReceiver phoneBR = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //如果是拨打电话
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i("LEM", "call OUT:" + phoneNumber);
            } else {
                //如果是来电
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                String incoming_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                Log.w("LEM", "state=" + state + ", incoming_number=" + incoming_number);
                Log.v("LEM","phoneBR 11111111111111111");
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {//电话响
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            pauseVideo();
                        }
                    }
                }
            }
        }
    };

    /**
     * Re-applies wp to the player window when a SCALE_UPDATADELAY message arrives, provided the
     * window objects exist.
     */
    private Handler scaleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCALE_UPDATADELAY && wm != null && rootView != null && wp != null) {
                wm.updateViewLayout(rootView, wp);
            }
        }
    };

    /**
     * Records the path even when the player is gone, because preferences and playback statistics
     * are keyed by mPath.
     */
    private void setUri(String path) {
        mPath = path;
        if (mPlayer != null) {
            mPlayer.setUri(path);
        }
    }

    private void setUri(String path, int startpos) {
        mPath = path;
        if (mPlayer != null) {
            mPlayer.setUri(path, startpos);
        }
    }

    /**
     * Setup order matters: initview creates mPlayer and the views that initwindow attaches, and
     * initHDMIResource needs the resource context that initview opens. Example of the clamping: a
     * requested height of 2000 on a 1920-pixel screen becomes 1920, and a negative width becomes
     * the screen width.
     */
    public FloatMediaPlayer(Context context, String path, int x, int y, int width, int height, boolean parsefile) {
        
        Log.v("LEM", "FloatMediaPlayer------------------ path="+path);
        Log.v("LEM", "FloatMediaPlayer x="+x);
        Log.v("LEM", "FloatMediaPlayer y="+y);
        Log.v("LEM", "FloatMediaPlayer width="+width);
        Log.v("LEM", "FloatMediaPlayer height="+height);
        Log.v("LEM", "FloatMediaPlayer parsefile="+parsefile);
        Log.v("LEM", "FloatMediaPlayer ---1-1-1-1-1-1-1-1-1--1-1-11--");
        // A missing file is only logged; construction continues and the player gets the path
        // anyway.
        File file = new File(path);
        Log.v("LEM", "FloatMediaPlayer 00000000000000000");
        if (!file.exists()) {
            Log.v("LEM", "------------file is not exists!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }

        mContext = context;
        VIEW_HEIGHT = height;
        VIEW_WIDTH = width;
        VIDEOWIDTH_MAX = VIEW_WIDTH;
        VIEW_X = x;
        VIEW_Y = y;
        Log.v("LEM", "FloatMediaPlayer 111111111111111111111111");
        SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
        Log.v("LEM", "FloatMediaPlayer 2222222222222222222222222222222");

        Log.v("LEM", "SCREEN_WIDTH=" + SCREEN_WIDTH);
        Log.v("LEM", "SCREEN_HEIGHT=" + SCREEN_HEIGHT);

        // Clamping runs after VIDEOWIDTH_MAX was copied, so the zoom upper bound keeps the
        // unclamped width.
        if (VIEW_HEIGHT > SCREEN_HEIGHT || VIEW_HEIGHT < 0) {
            VIEW_HEIGHT = SCREEN_HEIGHT;
        }
        if (VIEW_WIDTH > SCREEN_WIDTH || VIEW_WIDTH < 0) {
            VIEW_WIDTH = SCREEN_WIDTH;
        }
        initview();
        initwindow();
        IntentFilter headsetPlugIniF = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetPlugIniF.addAction(HDMI_PLUG_ACTION);//HDMI状态
        mContext.registerReceiver(commonBR, headsetPlugIniF);
        IntentFilter phonePlugIniF = new IntentFilter();
        phonePlugIniF.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phonePlugIniF.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        mContext.registerReceiver(phoneBR, phonePlugIniF);
        registerTestOverReceiver();
        isHDMIPluged = isHDMIInputed();
        initHDMIResource();
        preference = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        progresswaitBar.setVisibility(View.VISIBLE);
        if (parsefile) {
            mFileParse = new FileParse(mContext, path);
        }
        mUsrInfoStatistics = new UsrInfoStatistics(context);
        mStart = System.currentTimeMillis();
        mPath = path;
        // For a parsed file that reports HDSP, the video path is set only when parsing completes,
        // so dot times and lecture data are in place before OnStartPlay reads them.
        if (parsefile && mFileParse != null && mFileParse.isHDSP()) {
            mFileParse.setOnProcessComplete(new FileParse.OnProcessComplete() {
                @Override
                public void onComplete() {
                    setUri(mPath);
                    mDotTimeInfo = mFileParse.getDotTimeInfo();
                    mImageInfoData = mFileParse.getImageInfoData();
                    isHDSP = mFileParse.isHDSP();
                    Log.v("LEM","setOnProcessComplete mDotTimeInfo.itemlist.size()="+mDotTimeInfo.itemlist.size());
                    Log.v("LEM","setOnProcessComplete mImageInfoData.data="+mImageInfoData.data);
                    // A lecture exists only when the parsed image data is non-null and non-empty;
                    // hasLecture later controls the lecture button and window.
                    if (mImageInfoData.data != null && !mImageInfoData.data.equals("")) {
                        hasLecture = true;
                    }else{
                        hasLecture = false;
                    }
                }
            });
        } else {
            Log.v("LEM","FloatMediaPlayer mFileParse="+mFileParse);
            setUri(path);
        }
    }

    /**
     * Called from onResizedComplete each time the player reports its final size.
     */
    public void setOnStartPlayListener(OnStartPlayListener ls) {
        startPlayListener = ls;
    }

    private OnStartPlayListener startPlayListener;

    public interface OnStartPlayListener {
        public void onStartPlay();
    }

    private OnShutDownListener shutDownListener;

    public void setOnShutDownListener(OnShutDownListener ls) {
        shutDownListener = ls;
    }

    public interface OnShutDownListener {
        public void onShutDown();
    }

    private OnModeChangeListener modeChangeListener;

    public void setOnModeChangeListener(OnModeChangeListener ls) {
        modeChangeListener = ls;
    }

    public interface OnModeChangeListener {
        public void onChanged(boolean fullscreen);
    }

    private OnPlayCompleteListener completeListener;

    public void setOnPlayCompleteListener(OnPlayCompleteListener ls) {
        completeListener = ls;
    }

    public interface OnPlayCompleteListener {
        public void onComplete();
    }

    /**
     * Supplies parse results when the instance was created without parsing; it uses mPlayer, so it
     * must run before release. With lecture data the requested view size is kept; without it the
     * player is sized 768x600 in portrait or 1280x720 in landscape.
     */
    public void setFileParams(FileParse.DotTimeInfo mInfo, FileParse.ImageInfoData mImageInfo, boolean ishdsp) {
        mDotTimeInfo = mInfo;
        mImageInfoData = mImageInfo;
        isHDSP = ishdsp;
        Log.v("LEM", "setFileParams mImageInfoData.data=");
        if (mImageInfoData.data != null && !mImageInfoData.data.equals("")) {
            hasLecture = true;
            mPlayer.setViewSize(VIEW_WIDTH, VIEW_HEIGHT);
        } else {
            hasLecture = false;
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortScreen = true;
            } else {
                isPortScreen = false;
            }
            if (isPortScreen) {
                mPlayer.setViewSize(768, 600);
            } else {
                mPlayer.setViewSize(1280, 720);
            }
        }
    }

    /**
     * clickedExersice records a tap on the exercise button during its blink; gotoexersice and
     * isShowingFlash mark that an exercise activity or extension is open and make shouldRelease
     * return false; isSmallest stops pinch shrinking.
     */
    private boolean clickedExersice = false;
    private boolean gotoexersice = false;
    private boolean isShowingFlash = false;
    private boolean isSmallest = false;
    private final int TO_RIGHT = 1;
    private final int TO_LEFT = 2;
    private final int TO_TOP = 3;
    private final int TO_BOTTOM = 4;
    private final int DISTANCE = 5000;

    /**
     * Runs deferred UI steps on the main thread; several cases check isRelease because messages
     * can already be queued when the player is released.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Progress loop: setProgress reschedules this message every 100 ms until the
            // controller hides or the player is released.
            case MSG_UPDATEPROGRESS:
                if (!isRelease) {
                    setProgress();
                }
                break;
            // Sent 300 ms after a pinch ends; clears the scale flag and commits the new window
            // geometry, which also re-places the lecture strip and logo.
            case MSG_SHOW_WINDOW:
                isScaleTouch = false;
                updateRootViewLayout();
                break;

            case MSG_GOTOEXERSICE:
                if (!isRelease) {
                    gotoExersice();
                }
                break;
            // Hides the exercise button 2 seconds after its blinking ends without a tap.
            case MSG_NOTTOEXERSICE_REPLAY:
                if (mPlayer != null) {
                    if (exercise != null) {
                        exercise.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Items that are neither multi nor single questions get the discover image only for
            // extension types 1 and 12, while question items get the exercise image; any other
            // item keeps the previous bitmap. The old bitmap is recycled before it is replaced.
            case MSG_ADDSUBJECT:
                if (mPlayer != null) {
                    if (exercise != null) {
                        if (exercise.getVisibility() == View.VISIBLE) {
                            exercise.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (!mDotTimeInfo.itemlist.get(subjectIndex).isMul&&!mDotTimeInfo.itemlist.get(subjectIndex).isSubject){
                	if (mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.type==1||mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.type==12){
                		if (exerciseBmp!=null){
                			exerciseBmp.recycle();
                		}
                		exerciseBmp = BitmapFactory.decodeResource(resContext.getResources(),
                				Res.drawable.microvideo_discover);
                	}
                }else{
                	if (exerciseBmp!=null){
                		exerciseBmp.recycle();
                	}
                	exerciseBmp = BitmapFactory.decodeResource(resContext.getResources(),
                			Res.drawable.microvideo_exercise);
                }
                exercise.setBackgroundDrawable(new BitmapDrawable(exerciseBmp));
                Log.v("LEM","MSG_ADDSUBJECT22222222222222");
                if (mPlayer!=null) {
                	mPlayer.invalidate();
				}
                // The button is 112 px wide with height kept in the bitmap's ratio and sits 50 px
                // from the right edge, vertically centred. Example: a 224x160 bitmap in a 1280x720
                // window gives height 80 at x = 1118, y = 320.
                int bitH = exerciseBmp.getHeight();
                int bitW = exerciseBmp.getWidth();
                int screenWidth = wp.width;
                int screenHeight = wp.height;
                int logoW = 112;
                int logoH = logoW * bitH / bitW;
                int x = screenWidth - logoW - 50;
                int y = (screenHeight - logoH) / 2;
                AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(logoW, logoH, x, y);
                exercise.setLayoutParams(lp);
                // Fades between 0.1 and 1.0 for 500 ms a pass; 8 repeats in reverse mode make 9
                // passes, about 4.5 seconds of blinking.
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation1.setDuration(500L);//设置动画时间
                alphaAnimation1.setRepeatCount(8);//设置重复次数
                alphaAnimation1.setRepeatMode(AlphaAnimation.REVERSE);
                exercise.setAnimation(alphaAnimation1);
                alphaAnimation1.start();
                alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Leaves the button visible after the blink unless it was tapped, then
						// schedules the hide 2 seconds later.
						if (!clickedExersice) {
							exercise.setVisibility(View.VISIBLE);
						}
						mHandler.removeMessages(MSG_NOTTOEXERSICE_REPLAY);
						mHandler.sendEmptyMessageDelayed(MSG_NOTTOEXERSICE_REPLAY,2000);
					}
				});
                // Reset before attaching the listener so a tap from an earlier item does not
                // suppress this one.
                clickedExersice = false;
                // A tap pauses playback, opens the exercise at once and cancels the pending hide.
                exercise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (exercise != null) {
                        	Log.v("LEM","exercise.setOnClickListener");
                            exercise.setVisibility(View.INVISIBLE);
                        }
                        if (mPlayer != null) {
                            mPlayer.pause();
                            if (mController != null) {
                                mController.showPaused();
                            }
                        }
                        gotoExersice();
                        mHandler.removeMessages(MSG_NOTTOEXERSICE_REPLAY);
                        clickedExersice = true;
                    }
                });
                break;
            case MSG_DELAYREPALY:
                if (mPlayer != null) {
                    mPlayer.play();
                }
                if (mController != null) {
                    mController.showPlaying();
                }
                break;
            // Mode changes run here 100 ms after onModeChange; the isRelease check skips them if
            // the player was released in between.
            case MSG_TURN_LARGE:
                if (!isRelease) {
                    turnToLarge();
                }
                break;
            case MSG_TURN_SMALL:
                if (!isRelease) {
                    turnToSmall();
                }
                break;
            }
        }
    };

    /**
     * Receives size, start, completion, error and marked-time events from AvyVideoPlayer.
     */
    private AvyListener avyListener = new AvyListener() {
        @Override
        public void onResizedComplete(int width, int height) {
            if (isFullScreen) {
                initW = SCREEN_HEIGHT+48;
                initH = SCREEN_WIDTH-48;
                wp.width = initW;
                wp.height = initH;
            } else {
                initW = width;
                initH = height;
                wp.width = width;
                wp.height = height;
            }
            mVideoStart = mPlayer.getPosition();
            if (startPlayListener != null) {
                startPlayListener.onStartPlay();
            }
            DisplayMetrics dm = new DisplayMetrics();
            dm = mContext.getResources().getDisplayMetrics();
            int screenwidth = dm.widthPixels;
            int screenheight = dm.heightPixels;
            // Centres the window when no origin was given: a 720x405 video on a 1080x1920 screen
            // lands at x = 180, y = 757.
            if (VIEW_X < 0 || VIEW_Y < 0) {
                wp.x = (screenwidth - width) / 2;
                wp.y = (screenheight - height) / 2;
            }
            if (rootView != null) {
                if (wm != null) {
                    wm.updateViewLayout(rootView, wp);
                }
            }
            showLectureWM();
            initHDMILogoAnim(wp.width, wp.height);
            // In full screen, playback resumes at the position savePreference stored under mPath
            // before an exercise opened, or at 0 when none is stored.
            if (mPlayer != null && isFullScreen) {
                mPlayer.seekTo(loadPreference(), false);
            }
        }

        @Override
        public void onError(int state, int what, int extra) {
            Log.v("LEM", "onError!!!!!!!!!!!!!!!!");
            releasePlayer();
        }

        @Override
        public void OnStartPlay() {
            Log.v("LEM", "OnStartPlay");
            if (isFullScreen) {
                int width = mContext.getResources().getDisplayMetrics().widthPixels;
                int height = mContext.getResources().getDisplayMetrics().heightPixels;
                mPlayer.setViewSize(width, height);
            } else {
                mPlayer.setViewSize(VIEW_WIDTH, VIEW_HEIGHT);
            }
            if (progresswaitBar != null) {
                progresswaitBar.setVisibility(View.GONE);
            }
            startPlay = true;
            if (mPlayer != null) {
                videoHeight = mPlayer.getVideoHeight();
                videoWidth = mPlayer.getVideoWidth();
            }

            int[] dotTime = null;
            if (isHDSP) {
                dotTime = new int[mDotTimeInfo.num];
                for (int i = 0; i < mDotTimeInfo.num; i++) {
                    dotTime[i] = FileParse.dotString2Int(mDotTimeInfo.itemlist.get(i).dotitem);
                    AvyVideoPlayer.DotTimeDetail mTemp1 = new AvyVideoPlayer.DotTimeDetail();
                    mTemp1.time = dotTime[i];
                    mTemp1.isChecked = false;
                    mDetails.add(mTemp1);
                }
                if (mPlayer != null) {
                    mPlayer.setDot(mDetails);
                }
            }
            // Removes the previous controller view before adding a new one, so a repeated start
            // leaves a single overlay in the container.
            if (mController != null) {
                if (videoContainer != null) {
                    videoContainer.removeView(mController.getView());
                }
			}
			mController = new MovieControllerOverlay(mContext, wp, dotTime, true, hasLecture);
			if (videoContainer != null) {
				videoContainer.addView(mController.getView());
            }
            mController.setListener(controlListener);
            mController.setCanReplay(false);
            // Lecture HTML is appended through imageGetter and mTagHandler, which size the images
            // and enlarge text inside center tags.
            if (hasLecture) {
                lectureTextView.append(Html.fromHtml(mImageInfoData.data, imageGetter, mTagHandler));
                lectureTitle.setText("讲义");
            }
        }

        @Override
        public void OnPlayComplete() {
            Log.v("LEM", "OnPlayComplete!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            if (isFullScreen) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            islComplete = true;
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }

        @Override
        public void onInDotTime(int index) {
            subjectIndex = index;
            mHandler.removeMessages(MSG_ADDSUBJECT);
            mHandler.sendEmptyMessage(MSG_ADDSUBJECT);
        }
    };

    private boolean islComplete = false;
    private boolean startPlay = false;
    /**
     * Marks the output offset when a center tag opens and, when it closes, replaces that range
     * with the same text at a 30-pixel absolute size. Example: output "abc" opens center at 3,
     * "Title" follows, the close at 8 resizes characters 3 to 8.
     */
    private Html.TagHandler mTagHandler = new Html.TagHandler() {
        private int startIndex = 0;
        private int endIndex = 0;

        @Override
        public void handleTag(boolean open, String tag, Editable output, XMLReader xmlReader) {
            Log.v("LEM", "mTagHandler lectureTextView.getWidth()="+lectureTextView.getWidth());
            if (tag.equals("center") && open) {
                startIndex = output.length();
            } else if (tag.equals("center") && !open) {
                endIndex = output.length();

                String content = output.subSequence(startIndex, endIndex).toString();
                SpannableString spanStr = new SpannableString(content);
                spanStr.setSpan(new AbsoluteSizeSpan(30), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                output.replace(startIndex, endIndex, spanStr);
            }
        }

    };

    /**
     * Sources containing "mathml=" get a drawable with 1x1 bounds, so they take almost no space in
     * the text; other sources load from the file path at their intrinsic size, and a failed load
     * returns null.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable d = null;
            Log.v("LEM","source="+source);
            if (source.contains("mathml=")) {
                byte[] array = { 0 };
                Bitmap bm = BitmapFactory.decodeByteArray(array, 0, array.length);
                d = new BitmapDrawable(bm);
                d.setBounds(0, 0, 1, 1);
            } else {
                d = BitmapDrawable.createFromPath(source);
                if (d != null) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                }
            }
            return d;
        }
    };

    /**
     * Receives user actions from the controller overlay.
     */
    private ControllerOverlay.Listener controlListener = new ControllerOverlay.Listener() {

        @Override
        public void onPlayPause() {
            if (exercise != null && exercise.getVisibility() != View.INVISIBLE) {
                exercise.setVisibility(View.INVISIBLE);
            }
            playOrPause();
        }

        @Override
        public void onSeekStart() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (mController != null) {
                    mController.showPaused();
                }
                mPlayer.pause();
                stopBySeek = true;
            }

        }

        @Override
        public void onSeekMove(int time) {

        }

        @Override
        public void onSeekEnd(int time) {
            if (mPlayer != null && mPlayer.getDuration() != 0) {
                if (stopBySeek) {
                    mPlayer.play();
                }
                mPlayer.seekTo(time, true);
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mController.showPlaying();
            }
            stopBySeek = false;
            setProgress();
        }

        @Override
        public void onShown() {
            setProgress();
        }

        @Override
        public void onReplay() {
            if (exercise != null && exercise.getVisibility() != View.INVISIBLE) {
                exercise.setVisibility(View.INVISIBLE);
            }
            playOrPause();
        }

        @Override
        public void onModeChange() {
            Log.v("LEM","onModeChange");
            if (!isFullScreen) {
                Log.v("LEM","onModeChange111111111111");
                if (mController != null) {
                    mController.setFullScreen(true);
                }
                mHandler.removeMessages(MSG_TURN_LARGE);
                mHandler.sendEmptyMessageDelayed(MSG_TURN_LARGE, 100);
            }else{
                Log.v("LEM","onModeChange2222222222");
                if (mController != null) {
                    mController.setFullScreen(false);
                }
                mHandler.removeMessages(MSG_TURN_SMALL);
                mHandler.sendEmptyMessageDelayed(MSG_TURN_SMALL, 100);
            }
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onVolume() {

        }

        @Override
        public void onDelete() {

        }

        @Override
        public void onPlaying() {

        }

        @Override
        public void onHidden() {
            mHandler.removeMessages(MSG_UPDATEPROGRESS);

        }

        @Override
        public void onShowLecture() {
            if (hasLecture) {
                if (!isShowingLecture) {
                    isShowingLecture = true;
                    if (mController != null) {
                        mController.setShowLecture(isShowingLecture);
                    }
                    showLectureWM();
                } else {
                    hideLectureWM();
                    isShowingLecture = false;
                    if (mController != null) {
                        mController.setShowLecture(isShowingLecture);
                    }
                }
            }
        }

        @Override
        public void onCancel() {
            releasePlayer();
            if (shutDownListener != null) {
                shutDownListener.onShutDown();
            }
        }

        @Override
        public void onSeekInDotTime(int dotindex,int dottime) {//跳向打点视频解题
            if (mPlayer != null &&isStartingExercise == false){
                isStartingExercise = true;
                mPlayer.setCertainDotClicked(dotindex);
                mPlayer.seekTo(dottime, false);
                setProgress(dottime);
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    if (mController != null) {
                        mController.showPaused();
                    }
                }
                subjectIndex = dotindex;
                mHandler.removeMessages(MSG_GOTOEXERSICE);
                mHandler.sendEmptyMessageDelayed(MSG_GOTOEXERSICE,100);
            }

        }
    };

    /**
     * Fits the video inside the given area while keeping its ratio, using integer division. Note
     * the height-first argument order. Example: a 1280x720 video in 1006x1920 is wider than the
     * area, so width = 1006 and height = 1006 * 720 / 1280 = 565.
     */
    private void setVideoSizeMatchScreen(int screenHeight, int screenWidth, int videoHeight, int videoWidth, RectAngle mRect) {
        float videoRatio = (float) videoWidth / (float) videoHeight;
        float screenRatio = (float) screenWidth / (float) screenHeight;
        if (videoRatio > screenRatio) {
            mRect.width = screenWidth;
            mRect.height = mRect.width * videoHeight / videoWidth;
        } else {
            mRect.height = screenHeight;
            mRect.width = mRect.height * videoWidth / videoHeight;
        }
    }

    /**
     * Public flag read by the marked-time jump; the exercise receivers and the math window's close
     * and back handlers clear it.
     */
    public boolean isStartingExercise = false;

    /**
     * Reports 0/0 when the player is gone and re-arms the 100 ms update in both cases.
     */
    private void setProgress() {
        int position = 0;
        int duration = 0;
        if (mPlayer != null) {
            position = mPlayer.getPosition();
            duration = mPlayer.getDuration();
        }
        if (mController != null) {
            mController.setTimes(position, duration);
        }
        mHandler.removeMessages(MSG_UPDATEPROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATEPROGRESS, 100);
    }

    /**
     * Uses the supplied position instead of asking the player, so a just-requested seek target
     * shows before the player reaches it.
     */
    private void setProgress(int position) {
        int duration = 0;
        if (mPlayer != null) {
            duration = mPlayer.getDuration();
        }
        if (mController != null) {
            mController.setTimes(position, duration);
        }
        mHandler.removeMessages(MSG_UPDATEPROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATEPROGRESS, 100);
    }

    /**
     * Zoom centre is the window centre: x = 100 and width = 600 give 400.
     */
    private void setZoomPosition() {
        mZoomX = wp.x + wp.width / 2;
        mZoomY = wp.y + wp.height / 2;
    }

    /**
     * Target size is the window size times the scale, rounded. max_H and min_H are the heights
     * matching VIDEOWIDTH_MAX and VIDEOWIDTH_MIN at the video ratio: a 1280x720 video with bounds
     * 768 and 540 gives 432 and 303.
     */
    private void setZoomScale(float scale) {
        if (mActualScale != scale) {
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            mActualScale = scale;
            int toWidth = (int) (wp.width * mActualScale + 0.5f);
            Log.v("LEM", "setZoomScale toWidth=" + toWidth);
            int toHeight = (int) (wp.height * mActualScale + 0.5f);
            int max_H = (int) ((float) videoHeight * VIDEOWIDTH_MAX / videoWidth);
            int min_H = (int) ((float) videoHeight * VIDEOWIDTH_MIN / videoWidth);

            // The target keeps the zoom centre: centre 400 and width 660 give x = 70, before the
            // window is kept on screen.
            int toX = (int) (mZoomX - toWidth / 2 + 0.5f);
            int toY = (int) (mZoomY - toHeight / 2 + 0.5f);
            Log.v("LEM","setZoomScale hasLecture="+hasLecture);
            toWidth = toWidth <= SCREEN_WIDTH ? toWidth : SCREEN_WIDTH;
            toHeight = toHeight <= SCREEN_HEIGHT ? toHeight : SCREEN_HEIGHT;
            toX = toX < 0 ? 0 : toX < SCREEN_WIDTH ? toX : SCREEN_WIDTH;
            toY = toY < 0 ? 0 : toY < SCREEN_WIDTH ? toY : SCREEN_HEIGHT;

            toX = toX + toWidth < SCREEN_WIDTH ? toX : SCREEN_WIDTH - toWidth;
            toY = toY + toHeight < SCREEN_HEIGHT ? toY : SCREEN_HEIGHT - toHeight;

            // Reaching the screen width or max_H snaps to SCREEN_WIDTH x max_H at the current
            // origin and sets mFullScreen, which stops further growth in onScale; the minimum case
            // below snaps to 540 x min_H and sets isSmallest.
            if ((toWidth >= SCREEN_WIDTH || toHeight >= max_H)) {
                mFullScreen = true;
                toWidth = SCREEN_WIDTH;
                toHeight = max_H;
                toX = wp.x;
                toY = wp.y;
            } else {
                mFullScreen = false;
            }
            if (toWidth <= VIDEOWIDTH_MIN || toHeight <= min_H) {
                isSmallest = true;
                toWidth = VIDEOWIDTH_MIN;
                toHeight = min_H;
                toX = wp.x;
                toY = wp.y;
            }else{
                isSmallest = false;
            }
            // The lecture strip and logo are hidden during the gesture; MSG_SHOW_WINDOW shows them
            // again after the window is committed.
            hideLectureWM();
            hideLogo();
            Log.v("LEM", "setZoomScale toX=" + toX);
            Log.v("LEM", "setZoomScale toY=" + toY);
            Log.v("LEM", "setZoomScale toWidth=" + toWidth);
            Log.v("LEM", "setZoomScale toHeight=" + toHeight);
            adjustWindowSize(toX, toY, toWidth, toHeight, true);
        }
    }
    private boolean mFullScreen;

    /**
     * With scale true only the player's internal layout changes and the window is committed later;
     * with false the window is updated now. Values are compared before they are made even, so an
     * odd request that would round to the current geometry still passes through.
     */
    private void adjustWindowSize(int x, int y, int w, int h, boolean scale) {
        if (wp.x == x && wp.y == y && wp.width == w && wp.height == h) {
            return;
        }
        wp.x = x;
        wp.y = y;
        wp.width = w;
        wp.height = h;
        makeParamsEven(wp);
        if (!scale) {
            updateRootViewLayout();
        } else {
            if (mPlayer != null) {
                mPlayer.updateLayout(wp.x, wp.y, wp.width, wp.height);
            }
        }
    }

    /**
     * Clears the lowest bit by subtracting one: 661 becomes 660 and -3 becomes -4, so an odd value
     * always moves down.
     */
    private void makeParamsEven(WindowManager.LayoutParams params) {
        if ((params.x & 1) != 0) {
            params.x--;
        }
        if ((params.y & 1) != 0) {
            params.y--;
        }
        if ((params.width & 1) != 0) {
            params.width--;
        }
        if ((params.height & 1) != 0) {
            params.height--;
        }
    }

    /**
     * The window is updated only while attached, because updateViewLayout on a detached view
     * throws; the lecture strip and logo follow the new geometry.
     */
    private void updateRootViewLayout() {
        if (rootView != null) {
            if (rootView.getParent() != null) {
                wm.updateViewLayout(rootView, wp);
            }
        }
        showLectureWM();
        showLogo();
    }

    /**
     * Steps by a tenth of the music-stream maximum when that maximum exceeds 10, otherwise by 1: a
     * maximum of 25 gives 2 and 15 gives 1. Results are clamped to 0..max, and flag 0 shows no
     * system volume UI.
     */
    private void setPlayerVolumn(boolean turnbig) {
        if (mPlayer == null) {
            return;
        }
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int step = 1;
        if (max > 10) {
            step = max / 10;
        }
        if (turnbig) {
            int temp = volume >= max ? max : volume + step;

            temp = temp >= max ? max : temp;
            am.setStreamVolume(AudioManager.STREAM_MUSIC, temp, 0);
        } else {
            int temp = volume <= 0 ? 0 : volume - step;
            temp = temp < 0 ? 0 : temp;
            am.setStreamVolume(AudioManager.STREAM_MUSIC, temp, 0);
        }

    }

    /**
     * Forward jumps 5 s only when that stays below the duration. Backward jumps 20 s while playing
     * and 5 s while paused, floored at 0: position 12000 while playing goes to 0.
     */
    private void setPlayerForward(boolean forward) {
        if (mPlayer == null) {
            return;
        }
        int durtion = mPlayer.getDuration();
        int position = mPlayer.getPosition();
        if (forward) {
            if (position + 5000 < durtion) {
                mPlayer.seekTo(position + 5000, false);
            }
        } else {
            if (mPlayer.isPlaying()) {
                if (position - 20000 <= 0) {
                    mPlayer.seekTo(0, false);
                } else {
                    mPlayer.seekTo(position - 20000, false);
                }
            } else {
                if (position - 5000 <= 0) {
                    mPlayer.seekTo(0, false);
                } else {
                    mPlayer.seekTo(position - 5000, false);
                }
            }
        }
    }

    private int getTextWidth(String str, int textSize) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(textSize);

        TextPaint tp = textView.getPaint();
        return (int) tp.measureText(str);
    }

    /**
     * Corner codes for the HDMI logo; hdmilocal holds the current one and starts at the top-right
     * code.
     */
    private static final int LOCAL_RB = 0;
    private static final int LOCAL_RT = 1;
    private static final int LOCAL_LT = 2;
    private static final int LOCAL_LB = 3;
    private int hdmilocal = 1;
    private int logoW = 0;
    private int logoH = 0;
    private boolean isFullScreen = false;

    /**
     * Pauses, saves the small-window geometry in backup_*1 for turnToSmall, and swaps width and
     * height because the activity is being turned to landscape: a 800x1280 portrait screen gives a
     * 1280x800 window. fullScreenResize then sets the player size and the window origin.
     */
    private void turnToLarge() {
        Log.v("LEM","turnToLarge-------------------------");
        if (!isFullScreen) {
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
                }
            }
			isFullScreen = true;
			backup_W1 = wp.width;
			backup_H1 = wp.height;
			backup_X1 = wp.x;
			backup_Y1 = wp.y;
			wp.width = SCREEN_HEIGHT;
			wp.height = SCREEN_WIDTH;
			fullScreenResize(wp.width, wp.height);
			wp.x = targetX;
			wp.y = targetY;
			Log.v("LEM","turnToLarge wp.width="+wp.width);
			Log.v("LEM","turnToLarge wp.height="+wp.height);
			Log.v("LEM","turnToLarge wp.x="+wp.x);
			Log.v("LEM","turnToLarge wp.y="+wp.y);
            Log.v("LEM","turnToLarge wp.width="+wp.width);
			Log.v("LEM","turnToLarge wp.height="+wp.height);
			Log.v("LEM","turnToLarge SCREEN_HEIGHT="+ SCREEN_HEIGHT);
			Log.v("LEM","turnToLarge SCREEN_WIDTH="+ SCREEN_WIDTH);
			((Activity) mContext).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			Log.v("LEM","turnToLarge!!!!!!!!!!!!!!!!!!");
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mPlayer.getLayoutParams();
			lParams.width = targetW;
			lParams.height = targetH;
			Log.v("LEM","turnToLarge targetH="+targetH);
			Log.v("LEM","turnToLarge targetW="+targetW);
			mPlayer.setLayoutParams(lParams);
			wm.updateViewLayout(rootView, wp);
			if (mController!=null) {
				mController.showLectureBt(false);
				mController.changeScreenSize(true,true);
				mController.setFullScreen(true);
            }
            // The exercise button is re-laid for the new window size with the same 112 px rule
            // used when it pops up.
            int bitH = exerciseBmp.getHeight();
            int bitW = exerciseBmp.getWidth();
            int screenWidth = wp.width;
            int screenHeight = wp.height;
            int logoW = 112;
            int logoH = logoW * bitH / bitW;
            int x = screenWidth - logoW - 50;
            int y = (screenHeight - logoH) / 2;
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(logoW, logoH, x, y);
            exercise.setLayoutParams(lp);
			// 全屏后隐藏讲义
			if (hasLecture) {
				hideLectureWM();
				isShowingLecture = false;
				if (mController != null) {
					mController.setShowLecture(isShowingLecture);
				}
			}
		}
	}
	/**
	 * Works only after turnToLarge, because it restores the backup_*1 values saved there; the
	 * player goes back to filling its container.
	 */
	public void turnToSmall(){
		if (isFullScreen&&mPlayer!=null) {
			if (mPlayer!=null) {
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
				}
			}
			isFullScreen = false;
			wp.width = backup_W1;
			wp.height = backup_H1;
			wp.x = backup_X1;
			wp.y = backup_Y1;
			((Activity) mContext).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mPlayer.getLayoutParams();
			lParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			lParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			mPlayer.setLayoutParams(lParams);
			wm.updateViewLayout(rootView, wp);
			if (mController!=null) {
				mController.showLectureBt(hasLecture);
				mController.changeScreenSize(true,true);
				mController.setFullScreen(false);
			}
            int bitH = exerciseBmp.getHeight();
            int bitW = exerciseBmp.getWidth();
            int screenWidth = wp.width;
            int screenHeight = wp.height;
            int logoW = 112;
            int logoH = logoW * bitH / bitW;
            int x = screenWidth - logoW - 50;
            int y = (screenHeight - logoH) / 2;
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(logoW, logoH, x, y);
            exercise.setLayoutParams(lp);
			if (hasLecture) {
				if (mController != null) {
					mController.setShowLecture(false);
				}
			}
		}
	}
    private int targetH = 0;
    private int targetW = 0;
    private int targetX = 0;
    private int targetY = 0;
    private int x_backup = 0;
    private int y_backup = 0;
    private int w_backup = 0;
    private int h_backup = 0;
    /**
     * Fits the video into the screen: height-first, falling back to width when too wide. Example
     * on 1280x800: 640x480 gives 1066x800 at x = 107; 1920x800 gives 1280x533 at y = 133. With an
     * unknown video size the targets keep their previous values.
     */
    private void fullScreenResize(int screen_w, int screen_h) {
        if (mPlayer!=null&&(mPlayer.getVideoHeight()!= 0) && (mPlayer.getVideoWidth() != 0)) {
            int src_height = mPlayer.getVideoHeight();
            int src_width = mPlayer.getVideoWidth();
            targetW = screen_h * src_width / src_height;
            if (targetW > screen_w) {
                targetH = screen_w * src_height / src_width;
                targetW = screen_w;
                targetX = 0;
                targetY = (screen_h - targetH) / 2;
            } else {
                targetH = screen_h;
                targetY = 0;
                targetX = (screen_w - targetW) / 2;
            }
        }
    }

    private int mWidth = 0;
    private int mHeight = 0;
    private boolean isShowHDMILogo = false;
	private boolean isRBAnimStop = false;
	private boolean isHDMIAnimStop = false;
	private boolean isHDMIPluged = false;
	/**
	 * Reads the first line of the HDMI switch state file; a missing file or failed read leaves an
	 * empty string and gives false, and "1" gives true.
	 */
	private boolean isHDMIInputed() {
		String path = "/sys/devices/virtual/switch/hdmi/state";
		String temp = "";
		boolean flag = false;
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			temp = br.readLine();
			br.close();
		} catch (Exception e) {
		}
		if ((temp != null) && (!temp.equals(""))) {
			flag = Integer.parseInt(temp) == 1;
		}
		return flag;
	}
	private static final String HDMI_PLUG_ACTION = "android.intent.action.HDMI_PLUG";
	/**
	 * Also registered for headset plugs, but only the HDMI action does anything. Each HDMI change
	 * invalidates the player; state 1 starts the logo cycle at the current window size, and
	 * anything else stops it.
	 */
	private BroadcastReceiver commonBR =  new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(HDMI_PLUG_ACTION)) {
				int temp = -1;
	            if (intent != null) {
	            	temp = (Integer) intent.getExtras().get("state");
	            }
	            animHandler.removeMessages(MSG_UPDATECONTAINER);
	            animHandler.sendEmptyMessage(MSG_UPDATECONTAINER);
	            if (temp == 1) {
	            	isHDMIPluged = true;
	            	if (hdmImageView != null) {
	            		isHDMIAnimStop = false;
	            		hdmImageView.setVisibility(View.VISIBLE);
	            		initHDMILogoAnim(wp.width, wp.height);
	            	}
				}else{
					isHDMIPluged = false;
					stopHDMILogoAnim();
				}
				
			}
		}
	};
	private static final int ANIM_LOGO = 1;
	private static final int ANIM_HDMI = 4;
	private static final int ANIM_SCALEANDTRANS = 5;
	/**
	 * The stop flag is set first so that animation-end listeners still running do not reschedule
	 * the cycle.
	 */
	private void stopHDMILogoAnim(){
		isHDMIAnimStop = true;
    	if (hdmImageView != null) {
    		hdmImageView.setVisibility(View.INVISIBLE);
    	}
		animHandler.removeMessages(ANIM_HDMI);
	    animHandler.removeMessages(MSG_SHOWHDMILOGO);
		animHandler.removeMessages(ANIM_SCALEANDTRANS);
	}
    /**
     * Logo width is 180/1024 of the window width, height in the bitmap ratio, inset 30 px
     * horizontally and 20 px vertically from the video area. Example: window 1024x600, video
     * 800x450, bitmap 200x100 give a 180x90 logo with RT at (702, 95), LT at (142, 95), LB at
     * (142, 415) and RB at (702, 415).
     */
    private void setHDMILogoPosition(int surface_w, int surface_h) {
    	mWidth = surface_w;
		mHeight = surface_h;
		int screenWidth = wp.width;
	    int screenHeight = wp.height;
	    int bitH = hdmiBitmap.getHeight();
	    int bitW = hdmiBitmap.getWidth();
		logoW = 180*screenWidth /1024;
		logoH = logoW * bitH / bitW;
		hdmiPositionRB.x = (screenWidth + surface_w) / 2 - logoW - 30;
		hdmiPositionRB.y = (screenHeight + surface_h) / 2 - logoH - 20;
		// Keeps the bottom-right logo inside the window when the video area reaches past its
		// bottom edge.
		if (hdmiPositionRB.y> screenHeight - logoH - 20) {
			hdmiPositionRB.y = screenHeight - logoH - 20;
		}
		hdmiPositionRT.x = (screenWidth + surface_w) / 2 - logoW - 30;
		hdmiPositionRT.y = (screenHeight - surface_h) / 2 + 20;
		
		hdmiPositionLT.x = (screenWidth - surface_w) / 2 + 30;
		hdmiPositionLT.y = (screenHeight - surface_h) / 2 + 20;

		hdmiPositionLB.x = (screenWidth - surface_w) / 2 + 30;
		hdmiPositionLB.y = (screenHeight + surface_h) / 2 - logoH - 20;
	}
	private class Position {
        int x = 0;
        int y = 0;
    }
	/**
	 * Needs resContext from initview; the corner positions are allocated here and filled by
	 * setHDMILogoPosition.
	 */
	private void initHDMIResource() {
		hdmiBitmap = BitmapFactory.decodeResource(resContext.getResources(),
				2130838456);
		hdmiPositionRB = new Position();
		hdmiPositionRT = new Position();
		hdmiPositionLB = new Position();
		hdmiPositionLT = new Position();
	}
    /**
     * Restarts the cycle from the top-right corner; the animation runs only while HDMI is plugged
     * in, and otherwise the stop flag stays set.
     */
    private void initHDMILogoAnim(int surface_w, int surface_h) {
    	if (hdmImageView == null) {
			return;
		}
    	hdmilocal = 1;
    	setHDMILogoPosition(surface_w, surface_h);
		parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
				hdmiPositionRT.x, hdmiPositionRT.y);
    	hdmImageView.setLayoutParams(parasHDMI);
    	hdmImageView.invalidate();
    	if (isHDMIPluged) {
    		isHDMIAnimStop = false;
	    	if (hdmImageView != null) {
	    		hdmImageView.setVisibility(View.VISIBLE);
	    	}
			startHDMILogoAnim();
		}else{
			isHDMIAnimStop = true;
		}
    	
    }
    /**
     * Cycle: ANIM_HDMI after 10 s starts the flip; its end schedules ANIM_SCALEANDTRANS 1 s later;
     * that 3 s shrink-and-fade moves the logo to the next corner and schedules MSG_SHOWHDMILOGO
     * after 10 s, whose fade-in schedules ANIM_HDMI again.
     */
    private void startHDMILogoAnim(){
    	isHDMIAnimStop = false;
		mOver3d = new MicroVideoTurnOver3d(hdmImageView,new MicroVideoTurnOver3d.OnAnimationEndListener() {
			@Override
			public void onAnimationEnd() {
				if (!isHDMIAnimStop) {
					animHandler.removeMessages(ANIM_SCALEANDTRANS);
					animHandler.sendEmptyMessageDelayed(ANIM_SCALEANDTRANS,1000);
				}
			}
		});
		if (!isHDMIAnimStop) {
			animHandler.removeMessages(ANIM_HDMI);
			animHandler.sendEmptyMessageDelayed(ANIM_HDMI,10000);
		}
    }
	/**
	 * Moves the logo a fifth of the surface toward the video centre while shrinking it to 40% and
	 * fading it out over 3 s, with all three sharing one interpolator. Example: from the top-right
	 * corner the shift is (-w/5, +h/5).
	 */
	private void hdmiScaleAndTransLogo(int surfaceWidth, int surfaceHeight) {
		hdmiScaleAnTransAnim = new AnimationSet(true);
		TranslateAnimation trans = null;
		if (hdmilocal == LOCAL_RB) {
			trans = new TranslateAnimation(0.0f,
					-surfaceWidth / 5, 0.0f,
					-surfaceHeight / 5);
		} else if (hdmilocal == LOCAL_RT) {
			trans = new TranslateAnimation(0.0f,-surfaceWidth / 5,0.0f,surfaceHeight / 5);
		} else if (hdmilocal == LOCAL_LT) {
			trans = new TranslateAnimation(0.0f,surfaceWidth / 5,0.0f,surfaceHeight / 5);
		} else if (hdmilocal == LOCAL_LB) {
			trans = new TranslateAnimation(0.0f,surfaceWidth / 5,0.0f,-surfaceHeight / 5);
		}
		trans.setDuration(3000);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f);
		scale.setDuration(3000);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(3000);
		hdmiScaleAnTransAnim.addAnimation(scale);
		hdmiScaleAnTransAnim.addAnimation(trans);
		hdmiScaleAnTransAnim.addAnimation(alpha);
		if (hdmImageView != null) {
			hdmImageView.startAnimation(hdmiScaleAnTransAnim);
		}
		hdmiScaleAnTransAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Advances 1, 2, 3 and wraps back to 1; the logo is placed at the new corner but
				// stays hidden until the fade-in step.
				if (hdmilocal<3) {
					hdmilocal++;
				}else{
					hdmilocal = 1;
				}
				if (hdmilocal == LOCAL_RB) {
					parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
							hdmiPositionRB.x,hdmiPositionRB.y);
				} else if (hdmilocal == LOCAL_RT) {
					parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
							hdmiPositionRT.x, hdmiPositionRT.y);
				} else if (hdmilocal == LOCAL_LT) {
					parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
							hdmiPositionLT.x, hdmiPositionLT.y);
				} else if (hdmilocal == LOCAL_LB) {
					parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
							hdmiPositionLB.x, hdmiPositionLB.y);
				}
				if (hdmImageView != null) {
					hdmImageView.setLayoutParams(parasHDMI);
					hdmImageView.invalidate();
					hdmImageView.setVisibility(View.INVISIBLE);
				}
				if (!isHDMIAnimStop) {
					animHandler.removeMessages(MSG_SHOWHDMILOGO);
					animHandler.sendEmptyMessageDelayed(MSG_SHOWHDMILOGO,10000);
				}
			}
		});
	}
    /**
     * Acts only while the cycle runs, and leaves the stop flag clear so that showLogo can restart
     * the cycle later.
     */
    private void hideLogo(){
		if (!isHDMIAnimStop) {
	    	if (hdmImageView != null) {
	    		hdmImageView.setVisibility(View.INVISIBLE);
	        	if (hdmImageView!= null) {
		    		hdmImageView.setVisibility(View.INVISIBLE);
				}
				animHandler.removeMessages(ANIM_HDMI);
				animHandler.removeMessages(MSG_SHOWHDMILOGO);
				animHandler.removeMessages(ANIM_SCALEANDTRANS);
	    	}
		}
    }
    /**
     * Restarts the cycle from the top-right corner only when it was not stopped and HDMI is still
     * plugged in.
     */
    private void showLogo(){
		if (!isHDMIAnimStop&&isHDMIPluged) {
	    	if (hdmImageView != null) {
	    		hdmImageView.setVisibility(View.VISIBLE);
	    		initHDMILogoAnim(wp.width, wp.height);
	    		
	    	}
		}
    }

    /**
     * Runs the HDMI logo steps and player redraws on the main thread.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UPDATECONTAINER:
            	if (mPlayer != null) {
            		mPlayer.invalidate();
				}
                break;
            case MSG_SHOWHDMILOGO:
                AlphaAnimation alpha = new AlphaAnimation(0, 1.0f);
                alpha.setDuration(3000);
                alpha.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!isHDMIAnimStop) {
                        	hdmImageView.setVisibility(View.VISIBLE);
                        	animHandler.removeMessages(ANIM_HDMI);
                        	animHandler.sendEmptyMessageDelayed(ANIM_HDMI,10000);
    					}
                    }
                });
                hdmImageView.startAnimation(alpha);
                break;
            case ANIM_HDMI:
                // mOver3d exists here because ANIM_HDMI is scheduled only by startHDMILogoAnim and
                // by the fade-in end, both after it was created.
                mOver3d.start();
                break;
            case ANIM_SCALEANDTRANS:
            	hdmiScaleAndTransLogo(mWidth, mHeight);
            	break;
            }
        }
    };
    
    /**
     * backup_* are shared by hideWindow and moveWindow, while backup_*1 belong to the full-screen
     * switch.
     */
    private int backup_W = 0;
    private int backup_H = 0;
    private int backup_X = 0;
    private int backup_Y = 0;

    private int backup_W1 = 0;
    private int backup_H1 = 0;
    private int backup_X1 = 0;
    private int backup_Y1 = 0;
    /**
     * isWinHide marks the player window as detached; isMovedWindow true means the window is at its
     * normal place; isShowExerciseBt remembers a button that hideLectureWM hid, so showLectureWM
     * can show it again.
     */
    private boolean isWinHide = false;
    private boolean isMovedWindow = true;
    private boolean isShowExerciseBt = false;


	/**
	 * Exercise finish and extension end clear the exercise flags and tell the exercise listener.
	 * After an extension the window moves back and playback resumes; after an exercise the window
	 * is re-attached and playback resumes through MSG_DELAYREPALY.
	 */
	private BroadcastReceiver testOverReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v("LEM", "testOverReceiver onReceive222222 intent.getAction()="+intent.getAction());
			if (intent.getAction().equals("com.dortevio.midtesting.action.exercise.finish")
					||intent.getAction().equals("com.dortevio.flashplayerend")) {

                if (mExersiceListener != null) {
                    mExersiceListener.onExersice(false);
                }
				isStartingExercise = false;
				gotoexersice = false;
				if (exercise != null) {
					Log.v("LEM","testOverReceiver");
					exercise.setVisibility(View.INVISIBLE);
				}
				if (intent.getAction().equals("com.dortevio.flashplayerend")) {
					isShowingFlash = false;
					if (mPlayer!=null) {
						if (!isFullScreen) {
							moveWindow(true);
						}
						mPlayer.play();
	                    if (mController != null) {
	                        mController.showPlaying();	//播放状态
	                    }
	                    if (mController != null) {
	                        mController.setLocked(false);
	                    }
					}
				}else{
					if (mPlayer!=null) {
						
						hideWindow(false);
						mHandler.removeMessages(MSG_DELAYREPALY);
						mHandler.sendEmptyMessageDelayed(MSG_DELAYREPALY, 0);
						
					}
				}
			}else if(intent.getAction().equals("com.dortevio.midtesting.action.exercise.resume")){
				// Hides the player window again only when this player launched the exercise.
				if (gotoexersice) {
					hideWindow(true);
				}
			}else if(intent.getAction().equals("com.dortevio.flashplayerpause")||intent.getAction().equals("com.dortevio.microvideoplayer.cancel")){
				// Pause and cancel actions end the session: release followed by the shutdown
				// callback.
				isShowingFlash = false;
				if (mExersiceListener != null) {
					mExersiceListener.onExersice(false);
				}

				releasePlayer();
				if (shutDownListener != null) {
					shutDownListener.onShutDown();
				}
			}
		}
	};

    private void registerTestOverReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dortevio.midtesting.action.exercise.finish");
        filter.addAction("com.dortevio.midtesting.action.exercise.resume");
        filter.addAction("com.dortevio.flashplayerend");
        filter.addAction("com.dortevio.flashplayerpause");
        filter.addAction("com.dortevio.microvideoplayer.cancel");
        mContext.registerReceiver(testOverReceiver, filter);
    }

    private final String Action_Exercise_Finish = "com.dortevio.midtesting.action.exercise.finish";
    private final String Action_Flash_Finish = "com.dortevio.flashplayerend";
    private final String Action_Exercise_Show = "com.dortevio.midtesting.action.exercise.resume";
    private final String Action_Flash_Pause = "com.dortevio.flashplayerpause";
    private final String Action_Cancel_Myself = "com.dortevio.microvideoplayer.cancel";

	/**
	 * Dispatches on the marked item: multi-question, single question, math extension (type 1) or
	 * flash extension (type 12). The position is saved first so a later full-screen start can
	 * resume there.
	 */
	private void gotoExersice() {
		isMovedWindow = true;
		isWinHide = false;
        if (mDotTimeInfo.itemlist.get(subjectIndex).isMul) {
			savePreference();
			gotoexersice = true;
            if (mExersiceListener != null) {
                mExersiceListener.onExersice(true);
            }

            MicroVideoPaperContent mContent = new MicroVideoPaperContent();
            MicroVideoPaperContent.MultiQuestion mulQuestion = new MicroVideoPaperContent.MultiQuestion();
            // Entry 0 is the header (type at 0, intro at 3, stem at 4) and entries 1 onward are
            // sub-questions. Each field is copied only when the array is long enough: a length of
            // 6 yields intro, question and blank.
            int multype = Integer.parseInt(mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[0]);
            mulQuestion.type =  multype;
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 3) {
                mulQuestion.intro = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[3];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 4) {
                mulQuestion.question =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[4];
            }
            mulQuestion.questions = new MicroVideoPaperContent.SingleQuestion[mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.size() - 1];
            for (int i = 1; i < mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.size(); i++) {
                int subjecttype = Integer.parseInt(mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[0]);
                MicroVideoPaperContent.SingleQuestion question = new MicroVideoPaperContent.SingleQuestion();
                question.type = subjecttype;
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 3) {
                    question.intro =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[3];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 4) {
                    question.question = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[4];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 6) {
                    question.options =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[6];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 5) {
                    question.blank =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[5];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 7) {
                    question.answer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[7];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 8) {
                    question.dispAnswer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[8];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 9) {
                    question.analyse =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[9];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 10) {
                    question.score =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[10];
                }
                if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 11) {
                    question.kws =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[11];
                }
                mulQuestion.questions[i - 1] = question;
            }
            MicroVideoPaperContent.Quiz mquiz = new MicroVideoPaperContent.Quiz();
            // The count is the full entry list size, header included, while the questions array
            // holds a single multi-question.
            mquiz.count =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.size();
            mquiz.type = new byte[1];
            mquiz.type[0] =  (byte) multype;
            mquiz.questions = new MicroVideoPaperContent.MultiQuestion[1];
            mquiz.questions[0] = mulQuestion;
            mContent.quiz = mquiz;
            mContent.type = 1;
            Intent it = new Intent();
            it.setAction("com.dortevio.midtesting.action.exercise");
            String temp = mContent.writeToJsonString();
            // Rewrites an escaped "\r" in the JSON to "\n" unless its backslash is itself escaped:
            // a\rb becomes a\nb, a\\rb stays, and a\\\rb becomes a\\\nb.
            temp = temp.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\r", "$1\\\\n");
            it.putExtra("data", temp);
            it.putExtra("from", 13); //标识微视频进入
            mContext.startActivity(it);
		}else if(mDotTimeInfo.itemlist.get(subjectIndex).isSubject){
			savePreference();
			gotoexersice = true;
            if (mExersiceListener != null) {
                mExersiceListener.onExersice(true);
            }
			int subjecttype = Integer.parseInt(mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[0]);
            MicroVideoPaperContent.SingleQuestion question = new MicroVideoPaperContent.SingleQuestion();
            question.type = subjecttype;
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 3) {
                question.intro =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[3];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 4) {
                question.question = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[4];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 6) {
                question.options =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[6];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 5) {
                question.blank =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[5];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 7) {
                question.answer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[7];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 8) {
                question.dispAnswer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[8];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 9) {
                question.analyse =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[9];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 10) {
                question.score =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[10];
            }
            if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 11) {
                question.kws =  mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[11];
            }

            MicroVideoPaperContent mContent = new MicroVideoPaperContent();
            MicroVideoPaperContent.Quiz mquiz = new MicroVideoPaperContent.Quiz();
            mquiz.count = 1;
            mquiz.type = new byte[1];
            mquiz.type[0] =  (byte) subjecttype;
            mquiz.questions = new MicroVideoPaperContent.SingleQuestion[1];
            mquiz.questions[0] = question;
            mContent.quiz = mquiz;
            mContent.type = 1;
            Intent it = new Intent();
            it.setAction("com.dortevio.midtesting.action.exercise");
            String temp = mContent.writeToJsonString();
            temp = temp.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\r", "$1\\\\n");
            it.putExtra("data", temp);
            it.putExtra("from", 13); //标识微视频进入
            mContext.startActivity(it);
		}else if(mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.type==1){
			isShowingFlash = true;
            if (exercise != null) {
                exercise.setVisibility(View.INVISIBLE);
            }
            SCREEN_WIDTH = mContext.getResources().getDisplayMetrics().widthPixels;
            SCREEN_HEIGHT = mContext.getResources().getDisplayMetrics().heightPixels;
			if (!isFullScreen) {
				moveWindow(false);
			}
            if (mController != null) {
                mController.setLocked(true);
            }
			// An attached container is removed first, since adding a view that is already attached
			// fails.
			if (wmModel!= null) {
				if (mathContainer!=null) {
					if (mathContainer.getParent() != null) {
						wmModel.removeView(mathContainer);
					}
				}
			}
			wmModel = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	        wpModel = new WindowManager.LayoutParams();
	        wpModel.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
	        wpModel.format = PixelFormat.RGBA_8888;
	        wpModel.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wpModel.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			if (!isFullScreen) {
				wpModel.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				wpModel.width = WindowManager.LayoutParams.WRAP_CONTENT;
				wpModel.height = WindowManager.LayoutParams.WRAP_CONTENT;
				wpModel.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
				wpModel.flags |= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
	                    | WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
				wpModel.x = (SCREEN_WIDTH - 720)/2;
				wpModel.y = wp.y + wp.height;
				mathView = new MathModelView(mContext);
				mathView.setFilePath(mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.path);
				mathView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  
			}else{
				// In full screen the math window is a centred phone-type window instead of an
				// application window.
				wpModel.type = WindowManager.LayoutParams.TYPE_PHONE;
				wpModel.width = WindowManager.LayoutParams.WRAP_CONTENT;
				wpModel.height = WindowManager.LayoutParams.WRAP_CONTENT;
				wpModel.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
				wpModel.flags |= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
	                    | WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
				wpModel.gravity = Gravity.CENTER;
				mathView = new MathModelView(mContext);
				mathView.setFilePath(mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.path);
				mathView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);  
			}
			
			ImageButton cancelButton = (ImageButton) mathContainer.findViewById(Res.id.modelcancel);
			ScrollView modelScroll = (ScrollView) mathContainer.findViewById(Res.id.modelcontainer);
			TextView btname = (TextView) mathContainer.findViewById(Res.id.modeltitle);
			btname.setText("互动");
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			modelScroll.removeAllViews();
			modelScroll.addView(mathView, lp);
			// Closing removes the window, clears the exercise flags, restores the player window,
			// resumes playback and unlocks the controller.
			cancelButton.setOnClickListener(new View.OnClickListener() {
	    		
		        public void onClick(View v) {
		        	if (wmModel != null) {
		    			if (mathContainer!=null) {
		    				if (mathContainer.getParent()!=null) {
		    					wmModel.removeView(mathContainer);
								isStartingExercise = false;
								isShowingFlash = false;
			        			if (mPlayer!=null) {
			        				if (!isFullScreen) {
										moveWindow(true);
			        				}
			        				mPlayer.play();
				                    if (mController != null) {
				                        mController.showPlaying(); // 播放状态
				                    }
				                    if (mController != null) {
				                        mController.setLocked(false);
				                    }
								}
							}
						}
					}
		        }
			});
			mathContainer.setFocusableInTouchMode(true);
			mathContainer.requestFocusFromTouch();
			mathContainer.setOnKeyListener(new View.OnKeyListener() {
		        
		        @Override
		        public boolean onKey(View v, int keyCode, KeyEvent event) {
		            // Back runs the same close steps and returns false; every other key is
		            // consumed by returning true.
		            if(keyCode == KeyEvent.KEYCODE_BACK ){
		            	if (wmModel != null) {
			    			if (mathContainer!=null) {
			    				if (mathContainer.getParent()!=null) {
			    					wmModel.removeView(mathContainer);
			    					isShowingFlash = false;
			    					isStartingExercise = false;
				        			if (mPlayer!=null) {
				        				if (!isFullScreen) {
											moveWindow(true);
										}
				        				mPlayer.play();
					                    if (mController != null) {
					                        mController.showPlaying(); // 播放状态
					                    }
					                    if (mController != null) {
					                        mController.setLocked(false);
					                    }
									}
								}
							}
						}
		                return false;
		            }
		            return true;
		        }
		    });
			if(mathContainer.getParent() == null) {
				wmModel.addView(mathContainer, wpModel);
	        }
		}else if(mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.type==12){
			if (mExersiceListener != null) {
				mExersiceListener.onExersice(true);
			}
			isShowingFlash = true;
			if (!isFullScreen) {
				moveWindow(false);
			}
			if (mController != null) {
				mController.setLocked(true);
			}
			SCREEN_WIDTH = mContext.getResources().getDisplayMetrics().widthPixels;
			SCREEN_HEIGHT = mContext.getResources().getDisplayMetrics().heightPixels;
			Bundle bundle = new Bundle();
			bundle.putString("path", mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.path);
			int extenwidth = mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.width;
			int extenheight = mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.height;
			RectAngle mRect = new RectAngle();
			if (!isFullScreen) {
				setVideoSizeMatchScreen(SCREEN_HEIGHT, SCREEN_WIDTH-74, extenheight, extenwidth, mRect);
				int swidth = (SCREEN_WIDTH - mRect.width) / 2;
				int sheight = wp.y + wp.height;
				bundle.putInt("width", mRect.width);
				bundle.putInt("height", mRect.height);
				bundle.putInt("left", swidth);
				bundle.putInt("top", sheight);
				bundle.putBoolean("mIsDismiss", false);
				bundle.putBoolean("is_dialog_style", true);
				bundle.putBoolean("isFullScreen", false);
			}else{
				int x = 0;
				int y = 72;
				bundle.putInt("width", 1250);
				bundle.putInt("height", 680);
				bundle.putInt("left", x + 15);
				bundle.putInt("top", y - 13);
				bundle.putBoolean("mIsDismiss", false);
				bundle.putBoolean("is_dialog_style", true);
				bundle.putBoolean("isFullScreen", true);
			}
			// Passes 1 for portrait and 0 otherwise; the launch casts mContext, so the context
			// must be an Activity.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				bundle.putInt("screenOrientation", 1);
			} else {
				bundle.putInt("screenOrientation", 0);
			}
			Intent intent = new Intent("android.intent.action.MicroVideoFlashPlayer");
			intent.putExtras(bundle);
			((Activity) mContext).startActivityForResult(intent, 0);
		}
	}

    /**
     * Reports false while an extension or exercise activity is open.
     */
    public boolean shouldRelease() {
        boolean should = true;
        if (isShowingFlash || gotoexersice) {
            should = false;
        }
        return should;
    }

    private class RectAngle {
        public int width = 0;
        public int height = 0;
    }

    /**
     * Stores the position under mPath in the private preferences; commit writes synchronously.
     */
    private void savePreference() {
        if (mPlayer != null) {
            int pos = mPlayer.getPosition();
            preference.edit().putInt(mPath, pos).commit();
        }

    }

    private int loadPreference() {
        int pos = 0;
        if (preference != null) {
            pos = preference.getInt(mPath, 0);
        }
        return pos;
    }

    /**
     * Missing or empty values become a single space, and a missing video source becomes the
     * package name; only the video source is read by the statistics in releasePlayer.
     */
    public void setUsrInfoStatisticsData(HashMap<String, String> map) {
        mBookId = map.get(BOOK_ID);
        mSectionId = map.get(SECTION_ID);
        mUnitId = map.get(UNIT_ID);
        mBookName = map.get(BOOK_NAME);
        mSectionName = map.get(SECTION_NAME);
        mUnitName = map.get(UNIT_NAME);
        mVideoSource = map.get(VIDEOSOURCE);
        mSubject = map.get(SUBJECT);
        mTerm = map.get(TERM);
        if (mBookId == null || mBookId.equals("")) {
            mBookId = " ";
        }
        if (mSectionId == null || mSectionId.equals("")) {
            mSectionId = " ";
        }
        if (mUnitId == null || mUnitId.equals("")) {
            mUnitId = " ";
        }
        if (mBookName == null || mBookName.equals("")) {
            mBookName = " ";
        }
        if (mSectionName == null || mSectionName.equals("")) {
            mSectionName = " ";
        }
        if (mUnitName == null || mUnitName.equals("")) {
            mUnitName = " ";
        }
        if (mVideoSource == null || mVideoSource.equals("")) {
            mVideoSource = mContext.getPackageName();
        }
        if (mTerm == null || mTerm.equals("")) {
            mTerm = " ";
        }
        if (mSubject == null || mSubject.equals("")) {
            mSubject = " ";
        }
    }

    /**
     * Pinch gestures resize the window through setZoomScale; all three callbacks are skipped while
     * an extension is shown.
     */
    private class MyScaleDetector implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (isShowingFlash) {
                return;
            }
            if (mController != null) {
                mController.hide();
                mController.changeScreenSize(true,true);
            }
            mHandler.removeMessages(MSG_SHOW_WINDOW);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_WINDOW, 300);

        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (isShowingFlash) {
                return true;
            }
            mHandler.removeMessages(MSG_SHOW_WINDOW);
            isScaleTouch = true;
            if (mController != null) {
                mController.hide();
            }
            setZoomPosition();
            if (mPlayer != null) {
                VIDEO_W = mPlayer.getVideoWidth();
                VIDEO_H = mPlayer.getVideoHeight();
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (isShowingFlash || isFullScreen) {
                return true;
            }
            if (!isScaleTouch) {
                isScaleTouch = true;
                if (mController != null) {
                    mController.hide();
                }
            }
            // Each step is limited to 10% of the current scale: a factor of 1.3 at scale 1.0 gives
            // 1.1. Changes below 0.01, such as 1.005, are ignored, and growth stops at full width
            // while shrinking stops at the minimum.
            float newScale = mActualScale * detector.getScaleFactor();
            if (newScale > mActualScale) {
                if (mFullScreen) {
                    return true;
                }
                newScale = Math.min(newScale, mActualScale * 1.1f);
            }else {
            	if (isSmallest) {
            		return true;
				}
				newScale = Math.max(newScale, mActualScale * 0.9f);
            }
            if (Math.abs(newScale - mActualScale) < 0.01f) {//微小区域内无法缩放
            	Log.v("LEM","Math.abs(scale-mActualScale)="+Math.abs(newScale-mActualScale));
                return true;
            }
            setZoomScale(newScale);

            return true;
        }
    }

    /**
     * Taps refresh the controller and flings seek or change volume; scrolling does nothing.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mPlayer != null && mController != null) {
                if (!isShowingFlash) {
                    if (mPlayer.isPlaying() && mController != null) {
                        mController.showPlaying();
                    } else if (mController != null) {
                        mController.showPaused();
                    }
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isFullScreen) {
                if (e2.getEventTime() - e1.getDownTime() < 110 &&
                        e1.getX() - e2.getX() > -1 &&
                        e1.getX() - e2.getX() < 1 &&
                        e1.getY() - e2.getY() > -1 &&
                        e1.getY() - e2.getY() < 1) {
                    return false;
                } else if (e2.getEventTime() - e1.getDownTime() > 1500 &&
                        e1.getX() - e2.getX() > -2 &&
                        e1.getX() - e2.getX() < 2 &&
                        e1.getY() - e2.getY() > -2 &&
                        e1.getY() - e2.getY() < 2) {
                    return false;
                }
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < -1200) {
                        setPlayerForward(false);
                        Log.v("LEM", "TO_LEFT");
                    }
                    if (velocityX > 1200) {
                        setPlayerForward(true);
                        Log.v("LEM", "TO_RIGHT");
                    }
                } else {
                    if (velocityY < -850) {
                        setPlayerVolumn(true);
                        Log.v("LEM", "TO_TOP");
                    }
                    if (velocityY > 850) {
                        setPlayerVolumn(false);
                        Log.v("LEM", "TO_BOTTOM");
                    }
                }
                return true;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (isShowingFlash) {
                return true;
            }
            isScrollTouch = false;
            return true;
        }

    }



	public void setOnWatchTimeListener(OnWatchTimeListener ls) {
        mOnUpateScoreListener = ls;
    }
	/**
	 * Receives the completion flag and the wall-clock milliseconds from construction to release.
	 */
	public interface OnWatchTimeListener {
		void upate(Boolean isComplete, long time);
	}
	
	/**
	 * A second call does nothing, because releaseThisForPlayOther sets mPlayer to null. Receivers
	 * that are not registered throw IllegalArgumentException, which is caught.
	 */
	public void releasePlayer() {
		if (mPlayer == null) {
			return;
		}
		if (isFullScreen) {
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
        try {
            mContext.unregisterReceiver(commonBR);
            mContext.unregisterReceiver(testOverReceiver);
            mContext.unregisterReceiver(phoneBR);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        mEnd = System.currentTimeMillis();
        // Statistics are sent only after more than 10 s of wall time; the played span is the end
        // position minus the start position recorded in onResizedComplete. They are read before
        // releaseThisForPlayOther clears mPlayer.
        if (mEnd - mStart > 10000) {
            File file = new File(mPath);
            String resName = file.getName();
            if (mVideoSource == null || mVideoSource.equals("")) {
                mVideoSource = mContext.getPackageName();
            }
            mVideoEnd = mPlayer.getPosition();
            StatWrapper.onPlayResEvent(mContext, resName, "视频", FileParse.getVideoID(mPath), mVideoSource, mStart, mEnd, mVideoEnd - mVideoStart, mPlayer.getDuration());
        }
		if (mOnUpateScoreListener!=null) {
			mOnUpateScoreListener.upate(islComplete, mEnd - mStart);
		}
        releaseThisForPlayOther();
        if (wm != null) {
            if (rootView != null) {
                if (rootView.getParent() != null) {
                    wm.removeView(rootView);
                }
            }
        }
        if (wmModel != null) {
            if (mathContainer != null) {
                if (mathContainer.getParent() != null) {
                    wmModel.removeView(mathContainer);
                }
            }
        }
        File avyVideoPlayPath = new File(BASEPATH);
        deleteAllFile(avyVideoPlayPath);
        hideLectureWM();
    }

	/**
	 * Formats a millisecond timestamp with the default locale and time zone.
	 */
	public static String getDate(long dateStamp) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate = new Date(dateStamp);
		String str = formatter.format(curDate);
		return str;
	}
	
	/**
	 * Deletes only paths containing BASEPATH, recursing before deleting a directory. The root's
	 * own path loses its trailing slash in File, so the root directory is emptied but kept.
	 */
	private void deleteAllFile(File file) {
	    if (file == null) return;
	    File[] lisetFiles = file.listFiles();
	    if (lisetFiles != null) {
			for (final File tmpFile : lisetFiles) {
				if (tmpFile != null) {
					if (tmpFile.getPath().contains(BASEPATH) == true) {
						if (tmpFile.isDirectory() == true) {
							deleteAllFile(tmpFile);
						} else {
							tmpFile.delete();
						}
					}
				}
			}
		}
		if (file.getPath().contains(BASEPATH) == true) {
			file.delete();
		}
	}
	
	/**
	 * Sets isRelease first, cancels every queued message on the three handlers and frees the
	 * player, so no later message can touch it.
	 */
	private void releaseThisForPlayOther() {
        isRelease = true;
        scaleHandler.removeMessages(SCALE_UPDATADELAY);
        mHandler.removeMessages(MSG_UPDATEPROGRESS);
        mHandler.removeMessages(MSG_SHOW_WINDOW);
        mHandler.removeMessages(MSG_ADDSUBJECT);
        mHandler.removeMessages(MSG_NOTTOEXERSICE_REPLAY);
        mHandler.removeMessages(MSG_DELAYREPALY);
        animHandler.removeMessages(ANIM_LOGO);
        animHandler.removeMessages(MSG_UPDATECONTAINER);
        animHandler.removeMessages(ANIM_HDMI);
        animHandler.removeMessages(ANIM_SCALEANDTRANS);
        animHandler.removeMessages(MSG_SHOWHDMILOGO);
        if (mPlayer != null) {
            Log.v("LEM","releaseThisForPlayOther");
            mPlayer.release();
            mPlayer.releaseAvy();
            mPlayer = null;
        }
    }
	
	/**
	 * Idempotent: hiding saves the geometry and detaches the window; showing restores it,
	 * re-attaches it and places the lecture again.
	 */
	private void hideWindow(boolean hide) {
        if (hide && !isWinHide) {
			backup_W = wp.width;
			backup_H = wp.height;
			backup_X = wp.x;
			backup_Y = wp.y;
			if (rootView.getParent() != null) {
				wm.removeView(rootView);
			}
			hideLectureWM();
		} else if (isWinHide && !hide){
			wp.width = backup_W;
			wp.height = backup_H;
			wp.x = backup_X;
			wp.y = backup_Y;
			if (rootView.getParent() == null) {
				wm.addView(rootView, wp);
			}
			showLectureWM();
		}
		isWinHide = hide;
	}
	
	/**
	 * Moving away saves the geometry and centres the window at the top: a 720-wide window on a
	 * 1080 screen goes to (180, 0). Moving back restores it. The backup fields are shared with
	 * hideWindow.
	 */
	private void moveWindow(boolean normal) {
		if (normal && !isMovedWindow) {
			wp.width = backup_W;
			wp.height = backup_H;
			wp.x = backup_X;
			wp.y = backup_Y;
			wm.updateViewLayout(rootView, wp);
			if (isShowingLecture) {
				showLectureWM();
			}
		} else if (isMovedWindow && !normal){
			backup_W = wp.width;
			backup_H = wp.height;
			backup_X = wp.x;
			backup_Y = wp.y;
			wp.y = 0;
			wp.x = (SCREEN_WIDTH - wp.width) /2;
			wm.updateViewLayout(rootView, wp);
			if (isShowingLecture) {
				hideLectureWM();
			}
		}
		isMovedWindow = normal;
	}
	
	/**
	 * Called when the display changes; the screen size is refreshed even before playback starts.
	 */
	public void updateSurfaceSize() {
	    changeScreenSize();
	}
	//按当前屏幕尺寸调整窗口，非全屏时居中
	public void changeScreenSize()  {
		// Returns before the first start, because the video size needed below is still zero then.
		int SCREEN_WEITH = mContext.getResources().getDisplayMetrics().widthPixels;
		int SCREE_HEIGHT = mContext.getResources().getDisplayMetrics().heightPixels;
		SCREEN_WIDTH = SCREEN_WEITH;
		SCREEN_HEIGHT = SCREE_HEIGHT;
		if (!startPlay) {
			return;
		}
		if (isFullScreen) {
			int toHeight = SCREE_HEIGHT;
			int toWidth = SCREEN_WEITH;
			adjustWindowSize(0,0,toWidth,toHeight,true);
			updateRootViewLayout();
		} else {
			// Caps the width at the screen, derives the height from the video ratio and centres
			// the window: width 1280 on a 1080x1920 screen with a 1280x720 video gives 1080x607 at
			// (0, 656), which becomes 1080x606 once made even.
			int toWidth = wp.width > SCREEN_WEITH ? SCREEN_WEITH : wp.width;
			wp.height = videoHeight * toWidth / videoWidth;
			int toHeight = wp.height;
			int toX = (SCREEN_WEITH - toWidth) / 2;
			int toY = (SCREE_HEIGHT - toHeight) / 2;
			mZoomX = 0;
			mZoomY = 0;
			adjustWindowSize(toX, toY, toWidth, toHeight, true);
			updateRootViewLayout();
		}
	}

    private boolean isLockPosition = false;

    /**
     * Restores the exercise button first if hideLectureWM hid it. In portrait a 300 px strip goes
     * below the player, or above when it does not fit; in landscape a 300 px column goes right or
     * left. With no room the strip is not shown. Example: y 600, height 405 on a 1920 screen puts
     * it at y 1005.
     */
    private void showLectureWM() {
        if (isShowExerciseBt) {
            exercise.setVisibility(View.VISIBLE);
        }
        if (!hasLecture) {
            return;
        }
        if (!isShowingLecture) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        int screenwidth = dm.widthPixels;
        int screenheight = dm.heightPixels;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortScreen = true;
        } else {
            isPortScreen = false;
        }
        if (isPortScreen) {
            if (wp.y + wp.height + 300 <= screenheight) {
                wp1.width = wp.width;
                wp1.height = 300;
                wp1.x = wp.x;
                wp1.y = wp.y + wp.height;
                if (lectureView.getParent() == null) {
                    wm1.addView(lectureView, wp1);
                } else {
                    wm1.updateViewLayout(lectureView, wp1);
                }
            } else if (wp.y >= 300) {
                Log.v("LEM","showLectureWM4444");
                wp1.width = wp.width;
                wp1.height = 300;
                wp1.y = wp.y - 300;
                wp1.x = wp.x;
                if (lectureView.getParent() == null) {
                    wm1.addView(lectureView, wp1);
                } else {
                    wm1.updateViewLayout(lectureView, wp1);
                }
            }
        } else {
            if (wp.x + wp.width + 300 <= screenwidth) {
                Log.v("LEM","showLectureWM2222");
                wp1.width = 300;
                wp1.height = wp.height;
                wp1.x = wp.x + wp.width;
                wp1.y = wp.y;
                if (lectureView.getParent() == null) {
                    wm1.addView(lectureView, wp1);
                } else {
                    wm1.updateViewLayout(lectureView, wp1);
                }
            } else if (wp.x >= 300) {
                Log.v("LEM","showLectureWM11111");
                wp1.width = 300;
                wp1.height = wp.height;
                wp1.y = wp.y;
                wp1.x = wp.x - 300;
                if (lectureView.getParent() == null) {
                    wm1.addView(lectureView, wp1);
                } else {
                    wm1.updateViewLayout(lectureView, wp1);
                }
            }
        }
    }

    /**
     * Remembers whether the exercise button was visible, then collapses and detaches the lecture
     * window; it needs exercise from initview.
     */
    private void hideLectureWM() {
        if (exercise.getVisibility() == View.VISIBLE) {
            isShowExerciseBt = true;
            exercise.setVisibility(View.INVISIBLE);
        } else {
            isShowExerciseBt = false;
        }
        if (!isShowingLecture) {
            return;
        }
        wp1.width = 1;
        wp1.height = 1;
        wp1.x = 0;
        wp1.y = 0;
        if (lectureView.getParent() != null) {
            wm1.removeView(lectureView);
        }
    }

    public int getPosition() {
        int pos = 0;
        if (mPlayer != null) {
            pos = mPlayer.getPosition();
        }
        return pos;
    }

    public int getDuration() {
        int total = 0;
        if (mPlayer != null) {
            total = mPlayer.getDuration();
        }
        return total;
    }

    /**
     * Returns the size recorded in onResizedComplete, and 0 before it arrives.
     */
    public int getVideoShowHeight() {

        return initH;
    }

    private int initH = 0;
    private int initW = 0;

    public int getVideoShowWidth() {
        return initW;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void lockPosition(boolean lock) {
        isLockPosition = lock;
    }

    /**
     * Positions on or outside the screen edges, including 0, are ignored. The window keeps its
     * ratio but shrinks into the remaining space: 720x405 at (600, 100) on 1080x1920 becomes
     * 480x270.
     */
    public void setPosition(int x, int y) {
        if (x <= 0 || x >= SCREEN_WIDTH) {
            return;
        }
        if (y <= 0 || y >= SCREEN_HEIGHT) {
            return;
        }
        if (wp != null) {
            wp.x = x;
            wp.y = y;
            RectAngle mAngle = new RectAngle();
            setVideoSizeMatchScreen(SCREEN_HEIGHT - y, SCREEN_WIDTH - x, wp.height, wp.width, mAngle);
            wp.height = mAngle.height;
            wp.width = mAngle.width;
            if (rootView != null) {
                if (wm != null) {
                    if (rootView.getParent() != null) {
                        wm.updateViewLayout(rootView, wp);
                    }
                }
            }
        }
    }

    public Rect getWindowPosition() {
        Rect mRect = new Rect(wp.x, wp.y, wp.x + wp.width, wp.y + wp.height);
        return mRect;
    }

    public interface OnExersiceListener {
        public void onExersice(boolean gotoExersice);
    }


    public void setOnExersiceListener(OnExersiceListener ls) {
        mExersiceListener = ls;
    }

    /**
     * Layouts, ids and bitmaps come from a separate resource package; res and resContext are set
     * only when that package is found. The lecture layout is chosen by the orientation at this
     * moment.
     */
    private void initview() {
        try {
            resContext = mContext.createPackageContext("com.dortevio.res",
                    Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LayoutInflater inflater1 = LayoutInflater.from(resContext);
        if (inflater1 != null) {
			rootView = inflater1.inflate(res.getLayout(Res.layout.folatview), null);
		}
        hdmImageView = (ImageView) rootView.findViewById(Res.id.videologo);
        mPlayer = new AvyVideoPlayer(mContext);
        playercontainer = (LinearLayout) rootView.findViewById(Res.id.playercontainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        playercontainer.addView(mPlayer, lp);
        videoContainer = (RelativeLayout) rootView.findViewById(Res.id.floatvideocontainer);
        progresswaitBar = (ProgressBar) rootView.findViewById(Res.id.progresswait);
        exercise = (ImageView) rootView.findViewById(Res.id.gotoexercise);
        mPlayer.setListener(avyListener);
        mPlayer.setViewSize(VIEW_WIDTH, VIEW_HEIGHT);
        LayoutInflater inflater = LayoutInflater.from(resContext);
        if (inflater != null) {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lectureView = inflater.inflate(res.getLayout(Res.layout.floatlecture_v), null);
                isPortScreen = true;
            } else {
                lectureView = inflater.inflate(res.getLayout(Res.layout.floatlecture), null);
                isPortScreen = false;
            }
        }
        lectureTextView = (TextView) lectureView.findViewById(Res.id.lecturetext);
        lectureTitle = (TextView) lectureView.findViewById(Res.id.title);
        isRelease = false;

		LayoutInflater inflater2 = LayoutInflater.from(resContext);
        if (inflater2 != null) {
        	mathContainer = inflater2.inflate(res.getLayout(Res.layout.microvideo_modelcontainer), null);
		}
        // Preloaded so that turnToLarge and turnToSmall have a bitmap to size the button before
        // any marked time is reached.
        exerciseBmp = BitmapFactory.decodeResource(resContext.getResources(),
    				Res.drawable.microvideo_exercise);
	}

    /**
     * Top-left gravity makes wp.x and wp.y absolute offsets from the screen corner. The windows
     * are not focusable, so keys reach the activity below. Only the player window is attached
     * here; showLectureWM attaches the lecture strip later.
     */
    private void initwindow() {
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wp = new WindowManager.LayoutParams();
        wp1 = new WindowManager.LayoutParams();
        wp.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
        wp.format = PixelFormat.OPAQUE;
        wp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wp.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        wp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wp.width = VIEW_WIDTH;
        wp.height = VIEW_HEIGHT;
        wp.x = VIEW_X;
        wp.y = VIEW_Y;
        wp1.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
        wp1.format = PixelFormat.OPAQUE;
        wp1.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wp1.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        wp1.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wp1.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wp1.width = VIEW_HEIGHT;
        wp1.height = 300;
        wp1.windowAnimations = android.R.style.Animation_Translucent;
        if (rootView.getParent() == null) {
			wm.addView(rootView, wp);
		}
        scaleDetector = new ScaleGestureDetector(mContext, new MyScaleDetector());
        mMoveDector = new GestureDetector(mContext, new MyGestureDetector());
		mPlayer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger-up a pending scroll layout is committed and the logo cycle resumes;
				// every event then goes to the gesture detector, and returning true consumes it.
				if (event.getAction() == (MotionEvent.ACTION_UP)) {
					if (isScrollTouch) {
						isScrollTouch = false;
						wm.updateViewLayout(rootView, wp);
						showLectureWM();
					}
					showLogo();
				}
                mMoveDector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Needs the controller, which exists only after OnStartPlay, so it does nothing before the
     * first start.
     */
    public void playOrPause() {
        if (mPlayer != null && mController != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                if (mController != null) {
                    mController.showPaused();
                }

            } else {
                mPlayer.play();
                if (mController != null) {
                    mController.showPlaying();
                }
            }
        }
    }

    /**
     * Does nothing when already in the requested state or after release.
     */
    public void playVideo() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.play();
            mController.showPlaying();
        }
    }

    public void pauseVideo() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mController.showPaused();
        }
    }

    public boolean isPlaying() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    /**
     * Passes through to the player and does nothing after release.
     */
    public void seekTo(int msec, boolean showFrame) {
        if (mPlayer != null) {
            mPlayer.seekTo(msec, showFrame);
        }
    }
}
