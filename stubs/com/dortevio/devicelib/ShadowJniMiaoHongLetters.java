// Stand-in for the device's "JniMiaoHongLetters" library (letter stroke data): each native call of
// JniMiaoHongLetters is answered from the DeviceLibrary records of the file that init opened.
package com.dortevio.devicelib;

import com.dortevio.learning.miaohong.JniMiaoHongLetters;
import com.dortevio.learning.miaohong.MHLetter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniMiaoHongLetters.class, isInAndroidSdk = false)
public class ShadowJniMiaoHongLetters {

	private DeviceLibrary lib;

	@Implementation
	protected boolean init(String szFileName) {
		lib = DeviceLibrary.find(szFileName, 0);
		return lib != null;
	}

	@Implementation
	protected boolean unInit() {
		boolean wasOpen = lib != null;
		lib = null;
		return wasOpen;
	}

	@Implementation
	protected int getCount() {
		return lib != null ? lib.getInt("getCount", 0) : 0;
	}

	@Implementation
	protected int getIndex(byte[] bytes) {
		return lib != null ? lib.getInt("getIndex", -1, DeviceLibrary.text(bytes)) : -1;
	}

	@Implementation
	protected MHLetter getMHLetterByIndex(int index) {
		return lib != null ? lib.<MHLetter>get("getMHLetterByIndex", index) : null;
	}
}
