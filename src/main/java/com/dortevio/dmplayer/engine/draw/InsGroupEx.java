/*
 * Combines several child animation instructions into one group and runs them either one after
 * another, where only the child at curInsIndex is advanced and drawn (groupType 2), or all
 * together (groupType 3). The set methods copy the group header and element list; decompress later
 * builds one InstructionsEx per element by looking its address up through jni. initAnim must run
 * before increaseIndex and draw: it builds the children if needed, starts them, wires the callback
 * interface into each, and sizes the group's frame count from them. Each tick, increaseIndex
 * advances the children, checks for the end of the group or of a loop round, and fires onEnd or
 * onReadNext on the shared interface. In sequential mode, looping restarts at child 0 until
 * curLoopTimes reaches loopTimes.
 */
package com.dortevio.dmplayer.engine.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.dmplayer.engine.EleGroup;
import com.dortevio.dmplayer.engine.InsGroup;
import com.dortevio.dmplayer.engine.JniDmplayer;
import com.dortevio.dmplayer.tool.CopyHelper;

/**
 * Func:动画指令组
 */
public class InsGroupEx extends UninstantIns {

    /**
     * 动画指令组
     */
    private InstructionsEx[] pIns;
    /**
     * 判断是否已解压
     */
    private boolean isDecompress = false;

    /**
     * 当前循环次数
     */
    private int curLoopTimes = 0;
    /**
     * 当前指令索引
     */
    private int curInsIndex = 0;
    /**
     * 记录组类型（2:同步执行，3:异步执行）
     */
    private int groupType = 2;

    int len;//空间大小
    int count;//组指令的长度
    /**
     * Read by updateIsFinalRound: a positive value is the number of rounds to play, and 0 means
     * the round becomes final once the current child reports its end.
     */
    int loopTimes;//组指令的循环次数
    /**
     * Element i supplies child i's instruction address and sound values; decompress and initAnim
     * read entries 0 to count-1, so the array needs at least count entries.
     */
    EleGroup[] pEleGroup;//指令组

    /**
     * Before decompress, pIns is null and the cache value reaches no child; null slots are
     * skipped.
     */
    @Override
    public void setCache(String cache) {
        if (pIns != null) {
            for (InstructionsEx it : pIns) {
                if (it != null) {
                    it.setCache(cache);
                }
            }
        }
    }

    /**
     * 设置一条组指令
     *
     * @param ins 指令
     */
    public void set(InsGroupEx ins) {
        // A null source leaves every field as it was, including the decompressed children.
        if (ins == null) return;
        // reset nulls pIns and clears isDecompress, so the next decompress builds children from
        // the newly copied pEleGroup; it also puts groupType back to 2, so setGroupType has to be
        // called after set.
        reset();

        this.len = ins.len;
        this.count = ins.count;
        this.loopTimes = ins.loopTimes;
        this.pEleGroup = CopyHelper.copyEleGroupArray(ins.pEleGroup);
    }

    /**
     * 设置一条组指令
     *
     * @param ins 组指令
     */
    public void set(InsGroup ins) {
        if (ins == null) return;
        reset();

        this.len = ins.getLen();
        this.count = ins.getCount();
        this.loopTimes = ins.getLoopTimes();
        this.pEleGroup = CopyHelper.copyEleGroupArray(ins.getpEleGroup());
    }

    @Override
    public void reset() {
        super.reset();
        this.isDecompress = false;
        this.curLoopTimes = 0;
        this.curInsIndex = 0;
        this.groupType = 2;
        this.pIns = null;
    }

    /**
     * pIns is indexed without a check here, so this needs decompress to have run.
     */
    @Override
    public void recycle() {
        for (int i = 0; i < count; i++) {
            pIns[i].getInstruction().recycle();
        }
    }

