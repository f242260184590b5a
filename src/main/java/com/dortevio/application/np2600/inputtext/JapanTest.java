/*
 * Drives a native Japanese input engine: keys go in through setKeycode, and getResultStr splits
 * the engine's result bytes at the first 0xFF separator into converted text and raw input, both
 * decoded as GBK.
 */
package com.dortevio.application.np2600.inputtext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class JapanTest 
{
	static
	{
		System.loadLibrary("nmime_japan_bak");
	}
	public static native int InitImeBuff(String dataPath);
	public static native void release();
	public static native void setKeycode(int keycode);
	private static native byte[] getResult();
	public static native String getInputBuf();
	public static ArrayList<String> getResultStr() {
		if(getResult()==null)return null;
		if(getResult().length==0) return null;
		int br=0;
		/*
		 * 0xff为分割符，前一部分为转换输出的字符，
		 * 后一部分为原始输入值
		 * */
		for(br=0;br<getResult().length;br++){
			if(getResult()[br]==-1){
				break;
			}
		}
		ArrayList<String> al=new ArrayList<String>();
		try {
			// Decoding starts at offset 1, so byte 0 is skipped; with the separator at 5, bytes
			// 1-4 are decoded.
			al.add(new String(getResult(),1,br-1,"gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The raw-input part is added only when at least one byte follows the separator.
		if(br<getResult().length-1)
		{
			try {
				al.add(new String(getResult(),br+1,getResult().length-br-1,"gbk"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return al;
	}
}
