/*
 * Draws a layer of animated particles together with this layout's child views. A set of
 * RandomParticleFactory objects, each tagged with one class number, feed one shared
 * ParticleSystem. dispatchDraw hands the canvas to that system, which calls back to draw the
 * children. init builds each factory once and re-applies its settings on every size change, so
 * start areas and lifetimes follow the current width and height. While the view is attached and
 * visible, a background loop applies random wind accelerations to some classes and posts a redraw
 * every 30 ms. Callers choose effects by class number through start, stop, creatParticle and
 * isStarted.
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
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Extends LinearLayout so children can be laid out normally, while dispatchDraw wraps their
 * drawing inside the particle draw pass.
 */
public class ParticleLayout extends LinearLayout {
    /**
     * Class numbers are offsets from 512, so they run from 513 (flash) to 527 (static butterfly).
     * Each init method tags one factory with one of them via setClass, and the public start, stop,
     * isStarted and creatParticle match factories by this value.
     */
    private static final int CLASS_BEGIN = 512;
    public static final int CLASS_NAME_FLASH = CLASS_BEGIN + 1;
    public static final int CLASS_NAME_RAIN = CLASS_BEGIN + 2;
    public static final int CLASS_NAME_RAINBOW = CLASS_BEGIN + 3;
    public static final int CLASS_NAME_BUTTERFLY = CLASS_BEGIN + 4;
    public static final int CLASS_NAME_BEE = CLASS_BEGIN + 5;
    public static final int CLASS_NAME_STAR = CLASS_BEGIN + 6;
    public static final int CLASS_NAME_GREEN_LEAF = CLASS_BEGIN + 7;
    public static final int CLASS_NAME_YELLOW_LEAF = CLASS_BEGIN + 8;
    public static final int CLASS_NAME_SNOW = CLASS_BEGIN + 9;
    public static final int CLASS_NAME_FLOWER = CLASS_BEGIN + 10;
    public static final int CLASS_NAME_BUBBLE = CLASS_BEGIN + 11;
    public static final int CLASS_NAME_AIRBALLOON = CLASS_BEGIN + 12;
    public static final int CLASS_NAME_SHOOTINGSTAR = CLASS_BEGIN + 13;
    public static final int CLASS_NAME_DANDELION = CLASS_BEGIN + 14;

    public static final int CLASS_NAME_STATICBUTTERFLY = CLASS_BEGIN + 15;

	/**
	 * Each factory field is null until its init method first runs. That method creates and
	 * registers the factory once, and later init passes only re-apply settings to the same object.
	 */
	private RandomParticleFactory mGreenLeafParticleFactory = null;
	private RandomParticleFactory mYellowLeafParticleFactory = null;
	private RandomParticleFactory mFlowerParticleFactory = null;
	private RandomParticleFactory mDandelionParticleFactory = null;
	private RandomParticleFactory mBeeParticleFactory = null; 
	private RandomParticleFactory mDropParticleFactory = null;
	private RandomParticleFactory mButterflyParticleFactory = null;
	private RandomParticleFactory mStaticButterflyParticleFactory = null;
	private RandomParticleFactory mStarParticleFactory = null;
	private RandomParticleFactory mFlashParticleFactory = null;
	private RandomParticleFactory mShootStarParticleFactory = null;
	private RandomParticleFactory mSnowParticleFactory = null;
	private RandomParticleFactory mAirBalloon = null;
	private RandomParticleFactory mBubble = null;
	private RandomParticleFactory mRainbow = null;

	/**
	 * Context used for every drawable lookup. init replaces it with a package context for a
	 * separate resource package and keeps the application context when that package cannot be
	 * found.
	 */
	private Context mResContext = null;
	/**
	 * Receives MSG_UPDATE from the update thread and invalidates the view on the thread that built
	 * it. init replaces it on each call, and the update loop reads this field on every tick, so it
	 * posts to the newest one.
	 */
	private Handler mHandler = null;
	/**
	 * The only message type the Handler callback acts on.
	 */
	private static final int MSG_UPDATE = 0;
	private String TAG = "ParticleView";
	/**
	 * The current update loop. onResume replaces it, and onStop or the next onResume stops it
	 * through its own flag.
	 */
	private UpdateRunnable mUpdateRunnable = null;
    
	/**
	 * Every factory receives this instance at construction, so it must stay the same object after
	 * init has built them; init creates it only when it is null.
	 */
	protected ParticleSystem  mParticleSystem = null;
	
	/**
	 * Last size from onSizeChanged. Both values are 0 during the constructor's init call, so
	 * ranges computed then, such as 0 to mWidth - 200 for flash, are based on zero until the size
	 * arrives and init runs again.
	 */
	private int mHeight = 0;
	private int mWidth = 0;
	/**
	 * Cleared while the window is not visible. Both start methods then skip starting factories.
	 */
	private boolean mIsVisible = true;
	/**
	 * Every constructor ends in init. Field initializers run before the constructor body, so the
	 * factory lists and draw callback declared further down already exist when init registers
	 * factories.
	 */
	public ParticleLayout(Context context ) {
    	super(context);
		init();
    }

    /**
     * Forwards the spawn request to every registered factory whose class number equals classnum.
     * An unknown number matches nothing and does nothing, and several factories sharing a number
     * would each get the call.
     */
    public void creatParticle(int x,int y,int width,int height,int num,int classnum){
	    for(RandomParticleFactory rpf : mRandomParticleFactoryList){
            
            if(rpf.getClassNum()==classnum){
                rpf.creatParticle(x,y,width,height,num);
                
            }
        }
    }
    
    /**
     * Appends without a duplicate check. The init methods call it only when they first create a
     * factory, so each built-in factory appears once.
     */
    public void addRandomParticleFactory(RandomParticleFactory rpf){
        mRandomParticleFactoryList.add(rpf);
    }
    
