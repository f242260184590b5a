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
import com.dortevio.primaryexam.widget.MulChooseActorView;
import com.dortevio.primaryexam.widget.SingleChooseActorView;

import java.util.List;

/**
 *封装多选题UI布局 数据
 */
public class MulChooseSubView extends SingleBaseView implements BaseSubViewInf {
	public static final String KEY_MUL_CHOOSE_STATE = "mul_choose_state";
	private static final String TAG = MulChooseSubView.class.getSimpleName();
	
	private MulChooseActorView mActorView;
	private MulChooseSubInfo mSubInfo;
	private boolean mAnsOrder = false; //是否有序比较
	private SharedPreferences mPreferences;
	private SingleChooseActorView.OnOptionSelectListener mOnOptionSelectListener;
	
	public static class MulChooseSubInfo extends BaseSubInfo{
		public String stemStr; //题目文本
		public Util.OptionInfo[] options;//选项
		private List<String> answers; //正确答案
		
		//解析题干
		private void parseSubStem(String strStem){
			stemStr = Util.filterOrig(strStem);
		}
		
		//分析多选题选项
		private void parseOption(String strOption){
			options = Util.dealOption(strOption, '%', '%');
		}
		
		//解析多选题答案
		public void parseAnswer(String answer, boolean bOrder) {
			if (answer == null || answer.trim().isEmpty()) {
				return;
			}
			answers = Util.splitStringByChar(answer, bOrder ? '\u0004' : '\u000b');
		}
		
		//解析所有信息
		public void parseSubject(PaperContent.SingleQuestion qs, boolean bOrder){
			super.parseSubject(qs);
			parseSubStem(qs.question);
			parseOption(qs.options);
			parseAnswer(qs.answer, bOrder);
		}
	}
	
