// Stand-in for the device's "JniMiaoHongDigit" library (digit stroke data): each native call of
// JniMiaoHongDigit is answered from the DeviceLibrary records of the opened file. A record is
// handed out whole, with its data, whether or not the caller asks for the data.
package com.dortevio.devicelib;

import com.dortevio.learning.miaohong.DigitFileHead;
import com.dortevio.learning.miaohong.DigitLibMain;
import com.dortevio.learning.miaohong.JniMiaoHongDigit;
import com.dortevio.learning.miaohong.LibIndex;
import com.dortevio.learning.miaohong.LibOther;
import com.dortevio.learning.miaohong.MHLetter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniMiaoHongDigit.class, isInAndroidSdk = false)
public class ShadowJniMiaoHongDigit {

	private static <T> T get(long handle, String lookup, Object... args) {
		DeviceLibrary lib = DeviceLibrary.of(handle);
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected static long native_create(String path) {
		return DeviceLibrary.open(path, 0);
	}

	@Implementation
	protected static DigitFileHead native_getFileHeadByAddr(long nativeInstance) {
		return get(nativeInstance, "getFileHead");
	}

	@Implementation
	protected static LibIndex native_getLibIndexByAddr(long nativeInstance, int addr) {
		return get(nativeInstance, "getLibIndexByAddr", addr);
	}

	@Implementation
	protected static DigitLibMain native_getLibMainByAddr(long nativeInstance, int addr) {
		return get(nativeInstance, "getLibMainByAddr", addr);
	}

	@Implementation
	protected static LibOther native_getLibOtherByAddr(long nativeInstance, int addr,
			boolean isGetData) {
		return get(nativeInstance, "getLibOtherByAddr", addr);
	}

	@Implementation
	protected static MHLetter native_getMHLetterByAddr(long nativeInstance, int addr) {
		return get(nativeInstance, "getMHLetterByAddr", addr);
	}

	@Implementation
	protected static void finalizer(long nativeInstance) {
		DeviceLibrary.close(nativeInstance);
	}
}
