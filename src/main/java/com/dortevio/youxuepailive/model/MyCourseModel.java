package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * One page of the courses the user signed up for. flag 0 not yet live (nexttime is the next
 * lesson), 1 live now, 2 and 3 finished; livedNum of totalNum lessons are done.
 */
public class MyCourseModel {
    private int errorCode;
    private String errorInfo;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String courseId;
        private String name;
        private int livedNum;
        private int totalNum;
        private int flag;
        private String nexttime;

        public String getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public int getLivedNum() {
            return livedNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getFlag() {
            return flag;
        }

        public String getNexttime() {
            return nexttime;
        }
    }
}
