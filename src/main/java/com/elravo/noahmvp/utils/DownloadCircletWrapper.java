/*
 * Downloads a list of files and reports their combined progress on a DownCircleView and a
 * listener. download drops repeated URLs, then sorts each file by its state on disk and its stored
 * DownloadInfo record; files that may need fetching get a background thread that reads the
 * server's response headers. Every decision comes back as a Message to mHandler, which registers
 * the file with DownloadManager and either marks it complete or starts or resumes the transfer.
 * Each finished file is removed from downParamsList, and onDownloadAll fires when that list
 * empties. onPause and onResume hold and replay handler messages around the activity lifecycle.
 */
package com.elravo.noahmvp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.sample.download.DownloadManager;
import com.lidroid.xutils.sample.download.DownloadService;
import com.lidroid.xutils.util.LogUtils;
import com.elravo.noahmvp.R;
import com.elravo.noahmvp.utils.xutilsdbtools.DataBaseControl;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadCircletWrapper {

    private DownloadManager downloadManager;
    private DownloadListAdapter downloadListAdapter;
    private Context mAppContext;
    private List<DownParams> downParamsList;
    private DownloadProgressTool progressTool;
    private OnDownloadAllListener mOnDownloadAllListener;

    private static final String TAG = "DownloadListWrapper";
    
    private View mRoot;
    private LayoutInflater mInflater;
    private DownCircleView mDownCircleView;

    /**
     * Only this constructor sets mRoot, so getRoot returns null when the view is passed in
     * directly.
     */
    public DownloadCircletWrapper(Context appContext,ViewGroup base,ViewGroup.LayoutParams params) {
    	mInflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	mRoot = mInflater.inflate(R.layout.circle_view, null);
    	mDownCircleView = (DownCircleView)mRoot.findViewById(R.id.mDownCircleView);
    	base.addView(mRoot, params);
    	init(appContext);
    }

    public DownloadCircletWrapper(Context appContext,DownCircleView downview){
    	this.mDownCircleView = downview;
    	init(appContext);
    }

    private void init(Context appContext) {
    	progressTool = new DownloadProgressTool();
        mAppContext = appContext;
        downloadManager = DownloadService.getDownloadManager(mAppContext);
        downloadListAdapter = new DownloadListAdapter();
    }

    public void setOnDownloadAllListener(OnDownloadAllListener onDownloadAllListener){
    	mOnDownloadAllListener = onDownloadAllListener;
    }
    
    /**
     * Replaces any earlier list, so checkComplete only tracks the latest batch; progressTool is
     * told the de-duplicated count, not the caller's count.
     */
    public void download(List<DownParams> downparamsList) {
        downParamsList = getDownUrlList(downparamsList);
        int fileSize = downParamsList.size();
        for(int i=0;i<fileSize;i++){
    		DownParams param = downParamsList.get(i);
    		download(param.downUrl,param.fileName,param.fullPath);
    	}
        if(!(progressTool == null)){
        	progressTool.setFileSize(fileSize);
        }
    }
    
    /**
     * Keeps the first entry for each URL in input order, e.g. [A, B, A] becomes [A, B].
     */
    private List<DownParams> getDownUrlList(List<DownParams> downparamsList){
    	List<DownParams> downParamsList = new ArrayList<DownParams>();
    	
    	for(int i=0;i<downparamsList.size();i++){
    		boolean iexist = false;
    		for(int j=0;j<downParamsList.size();j++){
    			if(downParamsList.get(j).downUrl.equals(downparamsList.get(i).downUrl)){
    				iexist = true;
    				break;
    			}
    		}
    		if(!iexist){
    			downParamsList.add(downparamsList.get(i));
    		}
    	}
    	return downParamsList;
    }
    
    private void download(String downUrl,String fileName,String fullPath) {
        File tarFile = new File(fullPath);
        // File.length() is 0 for a missing file, so mFileLen is 0 in the not-found case.
        final long mFileLen = tarFile.length();
		final Request rq = new Request();
		rq.downUrl=downUrl;
		rq.fileName=fileName;
		rq.fullPath=fullPath;  
		rq.lastMod=-1;
		rq.mFileLen=mFileLen;
		int DOWN_IS_CHAZHAO_NoCunzai = 0;
		int DOWN_IS_CHAZHAO_CunzaiButDel = 3;
		int DOWN_IS_CHAZHAO_CunzaiButChange = 2;
		int DOWN_IS_CHAZHAO_CunzaiButIntegrity = 1;
		// These local codes are passed to openHeadConn as plain ints, which compares them by
		// literal value (0, 2, 3); the two must stay in step.
		int COND = DOWN_IS_CHAZHAO_NoCunzai;
        
		//if file exist,check db data:
		if(tarFile.exists()){
			// The stored record is looked up by an id built from both URL and path, so the same
			// URL saved to another path counts as a different record.
			int id = DownloadInfo.getId(downUrl, fullPath);
			DownloadInfo info = DataBaseControl.findDataById(mAppContext, DownloadInfo.class, id);
			if(info!=null){
				// Equal stored and on-disk lengths count as a finished file, with no network
				// check; otherwise the stored lastModified is kept for openHeadConn to compare.
				if(info.getFileLength() == mFileLen){
					COND = DOWN_IS_CHAZHAO_CunzaiButIntegrity;
				}else{
					rq.lastMod = info.getLastModified();
					COND = DOWN_IS_CHAZHAO_CunzaiButChange;
				}
			}else{
				COND = DOWN_IS_CHAZHAO_CunzaiButDel;
			}
		}
		// Messages carry the Request in obj.
		if(COND == DOWN_IS_CHAZHAO_CunzaiButIntegrity){
			Message msg = Message.obtain();
			msg.what = MSG_ADDTOLIST;
			msg.obj = rq;
			mHandler.sendMessage(msg);
		}else if(COND == DOWN_IS_CHAZHAO_CunzaiButChange //要更新下载文档了，预设一个默认开始下载。
				|| COND == DOWN_IS_CHAZHAO_CunzaiButDel
				|| COND == DOWN_IS_CHAZHAO_NoCunzai){
			final int _C = COND;
			// Each file needing a server check gets its own thread, since Android rejects network
			// calls on the main thread.
			new Thread(){
				public void run() {
					openHeadConn(rq,_C);
				};
			}.start();
		}
    }

    /**
     * Carries one file's state from download through the worker thread to the handler;
     * openHeadConn overwrites lastMod with the server's value.
     */
    static class Request {
    	String downUrl;
    	String fileName;
    	String fullPath;
    	long lastMod;
    	long mFileLen;
    }

    private boolean mPaused;
    private final List<Message> mPausedMessages = new ArrayList<Message>();

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the wrapper must
     * be built on a thread with a Looper, normally the main thread.
     */
    Handler mHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {
    		if (mPaused) {
    			// A copy is stored because the Looper recycles the original Message once
    			// handleMessage returns.
    			mPausedMessages.add(Message.obtain(msg));
    			return;
    		}
    		Request rq = (Request) msg.obj;
    		final String downUrl = rq.downUrl;
    		final String fullPath = rq.fullPath;
    		final String fileName = rq.fileName;
    		final long mFileLen = rq.mFileLen;
    		final long lastM = rq.lastMod;
    		if(msg.what == MSG_ADDTOLIST){
    			try {
					// Registers an already complete file, then checks it off the pending list.
					downloadManager.addToListAndDb(downUrl, fileName, fullPath, true, false, null, mFileLen);
				} catch (DbException e) {
					e.printStackTrace();
				}
    			checkComplete(downUrl);
    			
    		}else if(msg.what== MSG_DELETE_AND_DOWN || msg.what== MSG_DOWN){
    			if(msg.what== MSG_DELETE_AND_DOWN){
    				// delete the stale file before downloading again
    				File file = new File(fullPath);
					if(file.exists()){
						file.delete();
					}
    			}
    			try {
					// lastM here is the server's Last-Modified value set by openHeadConn; getView
					// then starts or reattaches the transfer for this URL.
					downloadManager.addNewToList(downUrl, fileName, fullPath, true, false, null, lastM);
				} catch (DbException e) {
					e.printStackTrace();
				}
    			downloadListAdapter.getView(downUrl);
    		}else if(MSG_ERR == msg.what){
    			Log.e("DownloadListWrapper", "error");
    		}
    	};
    };

    static final int MSG_DELETE_AND_DOWN = 1;
    static final int MSG_DOWN = 2;
    static final int MSG_ADDTOLIST = 3;
    static final int MSG_ERR = 4;
    
    /**
     * Runs on a worker thread and opens a connection with the default request method, reading only
     * the status code and headers. A malformed URL or an IOException posts no message, so that
     * file never reaches the handler.
     */
    private void openHeadConn(Request request,int COND){
    	String  url = request.downUrl;
    	long fileLen = request.mFileLen;
    	long lastMod = request.lastMod;
		URL u = null;
		try {
			u = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
    	HttpURLConnection conn = null;
    	try {
    		conn = (HttpURLConnection) u.openConnection();
    		int code = conn.getResponseCode();
    		Message msg = Message.obtain();
    		msg.obj = request;
    		if(code!=HttpURLConnection.HTTP_OK){
    			msg.what = MSG_ERR;
    			mHandler.sendMessage(msg);
    			return;
    		}
    		// getContentLength returns -1 when the server sends no length.
    		int netFileLen = conn.getContentLength();
    			// The stored value was copied into lastMod above before this overwrite, so the
    			// comparison below still uses the record's value.
    			long lastM = conn.getLastModified();
    			request.lastMod = lastM;
    		if(COND==0){
    			msg.what = MSG_DOWN;
    			mHandler.sendMessage(msg);
    		}else if(COND==2){
    			// Resume only if the server file is unchanged and the local part is shorter, e.g.
    			// 400 of 1000 bytes with matching dates gives MSG_DOWN; an equal or longer local
    			// file, or a changed date, is deleted and fetched again.
    			if(lastM == lastMod){
    				if(fileLen<netFileLen){
    	    			msg.what = MSG_DOWN;
    	    			mHandler.sendMessage(msg);
    				}else{
    	    			msg.what = MSG_DELETE_AND_DOWN;
    	    			mHandler.sendMessage(msg);
    				}
    			}else{
    				msg.what = MSG_DELETE_AND_DOWN;
	    			mHandler.sendMessage(msg);
    			}
    		}else if(COND==3){
    			// With no stored record, a local file whose length matches the server's is
    			// accepted as complete.
    			if(netFileLen == fileLen){
    				msg.what = MSG_ADDTOLIST;
        			mHandler.sendMessage(msg);
    			}else{
    				msg.what = MSG_DELETE_AND_DOWN;
        			mHandler.sendMessage(msg);
    			}
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally {
    		if (conn != null) {
    			conn.disconnect();
    		}
    	}
    }
    
    public void onResume() {
        mPaused = false;
        // Replays held messages in the order they arrived.
        for (Message m : mPausedMessages) {
            mHandler.sendMessage(m);
        }
        mPausedMessages.clear();
    }

    public void onPause() {
        try {
            // Active transfers are stopped before the handler is paused.
            downloadManager.stopAllDownload();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // This drops messages already queued; a thread still in openHeadConn that posts after
        // this is held until onResume.
        mPaused = true;
        mHandler.removeMessages(MSG_ADDTOLIST);
        mHandler.removeMessages(MSG_ERR);
        mHandler.removeMessages(MSG_DELETE_AND_DOWN);
        mHandler.removeMessages(MSG_DOWN);
    }

    public void onDestroy() {
        try {
            if (downloadManager != null) {
                // Saves DownloadManager's list so records survive for the next session.
                downloadManager.backupDownloadInfoList();
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    public View getRoot(){
    	return mRoot;
    }
    
    /**
     * Removes the first entry with this URL whose file exists on disk; the break right after
     * remove keeps the index loop from skipping entries. onDownloadAll fires whenever the list is
     * found empty.
     */
    private void checkComplete(String downloadurl) {
    	for(int i=0;i<downParamsList.size();i++){
    		if(downParamsList.get(i).downUrl.equals(downloadurl)){
    			if(!TextUtils.isEmpty(downParamsList.get(i).fullPath)){
    				File file = new File(downParamsList.get(i).fullPath);
    				if(file.exists()){
    					downParamsList.remove(i);
    					break;
    				}
    			}
    		}
    	}
    	if (downParamsList.isEmpty()) {
    		if(mOnDownloadAllListener!=null){
    			mOnDownloadAllListener.onDownloadAll();
    		}
    	}
    }
    
    /**
     * 适配器
     */
    private class DownloadListAdapter {
    	/**
    	 * Starts a new HttpUtils download only when the record has no handler yet; otherwise it
    	 * reuses the running one, then attaches a view holder so each callback refreshes progress.
    	 */
    	public void getView(String url) {
    		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(url);
    		if (downloadInfo == null) {
    			Log.e(TAG, "getView miss,downloadInfo == null");
    			return;
    		}
    		DownloadItemViewHolder holder = new DownloadItemViewHolder(downloadInfo);
    		HttpHandler<File> handler = downloadInfo.getHandler();
    		if(handler == null){
    			HttpUtils http = new HttpUtils();
    			http.configRequestThreadPoolSize(downloadManager.getMaxDownloadThread());
    			handler = http.download(downloadInfo.getDownloadUrl(),downloadInfo.getFileSavePath(),
    					downloadInfo.isAutoResume(),downloadInfo.isAutoRename(),
    					downloadManager.new ManagerCallBack(downloadInfo,null));
    			downloadInfo.setHandler(handler);
    			downloadInfo.setState(handler.getState());
    		}
    		RequestCallBack<?> callBack = handler.getRequestCallBack();
    		if (callBack instanceof DownloadManager.ManagerCallBack) {
    			DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
    			// Set only when missing, so repeated calls for the same URL do not replace an
    			// existing callback.
    			if (managerCallBack.getBaseCallBack() == null) {
    				managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
    			}
    		}
    		callBack.setUserTag(holder);
    		holder.update(downloadInfo);
    	}
    }
    
    /**
     * Every transfer event, success and failure alike, just refreshes the holder stored as the
     * user tag.
     */
    private class DownloadRequestCallBack extends RequestCallBack<File> {

        @SuppressWarnings("unchecked")
        private void refreshListItem() {
            if (userTag == null) return;
            DownloadItemViewHolder holder = (DownloadItemViewHolder) userTag;
            if (holder == null) return;
            holder.refresh();
        }

        @Override
        public void onStart() {
            refreshListItem();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            refreshListItem();
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            refreshListItem();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            refreshListItem();
        }

        @Override
        public void onCancelled() {
            refreshListItem();
        }
    }

    public class DownloadItemViewHolder {

        private DownloadInfo downloadInfo;

        public DownloadItemViewHolder(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        /**
         * @param downloadInfo
         */
        public void update(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            refresh();
        }

        public void refresh() {
        	if(downloadInfo.getFileLength()>0){
        		// The float cast avoids integer division, e.g. 250 of 1000 bytes gives 0.25; the
        		// fraction and the record's hashCode go to progressTool, and its result is what is
        		// shown.
        		int p = progressTool.getProgress(downloadInfo.hashCode(), (float)downloadInfo.getProgress() / downloadInfo.getFileLength());
        		if(mDownCircleView!=null){
        			mDownCircleView.setProgress(p);
        		}
        		if(mOnDownloadAllListener!= null){
        			mOnDownloadAllListener.onDownloadProgress(p);
        		}
        	}else{
        		if(mDownCircleView!=null){
        			mDownCircleView.setProgress(0);
        		}
        		if(mOnDownloadAllListener!=null){
        			mOnDownloadAllListener.onDownloadProgress(0);
        		}
        	}
            
            switch (downloadInfo.getState()) {
                case WAITING:
                    break;
                case STARTED:
                    break;
                case LOADING:
                    break;
                case CANCELLED:
                    break;
                case SUCCESS:
                    // Only a successful state affects the batch, by checking this URL off the
                    // pending list.
                    checkComplete(downloadInfo.getDownloadUrl());
                    break;
                case FAILURE:
                    break;
                default:
                    break;
            }
        }
    }

}
