/*
 * Native bindings for a word-library file. They cover search, word entries, unit and word-type
 * lists, media bytes, and file metadata such as name, creation time, publishing and grade info.
 * isValidFile works in plain Java and can be called before init to screen a path: the file must
 * exist, be over 64 bytes, declare its own body size in the header, and carry a marker byte.
 */
package com.dortevio.FetchWordLibData.Nss;

import com.dortevio.FetchWordLibData.SearchResultItem;
import com.dortevio.FetchWordLibData.WordItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class JniNss {

	private long mCppObj;
	
	public native boolean JniNss_init(String filePath);
	public native boolean JniNss_unInit();
	
	public native SearchResultItem JniNss_search(String searchWord, boolean fullMatch, boolean unitList);
	public native WordItem JniNss_wordInfo(int index);
	public native byte[][] JniNss_wordHeadList();
	public native int JniNss_unitNum();
	public native byte[] JniNss_unitName(int index);
	public native int JniNss_startIndex(int index);
	public native int JniNss_wordNum(int index);
	public native int JniNss_wordNum();
	
	public native int JniNss_wordTypeNum(int index);
	public native int[] JniNss_wordTypeList(int index);
	public native int JniNss_wordTypeIndex(int index1, int index2);

	public native byte[] JniNss_wordSound();
	public native byte[] JniNss_wordPic();
	public native byte[] JniNss_wordEgSound();
	
	public native byte[] JniNss_fileName();
	public native byte[] JniNss_fileNameInfo();
	public native byte[] JniNss_fileCreateTime();
	public native byte[] JniNss_publishingInfo();
	public native byte[] JniNss_gradeInfo();
	public native int JniNss_fileId();
	public native int JniNss_subjec();
	
	public static boolean isValidFile(String file) {
		File f = new File(file);
		if(!f.exists())
			return false;
		
		long fileSize = f.length();
		
		// Anything of 64 bytes or less cannot hold the header plus a body.
		if(fileSize <= 64)
			return false;
		
		boolean res = false;
		RandomAccessFile fin = null;
		try {
			fin = new RandomAccessFile(f, "r");
			
			// check file len
			try {
				byte tmp[] = new byte[4];
				// Reads the four bytes at offset 12 as a little-endian int; each mask drops the
				// sign extension of its byte. With bytes 0x10 0x27 0x00 0x00 the value is 0x2710 =
				// 10000, so the file must be exactly 10064 bytes.
				fin.seek(12);
				fin.read(tmp);
        		int nFileSize = ((tmp[0]<<0) & 0xFF) |
        				((tmp[1]<<8) & 0xFF00) | 
        				((tmp[2]<<16) & 0xFF0000) | 
        				((tmp[3]<<24) & 0xFF000000); 
        		
        		if (nFileSize+64 == f.length()) {
        			res = true;
				}	
        		
        		// check file head
        		if (res) {
        			res = false;
            		// Checked only after the size matched: the byte at offset 95 must equal 3.
            		fin.seek(95);
            		byte b = fin.readByte();
            		if(b == 3) {
            			res = true;
            		}
				}
        		
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Closes the file whether or not the checks passed; a close error does not change the
		// result.
		if(null != fin) {
			try {
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		
		return res;
	}
	
	
	
	
}
