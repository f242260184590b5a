package com.dortevio.application.np2600.mathml.font;

import android.graphics.Typeface;

import com.dortevio.application.np2600.mathml.module.HandleMathML;

/**
 * Font sizes and face of the mathml editor: the sizes of GongshiView's InputFont, over HandleMathML.
 */
public class InputFont {

	/**
	 * handler上、中、下标注字体大小
	 */
	public static int getSmallFontSize(HandleMathML handler) {
		int fontsize = 12;
		switch (handler.getScale()) {
		case 3:
			fontsize = 20;
			break;

		case 2:
			fontsize = 12;
			break;

		case 1:
			fontsize = 8;
			break;
		}
		return fontsize;
	}

	/**
	 * handler符号字体大小
	 */
	public static int getSymbolFontSize(HandleMathML handler) {
		int fontsize = 20;
		switch (handler.getScale()) {
		case 3:
			fontsize = 28;
			break;

		case 2:
			fontsize = 24;
			break;

		case 1:
			fontsize = 12;
			break;
		}
		return fontsize;
	}

	/**
	 * The face the boxes draw their text in: the system's default face.
	 */
	public static Typeface getUserTypeface() {
		return Typeface.DEFAULT;
	}
}
