package com.dortevio.dmplayer.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Java wrapper over one native player handle. Every native call is guarded by isObjAlive, and most
 * also by isInitSucceed. After recyle, those getters return null or 0, while the stale handle is
 * never passed on.
 */
public class JniDmplayer {

	static {
		// Loads the native library when the class loads, before any native method can run.
		try {
			System.loadLibrary("JniDmplayer");
		} catch (Exception e) {

		}
	}
	// 已经初始化成功
	private boolean isInitSucceed;

	// 对象是否还存活，没执行释放资源前都返回true，执行了之后都返回false
	private boolean isObjAlive;

	// 路径
	private String path;

	// 偏移量
	private int offset;

	// Native层的对象
	private long nativeInstance;

	// 文件头，第一次执行getFileHead方法才获取
	private FileHead fileHead;

	/**
	 * 获取预览图
	 * 
	 * @param path
	 *            路径
	 * @param offset
	 *            偏移量
	 * @return 预览图Bitmap，如果无则返回null
	 */
	public static Bitmap getPreviewBitmap(String path, int offset) {
		// Opens a temporary player just to read the preview picture. Any missing header, picture
		// or bytes yields null. BitmapFactory also returns null for undecodable bytes.
		Bitmap bitmap = null;

		JniDmplayer jniDmplayer = new JniDmplayer(path, offset);

		FileHead fileHead = jniDmplayer.getFileHead();

		if (null != fileHead) {
			BinData binData = jniDmplayer.getPic(fileHead.getPreviewID());

			if (null != binData) {
				byte[] previewPicValue = binData.getpData();

				if (null != previewPicValue) {
					bitmap = BitmapFactory.decodeByteArray(previewPicValue, 0, previewPicValue.length);
				}
			}
		}

		// The temporary player is always released, whether or not a bitmap was found.
		jniDmplayer.recyle();
		return bitmap;
	}

	/**
	 * 动画播放器构造函数
	 * 
	 * @param path
	 *            路径
	 * @param offset
	 *            偏移量
	 */
	public JniDmplayer(String path, int offset) {

		this.path = path;
		this.offset = offset;

		// A null or missing path creates no native object. isObjAlive then stays false, so every
		// getter returns null or 0 and recyle does nothing.
		if (isFileExists(path)) {
			isObjAlive = true;
			nativeInstance = native_create(path, this.offset);
			// A handle can exist even when this reports failure, so recyle must still run to free
			// it.
			isInitSucceed = native_isInitSucceed(nativeInstance);
		}
	}

	/**
	 * 获取文件头
	 * 
	 * @return 文件头
	 */
	public FileHead getFileHead() {
		// Needs only isObjAlive, not isInitSucceed. It is fetched once, and the cached header is
		// still returned after recyle.
		if (null == fileHead && isObjAlive) {
			fileHead = native_getFileHead(nativeInstance);
		}
		return fileHead;
	}

	/**
	 * 获取指令总数
	 * 
	 * @return 指令总数
	 */
	public int getInstructionsCount() {
		if (isObjAlive && isInitSucceed) {
			return native_getInstructionsCount(nativeInstance);
		}

		return 0;
	}

	/**
	 * 根据指令数组索引获取指令
	 * 
	 * @param index
	 *            索引位置
	 * @return 指令
	 */
	public synchronized Instructions getInstructionsByIndex(int index) {
		if (isObjAlive && isInitSucceed) {
			// Only indexes in 0 to count minus 1 reach native code. The index is mapped to an
			// address, which then yields the instruction.
			if (index >= 0 && index < getInstructionsCount()) {
				int instructionAddr = native_getInstructionsAddrByIndex(nativeInstance, index);
				return native_getInstructionsByAddr(nativeInstance, instructionAddr);
			}
		}

		return null;
	}

	/**
	 * 根据指令地址获取指令
	 * 
	 * @param addr
	 *            指令地址
	 * @return 指令
	 */
	public synchronized Instructions getInstructionsByAddr(int addr) {
		if (isObjAlive && isInitSucceed) {
			return native_getInstructionsByAddr(nativeInstance, addr);
		}

		return null;
	}

