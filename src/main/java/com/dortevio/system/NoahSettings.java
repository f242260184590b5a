/*
 * Reads the three-character touch pen toggle system property and exposes the first and third flags
 * as booleans. Each public query reads the property again first, so results follow its current
 * value. The parsed characters are cached in static fields shared by all callers.
 */
package com.dortevio.system;

import android.os.SystemProperties;

public class NoahSettings {

	// System Properties Setting.
	// persist.sys.touchpen.toggle的属性定义如下：
	// 总共为3个字符，每个字符的含义定义如下：
	// 第一个字符表示是否显示手写笔显示笔迹、书写精度、点取精度开关。
	// 第2个字符表示是否显示实体按键映射为手写笔滑词功能。
	// 第3个字符表示是否显示实体按键当前页面隐藏、显示底部工具条功能。
	private static String TOUCHPEN_TOGGLE_KEY = "persist.sys.touchpen.toggle";
	// 0表示关闭，1表示打开。默认设置均为打开状态。
	private static String mTouchPenOpen = "1";
	private static String mTouchPenButtonOpen = "1";
	private static String mTouchPenShowPosOpen = "1";

	public static boolean isStylusToggleOpen() {
		getTouchPenSystemProperties();
		if (mTouchPenOpen.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isShowStylusToggleOpen() {
		getTouchPenSystemProperties();
		if (mTouchPenShowPosOpen.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	private static void getTouchPenSystemProperties() {
		// An unset property reads as "111", so every switch is on.
		String touchenquality = SystemProperties.get(TOUCHPEN_TOGGLE_KEY, "111");
		// A value shorter than three characters is replaced as a whole, so "10" turns all three
		// switches on, not just the missing one.
		if (touchenquality.length() < 3) {
			touchenquality = "111";
		}
		// 第一个字符表示是否显示手写笔显示笔迹、书写精度、点取精度开关。
		mTouchPenOpen = touchenquality.substring(0, 1);
		// Any character other than 0 or 1 counts as on, so "1x0" gives open, open, closed.
		if (mTouchPenOpen.equals("0") || mTouchPenOpen.equals("1")) {

		} else {
			mTouchPenOpen = "1";
		}
		// 第2个字符表示是否显示实体按键映射为手写笔滑词功能。
		mTouchPenButtonOpen = touchenquality.substring(1, 2);
		if (mTouchPenButtonOpen.equals("0") || mTouchPenButtonOpen.equals("1")) {

		} else {
			mTouchPenButtonOpen = "1";
		}
		// 第3个字符表示是否显示实体按键当前页面隐藏、显示底部工具条功能。
		mTouchPenShowPosOpen = touchenquality.substring(2, 3);
		if (mTouchPenShowPosOpen.equals("0") || mTouchPenShowPosOpen.equals("1")) {

		} else {
			mTouchPenShowPosOpen = "1";
		}
	}
}
