/*
 * A daemon thread that starts itself when constructed and asks the edit pane to redraw once a
 * second, so the caret's blink follows these repaints. It ends when interrupted during its sleep.
 */
package com.dortevio.application.np2600.mathml.module;

/**
 * The Caret.
 * 光标闪烁线程：定时通知编辑面板重绘
 */
public class Caret extends Thread {
    private HandleMathML handle;

	public Caret(HandleMathML handle){
		this.setDaemon(true);// 设置守护线程
		this.handle = handle;//得到宿主显示对象
		start();//启动线程
	}

	@Override
	public void run() {
		while (true) {
			handle.getEditPane().postInvalidate();//通知界面在UI线程中重绘
			try {
				Thread.sleep(1000);//一秒闪烁一次
			} catch (InterruptedException e) {
			    return;
			}
		}
	}
}
