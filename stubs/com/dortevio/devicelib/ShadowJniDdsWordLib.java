// Stand-in for the device's "JniDdsWordLib" library, the word-library reader FetchWordLibData.Dds.JniDds:
// init opens the DeviceLibrary records of the word-library file; JniDds_wordInfo selects a
// word, whose picture and sounds the JniDds_word* calls then give (records "wordPic",
// "wordSound", "wordEgSound" under the word index).
// JniDds_haveRightWordlib (whether the word library is a licensed one) is left to the device:
// here it stays false.
package com.dortevio.devicelib;

import com.dortevio.FetchWordLibData.WordItem;
import com.dortevio.FetchWordLibData.Dds.JniDds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniDds.class, isInAndroidSdk = false)
public class ShadowJniDdsWordLib {

	private DeviceLibrary lib;
	private int word = -1;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean JniDds_init(String path) {
		lib = DeviceLibrary.find(path, 0);
		return lib != null;
	}

	@Implementation
	protected boolean JniDds_unInit() {
		boolean wasOpen = lib != null;
		lib = null;
		return wasOpen;
	}

	@Implementation
	protected int JniDds_unitNum() {
		return lib != null ? lib.getInt("unitNum", 0) : 0;
	}

	@Implementation
	protected byte[] JniDds_unitName(int unitIndex) {
		return get("unitName", unitIndex);
	}

	@Implementation
	protected int JniDds_startIndex(int unitIndex) {
		return lib != null ? lib.getInt("startIndex", 0, unitIndex) : 0;
	}

	@Implementation
	protected int JniDds_wordNum(int unitIndex) {
		return lib != null ? lib.getInt("wordNum", 0, unitIndex) : 0;
	}

	@Implementation
	protected WordItem JniDds_wordInfo(int wordIndex) {
		WordItem item = get("wordInfo", wordIndex);
		word = item != null ? wordIndex : -1;
		return item;
	}

	@Implementation
	protected byte[] JniDds_wordPic() {
		return get("wordPic", word);
	}

	@Implementation
	protected byte[] JniDds_wordSound() {
		return get("wordSound", word);
	}

	@Implementation
	protected byte[] JniDds_wordEgSound() {
		return get("wordEgSound", word);
	}
}
