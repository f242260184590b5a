/*
 * Describes the package file: its structure size, name, press and grade. The text getters decode
 * the stored bytes through Util.getText on each call.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class TutorshipFileInfo {

	/**
	 * 当前结构大小
	 */
	private short len;
	/**
	 * 文件名字
	 */
	private byte[] name;

	/**
	 * 出版者
	 */
	private byte[] press;

	/**
	 * 年级
	 */
	private byte[] grade;

	public short getLen() {
		return len;
	}

	public String getName() {
		return Util.getText(name);
	}

	public String getPress() {
		return Util.getText(press);
	}

	public String getGrade() {
		return Util.getText(grade);
	}

	@Override
	public String toString() {
		// Prints the raw byte values rather than the decoded text that the getters return.
		return "TutorshipFileInfo [len=" + len + ", name=" + Arrays.toString(name) + ", press=" + Arrays.toString(press) + ", grade=" + Arrays.toString(grade) + "]";
	}

}
