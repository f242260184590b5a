/*
 * Holds one practice item's sound address, media type, two media addresses, answer-text address
 * and length. Values come only from the copy constructor, which reads every field from another
 * item, and toString prints them all.
 */
package com.dortevio.learning.pinyin;

/**
 * 练习的图片库地址
 */
public class LibContentItem {
	private int len;//长度 
	private int addrSound;  /* 语音库地址*/
	private byte flagMedia;	/* 媒体类型 */
	private int addrMedia;  /* 媒体，如图像地址  */
	private int addrMedia2; /* 媒体，如图像地址  */
	private int addrText;	/* 答案文字地址*/
	public LibContentItem(){
	}
	/**
	 * Precondition: the argument must be non-null, because its getters are called directly with no
	 * check.
	 */
	public LibContentItem(LibContentItem libContentItem){
		this.len = libContentItem.getLen();
		this.addrSound = libContentItem.getAddrSound();
		this.flagMedia = libContentItem.getFlagMedia();
		this.addrMedia = libContentItem.getAddrMedia();
		this.addrMedia2 = libContentItem.getAddrMedia2();
		this.addrText = libContentItem.getAddrText();
	}
	public int getLen() {
		return len;
	}
	public int getAddrSound() {
		return addrSound;
	}
	public byte getFlagMedia() {
		return flagMedia;
	}
	public int getAddrMedia() {
		return addrMedia;
	}
	public int getAddrMedia2() {
		return addrMedia2;
	}
	public int getAddrText() {
		return addrText;
	}
	@Override
	public String toString() {
		return "LibContentItem [len=" + len + ", addrSound=" + addrSound
				+ ", flagMedia=" + flagMedia + ", addrMedia=" + addrMedia
				+ ", addrMedia2=" + addrMedia2 + ", addrText=" + addrText + "]";
	}
}
