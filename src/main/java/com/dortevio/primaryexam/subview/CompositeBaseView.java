/*
 * Base for composite questions that hold child question views. It inflates the listen_composite
 * layout into an AbsoluteLayout and fills in the description, the title, and each child's content
 * view followed by a hidden knowledge-point button, and it overlays a right, wrong or half mark at
 * showX, showY. Subclasses pass children through setChildSubViews and then call initChildViews.
 * Save, restore, clear and hand-in are forwarded to every child first. pretendUserEvaluate then
 * sums the children's pretendUserScore and fullScore and folds their pretendRst codes into one
 * result, which is stored on mSubDoInfo.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;

import java.util.ArrayList;

/***
 * 综合基础题型
 */
public abstract class CompositeBaseView extends BaseSubView implements BaseSubViewInf {
	
	protected static final String TAG = CompositeBaseView.class.getSimpleName();
	
	/**
	 * Root view returned by getContentView; score images are added to it at absolute coordinates.
	 */
	protected AbsoluteLayout mAbsView;//整个合炉view
	protected View mContentView;//显示类容的view
	
	//描述部分
	protected LinearLayout mDescribeLinear;
	
	//子试题显示部分
	protected LinearLayout mTitleLinear;
	
	//子试题线性布局
	protected LinearLayout mChildSubLinear;
	
	//子试题对象集合
	protected ArrayList<BaseSubViewInf> mChildSubViews = null;
	
	//如果是子题点标
	protected ArrayList<Button> mChildPointBtns = null;
	
	protected Context mContext;
	protected SharedPreferences mPreferences; // 用户每题的sharepreference
	protected PaperDoInfo.SubDoInfo mSubDoInfo;
	
	protected int mUserScore = 0;
	protected View mFatherView = null;
	protected View.OnTouchListener mUserFVTouchListener = null;
	private static final int ADDVIEW = 0;
	
	// 对错显示位置的X, Y坐标。默认右上角
	public int showX = 500, showY = 160;
	
	protected boolean mViewInit = false;
	/**
	 * When true, showScore draws nothing, so a nested composite leaves the mark to its parent;
	 * initChildViews sets it on every child.
	 */
	private boolean mIsChildView = false;
	
