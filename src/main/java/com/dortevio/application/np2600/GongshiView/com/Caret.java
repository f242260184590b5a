/*
 * A daemon thread that starts itself on construction and asks the handle's edit pane to redraw
 * once a second until it is interrupted.
 */
package com.dortevio.application.np2600.GongshiView.com;

public class Caret extends Thread {

	private Handle handle;

	public Caret(Handle handle) {
		setDaemon(true);
		this.handle = handle;
		start();
	}

	@Override
	public void run() {
		while (true) {
			handle.getEditPane().postInvalidate();
			try {
				Thread.sleep(1000);	//1 second
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
