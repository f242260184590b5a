package com.dortevio.application.np2600.inputtext;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hanwang.FreeStylus;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * Collects pen strokes into samplePoint and draws them as a smoothed path. Once no new stroke
 * begins within time ms of pen-up, it recognizes the input and hands the text to the callback.
 */
public class HandWrite extends View {
	
	Handler handler = new Handler();
	private Paint mPaint = null;
	
	private int[] aiColors = {Color.BLACK, 0xff848284, 0xff008200, 0xff000084, 0xff0000ff, 0xff840084, 0xff004142, 0xff0082ff, 
		0xff4200ff, 0xff844100, 0xffff8242, 0xffc6c3c6, 0xffFF0000, 0xffFFFF00, 0xff00FF00, 0xffFF00FF, 
		0xff00FF84, 0xff84ffff, 0xff8482ff, 0xffff8242};
	
	private int[] aiTimes = {300, 500, 700, 1000};
	
	private int[] penWidth={1,2,3,4};
	
	/**
	 * Fires after the pen-up pause. Recognition and clearing both happen in reset.
	 */
	Runnable runnable = new Runnable() {   
	    @Override   
	    public void run() {   
	       reset();
	    }   
	};    
	
	
	/**
	 * Holds interleaved x, y values. Coordinates are truncated to short.
	 */
	private short[] samplePoint = new short[HWTest.MAX_POINT_NUM * 2];
	private int SampleCount = 0;	
	private int mResNum = 10;
	private int time=1000;
	private int mFlag=HWTest.ALC_LCALPHA;
	private int mMode=HWTest.HWRC_CHS_SINGLE;
	private float x1,x2,x3,y1,y2,y3;
	private float px1,px2,py1,py2;
	private Path mPath=null;
	private boolean isReseting=false;


	public HandWrite(Context context) {
		super(context);
		init();
	}
	
