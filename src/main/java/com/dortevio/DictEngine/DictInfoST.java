/*
 * Holds one dictionary's settings in public, mutable fields. The constructor copies each of its
 * sixteen arguments, in declaration order, into the field of the same name without checks.
 */
package com.dortevio.DictEngine;

//字典属性存储结构体
public class DictInfoST{
	public int nDictID;//字典id，字典唯一标识
	public int nDictNameID;//字典名(资源id)
	public int nBigPicResID;
	public int nSmlPicResID;
	public boolean bGrammar;//是否支持语法词
	public boolean bExpendAttr;//是否支持扩展属性
	public boolean bNetWordAttr;//是否支持网络词
	public boolean bFuzzySearch;
	public boolean bSaveNewWord;
	public int nFilePathID;
	public int nFileNameID;
	public int nFileSpdID;
	public int nHisNameID;
	public int nDictTopicID;
	public int nDictInfoID;
	/**
	 * Taken from DictInfo's nested E_LANGTYPE enum; the constructor stores it unchecked, so it can
	 * be null.
	 */
	public DictInfo.E_LANGTYPE E_LangType;
	
	
	/**
	 * Argument order matches field order exactly, so callers must pass the int and boolean
	 * arguments in this order.
	 */
	public DictInfoST(int nDictID, int nDictNameID, int nBigPicResID, int nSmlPicResID, boolean bGrammar, 
					boolean bExpendAttr, boolean bNetWordAttr, boolean bFuzzySearch, boolean bSaveNewWord, int nFilePathID,
					int nFileNameID, int nFileSpdID, int nHisNameID, int nDictTopicID, int nDictInfoID, DictInfo.E_LANGTYPE E_LangType){
		this.nDictID = nDictID;
		this.nDictNameID = nDictNameID;
		this.nBigPicResID = nBigPicResID;
		this.nSmlPicResID = nSmlPicResID;
		this.bGrammar = bGrammar;
		this.bExpendAttr = bExpendAttr;
		this.bNetWordAttr = bNetWordAttr;
		this.bFuzzySearch = bFuzzySearch;
		this.bSaveNewWord = bSaveNewWord;
		this.nFilePathID = nFilePathID;
		this.nFileNameID = nFileNameID;
		this.nFileSpdID = nFileSpdID;
		this.nHisNameID = nHisNameID;
		this.nDictTopicID = nDictTopicID;
		this.nDictInfoID = nDictInfoID;
		this.E_LangType = E_LangType;
	}
}
