package com.nornenor;

public class TransCE {
	
	static {
		// If the library cannot be found, first use of this class throws UnsatisfiedLinkError.
		System.loadLibrary("transcegb");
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
