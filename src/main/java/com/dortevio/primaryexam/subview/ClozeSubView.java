/*
 * Shows a cloze question and tracks its answers: the question's MultiQuestion data is parsed into
 * one SingleChooseSubInfo per blank, and a ClozeActorView is built from the stem and each blank's
 * options. init must run after construction, because every later method relies on mSubInfo and
 * mActorView. pretendUserEvaluate compares each blank's checked item with its answer.
 * saveUserTrack and restoreUserTrack store and reload the checked indices in the
 * "assembly_preference" SharedPreferences, under the question's userTrackName plus
 * KEY_CLOZE_STATE. handSubject freezes input, reveals the answer and analysis, marks each blank
 * right or wrong and writes the result into mSubDoInfo.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.ClozeActorView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClozeSubView extends SingleBaseView implements BaseSubViewInf{
	private static final String TAG = ClozeSubView.class.getSimpleName();
	private SharedPreferences mPreferences;
	private ClozeSubInfo mSubInfo;
	/**
	 * Suffix of the preference key; the stored value is every blank's checkItem followed by '|',
	 * e.g. "2|-1|0|" for three blanks.
	 */
	public static final String KEY_CLOZE_STATE = "cloze_state";
	private ClozeActorView mActorView;
	
	/**
	 * Parsed form of the cloze question; options holds one entry per blank, and dispAnswers and
	 * analysisStr are joined from those entries.
	 */
	private class ClozeSubInfo extends BaseSubInfo{
		public String stemStr;
		public SingleChooseSubView.SingleChooseSubInfo[] options;
		
		private void parseSubStem(String strStem){
			stemStr = strStem;
		}
		
		/**
		 * Joins the blanks' display answers with newlines and no trailing one, e.g. "A" and "C"
		 * give "A\nC"; null options leave an empty string.
		 */
		private void parseAnswer(){
			dispAnswers = "";
			if(options != null){
				int cnt = options.length;
				for(int i = 0; i < cnt; ++i){
					dispAnswers += options[i].dispAnswers;
					if(i + 1 < cnt){
						dispAnswers += "\n";
					}
				}
			}
		}
		
		private void parseAnalysis(){
			analysisStr = "";
			if(options != null){
				int cnt = options.length;
				for(int i = 0; i < cnt; ++i){
					if(options[i].analysisStr != null){
						analysisStr += options[i].analysisStr;
					}
					// The newline is added even when a blank has no analysis, so line k of the
					// text still belongs to blank k.
					if(i + 1 < cnt){
						analysisStr += "\n";
					}
				}
			}
			
			//去掉时间
			Pattern p = Pattern.compile("\\[\\d{2}:\\d{2}.\\d{2}\\]");
			// Strips tags shaped like [dd:dd?dd], where '.' in the pattern matches any character,
			// e.g. "[01:23.45]Because" becomes "Because". Each found tag is removed everywhere
			// through replace, while the matcher keeps scanning its original snapshot.
			if(analysisStr != null && p != null) {
				try {
					Matcher matcher = p.matcher(analysisStr);
					while (matcher.find()) {
						String temp = matcher.group();
						analysisStr = analysisStr.replace(temp, "");
					}
				} catch (NullPointerException ne) {
					ne.printStackTrace();
				}
			}
		}
		
		/**
		 * Sum of the blank scores; 0 when there are no options.
		 */
		public int getTotalScore() {
			int s = 0;
			if(options != null){
				for(int i = 0; i < options.length; ++i){
					s += options[i].score;
				}
			}
			return s;
		}

		/**
		 * Options are built first because parseAnswer and parseAnalysis read them; when questions
		 * is null, options stays null and the answer and analysis come out empty.
		 */
		public void parseSubject(PaperContent.MultiQuestion subData) {
			if(subData.questions != null){
				int cnt = subData.questions.length;
				options = new SingleChooseSubView.SingleChooseSubInfo[cnt];
				for(int i = 0; i < cnt; ++i){
					options[i] = new SingleChooseSubView.SingleChooseSubInfo();
					options[i].parseSubject(subData.questions[i]);
				}
			}
			
			parseSubStem(subData.question);
			parseDescribe(subData.intro);
			parseAnswer();
			parseAnalysis();
		}
	}
	
	public ClozeSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo) {
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = subDoInfo;
		mPreferences = context.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		
	}
	
	public void init(){
		if(mSubDoInfo == null){
			return;
		}
		mSubInfo = new ClozeSubInfo();
		// The cast requires subData to be a MultiQuestion; any other type throws
		// ClassCastException here.
		mSubInfo.parseSubject((PaperContent.MultiQuestion) mSubDoInfo.subData);
		mTotalScore = mSubInfo.getTotalScore();
		
		initUI();
	}
	
	private void initUI() {
		if(mSubInfo == null){
			return;
		}
		
		//描述部分
		this.initDescribePart(mSubInfo.describeStr);
		ClozeActorView.HandleInfo[] info = null; 
		if(mSubInfo.options != null){
			int cnt = mSubInfo.options.length;
			info = new ClozeActorView.HandleInfo[cnt];
			for(int i = 0; i < cnt; ++i){
				info[i] = new ClozeActorView.HandleInfo();
				info[i].options = mSubInfo.options[i].options;
				// Every blank starts at -1, an index outside any option list.
				info[i].checkItem = -1;
			}

			// The actor view exists only when options exist, which is why later methods check
			// mActorView for null.
			mActorView = new ClozeActorView(mContext,
					mSubInfo.stemStr, info, BaseSubView.CONTENT_VIEW_WIDTH, getSubID());
			mActorView.setMediaViewClickListener(mMediaListen);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lParams.bottomMargin = 5;
			lParams.gravity = android.view.Gravity.LEFT;
			mDoExerViewLinear.addView(mActorView, lParams);
		}
		
		initAnswerPart(mSubInfo.dispAnswers);
		initAnalysisPart(mSubInfo.analysisStr);
	}
	
	private void showAnswer() {
		mAnswerLinear.setVisibility(View.VISIBLE);
	}
	
	private void showAnalysisPart() {
		mAnalysisLinear.setVisibility(View.VISIBLE);
	}

	@Override
	public BaseSubView.EvaluateInfo pretendUserEvaluate() {
		BaseSubView.EvaluateInfo evaluateInfo = new BaseSubView.EvaluateInfo();
		if(mActorView == null || mSubInfo.options == null){
			return evaluateInfo;
		}
		int rstscore = 0;
		int rightcnt = 0;
		int fullScore = 0;
		ClozeActorView.HandleInfo[] handleInfo = mActorView.getHandleInfo();
		if(handleInfo != null){
			int cnt = Math.min(handleInfo.length, mSubInfo.options.length);
			for(int i = 0; i < cnt; ++i){
				if(Util.isChooseRight(handleInfo[i].options, mSubInfo.options[i].answer, handleInfo[i].checkItem)){
					rstscore += mSubInfo.options[i].score;
					rightcnt ++;
				}
				fullScore += mSubInfo.options[i].score;
			}
		}
		evaluateInfo.userScore = rstscore;
		evaluateInfo.fullScore = fullScore;
		if(rightcnt == mSubInfo.options.length){
			evaluateInfo.result = 1;
		}else if(rightcnt == 0){
			evaluateInfo.result = 3;
		}else{
			evaluateInfo.result = 2;
		}
		
		return evaluateInfo;
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void handSubject() {
		if(mActorView != null){
			// Input is disabled before scoring so the selections being judged cannot change.
			mActorView.setCando(false);
		}
		
		showAnswer();
		showAnalysisPart();
		
		BaseSubView.EvaluateInfo evaluateInfo = this.pretendUserEvaluate();
		mUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		mSubDoInfo.subResult = evaluateInfo.result;
		
		if(mActorView != null || mSubInfo.options != null){
			ClozeActorView.HandleInfo[] handleInfo = mActorView.getHandleInfo();
			if(handleInfo != null){
				int cnt = Math.min(handleInfo.length, mSubInfo.options.length);
				for(int i = 0; i < cnt; ++i){
					boolean bRight = Util.isChooseRight(handleInfo[i].options, mSubInfo.options[i].answer, handleInfo[i].checkItem);
					// Marks each blank's view right or wrong using the same rule as
					// pretendUserEvaluate.
					mActorView.setOptionViewState(i, bRight);
				}
			}
		}
		
		showScore();
	}

	@Override
	public void refreshIsAnswered() {
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}

	@Override
	public void setUserTrack(String strTrack) {
	}

	@Override
	public void restoreUserTrack() {
		if(mSubInfo == null || mSubInfo.options == null  || mActorView == null){
			return;
		}
		
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		String prefixStr = mSubDoInfo.userTrackName;
		String strState = mPreferences.getString(prefixStr + KEY_CLOZE_STATE, null);
		List<String> indexStr = Util.splitStringByChar(strState, '|');
		if(indexStr != null && indexStr.size() > 0){
			int cnt = indexStr.size();
			int[] indexs = new int[cnt];
			for(int i = 0; i < cnt; ++i){
				try{
					// An entry that cannot be parsed stays at the int default of 0.
					indexs[i] = Integer.parseInt(indexStr.get(i));
				}catch(NumberFormatException e){
					
				}
			}
			mActorView.setSelectState(indexs);
		}
		// The score is not recomputed here; it is the pretendUserScore that saveUserTrack stored.
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		
		refreshIsAnswered();
	}

	@Override
	public void saveUserTrack() {
		if(mActorView == null){
			return;
		}
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		
		SharedPreferences.Editor mEditor = mPreferences.edit();
		String prefixStr = mSubDoInfo.userTrackName;
		String indexStr = "";
		ClozeActorView.HandleInfo[] handleInfo = mActorView.getHandleInfo();
		if(handleInfo != null){
			for(int i = 0; i < handleInfo.length; ++i){
				indexStr += handleInfo[i].checkItem + "|";
			}
			mEditor.putString(prefixStr + KEY_CLOZE_STATE, indexStr);
		}
		mEditor.commit();
		
		BaseSubView.EvaluateInfo evaluateInfo = this.pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaluateInfo.result;
		mSubDoInfo.pretendUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		
		refreshIsAnswered();
	}
	
	@Override
	public void clearuserTrack(){
		if(mPreferences == null || mSubDoInfo == null){
			return;
		}
		String prefixStr = mSubDoInfo.userTrackName;
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.remove(prefixStr + KEY_CLOZE_STATE);
		mEditor.commit();
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
}