	/**
	 * Needs setChildSubViews first and does nothing without children. For each child it adds the
	 * child's content view and then a GONE point button, so mChildPointBtns index i always matches
	 * child i, which handSubject relies on.
	 */
	protected void initChildViews(){
		if(mChildSubViews == null){
			return;
		}
		
		int size = mChildSubViews.size();
		mChildPointBtns = new ArrayList<Button>();
		
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Params.gravity = Gravity.RIGHT;
		Params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_20);
		for(int i = 0; i < size; ++i){
			mChildSubLinear.addView(mChildSubViews.get(i).getContentView());
			mChildSubViews.get(i).setIsChild(true);// 是否是子题
			
			Button pointBtn = new Button(mContext);
			pointBtn.setText(mContext.getResources().getString(R.string.exercise_point));
			pointBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			pointBtn.setBackgroundResource(R.drawable.bt_02);
			
			// Copied into a final local so the click listener keeps this child's index.
			final int index = i;
			mChildSubLinear.addView(pointBtn, Params);
			pointBtn.setVisibility(View.GONE);
			mChildPointBtns.add(pointBtn);
			pointBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only SingleQuestion children supply kws. They are split on the character
					// with code 6, and the pieces are sent with the subject and book id as extras
					// of the "com.dortevio.knowledge.search.syncexam" action.
					String point = null;
					if (mChildSubViews.get(index).getSubDoExerInfo().subData instanceof PaperContent.SingleQuestion) {
						PaperContent.SingleQuestion selectQuestin = (PaperContent.SingleQuestion) mChildSubViews
								.get(index).getSubDoExerInfo().subData;
						point = selectQuestin.kws;
					}
					if(point != null){
						ArrayList<String> array = Util.splitStringByChar(point, (char) 6);
						if(array != null && array.size() > 0){
							String[] knowledge_array = new String[array.size()];
							for(int i = 0; i< array.size(); ++i){
								knowledge_array[i] = array.get(i);
							}
							Intent intent = new Intent();
							intent.setAction("com.dortevio.knowledge.search.syncexam");
							intent.putExtra("subject_str", mStrSubject);
							intent.putExtra("bookid_str", mStrBookId);
							intent.putExtra("knowledge", knowledge_array);
							Log.i("know", "subject_str == " + mStrSubject + " -----knowledge_array + " + point);
							mContext.startActivity(intent);
						}
					}
				}
			});
		}
	}
	/**
	 * Used only as intent extras by the point buttons; they stay null unless the setters are
	 * called.
	 */
	private String mStrSubject;
	public void setSubject(String subject) {
		mStrSubject = subject;
	}
	private String mStrBookId;
	public void setBookId(String strBookId) {
		mStrBookId = strBookId;
	}
	
	public CompositeBaseView(Context context){
		super(context);
		mContext = context;
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mAbsView = (AbsoluteLayout)inflater.inflate(R.layout.listen_composite, null);
		mContentView = mAbsView.findViewById(R.id.mainLayout);
		
		// 对错提示的位置 默认在右上角
		showX = context.getResources().getDimensionPixelSize(R.dimen.answer_show_x);
		showY = context.getResources().getDimensionPixelSize(R.dimen.answer_show_y);

		//描述部分
		mDescribeLinear = (LinearLayout)mContentView.findViewById(R.id.describe_content_linear);
			//子试题显示部分
		mTitleLinear = (LinearLayout)mContentView.findViewById(R.id.listen_comp_title_linear);
	
		//子试题布局
		mChildSubLinear = (LinearLayout) mContentView.findViewById(R.id.listen_comp_children_linear);
		
		// The same preferences file the single-question views use.
		mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
	}
	
	/***
	 * 初始统一解析部分
	 */
	public void initDescribePart(String describe){
		if(describe != null && !describe.trim().isEmpty()){
			// The description view's ID is getSubID() + 2000, so it differs from the title view's
			// plain getSubID(); getSubID needs mSubDoInfo to be set already.
			InstanceRichMediaComView tview = new InstanceRichMediaComView(
					mContext,getSubID()+2000);
			tview.draw(describe, BaseSubView.CONTENT_VIEW_WIDTH);
			tview.setMediaViewClickListener(mMediaListen);
			mDescribeLinear.addView(tview);
		}
	}
	
	public void initTitlePart(String title){
		// 显示题干和选项
		if (title != null && !title.equals("")) {
			InstanceRichMediaComView tview = new InstanceRichMediaComView(
					mContext,getSubID());
			tview.draw(title, BaseSubView.CONTENT_VIEW_WIDTH);
			tview.setMediaViewClickListener(mMediaListen);
			mTitleLinear.addView(tview);
		}
	}
	/**
	 * Draws only for a top-level view: code 3 gives the wrong image, 1 the right image and 2 the
	 * half image; any other code still adds an ImageView with no image.
	 */
	private void showScore() {
		if(!mIsChildView){
			ImageView scoreView = new ImageView(mContext);
			if (this.mSubDoInfo.subResult == 3) {
				scoreView.setImageResource(R.drawable.wrong_big);
			} else if (this.mSubDoInfo.subResult == 1) {
				scoreView.setImageResource(R.drawable.right_big);
			} else if (this.mSubDoInfo.subResult == 2) {
				scoreView.setImageResource(R.drawable.half_big);
			}
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, showX,
					showY);
			scoreView.setLayoutParams(params);
			mAbsView.addView(scoreView);
		}
	}

	@Override
	public EvaluateInfo pretendUserEvaluate() {
		EvaluateInfo evaluateInfo = new EvaluateInfo();
		if(mChildSubViews == null){
			return evaluateInfo;
		}
		int userScore = 0;
		int fullScore = 0;
		int size = mChildSubViews.size();
		boolean bAllRight = true;
		boolean bAllError = true;
		int result  = -1;
		boolean bIsSetResult = true;
		for(int i = 0; i < size; ++i){
			userScore += mChildSubViews.get(i).getSubDoExerInfo().pretendUserScore;
			fullScore += mChildSubViews.get(i).getSubDoExerInfo().fullScore;
			int iresult = mChildSubViews.get(i).getSubDoExerInfo().pretendRst;
			if(iresult == 7 || iresult == 0){
				bIsSetResult = false;
				result = 7;
			}else if(iresult == 6 || iresult == 4 || iresult == 5){
				result = iresult;
				bIsSetResult = false;
			}else{
				if(iresult == 3){
					bAllRight = false;
				}else if(iresult == 1){
					bAllError = false;
				}else{
					bAllRight = false;
					bAllError = false;
				}
			}
		}
		evaluateInfo.userScore = userScore;
		evaluateInfo.fullScore = fullScore;
		if(bIsSetResult){
			if(bAllError){
				result = 3;
			}else if(bAllRight){
				result = 1;
			}else{
				result = 2;
			}
		}
		evaluateInfo.result = result;
		return evaluateInfo;
	}
	
	@Override
	public View getContentView() {
		return mAbsView;
	}
	
	@Override
	public void refreshIsAnswered() {
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}

	@Override
	public void handSubject() {
		
		if(mChildSubViews != null){
			int size = mChildSubViews.size();
			for(int i = 0; i < size; ++i){
				mChildSubViews.get(i).handSubject();
				// 显示提分点
				if (mChildSubViews.get(i).getSubDoExerInfo().subData instanceof PaperContent.SingleQuestion) {
					String point;
					PaperContent.SingleQuestion selectQuestin = (PaperContent.SingleQuestion) mChildSubViews
							.get(i).getSubDoExerInfo().subData;
					point = selectQuestin.kws;
					if(point != null && !point.equals("")){
						if(mChildPointBtns != null && mChildPointBtns.size() > i && mChildPointBtns.get(i) != null){
							mChildPointBtns.get(i).setVisibility(View.VISIBLE);
						}
					}else{
						if(mChildPointBtns != null && mChildPointBtns.size() > i && mChildPointBtns.get(i) != null){
							if (i + 1 < mChildPointBtns.size()) {
								mChildPointBtns.get(i).setVisibility(View.INVISIBLE);
							} else {
								mChildPointBtns.get(i).setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
		
		// When the stored result is already 7, no score is computed and no mark is drawn.
		if(mSubDoInfo.subResult == 7){
			return;
		}
		
		BaseSubView.EvaluateInfo evaluateInfo = this.pretendUserEvaluate();
		mUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		mSubDoInfo.subResult = evaluateInfo.result;
		showScore();
		refreshIsAnswered();
	}
	
	@Override
	public void restoreUserTrack() {
		if(mChildSubViews != null){
			int size = mChildSubViews.size();
			for(int i = 0; i < size; ++i){
				mChildSubViews.get(i).restoreUserTrack();
			}
		}
	}

	@Override
	public void saveUserTrack() {
		if(mChildSubViews != null){
			int size = mChildSubViews.size();
			for(int i = 0; i < size; ++i){
				mChildSubViews.get(i).saveUserTrack();
			}
		}
		//得到用户的试题状态并保存
		BaseSubView.EvaluateInfo evaluateInfo = this.pretendUserEvaluate();
		//保存试题信息
		mSubDoInfo.pretendRst = evaluateInfo.result;
		mSubDoInfo.pretendUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		refreshIsAnswered();
	}
	
	@Override
	public void clearuserTrack(){
		if(mChildSubViews != null){
			for(int i = 0; i < mChildSubViews.size(); ++i){
				mChildSubViews.get(i).clearuserTrack();
			}
		}
		if(mSubDoInfo == null){
			return;
		}
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
	
	public void setChildSubViews(ArrayList<BaseSubViewInf> subJects) {
		mChildSubViews = subJects;
	}
	
	public ArrayList<BaseSubViewInf> getChildSubViews(){
		return mChildSubViews;
	}
	
	@Override
	public void setSubDoExerInfo(PaperDoInfo.SubDoInfo subDoInfo){
		mSubDoInfo = subDoInfo;
	}

	@Override
	public PaperDoInfo.SubDoInfo getSubDoExerInfo() {
		return mSubDoInfo;
	}

	@Override
	public long getSubID() {
		return mSubDoInfo.subID;
	}
	
	@Override
	public int getSubResult() {
		return mSubDoInfo.subResult;
	}	
	public void setScrollParent(View scrollView, View.OnTouchListener listen) {
		mFatherView = scrollView;
		mUserFVTouchListener = listen;
	}
	
	@Override
	public int getUserScore(){
		return mUserScore;
	}
	
	/**
	 * For ADDVIEW it draws the same mark as showScore, but it does not check mIsChildView; the
	 * no-argument Handler is bound to the looper of the thread that creates this view.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADDVIEW:
				ImageView scoreView = new ImageView(mContext);
				// 显示对错与得分
				if (mSubDoInfo.subResult == 3) {
					scoreView.setImageResource(R.drawable.wrong_big);
				} else if (mSubDoInfo.subResult == 1) {
					scoreView.setImageResource(R.drawable.right_big);
				} else if (mSubDoInfo.subResult == 2) {
					scoreView.setImageResource(R.drawable.half_big);
				}
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, showX,
							showY);
					scoreView.setLayoutParams(params);
				mAbsView.addView(scoreView);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void setIsChild(boolean isChild){
		mIsChildView = isChild;
	}
}
