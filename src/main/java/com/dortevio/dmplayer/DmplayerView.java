/*
 * Plays an instruction-driven animation, read by a native JniDmplayer from a file path and byte
 * offset, inside an Android view. setPath opens the player and reads the instruction count, file
 * head and preview picture; start resets the indices, reads the first three instructions, parses
 * the first into its helper, starts a loader thread and, 50 ms later via a weak-reference handler,
 * a logic thread. Each logic tick updates the current helper's bitmap, sound, matrix and frame
 * index, then posts a refresh so onDraw paints saved background layers and each helper whose draw
 * flag is set. Helpers report back through insAnimInerface, whose onEnd calls toNext to advance or
 * finish.
 */
package com.dortevio.dmplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dortevio.dmplayer.constant.DmConstant;
import com.dortevio.dmplayer.constant.Msg;
import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.FileHead;
import com.dortevio.dmplayer.engine.JniDmplayer;
import com.dortevio.dmplayer.engine.draw.BackgroundData;
import com.dortevio.dmplayer.engine.draw.BaseIns;
import com.dortevio.dmplayer.engine.draw.InsAlpahEx;
import com.dortevio.dmplayer.engine.draw.InsAnimInterface;
import com.dortevio.dmplayer.engine.draw.InsBgSetEx;
import com.dortevio.dmplayer.engine.draw.InsBgSoundSetEx;
import com.dortevio.dmplayer.engine.draw.InsBgSoundUndoEx;
import com.dortevio.dmplayer.engine.draw.InsBgUndoEx;
import com.dortevio.dmplayer.engine.draw.InsClsEx;
import com.dortevio.dmplayer.engine.draw.InsFillColorEx;
import com.dortevio.dmplayer.engine.draw.InsFrameEx;
import com.dortevio.dmplayer.engine.draw.InsGroupEx;
import com.dortevio.dmplayer.engine.draw.InsRotateEx;
import com.dortevio.dmplayer.engine.draw.InsScaleEx;
import com.dortevio.dmplayer.engine.draw.InsTrackEx;
import com.dortevio.dmplayer.engine.draw.InsTranslateEx;
import com.dortevio.dmplayer.engine.draw.InsWaitEx;
import com.dortevio.dmplayer.engine.draw.InstructionsEx;
import com.dortevio.dmplayer.engine.sound.ISoundStatusListener;
import com.dortevio.dmplayer.engine.sound.ImplPlaySound;
import com.dortevio.gameplatform.PrintLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

/**
 * @description 动画播放
 */

public class DmplayerView extends View {
    private static final String TAG = "DmplayerView";
    //view的宽度
    private int mWidth = 0;
    //view的高度
    private int mHeight = 0;


    /**
     * Message code that start() posts on the weak-reference handler with a 50 ms delay; handleMsg
     * reacts to no other code and launches the logic thread when it arrives.
     */
    private static final int msgAnimStart = 1;
    private JniDmplayer mJniDmplayer = null;//动画播放类
    private InstructionsEx mCurIns = null;//当前指令
    private InstructionsEx mNextIns = null;//下一条指令
    private InstructionsEx mUnderNextIns = null;//下下个指令
    private int mCurType = 0;//当前动画指令的type
    private int mCurCode = 0;//当前动画指令的code
    private Paint mPaint = null;

    private ArrayList<BackgroundData> mSavedBgs = null;//背景数据list
    /**
     * drawBg begins at this index, so layers saved before the newest full-screen layer are not
     * painted; saveCanvasBg and removeCanvasBg keep it pointing at that layer while entries are
     * added and removed.
     */
    private int mLastIndex = 0;//最后一个整个屏幕的背景对应的索引
    private int mInstCount = 0;//指令总条数
    /**
     * Starts at -1 but reset sets it to 0 before start() reads instructions, so the first
     * instruction played is index 0.
     */
    private int mCurInsIndex = -1;//当前读取指令的索引
    /**
     * -1 marks that no under-next instruction is left to read; readInstruction returns null for
     * it.
     */
    private int mUnderNextInsIndex = -1;//下下一个读取指令的索引

    private FileHead mFileHead = null;
    /**
     * Reused by sendOwnMsgDelay: the first call allocates a new Message, later calls take one from
     * the platform pool.
     */
    private Message mMsg = null;
    private ImplPlaySound mPlaySound = null;
    private String mPath = null;
    /**
     * Passed with mPath to the JniDmplayer constructor in initJni, so a new offset only takes
     * effect through setPath.
     */
    private int mOffset = 0;
    private boolean mTranslucent = true;
    /**
     * An ObjectHandler, which holds this view weakly; it carries only the delayed start message,
     * while mHandler carries refresh, read-ahead and stop messages.
     */
    private Handler handler;
    /**
     * Lower bound in milliseconds on each logic-thread sleep, however long the last tick took.
     */
    private static final int minRefreshTime = 20;
    /**
     * onDraw paints instruction layers only while this is true and the animation has not ended;
     * handleMsgAnimStart sets it, and the logic thread's first tick turns it off for 100 ms before
     * its second tick turns it back on.
     */
    private boolean mIsStarted = false;
    private boolean mIsEnded = false;
    /**
     * While true the logic thread does no instruction work; setPath through preData and stop turn
     * it on, and start, via hidePreview, turns it off.
     */
    private boolean mIsShowPreview = false;
    /**
     * While true the logic thread skips instruction work, in the same way as when the preview is
     * shown.
     */
    private boolean mIsClean = false;
    /**
     * When false, onPlaySound returns at once, so no sound player is created and no sound starts.
     */
    private boolean mIsSoundOpen = true;
    private Bitmap mBmpAid = null;
    /**
     * Drawn at the origin under every saved layer by drawBg, in the scaled coordinate space of
     * onDraw.
     */
    private Bitmap mBmpBg = null;
    private Bitmap mBmpPreview = null;
    /**
     * Taken from the file head; a negative id means the file has no preview, and without a file
     * head it is 0.
     */
    private int mPreviewID = -1;
    /**
     * Applied to the canvas at the start of each onDraw, so all instruction drawing is in file
     * coordinates.
     */
    private float mScaleX = 1;
    private float mScaleY = 1;
    /**
     * Once set by the public setScale, onMeasure takes the measure spec sizes as they are and
     * leaves the caller's scale untouched.
     */
    private boolean mIsScaleOutside = false;
    /**
     * removeAllMsgs clears codes from msgStart to msgEnd inclusive; both are 1, so only the
     * delayed start message is removed.
     */
    private static final int msgEnd = 1;
    private static final int msgStart = 1;

    /**
     * One helper per instruction kind; parserInst loads the current instruction into the helper
     * that matches its type and code, and the dispatch methods below route to that same helper.
     */
    private InsWaitEx mInsWait;
    private InsFrameEx mInsFrame;
    private InsClsEx mInsCls;
    private InsFillColorEx mInsFillColor;
    private InsGroupEx mInsGroup;
    private InsTrackEx mInsTrack;
    private InsBgUndoEx mInsBgUndo;
    private InsBgSetEx mInsBgSet;
    private InsScaleEx mInsScale;
    private InsRotateEx mInsRotate;
    private InsAlpahEx mInsAlpah;
    private InsBgSoundUndoEx mInsBgSoundUndo;
    private InsBgSoundSetEx mInsBgSoundSet;


    private int mSkipIndex = 0;
    /**
     * Group frame index and wall-clock time taken when a sound starts, used by getSoundFrameNum to
     * keep frames in step with the sound.
     */
    private int mSoundStartIndex = 0;
    private long mSoundStartTime = 0;
    private boolean mIsSoundStart = false;

