/*
 * Builds a "click actor" question: a rich-media question body stacked above a flowed grid of
 * option buttons. While building the body, tags in the fill component are replaced by child views:
 * calculators, players, math models, image buttons and image switchers. Clicking an option stores
 * its index in the slot of the fill currently focused in the current group, then redraws the body
 * with that option's fill string. A focus listener on the fill component keeps the current slot up
 * to date, and answers can be read back as an index array or restored from one.
 */
package com.dortevio.primaryexam.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.subview.ImgSwitcher;

import java.util.List;
import java.util.regex.PatternSyntaxException;

/*
 * 	点击演员View
 * */
@SuppressLint("NewApi")
public class ClickActorView extends LinearLayout {
	/**
	 * Taken from the media view in initUI and used for all later redraws of the question body.
	 */
	private CustomFillComView mFillComView;
	private Context mContext;

	private int mWidth;// 宽度
	private Util.OptionInfo[] mOptions;

	private OptionView[] mOptionViews;// 选项View列表

	private int mOptionViewWidth = 40;// 点击演员选项宽度
	private int mOptionViewHeight = 40;// 点击演员选项高度

	private int mViewMargin = 10;// 选项间隔
	private int mPaddingBottom = 15;// View底部间隔

	/**
	 * Offset by 8000 to form the id of the media view.
	 */
	private long mSubId = 0;// 题目ID

	private InstanceRichMediaComView mMediaView;// 题面

	private boolean mEditAble = true;// 是否可操作

	private String mStrContent = "";// 题面字符串

	/**
	 * Slot that the next clicked option fills; only focus changes within mCurGroupId move it.
	 */
	private int mCurFillId = 0;
	private int mCurGroupId = -1;

	private static final int CUSTOM_FILL_TAG_GROUPID = 2008;// 自定义填空控件字符串Tag组id

	/**
	 * One entry per fill of the current group, -1 meaning unanswered; stays null when the group
	 * has no fill list, which disables option clicks and restore.
	 */
	private int[] mUserAnsIndexs; // 当前用户添加的答案

	public ClickActorView(Context context, String strContent,
			Util.OptionInfo[] options, int width, int groupId, long subId) {
		super(context);
		mContext = context;
		mWidth = width;
		mSubId = subId;
		mStrContent = strContent;
		mOptions = options;
		mCurGroupId = groupId;

		// Resource sizes replace the field defaults before initUI runs, because the option layout
		// reads them.
		mOptionViewWidth = context.getResources().getDimensionPixelSize(
				R.dimen.click_actor_option_w);
		mOptionViewHeight = context.getResources().getDimensionPixelSize(
				R.dimen.click_actor_option_h);
		mViewMargin = context.getResources().getDimensionPixelSize(
				R.dimen.padding_10);
		mPaddingBottom = context.getResources().getDimensionPixelSize(
				R.dimen.padding_15);

		setOrientation(LinearLayout.VERTICAL);

		initUI();
	}

	// 设置视图点击监听
	public void setMediaViewClickListener(
			RichMediaComView.MediaViewClickListener clickListener) {
		// Has no effect if called before initUI has created the media view.
		if (mMediaView != null) {
			mMediaView.setMediaViewClickListener(clickListener);
		}
	}

