package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.OtherUtils;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.subview.ImgSwitcher;

import java.util.List;
import java.util.regex.PatternSyntaxException;

public class SingleChooseActorView extends AbsoluteLayout {
	private Context mContext = null;
	private TextView mFillShowTV;  //答案显示区;
	private InstanceRichMediaComView mMediaView;
	private CustomFillComView mFillComView;
	private OptionView[] mOptionViews;//选项比较少，可以一次性生成；
	private long mSubId = 0;//类型_试题编号_题号组;
	private boolean mEditAble = true;
	private int mWidth;
	private Util.OptionInfo[] mOptions; 
	private String mStrContent = "";
	private boolean m_bUnderLineFill = false;
	private OnOptionSelectListener mOnOptionSelectListener;
	private static final int FILL_ID = 929;//某一小填空编号；
	private static final int CUSTOM_FILL_TAG_GROUPID = 2002;//只用于题干;
	private static final int CUSTOM_FILL_GROUPID_STEM = 2;//题干显示组编号;
	
	public SingleChooseActorView(Context context, String strContent, Util.OptionInfo[] options, int nWidth, long nSubId) {
		super(context);
		mContext = context;
		mWidth = nWidth;
		mSubId = nSubId;
		mOptions = options;
		dealStrContent(strContent);
		initUI();
	}
	
	private void dealStrContent(String strContent){
		if (strContent == null || (strContent != null && strContent.equals("")))
			return;
		int nDefaultLinetWidth = mContext.getResources().getDimensionPixelSize(R.dimen.single_choose_space_min_w);
		int up_space = mContext.getResources().getDimensionPixelSize(R.dimen.padding_20);//达到覆盖的效果；
		int line_width = getFillMaxWidth(mOptions) + up_space;
		int line_height = mContext.getResources().getDimensionPixelSize(R.dimen.single_choose_space_fill_h);
		line_width = (line_width > nDefaultLinetWidth ? line_width : nDefaultLinetWidth);
		String strReplace = Util.createNorFillCont(line_width, line_height, FILL_ID, CUSTOM_FILL_GROUPID_STEM);
		String strTestTo = String.valueOf(new char[]{'\u000e', '\u0003', '\u000e', '\u0003'});
		String strTestBo = String.valueOf(new char[]{'\u000e', '\u0005', '\u000e', '\u0005'});
		String strRet = "";
		if (strContent.contains(strTestTo)) {
			m_bUnderLineFill = false;
			strRet = strContent.replace(strTestTo, strReplace);
		} else {
			m_bUnderLineFill = true;
			strRet = strContent.replace(strTestBo, strReplace);
		}
		mStrContent = strRet;
	}
	
	/**
	 * 获取当前所有选项中选项内容最宽的宽度；
	 * 
	 * */
	private int getFillMaxWidth(Util.OptionInfo[] infos){
		int maxWidth = 1;
		if (infos != null) {
			for (int i = 0; i < infos.length; i++) {
				maxWidth = Math.max(maxWidth, getTextWidth(infos[i].fillStr));
			}
		}
		return maxWidth;
	}
	
	private int getTextWidth(String strText){
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		TextPaint paint = tv.getPaint();
		float width = paint.measureText(strText);
		return (int)width;
	}
	
	public void setMediaViewClickListener(RichMediaComView.MediaViewClickListener listener){
		if (mMediaView != null) {
			mMediaView.setMediaViewClickListener(listener);
		}
	}
	
