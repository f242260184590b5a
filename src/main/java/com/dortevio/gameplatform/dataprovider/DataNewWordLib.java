/*
 * Holds one new word for a question: a know value, pinyin, the word text, its sound and the
 * sync-word records attached to it. Only soundData can be read back through a getter; the other
 * fields show up only in toString.
 */
package com.dortevio.gameplatform.dataprovider;

import java.util.Arrays;

/**
 * 生字库：生字的认读、拼音、汉字、声音和它的同步规则（同步字），IQuestionDataProvider.getQuestion 给出的题目
 */
public class DataNewWordLib {
	private int know;
	private String strPinyin;
	private String strWord;
	private byte[] soundData;
	private DataSyncWordLib[] dataSyncWordLibs;

	public void setKnow(int know) {
		this.know = know;
	}

	public void setStrPinyin(String strPinyin) {
		this.strPinyin = strPinyin;
	}

	public void setStrWord(String strWord) {
		this.strWord = strWord;
	}

	public byte[] getSoundData() {
		return soundData;
	}

	public void setSoundData(byte[] soundData) {
		this.soundData = soundData;
	}

	public void setDataSyncWordLibs(DataSyncWordLib[] dataSyncWordLibs) {
		this.dataSyncWordLibs = dataSyncWordLibs;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each sync word through its own toString, and gives null for a
		// missing array.
		return "DataNewWordLib [know=" + know + ", strPinyin=" + strPinyin + ", strWord=" + strWord + ", soundData=" + (soundData != null ? soundData.length + " bytes" : null)
				+ ", dataSyncWordLibs=" + Arrays.toString(dataSyncWordLibs) + "]";
	}
}
