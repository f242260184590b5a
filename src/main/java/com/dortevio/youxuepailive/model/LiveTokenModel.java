package com.dortevio.youxuepailive.model;

/**
 * Entry to a lesson's live room: the IM login (account, userSign) and group (roomnum), the stream
 * addresses, the class, the teachers' accounts and the room's switches.
 */
public class LiveTokenModel {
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
        private String token;
        private String account;
        private String userSign;
        private int roomnum;
        /** main stream (FLV) */
        private String address1;
        /** sub stream */
        public String address4;
        public int classId;
        public int classOrder;
        public String photo;
        /** IM accounts of the anchor, the coach and the assistant */
        public String anchor;
        public String coach;
        public String assistant;
        /** 1: questions may be asked in class */
        public int askOnIn;
        /** 1: the whole room is muted */
        public int forbid_flag;

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }

        public String getUserSign() {
            return userSign;
        }

        public int getRoomnum() {
            return roomnum;
        }

        public String getAddress1() {
            return address1;
        }
    }
}
