/*
 * Base animation record: type, byte size and duration, with only the duration exposed through a
 * getter.
 */
package com.dortevio.learning.miaohong;

/**
 * 动画数据的基类：类型、字节长度和时长（毫秒），由 JniMiaoHongHanzi 读出
 */
public class Anim {
	protected byte type;
	protected int size;
	protected int timeLen;

	public int getTimeLen() {
		return timeLen;
	}
}
