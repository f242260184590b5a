/*
 * A RelativeLayout that places bubble nodes at fixed slot points, pages them with horizontal
 * swipes, and runs menu, tip and fade ("bomb") animations on them. setNodeList turns NodeData into
 * Node views, and the main-thread Handler adds them after random delays. Each added node is
 * recorded in mNodeInfoList, sorted by left margin, and nearly every other method walks that list.
 * Touches drag the nodes with the finger; startAnimation then either snaps them back or slides
 * them out and in for the next page, updating mCurrentScreenNo, the SeekBar and the OnNodeLy
 * listener. setChangeNodeList reuses the existing views for new data through a worker thread that
 * feeds the handler, and shared flags such as mIsAnim, mIsBombing and mScrollNode decide whether
 * scrolling is allowed.
 */
package com.dortevio.Popo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.util.ArrayList;
import java.util.Random;
import java.util.TimerTask;

public class NodeLy extends RelativeLayout{
	
	private static final String TAG = "NodeLy";
	/**
	 * Message codes understood by mHandler; each case of handleMessage handles one of them.
	 */
	private static final int SHOWNODE = 0;
	private static final int SHAKENODE = 1;
	private static final int HIDENODE = 2;
	private static final int SHOWHIDENODE = 3;
	private static final int CHANGEPOS = 4;
	private static final int SHOWPOPWINDOW = 5;
	private static final int HIDEPOPWINDOW = 6;
	private static final int DELAYSENDUP = 7;
	/**
	 * Minimum gap in milliseconds between two menu openings triggered by long click.
	 */
	private static final int APPEAR_TIME = 1000;
	
	/**
	 * Four bubble sizes loaded in init in extra-large, large, medium and small order;
	 * SHOWPOPWINDOW indexes it with fre - 1.
	 */
	private int[] POPOSIZE = null;
	/**
	 * Seven slot centre points built in init; PosArray points here until setNodePosList supplies
	 * another array, and passing null returns to these.
	 */
	private Point[] Default_PosArray = null;
	private Point[] PosArray = null;
	/**
	 * Sign of the last horizontal drag relative to the down point: 1 for rightward, -1 for
	 * leftward, unchanged when the finger is exactly on it.
	 */
	private int direction = 0;
	/**
	 * True when the current drag is long enough to change page and a page exists in that
	 * direction; startAnimation reads it to choose between snapping back and paging.
	 */
	private boolean mIsScroll = false;
	private Random mRandoNo = new Random();
	/**
	 * Filled with 0..n-1 by setNodeList; SHOWNODE reads it to turn a list index into a slot index.
	 */
	private ArrayList<Integer> mPosList = new ArrayList<Integer>();
	/**
	 * Nodes currently shown, sorted by left margin; also serves as the lock for updates coming
	 * from the handler and animation callbacks.
	 */
	private ArrayList<NodeInfo> mNodeInfoList = new ArrayList<NodeInfo>();
	private SeekBar mSeekBar = null;
	/**
	 * Current page, kept between 0 and mSeekBar.getMax() by startAnimation.
	 */
	private int mCurrentScreenNo = 0;
	/**
	 * Scratch list of distinct master rates rebuilt on each SHAKENODE.
	 */
	private ArrayList<Integer> mMasterList = new ArrayList<Integer>();
	private OnNodeLy mOnChangeContentLsn = null;
	private OnShowNodeInfo mOnShowNodeInfo = null;
	/**
	 * Copy of the data passed to setChangeNodeList; also the lock held by its worker thread.
	 */
	private ArrayList<NodeData> mChangeList = new ArrayList<NodeData>();
	/**
	 * True from the start of a bomb scale animation until any bomb fade ends; blocks scrolling
	 * through IsScrollEnable.
	 */
	private boolean mIsBombing = false;
	/**
	 * True while entrance animations run; blocks scrolling and makes onInterceptTouchEvent take
	 * every move.
	 */
	private boolean mIsAnim = false;
	/**
	 * Number of SHOWNODE messages handled since the last setNodeList; compared against the
	 * expected node count to detect the last one.
	 */
	private int mNodeOcurrIndex = 0;
	/**
	 * Rate passed to the last bombNode call; ShowBombNode sets it back to -1.
	 */
	private int mRate = -1;
	/**
	 * Size of the list given to setNodeList.
	 */
	private int mNodeMax = 0;
	private boolean mScrollNode = true;//分页的时候要禁掉 node 的移动，点按
	private HoverFanView mHoverView;
	private PopupWindow mTipPopup = null;
	private TextView mTipTV = null;
	/**
	 * Time of the last menu opening, shared by the long-click and hover paths to throttle them.
	 */
	private long mStartTime = 0;
	
	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams wmParams = null;
	private TextView mFreView = null;
	private TextView mMasterView = null;
	/**
	 * Index of the first NodeData flagged mIsBestKnow, or -1; that entry is placed in slot 0.
	 */
	private int mBestNum = -1;
	/**
	 * Set during a scrolling move and cleared when the page animation ends; hover menus are
	 * ignored while it is true.
	 */
	private boolean isScrollScreen = false;
	
	private Context mResContext = null;

	/**
	 * Gates the long-click menu; startScale clears it and setFloatWindonVisible sets it again.
	 */
	private boolean mPopFloatWin = true;

	/**
	 * Only DIAGNOSE and SYNCLEARN get hover listeners in setNodeList.
	 */
	private Popo.SupportApp mSapp = Popo.SupportApp.DIAGNOSE;
	
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Platform touch slop, used by onInterceptTouchEvent to tell a swipe from a tap.
	 */
	private int mTouchSlop;
	
	/**
	 * Called when a node begins scaling; closes any menu, shows the node's info and asks the
	 * listener to zoom in.
	 */
	private Node.OnStartScaleLsn mOnStartScaleLsn = new Node.OnStartScaleLsn() {
		
		@Override
		public void startScale(final Node n) {
			// The node's tag is a Boolean busy flag; a second call within 500 ms of the first
			// finds it true and returns at once.
			if(n.getTag()!=null&&(Boolean) n.getTag()){
				return;
	        }
	        else if(n.getTag()==null||(Boolean) n.getTag()==false) {
	        	n.setTag(true);
	        }      
	        if(mHoverView != null && mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.ADD){
				mHoverView.removeHoverFanView();
			}  
	        if(mOnShowNodeInfo != null){
				// After a node has been zoomed, long presses stop opening menus until
				// setFloatWindonVisible(true) is called.
				mPopFloatWin = false;
				mOnShowNodeInfo.showNodeInfo(n);
			}
	        if(mOnChangeContentLsn != null){
				mOnChangeContentLsn.zoominpopo();
			}
			// The flag is cleared on the UI thread through the handler after 500 ms.
			TimerTask tt = new TimerTask() {
		        @Override
		        public void run() {
		        	n.setTag(false);
		        }

		    };
		    mHandler.postDelayed(tt, 500);
			
		}

		@Override
		public void lookforlsn(Node n) {
			
		}

		@Override
		public void endScalelsn(Node n) {
			
		}
		
	};
	
