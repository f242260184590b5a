/*
 * Holds a question set's type, ID, update time, description and stem as raw byte arrays, plus an
 * int address among all templates. Unlike Question, none of these fields is decoded to text here,
 * and there are no setters.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class QuestionSet {

	/**
	 * 类型
	 */
	private byte[] type;
	/**
	 * 内容ID
	 */
	private byte[] ID;
	/**
	 * 内容更新时间
	 */
	private byte[] updateTime;

	/**
	 * 描述
	 */
	private byte[] description;

	/**
	 * 题干
	 */
	private byte[] stem;

	/**
	 * 在所有模板中地址信息
	 */
	private int addrInfo;

	/**
	 * Each getter hands back the stored array itself rather than a copy, so a caller that writes
	 * into it changes this object.
	 */
	public byte[] getType() {
		return type;
	}

	public byte[] getID() {
		return ID;
	}

	public byte[] getUpdateTime() {
		return updateTime;
	}

	public byte[] getDescription() {
		return description;
	}

	public byte[] getStem() {
		return stem;
	}

	public int getAddrInfo() {
		return addrInfo;
	}

	@Override
	public String toString() {
		return "QuestionSet [type=" + Arrays.toString(type) + ", ID=" + Arrays.toString(ID) + ", updateTime=" + Arrays.toString(updateTime) + ", description="
				+ Arrays.toString(description) + ", stem=" + Arrays.toString(stem) + ", addrInfo=" + addrInfo + "]";
	}

}
