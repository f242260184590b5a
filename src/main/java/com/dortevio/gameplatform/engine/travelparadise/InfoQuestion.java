/*
 * Serializable pair of a rule ID and a question index for one game question, with a copy
 * constructor and plain getters and setters.
 */
package com.dortevio.gameplatform.engine.travelparadise;

import java.io.Serializable;

/**
 * One question of a game: the rule it is played by and its index in the library.
 */
public class InfoQuestion implements Serializable {

	/**
	 * A fixed version keeps serialized questions readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private int ruleID;
	private int questionIndex;

	public InfoQuestion() {
	}

	/**
	 * A null source leaves both fields at 0, so the copy matches a default-constructed question.
	 */
	public InfoQuestion(InfoQuestion infoQuestion) {
		if (infoQuestion != null) {
			this.ruleID = infoQuestion.getRuleID();
			this.questionIndex = infoQuestion.getQuestionIndex();
		}
	}

	public int getRuleID() {
		return ruleID;
	}

	public void setRuleID(int ruleID) {
		this.ruleID = ruleID;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	@Override
	public String toString() {
		return "InfoQuestion [ruleID=" + ruleID + ", questionIndex=" + questionIndex + "]";
	}
}
