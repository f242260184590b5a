/*
 * Holds one exercise question: a category flag plus content, sound and picture addresses. These
 * are filled from another Question by the copy constructor and printed by toString.
 */
package com.dortevio.learning.pinyin;

/**
 * 练习一个项目
 */
public class Question {
	private byte flag;	/* 类别 */
	private int addrContent;	/* 具体的内容地址 */
	private int addrSound;	/* 语音的内容*/
	private int addrPic;	/* 拼音教学类型图片 */
	public Question(){
	}
	/**
	 * A null argument leaves the flag and all addresses at 0.
	 */
	public Question(Question question){
		if( null != question ){
			this.flag = question.getFlag();
			this.addrContent = question.getAddrContent();
			this.addrSound = question.getAddrSound();
			this.addrPic = question.getAddrPic();
		}
	}
	public byte getFlag() {
		return flag;
	}

	public int getAddrContent() {
		return addrContent;
	}

	public int getAddrSound() {
		return addrSound;
	}

	public int getAddrPic() {
		return addrPic;
	}

	@Override
	public String toString() {
		return "Question [flag=" + flag + ", addrContent=" + addrContent
				+ ", addrSound=" + addrSound + ", addrPic=" + addrPic + "]";
	}
}
