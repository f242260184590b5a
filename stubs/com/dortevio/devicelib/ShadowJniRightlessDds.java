// Stand-in for the device's reader of word books without rights, FetchWordLibData.Dds.JniRightlessDds:
// init opens the DeviceLibrary records of the word-book file and fills the reader's fields that the
// library names (mLessonNum); the units, their word lists, words and sounds come from the records.
// JniRightlessDds_haveRightlessWordlib (what kind of rights the word book has) is left to the
// device: here it stays false.
package com.dortevio.devicelib;

import com.dortevio.FetchWordLibData.Dds.JniRightlessDds;
import com.dortevio.FetchWordLibData.Dds.RightLessWord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = JniRightlessDds.class, isInAndroidSdk = false)
public class ShadowJniRightlessDds {

	@RealObject
	private JniRightlessDds real;
	private DeviceLibrary lib;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean JniRightlessDds_init(String basePath) {
		lib = DeviceLibrary.find(basePath, 0);
		if (lib != null) {
			lib.fill(real);
		}
		return lib != null;
	}

	@Implementation
	protected boolean JniRightlessDds_unInit() {
		boolean wasOpen = lib != null;
		lib = null;
		return wasOpen;
	}

	@Implementation
	protected int JniRightlessDds_unitNum() {
		return lib != null ? lib.getInt("unitNum", 0) : 0;
	}

	@Implementation
	protected byte[] JniRightlessDds_unitWordlist(int lessonIndex) {
		return get("unitWordlist", lessonIndex);
	}

	@Implementation
	protected RightLessWord[] JniRightlessDds_getAllWord(int lessonIndex) {
		return get("getAllWord", lessonIndex);
	}

	@Implementation
	protected byte[] JniRightlessDds_enSound(int offset, int length) {
		return get("enSound", offset, length);
	}
}
