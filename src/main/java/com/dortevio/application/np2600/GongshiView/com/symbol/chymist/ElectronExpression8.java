package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 电子式
 * 上下左右各2个电子框的样式
 */
public class ElectronExpression8 extends SymbolBox {

	/**
	 *  main element
	 * 电子式中的符号，如：H、He、Si等
	 */
	Box mainBox;
	
	/**
	 * elements displayed in the electron expression
	 * 电子式中的电子框（8框）
	 */
	ElectronBox lu, ld, ru, rd, ul, ur, dl, dr;
	
	/**
	 *  space between elements
	 *  元素间距，默认2像素
	 */
	int space;
	//画笔对象
	Paint mPaint;
	
	
	/**
	 * Constructor
	 * @param handle
	 */
	public ElectronExpression8(Handle handle) {
		super(handle);	
		// #1# is the main box; #2##3# left, #4##5# right, #6##7# up and #8##9# down.
		setMathTag("<electronExpressions atomic=\"1\" electron=\"8\"><electronExpression>#1#<left>#2##3#</left><right>#4##5#</right><up>#6##7#</up><down>#8##9#</down></electronExpression></electronExpressions>");
		space = 2;
		
		setSize(40,40);
		setminiSize(40,40);

		addBox();
		mainChild = mainBox;
		
		//构建画笔对象
		mPaint = new Paint();
	}
	
	public void addBox() {
		// This ID order must match the start indices 2, 4, 6 and 8 that allotMathML_to_children
		// passes to allot.
		lu = addBox(2);
		ld = addBox(3);
		ru = addBox(4);
		rd = addBox(5);
		ul = addBox(6);
		ur = addBox(7);
		dl = addBox(8);
		dr = addBox(9);
				
		//main box(用来填充电子式子中央元素的Box)
		mainBox = Box.createStandardBox(handle);
		mainBox.setMiniWidth(20);
		mainBox.setWidth(20);
		mainBox.setID("#1#");
		mainBox.setMathTag("<value></value>");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);
		

		// The main box links to one box per side. Corner links such as lu→ul and rd→dr join the
		// sides into a ring around it.
		mainBox.setWest(lu);
		mainBox.setEast(ru);
		mainBox.setNorth(ul);
		mainBox.setSouth(dl);
		
		lu.setEast(mainBox);
		lu.setSouth(ld);
		lu.setNorth(ul);
		ld.setEast(mainBox);
		ld.setNorth(lu);
		ld.setSouth(dl);
		
		ul.setWest(lu);
		ul.setEast(ur);
		ul.setSouth(mainBox);
		ur.setWest(ul);
		ur.setEast(ru);
		ur.setSouth(mainBox);
		ru.setWest(mainBox);
		ru.setNorth(ur);
		ru.setSouth(rd);
		rd.setWest(mainBox);
		rd.setNorth(ru);
		rd.setSouth(dr);

		dl.setWest(ld);
		dl.setEast(dr);
		dl.setNorth(mainBox);
		dr.setWest(dl);
		dr.setEast(rd);
		dr.setNorth(mainBox);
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
	
	@Override
	public void setSpace() {
		//the space of the mainbox is the double space of the surrounding boxes
		mainBox.setHspace(space * 2 + ul.getWidth() * 2);
		mainBox.setVspace(space * 2 + ul.getHeight() * 2);
	}
	
	public void paint(Canvas painter) {
		
		super.paint(painter);
		
		// tempX/tempY is the frame centre. Each pair sits on either side of its centre line with
		// 2*space between the boxes, and is pinned to its outer edge. Example: x=0, width 40, ul
		// width 8 puts ul at 10 and ur at 22.
		int tempX = (int) (x + width / 2);
		int tempY = (int) (y + height / 2);
		
		ul.setLocation(tempX - space - ul.getWidth(), y); 
		ur.setLocation(tempX + space, y);
		ru.setLocation(x + width - ru.getWidth(), tempY - space - ru.getHeight());
		rd.setLocation(x + width - rd.getWidth(), tempY + space);
		dr.setLocation(tempX + space,  y + height - dr.getHeight());
		dl.setLocation(tempX - space - dl.getWidth(), y + height - dl.getHeight());
		ld.setLocation(x, tempY + space);
		lu.setLocation(x, tempY - lu.getHeight() - space);
		mainBox.setLocation(tempX - mainBox.getWidth() / 2, tempY - mainBox.getHeight() / 2);
		
		// Children are painted explicitly after layout, so all nine boxes, including mainBox, must
		// be listed here.
		ul.paint(painter);
		ur.paint(painter);
		ru.paint(painter);
		rd.paint(painter);
		dr.paint(painter);
		dl.paint(painter);
		ld.paint(painter);
		lu.paint(painter);
		mainBox.paint(painter);
	}
	
	public void allotMathML_to_children(Node node) {	
		//specify mathTag for each children box
		//find the <electronExpression> element
		Node atomicNode = node.getFirstChild();
		// atomicNode is the <electronExpression> element; its parts are matched by name, so their
		// order does not matter.
		NodeList list = atomicNode.getChildNodes();
		for (int i = 0; i < list.getLength(); ++i) {
			Node ele = list.item(i);
			if (ele.getNodeName().equals("value")) {				
				Box tempbox;
				tempbox = childrenFind("#1#");
				tempbox.allotMathML_to_children(ele);
			}
			else if (ele.getNodeName().equals("left")) {
				NodeList tempList = ele.getChildNodes();
				allot(tempList, 2);
			}
			else if (ele.getNodeName().equals("right")) {
				//ru,rd
				allot(ele.getChildNodes(), 4);
			}
			else if (ele.getNodeName().equals("up")) {
				//ul,ur
				allot(ele.getChildNodes(), 6);
			}
			else if (ele.getNodeName().equals("down")) {
				//dl,dr
				allot(ele.getChildNodes(), 8);
			}
		}
	}

	/**
	 * allot status to the electronbox
	 * left:2,right:4,up:6,down:8
	 * @param list		child nodes of the left, right, up or down node
	 * @param tempCount	index of the first electron box to fill
	 */
	public void allot(NodeList list, int tempCount) {
		for (int j = 0; j < list.getLength(); ++j) {
			Node child = list.item(j);
			// Each child needs a text first child; every child node, whitespace included, advances
			// tempCount.
			String mathTemp = child.getFirstChild().getNodeValue();	
			ElectronBox temp = (ElectronBox) childrenFind("#" + String.valueOf(tempCount) + "#");
			temp.setStatus(mathTemp);
			tempCount++;
		}
	}
}
