package com.dortevio.youxuepailive.present.request;

import com.android.volley.Request;
import com.elravo.noahmvp.presenter.BaseRequest;
import com.dortevio.youxuepailive.present.constants.Constants;

/**
 * The live-class server's requests, named by class in RequestsFactory.get. Addresses are read at
 * request time, under Constants.BASE_URL.
 */
public class Requests {

    /** 精彩课堂：课程列表 (userId, pageno, pagesize, machineno) */
    public static class AllCourse extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/course/list";
        }
    }

    /** 广告 (name) */
    public static class Advertisment extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/advert";
        }
    }

    /** 我的课程 (userId, pageno, pagesize, machineno) */
    public static class MyCourse extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/course/mine";
        }
    }

    /** 特殊课程验证 (course_no, password, machineno) */
    public static class CheckSpecial extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/course/checkSpecial";
        }

        @Override
        public int getMethod() {
            return Request.Method.POST;
        }
    }

    /** 报名 (userId, userName, courseId, machineno) */
    public static class SignUp extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/course/signUp";
        }

        @Override
        public int getMethod() {
            return Request.Method.POST;
        }
    }

    /** 课程详情 (userId, courseId, pageNo, pageSize, machineno) */
    public static class CourseDetail extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/course/detail";
        }
    }

    /** 已报名课程的详情，带班级 (userId, courseId, pageNo, pageSize, machineno) */
    public static class HaveApplyCourseDetail extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/course/appliedDetail";
        }
    }
}
