package com.dortevio.youxuepailive.model;

/**
 * Answer to a sign-up: the class the user joined (classNun) and the user's number in it
 * (classOrder).
 */
public class ClassModel {
    private int errorCode;
    private String errorInfo;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int classNun;
        private int classOrder;

        public int getClassNun() {
            return classNun;
        }

        public int getClassOrder() {
            return classOrder;
        }
    }
}
