/*
 * Holds one sync word for a writing question: whether it can be split, its pinyin, its word-group
 * text and its sound. toString prints the sound as a byte count, or null when there is none.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 同步字库：写字题的字（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataSyncWordLib {
	/**
	 * False until setCanSplit is called.
	 */
	private boolean canSplit;
	private String pinyinText;
	private String wordGroupText;
	private byte[] dataSound;

	public void setCanSplit(boolean canSplit) {
		this.canSplit = canSplit;
	}

	public void setPinyinText(String pinyinText) {
		this.pinyinText = pinyinText;
	}

	public void setWordGroupText(String wordGroupText) {
		this.wordGroupText = wordGroupText;
	}

	public void setDataSound(byte[] dataSound) {
		this.dataSound = dataSound;
	}

	@Override
	public String toString() {
		return "DataSyncWordLib [canSplit=" + canSplit + ", pinyinText=" + pinyinText + ", wordGroupText=" + wordGroupText + ", dataSound=" + (dataSound != null ? dataSound.length + " bytes" : null) + "]";
	}
}
