/*
 * Holds one formula entry as a length, raw content bytes and an address. getContent runs
 * Util.getText on the bytes each time it is called, and toString prints that text.
 */
package com.dortevio.middleschoolsync.index;

public class FormulaContentPosition {
    private short len;
    private byte[] content;
    private int addr;

    public FormulaContentPosition() {
    }

    public short getLen() {
        return this.len;
    }

    public String getContent() {
        return Util.getText(content);
    }

    public int getAddr() {
        return this.addr;
    }

    @Override
    public String toString() {
        return "FormulaContentPosition [len=" + len + ", content=" + getContent() + ", addr=" + addr + "]";
    }
}
