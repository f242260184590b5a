package com.dortevio.youxuepailive.present.interfaces;

import com.dortevio.youxuepailive.model.AdvertisementModel;
import com.dortevio.youxuepailive.model.AllCourseModel;
import com.dortevio.youxuepailive.model.ClassModel;
import com.dortevio.youxuepailive.model.CourseCheckModel;
import com.dortevio.youxuepailive.model.CourseDetailModel;
import com.dortevio.youxuepailive.model.MyCourseModel;

/**
 * The screens' side of each request: a view implementation parses the body and passes the model
 * (null when the body does not parse) to one of these.
 */
public class ViewInterfaces {

    public interface GetAllCourse_In {
        void showAllCourseBody(AllCourseModel model);
    }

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

    public interface GetCourseDetail_In {
        void showCourseDetailBody(CourseDetailModel model);
    }
}
