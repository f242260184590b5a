// Stand-in for the Tencent TRTC SDK's TRTCCloud (com.tencent.trtc, not served by any registry):
// the app's one real-time room client. Rooms live in this process: entering one reports the entry
// to the listener and each user already there to it, and tells those users' clients of the
// newcomer; leaving reports the exit the same way. The camera, microphone and video transfer are
// the device's and the Tencent cloud's: the local preview and each remote view only name what
// they would show, and a speed test reports the one server this stand-in has.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance joins the static ROOMS list under its roomId, and every notice reaches a listener
 * through post on the main thread, which reads the listener at delivery time, so one cleared by
 * destroySharedInstance hears nothing more. A failed entry is reported as onEnterRoom with a
 * negative code, as in the SDK, but here only a missing user ID or signature fails; the SDK checks
 * the signature with its servers.
 */
public class TRTCCloud {

    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<Integer, List<TRTCCloud>>();
    private static TRTCCloud shared;
    private static int logLevel;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private int localFillMode;
    private final Map<String, Integer> remoteFillModes = new HashMap<String, Integer>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<String, TXCloudVideoView>();
    private TRTCCloudDef.TRTCVideoEncParam encoderParam = new TRTCCloudDef.TRTCVideoEncParam();
    private boolean customCapture;
    private boolean localAudio;
    private int gSensorMode;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.exitRoom();
            shared.listener = null;
            shared = null;
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (this.params != null) {
            exitRoom();
        }
        if (params == null || params.userId == null || params.userId.isEmpty() || params.userSig == null
                || params.userSig.isEmpty()) {
            post(new Event() {
                void to(TRTCCloudListener l) {
                    l.onError(-3316, "no user or signature", null);
                    l.onEnterRoom(-3316);
                }
            });
            return;
        }
        this.params = params;
        final List<String> present = new ArrayList<String>();
        synchronized (ROOMS) {
            List<TRTCCloud> room = ROOMS.get(params.roomId);
            if (room == null) {
                room = new ArrayList<TRTCCloud>();
                ROOMS.put(params.roomId, room);
            }
            for (TRTCCloud other : room) {
                present.add(other.params.userId);
                final String newcomer = params.userId;
                other.post(new Event() {
                    void to(TRTCCloudListener l) {
                        l.onUserEnter(newcomer);
                    }
                });
            }
            room.add(this);
        }
        post(new Event() {
            void to(TRTCCloudListener l) {
                l.onEnterRoom(SystemClock.elapsedRealtime() - start);
                for (String userId : present) {
                    l.onUserEnter(userId);
                }
            }
        });
    }

    public void exitRoom() {
        if (params == null) {
            return;
        }
        final String leaving = params.userId;
        synchronized (ROOMS) {
            List<TRTCCloud> room = ROOMS.get(params.roomId);
            if (room != null) {
                room.remove(this);
                for (TRTCCloud other : room) {
                    other.post(new Event() {
                        void to(TRTCCloudListener l) {
                            l.onUserExit(leaving, 0);
                        }
                    });
                }
                if (room.isEmpty()) {
                    ROOMS.remove(params.roomId);
                }
            }
        }
        params = null;
        post(new Event() {
            void to(TRTCCloudListener l) {
                l.onExitRoom(0);
            }
        });
    }

    /**
     * The encoder parameters, fill modes, custom-capture switch, local-audio flag and
     * gravity-sensor mode are only stored here and read by nothing; the SDK applies them to
     * capture, encoding and rendering.
     */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encoderParam = param;
    }

    public void setLocalViewFillMode(int mode) {
        localFillMode = mode;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (view != null) {
            view.show(userId);
            remoteViews.put(userId, view);
        }
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) {
            view.show(null);
        }
    }

    public void enableCustomVideoCapture(boolean enable) {
        customCapture = enable;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (view != null) {
            view.show(params == null ? "camera" : params.userId);
        }
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    /** Reports the one server of this stand-in as the whole test. */
    public void startSpeedTest(int sdkAppId, String userId, String userSig) {
        post(new Event() {
            void to(TRTCCloudListener l) {
                TRTCCloudDef.TRTCSpeedTestResult result = new TRTCCloudDef.TRTCSpeedTestResult();
                result.ip = "127.0.0.1";
                result.quality = 1;
                l.onSpeedTest(result, 1, 1);
            }
        });
    }

    private abstract static class Event {
        abstract void to(TRTCCloudListener listener);
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) {
                    event.to(l);
                }
            }
        });
    }
}
