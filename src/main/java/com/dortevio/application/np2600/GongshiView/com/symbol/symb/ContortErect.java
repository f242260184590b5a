/*
 * Draws an apostrophe near the right edge of one editable child box, then places the child at y+8,
 * the gap that setSpace reserves. Child "#1#" parses from an mrow.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symb;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 在子框右侧绘制撇号
 * 
 */

public class ContortErect extends SymbolBox {
	private Box childBox;
	private Paint mPaint = null;
	
	public ContortErect(Handle handle) {
		super(handle);
		setSize(5 * handle.getScale(), 14 * handle.getScale());
		// At scale 2, both setSize and setminiSize receive 10 and 28.
		setminiSize(5 * handle.getScale(), 14 * handle.getScale());
		addBox();
		resize();
		mainChild = childBox;
		mPaint = new Paint();
	}

	@Override
	public void addBox() {
		childBox = Box.createStandardBox(handle);
		childBox.setID("#1#");
		childBox.setParent(this);
		children.put(childBox.getID(), childBox);
	}
	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		//撇号的纵向位置随缩放比例调整
		if(handle.getScale()==2){
			// The mark starts 4 px left of the child's right edge and is drawn with a Paint whose
			// settings are never changed.
			canvas.drawText("'",this.x+childBox.getWidth()-4,this.y+15,mPaint);
		}else if(handle.getScale()==3){
			canvas.drawText("'",this.x+childBox.getWidth()-4,this.y+12,mPaint);
		}else{
			canvas.drawText("'",this.x+childBox.getWidth()-4,this.y+15,mPaint);
		}
		
		
		// The mark's x uses the child width as it stood before this paint call.
		childBox.setLocation(this.x, y + 8);
		childBox.paint(canvas);
	}

	@Override
	public void setSpace() {
		childBox.setHspace(0);
		childBox.setVspace(8);
	}	
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		return new MathMLParseTemplet[]{
				new MathMLParseTemplet("#1#",new String[]{"mrow"}),
				new MathMLParseTemplet()
		};
	}
}
