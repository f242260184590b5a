/*
 * Runs a TRTC network speed test on the shared TRTCCloud instance and logs each server's progress
 * and quality. startCheck sets the listener, then starts the test; endCheck clears the listener
 * and destroys the shared instance, so it belongs after startCheck.
 */
package com.tencent.liveCommponet

import android.content.Context
import android.util.Log

import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

class SpeedCheck {
    var trtcCloud: TRTCCloud? = null
    fun startCheck(mContext: Context, paramPlay: ParamPlay){
        trtcCloud = TRTCCloud.sharedInstance(mContext)
        if (trtcCloud != null) {
            trtcCloud!!.setListener(object : TRTCCloudListener() {
                override fun onSpeedTest(result: TRTCCloudDef.TRTCSpeedTestResult?, finishedCount: Int, totalServer: Int) {
                    Log.e("----------","TotalSever$totalServer" + "####" + "finsh Count$finishedCount" + "##"+result?.quality)
                }
            })
        }

        // Uses the same app ID literal as ParamPlay.getDefault, not paramPlay.appId.
        trtcCloud?.startSpeedTest(1400217022, paramPlay.identifier, paramPlay.userSig)
    }

    fun endCheck(){
        trtcCloud?.setListener(null)
        TRTCCloud.destroySharedInstance()
    }

}
