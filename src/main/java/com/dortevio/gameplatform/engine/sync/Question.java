/*
 * Holds one question record as a length, a type code and ten GBK byte fields, each returned as a
 * String decoded on demand. Only getChoice first passes its bytes through parserByteData, which
 * turns carriage returns into line feeds. toString decodes every field, so it repeats all of that
 * work on each call.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

/**
 * 题目内容
 * 
 *
 */
public class Question {

	// 整个字段的长度
	private int len;
	
	// 题的类型（判断、选择等）
	private int type;
	
	// 题目描述
	private byte[] pDescription;
	
	// 题干
	private byte[] pStem;						
	
	//	选择项
	private byte[] pChoice;				
	
	//	正确答案
	private byte[] pAnswer;		
	
	//	答案描述
	private byte[] pAnswerDescription;				
	
//	题目解析
	private byte[] pExplain;				
	
//	分数
	private byte[] pScore;		
	
//	知识点名字
	private byte[] pKnowledgeName;				
	
//	填空区域
	private byte[] pFillBlanksArea;			
	
//	配色项
	private byte[] pColorItem;				
	
	
	public int getLen() {
		return len;
	}

	public int getType() {
		return type;
	}
	
	public String getDescription(){
		return getText(pDescription);
	}
	
	public String getStem(){
		return getText(pStem);
	}
	
	public String getChoice(){
		return getText(parserByteData(pChoice));
	}
	
	public String getAnswer(){
		return getText(pAnswer);
	}
	
	public String getAnswerDescription(){
		return getText(pAnswerDescription);
	}
	
	public String getExplain(){
		return getText(pExplain);
	}
	
	public String getScore(){
		return getText(pScore);
	}
	
	public String getKnowledgeName(){
		return getText(pKnowledgeName);
	}
	
	public String getFillBlanksArea(){
		return getText(pFillBlanksArea);
	}
	
	public String getColorItem(){
		return getText(pColorItem);
	}
	
	
	/**
	 * Returns null for a null array. An encoding failure is only printed and also gives null.
	 */
	private String getText(byte[] data){
		String tmp = null;
		if(data != null){
			try {
				tmp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
	
	
	/**
	 * 如果选择项中有"<CR>", 需要替换成"\n"的ASCII码
	 *
	 * @param src
	 * @return
	 */
	private byte[] parserByteData(byte[] src) {
		// Works on a copy, so pChoice keeps its raw bytes and repeated getChoice calls give the
		// same result. A null or zero-length input yields null.
		byte[] dst = null;

		if (src != null) {
			int len = src.length;
			if (len > 0) {
				dst = new byte[len];
				System.arraycopy(src, 0, dst, 0, len);
				
				// 将0X0D 换成 \n的Ascii码，即0X0A
				for(int i = 0; i < len; i++){
					// For example, the bytes 'A', 0x0D, 'B' become 'A', 0x0A, 'B'. In GBK the
					// second byte of a two-byte character is at least 0x40, so a 0x0D byte can
					// only be a lone control character and the swap leaves Chinese characters
					// intact.
					if(dst[i] == 0X0D){
						dst[i] = 0X0A;
					}
				}
			}
		}

		return dst;
	}
	
	@Override
	public String toString() {
		return "Question [len=" + len + ", type=" + getType()
				+ ", pDescription=" + getDescription() + ", pStem=" + getStem()
				+ ", pChoice=" + getChoice() + ", pAnswer="
				+ getAnswer() + ", pAnswerDescription="
				+ getAnswerDescription() + ", pExplain=" + getExplain()
				+ ", pScore=" + getScore() + ", pKnowledgeName="
				+ getKnowledgeName() + ", pFillBlanksArea="
				+ getFillBlanksArea() + ", pColorItem=" + getColorItem() + "]";
	}
}
