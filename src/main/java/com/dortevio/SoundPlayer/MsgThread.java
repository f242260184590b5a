/*
 * A worker-thread base with a single message slot that other threads fill through sendMsg and that
 * the worker drains by polling mMsg and calling clearMsgAndSignal. sendMsg waits twice under
 * mLock: first until the slot is MSG_NONE, then until the worker has handled and cleared the
 * message. A caller therefore returns only after the message has been processed, and mResult can
 * carry a reply back.
 */
package com.dortevio.SoundPlayer;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class MsgThread extends Thread {
	static final int MSG_NONE = 0;
	static final int MSG_START = 1;
	static final int MSG_STOP = 2;
	static final int MSG_END = 3;
	static final int MSG_PAUSE = 4;
	static final int MSG_RESUME = 5;
	static final int MSG_SEEK = 6;
	static final int MSG_START_TIME = 7 ;
	static final int MSG_END_TIME = 8;
	int mMsg;       //发送的MSG内容
	Object mMsgParam;
	Object mResult;
	
	Lock mLock = new ReentrantLock();
	Condition mCond = mLock.newCondition();  //create a condition object
	boolean sendMsg(int Msg,Object param) throws Exception {
		long caller_id,thread_id;
		caller_id = Thread.currentThread().getId();
		thread_id = getId();
		// Sending from the worker's own thread would wait forever for itself to clear the slot, so
		// it is refused.
		if(caller_id == thread_id) {
			throw(new Exception("Can't send msg in PLAYER CALLBACK func."));
		}
		lockMsg();
		try {
			while (mMsg != MSG_NONE) {
				mCond.await();   //wait until the slot is free
			}
			mMsg = Msg;
			mMsgParam = param;
			mResult = null;
			while (mMsg != MSG_NONE) {
				mCond.await();   //wait for condition
			}
		} catch (InterruptedException e) {
			return false;
		}finally{
			unlockMsg();
		}
		return true;
		
	}
    protected void lockMsg(){
    	mLock.lock();
    }
    protected void unlockMsg(){
    	mLock.unlock();
    }
    protected void clearMsgAndSignal(){
    	lockMsg();
    	mMsg = MSG_NONE;
    	mCond.signalAll();    //signal the other threads
    	unlockMsg();
    }
}
