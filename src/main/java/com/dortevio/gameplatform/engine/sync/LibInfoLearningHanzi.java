/*
 * Holds two count and start-index pairs, one for new words and one for sync words, behind getters
 * only. JniSync turns the sync-word pair into indices from start to start+count-1.
 */
package com.dortevio.gameplatform.engine.sync;

public class LibInfoLearningHanzi {
	private int countNewWord;
	private int startIndexNewWord;
	private int countSyncWord;
	private int startIndexSyncWord;

	public int getCountNewWord() {
		return countNewWord;
	}

	public int getStartIndexNewWord() {
		return startIndexNewWord;
	}

	public int getCountSyncWord() {
		return countSyncWord;
	}

	public int getStartIndexSyncWord() {
		return startIndexSyncWord;
	}

	@Override
	public String toString() {
		return "LibInfoLearningHanzi [countNewWord=" + countNewWord
				+ ", startIndexNewWord=" + startIndexNewWord
				+ ", countSyncWord=" + countSyncWord + ", startIndexSyncWord="
				+ startIndexSyncWord + "]";
	}

}
