/*
 * Holds one knowledge point's question index: block length, name and ID as raw bytes, and the
 * question count with its array of indices. No code in this class assigns the fields; getName and
 * getID pass the bytes to Util.getText.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

/**
 * 知识点对应的题目索引
 * 
 */
public class KnowledgePointQustion {
	/**
	 * 知识点数据块长度
	 */
	private short len;
	/**
	 * 名称
	 */
	private byte[] name;
	/**
	 * id
	 */
	private byte[] ID;
	/**
	 * 每个知识点对应的题目数
	 */
	private int count;
	/**
	 * 每个题对应的索引
	 */
	private int[] index;

	public short getLen() {
		return len;
	}

	public String getName() {
		return Util.getText(name);
	}

	public String getID() {
		return Util.getText(ID);
	}

	public int getCount() {
		return count;
	}

	public int[] getIndex() {
		return index;
	}

	@Override
	public String toString() {
		return "KnowledgePointQustion [len=" + len + ", name=" + getName()
				+ ", ID=" + getID() + ", count=" + count + ", index="
				+ Arrays.toString(index) + "]";
	}

}
