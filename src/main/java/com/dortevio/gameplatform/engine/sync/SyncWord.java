/*
 * Holds one word group and its pinyin as GBK bytes, together with a split flag and a sound
 * address; the text is decoded on each getter call.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

public class SyncWord {

	// 当同步引擎判断出不可以分割时主应用传入的此参看不不发挥作用
	private int split;

	// 由几个词组成
	private byte[] pWordGroup;

	// 拼音
	private byte[] pPinyin;
	
	// 配音文件地址
	private int addrSound;
	
	public boolean isCanSplit(){
		// Only a split value of exactly 1 means splittable; 0, 2 or any other value gives false.
		return split == 1;
	}

	public String getWordGroup(){
		return getText(pWordGroup);
	}
	
	public String getPinyin(){
		return getText(pPinyin);
	}
	
	
	public int getAddrSound(){
		return addrSound;
	}
	
	private String getText(byte[] data) {
		String tmp = null;
		if (data != null) {
			try {
				tmp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return tmp;
	}
	
	@Override
	public String toString() {
		return "SyncWord [split=" + isCanSplit() + ", pWordGroup="
				+ getWordGroup() + ", pPinyin=" + getPinyin() + ", addrSound=" + addrSound
				+ "]";
	}
	
}
