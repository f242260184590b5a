// Stand-in for the device's "JniLearningLetters" library (the letters library: letter songs,
// progress pictures, game words): each native call of learning.letters.JniLearningLetters is
// answered from the DeviceLibrary records of the file that init opened.
package com.dortevio.devicelib;

import com.dortevio.learning.letters.JniLearningLetters;
import com.dortevio.learning.letters.LettersInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniLearningLetters.class, isInAndroidSdk = false)
public class ShadowJniLearningLetters {

	private DeviceLibrary lib;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean init(String strPathChilds) {
		lib = DeviceLibrary.find(strPathChilds, 0);
		return lib != null;
	}

	@Implementation
	protected boolean unInit() {
		boolean wasOpen = lib != null;
		lib = null;
		return wasOpen;
	}

	@Implementation
	protected byte[] getPic(int nAddrPic) {
		return get("getPic", nAddrPic);
	}

	@Implementation
	protected byte[] getSound(int nAddrSound) {
		return get("getSound", nAddrSound);
	}

	@Implementation
	protected LettersInfo getLettersLibMain(int nType) {
		return get("getLettersLibMain", nType);
	}
}
