/*
 * Holds a pinyin catalogue entry in public fields: its length, GBK catalogue bytes, a starting ID
 * and a combination count.
 */
package com.dortevio.learning.pinyin;

import java.io.UnsupportedEncodingException;

public class PinyinCatalogue {
	public int mLength = 0; //下边两项的总长度，字节数
	public byte[] mpPinyinCatalogue = null; //拼音目录	
	public int mStartId = 0; //起始序号
	public int mCount = 0; //组合数量

	/**
	 * Precondition: mpPinyinCatalogue must be non-null, because it goes straight into the String
	 * constructor.
	 */
	public String getPinyinCatalogueContent() {
		String temp = null;
		try{
			temp= new String(mpPinyinCatalogue,"GBK"); 
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return temp;
	}

	public int getStartId() {
		return mStartId;
	}

	public int getCount() {
		return mCount;
	}
	
}
