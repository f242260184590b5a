/*
 * Holds a character's stroke-order explanation: a total frame count, a paragraph count and an
 * array of addresses. JniMiaoHongHanzi.getLibExplainByAddr returns one from the native side.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * @Description: 汉字笔顺说明
 * 
 * 
 */

public class LibExplain {
    private int timeLen; // 总帧数
    private short count; // 段落个数
    /**
     * Nothing in this class ties the array length to count; both are set separately.
     */
    private int arrayAddr[];

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public short getCount() {
        return count;
    }

    public void setCount(short count) {
        this.count = count;
    }

    public int[] getArrayAddr() {
        return arrayAddr;
    }

    public void setArrayAddr(int[] arrayAddr) {
        this.arrayAddr = arrayAddr;
    }

    @Override
    public String toString() {
        // A null array prints as "null".
        return "LibExplain [timeLen=" + timeLen + ", count=" + count + ", arrayAddr=" + Arrays.toString(arrayAddr)
                + "]";
    }

}
