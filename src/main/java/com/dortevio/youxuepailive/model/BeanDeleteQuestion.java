/*
 * Same shape as the ask-question result: an errorInfo string and an errorCode int, each with a
 * getter and setter and no other logic.
 */
package com.dortevio.youxuepailive.model;

public class BeanDeleteQuestion {

    /**
     * errorInfo : 参数错误！
     * errorCode : 130
     */

    private String errorInfo;
    private int errorCode;

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
