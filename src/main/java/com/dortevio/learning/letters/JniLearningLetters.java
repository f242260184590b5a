/*
 * Declares the native bridge for the letter-learning library. The static block loads the library,
 * and every method other than the loader is implemented natively. getLettersLibMain returns a
 * filled LettersInfo, and getPic and getSound return bytes for an int address.
 */
package com.dortevio.learning.letters;

/**
 * 字母学习库的JNI接口
 *
 */
public class JniLearningLetters
{
    /**
	 * jni层内存指针引用
	 */	
	public long mPointerCplusObject;

	/**
	 * 动态连接库
	 */
	static
	{
		try
		{
			System.loadLibrary("JniLearningLetters");
		}
		catch(UnsatisfiedLinkError e)
		{
			// A failed load is only printed, so the class still initializes and each native call
			// then throws UnsatisfiedLinkError.
			e.printStackTrace();
		}
	}
	
	public native boolean init(String strPathChilds);

	public native boolean  unInit();

    public native byte[] getPic(int nAddrPic);

    public native byte[] getSound(int nAddrSound);

    /**
     * 整个字母库（字母变音+词库）信息
     * @param nType 0.20课（英语小学） 1.20课之后（英语初中）   
     * @return 存放整个字母库的信息（字母变音库）
     */
	public native LettersInfo getLettersLibMain(int nType);
}
