/*
 * Runs a remote search through a RemoteObject subclass, copies the response body into a byte array
 * capped at 100K, and reports progress to a SearchCallBack. Loading states arrive in
 * RemoteSearchData.handleLoading and are turned into signal codes posted to a Handler, so
 * callbacks run on the thread whose Looper the Handler uses. search() starts a Timer before
 * loading; whichever comes first, the Finish state or the timer firing, goes through finishSearch,
 * which stops the timer and posts the final signal. On timeout the data object is given up and
 * cleared, so the final callback reports false and the next search creates a new object.
 */
package com.dortevio.onlineResource;

import android.os.Handler;
import android.os.Message;

import com.dortevio.Remote.RemoteObject;

import java.util.Timer;
import java.util.TimerTask;

public class SearchEngine { 
	
	private Handler mHandler=null;
	private SearchCallBack mSearchCallBack=null;
	
	/**
	 * Used as Message.what values and switched on in the Handler built by init.
	 */
	private final int SIGNAL_PrepareSearch=0;
	private final int SIGNAL_SearchStart=1;
	private final int SIGNAL_Searching=2;
	private final int SIGNAL_SearchStop=3;
	private final int SIGNAL_FinishSearch=4;
	private String mSearchArg=null;
	/**
	 * Reused across searches, read on the handler thread and set to null by the timeout path,
	 * which is why handler cases copy it to a local first.
	 */
	private RemoteSearchData mSearchResultObject=null;
	
	//搜索定时器
	private Timer mSearchTimer;
	private TimerTask mSearchTask;
	/**
	 * Milliseconds, used by startSearchTimer as both first delay and repeat period.
	 */
	private int mSearchTimeOut=20000;
	private boolean mIsSearchTimeOut=false;
	
	private class RemoteSearchData extends RemoteObject{
		
		/**
		 * Allocated at Load_Start, filled at each Loading state, and handed to onSearchStop on the
		 * handler thread.
		 */
		private byte[] mSearchBuffer=null;
		public RemoteSearchData(){}
		
		/**
		 * Called from onSearchTimeOut to abandon the load before the engine drops its reference.
		 */
		public void outOfDate(){
			// 放弃当前的搜索
			giveUpCurrentLoading();
		}
		
		@Override
		protected void handleLoading(RemoteObjectLoadingState loadingState) {						
			switch(loadingState){
			case Prepare:
				//准备连接状态		
				sendSignal(SIGNAL_PrepareSearch);
				break;
			case Connected:
				//已连接
				sendSignal(SIGNAL_SearchStart);
				break;
			case Load_Start:
				// 开始搜索
				//对于服务器端产生的信息来说,我们定义其尺寸不超过100k以避免出现内存不足问题
				mSearchBuffer=null;
				// Unknown (zero or negative) or larger than 102400 sizes get 102400 bytes;
				// otherwise the exact size, so a 5000-byte reply gets 5000 bytes and a 200000-byte
				// reply gets 102400.
				int buffsize=0;
					long totalBytes=getTotalBytes();
					if(totalBytes<=0){
						buffsize=1024*100;
						System.out.println("warning!content size must not over 100K to avoid cause error.");
					}else if(totalBytes>1024*100){
						buffsize=1024*100;
						System.out.println("warning!content size must not over 100K to avoid cause error.");
					}else{
						buffsize=(int)totalBytes;	
					}
					
					mSearchBuffer=new byte[buffsize];
				break;
			case Loading:				
				//下载资源中					
				long add_bytes=getBufferAvailable();
				// The chunk in getBuffer() is written at offset getLoadedBytes() in the capped
				// buffer.
				int start_index=(int)getLoadedBytes();
				byte[] buff=getBuffer();
				byte[] dest=mSearchBuffer;
				//判断dest是否有足够的空间容纳新数据
				if(dest.length>=(start_index+add_bytes)){
					System.arraycopy(buff, 0, dest, start_index,(int)add_bytes);
				}
				else{
					if(dest.length>start_index){
						System.arraycopy(buff, 0, dest, start_index,dest.length-start_index);
					}
					System.out.println("warning!out of rang?");
				}
				// Sent after every chunk, even a truncated one, so onSearching fires once per
				// Loading state.
				sendSignal(SIGNAL_Searching);
				break;
			case Load_Stop:
				sendSignal(SIGNAL_SearchStop);
				break;
			case Finish:
				//下载完成,可以处理数据了					
				finishSearch();
				break;
			}	
		}
		
	};
	
	
	public SearchEngine(){
		init();
	}
	
