/*
 * Static helpers for GB18030 decoding, byte-array copying, little-endian int reads, string
 * parsing, and file writing, permission setting, deletion, directory creation and suffix-based
 * listing. File helpers print or log failures instead of throwing. When the plain java.io call
 * fails, delFile and createDir fall back to a quoted shell command passed to Cmd.execCmd.
 */
package com.dortevio.gameplatform.engine.sync;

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
	 * 以GB18030解码，遇到第一个0字节即结束
	 */
	public static String getText(byte[] data) {
		String tmp = null;
		if (data != null) {
			int len = data.length;
			
			// Cuts at the first zero byte so that zero-padded fields decode without trailing NULs;
			// for example, 0x41 0x42 0x00 0x43 gives "AB". With no zero byte, the whole array is
			// decoded.
			for(int i = 0; i < data.length; i++){
				if(data[i] == 0){
					len = i;
					break;
				}
			}
			
			try {
				tmp = new String(data, 0, len, "GB18030");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return tmp;
	}

	public static String getText(byte[] data, int offset, int byteCount) {
		String tmp = null;
		if (data != null) {
			try {
				// Unlike the one-argument form, this decodes exactly byteCount bytes from offset,
				// including any zero bytes.
				tmp = new String(data, offset, byteCount, "GB18030");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return tmp;
	}

	public static byte[] copy(byte[] src) {
		byte[] dst = null;

		if (src != null) {
			int len = src.length;
			if (len > 0) {
				dst = new byte[len];
				System.arraycopy(src, 0, dst, 0, len);
			}
		}

		return dst;
	}

	public static byte[] copy(byte[] src, int srcPos, int length) {
		byte[] dst = null;

		if (src != null) {
			int len = src.length;
			if (len > 0) {
				dst = new byte[length];
				System.arraycopy(src, srcPos, dst, 0, length);
			}
		}

		return dst;
	}

	/**
	 * 将字符串转换为int型值，这里字符串的范围为0-9，如：1236778主要使用在同步勉引擎中，对与无效值默认给-1
	 * 
	 * @param text
	 * @return
	 */
	public static int changeString2Int(String text) {
		// -1 marks null or unparsable text such as "12a"; the text "-1" also returns -1.
		int value = -1;
		if (text != null) {
			try {
				value = Integer.parseInt(text);
			} catch (Exception e) {
			}
		}
		return value;
	}

	public static void saveFile(String path, byte[] buffer) {
		if (path != null && buffer != null) {
			FileOutputStream fos = null;
			File f = new File(path);
			if(!f.exists()){
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Permissions are set before the stream opens. FileOutputStream then truncates any
			// existing content, so buffer replaces the file instead of being appended.
			setMode(f);
			try {
				fos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			if (fos != null) {
				try {
					fos.write(buffer);
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static boolean setMode(File f) {
		if (f != null) {
			// Passing ownerOnly false grants read and execute to all users; the result is true
			// only when both calls succeed.
			boolean b1 = f.setReadable(true, false);
			boolean b2 = f.setExecutable(true, false);
			Util.log(" setReadable = " + b1 + " setExecutable = " + b2);

			return b1 && b2;
		}
		return false;
	}

	public static void delFile(String path) {
		if (path != null) {
			File f = new File(path);
			if (f.exists()) {
				if (!f.delete()) {
					Cmd.execCmd("/system/xbin/xsu exec busybox rm -rf " + shellQuote(path));
				}
			}
		}
	}

	public static void createDir(String dir) {
		if (dir != null) {
			File f = new File(dir);
			if (!f.exists()) {
				if(!f.mkdirs()){
					Cmd.execCmd("/system/xbin/xsu exec busybox mkdir -m 777 -p " + shellQuote(dir));
				}else{
					Util.log("mkdirs ok! " + dir);
					// Only the leaf directory gets setMode; parent directories that mkdirs created
					// keep their default permissions.
					setMode(f);
				}
			}
		}
	}

	public static int changeBuffer2Int(byte[] buffer, int count) {
		return changeBuffer2Int(buffer, 0, count);
	}

	/**
	 * 按小端序将buffer中从index开始的count个字节转换为int
	 *
	 * @param buffer
	 * @param index
	 * @param count
	 * @return
	 */
	public static int changeBuffer2Int(byte[] buffer, int index, int count) {
		int value = 0;
		if (count > 0) {
			// Masking after each shift removes the sign extension of Java's signed bytes: the byte
			// 0xFF on its own would give -1 but is kept as 255. For example, bytes 0x34 0x12 with
			// count 2 give 0x1234. A count of 0 gives 0, and counts above 4 read only four bytes.
			value |= (buffer[index + 0] << 0) & 0x000000FF;
		}

		if (count > 1) {
			value |= (buffer[index + 1] << 8) & 0x0000FF00;
		}

		if (count > 2) {
			value |= (buffer[index + 2] << 16) & 0x00FF0000;
		}

		if (count > 3) {
			value |= (buffer[index + 3] << 24) & 0xFF000000;
		}

		return value;
	}

	public static ArrayList<String> search(String[] dirs, FilenameFilter filter) {
		if (dirs == null) {
			// A null dirs array returns null. Missing directories, and directories whose listing
			// returns null, are skipped and can leave the list empty.
			return null;
		}

		final ArrayList<String> searchList = new ArrayList<>();

		searchList.clear();

		for (String dir : dirs) {
			File f = new File(dir);
			if (f.exists()) {
				String[] fnList = f.list(filter);

				if (fnList != null) {
					String absolutePath = f.getAbsolutePath();
					if (absolutePath != null && !absolutePath.endsWith("/")) {
						absolutePath += "/";
					}

					for (String fn : fnList) {
						if (fn != null) {
							searchList.add(absolutePath + fn);
						}
					}
				}
			}
		}

		Util.log("searchList.size() = " + searchList.size());

		return searchList;
	}

	public static ArrayList<String> search(String[] dirs,
			final String suffix) {
		FilenameFilter filter = new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return isEndWith(filename, suffix);
			}
		};

		return search(dirs, filter);
	}
	
	public static ArrayList<String> search(String[] dirs, final String[] suffixs) {
		FilenameFilter filter = new FilenameFilter() {
			
			@Override
			public boolean accept(File dir, String filename) {
				// Accepts a name as soon as any suffix matches; a null suffixs array accepts
				// nothing.
				boolean isHave = false;
				if(suffixs != null){
					for(String string : suffixs){
						if(isEndWith(filename, string)){
							return true;
						}
					}
				}
				return isHave;
			}
		};
		
		return search(dirs, filter);
	}

	public static boolean isEndWith(String filename, String suffix) {
		if (filename != null) {
			// Only filename is lowercased, so suffix should be given in lowercase; for example,
			// "Photo.JPG" matches ".jpg" but not ".JPG".
			String temp = filename.toLowerCase(Locale.getDefault());
			if (temp != null) {
				return temp.endsWith(suffix);
			}
		}

		return false;
	}

	private static void log(int level, String msg) {
		PrintLog.printLog(tag, msg, level);
	}

	private static void log(String msg) {
		log(1, msg);
	}

	/**
	 * 用单引号包裹参数，作为shell命令中的单个参数
	 */
	private static String shellQuote(String arg) {
		// Each embedded single quote is closed, escaped and reopened, so a'b becomes 'a'\''b' and
		// the shell still sees one argument.
		return "'" + arg.replace("'", "'\\''") + "'";
	}
}
