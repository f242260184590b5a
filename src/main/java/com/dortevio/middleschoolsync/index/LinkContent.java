/*
 * Wraps one link record: an int flag, raw content bytes and three typed views for frame animation,
 * pinyin learning and animation. No code in this class assigns the fields or picks which view is
 * filled.
 */
package com.dortevio.middleschoolsync.index;

public class LinkContent {
	private int flag;	
	private byte[] content;

	private LinkFrameAnimation linkFrameAnimation;
	private LinkPinyinLearn linkPinyinLearn;
	private LinkAnime linkAnime;
	
	public int getFlag() {
		return flag;
	}

	public byte[] getContent() {
		return content;
	}

	public LinkFrameAnimation getLinkFrameAnimation() {
		return linkFrameAnimation;
	}

	public LinkPinyinLearn getLinkPinyinLearn() {
		return linkPinyinLearn;
	}

	public LinkAnime getLinkAnime() {
		return linkAnime;
	}


	/**
	 * Prints the flag and the three views but leaves out the raw content bytes.
	 */
	@Override
	public String toString() {
		return "LinkContent [flag=" + flag 
		+", linkFrameAnimation="+linkFrameAnimation+", linkPinyinLearn="+linkPinyinLearn
		+", linkAnime="+linkAnime+"]";
	}
	
	
}
