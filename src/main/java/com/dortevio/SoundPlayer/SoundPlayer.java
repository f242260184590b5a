/*
 * Public player front end that owns the PCM queue, the decoded source, the optional SoundTouch and
 * the AudioTrack output, and drives a producer and a consumer thread through blocking messages.
 * prepare starts both threads on first use, stops any current play, builds the source and output
 * from a SoundPlayerParam and resets the queue; play then sends MSG_START to both. Pause and
 * resume go only to the consumer, seek only to the producer, and recycle ends both threads before
 * releasing native resources. Status is written by the consumer thread and read here to choose
 * which messages to send.
 */
package com.dortevio.SoundPlayer;

import android.media.AudioFormat;

import com.dortevio.SoundPlayer.DataSource.AudioTrackPcmSource;
import com.dortevio.SoundPlayer.DataSource.Mp3PcmSource;
import com.dortevio.SoundPlayer.DataSource.PcmSource;
import com.dortevio.SoundPlayer.DataSource.WavPcmSource;

import java.io.FileInputStream;

public class SoundPlayer {
	
	public class Status {    //播放状态
		public static final int STOPPED = 0;
		public static final int RUNNING = 1;
		public static final int PAUSING = 2;
		public static final int ENDED = 3;
		int mCurStatus;
		/**
		 * Remaining plays; the producer decrements it at each end of data, and a negative value is
		 * never decremented.
		 */
		int mLoopCount;
		Status() {
			mCurStatus = STOPPED;
		}		
	}
	
	PcmQueue mQueue;                   //数据队列  Jitter Buff
	PcmSource mSrcFd;                  //提供的解码数据源（PCM） 
	SoundTouch mToucher;               //调节声速       不需要调节声速时不开启
	AudioTrackPcmSource mOutFd;        //PCM数据源输出
	SoundPlayerParam.onStatusListener mStatusListener;  //播放状态监听
	SoundPlayerParam.onDecryptDataListener mDecryptListener;//数据解密回调
	Status mStatus;
	private MsgThread mProducerThread;     //生产者线程
	private MsgThread mConsumerThread;    //消费者线程，创建SoundPlayer时为null
	
	public SoundPlayer() {
		mQueue = new PcmQueue();
		mStatus = new Status();
	}
	//SoundPlayer资源的回收
	
		public void recycle() throws Exception {
			if(mProducerThread != null) mProducerThread.sendMsg(MsgThread.MSG_END, null);  //关闭生产线程
			if(mConsumerThread != null) mConsumerThread.sendMsg(MsgThread.MSG_END, null);  //关闭消费线程
			// Both END messages are sent before either join, and sendMsg returns only once each
			// thread has taken its message, so each thread is already leaving its loop when
			// joined.
			if(mProducerThread != null) mProducerThread.join();     //等待生产线程结束
			if(mConsumerThread != null) mConsumerThread.join();     //等待消费线程结束
			mProducerThread = null;
			mConsumerThread = null;
			if(mOutFd != null) mOutFd.release();
			mOutFd = null;
			if(mSrcFd != null) mSrcFd.release();
			mSrcFd = null;
			if(mToucher != null) mToucher.release();
			mToucher = null;
				
		}
	public boolean prepare(SoundPlayerParam param) throws Exception {
		if(mProducerThread == null)  {	
			mProducerThread = new PcmProducer(this);       //创建生产者线程
			mProducerThread.start();
		}
		if(mConsumerThread == null) {
			mConsumerThread = new PcmConsumer(this);   //创建消费者线程
			mConsumerThread.start();
		}
		
		// Runs before parseParam so the producer is back in waitStartMsg, the only place where the
		// start and end time messages sent by parseParam are applied; it is skipped when status is
		// already STOPPED.
		stop();
		
		if(parseParam(param) == false) {      //解析参数
			throw(new Exception("Can't parse param."));
		}
		mStatusListener = param.playerCb;     //播放状态
		mDecryptListener = param.decryptCb;
		mStatus.mLoopCount = param.loopCount;
		// Zeroes the ring indices and node flags so a leftover last-flagged node is not seen in
		// the next play.
		mQueue.reset();    //prepare   播放缓冲区的   大小、时长数据清零
		return true;
	}

	//SoundPlay通过生产和消费线程进行数据的生产与消费
	public boolean play() throws Exception {
		mProducerThread.sendMsg(MsgThread.MSG_START, null);   //发送MSG消息触发下一步操作目标（开始）
		mConsumerThread.sendMsg(MsgThread.MSG_START, null);
		return true;
	}
	
	public void stop() throws Exception {
		if(mStatus.mCurStatus == Status.STOPPED) return;
		System.out.println("send stop msg");
		mProducerThread.sendMsg(MsgThread.MSG_STOP, null);
		mConsumerThread.sendMsg(MsgThread.MSG_STOP, null);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {}
	}
	
	public boolean pause() throws Exception {
		// Only a RUNNING player is paused; the call returns after the consumer has paused the
		// output.
		if(mStatus.mCurStatus != Status.RUNNING)
			return false;
		mConsumerThread.sendMsg(MsgThread.MSG_PAUSE,null);
		return true;
	}
	
	public int getDuration(){
		return mSrcFd.getDuration();
	}
	
	
	public boolean resume() throws Exception {
		if(mStatus.mCurStatus != Status.PAUSING)
			return false;
		mConsumerThread.sendMsg(MsgThread.MSG_RESUME, null);
		return true;
	}
	
	public boolean seek(int time) throws Exception {
		mProducerThread.sendMsg(MsgThread.MSG_SEEK, time);
		// The producer leaves mResult null when the seek succeeds or there is no source, and sets
		// it to false when the source seek fails.
		if(mProducerThread.mResult == null) 
			return true;
		return false;
	}
	