    /**
     * 获取当前指令的时间
     *
     * @param jni jni接口
     * @return 时间
     */
    @Override
    public int getDuration(JniDmplayer jni) {
        // Starts at 0, which is also the result for a groupType other than 2 or 3.
        int duration = 0;
        if (!isDecompress) {
            decompress(jni);
        }

        switch (groupType) {
            // Children run in parallel, so the group lasts as long as its longest child; for
            // durations 300 and 500, the result is 500.
            case 3://异步执行
                for (int i = 0; i < count; i++) {
                    duration = Math.max(duration, pIns[i].getDuration(jni));
                }
                break;
            // Only the child now playing is counted, not the sum of all children.
            case 2://同步执行
                duration = pIns[curInsIndex].getDuration(jni);
                break;
        }

        return duration;
    }

    /**
     * 初始化指令动画
     *
     * @param jni jni接口
     */
    @Override
    public void initAnim(JniDmplayer jni) {
        // Decompress rebuilds every child object, so it runs only the first time and children keep
        // their state across later initAnim calls.
        if (!isDecompress) {
            decompress(jni);
        }
        this.mCurIndex = 0;
        this.curInsIndex = 0;
        // Children are started before updateIsFinalRound, which reads the current child's end flag
        // when loopTimes is 0.
        initChildAnim(jni);

        // The first round counts as 1; with loopTimes 1, this round is already the final one.
        this.curLoopTimes = 1;
        updateIsFinalRound();

        setIsInsEnd(false);
        //设置子指令的接口
        for (int i = 0; i < count; i++) {
            changeSoundId(pEleGroup[i].getSoundID(), pEleGroup[i].getSoundStart(), pEleGroup[i].getSoundEnd());
            pIns[i].getInstruction().setInterface(mInterface);
        }

        // Runs last because it reads each child's frame count after the children have been
        // started.
        calcFrameCount(jni);
    }

