/*
 * Forwards lifecycle and custom analytics events to StatWrapper. Each public event method first
 * checks checkUsable, packs its arguments into a string map under keys from IEventKey, and hands
 * the map to the private onEvent. onEvent checks again, passes 1 as the last argument and prints
 * any exception instead of passing it on. onResume and onPause depend only on DISABLE_BIG_STATS,
 * while events are also suppressed on a device whose model string is "U30". Exercise results use a
 * separate StatWrapper call instead of the map path.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;
import android.os.Build;

import com.count.android.api.StatWrapper;
import com.dortevio.teachingvideo.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件类
 * <p/>
 * 接定义事件参数类
 *
 */
public class StatWrapEventUtils {
    public static void onResume(Context context) {
        // Only the DISABLE_BIG_STATS switch gates the lifecycle calls, so unlike events they still
        // run on the "U30" model.
        if(!Constants.Config.DISABLE_BIG_STATS) {
            StatWrapper.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if(!Constants.Config.DISABLE_BIG_STATS) {
            StatWrapper.onPause(context);
        }
    }

    private static boolean checkUsable() {
        // Returns false when Build.MODEL equals "U30" exactly or when DISABLE_BIG_STATS is set,
        // and true otherwise.
        String model = Build.MODEL;
        boolean isModelLibMove = model != null && "U30".equals(model);
        if (isModelLibMove) {
            return false;
        }

        if(Constants.Config.DISABLE_BIG_STATS) {
            return false;
        }
        return true;
    }

    public static void onEventAdShow(Context context, StatWrapEventUtils.IEventKey.AdAttr courseAttr) {
        if (!checkUsable()) {
            return;
        }
        // The ad id goes under the COURSEID key; a null courseAttr throws here, because the field
        // read is outside any try.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.COURSEID, courseAttr.adId);
        onEvent(context, map, StatWrapEventUtils.IEventKey.ADSHOW);
    }

    public static void onEventAdClick(Context context, StatWrapEventUtils.IEventKey.AdAttr courseAttr) {
        if (!checkUsable()) {
            return;
        }
        // Same payload as onEventAdShow, sent as ADCLICK.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.COURSEID, courseAttr.adId);
        onEvent(context, map, StatWrapEventUtils.IEventKey.ADCLICK);
    }

    public static void onEventCourseClick(Context context, StatWrapEventUtils.IEventKey.CourseAttr courseAttr) {
        if (!checkUsable()) {
            return;
        }
        // HashMap accepts null values, so unset CourseAttr fields are passed on as null.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.COURSEID, courseAttr.courseId);
        map.put(StatWrapEventUtils.IEventKey.COURSENAME, courseAttr.courseName);
        map.put(StatWrapEventUtils.IEventKey.GRADE, courseAttr.grade);
        map.put(StatWrapEventUtils.IEventKey.LEVEL, courseAttr.level);
        map.put(StatWrapEventUtils.IEventKey.GRADING, courseAttr.grading);
        try {
            onEvent(context, map, StatWrapEventUtils.IEventKey.COURSECLICK);
        } catch (Exception e) {
        }
    }

    public static void onEventCourseDtClick(Context context, StatWrapEventUtils.IEventKey.CourseAttr courseAttr) {
        if (!checkUsable()) {
            return;
        }
        // Same five fields as onEventCourseClick, sent as COURSEDTCLICK.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.COURSEID, courseAttr.courseId);
        map.put(StatWrapEventUtils.IEventKey.COURSENAME, courseAttr.courseName);
        map.put(StatWrapEventUtils.IEventKey.GRADE, courseAttr.grade);
        map.put(StatWrapEventUtils.IEventKey.LEVEL, courseAttr.level);
        map.put(StatWrapEventUtils.IEventKey.GRADING, courseAttr.grading);
        onEvent(context, map, StatWrapEventUtils.IEventKey.COURSEDTCLICK);
    }

    public static void onEventPlayDown(Context context, StatWrapEventUtils.IEventKey.PlayDown playDown) {
        if (!checkUsable()) {
            return;
        }
        // Video id and name are sent as a DOWN_NUM event.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.VEDIO_ID, playDown.vedioId);
        map.put(StatWrapEventUtils.IEventKey.VEDIO_NAME, playDown.vedioName);
        onEvent(context, map, StatWrapEventUtils.IEventKey.DOWN_NUM);
    }

    public static void onEventPlayTime(Context context, StatWrapEventUtils.IEventKey.PlayNum playNum) {
        if (!checkUsable()) {
            return;
        }
        // Picked by the PlayNum argument type and sent as PLAY_NUM, the same event id that
        // onEventPlayPercent uses.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.VEDIO_ID, playNum.vedioId);
        map.put(StatWrapEventUtils.IEventKey.VEDIO_NAME, playNum.vedioName);
        onEvent(context, map, StatWrapEventUtils.IEventKey.PLAY_NUM);
    }

    public static void onEventPlayPercent(Context context, StatWrapEventUtils.IEventKey.PlayPercent percent) {
        if (!checkUsable()) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // These keys are literals rather than IEventKey constants, so renaming a constant does not
        // change them.
        map.put("resName", percent.resName);
        map.put("resType", percent.resType);
        map.put("resId", percent.resId);
        map.put("resFrom", percent.resFrom);
        map.put("start", String.valueOf(percent.start));
        map.put("end", String.valueOf(percent.end));
        map.put("duration", String.valueOf(percent.duration));
        // "total" carries the played time itself, while "finish" below is the ratio of played time
        // to duration.
        map.put("total", String.valueOf(percent.finish));
        // Example: finish 30 and duration 120 give "0.25". A duration of 0 gives "NaN" or
        // "Infinity" by float arithmetic instead of an exception.
        map.put("finish", String.valueOf((float) percent.finish / (float) percent.duration));
        map.put("courseid", "" + percent.courseId);
        map.put("courseName", percent.courseName);
        onEvent(context, map, StatWrapEventUtils.IEventKey.PLAY_NUM);
    }

    /**
     * The argument type picks the overload: AutoPlay is sent as AUTOPLAY, RecmClick as RECMCLICK
     * and PlayNum as PLAY_NUM.
     */
    public static void onEventPlayTime(Context context, StatWrapEventUtils.IEventKey.AutoPlay autoPlay) {
        if (!checkUsable()) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.VEDIO_ID, autoPlay.vedioId);
        map.put(StatWrapEventUtils.IEventKey.VEDIO_NAME, autoPlay.vedioName);
        onEvent(context, map, StatWrapEventUtils.IEventKey.AUTOPLAY);
    }

