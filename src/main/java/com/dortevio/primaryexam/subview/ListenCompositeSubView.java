/*
 * Shows a listening composite question. From the MultiQuestion's question markup it takes a voice
 * file path and an optional transcript, shows the intro, adds a hidden transcript toggle to the
 * title area and builds the child views. A horn button passed to setHornBtn plays the sound
 * through mSoundCtrl, at most twice, until handSubject lifts that limit, enables the button again
 * and shows the transcript. init must run before showOriginalText or getSoundFile, because both
 * read mSubInfo.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;

public class ListenCompositeSubView extends CompositeBaseView {
	private static final String TAG = ListenCompositeSubView.class.getSimpleName();
	private View mHornBtn;
	private ListenCompositeSubInfo mSubInfo;
	/**
	 * Counts horn clicks that pass the file check while plays are limited; handSubject never
	 * resets it.
	 */
	private int mPlayCount = 0;
	private boolean mPlayNoLimit = false;
	
	public ListenCompositeSubView(Context context, PaperDoInfo.SubDoInfo doInfo) {
		super(context);
		mSubDoInfo = doInfo;
	}
	
	public void init() {
		if (mSubDoInfo == null) {
			return;
		}
		
		mSubInfo = new ListenCompositeSubInfo();
		mSubInfo.parseSubject((PaperContent.MultiQuestion)mSubDoInfo.subData);
		
		initDescribePart(mSubInfo.describeStr);
		initOriginalText(mSubInfo.originalText);
		initChildViews();
	}
	
	private void initOriginalText(String originalText) {
		// Without a transcript no toggle is added and the title area is left as it was.
		if (originalText == null || originalText.trim().isEmpty()) {
			return;
		}
		
		mTitleLinear.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final Button showTextBtn = new Button(mContext);
		mTitleLinear.addView(showTextBtn, lparams);
		final TextView textView = new TextView(mContext);
		if (originalText != null) {
			// Html.fromHtml does not keep raw line breaks, so they become <br>; "\r\n" turns into
			// two <br>.
			originalText = originalText.replace("\r", "<br>").replace("\n", "<br>");
		}
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_10);
		textView.setText(Html.fromHtml(originalText));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.argb(40, 0 , 0, 40));
		textView.setPadding(padding, padding, padding, padding);
		textView.setVisibility(View.GONE);
		
		showTextBtn.setText("原文");
		showTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		showTextBtn.setBackgroundResource(R.drawable.bt_01);
		// The tag holds whether the transcript is shown and is flipped on each click.
		showTextBtn.setTag(Boolean.valueOf(false));
		showTextBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean flag = (Boolean)(v.getTag());
				if (!flag) {
					textView.setVisibility(View.VISIBLE);
					v.setTag(Boolean.valueOf(true));
				}
				else {
					textView.setVisibility(View.GONE);
					v.setTag(Boolean.valueOf(false));
				}
			}
		}); 
		
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.topMargin = padding;
		mTitleLinear.addView(textView, lparams);
		
		// The whole title area stays hidden until showOriginalText(0), which handSubject calls.
		mTitleLinear.setVisibility(View.GONE);
	}
	
	/**
	 * A value of 0 shows the transcript area and any other value hides it.
	 */
	public void showOriginalText(int show) {
		if (mSubInfo.originalText == null || mSubInfo.originalText.trim().isEmpty()) {
			return;
		}
		
		if (show == 0) {// 显示
			mTitleLinear.setVisibility(View.VISIBLE);
		}
		else {
			mTitleLinear.setVisibility(View.GONE);
		}
	}
	
	public String getSoundFile() {
		return mSubInfo.getSoundPath();
	}
	
	public void playSound() {
		if (mSoundCtrl == null) {
			return;
		}
		
		mSoundCtrl.play(getSoundFile(), 0, 0, 0, 0, 0); // 播放
	}
	
	public void setHornBtn(View hornBtn) {
		mHornBtn = hornBtn;
		mHornBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing sound file returns before the counter moves, so it uses up no play.
				if (mSoundCtrl == null || !Util.isFileExist(getSoundFile())) { // 声音文件不存在，播放失败
					return;
				}
				
				if (mPlayNoLimit) {
					mSoundCtrl.play(getSoundFile(), 0, 0, 0, 0, 0);
				}
				else { // 限制次数时最多播放两次，之后禁用按钮
					// The counter rises before the check: clicks 1 and 2 play, the second also
					// disables the button, and any later click returns.
					if (++mPlayCount > 2) {
						return;
					}
					
					mSoundCtrl.play(getSoundFile(), 0, 0, 0, 0, 0);
					if (mPlayCount >= 2) {
						mHornBtn.setEnabled(false);
					}
				}
			}
		});
	}
	
	private class ListenCompositeSubInfo {
		private String mSoundPath = "";
		public String describeStr = null;
		public String originalText;
		
		public ListenCompositeSubInfo() {
		}
		
		private void parseDescribe(String describe) {
			this.describeStr = describe;
		}
		
		public void parseSoundPath(String question) {
			mSoundPath = Util.digTagPath(question, "voice", 0);
			
			// The transcript is the text between `<orig src="` and the next `"/>`, for example
			// `<orig src="Hi"/>` gives "Hi". If either marker is missing, originalText stays null.
			int start = question.indexOf("<orig src=\"");
			int end = start >= 0 ? question.indexOf("\"/>", start) : -1;
			if (start >= 0 && end >= 0) {
				originalText = question.substring("<orig src=\"".length()+start, end);
			}
		}
		
		public String getSoundPath() {
			return mSoundPath;
		}

		public void parseSubject(PaperContent.MultiQuestion mq) {
			parseDescribe(mq.intro);
			parseSoundPath(mq.question);
		}
	}

	@Override
	public void handSubject() {
		super.handSubject();
		
		showOriginalText(0);
		
		// After hand-in the horn plays without limit.
		mPlayNoLimit = true;
		if (mHornBtn != null) {
			mHornBtn.setEnabled(true);
		}
	}

	@Override
	public void setUserTrack(String value) {
	}
}
