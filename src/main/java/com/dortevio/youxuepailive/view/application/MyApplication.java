/*
 * Startup code for the app: it stores the application context in a static field for getContext,
 * then initializes the utility library and the Bugly crash reporter. It then loads the raw
 * forbitlist resource line by line into the static ForbitionList on a separate thread. In debug
 * builds it also attaches a disk log adapter to Logger.
 */
package com.dortevio.youxuepailive.view.application;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.dortevio.teachingvideo.Constants;
import com.dortevio.youxuepailive.BuildConfig;
import com.dortevio.youxuepailive.R;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MyApplication extends com.dortevio.teachingvideo.MyApplication {
    /**
     * Set in onCreate, so getContext returns null if it is called before the application has been
     * created.
     */
    private static Context context;

    /**
     * Holds one entry per line of the raw resource. It is filled asynchronously from onCreate, so
     * code on another thread may find it still empty or only partly filled.
     */
    public static ArrayList<String> ForbitionList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("LEM", "111"+getClass().getName()+"-----"+System.currentTimeMillis());

        context = getApplicationContext();

        Utils.init(this);

        initTencentSDK();

        //Bugly
        if(BuildConfig.DEBUG && Constants.Config.DEBUG_CONFIG) {
            // Bugly's debug mode (the last argument) is on only when the build is a debug build
            // and Constants.Config.DEBUG_CONFIG is also true.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        } else {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

        // The resource is read off the main thread, so onCreate does not wait for the file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initForbitList();
            }
        }).start();


        if (BuildConfig.DEBUG) {
            Logger.addLogAdapter(new DiskLogAdapter());
        }
    }

    private void initForbitList() {
        // Cleared first so that a repeated call does not duplicate entries.
        ForbitionList.clear();
        InputStream is = getResources().openRawResource(R.raw.forbitlist);
        InputStreamReader inputStreamReader = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(inputStreamReader);
        String readline = "";
        long time = System.currentTimeMillis();
        try {
            readline = br.readLine();
            while (readline != null) {
                ForbitionList.add(readline);
                readline = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader and the raw stream
                // it wraps.
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Logs the load time in milliseconds and the entry count, then times a containment check
        // of every entry against a fixed sample sentence.
        Log.e("-------", (System.currentTimeMillis() - time) + "----" + ForbitionList.size());

        time = System.currentTimeMillis();
        String mesage = "久没有生产随机数，竟然忘了！我明明记得我做";
        for (int i = 0; i < ForbitionList.size(); i++) {
            if (mesage.contains(ForbitionList.get(i))) {
                Log.e("-----", "contain");
            }
        }
        Log.e("-------", (System.currentTimeMillis() - time) + "");
    }

    private void initTencentSDK() {
        Log.v("LEM", "222"+getClass().getName()+"-----"+System.currentTimeMillis());

        Log.v("LEM", "333"+getClass().getName()+"-----"+System.currentTimeMillis());

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getContext() {
        return context;
    }

}
