/*
 * Keeps a Context so callers can report a "PlayVideo" event with string attributes through
 * StatWrapper; init, resume and onPause do nothing.
 */
package com.dortevio.haidianvideo;

import android.content.Context;

import com.count.android.api.StatWrapper;

import java.util.HashMap;

public class UsrInfoStatistics {
    private Context mContext;

    public UsrInfoStatistics(Context context){
        mContext = context;
    }

    public void init(String  appKey){
    }

    public void resume(){
    }

    public void sendData(HashMap<String, String> map){
        StatWrapper.onEvent(mContext,"PlayVideo",map,1,1.0);
    }

    public void onPause(){
    }
}
