/*
 * Holds the subject index as parallel arrays sharing one slot position, with pFlag holding each
 * slot's subject code and the other arrays holding addresses for that subject. Getters take a slot
 * position, check it against count, and return -1 when it is out of range. toString shows count
 * and up to ten subject codes.
 */
package com.dortevio.gameplatform.engine.travelparadise;

public class LibIndexSubjectInfo {
	/**
	 * Codes stored in pFlag; values 3 to 8 have no constant here.
	 */
	public final static int SUBJECT_CHINESE = 0;
	public final static int SUBJECT_MATH = 1;
	public final static int SUBJECT_ENGLISH = 2;

	public final static int SUBJECT_ENCYCLOPEDIAS = 9;

	/**
	 * Equal to the -1 that getFlag returns for an out-of-range slot.
	 */
	public final static int SUBJECT_UNKNOW = -1;
	
	private int count;			// 有效学科数
    
    private int[] pFlag;		// 标志，对应的取值为：
							// 语文--0
    						// 数学--1
    						// 英语--2
    						// 百科--9
    
    private int[] pAddrInfo;		// 对应标志类型的学科1在学科信息索引表里的表项序号	

    private int[] pAddrName;		// 对应标志类型的学科名称在学科名称信息区中的地址	

    private int[] pAddrGameTypeInfo;		// 对应标志类型学科的相关信息在游戏类型索引信息区中的地址
    
    private int[] pAddrSpecialInfo;			// 对应标志类型学科的相关信息在专项练习索引信息区中的地址

    private int[] pAddrSubjectDifficulty;	// 对应标志类型学科难度等级信息在学科难度等级信息区中的地址	

	public int getCount() {
		return count;
	}

	/**
	 * Takes a slot position, not a subject code; to locate a subject, scan 0 to count-1 and
	 * compare getFlag with a SUBJECT_ value.
	 */
	public int getFlag(int subjectIndex) {
		int target = -1;
		
		if (subjectIndex >= 0 && subjectIndex < getCount()) {
			target = pFlag[subjectIndex];
		}
		
		return target;
	}
	
	public int getAddrInfo(int subjectIndex) {
		int target = -1;
		
		if (subjectIndex >= 0 && subjectIndex < getCount()) {
			target = pAddrInfo[subjectIndex];
		}
		
		return target;
	}
	
	public int getAddrName(int subjectIndex) {
		int target = -1;
		
		if (subjectIndex >= 0 && subjectIndex < getCount()) {
			target = pAddrName[subjectIndex];
		}
		
		return target;
	}
		
	public int getAddrGameTypeInfo(int subjectIndex) {
		int target = -1;
		
		if (subjectIndex >= 0 && subjectIndex < getCount()) {
			target = pAddrGameTypeInfo[subjectIndex];
		}
		
		return target;
	}
	
	public int getAddrSpecialInfo(int subjectIndex) {
		int target = -1;
		
		if (subjectIndex >= 0 && subjectIndex < getCount()) {
			target = pAddrSpecialInfo[subjectIndex];
		}
		
		return target;
	}
	
	public int getAddrSubjectDifficulty(int subjectIndex) {
		int target = -1;
		
		if (subjectIndex >= 0 && subjectIndex < getCount()) {
			target = pAddrSubjectDifficulty[subjectIndex];
		}
		
		return target;
	}

	@Override
	public String toString() {
		return "LibIndexSubjectInfo [count=" + count + ", pFlag="
				+ (pFlag != null ? arrayToString(pFlag, pFlag.length, 10) : null) + "]";
	}
	
	/**
	 * Caps output at maxLen entries, so a 12-entry pFlag prints only its first 10 codes.
	 */
	private String arrayToString(Object array, int len, int maxLen) {
		StringBuilder result = new StringBuilder();
	    int min = Math.min(len, maxLen);
	    result.append("[");	    
	    for (int i = 0; i < min; i++) {
	    	if (i > 0) result.append(", ");
	    	if (array instanceof int[]) {
	    		result.append(((int[])array)[i]);
	    	}
	    }
	    result.append("]");
	    
	    return result.toString();
	}

}
