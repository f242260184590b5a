package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.FillActorView;

import java.util.List;

public class FillSubView extends SingleBaseView implements BaseSubViewInf {
	private static final String TAG = FillSubView.class.getSimpleName();
	
	public static final String KEY_FILL_STATE = "fill_state";

	private FillActorView mActorView;

	private SharedPreferences mPreferences = null;
	private FillSubInfo mSubInfo = null;
	private boolean mDrawLine = true;
	private Boolean[] mFillRightState;
	private boolean mCanFocus = true;
	
	public FillSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo, boolean drawLine) {
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = subDoInfo;

		mDrawLine = drawLine;

		mPreferences = context.getSharedPreferences("assembly_preference",
				Context.MODE_PRIVATE);

	}

	public void init() {
		if (mSubDoInfo == null) {
			return; 
		}
		mSubInfo = new FillSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
		mTotalScore = mSubInfo.score;

		if(mSubInfo.answers != null){
			mFillRightState = new Boolean[mSubInfo.answers.size()];
			for (int i = 0; i < mFillRightState.length; i++) {
				mFillRightState[i] = false;
			}
		}
		initUI();
		
	}

	public void setFocus(boolean canFocus) {
		mCanFocus = canFocus;
	}
	
	public void dealFoucus() {
		if(mActorView != null){
			mActorView.canFocus(mCanFocus);
		}
	}
	
	private void initUI() {
		if (mSubInfo == null)
			return;

		initDescribePart(mSubInfo.describeStr);

		mActorView = new FillActorView(mContext, mSubInfo.stemStr,
				mSubInfo.answers, mDrawLine, CONTENT_VIEW_WIDTH, getSubID());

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

	private boolean isMatchString(String strStandar, String strInput) {

		String realStr = Util.replaceSymbol(strInput);
		realStr = realStr.trim();
		if (realStr == null || realStr.isEmpty())
			return false;

		realStr = realStr.replace(" ", "");

		String realAnswer = strStandar.replace(" ", "");
		realAnswer = Util.replaceSymbol(realAnswer);
		realAnswer = realAnswer.trim();
		if (realAnswer == null || realAnswer.isEmpty())
			return false;

		// 顺序无关填空题
		if (realAnswer.contains(String
				.valueOf('\u000b'))) {
			int ansLength = 0;
			List<String> curUserList = Util.splitStringByChar(realAnswer,
					'\u000b');
			if (curUserList != null) {
				for (int c_i = 0; c_i < curUserList.size(); c_i++) {
					ansLength += curUserList.get(c_i).length();
					if (!realStr.contains(curUserList.get(c_i))) {
						return false;
					}
				}
				if (ansLength == realStr.length()) {
					return true;
				}
			} else
				return false;
		}
		// 顺序有关填空题
		else {
			List<String> curAnsList = Util.splitStringByChar(realAnswer,
					'\u0004');
			if (curAnsList != null) {
				return curAnsList.contains(realStr);
			} else
				return false;
		}

		return false;
	}

	@Override
	public EvaluateInfo pretendUserEvaluate() {
		EvaluateInfo rst = new EvaluateInfo();

		if (isZhuGuan()) {
			rst.userScore = mUserScore;
			rst.result = evaluateResult(rst.userScore, mTotalScore);
			rst.fullScore = mTotalScore;
		} else {
			if (mActorView == null || mSubInfo.answers == null) {
				rst.userScore = 0;
				rst.result = 3;
			} else {
				boolean bRight = false;
				int correct_i = 0;

				String[] input = mActorView.getUserAnswers();

				if (input != null) {
					int count = Math.min(input.length, mSubInfo.answers.size());
					for (int u_i = 0; u_i < count; u_i++) {
						bRight = isMatchString(mSubInfo.answers.get(u_i),
								input[u_i]);
						if (mFillRightState != null)
							mFillRightState[u_i] = bRight;
						if (bRight) {
							correct_i++;
						}

					}
				}

				int total = mSubInfo.answers.size();
				rst.userScore = total > 0 ? Math
						.round(mSubInfo.score * (((float) correct_i) / total))
						: 0;

				// inner result
				if (correct_i == total) {
					rst.result = 1;
				} else if (correct_i == 0) {
					rst.result = 3;
				} else {
					rst.result = 2;
				}

				rst.fullScore = mSubInfo.score;
			}
		}

		return rst;
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void handSubject() {
		if (mActorView != null)
			mActorView.setCando(false);

		showAnswer();

		showAnalysisPart();

		if (isZhuGuan()) {
			showZhuGuanBar();

			adjustZhuGunaBarState();
		} else {
			EvaluateInfo einfo = pretendUserEvaluate();
			mUserScore = einfo.userScore;
			mSubDoInfo.fullScore = einfo.fullScore;
			mSubDoInfo.subResult = einfo.result;

			if (mActorView != null)
				mActorView.setFillStates(mFillRightState);

			showScore();

		}

	}

	@Override
	public void refreshIsAnswered() {
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}

	@Override
	public void setUserTrack(String user_ans) {
		// ignore
	}

	@Override
	public void restoreUserTrack() {
		if (mSubInfo == null || mActorView == null)
			return;

		if (mPreferences == null)
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);

		String name_prefix = mSubDoInfo.userTrackName;
		String saveInput = mPreferences.getString(name_prefix + KEY_FILL_STATE,
				null);
		mActorView.restoreUserInput(Util.splitStringByString(saveInput,
				"$|@"));

		mUserScore = mSubDoInfo.pretendUserScore;
		this.setZhuGuanScore(mUserScore);
		this.refreshIsAnswered();
	}

	@Override
	public void saveUserTrack() {
		if (mActorView == null)
			return;

		if (mPreferences == null)
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = mPreferences.edit();

		String name_prefix = mSubDoInfo.userTrackName;
		String saveInput = "";
		String[] userInput = mActorView.getUserAnswers();
		if (userInput != null) {
			for (int i = 0; i < userInput.length; i++) {
				saveInput += userInput[i] + "$|@";
			}
		}

		editor.putString(name_prefix + KEY_FILL_STATE, saveInput);

		EvaluateInfo einfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = einfo.result;
		mSubDoInfo.pretendUserScore = einfo.userScore;
		mSubDoInfo.fullScore = einfo.fullScore;

		editor.commit();

		refreshIsAnswered();
	}

	@Override
	public void clearuserTrack() {
		if (mSubDoInfo == null)
			return;

		if (mPreferences == null)
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);

		String name_prefix = mSubDoInfo.userTrackName;

		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(name_prefix + KEY_FILL_STATE);
		editor.commit();

		mSubDoInfo.pretendRst = (isZhuGuan(mSubDoInfo.subData) ? 6
				: 3);
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}

	public static class FillSubInfo extends BaseSubInfo {
		public String stemStr;
		private List<String> answers;

		public FillSubInfo() {
			super();
		}


		private void parseSubStem(String stem) {
			this.stemStr = Util.filterOrig( stem);
		}

		public void parseAnswer(String answer) {
			if (answer == null || answer.trim().isEmpty())
				return;

			this.answers = Util.splitStringByChar(answer, '\u0005');
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion usersub) {
			super.parseSubject(usersub);
			parseSubStem( usersub.question);
			parseAnswer(usersub.answer);
		}
	}

}
