package com.dortevio.application.np2600.GongshiView.font;

/**
 * @ClassName: InputColor.java
 */
public class InputColor {
	/**
	 * 标准颜色
	 */
	public static final int standard = 0xff000000;

	/**
	 * 轮廓(light)
	 */
	public static final int boxLight = 0xff000000;

	/**
	 * 选择区域(light)
	 */
	public static final int selectionLight = 0xffffffff;

	/**
	 * 选择区域(dark)
	 */
	public static final int selectionDark = 0xff0000ff;

	/**
	 * 写字区域背景颜色
	 */
	public static final int background = 0xffffffff;

	/**
	 * 查看模式(viewerBackground)背景颜色
	 */
	public static final int viewerBackground = 0xffcccccc;

	/**
	 * 光标(light)
	 */
	public static final int caretLight = 0xffff0000;

	/**
	 * 光标(dark)
	 */
	public static final int caretDark = 0xff888888;

	/**
	 * 轮廓(dark)
	 */
	public static final int boxDark = 0xff888888;

	/**
	 * 写字区域边框颜色
	 */
	public static final int rootBackground = 0xff000000;
}
