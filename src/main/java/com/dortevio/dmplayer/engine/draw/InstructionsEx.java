/*
 * Wraps one decoded instruction so the player can drive it without knowing its kind. set() reads a
 * category (type) and a sub-kind (code) from an Instructions object, builds the matching wrapper
 * in one of fourteen slots, and hands it the matching sub-object from the source. The (type, code)
 * pair then works as a dispatch key: every forwarding method below routes its call to the single
 * slot that the key selects. Type 0 uses codes 1 to 8. Type 1 uses codes 1 to 3, with 2 and 3
 * sharing the group slot. Type 2 uses codes 1 to 4. A cache identifier is kept here and copied to
 * the filled slots when setCache runs.
 */
package com.dortevio.dmplayer.engine.draw;

import com.dortevio.dmplayer.engine.Instructions;
import com.dortevio.dmplayer.engine.JniDmplayer;

/**
 * 指令变换 ，带有cache标识
 * 
 * @category com.dortevio.dmplayer.engine.draw
 */
public class InstructionsEx {
    /**
     * 指令的大类
     */
    int type;
    /**
     * 指令的小类
     */
    int code;

    /**
     * Each slot holds one wrapper kind. Only the slot chosen by the current type and code is read
     * by the dispatch methods. set() never clears the other slots, so a slot filled by an earlier
     * call stays in place until it is replaced.
     */
    InsAlpahEx insAlpah;

    InsScaleEx insScale;

    InsRotateEx insRotate;

    InsTranslateEx insTranslate;

    InsFrameEx insFrame;

    InsTrackEx insTrack;

    InsClsEx insCls;

    InsFillColorEx insFillColor;

    InsWaitEx insWait;

    InsGroupEx insGroup;

    InsBgSetEx insBgSet;

    InsBgUndoEx insBgUndo;

    InsBgSoundSetEx insBgSoundSet;

    InsBgSoundUndoEx insBgSoundUndo;

