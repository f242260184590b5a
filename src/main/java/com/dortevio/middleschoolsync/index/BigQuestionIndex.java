package com.dortevio.middleschoolsync.index;

/**
 * Each entry is one sub-question; addrExplain and addrContent are parallel arrays.
 */
public class BigQuestionIndex {
	//000-003	长度	U32	某一条索引的长度
	//004-007	数量	U32	 子题的数量
	private int count;
	//008-xxx	子题解析地址	U32[]	子题解析地址数组，根据数量确定长度
	private int addrExplain[];
	//xxx-xxx	子题内容地址	U32[]	子题内容地址数组，根据数量确定长度
	private int addrContent[];
	
	public int getCount() {
		return count;
	}
	/**
	 * num must be in 0..getCount()-1.
	 */
	public int getAddrExplain(int num) {
		return addrExplain[num];
	}
	public int getAddrContent(int num) {
		return addrContent[num];
	}
	
}
