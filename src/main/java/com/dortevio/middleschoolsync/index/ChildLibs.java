/*
 * Holds where each data region of an index file lives, as int pairs of an address and a size, for
 * regions such as the catalogue tree, papers, original content, big and small questions, question
 * sets, text, formulas, knowledge points, question IDs, links, levels and question expand.
 * JniMiddleSchoolSyncIndex.native_getChildLibsByAddr returns an instance. That class's other
 * native readers take int addresses, and native_getData and native_getLinkContent also take an int
 * size, the same shape as the pairs kept here. Most fields have only getters, so Java callers can
 * read them but not change them. addrPaperProperty, addrText, sizeText, addrQuestionExpand and
 * sizeQuestionExpand also have setters.
 */
package com.dortevio.middleschoolsync.index;

/**
 * No method here computes anything: each getter returns its field unchanged, and toString prints
 * the pairs. Adding a region therefore means adding an addr field, a size field, their getters and
 * their toString entries by hand.
 */
public class ChildLibs {
    // 知识树Index地址
    private int addrCataStruct;// CataStruct 地址
    // 知识树分布、 知识树更新部分内容Index地址
    private int addrCataContent; // CataIndex 地址
    // 习题 Index 信息地址
    private int addrPaperIndex; // PaperIndex 地址
    /**
     * The original content and original detail content regions are separate. Each has its own size
     * below, and native_getOriginalDetailContentByAddr and native_getOriginalDetailTextByAddr read
     * the detail one from an address.
     */
    private int addrOriginalContent; // NoahOriginalContent结构地址
    private int addrOriginalDetailContent; // NoahOriginalDetailContent结构地址
    // 大题 Index 信息地址
    private int addrBigQuestionIndex; // BigQuestionIndex 地址
    /**
     * The small-question index follows the big-question index. Each has a native reader that takes
     * one address: native_getSmallQuestionIndexByAddr and native_getBigQuestionIndexByAddr.
     */
    private int addrSmallQuestionIndex; // SmallQuestionIndex 地址
    private int addrTextContentPosition;// TextContentPosition 地址
    private int addrQuestionContentIndex; // QuestionContentIndex 地址
    private int addrQuestionContent; // QuestionContent 地址
    private int addrQuestionSet;// QuestionSet 地址
    /**
     * Start of the stored text-length records; native_getTextLengthByAddr returns one TextLength
     * for an address.
     */
    private int addrTextLength;// 文本数据长度内存的存储地址
    /**
     * Location of the stored maximum occurrence count, the same kind of address that
     * native_getHighFrequencyMaxCount takes.
     */
    private int addrHighFrequencyMaxCount;// 文本出现次数的最大值的存储地址
    private int addrQuestionKey;
    private int addrFormulaIndex;// 公式Index的内存存储地址
    private int addrFormulaContentPosition;// 公式内存存储地址
    private int addrKnowledgePointQustionIndex;// 知识点
    private int addrKnowledgePointQustion;// 知识点
    private int addrOther;// 其他数据状况
    /**
     * Question-ID index and content regions; native_getQuestionIDContentByAddr returns a
     * QuestionIDContent for one address.
     */
    private int addrQuestionIDIndex;
    private int addrQuestionIDContent;
    private int addrLinkContent;
    private int addrQuestionLevel;
    /**
     * Every other field starts at Java's default of 0, but this one starts at -1, and the
     * constructor sets -1 again. An instance on which nothing has stored a question-expand address
     * therefore reports -1 rather than 0.
     */
    private int addrQuestionExpand = -1;
    private int addrPaperProperty;
    /**
     * The text region is one of the few with setters for both its address and its size.
     */
    private int addrText;
    
    /**
     * count has a getter but no setter, and it is not tied to any address. toString prints it
     * first.
     */
    private int count;
    /**
     * Sizes follow, one for each addr field above and in the same order, so sizeX always goes with
     * addrX.
     */
    private int sizeCataStruct;
    private int sizeCataContent;
    private int sizePaperIndex;
    private int sizeOriginalContent;
    private int sizeOriginalDetailContent;
    private int sizeBigQuestionIndex;
    private int sizeSmallQuestionIndex;
    private int sizeTextContentPosition;
    private int sizeQuestionContentIndex;
    private int sizeQuestionContent;
    private int sizeQuestionSet;
    private int sizeTextLength;
    private int sizeHighFrequencyMaxCount;
    private int sizeQuestionKey;
    private int sizeFormulaIndex;
    private int sizeFormulaContentPosition;
    private int sizeKnowledgePointQustionIndex;// 知识点
    private int sizeKnowledgePointQustion;// 知识点
    private int sizeOther;// 其他数据状况
    private int sizeQuestionIDIndex;
    private int sizeQuestionIDContent;
    private int sizeLinkContent;
    private int sizeQuestionLevel;
    /**
     * The single- and double-extract regions keep both their address and size fields in this
     * block, but they pair the same way as the others.
     */
    private int addrSingleExtract;
    private int sizeSingleExtract;
    private int addrDoubleExtract;
    private int sizeDoubleExtract;
    /**
     * sizePaperProperty has neither a getter nor a setter, so toString is the only place that
     * shows it.
     */
    private int sizePaperProperty;
    private int sizeText;
    /**
     * Starts at 0 even though its address starts at -1. A fresh instance therefore shows
     * addrQuestionExpand=-1 and sizeQuestionExpand=0.
     */
    private int sizeQuestionExpand;

