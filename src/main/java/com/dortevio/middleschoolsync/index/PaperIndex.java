/*
 * Holds a paper's flag, time, score, paper ID and two address values as primitives behind getters.
 * Nothing in the class assigns them, so a new instance reports 0 for each.
 */
package com.dortevio.middleschoolsync.index;

public class PaperIndex {
	private byte flag;
	private short time;
	private short score;
	private int addrQuestionInfo;
	private int paperID;
	private int addrPaperProperty;

	public byte getFlag() {
		return flag;
	}

	public short getTime() {
		return time;
	}

	public short getScore() {
		return score;
	}

	public int getAddrQuestionInfo() {
		return addrQuestionInfo;
	}

	public int getPaperID() {
		return paperID;
	}

	public int getAddrPaperProperty() {
		return addrPaperProperty;
	}

	@Override
	public String toString() {
		return "PaperIndex [flag=" + flag + ", time=" + time + ", score="
				+ score + ", addrQuestionInfo=" + addrQuestionInfo
				+ ", paperID=" + paperID + ", addrPaperProperty="
				+ addrPaperProperty + "]";
	}
}
