package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.subview.ImgSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * 描述：填空题样式选择板块
 **/
public class FillActorView extends AbsoluteLayout {
	// -----------------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------
	// -----------------------------------成员变量----------------------------------------------------------
	// -----------------------------------成员变量----------------------------------------------------------
	// -----------------------------------成员变量----------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------
	private Context mContext = null;
	private InstanceRichMediaComView mMediaView = null;
	private EditText[] mFillETGroup;
	private long mSubId = 0;
	private boolean mEditAble = true;
	private String mStrContent = "";
	private boolean mUnderLineFill = true;
	private CustomFillComView mFillComView = null;
	private List<String> answerList;//答案列表
	private int mWidth = 0;
	private static final int CUSTOM_FILL_GROUPID_STEM = 1;
	
	private static final int CUSTOM_FILL_TAG_GROUP = 2001;
	
	
	// -----------------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------
	// -----------------------------------构造函数----------------------------------------------------------
	// -----------------------------------构造函数----------------------------------------------------------
	// -----------------------------------构造函数----------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------
	public FillActorView(Context context, String strContent, List<String> ansList, boolean bUnderLine, int width, long subId) {
		super(context);
		mContext = context;
		mWidth = width;
		mSubId = subId;
		answerList = ansList;
		mUnderLineFill = bUnderLine;
		dealStrContent(strContent);
		initUI();
	}
	
