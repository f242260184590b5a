/*
 * Wraps the single DataSyncWordLib of a writing question; toString nests that word's own toString,
 * or prints null when unset.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 写字题（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataHanziStructure {
	private DataSyncWordLib dataSyncWordLib;

	public void setDataSyncWordLib(DataSyncWordLib dataSyncWordLib) {
		this.dataSyncWordLib = dataSyncWordLib;
	}

	@Override
	public String toString() {
		return "DataHanziStructure [dataSyncWordLib=" + dataSyncWordLib + "]";
	}
}
