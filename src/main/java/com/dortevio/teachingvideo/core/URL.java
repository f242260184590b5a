/*
 * Holds the endpoint strings for network requests. Each one is built when the class loads by
 * joining a base address from Constants, a fixed path prefix and an endpoint name. The cloud
 * progress upload and download endpoints use the image-upload base with the cloud storage prefix,
 * and the live question endpoints use the general base with the live question prefix.
 */
package com.dortevio.teachingvideo.core;

import com.dortevio.youxuepailive.present.constants.Constants;

public class URL {
	
	/**
	 * Both prefixes end in a slash, so endpoint names are appended directly.
	 */
	static final String PATH_PREFIX_CLOUDSAVE = "rsi/cstorage/manage/";
	static final String PATH_PREFIX_LIVE = "liveis/question/";
	
	/**
	 * These fields are read once when the class initializes; the final URLs below are fixed at
	 * that point, so changing these fields later does not change them.
	 */
	static String AUTHORITY3 = Constants.LIVE_UPLOAD_IMAGE_URL;
	static String AUTHORITY5 = Constants.BASE_URL;
	
	//**************** 云进度 
	/** 上传 云进度 */
	public static final String CLOUD_UPLOAD = AUTHORITY3 + PATH_PREFIX_CLOUDSAVE + "get_upload_msg.json";
	/** 下载 云进度  */
	public static final String CLOUD_DOWNLOAD = AUTHORITY3 + PATH_PREFIX_CLOUDSAVE + "get_override_upload_msg.json";

	/*******************************直播************************************/
	/**
	 * 标记已读者点讲问题信息接口
	 */
	public static final String LIVE_READ_MSG = AUTHORITY5+PATH_PREFIX_LIVE+ "delAnswered";
	/**
	 功能描述： 热度排行
	 */
	public static final String LIVE_HOTS_QUES = AUTHORITY5+PATH_PREFIX_LIVE+ "hotlist";
	/**
	 功能描述： 我要提问
	 */
	public static final String LIVE_ASK_QUES = AUTHORITY5+PATH_PREFIX_LIVE+ "addQuestion";
	/**
	 功能描述： 课中提问
	 */
	public static final String LIVE_ASK_QUES_MID_CLASS = AUTHORITY5+PATH_PREFIX_LIVE+ "addInQuestion";
	/**
	 功能描述：我的问题
	 */
	public static final String LIVE_MY_QUES = AUTHORITY5+PATH_PREFIX_LIVE+ "myQuestionList";
	/**
	 功能描述：我要提问 状态
	 */
	public static final String LIVE_ASK_ABLE = AUTHORITY5+PATH_PREFIX_LIVE+ "canBeQuestioned";
	/**
	 功能描述：是否有新消息
	 */
	public static final String LIVE_HAS_NEW_MSG = AUTHORITY5+PATH_PREFIX_LIVE+ "hasAnswered";
	/**
	 功能描述： 获取直播课程id及提问开关状态
	 */
	public static final String LIVE_QUESTION_STATUS = AUTHORITY5+PATH_PREFIX_LIVE+ "getLiveCourseIdAndAskOn";
}
