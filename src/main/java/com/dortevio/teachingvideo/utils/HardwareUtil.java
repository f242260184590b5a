/*
 * Classifies the running device: init caches the shorter screen side in dp, which isMobilePhone
 * compares with 400, and the model checks look for lowercase substrings of Build.MODEL.
 */
package com.dortevio.teachingvideo.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dortevio.system.SystemLibrary;

public class HardwareUtil {
	/**
	 * 0 means not yet computed; isMobilePhone calls init when it finds 0.
	 */
	private static int mWidthDp;

	public static boolean init() {
		android.util.DisplayMetrics dm = Resources.getSystem()
				.getDisplayMetrics();
		float density = dm.density; // 密度（0.75 / 1.0 / 1.5）
		float width = dm.widthPixels; // 宽（像素）
		float height = dm.heightPixels; // 高（像素）

		// A zero density leaves mWidthDp at 0, which isMobilePhone reports as false after printing
		// a stack trace.
		if (density != 0) {
			mWidthDp = (int) (Math.min(width, height) / density);
		}
		return true;
	}

	public static boolean isPhone() {
		return true;
	}

	public static String getProductID() {
		// An Error thrown by the library call is caught and "-1" returned instead.
		try {
			return SystemLibrary.getProductID();
		} catch (Error e) {
		}
		return "-1";
	}

	public static boolean isMobilePhone() {
		if (mWidthDp == 0) {
			init();
			if (mWidthDp == 0) {
				new IllegalStateException("isMobilePhoneError~")
						.printStackTrace();
				return false;
			}
		}
		// Example: 1080x1920 px at density 3.0 gives 1080 / 3 = 360 dp, below 400, so the result
		// is true.
		return (mWidthDp < 400);
	}

	public static boolean isVerticalBig() {
		return false;
	}

	public static boolean isU16() {
		return isMachineName("u16");
	}

	public static boolean isU17() {
		return isMachineName("u17");
	}

	public static boolean isU19() {
		return isMachineName("u19") || isMachineName("e18");
	}

	public static boolean isU50() {
		return isMachineName("u50");
	}

	public static boolean isU51() {
		return isMachineName("u51");
	}

	public static boolean isA1() {
		return isMachineName("a1");
	}

	public static boolean isV() {
		return isV2() || isV3();
	}

	public static boolean isV2() {
		return isMachineName("v2") || isMachineName("v2c");
	}

	public static boolean isV3() {
		return isMachineName("v3");
	}

	public static boolean isU27() {
		return isMachineName("u27");
	}

	public static boolean isU26() {
		return isMachineName("u26");
	}

	public static boolean isU32() {
		return isMachineName("u32");
	}

	public static boolean isCanPhoneCall() {
		return isU50() || isU51() || isA1();
	}

	@SuppressLint("DefaultLocale")
	private static boolean isMachineName(String name) {
		// Matching is by substring of the lowercased model, so "a1" is true for any model name
		// containing "a1", and isU19 accepts "u19" or "e18".
		boolean result = false;
		try {
			String mMachineName = Build.MODEL.toLowerCase();
			if (mMachineName.contains(name)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
