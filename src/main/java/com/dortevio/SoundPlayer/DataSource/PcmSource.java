/*
 * Base for PCM producers and sinks: subclasses override readPcms or writePcms, whose defaults
 * return -1, while seekTime defaults to false; mInfo holds the stream format.
 */
package com.dortevio.SoundPlayer.DataSource;

import com.dortevio.SoundPlayer.PcmQueue;

public abstract class PcmSource {
	public PcmInfo mInfo;
	PcmSource() {
		mInfo = new PcmInfo();
	}
	public int readPcms(PcmQueue.PcmNode pcmNode){
		return -1;
	};
	public int writePcms(PcmQueue.PcmNode pcmNode){
		return -1;
	};
	
	abstract public int getDuration();
	
	public boolean seekTime(int time){
		return false;
	}
	
	abstract public void release();
	
	public class PcmInfo {
		public int mSampleRate, mNChannels, mBitsNum;
	}
}
