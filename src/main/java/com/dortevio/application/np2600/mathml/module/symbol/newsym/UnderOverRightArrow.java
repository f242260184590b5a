/*
 * Lays out a right-pointing arrow with one editable slot above it and one below. The constructor
 * sizes the symbol and has addBox create and register both slots before resize runs, so the
 * children exist when sizing happens. It then makes the upper slot the main child and links the
 * two slots as north and south neighbours. paint places each slot and draws the arrow between
 * them, and setSpace gives the layout the gaps and heights above and below the arrow line.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class UnderOverRightArrow extends SymbolBox{
	private BoxBasic upperBox,lowerBox;
	private CommonPaint mPaint=null;
	public UnderOverRightArrow(HandleMathML h) {
		super(h);
		int p=h.getScale();
		float wx=5*p,hy=15*p;
		setSize(wx, hy);
		setminiSize(wx, hy);
		
		addBox();
		resize();
		
		mainChild=upperBox;
		upperBox.setSouth(lowerBox);
		lowerBox.setNorth(upperBox);
		
		mPaint=new CommonPaint();
	}
	@Override
	public void addBox(){
		int scale=handle.getScale();
		
		upperBox=BoxBasic.createSmallBox(handle);
		upperBox.setHeight(4*scale);
		upperBox.setMiniHeight(4*scale);
		upperBox.setID("#001#");
		upperBox.setParent(this);
		// Each slot is stored in the child map under the ID that getMathMLParseTemplet refers to.
		this.children.put(upperBox.getID(), upperBox);
		
		lowerBox=BoxBasic.createSmallBox(handle);
		lowerBox.setHeight(4*scale);
		lowerBox.setMiniHeight(4*scale);
		lowerBox.setID("#002#");
		lowerBox.setParent(this);
		this.children.put(lowerBox.getID(), lowerBox);
	}
	@Override
	public void paint(Canvas g) {
		super.paint(g);
		
		float roundR;
		upperBox.setLocation(x+(getWidth()-upperBox.getWidth())/2, y);
		upperBox.paint(g);
		
		// The arrow-head radius grows with scale: scale 2 gives 2*2+2 = 6 pixels.
		roundR=handle.getScale()*2+2;
		float wx=getWidth(),sstx,ssty;
		// The line is drawn at ssty+4, which is 3 pixels below the upper slot's bottom edge.
		sstx=x;ssty=y+upperBox.getHeight()-1;
		g.drawLine(sstx, ssty+4, sstx+wx, ssty+4, mPaint);
		
		// arrow head: two quarter arcs meeting at the right end of the line
		CommonRectF oval=new CommonRectF();
		// The upper oval is centred one radius above the line's right end, and its 90-to-180
		// degree sweep runs from that end up and to the left; the lower oval's 180-to-270 sweep
		// mirrors it below, so both strokes meet at the tip.
		oval.left = sstx+wx-roundR;
		oval.top = ssty+4-2*roundR;
		oval.right = sstx+wx+roundR;
		oval.bottom = ssty+4;
		// Style and anti-aliasing are set on the shared paint before each arc is drawn.
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		mPaint.setAntiAlias(true);
		g.drawArc(oval, 90, 90, false, mPaint);
		
		oval.left = sstx+wx-roundR;
		oval.top = ssty+4;
		oval.right = sstx+wx+roundR;
		oval.bottom = ssty+4+2*roundR;
		mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		mPaint.setAntiAlias(true);
		g.drawArc(oval, 180, 90, false, mPaint);
		
		// The lower slot starts one radius below the line, which is as far down as the lower arc
		// reaches.
		lowerBox.setLocation(x+(getWidth()-lowerBox.getWidth())/2, ssty+4+roundR);
		lowerBox.paint(g);
	}
	@Override
	public void setSpace(){
		upperBox.setHspace(0);
		// With scale 2 and both slots 8 high, each slot's vertical space is 8+8-4 = 12, overh is
		// 8+4 = 12 and underh is 8+8-8 = 8.
		upperBox.setVspace(4*handle.getScale()+lowerBox.getHeight()-4);
		lowerBox.setVspace(4*handle.getScale()+upperBox.getHeight()-4);
		
		setOverh(upperBox.getHeight()+4);
		setUnderh(lowerBox.getHeight()+4*handle.getScale()-8);
	}
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet(){
		// The first entry is a default templet; the other two pair the lower (#002#) and upper
		// (#001#) slots with an mrow each, lower slot first.
		MathMLParseTemplet templet[] = new MathMLParseTemplet[3];
		templet[0]=new MathMLParseTemplet();
		
		templet[1]=new MathMLParseTemplet("#002#", new String[] { "mrow" });
		templet[2]=new MathMLParseTemplet("#001#", new String[] { "mrow" });
		
		return templet;
		
	}
}
