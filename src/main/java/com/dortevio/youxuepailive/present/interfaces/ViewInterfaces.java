/*
 * Holds one callback interface per server request. Each view implementation casts the object it is
 * bound to into its own interface in bindView, so a screen must implement the interface of every
 * implementation paired with it. Each interface has a single method taking that request's parsed
 * model, except MemberInfo_In, which has two.
 */
package com.dortevio.youxuepailive.present.interfaces;

import com.dortevio.youxuepailive.model.AdvertisementModel;
import com.dortevio.youxuepailive.model.AllCourseModel;
import com.dortevio.youxuepailive.model.BeanAskQuestion;
import com.dortevio.youxuepailive.model.BeanDeleteQuestion;
import com.dortevio.youxuepailive.model.BeanMyQuestion;
import com.dortevio.youxuepailive.model.ClassModel;
import com.dortevio.youxuepailive.model.CourseCheckModel;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.model.ExerciseByIdModel;
import com.dortevio.youxuepailive.model.ExerciseIdModel;
import com.dortevio.youxuepailive.model.ExerciseReportModel;
import com.dortevio.youxuepailive.model.LiveTokenModel;
import com.dortevio.youxuepailive.model.MemberInfoModel;
import com.dortevio.youxuepailive.model.MyCourseModel;
import com.dortevio.youxuepailive.model.ReplayAddrModel;
import com.dortevio.youxuepailive.model.ReplayMediaInfoModel;
import com.dortevio.youxuepailive.model.ReplayMsgList;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.model.RoomInfoModel;
import com.dortevio.youxuepailive.model.UploadExerciseModel;

/**
 * The screens' side of each request: a view implementation parses the body and passes the model
 * (null when the body does not parse) to one of these.
 */
public class ViewInterfaces {

    /**
     * GetAllCourseViewImpl calls this from setView with the AllCourseModel it unpacks, even after
     * a result-code-132 toast.
     */
    public interface GetAllCourse_In {
        void showAllCourseBody(AllCourseModel model);
    }

    /**
     * GetAdvertismentViewImpl.setView calls this once per response body it handles.
     */
    public interface GetAdvertisement_In {
        void showAdvertisementBody(AdvertisementModel model);
    }

    public interface GetMyCourse_In {
        void showMyCourseBody(MyCourseModel model);
    }

    public interface CheckSpecia_In {
        void showCheckSpeciaBody(CourseCheckModel model);
    }

    public interface SignUpCourse_In {
        void showSignUpBody(ClassModel model);
    }

    /**
     * GetCourseDetailViewImpl calls this. A screen may implement several of these interfaces,
     * since each implementation casts to and calls only its own.
     */
    public interface GetCourseDetail_In {
        void showCourseDetailBody(CourseDetailModel model);
    }

    public interface GetLiveToken_In {
        void showLiveTokenBody(LiveTokenModel model);
    }

    /**
     * Takes the same MyCourseModel as GetMyCourse_In, but through its own method name, so a screen
     * implementing both can tell which reply arrived.
     */
    public interface GetHeartBeat_In {
        void showHeartBeatBody(MyCourseModel model);
    }

    /** The room's members: by course (showMemberInfoBody) or by room (showRoomInfoBody). */
    public interface MemberInfo_In {
        void showMemberInfoBody(MemberInfoModel model);

        void showRoomInfoBody(RoomInfoModel model);
    }

    public interface GetReplayAddr_In {
        void showReplayAddrBody(ReplayAddrModel model);
    }

    public interface GetReplayInfo_In {
        void showReplayMeidaInfoBody(ReplayMediaInfoModel model);
    }

    /**
     * Shares ReplayMsgList with GetAllReplayMsgList_In. The separate method names keep the two
     * replies apart on a screen that implements both.
     */
    public interface GetReplayMsgList_In {
        void showReplayMsgListBody(ReplayMsgList model);
    }

    /**
     * GetAllMsgListViewImpl calls this method, not showReplayMsgListBody.
     */
    public interface GetAllReplayMsgList_In {
        void showAllReplayMsgListBody(ReplayMsgList model);
    }

    public interface GetExerciseId_In {
        void showExerciseIdBody(ExerciseIdModel model);
    }

    /**
     * GetExerciseByIdViewImpl calls this with whatever getResultData returned.
     */
    public interface GetExerciseByIds_In {
        void showExerciseByIdsBody(ExerciseByIdModel model);
    }

    public interface GetReviewExercise_In {
        void showReviewExerciseBody(ReviewExercisesModel model);
    }

    /**
     * UploadExerciseViewImpl calls this with the parsed reply to an answer upload.
     */
    public interface UploadExercise_In {
        void showUploadExerciseBody(UploadExerciseModel model);
    }

    public interface ExerciseReport_In {
        void showExerciseReportBody(ExerciseReportModel model);
    }

    public interface AskQuestion_In {
        void showAskBody(BeanAskQuestion model);
    }

    public interface GetAskQuestion_In {
        void showMyAskBody(BeanMyQuestion model);
    }

    public interface DeleteQuestion_In {
        void showDeleteBody(BeanDeleteQuestion model);
    }
}
