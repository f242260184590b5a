// Stand-in for the Tencent LiteAV SDK's TXVodPlayConfig (com.tencent.rtmp, not served by any
// registry): the on-demand player's settings (this stand-in has none).
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
