/*
 * Builds randomly configured Particle objects and hands them to a ParticleSystem, either on demand
 * or from a background thread that emits a batch every mTimeSpace ms. Most settings are stored as
 * a pair of bounds, and each particle draws a value uniformly between the smaller and the larger
 * bound. Per-second speeds, accelerations and rotation speeds are divided by 1000, so the particle
 * gets per-millisecond values. The creation thread reads the fields on each batch, so setters
 * called after start() affect later particles. start() replaces any running creation loop, and
 * stop() ends it once its current batch and sleep finish.
 */
package com.dortevio.particle;

import android.content.Context;
import android.graphics.Bitmap;

public class RandomParticleFactory {
	/**
	 * Defaults to five null slots, so creatParticle adds nothing until setBitmaps or
	 * setAnimaBitmaps supplies images.
	 */
	private Bitmap[] mBitmaps = new Bitmap[5];
	/**
	 * Milliseconds the creation thread sleeps between batches; it is reread on every loop pass, so
	 * a change takes effect after the current sleep.
	 */
	public int mTimeSpace = 1000;
	private CreateRunnable mCreateRunnable = null;
	private int mX1 = 0;
	private int mX2 = 100;
	private int mY1 = 0;
	private int mY2 = 100;
	private int mZ1 = 300;
	private int mZ2 = 600;
	private float mHSpeed1 = 0;//像素/s
	private float mHSpeed2 = 0;//像素/s
	private float mVSpeed1 = 0;//像素/s
	private float mVSpeed2 = 0;//像素/s
	private float mZSpeed1 = -50;//像素/s
	private float mZSpeed2 = 50;//像素/s
	private float mCRoateSpeed1 = -50;//角度/s
	private float mCRoateSpeed2 = 50;//角度/s
	private float mYRoateSpeed1 = -50;//角度/s
	private float mYRoateSpeed2 = 50;//角度/s
	private float mXRoateSpeed1 = -50;//角度/s
	private float mXRoateSpeed2 = 50;//角度/s
	private float mScale1 = 0.8f; 
	private float mScale2 = 1.2f; 
	private int mZMax = 2000;
	private long mLifeTime1 = 10000;//ms
	private long mLifeTime2 = 20000;//ms
	/**
	 * Fixed batch size, used only while both mOnceNum1 and mOnceNum2 are zero.
	 */
	private int mOnceNum = 1;
	private int mOnceNum1 = 0;
	private int mOnceNum2 = 0;
	/**
	 * Only mirrors the last start() or stop() call on this factory; the loop itself is governed by
	 * CreateRunnable.isStop.
	 */
	private boolean mIsStop = true;
	private boolean isNoY = false;
	private float mAccelerationV1 = 0;//像素/s^2
	private float mAccelerationV2 = 0;//像素/s^2
	private float mAccelerationH1 = 0;//像素/s^2
	private float mAccelerationH2 = 0;//像素/s^2
	private float mAccelerationZ1 = 0;//像素/s^2
	private float mAccelerationZ2 = 0;//像素/s^2

	private long mFadeOutTime1 = 800;
	private long mFadeOutTime2 = 1500;
	private long mFadeInTime1 = 800;
	private long mFadeInTime2 = 1500;
	private boolean mIsRandomRotate = true;
	private int mClass = 0; 

	/**
	 * Minimum absolute speeds in pixels per millisecond; zero disables the clamp in creatParticle.
	 */
	private float mHMinSpeed = 0;
	private float mVMinSpeed = 0;
	private float mZMinSpeed = 0;
	private boolean mIsCandead = true;
	private Bitmap[] mAnimaBitmaps = null;
	private int mAnimationFrameTime = 80;
	private boolean isRoateBySpeed = false;
	private ParticleSystem mParticleSystem = null;
	private boolean isScaleByZ = true;
	
