/*
 * A thread that asks the edit view to redraw once a second from outside the UI thread, until it is
 * interrupted.
 */
package com.dortevio.application.np2600.mathml.ui;

class Caret extends Thread{
    private GSEditViewNoah gsev = null;
    static int count = 0;
    public Caret(GSEditViewNoah gsv) {
        gsev = gsv;
    }


    public void run() {
        while(true) {
            gsev.postInvalidate();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
