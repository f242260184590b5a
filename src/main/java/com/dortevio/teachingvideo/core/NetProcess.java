/*
 * Runs a list of NetAction requests that are paired by position with IFillView displays, either
 * all at once or one after another. run() picks the mode from isOrder. Each mode can first fill
 * views from existing data with setView (type 0, not finished). Requests are then committed, and a
 * response listener fills a view again with type 1 and finished set. In ordered mode only the
 * first request is committed up front, and each response commits the next one, so the requests run
 * in list order.
 */
package com.dortevio.teachingvideo.core;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.ArrayList;

/**
 * 自身的执行类
 * 包含网络以及显示(view)都是一个实例里面处理
 * 可以同时执行多个
 * 可以以<b>顺序</b>或<b>无顺序</b>模式执行
 * 提供初始化时判断数据是否存在,存在则不请求网络(即不从网络数据刷新数据)
 * 不存在才从网络获取数据<p>
 *
 * 回调时可以强制从网路数据刷新数据而不是不从网络数据刷新
 * 提供全取消功能
 */

@SuppressLint("Assert")
public class NetProcess {
	/** 网络-具体行为 */
	private ArrayList<NetAction> mNetActionList ;
	/** view具体实现, 实现类 */
	private ArrayList<IFillView> mIFillViewlist ;

	/**
	 * True makes run() use runByOrder; the single-pair constructor always sets it false.
	 */
	private boolean isOrder;
	/**
	 * When true, views are filled from existing data before any response arrives.
	 */
	private boolean isShowFirstTime = true;
	/**
	 * Changed only by setIsForceFlush; in disorder mode, after a successful first fill, true keeps
	 * the listener so the view is filled again on response.
	 */
	private boolean isShowSecondTime = true;
	/**
	 * When false and the first fill succeeded, disorder mode sends no request and only marks the
	 * view finished.
	 */
	private boolean isGetNetIfFillViewTrue = true;

	/**  
	 * 初始化单个网络请求及显示, 无顺序执行<p>
	 * 这样避免使用集合
	 * @param netAction 网络请求
	 * @param iFillView 显示
	 *  */
	public NetProcess(NetAction netAction, IFillView iFillView) {
		// Wraps the single pair in one-element lists so both run paths can read it at position 0.
		ArrayList<NetAction> lst = new ArrayList<>();
		ArrayList<IFillView> lstIFill = new ArrayList<>();
		lst.add(netAction);
		lstIFill.add(iFillView);

		mNetActionList = lst;
		mIFillViewlist = lstIFill;
		isOrder = false;
	} 

	/**  
	 * 初始化, 并获取网络信息列表<p>
	 * @param lst 集合
	 * @param lstIFill 集合
	 * @param isOrder 执行顺序
	 *  */
	public NetProcess(ArrayList<NetAction> lst, ArrayList<IFillView> lstIFill, boolean isOrder) {
		// The caller's lists are stored by reference, so later changes to them are seen here.
		mNetActionList = lst;
		mIFillViewlist = lstIFill;
		this.isOrder = isOrder;
	} 

	/**  
	 * 初始化, 并获取网络信息列表<p>
	 * 默认是无顺序的
	 * @param lst 集合
	 * @param lstIFill 集合
	 *  */
	public NetProcess(ArrayList<NetAction> lst, ArrayList<IFillView> lstIFill) {
		this(lst,lstIFill,false);
	}

	/**
	 * 自动判断是顺序还是无顺序执行
	 * 默认是无顺序的
	 */
	public void run() { 
		if(isOrder) {
			runByOrder();
		} else {
			runByDisorder();
		}
	}

	/**返回网络列表 **/
	public ArrayList<NetAction> getNetActionList() {
		return mNetActionList; 
	}

	/** 取消所有网络请求并移除回调 */
	public void cancelAll() {
		// 取消网络
		if(mNetActionList!=null) {
			// The listener is cleared before cancel, so this instance has no fill callback left on
			// the request.
			for (int i = 0; i < mNetActionList.size(); i++) {
				NetAction net = mNetActionList.get(i);
				net.setOnResponseListener(null);
				net.cancel();
			} 
		}
	}

	/**
	 * 强制网络更新
	 * @param isForceFlush
	 */
	public void setIsForceFlush(boolean isForceFlush) {
		this.isShowSecondTime = isForceFlush;
	}

	/**
	 * 设置是否首次显示数据
	 * @param isShowFirstTime
	 */
	public void setIsShowFirstTime(boolean isShowFirstTime) {
		this.isShowFirstTime = isShowFirstTime;
	}

	/**
	 * 设置是否在正确获取数据下获取网络
	 * @param isGetNetFillViewTrue
	 */
	public void setGetNetIfFillViewTrue(boolean isGetNetFillViewTrue) {
		this.isGetNetIfFillViewTrue = isGetNetFillViewTrue;
	}

