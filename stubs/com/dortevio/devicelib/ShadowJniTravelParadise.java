// Stand-in for the device's "JniTravelParadise" library (the travel-paradise question reader):
// init opens the DeviceLibrary records of the file at offset and fills the reader's fields as the
// native init does (isInitSucceed, offset, and libIndexGradeInfo and addrLibGameType when the
// library names them); every other native call is answered from the records.
package com.dortevio.devicelib;

import com.dortevio.gameplatform.engine.travelparadise.JniTravelParadise;
import com.dortevio.gameplatform.engine.travelparadise.LibDifficulty;
import com.dortevio.gameplatform.engine.travelparadise.LibGameType;
import com.dortevio.gameplatform.engine.travelparadise.LibIndexSpecialInfo;
import com.dortevio.gameplatform.engine.travelparadise.LibIndexSubjectInfo;
import com.dortevio.gameplatform.engine.travelparadise.LibOther;
import com.dortevio.gameplatform.engine.travelparadise.LibQuestionContent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = JniTravelParadise.class, isInAndroidSdk = false)
public class ShadowJniTravelParadise {

	@RealObject
	private JniTravelParadise real;
	private DeviceLibrary lib;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected static boolean isValid(String filePath) {
		return DeviceLibrary.find(filePath, 0) != null;
	}

	@Implementation
	protected static boolean isHaveBigAdventure(String filePath) {
		DeviceLibrary file = DeviceLibrary.find(filePath, 0);
		return file != null && file.getBoolean("isHaveBigAdventure");
	}

	@Implementation
	protected boolean init(String filePath, int offset) {
		lib = DeviceLibrary.find(filePath, offset);
		if (lib != null) {
			DeviceLibrary.setField(real, "offset", offset);
			lib.fill(real);
			DeviceLibrary.setField(real, "isInitSucceed", true);
		}
		return lib != null;
	}

	@Implementation
	protected boolean unInit() {
		boolean wasOpen = lib != null;
		lib = null;
		return wasOpen;
	}

	@Implementation
	protected LibDifficulty getLibDifficulty(int flag, int index) {
		return get("getLibDifficulty", flag, index);
	}

	@Implementation
	protected LibOther getLibOtherByAddr(int addr) {
		return get("getLibOtherByAddr", addr);
	}

	@Implementation
	protected LibGameType getLibGameTypeByAddr(int addr) {
		return get("getLibGameTypeByAddr", addr);
	}

	@Implementation
	protected LibQuestionContent getLibQuestionContentByAddr(int addr) {
		return get("getLibQuestionContentByAddr", addr);
	}

	@Implementation
	protected int getAddrQuestionContent(int index) {
		return lib != null ? lib.getInt("getAddrQuestionContent", -1, index) : -1;
	}

	@Implementation
	protected LibIndexSpecialInfo getLibIndexSpecialInfoByAddr(int addr) {
		return get("getLibIndexSpecialInfoByAddr", addr);
	}

	@Implementation
	protected LibIndexSubjectInfo getLibIndexSubjectInfoByAddr(int addr) {
		return get("getLibIndexSubjectInfoByAddr", addr);
	}

	@Implementation
	protected byte getLevel(int index) {
		return lib != null ? (byte) lib.getInt("getLevel", 0, index) : 0;
	}

	@Implementation
	protected byte getExplainFlag(int index) {
		return lib != null ? (byte) lib.getInt("getExplainFlag", 0, index) : 0;
	}

	@Implementation
	protected byte[] getLibTextContentByAddr(int addrTextContent) {
		return get("getLibTextContentByAddr", addrTextContent);
	}

	@Implementation
	protected int[] getLibPicPlayByAddr(int addr) {
		return get("getLibPicPlayByAddr", addr);
	}
}
