/*
 * Describes where each of the library's eleven sub-libraries sits, as an address and a size held
 * in plain int fields with a getter and a setter each, plus a count. Literacy obtains one instance
 * through JniLiteracy.native_getChildLibsByAddr at the address given by Head.getAddrChildLib(),
 * right after the header passes its check. It keeps that instance for its lifetime. Most Literacy
 * lookups then add one of these base addresses to a caller-supplied relative address. For example,
 * a theme base of 4096 and a relative address of 16 reads at 4112.
 */
package com.dortevio.literacy.engine;

/**
 * 分库描述
 * 
 *
 */
public class ChildLibs
{
	// 分库个数
	private int count;

	// 分库１信息，汉字分级信息庫
	private int addrStageInfo;
	/**
	 * The stage address above is read directly by Literacy.getStageInfo. It is also the base added
	 * in Literacy.getStageNameByAddr, so both of those reads start from the same sub-library.
	 */
	private int sizeStageInfo;

	// 分库２信息，汉字主题分类庫
	private int addrThemeInfo;
	/**
	 * The theme address above is the base added by Literacy.getThemeInfoByAddr, getThemeNameByAddr
	 * and getThemeAnimIdByAddr, so all three take offsets relative to it.
	 */
	private int sizeThemeInfo;

	// 分库３信息，汉字拼音排列字库（排序索引）
	private int addrNewWordSort;
	/**
	 * The sort address above is read as a whole index by Literacy.getNewWordSort. It is also
	 * passed unchanged to native_search together with the NewWordMain address.
	 */
	private int sizeNewWordSort;

	// 分库４信息，汉字属性庫（索引）
	private int addrNewWordMainIndex;
	/**
	 * The index address above is read directly by Literacy.getNewWordMainIndex, with no offset
	 * added.
	 */
	private int sizeNewWordMainIndex;

	// 分库５信息，汉字属性庫
	private int addrNewWordMain;
	/**
	 * The address above is the base for Literacy.getNewWordMainByAddr. Sort-table entries are
	 * added to it by getNewWordMainBySortIndex, and it is passed to native_search.
	 */
	private int sizeNewWordMain;

	// 分库６信息，词组库（索引）
	private int addrPhraseInfo;
	/**
	 * The address above is the base for Literacy.getPhraseInfoByAddr.
	 */
	private int sizePhraseInfo;

	// 分库７信息，词组库（索引）
	private int addrPhraseIndex;
	/**
	 * The address above is read directly by Literacy.getPhraseIndex, with no offset added.
	 */
	private int sizePhraseIndex;

	// 分库８信息，词组库
	private int addrPhraseContent;
	/**
	 * The address above is the base for Literacy.getPhraseContentByAddr.
	 */
	private int sizePhraseContent;

	// 分库９信息，词语、例句库（索引）
	private int addrExampleInfo;
	/**
	 * The address above is the base for Literacy.getExampleInfoByAddr.
	 */
	private int sizeExampleInfo;

	// 分库１０信息，词语、例句库
	private int addrExampleContent;
	/**
	 * The address above is the base for Literacy.getExampleContentByAddr.
	 */
	private int sizeExampleContent;

	// 分库１１信息，其他资源库
	private int addrOther;
	/**
	 * The address above is the base for Literacy.getLibOtherByAddr, so other-resource offsets are
	 * relative to it.
	 */
	private int sizeOther;

	public int getCount() {
		return this.count;
	}

	public int getAddrStageInfo() {
		return this.addrStageInfo;
	}

	public int getSizeStageInfo() {
		return this.sizeStageInfo;
	}

	public int getAddrThemeInfo() {
		return this.addrThemeInfo;
	}

	public int getSizeThemeInfo() {
		return this.sizeThemeInfo;
	}

	public int getAddrNewWordSort() {
		return this.addrNewWordSort;
	}

	public int getSizeNewWordSort() {
		return this.sizeNewWordSort;
	}

	public int getAddrNewWordMainIndex() {
		return this.addrNewWordMainIndex;
	}

	public int getSizeNewWordMainIndex() {
		return this.sizeNewWordMainIndex;
	}

	public int getAddrNewWordMain() {
		return this.addrNewWordMain;
	}

	public int getSizeNewWordMain() {
		return this.sizeNewWordMain;
	}

	public int getAddrPhraseInfo() {
		return this.addrPhraseInfo;
	}

	public int getSizePhraseInfo() {
		return this.sizePhraseInfo;
	}

	public int getAddrPhraseIndex() {
		return this.addrPhraseIndex;
	}

	public int getSizePhraseIndex() {
		return this.sizePhraseIndex;
	}

	public int getAddrPhraseContent() {
		return this.addrPhraseContent;
	}

	public int getSizePhraseContent() {
		return this.sizePhraseContent;
	}

