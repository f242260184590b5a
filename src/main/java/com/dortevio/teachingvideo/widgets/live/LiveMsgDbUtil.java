/*
 * Keeps a per-user EntityLiveCourse record in the local database, holding the new-message and
 * can-ask flags for a course.
 */
package com.dortevio.teachingvideo.widgets.live;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.entities.EntityLiveCourse;
import com.dortevio.teachingvideo.utils.EmptyUtil;

import java.util.List;

public class LiveMsgDbUtil {
    /**
     * Upsert keyed by oldCourseId and userId. No match creates a new entity, and exactly one match
     * is reused and overwritten. More than one match deletes them all and saves a single fresh
     * record, so duplicates collapse into one. A DbException is printed and swallowed.
     */
    public void saveDb(DbUtils dbUtils, int oldCourseId, String userId, boolean hasNewMsg, boolean canAsk, int courseId) {
        Selector selector = Selector.from(EntityLiveCourse.class);
        WhereBuilder whereBuilder = WhereBuilder.b("oldCourseId", "=", oldCourseId);
        whereBuilder.and("userId", "=", userId);
        selector.where(whereBuilder);
        try {
            List<EntityLiveCourse> entityLiveCourseList = dbUtils.findAll(selector);
            EntityLiveCourse entityLiveCourse = null;
            if (!EmptyUtil.isEmpty(entityLiveCourseList)) {
                if (entityLiveCourseList.size() > 1) {
                    dbUtils.deleteAll(entityLiveCourseList);
                } else {
                    entityLiveCourse = entityLiveCourseList.get(0);
                }
            }

            if (entityLiveCourse == null) {
                entityLiveCourse = new EntityLiveCourse();
            }

            entityLiveCourse.setOldCourseId(oldCourseId);
            entityLiveCourse.setCourseId(courseId);
            entityLiveCourse.setUserId(userId);
            entityLiveCourse.setHasNewMsg(hasNewMsg);
            entityLiveCourse.setCanAsk(canAsk);

            dbUtils.saveOrUpdate(entityLiveCourse);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the hasNewMsg flag on rows that match courseId, not oldCourseId, for the given
     * user.
     */
    public void UpdataDb(DbUtils dbUtils, int courseId, String userId, boolean newMsg) {
        Selector selector = Selector.from(EntityLiveCourse.class);
        WhereBuilder whereBuilder = WhereBuilder.b("courseId", "=", courseId);
        whereBuilder.and("userId", "=", userId);
        selector.where(whereBuilder);
        try {
            // The blank entity only carries the new flag value; naming the hasNewMsg column limits
            // the update to that column, so the other fields of matching rows stay as they were.
            EntityLiveCourse entityLiveCourse = new EntityLiveCourse();
            entityLiveCourse.setHasNewMsg(newMsg);
            dbUtils.update(entityLiveCourse, whereBuilder, "hasNewMsg");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
