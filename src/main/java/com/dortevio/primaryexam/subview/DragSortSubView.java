package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.DragSortActorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动排序
 * 
 */
public class DragSortSubView extends SingleBaseView implements BaseSubViewInf {
	private static final String TAG = DragSortSubView.class.getSimpleName();

	/**
	 * 保存在SharedPreferences中用于表示用户轨迹的键值
	 */
	public static final String KEY_DRAG_ID = "choose_item_id";

	private DragSortSubInfo mSubInfo;

	private DragSortActorView mActorView;

	private Context mContext;

	private SharedPreferences mPreferences;

	public DragSortSubView(Context context, PaperDoInfo.SubDoInfo doinfo) {
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = doinfo;
		mPreferences = mContext.getSharedPreferences("assembly_preference",
				Context.MODE_PRIVATE);
	}

	public void init() {
		if (mSubDoInfo == null) {
			return;
		}
		mSubInfo = new DragSortSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
		mTotalScore = mSubInfo.score;
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		if (mSubInfo == null) {
			return;
		}
		initDescribePart(mSubInfo.describeStr);
		mActorView = new DragSortActorView(mContext, mSubInfo.titleDigDragItems,
				mSubInfo.drogItems, BaseSubView.CONTENT_VIEW_WIDTH, getSubID());
		mActorView.setMediaViewClickListener(mMediaListen);
		mDoExerViewLinear.addView(mActorView);
		initAnswerPart(mSubInfo.dispAnswers);
		initAnalysisPart(mSubInfo.analysisStr);
	}
	
	private void showAnswer() {
		mAnswerLinear.setVisibility(View.VISIBLE);
		
	}
	
	private void showAnalysisPart() {
		mAnalysisLinear.setVisibility(View.VISIBLE);
	}

	/**
	 * 拖动排序题目
	 */
	public static class DragSortSubInfo extends BaseSubInfo {
		/**
		 * 题干里带有唯一标识id的拖动字符串
		 */
		public ArrayList<String> drogItems = null;

		/**
		 * 题干里带有id标识的完整题干
		 */
		public String titleDigDragItems = null;
		public List<List<Integer>> answerIndexs;

		/**
		 * 选出所有选项字符串
		 * @param strItems	源字符串
		 */
		private void parseDragItems(String strItems) {
			drogItems = Util.obtainString(strItems, '&', '&');
			titleDigDragItems = Util.digString(strItems, '&', '&');
		}

		/**
		 * 设置正确答案
		 * @param strAnswer 答案字符串
		 */
		private void parseAnswerItems(String strAnswer) {
			if (answerIndexs == null) {
				answerIndexs = new ArrayList<List<Integer>>();
			}
			strAnswer = strAnswer.replace('，', ',');
			ArrayList<String> groupList = Util.splitStringByChar(strAnswer, '\u0004');
			if (groupList != null) {
				for (int gi = 0; gi < groupList.size(); gi++) {
					ArrayList<String> list = Util.splitStringByChar(groupList.get(gi), ',');
					if (list != null) {
						ArrayList<Integer> items = new ArrayList<Integer>();
						for (int i = 0; i < list.size(); i++) {
							String strIndex = list.get(i);
							try {
								items.add(Integer.parseInt(strIndex));
							} catch (NumberFormatException exp) {
							}
						}
						answerIndexs.add(items);
					}
				}
			}
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion singleQuestion) {
			super.parseSubject(singleQuestion);
			parseDragItems(singleQuestion.question);
			parseAnswerItems(singleQuestion.answer);
		}
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void handSubject() {
		if (mActorView != null) {
			mActorView.setCando(false);
		}
		
		showAnswer();
		showAnalysisPart();
		
		if (isZhuGuan()) {
			showZhuGuanBar();
			adjustZhuGunaBarState();
		} else {
			BaseSubView.EvaluateInfo evaInfo = pretendUserEvaluate();
			mUserScore = evaInfo.userScore;
			mSubDoInfo.fullScore = evaInfo.fullScore;
			mSubDoInfo.subResult = evaInfo.result;
			showScore();
		}
	}

