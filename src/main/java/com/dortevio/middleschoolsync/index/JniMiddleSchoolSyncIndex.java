package com.dortevio.middleschoolsync.index;

/**
 * Static native entry points into the index file. Each call takes the long handle returned by
 * native_create. The path and offset kept on an instance are never passed to the natives by this
 * class; only the getters return them.
 */
public class JniMiddleSchoolSyncIndex {
    private String path; // 文件路径
    private int offset; // 文件偏移量
    static {
        // Runs once, when the class is first initialized. An exception from loading is swallowed,
        // so a failed load only shows later as UnsatisfiedLinkError on the first native call.
        // JniKnowledge loads the same library name, and loading it again in one class loader does
        // nothing.
        try {
            System.loadLibrary("JniMiddleSchoolSyncIndex");
        } catch (Exception e) {
        }
    }
    /**
     * Only stores the values. No native handle is created here, so callers must call native_create
     * themselves.
     */
    public JniMiddleSchoolSyncIndex(String path, int offset) {
        this.path = path;
        this.offset = offset;
    }

    public String getPath() {
        return this.path;
    }

    public int getOffset() {
        return this.offset;
    }
    
    
    
    // native_create
    public static native  long native_create(String path,int offset);
    
    /**
     * Addresses are int while handles are long. Offsets above Integer.MAX_VALUE cannot be passed,
     * but the handle can carry a 64-bit native value.
     */
    public static native Head native_getHeadByAddr(long handle, int addr);
    
    public static native ChildLibs native_getChildLibsByAddr(long handle, int addr);
    
    public static native CataIndex native_getCataIndexByAddr(long handle, int addr);
    
    public static native CataNode[] native_getCataNode(long handle, int firstNodeAddr, int nodeSize,
            int nodeCount);
    
    public static native CataNode[] native_getCataNodeByVersion(long handle, int firstNodeAddr, int nodeSize,
            int nodeCount, int version);
    
    /**
     * 取大题介绍的Index信息
     * 
     * @param addr
     * @return
     */
    public static native BigQuestionIndex native_getBigQuestionIndexByAddr(long handle, int addr);
    
    /**
     * 取小题的Index信息
     * 
     * @param addr
     * @return
     */
    public static native SmallQuestionIndex native_getSmallQuestionIndexByAddr(long handle, int addr);
    
    /**
     * 取地址所在内容
     * 
     * @param addr
     * @param size
     * @return
     */
    public static native byte[] native_getData(long handle, int addr, int size);
    
    /**
     * 取地址所在的某个属性结构
     * 
     * @param addr
     * @return
     */
    public static native PropertyCata native_getPropertyCataByAddr(long handle, int addr);
    
    /**
     * 取地址所在的某个属性结构
     * 
     * @param addr
     * @return
     */
    public static native PropertyCata native_getPropertyCataByAddrVersion(long handle, int addr, int version);
    
    /**
     * 取某个属性知识树中的习题个数
     * 
     * @param addr
     * @return
     */
    public static native int native_getQuestionCount(long handle, int addr);
    
    /**
     * 取地址所在的文本大小
     * 
     * @param addr
     * @return
     */
    public static native TextLength native_getTextLengthByAddr(long handle, int addr);
    
    /**
     * 取地址所在的文本
     * 
     * @param addr
     * @return
     */
    public static native byte[] native_getTextByAddr(long handle, int addr);
    
    /**
     * 取地址所在的大题描述
     * 
     * @param addr
     * @return
     */
    public static native byte[] native_getBigQuestionDescriptionByAddr(long handle, int addr);
    
    /**
     * 取地址所在位置的大题文本内容索引信息
     * 
     * @param addr
     * @return
     */
    public static native TextContentPosition native_getTextContentPositionByAddr(long handle, int addr);
    
    /**
     * 取地址所在位置的小题内容
     * 
     * @param position
     * @return
     */
    public static native Question native_getQuestion(long handle, int position, int qbcode1, int qbcode2,
            int qbcode3, int qbcode4, int qbcode5, int qbcode6, int qbcode7);
    
