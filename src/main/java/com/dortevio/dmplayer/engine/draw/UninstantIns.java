/*
 * Base for instructions that play out over many frames: it derives a frame count from a duration,
 * loads one bitmap per frame from the player engine, and advances a per-frame index that picks the
 * bitmap to draw through mMatrix. calcFrameCount sets mCount first. loadBitmap then decodes
 * bitmaps up to that count and holds back whenever it runs too far ahead of mCurIndex.
 * increaseIndex moves mCurIndex forward, and changeBitmap and draw read the index and the loaded
 * bitmaps. Loading and playback therefore coordinate only through these shared fields.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dortevio.dmplayer.constant.DmConstant;
import com.dortevio.dmplayer.engine.BinData;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 渐变，缩放等不即时指令的抽象基类
 * 
 * @category com.dortevio.dmplayer.engine.draw
 */
public abstract class UninstantIns extends BaseIns {

    /**
     * 转换过后的矩阵
     */
    public Matrix mMatrix = null;
    /**
     * 平移后的矩阵
     */
    public Matrix mMatrixTranslate = null;

    /**
     * 当前指令的图片
     */
    public Bitmap mCurBmp = null;

    /**
     * 当前图片的ID
     */
    public int mCurPicId = 0;

    /**
     * 是否图片数量有变化
     */
    public boolean mIsPicChange = false;

    /**
     * 提前通知的指令数
     */
    public static final int mAlertNum = 5;

    /**
     * 不即时指令的构造函数
     */
    public UninstantIns() {
        // Both matrices are created once here so reset() can clear them in place without null
        // checks.
        mMatrix = new Matrix();
        mMatrixTranslate = new Matrix();
    }

    @Override
    public void reset() {
        super.reset();
        mMatrix.reset();
        mMatrixTranslate.reset();
        mCurBmp = null;
        mCurPicId = 0;
        mIsPicChange = false;
    }

    @Override
    public int increaseIndex(JniDmplayer jni, int frameCnt) {
        skipFrame(frameCnt);
        // On the last frame the instruction is marked ended, any running sound is stopped and
        // onEnd is sent if the instruction is drawn. Before that, a drawn instruction calls
        // onReadNext once, when exactly mAlertNum frames remain (mCount 30 with index 25).
        if (mCurIndex == mCount - 1) {
            setIsInsEnd(true);
            if (getIsHaveSound()) {
                mInterface.onStopSound(mRunSoundId);
            }
            if (mIsDraw) {
                mInterface.onEnd();
            }
        } else {
            if (mIsDraw) {// 只有需要显示的指令才会告诉界面要进行组合
                if (mCount - mCurIndex == mAlertNum) {
                    // 离结束还有几次draw的时候，触发读取后续的接口
                    mInterface.onReadNext();
                }
            }
        }
        // 防止skip太快导致的数组越界
        if (mCurIndex < mCount - 1) {
            // The index stops at mCount - 1, so a skip past the end still leaves a valid last
            // frame. With mCount 30, index 29 stays 29.
            mCurIndex++;
        }

        return mCurIndex;
    }

    /**
     * 设置jni读取接口
     * 
     * @param jni JniDmplayer
     */
    public void setJniDmplayer(JniDmplayer jni) {
    };

