// Stand-in for the Tencent LiteAV SDK's ITXLivePlayListener (com.tencent.rtmp, not served by any
// registry): what TXLivePlayer and TXVodPlayer report, on the main thread.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
