// Stand-in for the device's "JniGamePlatformSync" library (the sync package reader): init opens
// the DeviceLibrary records of the file and fills the reader's fields as the native init does
// (isInitSucceed; offsetDds, -1 when the package has no dictionary part, unless the library names
// it; catalogStructNode and paperCount); every other native call is answered from the records.
package com.dortevio.devicelib;

import com.dortevio.gameplatform.engine.sync.DataInfo;
import com.dortevio.gameplatform.engine.sync.JniSync;
import com.dortevio.gameplatform.engine.sync.LibOther;
import com.dortevio.gameplatform.engine.sync.NewWord;
import com.dortevio.gameplatform.engine.sync.PaperInfo;
import com.dortevio.gameplatform.engine.sync.Question;
import com.dortevio.gameplatform.engine.sync.SyncWord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = JniSync.class, isInAndroidSdk = false)
public class ShadowJniSync {

	@RealObject
	private JniSync real;
	private DeviceLibrary lib;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean init(String absolutePath, int nOffset) {
		lib = DeviceLibrary.find(absolutePath, nOffset);
		if (lib != null) {
			DeviceLibrary.setField(real, "offsetDds", -1);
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
	protected PaperInfo getPaperInfoByPaperId(byte[] bPaperId) {
		return get("getPaperInfoByPaperId", DeviceLibrary.text(bPaperId));
	}

	@Implementation
	protected DataInfo getDataInfoByDataId(byte[] bDataId) {
		return get("getDataInfoByDataId", DeviceLibrary.text(bDataId));
	}

	@Implementation
	protected NewWord getNewWord(int nIndex) {
		return get("getNewWord", nIndex);
	}

	@Implementation
	protected SyncWord getSyncWord(int nIndex) {
		return get("getSyncWord", nIndex);
	}

	@Implementation
	protected Question getQuestion(int nQuestionType, int nAddrQuestion) {
		return get("getQuestion", nQuestionType, nAddrQuestion);
	}

	@Implementation
	protected LibOther getLibOtherByAddr(int nAddrMatOther, int nLenMatOther) {
		return get("getLibOtherByAddr", nAddrMatOther, nLenMatOther);
	}
}
