package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.ELineActorView;

import java.util.ArrayList;
import java.util.List;

public class ELine extends SingleBaseView implements BaseSubViewInf {
	private static final String TAG = ELine.class.getSimpleName();
	
	public static final String KEY_LINE_STATE = "elinestate";

	private ELineActorView mActorView;

	private SharedPreferences mPreferences = null;
	private LineSubInfo mSubInfo = null;

	public ELine(Context context, PaperDoInfo.SubDoInfo subDoInfo) {
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = subDoInfo;

		mPreferences = context.getSharedPreferences("assembly_preference",
				Context.MODE_PRIVATE);

	}

	public void init() {
		if (mSubDoInfo == null) {
			return; 
		}
		mSubInfo = new LineSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
		mTotalScore = mSubInfo.score;

		initUI();
	}

	private void initUI() {
		if (mSubInfo == null)
			return;

		initDescribePart(mSubInfo.describeStr);

		if (mSubInfo.options != null) {
			mActorView = new ELineActorView(mContext, mSubInfo.options,
					CONTENT_VIEW_WIDTH);

			mActorView.setSingleConnect(isSingleLineConnect());

			mDoExerViewLinear.addView(mActorView);
		}

		initAnswerPart(mSubInfo.dispAnswers);

		initAnalysisPart(mSubInfo.analysisStr);
	}

	private boolean isSingleLineConnect() {
		if (mSubInfo != null && mSubInfo.options != null
				&& mSubInfo.options.size() > 1) {
			boolean bSingle = true;
			for (int i = 0; i < mSubInfo.options.size() - 1; i++) {
				if (mSubInfo.options.get(i).size() != mSubInfo.options.get(i + 1)
						.size()) {
					bSingle = false;
					break;
				}
			}

			if (bSingle) {
				if (mSubInfo.answers != null
						&& mSubInfo.answers.size() == mSubInfo.options.get(0)
								.size()) {
					return true;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}

	private void showAnswer() {
		mAnswerLinear.setVisibility(View.VISIBLE);
	}

	private void showAnalysisPart() {
		mAnalysisLinear.setVisibility(View.VISIBLE);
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
				int acount = getRightCount();
				int total = mSubInfo.answers.size();

				rst.userScore = total > 0 ? (int) (mSubInfo.score * (((float) acount) / total))
						: 0;

				// inner result
				if (acount == 0) {
					rst.result = 3;
				} else if (acount == mSubInfo.answers.size()) {
					rst.result = 1;
				} else {
					rst.result = 2;
				}

				rst.fullScore = mSubInfo.score;
			}
		}

		return rst;
	}

	private int getRightCount() {
		if (mActorView == null || mSubInfo.answers == null)
			return 0;

		int rcount = 0;

		List<String> userAns = mActorView.getAnswerState(mSubInfo.answers,
				',');
		if (userAns != null && userAns.size() > 0) {
			if (mSubInfo.options != null && mSubInfo.options.size() > 1) {
				if (mSubInfo.options.get(0) != null) {
					for (int i = 0; i < mSubInfo.options.get(0).size(); i++) {
						List<String> connectList = mActorView.getAllPathOfNode(i,
								',');
						if (connectList == null || connectList.isEmpty())
							continue;

						if (mSubInfo.answers.containsAll(connectList))
							rcount += connectList.size();
					}
				}

			}
		}
		return rcount;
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

			if (mActorView != null) {
				List<String> userAns = mActorView.getAnswerState(
						mSubInfo.answers, ',');
				if (userAns != null && !userAns.isEmpty()) {
					mActorView.setRightConnectState(userAns,
							',');
				}
				mActorView.setMarkRight(true);
			}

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
		if (mActorView == null || mPreferences == null)
			return;

		String name_prefix = mSubDoInfo.userTrackName;
		String saveInput = mPreferences.getString(name_prefix + KEY_LINE_STATE,
				null);
		List<String> tracklist = Util.splitStringByChar(saveInput,
				'|');

		mActorView.setConnectState(tracklist);

		mUserScore = mSubDoInfo.pretendUserScore;
		this.setZhuGuanScore(mUserScore);
		this.refreshIsAnswered();
	}

	@Override
	public void saveUserTrack() {
		if (mActorView == null || mPreferences == null)
			return;

		List<String> connectList = mActorView.getConnectState();
		String saveStr = "";
		if (connectList != null) {
			for (int i = 0; i < connectList.size(); i++) {
				saveStr += connectList.get(i) + "|";
			}
		}

		String name_prefix = mSubDoInfo.userTrackName;

		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(name_prefix + KEY_LINE_STATE, saveStr);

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
		editor.remove(name_prefix + KEY_LINE_STATE);
		editor.commit();

		mSubDoInfo.pretendRst = (isZhuGuan(mSubDoInfo.subData) ? 6
				: 3);
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}

	private class LineSubInfo extends BaseSubInfo {
		public List<List<String>> options;
		private List<String> answers = null;

		public LineSubInfo() {
			super();
		}

		private void parseSubOptions( String options) {
			String[] subStr = options.split("\n");
			if (subStr.length > 0) {
				this.options = new ArrayList<List<String>>();
			}

			for (int i = 0; i < subStr.length; i++) {
				ArrayList<String> temp = Util
						.obtainString(subStr[i], (char) 0x26,
								(char) 0x26);
				if (temp != null && !temp.isEmpty()) {
					this.options.add(temp);
				}
			}
		}

		public void parseAnswer(String answer) {
			this.answers = Util.splitStringByChar(answer,
					'\u0005');
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion usersub) {
			super.parseSubject(usersub);
			parseSubOptions( usersub.question);
			parseAnswer(usersub.answer);
		}
	}


}
