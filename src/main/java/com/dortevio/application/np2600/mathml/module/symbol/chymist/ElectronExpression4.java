/*
 * Draws one value box with a pair of stacked electron boxes on each side. addBox creates the
 * children and links them as neighbours. paint positions the children around the vertical centre
 * and then paints every child. setSpace reports the side width, and allotMathML_to_children copies
 * the value and four electron states from the first child of the given node.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.ElectronBox;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElectronExpression4 extends SymbolBox{
	 ElectronBox lu,ld;
	/**
	 * Value box with ID #001#. The other children are placed relative to it.
	 */
	BoxBasic mainBox;
	 ElectronBox ru,rd;	
	
	
	//space为横向、纵向box之间的间距
	int space;
	public ElectronExpression4(HandleMathML handle) {
		super(handle);
		String mathTag=	"<electronExpressions atomic=\"1\" electron=\"4\">"
							+"<electronExpression>"
							+"#001#"
							+"<left>#002##003#</left>"
							+"<right>#004##005#</right>"
							+"</electronExpression>"
						+"</electronExpressions>";
		setMathTag(mathTag);
		
		space=2;
		setSize(40.0F, 28.0F);
		setminiSize(40.0F, 28.0F);		
		
		addBox();
		// Assigned after addBox, because mainBox only exists once addBox has run.
		mainChild=mainBox;
	}
	@Override
	public void addBox() {
		lu=addBox(2);
		ld=addBox(3);
		ru=addBox(4);
		rd=addBox(5);
		mainBox=BoxBasic.createStandardBox(handle);
		mainBox.setMiniWidth(20.0F);
		mainBox.setWidth(20.0F);
		
		mainBox.setID("#001#");
		mainBox.setMathTag("<value></value>");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);
		
		// Each side pair links to mainBox, but mainBox links only to the upper box of each pair.
		mainBox.setWest(lu);
		mainBox.setEast(ru);
		
		lu.setEast(mainBox);
		lu.setSouth(ld);
		
		ld.setEast(mainBox);
		ld.setNorth(lu);
		
		ru.setWest(mainBox);
		ru.setSouth(rd);
		
		rd.setWest(mainBox);
		rd.setNorth(ru);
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
		int initX,initY;
		// With y=0 and height=28, initY is 14; an electron of height 10 is then placed at 2 above
		// the centre line and at 16 below it.
		initY=(int)(y+height/2);
		initX=(int)x;
		
		lu.setLocation(initX,initY-lu.getHeight()-space);
		
		ld.setLocation(initX,initY+space);
		
		initX+=lu.getWidth()+space;
		mainBox.setLocation(initX,initY-mainBox.getHeight()/2);
		
		// The right pair starts one space after the value box, matching the gap on the left.
		initX+=mainBox.getWidth()+space;
		ru.setLocation(initX,initY-space-ru.getHeight());
		
		rd.setLocation(initX,initY+space);
		
		// Painting waits until all locations have been set.
		Enumeration<BoxBasic> vv = children.elements();
		while(vv.hasMoreElements()){
			BoxBasic tt = vv.nextElement();
			tt.paint(canvas);
		}
	}
	@Override
	public void setSpace() {
		
		// Takes both sides as lu's width, so the two columns are counted as equal; a width of 6
		// gives 2*6+2*2=16.
		mainBox.setHspace(2*lu.getWidth()+2*space);
		mainBox.setVspace(0);
		
		// Splitting the height in half matches paint, which centres the value box on initY.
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
				
				// The first child's text goes to #002# and the last child's text to #003#.
				String tmp=sonOfOne.getFirstChild().getFirstChild().getNodeValue();
				((ElectronBox)childrenFind("#002#")).setStatus(
						tmp);
				tmp=sonOfOne.getLastChild().getFirstChild().getNodeValue();
				((ElectronBox)childrenFind("#003#")).setStatus(
						tmp);
			}
			if(sonOfOne.getNodeName().equals("right")){
				
				// The same rule applies on the right: the first child goes to #004# and the last
				// to #005#.
				String tmp=sonOfOne.getFirstChild().getFirstChild().getNodeValue();
				((ElectronBox)childrenFind("#004#")).setStatus(
						tmp);
				tmp=sonOfOne.getLastChild().getFirstChild().getNodeValue();
				((ElectronBox)childrenFind("#005#")).setStatus(
						tmp);
			}
		}		
	}

}
