/*
 * Holds one editable line of a formula as a text string, with each child box shown as a token
 * "#n#" that is also its key in the inherited children map. Editing methods change text at the
 * index dot and move caretX by the measured width; resize then rebuilds width and height from text
 * runs and child sizes and passes up through each parent. paint uses textBreak to draw text runs
 * and place children from left to right. MathML import walks DOM nodes into text and child boxes,
 * then filteText turns certain characters and entities into bracket boxes. getMathML reverses this
 * by putting each child's MathML in place of its token.
 */
package com.dortevio.application.np2600.GongshiView.com;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.Bracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftAngleBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftCeilBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftFloorBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftLineSquareBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightAngleBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightCeilBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightFloorBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightLineSquareBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.VerbarBracket;
import com.dortevio.application.np2600.GongshiView.mathOut.SymbolSelect;
import com.dortevio.application.np2600.mathml.util.Replaces;
import com.dortevio.application.np2600.GongshiView.util.TextParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Box extends BoxInfo {

	/**
	 * Counter for child IDs. It is raised before use, so the first child gets "#1#". Each box
	 * counts on its own, so an ID is unique only inside this box's children map.
	 */
	private int record;
	/**
	 * Shared by drawing and measuring. Callers set the text size to mFontSize before measuring,
	 * because paint changes the style and colour.
	 */
	private Paint mPaint;
	/**
	 * Set through setMathMLParseTemplet. While it is null, the NodeList import skips no nodes.
	 */
	private MathMLParseTemplet templet;

	public Box(Handle handle) {
		super(handle);
		mPaint = new Paint();
	}

	/**
	 * Picks sizes by scale, and any scale outside 1 to 3 keeps the scale 2 values. Size and
	 * minimum size are equal, so an empty box draws at exactly this size.
	 */
	public static Box createStandardBox(Handle handle) {
		Box box = new Box(handle);

		int width = 10;
		int height = 20;
		int fontSize = 20;

		int scale = handle.getScale();
		switch (scale) {
		case 1:
			width = 5;
			height = 10;
			fontSize = 16;
			break;
		case 2:
			width = 10;
			height = 20;
			fontSize = 20;
			break;
		case 3:
			width = 18;
			height = 23;
			fontSize = 24;
			break;
		default:
			break;
		}
		box.setSize(width, height);
		box.setminiSize(width, height);
		box.setFont(fontSize);

		return box;
	}

	/**
	 * Works like createStandardBox with smaller values. Scale 3 is the exception, at 18x20 with
	 * font 20.
	 */
	public static Box createSmallBox(Handle handle) {
		Box box = new Box(handle);

		int width = 6;
		int height = 12;
		int fontSize = 12;

		int scale = handle.getScale();
		switch (scale) {
		case 1:
			width = 3;
			height = 6;
			fontSize = 10;
			break;
		case 2:
			width = 6;
			height = 12;
			fontSize = 12;
			break;
		case 3:
			width = 18;
			height = 20;
			fontSize = 20;
			break;
		default:
			break;
		}

		box.setSize(width, height);
		box.setminiSize(width, height);
		box.setFont(fontSize);

		return box;
	}

	/*
	 * 作用：先画基础box，如果box为空则先画一个虚线框 然后遍历、判断、调用子box的paint方法
	 * 参数：Canvas g 要画的对象
	 */
	public void paint(Canvas g) {
		// An empty box gets only a dashed placeholder outline, and only when an edit pane exists.
		// Both colour branches pick black.
		if (isEmpty() && (handle.getEditPane() != null)) {
			if (this == handle.getRootBox()) {
				mPaint.setColor(Color.BLACK);
			} else {
				mPaint.setColor(Color.BLACK);
			}

			PathEffect mEffects = new DashPathEffect(
					new float[] { 2, 2, 2, 2 }, 0);
			mPaint.setPathEffect(mEffects);
			mPaint.setStyle(Paint.Style.STROKE);

			RectF bounds = new RectF(x, y, x + width, y + height);
			g.drawRect(bounds, mPaint);
			// 还原默认

			mEffects = new DashPathEffect(new float[] { 0, 0, 0, 0 }, 0);
			mPaint.setPathEffect(mEffects);
			mPaint.setStyle(Paint.Style.STROKE);

		} else {
			// A non-empty box that has focus or is fully selected gets an outline. A selected box
			// is filled blue instead, and its text is drawn in white further down so it stays
			// visible on the fill.
			if ((focus || isSelectionAll) && (handle.getEditPane() != null)) {
				RectF bounds = new RectF(x, y, x + width, y + height);
				if (isSelection) {
					mPaint.setColor(Color.BLUE);
					mPaint.setStyle(Paint.Style.FILL);
					g.drawRect(bounds, mPaint);
				} else {
					if (this == handle.getRootBox()) {
						mPaint.setColor(Color.BLACK);
					} else {
						mPaint.setColor(Color.GRAY);
					}
					mPaint.setStyle(Paint.Style.STROKE);
					g.drawRect(bounds, mPaint);

				}
			}
		}
		// forwardX is the running pen position. It starts at x and grows by each child's width or
		// each run's measured width.
		setForwardX(x);
		ArrayList<?> elements = textBreak();
		Iterator<?> iter = elements.iterator();
		while (iter.hasNext()) {
			String ele = (String) iter.next();
			// A token with no matching child is skipped, and the pen does not move.
			if (ele.matches("#\\d+#")) {
				Box box = children.get(ele);
				if (box != null) {
					// Selection is pushed down to the children on every paint.
					if (isSelection) {
						box.setSelection(true);
					}
					if (box instanceof Bracket) {
						box.resize();
					}
					box.setX(forwardX);
					// Centres the child vertically. With height 40, child height 20 and y 100, the
					// child's y is 110.
					box.setY((height - box.height) / 2 + y);
					box.paint(g);

					forwardX += (double) (box.getWidth());

				}
			} else {
				mPaint.setTextSize(mFontSize);

				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(Color.BLACK);

				float ascent = mPaint.ascent();// 基线以上的距离
				
				// mPaint.getTextSize() 字体大小即字体的高
				forwardY = mPaint.getTextSize();
				// forwardY is the top of a text band centred in the box. drawText needs a
				// baseline, so the negative ascent is subtracted to move down to it, with a
				// further 2 px lift.
				forwardY = (height - forwardY) / 2 + y;  // 把y调到中间

				if (isSelection) {
					mPaint.setColor(Color.WHITE);

				} else {
					mPaint.setColor(Color.BLACK);

				}

				mPaint.setAntiAlias(true);
				// 填充字符串
				g.drawText(ele, forwardX, (forwardY - ascent) - 2, mPaint);//根据基线绘制字符串
				mPaint.setAntiAlias(false);
				forwardX += mPaint.measureText(ele);

			}

		}

		// Keeps the width at least miniWidth even if the pen moved less.
		if (width < miniWidth) {
			width = miniWidth;
		}

	}

	/**
	 * Splits text into plain runs and tokens that alternate, and runs may be empty. "a+#1#b" gives
	 * ["a+","#1#","b"], and "#1#" gives ["","#1#",""]. An empty text gives an empty list.
	 */
	private ArrayList<String> textBreak() {
		ArrayList<String> elements = new ArrayList<String>();
		if (!isEmpty()) {
			Pattern pat = Pattern.compile("#\\d+?#");
			Matcher mat = pat.matcher(text);
			int offset = 0;
			while (mat.find()) {
				elements.add(text.substring(offset, mat.start()));
				elements.add(mat.group());
				offset = mat.end();
			}
			elements.add(text.substring(offset));
		}
		return elements;
	}

	/*
	 * 作用:插入一个数字或操作符 实现:首先判断有没有全选 然后插入字符并resize 参数:char keyChar
	 * 返回值:void
	 */
	public void insertKeyChar(char keyChar) {
		// If the root is fully selected, the root is cleared and takes the character, so typing
		// replaces everything. Otherwise a selected box is cleared first, and the character goes
		// in at dot.
		Box root = handle.getRootBox();
		char keychar = keyChar;
		// The ASCII signs are stored as their full-width forms.
		if (keychar == '>') {
			keychar = "＞".charAt(0);
		}
		if (keychar == '<') {
			keychar = "＜".charAt(0);
		}
		if (root.isSelectionAll) {
			root.setSelectionAll(false);
			handle.setCurrentBox(root);
			root.clear();
			root.insertKeyChar(keychar);
			return;
		}
		if (isSelection) {
			clear();
		}
		StringBuffer buffer = new StringBuffer(text);
		buffer.insert(dot, keychar);
		mPaint.setTextSize(mFontSize);
		// caretX moves by the glyph's measured width, so it matches what paint will draw.
		caretX += mPaint.measureText(String.valueOf(keychar));
		dot++;
		text = buffer.toString();

		handle.grabFocus();
		// resize runs up the parent chain, so every ancestor's size takes in the new character.
		resize();
		handle.repaint();
	}

	/*
	 * 插入box
	 */
	public void insertBox(Box box) {
		Box root = handle.getRootBox();
		if (root.isSelectionAll) {
			root.clear();
			handle.setCurrentBox(root);
			root.setSelectionAll(false);
			root.insertBox(box);
			return;
		}
		if (isSelection) {
			clear();
		}
		// The ID is built from the raised counter. dot moves past the whole token, for example 4
		// characters for "#12#", and caretX moves by the child's width.
		box.setID("#" + (++record) + "#");

		box.setParent(this);
		// The map key and the token in text must stay in step, because textBreak and paint look
		// children up by that token.
		children.put(box.getID(), box);					// KEY

		StringBuffer buffer = new StringBuffer(text);
		buffer.insert(dot, box.getID());

		caretX += box.getWidth();
		dot += box.getID().length();

		text = buffer.toString();

		handle.grabFocus();
		resize();
		handle.repaint();
	}

	/***************************************************************************
	 * Description: 过滤掉特殊字符*、/、()等
	 */
	private void filteText() {

		// Each listed character is removed and replaced by a symbol box at the same spot. Setting
		// dot to its index makes insertBox put the token there. The buffer is rebuilt on each pass
		// because insertBox rewrites text. Tokens contain only '#' and digits, so they never match
		// and each loop ends.
		char temp[] = { '*', '/', '(', ')', '[', ']', '{', '}', '|' };
		for (int i = 0; i < temp.length; i++) {
			while (true) {
				StringBuffer buffer = new StringBuffer(text);
				int idx = buffer.indexOf("" + temp[i]);
				if (idx == -1) {
					break;
				}
				dot = idx;
				text = buffer.deleteCharAt(dot).toString();
				Box box = checkSymbol(temp[i]);
				insertBox(box);
			}
		}

		// Each entity name found in the text is swapped for a bracket box in the same way.
		String temps[] = { "&langle;", "&rangle;", "&lceil;", "&rceil;",
				"&lfloor;", "&rfloor;", "&Verbar;", "&leftLineMiddleBracket;",
				"&rightLineMiddleBracket;" };
		for (int i = 0; i < temps.length; i++) {
			while (true) {
				StringBuffer buffer = new StringBuffer(text);
				int idx = buffer.indexOf("" + temps[i]);
				if (idx == -1) {
					break;
				}
				dot = idx;
				text = buffer.delete(dot, dot + temps[i].length()).toString();
				Box box = checkSymbol(temps[i]);
				insertBox(box);
			}
		}
	}

	/**
	 * Maps each filtered character to a Selector ID. Any other character gives null.
	 */
	private Box checkSymbol(char ch) {
		Box box = null;
		switch (ch) {

		case '*':
			box = Selector.select("0903", handle);
			break;
		case '/':
			box = Selector.select("0913", handle);
			break;
		case '(':
			box = Selector.select("1801", handle);
			break;
		case ')':
			box = Selector.select("1802", handle);
			break;
		case '[':
			box = Selector.select("1803", handle);
			break;
		case ']':
			box = Selector.select("1804", handle);
			break;
		case '{':
			box = Selector.select("1805", handle);
			break;
		case '}':
			box = Selector.select("1806", handle);
			break;
		case '|':
			box = Selector.select("1807", handle);
			break;

		default:
			break;
		}
		return box;
	}

	/**
	 * Maps an entity string to a new bracket box. Any unlisted string gives null.
	 */
	private Box checkSymbol(String str) {
		Box box = null;
		if (str.equals("&langle;")) {
			box = new LeftAngleBracket(handle);
		} else if (str.equals("&rangle;")) {
			box = new RightAngleBracket(handle);
		} else if (str.equals("&lceil;")) {
			box = new LeftCeilBracket(handle);
		} else if (str.equals("&rceil;")) {
			box = new RightCeilBracket(handle);
		} else if (str.equals("&lfloor;")) {
			box = new LeftFloorBracket(handle);
		} else if (str.equals("&rfloor;")) {
			box = new RightFloorBracket(handle);
		} else if (str.equals("&Verbar;")) {
			box = new VerbarBracket(handle);
		} else if (str.equals("&leftLineMiddleBracket;")) {
			box = new LeftLineSquareBracket(handle);
		} else if (str.equals("&rightLineMiddleBracket;")) {
			box = new RightLineSquareBracket(handle);
		}
		return box;
	}

	public boolean isEmpty() {
		if (text == null || text.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 取出鼠标指定位置的一个box，如果一个基础box中有子box则一直递归
	 */
	public Box findBox(Point point) {
		// Returns the deepest box whose bounds hold the point, or null if the point is outside
		// this box. If several children hold it, the last one iterated wins, and this box is
		// returned when none does.
		Collection<Box> boxes = children.values();
		Box findBox = null;

		if (inBox(point)) {
			Iterator<Box> iter = boxes.iterator();

			while (iter.hasNext()) {
				Box box = iter.next();
				if (box.inBox(point)) {
					findBox = box.findBox(point);
				}
			}

			if (findBox == null) {
				findBox = this;
			}
		}

		return findBox;
	}

	/*
	 * 判断指定位置是否在box中
	 */
	private boolean inBox(Point point) {
		// RectF.contains counts the left and top edges as inside and the right and bottom edges as
		// outside.
		RectF bounds = new RectF(x, y, x + width, y + height);
		return bounds.contains(point.x, point.y);
	}

	/**
	 * Width is the sum of child widths and measured run widths. Height is the largest of the font
	 * size and the heights of children that are not brackets, and both are then clamped to the
	 * minimums. For "ab" plus a 30x40 child at font 20, width is the measured width of "ab" plus
	 * 30, and height is 40.
	 */
	public void resize() {
		if (isEmpty()) {
			width = miniWidth;
			height = miniHeight;
		} else {
			setSize(0.0F, 0.0F);
			ArrayList<?> elements = textBreak();
			Iterator<?> iter = elements.iterator();
			while (iter.hasNext()) {
				String element = (String) iter.next();
				if (element.matches("#\\d+#")) {
					Box child = children.get(element);
					if (child != null) {
						// Each child's x is set to the running right edge before its width is
						// added.
						child.setX(x + width);
						Point dim = child.getSize();
						width += dim.x;
						// Bracket children don't raise the height. They are resized during paint
						// instead.
						if ((!(child instanceof Bracket)) && (height < dim.y))
							height = dim.y;
					}
				} else {
					mPaint.setTextSize(mFontSize);
					width += mPaint.measureText(element);
					if (height < mPaint.getTextSize()) {
						height = mPaint.getTextSize();
					}
				}
			}
		}
		if (width < miniWidth) {
			width = miniWidth;
		}
		if (height < miniHeight) {
			height = miniHeight;
		}

		if (parent != null) {
			parent.resize();
		}
	}

	/*
	 * 设置光标坐标
	 */
	public void setCaretPosition(double caretx) {
		// Turns an absolute x into dot and a caretX relative to the box's x, snapping to the
		// nearer edge of the child or character hit. With a 10 px character starting at 50, a
		// click at 56 puts the caret after it. A click past the end leaves dot at the text length
		// and caretX unchanged.
		if (isEmpty()) {
			caretX = 0;
			caretY = 0;
		} else {
			ArrayList<?> elements = textBreak();
			Iterator<?> iter = elements.iterator();
			float oldL = x;
			dot = 0;
			float newL;
			while (iter.hasNext()) {
				String ele = (String) iter.next();
				if (ele.matches("#\\d+#")) {
					if (children.get(ele) != null
							&& children.get(ele) instanceof Box) {
						float boxwidth = children.get(ele).getWidth();
						newL = oldL + boxwidth;
						if (caretx >= newL) {
							oldL += children.get(ele).getWidth();
						} else {
							if (caretx - oldL > boxwidth / 2) {
								caretX = newL - x;
								dot += ele.length();
							} else {
								caretX = oldL - x;
							}
							return;
						}
					}
				} else {
					mPaint.setTextSize(mFontSize);
					newL = oldL + mPaint.measureText(ele);
					if (caretx >= newL) {
						oldL = newL;
					} else {
						for (int i = 0; i < ele.length(); i++) {
							float charL = mPaint.measureText(ele.substring(i,
									i + 1));
							if (caretx > oldL + charL) {
								oldL += charL;
							} else {
								if (caretx < oldL + charL / 2) {
									caretX = oldL - x;
									dot += i;
								} else {
									caretX = oldL + charL - x;
									dot += i + 1;
								}
								return;
							}
						}
					}
				}
				dot += ele.length();
			}
		}
	}

	/*
	 * 设置新的光标坐标，通过前后键
	 */
	public void setCaretX(String option) {
		// Moves one character. "LEFT" needs dot > 0, and any other option moves right and needs
		// dot below the text length.
		String temp;
		mPaint.setTextSize(mFontSize);
		if (option.equals("LEFT")) {
			temp = text.substring(dot - 1, dot);
			caretX -= mPaint.measureText(temp);
			dot--;
		} else {
			temp = text.substring(dot, dot + 1);
			caretX += mPaint.measureText(temp);
			dot++;
		}
	}

	/**
	 * resize runs after the text is emptied, so the box returns to its minimum size and its
	 * parents shrink with it.
	 */
	public void clear() {
		setText("");
		children.clear();
		resize();
		dot = 0;
		caretX = 0.0F;
		isSelection = false;
	}

	/**
	 * Clears the selection flag in this box and, recursively, in every descendant.
	 */
	public void resetSelection() {
		isSelection = false;
		Collection<Box> childs = children.values();
		Iterator<Box> iter = childs.iterator();
		while (iter.hasNext()) {
			Box box = iter.next();
			box.resetSelection();
		}
	}

	/**************************************************************
	 * Description: 削除一个box
	 */
	public void simpleDelete(String delID, int option) {
		// Only KEYCODE_DEL edits anything. With delID, the child whose token ends just before dot
		// is removed from both the map and the text. Without it, the character before dot is
		// removed. The edit pane then scrolls left if the caret is now before the scroll position.
		StringBuffer textBuffer = new StringBuffer(text);
		mPaint.setTextSize(mFontSize);
		if (option == KeyEvent.KEYCODE_DEL) {
			if (delID != null) {
				if (children.get(delID) != null
						&& children.get(delID) instanceof Box) {
					Box child = children.get(delID);
					children.remove(delID);
					text = textBuffer.delete(dot - delID.length(), dot)
							.toString();
					dot -= delID.length();
					caretX -= child.getWidth();
				}
			} else {
				if (dot > 0) {
					String delChar = text.substring(dot - 1, dot);
					text = textBuffer.delete(dot - 1, dot).toString();
					dot--;
					caretX -= mPaint.measureText(delChar);
				}
			}
		}
		if (caretX < handle.getEditPane().getScrollX()) {
			handle.getEditPane().scrollTo((int) caretX, 0);
		}
		resize();
		handle.repaint();
	}

	/**
	 * MathML导出
	 * 
	 */

	// 得到MathML
	public String getMathML() {
		// Each token in the parsed text is replaced by the child's own MathML, recursively.
		String value = TextParser.parseText(text);

		Enumeration<String> enu = children.keys();
		while (enu.hasMoreElements()) {
			String key = enu.nextElement();
			if (children.get(key) != null
					&& children.get(key) instanceof Box) {
				Box box = children.get(key);
				value = value.replace(key, box.getMathML());
			}
		}

		// 前一半标签放在前面，后一半放在后面
		ArrayList<String> tags = new ArrayList<String>();
		// The tags in mathTag are split in half, with the first half opening the value and the
		// rest closing it. "<mrow><mi></mi></mrow>" gives "<mrow><mi>" and "</mi></mrow>", and
		// with an odd count the extra tag goes to the end.
		if (mathTag != null && !mathTag.equals("")) {
			Pattern pat = Pattern.compile("<.*?>");
			Matcher mat = pat.matcher(mathTag);

			while (mat.find()) {
				tags.add(mat.group());
			}
			int half = tags.size() / 2;
			String startTag = "";
			String endTag = "";
			for (int i = 0; i < tags.size(); i++) {
				if (i < half) {
					startTag += tags.get(i);
				} else {
					endTag += tags.get(i);
				}
			}
			value = startTag + value + endTag;
		}

		return value;
	}

	/*************************************************************
	 * Description: 为子box分配MathML节点
	 */
	public void allotMathML_to_children(Node node) {
		// A text node adds its value, and a "template" node empties the text. Otherwise each child
		// node either becomes a child box, when SymbolSelect gives an ID, or adds text. The
		// collected text is then normalised, filtered into bracket boxes and resized.
		if (node.getNodeName().equals("#text")) {
			text += node.getNodeValue();
		} else if (node.getNodeName().equals("template")) {
			text = "";
		} else {
			NodeList nodelist = node.getChildNodes();
			for (int i = 0; i < nodelist.getLength(); i++) {
				Node localNode = nodelist.item(i);
				String symbolID = SymbolSelect.select(localNode); // 判断是否是标签字符

				if (symbolID == null) {
					if (!localNode.getNodeName().equals("template")) {

						if (localNode.getNodeName().equals("mo")
								&& (localNode.getFirstChild() == null)) {
							// An empty mo adds a lone "&".
							text += "&";
						} else if ((localNode.getNodeName().equals("mo") && (localNode
								.getFirstChild().getNodeValue().length() > 4))
								|| ((localNode.getFirstChild() != null)
										&& (localNode.getFirstChild()
												.getNodeValue() != null) && (localNode
										.getFirstChild().getNodeValue()
										.equals("int;")))) {
							String cur_text = localNode.getFirstChild().getNodeValue();
							
							if(cur_text.matches("#\\d{1,9};")){
								cur_text = cur_text.replace("#", "");
								cur_text = cur_text.replace(";", "");
								
								int code = Integer.parseInt(cur_text, 10);// 十进制字符编码
							
							
								// Only the low 16 bits of the code survive, and the two bytes are
								// read high byte first: 960 gives 0x03 0xC0, the single character
								// U+03C0. Non-decimal text between "#" and ";" is kept as an
								// entity below.
								byte[] bt = { (byte) (code >> 8), (byte) code };

								try {
									text += new String(bt, "unicode");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}else{
							text += ("&" + localNode.getFirstChild()
									.getNodeValue());
							}
						} else if ((localNode.getNodeName().equals("mo")
								&& (localNode.getFirstChild().getNodeValue().matches("#\\d{1,9};")))){
							String cur_text = localNode.getFirstChild().getNodeValue();
							
							cur_text = cur_text.replace("#", "");
							cur_text = cur_text.replace(";", "");
							
							int code = Integer.parseInt(cur_text, 10);// 十进制字符编码
							
							
							byte[] bt = { (byte) (code >> 8), (byte) code };

							try {
								text += new String(bt, "unicode");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						
						
						else {
							// Any other node adds its first child's value, or else its own value.
							Node c = localNode.getFirstChild();
							if (c != null) {
								text += c.getNodeValue();
							} else if (localNode.getNodeValue() != null) {
								text += localNode.getNodeValue();
							}
						}

					}
				} else {
					Box childBox = Selector.select(symbolID, handle);
					if (childBox != null) {
						insertBox(childBox);
						childBox.allotMathML_to_children(localNode);
					} else {
						// If Selector has no box for the ID, the node's plain text content is
						// used.
						text += localNode.getTextContent();
					}
				}

				// dot is moved to the end after each node, so the next insertBox appends.
				dot = text.length();
			}
		}
		text = Replaces.unreplaces(text);
		text = text.replace("&InvisibleTimes;", "");
		text = text.replace("&ThinSpace;", " ");
		filteText();

		resize();
	}

	/*************************************************************
	 * Description: MathML导入及渲染
	 */
	public void allotMathML_to_children(NodeList nodelist) {
		// When a template is set, the first node is skipped if it is named skip_start. The loop
		// stops at the last node if that node is named skip_end. Any node named in skip_tag is
		// skipped.
		String skip_start = null;
		String skip_end = null;
		String skip_tag[] = null;

		if (templet != null) {
			skip_start = templet.getSkip_start();
			skip_end = templet.getSkip_end();
			skip_tag = templet.getSkip_tag();
		}

		int length = nodelist.getLength();
		for (int i = 0; i < length; i++) {
			Node node = nodelist.item(i);

			if ((i == 0) && (skip_start != null)
					&& node.getNodeName().equals(skip_start)) {
				continue;
			}

			if (((i + 1) == length) && (skip_end != null)
					&& node.getNodeName().equals(skip_end)) {
				break;
			}

			if (skip_tag != null) {
				boolean skip = false;
				for (int j = 0; j < skip_tag.length; j++) {
					if (node.getNodeName().equals(skip_tag[j])) {
						skip = true;
					}
				}
				if (skip) {
					continue;
				}
			}

			if (node.getNodeName().equals("#text")) {
				// "minus;1" and "plus;" get "&" in front to rebuild them as entities.
				if (node.getNodeValue().equals("minus;1")) {
					text += "&" + node.getNodeValue();

				} else {
					String cur_text = node.getNodeValue();
					if (cur_text.matches("#\\d{1,9};")){
					cur_text = cur_text.replace("#", "");
					cur_text = cur_text.replace(";", "");
					
					int code = Integer.parseInt(cur_text, 10);// 十进制字符编码
					
					
					byte[] bt = { (byte) (code >> 8), (byte) code };

					try {
						text += new String(bt, "unicode");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if(cur_text.equals("plus;")){
					text += "&" + cur_text;
				}else{
					text += cur_text;
				}
				}

			} else if (node.getNodeName().equals("template")) {
				text = "";
			} else {

				String symbolID = SymbolSelect.select(node); // 判断是否是标签字符

				if (symbolID == null) {
					// Unlike the single-node import, an empty mo adds nothing here.
					if (!node.getNodeName().equals("template")
							&& (!node.getNodeName().equals("mo") || (node.getFirstChild() != null))) {

						if ((node.getNodeName().equals("mo") && (node
								.getFirstChild().getNodeValue().length() > 4))
								|| ((node.getFirstChild() != null)
										&& (node.getFirstChild().getNodeValue() != null) && (node
										.getFirstChild().getNodeValue()
										.equals("int;")))) {
							
							
							String cur_text = node.getFirstChild().getNodeValue();
							if (cur_text.matches("#\\d{1,9};")){
								cur_text = cur_text.replace("#", "");
								cur_text = cur_text.replace(";", "");
								
								int code = Integer.parseInt(cur_text, 10);// 十进制字符编码
								
								
								byte[] bt = { (byte) (code >> 8), (byte) code };

								try {
									text += new String(bt, "unicode");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}else{
							text += ("&" + node.getFirstChild().getNodeValue());
							}
						} else if (node.getFirstChild() != null) {
							text += node.getFirstChild().getNodeValue();
						}

					}
				} else {
					Box childBox = Selector.select(symbolID, handle);
					if (childBox != null) {
						insertBox(childBox);
						childBox.allotMathML_to_children(node);
					} else {
						// If Selector has no box for the ID, the text comes from the first child
						// if it is a text node, and otherwise from the last child.
						if (node.getFirstChild().getNodeName().equals("#text")) {
							text += node.getFirstChild().getNodeValue();
						} else {
							text += node.getLastChild().getNodeValue();
						}
					}
				}
			}

			dot = text.length();
		}

		text = Replaces.unreplaces(text);
		text = text.replace("&InvisibleTimes;", "");
		text = text.replace("&ThinSpace;", " ");
		filteText();
		resize();
	}

	/*************************************************************
	 * Description: 得到SymbolBox的MathML解析模板
	 * 
	 * @return SymbolBox.MathMLParseTemplet
	 */
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// A plain Box returns an empty array of parse templates.
		return new MathMLParseTemplet[0];
	}

	/*
	 * 设置MathML解析模板
	 */
	public void setMathMLParseTemplet(MathMLParseTemplet templet) {
		this.templet = templet;
	}

	@Override
	public String toString() {
		return "<Box ID=" + ID + ">[" + "x=" + x + " | y=" + y + " | width="
				+ width + " | height=" + height + " ]";
	}

	public Box childrenFind(String id) {
		return children.get(id);
	}

	/**
	 * Only the map is changed. The caller must put the matching token into text for the child to
	 * be laid out or drawn.
	 */
	public void childrenAppend(String id, Box box) {
		children.put(id, box);
	}
}
