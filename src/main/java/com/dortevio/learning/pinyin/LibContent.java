/*
 * Holds practice content as a length, a record count and an array of LibContentItem entries. The
 * copy constructor is the only member that fills these fields, and it takes them from another
 * instance.
 */
package com.dortevio.learning.pinyin;

/**
 * 练习内容
 */
public class LibContent {
	private int len;	        /* 长度 */
	private int count;	        /* 记录数 */
	private LibContentItem []contentItem;	/* 内容项 */
	public LibContent(){
	}
	public LibContent( LibContent libContent){
		if( null != libContent ){
			this.len = libContent.getLen();
			this.count = libContent.getCount();
			this.contentItem = copyBuffer( libContent.getContentItem() );
		}
	}
	public int getLen() {
		return len;
	}
	public int getCount() {
		return count;
	}
	/**
	 * Returns null for any index outside 0..count-1. The bound comes from count, not from the
	 * array length.
	 */
	public LibContentItem getContentItem( int index ){
		if( index >= 0 && index < getCount() ){
			return contentItem[index];
		}	
		return null;
	}
	public LibContentItem[] getContentItem() {
		return contentItem;
	}
	/**
	 * A null or empty source gives null. The new array holds the same item references; the items
	 * themselves are not cloned.
	 */
	private LibContentItem[] copyBuffer( LibContentItem[] src ){
		LibContentItem[]dst = null;
		int len = null!=src?src.length:0;
		if( len > 0 ){
			dst = new LibContentItem[len];
			System.arraycopy(src, 0, dst, 0, len);
		}
		return dst;
	}
}