	public RandomParticleFactory(Context context,ParticleSystem particleSystem){
		mParticleSystem = particleSystem;
	}
	
	/**
	 * 设置粒子的种类
	 * @param n
	 */
	public void setClass(int n){
		mClass = n;
	}
	
	/**
	 * 获取当前粒子种类
	 * @return
	 */
	public int getClassNum(){
		return mClass;
	}
	
	public void setScale(float n,float n2){
		mScale1 = n;
		mScale2 = n2;
	}
	
	public void setAnimaBitmaps(Bitmap[] bitmaps){
		mAnimaBitmaps = bitmaps;
	}
	
	/**
	 * 设置粒子系统中动画粒子动画切换间隔
	 * @param time
	 */
	public void setAnimationFrameTime(int time){
		mAnimationFrameTime = time;
	}
	
	/**
	 * 设置粒子系统中粒子生成间隔
	 * @param time
	 */
	public void setTimeSpace(int time){
		mTimeSpace = time;
	}
	
	/**
	 * 设置粒子是否由粒子管理器回收
	 * @param b
	 */
	public void setCandead(boolean b){
		mIsCandead = b;
	}
	
	public void setScaleByZ(boolean b){
		isScaleByZ = b;
	}
	
	/**
	 * 设置粒子所有贴图
	 * @param bitmaps
	 */
	public void setBitmaps(Bitmap[] bitmaps){
		mBitmaps = bitmaps;
	}
	
	/**
	 * 设置生成粒子的X轴范围
	 * @param x1
	 * @param x2
	 */
	public void setStartAreaX(int x1,int x2){
		mX1 = x1;
		mX2 = x2;
	}
	
	/**
	 * 设置生成粒子的Y轴范围
	 * @param y1
	 * @param y2
	 */
	public void setStartAreaY(int y1,int y2){
		mY1 = y1; 
		mY2 = y2;
	} 
	 
	/**
	 * 设置生成粒子的Z轴范围
	 * @param z1
	 * @param z2
	 */
	public void setStartAreaZ(int z1,int z2){
		mZ1 = z1;
		mZ2 = z2;
	}
	
	/**
	 * @param speed1 像素/s
	 * @param speed2 像素/s
	 */
	public void setSpeedH(float speed1,float speed2){
		mHSpeed1 = speed1;
		mHSpeed2 = speed2;
	}
	/**
	 * The sign is dropped and the value is divided by 1000 to match the per-millisecond speeds it
	 * is compared with.
	 */
	public void setMinSpeedH(float speed){
		mHMinSpeed = Math.abs(speed)/1000;
	}
	public void setMinSpeedV(float speed){
		mVMinSpeed = Math.abs(speed)/1000;
	}
	public void setMinSpeedZ(float speed){
		mZMinSpeed = Math.abs(speed)/1000;
	}
	 
	/**
	 * @param speed1 像素/s 
	 * @param speed2 像素/s
	 */
	public void setSpeedV(float speed1,float speed2){
		mVSpeed1 = speed1;
		mVSpeed2 = speed2;
	}
	
	/**
	 * @param speed1 像素/s
	 * @param speed2 像素/s
	 */
	public void setSpeedZ(float speed1,float speed2){
		mZSpeed1 = speed1;
		mZSpeed2 = speed2;
	}
	
	/**
	 * @param speed1 角度/s
	 * @param speed2 角度/s
	 */
	public void setRoateSpeedC(float speed1,float speed2){
		mCRoateSpeed1 = speed1;
		mCRoateSpeed2 = speed2;
	}
	
	public void setRoateSpeedY(float speed1,float speed2){
		mYRoateSpeed1 = speed1;
		mYRoateSpeed2 = speed2;
	}
	
	public void setRoateSpeedX(float speed1,float speed2){
		mXRoateSpeed1 = speed1;
		mXRoateSpeed2 = speed2;
	}
	
