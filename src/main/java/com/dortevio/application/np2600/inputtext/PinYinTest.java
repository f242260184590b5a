/*
 * Offers two pinyin back ends: the native library behind getWord, and PlumCore behind init,
 * destroy and getstr.
 */
package com.dortevio.application.np2600.inputtext;

import com.baidu.input.PlumCore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PinYinTest
{
	static
	{
		System.loadLibrary("nmime_gupinyin");
	}
	public static native int Initialise(String dataPath);
	private static native int ImeKeyApp(int wCurKey,byte info[], byte res_int[]);
	public static native void ResetStack();
	public static native int Uninitialise();
	public static ArrayList<String> getWord(int wCurKey)
	{
		ArrayList<String> sl=new ArrayList<String>();
		byte[] info=new byte[1024];
		byte[] abyCandRes=new byte[1024];
		// The return value is the candidate count, and each candidate is two bytes in abyCandRes;
		// a count of 0 or less gives an empty list.
		int count=ImeKeyApp(wCurKey, info, abyCandRes);
		int i;
		for(i=0;i<count;i++){
			try
			{
				// Each added string decodes the 2 bytes of candidate i, starting at offset i*2.
				sl.add(new String(abyCandRes,i<<1,2,"unicode"));
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		return sl;
	}
	
	/**
	 * Passes type, file names and offsets straight to PlumCore and returns its success flag.
	 */
	public static boolean init(int type,String[] fileName,int[] offset){
		return PlumCore.init(type, fileName, offset);
	}
	
	public static boolean destroy(){
		return PlumCore.destroy();
	}
	
	public static ArrayList<String> getstr(byte[] buf){
		ArrayList<String> al = new ArrayList<String>();
		// find returns the number of results, which are then fetched by index; null or empty
		// strings are skipped, so the list can be shorter than count.
		int count = PlumCore.find(buf);
		for(int i = 0;i < count;i++){
			String s = PlumCore.getstr(i);
            if(s == null || s.equals("")){
            	continue;
            }
            al.add(s);
        }
		return al;
	}
}