	/**
	 * 不按顺序执行
	 */
	private void runByDisorder() {
		// mIFillViewlist is read at the same positions, so it must be at least as long as
		// mNetActionList.
		int count = mNetActionList.size();
		for (int i = 0; i < count; i++) {  
			NetAction netAction = mNetActionList.get(i);
			IFillView iFillView  = mIFillViewlist.get(i);													

			if(isShowFirstTime) {
				// 显示第一次
				boolean setViewValue = setView(iFillView, 0, false);

				// setViewValue表示正确获取数据
				if(setViewValue && !isGetNetIfFillViewTrue) { 
					if(iFillView instanceof IFillViewEx) { 
						((IFillViewEx)iFillView).setState(0, true);
					}
				} else { 
					// Reached when the first fill failed, or when it succeeded and
					// isGetNetIfFillViewTrue is true. Example: fill returns true,
					// isGetNetIfFillViewTrue is true and isShowSecondTime is false; the else
					// branch then sets the view state to type 0, not finished, and sends the
					// request with no listener.
					if(!setViewValue || isShowSecondTime) {
						// 请求网络或继续显示
						netAction.setIndex(i);
						netAction.setOnResponseListener(mOnResponseListenerDisorder);
						commitNetRequest(netAction, iFillView);
					} else {
						if(iFillView != null && iFillView instanceof IFillViewEx) {
							((IFillViewEx)iFillView).setState(0, !setViewValue);
						}

						// 从网络更新
						netAction.setIndex(i);
						// With no listener, the response does not fill the view again.
						netAction.setOnResponseListener(null);
						commitNetRequest(netAction, null);
					}
				}
			} else {
				// 不显示第一次
				netAction.setIndex(i);
				// Without a first fill, every request gets the listener that fills its view when
				// the response arrives.
				netAction.setOnResponseListener(mOnResponseListenerDisorder);
				commitNetRequest(netAction, iFillView);
			} 
		}
	}

	/**
	 * 按集合顺序执行
	 * list的size必须要一致
	 */
	private void runByOrder() {
		// Ordered mode needs both lists non-empty and of equal size; otherwise it logs and runs
		// nothing.
		if (mIFillViewlist==null||mIFillViewlist.size()<1) {
			Log.e("runByOrder", "mIFillViewlist null or empty"); 
			return;
		}
		if (mNetActionList==null||mNetActionList.size()<1) {
			Log.e("runByOrder", "mIFillViewlist null or empty"); 
			return;
		}
		if (mNetActionList.size()!=mIFillViewlist.size()) {
			Log.e("runByOrder", "mNetActionList.size() != mIFillViewlist.size()"); 
			return;
		}

		// Sets the field count that mOnResponseListenerOrder checks to stop the chain; the local
		// count declared below hides the field only inside this method.
		count = mNetActionList.size();
		// 只执行第一个网络请求, 为了控制执行顺序
		NetAction netAction = mNetActionList.get(0);
		IFillView iFillView = mIFillViewlist.get(0);

		netAction.setIndex(0);
		netAction.setOnResponseListener(mOnResponseListenerOrder);

		// Only request 0 is committed here; the order listener starts each later request.
		commitNetRequest(netAction, iFillView); 

		// 显示第一次
		int count = mIFillViewlist.size();
		// Existing data fills every view after the first request has been committed.
		if(isShowFirstTime){
			for (int i = 0; i < count; i++) {
				IFillView fillView = mIFillViewlist.get(i);
				setView(fillView, 0, false);
			}
		}
	} 

	private int count;

	/** 顺序-接口-获取网络后回调, index为已完成请求的下一个位置 */
	NetAction.OnResponseListener mOnResponseListenerOrder = new NetAction.OnResponseListener() { 
		@Override
		public void onResponse( int index) { 
			// Commits the request at index while index is inside the list, then fills the view at
			// index - 1. Example: with 3 requests, index 1 commits request 1 and fills view 0;
			// index 3 commits nothing and fills view 2.
			if(index < count) {
				NetAction netAction = mNetActionList.get(index);
				netAction.setIndex(index);
				netAction.setOnResponseListener(mOnResponseListenerOrder);

				IFillView iFillView  = mIFillViewlist.get(index);

				commitNetRequest(netAction, iFillView); 
			}

			IFillView iFillView = mIFillViewlist.get(index - 1);
			setView(iFillView, 1, true);
		}
	};

	/** 无顺序-接口-获取网络后回调 */
	NetAction.OnResponseListener mOnResponseListenerDisorder = new NetAction.OnResponseListener() { 
		@Override
		public void onResponse( int index) { 
			// Uses the same index - 1 lookup as the ordered listener.
			IFillView iFillView = mIFillViewlist.get(index - 1);
			setView(iFillView, 1, true);
		}
	};

	/** 获取网络数据 */
	private void commitNetRequest(NetAction netAction, IFillView iFillView) {
		netAction.CommitNetRequese();
	}

	/** 显示 */
	private boolean setView(IFillView iFillView, int type, boolean isFinish) {
		// A null view returns false, which disorder mode treats as a failed first fill. Otherwise
		// an IFillViewEx first gets the type and finished flag, and the view's own setView result
		// is returned.
		if(iFillView != null) {
			if(iFillView instanceof IFillViewEx) { 
				((IFillViewEx)iFillView).setState(type, isFinish);
			}

			return iFillView.setView();
		}

		return false;
	}
}
