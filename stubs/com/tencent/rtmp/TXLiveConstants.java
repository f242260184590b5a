// Stand-in for the Tencent LiteAV SDK's TXLiveConstants (com.tencent.rtmp, not served by any
// registry): the play events and render modes of this stand-in's players.
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** Connected to the server. */
    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    /** The first frame is shown. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Position (EVT_PLAY_PROGRESS) and length (EVT_PLAY_DURATION), in seconds. */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    /** The stream can't be reached (EVT_MSG says why). */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
