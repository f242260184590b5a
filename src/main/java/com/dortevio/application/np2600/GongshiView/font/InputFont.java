/*
 * Holds the editor's shared typefaces and a set of scale-dependent font sizes. Each size getter
 * reads the scale from the Handle passed in and maps scale 3, 2 or 1 to a fixed pixel size,
 * falling back to a default for any other scale. The typefaces are public static fields shared by
 * every caller, and only viewer is created here.
 */
package com.dortevio.application.np2600.GongshiView.font;

import android.graphics.Typeface;

import com.dortevio.application.np2600.GongshiView.com.Handle;

/**
 * @ClassName: InputFont.java
 */
public class InputFont {
	/**
	 * Index 8 supplies the viewer typeface; "Batang" is listed twice, at 4 and 8.
	 */
	public static String[] fontFaces = { "", "Gungsuh", "GungsuhChe",
			"Serif", "Batang", "BatangChe", "Monospaced", "Dialog", "Batang",
			"Times Roman", "Bookman Old Style", "SimSun",
			"Century Schoolbook L Roman" };

	/**
	 * 分上、中、下标注等
	 */
	public static Typeface standard;

	/**
	 * 中文数学
	 */
	public static Typeface small;

	/**
	 * 符号
	 */
	public static Typeface symbol = null;

	public static Typeface viewer = Typeface.create(fontFaces[8],
			Typeface.ITALIC);

	/**
	 * These three sizes are package-private and no method in this class reads them.
	 */
	static final int LARGE_FONT_SIZE = 36;

	static final int NORMAL_FONT_SIZE = 28;

	static final int SMALL_FONT_SIZE = 20;

	/**
	 * handler上、中、下标注字体大小
	 * 
	 * @param handler
	 * @return 字体大小
	 */
	public static int getSmallFontSize(Handle handler) {
		// The default matches the scale-2 value, so an unexpected scale such as 0 gives 12, the
		// same as scale 2.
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
	 * handler普通字体大小
	 * 
	 * @param handler
	 * @return 字体大小
	 */
	public static int getStandardFontSize(Handle handler) {
		int fontsize = 20;
		switch (handler.getScale()) {
		case 3:
			fontsize = 23;
			break;

		case 2:
			fontsize = 20;
			break;

		case 1:
			fontsize = 12;
			break;
		}
		return fontsize;
	}

	/**
	 * handler符号字体大小
	 * 
	 * @param handler
	 * @return 字体大小
	 */
	public static int getSymbolFontSize(Handle handler) {
		// Unlike the other getters, this fallback of 20 differs from the scale-2 size of 24, so a
		// scale outside 1 to 3 yields 20.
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
	 * handler运算符字体大小
	 * 
	 * @param handler
	 * @return 字体大小
	 */
	public static int getSymbol2FontSize(Handle handler) {
		int fontsize = 20;
		switch (handler.getScale()) {
		case 3:
			fontsize = 23;
			break;

		case 2:
			fontsize = 20;
			break;

		case 1:
			fontsize = 16;
			break;
		}
		return fontsize;
	}

	/**
	 * handler查看模式字体大小
	 * 
	 * @param handler
	 * @return 字体大小
	 */
	public static int getViewerFontSize(Handle handler) {
		int fontsize = 15;
		switch (handler.getScale()) {
		case 3:
			fontsize = 20;
			break;

		case 2:
			fontsize = 15;
			break;

		case 1:
			fontsize = 8;
			break;
		}
		return fontsize;
	}
}