    /**
     * Sets the same -1 that the field initializer gives. Dropping one of the two assignments keeps
     * the result, but dropping both makes the default 0 like every other field.
     */
    public ChildLibs() {
        addrQuestionExpand = -1;
    }

    /**
     * There is no setter for count, so its value can only come from the field's own default of 0
     * or from outside this class's Java code.
     */
    public int getCount() {
        return count;
    }

    public int getAddrSingleExtract() {
        return addrSingleExtract;
    }

    public int getSizeSingleExtract() {
        return sizeSingleExtract;
    }

    public int getAddrDoubleExtract() {
        return addrDoubleExtract;
    }

    public int getSizeDoubleExtract() {
        return sizeDoubleExtract;
    }

    public int getAddrCataStruct() {
        return addrCataStruct;
    }

    public int getSizeCataStruct() {
        return sizeCataStruct;
    }

    public int getAddrCataContent() {
        return addrCataContent;
    }

    public int getSizeCataContent() {
        return sizeCataContent;
    }

    public int getAddrOriginalContent() {
        return addrOriginalContent;
    }

    public int getSizeOriginalContent() {
        return sizeOriginalContent;
    }

    public int getAddrOriginalDetailContent() {
        return addrOriginalDetailContent;
    }

    public int getSizeOriginalDetailContent() {
        return sizeOriginalDetailContent;
    }

    public int getAddrPaperIndex() {
        return addrPaperIndex;
    }

    public int getSizePaperIndex() {
        return sizePaperIndex;
    }

    public int getAddrBigQuestionIndex() {
        return addrBigQuestionIndex;
    }

    public int getSizeBigQuestionIndex() {
        return sizeBigQuestionIndex;
    }

    public int getAddrSmallQuestionIndex() {
        return addrSmallQuestionIndex;
    }

    public int getSizeSmallQuestionIndex() {
        return sizeSmallQuestionIndex;
    }

    public int getAddrTextContentPosition() {
        return addrTextContentPosition;
    }

    public int getSizeTextContentPosition() {
        return sizeTextContentPosition;
    }

    public int getAddrQuestionContentIndex() {
        return addrQuestionContentIndex;
    }

    public int getSizeQuestionContentIndex() {
        return sizeQuestionContentIndex;
    }

    public int getAddrQuestionContent() {
        return addrQuestionContent;
    }

    public int getSizeQuestionContent() {
        return sizeQuestionContent;
    }

    public int getAddrQuestionSet() {
        return addrQuestionSet;
    }

    public int getSizeQuestionSet() {
        return sizeQuestionSet;
    }

    public int getAddrTextLength() {
        return addrTextLength;
    }

    public int getSizeTextLength() {
        return sizeTextLength;
    }

    public int getAddrHighFrequencyMaxCount() {
        return addrHighFrequencyMaxCount;
    }

    public int getSizeHighFrequencyMaxCount() {
        return sizeHighFrequencyMaxCount;
    }

    public int getAddrQuestionKey() {
        return addrQuestionKey;
    }

    public int getSizeQuestionKey() {
        return sizeQuestionKey;
    }

    public int getAddrFormulaIndex() {
        return addrFormulaIndex;
    }

    public int getSizeFormulaIndex() {
        return sizeFormulaIndex;
    }

    public int getAddrFormulaContentPosition() {
        return addrFormulaContentPosition;
    }

    public int getSizeFormulaContentPosition() {
        return sizeFormulaContentPosition;
    }

    public int getAddrKnowledgePointQustionIndex() {
        return addrKnowledgePointQustionIndex;
    }

    public int getSizeKnowledgePointQustionIndex() {
        return sizeKnowledgePointQustionIndex;
    }

    public int getAddrKnowledgePointQustion() {
        return addrKnowledgePointQustion;
    }

    public int getSizeKnowledgePointQustion() {
        return sizeKnowledgePointQustion;
    }

    public int getAddrOther() {
        return addrOther;
    }

    public int getSizeOther() {
        return sizeOther;
    }

    public int getAddrQuestionIDIndex() {
        return addrQuestionIDIndex;
    }

    public int getSizeQuestionIDIndex() {
        return sizeQuestionIDIndex;
    }

    public int getAddrQuestionIDContent() {
        return addrQuestionIDContent;
    }

    public int getSizeQuestionIDContent() {
        return sizeQuestionIDContent;
    }

    public int getAddrLinkContent() {
        return addrLinkContent;
    }

    public int getSizeLinkContent() {
        return sizeLinkContent;
    }

    public int getAddrQuestionLevel() {
        return addrQuestionLevel;
    }

    public int getSizeQuestionLevel() {
        return sizeQuestionLevel;
    }

