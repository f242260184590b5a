/*
 * Flicker animation data: a clear-screen flag, a times byte, a group count, and parallel arrays of
 * group byte sizes and GroupCmd objects. Everything is set through plain setters, and nothing
 * checks count against the array lengths.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

public class AnimFlicker extends Anim{
	
	
	private byte clrScreen;
	//动画结束后是否清屏
	public boolean isAnimEndClrScreen() {
		// Any nonzero byte, such as 1 or -1, yields true.
		return clrScreen !=0;
	}
	private byte times;
	private int count;
	/**
	 * The setters keep the caller's array by reference, so later changes to that array show here.
	 */
	private short[] arraySize;
	private GroupCmd[] arrayCmd;
	public byte getTimes() {
		return times;
	}
	public void setTimes(byte times) {
		this.times = times;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public short[] getArraySize() {
		return arraySize;
	}
	public void setArraySize(short[] arraySize) {
		this.arraySize = arraySize;
	}
	public GroupCmd[] getArrayCmd() {
		return arrayCmd;
	}
	public void setArrayCmd(GroupCmd[] arrayCmd) {
		this.arrayCmd = arrayCmd;
	}
	public byte getClrScreen() {
		return clrScreen;
	}
	public void setClrScreen(byte clrScreen) {
		this.clrScreen = clrScreen;
	}
	@Override
	public String toString() {
		return "AnimFlicker [type=" + type + ", size=" + size + ", timeLen="
				+ timeLen + ", clrScreen=" + clrScreen + ", times=" + times
				+ ", count=" + count + ", arraySize="
				+ Arrays.toString(arraySize) + ", arrayCmd="
				+ Arrays.toString(arrayCmd) + "]";
	}	
	
	
}
