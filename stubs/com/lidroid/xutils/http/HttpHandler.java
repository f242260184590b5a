// Stand-in for xUtils' HttpHandler (com.lidroid.xutils, not served by any registry): one download
// of HttpUtils under way on a worker thread. It fetches the URL into the target file (continuing a
// partial file with a Range request when asked to resume, taking the server's file name when asked
// to rename) and reports start, progress, success, failure or cancellation to its RequestCallBack
// on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private final String url;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public void setRequestCallBack(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the download; the part already fetched stays in the file. */
    public void cancel() {
        cancelled = true;
        if (state == State.WAITING) {
            report(State.CANCELLED, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) {
            return;
        }
        report(State.STARTED, null);
        HttpURLConnection connection = null;
        try {
            File file = new File(target);
            long have = autoResume && file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = connection.getResponseCode();
            if (status == 416 && have > 0) {
                report(State.SUCCESS, new ResponseInfo<T>((T) file, status, have));
                return;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                fail(new HttpException(status, connection.getResponseMessage()));
                return;
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? have : 0;
            long total = connection.getContentLengthLong() < 0 ? -1 : connection.getContentLengthLong() + current;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        report(State.CANCELLED, null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // Posts an onLoading for every buffer written, while xUtils spaces progress
                    // reports by the callback's rate (one second by default), so callers here get
                    // many more progress calls.
                    loading(total, current);
                }
            }
            if (autoRename) {
                file = rename(file, connection.getHeaderField("Content-Disposition"));
            }
            report(State.SUCCESS, new ResponseInfo<T>((T) file, status, current));
        } catch (IOException e) {
            fail(new HttpException(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The file under the name the server gives in Content-Disposition, if it gives one. */
    private static File rename(File file, String disposition) {
        int at = disposition == null ? -1 : disposition.indexOf("filename=");
        if (at < 0) {
            return file;
        }
        String name = disposition.substring(at + 9).replace("\"", "").trim();
        int semicolon = name.indexOf(';');
        name = new File(semicolon < 0 ? name : name.substring(0, semicolon)).getName();
        File renamed = new File(file.getParentFile(), name);
        return name.length() > 0 && !renamed.exists() && file.renameTo(renamed) ? renamed : file;
    }

    private void loading(final long total, final long current) {
        state = State.LOADING;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void fail(final HttpException error) {
        state = State.FAILURE;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }

    private void report(final State newState, final ResponseInfo<T> info) {
        state = newState;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                switch (newState) {
                    case STARTED:
                        callBack.onStart();
                        break;
                    case CANCELLED:
                        callBack.onCancelled();
                        break;
                    case SUCCESS:
                        callBack.onSuccess(info);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
