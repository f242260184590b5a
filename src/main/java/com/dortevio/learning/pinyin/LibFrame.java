/*
 * Indexes an animation by frame count, frame width and height in pixels, and an array of frame
 * addresses. The copy constructor fills these from another instance, getAddr(int) reads one
 * address, and toString prints the array through Arrays.toString.
 */
package com.dortevio.learning.pinyin;

import java.util.Arrays;

/**
 * 动画帧索引结构
 */
public class LibFrame {
	private int count;	/* 动画帧数量 */
	private int width;	/* 宽度、单位：像素*/
	private int height;	/* 高度、单位：像素*/
	private int []addr;	/* 帧地址 */
	public LibFrame(){
	}
	public LibFrame(LibFrame libFrame){
		if( null != libFrame ){
			this.count = libFrame.getCount();
			this.width = libFrame.getWidth();
			this.height = libFrame.getHeight();
			this.addr = copyBuffer( libFrame.getAddr() );
		}
	}
	public int getCount() {
		return count;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	/**
	 * Returns -1 as the out-of-range result; for example, index 3 with count 3 gives -1.
	 */
	public int getAddr( int index ){
		if( index >= 0 && index < getCount() ){
			return addr[index];
		}	
		return -1;
	}

	public int[] getAddr() {
		return addr;
	}
	/**
	 * A null or empty source gives null.
	 */
	private int[] copyBuffer( int[] src ){
		int[]dst = null;
		int len = null!=src?src.length:0;
		if( len > 0 ){
			dst = new int[len];
			System.arraycopy(src, 0, dst, 0, len);
		}
		return dst;
	}
	@Override
	public String toString() {
		return "LibFrame [count=" + count + ", width=" + width + ", height="
				+ height + ", addr=" + Arrays.toString(addr) + "]";
	}
}
