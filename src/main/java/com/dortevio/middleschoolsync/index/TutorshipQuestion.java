/*
 * Holds one question of the guide package: a length, a type code from the ExerciseSheetParameter
 * question types, a sound index, and text for score, stem, answer, explanation and hint. It also
 * holds the question's address in the package. The text fields are kept as bytes and decoded on
 * each getter call.
 */
package com.dortevio.middleschoolsync.index;

/**
 * 导学包试题
 */
public class TutorshipQuestion {

	/**
	 * 长度
	 */
	private short len;

	/**
	 * 试题类型 {@link ExerciseSheetParameter#QUESTION_TYPE_CONSOLIDATED}或{@link ExerciseSheetParameter#QUESTION_TYPE_SIMPLE}或{@link ExerciseSheetParameter#QUESTION_TYPE_CHOICE}
	 * 或{@link ExerciseSheetParameter#QUESTION_TYPE_LIST}或{@link ExerciseSheetParameter#QUESTION_TYPE_READING}或{@link ExerciseSheetParameter#QUESTION_TYPE_CONVERSATION}
	 * 或{@link ExerciseSheetParameter#QUESTION_TYPE_LISTING}
	 */
	private int type;

	/**
	 * 声音索引
	 */
	private int addrSound;

	/**
	 * 分数
	 */
	private byte[] score;

	/**
	 * 问题 题干
	 */
	private byte[] stem;

	/**
	 * 答案
	 */
	private byte[] answer;

	/**
	 * 讲解
	 */
	private byte[] explain;

	/**
	 * 提示
	 */
	private byte[] hint;

	/**
	 * 地址 在试题包中
	 */
	private int addr;

	public short getLen() {
		return len;
	}

	/**
	 * @return 试题类型 {@link ExerciseSheetParameter#QUESTION_TYPE_CONSOLIDATED}或{@link ExerciseSheetParameter#QUESTION_TYPE_SIMPLE}或
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CHOICE}或{@link ExerciseSheetParameter#QUESTION_TYPE_LIST}或
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_READING}或{@link ExerciseSheetParameter#QUESTION_TYPE_CONVERSATION}或
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_LISTING}
	 */
	public int getType() {
		// Kept as an int, while QuestionLevel stores its types as bytes; both refer to the same
		// ExerciseSheetParameter constants.
		return type;
	}

	/**
	 * Index of the question's sound, kept apart from addr, which locates the question itself in
	 * the package.
	 */
	public int getAddrSound() {
		return addrSound;
	}

	public String getScore() {
		// The score is stored as text bytes, not as a number, so it comes back as a string and any
		// numeric use needs parsing.
		return Util.getText(score);
	}

	public String getStem() {
		return Util.getText(stem);
	}

	public String getAnswer() {
		return Util.getText(answer);
	}

	public String getExplain() {
		return Util.getText(explain);
	}

	public String getHint() {
		return Util.getText(hint);
	}

	public int getAddr() {
		return addr;
	}

	@Override
	public String toString() {
		// Unlike TutorshipFileInfo, this prints decoded text for every byte field, calling each
		// getter once more.
		return "TutorshipQuestion [len=" + len + ", type=" + type + ", addrSound=" + addrSound + ", score=" + getScore() + ", stem=" + getStem() + ", answer=" + getAnswer() + ", explain="
				+ getExplain() + ", hint=" + getHint() + ", addr=" + addr + "]";
	}

}
