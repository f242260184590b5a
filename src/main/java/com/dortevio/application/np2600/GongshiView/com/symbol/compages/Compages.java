/*
 * Builds formula boxes for trigonometric functions and a limit template. createCircularFunction
 * writes a function name into a standard row box and appends a small bracket. Any id it does not
 * map is passed to createNegative1CircularFunction, which lays the name out as the base of an msup
 * template and puts a "-1" box in the superscript. Both builders switch off the root box's
 * select-all flag while inserting and turn it back on afterwards. create0401 fills an munder
 * template with "lim" over a row of three boxes.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.compages;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.Bracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One2;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One4;
import com.dortevio.application.np2600.GongshiView.com.symbol.symtable.FuHao;

import java.util.Hashtable;

public class Compages {
	public static final int SIN = 301;
	public static final int COS = 302;
	public static final int TAN = 303;
	public static final int SEC = 304;
	public static final int CSC = 305;
	public static final int COT = 306;
	public static final int SIN_1 = 307;
	public static final int COS_1 = 308;
	public static final int TAN_1 = 309;
	public static final int MUNDER = 401;
	
	public static Box createCompages(int id, Handle handle) {
		return null;
	}

	/**
	 * Only SIN through COT (301–306) are handled here; any other id, for example SIN_1 (307), goes
	 * to the inverse builder through the default branch.
	 */
	public static Box createCircularFunction(int id, Handle handle) {
		String str = null;
		switch (id) {
		case SIN:
			str = "sin";
			break;
		case COS:
			str = "cos";
			break;
		case TAN:
			str = "tan";
			break;
		case SEC:
			str = "sec";
			break;
		case CSC:
			str = "csc";
			break;
		case COT:
			str = "cot";
			break;
		default:
			return createNegative1CircularFunction(id, handle);
		}
		Box box = Box.createStandardBox(handle);
		box.setMathTag("<mrow></mrow>");
		box.setText(str);
		// The dot is set to the text length, so it is 3 for each of the six names.
		box.setDot(str.length());
		Box root = handle.getRootBox();
		// If select-all was on, it is turned off before the bracket is created and inserted, then
		// turned back on, so the bracket is always built with select-all off.
		boolean select = false;
		if (root.isSelectionAll()) {
			select = true;
			root.setSelectionAll(false);
		}
		Box paren = Bracket.createBrackets(Bracket.smallBracket, handle);
		box.insertBox(paren);
		if (select) {
			root.setSelectionAll(true);
		}
		return box;
	}
	
	public static Box createNegative1CircularFunction(int id, Handle handle) {
		String str = null;
		switch (id) {
		case SIN_1:
			str = "sin";
			break;
		case COS_1:
			str = "cos";
			break;
		case TAN_1:
			str = "tan";
			break;
		}
		Box root = handle.getRootBox();
		boolean select = false;
		if (root.isSelectionAll()) {
			root.setSelectionAll(false);
			select = true;
		}
		Box box = Box.createStandardBox(handle);
		box.setMathTag("<mrow></mrow>");
		One2 one2 = new One2(handle);
		one2.setMathTag("<msup>#1##2#</msup>");
		box.insertBox(one2);
		// The children are keyed by the placeholders in the msup tag: "#1#" is the base and "#2#"
		// is the superscript.
		Hashtable<String, Box> errors = one2.getChildren();
		Box left = errors.get("#1#");
		Box right = errors.get("#2#");
		Box negative1 = Negative1.createNegative1(handle);
		right.insertBox(negative1);
		left.setText(str);
		// The base is resized after its text is set, and its dot is set to the name length, 3
		// here, matching the plain builder.
		left.resize();
		left.setDot(str.length());
		Box paren = Bracket.createBrackets(Bracket.smallBracket, handle);
		box.insertBox(paren);
		if (select) {
			root.setSelectionAll(true);
		}
		return box;
	}
	
	/**
	 * Returns the munder holder. Its first slot shows "lim", and the second gets a small box, a
	 * symbol and another small box, in that order.
	 */
	public static Box create0401(Handle handle) {
		One4 one4 = new One4(handle);
		one4.setMathTag("<munder><mrow>#1#</mrow><mrow>#2#</mrow></munder>");
		Hashtable<?, ?> errors = one4.getChildren();
		Box box1 = (Box)errors.get("#1#");
		Box box2 = (Box)errors.get("#2#");
		box1.setText("lim");
		box1.resize();
		box2.insertBox(Box.createSmallBox(handle));
		box2.insertBox(FuHao.createFuHao(handle, "0701"));
		box2.insertBox(Box.createSmallBox(handle));
		return one4;
	}
	
}