	/**
	 * Click handling runs only after the node's scale-in has ended; otherwise the click is just
	 * logged.
	 */
	private OnClickListener mOnClickLsn = new OnClickListener(){
		@Override
		public void onClick(final View v) {
			if(((Node)v).isScaleEndAnimation()){
				// Same tag-based 500 ms debounce as startScale, so a double tap reaches clickNode
				// only once.
				if(((Node) v).getTag()!=null&&(Boolean) ((Node) v).getTag()){
					return;
		        }
		        else if(((Node) v).getTag()==null||(Boolean) ((Node) v).getTag()==false) {
		        	((Node) v).setTag(true);
		        }   
				if(mHoverView != null && mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.ADD){
					mHoverView.removeHoverFanView();
				}
				if(mOnChangeContentLsn != null){
					mOnChangeContentLsn.seekbarEnble(true);
				}
				// The two label views are hidden and detached before the listener is told about
				// the click.
				mFreView.setVisibility(View.GONE);
				mMasterView.setVisibility(View.GONE);
				NodeLy.this.removeView(mFreView);
				NodeLy.this.removeView(mMasterView);
				if(mOnChangeContentLsn != null){
					mOnChangeContentLsn.clickNode(v);
				}
				
				TimerTask tt = new TimerTask() {
			        @Override
			        public void run() {
			        	((Node) v).setTag(false);
			        }

			    };
			    mHandler.postDelayed(tt, 500);
			
			}else
			{
				Log.v(TAG, "not mOnClickLsn~~");
			}
		}
		
	};
	/**
	 * Long click shakes the node and toggles its fan menu, unless the node is still animating.
	 */
	private OnLongClickListener mOnLongClickLsn = new OnLongClickListener(){
		@Override
		public boolean onLongClick(View v) {
			if(((Node)v).isAnimation()){
				Log.v(TAG, "not long mOnClickLsn~~");
			}
			else
			{
				v.startAnimation(AnimationUtils.loadAnimation(mResContext, Res.anim.shake));
				if(mPopFloatWin){
					// Throttle: a second press 600 ms after the first returns true without
					// changing the menu, since 600 is below APPEAR_TIME.
					if(System.currentTimeMillis() - mStartTime < APPEAR_TIME){
						return true;
					}else{
						mStartTime = System.currentTimeMillis();
					}
					if(mHoverView != null && mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.ADD){
						mHoverView.removeHoverFanView();
					}
					
					// With an existing menu, status REMOVE or NOADD means no window is attached,
					// so a new one is shown; any other status dismisses it.
					if(mHoverView != null){
						if(mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.REMOVE || mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.NOADD){
							show(v);
							if(mOnChangeContentLsn != null){
								mOnChangeContentLsn.seekbarEnble(false);
							}
						}
						else{
							mHoverView.dismiss();
							if(mOnChangeContentLsn != null){
								mOnChangeContentLsn.seekbarEnble(true);
							}
						}
					}else{
						show(v);
						if(mOnChangeContentLsn != null){
							mOnChangeContentLsn.seekbarEnble(false);
						}
					}
				}
			}
			// Returning true consumes the long press, so the click listener does not fire for the
			// same touch.
			return true;
		}
		
	};
	
	
	
	/**
	 * Created on the constructing thread, so every message and post below runs on that thread,
	 * which is where views may be touched.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWNODE:
			{
				// Counts this node before any branch so the last-node checks below and in the
				// listeners see the right total.
				mNodeOcurrIndex++;
				final Node n = (Node) msg.obj;
				int radiusno = msg.arg1;
				int radius = 0;
				
				// arg1 carries the node's fre (1 to 4) and picks its size; any other value leaves
				// the size at 0.
				if(radiusno == 1){
					radius = getDimension(Res.dimen.popo_xlsize);
				}
				else if(radiusno == 2){
					radius = getDimension(Res.dimen.popo_lsize);
				}
				else if(radiusno == 3){
					radius = getDimension(Res.dimen.popo_msize);
				}
				else if(radiusno == 4){
					radius = getDimension(Res.dimen.popo_ssize);
				}
				
				
				mRandoNo.setSeed(System.currentTimeMillis());
				int no = 0;
				// Slot choice: with best index b, item b takes slot 0 and item 0 takes slot
				// mPosList.get(b), which is b; for b = 3 that gives item 3 to slot 0, item 0 to
				// slot 3 and item 2 to slot 2. Without a best entry item i takes slot i.
				if(mBestNum != -1){
					if(msg.arg2 == mBestNum){ // 这是最好的点
						no = 0;
					}else{
						no = msg.arg2 == 0?mPosList.get(mBestNum):mPosList.get(msg.arg2);
					}
				}else{
					no = mPosList.get(msg.arg2);
				}
				
	            // Margins centre the square node on its slot point: point (300, 200) with size 120
	            // gives margins 240 and 140.
	            int leftMargin = PosArray[no].x - radius / 2;
	            int topMargin = PosArray[no].y - radius / 2;
	           
	            n.setAnchorPos(leftMargin, topMargin);
	            
	            LayoutParams rl_node = new LayoutParams(radius, radius);
				rl_node.leftMargin = leftMargin; 
				rl_node.topMargin = topMargin; 

	            // Scale-in first; when it ends the node pulses to 1.05 and back, 500 ms per pass
	            // with 3 repeats in reverse mode.
	            n.startAnimation(AnimationUtils.loadAnimation(mResContext, Res.anim.nodestartscale));
	            
	            n.getAnimation().setAnimationListener(new Animation.AnimationListener()
	            {

					@Override
					public void onAnimationEnd(Animation animation) {
						ObjectAnimator nodeAnimx1 = ObjectAnimator.ofFloat(n,"scaleX",  
						          new float[] { 1.f, 1.05f }); 
								nodeAnimx1.setRepeatCount(3);
								nodeAnimx1.setRepeatMode(ValueAnimator.REVERSE);
						ObjectAnimator nodeAnimy1 = ObjectAnimator.ofFloat(n,"scaleY",  
								          new float[] { 1.f, 1.05f });  
								nodeAnimy1.setRepeatCount(3);
								nodeAnimy1.setRepeatMode(ValueAnimator.REVERSE);
								nodeAnimx1.setDuration(500);
								nodeAnimy1.setDuration(500);
								nodeAnimx1.setInterpolator(new AccelerateDecelerateInterpolator());  
								nodeAnimy1.setInterpolator(new AccelerateDecelerateInterpolator());  
								AnimatorSet node = new AnimatorSet();
								node.play(nodeAnimx1).with(nodeAnimy1);
								node.start();
								
								nodeAnimx1.addListener(new Animator.AnimatorListener(){

									@Override
									public void onAnimationCancel(
											Animator animation) {
										
									}

									@Override
									public void onAnimationEnd(
											Animator animation) {
										// The last expected node to finish pulsing clears mIsAnim;
										// the expected count is the smaller of list size and slot
										// count, so 9 items on 7 slots stops at 7.
										if(mNodeOcurrIndex == (mNodeMax<=PosArray.length?mNodeMax:PosArray.length))
										{
											mIsAnim = false;
										}
										// A node created with its earlier rate switches to the new
										// rate only after its pulse, so the colour change is seen
										// after it appears.
										if(n.isColorChange()){
											n.setColorChange(n.getMasterRate(), n.getColorChangeRate());
											n.setMasterRate(n.getColorChangeRate());
											n.setFre(n.getFre());
											n.initNodeDrawable();
										}
									}

									@Override
									public void onAnimationRepeat(
											Animator animation) {
										
									}

									@Override
									public void onAnimationStart(
											Animator animation) {
										
									}
									
								});
								
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						

					}
		        	
		
					
					@Override
					public void onAnimationStart(Animation animation) {
						// The first node to start animating sets mIsAnim, which blocks scrolling
						// until the last one ends.
						if(mNodeOcurrIndex == 1)
						{
							mIsAnim = true;
						}
					}
	        	
	            });
				
	            addView(n, rl_node);
	            
	            // The left margin is the sort key, so mNodeInfoList runs left to right on screen,
	            // which the staggered drag relies on.
	            insertNodeInfoList(n, leftMargin);
	            
				// The seek bar is re-enabled as soon as the last node is added, without waiting
				// for its animation.
				if(mNodeOcurrIndex == (mNodeMax<=PosArray.length?mNodeMax:PosArray.length)){
					if(mOnChangeContentLsn!=null){
						mOnChangeContentLsn.seekbarEnble(true);
					}
				}
				
				break;
			}
			// Collects the distinct master rates of shown nodes, picks one at random and shakes
			// every node that has it.
			case SHAKENODE:
				if(mNodeInfoList != null && mNodeInfoList.size() > 0){
					mMasterList.clear();
					for(int i = 0 ; i< mNodeInfoList.size();i++){
						if(!mMasterList.contains(mNodeInfoList.get(i).mNode.getMasterRate())){
							mMasterList.add(mNodeInfoList.get(i).mNode.getMasterRate());
						}
					}
					int random = mRandoNo.nextInt(mMasterList.size());
					for(int i = 0 ; i< mNodeInfoList.size(); i++){
						if((mMasterList.get(random)).intValue() == mNodeInfoList.get(i).mNode.getMasterRate()){
							mNodeInfoList.get(i).mNode.startShakeNode();
						}
					}
				}
				
				break;
			case HIDENODE:
				// arg1 is a list index; an index past the end is ignored.
				if(mNodeInfoList != null && mNodeInfoList.size() > msg.arg1){
					mNodeInfoList.get(msg.arg1).mNode.setVisibility(View.GONE);
				}
				break;
			case SHOWHIDENODE:
				if(mNodeInfoList != null && mNodeInfoList.size() > msg.arg1){
					mNodeInfoList.get(msg.arg1).mNode.setVisibility(View.VISIBLE);
				}
				break;
			// Repositions an existing node: arg1 is its size and arg2 its list index, and the best
			// entry is swapped with index 0 the same way as in SHOWNODE.
			case CHANGEPOS:
			{
				// Taken with the same lock used elsewhere for updates to these nodes.
				synchronized (mNodeInfoList) {
					// Index past the end of the list: leave the switch without moving anything.
					if(mNodeInfoList.size() <= msg.arg2){
						break;
					}
					LayoutParams rl_node = new LayoutParams(msg.arg1, msg.arg1);
					if(mBestNum != -1){
						if(msg.arg2 == mBestNum){ // 这是最好的点
							rl_node.leftMargin = PosArray[0].x - msg.arg1/2;
							rl_node.topMargin = PosArray[0].y - msg.arg1/2;
						}
						else{
							int no = msg.arg2 == 0?mBestNum:msg.arg2;
							rl_node.leftMargin = PosArray[no].x - msg.arg1/2;
							rl_node.topMargin = PosArray[no].y - msg.arg1/2;
						}
					}else{
						rl_node.leftMargin = PosArray[msg.arg2].x - msg.arg1/2;
						rl_node.topMargin = PosArray[msg.arg2].y - msg.arg1/2;
					}
					// The anchor is updated together with the layout params so later scaling
					// starts from the new position.
					mNodeInfoList.get(msg.arg2).mNode.setAnchorPos(rl_node.leftMargin, rl_node.topMargin);
					mNodeInfoList.get(msg.arg2).mNode.setLayoutParams(rl_node);
					mNodeInfoList.get(msg.arg2).mNode.invalidate();
					// Re-enables the node, which bombNode had disabled.
					mNodeInfoList.get(msg.arg2).mNode.setEnabled(true);
				}
			}
				break;
			case SHOWPOPWINDOW:
				if(mTipPopup != null){
					if(mTipPopup.isShowing()){
						mTipPopup.dismiss();
					}
					Node nd = (Node) msg.obj;
					// Centres the 120-pixel-wide tip over the bubble and lifts it into the node:
					// size 200 gives an x offset of 40, height 200 gives a y offset of -85.
					int nx = (POPOSIZE[nd.getFre() - 1] - 120) / 2;
					int ny = -(nd.getHeight() - 30) / 2;
					mTipTV.setText(getFreText(nd.getFre()));
					mTipPopup.showAsDropDown(nd, nx, ny);
					// The tip hides itself after two seconds.
					mHandler.sendEmptyMessageDelayed(HIDEPOPWINDOW, 2000);
				}
				break;
			case HIDEPOPWINDOW:
				if(mTipPopup != null && mTipPopup.isShowing()){
					mTipPopup.dismiss();
				}
				break;
			// Posted 600 ms after the last move; if no further move or lift arrives it finishes
			// the swipe as a lift would.
			case DELAYSENDUP:
					boolean isScroll = IsScrollEnable();
					if(!isScroll){
						// Conditions changed since the drag began, so the nodes are left where the
						// finger put them.
						return;
					}
					for(int i = 0; i < mNodeInfoList.size(); i++){
						mNodeInfoList.get(i).flag = false;
					}
					startAnimation(true);
				
				break;
			}
		}
	};
	public void setFloatWindonVisible(boolean enable)
	{
		mPopFloatWin = enable;
	}
	public boolean isFlaotWindowVisible()
	{
		return mPopFloatWin;
	}
	
	/**
	 * False turns off dragging, since IsScrollEnable checks it for every node.
	 */
	public void setScrollNode(boolean sn){
		mScrollNode = sn;
	}
	