	/**
	 * @param speed1  像素/s^2
	 * @param speed2  像素/s^2
	 */
	public void setAccelerationH(float speed1,float speed2){
		mAccelerationH1 = speed1;
		mAccelerationH2 = speed2;
	}
	
	/**
	 * @param speed1 像素/s^2
	 * @param speed2 像素/s^2
	 */
	public void setAccelerationV(float speed1,float speed2){
		mAccelerationV1 = speed1;
		mAccelerationV2 = speed2;
	}
	
	/**
	 * @param speed1 像素/s^2
	 * @param speed2 像素/s^2
	 */
	public void setAccelerationZ(float speed1,float speed2){
		mAccelerationZ1 = speed1;
		mAccelerationZ2 = speed2;
	}

	/**
	 * 生命随机范围
	 * @param time1 ms
	 * @param time2 ms 
	 */
	public void setLifeTime(long time1,long time2){
		mLifeTime1 = time1;
		mLifeTime2 = time2;
	}
	
	/**
	 * 设置一次生成粒子的个数
	 * @param num
	 */
	public void setOnceNum(int num){
		mOnceNum = num;
	}
	
	/**
	 * 一次生成粒子的随机个数区间
	 * @param num1
	 * @param num2
	 */
	public void setOnceNumArea(int num1,int num2){
		mOnceNum1 = num1;
		mOnceNum2 = num2;
	}
	
	/**
	 * 设置最大的Z坐标
	 * @param z
	 */
	public void setZMax(int z){
		mZMax = z;
	}
	
	/**
	 * 设置渐隐时间范围
	 * @param time1 ms
	 * @param time2 ms
	 */
	public void setFadeOutTime(long time1,long time2){
		mFadeOutTime1 = time1;
		mFadeOutTime2 = time2;
	}
	
	/**
	 * 设置渐入时间范围
	 * @param time1 ms
	 * @param time2 ms
	 */
	public void setFadeInTime(long time1,long time2){
		mFadeInTime1 = time1;
		mFadeInTime2 = time2;
	}
	
	public void setIsNoY(boolean b){
		isNoY = b;
	}
	
	/**
	 * 设置是否随机初始旋转(xyz)随机范围0~360
	 * @param isRandom
	 */
	public void setRandomStartRotate(boolean isRandom){
		mIsRandomRotate = isRandom;
	}
	
	public void setRoateBySpeed(boolean b){
		isRoateBySpeed = b;
	}
	
	public void start(){
		// The old runnable is stopped first so that two creation threads never keep producing at
		// once; the old thread exits after its current sleep.
		if(mCreateRunnable != null){
			mCreateRunnable.stop();
		}
		 mCreateRunnable = new CreateRunnable(); 
		 // The flag must be cleared before the thread runs, because CreateRunnable starts in the
		 // stopped state and run() would otherwise return immediately.
		 mCreateRunnable.start();
		 new Thread(mCreateRunnable,"particle-create").start();
		 mIsStop = false;
	}
	
	public void creatParticle(int startX,int startY){
		// Draws a depth from the configured Z range, for example 300 and 600 give 300 to 599 after
		// truncation.
		double zSpan = Math.abs(mZ2-mZ1); 
		double zRand = Math.random();
		int startZ = (int) (zSpan*zRand+Math.min(mZ1,mZ2));
		creatParticle(startX, startY, startZ);
	}
	
	public void creatParticle(int x,int y,int w,int h,int num ){ 
		for(int i = 0 ; i < num ; i++){
			double zSpan = Math.abs(mZ2-mZ1); 
			double zRand = Math.random();
			int startZ = (int) (zSpan*zRand+Math.min(mZ1,mZ2));
			// w/2 uses integer division, so x=100 and w=40 give 120 minus up to 40, a start X in
			// roughly 80 to 120 around the given centre.
			int startX = (int) ((double)(w/2)-Math.random()*(double)w+(double)x);
			int startY = (int) ((double)(h/2)-Math.random()*(double)h+(double)y); 
			creatParticle(startX, startY, startZ);
		}
	}
	
