/*
 * Builds a question whose score is set from outside rather than by matching answers. init parses
 * the stem, prepares an answer-sheet directory, then draws the stem with a rich media component
 * and overlays calculator, video, model, image-button or image-switcher widgets at the tag
 * positions it reports. Save and restore only move mUserScore to and from
 * mSubDoInfo.pretendUserScore, and no preference entries are written. clearuserTrack deletes the
 * answer-sheet file found at the directory plus the track name plus ".png1".
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.AppSettings;
import com.dortevio.primaryexam.widget.CustomFillComView;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;
import com.dortevio.primaryexam.widget.RichMediaComView;

import java.io.File;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class SubjectiveSubView extends SingleBaseView
	implements BaseSubViewInf
{
	private static final String  TAG = SubjectiveSubView.class.getSimpleName();
	private SharedPreferences  mPreferences= null;
	private SubjectiveSubInfo   mSubInfo		= null; //试题信息
	private String mAnsFileName;//答题板文件名, 与mAnsSheetPath拼装成绝对路径
	private String mAnsSheetPath;
	
	/**
	 * The same id is passed to setTagGroupId when drawing and to getTagPosInfos when querying,
	 * which ties the queried positions to this stem.
	 */
	private static final int CUSTOM_TAG_GROUPID	= 0x0c50;
	
	
	/**
	 * Unlike the single-choice info, the stem is kept as given, without filtering.
	 */
	private class SubjectiveSubInfo extends BaseSubInfo
	{
		public String subStem; //试题

		public SubjectiveSubInfo()
		{
		}
		
		
		private void parseSubStem(String strStem)
		{
			subStem = strStem;
		}

		@Override
		public void parseSubject(PaperContent.SingleQuestion qSubject)
		{
			super.parseSubject(qSubject);
			parseSubStem(qSubject.question);
		}
	}

	public SubjectiveSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo)
	{
		super(context);
		Log.d(TAG, "[init]");
		mContext			= context;
		mSubDoInfo  = subDoInfo;
		mPreferences = context.getSharedPreferences(
				"assembly_preference", Context.MODE_PRIVATE);
	}

	public void init()
	{
		if (null == mSubDoInfo) 
		{
			return;
		}

		mSubInfo = new SubjectiveSubInfo();
		mSubInfo.parseSubject((PaperContent.SingleQuestion)mSubDoInfo.subData);
		mTotalScore = mSubInfo.score;

		prepareAnsSheet();
		initUI();
		
	}
	
	private void prepareAnsSheet()
	{
		mAnsSheetPath = "/mnt/sdcard/exercise/";
		mAnsFileName = mSubDoInfo.userTrackName;
		File fileDir = new File(mAnsSheetPath);
		if (!fileDir.exists())
		{
			fileDir.mkdirs();
		}

		AppSettings.runRootCommand("chown system.system " + mAnsSheetPath);
		AppSettings.runRootCommand("chmod 777 " + mAnsSheetPath);
		
		// 磁盘空余空间不足时发出警告
		if (Util.getFreeDiskSize("/mnt/sdcard") < 20480) {
            Toast.makeText(mContext, "本地磁盘空间不足, 请清除部分空间后答题。", Toast.LENGTH_SHORT).show();
		}
	}
	
	private String getAnsSheetAbsPath()
	{
		// For example, userTrackName "q12" gives "/mnt/sdcard/exercise/q12.png1".
		String path = mAnsSheetPath+ mAnsFileName +".png1";
		
		return path;
	}
	
	public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener mediaLis)
	{
		mMediaListen =	mediaLis;
	}
	
	private void initUI()
	{
		if (null == mSubInfo) 
		{
			return;
		}
		
		initDescribePart(mSubInfo.describeStr);
		InstanceRichMediaComView instanceRichMediaComView = 
				new InstanceRichMediaComView(mContext, getSubID()+8000);
		instanceRichMediaComView.setTagGroupId(CUSTOM_TAG_GROUPID);
		instanceRichMediaComView.draw(mSubInfo.subStem, CONTENT_VIEW_WIDTH);
		instanceRichMediaComView.setMediaViewClickListener(mMediaListen);
		mDoExerViewLinear.addView(instanceRichMediaComView);
		
		CustomFillComView richMediaComView = instanceRichMediaComView.getCustomFillComView();
		//解析试题中图片, 公式, 影音标签
		List<Util.TagStringInfo> tagPosInfos = richMediaComView.getTagPosInfos(CUSTOM_TAG_GROUPID);
		if (tagPosInfos != null) 
		{
			// Each recognised tag gets an overlay placed with AbsoluteLayout params at the tag's x
			// and y + 10. Tags and types not matched here are ignored.
			for (int i = 0, size = tagPosInfos.size(); i < size; i++) 
			{
				Util.TagStringInfo tagStringInfo = tagPosInfos.get(i);
				if (tagStringInfo.tag.equalsIgnoreCase("media"))
				{
					if (tagStringInfo.type == null)
						continue;
					else if (tagStringInfo.type.equalsIgnoreCase("5")
							|| tagStringInfo.type.equalsIgnoreCase("4")) 
					{
						String attribute = tagStringInfo.attribute;
						
						// The value runs from just after content=" to the last quote in the
						// attribute. For example, content="1+2" yields 1+2.
						int content_idx = attribute.indexOf("content=\"");
						String formula = attribute.substring(content_idx
								+ "content=\"".length(), attribute
								.lastIndexOf("\""));
						CalculatorView calculatorView = new CalculatorView(
								mContext);
						calculatorView.setFormula(formula);
						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
								tagStringInfo.width, tagStringInfo.height,
								tagStringInfo.x, tagStringInfo.y + 10);
						mDoExerViewLinear.addView(calculatorView, absParams);
					} 
					else if (tagStringInfo.type.equalsIgnoreCase("3"))
					{
						String attribute = tagStringInfo.attribute;

						int path_idx = attribute.indexOf("path=\"");
						// The path is cut out the same way: from after path=" to the last quote.
						String videoPath = attribute.substring(path_idx + "path=\"".length(),
								attribute.lastIndexOf("\""));
						DmplayerView dmplayerView = new DmplayerView(mContext);
						dmplayerView.setPath(videoPath, 0);

						// Playback starts only when the view is clicked.
						dmplayerView.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								((DmplayerView)v).start();
							}
						});

						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
								tagStringInfo.width, tagStringInfo.height,
								tagStringInfo.x, tagStringInfo.y + 10);
						mDoExerViewLinear.addView(dmplayerView, absParams);
					} 
					else if (tagStringInfo.type
							.equalsIgnoreCase("1")) 
					{
						String attribute = tagStringInfo.attribute;

						int path_idx = attribute.indexOf("path=\"");
						String temPath = attribute.substring(path_idx
								+ "path=\"".length(), attribute
								.lastIndexOf("\""));

						MathModelView temMathModelView = new MathModelView(
								mContext);
						temMathModelView.setFilePath(temPath);

						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
								tagStringInfo.width, tagStringInfo.height,
								tagStringInfo.x, tagStringInfo.y + 10);
						mDoExerViewLinear.addView(temMathModelView, absParams);
					} 
					else if (tagStringInfo.type
							.equalsIgnoreCase("2")) 
					{
						String attribute = tagStringInfo.attribute;

						int path_idx = attribute.indexOf("path=\"");
						final String temPath = attribute.substring(path_idx
								+ "path=\"".length(), attribute
								.lastIndexOf("\""));

						ImageView dmsView = new ImageView(mContext);
						dmsView.setImageResource(R.drawable.dms_bt);
						dmsView.setTag(temPath);
						dmsView.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v) 
							{
								String path = "file://" + temPath;
								OtherUtils.startDMS(mContext, path);
							}
						});

						AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
								tagStringInfo.width, tagStringInfo.height,
								tagStringInfo.x, tagStringInfo.y + 10);
						mDoExerViewLinear.addView(dmsView, absParams);
					}
				}
				else if (tagStringInfo.tag.equalsIgnoreCase("frames"))
				{
					// Width and height are each read up to the quote that ends their own value,
					// while files is read up to the last quote. If width fails to parse, height is
					// not reached, and both stay 0.
					String attribute = tagStringInfo.attribute;

					int width 		= 0;
					int height 		= 0;
					int widthStr 	= attribute.indexOf("width=\"") + "width=\"".length();
					int heightStr 	= attribute.indexOf("height=\"") + "height=\"".length();
					int filesStr 	= attribute.indexOf("files=\"") + "files=\"".length();

					try {
						width 	 = Integer.parseInt(attribute.substring(widthStr, attribute.indexOf("\"", widthStr)));
						height 	 = Integer.parseInt(attribute.substring(heightStr, attribute.indexOf("\"", heightStr)));
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					// A comma-separated list, so "a.png,b.png" gives two paths for the
					// ImgSwitcher.
					String files 	= attribute.substring(filesStr, attribute.lastIndexOf("\""));
					
					String[] imgPaths = null;
					try {
						if (files!=null)
							imgPaths = files.split(",");
					}
					catch(PatternSyntaxException e) {
						e.printStackTrace();
					}

					ImgSwitcher imgSwitcher = new ImgSwitcher(mContext, imgPaths, 300, true);
					AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
							width, height, tagStringInfo.x, tagStringInfo.y + 10);
					mDoExerViewLinear.addView(imgSwitcher, absParams);
				}
			}
		}
		
		initAnswerPart(mSubInfo.dispAnswers);
		initAnalysisPart(mSubInfo.analysisStr);
	}
	
	private void showAnswer()
	{
		mAnswerLinear.setVisibility(View.VISIBLE);
	}
	
	private void showAnalysisPart()
	{
		mAnalysisLinear.setVisibility(View.VISIBLE);
	}
	

	@Override
	public View getContentView()
	{
		return mContentView;
	}


	@Override
	public EvaluateInfo pretendUserEvaluate()
	{
		EvaluateInfo info = new EvaluateInfo();
		info.userScore = mUserScore;
		info.result = evaluateResult(info.userScore, mTotalScore);
		info.fullScore = mTotalScore;
		
		return info;
	}


	@Override
	public void handSubject()
	{
		showAnswer();
		showAnalysisPart();
		showZhuGuanBar();
		adjustZhuGunaBarState();
	}


	@Override
	public void refreshIsAnswered()
	{
		IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
	}


	@Override
	public void restoreUserTrack()
	{
		if (mPreferences == null)
		{
			mPreferences = mContext.getSharedPreferences(
					"assembly_preference", Context.MODE_PRIVATE);
		}
		mUserScore = mSubDoInfo.pretendUserScore;
		setZhuGuanScore(mUserScore);
		refreshIsAnswered();
	}

	@Override
	public void saveUserTrack()
	{
		if (null == mSubDoInfo)
		{
			return;
		}
			
		//save the score
		EvaluateInfo info = pretendUserEvaluate();
		mSubDoInfo.pretendRst = info.result;
		mSubDoInfo.pretendUserScore = info.userScore;
		mSubDoInfo.fullScore = info.fullScore;
		// 检查是否已答题
		refreshIsAnswered();
	}

	@Override
	public void clearuserTrack()
	{
		// Runs before the null check and relies on the path fields set in prepareAnsSheet.
		File file = new File(getAnsSheetAbsPath());
		if (file.isFile()) 
		{
			file.delete();
		}

		if (null == mSubDoInfo)
		{
			return;
		}
		mSubDoInfo.pretendRst = 6; //主观题
		mSubDoInfo.pretendUserScore = 0;
		mSubDoInfo.isAnswered = false;
	}
	
	@Override
	public void setUserTrack(String data) {
		return ;
	}
	
}
