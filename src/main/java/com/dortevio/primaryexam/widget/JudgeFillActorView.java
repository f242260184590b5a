/*
 * Shows each sub-question with a row of the shared options under it. A tapped option becomes that
 * sub-question's pick and is highlighted. mUserAnsIndexs holds one pick per sub-question, and
 * choose keeps it in step with the backgrounds. setCando turns taps off, and restoreUserInput
 * applies a saved answer through choose.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.primaryexam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断并填空演员View: each sub-question, with a row of the options under it; tapping an option
 * picks it for that sub-question.
 */
public class JudgeFillActorView extends LinearLayout {
	private final List<InstanceRichMediaComView> mMediaViews = new ArrayList<InstanceRichMediaComView>();
	private TextView[][] mOptionViews;
	/**
	 * The picked option of each sub-question, -1 where none is picked.
	 */
	private int[] mUserAnsIndexs;
	private boolean mEditAble = true;

	public JudgeFillActorView(Context context, String[] subQuestions, List<String> options, int width, long subId) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Null inputs become empty ones, so the arrays below always exist.
		if (subQuestions == null) {
			subQuestions = new String[0];
		}
		if (options == null) {
			options = new ArrayList<String>();
		}
		int margin = context.getResources().getDimensionPixelSize(R.dimen.padding_10);
		int optionSize = context.getResources().getDimensionPixelSize(R.dimen.click_actor_option_w);
		mUserAnsIndexs = new int[subQuestions.length];
		// There is one row per sub-question, and each row has one view per option.
		mOptionViews = new TextView[subQuestions.length][options.size()];
		for (int q = 0; q < subQuestions.length; q++) {
			mUserAnsIndexs[q] = -1;
			// Each sub-question's rich-text view gets its own id, one step above the last.
			InstanceRichMediaComView mediaView = new InstanceRichMediaComView(context, subId + 8000 + q);
			mediaView.draw(subQuestions[q], width);
			addView(mediaView, LayoutParams.WRAP_CONTENT, mediaView.getCustomFillComView().getMinimumHeight());
			mMediaViews.add(mediaView);

			LinearLayout optionRow = new LinearLayout(context);
			for (int o = 0; o < options.size(); o++) {
				TextView optionView = new TextView(context);
				optionView.setText(options.get(o));
				optionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				optionView.setGravity(Gravity.CENTER);
				optionView.setMinWidth(optionSize);
				optionView.setMinHeight(optionSize);
				optionView.setBackgroundResource(R.drawable.drag_item_nor);
				// These copies are captured by the listener, so each tile knows its own
				// sub-question and option.
				final int question = q;
				final int option = o;
				optionView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mEditAble) {
							choose(question, option);
						}
					}
				});
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.rightMargin = margin;
				optionRow.addView(optionView, lp);
				mOptionViews[q][o] = optionView;
			}
			LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margin below each option row separates it from the next sub-question.
			rowParams.bottomMargin = margin;
			addView(optionRow, rowParams);
		}
	}

	private void choose(int question, int option) {
		// A new pick replaces the old one. For example, picking option 1 and then option 0 of a
		// sub-question leaves 0 and highlights only that tile.
		mUserAnsIndexs[question] = option;
		for (int o = 0; o < mOptionViews[question].length; o++) {
			mOptionViews[question][o].setBackgroundResource(o == option ? R.drawable.drag_item_pre : R.drawable.drag_item_nor);
		}
	}

	public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener listener) {
		for (InstanceRichMediaComView mediaView : mMediaViews) {
			mediaView.setMediaViewClickListener(listener);
		}
	}

	public void setCando(boolean cando) {
		mEditAble = cando;
	}

	public int[] getUserAnsIndexs() {
		// Returns the live array, not a copy.
		return mUserAnsIndexs;
	}

	/**
	 * Picks the given options again; entries past the sub-questions, and options out of range,
	 * are left out.
	 */
	public void restoreUserInput(int[] userAnsIndexs) {
		if (userAnsIndexs == null) {
			return;
		}
		int num = Math.min(userAnsIndexs.length, mUserAnsIndexs.length);
		for (int q = 0; q < num; q++) {
			// An entry of -1 or one out of range leaves that sub-question's current pick as it is.
			if (userAnsIndexs[q] >= 0 && userAnsIndexs[q] < mOptionViews[q].length) {
				choose(q, userAnsIndexs[q]);
			}
		}
	}
}
