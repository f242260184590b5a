/*
 * Holds one dialogue sentence record: a reading-order byte string, a role location, an attribute
 * value, and address and size pairs for English and Chinese text and sound. getOrder decodes the
 * order bytes as GBK; every other value is returned as stored.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

public class TalkSentenceContent {
	
	/*
	 * 存放读的顺序
	 */
	private byte[] order;
	
	/*
	 * 在gif中的地址
	 */
	private int roleAddr;
	
	/*
	 * 在gif中的大小
	 */
	private int roleSize;
	
	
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
	 * 保留，用于字对齐
	 */
	private byte[] reserve;
	
	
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
	
	/**
	 * Returns null when order is null or GBK decoding fails; each call decodes afresh.
	 */
	public String getOrder() {
		String tmp = null;
		
		if(order != null){
			try {
				tmp = new String(order, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}

	public int getRoleAddr() {
		return roleAddr;
	}

	public int getRoleSize() {
		return roleSize;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object.
	 */
	public byte[] getReserve() {
		return reserve;
	}
	
	@Override
	public String toString() {
		// The text leaves out order, roleAddr, roleSize and reserve.
		return "TalkSentenceContent [attrib=" + attrib + ", textAddr="
				+ textAddr + ", textSize=" + textSize + ", chTextAddr="
				+ chTextAddr + ", chTextSize=" + chTextSize + ", soundAddr="
				+ soundAddr + ", soundSize=" + soundSize + ", chSoundAddr="
				+ chSoundAddr + ", chSoundSize=" + chSoundSize + "]";
	}
}
