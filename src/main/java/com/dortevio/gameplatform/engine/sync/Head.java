/*
 * Holds the header fields of a sync package as raw byte arrays: data flag, ID, version code and a
 * reserve area. toString decodes the first three with Util.getText and leaves the reserve out.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 同步包文件头（0x200 字节）：数据标志、ID、版本号和预留区
 */
public class Head {
	private byte[] dataFlag;
	private byte[] id;
	private byte[] versionCode;
	private byte[] reserve;

	public void setDataFlag(byte[] dataFlag) {
		this.dataFlag = dataFlag;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setVersionCode(byte[] versionCode) {
		this.versionCode = versionCode;
	}

	public void setReserve(byte[] reserve) {
		this.reserve = reserve;
	}

	@Override
	public String toString() {
		return "Head [dataFlag=" + Util.getText(dataFlag) + ", id=" + Util.getText(id)
				+ ", versionCode=" + Util.getText(versionCode) + "]";
	}
}
