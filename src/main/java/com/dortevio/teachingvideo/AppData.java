/*
 * Holds process-wide app state behind a lazily created singleton. The state is the screen size,
 * read once at construction, plus feature flags, the current user record and a few in-memory UI
 * flags. Only the note-openable flag is persisted: init loads it from the "app_data" preferences,
 * and setNoteOpenable writes it back once init has supplied a Context. The other flags live only
 * in memory and reset with the process. MyApplication.onCreate fills in the user record at
 * startup.
 */
package com.dortevio.teachingvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dortevio.teachingvideo.utils.HardwareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * APP的公共数据存取类
 */
public class AppData {
    private Context context;

    private static AppData sInstance;

    private static final String SP_NAME = "app_data";
    private static final String SP_NOTE_OPENABLE = "note_openable";

    // 记录笔记是否可访问
    private boolean isNoteOpenable = true;
    
    //记录是否有听说
    private boolean hasTingshuo = true;

    // 记录是否有知识图谱
    private boolean hasKnowledgeMap = true;

    private int width;
    private int height;

    //用户信息对象
    private UserInfos.UserInfo mUserInfo;
    //是否刷新推课页面
    private boolean refreshVacation;

    //记录暑假所有不分级对话框是否弹出
    private Map<String, Boolean> noSummerLevelDlgMap = new HashMap<>();
    
    //标识语音提问能力是否已经获取到
    private boolean hasGetLiveAskAble;
    
    /**
     * Returns the single instance. On the first call it creates the instance under the class lock,
     * so callers that race share one object.
     */
    public static AppData getInstance() {
        if (sInstance == null) {
            synchronized (AppData.class) {
                if (sInstance == null) {
                    sInstance = new AppData();
                }
            }
        }

        return sInstance;
    }

    /**
     * Reads metrics from the system resources, so no Context is needed. The size is taken once,
     * when getInstance first runs, and is not refreshed afterwards.
     */
    private AppData() {
        //读取当前屏幕分辨率
        DisplayMetrics dm = Resources.getSystem()
                .getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
    
    /**
     * Until this runs, isNoteOpenable returns the default true rather than the stored value. When
     * HardwareUtil.isV2() returns true, the listening and knowledge-map flags are turned off, and
     * no code here turns them back on.
     */
    public void init(Context context) {
        this.context = context;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        isNoteOpenable = sp.getBoolean(SP_NOTE_OPENABLE, true);
        
        if (HardwareUtil.isV2()) {
            hasTingshuo = false;
            hasKnowledgeMap = false;
        }
    }
    
    public Context getContext() {
        // Hands out the application context rather than the Context given to init, or null if init
        // has not been called.
        return context == null ? null : context.getApplicationContext();
    }

    public int getW() {
        return width;
    }

    public int getH() {
        return height;
    }
    
    /**
     * 设置用户个人信息
     */
    public void setUserInfo(UserInfos.UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * 取用户个人信息
     */
    public UserInfos.UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setNoteOpenable(boolean isNoteOpenable) {
        this.isNoteOpenable = isNoteOpenable;
        // With no context yet, the change stays in memory and is lost when the process restarts.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putBoolean(SP_NOTE_OPENABLE, isNoteOpenable).commit();
        }
    }

    public boolean isNoteOpenable() {
        return isNoteOpenable;
    }

    public boolean hasTingshuo() {
        return hasTingshuo;
    }
    
    public boolean hasKnowledgeMap() {
        return hasKnowledgeMap;
    }

    public boolean isRefreshVacation() {
        return refreshVacation;
    }

    public void setRefreshVacation(boolean refreshVacation) {
        this.refreshVacation = refreshVacation;
    }

    /**
     * Returns the live map, not a copy, so callers' puts and gets change the shared state
     * directly.
     */
    public Map<String, Boolean> getNoSummerLevelDlgMap() {
        return noSummerLevelDlgMap;
    }

    public boolean hasGetLiveAskAble() {
        return hasGetLiveAskAble;
    }

    public void setHasGetLiveAskAble(boolean hasGetLiveAskAble) {
        this.hasGetLiveAskAble = hasGetLiveAskAble;
    }
}
