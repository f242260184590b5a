/*
 * Wraps a native stroke-count lookup: getResult sizes a byte buffer from the library, has it
 * filled with the characters for one stroke count, and decodes the packed entries into a list of
 * strings.
 */
package com.dortevio.application.np2600.inputtext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BiHua {
	static {
		System.loadLibrary("nmime_bihua");
	}
	public static native int Initialize(String dataPath);
	public static native int Uninitialize();
	private static native int getMaxStrokeCount();
	private static native int getCharsBufferSize(int StrokeCnt);
	private static native int GetCharsByStrokeCnt(int StrokeCnt, byte[] pBuffer);
	public static ArrayList<String> getResult(int iStrokeCnt){
		// Counts above the library's maximum return null before any buffer is allocated.
		if(iStrokeCnt>getMaxStrokeCount()) return null;
		byte[] bt=new byte[getCharsBufferSize(iStrokeCnt)];
		int ic=GetCharsByStrokeCnt(iStrokeCnt,bt);
		if(ic<=0) return null;
		ArrayList<String> AL_Str = new ArrayList<String>();
		// Entries are read until a pair of zero bytes. A -1 (0xFF) lead byte marks a three-byte
		// entry whose next two bytes go to CodeConvert; any other entry is two bytes decoded as
		// GBK.
		for(int i=0;i<bt.length;){
			if(bt[i]==0&&bt[i+1]==0){
				break;
			}else{
				if(bt[i]==-1){
					++i;
					AL_Str.add(String.valueOf(CodeConvert.ParseCHNCodeReplace(bt[i],bt[i+1])));
				}else{
					String str;
					try {
						str = new String(bt,i,2,"gbk");
						for(int j=0;j<str.length();j++){
							AL_Str.add(str);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}					
				}				
				i+=2;
			}
		}
		return AL_Str;
	}
}
