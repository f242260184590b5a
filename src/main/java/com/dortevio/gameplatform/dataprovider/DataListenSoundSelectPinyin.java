/*
 * Wraps the DataNewWordLib behind a listen-and-select question; toString nests the word's text,
 * including its sync word records.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 听音选字题、听音选拼音题（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataListenSoundSelectPinyin {
	private DataNewWordLib dataNewWordLib;

	public void setDataNewWordLib(DataNewWordLib dataNewWordLib) {
		this.dataNewWordLib = dataNewWordLib;
	}

	@Override
	public String toString() {
		return "DataListenSoundSelectPinyin [dataNewWordLib=" + dataNewWordLib + "]";
	}
}
