/*
 * Holds a catalog entry's type code, address, length and several byte-array fields, turning each
 * array into text on demand through Util.getText. The content text is split on TAB.
 * getTutorshipContent returns segment 0, segment 1 goes to one of three getters chosen by type,
 * and for type 0x90 segments 1 and 2 are parsed as score and time. Setters fill the byte arrays,
 * and no decoded text is kept, so each getter call decodes again.
 */
package com.dortevio.middleschoolsync.index;

import java.util.Arrays;

public class PropertyCata {

	private int type;
	private int addrOriginalDetailContent;
	private short len;
	private byte[] content;

	private byte[] knowledgePointName;
	private byte[] knowledgePointNameID;
	private byte[] clickStudyPage;
	private byte[] videoID;
	private byte[] ancientPoetry;
	private byte[] id;
	private byte[] timeModified;
	private byte[] reserve;


	private int addrWindow;
	private int addrWriting;
	/**
	 * Both addresses start at -1 rather than 0; the copy constructor carries them over.
	 */
	public PropertyCata() {
		this.addrWindow = -1;
		this.addrWriting = -1;
	}
	
	/**
	 * Copies the scalar fields and passes each byte array through Util.copy. id and timeModified
	 * are not among them, so they stay null on the new object. pc must not be null.
	 */
	public PropertyCata(PropertyCata pc) {
		type = pc.type;
		addrOriginalDetailContent = pc.addrOriginalDetailContent;
		len = pc.len;
		content = Util.copy(pc.content);
		knowledgePointName = Util.copy(pc.knowledgePointName);
		knowledgePointNameID = Util.copy(pc.knowledgePointNameID);
		clickStudyPage = Util.copy(pc.clickStudyPage);
		videoID = Util.copy(pc.videoID);
		
		ancientPoetry = Util.copy(pc.ancientPoetry);
		reserve  = Util.copy(pc.reserve);
		addrWindow = pc.addrWindow;
		addrWriting = pc.addrWriting;
	}
	public int getType() {
		return type;
	}

	public int getAddrOriginalDetailContent() {
		return addrOriginalDetailContent;
	}

	public short getLen() {
		return len;
	}

	public String getContent() {
		return Util.getText(content);
	}

	
	public void setContent(byte[] content) {
		this.content = content;
	}

	/*
	 * 考点
	 */
	public String getTutorshipContent() {
		return getSplitContet(0);
	}

	/*
	 * 抽象笔记
	 */
	public String getIntroduction() {
		if (type == 0x60 || type == 0x61 || type == 0x62) {
			return getSplitContet(1);
		}
		return null;
	}

	/*
	 * 题目笔记
	 */
	public String getQuestionExplain() {
		if (type == 0x63) {
			return getSplitContet(1);
		}
		return null;
	}


	/*
	 * 原题情况详解
	 */
	public String getOriginalContent() {
		if (type == 0x64) {
			return getSplitContet(1);
		}
		return null;
	}

	/*
	 * 按 TAB 分隔内容，返回第 index 段
	 */
	private String getSplitContet(int index) {
		if (index < 0) {
			return null;
		}
		// split drops trailing empty segments: "A\tB" gives B for index 1, but "A\t" yields one
		// segment, so index 1 returns null.
		String text = Util.getText(content);
		if (text != null) {
			// Byte 9 is the TAB character; split treats it as a literal because TAB has no special
			// regex meaning.
			String str = new String(new byte[] {9});//TAB
			String [] strs = text.split(str);
			if (strs != null && strs.length > index) {
				return strs[index];
			}
		}
		return null;
	}

	/**
	 * Any parse failure, including null, non-digit text or overflow, yields 0: "85" gives 85,
	 * "8.5" gives 0.
	 */
	public static int string2Int(String value) {
		int tmp = 0;
		try {
			tmp = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return tmp;
	}

	/*
	 * 知识点1---name
	 */
	public String getKnowledgePointName() {
		return Util.getText(knowledgePointName);
	}

	/*
	 * 知识点2---nameid
	 */
	public String getKnowledgePointNameID() {
		return Util.getText(knowledgePointNameID);
	}

	public String getClickStudyPage() {
		return Util.getText(clickStudyPage);
	}

	/**
	 * @return 获取视频id
	 */
	public String getVideoID() {
		return Util.getText(videoID);
	}

	public String getAncientPoetry() {
		return Util.getText(ancientPoetry);
	}
	
	/**
	 * For type 0x90, content such as "X\t100\t45" gives 100 here and 45 from getTime. Other types,
	 * or a missing or non-numeric segment, give 0.
	 */
	public int getScore() {
		if (type == 0x90) {
			return string2Int(getSplitContet(1));
		}
		return 0;
	}

	public int getTime() {
		if (type == 0x90) {
			return string2Int(getSplitContet(2));
		}
		return 0;
	}
	
	public byte[] getReserve(){
		return reserve;
	}

	public String getId() {
		return Util.getText(id);
	}

	public String getTimeModified() {
		return Util.getText(timeModified);
	}
	

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setTimeModified(byte[] timeModified) {
		this.timeModified = timeModified;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setKnowledgePointName(byte[] knowledgePointName) {
		this.knowledgePointName = knowledgePointName;
	}	


	public void setKnowledgePointNameID(byte[] knowledgePointNameID) {
		this.knowledgePointNameID = knowledgePointNameID;
	}

	public void setClickStudyPage(byte[] clickStudyPage) {
		this.clickStudyPage = clickStudyPage;
	}


	public void setVideoID(byte[] videoID) {
		this.videoID = videoID;
	}

	public void setAncientPoetry(byte[] ancientPoetry) {
		this.ancientPoetry = ancientPoetry;
	}
	
	public int getAddrWindow(){
		return addrWindow;
	}

	public void setAddrWindow(int addrWindow){
		this.addrWindow = addrWindow;
	}	
	
	public int getAddrWriting(){
		return addrWriting;
	}

	public void setAddrWriting(int addrWriting){
		this.addrWriting = addrWriting;
	}	

	@Override
	public String toString() {
		
		// type prints in hex, so 99 shows as 0x63.
		return "PropertyCata [type=0x" + Integer.toHexString(type) + ", len=" + len
				+ ", content=" + getContent() + ", knowledgePointName="
				+ getKnowledgePointName() + ", knowledgePointNameID="
				+ getKnowledgePointNameID() + ", clickStudyPage="
				+ getClickStudyPage() + ", videoID=" + getVideoID()
				+ ", ancientPoetry=" + getAncientPoetry()  + ", id="
				+ getId() + ", timeModified=" + getTimeModified() + 
				", reserve=" + Arrays.toString(reserve) +
				", addrWindow=" + addrWindow +
				", addrWriting=" + addrWriting +
				"]";
	}

}
