/*
 * Builds and runs a drag-and-drop question: a row of option pictures sits above a target picture,
 * and the learner drags options onto rectangular slots placed over that picture. init parses the
 * question data and calls initUI, which lays everything out in one AbsoluteLayout so option
 * copies, slots and the floating drag image share one coordinate space. DragImageView's touch
 * handling moves a floating copy, highlights the slot it overlaps most, and on release copies the
 * option into that slot. Slot contents are scored by comparing their image paths with each slot's
 * answers, and are saved to and restored from SharedPreferences as option indices. init must run
 * before the other calls, and setScrollParent supplies the scrolling container used while
 * dragging.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.PicFillSubInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.utils.BitmapUtil;

import java.util.ArrayList;

/**
 * 图片添图片子题
 */
public class PicFillPicSubView extends SingleBaseView implements BaseSubViewInf{

	private static final String TAG = PicFillPicSubView.class.getSimpleName();
	
	/**
	 * Only creates the containers; nothing is filled until init runs. mDragAbsolute is attached to
	 * the inherited mDoExerViewLinear here, so later additions to it appear inside the question
	 * body.
	 */
	public PicFillPicSubView(Context context, PaperDoInfo.SubDoInfo dosubinfo) {
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = dosubinfo;
		mCheckIVWidth = context.getResources()
				.getDimensionPixelSize(R.dimen.pic_fill_check_iv_width);
		mCheckIVHeight = context.getResources()
				.getDimensionPixelSize(R.dimen.pic_fill_check_iv_height);
		mFillIVList = new ArrayList<CheckImageView>();
		mDragAbsolute = new AbsoluteLayout(mContext);
		mDoExerViewLinear.addView(mDragAbsolute);
		mDragPicIVLinear = new LinearLayout(mContext);
		
		mPic2FillIV = new ImageView(context);
		mPreferences = mContext.getSharedPreferences("assembly_preference",
				Context.MODE_PRIVATE);
	}

	/**
	 * Does nothing when no SubDoInfo was given. The option paths are rewritten before initUI,
	 * because initUI and every later lookup load bitmaps and compare answers from those paths.
	 * initLocalListener must also run before a drag starts, since holdParent installs the listener
	 * it creates.
	 */
	public void init() {
		if (mSubDoInfo == null) {
			return;
		}
        mSubInfo = new PicFillSubInfo();
        mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
        ArrayList<String> picPathList = mSubInfo.getOptions();
        if (picPathList != null) {
			for (int i = 0; i < picPathList.size(); i++) {
				String ipath = picPathList.get(i);
				// A path stays unchanged when digTagPath returns null.
				ipath = Util.digTagPath(ipath, "img", 0);
				if (ipath != null) {
					picPathList.set(i, ipath);
				}
			}
			mSubInfo.setOptions(picPathList);
		}
		initUI();
		initLocalListener();
		mTotalScore = mSubInfo.score;
        
     }
    
    /**
     * The option row is placed at y = 10 and the target picture directly below it at y =
     * mCheckIVHeight + 10. Each slot is an invisible CheckImageView whose collide rect is its
     * position info shifted by that offset. For example, a slot at (30, 40) sized 50×50 with
     * mCheckIVHeight 80 gets rect (30, 130, 80, 180).
     */
    private void initUI() {
    	if (mSubInfo == null) {
			return;
		}
    	initDescribePart(mSubInfo.describeStr);
    	new HorizontalScrollView(mContext);
    	AbsoluteLayout.LayoutParams layoutp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
    			AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 10);
    	if (mDragPicIVLinear == null) {
			mDragPicIVLinear = new LinearLayout(mContext);
		}
		mDragPicIVLinear.setOrientation(LinearLayout.HORIZONTAL);
    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	mDragAbsolute.addView(mDragPicIVLinear, layoutp);
    	
