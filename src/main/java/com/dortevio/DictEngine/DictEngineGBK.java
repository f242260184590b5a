/*
 * Declares two package-private static lookup arrays, both initialized empty, with no methods.
 */
package com.dortevio.DictEngine;

public class DictEngineGBK {
	// 汉字编码和字ID的表，静态初始化。
	static int pNoahGBKZICode[][] = {
	};
	
	// 汉字编码转换GBK的表。
	static char pNoahUnicodeGBKZICode[] = {
	};
};
