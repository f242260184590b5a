/*
 * Posts a question the user typed, with optional image names, to the mid-class ask endpoint. The
 * request carries a course id and a course category id, and no live_type, question_type or
 * course_type. The reply is parsed as BeanLiveAskQuesMidClass, and only the success flag is kept;
 * nothing is stored locally. Callers check isAfterNet and then isResSuc.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.dortevio.teachingvideo.beans.BeanLiveAskQuesMidClass;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class NetActionLiveAskMyQuesMidClass extends NetAction {
	private boolean isAfterNet;
	private boolean isResSuc;
	private int courseId;
	private int coursecataId;
	private String text;
	private List<String> imgNames;
	public NetActionLiveAskMyQuesMidClass(Context context, int courseId,int coursecataId, String text, List<String> imgNames) {
		super(context);
		this.courseId = courseId;
		this.coursecataId=coursecataId;
		this.text = text;
		// A null list becomes empty, so the loop below runs and "imgs" is sent as [].
		if (imgNames == null) {
			imgNames = new ArrayList<String>();
		}
		this.imgNames = imgNames;
	}

	@Override
	public void CommitNetRequese() {
		String userId = UserUtil.getUserId();
		String userName = UserUtil.getRealName();
		JSONArray imgJsonArr = new JSONArray();
		for (String imgName : imgNames) {
			imgJsonArr.put(imgName);
		}
		
		Map<String, String> formMap = new HashMap<String, String>();
		formMap.put("user_id", userId);
		formMap.put("user_name", userName);
		formMap.put("course_id", String.valueOf(courseId));
		// coursecataId is sent under the key course_cate_id.
		formMap.put("course_cate_id", String.valueOf(coursecataId));
		formMap.put("text", text);
		formMap.put("imgs", imgJsonArr.toString());
		this.commitNotULearning(URL.LIVE_ASK_QUES_MID_CLASS, true, formMap);
	}
	
	@Override
	public void saveNetDataToDatabases(String jsonResult) {
		isAfterNet = true;
		try {
			BeanLiveAskQuesMidClass beanLiveAskQues=new Gson().fromJson(jsonResult, BeanLiveAskQuesMidClass.class);
			boolean suc = beanLiveAskQues.isSuc();
		
			// isResSuc mirrors the server's flag, so a reply that parses but reports failure gives
			// false.
			isResSuc = suc;
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure also gives false, after the stack trace is printed.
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
