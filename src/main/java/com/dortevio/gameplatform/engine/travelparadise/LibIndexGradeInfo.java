/*
 * Holds the per-grade index as parallel arrays that share one slot position: pFlag holds the grade
 * at each slot, and each other array holds an address for that same slot. Grade-based getters
 * first turn a grade into its slot with getGradeIndex, then read that slot from the requested
 * array. They return -1 when the grade is absent. toString shows at most the first ten entries of
 * each array.
 */
package com.dortevio.gameplatform.engine.travelparadise;

public class LibIndexGradeInfo {
	/**
	 * Has the same value as the -1 the getters return for a missing grade or slot.
	 */
	public final static int INVALID_ADDR = -1;
	
	public final static int GRADE_UNKNOW = -1;
	
	private int count;			// 有效年级数 
    
    private int[] pFlag;		// 年级
    
    private int[] pAddrInfo;	// 对应年级的学科在学科信息索引表中的地址	

    private int[] pAddrGameTypeInfo;	// 相应年级游戏的相关信息在游戏类型索引信息区中的地址	

    private int[] pAddrSubjectInfo;		// {学科数(保留)+[学科1+学科1游戏数+对应学科游戏1的相关信息在游戏类型索引信息区中的地址]+[学科2+学科2游戏数+对应学科游戏1的相关信息在游戏类型索引信息区中的地址]...}
    
    private int[] pAddrGradeDifficulty;	// 对应年级的游戏难度配置信息在游戏难度信息区中的索引	

    public int getCount() {
		return count;
	}

	/**
	 * Linear scan over the first count slots of pFlag, where the first match wins, so a repeated
	 * grade later in the array is never reached. Example: with pFlag {1, 3, 5} and count 3, grade
	 * 3 gives 1 and grade 4 gives -1.
	 */
	public int getGradeIndex(int grade) {
		int gradeIndex = -1;
		
		int size = getCount();
		for (int i = 0; i < size; i++) {
			if (pFlag[i] == grade) {
				gradeIndex = i;
				break;
			}
		}
		
		return gradeIndex;
	}
	
	public boolean haveGrade(int grade) {
		return (getGradeIndex(grade) != -1);
	}
	
	/**
	 * Because the slot is found by matching pFlag against grade, this returns grade itself when
	 * present and -1 otherwise.
	 */
	public int getFlag(int grade) {
		int target = -1;
		
		int gradeIndex = getGradeIndex(grade);
		// getGradeIndex only yields -1 or a slot below count, so this check in effect means "grade
		// was found".
		if (gradeIndex >= 0 && gradeIndex < getCount()) {
			target = pFlag[gradeIndex];
		}
		
		return target;
	}
	
	/**
	 * Takes a slot position, not a grade, so walking 0 to count-1 lists every grade in table
	 * order.
	 */
	public int getFlagByIndex(int index) {
		int target = -1;
		
		if (index >= 0 && index < getCount()) {
			target = pFlag[index];
		}		
		
		return target;		
	}
	
	public int getAddrInfo(int grade) {
		int target = -1;
		
		int gradeIndex = getGradeIndex(grade);
		if (gradeIndex >= 0 && gradeIndex < getCount()) {
			target = pAddrInfo[gradeIndex];
		}
		
		return target;
	}
	
	public int getAddrGameTypeInfo(int grade) {
		int target = -1;
		
		int gradeIndex = getGradeIndex(grade);
		if (gradeIndex >= 0 && gradeIndex < getCount()) {
			target = pAddrGameTypeInfo[gradeIndex];
		}
		
		return target;
	}
	
	public int getAddrSubjectInfo(int grade) {
		int target = -1;
		
		int gradeIndex = getGradeIndex(grade);
		if (gradeIndex >= 0 && gradeIndex < getCount()) {
			target = pAddrSubjectInfo[gradeIndex];
		}
		
		return target;
	}
	
	public int getAddrGradeDifficulty(int grade) {
		int target = -1;
		
		int gradeIndex = getGradeIndex(grade);
		if (gradeIndex >= 0 && gradeIndex < getCount()) {
			target = pAddrGradeDifficulty[gradeIndex];
		}
		
		return target;
	}

	@Override
	public String toString() {
		return "LibIndexGradeInfo [count=" + count + ", pFlag="
				+ (pFlag != null ? arrayToString(pFlag, pFlag.length, 10) : null) + ", pAddrInfo="
				+ (pAddrInfo != null ? arrayToString(pAddrInfo, pAddrInfo.length, 10) : null)
                + ", pAddrGameTypeInfo=" + (pAddrGameTypeInfo != null ? arrayToString(pAddrGameTypeInfo, pAddrGameTypeInfo.length, 10) : null)
				+ ", pAddrSubjectInfo=" + (pAddrSubjectInfo != null ? arrayToString(pAddrSubjectInfo, pAddrSubjectInfo.length, 10) : null)
				+ ", pAddrGradeDifficulty=" + (pAddrGradeDifficulty != null ? arrayToString(pAddrGradeDifficulty, pAddrGradeDifficulty.length, 10) : null) + "]";
	}
	
	/**
	 * Prints min(len, maxLen) entries; for example, a 12-entry array with maxLen 10 shows only its
	 * first 10 values.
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
