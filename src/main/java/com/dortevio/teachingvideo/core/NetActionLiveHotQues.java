/*
 * Fetches the hot-question list for a course and user and replaces the local cache with it. After
 * a successful reply, the rows matching this liveCourseId and userId are deleted, and one
 * EntityLiveHotQues is saved per returned item. NetActionLiveAskHotQues later updates these rows.
 * A failed reply leaves the old rows as they are. A successful reply with no data leaves none.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.beans.BeanLiveHotQues;
import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetActionLiveHotQues extends NetAction{
	private String userId;
	private int courseId;
	private final int liveCourseType;
	
	public NetActionLiveHotQues(Context context, int courseId, int liveCourseType) {
		super(context);
		this.courseId = courseId;
		this.liveCourseType = liveCourseType;
		// userId is read at construction, so the request and the cache rows use the user logged in
		// then.
		userId = UserUtil.getUserId();
	}

	@Override
	public void CommitNetRequese() {
		Map<String, String> formMap = new HashMap<String, String>();
		formMap.put("user_id", userId);
		formMap.put("course_id", String.valueOf(courseId));
		formMap.put("course_type", String.valueOf(liveCourseType));
		this.commitNotULearning(URL.LIVE_HOTS_QUES, true, formMap);
	}
	
	@Override
	public void saveNetDataToDatabases(String jsonResult) {
		BeanLiveHotQues beanLiveHotQues = new Gson().fromJson(jsonResult, BeanLiveHotQues.class);
		if (!beanLiveHotQues.isSuc()) {
			return;
		}
		DbUtils dbUtils = mDataCrudManager.getDbUtils();
		// The delete is limited to this course and user, so cached questions for other courses or
		// users stay.
		WhereBuilder whereBuilder = WhereBuilder.b("liveCourseId", "=", courseId);
		whereBuilder.and("userId", "=", userId);
		try {
			dbUtils.delete(EntityLiveHotQues.class, whereBuilder);
		} catch (DbException e1) {
			// A failed delete is only printed, and the new rows are still saved afterwards.
			e1.printStackTrace();
		}
		
		List<BeanLiveHotQues.Data> datas = beanLiveHotQues.getData();
		// Returning only after the delete means an empty server list empties the cache for this
		// course and user.
		if (EmptyUtil.isEmpty(datas)) {
			return;
		}
		List<EntityLiveHotQues> entityLiveHotQuesList = new ArrayList<EntityLiveHotQues>();
		for (BeanLiveHotQues.Data data : datas) {
			EntityLiveHotQues questionsHistory = new EntityLiveHotQues();
			questionsHistory.setQuestionId(data.getId());
			questionsHistory.setLiveCourseId(courseId);
			questionsHistory.setUserId(userId);
			questionsHistory.setAskCount(data.getAskCount());
			// isAsked is an integer; 1 gives true and anything else gives false.
			questionsHistory.setAsked(data.getIsAsked() == 1);
			questionsHistory.setText(data.getText());
			entityLiveHotQuesList.add(questionsHistory);
		}
		try {
			// saveAll inserts the whole list; a failure is printed and the method ends.
			dbUtils.saveAll(entityLiveHotQuesList);
		} catch (DbException e) {
			e.printStackTrace();
			return;
		}
	}

}
