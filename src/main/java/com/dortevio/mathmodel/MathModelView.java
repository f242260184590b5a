/*
 * Reads a one-byte type code from the fixed-size header of a math-model resource file and adds the
 * matching child view to this FrameLayout, giving that child the same file path. setFilePath opens
 * the file read-only, lets getResourceType read the header, closes the file, then switches on the
 * resulting LibType. Only a ZhuijiView is kept in a field, so the pause calls triggered by loss of
 * visibility, screen-off and detachment reach only that child.
 */
package com.dortevio.mathmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dortevio.mathmodel.addsub.AddSubView;
import com.dortevio.mathmodel.clock.clockview;
import com.dortevio.mathmodel.count.countview;
import com.dortevio.mathmodel.countpic.CountPicView;
import com.dortevio.mathmodel.fraction.FractionMain;
import com.dortevio.mathmodel.inoutwater.water;
import com.dortevio.mathmodel.match.collview;
import com.dortevio.mathmodel.multiplication.MultView;
import com.dortevio.mathmodel.perimeter.PerimeterView;
import com.dortevio.mathmodel.shortline.ShortLineView;
import com.dortevio.mathmodel.slove.sloveview;
import com.dortevio.mathmodel.view.ZhuijiView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

@SuppressLint("NewApi")
public class MathModelView extends FrameLayout{

	/**
	 * Kept so that setFilePath can build child views after construction.
	 */
	private Context mContext;
	private String filePath ;
	/**
	 * Non-null only while setFilePath reads the header; it is closed and cleared before any child
	 * view is built.
	 */
	private RandomAccessFile mFileHandle;
	private ZhuijiView  zhuijiView;
	
	/**
	 * The last type decoded from a header; null until a header has been read successfully.
	 */
	private Utils.LibType libType;
	
	/**
	 * A 0x90 (144) byte header plus a two-byte index count gives the 146-byte read in
	 * getResourceType.
	 */
	private static final int HEADERSIZE = 0x90;// 头文件长度
	private static final int INDEXCOUNTSIZE = 2;
	
	public MathModelView(Context context)
	{
		super(context);
		mContext = context;
	}
	
	public MathModelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}
	
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		// A null or missing path returns here, leaving only filePath updated and no child added.
		boolean is = Utils.isFileExists(filePath);
		if(is==false)
		{
			return;
		}
		
		try {
			mFileHandle = new RandomAccessFile(this.filePath, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The type must be read before the handle is closed a few lines below.
		libType = getResourceType();
		if (mFileHandle != null) {
			try {
				mFileHandle.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mFileHandle = null;
		}

		// Header codes outside 0 to 12 decode to null, so no child view is added.
		if(libType == null)
			return;
		
		switch(libType)
		{
			case ZHUIJI:
				zhuijiView = new ZhuijiView(mContext);
				zhuijiView.setFilePath(this.filePath);
				this.addView(zhuijiView);
				break;
			case JISHU:
				countview mCountView = new countview(mContext);
				mCountView.setPath(this.filePath);
				this.addView(mCountView);
				break;
			case SHIZHONG:
				clockview mClockView = new clockview(mContext);
				mClockView.setPath(this.filePath);
				this.addView(mClockView);
				break;
			case ZHOUCHANG:
				PerimeterView mPerimeterView = new PerimeterView(mContext);
				mPerimeterView.setPath(this.filePath);
				this.addView(mPerimeterView);
				break;
			case FENSHU: 
				FractionMain mFractionMain = new FractionMain(mContext);
				mFractionMain.setPath(this.filePath);
				this.addView(mFractionMain);
				break;
			case GONGCHENG:
				water mWater= new water(mContext);
				mWater.setPath(this.filePath);
				this.addView(mWater);
				break;
			case DAPEI:
				collview mCollview = new collview(mContext);
				mCollview.setPath(this.filePath);
				this.addView(mCollview);
				break;
			case NONGDU:
				sloveview mSloveView = new sloveview(mContext);
				mSloveView.setPath(this.filePath);
				this.addView(mSloveView);
				break;
			case JIEJING:
				ShortLineView mShortLineView = new ShortLineView(mContext);
				mShortLineView.setPath(this.filePath);
				this.addView(mShortLineView);
				break;
			case MULTIPLY:
				MultView mMultView = new MultView(mContext);
				mMultView.setPath(this.filePath);
				this.addView(mMultView);
			    break;
			case ADDSUB:
				AddSubView mAddSubView = new AddSubView(mContext);
				mAddSubView.setPath(this.filePath);
				this.addView(mAddSubView);
				break;
			case COUNTPIC:
				CountPicView mCountPicView = new CountPicView(mContext);
				mCountPicView.setPath(this.filePath);
				this.addView(mCountPicView);
				break;
			// A polygon-type file is recognised but gets no child view.
			case DUOBIANXING:
				break;
			default:
				break;
		}
	}

	// 获取资源类型
	private Utils.LibType getResourceType() {
		try {
			// A file shorter than 146 bytes keeps whatever libType already held, which is null on
			// a first call.
			if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE)
				return libType;
			mFileHandle.seek(0);
			byte[] buffer = new byte[HEADERSIZE + INDEXCOUNTSIZE];
			int size = mFileHandle.read(buffer, 0, buffer.length);

			// A short read returns null. Byte 117 is passed to getType as a signed byte, so values
			// of 0x80 and above arrive negative and decode to null.
			if (size != buffer.length)
				return null;
			// 类型标识位于文件头第117字节
			libType = Utils.getType(buffer[117]);
			return libType;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return libType;
	}
	
	public Utils.LibType getType() {
		return libType;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureSpecWidth = MeasureSpec.getMode(widthMeasureSpec);
		int measureSpecHeight = MeasureSpec.getMode(heightMeasureSpec);
		final int count = getChildCount();
		// After FrameLayout's own pass, each child is measured again with the parent's unchanged
		// specs, so it is offered the full space given to this view.
		for (int i = 0; i < count; i++) 
		{
			final View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	/**
	 * Only the ZhuijiView child is paused; children of the other types are not reached from here.
	 */
	public void pause()
	{
		if(null != zhuijiView)
		{
			zhuijiView.pause();
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// Both INVISIBLE and GONE count as hidden and pause the child.
		if (visibility != View.VISIBLE) 
		{
			pause();
		}
	}
	
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		
		if (screenState == SCREEN_STATE_OFF) 
		{
			pause();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		pause();
	}
}
