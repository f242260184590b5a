/*
 * Parses a subtitle file in SRT layout on its own thread into a list of TimeAxis entries, then
 * passes the list to the listener. The constructor opens the file as UTF-8; run calls readAllData,
 * which calls readFile once per block until it returns null, then closes the reader. Each block is
 * a number line, a time line "hh:mm:ss,mmm --> hh:mm:ss,mmm" and text lines up to a blank line. If
 * opening fails the reader stays null, nothing is parsed, and the listener receives an empty list.
 */
package com.dortevio.youxuepailive.view.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class SrtFileReader extends Thread{
	private int serialNumber = 0;
	private ArrayList<TimeAxis> mArrayList = new ArrayList<>();
	private static final int CODE_UTF8 = 1;
	private static final int CODE_UNICODE = 2;
	private static final int CODE_GBK = 3;

	private BufferedReader mBufferedReader;
	private InputStreamReader iStreamReader;
	private FileInputStream fStream;
	private RandomAccessFile accessFile;
	private String mPath;
	private String axisString;
	/**
	 * Sequential position given to each entry, starting at 0; reset by readAllData.
	 */
	private int mIndex = 0;

	public interface OnCompleteListener{
		void onCompleted(ArrayList<TimeAxis> timeaxis);
	}

	private OnCompleteListener mCompleteListener;
	public void setOnCompleteListener(OnCompleteListener ls){
		mCompleteListener = ls;
	}
	
	public SrtFileReader(String path){
		Log.v("LEM","SrtFileReader path=" + path);
		mPath = path;
		try {
			fStream = new FileInputStream(path);
			Log.v("LEM","SrtFileReader 111111111111111");
			iStreamReader = new InputStreamReader(fStream, StandardCharsets.UTF_8);
			Log.v("LEM","SrtFileReader 22222222222222222");

			mBufferedReader = new BufferedReader(iStreamReader);
			Log.v("LEM","SrtFileReader mBufferedReader=" + mBufferedReader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The listener is called on this reader thread, not on the caller's thread.
	 */
	@Override
	public void run() {
		readAllData();
		if(mCompleteListener != null){
			mCompleteListener.onCompleted(mArrayList);
		}
	}
	
	private int checkFileCode(byte[] type){
		if(type[0] == -17 && type[1] == -69 && type[2] == -65){
			return CODE_UTF8;
		}
		return -1;
	}
	
	private String readFile(){
		TimeAxis mAxis = new TimeAxis();
		String temp = null;
		if(mBufferedReader != null){
			try {
				while((temp = mBufferedReader.readLine()) != null){
					// Strips a leading byte-order mark and skips blank lines before a block's
					// number line.
					if(temp.length() > 0 && temp.charAt(0) == '\uFEFF'){
						temp = temp.substring(1);
					}
					if(temp.length() > 0){
						break;
					}
				}
				Log.v("LEM","readFile temp00000000000=" + temp);
				Log.v("LEM","readFile temp.length()=" + temp.length());
				// At end of file temp is null here, so this throws; the catch sets temp to null,
				// which ends reading. A malformed block stops reading in the same way.
				serialNumber = Integer.parseInt(temp);
				Log.v("LEM","readFile temp111111111=" + temp);
				temp = mBufferedReader.readLine();
				Log.v("LEM","readFile temp222222=" + temp);
				axisString = temp;
				mAxis.index = mIndex;
				mIndex ++;
				readAxis(axisString,mAxis);
				while((temp = mBufferedReader.readLine()) != ""){
					// Text lines are collected until a blank line or end of file, each followed by
					// "\n".
					if(temp == null || temp.length() == 0){
						break;
					}
					Log.v("LEM","readFile temp33333=" + temp);
					mAxis.text = mAxis.text + temp + "\n";
				}
				mArrayList.add(mAxis);
			} catch (Exception e) {
				temp = null;
				e.printStackTrace();
			}
		}
		// After a block ended by a blank line this is "", so readAllData keeps looping; null means
		// end of file or a failure.
		return temp;
	}
	
	private void readAllData(){
		try {
			mIndex = 0;
			while(readFile() != null){

			}
		}catch (Exception e){

		}finally {
			try {
				mBufferedReader.close();
			}catch (Exception e){

			}
		}
	}
	
	/**
	 * Splits the time line on "-->" and removes spaces, e.g. "00:01:02,500 --> 00:01:04,000" gives
	 * begin 62500 and end 64000 milliseconds.
	 */
	private void readAxis(String axis,TimeAxis mAxis){
		String[] temp = axis.split("-->");
		temp[0] = temp[0].replace(" ", "");
		temp[1] = temp[1].replace(" ", "");
		mAxis.begin = parseTime(temp[0]);
		mAxis.end = parseTime(temp[1]);
	}
	
	private long parseTime(String time){
		String[] time1 = time.split(":");
		String hour = time1[0];
		String minute = time1[1];
		time1 = time1[2].split(",");
		String second = time1[0];
		String millis = time1[1];
		// Each part is parsed with a leading "1", and the added amount is subtracted afterwards.
		// For "00:01:02,500": "102500" minus 100000 gives 2500, "101" times 60000 minus 6000000
		// gives 60000, and "100" times 3600000 minus 360000000 gives 0, for 62500 ms. This holds
		// only for two-digit hours, minutes and seconds with three-digit milliseconds.
		return  ((Integer.parseInt("1" + second + millis) - 100000) //second + millis
				+ (Integer.parseInt("1" + minute) * 60000 ) //minute
				- 6000000
				+ (Integer.parseInt("1" + hour) * 3600000) //hour
				- 360000000);
	}
	
	/**
	 * One subtitle block: begin and end in milliseconds, its text lines, and index as its order in
	 * the file.
	 */
	public static class TimeAxis{

		public long begin = 0;

		public long end = 0;

		public String text = "";

		public boolean show = false;
		public int index = -1;
	}
}
