/*
 * Models an exercise report response: errorCode, errorInfo and a Data object. Data holds a class
 * name, two QuestionRecord blocks of the same shape, and a list of Skxq entries, each pairing a
 * time string with a description. Each QuestionRecord carries a total, two rates and a list of
 * Records, one per question. The nested classes are static, so each can be created without an
 * outer instance, and every accessor only reads or writes its field.
 */
package com.dortevio.youxuepailive.model;

import java.util.List;

public class ExerciseReportModel {

    /**
     * errorCode : 0
     * errorInfo : OK
     * data : {"classname":"二(1)班","hdquestions":{"total":20,"myrate":0,"avgrate":0,"records":[]},"khlquestions":{"total":20,"myrate":15,"avgrate":15,"records":[{"user_answer":"1,2","flag":0,"question":81359303,"use_time":95,"show_order":1},{"user_answer":"","flag":-1,"question":31359302,"use_time":0,"show_order":2},{"user_answer":"1","flag":-1,"question":41359303,"use_time":0,"show_order":3},{"user_answer":"aaa","flag":-1,"question":82241157,"use_time":0,"show_order":4},{"user_answer":"","flag":-1,"question":82241158,"use_time":0,"show_order":5}]},"skxq":[{"time":"周一","desc":"数学：作业"},{"time":"周二","desc":"数学：复习"},{"time":"周二","desc":"英语：作业"},{"time":"周二","desc":"语文：作业"},{"time":"周三","desc":"英语：复习"},{"time":"周三","desc":"政治：作业"},{"time":"周四","desc":"自然：作业"},{"time":"周四","desc":"化学：综合复习"},{"time":"周四","desc":"政治：综合复习"},{"time":"周四","desc":"生物：综合复习"},{"time":"周四","desc":"数学：作业"},{"time":"周四","desc":"地理：作业"},{"time":"周四","desc":"语文：语文作业副"}]}
     */

    private int errorCode;
    private String errorInfo;
    /**
     * Null until set; errorCode and errorInfo default to 0 and null.
     */
    private Data data;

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

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, unlike the inner classes of BeanCloudUpload, so new
     * ExerciseReportModel.Data() works on its own.
     */
    public static class Data {
        /**
         * classname : 二(1)班
         * hdquestions : {"total":20,"myrate":0,"avgrate":0,"records":[]}
         * khlquestions : {"total":20,"myrate":15,"avgrate":15,"records":[{"user_answer":"1,2","flag":0,"question":81359303,"use_time":95,"show_order":1},{"user_answer":"","flag":-1,"question":31359302,"use_time":0,"show_order":2},{"user_answer":"1","flag":-1,"question":41359303,"use_time":0,"show_order":3},{"user_answer":"aaa","flag":-1,"question":82241157,"use_time":0,"show_order":4},{"user_answer":"","flag":-1,"question":82241158,"use_time":0,"show_order":5}]}
         * skxq : [{"time":"周一","desc":"数学：作业"},{"time":"周二","desc":"数学：复习"},{"time":"周二","desc":"英语：作业"},{"time":"周二","desc":"语文：作业"},{"time":"周三","desc":"英语：复习"},{"time":"周三","desc":"政治：作业"},{"time":"周四","desc":"自然：作业"},{"time":"周四","desc":"化学：综合复习"},{"time":"周四","desc":"政治：综合复习"},{"time":"周四","desc":"生物：综合复习"},{"time":"周四","desc":"数学：作业"},{"time":"周四","desc":"地理：作业"},{"time":"周四","desc":"语文：语文作业副"}]
         */

        private String classname;
        /**
         * hdquestions and khlquestions share the QuestionRecord type. In the sample, the first has
         * an empty records list and the second has five entries.
         */
        private QuestionRecord hdquestions;
        private QuestionRecord khlquestions;
        /**
         * Entries stay flat rather than grouped: the sample repeats the same time string for
         * several entries, each with its own desc.
         */
        private List<Skxq> skxq;

        public void setSkxq(List<Skxq> skxq) {
            this.skxq = skxq;
        }

        public List<Skxq> getSkxq() {
            return skxq;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getClassname() {
            return classname;
        }

        public void setKhlquestions(QuestionRecord khlquestions) {
            this.khlquestions = khlquestions;
        }

        public QuestionRecord getKhlquestions() {
            return khlquestions;
        }

        public void setHdquestions(QuestionRecord hdquestions) {
            this.hdquestions = hdquestions;
        }

        public QuestionRecord getHdquestions() {
            return hdquestions;
        }

    }

    /**
     * Holds two plain strings with no parsing; in the sample, time values repeat across entries.
     */
    public static class Skxq {
        /**
         * time : 周一
         * desc : 数学：作业
         */

        private String time;
        private String desc;

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * In the sample, total is 20 while records holds five entries, so total need not equal
     * records.size().
     */
    public static class QuestionRecord {
        /**
         * total : 20
         * myrate : 0
         * avgrate : 0
         * records : []
         */

        private int total;
        /**
         * Both rates are ints; the sample shows 0 and 15, with myrate and avgrate equal within
         * each block.
         */
        private int myrate;
        private int avgrate;
        /**
         * Null until set; getRecords returns the stored list itself.
         */
        private List<Records> records;

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        public void setMyrate(int myrate) {
            this.myrate = myrate;
        }

        public int getMyrate() {
            return myrate;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public List<Records> getRecords() {
            return records;
        }

        public void setAvgrate(int avgrate) {
            this.avgrate = avgrate;
        }

        public int getAvgrate() {
            return avgrate;
        }
    }

    /**
     * One record per question. In the sample, flag 0 appears with use_time 95 and flag -1 with
     * use_time 0, and user_answer may be empty or comma-separated, such as 1,2.
     */
    public static class Records {
        /**
         * user_answer : 1,2
         * flag : 0
         * question : 81359303
         * use_time : 95
         * show_order : 1
         */

        private String user_answer;
        private int flag;
        /**
         * Held as a long, the same type as EntityExerciseData ids.
         */
        private long question;
        private int use_time;
        /**
         * In the sample, show_order runs 1 to 5 in the same order as the records list, but nothing
         * here sorts or checks it.
         */
        private int show_order;

        public void setUser_answer(String user_answer) {
            this.user_answer = user_answer;
        }

        public String getUser_answer() {
            return user_answer;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public void setQuestion(long question) {
            this.question = question;
        }

        public long getQuestion() {
            return question;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }

        public int getUse_time() {
            return use_time;
        }

        public void setShow_order(int show_order) {
            this.show_order = show_order;
        }

        public int getShow_order() {
            return show_order;
        }
    }
}
