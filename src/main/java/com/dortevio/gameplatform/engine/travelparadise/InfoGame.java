/*
 * Holds the question list for one game plus a subject number, a name and an offset, and is
 * Serializable so it can be passed around whole. JniTravelParadise.getListGameData creates one per
 * game, stamps the offset and appends one InfoQuestion per question index through addInfoQuestion.
 * Callers then read questions by position with getInfoQuestion, which hands out copies.
 */
package com.dortevio.gameplatform.engine.travelparadise;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoGame implements Serializable {
	
	private static final long serialVersionUID = 1467391869579811283L;
	
	private int subject;
	private String strSpecialName;
	private ArrayList<InfoQuestion> listInfoQuestion;
	private int offset;
	
	public InfoGame() {
		
	}
	
	/**
	 * Copy constructor that duplicates each InfoQuestion through its own copy constructor, so the
	 * two lists share no elements. A null source leaves every field at its default, and a null
	 * source list stays null here.
	 */
	public InfoGame(InfoGame infoGame) {
		if (infoGame != null) {
			this.subject = infoGame.getSubject();
			this.strSpecialName = copyStringData(infoGame.getStrSpecialName());
			ArrayList<InfoQuestion> tmpListInfoQuestion = infoGame.getListInfoQuestion();
			if (tmpListInfoQuestion != null) {
				this.listInfoQuestion = new ArrayList<InfoQuestion>();
				if (listInfoQuestion != null) {
					for (InfoQuestion infoQuestion : tmpListInfoQuestion) {
						listInfoQuestion.add(new InfoQuestion(infoQuestion));
					}
				}
			}
			this.offset = infoGame.getOffset();
		}
	}
	
	public void addInfoQuestion(InfoQuestion infoQuestion) {
		if (listInfoQuestion == null) {
			listInfoQuestion = new ArrayList<InfoQuestion>();
		}
		if (listInfoQuestion != null) {
			listInfoQuestion.add(infoQuestion);
		}
	}
	
	public int getQuestionCount() {
		return listInfoQuestion != null ? listInfoQuestion.size() : 0;
	}
	
	/**
	 * Out-of-range indexes give null instead of throwing, and so does any index on an empty or
	 * null list.
	 */
	public InfoQuestion getInfoQuestion(int index) {
		if (index >= 0 && index < getQuestionCount()) {
			return new InfoQuestion(listInfoQuestion.get(index));
		}
		return null;
	}
	
	public int getSubject() {
		return subject;
	}
	public String getStrSpecialName() {
		return strSpecialName;
	}
	public ArrayList<InfoQuestion> getListInfoQuestion() {
		return listInfoQuestion;
	}
	public void setSubject(int subject) {
		this.subject = subject;
	}
	public void setStrSpecialName(String strSpecialName) {
		this.strSpecialName = strSpecialName;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	private String copyStringData(String src) {
		String dst = null;
		if (src != null) {
			dst = new String(src);
		}
		return dst;
	}
	
	@Override
	public String toString() {
		return "InfoGame [subject=" + subject + ", listInfoQuestion="
				+ listInfoQuestion + ", strSpecialName=" + strSpecialName
				+ ", offset=" + offset + "]";
	}
	
}
