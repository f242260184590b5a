/*
 * Holds the addresses of one original-text block as four pairs, each a text address and its voice
 * address, readable only through getters. OriginalDetailData passes each text address to
 * getOriginalDetailTextByAddr and each voice address to getLibOtherByAddr to fill a SoundText.
 */
package com.dortevio.middleschoolsync.index;

public class OriginalBlock {
	/**
	 * The original pair fills the text part of an explanation item.
	 */
	private int addrOriginal;// 原文相对地址（TutorshipOther）  addrOriginal 增加地址(相对与目录内容起始位置) 解析原文内容的时候用到。
	private int addrOriginalSound;// 原文语音相对地址（TutorshipOther）  addrOriginalSound 增加地址(相对与目录内容起始位置) 解析原文内容的时候用到。
	
	/**
	 * The explanation pair fills the exp part.
	 */
	private int addrTextExplain;// 文本讲解相对地址（TutorshipOther）  addrTextExplain 对应TutorshipOther在音频数据中的地址
	private int addrTextExplainSound;// 文本讲解语音相对地址（TutorshipOther）  addrTextExplainSound 对应TutorshipOther在音频数据中的地址
	
	/**
	 * The paragraph heading pair fills the summary part.
	 */
	private int addrParagraphHeading;// 段落标题相对地址（TutorshipOther）    addrParagraphHeading 对应TutorshipOther在音频数据中的地址
	private int addrParagraphHeadingSound;// 段落标题语音相对地址（TutorshipOther）   addrParagraphHeadingSound 对应TutorshipOther在音频数据中的地址
	
	/**
	 * The main idea pair fills the theme part.
	 */
	private int addrMainIdea;// 中心思想相对地址（TutorshipOther）   addrMainIdea 对应TutorshipOther在音频数据中的地址
	private int addrMainIdeaSound;// 中心思想语音相对地址（TutorshipOther）  addrMainIdeaSound 对应TutorshipOther在音频数据中的地址
	
	public int getAddrOriginal() {
		return addrOriginal;
	}
	public int getAddrOriginalSound() {
		return addrOriginalSound;
	}
	public int getAddrTextExplain() {
		return addrTextExplain;
	}
	public int getAddrTextExplainSound() {
		return addrTextExplainSound;
	}
	public int getAddrParagraphHeading() {
		return addrParagraphHeading;
	}
	public int getAddrParagraphHeadingSound() {
		return addrParagraphHeadingSound;
	}
	public int getAddrMainIdea() {
		return addrMainIdea;
	}
	public int getAddrMainIdeaSound() {
		return addrMainIdeaSound;
	}
	@Override
	public String toString() {
		return "OriginalBlock [addrOriginal=" + addrOriginal
				+ ", addrOriginalSound=" + addrOriginalSound
				+ ", addrTextExplain=" + addrTextExplain
				+ ", addrTextExplainSound=" + addrTextExplainSound
				+ ", addrParagraphHeading=" + addrParagraphHeading
				+ ", addrParagraphHeadingSound=" + addrParagraphHeadingSound
				+ ", addrMainIdea=" + addrMainIdea + ", addrMainIdeaSound="
				+ addrMainIdeaSound + "]";
	}
}
