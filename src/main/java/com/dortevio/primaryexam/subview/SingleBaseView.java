package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;

/**
 * 单题基础题型: base of the views of one question. The layout base_view holds the description,
 * the question's own view (mDoExerViewLinear), the answer and the analysis (hidden until the
 * question is handed in) and a layer for the result mark. A question without an answer is
 * subjective (zhuguan): once handed in, the pupil marks it with the score bar.
 */
public abstract class SingleBaseView extends BaseSubView implements BaseSubViewInf {

	protected PaperDoInfo.SubDoInfo mSubDoInfo;
	protected int mUserScore = 0;
	protected int mTotalScore = 0;

	protected View mContentView;
	protected LinearLayout mDoExerViewLinear;
	protected LinearLayout mAnswerLinear;
	protected LinearLayout mAnalysisLinear;

	private LinearLayout mWholeLinear;
	private LinearLayout mDescribeLinear;
	private AbsoluteLayout mFeedbackLayout;
	private LinearLayout mZhuGuanBar;
	private boolean mIsChildView = false;

	public SingleBaseView(Context context) {
		super(context);
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.base_view, null);
		mWholeLinear = (LinearLayout) mContentView.findViewById(R.id.whole_subject_linear);
		mDescribeLinear = (LinearLayout) mContentView.findViewById(R.id.describe_content_linear);
		mDoExerViewLinear = (LinearLayout) mContentView.findViewById(R.id.question_linear);
		mAnswerLinear = (LinearLayout) mContentView.findViewById(R.id.answer_linear);
		mAnalysisLinear = (LinearLayout) mContentView.findViewById(R.id.analysis_whole_linear);
		mFeedbackLayout = (AbsoluteLayout) mContentView.findViewById(R.id.feedback_absolute);
	}

	public void initDescribePart(String describe) {
		addRichText(mDescribeLinear, describe, DESCRIBE_COMVIEW_ID);
	}

	public void initAnswerPart(String answer) {
		addRichText(mAnswerLinear, answer, ANSWER_COMVIEW_ID);
	}

	public void initAnalysisPart(String analysis) {
		addRichText(mAnalysisLinear, analysis, ANALYSIS_COMVIEW_ID);
	}

	private void addRichText(LinearLayout part, String text, int idBase) {
		if (text == null || text.trim().isEmpty()) {
			return;
		}
		InstanceRichMediaComView tview = new InstanceRichMediaComView(mContext, getSubID() + idBase);
		tview.draw(text, CONTENT_VIEW_WIDTH);
		tview.setMediaViewClickListener(mMediaListen);
		part.addView(tview);
	}

	@Override
	public long getSubID() {
		return mSubDoInfo.subID;
	}

	public boolean isZhuGuan() {
		return isZhuGuan(mSubDoInfo.subData);
	}

	/**
	 * 1 for the full score, 2 for part of it, 3 for none.
	 */
	public int evaluateResult(int userScore, int totalScore) {
		if (userScore <= 0) {
			return 3;
		}
		return userScore >= totalScore ? 1 : 2;
	}

	/**
	 * Shows the bar with one button per score from 0 to the full score; the pupil's pick becomes
	 * the question's score.
	 */
	public void showZhuGuanBar() {
		if (mZhuGuanBar == null) {
			mZhuGuanBar = new LinearLayout(mContext);
			mZhuGuanBar.setOrientation(LinearLayout.HORIZONTAL);
			for (int score = 0; score <= mTotalScore; score++) {
				Button scoreBtn = new Button(mContext);
				scoreBtn.setText(String.valueOf(score));
				scoreBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				scoreBtn.setTag(score);
				scoreBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setZhuGuanScore((Integer) v.getTag());
					}
				});
				mZhuGuanBar.addView(scoreBtn);
			}
			mWholeLinear.addView(mZhuGuanBar);
		}
		mZhuGuanBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks the button of the current score.
	 */
	public void adjustZhuGunaBarState() {
		if (mZhuGuanBar == null) {
			return;
		}
		for (int i = 0; i < mZhuGuanBar.getChildCount(); i++) {
			View scoreBtn = mZhuGuanBar.getChildAt(i);
			boolean chosen = ((Integer) scoreBtn.getTag()) == mUserScore;
			scoreBtn.setSelected(chosen);
			scoreBtn.setBackgroundColor(chosen ? 0xFFFFCA28 : 0xFFECEFF1);
		}
	}

	public void setZhuGuanScore(int score) {
		mUserScore = score;
		adjustZhuGunaBarState();
	}

	/**
	 * Puts the mark of mSubDoInfo.subResult (1 right, 2 partly right, 3 wrong) over the question;
	 * a child question of a composite shows none.
	 */
	public void showScore() {
		if (mIsChildView) {
			return;
		}
		ImageView scoreView = new ImageView(mContext);
		if (mSubDoInfo.subResult == 3) {
			scoreView.setImageResource(R.drawable.wrong_big);
		} else if (mSubDoInfo.subResult == 1) {
			scoreView.setImageResource(R.drawable.right_big);
		} else if (mSubDoInfo.subResult == 2) {
			scoreView.setImageResource(R.drawable.half_big);
		}
		int showX = mContext.getResources().getDimensionPixelSize(R.dimen.answer_show_x);
		int showY = mContext.getResources().getDimensionPixelSize(R.dimen.answer_show_y);
		mFeedbackLayout.removeAllViews();
		mFeedbackLayout.addView(scoreView, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, showX, showY));
	}

	@Override
	public int getUserScore() {
		return mUserScore;
	}

	@Override
	public int getSubResult() {
		return mSubDoInfo.subResult;
	}

	@Override
	public PaperDoInfo.SubDoInfo getSubDoExerInfo() {
		return mSubDoInfo;
	}

	@Override
	public void setSubDoExerInfo(PaperDoInfo.SubDoInfo info) {
		mSubDoInfo = info;
	}

	@Override
	public void setIsChild(boolean isChild) {
		mIsChildView = isChild;
	}
}
