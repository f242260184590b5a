package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.ClickActorView;

import java.util.ArrayList;
import java.util.List;

/**
 * eClick(多点点击题)
 */
public class EClick extends SingleBaseView implements BaseSubViewInf {
	private static final String TAG = EClick.class.getSimpleName();

	public static final String KEY_ECLICK_STATE = "eclick_state";

	private ClickFillSubInfo mSubInfo;

	private ClickActorView mActorView;

	private Context mContext;

	private SharedPreferences mPreferences;

	public EClick(Context context, PaperDoInfo.SubDoInfo doinfo) {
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
		mSubInfo = new ClickFillSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
		mTotalScore = mSubInfo.score;
		initUI();
	}

	private void initUI() {
		if (mSubInfo == null) {
			return;
		}
		initDescribePart(mSubInfo.describeStr);
		mActorView = new ClickActorView(mContext, mSubInfo.subTitleStr,
				mSubInfo.options, BaseSubView.CONTENT_VIEW_WIDTH,
				mSubInfo.fillGroupId, getSubID());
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

	private class ClickFillSubInfo extends BaseSubInfo {
		public int fillGroupId = 8;
		public String subTitleStr = null;
		private List<String> answers;
		public Util.OptionInfo[] options;

		public void parseOptions(String strOptions) {
			options = Util.dealOption(strOptions, '%', '%');
		}

		private void parseSubTitle(String strTitle) {
			strTitle = strTitle.replace(String.valueOf(new char[]{'\u000e', '\u0004'}), "");
			int width = mContext.getResources().getDimensionPixelSize(
					R.dimen.eclick_sub_title_w);
			int height = mContext.getResources().getDimensionPixelSize(
					R.dimen.eclick_sub_title_h);
			int fillId = 0;
			ArrayList<Util.SplitStringInfo> splitInfos = Util
					.obtainSplitStringInfo(strTitle,
							'\u000e', '\u0001');
			int tmpPos;
			subTitleStr = "";
			if (splitInfos != null) {
				tmpPos = 0;
				for (int i = 0; i < splitInfos.size(); i++) {
					subTitleStr += strTitle.substring(tmpPos,
							splitInfos.get(i).startPos);
					subTitleStr += Util.createNorFillCont(width, height,
							fillId, fillGroupId);
					fillId++;
					tmpPos = splitInfos.get(i).endPos + 1;
				}
				if (tmpPos < strTitle.length()) {
					subTitleStr += strTitle.substring(tmpPos);
				}
			} else {
				subTitleStr = strTitle;
			}

			strTitle = subTitleStr;
			splitInfos = Util.obtainSplitStringInfo(strTitle,
					'\u000e', '\u0005');
			if (splitInfos != null) {
				subTitleStr = "";
				tmpPos = 0;
				for (int i = 0; i < splitInfos.size(); i++) {
					subTitleStr += strTitle.substring(tmpPos,
							splitInfos.get(i).startPos);
					subTitleStr += Util.createUnderLineFillCont(fillId,
							fillGroupId);
					fillId++;
					tmpPos = splitInfos.get(i).endPos + 1;
				}
				if (tmpPos < strTitle.length()) {
					subTitleStr += strTitle.substring(tmpPos);
				}
			}
		}

		/**
		 * 设置正确答案
		 * @param answer 答案字符串
		 */
		public void parseAnswer(String answer) {
			answers = new ArrayList<String>();

			ArrayList<String> answerLis = Util.splitStringByChar(answer, '\u0005');
			if (answerLis != null) {
				for (int i = 0; i < answerLis.size(); i++) {
					answers.add(answerLis.get(i));
				}
			}
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion singleQuestion) {
			super.parseSubject(singleQuestion);
			parseOptions(singleQuestion.options);
			parseSubTitle(singleQuestion.question);
			parseAnswer(singleQuestion.answer);
		}
	}

	public int getTextWidth(int textSize, String content) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		TextPaint tP = tv.getPaint();
		int wid = (int) tP.measureText(content);
		return wid;
	}

	@Override
	public BaseSubView.EvaluateInfo pretendUserEvaluate() {
		BaseSubView.EvaluateInfo evaInfo = new BaseSubView.EvaluateInfo();	
		if (isZhuGuan()) {
			evaInfo.userScore = mUserScore;
			evaInfo.result = evaluateResult(evaInfo.userScore, mTotalScore);
			evaInfo.fullScore = mTotalScore;
		}else {
			if (mActorView == null || mSubInfo.answers == null) {
				evaInfo.userScore = 0;
				evaInfo.result = 3;
				
				return evaInfo;
			}
			
			int[] userAnswers = mActorView.getUserAnsIndexs();
			int corrCount = 0;
			if (userAnswers != null) {
				int num = Math.min(userAnswers.length, mSubInfo.answers.size());
				for (int i = 0; i < num; i++) {
					try {
						int count = Integer.parseInt(mSubInfo.answers.get(i));
						if (count == userAnswers[i]) {
							corrCount ++;
						}
					}catch (NumberFormatException exp) {
						
					}
				}
			}
			int fullCount = mSubInfo.answers.size();
			evaInfo.userScore = (fullCount > 0 ? Math.round((float)corrCount / fullCount * mSubInfo.score) : 0);
			if (corrCount == 0){
				evaInfo.result = 3;
			}else if (corrCount == fullCount){
				evaInfo.result = 1;
			} else {
				evaInfo.result = 2;
			}			
			evaInfo.fullScore = mSubInfo.score;
		}
		
		return evaInfo;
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

	@Override
	public void restoreUserTrack() {
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference",
					Context.MODE_PRIVATE);
		}
		String namePrefix = mSubDoInfo.userTrackName;
		String strUserAnswer = mPreferences.getString(namePrefix + KEY_ECLICK_STATE, null);
		if (strUserAnswer != null) {
			List<String> strIndexs = Util.splitStringByChar(strUserAnswer, '|');
			if (strIndexs != null) {
				int[] indexs = new int[strIndexs.size()];
				for (int i = 0; i < strIndexs.size(); i++) {
					indexs[i] = -1;
					try {
						indexs[i] = Integer.parseInt(strIndexs.get(i));
					}catch (NumberFormatException exp) {
						
					}
				}
				mActorView.restoreUserInput(indexs);
			}
		}
		
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		
		refreshIsAnswered();
	}

	@Override
	public void setUserTrack(String strTrack) {
	}

	@Override
	public void saveUserTrack() {
		if (mActorView == null) {
			return;
		}
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference",
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		String namePrefix = mSubDoInfo.userTrackName;
		String strUserAnswer = "";
		int[] indexs = mActorView.getUserAnsIndexs();
		if (indexs != null) {
			for (int i = 0; i < indexs.length; i++) {
				strUserAnswer = strUserAnswer + indexs[i] + "|";
			}
		}
		editor.putString(namePrefix + KEY_ECLICK_STATE, strUserAnswer);
		BaseSubView.EvaluateInfo evaInfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaInfo.result;
		mSubDoInfo.pretendUserScore = evaInfo.userScore;
		mSubDoInfo.fullScore = evaInfo.fullScore;
		editor.commit();
		refreshIsAnswered();
	}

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
		editor.remove(namePrefix + KEY_ECLICK_STATE);
		editor.commit();
		
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3; 
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
}
