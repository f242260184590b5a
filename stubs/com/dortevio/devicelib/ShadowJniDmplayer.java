// Stand-in for the device's "JniDmplayer" library (the .dm animation reader): each native call of
// JniDmplayer is answered from the DeviceLibrary records of the opened file.
package com.dortevio.devicelib;

import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.FileHead;
import com.dortevio.dmplayer.engine.Instructions;
import com.dortevio.dmplayer.engine.JniDmplayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniDmplayer.class, isInAndroidSdk = false)
public class ShadowJniDmplayer {

	private static <T> T get(long handle, String lookup, Object... args) {
		DeviceLibrary lib = DeviceLibrary.of(handle);
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected static long native_create(String path, int offset) {
		// The handle comes from DeviceLibrary.open. native_isInitSucceed later reports only
		// whether DeviceLibrary.of finds a library for it.
		return DeviceLibrary.open(path, offset);
	}

	@Implementation
	protected static boolean native_isInitSucceed(long handle) {
		return DeviceLibrary.of(handle) != null;
	}

	@Implementation
	protected static FileHead native_getFileHead(long handle) {
		return get(handle, "getFileHead");
	}

	@Implementation
	protected static int native_getInstructionsCount(long handle) {
		DeviceLibrary lib = DeviceLibrary.of(handle);
		return lib != null ? lib.getInt("getInstructionsCount", 0) : 0;
	}

	@Implementation
	protected static int native_getInstructionsAddrByIndex(long handle, int index) {
		DeviceLibrary lib = DeviceLibrary.of(handle);
		return lib != null ? lib.getInt("getInstructionsAddrByIndex", -1, index) : -1;
	}

	@Implementation
	protected static Instructions native_getInstructionsByAddr(long handle, int addr) {
		return get(handle, "getInstructionsByAddr", addr);
	}

	@Implementation
	protected static byte[] native_getKeyWord(long handle) {
		return get(handle, "getKeyWord");
	}

	@Implementation
	protected static BinData native_getPic(long handle, int picID) {
		return get(handle, "getPic", picID);
	}

	@Implementation
	protected static BinData native_getSound(long handle, int soundID) {
		return get(handle, "getSound", soundID);
	}

	@Implementation
	protected static void finalizer(long handle) {
		DeviceLibrary.close(handle);
	}
}