    public int getAddrPaperProperty() {
        return addrPaperProperty;
    }

    /**
     * Only the paper-property address, the text pair and the question-expand pair can be changed
     * through methods. Every other value is read-only to Java callers.
     */
    public void setAddrPaperProperty(int addrPaperProperty) {
        this.addrPaperProperty = addrPaperProperty;
    }

    public int getAddrText() {
        return addrText;
    }

    public void setAddrText(int addrText) {
        this.addrText = addrText;
    }

    public int getSizeText() {
        return sizeText;
    }

    public void setSizeText(int sizeText) {
        this.sizeText = sizeText;
    }

    public int getAddrQuestionExpand() {
        return addrQuestionExpand;
    }

    /**
     * Passing -1 puts the field back into the state a new instance starts in.
     */
    public void setAddrQuestionExpand(int addrQuestionExpand) {
        this.addrQuestionExpand = addrQuestionExpand;
    }

    public int getSizeQuestionExpand() {
        return sizeQuestionExpand;
    }

    public void setSizeQuestionExpand(int sizeQuestionExpand) {
        this.sizeQuestionExpand = sizeQuestionExpand;
    }

    @Override
    public String toString() {
        // The order is count, then the single and double extract pairs, then the other addr/size
        // pairs, ending with question expand. A new instance prints addrQuestionExpand=-1 and 0
        // for everything else.
        return "ChildLibs [count=" + count + ", addrSingleExtract=" + addrSingleExtract + ", sizeSingleExtract="
                + sizeSingleExtract + ", addrDoubleExtract=" + addrDoubleExtract + ", sizeDoubleExtract="
                + sizeDoubleExtract + ", addrCataStruct=" + addrCataStruct + ", sizeCataStruct=" + sizeCataStruct
                + ", addrCataContent=" + addrCataContent + ", sizeCataContent=" + sizeCataContent
                + ", addrOriginalContent=" + addrOriginalContent + ", sizeOriginalContent=" + sizeOriginalContent
                + ", addrOriginalDetailContent=" + addrOriginalDetailContent + ", sizeOriginalDetailContent="
                + sizeOriginalDetailContent + ", addrPaperIndex=" + addrPaperIndex + ", sizePaperIndex="
                + sizePaperIndex + ", addrBigQuestionIndex=" + addrBigQuestionIndex + ", sizeBigQuestionIndex="
                + sizeBigQuestionIndex + ", addrSmallQuestionIndex=" + addrSmallQuestionIndex
                + ", sizeSmallQuestionIndex=" + sizeSmallQuestionIndex + ", addrTextContentPosition="
                + addrTextContentPosition + ", sizeTextContentPosition=" + sizeTextContentPosition
                + ", addrQuestionContentIndex=" + addrQuestionContentIndex + ", sizeQuestionContentIndex="
                + sizeQuestionContentIndex + ", addrQuestionContent=" + addrQuestionContent + ", sizeQuestionContent="
                + sizeQuestionContent + ", addrQuestionSet=" + addrQuestionSet + ", sizeQuestionSet=" + sizeQuestionSet
                + ", addrTextLength=" + addrTextLength + ", sizeTextLength=" + sizeTextLength
                + ", addrHighFrequencyMaxCount=" + addrHighFrequencyMaxCount + ", sizeHighFrequencyMaxCount="
                + sizeHighFrequencyMaxCount + ", addrQuestionKey=" + addrQuestionKey + ", sizeQuestionKey="
                + sizeQuestionKey + ", addrFormulaIndex=" + addrFormulaIndex + ", sizeFormulaIndex=" + sizeFormulaIndex
                + ", addrFormulaContentPosition=" + addrFormulaContentPosition + ", sizeFormulaContentPosition="
                + sizeFormulaContentPosition + ", addrKnowledgePointQustionIndex=" + addrKnowledgePointQustionIndex
                + ", sizeKnowledgePointQustionIndex=" + sizeKnowledgePointQustionIndex + ", addrKnowledgePointQustion="
                + addrKnowledgePointQustion + ", sizeKnowledgePointQustion=" + sizeKnowledgePointQustion
                + ", addrOther=" + addrOther + ", sizeOther=" + sizeOther + ", addrQuestionIDIndex="
                + addrQuestionIDIndex + ", sizeQuestionIDIndex=" + sizeQuestionIDIndex + ", addrQuestionIDContent="
                + addrQuestionIDContent + ", sizeQuestionIDContent=" + sizeQuestionIDContent + ", addrLinkContent="
                + addrLinkContent + ", sizeLinkContent=" + sizeLinkContent + ", addrQuestionLevel=" + addrQuestionLevel
                + ", sizeQuestionLevel=" + sizeQuestionLevel + ", addrPaperProperty=" + addrPaperProperty
                + ", sizePaperProperty=" + sizePaperProperty + ", addrText=" + addrText + ", sizeText=" + sizeText
                + ", addrQuestionExpand=" + addrQuestionExpand + ", sizeQuestionExpand=" + sizeQuestionExpand + "]";
    }    
    
    
    
    
    
}
