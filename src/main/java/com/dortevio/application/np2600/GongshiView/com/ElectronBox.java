/*
 * A small fixed-size, non-editable box that cycles through three marks: empty, a filled dot, or a
 * cross. click steps the status, setStatus sets it directly, and paint draws the mark for the
 * current status. getMathML reports the status as <value>n</value>.
 */
package com.dortevio.application.np2600.GongshiView.com;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ElectronBox extends Box {
	public static final int STATUS_EMPTY=0,STATUS_POINT=1,STATUS_FORK=2;

	private Paint mPaint;
	private int status=STATUS_EMPTY;

	public ElectronBox(Handle handle) {
		super(handle);

		int width = 8, height = 8;
		setEditable(false);
		setSize(width, height);
		setminiSize(width, height);
		setMathTag("<value>0</value>");
		mPaint=new Paint();
	}

	public boolean isElectronBox(){
		return true;
	}

	@Override
	public void paint(Canvas painter) {
		super.paint(painter);

		int dw = 2, dh = 2;
		// Centers a dw×dh square inside the box. For example, with x=0, width=8 and dw=2, dx = 0 +
		// 6/2 = 3, so the dot is drawn at 4 with radius 1.
		int dx = (int) (x + (width - dw) / 2.0F),dy = (int) (y + (height - dh) / 2.0F);
		mPaint.setStyle(Paint.Style.STROKE);
		switch (status) {
		case STATUS_POINT:
			mPaint.setStyle(Paint.Style.FILL);
			painter.drawCircle(dx + dw / 2, dy + dh / 2, dw / 2, mPaint);
			// The tag is rewritten here in paint; getMathML builds its value from the current
			// status.
			setMathTag("<value>1</value>");
			break;
		case STATUS_FORK:
			painter.drawLine(x, y, x + width, y + height, mPaint);
			painter.drawLine(x, y + height, x + width, y, mPaint);
			setMathTag("<value>2</value>");
			break;
		default:
			setMathTag("<value>0</value>");
			break;
		}
	}

	public void click() {
		// Cycles 0 → 1 → 2 → 0 on repeated clicks.
		status++;
		if(status>STATUS_FORK){
			status=STATUS_EMPTY;
		}
	}

	public void setStatus(int status){
		if(status==STATUS_EMPTY||status==STATUS_POINT
				||status==STATUS_FORK){
			this.status=status;
		}else{
			// Any other value, such as 5 or -1, resets to empty instead of being stored.
			this.status=STATUS_EMPTY;
		}
	}

	public void setStatus(String status){
		// Integer.parseInt throws NumberFormatException for non-numeric text, and nothing here
		// catches it.
		setStatus(Integer.parseInt(status));
	}
	
	public int getStatus(){
		return status;
	}
	
	
	@Override
	public String getMathML() {
		// Built from status alone, so it does not depend on paint having run.
		return "<value>" + status + "</value>";
	}
}
