/*
 * Draws a circular download-progress ring over a background bitmap, with the percentage text in
 * the middle and a fixed caption above it. The constructor picks the ring radius, vertical offset
 * and text sizes from the screen size and a system property, then init builds paints from those
 * sizes. setProgress may be called from any thread; it and onDraw share one lock so the angle and
 * text are read together.
 */
package com.elravo.noahmvp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.elravo.noahmvp.R;

public class DownCircleView extends View {

	int radius = 180;
	int offY = -310;
	int TS_BIG=68;int TS_SML=32;
	
	private float scheduleLeft,fileNameLeft;
	
	private float angle;

	Paint pGreen, pGray,pBlue,pBlue2;
	private String fileName = "文件下载进度:";

	private String downSchedule;
	
	private Object lock;// 同步锁
	
	int width, height,cW,cH;
	
	Bitmap circleBack;

	public DownCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The model string only chooses between offsets in the two larger screen branches.
		String NoahModel = SystemProperties.get("ro.product.noahmodel", "U51");
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Log.v("LEM", "DownCircleView dm.widthPixels="+dm.widthPixels);
		Log.v("LEM", "DownCircleView dm.heightPixels="+dm.heightPixels);
		Log.v("LEM", "DownCircleView dm.density="+dm.density);
		//1536*1952
		if(dm.widthPixels == 1280 && dm.heightPixels == 752){
			radius = 93;
			offY = -35;
			TS_BIG=34;
			TS_SML=16;
		}else if(
		  (dm.widthPixels >= 1536 && dm.heightPixels >= 1952)
		|| (dm.widthPixels >= 1952 && dm.heightPixels >= 1536)){
			if(NoahModel.toLowerCase().equals("umix1")){
				radius = 180;
				offY = -310;
				TS_BIG=68;
				TS_SML=32;
			}else{
				radius = 180;
				offY = -270;
				TS_BIG=68;
				TS_SML=32;
			}
		}else if(dm.widthPixels >= 2048 
				&& dm.heightPixels >= 1440
			){
			if(NoahModel.toLowerCase().equals("umix1")){
				radius = 180;
				offY = -65;
				TS_BIG=68;
				TS_SML=32;
			}else{
				radius = 180;
				offY = -35;
				TS_BIG=68;
				TS_SML=32;
			}
		}
		    
		// Must run after sizing, because the text paints take TS_BIG and TS_SML when they are
		// built.
		init();
	}

	public static int dp2px(Context ctx, float dpValue) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 11dp at density 1.5 gives
		// 16.5 + 0.5, which becomes 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public void setProgress(int scheduleCur) {
		synchronized (lock) {
			downSchedule = scheduleCur + "%";
			scheduleLeft = pBlue.measureText(downSchedule);
			// Integer arithmetic: 50 gives 361*50/100 = 180 degrees, and 100 gives 361, which
			// drawArc renders as a closed ring.
			angle = (360+1)*scheduleCur/100;
			invalidate();
		}
	}

	/**
	 * Only the two ring paints get stroke style; the blue paints stay in fill style for text.
	 */
	private final void setPaint(Paint p) {
		p.setAntiAlias(true);
		p.setStrokeWidth(7);
		p.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 初始化
	 */
	private void init() {
		lock = new Object();

		pGreen = new Paint();
		pGray = new Paint();
		pBlue = new Paint();
		pBlue2 = new Paint();

		setPaint(pGreen);
		setPaint(pGray);

		pGreen.setColor(0xff14c943);
		pGray.setColor(0xffDDDDDD);
		pBlue.setColor(0xff05ace4);
		pBlue.setAntiAlias(true);
		pBlue.setTextSize(TS_BIG);
		pBlue.setStrokeWidth(4);
		pBlue2.setColor(0xff05ace4);
		pBlue2.setAntiAlias(true);
		pBlue2.setTextSize(TS_SML);
		pBlue2.setStrokeWidth(2.4f);

		fileNameLeft = pBlue2.measureText(fileName);
		
		// cW and cH are cached so onDraw can centre the bitmap without querying it on every frame.
		circleBack = BitmapFactory.decodeResource(getResources(),R.drawable.circle_back);
		cW = circleBack.getWidth();
		cH = circleBack.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Keeps the raw spec sizes, not the final measured size, as the drawing area.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int left = (width - cW)/2;
		// Ring centre sits offY pixels from the vertical middle, negative values moving it up.
		int top = height/2+offY;
		canvas.drawColor(Color.TRANSPARENT);
		// The bitmap is centred horizontally but pinned to the top edge, independent of offY.
		canvas.drawBitmap(circleBack, left, 0, null);
		canvas.drawCircle(width / 2, top, radius, pGray);
		

		synchronized (lock) {
			RectF oval1 = new RectF(width / 2 - radius, top - radius, width / 2 + radius, height / 2 + offY + radius);
			// Starts at -90 (twelve o'clock) and sweeps clockwise by angle without joining to the
			// centre.
			canvas.drawArc(oval1, -90, angle, false, pGreen);
			if(downSchedule!=null){
				// Baseline at top + TS_BIG/2 roughly centres the digits vertically in the ring.
				canvas.drawText(downSchedule, (width-scheduleLeft)/2, TS_BIG/2+top, pBlue);
			}
		}
		if(fileName!=null){
			// Places the caption inside the ring, about half a radius above the centre.
			canvas.drawText(fileName, (width-fileNameLeft)/2, top - radius /2+ TS_SML/2+10, pBlue2);
		}
	}
}