	@Override
	public void refreshIsAnswered() {
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}

	/**
	 * 恢复用户轨迹
	 */
	@Override
	public void restoreUserTrack() {
		if (mSubInfo == null || mActorView == null) {
			return;
		}
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference",
					Context.MODE_PRIVATE);
		}
		String namePrefix = mSubDoInfo.userTrackName;
		String strUserAnswer = mPreferences.getString(namePrefix + KEY_DRAG_ID, null);
		List<String> userAns = Util.splitStringByChar(strUserAnswer, '|');
		if (userAns != null && userAns.size() > 0) {
			int[] indexs = new int[userAns.size()];
			for (int i = 0; i < indexs.length; i++) {
				indexs[i] = -1;
				try {
					indexs[i] = Integer.parseInt(userAns.get(i));
				} catch (NumberFormatException exp) {
				}
			}
			mActorView.restoreUserInput(indexs);
		}
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		refreshIsAnswered();
	}

	@Override
	public void setUserTrack(String strTrack) {
	}

	/**
	 * 保存当前用户的答案
	 */
	@Override
	public void saveUserTrack() {
		SharedPreferences.Editor editor = mPreferences.edit();
		String namePrefix = mSubDoInfo.userTrackName;
		String strUserAnswer = "";
		int[] indexs = mActorView.getUserAnsIndexs();
		if (indexs != null) {
			for (int i = 0; i < indexs.length; i++) {
				strUserAnswer = strUserAnswer + indexs[i] + "|";
			}
		}
		editor.putString(namePrefix + KEY_DRAG_ID, strUserAnswer);
		BaseSubView.EvaluateInfo evaInfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaInfo.result;
		mSubDoInfo.pretendUserScore = evaInfo.userScore;
		mSubDoInfo.fullScore = evaInfo.fullScore;
		editor.commit();
		refreshIsAnswered();
	}

	/**
	 * 清除当前用户答案
	 */
	@Override
	public void clearuserTrack() {
		if (mSubDoInfo == null) {
			return;
		}
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference",
					Context.MODE_PRIVATE);
		}
		String namePrefix = mSubDoInfo.userTrackName;
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(namePrefix + KEY_DRAG_ID);
		editor.commit();

		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
	
	private boolean isAllItemRight() {
		boolean bRet = false;
		int[] userAnsIndexs = mActorView.getUserAnsIndexs();
		if (userAnsIndexs == null || mSubInfo.answerIndexs == null) {
			return bRet;
		}
		for (int gi = 0; gi < mSubInfo.answerIndexs.size(); gi++) {
			int count = 0;
			List<Integer> group = mSubInfo.answerIndexs.get(gi);
			if (group == null || group.isEmpty()) {
				continue;
			}
			if (userAnsIndexs.length == group.size()) {
				for (int i = 0; i < userAnsIndexs.length; i++) {
					if (userAnsIndexs[i] + 1 == group.get(i)) {
						count++;
					} else {
						break;
					}
				}
			}
			if (count == group.size()) {
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}
	
	@Override
	public BaseSubView.EvaluateInfo pretendUserEvaluate() {
		BaseSubView.EvaluateInfo info = new BaseSubView.EvaluateInfo();
		if (isZhuGuan()) {
			info.userScore = mUserScore;
			info.result = evaluateResult(info.userScore, mTotalScore);
			info.fullScore = mTotalScore;
		} else {
			if (isAllItemRight()) {
				info.userScore = mSubInfo.score;
				info.result = 1;
			} else {
				info.userScore = 0;
				info.result = 3;
			}			
			info.fullScore = mSubInfo.score;
		}
		return info;
	}

	@Override
	public PaperDoInfo.SubDoInfo getSubDoExerInfo() {
		return super.getSubDoExerInfo();
	}
}
