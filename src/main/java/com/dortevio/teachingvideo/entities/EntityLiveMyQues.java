/*
 * Holds one row of the xUtils table live_my_ques: a question the user asked in a live course and,
 * once answered, the teacher's answer with its time. Question and answer images are kept as JSON
 * array strings. obtainQuesImgs and obtainAnsImgs both turn the matching string into a list
 * through obtainStrList, so callers need not parse JSON. Everything else is plain field access.
 */
package com.dortevio.teachingvideo.entities;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@Table(name="live_my_ques")
public class EntityLiveMyQues {
    @Id
    private int id;

    private int questionId;
    private int courseId;
    private int liveCourseId;
    private String userId;

    private String quesText;
    /** JSON array of image names */
    private String quesImgs;
    private boolean isAnswered;
    private String answerText;
    /** JSON array of image names */
    private String answerImgs;
    private boolean isHotQues;

    private int type;

    private String teaName;
    private long answerTime;
    private long quesTime;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuesText() {
        return quesText;
    }

    public void setQuesText(String text) {
        this.quesText = text;
    }

    public String getQuesImgs() {
        return quesImgs;
    }

    public void setQuesImgs(String quesImgs) {
        this.quesImgs = quesImgs;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerImgs() {
        return answerImgs;
    }

    public void setAnswerImgs(String answerImgs) {
        this.answerImgs = answerImgs;
    }

    public boolean isHotQues() {
        return isHotQues;
    }

    public void setHotQues(boolean hotQues) {
        isHotQues = hotQues;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public long getQuesTime() {
        return quesTime;
    }

    public void setQuesTime(long quesTime) {
        this.quesTime = quesTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a new list on every call, so changing it does not change quesImgs.
     */
    public List<String> obtainQuesImgs(){
        return obtainStrList(quesImgs);
    }

    public List<String> obtainAnsImgs(){
        return obtainStrList(answerImgs);
    }

    /**
     * Parses a JSON array string into its elements as strings: for example ["a.png","b.png"] gives
     * a list of two names. A null input gives an empty list.
     */
    public List<String> obtainStrList(String str){
        List<String> imgs = new ArrayList<>();

        if(str == null)
            return imgs;

        JSONArray array;
        try {
            // If the text is not a JSON array, the exception is printed and the empty list is
            // returned instead of being thrown.
            array = new JSONArray(str);
            int count = array.length();
            for(int i=0;i<count;++i){
                // getString converts non-string elements to text, so a number such as 3 becomes
                // "3".
                imgs.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imgs;
    }
}
