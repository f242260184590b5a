// Stand-in for xUtils' HttpUtils (com.lidroid.xutils, not served by any registry): downloads URLs
// into files on a pool of worker threads (see HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static ExecutorService pool = Executors.newFixedThreadPool(3);
    private static int poolSize = 3;

    /**
     * Unlike xUtils, which resizes its one shared executor, this stub shuts the old pool down
     * (downloads queued there still run there) and starts a new one.
     */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        synchronized (HttpUtils.class) {
            if (threadPoolSize > 0 && threadPoolSize != poolSize) {
                pool.shutdown();
                pool = Executors.newFixedThreadPool(threadPoolSize);
                poolSize = threadPoolSize;
            }
        }
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, callback);
        synchronized (HttpUtils.class) {
            pool.execute(handler);
        }
        return handler;
    }
}
