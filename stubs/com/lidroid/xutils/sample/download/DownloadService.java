// Stand-in for the xUtils sample app's DownloadService (com.lidroid.xutils.sample, not in any
// served package): holds the one DownloadManager of the app.
package com.lidroid.xutils.sample.download;

import android.content.Context;

public class DownloadService {

    private static DownloadManager downloadManager;

    private DownloadService() {
    }

    public static synchronized DownloadManager getDownloadManager(Context appContext) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(appContext.getApplicationContext());
        }
        return downloadManager;
    }
}
