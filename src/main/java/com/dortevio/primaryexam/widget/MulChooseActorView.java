package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选题演员View: the stem, and the options, each with a check box; any number may be checked.
 * The blank of the stem (as in SingleChooseActorView) shows the checked options' answer letters.
 */
public class MulChooseActorView extends AbsoluteLayout {
	private static final int FILL_ID = 930;
	private static final int CUSTOM_FILL_GROUPID_STEM = 2;

	private Context mContext;
	private InstanceRichMediaComView mMediaView;
	private TextView mFillShowTV;
	private CheckBox[] mCheckBoxes;
	private Util.OptionInfo[] mOptions;
	private boolean mEditAble = true;
	private SingleChooseActorView.OnOptionSelectListener mOnOptionSelectListener;

	public MulChooseActorView(Context context, String strContent, Util.OptionInfo[] options, int width, long subId) {
		super(context);
		mContext = context;
		mOptions = options;

		int lineWidth = context.getResources().getDimensionPixelSize(R.dimen.single_choose_space_min_w);
		int lineHeight = context.getResources().getDimensionPixelSize(R.dimen.single_choose_space_fill_h);
		String strBlank = String.valueOf(new char[]{'\u000e', '\u0003', '\u000e', '\u0003'});
		if (strContent == null) {
			strContent = "";
		}
		strContent = strContent.replace(strBlank,
				Util.createNorFillCont(lineWidth, lineHeight, FILL_ID, CUSTOM_FILL_GROUPID_STEM));

		mMediaView = new InstanceRichMediaComView(mContext, subId + 8000);
		mMediaView.draw(strContent, width);
		addView(mMediaView);
		CustomFillComView fillComView = mMediaView.getCustomFillComView();

		int paddBottom = context.getResources().getDimensionPixelSize(R.dimen.padding_10);
		mFillShowTV = new TextView(mContext);
		mFillShowTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		mFillShowTV.setTextColor(0xff3ea1f4);
		mFillShowTV.setGravity(Gravity.CENTER);
		List<CustomFillComView.FillPosInfo> inputs = fillComView.getFillPosInfosByGroup(CUSTOM_FILL_GROUPID_STEM);
		if (inputs != null) {
			for (CustomFillComView.FillPosInfo input : inputs) {
				if (input.id == FILL_ID) {
					addView(mFillShowTV, new LayoutParams(input.width, input.height, input.x, input.y + paddBottom));
					break;
				}
			}
		}

		if (mOptions != null) {
			int checkWidth = context.getResources().getDimensionPixelSize(R.dimen.single_choose_checkbox_w);
			int minHeight = context.getResources().getDimensionPixelSize(R.dimen.single_choose_option_min_w);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_20);
			LinearLayout optionLinear = new LinearLayout(mContext);
			optionLinear.setOrientation(LinearLayout.VERTICAL);
			mCheckBoxes = new CheckBox[mOptions.length];
			for (int i = 0; i < mOptions.length; i++) {
				LinearLayout optionView = new LinearLayout(mContext);
				optionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				optionView.setMinimumHeight(minHeight);
				CheckBox checkBox = new CheckBox(mContext);
				checkBox.setId(i);
				checkBox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!mEditAble) {
							return;
						}
						refreshFillShow();
						if (mOnOptionSelectListener != null) {
							mOnOptionSelectListener.onSelect();
						}
					}
				});
				optionView.addView(checkBox);
				mCheckBoxes[i] = checkBox;

				CustomFillComView ccv = new CustomFillComView(mContext, mOptions[i].dispStr, width - checkWidth);
				ccv.reDrawComView(mOptions[i].dispStr, ccv.getFitWidth());
				optionView.addView(ccv, new LinearLayout.LayoutParams(ccv.mwidth, ccv.mheight));
				optionLinear.addView(optionView);
			}
			addView(optionLinear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					padding, fillComView.mheight + paddBottom));
		}
		int bottom = context.getResources().getDimensionPixelSize(R.dimen.padding_15);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
	}

	private void refreshFillShow() {
		mFillShowTV.setText(getCheckAnswer());
	}

	public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener listener) {
		mMediaView.setMediaViewClickListener(listener);
	}

	public void setOnOptionSelectListener(SingleChooseActorView.OnOptionSelectListener listener) {
		mOnOptionSelectListener = listener;
	}

	public void setCando(boolean bCanDo) {
		mEditAble = bCanDo;
		if (mCheckBoxes != null) {
			for (CheckBox checkBox : mCheckBoxes) {
				checkBox.setEnabled(bCanDo);
			}
		}
	}

	/**
	 * Indexes of the checked options, in option order; null without options.
	 */
	public List<Integer> getCheckOptions() {
		if (mCheckBoxes == null) {
			return null;
		}
		List<Integer> checked = new ArrayList<Integer>();
		for (int i = 0; i < mCheckBoxes.length; i++) {
			if (mCheckBoxes[i].isChecked()) {
				checked.add(i);
			}
		}
		return checked;
	}

	/**
	 * The answer letters (fillStr) of the checked options, in option order, e.g. "AC".
	 */
	public String getCheckAnswer() {
		StringBuilder sb = new StringBuilder();
		List<Integer> checked = getCheckOptions();
		if (checked != null) {
			for (int index : checked) {
				sb.append(mOptions[index].fillStr);
			}
		}
		return sb.toString();
	}

	public String getOptionFillStr(int index) {
		if (mOptions == null || index < 0 || index >= mOptions.length) {
			return null;
		}
		return mOptions[index].fillStr;
	}

	public void setCheckOption(int index, boolean checked) {
		if (mCheckBoxes == null || index < 0 || index >= mCheckBoxes.length) {
			return;
		}
		mCheckBoxes[index].setChecked(checked);
		refreshFillShow();
	}

	public void setFillShowTVState(boolean bRight) {
		if (bRight) {
			mFillShowTV.setTextColor(0xff79cd27);
			mFillShowTV.setBackgroundResource(R.drawable.green);
		} else {
			mFillShowTV.setTextColor(0xfff73920);
			mFillShowTV.setBackgroundResource(R.drawable.red);
		}
		mFillShowTV.setEnabled(false);
	}
}
