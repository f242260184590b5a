/*
 * Builds an ordering question: a row of blank number slots sits above a vertical list of numbered
 * option cards. Tapping an unchecked card writes its 1-based number into the first empty slot and
 * greys the card. Tapping a checked card clears the slot holding its number, so slot order records
 * the order of taps. getSortIndexList reads the slots back, setSortState restores a saved order,
 * and setCando turns click handling on or off. One slot and one card per option are created once
 * in the constructor and kept in two arrays.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.primaryexam.R;

import java.util.List;

public class SentenceSortActorView extends AbsoluteLayout {
	private static final String TAG = SentenceSortActorView.class.getSimpleName();

	//上下文
	private Context mContext = null;
	
	//宽度
	private int mWidth;
	
	//是否可以编辑
	private boolean mEditAble = true;
	
	//排序的结果展示
	private PlaceInViewportVG mSortRstVG = null;
	
	//用来接收用户排序信息的地方
	private TextView[] mSortIndexTVGroup = null;
	
	//选项视图的封装
	private OptionView[] mOptionViewGroup = null;

	//序号宽度
	private int mIndexTVWidth = 0;
	
	//选项文字
	private List<String> mOptions;
	
	public SentenceSortActorView(Context context,List<String> options, int width){
		super(context);
		Log.d(TAG, "[init]");
		mContext = context;
		mWidth = width;
		mOptions = options;
		// initUI reads mOptions and mWidth, so both must be assigned before this call.
		initUI();
	}
	
	private void initUI() {

		Resources res = getContext().getResources();
		
		int lineHeight=res.getDimensionPixelOffset(R.dimen.sentence_sort_line_height);
		int padding = res.getDimensionPixelSize(R.dimen.padding_10);
		int minWidth = res.getDimensionPixelSize(R.dimen.sentence_sort_item_min_width);
		int maxHeight = res.getDimensionPixelSize(R.dimen.sentence_sort_item_max_height);
		int itemSpace = res.getDimensionPixelSize(R.dimen.sentence_sort_item_space);
		// Stored in a field because OptionView reads it later to size its number column.
		mIndexTVWidth = res.getDimensionPixelSize(R.dimen.sentence_sort_index_tv_width);

		mSortRstVG = new PlaceInViewportVG(mContext);
		mSortRstVG.setLayoutLineWidth(mWidth);
		mSortRstVG.setLayoutLineHeight(lineHeight);
		mSortRstVG.setItemSpace(itemSpace);
		
		// There is one slot per option, so every checked option can always find an empty slot.
		mSortIndexTVGroup = new TextView[mOptions.size()];
		for(int i=0;i<mOptions.size();i++){
			//排序结果中的序号框
			TextView indexTV =  new EditText(mContext);
			indexTV.setTextColor(Color.BLACK);
			indexTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			indexTV.setPadding(padding, 0, padding, 0);
			indexTV.setGravity(Gravity.CENTER);
			indexTV.setMinWidth(minWidth);
			indexTV.setMaxHeight(maxHeight);
			// Not focusable and TYPE_NULL, so the user cannot type here; slot text comes only from
			// option clicks or setSortState.
			indexTV.setFocusable(false);
			indexTV.setInputType(InputType.TYPE_NULL);
			indexTV.setBackgroundResource(R.drawable.drag_item_nor);
			mSortRstVG.addView(indexTV);
			mSortIndexTVGroup[i]=indexTV;
		}

		LinearLayout optionLinear = new LinearLayout(mContext);
		optionLinear.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int padding15 = mContext.getResources().getDimensionPixelSize(R.dimen.padding_15);
		lParams.bottomMargin = padding15;
		optionLinear.addView(mSortRstVG, lParams);

		
		mOptionViewGroup=new OptionView[mOptions.size()];		
		int minHeight = mContext.getResources().getDimensionPixelSize(R.dimen.sentence_sort_min_height);
		for (int i = 0; i < mOptions.size(); i++) {
			// The content gets the full width minus the number column, so the number and the text
			// together fit within mWidth.
			CustomFillComView chooseView = new CustomFillComView(mContext, mOptions.get(i), mWidth-mIndexTVWidth);
			// Option numbers are 1-based: the option at list position 0 shows and writes "1".
			OptionView optionView=new OptionView(mContext, chooseView,mWidth,minHeight,i+1);
			LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lParams1.bottomMargin = padding15;
			optionLinear.addView(optionView,lParams1);
			mOptionViewGroup[i]=optionView;
			
			optionView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// While editing is disabled, clicks change neither the slots nor the checked
					// state.
					if(!mEditAble)return;
					
					if(v instanceof OptionView){
						OptionView optionView=(OptionView)v;
						int index=optionView.getOptionIndex();
						
						boolean bChecked = optionView.isChecked();
						// Clearing leaves a gap rather than shifting later slots. For example,
						// after taps on 3 then 1 the slots read "3","1",""; untapping 3 gives
						// "","1","", and a tap on 2 then fills the gap: "2","1","".
						if(bChecked){
							//已经排序了，取消排序
							if(mSortRstVG != null){
								int count=mSortRstVG.getChildCount();
								for(int i=0;i<count;i++){
									View sortIndexView = mSortRstVG.getChildAt(i);
									if(sortIndexView instanceof TextView){
										String strIndex = ((TextView)sortIndexView).getText().toString();
										// This is an exact string match on the number, so only the
										// slot written for this option is cleared.
										if(strIndex != null && strIndex.equals(String.valueOf(index))){
											((TextView)sortIndexView).setText("");
											break;
										}
									}
								}
							}
						}else{
							//没排序，按将选项按点击的加入
							if(mSortRstVG != null){
								int count = mSortRstVG.getChildCount();
								for(int i=0;i<count;i++){
									View sortIndexView = mSortRstVG.getChildAt(i);
									if(sortIndexView instanceof TextView){
										String strIndex = ((TextView)sortIndexView).getText().toString();
										// The first empty slot in child order receives the number,
										// which keeps the slots in tap order.
										if(strIndex == null || strIndex.equals("")){
											((TextView)sortIndexView).setText(String.valueOf(index));
											break;
										}
									}

								}
							}
						}
						optionView.setChecked(!bChecked);
						// bChecked still holds the old state. A card being unchecked goes back to
						// the cream colour it was built with, and a newly checked card turns grey.
						optionView.setBackgroundColor(bChecked?0xFFFCF4D4:0xFFCCCCCC);
					}

				}
			});
		}

		// The whole column is placed at the top-left corner of this absolute layout.
		AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
		addView(optionLinear, absParams);
		
		int paddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.padding_15);
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
		
	}
	
	/**
	 * 获取顺序记录列表
	 * @return
	 */
	public String[] getSortIndexList(){
		// Returns one string per slot in slot order, with "" for unfilled slots. For example,
		// {"2","1",""} means option 2 was tapped first.
		if(mSortIndexTVGroup != null){
			String[] indexs=new String[mSortIndexTVGroup.length];
			for(int i=0;i<mSortIndexTVGroup.length;i++){
				indexs[i]=mSortIndexTVGroup[i].getText().toString();
			}
			return indexs;
		}else{
			return null;
		}
	}
	
	/**
	 * 根据选项序号状态设置具体的排列
	 * 选项序号表
	 * @param states
	 */
	public void setSortState(List<String> states){
		if(states == null){
			return;
		}
		// Entries beyond the option count are ignored, and a shorter list leaves the remaining
		// slots unchanged.
		int num = Math.min(states.size(), mOptions.size());
		
		for(int i = 0; i < num; i++){
			String strIndex = states.get(i);
			if(mSortIndexTVGroup != null && i < mSortIndexTVGroup.length){
				// Each slot receives the saved text as-is, even if that text is not a number.
				mSortIndexTVGroup[i].setText(strIndex);
			}
			//选项和视图的联动
			if(strIndex != null && !strIndex.equals("")){
				try{
					// Converts the saved 1-based number to an array position: "3" marks
					// mOptionViewGroup[2].
					int index = Integer.parseInt(strIndex) - 1;
					if(mOptionViewGroup !=  null && index >= 0 && index < mOptionViewGroup.length){
						mOptionViewGroup[index].setChecked(true);
						// Only marks options as checked. Cards not named in states keep whatever
						// state they already had.
						mOptionViewGroup[index].setBackgroundColor(0xFFCCCCCC);
					}
		
				}catch(NumberFormatException e){
					// A non-numeric entry still appears in its slot but checks no card.
					continue;
				}
			}
		}
	}
	
	
	/**
	 * 设置是否可以编辑
	 * @param bCan
	 */
	public void setCando(boolean bCan){
		mEditAble = bCan;
	}
	
	/**
	 * This is an inner class, so it uses the outer mContext and mIndexTVWidth. It must therefore
	 * be built after initUI has set them.
	 */
	private class OptionView extends LinearLayout{  

		//对应的选项序号
		private int optionIndex = -1;
		
		//checked状态
		private boolean mChecked = false;
		
		public CustomFillComView customView;
		
		public int getOptionIndex(){
			return optionIndex;
		}
		
		//设置选中状态
		public void setChecked(boolean bChecked){
			mChecked = bChecked;
		}
		
		public boolean isChecked(){
			return mChecked;
		}
		
        public OptionView(Context context, CustomFillComView customView, int minWidth, int minHeight, int index) {  
            super(context);
            this.customView=customView;
            this.optionIndex = index;
           
            setMinimumWidth(minWidth);
            setMinimumHeight(minHeight);
            setGravity(Gravity.LEFT);
            
            context.getResources().getDimensionPixelSize(R.dimen.sentence_sort_index_tv_width);
            
            // The number column has the same fixed width that was subtracted from the content
            // width in initUI.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(mIndexTVWidth, LayoutParams.MATCH_PARENT);
            //加入序号
            TextView indexTV = new TextView(mContext);
            indexTV.setGravity(Gravity.CENTER);
            indexTV.setTextColor(Color.WHITE);
            indexTV.setBackgroundColor(0xFFFE9D20);
            indexTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            indexTV.setText(String.valueOf(index));
            addView(indexTV, lParams );
            
            //加入内容
            LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The content is sized from the custom view's own width and height fields rather than
            // by wrapping its content.
            lParams1.width = customView.mwidth;
            lParams1.height = customView.mheight;
            lParams1.gravity = Gravity.CENTER_VERTICAL;
            
            addView(customView, lParams1);
            setBackgroundColor(0xFFFCF4D4);
        }  
	}
	
}
