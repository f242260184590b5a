/*
 * Shared player settings: log tag, fixed picture size, frame rate, frame-skip switch and four
 * end-mode codes.
 */
package com.dortevio.dmplayer.constant;

/**
 * FRAME_RATE and ENABLE_SKIP_FRAME are not final, so code can change them at run time.
 */
public class DmConstant {
	
	// log出错信息
	public static final String TAG = "DmplayerView";
	// 画面宽
	public static final int SCREEN_WIDTH = 1024;
	// 画面高
	public static final int SCREEN_HEIGHT = 720;
	// 刷新率
	public static int FRAME_RATE = 66;
	// 是否允许丢帧
	public static boolean ENABLE_SKIP_FRAME = false;
	
	// 框架结束模式：播完声音结束
	public static final int END_MODE_SOUND = 1;
	// 框架结束模式：播完画面结束
	public static final int END_MODE_DRAW = 2;	
	// 框架结束模式：画面和声音只要一个播完就结束
	public static final int END_MODE_DRAW_OR_SOUND = 3;
	// 框架结束模式：画面和声音同时开始同时结束
	public static final int END_MODE_DRAW_AND_SOUND = 4;
	
}
