/*
 * Models the room user response: errorCode and errorInfo, with data directly a list of User
 * entries, each an IM account and a name.
 */
package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * The users in a live room, by IM account.
 */
public class RoomInfoModel {
    private int errorCode;
    private String errorInfo;
    private List<User> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public List<User> getData() {
        return data;
    }

    public static class User {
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
