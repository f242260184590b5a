/*
 * Carries one page of the course list: errorCode and count sit beside a list of DataBean courses,
 * each with its name, state, two integer prices, service string, teachers and enrolment count. All
 * classes here expose only getters, so nothing in them changes a field once it is set.
 */
package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * One page of the course list (精彩课堂). errorCode 0 is success; count is the number of courses on
 * the server. statuszs 2 means full and 3 ended; services are joined by "@_@".
 */
public class AllCourseModel {
    private int errorCode;
    /**
     * count is the server's total, not the size of data; a page of 10 out of 35 courses gives
     * data.size() 10 and count 35.
     */
    private int count;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int statuszs;
        private int price;
        private int dgprice;
        private String services;
        private List<TeachersBean> teachers;
        private int courseUserCount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatuszs() {
            return statuszs;
        }

        public int getPrice() {
            return price;
        }

        public int getDgprice() {
            return dgprice;
        }

        public String getServices() {
            return services;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public int getCourseUserCount() {
            return courseUserCount;
        }

        public static class TeachersBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
