/*
 * Holds one dialogue title record: an attribute value, address and size pairs for English and
 * Chinese text and sound, and a counted list of sentence addresses.
 */
package com.dortevio.gameplatform.engine.sync;

public class TalkTitleContent {
	
	/*
	 * 本句特性
	 */
	private int attrib;
	
	/*
	 * 英语句子文本
	 */
	private int textAddr;
	
	/*
	 * 英语句子文本大小
	 */
	private int textSize;
	
	/*
	 * 中文句子文本
	 */
	private int chTextAddr;
	
	/*
	 * 中文句子文本大小
	 */
	private int chTextSize;
	
	/*
	 * 英语句子文本对应的声音
	 */
	private int soundAddr;
	
	/*
	 * 英语句子文本对应的声音大小
	 */
	private int soundSize;
	
	/*
	 * 中文句子文本对应的声音
	 */
	private int chSoundAddr;
	
	/*
	 * 中文句子文本对应的声音大小
	 */
	private int chSoundSize;
	
	/*
	 * 句子的数量
	 */
	private int sentenceCount;
	
	/*
	 * 句子在库中的地址
	 */
	private int[] pSentenceAddr;
	
	
	public int getAttrib() {
		return attrib;
	}
	
	public int getTextAddr() {
		return textAddr;
	}
	
	public int getTextSize() {
		return textSize;
	}
	
	public int getChTextAddr() {
		return chTextAddr;
	}
	
	public int getChTextSize() {
		return chTextSize;
	}
	
	public int getSoundAddr() {
		return soundAddr;
	}
	
	public int getSoundSize() {
		return soundSize;
	}
	
	public int getChSoundAddr() {
		return chSoundAddr;
	}
	
	public int getChSoundSize() {
		return chSoundSize;
	}
	
	public int getSentenceCount() {
		return sentenceCount;
	}
	
	public int getSentenceAddr(int index) {
		// The bound is sentenceCount, not the array length, so pSentenceAddr must hold at least
		// sentenceCount entries. An out-of-range index yields -1; for example, index 3 with a
		// count of 3 returns -1.
		if(index >=0 && index < getSentenceCount()){
			return pSentenceAddr[index];
		}
		return -1;
	}
	
}
