/*
 * Stores, in the xUtils table live_course, a per-user record that links a course to a live course
 * and carries a new-message flag. obtainByCourseId selects rows whose oldCourseId equals the given
 * id and whose userId is the current user from UserUtil. It returns the last row of the result, or
 * null when none match.
 */
package com.dortevio.teachingvideo.entities;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.dortevio.teachingvideo.db.DataCrudDefault;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.List;

@Table(name="live_course")
public class EntityLiveCourse {
    @Id
    private int id;

    private int courseId;
    private String userId;
    private boolean hasNewMsg;
    private int liveCourseId;
    private int oldCourseId;

    private boolean mCanAsk;

    public void setCanAsk(boolean b){
        mCanAsk = b;
    }

    public boolean GetCanAsk(){
        return mCanAsk;
    }

    public void setOldCourseId(int oldCourseId) {
        this.oldCourseId = oldCourseId;
    }

    public int getOldCourseId() {
        return oldCourseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    /**
     * The argument is matched against oldCourseId, not courseId, and rows stored under another
     * user id are never returned.
     */
    public static EntityLiveCourse obtainByCourseId(Context context,int courseId){
        EntityLiveCourse entityLiveCourse = null;
        DataCrudDefault dataCrudDefault = new DataCrudDefault(context);
        Selector selector = Selector.from(EntityLiveCourse.class);
        selector.where("oldCourseId","=",courseId);
        selector.and("userId","=",UserUtil.getUserId());
        List<EntityLiveCourse> list = dataCrudDefault.findAllBySelector(selector);
        if(!EmptyUtil.isEmpty(list)){
            // When several rows match, the last in list order wins: three matches return the
            // element at index 2.
            entityLiveCourse = list.get(list.size()-1);
        }
        return entityLiveCourse;
    }
}
