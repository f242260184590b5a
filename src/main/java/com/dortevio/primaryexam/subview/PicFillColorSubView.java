/*
 * Builds a picture-colouring question: init parses the question into a PicFillSubInfo and puts a
 * PicFillColorActorView between the description, answer and analysis parts, so init must run
 * before the other methods, which return early or fail while those are unset. Grading checks each
 * answer point against the colour the user painted there, while subjective questions take the
 * score held in mUserScore. The painted strokes are saved to the "assembly_preference"
 * SharedPreferences under userTrackName plus a fixed suffix, as "x,y,color" entries joined by '|',
 * and restoreUserTrack parses that same text back. Saving also grades the answer and writes the
 * result into mSubDoInfo.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.PicFillSubInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.PicFillColorActorView;
import com.dortevio.primaryexam.widget.PicFillColorImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片涂色题；
 */
public class PicFillColorSubView extends SingleBaseView implements BaseSubViewInf
{
	private static final String TAG = PicFillColorSubView.class.getSimpleName();
	/**
	 * Suffix added to userTrackName; save, restore and clear must all use the same key.
	 */
	private static final String KEY_PIC_COLOR_TRACK = "pic_fill_color";
	
	private PicFillColorActorView mActorView;
	private  PicFillSubInfo mSubInfo;
	private SharedPreferences mPreferences;
	
