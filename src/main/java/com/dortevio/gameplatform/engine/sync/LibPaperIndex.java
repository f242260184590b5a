/*
 * Holds one paper's index record: a flag, a time, a score and two base addresses, one for question
 * info and one for game-type info. It exposes only getters, and toString lists every field for
 * logging.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 试卷索引信息
 * 
 */
public class LibPaperIndex {
	private char flag;

	/**
	 * 时间
	 */
	private int time;

	/**
	 * 分数
	 */
	private int score;
	private int addrQuestionInfo; // QuestionInfo 基地址
	private int addrGameTypeInfo; // GameTypeInfo 基地址

	public char getFlag() {
		return flag;
	}

	public int getTime() {
		return time;
	}

	public int getScore() {
		return score;
	}

	public int getAddrQuestionInfo() {
		return addrQuestionInfo;
	}

	public int getAddrGameTypeInfo() {
		return addrGameTypeInfo;
	}

	@Override
	public String toString() {
		return "LibPaperIndex [flag=" + flag + ", time=" + time + ", score="
				+ score + ", addrQuestionInfo=" + addrQuestionInfo
				+ ", addrGameTypeInfo=" + addrGameTypeInfo + "]";
	}

}
