/*
 * Mutable header record for a character library file, holding the start addresses of its sections
 * (index, characters, strokes, images, split codes, voice stroke order, distractor material and
 * voice sets) plus a version byte and a size byte. Each field has a plain getter and setter, and
 * no constructor sets anything, so every field reads 0 until a setter runs. No setter checks its
 * argument: negative or out-of-file addresses are stored as given, and nothing keeps the addresses
 * in order. toString lists all sixteen fields in declaration order, which makes it the simplest
 * way to dump a parsed header.
 */
package com.dortevio.learning.miaohong;

public class HanZiMiaoHongHead {
    /**
     * The widths noted on these fields add up to 58 bytes: fourteen 4-byte addresses and two
     * 1-byte values.
     */
    private int addrLibHanziIndex;// 4: 汉字索引地址
    private int addrLibHanzi;// 4: 汉字库地址
    private int addrLibStroke;// 4: 汉字笔画地址
    private int addrLibPic;// 4: 汉字图像地址
    private int addrLibSsk;// 4: 汉字结构拆分码地址
    private int addrLibSoundStroke;// 4: 汉字语音笔顺地址
    private int addrLibSoundStrokeIndex;// 4: 汉字语音笔顺索引地址
    private int addrLibSoundStrokeContent;// 4: 汉字语音笔顺文本地址
    private int addrLibSoundStrokeSound;// 4: 汉字语音笔顺声音地址
    private int addrLibDisturbIndex;// 4: 干扰素材索引地址
    private int addrLibDisturbContent;// 4: 干扰素材地址
    /**
     * Java bytes are signed, so a stored value above 127 reads back negative; 0xC8, for example,
     * comes back as -56, and callers wanting 0 to 255 must mask with 0xff.
     */
    private byte versionFlag;// 1: 版本标识，默认为01H
    /**
     * The default size noted here, 64H, is 100 and fits in a signed byte without masking.
     */
    private byte dimension;// 1: 字库生成尺寸，默认为64H
    /**
     * Counting the noted widths in order, this field would start at byte 46 (eleven 4-byte fields
     * plus two 1-byte fields), which is not a multiple of 4.
     */
    private int addrSoundIndex;// 4: 汉字文件语音集合索引地址
    private int addrSoundInfo;// 4: 语音索引地址
    private int addrSound;// 4: 语音文本地址

    public int getAddrLibHanziIndex() {
        return addrLibHanziIndex;
    }

    public void setAddrLibHanziIndex(int addrLibHanziIndex) {
        this.addrLibHanziIndex = addrLibHanziIndex;
    }

    public int getAddrLibHanzi() {
        return addrLibHanzi;
    }

    public void setAddrLibHanzi(int addrLibHanzi) {
        this.addrLibHanzi = addrLibHanzi;
    }

    public int getAddrLibStroke() {
        return addrLibStroke;
    }

    public void setAddrLibStroke(int addrLibStroke) {
        this.addrLibStroke = addrLibStroke;
    }

    public int getAddrLibPic() {
        return addrLibPic;
    }

    public void setAddrLibPic(int addrLibPic) {
        this.addrLibPic = addrLibPic;
    }

    public int getAddrLibSsk() {
        return addrLibSsk;
    }

    public void setAddrLibSsk(int addrLibSsk) {
        this.addrLibSsk = addrLibSsk;
    }

    public int getAddrLibSoundStroke() {
        return addrLibSoundStroke;
    }

    public void setAddrLibSoundStroke(int addrLibSoundStroke) {
        this.addrLibSoundStroke = addrLibSoundStroke;
    }

    public int getAddrLibSoundStrokeIndex() {
        return addrLibSoundStrokeIndex;
    }

    public void setAddrLibSoundStrokeIndex(int addrLibSoundStrokeIndex) {
        this.addrLibSoundStrokeIndex = addrLibSoundStrokeIndex;
    }

    public int getAddrLibSoundStrokeContent() {
        return addrLibSoundStrokeContent;
    }

    public void setAddrLibSoundStrokeContent(int addrLibSoundStrokeContent) {
        this.addrLibSoundStrokeContent = addrLibSoundStrokeContent;
    }

    public int getAddrLibSoundStrokeSound() {
        return addrLibSoundStrokeSound;
    }

    public void setAddrLibSoundStrokeSound(int addrLibSoundStrokeSound) {
        this.addrLibSoundStrokeSound = addrLibSoundStrokeSound;
    }

    public int getAddrLibDisturbIndex() {
        return addrLibDisturbIndex;
    }

    public void setAddrLibDisturbIndex(int addrLibDisturbIndex) {
        this.addrLibDisturbIndex = addrLibDisturbIndex;
    }

    public int getAddrLibDisturbContent() {
        return addrLibDisturbContent;
    }

    public void setAddrLibDisturbContent(int addrLibDisturbContent) {
        this.addrLibDisturbContent = addrLibDisturbContent;
    }

    public byte getVersionFlag() {
        return versionFlag;
    }

    public void setVersionFlag(byte versionFlag) {
        this.versionFlag = versionFlag;
    }

    public byte getDimension() {
        return dimension;
    }

    public void setDimension(byte dimension) {
        this.dimension = dimension;
    }

    public int getAddrSoundIndex() {
        return addrSoundIndex;
    }

    public void setAddrSoundIndex(int addrSoundIndex) {
        this.addrSoundIndex = addrSoundIndex;
    }

    public int getAddrSoundInfo() {
        return addrSoundInfo;
    }

    public void setAddrSoundInfo(int addrSoundInfo) {
        this.addrSoundInfo = addrSoundInfo;
    }

    public int getAddrSound() {
        return addrSound;
    }

    public void setAddrSound(int addrSound) {
        this.addrSound = addrSound;
    }

    /**
     * An int field left unset prints as 0, so in this dump an unset address cannot be told apart
     * from address 0.
     */
    @Override
    public String toString() {
        return "HanZiMiaoHongHead [addrLibHanziIndex=" + addrLibHanziIndex
                + ", addrLibHanzi=" + addrLibHanzi + ", addrLibStroke="
                + addrLibStroke + ", addrLibPic=" + addrLibPic
                + ", addrLibSsk=" + addrLibSsk + ", addrLibSoundStroke="
                + addrLibSoundStroke + ", addrLibSoundStrokeIndex="
                + addrLibSoundStrokeIndex + ", addrLibSoundStrokeContent="
                + addrLibSoundStrokeContent + ", addrLibSoundStrokeSound="
                + addrLibSoundStrokeSound + ", addrLibDisturbIndex="
                + addrLibDisturbIndex + ", addrLibDisturbContent="
                + addrLibDisturbContent + ", versionFlag=" + versionFlag
                + ", dimension=" + dimension + ", addrSoundIndex="
                + addrSoundIndex + ", addrSoundInfo=" + addrSoundInfo
                + ", addrSound=" + addrSound + "]";
    }

}