	private void init(){
		// A Handler built without a Looper binds to the calling thread's Looper, so the engine
		// must be constructed on a thread that has one, and all callbacks run there.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch(msg.what){
				case SIGNAL_PrepareSearch:
					//尝试连接服务器
					if(mSearchCallBack!=null){
						mSearchCallBack.onPrepareSearch();
					}
					break;
				case SIGNAL_SearchStart:
					//远程资源连接成功					
					if(mSearchCallBack!=null){
						mSearchCallBack.onSearchStart();						
					}
					break;
				case SIGNAL_Searching:
					if(mSearchCallBack!=null){
						mSearchCallBack.onSearching();
					}
					break;
				case SIGNAL_SearchStop:
					
					if(mSearchCallBack!=null){						
						RemoteSearchData searchData=mSearchResultObject;
						if(searchData!=null){
							byte[] data=searchData.mSearchBuffer;
							int length=(int)searchData.getLoadedBytes();
							// The loaded count can exceed the 100K cap, so it is clamped: 150000
							// loaded bytes with a 102400-byte buffer reports 102400.
							if(data!=null && length>data.length){
								length=data.length;
							}
							mSearchCallBack.onSearchStop(data, length);
						}else{
							mSearchCallBack.onSearchStop(null, 0);
						}
					}
					break;
				case SIGNAL_FinishSearch:					
					//搜索流程结束
					if(mSearchCallBack!=null){
						RemoteSearchData finishData=mSearchResultObject;
						// A null object means the timeout path cleared it, so the search is
						// reported as not finished.
						mSearchCallBack.onFinishSearch(finishData==null ? false : finishData.getLoadResult());
					}
					break;
				}
			}
		};
	}
	
	public void setSearchCallBack(SearchCallBack list){
		mSearchCallBack=list;
	}
	
	// 设置下载超时时间
	public void setSearchTimeOut(int searchTimeOut) {
		// Negative values become 0; Timer.schedule rejects a zero period, startSearchTimer catches
		// that, and the search then runs without an engine timeout.
		mSearchTimeOut = Math.max(0, searchTimeOut);
	}
	
	// 搜索是否超时
	public boolean iSSearchTimeOut(){
		return mIsSearchTimeOut;
	}
	/*
	 * 开始远程搜索
	 * */
	public void search(String args){
		
		mSearchArg=args;
		System.out.println("search:"+mSearchArg);
		
		// The existing object is reused unless a timeout cleared it, and the address and timings
		// are set again on each call.
		if(mSearchResultObject==null)
			mSearchResultObject=new RemoteSearchData();
		
		mSearchResultObject.setRemoteAddress(mSearchArg);		
		mSearchResultObject.setTimeForSleepOnNoData(200);
		// These 60000 ms connection and read limits go to the RemoteObject; the engine's own timer
		// (20000 ms by default) can end the search sooner.
		mSearchResultObject.tellTimeForConnection(60000);
		mSearchResultObject.tellTimeForRead(60000);
		
		// The timer starts before tryToLoad so the timeout covers connecting as well as reading.
		startSearchTimer();
		mSearchResultObject.tryToLoad();
	}
	
	private void startSearchTimer(){
		try {
			// The flag is cleared and any earlier timer cancelled first, so a pending timeout from
			// a previous search cannot end this one.
			mIsSearchTimeOut = false;
			stopSearchTimer();
			mSearchTimer = new Timer();
			mSearchTask = new TimerTask() {
				
				@Override
				public void run() {
					onSearchTimeOut();
				}
			};
			// Repeats every mSearchTimeOut ms, but the first firing reaches finishSearch, which
			// cancels the timer.
			mSearchTimer.schedule(mSearchTask, mSearchTimeOut,
					mSearchTimeOut);
		} catch (Exception e) {
			System.out.println("warning!start SearchTimer failed");
		}
	}
	
	private void stopSearchTimer() {
		if (mSearchTask != null) {
			mSearchTask.cancel();
			mSearchTask = null;
		}
		if (mSearchTimer != null) {
			mSearchTimer.cancel();
			mSearchTimer = null;
		}
	}
	
	/**
	 * Runs on the Timer's own thread; sendSignal hands the final signal to the handler thread.
	 */
	private void onSearchTimeOut(){
		System.out.println("SearchTimeOut");
		mIsSearchTimeOut = true;
		if (mSearchResultObject!=null) {
			mSearchResultObject.outOfDate();
			mSearchResultObject=null;
		}
		finishSearch();
	}
	
	/**
	 * <p>
	 * 结束搜索
	 * </p>
	 * 
	 */
	private void finishSearch() {
		// Stopping the timer first keeps a timeout from following a normal finish.
		stopSearchTimer();
		sendSignal(SIGNAL_FinishSearch);
	}
	
	private void sendSignal(int what){
		
		if(mHandler!=null)
			mHandler.sendEmptyMessage(what);
		else{
			System.out.println("warning!null handler in SearchEngine");
		}
	}
	
	/**
	 * Callbacks arrive in the order onPrepareSearch, onSearchStart, onSearching per chunk,
	 * onSearchStop, then onFinishSearch, the last one also after a timeout.
	 */
	public interface SearchCallBack{
		/*
		 * 准备搜索状态
		 * */
		public void onPrepareSearch();
		/*
		 * 远程资源连接成功
		 * */
		public void onSearchStart();
		/*
		 * 正在搜索
		 * */
		public void onSearching();
		/*
		 * 搜索结束
		 * */
		public void onSearchStop(byte[] data,int realLength);
		/*
		 * 搜索流程全部结束
		 * */
		public void onFinishSearch(boolean finish);
	}
}
