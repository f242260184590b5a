/*
 * Draws an indefinite integral in one row: "∫", a standard integrand box, "d", and a standard
 * variable box, with each box centred vertically. The constructor creates the boxes as children
 * "#1#" and "#2#", makes the integrand the main child, and links the two as east/west neighbours.
 * paint moves an x cursor across the four parts, setSpace reserves room, and getMathMLParseTemplet
 * describes output for both boxes.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

public class Five4 extends SymbolBox 
{

	private Box integrandBox;
	private Box variableBox;//被积函数，积分变量

	private Paint mPaint=null;
	
	
	public Five4(Handle h) 
	{

		super(h);
		float tw,th;
		// The minimum size is 61 by 30, or 25 by 12 at scale 1.
		tw=61;
		th=30;
		if(h.getScale()==1){
			tw=25;
			th=12;
		}
		setSize(tw,th);
		setminiSize(tw,th);
		addBox();
		resize();
		mainChild=integrandBox;
		
		integrandBox.setEast(variableBox);
		variableBox.setWest(integrandBox);
		mPaint=new Paint();
		
	}
	public void addBox() 
	{
		integrandBox=Box.createStandardBox(handle);
		integrandBox.setID("#1#");
		integrandBox.setParent(this);	
		children.put(integrandBox.getID(), integrandBox);
		
		variableBox=Box.createStandardBox(handle);
		variableBox.setID("#2#");
		variableBox.setParent(this);
		children.put(variableBox.getID(), variableBox);
	}
	
	public void paint(Canvas g) 
	{

		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		// The cursor starts at x+2. At scale 2, with an integrand 40 wide, the integrand starts at
		// x+10, "d" at x+50 and the variable at x+63.
		float cx=x+2;
		int scale=handle.getScale();
		if(scale==2){
			g.drawText("∫", cx, y+(getHeight()+10)/2.0f, mPaint);
			cx+=8;
			integrandBox.setLocation(cx, y+(getHeight()-integrandBox.getHeight())/2.0f);
			integrandBox.paint(g);
			// Advancing by the integrand's current width keeps "d" directly after it, whatever the
			// integrand holds.
			cx+=integrandBox.getWidth();
			g.drawText("d", cx, y+(getHeight()+14)/2.0f, mPaint);
			cx+=12+1;
			variableBox.setLocation(cx, y+(getHeight()-variableBox.getHeight())/2.0f);
			variableBox.paint(g);
		}else if(scale==3){
			g.drawText("∫", cx, y+(getHeight()+14)/2.0f, mPaint);
			cx+=8;
			integrandBox.setLocation(cx, y+(getHeight()-integrandBox.getHeight())/2.0f);
			integrandBox.paint(g);
			cx+=integrandBox.getWidth();
			g.drawText("d", cx, y+(getHeight()+14)/2.0f, mPaint);
			cx+=12+1;
			variableBox.setLocation(cx, y+(getHeight()-variableBox.getHeight())/2.0f);
			variableBox.paint(g);
		}else{
			// Scale 1 and other values use smaller baseline offsets and an 8 px step after "d"
			// instead of 13.
			g.drawText("∫", cx, y+(getHeight()+6)/2.0f, mPaint);
			cx+=3+5;
			integrandBox.setLocation(cx, y+(getHeight()-integrandBox.getHeight())/2.0f);
			integrandBox.paint(g);
			cx+=integrandBox.getWidth();
			g.drawText("d", cx, y+(getHeight()+10)/2.0f, mPaint);
			cx+=8;
			variableBox.setLocation(cx, y+(getHeight()-variableBox.getHeight())/2.0f);
			variableBox.paint(g);
		}
	}
	
	public void setSpace() 
	{
		// The taller box gets horizontal space equal to the other box's width plus 20 at scale 2,
		// or plus 15 otherwise. Equal heights give it to variableBox.
		if(handle.getScale()==2) {
			if(integrandBox.getHeight()>variableBox.getHeight())
				integrandBox.setHspace(variableBox.getWidth()+3+17);
			else variableBox.setHspace(integrandBox.getWidth()+3+17);
		}
		else{
			if(integrandBox.getHeight()>variableBox.getHeight())
				integrandBox.setHspace(variableBox.getWidth()+3+12);
			else variableBox.setHspace(integrandBox.getWidth()+3+12);
		}
		
		// Only the integrand's vertical space is set, to zero.
		int vspace = 0;
		integrandBox.setVspace(vspace);
	}
	
	
	public MathMLParseTemplet[] getMathMLParseTemplet()
	{
		// The array has four slots: empty templates at 0 and 2, the integrand at 1 and the
		// variable at 3.
		MathMLParseTemplet[] mathMLParseTemplet=new MathMLParseTemplet[4];
		
		mathMLParseTemplet[0]=new MathMLParseTemplet();//为了标记位，这个什么都不用做 
		
		//被积函数，套一层mrow
		mathMLParseTemplet[1]=new MathMLParseTemplet("#1#",new String[]{"mrow"});
		
		mathMLParseTemplet[2]=new MathMLParseTemplet();//为了标记位，这个什么都不用做 
		
		//积分变量，套一层mrow
		mathMLParseTemplet[3]=new MathMLParseTemplet("#2#",new String[]{"mrow"});
		
		return mathMLParseTemplet;
	}
}
