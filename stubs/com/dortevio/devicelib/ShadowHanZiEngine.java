// Stand-in for the device's "magichanzicollege" library (the magic hanzi college package
// reader): initHanZiEngine opens the DeviceLibrary records of the package, which answer the
// engine's hanzi lookups until destoryHanZiEngine.
package com.dortevio.devicelib;

import com.dortevio.magichanzicollege.engine.HanZiEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HanZiEngine.class, isInAndroidSdk = false)
public class ShadowHanZiEngine {

	private static DeviceLibrary lib;

	private static <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected static boolean isValidPackage(String path) {
		return DeviceLibrary.find(path, 0) != null;
	}

	@Implementation
	protected static boolean initHanZiEngine(String zipPath) {
		lib = DeviceLibrary.find(zipPath, 0);
		return lib != null;
	}

	@Implementation
	protected static void destoryHanZiEngine() {
		lib = null;
	}

	@Implementation
	protected static HanZiEngine.HanZiAttribute searchHanZiPinYin(String strParam) {
		return get("searchHanZiPinYin", strParam);
	}

	@Implementation
	protected static HanZiEngine.HanZiAttribute searchHanZi(String strParam) {
		return get("searchHanZi", strParam);
	}
}
