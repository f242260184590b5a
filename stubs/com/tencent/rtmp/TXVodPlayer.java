// Stand-in for the Tencent LiteAV SDK's TXVodPlayer (com.tencent.rtmp, not served by any
// registry): plays a recording by URL as far as this machine can without the SDK's decoder. It
// opens the URL (an HLS playlist gives the length), reports the first frame, then the position
// once a second of the main thread's clock while it plays, and the end; pause, resume and seek move
// that position. The TXCloudVideoView names what plays.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final StreamSession stream = new StreamSession();
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private int renderMode;
    private int duration;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!stream.playing || stream.paused) {
                return;
            }
            position++;
            if (duration > 0 && position >= duration) {
                position = duration;
                progress();
                stream.playing = false;
                stream.event(TXLiveConstants.PLAY_EVT_PLAY_END, "end");
                return;
            }
            progress();
            stream.main.postDelayed(this, 1000);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        stream.setView(view);
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        stream.listener = listener;
    }

    /** 0 when the recording is being opened, -1 for an empty URL. */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        stream.stop(false);
        position = 0;
        duration = 0;
        stream.event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading " + playUrl);
        stream.open(playUrl, true, new StreamSession.Opened() {
            @Override
            public void onOpened(String error, int seconds) {
                if (error != null) {
                    stream.event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, error);
                    return;
                }
                duration = seconds;
                stream.playing = true;
                stream.showState();
                stream.event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "playing");
                progress();
                stream.main.postDelayed(tick, 1000);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        stream.stop(clearLastFrame);
        return 0;
    }

    public void pause() {
        stream.paused = true;
        stream.main.removeCallbacks(tick);
        stream.showState();
    }

    public void resume() {
        if (stream.playing && stream.paused) {
            stream.paused = false;
            stream.showState();
            stream.main.postDelayed(tick, 1000);
        }
    }

    /** Moves to second seconds of the recording. */
    public int seek(int seconds) {
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        if (stream.playing) {
            progress();
        }
        return 0;
    }

    public boolean isPlaying() {
        return stream.playing && !stream.paused;
    }

    private void progress() {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
        stream.event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
    }
}
