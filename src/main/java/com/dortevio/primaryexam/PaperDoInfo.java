/*
 * Tracks one attempt at a paper: an array of SubDoInfo, one per sub-question, plus the last time,
 * score, objective score and ranking. Each SubDoInfo keeps a real result and score alongside a
 * pending pretend pair, which makePretenderBeTrue copies into the real fields. It recurses into
 * child entries that updateChildSubInfo builds for grouped questions. State is saved by
 * writeToJSONString and restored either with init, which creates entries from known IDs and then
 * overlays stored values by position, or with createFromJSONString, which rebuilds purely from the
 * stored text. Coins, ranking time, finish count and star key live only in memory.
 */
package com.dortevio.primaryexam;

import android.content.Context;

import com.dortevio.primaryexam.subview.BaseSubView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//记录每次做作业的答题信息
public class PaperDoInfo {
	public SubDoInfo[] subDoInfos;
	public int groupID;
	public String uniquePaperName;
	
	private static final String JSON_HIGHEST_OBJECTIVE_SCORE = "mHighestObjectiveScore";
	private static final String JSON_LAST_OBJECTIVE_SCORE = "mLastObjectiveScore";
	private static final String JSON_LAST_RANKING = "mLastRanking";
	/**
	 * Minute and second use -1 for unset. The getters below map any negative value to the caller's
	 * default.
	 */
	private int mLastMinute = -1;
	private int mLastSecond = -1;
	private int mLastScore = 0;
	private int mLastObjectiveScore = 0;
	private int mHighestObjectiveScore = 0;
	private int mLastRanking = -1;
	private int mCoins = 0;
	/**
	 * Stamped with the wall-clock time on every setLastRanking call and never persisted, so it is
	 * 0 after loading.
	 */
	private long mLastSetRankingTime;

	// 这个值不用写入/读取json里
	private int mFinishPeopleCount = -1;

	private String mStarKey;

	public static class SubDoInfo {
		// 这个子作业的ID,如果是阅读题，则是父子数联合ID
		public long subID = -1;
		public int subType = -1;
		public int subResult = 0;
		public int userScore = 0;
		public boolean clearFlag = false;
		public boolean isAnswered;
		public boolean mHasShownBefore;

		public String usrAnswer;
		/**
		 * 0 means no pretend result yet. updateDefaultPretendRst fills it in only while it is 0,
		 * and resetDoInfo puts it back to 0.
		 */
		public int pretendRst = 0;

		public int pretendUserScore = 0;
		public String userTrackName;
		public HashMap<String, String> urlMap = new HashMap<String, String>();

		// 标记是否已下载答案解析文件
		public boolean isDownloadRes;

		// for child question
		public Object subData;
		public long timeUsed;

		public double fullScore;
		public String kpids;

		public String kpsubjectids;

		public String kpphaseids;

		public SubDoInfo[] childSubDoInfos;
		public int childNum;

		/**
		 * Allocates the child array only when it is absent, so an array restored from JSON with a
		 * different length keeps that length. Only the first min(childNum, length) children are
		 * refreshed: 3 stored children and 5 questions update children 0 to 2 while childNum
		 * becomes 5. Children get consecutive IDs from baseID, so baseID 100 gives 100, 101, 102.
		 */
		public void updateChildSubInfo(int baseID, PaperContent.MultiQuestion mqs) {
			childNum = mqs.questions.length;

			if (childSubDoInfos == null) {
				childSubDoInfos = new SubDoInfo[childNum];
			}

			int num = Math.min(childNum, childSubDoInfos.length);
			for (int i = 0; i < num; i++) {
				if (childSubDoInfos[i] == null) {
					childSubDoInfos[i] = new SubDoInfo();
				}

				childSubDoInfos[i].subID = baseID + i;
				childSubDoInfos[i].userTrackName = AssemblyManage.createChildSubTrackName(userTrackName, i);

				childSubDoInfos[i].subType = mqs.questions[i].type;
				childSubDoInfos[i].subData = mqs.questions[i];

				childSubDoInfos[i].updateDefaultPretendRst(childSubDoInfos[i].subData);
			}
		}

		public void updateDefaultPretendRst(Object subData) {
			if (pretendRst == 0) {
				pretendRst = BaseSubView.isZhuGuan(subData) ? 6 : 3;
			}
		}

		/**
		 * Unlike updateDefaultPretendRst, this overwrites any current pretend value. It then does
		 * the same for each child using the child's own subData.
		 */
		public void resetPretender(Object subData) {
			pretendRst = BaseSubView.isZhuGuan(subData) ? 6 : 3;
			pretendUserScore = 0;

			if (childSubDoInfos != null) {
				for (int i = 0; i < childSubDoInfos.length; i++) {
					childSubDoInfos[i].resetPretender(childSubDoInfos[i].subData);
				}
			}

		}

