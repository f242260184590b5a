/*
 * Shows one picture from the quest's pic_Bitmap array (chosen by type) as a draggable, zoomable
 * view placed at the parent's top-left and shifted by translation to (initX, initY). The bitmap is
 * either stretched to a fixed width and height or scaled by a zoom level, where each step adds 0.1
 * to a base scale of 1. While selected, the view outlines itself in red. A drag works as follows:
 * the caller records the touch point with setHisTouch and the current offset with
 * saveHisTranslation; each onMoveHandle then moves the view by the pointer's travel since that
 * touch, until cleanHisTouch stops further moves.
 */
package com.dortevio.mathmodel.countpic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortevio.mathmodel.parser.CountPicParser;

public class PicView extends ImageView {
	private final String TAG = "PicView" ;
	
	boolean isOnCtrl ;
	int width ,height ,initX ,initY ,type ;
	float myAlpha ;
	Context context ;
	CountPicParser.CountPicQuest quest;

	/**
	 * Takes its fixed size from thePic, so setImage stretches the bitmap to picWidth x picHeight
	 * whenever both are positive.
	 */
	public PicView(Context context, CountPicParser.CountPicQuest quest ,CountPicParser.ThePic thePic) {
		super(context);
		this.context = context ;
		type = thePic.type ;
		initX = thePic.initX ;
		initY = thePic.initY ;
		width = thePic.picWidth ;
		height = thePic.picHeight ;
		this.quest = quest ;
		init() ;
	}

	
	/**
	 * Leaves width and height at 0, so setImage always uses the zoom-level scaling path.
	 */
	public PicView(Context context, CountPicParser.CountPicQuest quest ,int type  ,int initX ,int initY ) {
		super(context);
		this.context = context ;
		this.type = type ;
		this.initX = initX ;
		this.initY = initY ;
		this.quest = quest ;
		init() ;
	}

	@SuppressLint("NewApi")
	public void init() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);//设置参照父窗体左对齐方式
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);//设置参照父窗体顶部对齐方式
		layoutParams.setMargins(0, 0, 0, 0);
		setLayoutParams(layoutParams);
		
		setTranslationX(initX) ;
		setTranslationY(initY) ;
		// Seeds the saved offset with the start position, so a drag begun before any
		// saveHisTranslation call still measures from where the view was placed.
		hisTranslationX = initX ;
		hisTranslationY = initY ;

		setImage() ;
		Log.i(TAG, "NewPicView:initX:" + initX + ";initY:" + initY);
	}


	@SuppressLint("NewApi")
	public void setImage() {
		Matrix matrix = new Matrix();
		// Example: level 3 gives 1.3, level -3 gives 0.7, and level 0 leaves the bitmap at its own
		// size.
		float temp = 1f+0.1f * matrixLevel;
		matrix.setScale(temp,temp);
		
		Bitmap b = null ;
		// A fixed size takes precedence over the zoom level; the matrix is then not used at all.
		if(width>0 && height>0) {
			b = Bitmap.createScaledBitmap(quest.pic_Bitmap[type],width, height, true);
		} else {
			b = Bitmap.createBitmap(quest.pic_Bitmap[type],0,0,
					quest.pic_Bitmap[type].getWidth(),quest.pic_Bitmap[type].getHeight(),matrix,false);
		}
		
		setImageBitmap(b);
		Log.i(TAG, "图片宽高:" + b.getWidth() + "," + b.getHeight()) ;
	}
	
	//直接设置Matrix数值
	public void setImage(int max) {
		// Returns the zoom to scale 1 (or to the fixed size) and rebuilds the bitmap at once.
		matrixLevel = 0 ;
		setImage() ;
	}
	
	int matrixLevel = 0 ;
	int minMatrixLevel = -3 ;
	int maxMatrixLevel = 3 ;
	
	public int getMatrixLevel() {
		return matrixLevel ;
	}
	
	/**
	 * Changing the level does not redraw the view; call setImage() afterwards to apply it. The
	 * level stays within -3..3, and the can* checks report whether another step is allowed.
	 */
	public void downMatrixLevel() {
		if(matrixLevel > minMatrixLevel)
			matrixLevel -- ;
	}
	
	public void upMatrixLevel() {
		if(matrixLevel < maxMatrixLevel)
			matrixLevel ++ ;
	}
	
	public boolean canDownMatrixLevel() {
		if(matrixLevel > minMatrixLevel)
			return true ;
		
		return false ;
	}
	
	public boolean canUpMatrixLevel() {
		if(matrixLevel < maxMatrixLevel)
			return true ;
		
		return false ;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); 
		
		if(isOnCtrl) {
			Paint paint = new Paint();
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			Log.i(TAG, "PicView宽高:" + getWidth() + ";" + getHeight()) ;
			canvas.drawRect(0, 0, getWidth() , getHeight(), paint);
			Log.i(TAG, "PicView宽高:" + getWidth() + ";" + getHeight()) ;
		}
	}


	/**
	 * invalidate makes the red outline appear or disappear on the next frame.
	 */
	public void setOnCtrl(boolean isOnCtrl) {
		this.isOnCtrl = isOnCtrl ;
		invalidate() ;
	}
	
	public boolean getOnCtrl() {
		return isOnCtrl ;
	}
	
	
	//对于PicViewTouchListener
	int hisTouchSize = 0 ;
	int hisTouchX ,hisTouchY ;
	
	int hisTranslationX = 0 ,hisTranslationY = 0 ;
	
	public int getHisTouchX() {
		return hisTouchX ;
	}
	
	public int getHisTouchY() {
		return hisTouchY ;
	}
	
	public int getHisTouchSize() {
		return hisTouchSize ;
	}
	
	public void setHisTouch(int x ,int y) {
		hisTouchX = x ;
		hisTouchY = y ;
		hisTouchSize = 1 ;

	}
	
	public void saveHisTranslation() {
		hisTranslationX = (int) PicView.this.getTranslationX() ;
		hisTranslationY = (int) PicView.this.getTranslationY() ;
	}
	
	public void cleanHisTouch() {
		hisTouchX = 0 ;
		hisTouchY = 0 ;
		hisTouchSize = 0 ;
	}
	
	//ACTION_MOVE处理部分
	public boolean onMoveHandle(MotionEvent event) {
		// With no recorded touch the move is ignored, but it is still reported as handled.
		if(getHisTouchSize()<=0) {
			Log.i(TAG, "PicViewTouchListener ACTION_MOVE No His");
			return true ;
		}
		
		int lastX = getHisTouchX();
		int lastY = getHisTouchY();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		// Uses screen coordinates, so the view's own movement does not affect the delta. Example:
		// a saved offset of 100 with a touch at raw 500 moved to 530 gives a translation of 130.
		rawX = hisTranslationX + (rawX-lastX) ;
		rawY = hisTranslationY + (rawY-lastY) ;

		
		PicView.this.setTranslationX(rawX) ;
		PicView.this.setTranslationY(rawY) ;
		
		return true ;
	}
	
	
	public int getInitX() {
		return initX;
	}

	public void setInitX(int initX) {
		this.initX = initX;
	}

	public int getInitY() {
		return initY;
	}

	public void setInitY(int initY) {
		this.initY = initY;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public float getMyAlpha() {
		return myAlpha;
	}

	/**
	 * The value is both applied to the view and kept; getMyAlpha returns 0 until this method is
	 * first called.
	 */
	public void setMyAlpha(float my_alpha) {
		setAlpha(my_alpha);
		myAlpha = my_alpha ;
	}
	
	
}
