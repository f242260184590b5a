/*
 * Holds one question's parts as raw byte arrays and turns each into a String through the shared
 * GBK decoder getText. Each getter returns null when its byte array is null.
 */
package com.dortevio.gameplatform.engine.travelparadise;

import java.io.UnsupportedEncodingException;

public class LibQuestionContent {
    public final static String PACK_KNOWLEDGE_POINT = "01"; 		// 知识点
    public final static String PACK_MAGIC_BOOK = "02"; 				// 魔法书
    
	private int len;				// 题的长度
	private byte[] pDescription;	// 题的描述
	private byte[] pStem;			// 题干		
	private byte[] pChoice;			// 题的选项
	private byte[] pAnswer;			// 题的答案
	private byte[] pExplain;		// 题的答案解析
	private byte[] pTime;			// 题的建议分析时间
	private byte[] pKnowledgePointName; // 知识点名称

	public LibQuestionContent() {
		
	}
	
    public int getLen() {
        return len;
    }
    
    public String getDescription() {
    	return getText(pDescription);
    }

    public String getStem() {
    	return getText(pStem);
    }
    
    public String getChoice() {
    	return getText(pChoice);
    }
    
    public String getAnswer() {
    	return getText(pAnswer);
    }

    public String getExplain() {
    	return getText(pExplain);
    }

    public String getTime() {
    	return getText(pTime);
    }

    public String getKnowledgePointName() {
    	return getText(pKnowledgePointName);
    }

    /**
     * Decodes on every call, so each getter call creates a new String. A missing GBK charset is
     * printed and yields null.
     */
    private String getText(byte[] data) {
		String text = null;

		try {
			if (null != data) {
				text = new String(data, "GBK");
			}			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return text;
	}

	/**
	 * Calls every getter, so all parts are decoded, and absent parts appear as "null".
	 */
	@Override
	public String toString() {
		return "LibQuestionContent [len=" + len + ", pDescription=" + getDescription() + ", pStem="
				+ getStem() + ", pChoice=" + getChoice() + ", pAnswer="
				+ getAnswer() + ", pExplain=" + getExplain() + ", pTime="
				+ getTime() + ", pKnowledgePointName=" + getKnowledgePointName() + "]";
	}

}