	public MulChooseSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo, boolean bAnsOrder){
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = subDoInfo;
		mAnsOrder = bAnsOrder;
		mPreferences = context.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
	};
	
	public void init(){
		if(mSubDoInfo == null){
			return;
		}
		
		mSubInfo = new MulChooseSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion)mSubDoInfo.subData, mAnsOrder);
		mTotalScore = mSubInfo.score;
		initUI();
	}
	
	//初始化UI布局
	private void initUI(){
		if(mSubInfo == null){
			return;
		}
		//初始化题目描述
		initDescribePart(mSubInfo.describeStr);
		
		//初始化用户作答Actor
		if(mSubInfo.options != null){
			mActorView = new MulChooseActorView(mContext, mSubInfo.stemStr, mSubInfo.options, CONTENT_VIEW_WIDTH, getSubID());
			mActorView.setMediaViewClickListener(mMediaListen);
			mActorView.setOnOptionSelectListener(new SingleChooseActorView.OnOptionSelectListener() {

				@Override
				public void onSelect() {
					Log.v("LEM","mActorView.setOnOptionSelectListener");
					
					if(mOnOptionSelectListener != null){
						mOnOptionSelectListener.onSelect();
					}
				}
			});
			mDoExerViewLinear.addView(mActorView);
		}
		//初始化答案展示
		initAnswerPart(mSubInfo.dispAnswers);
		
		//初始化分析解读
		initAnalysisPart(mSubInfo.analysisStr);
	}
	
	public void setOnOptionSelectListener(SingleChooseActorView.OnOptionSelectListener onOptionSelectListener) {
		mOnOptionSelectListener = onOptionSelectListener;
	}
	//展示答案
	private void showAnswer(){
		mAnswerLinear.setVisibility(View.VISIBLE);
	}
	
	//显示分析解读控件
	private void showAnalysisPart(){
		mAnalysisLinear.setVisibility(View.VISIBLE);
	}
	
	/*
	 * 检验结果
	 */
	@Override
	public EvaluateInfo pretendUserEvaluate(){
		EvaluateInfo evaluateInfo = new EvaluateInfo();
		if(isZhuGuan()){
			evaluateInfo.userScore = mUserScore;
			evaluateInfo.result = evaluateResult(evaluateInfo.userScore, mTotalScore);
			evaluateInfo.fullScore = mTotalScore;
			if(mActorView != null){
				mSubDoInfo.usrAnswer = mActorView.getCheckAnswer();
			}
			return evaluateInfo;
		}else if(mActorView == null){
			evaluateInfo.userScore = 0;
			evaluateInfo.result = 3;
			return evaluateInfo;
		}
		mSubDoInfo.usrAnswer = mActorView.getCheckAnswer();
		
		//取出用户已选的选项索引列表
		List<Integer> listIndex = null;
		boolean bRight = false;
		if(mSubInfo.answers != null){
		 if(mAnsOrder){
			 //正确答案有序 只要匹配一个就算正确
			 for(int i=0; i<mSubInfo.answers.size(); i++){
				 if(Util.isStringMatch(mActorView.getCheckAnswer(), mSubInfo.answers.get(i))){
					 //只要用户一个符合就算回答对了
					 bRight = true;
					 break;
				 }
			 }
		 }else{
			 //正确答案无序 数量必须匹配 而且不能有一个用户没选
			 listIndex = mActorView.getCheckOptions();
			 if(listIndex != null){
				 if(listIndex.size() == mSubInfo.answers.size()){
					 int nSize = mSubInfo.answers.size();
					 bRight = true;
					 for(int i = 0; i < nSize; i ++){
						 if(!mSubInfo.answers.contains(mActorView.getOptionFillStr(listIndex.get(i)))){
							 //有一个不匹配 就算回答错误
							 bRight = false;
							 break;
						 }
					 }
				 }
			 }
		 }
		}
		
		if(bRight){
			evaluateInfo.result = 1;
			evaluateInfo.userScore = mSubInfo.score;
			mSubDoInfo.subResult = 1;
		}else{
			evaluateInfo.result = 3;
			evaluateInfo.userScore = 0;
			mSubDoInfo.subResult = 3;
		}
		evaluateInfo.fullScore = mSubInfo.score;
		return evaluateInfo;
	}
	/*
	 * 获取contentView
	 */
	@Override
	public View getContentView(){
		return mContentView;
	}
	
	/*
	 * 展示正确答案
	 */
	@Override
	public void handSubject(){
		if(mActorView != null){
			mActorView.setCando(false);
		}
		showAnswer();
		showAnalysisPart();
		
		if(isZhuGuan()){
			showZhuGuanBar();
			adjustZhuGunaBarState();
		}else{
			EvaluateInfo evaluateInfo = pretendUserEvaluate();
			mUserScore = evaluateInfo.userScore;
			mSubDoInfo.subResult = evaluateInfo.result;
			mSubDoInfo.fullScore = evaluateInfo.fullScore;
			if(mActorView != null){
				mSubDoInfo.usrAnswer = mActorView.getCheckAnswer();
				mActorView.setFillShowTVState(evaluateInfo.result == 1);
			}
			showScore();
		}
	}
	
	/*
	 * 更新题目答题状态
	 */
	@Override
	public void refreshIsAnswered(){
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}
	@Override
	public void setUserTrack(String strTrack){
		if(mSubInfo == null 
				|| mSubInfo.options == null 
				|| mActorView == null){
			if(mActorView != null){
				mActorView.setCando(false);
			}
			return;
		}

		//恢复视图
		if(!TextUtils.isEmpty(strTrack)){
			List<String> res = Util.splitStringByChar(strTrack, ',');
			if(res != null && res.size() > 0){
				int nCount = res.size();
				for(int i = 0; i < nCount; i ++){
					//选项字母的int值减去a的int值 即是第几个选项
					int num = res.get(i).toLowerCase().charAt(0) - Integer.valueOf(97);
					mActorView.setCheckOption(num, true);
				}
			}
		}
		//获取已有分数信息
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		//已做答赋值true
		if(mSubDoInfo != null){
			mSubDoInfo.isAnswered = true;
		}
		//Actor进入不可编辑状态
		if(mActorView != null){
			mActorView.setCando(false);
		}
		//显示答案
		showAnswer();
		showAnalysisPart();
		if(isZhuGuan()){
			showZhuGuanBar();
			adjustZhuGunaBarState();
		}else{
			EvaluateInfo evaluateInfo = pretendUserEvaluate();
			mUserScore = evaluateInfo.userScore;
			mSubDoInfo.subResult = evaluateInfo.result;
			mSubDoInfo.fullScore = evaluateInfo.fullScore;
			mSubDoInfo.usrAnswer = mActorView.getCheckAnswer();
			if(mActorView != null){
				mActorView.setFillShowTVState(evaluateInfo.result == 1);
			}
			showScore();
		}
	}
	
	
	/*
	 * 恢复用户作答痕迹
	 */
	@Override
	public void restoreUserTrack(){
		if(mSubInfo == null 
				|| mSubInfo.options == null 
				|| mActorView == null){
			return;
		}
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		String name = mSubDoInfo.userTrackName;
		String strTrack = mPreferences.getString(name + KEY_MUL_CHOOSE_STATE, null);
		List<String> res = Util.splitStringByChar(strTrack, '|');
		if(res != null && res.size() > 0){
			int nCount = res.size();
			for(int i = 0; i < nCount; i ++){
				try {
					int num = Integer.parseInt(res.get(i));
					mActorView.setCheckOption(num, true);
				} catch (NumberFormatException e) {
				}
			}
		}
		/*设置得分信息*/
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		
		refreshIsAnswered();
	}
	
	/*
	 * 保存用户作答痕迹
	 */
	@Override
	public void saveUserTrack(){
		if(mActorView == null){
			return;
		}
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		String name = mSubDoInfo.userTrackName;
		String strTrack = "";
		List<Integer> listIndex = mActorView.getCheckOptions();
		if(listIndex != null){
			for(int i = 0; i < listIndex.size(); i ++){
				strTrack = strTrack + String.valueOf(listIndex.get(i)) + "|";
			}
		}
		//k-v存入
		editor.putString(name + KEY_MUL_CHOOSE_STATE, strTrack);
		EvaluateInfo evaluateInfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaluateInfo.result;
		mSubDoInfo.pretendUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		
		editor.commit();
		refreshIsAnswered();
	}
	
	/*
	 * 清除用户作答痕迹
	 */
	@Override
	public void clearuserTrack(){
		if(mSubDoInfo == null){
			return;
		}
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		String name = mSubDoInfo.userTrackName;
		editor.remove(name + KEY_MUL_CHOOSE_STATE);
		editor.commit();
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
}
