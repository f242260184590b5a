/*
 * Holds one entry of the question ID section: the ID length, the ID bytes, the update time and an
 * index into the question list node. The index is an int with no setter, so it can only be read
 * here.
 */
package com.dortevio.middleschoolsync.index;

/**
 * 试题ID段落的一段内容<br>
 * 节点 :{@link NodeValue#TAG_QUESTION_ID_INDEX}
 */
public class QuestionIDContent {

	/**
	 * ID长度
	 */
	private short len;

	/**
	 * 项目ID
	 */
	private byte[] ID;

	/**
	 * 更新时间
	 */
	private byte[] updateTime;

	/**
	 * 在 {@link NodeValue#TAG_QUESTION_LIST_INFO}的索引
	 */
	private int index;

	public short getLen() {
		return len;
	}

	/**
	 * @return 内容ID
	 */
	public String getID() {
		// Decodes the raw bytes through Util.getText on every call and caches nothing, so toString
		// decodes each field again.
		return Util.getText(ID);
	}

	public String getUpdateTime() {
		return Util.getText(updateTime);
	}

	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		return "QuestionIDContent [len=" + len + ", ID=" + getID() + ", updateTime=" + getUpdateTime() + ", index=" + index + "]";
	}

}
