/*
 * Draws a two-atom electron-dot expression: two value boxes, each with electron boxes on its outer
 * side, and two columns of three electron boxes between them. The constructor creates every child
 * through addBox and stores each one in children under its ID. paint lays the children out left to
 * right around this box's vertical centre and then paints each one. setSpace reports the width
 * around the first value box and splits its height in half. allotMathML_to_children fills the
 * value boxes and electron states from a parsed element shaped like the mathTag template.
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

public class ElectronExpression10 extends SymbolBox{ 
	//两个子box以及关联的号码（子box看作是一个整体），总共12个子box，这样能够方便看结构

	 ElectronBox lu,ld;
	/**
	 * Value box with ID #001#, filled from the value element of the first expression.
	 */
	BoxBasic leftMainBox;
	 /**
	  * Left column between the value boxes, made with records 4 to 6, which allot fills from the
	  * first expression's right element.
	  */
	 ElectronBox clu,clm,cld;
	 /**
	  * Right column between the value boxes, made with records 8 to 10, which allot fills from the
	  * second expression's left element.
	  */
	 ElectronBox cru,crm,crd;
	/**
	 * Value box with ID #007#, filled from the value element of the second expression.
	 */
	BoxBasic rightMainBox;
	 ElectronBox ru,rd; 
	
	//space为横向、纵向box之间的间距
	int space;
	public ElectronExpression10(HandleMathML handle) {
		super(handle);
		String mathTag=	"<electronExpressions atomic=\"2\" electron=\"10\">"
							+"<electronExpression>"
							+"#001#"
							+"<left>#002##003#</left>"
							+"<right>#004##005##006#</right>"
							+"</electronExpression>"
							+"<electronExpression>"
							+"#007#"
							+"<left>#008##009##010#</left>"
							+"<right>#011##012#</right>"
							+"</electronExpression>"
						+"</electronExpressions>";
		setMathTag(mathTag);
		space=2;
		
		setSize(82.0F,28.0F);
		setminiSize(82.0F,28.0F);		
		
		addBox();
		// This must follow addBox, because leftMainBox is null until addBox has run.
		mainChild=leftMainBox;
	}
	
	@Override
	public void addBox() {
		lu=addBox(2);
		ld=addBox(3);
		//注意这个clu表示左边中间部分的左上部分，剩下的clm，cld，cru，crm，crd同理
		clu=addBox(4);
		clm=addBox(5);
		cld=addBox(6);
		cru=addBox(8);
		crm=addBox(9);
		crd=addBox(10);
		ru=addBox(11);
		rd=addBox(12);
		leftMainBox =BoxBasic.createStandardBox(handle);
		leftMainBox.setID("#001#");
		leftMainBox.setMathTag("<value></value>");
		leftMainBox.setParent(this);
		children.put(leftMainBox.getID(), leftMainBox);
		rightMainBox=BoxBasic.createStandardBox(handle);
		rightMainBox.setID("#007#");
		rightMainBox.setMathTag("<value></value>");
		rightMainBox.setParent(this);
		children.put(rightMainBox.getID(), rightMainBox);
		
		leftMainBox.setMiniWidth(20.0F);
		leftMainBox.setWidth(20.0F);
		rightMainBox.setMiniWidth(20.0F);
		rightMainBox.setWidth(20.0F);
			
		// The links are set one way at a time, so each pair is linked from both sides. The main
		// box links east only to clu, while clu, clm and cld all link west back to it.
		leftMainBox.setWest(lu);
		leftMainBox.setEast(clu);
		
		lu.setEast(leftMainBox);
		lu.setSouth(ld);
		
		ld.setEast(leftMainBox);
		ld.setNorth(lu);
		
		clu.setWest(leftMainBox);
		clu.setEast(cru);
		clu.setSouth(clm);
		
		clm.setWest(leftMainBox);
		clm.setEast(crm);
		clm.setNorth(clu);	
		clm.setSouth(cld);
		
		cld.setWest(leftMainBox);
		cld.setEast(crd);
		cld.setNorth(clm);
		
		cru.setWest(clu);
		cru.setEast(rightMainBox);
		cru.setSouth(crm);
					
		crm.setWest(clm);
		crm.setEast(rightMainBox);
		crm.setNorth(cru);
		crm.setSouth(crd);
		
		crd.setWest(cld);
		crd.setEast(rightMainBox);
		crd.setNorth(crm);
		
		rightMainBox.setWest(cru);
		rightMainBox.setEast(ru);
		ru.setWest(rightMainBox);
		ru.setSouth(rd);
		
		rd.setWest(rightMainBox);
		rd.setNorth(ru);		
	}
	
	/**
	 * Gives the box an ID made by wrapping calcNewRecord(num) in # marks, the same ID form that
	 * allot passes to childrenFind, then parents the box and stores it in children.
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
		// initY is the vertical centre: upper boxes end one space above it and lower boxes start
		// one space below it. For example, with y=0, height=28 and an lu height of 10, initY is
		// 14, lu sits at 2 and ld at 16.
		initY=(int)(y+height/2);
		initX=(int)x;
		
		lu.setLocation(initX,initY-lu.getHeight()-space);
		
		ld.setLocation(initX,initY+space);
		
		initX+=lu.getWidth()+space;
		leftMainBox.setLocation(initX,initY-leftMainBox.getHeight()/2);
		
		initX+=leftMainBox.getWidth()+space;
		// clm is centred on initY, and clu and cld sit one space beyond it. clm's height is used
		// for all three rows.
		clu.setLocation(initX,initY-clm.getHeight()/2-space-clm.getHeight());
		
		clm.setLocation(initX,initY-clm.getHeight()/2);
		
		cld.setLocation(initX,initY+clm.getHeight()/2+space);
		
		initX+=clu.getWidth()+space;
		cru.setLocation(initX,initY-crm.getHeight()/2-space-crm.getHeight());
		
		crm.setLocation(initX,initY-crm.getHeight()/2 );
		
		crd.setLocation(initX,initY+crm.getHeight()/2+space);
		
		initX+=cru.getWidth()+space;	
		rightMainBox.setLocation(initX,initY-rightMainBox.getHeight()/2);
		
		initX+=rightMainBox.getWidth()+space;
		ru.setLocation(initX,initY-ru.getHeight()-space);
		
		rd.setLocation(initX,initY+space);
		
		// Children are painted only after every location has been set.
		Enumeration<BoxBasic> vv = children.elements();
		while(vv.hasMoreElements()){
			BoxBasic tt = vv.nextElement();
			tt.paint(canvas);
		}	
	}
	@Override
	public void setSpace() {
		// Sums the widths beside the value box with five spaces, one per gap that paint leaves
		// between its six columns.
		leftMainBox.setHspace(lu.getWidth()+space+
								space+clm.getWidth()+
								space+crm.getWidth()+
								space+rightMainBox.getWidth()+space+ru.getWidth());
		
		// Half the height above and half below matches paint, which centres the value boxes on
		// initY.
		setOverh(leftMainBox.getHeight()/2);
		setUnderh(leftMainBox.getHeight()/2);
	}

	@Override
	public void allotMathML_to_children(Node mathTag) {
		
		// The first child of mathTag is the first expression, and its last child, read below, is
		// the second.
		Node chymTag=mathTag.getFirstChild();
		
		//1号电子
		NodeList one=chymTag.getChildNodes();
		for(int i=0;i<one.getLength();i++){
			Node sonOfOne=one.item(i);
			if(sonOfOne.getNodeName().equals("value")){
				//将数据从sonOfOne取出再设置 避免解析多余标签
				childrenFind("#001#").fetchTheAttr(childrenFind("#001#"), sonOfOne);
				
				childrenFind("#001#").allotMathML_to_children(sonOfOne);
			}
			if(sonOfOne.getNodeName().equals("left")){
				// allot sends child j to record j+offset, so the left children go to records 2 and
				// 3 and the right children to records 4 to 6.
				allot(sonOfOne.getChildNodes(),2);
			}
			if(sonOfOne.getNodeName().equals("right")){
				allot(sonOfOne.getChildNodes(),4);
			}
		}
		
		//2号电子
		Node twoNode=mathTag.getLastChild();
		NodeList two=twoNode.getChildNodes();
		for(int i=0;i<two.getLength();i++){
			Node sonOfOne=two.item(i);
			if(sonOfOne.getNodeName().equals("value")){
				childrenFind("#007#").fetchTheAttr(childrenFind("#007#"), sonOfOne);
				
				childrenFind("#007#").allotMathML_to_children(sonOfOne);
			}
			
			if(sonOfOne.getNodeName().equals("left")){
				// Records 8 to 10 are cru, crm and crd. Records 11 and 12 are ru and rd.
				allot(sonOfOne.getChildNodes(),8);
			}
			if(sonOfOne.getNodeName().equals("right")){
				allot(sonOfOne.getChildNodes(),11);
			}
					
		}
	}
	
	/**
	 * 分配左边和右边外层电子标签
	 * @param leftNode
	 * @param offset
	 */
	public void allot(NodeList leftNode,int offset){
		// Each child must have a first child of its own; otherwise getFirstChild returns null and
		// getNodeValue throws.
		for(int j=0;j<leftNode.getLength();j++){
			Node rightNode=leftNode.item(j);
			String tmp=rightNode.getFirstChild().getNodeValue();
			((ElectronBox)childrenFind("#"+calcNewRecord(j+offset)+"#")).setStatus(
					tmp);			
		}		
	}
	
}
