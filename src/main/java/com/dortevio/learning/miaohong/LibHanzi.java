/*
 * Holds one entry of the character code table: the character's bytes, addresses for its picture,
 * ssk, stroke, child and info data, and a polyphone byte. JniMiaoHongHanzi.getLibHanzi returns one
 * from the native side. All fields are set through setters and read through getters without
 * checks.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * @Description: 汉字内码表内结构体
 * 
 * 
 */

public class LibHanzi {
    private byte arrayHanzi[];
    private int addrPic;
    private int addrSsk;
    private int addrStroke;
    private int addrChild;
    /**
     * Kept as a raw byte; this class gives its values no meaning.
     */
    private byte isPolyphone;
    private int addrInfo;

    public byte[] getArrayHanzi() {
        return arrayHanzi;
    }

    /**
     * Stores the caller's array reference without copying it, and getArrayHanzi returns that same
     * array.
     */
    public void setArrayHanzi(byte[] arrayHanzi) {
        this.arrayHanzi = arrayHanzi;
    }

    public int getAddrPic() {
        return addrPic;
    }

    public void setAddrPic(int addrPic) {
        this.addrPic = addrPic;
    }

    public int getAddrSsk() {
        return addrSsk;
    }

    public void setAddrSsk(int addrSsk) {
        this.addrSsk = addrSsk;
    }

    public int getAddrStroke() {
        return addrStroke;
    }

    public void setAddrStroke(int addrStroke) {
        this.addrStroke = addrStroke;
    }

    public int getAddrChild() {
        return addrChild;
    }

    public void setAddrChild(int addrChild) {
        this.addrChild = addrChild;
    }

    public byte getIsPolyphone() {
        return isPolyphone;
    }

    public void setIsPolyphone(byte isPolyphone) {
        this.isPolyphone = isPolyphone;
    }

    public int getAddrInfo() {
        return addrInfo;
    }

    public void setAddrInfo(int addrInfo) {
        this.addrInfo = addrInfo;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the raw character bytes as numbers, not as decoded text.
        return "LibHanzi [arrayHanzi=" + Arrays.toString(arrayHanzi) + ", addrPic=" + addrPic + ", addrSsk=" + addrSsk
                + ", addrStroke=" + addrStroke + ", addrChild=" + addrChild + ", isPolyphone=" + isPolyphone
                + ", addrInfo=" + addrInfo + "]";
    }

}
