/*
 * A count plus an array of addresses; lookups such as JniMiaoHongDigit.getLibMain use the int from
 * getAddr(int) as a relative address.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * @Description: 存放指针的索引
 * 
 */

public class LibIndex {
    private int count; // 个数
    private int addr[]; // 指针

    public LibIndex() {
    }

    /**
     * A null source leaves count 0 and addr null; otherwise the array is copied so the two objects
     * don't share it.
     */
    public LibIndex(LibIndex index) {
        if (index != null) {
            count = index.getCount();
            addr = copyBuffer(index.getAddr());
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Bounds are checked against count, not the array length; for example, count 3 with index 3
     * gives -1.
     */
    public int getAddr(int index) {
        return (index >= 0 && index < getCount()) ? addr[index] : -1;
    }

    public int[] getAddr() {
        return addr;
    }

    /**
     * A null or zero-length array copies to null, not to an empty array.
     */
    private int[] copyBuffer(int[] data) {
        int[] newData = null;
        int size = data != null ? data.length : 0;
        if (size > 0) {
            newData = new int[size];
            System.arraycopy(data, 0, newData, 0, size);
        }
        return newData;
    }

    @Override
    public String toString() {
        return "LibIndex [count=" + count + ", addr=" + Arrays.toString(addr) + "]";
    }

}
