/*
 * Consumer thread that takes filled PCM nodes from the host's queue and writes them to the audio
 * output. It idles in waitStartMsg until MSG_START, then plays nodes until getBusyNode returns
 * null (on stop, end or interrupt) or a node flagged last arrives. It then stops the output and
 * waits again; MSG_END or ENDED status leaves run. Pause and resume are applied between nodes, and
 * each written node is given back to the queue with addIdleNode.
 */
package com.dortevio.SoundPlayer;

class PcmConsumer extends MsgThread{
	private SoundPlayer mHost;
	PcmConsumer(SoundPlayer host) {
		mHost = host;
	}

	@Override
	public void run() {
		PcmQueue.PcmNode node;
		int status;
		while(true) {
			status = waitStartMsg();
			if(status == MSG_END) break;
			mHost.mOutFd.play();
			while(true) {
				node = getBusyNode();   //消耗缓冲区
				if(node == null) break;
				//write data to audio track
				if(mHost.mOutFd.writePcms(node) < 0) {
					// A write failure still releases the node so the producer can reuse its slot,
					// then ends this play round.
					mHost.mQueue.addIdleNode();
					break;
				}
				// Ordinary nodes report status 1 with their time; the last node flushes the
				// output, marks STOPPED and reports status 0.
				if(!node.mLastFlag) {
					if(mHost.mStatusListener != null) 
						mHost.mStatusListener.onStatusNotify(1, node.mTimePosition);
					mHost.mQueue.addIdleNode();
				} else {
					mHost.mOutFd.flush();
					mHost.mStatus.mCurStatus = SoundPlayer.Status.STOPPED;
					if(mHost.mStatusListener != null) 
						mHost.mStatusListener.onStatusNotify(0, node.mTimePosition);
					mHost.mQueue.addIdleNode();
					break;
				}
				
			}//while(true) 
			mHost.mOutFd.stop();
			if(mHost.mStatus.mCurStatus == SoundPlayer.Status.ENDED) break;
			
		}
	}

	//获取数据
	private PcmQueue.PcmNode getBusyNode() {
		PcmQueue.PcmNode node;
		
		while(true) {
			if(mMsg != MSG_NONE) {
				if(mMsg == MSG_RESUME) {      //消息    mHost.pause    mHost.resume  暂停 继续 
					if(mHost.mStatus.mCurStatus == SoundPlayer.Status.PAUSING) {
						mHost.mOutFd.play();
						mHost.mStatus.mCurStatus = SoundPlayer.Status.RUNNING;
					}
					clearMsgAndSignal();
				} else if(mMsg == MSG_PAUSE) {   
					if(mHost.mStatus.mCurStatus == SoundPlayer.Status.RUNNING) {
						mHost.mOutFd.pause();
						mHost.mStatus.mCurStatus = SoundPlayer.Status.PAUSING;
					}
					clearMsgAndSignal();
				} else if(mMsg == MSG_STOP) {    
					mHost.mOutFd.flush();
					mHost.mStatus.mCurStatus = SoundPlayer.Status.STOPPED;
					clearMsgAndSignal();
					return null;
				} else if(mMsg == MSG_END) {
					mHost.mStatus.mCurStatus = SoundPlayer.Status.ENDED;
					clearMsgAndSignal();
					return null;
				} else 
					clearMsgAndSignal();
			}
			
			// While paused it sleeps 30 ms per pass, so messages are still polled without touching
			// the queue.
			if(mHost.mStatus.mCurStatus == SoundPlayer.Status.PAUSING) {
				try {
					Thread.sleep(30);
					continue;
				} catch (InterruptedException e) {
					mHost.mStatus.mCurStatus = SoundPlayer.Status.ENDED;
					clearMsgAndSignal();
					return null;
				}
			}
			
			//从队列中读取数据
			node = mHost.mQueue.consumeBusyNode(60);
			if(node != null) {
				if(node.mDataLength > 0 || node.mLastFlag) 
					return node;
				else   //数据为空且不是最后一帧，直接归还节点
					mHost.mQueue.addIdleNode();
			}
		}
	}
	
	private int waitStartMsg() {
		while(true) {
			if(mMsg != MSG_NONE) {
				if(mMsg == MSG_START) {
					mHost.mStatus.mCurStatus = SoundPlayer.Status.RUNNING;
					clearMsgAndSignal();
					return MSG_START;
				}
				else if(mMsg == MSG_END) {
					mHost.mStatus.mCurStatus = SoundPlayer.Status.ENDED;
					clearMsgAndSignal();
					return MSG_END;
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
