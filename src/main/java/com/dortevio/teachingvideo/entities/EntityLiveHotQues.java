/*
 * Holds one row of the xUtils table live_hot_ques: a popular question in a live course, with its
 * question id, text, owning user id, how many times it was asked and whether it has been asked. It
 * only holds data and runs no queries of its own.
 */
package com.dortevio.teachingvideo.entities;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="live_hot_ques")
public class EntityLiveHotQues {
    @Id
    private int id;

    private int questionId;
    private int liveCourseId;
    private int courseId;
    private String text;
    private String userId;
    /**
     * The count is stored exactly as set; nothing in this class increments or checks it.
     */
    private int askCount;
    private boolean isAsked;

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
