/*
 * Asks one preset "hot" question for the current user on a live course. If the server accepts it,
 * the local record is marked as asked and its count goes up by one. CommitNetRequese builds the
 * form from the EntityLiveHotQues given to the constructor and raises isAsking.
 * saveNetDataToDatabases lowers isAsking, raises isAfterNet and writes the changed entity back
 * through mDataCrudManager. Callers poll isAsking, isAfterNet and isResSuc to follow the request.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.dortevio.teachingvideo.beans.BeanLiveAskQues;
import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class NetActionLiveAskHotQues extends NetAction{
	private boolean isAfterNet;
	private boolean isResSuc;
	private EntityLiveHotQues entityLiveHotQues;
	private boolean isAsking;
	/**
	 * The entity is kept by reference and changed in saveNetDataToDatabases, so the caller's own
	 * object shows the new asked state and count after a success.
	 */
	public NetActionLiveAskHotQues(Context context, EntityLiveHotQues entityLiveHotQues) {
		super(context);
		this.entityLiveHotQues = entityLiveHotQues;
	}

	@Override
	public void CommitNetRequese() {
		String userId = UserUtil.getUserId();
		String userName = UserUtil.getRealName();
		int liveCourseId = entityLiveHotQues.getLiveCourseId();
		int presetId = entityLiveHotQues.getQuestionId();
		
		Map<String, String> formMap = new HashMap<String, String>();
		formMap.put("user_id", userId);
		formMap.put("user_name", userName);
		formMap.put("course_id", String.valueOf(liveCourseId));
		// Here live_type is 1 and question_type is 0, while NetActionLiveAskMyQues sends 2 and 1
		// to the same URL.
		formMap.put("live_type", String.valueOf(1));
		formMap.put("question_type", String.valueOf(0));
		formMap.put("preset_id", String.valueOf(presetId));
		formMap.put("text", entityLiveHotQues.getText());
			
		this.commitNotULearning(URL.LIVE_ASK_QUES, true, formMap);
		
		isAsking = true;
	}
	
	@Override
	public void saveNetDataToDatabases(String jsonResult) {
		isAfterNet = true;
		// Both flags change before parsing, so even a failed parse leaves the request looking
		// finished.
		isAsking = false;
		boolean suc;
		try {
			BeanLiveAskQues beanLiveAskQues = new Gson().fromJson(jsonResult, BeanLiveAskQues.class);
			suc = beanLiveAskQues.isSuc();
		} catch (Exception e) {
			e.printStackTrace();
			// On a parse failure this returns before isResSuc is set, so it stays false and the
			// entity is not touched.
			return;
		}
		if (!suc) {
			return;
		}
		isResSuc = true;
		entityLiveHotQues.setAsked(true);
		// A count of 4 becomes 5, so the saved row matches the server without a new fetch.
		entityLiveHotQues.setAskCount(entityLiveHotQues.getAskCount() + 1);
		mDataCrudManager.getDef().saveOrUpdateObj(entityLiveHotQues);
	}
	public boolean isAfterNet() {
		return isAfterNet;
	}

	public boolean isAsking() {
		return isAsking;
	}

	public boolean isResSuc() {
		return isResSuc;
	}

}
