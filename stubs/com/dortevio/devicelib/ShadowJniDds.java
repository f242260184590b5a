// Stand-in for the dictionary (DDS) reader of the device's "JniGamePlatformSync" library: init
// opens the DeviceLibrary records of the sync package at the dictionary's offset and sets
// isInitSucceed; every other native call is answered from the records.
package com.dortevio.devicelib;

import com.dortevio.gameplatform.engine.sync.CatalogueLib;
import com.dortevio.gameplatform.engine.sync.JniDds;
import com.dortevio.gameplatform.engine.sync.MainLib;
import com.dortevio.gameplatform.engine.sync.TalkSentenceContent;
import com.dortevio.gameplatform.engine.sync.TalkTitleContent;
import com.dortevio.gameplatform.engine.sync.TalkUnitContent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric sends each JniDds object's calls to its own shadow, so lib belongs to one instance.
 * When init finds no records for the path, getCatalogueIndex gives -1 and isHaveWordLib gives
 * false. Every other lookup gives null.
 */
@Implements(value = JniDds.class, isInAndroidSdk = false)
public class ShadowJniDds {

	@RealObject
	private JniDds real;
	private DeviceLibrary lib;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean init(String path, int offset) {
		lib = DeviceLibrary.find(path, offset);
		if (lib != null) {
			// The @RealObject field is the shadowed JniDds itself, so its fields are filled from
			// the records here before isInitSucceed is set.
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
	protected boolean isHaveWordLib() {
		return lib != null && lib.getBoolean("isHaveWordLib");
	}

	@Implementation
	protected MainLib getMainLib(int index) {
		return get("getMainLib", index);
	}

	@Implementation
	protected byte[] getWordSound(int addrSound) {
		return get("getWordSound", addrSound);
	}

	@Implementation
	protected byte[] getWordPic(int addrPic) {
		return get("getWordPic", addrPic);
	}

	@Implementation
	protected int getCatalogueIndex(int unitIndex) {
		return lib != null ? lib.getInt("getCatalogueIndex", -1, unitIndex) : -1;
	}

	@Implementation
	protected CatalogueLib getCatalogueLib(int catalogueIndex) {
		return get("getCatalogueLib", catalogueIndex);
	}

	@Implementation
	protected TalkUnitContent getTalkUnitContent(int unitIndex) {
		return get("getTalkUnitContent", unitIndex);
	}

	@Implementation
	protected TalkTitleContent getTalkTitleContent(int addr) {
		return get("getTalkTitleContent", addr);
	}

	@Implementation
	protected TalkSentenceContent getTalkSentenceContent(int addr) {
		return get("getTalkSentenceContent", addr);
	}

	@Implementation
	protected byte[] getTextAttribContent(int addr, int size) {
		return get("getTextAttribContent", addr, size);
	}

	@Implementation
	protected byte[] getSoundAttribContent(int addr, int size) {
		return get("getSoundAttribContent", addr, size);
	}
}
