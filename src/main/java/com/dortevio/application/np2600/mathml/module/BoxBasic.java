/*
 * Holds, lays out, paints and edits one box of a MathML formula editor, whose content is a single
 * text string. In that string each character is normally followed by a five-character label
 * "@NNN@" that keys a TextAttr in attList, and each nested box appears as a placeholder "#NNN#"
 * that keys the children map. The allotMathML_to_children overloads fill the string from DOM
 * nodes, insert child boxes picked by SymbolSelect and Selector, then run filteText and resize.
 * Editing methods keep dot (visible length up to the caret) and dotEdit (index into text) in step,
 * and resize and paint both walk the string as split by textBreak; getMathML turns the string and
 * children back into markup.
 */
package com.dortevio.application.np2600.mathml.module;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonDashPathEffect;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRectF;
import com.dortevio.application.np2600.mathml.graphics.SymbolSelect;
import com.dortevio.application.np2600.mathml.module.attribute.TextAttr;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.Bracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftAngleBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftCeilBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftFloorBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftLineSquareBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightAngleBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightCeilBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightFloorBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightLineSquareBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.VerbarBracket;
import com.dortevio.application.np2600.mathml.util.CommonLog;
import com.dortevio.application.np2600.mathml.util.Replaces;
import com.dortevio.application.np2600.mathml.util.TextParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BoxBasic extends BoxInfo<HandleMathML, BoxBasic> {
	static final String TAG = "BoxBasic";
	/**
	 * Counter behind child placeholder ids; calcNewRecord pre-increments it, so the first child
	 * gets "#001#", and insertKeyChar and insertBox set it back to 0 when they clear a fully
	 * selected root.
	 */
	private int record;
	/**
	 * Optional template read only by the NodeList overload of allotMathML_to_children for its skip
	 * rules; while it is null nothing is skipped.
	 */
	private MathMLParseTemplet templet;
	/**
	 * Counter behind attribute labels; calcNewLabelrecord pre-increments it and nothing in this
	 * class resets it, so labels stay distinct even across clear.
	 */
	private int labelrecord = 0;
	/**
	 * Shared by paint, resize and the caret methods, so each of them sets the text size to
	 * mFontSize before measuring instead of relying on earlier paint state.
	 */
	private CommonPaint mPaint = new CommonPaint();

	public BoxBasic(HandleMathML h) {
		super(h);
	}

	/**
	 * Builds a normal-size box from the handle's scale: scale 1 gives 5 by 10 with font 16, scale
	 * 2 gives 10 by 20 with font 20, scale 3 gives 18 by 23 with font 24, and any other scale
	 * falls back to the scale 2 values.
	 */
	public static BoxBasic createStandardBox(HandleMathML h){
		BoxBasic rootb = new BoxBasic(h);
		int w, h2, fontSize;
		int currentFont = h.getScale();
		switch (currentFont) {
		case 1:
			w = 5;
			h2 = 10;
			fontSize = 16;
			break;
		case 2:
			w = 10;
			h2 = 20;
			fontSize = 20;
			break;
		case 3:
			w = 18;
			h2 = 23;
			fontSize = 24;
			break;
		default:
			w = 10;
			h2 = 20;
			fontSize = 20;
			break;
		}

		// The same size is stored as the minimum, which resize later uses to clamp the height.
		rootb.setSize(w, h2);
		rootb.setminiSize(w, h2);
		rootb.setFont(fontSize);
		return rootb;
	}

	/**
	 * Same mapping with smaller values: scale 1 gives 3 by 6 with font 10, scale 2 gives 6 by 12
	 * with font 12, scale 3 gives 18 by 20 with font 20, and other scales use the scale 2 values.
	 */
	public static BoxBasic createSmallBox(HandleMathML h){
		BoxBasic rootb = new BoxBasic(h);
		int w, h2, fontSize;
		int currentFont = h.getScale();
		switch (currentFont) {
		case 1:
			w = 3;
			h2 = 6;
			fontSize = 10;
			break;
		case 2:
			w = 6;
			h2 = 12;
			fontSize = 12;
			break;
		case 3:
			w = 18;
			h2 = 20;
			fontSize = 20;
			break;
		default:
			w = 6;
			h2 = 12;
			fontSize = 12;
			break;
		}
		rootb.setSize(w, h2);
		rootb.setminiSize(w, h2);
		rootb.setFont(fontSize);
		return rootb;
	}

	/**
	 * Resizes rootb, not this box, to suit a font size; the handle's scale only matters for 20 and
	 * 24. Example: newSize 24 with scale 3 gives 24 by 23, with any other scale 18 by 23, and an
	 * unlisted size gives 6 by 12. For 20 with a scale other than 2 or 3 the dimensions are left
	 * as they were.
	 */
	public void changeSize(BoxBasic rootb, int newSize) {
		int sacle = handle.getScale();
		switch (newSize) {
		case 10:
			rootb.setSize(3, 6);
			rootb.setminiSize(3, 6);
			break;
		case 12:
			rootb.setSize(6, 12);
			rootb.setminiSize(6, 12);
			break;
		case 16:
			rootb.setSize(5, 10);
			rootb.setminiSize(5, 10);
			break;
		case 20:
			if (sacle == 2) {
				rootb.setSize(15, 20);
				rootb.setminiSize(15, 20);
			} else if (sacle == 3) {
				rootb.setSize(18, 20);
				rootb.setminiSize(18, 20);
			}

			break;
		case 24:
			if (sacle == 3) {
				rootb.setSize(24, 23);
				rootb.setminiSize(24, 23);
			} else {
				rootb.setSize(18, 23);
				rootb.setminiSize(18, 23);
			}

			break;
		default:
			rootb.setSize(6, 12);
			rootb.setminiSize(6, 12);
			break;
		}
		// The font is applied in every case, including the 20 case that leaves the dimensions
		// untouched.
		rootb.setFont(newSize);
	}

	/**
	 * Draws the box frame, then its content left to right from x. An empty box in an edit pane
	 * gets a dashed outline; a focused or fully selected box gets a blue fill when isSelection is
	 * set, otherwise an outline, black for the root and gray for other boxes. Children are
	 * positioned and painted as their placeholders are reached, and forwardX advances by each
	 * child's width or each segment's measured width.
	 */
	public void paint(Canvas canvas) {

		Typeface font = InputFont.getUserTypeface();
		mPaint.setTypeface(font);
		// if is empty then draw a mini rectangle in this place
		if (this.isEmpty() && this.handle.getEditPane() != null) {
			if (this == this.handle.getRootBox())
				mPaint.setColor(Color.BLACK);
			else
				mPaint.setColor(Color.BLACK);
			// Dash of 2 on, 2 off, replaced by a new effect right after the rectangle so the dash
			// does not carry over to later strokes drawn with this shared paint.
			CommonDashPathEffect mEffects = new CommonDashPathEffect(new float[] {2, 2, 2, 2}, 0);
			mPaint.setPathEffect(mEffects);
			mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
			CommonRectF bounds = new CommonRectF(x, y, x + width, y + height);
			canvas.drawRect(bounds, mPaint);
			mEffects = new CommonDashPathEffect(new float[] {0, 0, 0, 0}, 0);
			mPaint.setPathEffect(mEffects);
			mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
		}
		else if ((this.focus || this.isSelectionAll) && this.handle.getEditPane() != null)
		{
			CommonRectF bounds = new CommonRectF(x, y, x + width, y + height);
			if (this.isSelection) {
				mPaint.setColor(Color.BLUE);
				mPaint.setStyle(CommonPaint.CommonStyle.FILL);
				canvas.drawRect(bounds, mPaint);
			}
			else
			{
				if (this == this.handle.getRootBox())
					mPaint.setColor(Color.BLACK);
				else
					mPaint.setColor(Color.GRAY);
				mPaint.setStyle(CommonPaint.CommonStyle.STROKE);
				canvas.drawRect(bounds, mPaint);
			}
		}

		// Uses the paint's current text size, the one left by the last measure or draw, centered
		// on the over-height line: forwardY = y + overh - size / 2. With overh 10, size 20 and y
		// 0, forwardY is 0.
		forwardY = mPaint.getTextSize() / 2;
		forwardY = overh - forwardY + y;

		float ascent = mPaint.ascent();
		// ascent is negative, so the baseline sits below forwardY by the ascent's magnitude less
		// 2; with ascent -18 and forwardY 0 the baseline is 16.
		this.setBaseLine(forwardY - ascent - 2);
		this.setForwardX(x);

		ArrayList<String> elements;
		elements = this.textBreak();
		Iterator<String> iter = elements.iterator();
		String ele;
		BoxBasic box;
		while (iter.hasNext()) {
			ele = iter.next();

			// A placeholder: the child is placed at forwardX with its over-height line on this
			// box's, at y + overh minus the child's overh, and inherits selection; brackets are
			// resized before being placed.
			if (ele.matches("#[0-9][0-9][0-9]#")) {
				box = children.get(ele);
				if (box != null) {
					if (this.isSelection) {
						box.setSelection(true);
					}
					if (box instanceof Bracket) {
						((Bracket) box).resize();
					}
					box.setX(forwardX);
					box.setY(overh - box.getOverh() + y);
					box.paint(canvas);
					forwardX += box.getWidth();
				}
			} else {
				// Labels reached here are those following a child placeholder, because a text
				// segment's own label is consumed by the look-ahead below; "@000@" is skipped
				// before the paint is even set up.
				if (ele.equals("@000@"))
					continue;

				// Defaults for a text segment: this box's TextAttr color, or black, before the
				// segment's own label may override it.
				mPaint.setTextSize(mFontSize);
				mPaint.setStyle(CommonPaint.CommonStyle.FILL);
				if (!this.getTextAttr().setTextColor(mPaint))
					mPaint.setColor(Color.BLACK);
				if (ele.matches("@[0-9][0-9][0-9]@"))
					continue;
				//取得ele的下一个标签 按其属性设置颜色
				if (iter.hasNext()) {
					// Look-ahead: textBreak alternates segment and label, so the next element is
					// normally this segment's label; it is consumed here and its TextAttr supplies
					// the color, falling back to white on a selected, blue-filled box and black
					// otherwise. "@000@" labels keep the defaults set above.
					String ele0 = iter.next();
					if (ele0.matches("@[0-9][0-9][0-9]@") && !ele0.equals("@000@")) {
						TextAttr ta = attList.get(ele0);
						if(this.isSelection){//如果选中
							if (!ta.setTextColor(mPaint))
								mPaint.setColor(Color.WHITE);
						}else{
							CommonLog.d("wxhdebug", ele+ele0);
							if (!ta.setTextColor(mPaint))
								mPaint.setColor(Color.BLACK);
						}
						// 获取attr标签上的mathvariant属性
						Node tnode = ta.getNode();
						if (tnode != null) {
							// 如果要设置的文本标签不是有属性的则获取父节点的属性
							if (!tnode.hasAttributes()) {
								tnode = tnode.getParentNode();
							}
							if (tnode.hasAttributes() && tnode.getNodeName().equals("mi")) {
								NamedNodeMap nnmp = tnode.getAttributes();
								Node nod = nnmp.getNamedItem("mathvariant");
								if (nod != null) {
									String atv = nod.getNodeValue();
									int i = (atv.matches(".*?blod.*?")?1:0)+(atv.matches(".*?italic.*?")?2:0);
								}
							}
						}
					}
				}

				// Any label still inside the segment is stripped before drawing.
				ele = ele.replaceAll("@[0-9][0-9][0-9]@", "");
				// Optional horizontal squeeze from getTextScale; anti-aliasing is on only for this
				// one draw call and is turned off again right after.
				if (this.getTextNeedScalesH())
					mPaint.setTextScaleX(this.getTextScale());
				mPaint.setAntiAlias(true);
				canvas.drawText(ele, forwardX, this.getBaseLine(), mPaint);
				mPaint.setAntiAlias(false);
				forwardX += mPaint.measureText(ele);
			}
		}

		// Keeps the width at least miniWidth after painting.
		if (width < miniWidth)//防止出现空盒
			width = miniWidth;
	}

	private ArrayList<String> textBreak() {
		ArrayList<String> elements = new ArrayList<String>();
		if (!isEmpty()) {
			Pattern pat = Pattern.compile("@[0-9][0-9][0-9]@");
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

	public void insertKeyChar(char keyChar) {
		BoxBasic root = handle.getRootBox();
		// '>' and '<' are stored as their fullwidth forms.
		if (keyChar == '>')
			keyChar = String.valueOf("＞").charAt(0);
		if (keyChar == '<') keyChar = String.valueOf("＜").charAt(0);

		// With the whole root selected, typing replaces everything: the root is cleared, made
		// current and deselected, then the call repeats on the root, which now takes the normal
		// path.
		if (root.isSelectionAll) {
			root.setSelectionAll(false);
			handle.setCurrentBox(root);
			root.clear();
			record = 0;
			root.insertKeyChar(keyChar);
			return;
		}

		// Typing into a selected box replaces its content.
		if (this.isSelection)
			this.clear();
		CommonLog.i(TAG, "---------insertKeyChar---before-------text is: " + text);
		CommonLog.i(TAG,
				"---------insertKeyChar---before-------dot is: " + dot + " dotEdit is: " + dotEdit);

		StringBuffer buffer = new StringBuffer(text);
		//每个字符后跟一个属性标签,如:@001@或@123@
		buffer.insert(dotEdit, keyChar + "@000@");
		
		mPaint.setTextSize(mFontSize);//为了获取正确的字符宽度
		// The caret x advances by the measured width of the one character.
		caretX += mPaint.measureText(String.valueOf(keyChar));
		// One visible character but six text positions, the character plus its five-character
		// label, so dotEdit 12 becomes 18.
		dot++;
		dotEdit += 6;

		text = buffer.toString();
		CommonLog.i(TAG, "---------insertKeyChar---end-------text is: " + text);
		CommonLog.i(TAG, "---------insertKeyChar---end-------dot is: " + dot + " dotEdit is: "
				+ dotEdit);
		handle.grabFocus();
		resize();
	}

	public void insertBox(BoxBasic box) {
		BoxBasic root = handle.getRootBox();

		if (root.isSelectionAll) {
			root.clear();
			record = 0;
			handle.setCurrentBox(root);
			root.setSelectionAll(false);
			root.insertBox(box);
			return;
		}

		if (this.isSelection)
			this.clear();
		CommonLog.i(TAG, "---------insertBox----before------text is: " + text);
		CommonLog.i(TAG,
				"---------insertBox----before------dot is: " + dot + " dotEdit is: " + dotEdit);
		// The id is set before the map entry so the key and getID agree; with record at 4 the id
		// is "#005#".
		box.setID("#" + calcNewRecord() + "#");
		box.setParent(this);
		children.put(box.getID(), box);
		StringBuffer buffer = new StringBuffer(text);
		buffer.insert(dotEdit, box.getID() + "@000@");
		caretX += box.getWidth();
		// Placeholder 5 plus label 5, so dotEdit grows by 10, while dot grows by 5 because the
		// placeholder counts as visible characters; setCaretPosition and simpleDelete count the
		// same way.
		dotEdit += box.getID().length() + 5;
		text = buffer.toString();
		dot += box.getID().length();

		CommonLog.i(TAG, "---------insertBox---end-------text is: " + text);
		CommonLog.i(TAG, "---------insertBox---end-------dot is: " + dot + " dotEdit is: " + dotEdit);
		handle.grabFocus();
		resize();
	}

	//过滤一些例如括号的文本 变成Box
	private void filteText() {
		// Replaces each listed character in text with a symbol box. For each character the first
		// occurrence is found, the character and its label are cut out, a box from
		// checkSymbol(char) takes over that label's TextAttr, and insertBox puts its placeholder
		// at the same index. The loop repeats until the character no longer occurs; the inserted
		// placeholder and label contain none of the listed characters, so it ends, and each listed
		// character has a case in checkSymbol(char).
		char[] chs = {//字符对象
				'/', '(', ')', '[', ']', '{', '}', '|',
				'⋯', '∓', '≺', '≻', '⊲', '⊳', '⋰', '⋱',
				'°', '▱', '◯',
				'∴', '↑',
		};
		for (int i = 0; i < chs.length; i++) {
			while (true) {
				StringBuffer buffer = new StringBuffer(text);
				int idx = buffer.indexOf("" + chs[i]);
				if (idx == -1) break;
				//删除该字符及其属性标签，根据字符查找对应的符号，转换成Box显示
				dotEdit = idx;
				// insertBox inserts at dotEdit, so setting it to the match index puts the box
				// where the character was; the label is the five characters right after the
				// character, read before the deletion.
				String attLabel = buffer.substring(dotEdit+1, dotEdit+1 + 5);
				text = buffer.delete(dotEdit, dotEdit + 5 + 1).toString();
				BoxBasic box = checkSymbol(chs[i]);
				TextAttr ta=attList.get(attLabel);
				box.getTextAttr().setId(attLabel);
				box.setTextAttr(ta);
				insertBox(box);
			}
		}
		// Named symbols longer than one character are handled the same way, with
		// checkSymbol(String) choosing the box.
		String[] strs={
				"&langle;",
				"&rangle;",
				"&lceil;",
				"&rceil;",
				"&lfloor;",
				"&rfloor;",
		"&Verbar;",
				"&leftLineMiddleBracket;",
				"&rightLineMiddleBracket;"
		};//符号为&abc;时length不为1
		for (int i = 0; i < strs.length; i++) {
			while (true) {
				StringBuffer buffer = new StringBuffer(text);
				int idx = buffer.indexOf("" + strs[i]);
				if (idx == -1) break;
				//删除该符号文本，转换成Box显示
				dotEdit = idx;
				// Only the name is deleted; buffer now holds the shortened text, so the five
				// characters at the same index are the label that followed the name.
				text = buffer.delete(dotEdit, dotEdit + strs[i].length()).toString();
				String attLabel = buffer.substring(dotEdit, dotEdit + 5);
				BoxBasic box = checkSymbol(strs[i]);
				TextAttr ta=attList.get(attLabel);
				box.getTextAttr().setId(attLabel);
				box.setTextAttr(ta);
				insertBox(box);
			}
		}
	}


	/**
	 * Maps a single character to a Selector symbol id and returns the box Selector builds; '.' has
	 * a case although filteText does not list it, and any other character gives null.
	 */
	private BoxBasic checkSymbol(char ch) {
		BoxBasic box = null;
		switch (ch) {
		case '/':
			box = Selector.select("0913", handle);
			break;
		case '.':
			box = Selector.select("0109", handle);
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
		case '⋯':
			box = Selector.select("2050", handle);
			break;
		case '∓':
			box = Selector.select("2061", handle);
			break;
		case '≺':
			box = Selector.select("2062", handle);
			break;
		case '≻':
			box = Selector.select("2063", handle);
			break;
		case '⊲':
			box = Selector.select("2064", handle);
			break;
		case '⊳':
			box = Selector.select("2065", handle);
			break;
		case '⋰':
			box = Selector.select("2066", handle);
			break;
		case '⋱':
			box = Selector.select("2067", handle);
			break;
		case '°':
			box = Selector.select("2068", handle);
			break;
		case '▱':
			box = Selector.select("2090", handle);
			break;
		case '◯':
			box = Selector.select("2093", handle);
			break;
		case '∴':
			box = Selector.select("2098", handle);
			break;
		case '↑':
			box = Selector.select("2104", handle);
			break;
		default:
			break;
		}
		return box;
	}

	//filteText 中 当符号length不为1时调用此方法
	private BoxBasic checkSymbol(String str) {
		// Maps each entity name listed in filteText to its bracket class; any other string gives
		// null.
		BoxBasic box = null;
		if(str.equals("&langle;"))box=new LeftAngleBracket(handle);
		else if(str.equals("&rangle;"))box=new RightAngleBracket(handle);
		else if(str.equals("&lceil;"))box=new LeftCeilBracket(handle);
		else if(str.equals("&rceil;"))box=new RightCeilBracket(handle);
		else if(str.equals("&lfloor;"))box=new LeftFloorBracket(handle);
		else if(str.equals("&rfloor;"))box=new RightFloorBracket(handle);
		else if(str.equals("&Verbar;"))box=new VerbarBracket(handle);
		else if(str.equals("&leftLineMiddleBracket;"))box=new LeftLineSquareBracket(handle);
		else if(str.equals("&rightLineMiddleBracket;"))box=new RightLineSquareBracket(handle);
		return box;
	}

	/**
	 * Null and "" both count as empty; resize, paint and setCaretPosition branch on this.
	 */
	public boolean isEmpty() {
		if (text == null || text.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * Hit test: returns null when the point is outside this box, otherwise the deepest box under
	 * it. Every child containing the point is searched and the result from the last such child in
	 * iteration order wins; if no child contains it, this box is returned.
	 */
	public BoxBasic findBox(Point point) {
		Collection<BoxBasic> boxes = children.values();

		Iterator<BoxBasic> iter;
		BoxBasic findBox = null;
		BoxBasic box;
		if (this.inBox(point)) {
			iter = boxes.iterator();
			while (iter.hasNext()) {
				box = iter.next();
				if (box.inBox(point))
					findBox = box.findBox(point);
			}
			if (findBox == null)
				findBox = this;
		}
		return findBox;
	}

	/**
	 * Uses the rectangle from x, y, width and height as last set by layout and paint.
	 */
	private boolean inBox(Point point) {
		boolean inBox = false;
		CommonRectF bounds = new CommonRectF(x, y, x + width, y + height);
		inBox = bounds.contains(point.x, point.y);
		return inBox;
	}

	/**
	 * Recomputes this box's size from its content, then asks the parent to do the same, so each
	 * change travels up to the root. Child boxes add their widths and raise the over and under
	 * heights to the largest seen; text segments add their measured width at mFontSize. Brackets
	 * add width but are left out of the over and under heights.
	 */
	public void resize() {
		//先粗略的设置宽高
		if (isEmpty()) {
			// An empty box is 2 wide and miniHeight tall, split evenly above and below the middle.
			miniWidth = 2;
			width = miniWidth;
			height = miniHeight;
			overh = miniHeight / 2;
			underh = miniHeight / 2;
		} else {
			// Width and height start at zero and grow as the segments are read.
			setSize(0, 0);

			ArrayList<String> elements;
			elements = textBreak();
			Iterator<String> iter = elements.iterator();
			String ele;
			BoxBasic box;
			while (iter.hasNext()) {
				ele = iter.next();
				if (ele.matches("#[0-9][0-9][0-9]#")) {

					box = children.get(ele);

					if (box != null) {
						// A child with a larger font than this box is shrunk to this font with
						// changeSize, together with those of its own children that are also
						// larger; deeper levels are not visited here.
						if (box.getFont() > mFontSize) {
							Collection<String> boxes = box.children.keySet();
							Iterator<String> iter1 = boxes.iterator();
							String num;
							BoxBasic childchild;
							while (iter1.hasNext()) {
								num = iter1.next();
								childchild = box.children.get(num);
								if (childchild.getFont() > mFontSize) {
									this.changeSize(childchild, mFontSize);
								}
							}
							this.changeSize(box, mFontSize);
						}
						// Children are placed one after another at x plus the width so far.
						box.setX(x + width);

						Point dim = box.getSize();
						width += dim.x;
						float dimoh = box.getOverh();
						float dimuh = box.getUnderh();
						if (!(box instanceof Bracket))
							if (overh < dimoh)
								overh = dimoh;
						if (!(box instanceof Bracket))
							if (underh < dimuh)
								underh = dimuh;
						// Example: with overh and underh at 10, a non-bracket child with over 14
						// and under 6 gives overh 14, underh 10 and height 24.
						height = (overh + underh);
					}
				} else if (ele.matches("@[0-9][0-9][0-9]@")) {
					continue;
				} else { //普通文本按字体大小计算宽高

					// Text height is the text size split evenly: at size 20 a zero height becomes
					// 20, with 10 above and 10 below.
					mPaint.setTextSize(mFontSize);
					width += mPaint.measureText(ele);

					if (height < mPaint.getTextSize()) {
						height = mPaint.getTextSize();
						overh = height / 2;
						underh = height / 2;
					}
					// miniWidth is lowered to any non-zero running width smaller than it.
					if (width < miniWidth&&width!=0)//防止空盒
						miniWidth = width;
				}
			}
		}
		// A non-empty box whose segments all measured zero wide, such as text made only of labels,
		// gets width and miniWidth 3.
		if (width < miniWidth&&width==0) {//防止空盒
			miniWidth = 3;
			width = miniWidth;
		}
		// Height never drops below miniHeight; when raised, over and under are each set to half of
		// it.
		if (height < miniHeight) {
			height = miniHeight;
			overh = miniHeight / 2;
			underh = miniHeight / 2;
		}
		if (parent != null)
			parent.resize();
	}

	/**
	 * Moves the caret to the unit under a horizontal offset caretx measured from the box's left
	 * edge, recounting dot and dotEdit from zero. A child box puts the caret on its nearer edge; a
	 * text segment puts it after that segment, which for a single character means after the
	 * character hit. Example with "a" and "b" each 10 wide and caretx 12: "a" ends at 10, giving
	 * dot 1 and dotEdit 6, then "b" ends at 20 > 12, giving caretX 20, dot 2 and dotEdit 12.
	 */
	public void setCaretPosition(double caretx) {//需要精准的caret坐标去移动
		// An empty box puts the caret at the origin and leaves dot and dotEdit as they are.
		if (this.isEmpty()) {
			caretX = 0;
			caretY = 0;
			return;
		}
		ArrayList<String> elements;
		elements = this.textBreak();
		Iterator<String> iter = elements.iterator();
		String ele;
		float oldL = 0;
		dot = 0;
		dotEdit = 0;
		while (iter.hasNext()) {
			ele = iter.next();
			float newL;
			if (ele.matches("#[0-9][0-9][0-9]#")) {
				if (this.children.get(ele) != null && this.children.get(ele) instanceof BoxBasic) {
					float boxwidth = this.children.get(ele).getWidth();
					newL = oldL + boxwidth;
					if (caretx < newL) {
						// An x past the child's midpoint puts the caret after it, otherwise before
						// it.
						if (caretx - oldL > boxwidth / 2)//查看point 坐标处于盒的那侧
							this.caretX = newL;
						else
							this.caretX = oldL;
						dot += ele.length();
						// Labels are skipped by the loop, so each unit adds its own length plus 5
						// to dotEdit here.
						dotEdit += ele.length() + 5;
						break;
					}
					oldL += this.children.get(ele).getWidth();
					dot += ele.length();
					dotEdit += ele.length() + 5;
				}
			} else if (!ele.matches("@[0-9][0-9][0-9]@") && ele != null && !ele.isEmpty()) {
				CommonLog.i(TAG, "----setCaretPosition----ele = " + ele);
				mPaint.setTextSize(mFontSize);
				newL = oldL + mPaint.measureText(ele);
				if (caretx < newL) {
					caretX = newL;
					dot += ele.length();
					dotEdit += ele.length() + 5;
					break;
				}
				oldL = newL;
				dot += ele.length();
				dotEdit += ele.length() + 5;
			}
			CommonLog.i(TAG, "----setCaretPosition----dot = " + dot + "; dotEdit = " + dotEdit);
		}
		CommonLog.i(TAG, "----setCaretPosition----PointX = " + caretx + "; this.caretX = "
				+ caretX);
		CommonLog.i(TAG, "----setCaretPosition----dot = " + dot + "; dotEdit = " + dotEdit);
	}

	/**
	 * Steps the caret one unit left for "LEFT" or right for any other option, a unit being a
	 * character or child placeholder with its label. Left: the text before dotEdit, minus the
	 * unit's label, is searched for its last label, whose end is where the unit starts. Example:
	 * text "a@001@b@002@" with dotEdit 12 yields unit "b" starting at 6, so caretX shrinks by the
	 * width of b, dot by 12 - 5 - 6 = 1, and dotEdit becomes 6. dotEdit must be at least 5 here.
	 */
	public void setCaretX(String option) {
		mPaint.setTextSize(mFontSize);
		CommonLog.i(TAG, "--------text is: " + text);
		CommonLog.i(TAG, "----setCaretX----dot = " + dot + "; dotEdit = " + dotEdit);
		String temp;
		Pattern p= Pattern.compile("@[0-9][0-9][0-9]@");
		int ptr;
		if (option.equals("LEFT")) {
			temp = text.substring(0, dotEdit - 5);
			CommonLog.i(TAG, "--------tempXX is: " + temp);
			Matcher mat = p.matcher(temp);
			ptr = 0;
			while (mat.find()) {
				ptr = mat.end();
			}
			CommonLog.i(TAG, "--------ptr is: " + ptr);
			temp = temp.substring(ptr);
			CommonLog.i(TAG, "--------temp is: " + temp);
			// When the unit is the first one in text, the caret goes to the very start.
			if (ptr != 0) {
				BoxBasic child = children.get(temp);
				caretX -= child != null ? child.getWidth() : mPaint.measureText(temp);
				dot -= (dotEdit - 5 - ptr);
			} else {
				caretX = 0;
				dot = 0;
			}
			dotEdit = ptr;
		} else {
			// Right: the unit runs from dotEdit to the end of the next label, or to the end of
			// text when none follows. From dotEdit 0 in the same text, ptr is 6 and the unit is
			// "a", so dot becomes 1 and dotEdit 6; at the end of text the unit is empty and
			// nothing moves.
			temp = text.substring(dotEdit);
			CommonLog.i(TAG, "--------tempXX is: " + temp);
			Matcher m = p.matcher(temp);
			if(m.find()){
				ptr = m.end();
			}else{
				ptr=temp.length();
			}

			CommonLog.i(TAG, "--------ptr is: " + ptr);
			temp = temp.substring(0, ptr);
			temp = temp.replaceAll("@[0-9][0-9][0-9]@", "");
			CommonLog.i(TAG, "--------temp is: " + temp);

			// A placeholder unit advances by the child's width, anything else by its measured text
			// width.
			BoxBasic child = children.get(temp);
			caretX += child != null ? child.getWidth() : mPaint.measureText(temp);
			dot += temp.length();
			dotEdit += (ptr );
		}
		CommonLog.i(TAG, "-----setCaretX---dot = " + dot + "; dotEdit = " + dotEdit);
	}

	/**
	 * Empties the box: text and children go, resize runs on the empty box and up through the
	 * parents, then the caret and selection flag are reset. attList and the label counter are
	 * kept.
	 */
	public void clear() {
		this.setText("");
		children.clear();
		this.resize();
		dot = 0;
		dotEdit = 0;
		caretX = 0;
		isSelection = false;
	}

	/**
	 * Clears selection on this box and, recursively, on every descendant.
	 */
	public void resetSelection() {
		isSelection = false;
		Collection<BoxBasic> childs = children.values();
		Iterator<BoxBasic> iter = childs.iterator();
		BoxBasic box;
		while (iter.hasNext()) {
			box = iter.next();
			box.resetSelection();
		}
	}

	public void simpleDelete(String delID, int option) {
		StringBuffer textBuffer = new StringBuffer(text);
		String tempID = new String(delID);
		// The label is stripped so the id matches the children key.
		tempID = tempID.replaceAll("@[0-9][0-9][0-9]@", "");
		CommonLog.i(TAG, "---simpleDelete-----delID is: " + delID);
		CommonLog.i(TAG, "---simpleDelete-----text is: " + text);
		CommonLog.i(TAG, "---simpleDelete-----dot = " + dot + "; dotEdit = " + dotEdit);
		CommonLog.i(TAG, "---simpleDelete-----delIDLen = " + delID.length());
		BoxBasic child;
		mPaint.setTextSize(mFontSize);
		if (option == KeyEvent.KEYCODE_DEL) {
			if (delID.charAt(0) == '#' && (delID.length() >= 5 && delID.charAt(4) == '#')) {
				if (this.children.get(tempID) != null && this.children.get(tempID) instanceof BoxBasic) {
					child = this.children.get(tempID);
					this.children.remove(tempID);
					text = textBuffer.delete(dotEdit - delID.length(), dotEdit).toString();
					dot -= tempID.length();
					dotEdit -= delID.length();
					caretX -= child.getWidth();
				}
			} else {
				// Nothing is deleted when the caret is already at the start.
				if (dot > 0) {
					String delChar = textBuffer.substring(0, dotEdit - 5);
					Pattern p= Pattern.compile("@[0-9][0-9][0-9]@");
					Matcher mat = p.matcher(delChar);
					int ptr=0;
					while (mat.find()) {
						ptr = mat.end();
					}
					delChar = textBuffer.substring(ptr, dotEdit);
					CommonLog.i(TAG, "--------delChar is: " + delChar);
					text = textBuffer.delete(ptr, dotEdit).toString();
					dot -= (dotEdit - 5 - ptr);
					dotEdit = ptr;
					delChar = delChar.replaceAll("@[0-9][0-9][0-9]@", "");
					caretX -= mPaint.measureText(delChar);
				}
			}
		}
		CommonLog.i(TAG, "---simpleDelete over-----text is: " + text);
		CommonLog.i(TAG, "-----simpleDelete over---dot = " + dot + "; dotEdit = " + dotEdit);
		// If the caret is now left of the visible scroll position, the pane scrolls back to it;
		// the edit pane must exist here.
		if (caretX < this.handle.getEditPane().getScrollX()) {
			this.handle.getEditPane().scrollTo((int) caretX, 0);
		}
		this.resize();

		handle.repaint();
	}

	/**
	 * Produces markup for this box and, recursively, its children. Labels are stripped, the plain
	 * text goes through TextParser.parseText, each child key still present in the result is
	 * replaced by that child's markup, and the result is wrapped in mathTag when it is set.
	 */
	public String getMathML() {

		String temp = new String(text);
		temp = temp.replaceAll("@[0-9][0-9][0-9]@", "");
		CommonLog.i(TAG, "---getMathML-----temp is: " + temp);
		temp = TextParser.parseText(temp);
		CommonLog.i(TAG, "---getMathML-----text is: " + text);
		CommonLog.i(TAG, "---getMathML-----value is: " + temp);
		String val = temp;
		Enumeration<String> enu = children.keys();
		String key;
		BoxBasic box;
		while (enu.hasMoreElements()) {
			key = enu.nextElement();
			if (children.get(key) != null && children.get(key) instanceof BoxBasic) {
				box = children.get(key);
				val = val.replace(key, box.getMathML());
			}
		}
		ArrayList<String> tags = new ArrayList<String>();
		if (mathTag != null && !mathTag.equals("")) {
			Pattern pat = Pattern.compile("<.*?>");
			Matcher mat = pat.matcher(mathTag);
			while (mat.find()) {
				tags.add(mat.group());
			}
			// mathTag is split into its tags, the first half opening and the rest closing:
			// "<mrow><mi></mi></mrow>" gives four tags, two before and two after; with an odd
			// count the extra tag goes after.
			int half = tags.size() / 2;
			String startTag = "";
			String endTag = "";
			for (int i = 0; i < tags.size(); i++) {
				if (i < half)
					startTag += tags.get(i);
				else
					endTag += tags.get(i);
			}
			val = startTag + val + endTag;
		}
		return val;
	}

	/**
	 * Returns false here, so callers in this class take their fallback path and append the
	 * characters with labels.
	 */
	public boolean textUnicodeToBox(Node lNode, byte[] data) throws UnsupportedEncodingException {
		return false;
	}

	/**
	 * Returns false here, so each caller in this class falls back to stringAppendBreakLabel or
	 * stringManipulation.
	 */
	public boolean textToBox(Node lNode, String data) {
		return false;
	}

	public String appendLabel(Node node) {
		String ret = "@" + calcNewLabelrecord() + "@";
		mTextAttr.setNode(node);
		TextAttr txtattr = new TextAttr(ret, node);
		attList.put(ret, txtattr);
		return ret;
	}

	/**
	 * Zero-pads a number to at least three digits without touching any counter: 7 gives "007", 42
	 * gives "042", and four or more digits come back unchanged.
	 */
	public String calcNewRecord(int record) {
		String lbr = "" + record;
		int l = lbr.length();
		if (l == 1)
			lbr = "00" + lbr;
		else if (l == 2)
			lbr = "0" + lbr;
		else if (l == 0) lbr = "000";
		return lbr;
	}

	/**
	 * Pre-increments record, so ids start at "001" and "#000#" is never issued; from 1000 on ids
	 * have four digits and no longer match the "#NNN#" pattern that paint, resize and the caret
	 * methods look for.
	 */
	private String calcNewRecord() {
		String lbr = "" + ++record;
		int l = lbr.length();
		if (l == 1)
			lbr = "00" + lbr;
		else if (l == 2)
			lbr = "0" + lbr;
		else if (l == 0) lbr = "000";
		return lbr;
	}

	private String calcNewLabelrecord() {
		String lbr = "" + ++labelrecord;
		int l = lbr.length();
		if (l == 1)
			lbr = "00" + lbr;
		else if (l == 2)
			lbr = "0" + lbr;
		else if (l == 0) lbr = "000";
		return lbr;
	}

	/**
	 * Copies this box's parent baseline onto childBox and marks it as set, unless the baseline of
	 * thisBox's parent equals 12345.
	 */
	public void setBaseLineFunc(BoxBasic thisBox, BoxBasic childBox) {
		if (thisBox.getParent().getBaseLine() != 12345) {
			childBox.setBaseLineSet();
			childBox.setBaseLine(this.getParent().getBaseLine());
		}
	}

	/**
	 * Vertical distance between the text baselines of two boxes, each taken as y + (height - text
	 * size) / 2 - ascent from that box's own paint. A box with y 0, height 30, size 20 and ascent
	 * -18 gives 23.
	 */
	public float getDeltaInTwoBox(BoxBasic box1, BoxBasic box2) {
		float forwardY1 = box1.mPaint.getTextSize();
		float forwardY2 = box2.mPaint.getTextSize();
		float forwardY11 = (box1.height - forwardY1) / 2 - box1.mPaint.ascent() + box1.y;
		float forwardY21 = (box2.height - forwardY2) / 2 - box2.mPaint.ascent() + box2.y;
		return forwardY11 - forwardY21;
	}

	/**
	 * Same measure for box1 against a given baseline value.
	 */
	public float getDeltaInTwoBox(BoxBasic box1, float bsl) {
		float forwardY1 = box1.mPaint.getTextSize();
		float forwardY11 = (box1.height - forwardY1) / 2 - box1.mPaint.ascent() + box1.y;
		return forwardY11 - bsl;
	}

	/**
	 * Returns a width for a font size: 10 gives 3, 12 gives 6, 16 gives 5, 20 gives 10, 24 gives
	 * 18, and anything else 6.
	 */
	public float calcFontWeight(int size) {
		float ret = 6;
		switch (size) {
		case 10:
			ret = 3;
			break;
		case 12:
			ret = 6;
			break;
		case 16:
			ret = 5;
			break;
		case 20:
			ret = 10;
			break;
		case 24:
			ret = 18;
			break;

		}
		return ret;
	}

	// ///////////////////////////////////////全局遍历///////////////////////////////
	public void allotMathML_to_children(Node node) {
		// Fills this box from one DOM node, then normalizes the text. A text node is appended
		// character by character with labels, or decoded first when it looks like "#...;"; a
		// template node replaces the whole text with a single label; an element named in the list
		// is handled itself; any other node has each child handled in order. Elements that
		// SymbolSelect maps to a symbol id become child boxes through insertBox and are filled
		// recursively, the rest become labelled text.
		String filteElementNames = "msqrt;msub;msup;mfrac;mroot;msubsup;munder;mover;munderover;menclose;mtable;";
		Node localNode;		String symbolID;
		if(node.getNodeName().equals("#text") &&				node.getNodeValue().startsWith("#") && 				node.getNodeValue().endsWith(";")){
			String cur_text = node.getNodeValue();
			stringManipulation(cur_text, node);
		}else if(node.getNodeName().equals("#text")){
			stringAppendBreakLabel( node.getNodeValue(), node);
		}else if(node.getNodeName().equals("template")){
			// The text is replaced, not appended, so earlier content of this box is dropped.
			text = "" + appendLabel(node);
		}else if(filteElementNames.matches(".*?" + node.getNodeName()+".*?")){
			// The name is tested as a regex substring of the list, so a name contained in it, such
			// as mo inside mover, also takes this branch.
			localNode = node;
			symbolID = SymbolSelect.select(localNode);
			if (symbolID == null) {//不是表达式
				if (localNode.getNodeName().equals("template")) {
				} else if (localNode.getNodeName().equals("mo") && localNode.getFirstChild() == null) {
					// An empty mo contributes "&" and a label.
					text += "&" + appendLabel(node);
				} else if ((localNode.getNodeName().equals("mo") && localNode.getFirstChild().getNodeValue().length() > 4) || ((localNode.getFirstChild() != null && localNode.getFirstChild().getNodeValue() != null && localNode.getFirstChild().getNodeValue().equals("int;")))) {
					// mo content longer than four characters, and "int;", go to stringManipulation
					// so references in them are decoded.
					String cur_text = localNode.getFirstChild().getNodeValue();
					stringManipulation(cur_text, localNode);
				} else if ((localNode.getNodeName().equals("mo") || localNode.getNodeName().equals("mi")) && localNode.getFirstChild().getNodeValue().startsWith("#") && localNode.getFirstChild().getNodeValue().endsWith(";")) {
					String cur_text = localNode.getFirstChild().getNodeValue();
					stringManipulation(cur_text, localNode);
				} else {
					Node c = localNode.getFirstChild();
					if (c != null) {
						if(!this.textToBox(c, c.getNodeValue()))
							stringAppendBreakLabel( c.getNodeValue(), c);
					} else {
						if (!this.textToBox(localNode, localNode.getNodeValue()))
							stringAppendBreakLabel(localNode.getNodeValue(), localNode);
					}
				}
			}else{
				// A node with a symbol id becomes a child box: it is inserted, takes the node's
				// attributes through fetchTheAttr, and is filled from the node's last child for
				// mo, mi and mn, otherwise from the element itself.
				BoxBasic childBox = Selector.select(symbolID, handle);
				if (childBox != null) {
					insertBox(childBox);
					childBox.fetchTheAttr(childBox, localNode);

					if (localNode.getNodeName().equals("mo") || localNode.getNodeName().equals("mi") || localNode.getNodeName().equals("mn"))
						childBox.allotMathML_to_children(localNode.getLastChild());
					else
						childBox.allotMathML_to_children(localNode);
				} else {
					stringAppendBreakLabel( node.getFirstChild().getNodeValue(), localNode.getFirstChild());
				}
			}
			// The caret moves to the end of the text, dotEdit to the full length and dot to the
			// length without labels, so "a@001@b@002@" gives 12 and 2; insertBox inserts at
			// dotEdit, which keeps later children in document order.
			dotEdit = text.length();
			dot = text.replaceAll("@[0-9][0-9][0-9]@", "").length();
		}else{
			NodeList nlist;
			int len;
			nlist = node.getChildNodes();
			len = nlist.getLength();

			for (int i = 0; i < len; i++) {
				localNode = nlist.item(i);
				symbolID = SymbolSelect.select(localNode);
				if (symbolID == null) {//不是表达式
					if (localNode.getNodeName().equals("template")) {
					} else if (localNode.getNodeName().equals("mo") && localNode.getFirstChild() == null) {
						text += "&" + appendLabel(localNode);
					} else if ((localNode.getNodeName().equals("mo") && localNode.getFirstChild().getNodeValue().length() > 4) || ((localNode.getFirstChild() != null && localNode.getFirstChild().getNodeValue() != null && localNode.getFirstChild().getNodeValue().equals("int;")))) {
						String cur_text = localNode.getFirstChild().getNodeValue();
						stringManipulation(cur_text, localNode);
					} else if ((localNode.getNodeName().equals("mo") || localNode.getNodeName().equals("mi")) && localNode.getFirstChild() != null && localNode.getFirstChild().getNodeValue().startsWith("#") && localNode.getFirstChild().getNodeValue().endsWith(";")) {
						String cur_text = localNode.getFirstChild().getNodeValue();
						stringManipulation(cur_text, localNode);
					} else {
						Node c = localNode.getFirstChild();
						if (c != null) {
							String cur_text;
							// ms content is wrapped in double quotes.
							if (localNode.getNodeName().equals("ms"))
								cur_text = "\"" + c.getNodeValue() + "\"";
							else
								cur_text = c.getNodeValue();
							stringManipulation(cur_text, localNode);
						} else if (localNode.getNodeName().equals("#text") && localNode.getNodeValue().startsWith("#") && localNode.getNodeValue().endsWith(";")) {
							String cur_text = localNode.getNodeValue();
							stringManipulation(cur_text, localNode);
						} else {
							if (!this.textToBox(localNode, localNode.getNodeValue()))
								stringManipulation(localNode.getNodeValue(), localNode);
						}
					}
				}else{
					BoxBasic childBox = Selector.select(symbolID, handle);
					if (childBox != null) {
						insertBox(childBox);
						fetchTheAttr(childBox, localNode);

						if (localNode.getNodeName().equals("mo") || localNode.getNodeName().equals("mi") || localNode.getNodeName().equals("mn"))
							childBox.allotMathML_to_children(localNode.getLastChild());
						else
							childBox.allotMathML_to_children(localNode);
					} else {
						stringAppendBreakLabel( localNode.getFirstChild().getNodeValue(), localNode.getFirstChild());
					}
				}
				// Updated after every child node so the next insertBox lands at the end of what
				// has been built so far.
				dot = text.replaceAll("@[0-9][0-9][0-9]@", "").length();
				dotEdit = text.length();
			}
		}
		// Shared post-processing: Replaces.unreplaces runs, invisible times are removed, thin
		// spaces become plain spaces and any literal "null" becomes a space, then filteText turns
		// symbol characters into boxes and resize lays out the result.
		text = Replaces.unreplaces(text);
		text = text.replace("&InvisibleTimes;", "");
		text = text.replace("&ThinSpace;", " ");
		text = text.replace("null", " ");
		filteText();
		resize();
	}

	/**
	 * Fills this box from a node list under the template's skip rules: a first node named
	 * skip_start is skipped, a last node named skip_end ends the loop, and nodes named in skip_tag
	 * are ignored. Text nodes are decoded or labelled as in the Node overload, with "minus;1"
	 * appended as "&minus;1" without a label and "plus;" as "&plus;" with one label. Elements go
	 * through SymbolSelect as in the Node overload.
	 */
	public void allotMathML_to_children(NodeList nodelist) {
		String skip_start = null;
		String skip_end = null;
		String[] skip_tag= null;
		if(templet!=null){
			skip_start=templet.getSkip_start();
			skip_end=templet.getSkip_end();
			skip_tag= templet.getSkip_tag();
		}
		String cur_text;
		Node localNode;
		String symbolID;
		BoxBasic childBox;
		int length = nodelist.getLength();
		nodeLoop:
		for (int i = 0; i < length; i++) {
			localNode = nodelist.item(i);

			if (i == 0 && skip_start != null && localNode.getNodeName().equals(skip_start))
				continue;
			else if (i + 1 == length && skip_end != null && localNode.getNodeName().equals(skip_end))
				break;

			if (skip_tag != null)
				for (int j = 0; j < skip_tag.length; j++) {
					if (localNode.getNodeName().equals(skip_tag[j]))
						continue nodeLoop;
				}

			if (localNode.getNodeName().equals("#text")) {
				if (localNode.getNodeValue().equals("minus;1"))
					text += "&" + localNode.getNodeValue();
				else {
					cur_text = localNode.getNodeValue();
					if (cur_text.startsWith("#") && cur_text.endsWith(";"))
						stringManipulation(cur_text, localNode);
					else if (cur_text.equals("plus;")) {
						text += "&" + cur_text + appendLabel(localNode);
					} else {
						stringAppendBreakLabel(cur_text, localNode);
					}
				}
			} else if (localNode.getNodeName().equals("template")) {
				text = "" + appendLabel(localNode);
			} else {
				symbolID = SymbolSelect.select(localNode);
				if (symbolID == null) {
					// Unlike the Node overload, an element with no children adds nothing here.
					if (localNode.getNodeName().equals("template") || localNode.getFirstChild() == null)
						;
					else if ((localNode.getNodeName().equals("mo") || localNode.getNodeName().equals("mi")) && localNode.getFirstChild().getNodeValue().length() > 4 || ((localNode.getFirstChild() != null && localNode.getFirstChild().getNodeValue() != null && localNode.getFirstChild().getNodeValue().equals("int;")))) {
						cur_text = localNode.getFirstChild().getNodeValue();
						stringManipulation(cur_text, localNode);
					} else {
						if (!this.textToBox(localNode, localNode.getFirstChild().getNodeValue()))
							stringAppendBreakLabel(localNode.getFirstChild().getNodeValue(), localNode.getFirstChild());
					}
				} else {
					childBox = Selector.select(symbolID, handle);
					if (childBox != null) {
						insertBox(childBox);
						fetchTheAttr(childBox, localNode);

						if (localNode.getNodeName().equals("mo") || localNode.getNodeName().equals("mi") || localNode.getNodeName().equals("mn"))
							childBox.allotMathML_to_children(localNode.getLastChild());
						else
							childBox.allotMathML_to_children(localNode);
					} else {

						// With no box for the id, the first child's text is used when it is a text
						// node, otherwise the last child's value, labelled against the first
						// child.
						if (localNode.getFirstChild().getNodeName().equals("#text"))
							stringAppendBreakLabel(localNode.getFirstChild().getNodeValue(), localNode.getFirstChild());
						else
							stringAppendBreakLabel(localNode.getLastChild().getNodeValue(), localNode.getFirstChild());

					}
				}
			}
			// Same end-of-text caret as in the Node overload, after each node.
			dotEdit = text.length();
			dot = text.replaceAll("@[0-9][0-9][0-9]@", "").length();
		}
		text = Replaces.unreplaces(text);
		text = text.replace("&InvisibleTimes;", "");
		text = text.replace("&ThinSpace;", " ");
		text = text.replace("null", " ");
		filteText();
		resize();
	}

	/**
	 * No templates are offered here; the array is empty.
	 */
	public MathMLParseTemplet[] getMathMLParseTemplet(){
		return new MathMLParseTemplet[0];
	}

	/**
	 * Sets the skip rules used by the NodeList overload; null clears them.
	 */
	public void setMathMLParseTemplet(MathMLParseTemplet templet){
		this.templet=templet;
	}

    @Override
    public String toString() {
        return "<Box ID=" + ID + ">[x=" + x + " | y=" + y + " | width=" + width + " | height=" + height + " ]";
    }
	/**
	 * Lookup by placeholder key.
	 */
	public BoxBasic childrenFind(String _id) {
		return children.get(_id);
	}
	/**
	 * Adds to the map only; paint and resize walk text, so the box is drawn and laid out only once
	 * its key appears there, while findBox walks the map and can already hit it.
	 */
	public void childrenAppend(String _id,BoxBasic box) {
		children.put(_id,box);
	}
    // utf-8
    // 0000 0000 ~ 0000 007F: 0xxxxxxx
    // 0000 0080 ~ 0000 07FF: 110xxxxx 10xxxxxx
    // 0000 0800 ~ 0000 FFFF: 1110xxxx 10xxxxxx 10xxxxxx
    // 0001 0000 ~ 001F FFFF: 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
    // 0020 0000 ~ 03FF FFFF: 111110xx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx
    // 0400 0000 ~ 7FFF FFFF: 1111110x 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx
    public static byte[] enc_unicode_to_utf8_one(int unic) {
        /* unicode编码转化为utf8编码的函数，入口参数为unicode编码的数字0-0x7fffffff，
         * 返回utf8字节
         * 这组字节中第一个字节的开头“1”的数目就是整个串中字节的数目；
         * 其余字节的开头为“10”。
         * 其他位的位值为unicode编码，从低到高，按位顺序填入X中。*/
        if (unic <= 0x7F) {
            // One byte for 0 to 0x7F; negative input also lands here, since only the upper bound
            // is tested, and is masked to seven bits.
            byte[] bUTF = new byte[1];
            bUTF[0] = (byte) (unic & 0x7F);
            return bUTF;
        } else if (unic >= 0x80 && unic <= 0x7FF) {
            byte[] bUTF = new byte[2];
            // Example: 0xE9 splits into 00011 and 101001, giving C3 A9.
            bUTF[0] = (byte) (unic >> 6 & 0x1F | 0xC0);
            bUTF[1] = (byte) (unic & 0x3F | 0x80);
            return bUTF;
        } else if (unic >= 0x800 && unic <= 0xFFFF) {
            byte[] bUTF = new byte[3];
            bUTF[0] = (byte) (unic >> 12 & 0x0F | 0xE0);
            bUTF[1] = (byte) (unic >> 6 & 0x3F | 0x80);
            bUTF[2] = (byte) (unic & 0x3F | 0x80);
            return bUTF;
        } else if (unic >= 0x010000 && unic <= 0x1FFFFF) {
            // Example: 0x1D463 splits into 000, 011101, 010001 and 100011, giving F0 9D 91 A3.
            byte[] bUTF = new byte[4];
            bUTF[0] = (byte) (unic >> 18 & 0x07 | 0xF0);
            bUTF[1] = (byte) (unic >> 12 & 0x3F | 0x80);
            bUTF[2] = (byte) (unic >> 6 & 0x3F | 0x80);
            bUTF[3] = (byte) (unic & 0x3F | 0x80);
            return bUTF;
        } else if (unic >= 0x200000 && unic <= 0x03FFFFFF) {
            byte[] bUTF = new byte[5];
            bUTF[0] = (byte) (unic >> 24 & 0x03 | 0xF8);
            bUTF[1] = (byte) (unic >> 18 & 0x3F | 0x80);
            bUTF[2] = (byte) (unic >> 12 & 0x3F | 0x80);
            bUTF[3] = (byte) (unic >> 6 & 0x3F | 0x80);
            bUTF[4] = (byte) (unic & 0x3F | 0x80);
            return bUTF;
        } else if (unic >= 0x04000000 && unic <= 0x7FFFFFFF) {
            byte[] bUTF = new byte[6];
            bUTF[0] = (byte) (unic >> 30 & 0x01 | 0xFC);
            bUTF[1] = (byte) (unic >> 24 & 0x3F | 0x80);
            bUTF[2] = (byte) (unic >> 18 & 0x3F | 0x80);
            bUTF[3] = (byte) (unic >> 12 & 0x3F | 0x80);
            bUTF[4] = (byte) (unic >> 6 & 0x3F | 0x80);
            bUTF[5] = (byte) (unic & 0x3F | 0x80);
            return bUTF;
        } else return null;

    }

	/**
	 * Decodes one reference such as "#x1D463;" or "#8712;" and appends the result with one label.
	 * The part before the first ';' is stripped of '#' and ';'; a leading 'x' means hex, otherwise
	 * a name known to MathmlEntity supplies a hex string, otherwise decimal is tried, and a failed
	 * parse appends the reference unchanged with a label.
	 */
	public void CycleStringHandle(String cur_text, Node node) {
		int codePoint;
		int subi = cur_text.indexOf(";");
		String sub_text = cur_text.substring(0, subi);
		sub_text = sub_text.replace("#", "").replace(";", "");
		if (sub_text.startsWith("x")) {
			// deal with the hex unicode number like:&#x1D463;
			codePoint = Integer.valueOf(sub_text.replace("x", ""), 16);
		} else {
			String ent;
			if ((ent = MathmlEntity.getEntityUnicodeStr(sub_text)) != null) {
				codePoint = Integer.valueOf(ent, 16);
			} else {
				// deal with the decimal unicode number like:&#8712;
				try {
					codePoint = Integer.parseInt(sub_text);
				} catch (NumberFormatException e) {
					text += cur_text + appendLabel(node);
					return;
				}
			}
		}
		try {
			byte[] utf;
			// Above 0xFFFF the UTF-8 bytes decode to a surrogate pair, so two chars precede the
			// label; otherwise the two big-endian bytes decode as one UTF-16 unit, for example
			// 8712 becomes bytes 22 08.
			if (codePoint > 0xFFFF) {
				utf = enc_unicode_to_utf8_one(codePoint);
				text += new String(utf, "UTF-8") + appendLabel(node);
			} else {
				byte[] bt = new byte[2];
				bt[0] = (byte) (codePoint >> 8);
				bt[1] = (byte) codePoint;
				text += new String(bt, "unicode") + appendLabel(node);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits text at each "#...;" reference, taken up to the nearest ';', appending the text
	 * before it character by character and decoding the reference with CycleStringHandle; the rest
	 * after the last reference goes to stringManipulationEntity. Example: "a#8712;b" gives "a"
	 * with its label, the decoded character with its label, then "b" to the entity pass. Null or
	 * empty input does nothing.
	 */
	public void stringManipulation(String cur_text, Node node) {
		if (cur_text == null || cur_text.equals(""))
			return;
		Pattern pat = Pattern.compile("#.*?;");
		Matcher mat = pat.matcher(cur_text);
		int offset = 0;
		Boolean find = false;
		while (mat.find()) {
			String temp = cur_text.substring(offset, mat.start());
			if (!temp.equals(""))
				stringAppendBreakLabel(temp, node);
			CycleStringHandle(mat.group(), node);
			offset = mat.end();
			find = true;
		}
		String temp = cur_text.substring(offset);
		if (!temp.equals(""))
				stringManipulationEntity(temp, node);
	}

	/**
	 * Handles one "name;" run: a name MathmlEntity knows is appended as the string it returns, "x"
	 * plus hex digits is decoded as in CycleStringHandle, and anything else is appended unchanged;
	 * each case adds a single label.
	 */
	public void CycleStringHandleEntity(String cur_text, Node node) {
		int subi = cur_text.indexOf(";");
		String sub_text = cur_text.substring(0, subi);
		sub_text = sub_text.replace("#", "").replace(";", "");
		String ent;
		if ((ent = MathmlEntity.getEntityUnicodeStr(sub_text)) != null) {
			text += ent + appendLabel(node);
		} else {
			if (sub_text.startsWith("x")) {
				int codePoint;
				codePoint = Integer.valueOf(sub_text.replace("x", ""), 16);
				try {
					byte[] utf;
					if (codePoint > 0xFFFF) {
						utf = enc_unicode_to_utf8_one(codePoint);
						text += new String(utf, "UTF-8") + appendLabel(node);
					} else {
						byte[] bt = new byte[2];
						bt[0] = (byte) (codePoint >> 8);
						bt[1] = (byte) codePoint;
						text += new String(bt, "unicode") + appendLabel(node);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				text += cur_text + appendLabel(node);
			}
		}
	}

	/**
	 * Matches any character other than a double quote followed by everything up to the nearest
	 * ';', so for "abc;d" the run "abc;" goes to CycleStringHandleEntity and "d" is labelled
	 * alone; a leading quote falls outside the match and is labelled as text, and text with no ';'
	 * is labelled character by character.
	 */
	public void stringManipulationEntity(String cur_text, Node node) {
		if (cur_text == null || cur_text.equals(""))
			return;
		Pattern pat = Pattern.compile("[^\"].*?;");
		Matcher mat = pat.matcher(cur_text);
		int offset = 0;
		Boolean find = false;
		while (mat.find()) {
			String temp = cur_text.substring(offset, mat.start());
			if (!temp.equals(""))
				stringAppendBreakLabel(temp, node);
			CycleStringHandleEntity(mat.group(), node);
			offset = mat.end();
			find = true;
		}
		String temp = cur_text.substring(offset);
		if (!temp.equals(""))
				stringAppendBreakLabel(temp, node);
	}

	/**
	 * Appends each UTF-16 unit of cur followed by a fresh label tied to node, so "ab" becomes
	 * "a@004@b@005@" when the counter stood at 3; null is ignored.
	 */
	public void stringAppendBreakLabel(String cur, Node node) {
		int j;
		if (cur == null)
			return;
		j = cur.length();
		for (int i = 0; i < j; i++) {
			text += cur.substring(i, i + 1) + appendLabel(node);
		}
	}

}
