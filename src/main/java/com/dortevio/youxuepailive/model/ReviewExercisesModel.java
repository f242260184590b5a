/*
 * Models the review-exercise response: code and msg, then Data groups, each a name with its
 * Questions. A Questions may hold further Questions in childQuestions, forming a tree, and lists
 * its QuestionVideos, which convert themselves to and from org.json objects. Questions and
 * QuestionVideos are Serializable, unlike the outer classes.
 */
package com.dortevio.youxuepailive.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Questions of a lesson for review: code 1 on success, grouped in data. A question carries its
 * stem, options and answer as the exam paper shows them, its child questions and its explanation
 * videos.
 */
public class ReviewExercisesModel {
    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private List<Questions> questions;

        public String getName() {
            return name;
        }

        public List<Questions> getQuestions() {
            return questions;
        }
    }

    /**
     * Questions is also the element type of ExerciseByIdModel's value, so a field change here
     * alters that response's bean too.
     */
    public static class Questions implements Serializable {
        private long id;
        private int xueduanid;
        private int subjectid;
        private String codetype;
        private String qtypename;
        private int type;
        private int difficultyid;
        private int study_count;
        /**
         * question, options, answer and dispAnswer are kept as whole strings; nothing here parses
         * options into separate choices.
         */
        private String question;
        private String options;
        private String answer;
        private String dispAnswer;
        private String intro;
        private String analyse;
        private String sourceType;
        private double score;
        /**
         * childs is stored apart from childQuestions; nothing here keeps the count equal to the
         * list size.
         */
        private int childs;
        /**
         * childQuestions reuses Questions, so code that walks it must recurse, since a child may
         * itself have children.
         */
        private List<Questions> childQuestions;
        private List<QuestionVideos> questionVideos;
        /** The question's place in the lesson's list, set when it is shown in a quiz (0: unset). */
        public int showOrder;

        public long getId() {
            return id;
        }

        public int getXueduanid() {
            return xueduanid;
        }

        public int getSubjectid() {
            return subjectid;
        }

        public String getCodetype() {
            return codetype;
        }

        public String getQtypename() {
            return qtypename;
        }

        public int getType() {
            return type;
        }

        public int getDifficultyid() {
            return difficultyid;
        }

        public int getStudy_count() {
            return study_count;
        }

        public String getQuestion() {
            return question;
        }

        public String getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getDispAnswer() {
            return dispAnswer;
        }

        public String getIntro() {
            return intro;
        }

        public String getAnalyse() {
            return analyse;
        }

        public String getSourceType() {
            return sourceType;
        }

        public double getScore() {
            return score;
        }

        public int getChilds() {
            return childs;
        }

        public List<Questions> getChildQuestions() {
            return childQuestions;
        }

        public List<QuestionVideos> getQuestionVideos() {
            return questionVideos;
        }
    }

    /** A video that explains a question. */
    public static class QuestionVideos implements Serializable {
        /**
         * These fields have no getters; toJson is how their values leave the object.
         */
        private String id;
        private String name;
        private String url;

        /**
         * A null field is dropped, since org.json's put removes the key when given null; a video
         * whose url is null yields JSON without "url".
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("name", name);
                json.put("url", url);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * optString with a null fallback sets a missing key to null and turns a non-string value
         * into text, so {"id":7} gives id "7"; all three fields are overwritten, even those absent
         * from json.
         */
        public void fromJson(JSONObject json) {
            id = json.optString("id", null);
            name = json.optString("name", null);
            url = json.optString("url", null);
        }
    }
}
