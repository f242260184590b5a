/*
 * Renders a limit: "lim" on top, and beneath it a limit box, an arrow and a target box side by
 * side. The constructor creates both boxes and links them as east and west neighbours. setSpace
 * sizes the symbol from whichever box is wider or taller, and paint positions the boxes, centering
 * the shorter one against the taller. When MathML is loaded, allotMathML_to_children serializes
 * the incoming node, splits the text at the first "mo" element holding "rarr;", reparses each half
 * and hands the resulting nodes to the two boxes.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LimitAsked extends SymbolBox {
	private BoxBasic limitBox;
	private BoxBasic targetBox;

	private CommonPaint mPaint = null;

	public LimitAsked(HandleMathML handle) {
		super(handle);
		// The default size holds for any scale other than 1 and 3, which override it.
		float w = 35;
		float h = 52;
		int scale = handle.getScale();
		if (1 == scale) {
			w = 10;
			h = 28;
		} else if (3 == scale) {
			w = 16;
			h = 52;
		}

		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = limitBox;
		limitBox.setEast(targetBox);
		targetBox.setWest(limitBox);
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		limitBox = BoxBasic.createSmallBox(handle);
		limitBox.setID("#001#");
		limitBox.setParent(this);
		children.put(limitBox.getID(), limitBox);

		targetBox = BoxBasic.createSmallBox(handle);
		targetBox.setID("#002#");
		targetBox.setParent(this);
		children.put(targetBox.getID(), targetBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		int scale = handle.getScale();
		float ew = limitBox.getWidth();
		float eh = limitBox.getHeight();
		float e1h = targetBox.getHeight();

		// At scale 3 both boxes share one top edge, and the arrow height follows only the limit
		// box.
		if (scale == 3) {
			g.drawText("lim", x + width / 2 - 14, y + mPaint.getTextSize(),
					mPaint);
			limitBox.setLocation(x, y + mPaint.getTextSize() + 1);
			limitBox.paint(g);
			g.drawText("→", x + ew - 4, y + mPaint.getTextSize() + 6 + eh / 2,
					mPaint);
			targetBox
					.setLocation(x + ew + 14, y + mPaint.getTextSize() + 1);
			targetBox.paint(g);

		} else if (scale == 2) {
			// Scale 2 draws "lim" at a fixed size of 20 and then switches to the small font for
			// the arrow. The next paint restores the symbol size at its start.
			mPaint.setTextSize(20);
			g.drawText("lim", x + width / 2 - 14, y + 16, mPaint);
			// The taller box sits at y+17 and the shorter is centered against it. With limit
			// height 30 and target height 20, the target lands at y+22 and the arrow baseline at
			// y+37.
			if (eh > e1h) {
				limitBox.setLocation(x, y + 17);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→", x + 2 + ew, y + 22 + eh / 2, mPaint);
				targetBox.setLocation(x + ew + 14, y + (eh - e1h) / 2 + 17);
				targetBox.paint(g);

			} else {

				limitBox.setLocation(x, y + (e1h - eh) / 2 + 17);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→", x + 2 + ew, y + 22 + e1h / 2, mPaint);
				targetBox.setLocation(x + ew + 14, y + 17);
				targetBox.paint(g);

			}
		} else {
			g.drawText("lim", x + width / 2 - 10, y + 10, mPaint);
			// Same centering rule as scale 2, with the boxes starting at y+11 instead of y+17.
			if (eh > e1h) {
				limitBox.setLocation(x, y + 11);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→", x + 2 + ew, y + 15 + eh / 2, mPaint);
				targetBox.setLocation(x + ew + 14, y + (eh - e1h) / 2 + 11);
				targetBox.paint(g);

			} else {
				limitBox.setLocation(x, y + (e1h - eh) / 2 + 11);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→", x + 2 + ew, y + 15 + e1h / 2, mPaint);
				targetBox.setLocation(x + ew + 14, y + 11);
				targetBox.paint(g);

			}
		}

	}

	@Override
	public void setSpace() {
		int scale = handle.getScale();
		// fixH is 16 at every scale; only fixV drops to 10 at scale 1.
		int fixH = 16;
		int fixV = 17;
		if (1 == scale) {
			fixH = 16;
			fixV = 10;
		}
		// The wider box gets horizontal space equal to fixH plus the narrower width, so widths 30
		// and 20 give the limit box 36.
		if (limitBox.getWidth() > targetBox.getWidth()) {
			limitBox.setHspace(fixH + targetBox.getWidth());
		} else {
			targetBox.setHspace(fixH + limitBox.getWidth());
		}
		// Integer division turns fixV 17 into 8 above. Below is that half plus the taller height.
		// On equal heights the target box takes the vertical space, because the else-if covers
		// every case the first test rejects.
		setOverh(fixV / 2);
		if (limitBox.getHeight() > targetBox.getHeight()) {
			limitBox.setVspace(fixV);
			setUnderh(fixV / 2 + limitBox.getHeight());
		} else if (limitBox.getHeight() <= targetBox.getHeight()) {
			targetBox.setVspace(fixV);
			setUnderh(fixV / 2 + targetBox.getHeight());
		}
	}

	/**
	 * Serializes a node by tag name and text only. Attributes are dropped and text is escaped,
	 * and an element with no children comes out as an open and close tag pair.
	 */
	public String parseNodeToString(Node node) {
		// A missing node, such as an absent last child, serializes to the empty string.
		if (node == null) {
			return "";
		}

		if (node.getNodeName().equals("#text")) {
			return escapeText(node.getNodeValue());
		} else {
			if (node.getFirstChild() == null) {
				return "<" + node.getNodeName() + "></" + node.getNodeName()
						+ ">";

			} else {

				NodeList nl = node.getChildNodes();
				String str = "";
				for (int i = 0; i < nl.getLength(); i++) {
					// Children are serialized recursively in document order and concatenated.
					str += parseNodeToString(nl.item(i));
				}
				return "<" + node.getNodeName() + ">" + str + "</"
						+ node.getNodeName() + ">";
			}
		}
	}

	private static String escapeText(String text) {
		if (text == null) {
			return null;
		}
		// "&" is replaced first, so the entities added for "<" and ">" are not escaped a second
		// time.
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	public Node parseStringToNode(String str) {
		// The string is encoded in the platform default charset. The document's first child is
		// returned, which is its root element since DOCTYPE declarations are rejected.
		ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// reject DOCTYPE declarations so no external entities get resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser; keep its defaults
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document doc = null;
		try {
			doc = builder.parse(bais);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Node curNode = doc.getFirstChild();
		return curNode;
	}

	@Override
	public void allotMathML_to_children(Node curNode) {
		Node lastNode = curNode.getLastChild();

		// Mode 0 returns the serialized children that come before the arrow. It uses the same
		// serializer as AllString, so the two lengths agree.
		String limitStr = breakNodelist(lastNode, "mo", "rarr;", 0);

		String targetStr = "";
		// The substring below keeps only the text after the limit part. It relies on the outer tag
		// and the arrow element serializing to exactly the fixed number of characters that are
		// cut.
		String AllString = parseNodeToString(lastNode);

		// drop the limit part plus the fixed leading and trailing markup
		targetStr = AllString.substring(
				20 + limitStr.length(),
				AllString.length() - 7);

		// Wrapping in "liming" gives each half a single root, which parseStringToNode needs. The
		// root's child nodes become each box's content.
		String limitStrTemp = "<liming>" + limitStr + "</liming>";

		String targetStrTemp = "<liming>" + targetStr + "</liming>";
		this.children
				.get("#001#")
				.allotMathML_to_children(
						parseStringToNode(limitStrTemp).getChildNodes());
		this.children
				.get("#002#")
				.allotMathML_to_children(
						parseStringToNode(targetStrTemp).getChildNodes());
	}

	public String breakNodelist(Node docNode, String nodeName,
			String nodeContent, int method) {
		// In mode 0, touched flips at the first match and stays set, so the match and everything
		// after it are left out. A match is an element with the given name whose first child is
		// text equal to nodeContent.
		String returnStr = "";
		NodeList childNodes = docNode.getChildNodes();
		boolean touched = false;
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);

			if (0 == method) {
				if (!touched && node.getNodeType() == Node.ELEMENT_NODE
						&& node.hasChildNodes()
						&& node.getFirstChild().getNodeType() == Node.TEXT_NODE
						&& node.getNodeName().equals(nodeName)
						&& node.getFirstChild().getNodeValue()
								.equals(nodeContent)) {
					touched = true;
				}
				if (!touched) {
					returnStr += parseNodeToString(childNodes.item(i));
				}
			} else {

				// Any other mode removes visited children from docNode and returns once the match
				// is removed. returnStr stays empty in this mode.
				docNode.removeChild(childNodes.item(i));

				if (node.getNodeType() == Node.ELEMENT_NODE
						&& node.hasChildNodes()
						&& node.getFirstChild().getNodeType() == Node.TEXT_NODE
						&& node.getNodeName().equals(nodeName)
						&& node.getFirstChild().getNodeValue()
								.equals(nodeContent)) {
					return returnStr;
				}
			}
		}
		return returnStr;
	}

}
