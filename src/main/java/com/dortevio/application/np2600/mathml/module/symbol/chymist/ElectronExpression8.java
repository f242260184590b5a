/*
 * Draws an atom's electron notation: a central value box with eight electron boxes around it, two
 * on each side (left, right, top, bottom). The constructor sets the MathML template, builds the
 * nine children and links their keyboard-style neighbours. setSpace reserves room around the
 * centre box, and paint recomputes every child's position from this symbol's centre on each call.
 * allotMathML_to_children sends the value element to the centre box and the text of each side's
 * elements to that side's pair of electron boxes.
 */
package com.dortevio.application.np2600.mathml.module.symbol.chymist;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.ElectronBox;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElectronExpression8 extends SymbolBox {

	BoxBasic mainBox;
	/**
	 * Named by side and then position, as paint places them: lu/ld are left upper and lower, ru/rd
	 * right upper and lower, ul/ur top left and right, dl/dr bottom left and right.
	 */
	ElectronBox lu,ld,ul,ur,ru,rd,dl,dr;
	/**
	 * Gap between the two boxes of a pair and the centre line; setSpace and paint both use it, so
	 * changing it moves both the reserved room and the placement.
	 */
	int space;
	CommonPaint mPaint;

	public ElectronExpression8(HandleMathML handle) {
		super(handle);
		// Placeholders follow addBox's numbering: #001# is the centre, left is 2 and 3, right 4
		// and 5, up 6 and 7, down 8 and 9.
		setMathTag("<electronExpressions atomic=\"1\" electron=\"8\">"
				+ "<electronExpression>#001#<left>#002##003#</left><right>#004#"
				+ "#005#</right><up>#006##007#</up><down>#008##009#</down>"
				+ "</electronExpression></electronExpressions>");
		space = 2;
		setSize(40, 40);
		setminiSize(40, 40);
		// Must run before mainChild is assigned, because it creates mainBox.
		addBox();
		mainChild = mainBox;
		mPaint = new CommonPaint();
	}

	public void addBox() {
		// Starts at 2 because 1 belongs to the centre box; the order of the eight calls fixes each
		// box's record number, which allot depends on.
		int a = 2;
		lu = addBox(a++);
		ld = addBox(a++);
		ru = addBox(a++);
		rd = addBox(a++);
		ul = addBox(a++);
		ur = addBox(a++);
		dl = addBox(a++);
		dr = addBox(a++);
		mainBox = BoxBasic.createStandardBox(handle);
		mainBox.setMiniWidth(20);
		mainBox.setWidth(20);
		mainBox.setID("#001#");
		mainBox.setMathTag("<value></value>");
		mainBox.setParent(this);
		children.put(mainBox.getID(), mainBox);
		
		// From the centre, moving goes to lu, ru, ul or dl; each electron box links back to the
		// centre and to its pair partner or the nearest box on an adjacent side.
		mainBox.setWest(lu);
		mainBox.setEast(ru);
		mainBox.setNorth(ul);
		mainBox.setSouth(dl);
		
		lu.setEast(mainBox);lu.setSouth(ld);lu.setNorth(ul);
		ld.setEast(mainBox);ld.setNorth(lu);ld.setSouth(dl);
		ul.setWest(lu);ul.setEast(ur);ul.setSouth(mainBox);
		ur.setWest(ul);ur.setEast(ru);ur.setSouth(mainBox);
		ru.setWest(mainBox);ru.setNorth(ur);ru.setSouth(rd);
		rd.setWest(mainBox);rd.setNorth(ru);rd.setSouth(dr);
		dl.setWest(ld);dl.setEast(dr);dl.setNorth(mainBox);
		dr.setWest(dl);dr.setEast(rd);dr.setNorth(mainBox);
	}

	public ElectronBox addBox(int num){
		ElectronBox temp = new ElectronBox(handle);
		// allot rebuilds this same string from the same numbers, so its lookups find these boxes.
		temp.setID("#"+calcNewRecord(num)+"#");
		temp.setParent(this);
		children.put(temp.getID(), temp);
		return temp;
	}
	public void setSpace() {
		// Room beside the centre box is twice one electron box's width plus the gap on both sides,
		// e.g. width 6 and space 2 give 16; ul's size stands in for all eight.
		mainBox.setHspace((float) 2 * ul.getWidth() + (space * 2));
		mainBox.setVspace(2 * ul.getHeight() + (space * 2));
		// Ascent and descent are equal: half the centre height plus one electron box height plus
		// the gap, e.g. 20/2 + 6 + 2 = 18.
		setOverh(mainBox.getHeight() / 2 + ul.getHeight() + space);
		setUnderh(mainBox.getHeight() / 2 + ul.getHeight() + space);
	}
	public void paint(Canvas g) {
		super.paint(g);

		int midx = (int) (x + width / 2);
		int midy = (int) (y + height / 2);
		
		// Each pair straddles a centre line with 2*space between them; with x 0, width 40 and ul
		// width 6, ul starts at 12 and ur at 22.
		ul.setLocation(midx-space-ul.getWidth(),y);
		ur.setLocation(midx+space,y);
		ru.setLocation(x+width-ru.getWidth(),midy-space-ru.getHeight());
		rd.setLocation(x+width-rd.getWidth(), midy+space);
		dr.setLocation(midx+space,y+height-dr.getHeight());
		dl.setLocation(midx-space-dl.getWidth(), y+height-dl.getHeight());
		ld.setLocation(x,midy+space);
		lu.setLocation(x,midy-lu.getHeight()-space);
		mainBox.setLocation(midx-mainBox.getWidth()/2, midy-mainBox.getHeight()/2);
		ul.paint(g);
		ur.paint(g);
		ru.paint(g);
		rd.paint(g);
		dr.paint(g);
		dl.paint(g);
		ld.paint(g);
		lu.paint(g);
		mainBox.paint(g);
	}


	public void allotMathML_to_children(Node node) {
		// Only the first child's children are read, each by element name; any other name is
		// ignored.
		NodeList nodelist = node.getFirstChild().getChildNodes();
		Node ele;
		for(int i=0;i<nodelist.getLength();i++){
			ele=nodelist.item(i);
			if(ele.getNodeName().equals("value")){
				// Attributes are copied before recursing, so the centre box carries the value
				// element's attributes.
				childrenFind("#001#").fetchTheAttr(childrenFind("#001#"), ele);
				childrenFind("#001#").allotMathML_to_children(ele);
			}else if(ele.getNodeName().equals("left")){
				allot(ele.getChildNodes(),2);
			}else if(ele.getNodeName().equals("right")){
				allot(ele.getChildNodes(),4);
			}else if(ele.getNodeName().equals("up")){
				allot(ele.getChildNodes(),6);
			}else if(ele.getNodeName().equals("down")){
				allot(ele.getChildNodes(),8);
			}
		}
	}
	public void allot(NodeList list,int start){
		Node rightNode;
		String tmp;
		// The j-th child of a side goes to record start+j, so the first child fills the upper or
		// left box of the pair.
		for(int j = 0;j < list.getLength();j++){
			rightNode = list.item(j);
			// Each child must have a child node; its node value becomes the electron box's status.
			tmp = rightNode.getFirstChild().getNodeValue();
			((ElectronBox) childrenFind("#"+calcNewRecord(j+start)+"#")).setStatus(tmp);
		}
	}
}
