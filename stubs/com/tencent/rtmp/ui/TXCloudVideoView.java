// Stand-in for the Tencent LiteAV SDK's TXCloudVideoView (com.tencent.rtmp.ui, not served by any
// registry): the view a player or a TRTC room shows video in. This stand-in decodes no video: the
// view is a dark surface that names what it shows (the stream or the user), so a screen shows
// where the video is and whether it plays.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {

    private final TextView label;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        label = new TextView(context);
        label.setTextColor(Color.rgb(0xc0, 0xc0, 0xc0));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** What the view shows now (empty when nothing plays in it). */
    public CharSequence getShowing() {
        return label.getText();
    }

    /** Called by the players and TRTCCloud of this stand-in. */
    public void show(CharSequence what) {
        label.setText(what == null ? "" : what);
    }

    /** The SDK's debug overlay; this stand-in draws none. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void onDestroy() {
        show(null);
    }
}
