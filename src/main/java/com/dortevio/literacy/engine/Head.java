/*
 * Holds the library file header and exposes getters only. Literacy reads it at address 0 right
 * after creating the native handle. It treats the library as valid only when getDataFlag() equals
 * "XQHZXX" ignoring case. It then follows getAddrChildLib() to the sub-library table, and uses
 * getAddrLogo() as the base for logo lookups.
 */
package com.dortevio.literacy.engine;

/**
 * 头定义结构（此处描述发生变化，修改时以c/c++定义为准）
 * 
 *
 */
public class Head
{
	// 数据标识（6B） "XQHZXX"
	private byte dataFlag[];

	// 头尾校验码（2B）二进制
	private byte[] headFlag;

	// 文件大小（4B 二进制）
	private int fileSize;

	// 库容量校验码（2B）二进制
	private short checkSum;

	// 程序主版本号，高位
	private byte majorVersion;

	// 程序次版本号，低位
	private byte minorVersion;

	// 加密标志
	private byte encryptFlag;

	// 产品编号标志（特征码）
	private byte code;

	// 库版本号（4B）二进制，4位别表示，如2.0.0.0
	private byte versionCode[];

	// 库文件名（32B）
	private byte[] fileName;

	// 生成时间（32B）
	private byte[] timeCreated;

	// 分库标志
	private byte splitFlag;

	// 库是否包含在其他文件里(0表示否，1表示是)
	private byte packageFlag;

	// 数据源类型（1B）文件类型
	private int addrResourceType;

	// 库标识偏移
	private byte[] id;

	// 资源类型信息地址
	private int addrKey;
	
	// 图标
	private int addrLogo;
	
	/**
	 * Kept as raw bytes and exposed as-is through getReserve.
	 */
	private byte reserve[];
	// 扩展Head区的大小
	private short extendHeadSize;
	
	// 分库描述
	private int addrChildLib;

	/**
	 * Literacy compares this text against its expected data flag to decide validity. A header that
	 * fails this check leaves the Literacy instance invalid.
	 */
	public String getDataFlag() {
		return Util.getText(this.dataFlag);
	}

	public String getVersionCode() {
		return Util.getText(this.versionCode);
	}

	public String getId() {
		return Util.getText(this.id);
	}

	public int getFileSize() {
		return this.fileSize;
	}

	public short getCheckSum() {
		return this.checkSum;
	}

	public byte getMajorVersion() {
		return majorVersion;
	}

	public byte getMinorVersion() {
		return minorVersion;
	}

	public byte getCode() {
		return this.code;
	}

	public byte getEncryptFlag() {
		return this.encryptFlag;
	}

	public String getFileName() {
		return Util.getText(this.fileName);
	}

	public String getTimeCreated() {
		return Util.getText(this.timeCreated);
	}

	public byte getSplitFlag() {
		return this.splitFlag;
	}

	public byte getPackageFlag() {
		return this.packageFlag;
	}

	public int getAddrResourceType() {
		return this.addrResourceType;
	}

	public int getAddrKey() {
		return this.addrKey;
	}

	/**
	 * Literacy reads the logo index at this address and adds it to each logo entry's relative
	 * address.
	 */
	public int getAddrLogo() {
		return this.addrLogo;
	}

	/**
	 * Returns the field's own array, so changes the caller makes to it are seen by this Head.
	 */
	public byte[] getHeadFlag() {
		return this.headFlag;
	}

	public byte[] getReserve() {
		return this.reserve;
	}

	public short getExtendHeadSize() {
		return this.extendHeadSize;
	}
	
	/**
	 * An absolute address, passed unchanged to native_getChildLibsByAddr.
	 */
	public int getAddrChildLib() {
		return this.addrChildLib;
	}
}