    public static native QuestionSetInfo native_getQuestionSetInfoByAddr(long handle, int position);
    
    /**
     * 取文本出现次数的最大值
     * 
     * @param addr
     * @return
     */
    public static native int native_getHighFrequencyMaxCount(long handle, int addr);
    
    /**
     * 大题或者小题的公式Index
     * 
     * @param addr
     * @return
     */
    public static native FormulaContentPosition native_getFormulaContentPositionByAddr(long handle, int addr);
    
    /**
     * 知识点对应的习题
     * 
     * @param addr
     * @return
     */
    public static native KnowledgePointQustion native_getKnowledgePointQustionByAddr(long handle, int addr);
    
    /**
     * 取地址所在的库索引信息
     * 
     * @param addr
     * @return
     */
    public static native LibIndex native_getLibIndexByAddr(long handle, int addr);
    
    /**
     * 取某个相关数据的内容
     * 
     * @param addr
     * @return
     */
    public static native LibOther native_getLibOtherByAddr(long handle, int addr, boolean isCata);
    
    
    /**
     * 根据地址取公式id
     * @param handle
     * @param addr
     * @return
     */
    public static native PosInfo native_getPosInfoByAddr(long handle, int addr);
    
    
    /**
     * 根据大小题地址和本体的类型取地址
     * @param handle
     * @param addr
     * @param type
     * @return
     */
    public static native int native_getPosInfoAddr(long handle, int addr, int type);
    
    /**
     * 取原题
     * @param handle
     * @param addr
     * @return
     */
    public static native OriginalDetailContent native_getOriginalDetailContentByAddr(long handle, int addr);
    
    /**
     * 取原题文本
     * @param handle
     * @param addr
     * @return
     */
    public static native byte[] native_getOriginalDetailTextByAddr(long handle, int addr);
    
    /**
     * 根据地址取试卷信息
     * @param handle
     * @param addr
     * @return
     */
    public static native PaperIndex native_getPaperIndexByAddr(long handle, int addr);

    /**
     * 取压缩文本
     * @param handle
     * @param addr
     * @param size
     * @return
     */
    public static native LinkContent native_getLinkContent(long handle, int addr, int size);
    
    /**
     * 根据地址取logo内容
     * @param handle
     * @param addr
     * @return
     */
    public static native LogoIndex native_getLogoIndexByAddr(long handle, int addr);
    
    /**
     * 根据地址取logo
     * @param handle
     * @param addr
     * @return
     */
    public static native LogoContent native_getLogoContentByAddr(long handle, int addr);
    
    /**
     * 根据试卷本体地址取题库id
     * @param handle
     * @param addr
     * @return
     */
    public static native QuestionIDContent native_getQuestionIDContentByAddr(long handle, int addr);
    
    /**
     * 取压缩化信息
     * @param handle
     * @param paperIndex
     * @param qbcode
     * @return
     */
    public static native QuestionCompressionInfo native_getQuestionCompressionInfoByIndex(long handle, int paperIndex, int qbcode);
    
    /**
     * 直接根据地址取压缩化信息
     * @param handle
     * @param addr
     * @return
     */
    public static native QuestionCompressionInfo native_getQuestionCompressionInfoByAddr(long handle, int addr );
    
    /**
     * 取九级难度
     * @param handle
     * @param addr
     * @return
     */
    public static native QuestionLevel native_getQuestionLevelByAddr(long handle, int addr);
    
    /**
     * 取地址所在的试卷属性
     * 
     * @param addr
     * @return
     */
    public static native byte[] native_getPaperPropertyByAddr(long handle, int addr);
    
    /**
     * 根据地址取动态扩张值
     * @param handle
     * @param addr
     * @return
     */
    public static native QuestionExpand native_getQuestionExpandByAddr(long handle, int addr);
    
    /**
     * Static like the others: the handle to act on must be passed explicitly, and nothing ties it
     * to an instance of this class.
     */
    public static native void finalizer(long handle);
}
