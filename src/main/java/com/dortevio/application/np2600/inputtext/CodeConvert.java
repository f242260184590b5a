/*
 * Turns a two-byte code into one replacement char by looking up a table, using the first byte as
 * the row and the second as the column; bytes outside the checked range give 0.
 */
package com.dortevio.application.np2600.inputtext;

public class CodeConvert {
	final static char[] acUnicodeList_ANCIENT = {
	};
	public static char ParseCHNCodeReplace(byte btByteLow, byte btByteHigh)
	{
		char cReplace;	//替换字符
		int nIndex;	//当前字节索引（0～？）
		int nRow;	//列宽（常量）

		// This 0 is what callers get back for any pair outside the range.
		cReplace = 0x0000;
		nRow = 0xBF;
		nIndex = ((0xFF & btByteLow)-0x81)*nRow + (0xFF & btByteHigh)-64;
		//前半部分判断是否为汉字替代部分的编码，字节范围为（0x81 , 0x40）～（0x8C , 0xFE）或（0x8D , 0x40）～（0x8D , 0x70）
		if( ( ((0xFF & btByteLow) >= 0x81) && ((0xFF & btByteLow) <= 0x8C)
				&&((0xFF & btByteHigh) >= 64) && ((0xFF & btByteHigh) <= 0xFE) )
				||( ((0xFF & btByteLow) == 0x8D) && ((0xFF & btByteHigh) >= 64) && ((0xFF & btByteHigh) <= 0x70) ) )
		{
			// For example, bytes 0x82 and 0x41 give (0x82-0x81)*191 + (0x41-64) = 192.
			nIndex = ((0xFF & btByteLow)-0x81)*nRow + (0xFF & btByteHigh)-64;
			cReplace = acUnicodeList_ANCIENT[nIndex];
		}
		return cReplace;
	}
}
