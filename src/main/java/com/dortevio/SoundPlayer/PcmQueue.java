/*
 * A fixed ring of nine preallocated PCM nodes shared by one producer and one consumer thread;
 * nodes are handed out in place, not copied. The producer fills mNodes[mCurIdleBlock] obtained
 * from consumeIdleNode and publishes it with addBusyNode. The consumer reads mNodes[mCurBusyBlock]
 * from consumeBusyNode and frees it with addIdleNode.
 */
package com.dortevio.SoundPlayer;

import java.nio.ByteBuffer;

public class PcmQueue {
	private static final int PCM_QUEUE_NODE_NUM = 8;
	public static final int DEFAULT_NODE_FRAME_SAMPLES = 1152;   //Default Decoder data Sample num
	
	public class PcmNode {
		public ByteBuffer mData;   //PCM数据
		public int mDataLength; //数据长度，以bytes计
		public int mSampleNum; //采样点个数，一个点有2*channelnum字节长
		public int mTimePosition;//以毫秒计
		public boolean mLastFlag;
		
		private PcmNode() {
			mData = ByteBuffer.allocateDirect(4672);
		}
	}
	
	private volatile int mCurIdleBlock;
	private volatile int mCurBusyBlock;
	private PcmNode[] mNodes; 

	PcmQueue() {
		mCurIdleBlock = 0;
		mCurBusyBlock = 0;
		// One slot always stays unused so that equal indices mean empty; at most eight nodes hold
		// data at once.
		mNodes = new PcmNode[PCM_QUEUE_NODE_NUM+1];
		for(int i=0;i<=PCM_QUEUE_NODE_NUM;i++)
			mNodes[i] = new PcmNode();
	}
	
	//Player Start reset
	void reset() {
		mCurBusyBlock = 0;
		mCurIdleBlock = 0;
		for(int i=0;i<=PCM_QUEUE_NODE_NUM;i++) {
			mNodes[i].mLastFlag = false;
			mNodes[i].mSampleNum = 0;
			mNodes[i].mDataLength = 0;
		}
	}
	//Queue is Full  only producer
	boolean isFull() {
		int nextidleblock = mCurIdleBlock + 1;
		if(nextidleblock > PCM_QUEUE_NODE_NUM) 
			nextidleblock = 0;
		if(nextidleblock == mCurBusyBlock)
			return true;

		return false;
	}
	//Queue is Empty   only consumer
	boolean isEmpty() {
		if(mCurBusyBlock == mCurIdleBlock) 
			return true;
		return false;
	}
	
	PcmNode consumeIdleNode(int maxtime) {
		// A negative wait means 600000 ms; the wait is counted down in 30 ms sleeps, so 100 ms
		// allows four sleeps (70, 40, 10, -20) before returning null.
		if(maxtime < 0) maxtime = 600000;
		while(isFull()) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return null;
			}
			maxtime -= 30;
			if(maxtime <= 0) return null;
		}
		return mNodes[mCurIdleBlock];
	}
	void addBusyNode() { 
		mCurIdleBlock ++;
		if(mCurIdleBlock > PCM_QUEUE_NODE_NUM)
			mCurIdleBlock = 0;
	} 
	
	PcmNode consumeBusyNode(int maxtime) {
		if(maxtime < 0) maxtime = 600000;
		while(isEmpty()) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return null;
			}
			maxtime -= 30;
			if(maxtime <= 0) return null;
		}
		return mNodes[mCurBusyBlock];
	}
	void addIdleNode() { 
		mCurBusyBlock ++;
		if(mCurBusyBlock > PCM_QUEUE_NODE_NUM)
			mCurBusyBlock = 0;
	} 
}
