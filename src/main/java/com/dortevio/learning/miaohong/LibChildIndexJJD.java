/*
 * Plain holder for one character's child-index record: a count, base addresses for stroke points,
 * cross points, structure, explanation, animation fragments and animation, a flag byte array and a
 * resolution. JniMiaoHongHanzi.getLibChildIndexJJDByAddr returns one from the native side when
 * given an address and a resolution. In the shown Java code, values are set only through the
 * setters.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * @Description: 点学开合、部件坐标
 * 
 */

public class LibChildIndexJJD {
    private int count; // 开合点个数
    private int addrStrokePoint; // 汉字链表开合点地址
    private int addrCrossPoint; // 汉字串接点地址
    private int addrStructure; // 汉字线段数地址
    private int addrExplain; // 汉字笔顺说明地址
    private int addrAnimationFragment; // 汉字动画描述地址
    private int addrAnimation; // 汉字笔顺演示地址
    private byte flag[]; // 是否存在部件坐标标志
    /**
     * resolution has no getter or setter here; only toString reads it.
     */
    private short resolution; // 存放分辨率

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAddrStrokePoint() {
        return addrStrokePoint;
    }

    public void setAddrStrokePoint(int addrStrokePoint) {
        this.addrStrokePoint = addrStrokePoint;
    }

    public int getAddrCrossPoint() {
        return addrCrossPoint;
    }

    public void setAddrCrossPoint(int addrCrossPoint) {
        this.addrCrossPoint = addrCrossPoint;
    }

    public int getAddrStructure() {
        return addrStructure;
    }

    public void setAddrStructure(int addrStructure) {
        this.addrStructure = addrStructure;
    }

    public int getAddrExplain() {
        return addrExplain;
    }

    public void setAddrExplain(int addrExplain) {
        this.addrExplain = addrExplain;
    }

    public int getAddrAnimationFragment() {
        return addrAnimationFragment;
    }

    public void setAddrAnimationFragment(int addrAnimationFragment) {
        this.addrAnimationFragment = addrAnimationFragment;
    }

    public int getAddrAnimation() {
        return addrAnimation;
    }

    public void setAddrAnimation(int addrAnimation) {
        this.addrAnimation = addrAnimation;
    }

    /**
     * Returns the stored array itself, so changes by the caller show up in this object.
     */
    public byte[] getFlag() {
        return flag;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setFlag(byte[] flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when flag is null.
        return "LibChildIndexJJD [count=" + count + ", addrStrokePoint=" + addrStrokePoint + ", addrCrossPoint="
                + addrCrossPoint + ", addrStructure=" + addrStructure + ", addrExplain=" + addrExplain
                + ", addrAnimationFragment=" + addrAnimationFragment + ", addrAnimation=" + addrAnimation + ", flag="
                + Arrays.toString(flag) + ", resolution=" + resolution + "]";
    }

}
