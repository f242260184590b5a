/*
 * Builds a line-matching exercise: each option list becomes a column of tappable boxes, and the
 * user joins options in neighbouring columns with straight lines drawn behind the boxes. Taps go
 * through the click listener set in the constructor. The listener keeps one pending selection in
 * mLastChooseView and hands each finished pair to dealLineConnect, left column first. Every link
 * is stored on the left-hand OptionView as the target's index in the next column. dispatchDraw,
 * the answer checkers, the save/restore pair and the path builder all read that per-view list. In
 * mark mode, links are drawn in orange only after setRightConnectState has recorded them as right.
 */
package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ELineActorView extends AbsoluteLayout  {
	private Context mContext =null;
	private boolean mEditAble = true;
	private Paint mPaint;
	/**
	 * One list per column, left to right; an OptionView's position in its list equals its view id,
	 * which all link indices rely on.
	 */
	private ArrayList<OptionView> mOptionComViews[] = null;
	private int mWidth;
	private int mOptionPaddingL;
	private int mOptionPaddingR;
	/**
	 * When true, a new link replaces the start option's links and any other link into the same
	 * target from that column.
	 */
	private boolean mSingeConnect = false;
	private boolean mMarkRight = false;
	/**
	 * Option tapped first and still waiting for a partner; null when nothing is pending.
	 */
	private OptionView mLastChooseView;
	
	public ELineActorView(Context context, List<List<String>> options, int maxwidth) {
		super(context);
		mContext = context;
		mWidth = maxwidth;
		
		// With fewer than two columns, mOptionComViews and mPaint stay null; dispatchDraw and
		// every method reading the columns test mOptionComViews first.
		if(options == null || options.size() < 2) return ;
		
		mOptionComViews = new ArrayList[options.size()];
		
		int groupSpace  = mContext.getResources().getDimensionPixelSize(R.dimen.eline_group_space);
		int spaceSpace =  mContext.getResources().getDimensionPixelSize(R.dimen.eline_option_space);
		// Width is shared equally after the gaps, e.g. maxwidth 1000, three columns, groupSpace 20
		// gives (1000 - 40) / 3 = 320.
		int optionWidth = (mWidth -(options.size()-1)*groupSpace)/options.size();
		int optionMinWidth = mContext.getResources().getDimensionPixelSize(R.dimen.eline_min_option_w);
		int optionMinHeight = mContext.getResources().getDimensionPixelSize(R.dimen.eline_min_option_h);
		int paddingLR  = mContext.getResources().getDimensionPixelSize(R.dimen.padding_10);
		mOptionPaddingL = mOptionPaddingR = paddingLR;
		int strokeW3 = mContext.getResources().getDimensionPixelSize(R.dimen.stroke_w_3);
		
		
		for(int group_i = 0, groupNum = options.size(); group_i <groupNum; group_i++){
			// With the numbers above, column 1 starts at x = 340 and column 2 at x = 680.
			int viewX = (optionWidth+groupSpace)*group_i; 
			int viewY = 0;
			
			mOptionComViews[group_i] = new ArrayList<OptionView>();
			
			for(int option_i = 0; option_i< options.get(group_i).size(); option_i++){
				CustomFillComView chooseView = new CustomFillComView(mContext);
				chooseView.setViewPadding(paddingLR, 0, paddingLR, 0);
				
				// Option text containing the math marker is flagged so the content view lays it
				// out as a fraction.
				if(options.get(group_i).get(option_i).indexOf("mathml=<math>") != -1){
					chooseView.setHasFraction(true);
				}
				// mOptionPaddingL and mOptionPaddingR are assigned before the loop and again inside
				// the OptionView constructor, which runs after this call.
				chooseView.reDrawComView(options.get(group_i).get(option_i), optionWidth - mOptionPaddingL -mOptionPaddingR);
				// The column index doubles as the line index: column 0 gets the left style, column
				// 1 the centre style and every later column the right style.
				OptionView optionView = new OptionView(mContext, chooseView, optionMinWidth, optionMinHeight, group_i);
								
				// Here LayoutParams is AbsoluteLayout's, placing the box at (viewX, viewY) with
				// its computed size.
				LayoutParams params = new LayoutParams(optionView.getTotalWidth(), optionView.getTotalHeight(), viewX, viewY);
				
				addView(optionView, params);
				
				// dispatchDraw reads positions from here, not from the layout params, so both must
				// get the same point.
				optionView.setStartPos(new Point(viewX, viewY));
				optionView.setGroupId(group_i);
				optionView.setViewId(option_i);
				optionView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!mEditAble) return ;//不需要编辑直接返回
						if(!(v instanceof OptionView)) return ;//类型不对，直接返回
						
						OptionView curView = (OptionView)v;

						// First tap only highlights and waits for a partner.
						if(mLastChooseView == null){
							if(curView.mLineIndex == 0){
								curView.customView.setBackgroundResource(R.drawable.left_h);
							}else if(curView.mLineIndex == 1){
								curView.customView.setBackgroundResource(R.drawable.center_h);
							}else{
								curView.customView.setBackgroundResource(R.drawable.right_h);
							}
							mLastChooseView = curView;//第一个选择的View
						}else{
							// Only a different column exactly one away completes a pair;
							// same-column taps, including the same box, and taps two columns away
							// just move the highlight.
							if(curView.getGroupId() != mLastChooseView.getGroupId()&& Math.abs(curView.getGroupId() - mLastChooseView.getGroupId()) <= 1){
								//通过选择的控件的ID来判断点击的哪个控件
								
								if(curView.getGroupId() < mLastChooseView.getGroupId()){
									// Links live only on the left-hand option, so the view in the
									// lower column is passed as the start.
									dealLineConnect(curView, mLastChooseView);
								}else{
									dealLineConnect(mLastChooseView, curView);
								}	
								
								// Both boxes return to the normal background and the selection
								// clears, so the next tap starts a new pair.
								if(mLastChooseView.mLineIndex == 0){
									mLastChooseView.customView.setBackgroundResource(R.drawable.left_d);
								}else if(mLastChooseView.mLineIndex == 1){
									mLastChooseView.customView.setBackgroundResource(R.drawable.center_d);
								}else{
									mLastChooseView.customView.setBackgroundResource(R.drawable.right_d);
								}
								if(curView.mLineIndex == 0){
									curView.customView.setBackgroundResource(R.drawable.left_d);
								}else if(curView.mLineIndex == 1){
									curView.customView.setBackgroundResource(R.drawable.center_d);
								}else{
									curView.customView.setBackgroundResource(R.drawable.right_d);
								}
								mLastChooseView = null;
								// Redraw so the added or removed line shows.
								invalidate();
								
							}else{
								// The old selection is unhighlighted and this tap becomes the
								// pending one.
								if(mLastChooseView.mLineIndex == 0){
									mLastChooseView.customView.setBackgroundResource(R.drawable.left_d);
								}else if(mLastChooseView.mLineIndex == 1){
									mLastChooseView.customView.setBackgroundResource(R.drawable.center_d);
								}else{
									mLastChooseView.customView.setBackgroundResource(R.drawable.right_d);
								}	
								if(curView.mLineIndex == 0){
									curView.customView.setBackgroundResource(R.drawable.left_h);
								}else if(curView.mLineIndex == 1){
									curView.customView.setBackgroundResource(R.drawable.center_h);
								}else{
									curView.customView.setBackgroundResource(R.drawable.right_h);
								}
								mLastChooseView = curView;
							}
						}
					}
				});
				
				// The next option in this column sits below, separated by spaceSpace.
				viewY += optionView.getTotalHeight()+ spaceSpace;
				mOptionComViews[group_i].add(optionView);
			}
		}
		
		// One paint serves every line; dispatchDraw sets its colour before each line.
		mPaint = new Paint();
		mPaint.setColor(Color.rgb(255, 127, 0));
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeWidth(strokeW3); 
		
		int paddingBottom  = mContext.getResources().getDimensionPixelSize(R.dimen.padding_15);
		setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(),paddingBottom );
	}
	
	/**
	 * Tapping an already linked pair removes the link; otherwise it is added. In single-connect
	 * mode the end id is first removed from every option in the start's column and the start's own
	 * links are cleared, so each start keeps one link and each end gets at most one from that
	 * column.
	 */
	private void dealLineConnect(OptionView startView, OptionView endView){
		if(startView.checkConnectId(endView.getViewId())){
			startView.removeConnect(endView.getViewId());
		}else{
			if(mSingeConnect){
				int group = startView.getGroupId();
				if(group < mOptionComViews.length){
					for(int other_i = 0; other_i < mOptionComViews[group].size(); other_i++){
						OptionView otherView = mOptionComViews[group].get(other_i);
						otherView.removeConnect(endView.getViewId());
					}					
				}
				startView.removeAllConnect();
				startView.addConnectViewId(0, endView.getViewId());
			}else{
				startView.addConnectViewId(endView.getViewId());
			}
		}
	}
	
	/**
	 * Lines are painted before super.dispatchDraw so the boxes draw over their ends. The last
	 * column is never a start because links only point right, and an id beyond the next column's
	 * list is skipped.
	 */
	@Override	
	protected void dispatchDraw(Canvas canvas) {
		if(mOptionComViews != null){
			for(int g_i = 0; g_i < mOptionComViews.length -1; g_i++){
				int size = mOptionComViews[g_i].size();
				for(int o_i = 0; o_i < size; o_i++){
					OptionView startView = mOptionComViews[g_i].get(o_i);
					List<Integer> connectIds = startView.getConnectIds();
					if(connectIds != null){
						for(int ci = 0; ci < connectIds.size(); ci++){
							if(connectIds.get(ci) < mOptionComViews[g_i+1].size()){
								// Without mark mode the normal colour is used.
								if(mMarkRight){
									// Links marked by setRightConnectState stay orange; every
									// other link gets the second colour.
									if(startView.checkRightConnectId(connectIds.get(ci))){
										mPaint.setColor(Color.rgb(255, 127, 0));
									}else{
										mPaint.setColor(Color.rgb(77, 200, 192));
									}
								}else{
									mPaint.setColor(Color.rgb(255, 127, 0));
								}
								
								OptionView endView = mOptionComViews[g_i + 1].get(connectIds.get(ci));
								
								// Each line runs from the start box's right edge to the end box's
								// left edge, both at the box's vertical middle shifted down by the
								// same 22 pixels.
								canvas.drawLine(startView.getStartPos().x + startView.getTotalWidth(), 22+ startView.getStartPos().y + startView.getTotalHeight()/2, 
														endView.getStartPos().x, 22+ endView.getStartPos().y + endView.getTotalHeight()/2, mPaint);
							}
						}
					}
				}
			}
		}
		super.dispatchDraw(canvas);
	}
	
	/**
	 * While false, taps are ignored, but stored links are still drawn and setConnectState still
	 * adds links.
	 */
	public void setCando(boolean b){
		mEditAble = b;
	}
	
	/**
	 * Affects only links made by later taps; existing links are left as they are.
	 */
	public void setSingleConnect(boolean bSingle){
		mSingeConnect = bSingle;
	}
	
	/**
	 * Takes effect at the next draw; no invalidate is called here.
	 */
	public void setMarkRight(boolean bMark){
		mMarkRight = bMark;
	}
	
	/**
	 * Returns, in input order, the standard answers fully present in the current links. Each
	 * answer is split on seperator and its pieces read as 1-based option indices, piece i in
	 * column i. With '-', "2-1-3" needs index 1 of column 0 linked to index 0 of column 1, and
	 * that option linked to index 2 of column 2. Returns null for no columns or no answers.
	 */
	public List<String> getAnswerState( List<String> standarAnswers, char seperator){
		if(mOptionComViews == null || standarAnswers == null || standarAnswers.isEmpty()) return null;
		
		List<String> connectList = new ArrayList<String>();
		for(int si=0; si < standarAnswers.size(); si++){
			List<String> standarList = Util.splitStringByChar(standarAnswers.get(si), seperator);
			if(standarList == null || standarList.isEmpty()) continue;
			
			boolean bContain = true;
			// A pair with a non-numeric piece is skipped without failing the answer, and a
			// single-piece answer has no pairs, so it always matches.
			for(int item_i=0; item_i < standarList.size()-1; item_i++){
				try{
					int start = Integer.parseInt(standarList.get(item_i));
					int end = Integer.parseInt(standarList.get(item_i + 1));	
					
					// Indices are 1-based, so a start below 1 names no option and fails the
					// answer.
					if(start < 1){
						bContain = false;
						break;
					}
					
                    OptionView startView = mOptionComViews[item_i].get(start - 1);
                    if(startView.checkConnectId(end - 1)){
                    	//找到
                    }else{
                    	bContain = false;
                    	break;
                    }
				}catch(NumberFormatException e){
					
				}
				
			}
			if(bContain){
				connectList.add(standarAnswers.get(si));
			}
		}
		
		return connectList; 
	}
	
	/**
	 * Marks as right each user link that appears in a right answer, read in the same 1-based
	 * format as getAnswerState. Right links the user did not make are not added. Calling it again
	 * adds duplicate marks, which checkRightConnectId still treats as one.
	 */
	public void setRightConnectState( List<String> rightAns, char seperator){
		if(mOptionComViews == null || rightAns == null || rightAns.isEmpty()) return ;
		
		for(int si=0; si < rightAns.size(); si++){
			List<String> standarList = Util.splitStringByChar(rightAns.get(si), seperator);
			if(standarList == null || standarList.isEmpty()) continue;
			
			for(int item_i=0; item_i < standarList.size()-1; item_i++){
				try{
					int start = Integer.parseInt(standarList.get(item_i));
					int end = Integer.parseInt(standarList.get(item_i + 1));	
					
					if(item_i < mOptionComViews.length){
						if(start >= 1){
							OptionView startView = mOptionComViews[item_i].get(start - 1);
							if(startView.checkConnectId(end - 1)){
								startView.addRightConnectViewId(end - 1);
							}
						}
					}
				}catch(NumberFormatException e){
				}	
			}
		}
	}
	
	/**
	 * Serialises each link as "column,option,target", all 0-based, with target indexing the next
	 * column. For example, option 1 of column 0 linked to option 2 of column 1 gives "0,1,2".
	 * Returns an empty list when there are no links and null only when no columns exist.
	 */
	public List<String> getConnectState(){
		if(mOptionComViews != null){
			List<String> connectList = new ArrayList<String>();
			for(int g_i = 0; g_i < mOptionComViews.length -1; g_i++){
				int size = mOptionComViews[g_i].size();
				for(int o_i = 0; o_i < size; o_i++){
					OptionView oView = mOptionComViews[g_i].get(o_i);
					List<Integer> connectIds = oView.getConnectIds();
					if(connectIds != null){
						for(int ci = 0; ci < connectIds.size(); ci++){
							String ppConnect = g_i + "," + o_i +","+String.valueOf(connectIds.get(ci));
							connectList.add(ppConnect);
						}
					}
				}
			}
			
			return connectList;
		}
		
		return null;
	}

	/**
	 * Restores links from getConnectState's format, appending to the links already stored. Entries
	 * with fewer than three pieces or a non-numeric piece are skipped, and single-connect mode is
	 * not applied. A target beyond the next column is stored but never drawn, since dispatchDraw
	 * skips it.
	 */
	public void setConnectState(List<String> ppState){
		if(ppState == null || mOptionComViews == null) return ;
		
		for(int li = 0; li < ppState.size(); li++){
			String[] list = Util.splitStringByCharV2(ppState.get(li), ',');
			if(list != null && list.length > 2){
				try{
				    int group_i = Integer.parseInt(list[0]);
					int start_i = Integer.parseInt(list[1]);
					int end_i = Integer.parseInt(list[2]);
					
					if(group_i < mOptionComViews.length){
						if(mOptionComViews[group_i] != null && start_i < mOptionComViews[group_i].size()){
							mOptionComViews[group_i].get(start_i).addConnectViewId(end_i);
						}
					}
				}catch(NumberFormatException e){
					
				}
			 }
		}
		
		// Redraw so the restored lines appear.
		invalidate();
	}
	
	/**
	 * One link found by getNodeLink. selfId is the start option in column group and child is the
	 * target in column group+1. parent is the column group-1 option through which the walk reached
	 * selfId, or -1 in column 0. visited marks links already used in an output path.
	 */
	private class NodeLink{
		public NodeLink(int parent, int child, int group, int selfId){
			this.parent = parent;
			this.child = child;
			this.group = group;
			this.selfId = selfId;
		}
		
		public int parent = -1;
		public int child= -1;
		public int group = -1;
		public int selfId = -1;
		public boolean visited = false;
	}
	
	
	/**
	 * Lists every chain of links leaving option startNode of column 0, as 1-based indices joined
	 * by separator, one per column. From the rightmost column leftward, each unvisited link is
	 * traced back to column 0, marking the links it uses, so a chain already contained in a longer
	 * one is not listed again. Returns null for no columns or an out-of-range start.
	 */
	public List<String> getAllPathOfNode(int startNode,char separator){
		List<String> pathList = new ArrayList<String>();
		if(mOptionComViews == null || mOptionComViews.length < 1) return null;
		if(startNode < 0 || startNode >= mOptionComViews[0].size()) return null;
		
		List<NodeLink> linkList = new ArrayList<NodeLink>();
		getNodeLink(mOptionComViews[0].get(startNode), -1, linkList);
		
		int gnum = mOptionComViews.length -1;
		// Only columns 0 to gnum-1 can hold links, since the last column is never a start.
		List<NodeLink>groupList[] = new ArrayList[gnum];
		
		for(int i = 0; i < linkList.size(); i++){
			NodeLink node = linkList.get(i);
			if(node.group >= 0 && node.group < gnum){
				if(groupList[node.group] == null){
					groupList[node.group] = new ArrayList<NodeLink>();
				}
				groupList[node.group].add(node);
			}
		}
		
		Stack<Integer> connectIds = new Stack<Integer>();
		// Runs search_i from gnum-1 down to 0.
		for(int search_i = gnum; --search_i >= 0;){
			if(groupList[search_i] == null || groupList[search_i].isEmpty() ) continue;
			for(int node_i = 0; node_i < groupList[search_i].size(); node_i++){
				NodeLink node = groupList[search_i].get(node_i); 
				if(!node.visited){
					// The stack receives the target, then the source, then one source per earlier
					// column, so popping yields column 0 first.
					connectIds.push(node.child);
					connectIds.push(node.selfId);
					
					int parent = node.parent;
					node.visited = true;
					
					boolean bPathOK = true;
					for(int parentGroup = search_i -1; parent >=0 && parentGroup >= 0; parentGroup--){
						// Finds the previous column's link whose target is the current source and
						// whose source is the recorded parent. Example: option 0 of column 0 links
						// to 1 of column 1, which links to 2 of column 2. The column-1 link pushes
						// 2 and 1, then this lookup finds (child 1, selfId 0) and pushes 0.
						node = getNodeInList(groupList[parentGroup], node.selfId, parent);
						if(node != null){
							connectIds.push(node.selfId);
							parent = node.parent;
							node.visited = true;
						}else{
							bPathOK = false;
							break;
						}
					}
					
					if(bPathOK){
						String strConnect = "";
						while(!connectIds.empty()){
							// pop()+1 is computed as a number before the append, so with '-' the
							// example pops 0, 1, 2 and builds "1-2-3".
							strConnect += connectIds.pop()+1;
							if(!connectIds.empty()){
								strConnect += separator;
							}
						}
						pathList.add(strConnect);
					}
					// Emptying here keeps ids left by a failed trace out of the next path.
					connectIds.clear();
				}
			}
		}

		return pathList;
	}

    /**
     * Returns the first link whose target equals child and whose source equals self, or null for a
     * null or empty list or no match.
     */
    public NodeLink getNodeInList(List<NodeLink> list, int child, int self){
    	if(list == null || list.isEmpty()) return null;
    	
    	for(int i = 0; i < list.size(); i++){
    		NodeLink node = list.get(i);
    		if(node.child == child && node.selfId == self){
    			return node;
    		}
    	}
    	
    	return null;
    }
	
	/**
	 * Walks depth first from curView, adding one NodeLink per link with parent set to the option
	 * it was reached from. It recurses only while the targets' column is not the last. A target
	 * index outside the next column becomes null and ends that branch. An option reached from two
	 * parents is walked once per parent.
	 */
	private void getNodeLink(OptionView curView, int parent, List<NodeLink> linkList){
		if(curView == null) return ;
		List<Integer> connectIds = curView.getConnectIds();
		if(connectIds == null || connectIds.isEmpty()) return ;
		
		int groupId = curView.getGroupId();
		
		for(int addi = 0; addi < connectIds.size(); addi++){
			linkList.add(new NodeLink(parent, connectIds.get(addi), groupId, curView.getViewId()));
		}
		
		if(groupId + 2 < mOptionComViews.length){
			OptionView childViews[] = new OptionView[connectIds.size()];
			
			for(int addi = 0; addi < connectIds.size(); addi++){
				childViews[addi] = connectIds.get(addi) < mOptionComViews[groupId + 1].size() ? mOptionComViews[groupId + 1].get(connectIds.get(addi)) : null;
			}
			
			for(int count = 0; count < childViews.length; count++){
				getNodeLink(childViews[count], curView.getViewId(), linkList);
			}
		}
	}
	
	/**
	 * One option box: a line image above the content view, stacked vertically and centred. It also
	 * holds its column, its index, its drawing position, its outgoing links and the subset marked
	 * right.
	 */
	private class OptionView extends LinearLayout{
		public CustomFillComView customView;
		private int mViewId = -1;
		private int mGroupId = -1;
		private int minWidth;
		private int minHeight;
		/**
		 * Here LayoutParams is LinearLayout's; it records the content size and margins that
		 * getTotalWidth and getTotalHeight add up.
		 */
		private LayoutParams params;
		/**
		 * Created on first add, so it stays null for an option never linked.
		 */
		private List<Integer> mConnectIds;
		private List<Integer> mRightConnectIds;
		private Point mStartPos;
		public int mLineIndex;
		
		public OptionView(Context context,CustomFillComView customView, int minWidth, int minHeight, int lineIndex){
			super(context);
			
			this.customView = customView;
			this.minWidth = minWidth;
			// Height is at least the 42px image plus padding_5 more than the content and
			// 45px more than the configured minimum. The extra room holds the 42px image added above the content.
			this.minHeight = Math.max(customView.mheight + 42 + getContext().getResources().getDimensionPixelSize(R.dimen.padding_5), minHeight + 45);
			mLineIndex = lineIndex;
			
			setMinimumWidth(minWidth);
			setMinimumHeight(this.minHeight);
			
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			
			params = new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = customView.mwidth;
			params.height = customView.mheight;
			params.gravity = Gravity.CENTER;
			
			mOptionPaddingL = getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
			mOptionPaddingR = getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
			params.leftMargin = mOptionPaddingL;
			params.rightMargin = mOptionPaddingR;
			params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.padding_5);
			
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same 42 pixels are counted in minHeight.
			imgParams.height = 42;
			// Left and right styles copy the matching margin so the image lines up with the
			// content edge.
			if(lineIndex == 0){
				imgParams.gravity = Gravity.LEFT;
				imgParams.leftMargin = params.leftMargin;
				
				imageView.setImageResource(R.drawable.line_left);
				customView.setBackgroundResource(R.drawable.left_d);
			}else if(lineIndex == 1){
				imgParams.gravity = Gravity.CENTER_HORIZONTAL;
				imageView.setImageResource(R.drawable.line_center);
				customView.setBackgroundResource(R.drawable.center_d);
			}else{
				imgParams.gravity = Gravity.RIGHT;
				imgParams.rightMargin = params.rightMargin;
				imageView.setImageResource(R.drawable.line_right);
				customView.setBackgroundResource(R.drawable.right_d);
				
			}
			
			addView(imageView, imgParams);
			
			addView(customView);
		}
		
		/**
		 * Content width plus both padding_10 margins, never less than minWidth; e.g. content 200
		 * with 20-pixel margins gives 240.
		 */
		public int getTotalWidth(){
			if(customView.mwidth + params.leftMargin + params.rightMargin < minWidth){
				return minWidth;
			}
			return customView.mwidth + params.leftMargin + params.rightMargin;
		}
		
		/**
		 * topMargin stays 0 and bottomMargin is padding_5, so the sum is always 42 below
		 * minHeight's first term and this always returns minHeight.
		 */
		public int getTotalHeight(){
			if(customView.mheight + params.topMargin + params.bottomMargin < minHeight){
				return minHeight;
			}
			return customView.mheight + params.topMargin +params. bottomMargin;
		}
		
		public void setViewId(int id){
			mViewId = id;
		}
		
		public int getViewId(){
			return mViewId;
		}
		
		public void setGroupId(int id){
			mGroupId = id;
		}
		
		public int getGroupId(){
			return mGroupId;
		}
		
		public void addConnectViewId(Integer viewId){
			if(mConnectIds == null){
				mConnectIds = new ArrayList<Integer>();
			}
			
			mConnectIds.add(viewId);
		}
		
		/**
		 * Inserts at index, shifting later ids; dealLineConnect uses index 0 after clearing the
		 * list.
		 */
		public void addConnectViewId(int index, Integer viewId){
			if(mConnectIds == null){
				mConnectIds = new ArrayList<Integer>();
			}
			
			mConnectIds.add(index, viewId);
		}
		
		public void removeAllConnect(){
			if(mConnectIds == null) return ;
			
			// Removing the list's own elements empties it and keeps the same list object.
			mConnectIds.removeAll(mConnectIds);
		}
		
		public List<Integer> getConnectIds(){
			return mConnectIds;
		}
		
		public boolean checkConnectId(Integer viewId){
			if(mConnectIds == null) return false;
			
			return mConnectIds.contains(viewId);
		}

		/**
		 * The Integer parameter selects List.remove(Object), so the id is removed by value, not as
		 * a position.
		 */
		public void removeConnect(Integer viewId) {
			if(mConnectIds == null) return ;
			
			mConnectIds.remove(viewId);
		}
		
		public void addRightConnectViewId(Integer viewId){
			if(mRightConnectIds == null){
				mRightConnectIds = new ArrayList<Integer>();
			}
			
			mRightConnectIds.add(viewId);
		}
		
		public boolean checkRightConnectId(Integer viewId){
			if(mRightConnectIds == null) return false;
			
			return mRightConnectIds.contains(viewId);
		}
		
		public void setStartPos(Point pos){
			mStartPos = pos;
		}
		
		public Point getStartPos(){
			return mStartPos;
		}
	}
}
