/*
 * Checks single-digit addition and subtraction equations such as "3+4=7" or "9-2+1=8". The
 * constructor runs parse, which accepts only these two regex forms and calls set to split the
 * string into digits, signs, left side and answer text. isRight() recomputes the left side with
 * computerResult and compares it with the text after '='. part1, part2 and result are set only
 * when isValid() is true.
 */
package com.dortevio.mathmodel.addsub;

import android.util.Log;

public class AddSubParse {
	private String part1;
	private String part2;
	private int opNums;
	private int length;
	private char[] opDigit = new char[3];
	private char[] opSign = new char[3];
	private String result;
	private String equationString;
	private boolean isValid;

	AddSubParse(String str) {
		this.equationString = str;
		this.isValid = this.parse();
	}
	
	public boolean isValid() {
		return this.isValid;
	}
	
	private void set(int nums) {
		String str = this.equationString;
		this.length = str.length();
		this.opNums = nums;
		Log.i(this.getClass().getName(), "opNums => " + opNums);
		this.opDigit[0] = str.charAt(0);
		this.opDigit[1] = str.charAt(2);
		this.opSign[0] = str.charAt(1);
		this.opSign[1] = str.charAt(3);
		// The answer starts at index nums*2: "3+4=7" gives substring(4) = "7", and "9-2+1=8" gives
		// substring(6) = "8".
		this.result = str.substring(nums * 2);
		
		if (nums == 3) {
			this.opDigit[2] = str.charAt(4);
			this.opSign[1] = str.charAt(3);
			this.opSign[2] = str.charAt(5);
		}
		
		int index = equationString.indexOf('=');
		this.part1 = equationString.substring(0, index);
		this.part2 = equationString.substring(index + 1, length);
	}
	
	public String getFirstPart() {
		return part1;
	}
	
	/**
	 * Compares text, so "3+4=07" passes the regex but is judged wrong.
	 */
	public boolean isRight() {
		int result = computerResult(part1);
		
		if (part2.equals(String.valueOf(result))) {
			return true;
		}
		
		return false;
	}
	
	private boolean parse() {
		String str = this.equationString;
		String regex = "";
		
		str.trim();
		
		// 两位加减法
		regex = "[0-9][+-][0-9]=[0-9]+";
		if (str.matches(regex)) {
			this.set(2);
			return true;
		}
		
		// 三位加减法
		regex = "[0-9][+-][0-9][+-][0-9]=[0-9]+";
		if (str.matches(regex)) {
			this.set(3);
			return true;
		}

		return false;
	}
	
	public boolean isRight(String input) {
		return this.result.equals(input);
	}
	
	/**
	 * Evaluates left to right: "9-2+1" gives 9-2 = 7, then 7+1 = 8; input of any length other than
	 * 3 or 5 returns 100.
	 */
	public static int computerResult(String data) {
		int result = 100;
		int len = data.length();
		if (len == 3 || len == 5) {
			if (data.charAt(1) == '+') {
				result = AddSubUtil.char2digit(data.charAt(0)) + AddSubUtil.char2digit(data.charAt(2));
			} else {
				result = AddSubUtil.char2digit(data.charAt(0)) - AddSubUtil.char2digit(data.charAt(2));
			}
			if (len == 5) {
				if (data.charAt(3) == '+') {
					result += AddSubUtil.char2digit(data.charAt(4));
				} else {
					result -= AddSubUtil.char2digit(data.charAt(4));
				}
			}
		}
		
		return result;
	}
	
}