	public int getAddrExampleInfo() {
		return this.addrExampleInfo;
	}

	public int getSizeExampleInfo() {
		return this.sizeExampleInfo;
	}

	public int getAddrExampleContent() {
		return this.addrExampleContent;
	}

	public int getSizeExampleContent() {
		return this.sizeExampleContent;
	}

	public int getAddrOther() {
		return this.addrOther;
	}

	public int getSizeOther() {
		return this.sizeOther;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAddrStageInfo(int addrStageInfo) {
		this.addrStageInfo = addrStageInfo;
	}

	public void setSizeStageInfo(int sizeStageInfo) {
		this.sizeStageInfo = sizeStageInfo;
	}

	public void setAddrThemeInfo(int addrThemeInfo) {
		this.addrThemeInfo = addrThemeInfo;
	}

	public void setSizeThemeInfo(int sizeThemeInfo) {
		this.sizeThemeInfo = sizeThemeInfo;
	}

	public void setAddrNewWordSort(int addrNewWordSort) {
		this.addrNewWordSort = addrNewWordSort;
	}

	public void setSizeNewWordSort(int sizeNewWordSort) {
		this.sizeNewWordSort = sizeNewWordSort;
	}

	public void setAddrNewWordMainIndex(int addrNewWordMainIndex) {
		this.addrNewWordMainIndex = addrNewWordMainIndex;
	}

	public void setSizeNewWordMainIndex(int sizeNewWordMainIndex) {
		this.sizeNewWordMainIndex = sizeNewWordMainIndex;
	}

	public void setAddrNewWordMain(int addrNewWordMain) {
		this.addrNewWordMain = addrNewWordMain;
	}

	public void setSizeNewWordMain(int sizeNewWordMain) {
		this.sizeNewWordMain = sizeNewWordMain;
	}

	public void setAddrPhraseInfo(int addrPhraseInfo) {
		this.addrPhraseInfo = addrPhraseInfo;
	}

	public void setSizePhraseInfo(int sizePhraseInfo) {
		this.sizePhraseInfo = sizePhraseInfo;
	}

	public void setAddrPhraseIndex(int addrPhraseIndex) {
		this.addrPhraseIndex = addrPhraseIndex;
	}

	public void setSizePhraseIndex(int sizePhraseIndex) {
		this.sizePhraseIndex = sizePhraseIndex;
	}

	public void setAddrPhraseContent(int addrPhraseContent) {
		this.addrPhraseContent = addrPhraseContent;
	}

	public void setSizePhraseContent(int sizePhraseContent) {
		this.sizePhraseContent = sizePhraseContent;
	}

	public void setAddrExampleInfo(int addrExampleInfo) {
		this.addrExampleInfo = addrExampleInfo;
	}

	public void setSizeExampleInfo(int sizeExampleInfo) {
		this.sizeExampleInfo = sizeExampleInfo;
	}

	public void setAddrExampleContent(int addrExampleContent) {
		this.addrExampleContent = addrExampleContent;
	}

	public void setSizeExampleContent(int sizeExampleContent) {
		this.sizeExampleContent = sizeExampleContent;
	}

	public void setAddrOther(int addrOther) {
		this.addrOther = addrOther;
	}

	public void setSizeOther(int sizeOther) {
		this.sizeOther = sizeOther;
	}

	@Override
	public String toString() {
		// Prints the count followed by every address and size pair, in declaration order, for
		// logging a whole layout at once.
		return "ChildLibs [count=" + count +
			", addrStageInfo=" + addrStageInfo + ", sizeStageInfo=" + sizeStageInfo + 
			", addrThemeInfo=" + addrThemeInfo + ", sizeThemeInfo=" + sizeThemeInfo +
			", addrNewWordSort=" + addrNewWordSort + ", sizeNewWordSort=" + sizeNewWordSort + 
			", addrNewWordMainIndex=" + addrNewWordMainIndex + ", sizeNewWordMainIndex=" + sizeNewWordMainIndex +
			", addrNewWordMain=" + addrNewWordMain + ", sizeNewWordMain=" + sizeNewWordMain +
			", addrPhraseInfo=" + addrPhraseInfo + ", sizePhraseInfo=" + sizePhraseInfo +
			", addrPhraseIndex=" + addrPhraseIndex + ", sizePhraseIndex=" + sizePhraseIndex +
			", addrPhraseContent=" + addrPhraseContent + ", sizePhraseContent=" + sizePhraseContent +
			", addrExampleInfo=" + addrExampleInfo + ", sizeExampleInfo=" + sizeExampleInfo + 
			", addrExampleContent=" + addrExampleContent + ", sizeExampleContent=" + sizeExampleContent +
			", addrOther=" + addrOther + ", sizeOther=" + sizeOther +
			"]";
	}
}
