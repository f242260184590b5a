/*
 * Producer thread that decodes PCM from the host's source into idle queue nodes, either directly
 * or through the host's SoundTouch when one exists. Between plays, waitStartMsg applies seek,
 * start-time and end-time messages. During a play, getIdleNode handles seek, stop and end while
 * waiting for a free node. On reaching end of data or mEndTime, it either seeks back to mStartTime
 * for another loop or queues a node flagged last for the consumer.
 */
package com.dortevio.SoundPlayer;

class PcmProducer extends MsgThread{
	private SoundPlayer mHost;
	private int mStartTime;
	private int mEndTime;
	/**
	 * Set by MSG_END so run returns instead of waiting for another start.
	 */
	private boolean mEndFlag;
	/**
	 * Set once the source is exhausted in SoundTouch mode, so the processed samples still held are
	 * drained before looping or finishing.
	 */
	private boolean mRawReadOverFlag;
	PcmProducer(SoundPlayer host) {
		mHost = host;
		mEndFlag = false;
		mStartTime = 0;
		mEndTime = Integer.MAX_VALUE;
	}
	
	@Override
	public void run() {
		PcmQueue.PcmNode node;
		int rc;
		
		while(true) {
			if(waitStartMsg() ==  MSG_END) break;
			node = null;
			mRawReadOverFlag = false;
			while(true) {
				if(node == null){
					//获取可用缓冲区
					node = getIdleNode();
					if(mEndFlag) return;
					if(node == null) break;
				}
				
				if(mHost.mToucher == null) { //无需处理
					rc = mHost.mSrcFd.readPcms(node);
					if(rc < 0) 
						break;
					else if(rc == 0 || node.mTimePosition >= mEndTime) { //文件结束获取超过end time停止解码
						// Loop example: a count of 2 seeks back once (2 to 1), then at the next
						// end drops to 0 and marks the node last; a negative count is never
						// decremented and loops forever.
						if(mHost.mStatus.mLoopCount < 0)   //循环次数为负数时一直循环播放
							mHost.mSrcFd.seekTime(mStartTime);
						else if(--mHost.mStatus.mLoopCount > 0) 
							mHost.mSrcFd.seekTime(mStartTime);
						else {
							node.mLastFlag = true;
							mHost.mQueue.addBusyNode();//生产数据
							break;
						}
					} else {
						//放入接受缓冲区
						mHost.mQueue.addBusyNode();
						node = null;
					}
				} else { //处理数据	
					if(mHost.mToucher.numSamples() == 0) {
						//SoundTouch中没有可取的数据
						if(mRawReadOverFlag) { //SoundPlayer的Raw数据读取完毕
							if(mHost.mStatus.mLoopCount < 0)  
								mHost.mSrcFd.seekTime(mStartTime); 
							else if (--mHost.mStatus.mLoopCount > 0)  //减一判断循环次数是否小于1
								mHost.mSrcFd.seekTime(mStartTime);  
							else {
								node.mLastFlag = true;
								mHost.mQueue.addBusyNode();
								break;
							}
							mRawReadOverFlag = false;
						}
						else { //读取MP3并填入到SoundTouch
							rc = mHost.mSrcFd.readPcms(node);  
							if(rc < 0) break; //解码失败 结束本次播放
							if(rc == 0 || node.mTimePosition >= mEndTime) { 
								mRawReadOverFlag = true;
								// Flushing pushes out samples SoundTouch still holds, which the
								// numSamples branch then drains.
								mHost.mToucher.flush();
							} else mHost.mToucher.putSamples(node);//放入SoundTouch
						}
					} else {                               //使用SoundTouch数据
						// Takes up to one default frame of 1152 processed samples; receiveSamples
						// also sets the node's length and time.
						node.mSampleNum = mHost.mToucher.receiveSamples(node, PcmQueue.DEFAULT_NODE_FRAME_SAMPLES);
						mHost.mQueue.addBusyNode();
						node = null;
					}	
				}
			} //while(true)
		}
	}

	private PcmQueue.PcmNode getIdleNode() {
		PcmQueue.PcmNode node = null;
		
		while(node == null) {
			if(mMsg != MSG_NONE) {
				if(mMsg == MSG_SEEK) {
					if(mHost.mSrcFd != null) {
						if(mHost.mSrcFd.seekTime((Integer)mMsgParam))
							mResult = null;
						else mResult = false;
					}
					clearMsgAndSignal();
				} else if(mMsg == MSG_STOP) {
					clearMsgAndSignal();
					return null;
				} else if(mMsg == MSG_END) {
					mEndFlag = true;
					clearMsgAndSignal();
					return null;
				} else
					clearMsgAndSignal();
			}
			
			node = mHost.mQueue.consumeIdleNode(100);
		}
		return node;
	}
	
	/**
	 * Resets the window to the whole track each time, so start and end times apply only to the
	 * play that follows them and must be sent again while waiting here.
	 */
	private int waitStartMsg() {
		mStartTime = 0;
		mEndTime = Integer.MAX_VALUE;
		while(true) {
			if(mMsg != MSG_NONE) {
				if(mMsg == MSG_START) {
					clearMsgAndSignal();
					return MSG_START;
				} else if(mMsg == MSG_END) {
					mEndFlag = true;
					clearMsgAndSignal();
					return MSG_END;
				} else if(mMsg == MSG_SEEK) {
					if(mHost.mSrcFd != null) {
						if(mHost.mSrcFd.seekTime((Integer)mMsgParam))
							mResult = null;
						else mResult = false;
					}
					clearMsgAndSignal();
				} else if(mMsg == MSG_START_TIME) {
					mStartTime = (Integer)mMsgParam;
					if(mHost.mSrcFd != null) {
						if(mHost.mSrcFd.seekTime(mStartTime))
							mResult = null;
						else mResult = false;
					}
					clearMsgAndSignal();
				} else if(mMsg == MSG_END_TIME) {
					mEndTime = (Integer)mMsgParam;
					clearMsgAndSignal();
				} else 
					clearMsgAndSignal();
			}
			
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				clearMsgAndSignal();
				return MSG_END;
			}
		}
	}
}
