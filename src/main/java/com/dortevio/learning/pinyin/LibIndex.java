/*
 * Generic index of content addresses with a count, copied from another instance. getAddr(int)
 * returns -1 for indexes outside 0..count-1.
 */
package com.dortevio.learning.pinyin;

/**
 * 组合、词条等类型的通用索引结构
 */
public class LibIndex {
	private int count;	/* 内容数量 */
	private int []addr;	/* 内容地址 */
	public LibIndex(){
	}
	public LibIndex(LibIndex libIndex){
		if( null != libIndex ){
			this.count = libIndex.getCount();
			this.addr = copyBuffer( libIndex.getAddr() );
		}
	}
	public int getCount() {
		return count;
	}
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
	 * Copies into a new array; a null or empty source leaves addr null.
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
}
