/*
 * Header of a library file with no setters: fixed-width text fields, version and flag bytes, and
 * int addresses, including addrChildLib, from which HanziExplainSound loads the child-library
 * table. Nothing in the class assigns its fields; instances come from native_getHeadByAddr, and
 * the text getters pass their arrays to Util.getText. HanziExplainSound accepts a file only when
 * getDataFlag equals "ChWSynSD" ignoring case.
 */
package com.dortevio.learning.miaohong;

public class HanziExplainSoundHead {
	private byte[] dataFlag; // 8 字库文件标志：ChWSynSD
	private byte[] versionCode; // 8 字符串保存当前的版本号如：v3.2
	private byte[] id; // 8 保存字符串形式的ID号如P000050542
	private int fileSize; // 4 字库文件的实际尺寸
	private short checkSum; // 2 本字库(文件总长度-头尾标识-16字节)的校验和
	private byte majorVersion; // 1 主版本号
	private byte minorVersion; // 1 副版本号
	/**
	 * The code, flag and version fields are signed bytes; values above 127 read back negative
	 * unless masked with 0xff.
	 */
	private byte code; // 1 支持字符集:50-简体;51-繁体;52-日文;53-韩文;54-越
						// 南;55-马来;56-菲律宾;57-印地;58-乌兹别克;59-英文；5A-拉丁；5b-俄文；5C-德文；
	private byte encryptFlag; // 1 加密标志：0-未加密;1-加密
	private byte[] timeCreated; // 8 字库生成时间例如：20070426
	private byte splitFlag; // 1 分割标志：0-未分割;1-分割
	private byte packageFlag; // 1 封装标志：0-未封装;1-单文件封装;2-多文件封装
	private int addrResourceType; // 4 分割类型：0:未分割;1-按语言分割;2-按资源模块分割;3-多语言且按资源模块分割
	private int addrKey; // 4 保存密钥(和加密算法)
	private int addrLogo; // 4 公司logo文件地址
	private byte[] headFlag; // 2 字库扩展头文件标识：00Head
	private byte[] reserve; // 尾部头的预留区域，结束标志字符串'ChWSynSD'
	private short extendHeadSize; // 2
	                              // 字库扩展头文件长度，当有尾部有二级头，此值不为空，且大小为尾部头到本文件中扩展头标志的长度
	private int addrChildLib; // 4 本库里子库的索引表地址

	private byte[] fileName;

    public String getDataFlag() {
        return Util.getText(dataFlag);
    }

    public String getVersionCode() {
        return Util.getText(versionCode);
    }

    public String getId() {
        return Util.getText(id);
    }

    public int getFileSize() {
        return fileSize;
    }

    public short getCheckSum() {
        return checkSum;
    }

    public byte getMajorVersion() {
        return majorVersion;
    }

    public byte getMinorVersion() {
        return minorVersion;
    }

    public byte getCode() {
        return code;
    }

    public byte getEncryptFlag() {
        return encryptFlag;
    }

    public String getTimeCreated() {
        return Util.getText(timeCreated);
    }

    public byte getSplitFlag() {
        return splitFlag;
    }

    public byte getPackageFlag() {
        return packageFlag;
    }

    public int getAddrResourceType() {
        return addrResourceType;
    }

    public int getAddrKey() {
        return addrKey;
    }

    public int getAddrLogo() {
        return addrLogo;
    }

    /**
     * headFlag and reserve are returned as the stored arrays, so a caller that changes them
     * changes this header.
     */
    public byte[] getHeadFlag() {
        return headFlag;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public short getExtendHeadSize() {
        return extendHeadSize;
    }

    public int getAddrChildLib() {
        return addrChildLib;
    }

    public String getFileName() {
        return Util.getText(fileName);
    }
}
