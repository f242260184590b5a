// Stand-in for the Tencent LiteAV SDK's TXLivePlayer (com.tencent.rtmp, not served by any
// registry): plays a live stream by URL as far as this machine can without the SDK's decoder. It
// reports loading, then connection and first frame once the stream's server answers (or the
// network error when it does not) to its ITXLivePlayListener, and names the stream in its
// TXCloudVideoView. A snapshot is the picture of that view.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final StreamSession stream = new StreamSession();
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        stream.setView(view);
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        stream.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** 0 when the stream is being opened, -1 for an empty URL. */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        stream.stop(false);
        stream.event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading " + playUrl);
        stream.open(playUrl, false, new StreamSession.Opened() {
            @Override
            public void onOpened(String error, int seconds) {
                if (error != null) {
                    stream.event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, error);
                    return;
                }
                stream.playing = true;
                stream.showState();
                stream.event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
                stream.event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "playing");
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
        stream.showState();
    }

    public void resume() {
        stream.paused = false;
        stream.showState();
    }

    public boolean isPlaying() {
        return stream.playing && !stream.paused;
    }

    public void snapshot(final ITXSnapshotListener listener) {
        final TXCloudVideoView view = stream.view;
        stream.main.post(new Runnable() {
            @Override
            public void run() {
                int width = view == null ? 1 : Math.max(1, view.getWidth());
                int height = view == null ? 1 : Math.max(1, view.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (view != null) {
                    view.draw(new Canvas(bitmap));
                }
                listener.onSnapshot(bitmap);
            }
        });
    }
}
