/*
 * Wraps the native library check_write_result, which judges a handwritten Chinese character
 * against a target character. The static initializer loads the library and captures the external
 * and internal storage roots. init creates a native engine handle, kept in engine; getResult packs
 * stroke samples and recognition text into a WriteInfo and returns the Result the native call
 * fills in; uninit or finalize releases the handle. Static helpers search fixed storage folders
 * for a ".hzmh" file whose name contains a keyword.
 */
package com.dortevio.copybook.util;

import android.util.Log;

import com.dortevio.system.NEnvironment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public class CheckWriteResult {
	private final String TAG = "CheckWriteResult";
	private final String tag = "CheckWriteResult";
	
	/**
	 * Native engine handle; 0 means no engine. Every getResult overload checks it, and init
	 * refuses to run while it is nonzero.
	 */
	private long engine;

    String mFilePathName;
    
    public final static String HANZISTUDYPATH_STRING = "汉字学习";		
    // 识别错误类型
	private final static int WRITEERROR_START = 0;
	/**
	 * Values of Result.errorType; WRITEERROR_TYPE_NO_ERROR (26) marks correct writing.
	 */
	public final static int WRITEERROR_TYPE_WRITE_ERROR = 0; 
	// 笔画数不正确
	public final static int WRITEERROR_TYPE_STROKE_NUM = 1;
	// 笔顺不正确
	public final static int WRITEERROR_TYPE_STROKE_ORDER = 2;
	// 笔画比划数不正确
	public final static int WRITEERROR_TYPE_BIHUA = 3;
	// 字块出现的先后次序不对.如原字的左右结构应该是左先右后，而用户写成了右先左后，同时上下结构也一样（上先下后）
	public final static int WRITEERROR_TYPE_BLOCK_ORDER = 4;
	// 部件间的空间宽度不对
	public final static int WRITEERROR_TYPE_SPACE_WIDE = 5;
	// 部件间有相交
	public final static int WRITEERROR_TYPE_BLOCK_INTERSECT = 6;
	// 部件整体偏左
	public final static int WRITEERROR_TYPE_TOOLEFT = 7;
	// 部件整体偏右
	public final static int WRITEERROR_TYPE_TOORIGHT = 8;
	// 部件整体偏上
	public final static int WRITEERROR_TYPE_TOOUP = 9;
	// 部件整体偏下
	public final static int WRITEERROR_TYPE_TOODOWN = 10;
	// 写得特别大
	public final static int WRITEERROR_TYPE_BIG = 11;
	// 写得特别小
	public final static int WRITEERROR_TYPE_SMALL = 12;
	// 写得很窄
	public final static int WRITEERROR_TYPE_NARROW = 13;
	// 写得很宽
	public final static int WRITEERROR_TYPE_WIDE = 14;
	// 写得很短
	public final static int WRITEERROR_TYPE_SHORT = 15;
	// 写得很长
	public final static int WRITEERROR_TYPE_LONG = 16;
	// 描红线太长
	public final static int WRITEERROR_TYPE_TRACE_LONG = 17;
	// 描红线太短
	public final static int WRITEERROR_TYPE_TRACE_SHORT = 18;
	
	// 书写了不该写的字
	public final static int WRITEERROR_TYPE_STROKE_BAD = 19;
	// 写得太乱
	public final static int WRITEERROR_TYPE_STROKE_INTERSECT = 20;
	// 书写的是没相交的笔
	public final static int WRITEERROR_TYPE_STROKE_NOINTERSECT = 21;
	// 弯笔画写得太多
	public final static int WRITEERROR_TYPE_STROKE_FLEXPOINT_MORE = 22;
	// 弯笔画写得太少
	public final static int WRITEERROR_TYPE_STROKE_FLEXPOINT_LESS = 23;
	// 搭钩位置不对
	public final static int WRITEERROR_TYPE_STROKE_POSITION_WRONG = 24;
	// 某一笔超出格子范围太多
	public final static int WRITEERROR_TYPE_STROKE_EXTMORE = 25;
	// 书写正确了
	public final static int WRITEERROR_TYPE_NO_ERROR = 26;
	
	
	// 根目录
	private static final String U_PATH; 
	/**
	 * Internal storage root. Like U_PATH, it is set once in the static initializer.
	 */
	private static final String TF_PATH; 

	// 存储妙红文件的绝对路径
	private static String strMiaohongPackPath = null;
	
	// 存储练字帖文件的绝对路径
	private static String strCopybookPackPath = null;
	
	// 妙红存储文件名
    private final static String MIAOHONGFILENAME_KEY_STRING = "汉字描红";
    private final static String MIAOHONGFILENAME_STRING = "汉字描红.bin";
    // 练字帖存储文件名    
    private final static String COPYBOOKFILENAME_KEY_STRING = "练字帖";   
    private final static String COPYBOOKFILENAME_STRING = "练字帖.bin";
    
    // 存放的文件路径
    private final static String COPYBOOKPATH_STRING = "字帖";
    
    // 妙红文件后缀
    private final static String LIB_SUFFIX_STRING = ".hzmh";
    
	
	/**
	 * Returns false for a null path, and also when an engine already exists, in which case the old
	 * handle is kept. Otherwise it reports whether the native call produced a nonzero handle.
	 */
	public boolean init(String filePathName) {
    	Log.i(TAG, "CheckWriteResult init():" + filePathName);
    	
    	if(filePathName == null) {
    	    return false;
    	}
        
    	if (engine != 0) {
    		return false;
    	}
    	
        mFilePathName = filePathName;

        engine = initCheckWriteEngine(mFilePathName);

        Log.i(TAG, "engine:" + engine);
        
        return engine != 0;
        
    }
	
    public void uninit() {
    	Log.i(TAG, "CheckWriteResult uninit():");
    	if (engine != 0) {
    		Log.i(TAG, "engine:" + engine);
    		// engine takes whatever the native call returns; init can run again only if that value
    		// is 0.
    		engine = uninitCheckWriteEngine(engine);
    	}
    }

    public boolean haveInitSucceed() {
    	return engine != 0;
    }
    
    public CheckWriteResult() {
    	engine = 0;
    	
    }

    static {
        // Loading the library here, at class load, happens before any native method can be called.
        // The storage roots are fixed from then on.
        System.loadLibrary("check_write_result");
        U_PATH = NEnvironment.getExternalStorageDirectory().getAbsolutePath();
        TF_PATH = NEnvironment.getInternalStorageDirectory().getAbsolutePath();
    }
    
    /**
     * Non-static inner class that Java code never constructs; instances arrive filled in from
     * CheckWriteEngine_GetResult.
     */
    public class Result {
    	// 错误类型。 writeerror_type_stroke_num 笔画数不正确 ... 
    	int errorType;  
    	byte[] aWrite; // 书写的汉字，GBK 编码
    	byte[] aMiaoHong; // 描红的汉字，GBK 编码
    	
    	// 与描红笔画索引从0开始。 和仿得一样多的笔画数
    	int fitCount; 
    	int writeStroke; // 书写笔画数
    	int miaoHongStroke; // 描红笔画数
    	
    	int errorCount; // 有问题的笔画的总数目
    	byte[] errorIndex; // 有问题的笔画索引号列表。 索引号从0开始。
    
    	int errorBlockCount; // 有问题的部件个数
    	byte[] errorBlockIndex; // 有问题的部件索引号列表。
    
        // 如果由于笔画数或笔顺不对导致识别的错误， 比较的对象是什么。
    
        // 未作字块分析，比较的对的笔顺笔画对象序号（原字）
    	int specifiedError;
    	
    	public String getHanziWrite() {
    		return getText(aWrite);
    	}
    	
    	public String getHanziMiaoHong() {
    		return getText(aMiaoHong);
    	}
    	
    	/**
    	 * Decodes only the first two bytes as GBK, which is one Chinese character. A null array or
    	 * one shorter than two bytes gives null.
    	 */
    	private String getText(byte[] data) {
    		String temp = null;	
    		if (data != null && data.length >= 2) {
    			try {
    				temp = new String(data, 0, 2, "GBK");
    			} catch (UnsupportedEncodingException e) {
    				e.printStackTrace();
    			}
    		}
    		
    		return temp;
    	}

    	public int getErrorType() {
    		return errorType;
    	}

    	public int getFitCount() {
    		return fitCount;
    	}

    	public int getWriteStroke() {
    		return writeStroke;
    	}

    	public int getMiaoHongStroke() {
    		return miaoHongStroke;
    	}

    	public int getErrorCount() {
    		return errorCount;
    	}

    	public byte[] getErrorIndex() {
    		return errorIndex;
    	}

    	public int getErrorBlockCount() {
    		return errorBlockCount;
    	}

    	public byte[] getErrorBlockIndex() {
    		return errorBlockIndex;
    	}

    	public int getSpecifiedError() {
    		return specifiedError;
    	}

    	@Override
    	public String toString() {
    		return "Result [errorType=" + errorType + ", aWrite="
    				+ getHanziWrite() + ", aMiaoHong=" + getHanziMiaoHong()
    				+ ", fitCount=" + fitCount + ", writeStroke=" + writeStroke
    				+ ", miaoHongStroke=" + miaoHongStroke + ", errorCount="
    				+ errorCount + ", errorIndex=" + Arrays.toString(errorIndex)
    				+ ", errorBlockCount=" + errorBlockCount
    				+ ", errorBlockIndex=" + Arrays.toString(errorBlockIndex)
    				+ ", specifiedError=" + specifiedError + "]";
    	}
    }

    /**
     * Input bundle for the native call: samplePt holds x,y pairs and pointNum counts pairs, not
     * shorts.
     */
    public class WriteInfo {
    	String resultString;
    	
    	int writeFrameW;				//	书写框的宽度
    	int writeFrameH;				//	书写框的高度
    	
    	int pointNum;					//	样本点数
    	short[]	samplePt;				//	样本数据
    	
    	int iDealFlexPt; // 是否处理折点
    }
    
    /**
     * Passes writeinfo straight through, with no engine or null checks, so the caller must have
     * run init and filled every field.
     */
    public Result GetResult(String desHanzi, WriteInfo writeinfo) {
      
        return CheckWriteEngine_GetResult(engine, desHanzi, writeinfo);
    }

    /**
     * Returns null when no engine exists or when resultBuf or samplePt is null. iDealFlexPt is
     * left at its default of 0.
     */
    public Result getResult(String desHanzi, String resultBuf, int writeFrameW, int writeFrameH, short[] samplePt) {
    	Log.i(TAG, "CheckWriteResult GetResult()");

    	Log.i(TAG, "desHanzi:" + desHanzi);
    	
    	if (engine == 0) {
    		return null;
    	}
    	
    	if(resultBuf == null) {	
    		return null;
    	}
    	
    	if(samplePt == null) { 
    		return null;
    	}
    	
    	int size = 0;
    	// Scans x,y pairs for the (-1,-1) terminator and stops at the first one. For
    	// {10,20,30,40,-1,-1} the terminator sits at i=4, so size is 2.
    	for (int i = 0; i < samplePt.length; i += 2) {
    		if (samplePt[i] == -1 && samplePt[i + 1] == -1) {
    			size = i/2;
    			break;
    		}
    	}

    	// With no terminator, or one at index 0, size becomes samplePt.length / 2, e.g. 3 for six
    	// shorts.
    	if (size == 0) {
    		size = samplePt.length / 2;
    	}
    	
    	Log.i(TAG, "size:" + size);
    	
    	WriteInfo writeinfo =  new WriteInfo();
    	
    	// 去掉内容中用作分隔的'\0'拼接成字符串，并在末尾加上'\0'
    	writeinfo.resultString = "";
    	// For resultBuf "ab\0cd\0", split gives "ab" and "cd", so resultString becomes "abcd"
    	// followed by one '\0'.
    	String[] strArray = resultBuf.split("\0");
    	
    	for (int i = 0; i < strArray.length; i++) {
    		writeinfo.resultString = writeinfo.resultString + strArray[i];
    	}
    	
    	writeinfo.resultString = writeinfo.resultString + '\0';
    	Log.i(TAG, "resultString:" + writeinfo.resultString);
    	
    	writeinfo.writeFrameW = writeFrameW;		
    	writeinfo.writeFrameH = writeFrameH;
    	Log.i(TAG, "writeFrameW:" + writeinfo.writeFrameW);
    	Log.i(TAG, "writeFrameH:" + writeinfo.writeFrameH);
    	
    	writeinfo.pointNum = size;	
    	// The whole array is copied, terminator included; pointNum tells the engine how many pairs
    	// count.
    	writeinfo.samplePt = Arrays.copyOf(samplePt, samplePt.length);
    	Log.i(TAG, "samplePt[0]:" + writeinfo.samplePt[0]);
    	Log.i(TAG, "samplePt[1]:" + writeinfo.samplePt[1]);    	
    	
        return CheckWriteEngine_GetResult(engine, desHanzi, writeinfo);
    }
    
    /**
     * Same steps as the five-argument overload, but it also passes bDealFlexPt, which sets whether
     * the engine handles flex points.
     */
    public Result getResult(String desHanzi, String resultBuf, int writeFrameW, int writeFrameH, short[] samplePt, int bDealFlexPt) {
    	Log.i(TAG, "CheckWriteResult GetResult()");

    	Log.i(TAG, "desHanzi:" + desHanzi);
    	
    	if (engine == 0) {
    		return null;
    	}
    	
    	if(resultBuf == null) {	
    		return null;
    	}
    	
    	if(samplePt == null) {
    		return null;
    	}
    	
    	// The terminator scan and the fallback when size is 0 match the other overload: no
    	// terminator, or one at index 0, gives samplePt.length / 2.
    	int size = 0;
    	for (int i = 0; i < samplePt.length; i += 2) {
    		if (samplePt[i] == -1 && samplePt[i + 1] == -1) {
    			size = i/2;
    			break;
    		}
    	}

    	if (size == 0) {
    		size = samplePt.length / 2;
    	}
    	
    	Log.i(TAG, "size:" + size);
    	
    	WriteInfo writeinfo =  new WriteInfo();
    	
    	writeinfo.iDealFlexPt = bDealFlexPt;
    	
    	// 去掉内容中用作分隔的'\0'拼接成字符串，并在末尾加上'\0'
    	writeinfo.resultString = "";
    	String[] strArray = resultBuf.split("\0");
    	
    	for (int i = 0; i < strArray.length; i++) {
    		writeinfo.resultString = writeinfo.resultString + strArray[i];
    	}
    	
    	writeinfo.resultString = writeinfo.resultString + '\0';
    	Log.i(TAG, "resultString:" + writeinfo.resultString);
    	
    	writeinfo.writeFrameW = writeFrameW;		
    	writeinfo.writeFrameH = writeFrameH;
    	Log.i(TAG, "writeFrameW:" + writeinfo.writeFrameW);
    	Log.i(TAG, "writeFrameH:" + writeinfo.writeFrameH);
    	
    	writeinfo.pointNum = size;	
    	writeinfo.samplePt = Arrays.copyOf(samplePt, samplePt.length);
    	Log.i(TAG, "samplePt[0]:" + writeinfo.samplePt[0]);
    	Log.i(TAG, "samplePt[1]:" + writeinfo.samplePt[1]);    	
    	
        return CheckWriteEngine_GetResult(engine, desHanzi, writeinfo);
    }
    
    @Override
    protected void finalize() throws Throwable {
    	super.finalize();
    	// Releases the native engine if the object is collected while its handle is still held.
    	if (engine != 0) {
    		uninit();
    	}
    }
    
    /** 
     * 查找描红文件
     * 
     * @return 文件的绝对路径，找不到时返回 null
     */  
    public static String findHanziMiaoHongFile() {
    	// Matches files ending in ".hzmh" whose name contains "汉字描红"; the first hit in search
    	// order wins.
    	return findFileInSpecifyPath(MIAOHONGFILENAME_KEY_STRING, LIB_SUFFIX_STRING);
    }
    
    
    /**
     * 查找练字帖文件
     * @return 文件的绝对路径，找不到时返回 null
     */
    private static String findCopybookFile() {
    	// Same search as findHanziMiaoHongFile, with the keyword "练字帖".
    	return findFileInSpecifyPath(COPYBOOKFILENAME_KEY_STRING, LIB_SUFFIX_STRING);
    }
    
    /**
     * 在外部存储和内部存储的指定目录下查找文件名包含 keyStr 且以 suffixStr 为扩展名的文件
     * @return 第一个匹配文件的绝对路径，找不到时返回 null
     */
    private static String findFileInSpecifyPath(String keyStr, String suffixStr) {
        String tmpSuffix;
        // Search order: the 字帖 folder on external then internal storage, then the 汉字学习 folders,
        // then the two roots. A match in an earlier folder wins over later ones.
        ArrayList<String> dirArray = new ArrayList<String>();
        
        dirArray.add(U_PATH + "/" + COPYBOOKPATH_STRING + "/");
        dirArray.add(TF_PATH + "/" + COPYBOOKPATH_STRING + "/");
        
        // 汉字学习目录
        dirArray.add(U_PATH + "/" + HANZISTUDYPATH_STRING + "/");
        dirArray.add(TF_PATH + "/" + HANZISTUDYPATH_STRING + "/");
        
        dirArray.add(U_PATH);
        dirArray.add(TF_PATH);
        
        for (String dir : dirArray) {
        	File d = new File(dir);
            
        	// listFiles gives null for a missing or unreadable folder, and that folder is then
        	// skipped.
        	File[] fa = d.listFiles();
            
        	if (fa != null) {
        		for (File f : fa) {
                	if (f.isFile()) {
                		tmpSuffix = f.getName();
                		
                		if (tmpSuffix != null && tmpSuffix.endsWith(suffixStr)) {
                			// 判断是文件名是否满足一定的要求
                			int ret = tmpSuffix.substring(0, tmpSuffix.length() - suffixStr.length()).indexOf(keyStr);
                			if (ret >= 0) {
                				return f.getAbsolutePath();
                			}
                		}
                	}
                }
        	}
        }

        return null;
    }
    
    // 初始化识别引擎
    private native static long initCheckWriteEngine(String strNoahHzkaiti);
    
    // 卸载识别引擎
    private native static long uninitCheckWriteEngine(long engine);
    
    // 识别函数
    private native static Result CheckWriteEngine_GetResult(long engine, String desHannzi, WriteInfo writeinfo);
    
    
    /**
     * Native query that, unlike the other native methods, takes no engine handle.
     */
    private native static int CheckWriteEngine_GetMaxStrokeNum();
    
    
    
}
