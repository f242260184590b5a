/*
 * Posts a question the user typed, with optional image names, for a live course. It goes to the
 * same ask endpoint as hot questions, and only whether the server accepted it is kept. Image names
 * go into a JSON array string under "imgs". Nothing is written to the local database here. Callers
 * read isAfterNet and then isResSuc after the reply.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.dortevio.teachingvideo.beans.BeanLiveAskQues;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class NetActionLiveAskMyQues extends NetAction {
	private boolean isAfterNet;
	private boolean isResSuc;
	private int courseId;
	private final int liveCourseType;
	private String text;
	private List<String> imgNames;
	public NetActionLiveAskMyQues(Context context, int courseId, String text, List<String> imgNames, int liveCourseType) {
		super(context);
		this.courseId = courseId;
		this.liveCourseType = liveCourseType;
		this.text = text;
		// A null image list becomes an empty one, so the loop in CommitNetRequese can run and
		// "imgs" is sent as [].
		if (imgNames == null) {
			imgNames = new ArrayList<String>();
		}
		this.imgNames = imgNames;
	}

	@Override
	public void CommitNetRequese() {
		String userId = UserUtil.getUserId();
		String userName = UserUtil.getRealName();
		// The names ["a.jpg","b.jpg"] are sent as one form value, the string ["a.jpg","b.jpg"].
		JSONArray imgJsonArr = new JSONArray();
		for (String imgName : imgNames) {
			imgJsonArr.put(imgName);
		}
		
		Map<String, String> formMap = new HashMap<String, String>();
		formMap.put("user_id", userId);
		formMap.put("user_name", userName);
		formMap.put("course_id", String.valueOf(courseId));
		formMap.put("text", text);
		formMap.put("imgs", imgJsonArr.toString());
		formMap.put("live_type", String.valueOf(2));
		formMap.put("question_type", String.valueOf(1));
		// The course type comes from the caller, unlike live_type and question_type, which are
		// fixed at 2 and 1.
		formMap.put("course_type", String.valueOf(liveCourseType));
		
		
		
		
		this.commitNotULearning(URL.LIVE_ASK_QUES, true, formMap);
	}
	
	@Override
	public void saveNetDataToDatabases(String jsonResult) {
		isAfterNet = true;
		try {
			BeanLiveAskQues beanLiveAskQues = new Gson().fromJson(jsonResult, BeanLiveAskQues.class);
			boolean suc = beanLiveAskQues.isSuc();
			// isResSuc follows the server's answer, so a reply with success false also yields
			// false.
			isResSuc = suc;
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure sets isResSuc to false explicitly, so an earlier value cannot
			// survive.
			isResSuc = false; 
			return;
		}
	}

	public boolean isAfterNet() {
		return isAfterNet;
	}

	public boolean isResSuc() {
		return isResSuc;
	}
}
