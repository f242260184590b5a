package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.penwriterlib.PenRecogView;
import com.dortevio.penwriterlib.recognize.OnRecognizeListener;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.CustomFillComView;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class WordLatticeSubView extends SingleBaseView implements
		BaseSubViewInf {
	private static final String TAG = WordLatticeSubView.class.getSimpleName();
	public static final String KEY_WORD_LATTICE_INPUT = "word_lattice_input";
	public static final int CHARSET_ENGLISH = 0x0600;
	public static final int ALC_UCALPHA = 0x0200; // 包含大写
	public static final int ALC_LCALPHA = 0x0400; // 包含小写

	private static final int CUSTOM_FILL_TAG_GROUPID = 2018;
	private CustomFillComView mFillComView;
	private static final int CUSTOM_FILL_GROUPID_STEM = 18;
	public static final int HWRC_CHS_SINGLE = 1;
	public static final int HWRC_CHS_SENTENCE = 2;
	public static final int HWRC_LATIN_WORD = 3;
	private static final int MSG_WRITE = 100;
	private int wordLatticWidth; // 整个手写区域宽度
	private int wordLatticHeight; // 整个手写区域高度
	private PenRecogView mHandWrite;
	private EScrollView.SrollCallback mSrollCallback;
	private View.OnTouchListener mFVListener4HW;
	private View.OnTouchListener mUserFVTouchListener;

	private View mFatherView;
	
	private LinearLayout mHandWriteLinear;
	private WordLatticeSubInfo mSubInfo;
	private SharedPreferences mPreferences;
	private ShowNotifyLinearLayout mWholeConLinear;
	private AbsoluteLayout mWordFillAbsolute;

	private ArrayList<EditText> mEditTextList;
	private int mCurEditIndex = 0;

	private int mLatticeMinWidth;
	private int mLatticeMinHeight;
	private int mLatticeTextSize;

	private boolean m_bLocalCatch = false;// 本地触摸

	private int mHandWriteTop = 0;
	private int mHandWriteLeft = 0;


	public WordLatticeSubView(Context context, PaperDoInfo.SubDoInfo doInfo) {
		super(context);

		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = doInfo;

		wordLatticWidth = context.getResources().getDimensionPixelSize(
				R.dimen.word_lattice_width);
		wordLatticHeight = context.getResources().getDimensionPixelSize(
				R.dimen.word_lattice_height);

		mWholeConLinear = new ShowNotifyLinearLayout(context);//题干，空，手写框
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.topMargin = context.getResources().getDimensionPixelSize(
				R.dimen.padding_10);// 上边的中间给默认的距离、也可自己设置
		lparams.gravity = Gravity.CENTER_HORIZONTAL;
		mDoExerViewLinear.addView(mWholeConLinear, lparams);

		mWordFillAbsolute = new AbsoluteLayout(context);//控制文字位置
		lparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.weight = 1;
		mWholeConLinear.addView(mWordFillAbsolute, lparams);

		mHandWriteLinear = new LinearLayout(context);//手写框
		mHandWriteLinear.setOrientation(LinearLayout.HORIZONTAL);
		mHandWriteLinear.setBackgroundResource(R.drawable.handwrite_lattic);
		lparams = new LinearLayout.LayoutParams(wordLatticWidth,
				wordLatticHeight);
		mWholeConLinear.addView(mHandWriteLinear, lparams);

		mPreferences = mContext.getSharedPreferences(
				"assembly_preference", Context.MODE_PRIVATE);

		mEditTextList = new ArrayList<EditText>();

		mLatticeMinWidth = context.getResources().getDimensionPixelSize(
				R.dimen.word_lattice_item_min_width);
		mLatticeMinHeight = context.getResources().getDimensionPixelSize(
				R.dimen.word_lattice_item_min_height);
		mLatticeTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.word_lattice_word_lattice_textsize);
	}

	public void init() {
		if (mSubDoInfo == null) {
			return;
		}

		mSubInfo = new WordLatticeSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);

		initUI();
		initLocalListener();

		mTotalScore = mSubInfo.score;

		//选中第一个输入框
		if (mEditTextList.size() > 0) {
			mCurEditIndex = 0;
			mEditTextList.get(0).requestFocus();
		}

		if (mWholeConLinear != null) {
			mWholeConLinear.setShowNotify(new ShowNotifyLinearLayout.ShowNotify() {

				@Override
				public void onShowNotify() {
					if (mSrollCallback != null) {
						mSrollCallback.onDistance(null, 0);
					}
				}
			});
		}
	}

	private void initUI() {
		if (mSubInfo == null) {
			return;
		}

		initDescribePart(mSubInfo.describeStr);
		
		InstanceRichMediaComView mediaView = new InstanceRichMediaComView(
				mContext, getSubID() + 8000L);

		mFillComView = mediaView.getCustomFillComView();
		mFillComView.setTagGroupId(CUSTOM_FILL_TAG_GROUPID);
		int padding_10=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_10);
		int padding_20=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_20);
		mediaView.draw(mSubInfo.subTitleStr, CONTENT_VIEW_WIDTH
				- wordLatticWidth - padding_10);
		mediaView.setMediaViewClickListener(mMediaListen);
		mWordFillAbsolute.addView(mediaView);
		
		
		List<Util.TagStringInfo> tagInfos = mFillComView
				.getTagPosInfos(CUSTOM_FILL_TAG_GROUPID);
		if (tagInfos != null) {
			int num = tagInfos.size();
			for (int i = 0; i < num; i++) {
				Util.TagStringInfo item = tagInfos.get(i);
				if (item.type == null && item.tag.equalsIgnoreCase("media")) {
					continue;
				}

				if (item.tag.equalsIgnoreCase("media")) {
					AbsoluteLayout.LayoutParams params;
					if (item.type.equalsIgnoreCase("5")
							|| item.type.equalsIgnoreCase("4")) {
						String attribute = item.attribute;
						int startIndex = attribute.indexOf("content=\"");
						startIndex += "content=\"".length();
						int endIndex = attribute.lastIndexOf("\"");

						String content = attribute
								.substring(startIndex, endIndex);

						CalculatorView calculatorView = new CalculatorView(
								mContext);
						calculatorView.setFormula(content);
						params = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y
								+ padding_10);

						mWordFillAbsolute.addView(calculatorView, params);
					} else if (item.type.equalsIgnoreCase("3")) {
						String attribute = item.attribute;
						int startIndex = attribute.indexOf("path=\"");
						startIndex += "path=\"".length();
						int endIndex = attribute.lastIndexOf("\"");
						String content = attribute
								.substring(startIndex, endIndex);
						DmplayerView dmplayerView = new DmplayerView(mContext);
						dmplayerView.setPath(content, 0);
						dmplayerView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								((DmplayerView)v).start();
								
							}
						});
						params = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y
								+ padding_10);

						mWordFillAbsolute.addView(dmplayerView, params);

					} else if (item.type.equalsIgnoreCase("1")) { // 数理模型
						
						String attribute = item.attribute;
						int startIndex = attribute.indexOf("path=\"");
						startIndex += "path=\"".length();
						int endIndex = attribute.lastIndexOf("\"");
						String content = attribute
								.substring(startIndex, endIndex);

						MathModelView mathModelView = new MathModelView(
								mContext);
						mathModelView.setFilePath(content);
						params = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y
								+ padding_10);

						mWordFillAbsolute.addView(mathModelView, params);
					
					} else if (item.type.equalsIgnoreCase("2")) {//DMS
						String attribute = item.attribute;
						int startIndex = attribute.indexOf("path=\"");
						startIndex += "path=\"".length();
						int endIndex = attribute.lastIndexOf("\"");
						final String path = attribute
								.substring(startIndex, endIndex);
						ImageView dmsView = new ImageView(mContext);
						dmsView.setImageResource(R.drawable.dms_bt);
						dmsView.setTag(path);
						dmsView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String strPath = "file://"+path;
								OtherUtils.startDMS(mContext, strPath);
								
							}
						});
						params = new AbsoluteLayout.LayoutParams(item.width,
								item.height, item.x, item.y
								+ padding_10);
						mWordFillAbsolute
						.addView(dmsView, params);	
					}
				} else if (item.tag.equalsIgnoreCase("frames")) {
					String attribute = item.attribute;
					int startIndex = 0;
					startIndex = attribute.indexOf("width=\"") + "width=\"".length();
					int widthStartIndex = startIndex;
					startIndex = attribute.indexOf("height=\"") + "height=\"".length();
					int heightStartIndex = startIndex;
					startIndex = attribute.indexOf("files=\"") + "files=\"".length();
					int fileStartIndex = startIndex;
					int widthV = 0;
					int heightV = 0;
					try {
						widthV = Integer.parseInt(attribute.substring(widthStartIndex, attribute.indexOf("\"", widthStartIndex)));
						heightV =  Integer.parseInt(attribute.substring(heightStartIndex, attribute.indexOf("\"", heightStartIndex)));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					

					String fileString = attribute.substring(fileStartIndex,attribute.lastIndexOf("\""));
					String[] imgs = null;
					if(fileString!=null){
						try {
							imgs = fileString.split(",");
						} catch (PatternSyntaxException e) {
							e.printStackTrace();
						}
						
					}
					ImgSwitcher imgSwitcher = new ImgSwitcher(mContext, imgs,300, true );
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(widthV, heightV,
							item.x, item.y + padding_20);
					mWordFillAbsolute.addView(imgSwitcher, params);
				}

			}
		}
		List<CustomFillComView.FillPosInfo> inputs = mFillComView
				.getFillPosInfosByGroup(CUSTOM_FILL_GROUPID_STEM);
		if (inputs != null) {
			int num = inputs.size();
			for (int i = 0; i < num; i++) {
				CustomFillComView.FillPosInfo info = inputs.get(i);
				String strCon = mSubInfo.getFillViewContentById(i);
				if (strCon == null) {
					continue;
				}
				
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						info.width, info.height, info.x, info.y
						+ padding_10);
				WordDispComView wordView = new WordDispComView(mContext, strCon,
						info.width, info.height, i);
				mWordFillAbsolute.addView(wordView, params);
			}
		}

		initHandWrite();//手写控件

		initAnswerPart(mSubInfo.dispAnswers);
		initAnalysisPart(mSubInfo.analysisStr);
	}


	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			if (msg.what == MSG_WRITE) {
				((EScrollView) mFatherView).setCannotTouch(false);
			}
		};
	};

	private void initHandWrite() {
		mHandWrite = new PenRecogView(mContext);

		mHandWrite.setUsePressStrokeStrickly();//设置小笔画规则的检测
		
		int padding_60=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_60);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				wordLatticWidth - padding_60, wordLatticHeight - padding_60);
		lparams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_30);
		lparams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_18);
		mHandWrite.setLayoutParams(lparams);
		mHandWrite.setOnRecognizeListener(new OnRecognizeListener() {

			@Override
			public void onRecogTemp(String[] recogResult, Path[] wordPath) {
			}

			@Override
			public void onRecogFinish(String[] recogResult, Path[] wordPath,
					short[] recogCodes) {
				StringBuilder candidateData = new StringBuilder();
				for (String candidate : recogResult) {
					candidateData.append(candidate).append("|");
				}

				if (mCurEditIndex >= 0 && mCurEditIndex < mEditTextList.size()) {
					if ((recogResult != null) && (recogResult.length > 0)) {
						EditText curEdit = mEditTextList
								.get(mCurEditIndex);
						curEdit.setText(recogResult[0]);
					}
					if (mCurEditIndex + 1 < mEditTextList.size()) {
						++mCurEditIndex;
						EditText nextEdit = mEditTextList
								.get(mCurEditIndex);
						nextEdit.requestFocus();
						if (mSrollCallback != null) {
							mSrollCallback.onDistance(null, 0);
						}
					}
					Message message = Message.obtain();
					message.what = MSG_WRITE;
					handler.sendMessageDelayed(message, 1000);

				} else {

					Message message = Message.obtain();
					message.what = MSG_WRITE;
					handler.sendMessageDelayed(message, 1000);

				}
			}
		});

		mHandWrite.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 相应一些类似与窗口的属性处理
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {

					handler.removeMessages(MSG_WRITE);
					((EScrollView) mFatherView).setCannotTouch(true);

					if (m_bLocalCatch == false) { // 防复点
						ViewParent parent = v.getParent();
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true); 
						} else {
							Log.i("sfdfds", "parent == null");
						}
						int location[] = new int[2];
						mHandWrite.getLocationOnScreen(location);
						mHandWriteLeft = location[0];
						mHandWriteTop = location[1];
					
						holdParent(mFVListener4HW);

						m_bLocalCatch = true;
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					m_bLocalCatch = false;
					untieParent();
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					Log.d("hand", "write:---ACTION_CANCEL-------");
					return true; // 消息拦截
				}
				default:	break;
				}
				return false;
			}
		});


		mHandWriteLinear.removeAllViewsInLayout();
		mHandWriteLinear.addView(mHandWrite);
	}

	private void initLocalListener() {
		mFVListener4HW = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_MOVE:

					if (m_bLocalCatch == true) {

						MotionEvent mo = MotionEvent.obtain(event);
						mo.setLocation(event.getRawX() - mHandWriteLeft,
								event.getRawY() - mHandWriteTop);
						mHandWrite.dispatchTouchEvent(mo);

						return true;
					}

				case MotionEvent.ACTION_UP:
					MotionEvent mo = MotionEvent.obtain(event);
					mo.setLocation(event.getRawX() - mHandWriteLeft,
								event.getRawY() - mHandWriteTop);
					mHandWrite.dispatchTouchEvent(mo);
					return false;

				default:
					return false;
				}
			}
		};

		
		// 滚动时让手写框停在可视区域内
		
		int word_lattice_datum_bottom_line=	mContext.getResources().getDimensionPixelSize(R.dimen.word_lattice_datum_bottom_line);
		mSrollCallback = new EScrollView.SrollCallback() {

			@Override
			public void onDistance(ScrollView scrollView, int distance) {

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHandWriteLinear
						.getLayoutParams();
				int curTop = lp.topMargin;
				int parentHeight = mWholeConLinear.getHeight();
				int parentLocation[] = new int[2];
				mWholeConLinear.getLocationOnScreen(parentLocation);
				curTop = word_lattice_datum_bottom_line
						- mHandWriteLinear.getMeasuredHeight()
						- parentLocation[1];
				if (curTop + mHandWriteLinear.getMeasuredHeight() > parentHeight) {
					curTop = parentHeight - mHandWriteLinear.getMeasuredHeight();
				}
				if (curTop < 0) {
					curTop = 0;
				}
				lp.topMargin = curTop;
				mHandWriteLinear.setLayoutParams(lp);
				mHandWriteLinear.invalidate();
			}
		};
	}


	private void showAnswer() {
		mAnswerLinear.setVisibility(View.VISIBLE);
	}

	private void showAnalysisPart() {
		mAnalysisLinear.setVisibility(View.VISIBLE);
	}

	public int getTextWidth(int textSize, String text) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		TextPaint paint = tv.getPaint();
		return (int) paint.measureText(text);
	}

	private boolean itemIsRight(int index) {
		if (mEditTextList == null || mSubInfo.getAnswers() == null) {
			return false;
		}
		int num = Math.min(mEditTextList.size(), mSubInfo.getAnswers().size());
		if (index < 0 || index >= num) {
			return false;
		}

		String input = (mEditTextList.get(index)).getText().toString();
		ArrayList<String> curItemAns = mSubInfo
				.getAnswers().get(index);
		for (int i = 0; i < curItemAns.size(); i++) {
			if (Util.replaceSymbol(input).equals(
					Util.replaceSymbol(curItemAns.get(i)))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public BaseSubView.EvaluateInfo pretendUserEvaluate() {
		BaseSubView.EvaluateInfo rst = new BaseSubView.EvaluateInfo();
		if (isZhuGuan()) {
			rst.userScore = mUserScore;
			rst.result = evaluateResult(rst.userScore, mTotalScore);
			rst.fullScore = mTotalScore;
		} else {
			if (mEditTextList == null || mEditTextList.isEmpty()
					|| mSubInfo.getAnswers() == null) {
				rst.userScore = 0;
				rst.result = 3;
				return rst;
			}

			int right = 0;
			for (int i = 0; i < mEditTextList.size(); i++) {
				if (itemIsRight(i)) {
					right++;
				}
			}
			rst.userScore = (int) (mSubInfo.score * ((float) right / (float) mEditTextList
					.size()));
			if (right == 0) {
				rst.result = 3;
			} else if (right == mEditTextList.size()) {
				rst.result = 1;
			} else {
				rst.result = 2;
			}
			rst.fullScore = mSubInfo.score;
		}
		return rst;
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void handSubject() {
		
		if(mEditTextList != null) {
			for (int i = 0; i < mEditTextList.size(); i++) {
				EditText tmp = mEditTextList.get(i);
				tmp.setEnabled(false);
			}
		}
		
		mCurEditIndex = -1;
		showAnswer();
		showAnalysisPart();
		if (isZhuGuan()) {
			showZhuGuanBar();
			adjustZhuGunaBarState();
		} else {
			BaseSubView.EvaluateInfo rst = pretendUserEvaluate();
			mUserScore = rst.userScore;
			mSubDoInfo.subResult = rst.result;
			mSubDoInfo.fullScore = rst.fullScore;
			if (mEditTextList != null) {
				for (int i = 0; i < mEditTextList.size(); i++) {
					if (itemIsRight(i)) {
						mEditTextList.get(i).setTextColor(0xFF79CD27);
					}
					else {
						mEditTextList.get(i).setTextColor(0xFFF73920);
					}
				}
			}
			showScore();
		}
	}

	@Override
	public void refreshIsAnswered() {
		String[] inputs = Util.splitStringByString(mPreferences.getString(
				mSubDoInfo.userTrackName + KEY_WORD_LATTICE_INPUT, null),
				"$|@");
		if (inputs == null) {
			mSubDoInfo.isAnswered = false;
		} else {
			for (String input : inputs) {
				if (input == null || input.isEmpty()) {
					mSubDoInfo.isAnswered = false;
					return;
				}
			}
			mSubDoInfo.isAnswered = true;
		}
	}

	@Override
	public void restoreUserTrack() {
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}

		String namePrefix = mSubDoInfo.userTrackName;
		String[] inputs = Util.splitStringByString(mPreferences.getString(
				namePrefix + KEY_WORD_LATTICE_INPUT, null),
							"$|@");
		if (mEditTextList != null && inputs != null) {
			int num = Math.min(inputs.length, mEditTextList.size());
			for (int i = 0; i < num; i++) {
				mEditTextList.get(i).setText(inputs[i]);
			}
		}

		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);

		refreshIsAnswered();
	}

	@Override
	public void saveUserTrack() {
		if (mEditTextList != null) {
			String namePrefix = mSubDoInfo.userTrackName;
			SharedPreferences.Editor editor = mPreferences.edit();
			String input = "";
			for (int id = 0; id < mEditTextList.size(); ++id) {
				EditText edit = mEditTextList.get(id);
				if (edit != null) {
					input += edit.getText().toString();
					input += "$|@";
				}
			}
			editor.putString(namePrefix + KEY_WORD_LATTICE_INPUT, input);
			editor.commit();

			refreshIsAnswered();

			BaseSubView.EvaluateInfo rst = pretendUserEvaluate();
			mSubDoInfo.pretendRst = rst.result;
			mSubDoInfo.pretendUserScore = rst.userScore;
			mSubDoInfo.fullScore = rst.fullScore;
		}
	}

	@Override
	public void clearuserTrack() {
		if (mSubDoInfo == null || mEditTextList == null) {
			return;
		}

		int num = mEditTextList.size();
		String namePrefix = mSubDoInfo.userTrackName;
		SharedPreferences.Editor editor = mPreferences.edit();
		for (int id = 0; id < num; ++id) {
			editor.remove(namePrefix + KEY_WORD_LATTICE_INPUT + id);
		}
		editor.remove(namePrefix + KEY_WORD_LATTICE_INPUT);
		editor.commit();

		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}

	public void setScrollParent(View view, View.OnTouchListener listener) {
		mFatherView = view;
		mUserFVTouchListener = listener;
		if (mFatherView != null) {
			try {
				((EScrollView) mFatherView).setSrollCallback(mSrollCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void holdParent(View.OnTouchListener listener) {
		if (mFatherView != null) {
			mFatherView.setOnTouchListener(listener);
		}
	}

	private void untieParent() {
		if (mFatherView != null) {
			mFatherView.setOnTouchListener(mUserFVTouchListener);
		}
	}

	@Override
	public void setUserTrack(String answer) {
		String[] inputs = Util.splitStringByString(answer,
				"$|@");
		if (mEditTextList != null && inputs != null) {
			int num = Math.min(inputs.length, mEditTextList.size());
			for (int i = 0; i < num; i++) {
				mEditTextList.get(i).setText(inputs[i]);
			}
		}

		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		String namePrefix = mSubDoInfo.userTrackName;
		String str = mPreferences.getString(
				namePrefix + KEY_WORD_LATTICE_INPUT, null);
		if (inputs == null) {
			mSubDoInfo.isAnswered = false;
		} else {
			for (String input : inputs) {
				if (input == null || input.isEmpty()) { 
					mSubDoInfo.isAnswered = false;
					return;
				}
			}
			mSubDoInfo.isAnswered = true;
		}
	}
	
	private static class ShowNotifyLinearLayout extends LinearLayout {
		private ShowNotify mShowNotify;

		public interface ShowNotify {
			
			public void onShowNotify();
		}

		
		public ShowNotifyLinearLayout(Context context) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
		}

		public ShowNotifyLinearLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			setOrientation(LinearLayout.HORIZONTAL);
		}

		public void setShowNotify(ShowNotify showNotify) {
			mShowNotify = showNotify;
		}

		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			if (mShowNotify != null)
				mShowNotify.onShowNotify();
		}
	}
	

	public class WordLatticeSubInfo extends BaseSubInfo {
		public String subTitleStr = "";
		private ArrayList<ArrayList<String>> mAnswers;
		private ArrayList<FillViewInfo> mFillInfos = new ArrayList<FillViewInfo>();

		private void parseSubTitle(String subTitle) {
			ArrayList<Util.SplitStringInfo> splitInfos = Util.obtainSplitStringInfo(
					subTitle, '\u000e', '\u0003');
			if (splitInfos == null || splitInfos.size() == 0) {
				subTitleStr = subTitle;
				return;
			}

			subTitleStr = "";
			int lastPos = 0;
			int padding_10=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_10);
			int padding_20=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_20);
			int padding_30=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_30);
			for (int i = 0; i < splitInfos.size(); i++) {
				FillViewInfo fillItem = new FillViewInfo();
				fillItem.id = i;
				fillItem.height = mLatticeMinHeight + mLatticeTextSize
						+ padding_10;
				int textWidth = splitInfos.get(i).content.length()
						* mLatticeTextSize + padding_10;
				fillItem.width =  mLatticeMinWidth+ padding_30;
				fillItem.strContent = splitInfos.get(i).content;
				mFillInfos.add(fillItem);
				subTitleStr += subTitle.substring(lastPos,
						splitInfos.get(i).startPos);
				subTitleStr += Util.createNorFillCont(fillItem.width,
						fillItem.height, fillItem.id, CUSTOM_FILL_GROUPID_STEM);

				lastPos = splitInfos.get(i).endPos + 1;
			}

			if (lastPos < subTitle.length()) {
				subTitleStr += subTitle.substring(lastPos);
			}
		}

		public ArrayList<FillViewInfo> getFillViewInfos() {
			return mFillInfos;
		}

		public String getFillViewContentById(int id) {
			if (mFillInfos == null) {
				return null;
			}

			for (int i = 0; i < mFillInfos.size(); i++) {
				if (mFillInfos.get(i).id == id) {
					return mFillInfos.get(i).strContent;
				}
			}
			return null;
		}

		public void parseAnswer(String answer) {
			mAnswers = new ArrayList<ArrayList<String>>();
			ArrayList<String> answerList = Util.splitStringByChar(answer,
					'\u0005');
			if (answerList != null) {
				for (int i = 0; i < answerList.size(); i++) {
					ArrayList<String> items = Util.splitStringByChar(
							answerList.get(i), '\u0004');
					if (items != null) {
						mAnswers.add(items);
					}
				}
			}
		}

		public ArrayList<ArrayList<String>> getAnswers() {
			return mAnswers;
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion qs) {
			super.parseSubject(qs);

			parseSubTitle(qs.question);
			parseAnswer(qs.answer);

		}
	}

	public static class FillViewInfo {
		public int id;
		public String strContent;
		public int width;
		public int height;
	}

	public class WordDispComView extends LinearLayout {
		public WordDispComView(Context context, String strWord, int width,
				int height, int id) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);

			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;

			TextView tv = new TextView(context);
			tv.setTextColor(Color.BLACK);
			tv.setText(strWord);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLatticeTextSize);
			addView(tv, params);
			int padding_10=	mContext.getResources().getDimensionPixelSize(R.dimen.padding_10);
			params = new LayoutParams(mLatticeMinWidth, height
					- mLatticeTextSize - padding_10);
			params.gravity = Gravity.CENTER;

			EditText edit = new EditText(mContext);

			// 通过反射关闭获得焦点时弹出软键盘
			Class maClass = edit.getClass();          
	         Object [] args=new Object[1];             
	        
	  
	         args[0] = new Boolean(false);             
	        
	  
	         Method addsMethod;
			try {
				Class[] ptypes = new Class[] { Boolean.TYPE }; 
				addsMethod = maClass.getMethod("setShowSoftInputOnFocus", ptypes);
				Log.i(TAG, "ma" + addsMethod.getName());         
		         try {
					addsMethod.invoke(edit, args);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}     
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} 
			
			
			edit.setBackgroundResource(R.drawable.handwrite_lattic_small);
			edit.setLayoutParams(params);
			edit.setId(id);
			edit.setGravity(Gravity.CENTER);
			edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			if(id==0){
				edit.requestFocus();
			}
			edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("hand", "edit click ---id=" + v.getId());
					mCurEditIndex = v.getId();
				}
			});
			edit.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Log.d("hand", "edit focus change ---id=" + v.getId());
						mCurEditIndex = v.getId();
					}
				}
			});
			addView(edit, params);
			mEditTextList.add(edit);
		}
	}
}
