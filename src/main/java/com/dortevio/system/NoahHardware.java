/*
 * Reports the pen drive type from a private static field that starts as PENDRIVETYPE_PASSIVE and
 * has no setter in this class.
 */
package com.dortevio.system;

// 该类用于获取关于笔上硬件的信息。
public class NoahHardware {
	
	public final static int PENDRIVETYPE_NULL = 0; 
	public final static int PENDRIVETYPE_PASSIVE = 1; 
	public final static int PENDRIVETYPE_INITIATIVE = 2; 
	
	private static int mPenDriveType = PENDRIVETYPE_PASSIVE;
	
	
	public static int getPenDriveType() {
		return mPenDriveType;
	}
}
