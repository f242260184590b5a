/*
 * Lays out a row of two main value boxes with columns of small electron boxes around them, and
 * reads their content from MathML. addBox builds ten ElectronBoxes and the two main boxes, stores
 * them all by ID and links each one to its neighbours in the directions used by the layout. paint
 * places the columns from left to right around the vertical centre, then paints every child.
 * allotMathML_to_children reads the first and last electronExpression elements, sending each value
 * to a main box and each electron entry to the ElectronBox whose ID comes from its position.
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

public class ElectronExpression10 extends SymbolBox {
	/**
	 * IDs: lu=#2#, ld=#3#, clu=#4#, clm=#5#, cld=#6#, cru=#8#, crm=#9#, crd=#10#, ru=#11#,
	 * rd=#12#; #1# and #7# are the main boxes.
	 */
	ElectronBox lu,ld,clu,clm,cld,cru,crm,crd,ru,rd;
	Box leftMainBox,rightMainBox;
	/**
	 * Pixel gap between adjacent columns and between each small box and the centre line.
	 */
	int  space ;
	public ElectronExpression10(Handle handle) {
		super(handle);
		setMathTag("<electronExpressions atomic=\"2\" electron=\"10\"><electronExpression>#1#<left>#2##3#</left><right>#4##5##6#</right></electronExpression><electronExpression>#7#<left>#8##9##10#</left><right>#11##12#</right></electronExpression></electronExpressions>");
		space = 2;
		setSize(82,28);
		setminiSize(82,28);
		addBox();
		mainChild = leftMainBox;
	}
	public void addBox(){
		   // The numbers follow the placeholders of the math tag, skipping 1 and 7, which belong
		   // to the main boxes.
		   lu = addBox(2);
		   ld = addBox(3);
		   clu= addBox(4);
		   clm = addBox(5);
		   cld= addBox(6);
		   cru= addBox(8);
		   crm = addBox(9);
		   crd= addBox(10);
		   ru = addBox(11);
		   rd= addBox(12);
		   
		   leftMainBox =	Box.createStandardBox(handle); 
		   leftMainBox.setID("#1#"); 
		   leftMainBox.setMathTag("<value></value>");
			leftMainBox.setParent(this);
			children.put(leftMainBox.getID(), leftMainBox);
			
			 rightMainBox =	Box.createStandardBox(handle); 
			 rightMainBox.setID("#7#"); 
			 rightMainBox.setMathTag("<value></value>");
			 rightMainBox.setParent(this);
				children.put(rightMainBox.getID(), rightMainBox);
				
				// Both main boxes get a minimum and current width of 20, which paint uses to
				// advance to the next column.
				leftMainBox.setMiniWidth(20);
				leftMainBox.setWidth(20);
				rightMainBox.setMiniWidth(20);
				rightMainBox.setWidth(20);
				
				// Links follow the drawn layout: the left main box sits between the lu/ld column
				// and the clu/clm/cld column, and the right main box sits between the cru/crm/crd
				// column and the ru/rd column.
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
	public ElectronBox addBox(int id ){
		
		ElectronBox temp = new ElectronBox(handle);
	 		// The ID "#"+id+"#" is the key allot later rebuilds from a list index plus an offset.
	 		temp.setID("#"+String.valueOf(id)+"#");
	 		temp.setParent(this);
			children.put(temp.getID(), temp);
			return temp;
	}
	
	
	
	public void paint(Canvas painter){
		super.paint(painter);
		// Everything is positioned relative to this line; the top box of a pair sits space above
		// it and the bottom box sits space below it.
		int centerY = (int)(y+height/2);//中心线
		int forwardX = (int)x; 
		//从左到右依次排列各个方格
		lu.setLocation(forwardX ,centerY-lu.getHeight()-space);
		 
		ld.setLocation(forwardX , space+centerY);
		
		//左边的主方格
		forwardX += lu.getWidth()+space;
		leftMainBox.setLocation(forwardX, centerY-leftMainBox.getHeight()/2);
	
		forwardX += leftMainBox.getWidth()+space;
		// The three boxes in a column are stacked around the middle one, which is centred on
		// centerY, with a space gap on each side; the column is sized from clm's height.
		clu.setLocation(forwardX ,centerY-clm.getHeight()/2-space-clm.getHeight());
		clm.setLocation(forwardX ,centerY-clm.getHeight()/2);
		cld.setLocation(forwardX,centerY+clm.getHeight()/2+space);
 
		
		
		forwardX += clu.getWidth()+space; 
		cru.setLocation(forwardX,centerY-crm.getHeight()/2-space-crm.getHeight());
		crm.setLocation(forwardX,centerY-crm.getHeight()/2);
		crd.setLocation(forwardX,centerY+crm.getHeight()/2+space);
		
		//右边的主方格
		forwardX += cru.getWidth()+space;
		rightMainBox.setLocation(forwardX,centerY-rightMainBox.getHeight()/2);

		forwardX += rightMainBox.getWidth()+space;
		ru.setLocation(forwardX,centerY-ru.getHeight()-space);
	 
		rd.setLocation(forwardX,space+centerY);
		
 	// Painting starts only after every location has been set, so the order in which children are
 	// enumerated does not affect placement.
 	Enumeration<Box> e=children.elements(); 
		while(e.hasMoreElements()){
			Box box=e.nextElement();			
			box.paint(painter);  
		} 
	}

	 

	public void setSpace(){ 
		// The horizontal space given to the left main box is the sum of the widths of the other
		// five columns plus five gaps.
		leftMainBox.setHspace(lu.getWidth()+space+space+clm.getWidth()+space+crm.getWidth()+space+rightMainBox.getWidth()+space+ru.getWidth() ); 
	
	}
	/**
	 * mathml 解析  
	 * 
	 */
	public void allotMathML_to_children(Node node){
		// The first child of the node is treated as the first electronExpression; its value goes
		// to #1#, its left entries to #2# and #3#, and its right entries to #4# through #6#.
		Node atomicNode = node.getFirstChild();//<electronExpression>	

		NodeList list1= atomicNode.getChildNodes();
		
		for(int j=0;j<list1.getLength();j++){
			Node node1 = list1.item(j);
			String nodeName = node1.getNodeName();
			if(nodeName.equals("value")){
				Box Box = childrenFind("#1#");//主要<value></value>
				Box.allotMathML_to_children(node1);
			}else if (nodeName.equals("left")) {
				allot(node1.getChildNodes(),2);
				

			}else if (nodeName.equals("right")) {
				allot(node1.getChildNodes(),4);
			
				
			}
		}
		
		//获取另外一个子元素中的子节点

		Node atomicNode2 = node.getLastChild();
		NodeList list2 = atomicNode2.getChildNodes();
		for(int j=0;j<list2.getLength();j++){
			Node node1 = list2.item(j);
			String nodeName = node1.getNodeName();
			if(nodeName.equals("value")){
				Box Box = childrenFind("#7#");//主要<value></value>
				Box.allotMathML_to_children(node1);
			}else if (nodeName.equals("left")) {
				allot(node1.getChildNodes(),8);
				

			}else if (nodeName.equals("right")) {
				allot(node1.getChildNodes(),11);
			
				
			}
		}
		
		
	}
	/**
	 * Entry i of list goes to box #(start+i)#; for example, start 8 and the third entry (i=2) go
	 * to #10#. Each entry's status is the value of its first child node.
	 */
	public void allot(NodeList list,int start){
		for(int i=0;i<list.getLength();i++){
			Node rightNode = list.item(i);
			String tmp = rightNode.getFirstChild().getNodeValue();						
			ElectronBox rightbox = (ElectronBox) childrenFind("#"+String.valueOf(i+start)+"#");
			rightbox.setStatus(tmp);
		}
	}
}