    /**
     * Set at the start of each tick that does instruction work and cleared in its finally block,
     * where the elapsed time is stored in mOnceDrawTime.
     */
    private boolean mIsCalcDrawStartTime = false;
    private boolean mIsCalcDrawEndTime = false;
    private long mDrawStartTime = 0;
    /**
     * Milliseconds spent on the last measured tick; the logic thread subtracts it from the frame
     * period when choosing how long to sleep.
     */
    private int mOnceDrawTime = 0;
    private int mSleepTime = 0;
    private InsTranslateEx mInsTranslate;
    /**
     * Shared by the loader and logic threads, both of which can remove the layer for the same undo
     * instruction; parserInst clears it for each undo instruction and removeCanvasBgOnce sets it
     * under the mSavedBgs lock.
     */
    private volatile boolean mIsBgUndoDone = false;
    /**
     * A path string under the app files directory ending in a random UUID, handed by setCache to
     * every helper and to each instruction read.
     */
    String cache;

    /**
     * Count passed by the last onReload callback and handed to reloadPartBmp on the loader thread;
     * reset puts it back to -1.
     */
    private int mReloadNum = -1;

    private DmplayerThread mThread;
    private LoadThread mLoadThread;

    private OnPlayListener mOnPlayListener;
    /**
     * White bitmap the size of the view, created once by drawOverView.
     */
    private Bitmap overViewBitmap;


    /**
     * When true, onDraw paints nothing at all once the animation has ended, instead of showing the
     * preview.
     */
    private boolean isEndDrawNothing;

    /**
     * 状态  停止
     **/
    public static final int STATE_STOP = 0;

    /**
     * 状态  播放
     **/
    public static final int STATE_PLAY = 1;

    /**
     * 状态  暂停
     **/
    public static final int STATE_PAUSE = 2;
    /**
     * Moves STOP to PLAY in start, PLAY to PAUSE in pause, PAUSE to PLAY in resume, and back to
     * STOP in stop and reset.
     */
    private int mPlayState = STATE_STOP;

    /**
     * Turns on anti-aliasing and bitmap filtering for every canvas onDraw uses, so scaled bitmaps
     * are smoothed.
     */
    PaintFlagsDrawFilter filter;
    /**
     * log
     **/
    protected static final String tag = "DmplayerView";

