/*
 * Holds one entry's recording file name as raw bytes with a length, plus a sound address and a
 * text address, all set through setters.
 */
package com.dortevio.learning.miaohong;

/**
 * @Description: 词条注释录音文件名
 * 
 * 
 */

public class LibFileName {
    private int len;
    private byte arrayName[];
    private int addrSound;
    private int addrText;

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * Decoding is left to Util.getText, and each call decodes the bytes anew.
     */
    public String getName() {
        return Util.getText(arrayName);
    }

    public byte[] getArrayName() {
        return arrayName;
    }

    public void setArrayName(byte[] arrayName) {
        this.arrayName = arrayName;
    }

    public int getAddrSound() {
        return addrSound;
    }

    public void setAddrSound(int addrSound) {
        this.addrSound = addrSound;
    }

    public int getAddrText() {
        return addrText;
    }

    public void setAddrText(int addrText) {
        this.addrText = addrText;
    }

    @Override
    public String toString() {
        // Prints the decoded name from getName rather than the raw bytes.
        return "LibFileName [len=" + len + ", arrayName=" + getName() + ", addrSound=" + addrSound + ", addrText="
                + addrText + "]";
    }

}
