/*
 * Draws one value box with two electron boxes stacked on its left. The constructor builds the
 * children in addBox. paint places and paints the three boxes one by one. setSpace reports the
 * width of the electron column, and allotMathML_to_children fills the value box and both electron
 * states from the first child of the given node.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.ElectronBox;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 电子表达式
 *
 */	

/*
 * 两个电子
 */

public class ElectronExpression2 extends SymbolBox{
	private ElectronBox lu,ld;	
	private BoxBasic mainBox;	
	
	//space为横向、纵向box之间的间距
	int space;
	public ElectronExpression2(HandleMathML handle) {
		super(handle);
		String mathTag=	"<electronExpressions atomic=\"1\" electron=\"2\">"
							+"<electronExpression>"
							+"#001#"
							+"<left>#002##003#</left>"
							+"</electronExpression>"
						+"</electronExpressions>";
		setMathTag(mathTag);
		
		space=2;
		setSize(32,
				20);
		setminiSize(32,
				20);
		
		addBox();
		// Set after addBox, because mainBox is null before it runs.
		mainChild=mainBox;
	}
	@Override
	public void addBox(){
		lu=addBox(2);
		ld=addBox(3);
		mainBox=BoxBasic.createStandardBox(handle);
		mainBox.setMathTag("<value></value>");
		mainBox.setMiniWidth(20.0F);
		mainBox.setWidth(20.0F);
		mainBox.setID("#001#");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);
		
		// Both electron boxes link east to mainBox, but mainBox links west only to lu.
		mainBox.setWest(lu);
		lu.setEast(mainBox);
		lu.setSouth(ld);
		
		ld.setEast(mainBox);
		ld.setNorth(lu);
	}
	
	public ElectronBox addBox(int num){
		ElectronBox temp=new ElectronBox(handle);
		temp.setID("#"+this.calcNewRecord(num)+"#");
		temp.setParent(this);
		children.put(temp.getID(), temp);
		return temp;
	}
	
	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		int initY;
		// The upper electron ends one space above the centre line and the lower one starts one
		// space below it.
		initY=(int)(y+height/2);
		
		lu.setLocation(x,initY-lu.getHeight()-space);
		lu.paint(canvas);
		
		ld.setLocation(x,initY+space);
		ld.paint(canvas);
		
		// The value box is shifted right by lu's width plus one space, and its top is placed at y
		// rather than centred on initY.
		mainBox.setLocation(x+lu.getWidth()+space,y);
		mainBox.paint(canvas);
		
	}
	@Override
	public void setSpace() {
		// The extra width is the electron width plus one space; an electron width of 6 gives 8.
		mainBox.setHspace(ld.getWidth()+space);
		mainBox.setVspace(0);
		
		setOverh(mainBox.getHeight()/2);
		setUnderh(mainBox.getHeight()/2);
	}
	@Override
	public void allotMathML_to_children(Node mathTag) {
		
		Node chymTag=mathTag.getFirstChild();
		
		//1号电子
		NodeList one=chymTag.getChildNodes();
		for(int i=0;i<one.getLength();i++){
			Node sonOfOne=one.item(i);
			if(sonOfOne.getNodeName().equals("value")){
				childrenFind("#001#").fetchTheAttr(childrenFind("#001#"), sonOfOne);
				childrenFind("#001#").allotMathML_to_children(sonOfOne);
			}
			if(sonOfOne.getNodeName().equals("left")){
				
				// The first child of left gives #002# and the last child gives #003#, so a left
				// element with one child sets both boxes from the same text.
				String tmp=sonOfOne.getFirstChild().getFirstChild().getNodeValue();
				((ElectronBox)childrenFind("#002#")).setStatus(
						tmp);
				tmp=sonOfOne.getLastChild().getFirstChild().getNodeValue();
				((ElectronBox)childrenFind("#003#")).setStatus(
						tmp);
			}
		}
		
	}

}
