/*
 * Static helpers that decode zero-terminated GB18030 byte buffers, read little-endian integers,
 * copy arrays, write and delete files, create directories and search directories. saveFile and
 * createDir call setMode so the file or directory they handle gets read, write and execute
 * permission for all users. When the plain java.io call fails, delFile and createDir fall back to
 * a shell command. That command is built with shellQuote and handed to Cmd.execCmd. The three
 * search overloads share one listing loop, and the suffix-based ones wrap isEndWith in a
 * FilenameFilter.
 */
package com.dortevio.middleschoolsync.index;

import com.dortevio.cmd.Cmd;
import com.dortevio.gameplatform.PrintLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class Util {
	private static final String tag = "Util";
	
	
	/**
	 * Decodes a zero-terminated GB18030 buffer.
	 */
	public static String getText(byte[] data) {
		String tmp = null;
		if (data == null) {
			return tmp;
		}
		int len = data.length;
		// Decoding stops at the first zero byte, so {0x41, 0x00, 0x42} decodes only the first
		// byte; with no zero byte the whole array is used.
		for (int i = 0; i < data.length; i++) {
			if (data[i] == '\0') {
				len = i;
				break;
			}
		}
		// If the charset is unavailable the stack trace is printed and null is returned.
		try {
			tmp = new String(data, 0, len, "GB18030");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	/**
	 * Decodes exactly byteCount bytes from offset with no zero-byte scan; null data gives null,
	 * and an offset or count outside the array makes the String constructor throw.
	 */
	public static String getText(byte[] data, int offset, int byteCount) {
		String tmp = null;
		if(data != null) {		
			try {
				tmp = new String(data, offset, byteCount, "GB18030");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
	
	/**
	 * @param src 输入
	 * @return 输出
	 */
	public static byte[] copy(byte[] src) {
		// Returns a new array of the same length; both null and empty input give null rather than
		// an empty array.
		if(src != null) {
			int len = src.length;
			if(len > 0) {
				byte[] des = new byte[len];
				System.arraycopy(src, 0, des, 0, len);
				return des;
			}
		}
		return null;
	}

	

	/**
	 * @param src 字符串转整形
	 */
	public static int changeString2Int(String src) {
		// -1 is returned for null or unparseable text, so callers cannot tell those cases apart
		// from a literal "-1".
		int i = -1;	
		if(src != null) {
			try {
				i = Integer.parseInt(src);
			} catch (Exception e1) {				
			}
		}
		return i;
	}
	
	/**
	 * @param path 文件路径
	 * @param buffer 文件内容
	 */
	public static void saveFile(String path, byte[] buffer) {
		// Failures below are only printed, never thrown, so the caller gets no signal when the
		// write did not happen.
		if(path == null || buffer == null) {
			return;
		}
		FileOutputStream out = null;
		File file = new File(path);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {					
				e.printStackTrace();
			}									
		}
		// Permissions are set before writing; FileOutputStream without append then truncates
		// existing content, so the file ends up holding exactly buffer.
		setMode(file);
		try {
			out = new FileOutputStream(file);					
		} catch (FileNotFoundException e) {				
			e.printStackTrace();
		}
		if(out != null) {
			try {
				out.write(buffer);
				out.flush();
			} catch (IOException e) {				
				e.printStackTrace();
			} finally {
				// Closing sits in finally so the stream is released even when write or flush
				// fails.
				try {
					out.close();
				} catch (IOException e) {					
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Passing false as ownerOnly grants each permission to all users; the result is true only when
	 * all three calls succeed, and null gives false.
	 */
	public static boolean setMode(File file) {
		File mFile = file;
		boolean isSuccess = false;
		if(mFile != null) {
			boolean isReadable = mFile.setReadable(true, false);
			boolean isExecutable = mFile.setExecutable(true, false);
			boolean isWritable = mFile.setWritable(true, false);
			isSuccess = isReadable && isExecutable &&isWritable;
			log(" setReadable = " + isReadable + " setExecutable = " + isExecutable + " setWritable = " + isWritable);
		}
		return isSuccess;
	}

	/**
	 * @param path 文件路径
	 */
	public static void delFile(String path) {
		if(path != null) {
			File file = new File(path);
			if(file.exists()) {
				// When File.delete fails, for example on a non-empty directory, the path is
				// removed by a shell rm -rf, quoted so spaces or quotes in it stay one argument.
				if(!file.delete()) {
					final StringBuffer cmdBuffer = new StringBuffer()
						.append("/system/xbin/xsu exec busybox rm -rf ")
						.append(shellQuote(path));
					Cmd.execCmd(cmdBuffer.toString());
				}
			}
		}
	}
	
	/**
	 * @param src 文件夹路径
	 */
	public static void createDir(String src) {
		if(src != null) {
			File file = new File(src);
			if(!file.exists()) {
				// mkdirs also creates missing parents; on failure the shell mkdir -p -m 777 is
				// tried, and setMode is applied in every branch but only to the final directory.
				if(!file.mkdirs()) {
					final StringBuffer cmdBuffer = new StringBuffer()
						.append("/system/xbin/xsu exec busybox mkdir -m 777 -p ")
						.append(shellQuote(src));
					Cmd.execCmd(cmdBuffer.toString());
					setMode(file);
				} else {
					log("mkdirs ok! " + src);
					setMode(file);
				}
			} else {
				setMode(file);
			}
		}
	}
	
	public static int changeBuffer2Int(byte[] buffer, int dataLen) {
		return changeBuffer2Int(buffer, 0, dataLen);
	}
	
	/**
	 * Reads up to four little-endian bytes starting at start.
	 */
	public static int changeBuffer2Int(byte[] buffer, int start, int dataLen) {
		// Each byte is shifted into place and masked so its sign bit does not spread: {0x34, 0x12}
		// with dataLen 2 gives 0x1234, and byte 0xFF gives 255 rather than -1; a dataLen above 4
		// still reads only four bytes.
		int i = 0;
		if(dataLen > 0)
			i |= buffer[start+0] << 0 & 0xff;
		if(dataLen > 1)
			i |= buffer[start+1] << 8 & 0xff00;
		if(dataLen > 2)
			i |= buffer[start+2] << 16 & 0xff0000;
		if(dataLen > 3)
			i |= buffer[start+3] << 24 & 0xff000000;
		return i;
	}
	
	/**
	 * Lists only the direct entries of each directory, not subdirectories; null input gives null,
	 * while missing or unlistable directories are skipped, so the result may be empty.
	 */
	public static ArrayList<String> search(String[] searchPathList, FilenameFilter fileFilter) {
		if (searchPathList == null)
			return null;
		ArrayList<String> searchList = new ArrayList<String>();
		searchList.clear();
		for (int i = 0; i < searchPathList.length; i++) {
			File fileDir = new File(searchPathList[i]);
			if (!fileDir.exists())
				continue;
			String[] fileList = fileDir.list(fileFilter);
			if (fileList == null)
				continue;
			// A trailing slash is added so entry names join into full paths, e.g. /sdcard plus
			// a.txt gives /sdcard/a.txt.
			String dirStr = fileDir.getAbsolutePath();
			if(dirStr != null && !dirStr.endsWith("/")) {
				dirStr += "/";
			}
			for (String entry : fileList) {
				if (entry != null) {
					searchList.add(dirStr + entry);					
				}
			}
		}	
		log("searchList.size() = " + searchList.size());
		return searchList;
	}
	
	public static ArrayList<String> search(String[] searchPathList, final String suffix) {
		final FilenameFilter fileFilter = new FilenameFilter() {			
			@Override
			public boolean accept(File dir, String filename) {
				return isEndWith(filename, suffix);
			}
		}; 
		return search(searchPathList, fileFilter);
	}
	
	public static ArrayList<String> search(String[] searchPathList, final String[] suffixs) {
		final FilenameFilter fileFilter = new FilenameFilter() {			
			@Override
			public boolean accept(File dir, String filename) {
				boolean isHave = false;
				// A null suffix array matches no file, so the result is empty.
				if(suffixs != null) {
					for(String string : suffixs) {
						if(isEndWith(filename, string)) {							
							return true;
						}
					}	
				}
				return isHave;
			}
		}; 
		return search(searchPathList, fileFilter);
	}
	
	public static boolean isEndWith(String src, String suffix) {
		if (src == null)
			return false;
		// Only the file name is lowercased, with the default locale; suffix is compared exactly as
		// passed.
		String temp = src.toLowerCase(Locale.getDefault());
		if (temp == null)
			return false;
		return temp.endsWith(suffix);
	}
	
	
	private static String shellQuote(String arg) {
		// Wraps the argument in single quotes and rewrites each ' as '\'' (close, escaped quote,
		// reopen), so it's becomes 'it'\''s'.
		return "'" + arg.replace("'", "'\\''") + "'";
	}
	
	private static void log(int level, String msg) {
		PrintLog.printLog(tag, msg, level);
	}
	
	/**
	 * Logs at level 1 through PrintLog under the class tag.
	 */
	private static void log(String msg) {
		log(1, msg);
	}
	
}
