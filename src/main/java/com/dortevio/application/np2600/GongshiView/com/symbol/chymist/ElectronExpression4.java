/*
 * Lays out one main value box between two columns of small electron boxes, each column having one
 * box above and one below the vertical centre. addBox creates IDs #1# to #5#, stores them by ID
 * and links each box to its neighbours. paint places the columns from left to right, then paints
 * every child. allotMathML_to_children sends the value to #1#, the left pair to #2# and #3#, and
 * the right pair to #4# and #5#.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElectronExpression4 extends SymbolBox {
	/**
	 * lu=#2#, ld=#3#, ru=#4#, rd=#5#, matching the left and right placeholders in the math tag.
	 */
	ElectronBox lu,ld,ru,rd;	//用作左右两侧小方格的 上方和下方  填写电子数
	Box mainBox ;     //大方格，在左右小方格之间（上下居中对齐）    填写化学元素
	int  space ;
	public ElectronExpression4(Handle handle) {
		super(handle);
		setMathTag("<electronExpressions atomic=\"1\" electron=\"4\"><electronExpression>#1#<left>#2##3#</left><right>#4##5#</right></electronExpression></electronExpressions>");
		space = 2;
		// With height 28, the centre line in paint is y+14, and the four small boxes sit space
		// pixels away from it, above or below.
		setSize(40,28);
		setminiSize(40,28);
		addBox();
		mainChild = mainBox;
		
	}
	
	public void addBox(){
		   lu = addBox(2);
		   ld = addBox(3);
		   ru = addBox(4);
		   rd= addBox(5);
		   
		   mainBox = Box.createStandardBox(handle); 
		   mainBox.setMiniWidth(20);// 设置最小宽度，默认宽度（无内容）
		   mainBox.setWidth(20);//宽度 	宽度目前设为了20固定值
		   mainBox.setID("#1#");
		   mainBox.setMathTag("<value></value>");
			mainBox.setParent(this);
			children.put(mainBox.getID(), mainBox);
			
			// The main box is linked west to the upper-left box and east to the upper-right box;
			// the lower boxes point back to it as well.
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
		int forwardX = (int)x;
		//从左到右依次排列各个方格
		lu.setLocation(forwardX ,centerY-lu.getHeight()-space);
		
		ld.setLocation(forwardX , space+centerY);
		
		
		// Example: x=0, a small-box width of 6 and space 2 put the main box at 8 and the right
		// column at 8+20+2=30, given a main-box width of 20.
		forwardX += lu.getWidth()+space;
		mainBox.setLocation(forwardX, centerY-mainBox.getHeight()/2);
		forwardX += mainBox.getWidth()+space; 
		ru.setLocation(forwardX,centerY-space-ru.getHeight());
	 
		rd.setLocation(forwardX,space+centerY);
 	// Every child is painted only after all locations are set, so the enumeration order does not
 	// affect layout.
 	Enumeration<Box> e=children.elements(); 
		while(e.hasMoreElements()){
			Box box=e.nextElement();			
			box.paint(painter);  
		} 
	}

	 

	public void setSpace(){  
		
		// Both side columns are counted using lu's width, doubled, plus two gaps; this assumes the
		// left and right small boxes have equal widths.
		mainBox.setHspace(lu.getWidth()*2+space*2); 
		mainBox.setVspace(0 );//离上
	}
	/**
	 * mathml 解析  
	 * 
	 */
	public void allotMathML_to_children(Node node){
		Node atomicNode = node.getFirstChild();//<electronExpression>	

		NodeList list1= atomicNode.getChildNodes();
		
		for(int j=0;j<list1.getLength();j++){
			Node node1 = list1.item(j);
			String nodeName = node1.getNodeName();
			if(nodeName.equals("value")){
				Box Box = childrenFind("#1#");//主要<value></value>
				Box.allotMathML_to_children(node1);
			}else if (nodeName.equals("left")) {
				//分析<left>节点下的<></>子节点
				String tmp = node1.getFirstChild().getFirstChild().getNodeValue();						
				ElectronBox leftbox = (ElectronBox) childrenFind("#2#");
				leftbox.setStatus(tmp);
				
				 tmp = node1.getLastChild().getFirstChild().getNodeValue();						
					ElectronBox rightbox = (ElectronBox) childrenFind("#3#");
					rightbox.setStatus(tmp);
				

			}else if (nodeName.equals("right")) {
				//分析<right>节点下的<></>子节点
				String tmp = node1.getFirstChild().getFirstChild().getNodeValue();						
				ElectronBox leftbox = (ElectronBox) childrenFind("#4#");
				leftbox.setStatus(tmp);
				
				 // If right has a single child, #4# and #5# receive the same value.
				 tmp = node1.getLastChild().getFirstChild().getNodeValue();						
					ElectronBox rightbox = (ElectronBox) childrenFind("#5#");
					rightbox.setStatus(tmp);
				
				
			}
		}
	}
 
}
