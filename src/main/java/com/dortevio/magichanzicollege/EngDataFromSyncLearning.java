/*
 * Serializable bean for one English word entry: its index in the book, spelling, pronunciation,
 * part of speech, meaning, example sentence and its translation, frequency text, and paths to a
 * sound file and a picture. It only stores and returns values, with no checks. Most getters carry
 * a Word prefix that their setters lack, so getWordPron pairs with setPron.
 */
package com.dortevio.magichanzicollege;

import java.io.Serializable;

public class EngDataFromSyncLearning implements Serializable {
	/**
	 * Keeping this fixed lets serialized instances still load after compatible class edits;
	 * changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 600082348521375762L;
	private static final String TAG = "EngDataFromSyncLearning";
	private String mObject;

	/** 书中该单词的序号 */
    private int    mWordIndex;

    /** 单词 */
    private String mWord;

    /** 音标 */
    private String mPron;

    /** 词性 */
    private String mProperty;

    /** 释义 */
    private String mExplain;

    /** 例句 */
    private String mExample;

    /** 例句对应释义 */
    private String mExampleExp;

    /** 对应的单词频度信息 */
    private String mPindu;

    /** 单词对应发音文件的路径 */
    private String mSoundPath;

    /** 单词对应图片的路径 */
    private String mPicPath;

    /**
     * Unlike the other fields, mObject's accessors keep the m prefix in their names.
     */
    public String getmObject() {
		return mObject;
	}

	public void setmObject(String object) {
		this.mObject = object;
	}
	
    public int getWordIndex() {
        return mWordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.mWordIndex = wordIndex;
    }

    public String getWord() {
        return mWord;
    }

    public void setWord(String word) {
        this.mWord = word;
    }

    public String getWordPron() {
        return mPron;
    }

    public void setPron(String pron) {
        this.mPron = pron;
    }

    public String getWordProperty() {
        return mProperty;
    }

    public void setProperty(String property) {
        this.mProperty = property;
    }

    public String getWordExplain() {
        return mExplain;
    }

    public void setExplain(String explain) {
        this.mExplain = explain;
    }

    public void setPindu(String pindu) {
        this.mPindu = pindu;
    }

    public void setExample(String example) {
        this.mExample = example;
    }

    public String getWordPindu() {
        return mPindu;
    }

    public String getWordExample() {
        return mExample;
    }

    public String getWordExampleExp() {
        return mExampleExp;
    }

    public void setExampleExp(String exampleexp) {
        this.mExampleExp = exampleexp;
    }

    public String getWordSoundPath() {
        return mSoundPath;
    }

    public void setSoundPath(String soundpath) {
        this.mSoundPath = soundpath;
    }

    public String getWordPicPath() {
        return mPicPath;
    }

    public void setPicPath(String picpath) {
        this.mPicPath = picpath;
    }

    @Override
    public String toString() {
        // Lists every field, printing unset ones as null, with mObject last even though it is
        // declared first.
        return "EngDataFromSyncLearning [mWordIndex=" + mWordIndex + ", mWord=" + mWord + ", mPron=" + mPron
                + ", mProperty=" + mProperty + ", mExplain=" + mExplain + ", mExample=" + mExample + ", mExampleExp="
                + mExampleExp + ", mPindu=" + mPindu + ", mSoundPath=" + mSoundPath + ", mPicPath=" + mPicPath
                + ", mObject=" + mObject + "]";
    }
}
