/*
 * Describes a list of animation fragments: a total time, a fragment count, and parallel
 * per-fragment address and time arrays. It also keeps a sound file name as raw bytes with a
 * separate length byte. The accessors do not check that count matches the array lengths, or that
 * timeLen equals the sum of arrayTime.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * 妙泓动画片段列表
 */
public class AnimationFragment {
	//动画片段总时长
	private int timeLen;
	//动画片段个数
	private int count;
	//动画片段地址
	private int[] arrayAddr;
	//每个片段的时间长度
	private int[] arrayTime;	
	//声音文件名长度
	private byte soundNameLen;
	//声音文件名
	private byte[] arraySoundName;
	
	public int getTimeLen() {
		return timeLen;
	}
	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int[] getArrayAddr() {
		return arrayAddr;
	}
	public void setArrayAddr(int[] arrayAddr) {
		this.arrayAddr = arrayAddr;
	}
	public int[] getArrayTime() {
		return arrayTime;
	}
	public void setArrayTime(int[] arrayTime) {
		this.arrayTime = arrayTime;
	}
	
	/**
	 * The length is a signed byte, so a stored length above 127 reads back negative.
	 */
	public byte getSoundNameLen() {
		return soundNameLen;
	}
	public void setSoundNameLen(byte soundNameLen) {
		this.soundNameLen = soundNameLen;
	}
	public byte[] getArraySoundName() {
		return arraySoundName;
	}
	
	/**
	 * Decoding is left to Util.getText over the whole array; soundNameLen is not applied here.
	 */
	public String getSoundName () {
		return Util.getText(arraySoundName);
	}
	public void setArraySoundName(byte[] arraySoundName) {
		this.arraySoundName = arraySoundName;
	}
	@Override
	public String toString() {
		return "AnimationFragment [timeLen=" + timeLen + ", count=" + count
				+ ", arrayAddr=" + Arrays.toString(arrayAddr) + ", arrayTime="
				+ Arrays.toString(arrayTime) + ", soundNameLen=" + soundNameLen
				+ ", arraySoundName=" + Arrays.toString(arraySoundName) + "]";
	}
	
	
}
