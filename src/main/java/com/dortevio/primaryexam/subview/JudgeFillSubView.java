/*
 * Shows a judge-and-fill question with several sub-items. It parses one question into sub-stems,
 * option strings and expected answer indexes, builds a JudgeFillActorView with answer and analysis
 * sections, and scores the user's chosen indexes against the expected ones. Call the constructor
 * first, then init, which parses the question and builds the UI. The user's picks are kept in the
 * "assembly_preference" SharedPreferences under the track name plus KEY_JUDGE_FILL. saveUserTrack
 * writes them and caches a pretend result on the SubDoInfo, restoreUserTrack reloads them, and
 * clearuserTrack deletes them. handSubject locks input, reveals the answer and analysis and
 * records the score.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.JudgeFillActorView;

import java.util.ArrayList;
import java.util.List;

// 判断并填空 n小题
public class JudgeFillSubView extends SingleBaseView implements BaseSubViewInf {
	private static final String TAG = JudgeFillActorView.class.getSimpleName();
	private JudgeFillActorView mActorView;
	private JudgeFillSubInfo mSubInfo;
	private Context mContext;
	private SharedPreferences mPreferences;
	public static final String KEY_JUDGE_FILL = "judge_fill";
	
	public JudgeFillSubView(Context context, PaperDoInfo.SubDoInfo doInfo) {
		super(context);
		
		Log.d(TAG, "[init]");
		
		mContext = context;
		mSubDoInfo = doInfo;
		mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
	}
	
	public void init() {
		if (mSubDoInfo == null) {
			return;
		}
		
		// 初始化mSubInfo
		mSubInfo = new JudgeFillSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion)mSubDoInfo.subData);
		// The total is copied here because the subjective branch of pretendUserEvaluate reports
		// mTotalScore as the full score.
		mTotalScore = mSubInfo.score;
		
		initUI();
	}
	
	private void initUI() {
		if (mSubInfo == null) {
			return;
		}
		
		initDescribePart(mSubInfo.describeStr);
		// The actor view's per-item answer indexes follow the order of subQuestions, and
		// pretendUserEvaluate compares them position by position with answers.
		mActorView = new JudgeFillActorView(mContext, mSubInfo.subQuestions, mSubInfo.options, BaseSubView.CONTENT_VIEW_WIDTH, getSubID());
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

	private class JudgeFillSubInfo extends BaseSubInfo {
		public String[] subQuestions; // 子题干
		public List<String> options;  // 分隔的选项
		public List<Integer> answers; // 答案
		
		public void parseOptions(String options) {
			// Util.obtainString is given '%' as both of its delimiter arguments.
			this.options =  Util.obtainString(options, '%', '%');
		}
		
		// 按起止标志把题干拆成各子题干
		private void parseSubTitle(String questionStr) {
			if (questionStr == null || questionStr.equals("")) {
				return;
			}

			final char FLAG_BEGIN1 = 14; // 子题起始标志
			final char FLAG_END1 = 4; // 子题结束标志

			int lastSplitPos = 0;
			
			ArrayList<Util.SplitStringInfo> result = Util.obtainSplitStringInfo(questionStr, FLAG_BEGIN1, FLAG_END1);
			// With no markers found, the whole question becomes the only sub-stem.
			if (result == null) {
				subQuestions = new String[]{questionStr};
				return;
			}
			
			List<String> qSList = new ArrayList<String>();
			String tempStr;
			
			// Starts at the second marker: each stem runs from the previous cut to the next
			// marker's start, so text before the first marker joins the first stem. For example,
			// markers at 5, 12 and 30 in a 40-char string give [0,12), [12,30) and [30,40).
			for (int i = 1; i < result.size(); i++) {
				Util.SplitStringInfo info = result.get(i);
				
				tempStr = questionStr.substring(lastSplitPos, info.startPos);
				tempStr = Util.digLastEnter(tempStr);
				qSList.add(tempStr);
				lastSplitPos = info.startPos;
			}
			
			// Adds the tail after the last cut as the final sub-stem.
			if (lastSplitPos < questionStr.length()) {
				tempStr = questionStr.substring(lastSplitPos);
				tempStr = Util.digLastEnter(tempStr);
				qSList.add(tempStr);
			}
			
			subQuestions = new String[qSList.size()];
			for (int i = 0; i < subQuestions.length; i++) {
				subQuestions[i] = qSList.get(i);
			}
		}
		
		// 各答案序号之间以分隔符隔开
		public void parseAnswer(String strAnswer) {
			// A fresh list is made on every parse, so a missing or unparsable answer string leaves
			// an empty list rather than null. Pieces that fail to parse are dropped, which moves
			// every later answer one position earlier.
			answers = new ArrayList<Integer>();
			
			final char FLAG_ANS_SPLIT = 5;
			ArrayList<String> strArray = Util.splitStringByChar(strAnswer, FLAG_ANS_SPLIT);
			if (strArray != null) {
				for(int i = 0; i < strArray.size(); i++) {
					try {
						int curAns = Integer.parseInt(strArray.get(i));
						answers.add(curAns);
					}
					catch(NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public JudgeFillSubInfo() {
		}
		
		@Override
		public void parseSubject(PaperContent.SingleQuestion subject) {
			super.parseSubject(subject);
			parseOptions(subject.options);
			parseSubTitle(subject.question);
			parseAnswer(subject.answer);
		}
	}

	@Override
	public BaseSubView.EvaluateInfo pretendUserEvaluate() {
		BaseSubView.EvaluateInfo evaluateInfo = new BaseSubView.EvaluateInfo();
		
		// Subjective questions use the hand-given mUserScore instead of comparing indexes.
		if (isZhuGuan()) {
			evaluateInfo.userScore = mUserScore;
			evaluateInfo.result = evaluateResult(evaluateInfo.userScore, mTotalScore);
			evaluateInfo.fullScore = mTotalScore;
		}
		else {
			// With no view or no expected answers, the user scores 0 with result 3 and fullScore
			// is left unset.
			if (mActorView == null || mSubInfo.answers == null) {
				evaluateInfo.userScore = 0;
				evaluateInfo.result = 3;
			}
			else {
				int rightCount = 0;
				int[] userAnswers = mActorView.getUserAnsIndexs();
				// Only positions present in both arrays are compared, so extra user entries are
				// ignored.
				int num = Math.min(userAnswers.length, mSubInfo.answers.size());
				for (int i = 0; i < num; i++) {
					if (userAnswers[i] == mSubInfo.answers.get(i)) {
						rightCount++;
					}
				}
				
				int totalAnswerCount = mSubInfo.answers.size();
				// The score is proportional to correct items, for example a score of 10 with 2 of
				// 3 right gives round(6.67) = 7. Zero expected answers gives 0.
				evaluateInfo.userScore = totalAnswerCount > 0 ? Math.round(mSubInfo.score * ((float)rightCount / totalAnswerCount)) : 0;
				// Result 3 when none are right (including an empty answer list), 1 when all are
				// right, 2 otherwise.
				if (rightCount == 0) {
					evaluateInfo.result = 3;
				}
				else if (rightCount == totalAnswerCount) {
					evaluateInfo.result = 1;
				}
				else {
					evaluateInfo.result = 2;
				}
				
				evaluateInfo.fullScore = mSubInfo.score;
			}
		}
		
		return evaluateInfo;
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void handSubject() {
		if (mActorView != null) {
			// Input is locked before the answer is revealed, so the graded picks cannot change
			// afterwards.
			mActorView.setCando(false);
		}
		
		showAnswer();
		showAnalysisPart();
		
		if (isZhuGuan()) {
			showZhuGuanBar();
			adjustZhuGunaBarState();
		}
		else {
			// Objective grading is stored on both this view and mSubDoInfo before showScore
			// displays it.
			BaseSubView.EvaluateInfo evaluateInfo = pretendUserEvaluate();
			this.mUserScore = evaluateInfo.userScore;
			mSubDoInfo.subResult = evaluateInfo.result;
			mSubDoInfo.fullScore = evaluateInfo.fullScore;
			
			showScore();
		}
	}

	@Override
	public void restoreUserTrack() {
		if (mSubInfo == null || mActorView == null) {
			return;
		}
		
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		
		String trackName = mSubDoInfo.userTrackName;
		String trackValue = mPreferences.getString(trackName + KEY_JUDGE_FILL, null);
		List<String> userAnsStr = Util.splitStringByChar(trackValue, '|');
		if (userAnsStr != null && userAnsStr.size() > 0) {
			int userAnsCount = userAnsStr.size();
			int[] userAns = new int[userAnsCount];
			for (int i = 0; i < userAns.length; i++) {
				// Entries that fail to parse stay -1.
				userAns[i] = -1; // -1表示无效答案
				try {
					int ansIndex = Integer.parseInt(userAnsStr.get(i));
					userAns[i] = ansIndex;
				}
				catch(NumberFormatException e) {
				}
			}
			
			mActorView.restoreUserInput(userAns);
		}
		
		// The score comes from the pretend score cached by saveUserTrack, so no new evaluation is
		// needed.
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		
		refreshIsAnswered();
	}

	@Override
	public void saveUserTrack() {
		if (mActorView == null) {
			return;
		}
		
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		
		SharedPreferences.Editor editor = mPreferences.edit();
		String trackName = mSubDoInfo.userTrackName;
		String trackValue = "";
		int[] userAns = mActorView.getUserAnsIndexs();
		if (userAns != null) {
			for (int i = 0; i < userAns.length; i++) {
				// Each index is followed by '|', for example [2,0,1] is stored as "2|0|1|".
				trackValue += userAns[i] + "|";
			}
		}
		
		editor.putString(trackName + KEY_JUDGE_FILL, trackValue);
		// The pretend evaluation is cached on mSubDoInfo so a later restoreUserTrack can reload
		// the score.
		BaseSubView.EvaluateInfo evaluateInfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaluateInfo.result;
		mSubDoInfo.pretendUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		// commit writes synchronously, so the stored answers are in place before refreshIsAnswered
		// runs.
		editor.commit();
		
		refreshIsAnswered();
	}
	
	@Override
	public void setUserTrack(String value) {
	}
	
	@Override
	public void clearuserTrack() {
		if (mSubDoInfo == null) {
			return;
		}
				
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		
		String trackName = mSubDoInfo.userTrackName;
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.remove(trackName + KEY_JUDGE_FILL);
		edit.commit();
		
		// Reset values: result 6 for subjective questions and 3 otherwise; 3 is also what scoring
		// gives when nothing is right.
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}

	@Override
	public void refreshIsAnswered() {
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}

}
