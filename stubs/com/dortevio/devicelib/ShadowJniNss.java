// Stand-in for the device's "JniNssWordLibGoldEnglish" library, the word-library reader FetchWordLibData.Nss.JniNss:
// init opens the DeviceLibrary records of the word-library file; JniNss_wordInfo selects a
// word, whose picture and sounds the JniNss_word* calls then give (records "wordPic",
// "wordSound", "wordEgSound" under the word index).
package com.dortevio.devicelib;

import com.dortevio.FetchWordLibData.WordItem;
import com.dortevio.FetchWordLibData.Nss.JniNss;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniNss.class, isInAndroidSdk = false)
public class ShadowJniNss {

	private DeviceLibrary lib;
	private int word = -1;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean JniNss_init(String path) {
		lib = DeviceLibrary.find(path, 0);
		return lib != null;
	}

	@Implementation
	protected boolean JniNss_unInit() {
		boolean wasOpen = lib != null;
		lib = null;
		return wasOpen;
	}

	@Implementation
	protected int JniNss_unitNum() {
		return lib != null ? lib.getInt("unitNum", 0) : 0;
	}

	@Implementation
	protected byte[] JniNss_unitName(int unitIndex) {
		return get("unitName", unitIndex);
	}

	@Implementation
	protected int JniNss_startIndex(int unitIndex) {
		return lib != null ? lib.getInt("startIndex", 0, unitIndex) : 0;
	}

	@Implementation
	protected int JniNss_wordNum(int unitIndex) {
		return lib != null ? lib.getInt("wordNum", 0, unitIndex) : 0;
	}

	@Implementation
	protected WordItem JniNss_wordInfo(int wordIndex) {
		WordItem item = get("wordInfo", wordIndex);
		word = item != null ? wordIndex : -1;
		return item;
	}

	@Implementation
	protected byte[] JniNss_wordPic() {
		return get("wordPic", word);
	}

	@Implementation
	protected byte[] JniNss_wordSound() {
		return get("wordSound", word);
	}

	@Implementation
	protected byte[] JniNss_wordEgSound() {
		return get("wordEgSound", word);
	}
}
