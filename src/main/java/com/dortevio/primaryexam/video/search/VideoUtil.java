/*
 * Reads a video's ID from the header of an .avy file: up to 256 bytes from byte offset 12, decoded
 * as GBK and cut at the first zero byte. It returns null when the path is null, the file is
 * missing or the read fails.
 */
package com.dortevio.primaryexam.video.search;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

//视频媒体相关工具类
public class VideoUtil {
	//根据视频绝对地址获取视频编号
	//avy文件格式  文件头从第12个字节起是文件编号(以0结尾, GBK编码)
	protected static String getVideoId(String absolutePath) {
		// Stays null on every failure path; exceptions are printed, not thrown.
		String videoid = null;
		if(absolutePath != null) {
			//判断文件是否存在
			File f = new File(absolutePath);
			//文件存在
			if(f.exists()) {
				RandomAccessFile raf = null;
				//目标文件读取
				try {
					raf = new RandomAccessFile(absolutePath, "r");
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				//读取成功
				if(raf != null) {
					try {
						// At most 256 bytes are read, so an ID must end within that window; a
						// shorter file leaves the rest of the buffer as zeros.
						byte[] buffer = new byte[256];
						raf.seek(12);
						raf.read(buffer);
						String text = new String(buffer, "GBK");
						// Splitting on the NUL character keeps only the text before the first zero
						// byte, for example "A12\0\0..." gives "A12"; a buffer of only zeros
						// yields an empty array and the ID stays null.
						String[] temp = text.split(new String(new byte[]{0}, "GBK"));
						if(temp != null && temp.length > 0) {
							videoid = temp[0];
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if(raf != null) {
							try {
								raf.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return videoid;
	}
}
