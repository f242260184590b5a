/*
 * Builds and runs one single-choice question. init parses the question data into
 * SingleChooseSubInfo, then builds the description, an option widget, and the answer and analysis
 * parts. The chosen option index is kept in the "assembly_preference" shared preferences under a
 * key made from the question's track name. Scoring compares the checked answer with the parsed
 * answer through Util.isStringMatch, unless isZhuGuan() holds, in which case the score already
 * held in mUserScore is used. init must run first, since restore, save and setUserTrack return
 * early while the option widget is still null.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.SingleChooseActorView;

public class SingleChooseSubView extends SingleBaseView
	implements BaseSubViewInf
{
	/**
	 * Suffix appended to mSubDoInfo.userTrackName, so each question gets its own preference entry.
	 */
	public static final String KEY_SINGLE_CHOOSE_STATE 	= "sig_choose_state";

	private static final String TAG = SingleChooseSubView.class.getSimpleName();
	private SharedPreferences   mPreferences			= null;
	private SingleChooseSubInfo mSubInfo				= null;
	/**
	 * Stays null when the parsed options are null, and most methods then skip their widget work.
	 */
	private SingleChooseActorView mActorView;

	public SingleChooseSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo)
	{
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = subDoInfo;
		mPreferences = context.getSharedPreferences(
				"assembly_preference", Context.MODE_PRIVATE);
	}


	public void init()
	{
		if (null == mSubDoInfo)
		{
			return;
		}
		mSubInfo = new SingleChooseSubInfo();
		// subData must be a PaperContent.SingleQuestion, or this cast throws ClassCastException.
		mSubInfo.parseSubject((PaperContent.SingleQuestion)mSubDoInfo.subData);
		

		// The total score is taken from the parsed data before the UI is built, so later
		// evaluations compare against it.
		mTotalScore = mSubInfo.score;

		initUI();
		
	}


	private void initUI()
	{
		if (null == mSubInfo)
		{
			return;
		}
		
		initDescribePart(mSubInfo.describeStr);
		
		if (null != mSubInfo.options)
		{
			mActorView = new SingleChooseActorView(
				mContext, mSubInfo.stemStr, mSubInfo.options, Util.getContentwidth(mContext),getSubID());
			
			mActorView.setMediaViewClickListener(mMediaListen);
			// The outer listener is read at select time rather than captured, so
			// setOnOptionSelectListener may be called after init.
			mActorView.setOnOptionSelectListener(new SingleChooseActorView.OnOptionSelectListener()
			{
				
				@Override
				public void onSelect()
				{
					Log.v("LEM", "mActorView.setOnOptionSelectListener");
					if(mOnOptionSelectListener != null)
						mOnOptionSelectListener.onSelect();
				}
			});
			mDoExerViewLinear.addView(mActorView);
		}
			
		initAnswerPart(mSubInfo.dispAnswers);
		initAnalysisPart(mSubInfo.analysisStr);
	}
	

	/**
	 * When null, a selection is only logged.
	 */
	private SingleChooseActorView.OnOptionSelectListener mOnOptionSelectListener;
	public void setOnOptionSelectListener(SingleChooseActorView.OnOptionSelectListener ls)
	{
		mOnOptionSelectListener = ls;
	}
	
	private void showAnswer()
	{		
		mAnswerLinear.setVisibility(View.VISIBLE);
	}
	
	private void showAnalysisPart()
	{
		mAnalysisLinear.setVisibility(View.VISIBLE);
	}
	

	@Override
	public View getContentView()
	{
		return mContentView;
	}


	@Override
	public EvaluateInfo pretendUserEvaluate()
	{
		EvaluateInfo info = new EvaluateInfo();
		if (isZhuGuan())
		{
			info.userScore = mUserScore;
			info.result = evaluateResult(info.userScore, mTotalScore);
			info.fullScore = mTotalScore;
			if(mActorView != null)
				mSubDoInfo.usrAnswer = mActorView.getCheckAnswer();
		}
		else
		{
			info.fullScore = mSubInfo.score;
			if (null == mActorView)
			{
				info.userScore = 0;
				// This early return leaves mSubDoInfo.subResult and usrAnswer untouched.
				info.result = 3;
				
				return info;
			}
			
			mSubDoInfo.usrAnswer = mActorView.getCheckAnswer();
			boolean bRight = Util.isStringMatch(
					mActorView.getCheckAnswer(), mSubInfo.answer);
			if (bRight)
			{
				info.result = 1;
				info.userScore = mSubInfo.score;
			}
			else
			{
				info.result = 3;
				info.userScore = 0;
			}
		}
		
		
		mSubDoInfo.subResult = info.result;
		
		return info;
	}


	@Override
	public void handSubject()
	{
		if (null != mActorView)
			mActorView.setCando(false);
		showAnswer();
		showAnalysisPart();
		if (isZhuGuan())
		{
			showZhuGuanBar();
			adjustZhuGunaBarState();
		}
		else
		{
			EvaluateInfo info = pretendUserEvaluate();
			mUserScore 	= info.userScore;
			mSubDoInfo.subResult = info.result;
			mSubDoInfo.fullScore = info.fullScore;
			if (null != mActorView)
			{
				mActorView.setFillShowTVState(
						(info.result == 1) ? true : false);
			}
			showScore();
		}
	}


	@Override
	public void refreshIsAnswered()
	{
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}


	@Override
	public void restoreUserTrack()
	{	
		if ((null == mSubInfo) || (null == mSubInfo.options)
			|| (null == mActorView))
		{
			return;
	    }

		if (mPreferences == null)
		{
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}

		String namePrefix = mSubDoInfo.userTrackName;
		int checkIndex = mPreferences.getInt(
				namePrefix + KEY_SINGLE_CHOOSE_STATE, -1);
		mActorView.setCheckOption(checkIndex);

		refreshIsAnswered();
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
	}

	@Override
	public void saveUserTrack()
	{
		if (null == mActorView) {
			return;
	    }

		if (mPreferences == null)
		{
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}

		SharedPreferences.Editor editor = mPreferences.edit();
		String namePrefix = mSubDoInfo.userTrackName;

		int chooseState = mActorView.getCheckOption();
		editor.putInt(namePrefix + KEY_SINGLE_CHOOSE_STATE, chooseState);

		//save the score
		EvaluateInfo info = pretendUserEvaluate();
		mSubDoInfo.pretendRst = info.result;
		mSubDoInfo.pretendUserScore = info.userScore;
		mSubDoInfo.fullScore = info.fullScore;

		editor.commit();
		refreshIsAnswered();
	}

	@Override
	public void clearuserTrack()
	{
		if (null == mSubDoInfo)
		{
			return;
		}
		
		if (mPreferences == null)
		{
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}
			
		String namePrefix = mSubDoInfo.userTrackName;
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(namePrefix + KEY_SINGLE_CHOOSE_STATE);
		editor.commit();
		// The reset result depends on isZhuGuan(subData): 6 when it holds, 3 otherwise.
		mSubDoInfo.pretendRst = (isZhuGuan(mSubDoInfo.subData) 
				? 6 : 3);
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
	
	
	
	
	@Override
	public void setUserTrack(String data) 
	{
		if ((null == mSubInfo) || (null == mSubInfo.options)
				|| (null == mActorView))
		{
			if (mActorView != null )
				mActorView.setCando(false);
			return;
		}
		
		if (!TextUtils.isEmpty(data)) 
		{
			// the answer letter ('a', 'b', ...) maps to the option index
			int index = Integer.valueOf(data.toLowerCase().charAt(0));
			// For example, "C" becomes 'c' (99), and 99 − 97 = 2, so the third option is checked.
			// A first character below 'a', such as a digit, gives a negative value and is skipped.
			int temp = index - Integer.valueOf('a');
			
			if (temp >= 0)
			{
				mActorView.setCheckOption(index - Integer.valueOf('a'));
				if (mSubDoInfo != null)
					mSubDoInfo.isAnswered = true;
				mUserScore = mSubDoInfo.pretendUserScore;
				setZhuGuanScore(mUserScore);
			}
		}
		
		if (mActorView != null  )
			mActorView.setCando(false);
		showAnswer();
		showAnalysisPart();
		if (isZhuGuan())
		{
			showZhuGuanBar();
			adjustZhuGunaBarState();
		} 
		else 
		{
			EvaluateInfo info = pretendUserEvaluate();
			mUserScore  = info.userScore;
			mSubDoInfo.subResult = info.result;
			mSubDoInfo.fullScore = info.fullScore;
			if (null != mActorView)
			{
				mActorView.setFillShowTVState(
						(info.result == 1) ? true : false);
			}
			showScore();
		}
	}




	/**
	 * Options are split by Util.dealOption with '%' as both delimiters, and the stem passes
	 * through Util.filterOrig.
	 */
	public static class SingleChooseSubInfo extends BaseSubInfo
	{
		public String stemStr;
		public Util.OptionInfo[] options;
		public String answer;

		private void parseSubStem(String strStem)
		{
			stemStr = Util.filterOrig(strStem);
		}

		private void parseOption(String strOption)
		{
			options = Util.dealOption(strOption, '%', '%');
		}

		public void parseAnswer(String answer)
		{
			this.answer = answer;
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion qSubject)
		{
			super.parseSubject(qSubject);
			parseSubStem(qSubject.question);
			parseOption(qSubject.options);
			parseAnswer(qSubject.answer);
		}
	}
	
}
