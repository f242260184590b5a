/*
 * A builder-style holder of the settings SoundPlayer.prepare reads: the source (file path or byte
 * array, each setter clearing the other), byte range, format, time segment, loop count, SoundTouch
 * support and two callbacks. Each setter returns this for chaining.
 */
package com.dortevio.SoundPlayer;

public class SoundPlayerParam {
	public static final int FORMAT_MP3 = 1;//支持的格式类型
	public static final int FORMAT_WAV = 2;
	public static final int FORMAT_AUTO_DETECT = 0;
	
	String filepath;
	byte[] databuf;
	int start;
	int datalen;
	int format;
	int startTime;  //播放的起始时间
	int endTime;    //播放的结束时间
	boolean supportTouch;
	int loopCount;   //循环播放次数 当参数为负数时 一直循环播放
	onStatusListener playerCb;
	onDecryptDataListener decryptCb;
	
	public SoundPlayerParam() {
		filepath = null;
		databuf = null;
		playerCb = null;
		loopCount = 1; //默认播放次数 1 
	}
	
	public SoundPlayerParam setFilePath(String path,int start,int datalen) {
		filepath = path;
		this.start = start;
		this.datalen = datalen;
		databuf = null;
		return this;
	}
	
	public SoundPlayerParam setDataFormat(int format) {
		this.format = format;
		return this;
	}
	
	public SoundPlayerParam setBuffer(byte[] buf,int start,int datalen) {
		databuf = buf;
		this.start = start;
		// A zero length means the rest of the array; for example, a 1000-byte buffer from 200
		// gives 800.
		if(datalen == 0)
			this.datalen = buf.length - start;
		else this.datalen = datalen;
		filepath = null;
		return this;
	}
	
	public SoundPlayerParam setTimeSegment(int starttime,int endtime) {
		this.startTime = starttime;
		this.endTime = endtime;
		return this;
	}
	
	public SoundPlayerParam setOnStatusListener(onStatusListener l) {
		this.playerCb = l;
		return this;
	}
	
	public SoundPlayerParam setOnDecryptDataListener(onDecryptDataListener l) {
		this.decryptCb = l;
		return this;
	}
	
	public SoundPlayerParam setLoopCount(int count) {
		loopCount = count;
		return this;
	}
	
	public SoundPlayerParam supportChangeSpeed(boolean beSupport) {
		supportTouch = beSupport;
		return this;
	}
	
	public interface onStatusListener{
		/**
		 * The consumer calls this with status 1 and the position in ms after each written node,
		 * and with 0 when the last node has played.
		 */
		void onStatusNotify(int status,int time);
	}
	
	public interface onDecryptDataListener {
		void onDecryptData(byte[] pcm,int offset,int len);
	}
	
}
