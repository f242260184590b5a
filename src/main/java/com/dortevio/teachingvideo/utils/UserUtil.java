/*
 * Resolves the current user, reading the record from AppData when no Context is given and from
 * UserInfos when one is. A non-null record marks a signed-in user and supplies the id, names and
 * registration state; without one, the getters fall back to a guest identity built on the numeric
 * id from getUserIdByDeviceId. That id is worked out once per process. It comes from the device
 * identifier when that is numeric, and otherwise from a random value kept in SharedPreferences,
 * with positive values negated.
 */
package com.dortevio.teachingvideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dortevio.teachingvideo.AppData;
import com.dortevio.teachingvideo.MyApplication;
import com.dortevio.teachingvideo.UserInfos;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function: 读取用户相关数据的工具类，返回数据通常是组合AppData 或 UserInfos 或MyApplication 得来<br>
 */

public class UserUtil {
    private static final String TAG = UserUtil.class.getSimpleName();

    private final static String SP_NAME = "user";
    private final static String SP_USER_ID = "user";

    /**
     * Process-wide cache; once it is set, later calls return it whatever Context they pass.
     */
    private static String userIdByDeviceId = null;

    public static boolean isNoahUser() {
        return isNoahUser(null);
    }

    public static boolean isNoahUser(Context context) {
        // 返回UserInfo 不为空即是正式用户
        UserInfos.UserInfo userInfo = getUserInfo(context);
        return userInfo != null;
    }

    public static String getUserId() {
        return getUserId(null);
    }

    public static String getUserId(Context context) {
        UserInfos.UserInfo userInfo = getUserInfo(context);

        if (userInfo != null) {
            // 返回UserInfo 中的usrId
            return userInfo.getUserId();
        } else {
            // 否则返回由本机设备号生成的id
            return UserUtil.getUserIdByDeviceId(context);
        }
    }

    public static String getUserName() {
        return getUserName(null);
    }

    /**
     * Guests get 游客 joined to the device-derived id, so an id of -35 gives 游客-35.
     */
    public static String getUserName(Context context) {
        UserInfos.UserInfo userInfo = getUserInfo(context);

        if (userInfo != null) {
            // 返回UserInfo 中的userName
            return userInfo.getUserName();
        } else {
            // 否则返回游客命名
            return "游客" + getUserId(context);
        }
    }

    public static String getRealName() {
        return getRealName(null);
    }

    public static String getRealName(Context context) {
        UserInfos.UserInfo userInfo = getUserInfo(context);

        if (userInfo != null) {
            // 返回UserInfo 中的realName
            return userInfo.getRealName();
        } else {
            // 否则返回游客命名
            return "游客" + getUserId(context);
        }
    }

    public static boolean isRegistered() {
        return isRegistered(null);
    }

    public static boolean isRegistered(Context context) {
        // 返回UserInfo 中的isRegister()
        UserInfos.UserInfo userInfo = getUserInfo(context);
        if (userInfo != null) {
            return userInfo.isRegister();
        } else {
            return false;
        }
    }

    /**
     * A null Context selects the AppData singleton's record; otherwise UserInfos is asked with
     * that Context. Null from either means a guest.
     */
    public static UserInfos.UserInfo getUserInfo(Context context) {
        UserInfos.UserInfo userInfo;

        if (context == null) {
            userInfo = AppData.getInstance().getUserInfo();
        } else {
            userInfo = UserInfos.getUserInfo(context);
        }

        return userInfo;
    }

    @SuppressLint("MissingPermission")
    public static String getUserIdByDeviceId(Context context) {
        if (userIdByDeviceId != null) {
            return userIdByDeviceId;
        }

        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String userId;

        // Reading the identifier throws SecurityException without the phone-state permission; that
        // case is treated like a missing identifier and takes the random path.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                userId = tm.getImei();
            } else {
                userId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            userId = null;
        }

        // A null, empty or non-digit identifier switches to a random id stored in the user
        // preferences file, so one install keeps the same guest id across restarts.
        if (!isNumeric(userId)) {
            Log.d(TAG, "~getUserId From Random Long");
            SharedPreferences sp =
                    (context==null ? MyApplication.getInstance() : context).getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
            if (sp.contains(SP_USER_ID)) {
                userId = sp.getString(SP_USER_ID, String.valueOf(-1));
            } else {
                // A random signed long is rendered in decimal, then negated if positive; commit
                // writes synchronously, so the value is on disk before it is cached.
                userId = Long.parseLong(String.valueOf(new Random().nextLong())) + "";
                userId = toNegative(userId);
                sp.edit().putString(SP_USER_ID, userId).commit();
            }
        } else {
            userId = toNegative(userId);
        }

        userIdByDeviceId = userId;

        return userId;
    }

    /**
     * Accepts an optional leading minus followed by one or more digits, matched over the whole
     * string: -12 and 007 pass, while empty, +5, 1.5 and 12a fail.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }

        Pattern pattern = Pattern.compile("-?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Parses the id as a long and flips positive values: 42 gives -42, while -7 and 0 come back
     * unchanged.
     */
    private static String toNegative(String id) {
        Long deviceIdInt = Long.parseLong(id);
        return String.valueOf(deviceIdInt > 0 ? -deviceIdInt : deviceIdInt);
    }
}
