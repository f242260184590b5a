/*
 * Holds one main node of the guide package: a flag, a length, content text, and address lists for
 * its questions, courseware and texts. It also holds a start index and a count into the vocabulary
 * index. Each count field sits next to its address array, and texts carry two address arrays, one
 * for lrc and one for mp3. The class has no setters, so this code only reads the values.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class TutorshipMain {

	/**
	 * 标签
	 */
	private byte flag;
	/**
	 * 数据长度
	 */
	private short len;

	/**
	 * 内容
	 */
	private byte[] content;

	/**
	 * 试题个数
	 */
	private short questionCount;
	/**
	 * 试题地址
	 */
	private int[] addrQuestion;

	/**
	 * 课件个数
	 */
	private short coursewareCount;
	/**
	 * 课件地址
	 */
	private int[] addrCourseware;

	/**
	 * 文本个数
	 */
	private short textCount;
	/**
	 * 文本lrc地址
	 */
	private int[] addrTextLrc;
	/**
	 * 文本mp3地址
	 */
	private int[] addrTextMp3;

	/**
	 * 师说词汇索引开始索引
	 */
	private int vocabularyStartIndex;
	/**
	 * 师说词汇索引总个数
	 */
	private int vocabularyCount;

	public byte getFlag() {
		return flag;
	}

	public short getLen() {
		return len;
	}

	/**
	 * @return 内容对应的字符串
	 */
	public String getContent() {
		// Decoded from the stored bytes on each call. toString relies on this for its content
		// entry.
		return Util.getText(content);
	}

	/**
	 * @return 试题个数
	 */
	public short getQuestionCount() {
		return questionCount;
	}

	/**
	 * @return 试题的地址
	 */
	public int[] getAddrQuestion() {
		// Returns the stored array itself, not a copy. The same holds for the courseware and text
		// address getters, so writes by a caller change this node.
		return addrQuestion;
	}

	/**
	 * @return 课件个数
	 */
	public short getCoursewareCount() {
		return coursewareCount;
	}

	/**
	 * @return 课件地址
	 */
	public int[] getAddrCourseware() {
		return addrCourseware;
	}

	/**
	 * @return 文本个数
	 */
	public short getTextCount() {
		return textCount;
	}

	/**
	 * @return 文本lrc地址
	 */
	public int[] getAddrTextLrc() {
		// Per the field comments, this is read together with getAddrTextMp3 and getTextCount,
		// which describe the same texts.
		return addrTextLrc;
	}

	/**
	 * @return 音频地址
	 */
	public int[] getAddrTextMp3() {
		return addrTextMp3;
	}

	/**
	 * @return 师说词汇索引开始索引
	 */
	public int getVocabularyStartIndex() {
		// Paired with getVocabularyCount: per the field comments, a start position and the total
		// number of entries in the vocabulary index.
		return vocabularyStartIndex;
	}

	/**
	 * @return 师说词汇索引总个数
	 */
	public int getVocabularyCount() {
		return vocabularyCount;
	}

	@Override
	public String toString() {
		// Content is shown as decoded text, while every address array is printed element by
		// element.
		return "TutorshipMain [flag=" + flag + ", len=" + len + ", content=" + getContent() + ", questionCount=" + questionCount + ", addrQuestion=" + Arrays.toString(addrQuestion)
				+ ", coursewareCount=" + coursewareCount + ", addrCourseware=" + Arrays.toString(addrCourseware) + ", textCount=" + textCount + ", addrTextLrc="
				+ Arrays.toString(addrTextLrc) + ", addrTextMp3=" + Arrays.toString(addrTextMp3) + ", vocabularyStartIndex=" + vocabularyStartIndex + ", vocabularyCount="
				+ vocabularyCount + "]";
	}
}
