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

    /** 进入直播间 (JSON: userId, courseId, classHoseId, type, roomFlag) */
    public static class LiveToken extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/room/token";
        }
    }

    /** 直播心跳 (JSON: roomnum, role, token) */
    public static class HeartBeat extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/room/heartbeat";
        }
    }

    /** 直播间成员 (courseId, or roomId) */
    public static class RoomInfo extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/room/members";
        }
    }

    /** 回放地址 (filecode, type, ratio, open) */
    public static class ReplayAddr extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/replay/address";
        }
    }

    /** 回放信息：开播时间、答题时段、章节 (course_id, course_cate_id) */
    public static class ReplayMeidaInfo extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/replay/mediaInfo";
        }
    }

    /** 回放的聊天记录，time 之后的一页 (course_id, course_cate_id, time) */
    public static class ReplayMsgList extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/replay/messages";
        }
    }

    /** 课时的练习题 id (catalogId) */
    public static class ExerciseId extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/exercise/ids";
        }
    }

    /** 按 id 取题 (ids) */
    public static class ExerciseByIds extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/exercise/byIds";
        }
    }

    /** 上传答案 (answer_info) */
    public static class UploadExercise extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/exercise/upload";
        }

        @Override
        public int getMethod() {
            return Request.Method.POST;
        }
    }

    /** 练习报告 (userId, courseId, classHoseId, machineno) */
    public static class ExerciseReport extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/exercise/report";
        }
    }

    /** 提问 (JSON: userId, courseCatalogId, askType, desc, content, imgs) */
    public static class AskQuestion extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/question/ask";
        }
    }

    /** 我的提问 (JSON: userId, courseCatalogId) */
    public static class GetAskQuestion extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/question/mine";
        }
    }

    /** 删除提问 (JSON: userId, askId) */
    public static class DeleteQuestion extends BaseRequest {
        @Override
        public String getUrl() {
            return Constants.BASE_URL + "live/question/delete";
        }
    }
}
