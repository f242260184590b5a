/*
 * Holds the layout of a character-table library as four pairs of start address and length (index,
 * file names, sound, text) plus a table count. Every value is a plain int passed through
 * accessors. Nothing checks that an address plus its size stays in range or that the regions do
 * not overlap. toString prints all nine fields.
 */
package com.dortevio.learning.miaohong;

/**
 * 妙泓字库的信息
 */
public class ChildLibs {
	//字表个数
	private int count;
	//字表索引文件起始地址
	private int addrIndex;
	//字表文件名起始地址
	private int addrFileName;	
	//字表声音起始地址
	private int addrSound;
	//字表索引文件长度
	private int sizeIndex;
	//字表文件名长度
	private int sizeFileName;	
	//字表声音信息长度
	private int sizeSound;
	//字文本起始地址
	private int addrText;
	//字文本文件长度
	private int sizeText;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * Pairs with getSizeIndex: the index region runs from addrIndex for sizeIndex bytes, so 1024
	 * and 256 cover bytes 1024 to 1279.
	 */
	public int getAddrIndex() {
		return addrIndex;
	}
	public void setAddrIndex(int addrIndex) {
		this.addrIndex = addrIndex;
	}
	public int getAddrFileName() {
		return addrFileName;
	}
	public void setAddrFileName(int addrFileName) {
		this.addrFileName = addrFileName;
	}
	public int getAddrSound() {
		return addrSound;
	}
	public void setAddrSound(int addrSound) {
		this.addrSound = addrSound;
	}
	public int getSizeIndex() {
		return sizeIndex;
	}
	public void setSizeIndex(int sizeIndex) {
		this.sizeIndex = sizeIndex;
	}
	public int getSizeFileName() {
		return sizeFileName;
	}
	public void setSizeFileName(int sizeFileName) {
		this.sizeFileName = sizeFileName;
	}
	public int getSizeSound() {
		return sizeSound;
	}
	public void setSizeSound(int sizeSound) {
		this.sizeSound = sizeSound;
	}
	/**
	 * The text start pairs with getSizeText the same way the index start pairs with getSizeIndex.
	 */
	public int getAddrText() {
		return addrText;
	}
	public void setAddrText(int addrText) {
		this.addrText = addrText;
	}
	public int getSizeText() {
		return sizeText;
	}
	public void setSizeText(int sizeText) {
		this.sizeText = sizeText;
	}
	
	@Override
	public String toString() {
		return "ChildLibs [count=" + count + ", addrIndex=" + addrIndex
				+ ", addrFileName=" + addrFileName + ", addrSound=" + addrSound
				+ ", sizeIndex=" + sizeIndex + ", sizeFileName=" + sizeFileName
				+ ", sizeSound=" + sizeSound + ", addrText=" + addrText
				+ ", sizeText=" + sizeText + "]";
	}
	
}
