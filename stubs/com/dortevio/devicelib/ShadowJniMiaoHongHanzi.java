// Stand-in for the device's "JniMiaoHongHanzi" library (the hanzi stroke-order reader): each
// native call of JniMiaoHongHanzi is answered from the DeviceLibrary records of the file that init
// opened; init also fills the reader's fields that the library names (mHanziCount, ...).
package com.dortevio.devicelib;

import com.dortevio.learning.miaohong.Anim;
import com.dortevio.learning.miaohong.AnimationFragment;
import com.dortevio.learning.miaohong.HanZiMiaoHongHead;
import com.dortevio.learning.miaohong.JniMiaoHongHanzi;
import com.dortevio.learning.miaohong.LibChildIndexJJD;
import com.dortevio.learning.miaohong.LibExplain;
import com.dortevio.learning.miaohong.LibHanzi;
import com.dortevio.learning.miaohong.LibIndex;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.SoundInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = JniMiaoHongHanzi.class, isInAndroidSdk = false)
public class ShadowJniMiaoHongHanzi {

	@RealObject
	private JniMiaoHongHanzi real;
	private DeviceLibrary lib;

	private <T> T get(String lookup, Object... args) {
		return lib != null ? lib.<T>get(lookup, args) : null;
	}

	@Implementation
	protected boolean init(String szFileName) {
		lib = DeviceLibrary.find(szFileName, 0);
		if (lib != null) {
			lib.fill(real);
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
	protected static int search(String filePath, byte[] bytes) {
		DeviceLibrary file = DeviceLibrary.find(filePath, 0);
		return file != null ? file.getInt("search", -1, DeviceLibrary.text(bytes)) : -1;
	}

	@Implementation
	protected int search(byte[] bytes) {
		return lib != null ? lib.getInt("search", -1, DeviceLibrary.text(bytes)) : -1;
	}

	@Implementation
	protected HanZiMiaoHongHead native_getHanZiMiaoHongHeadByAddr(int addr) {
		return get("getHead", addr);
	}

	@Implementation
	protected LibIndex native_getLibIndexByAddr(int addr) {
		return get("getLibIndexByAddr", addr);
	}

	@Implementation
	protected SoundInfo native_getSoundInfoByAddr(int addr) {
		return get("getSoundInfoByAddr", addr);
	}

	@Implementation
	protected byte[] native_getSoundByAddr(int addr) {
		return get("getSoundByAddr", addr);
	}

	@Implementation
	protected LibHanzi getLibHanzi(int index) {
		return get("getLibHanzi", index);
	}

	@Implementation
	protected MHLetter getMHLetter(int index) {
		return get("getMHLetter", index);
	}

	@Implementation
	protected LibChildIndexJJD getLibChildIndexJJDByAddr(int addr, int param) {
		return get("getLibChildIndexJJDByAddr", addr, param);
	}

	@Implementation
	protected LibExplain getLibExplainByAddr(int addr, int param) {
		return get("getLibExplainByAddr", addr, param);
	}

	@Implementation
	protected AnimationFragment getAnimationFragmentByAddr(int addr, int param) {
		return get("getAnimationFragmentByAddr", addr, param);
	}

	@Implementation
	protected Anim getAnimByAddr(int addr, int param) {
		return get("getAnimByAddr", addr, param);
	}

	@Implementation
	protected byte[] getPic(int addr) {
		return get("getPic", addr);
	}

	@Implementation
	protected byte[] getSound(int addr) {
		return get("getSound", addr);
	}

	@Implementation
	protected byte[] getDisturbContent(int index) {
		return get("getDisturbContent", index);
	}
}
