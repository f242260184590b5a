/*
 * Static lookup from four-digit keys to the text drawn for a symbol, filled once when the class
 * loads and read through getValue. Keys are grouped by their first two digits, and the table's own
 * comments tie some groups to categories such as logic operators and sets.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symtable;

import java.util.Hashtable;

/**
 * 用于将表键转换成实际的显示的符号。
 * 
 */
public class SymTable {
	/**
	 * Shared by all callers. As a Hashtable it accepts neither null keys nor null values, and
	 * lookup does not depend on the order entries are put.
	 */
	public static final Hashtable<String, String> table = new Hashtable<String, String>();
	static {
		// Values written as Unicode escapes are single characters, not the text of the escape.
		table.put("0310", "\u2220");
		table.put("0311", "\u2221");
		table.put("0312", "\u2222");

		table.put("0406", "\u222e");
		table.put("0407", "\u222c");
		table.put("0408", "\u222d");
		table.put("0409", "\u221e");
		// Some values are plain ASCII letters or signs rather than escapes.
		table.put("0505", "d");
		table.put("0506", "\u2202");

		table.put("0701", "\u2192");
		table.put("0702", "\u2190");
		table.put("0703", "\u21d2");
		table.put("0704", "\u21d0");
		table.put("0705", "\u2191");
		table.put("0706", "\u2193");
		table.put("0707", "\u2194");
		table.put("0708", "\u21d4");
		table.put("0709", "\u2195");
		table.put("0710", "\u21cf");
		table.put("0801", "\u2198");
		table.put("0802", "\u2199");
		table.put("0803", "\u2196");
		table.put("0804", "\u2197");
		table.put("0805", "\u21aa");
		table.put("0806", "\u21a9");
		table.put("0807", "\u21a6");
		table.put("0808", "\u21c0");
		table.put("0809", "\u21bc");

		table.put("0901", "+");
		table.put("0902", "-");
		table.put("0903", "\u00d7");
		table.put("0904", "\u00f7");
		table.put("0905", ".");
		table.put("0906", "\u00b1");
		table.put("0907", "\u2295");
		table.put("0908", "\u2297");
		table.put("0909", "\u2016");
		table.put("0910", "\u2226");
		table.put("0911", "\u25cb");
		table.put("0912", "\u22a5");
		// Keys in a group are not always consecutive. 0913 has no entry, so getValue returns null
		// for it and FuHao then draws no glyph.
		table.put("0914", "*");
		/* 0915 表示温度符号 */

		table.put("0915", "\u2103");
		table.put("0916", "\u2022");

		table.put("1001", "<");
		table.put("1002", ">");
		table.put("1003", "\u2264");
		table.put("1004", "\u2265");
		table.put("1005", "\u226e");
		table.put("1006", "\u226f");
		table.put("1007", "\u2270");
		table.put("1008", "\u2271");
		table.put("1009", "\u2268");
		table.put("1010", "\u2269");

		table.put("1101", "=");
		table.put("1102", "\u2261");
		table.put("1103", "\u2245");
		table.put("1104", "\u2248");
		table.put("1105", "\u223c");
		table.put("1106", "\u2260");
		table.put("1107", "\u2262");
		table.put("1108", "\u2247");
		table.put("1109", "\u2249");
		table.put("1110", "\u2241");
		// 逻辑运算符
		table.put("1201", "\u2200");
		table.put("1202", "\u2203");
		table.put("1203", "\u2204");
		table.put("1204", "\u00ac");
		table.put("1205", "\u2228");
		table.put("1206", "\u2227");
		// 集合
		table.put("1301", "\u222a");
		table.put("1302", "\u2229");
		table.put("1303", "\u2282");
		// 1310 is put between 1303 and 1304; 1309 and 1311 have no entry.
		table.put("1310", "\u2283");
		table.put("1304", "\u2286");
		table.put("1305", "\u2284");
		table.put("1306", "\u2288");
		table.put("1307", "\u2289");
		table.put("1308", "\u2285");
		table.put("1312", "\u2287");

		table.put("1401", "\u2208");
		table.put("1402", "\u2209");
		// The literal "\\" holds one backslash character.
		table.put("1403", "\\");
		table.put("1404", "\u2216");
		table.put("1405", "\u2205");
		table.put("1406", "\u2124");
		table.put("1407", "\u211d");
		table.put("1408", "\u2102");

		table.put("1501", "\u03b1");
		table.put("1502", "\u03b2");
		table.put("1503", "\u03b3");
		table.put("1504", "\u03b4");
		table.put("1505", "\u03b5");
		table.put("1506", "\u03b6");
		table.put("1507", "\u03b7");
		table.put("1508", "\u03b8");
		table.put("1509", "\u03b9");
		table.put("1510", "\u03ba");
		table.put("1511", "\u03bb");
		table.put("1512", "\u03bc");

		table.put("1601", "\u03bd");
		table.put("1602", "\u03be");
		table.put("1603", "\u03bf");
		table.put("1604", "\u03c0");
		table.put("1605", "\u03c1");
		table.put("1606", "\u03c3");
		table.put("1607", "\u03c4");
		table.put("1608", "\u03c5");
		table.put("1609", "\u03c6");
		table.put("1610", "\u03c7");
		table.put("1611", "\u03c8");
		table.put("1612", "\u03c9");

		table.put("1701", "\u0393");
		table.put("1702", "\u0394");
		table.put("1703", "\u0398");
		table.put("1704", "\u039b");
		table.put("1705", "\u039e");
		table.put("1706", "\u03a0");
		table.put("1707", "\u2210");
		table.put("1708", "\u03a3");
		table.put("1709", "\u03a5");
		table.put("1710", "\u03a6");
		table.put("1711", "\u03a8");
		table.put("1712", "\u03a9");

		table.put("1904", "\u2237");
		table.put("1905", "\u2236");
		table.put("1906", "\u2235");
		table.put("1907", "\u2234");

		table.put("1908", "\u2609");

		table.put("1910", "\u221d");
		table.put("1911", "\u00b0");
		table.put("1912", "\u21cc");

	}

	/**
	 * Returns the mapped text, or null when the key has no entry; a null key makes Hashtable throw
	 * NullPointerException.
	 */
	public static final String getValue(String key) {
		return table.get(key);
	}
}
