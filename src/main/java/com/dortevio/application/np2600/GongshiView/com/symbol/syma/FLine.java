package com.dortevio.application.np2600.GongshiView.com.symbol.syma;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 分式（分母上下排列）
 * 
 */

public class FLine extends SymbolBox {
	private Box topBox;// 分子框
	private Box bottomBox;// 分母框
	private Paint mPaint = null;
	/**
	 * Only paint assigns this, so it stays null until the first paint.
	 */
	private RectF mRF = null;

	public FLine(Handle handle) {
		super(handle);
		int scale = handle.getScale();
		this.setSize(5 * scale, 16 * scale);
		this.setminiSize(5 * scale, 16 * scale);
		// addBox must run first, because the links below dereference topBox and bottomBox.
		addBox();
		resize();
		mainChild = topBox;
		topBox.setSouth(bottomBox);
		bottomBox.setNorth(topBox);
		mPaint = new Paint();
	}

	@Override
	public void addBox() {
		topBox = Box.createStandardBox(handle);
		topBox.setID("#1#");
		topBox.setParent(this);
		children.put(topBox.getID(), topBox);

		bottomBox = Box.createStandardBox(handle);
		bottomBox.setID("#2#");
		bottomBox.setParent(this);
		children.put(bottomBox.getID(), bottomBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		// With a width of 40 and a top box 20 wide, the top box starts at x+10.
		topBox.setLocation(x + (getWidth() - topBox.getWidth()) / 2, y);
		topBox.paint(g);
		g.drawLine(x, y + topBox.getHeight() + 2, x + getWidth(), (y + 2
						+ topBox.getHeight()),mPaint);
		mRF = new RectF(x, y + topBox.getHeight() + 2, x + getWidth(), (y + 2
				+ topBox.getHeight()));
		bottomBox.setLocation(x + (getWidth() - bottomBox.getWidth()) / 2, y
				+ topBox.getHeight() + 4);
		bottomBox.paint(g);
	}

	@Override
	public void setSpace() {
		// Before the first paint, mRF is null and the top box's horizontal space is left
		// unchanged.
		if(mRF!=null){
			topBox.setHspace(mRF.height());
		}
		
		topBox.setVspace(bottomBox.getHeight() + 4);
		bottomBox.setVspace(topBox.getHeight() + 4);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet mmlParseTemplet1 = new MathMLParseTemplet("#1#",
				new String[] { "mrow" });
		MathMLParseTemplet mmlParseTemplet2 = new MathMLParseTemplet("#2#",
				new String[] { "mrow" });
		return new MathMLParseTemplet[] { mmlParseTemplet1, mmlParseTemplet2 };
	}

}
