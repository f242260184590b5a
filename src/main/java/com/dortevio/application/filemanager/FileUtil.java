package com.dortevio.application.filemanager;

import com.dortevio.noahfile.NoahFileUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

/**
 * File helpers of the file explorer: NoahFileUtil's MIME types and disk sizes, and the checks and
 * size text that the explorer's dialogs and list use.
 */
public class FileUtil extends NoahFileUtil {

	/** The longest name a storage volume keeps, in UTF-8 bytes. */
	private static final int MAX_NAME_BYTES = 255;

	/**
	 * True when the last part of the path can name a new directory: not empty, not made of dots
	 * and spaces alone ("", ".", ".."), and not longer than a volume keeps.
	 */
	public static boolean checkDirPath(String path) {
		if (path == null) {
			return false;
		}
		String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		return name.replace(".", "").trim().length() > 0
				&& name.getBytes(Charset.forName("UTF-8")).length <= MAX_NAME_BYTES;
	}

	/** The same rule for the name of a new file. */
	public static boolean checkFilePath(String path) {
		return checkDirPath(path);
	}

	/** The file's length as the list shows it: "512B", "1.5KB", "2.25MB", "1.1GB". */
	public static String fileSizeMsg(File f) {
		long length = f.length();
		DecimalFormat format = new DecimalFormat("#.##");
		if (length < 1024) {
			return length + "B";
		} else if (length < 1024L * 1024) {
			return format.format(length / 1024.0) + "KB";
		} else if (length < 1024L * 1024 * 1024) {
			return format.format(length / (1024.0 * 1024)) + "MB";
		}
		return format.format(length / (1024.0 * 1024 * 1024)) + "GB";
	}
}
