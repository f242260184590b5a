// Stand-in for the explain-sound reader of the device's "JniMiaoHongHanzi" library: each native
// call of JniHanziExplainSound is answered from the DeviceLibrary records of the opened file.
package com.dortevio.devicelib;

import com.dortevio.learning.miaohong.ChildLibs;
import com.dortevio.learning.miaohong.HanziExplainSoundHead;
import com.dortevio.learning.miaohong.JniHanziExplainSound;
import com.dortevio.learning.miaohong.LibFileName;
import com.dortevio.learning.miaohong.LibIndex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniHanziExplainSound.class, isInAndroidSdk = false)
public class ShadowJniHanziExplainSound {

	private static <T> T get(long handle, String lookup, Object... args) {
		DeviceLibrary lib = DeviceLibrary.of(handle);
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected static long native_create(String path, int offset) {
		return DeviceLibrary.open(path, offset);
	}

	@Implementation
	protected static void finalizer(long nativeObj) {
		DeviceLibrary.close(nativeObj);
	}

	@Implementation
	protected static HanziExplainSoundHead native_getHeadByAddr(long nativeObj, int addr) {
		return get(nativeObj, "getHeadByAddr", addr);
	}

	@Implementation
	protected static ChildLibs native_getChildLibsByAddr(long nativeObj, int addr) {
		return get(nativeObj, "getChildLibsByAddr", addr);
	}

	@Implementation
	protected static LibIndex native_getLibIndexByAddr(long nativeObj, int addr) {
		return get(nativeObj, "getLibIndexByAddr", addr);
	}

	@Implementation
	protected static LibFileName native_getLibFileNameByAddr(long nativeObj, int addr) {
		return get(nativeObj, "getLibFileNameByAddr", addr);
	}

	/** The file name entry of a sound name. */
	@Implementation
	protected static LibFileName native_search(long nativeObj, int[] index, int fileNameIndex,
			byte[] data) {
		// The index array and fileNameIndex are not read in this stub. Only the text decoded from
		// data picks the record.
		return get(nativeObj, "search", DeviceLibrary.text(data));
	}

	@Implementation
	protected static byte[] native_getBufferByAddr(long nativeObj, int addr) {
		return get(nativeObj, "getBufferByAddr", addr);
	}
}
