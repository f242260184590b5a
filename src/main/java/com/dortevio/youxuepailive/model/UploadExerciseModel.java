package com.dortevio.youxuepailive.model;

/**
 * Reply to uploading exercise answers: errorCode 0 when they were taken.
 */
public class UploadExerciseModel {
    private int errorCode;
    private String errorInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
