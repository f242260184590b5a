package com.dortevio.application.np2600.mathml.module.attribute;

import com.dortevio.application.np2600.mathml.graphics.CommonColor;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TextAttr extends attributes
{
	protected Node mNode = null;
	
	private String EleText;
	private String Id;
	
	public TextAttr() {
	}
	
	public TextAttr(String id, Node node) {
		Id = id;
		mNode = node;
	}

	public void setNode(Node node)
	{
		mNode = node;
	}
	
	public Node getNode()
	{
		return mNode;
	}
	
	public void setText(String txt)
	{
		EleText = txt;
	}
	
	public String getText()
	{
		// Throws NullPointerException if setText was never called.
		return new String(EleText);
	}
	
	public void setId(String id)
	{
		Id = id;
	}
	
	public String getId()
	{
		return new String(Id);
	}
	
	/**
	 * Applies the nearest mathcolor, looking at the node and then its ancestors. Returns true only
	 * when paint was set; on false paint is left untouched.
	 */
	public boolean setTextColor(CommonPaint paint)
	{
		String sColor = null;
		Node temp = null;
		
		if (mNode != null) {
			temp = mNode;
			
			// A text node carries no attributes, so the search starts at its parent element.
			if (temp.getNodeName().equals("#text")) {
				/*
				 * A parent may have more than one child,
				 * so the color taken from the parent may belong to a sibling as well.
				 * */
				temp = temp.getParentNode();
				if (temp == null) {
					return false;
				}
			}
			
			Node att = temp.getAttributes().getNamedItem("mathcolor");
			if (att == null) {	//Find color attribute at parent node
				while((temp = temp.getParentNode()) != null) {
					NamedNodeMap nnm;
					// Reaching a node without attributes, such as the document, ends the search.
					if ((nnm = temp.getAttributes()) == null) {
						return false;
					}
					
					att = nnm.getNamedItem("mathcolor");
					if (att != null) {
						sColor = att.getNodeValue();
						if (sColor != null) {
							try {
								paint.setColor(CommonColor.parseColor(sColor));
								return true;
							} catch (IllegalArgumentException e) {
								return false;
							}
						}
					}
				}
				
				return false;
			} else {
				sColor = att.getNodeValue();
			}
		}
		
		if (sColor != null) {
			// parseColor throws for a value it cannot read; -1 is white, a valid colour.
			try {
				paint.setColor(CommonColor.parseColor(sColor));
				return true;
			} catch (IllegalArgumentException e) {
				return false;
			}
		}
		
		return false;
	}
}