	/**
	 * 生成一个粒子
	 * @param startX
	 * @param startY
	 * @param startZ
	 */
	public void creatParticle(int startX,int startY,int startZ){
		
		// Picks an index from 0 to length-1; a null slot at that index means no particle unless
		// animation bitmaps are set.
		int bitmapIndex = (int)(mBitmaps.length*Math.random());
		// Bounds of -50 and 50 px/s give a value in -0.05 to 0.05 px/ms.
		float speedH = (float) ((Math.abs(mHSpeed1-mHSpeed2)*Math.random()+Math.min(mHSpeed1,mHSpeed2))/1000);
		float speedV = (float) ((Math.abs(mVSpeed1-mVSpeed2)*Math.random()+Math.min(mVSpeed1,mVSpeed2))/1000); 
		float speedZ = (float) ((Math.abs(mZSpeed1-mZSpeed2)*Math.random()+Math.min(mZSpeed1,mZSpeed2))/1000);
		// Raises any speed whose magnitude is below the minimum to that minimum, keeping its sign:
		// with a minimum of 0.02, -0.01 becomes -0.02, and exactly 0 becomes +0.02.
		speedH = (Math.abs(speedH)<mHMinSpeed)?(speedH<0?-mHMinSpeed:mHMinSpeed):speedH;
		speedV = (Math.abs(speedV)<mVMinSpeed)?(speedV<0?-mVMinSpeed:mVMinSpeed):speedV;
		speedZ = (Math.abs(speedZ)<mZMinSpeed)?(speedZ<0?-mZMinSpeed:mZMinSpeed):speedZ;
		float accH = (float) ((Math.abs(mAccelerationH1-mAccelerationH2)*Math.random()+Math.min(mAccelerationH1,mAccelerationH2))/1000);
		float accV = (float) ((Math.abs(mAccelerationV1-mAccelerationV2)*Math.random()+Math.min(mAccelerationV1,mAccelerationV2))/1000); 
		float accZ = (float) ((Math.abs(mAccelerationZ1-mAccelerationZ2)*Math.random()+Math.min(mAccelerationZ1,mAccelerationZ2))/1000);
		// Lifetime and fade times are already in milliseconds, so unlike the rates they are not
		// divided by 1000.
		long lifeTime = (long) (Math.abs(mLifeTime1-mLifeTime2)*Math.random()+Math.min(mLifeTime1,mLifeTime2));
		long fadeoutTime = (long)(Math.abs(mFadeOutTime1-mFadeOutTime2)*Math.random()+Math.min(mFadeOutTime1,mFadeOutTime2));
		long fadeinTime = (long)(Math.abs(mFadeInTime1-mFadeInTime2)*Math.random()+Math.min(mFadeInTime1,mFadeInTime2));
		float yRotateSpeed = (float)((Math.abs(mYRoateSpeed1-mYRoateSpeed2)*Math.random()+Math.min(mYRoateSpeed1,mYRoateSpeed2))/1000);
		float cRotateSpeed = (float)((Math.abs(mCRoateSpeed1-mCRoateSpeed2)*Math.random()+Math.min(mCRoateSpeed1,mCRoateSpeed2))/1000);
		float xRotateSpeed = (float)((Math.abs(mXRoateSpeed1-mXRoateSpeed2)*Math.random()+Math.min(mXRoateSpeed1,mXRoateSpeed2))/1000);
		// Start angles fall in 0 to 359 degrees; they are drawn on every call but applied only
		// when mIsRandomRotate is set.
		int cRotate = (int) (360*Math.random());
		int yRotate = (int) (360*Math.random());
		int xRotate = (int)(360*Math.random());
		float scale = (float) (Math.abs(mScale1-mScale2)*Math.random()+Math.min(mScale1,mScale2));
		// Passes mBitmaps[bitmapIndex] even when it is null, as long as animation bitmaps exist.
		if(mBitmaps[bitmapIndex] != null||mAnimaBitmaps != null){  
			Particle pt = new Particle(mBitmaps[bitmapIndex] ,startX,startY, lifeTime);
			pt.setHSpeed(speedH);
			pt.setVSpeed(speedV);
			pt.setZ(startZ);
			pt.setZSpeed(speedZ);
			pt.setCenterRotateSpeed(cRotateSpeed); 
			pt.setYRotateSpeed(yRotateSpeed);
			//设置初始旋转位置
			if(mIsRandomRotate){
				pt.setCenterRotate(cRotate);
				pt.setYRotate(yRotate);
				pt.setXRotate(xRotate);
			} 
			pt.setXRotateSpeed(xRotateSpeed);
			pt.setZAcceleration(accZ);
			pt.setHAcceleration(accH);
			pt.setVAcceleration(accV);
			pt.setFadeOutTime(fadeoutTime);
			pt.setZMax(mZMax);
			pt.setClass(mClass);
			pt.setScale(scale);
			pt.setCandead(mIsCandead);
			pt.setIsNoY(isNoY);
			pt.setAnimaBitmaps(mAnimaBitmaps);
			pt.setAnimationFrameTime(mAnimationFrameTime);
			pt.setRoateBySpeed(isRoateBySpeed);
			pt.setScaleByZ(isScaleByZ);
			pt.setFadeInTime(fadeinTime);
			// Without a ParticleSystem the particle is built and then discarded.
			if(mParticleSystem != null){
				mParticleSystem.addItem(pt);
			}
		}
	}
	  
