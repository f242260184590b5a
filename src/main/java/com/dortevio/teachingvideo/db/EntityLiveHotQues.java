/*
 * A row type mapped by xUtils for a hot question in a live course. It holds the question and
 * course ids, the text, an ask count, whether the question was asked, and a user id. The @Id field
 * is the primary key; it has a setter but, unlike the other fields, no getter.
 */
package com.dortevio.teachingvideo.db;

import com.lidroid.xutils.db.annotation.Id;

/**
 功能描述：  点讲问题表
 */
public class EntityLiveHotQues {
	@Id 
	private int id;
	private int questionId;
	private int liveCourseId;
	private String text;
	private int askCount;
	private boolean isAsked;
	private String userId;
	public void setId(int id){
		this.id = id ;
	}
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getLiveCourseId() {
		return liveCourseId;
	}
	public void setLiveCourseId(int liveCourseId) {
		this.liveCourseId = liveCourseId;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getAskCount() {
		return askCount;
	}
	public void setAskCount(int askCount) {
		this.askCount = askCount;
	}
	public boolean isAsked() {
		return isAsked;
	}
	public void setAsked(boolean asked) {
		isAsked = asked;
	}
	public String getUserId(){
		return userId;
	}
	public void setUserId(String userId){
		this.userId = userId;
	}
}
