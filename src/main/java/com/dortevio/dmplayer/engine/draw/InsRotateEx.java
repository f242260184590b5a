/*
 * Rotates a picture from fromDegrees to toDegrees over the instruction's frames. Its parameters
 * are copied from an InsRotate or another InsRotateEx, initAnim resets it, and changeMatrix builds
 * the matrix for the current frame by linear interpolation. The translation is computed once after
 * each initAnim, and the rotation pivot is set relative to the position plus offset.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.InsRotate;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * Func:旋转指令类
 */
public class InsRotateEx extends UninstantIns {
    int len;//空间大小
    int picID;//图片资源id
    int width;//植入资源的宽度
    int height;//植入资源的高度
    int soundID;//声音资源id
    int soundStart;//声音起始播放位置
    int soundEnd;//声音结束播放位置
    int duration;//持续时间
    int x;//坐标
    int y;//坐标
    int fromDegrees;//初始角度
    int toDegrees;//结束角度
    int rotateX;//旋转中点坐标
    int rotateY;//旋转中点坐标
    /**
     * 当前角度
     */
    float mCurDegrees = 0;

    /**
     * 设置一条旋转指令
     *
     * @param ins InsRotateEx
     */
    public void set(InsRotateEx ins) {
        // A null source leaves the current parameters as they were.
        if (ins == null) return;
        reset();

        this.len = ins.len;
        this.picID = ins.picID;
        this.width = ins.width;
        this.height = ins.height;
        this.soundID = ins.soundID;
        this.soundStart = ins.soundStart;
        this.soundEnd = ins.soundEnd;
        this.duration = ins.duration;
        this.x = ins.x;
        this.y = ins.y;
        this.fromDegrees = ins.fromDegrees;
        this.toDegrees = ins.toDegrees;
        this.rotateX = ins.rotateX;
        this.rotateY = ins.rotateY;
    }

    /**
     * 设置一条旋转指令
     *
     * @param ins InsRotate
     */
    public void set(InsRotate ins) {
        if (ins == null) return;
        reset();

        this.len = ins.getLen();
        this.picID = ins.getPicID();
        this.width = ins.getWidth();
        this.height = ins.getHeight();
        this.soundID = ins.getSoundID();
        this.soundStart = ins.getSoundStart();
        this.soundEnd = ins.getSoundEnd();
        this.duration = ins.getDuration();
        this.x = ins.getX();
        this.y = ins.getY();
        this.fromDegrees = ins.getFromDegrees();
        this.toDegrees = ins.getToDegrees();
        this.rotateX = ins.getRotateX();
        this.rotateY = ins.getRotateY();
    }

    /**
     * 获取当前指令的时间
     *
     * @param jni jni接口
     * @return 时间
     */
    @Override
    public int getDuration(JniDmplayer jni) {
        // Returns the stored duration as it is; jni is not used.
        return duration;
    }

    @Override
    public void initAnim(JniDmplayer jni) {
        this.mCurIndex = 0;
        this.mCurPicId = picID;
        this.mIsPicChange = true;

        setIsInsEnd(false);
        changeSoundId(soundID, soundStart, soundEnd);
        // Sets up the next changeMatrix to recompute the translation from the current offset.
        setIsTranslate(true);
        mCurDegrees = 0;
        calcHaveSound();
    }

    /**
     * 改变动画变换矩阵
     */
    @Override
    public void changeMatrix() {
        // The last frame snaps to toDegrees exactly. From 0 to 90 over 10 frames, index 5 gives 0
        // + 90 × 5 / 10 = 45, index 8 gives 72, and index 9 gives 90.
        if (mCurIndex >= this.mCount - 1) {//到了结束点
            mCurDegrees = toDegrees;
        }
        else {
            mCurDegrees = fromDegrees + ((toDegrees - fromDegrees) * ((float) mCurIndex / (float) this.mCount));
        }

        // Offset changes made after the first frame do not move the translation until initAnim
        // runs again.
        if (mIsTranslate) {//首次执行
            setIsTranslate(false);
            mMatrixTranslate.setTranslate(x + mOffsetX, y + mOffsetY);
        }
        mMatrix.setRotate(mCurDegrees, (rotateX + (x + mOffsetX)) / 1
                , (rotateY + (y + mOffsetY)) / 1);

        // setConcat(rotate, translate) applies the translation to a point first and then the
        // rotation.
        mMatrix.setConcat(mMatrix, mMatrixTranslate);
    }

    /**
     * 计算所需声音或图片
     */
    @Override
    public void calcHaveSound() {
        // This sets the flag to true only; a negative soundID leaves it as it was.
        if (soundID >= 0) {
            setIsHaveSound(true);
        }
    }
}
