/*
 * Loads an exercise package in its constructor: a 144-byte header plus a 2-byte index count, then
 * a table of 4-byte offsets measured from byte 144. readLibInfo reads the name, library type and
 * count, and readContent must follow it, using the last offset for GBK JSON whose "topic" becomes
 * the subject and the tenth- and ninth-from-last offsets to find and decode the icon image. Any
 * failure leaves bFileStatus false and the fields of the returned DataStruct unset.
 */
package com.dortevio.mathmodel.addsub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortevio.mathmodel.Utils;

import java.io.RandomAccessFile;

import org.json.JSONObject;

public class AddSubDecompress {

	private final static int INDEXCOUNTSIZE = 2;
	private final static int HEADERSIZE = 144;
	private String mFileName;
	private String mFilePath;
	private RandomAccessFile mFileHandle;
	private boolean bFileStatus = false;
	private Utils.LibType libType;
	private int indexCount;
	private DataStruct dataStruct = new DataStruct();

	public DataStruct getData() {
		return dataStruct;
	}

	public class DataStruct {
		public String jsonStr;
		public Bitmap icoBitmap;
		public int icoWidth;
		public int icoHeight;
		public String subject;
	}

	public AddSubDecompress(String filePath) {
		mFilePath = filePath;
		try {
			mFileHandle = new RandomAccessFile(mFilePath, "r");
			bFileStatus = true;
			if (bFileStatus) {
				bFileStatus = readLibInfo();
			}
			if (bFileStatus) {
				bFileStatus = readContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean readLibInfo() {
		try {
			if (mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE) {
				return false;
			}
			mFileHandle.seek(0);
			byte[] headerBuffer = new byte[HEADERSIZE + INDEXCOUNTSIZE];
			int count = mFileHandle.read(headerBuffer, 0, HEADERSIZE
					+ INDEXCOUNTSIZE);
			if (count != HEADERSIZE + INDEXCOUNTSIZE) {
				return false;
			}
			int pos = 6;
			// The name is 72 bytes at offset 6, and the type byte sits at 6 + 72 + 39 = 117.
			mFileName = Utils.getStringFromBytes(headerBuffer, pos, 72);
			pos = pos + 72;
			pos = pos + 39;
			libType = Utils.getType(headerBuffer[pos]);
			indexCount = Utils.convertToInt(headerBuffer, HEADERSIZE,
					INDEXCOUNTSIZE);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean readContent() {
		try {
			// At least 10 entries are needed because entries indexCount-10 and indexCount-9 are
			// read below.
			if (indexCount < 10 || mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE + (4L * indexCount)) {
				return false;
			}
			
			
			int startIndex = 0;
			int len = 0;
			byte[] addrBuffer = new byte[4];
			mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);
			
						
			byte[] addrIndexBuffer = new byte[4 * indexCount];
			int rlen = 0;
			int jsonLen = 0;
			rlen = mFileHandle.read(addrIndexBuffer, startIndex, 4 * indexCount);
			if (rlen != 4 * indexCount){
				return false;
			}
			
			// 读取最后一个索引中的json内容
			startIndex = (indexCount - 1) * 4;
			int jsonAddr = Utils.convertToInt(addrIndexBuffer, startIndex, 4);
			
			// Offsets are relative to HEADERSIZE, not to the end of the index count.
			mFileHandle.seek(HEADERSIZE + jsonAddr);
			// json 长度
			rlen = mFileHandle.read(addrBuffer, 0, 4);
			if (rlen < 4) {
				return false;
			}
			jsonLen = Utils.convertToInt(addrBuffer, 0, 4);
			// The length is checked against the bytes left in the file before the buffer is
			// allocated.
			if (jsonLen < 0 || jsonLen > mFileHandle.length() - mFileHandle.getFilePointer()) {
				return false;
			}
			byte[] json = new byte[jsonLen];
			rlen = mFileHandle.read(json, 0, jsonLen);
			
			if (rlen < jsonLen) {
				return false;
			}
			dataStruct.jsonStr = new String(json, "GBK");
			
			// 处理题型：subject -- topic
			JSONObject jsonObj = new JSONObject(dataStruct.jsonStr);
			// A missing "topic" key throws, which is caught and makes the load fail.
			dataStruct.subject = jsonObj.get("topic").toString();

			// 图片索引表读取
			startIndex = (indexCount - 10) * 4;
			int indexAddrOnContent = Utils.convertToInt(addrIndexBuffer, startIndex, 4);
			mFileHandle.seek(HEADERSIZE + indexAddrOnContent);
			rlen = mFileHandle.read(addrBuffer, 0, 4);
			if (rlen < 4) {
				return false;
			}
			
			// 索引内容包含的数个数
			len = Utils.convertToInt(addrBuffer, 0, 4);
			
			// The table at this offset starts with its entry count len; reading at len*4 from its
			// start yields its last entry, an offset into the image area.
			mFileHandle.seek(HEADERSIZE + indexAddrOnContent + len * 4);
			rlen = mFileHandle.read(addrBuffer, 0, 4);
			if (rlen < 4) {
				return false;
			}
			int indiaddr = Utils.convertToInt(addrBuffer, 0, 4);
			
			// 内容中的图片索引读取
			startIndex = (indexCount - 9) * 4;
			indexAddrOnContent = Utils.convertToInt(addrIndexBuffer, startIndex, 4);
			// The image is stored as a 4-byte length followed by its bytes.
			mFileHandle.seek(HEADERSIZE + indexAddrOnContent + indiaddr);
			
			// 图片内容长度
			rlen = mFileHandle.read(addrBuffer, 0, 4);
			if (rlen < 4) {
				return false;
			}
			jsonLen = Utils.convertToInt(addrBuffer, 0, 4);
			if (jsonLen < 0 || jsonLen > mFileHandle.length() - mFileHandle.getFilePointer()) {
				return false;
			}
			byte[] ico = new byte[jsonLen];

			// 读取图片内容
			mFileHandle.seek(HEADERSIZE + indexAddrOnContent
					+ indiaddr + 4);
			rlen = mFileHandle.read(ico, 0, jsonLen);
			if (rlen < jsonLen) {
				return false;
			}
			if (ico.length <= 0) {
				return false;
			}

			dataStruct.icoBitmap = BitmapFactory.decodeByteArray(ico, 0, ico.length);
			if (dataStruct.icoBitmap != null) {
				dataStruct.icoWidth = dataStruct.icoBitmap.getWidth();
				dataStruct.icoHeight = dataStruct.icoBitmap.getHeight();
			}
			// The file is closed here only on success; on failure the handle stays open until
			// finalize.
			this.mFileHandle.close();
			this.mFileHandle = null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (this.mFileHandle != null) {
			this.mFileHandle.close();
		}
	}
}
