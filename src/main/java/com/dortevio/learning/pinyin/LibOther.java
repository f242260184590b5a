/*
 * Holds an extra resource record: flag, length, GBK name bytes, offset, size and raw data. The
 * copy constructor copies both byte arrays into new ones, and getName decodes the name bytes as
 * GBK text.
 */
package com.dortevio.learning.pinyin;

import java.io.UnsupportedEncodingException;

public class LibOther {
	private short flag;//信息标志
	private int len;//长度
	private byte[] bName ;//名称
	private int offset;//偏移地址 相对于数据库
	private int size;//文件大小(含信息头 )
	private byte[] data; //实际数据
	public LibOther(){
	}
	public LibOther(LibOther libOther){
		if( null != libOther ){
			this.flag = libOther.getFlag();
			this.len = libOther.getLen();
			this.bName = copyBuffer( libOther.getbName() );
			this.offset = libOther.getOffset();
			this.size = libOther.getSize();
			this.data = copyBuffer( libOther.getData() );
		}
	}
	public short getFlag() {
		return flag;
	}
	public int getLen() {
		return len;
	}
	public String getName() {
		return getStringText( bName );
	}
	public byte[] getbName(){
		return bName;
	}
	public int getOffset() {
		return offset;
	}
	public int getSize() {
		return size;
	}
	public byte[] getData() {
		return data;
	}
	/**
	 * Zero-length arrays become null.
	 */
	private byte[] copyBuffer( byte[] src ){
		byte []dst = null;
		int len = null!=src?src.length:0;
		if( len > 0 ){
			dst = new byte[len];
			System.arraycopy(src, 0, dst, 0, len);
		}
		return dst;
	}

	/**
	 * Returns null when data is null or when the GBK charset is unavailable; in the second case
	 * the stack trace is printed.
	 */
	private String getStringText(byte[] data) {
		String temp = null;
		if( null != data ){
			try{
				temp= new String(data,"GBK"); 
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
		}
		return temp;
	}
}
