/*
 * Lays out one main value box with two small electron boxes stacked on its left, one above and one
 * below the vertical centre. addBox creates the children with IDs #1# to #3#, stores them by ID
 * and links them by direction. paint positions and paints each child. allotMathML_to_children
 * reads the first electronExpression: its value goes to the main box, and the first and last
 * entries of its left element go to the upper and lower boxes.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElectronExpression2 extends SymbolBox {
	/**
	 * lu has ID #2# and ld has ID #3#, matching the left placeholders in the math tag.
	 */
	private ElectronBox lu,ld;	//用作左边小方格的 上方和下方两个  填写电子数
	private Box mainBox ;     //大方格，在小方格右边（上下居中对齐）    填写化学元素
	int  space ;
	public ElectronExpression2(Handle handle) {
		super(handle);
		setMathTag("<electronExpressions atomic=\"1\" electron=\"2\"><electronExpression>#1#<left>#2##3#</left></electronExpression></electronExpressions>");
		space = 2;
		// With height 20 and top y, centerY in paint is y+10.
		setSize(32,20);
		setminiSize(32,20);
		addBox();
		mainChild = mainBox;
		
	}
	
	public void addBox(){
		   lu = addBox(2);
		   ld = addBox(3);
		   
		   mainBox = Box.createStandardBox(handle); 
		   mainBox.setMathTag("<value></value>");		//设置值
		   mainBox.setMiniWidth(20);// 设置最小宽度，默认宽度（无内容）
		   mainBox.setWidth(20);//宽度 	宽度目前设为了20固定值
		   mainBox.setID("#1#");
			mainBox.setParent(this);
			children.put(mainBox.getID(), mainBox);
			
			mainBox.setWest(lu);
			lu.setEast(mainBox);
			lu.setSouth(ld);

			ld.setEast(mainBox);
			ld.setNorth(lu);
				

	}
	public ElectronBox addBox(int id ){
		
		ElectronBox temp = new ElectronBox(handle);
	 		temp.setID("#"+String.valueOf(id)+"#");
	 		temp.setParent(this);
			children.put(temp.getID(), temp);
			return temp;
	}
	
	
	
	public void paint(Canvas painter){
		super.paint(painter);
		int centerY = (int)(y+height/2);//中心线
		// The upper box ends space pixels above the centre line; the lower box starts space pixels
		// below it, so with y=0 and space 2, ld's top is at 12.
		lu.setLocation(x ,centerY-lu.getHeight()-space);
		lu.paint(painter);
		
		ld.setLocation(x , space+centerY);
		ld.paint(painter);
		
		// The main box starts right of the small boxes with a gap of space, and is aligned to the
		// symbol's top rather than centred.
		mainBox.setLocation(x+lu.getWidth()+space, y);
		mainBox.paint(painter); 
 
	}

	 

	public void setSpace(){  
		// The main box's horizontal space is the width of the small-box column plus one gap; its
		// vertical space is 0.
		mainBox.setHspace(ld.getWidth()+space );
		mainBox.setVspace(0 );//离上
	}
	/**
	 * mathml 解析  
	 * 
	 */
	public void allotMathML_to_children(Node node){
		// Only the first child of the node is read, which matches the single electronExpression in
		// the tag.
		Node atomicNode = node.getFirstChild();//<electronExpression>	

		NodeList list1= atomicNode.getChildNodes();
		
		for(int j=0;j<list1.getLength();j++){
			Node node1 = list1.item(j);
			String nodeName = node1.getNodeName();
			//分析到<value></value>
			if(nodeName.equals("value")){
				Box Box = childrenFind("#1#");//主要<value></value>
				Box.allotMathML_to_children(node1);
				
			//分析到<left></left>
			}else if (nodeName.equals("left")) {
				//分析<left>节点下的<></>子节点
				String tmp = node1.getFirstChild().getFirstChild().getNodeValue();						
				ElectronBox leftbox = (ElectronBox) childrenFind("#2#");
				leftbox.setStatus(tmp);
				
				 // The lower box reads the last child of left; if left has only one child, both
				 // boxes receive the same value.
				 tmp = node1.getLastChild().getFirstChild().getNodeValue();						
					ElectronBox rightbox = (ElectronBox) childrenFind("#3#");
					rightbox.setStatus(tmp);
				

			}
		}
	}
}
