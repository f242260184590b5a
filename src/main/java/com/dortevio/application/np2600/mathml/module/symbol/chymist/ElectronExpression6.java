/*
 * Draws one value box with a column of three electron boxes on each side. addBox creates the
 * children and links them as neighbours. paint centres the middle electrons and the value box on
 * the vertical centre line and then paints every child. setSpace reports the side width, and
 * allotMathML_to_children sends each left and right child's text to the electron box at its
 * position.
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

public class ElectronExpression6 extends SymbolBox{
	//左右各3个电子，总共6个电子
	 ElectronBox lu,lm,ld;
	/**
	 * Value box with ID #001#, placed between the two electron columns.
	 */
	BoxBasic mainBox;
	 ElectronBox ru,rm,rd;	
	
	//space为横向、纵向box之间的间距
	int space;
	public ElectronExpression6(HandleMathML handle) {
		super(handle);
		String mathTag=	"<electronExpressions atomic=\"1\" electron=\"6\">"
							+"<electronExpression>"
							+"#001#"
							+"<left>#002##003##004#</left>"
							+"<right>#005##006##007#</right>"
							+"</electronExpression>"
						+"</electronExpressions>";
		setMathTag(mathTag);
		
		space=2;
		setSize(40.0F, 34.0F);
		setminiSize(40.0F, 34.0F);
		
		addBox();
		// Set after addBox, because mainBox is null until addBox has run.
		mainChild=mainBox;
	}
	
	@Override
	public void addBox() {
		lu=addBox(2);
		lm=addBox(3);
		ld=addBox(4);
		ru=addBox(5);
		rm=addBox(6);
		rd=addBox(7);
		mainBox=BoxBasic.createStandardBox(handle);
		mainBox.setMiniWidth(20.0F);
		mainBox.setWidth(20.0F);
		mainBox.setID("#001#");
		mainBox.setMathTag("<value></value>");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);
		
		// All three boxes on a side link to mainBox, but mainBox links only to the top box, lu or
		// ru.
		mainBox.setWest(lu);
		mainBox.setEast(ru);
		
		lu.setEast(mainBox);
		lu.setSouth(lm);
		
		lm.setEast(mainBox);
		lm.setNorth(lu);
		lm.setSouth(ld);
		
		ld.setEast(mainBox);
		ld.setNorth(lm);
		
		ru.setWest(mainBox);
		ru.setSouth(rm);
		
		rm.setWest(mainBox);
		rm.setNorth(ru);
		rm.setSouth(rd);
		
		rd.setWest(mainBox);
		rd.setNorth(rm);		
	}
	
	/**
	 * Builds the electron ID from calcNewRecord(num) in the same form that allot passes to
	 * childrenFind.
	 */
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
		initY=(int)(y+height/2);
		initX=(int)x;
		
		// lm is centred on initY, and lu and ld sit one space above and below it, all sized by
		// lm's height. For example, with initY=17 and heights of 8, lu is at 5, lm at 13 and ld at
		// 23.
		lu.setLocation(initX,initY-lm.getHeight()/2-lu.getHeight()-space);
		
		lm.setLocation(initX,initY-lm.getHeight()/2);
		
		ld.setLocation(initX,initY+lm.getHeight()/2+space);
		
		initX+=lu.getWidth()+space;
		mainBox.setLocation(initX,initY-mainBox.getHeight()/2);
		
		initX+=mainBox.getWidth()+space;
		// The right column repeats the left layout, using rm's height.
		ru.setLocation(initX,initY-rm.getHeight()/2-space-ru.getHeight());
		
		rm.setLocation(initX,initY-rm.getHeight()/2);
		
		rd.setLocation(initX,initY+rm.getHeight()/2+space);
		
		// Children are painted only after all nine locations are set.
		Enumeration<BoxBasic> vv = children.elements();
		while(vv.hasMoreElements()){
			BoxBasic tt = vv.nextElement();
			tt.paint(canvas);
		}
	}
	@Override
	public void setSpace() {
		
		// Takes both columns as lu's width plus one space each; a width of 6 gives 16.
		mainBox.setHspace(2*lu.getWidth()+2*space);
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
				// With offset 2, the left children go to records 2 to 4. The right element uses
				// offset 5, which gives records 5 to 7.
				allot(sonOfOne.getChildNodes(),2);
			}
			if(sonOfOne.getNodeName().equals("right")){
				allot(sonOfOne.getChildNodes(),5);
			}
		}
	}
	
	/**
	 * 分配左边和右边外层电子标签
	 * @param leftNode
	 * @param offset
	 */
	public void allot(NodeList leftNode,int offset){
		// Every child in the list is taken in order, so any extra children would address records
		// past the last electron box.
		for(int j=0;j<leftNode.getLength();j++){
			Node rightNode=leftNode.item(j);
			// Each child must have a first child; otherwise getFirstChild returns null and
			// getNodeValue throws.
			String tmp=rightNode.getFirstChild().getNodeValue();
			((ElectronBox)childrenFind("#"+calcNewRecord(j+offset)+"#")).setStatus(
					tmp);			
		}		
	}

}
