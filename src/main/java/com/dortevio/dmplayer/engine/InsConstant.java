/*
 * Instruction type and code numbers, plus -1 sentinels for an invalid type, code, data ID and
 * sound position.
 */
package com.dortevio.dmplayer.engine;

/**
 * Code values repeat across groups: 1 is INS_ALPAH_CODE, INS_WAIT_CODE and INS_BG_SET_CODE at
 * once, 2 and 3 each serve a transform, a group kind and a background code, and 4 is both
 * INS_TRANSLATE_CODE and INS_BG_SOUND_UNDO_CODE, so a code alone cannot tell them apart.
 */
public class InsConstant {

	// 指令类型：无效
	public static final int INS_TYPE_INVALID = -1;
	// 指令类型：独立指令
	public static final int INS_TYPE_INDEPENDENT = 0;
	// 指令类型：交互指令
	public static final int INS_TYPE_INTERACTIVE = 1;
	// 指令类型：舞台类指令
	public static final int INS_TYPE_STAGE = 2;
	// 指令码：无效
	public static final int INS_CODE_INVALID = -1;
	// 交互指令码：蒙版Alpha
	public static final int INS_ALPAH_CODE = 1;
	// 交互指令码：缩放
	public static final int INS_SCALE_CODE = 2;
	// 交互指令码：旋转
	public static final int INS_ROTATE_CODE = 3;
	// 交互指令码：平移
	public static final int INS_TRANSLATE_CODE = 4;
	// 交互指令码：图片框架动画
	public static final int INS_FRAME_CODE = 5;
	// 交互指令码：轨迹动画
	public static final int INS_TRACK_CODE = 6;
	// 交互指令码：清屏
	public static final int INS_CLS_CODE = 7;
	// 交互指令码：区域填充
	public static final int INS_FILLCOLOR_CODE = 8;
	// 舞台类指令码：等待
	public static final int INS_WAIT_CODE = 1;
	// 舞台类指令码：复合同步指令
	public static final int INS_GROUP_CODE_SYNC = 2;
	// 舞台类指令码：复合异步指令
	public static final int INS_GROUP_CODE_ASYNC = 3;
	// 舞台类指令码：设置背景
	public static final int INS_BG_SET_CODE = 1;
	// 舞台类指令码：撤消背景
	public static final int INS_BG_UNDO_CODE = 2;
	// 舞台类指令码：设置背景音乐
	public static final int INS_BG_SOUND_SET_CODE = 3;
	// 舞台类指令码：撤消背景音乐
	public static final int INS_BG_SOUND_UNDO_CODE = 4;
	// 无效数据ID
	public static final int INVALID_DATA_ID = -1;
	// 无效音乐定位点
	public static final int INVALID_SOUND_POS = -1;

}
