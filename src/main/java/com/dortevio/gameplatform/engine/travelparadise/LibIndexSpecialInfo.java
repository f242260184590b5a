/*
 * Holds the special-exercise index as parallel arrays indexed directly by exercise position 0 to
 * count-1. Every getter range-checks the index against count and returns -1 outside that range
 * instead of throwing.
 */
package com.dortevio.gameplatform.engine.travelparadise;

public class LibIndexSpecialInfo {
	private int count;						// 专项练习总数
    
    private int[] pAddrSpecialInfo;			// 对应id的专项练习的相关信息在专项练习索引信息区中的地址	

	private int[] pAddrSpecialName;			// 对应id的专项练习名称在专项名称信息区中的地址

    private int[] pAddrGameType;			// 对应id的专项练习的相关信息在游戏类型索引信息区中的地址
	
	private int[] pAddrSpecialDifficulty;	// 对应id的专项练习难度等级在专项练习难度等级信息区中的地址


	public int getCount() {
		return count;
	}
	
	/**
	 * An index equal to count, such as 5 when count is 5, is rejected and yields -1.
	 */
	public int getAddrSpecialInfo(int specialIndex) {
		int target = -1;
		
		if (specialIndex >= 0 && specialIndex < getCount()) {
			target = pAddrSpecialInfo[specialIndex];
		}
		
		return target;
	}
	
	public int getAddrSpecialName(int specialIndex) {
		int target = -1;
		
		if (specialIndex >= 0 && specialIndex < getCount()) {
			target = pAddrSpecialName[specialIndex];
		}
		
		return target;
	}
		
	public int getAddrGameType(int specialIndex) {
		int target = -1;
		
		if (specialIndex >= 0 && specialIndex < getCount()) {
			target = pAddrGameType[specialIndex];
		}
		
		return target;		
	}

	public int getAddrSpecialDifficulty(int specialIndex) {
		int target = -1;
		
		if (specialIndex >= 0 && specialIndex < getCount()) {
			target = pAddrSpecialDifficulty[specialIndex];
		}
		
		return target;		
	}

	/**
	 * Prints only count, not the address arrays.
	 */
	@Override
	public String toString() {
		return "LibIndexSpecialInfo [count=" + count + "]";
	}
}
