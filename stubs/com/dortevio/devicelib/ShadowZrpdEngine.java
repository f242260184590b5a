// Stand-in for the device's "zrpdengine" library (English word syllable data): initHanZiEngine
// opens the DeviceLibrary records of the package, which answer the engine's lookups until
// destoryHanZiEngine.
package com.dortevio.devicelib;

import com.dortevio.magichanzicollege.engine.ZrpdEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(value = ZrpdEngine.class, isInAndroidSdk = false)
public class ShadowZrpdEngine {

	private static DeviceLibrary lib;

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
	protected static ZrpdEngine.WordInfo getWordData(String splitSyllable) {
		return lib != null ? lib.<ZrpdEngine.WordInfo>get("getWordData", splitSyllable) : null;
	}

	@Implementation
	protected static ArrayList<String> getAllSyllableData() {
		return lib != null ? lib.<ArrayList<String>>get("getAllSyllableData") : null;
	}
}