    /**
     * Identifier held by this wrapper and pushed down to the filled slots by setCache. getCache
     * returns only this copy, not the slots' values.
     */
    private String cache;

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        // 将标识同步到所有已存在的指令
        this.cache = cache;
        // Only slots that exist at this moment receive the identifier. A slot created later by
        // set() or assigned through a setter does not get it, so call setCache after set() when
        // the active wrapper should carry it.
        if (insAlpah != null) {
            insAlpah.setCache(cache);
        }
        if (insScale != null) {
            insScale.setCache(cache);
        }
        if (insRotate != null) {
            insRotate.setCache(cache);
        }
        if (insTranslate != null) {
            insTranslate.setCache(cache);
        }
        if (insFrame != null) {
            insFrame.setCache(cache);
        }
        if (insTrack != null) {
            insTrack.setCache(cache);
        }
        if (insCls != null) {
            insCls.setCache(cache);
        }
        if (insFillColor != null) {
            insFillColor.setCache(cache);
        }
        if (insWait != null) {
            insWait.setCache(cache);
        }
        if (insGroup != null) {
            insGroup.setCache(cache);
        }
        if (insBgSet != null) {
            insBgSet.setCache(cache);
        }
        if (insBgUndo != null) {
            insBgUndo.setCache(cache);
        }
        if (insBgSoundSet != null) {
            insBgSoundSet.setCache(cache);
        }
        if (insBgSoundUndo != null) {
            insBgSoundUndo.setCache(cache);
        }
    }

    /**
     * 根据指令的类型设置对应指令的实例
     * 
     * @param instructions Instructions
     */
    public void set(Instructions instructions) {
        // 如果传递进来的动画指令是空，直接返回
        if (instructions == null) {
            // A null source leaves type, code and every slot exactly as they were.
            return;
        }
        // 设置指令的大类型
        this.type = instructions.getType();
        // type and code are stored before the switch. An unknown pair, for example type 0 with
        // code 9, still updates the key but builds no slot. After that, getInstruction returns
        // null, getDuration and getFrameCount return 0, and the other forwarders do nothing.
        this.code = instructions.getCode();
        // 如果是前景类型的
        if (type == 0) {
            // 根据小类来区分
            switch (code) {
            // 渐变
                case 1:
                    // A fresh wrapper replaces any earlier one in this slot on every call. Nothing
                    // set on the old wrapper through this class, such as the cache identifier, is
                    // carried over to the new one.
                    insAlpah = new InsAlpahEx();
                    insAlpah.set(instructions.getInsAlpah());
                    break;
                // 缩放
                case 2:
                    insScale = new InsScaleEx();
                    insScale.set(instructions.getInsScale());
                    break;
                // 旋转
                case 3:
                    insRotate = new InsRotateEx();
                    insRotate.set(instructions.getInsRotate());
                    break;
                // 移动
                case 4:
                    insTranslate = new InsTranslateEx();
                    insTranslate.set(instructions.getInsTranslate());
                    break;
                // 帧操作
                case 5:
                    insFrame = new InsFrameEx();
                    insFrame.set(instructions.getInsFrame());
                    break;
                // 轨迹
                case 6:
                    insTrack = new InsTrackEx();
                    insTrack.set(instructions.getInsTrack());
                    break;
                // 遮罩
                case 7:
                    insCls = new InsClsEx();
                    insCls.set(instructions.getInsCls());
                    break;
                // 填充
                case 8:
                    insFillColor = new InsFillColorEx();
                    insFillColor.set(instructions.getInsFillColor());
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
            // 时间等待
                case 1:
                    // Code numbers repeat across types, so code 1 here fills insWait while code 1
                    // under type 0 fills insAlpah. Code alone never identifies a slot.
                    insWait = new InsWaitEx();
                    insWait.set(instructions.getInsWait());
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    // Codes 2 and 3 both rebuild the same insGroup slot from getInsGroup(). Inside
                    // this class the two are kept apart only by the value left in this.code.
                    insGroup = new InsGroupEx();
                    insGroup.set(instructions.getInsGroup());
                    break;
            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    // Type 2 maps codes 1 to 4 onto four separate slots. Any other code under type
                    // 2 builds nothing and leaves the slots untouched.
                    insBgSet = new InsBgSetEx();
                    insBgSet.set(instructions.getInsBgSet());
                    break;
                case 2:
                    insBgUndo = new InsBgUndoEx();
                    insBgUndo.set(instructions.getInsBgUndo());
                    break;
                case 3:
                    insBgSoundSet = new InsBgSoundSetEx();
                    insBgSoundSet.set(instructions.getInsBgSoundSet());
                    break;
                case 4:
                    insBgSoundUndo = new InsBgSoundUndoEx();
                    insBgSoundUndo.set(instructions.getInsBgSoundUndo());
                    break;
            }
        }
    }

    public int getType() {
        return type;
    }

    /**
     * setType and setCode only move the dispatch key and build no slot. Example: after set() with
     * type 0 and code 2, setCode(1) makes getInstruction return insAlpah. That slot may be null,
     * or stale from an earlier set(). The forwarding methods that call through a null slot then
     * throw NullPointerException.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The slot setters assign a wrapper directly without touching type, code or the cache
     * identifier. The slot is used only while the current key points at it.
     */
    public void setInsAlpah(InsAlpahEx insAlpah) {
        this.insAlpah = insAlpah;
    }

    public InsAlpahEx getInsAlpah() {
        return insAlpah;
    }

    public void setInsScale(InsScaleEx insScale) {
        this.insScale = insScale;
    }

    public InsScaleEx getInsScale() {
        return insScale;
    }

    public void setInsRotate(InsRotateEx insRotate) {
        this.insRotate = insRotate;
    }

    public InsRotateEx getInsRotate() {
        return insRotate;
    }

    public void setInsTranslate(InsTranslateEx insTranslate) {
        this.insTranslate = insTranslate;
    }

    public InsTranslateEx getInsTranslate() {
        return insTranslate;
    }

    public void setInsFrame(InsFrameEx insFrame) {
        this.insFrame = insFrame;
    }

    public InsFrameEx getInsFrame() {
        return insFrame;
    }

    public void setInsTrack(InsTrackEx insTrack) {
        this.insTrack = insTrack;
    }

    public InsTrackEx getInsTrack() {
        return insTrack;
    }

    public void setInsCls(InsClsEx insCls) {
        this.insCls = insCls;
    }

    public InsClsEx getInsCls() {
        return insCls;
    }

    public void setInsFillColor(InsFillColorEx insFillColor) {
        this.insFillColor = insFillColor;
    }

    public InsFillColorEx getInsFillColor() {
        return insFillColor;
    }

    public void setInsWait(InsWaitEx insWait) {
        this.insWait = insWait;
    }

    public InsWaitEx getInsWait() {
        return insWait;
    }

    public void setInsGroup(InsGroupEx insGroup) {
        this.insGroup = insGroup;
    }

    public InsGroupEx getInsGroup() {
        return insGroup;
    }

    public void setInsBgSet(InsBgSetEx insBgSet) {
        this.insBgSet = insBgSet;
    }

    public InsBgSetEx getInsBgSet() {
        return insBgSet;
    }

    public void setInsBgUndo(InsBgUndoEx insBgUndo) {
        this.insBgUndo = insBgUndo;
    }

    public InsBgUndoEx getInsBgUndo() {
        return insBgUndo;
    }

    public void setInsBgSoundSet(InsBgSoundSetEx insBgSoundSet) {
        this.insBgSoundSet = insBgSoundSet;
    }

    public InsBgSoundSetEx getInsBgSoundSet() {
        return insBgSoundSet;
    }

    public void setInsBgSoundUndo(InsBgSoundUndoEx insBgSoundUndo) {
        this.insBgSoundUndo = insBgSoundUndo;
    }

    public InsBgSoundUndoEx getInsBgSoundUndo() {
        return insBgSoundUndo;
    }

    /**
     * 根据指令的大类型和小类型返回对应的指令
     * 
     * @return BaseIns
     */
    public BaseIns getInstruction() {
        // Starts from null, so a pair outside the three tables returns null. A matching slot that
        // was never filled also returns null. Only one slot is ever returned, even when several
        // are filled from earlier set() calls.
        BaseIns inst = null;
        if (type == 0) {
            switch (code) {
            // 渐变
                case 1:
                    inst = this.insAlpah;
                    break;
                // 缩放
                case 2:
                    inst = this.insScale;
                    break;
                // 旋转
                case 3:
                    inst = this.insRotate;
                    break;
                // 移动
                case 4:
                    inst = this.insTranslate;
                    break;
                // 帧操作
                case 5:
                    inst = this.insFrame;
                    break;
                // 轨迹
                case 6:
                    inst = this.insTrack;
                    break;
                // 遮罩
                case 7:
                    inst = this.insCls;
                    break;
                // 填充
                case 8:
                    inst = this.insFillColor;
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
            // 时间等待
                case 1:
                    inst = this.insWait;
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    inst = this.insGroup;
                    break;

            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    inst = this.insBgSet;
                    break;
                case 2:
                    inst = this.insBgUndo;
                    break;
                case 3:
                    inst = this.insBgSoundSet;
                    break;
                case 4:
                    inst = this.insBgSoundUndo;
                    break;
            }
        }
        // The result is typed as BaseIns, so callers that need a specific wrapper must use the
        // typed getter for that slot.
        return inst;
    }

    /**
     * 根据指令的大类和小类求出指令的执行时间
     * 
     * @param jni JniDmplayer
     * @return int
     */
    public int getDuration(JniDmplayer jni) {
        // Each branch calls the active slot with no null check, so set() or a setter must have
        // filled the slot for the current key. A pair outside the tables skips every branch and
        // returns 0.
        int mDuration = 0;
        if (type == 0) {
            switch (code) {
                // 渐变
                case 1:
                    mDuration = this.insAlpah.getDuration(jni);
                    break;
                // 缩放
                case 2:
                    mDuration = this.insScale.getDuration(jni);
                    break;
                // 旋转
                case 3:
                    mDuration = this.insRotate.getDuration(jni);
                    break;
                // 移动
                case 4:
                    mDuration = this.insTranslate.getDuration(jni);
                    break;
                // 帧操作
                case 5:
                    mDuration = this.insFrame.getDuration(jni);
                    break;
                // 轨迹
                case 6:
                    mDuration = this.insTrack.getDuration(jni);
                    break;
                // 遮罩
                case 7:
                    mDuration = this.insCls.getDuration(jni);
                    break;
                // 填充
                case 8:
                    mDuration = this.insFillColor.getDuration(jni);
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
                // 时间等待
                case 1:
                    mDuration = this.insWait.getDuration(jni);
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    // Group start and group end both take their duration from
                    // insGroup.getDuration(jni), so the two codes cannot report different values
                    // unless that wrapper itself tells them apart.
                    mDuration = this.insGroup.getDuration(jni);
                    break;

            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    mDuration = this.insBgSet.getDuration(jni);
                    break;
                case 2:
                    mDuration = this.insBgUndo.getDuration(jni);
                    break;
                case 3:
                    mDuration = this.insBgSoundSet.getDuration(jni);
                    break;
                case 4:
                    mDuration = this.insBgSoundUndo.getDuration(jni);
                    break;
            }
        }
        return mDuration;
    }

    /**
     * 根据指令的类型进行对应的指令计算指令的执行次数
     * 
     * @param jni JniDmplayer
     */
    public void calcFrameCount(JniDmplayer jni) {
        // Uses the same key routing as getDuration. Only the active slot receives the call and
        // nothing is stored in this class. An unmatched pair does nothing, and a matched but empty
        // slot throws NullPointerException.
        if (type == 0) {
            switch (code) {
                // 渐变
                case 1:
                    this.insAlpah.calcFrameCount(jni);
                    break;
                // 缩放
                case 2:
                    this.insScale.calcFrameCount(jni);
                    break;
                // 旋转
                case 3:
                    this.insRotate.calcFrameCount(jni);
                    break;
                // 移动
                case 4:
                    this.insTranslate.calcFrameCount(jni);
                    break;
                // 帧操作
                case 5:
                    this.insFrame.calcFrameCount(jni);
                    break;
                // 轨迹
                case 6:
                    this.insTrack.calcFrameCount(jni);
                    break;
                // 遮罩
                case 7:
                    this.insCls.calcFrameCount(jni);
                    break;
                // 填充
                case 8:
                    this.insFillColor.calcFrameCount(jni);
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
                // 时间等待
                case 1:
                    this.insWait.calcFrameCount(jni);
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    this.insGroup.calcFrameCount(jni);
                    break;

            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    this.insBgSet.calcFrameCount(jni);
                    break;
                case 2:
                    this.insBgUndo.calcFrameCount(jni);
                    break;
                case 3:
                    this.insBgSoundSet.calcFrameCount(jni);
                    break;
                case 4:
                    this.insBgSoundUndo.calcFrameCount(jni);
                    break;
            }
        }
    }

    /**
     * 根据指令类型获取对应的指令的执行次数
     * 
     * @return int
     */
    public int getFrameCount() {
        // mCount stays 0 only when the key matches no table entry. For a matched key the slot's
        // own value is passed through as is, even if that value is 0.
        int mCount = 0;
        if (type == 0) {
            switch (code) {
                // 渐变
                case 1:
                    mCount = this.insAlpah.getFrameCount();
                    break;
                // 缩放
                case 2:
                    mCount = this.insScale.getFrameCount();
                    break;
                // 旋转
                case 3:
                    mCount = this.insRotate.getFrameCount();
                    break;
                // 移动
                case 4:
                    mCount = this.insTranslate.getFrameCount();
                    break;
                // 帧操作
                case 5:
                    mCount = this.insFrame.getFrameCount();
                    break;
                // 轨迹
                case 6:
                    mCount = this.insTrack.getFrameCount();
                    break;
                // 遮罩
                case 7:
                    mCount = this.insCls.getFrameCount();
                    break;
                // 填充
                case 8:
                    mCount = this.insFillColor.getFrameCount();
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
                // 时间等待
                case 1:
                    mCount = this.insWait.getFrameCount();
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    // Both group codes read the count from the one insGroup slot.
                    mCount = this.insGroup.getFrameCount();
                    break;

            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    mCount = this.insBgSet.getFrameCount();
                    break;
                case 2:
                    mCount = this.insBgUndo.getFrameCount();
                    break;
                case 3:
                    mCount = this.insBgSoundSet.getFrameCount();
                    break;
                case 4:
                    mCount = this.insBgSoundUndo.getFrameCount();
                    break;
            }
        }

        return mCount;
    }

    /**
     * 根据指令类型设置对应的帧数
     * 
     * @param frameCount int
     */
    public void setFrameCount(int frameCount) {
        // Writes the count into the active slot only. Other filled slots keep their own counts,
        // and a later setCode or setType switches getFrameCount to a slot that never saw this
        // value.
        if (type == 0) {
            switch (code) {
                // 渐变
                case 1:
                    this.insAlpah.setFrameCount(frameCount);
                    break;
                // 缩放
                case 2:
                    this.insScale.setFrameCount(frameCount);
                    break;
                // 旋转
                case 3:
                    this.insRotate.setFrameCount(frameCount);
                    break;
                // 移动
                case 4:
                    this.insTranslate.setFrameCount(frameCount);
                    break;
                // 帧操作
                case 5:
                    this.insFrame.setFrameCount(frameCount);
                    break;
                // 轨迹
                case 6:
                    this.insTrack.setFrameCount(frameCount);
                    break;
                // 遮罩
                case 7:
                    this.insCls.setFrameCount(frameCount);
                    break;
                // 填充
                case 8:
                    this.insFillColor.setFrameCount(frameCount);
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
                // 时间等待
                case 1:
                    this.insWait.setFrameCount(frameCount);
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    this.insGroup.setFrameCount(frameCount);
                    break;

            }
        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    this.insBgSet.setFrameCount(frameCount);
                    break;
                case 2:
                    this.insBgUndo.setFrameCount(frameCount);
                    break;
                case 3:
                    this.insBgSoundSet.setFrameCount(frameCount);
                    break;
                case 4:
                    this.insBgSoundUndo.setFrameCount(frameCount);
                    break;
            }
        }
    }

    /**
     * 改变指令中的声音
     */
    public void changeSound() {
        // Forwards to the active slot alone. The other filled slots are left as they were, and the
        // null-slot precondition of getDuration applies here too.
        if (type == 0) {
            switch (code) {
                // 渐变
                case 1:
                    this.insAlpah.changeSound();
                    break;
                // 缩放
                case 2:
                    this.insScale.changeSound();
                    break;
                // 旋转
                case 3:
                    this.insRotate.changeSound();
                    break;
                // 移动
                case 4:
                    this.insTranslate.changeSound();
                    break;
                // 帧操作
                case 5:
                    this.insFrame.changeSound();
                    break;
                // 轨迹
                case 6:
                    this.insTrack.changeSound();
                    break;
                // 遮罩
                case 7:
                    this.insCls.changeSound();
                    break;
                // 填充
                case 8:
                    this.insFillColor.changeSound();
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
                // 时间等待
                case 1:
                    this.insWait.changeSound();
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    this.insGroup.changeSound();
                    break;

            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    this.insBgSet.changeSound();
                    break;
                case 2:
                    this.insBgUndo.changeSound();
                    break;
                case 3:
                    this.insBgSoundSet.changeSound();
                    break;
                case 4:
                    this.insBgSoundUndo.changeSound();
                    break;
            }
        }
    }

    /**
     * 设置接口提供对象
     * 
     * @param callbackFun InsAnimInterface
     * @return boolean
     */
    public boolean setInterface(InsAnimInterface callbackFun) {
        // win starts false, so an unmatched pair reports false. For a matched pair the slot's own
        // boolean result is returned unchanged.
        boolean win = false;
        if (type == 0) {
            switch (code) {
                // 渐变
                case 1:
                    win = this.insAlpah.setInterface(callbackFun);
                    break;
                // 缩放
                case 2:
                    win = this.insScale.setInterface(callbackFun);
                    break;
                // 旋转
                case 3:
                    win = this.insRotate.setInterface(callbackFun);
                    break;
                // 移动
                case 4:
                    win = this.insTranslate.setInterface(callbackFun);
                    break;
                // 帧操作
                case 5:
                    win = this.insFrame.setInterface(callbackFun);
                    break;
                // 轨迹
                case 6:
                    win = this.insTrack.setInterface(callbackFun);
                    break;
                // 遮罩
                case 7:
                    win = this.insCls.setInterface(callbackFun);
                    break;
                // 填充
                case 8:
                    win = this.insFillColor.setInterface(callbackFun);
                    break;
            }
        } else if (type == 1) {// 动画延时
            switch (code) {
                // 时间等待
                case 1:
                    win = this.insWait.setInterface(callbackFun);
                    break;
                // 分组开始
                case 2:
                    // 分组结束
                case 3:
                    win = this.insGroup.setInterface(callbackFun);
                    break;

            }

        } else if (type == 2) {// 背景及背景音
            switch (code) {
                case 1:
                    win = this.insBgSet.setInterface(callbackFun);
                    break;
                case 2:
                    win = this.insBgUndo.setInterface(callbackFun);
                    break;
                case 3:
                    win = this.insBgSoundSet.setInterface(callbackFun);
                    break;
                case 4:
                    win = this.insBgSoundUndo.setInterface(callbackFun);
                    break;
            }
        }
        return win;
    }
}