    @Override
    public void calcFrameCount(JniDmplayer jni) {
        if (jni != null) {
            // Integer division drops any remainder shorter than one FRAME_RATE. A null jni leaves
            // mCount unchanged.
            mCount = getDuration(jni) / DmConstant.FRAME_RATE;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (mCurBmp != null) {
            canvas.save();
            canvas.drawBitmap(mCurBmp, mMatrix, paint);
            canvas.restore();
        }
    }

    @Override
    public void changeBitmap(JniDmplayer jni) {
        if (opt) {
            // 大量的单图指令*多图*，如果有新的单图，必须使用最后赋值的图片，因为有可能指令执行得比读取快
            // 边读边画的优化方案
            int mBmpCnt = 0;
            if (mBmpPath != null) {
                mBmpCnt = mBmpPath.size();
            }
            // Playback may run ahead of loading, so the last loaded bitmap is used then. With 3
            // loaded and index 5, bitmap 2 is shown. With none loaded, mCurBmp keeps its previous
            // value.
            if (mCurIndex >= mBmpCnt && mBmpCnt >= 1) {
                mCurBmp = getBitmapByIndex(mBmpCnt - 1);
            } else if (mCurIndex <= (mBmpCnt - 1) && mCurIndex >= 0) {
                mCurBmp = getBitmapByIndex(mCurIndex);
            }
        } else {
            // 大量的单图指令*多图*，如果有新的单图，必须使用最后赋值的图片，因为有可能指令执行得比读取快
            // 边读边画的优化方案
            int mBmpCnt = mBmpAll.size();
            if (mCurIndex >= mBmpCnt && mBmpCnt >= 1) {
                mCurBmp = mBmpAll.get(mBmpCnt - 1);
            } else if (mCurIndex <= (mBmpCnt - 1) && mCurIndex >= 0) {
                mCurBmp = mBmpAll.get(mCurIndex);
            }
        }

    }

    /**
     * 子类化方法，用于改变指令执行过程的变换矩阵
     */
    @Override
    public void changeMatrix() {
    }

    @Override
    public void loadBitmap(JniDmplayer jni) {
        // Blocks the calling thread until getIsLoading() turns false or all mCount frames are
        // loaded.
        if (jni == null//
                || (jni != null && !jni.isInitSucceed())) {
            return;
        }
        while (//
        getIsLoading()//
                && mCurLoadIndex < mCount) {
            // With skipping enabled, loading jumps to the displayed frame so frames already passed
            // are not decoded.
            if (DmConstant.ENABLE_SKIP_FRAME//
                    && mCurLoadIndex < mCurIndex//
                    && mCurLoadIndex > 0) {
                mCurLoadIndex = mCurIndex;
            }
            // 读取领先显示太多时，进行读取等待
            if (mCurLoadIndex <= 50//
                    || (mCurLoadIndex > 50) && (mCurLoadIndex - mCurIndex < 20)) {
                // Frames 0 to 50 load freely. After that, loading continues only while it leads
                // mCurIndex by fewer than 20, so load 70 with display 45 waits. changePicId runs
                // first because getBitmap reads mCurPicId.
                changePicId(mCurLoadIndex);

                // 从引擎层依次读取 图片 返回给传进来的jni
                Bitmap tmpBmp = getBitmap(jni);

                addBmp(mCurLoadIndex, tmpBmp);
                ++mCurLoadIndex;
            } else {
                // An interrupt is only printed, and the loop keeps polling.
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return;
    }

    /**
     * 读取当前图片的info结构
     * 
     * @param jni JniDmplayer
     * @return Bitmap
     */
    @Override
    public Bitmap getBitmap(JniDmplayer jni) {
        // Returns null for a null jni, null data or bytes, or a failed decode. On an exception,
        // finalization and GC are requested first.
        if (jni == null) {
            return null;
        }
        Bitmap tmpBmp = null;
        try {
            mIsPicChange = false;

            BinData binData = jni.getPic(mCurPicId);
            if (binData != null) {
                byte[] picData = binData.getpData();
                if (picData != null) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPurgeable = true;// 可回收
                    tmpBmp = BitmapFactory
                            .decodeByteArray(//
                                    picData,// bitmapData
                                    0,// offset
                                    picData.length,// length
                                    opt);
                }
            }

        } catch (Exception e) {
            System.runFinalization();
            System.gc();
            tmpBmp = null;
            e.printStackTrace();
        }
        return tmpBmp;
    }

    /**
     * 获取当前图片的ID
     * 
     * @return int
     */
    public int getCurPicId() {
        return mCurPicId;
    }

}
