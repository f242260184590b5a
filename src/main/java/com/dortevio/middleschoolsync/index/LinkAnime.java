/*
 * Describes an animation link: data length, width, height and two pseudo-addresses, one for the
 * background image and one for the content description block. The addresses are kept as plain
 * ints; nothing here resolves them.
 */
package com.dortevio.middleschoolsync.index;

public class LinkAnime {
	/**
	 * 动画素材数据长度
	 */
	private int len;
	/**
	 * 动画素材宽度
	 */
	private short width;
	/**
	 * 动画素材高度
	 */
	private short height;
	/**
	 * 动画背景，对背景图片伪地址
	 */
	private int addrBg;
	/**
	 * 内容描述，对应内容描述数据块伪地址
	 */
	private int addrContent;

	public int getLen() {
		return len;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	public int getAddrBg() {
		return addrBg;
	}

	public int getAddrContent() {
		return addrContent;
	}

	@Override
	public String toString() {
		return "LinkAnime [len=" + len + ", width=" + width + ", height="
				+ height + ", addrBg=" + addrBg + ", addrContent="
				+ addrContent + "]";
	}

}
