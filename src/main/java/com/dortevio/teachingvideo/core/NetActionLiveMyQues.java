/*
 * Downloads the current user's own questions, with teacher answers, for a live course and rewrites
 * the local EntityLiveMyQues rows for that course and user. saveNetDataToDatabases raises
 * isAfterNet, records isSuc, deletes the matching rows, and then maps each returned item to an
 * entity. Image lists are stored as JSON strings, and the answered and hot flags come from integer
 * fields. Callers wait for isAfterNet and then read isSuc. The private testData method writes five
 * generated rows through the same database client.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.beans.BeanLiveMyQues;
import com.dortevio.teachingvideo.entities.EntityLiveMyQues;
import com.dortevio.teachingvideo.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NetActionLiveMyQues extends NetAction{
	private String userId;
	private int courseId;
	private int liveCourseType;
	private boolean isAfterNet;
	private boolean isSuc;

	public NetActionLiveMyQues(Context context, int courseId, int liveCourseType) {
		super(context);
		this.courseId = courseId;
		this.liveCourseType = liveCourseType;
		// userId is read at construction, so the request, the delete and the new rows all use the
		// same user.
		userId = UserUtil.getUserId();
	}

	@Override
	public void CommitNetRequese() {
		Map<String, String> formMap = new HashMap<String, String>();
		formMap.put("user_id", userId);
		formMap.put("course_id", String.valueOf(courseId));
		this.commitNotULearning(URL.LIVE_MY_QUES, true, formMap);
		
	}

	@Override
	public void saveNetDataToDatabases(String result) {
		// isAfterNet is raised before parsing, so callers can tell a finished request apart from
		// one still pending, whatever the outcome.
		isAfterNet = true;
		BeanLiveMyQues bean = new Gson().fromJson(result, BeanLiveMyQues.class);
		// Gson returns null for an empty response body, and that case counts as failure here.
		isSuc = (bean != null && bean.isSuc()); 
		if (!isSuc) {
			return;
		}
		DbUtils dbUtils = mDataCrudManager.getDef().getDBClient();
		WhereBuilder w = WhereBuilder.b("userId", "=", userId);
		w.and("liveCourseId", "=", courseId);
		try {
			// Rows for this user and course are cleared first, so questions the server no longer
			// returns vanish locally. A failed delete is printed and saving goes on.
			dbUtils.delete(EntityLiveMyQues.class, w);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		List<BeanLiveMyQues.Data> datas = bean.getData();
		List<EntityLiveMyQues> entityMyQuesList = new ArrayList<EntityLiveMyQues>();
		for (BeanLiveMyQues.Data data : datas) {
			EntityLiveMyQues questionsHistory = new EntityLiveMyQues();
			questionsHistory.setQuestionId(data.getId());
			questionsHistory.setLiveCourseId(courseId);
			questionsHistory.setUserId(userId);
			questionsHistory.setQuesText(data.getText());
			// Gson turns the image list into text: ["x.png"] is stored as the string ["x.png"],
			// and a null list as the text null.
			questionsHistory.setQuesImgs(new Gson().toJson(data.getImgs()));
			questionsHistory.setQuesTime(data.getPreseTime());

			// teacherAnswered of 1 means answered; 0 or any other value means not answered.
			boolean isAnswered = data.getTeacherAnswered() == 1 ;
			questionsHistory.setAnswered(isAnswered);
			questionsHistory.setTeaName(data.getTeacherName());
			questionsHistory.setAnswerText(data.getAnswerText());
			questionsHistory.setAnswerImgs(new Gson().toJson(data.getAnswerImgs()));
			questionsHistory.setAnswerTime(data.getDreplyTime());
			// The hot flag is true only when getPresetId() returns exactly 1; for example, 0 gives
			// false.
			questionsHistory.setHotQues(data.getPresetId() == 1);
			questionsHistory.setType(data.getType());
			entityMyQuesList.add(questionsHistory);
		}
		try {
			// saveOrUpdateAll updates rows whose id already exists and inserts the rest. A failure
			// is printed and the method ends.
			dbUtils.saveOrUpdateAll(entityMyQuesList);
		} catch (DbException e) {
			e.printStackTrace();
			return;
		}
	}
	
	public boolean isSuc() {
		return isSuc;
	}

	public boolean isAfterNet() {
		return isAfterNet;
	}
	
	/**
	 * Writes five generated rows, question ids 0 to 4, for the current course and user. Odd
	 * indices are marked answered, and none are hot questions. Each time is the current time minus
	 * i × 60000 ms × a random 0–9999. For i = 2 and a random 30, that is 3,600,000 ms, or one hour
	 * earlier. Row 0 always gets the current time.
	 */
	private void testData() {
		List<EntityLiveMyQues> entityMyQuesList = new ArrayList<EntityLiveMyQues>();
		for (int i = 0; i < 5; i++) {
			EntityLiveMyQues questionsHistory = new EntityLiveMyQues();
			questionsHistory.setQuestionId(i);
			questionsHistory.setLiveCourseId(courseId);
			questionsHistory.setUserId(userId);
			questionsHistory.setQuesText(i + "\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86\u6211\u7684\u95ee\u9898\u6765\u4e86");
			questionsHistory.setQuesImgs(null);
			questionsHistory.setQuesTime(System.currentTimeMillis() - i * 60000 * new Random().nextInt(10000));

			questionsHistory.setTeaName("\u5c0f\u4f18\u8001\u5e08");
			boolean isAnswered = i % 2 == 1 ;
			questionsHistory.setAnswered(isAnswered);
			questionsHistory.setAnswerText(i + "\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54\u56de\u7b54");
			questionsHistory.setAnswerImgs(null);
			questionsHistory.setAnswerTime(System.currentTimeMillis() - i * 60000 * new Random().nextInt(10000));
			questionsHistory.setHotQues(false);
			entityMyQuesList.add(questionsHistory);
		}
		// The same getDef().getDBClient() client is used as in saveNetDataToDatabases, so these
		// rows land in the same table the real data uses.
		DbUtils dbUtils = mDataCrudManager.getDef().getDBClient();
		try {
			dbUtils.saveOrUpdateAll(entityMyQuesList);
		} catch (DbException e) {
			e.printStackTrace();
			return;
		}	
	}
}