	private void initUI(){
		mMediaView = new InstanceRichMediaComView(mContext, mSubId + 8000);
		mMediaView.setTagGroupId(CUSTOM_FILL_TAG_GROUPID);
		mFillComView = mMediaView.getCustomFillComView();
		mMediaView.draw(mStrContent, mWidth);
		addView(mMediaView);

		/*内容点*/
		int nFillBottom = this.getContext().getResources().getDimensionPixelSize(R.dimen.padding_2);
		int paddBottom = this.getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
		
		mFillShowTV = new TextView(mContext);
		mFillShowTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		mFillShowTV.setTextColor(0xff3ea1f4);
		mFillShowTV.setPadding(0, 0, 0, nFillBottom);
		mFillShowTV.setGravity(Gravity.CENTER);
		if (m_bUnderLineFill)
			mFillShowTV.setBackgroundResource(R.drawable.line);
		List<CustomFillComView.FillPosInfo> inputs = mFillComView.getFillPosInfosByGroup(CUSTOM_FILL_GROUPID_STEM);//获取题干中的所有填空框;
		if (inputs != null) {
			for (int i = 0; i < inputs.size(); i++) {
				if (inputs.get(i).id == FILL_ID) {
					LayoutParams absParams = new LayoutParams(inputs.get(i).width, inputs.get(i).height , inputs.get(i).x, inputs.get(i).y + paddBottom);//这里需要加上paddBottom以处于同一基准线;
					addView(mFillShowTV, absParams);
					break;
				}
			}
		}
		
		/*先来初始化media区*/
		List<Util.TagStringInfo> tagInfos = mFillComView.getTagPosInfos(CUSTOM_FILL_TAG_GROUPID);
		if (tagInfos != null) {
			Util.TagStringInfo tagInfo;
			for(int i = 0, size = tagInfos.size(); i < size; i ++) {
				tagInfo = tagInfos.get(i);
				if (tagInfo.type == null && tagInfo.tag.equalsIgnoreCase("media")) {
					continue;
				}
				if (tagInfo.tag.equalsIgnoreCase("media")) {
					LayoutParams absParams;
					if (tagInfo.type.equalsIgnoreCase("5") || tagInfo.type.equalsIgnoreCase("4")) {/*普通公式*/
						 String content = tagInfo.attribute;
						 content = content.substring(content.indexOf("content=\"") + "content=\"".length());
						 content = content.substring(0, content.lastIndexOf("\""));
						 CalculatorView mExp = new CalculatorView(mContext);
						 mExp.setFormula(content);
						 absParams = new LayoutParams(tagInfo.width, tagInfo.height , tagInfo.x, tagInfo.y + 10);
						 addView(mExp, absParams);
					} else if(tagInfo.type.equalsIgnoreCase("3")) {/*显示视频区域*/
						 String path = tagInfo.attribute;
						 path = path.substring(path.indexOf("path=\"") + "path=\"".length());
						 path = path.substring(0, path.lastIndexOf("\""));
						 DmplayerView videoView = new DmplayerView(mContext);
						 videoView.setPath(path, 0);
						 videoView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DmplayerView videoView = (DmplayerView) v;
								videoView.start();
							}
						});
						 absParams = new LayoutParams(tagInfo.width, tagInfo.height , tagInfo.x, tagInfo.y + 10);
						 addView(videoView, absParams);
					} else if(tagInfo.type.equalsIgnoreCase("1")) {/*动图区域*/
						String path = tagInfo.attribute;
						path = path.substring(path.indexOf("path=\"") + "path=\"".length());
						path = path.substring(0, path.lastIndexOf("\""));
						MathModelView modelView = new MathModelView(mContext);
						modelView.setFilePath(path);
						absParams = new LayoutParams(tagInfo.width, tagInfo.height , tagInfo.x, tagInfo.y + 10);
						addView(modelView, absParams);
					} else if(tagInfo.type.equalsIgnoreCase("2")) {/*dms文件区域*/
						 String path = tagInfo.attribute;
						 path = path.substring(path.indexOf("path=\"") + "path=\"".length());
						 path = path.substring(0, path.lastIndexOf("\""));
						 ImageView dmsView = new ImageView(mContext);
						 dmsView.setImageResource(R.drawable.dms_bt);
						 dmsView.setTag(path);
						 dmsView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String path = "file://" + (String) v.getTag();
								OtherUtils.startDMS(mContext, path);
							}
						});
						 absParams = new LayoutParams(tagInfo.width, tagInfo.height , tagInfo.x, tagInfo.y + 10);
						 addView(dmsView, absParams);
					}
				} else if(tagInfo.tag.equalsIgnoreCase("frames")) {/*图片滚动框*/
					 String path = tagInfo.attribute;					 
					 int paramWidth = path.indexOf("width=\"") + "width=\"".length();
					 int paramHeight = path.indexOf("height=\"") + "height=\"".length();
					 int paramFiles = path.indexOf("files=\"") + "files=\"".length();
					 int width = 0, height = 0;
					 try {
						width = Integer.parseInt(path.substring(paramWidth, path.indexOf("\"", paramWidth)));
						height = Integer.parseInt(path.substring(paramHeight, path.indexOf("\"", paramHeight)));
					 } catch (NumberFormatException e) {
						e.printStackTrace();
					 }
					 path = path.substring(paramFiles, path.lastIndexOf("\""));
					 String[] filePaths = null;
					 if (path != null) {
						 try {
							filePaths = path.split(",");
						 } catch (PatternSyntaxException e) {
							e.printStackTrace();
						 }
					 }
					 ImgSwitcher imgSwitcher = new ImgSwitcher(mContext, filePaths,300,true);
					 LayoutParams absParams = new LayoutParams(width, height , tagInfo.x, tagInfo.y + 10);
					 addView(imgSwitcher, absParams);
				}
			}
		}
		
		/*初始化option区*/
		if (mOptions != null) {
			int nMinHeight = mContext.getResources().getDimensionPixelSize(R.dimen.single_choose_option_min_w);
			int nOptionSpaceHeight = mContext.getResources().getDimensionPixelSize(R.dimen.padding_5);
			int nPadding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_20);//选项距离左边20;
			int nUnknow = mContext.getResources().getDimensionPixelSize(R.dimen.single_choose_checkbox_w);
			LinearLayout optionLinear = new LinearLayout(mContext);
			optionLinear.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lParams;
			int nSize = mOptions.length;
			mOptionViews = new OptionView[nSize];
			for (int i = 0; i < nSize; i++) {
				int nID = i;
				CustomFillComView ccv = new CustomFillComView(mContext, mOptions[i].dispStr, mWidth-nUnknow);
				ccv.reDrawComView(mOptions[i].dispStr, ccv.getFitWidth());//设置真实宽度;
				OptionView op = new OptionView(mContext, ccv, nMinHeight, nID);
				lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lParams.bottomMargin = nOptionSpaceHeight;
				optionLinear.addView(op, lParams);
				mOptionViews[i] = op;
				op.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!mEditAble) {
							return;
						}
						setCheckOption(v.getId());
						listenOptionChect(v.getId());
					}
				});
			}
			
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,nPadding,mFillComView.mheight + paddBottom);//这里需要加上paddBottom以处于同一基准线;
			addView(optionLinear, lp);
		}

		int bottom = mContext.getResources().getDimensionPixelSize(R.dimen.padding_15);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
	}
	
	public void setOnOptionSelectListener(OnOptionSelectListener listener){
		mOnOptionSelectListener = listener;
	}
	
	public void setCando(boolean bCanDo){
		mEditAble = bCanDo;
		if (mOptionViews != null) {
			for (int i = 0; i < mOptionViews.length; i++) {
				mOptionViews[i].setEnabled(bCanDo);
			}
		}
	}
	
	public void listenOptionChect(int nIndex){
		if (mOptions == null || (nIndex < 0 || nIndex >= mOptions.length)) {
			return;
		}
		if (mOptionViews == null || mFillShowTV == null) {
			return;
		}
		if (mOnOptionSelectListener != null) {
			mOnOptionSelectListener.onSelect();
		}
	}
	
	public void setCheckOption(int nIndex){
		if (mOptions == null || (nIndex < 0 || nIndex >= mOptions.length)) {
			return;
		}
		if (mOptionViews == null || mFillShowTV == null) {
			return;
		}
		
		/*检测选中状态*/
		if (!(mOptionViews[nIndex].isChecked())) {
			for (int i = 0; i < mOptionViews.length; i++) {
				if (mOptionViews[i].isChecked()) {
					mOptionViews[i].setChecked(false);
				}
			}
			/*拿到选中的具体项*/
			mFillShowTV.setText(mOptions[nIndex].fillStr);
		}
		mOptionViews[nIndex].setChecked(true);
	}
	
	public int getCheckOption(){
		if (mOptionViews == null || mFillShowTV == null) {
			return -1;
		}
		
		for (int i = 0; i < mOptionViews.length; i++) {
			if (mOptionViews[i].isChecked()) {
				return i;
			}
		}
		return -1;
	}
	
	public void clearCheck(){
		if (mOptionViews == null || mFillShowTV == null) {
			return;
		}
		for (int i = 0; i < mOptionViews.length; i++) {
			if (mOptionViews[i].isChecked()) {
				mOptionViews[i].setChecked(false);
			}
		}
		mFillShowTV.setText("");
	}
	
	public void setFillShowTVState(boolean bRight){
		if (bRight) {
			mFillShowTV.setTextColor(0xff79cd27);
			mFillShowTV.setBackgroundResource(R.drawable.green);
		} else {
			mFillShowTV.setTextColor(0xfff73920);
			mFillShowTV.setBackgroundResource(R.drawable.red);
		}
		mFillShowTV.setEnabled(false);
	}
	
	public String getCheckAnswer(){
		return mFillShowTV.getText().toString();
	}

	private class OptionView extends LinearLayout{
		public CustomFillComView customView;
		public CheckBox checkBox;
		private boolean mChecked = false;

		public OptionView(Context context, CustomFillComView com, int nMinHeight, int nID) {
			super(context);
			customView = com;
			setMinimumHeight(nMinHeight);
			setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			setId(nID);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_4);
			
			checkBox = new CheckBox(context);
			checkBox.setButtonDrawable(R.drawable.radio_btn);
			checkBox.setId(nID);
			checkBox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!mEditAble) {
						return;
					}
					setCheckOption(v.getId());
					listenOptionChect(v.getId());
				}
			});
			int nRightPadd = context.getResources().getDimensionPixelSize(R.dimen.padding_10);
			checkBox.setPadding(0, 0, nRightPadd, 0);
			addView(checkBox,lp);
		
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.width = com.mwidth;
			lp1.height = com.mheight;
			lp1.topMargin = 10;
			addView(com,lp1);
		}
		
		public void setChecked(boolean b){
			mChecked = b;
			checkBox.setChecked(b);
		}
		
		public boolean isChecked(){
			return mChecked;
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			checkBox.setEnabled(enabled);
		}
	}
	
	public interface OnOptionSelectListener{
		/**
		 * 当选项选中事件触发时回调
		 * 
		 * */
		public void onSelect();
	}
}
