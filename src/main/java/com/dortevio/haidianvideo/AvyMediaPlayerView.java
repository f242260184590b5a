/*
 * Hosts a video player inside an inflated layout, plus a controller overlay, a lecture text panel
 * and a corner logo, and adds quiz stops and a saved resume position. setUri parses the file with
 * FileParse and starts the player; for HDSP files it first waits for parsing, then reads the dot
 * times and lecture data. The player calls back through avyListener: OnStartPlay builds the
 * controller, the dots and touch handling, and onResizedComplete sizes the surface, places the
 * logo and seeks to the saved position. When playback reaches a dot, or the user taps one,
 * gotoExersice launches an exercise activity, a math overlay window or a flash activity, and a
 * finish broadcast later resumes playback. releasePlayer must be called to save the position, free
 * the player and unregister both receivers.
 */
package com.dortevio.haidianvideo;

import android.app.Activity;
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.dortevio.res.Res;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortevio.fileparse.FileParse;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.microvideo.engine.MicroVideoPaperContent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.xml.sax.XMLReader;

/**
 * Layouts, view ids and the logo bitmap are all looked up through a separate resource package
 * context, not through this view's own context.
 */
public class AvyMediaPlayerView extends LinearLayout {

	/**
	 * testOverReceiver listens for this action and Action_Flash_Finish; either one clears
	 * isStartingExercise and schedules a delayed resume.
	 */
	private final String Action_Exercise_Finish = "com.dortevio.midtesting.action.exercise.finish";
	private final String Action_Flash_Finish = "com.dortevio.flashplayerend";
	/**
	 * releasePlayer deletes this directory and everything under it.
	 */
	private static final String BASEPATH = "/tmp/avyvideoplay/";
	
	private View mView;
	private AvyVideoPlayer mPlayer;
	private MovieControllerOverlay mController;
	private OnStartPlayListener startPlayListener;
	private OnPlayCompleteListener completeListener;
	private Context mContext;
	private String mPath;
	private Context resContext;
	private WindowManager wmModel;
	private WindowManager.LayoutParams wpModel;
	
	private LinearLayout playercontainer;
	private LinearLayout beijita;
	private ImageView hdmImageView;
	private ProgressBar progresswaitBar;
	private TextView lecture;
	
	private LinearLayout subjectContainer;
	private FrameLayout videoContainer;
	private View subjectView = null;
	private Resources res;
	private LinearLayout lecturecontainer;
	private View mathContainer;
	private MathModelView mathView;
	private Bitmap hdmiBitmap;
	/**
	 * Each corner is recomputed by setHDMILogoPosition in videoContainer coordinates and reused by
	 * the corner-hopping animation.
	 */
	private Position  hdmiPositionRT,hdmiPositionRB,hdmiPositionLT,hdmiPositionLB;
	private AbsoluteLayout.LayoutParams parasHDMI;
	private AnimationSet hdmiScaleAnTransAnim;
	
	private FileParse mFileParse;
	private FileParse.DotTimeInfo mDotTimeInfo;
	private FileParse.ImageInfoData mImageInfoData;
	
	/**
	 * Filled from the player in OnStartPlay and used as the surface buffer size in
	 * onResizedComplete.
	 */
	private int videoHeight = 0;
	private int videoWidth = 0;
	
	/**
	 * OnStartPlay appends one entry per dot and never clears the list, so the entries build up
	 * over repeated calls.
	 */
	private ArrayList<AvyVideoPlayer.DotTimeDetail> mDetails = new ArrayList<AvyVideoPlayer.DotTimeDetail>();
	
	/**
	 * These are static, so each new instance overwrites the values from the current display
	 * metrics in init.
	 */
	private static int SCREEN_WIDTH;
	private static int SCREEN_HEIGHT;

	/**
	 * The preference file maps each media path to its last saved playback position.
	 */
	private static final String NAME = "microvideoprecord";
	private static final int MODE = Context.MODE_PRIVATE;
	private SharedPreferences preference;
	
	private MicroVideoTurnOver3d mOver3d;
	
	/**
	 * Set when a seek-bar drag paused a playing video, so onSeekEnd knows to restart playback.
	 */
	private boolean stopBySeek = false;
	private GestureDetector mMoveDector = null;
	/**
	 * Blocks onModeChange from opening a second floating player.
	 */
	private boolean isFloatPlayerOpen = false;
	private FloatMediaPlayer floatPlayer;
	private String pathNow = "";
	private int subjectIndex = 0;
	private boolean hasLecture = false;
	
	private boolean isRBAnimStop = false;
	private boolean isHDMIAnimStop = false;
	private boolean isHDMIPluged = false;
	private int mWidth = 0;
	private int mHeight = 0;
	private int logoH = 0;
	private int logoW = 0;
	/**
	 * It starts at the top-right corner, which matches where initHDMILogoAnim first places the
	 * logo.
	 */
	private int hdmilocal = 1;	//logo当前位置标记，0右下角，1右上角，2左上角，3左下角
	
	private final int LOCAL_RB = 0;
	private final int LOCAL_RT = 1;
	private final int LOCAL_LT = 2;
	private final int LOCAL_LB = 3;
	private static final int MSG_UPDATECONTAINER = 2;
	private static final int MSG_UPDATEPROGRESS = 0x0003;
	private static final int MSG_ADDSUBJECT = 0x0004;
	private static final int MSG_HIDELECTURE = 0x0005;
	private static final int MSG_GOTOEXERSICE = 0x0006;
	private static final int MSG_LATERPLAYFROMEX = 0x0007;
	private static final int MSG_LATERPLAYFROMFLASH = 0x0008;
	private static final int ANIM_LOGO = 0x001;
	private static final int MSG_RBLOGO = 3;
	private static final int MSG_SHOWHDMILOGO = 6;
	private static final int ANIM_HDMI = 4;
	private static final int ANIM_SCALEANDTRANS = 5;
	/**
	 * Runs the logo cycle on the view's looper. ANIM_HDMI flips the logo, the flip's end posts
	 * ANIM_SCALEANDTRANS after 1 s, and that shrinks and fades the logo and moves it to the next
	 * corner. The move then posts MSG_SHOWHDMILOGO after 10 s, a 3 s fade-in follows, and
	 * ANIM_HDMI is posted again after 10 s, until isHDMIAnimStop is set.
	 */
	private Handler animHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case ANIM_LOGO:
				break;
				
