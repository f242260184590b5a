// Stand-in for the xUtils sample app's DownloadManager (com.lidroid.xutils.sample, not in any
// served package), as the app's noahmvp download code calls it: a list of DownloadInfo kept in the
// app's database (noahmvp's data.db, where DataBaseControl looks them up); ManagerCallBack keeps an
// entry's state and progress current while HttpUtils downloads it and passes each event on.
package com.lidroid.xutils.sample.download;

import android.content.Context;

import com.elravo.noahmvp.utils.xutilsdbtools.MyDbHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    private final DbUtils db;
    private int maxDownloadThread = 3;

    DownloadManager(Context appContext) {
        db = MyDbHelper.getInstance(appContext).getDbUtils();
        try {
            List<DownloadInfo> saved = db.findAll(DownloadInfo.class);
            if (saved != null) {
                downloadInfoList.addAll(saved);
            }
        } catch (DbException e) {
            LogUtils.e(String.valueOf(e));
        }
    }

    public int getMaxDownloadThread() {
        return maxDownloadThread;
    }

    public void setMaxDownloadThread(int maxDownloadThread) {
        this.maxDownloadThread = maxDownloadThread;
    }

    public DownloadInfo getDownloadInfo(String url) {
        for (DownloadInfo info : downloadInfoList) {
            if (info.getDownloadUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /** Lists a file that is already complete on disk (fileLength bytes). */
    public void addToListAndDb(String url, String fileName, String target, boolean autoResume, boolean autoRename,
                               RequestCallBack<File> callback, long fileLength) throws DbException {
        DownloadInfo info = put(url, fileName, target, autoResume, autoRename);
        info.setProgress(fileLength);
        info.setFileLength(fileLength);
        info.setState(HttpHandler.State.SUCCESS);
        db.saveOrUpdate(info);
    }

    /** Lists a file to download; lastModified is the server's date of it. */
    public void addNewToList(String url, String fileName, String target, boolean autoResume, boolean autoRename,
                             RequestCallBack<File> callback, long lastModified) throws DbException {
        DownloadInfo info = put(url, fileName, target, autoResume, autoRename);
        info.setLastModified(lastModified);
        info.setState(HttpHandler.State.WAITING);
        db.saveOrUpdate(info);
    }

    private DownloadInfo put(String url, String fileName, String target, boolean autoResume, boolean autoRename) {
        int id = DownloadInfo.getId(url, target);
        for (int i = 0; i < downloadInfoList.size(); i++) {
            if (downloadInfoList.get(i).getId() == id) {
                downloadInfoList.remove(i);
                break;
            }
        }
        DownloadInfo info = new DownloadInfo();
        info.setId(id);
        info.setDownloadUrl(url);
        info.setFileName(fileName);
        info.setFileSavePath(target);
        info.setAutoResume(autoResume);
        info.setAutoRename(autoRename);
        downloadInfoList.add(info);
        return info;
    }

    /**
     * Unlike the xUtils sample, which marks each entry that has no running handler as CANCELLED,
     * this stub leaves those entries' states as they are and never turns a SUCCESS into CANCELLED.
     */
    public void stopAllDownload() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
                if (info.getState() != HttpHandler.State.SUCCESS) {
                    info.setState(HttpHandler.State.CANCELLED);
                }
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }

    public void backupDownloadInfoList() throws DbException {
        for (DownloadInfo info : downloadInfoList) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
        }
        db.saveOrUpdateAll(downloadInfoList);
    }

    /** Follows one entry's download: keeps the entry current, then tells baseCallBack. */
    public class ManagerCallBack extends RequestCallBack<File> {

        private final DownloadInfo downloadInfo;
        private RequestCallBack<File> baseCallBack;

        public ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        /**
         * The xUtils sample takes each saved state from the entry's HttpHandler; this stub writes
         * a fixed state for each event (STARTED, LOADING, SUCCESS, FAILURE or CANCELLED), whatever
         * the handler reports.
         */
        private void save(HttpHandler.State state) {
            downloadInfo.setState(state);
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(String.valueOf(e));
            }
        }

        @Override
        public void onStart() {
            save(HttpHandler.State.STARTED);
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            save(HttpHandler.State.LOADING);
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // Unlike the sample, which leaves progress and length to onLoading, this stub sets
            // both to the response's content length on success.
            downloadInfo.setProgress(responseInfo.contentLength);
            downloadInfo.setFileLength(responseInfo.contentLength);
            save(HttpHandler.State.SUCCESS);
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            save(HttpHandler.State.FAILURE);
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

        @Override
        public void onCancelled() {
            save(HttpHandler.State.CANCELLED);
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }
    }
}
