/*
 * Holds one travel-paradise question as a question provider supplies it: the rule it is played by,
 * its index, and its description, stem, choice list, answer, explanation, time and knowledge point
 * name. Apart from toString the fields can only be written, and toString joins them all into one
 * line.
 */
package com.dortevio.gameplatform.dataprovider;

import java.util.Arrays;

/**
 * 旅游乐园游戏题（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataTravelParadiseGame {
	/**
	 * Stored as given; Parser.getQuestionTypeByRuleID would map a rule it does not know to -1.
	 */
	private int ruleID;
	private int questionIndex;
	private String strDescription;
	private String strStem;
	/**
	 * The choices stay an array; toString prints them with Arrays.toString, which gives null when
	 * the array is unset.
	 */
	private String[] strChoice;
	private String strAnswer;
	private String strExplain;
	private String strTime;
	private String strKnowledgePointName;

	public void setRuleID(int ruleID) {
		this.ruleID = ruleID;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public void setStrStem(String strStem) {
		this.strStem = strStem;
	}

	public void setStrChoice(String[] strChoice) {
		this.strChoice = strChoice;
	}

	public void setStrAnswer(String strAnswer) {
		this.strAnswer = strAnswer;
	}

	public void setStrExplain(String strExplain) {
		this.strExplain = strExplain;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public void setStrKnowledgePointName(String strKnowledgePointName) {
		this.strKnowledgePointName = strKnowledgePointName;
	}

	@Override
	public String toString() {
		return "DataTravelParadiseGame [ruleID=" + ruleID + ", questionIndex=" + questionIndex + ", strDescription=" + strDescription + ", strStem=" + strStem + ", strChoice=" + Arrays.toString(strChoice) + ", strAnswer=" + strAnswer + ", strExplain=" + strExplain + ", strTime=" + strTime + ", strKnowledgePointName=" + strKnowledgePointName + "]";
	}
}
