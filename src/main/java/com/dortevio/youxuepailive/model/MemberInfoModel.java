/*
 * Models the course member response: errorCode and errorInfo, then a Data object whose students
 * list pairs each IM account with a name.
 */
package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * The students of a course, by IM account.
 */
public class MemberInfoModel {
    private int errorCode;
    private String errorInfo;
    private Data data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Students sit one level deeper than in RoomInfoModel, where data is the user list itself.
         */
        private List<Students> students;

        public List<Students> getStudents() {
            return students;
        }
    }

    public static class Students {
        private String account;
        private String name;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }
    }
}
