/*
 * Moves and draws one sprite in pseudo-3D on an Android Canvas, advancing its position, velocity,
 * rotation and remaining lifetime on each draw call and fading its opacity in and out. It is
 * configured through setters, started with start(), and then drawn per frame by onDraw;
 * drawShadow(Canvas, int) draws a vertically flipped, gradient-faded reflection around a given
 * distance. When the particle meets its reflection, drawShadow switches it into a suspended mode
 * with slower drift and notifies the suspend listener. Both drawing methods read and update the
 * same timestamp, lifetime and position fields, so each call consumes the time elapsed since the
 * previous call of either. Depth z shrinks both motion and size by the factor 1 - z/mZMax, and
 * isDead() turns true once the lifetime is used up.
 */
package com.dortevio.particle;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class Particle implements Item {
	private float mHorizontal_v;							// 水平速率
	private float mVertical_v;								// 垂直速率
	private float mZspeed = 0;								// z方向速率
	/**
	 * mStartX, mStartY and mStartZ are overwritten with the current position after every frame, so
	 * they hold the previous frame's position that the next step integrates from, not the spawn
	 * point.
	 */
	private int mStartX = 0;								// 开始水平位置
	private int mStartY = 0;								// 开始垂直位置
	private int mStartZ = 0;								// 开始Z位置
	private int x;											// 当前水平位置
	private int y;											// 当前垂直位置
	/**
	 * Although z is a float, every frame assigns it an integer-rounded value.
	 */
	private float z;										// 当前深度位置
	private ParticleSystem mParticleSystem = null;			// 粒子系统
	private Paint mPaint = new Paint();						// 画笔
	/**
	 * Remaining lifetime in ms, reduced by each frame's elapsed time; it can go negative while
	 * mIsCandead is false.
	 */
	private long mLifeTime;									// 粒子生存周期
	private boolean isDead = false;							// 粒子是否消亡
	/**
	 * Divisor for depth scaling: z at or beyond this value gives a scale of 0, so the particle is
	 * drawn with zero size.
	 */
	private int mZMax = 2000;								// 最大Z值
	private int mClass = 0;									// 层类型
	private OnSuspendListener mOnSuspendListener = null;	// 悬浮事件监听器
	private OnPositionChangedListener mOnPositionChangedListener = null;// 位置改变事件监听器
	private boolean isSuspend = false;						// 是否飘在空中
	private boolean isNoY = false;							// Y值单独设定，无视速度的影响
	private boolean isRoateBySpeed = false;					// 图像旋转是否跟随速度方向
	private boolean isScaleByZ = true;						// 是否随着深度变化缩放
	/**
	 * Milliseconds accumulated since start; it drives the fade-in and the choice of animation
	 * frame.
	 */
	private int mAlltime = 0;								// 总共耗时
	/**
	 * Timestamp of the previous frame; a negative value, set by stop(), makes the elapsed time 0.
	 */
	private long mStartTime = 0;							// 开始时间戳

	private int mStartCentreRotate = 0;						// 开始中心轴旋转角度
	private int mStartYRotate = 0;							// 开始Y轴旋转角度
	private int mStartXRotate = 0;							// 开始X轴旋转角度
	private float mCentreRotateSpeed = 0;					// 中心轴旋转速率
	private float mYRotateSpeed = 0;						// Y轴旋转速率
	private float mXRotateSpeed = 0;						// X轴旋转速率

	private float mScale = 1;								// 缩放率
	private Bitmap mBitmap = null;							// 代表粒子的位图
	private Bitmap[] mAnimaBitmaps = null;					// 动画图片集合
	private boolean mIsStart = false;						// 是否启动
	private long mFadeOutTime = 1500;						// 淡出时间
	private long mFadeInTime = 0;							// 淡入时间
	private int mCurrentBitmap = 0;							// 当前动画图片编号
	private int mAnimationFrameTime = 120;					// 每帧动画的耗时
	private float mAccelerationV = 0;						// 垂直加速度
	private float mAccelerationH = 0;						// 水平加速度
	private float mAccelerationZ = 0;						// Z轴加速度
	private String TAG = "Particle";
	/**
	 * While false, a particle whose lifetime is used up is never marked dead and skips the
	 * fade-out alpha in onDraw.
	 */
	private boolean mIsCandead = true;						// 是否可以死亡@参数用于缓冲
	/**
	 * Floor line used by the isNoY placement in onDraw; drawShadow overwrites it with its distance
	 * argument on each call.
	 */
	private int mDistance = 0;								// 粒子系统的距离
	/**
	 * Y of the last drawn reflection, kept for getShadowY; it stays -100 until drawShadow draws
	 * once.
	 */
	private int mShadowY = -100;

	public interface OnPositionChangedListener {
		/**
		 * @param oldX 原始位置
		 * @param oldY
		 * @param oldZ
		 * @param x 当前位置
		 * @param y
		 * @param z
		 */
		void OnPositionChanged(float oldX, float oldY, float oldZ, float x, float y, float z);
	}
	public interface OnSuspendListener {
		/**
		 * @param x 当前位置
		 * @param y
		 * @param z
		 */
		void OnSuspend(float x, float y, float z);
	}
	// 设置悬停事件监听器
	public void setOnSuspendListener(OnSuspendListener ls) {
		this.mOnSuspendListener = ls;
	}
	public void setAnimaBitmaps(Bitmap[] bitmaps) {
		mAnimaBitmaps = bitmaps;
	}
	// 设置位置改变事件监听器
	public void setOnPositionChangedListener(OnPositionChangedListener ls) {
		this.mOnPositionChangedListener = ls;
	}
	/**
	 * 构造函数
	 * @param bitmap 粒子位图
	 * @param startX 起始X坐标
	 * @param startY 起始Y坐标
	 * @param lifeTime 生存期
	 */
	public Particle(Bitmap bitmap, int startX, int startY, long lifeTime) {
		mBitmap = bitmap;
		mStartX = startX;
		mStartY = startY;
		mLifeTime = lifeTime;
	}
	public float getZ() {
		return z;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	public float getWidth() {
		return mBitmap.getWidth();
	}
	public float getHeight() {
		return mBitmap.getHeight();
	}
	public void setScaleByZ(boolean b) {
		isScaleByZ = b;
	}
	/**
	 * 设置最大Z值
	 * @param z 最大Z值
	 */
	public void setZMax(int z) {
		mZMax = z;
	}
	/**
	 * 设置所在分类值
	 * @param n 所在分类
	 */
	public void setClass(int n) {
		mClass = n;
	}
	/**
	 * 设置起始Z值
	 * @param z 起始Z值
	 */
	public void setZ(int z) {
		// Sets the previous-frame depth too, so the next frame integrates from this depth.
		mStartZ = z;
		this.z = mStartZ;
	}
	/**
	 * 设置淡入时间
	 * @param time 时间
	 */
	public void setFadeInTime(long time) {
		mFadeInTime = time;
	}
	/**
	 * 设置淡出时间
	 * @param time 时间
	 */
	public void setFadeOutTime(long time) {
		mFadeOutTime = time;
	}
	/**
	 * 设置缩放值
	 * @param scale 缩放数值
	 */
	public void setScale(float scale) {
		mScale = scale;
	}
	/**
	 * 设置水平速度
	 * @param hSpeed 水平速度
	 */
	public void setHSpeed(float hSpeed) {
		mHorizontal_v = hSpeed;
	}
	/**
	 * 设置垂直速度
	 * @param vSpeed 垂直速度
	 */
	public void setVSpeed(float vSpeed) {
		mVertical_v = vSpeed;
	}
	/**
	 * 设置Z轴速度
	 * @param z 深度方向速率
	 */
	public void setZSpeed(float z) {
		mZspeed = z;
	}
	/**
	 * 设置垂直加速度
	 * @param acceleration 垂直加速度
	 */
	public void setVAcceleration(float acceleration) {
		this.mAccelerationV = acceleration;
	}
	/**
	 * 设置水平加速度
	 * @param acceleration 水平加速度 (负值为向左加速)
	 */
	public void setHAcceleration(float acceleration) {
		this.mAccelerationH = acceleration;
	}
	/**
	 * 设置Z轴加速度
	 * @param acceleration Z轴加速度
	 */
	public void setZAcceleration(float acceleration) {
		this.mAccelerationZ = acceleration;
	}
	/**
	 * 中心旋转角速度
	 * @param rotateSpeed
	 */
	public void setCenterRotateSpeed(float rotateSpeed) {
		mCentreRotateSpeed = rotateSpeed;
	}
	/**
	 * Y轴旋转角速度
	 * @param rotateSpeed
	 */
	public void setYRotateSpeed(float rotateSpeed) {
		mYRotateSpeed = rotateSpeed;
	}
	/**
	 * X轴旋转角速度
	 * @param rotateSpeed
	 */
	public void setXRotateSpeed(float rotateSpeed) {
		mXRotateSpeed = rotateSpeed;
	}
	// 设置初始中心旋转角度
	public void setCenterRotate(int rotate) {
		mStartCentreRotate = rotate;
	}
	// 设置初始Y轴旋转角度
	public void setYRotate(int rotate) {
		mStartYRotate = rotate;
	}
	// 设置初始X轴旋转角度
	public void setXRotate(int rotate) {
		mStartXRotate = rotate;
	}
	// 启动
	public void start() {
		mIsStart = true;
		// Stamping the time here makes the first frame's elapsed time count from start(), not from
		// construction.
		mStartTime = System.currentTimeMillis();
	}
	// Y值单独设定，无视速度的影响
	public void setIsNoY(boolean b) {
		isNoY = b;
	}
	// 是否死亡
	public boolean isDead() {
		return isDead;
	}
	// 停止
	public void stop() {
		mIsStart = false;
		mStartTime = -1;
	}
	/**
	 * 是否允许死亡@用于生命值衰竭完毕后的缓冲
	 * @return 是否允许死亡
	 */
	public boolean isCandead() {
		return mIsCandead;
	}
	/**
	 * 设置是否允许死亡@用于生命值衰竭完毕后的缓冲
	 * @param b 是否建议死亡
	 */
	public void setCandead(boolean b) {
		mIsCandead = b;
	}
	// 图像旋转是否跟随速率方向
	public void setRoateBySpeed(boolean b) {
		isRoateBySpeed = b;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!mIsStart) {
			return;
		}
		// 生命值衰竭
		long now = System.currentTimeMillis();
		long deltime = 0;
		// Elapsed ms since the last frame, e.g. frames at 1000 and 1016 give 16; the timestamp
		// moves forward so the next call measures only its own interval.
		if (mStartTime < 0) {
			deltime = 0;
		} else {
			deltime = now - mStartTime;
			mStartTime = now;
			mLifeTime -= deltime;
		}
		// Without this check on mIsCandead, a particle held alive would be removed as soon as its
		// lifetime ran out.
		if (mLifeTime <= 0 && mIsCandead) {
			isDead = true;
			return;
		}
		mAlltime += deltime;
		if (mBitmap != null || mAnimaBitmaps != null) {
			// 开始变化
			float zscale = 1;
			int cRotate = 0;
			int yRotate = 0;
			int xRotate = 0;
			if (isSuspend == false) {
				// Kinematic step z0 + v*t + a*t²/2, rounded by +0.5 and truncation; e.g. z0 100, v
				// 2, a 0, t 16 gives 132.
				z = (int) (mStartZ + mZspeed * deltime + this.mAccelerationZ * deltime * deltime * 0.5f + 0.5f);
				// Depth scale example: z 500 with mZMax 2000 gives 1 - 0.25 = 0.75, so both
				// movement and size shrink to 75%.
				zscale = 1 - z / mZMax;
				float xyscale = 1 - z / mZMax * 0.3f;

				if (zscale < 0) {
					zscale = 0;
				}
				if (isNoY) {
					// Ignores vertical velocity and places y from mDistance and the scaled bitmap
					// height; mDistance comes from setDistance or the last drawShadow call.
					y = (int) ((mDistance * (2 + zscale * 0.42f) - mBitmap.getHeight() * mScale * zscale) / (2f - zscale * 0.25f));
				} else {
					// Displacement is multiplied by zscale, so a particle twice as deep moves less
					// on screen for the same speed.
					y = (int) (mStartY + (mVertical_v * deltime + mAccelerationV * deltime * deltime * 0.5f + 0.5f) * zscale);
				}
				x = (int) (mStartX + (mHorizontal_v * deltime + mAccelerationH * deltime * deltime * 0.5f + 0.5f) * zscale);
				if (mOnPositionChangedListener != null) {
					mOnPositionChangedListener.OnPositionChanged(mStartX, mStartY, mStartZ, x, y, z);
				}
				// Writing the new position back makes each frame integrate from the last one
				// instead of from the spawn point.
				mStartX = x;
				mStartZ = (int) (z + 0.5f);
				mStartY = y;

				// When rotation follows speed, these stay 0, and the stored start angles are reset
				// to 0 below.
				if (!isRoateBySpeed) {
					cRotate = (mStartCentreRotate + (int) (mCentreRotateSpeed * deltime)) % 360;
					yRotate = (mStartYRotate + (int) (mYRotateSpeed * deltime)) % 360;
					xRotate = (mStartXRotate + (int) (mXRotateSpeed * deltime)) % 360;
				}
			} else {
				// Suspended mode: depth and horizontal motion run at a tenth of the speed, and
				// acceleration is ignored in the position step.
				z = (int) (mStartZ + mZspeed * deltime / 10 + 0.5f);
				if (z > 0) {
					zscale = 1 - z / mZMax;
					float xyscale2 = 1 - z / mZMax * 0.3f;
					zscale = zscale < 0 ? 0 : zscale;
					xyscale2 = xyscale2 < 0 ? 0 : xyscale2;
					zscale = zscale > 1 ? 1 : zscale;
				}

				// Drifts down 0.02 px per ms scaled by depth, e.g. 16 ms at zscale 1 gives 0.32,
				// which truncation to int drops.
				y = (int) (mStartY + deltime * 0.02 * zscale);
				x = (int) (mStartX + mHorizontal_v * deltime / 10 * zscale);
				mStartX = x;
				mStartZ = (int) (z + 0.5f);
				mStartY = y;

				// Caps the remaining life at the fade-out time, e.g. 5000 becomes 1500, so a
				// suspended particle fades out and dies within that span.
				if (mLifeTime > mFadeOutTime) {
					mLifeTime = mFadeOutTime;
				}

				if (!isRoateBySpeed) {
					cRotate = (mStartCentreRotate + (int) (mCentreRotateSpeed * deltime / 5)) % 360;
					yRotate = (mStartYRotate + (int) (mYRotateSpeed * deltime / 5)) % 360;
					xRotate = (mStartXRotate + (int) (mXRotateSpeed * deltime / 5)) % 360;
				}
			}

			if (z > 0) {
				zscale = 1 - z / mZMax;
				float xyscale2 = 1 - z / mZMax * 0.3f;
				zscale = zscale < 0 ? 0 : zscale;
				xyscale2 = xyscale2 < 0 ? 0 : xyscale2;
			}

			mStartCentreRotate = cRotate;
			mStartYRotate = yRotate;
			mStartXRotate = xRotate;
			// Points the sprite along its velocity: e.g. h 1, v 1 gives atan(-1) = -45°, so the
			// angle is 90 + 45 = 135.
			if (isRoateBySpeed) {
				// 根据速度移动方向旋转
				if (mVertical_v == 0 && mHorizontal_v > 0) {
					cRotate = 90;
				} else if (mVertical_v == 0 && mHorizontal_v < 0) {
					cRotate = -90;
				} else {
					float tane = -mVertical_v / mHorizontal_v;
					float Pi = (float) Math.atan(tane);
					if (mHorizontal_v > 0) {
						cRotate = 90 - (int) (Pi / Math.PI * 180);
					} else {
						cRotate = 270 - (int) (Pi / Math.PI * 180);
					}
				}
			}
			// Velocities are updated after the position step, so this frame moved with the old
			// speed and the next frame uses the new one.
			mZspeed = mZspeed + this.mAccelerationZ * deltime;
			mHorizontal_v = mHorizontal_v + this.mAccelerationH * deltime;
			mVertical_v = mVertical_v + this.mAccelerationV * deltime;
			
			Matrix m = new Matrix();
			Camera c = new Camera();
			// Java's % keeps the sign, so negative angles are shifted into 0..359 before the range
			// checks below.
			if (yRotate < 0) {
				yRotate += 360;
			}
			if (xRotate < 0) {
				xRotate += 360;
			}
			// Angles within 10° of 90 or 270 are pulled back to 80 or 260, keeping the bitmap from
			// turning edge-on to the camera, where it would have almost no width.
			if (yRotate > 80 && yRotate < 100) {
				yRotate = 80;
			} else if (yRotate > 260 && yRotate < 280) {
				yRotate = 260;
			}
			if (xRotate > 80 && xRotate < 100) {
				xRotate = 80;
			} else if (xRotate > 260 && xRotate < 280) {
				xRotate = 260;
			}
			// Camera tilt, scale and in-plane rotation all turn around the bitmap's top-left
			// corner, which the final translate places at (x, y).
			c.rotateY(yRotate);
			c.rotateX(xRotate); 
			c.getMatrix(m);
			float s = mScale;
			if (isScaleByZ) {
				s *= zscale;
			}
			// The front image is drawn at 70% of the scale, e.g. mScale 1 at zscale 0.75 gives
			// 0.525; the reflection omits this factor.
			s *= 0.7f;
			m.postScale(s, s);
			m.postRotate(cRotate);
			m.postTranslate(x, y);
			// Fade-out example: 750 ms left of a 1500 ms fade gives 255 * 750 / 1500 = 127.
			int alphaLevel = 255;
			if (isCandead()) {
				if (mLifeTime < mFadeOutTime) {
					alphaLevel = (int) (mLifeTime * alphaLevel / mFadeOutTime);
				}
			}
			// Fade-in is applied after fade-out and replaces its value, e.g. 50 ms into a 200 ms
			// fade-in gives 63.
			if (mAlltime < mFadeInTime) {
				alphaLevel = (int) (mAlltime * alphaLevel / mFadeInTime);
			}
			mPaint.setAlpha(alphaLevel);
			if (mAnimaBitmaps != null) {
				// Frames advance every mAnimationFrameTime ms and wrap, e.g. 370 ms at 120 ms per
				// frame gives index 3 modulo the array length.
				mCurrentBitmap = (mAlltime / mAnimationFrameTime) % mAnimaBitmaps.length;
				Bitmap bit = mAnimaBitmaps[mCurrentBitmap];
				if (bit != null) {
					canvas.drawBitmap(bit, m, mPaint);
				}
			} else {
				canvas.drawBitmap(mBitmap, m, mPaint);
			}
		}
	}
	@Override
	public void drawShadow(Canvas mShadowCanvas) {

	}
	// 动画帧耗时毫秒级
	public void setAnimationFrameTime(int animationTime) {
		mAnimationFrameTime = animationTime;
	}
	public void setParticleSystem(ParticleSystem p) {
		mParticleSystem = p;
	}
	public int getClassNum() {
		return mClass;
	}
	public void setDistance(int distance) {
		mDistance = distance;
	}
	/**
	 * Draws the flipped reflection and also advances the same motion state as onDraw, using its
	 * own time and lifetime update.
	 */
	public void drawShadow(Canvas canvas, int distance) {
		if (!mIsStart) {
			return;
		}
		if (isSuspend) {
			return;
		}
		// Stored so onDraw's isNoY placement uses the same floor line as the reflection.
		mDistance = distance;
		// 生命值衰竭
		long now = System.currentTimeMillis();
		long deltime = 0;
		if (mStartTime < 0) {
			deltime = 0;
		} else {
			deltime = now - mStartTime;
			mStartTime = now;
			mLifeTime -= deltime;
		}
		// With mIsCandead false, the particle is not marked dead here either.
		if (mLifeTime <= 0 && mIsCandead) {
			isDead = true;
			return;
		}
		if (mBitmap != null) {
			// 开始变化
			float zscale = 1;
			float xyscale = 1;
			int cRotate = 0;
			int yRotate = 0;
			int xRotate = 0;
			if (isSuspend == false) {
				z = (int) (mStartZ + mZspeed * deltime + this.mAccelerationZ * deltime * deltime * 0.5f + 0.5f);
				zscale = 1 - z / mZMax;
				xyscale = 1 - z / mZMax * 0.3f;

				if (zscale < 0) {
					zscale = 0;
				}
				if (isNoY) {
					y = (int) ((distance * (2 + zscale * 0.42f) - mBitmap.getHeight() * mScale * zscale) / (2f - zscale * 0.25f));
				} else {
					y = (int) (mStartY + (mVertical_v * deltime + mAccelerationV * deltime * deltime * 0.5f + 0.5f) * zscale);
				}
				x = (int) (mStartX + (mHorizontal_v * deltime + mAccelerationH * deltime * deltime * 0.5f + 0.5f) * zscale);
				mZspeed = mZspeed + this.mAccelerationZ * deltime;
				mHorizontal_v = mHorizontal_v + this.mAccelerationH * deltime;
				mVertical_v = mVertical_v + this.mAccelerationV * deltime;
				mStartX = x;
				mStartZ = (int) (z + 0.5f);
				mStartY = y;
				// Unlike onDraw, rotation here always advances, whatever isRoateBySpeed is set to.
				cRotate = (mStartCentreRotate + (int) (mCentreRotateSpeed * deltime)) % 360;
				yRotate = (mStartYRotate + (int) (mYRotateSpeed * deltime)) % 360;
				xRotate = (mStartXRotate + (int) (mXRotateSpeed * deltime)) % 360;
			} else {
				z = (int) (mStartZ + mZspeed * deltime / 5 + 0.5f);
				if (z > 0) {
					zscale = 1 - z / mZMax;
					xyscale = 1 - z / mZMax * 0.3f;
					zscale = zscale < 0 ? 0 : zscale;
					xyscale = xyscale < 0 ? 0 : xyscale;
					zscale = zscale > 1 ? 1 : zscale;
				}
				y = (int) (mStartY + mVertical_v * deltime / 5 * zscale);
				x = (int) (mStartX + mHorizontal_v * deltime / 5 * zscale);
				mStartX = x;
				mStartZ = (int) (z + 0.5f);
				mStartY = y;
				if (mLifeTime > mFadeOutTime) {
					mLifeTime = mFadeOutTime;
				}
			}
			mStartCentreRotate = cRotate;
			mStartYRotate = yRotate;
			mStartXRotate = xRotate;
			Matrix m = new Matrix();

			if (yRotate < 0) {
				yRotate += 360;
			}
			if (xRotate < 0) {
				xRotate += 360;
			}
			// The reflection uses a narrower band of ±2° around 90 and 270, e.g. 91 becomes 88.
			if (yRotate > 88 && yRotate < 92) {
				yRotate = 88;
			} else if (yRotate > 268 && yRotate < 272) {
				yRotate = 268;
			}
			if (xRotate > 88 && xRotate < 92) {
				xRotate = 88;
			} else if (xRotate > 268 && xRotate < 272) {
				xRotate = 268;
			}
			Camera c = new Camera();
			c.rotateY(yRotate);
			c.rotateX(xRotate);
			c.getMatrix(m);
			float s = mScale;
			if (isScaleByZ) {
				s *= zscale;
			}
			m.postScale(s, s);
			m.postRotate(cRotate);
			// Scaling y by -1 flips the image upside down, so it hangs below its anchor as a
			// reflection.
			m.postScale(1, -1); // 实像翻转
			int sy = 0;
			if (isNoY) {
				sy = (int) (y - distance + mBitmap.getHeight() * s * 2f);
			} else {
				// Without isNoY the reflection's y is placed between the floor line and the
				// depth-scaled mirror of the particle's y; depth changes where it lands.
				sy = (int) (distance * (1 + zscale * 0.42f) - (int) (y * (1 - zscale * 0.25f)));
			}
			mShadowY = sy;
			// Once the particle's bottom edge, measured from the floor line, reaches the
			// reflection, it switches to suspended once and reports the point half a scaled height
			// above the reflection.
			if (y - distance + mBitmap.getHeight() * s >= sy) {
				if (!isSuspend && !isNoY) {
					suspend();
					if (mOnSuspendListener != null) {
						mOnSuspendListener.OnSuspend(x, sy - ((mBitmap.getHeight() * s) / 2), z);
					}
				}
			}
			m.postTranslate(x, sy);

			Paint p = new Paint();
			// Vertical gradient from partly transparent white at the floor line to fully
			// transparent at 1.42 times that distance, mirrored beyond it.
			Shader shader = new LinearGradient(0,  distance, 0,  distance * 1.42f, 0x70ffffff, 0x00ffffff, Shader.TileMode.MIRROR);
			p.setShader(shader);
			// The reflection starts at alpha 96 and fades in proportion to remaining life, e.g.
			// 750 of 1500 ms gives 48; fade-in is not applied here.
			int alphaLevel = 96;
			if (mLifeTime < mFadeOutTime) {
				alphaLevel = (int) (mLifeTime * alphaLevel / mFadeOutTime);
			}
			p.setAlpha(alphaLevel);
			if (mAnimaBitmaps != null) {
				// Reuses the frame index chosen by the last onDraw, so the reflection shows the
				// same animation frame.
				mCurrentBitmap %= mAnimaBitmaps.length;
				Bitmap bit = mAnimaBitmaps[mCurrentBitmap];
				if (bit != null) {
					canvas.drawBitmap(bit, m, p);
				}
			} else {
				canvas.drawBitmap(mBitmap, m, p);
			}
		}
	}
	public float getScale() {
		return mScale;
	}
	public int getShadowY() {
		return mShadowY;
	}
	public OnSuspendListener getOnSuspendListener() {
		return mOnSuspendListener;
	}
	public OnPositionChangedListener getOnPositionChangedListener() {
		return mOnPositionChangedListener;
	}
	/**
	 * Suspension is one-way: nothing shown sets isSuspend back to false, and drawShadow stops
	 * drawing once it is set.
	 */
	private void suspend() {
		isSuspend = true;

	}
	public boolean isSuspend() {
		return isSuspend;
	}
}
