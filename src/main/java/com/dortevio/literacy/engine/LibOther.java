/*
 * Describes one resource in the other-resources sub-library. The flag is expected to take one of
 * the FLAG_ values 1 to 6. Alongside it are a name, an offset, a size and an optional data
 * payload.
 */
package com.dortevio.literacy.engine;

/**
 * 其他资源（如字帖等）
 * 
 *
 */
public class LibOther
{
	// 图片文件
	public static final short FLAG_GIF = 1;

	// 图片文件
	public static final short FLAG_JPG = 2;

	// 图片文件
	public static final short FLAG_BMP = 3;

	// 图片文件
	public static final short FLAG_PNG = 4;

	// SWF动画
	public static final short FLAG_SWF = 5;

	// 音频文件
	public static final short FLAG_MP3 = 6;

	// 资源标志(2B) 采用以下类型宏定义
	private short flag;

	// 资源索引长度,不在末尾，便于跳过长度字段进行文件名比对（2B)
	// 默认需要8位对齐
	private int len;

	// 资源文件名(字符串类型，结尾以'\0'标示)(DES加密编码24B)
	private byte[] name;

	// 资源偏移地址(之前的长度(2B)、资源类型(2B)、文件名及末尾的'\0'不参与加密)( _t_d 32B)
	private int offset;

	// 文件实际大小（4B）( _t_d4B )
	private int size;

	public short getFlag() {
		return this.flag;
	}

	public int getLen() {
		return this.len;
	}

	public String getName() {
		return Util.getText(this.name);
	}
	
	/**
	 * Literacy forwards its isFetchData choice to the native reader, and the one-argument overload
	 * passes true.
	 */
	public byte[] getData() {
		return this.data;
	}
	
	public int getOffset() {
		return this.offset;
	}

	public int getSize() {
		return this.size;
	}

	private byte[] data;
	
	@Override
	public String toString() {
		// Leaves out data, so printing stays short even when a payload is loaded.
		return "LibOther [flag=" + flag + ", len=" + len + ", name=" + getName()
				+ ", offset=" + offset + ", size=" + size + "]";
	}
}
