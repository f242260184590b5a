/*
 * Lays out a bracketed pair of editable boxes, with ids #001# and #002#, joined by a separator
 * glyph. Each paint pass measures the second box's visible text. It then picks a square or round
 * left bracket from the open attribute, resizes this box to the sum of all widths, and paints left
 * to right: bracket, first box, separator and second box when there is text, then a round right
 * bracket. Both boxes are parsed as mrow.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class LeftSquareOrBracket extends SymbolBox {
	
	private BoxBasic firstChild ;
    private BoxBasic secondChild ;
    private CommonPaint mPaint = null;

	public LeftSquareOrBracket( HandleMathML phandle ) {
		
		super( phandle ) ;
		
		// The size scales linearly. For example, scale 2 gives 10 wide by 32 tall.
		int n = phandle.getScale() ;
		float fsw = 5 * n;
		float fsh =  16 * n;
		setSize( fsw, fsh ) ;
		setminiSize( fsw, fsh ) ;
		addBox() ;
		resize() ;
		// The children exist only after addBox, so the east/west links and mainChild must be set
		// after it.
		mainChild = firstChild ;
		firstChild.setEast( secondChild ) ;
		secondChild.setWest( firstChild ) ;
		mPaint = new CommonPaint() ;
	}

	@Override
	public void addBox() {
		
		// The ids set here must match the ids in getMathMLParseTemplet.
		firstChild = BoxBasic.createStandardBox( handle ) ;
		
		firstChild.setID( "#001#" ) ;
		
		firstChild.setParent( this ) ;
		
		children.put( firstChild.getID(), firstChild ) ;
		
		secondChild = BoxBasic.createStandardBox( handle ) ;
		
		secondChild.setID( "#002#" ) ;
		
		secondChild.setParent( this ) ;
		
		children.put( secondChild.getID(), secondChild ) ;
	}
	
	@Override
	public void paint( Canvas g ) {
		super.paint( g );
		String douhao = new String("\uff0c");
		firstChild.setLocation( x, y ) ;
		float dTotal = 0;
		// The offset returned by getDeltaInTwoBox shifts both children and this box by the same
		// vertical amount.
		dTotal = getDeltaInTwoBox(this.getParent(),firstChild) ;
		firstChild.setLocation( x, y + dTotal ) ;
		secondChild.setLocation( x, y +  dTotal ) ;
		setLocation( x, y + dTotal ) ;
		// Half the text size is used to raise the separator's baseline above the first box's
		// bottom edge.
		float size = mPaint.getTextSize() / 2 ;
		int n = 0;
		// Strip every "@...@" span before measuring the second child's text
		StringBuffer strBuf = new StringBuffer(secondChild.getText());
		// Deleting a span does not advance n, so the next search resumes at the same index. For
		// example, "a@x@b" becomes "ab", and a lone "@" with no partner stays in the text.
		while(true) {
			n = strBuf.indexOf("@", n);
			if(n == -1) break;
			else {
				int m = strBuf.indexOf("@", n+1);
				if(m == -1) break;
				else {
					strBuf.delete(n, m+1);
				}
			}
		}
		float dw = mPaint.measureText(strBuf.toString()) ;
		// The gap after the separator equals the measured text width, so the second box starts
		// 2×dw after the first box.
		float dhSpace = dw ;
		// Empty visible text collapses the second box to zero size, so it adds no width below.
		if(dw == 0){
			secondChild.setSize( 0, 0 );
			secondChild.setminiSize( 0, 0 );
		}
		if( !getTextAttr().setTextColor( mPaint ) ) {
			mPaint.setColor( Color.BLACK ) ;
		}
		// If the attribute node has no attributes, the parent node's attributes are searched
		// instead.
		Node att = getTextAttr().getNode();
		NamedNodeMap aaat = att.getAttributes();
		int i = aaat.getLength();
		String cw = "" , open = "";
		if(i==0) {
			att = att.getParentNode();
			aaat = att.getAttributes();
			i = aaat.getLength();
		}
		// The loop stops at the open attribute, so "[" is chosen when open="[".
		// Otherwise "(" is used.
		for(int j=0;j<i;j++) {
			cw = aaat.item(j).getNodeName();
			open = aaat.item(j).getNodeValue();
			if(cw.equals("open")) break;
		}
		Bracket lBracket = null;
		if(cw.equals("open")&&open.equals("[")) lBracket = new LeftMiddleBracket(handle);
		else lBracket = new LeftSmallBracket( handle ) ;
		// Throwaway bracket instances are created only to read their constructor widths.
		float dw2 = lBracket.getWidth(); 
		Bracket rsBracket = new RightSmallBracket( handle ) ;
		float dw3 = 0;
		dw3 = rsBracket.getWidth(); 
		// For example, widths 20, 10, 8, 8, 15 and 10 give a total width of 71. The height always
		// follows the first box.
		setSize( firstChild.getWidth() + dw2 + dw + dhSpace + secondChild.getWidth() + dw3, firstChild.getHeight() ) ;
		setminiSize( firstChild.getWidth() + dw2 + dw + dhSpace + secondChild.getWidth() + dw3, firstChild.getHeight() ) ;
		resize() ;
		lBracket.setLocation( x, y ) ;
		lBracket.paint( g );
		firstChild.setLocation( x + dw2, y ) ;
		firstChild.setFont(getParent().getFont());
		firstChild.paint( g ) ;
		if(dw>0){
			// The separator is drawn at the first box's right edge, raised by half the text size.
			g.drawText( douhao, firstChild.getX() + firstChild.getWidth() , firstChild.getY() + firstChild.getHeight() - size , mPaint ) ;
			secondChild.setLocation( firstChild.getX() + firstChild.getWidth() + dw + dhSpace, firstChild.getY() ) ;
			secondChild.setFont(getParent().getFont());
			secondChild.paint( g ) ;
		}
		// When dw is 0, the second box has zero width, so the right bracket sits directly after
		// the first box.
		rsBracket.setLocation( firstChild.getX() + firstChild.getWidth() + dw + dhSpace + secondChild.getWidth(), y ) ;
		rsBracket.paint( g );
	}
	
	@Override
	public void setSpace() {
		
	}
	
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		
		return new MathMLParseTemplet[] {
				     new MathMLParseTemplet( "#001#", 
				    		                 new String[] { "mrow" } ),
				     new MathMLParseTemplet( "#002#", 
				    		                 new String[] { "mrow" } )
		} ;
	}

}
