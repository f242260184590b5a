/*
 * Count and address of the second-level teaching material coding directory, both mutable through
 * setters. TutorshipHead.getAddrChildLibs reports such an address only when its isGeV(21) check
 * passes, and otherwise returns -1.
 */
package com.dortevio.middleschoolsync.index;

public class TutorshipChildLibs {
	/**
	 * 二级目录教材编码个数
	 */
	private int count;
	/**
	 * 二级目录教材编码地址
	 */
	private int addrTeachingMaterialCoding;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getAddrTeachingMaterialCoding() {
		return addrTeachingMaterialCoding;
	}

	public void setAddrTeachingMaterialCoding(int addrTeachingMaterialCoding) {
		this.addrTeachingMaterialCoding = addrTeachingMaterialCoding;
	}

	@Override
	public String toString() {
		return "TutorshipChildLibs [count=" + count + ", addrTeachingMaterialCoding=" + addrTeachingMaterialCoding + "]";
	}

}
