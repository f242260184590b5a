/*
 * Serializable holder of five int values that locate one question, each with a plain getter and
 * setter. SGameInfo keeps a list of these objects, and its copy constructor duplicates each one
 * through the copy constructor here.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.Serializable;

public class SQuestionInfo implements Serializable {
	
	/**
	 * Fixed so that serialized instances can be read back while the field set stays the same;
	 * changing this value makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = -8872936617016147411L;
	
	//试卷的类型 如：按顺序等》
	private int questionType;
	
	// 总AddrSection中的地址
	private int questionAddrContent;
	
	//同步试题集中对应的句子的索引>>> 因为同步送去的句子有可能比听写中的多，
	// 所以这里的为在同步中的索引，生成游戏集的时候再转换为DDE_SYNCHRO_TEXT_SENTENCE中的索引
	private int syncWordIndex;	
	
	//dds中的索引
	private int ddsWordIndex;
	
	// AddrContent中的地址
	private int addrDdsSentence;

	public SQuestionInfo() {
	}
	
	/**
	 * All fields are ints, so this copy shares nothing with sq. A null sq leaves all five fields
	 * at zero.
	 */
	public SQuestionInfo(SQuestionInfo sq){
		if(sq != null){
			this.questionType = sq.getQuestionType();
			this.questionAddrContent = sq.getQuestionAddrContent();
			this.syncWordIndex = sq.getSyncWordIndex();
			this.ddsWordIndex = sq.getDdsWordIndex();
			this.addrDdsSentence = sq.getAddrDdsSentence();
		}
	}
	
	public int getQuestionType() {
		return questionType;
	}

	public int getQuestionAddrContent() {
		return questionAddrContent;
	}

	public int getSyncWordIndex() {
		return syncWordIndex;
	}
	
	public int getDdsWordIndex() {
		return ddsWordIndex;
	}

	public int getAddrDdsSentence() {
		return addrDdsSentence;
	}
	
	public void setAddrDdsSentence(int addrDdsSentence) {
		this.addrDdsSentence = addrDdsSentence;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public void setQuestionAddrContent(int questionAddrContent) {
		this.questionAddrContent = questionAddrContent;
	}

	public void setSyncWordIndex(int syncWordIndex) {
		this.syncWordIndex = syncWordIndex;
	}

	public void setDdsWordIndex(int ddsWordIndex) {
		this.ddsWordIndex = ddsWordIndex;
	}

	@Override
	public String toString() {
		return "SQuestionInfo [questionType=" + questionType
				+ ", questionAddrContent=" + questionAddrContent
				+ ", syncWordIndex=" + syncWordIndex + ", ddsWordIndex="
				+ ddsWordIndex + ", addrDdsSentence=" + addrDdsSentence + "]";
	}
	
}