	public HandWrite(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HandWrite(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	private void init()
	{
		
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		// Placeholder width. readData replaces it when the stored width index is below 4.
		mPaint.setStrokeWidth(500);
		mPath=new Path();
		y3=0;
		x3=0;
		y2=0;
		x2=0;
		y1=0;
		x1=0;	
		px1=0;
		py1=0;	
	}

private void readData(){
		
		 Uri CONTENT_URI = Uri.parse("content://com.android.settings.dataprovider.DataProvider/SYS_TABLE");
		 String[] PROJECTION = new String[]{
		     "sys_tbsj",
		     "sys_xtkd",                     //配套笔书写轨迹笔迹宽度设置（0：细，1：中，2：粗，3:特粗）
		     "sys_xtys",                     //系统配套笔书写轨迹笔迹颜色
		     "sys_pmtj",
		     "sys_zmbj",
		     "sys_pmdj",
		     "sys_zdgj",
		     "sys_fylx",
		     "sys_fysd",
		     "sys_jftx",
		 };
		 
		 ContentResolver contentResolver = getContext().getContentResolver();
		 Cursor cur = contentResolver.query(CONTENT_URI, PROJECTION, null, null, null);
		 if(cur==null)
			 return ;
		 cur.moveToFirst();
		 // Index 0-3 maps to 2, 4, 6 or 8 px, which is penWidth doubled. Larger values keep the
		 // current width.
		 if(cur.getInt(1)<4)
			 mPaint.setStrokeWidth(penWidth[cur.getInt(1)]*2);
		 // a stored color of 0 means a random color
		 if(cur.getInt(2)==0)
			 mPaint.setColor(aiColors[getRandomint()]);
		 else 
			 mPaint.setColor(cur.getInt(2));
		 cur.close();
	 }
	 
	 private int getRandomint()
	 {
		 Random r =new Random();
		 // Range 0-19 matches the 20 entries of aiColors.
		 return r.nextInt(20);
		 
	 }
		

	/**
	 * dataPath is not used; the call only reloads the pen settings.
	 */
	public void setDataPath(String dataPath) {
		readData();
	}

	@Override
	public void onDraw(Canvas canvas){
		if(!mPath.isEmpty())
			canvas.drawPath(mPath, mPaint);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {    
        x3=event.getX();
        y3=event.getY();
        int xmin, xmax, ymin, ymax;
        switch (event.getAction()) {   
        case MotionEvent.ACTION_DOWN:
        	handler.removeCallbacks(runnable);
        	addSamplePoint(x3, y3);
        	// Two points are recorded so that a plain tap still yields a stroke and a visible dot.
        	addSamplePoint(x3+1, y3+1);
        	mPath.moveTo(x3, y3);
        	mPath.lineTo(x3+1, y3);
        	x1=x2=x3;
        	y1=y2=y3;
        	px1=x3;
        	py1=y3;
        	invalidate((int) x3-5, (int)y3-5, (int) x3+5, (int)y3+5);
            break;
        case MotionEvent.ACTION_MOVE:
        	handler.removeCallbacks(runnable);
        	addSamplePoint(event.getX(), event.getY());    
        	// SampleCount counts shorts, so 4 means two points.
        	if (SampleCount < 4 || SampleCount > HWTest.MAX_POINT_NUM * 2) { 
                
            }else{
            	// Each segment ends at the midpoint of the last two points, with the previous
            	// point as control. For example, x2=10 and x3=20 give px2=15.
            	px2=(x2+x3)/2;
        		py2=(y2+y3)/2;
				mPath.cubicTo(px1, py1, x2, y2, px2, py2);
            	// Repaints only the bounding box of the last three points plus a 5 px margin.
            	xmin = (int) (x1 < x2 ? x1 : x2);
            	xmin = (int) (xmin < x3 ? xmin : x3);
            	ymin = (int) (y1 < y2 ? y1 : y2);
            	ymin = (int) (ymin < y3 ? ymin : y3);
            	xmax = (int) (x1 > x2 ? x1 : x2);
            	xmax = (int) (xmax > x3 ? xmax : x3);
            	ymax = (int) (y1 > y2 ? y1 : y2);
            	ymax = (int) (ymax > y3 ? ymax : y3);
            	px1=px2;
            	py1=py2;
            	x1=x2;
            	y1=y2;
            	x2=x3;
            	y2=y3;
            	invalidate(xmin-5, ymin-5, xmax+5, ymax+5);
            } 
            break;
        case MotionEvent.ACTION_UP:
        	// end of stroke
        	samplePoint[SampleCount++] = (short) HWTest.STROKEENDMARK;
        	samplePoint[SampleCount++] = 0;
        	mPath.lineTo(x3, y3);
        	// Repaints the span from the last midpoint to the pen-up point.
        	xmin = (int) (x3 > px2 ? px2 : x3);
        	xmax = (int) (x3 > px2 ? x3 : px2);
        	ymin = (int) (y3 > py2 ? py2 : y3);
        	ymax = (int) (y3 > py2 ? y3 : py2);
        	invalidate(xmin-5, ymin-5, xmax+5, ymax+5);
        	handler.removeCallbacks(runnable);
        	// Restarts the pause timer. A new ACTION_DOWN cancels it, so multi-stroke input is
        	// recognized only once.
        	handler.postDelayed(runnable, time);
        	break;
        default:
        	break;
        } 
        return true; 
    } 
	
	public void setFlag(int flag){
		mFlag=flag;
	}
	
	public void setMode(int mode){
		mMode=mode;
	}
	
	public void setResNum(int num){
		// Capped at MAXCANDNUM; there is no lower bound.
		mResNum=(num>HWTest.MAXCANDNUM?HWTest.MAXCANDNUM:num);
	}
	
	private void addSamplePoint(float x, float y) {
        // Points on or outside the view edge are dropped.
        if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
            // skip wrong coordinate point
            return;
        }

        // Four shorts are kept spare, for this end-of-stroke pair and for the (-1, -1) terminator
        // added in getResult. When the buffer is full, the input is recognized at once.
        if (SampleCount >= HWTest.MAX_POINT_NUM * 2 - 4) {
            // too much stroke , must set -1 for end;
            SampleCount = HWTest.MAX_POINT_NUM * 2 - 4;
            samplePoint[SampleCount++] = (short) HWTest.STROKEENDMARK;
            samplePoint[SampleCount++] = 0;
            handler.removeCallbacks(runnable);
            reset();
        } else {
        	handler.removeCallbacks(runnable);
            samplePoint[SampleCount++] = (short) x;
            samplePoint[SampleCount++] = (short) y;
        }
    }
	
	private void reset()
	{
		Log.i("HandWrite"," reset ------");
		// Guards against re-entry. The view stays disabled for 300 ms after clearing.
		if(isReseting) return;
		isReseting=true;
		setEnabled(false);
		if(FreeStylus.GetRecogMode()>=HWTest.HWRC_CHS_SENTENCE)
			getDetailResult();
		else
			getResult();
		Log.i("HandWrite"," reset getResult ------");
		for (int i = 0; i < samplePoint.length; i++) {
            samplePoint[i] = 0;
        }
        SampleCount = 0;
        mPath.reset();
        Log.i("HandWrite"," reset mPath.reset() ------");
        invalidate();
        handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				setEnabled(true);
				isReseting=false;
			}}, 300);
	}
	
	private void getResult()
	{
		// Reads SampleCount - 2, so at least two shorts must be present.
		Log.i("HandWrite"," getResult " + "Recognize" + " SampleCount is " + SampleCount
                + " samplePoint[SampleCount - 2] is " + samplePoint[SampleCount - 2]
                        + " samplePoint[SampleCount - 1] is " + samplePoint[SampleCount - 1]);
		// The (-1, -1) pair terminates the whole input for Recognize.
		samplePoint[SampleCount++] = -1;
		samplePoint[SampleCount++] = -1;
		long [] ram = new long[HWTest.SENTENCE_REC_RAM_SIZE];
		// The size is passed as length * 4 = 614400.
		FreeStylus.SetWorkSpace(ram, ram.length*4);
        int flag=mFlag;
        // Latin word mode always uses range 43 instead of mFlag.
        if(mMode==HWTest.HWRC_LATIN_WORD) flag=43;
        FreeStylus.SetRecogMode(mMode);
        FreeStylus.SetRecogRange(flag);
        Log.i("HandWrite"," getResult " + "Recognize111" +"------ "
        		+ samplePoint[samplePoint.length-4] +" ,"
        		+samplePoint[samplePoint.length-3]
                        	+samplePoint[samplePoint.length-2] +" ,"
                                +samplePoint[samplePoint.length-1]);
        FreeStylus.Recognize(samplePoint);
        Log.i("HandWrite"," getResult " + "Recognize" +"------");
		String str;
		byte[] bt=new byte[1024];
		int resCount = FreeStylus.GetResult(mResNum, bt);
		if(resCount>0){
				try {
					// The buffer is decoded as UTF-16; the candidates stay separated by their NUL
					// characters, and the unused zero bytes after the last one are dropped.
					str = new String(bt, "unicode").replaceAll("\u0000+$", "");
					if(mHwCallback!=null)
					{
						mHwCallback.getResultStr(str);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();					
				}
		}		
	}
	
	private void getDetailResult()
	{
		getResult();
	}
	
	private HWCallback mHwCallback;

	public void setCallback(HWCallback hwCallback) {
		mHwCallback = hwCallback;
	}

	public interface HWCallback {
		void getResultStr(String str);
	}
}