	public PicFillColorSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo)
	{
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mSubDoInfo = subDoInfo;
		mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
	};

	public void init()
	{
		if (mSubDoInfo == null)
		{
			return;
		}
	
		mSubInfo = new  PicFillSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion)mSubDoInfo.subData);
		mTotalScore = mSubInfo.score;
		initUI();
	}

	private void initUI()
	{
		if (mSubInfo == null)
		{
			return;
		}
		
		//初始化题目描述
		initDescribePart(mSubInfo.describeStr);
		
		//初始化用户作答Actor
		mActorView = new PicFillColorActorView(mContext, mSubInfo.getFillPosInfos(), mSubInfo.getFillPicPath(), CONTENT_VIEW_WIDTH);
		mDoExerViewLinear.addView(mActorView);
		
		//初始化答案展示
		initAnswerPart(mSubInfo.dispAnswers);
		
		//初始化分析解读
		initAnalysisPart(mSubInfo.analysisStr);
		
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
			return evaluateInfo;
		}else if(mActorView == null || mSubInfo.getFillPosInfos() == null){
			evaluateInfo.userScore = 0;
			evaluateInfo.result = 3;
			return evaluateInfo;
		}
		
		//按涂色方案自动匹配
		int rightCount = 0;
		List<PicFillColorImageView.FillTrack> track = mActorView.getFillTrack();
		if(track != null){
			int nCount = mSubInfo.getFillPosInfos().size();
			for(int i = 0; i < nCount; i ++){
				PicFillSubInfo.PicFillPosInfo fiiInfo = (PicFillSubInfo.PicFillPosInfo) mSubInfo.getFillPosInfos().get(i);
				if(fiiInfo.answerList != null){
					for(int color_i = 0; color_i < fiiInfo.answerList.size(); color_i++){
						String colorString = fiiInfo.answerList.get(color_i);
						// Answer colours may lack the leading '#', so "FF0000" becomes "#FF0000"
						// before Color.parseColor reads it.
						if (colorString.charAt(0) != '#') {
							colorString = "#" + colorString;
						}
						try {
							int color = Color.parseColor(colorString);
							if(mActorView.matchAtPoint(fiiInfo.x, fiiInfo.y, color)){
								rightCount++;
								// Stop at the first matching colour, so each point counts at most
								// once even when several colours are accepted.
								break;
							}
						} catch (IllegalArgumentException e) {
							// A colour that cannot be parsed is skipped, and the next listed
							// colour is still tried.
							e.printStackTrace();
						} 
					}
				}
			}
		}
		
		int totalCount = mSubInfo.getFillPosInfos().size(); 
		//根据正确率算出分数
		evaluateInfo.userScore = totalCount > 0 ? Math.round(mSubInfo.score*((float)rightCount/totalCount)) : 0;
		// Result codes: 3 means none right (this includes an empty point list), 1 means all right
		// and 2 means partly right.
		if(rightCount == 0){
			evaluateInfo.result = 3;
		}else if(rightCount == totalCount){
			evaluateInfo.result = 1;
		}else{
			evaluateInfo.result = 2;
		}
		evaluateInfo.fullScore = mSubInfo.score;
		return evaluateInfo;
	}
	
	/*
	 * 获取contentView
	 */
	@Override
	public View getContentView()
	{
		return mContentView;
	}
	
	/*
	 * 展示正确答案
	 */
	@Override
	public void handSubject()
	{
		// The actor is locked before the answer is shown, so the graded strokes can no longer
		// change.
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
	
	/*
	 * 恢复用户作答痕迹
	 */
	@Override
	public void restoreUserTrack(){
		if(mSubInfo == null || mActorView == null){
			return;
		}
		
		if(mPreferences == null){
			mPreferences = mContext.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		}
		String name = mSubDoInfo.userTrackName;
		String strTrack = mPreferences.getString(name + KEY_PIC_COLOR_TRACK, null);
		// A missing key gives null, so nothing is restored, but the score and answered state below
		// are still refreshed.
		if(strTrack != null){
			ArrayList<PicFillColorImageView.FillTrack> tracks = new ArrayList<PicFillColorImageView.FillTrack> ();
			List<String> strTrackList = Util.splitStringByChar(strTrack, '|');
			if(strTrackList != null){
				for(int i = 0; i < strTrackList.size(); i ++){
					List<String> itemList = Util.splitStringByChar(strTrackList.get(i), ',');
					// Entries with fewer than three fields are skipped, and entries with a number
					// that will not parse are dropped.
					if(itemList.size() > 2){
						try {
							PicFillColorImageView.FillTrack item = new PicFillColorImageView.FillTrack();
							//存储与读取顺序一致
							item.touchX = Integer.parseInt(itemList.get(0));
							item.touchY = Integer.parseInt(itemList.get(1));
							item.fillColor = Integer.parseInt(itemList.get(2));
							tracks.add(item);
						} catch (NumberFormatException e) {
						}
					}
				}
				mActorView.restoreUserInput(tracks);
			}
		}
		/*设置得分信息*/
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		
		//作答状态更新
		refreshIsAnswered();
	}
	
	/*
	 * 保存用户作答痕迹
	 */
	@Override
	public void saveUserTrack(){
		if(mSubInfo == null || mActorView == null){
			return;
		}
		
		String name = mSubDoInfo.userTrackName;
		// This uses the preferences fetched in the constructor.
		SharedPreferences.Editor editor = mPreferences.edit();
		List<PicFillColorImageView.FillTrack> track = mActorView.getFillTrack();
		if(track != null){
			// Entries are joined without a trailing '|', e.g. "12,34,-65536|56,78,-16777216",
			// which restoreUserTrack splits back in the same field order.
			String strTrack = "";
			for(int i = 0; i < track.size(); i++){
				PicFillColorImageView.FillTrack item = track.get(i);
				//存储与读取顺序一致
				strTrack += (item.touchX + "," + item.touchY + "," + item.fillColor);
				if(i + 1 < track.size()){
					strTrack += "|";
				}
			}
			editor.putString(name + KEY_PIC_COLOR_TRACK, strTrack);
		}
		// The answer is graded before the commit, so the pretend result, score and full score are
		// kept in mSubDoInfo together with the saved strokes.
		EvaluateInfo evaluateInfo = pretendUserEvaluate();
		mSubDoInfo.pretendRst = evaluateInfo.result;
		mSubDoInfo.pretendUserScore = evaluateInfo.userScore;
		mSubDoInfo.fullScore = evaluateInfo.fullScore;
		editor.commit();
		
		//保存作答状态
		refreshIsAnswered();
	}

	/**
	 * This question type restores nothing from a track string, so this does nothing.
	 */
	@Override
	public void setUserTrack(String strTrack) 
	{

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
		String name = mSubDoInfo.userTrackName;
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.remove(name + KEY_PIC_COLOR_TRACK);
		editor.commit();
		// After clearing, the pretend result is 6 for a subjective question and 3 for any other,
		// and the score and answered flag are reset.
		mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6 : 3;
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
}
