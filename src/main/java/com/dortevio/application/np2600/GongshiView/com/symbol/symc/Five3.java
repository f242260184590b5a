/*
 * Draws a partial-derivative operator: "∂" above a line, and "∂" followed by a small operand box
 * below it. It matches the ordinary-derivative symbol in sizing and child setup. The glyph
 * baselines differ slightly, and setSpace uses one fixed pair of values.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Five3 extends SymbolBox 
{

	private Box operandBox;
	private Paint mPaint=null;
	public Five3(Handle h){

		super(h);
		float tw,th;
		// Each scale step adds 11 to the width and 18 to the height.
		tw=11*h.getScale();
		th=18*h.getScale();
		setSize(tw,th);
		setminiSize(tw,th);
		addBox();
		resize();
		mainChild=operandBox;
		mPaint=new Paint();
	}
	public void addBox(){

		operandBox=Box.createSmallBox(handle);
		operandBox.setID("#1#");
		operandBox.setParent(this);	
		children.put(operandBox.getID(), operandBox);
	}
	
	public void paint(Canvas g){
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		
		int scale=handle.getScale();
		if(scale==2){
			// The line is at y+17 at scale 2, y+22 at scale 3 and y+12 otherwise. In each case the
			// box top is 3 px below it (y+20, y+25, y+15).
			g.drawLine(x, y+17, x+operandBox.getWidth()+15,y+17,mPaint);
			g.drawText("∂", x, y+(operandBox.getHeight()-16)/2.0f+21+15, mPaint);
			g.drawText("∂", x+(operandBox.getWidth()+6)/2.0f, y+15,mPaint);
			operandBox.setLocation(x+15,y+20);
			operandBox.paint(g);
		}else if(scale==3){
			g.drawLine(x, y+22, x+operandBox.getWidth()+15,y+22,mPaint);
			g.drawText("∂", x, y+(operandBox.getHeight()-16)/2.0f+21+20, mPaint);
			g.drawText("∂", x+(operandBox.getWidth()+6)/2.0f, y+20,mPaint);
			operandBox.setLocation(x+15,y+25);
			operandBox.paint(g);
		}
		else{
			g.drawLine(x, y+12, x+operandBox.getWidth()+13, y+12, mPaint);
			g.drawText("∂", x, y+(operandBox.getHeight()-16)/2.0f+21+9, mPaint);
			g.drawText("∂", x+(operandBox.getWidth()+6)/2.0f, y+10,mPaint);
			operandBox.setLocation(x+13, y+15);
			operandBox.paint(g);
		}
	}
	
	public void setSpace(){
		// The same spacing applies at every scale: 13 horizontal and 18 vertical.
		operandBox.setHspace(13);
		operandBox.setVspace(18);
	}
	public void allotMathML_to_children(Node node)
	{
		// This is the same hand-off as in the derivative symbol: the children of the first child's
		// last child go to box "#1#" after its template is set.
		NodeList nl = node.getFirstChild().getLastChild().getChildNodes();
		children.get("#1#").setMathMLParseTemplet(new MathMLParseTemplet("#1#", new String[] {}, "mo", null, new String[0])); 	
		children.get("#1#").allotMathML_to_children(nl);
	}
	
}
