/*
 * A SurfaceView that plays a video path with MediaPlayer and reports playback events and time
 * marks ("dots") to an AvyListener. setUri schedules openVideo 500 ms later. openVideo needs a
 * surface, builds a new player and prepares it asynchronously. onPrepared schedules a second
 * delayed message that starts playback unless pause() changed the target state, starts a 100 ms
 * timer and computes a fitted size. Every public control checks mCurrentState against the allowed
 * states before touching the player. The timer thread reads the same player field and the dot
 * list, and reports each dot once until a user seek clears the marks.
 */
package com.dortevio.haidianvideo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AvyVideoPlayer extends SurfaceView{
	public static final int STATE_UNDEF=-1;
	public static final int STATE_ERROR=0;
	public static final int STATE_IDLE=1;
	public static final int STATE_INITIALIZED=2;
	public static final int STATE_PREPARING=3;
	public static final int STATE_PREPARED=4;
	public static final int STATE_STARTED=5;
	public static final int STATE_STOPED=6;
	public static final int STATE_PAUSSE=7;
	public static final int STATE_PLAYING=8;
	public static final int STATE_PLAYBACKCOMPLETE=9;
	public static final int STATE_END=10;
	/**
	 * Tracks the player's state as the last successful call left it, using the STATE_ constants.
	 * Getters accept only values 4 to 9 (PREPARED through PLAYBACKCOMPLETE), so ERROR and END give
	 * defaults.
	 */
	private  int mCurrentState=STATE_UNDEF;
	/**
	 * The state playback should reach. The delayed resize message starts playback only if this is
	 * still STATE_PLAYING, so pause() right after preparing can stop the automatic start.
	 */
	private  int mTargetState=STATE_UNDEF;
	public static final int MSG_UPDATETEXT=2;
	private String mPathlast="";
	private String mPathnow=null;
	private Uri mUri;
	private SurfaceHolder mHolder;
	private MediaPlayer mPlayer;
	/**
	 * Bounds set by setViewSize for resizeVideoView; both stay 0 until then, so every fitted size
	 * is 0.
	 */
	private int VIEW_WIDTH=0;
	private int VIEW_HEIGHT=0;
	private Context mContext;
	private String avyPath="";
	private AvyListener listener;
	private static final int MSG_RESIZEVIEW=1;
	private static final int MSG_DELAYOPEN=2;
	private static final int MSG_UPDATEPROGRESS=3;
	private static final int MSG_SHOW_WINDOW=4;
	private static final int TIMERDURATION = 100 ;
	/**
	 * Dots checked by the progress timer, in list order; setDot replaces this reference with the
	 * caller's list.
	 */
	private ArrayList<DotTimeDetail> mDetails=new ArrayList<DotTimeDetail>();
	private boolean hasSend=false;
	private int videoHeight=0;
	private int videoWidth=0;
	private final boolean DEBUG=true;
	
	public AvyVideoPlayer(Context context) {
		super(context);
		mContext=context;
		initview();
	}	
	public AvyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext=context;
        initview();
    }
	public AvyVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        initview();
    }
	public void setListener(AvyListener ls){
		listener=ls;
	}
	/**
	 * Registers the surface callback so mHolder follows the surface's life, which openVideo needs
	 * before it can open anything.
	 */
	private void initview() {
		mHolder = getHolder();
		mHolder.addCallback(holdcallback);
		mHolder.setFormat(PixelFormat.RGBA_8888);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setClickable(true);        
        setFocusableInTouchMode(true);
        requestFocus();       
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// Returning false means the view does not consume the touch, so the rest of that gesture
		// is not delivered to it.
		super.onTouchEvent(event);
		return false;
	}		
	/**
	 * Resets, then frees the player, leaving the state at STATE_END. It also stops the dot timer
	 * and drops pending open and resize messages, so no queued step reaches a null player.
	 */
	public void release() {		
		if (mPlayer != null){
			mPlayer.reset();
			mCurrentState=STATE_IDLE;
			mTargetState=STATE_IDLE;			
			mPlayer.release();
			mCurrentState=STATE_END;
			mTargetState=STATE_END;
			mPlayer=null;
			mHandler.removeMessages(MSG_RESIZEVIEW);
		}		
		closeProgressTimer();
		// Also cancels a pending open. openVideo calls this while handling that same message,
		// which has already been taken off the queue.
		mHandler.removeMessages(MSG_DELAYOPEN);
		mHandler.removeMessages(MSG_UPDATEPROGRESS);
	}
	public void releaseAvy(){		
	}
	public boolean isPlayerExist(){
		return mPlayer!=null;
	}
	/**
	 * Only records the path and restarts a 500 ms delay; calling again within that time replaces
	 * the pending open, so the last path wins. A null path is ignored.
	 */
	public void setUri(String uri){
		if(uri==null){
			return;
		}
		mPathnow=uri;	
		Decode.gainKey(uri, 0);		
		mHandler.removeMessages(MSG_DELAYOPEN);
		mHandler.sendEmptyMessageDelayed(MSG_DELAYOPEN, 500);
	}
	/**
	 * Same as setUri(String), but passes offset to Decode.gainKey instead of 0.
	 */
	public void setUri(String uri,int offset){
		if(uri==null){
			return;
		}
		mPathnow=uri;	
		Decode.gainKey(uri, offset);
		mHandler.removeMessages(MSG_DELAYOPEN);
		mHandler.sendEmptyMessageDelayed(MSG_DELAYOPEN, 500);
	}
	public void updateLayout( int x, int y, int width, int height){
		try{
			// hidden SurfaceView API, reached by reflection
			Method method = SurfaceView.class.getMethod("updatePositionAndSize",int.class ,int.class ,int.class ,int.class );			
			method.setAccessible( true );			
			method.invoke( this, x, y, width, height);			
		}
		catch(Exception e){
			e.printStackTrace();
		}			
	}
	public void setViewSize(int width,int heigth){
		VIEW_WIDTH=width;
		VIEW_HEIGHT=heigth;
	}
	/**
	 * Runs on the thread that created the view. MSG_DELAYOPEN opens the recorded path, and
	 * MSG_RESIZEVIEW is the post-prepare start step.
	 */
	private Handler  mHandler=new Handler(){		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MSG_RESIZEVIEW:
				if(mTargetState==STATE_PLAYING){
					mPlayer.start();
					mCurrentState=STATE_PLAYING;
				}
				// Starts the dot timer even when playback was not started, so dots are checked
				// once play() is called.
				openProgressTimer();
				resizeVideoView();
				break;
			case MSG_DELAYOPEN:
				openVideo();	
				requestLayout();
				invalidate();
				break;
			}
		}
	};
	private OnPreparedListener mPreparedListener=new OnPreparedListener() {		
		@Override
		public void onPrepared(MediaPlayer mp) {
			mCurrentState=STATE_PREPARED;
			mTargetState=STATE_PREPARED;
			// The target becomes PLAYING right after prepare, so the delayed message will start
			// playback unless pause() changes it within the 500 ms.
			mTargetState=STATE_PLAYING;
			if(listener!=null){
				listener.OnStartPlay();
			}
			mHandler.removeMessages(MSG_RESIZEVIEW);
			mHandler.sendEmptyMessageDelayed(MSG_RESIZEVIEW,500);
		}
	};
	private SurfaceHolder.Callback holdcallback=new SurfaceHolder.Callback(){		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// If a player already exists it is reattached to the new surface. If none exists,
			// nothing is opened here, so setUri must have its surface before the 500 ms delay
			// ends.
			mHolder=holder;
			isSurfaceVisiable=true;
			if(mPlayer!=null){
				try {
					mPlayer.setDisplay(mHolder);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}				
			}
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {			
			// Clearing mHolder makes a later openVideo return without opening until a new surface
			// arrives.
			mHolder=null;
			isSurfaceVisiable=false;
		}		
	};
	public boolean isSurfaceVisiable=false;
	private OnCompletionListener  mCompletionListener =new OnCompletionListener() {		
		@Override
		public void onCompletion(MediaPlayer mp) {
			mCurrentState=STATE_PLAYBACKCOMPLETE;
			mTargetState=STATE_PLAYBACKCOMPLETE;
			if(listener!=null){
				listener.OnPlayComplete();
			}
		}
	};
	private OnErrorListener  mErrorListener=new OnErrorListener() {		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.v("LEM", "onError what="+what);			
			Log.v("LEM", "onError extra="+extra);
			Toast.makeText(mContext, "播放器出现错误操作！", 2000).show();
			if(listener!=null){
				listener.onError(mCurrentState, what, extra);
			}
			mCurrentState=STATE_ERROR;
			mTargetState=STATE_ERROR;
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			return true;
		}
	};
	private OnBufferingUpdateListener mBufferUpdateListener=new OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}
	};
	private OnInfoListener  mInfoListener=new OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return true;
		}			
	};
	private OnSeekCompleteListener  mSeekCompleteListener=new OnSeekCompleteListener() {		
		@Override
		public void onSeekComplete(MediaPlayer mp) {
		}
	};
	private OnVideoSizeChangedListener  mVideoSizeListener=new OnVideoSizeChangedListener(){		
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {			
		}
	};
	/**
	 * Each step updates both states in turn: -1, 1 (IDLE), 2 (INITIALIZED), then 3 (PREPARING). An
	 * exception therefore reports how far it got; a failing setDataSource passes state 1 to
	 * onError.
	 */
	private void openVideo() {
		if(mPathnow==null || mHolder==null){  return;}			
		// Frees any previous player before a new one is created, so only one player holds the
		// surface.
		release();
		try{				
			mPlayer=new MediaPlayer();
			mCurrentState=-1;
			mTargetState=-1;
			mPlayer.reset();	
			mCurrentState=1;
			mTargetState=1;
			mPlayer.setDataSource(mPathnow);
			mCurrentState=2;
			mTargetState=2;
			mPlayer.setDisplay(mHolder);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC );
			mPlayer.setScreenOnWhilePlaying(true);
			mPlayer.setOnPreparedListener(mPreparedListener);
			mPlayer.setOnCompletionListener(mCompletionListener);
			mPlayer.setOnErrorListener(mErrorListener);
			mPlayer.setOnBufferingUpdateListener(mBufferUpdateListener);
			mPlayer.setOnInfoListener(mInfoListener);
			mPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
			mPlayer.setOnVideoSizeChangedListener(mVideoSizeListener);
			// Returns at once; mPreparedListener continues the sequence when preparation finishes.
			mPlayer.prepareAsync();
			mCurrentState=3;
			mTargetState=3;									
		}			
		catch(Exception e){
			if(listener!=null){
				listener.onError(mCurrentState, -1, -1);
			}
			mCurrentState=STATE_ERROR;
			mTargetState=STATE_ERROR;
			e.printStackTrace();	
		}		
	}
	public void play() {
		if((mPlayer!=null) && canPlay()){
			mPlayer.start();						
			mCurrentState=8;
			mTargetState=8;
		}
	}
	/**
	 * Pauses a running player. In STATE_PREPARED, before the delayed start, it only retargets to
	 * PAUSSE so the resize message skips start(). No other state is changed.
	 */
	public void pause() {
		if((mPlayer!=null) && canPause()){
			mPlayer.pause();
			mCurrentState=7;
			mTargetState=7;
		}
		else if((mPlayer!=null) && mCurrentState==STATE_PREPARED){
			mTargetState=STATE_PAUSSE;
		}
	}
	public void stop() {
		if((mPlayer!=null) && canStop()){
			mPlayer.stop();
			mCurrentState=6;
			mTargetState=6;
		}
	}
	/**
	 * Ignores positions outside 0 to getDuration(). A user seek unmarks every dot so the timer can
	 * report them again; a seek from code keeps the marks.
	 */
	public void seekTo(int position,boolean fromUser) {		
		if((mPlayer!=null) && canSeekTo() && position>=0 && position<=getDuration()){
			mPlayer.seekTo(position);
			if(fromUser){
				if((mDetails!=null)){
					for(int i=0;i<mDetails.size();i++){
						mDetails.get(i).isChecked=false;
					}
				}
			}
		}
	}
	/**
	 * Only from INITIALIZED or STOPED, e.g. after stop(); a failure reports the state at the time,
	 * then moves to STATE_ERROR.
	 */
	public void prepare(){
		if((mPlayer!=null) && canPrepare()){
			try{
				mPlayer.prepare();
				mCurrentState=4;
				mTargetState=4;
			}
			catch(Exception e){
				if(listener!=null){
					listener.onError(mCurrentState, -1, -1);
				}
				mCurrentState=STATE_ERROR;
				mTargetState=STATE_ERROR;
				e.printStackTrace();
			}			
		}
	}
	/**
	 * Like prepare() but asynchronous, so onPrepared runs afterwards and schedules the delayed
	 * start again.
	 */
	public void prepareAsync(){
		if((mPlayer!=null) && canPrepareAsync()){
			try{
				mPlayer.prepareAsync();
				mCurrentState=STATE_PREPARING;
				mTargetState=STATE_PREPARING;
			}
			catch(Exception e){
				if(listener!=null){
					listener.onError(mCurrentState, -1, -1);
				}
				mCurrentState=STATE_ERROR;
				mTargetState=STATE_ERROR;
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns 0 unless the player exists in PREPARED through PLAYBACKCOMPLETE; the other getters
	 * below use the same range.
	 */
	public int getPosition(){
		if(mPlayer!=null && mCurrentState>3  && mCurrentState<10){
			return mPlayer.getCurrentPosition();
		}
		return 0;
	}
	public int getVideoHeight() {
		if(mPlayer!=null && mCurrentState>3  && mCurrentState<10){
			return mPlayer.getVideoHeight();
		}
		return 0;
	}
	public int getVideoWidth(){
		if(mPlayer!=null && mCurrentState>3  && mCurrentState<10){
			return mPlayer.getVideoWidth();
		}
		return 0;
	}
	public int getDuration() {
		if(mPlayer!=null && mCurrentState>3  && mCurrentState<10){
			return mPlayer.getDuration();
		}
		return 0;
	}
	private void setLooping(boolean loop) {		
	}
	public void setVolume(float left, float right) {
		if(mPlayer!=null && mCurrentState>3  && mCurrentState<10){
			mPlayer.setVolume(left, right);
		}
	}
	public int getPlayerState(){
		return mCurrentState;
	}
	public boolean isPlaying() {
		if(mPlayer!=null  && mCurrentState>3  && mCurrentState<10){
			return mPlayer.isPlaying();
		}
		return false;
	}
	/**
	 * Fits the video inside the view bounds, keeping its aspect ratio, and hands the size to the
	 * listener. Nothing is reported while the video size is still 0.
	 */
	private void resizeVideoView() {
		if ((mPlayer != null) && (mPlayer.getVideoHeight() != 0) && (mPlayer.getVideoWidth() != 0)) {
			videoHeight = this.mPlayer.getVideoHeight();
			videoWidth = this.mPlayer.getVideoWidth();			
			int targetW,targetH;
			// Tries full view height first. For a 1920x1080 view and 1280x720 video, 1080*1280/720
			// = 1920 fits, so the result is 1920x1080. For a 1000x1000 view and 1920x1080 video
			// the width 1777 is too wide, so it becomes 1000 by 1080*1000/1920 = 562.
			targetW= VIEW_HEIGHT*videoWidth/videoHeight;
			if(targetW>VIEW_WIDTH){
				targetW=VIEW_WIDTH;
				targetH=videoHeight*targetW/videoWidth;				
			}
			else{
				targetH=VIEW_HEIGHT;
			}			
			if (listener != null) {	
				listener.onResizedComplete(targetW, targetH);					
			}
		}
	}
	/**
	 * Matches MediaPlayer's rule that preparing is only valid after setDataSource or stop.
	 */
	private boolean canPrepareAsync() {
		return mCurrentState==STATE_INITIALIZED || mCurrentState==STATE_STOPED;
	}
	private  boolean canPrepare() {
		return mCurrentState==STATE_INITIALIZED || mCurrentState==STATE_STOPED;
	}
	private  boolean canPlay() {
		return mCurrentState==STATE_PREPARED ||
				mCurrentState==STATE_STARTED ||
				mCurrentState==STATE_PAUSSE ||
				mCurrentState==STATE_PLAYBACKCOMPLETE ||
				mCurrentState==STATE_PLAYING;
	}
	private  boolean canPause() {
		return mCurrentState==STATE_PLAYING ||
				mCurrentState==STATE_STARTED ||
				mCurrentState == STATE_PAUSSE;
	}
	private  boolean canStop() {
		return mCurrentState==STATE_PREPARED ||
				mCurrentState==STATE_PLAYING ||
				mCurrentState==STATE_STARTED ||
				mCurrentState == STATE_PAUSSE ||	
				mCurrentState == STATE_PLAYBACKCOMPLETE ||
				mCurrentState == STATE_STOPED;
	}
	private  boolean canSeekTo() {
		return mCurrentState==STATE_PREPARED ||
				mCurrentState==STATE_PLAYING ||
				mCurrentState==STATE_STARTED ||
				mCurrentState == STATE_PLAYBACKCOMPLETE || 
				mCurrentState == STATE_PAUSSE;
	}
	/**
	 * A cancelled Timer cannot be scheduled again, so openProgressTimer creates a new one each
	 * time.
	 */
	private Timer progressTimer;
	private TimerTask progressTask;
	private void closeProgressTimer(){
		if(progressTimer!=null){
			progressTimer.purge();
			progressTimer.cancel();
		}
	}
	/**
	 * Runs on the timer thread and returns the dot index for the current position, or -1 when not
	 * playing.
	 */
	private int findPlayingDot(){
		// Reads the field once so a release on the UI thread cannot null it between the checks and
		// the calls; an IllegalStateException from a player being torn down gives -1.
		MediaPlayer mp=mPlayer;
		try{
			if(mp!=null && mCurrentState>3 && mCurrentState<10 && mp.isPlaying()){
				return isInCertainDot(mp.getCurrentPosition(),mp.getDuration());
			}
		}
		catch(IllegalStateException e){
		}
		return -1;
	}
	/**
	 * Cancels any earlier timer first, so only one task ticks. The daemon Timer runs the task
	 * every 100 ms from the start, and onInDotTime is called on that timer thread.
	 */
	private void openProgressTimer(){
		closeProgressTimer();
		progressTimer=new Timer(true);
		progressTask=new TimerTask(){			
			@Override
			public void run() {
				int temp=findPlayingDot();
				if(temp!=-1){
					if(temp!=-1 && mDetails!=null
							&& temp>-1 && temp<mDetails.size()){
						if(mDetails.get(temp)!=null){
							// The isChecked mark makes each dot fire only once while the position
							// stays inside its window.
							if(!mDetails.get(temp).isChecked){
								mDetails.get(temp).isChecked=true;
								if(listener!=null){
									listener.onInDotTime(temp);
								}
							}							
						}						
					}										
				}
			}
		};
		progressTimer.schedule(progressTask, 0, TIMERDURATION);
	}
	/**
	 * Returns the first dot, in list order, whose window holds the position, or -1 for a null or
	 * empty list or no match. Times are compared with player positions in milliseconds. A dot
	 * under 50 matches any position up to time+50. A middle dot at 10000 matches 9951 to 10050. A
	 * dot within 50 of the end matches positions above time-50.
	 */
	private  int isInCertainDot(int currentPosition, int duration) {
		if((mDetails!=null) && (mDetails.size()>0)){
			int index=0;
			while(index<mDetails.size()){
				if(mDetails.get(index).time<50){
					if(currentPosition<=(mDetails.get(index).time+50)){
						return index;	
					}
				}
				else if(mDetails.get(index).time>=50 &&(mDetails.get(index).time<(duration-50))){
					if(currentPosition>(mDetails.get(index).time-50) &&
							currentPosition<=(mDetails.get(index).time+50)){
						return index;
					}				
				}
				else if(mDetails.get(index).time>=(duration-50)){
					if(currentPosition>(mDetails.get(index).time-50)){
						return index;	
					}
				}
				else{
					index=-1;
				}
				// After the last dot without a match, the index becomes -1 so the method reports
				// no dot.
				index++;
				if(index>=mDetails.size()){
					index=-1;
					break;
				}
			}		
			return index;
		}
		else{
			return -1;
		}
	}
	/**
	 * Stores the caller's list itself; marks set later by the timer are visible in that list.
	 */
	public void setDot(ArrayList<DotTimeDetail> detail){
		this.mDetails=detail;
	}	
	
	/**
	 * Marks a dot as already handled so the timer will not report it; out-of-range indexes are
	 * ignored.
	 */
	public void setCertainDotClicked(int index){
		if((mDetails!=null) && (index>=0) && (index<mDetails.size())){
			mDetails.get(index).isChecked=true;
		}
	}
	/**
	 * One time mark. time is in milliseconds, like player positions, and isChecked records that
	 * the dot was already reported or clicked.
	 */
	public static class DotTimeDetail{
		int time=0;
		boolean isChecked=false;
		int subjecttype;
	}	
	
}
