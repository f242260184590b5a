/*
 * Models a list result: an errorCode, an errorInfo string and a list of Data records. Each Data
 * describes one asked question with its answer fields and two image lists. Accessors only read or
 * write fields.
 */
package com.dortevio.youxuepailive.model;

import java.io.Serializable;
import java.util.List;

public class BeanMyQuestion {

    private int errorCode;
    private String errorInfo;
    /**
     * Null until set; getData returns the stored list, not a copy.
     */
    private List<Data> data;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data holds a reference to an enclosing BeanMyQuestion, and a
     * direct instance needs outer.new Data().
     */
    public  class Data implements Serializable{

        private int askId;
        private int askType;
        /**
         * Both askTime and answerTime are kept as raw strings; no parsing or format check happens
         * in this class.
         */
        private String askTime;
        private String content;
        private String courseCatalogName;
        private String desc;
        private String answer;
        private String answerTime;
        /**
         * Kept as an int rather than a boolean; nothing here ties it to the answer or answerTime
         * fields.
         */
        private int hasAnswer;
        private List<String> askImgs;
        private List<String> answerImgs;

        public void setCourseCatalogName(String courseCatalogName) {
            this.courseCatalogName = courseCatalogName;
        }

        public String getCourseCatalogName() {
            return courseCatalogName;
        }

        public void setHasAnswer(int hasAnswer) {
            this.hasAnswer = hasAnswer;
        }

        public int getHasAnswer() {
            return hasAnswer;
        }

        public void setAskTime(String askTime) {
            this.askTime = askTime;
        }

        public String getAskTime() {
            return askTime;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        /**
         * Despite the String suffix, this pair stores and returns the answerImgs list itself, not
         * joined text.
         */
        public void setAnswerImgsString(List<String> answerImgs) {
            this.answerImgs = answerImgs;
        }

        public List<String> getAnswerImgsString() {
            return answerImgs;
        }

        public void setAskType(int askType) {
            this.askType = askType;
        }

        public int getAskType() {
            return askType;
        }

        public void setAskId(int askId) {
            this.askId = askId;
        }

        public int getAskId() {
            return askId;
        }

        /**
         * Same pattern for askImgs: the list reference is kept as passed, so null stays null.
         */
        public void setAskImgsString(List<String> askImgs) {
            this.askImgs = askImgs;
        }

        public List<String> getAskImgsString() {
            return askImgs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
