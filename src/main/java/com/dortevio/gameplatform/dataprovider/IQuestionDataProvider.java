package com.dortevio.gameplatform.dataprovider;

/**
 * 游戏题目的数据来源：一个游戏的题目个数、第 index 题的题目对象和规则ID
 */
public interface IQuestionDataProvider {
	/** 学科，-1 表示不明 */
	int getSubject();

	int getCount();

	/** The question object (one of the Data* classes), or null. */
	Object getQuestion(int index);

	int getRuleID(int index);

	int getGameType();

	Object getOtherInfo();

	/** Releases the engine; later questions are null. */
	void freeMemory();
}
