package com.dortevio.middleschoolsync.index;

/**
 * 题目的动态扩展值: the grade of each question, by question index, as the native reader fills it
 * (packages without this section have none, see ChildLibs.getAddrQuestionExpand).
 */
public class QuestionExpand {

	/**
	 * 总题目个数
	 */
	private int count;
	/**
	 * 题目年级
	 */
	private int[] grade;

	public int getCount() {
		return count;
	}

	/**
	 * Null when the index is outside the table, so callers can tell a missing grade from 0.
	 */
	public Integer getGrade(int index) {
		if (grade != null && index >= 0 && index < grade.length) {
			return grade[index];
		}
		return null;
	}
}
