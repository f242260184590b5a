/*
 * Holds per-theme data as parallel int arrays indexed by theme, with the theme total stored on its
 * own. The arrays are filled through setters that keep the given array reference and are read back
 * whole or one entry at a time. The whole-array getters return that same reference, so a caller's
 * changes reach this object.
 */
package com.dortevio.literacy.engine;

import java.util.Arrays;

public class ThemeInfo {
	private int count; // 主题个数
	private int[] addrName; // 各个主题名称
	private int[] addrAnim; // 各个主题动画数据
	private int[] addrThumbnail; // 各个主题缩略图
	private int[] newWordStart; // 新字在新字列表中的起始位置
	private int[] newWordCount;	// 新字的数目
	
	public int getCount() { return count; }
	
	public int[] getAddrName() { return addrName; }
	public int[] getAddrAnim() { return addrAnim; }
	public int[] getAddrThumbnail() { return addrThumbnail; }
	public int[] getNewWordStart() { return newWordStart; }
	public int[] getNewWordCount() { return newWordCount; }
	
	/**
	 * Indexed getters add no checks of their own: an index at or past the array length throws, as
	 * does a read before the matching setter has run.
	 */
	public int getAddrName(int index) { return addrName[index]; }
	public int getAddrAnim(int index) { return addrAnim[index]; }
	public int getAddrThumbnail(int index) { return addrThumbnail[index]; }
	public int getNewWordStart(int index) { return newWordStart[index]; }	
	public int getNewWordCount(int index) { return newWordCount[index]; }
	
	/**
	 * Setting count neither resizes nor checks the arrays; keeping it equal to their lengths is up
	 * to the caller.
	 */
	public void setCount(int count) { this.count = count; }
	public void setAddrName(int[] addrName) { this.addrName = addrName; }
	public void setAddrAnim(int[] addrAnim) { this.addrAnim = addrAnim; }
	public void setAddrThumbnail(int[] addrThumbnail) { this.addrThumbnail = addrThumbnail; }
	public void setNewWordStart(int[] newWordStart) { this.newWordStart = newWordStart; }
	public void setNewWordCount(int[] newWordCount) { this.newWordCount = newWordCount; }
	
	@Override
	public String toString() {
		// Shows at most ten entries per array, so a 40-entry array prints only its first 10, and
		// prints null for any array not yet set; unlike StageInfo it adds no class or hash
		// details.
		return "ThemeInfo [count=" + count + ", addrName="
			+ (addrName != null ? Arrays.toString(Arrays.copyOf(addrName, Math.min(addrName.length, 10))) : null)
			+ ", addrAnim="
			+ (addrAnim != null ? Arrays.toString(Arrays.copyOf(addrAnim, Math.min(addrAnim.length, 10))) : null)
			+ ", addrThumbnail="
			+ (addrThumbnail != null ? Arrays.toString(Arrays.copyOf(addrThumbnail, Math.min(addrThumbnail.length, 10))) : null)
			+ ", newWordStart="
			+ (newWordStart != null ? Arrays.toString(Arrays.copyOf(newWordStart, Math.min(newWordStart.length, 10))) : null)
			+ ", newWordCount="
			+ (newWordCount != null ? Arrays.toString(Arrays.copyOf(newWordCount, Math.min(newWordCount.length, 10))) : null) + "]";
	}
	

}
