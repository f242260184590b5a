// Part of the Tencent LiteAV SDK stand-in (com.tencent.rtmp, not served by any registry): what
// TXLivePlayer and TXVodPlayer share. A session opens its URL on a worker thread; the stream's
// answer (and, for an HLS playlist, its length) comes back on the main thread, where the player
// reports it to its ITXLivePlayListener. No picture or sound is decoded.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class StreamSession {

    /** What opening the URL gave. */
    interface Opened {
        /** error is null when the stream answered; seconds is the playlist's length (0: unknown). */
        void onOpened(String error, int seconds);
    }

    final Handler main = new Handler(Looper.getMainLooper());
    TXCloudVideoView view;
    ITXLivePlayListener listener;
    String url;
    boolean playing;
    boolean paused;
    private int session;

    /** Opens url; opened hears the result unless stop() or another open() came first. */
    void open(final String url, final boolean readPlaylist, final Opened opened) {
        this.url = url;
        final int mine = ++session;
        new Thread("txplayer-open") {
            @Override
            public void run() {
                String error = null;
                int seconds = 0;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        error = "HTTP " + status;
                    } else if (readPlaylist) {
                        seconds = playlistSeconds(connection.getInputStream());
                    }
                } catch (IOException | RuntimeException e) {
                    error = String.valueOf(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String result = error;
                final int length = seconds;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mine == session) {
                            opened.onOpened(result, length);
                        }
                    }
                });
            }
        }.start();
    }

    void stop(boolean clearLastFrame) {
        session++;
        playing = false;
        paused = false;
        main.removeCallbacksAndMessages(null);
        if (clearLastFrame && view != null) {
            view.show(null);
        }
    }

    void setView(TXCloudVideoView newView) {
        if (view != null && view != newView) {
            view.show(null);
        }
        view = newView;
        showState();
    }

    void showState() {
        if (view != null && playing) {
            view.show((paused ? "❚❚ " : "▶ ") + url);
        }
    }

    void event(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(event, param);
        }
    }

    void event(int event, String message) {
        Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_MSG, message);
        event(event, param);
    }

    /** The sum of an HLS playlist's #EXTINF durations, in whole seconds (0 for anything else). */
    static int playlistSeconds(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0 && out.size() < (1 << 20); ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U")) {
            return 0;
        }
        double seconds = 0;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim());
            }
        }
        return (int) Math.round(seconds);
    }
}
