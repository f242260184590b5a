/*
 * Read-only cell record: format flag, record size, name bytes, data offset, data length and data
 * bytes. It has no setters; the copy constructor copies both byte arrays.
 * JniMiaoHongDigit.getLibOtherByAddr returns one from the native side and passes on its isGetData
 * argument.
 */
package com.dortevio.learning.miaohong;

import java.io.UnsupportedEncodingException;

/**
 * @Description: 单元格
 * 
 * 
 */

public class LibOther {
    private short flag; // 格式类型
    private int len; // 单元格结构的大小
    private byte bName[]; // 单元格标识名
    private int offset; // 目标数据偏移
    private int size; // 目标数据长度
    private byte[] data; // 目标数据

    public LibOther() {
    }

    /**
     * A null source leaves every field at zero or null.
     */
    public LibOther(LibOther other) {
        if (other != null) {
            flag = other.getFlag();
            len = other.getLen();
            bName = copyBuffer(other.getbName());
            offset = other.getOffset();
            size = other.getSize();
            data = copyBuffer(other.getData());
        }
    }

    public short getFlag() {
        return flag;
    }

    public int getLen() {
        return len;
    }

    public String getName() {
        return getStringText(bName);
    }

    public byte[] getbName() {
        return bName;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * A null or zero-length array copies to null, so a copy of empty data reads as null.
     */
    private byte[] copyBuffer(byte[] data) {
        byte[] newData = null;
        int size = data != null ? data.length : 0;
        if (size > 0) {
            newData = new byte[size];
            System.arraycopy(data, 0, newData, 0, size);
        }
        return newData;
    }

    private String getStringText(byte[] data) {
        String stringText = null;
        if (data != null) {
            try {
                stringText = new String(data, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return stringText;
    }

}
