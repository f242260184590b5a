/*
 * Static factories that build `BoxBasic` trees for trigonometric function names and for a limit
 * expression. `createCircularFunction` handles the plain function codes. It hands every other code
 * to `createNegative1CircularFunction`, which puts the name under an msup with a `Negative1`
 * exponent. Both factories end with a small bracket box. While that bracket is inserted, both
 * clear the root box's select-all flag and set it again afterwards. `create0401` builds an munder
 * with "lim" in the upper slot and a three-box lower row.
 */
package com.dortevio.application.np2600.mathml.module.symbol.compages;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.Bracket;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Supscript;
import com.dortevio.application.np2600.mathml.module.symbol.syma.UnderOneSmall;
import com.dortevio.application.np2600.mathml.module.symbol.symtable.FuHao;

import java.util.Hashtable;

public class Compages {

	/**
	 * Codes 301 to 306 are the plain names handled directly. Codes 307 to 309 reach the msup path
	 * through the switch default.
	 */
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
	
	public Compages(){
		
	}
	
	public static BoxBasic createCompages(int pValue, HandleMathML pHandle){
		return null;
	}
	
	/**
	 * 1. 在初始化时的dot表示当前的dot点坐标
	 * 2. 在初始化时的dotEdit表示当前dot点在文本中的坐标,需加上BoxBasic.reportLen的值
	 */
	public static BoxBasic createCircularFunction(int pValue, HandleMathML pHandle){
		BoxBasic lReturn = null;
		String lFunctionName = null;
		switch(pValue){
		case SIN:
			lFunctionName = "sin";
			break;
		case COS:
			lFunctionName = "cos";
			break;
		case TAN:
			lFunctionName = "tan";
			break;
		case SEC:
			lFunctionName = "sec";
			break;
		case CSC:
			lFunctionName = "csc";
			break;
		case COT:
			lFunctionName = "cot";
			break;
		default:
			// Any code not matched above, including 307 to 309, is built by the msup factory
			// instead.
			return createNegative1CircularFunction(pValue, pHandle);	
		}
		lReturn = BoxBasic.createStandardBox(pHandle);
		lReturn.setMathTag("<mrow></mrow>");
		lReturn.setText(lFunctionName + "@000@");
		// The caret sits just past the name, e.g. "sin" gives dot 3 and dotEdit 3 plus the box's
		// report length.
		lReturn.setDot(lFunctionName.length());
		lReturn.setDotEdit(lFunctionName.length() + lReturn.getReportLen());

		BoxBasic lRoot = pHandle.getRootBox();
		// The select-all flag is turned off only for the bracket insertion and restored only if it
		// was on, so a cleared flag is never set by mistake.
		boolean lSelectionAll = false;
		if (lRoot.isSelectionAll()) {
			lSelectionAll = true;
			lRoot.setSelectionAll(false);
		}
		lReturn.insertBox(Bracket.createBrackets(Bracket.smallBracket, pHandle));
		if(lSelectionAll){
			lRoot.setSelectionAll(true);
		}
		return lReturn;
	}
	
	
	public static BoxBasic createNegative1CircularFunction(int pValue, HandleMathML pHandle){
		BoxBasic lReturn = null;
		BoxBasic lMsup = null;
		BoxBasic lMsupLeft = null;
		BoxBasic lMsupRight = null;
		String lFunctionName = null;
		switch(pValue){
		case SIN_1:
			lFunctionName = "sin";
			break;
		case COS_1:
			lFunctionName = "cos";
			break;
		case TAN_1:
			lFunctionName = "tan";
			break;
		default:
			break;
		}
		// Here the flag is cleared before any child is built, so both the msup insertion and the
		// bracket insertion run with it off.
		BoxBasic lRoot = pHandle.getRootBox();
		boolean lSelectionAll = false;
		if (lRoot.isSelectionAll()) {
			lSelectionAll = true;
			lRoot.setSelectionAll(false);
		}
		lReturn = BoxBasic.createStandardBox(pHandle);
		lReturn.setMathTag("<mrow></mrow>");
		lMsup = new Supscript(pHandle);
		lMsup.setMathTag("<msup>#001##002#</msup>");
		lReturn.insertBox(lMsup);
		// The children are looked up by the same "#001#" and "#002#" placeholders written into the
		// msup tag, so the base and the exponent must keep those keys.
		Hashtable<String,BoxBasic> lMsupChilds = ((Supscript)lMsup).getChildren();
		lMsupLeft = lMsupChilds.get("#001#");
		lMsupRight = lMsupChilds.get("#002#");
		lMsupRight.insertBox(Negative1.createNegative1(pHandle));
		lMsupLeft.setText(lFunctionName + "@000@");
		// The base is resized after its text changes and before the caret is placed, so the box
		// size matches the name.
		lMsupLeft.resize();
		lMsupLeft.setDot(lFunctionName.length());
		// The edit offset adds the outer mrow's report length, not the base box's, e.g. "tan"
		// gives 3 plus that length.
		lMsupLeft.setDotEdit(lFunctionName.length() + lReturn.getReportLen());
		// The bracket is inserted after the msup, so it follows the superscripted name in the row.
		lReturn.insertBox(Bracket.createBrackets(Bracket.smallBracket, pHandle));
		if (lSelectionAll) {
			lRoot.setSelectionAll(true);
		}
		return lReturn;
	}
	
	/**
	 * lim符号
	 */
	public static BoxBasic create0401(HandleMathML pHandle){
		BoxBasic lReturn = null;
		lReturn = new UnderOneSmall(pHandle);
		// The "#001#" and "#002#" placeholders name the upper and lower children fetched just
		// below.
		lReturn.setMathTag("<munder><mrow>#001#</mrow><mrow>#002#</mrow></munder>");
		Hashtable<?, ?> lLims = ((UnderOneSmall)lReturn).getChildren();
		BoxBasic lLimUper = (BoxBasic)lLims.get("#001#");
		BoxBasic lLimDown = (BoxBasic)lLims.get("#002#");
		lLimUper.setText("lim");
		lLimUper.resize();
		// The lower row is a small box, the "0701" symbol and another small box, in that order.
		lLimDown.insertBox(BoxBasic.createSmallBox(pHandle));
		lLimDown.insertBox(FuHao.createFuHao(pHandle, "0701"));
		lLimDown.insertBox(BoxBasic.createSmallBox(pHandle));
		return lReturn;
	}
	
	
}