    /**
     * 处理发送给自己的消息：2 读取下下个指令，3 刷新画面，6 播放停止
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that built the view, so
            // invalidate, instruction reads and listener callbacks requested from worker threads
            // run there.
            switch (msg.what) {
                case Msg.MSG_READ_UNDER_NEXT_INS:
                    handleMsgReadUnderNextIns();
                    break;
                case Msg.MSG_DRAW_REFRESH:
                    handleMsgDrawRefresh();
                    break;
                case Msg.MSG_DRAW_STOPPED:
                    handleMsgDrawStopped();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every constructor ends with init(), which needs getContext() to build the cache path before
     * the helpers are made.
     */
    public DmplayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DmplayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DmplayerView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are read here; the modes matter only when the view computes its own scale
        // below.
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);

        // With a caller-set scale, the view simply takes the offered size and draws with mScaleX
        // and mScaleY as given.
        if (mIsScaleOutside) {
            mWidth = widthMeasure;
            mHeight = heightMeasure;
            setMeasuredDimension(widthMeasure, heightMeasure);
            Log.v(TAG, "onMeasure width=" + widthMeasure + ",height=" + heightMeasure);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float sx = 1;
        float sy = 1;
        float scale = 1;
        int width = widthMeasure;
        int height = heightMeasure;

        int fileW = 0;
        int fileH = 0;
        if (mFileHead != null) {
            fileW = mFileHead.getWidth();
            fileH = mFileHead.getHeight();
        }

        // A bounded width gives a scale of width over file width; an unspecified width takes the
        // file width itself and leaves sx at 1. For a 400x300 file offered exactly 800x800, sx is
        // 2 and sy is about 2.67.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            if (fileW > 0) {
                sx = (float) width / (float) fileW;
            }
        } else {
            width = fileW;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED) {
            if (fileH > 0) {
                sy = (float) height / (float) fileH;
            }
        } else {
            height = fileH;
        }

        // With no file head and both specs unspecified both sizes are 0; width becomes 500 and the
        // next branch keeps height at fileH times sx, which is 0.
        if (width == 0 && height == 0) {
            width = 500;
        }
        // The smaller factor keeps the whole file visible. In the 800x800 example scale is 2; with
        // width at most 800 and height unspecified, height becomes 300 and sy stays 1, so scale is
        // min(2, 1) = 1.
        if (width != 0 && height != 0) {
            scale = Math.min(sx, sy);
        } else if (width != 0 && height == 0) {
            scale = sx;
            height = (int) (fileH * sx);
        } else if (width == 0 && height != 0) {
            scale = sy;
            width = (int) (fileW * sy);
        }
        Log.d(TAG, "onMeasure width=" + width + ",height=" + height + ",widthMode=" + widthMode + ",heightMode=" + heightMode + ",mScaleX=" + mScaleX + ",mScaleY=" + mScaleY + ",scale=" + scale + ",fileW=" + fileW + ",fileH=" + fileH);
        // The private overload leaves mIsScaleOutside false, so later measures keep deriving the
        // scale from the file size.
        setScale(scale, scale, false);
        mWidth = width;
        mHeight = height;
        setMeasuredDimension(width, height);
    }

    /**
     * OnPlayListener
     */
    public interface OnPlayListener {

        void onPlay();

        void onPause();

        void onStop();
    }


    public boolean isEndDrawNothing() {
        return isEndDrawNothing;
    }

    public void setEndDrawNothing(boolean isEndDrawNothing) {
        this.isEndDrawNothing = isEndDrawNothing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When the flag is set, an ended animation leaves the view blank instead of falling
        // through to the preview.
        if (isEndDrawNothing) {
            if (mIsEnded) {
                Log.i(TAG, "mIsEnded = " + mIsEnded);
                return;
            }
        }
        canvas.setDrawFilter(filter);
        // Scaling comes before any drawing so bitmaps placed in file coordinates fill the measured
        // view.
        canvas.scale(mScaleX, mScaleY);
        canvas.drawColor(0);
        // Before the logic thread marks the view started, and after the end, the preview bitmap is
        // shown instead of instruction layers; both paths clear mIsShowPreview.
        if (!mIsEnded) {
            if (mIsStarted) {
                doDraw(canvas);
            } else {
                mIsShowPreview = false;
                drawPreview(canvas);
            }
        } else {
            mIsShowPreview = false;
            drawPreview(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow=========");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow=========");
        // Detaching stops and joins the threads, then frees the player, so a reattached view
        // needs setPath before playing. The join is made here, outside the synchronized destory,
        // as a finishing logic thread enters the synchronized stop().
        stopAndJoinThreads();
        destory();
        super.onDetachedFromWindow();
    }

    /**
     * 设置文件路径
     *
     * @param path
     * @param offset
     */
    public void setPath(String path, int offset) {
        Log.v(TAG, "setPath offset=" + offset + ",path=" + path);
        // The current sound is stopped before the threads, since stop() then releases the player.
        if (mPlaySound != null) {
            mPlaySound.stop();
        }
        // Both threads are ended and joined before preData recycles and replaces mJniDmplayer, so
        // neither can read the old player while it is freed.
        stopAndJoinThreads();
        mPath = path;
        mOffset = offset;
        preData();
    }

    public void setTranslucent(boolean translucent) {
        mTranslucent = translucent;
    }

    /**
     * 显示预览图
     */
    public void showPreview() {
        // While mIsShowPreview is true the logic thread keeps looping but skips instruction work,
        // and onDraw shows the preview since mIsStarted is false.
        mIsShowPreview = true;
        mIsStarted = false;
        if (mThread != null) {
            mThread.setWaiting(false);
        }
    }


    /**
     * 隐藏预览图
     */
    public void hidePreview() {
        mIsShowPreview = false;
        mIsStarted = false;
    }

    private int getPlayState() {
        return mPlayState;
    }

    private void setPlayState(int state) {
        mPlayState = state;
    }

    /**
     * 播放
     */
    public void start() {
        Log.v(TAG, "start mIsStarted=" + mIsStarted + ",mIsShowPreview=" + mIsShowPreview + ",PlayState=" + getPlayState());

        // Starting from PAUSE only resumes; any other state but STOP, that is PLAY, does nothing.
        if (getPlayState() == STATE_PAUSE) {
            resume();
        } else if (getPlayState() == STATE_STOP) {
            // reset sets the state back to STOP, so PLAY has to be set after it.
            reset();
            setPlayState(STATE_PLAY);
            hidePreview();
            // Reads instructions 0, 1 and 2 and parses 0, which fixes mCurType and mCurCode before
            // the loader reads them in loadBitmap.
            initCurIns();
            log("mLoadThread: " + mLoadThread);
            // An earlier loader is told to stop and interrupted but not joined; its loop ends on
            // its next check of running.
            if (mLoadThread != null) {
                mLoadThread.setRunning(false);
                mLoadThread.setIsBegin(false);
                mLoadThread.interrupt();
                mLoadThread = null;
            }

            // mLoadThread is null at this point, so each start from STOP builds and starts a new
            // loader.
            if (mLoadThread == null) {
                mLoadThread = new LoadThread();
                mLoadThread.setName("Dmp_Load");
                mLoadThread.setIsBegin(true);
                mLoadThread.setIsLoaded(false);
                mLoadThread.setRunning(true);
                mLoadThread.start();
            }
            if (!mLoadThread.isRunning()) {
                mLoadThread.setRunning(true);
                mLoadThread.start();
            }

            if (mLoadThread != null) {
                mLoadThread.setIsLoaded(false);
                mLoadThread.setIsBegin(true);// 开始加载图片
            }

            boolean opt = true;
            if (opt) {
                // The logic thread is started by handleMsgAnimStart when this message arrives 50
                // ms later.
                handler.sendEmptyMessageDelayed(msgAnimStart, 50);
            } else {

                if (mThread == null) {
                    mThread = new DmplayerThread();
                    mThread.setName("Dmp_Logic");
                }
                if (!mThread.isRunning()) {
                    mThread.setRunning(true);
                    mThread.start();
                }
                mIsStarted = true;
                if (mThread != null) {
                    mThread.setWaiting(false);
                }
            }
        }
    }

    /**
     * 停止
     */
    public synchronized void stop() {
        Log.v(TAG, "stop mIsEnded=" + mIsEnded + ",mIsStarted=" + mIsStarted + ",mIsShowPreview=" + mIsShowPreview + ",PlayState=" + getPlayState());
        // Only the delayed start message on handler is removed; refresh and stop messages queued
        // on mHandler stay, so a MSG_DRAW_STOPPED sent by toNext before it calls stop still
        // reaches the listener.
        removeAllMsgs();
        // Clears the loading flag only on the helper that matches the current type and code.
        changeLoadingState(false);
        mIsStarted = false;
        if (mLoadThread != null) {
            mLoadThread.setIsBegin(false);// 停止加载图片
        }
        if (mThread != null) {
            mThread.setWaiting(true);
        }

        log("mPlaySound = " + mPlaySound);
        // The sound player is released and dropped; the next onPlaySound creates a new one.
        if (mPlaySound != null) {
            mPlaySound.recyle();
            mPlaySound = null;
        }

        boolean opt = true;
        if (opt) {

            // The logic thread is interrupted and dropped without a join; stopAndJoinThreads keeps
            // its own reference so it can still join it.
            if (mThread != null) {
                mThread.setRunning(false);
                mThread.setWaiting(true);
                mThread.interrupt();
                mThread = null;
            }
            // reset returns the indices to 0, empties the saved layers and sets the state to STOP.
            reset();
        }

        setPlayState(STATE_STOP);
        // postInvalidate is used because stop also runs on the logic thread through toNext.
        mIsShowPreview = true;
        postInvalidate();
    }

    /**
     * Acts only when paused; the logic thread leaves waiting and resumes instruction work on its
     * next tick.
     */
    public void resume() {
        if (getPlayState() == STATE_PAUSE) {
            setPlayState(STATE_PLAY);
            if (mPlaySound != null) {
                mPlaySound.resume();
            }

            if (mThread != null) {
                mThread.setWaiting(false);
            }
        }
    }

    /**
     * Acts only while playing; the logic thread keeps sleeping in its loop but does no instruction
     * work while waiting, and the loader is not paused.
     */
    public void pause() {
        if (getPlayState() == STATE_PLAY) {
            setPlayState(STATE_PAUSE);
            if (mPlaySound != null) {
                mPlaySound.pause();
            }

            if (mThread != null) {
                mThread.setWaiting(true);
            }
        }
    }

    public synchronized void destory() {
        Log.v(TAG, "destory mIsEnded=" + mIsEnded + ",mIsStarted=" + mIsStarted + ",mIsShowPreview=" + mIsShowPreview);
        // Both threads are told to stop here, then only interrupted; onDetachedFromWindow joins
        // them beforehand through stopAndJoinThreads.
        removeAllMsgs();
        changeLoadingState(false);
        mIsStarted = false;
        if (mLoadThread != null) {
            mLoadThread.setRunning(false);
            mLoadThread.setIsBegin(false);// 停止加载图片
        }

        if (mThread != null) {
            mThread.setRunning(false);
        }

        boolean opt = true;
        if (opt) {

            if (mLoadThread != null) {
                mLoadThread.interrupt();
            }
            if (mThread != null) {
                mThread.interrupt();
            }
        } else {
            boolean retry = true;
            while (retry) {
                try {
                    if (mLoadThread != null) {
                        mLoadThread.join();
                    }
                    if (mThread != null) {
                        mThread.join();
                    }
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }


        mThread = null;
        mLoadThread = null;

        // The native player is freed only after the threads were asked to stop, since both call
        // into it.
        if (mJniDmplayer != null) {
            mJniDmplayer.recyle();
            mJniDmplayer = null;
        }

        if (mPlaySound != null) {
            mPlaySound.recyle();
            mPlaySound = null;
        }
        // recycleBitmap frees only the helper matching the current type and code.
        recycleBitmap();

        reset();
        // A fresh random cache path is made; parserOneIns and readInstruction hand it to helpers
        // and instructions read afterwards.
        createCache();
    }


    /**
     * References are taken before stop(), which nulls mThread; stop does not end the loader, so it
     * is stopped here. The interrupts wake both loops from their sleeps, and the joins block until
     * they see running false.
     */
    private void stopAndJoinThreads() {
        DmplayerThread logicThread = mThread;
        LoadThread loadThread = mLoadThread;
        stop();
        if (loadThread != null) {
            loadThread.setRunning(false);
            loadThread.interrupt();
        }
        try {
            if (logicThread != null) {
                logicThread.join();
            }
            if (loadThread != null) {
                loadThread.join();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching the exception cleared, so the caller can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }

    public boolean isPlaying() {
        return getPlayState() == STATE_PLAY;
    }


    public void setIsSoundOpen(boolean isSoundOpen) {
        mIsSoundOpen = isSoundOpen;
    }

    /**
     * Once called, onMeasure no longer derives the scale from the file size; nothing in this class
     * clears that.
     */
    public void setScale(float sx, float sy) {
        Log.v(TAG, "setScale sx=" + sx + ",sy=" + sy + ",mScaleX=" + mScaleX + ",mScaleY=" + mScaleY);
        mScaleX = sx;
        mScaleY = sy;
        mIsScaleOutside = true;
    }


    /**
     * Used by onMeasure; isOutside is ignored and mIsScaleOutside is left as it was.
     */
    private void setScale(float sx, float sy, boolean isOutside) {
        mScaleX = sx;
        mScaleY = sy;
    }

    /**
     * 设置背景图
     *
     * @param bgBmpData
     */
    public void setBgBmpData(byte[] bgBmpData) {
        if (bgBmpData != null) {
            mBmpBg = BitmapFactory.decodeByteArray(bgBmpData, 0, bgBmpData.length);
        } else {
            mBmpBg = null;
        }
    }

    public void setBgBmp(Bitmap bgBmp) {
        mBmpBg = (Bitmap.createBitmap(bgBmp));
    }

    /**
     * 初始
     */
    private void init() {
        handler = new ObjectHandler(this);
        // The cache path is built before initInsDrawer, which hands it to each helper.
        createCache();
        mInstCount = 0;
        mOffset = 0;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        initInsDrawer();
        setListener();

        mSavedBgs = new ArrayList<BackgroundData>();
        filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * 初始化指令帮助类
     */
    private void initInsDrawer() {
        mInsAlpah = new InsAlpahEx();// 初始化透明动效指令帮助类
        mInsScale = new InsScaleEx();// 初始化缩放动效指令帮助类
        mInsRotate = new InsRotateEx();// 初始化旋转动效指令帮助类
        mInsTranslate = new InsTranslateEx();// 初始化平移动效指令帮助类
        mInsFrame = new InsFrameEx();// 初始化帧动画动效指令帮助类
        mInsTrack = new InsTrackEx();// 初始化轨迹动画动效指令帮助类

        mInsCls = new InsClsEx();// 初始化图层清除指令帮助类
        mInsFillColor = new InsFillColorEx();// 初始化填充颜色指令帮助类
        mInsWait = new InsWaitEx();// 初始化等待时间指令帮助类
        mInsGroup = new InsGroupEx();// 初始化组合动效指令帮助类
        mInsBgSet = new InsBgSetEx();// 初始化锁定画布指令帮助类
        mInsBgUndo = new InsBgUndoEx();// 初始化解锁画布指令帮助类
        mInsBgSoundSet = new InsBgSoundSetEx();// 初始化设置背景声音指令帮助类
        mInsBgSoundUndo = new InsBgSoundUndoEx();// 初始化解除背景声音指令帮助类


        // Every helper shares one cache path string; parserOneIns sets it again each time a helper
        // is parsed.
        mInsAlpah.setCache(cache);
        mInsScale.setCache(cache);
        mInsRotate.setCache(cache);
        mInsTranslate.setCache(cache);
        mInsFrame.setCache(cache);
        mInsTrack.setCache(cache);

        mInsCls.setCache(cache);
        mInsFillColor.setCache(cache);
        mInsWait.setCache(cache);
        mInsGroup.setCache(cache);
        mInsBgSet.setCache(cache);
        mInsBgUndo.setCache(cache);
        mInsBgSoundSet.setCache(cache);
        mInsBgSoundUndo.setCache(cache);

    }

    /**
     * 初始化当前指令
     */
    private void initCurIns() {
        // After reset mCurInsIndex is 0, so this reads 0, 1 and 2; with only two instructions,
        // index 2 is out of range and mUnderNextIns is null.
        mCurIns = readInstruction(mCurInsIndex);// 读取当前索引指令
        mNextIns = readInstruction(mCurInsIndex + 1);// 读取下一个指令
        mUnderNextInsIndex = mCurInsIndex + 2;
        mUnderNextIns = readInstruction(mUnderNextInsIndex);// 读取下下个指令
        parserInst(mCurIns);// 解析当前指令
    }

    /**
     * All helpers report to the one callback object, so its onEnd and onReadNext act on whichever
     * instruction is current.
     */
    private void setListener() {
        mInsAlpah.setInterface(insAnimInerface);
        mInsScale.setInterface(insAnimInerface);
        mInsRotate.setInterface(insAnimInerface);
        mInsTranslate.setInterface(insAnimInerface);
        mInsFrame.setInterface(insAnimInerface);
        mInsTrack.setInterface(insAnimInerface);

        mInsCls.setInterface(insAnimInerface);
        mInsFillColor.setInterface(insAnimInerface);
        mInsWait.setInterface(insAnimInerface);
        mInsGroup.setInterface(insAnimInerface);
        mInsBgSet.setInterface(insAnimInerface);
        mInsBgUndo.setInterface(insAnimInerface);
        mInsBgSoundSet.setInterface(insAnimInerface);
        mInsBgSoundUndo.setInterface(insAnimInerface);

    }

    /**
     * 绘制
     *
     * @param canvas
     */
    private void doDraw(Canvas canvas) {
        // Later helpers paint over earlier ones. Only helpers whose draw flag is set paint;
        // parserInst sets it for the current instruction and toNext clears it for the finished
        // one.
        drawBg(canvas, mPaint);
        if (mInsWait.getIsDraw()) {
            mInsWait.draw(canvas, mPaint);
        }
        if (mInsCls.getIsDraw()) {
            mInsCls.draw(canvas, mPaint);
        }
        if (mInsFillColor.getIsDraw()) {
            mInsFillColor.draw(canvas, mPaint);
        }
        if (mInsAlpah.getIsDraw()) {
            mInsAlpah.draw(canvas, mPaint);
        }
        if (mInsScale.getIsDraw()) {
            mInsScale.draw(canvas, mPaint);
        }
        if (mInsRotate.getIsDraw()) {
            mInsRotate.draw(canvas, mPaint);
        }
        if (mInsTranslate.getIsDraw()) {
            mInsTranslate.draw(canvas, mPaint);
        }
        if (mInsFrame.getIsDraw()) {
            mInsFrame.draw(canvas, mPaint);
        }
        if (mInsTrack.getIsDraw()) {
            mInsTrack.draw(canvas, mPaint);
        }
        if (mInsGroup.getIsDraw()) {
            mInsGroup.draw(canvas, mPaint);
        }
    }

    /**
     * 切换位图
     */
    private void changeBitmap() {
        if (!isJniValid()) {
            return;
        }
        // Type 0 codes 1 to 6 are the animation helpers, type 1 code 1 is wait and codes 2 and 3
        // share the group helper, type 2 codes 1 and 2 are background set and undo.
        if (mCurType == 0) {
            switch (mCurCode) {
                case 1:
                    mInsAlpah.changeBitmap(mJniDmplayer);
                    break;
                case 2:
                    mInsScale.changeBitmap(mJniDmplayer);
                    break;
                case 3:
                    mInsRotate.changeBitmap(mJniDmplayer);
                    break;
                case 4:
                    mInsTranslate.changeBitmap(mJniDmplayer);
                    break;
                case 5:
                    mInsFrame.changeBitmap(mJniDmplayer);
                    break;
                case 6:
                    mInsTrack.changeBitmap(mJniDmplayer);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 1) {

            switch (mCurCode) {
                case 1:
                    mInsWait.changeBitmap(mJniDmplayer);
                    break;
                case 2:
                case 3:
                    mInsGroup.changeBitmap(mJniDmplayer);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 2) {

            switch (mCurCode) {
                case 1:
                    mInsBgSet.changeBitmap(mJniDmplayer);
                    // The flag keeps repeated ticks on one set instruction from saving the same
                    // layer more than once.
                    if (!mInsBgSet.getIsBgSaved()) {
                        mInsBgSet.setIsBgSaved(true);
                        BackgroundData sBgData = new BackgroundData();
                        mInsBgSet.getData(sBgData);
                        saveCanvasBg(sBgData);
                    }
                    break;
                case 2:
                    // loadBitmap performs the same removal for an undo instruction, and only the
                    // first call removes the saved entry.
                    removeCanvasBgOnce();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载位图
     */
    private void loadBitmap() {
        // Runs on the loader thread and reads mCurType and mCurCode, which toNext changes on
        // another thread, so it loads for whichever instruction is current when it runs.
        if (!isJniValid()) {
            return;
        }
        if (mCurType == 0) {
            switch (mCurCode) {
                case 1:
                    mInsAlpah.loadBitmap(mJniDmplayer);
                    break;
                case 2:
                    mInsScale.loadBitmap(mJniDmplayer);
                    break;
                case 3:
                    mInsRotate.loadBitmap(mJniDmplayer);
                    break;
                case 4:
                    mInsTranslate.loadBitmap(mJniDmplayer);
                    break;
                case 5:
                    mInsFrame.loadBitmap(mJniDmplayer);
                    break;
                case 6:
                    mInsTrack.loadBitmap(mJniDmplayer);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 1) {

            switch (mCurCode) {
                case 1:
                    mInsWait.loadBitmap(mJniDmplayer);
                    break;
                case 2:
                case 3:
                    mInsGroup.loadBitmap(mJniDmplayer);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 2) {

            switch (mCurCode) {
                case 1://不处理
                    break;
                case 2:
                    removeCanvasBgOnce();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ins is the count last passed to onReload; only animation, wait and group helpers reload, and
     * type 2 does nothing here.
     */
    private void reloadPartBmp(int ins) {
        if (!isJniValid()) {
            return;
        }
        if (mCurType == 0) {
            switch (mCurCode) {
                case 1:
                    mInsAlpah.reloadPartBmp(mJniDmplayer, ins);
                    break;
                case 2:
                    mInsScale.reloadPartBmp(mJniDmplayer, ins);
                    break;
                case 3:
                    mInsRotate.reloadPartBmp(mJniDmplayer, ins);
                    break;
                case 4:
                    mInsTranslate.reloadPartBmp(mJniDmplayer, ins);
                    break;
                case 5:
                    mInsFrame.reloadPartBmp(mJniDmplayer, ins);
                    break;
                case 6:
                    mInsTrack.reloadPartBmp(mJniDmplayer, ins);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 1) {

            switch (mCurCode) {
                case 1:
                    mInsWait.reloadPartBmp(mJniDmplayer, ins);
                    break;
                case 2:
                case 3:
                    mInsGroup.reloadPartBmp(mJniDmplayer, ins);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 2) {

            switch (mCurCode) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 回收位图
     */
    public void recycleBitmap() {
        // Frees only the helper for the current type and code; other helpers keep their bitmaps.
        if (mCurType == 0) {

            switch (mCurCode) {
                case 1:
                    mInsAlpah.recycle();
                    break;
                case 2:
                    mInsScale.recycle();
                    break;
                case 3:
                    mInsRotate.recycle();
                    break;
                case 4:
                    mInsTranslate.recycle();
                    break;
                case 5:
                    mInsFrame.recycle();
                    break;
                case 6:
                    mInsTrack.recycle();
                    break;
                default:
                    break;
            }
        } else if (mCurType == 1) {

            switch (mCurCode) {
                case 1:
                    mInsWait.recycle();
                    break;
                case 2:
                case 3:
                    mInsGroup.recycle();
                    break;
                default:
                    break;
            }
        } else if (mCurType == 2) {

            switch (mCurCode) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param isLoading
     */
    private void changeLoadingState(boolean isLoading) {
        // Wait and the type 2 instructions have no loading flag here.
        if (mCurType == 0) {

            switch (mCurCode) {
                case 1:
                    mInsAlpah.setIsLoading(isLoading);
                    break;
                case 2:
                    mInsScale.setIsLoading(isLoading);
                    break;
                case 3:
                    mInsRotate.setIsLoading(isLoading);
                    break;
                case 4:
                    mInsTranslate.setIsLoading(isLoading);
                    break;
                case 5:
                    mInsFrame.setIsLoading(isLoading);
                    break;
                case 6:
                    mInsTrack.setIsLoading(isLoading);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 1) {

            switch (mCurCode) {
                case 1:
                    break;
                case 2:
                case 3:
                    mInsGroup.setIsLoading(isLoading);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 2) {

            switch (mCurCode) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始JNI DMplayer
     *
     * @return
     */
    private boolean initJni() {
        boolean initSuccess = false;
        if (mPath == null || mPath.equals("")) {
            return initSuccess;
        }
        // The old native player is freed and the current helper's bitmaps recycled before opening
        // the new one.
        if (mJniDmplayer != null) {
            mJniDmplayer.recyle();
            mJniDmplayer = null;
        }
        recycleBitmap();
        mJniDmplayer = new JniDmplayer(mPath, mOffset);
        // Whether the native open worked is checked separately by isJniValid, through
        // isInitSucceed, in each reader below.
        if (mJniDmplayer != null) {
            initSuccess = true;
        }
        return initSuccess;
    }

    /**
     * 初始预数据
     */
    private void preData() {
        if (!initJni()) {
            return;
        }
        mIsEnded = false;
        // The count bounds readInstruction and drives the end test in toNext.
        mInstCount = mJniDmplayer.getInstructionsCount();
        mFileHead = null;
        // The file head supplies the size for onMeasure and the preview id and anchor.
        mFileHead = mJniDmplayer.getFileHead();
        cleanView();
        getPreviewBmp();
        mIsShowPreview = true;
    }

    /**
     * 重置
     */
    private void reset() {
        mCurInsIndex = 0;
        mUnderNextInsIndex = -1;
        mCurIns = null;
        mNextIns = null;
        mUnderNextIns = null;
        // Locked because drawBg reads the list on the UI thread while the worker threads add and
        // remove layers.
        synchronized (mSavedBgs) {
            mSavedBgs.clear();
            mLastIndex = 0;
        }
        mIsSoundStart = false;
        mReloadNum = -1;
        mIsEnded = false;
        // Read by the logic thread's timing, so a restart does not measure from a stale start
        // time.
        mDrawStartTime = System.currentTimeMillis();
        mOnceDrawTime = 0;
        setPlayState(STATE_STOP);
    }

    /**
     * 解析指令
     *
     * @param ins
     */
    private void parserInst(InstructionsEx ins) {
        if (ins == null) {
            Log.e(TAG, "parserInst ins is null!");
            return;
        }

        // Stored type and code steer every dispatch in the class until the next parse.
        mCurType = ins.getType();
        mCurCode = ins.getCode();

        if (mCurType == 0) {

            switch (mCurCode) {
                case 1:
                    mInsAlpah.set(ins.getInsAlpah());
                    mInsAlpah.setIsDraw(true);
                    parserOneIns(mInsAlpah);
                    break;

                case 2:
                    mInsScale.set(ins.getInsScale());
                    mInsScale.setIsDraw(true);
                    parserOneIns(mInsScale);
                    break;

                case 3:
                    mInsRotate.set(ins.getInsRotate());
                    mInsRotate.setIsDraw(true);
                    parserOneIns(mInsRotate);
                    break;

                case 4:
                    mInsTranslate.set(ins.getInsTranslate());
                    mInsTranslate.setIsDraw(true);
                    parserOneIns(mInsTranslate);
                    break;

                case 5:
                    mInsFrame.set(ins.getInsFrame());
                    mInsFrame.setIsDraw(true);
                    parserOneIns(mInsFrame);
                    break;

                case 6:
                    mInsTrack.set(ins.getInsTrack());
                    mInsTrack.setIsDraw(true);
                    parserOneIns(mInsTrack);
                    break;

                case 7://清空画布
                    mInsCls.set(ins.getInsCls());
                    mInsCls.setIsDraw(true);
                    parserOneIns(mInsCls);
                    break;

                case 8:
                    mInsFillColor.set(ins.getInsFillColor());
                    mInsFillColor.setIsDraw(true);
                    parserOneIns(mInsFillColor);
                    break;

                default:
                    break;
            }
        } else if (mCurType == 1) {


            switch (mCurCode) {
                case 1:
                    mInsWait.set(ins.getInsWait());
                    mInsWait.setIsDraw(true);
                    parserOneIns(mInsWait);
                    break;
                case 2:
                case 3:
                    // The group helper is told whether this is code 2 or 3 before it takes the
                    // instruction data.
                    mInsGroup.setGroupType(mCurCode);
                    mInsGroup.set(ins.getInsGroup());
                    mInsGroup.setIsDraw(true);
                    parserOneIns(mInsGroup);
                    break;
                default:
                    break;
            }
        } else if (mCurType == 2) {

            switch (mCurCode) {
                // Background and sound instructions only take their data and draw flag; no
                // animation data is read from the player for them.
                case 1:
                    mInsBgSet.set(ins.getInsBgSet());
                    mInsBgSet.setIsDraw(true);
                    break;
                case 2:
                    mInsBgUndo.set(ins.getInsBgUndo());
                    mInsBgUndo.setIsDraw(true);
                    // Cleared per undo instruction so removeCanvasBgOnce removes exactly one layer
                    // for it.
                    mIsBgUndoDone = false;
                    break;
                case 3:                 // 设置背景声音
                    mInsBgSoundSet.set(ins.getInsBgSoundSet());
                    mInsBgSoundSet.setIsDraw(true);
                    break;
                case 4:                 // 解除背景声音
                    mInsBgSoundUndo.set(ins.getInsBgSoundUndo());
                    mInsBgSoundUndo.setIsDraw(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析该指令的JnI数据
     *
     * @param ins
     */
    private void parserOneIns(BaseIns ins) {
        if (!isJniValid()) {
            return;
        }
        // Animation data, duration and frame count are read in this order, then the current cache
        // path is handed on.
        ins.initAnim(mJniDmplayer);
        ins.getDuration(mJniDmplayer);
        ins.calcFrameCount(mJniDmplayer);
        ins.setCache(cache);
    }

    /**
     * 读取某索引处的指令
     *
     * @param index
     * @return
     */
    private InstructionsEx readInstruction(int index) {
        if (!isJniValid()) {
            return null;
        }
        InstructionsEx ins = null;
        // Out-of-range indices, including -1, give null, which the rotation in toNext carries as a
        // missing instruction.
        if (index >= 0 && index < mInstCount) {
            ins = new InstructionsEx();
            ins.set(mJniDmplayer.getInstructionsByIndex(index));
            ins.setCache(cache);
        }
        return ins;
    }

    /**
     * 执行下一个指令
     */
    private void toNext() {
        Log.v(TAG, "toNext mInstCount=" + mInstCount + ",mCurInsIndex=" + mCurInsIndex);
        // The finished instruction's helper stops drawing before the next is parsed.
        setInsIsDraw(mCurIns, false);
        // Rotates the three-slot window. With 5 instructions: at index 0, 5 > 3, so index becomes
        // 1 and under-next moves to 3, read later when a helper calls onReadNext; at index 2, the
        // difference is 3, so index 3 with no under-next left; at 3, the difference is 2 and index
        // becomes 4; at 4 the animation ends.
        if (mInstCount - mCurInsIndex > 3) {
            mCurIns = mNextIns;
            mNextIns = mUnderNextIns;
            mCurInsIndex = mCurInsIndex + 1;
            mUnderNextInsIndex = mCurInsIndex + 2;
        } else if (mInstCount - mCurInsIndex == 3) {
            mCurIns = mNextIns;
            mNextIns = mUnderNextIns;
            mCurInsIndex = mCurInsIndex + 1;
            mUnderNextInsIndex = -1;
        } else if (mInstCount - mCurInsIndex == 2) {
            mCurIns = mNextIns;
            mCurInsIndex = mCurInsIndex + 1;
        } else if (mInstCount - mCurInsIndex == 1) {
            log("================================");
            // The stop message goes through mHandler so onStop runs on the view's looper.
            if (mOnPlayListener != null) {
                sendOwnMsg(Msg.MSG_DRAW_STOPPED);
                postInvalidate();
            }
            // stop() calls reset, which clears mIsEnded, so it is set to true afterwards for
            // onDraw.
            stop();
            mIsEnded = true;
            postInvalidate();
            if (mOnPlayListener != null) {
            }
            return;
        }
        mIsEnded = false;
        parserInst(mCurIns);
        // start() has the loader read only the first instruction's pictures; each later one's here.
        if (mLoadThread != null) {
            mLoadThread.setIsLoaded(false);
            mLoadThread.setIsBegin(true);
        }
    }

    /**
     * 设置是否绘制
     *
     * @param ins
     * @param isDraw
     */
    private void setInsIsDraw(InstructionsEx ins, boolean isDraw) {
        if (ins == null) {
            Log.e(TAG, "setIsDraw ins is null!");
            return;
        }

        int type = ins.getType();
        int code = ins.getCode();

        if (type == 0) {

            switch (code) {
                case 1:
                    mInsAlpah.setIsDraw(isDraw);
                    break;
                case 2:
                    mInsScale.setIsDraw(isDraw);
                    break;
                case 3:
                    mInsRotate.setIsDraw(isDraw);
                    break;
                case 4:
                    mInsTranslate.setIsDraw(isDraw);
                    break;
                case 5:
                    mInsFrame.setIsDraw(isDraw);
                    break;
                case 6:
                    mInsTrack.setIsDraw(isDraw);
                    break;
                case 7:                 // 清除图层
                    mInsCls.setIsDraw(isDraw);
                    break;
                case 8:                 // 填充颜色
                    mInsFillColor.setIsDraw(isDraw);
                    break;
                default:
                    break;
            }
        } else if (type == 1) {

            switch (code) {
                case 1:                 // 等待
                    mInsWait.setIsDraw(isDraw);
                    break;
                case 2:                 // 组合开始
                case 3:
                    mInsGroup.setIsDraw(isDraw);                 // 组合结束
                    break;
                default:
                    break;
            }
        } else if (type == 2) {

            switch (code) {
                case 1:                 // 锁定画布
                    mInsBgSet.setIsDraw(isDraw);
                    break;
                case 2:                 // 解锁画布
                    mInsBgUndo.setIsDraw(isDraw);
                    break;
                case 3:                 // 设置背景声音
                    mInsBgSoundSet.setIsDraw(isDraw);
                    break;
                case 4:                 // 解除背景声音
                    mInsBgSoundUndo.setIsDraw(isDraw);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 异步读取下下个指令的处理
     */
    private void handleMsgReadUnderNextIns() {
        // Runs on the view's looper and reads at the index toNext last set, replacing the
        // under-next slot.
        mUnderNextIns = readInstruction(mUnderNextInsIndex);
    }

    /**
     * 刷新画面的处理
     */
    private void handleMsgDrawRefresh() {
        invalidate();
    }

    private void handleMsgDrawStopped() {
        if (mOnPlayListener != null) {
            mOnPlayListener.onStop();
        }
    }

    /**
     * 异步发消息给自己
     *
     * @param what
     */
    private void sendOwnMsg(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    /**
     * 异步延迟发送消息给自己
     *
     * @param what
     * @param delayTime
     */
    private void sendOwnMsgDelay(int what, long delayTime) {
        // The same Message object is handed to sendMessageDelayed each time, freshly created first
        // and then taken from the pool.
        if (mMsg == null) {
            mMsg = new Message();
        } else {
            mMsg = Message.obtain();
        }
        mMsg.what = what;
        mHandler.sendMessageDelayed(mMsg, delayTime);
    }

    /**
     * 删除该发送给自己的消息
     *
     * @param what
     */
    private void removeOwnMsg(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * 保存该背景数据
     *
     * @param bgData
     */
    private void saveCanvasBg(BackgroundData bgData) {
        // The flag and bitmap come from the current set instruction. With [full] and mLastIndex 0,
        // adding a part-screen layer leaves it at 0; adding a full-screen layer then moves it to
        // 2.
        if (bgData == null) {
            return;
        }

        bgData.setFlag(mInsBgSet.getFlag());
        bgData.setBitmap(mInsBgSet.getBgBitmap());
        synchronized (mSavedBgs) {
            mSavedBgs.add(bgData);

            if (bgData.getIsAllScreen()) {
                mLastIndex = mSavedBgs.size() - 1;// 如果全屏的话，设置其下标 为最后一条
            }
        }
    }

    /**
     * 移除该背景
     *
     * @param flag
     */
    private void removeCanvasBg(int flag) {
        // The caller holds the mSavedBgs lock. The loop stops at the first entry with this flag,
        // and preIndex tracks the last full-screen entry before it.
        Iterator<BackgroundData> iter = mSavedBgs.iterator();
        int nLoop = 0;
        int preIndex = 0;
        while (iter.hasNext()) {
            BackgroundData bgData = iter.next();
            if (bgData.getFlag() == flag) {
                break;
            }
            if (bgData.getIsAllScreen()) {
                preIndex = nLoop;// 保存上一个全屏的index
            }
            nLoop++;
        }
        // If no entry has the flag, nLoop equals the size and remove throws
        // IndexOutOfBoundsException, which the calling thread's catch prints.
        mSavedBgs.remove(nLoop);

        // This keeps mLastIndex on the newest full-screen layer. Take [full, part, full, part]
        // with mLastIndex 2: removing entry 2 moves it back to 0, and removing entry 1 shifts it
        // to 1. In [full, part] with mLastIndex 0, removing entry 0 gives 0, so drawBg still draws
        // the remaining layers. preIndex defaults to 0, so removing a full-screen entry with none
        // before it also points back at 0.
        if (nLoop == mLastIndex) {// 如果要删除的背景刚好是最后一个全屏的背景对应的索引
            if (nLoop == 0) {
                mLastIndex = 0;
            } else {
                mLastIndex = preIndex;
            }
        } else if (nLoop < mLastIndex) {// 如果要删除的背景小于最后一个全屏的背景对应的索引
            mLastIndex--;
        }
    }

    private void removeCanvasBgOnce() {
        // The flag is checked and set under the same lock, so when the loader and logic thread
        // both handle one undo instruction, only one removes the layer.
        synchronized (mSavedBgs) {
            if (!mIsBgUndoDone) {
                mIsBgUndoDone = true;
                removeCanvasBg(mInsBgUndo.getFlag());
            }
        }
    }

    /**
     * 绘制背景
     *
     * @param canvas
     * @param paint
     */
    private void drawBg(Canvas canvas, Paint paint) {
        //绘制背景图
        if (mBmpBg != null) {
            canvas.drawBitmap(mBmpBg, 0, 0, paint);
        }

        //绘制背景layer
        if (mSavedBgs == null || (mSavedBgs.size() == 0) || mLastIndex < 0) {
            return;
        }
        synchronized (mSavedBgs) {
            int size = mSavedBgs.size();
            // With [full, part, full, part] and mLastIndex 2, only entries 2 and 3 are drawn, each
            // stretched into its rect.
            for (int i = mLastIndex; i < size; i++) {//如果不是全屏的话，就从全屏的那个背景处开始画
                BackgroundData bd = mSavedBgs.get(i);
                canvas.drawBitmap(bd.getBitmap(), null, bd.getRect(), paint);
            }
        }
    }

    private void drawOverView() {

        try {
            // createBitmap throws IllegalArgumentException for a zero width or height, as before
            // the first measure; that is caught and printed.
            if (overViewBitmap == null) {//create Canvas only one time

                overViewBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                new Canvas(overViewBitmap).drawColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制预览图
     *
     * @param canvas
     */
    private void drawPreview(Canvas canvas) {
        canvas.save();
        if (mBmpPreview != null) {
            // The preview is drawn at the file head's anchor point, or at the origin without a file
            // head.
            canvas.drawBitmap(mBmpPreview, mFileHead != null ? mFileHead.getAnchorPointX() : 0, mFileHead != null ? mFileHead.getAnchorPointY() : 0, mPaint);
        }
        canvas.restore();
    }

    /**
     * 获取预览图
     */
    private void getPreviewBmp() {
        // Without a file head the id is 0, so a preview is still requested.
        mPreviewID = mFileHead != null ? mFileHead.getPreviewID() : 0;
        mBmpPreview = null;
        if (mPreviewID < 0) {
            return;
        }
        // Decoding errors are swallowed, and mBmpPreview stays null.
        try {
            if (isJniValid()) {
                BinData binData = mJniDmplayer.getPic(mPreviewID);
                mBmpPreview = BitmapFactory.decodeByteArray(binData.getpData(), 0, binData.getpData().length);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清理画布
     */
    public void cleanView() {

    }

    private void cleanCanvas(Canvas canvas) {
        canvas.save();
        // CLEAR mode erases every pixel to transparent, whatever colour is passed.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.restore();
    }

    /**
     * 获取声音帧数
     *
     * @return
     */
    private int getSoundFrameNum() {
        int frameNum = -1;
        // Frame skipping needs a started sound. For example, with a 40 ms period, a sound started
        // at group frame 10 gives frame 35 after 1000 ms; otherwise -1 is passed on.
        if (DmConstant.ENABLE_SKIP_FRAME && mIsSoundStart && mSoundStartTime > 0) {
            long offset = System.currentTimeMillis() - mSoundStartTime;
            int indexAdd = (int) (offset / DmConstant.FRAME_RATE);
            frameNum = mSoundStartIndex + indexAdd;
        }
        return frameNum;
    }

    /**
     * 判断jni是否有效
     *
     * @return
     */
    private boolean isJniValid() {
        return (mJniDmplayer != null && mJniDmplayer.isInitSucceed());
    }

    /**
     * 添加OnPlayListener回调
     *
     * @param listener
     * @return
     */
    public boolean setOnPlayListener(OnPlayListener listener) {
        // Returns whether a listener is now set; of its methods only onStop is called in this
        // class.
        mOnPlayListener = listener;
        return (mOnPlayListener != null);
    }

    /**
     * The weak reference keeps a pending delayed start message from keeping the view alive; if the
     * view is collected the message is dropped.
     */
    static class ObjectHandler extends Handler {

        WeakReference<DmplayerView> ref;

        public ObjectHandler(DmplayerView objParent) {
            ref = new WeakReference<DmplayerView>(objParent);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DmplayerView objParent = ref.get();
            if (objParent != null) {
                objParent.handleMsg(msg);
            }
        }
    }

    private void removeAllMsgs() {
        if (handler != null) {
            for (int i = msgStart; i <= msgEnd; ++i) {
                handler.removeMessages(i);
            }
        }
    }

    private void handleMsg(Message msg) {
        if (msg.what == msgAnimStart) {
            handleMsgAnimStart();
        }
    }

    /**
     * Runs on the handler's looper 50 ms after start; a logic thread is created if stop dropped
     * the old one, and started if it is not running yet.
     */
    private void handleMsgAnimStart() {
        log("mThread: " + mThread);
        mIsStarted = true;
        if (mThread == null) {
            mThread = new DmplayerThread();
            mThread.setName("Dmp_Logic");
        }
        if (mThread != null) {
            mThread.setWaiting(false);
        }

        if (!mThread.isRunning()) {
            mThread.setRunning(true);
            mThread.start();
        }
    }


    /**
     * Polls every 50 ms; a begin request loads the current instruction's bitmaps once per
     * setIsLoaded(false), handles any pending reload, then clears the request.
     */
    class LoadThread extends Thread {
        private boolean running = false;
        private boolean isBegin = false;
        private boolean isLoaded = false;
        private boolean isReload = false;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void setIsBegin(boolean isBegin) {
            this.isBegin = isBegin;
        }

        public boolean isBegin() {
            return isBegin;
        }

        public void setIsLoaded(boolean isLoaded) {
            this.isLoaded = isLoaded;
        }

        public void setIsReload(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        public synchronized void run() {
            while (running) {
                if (isBegin) {
                    if (!isLoaded) {
                        try {
                            loadBitmap();
                        } catch (Exception e) {

                            e.printStackTrace();
                        } finally {

                            // Marked loaded even when loading threw, so a failed load is not
                            // retried until start or toNext asks again.
                            setIsLoaded(true);
                        }

                    }

                    if (isReload) {
                        try {
                            reloadPartBmp(mReloadNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setIsReload(false);
                        }
                    }

                    setIsBegin(false);
                }

                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the sleep short; the loop ends when running is false.
                    e.printStackTrace();
                }
            }
        }
    }


    class DmplayerThread extends Thread {
        private boolean running;
        private boolean waiting;
        /**
         * Stages the first two ticks: tick 0 clears mIsStarted and sleeps 100 ms, so onDraw shows
         * the preview and no refresh is posted; tick 1 sets mIsStarted and starts instruction
         * work.
         */
        private int time = 0;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void setWaiting(boolean waiting) {
            this.waiting = waiting;
        }

        public boolean getWaiting() {
            return waiting;
        }

        @Override
        public synchronized void run() {
            while (running) {
                if (!waiting) {
                    try {
                        if (time == 0) {
                            mIsStarted = false;
                            time = 1;
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {

                            }

                        } else if (time == 1) {
                            mIsStarted = true;
                            time = 2;
                        }
                        if (!mIsStarted && !mIsShowPreview && !mIsClean) {
                            // 未开始，本轮不处理
                        } else if (mIsClean || mIsShowPreview) {
                            // 清理或显示预览时不处理
                        } else if (mIsStarted) {
                            if (!mIsCalcDrawStartTime) {
                                mIsCalcDrawStartTime = true;
                                mDrawStartTime = System.currentTimeMillis();
                            }
                            // Bitmap, sound, matrix and frame index are updated in this order each
                            // tick for the current instruction.
                            changeBitmap();
                            changeSound();
                            changeMatrix();
                            changeIndex(getSoundFrameNum());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (!mIsEnded && mIsStarted) {
                            // Removing before sending keeps at most one refresh queued on
                            // mHandler.
                            removeOwnMsg(Msg.MSG_DRAW_REFRESH);
                            sendOwnMsg(Msg.MSG_DRAW_REFRESH);
                            if (mIsCalcDrawStartTime && !mIsCalcDrawEndTime) {
                                mIsCalcDrawStartTime = false;
                                mOnceDrawTime = (int) (System.currentTimeMillis() - mDrawStartTime);
                            }
                        }
                    }
                }

                try {

                    // Sleep fills what is left of the frame period. With a 40 ms period, a 15 ms
                    // tick sleeps 25 ms, a 35 ms tick gives 5 raised to 20 by minRefreshTime, and
                    // a 60 ms tick sleeps the full 40.
                    if (DmConstant.FRAME_RATE < mOnceDrawTime) {
                        mSleepTime = DmConstant.FRAME_RATE;
                    } else {
                        mSleepTime = DmConstant.FRAME_RATE - mOnceDrawTime;//弥补指令绘制耗时，以加快速度
                    }

                    mSleepTime = Math.max(minRefreshTime, mSleepTime);
                    sleep(mSleepTime);

                } catch (InterruptedException e) {// 被中断
                    e.printStackTrace();
                }
            }
        }

        /**
         * Animation, wait and group helpers get the sound frame number, or -1, to sync to; clear,
         * fill and the type 2 instructions advance without it.
         */
        private void changeIndex(int soundFrameIndex) {
            if (mCurType == 0) {
                switch (mCurCode) {
                    case 1:
                        mInsAlpah.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 2:
                        mInsScale.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 3:
                        mInsRotate.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 4:
                        mInsTranslate.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 5:
                        mInsFrame.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 6:
                        mInsTrack.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 7:
                        mInsCls.increaseIndex();
                        break;
                    case 8:
                        mInsFillColor.increaseIndex();
                        break;
                    default:
                        break;
                }
            } else if (mCurType == 1) {

                switch (mCurCode) {
                    case 1:
                        mInsWait.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    case 2:
                    case 3:
                        mInsGroup.increaseIndex(mJniDmplayer, soundFrameIndex);
                        break;
                    default:
                        break;
                }
            } else if (mCurType == 2) {


                switch (mCurCode) {
                    case 1:
                        mInsBgSet.increaseIndex();
                        break;
                    case 2:
                        mInsBgUndo.increaseIndex();
                        break;
                    case 3:
                        mInsBgSoundSet.increaseIndex();
                        break;
                    case 4:
                        mInsBgSoundUndo.increaseIndex();
                        break;
                    default:
                        break;
                }
            }
        }

        public void changeSound() {

            // Only the group helper is asked to change sound, whatever instruction is current.
            mInsGroup.changeSound();


        }

        private void changeMatrix() {
            if (mCurType == 0) {
                switch (mCurCode) {
                    case 1:
                        mInsAlpah.changeMatrix();
                        break;
                    case 2:
                        mInsScale.changeMatrix();
                        break;
                    case 3:
                        mInsRotate.changeMatrix();
                        break;
                    case 4:
                        mInsTranslate.changeMatrix();
                        break;
                    case 5:
                        mInsFrame.changeMatrix();
                        break;
                    case 6:
                        mInsTrack.changeMatrix();
                        break;
                    default:
                        break;
                }
            } else if (mCurType == 1) {

                switch (mCurCode) {
                    case 1:
                        mInsWait.changeMatrix();
                        break;
                    case 2:
                    case 3:
                        mInsGroup.changeMatrix();
                        break;
                    default:
                        break;
                }
            } else if (mCurType == 2) {


                switch (mCurCode) {
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    InsAnimInterface insAnimInerface = new InsAnimInterface() {

        @Override
        public void onStart() {

        }

        @Override
        public void onReadNext() {
            Log.v(TAG, "insAnimInerface onReadNext---------");
            // Posted so the read happens on the view's looper, at the index toNext set.
            sendOwnMsg(Msg.MSG_READ_UNDER_NEXT_INS);// 异步读取下下个指令
        }

        @Override
        public void onEnd() {
            Log.d(TAG, "insAnimInerface onEnd---------");
            // The frame set in this pass is the instruction's last: it is shown for one frame
            // period before the next instruction takes its place.
            sendOwnMsg(Msg.MSG_DRAW_REFRESH);
            try {
                Thread.sleep(DmConstant.FRAME_RATE);
            } catch (InterruptedException e) {
                // An interrupt from stop or destory returns here without advancing to the next
                // instruction.
                return;// stopped
            }
            // mIsEnded stays true until toNext starts the next instruction, or reset or preData
            // clears it.
            mIsEnded = true;
            toNext();// 获取下一个指令
        }

        @Override
        public void onPlaySound(int id, int loopTimes, int beginTime, int endTime, int synType, ISoundStatusListener listener) {
            if (!mIsSoundOpen) {
                return;
            }
            if (mPlaySound == null) {
                mPlaySound = new ImplPlaySound();
            }
            Log.v(TAG, "insAnimInerface onPlaySound soundId:" + id);

            // The start frame and time are recorded before the player check, so getSoundFrameNum
            // counts from here even if no sound is played.
            if (mInsGroup != null) {
                mSoundStartIndex = mInsGroup.getCurIndex();
                mSoundStartTime = System.currentTimeMillis();
            }

            mIsSoundStart = true;
            if (!isJniValid()) {
                return;
            }
            try {
                // Only IllegalStateException from the player is caught; other exceptions reach the
                // caller.
                mPlaySound.playSound(mJniDmplayer.getSound(id).getpData(), loopTimes, beginTime, endTime, synType, listener);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStopSound(int id) {
            Log.v(TAG, "insAnimInerface--onStopSound soundId:" + id);
            if (mPlaySound != null) {
                mPlaySound.stop();
            }
        }

        @Override
        public void onReload(int count) {
            // The count is stored before the flags are raised so the loader's reloadPartBmp reads
            // it; without a loader the request is dropped.
            if (mLoadThread != null) {
                mReloadNum = count;
                mLoadThread.setIsReload(true);
                mLoadThread.setIsBegin(true);
            }
        }
    };


    protected static void log(int level, String log) {
        PrintLog.printLog(TAG, log, level);
    }

    protected static void log(String log) {
        // Logs at level 1.
        log(1, log);
    }

    private void createCache() {
        File cacheDIr = getContext().getFilesDir();
        String str = cacheDIr.getAbsolutePath();
        if (!str.endsWith("/")) {
            str += "/";
        }
        // The files directory path gets a slash if needed, then a random UUID and a trailing
        // slash; only the string is built here.
        str = str + UUID.randomUUID().toString() + "/";
        cache = str;

        log(" cache = " + cache);
    }
}
