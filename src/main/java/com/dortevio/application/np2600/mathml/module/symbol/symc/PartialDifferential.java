/*
 * Draws a partial-derivative fraction: a horizontal line with one ∂ above it, one ∂ below it, and
 * a single child box to the right of the lower ∂. The constructor creates the child through addBox
 * and then makes it mainChild. setSpace gives the child its spacing and gives this box its
 * overhangs. Every paint call places the child in each scale branch before painting it.
 * allotMathML_to_children gives the child an "mo" template and then the node list under the
 * incoming node's first child's last child.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//偏微分
public class PartialDifferential extends SymbolBox {

	/**
	 * Only child, keyed "#001#"; it stays null until addBox runs from the constructor.
	 */
	private BoxBasic body = null;

	private CommonPaint mPaint = null;
	
	public PartialDifferential(HandleMathML _handleMathML)
	{
		super(_handleMathML);
		
		// The 11 by 18 base is multiplied by the scale, so scale 2 gives 22 by 36; the minimum
		// size gets the same values.
		setSize(11f * _handleMathML.getScale(), 18 * _handleMathML.getScale());
		setminiSize(11f * _handleMathML.getScale(), 18 * _handleMathML.getScale());
		
		// addBox has to run before mainChild is assigned, because body is still null until then.
		addBox();
		resize();
		
		mainChild = body;
		mPaint =new CommonPaint();
	}
	
	

	@Override
	public void addBox() {
		
		body = BoxBasic.createSmallBox(handle);
		body.setID("#001#");
		body.setParent(this);
		children.put(body.getID(), body);
	}

	@Override
	public void paint(Canvas g) {
		
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		// Offsets are hand-tuned per scale: scale 2 and scale 3 have their own branches, and any
		// other scale uses the last branch.
		if(  handle.getScale() == 2){
		//画横线
		g.drawLine(x, y+17f, x+body.getWidth()+15f, y+17f, mPaint);
		
		//画横线下方的∂
		g.drawText("\u2202", x, y+(body.getHeight()-12f)/2+38f, mPaint);
		//画横线上方的∂
		g.drawText("\u2202", x+(body.getWidth()+6f)/2, y+11f, mPaint);
		
		// A child taller than 17 sits at a fixed y+20. A shorter one moves down by half its
		// shortfall from 20, so height 10 gives y+20+5 = y+25.
		if( body.getHeight() > 17f ){
			body.setLocation(x+15f,  y+20f);
		}else{
			body.setLocation(x+15f, y+20f+(20f-body.getHeight())/2);
		}
		
		
		//画body
		body.paint(g);
		}else if(  handle.getScale() == 3){
			//画横线
			g.drawLine(x, y+22f, x+body.getWidth()+15f, y+22f, mPaint);
			
			//画横线下方的∂
			g.drawText("\u2202", x, y+(body.getHeight()-16f)/2+41f, mPaint);
			//画横线上方的∂
			g.drawText("\u2202", x+(body.getWidth()+6f)/2, y+20f, mPaint);
			
			//画body
			body.setLocation(x+15f,  y+25f);
			body.paint(g);
			}else{
				//画横线
				g.drawLine(x, y+12f, x+body.getWidth()+13f, y+12f, mPaint);
				
				//画横线下方的∂
				g.drawText("\u2202", x, y+(body.getHeight()-16f)/2+30f, mPaint);
				//画横线上方的∂
				g.drawText("\u2202", x+(body.getWidth()+6f)/2, y+10f, mPaint);
				
				//画body
				body.setLocation(x+13f,  y+15f);
				body.paint(g);
			}
	}

	@Override
	public void setSpace() {
		
		body.setHspace(13);
		body.setVspace(18);
		// The overhang above is 5 times the scale plus 7, which is 17 at scale 2; the overhang
		// below is the larger of that value and the child's height.
		setOverh(5*handle.getScale()+7);
		
		setUnderh((5*handle.getScale()+7) > body.getHeight() ? (5*handle.getScale()+7):body.getHeight());
	}//end setSpace()

	@Override
	public void allotMathML_to_children(Node mathml) {
		
		// The code needs two levels under the node, a first child with a last child; if either is
		// missing, a null is dereferenced and a NullPointerException is thrown.
		NodeList tempFirstChildList = mathml.getFirstChild().getLastChild().getChildNodes();
		
		children.get("#001#").setMathMLParseTemplet(new MathMLParseTemplet("#001#", new String[0], "mo", null, new String[0]));
		children.get("#001#").allotMathML_to_children(tempFirstChildList);
	}

}//end PartialDifferential()
