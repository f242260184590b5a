/*
 * The application entry point, which publishes itself as a static instance and prepares shared
 * services at process start. onCreate stores the instance before anything else. It then
 * initializes the Universal Image Loader singleton with its default configuration and loads the
 * current user from the personal-info provider into AppData. Callers of getInstance() before
 * onCreate runs get null.
 */
package com.dortevio.teachingvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends MultiDexApplication {
    private static MyApplication sInstance;

    private String TAG = "MyApplication";

    public static MyApplication getInstance() {
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        LogUtils.d("~");
        super.onCreate();
        sInstance = this;

        ImageLoaderConfiguration configuration = ImageLoaderConfiguration
                .createDefault(this);
        ImageLoader.getInstance().init(configuration);

        AppData.getInstance().setUserInfo(UserInfos.getUserInfo(getApplicationContext()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
