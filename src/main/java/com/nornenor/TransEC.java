package com.nornenor;

public class TransEC {
	
	static {
		// All three native methods below depend on this library loading first.
		System.loadLibrary("transec");
	}
	
	/**
	 * 结束
	 */
	public native void TransExit();

	/**
	 * 初始化
	 * 
	 * @param bySoap
	 *            初始化数据
	 */
	public native int TransInit(byte[] bySoap);

	/**
	 * 处理字符串
	 * 
	 * @param bySoap
	 *            输入字符串
	 * @return 结果字符串
	 */
	public native byte[] TransStr(byte[] bySoap);
}