    	ArrayList<String> picPathList = mSubInfo.getOptions();
		if (picPathList != null) {
			DragPicIVListener iListener = new DragPicIVListener();
			// The loop index is stored as the option index even when an earlier bitmap failed to
			// load, so indices always match positions in getOptions.
			for (int i = 0; i < picPathList.size(); i++) {
				Bitmap bitmap = BitmapUtil.createScaleBitmapCatchException(picPathList
						.get(i));
				if (bitmap != null) {
					DragImageView iv = new DragImageView(mContext);
					iv.setImageBitmap(bitmap);
					iv.setOptiOnIndex(i);
					iv.setClickable(true);
					iv.setLongClickable(true);
					iv.setBitampPath(picPathList.get(i));
					iv.setOnClickListener(iListener);
					LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
							mCheckIVWidth, mCheckIVHeight);
					lParam.rightMargin = 10;
					mDragPicIVLinear.addView(iv, lParam);
				}
			}
		}
		if (mSubInfo.getFillPicPath() != null) {
			Bitmap bitmap = BitmapUtil.createScaleBitmapCatchException(mSubInfo
        			.getFillPicPath());
			if (bitmap != null) {
				mPic2FillIV.setImageBitmap(bitmap);
				mPic2FillIV.setBackgroundColor(Color.TRANSPARENT);
				int fillX = 0;
				// The gap of 10 matches the option row's y offset, so the target sits just under
				// the option images.
				int fillY = mCheckIVHeight+10;
				AbsoluteLayout.LayoutParams lParam = new AbsoluteLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight(),
						fillX, fillY);
				mDragAbsolute.addView(mPic2FillIV, lParam);
				ArrayList<PicFillSubInfo.PicFillPosInfo> posInfos = mSubInfo.getFillPosInfos();
				if (posInfos != null) {
					for (int i = 0; i < posInfos.size(); i++) {
						PicFillSubInfo.PicFillPosInfo sign = posInfos.get(i);
						CheckImageView civ = new CheckImageView(mContext);
						// Collide rects use mDragAbsolute coordinates, the same space as mDragRect
						// computed during a move, so the two can be compared directly.
						civ.setCollideRect(new Rect(sign.x+fillX, sign.y+fillY, sign.x+fillX+sign.width, sign.y+fillY+sign.height));
						AbsoluteLayout.LayoutParams llp = new AbsoluteLayout.LayoutParams(sign.width, sign.height, sign.x+fillX, sign.y+fillY);
						mDragAbsolute.addView(civ, llp);
						// Slots are appended in the same order as getFillPosInfos, and
						// getRightItemNum, restoreUserTrack and saveUserTrack pair the two lists
						// by index.
						mFillIVList.add(civ);
					}
				}
				// This height bounds the area in which ACTION_MOVE auto-scrolls the parent.
				// Without a target picture it stays at its initial 10.
				mDragAbsLayoutHeight = bitmap.getHeight() + fillY + 10;
			}
		}
    	
		// 初始化答案
		initAnswerPart(mSubInfo.dispAnswers);
		// 初始化解析
		initAnalysisPart(mSubInfo.analysisStr);
    }
    
    private void showAnswer() {
		mAnswerLinear.setVisibility(LinearLayout.VISIBLE);
	}
	
	private void showAnalysisPart() {
		mAnalysisLinear.setVisibility(LinearLayout.VISIBLE);
	}
	
	/**
	 * Slot i is paired with position info i, and a slot counts once if its path equals any of that
	 * position's answers. Answers wrapped as <img src="a.png"/> are reduced to a.png before
	 * comparing.
	 */
	private int getRightItemNum() {
		ArrayList<PicFillSubInfo.PicFillPosInfo> posInfos = mSubInfo.getFillPosInfos();
		if (posInfos == null || posInfos.isEmpty()) {
			return 0;
		}
		int ansNum = 0;
		int posNum = posInfos.size();
		for (int i = 0; i < posNum; i++) {
			PicFillSubInfo.PicFillPosInfo sign = posInfos.get(i);
			if (sign.answerList != null && i < mFillIVList.size()) {
				String bitmappath = mFillIVList.get(i).getBitmapPath();
				for (int j = 0; j < sign.answerList.size(); j++) {
					String ansPath = sign.answerList.get(j);
					if (ansPath != null && ansPath.indexOf("<img src")!=-1) {
						ansPath = ansPath.replace("<img src=\"", "");
						ansPath = ansPath.replace("\"/>", "");
					}
					if (bitmappath.equals(ansPath)) {
						ansNum++;
						break;
					}
				}
			}
		}
		return ansNum;
	}
    
    @Override
    public BaseSubView.EvaluateInfo pretendUserEvaluate() {
		BaseSubView.EvaluateInfo rst = new BaseSubView.EvaluateInfo();
		if (isZhuGuan()) {
			rst.userScore = mUserScore;
			rst.result = evaluateResult(rst.userScore, mTotalScore);
			rst.fullScore = mTotalScore;
			return rst;
		}
		int itemNum = getRightItemNum();
		ArrayList<PicFillSubInfo.PicFillPosInfo> posInfos = mSubInfo.getFillPosInfos();
		if (posInfos == null) {
			rst.userScore = 0;
			rst.result = 3;
		} else {
			int posNum = mSubInfo.getFillPosInfos().size();
			rst.userScore = posNum > 0 ? (int) (mSubInfo.score * ((float) itemNum / (float) posNum))
					: 0;
			if (itemNum == 0) {
				rst.result = 3;
			} else if (itemNum == posNum) {
				rst.result = 1;
			} else {
				rst.result = 2;
			}
		}
		rst.fullScore = mSubInfo.score;

		return rst;
	}
    
    @Override
	public View getContentView() {
		return mContentView;
	}

	@Override
	public void handSubject() {
		if (mDragPicIVLinear != null) {
			int childNum = mDragPicIVLinear.getChildCount();
			for (int i = 0; i < childNum; i++) {
				if (mDragPicIVLinear.getChildAt(i) instanceof DragImageView) {
					mDragPicIVLinear.getChildAt(i).setEnabled(false);
				}
			}
		}
		showAnswer();
		showAnalysisPart();
		if (isZhuGuan()) {
			showZhuGuanBar();
			adjustZhuGunaBarState();
		} else {
			BaseSubView.EvaluateInfo evaluateInfo = pretendUserEvaluate();
			mUserScore = evaluateInfo.userScore;
			mSubDoInfo.subResult = evaluateInfo.result;
			mSubDoInfo.fullScore = evaluateInfo.fullScore;
			showScore();
		}
	}

	@Override
	public void refreshIsAnswered() {
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}

	@Override
	public void restoreUserTrack() {
		ArrayList<String> optionsPath = mSubInfo.getOptions();
		if (optionsPath == null || optionsPath.isEmpty()) {
			return;
		}
		String name = mSubDoInfo.userTrackName + KEY_OPTION_INDEX;
		String userTrackString = mPreferences.getString(name, null);
		if (userTrackString != null) {
			ArrayList<String> int_strs = Util.splitStringByChar(
					userTrackString, '&');
			if (int_strs != null) {
				for (int i = 0; i < int_strs.size(); i++) {
					int choose = -1;
					try {
						choose = Integer.parseInt(int_strs.get(i));
						if (choose > -1 && choose < optionsPath.size()
								&& i < mFillIVList.size()) {
							Bitmap bitmap = BitmapUtil
									.createScaleBitmapCatchException(optionsPath
											.get(choose));
							if (bitmap != null) {
								mFillIVList.get(i).setOptiOnIndex(choose);
								mFillIVList.get(i).setImageBitmap(bitmap);
								mFillIVList.get(i).setBitampPath(optionsPath.get(choose));
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}

		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		refreshIsAnswered();
	}

	@Override
	public void setUserTrack(String userTrack) {
	}

	@Override
	public void saveUserTrack() {
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference",
					Context.MODE_PRIVATE);
		}
		String name = mSubDoInfo.userTrackName;
		String opStr = "";
		if (mFillIVList != null) {
			for (int i = 0; i < mFillIVList.size(); i++) {
				opStr += mFillIVList.get(i).getOptionIndex() + "&";
			}
		}
		SharedPreferences.Editor sharedPreferencesEditor = mPreferences.edit();
		sharedPreferencesEditor.putString(name + KEY_OPTION_INDEX, opStr);
		BaseSubView.EvaluateInfo evaluateInfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaluateInfo.result;
		mSubDoInfo.pretendUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		sharedPreferencesEditor.commit();
		refreshIsAnswered();
	}

	@Override
	public void clearuserTrack() {
		if (mSubDoInfo == null) {
			return;
		}
		if (mPreferences == null) {
			mPreferences = mContext.getSharedPreferences("assembly_preference",
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor sharedPreferencesEditor = mPreferences.edit();
		String name = mSubDoInfo.userTrackName + KEY_OPTION_INDEX;
		sharedPreferencesEditor.remove(name);
		sharedPreferencesEditor.commit();
		// Subjective questions reset to result 6 and others to 3.
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
	
	private PicFillSubInfo mSubInfo = null;
	private SharedPreferences mPreferences = null;
	public static final String KEY_OPTION_INDEX = "option_index";
	
	private AbsoluteLayout mDragAbsolute = null;

	private LinearLayout mDragPicIVLinear = null;
	private ImageView mPic2FillIV = null;
	/**
	 * One entry per slot, in position-info order.
	 */
	private ArrayList<CheckImageView> mFillIVList = null;
	private int mDragAbsLayoutHeight = 10;

	private View.OnTouchListener mFVLocalListener = null; // mFatherView's Touch监听器
	private View.OnTouchListener mUserFVTouchListener = null; // 本测试view保存的mFatherView的onTouchListener
	private View mFatherView = null;     // 拖动的View的根视图,能够获取其ScrollView用于自由滚动

	/**
	 * True from ACTION_DOWN on an option until ACTION_UP or ACTION_CANCEL. It stops a second DOWN
	 * from restarting the drag and gates the move handling.
	 */
	private boolean m_bLocalCatch = false;
	private int mParentX = 0;             // mDragAbsolute 在窗口中的X坐标
	private int mParentY = 0;             // mDragAbsolute 在窗口中的Y坐标
	private int mPressX = 0;              // 按下时触点在被拖动控件内的X坐标
	private int mPressY = 0;              // 按下时触点在被拖动控件内的Y坐标
	/**
	 * Created on the first drag and reused, hidden between drags.
	 */
	private ImageView mDragView = null;              //用于拖动显示的图片
	/**
	 * The option being dragged. Its drawable, path and index are copied into the chosen slot on
	 * release.
	 */
	private DragImageView mCurDragOriView = null;
	private int mCheckIVWidth;
	private int mCheckIVHeight;
    
	//*****重定义控件
	private class CheckImageView extends ImageView {
		
		private String mBitmapPath = "";
	    private Rect mCollideRect;
		private Paint mPaint = null;
		private boolean m_bChecked = false;
		private int mOptionIndex = -1;
		
		public CheckImageView(Context context) {
			super(context);
			init();
		}

		public CheckImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}
		
		public void init() {
			int strokeW8 = getResources().getDimensionPixelSize(R.dimen.stroke_w_8);
			mPaint = new Paint();  
		    mPaint.setAntiAlias(true);  
		    mPaint.setStrokeWidth(strokeW8); 
		    mPaint.setStyle(Paint.Style.STROKE); 
		    mPaint.setColor(Color.rgb(249, 158, 0)); 
		}
		
		public void setBitampPath(String path) {
			mBitmapPath = path;
		}
		
		public String getBitmapPath() {
			return mBitmapPath;
		} 
		
		public void setOptiOnIndex(int index) {
			mOptionIndex = index;
		}
		
		public int getOptionIndex() {
			return mOptionIndex;
		}
		
		public void setCollideRect(Rect collide) {
			mCollideRect = collide;
		}
		
		public Rect getCollideRect() {
			return mCollideRect;
		}
		
		public void setChecked(boolean bCheck) {
			m_bChecked = bCheck;
		}
		
		public boolean isChecked(){
			return m_bChecked;
		}
		
		/**
		 * While checked, draws an orange stroke rectangle over the image to mark the slot that a
		 * release would fill.
		 */
		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!m_bChecked) {
				return;
			}
			canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		}
	}
	
	private class DragImageView extends ImageView {
		
		private String mBitmapPath = ""; 
        /**
         * Reused on every move to hold the floating image's bounds in mDragAbsolute coordinates.
         */
        private Rect mDragRect = null;
        private int mOptionIndex = -1;
		
		public DragImageView(Context context) {
			super(context);
			init();
		}

		public DragImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}
		
		private void init() {
			mDragRect = new Rect();
		}
		
		public void setBitampPath(String path) {
			mBitmapPath = path;
		}
		
		public String getBitmapPath() {
			return mBitmapPath;
		}
		
		public void setOptiOnIndex(int index) {
			mOptionIndex = index;
		}
		
		public int getOptionIndex() {
			return mOptionIndex;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (!isEnabled()) {
				return super.onTouchEvent(event);
			}
			int curX2Origin = 0;
			int curY2Origin = 0;
			int offxy[] = new int[2];
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				Log.w(TAG, "DragImageView: -- action:ACTION_DOWN");
				if (!m_bLocalCatch) {
					if (mDragView == null) {
						mDragView = new ImageView(mContext);
						mDragView.setVisibility(ImageView.GONE);
						mDragAbsolute.addView(mDragView);
					}
					mDragView.setVisibility(ImageView.VISIBLE);
					mDragView.setImageDrawable(this.getDrawable());
					
					// The floating copy is placed over the pressed option by subtracting
					// mDragAbsolute's origin from the option's position, and it uses the option
					// size.
					this.getLocationOnScreen(offxy);
					int ix = offxy[0];
					int iy = offxy[1];
					
					mDragAbsolute.getLocationInWindow(offxy);
					AbsoluteLayout.LayoutParams absParam = new AbsoluteLayout.LayoutParams(
							mCheckIVWidth,
							mCheckIVHeight,
							ix - offxy[0],// 设置新控件位置的x轴坐标
							iy - offxy[1]); // 设置新控件位置的y轴坐标
					mDragView.setLayoutParams(absParam);                   //将位置信息放入AbsoluteLayout布局资源里面

					// The press offset inside the option is kept so the image stays under the
					// finger at the same grab point while moving.
					mPressX = (int) event.getX();
					mPressY = (int) event.getY();
					mCurDragOriView = this;
					// mCurDragOriView is set first because the parent listener installed here
					// forwards later events to it.
					holdParent(mFVLocalListener);
					m_bLocalCatch = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int[] locattion = new int[2];
				mDragAbsolute.getLocationInWindow(locattion);

				mParentX = locattion[0];
				mParentY = locattion[1];            // mDragAbsolute 在窗口中的坐标

				// 解决拖动越过可视范围,使ScrollView自由滚动
				if (mFatherView != null && m_bLocalCatch ) {
					if (mFatherView instanceof ScrollView) {
						curX2Origin = (int) event.getRawX();                // 触点相对于屏幕原点的坐标
						curY2Origin = (int) event.getRawY();

						// Auto-scroll applies only while the touch is within the drag layout's
						// height, and only when the parent is a ScrollView.
						if ((curY2Origin - mParentY) < mDragAbsLayoutHeight) {     // 触点仍在拖动区域的高度内
							float relvietOffx = curX2Origin - mParentX         // 触点相对于ScrollView内容的x坐标
									+ mDragAbsolute.getLeft()
									+ mDoExerViewLinear.getLeft();
							float relvietOffy = curY2Origin - mParentY
									+ mDragAbsolute.getTop()
									+ mDoExerViewLinear.getTop();
							// A positive offset means the touch is past the visible bottom, so the
							// parent scrolls down by that amount. Otherwise the offset from the
							// visible top is used, clamped to 0 or less. For example, with scrollY
							// 0 and height 800, y 850 scrolls by 50, y 400 gives 0 and y −30
							// scrolls up by 30.
							float offety = relvietOffy
									- (mFatherView.getScrollY() + mFatherView
											.getHeight());
							if (offety < 0) {
								offety = relvietOffy
										- mFatherView.getScrollY();// 触点相对于ScrollView的y坐标
								if (offety > 0) {
									offety = 0;
								}
							}
							float offetx = relvietOffx
									- (mFatherView.getScrollX() + mFatherView
											.getWidth());
							if (offetx < 0) {
								offetx = relvietOffx
										- mFatherView.getScrollX();// 触点相对于ScrollView的x坐标
								if (offetx > 0) {
									offetx = 0;
								}
							}
							mFatherView.scrollBy((int) offetx, (int) offety);
						}
					}
				}

				// 拖动中：拖动图片跟随触点移动，并检测与各填充区域的重叠
				if (m_bLocalCatch ) {
					AbsoluteLayout.LayoutParams la = null;

					curX2Origin = (int) event.getRawX();
					curY2Origin = (int) event.getRawY();

					mDragAbsolute.getLocationInWindow(offxy);
					mParentX = offxy[0];
					mParentY = offxy[1];

					la = (AbsoluteLayout.LayoutParams) mDragView
							.getLayoutParams();
					// Subtracting the parent origin and the grab offset puts the image's top-left
					// in mDragAbsolute coordinates, the space the slot collide rects use.
					la.x = curX2Origin -mParentX - mPressX;
					la.y = (int) (curY2Origin - mParentY) - mPressY;

					mDragView.setLayoutParams(la);

					mDragRect.left = la.x;
					mDragRect.top = la.y;
					mDragRect.right = la.x + mDragView.getWidth();
					mDragRect.bottom = la.y + mDragView.getHeight();
					
					updateCollideIV(mDragRect);
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
				Log.w(TAG, "DragImageView: -- action:ACTION_UP");
				m_bLocalCatch = false;
				if (mDragView != null) {
					mDragView.setVisibility(ImageView.GONE);
				}
				// Fills the currently highlighted slot, if any, and restores the parent's own
				// touch listener.
				setChoosePicToFill();
				untieParent();
				break;
				
			case MotionEvent.ACTION_CANCEL:
				Log.w(TAG, "DragImageView: -- action:ACTION_CANCEL");
				m_bLocalCatch = false;
				if (mDragView != null) {
					mDragView.setVisibility(ImageView.GONE);
				}
				// A cancelled drag only clears the highlights; no slot is filled.
				if (mFillIVList != null) {
					for (CheckImageView civ : mFillIVList) {
						civ.setChecked(false);
						civ.invalidate();
					}
				}
				untieParent();
				break;
			}
			return false;
		}
			
	}
	
	private class DragPicIVListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
		
	}
	
	/**
	 * Lets MOVE, UP and CANCEL events that reach the scroll parent be forwarded to the dragged
	 * option.
	 */
	private void holdParent(View.OnTouchListener baseTouchListener) { // 拖动期间由本视图接管父视图的触摸事件
		if (mFatherView != null) {
			mFatherView.setOnTouchListener(baseTouchListener);
		}
	}

	private void untieParent() { // 恢复父视图原有的触摸监听
		if (mFatherView != null) {
			mFatherView.setOnTouchListener(mUserFVTouchListener);
		}
	}
	
	private void initLocalListener() {
		// MOVE events are forwarded and consumed, so the parent does not handle them itself. UP
		// and CANCEL are forwarded but return false, so the parent still sees them.
		// mCurDragOriView is set before this listener is installed.
		mFVLocalListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mCurDragOriView.dispatchTouchEvent(event);	
					break;

				case MotionEvent.ACTION_MOVE:
					mCurDragOriView.dispatchTouchEvent(event);	
					return true;
				}
				return false;
			}
		};
	}
	
	/**
	 * Without this call mFatherView stays null, so holdParent and untieParent do nothing and
	 * dragging never auto-scrolls.
	 */
	public void setScrollParent(View fView,
			View.OnTouchListener userViewTouchListener) {
		mFatherView = fView;
		mUserFVTouchListener = userViewTouchListener;
	}
	
	/**
	 * At most one slot is checked, as updateCollideIV guarantees, so at most one slot is
	 * overwritten. Its highlight is cleared either way.
	 */
	private void setChoosePicToFill() {
		if (mFillIVList == null) {
			return;
		}
		for (int i = 0; i < mFillIVList.size(); i++) {
			CheckImageView iv = mFillIVList.get(i);
			if (iv.isChecked()) {
				if (mCurDragOriView != null) {
					iv.setImageDrawable(mCurDragOriView.getDrawable());
					iv.setBitampPath(mCurDragOriView.getBitmapPath());
					iv.setOptiOnIndex(mCurDragOriView.getOptionIndex());
				}
				iv.setChecked(false);
				iv.invalidate();
			}
		}
	}
	
	/**
	 * Clears every slot and checks only the one with the largest positive overlap. Ties keep the
	 * lower index; for example, overlaps 0, 1200 and 1200 select slot 1. With no overlap nothing
	 * is checked.
	 */
	private void updateCollideIV(Rect curCollideRect) {
		if (mFillIVList == null) {
			return;
		}
		CheckImageView iv = null;
		int biggest_region = 0;
		int biggest_i = 0;
		int rect_region = 0;
		int num = mFillIVList.size();
	
		for (int i = 0; i < num; i++) {
			iv = mFillIVList.get(i);
			rect_region = checkCollideRegion(curCollideRect,  iv.getCollideRect());
			if (rect_region > biggest_region) {
				biggest_region = rect_region;
				biggest_i = i;
			} 
			iv.setChecked(false);
			
		}
		if (biggest_region > 0) {
			mFillIVList.get(biggest_i).setChecked(true);
		}
		
		// 刷新所有view的状态
		for (int i = 0; i < num; i++) {
			mFillIVList.get(i).invalidate();
		}
	}
	
	/**
	 * 检测两个Rect 的重叠面积
	 */
	public int checkCollideRegion(Rect rect1, Rect rect2) {
		// Each axis overlap is both lengths minus the span from the lower start to the higher end;
		// a result of zero or less, including rects that only touch, returns 0. For example,
		// (0,0,100,100) and (60,20,160,120) give 100+100−160 = 40 by 100+100−120 = 80, so the area
		// is 3200.
		int width1 = rect1.right - rect1.left;
		int height1 = rect1.bottom - rect1.top;
		int width2 = rect2.right - rect2.left;
		int height2 = rect2.bottom - rect2.top;
		int collisionx = -100;
		int collisiony = -100;

		// 取得横向碰撞的距离
		int rightAllwidth = 0;
		int leftAllwidth = 0;
		int collisionwidthAll = 0;
		// When rect1 ends before rect2 begins, the span runs from rect1.left to rect2.right, which
		// makes the overlap rect1.right − rect2.left, zero or less.
		if (rect1.right <= rect2.left) {
			rightAllwidth = rect2.right;
			leftAllwidth = rect1.left;
		} else {
			rightAllwidth = (rect1.right > rect2.right) ? rect1.right
					: rect2.right;
			leftAllwidth = (rect1.left > rect2.left) ? rect2.left : rect1.left;
		}
		collisionwidthAll = width1 + width2 - (rightAllwidth - leftAllwidth);
		// 判断横向碰撞是否合理，如果第一个矩形的左边大与第二个矩形的右边，或者第一个矩形的右边小与第二个矩形的左边，碰撞不成立
		if (collisionwidthAll <= 0) {
			return 0;
		}
		collisionx = collisionwidthAll;

		// 取得纵向碰撞的距离
		int rightAllheight = 0;
		int leftAllheight = 0;
		int collisionheightAll = 0;
		if (rect1.bottom <= rect2.top) {
			rightAllheight = rect2.bottom;
			leftAllheight = rect1.top;
		} else {
			rightAllheight = (rect1.bottom > rect2.bottom) ? rect1.bottom
					: rect2.bottom;
			leftAllheight = (rect1.top > rect2.top) ? rect2.top : rect1.top;
		}
		collisionheightAll = height1 + height2
				- (rightAllheight - leftAllheight);
		// 判断纵向碰撞是否合理，如果第一个矩形的上边大与第二个矩形的下边，或者第一个矩形的下边小与第二个矩形的上边，碰撞不成立
		if (collisionheightAll <= 0) {
			return 0;
		}
		collisiony = collisionheightAll;

		return collisionx * collisiony;
	}
	
}
