/*
 * Stores, in the xUtils table live_ask_able, whether asking is allowed for a course, along with
 * two live course ids. obtainByCourseId gets a DbUtils client through DataCrudDefault and loads
 * the row whose key equals the given course id. It returns null when no row exists or the lookup
 * throws a DbException; the exception is only printed.
 */
package com.dortevio.teachingvideo.entities;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.db.DataCrudDefault;

@Table(name="live_ask_able")
public class EntityLiveAskAble {
    /**
     * The course id is the primary key and is not generated, so it must be set before the row is
     * saved.
     */
    @Id
    @NoAutoIncrement
    private int courseId;

    private int liveCourseId;
    private int liveCourseId2;

    private boolean canAsk;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(int liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public int getLiveCourseId2() {
        return liveCourseId2;
    }

    public void setLiveCourseId2(int liveCourseId2) {
        this.liveCourseId2 = liveCourseId2;
    }

    public boolean isCanAsk() {
        return canAsk;
    }

    public void setCanAsk(boolean canAsk) {
        this.canAsk = canAsk;
    }

    public static EntityLiveAskAble obtainByCourseId(Context context,int courseId){
        DbUtils dbUtils = new DataCrudDefault(context).getDBClient();
        EntityLiveAskAble entityLiveAskAble = null;
        try {
            entityLiveAskAble = dbUtils.findById(EntityLiveAskAble.class,courseId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entityLiveAskAble;
    }
}
