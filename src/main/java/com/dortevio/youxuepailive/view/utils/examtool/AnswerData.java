/*
 * Holds one student's answer to one question and turns lists of answers into JSON. makeToJsonArray
 * builds the full record as a JSON string; makeToArray builds only question id, result flag and
 * user id as a JSONArray. Both return null instead of an empty array when the list is null or
 * empty.
 */
package com.dortevio.youxuepailive.view.utils.examtool;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerData implements Serializable {

    /**
     * Fixed serial id; changing it makes previously serialized instances unreadable.
     */
    public static final long serialVersionUID = 20171106801L;

    public static final int TYPE_INTERACT = 1;        // 互动答题
    public static final int TYPE_AFTER = 2;         // 课后练习
    public static final int ANSWER_RIGHT = 1;       // 正确答案
    public static final int ANSWER_WRONG = 0;       // 错误答案

    private long questionId;            // 问题ID
    private String answer;              // 选择的答案
    /**
     * Sent as "flag" in both JSON forms.
     */
    private int isRight;                // 是否正确
    private long courseId;              // 课程ID
    private long cataId;                // 课节ID
    private String optTime;             // 答题日期
    private int useTime;                // 答题用时
    private int exerciseType;           // 套题类型 ：互动、课后
    private int exerciseIndex;          // 套题位置
    private String usrId;               // 学生ID
    private String usrClass;            // 班级ID
    public int showOrder = 0; // 非0时代替套题位置作为排序

    /**
     * Keys follow the upload names rather than the field names (for example courseId goes out as
     * "cose_id").
     */
    public static String makeToJsonArray(ArrayList<AnswerData> answerData) {
        if (answerData != null && answerData.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < answerData.size(); i++) {
                JSONObject o = new JSONObject();
                try {
                    o.put("question_id", answerData.get(i).getQuestionId());
                    // The answer is URL-encoded as UTF-8, so "A,B" goes out as "A%2CB". A null
                    // answer is put as null, which with org.json leaves the key out.
                    if (answerData.get(i).getAnswer() != null) {
                        o.put("user_answer", URLEncoder.encode(answerData.get(i).getAnswer(), "UTF-8"));
                    } else {
                        o.put("user_answer", answerData.get(i).getAnswer());
                    }
                    o.put("flag", answerData.get(i).getIsRight());
                    o.put("cose_id", answerData.get(i).getCourseId());
                    o.put("cose_cata_id", answerData.get(i).getCataId());
                    o.put("use_time", answerData.get(i).getUseTime());
                    o.put("opt_time", answerData.get(i).getOptTime());
                    // 班级ID不为"-1"时上传
                    if (!"-1".equals(answerData.get(i).getUsrClass())) {
                        o.put("userClass", answerData.get(i).getUsrClass());
                    }
                    // Example: showOrder 0 with exerciseIndex 3 sends 3; showOrder 7 sends 7
                    // whatever the index.
                    if (answerData.get(i).showOrder != 0) {
                        o.put("show_order", answerData.get(i).showOrder);
                    } else {
                        o.put("show_order", answerData.get(i).getExerciseIndex());
                    }
                    o.put("userId", answerData.get(i).getUsrId());
                    o.put("type", answerData.get(i).getExerciseType());
                    array.put(o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return array.toString();
        }
        return null;
    }

    /**
     * Minimal form with only question_id, flag and userId per answer, returned as a JSONArray
     * rather than a string.
     */
    public static JSONArray makeToArray(ArrayList<AnswerData> answers) {
        if (answers != null && answers.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < answers.size(); i++) {
                JSONObject o = new JSONObject();
                try {
                    o.put("question_id", answers.get(i).getQuestionId());
                    o.put("flag", answers.get(i).getIsRight());
                    o.put("userId", answers.get(i).getUsrId());
                    array.put(o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return array;
        }
        return null;
    }

    /**
     * @return the questionId
     */
    public long getQuestionId() {
        return questionId;
    }

    /**
     * @param questionId the questionId to set
     */
    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /**
     * @return the answer
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * @param answer the answer to set
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * @return the isRight
     */
    public int getIsRight() {
        return isRight;
    }

    /**
     * @param isRight the isRight to set
     */
    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    /**
     * @return the courseId
     */
    public long getCourseId() {
        return courseId;
    }

    /**
     * @param courseId the courseId to set
     */
    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * @return the cataId
     */
    public long getCataId() {
        return cataId;
    }

    /**
     * @param cataId the cataId to set
     */
    public void setCataId(long cataId) {
        this.cataId = cataId;
    }

    /**
     * @return the optTime
     */
    public String getOptTime() {
        return optTime;
    }

    /**
     * @param optTime the optTime to set
     */
    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    /**
     * @return the useTime
     */
    public int getUseTime() {
        return useTime;
    }

    /**
     * @param useTime the useTime to set
     */
    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    /**
     * @return the exerciseType
     */
    public int getExerciseType() {
        return exerciseType;
    }

    /**
     * @param exerciseType the exerciseType to set
     */
    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    /**
     * @return the exerciseIndex
     */
    public int getExerciseIndex() {
        return exerciseIndex;
    }

    /**
     * @param exerciseIndex the exerciseIndex to set
     */
    public void setExerciseIndex(int exerciseIndex) {
        this.exerciseIndex = exerciseIndex;
    }

    /**
     * @return the usrId
     */
    public String getUsrId() {
        return usrId;
    }

    /**
     * @param usrId the usrId to set
     */
    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    /**
     * @return the usrClass
     */
    public String getUsrClass() {
        return usrClass;
    }

    /**
     * @param usrClass the usrClass to set
     */
    public void setUsrClass(String usrClass) {
        this.usrClass = usrClass;
    }

}
