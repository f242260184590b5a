/*
 * Thread that asks the edit view to redraw once a second until interrupted.
 */
package com.dortevio.application.np2600.GongshiView.ui;

class Caret extends Thread {
	static int i = 0;
	private GSEditView gsev = null;

	public Caret(GSEditView gsv) {
		this.gsev = gsv;
	}

	public void run() {
		while (true) {
			gsev.postInvalidate();
			try {
				Thread.sleep(1000);// 闪烁时间间隔
			} catch (InterruptedException ie) {
				break;
			}
		}
	}
}