    /**
     * 初始化子动作
     * <p>type 0 为单个指令（1:透明 2:缩放 3:旋转 4:平移 5:帧 6:轨迹），
     * type 1 为组指令（1:等待 2:同步组 3:异步组）
     *
     * @param jni
     */
    private void initChildAnim(JniDmplayer jni) {
        // Dispatch uses the type and code pairs listed above; an unknown pair is skipped, and wait
        // children are started here even though several other dispatchers skip them.
        for (int i = 0; i < count; i++) {
            int type = pIns[i].getType();
            int code = pIns[i].getCode();
            if (type == 0) {
                switch (code) {
                    case 1:
                        pIns[i].insAlpah.initAnim(jni);
                        break;
                    case 5:
                        pIns[i].insFrame.initAnim(jni);
                        break;
                    case 3:
                        pIns[i].insRotate.initAnim(jni);
                        break;
                    case 2:
                        pIns[i].insScale.initAnim(jni);
                        break;
                    case 4:
                        pIns[i].insTranslate.initAnim(jni);
                        break;
                    case 6:
                        pIns[i].insTrack.initAnim(jni);
                        break;
                    default:
                        break;
                }
            }
            else if (type == 1) {
                switch (code) {
                    case 1:
                        pIns[i].insWait.initAnim(jni);
                        break;
                    case 2:
                    case 3:
                        pIns[i].insGroup.initAnim(jni);
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs after the children are started, so the group's sound flag comes from their current
        // state.
        calcHaveSound();
    }

    /**
     * 计算动画需要的帧数
     *
     * @param jni jni接口
     */
    @Override
    public void calcFrameCount(JniDmplayer jni) {
        // With no jni, mCount and the children's frame counts stay as they were.
        if (jni == null) return;
        for (int i = 0; i < count; i++) {
            pIns[i].calcFrameCount(jni);
        }

        int frameCount = 0;

        // Parallel mode takes the largest child count and sequential mode takes only the current
        // child's. For children of 30 and 50 frames in parallel, the group gets 50 frames, and
        // setFrameCount then gives every child 50 frames as well.
        switch (groupType) {
            case 3://异步执行
                for (int i = 0; i < count; i++) {
                    frameCount = Math.max(frameCount, pIns[i].getFrameCount());
                }
                break;
            case 2://同步执行
                frameCount = pIns[curInsIndex].getFrameCount();
                break;
        }
        setFrameCount(frameCount);
    }

    /**
     * 设置帧数
     *
     * @param frameCount 帧数
     */
    @Override
    public void setFrameCount(int frameCount) {
        this.mCount = frameCount;
        // The group's count overrides each child's own count, so all children of one group share
        // the same frame budget.
        setChildFrameCount(frameCount);
    }

    /**
     * 设置所需的帧数
     *
     * @param frameCount
     */
    private void setChildFrameCount(int frameCount) {
        for (int i = 0; i < count; i++) {
            int type = pIns[i].getType();
            int code = pIns[i].getCode();
            if (type == 0) {
                switch (code) {
                    case 1:
                        pIns[i].insAlpah.setFrameCount(frameCount);
                        break;
                    case 5:
                        pIns[i].insFrame.setFrameCount(frameCount);
                        break;
                    case 3:
                        pIns[i].insRotate.setFrameCount(frameCount);
                        break;
                    case 2:
                        pIns[i].insScale.setFrameCount(frameCount);
                        break;
                    case 4:
                        pIns[i].insTranslate.setFrameCount(frameCount);
                        break;
                    case 6:
                        pIns[i].insTrack.setFrameCount(frameCount);
                        break;
                    default:
                        break;
                }
            }
            else if (type == 1) {
                switch (code) {
                    case 1:
                        // Wait children keep their own frame count.
                        break;
                    case 2:
                    case 3:
                        pIns[i].insGroup.setFrameCount(frameCount);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 设置动画回调函数
     *
     * @param cbFun 回调函数
     * @return true/false
     */
    @Override
    public boolean setInterface(InsAnimInterface cbFun) {
        boolean win = false;
        // A null callback is not stored, but while decompressed it is still passed on to the
        // children below.
        if (cbFun != null) {
            mInterface = cbFun;
            win = true;
        }

        if (isDecompress) {
            // Before decompress, only the group keeps the callback; initAnim passes it to the
            // children later. In parallel mode, the returned flag is the last child's result.
            switch (groupType) {
                case 3://异步执行
                    for (int i = 0; i < count; i++) {
                        win = pIns[i].setInterface(cbFun);
                    }
                    break;
                case 2://同步执行
                    win = pIns[curInsIndex].setInterface(cbFun);
                    break;
            }
        }

        return win;
    }

    /**
     * 改变图片资源
     *
     * @param index 指令索引
     * @return true/false
     */
    @Override
    public boolean changePicId(int index) {
        // Every child gets the new picture index, whatever the groupType, and the method reports
        // true in all cases.
        for (int i = 0; i < count; i++) {
            int type = pIns[i].getType();
            int code = pIns[i].getCode();
            if (type == 0) {
                switch (code) {
                    case 1:
                        pIns[i].insAlpah.changePicId(index);
                        break;
                    case 5:
                        pIns[i].insFrame.changePicId(index);
                        break;
                    case 3:
                        pIns[i].insRotate.changePicId(index);
                        break;
                    case 2:
                        pIns[i].insScale.changePicId(index);
                        break;
                    case 4:
                        pIns[i].insTranslate.changePicId(index);
                        break;
                    case 6:
                        pIns[i].insTrack.changePicId(index);
                        break;
                    default:
                        break;
                }
            }
            else if (type == 1) {
                switch (code) {
                    case 1:
                        break;
                    case 2:
                    case 3:
                        pIns[i].insGroup.changePicId(index);
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    @Override
    public void changeSound() {
        super.changeSound();
        // Parallel mode switches sound on every child and sequential mode only on the one playing;
        // the null checks let this run before decompress.
        switch (groupType) {
            case 3://异步执行
                for (int i = 0; i < count; i++) {
                    if (pIns != null && pIns[i] != null) {
                        pIns[i].getInstruction().changeSound();
                    }
                }
                break;
            case 2://同步执行
                if (pIns != null && pIns[curInsIndex] != null) {
                    pIns[curInsIndex].getInstruction().changeSound();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 动态替换图片
     *
     * @param jni jni接口
     */
    @Override
    public void changeBitmap(JniDmplayer jni) {
        // In sequential mode, only the current child swaps its bitmap; the others keep theirs
        // until they become current.
        switch (groupType) {
            case 3://异步执行
                for (int i = 0; i < count; i++) {
                    pIns[i].getInstruction().changeBitmap(jni);
                }
                break;
            case 2://同步执行
                pIns[curInsIndex].getInstruction().changeBitmap(jni);
                break;
            default:
                break;
        }
    }

    /**
     * 改变动画变换矩阵
     */
    @Override
    public void changeMatrix() {
        // The group's offset goes to each child before it rebuilds its matrix, so children move
        // with the group. Alpha children get no offset call, and all children are updated even in
        // sequential mode.
        for (int i = 0; i < count; i++) {
            int type = pIns[i].getType();
            int code = pIns[i].getCode();
            if (type == 0) {
                switch (code) {
                    case 1:
                        pIns[i].insAlpah.changeMatrix();
                        break;
                    case 5:
                        pIns[i].insFrame.offset(mOffsetX, mOffsetY);
                        pIns[i].insFrame.changeMatrix();
                        break;
                    case 3:
                        pIns[i].insRotate.offset(mOffsetX, mOffsetY);
                        pIns[i].insRotate.changeMatrix();
                        break;
                    case 2:
                        pIns[i].insScale.offset(mOffsetX, mOffsetY);
                        pIns[i].insScale.changeMatrix();
                        break;
                    case 4:
                        pIns[i].insTranslate.offset(mOffsetX, mOffsetY);
                        pIns[i].insTranslate.changeMatrix();
                        break;
                    case 6:
                        pIns[i].insTrack.offset(mOffsetX, mOffsetY);
                        pIns[i].insTrack.changeMatrix();
                        break;
                    default:
                        break;
                }
            }
            else if (type == 1) {
                switch (code) {
                    case 1:
                        break;
                    case 2:
                    case 3:
                        pIns[i].insGroup.offset(mOffsetX, mOffsetY);
                        pIns[i].insGroup.changeMatrix();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 将指令从jni解压出来
     *
     * @param jni jni接口
     */
    public void decompress(JniDmplayer jni) {
        // The flag is set before the children are built, so getDuration and initAnim do not call
        // this again.
        isDecompress = true;

        // The array is reused when it already exists; after reset, it is allocated again at the
        // current count.
        if (pIns == null) {
            pIns = new InstructionsEx[count];
        }

        // Each child is a new object, so any earlier child state is replaced; jni must be non-null
        // here.
        for (int i = 0; i < count; i++) {
            pIns[i] = new InstructionsEx();
            pIns[i].set(jni.getInstructionsByAddr(pEleGroup[i].getAddrIns()));
        }
    }

    @Override
    public int increaseIndex(JniDmplayer jni, int skipIndex) {

        // An unknown groupType advances nothing and returns -1.
        switch (groupType) {
            case 3://异步执行
                return increaseIndexAsync(jni, skipIndex);
            case 2://同步执行
                return increaseIndexSync(jni, skipIndex);
            default:
                break;
        }
        return -1;
    }

    /**
     * 索引步进（异步执行）
     *
     * @param jni       jni接口
     * @param skipIndex 估计的跳转索引
     * @return 当前索引
     */
    public int increaseIndexAsync(JniDmplayer jni, int skipIndex) {

        // Every child except waits advances with the same skip estimate, whether or not it has
        // already ended.
        for (int i = 0; i < count; i++) {
            int type = pIns[i].getType();
            int code = pIns[i].getCode();

            if (type == 0) {
                switch (code) {
                    case 1:
                        pIns[i].insAlpah.increaseIndex(jni, skipIndex);
                        break;
                    case 5:
                        pIns[i].insFrame.increaseIndex(jni, skipIndex);
                        break;
                    case 3:
                        pIns[i].insRotate.increaseIndex(jni, skipIndex);
                        break;
                    case 2:
                        pIns[i].insScale.increaseIndex(jni, skipIndex);
                        break;
                    case 4:
                        pIns[i].insTranslate.increaseIndex(jni, skipIndex);
                        break;
                    case 6:
                        pIns[i].insTrack.increaseIndex(jni, skipIndex);
                        break;
                    default:
                        break;
                }
            }
            else if (type == 1) {
                switch (code) {
                    case 1:
                        break;
                    case 2:
                    case 3:
                        pIns[i].insGroup.increaseIndex(jni, skipIndex);
                        break;
                    default:
                        break;
                }
            }
        }

        // The skip estimate is capped at the last frame of the last round and then folded into one
        // round. With loopTimes 2, mCount 50 and skipIndex 130, the cap gives 99, and 99 % 50
        // gives 49. The mCount check avoids a division by zero.
        skipIndex = skipIndex > (loopTimes * mCount - 1) ? (loopTimes * mCount - 1) : skipIndex;
        if (mCount > 0) {
            skipIndex = skipIndex % mCount;
        }
        skipFrame(skipIndex);

        //判断是否指令结束
        if (this.getIsInsEndAsync()) {
            if (mIsDraw) {
                mInterface.onEnd();
            }
            setIsInsEnd(true);
        }
        //预加载下一条指令
        else if (mIsDraw && (mCount - mCurIndex == 5)) {
            mInterface.onReadNext();
        }

        // The index stops at the last frame rather than running past mCount.
        if (mCurIndex < this.mCount - 1) {
            mCurIndex++;
        }

        return mCurIndex;
    }

    /**
     * 索引步进（同步执行）
     *
     * @param jni       jni接口
     * @param skipIndex 估计的跳转索引
     * @return 当前索引
     */
    public int increaseIndexSync(JniDmplayer jni, int skipIndex) {

        // The cap and wrap use the current mCount, which is the current child's frame count as
        // refreshed on the previous tick.
        skipIndex = skipIndex > (loopTimes * mCount - 1) ? (loopTimes * mCount - 1) : skipIndex;
        if (mCount > 0) {
            skipIndex = skipIndex % mCount;
        }

        // Only the current child advances, and the group's index becomes the index that child
        // returns.
        int type = pIns[curInsIndex].getType();
        int code = pIns[curInsIndex].getCode();

        if (type == 0) {
            switch (code) {
                case 1:
                    mCurIndex = pIns[curInsIndex].insAlpah.increaseIndex(jni, skipIndex);
                    break;
                case 5:
                    mCurIndex = pIns[curInsIndex].insFrame.increaseIndex(jni, skipIndex);
                    break;
                case 3:
                    mCurIndex = pIns[curInsIndex].insRotate.increaseIndex(jni, skipIndex);
                    break;
                case 2:
                    mCurIndex = pIns[curInsIndex].insScale.increaseIndex(jni, skipIndex);
                    break;
                case 4:
                    mCurIndex = pIns[curInsIndex].insTranslate.increaseIndex(jni, skipIndex);
                    break;
                case 6:
                    mCurIndex = pIns[curInsIndex].insTrack.increaseIndex(jni, skipIndex);
                    break;
                default:
                    break;
            }
        }
        else if (type == 1) {
            switch (code) {
                case 1:
                    mCurIndex = pIns[curInsIndex].insWait.increaseIndex(jni, skipIndex);
                    break;
                case 2:
                case 3:
                    mCurIndex = pIns[curInsIndex].insGroup.increaseIndex(jni, skipIndex);
                    break;
                default:
                    break;
            }
        }

        //刷新当前帧数
        mCount = pIns[curInsIndex].getFrameCount();

        //判断是否指令结束
        if (this.getIsInsEndSync()) {
            // Last child of the final round: the group ends here, curInsIndex stays on that last
            // child, and the callback fires only while drawing.
            if (getIsFinalRound() && curInsIndex == count - 1) {
                setIsInsEnd(true);
                if (mIsDraw) {
                    mInterface.onEnd();
                }
            }
            else if (!getIsFinalRound() && curInsIndex == count - 1) {
                curInsIndex = 0;
                mCurIndex = 0;
                initChildAnim(jni);
                for (int i = 0; i < count; i++) {
                    pIns[i].getInstruction().setInterface(mInterface);
                }

                increaseLoopTimes();
            }
            else if (curInsIndex < count - 1) {
                curInsIndex++;
                mCurIndex = 0;
            }
            else {
                curInsIndex = 0;
                mCurIndex = 0;
                initChildAnim(jni);
                for (int i = 0; i < count; i++) {
                    pIns[i].getInstruction().setInterface(mInterface);
                }
                increaseLoopTimes();
            }
        }
        //预加载下一条指令
        else if (mIsDraw && getIsFinalRound()
                && (mCount - mCurIndex == 5)) {
            mInterface.onReadNext();
        }

        return mCurIndex;
    }

    /**
     * 设置组类型
     *
     * @param code int
     */
    public void setGroupType(int code) {
        // Valid values are 2 (one child at a time) and 3 (all children at once); any other value
        // turns most dispatch methods into no-ops. Because set resets the type to 2, call this
        // after set and before initAnim.
        this.groupType = code;
    }

    /**
     * 绘制动画
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Saving and restoring the canvas around the children keeps their canvas changes from
        // leaking into later drawing.
        canvas.save();

        switch (groupType) {
            case 3://异步执行
                drawGroupAsync(canvas, paint);
                break;
            case 2://同步执行
                drawGroupSync(canvas, paint);
                break;
            default:
                break;
        }

        canvas.restore();
    }

    /**
     * 异步绘制组动画
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    public void drawGroupAsync(Canvas canvas, Paint paint) {
        // Children draw in array order, so later children paint on top; waits draw nothing in this
        // mode.
        for (int i = 0; i < count; i++) {
            int type = pIns[i].getType();
            int code = pIns[i].getCode();
            if (type == 0) {
                switch (code) {
                    case 1:
                        pIns[i].insAlpah.draw(canvas, paint);
                        break;
                    case 5:
                        pIns[i].insFrame.draw(canvas, paint);
                        break;
                    case 3:
                        pIns[i].insRotate.draw(canvas, paint);
                        break;
                    case 2:
                        pIns[i].insScale.draw(canvas, paint);
                        break;
                    case 4:
                        pIns[i].insTranslate.draw(canvas, paint);
                        break;
                    case 6:
                        pIns[i].insTrack.draw(canvas, paint);
                        break;
                    default:
                        break;
                }
            }
            else if (type == 1) {
                switch (code) {
                    case 1:
                        break;
                    case 2:
                    case 3:
                        pIns[i].insGroup.draw(canvas, paint);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 同步绘制组动画
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    public void drawGroupSync(Canvas canvas, Paint paint) {
        int type = pIns[curInsIndex].getType();
        int code = pIns[curInsIndex].getCode();
        if (type == 0) {
            switch (code) {
                case 1:
                    pIns[curInsIndex].insAlpah.draw(canvas, paint);
                    break;
                case 5:
                    pIns[curInsIndex].insFrame.draw(canvas, paint);
                    break;
                case 3:
                    pIns[curInsIndex].insRotate.draw(canvas, paint);
                    break;
                case 2:
                    pIns[curInsIndex].insScale.draw(canvas, paint);
                    break;
                case 4:
                    pIns[curInsIndex].insTranslate.draw(canvas, paint);
                    break;
                case 6:
                    pIns[curInsIndex].insTrack.draw(canvas, paint);
                    break;
                default:
                    break;
            }
        }
        else if (type == 1) {
            switch (code) {
                case 1:
                    // In sequential mode, a wait step is the current step, so it is drawn.
                    pIns[curInsIndex].insWait.draw(canvas, paint);
                    break;
                case 2:
                case 3:
                    pIns[curInsIndex].insGroup.draw(canvas, paint);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void loadBitmap(JniDmplayer jni) {
        // Both modes load bitmaps for every child, so in sequential mode the later steps are
        // loaded ahead of time.
        switch (groupType) {
            case 3://异步执行
                for (int i = 0; i < count; i++) {
                    pIns[i].getInstruction().loadBitmap(jni);
                }
                break;
            case 2://同步执行
                for (int i = 0; i < count; i++) {
                    pIns[i].getInstruction().loadBitmap(jni);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadPartBmp(JniDmplayer jni, int num) {
        switch (groupType) {
            case 3://异步执行
                for (int i = 0; i < this.count; i++) {
                    pIns[i].getInstruction().reloadPartBmp(jni, num);
                }
                break;
            case 2://同步执行
                for (int i = 0; i < this.count; i++) {
                    pIns[i].getInstruction().reloadPartBmp(jni, num);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addBmp(int index, Bitmap bmp) {
        switch (groupType) {
            case 3://异步执行
                for (int i = 0; i < count; i++) {
                    pIns[i].getInstruction().addBmp(index, bmp);
                }
                break;
            case 2://同步执行
                // Sequential mode gives the bitmap only to the child now playing.
                pIns[curInsIndex].getInstruction().addBmp(index, bmp);
                break;
            default:
                break;
        }
    }


    /**
     * 是否结束单个指令或组指令（同步执行）
     *
     * @return true/false
     */
    private boolean getIsInsEndSync() {
        return pIns[curInsIndex].getInstruction().getIsInsEnd();
    }

    /**
     * 是否结束所有指令或组指令（异步执行）
     *
     * @return true/false
     */
    private boolean getIsInsEndAsync() {
        // Reports true only when the scan reaches the end with no running child; with count 0, it
        // is true at once.
        int i = 0;
        for (; i < count; i++) {
            if (!pIns[i].getInstruction().getIsInsEnd()) {
                break;
            }
        }

        return i == count;
    }

    @Override
    public void calcHaveSound() {
        // Parallel mode has sound if any child has sound; sequential mode follows the current
        // child only.
        switch (groupType) {
            case 3://异步执行
                boolean have = false;
                for (int i = 0; i < count; i++) {
                    if (pIns[i].getInstruction().getIsHaveSound()) {
                        have = true;
                        break;
                    }
                }
                setIsHaveSound(have);
                break;
            case 2://同步执行
                setIsHaveSound(pIns[curInsIndex].getInstruction().getIsHaveSound());
                break;
            default:
                break;
        }
    }

    /**
     * 判断一条组指令音频是否播放完毕
     *
     * @return true/false
     */
    @Override
    public boolean getIsSoundStop() {
        switch (groupType) {
            case 3://异步执行
                // All children must have stopped; an unknown groupType reports false.
                int i = 0;
                for (; i < count; i++) {
                    if (!pIns[i].getInstruction().getIsSoundStop()) {
                        break;
                    }
                }

                return i == count;
            case 2://同步执行
                return pIns[curInsIndex].getInstruction().getIsSoundStop();
            default:
                return false;
        }
    }

    /**
     * 增加循环次数
     */
    private void increaseLoopTimes() {
        curLoopTimes++;
        updateIsFinalRound();
    }

    /**
     * 更新是否组指令的循环结束标志
     */
    private void updateIsFinalRound() {
        // With loopTimes 3, initAnim starts at round 1 (not final), and after two restarts
        // curLoopTimes is 3, which is final. With loopTimes 0, the round is final once the current
        // child has ended. A negative loopTimes never gives a final round.
        mIsFinalRound = (loopTimes > 0 && curLoopTimes == loopTimes)
                || (loopTimes == 0 && pIns[curInsIndex].getInstruction().getIsInsEnd());
    }

    @Override
    public boolean getIsLoading() {
        switch (groupType) {
            case 3://异步执行
                // Parallel mode counts as loading only while every child is loading.
                int i = 0;
                for (; i < count; i++) {
                    if (!pIns[i].getInstruction().getIsLoading()) {
                        break;
                    }
                }

                return i == count;
            case 2://同步执行
                return pIns[curInsIndex].getInstruction().getIsLoading();
            default:
                return false;
        }
    }

    /**
     * 设置是否动态加载
     *
     * @param loading 是/否
     */
    @Override
    public void setIsLoading(boolean loading) {
        // The flag goes to every child, whatever the groupType.
        for (int i = 0; i < count; i++) {
            pIns[i].getInstruction().setIsLoading(loading);
        }
    }
}
