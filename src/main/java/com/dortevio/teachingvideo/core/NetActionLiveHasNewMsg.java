/*
 * Polls the server with a GET for two facts about a live course: whether the current user has a
 * teacher reply, and whether asking is open. Both are stored through LiveMsgDbUtil. userId is read
 * once in the constructor, so the stored row belongs to the user logged in when the action was
 * created.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.dortevio.teachingvideo.beans.BeanLiveNewMsg;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.teachingvideo.widgets.live.LiveMsgDbUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetActionLiveHasNewMsg extends NetAction{
	private String userId;
	private int courseId;

	public NetActionLiveHasNewMsg(Context context, int courseId) {
		super(context);
		this.courseId = courseId;
		userId = UserUtil.getUserId();
	}

	@Override
	public void CommitNetRequese() {
		List<NameValuePair>  nameValuePairs = new ArrayList<NameValuePair>();
		// The constructor's courseId is sent under the name live_id.
		nameValuePairs.add(new BasicNameValuePair("live_id", String.valueOf(courseId)));
		nameValuePairs.add(new BasicNameValuePair("user_id", userId));
		commitGet(URL.LIVE_QUESTION_STATUS, nameValuePairs, null);
	}

	@Override
	public void saveNetDataToDatabases(String result) {
		BeanLiveNewMsg beanLiveNewMsg = new Gson().fromJson(result, BeanLiveNewMsg.class);
		if (!beanLiveNewMsg.isSuc()) {
			return;
		}
		DbUtils dbUtils = mDataCrudManager.getDbUtils();
		// Both flags come from integers; only exactly 1 gives true, so 0 or 2 gives false.
		boolean hasReply = (beanLiveNewMsg.getData().getHasReply() == 1);
		boolean isAskOn = (beanLiveNewMsg.getData().getAskOn() == 1);
		// Both the requested courseId and the course id from the reply are passed to saveDb.
		new LiveMsgDbUtil().saveDb(dbUtils, courseId, userId, hasReply, isAskOn, beanLiveNewMsg.getData().getCourseId());
	}

}