	/**
	 * 获取关键词
	 * 
	 * @return 关键词
	 */
	public String getKeyWord() {
		if (isObjAlive && isInitSucceed) {
			// Keyword bytes are decoded as GBK. A null result from native code stays null.
			return getText(native_getKeyWord(nativeInstance));
		}

		return null;
	}

	/**
	 * 根据图片ID获取图片二进制数据
	 * 
	 * @param picID
	 *            图片ID
	 * @return 图片二进制数据
	 */
	public synchronized BinData getPic(int picID) {
		// Negative IDs, such as INVALID_DATA_ID, return null without a native call.
		if (isObjAlive && isInitSucceed && picID >= 0) {
			return native_getPic(nativeInstance, picID);
		}

		return null;
	}

	/**
	 * 根据声音ID获取二进制数据
	 * 
	 * @param soundID
	 *            声音ID
	 * @return 声音二进制数据
	 */
	public synchronized BinData getSound(int soundID) {
		// Negative IDs, such as INVALID_DATA_ID, return null without a native call.
		if (isObjAlive && isInitSucceed && soundID >= 0) {
			return native_getSound(nativeInstance, soundID);
		}

		return null;
	}

	/**
	 * 回收
	 */
	public synchronized void recyle() {
		if (isObjAlive) {
			// Cleared before the native release, so a second call is a no-op and the handle is
			// freed only once.
			isObjAlive = false;
			finalizer(nativeInstance);
			isInitSucceed = false;
		}
	}

	/**
	 * 获取路径
	 * 
	 * @return 路径
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 偏移位置
	 * 
	 * @return 偏移位置
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * 是否初始化成功
	 * 
	 * @return 是否初始化成功
	 */
	public boolean isInitSucceed() {
		return isInitSucceed;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param path
	 *            路径
	 * @return 是否存在
	 */
	private boolean isFileExists(String path) {
		if (null != path) {
			File file = new File(path);
			// Only existence is checked; a directory also passes.
			return file.exists() ? true : false;
		}

		return false;
	}

	/**
	 * 把bytes转为字符串
	 * 
	 * @param bytes
	 *            bytes数组
	 * @return 转化的字符串
	 */
	private String getText(byte[] bytes) {
		String text = null;
		if (null != bytes) {
			try {
				// If GBK is unsupported, the trace is printed and null is returned.
				text = new String(bytes, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return text;
	}

	/**
	 * 构造native层的动画控制类
	 * 
	 * @param path
	 *            路径
	 * @param offset
	 *            偏移量
	 * @return native层的对象
	 */
	private native static long native_create(String path, int offset);

	/**
	 * native层的获取文件头
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @return 文件头
	 */
	private native static FileHead native_getFileHead(long nativeInstance);

	/**
	 * native层的获取指令总数
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @return 指令总数
	 */
	private native static int native_getInstructionsCount(long nativeInstance);

	/**
	 * native层根据指令数组索引获取指令地址
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @param index
	 *            索引位置
	 * @return 指令地址
	 */
	private native static int native_getInstructionsAddrByIndex(long nativeInstance, int index);

	/**
	 * native层根据指令地址获取指令
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @param addr
	 *            指令地址
	 * @return 指令
	 */
	private native static Instructions native_getInstructionsByAddr(long nativeInstance, int addr);

	/**
	 * native层的获取关键词
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @return 关键词
	 */
	private native static byte[] native_getKeyWord(long nativeInstance);

	/**
	 * native层根据图片ID获取图片二进制数据
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @param picID
	 *            图片ID
	 * @return 图片二进制数据
	 */
	private native static BinData native_getPic(long nativeInstance, int picID);

	/**
	 * native层根据声音ID获取声音二进制数据
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 * @param soundID
	 *            声音ID
	 * @return 声音二进制数据
	 */
	private native static BinData native_getSound(long nativeInstance, int soundID);

	/**
	 * 回收native层
	 * 
	 * @param nativeInstance
	 *            native层的对象
	 */
	private native static void finalizer(long nativeInstance);
	
	/**
	 * 是否初始化成功
	 */
	private native static boolean native_isInitSucceed(long nativeInstance);
}
