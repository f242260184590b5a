/*
 * Wraps the DataDdsWordLib of a spoken-language question; toString nests that word's description,
 * with its media shown as byte counts.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 口语交际题（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataSpokenLanguage {
	private DataDdsWordLib dataDdsWordLib;

	public void setDataDdsWordLib(DataDdsWordLib dataDdsWordLib) {
		this.dataDdsWordLib = dataDdsWordLib;
	}

	@Override
	public String toString() {
		return "DataSpokenLanguage [dataDdsWordLib=" + dataDdsWordLib + "]";
	}
}
