/*
 * Read-only index of one content item: its package type and an ID kept as bytes, converted by
 * Util.getText on each getIndex call.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 一个内容的索引：所在库的类型（JniSync.LIB_TYPE_*）和试卷或资源的ID
 */
public class ContentIndexInfo {
	private int packageType;
	private byte[] pIndex;

	public int getPackageType() {
		return packageType;
	}

	public String getIndex() {
		return Util.getText(pIndex);
	}

	@Override
	public String toString() {
		return "ContentIndexInfo [packageType=" + packageType + ", index=" + getIndex() + "]";
	}
}