	/**
	 * Creates the body and its embedded media views, sets up the answer slots, lays out the
	 * options with wrapping and installs the focus listener, in that order.
	 */
	@SuppressLint("UseValueOf")
	private void initUI() {
		final int padding10 = mContext.getResources().getDimensionPixelSize(
				R.dimen.padding_10);
		int padding18 = mContext.getResources().getDimensionPixelSize(
				R.dimen.padding_18);
		mMediaView = new InstanceRichMediaComView(mContext, mSubId + 8000);
		mFillComView = mMediaView.getCustomFillComView();
		mFillComView.setTagGroupId(CUSTOM_FILL_TAG_GROUPID);
		mFillComView.setDrawFill(true);
		mFillComView.setLineSpace(padding18);

		mMediaView.draw(mStrContent, mWidth);
		// The body's height is the fill component's minimum height measured after the draw above.
		addView(mMediaView, LayoutParams.WRAP_CONTENT, mFillComView.getMinimumHeight());

		// Read again after drawing, so the steps below use the component the media view holds now.
		mFillComView = mMediaView.getCustomFillComView();
		List<Util.TagStringInfo> tagInfos = mFillComView
				.getTagPosInfos(CUSTOM_FILL_TAG_GROUPID);
		if (tagInfos != null) {
			int num = tagInfos.size();
			for (int i = 0; i < num; i++) {
				Util.TagStringInfo item = tagInfos.get(i);
				// A media tag without a type is skipped; later tags, the answer slots, the
				// options and the focus listener are still set up.
				if (item.type == null && item.tag.equalsIgnoreCase("media")) {
					continue;
				}

				// Media type codes select the child: "4" or "5" a calculator, "3" a player, "1" a
				// math model, "2" an image button; any other type adds nothing.
				if (item.tag.equalsIgnoreCase("media")) {
					if (item.type.equalsIgnoreCase("5")
							|| item.type.equalsIgnoreCase("4")) {
						String attribute = item.attribute;
						// The value runs from just after content=" to the last quote in the
						// attribute, so content="1+2" gives "1+2".
						int pos = attribute.indexOf("content=\"")
								+ "content=\"".length();
						String content = attribute.substring(pos,
								attribute.lastIndexOf("\""));

						CalculatorView calculatorView = new CalculatorView(
								mContext);
						calculatorView.setFormula(content);

						// Each embedded view sits at its tag's position, moved down by padding10.
						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y + padding10);
						mMediaView.addView(calculatorView, absParams);
					} else if (item.type.equalsIgnoreCase("3")) {
						String attribute = item.attribute;

						int pos = attribute.indexOf("path=\"")
								+ "path=\"".length();
						final String content = attribute.substring(pos,
								attribute.lastIndexOf("\""));

						DmplayerView dmplayerView = new DmplayerView(mContext);
						dmplayerView.setPath(content, 0);

						// Playback starts only when the player is clicked.
						dmplayerView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								((DmplayerView) v).start();

							}
						});

						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y + padding10);
						mMediaView.addView(dmplayerView, absParams);
					} else if (item.type.equalsIgnoreCase("1")) {
						String attribute = item.attribute;

						int pos = attribute.indexOf("path=\"")
								+ "path=\"".length();
						String content = attribute.substring(pos,
								attribute.lastIndexOf("\""));

						MathModelView mathModelView = new MathModelView(mContext);
						mathModelView.setFilePath(content);

						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y + padding10);
						mMediaView.addView(mathModelView, absParams);
					} else if (item.type.equalsIgnoreCase("2")) {
						String attribute = item.attribute;

						int pos = attribute.indexOf("path=\"")
								+ "path=\"".length();
						final String path = attribute.substring(pos,
								attribute.lastIndexOf("\""));

						ImageView dmsView = new ImageView(mContext);
						dmsView.setImageResource(R.drawable.dms_bt);
						dmsView.setTag(path);
						dmsView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String strPath = "file://" + path;
								OtherUtils.startDMS(mContext, strPath);
							}
						});

						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y + padding10);
						mMediaView.addView(dmsView, absParams);
					}
				} else if (item.tag.equalsIgnoreCase("frames")) {
					// Frames tags read width, height and a comma-separated files list from the
					// attribute text.
					String attribute = item.attribute;

					int widthPosition = attribute.indexOf("width=\"")
							+ "width=\"".length();
					int heightPosition = attribute.indexOf("height=\"")
							+ "height=\"".length();
					int pathPosition = attribute.indexOf("files=\"")
							+ "files=\"".length();
					int width = 0;
					int height = 0;
					// Width and height are the digits between each opening quote and the next
					// quote, so width="120" gives 120; a parse failure leaves the value at 0.
					try {
						int right = attribute.indexOf("\"", widthPosition);
						width = Integer.parseInt(attribute.substring(
								widthPosition, right));
						right = attribute.indexOf("\"", heightPosition);
						height = Integer.parseInt(attribute.substring(
								heightPosition, right));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// The files value runs to the last quote in the attribute, so
					// files="a.png,b.png" yields two paths after the split.
					String fileString = attribute.substring(pathPosition,
							attribute.lastIndexOf("\""));
					String[] files = null;
					if (fileString != null) {
						try {
							files = fileString.split(",");
						} catch (PatternSyntaxException e) {
							e.printStackTrace();
						}
					}
					ImgSwitcher imgSwitcher = new ImgSwitcher(mContext, files,
							300, true);
					AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(width, height,
							item.x, item.y + padding10);
					mMediaView.addView(imgSwitcher, absParams);
				}
			}
		}

		// 获取当前要使用的填空项
		List<CustomFillComView.FillPosInfo> list = mFillComView
				.getFillPosInfosByGroup(mCurGroupId);
		// Every slot starts unanswered.
		if (list != null) {
			mUserAnsIndexs = new int[list.size()];

			for (int i = 0; i < mUserAnsIndexs.length; ++i) {
				mUserAnsIndexs[i] = -1;
			}
		}

		// Options are placed by absolute coordinates in a layout added below the body.
		AbsoluteLayout optionLayout = new AbsoluteLayout(mContext);
		addView(optionLayout);

		if (mOptions != null) {
			int num = mOptions.length;
			mOptionViews = new OptionView[num];

			int x = 0;
			int y = 0;
			int maxHeigth = 0;
			for (int i = 0; i < num; i++) {
				CustomFillComView chooseView = new CustomFillComView(mContext);
				// The option content is drawn at a width fitted by getOptionFitWidth before
				// OptionView sizes itself from it.
				chooseView.reDrawComView(mOptions[i].dispStr,
						getOptionFitWidth(chooseView, mOptions[i].dispStr));

				// 控件超出父布局宽度自动换行
				AbsoluteLayout.LayoutParams params = null;
				OptionView optionView = new OptionView(mContext, chooseView,
						mOptionViewWidth, mOptionViewHeight);
				optionView.setBackgroundResource(R.drawable.drag_item_nor);

				optionView.setViewId(i);
				// The tag carries the option index that the click handler stores as the answer.
				optionView.setTag(i);

				// Wraps when the space left in the row is too small: with mWidth 400, margin 10, x
				// 330 and an option 80 wide, 400-10-330=60 < 80, so x returns to 0 and y drops by
				// the row's tallest height plus the margin.
				if (mWidth - mViewMargin - x < optionView.getTotalWidth()) {
					x = 0;
					y += maxHeigth + mViewMargin;

					// The new row's height starts from this option alone.
					maxHeigth = optionView.getTotalHeight();
					params = new AbsoluteLayout.LayoutParams(optionView.getTotalWidth(),
							optionView.getTotalHeight(), x, y);
					x += optionView.getTotalWidth() + mViewMargin;
				} else {
					params = new AbsoluteLayout.LayoutParams(optionView.getTotalWidth(),
							optionView.getTotalHeight(), x, y);
					x += optionView.getTotalWidth() + mViewMargin;
					if (optionView.getTotalHeight() > maxHeigth) {
						maxHeigth = optionView.getTotalHeight();
					}
				}
				optionLayout.addView(optionView, params);

				// Each listener keeps its own option's fill string.
				final String replace = mOptions[i].fillStr;
				optionView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!mEditAble) {
							return;
						}

						if (mUserAnsIndexs == null) {
							return;
						}

						// The index is stored only when the current fill id is within the slot
						// array, but the body is redrawn either way.
						if (mUserAnsIndexs.length > mCurFillId) {
							mUserAnsIndexs[mCurFillId] = (Integer) v.getTag();
						}

						// Replaces fill mCurFillId of the current group in the drawn string with
						// this option's text, then redraws at full width and relayouts.
						String newStr = mFillComView.parseRedrawString(
								mFillComView.getDrawString(), mCurFillId,
								mCurGroupId, replace);
						mFillComView.reDrawComView(newStr, mWidth);
						mFillComView.requestLayout();
						invalidate();

						// 设置所有为普通状态
						for (int i = 0; i < mOptionViews.length; i++) {
							mOptionViews[i]
									.setBackgroundResource(R.drawable.drag_item_nor);
						}

						// 当前为选中状态
						v.setBackgroundResource(R.drawable.drag_item_pre);
					}
				});

				mOptionViews[i] = optionView;
			}
		}

		mFillComView
				.setFillFocusChangeListener(new CustomFillComView.OnFillFocusChangeListener() {

					@Override
					public void onFocusChange(CustomFillComView customView,
							int filId, int groupId) {
						// Focus moving to a fill in another group leaves the current slot
						// unchanged.
						if (mCurGroupId == groupId) {
							mCurFillId = filId;
						}
					}
				});

		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
				mPaddingBottom);
	}

	/**
	 * Draws the option at full width to measure it; if it is wider than option_fit_width it is
	 * redrawn at that limit and measured again, and the result is at least 24 pixels wide.
	 */
	private int getOptionFitWidth(CustomFillComView chooseView,
			String strOption) {
		if (chooseView == null)
			return 0;

		int fitWidth = getContext().getResources().getDimensionPixelSize(
				R.dimen.option_fit_width);
		chooseView.reDrawComView(strOption, mWidth);
		int width = chooseView.getFitWidth();
		// For example, a natural width of 200 with a limit of 150 redraws the option at 150 and
		// returns its new fit width.
		if (chooseView.getFitWidth() > fitWidth) {
			chooseView.reDrawComView(strOption, fitWidth);
			width = chooseView.getFitWidth();
		}

		if (width < 24) {
			width = 24;
		}

		return width;
	}

	/**
	 * Wraps an option's content with margins and reports a size no smaller than the given minimum,
	 * which drives the row layout.
	 */
	private class OptionView extends LinearLayout {
		public CustomFillComView customView;// 选项内容

		private int minWidth;
		private int minHeight;

		public int paddingLeft;
		public int paddingRight;
		public int paddingTop;
		public int paddingBottom;

		private int mViewId = -1;

		public OptionView(Context context, CustomFillComView customView,
				int minWidth, int minHeight) {
			super(context);
			this.customView = customView;
			this.minWidth = minWidth;
			this.minHeight = minHeight;

			paddingLeft = context.getResources().getDimensionPixelSize(
					R.dimen.padding_10);
			paddingRight = paddingLeft;
			paddingTop = context.getResources().getDimensionPixelSize(
					R.dimen.padding_5);

			setMinimumWidth(minWidth);
			setMinimumHeight(minHeight);
			setGravity(Gravity.CENTER);

			LayoutParams params = new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The child uses the size from the content's last draw.
			params.width = customView.mwidth;
			params.height = customView.mheight;

			params.gravity = Gravity.CENTER;
			params.leftMargin = paddingLeft;
			params.rightMargin = paddingRight;
			params.topMargin = paddingTop;
			params.bottomMargin = paddingBottom;
			addView(customView, params);
		}

		public int getTotalWidth() {
			// Content width plus both side paddings, raised to minWidth: content 10 with padding
			// 10 per side gives 30, which becomes 40 if minWidth is 40.
			if (customView.mwidth + paddingLeft + paddingRight < minWidth) {
				return minWidth;
			} else {
				return customView.mwidth + paddingLeft + paddingRight;
			}
		}

		public int getTotalHeight() {

			if (customView.mheight + paddingTop + paddingBottom < minHeight) {
				return minHeight;
			} else {
				return customView.mheight + paddingTop + paddingBottom;
			}
		}

		public void setViewId(int id) {
			mViewId = id;
		}

		public int getViewId() {
			return mViewId;
		}
	}

	// 设置是否可写
	public void setCando(boolean cando) {
		// When false, option clicks are ignored; restoreUserInput still applies answers.
		mEditAble = cando;
	}

	// 获取用户添加的答案
	public int[] getUserAnsIndexs() {
		// Returns the internal array itself, so changes the caller makes alter the stored answers.
		return mUserAnsIndexs;
	}

	// 恢复用户选中的选项(index)(基于最新布局)
	// 设置点击演员答案
	public void restoreUserInput(int[] userAnswerIndex) {
		// Does nothing unless both arrays exist; copies as many entries as both arrays hold, then
		// writes each valid option's fill string into its slot.
		if (userAnswerIndex != null && mUserAnsIndexs != null) {
			int num = Math.min(mUserAnsIndexs.length, userAnswerIndex.length);

			for (int i = 0; i < num; i++) {
				mUserAnsIndexs[i] = userAnswerIndex[i];
			}

			for (int i = 0; i < mUserAnsIndexs.length; ++i) {
				int option_i = mUserAnsIndexs[i];
				// Negative or out-of-range indexes leave their fill as drawn; for example [2,-1]
				// fills slot 0 with option 2's text and leaves slot 1 untouched.
				if (option_i >= 0 && option_i < mOptions.length) {
					String replace = mOptions[option_i].fillStr;
					String newStr = mFillComView.parseRedrawString(
							mFillComView.getDrawString(), i, mCurGroupId,
							replace);

					mFillComView.setDrawString(newStr);
				}
			}

			// The body is redrawn once after all replacements; option highlights are not restored.
			mFillComView.reDrawComView(mFillComView.getDrawString(), mWidth);

			invalidate();
		}
	}
}
