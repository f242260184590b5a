/*
 * Wraps a native Korean input engine: keyProc feeds keys, and getOutPut and getInPut decode the
 * engine's output and input buffers into strings.
 */
package com.dortevio.application.np2600.inputtext;

import java.io.UnsupportedEncodingException;

public class KoreaTest
{
	static
	{
		System.loadLibrary("nmime_korea");
	}
	public static native int InitDataEngine(String dataPath);
	public static native int UninitDataEngine();
	public static native void ResteBuffer();
	public static native void setDataPath(String dataPath);
	public static native void keyProc(int chRandKey);
	public static native int getSendKoeChar();
	private static native byte[] getOutInStr();
	private static native byte[] getOutPutStr();

	public static String getOutPut() 
	{
		String cur_result = null;
		try 
		{
			// Output bytes decode with Java's "unicode" charset, which is UTF-16; if decoding
			// throws, the method returns null.
			cur_result = new String(getOutPutStr(), "unicode");
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return cur_result;
	}
	
	public static String getInPut()
	{
		String cur_result = null;
		try 
		{
			// Unlike the output buffer, the input buffer is read as UTF-8.
			cur_result = new String(getOutInStr(), "utf-8");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return cur_result;
	}

}