			case MSG_UPDATECONTAINER:

				mPlayer.invalidate();
				break;
				
			case MSG_RBLOGO:
				break;
			
			case MSG_SHOWHDMILOGO:
				AlphaAnimation aanim = new AlphaAnimation(0, 1);
				aanim.setDuration(3000);
				aanim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// stopHDMILogoAnim may run during the 3 s fade-in, and this check keeps it
						// from scheduling the next flip.
						if (!isHDMIAnimStop) {
							hdmImageView.setVisibility(View.VISIBLE);
							animHandler.removeMessages(ANIM_HDMI);
							animHandler.sendEmptyMessageDelayed(ANIM_HDMI, 10000);
						}
					}
				});
				hdmImageView.startAnimation(aanim);
				
				break;
				
			case ANIM_HDMI:
				// mOver3d is already set here, because this message is only posted after
				// startHDMILogoAnim has created it.
				mOver3d.start();
				break;
				
			case ANIM_SCALEANDTRANS:
				hdmiScaleAndTransLogo(mWidth, mHeight);
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * The receiver is also registered for headset-plug broadcasts, but only the HDMI action gets
	 * past this check.
	 */
	private BroadcastReceiver commonBR = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("android.intent.action.HDMI_PLUG")) {
				
				int temp = -1;
				if (intent != null) {
					
					Bundle extra = intent.getExtras();
					// A state of 1 restarts the logo cycle; any other value stops it and hides the
					// logo.
					temp = (Integer) extra.get("state");
				}
				// Removing the message before sending it leaves at most one redraw pending,
				// however many plug events arrive.
				animHandler.removeMessages(MSG_UPDATECONTAINER);
				animHandler.sendEmptyMessage(MSG_UPDATECONTAINER);
				
				if (temp == 1) {
					if (hdmImageView != null) {
						isHDMIAnimStop = false;
						hdmImageView.setVisibility(View.VISIBLE);
						startHDMILogoAnim();
					}
				} else {
					stopHDMILogoAnim();
				}
			}
		}
	};
   
	private AvyListener avyListener = new AvyListener() {
		
		@Override
		public void onResizedComplete(int width, int height) {
			
			// Any zero dimension returns early, so the surface is not sized, the logo is not
			// placed and the saved position is not sought.
			if (width == 0 || height ==0) {
				return;
			}
			if (startPlayListener != null) {
				startPlayListener.onStartPlay();
			}
			
			// The buffer keeps the video's native size while the view itself is scaled to width x
			// height.
			mPlayer.getHolder().setFixedSize(videoWidth, videoHeight);
			
			ViewGroup.LayoutParams lp = mPlayer.getLayoutParams();
			lp.width = width;
			lp.height = height;
			mPlayer.setLayoutParams(lp);
			mPlayer.invalidate();
			
			if (hasLecture) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)lecturecontainer.getLayoutParams();
				// This centres the lecture against the video. For example, a 720 px container with
				// a 540 px video gives a 90 px top margin.
				lParams.topMargin = (videoContainer.getHeight() - height)/2;
				lecturecontainer.setLayoutParams(lParams);
				lecturecontainer.invalidate();
			}
			
			initHDMILogoAnim(width, height);
			
			if (mPlayer != null) {
				// loadPreference returns 0 when no position is stored for mPath, so the video then
				// starts from the beginning.
				int skipPosition = loadPreference();
				mPlayer.seekTo(skipPosition, false);
			}
		}
		
		@Override
		public void onError(int state, int what, int extra) {
			
		}
		
		@Override
		public void OnStartPlay() {
			// The player is told the container size before the native video size is read, and
			// onResizedComplete later uses that size.
			mPlayer.setViewSize(videoContainer.getWidth(),
					videoContainer.getHeight());
			videoHeight = mPlayer.getVideoHeight();
			videoWidth = mPlayer.getVideoWidth();
			
			progresswaitBar.setVisibility(View.GONE);
			
			int dotTime[] = null;
			
			// mDotTimeInfo is only set in the FileParse completion callback, which has already run
			// for HDSP files because it is what starts the player.
			if (mFileParse.isHDSP()) {
			
				dotTime = new int[mDotTimeInfo.num];
				
				for (int i=0; i<mDotTimeInfo.num; i++) {
						
					// Each dot's string becomes an int time that goes both to the controller's dot
					// array and to the player's detail list.
					dotTime[i] = mFileParse.dotString2Int(mDotTimeInfo.itemlist.get(i).dotitem);
					
					AvyVideoPlayer.DotTimeDetail mTemp = new AvyVideoPlayer.DotTimeDetail();
					mTemp.time = dotTime[i];
					mTemp.isChecked = false;
					mDetails.add(mTemp);
				}
				mPlayer.setDot(mDetails);
			}
			
			WindowManager.LayoutParams wp= new WindowManager.LayoutParams();
			wp.width = videoContainer.getWidth();
			wp.height = videoContainer.getHeight();
			
			// dotTime stays null for non-HDSP files, so the controller gets no dots.
			mController = new MovieControllerOverlay(mContext, wp, dotTime, false,hasLecture);
			videoContainer.addView(mController.getView());
			mController.setListener(controlListener);
			mController.setCanReplay(false);
			
			mMoveDector = new GestureDetector(mContext,new MyGestureDetector());
			// Every touch on the video area goes to the gesture detector and is consumed here.
			videoContainer.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mMoveDector.onTouchEvent(event);
					return true;
				}
			});
			
			if (hasLecture) {
				// The lecture HTML is rendered with imageGetter for images and mTagHandler for
				// center tags.
				lecture.append(Html.fromHtml(mImageInfoData.data, imageGetter, mTagHandler));
			}

		}
		
		@Override
		public void OnPlayComplete() {
			if (completeListener != null) {
				completeListener.onComplete();
			}
		}
		
		@Override
		public void onInDotTime(int index) {
			Log.v("LEM", "index="+index);
			// The index is stored for gotoExersice, and the exercise itself is opened from
			// mHandler.
			subjectIndex = index;
			mHandler.removeMessages(MSG_ADDSUBJECT);
			mHandler.sendEmptyMessage(MSG_ADDSUBJECT);
		}
	};
	
	/**
	 * Enlarges the text of each center element to an absolute size of 30 and adds a line break.
	 * For example, "<center>Title</center>" notes the start offset when the tag opens, and when it
	 * closes replaces "Title" with "Title\n", where only "Title" is enlarged.
	 */
	private Html.TagHandler mTagHandler = new Html.TagHandler() {

		 int contentIndex = 0;

		@Override
		public void handleTag(boolean opening, String tag, Editable output,
		XMLReader xmlReader) {
			
			if (tag.equals("center") && opening) { 
				contentIndex = output.length(); 
			} else if (tag.equals("center") && !opening) {
				
				int  length = output.length();

				String content = output.subSequence(contentIndex, length).toString();
				SpannableString spanStr = new SpannableString(content+"\n");
				AbsoluteSizeSpan absSizeSpan = new AbsoluteSizeSpan(30);
				// The span ends before the appended newline, so the break keeps the default size.
				spanStr.setSpan(absSizeSpan, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				output.replace(contentIndex, length, spanStr);
				
			} 
			
		}
	};
	
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		
		@Override
		public Drawable getDrawable(String source) {
			Log.v("LEM", "source="+source);
			Drawable drable = null;
			if (source.contains("mathml=")) {
				// mathml images are replaced by a 1x1 placeholder
				byte[] array = {0};
				Bitmap bm = BitmapFactory.decodeByteArray(array, 0, array.length);
				
				drable = new BitmapDrawable(bm);
				drable.setBounds(0, 0 , 1, 1);
			} else {
				// Any other source is loaded as a local file path; the bounds use the intrinsic
				// size, so the image shows at its natural pixel size.
				drable = BitmapDrawable.createFromPath(source);
				if (drable != null)
				drable.setBounds(0, 0 , drable.getIntrinsicWidth(), drable.getIntrinsicHeight());
			}
			return drable;
		}
	};
	
	/**
	 * All three constructors finish with the same init call.
	 */
	public AvyMediaPlayerView(Context context) {
		super(context);
		init(context);
	}

	public AvyMediaPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AvyMediaPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnStartPlayListener(OnStartPlayListener ls) {
		startPlayListener = ls;
	}
	
	public void setOnPlayCompleteListener(OnPlayCompleteListener ls) {
		completeListener = ls;
	}
	
	/**
	 * The order matters: the resource context must exist before inflating, the player must exist
	 * before its listener is set, and the logo bitmap is loaded last.
	 */
	private void init(Context context) {
		try {
			// If the resource package is missing, the exception is only printed and resContext and
			// res stay null.
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		mContext = context;
		
		SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
		SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
		
		LayoutInflater layflater = LayoutInflater.from(resContext); 
		if (layflater != null) {
			mView = layflater.inflate(res.getLayout(Res.layout.avymediaplayer), this, true);
		}

		hdmImageView = (ImageView) mView.findViewById(Res.id.videologo);
		mPlayer = new AvyVideoPlayer(context);
		playercontainer = (LinearLayout) mView.findViewById(Res.id.playercontainer);
		LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wrapContent.gravity = Gravity.CENTER;
		playercontainer.addView(mPlayer,wrapContent);
		
		// This searches this view, which already holds the inflated layout because inflate
		// attached it with the third argument set to true.
		lecture = (TextView) findViewById(Res.id.lecturetext);
		beijita = (LinearLayout) mView.findViewById(Res.id.beijita);
		videoContainer = (FrameLayout) mView.findViewById(Res.id.viewvideocontainer);
		subjectContainer = (LinearLayout) mView.findViewById(Res.id.viewsubjectcontainer);
		progresswaitBar = (ProgressBar) mView.findViewById(Res.id.progresswait);
		lecturecontainer = (LinearLayout) mView.findViewById(Res.id.lecturecontainer);
		
		
		mPlayer.setListener(avyListener);
		
		LayoutInflater matLayflater = LayoutInflater.from(resContext); 
		if (matLayflater != null) {
			// Inflated with no parent; gotoExersice later attaches it as a separate window through
			// WindowManager.
			mathContainer = matLayflater.inflate(res.getLayout(Res.layout.microvideo_modelcontainer), null);
		}
		IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
		filter.addAction("android.intent.action.HDMI_PLUG");
		mContext.registerReceiver(commonBR, filter);
		// The receiver only sees later changes, so the current HDMI state is read once here for
		// initHDMILogoAnim.
		isHDMIPluged = isHDMIInputed();
		
		preference = mContext.getSharedPreferences(NAME, MODE);
		
		initHDMIResource();
		registerTestOverReceiver();
	}
	
	/**
	 * Non-HDSP files go straight to the player. HDSP files start only after FileParse reports
	 * completion, and then the dot and lecture data are read. The spinner shown here is hidden
	 * again in OnStartPlay.
	 */
	public void setUri(final String path, final int offset) {

		if (mPlayer != null) {
			mPath = path;
			pathNow = path;
			
			mFileParse = new FileParse(mContext,pathNow);
			progresswaitBar.setVisibility(View.VISIBLE);
			
			if (!mFileParse.isHDSP()) {
				
				mPlayer.setUri(path, offset);
				
			} else {

				mFileParse.setOnProcessComplete(new FileParse.OnProcessComplete() {
					
					@Override
					public void onComplete() {

						mPlayer.setUri(path, offset);
						mDotTimeInfo = mFileParse.getDotTimeInfo();
						mImageInfoData = mFileParse.getImageInfoData();
						
						// Both outcomes post MSG_HIDELECTURE through mHandler, so beijita changes
						// on the looper that created the view.
						if (mImageInfoData.data == null || mImageInfoData.data.equals("")) {
							hasLecture = false;
							mHandler.removeMessages(MSG_HIDELECTURE);
							mHandler.sendEmptyMessage(MSG_HIDELECTURE);
						} else {						
							hasLecture = false;
							mHandler.removeMessages(MSG_HIDELECTURE);
							mHandler.sendEmptyMessage(MSG_HIDELECTURE);
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * Same flow as setUri(path, offset), with no start offset passed to the player.
	 */
	public void setUri(String path) {
		
		if (mPlayer != null) {
			mPath = path;
			pathNow = path;
			
			progresswaitBar.setVisibility(View.VISIBLE);
			mFileParse = new FileParse(mContext,pathNow);
			if (!mFileParse.isHDSP()) {
				
				mPlayer.setUri(pathNow);
				
			} else {
				
				mFileParse.setOnProcessComplete(new FileParse.OnProcessComplete() {
					
					@Override
					public void onComplete() {
						
						mPlayer.setUri(pathNow);
						mDotTimeInfo = mFileParse.getDotTimeInfo();
						mImageInfoData = mFileParse.getImageInfoData();
						
						if (mImageInfoData.data == null || mImageInfoData.data.equals("")) {
							hasLecture = false;
							mHandler.removeMessages(MSG_HIDELECTURE);
							mHandler.sendEmptyMessage(MSG_HIDELECTURE);
							
						} else {
							
							hasLecture = false;
							mHandler.removeMessages(MSG_HIDELECTURE);
							mHandler.sendEmptyMessage(MSG_HIDELECTURE);
						}
						
					}
				});
			}
		}
		
	}
	
	/**
	 * The position is saved before release because savePreference reads it from the live player.
	 * mPlayer is null afterwards, so the public playback methods do nothing.
	 */
	private void releaseThisForPlayOther() {

		if (mPlayer != null) {
			savePreference();
			mPlayer.release();
			mPlayer.releaseAvy();
			mPlayer = null;
		}
	}
	
	/**
	 * Frees the player, deletes the temp directory, unregisters the receivers, stops the logo
	 * cycle and clears pending messages.
	 */
	public void releasePlayer() {
		
		this.releaseThisForPlayOther();
		File f = new File(BASEPATH);
		deleteAllFile(f);
		
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so a
		// second call only prints the trace.
		try {
			mContext.unregisterReceiver(commonBR);
			mContext.unregisterReceiver(testOverReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		stopHDMILogoAnim();
		
		// Clearing these keeps queued handler work from touching the released player;
		// stopHDMILogoAnim has already removed the logo messages.
		animHandler.removeMessages(MSG_UPDATECONTAINER);
		mHandler.removeMessages(MSG_GOTOEXERSICE);
		mHandler.removeMessages(MSG_UPDATEPROGRESS);
		mHandler.removeMessages(MSG_HIDELECTURE);
		mHandler.removeMessages(MSG_ADDSUBJECT);
		mHandler.removeMessages(MSG_LATERPLAYFROMEX);
		mHandler.removeMessages(MSG_LATERPLAYFROMFLASH);
	}
	
	/**
	 * Deletes depth-first, removing children before their directory, because File.delete does not
	 * remove a directory that still has entries. listFiles returns null for a plain or missing
	 * file, which goes straight to the final delete.
	 */
	private void deleteAllFile(File file){ 
		File[] listfile = file.listFiles();
		if(listfile!=null){
			for(File tmp:listfile){
				if(tmp.isDirectory()){ 
					deleteAllFile(tmp); 
				}else{ 
					tmp.delete(); 
				}
			}
		}
		file.delete(); 
	}
	
	/**
	 * Reads the first line of the HDMI switch state file. A read failure leaves temp empty and an
	 * end-of-file gives null, and both mean false; "1" means true and any other number means
	 * false.
	 */
	private boolean isHDMIInputed() {
		
		boolean flag = false;
		
		String path = "/sys/devices/virtual/switch/hdmi/state";
		String temp="";
		
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr);
			temp = br.readLine();
			br.close();
			
		} catch (Exception e) {
		}
		
		if (temp == null || temp.equals("")) {
			flag = false;
		} else {
			flag = Integer.parseInt(temp) == 1;
		}
		
		return flag;
	}
	
	private void stopHDMILogoAnim() {
		
		// The flag is set first, so animation-end callbacks still in flight see it and schedule
		// nothing further.
		isHDMIAnimStop = true;
		if (hdmImageView != null) {
			hdmImageView.setVisibility(View.INVISIBLE);
		}
		animHandler.removeMessages(ANIM_HDMI);
		animHandler.removeMessages(MSG_SHOWHDMILOGO);
		animHandler.removeMessages(ANIM_SCALEANDTRANS);
	}
	
	//根据surfaceView大小计算logo在四个角的位置
	private void setHDMILogoPosition(int surface_w,int surface_h) {
		// The surface size is kept so the ANIM_SCALEANDTRANS handler can pass it to
		// hdmiScaleAndTransLogo later.
		mWidth = surface_w;
		mHeight = surface_h;
		int screen_w = videoContainer.getWidth();
		int screen_h = videoContainer.getHeight();
		
		int bitH = hdmiBitmap.getHeight();
		int bitW = hdmiBitmap.getWidth();
		
		// The logo width is 180/1280 of the container width, and the height keeps the bitmap's
		// aspect ratio. For example, a 1920 px container gives logoW 270, and a 200x100 bitmap
		// then gives logoH 135.
		logoW = videoContainer.getWidth()*180/1280;
		logoH = logoW*bitH/bitW;
		
		// The surface is centred, so its right edge is at (screen_w+surface_w)/2. For example, a
		// 1920x1080 container with a 1440x1080 surface gives x = 1680-270-30 = 1380 and y =
		// 1080-135-20 = 925.
		hdmiPositionRB.x = (screen_w+surface_w)/2 - logoW - 30;
		hdmiPositionRB.y = (screen_h+surface_h)/2 - logoH - 20;
		
		// Clamps the bottom-right logo inside the container when the surface is taller than the
		// container.
		if (hdmiPositionRB.y > screen_h - logoH - 20) {
			
			hdmiPositionRB.y = screen_h - logoH - 20;
		}
		
		hdmiPositionRT.x = (screen_w+surface_w)/2 - logoW - 30;
		hdmiPositionRT.y = (screen_h-surface_h)/2 + 20;
		
		// In the same example the left edge is (1920-1440)/2 = 240, so the left-side corners sit
		// at x 270.
		hdmiPositionLT.x = (screen_w-surface_w)/2 + 30;
		hdmiPositionLT.y = (screen_h-surface_h)/2 + 20;
		
		hdmiPositionLB.x = (screen_w-surface_w)/2 + 30;
		hdmiPositionLB.y = (screen_h+surface_h)/2 - logoH - 20;
	}
	/**
	 * The positions are allocated once here, and setHDMILogoPosition then changes their fields in
	 * place.
	 */
	private void initHDMIResource() {
		
		hdmiBitmap = BitmapFactory.decodeResource(resContext.getResources(), 2130838456);
		hdmiPositionRB = new Position();
		hdmiPositionRT = new Position();
		hdmiPositionLB = new Position();
		hdmiPositionLT = new Position();
	}
	
	private void initHDMILogoAnim(int surface_w,int surface_h) {
		
		setHDMILogoPosition(surface_w, surface_h);
		// The first placement is always the top-right corner.
		parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
				hdmiPositionRT.x, hdmiPositionRT.y);
		hdmImageView.setLayoutParams(parasHDMI);
		hdmImageView.invalidate();
		
		// isHDMIPluged only reflects the state read in init; later plug changes go through
		// commonBR.
		if (isHDMIPluged) {
			
			isHDMIAnimStop = false;
			hdmImageView.setVisibility(View.VISIBLE);
			startHDMILogoAnim();
		}
	}
	
	private void startHDMILogoAnim() {
		
		isHDMIAnimStop = false;
		// A new flipper is created on each call and replaces the one the ANIM_HDMI handler uses.
		mOver3d = new MicroVideoTurnOver3d(hdmImageView, new MicroVideoTurnOver3d.OnAnimationEndListener() {
			
			@Override
			public void onAnimationEnd() {
				if (!isHDMIAnimStop) {
					
					animHandler.removeMessages(ANIM_SCALEANDTRANS);
					animHandler.sendEmptyMessageDelayed(ANIM_SCALEANDTRANS, 1000);
				}
			}
		});
		
		if (!isHDMIAnimStop) {
		
			// The first flip comes 10 s after start, and any earlier pending flip is dropped.
			animHandler.removeMessages(ANIM_HDMI);
			animHandler.sendEmptyMessageDelayed(ANIM_HDMI, 10000);
		}
	}
	/**
	 * 根据规定的logo显示位置计算缩放后的logo位置，定位为位移缩放后的图片
	 */
	private void hdmiScaleAndTransLogo(int surfaceWidth, int surfaceHeight) {
		
		hdmiScaleAnTransAnim = new AnimationSet(true);
		TranslateAnimation transAnim = null;
		
		// Each move goes one fifth of the surface size toward the centre. For example, a 1440x1080
		// surface makes the bottom-right logo move by (-288, -216) while it shrinks and fades.
		if (hdmilocal == LOCAL_RB) {
			
			transAnim = new TranslateAnimation(0.0f, -surfaceWidth/5, 
					0.0f, -surfaceHeight/5);
		} else if (hdmilocal == LOCAL_RT) {
			
			transAnim = new TranslateAnimation(0.0f, -surfaceWidth/5, 
					0.0f, surfaceHeight/5);
		} else if (hdmilocal == LOCAL_LT) {
			
			transAnim = new TranslateAnimation(0.0f, surfaceWidth/5, 
					0.0f, surfaceHeight/5);
		} else if (hdmilocal == LOCAL_LB) {
			
			transAnim = new TranslateAnimation(0.0f, surfaceWidth/5, 
					0.0f, -surfaceHeight/5);
		}
		transAnim.setDuration(3000);
		
		// With no pivot given, the scale is about the view's top-left corner, down to 40% over the
		// same 3 s.
		ScaleAnimation saAnim = new ScaleAnimation(1.0f, 0.4f, 
				1.0f, 0.4f);
		saAnim.setDuration(3000);
		
		AlphaAnimation aanim = new AlphaAnimation(1, 0);
		aanim.setDuration(3000);
		
		hdmiScaleAnTransAnim.addAnimation(saAnim);
		hdmiScaleAnTransAnim.addAnimation(transAnim);
		hdmiScaleAnTransAnim.addAnimation(aanim);
		
		hdmImageView.startAnimation(hdmiScaleAnTransAnim);
		
		hdmiScaleAnTransAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// The corner index goes 1 to 2 to 3 and then wraps back to LOCAL_RT.
				if (hdmilocal < LOCAL_LB) {
					hdmilocal++;
				} else {
					hdmilocal = LOCAL_RT;
				}
				
				if (hdmilocal == LOCAL_RB) {
					
					parasHDMI = new AbsoluteLayout.LayoutParams(logoW, logoH,
							hdmiPositionRB.x, hdmiPositionRB.y);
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
				// The logo jumps to the next corner while invisible, and the fade-in posted 10 s
				// later reveals it there.
				hdmImageView.setLayoutParams(parasHDMI);
				
				hdmImageView.invalidate();
				hdmImageView.setVisibility(View.INVISIBLE);
				if (!isHDMIAnimStop) {
					
					animHandler.removeMessages(MSG_SHOWHDMILOGO);
					animHandler.sendEmptyMessageDelayed(MSG_SHOWHDMILOGO, 10000);
				}
			}
		});
	}
	public void playOrPause() {

		// Nothing happens until OnStartPlay has created mController.
		if (mPlayer != null) {
			
			if (mController != null) {
				
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
					mController.showPaused();
				} else {
					mPlayer.play();
					mController.showPlaying();
				}
			}
		}
	}
	
	public boolean isPlaying() {

		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}
	
	/**
	 * skip到特定位置进行播放
	 * @param position 跳转的目标位置
	 */
	public void seekTo(int position, boolean update) {
		
		if (mPlayer != null) {
			// Seeking is ignored while isTestFinish is false, from gotoExersice until a finish
			// message or the math window closes.
			if (isTestFinish) {
				
				mPlayer.seekTo(position, update);
			}
		}
	}
	
	/**
	 * 获取当前播放进度
	 */
	public int getPosition() {
		
		int position = 0;
		
		if (mPlayer != null) {
			
			// Returns 0 once the player has been released.
			position = mPlayer.getPosition();
		}
		
		return position;
	}
	
	/**
	 * 获取总时间长度
	 */
	public int getDuration() {
		
		int duration = 0;
		
		if (mPlayer != null) {
			
			duration = mPlayer.getDuration();
		}
		
		return duration;
	}
	
	/**
	 * Handles progress, exercise and resume messages on the view's looper; the senders remove any
	 * pending copy first, so each kind is queued at most once.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_UPDATEPROGRESS:
				
				// setProgress posts this message again, so the refresh repeats every 100 ms until
				// onHidden or releasePlayer removes it.
				setProgress();
				break;
				
			// Playback reached a dot: pause, show the paused state, then open the exercise.
			case MSG_ADDSUBJECT:
				if (mPlayer != null) {
					mPlayer.pause();
					if (mController != null)
					mController.showPaused();
				}
				gotoExersice();
				break;
				
			case MSG_HIDELECTURE:
				
				beijita.setVisibility(View.GONE);
				break;
				
			case MSG_GOTOEXERSICE:
				
				gotoExersice();
				break;
			// Playback resumes only if the surface is visible, but isTestFinish is reset in either
			// case so seeking works again.
			case MSG_LATERPLAYFROMEX:
				if (mPlayer != null) {
					
					if (mPlayer.isSurfaceVisiable) {
						
						mPlayer.play();
						if (mController != null)
						mController.showPlaying();
					}
				}
				isTestFinish = true;
				break;
			// Also unlocks the controller, which gotoExersice locked for flash and model content.
			case MSG_LATERPLAYFROMFLASH:
				if (mPlayer != null) {
					
					if (mPlayer.isSurfaceVisiable) {
						
						mPlayer.play();
						if (mController != null)
							mController.showPlaying();
						if (mController != null)
							mController.setLocked(false);
					}
				}
				isTestFinish = true;
				break;
			default:
				break;
			}
		}
		
	};
	
	private ControllerOverlay.Listener controlListener = new ControllerOverlay.Listener() {


		@Override
		public void onSeekInDotTime(int dotindex,int dottime) {
			// isStartingExercise blocks further dot taps until a finish broadcast arrives or the
			// model window closes.
			if (mPlayer != null && !isStartingExercise) {
				
				isStartingExercise = true;
				
				mPlayer.setCertainDotClicked(dotindex);
				mPlayer.seekTo(dottime, false);
				// Shows the dot time straight away instead of reading the player's position.
				setProgress(dottime);
				
				if (mPlayer.isPlaying()) {
					
					mPlayer.pause();
					if (mController != null)
					mController.showPaused();
				}
				
				subjectIndex = dotindex;
				mHandler.removeMessages(MSG_GOTOEXERSICE);
				// The exercise opens 100 ms later through MSG_GOTOEXERSICE.
				mHandler.sendEmptyMessageDelayed(MSG_GOTOEXERSICE, 100);
			}
		}
		
		@Override
		public void onShowLecture() {
		}
		
		@Override
		public void onShown() {
			setProgress();
		}
		
		@Override
		public void onReplay() {
			
			playOrPause();
		}
		
		@Override
		public void onPlaying() {
			
		}
		
		@Override
		public void onPlayPause() {
			playOrPause();
		}
		
		@Override
		public void onModeChange() {
			
			// Hands playback to an 800x600 floating player at (0, 0) and then releases this view's
			// player, receivers and messages.
			if (isFloatPlayerOpen) {
				return ;
			}
			isFloatPlayerOpen = true;
			floatPlayer = new FloatMediaPlayer(mContext, pathNow, 0, 0, 800, 600,false);
			floatPlayer.setFileParams(mDotTimeInfo, mImageInfoData, mFileParse.isHDSP());
			floatPlayer.setOnPlayCompleteListener(new FloatMediaPlayer.OnPlayCompleteListener() {
				
				@Override
				public void onComplete() {
					floatPlayer.releasePlayer();
				}
			});
			
			releasePlayer();
		}
		
		@Override
		public void onSeekStart() {
			
			// Pauses only a playing video and records that in stopBySeek so the drag end can
			// resume it.
			if (mPlayer.isPlaying()) {
				
				mController.showPaused();
				mPlayer.pause();
				stopBySeek = true;
			}
		}
		
		@Override
		public void onSeekMove(int time) {
		}
		
		@Override
		public void onSeekEnd(int time) {
			// A duration of 0 means the player has no media ready, so the seek is skipped.
			if (mPlayer.getDuration() != 0) {
				
				if (stopBySeek) {
					
					// Playback is restarted before the seek is issued.
					mPlayer.play();
				}
				mPlayer.seekTo(time, true);
				
				
			}
			
			// The controller shows playing only if the player reports playing after the seek.
			if (mPlayer.isPlaying()) {
				mController.showPlaying();
			}
			stopBySeek = false;
			setProgress();
			
		}
		
		@Override
		public void onVolume() {
			
		}
		
		@Override
		public void onLoading() {
			
		}
		
		@Override
		public void onHidden() {
			mHandler.removeMessages(MSG_UPDATEPROGRESS);
		}
		
		@Override
		public void onDelete() {
			
		}
		
		@Override
		public void onCancel() {
		}
	};
	
	/**
	 * Receives the width and height computed by setVideoSizeMatchScreen.
	 */
	private class RectAngle {
		
		public int width = 0;
		public int height = 0;
	}
	
	/**
	 * Fits the video inside the screen box and keeps its aspect ratio. For example, a 1280x720
	 * screen and a 640x480 video give 1.33 < 1.78, so the height fills 720 and the width becomes
	 * 720*640/480 = 960.
	 */
	private void setVideoSizeMatchScreen(int screenH, int screenW,
			int videoH, int videoW,
			RectAngle angle) {
			
			//video is wider than the screen in proportion
			if ((float)videoW/(float)videoH > (float)screenW/(float)screenH) {
				//fill the width
				angle.width = screenW;
				angle.height = angle.width*videoH/videoW;
				
			} else {
				//fill the height
				angle.height = screenH;
				angle.width = angle.height*videoW/videoH;
			}
					
	}
	
	/**
	 * Sends the player's position and duration to the controller and posts itself again after 100
	 * ms; it uses mController without a null check.
	 */
	private void setProgress() {
				
		int current = 0;
		int duration = 0;
		
		if (mPlayer != null) {
			
			current = mPlayer.getPosition();
			duration = mPlayer.getDuration();
		}
		
		mController.setTimes(current, duration);
		mHandler.removeMessages(MSG_UPDATEPROGRESS);
		mHandler.sendEmptyMessageDelayed(MSG_UPDATEPROGRESS, 100);
	}
	
	/**
	 * Shows the given time rather than the player's position, then continues the same 100 ms
	 * refresh loop.
	 */
	private void setProgress(int current) {
		
		int duration = 0;
		if (mPlayer != null) {
			
			duration = mPlayer.getDuration();
		}
		
		if (mController != null) {
			
			mController.setTimes(current, duration);
		}
		mHandler.removeMessages(MSG_UPDATEPROGRESS);
		mHandler.sendEmptyMessageDelayed(MSG_UPDATEPROGRESS, 100);
	}
	
	private class Position {
		
		int x = 0;
		int y = 0;
	}
	
	/**
	 * Positions within 15000 of the end, or negative ones, are stored as 0, so the next open
	 * starts over. For example, duration 600000 and position 590000 exceed 585000 and store 0.
	 */
	private void savePreference() {
		
		Log.v("LEM", "savePreference");
		int savePosition = 0;
		if (mPlayer != null) {
			
			savePosition = mPlayer.getPosition();
			Log.v("LEM", "savePreference position="+savePosition);
			if (savePosition > mPlayer.getDuration() - 15000 || savePosition < 0) {
				savePosition = 0;
			}
			preference.edit().putInt(mPath, savePosition).commit();
		}
	}
	
	/**
	 * The key is mPath, so a position is only restored for the same path string that was used when
	 * saving.
	 */
	private int loadPreference() {
		
		int value = 0;
		if (preference != null) {
			
			Log.v("LEM", "loadPreference mPath="+mPath);
			value = preference.getInt(mPath, 0);
		}
		
		Log.v("LEM", "loadPreference value="+value);
		return value;
	}
	
	/**
	 * onStartPlay is fired from onResizedComplete once the player reports a non-zero size.
	 */
	public interface OnStartPlayListener {
		
		public void onStartPlay();
	}
	
	public interface OnPlayCompleteListener {
		
		public void onComplete();
	}
	
	/**
	 * Waits 1500 ms before resuming, and chooses the flash or exercise resume message, which also
	 * differ in unlocking the controller.
	 */
	private BroadcastReceiver testOverReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Action_Exercise_Finish)||intent.getAction().equals(Action_Flash_Finish)) {
				
				isStartingExercise = false;
				if(intent.getAction().equals(Action_Flash_Finish)){
					
					mHandler.removeMessages(MSG_LATERPLAYFROMFLASH);
					mHandler.sendEmptyMessageDelayed(MSG_LATERPLAYFROMFLASH, 1500);
				}else{
					mHandler.removeMessages(MSG_LATERPLAYFROMEX);
					mHandler.sendEmptyMessageDelayed(MSG_LATERPLAYFROMEX, 1500);
				}
			}
		}
	};
	
	private void registerTestOverReceiver() {
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Action_Exercise_Finish);
		intentFilter.addAction(Action_Flash_Finish);
		mContext.registerReceiver(testOverReceiver, intentFilter);
	}
	
	/**
	 * isStartingExercise guards dot taps; isTestFinish guards seekTo.
	 */
	private boolean isStartingExercise = false;
	private boolean isTestFinish = true;
	/**
	 * Opens the content for dot subjectIndex by the first matching kind: a multi-question group, a
	 * single question, a type 1 model shown in an overlay window, or a type 12 flash activity.
	 */
	private void gotoExersice() {
		
		isTestFinish = false;
		// Drops any resume scheduled by an earlier finish broadcast, so it cannot fire once this
		// exercise is open.
		mHandler.removeMessages(MSG_LATERPLAYFROMEX);
		mHandler.removeMessages(MSG_LATERPLAYFROMFLASH);
		if (mDotTimeInfo.itemlist.get(subjectIndex).isMul) {
			
			MicroVideoPaperContent content = new MicroVideoPaperContent();
			MicroVideoPaperContent.MultiQuestion mQuestion = new MicroVideoPaperContent.MultiQuestion();
			// Entry 0 of subjectItemlist is the group header with the type at index 0. Each row
			// maps indexes 3 intro, 4 question, 5 blank, 6 options, 7 answer, 8 dispAnswer, 9
			// analyse, 10 score and 11 kws, and a field is copied only when its row is long
			// enough.
			int multype = Integer.parseInt(mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[0]);
			mQuestion.type = multype;
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 3)
			mQuestion.intro = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[3];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 4)
			mQuestion.question = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[4];
			// The questions exclude the header, so the array has size minus one slots and the loop
			// starts at 1.
			mQuestion.questions = new MicroVideoPaperContent.SingleQuestion[mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.size()-1];

			for (int i=1; i<mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.size(); i++) {
				
				int subjecttype = Integer.parseInt(mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[0]);
				MicroVideoPaperContent.SingleQuestion question = new MicroVideoPaperContent.SingleQuestion();
				question.type = subjecttype;
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 3)
				question.intro = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[3];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 4)
				question.question = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[4];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 6)
				question.options = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[6];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 5)
				question.blank = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[5];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 7)
				question.answer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[7];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 8)
				question.dispAnswer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[8];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 9)
				question.analyse = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[9];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 10)
				question.score = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[10];
				if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem.length > 11)
				question.kws = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(i).subjectItem[11];
				mQuestion.questions[i-1] = question;
			}
			
			MicroVideoPaperContent.Quiz mQuiz = new MicroVideoPaperContent.Quiz();

			// count is the full list size, header included; a header plus three questions gives
			// count 4 and three stored questions.
			mQuiz.count = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.size();
			
			mQuiz.type = new byte[1];
			mQuiz.type[0] = (byte) multype;
			mQuiz.questions = new MicroVideoPaperContent.MultiQuestion[1];
			mQuiz.questions[0] = mQuestion;
			content.quiz = mQuiz;
			content.type = 1;
			Intent it = new Intent();
			it.setAction("com.dortevio.midtesting.action.exercise");
			// Rewrites each escaped \r in the JSON as \n, but only when it is preceded by an even
			// number of backslashes. So a real carriage-return escape changes, while a literal
			// backslash followed by r stays as it is.
			String temp = content.writeToJsonString().replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\r", "$1\\\\n");
			it.putExtra("data", temp);
			Log.v("LEM", "temp="+temp);
			it.putExtra("from", 13);
			mContext.startActivity(it);
		} else if (mDotTimeInfo.itemlist.get(subjectIndex).isSubject) {
			
			int subjecttype = Integer.parseInt(mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[0]);
			MicroVideoPaperContent.SingleQuestion subCon = new MicroVideoPaperContent.SingleQuestion();
			subCon.type = subjecttype;
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 3)
			subCon.intro = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[3];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 4)
			subCon.question = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[4];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 6)
			subCon.options = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[6];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 5)
			subCon.blank = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[5];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 7)
			subCon.answer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[7];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 8)
			subCon.dispAnswer = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[8];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 9)
			subCon.analyse = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[9];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 10)
			subCon.score = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[10];
			if (mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem.length > 11)
			subCon.kws = mDotTimeInfo.itemlist.get(subjectIndex).subjectItemlist.get(0).subjectItem[11];
			
			MicroVideoPaperContent content = new MicroVideoPaperContent();
			MicroVideoPaperContent.Quiz mQuiz = new MicroVideoPaperContent.Quiz();
			mQuiz.count = 1;
			
			mQuiz.type = new byte[1];
			mQuiz.type[0] = (byte) subjecttype;
			mQuiz.questions = new MicroVideoPaperContent.SingleQuestion[1];
			mQuiz.questions[0] = subCon;
			content.quiz = mQuiz;
			content.type = 1;
			Intent it = new Intent();
			it.setAction("com.dortevio.midtesting.action.exercise");
			String temp = content.writeToJsonString().replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\r", "$1\\\\n");
			it.putExtra("data", temp);
			Log.v("LEM", "temp="+temp);
			it.putExtra("from", 13);
			mContext.startActivity(it);
		} else if (mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.type == 1) {
			// A model window left from an earlier dot is removed before the layout is rebuilt and
			// added again.
			if(wmModel != null && mathContainer != null && mathContainer.getParent() != null){
		    	 wmModel.removeView(mathContainer);

		     }
			
			wmModel = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

			wpModel = new WindowManager.LayoutParams();

			wpModel.gravity = Gravity.LEFT | Gravity.TOP;
			wpModel.format = PixelFormat.RGBA_8888;
			wpModel.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wpModel.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

			wpModel.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			wpModel.width = LayoutParams.WRAP_CONTENT;
			wpModel.height = LayoutParams.WRAP_CONTENT;
			
			// FLAG_NOT_FOCUSABLE is cleared again, so the window can take focus and its back-key
			// listener receives keys.
			wpModel.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wpModel.flags |= (WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON|WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			
			// This replaces the LEFT|TOP gravity set above, so the window is centred.
			wpModel.gravity = Gravity.CENTER;
			
			mathView = new MathModelView(mContext);
			mathView.setFilePath(mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.path);

			mathView.measure(0, 0);
			ImageButton cancelButton = (ImageButton)mathContainer.findViewById(Res.id.modelcancel);
			ScrollView answerScroll = (ScrollView)mathContainer.findViewById(Res.id.modelcontainer);
			TextView huidong = (TextView)mathContainer.findViewById(Res.id.modeltitle);
			huidong.setText("互动");
			LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			answerScroll.removeAllViews();
			answerScroll.addView(mathView, wrapContent);
			
			// No finish broadcast comes for the model window, so closing it resets both flags and
			// resumes playback here.
			cancelButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(wmModel != null && mathContainer != null && mathContainer.getParent() != null){
						wmModel.removeView(mathContainer);
						isStartingExercise = false;
						isTestFinish = true;
						if (mPlayer != null) {
							
							mPlayer.play();
							if (mController != null)
							mController.showPlaying();
							if (mController != null)
							mController.setLocked(false);
						}
					}
				
				}
			});
			mathContainer.setFocusableInTouchMode(true);
			mathContainer.requestFocusFromTouch();
			mathContainer.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					Log.v("LEM", "mathContainer.setOnKeyListener");
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Log.v("LEM", "mathContainer.setOnKeyListener1111111111");
						if(wmModel != null && mathContainer != null && mathContainer.getParent() != null){
							wmModel.removeView(mathContainer);
							isStartingExercise = false;
							isTestFinish = true;
							
							if (mPlayer != null) {
								
								mPlayer.play();
								if (mController != null)
								mController.showPlaying();
								if (mController != null)
								mController.setLocked(false);
							}
						}
					}
					
					// Returning false lets the key event continue to other handlers, even after
					// back has closed the window.
					return false;
				}
			});
			if(mathContainer.getParent() == null){
				wmModel.addView(mathContainer, wpModel);
				Log.v("LEM", "mathContainer.getWidth()="+mathContainer.getWidth());
				Log.v("LEM", "mathContainer.getHeight()="+mathContainer.getHeight());
			}
			
			// Locks the controller until the window closes or the flash finish message arrives.
			if (mController != null)
				mController.setLocked(true);
			
		} else if (mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.type == 12) {
			Bundle bundle = new Bundle();
			bundle.putString("path", mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.path);
			
			int tempwidth = mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.width;
			int tempheight = mDotTimeInfo.itemlist.get(subjectIndex).mExtendFlash.height;
			
			boolean mIsDismiss = false;
			boolean isFullScreen = true;
			
			int top = 72; 
			int left = 0;
			
			// The flash activity gets a fixed 979x626 area at (23, 67) and the current
			// orientation; mContext must be an Activity for the startActivityForResult call below.
			bundle.putInt("width",979);
			bundle.putInt("height", 626);
			bundle.putInt("left", left+23);
			bundle.putInt("top", top-5);
			bundle.putBoolean("mIsDismiss", mIsDismiss);
			bundle.putBoolean("isFullScreen", isFullScreen);
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				
				bundle.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				
				bundle.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			bundle.putBoolean("is_dialog_style", true);
			
			Intent intent = new Intent("android.intent.action.MicroVideoFlashPlayer");
			intent.putExtras(bundle);
			((Activity) mContext).startActivityForResult(intent, 0);
			
			if (mController != null)
				mController.setLocked(true);
		}
	}
	
	/**
	 * Consumes gestures on the video area; only a single tap does anything, refreshing the
	 * controller to match the playing state.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			
			// Returning true from onDown lets GestureDetector keep delivering the later events of
			// the gesture.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			if (mPlayer != null && mController != null) {
				
				if (mPlayer.isPlaying()) {
					mController.showPlaying();
				} else {
					mController.showPaused();
				}
			}
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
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
	}
}
