// Stand-in for the Tencent TRTC SDK's TRTCStatistics (com.tencent.trtc, not served by any
// registry): a room's transfer figures (this stand-in transfers nothing).
package com.tencent.trtc;

public class TRTCStatistics {
    public int rtt;
    public int upLoss;
    public int downLoss;
}
