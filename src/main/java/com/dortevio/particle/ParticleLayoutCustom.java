/*
 * Draws particle effects such as leaves, rain, snow, butterflies and stars in a LinearLayout, with
 * the child views drawn in among them. init, which onSizeChanged calls with the stored customType,
 * creates one shared ParticleSystem, builds each RandomParticleFactory once, and then reapplies
 * its parameters from the current width and height on every call. dispatchDraw hands the canvas, a
 * callback that draws the children, and mBackZ to ParticleSystem.onDraw. While the view is shown,
 * a background UpdateRunnable loop changes accelerations on the ParticleSystem at random and posts
 * MSG_UPDATE every 30 ms to the handler, which invalidates the view. Window attach, detach and
 * visibility changes drive onResume and onStop, so init must already have run, because it creates
 * mParticleSystem and mHandler.
 */
package com.dortevio.particle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class ParticleLayoutCustom extends LinearLayout{
	/**
	 * Each public class id is CLASS_BEGIN plus a distinct offset from 1 to 15. The ids are passed
	 * to setClass and compared with getClassNum() in creatParticle, start, stop and isStarted, so
	 * two effects must never share a value.
	 */
	private static final int CLASS_BEGIN =512;
	public static final int CLASS_NAME_GREEN_LEAF =CLASS_BEGIN+7;
	public static final int CLASS_NAME_YELLOW_LEAF =CLASS_BEGIN+8;
	public static final int CLASS_NAME_FLOWER =CLASS_BEGIN+10;
	public static final int CLASS_NAME_DANDELION =CLASS_BEGIN+14;
	public static final int CLASS_NAME_BEE =CLASS_BEGIN+5;
	public static final int CLASS_NAME_RAIN =CLASS_BEGIN+2;
	public static final int CLASS_NAME_BUTTERFLY =CLASS_BEGIN+4;
	public static final int CLASS_NAME_STATICBUTTERFLY =CLASS_BEGIN+15;
	public static final int CLASS_NAME_STAR =CLASS_BEGIN+6;
	public static final int CLASS_NAME_FLASH = CLASS_BEGIN +1;
	public static final int CLASS_NAME_SHOOTINGSTAR = CLASS_BEGIN+13;
	public static final int CLASS_NAME_SNOW = CLASS_BEGIN+9;
	public static final int CLASS_NAME_AIRBALLOON = CLASS_BEGIN+12;
	public static final int CLASS_NAME_BUBBLE = CLASS_BEGIN+11;
	public static final int CLASS_NAME_RAINBOW = CLASS_BEGIN+3;
	/**
	 * There is one factory per effect. Each stays null until its init method creates it, and that
	 * null check makes bitmap loading and registration happen once, while the parameters after the
	 * check are reapplied on every init.
	 */
	private RandomParticleFactory mGreenLeafParticleFactory=null;
	private RandomParticleFactory mYellowLeafParticleFactory=null;
	private RandomParticleFactory mFlowerParticleFactory=null;
	private RandomParticleFactory mDandelionParticleFactory=null;
	private RandomParticleFactory mBeeParticleFactory=null;
	private RandomParticleFactory mDropParticleFactory=null;
	private RandomParticleFactory mButterflyParticleFactory=null;
	private RandomParticleFactory mStaticButterflyParticleFactory=null;
	private RandomParticleFactory mStarParticleFactory=null;
	private RandomParticleFactory mFlashParticleFactory=null;
	private RandomParticleFactory mShootStarParticleFactory=null;
	private RandomParticleFactory mSnowParticleFactory=null;
	private RandomParticleFactory mAirBalloon=null;
	private RandomParticleFactory mBubble=null;
	private RandomParticleFactory mRainbow=null;
	/**
	 * Context used to load every drawable. init sets it to the application context and then swaps
	 * in the context of the separate resource package, and it keeps the application context if
	 * that package is not found.
	 */
	private Context mResContext=null;
	/**
	 * Created in init with no explicit Looper, so it is bound to the looper of the thread that
	 * calls init, which is the UI thread when onSizeChanged calls it. It turns MSG_UPDATE messages
	 * from the update thread into invalidate() calls on that thread.
	 */
	private Handler mHandler=null;
	private String TAG="ParticleView";
	/**
	 * The loop that is running now. onResume replaces it and tells the old one to stop, and the
	 * old thread exits at its next loop check.
	 */
	private UpdateRunnable mUpdateRunnable=null;
	/**
	 * Shared by every factory, since each one is built with it, and by the background loop, which
	 * sets accelerations on it. init creates it only if it is still null, so existing particles
	 * survive a resize.
	 */
	protected ParticleSystem mParticleSystem=null;
	/**
	 * Last size reported by onSizeChanged. The start areas of the factories are computed from
	 * these values, so parameters applied before the first layout would be based on 0.
	 */
	private int mHeight=0;
	private int mWidth=0;
	/**
	 * Set by onWindowVisibilityChanged. The start methods use it to skip starting factories while
	 * the window is hidden, but they still record what was requested.
	 */
	private boolean mIsVisible=true;
	private static final int MSG_UPDATE=0;
	/**
	 * Every registered factory, in order of creation. It is searched by class number in
	 * creatParticle, start(int) and stop(int).
	 */
	private ArrayList<RandomParticleFactory> mRandomParticleFactoryList=new ArrayList<RandomParticleFactory>();
	/**
	 * Factories requested through start(int), kept so that start() can restart them. start(int)
	 * checks identity before adding, so it never holds duplicates.
	 */
	private ArrayList<RandomParticleFactory> mStartedRandomParticleFactoryList=new ArrayList<RandomParticleFactory>();
	private int customType = CUSTOM_DEF;//自定义类型，默认为0。
	/**
	 * CUSTOM_DEF builds every effect, while CUSTOM_SYNC builds only the two butterfly effects,
	 * green leaves, flowers, bubbles and dandelions.
	 */
	public static final int CUSTOM_DEF=0;
	public static final int CUSTOM_SYNC=1;
	/**
	 * Lets ParticleSystem.onDraw decide when the children are drawn. onCallDraw goes to
	 * super.dispatchDraw so the call does not loop back into the overridden dispatchDraw.
	 */
	private ParticleSystem.OnCallDrawBack mOnCallDrawBack = new ParticleSystem.OnCallDrawBack() {
		
		@Override
		public void onDraw(Canvas canvas) {
			onCallDraw(canvas);
		}
	};
	
	/**
	 * Depth passed to ParticleSystem.onDraw together with the child-drawing callback. It stays -1
	 * until setViewZ changes it.
	 */
	private int mBackZ=-1;
	// particle classes that get the random wind acceleration
	int acc_class_num[]={CLASS_NAME_GREEN_LEAF,CLASS_NAME_YELLOW_LEAF,CLASS_NAME_FLOWER,CLASS_NAME_DANDELION,CLASS_NAME_BUBBLE,CLASS_NAME_SNOW};
	
	/**
	 * None of the constructors do any setup. The particle system, factories and handler come from
	 * init, which runs on the first onSizeChanged.
	 */
	public ParticleLayoutCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParticleLayoutCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParticleLayoutCustom(Context context) {
		super(context);
	}
	
	/**
	 * Forwards to every registered factory whose class number equals classnum. If none match,
	 * nothing happens, and if several match, each one creates num particles in the given
	 * rectangle.
	 */
	public void creatParticle(int x,int y,int width ,int height,int num,int classnum){
		RandomParticleFactory rpf;
		for (Iterator iterator = mRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			rpf = (RandomParticleFactory) iterator.next();
			if(rpf.getClassNum()==classnum)
				rpf.creatParticle(x, y, width, height, num);
		}
	}
	
	/**
	 * Appends without checking for duplicates. The null guards in the init methods keep each
	 * built-in factory to a single entry.
	 */
	public void addRandomParticleFactory(RandomParticleFactory rpf){
		mRandomParticleFactoryList.add(rpf);
	}
	
	/**
	 * Can run many times, once per size change. Each run stores the type, resolves the resource
	 * context again, reapplies the parameters of the chosen effects and replaces mHandler.
	 */
	public void init(int type){
		customType = type;
		mResContext = this.getContext().getApplicationContext();        
        try {
        	// If the package is missing, the exception is printed and mResContext stays the
        	// application context, so the drawables are then looked up there.
        	mResContext = mResContext.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        
		// Keeping the first ParticleSystem matters because every factory holds the instance it was
		// built with, so a new one here would separate them from what is drawn.
		if(mParticleSystem==null){
			mParticleSystem=new ParticleSystem();
		}
		// The order decides the order of registration in mRandomParticleFactoryList and so the
		// order in which start and stop visit the factories. initRainSystem is listed twice, and
		// the second call only reapplies the same parameters.
		if(customType == CUSTOM_DEF) {
			initFlashSystem();
			initRainSystem();
			initRainbowSystem();
			initButterflySystem();
			initStaticButterflySystem();
			initBeeSystem();
			initStarSystem();
			initGreenLeafSystem();
			initYellowLeafSystem();
			initSnowSystem();
			initFlowerSystem();
			initBubbleSystem();
			initAirBalloon();
			initShootingstarSystem();
			initRainSystem();
			initDandelionSystem();
		} else if(customType == CUSTOM_SYNC) {
			initButterflySystem();
			initStaticButterflySystem();
			initGreenLeafSystem();
			initFlowerSystem();
			initBubbleSystem();
			initDandelionSystem();
		}
		// A new handler replaces the old one on each init. Messages already queued on the old
		// handler are still delivered to its own callback, which also only invalidates.
		mHandler=new Handler(new android.os.Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what==MSG_UPDATE){
					invalidate();
				}
				return false;
			}
		});
	}
	
	/**
	 * Stores the new size before calling init, so every start area and the snow life time are
	 * recomputed for the new width and height.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mHeight=h;
		mWidth=w;
		this.init(customType);
	}
	
	/**
	 * Follows the pattern of every init method: inside the null check it builds the factory on the
	 * shared system, loads its bitmaps and registers it, and after the check it applies parameters
	 * that depend on the current size.
	 */
	private void initFlashSystem(){
		if(mFlashParticleFactory==null){
			mFlashParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			Drawable d1=mResContext.getResources().getDrawable(R.drawable.noah_3d_flash_1);
			Drawable d2=mResContext.getResources().getDrawable(R.drawable.noah_3d_flash_2);
			Drawable d3=mResContext.getResources().getDrawable(R.drawable.noah_3d_flash_3);
			Drawable d4=mResContext.getResources().getDrawable(R.drawable.noah_3d_flash_4);
			Drawable d5=mResContext.getResources().getDrawable(R.drawable.noah_3d_flash_5);
			
			// Each cast requires the drawable to be a BitmapDrawable, and any other kind throws
			// ClassCastException.
			Bitmap b1=((BitmapDrawable)d1).getBitmap();
			Bitmap b2=((BitmapDrawable)d2).getBitmap();
			Bitmap b3=((BitmapDrawable)d3).getBitmap();
			Bitmap b4=((BitmapDrawable)d4).getBitmap();
			Bitmap b5=((BitmapDrawable)d5).getBitmap();
			
			Bitmap bs[]={b1,b2,b3,b4,b5};
			mFlashParticleFactory.setBitmaps(bs);
			this.addRandomParticleFactory(mFlashParticleFactory);
		}
			mFlashParticleFactory.setTimeSpace(4000);
			mFlashParticleFactory.setOnceNumArea(4, 8);
			mFlashParticleFactory.setSpeedH(0, 0);
			mFlashParticleFactory.setSpeedV(0, 0);
			mFlashParticleFactory.setSpeedZ(0, 0);
			mFlashParticleFactory.setRoateSpeedC(0, 0);
			mFlashParticleFactory.setRoateSpeedX(0, 0);
			mFlashParticleFactory.setRoateSpeedY(0, 0);
			mFlashParticleFactory.setRandomStartRotate(true);
			mFlashParticleFactory.setLifeTime(800, 1200);
			// The X range shrinks with the width. For example, a width of 1080 gives 0 to 880.
			mFlashParticleFactory.setStartAreaX(0, mWidth-200);
			mFlashParticleFactory.setStartAreaY(0, 200);
			// The start Z is fixed at 2000, which equals the value passed to setZMax below.
			mFlashParticleFactory.setStartAreaZ(2000, 2000);
			mFlashParticleFactory.setScaleByZ(false);
			mFlashParticleFactory.setScale(1.5f, 1.6f);
			mFlashParticleFactory.setZMax(2000);
			mFlashParticleFactory.setFadeInTime(300, 500);
			mFlashParticleFactory.setFadeOutTime(300, 500);
			mFlashParticleFactory.setClass(CLASS_NAME_FLASH);
	}
	/**
	 * Uses a single bitmap. The interval and the life time are both 150 * 1000 = 150000, and the
	 * fade in and fade out ranges are each 70000 to 75000.
	 */
	private void initRainbowSystem(){
		if(mRainbow==null){
			mRainbow=new RandomParticleFactory(getContext(),mParticleSystem);
			Drawable con1 = mResContext.getResources().getDrawable(R.drawable.noah_3d_rainbow);
			Bitmap cons[]={((BitmapDrawable)con1).getBitmap()};
			mRainbow.setBitmaps(cons);
			this.addRandomParticleFactory(mRainbow);
		}
		mRainbow.setTimeSpace(150*1000);
		mRainbow.setOnceNum(1);
		mRainbow.setSpeedH(0, 0);
		mRainbow.setSpeedV(0, 0);
		mRainbow.setSpeedZ(0, 0);
		mRainbow.setRoateSpeedC(0, 0);
		mRainbow.setRoateSpeedX(0, 0);
		mRainbow.setRoateSpeedY(0, 0);
		mRainbow.setRandomStartRotate(false);
		mRainbow.setLifeTime(150*1000, 150*1000);
		mRainbow.setStartAreaX(0, 0);
		mRainbow.setStartAreaY(20, 30);
		mRainbow.setStartAreaZ(2200, 2200);
		mRainbow.setScaleByZ(false);
		mRainbow.setScale(1.2f, 1.5f);
		mRainbow.setZMax(2000);
		mRainbow.setFadeInTime(70*1000, 75*1000);
		mRainbow.setFadeOutTime(70*1000, 75*1000);
		mRainbow.setClass(CLASS_NAME_RAINBOW);
	}
	
	/**
	 * Takes 17 frames through setAnimaBitmaps rather than setBitmaps, together with
	 * setAnimationFrameTime(100) below.
	 */
	private void initButterflySystem() {
		if (mButterflyParticleFactory == null) {
			mButterflyParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Drawable d1 = mResContext.getResources().getDrawable(R.drawable.p_butterfly1);
			Drawable d2 = mResContext.getResources().getDrawable(R.drawable.p_butterfly2);
			Drawable d3 = mResContext.getResources().getDrawable(R.drawable.p_butterfly3);
			Drawable d4 = mResContext.getResources().getDrawable(R.drawable.p_butterfly4);
			Drawable d5 = mResContext.getResources().getDrawable(R.drawable.p_butterfly5);
			Drawable d6 = mResContext.getResources().getDrawable(R.drawable.p_butterfly6);
			Drawable d7 = mResContext.getResources().getDrawable(R.drawable.p_butterfly7);
			Drawable d8 = mResContext.getResources().getDrawable(R.drawable.p_butterfly8);
			Drawable d9 = mResContext.getResources().getDrawable(R.drawable.p_butterfly9);
			Drawable d10 = mResContext.getResources().getDrawable(R.drawable.p_butterfly10);
			Drawable d11 = mResContext.getResources().getDrawable(R.drawable.p_butterfly11);
			Drawable d12 = mResContext.getResources().getDrawable(R.drawable.p_butterfly12);
			Drawable d13 = mResContext.getResources().getDrawable(R.drawable.p_butterfly13);
			Drawable d14 = mResContext.getResources().getDrawable(R.drawable.p_butterfly14);
			Drawable d15 = mResContext.getResources().getDrawable(R.drawable.p_butterfly15);
			Drawable d16 = mResContext.getResources().getDrawable(R.drawable.p_butterfly16);
			Drawable d17 = mResContext.getResources().getDrawable(R.drawable.p_butterfly17);
		
			Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
			Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
			Bitmap b3 = ((BitmapDrawable) d3).getBitmap();
			Bitmap b4 = ((BitmapDrawable) d4).getBitmap();
			Bitmap b5 = ((BitmapDrawable) d5).getBitmap();
			Bitmap b6 = ((BitmapDrawable) d6).getBitmap();
			Bitmap b7 = ((BitmapDrawable) d7).getBitmap();
			Bitmap b8 = ((BitmapDrawable) d8).getBitmap();
			Bitmap b9 = ((BitmapDrawable) d9).getBitmap();
			Bitmap b10 = ((BitmapDrawable) d10).getBitmap();
			Bitmap b11 = ((BitmapDrawable) d11).getBitmap();
			Bitmap b12 = ((BitmapDrawable) d12).getBitmap();
			Bitmap b13 = ((BitmapDrawable) d13).getBitmap();
			Bitmap b14 = ((BitmapDrawable) d14).getBitmap();
			Bitmap b15 = ((BitmapDrawable) d15).getBitmap();
			Bitmap b16 = ((BitmapDrawable) d16).getBitmap();
			Bitmap b17 = ((BitmapDrawable) d17).getBitmap();
			Bitmap bs[] = { b1, b2, b3, b4, b5, b6, b7, b8, b9,b10,b11,b12,b13,b14,b15,b16,b17};
			mButterflyParticleFactory.setAnimaBitmaps(bs);
			this.addRandomParticleFactory(mButterflyParticleFactory);
		}
		mButterflyParticleFactory.setAnimationFrameTime(100);
		mButterflyParticleFactory.setTimeSpace(3000);
		mButterflyParticleFactory.setOnceNumArea(1, 2);
		// Besides the speed ranges, it sets a minimum horizontal speed of 20 and small
		// acceleration ranges. UpdateRunnable later replaces the acceleration ranges for this
		// class at random.
		mButterflyParticleFactory.setSpeedH(-50, 100);
		mButterflyParticleFactory.setMinSpeedH(20f);
		mButterflyParticleFactory.setSpeedV(-80,-100);
		mButterflyParticleFactory.setSpeedZ(0, 0);
		mButterflyParticleFactory.setAccelerationH(-0.02f,0.01f);
		mButterflyParticleFactory.setAccelerationV(-0.01f,0.02f);
		mButterflyParticleFactory.setRoateSpeedC(0, 0);
		mButterflyParticleFactory.setRoateSpeedX(0, 0);
		mButterflyParticleFactory.setRoateSpeedY(0, 0);
		mButterflyParticleFactory.setRandomStartRotate(false);
		mButterflyParticleFactory.setLifeTime(30000, 50000);
		mButterflyParticleFactory.setStartAreaX(0, mWidth);
		// The Y range is the bottom 300 pixels. For example, a height of 1920 gives 1620 to 1920.
		mButterflyParticleFactory.setStartAreaY(mHeight-300, mHeight);
		mButterflyParticleFactory.setStartAreaZ(0, 0);
		mButterflyParticleFactory.setRoateBySpeed(true);
		mButterflyParticleFactory.setZMax(2000);
		mButterflyParticleFactory.setFadeOutTime(500, 500);
		mButterflyParticleFactory.setClass(CLASS_NAME_BUTTERFLY);
	}
	/**
	 * Loads the same 17 butterfly drawables again into its own factory. It is given zero speeds, a
	 * frame time of 150, an interval of 50000, one particle per batch and setCandead(false).
	 */
	private void initStaticButterflySystem() {
		if (mStaticButterflyParticleFactory == null) {
			mStaticButterflyParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Drawable d1 = mResContext.getResources().getDrawable(R.drawable.p_butterfly1);
			Drawable d2 = mResContext.getResources().getDrawable(R.drawable.p_butterfly2);
			Drawable d3 = mResContext.getResources().getDrawable(R.drawable.p_butterfly3);
			Drawable d4 = mResContext.getResources().getDrawable(R.drawable.p_butterfly4);
			Drawable d5 = mResContext.getResources().getDrawable(R.drawable.p_butterfly5);
			Drawable d6 = mResContext.getResources().getDrawable(R.drawable.p_butterfly6);
			Drawable d7 = mResContext.getResources().getDrawable(R.drawable.p_butterfly7);
			Drawable d8 = mResContext.getResources().getDrawable(R.drawable.p_butterfly8);
			Drawable d9 = mResContext.getResources().getDrawable(R.drawable.p_butterfly9);
			Drawable d10 = mResContext.getResources().getDrawable(R.drawable.p_butterfly10);
			Drawable d11 = mResContext.getResources().getDrawable(R.drawable.p_butterfly11);
			Drawable d12 = mResContext.getResources().getDrawable(R.drawable.p_butterfly12);
			Drawable d13 = mResContext.getResources().getDrawable(R.drawable.p_butterfly13);
			Drawable d14 = mResContext.getResources().getDrawable(R.drawable.p_butterfly14);
			Drawable d15 = mResContext.getResources().getDrawable(R.drawable.p_butterfly15);
			Drawable d16 = mResContext.getResources().getDrawable(R.drawable.p_butterfly16);
			Drawable d17 = mResContext.getResources().getDrawable(R.drawable.p_butterfly17);
		
			Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
			Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
			Bitmap b3 = ((BitmapDrawable) d3).getBitmap();
			Bitmap b4 = ((BitmapDrawable) d4).getBitmap();
			Bitmap b5 = ((BitmapDrawable) d5).getBitmap();
			Bitmap b6 = ((BitmapDrawable) d6).getBitmap();
			Bitmap b7 = ((BitmapDrawable) d7).getBitmap();
			Bitmap b8 = ((BitmapDrawable) d8).getBitmap();
			Bitmap b9 = ((BitmapDrawable) d9).getBitmap();
			Bitmap b10 = ((BitmapDrawable) d10).getBitmap();
			Bitmap b11 = ((BitmapDrawable) d11).getBitmap();
			Bitmap b12 = ((BitmapDrawable) d12).getBitmap();
			Bitmap b13 = ((BitmapDrawable) d13).getBitmap();
			Bitmap b14 = ((BitmapDrawable) d14).getBitmap();
			Bitmap b15 = ((BitmapDrawable) d15).getBitmap();
			Bitmap b16 = ((BitmapDrawable) d16).getBitmap();
			Bitmap b17 = ((BitmapDrawable) d17).getBitmap();
			Bitmap bs[] = { b1, b2, b3, b4, b5, b6, b7, b8, b9,b10,b11,b12,b13,b14,b15,b16,b17};
			mStaticButterflyParticleFactory.setAnimaBitmaps(bs);
			this.addRandomParticleFactory(mStaticButterflyParticleFactory);
		}
		mStaticButterflyParticleFactory.setAnimationFrameTime(150);
		mStaticButterflyParticleFactory.setTimeSpace(50000);
		mStaticButterflyParticleFactory.setOnceNumArea(1, 1);
		mStaticButterflyParticleFactory.setSpeedH(0, 0);
		mStaticButterflyParticleFactory.setSpeedV(0, 0);
		mStaticButterflyParticleFactory.setSpeedZ(0,0);
		mStaticButterflyParticleFactory.setLifeTime(30000, 50000);
		mStaticButterflyParticleFactory.setRoateSpeedC(0, 0);
		mStaticButterflyParticleFactory.setRoateSpeedX(0, 0);
		mStaticButterflyParticleFactory.setRoateSpeedY(0, 0);
		mStaticButterflyParticleFactory.setRandomStartRotate(false);
		mStaticButterflyParticleFactory.setCandead(false);
		mStaticButterflyParticleFactory.setFadeInTime(800, 1000);
		mStaticButterflyParticleFactory.setStartAreaX(0, mWidth);
		mStaticButterflyParticleFactory.setStartAreaY(mHeight-300, mHeight);
		mStaticButterflyParticleFactory.setStartAreaZ(0, 0);
		mStaticButterflyParticleFactory.setZMax(2000);
		mStaticButterflyParticleFactory.setClass(CLASS_NAME_STATICBUTTERFLY);
	}
	
	/**
	 * Uses three animation frames. Its start Y runs from mHeight / 2 + 100 with integer division,
	 * so a height of 1920 gives 1060 to 1920, and its start Z runs from 500 to 800.
	 */
	private void initBeeSystem() {
		if (mBeeParticleFactory == null) {
			mBeeParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Drawable d1 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bee_1);
			Drawable d2 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bee_2);
			Drawable d3 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bee_3);
			Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
			Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
			Bitmap b3 = ((BitmapDrawable) d3).getBitmap();
			Bitmap bs[] = { b1, b2, b3};
			mBeeParticleFactory.setAnimaBitmaps(bs);
			this.addRandomParticleFactory(mBeeParticleFactory);
		}
		mBeeParticleFactory.setAnimationFrameTime(100);
		mBeeParticleFactory.setTimeSpace(5000);
		mBeeParticleFactory.setOnceNumArea(1, 3);
		mBeeParticleFactory.setSpeedH(-20, 20);
		mBeeParticleFactory.setSpeedV(-20,-50);
		mBeeParticleFactory.setSpeedZ(-20,20);
		mBeeParticleFactory.setRoateSpeedC(0, 0);
		mBeeParticleFactory.setRoateSpeedX(0, 0);
		mBeeParticleFactory.setRoateSpeedY(0, 0);
		mBeeParticleFactory.setRandomStartRotate(false);
		mBeeParticleFactory.setLifeTime(15000, 20000);
		mBeeParticleFactory.setStartAreaX(0, mWidth);
		mBeeParticleFactory.setStartAreaY(mHeight/2+100, mHeight);
		mBeeParticleFactory.setStartAreaZ(500, 800);
		mBeeParticleFactory.setScale(0.8f, 0.9f);
		mBeeParticleFactory.setZMax(2000);
		mBeeParticleFactory.setFadeOutTime(500, 500);
		mBeeParticleFactory.setClass(CLASS_NAME_BEE);
	}
	
	/**
	 * Registers the factory before setting its bitmap, unlike the flash factory, and both steps
	 * happen only on the first call.
	 */
	private void initStarSystem(){
		if(mStarParticleFactory==null){
			mStarParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			this.addRandomParticleFactory(mStarParticleFactory);
			Drawable dribble1=mResContext.getResources().getDrawable(R.drawable.noah_3d_star);
			Bitmap bs[]={((BitmapDrawable)dribble1).getBitmap()};
			mStarParticleFactory.setBitmaps(bs);
		}
		// X starts at 200 and Y is limited to the top 150 pixels. Together with an interval of 400
		// and one particle per batch, this gives small stationary stars near the top.
		mStarParticleFactory.setStartAreaX(200, mWidth);
		mStarParticleFactory.setStartAreaY(0, 150);
		mStarParticleFactory.setStartAreaZ(1600, 1900);
		
		mStarParticleFactory.setSpeedZ(0, 0);
		mStarParticleFactory.setSpeedH(0,0);
		mStarParticleFactory.setSpeedV(0, 0);
		
		mStarParticleFactory.setRandomStartRotate(false);
		mStarParticleFactory.setRoateSpeedC(0, 0);
		mStarParticleFactory.setRoateSpeedY(0, 0);
		mStarParticleFactory.setRoateSpeedX(0, 0);
		
		mStarParticleFactory.setScale(0.5f, 0.6f);
		mStarParticleFactory.setTimeSpace(400);
		mStarParticleFactory.setOnceNum(1);
		mStarParticleFactory.setClass(CLASS_NAME_STAR);
		mStarParticleFactory.setLifeTime(3000, 20000);		
		mStarParticleFactory.setFadeOutTime(500, 1000);
		mStarParticleFactory.setFadeInTime(500, 1000);
	}
	
	/**
	 * Sets only the start area, the speeds, the interval, the class and the life time. Every other
	 * parameter stays at whatever the factory uses by default.
	 */
	private void initGreenLeafSystem(){
		if(mGreenLeafParticleFactory==null){
			mGreenLeafParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			this.addRandomParticleFactory(mGreenLeafParticleFactory);
			Drawable dribble1=mResContext.getResources().getDrawable(R.drawable.noah_3d_green_leaf_1);
			Drawable dribble2=mResContext.getResources().getDrawable(R.drawable.noah_3d_green_leaf_2);
			Bitmap bs[]={((BitmapDrawable)dribble1).getBitmap(),((BitmapDrawable)dribble2).getBitmap()};
			mGreenLeafParticleFactory.setBitmaps(bs);
		}
		mGreenLeafParticleFactory.setStartAreaX(100, mWidth-50);
		mGreenLeafParticleFactory.setStartAreaY(-50, 50);
		mGreenLeafParticleFactory.setStartAreaZ(100, 300);

		mGreenLeafParticleFactory.setSpeedZ(-150, 150);	
		mGreenLeafParticleFactory.setSpeedH(-150,150);
		mGreenLeafParticleFactory.setSpeedV(80,150);
		
		mGreenLeafParticleFactory.setTimeSpace(1500);
		mGreenLeafParticleFactory.setClass(CLASS_NAME_GREEN_LEAF);
		mGreenLeafParticleFactory.setLifeTime(8000, 12000);	
	}
	private void initYellowLeafSystem(){
		if(mYellowLeafParticleFactory==null){
			mYellowLeafParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			this.addRandomParticleFactory(mYellowLeafParticleFactory);
			Drawable dribble1=mResContext.getResources().getDrawable(R.drawable.noah_3d_yellow_leaf_1);
			Bitmap bs[]={((BitmapDrawable)dribble1).getBitmap()};
			mYellowLeafParticleFactory.setBitmaps(bs);
		}
		mYellowLeafParticleFactory.setStartAreaX(100, mWidth-50);
		mYellowLeafParticleFactory.setStartAreaY(-50, 50);
		mYellowLeafParticleFactory.setStartAreaZ(200, 600);
		
		// Both bounds are -150, so every yellow leaf gets the same Z speed, while the green leaves
		// draw from -150 to 150.
		mYellowLeafParticleFactory.setSpeedZ(-150, -150);	
		mYellowLeafParticleFactory.setSpeedH(-150,150);
		mYellowLeafParticleFactory.setSpeedV(80,150);
		
		mYellowLeafParticleFactory.setTimeSpace(1500);
		mYellowLeafParticleFactory.setClass(CLASS_NAME_YELLOW_LEAF);
		mYellowLeafParticleFactory.setLifeTime(8000, 12000);	
	}
	
	/**
	 * The array has three entries, with snow_1 loaded twice, so it holds two copies of that image
	 * next to one snow_2.
	 */
	private void initSnowSystem(){
		if(mSnowParticleFactory==null){
			mSnowParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			Drawable dribble1=mResContext.getResources().getDrawable(R.drawable.noah_3d_snow_1);
			Drawable dribble2=mResContext.getResources().getDrawable(R.drawable.noah_3d_snow_2);
			Bitmap bs[]={((BitmapDrawable)dribble1).getBitmap(),((BitmapDrawable)dribble2).getBitmap(),((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.noah_3d_snow_1)).getBitmap()};
			mSnowParticleFactory.setBitmaps(bs);
			this.addRandomParticleFactory(mSnowParticleFactory);
		}
		mSnowParticleFactory.setTimeSpace(500);
		mSnowParticleFactory.setOnceNumArea(10, 50);
		
		mSnowParticleFactory.setSpeedH(-100, 100);
		
		mSnowParticleFactory.setSpeedV(100,150);
		mSnowParticleFactory.setAccelerationV(0.02f, 0.02f);
		
		mSnowParticleFactory.setSpeedZ(-10,100);

		mSnowParticleFactory.setRoateSpeedC(30, 50);
		mSnowParticleFactory.setRoateSpeedX(30, 50);
		mSnowParticleFactory.setRoateSpeedY(30, 50);

		mSnowParticleFactory.setRandomStartRotate(true);
		// The life time grows with the view height. A height of 1920 gives 19200 to 22200.
		mSnowParticleFactory.setLifeTime(mHeight*10,mHeight*10+3000);
		// Reaches 500 pixels past each side edge, so flakes can start outside the view.
		mSnowParticleFactory.setStartAreaX(-500, mWidth+500);
		mSnowParticleFactory.setStartAreaY(-100, 100);
		mSnowParticleFactory.setStartAreaZ(500, 1500);
		mSnowParticleFactory.setScale(0.6f, 0.8f);
		
		mSnowParticleFactory.setZMax(2000);
		
		mSnowParticleFactory.setFadeOutTime(500, 1000);
		mSnowParticleFactory.setClass(CLASS_NAME_SNOW);
	}
	/**
	 * Two particles per batch every 1500, with spin on all three axes from 30 to 50 and start Z
	 * from 100 to 300.
	 */
	private void initFlowerSystem(){
		if(mFlowerParticleFactory==null){
			mFlowerParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			this.addRandomParticleFactory(mFlowerParticleFactory);
			Drawable dribble1=mResContext.getResources().getDrawable(R.drawable.noah_3d_flower_1);
			Bitmap bs[]={((BitmapDrawable)dribble1).getBitmap()};
			mFlowerParticleFactory.setBitmaps(bs);
		}
		mFlowerParticleFactory.setTimeSpace(1500);
		mFlowerParticleFactory.setOnceNum(2);
	
		mFlowerParticleFactory.setSpeedV(100, 200);
	
		mFlowerParticleFactory.setLifeTime(5000, 12000);
		mFlowerParticleFactory.setSpeedH(-200, 200);
		mFlowerParticleFactory.setSpeedZ(-120, 120);
		mFlowerParticleFactory.setRoateSpeedC(30, 50);
		mFlowerParticleFactory.setRoateSpeedY(30, 50);
		mFlowerParticleFactory.setRoateSpeedX(30, 50);
		mFlowerParticleFactory.setFadeOutTime(1000, 2000);
		
		mFlowerParticleFactory.setClass(CLASS_NAME_FLOWER);
		mFlowerParticleFactory.setStartAreaX(50, mWidth-50);
		mFlowerParticleFactory.setStartAreaY(0, 100);
		mFlowerParticleFactory.setStartAreaZ(100, 300);
	}
	
	/**
	 * Five bitmaps, one to five per batch, negative vertical speeds and a Y range from mHeight to
	 * mHeight - 200. It is one of the classes in acc_class_num, so it also gets the random wind.
	 */
	private void initBubbleSystem() {
		if (mBubble == null) {
			mBubble = new RandomParticleFactory(getContext(), mParticleSystem);
			Drawable d1 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bubble_1);
			Drawable d2 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bubble_2);
			Drawable d3 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bubble_3);
			Drawable d4 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bubble_4);
			Drawable d5 = mResContext.getResources().getDrawable(R.drawable.noah_3d_bubble_5);

			Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
			Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
			Bitmap b3 = ((BitmapDrawable) d3).getBitmap();
			Bitmap b4 = ((BitmapDrawable) d4).getBitmap();
			Bitmap b5 = ((BitmapDrawable) d5).getBitmap();

			Bitmap bs[] = { b1, b2, b3, b4, b5};
			mBubble.setBitmaps(bs);
			this.addRandomParticleFactory(mBubble);
		}
		mBubble.setTimeSpace(2500);
		mBubble.setOnceNumArea(1, 5);
		mBubble.setSpeedH(-30, 30);
		mBubble.setSpeedV(-50, -80);
		mBubble.setSpeedZ(-10, 10);
		mBubble.setRoateSpeedC(10, 50);
		mBubble.setRoateSpeedX(0, 0);
		mBubble.setRoateSpeedY(0, 0);
		mBubble.setRandomStartRotate(false);
		mBubble.setLifeTime(10000, 25000);
		mBubble.setStartAreaX(0, mWidth);
		mBubble.setStartAreaY(mHeight, mHeight-200);
		mBubble.setStartAreaZ(300, 1000);
		mBubble.setScale(0.3f, 0.4f);
		mBubble.setZMax(2000);
		mBubble.setFadeOutTime(500, 1000);
		mBubble.setClass(CLASS_NAME_BUBBLE);
	}

	/**
	 * Three bitmaps with negative vertical speeds from -150 to -200. The Y range runs from mHeight
	 * - 100 to mHeight - 200.
	 */
	private void initAirBalloon() {
		if (mAirBalloon == null) {
			mAirBalloon = new RandomParticleFactory(getContext(), mParticleSystem);
			Drawable d1 = mResContext.getResources().getDrawable(R.drawable.noah_3d_air_balloon_1);
			Drawable d2 = mResContext.getResources().getDrawable(R.drawable.noah_3d_air_balloon_2);
			Drawable d3 = mResContext.getResources().getDrawable(R.drawable.noah_3d_air_balloon_3);

			Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
			Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
			Bitmap b3 = ((BitmapDrawable) d3).getBitmap();

			Bitmap bs[] = { b1, b2, b3};
			mAirBalloon.setBitmaps(bs);
			this.addRandomParticleFactory(mAirBalloon);
		}
		mAirBalloon.setTimeSpace(1500);
		mAirBalloon.setOnceNumArea(1, 2);
		mAirBalloon.setSpeedH(-50, 50);
		mAirBalloon.setSpeedV(-150, -200);
		mAirBalloon.setSpeedZ(-10, 10);
		mAirBalloon.setRoateSpeedC(0, 0);
		mAirBalloon.setRoateSpeedX(0, 0);
		mAirBalloon.setRoateSpeedY(0, 0);
		mAirBalloon.setRandomStartRotate(false);
		mAirBalloon.setLifeTime(10000, 25000);
		mAirBalloon.setStartAreaX(0, mWidth);
		mAirBalloon.setStartAreaY(mHeight-100, mHeight-200);
		mAirBalloon.setStartAreaZ(500, 1000);
		mAirBalloon.setScale(0.6f, 0.7f);
		mAirBalloon.setZMax(2000);
		mAirBalloon.setFadeOutTime(500, 1000);
		mAirBalloon.setClass(CLASS_NAME_AIRBALLOON);
	}
	
	/**
	 * One bitmap with a negative horizontal speed and a positive vertical speed, both of size 400
	 * to 450.
	 */
	private void initShootingstarSystem(){
		if(mShootStarParticleFactory==null){
			mShootStarParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			
			Drawable dribble1=mResContext.getResources().getDrawable(R.drawable.noah_3d_shooting_star);
			Bitmap bs[]={((BitmapDrawable)dribble1).getBitmap()};
			mShootStarParticleFactory.setBitmaps(bs);
			this.addRandomParticleFactory(mShootStarParticleFactory);
		}
		mShootStarParticleFactory.setTimeSpace(3000);
		// The lower bound is 0, so the batch range includes zero particles.
		mShootStarParticleFactory.setOnceNumArea(0, 4);
		
		mShootStarParticleFactory.setSpeedH(-400, -450);
		mShootStarParticleFactory.setSpeedV(400, 450);
		
		mShootStarParticleFactory.setSpeedZ(0, 100);
		mShootStarParticleFactory.setRoateSpeedC(0, 0);
		mShootStarParticleFactory.setRoateSpeedX(0, 0);
		mShootStarParticleFactory.setRoateSpeedY(0, 0);
		mShootStarParticleFactory.setRandomStartRotate(false);
		mShootStarParticleFactory.setLifeTime(1000, 2500);
		mShootStarParticleFactory.setStartAreaX(300, mWidth-100);
		mShootStarParticleFactory.setStartAreaY(-100, 100);
		mShootStarParticleFactory.setStartAreaZ(1200, 1800);
		mShootStarParticleFactory.setScale(1.2f, 1.3f);
		mShootStarParticleFactory.setZMax(2000);
		mShootStarParticleFactory.setFadeOutTime(1000, 1500);
		mShootStarParticleFactory.setClass(CLASS_NAME_SHOOTINGSTAR);
		
	}
	
	
	/**
	 * The raindrop has no resource. It is drawn into a 3 x 30 ARGB_8888 bitmap as a 2-pixel-wide
	 * oval filled with white at alpha 0x33, which is 51 of 255.
	 */
	private void initRainSystem(){
		if(mDropParticleFactory==null){
			// rain drop bitmap drawn at runtime
			Bitmap bitmapDrop=Bitmap.createBitmap(3, 30, Bitmap.Config.ARGB_8888);
			Canvas canvas=new Canvas(bitmapDrop);
			Paint p=new Paint();
			canvas.drawColor(Color.TRANSPARENT);
			p.setColor(0x33ffffff);
			p.setStyle(Paint.Style.FILL);
			canvas.drawOval(new RectF(0f,0f,2f,30f),p);
			Bitmap bs[]={bitmapDrop};
			mDropParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			mDropParticleFactory.setBitmaps(bs);
			this.addRandomParticleFactory(mDropParticleFactory);
		}
		mDropParticleFactory.setTimeSpace(100);
		// Uses the shortest interval here, 100, with 55 particles per batch, so rain produces far
		// more particles than any other effect.
		mDropParticleFactory.setOnceNum(55);
		
		mDropParticleFactory.setSpeedH(-50, 50);
		mDropParticleFactory.setSpeedV(500,1500);
		mDropParticleFactory.setAccelerationV(0.02f, 0.02f);
		
		mDropParticleFactory.setSpeedZ(-50, 50);

		mDropParticleFactory.setRoateSpeedC(0, 30);
		mDropParticleFactory.setRoateSpeedX(0, 30);
		mDropParticleFactory.setRoateSpeedY(0, 30);
		mDropParticleFactory.setRandomStartRotate(false);
		mDropParticleFactory.setLifeTime(1300, 2300);
		mDropParticleFactory.setStartAreaX(0, mWidth);
		mDropParticleFactory.setStartAreaY(-10, 10);
		mDropParticleFactory.setStartAreaZ(0, 1900);
		mDropParticleFactory.setZMax(2000);
		mDropParticleFactory.setFadeOutTime(500, 500);
		
		mDropParticleFactory.setClass(CLASS_NAME_RAIN);
	}
	
	/**
	 * Six bitmaps. Minimum speeds are set on all three axes, with setMinSpeedV(10) called twice,
	 * and only the Y axis gets spin, from 30 to 80.
	 */
	private void initDandelionSystem(){
		if(mDandelionParticleFactory==null){
			mDandelionParticleFactory=new RandomParticleFactory(getContext(),mParticleSystem);
			Drawable d1 = mResContext.getResources().getDrawable(R.drawable.noah_3d_dandelion_1);
			Drawable d2 = mResContext.getResources().getDrawable(R.drawable.noah_3d_dandelion_2);
			Drawable d3 = mResContext.getResources().getDrawable(R.drawable.noah_3d_dandelion_3);
			Drawable d4 = mResContext.getResources().getDrawable(R.drawable.noah_3d_dandelion_4);
			Drawable d5 = mResContext.getResources().getDrawable(R.drawable.noah_3d_dandelion_5);
			Drawable d6 = mResContext.getResources().getDrawable(R.drawable.noah_3d_dandelion_6);
			Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
			Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
			Bitmap b3 = ((BitmapDrawable) d3).getBitmap();
			Bitmap b4 = ((BitmapDrawable) d4).getBitmap();
			Bitmap b5 = ((BitmapDrawable) d5).getBitmap();
			Bitmap b6 = ((BitmapDrawable) d6).getBitmap();
			Bitmap bs[] = { b1, b2, b3, b4, b5, b6};
			mDandelionParticleFactory.setBitmaps(bs);
			this.addRandomParticleFactory(mDandelionParticleFactory);
		}
		mDandelionParticleFactory.setTimeSpace(1500);
		mDandelionParticleFactory.setOnceNum(1);
	
		mDandelionParticleFactory.setSpeedH(-150, 150);
		mDandelionParticleFactory.setSpeedV(-40, 20);
		mDandelionParticleFactory.setMinSpeedV(10);
		mDandelionParticleFactory.setSpeedZ(-50,-100);
		mDandelionParticleFactory.setMinSpeedH(30);
		mDandelionParticleFactory.setMinSpeedZ(20);
		mDandelionParticleFactory.setMinSpeedV(10);
		mDandelionParticleFactory.setRoateSpeedC(0, 0);
		mDandelionParticleFactory.setRoateSpeedX(0, 0);
		mDandelionParticleFactory.setRoateSpeedY(30, 80);
		mDandelionParticleFactory.setRandomStartRotate(false);
		mDandelionParticleFactory.setLifeTime(7000, 15000);
		mDandelionParticleFactory.setStartAreaX(100, mWidth-50);
		
		// Starts between 200 and 100 pixels above the bottom. A height of 1920 gives 1720 to 1820.
		mDandelionParticleFactory.setStartAreaY(mHeight-200, mHeight-100);
		mDandelionParticleFactory.setStartAreaZ(500, 1000);
		mDandelionParticleFactory.setZMax(2000);
		mDandelionParticleFactory.setClass(CLASS_NAME_DANDELION);
		mDandelionParticleFactory.setScale(1.2f, 1.3f);
	}
	
	/**
	 * Needs mParticleSystem and mHandler from init. It starts the particle system and a fresh loop
	 * on a thread named "particle-update". It does not restart any factory, because start() does
	 * that.
	 */
	public void onResume(){
		if(mUpdateRunnable!=null){
			// Stopping the previous loop first keeps two loops from posting updates and changing
			// accelerations at the same time.
			mUpdateRunnable.stop();
		}
		Log.i(TAG, "onResume=============");
		mParticleSystem.start();
		mUpdateRunnable=new UpdateRunnable();
		// The new runnable is already unstopped, so this call has no effect on a fresh instance.
		mUpdateRunnable.start();
		new Thread(mUpdateRunnable, "particle-update").start();
	}
	
	/**
	 * stopAll also empties mStartedRandomParticleFactoryList, so a later start() has nothing to
	 * restart until start(int) is called again.
	 */
	public void onStop(){
		this.stopAll();
		mParticleSystem.stop();
		if(mUpdateRunnable!=null){
			mUpdateRunnable.stop();
		}
	}
	
	/**
	 * Only stores the value, and it takes effect at the next draw.
	 */
	public void setViewZ(int z){
		mBackZ=z;
    }
	
	/**
	 * The children are drawn only when ParticleSystem.onDraw invokes mOnCallDrawBack. The value of
	 * mBackZ is passed so the particle system can place that call relative to the particles.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		mParticleSystem.onDraw(canvas, mOnCallDrawBack, mBackZ);
	}
	
	private void onCallDraw(Canvas canvas){
		super.dispatchDraw(canvas);
	}
	
	/**
	 * VISIBLE resumes the loop. Any other value, such as INVISIBLE or GONE, clears mIsVisible and
	 * stops every factory.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Log.i(TAG, "onWindowVisibilityChanged visibility is "+visibility);
		if(visibility == VISIBLE){
			mIsVisible=true;
			Log.i(TAG, "onWindowVisibilityChanged VISIBLE");
			onResume();
		}else{
			mIsVisible=false;
			Log.i(TAG, "onWindowVisibilityChanged onStop");
			onStop();
		}
	}
	
	/**
	 * Calls onResume after super, so attaching to a window starts the loop and the particle
	 * system.
	 */
	@Override
	protected void onAttachedToWindow() {
		Log.i(TAG, "onAttachedToWindow=========");
		super.onAttachedToWindow();
		onResume();
	}
	
	/**
	 * Calls onStop after super, which stops every factory and the loop.
	 */
	@Override
	protected void onDetachedFromWindow() {
		Log.i(TAG, "onDetachedFromWindow=========");
		super.onDetachedFromWindow();
		onStop();
	}
	
	/**
	 * Starts each matching factory only while the window is visible. It records the factory
	 * whether visible or not, so start() can start it once the view is visible again.
	 */
	public void start(int classnum){
		RandomParticleFactory rpf;
		for (Iterator iterator = mRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			rpf = (RandomParticleFactory) iterator.next();
			if(rpf.getClassNum()==classnum){
				if(mIsVisible){
					rpf.start();
                }
				if(!isStarted(rpf)){
					mStartedRandomParticleFactoryList.add(rpf);
				}
            }
        }
	}
	/**
	 * Restarts only the recorded factories, and does nothing while mIsVisible is false.
	 */
	public void start(){
		RandomParticleFactory rpf;
		for (Iterator iterator = mStartedRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			rpf = (RandomParticleFactory) iterator.next();
			if(mIsVisible){
				rpf.start();
            }
        }
	}
	/**
	 * Reports whether the class was requested and has not been stopped since, not whether its
	 * factory is running now. A class recorded while hidden returns true here.
	 */
	public boolean isStarted(int classnum){
		for (Iterator iterator = mStartedRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			RandomParticleFactory rp=(RandomParticleFactory) iterator.next();
			if(rp.getClassNum()==classnum){
				return true;
            }
        }
		return false;
	} 
	
	/**
	 * Compares references, so two distinct factories with the same class number count separately.
	 */
	private boolean isStarted(RandomParticleFactory rpf){
		for (Iterator iterator = mStartedRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			RandomParticleFactory rp=(RandomParticleFactory) iterator.next();
			if(rpf==rp){
				return true;
            }
        }
		return false;
	}
	
	/**
	 * For each matching factory it stops the factory, removes it from the started list, sleeps 20
	 * ms and clears that class's particles from the system. The sleep blocks the calling thread,
	 * and an interrupt is only printed.
	 */
	public void stop(int classnum){
		RandomParticleFactory rpf;
		for (Iterator iterator = mRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			rpf = (RandomParticleFactory) iterator.next();
			if(rpf.getClassNum()==classnum){
				rpf.stop();
				if(this.isStarted(rpf)){
					mStartedRandomParticleFactoryList.remove(rpf);
				}
				try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
				mParticleSystem.clear(classnum);
            }
        }
	}
	
	/**
	 * Stops every registered factory and removes each one from the started list, where removing
	 * one that is not there changes nothing. It then sleeps once for 20 ms and clears all
	 * particles.
	 */
	@SuppressWarnings("unchecked")
	public void stopAll(){
		RandomParticleFactory rpf;
		for (Iterator iterator =mRandomParticleFactoryList.iterator(); iterator.hasNext();) {
			rpf = (RandomParticleFactory) iterator.next();
			rpf.stop();
			mStartedRandomParticleFactoryList.remove(rpf);
        }
		try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
		mParticleSystem.clear();
	}
	
	/**
	 * Background loop that posts redraws and makes random gusts. Only the loop thread touches its
	 * fields, except isStop.
	 */
	private class UpdateRunnable implements Runnable{
		/**
		 * Volatile because stop() and start() are called from another thread while run() reads it
		 * on each pass.
		 */
		private volatile boolean isStop=false;
		/**
		 * True while a gust is active. mStartAccTime and mAccTime then hold its start time in
		 * milliseconds and its length.
		 */
		private boolean isAccing=false;
		private int mAccTime=0;
		private long mStartAccTime=0;
		private float mAccZ1=0f;
		private float mAccZ2=0f;
		private float mAccH1=0f;
		private float mAccH2=0f;
		private int mDirectH=0;
		private int mDirectZ=0;
		public void stop(){
			isStop=true;
		}
		
		public void start(){
			isStop=false;
		}

		@Override
		public void run() {
			int t=0;
			int n=0;
			// Each direction is 0 or 1 and chooses the sign of the gust on its axis.
			mDirectH=(int)(Math.random()*2);
			mDirectZ=(int)(Math.random()*2);
			while(!isStop){
				n=(int)(Math.random()*400);
				int d = (int) (Math.random()*6000);
				int bZ = (int)(Math.random()*500);
				if(bZ==1){
					// Gives the butterflies new, wider acceleration ranges. No code here ever
					// resets them.
					mParticleSystem.setAccelerationH(-0.04f, 0.02f, CLASS_NAME_BUTTERFLY);
					mParticleSystem.setAccelerationV(-0.02f, 0.03f, CLASS_NAME_BUTTERFLY);
				}
				if(d==1){
					mDirectH=(int)(Math.random()*2);
					mDirectZ=(int)(Math.random()*2);
				}
				// A new gust starts only if none is active, so gusts never overlap.
				if(n==1&&!isAccing){
					isAccing=true;
					// The length of the gust ranges from 3000 to just under 23000 ms.
					mAccTime=(int) (Math.random()*20000+3000);
					mStartAccTime=System.currentTimeMillis();
					// The Z magnitude is in [0.01, 0.06). For example, a random value of 0.5 gives
					// 35 / 1000 = 0.035. With mDirectZ 0 it becomes -0.035, and mAccZ2 is -0.025.
					mAccZ1=(float)((Math.random()*50+10)/1000);
					mAccZ1=mDirectZ==1?mAccZ1:-mAccZ1;
					mAccZ2=mDirectZ==0?(mAccZ1+0.01f):(mAccZ1-0.01f);
					// Same magnitude range for the horizontal axis. With mDirectH 1 and 0.035,
					// mAccH2 is 0.045. The +0.01 offset follows direction 1 here but direction 0
					// on the Z axis.
					mAccH1=(float)((Math.random()*50+10)/1000);
					Log.i(TAG, "======direct is "+mDirectH+" mAccTime is "+mAccTime+" mAccH1 is "+mAccH1);
					mAccH1=mDirectH==1?mAccH1:-mAccH1;
					mAccH2=mDirectH==1?(mAccH1+0.01f):(mAccH1-0.01f);
					// Applies the range to every class in acc_class_num, along with a fixed
					// vertical range of -0.03 to 0.03.
					mParticleSystem.setAccelerationH(mAccH1,mAccH2, acc_class_num);
					mParticleSystem.setAccelerationZ(mAccZ1, mAccZ2, acc_class_num);
					mParticleSystem.setAccelerationV(-0.03f,0.03f, acc_class_num);
				}
				// While the gust lasts, the same ranges are applied again on every pass. Once the
				// elapsed time exceeds mAccTime, all three axes go back to 0 and the state resets
				// so a new gust can begin.
				if(isAccing){
					if(System.currentTimeMillis()-mStartAccTime>mAccTime){
						mParticleSystem.setAccelerationH(0, 0, acc_class_num);
						mParticleSystem.setAccelerationV(0, 0, acc_class_num);
						mParticleSystem.setAccelerationZ(0, 0, acc_class_num);
						isAccing=false;
						mAccTime=0;
						mStartAccTime=0;
					}else{
						mParticleSystem.setAccelerationH(mAccH1, mAccH2, acc_class_num);
						mParticleSystem.setAccelerationV(-0.03f, 0.03f, acc_class_num);
						mParticleSystem.setAccelerationZ(mAccZ1, mAccZ2, acc_class_num);
					}
				}
				t++;
				n++;
				// One MSG_UPDATE per pass, so the view is invalidated about every 30 ms plus the
				// time the pass takes. It reads mHandler from this thread, so the latest handler
				// created by init receives the message.
				Message msg=new Message();
				msg.what=MSG_UPDATE;
				mHandler.sendMessage(msg);
				// Any exception, an interrupt included, is ignored, and the loop ends only through
				// isStop, checked at the top of the next pass.
				try {
                    Thread.sleep(30);
                } catch (Exception e) {
                }
			}
		}
		
	}
}
