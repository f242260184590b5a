/*
 * Carries one dictionary word for a question: text fields for the word, phonetic, part of speech,
 * meaning, example and example meaning, plus sound, example sound and picture bytes. The class
 * exposes setters and toString only, so nothing here reads the fields back one by one.
 */
package com.dortevio.gameplatform.dataprovider;

/**
 * 辞典单词库：单词、音标、词性、释义、例句和声音图片（IQuestionDataProvider.getQuestion 给出的题目）
 */
public class DataDdsWordLib {
	/**
	 * Stays false until setCanWrite is called; toString prints it even when no other field has
	 * been set.
	 */
	private boolean canWrite;
	private String word;
	private String phonetic;
	private String property;
	private String explain;
	private String eg;
	private String egExpain;
	private byte[] dataSound;
	private byte[] dataEgSound;
	private byte[] dataPic;

	public void setCanWrite(boolean canWrite) {
		this.canWrite = canWrite;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setEg(String eg) {
		this.eg = eg;
	}

	public void setEgExpain(String egExpain) {
		this.egExpain = egExpain;
	}

	public void setDataSound(byte[] dataSound) {
		this.dataSound = dataSound;
	}

	public void setDataEgSound(byte[] dataEgSound) {
		this.dataEgSound = dataEgSound;
	}

	public void setDataPic(byte[] dataPic) {
		this.dataPic = dataPic;
	}

	@Override
	public String toString() {
		// Byte arrays appear as their length in bytes, so log lines stay short even for a large
		// picture or sound; a missing array prints null.
		return "DataDdsWordLib [canWrite=" + canWrite + ", word=" + word + ", phonetic=" + phonetic + ", property=" + property + ", explain=" + explain + ", eg=" + eg + ", egExpain=" + egExpain + ", dataSound=" + (dataSound != null ? dataSound.length + " bytes" : null) + ", dataEgSound=" + (dataEgSound != null ? dataEgSound.length + " bytes" : null) + ", dataPic=" + (dataPic != null ? dataPic.length + " bytes" : null) + "]";
	}
}
