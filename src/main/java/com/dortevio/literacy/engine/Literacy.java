/*
 * Wraps one native library handle and turns relative lookups into absolute reads. The constructor
 * creates the handle, reads the header at address 0, and loads the sub-library table only if the
 * data flag matches. Every accessor checks isNativeObjAlive and isValid first. If either is false
 * it returns null, or -1 for search, without calling native code. Callers should check isValid()
 * after construction and query as needed. Afterwards call recyle(), after which every accessor
 * returns null.
 */
package com.dortevio.literacy.engine;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class Literacy extends JniLiteracy {

	// native对象是否还存在
	private boolean isNativeObjAlive;
	// 如果native对象销毁则会清除掉此值，如果存在则返回有效值
	private long nativeObj;

	// head
	private Head head;

	// 库是否有效
	private boolean isValid;

	// Childlibs
	private ChildLibs childLibs;

	public Literacy(String path) {
		this(path, 0);
	}

	/**
	 * The handle is created only when the path names an existing file; otherwise both flags stay
	 * false and nativeObj stays 0. If the header is null or its flag differs, the handle still
	 * exists but isValid stays false, so recyle is still needed to release it.
	 */
	public Literacy(String path, int offset) {
		super(path, offset);

		boolean exists = false;
		if (path != null) {
			File f = new File(path);
			exists = f.exists();
		}
		if (exists) {
			isNativeObjAlive = true;
			nativeObj = native_create(path, offset);
			head = JniLiteracy.native_getHeadByAddr(nativeObj, 0);
			if (head != null) {
				String dataFlag = head.getDataFlag();
				// A null data flag simply fails this comparison.
				if ("XQHZXX".equalsIgnoreCase(dataFlag)) {
					isValid = true;
					childLibs = JniLiteracy.native_getChildLibsByAddr(nativeObj, head.getAddrChildLib());

				}
			}
		}
	}

	/**
	 * The flag makes repeated calls harmless: finalizer runs at most once per instance.
	 */
	public void recyle() {
		if (isNativeObjAlive) {
			// destroy
			JniLiteracy.finalizer(nativeObj);
			isNativeObjAlive = false;
			isValid = false;
		}
	}

	/**
	 * 读取库中第一个图标的数据
	 * 
	 * @param path
	 *            文件路径
	 * @return 图标数据，无法读取时为null
	 */
	public static byte[] getCoverData(String path) {
		// recyle runs on every path, including when the library is invalid, so the temporary
		// handle is always released before returning.
		byte[] data = null;
		Literacy instance = new Literacy(path);
		if (instance.isValid()) {
			LogoIndex logoIndex = instance.getLogoIndex();
			if (logoIndex != null && logoIndex.getCount() > 0) {
				// Uses the first logo entry. That entry is relative to the logo base, while the
				// offset it yields is passed to getData as an absolute address.
				LogoContent logoContent = instance.getLogoContentByAddr(logoIndex.getAddr()[0]);
				if (logoContent != null) {
					data = instance.getData(logoContent.getOffset(), logoContent.getSize());
				}
			}
		}
		instance.recyle();
		return data;
	}

	public boolean isNativeObjAlive() {
		return this.isNativeObjAlive;
	}

	public long getNativeObj() {
		return this.nativeObj;
	}

	public Head getHead() {
		return head;
	}

	public ChildLibs getChildLibs() {
		return childLibs;
	}

	public boolean isValid() {
		return isValid;
	}

	/************* 图标相关 **************/
	public LogoIndex getLogoIndex() {
		if (isNativeObjAlive && isValid) {
			return JniLiteracy.native_getLogoIndexByAddr(nativeObj, head.getAddrLogo());
		}
		return null;
	}

	public LogoContent getLogoContentByAddr(int addr) {
		// The entry is relative to the header's logo address; a logo base of 512 and addr 64 read
		// at 576.
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getLogoContentByAddr(nativeObj, head.getAddrLogo() + addr);
		}
		return null;
	}

	/************* getData *************/
	public byte[] getData(int addr, int size) {
		// Unlike the other lookups, addr is absolute and no base is added; size is passed through
		// unchecked.
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getData(nativeObj, addr, size);
		}
		return null;
	}

	/************** LibOther相关 *************/
	public LibOther getLibOtherByAddr(int addr, boolean isFetchData) {
		// Other-resource offsets are relative: with getAddrOther() of 8000, addr 24 reads at 8024.
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getLibOtherByAddr(nativeObj, childLibs.getAddrOther() + addr, isFetchData);
		}
		return null;
	}

	public LibOther getLibOtherByAddr(int addr) {
		return getLibOtherByAddr(addr, true);
	}

	/**************** StageInfo相关 ************************/
	public StageInfo getStageInfo() {
		// Reads the stage table at its base address itself, so there is no offset parameter.
		if (isNativeObjAlive && isValid) {
			return JniLiteracy.native_getStageInfoByAddr(nativeObj, childLibs.getAddrStageInfo());
		}
		return null;
	}

	/************ ThemeInfo相关 **************/
	public ThemeInfo getThemeInfoByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getThemeInfoByAddr(nativeObj, childLibs.getAddrThemeInfo() + addr);
		}
		return null;
	}

	/*********** NewWordSort相关 ****************/
	public LibIndex getNewWordSort() {
		if (isNativeObjAlive && isValid) {
			return JniLiteracy.native_getNewWordSortByAddr(nativeObj, childLibs.getAddrNewWordSort());
		}
		return null;
	}

	/*********** NewWordMain相关 ****************/
	public NewWordMain getNewWordMainByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getNewWordMainByAddr(nativeObj, childLibs.getAddrNewWordMain() + addr);
		}
		return null;
	}

	/*********** NewWordMainIndex相关 ****************/
	public LibIndex getNewWordMainIndex() {
		if (isNativeObjAlive && isValid) {
			return JniLiteracy.native_getNewWordMainIndexByAddr(nativeObj, childLibs.getAddrNewWordMainIndex());
		}
		return null;
	}

	/************** PhraseContent相关 ********************/
	public PhraseContent getPhraseContentByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getPhraseContentByAddr(nativeObj, childLibs.getAddrPhraseContent() + addr);
		}
		return null;
	}

	/************* PhraseIndex相关 ******************/
	public LibIndex getPhraseIndex() {
		if (isNativeObjAlive && isValid) {
			return JniLiteracy.native_getPhraseIndexByAddr(nativeObj, childLibs.getAddrPhraseIndex());
		}
		return null;
	}
	
	/************* PhraseInfo相关 ******************/
	public LibIndex getPhraseInfoByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getPhraseInfoByAddr(nativeObj, childLibs.getAddrPhraseInfo() + addr);
		}
		return null;
	}
	
	/************* ExampleInfo相关 ******************/
	public LibIndex getExampleInfoByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getExampleInfoByAddr(nativeObj, childLibs.getAddrExampleInfo() + addr);
		}
		return null;
	}
	
	/************ ExampleContent相关 ****************/
	public ExampleContent getExampleContentByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getExampleContentByAddr(nativeObj, childLibs.getAddrExampleContent() + addr);
		}
		return null;
	}

	/**
	 * Shares the stage base with getStageInfo, so addr is measured from the same start.
	 */
	public byte[] getStageNameByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getStageNameByAddr(nativeObj, childLibs.getAddrStageInfo() + addr);
		}
		return null;
	}

	public byte[] getThemeNameByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getThemeNameByAddr(nativeObj, childLibs.getAddrThemeInfo() + addr);
		}
		return null;
	}

	public byte[] getThemeAnimIdByAddr(int addr) {
		if (isNativeObjAlive && isValid && addr >= 0) {
			return JniLiteracy.native_getThemeAnimIdByAddr(nativeObj, childLibs.getAddrThemeInfo() + addr);
		}
		return null;
	}
	
	/**
	 * The word is encoded as GBK. A null word or an encoding failure gives null bytes and -1. The
	 * sort and NewWordMain bases are both passed to native code.
	 */
	public int search(String newWord) {
		if (isNativeObjAlive && isValid) {
			byte[] data = getData(newWord);
			if (data != null) {
				return JniLiteracy.native_search(nativeObj, childLibs.getAddrNewWordSort(), childLibs.getAddrNewWordMain(), data, false);
			}
		}
		return -1;
	}
	
	public int search(String newWord, String pinyin) {
		if (isNativeObjAlive && isValid) {
			// Without pinyin the search falls back to the word-only form, which passes
			// isContainPinyin false.
			if (pinyin == null) {
				return search(newWord);
			}
			// A null word with non-null pinyin skips the search and returns -1.
			if (newWord != null) {
				byte[] dataNewWord = getData(newWord);
				byte[] dataPinYin = getData(pinyin);
				// 汉字与拼音之间以制表符分隔
				byte[] data = new byte[dataNewWord.length + 1 + dataPinYin.length];
				System.arraycopy(dataNewWord, 0, data, 0, dataNewWord.length);
				data[dataNewWord.length] = 0x09;
				System.arraycopy(dataPinYin, 0, data, dataNewWord.length + 1, dataPinYin.length);
				return JniLiteracy.native_search(nativeObj, childLibs.getAddrNewWordSort(), childLibs.getAddrNewWordMain(), data, true);
			}
		}
		return -1;
	}
	
	/**
	 * Looks the position up in the sort table and treats that entry as relative to the NewWordMain
	 * base. With count 10, positions 0 to 9 are accepted, and anything else, or an unavailable
	 * table, gives null.
	 */
	public NewWordMain getNewWordMainBySortIndex(int index) {
		LibIndex libIndex = getNewWordSort();
		if (libIndex != null && index >= 0 && index < libIndex.getCount()) {
			int addr = libIndex.getIndex(index);
			return getNewWordMainByAddr(addr);
		}
		return null;
	}
	
	/**
	 * Returns null for null text, and also when GBK is unsupported, after printing the stack
	 * trace.
	 */
	private byte[] getData(String text) {
		byte[] data = null;
		if (text != null) {
			try {
				data = text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
}
