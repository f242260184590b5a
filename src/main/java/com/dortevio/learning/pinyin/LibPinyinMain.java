/*
 * Holds the pinyin database's main header: total byte length, pinyin and version text as GBK
 * bytes, and the addresses of teaching sound, formula, examples, sound-feature and writing-rule
 * sounds, tone data and exercises. The copy constructor copies every field and clones the two byte
 * arrays. getPinyin and getVersion decode those bytes, and toString prints the decoded text with
 * all addresses.
 */
package com.dortevio.learning.pinyin;

import java.io.UnsupportedEncodingException;

/**
 * 拼音主信息
 */
public class LibPinyinMain {
	private int len;	/* 数据库总字节数 */
	private byte[]bPinyin; //拼音 
	private byte[]bVersion;	/* 版本 */
	private int addrSoundPinyin;	/* 拼音教学语音 */
	private int addrFormula;	/* 拼音公式 */
	private int addrExample;	/* 全拼例词、拼音标音、声母、韵母 */
	private int addrSoundFeature;	/* 发音特点语音*/
	private int addrSoundWritingRegulate;	/* 书写规律语音*/
	private int addrTone;	/* 四声的动画帧、语音*/
	private int addrExercise; // 练习的地址
	public LibPinyinMain(){
	}
	/**
	 * A null argument leaves every field at its default: 0 for the ints and null for the byte
	 * arrays.
	 */
	public LibPinyinMain(LibPinyinMain pinyinMain){
		if( null != pinyinMain ){
			this.len = pinyinMain.getLen();
			this.bPinyin = copyBuffer( pinyinMain.getbPinyin() );
			this.bVersion = copyBuffer( pinyinMain.getbVersion() );
			this.addrSoundPinyin = pinyinMain.getAddrSoundPinyin();
			this.addrFormula = pinyinMain.getAddrFormula();
			this.addrExample = pinyinMain.getAddrExample();
			this.addrSoundFeature = pinyinMain.getAddrSoundFeature();
			this.addrSoundWritingRegulate = pinyinMain.getAddrSoundWritingRegulate();
			this.addrTone = pinyinMain.getAddrTone();
			this.addrExercise = pinyinMain.getAddrExercise();
		}
	}
	public int getLen() {
		return len;
	}

	public String getPinyin() {
		return getStringText( bPinyin );
	}

	public String getVersion() {
		return getStringText( bVersion );
	}

	public byte[] getbPinyin() {
		return bPinyin;
	}
	public byte[] getbVersion(){
		return bVersion;
	}
	public int getAddrSoundPinyin() {
		return addrSoundPinyin;
	}
	public int getAddrFormula() {
		return addrFormula;
	}
	public int getAddrExample() {
		return addrExample;
	}
	public int getAddrSoundFeature() {
		return addrSoundFeature;
	}
	public int getAddrSoundWritingRegulate() {
		return addrSoundWritingRegulate;
	}
	public int getAddrTone() {
		return addrTone;
	}
	public int getAddrExercise() {
		return addrExercise;
	}
	/**
	 * Allocates a fresh array, so later changes to the source bytes do not reach this copy. A null
	 * or empty source yields null, which getPinyin and getVersion then return as null.
	 */
	private byte[] copyBuffer( byte[] src ){
		byte []dst = null;
		int len = null!=src?src.length:0;
		if( len > 0 ){
			dst = new byte[len];
			System.arraycopy(src, 0, dst, 0, len);
		}
		return dst;
	}
	
	private String getStringText(byte[] data) {
		String temp = null;
		if( null != data ){
			try{
				temp= new String(data,"GBK"); 
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
		return temp;
	}
	
	/**
	 * Decodes through getPinyin and getVersion, so a missing byte array prints as null.
	 */
	@Override
	public String toString() {
		return "LibPinyinMain [len=" + len + ", bPinyin=" + getPinyin()
				+ ", bVersion=" + getVersion() + ", addrSoundPinyin="
				+ addrSoundPinyin + ", addrFormula=" + addrFormula
				+ ", addrExample=" + addrExample + ", addrSoundFeature="
				+ addrSoundFeature + ", addrSoundWritingRegulate="
				+ addrSoundWritingRegulate + ", addrTone=" + addrTone
				+ ", addrExercise=" + addrExercise + "]";
	}
}
