/*
 * Static helpers for showing toasts and converting between single characters, digits and strings.
 */
package com.dortevio.mathmodel.addsub;

import android.content.Context;
import android.widget.Toast;

public class AddSubUtil {
	public static void makeToast(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
	
	public static char digit2char(int digit)   
    {   
        // Takes the first character of the decimal text, so 12 gives '1' and -3 gives '-'.
        return new StringBuffer(digit+"").charAt(0);   
    } 
	
	public static char getLastChar(StringBuffer sb) {
		int len = sb.length();
		if (len == 0) {
			// Returns char 0 for an empty buffer.
			return 0;
		}
		return sb.charAt(len - 1);
	}
	
	public static char getLastSecondChar(StringBuffer sb) {
		int len = sb.length();
		if (len >= 2) {
			return sb.charAt(len - 2);
		}
		return 0;
	}
	
	/**
	 * The buffer must be non-empty, since deleteCharAt(-1) throws.
	 */
	public static void removeLastChar(StringBuffer sb) {
		int len = sb.length();
		sb.deleteCharAt(len - 1);
	}
	
	public static String char2String(char c) {
		char[] ctemp = {c};
		return new String(ctemp);
	}

	public static int char2digit(char c) {
		// Throws NumberFormatException for any non-digit character.
		return Integer.parseInt(String.valueOf(c));
	}
}
