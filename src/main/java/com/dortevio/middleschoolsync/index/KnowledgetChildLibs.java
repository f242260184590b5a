/*
 * Holds the four start addresses Knowledge loads after a valid header: media index, media names,
 * other resources and questions. Knowledge forwards each one through its own getters, which return
 * -1 instead when it has no instance.
 */
package com.dortevio.middleschoolsync.index;

public class KnowledgetChildLibs {
	/**
	 * 多媒体索引起始地址
	 */
	private int addrMediaIndex;
	/**
	 * 多媒体命名起始地址
	 */
	private int addrMediaName;
	/**
	 * 其他资源索引地址
	 */
	private int addrOther;
	/**
	 * 习题范文起始地址
	 */
	private int addrQuestion;

	public int getAddrMediaIndex() {
		return addrMediaIndex;
	}

	public void setAddrMediaIndex(int addrMediaIndex) {
		this.addrMediaIndex = addrMediaIndex;
	}

	public int getAddrMediaName() {
		return addrMediaName;
	}

	public void setAddrMediaName(int addrMediaName) {
		this.addrMediaName = addrMediaName;
	}

	public int getAddrOther() {
		return addrOther;
	}

	public void setAddrOther(int addrOther) {
		this.addrOther = addrOther;
	}

	public int getAddrQuestion() {
		return addrQuestion;
	}

	/**
	 * Plain assignments with no range check, so any int, negative ones included, is stored as
	 * given.
	 */
	public void setAddrQuestion(int addrQuestion) {
		this.addrQuestion = addrQuestion;
	}

	@Override
	public String toString() {
		return "KnowledgetChildLibs [addrMediaIndex=" + addrMediaIndex
				+ ", addrMediaName=" + addrMediaName + ", addrOther="
				+ addrOther + ", addrQuestion=" + addrQuestion + "]";
	}

}
