/*
 * Shared editing context for the formula editor, reached through getInstance. It holds the root
 * box, the focused box, the caret, and the drawing target, which is either an EditPane or a
 * MathMLImageCreator. init takes the text set by setInitMathML and splits it with breakText: plain
 * text is appended to the root box, and each math fragment is parsed into child boxes by
 * allotMathML_to_child. getContent, getXMLContent and getBreakContent go the other way and turn
 * the box tree back into strings. rootBox must exist before init runs, because init appends to it.
 */
package com.dortevio.application.np2600.GongshiView.com;

import android.graphics.Canvas;
import android.util.Log;

import com.dortevio.application.np2600.GongshiView.mathOut.MathMLImageCreator;
import com.dortevio.application.np2600.GongshiView.ui.EditPane;
import com.dortevio.application.np2600.mathml.util.Replaces;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Handle {
	private Caret caret; // 光标
	private Box rootBox; // 根盒子
	static Handle handle = null;
	private Box currentBox; // 当前盒子
	private EditPane editPane; // 图形编辑板
	private MathMLImageCreator mathmlImageCreator; // 图像生成器
	private String fontFace;
	private String initMathML;// 初始化MathML
	private int scale = 2;

	private Handle() {

	}

	/**
	 * Created lazily on first call. Every call resets scale to 3, so a value set earlier with
	 * setScale does not survive the next getInstance.
	 */
	public static Handle getInstance() {
		if (handle == null) {
			handle = new Handle();
		}
		handle.setScale(3);
		return handle;
	}

	public void init() {
		if (initMathML == null || initMathML.length() == 0) {
			return;
		}
		// The list alternates text, math, text, and so on, as breakText builds it.
		List<String> list = breakText(initMathML);
		Iterator<String> iter = list.iterator();
		while (iter.hasNext()) {
			String temp = iter.next();
			// This match is case-sensitive, so a fragment that breakText matched only in another
			// letter case is appended as plain text.
			if (temp.matches("<math><mrow>.*?</mrow></math>") ) {
				allotMathML_to_child(temp);
			} else {
				// Plain text goes to the end of the root. The dot and caret are moved to the end
				// so the next piece follows it.
				rootBox.setText(rootBox.getText() + temp);
				rootBox.setDot(rootBox.getText().length());
				rootBox.resize();
				rootBox.setCaretX(rootBox.getWidth());
			}
		}
		// Cleared afterwards, so later calls to allotMathML_to_child take the branch that replaces
		// rootBox.
		setInitMathML(null);
	}

	/**
	 * 将内容拆分为普通文本和数学公式片段
	 */
	public static List<String> breakText(String content) {
		// The non-greedy .*? ends each fragment at the first </mrow></math>. For
		// "a<math><mrow>x</mrow></math>b" the result is ["a", fragment, "b"]. Adjacent fragments
		// produce an empty text entry between them.
		Pattern pat = Pattern.compile("<math><mrow>.*?</mrow></math>",
				Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(content);
		List<String> list = new ArrayList<String>();

		int offset = 0;
		while (mat.find()) {
			String mathml = mat.group();
			list.add(content.substring(offset, mat.start()));
			list.add(Replaces.replace(mathml));
			offset = mat.end();
		}
		// The trailing text is always added, so the list is never empty. Empty content gives [""].
		list.add(content.substring(offset, content.length()));
		return list;
	}

	// 重绘
	public void repaint() {
		// When editPane is null, mathmlImageCreator must be set, or this throws
		// NullPointerException.
		if (editPane != null) {
			editPane.postInvalidate();
		} else {
			mathmlImageCreator.repaint();
		}
	}

	// 获取焦点
	public void grabFocus() {
		if (editPane != null) {
			editPane.grabFocus();
		}
	}

	// 获取画笔
	public Canvas getGraphics() {
		if (editPane != null) {
			return editPane.getCanvas();
		}
		return mathmlImageCreator.getCanvas();
	}

	/**
	 * 获取编辑板的内容
	 * 
	 * @return 返回内容
	 */
	public String getContent() {
		// The root text holds each child's key as a placeholder. Every occurrence of a key is
		// swapped for that child's MathML wrapped in <math>.
		Map<String, Box> children = rootBox.getChildren();
		Iterator<String> keys = children.keySet().iterator();
		String content = rootBox.getText();
		while (keys.hasNext()) {
			String id = keys.next();
			Box child = children.get(id);
			String math = "<math>#value#</math>".replace("#value#",
					child.getMathML());
			content = content.replace(id, math);
		}
		return content;
	}

	/**
	 * 为盒子分配数学标签
	 */
	public void allotMathML_to_child(String mathml) {
		// Saved so that a parse failure can give focus back to the previously focused box.
		Box oldCurrent = currentBox;
		try {
			// Only a string that is a whole <math><mrow>…</mrow></math> is parsed; anything else
			// returns with no change. In String.matches, '.' does not match a line break, so
			// multi-line input is ignored.
			if (mathml == null || !mathml.matches("<math><mrow>.*?</mrow></math>")) {
				return;
			}

			// Every '&' is removed before parsing. For example, "&lt;" reaches the parser as
			// "lt;".
			mathml = mathml.replace("&", "");
			ByteArrayInputStream bais = new ByteArrayInputStream(
					mathml.getBytes());
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(bais);

			// The first child of the document is the <math> element; its own first child, the
			// <mrow>, is what gets distributed.
			Node node = doc.getFirstChild();
			// With no pending initMathML, a new standard box replaces the root. Otherwise a new
			// box is inserted into the existing root, filled while it is current, and focus then
			// returns to the root with the dot and caret at its end.
			if (initMathML == null) {
				rootBox = Box.createStandardBox(this);
				rootBox.setLocation(0.0F, 2.0F);
				rootBox.allotMathML_to_children(node.getFirstChild());
			} else {
				Box box = Box.createStandardBox(this);
				box.setMathTag("<mrow></mrow>");
				rootBox.insertBox(box);
				setCurrentBox(box);
				box.allotMathML_to_children(node.getFirstChild());
				setCurrentBox(rootBox);
				rootBox.setDot(rootBox.getText().length());
				rootBox.setCaretX(rootBox.getWidth());
			}
		} catch (Exception e) {
			// Boxes created before the failure stay in place; only focus is restored.
			Log.v("formula", "unnormal tag:"+mathml);
			e.printStackTrace();
			if (oldCurrent != null) {
				setCurrentBox(oldCurrent);
			}
		}
	}
	
	public void setCurrentBox(Box currentBox) {
		// The argument must not be null, because setFocus is called on it unconditionally.
		if (this.currentBox != null) {
			this.currentBox.setFocus(false);
		}
		this.currentBox = currentBox;
		this.currentBox.setFocus(true);
	}

	/**
	 * 获取<code>caret</code>属性值
	 * 
	 * @return <code>caret</code>属性值
	 */
	public Caret getCaret() {
		return caret;
	}

	/**
	 * 设置<code>caret</code>属性值
	 * 
	 * @param caret
	 *            caret
	 */
	public void setCaret(Caret caret) {
		this.caret = caret;
	}

	/**
	 * 获取<code>editPane</code>属性值
	 * 
	 * @return <code>editPane</code>属性值
	 */
	public EditPane getEditPane() {
		return editPane;
	}

	/**
	 * 设置<code>editPane</code>属性值
	 * 
	 * @param editPane
	 *            editPane
	 */
	public void setEditPane(EditPane editPane) {
		this.editPane = editPane;
	}

	/**
	 * 获取<code>currentBox</code>属性值
	 * 
	 * @return <code>currentBox</code>属性值
	 */
	public Box getCurrentBox() {
		return currentBox;
	}

	/**
	 * 获取<code>rootBox</code>属性值
	 * 
	 * @return <code>rootBox</code>属性值
	 */
	public Box getRootBox() {
		return rootBox;
	}

	/**
	 * 设置<code>rootBox</code>属性值
	 * 
	 * @param rootBox
	 *            rootBox
	 */
	public void setRootBox(Box rootBox) {
		this.rootBox = rootBox;
	}

	/**
	 * 获取<code>mathmlImageCreator</code>属性值
	 * 
	 * @return <code>mathmlImageCreator</code>属性值
	 */
	public MathMLImageCreator getMathmlImageCreator() {
		return mathmlImageCreator;
	}

	/**
	 * 设置<code>mathmlImageCreator</code>属性值
	 * 
	 * @param mathmlImageCreator
	 *            mathmlImageCreator
	 */
	public void setMathmlImageCreator(MathMLImageCreator mathmlImageCreator) {
		this.mathmlImageCreator = mathmlImageCreator;
	}

	/**
	 * 获取<code>scale</code>属性值
	 * 
	 * @return <code>scale</code>属性值
	 */
	public int getScale() {
		return scale;
	}

	/**
	 * 设置<code>scale</code>属性值
	 * 
	 * @param scale
	 *            scale
	 */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * 获取<code>fontFace</code>属性值
	 * 
	 * @return <code>fontFace</code>属性值
	 */
	public String getFontFace() {
		return fontFace;
	}

	/**
	 * 设置<code>fontFace</code>属性值
	 * 
	 * @param fontFace
	 *            fontFace
	 */
	public void setFontFace(String fontFace) {
		this.fontFace = fontFace;
	}

	/**
	 * 获取<code>initMathML</code>属性值
	 * 
	 * @return <code>initMathML</code>属性值
	 */
	public String getInitMathML() {
		return initMathML;
	}

	/**
	 * 设置<code>initMathML</code>属性值
	 * 
	 * @param initMathML
	 *            initMathML
	 */
	public void setInitMathML(String initMathML) {
		this.initMathML = initMathML;
	}

	/**
	 * 获取转义后的MathML内容
	 * 
	 * @return 内容
	 */
	public String getXMLContent() {
		// Wraps the root's MathML, applies every entry of Replaces.table except "=", turns
		// full-width angle brackets into entities, and then encodes the characters &, =, ?, + and
		// % as *code* tokens.
		String content = "<math>#value#</math>";
		content = content.replace("#value#", getRootBox().getMathML());
		Enumeration<String> keys = Replaces.table.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			// "=" is not applied from the table; it becomes *61* further down instead.
			if(key.equals("="))continue;
			content = content.replace(key, Replaces.table.get(key));
		}

		// Order matters: ampersands are encoded after the entities are produced. Example: "＞"
		// becomes "&gt;", then "*38*gt;".
		content = content.replace("＞", "&gt;");
		content = content.replace("＜", "&lt;");
		content = content.replace("&", "*38*");
		content = content.replace("=", "*61*");
		content = content.replace("?", "*63*");
		content = content.replace("+", "*43*");
		content = content.replace("%", "*37*");
		// Template content is returned without adding <mrow>.
		if (content.matches("<math><template>.*?</template></math>")) {
			return content;
		}
		// For example, "<math><mi>x</mi></math>" becomes "<math><mrow><mi>x</mi></mrow></math>".
		if (!content.matches("<math><mrow>.*?</mrow></math>")) {
			content = content.replace("<math>", "<math><mrow>");
			content = content.replace("</math>", "</mrow></math>");
		}
		return content;
	}
	
	/**
	 * Keeps only the math fragments of getContent; the plain text between them is dropped, so
	 * text-only content returns "".
	 */
	public String getBreakContent(){
		String separator="$separator$";
		String content = getContent();
		List<String> list = breakText(content);
		Iterator<String> iter = list.iterator();
		content="";
		while (iter.hasNext()) {
			String tmp = iter.next();
			if (tmp.matches("<math><mrow>.*?</mrow></math>")) {
				// The order matters: entities are created first and their '&' is then encoded. For
				// example, "<mi>" becomes "&lt;mi&gt;" and then "*38*lt;mi*38*gt;".
				tmp = tmp.replace(">", "&gt;");
				tmp = tmp.replace("<", "&lt;");
				tmp = tmp.replace("&", "*38*");
				tmp = tmp.replace("=", "*61*");
				tmp = tmp.replace("?", "*63*");
				tmp = tmp.replace("+", "*43*");
				tmp = tmp.replace("%", "*37*");
				// Each fragment is enclosed in its own pair of separators, so two consecutive
				// fragments produce two separators back to back.
				tmp=separator+tmp+separator;
				content=content+tmp;
			}
		}
		return content;
		
	}
}
