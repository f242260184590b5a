/*
 * Draws one bubble view: a ball drawable, a background drawable and centered HTML name text, with
 * sizes and images taken from a separate resource package by size tier (mFre, 1 to 4) and style. A
 * pinch with two or more fingers feeds a ScaleGestureDetector, and when the gesture ends the node
 * either animates from its anchor to the parent's center while scaling up, or animates back.
 * OnStartScaleLsn is told when such a zoom starts and ends. One-shot AnimationDrawables for a
 * color change or a burst are set as the background and stopped from onDraw on their last frame.
 * setFre and setNodeStyle must run before initNodeDrawable, since lookups index by mFre - 1 and
 * onDraw reads both Popo_Info objects.
 */
package com.dortevio.Popo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.BoringLayout;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dortevio.res.Res;

import java.util.HashMap;

public class Node extends View {
	private static final String TAG = "Node";
	private Paint mPaint = null;
	private Paint mPaint_rotate = null;
	private Paint mPaintText = null;
	/**
	 * Scale currently applied to the view: 1 at rest, the zoom-in target ratio after zoom-in; each
	 * zoom animation starts from it.
	 */
	private float mFactor = 1;
	/**
	 * Size tier; lookups use mFre - 1 into four-entry arrays, so only 1 to 4 index them safely.
	 */
	private int	mFre;
	/**
	 * True after zoom-in ends, false after zoom-out ends; onScaleEnd uses it to choose the next
	 * zoom.
	 */
	private boolean mIsCenter = false;
	/**
	 * Anchor position from setAnchorPos; start point of zoom-in and end point of zoom-out.
	 */
	private float mFX = 0;
	private float mFY = 0;
	/**
	 * False only between the start and end of a zoom AnimatorSet; gesture callbacks ignore pinches
	 * while it is false.
	 */
	private boolean mIsAnimationStop = true;
	private boolean mIsAnimation = false;
	private PaintFlagsDrawFilter mPfd = null;
	/**
	 * startScale fires when a pinch begins, lookforlsn after zoom-in ends, endScalelsn after
	 * zoom-out ends.
	 */
	public static interface OnStartScaleLsn{
		void lookforlsn(Node node);
		void endScalelsn(Node node);
		void startScale(Node node);
	}
	private OnStartScaleLsn mOnStartScaleLsn = null;
	public static enum PopoStyle{NOSTYLE,OCEANSTYLE,FLATSTYLE};
	private String mName = null;
	private String mShowName = null;
	/**
	 * Stays -1 until set; 1 to 4 select a color in getNodeColor and are passed as the drawable
	 * level.
	 */
	private int mMasterRate = -1;
	private boolean mIsBestKnow = false;
	/**
	 * One size per tier, indexed by mFre - 1; getNodeRadius and the background infos read their
	 * size from here.
	 */
	private int[] mPopoBgSize = null;
	private int[] mPopoflatSize = null;
	private PopoStyle mPopoStyle = PopoStyle.OCEANSTYLE;
	private Popo_Info mPopoInfo = null;
	private Popo_Info mPopoInfo_bg = null;
	/**
	 * Pairs a drawable with a pixel size that the code uses as the side of a square, not as a
	 * half-width.
	 */
	private class Popo_Info{
		public Drawable drawable;
		public int radius;
	}
	/**
	 * When 0, the end of a pinch never starts a zoom.
	 */
	private int mType = 0;
	public boolean isScaleEndAnimation(){
		return mIsAnimationStop;
	}
	public boolean isAnimation(){
		return mIsAnimation;
	}
	public boolean isCenter(){
		return mIsCenter;
	}
	public Node(Context context,int type) {
		super(context);
		try {
			// On failure the exception is only printed and mResContext stays null, yet every
			// dimension and drawable lookup goes through it.
			mResContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mPopoBgSize = new int[]{
				getDimension(Res.dimen.popo_xlrd),
				getDimension(Res.dimen.popo_lrd),
				getDimension(Res.dimen.popo_mrd),
				getDimension(Res.dimen.popo_srd)};
		mPopoflatSize = new int[]{
				getDimension(Res.dimen.popo_flat_xlrd),
				getDimension(Res.dimen.popo_flat_lrd),
				getDimension(Res.dimen.popo_flat_mrd),
				getDimension(Res.dimen.popo_flat_srd)};
		mType = type;
		mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLUE);
		mPaint.setStyle(Paint.Style.FILL);
		
		mPaint_rotate = new Paint();
		mPaint_rotate.setAntiAlias(true);
		mPaint_rotate.setDither(true);
		mPaint_rotate.setStyle(Paint.Style.STROKE);
		mPaint_rotate.setStrokeWidth(10);
		
		mPaintText = new Paint();
		mPaintText.setAntiAlias(true);
		mPaintText.setColor(Color.WHITE);
		mPaintText.setTextSize(getDimension(Res.dimen.popo_node_textsize_s));
		// The detector only receives events with two or more pointers, through onTouchEvent.
		mScaleGestureDetector = new ScaleGestureDetector(context,mScaleGestureListener);
		
		// key: rate before + rate after, value: index into the color change animation array
		mDbIndexList.put("12", 0);
		// Example: ratebf 1, rateaf 3 gives the key "13", so index 1. Pairs such as "14" or "44"
		// have no entry, and setColorChange then shows nothing.
		mDbIndexList.put("13", 1);
		mDbIndexList.put("21", 2);
		mDbIndexList.put("23", 3);
		mDbIndexList.put("31", 4);
		mDbIndexList.put("32", 5);
		mDbIndexList.put("41", 6);
		mDbIndexList.put("42", 7);
		mDbIndexList.put("43", 8);
		mDbIndexList.put("33", 9);
		mDbIndexList.put("22", 10);
		mDbIndexList.put("11", 11);
	}
	
