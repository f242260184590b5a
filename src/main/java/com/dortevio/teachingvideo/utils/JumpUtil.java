/*
 * Holds int request codes and activity identifiers for navigation, and helpers that launch
 * activities with extras. startFlashPlayerCenter sizes a player window from the screen and passes
 * it to startFlashPlayer, which packs the layout into a bundle for an implicit intent. jump and
 * jumpForResult add an optional bundle to an intent the caller has built. Each launch catches and
 * prints exceptions rather than passing them on.
 */
package com.dortevio.teachingvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class JumpUtil {

	/**
	 * Request codes are DEF plus an offset, giving 2 to 6 for NCE, AVY, MYMSG, MYDOWNL and
	 * SCHEDULE, with 1 as the default.
	 */
	public static final int REQUEST_CODE_DEF = 1;
	public static final int REQUEST_CODE_OFFSET = 1;
	public static final int REQUEST_CODE_NCE = REQUEST_CODE_DEF + 1;//2.新概念英语&&瞬记（听写）
	public static final int REQUEST_CODE_AVY = REQUEST_CODE_DEF + 2;//3.代写&&广告
	public static final int REQUEST_CODE_MYMSG = REQUEST_CODE_DEF + 3;//4.我的消息：系统消息、订单、课程
	public static final int REQUEST_CODE_MYDOWNL = REQUEST_CODE_DEF + 4;//5.我的下载课程网络设置
	public static final int REQUEST_CODE_SCHEDULE = REQUEST_CODE_DEF + 5;//6.设置界面课程安排调用系统接口
	public static final int RESULT_CODE_DEF = 1;
	public static final int RESULT_CODE_OFFSET = 1;

	/**
	 * Identifiers 30 to 47, ACTIVITY_OTHER (120) and ACTIVITY_USR_RANK (130) derive from this
	 * offset and shift with it, while the literal values such as 90, 121 to 125, 131 and 132 do
	 * not.
	 */
	public static final int ACTIVITY_ALLC_OFFSET = 30;//各行动类用的
	public static final int ACTIVITY_COURSE_DETAIL = ACTIVITY_ALLC_OFFSET;//30课程详情
	public static final int ACTIVITY_COURSE_SCHEDUE = ACTIVITY_COURSE_DETAIL
			+ 1;//31课程推荐
	public static final int ACTIVITY_COURSE_PLAYER = ACTIVITY_COURSE_DETAIL
			+ 2;//32课程播放
	public static final int ACTIVITY_COURSE_GUIDE = ACTIVITY_COURSE_DETAIL
			+ 3;//33引导界面
	public static final int ACTIVITY_COURSE_SEARCH = ACTIVITY_COURSE_DETAIL
			+ 4;//34 搜索
	public static final int ACTIVITY_COURSE_VD_PLAYER = ACTIVITY_COURSE_DETAIL
			+ 5;//35二级界面跳播放器（有s，有list）
	public static final int ACTIVITY_COURSE_SELECTCURSE = ACTIVITY_COURSE_DETAIL
			+ 6;//36 筛选课程
	public static final int ACTIVITY_COURSE_COLLECTKNOW = ACTIVITY_COURSE_DETAIL
			+ 7;//37 收藏知识点
	public static final int ACTIVITY_MYDOWL_KNOW = ACTIVITY_COURSE_DETAIL
			+ 8;//38我的知识下载列表
	public static final int ACTIVITY_COURSE_PLAYER2 = ACTIVITY_COURSE_DETAIL
			+ 9;//39 课程播放
	public static final int ACTIVITY_COURSE_BATCH_DOWNLOAD = ACTIVITY_COURSE_DETAIL
			+ 10;//40 轻松必过界面
	public static final int ACTIVITY_DETAIL = ACTIVITY_COURSE_DETAIL + 11;//41 详情界面。
	public static final int ACTIVITY_COURSE_VD_PLAYER_EX = ACTIVITY_COURSE_DETAIL + 12;//42 二级界面跳播放器（有s，有eList）
	public static final int ACTIVITY_ORAL_CHOOSE = ACTIVITY_COURSE_DETAIL + 13;//43 口语
	public static final int ACTIVITY_MY_SUB_CONTENT = ACTIVITY_COURSE_DETAIL + 14;//44 我的课程节目播单
	public static final int ACTIVITY_NOTE_NEW = ACTIVITY_COURSE_DETAIL + 15;//45 发布笔记
	public static final int ACTIVITY_NOTE_DETAIL = ACTIVITY_COURSE_DETAIL + 16;//46 笔记详情
	public static final int ACTIVITY_COURSE_PLAYER_CODE_MAO = ACTIVITY_COURSE_DETAIL + 17;//47代码猫视频播放器
	
	public static final int ACTIVITY_MINE_OFFSET = 0;//我的界面
	/**
	 * With ACTIVITY_MINE_OFFSET at 0 these resolve to 60 and 301.
	 */
	public static final int ACTIVITY_MYLC_OFFSET = ACTIVITY_MINE_OFFSET + 60;//我的大课
	
	public static final int ACTIVITY_DRAFT = ACTIVITY_MINE_OFFSET + 301;//草稿界面

	public static final int ACTIVITY_OTHER = ACTIVITY_ALLC_OFFSET + 90;

	public static final int ACTIVITY_EXERCISE_ANALYSIZE = 90;//90习评分析试卷界面

	public static final int ACTIVITY_ADVER = 121;//闪屏广告
	public static final int ACTIVITY_GETHOT = 122;//获取热门
	public static final int ACTIVITY_TINGSHUOKECHENG = 123;
	public static final int ACTIVITY_SHAIXUANKECHENG = 124;
	public static final int ACTIVITY_USER_INFO = 125;

	public static final int ACTIVITY_USR_RANK = ACTIVITY_ALLC_OFFSET + 100;//130用户排行
	public static final int ACTIVITY_IMPROVE_LINE = 131;//路线提分
	public static final int ACTIVITY_LEVEL_EXPLAIN = 132;//等级说明

	/**
	 * Activity页面跳转传递的新的标识，根据页面的具体名字，所属功能标识名
	 */
	public static final String EXTRA_FLAG = "Flag";

	/**
	 * Takes the full screen width and half its height with the top at one quarter, so the window
	 * is centred vertically; a 1080x1920 screen gives width 1080, height 960, x 0, y 480.
	 */
	public static void startFlashPlayerCenter(Activity act, String path) {
		DisplayMetrics disM = act.getResources().getDisplayMetrics();
		int scW = disM.widthPixels;
		int scH = disM.heightPixels;
		int x = 0;
		int y = scH / 4;
		startFlashPlayer(act, path, scW, scH / 2, x, y);
	}

	public static void startFlashPlayer(Activity act, String path, int width,
			int height, int x, int y) {
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		bundle.putInt("width", width);
		bundle.putInt("height", height);
		bundle.putInt("left", x);
		bundle.putInt("top", y);
		// Puts the close button at the window's top-right corner, (x + width, y).
		bundle.putInt("buttonCloseLeft", x + width);
		bundle.putInt("buttonCloseTop", y);
		bundle.putBoolean("is_dialog_style", true);
		bundle.putInt("screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		bundle.putByteArray("keyBuffer", null);
		bundle.putBoolean("isSmallColse", false);

		bundle.putBoolean("mIsDismiss", true);
		// Launched through an implicit action with request code 0; if no activity handles it the
		// exception is printed and the caller is not told.
		Intent intent = new Intent("android.intent.action.FlashPlayer3");
		intent.putExtras(bundle);
		try {
			act.startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param context  上下文对象
	 * @param intent   请设置好action和data
	 * @param deBundle 可传递数据作为intent的expras
	 */
	public static void jump(Context context, Intent intent, Bundle deBundle) {
		// Extras are added to the caller's own intent object.
		if (deBundle != null) {
			intent.putExtras(deBundle);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param context 上下文对象，有些情况context对象被回收不能跳转
	 * @param intent  跳转的intent对象
	 * @param data    可传递数据作为intent的expras
	 */
	public static void jumpForResult(Context context, Intent intent,
			Bundle data, int requestCode) {
		if (data != null) {
			intent.putExtras(data);
		}
		try {
			// When context is not an Activity nothing is launched or logged; the same bundle also
			// goes as the options argument of startActivityForResult.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent,
						requestCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