    public static void onEventPlayTime(Context context, StatWrapEventUtils.IEventKey.RecmClick recmClick) {
        if (!checkUsable()) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StatWrapEventUtils.IEventKey.VEDIO_ID, recmClick.vedioId);
        map.put(StatWrapEventUtils.IEventKey.VEDIO_NAME, recmClick.vedioName);
        onEvent(context, map, StatWrapEventUtils.IEventKey.RECMCLICK);
    }

    public static void onEventExercise(Context context, int questionid, int correct, int costtime, String from, String resfrom, int grade, int subject) {
        if (!checkUsable()) {
            return;
        }
        try {
            // The question id is sent as a decimal string and the other numbers as raw ints.
            StatWrapper.onDoQuestionEvent(context, String.valueOf(questionid), correct, costtime, from, resfrom, grade, subject);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void onEventTeacherClick(Context context, int teacherId, String teacherName) {
        if (!checkUsable()) {
            return;
        }
        try {
            // Teacher id as a decimal string and name, sent as TEACHER_CLICK.
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(teacherId));
            map.put("name", teacherName);
            onEvent(context, map, StatWrapEventUtils.IEventKey.TEACHER_CLICK);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onEventDownVideo(Context context, long id, String name) {
        if (!checkUsable()) {
            return;
        }
        try {
            // A long id and name, sent as DOWNLOAD_VIDEO.
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            map.put("name", name);
            onEvent(context, map, StatWrapEventUtils.IEventKey.DOWNLOAD_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventBoutiqueClick(Context context, int id, String mAlbumName) {
        if (!checkUsable()) {
            return;
        }
        try {
            // Album id and name, sent as BOUTIQUE_CLICK.
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            map.put("name", mAlbumName);
            onEvent(context, map, StatWrapEventUtils.IEventKey.BOUTIQUE_CLICK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventBoutiqueSpecProgClick(Context context, int id, String mAlbumName) {
        if (!checkUsable()) {
            return;
        }
        try {
            // Same id and name payload, sent as BOUTIQUE_SPECIAL_PROJECT_CLICK.
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            map.put("name", mAlbumName);
            onEvent(context, map, StatWrapEventUtils.IEventKey.BOUTIQUE_SPECIAL_PROJECT_CLICK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void onEventCourseDetailFrom(Context context, String from) {
        if (!checkUsable()) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();

            // A single "from" entry records where the course detail was opened from.
            map.put("from", from);
            onEvent(context, map, StatWrapEventUtils.IEventKey.COURSE_DETAIL_FROM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onEventHotVideo(Context context) {
        if (!checkUsable()) {
            return;
        }
        // An empty map still sends the event, with no attributes.
        Map<String, String> map = new HashMap<>();
        onEvent(context, map, IEventKey.HOT_VIDEO_CLICK);
    }

    /**
     * 以下为自定义时间传递, 可以传递自定义事件
     */
    private static final void onEvent(Context context, Map<String, String> map, String eventId) {
        // The check is repeated here so the gate also holds for calls that reach this method
        // directly.
        if (!checkUsable()) {
            return;
        }
        try {
            StatWrapper.onEvent(context, eventId, map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void onClickEvent(Context context, String eventId) {
        if (!checkUsable()) {
            return;
        }
        try {
            // Sends a bare event id with no attribute map, behind the same checkUsable gate.
            StatWrapper.onClickEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds both event ids, such as ADSHOW and TEACHER_CLICK, and attribute keys, such as COURSEID
     * and VEDIO_ID, as strings sent verbatim, so changing one changes what is reported. The nested
     * classes carry the attributes that the event methods read.
     */
    public interface IEventKey {
        public static final String COURSEID = "courseId";
        public static final String ADCLICK = "adClick";
        public static final String ADSHOW = "adShow";
        public static final String COURSENAME = "courseName";
        public static final String GRADE = "grade";
        public static final String LEVEL = "level";
        public static final String GRADING = "grading";
        public static final String COURSECLICK = "courseClick";
        public static final String COURSEDTCLICK = "courseDtClick";
        public static final String VEDIO_ID = "vedioId";
        public static final String VEDIO_NAME = "vedioName";
        public static final String DOWN_NUM = "downNum";//下载
        public static final String PLAY_NUM = "playNum";
        public static final String AUTOPLAY = "autoPlay";
        public static final String RECMCLICK = "recmClick";
        public static final String TEACHER_CLICK = "TV_teacher_click";
        public static final String DOWNLOAD_VIDEO = "TV_download_video";
        public static final String BOUTIQUE_CLICK = "TV_boutique_click";
        public static final String BOUTIQUE_SPECIAL_PROJECT_CLICK = "TV_boutique_special_project_click";
        public static final String COURSE_DETAIL_FROM = "TV_course_detail_from";
        public static final String HOT_VIDEO_CLICK = "TV_hot_video_click";

        /**
         * Its public fields are copied into the map by onEventCourseClick and
         * onEventCourseDtClick.
         */
        public static class CourseAttr {
            public String courseId;
            public String courseName;
            public String grade;
            public String level;
            public String grading;

            public CourseAttr(Context mContext, int courseId) {
            }
        }

        public static class AdAttr {
            public String adId;

            public AdAttr(int courseId) {
                // The id is stored as its decimal string, so 42 becomes "42".
                adId = String.valueOf(courseId);

            }
        }

        /**
         * PlayDown, PlayNum, AutoPlay and RecmClick have the same two fields, but as separate
         * types they let overload resolution choose the event id.
         */
        public static class PlayDown {
            public String vedioId;
            public String vedioName;
        }

        public static class PlayNum {
            public String vedioId;
            public String vedioName;
        }

        public static class AutoPlay {
            public String vedioId;
            public String vedioName;
        }

        public static class RecmClick {
            public String vedioId;
            public String vedioName;
        }

        /**
         * Read by onEventPlayPercent; the four long values are sent as decimal strings, and finish
         * over duration also forms the ratio.
         */
        public static class PlayPercent {
            public String resName;
            public String resType;
            public String resId;
            public String resFrom;

            public long start;//从几分开始播放
            public long end;//播放到几分结束
            public long duration;//视频的总时长
            public long finish;//实际播放时间
            public long courseId;
            public String courseName;
        }
    }
}