	/**
	 * Bookkeeping per shown node: no holds the left margin used as sort key, flag tells whether
	 * the node has joined the current drag, and startx is the finger x when it joined.
	 */
	public class NodeInfo{
		public Node mNode;
		public int no;
		public boolean flag = false;
		public int startx;
	}
	
	public NodeLy(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public NodeLy(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Takes move events from the child nodes while entrance animations run, or when a single
	 * finger moves further than the touch slop horizontally; movement that only exceeds the slop
	 * vertically is left to the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean flag = false;
	    final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				{
					// The down point recorded here is also the reference for onTouchEvent, which
					// may never see the down event itself.
					mLastMotionX = ev.getX();
					mLastMotionY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				final int index = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
		                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		        ev.getPointerId(index);
				break;
			case MotionEvent.ACTION_MOVE:
				{
					if(mIsAnim )
					{
						flag =true;
					}
					else
					{
						final float x = ev.getX();
						final float y = ev.getY();
						// With a slop of 8, dx 12 and dy 3 counts as a horizontal move and is
						// intercepted; dx 5 and dy 20 is not.
						final int xDiff = (int) Math.abs(x - mLastMotionX);
						final int yDiff = (int) Math.abs(y - mLastMotionY);
						boolean xMoved = xDiff > mTouchSlop;
						boolean yMoved = yDiff > mTouchSlop;
						
						if ((xMoved || yMoved)) 
						{
							if(xMoved)
							{
								if (ev.getPointerCount() == 1) {
									flag = true;
								}
							}
							else
							{
								flag = false;
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
		}
		return flag;
	}
	
	/**
	 * Always returns true so the layout keeps getting the rest of the gesture once it owns it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Evaluated once per event, so a move and its matching lift may see different answers.
		final boolean isScroll = IsScrollEnable();
		final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	{
				mLastMotionX = event.getX();
				mLastMotionY = event.getY();
        	}
			break;
        case MotionEvent.ACTION_MOVE:
        	if(isScroll){
        		if(event.getX() - mLastMotionX > 0){
        			 direction = 1;
        		}
        		else if (event.getX() - mLastMotionX < 0){
        			direction = -1;
        		}
        		int diff = (int) Math.abs(event.getX() - mLastMotionX);
        		// No net movement resets every node's join flag, so nodes join again from the
        		// current finger position.
        		if(diff == 0){
        			for(int i = 0; i < mNodeInfoList.size(); i++){
        				mNodeInfoList.get(i).flag = false;
					}
        		}
        		// A page change needs a drag over a third of the width: 300 pixels on a 900-pixel
        		// view. At page 0 a rightward drag and at the last page a leftward drag never
        		// qualify.
        		if(diff > getMeasuredWidth() / 3){
        			if((mCurrentScreenNo >= mSeekBar.getMax() && direction < 0) || (mCurrentScreenNo <= 0 && direction > 0)){
        			mIsScroll = false;
        		}else{
        			mIsScroll = true;
        		}
        		}else{
        			mIsScroll = false;
        		}
        		// 按滑动距离逐个带动节点
        		if(direction < 0){
        			// Node i joins once diff / 10 reaches i, so a 35-pixel drag moves nodes 0 to
        			// 3; each follows the finger minus the x where it joined, so later nodes lag
        			// behind. Leftward drags start from the leftmost node and rightward drags from
        			// the rightmost.
        			for(int i = 0; i < mNodeInfoList.size(); i++){
        				if(i <= diff / 10){
        					if(!mNodeInfoList.get(i).flag){
        						mNodeInfoList.get(i).startx = (int) event.getX();
        						mNodeInfoList.get(i).flag = true;
        					}
        					mNodeInfoList.get(i).mNode.setTranslationX((int) (event.getX() - mNodeInfoList.get(i).startx));
        					// Any running colour animation is stopped as soon as a node begins
        					// following the finger.
        					mNodeInfoList.get(i).mNode.stopChangeColorAnimation();
        				}
        			}
        		}else if(direction > 0){
        			for(int i = mNodeInfoList.size() - 1; i >= 0; i--){
        				if(mNodeInfoList.size() - 1 - i <= diff / 10){
        					if(!mNodeInfoList.get(i).flag){
        						mNodeInfoList.get(i).startx = (int) event.getX();
        						mNodeInfoList.get(i).flag = true;
        					}
        					mNodeInfoList.get(i).mNode.setTranslationX((int) (event.getX() - mNodeInfoList.get(i).startx));
        					mNodeInfoList.get(i).mNode.stopChangeColorAnimation();
        				}
        			}
        		}
        		isScrollScreen = true;
        		// Each move replaces the pending DELAYSENDUP, so it fires only 600 ms after the
        		// last move.
        		mHandler.removeMessages(DELAYSENDUP);
        		mHandler.sendEmptyMessageDelayed(DELAYSENDUP, 600);
        	}
        
			break;
        case MotionEvent.ACTION_UP:
        	// A real lift cancels the delayed one so the page animation runs once.
        	mHandler.removeMessages(DELAYSENDUP);
        	if(!isScroll){
				break;
			}
			for(int i = 0; i < mNodeInfoList.size(); i++){
				mNodeInfoList.get(i).flag = false;
			}
			startAnimation(true);
			break;
        default:
            break;
        }
		return true;
	}
	
	/**
	 * flag is true for touch-driven paging, where the page number is changed here; snapToScreen
	 * passes false because it has already set mCurrentScreenNo. Phase one moves every node over
	 * 500 ms, either one view width further in the drag direction or back to zero.
	 */
	private void startAnimation(final boolean flag){
		if(mNodeInfoList.size() == 0){
			return;
		}
		AnimatorSet animA = new AnimatorSet();
		ObjectAnimator[] animAll = new ObjectAnimator[mNodeInfoList.size()];
		AnimatorSet as = new AnimatorSet();
		for (int i = 0; i < mNodeInfoList.size(); i++) {
			// Start values are read now, so phase one begins from each node's current drag offset.
			if(mIsScroll && direction < 0){
				animAll[i] = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(i).mNode, PropertyValuesHolder.ofFloat("translationX",
						mNodeInfoList.get(i).mNode.getTranslationX(), mNodeInfoList.get(i).mNode.getTranslationX() - getMeasuredWidth()));
			}else if(mIsScroll && direction > 0){
				animAll[i] = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(i).mNode, PropertyValuesHolder.ofFloat("translationX",
						mNodeInfoList.get(i).mNode.getTranslationX(), mNodeInfoList.get(i).mNode.getTranslationX() + getMeasuredWidth()));
			}else{
			animAll[i] = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(i).mNode, PropertyValuesHolder.ofFloat("translationX",
					mNodeInfoList.get(i).mNode.getTranslationX(), 0));
			}
		}
		if(animAll.length > 0)
		{
			as.playTogether(animAll);
			as.setDuration(500);
			as.setInterpolator(new OvershootInterpolator());
		}
		// When paging, phase two starts 500 ms after phase one and brings the nodes in from the
		// opposite side to their resting place.
		if(mIsScroll){
			ObjectAnimator[] animAll1 = new ObjectAnimator[mNodeInfoList.size()];
			AnimatorSet as1 = new AnimatorSet();
			if(direction < 0){
				for (int i = 0; i < mNodeInfoList.size(); i++) {
					// Translation is reset before the phase-two start value is read, so the start
					// is exactly one width to the right.
					mNodeInfoList.get(i).mNode.setTranslationX(0);
					animAll1[i] = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(i).mNode, PropertyValuesHolder.ofFloat("translationX",
							mNodeInfoList.get(i).mNode.getTranslationX() + getMeasuredWidth(), 0));
					animAll1[i].setDuration(i * 100);
				}
				if(flag){
					// A leftward swipe moves to the next page, capped at the seek bar maximum:
					// from page 5 with max 5 it stays at 5.
					mCurrentScreenNo++;
					if(mCurrentScreenNo >= mSeekBar.getMax()){
						mCurrentScreenNo = mSeekBar.getMax();
					}
				}
			}else if(direction > 0){
				for (int i = mNodeInfoList.size() - 1; i >= 0; i--) {
					mNodeInfoList.get(mNodeInfoList.size() - 1 - i).mNode.setTranslationX(0);
					animAll1[mNodeInfoList.size() - 1 - i] = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(mNodeInfoList.size() - 1 - i).mNode,
							PropertyValuesHolder.ofFloat("translationX",
							mNodeInfoList.get(mNodeInfoList.size() - 1 - i).mNode.getTranslationX() - getMeasuredWidth(), 0));
					animAll1[mNodeInfoList.size() - 1 - i].setDuration(i * 100);
				}
				if(flag){
					// A rightward swipe moves to the previous page, floored at 0.
					mCurrentScreenNo--;
					if(mCurrentScreenNo < 0){
						mCurrentScreenNo = 0;
					}
				}
			}
			if(animAll1.length > 0)
			{
				as1.playTogether(animAll1);
				as1.setDuration(500);
				as1.setInterpolator(new OvershootInterpolator());
			}
			animA.play(as);
			animA.play(as1).after(500);
		}else
		{
			animA.play(as);
		}
		animA.start();
		if(mIsScroll){
			// New content is requested 100 ms into the move, while the nodes are still sliding
			// out.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(mOnChangeContentLsn != null){
						mOnChangeContentLsn.changeContent(mCurrentScreenNo);
					}
				}
			}, 100);
		}
		animA.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				// The seek bar follows only touch paging; with flag false it is left as it is.
				if(flag){
					mSeekBar.setProgress(mCurrentScreenNo);
				}
				// Clearing this lets hover menus open again.
				isScrollScreen = false;
				
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
	}

	/**
	 * 1,2,3,4是频度，返回对应的文字
	 */
	private String getFreText(int fre){
		String steFreText = null;
		if(fre == 1){
			steFreText = "热门考点";
		}else if(fre == 2){
			steFreText = "必考考点";
		}else if(fre == 3){
			steFreText = "高频考点";
		}else if(fre == 4){
			steFreText = "低频考点";
		}
		return steFreText;
	}

	/**
	 * 1,2,3,4是掌握度，返回对应的文字
	 */
	private String getMasterText(int rate){
		String steMasterText = null;
		if(rate == 1){
			steMasterText = "掌握牢固";
		}else if(rate == 2){
			steMasterText = "掌握一般";
		}else if(rate == 3){
			steMasterText = "未掌握";
		}else if(rate == 4){
			steMasterText = "未测评";
		}
		return steMasterText;
	}
	
	/**
	 * Keeps mNodeInfoList sorted ascending by no, inserting before the first strictly larger key
	 * so equal keys stay in arrival order; for margins [40, 300], inserting 120 lands at index 1
	 * with startx 10.
	 */
	private void insertNodeInfoList(Node n, int no){
		NodeInfo ni = new NodeInfo();
		ni.mNode = n;
		ni.no = no;
		if(mNodeInfoList.size() != 0){
			boolean flag = false;
			for(int i = 0 ; i < mNodeInfoList.size(); i++){
				if(no < mNodeInfoList.get(i).no){
					flag = true;
					ni.startx = i * 10;
					mNodeInfoList.add(i, ni);
					break;
				}
			}
			if(!flag){
				// Computed before the add: with two nodes already listed, the appended one gets (2
				// - 1) * 10 = 10.
				ni.startx = (mNodeInfoList.size() - 1) * 10;
				mNodeInfoList.add(ni);
			}
				
		}else{
			ni.startx = 0;
				mNodeInfoList.add(ni);
			}
	}
		
	/** 
     * 判断节点是否已经被爆炸(透明)
     */

	public boolean isBombByMasterRate(int rate, int fre){
		ArrayList<Integer> freList = new ArrayList<Integer>();
		boolean sx1 = (fre & 0x01) == 1 ? true : false;
		boolean sx2 = ((fre & 0x02) >> 1) == 1 ? true : false;
		boolean sx3 = ((fre & 0x04) >> 2) == 1 ? true : false;
		boolean sx4 = ((fre & 0x08) >> 3) == 1 ? true : false;
		if(sx1){
			freList.add(4);
		}
		if(sx2){
			freList.add(3);
		}
		if(sx3){
			freList.add(2);
		}
		if(sx4){
			freList.add(1);
		}
		for(int i = 0; i < mNodeInfoList.size(); i++){
			if(mNodeInfoList.get(i).mNode.getMasterRate() == rate && ((mNodeInfoList.get(i).mNode.getMasterRate() == rate && freList.contains(mNodeInfoList.get(i).mNode.getFre())))){
				continue;
			}
			else{
				return mNodeInfoList.get(i).mNode.getAlpha() != 1;
			}
		}
		return false;
	}
	
	public boolean isBombByMasterRate(int rate){
		// Mask 15 selects all four frequencies, so only the master rate matters.
		return isBombByMasterRate(rate, 15);
	}
	
	/* 不同掌握度的 爆炸动画 */
	public void bombNode(final int rate){
		
		mRate = rate;
		boolean waitanimation = false;
		for(int i = 0; i < mNodeInfoList.size(); i++){
			final int value = i;
			if(mNodeInfoList.get(i).mNode.getMasterRate() != rate){
				// Nodes already hidden are not animated again.
				if(mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.INVISIBLE || mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.GONE){ // 原来就消失了
					continue;
				}
			}
			else{ // rate == masterrate
				continue;
			}
			waitanimation = true;
			ObjectAnimator nx1 = ObjectAnimator.ofFloat(mNodeInfoList.get(i).mNode, "scaleX", 1.f, 1.2f);  
			ObjectAnimator ny1 = ObjectAnimator.ofFloat(mNodeInfoList.get(i).mNode, "scaleY", 1.f, 1.2f);
			AnimatorSet n = new AnimatorSet();
			n.play(nx1).with(ny1);
			n.setDuration(500);// n 动画 结束后 alpha动画
			n.start();
			n.addListener(new Animator.AnimatorListener(){
				
				@Override
				public void onAnimationStart(Animator animation) {
					// Set when the scale phase starts and cleared when any fade ends.
					mIsBombing = true;
					
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});//n 动画
			
			ValueAnimator va = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(i).mNode, PropertyValuesHolder.ofFloat("alpha",
					1.f, 0.f));
			va.setDuration(1100);
			AnimatorSet as = new AnimatorSet();
			as.playSequentially(n, va);
			as.start();
			as.addListener(new Animator.AnimatorListener(){
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if(mOnChangeContentLsn != null){
						mOnChangeContentLsn.bombPopo(rate);
					}
					mIsBombing = false;
					// The list can be cleared or refilled while the fade runs, so the index is
					// checked under the list lock before the scale is reset.
					synchronized (mNodeInfoList) {
						if(mNodeInfoList.size() > value){
							mNodeInfoList.get(value).mNode.setScaleX(0.99f);
							mNodeInfoList.get(value).mNode.setScaleY(0.99f);
						}
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			// Ocean-style nodes run their own extra bomb effect on top of the shared animation.
			if(mNodeInfoList.get(i).mNode.getNodeStyle() == Node.PopoStyle.OCEANSTYLE){
				mNodeInfoList.get(i).mNode.bombNode(rate);
			}
			mNodeInfoList.get(i).mNode.setEnabled(false);
		}
		
		// Nothing to fade: the listener is told at once so its flow does not wait for an animation
		// end.
		if(!waitanimation){
			if(mOnChangeContentLsn != null){
				mOnChangeContentLsn.bombPopo(rate);
			}
		}
	}
	
	/**
	 * Uses the same mask layout as isBombByMasterRate. Besides nodes of other rates, it also fades
	 * visible nodes of the matching rate whose frequency is not selected: with sx 3 (frequencies 4
	 * and 3), a matching node of frequency 2 fades and one of frequency 4 stays.
	 */
	public void bombNode(final int rate, int sx){
		ArrayList<Integer> list = new ArrayList<Integer>();
		final boolean x1 = ((sx & 0x01) >> 0) == 1 ? true : false;
		final boolean x2 = ((sx & 0x02) >> 1) == 1 ? true : false;
		final boolean x3 = ((sx & 0x04) >> 2) == 1 ? true : false;
		final boolean x4 = ((sx & 0x08) >> 3) == 1 ? true : false;
		if(x1){
			list.add(4);
		}
		if(x2){
			list.add(3);
		}
		if(x3){
			list.add(2);
		}
		if(x4){
			list.add(1);
		}
		mRate = rate;
		boolean waitanimation = false;
		for(int i = 0; i < mNodeInfoList.size(); i++){
			final int value = i;
			if(mNodeInfoList.get(i).mNode.getMasterRate() != rate){
				if(mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.INVISIBLE || mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.GONE){ // 原来就消失了
					continue;
				}
			}
			else{ // rate == masterrate，保留选中频度的节点
				if(mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.INVISIBLE || mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.GONE || list.contains(mNodeInfoList.get(i).mNode.getFre())){
					continue;
				}
			}
			
			
			waitanimation = true;
			ObjectAnimator nx1 = ObjectAnimator.ofFloat(mNodeInfoList.get(i).mNode, "scaleX", 1.f, 1.2f);  
			ObjectAnimator ny1 = ObjectAnimator.ofFloat(mNodeInfoList.get(i).mNode, "scaleY", 1.f, 1.2f);
			AnimatorSet n = new AnimatorSet();
			n.play(nx1).with(ny1);
			n.setDuration(500);// n 动画 结束后 alpha动画
			n.start();
			n.addListener(new Animator.AnimatorListener(){
				
				@Override
				public void onAnimationStart(Animator animation) {
					mIsBombing = true;
					
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});//n 动画
			
			ValueAnimator va = ObjectAnimator.ofPropertyValuesHolder(mNodeInfoList.get(i).mNode, PropertyValuesHolder.ofFloat("alpha",
					1.f, 0.f));
			va.setDuration(1100);
			AnimatorSet as = new AnimatorSet();
			as.playSequentially(n, va);
			as.start();
			as.addListener(new Animator.AnimatorListener(){
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if(mOnChangeContentLsn != null){
						mOnChangeContentLsn.bombPopo(rate);
					}
					mIsBombing = false;
					synchronized (mNodeInfoList) {
						if(mNodeInfoList.size() > value){
							mNodeInfoList.get(value).mNode.setScaleX(0.99f);
							mNodeInfoList.get(value).mNode.setScaleY(0.99f);
						}
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			if(mNodeInfoList.get(i).mNode.getNodeStyle() == Node.PopoStyle.OCEANSTYLE){
				mNodeInfoList.get(i).mNode.bombNode(rate);
			}
			mNodeInfoList.get(i).mNode.setEnabled(false);
		}
		
		if(!waitanimation){
			if(mOnChangeContentLsn != null){
				mOnChangeContentLsn.bombPopo(rate);
			}
		}
	}
	
	/** 
	 * 爆炸完后 提供给上层调用
	 */
	public void ShowBombNode(final int rate){
		for(int i = 0; i < mNodeInfoList.size(); i++){
			if(mNodeInfoList.get(i).mNode.getMasterRate() != rate){
				if(mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.INVISIBLE || mNodeInfoList.get(i).mNode.getVisibility() == android.view.View.GONE){ // 原来就消失了
					continue;
				}
			}
			else{ // rate == masterrate
				continue;
			}
			
			mNodeInfoList.get(i).mNode.showBombNode(rate);
			final Node node = mNodeInfoList.get(i).mNode;
			mNodeInfoList.get(i).mNode.setAlpha(1);
			mNodeInfoList.get(i).mNode.startAnimation(AnimationUtils.loadAnimation(mResContext, Res.anim.nodestartscale));
			mNodeInfoList.get(i).mNode.getAnimation().setAnimationListener(new Animation.AnimationListener()
            {
				@Override
				public void onAnimationStart(Animation animation) {
					// mIsAnim blocks scrolling from the first scale-in until any of these pulses
					// ends.
					mIsAnim = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ObjectAnimator nodeAnimx1 = ObjectAnimator.ofFloat(node,"scaleX",  
					          new float[] { 1.f, 1.05f }); 
							nodeAnimx1.setRepeatCount(3);
							nodeAnimx1.setRepeatMode(ValueAnimator.REVERSE);
					ObjectAnimator nodeAnimy1 = ObjectAnimator.ofFloat(node,"scaleY",  
							          new float[] { 1.f, 1.05f });  
							nodeAnimy1.setRepeatCount(3);
							nodeAnimy1.setRepeatMode(ValueAnimator.REVERSE);
							nodeAnimx1.setDuration(500);
							nodeAnimy1.setDuration(500);
							nodeAnimx1.setInterpolator(new AccelerateDecelerateInterpolator());  
							nodeAnimy1.setInterpolator(new AccelerateDecelerateInterpolator());  
							AnimatorSet node1 = new AnimatorSet();
							node1.play(nodeAnimx1).with(nodeAnimy1);
							node1.start();
							nodeAnimx1.addListener(new Animator.AnimatorListener(){

								@Override
								public void onAnimationCancel(
										Animator animation) {
									
								}

								@Override
								public void onAnimationEnd(
										Animator animation) {
									mIsAnim = false;
								}

								@Override
								public void onAnimationRepeat(
										Animator animation) {
									
								}

								@Override
								public void onAnimationStart(
										Animator animation) {
									
								}
								
							});
				}
				
			}
			);
			mNodeInfoList.get(i).mNode.setEnabled(true);
		}
		mRate = -1;

	}
	
	/**
	 * All dimensions and drawables are read through a context for the package com.dortevio.res, so
	 * that package must be present for the sizes and slots below to load.
	 */
	private void init()
	{
		try {
			mResContext = getContext().createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// Order matches fre 1 to 4, which SHOWPOPWINDOW relies on when indexing with fre - 1.
		POPOSIZE = new int[]{
				getDimension(Res.dimen.popo_xlrd),
				getDimension(Res.dimen.popo_lrd),
				getDimension(Res.dimen.popo_mrd),
				getDimension(Res.dimen.popo_srd)
			};
		
		// Each slot point is an offset plus half the extra-large size, the centre of an
		// extra-large bubble whose corner sits at the offset: size 200 and offset (50, 30) give
		// (150, 130).
		Default_PosArray = new Point[]{new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos1_x),getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos1_y)),
				new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos2_x),getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos2_y)),
				new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos3_x),getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos3_y)),
				new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos4_x),getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos4_y)),
				new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos5_x),getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos5_y)), 
				new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos6_x),getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos6_y)),
				new Point(getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos7_x),getDimension(Res.dimen.popo_xlrd)/2 + 	getDimension(Res.dimen.popo_pos7_y))};

		PosArray = Default_PosArray;
		
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		
		// The two label views are created once here and added to or removed from the layout when
		// needed.
		mFreView = new TextView(getContext());
		mFreView.setGravity(Gravity.CENTER);
		mFreView.setTextColor(Color.WHITE);
		mFreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mFreView.setBackgroundDrawable(mResContext.getResources().getDrawable(2130838455));
		mFreView.setVisibility(View.GONE);
		mMasterView = new TextView(getContext());
		mMasterView.setGravity(Gravity.CENTER);
		mMasterView.setTextColor(Color.WHITE);
		mMasterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mMasterView.setBackgroundDrawable(mResContext.getResources().getDrawable(2130838455));
		mMasterView.setVisibility(View.GONE);
		
		// for pop
		mTipPopup = new PopupWindow(getContext());
		mTipTV = new TextView(getContext());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mTipTV.setLayoutParams(lp);
        mTipTV.setGravity(Gravity.CENTER);
        mTipTV.setTextColor(Color.WHITE);
        mTipTV.setTextSize(18);
        
        mTipPopup.setContentView(mTipTV);
        mTipPopup.setWidth(120);
        mTipPopup.setHeight(30);
        
        mWindowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		// Reused for every menu window. Left/top gravity makes x and y plain screen coordinates;
		// not focusable and not touch-modal so touches outside reach the app, while
		// FLAG_WATCH_OUTSIDE_TOUCH still reports them to the window.
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		wmParams.gravity = Gravity.LEFT|Gravity.TOP;
		wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.format = PixelFormat.TRANSPARENT;
		wmParams.windowAnimations = android.R.style.Animation_Dialog;
	}
	
	/**
	 * Builds a fresh fan menu for the node and places it as a window over it. The opening angle
	 * depends on where the node lies: 315 left of slot 4's x, 45 right of slot 2's x, otherwise 0
	 * in the upper part and 180 in the lower part.
	 */
	private void show(final View v) 
	{
		if (mHoverView != null) 
		{
			mHoverView = null;
		}
		
		// 创建HoverView的实例
		mHoverView = new HoverFanView(getContext(),mWindowManager);
		
		// 设置点击响应
		mHoverView.setOnItemClickListening(new HoverFanView.onItemClickListing() 
		{
			@Override
			public void onItemClick(int index) 
			{
				if(mHoverView != null && mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.ADD){
					mHoverView.removeHoverFanView();
				}
				if(mOnChangeContentLsn != null){
					mOnChangeContentLsn.seekbarEnble(true);
				}
				mFreView.setVisibility(View.GONE);
				mMasterView.setVisibility(View.GONE);
				NodeLy.this.removeView(mFreView);
				NodeLy.this.removeView(mMasterView);
				if(index == 0){
					if(mOnShowNodeInfo != null){
						mOnShowNodeInfo.showNodeInfo((Node)v);
					}
					if(mOnChangeContentLsn != null){
						mOnChangeContentLsn.zoominpopo();
					}
				}else if(index == 1){
					if(mOnChangeContentLsn != null){
						mOnChangeContentLsn.clickNode(v);
					}
				}else if(index == 2){
					if(mOnChangeContentLsn != null){
						mOnChangeContentLsn.testKnowledge(v);
					}
				}
			}

			@Override
			public void dismissStart() {
				if (mOnChangeContentLsn != null)mOnChangeContentLsn.seekbarEnble(true);

			}
		});
		
		int[] location = new int[2]; 
		v.getLocationOnScreen(location);
		mHoverView.setDrawFloatWinBg(((Node) v).getNodeColor());
		// 获取view在屏幕中的位置，以便设置menu扇形的起始角
		if (location[0] + ((Node) v).getNodeRadius()/2 < getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos4_x)) 
		{
			// 左边的
			int left = 0;
			if(((Node) v).getFre() == 1){
				left = getDimension(Res.dimen.popo_leftmargin1);
			}else if(((Node) v).getFre() == 2){
				left = getDimension(Res.dimen.popo_leftmargin2);
			}else if(((Node) v).getFre() == 3){
				left = getDimension(Res.dimen.popo_leftmargin3);
			}else if(((Node) v).getFre() == 4){
				left = getDimension(Res.dimen.popo_leftmargin4);
			}
			
			mHoverView.setParam(3, ((Node) v).getNodeRadius()/2 + getDimension(Res.dimen.popo_rd_offset),
					((Node) v).getNodeRadius()/2, 315, 60, getDimension(Res.dimen.popo_popwindow_textsize), left,
					getDimension(Res.dimen.popo_top_offset));
		}
		else if (location[0] + ((Node) v).getNodeRadius()/2 > getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_pos2_x)) 
		{
			// 右边的
			int left = 0;
			if(((Node) v).getFre() == 1){
				left = getDimension(Res.dimen.popo_leftmargin1);
			}else if(((Node) v).getFre() == 2){
				left = getDimension(Res.dimen.popo_leftmargin2);
			}else if(((Node) v).getFre() == 3){
				left = getDimension(Res.dimen.popo_leftmargin3);
			}else if(((Node) v).getFre() == 4){
				left = getDimension(Res.dimen.popo_leftmargin4);
			}
			
			
			mHoverView.setParam(3, 
					((Node) v).getNodeRadius()/2 + getDimension(Res.dimen.popo_rd_offset),
					((Node) v).getNodeRadius()/2, 45, 60, getDimension(Res.dimen.popo_popwindow_textsize), left,
					getDimension(Res.dimen.popo_top_offset));
		} 
		else 
		{
			// Between the two side limits, the vertical position decides between the upper and
			// lower placement.
			if(location[1] + ((Node) v).getNodeRadius()/2 <= getDimension(Res.dimen.popo_xlrd)/2 + getDimension(Res.dimen.popo_y_offset)){
				// 上边的
				int left = 0;
				if(((Node) v).getFre() == 1){
					left = getDimension(Res.dimen.popo_leftmargin1);
				}else if(((Node) v).getFre() == 2){
					left = getDimension(Res.dimen.popo_leftmargin2);
				}else if(((Node) v).getFre() == 3){
					left = getDimension(Res.dimen.popo_leftmargin3);
				}else if(((Node) v).getFre() == 4){
					left = getDimension(Res.dimen.popo_leftmargin4);
				}
				
				mHoverView.setParam(3, 
						((Node) v).getNodeRadius()/2 + getDimension(Res.dimen.popo_rd_offset),
						((Node) v).getNodeRadius()/2, 0, 60, getDimension(Res.dimen.popo_popwindow_textsize), left,
						getDimension(Res.dimen.popo_top_offset));
			}else{
				// 下边的
				int left = 0;
				// The lower placement uses its own set of left margins and a separate top offset.
				if(((Node) v).getFre() == 1){
					left = getDimension(Res.dimen.popo_leftmargin5);
				}else if(((Node) v).getFre() == 2){
					left = getDimension(Res.dimen.popo_leftmargin1);
				}else if(((Node) v).getFre() == 3){
					left = getDimension(Res.dimen.popo_leftmargin2);
				}else if(((Node) v).getFre() == 4){
					left = getDimension(Res.dimen.popo_leftmargin6);
				}
				
				mHoverView.setParam(3, 
						((Node) v).getNodeRadius()/2 + getDimension(Res.dimen.popo_rd_offset),
						((Node) v).getNodeRadius()/2,180, 60, getDimension(Res.dimen.popo_popwindow_textsize), left,
						getDimension(Res.dimen.popo_top_offset2));
			}
		}
		
		int radius = 0;
		radius = mHoverView.getmRadius();
		wmParams.width = radius * 2;
		wmParams.height = radius * 2;
		// The window is a square twice the menu radius, centred on the node and raised 50 pixels:
		// radius 150 and a node at (400, 600) with getNodeRadius 120 give x 310 and y 460.
		wmParams.x = location[0] + ((Node) v).getNodeRadius()/2 - radius;
		wmParams.y = location[1] + ((Node) v).getNodeRadius()/2 - radius;
		wmParams.y -= 50;
		// 获取屏幕宽高
		DisplayMetrics dm = mResContext.getResources().getDisplayMetrics();
		
		// 判断hoverview是否被贴着屏幕边缘，是则设置偏移
		if (wmParams.x < 0) 
		{
			// Past the left edge the negative x is passed on, so x = -20 gives setOffset(-20).
			mHoverView.setOffset(wmParams.x);
		} 
		else if ((wmParams.x + radius*2) > dm.widthPixels) 
		{
			// Past the right edge the overflow is passed on: screen 1080, x 900 and radius 150
			// give 900 + 300 - 1080 = 120.
			mHoverView.setOffset(wmParams.x + radius*2 - dm.widthPixels);
		}
		
		// 显示HoverView
		if(!mHoverView.isShown())
		{
			mHoverView.show();
			mWindowManager.addView(mHoverView, wmParams);
		}
		else
		{
			mHoverView.show();
			mWindowManager.updateViewLayout(mHoverView, wmParams);
		}
		
	}
	
	/**
	 * Callbacks into the host; the calls made here come from the main thread, either from touch,
	 * handler or animation callbacks.
	 */
	public static interface OnNodeLy
	{
		
		public void clickNode(View v);
		public void bombPopo(int rate);
		public void changeContent(int screenNo);
		public void seekbarEnble(boolean b);
		public void zoominpopo();
		public void zoomoutpopo();
		public void testKnowledge(View v);
		
	}
	
	public static interface OnShowNodeInfo{
		public void showNodeInfo(Node node);
	}
	
	private class Pos{
		public Pos(int x, int y){
			this.x = x;
			this.y = y;
		}
		public int x;
		public int y;
	}
	
	/**
	 * The new points apply to nodes placed by later SHOWNODE and CHANGEPOS messages; nodes already
	 * placed do not move.
	 */
	public void setNodePosList(Point[] pa){
		PosArray = pa;
		if(pa == null){
			PosArray = Default_PosArray;
		}
	}

	public void setNodeList(ArrayList<NodeData> list){
	
		// Drops any pending appearances from an earlier call before the counters are reset.
		mHandler.removeMessages(SHOWNODE);
		mNodeInfoList.clear();
		mPosList.clear();
		mNodeMax = list.size();
		mIsAnim = false;
		mNodeOcurrIndex = 0;
		mBestNum = -1;
		boolean isFind = false;
		// mPosList becomes 0..n-1, and mBestNum records only the first entry flagged as best.
		for(int i = 0 ; i < list.size(); i++){
			
			mPosList.add(i);
			if(!isFind){
				if(list.get(i).mIsBestKnow){
					mBestNum = i;
					isFind = true;
				}
			}
			
			
		}
		Random r = new Random();
		r.setSeed(System.currentTimeMillis());
		for(int i = 0 ; i < list.size(); i++){
			Node n = new Node(getContext(),0);
			n.setShowName(list.get(i).strShowName);
			n.setName(list.get(i).strName);
			n.setOnClickListener(mOnClickLsn);
			n.setOnLongClickListener(mOnLongClickLsn);
			n.setOnStartScaleLsn(mOnStartScaleLsn);
			n.setColorChangeData(list.get(i).mIsChangeColor, list.get(i).mMasterRate);
			// A node whose rate changed starts with its earlier rate; SHOWNODE switches it after
			// the entrance pulse.
			if(n.isColorChange()){ //实现掌握度变化才需要
				n.setMasterRate(list.get(i).mMasterRate_bf);
			}
			else
			{
				n.setMasterRate(list.get(i).mMasterRate);
			}
			n.setFre(list.get(i).mFre);
			n.setNodeStyle(list.get(i).mPopoStyle);
			n.setIsBestKnow(list.get(i).mIsBestKnow);
			n.initNodeDrawable();
			if(mSapp == Popo.SupportApp.DIAGNOSE || mSapp == Popo.SupportApp.SYNCLEARN ){
				n.setOnHoverListener(new OnHoverListener() {
					
					@Override
					public boolean onHover(View v, MotionEvent event) {
						// Button state 2 is MotionEvent.BUTTON_SECONDARY; the press toggles the
						// menu, with a one-second throttle, and is ignored while paging or
						// entrance animations run.
						if(event.getButtonState() == 2){
							Log.v(TAG, "isScrollScreen : " + isScrollScreen);
							if(System.currentTimeMillis() - mStartTime < 1000 || isScrollScreen ||mIsAnim){
								return false;
							}else{
								mStartTime = System.currentTimeMillis();
							}	
							if(mHoverView != null){
								Log.v(TAG, "mHoverView.isRemoveFW() : " + mHoverView.isRemoveFW());
								if(mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.REMOVE || mHoverView.isRemoveFW() == HoverFanView.FloatWindowStatus.NOADD){
									show(v);
									if(mOnChangeContentLsn != null){
										mOnChangeContentLsn.seekbarEnble(false);
									}
								}
								else{
									mHoverView.dismiss();
									if(mOnChangeContentLsn != null){
										mOnChangeContentLsn.seekbarEnble(true);
									}
								}
							}else{
								show(v);
								if(mOnChangeContentLsn != null){
									mOnChangeContentLsn.seekbarEnble(false);
								}
							}
							return true;
						}
						else if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER){
							return true;
						}else if(event.getAction() == MotionEvent.ACTION_HOVER_EXIT){
							return true;
						}
						
						return false;
					}
				});
			}
			
            Message m = new Message();
            m.what = SHOWNODE;
            m.obj = n;
            m.arg1 = list.get(i).mFre;
			m.arg2 = i;
			// Each node appears after a random 0 to 999 ms delay, so they pop in in random order;
			// arg1 carries fre for sizing and arg2 the list index for the slot.
			mHandler.sendMessageDelayed(m, r.nextInt(1000));
            
			// The caller's data is changed too, so passing the same objects again will not repeat
			// the colour animation.
			list.get(i).mIsChangeColor = false;
		}
		
	}
	
	public void setPopoSupportApp(Popo.SupportApp sa){
		mSapp = sa;
	}
	
	/** 
	 * 显示频度和掌握度两个标签
	 */
	private void showFreMasterView(View v){
		
		
		
		if(mFreView.getParent() != null){
			removeView(mFreView);
		}
		
		if(mMasterView.getParent() != null){
			removeView(mMasterView);
		}
		addView(mFreView);
		addView(mMasterView);
		mFreView.bringToFront();
		mFreView.setVisibility(View.VISIBLE);
		mFreView.setTag(v);
		mMasterView.bringToFront();
		mMasterView.setVisibility(View.VISIBLE);
		String strFre = getFreText(((Node)v).getFre());
		mFreView.setText(strFre);
		LayoutParams rl_fre = new LayoutParams(89, 27);
		if(v.getLeft() > 384){
			rl_fre.rightMargin = 0;
		}else{
			rl_fre.leftMargin = -89;
		}
		if(((Node)v).getNodeRadius() == 235){
			rl_fre.topMargin = v.getTop();
		}else{
			rl_fre.topMargin = v.getTop() - 10;
		}
		mFreView.setLayoutParams(rl_fre);
		String strMaster = getMasterText(((Node)v).getMasterRate());
		mMasterView.setText(strMaster);
		LayoutParams rl_master = new LayoutParams(89, 27);
		if(v.getLeft() > 384){
			rl_master.rightMargin = 0;
		}else{
			rl_master.leftMargin = -89;
		}
		if(((Node)v).getNodeRadius() == 235){
			rl_master.topMargin = v.getTop() + 30;
		}else{
			rl_master.topMargin = v.getTop() + 30 - 10;
		}
		mMasterView.setLayoutParams(rl_master);
		AnimatorSet as = new AnimatorSet();
		ValueAnimator va_fre;
		ValueAnimator va_master;
		if(v.getLeft() > 384){
			   va_fre = ObjectAnimator.ofFloat(mFreView, "x", 
				 mFreView.getWidth() + 768, v.getLeft() + ((Node)v).getNodeRadius() - 89 );
			   va_master = ObjectAnimator.ofFloat(mMasterView, "x",
					 mMasterView.getWidth() + 768, v.getLeft() + ((Node)v).getNodeRadius() - 89 );
		}else{
			va_fre = ObjectAnimator.ofFloat(mFreView, "x", -89,
					 v.getLeft());
			va_master = ObjectAnimator.ofFloat(mMasterView, "x", -89,
					 v.getLeft());
		}
			 				
		as.setInterpolator(new AccelerateDecelerateInterpolator());
		as.play(va_fre).with(va_master);
		as.setDuration(500);
		as.start();
		
	}
	
	private void hideFreMasterView(){
		AnimatorSet as = new AnimatorSet();
		ValueAnimator va_fre;
		ValueAnimator va_master;
		if(((View)mFreView.getTag()).getLeft() > 384){
			 va_fre = ObjectAnimator.ofFloat(mFreView, "x", 
					((View) mFreView.getTag()).getLeft() + ((Node)mFreView.getTag()).getNodeRadius() - 89, mFreView.getWidth() + 768);
			 va_master = ObjectAnimator.ofFloat(mMasterView, "x",
					((View) mFreView.getTag()).getLeft() +((Node)mFreView.getTag()).getNodeRadius() - 89, mMasterView.getWidth() + 768);
		}else{
			 va_fre = ObjectAnimator.ofFloat(mFreView, "x", 
					((View) mFreView.getTag()).getLeft(), - mFreView.getWidth());
			 va_master = ObjectAnimator.ofFloat(mMasterView, "x",
					((View) mFreView.getTag()).getLeft(), -mMasterView.getWidth());
		}
			 				
		as.setInterpolator(new AccelerateDecelerateInterpolator());
		as.play(va_fre).with(va_master);
		as.setDuration(500);
		as.start();
		as.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				mFreView.setVisibility(View.GONE);
				mMasterView.setVisibility(View.GONE);
				removeView(mFreView);
				removeView(mMasterView);
				
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
	}
	
	
	/**
	 * 知识点换一个状态
	 */
	public void setChangeNodeList(ArrayList<NodeData> list)
	{
		synchronized (mChangeList) {
			mChangeList.clear();
			mChangeList.addAll(list);
		}
		int size = mChangeList.size();
		// Recomputed here because CHANGEPOS reads mBestNum to decide the slot swap.
		mBestNum = -1;
		boolean isFind = false;
		for(int i = 0; i < size ; i++){
			if(!isFind){
				if(mChangeList.get(i).mIsBestKnow){
					mBestNum = i;
					isFind = true;
				}
			}
		}
		
		// The worker walks the new list one node at a time and hands the node updates,
		// visibility and position changes to the handler.
		Thread td = new Thread(new Runnable() {
			@Override
			public void run() {
				// The lock is held for the whole pass, so a second call waits for the current pass
				// before replacing the list.
				synchronized (mChangeList) {
					int count = mChangeList.size();
					for(int i = 0; i < count; i++)
					{
						changeNodeContent(i);
					}
				}
			}
		});
		
		td.start();
		
		for(int i = 0; i < mNodeInfoList.size(); i++){
			mNodeInfoList.get(i).mNode.setAlpha(1);
			if(i >= list.size()){
				mNodeInfoList.get(i).mNode.setVisibility(View.INVISIBLE);
			}
			
			mNodeInfoList.get(i).mNode.stopChangeColorAnimation();
		}
	}
	
	
	/**
	 * Runs on the worker thread and only queues work: show, data update and reposition for index i
	 * go to the same handler and run in that order on the main thread.
	 */
	private void changeNodeContent(final int i)
	{
		if(i >= mChangeList.size()){
			Message ms = mHandler.obtainMessage();
			ms.what = HIDENODE;
			ms.arg1 = i;
			mHandler.sendMessage(ms);
			return;
		}else{
			Message ms = mHandler.obtainMessage();
			ms.what = SHOWHIDENODE;
			ms.arg1 = i;
			mHandler.sendMessage(ms);
		}
		final NodeData nd = mChangeList.get(i);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (mNodeInfoList) {
					if(mNodeInfoList.size() > i){
						mNodeInfoList.get(i).mNode.setShowName(nd.strShowName);
						mNodeInfoList.get(i).mNode.setName(nd.strName);
						mNodeInfoList.get(i).mNode.setMasterRate(nd.mMasterRate);
						mNodeInfoList.get(i).mNode.setFre(nd.mFre);
						mNodeInfoList.get(i).mNode.setNodeStyle(nd.mPopoStyle);
						mNodeInfoList.get(i).mNode.initNodeDrawable();
						mNodeInfoList.get(i).mNode.setIsBestKnow(nd.mIsBestKnow);
						mNodeInfoList.get(i).mNode.setColorChangeData(false, nd.mMasterRate);
					}
				}
			}
		});
		int radiusno = mChangeList.get(i).mFre;
		
		int radius = 0;
		
		// Same size mapping as SHOWNODE; a frequency outside 1 to 4 sends size 0.
		if(radiusno == 1){
			radius = getDimension(Res.dimen.popo_xlsize);
		}
		else if(radiusno == 2){
			radius = getDimension(Res.dimen.popo_lsize);
		}
		else if(radiusno == 3){
			radius = getDimension(Res.dimen.popo_msize);
		}
		else if(radiusno == 4){
			radius = getDimension(Res.dimen.popo_ssize);
		}
		
		Message ms = mHandler.obtainMessage();
		ms.what = CHANGEPOS;
		ms.arg1 = radius;
		ms.arg2 = i;
		mHandler.sendMessage(ms);
		try {
			// A 10 ms pause between nodes spreads the queued updates out.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * onTouchEvent and startAnimation read the seek bar's maximum, so this must be set before any
	 * swipe.
	 */
	public void setSeekBar(SeekBar sb){
		mSeekBar = sb;
		mSeekBar.setProgress(0);
	}
	
	public SeekBar getIndicators(){
		return mSeekBar;
	}
	
	/**
	 * Only the number changes; nodes and seek bar stay where they are.
	 */
	public void setCurrentScreenNo(int no){
		mCurrentScreenNo = no;
	}
	
	 /** 
     * 滑动到指定的屏幕
     */
    public void snapToScreen(int screenno) {
    	if(screenno > mCurrentScreenNo){
    		mIsScroll = true;
    		direction = -1;
    	}else{
    		mIsScroll = true;
    		direction = 1;
    	}
        mCurrentScreenNo = screenno;
        startAnimation(false);
    }
    
    /**
     * Only the first node whose name matches, ignoring case, is changed.
     */
    public void setSelection(String kname, boolean flag){
		int size = mNodeInfoList.size();
		for(int i = 0; i < size; i++){
			if(mNodeInfoList.get(i).mNode.getKnowName().equalsIgnoreCase(kname)){
				mNodeInfoList.get(i).mNode.setPopoBackgroundSelected(flag);
				break;
			}
		}
	}
	/**
	 * 改变节点颜色
	 */
	public void setNodeColorChange(String kname, int rate1, int rate2){
		int size = mNodeInfoList.size();
		for(int i = 0; i < size; i++){
			if(mNodeInfoList.get(i).mNode.getKnowName().equalsIgnoreCase(kname)){
				mNodeInfoList.get(i).mNode.setColorChange(rate1, rate2);
				break;
			}
		}
	}
	
	/**
	 * Returns null when no node matches; the position includes any translation applied to the
	 * node.
	 */
	public Coordinate getNodeCoordinate(String kname){
		Coordinate cd = null;
		int size = mNodeInfoList.size();
		for(int i = 0; i < size; i++){
			if(mNodeInfoList.get(i).mNode.getKnowName().equalsIgnoreCase(kname)){
				cd = new Coordinate(mNodeInfoList.get(i).mNode.getX(), mNodeInfoList.get(i).mNode.getY());
				Log.v(TAG, "coordinate x : " + mNodeInfoList.get(i).mNode.getX());
				Log.v(TAG, "coordinate y : " + mNodeInfoList.get(i).mNode.getY());
				break;
			}
		}
		return cd;
	}
	
	/**
	 * Scrolling is refused if any node is centred, animating or not yet scaled in, or if a bomb,
	 * menu, entrance animation or mScrollNode forbids it. The global flags are checked inside the
	 * loop, so an empty list always gives true.
	 */
	public boolean IsScrollEnable(){
		boolean isScroll = true;
		for(int i = 0; i < mNodeInfoList.size(); i++)
		{
			Node nd = mNodeInfoList.get(i).mNode;
			if(nd.isCenter() || nd.isAnimation() || !nd.isScaleEndAnimation() || mIsBombing || !mScrollNode ||(mHoverView != null 
					&& mHoverView.isShown()) || mIsAnim){
				isScroll = false;
				break;
			}
			
		}
		
		return isScroll;
		
	}
	
	/**
	 * Bitmaps are recycled and the list emptied under its lock; the views remain children of the
	 * layout.
	 */
	public void releaseNodeLy(){
		synchronized (mNodeInfoList) {
			for(int i = 0; i < mNodeInfoList.size(); i++){
				mNodeInfoList.get(i).mNode.recycleBitmap();
				}
			mNodeInfoList.clear();
		}
		
	}
	
	public void setOnNodeLy(OnNodeLy occ)
	{
		
		mOnChangeContentLsn = occ;
	}
	
	public void setOnShowNodeInfo(OnShowNodeInfo osni){
		mOnShowNodeInfo = osni;
	}
	
	/**
	 * Resolves dimensions through the resource package context created in init.
	 */
	private int getDimension(int id){
		return PoPoUtils.getDimension(mResContext, id);
	}
	
}
