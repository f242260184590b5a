package com.dortevio.youxuepailive.present.constants;

import com.dortevio.youxuepailive.BuildConfig;

/**
 * Server addresses of the live-class app. Both come from the device's teachingvideo.cfg (keys
 * BASE_URL and UPLOAD_URL, read by teachingvideo's Constants.Config) and end in a slash.
 */
public class Constants {

    public static final boolean DEBUG = BuildConfig.DEBUG;

    public static String BASE_URL = com.dortevio.teachingvideo.Constants.Config.BASE_URL;

    public static String LIVE_UPLOAD_IMAGE_URL = com.dortevio.teachingvideo.Constants.Config.UPLOAD_URL;
}