	/**
	 * Clears only the loop flag; a thread asleep in Thread.sleep wakes on its own schedule before
	 * it sees the flag.
	 */
	public void stop(){
		if(mCreateRunnable != null){
			mCreateRunnable.stop();
		} 
		mIsStop = true;
	}
  
	public boolean isStop(){
		return mIsStop;
	}
	
	private class CreateRunnable  implements Runnable{
		/**
		 * Volatile so the flag written by start() or stop() on the caller's thread is seen by the
		 * creation thread's loop.
		 */
		private volatile boolean isStop = true;
		
		public void stop(){
			isStop = true;
		}
		
		public void start(){
			isStop = false;
		}
		
		@Override
		public void run() {
			// The flag is checked only once per batch, so a stop takes effect after the current
			// batch and its sleep.
			while(!isStop){ 
				int num = mOnceNum;
				if(mOnceNum1 != 0 || mOnceNum2 != 0){
					// Truncation makes the upper bound exclusive: a range of 2 and 5 yields 2, 3
					// or 4 particles per batch, and equal bounds yield exactly that number.
					num = (int) (Math.abs(mOnceNum2-mOnceNum1)*Math.random()+Math.min(mOnceNum2,mOnceNum1));
				} 
				// Skips creation when no bitmap array is set but keeps looping and sleeping, so a
				// later setBitmaps resumes output.
				if(mBitmaps != null && mBitmaps.length > 0){ 
					for(int i = 0 ; i < num ; i++){ 
						// Each start coordinate is drawn from its configured area, for example X
						// bounds 0 and 100 give 0 to 99.
						int startX = (int) (Math.abs(mX2-mX1)*Math.random()+Math.min(mX1,mX2));
						int startY = (int) (Math.abs(mY2-mY1)*Math.random()+Math.min(mY1,mY2));
						int startZ = (int) (Math.abs(mZ2-mZ1)*Math.random()+Math.min(mZ1,mZ2));
							creatParticle(startX, startY, startZ);
					} 
				} 
				try {
					// An interrupt only prints the stack trace; the loop carries on and checks the
					// flag again.
					Thread.sleep(mTimeSpace);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
			} 
		}
	}
}
