package com.dortevio.youxuepailive.model;

/**
 * Answer to the special-course check: data is the id of the course that the course number and
 * password open.
 */
public class CourseCheckModel {
    private int errorCode;
    private String errorInfo;
    private String data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getData() {
        return data;
    }
}
