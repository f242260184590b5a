/*
 * Holds one sync game question as raw strings: type, description, stem, choices, answer and answer
 * description, explanation, score, knowledge name, fill-in area and color item. Each field is set
 * on its own and none is checked, so any field may stay null, or 0 for the type. toString prints
 * them all in the order they are declared.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 同步游戏题（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataSyncGame {
	/**
	 * Defaults to 0 until set; it is stored as given and not checked against any rule range here.
	 */
	private int type;
	private String strDescription;
	private String strStem;
	/**
	 * The choices stay one unsplit string, unlike DataTravelParadiseGame, which keeps them as an
	 * array.
	 */
	private String strChoice;
	private String strAnswer;
	private String strAnswerDescription;
	private String strExplain;
	private String strScore;
	private String strKnowledgeName;
	private String strFillBlanksArea;
	private String strColorItem;

	public void setType(int type) {
		this.type = type;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public void setStrStem(String strStem) {
		this.strStem = strStem;
	}

	public void setStrChoice(String strChoice) {
		this.strChoice = strChoice;
	}

	public void setStrAnswer(String strAnswer) {
		this.strAnswer = strAnswer;
	}

	public void setStrAnswerDescription(String strAnswerDescription) {
		this.strAnswerDescription = strAnswerDescription;
	}

	public void setStrExplain(String strExplain) {
		this.strExplain = strExplain;
	}

	public void setStrScore(String strScore) {
		this.strScore = strScore;
	}

	public void setStrKnowledgeName(String strKnowledgeName) {
		this.strKnowledgeName = strKnowledgeName;
	}

	public void setStrFillBlanksArea(String strFillBlanksArea) {
		this.strFillBlanksArea = strFillBlanksArea;
	}

	public void setStrColorItem(String strColorItem) {
		this.strColorItem = strColorItem;
	}

	@Override
	public String toString() {
		return "DataSyncGame [type=" + type + ", strDescription=" + strDescription + ", strStem=" + strStem + ", strChoice=" + strChoice + ", strAnswer=" + strAnswer + ", strAnswerDescription=" + strAnswerDescription + ", strExplain=" + strExplain + ", strScore=" + strScore + ", strKnowledgeName=" + strKnowledgeName + ", strFillBlanksArea=" + strFillBlanksArea + ", strColorItem=" + strColorItem + "]";
	}
}
