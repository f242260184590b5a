/*
 * Stroke-order animation data laid out like the flicker variant without its times field: a clear
 * flag, a group count, and matching arrays of group sizes and commands. Setters store arrays by
 * reference, and nothing ties count to the array lengths.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * 笔画顺序数据
 */
public class AnimOrder extends Anim{	
	//动画结束后是否清屏
	private byte clrScreen;
	//分组动画个数
	private int count;
	//分组动画字节长度  数组类型
	private short[] arraySize;
	//分组动画命令   数组类型
	private GroupCmd[] arrayCmd;
	
	/**
	 * Nonzero means clear, so a stored (byte)0x80, which reads as -128, still gives true.
	 */
	public boolean isAnimEndClrScreen() {
		return clrScreen != 0;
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
		return "AnimOrder [type=" + type + ", size=" + size + ", timeLen="
				+ timeLen + ", clrScreen=" + clrScreen + ", count=" + count
				+ ", arraySize=" + Arrays.toString(arraySize) + ", arrayCmd="
				+ Arrays.toString(arrayCmd) + "]";
	}

	
}