	public ParticleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
	    init();

    }
    
	public ParticleLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
	    init();
	    
    }

	 /**
	  * Every factory registered so far, in init order. start, stop, stopAll and creatParticle scan
	  * this list.
	  */
	 private ArrayList<RandomParticleFactory> mRandomParticleFactoryList = new ArrayList<RandomParticleFactory>();
	 /**
	  * Factories started by class number, kept free of duplicates by the identity check in
	  * isStarted(RandomParticleFactory). The no-arg start restarts only these, and stopAll empties
	  * the list.
	  */
	 private ArrayList<RandomParticleFactory> mStartedRandomParticleFactoryList = new ArrayList<RandomParticleFactory>();
	 /**
	  * Handed to ParticleSystem.onDraw so the system can trigger the normal LinearLayout child
	  * drawing from inside its own draw pass.
	  */
	 private ParticleSystem.OnCallDrawBack mOnCallDrawBack = new ParticleSystem.OnCallDrawBack() {

		 @Override
		 public void onDraw(Canvas canvas) {
		     ParticleLayout.this.onCallDraw(canvas);
		 }
	 };

	 // classes pushed around by the random wind in UpdateRunnable
	 int[] acc_class_num = {CLASS_NAME_GREEN_LEAF, CLASS_NAME_YELLOW_LEAF, CLASS_NAME_FLOWER,
			 CLASS_NAME_DANDELION, CLASS_NAME_BUBBLE, CLASS_NAME_SNOW};

    /**
     * Called from every constructor and again from onSizeChanged. Each call resolves the resource
     * context and keeps the existing particle system. It then builds any missing factory,
     * re-applies all factory settings with the current mWidth and mHeight, and installs a fresh
     * Handler.
     */
    private void init() {
    	// drawables are loaded from the shared resource package
    	mResContext = getContext().getApplicationContext();
    	try {
			// Drawable ids from this module's R class are resolved through this package context's
			// resources, so every getDrawable call in the init methods depends on the result.
			mResContext = mResContext.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			// On NameNotFoundException only the stack trace is printed. mResContext stays the
			// application context, so drawables are then looked up in the app's own resources.
			e.printStackTrace();
		}
        // Factories are built with this system, so creating it only when null keeps repeated init
        // calls from separating the factories and the system.
        if(mParticleSystem==null){
			mParticleSystem = new ParticleSystem();
        }	
    	
		// Each call creates its factory on first use and re-applies its settings afterwards. The
		// rain setup runs twice in this sequence; the second pass re-applies the same values to
		// the factory built by the first.
		initFlashSystem();  // 闪电
		initRainSystem();  // 雨
        initRainbowSystem();
		initButterflySystem();
		initStaticButterflySystem();//各种蝴蝶
		initBeeSystem(); // 蜜蜂
		initStarSystem(); // 星星
		initGreenLeafSystem(); // 绿叶
		initYellowLeafSystem(); // 金叶
		initSnowSystem(); // 雪花
		initFlowerSystem(); // 花
		initBubbleSystem();
		initAirBalloon();
		initShootingstarSystem();
		initRainSystem();
		initDandelionSystem();
		
	    // Handler(Callback) binds to the Looper of the calling thread, so invalidate runs on the
	    // thread that called init. Returning false lets Handler.handleMessage also run, which this
	    // plain Handler does not override.
	    mHandler = new Handler(new Handler.Callback() {
	    		@Override
            	public boolean handleMessage(Message msg){
	    			if (msg.what == MSG_UPDATE) {
	    				invalidate();
            		}
            		return false;
            	}
        });
    }
 
	/**
	 * Stores the new size before calling init, so every start area and the snow lifetime are
	 * recomputed from it. For a 1080 by 1920 view, the butterfly start Y becomes 1620 to 1920.
	 */
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mHeight = h;
		mWidth = w;
		init();
	}

    /**
     * Flash particles have every speed and rotation speed at 0. They appear in the top 200 px,
     * from x 0 to mWidth - 200, which is 0 to 880 at width 1080. Z is fixed at 2000, the same as
     * setZMax, and scaling by Z is off while an explicit 1.5 to 1.6 scale is set.
     */
    private void initFlashSystem() {
    	if (mFlashParticleFactory == null){
			mFlashParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Bitmap[] flashmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.flash1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.flash2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.flash3)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.flash4)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.flash5)).getBitmap(),
			};
			mFlashParticleFactory.setBitmaps(flashmaps);
			addRandomParticleFactory(mFlashParticleFactory);
    	}
        // Settings after the null check run on every init call, so they pick up the current size.
        mFlashParticleFactory.setTimeSpace(4000);
        mFlashParticleFactory.setOnceNumArea(4, 8);
        mFlashParticleFactory.setSpeedH( 0, 0);
        mFlashParticleFactory.setSpeedV(0, 0);
        mFlashParticleFactory.setSpeedZ(0, 0);
        mFlashParticleFactory.setRoateSpeedC(0,0);
        mFlashParticleFactory.setRoateSpeedX(0,0);
        mFlashParticleFactory.setRoateSpeedY(0,0);
        mFlashParticleFactory.setRandomStartRotate(true);
        mFlashParticleFactory.setLifeTime(800,1200);
        mFlashParticleFactory.setStartAreaX(0, mWidth - 200);
        mFlashParticleFactory.setStartAreaY(0, 200);
        mFlashParticleFactory.setStartAreaZ(2000, 2000);
        mFlashParticleFactory.setScaleByZ(false);
        mFlashParticleFactory.setScale(1.5f, 1.6f);
        mFlashParticleFactory.setZMax(2000);
        mFlashParticleFactory.setFadeInTime(300, 500);
        mFlashParticleFactory.setFadeOutTime(300, 500);
        mFlashParticleFactory.setClass(CLASS_NAME_FLASH);
    }

	/**
	 * One rainbow per 150000 ms time space, with an equal 150000 ms lifetime. Fade-in and fade-out
	 * are at most 75000 ms each, so together they never exceed that lifetime.
	 */
	private void initRainbowSystem() {
		if(mRainbow == null){
		    mRainbow = new RandomParticleFactory(this.getContext(),mParticleSystem);
            Bitmap[] rainbowMaps = new Bitmap[1];
            rainbowMaps[0] = ((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.rainbow)).getBitmap();
            mRainbow.setBitmaps(rainbowMaps);
            addRandomParticleFactory(mRainbow);
        }
        
        mRainbow.setTimeSpace(150000);
        mRainbow.setOnceNum(1);
        mRainbow.setSpeedH( 0, 0);
        mRainbow.setSpeedV(0, 0);
        mRainbow.setSpeedZ(0, 0);
        mRainbow.setRoateSpeedC(0,0);
        mRainbow.setRoateSpeedX(0,0);
        mRainbow.setRoateSpeedY(0,0);
        mRainbow.setRandomStartRotate(false);
        mRainbow.setLifeTime(150000,150000);
        mRainbow.setStartAreaX(0, 0);
        mRainbow.setStartAreaY(20, 30);
        mRainbow.setStartAreaZ(2200, 2200);
        mRainbow.setScaleByZ(false);
        mRainbow.setScale(1.2f, 1.5f);
        mRainbow.setZMax(2000);
        mRainbow.setFadeInTime(70000, 75000);
        mRainbow.setFadeOutTime(70000, 75000);
        mRainbow.setClass(CLASS_NAME_RAINBOW);
	}

	/**
	 * Animated butterflies use 17 frames through setAnimaBitmaps at 100 ms per frame. They start
	 * in the bottom 300 px and get vertical speed -80 to -100 plus small random accelerations.
	 * This is the only factory that calls setRoateBySpeed(true), and the update loop may later
	 * replace its acceleration ranges.
	 */
	private void initButterflySystem() {
		if (mButterflyParticleFactory == null) {
			mButterflyParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Bitmap[] butterflyBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly3)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly4)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly5)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly6)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly7)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly8)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly9)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly10)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly11)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly12)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly13)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly14)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly15)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly16)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly17)).getBitmap()
			};
			mButterflyParticleFactory.setAnimaBitmaps(butterflyBitmaps);
			addRandomParticleFactory(mButterflyParticleFactory);
		}
        		
		mButterflyParticleFactory.setAnimationFrameTime(100);
		mButterflyParticleFactory.setTimeSpace(3000);
		mButterflyParticleFactory.setOnceNumArea(1, 2);
        mButterflyParticleFactory.setSpeedH(-50,100 );
        mButterflyParticleFactory.setMinSpeedH(20);
        mButterflyParticleFactory.setSpeedV(-80,-100);
        mButterflyParticleFactory.setSpeedZ(0,0);
        mButterflyParticleFactory.setAccelerationH(-0.02f, 0.01f);
        mButterflyParticleFactory.setAccelerationV(-0.01f, 0.02f);
        mButterflyParticleFactory.setRoateSpeedC(0,0);
        mButterflyParticleFactory.setRoateSpeedX(0,0);
        mButterflyParticleFactory.setRoateSpeedY(0,0);
        mButterflyParticleFactory.setRandomStartRotate(false);
        mButterflyParticleFactory.setLifeTime(30000,50000);
        mButterflyParticleFactory.setStartAreaX(0, mWidth);
		mButterflyParticleFactory.setStartAreaY(mHeight - 300, mHeight);
        mButterflyParticleFactory.setStartAreaZ(0, 0);
        mButterflyParticleFactory.setRoateBySpeed(true);
        mButterflyParticleFactory.setZMax(2000);
        mButterflyParticleFactory.setFadeOutTime(500, 500);
        mButterflyParticleFactory.setClass(CLASS_NAME_BUTTERFLY);
    }

	/**
	 * Uses the same 17 frames as the flying butterfly, but with 150 ms frames, zero speed and
	 * rotation, and one particle per 50000 ms time space. Its own class number lets it be started
	 * and stopped apart from CLASS_NAME_BUTTERFLY.
	 */
	private void initStaticButterflySystem() {
		if (mStaticButterflyParticleFactory == null) {
			mStaticButterflyParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Bitmap[] butterflyBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly3)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly4)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly5)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly6)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly7)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly8)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly9)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly10)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly11)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly12)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly13)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly14)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly15)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly16)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_butterfly17)).getBitmap()
			};
			mStaticButterflyParticleFactory.setAnimaBitmaps(butterflyBitmaps);
			addRandomParticleFactory(mStaticButterflyParticleFactory);
		}
        		
		mStaticButterflyParticleFactory.setAnimationFrameTime(150);
		mStaticButterflyParticleFactory.setTimeSpace(50000);
		mStaticButterflyParticleFactory.setOnceNumArea(1,1 );
        mStaticButterflyParticleFactory.setSpeedH( 0,0 );
        mStaticButterflyParticleFactory.setSpeedV(0,0);
        mStaticButterflyParticleFactory.setSpeedZ(0,0);
        mStaticButterflyParticleFactory.setLifeTime(30000,50000);
        mStaticButterflyParticleFactory.setRoateSpeedC(0,0);
        mStaticButterflyParticleFactory.setRoateSpeedX(0,0);
        mStaticButterflyParticleFactory.setRoateSpeedY(0,0);
        mStaticButterflyParticleFactory.setRandomStartRotate(false);
        mStaticButterflyParticleFactory.setCandead(false);
        mStaticButterflyParticleFactory.setFadeInTime(800,1000);
        mStaticButterflyParticleFactory.setStartAreaX(0, mWidth);
		mStaticButterflyParticleFactory.setStartAreaY(mHeight - 300, mHeight);
        mStaticButterflyParticleFactory.setStartAreaZ(0, 0);
        mStaticButterflyParticleFactory.setZMax(2000);
        mStaticButterflyParticleFactory.setClass(CLASS_NAME_STATICBUTTERFLY);
    }

	/**
	 * Three-frame bee animation. Start Y runs from mHeight / 2 + 100 to mHeight, which is 1060 to
	 * 1920 for a 1920 px tall view. Z starts at 500 to 800, with a Z speed of -20 to 20.
	 */
	private void initBeeSystem() {
		if (mBeeParticleFactory == null) {
		    mBeeParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Bitmap[] beeBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.t_bee_flying1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.t_bee_flying2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.t_bee_flying3)).getBitmap()
			};
		    mBeeParticleFactory.setAnimaBitmaps(beeBitmaps);
		    addRandomParticleFactory(mBeeParticleFactory);
		}
		mBeeParticleFactory.setAnimationFrameTime(100);
		mBeeParticleFactory.setTimeSpace(5000);
		mBeeParticleFactory.setOnceNumArea(1, 3);
        mBeeParticleFactory.setSpeedH( -20, 20 );
        mBeeParticleFactory.setSpeedV(-20,-50);
        mBeeParticleFactory.setSpeedZ(-20,20);
        mBeeParticleFactory.setRoateSpeedC(0,0);
        mBeeParticleFactory.setRoateSpeedX(0,0);
        mBeeParticleFactory.setRoateSpeedY(0,0);
        mBeeParticleFactory.setRandomStartRotate(false);
        mBeeParticleFactory.setLifeTime(15000,20000);
        mBeeParticleFactory.setStartAreaX(0, mWidth);
		mBeeParticleFactory.setStartAreaY(mHeight / 2 + 100, mHeight);
        mBeeParticleFactory.setStartAreaZ(500, 800);
		mBeeParticleFactory.setScale(0.8f, 0.9f);
        mBeeParticleFactory.setZMax(2000);
        mBeeParticleFactory.setFadeOutTime(500, 500);
        mBeeParticleFactory.setClass(CLASS_NAME_BEE);
    }

	/**
	 * Stars have zero speed and rotation. One is requested per 400 ms time space, with lifetimes
	 * of 3000 to 20000 ms. They start in the band y 0 to 150, x 200 to mWidth, and Z 1600 to 1900.
	 */
	private void initStarSystem(){
        if(mStarParticleFactory==null){
            mStarParticleFactory = new RandomParticleFactory(this.getContext(),mParticleSystem);
            addRandomParticleFactory(mStarParticleFactory);
			Bitmap[] starBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.star)).getBitmap()
			};
            mStarParticleFactory.setBitmaps(starBitmaps);
        } 
		
		mStarParticleFactory.setStartAreaX(200,mWidth);   
        mStarParticleFactory.setStartAreaY(0,150);
        mStarParticleFactory.setStartAreaZ(1600,1900);
        mStarParticleFactory.setSpeedZ(0,0);
        mStarParticleFactory.setSpeedH(0,0);
        mStarParticleFactory.setSpeedV(0,0);
        mStarParticleFactory.setRandomStartRotate(false);
        mStarParticleFactory.setRoateSpeedC(0,0);
        mStarParticleFactory.setRoateSpeedY(0,0);
        mStarParticleFactory.setRoateSpeedX(0,0);
        mStarParticleFactory.setScale(0.5f, 0.6f);
        mStarParticleFactory.setTimeSpace(400);
        mStarParticleFactory.setOnceNum(1);
        mStarParticleFactory.setClass(CLASS_NAME_STAR);
        mStarParticleFactory.setLifeTime(3000, 20000);
        mStarParticleFactory.setFadeOutTime(500, 1000);
		mStarParticleFactory.setFadeInTime(500, 1000);
    }

	/**
	 * Only start area, speed, time space, class and lifetime are set here; other settings keep the
	 * RandomParticleFactory defaults. Leaves start around the top edge (y -50 to 50) with vertical
	 * speed 80 to 150, and this class is in the wind list acc_class_num.
	 */
	private void initGreenLeafSystem() {
		if (mGreenLeafParticleFactory == null) {
			mGreenLeafParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			addRandomParticleFactory(mGreenLeafParticleFactory);
		    
			Bitmap[] leafBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.g_green_leaf1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.g_green_leaf2)).getBitmap()
			};
			mGreenLeafParticleFactory.setBitmaps(leafBitmaps);
		}

		mGreenLeafParticleFactory.setStartAreaX(100, mWidth - 50);
		mGreenLeafParticleFactory.setStartAreaY(-50, 50);
		mGreenLeafParticleFactory.setStartAreaZ(100, 300);
		mGreenLeafParticleFactory.setSpeedZ(-150, 150);
		mGreenLeafParticleFactory.setSpeedH(-150,150);
		mGreenLeafParticleFactory.setSpeedV(80,150);
		mGreenLeafParticleFactory.setTimeSpace(1500);
		mGreenLeafParticleFactory.setClass(CLASS_NAME_GREEN_LEAF);
		mGreenLeafParticleFactory.setLifeTime(8000, 12000);
    }

	/**
	 * Same setup as the green leaves, except Z starts deeper (200 to 600) and the Z speed is fixed
	 * at -150 rather than a range. Yellow leaves are also in the wind list.
	 */
	private void initYellowLeafSystem() {
		if (mYellowLeafParticleFactory == null) { 
			mYellowLeafParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			addRandomParticleFactory(mYellowLeafParticleFactory);
		    
			Bitmap[] leafBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.g_yellow_leaf)).getBitmap()
			};
		    mYellowLeafParticleFactory.setBitmaps(leafBitmaps);
		}
		
		mYellowLeafParticleFactory.setStartAreaX(100, mWidth - 50);
		mYellowLeafParticleFactory.setStartAreaY(-50, 50);
		mYellowLeafParticleFactory.setStartAreaZ(200, 600);
		mYellowLeafParticleFactory.setSpeedZ(-150, -150);
		mYellowLeafParticleFactory.setSpeedH(-150,150);
		mYellowLeafParticleFactory.setSpeedV(80,150);
		mYellowLeafParticleFactory.setTimeSpace(1500);
		mYellowLeafParticleFactory.setClass(CLASS_NAME_YELLOW_LEAF);
		mYellowLeafParticleFactory.setLifeTime(8000, 12000);
	}

	/**
	 * Up to 50 flakes per 500 ms time space, with rotation on all three axes and a random start
	 * rotation. Snow is in the wind list.
	 */
	private void initSnowSystem() {
		if (mSnowParticleFactory == null) {
			mSnowParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Bitmap[] snowBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.g_snow1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.g_snow2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.g_snow1)).getBitmap()
			};
			mSnowParticleFactory.setBitmaps(snowBitmaps);
			addRandomParticleFactory(mSnowParticleFactory);
		}
        
        mSnowParticleFactory.setTimeSpace(500);
        mSnowParticleFactory.setOnceNumArea(10,50 );
        mSnowParticleFactory.setSpeedH( -100, 100);
        mSnowParticleFactory.setSpeedV(100, 150);
        mSnowParticleFactory.setAccelerationV(0.02f, 0.02f);
        mSnowParticleFactory.setSpeedZ(-10, 100);
        mSnowParticleFactory.setRoateSpeedC(30,50);
        mSnowParticleFactory.setRoateSpeedX(30,50);
        mSnowParticleFactory.setRoateSpeedY(30,50);
        mSnowParticleFactory.setRandomStartRotate(true);
        // Lifetime scales with height at 10 ms per pixel, so a 1920 px view gives 19200 to 22200
        // ms. During the constructor's init mHeight is 0, which gives 0 to 3000 until
        // onSizeChanged re-runs this.
        mSnowParticleFactory.setLifeTime(10*mHeight, 10*mHeight + 3000);
        // Start X runs from 500 px left of the view to 500 px past its right edge, so flakes also
        // begin outside the visible width.
        mSnowParticleFactory.setStartAreaX(-500, mWidth + 500);
        mSnowParticleFactory.setStartAreaY(-100,100);
        mSnowParticleFactory.setStartAreaZ(500, 1500);
        mSnowParticleFactory.setScale(0.6f, 0.8f);
        mSnowParticleFactory.setZMax(2000);
        mSnowParticleFactory.setFadeOutTime(500, 1000);
        mSnowParticleFactory.setClass(CLASS_NAME_SNOW);
	}

	/**
	 * Two flowers per 1500 ms time space, spinning on all three axes at 30 to 50 and starting near
	 * the top (y 0 to 100). Flowers are in the wind list.
	 */
	private void initFlowerSystem() {
    	if (mFlowerParticleFactory == null) {
			mFlowerParticleFactory = new RandomParticleFactory(this.getContext(), mParticleSystem);
			addRandomParticleFactory(mFlowerParticleFactory);

			Bitmap[] flowerBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.t_mplum_flower)).getBitmap()
			};
            mFlowerParticleFactory.setBitmaps(flowerBitmaps);
        }
	    
	    mFlowerParticleFactory.setTimeSpace(1500);
	    mFlowerParticleFactory.setOnceNum(2);
	    mFlowerParticleFactory.setSpeedV(100, 200);
	    mFlowerParticleFactory.setLifeTime(5000,12000);
	    mFlowerParticleFactory.setSpeedH(-200, 200);
	    mFlowerParticleFactory.setSpeedZ(-120, 120);
	    mFlowerParticleFactory.setRoateSpeedC(30,50);
	    mFlowerParticleFactory.setRoateSpeedY(30,50);
	    mFlowerParticleFactory.setRoateSpeedX(30,50);
	    mFlowerParticleFactory.setFadeOutTime(1000, 2000);
	    mFlowerParticleFactory.setClass(CLASS_NAME_FLOWER);
	    mFlowerParticleFactory.setStartAreaX(50, mWidth - 50);
	    mFlowerParticleFactory.setStartAreaY(0, 100);
	    mFlowerParticleFactory.setStartAreaZ(100, 300);
    }

	/**
	 * Bubbles have vertical speed -50 to -80. Their start Y pair is given as mHeight, then mHeight
	 * - 200, which places them in the bottom 200 px. Bubbles are in the wind list.
	 */
	private void initBubbleSystem() {
		if(mBubble == null){
		    mBubble = new RandomParticleFactory(this.getContext(), mParticleSystem);
            Bitmap[] bubbleBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_bubble1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_bubble2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_bubble3)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_bubble4)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_bubble5)).getBitmap()
			};
            mBubble.setBitmaps(bubbleBitmaps);
            addRandomParticleFactory(mBubble);
		}
        		
		mBubble.setTimeSpace(2500);
		mBubble.setOnceNumArea(1, 5);
        mBubble.setSpeedH(-30,30 );
        mBubble.setSpeedV(-50,-80);
        mBubble.setSpeedZ(-10,10);
        mBubble.setRoateSpeedC(10,50);
        mBubble.setRoateSpeedX(0,0);
        mBubble.setRoateSpeedY(0,0);
        mBubble.setRandomStartRotate(false);
        mBubble.setLifeTime(10000,25000);
        mBubble.setStartAreaX(0, mWidth);
		mBubble.setStartAreaY(mHeight, mHeight - 200);
        mBubble.setStartAreaZ(300, 1000);
		mBubble.setScale(0.3f, 0.4f);
        mBubble.setZMax(2000);
        mBubble.setFadeOutTime(500, 1000);
        mBubble.setClass(CLASS_NAME_BUBBLE);
    }

	/**
	 * Balloons have vertical speed -150 to -200 and start Y between mHeight - 100 and mHeight -
	 * 200. Their class is not in the wind list, so gusts leave them alone.
	 */
	private void initAirBalloon() {
		if(mAirBalloon == null){
		    mAirBalloon = new RandomParticleFactory(this.getContext(), mParticleSystem);
			Bitmap[] airballoonBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_airballoon1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_airballoon2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.p_airballoon3)).getBitmap()
			};
		    mAirBalloon.setBitmaps(airballoonBitmaps);
		    addRandomParticleFactory(mAirBalloon);
		}
        		
		mAirBalloon.setTimeSpace(1500);
		mAirBalloon.setOnceNumArea(1, 2);
        mAirBalloon.setSpeedH( -50, 50);
		mAirBalloon.setSpeedV(-150,-200);
        mAirBalloon.setSpeedZ(-10,10);
        mAirBalloon.setRoateSpeedC(0,0);
        mAirBalloon.setRoateSpeedX(0,0);
        mAirBalloon.setRoateSpeedY(0,0);
        mAirBalloon.setRandomStartRotate(false);
        mAirBalloon.setLifeTime(10000,25000);
        mAirBalloon.setStartAreaX(0, mWidth);
		mAirBalloon.setStartAreaY(mHeight - 100, mHeight - 200);
        mAirBalloon.setStartAreaZ(500, 1000);
		mAirBalloon.setScale(0.6f, 0.7f);
        mAirBalloon.setZMax(2000);
        mAirBalloon.setFadeOutTime(500, 1000);
        mAirBalloon.setClass(CLASS_NAME_AIRBALLOON);
    }

	/**
	 * Horizontal speed -400 to -450 and vertical speed 400 to 450 move shooting stars toward lower
	 * x and higher y at similar rates. They start at x 300 to mWidth - 100 near the top edge, with
	 * a count range of 0 to 4 per 3000 ms time space.
	 */
	private void initShootingstarSystem(){
        if(mShootStarParticleFactory == null){
            mShootStarParticleFactory = new RandomParticleFactory(this.getContext(),mParticleSystem);
            Bitmap[] shootStarBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.shooting_star)).getBitmap()
			};
            mShootStarParticleFactory.setBitmaps(shootStarBitmaps);
            addRandomParticleFactory(mShootStarParticleFactory);
        }
        mShootStarParticleFactory.setTimeSpace(3000);
        mShootStarParticleFactory.setOnceNumArea( 0 ,4);
        mShootStarParticleFactory.setSpeedH( -400,-450);
        mShootStarParticleFactory.setSpeedV( 400,450);
        mShootStarParticleFactory.setSpeedZ(0,100);
        mShootStarParticleFactory.setRoateSpeedC(0,0);
        mShootStarParticleFactory.setRoateSpeedX(0,0);
        mShootStarParticleFactory.setRoateSpeedY(0,0);
        mShootStarParticleFactory.setRandomStartRotate(false);
        mShootStarParticleFactory.setLifeTime(1000, 2500);
        mShootStarParticleFactory.setStartAreaX(300, mWidth - 100);
		mShootStarParticleFactory.setStartAreaY(-100, 100);
        mShootStarParticleFactory.setStartAreaZ(1200, 1800);
        mShootStarParticleFactory.setScale(1.2f, 1.3f);
        mShootStarParticleFactory.setZMax(2000);
        mShootStarParticleFactory.setFadeOutTime(1000, 1500);
        mShootStarParticleFactory.setClass(CLASS_NAME_SHOOTINGSTAR);
    }

	/**
	 * This is the only effect whose image is drawn at runtime rather than loaded from resources,
	 * and that happens only on first creation.
	 */
	private void initRainSystem(){
		if(mDropParticleFactory==null){
		    Bitmap[] dropBitmaps = new Bitmap[1];
	
		    // A 3 by 30 px bitmap. The oval below fills a rect 2 px wide and 30 px tall with white
		    // at alpha 0x33 (about 20 %), and the rest stays transparent.
		    Bitmap dropBitmap = Bitmap.createBitmap(3, 30, Bitmap.Config.ARGB_8888);
	
		    Canvas dropCanvas = new Canvas(dropBitmap);
		    Paint dropPaint = new Paint();
		    dropCanvas.drawColor(Color.TRANSPARENT);
		    dropPaint.setColor(0x33FFFFFF);
            dropPaint.setStyle(Paint.Style.FILL);
            dropCanvas.drawOval(new RectF(0,0,2,30), dropPaint);
            dropBitmaps[0] = dropBitmap;
            mDropParticleFactory = new RandomParticleFactory(this.getContext(),
																mParticleSystem);
			mDropParticleFactory.setBitmaps(dropBitmaps);
			addRandomParticleFactory(mDropParticleFactory);
        }
        
        // 55 drops per 100 ms time space, with vertical speed 500 to 1500 and lifetimes of 1300 to
        // 2300 ms. Start Z of 0 to 1900 stays under the 2000 Z max.
        mDropParticleFactory.setTimeSpace(100);
        mDropParticleFactory.setOnceNum(55);
        mDropParticleFactory.setSpeedH(-50, 50);
        mDropParticleFactory.setSpeedV(500, 1500);
        mDropParticleFactory.setSpeedZ(-50, 50);
        mDropParticleFactory.setAccelerationV(0.02f, 0.02f);
        mDropParticleFactory.setRoateSpeedC(0,30);
        mDropParticleFactory.setRoateSpeedX(0,30);
        mDropParticleFactory.setRoateSpeedY(0,30);
        mDropParticleFactory.setRandomStartRotate(false);
        mDropParticleFactory.setLifeTime(1300,2300);
        mDropParticleFactory.setStartAreaX(0, mWidth);
        mDropParticleFactory.setStartAreaY(-10,10);
        mDropParticleFactory.setStartAreaZ(0, 1900);
        mDropParticleFactory.setZMax(2000);
        mDropParticleFactory.setFadeOutTime(500, 500);
        mDropParticleFactory.setClass(CLASS_NAME_RAIN);
    }

	/**
	 * Seeds start in the band mHeight - 200 to mHeight - 100 and spin only around Y, at 30 to 80.
	 * Minimum speeds of 30 horizontal, 10 vertical and 20 in Z are set next to the ranges.
	 * Dandelions are in the wind list.
	 */
	private void initDandelionSystem() {
		if (mDandelionParticleFactory == null) {
		    mDandelionParticleFactory = new RandomParticleFactory(getContext(), mParticleSystem);
			Bitmap[] dandelioneBitmaps = {
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.dandelion1)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.dandelion2)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.dandelion3)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.dandelion4)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.dandelion5)).getBitmap(),
				((BitmapDrawable)mResContext.getResources().getDrawable(R.drawable.dandelion6)).getBitmap()
			};
		    mDandelionParticleFactory.setBitmaps(dandelioneBitmaps);
		    addRandomParticleFactory(mDandelionParticleFactory);
		}
		mDandelionParticleFactory.setTimeSpace(1500);
		mDandelionParticleFactory.setOnceNum(1);
        mDandelionParticleFactory.setSpeedH( -150, 150);
		mDandelionParticleFactory.setSpeedV(-40,20);
        mDandelionParticleFactory.setMinSpeedV(10);
        mDandelionParticleFactory.setSpeedZ(-50,-100);
        mDandelionParticleFactory.setMinSpeedH(30);
		mDandelionParticleFactory.setMinSpeedZ(20);
        mDandelionParticleFactory.setMinSpeedV(10);
        mDandelionParticleFactory.setRoateSpeedC(0,0);
        mDandelionParticleFactory.setRoateSpeedX(0,0);
        mDandelionParticleFactory.setRoateSpeedY(30,80);
        mDandelionParticleFactory.setRandomStartRotate(false);
        mDandelionParticleFactory.setLifeTime(7000,15000);
        mDandelionParticleFactory.setStartAreaX(100, mWidth - 50);
        mDandelionParticleFactory.setStartAreaY(mHeight - 200, mHeight - 100);
        mDandelionParticleFactory.setStartAreaZ(500, 1000);
        mDandelionParticleFactory.setZMax(2000);
        mDandelionParticleFactory.setClass(CLASS_NAME_DANDELION);
		mDandelionParticleFactory.setScale(1.2f, 1.3f);
    }

	/**
	 * Runs on its own thread until stop is called. On each tick of about 30 ms it may start or end
	 * a gust for the classes in acc_class_num, may widen the butterfly acceleration, and posts
	 * MSG_UPDATE to request a redraw.
	 */
	private class UpdateRunnable implements Runnable {
        /**
         * volatile, so a stop() from another thread is seen at the loop's next check, after at
         * most one 30 ms sleep.
         */
        private volatile boolean isStop = false;

        /**
         * Gust state. isAccing marks an active gust, mAccTime is its length in ms and
         * mStartAccTime its wall-clock start. The four floats hold the H and Z acceleration
         * ranges, and mDirectH and mDirectZ (0 or 1) pick their signs.
         */
        private boolean isAccing = false;
        private int mAccTime = 0;
        private long mStartAccTime = 0;
        private float mAccZ1 = 0;
        private float mAccZ2 = 0;
        private float mAccH1 = 0;
        private float mAccH2 = 0;
        private int mDirectH = 0;
        private int mDirectZ = 0;
		public void stop(){
			isStop = true;
		}
		public void start(){
			isStop = false;
		}
        public void run() {
            int t=0;
            int i=0;
            mDirectH = (int)(Math.random()*2);//0 or 1
            mDirectZ = (int)(Math.random()*2);//0 or 1
            int n = 0;
            int d = 0;
            while(true){
                if(isStop)
                    break;

                // Per-tick odds are 1 in 400 for n == 1, 1 in 6000 for d == 1, and 1 in 500 for
                // jack == 1. At about 33 ticks per second that averages a gust start every 12 s
                // while idle, a direction change every 3 minutes, and a butterfly change every 15
                // s.
                n = (int)(Math.random()*400);
                d = (int)(Math.random()*6000);
                int jack = (int)(Math.random() * 500);
                if(jack==1) {
                    // Replaces the butterfly range set in initButterflySystem with a wider one.
                    // The gust-end reset below covers only acc_class_num, so it does not undo
                    // this.
                    mParticleSystem.setAccelerationH(-0.04f, 0.02f, CLASS_NAME_BUTTERFLY);
                    mParticleSystem.setAccelerationV(-0.02f, 0.03f, CLASS_NAME_BUTTERFLY);
                }
                // A new direction applies only to gusts that start afterwards, because a running
                // gust keeps its stored ranges.
                if(d==1) {
                    mDirectH = (int)(Math.random()*2);//0 or 1
                    mDirectZ = (int)(Math.random()*2);//0 or 1
                }
                if(n==1 && isAccing == false) {
                    isAccing = true;
                    // Gust length is 3000 to 23000 ms.
                    mAccTime = (int)(Math.random() * 20000 + 3000);
                    mStartAccTime = System.currentTimeMillis();
                    // Magnitude is 0.01 to 0.06. For example, a random value of 0.5 gives (0.5 *
                    // 50 + 10) / 1000 = 0.035.
                    mAccZ1 = (float)((Math.random()*50+10)/1000.0);
                    mAccZ1 = (mDirectZ==1)?mAccZ1:-mAccZ1;
                    // Z range: with mDirectZ 1 and 0.035 it is 0.035 to 0.025, and with mDirectZ 0
                    // it is -0.035 to -0.025. Either way the second bound is 0.01 closer to zero.
                    mAccZ2 = (mDirectZ==0)?(mAccZ1+0.01f):(mAccZ1-0.01f);
                    mAccH1 = (float)((Math.random()*50+10)/1000.0);
                    // Logged before the sign is applied, so the log shows the magnitude.
                    Log.i(TAG,"======direct is "+mDirectH + " mAccTime is " + mAccTime + " mAccH1 is " + mAccH1);
                    mAccH1 = (mDirectH==1)?mAccH1:-mAccH1;
                    // H range: with mDirectH 1 and 0.035 it is 0.035 to 0.045, and with mDirectH 0
                    // it is -0.035 to -0.045. Either way the second bound is 0.01 farther from
                    // zero.
                    mAccH2 = (mDirectH==1)?(mAccH1+0.01f):(mAccH1-0.01f);
                    mParticleSystem.setAccelerationH(mAccH1, mAccH2, acc_class_num);
                    mParticleSystem.setAccelerationZ(mAccZ1, mAccZ2, acc_class_num);
                    // Vertical acceleration gets a symmetric -0.03 to 0.03 range whatever the
                    // direction.
                    mParticleSystem.setAccelerationV(-0.03f, 0.03f, acc_class_num);
                }
                if(isAccing) {
                    // Once the gust has run longer than mAccTime, all three ranges for the wind
                    // classes go to 0 and the state is reset so a new gust can begin. Until then
                    // the same ranges are applied again on every tick.
                    if((System.currentTimeMillis() - mStartAccTime) > mAccTime) {
                        mParticleSystem.setAccelerationH(0, 0, acc_class_num);
                        mParticleSystem.setAccelerationV(0, 0, acc_class_num);
                        mParticleSystem.setAccelerationZ(0, 0, acc_class_num);
                        isAccing = false;
                        mAccTime = 0;
                        mStartAccTime = 0;
                    } else {

                        mParticleSystem.setAccelerationH(mAccH1, mAccH2, acc_class_num);
                        mParticleSystem.setAccelerationV(-0.03f, 0.03f, acc_class_num);
                        mParticleSystem.setAccelerationZ(mAccZ1, mAccZ2, acc_class_num);

                    }
                }

                t++;
                i++;
                // One MSG_UPDATE per tick. The Handler turns it into invalidate on its own thread,
                // which leads to dispatchDraw.
                Message msg = new Message();
				msg.what = MSG_UPDATE;
                mHandler.sendMessage(msg);

                try {
					// Any exception from sleep is swallowed, so only isStop ends the loop.
					Thread.sleep(30);
				} catch (Exception e) {
				}
            }
        }
    }

    /**
     * Stops any previous loop first, then starts one new update thread; the old thread exits at
     * its next isStop check. Called on attach and whenever the window becomes visible. It does not
     * restart factories itself.
     */
    public void onResume(){
		if(mUpdateRunnable != null){
			mUpdateRunnable.stop();
		}
		Log.i(TAG, "onResume=============");
		mParticleSystem.start();
    	mUpdateRunnable = new UpdateRunnable();
		// start() only clears isStop; the thread created next is what runs the loop.
		mUpdateRunnable.start();
		new Thread(mUpdateRunnable, "particle-update").start();
    }

    /**
     * stopAll stops every factory and empties the started list, then the particle system and the
     * update loop are stopped. Afterwards the no-arg start has nothing to restart, so effects must
     * be started again by class number.
     */
    public void onStop(){
		stopAll();
        mParticleSystem.stop();
		if(mUpdateRunnable != null){
			mUpdateRunnable.stop();
		}
    }
    /**
     * -1 until setViewZ is called. It is passed to ParticleSystem.onDraw on every frame.
     */
    private int mBackZ = -1;
    public void setViewZ(int z){
        mBackZ = z;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        mParticleSystem.onDraw(canvas,mOnCallDrawBack,mBackZ);
    }
    
    private void onCallDraw(Canvas canvas) {
        // Calls LinearLayout's dispatchDraw explicitly; calling this class's override here would
        // re-enter the particle draw.
        super.dispatchDraw(canvas);
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i(TAG, "onWindowVisibilityChanged visibility is " + visibility);
        // Any state other than VISIBLE, including INVISIBLE and GONE, counts as hidden, clears
        // mIsVisible and runs onStop.
        if(visibility == View.VISIBLE){
            mIsVisible = true;
            Log.i(TAG, "onWindowVisibilityChanged VISIBLE" );
            onResume();
        }else{
            mIsVisible = false;
            Log.i(TAG, "onWindowVisibilityChanged onStop" );
            onStop();
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow=========" );
        super.onAttachedToWindow();
        // Both this and the visibility callback call onResume, and each call stops the previous
        // runnable before creating a new one.
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow=========" );
        super.onDetachedFromWindow();
        // Detaching stops factories, particles and the update loop just as a hidden window does.
        onStop();
    }
    
    /**
     * Starts matching factories only while visible, but records them in the started list either
     * way so the no-arg start can start them later. The identity check keeps a factory from being
     * listed twice.
     */
    public void start(int classnum){
        for(RandomParticleFactory rpf : mRandomParticleFactoryList){
            
            if(rpf.getClassNum()==classnum){
				if(mIsVisible)
                	rpf.start();
				if(isStarted(rpf) == false)
					mStartedRandomParticleFactoryList.add(rpf);
            }
        }
    }

    /**
     * Starts only factories recorded by start(classnum) and not yet removed by stop or stopAll.
     * Does nothing while the window is hidden.
     */
    public void start(){
        for(RandomParticleFactory rpf : mStartedRandomParticleFactoryList){
			if(mIsVisible)
            	rpf.start();
        }
    }

    /**
     * Checks the started list by class number. It returns true for a class recorded while hidden,
     * even though start(classnum) skipped rpf.start() then.
     */
    public boolean isStarted(int classnum){
        for(RandomParticleFactory rp : mStartedRandomParticleFactoryList){
            if(rp.getClassNum()==classnum){
				return true;
            }
        }
        return false;
    }

    /**
     * Compares by identity; start(classnum) uses it to avoid duplicates and stop(classnum) to
     * guard removal.
     */
    private boolean isStarted(RandomParticleFactory rpf){
        for(RandomParticleFactory rp : mStartedRandomParticleFactoryList){
            if(rpf==rp){
				return true;
            }
        }
        return false;
    }

    /**
     * For each matching factory, stops it, drops it from the started list, sleeps the calling
     * thread 20 ms, then clears that class's particles from the system. With no match nothing
     * happens and there is no sleep.
     */
    public void stop(int classnum){
        for(RandomParticleFactory rpf : mRandomParticleFactoryList){
            
            if(rpf.getClassNum()==classnum){
                rpf.stop();
				if(isStarted(rpf))
					mStartedRandomParticleFactoryList.remove(rpf);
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
	 * Stops every registered factory and removes each from the started list; the removal does
	 * nothing for factories that were never listed. After a single 20 ms pause it clears all
	 * particles from the system.
	 */
	public void stopAll(){
        for(RandomParticleFactory rpf : mRandomParticleFactoryList){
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
}