	public void changeSpeed(int Percent) {
		if(mToucher != null)
			 mToucher.changeSpeed(Percent);
	}
	
/*-------------------------常用------------------------------------------------*/	
	private boolean parseParam(SoundPlayerParam param) throws Exception {
		int format;
		if(param.filepath != null) {
			if(param.format == SoundPlayerParam.FORMAT_AUTO_DETECT)
				format = detectFileFormat(param.filepath,param.start,param.datalen);   //检测文件的格式
			else
				format = param.format;

			if(mSrcFd != null) {
				mSrcFd.release();
				mSrcFd = null;
			}
			
			// A format still FORMAT_AUTO_DETECT after detection falls to default, leaving no
			// source and making prepare throw.
			switch(format) {   //FORMAT_MP3  FORMAT_WAV
				case SoundPlayerParam.FORMAT_MP3:
					mSrcFd = new Mp3PcmSource(param.filepath, param.start,param.datalen,param.decryptCb);
					break;
				case SoundPlayerParam.FORMAT_WAV:
					mSrcFd = new WavPcmSource(param.filepath, param.start,param.datalen,param.decryptCb);
					break;
				default:
					return false;
			}

		} else if(param.databuf != null) {     //内存数据，进行检测
			if(param.format == SoundPlayerParam.FORMAT_AUTO_DETECT)
				format = detectBufferFormat(param.databuf,param.start,param.datalen);  
			else 
				format = param.format;
			
			if(mSrcFd != null) {
				mSrcFd.release();
				mSrcFd = null;
			}
			switch(format) {
			case SoundPlayerParam.FORMAT_MP3:
				mSrcFd = new Mp3PcmSource(param.databuf, param.start,param.datalen,param.decryptCb);
				break;
			case SoundPlayerParam.FORMAT_WAV:
				mSrcFd = new WavPcmSource(param.databuf, param.start,param.datalen,param.decryptCb);
				break;
			default:
				return false;
		}

		} else
			return false;
		
		if(mToucher != null) {
			mToucher.release();
			mToucher = null;
		}
		if(param.supportTouch) //需要变速时创建SoundTouch
			mToucher = new SoundTouch(mSrcFd.mInfo.mSampleRate,mSrcFd.mInfo.mNChannels);
		
		int samplerate;
		int channelno;
		int bitsnum;
		// Only mono or stereo, 8-bit or 16-bit sources are accepted; anything else makes prepare
		// throw.
		if(mSrcFd.mInfo.mNChannels == 1)
			channelno = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		else if(mSrcFd.mInfo.mNChannels == 2)
			channelno = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		else
			return false;
		if(mSrcFd.mInfo.mBitsNum == 16) 
			bitsnum = AudioFormat.ENCODING_PCM_16BIT;
		else if(mSrcFd.mInfo.mBitsNum == 8)
			bitsnum = AudioFormat.ENCODING_PCM_8BIT;
		else
			return false;
		samplerate = mSrcFd.mInfo.mSampleRate;
		
		// The existing AudioTrack output is reused only when its stored info equals these rate,
		// channel and encoding values; otherwise it is released and rebuilt.
		if(mOutFd == null || mOutFd.mInfo.mBitsNum != bitsnum ||
				mOutFd.mInfo.mNChannels != channelno || 
				mOutFd.mInfo.mSampleRate != samplerate) {
			if(mOutFd != null)
				mOutFd.release();
			mOutFd = new AudioTrackPcmSource(samplerate, channelno, bitsnum);  //创建Audiotrack播放
		}
		// Zero or negative times are not sent, so the producer keeps its defaults of 0 and
		// Integer.MAX_VALUE.
		if(param.startTime > 0) 
			mProducerThread.sendMsg(MsgThread.MSG_START_TIME, param.startTime);
		if(param.endTime > 0)
			mProducerThread.sendMsg(MsgThread.MSG_END_TIME, param.endTime);

		return true;
	}
		
	
	private int detectBufferFormat(byte[] databuf,int start,int datalen) {//检测数据的格式
		// Checks only the three bytes at start: 'RIF' means WAV, a leading 0xff byte or 'ID3'
		// means MP3; datalen is not used.
		if(databuf[start] == 'R' && databuf[start + 1] == 'I' && databuf[start + 2] == 'F')
			return SoundPlayerParam.FORMAT_WAV;
		if(databuf[start] == (byte)0xff)
			return SoundPlayerParam.FORMAT_MP3;
		if(databuf[start] == 'I' && databuf[start + 1] == 'D' && databuf[start + 2] == '3')
			return SoundPlayerParam.FORMAT_MP3;
		return SoundPlayerParam.FORMAT_AUTO_DETECT;
	}
	
	private int detectFileFormat(String filepath,int start,int datalen)
		throws Exception {
		int format = SoundPlayerParam.FORMAT_AUTO_DETECT;
		FileInputStream fi = new FileInputStream(filepath);
		byte databuf[] = new byte[3];
		// Skips to start and reads three bytes for the same signature test as detectBufferFormat.
		fi.skip(start);
		fi.read(databuf);
		if(databuf[0] == 'R' && databuf[1] == 'I' && databuf[2] == 'F')
			format = SoundPlayerParam.FORMAT_WAV;
		else if(databuf[0] == (byte)0xff)
			format = SoundPlayerParam.FORMAT_MP3;
		else if(databuf[0] == 'I' && databuf[1] == 'D' && databuf[2] == '3')
			format = SoundPlayerParam.FORMAT_MP3;

		fi.close();
		return format;
	}

}
