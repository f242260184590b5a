/*
 * Fixed prompt strings for the addition and subtraction exercise.
 */
package com.dortevio.mathmodel.addsub;

public class AddSubData {
	public static final String STR_TIP_000 = ""; 
	/**
	 * Invalid value entered, please re-enter.
	 */
	public static final String STR_TIP_001 = "您输入的数值不合法,请重新输入!"; 
	/**
	 * Your entry is wrong.
	 */
	public static final String STR_TIP_002 = "你输入的不对哦!"; 
	/**
	 * Finish the calculation before submitting.
	 */
	public static final String STR_TIP_003 = "请计算完成后再提交!"; 
	/**
	 * Congratulations, correct answer.
	 */
	public static final String STR_TIP_004 = "恭喜，你答对了!"; 
	/**
	 * Wrong answer, keep going.
	 */
	public static final String STR_TIP_005 = "你答得不对哦，加油!"; 
	public static final String STR_TIP_006 = ""; 
	public static final String STR_TIP_007 = ""; 
	public static final String STR_TIP_008 = ""; 
	public static final String STR_TIP_009 = ""; 
	public static final String STR_TIP_010 = ""; 
	public static final String STR_TIP_011 = ""; 
	public static final String STR_TIP_012 = ""; 
	public static final String STR_TIP_013 = ""; 
	public static final String STR_TIP_014 = ""; 
	public static final String STR_TIP_015 = ""; 
	public static final String STR_TIP_016 = ""; 
	public static final String STR_TIP_017 = ""; 
	public static final String STR_TIP_018 = ""; 
	public static final String STR_TIP_019 = ""; 
}
