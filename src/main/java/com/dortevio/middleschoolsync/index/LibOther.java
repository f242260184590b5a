/*
 * Describes one entry of the other-resource area: flag, name, content offset and size, image width
 * and height, key and the content bytes. Knowledge.getLibOtherByName returns one, passing its
 * isFetchData argument to the native lookup.
 */
package com.dortevio.middleschoolsync.index;

public class LibOther {
	/**
	 * 标记
	 */
	private short flag;
	/**
	 * 数据长度
	 */
	private int len;
	/**
	 * 名称
	 */
	private byte[] name;
	/**
	 * 内容偏移地址
	 */
	private int offset;
	/**
	 * 内容长度
	 */
	private int size;
	/**
	 * 宽
	 */
	private short width;
	/**
	 * 高	
	 */
	private short height;
	/**
	 * 加密密钥
	 */
	private int key;
	/**
	 * 数据内容
	 */
	private byte[] data;
	
	public short getFlag() {
		return flag;
	}
	public int getLen() {
		return len;
	}
	public String getName() {
		return Util.getText(name);
	}
	public byte[] getData() {
		return data;
	}

	public int getOffset() {
		return offset;
	}

	public int getSize() {
		return size;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	public int getKey() {
		return key;
	}

	/**
	 * Leaves data out of the text, so large content is never printed.
	 */
	@Override
	public String toString() {
		return "LibOther [flag=" + flag
				+ ", len=" + len + ", name=" + getName() + ", offset=" + offset
				+ ", size=" + size + ", width=" + width + ", height=" + height
				+ ", key=" + key + "]";
	}
}