		/**
		 * clearFlag ends up true while scores, flags, time and the pretend pair are zeroed. With
		 * pretendRst back at 0, the next updateDefaultPretendRst picks a default again. Every
		 * child is reset the same way.
		 */
		public void resetDoInfo() {
			userScore = 0;
			isAnswered = false;
			subResult = 0;
			clearFlag = true;
			pretendUserScore = 0;
			pretendRst = 0;
			timeUsed = 0;

			if (childSubDoInfos != null) {
				for (int i = 0; i < childSubDoInfos.length; i++) {
					childSubDoInfos[i].resetDoInfo();
				}
			}
		}

		/**
		 * Children are committed first. Then this entry's pretend result and score become its real
		 * subResult and userScore.
		 */
		public void makePretenderBeTrue() {
			if (childSubDoInfos != null) {
				for (int i = 0; i < childSubDoInfos.length; i++) {
					childSubDoInfos[i].makePretenderBeTrue();
				}
			}

			subResult = pretendRst;
			userScore = pretendUserScore;
		}

		// save
		public String writeToJSONString() {
			JSONObject json = new JSONObject();
			try {
				json.put("subResult", subResult);
				json.put("userScore", userScore);
				json.put("clearFlag", clearFlag);
				json.put("pretendRst", pretendRst);
				json.put("pretendUserScore", pretendUserScore);
				if (childSubDoInfos != null) {
					JSONArray array = new JSONArray();
					for (int i = 0; i < childSubDoInfos.length; i++) {
						array.put(childSubDoInfos[i].writeToJSONString());
					}
					json.put("childSubDoInfos", array);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return json.toString();
		}

		public static SubDoInfo createFromJSONString(String strJSON) {
			SubDoInfo doInfo = new SubDoInfo();
			initWithJSONString(doInfo, strJSON);
			return doInfo;
		}

		/**
		 * getInt and getBoolean throw on a missing key, so reading stops at the first absent field
		 * and earlier fields keep their new values. subID and userTrackName are never touched, so
		 * values set by init survive. The exception is printed, not rethrown.
		 */
		public static void initWithJSONString(SubDoInfo doInfo, String strJSON) {
			try {
				JSONObject json = new JSONObject(strJSON);
				doInfo.subResult = json.getInt("subResult");
				doInfo.userScore = json.getInt("userScore");
				doInfo.clearFlag = json.getBoolean("clearFlag");
				doInfo.pretendRst = json.getInt("pretendRst");
				doInfo.pretendUserScore = json.getInt("pretendUserScore");
				if (json.has("childSubDoInfos")) {
					JSONArray array = json.getJSONArray("childSubDoInfos");
					if (array != null) {
						doInfo.childSubDoInfos = new SubDoInfo[array.length()];

						for (int i = 0; i < array.length(); i++) {
							doInfo.childSubDoInfos[i] = SubDoInfo.createFromJSONString(array.getString(i));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null subIDs leaves the object untouched. Each entry's track name joins paperName, "S" and
	 * the ID, so paper P1 with ID 7 gives P1S7.
	 */
	public void init(Context context, int groupID, int[] subIDs, String paperName, String strJSON) {
		if (subIDs == null) {
			return;
		}

		this.groupID = groupID;
		uniquePaperName = paperName;

		subDoInfos = new SubDoInfo[subIDs.length];
		for (int i = 0; i < subDoInfos.length; i++) {
			subDoInfos[i] = new SubDoInfo();

			subDoInfos[i].subID = subIDs[i];
			subDoInfos[i].userTrackName = paperName + "S" + subDoInfos[i].subID;
		}

		try {
			if (strJSON == null || strJSON.isEmpty()) {
				return;
			}

			JSONObject json = new JSONObject(strJSON);
			if (json.has("subDoInfos")) {
				JSONArray array = json.getJSONArray("subDoInfos");
				// Stored entries are matched by position, not by subID. Extra stored entries are
				// ignored, and extra IDs keep fresh defaults.
				int storeNum = Math.min(subDoInfos.length, array.length());
				for (int i = 0; i < storeNum; i++) {
					SubDoInfo.initWithJSONString(subDoInfos[i], array.getString(i));
				}
			}

			// These are read after the sub entries, so a missing key here does not lose them. A
			// missing key does stop the remaining reads and leaves those fields at their defaults.
			mLastMinute = json.getInt("mLastMinute");
			mLastSecond = json.getInt("mLastSecond");
			mLastScore = json.getInt("mLastScore");
			mHighestObjectiveScore = json.getInt(JSON_HIGHEST_OBJECTIVE_SCORE);
			mLastObjectiveScore = json.getInt(JSON_LAST_OBJECTIVE_SCORE);
			mLastRanking = json.getInt(JSON_LAST_RANKING);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds from stored text only: groupID and uniquePaperName stay unset and each entry's
	 * subID stays -1. subDoInfos stays null when the key is absent. Null or empty text returns a
	 * fresh object.
	 */
	public static PaperDoInfo createFromJSONString(String strJSON) {
		PaperDoInfo paper = new PaperDoInfo();
		if (strJSON == null) {
			return paper;
		}

		try {
			if (strJSON.isEmpty()) {
				return paper;
			}

			JSONObject json = new JSONObject(strJSON);
			if (json.has("subDoInfos")) {
				JSONArray array = json.getJSONArray("subDoInfos");
				paper.subDoInfos = new SubDoInfo[array.length()];
				for (int i = 0; i < paper.subDoInfos.length; i++) {
					paper.subDoInfos[i] = SubDoInfo.createFromJSONString(array.getString(i));
				}
			}

			paper.mLastMinute = json.getInt("mLastMinute");
			paper.mLastSecond = json.getInt("mLastSecond");
			paper.mLastScore = json.getInt("mLastScore");
			paper.mHighestObjectiveScore = json.getInt(JSON_HIGHEST_OBJECTIVE_SCORE);
			paper.mLastObjectiveScore = json.getInt(JSON_LAST_OBJECTIVE_SCORE);
			paper.mLastRanking = json.getInt(JSON_LAST_RANKING);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return paper;
	}

	// save
	public String writeToJSONString() {
		JSONObject json = new JSONObject();
		try {
			if (subDoInfos != null) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < subDoInfos.length; i++) {
					array.put(subDoInfos[i].writeToJSONString());
				}
				json.put("subDoInfos", array);
			}
			// Folds the last objective score into the highest before saving: highest 80 and last
			// 90 store 90 for both.
			mHighestObjectiveScore = mHighestObjectiveScore < mLastObjectiveScore ? mLastObjectiveScore : mHighestObjectiveScore;
			json.put("mLastMinute", mLastMinute);
			json.put("mLastSecond", mLastSecond);
			json.put("mLastScore", mLastScore);
			json.put(JSON_HIGHEST_OBJECTIVE_SCORE, mHighestObjectiveScore);
			json.put(JSON_LAST_OBJECTIVE_SCORE, mLastObjectiveScore);
			json.put(JSON_LAST_RANKING, mLastRanking);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * mHighestObjectiveScore is kept, so the best score outlives a reset.
	 */
	public void clearUserTimeAndScore() {
		mLastMinute = -1;
		mLastSecond = -1;
		mLastScore = 0;
		mLastObjectiveScore = 0;
		mLastRanking = -1;
	}

	/**
	 * Goes through setLastRanking so the ranking time is stamped. It also raises the highest
	 * objective score the same way saving does.
	 */
	public void setUserTimeAndScore(int minute, int second, int score, int objectiveScore, int ranking) {
		mLastMinute = minute;
		mLastSecond = second;
		mLastScore = score;
		mLastObjectiveScore = objectiveScore;
		setLastRanking(ranking);
		mHighestObjectiveScore = mHighestObjectiveScore < mLastObjectiveScore ? mLastObjectiveScore : mHighestObjectiveScore;
	}

	public void setYouxueCoinGet(int coins) {
		mCoins = coins;
	}

	public int getYouxueCoinGet() {
		return mCoins;
	}

	public int getLastMinute(int defaultValue) {
		return mLastMinute < 0 ? defaultValue : mLastMinute;
	}

	public int getLastSecond(int defaultValue) {
		return mLastSecond < 0 ? defaultValue : mLastSecond;
	}

	public int getLastScore() {
		return mLastScore;
	}
	
	public int getLastObjectiveScore() {
		return mLastObjectiveScore;
	}


	public void setLastRanking(int rank) {
		mLastRanking = rank;
		mLastSetRankingTime = System.currentTimeMillis();
	}

	public int getLastRanking() {

		return mLastRanking;
	}

	public long getLastRankingTime() {
		return mLastSetRankingTime;
	}

	public void setFinishPeopleCount(int count) {
		mFinishPeopleCount = count;
	}

	public int getFinishPeopleCount() {
		return mFinishPeopleCount;
	}

	public void setStarKey(String key) {
		mStarKey = key;
	}

	public String getStarKey() {
		return mStarKey;
	}
}
