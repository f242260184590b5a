/*
 * Tells the server that the user has read the live messages for a course. On success, the local
 * message flag is set to false through LiveMsgDbUtil.UpdataDb. Unlike the other live actions,
 * userId comes from the caller rather than UserUtil. The request sends only course_id and user_id.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.dortevio.teachingvideo.beans.BeanLiveReadMsg;
import com.dortevio.teachingvideo.widgets.live.LiveMsgDbUtil;

import java.util.HashMap;
import java.util.Map;

public class NetActionLiveReadMsg extends NetAction{
	private String userId;
	private int courseId;
	private int liveCourseId;
	public NetActionLiveReadMsg(Context context, int courseId, int liveCourseId, String userId) {
		super(context);
		this.courseId = courseId;
		this.liveCourseId = liveCourseId;
		this.userId = userId;
	}

	@Override
	public void CommitNetRequese() {
		Map<String, String> formMap = new HashMap<String, String>();
		formMap.put("course_id", String.valueOf(courseId));
		formMap.put("user_id", userId);
		this.commitNotULearning(URL.LIVE_READ_MSG, true, formMap);
	}

	@Override
	public void saveNetDataToDatabases(String result) {
		BeanLiveReadMsg bean = new Gson().fromJson(result, BeanLiveReadMsg.class);
		// A null result from Gson, as for an empty body, counts as failure, and nothing is
		// written.
		boolean isSuc = (bean != null && bean.isSuc());
		if (!isSuc) {
			return;
		}
		DbUtils dbUtils = mDataCrudManager.getDbUtils();
		// NetActionLiveHasNewMsg writes its flags through saveDb on the same helper, and this call
		// sets the flag to false for the constructor's course and user.
		new LiveMsgDbUtil().UpdataDb(dbUtils, courseId, userId, false);

	}

}
