package com.dortevio.application.np2600.mathml.module;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;

/**
 * An 8 by 8 non-editable box cycling through empty, point and fork; its MathML is a value tag
 * naming the state.
 */
public class ElectronBox extends BoxBasic {
	public static final int STATUS_EMPTY = 0;
	public static final int STATUS_POINT = 1;
	public static final int STATUS_FORK = 2;

	private int status = STATUS_EMPTY;
	private CommonPaint mPaint;


	public ElectronBox(HandleMathML handle) {
		super(handle);
		setEditable(false);
		setSize(8,8);
		setminiSize(8,8);
		// Matches the initial STATUS_EMPTY so getMathML is valid before the first paint.
		setMathTag("<value>0</value>");
		mPaint = new CommonPaint();
	}
	
	public boolean isElectronBox(){
		return true;
	}

	@Override
	public void paint(Canvas painter) {
		super.paint(painter);
		int centx = 2;
		int centy = 2;
		// Centres a 2-pixel square; with width 8 this gives px = x + 3 and a dot of radius 1
		// centred at x + 4.
		int px = (int)(x + (width-centx)/2);
		int py = (int)(y + (height-centy)/2);
		// The paint is reused, so stroke is reset every time before the point case switches to
		// fill.
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		switch (status) {
		case STATUS_POINT:
			mPaint.setStyle(CommonPaint.CommonStyle.FILL);
			painter.drawCircle(px + centx/2, py + centy/2, centx/2, mPaint);
			// The tag is refreshed here and again in getMathML from the current status.
			setMathTag("<value>1</value>");
			break;
		case STATUS_FORK:			
			painter.drawLine(x , y, x + width , y + height, mPaint);
			painter.drawLine(x , y+height, x + width , y, mPaint);
			setMathTag("<value>2</value>");
			break;
		case STATUS_EMPTY:
		default:
			setMathTag("<value>0</value>");
			break;
		}		
	}
	
	/**
	 * Function	: click.
	 * @return void
	 * @throws
	 */
	public void click() {
		// Cycles 0, 1, 2, then back to 0.
		status++;
		if (status > STATUS_FORK) {
			status = STATUS_EMPTY;
		}
	}

	/**
	 * Function	: setStatus.
	 * @param status
	 * @return void
	 * @throws
	 */
	public void setStatus(int status) {
		if(status == STATUS_EMPTY || status == STATUS_POINT || status == STATUS_FORK){
			this.status = status;
		}else{
			// Any value outside the three states is stored as empty instead.
			this.status = STATUS_EMPTY;
		}
	}
	
	/**
	 * Function	: setStatus.
	 * @param value
	 * @return void
	 * @throws
	 */
	public void setStatus(String value){
		// A null or non-numeric value throws NumberFormatException; a numeric value out of range
		// becomes empty.
		setStatus(Integer.parseInt(value));
	}
	
	/** 
	 * Function	: getStatus.
	 * @return int
	 * @throws
	 */
	public int getStatus() {	
		return status;
	}
	
	/** 
	 * Function	: getMathML.
	 * @return String
	 * @throws
	 */
	@Override
	public String getMathML(){
		setMathTag("<value>" + status + "</value>");
		return mathTag;
	}
	
}
