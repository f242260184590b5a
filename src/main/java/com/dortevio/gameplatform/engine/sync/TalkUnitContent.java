/*
 * Holds one dialogue unit: a start page and an end page, a counted list of title addresses, and a
 * name given both as GBK bytes and as an address and size pair.
 */
package com.dortevio.gameplatform.engine.sync;

import java.io.UnsupportedEncodingException;

public class TalkUnitContent {
	
	/*
	 * 本片段对应的开始位置
	 */
	private int startPage;
	
	/*
	 * 本片段对应的结束位置
	 */
	private int endPage;
	
	/*
	 * 片段标题的数量
	 */
	private int titleCount;
	
	/*
	 * 片段标题在库中的地址
	 */
	private int[] pTitleAddr;
	private byte[] pName;
	private int nameAddr;
	private int nameSize;
	
	
	
	public int getStartPage() {
		return startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public int getTitleCount() {
		return titleCount;
	}

	public int getTitleAddr(int index) {
		// The check uses titleCount, so pTitleAddr needs at least that many entries; any index
		// outside that range yields -1.
		if(index >= 0 && index < getTitleCount())
		return pTitleAddr[index];
		return -1;
	}

	
	public String getName() {
		String tmp = null;
		if(pName != null){
			try {
				tmp = new String(pName, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
	
	public int getNameAddr() {
		return nameAddr;
	}

	public int getNameSize() {
		return nameSize;
	}	
}
