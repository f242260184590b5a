package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 电子式
 * 左右两侧各3个电子框的样式
 */
public class ElectronExpression6 extends SymbolBox {

	/**
	 *  main element
	 * 电子式中的符号，如：H、He、Si等
	 */
	Box mainBox;
	
	/**
	 * elements displayed in the electron expression
	 * 电子式中的电子框（左右各三个，共6框）
	 */
	ElectronBox lu, lm, ld, ru, rm, rd;
		
	/**
	 *  space between elements
	 *  元素间距，默认2像素
	 */
	int space;
	
	/**
	 * Constructor
	 * @param handle
	 */
	public ElectronExpression6(Handle handle) {
		super(handle);	
		// The placeholders match child IDs: #1# is the main box, #2#–#4# are the left column and
		// #5#–#7# the right column, top to bottom.
		setMathTag("<electronExpressions atomic=\"1\" electron=\"6\"><electronExpression>#1#<left>#2##3##4#</left><right>#5##6##7#</right></electronExpression></electronExpressions>");
		
		space = 2;
		
		setSize(40,34);
		setminiSize(40,34);

		// addBox must run before mainChild is assigned, because mainBox is only created inside
		// addBox.
		addBox();
		mainChild = mainBox;
	}
	
	public void addBox() {
		// IDs must stay consecutive per column, because allot fills a column from its start ID (2
		// or 5) upward.
		lu = addBox(2);
		lm = addBox(3);
		ld = addBox(4);
		ru = addBox(5);
		rm = addBox(6);
		rd = addBox(7);
				
		//main box(用来填充电子式子中央元素的Box)
		mainBox = Box.createStandardBox(handle);
		mainBox.setMiniWidth(20);
		mainBox.setWidth(20);
		mainBox.setID("#1#");
		mainBox.setMathTag("<value></value>");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);
		

		// Neighbour links: each electron box points sideways to the main box and up/down within
		// its column, while the main box points only to the top box of each column.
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
	 * add a box into the children group
	 * @param id	the id of the added box
	 * @return		the added box
	 */
	public ElectronBox addBox(int id) {		
		ElectronBox temp = new ElectronBox(handle);
		temp.setID("#" + String.valueOf(id) + "#");
		temp.setParent(this);
		children.put(temp.getID(), temp);
		return temp;
	}
	
	public void paint(Canvas painter) {
		
		super.paint(painter);
		
		// Columns are centred on y1, with the middle box centred and the others one space away.
		// Example: y=0, height 34, boxes 10 high gives y1=17, lu at 0, lm at 12, ld at 24.
		int y1 = (int) (y + this.height / 2);
		int tempX = (int) x;
		lu.setLocation(tempX, y1 - lm.getHeight() / 2 - lu.getHeight() - space);
		lm.setLocation(tempX, y1 - lm.getHeight() / 2);
		ld.setLocation(tempX, y1 + lm.getHeight() / 2 + space);
		tempX += (lu.getWidth() + space);
		mainBox.setLocation(tempX, y1 - mainBox.getHeight() / 2);
		tempX += (mainBox.getWidth() + space);
		ru.setLocation(tempX, y1  - rm.getHeight() / 2 - space - ru.getHeight());
		rm.setLocation(tempX, y1  - rm.getHeight() / 2);
		rd.setLocation(tempX, y1 + rm.getHeight() / 2 + space);
		
		// Children are painted only after every location is set, so each draws at this frame's
		// position.
		Enumeration<Box> boxes = children.elements();
		while (boxes.hasMoreElements())
			boxes.nextElement().paint(painter);	
	}
	
	public void setSpace() {
		//the space of the mainbox is the double space of the surrounding boxes
		mainBox.setHspace(space * 2 + lu.getWidth() * 2);
		mainBox.setVspace(0);
	}
	
	public void allotMathML_to_children(Node node) {	
		//specify mathTag for each children box
		
		//find the <electronExpression> element
		Node atomicNode = node.getFirstChild();
		
		//get sub box of the electronExpressions
		NodeList list = atomicNode.getChildNodes();
		for (int i = 0; i < list.getLength(); ++i) {
			Node ele = list.item(i);
			if (ele.getNodeName().equals("value")) {	
				Box tempbox;
				//mainBox
				tempbox = childrenFind("#1#");
				tempbox.allotMathML_to_children(ele);
			}
			else if (ele.getNodeName().equals("left")) {
				NodeList tempList = ele.getChildNodes();
				//lu,lm,ld
				allot(tempList, 2);
			}
			else if (ele.getNodeName().equals("right")) {
				//ru,rm,rd
				allot(ele.getChildNodes(), 5);
			}
		}
	}

	/**
	 * allot status to the electronbox
	 * when tagName = left, tempCount is 2, and tagName = right tempCount is 5
	 * 当tagName为left时，索引为2，当tagName为right时，索引为5
	 * @param list		child nodes of the left or right node
	 * @param tempCount	index of the first electron box to fill
	 */
	public void allot(NodeList list, int tempCount) {
		for (int j = 0; j < list.getLength(); ++j) {
			Node child = list.item(j);
			// Each child must have a first child whose node value is the status; a childless
			// element makes getFirstChild() return null.
			String mathTemp = child.getFirstChild().getNodeValue();	
			// Every child node, including any whitespace text node, takes the next ID from
			// tempCount.
			ElectronBox temp = (ElectronBox) childrenFind("#" + String.valueOf(tempCount) + "#");
			temp.setStatus(mathTemp);
			tempCount++;
		}
		
	}
}
