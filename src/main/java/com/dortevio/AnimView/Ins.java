/*
 * Base of every animation instruction. draw(Canvas, Paint) paints the finished state, getTime
 * gives the length, and isRetain marks an instruction to keep.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 动画指令抽象类 有些属性或行为在生成动画帧时就已经加入了，将来在显示的时候不会对其进行再改变
 * 如位置、大小、笔画因素的类型等等，可看CmdLine 
 * 这样依赖于关系不变（而不是动画变化）的属性在显示时也就不用进行再计算
 * 
 * 如，线的边尖、粗细、画铅笔还是毛笔，坐标起点、终点、时间
 * 而画线时的颜色、结束时是否要清屏 就属于动画因素
 * 
 * */
public abstract class Ins {
	protected int time;
	protected abstract void draw(Canvas canvas, Paint paint);
	/**
	 * The elapsed-time overload does nothing unless a subclass overrides it.
	 */
	protected void draw(Canvas canvas, Paint paint, long timeGone){}
	protected void playSound(){}
	protected abstract int getTime();
	protected boolean isRetain;

	public boolean isRetain() {
		return isRetain;
	}
	public void setRetain(boolean isRetain) {
		this.isRetain = isRetain;
	}
	
}
