package com.dortevio.youxuepailive;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.dortevio.provider.PersonalInfoProvider;
import com.dortevio.teachingvideo.AppData;
import com.dortevio.teachingvideo.UserInfos;

/** The device's signed-in user, as the user centre's provider gives it to the app. */
final class DeviceUser {

    static final String UID = "20240301";
    static final String USER_NAME = "xiaoming";
    static final String REAL_NAME = "小明";

    private DeviceUser() {
    }

    /** Signs the user in and lets the app read it, as it does when it starts. */
    static void signIn(Application app) {
        ContentValues user = new ContentValues();
        user.put("uid", UID);
        user.put("username", USER_NAME);
        user.put("realname", REAL_NAME);
        user.put("edu_stage", "2");
        user.put("grade_id", "3");
        user.put("current", 1);
        app.getContentResolver().insert(Uri.parse("content://" + PersonalInfoProvider.AUTHORITY + "/personalinfo"), user);
        AppData.getInstance().setUserInfo(UserInfos.getUserInfo(app));
    }
}
