/*
 * Message codes 1 to 6, each distinct, used to ask for instruction reads and to refresh, pause,
 * resume or stop drawing.
 */
package com.dortevio.dmplayer.constant;

public class Msg {

	// 读取指令操作
	public static final int MSG_READ_INSTRUCTION = 1;

	// 读取下条指令的想要模拟时间片段内的指令
	public static final int MSG_READ_UNDER_NEXT_INS = 2;

	// 请求绘制更新
	public static final int MSG_DRAW_REFRESH = 3;

	// 停画
	public static final int MSG_DRAW_PAUSE = 4;

	// 恢复画
	public static final int MSG_DRAW_RESUME = 5;
	
	// 停止绘制线程
	public static final int MSG_DRAW_STOPPED = 6;
	
}