	//解析字符串
	private void dealStrContent(String strContent){
		if(strContent == null || strContent.equals(""))
			return;
		
		ArrayList<Util.SplitStringInfo> splitInfos = Util
				.obtainSplitStringInfo(strContent, '\u000e', '\u0003');
	
		int fillId = 0;
		int lastPos = 0;
		EditText editText;
		int spaceMinWidth = getContext().getResources().getDimensionPixelSize(R.dimen.fill_actor_space_min_w);
		int fillHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fill_actor_item_height);
		int deltaWidth = getContext().getResources().getDimensionPixelSize(R.dimen.padding_20);
		if (null != splitInfos) {
			
			editText = createEditText();
			for (int i = 0; i < splitInfos.size(); ++i) {
				
				
				int width = 0;
				width = getFillContentWidth(editText, i);
				width += deltaWidth;
				width = width > spaceMinWidth ? width : spaceMinWidth;
				mStrContent += strContent.substring(lastPos,
						splitInfos.get(i).startPos);
				mStrContent += Util.createNorFillCont(width,
						fillHeight, fillId, CUSTOM_FILL_GROUPID_STEM);
				fillId++;
				lastPos = splitInfos.get(i).endPos + 1;
			}
			//string类型后面添加最后一部分
			if (lastPos < strContent.length()) {
				mStrContent += strContent.substring(lastPos);
			}
		} else {
			mStrContent = strContent;
		}
	}
	
	private int getFillContentWidth(TextView textView,int index){
		if(answerList == null || answerList.isEmpty()) return 0;
		
		if(index < 0 || index >= answerList.size()) return 0;
		String strContent = answerList.get(index);
		strContent = strContent.replace(String.valueOf('\u0004'), "");
		strContent = strContent.replace(String.valueOf('\u000b'), "");
		return (int) Util.getTextViewLength(textView, strContent);
	}
	
	
	public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener listener){
		if(mMediaView != null){
			mMediaView.setMediaViewClickListener(listener);
		}
	}
	
	
	private void initUI() {

		mMediaView = new InstanceRichMediaComView(mContext,mSubId + 8000);
		mMediaView.setTagGroupId(CUSTOM_FILL_TAG_GROUP);
		int i;
		 
		mMediaView.draw(mStrContent,mWidth);
		addView(mMediaView);
		mFillComView = mMediaView.getCustomFillComView();
		
		int fillMarginTop = getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
		// --------------------------填空处理------------------------------------
		
		List<CustomFillComView.FillPosInfo> fillPosInfos = mFillComView.getFillPosInfosByGroup(CUSTOM_FILL_GROUPID_STEM);
		if(fillPosInfos != null){
			
			int fillSize = fillPosInfos.size();
			mFillETGroup = new EditText[fillSize];
			for (i = 0; i < fillSize; ++i) {

				EditText editText = createEditText();
				AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(
						fillPosInfos.get(i).width, fillPosInfos.get(i).height, fillPosInfos
								.get(i).x, fillPosInfos.get(i).y + fillMarginTop);
				addView(editText, absParams);
				mFillETGroup[i] = editText;
			}
			
		}
		
		// --------------------------tag标签部分-------------------------------------------------------------------------------------------
		
		List<Util.TagStringInfo> tagInfoList = mFillComView.getTagPosInfos(CUSTOM_FILL_TAG_GROUP);
		
		if(tagInfoList != null){
			
			AbsoluteLayout.LayoutParams absParam = null;
			int size = tagInfoList.size();
			for(i=0; i<size;i++){
				Util.TagStringInfo info = tagInfoList.get(i);
				
				if(info.type==null && info.tag.equalsIgnoreCase("media")) 
					continue;
				
				if (info.tag.equalsIgnoreCase("media")) {
					if (info.type.equalsIgnoreCase("5")
							|| info.type.equalsIgnoreCase("4")) {
						String equationStr = info.attribute;
						String formulaName = "content=\"";
						int formulaStartIndex = equationStr.indexOf(formulaName);
						int formulaLen = formulaName.length();
						int formulaPos = formulaStartIndex + formulaLen;
						int tepIndex = equationStr.lastIndexOf("\"");

						String formulaStr = equationStr.substring(formulaPos,tepIndex);

						CalculatorView m_equationBoardHtmlView = new CalculatorView(
								mContext);
						m_equationBoardHtmlView.setFormula(formulaStr);
						
						
						absParam = new AbsoluteLayout.LayoutParams(info.width,info.height,info.x,info.y+fillMarginTop);
						addView(m_equationBoardHtmlView, absParam);
						
					} else if (info.type.equalsIgnoreCase("3")) {

						String attr = info.attribute;
						String attrName = "path=\"";
						int startIndex = attr.indexOf(attrName);
						int len = attrName.length();
						int nameStartIndex = startIndex + len;
						int tepIndex = attr.lastIndexOf("\"");
						final String path = attr.substring(nameStartIndex,tepIndex);

						DmplayerView dmplayerView = new DmplayerView(mContext);
						dmplayerView.setPath(path, 0);
						dmplayerView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DmplayerView player = (DmplayerView)v;
								player.start();
							}
						});
						
						absParam = new AbsoluteLayout.LayoutParams(info.width,info.height,info.x,info.y+fillMarginTop);
						addView(dmplayerView, absParam);
						
						
					} else if (info.type.equalsIgnoreCase("1")) {
						String attr = info.attribute;
						String attrName = "path=\"";
						int startIndex = attr.indexOf(attrName);
						int len = attrName.length();
						int nameStartIndex = startIndex + len;
						int tepIndex = attr.lastIndexOf("\"");
						String path = attr.substring(nameStartIndex, tepIndex);

						MathModelView mathView = new MathModelView(mContext);
						mathView.setFilePath(path);
						
						absParam = new AbsoluteLayout.LayoutParams(info.width,info.height,info.x,info.y+fillMarginTop);
						addView(mathView, absParam);
					} else if (info.type.equalsIgnoreCase("2")) {
						String attr = info.attribute;
						String attrName = "path=\"";
						int startIndex = attr.indexOf(attrName);
						int len = attrName.length();
						int nameStartIndex = startIndex + len;
						int tepIndex = attr.lastIndexOf("\"");
						final String path = attr.substring(nameStartIndex,tepIndex);

						ImageView dms = new ImageView(mContext);
						dms.setImageResource(R.drawable.dms_bt);
						dms.setTag(path);
						dms.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String strPath = "file://" + path ;
								OtherUtils.startDMS(mContext, strPath);
							}
						});

						absParam = new AbsoluteLayout.LayoutParams(
								info.width,info.height,info.x,info.y+fillMarginTop);
						addView(dms, absParam);
					}
				}else if (info.tag.equalsIgnoreCase("frames")){
					String attr = info.attribute;
					int width_start_index = attr.indexOf("width=\"")+"width=\"".length();
					int height_start_index = attr.indexOf("height=\"")+"height=\"".length();
					int files_start_index = attr.indexOf("files=\"")+"files=\"".length();
					int width_end_index = attr.indexOf("\"",width_start_index);
					int height_end_index = attr.indexOf("\"",height_start_index);
					
					int imgWidth = 0;
					int imgHeight = 0;
					try {
						imgWidth = Integer.parseInt(attr.substring(width_start_index,width_end_index));
						imgHeight = Integer.parseInt(attr.substring(height_start_index,height_end_index));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					String files_strings = attr.substring(files_start_index,attr.lastIndexOf("\""));
					String[] files = null;
					try{
						if(files_strings!=null)
							files = files_strings.split(",");//字符串中的英文逗号
					}catch(PatternSyntaxException e){
						e.printStackTrace();
					}
					ImgSwitcher switcher = new ImgSwitcher(mContext,files,300,true);//播放间隔根据具体的需求定。
					absParam = new AbsoluteLayout.LayoutParams(imgWidth,imgHeight,info.x,info.y+10);
					addView(switcher, absParam);
				}
				
			}
		}
		
		int padding15 = mContext.getResources().getDimensionPixelSize(R.dimen.padding_15);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding15);
		
		
	}

	private EditText createEditText() {
		EditText editText = new EditText(mContext);
		editText.setTextColor(0xFF3EA1F4);

		editText.setSingleLine();
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
		int paddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.padding_2);
		int paddingSide = getContext().getResources().getDimensionPixelSize(R.dimen.padding_8);
		editText.setPadding(paddingSide, 0, paddingSide,paddingBottom);// 内部距下线宽度
		
		editText.setEllipsize(null);
		editText.setInputType(268976048);
	
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
	
		if (mUnderLineFill) {
			editText.setBackgroundResource(R.drawable.line);
		}
		
		recoverEditTextImmError(editText);
		return editText;
	}

	private void recoverEditTextImmError(EditText mEditText) {
	}


	public void canFocus(boolean isFocus) {
	}

	public void setCando(boolean bAble) {
		mEditAble = bAble;
		if (mFillETGroup != null) {
			for (int i = 0; i < mFillETGroup.length; ++i) {
				if (bAble) {
					mFillETGroup[i].setEnabled(bAble);
					mFillETGroup[i].setClickable(bAble);
				} else {
					mFillETGroup[i].setKeyListener(null);
				}
			}
		}
	}

	public String[] getUserAnswers() {
		if (mFillETGroup != null && mFillETGroup.length > 0) {
			String[] userAns = new String[mFillETGroup.length];
			for (int i = 0; i < userAns.length; ++i) {
				userAns[i] = mFillETGroup[i].getText().toString();
			}
			return userAns;
		}
		return null;
	}

	public void restoreUserInput(String[] ansTexts) {
		if (mFillETGroup == null || ansTexts == null)
			return;

		int minLen = Math.min(mFillETGroup.length, ansTexts.length);
		for (int i = 0; i < minLen; ++i) {
			mFillETGroup[i].setText(ansTexts[i]);
		}
	}

	public void setFillStates(Boolean[] results) {
		if (results == null)
			return;
		for (int i = 0; i < results.length; i++) {
			setFillState(i, results[i]);
		}
	}

	public void setFillState(int i, boolean bRight) {
		if (mFillETGroup == null || i < 0 || i >= mFillETGroup.length)
			return;
		if (bRight) {
			mFillETGroup[i].setTextColor(0xFF79CD27);
		} else {
			mFillETGroup[i].setTextColor(0xFFF73920);
		}

		mFillETGroup[i].setClickable(false);
		mFillETGroup[i].setFocusable(false);
		mFillETGroup[i].clearFocus();
	}

}