	/**
	 * Runs the scale-end logic without a gesture, so a centered node zooms back out, provided no
	 * zoom is running and mType is not 0.
	 */
	public void takeback()
	{
		android.util.Log.w(TAG, "takeback");
    	mScaleGestureListener.onScaleEnd(mScaleGestureDetector);
	}
	private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
		@Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
			android.util.Log.w(TAG, "onScaleBegin.............."+detector.getScaleFactor());
			if(mOnStartScaleLsn != null){
				mOnStartScaleLsn.startScale(Node.this);
			}
			mIsAnimation = true;
			// Returning true makes the detector keep tracking this gesture.
			return true;
		}
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	// Returning false tells the detector the event was not handled, so the factor keeps
        	// accumulating. The view is never resized mid-gesture; only the gesture's end matters.
        	if(mIsAnimationStop == false)
        	{
        		mIsAnimation = false;
        		return false;
        	}
        	
			return false;
		}
        
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        	android.util.Log.w(TAG, "onScaleEnd.............."+detector.getScaleFactor());
        	super.onScaleEnd(detector);
        	// While a zoom is running, the end of a gesture only clears the flag and cannot start
        	// a second zoom.
        	if(mIsAnimationStop == false)
        	{
        		mIsAnimation = false;
        		return;
        	}
        	if(mType == 0){
        		mIsAnimation = false;
        		return;
        	}
		// Toggles the node between its anchor and the parent's center.
		if(!mIsCenter){
			zoomInPopo();
        		}else{
				zoomOutPopo();
			}
        }
	};
	private ScaleGestureDetector mScaleGestureDetector;
	
	/**
	 * Gives 0, a fully transparent color, for NOSTYLE or for any rate outside 1 to 4.
	 */
	public int getNodeColor(){
		int color = 0;
		if(mPopoStyle == PopoStyle.OCEANSTYLE){
			if(mMasterRate == 1){
				color = Color.rgb(133, 182, 62);
			}else if(mMasterRate == 2){
				color = Color.rgb(229, 206, 52);
			}else if(mMasterRate == 3){
				color = Color.rgb(250, 88, 91);
			}else if(mMasterRate == 4){
				color = Color.rgb(150, 150, 150);
			}
		}else if(mPopoStyle == PopoStyle.FLATSTYLE){
			if(mMasterRate == 1){
				color = Color.rgb(30, 201, 20);
			}else if(mMasterRate == 2){
				color = Color.rgb(251, 202, 4);
			}else if(mMasterRate == 3){
				color = Color.rgb(255, 67, 53);
			}else if(mMasterRate == 4){
				color = Color.rgb(150, 150, 150);
			}
		}
		return color;
	}
	public void setShowName(String showname){
		mShowName = showname;
	}
	public String getShowKnowName(){
		return mShowName;
	}
	public void setName(String name){
		mName = name;
	}
	public String getKnowName(){
		return mName;
	}
	public void setMasterRate(int rate){
		mMasterRate = rate;
	}
	public int getMasterRate(){
		return mMasterRate;
	}
	
	private boolean mIsColorChange = false;
	private int mColorChangeRate = 4;
	private HashMap<String,Integer> mDbIndexList = new HashMap<String,Integer>();
	/**
	 * Stores a pending change and its target rate; setColorChange clears the pending flag once it
	 * has started an animation.
	 */
	public void setColorChangeData(boolean isChange,int rate){
		mIsColorChange = isChange;
		mColorChangeRate = rate;
	}
	public boolean isColorChange(){
		return mIsColorChange;
	}
	public int getColorChangeRate(){
		return mColorChangeRate;
	}
	private Drawable mBombDrawable = null;
	/**
	 * Picks an animation array by tier and style, then an item by the before/after key. Example:
	 * mFre 3, OCEANSTYLE, ratebf 2, rateaf 3 gives mppchangecolor item 3. NOSTYLE or a tier
	 * outside 1 to 4 leaves dbid at -1 and returns.
	 */
	public void setColorChange(int ratebf,int rateaf){
		android.util.Log.v("Node", "ratebf : " + ratebf + " rateaf : " + rateaf);
		int dbid = -1;
		if(mFre == 1){
			if(mPopoStyle == PopoStyle.OCEANSTYLE){
				dbid = Res.array.xlppchangecolor;
			}else if(mPopoStyle == PopoStyle.FLATSTYLE){
				dbid = Res.array.xlppchangecolor_flat;
			}
		}else if(mFre == 2){
			if(mPopoStyle == PopoStyle.OCEANSTYLE){
				dbid = Res.array.lppchangecolor;
			}else if(mPopoStyle == PopoStyle.FLATSTYLE){
				dbid = Res.array.lppchangecolor_flat;
			}
		}else if(mFre == 3){
			if(mPopoStyle == PopoStyle.OCEANSTYLE){
				dbid = Res.array.mppchangecolor;
			}else if(mPopoStyle == PopoStyle.FLATSTYLE){
				dbid = Res.array.mppchangecolor_flat;
			}
		}else if(mFre == 4){
			if(mPopoStyle == PopoStyle.OCEANSTYLE){
				dbid = Res.array.sppchangecolor;
			}else if(mPopoStyle == PopoStyle.FLATSTYLE){
				dbid = Res.array.sppchangecolor_flat;
			}
		}
		
		Resources res = mResContext.getResources();
		if(dbid == -1) return;
		TypedArray list = res.obtainTypedArray(dbid);
		int indexid = -1;
		try{
			// A missing key makes get return null, and unboxing it throws NullPointerException,
			// which the catch turns into -1.
			indexid = mDbIndexList.get(String.valueOf(ratebf)+String.valueOf(rateaf));
		}catch(Exception e){
			indexid = -1;
		}
		
		if(indexid == -1){
			list.recycle();
			return;
		}
		android.util.Log.v("Node", "indexid : " + indexid);
		// The cast requires every item of these arrays to be an AnimationDrawable.
		AnimationDrawable anim = (AnimationDrawable)list.getDrawable(indexid);
		list.recycle();
		this.setBackgroundDrawable(anim);
		anim.setOneShot(true);
		// Storing it in mBombDrawable lets verifyDrawable accept its frame callbacks and lets
		// onDraw draw it and stop it.
		mBombDrawable = anim;
		anim.start();

		// Resizes the view to the animation's intrinsic size; the margins keep the current left
		// and top, so the view grows to the right and down.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mBombDrawable.getIntrinsicWidth(),
				mBombDrawable.getIntrinsicHeight());
		rl.leftMargin = getLeft();
		rl.topMargin = getTop();
		this.setLayoutParams(rl);
		mIsColorChange = false;
	}
	
	/**
	 * Stacks d2 over d1, aligned top-left. Example: d1 100x100 and d2 60x60 give right and bottom
	 * insets of 40, so d2 fills 0..60 inside 0..100. A larger d2 gives negative insets.
	 */
	public Drawable makeNewDrawable(Drawable d1,Drawable d2)
	{
		Drawable[] array = new Drawable[2];
		int w_d1 = d1.getIntrinsicWidth();
		int h_d1 = d1.getIntrinsicHeight();
		int w_d2 = d2.getIntrinsicWidth();
		int h_d2 = d2.getIntrinsicHeight();
		android.util.Log.v("Node", "w_d1 : " + w_d1 + " w_d2 : " + w_d2 + " h_d1 : " + h_d1 + " h_d2 : " + h_d2);
		array[0] = d1;
		array[1] = d2;
		LayerDrawable layDrawable = new LayerDrawable(array);
		layDrawable.setLayerInset(0, 0, 0, 0 ,0);
		layDrawable.setLayerInset(1, 0, 0, w_d1 - w_d2, h_d1 -h_d2);
		layDrawable.setBounds(0, 0, w_d1, h_d1);
		return layDrawable;
	}
	
	/**
	 * Selected shows a red square of the tier's background size; deselecting reloads the style's
	 * background and sets its bounds here, because the ocean loader sets none.
	 */
	public void setPopoBackgroundSelected(boolean flag){
		if(flag){
			if(mPopoInfo_bg == null) mPopoInfo_bg = new Popo_Info();
			mPopoInfo_bg.drawable = new ColorDrawable(Color.RED);
			mPopoInfo_bg.radius = mPopoBgSize[mFre - 1];
			mPopoInfo_bg.drawable.setBounds(0,0,mPopoInfo_bg.radius,mPopoInfo_bg.radius);
		}else{
			mPopoInfo_bg = mPopoStyle == PopoStyle.OCEANSTYLE ? getPopoBallBitmap() : getPopoBallflatBitmap();
			mPopoInfo_bg.drawable.setBounds(0,0,
					mPopoInfo_bg.drawable.getIntrinsicWidth(),
					mPopoInfo_bg.drawable.getIntrinsicHeight());
		}
		invalidate();
	}
	/**
	 * Sizes outside 1 to 4 keep the small text size. Drawables are not reloaded here, so
	 * initNodeDrawable must follow a tier change.
	 */
	public void setFre(int fre){
		mFre = fre;
		int fontsize = getDimension(Res.dimen.popo_node_textsize_s);
		switch(fre){
		case 1:
			fontsize = getDimension(Res.dimen.popo_node_textsize_xl);
			break;
		case 2:
			fontsize = getDimension(Res.dimen.popo_node_textsize_l);
			break;
		case 3:
			fontsize = getDimension(Res.dimen.popo_node_textsize_m);
			break;
		case 4:
			fontsize = getDimension(Res.dimen.popo_node_textsize_s);
			break;
		}
		mPaintText.setTextSize(fontsize);
	}
	public int getFre(){
		return mFre;
	}
	
	public void setNodeStyle(PopoStyle ps){
		mPopoStyle = ps;
	}
	public PopoStyle getNodeStyle(){
		return mPopoStyle;
	}
	/**
	 * Ocean style centers the ball inside the background. Example: background 120 and ball 80 give
	 * diff 40 and an inset of 20, so the ball spans 20..100. Flat style has no ball drawable, and
	 * its background bounds are set by its loader.
	 */
	public void initNodeDrawable(){
		if(mPopoStyle == PopoStyle.OCEANSTYLE){
			mPopoInfo = getBallBitmap();
			mPopoInfo_bg = getPopoBallBitmap();
			int diff = mPopoInfo_bg.radius - mPopoInfo.radius;
			int l = diff/2;
			int t = diff/2;
			mPopoInfo.drawable.setBounds(l, t, l + mPopoInfo.radius, t + mPopoInfo.radius);
			mPopoInfo_bg.drawable.setBounds(0,0,
					mPopoInfo_bg.drawable.getIntrinsicWidth(),
					mPopoInfo_bg.drawable.getIntrinsicHeight());
		}else{
			mPopoInfo = getBallflatBitmap();
			mPopoInfo_bg = getPopoBallflatBitmap();
		}
	}
	
	public void setIsBestKnow(boolean isBest){
		mIsBestKnow = isBest;
	}
	
	public boolean isBestKnow(){
		return mIsBestKnow;
	}
	
	/**
	 * Taken from the background size table, not from the drawable loaded.
	 */
	public int getNodeRadius(){
		return mPopoBgSize[mFre - 1];
	}
	
	public void startShakeNode()
	{
	}
	
	public void stopShakeNode()
	{
	}
	
	/**
	 * Targets are the parent's center plus dimension offsets. Example: parent width 1080, view
	 * width 200 and offset 0 give x 440; popo_scale_width 600 on a width of 200 gives scale 3. The
	 * parent must be a ViewGroup, and the width must be nonzero.
	 */
	public void zoomInPopo(){
		ValueAnimator a = ObjectAnimator.ofFloat(this,"x",
				mFX,((ViewGroup)getParent()).getWidth()/2-getWidth()/2 + getDimension(Res.dimen.popo_scale_x_offset));
		ValueAnimator a1 = ObjectAnimator.ofFloat(this,"y",
				mFY,((ViewGroup)getParent()).getHeight()/2-getHeight()/2 - getDimension(Res.dimen.popo_scale_y_offset));
		ValueAnimator a2 = ObjectAnimator.ofFloat(this,"scaleX",mFactor,(float)getDimension(Res.dimen.popo_scale_width)/getWidth());
		ValueAnimator a3 = ObjectAnimator.ofFloat(this,"scaleY",mFactor,(float)getDimension(Res.dimen.popo_scale_width)/getHeight());
		
		AnimatorSet as = new AnimatorSet();
		// Chaining each animator with a through play(a).with(...) runs all four together over the
		// 200 ms set below.
		as.play(a).with(a1);
		as.play(a).with(a2);
		as.play(a).with(a3);
		as.setDuration(200);
		
		as.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				mIsAnimationStop = false;
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Stores the X ratio as the factor for both axes; for a square view it equals the
				// Y ratio.
				mFactor = (float)getDimension(Res.dimen.popo_scale_width)/getWidth();
				mIsCenter = true;
				mIsAnimationStop = true;
				mIsAnimation = false;
				if(mOnStartScaleLsn != null){
					mOnStartScaleLsn.lookforlsn(Node.this);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		as.start();
	}
	
	/**
	 * Mirrors zoomInPopo: from the computed center, not the current x, back to the anchor, with
	 * the scale going from mFactor to 1.
	 */
	public void zoomOutPopo(){
		
		ValueAnimator a = ObjectAnimator.ofFloat(this,"x",
				((ViewGroup)getParent()).getWidth()/2-getWidth()/2 + getDimension(Res.dimen.popo_scale_x_offset),mFX);
		ValueAnimator a1 = ObjectAnimator.ofFloat(this,"y",
				((ViewGroup)getParent()).getHeight()/2-getHeight()/2 - getDimension(Res.dimen.popo_scale_y_offset),mFY);
		ValueAnimator a2 = ObjectAnimator.ofFloat(this,"scaleX",mFactor,1f);
		ValueAnimator a3 = ObjectAnimator.ofFloat(this,"scaleY",mFactor,1f);
		
		AnimatorSet as = new AnimatorSet();
		as.play(a).with(a1);
		as.play(a).with(a2);
		as.play(a).with(a3);
		as.setDuration(200);
		as.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				mIsAnimationStop = false;
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				mFactor = 1f;
				mIsCenter = false;
				mIsAnimationStop = true;
				mIsAnimation = false;
				if(mOnStartScaleLsn != null){
					mOnStartScaleLsn.endScalelsn(Node.this);
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		as.start();
	}
	@Override  
    protected boolean verifyDrawable(Drawable who) {  
        return (who == mBombDrawable);  
    }
	
	/**
	 * Unlike shouldStopBomp, this stops the animation at any frame.
	 */
	public void stopChangeColorAnimation(){
		if(mBombDrawable != null && mBombDrawable instanceof AnimationDrawable){
			AnimationDrawable anim = (AnimationDrawable)mBombDrawable;
			anim.stop();
			mBombDrawable = null;
			this.setBackgroundDrawable(null);
			postInvalidate();
		}
	}

	// Stops the one-shot animation once its last frame has been reached
	private void shouldStopBomp() {
		try {
			AnimationDrawable anim = (AnimationDrawable)mBombDrawable;
			java.lang.reflect.Field[] fields = anim.getClass()
					.getDeclaredFields();
			for (java.lang.reflect.Field field : fields) {
				if ("mCurFrame".equals(field.getName())) {
					field.setAccessible(true);
					int value = field.getInt(anim);
					if (value >= anim.getNumberOfFrames() - 1) {
						android.util.Log.d("Node", "stop anim " + mBombDrawable);
						anim.stop();
						mBombDrawable = null;
						this.setBackgroundDrawable(null);
						postInvalidate();
						return;
					}
				}
			}
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		}
	}
	
	public void bombNode(int rate){
		// Skipped when the rate is unchanged. Unlike setColorChange, the layout params are not
		// resized to the animation here.
		if(mMasterRate == rate) return;
		Resources res = mResContext.getResources();
		TypedArray list = res.obtainTypedArray(Res.array.ppbombs);
		// Burst animations are indexed by tier only, not by style.
		AnimationDrawable anim = (AnimationDrawable)list.getDrawable(mFre - 1);
		list.recycle();
		this.setBackgroundDrawable(anim);
		anim.setOneShot(true);
		mBombDrawable = anim;
		anim.start();
	}
	public void showBombNode(int rate){
		if(mMasterRate == rate) return;
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Single-pointer events still go to super, so clicks keep working.
		if (isEnabled() && (event.getPointerCount() >= 2)) {
			mScaleGestureDetector.onTouchEvent(event);
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(mPfd);
		// mPopoInfo must already exist, so initNodeDrawable must run before the first draw; flat
		// style leaves its drawable null and draws no ball.
		if(mPopoInfo.drawable != null){
			mPopoInfo.drawable.draw(canvas);
		}
		if(mBombDrawable != null)
		{
			mBombDrawable.draw(canvas);
			shouldStopBomp();
		}else{
			if(mPopoInfo_bg.drawable != null)
			{
				// Each draw without an animation resets the layout params to the background's
				// intrinsic size, undoing the resize from setColorChange once the animation is
				// gone.
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mPopoInfo_bg.drawable.getIntrinsicWidth(),
						mPopoInfo_bg.drawable.getIntrinsicHeight());
				rl.leftMargin = getLeft();
				rl.topMargin = getTop();
				this.setLayoutParams(rl);
				mPopoInfo_bg.drawable.draw(canvas);
			}
		}
		if(mShowName != null){
			// The name is parsed as HTML, so markup in it styles the text.
			Spanned s = Html.fromHtml(mShowName);
			drawStyleText(s,canvas);
		}
	}
	
	private void drawStyleText(Spanned text,Canvas canvas_style){
		TextPaint paint = new TextPaint(mPaintText);
		// Narrows the text block by one text size when the size allows. Example: size 100 and text
		// size 20 give a width of 80.
		int width = (int)(mPopoInfo.radius > mPaintText.getTextSize() ? mPopoInfo.radius - mPaintText.getTextSize() : mPopoInfo.radius);
		Layout layout = null;
		BoringLayout.Metrics bm = BoringLayout.isBoring(text, paint);
		// Single-line text that fits the width uses BoringLayout; anything else wraps through
		// StaticLayout.
		if (bm != null && (bm.width < width)) {
			layout = BoringLayout.make(text,
					paint,
					width,
			Layout.Alignment.ALIGN_CENTER,
			1.0f,
			0.0f,
			bm,
			false);
		}else{
			layout = new StaticLayout(text,
					paint,
					width,
			Layout.Alignment.ALIGN_CENTER,
			1.0f,
			0.0f,
			false);
		}
		int height = layout.getLineTop(layout.getLineCount());
		canvas_style.save();
		// Centers the text block in the background square. Example: background 120, width 80 and
		// height 40 give a translation of (20, 40).
		canvas_style.translate((mPopoInfo_bg.radius-width)/2.0f, (mPopoInfo_bg.radius-height)/2.0f);
		layout.draw(canvas_style);
		canvas_style.restore();
	}
	
	public void setColor(int color){
		mPaint.setColor(color);
		invalidate();
	}
	
	public void recycleBitmap(){
	}
	
	public void setOnStartScaleLsn(OnStartScaleLsn oss){
		mOnStartScaleLsn = oss;
	}
	
	private Context mResContext = null;

	
	/**
	 * Reuses the mPopoInfo object. The size is the drawable's intrinsic width, and the level
	 * passes the rate to level-aware drawables.
	 */
	private Popo_Info getBallBitmap(){
		Resources res = mResContext.getResources();
		if(mPopoInfo == null) mPopoInfo = new Popo_Info();
		TypedArray list = res.obtainTypedArray(Res.array.ballimages);
		mPopoInfo.drawable = list.getDrawable(mFre - 1);
		mPopoInfo.radius = mPopoInfo.drawable.getIntrinsicWidth();
		list.recycle();
		mPopoInfo.drawable.setLevel(mMasterRate);
		return mPopoInfo;
	}

	/**
	 * Flat style has no ball image; only the flat size table sets the size.
	 */
	private Popo_Info getBallflatBitmap(){
		if(mPopoInfo == null) mPopoInfo = new Popo_Info();
		mPopoInfo.drawable = null;
		mPopoInfo.radius = mPopoflatSize[mFre - 1];
		return mPopoInfo;
	}
	
	/**
	 * Sets no bounds; the callers set them after loading.
	 */
	private Popo_Info getPopoBallBitmap(){
		Resources res = mResContext.getResources();
		if(mPopoInfo_bg == null) mPopoInfo_bg = new Popo_Info();
		TypedArray list = res.obtainTypedArray(Res.array.ballbgs);
		mPopoInfo_bg.drawable = list.getDrawable(mFre - 1);
		mPopoInfo_bg.radius = mPopoBgSize[mFre - 1];
		list.recycle();
		return mPopoInfo_bg;
	}
	
	/**
	 * Unlike the ocean loader, this one sets the level from the rate and the bounds itself.
	 */
	private Popo_Info getPopoBallflatBitmap(){
		Resources res = mResContext.getResources();
		if(mPopoInfo_bg == null) mPopoInfo_bg = new Popo_Info();
		TypedArray list = res.obtainTypedArray(Res.array.ballimages_flat);
		mPopoInfo_bg.drawable = list.getDrawable(mFre - 1);
		mPopoInfo_bg.radius = mPopoBgSize[mFre - 1];
		list.recycle();
		mPopoInfo_bg.drawable.setLevel(mMasterRate);
		mPopoInfo_bg.drawable.setBounds(0,0,
				mPopoInfo_bg.drawable.getIntrinsicWidth(),
				mPopoInfo_bg.drawable.getIntrinsicHeight());
		return mPopoInfo_bg;
	}
	
	/**
	 * Only stores the anchor; the view is not moved until a zoom runs.
	 */
	public void setAnchorPos(int l,int t){
		mFX = l;
		mFY = t;
	}
	
	private int getDimension(int dbid){
		return PoPoUtils.getDimension(mResContext, dbid);
	}
	
}
