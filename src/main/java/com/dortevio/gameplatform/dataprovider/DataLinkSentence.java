/*
 * Wraps the DataDdsTalkLib of a link-sentence question; toString nests the talk record, with its
 * sounds shown as byte counts.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 连词成句题（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataLinkSentence {
	private DataDdsTalkLib dataDdsTalkLib;

	public void setDataDdsTalkLib(DataDdsTalkLib dataDdsTalkLib) {
		this.dataDdsTalkLib = dataDdsTalkLib;
	}

	@Override
	public String toString() {
		return "DataLinkSentence [dataDdsTalkLib=" + dataDdsTalkLib + "]";
	}
}
