/*
 * Holds version records as a short count and two parallel int arrays of name addresses and
 * catalogue addresses, filled by the copy constructor.
 */
package com.dortevio.learning.pinyin;

/**
 * 版本信息
 */
public class LibVersion {
	private short count;	/* 记录条数 */
	private int []addrName; // 地址
	private int []addrLibPinyinCatalogue;
	public LibVersion(){
	}
	/**
	 * Each array is copied into its own new array independently.
	 */
	public LibVersion(LibVersion libIndex){
		if( null != libIndex ){
			this.count = libIndex.getCount();
			this.addrName = copyIntBuffer( libIndex.getAddrName() );
			this.addrLibPinyinCatalogue = copyIntBuffer( libIndex.getAddrLibPinyinCatalogue() );
		}
	}
	public short getCount() {
		return count;
	}
	/**
	 * Both indexed getters bound by count and return -1 outside 0..count-1; for example, index -1
	 * gives -1.
	 */
	public int getAddrName( int index ){
		if( index >= 0 && index < getCount() ){
			return addrName[index];
		}	
		return -1;
	}
	public int getAddrLibPinyinCatalogue( int index ){
		if( index >= 0 && index < getCount() ){
			return addrLibPinyinCatalogue[index];
		}	
		return -1;
	}
	public int[] getAddrName() {
		return addrName;
	}
	public int[] getAddrLibPinyinCatalogue(){
		return addrLibPinyinCatalogue;
	}
	/**
	 * A null or empty source returns null.
	 */
	private int[] copyIntBuffer( int[] src ){
		int []dst = null;
		int len = null!=src?src.length:0;
		if( len > 0 ){
			dst = new int[len];
			System.arraycopy(src, 0, dst, 0, len);
		}
		return dst;
	}
}
