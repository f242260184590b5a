/*
 * Turns plain text into a sequence of MathML token elements: runs of ASCII digits become <mn>,
 * runs of ASCII letters become <mi>, a #ddd# code is copied bare, and any other character becomes
 * a single <mo>. parseText classifies the first character, takes one segment through getSegment
 * and recurses on the rest. The consumed length comes back through the static segmentLength.
 */
package com.dortevio.application.np2600.mathml.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 功能：    文本分析型<文本分析器>
 */

public class TextParser 
{	
	/* 字符串段(每个字符串分段)类型常量表 */
	final static byte N	=	0;		    // 数字类型
	final static byte C	=	1;		    // 字母类型
	final static byte I		=	2;		    // ID类型	  号标识 如#123#
	final static byte S	=  -1;		    // 其它数学符号
  
	/**
	 * getSegment writes this and parseText reads it right after, to know how many characters to
	 * skip; one field is shared by all calls.
	 */
	private static int segmentLength;
	
	// 功      能: 分析文本类型
	public static String parseText(String text) {
		String math = "";
		if(text == null || text.equals("")){
			segmentLength = 0;
			return "<template></template>";
		}
		int textLength = text.length(); // 文本长度
		byte firstCharType;		      // 首字符类型
		String token;			      // 子串
		
		if (textLength > 0) {
			// For example, "12ab+#123#" becomes <mn>12</mn><mi>ab</mi><mo>+</mo>#123#.
			firstCharType = getFirstType(text.charAt(0), text);
			token = getSegment(firstCharType, text);
			math += token;
			//截取子串
			String newstr = text.substring(segmentLength);
			if (newstr.length() > 0)
				math += parseText(newstr);// 递归调用		
		}
		return math;
	}

	/**
	 * @功能 获得具相同字符的一段子串
	 * @参数 1.文本类型  2.文本
	 */
	private static String getSegment(byte firstCharType, String text) {
		String segment = "";
		String pat = "";
		String ntagstart1 = "";
		String ntagend1 = "";
		switch (firstCharType) {
		case N: {					// 如段的首字符为数字
			pat = "\\d+";
			ntagstart1 = "<mn>";
			ntagend1 = "</mn>";
			break;
		}
		case C: {					// 如段的首字符为字母
			// The class is the intersection of word characters and space with ASCII letters, so it
			// matches ASCII letters only; a digit or underscore ends the run.
			pat = "[\\w &&[a-zA-Z]]+";
			ntagstart1 = "<mi>";
			ntagend1 = "</mi>";
			break;
		}
		case I: {					// 如段的首字符为#
			pat = "#[0-9][0-9][0-9]#";
			break;
		}
		case S:
		default: {
			ntagstart1 = "<mo>";
			ntagend1 = "</mo>";
			break;
		}
		}
		if (pat.equals("")) {
			segment = text.substring(0, 1);
		} else {
			Pattern regex = Pattern.compile(pat);
			Matcher regexMather = regex.matcher(text);
			// find is unanchored, but the first character was already classified, so the match
			// starts at index 0.
			if (regexMather.find()) {
				segment = regexMather.group();
			}
		}
		segmentLength = segment.length();      		// 子串长度
		segment = ntagstart1+segment+ntagend1;
		return segment;
	}

	/**
	 * @功能 判断txt的首字符类型
	 * @参数 1.首字符  2.文本
	 */
	private static byte getFirstType(char ch, String text) {
		if (ch == '#' && validateID(text)) {	              // ID型
			return I;
		} else if (ch >= '0' && ch <= '9') {
			return N;
		} else if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))// 字符型
			return C;
		else {	      						      // 其它标点符号
			// Non-ASCII characters, including full-width digits and letters, land here and are
			// emitted one per <mo>.
			return S;
		}
	}
	/**
	 * 功能：判断ID标志是否是正确的
	 * @param text
	 * @return
	 */
	private static boolean validateID(String text){
		boolean flag=false;
		if(text!=null && text.length()>2 && text.startsWith("#")){			
			// i is counted from the second character, so the closing # sits at text index i+1 and
			// the slice ends at i+2. "#12#" fails this check, and its # becomes an <mo>.
			int i = text.substring(1).indexOf("#");
			if(i>-1)
				if(text.substring(0, i+2).matches("#[0-9][0-9][0-9]#"))
					flag = true;
		}
		return flag;
	}

}
