/*
 * Holds per-stage data as parallel int arrays, where entry i of each array describes stage i, with
 * the stage total kept in its own field. Callers fill it through the setters and read it back
 * either as whole arrays or one index at a time. The setters keep the passed array itself and the
 * array getters return that same array, so changes made on either side show through.
 */
package com.dortevio.literacy.engine;

import java.util.Arrays;

public class StageInfo {
	private int count; // 总的关卡数目
	private int[] addrName; // 关卡名称
	private int[] addrThemeInfo; // 主题信息
	private int[] newWordStart; // 新字在新字列表中的起始位置
	private int[] newWordCount; // 新字数目
	
	public int getCount() { return count; }
	public int[] getAddrName() { return addrName; }
	public int[] getAddrThemeInfo() { return addrThemeInfo; }
	public int[] getNewWordStart() { return newWordStart; }
	public int[] getNewWordCount() { return newWordCount; }
	
	/**
	 * Each indexed getter reads straight from its array, so an index outside the array, or an
	 * array never set, throws.
	 */
	public int getAddrName(int index) { return addrName[index]; }
	public int getAddrThemeInfo(int index) { return addrThemeInfo[index]; }
	public int getNewWordStart(int index) { return newWordStart[index]; }
	public int getNewWordCount(int index) { return newWordCount[index]; }
	
	public void setCount(int count) { this.count = count; }
	public void setAddrName(int[] addrName) { this.addrName = addrName; }
	public void setAddrThemeInfo(int[] addrThemeInfo) { this.addrThemeInfo = addrThemeInfo; }
	public void setNewWordStart(int[] newWordStart) { this.newWordStart = newWordStart; }
	public void setNewWordCount(int[] newWordCount) { this.newWordCount = newWordCount; }
	
	@Override
	public String toString() {
		// Prints at most the first 10 entries of each array, so a 25-entry array shows only 10; an
		// unset array prints as null.
		return "StageInfo [count=" + count + ", addrName="
				+ (addrName != null ? Arrays.toString(Arrays.copyOf(addrName, Math.min(addrName.length, 10))) : null)
				+ ", addrThemeInfo="
				+ (addrThemeInfo != null ? Arrays.toString(Arrays.copyOf(addrThemeInfo, Math.min(addrThemeInfo.length, 10))) : null)
				+ ", newWordStart="
				+ (newWordStart != null ? Arrays.toString(Arrays.copyOf(newWordStart, Math.min(newWordStart.length, 10))) : null)
				+ ", newWordCount="
				+ (newWordCount != null ? Arrays.toString(Arrays.copyOf(newWordCount, Math.min(newWordCount.length, 10))) : null)
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	

}
