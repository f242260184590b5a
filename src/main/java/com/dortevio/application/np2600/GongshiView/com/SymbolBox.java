/*
 * The base for non-editable symbol boxes whose children are kept in a map under placeholder keys
 * that also appear in mathTag. resize sizes the box from its children and then resizes its parent.
 * getMathML fills the placeholders with the children's MathML. allotMathML_to_children hands
 * parsed DOM nodes to the children, following templates from getMathMLParseTemplet. Subclasses add
 * drawing, and can override setSpace to set spacing before measuring.
 */
package com.dortevio.application.np2600.GongshiView.com;

import android.graphics.Canvas;

import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SYMBOL类盒子的基类
 */
public abstract class SymbolBox extends Box {

	public SymbolBox(Handle handle) {
		super(handle);
		setEditable(false);
		setFont(20);
	}

	/**
	 * 加盒子
	 */
	public void addBox() {
	}

	@Override
	public void paint(Canvas g) {
		// Draws nothing itself. It only marks every child selected while this box is selected, and
		// never clears them.
		if (isSelection) {
			for (Enumeration<?> enu = children.elements(); enu.hasMoreElements(); ) {
				Box box = (Box) enu.nextElement();
				box.setSelection(true);
			}
		}
	}

	/**
	 * 盒子的长、宽、距离基线的距离可能会发生改变，对盒子进行重新设置
	 */
	@Override
	public void resize() {
		// Resets the size before measuring, so the box can shrink. The width is the largest child
		// width plus hspace; for children 10+2 and 8+6 the width is 14.
		setSize(0, 0);
		setSpace();
		for (Enumeration<?> iter = children.elements(); iter.hasMoreElements();) {
			Box box = (Box) iter.nextElement();
			float changeWidth = box.getWidth() + box.getHspace();
			float changeHeight = box.getHeight() + box.getVspace();
			if (changeWidth > width)
				width = changeWidth;
			if (changeHeight > height)
				height = changeHeight;
		}
		if (width < miniWidth) {
			width = miniWidth;
		}

		if (height < miniHeight)
			height = miniHeight;
		// Resizing climbs through every ancestor up to the root.
		if (parent != null) {
			parent.resize();
		}
	}

	public void setSpace() {
	}

	/**
	 * 将自己的标签和儿子的标签拼接，获得mathml数学标记
	 * 
	 * @return mathml数学标记
	 */
	@Override
	public String getMathML() {
		String value = mathTag;
		for (Enumeration<?> enu = children.keys(); enu.hasMoreElements();) {
			String key = (String) enu.nextElement();
			Box box = children.get(key);
			// Replaces every occurrence of the key in the growing tag string.
			value = value.replace(key, box.getMathML());
		}
		return value;

	}
	
	/**
	 * 给盒子及其儿子分配标签
	 */
	@Override
	public void allotMathML_to_children(Node node) {
		MathMLParseTemplet[] elements = getMathMLParseTemplet();
		NodeList nodelist = node.getChildNodes();
		// The pass-through case: the whole child list of node goes to the child under "#1#", which
		// must exist.
		if(elements.length==1&&!elements[0].getName().equals("SKIP_TAG")
				&&elements[0].getTemplet().length==0
				&&elements[0].getType()==-1){
			Box box = children.get("#1#");
			box.setMathMLParseTemplet(elements[0]);
			box.allotMathML_to_children(node.getChildNodes());
			return;
		}
		for (int i = 0; i < elements.length; i++) {
			MathMLParseTemplet element = elements[i];
			if (!element.getName().equals("SKIP_TAG")) {
				// The i-th template is paired with the i-th child node. node needs at least as
				// many child nodes as there are templates, because a null item would throw in
				// allotMathML_to_child.
				Node childNode = nodelist.item(i);
				allotMathML_to_child(element, childNode, 0);
			}
		}
	}

	/**
	 * 按模板路径逐层查找节点，并把标签分配给对应的儿子盒子
	 */
	public void allotMathML_to_child(MathMLParseTemplet element, Node node,
			int index) {
		NodeList nodelist = node.getChildNodes();
		String[] templets = element.getTemplet();
		// For the path ["mrow","mi"], index 0 looks for "mrow" children, and index 1 then assigns
		// that mrow's children to the named box.
		if (index + 1 >= templets.length) {
			Box box = children.get(element.getName());
			// If no child is registered under that name, nothing is assigned.
			if (box == null) {
				return;
			}
			box.setMathMLParseTemplet(element);
			box.allotMathML_to_children(node.getChildNodes());
		} else {
			for (int i = 0; i < nodelist.getLength(); i++) {
				// Every matching sibling is followed, so the named box is given nodes once for
				// each match.
				if (nodelist.item(i).getNodeName().equals(templets[index])) {
					allotMathML_to_child(element, nodelist.item(i), index + 1);
				}
			}
		}
	}

}
