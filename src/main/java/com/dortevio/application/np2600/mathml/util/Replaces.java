/*
 * Converts formula text between symbol characters and MathML entity names, and between full-width
 * and ASCII letters, digits and punctuation, using two static tables filled when the class loads.
 * replace is the entry point for source text: it expands numeric markers, normalizes quotes and
 * spacing entities, folds full-width characters to ASCII, then encodes symbols as entities.
 * unreplaces and replaceToSBCcase run the two tables in reverse.
 */
package com.dortevio.application.np2600.mathml.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class Replaces {
	/**
	 * Maps symbol characters to MathML entity names. Σ and ∑ share &Sigma;, so unreplaces cannot
	 * restore both; all &Sigma; become whichever of the two keys enumerates first.
	 */
	public static Hashtable<String, String> table = new Hashtable<String, String>();
	
	
	static{
		//各种代替字符
		table.put("λ", "&lambda;");
		table.put("μ", "&mu;");
		table.put("ν", "&nu;");
		table.put("ξ", "&xi;");
		table.put("ο", "&omicron;");
		table.put("π", "&pi;");
		table.put("ρ", "&rho;");
		table.put("τ", "&tau;");
		table.put("υ", "&upsilon;");
		table.put("φ", "&phi;");
		table.put("χ", "&chi;");
		table.put("ψ", "&psi;");
		table.put("ω", "&omega;");
		table.put("Γ", "&Gamma;");
		table.put("Δ", "&Delta;");
		table.put("Θ", "&Theta;");
		table.put("Λ", "&Lambda;");
		table.put("Ξ", "&Xi;");
		table.put("Π", "&Pi;");
		table.put("Σ", "&Sigma;");
		table.put("∑", "&Sigma;");
		table.put("Υ", "&Upsilon;");
		table.put("Φ", "&Phi;");
		table.put("Ψ", "&Psi;");
		table.put("Ω", "&Omega;");
		table.put("α", "&alpha;");
		table.put("β", "&beta;");
		table.put("γ", "&gamma;");
		table.put("δ", "&delta;");
		table.put("ε", "&epsilon;");
		table.put("ζ", "&zeta;");
		table.put("η", "&eta;");
		table.put("θ", "&theta;");
		table.put("ι", "&iota;");
		table.put("κ", "&kappa;");
		table.put("∩", "&cap;");
		table.put("≤", "&le;");
		table.put("≥", "&ge;");
		// Full-width ＞ and ＜ map to &gt; and &lt;, so replaces emits them as entities rather than
		// raw characters.
		table.put("＞", "&gt;");
		table.put("＜", "&lt;");
		table.put("∠", "&ang;");
		table.put("∞", "&infin;");
		table.put("∮", "&conint;");
		table.put("→", "&rarr;");
		table.put("←", "&larr;");
		table.put("↑", "&uarr;");
		table.put("↓", "&darr;");
		table.put("↘", "&searr;");
		table.put("↙", "&swarr;");
		table.put("↖", "&nwarr;");
		table.put("↗", "&nearr;");
		table.put("×", "&times;");
		table.put("÷", "&divide;");
		// replaces keeps a period followed by a digit, the decimal point of a number such as 3.14.
		table.put(".", "&sdot;");  //乘·
		table.put("±", "&plusmn;");
		table.put("\u2572", "&setmn;");
		table.put("\u2016", "&par;");
		table.put("○", "&compfn;");
		table.put("⊥", "&perp;");
		table.put("≮", "&nlt;");
		table.put("≯", "&ngt;");
		table.put("∪", "&cup;");//并
		// ∩ was already put above with the same value; this put overwrites it and leaves one
		// entry.
		table.put("∩", "&cap;");//交
		table.put("≡", "&equiv;");//恒等
		table.put("≈", "&ap;");//约等
		table.put("≠", "&neq;");//不等
		table.put("∈", "&isin;");//在...范围内
		table.put("∫", "&int;");//积分
		table.put("ˉ", "&macr;");//范围的长横杠
		table.put("\u03c6", "&phi;");
		table.put("∨", "&or;");  // 或关系
        table.put("∧", "&and;");  // 且关系
		table.put("σ", "&sigma;");
		table.put("°", "&degreesSign;");//度
	}
	 /**
	  * Keys are full-width forms and values the matching half-width characters. replaceToDBCcase
	  * reads the table forward and replaceToSBCcase reads it backward.
	  */
	 static Hashtable<String, String> asiicTable;
	   //拉丁文全部都是全角与半角变化
	    static{
	        asiicTable = new Hashtable<String, String>();
	        asiicTable.put("Ａ", "A");
	        asiicTable.put("ａ", "a");
	        asiicTable.put("Ｂ", "B");
	        asiicTable.put("ｂ", "b");
	        asiicTable.put("Ｃ", "C");
	        asiicTable.put("ｃ", "c");
	        asiicTable.put("Ｄ", "D");
	        asiicTable.put("ｄ", "d");
	        asiicTable.put("Ｅ", "E");
	        asiicTable.put("ｅ", "e");
	        asiicTable.put("Ｆ", "F");
	        asiicTable.put("ｆ", "f");
	        asiicTable.put("Ｇ", "G");
	        asiicTable.put("ｇ", "g");
	        asiicTable.put("Ｈ", "H");
	        asiicTable.put("ｈ", "h");
	        asiicTable.put("Ｉ", "I");
	        asiicTable.put("ｉ", "i");
	        asiicTable.put("Ｊ", "J");
	        asiicTable.put("ｊ", "j");
	        asiicTable.put("Ｋ", "K");
	        asiicTable.put("ｋ", "k");
	        asiicTable.put("Ｌ", "L");
	        asiicTable.put("ｌ", "l");
	        asiicTable.put("Ｍ", "M");
	        asiicTable.put("ｍ", "m");
	        asiicTable.put("Ｎ", "N");
	        asiicTable.put("ｎ", "n");
	        asiicTable.put("Ｏ", "O");
	        asiicTable.put("ｏ", "o");
	        asiicTable.put("Ｐ", "P");
	        asiicTable.put("ｐ", "p");
	        asiicTable.put("Ｑ", "Q");
	        asiicTable.put("ｑ", "q");
	        asiicTable.put("Ｒ", "R");
	        asiicTable.put("ｒ", "r");
	        asiicTable.put("Ｓ", "S");
	        asiicTable.put("ｓ", "s");
	        asiicTable.put("Ｔ", "T");
	        asiicTable.put("ｔ", "t");
	        asiicTable.put("Ｕ", "U");
	        asiicTable.put("ｕ", "u");
	        asiicTable.put("Ｖ", "V");
	        asiicTable.put("ｖ", "v");
	        asiicTable.put("Ｗ", "W");
	        asiicTable.put("ｗ", "w");
	        asiicTable.put("Ｘ", "X");
	        asiicTable.put("ｘ", "x");
	        asiicTable.put("Ｙ", "Y");
	        asiicTable.put("ｙ", "y");
	        asiicTable.put("Ｚ", "Z");
	        asiicTable.put("ｚ", "z");
	        asiicTable.put("１", "1");
	        asiicTable.put("２", "2");
	        asiicTable.put("３", "3");
	        asiicTable.put("４", "4");
	        asiicTable.put("５", "5");
	        asiicTable.put("６", "6");
	        asiicTable.put("７", "7");
	        asiicTable.put("８", "8");
	        asiicTable.put("９", "9");
	        asiicTable.put("０", "0");
	        asiicTable.put("！", "!");
	        asiicTable.put("＠", "@");
	        asiicTable.put("＃", "#");
	        asiicTable.put("￥", "$");
	        asiicTable.put("％", "%");
	        asiicTable.put("＆", "&");
	        asiicTable.put("（", "(");
	        asiicTable.put("）", ")");
	        asiicTable.put("－", "-");
	        asiicTable.put("＋", "+");
	        asiicTable.put("＝", "=");
	        asiicTable.put("｜", "|");
	        asiicTable.put("，", ",");
	        asiicTable.put("？", "?");
	        asiicTable.put("：", ":");
	        asiicTable.put("；", ";");
	        asiicTable.put("｛", "{");
	        asiicTable.put("｝", "}");
	    }
	/**
	 * Replaces each occurrence of each table key with its entity, one key at a time. Keys are
	 * non-ASCII symbols apart from the period, and entity texts are ASCII without periods, so a
	 * later key never matches inside an inserted entity.
	 */
	public static String replaces(String mathml) {
		Enumeration<String> keys = table.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			// ×, ÷, =, + and - are never turned into entities here, although unreplaces still
			// turns &times; and &divide; back into × and ÷.
			if(key.equals("=") || key.equals("+") || key.equals("-") || key.equals("×") || key.equals("÷"))
				continue;
			if(key.equals(".")){
				// A period before a digit is a decimal point; only the operator dot is a product.
				mathml = mathml.replaceAll("\\.(?![0-9])", table.get(key));
				continue;
			}
			// This is a literal replacement, so keys carry no regex meaning.
			mathml = mathml.replace(key, table.get(key));
		}
		return mathml;
	}
	
	/**
	 * Any &lt; or &gt; in the input, including escapes written by other code, becomes the
	 * full-width ＜ or ＞.
	 */
	public static String unreplaces(String mathml) {
		// Each entity text is replaced with its key. Every &sdot; becomes a period, so after
		// replaces and then unreplaces, operator dots and decimal points both come back as
		// periods. Entities not listed in the table stay as they are.
		Enumeration<String> keys = table.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			mathml = mathml.replace(table.get(key), key);
		}
		return mathml;
		
	}
        /**
         * Folds full-width letters, digits and listed punctuation to ASCII, and characters not in
         * asiicTable pass through unchanged. For example, "Ｘ＋１" becomes "X+1".
         */
        public static String replaceToDBCcase(String mathml){
        	Enumeration<String> keys =asiicTable.keys();
    		while(keys.hasMoreElements()){
    			String key = keys.nextElement();
    			mathml = mathml.replace(key, asiicTable.get(key));
    		}
    		return mathml;
        }
    
    /**
     * Every ASCII character that is a value in asiicTable becomes its full-width form wherever it
     * occurs, including inside tag names and entity text such as <mi> or &lt;.
     */
    public static String replaceToSBCcase(String mathml){
    	Enumeration<String> keys =asiicTable.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			mathml = mathml.replace(asiicTable.get(key), key);
		}
		return mathml;
    }
    
    /**
     * 替换教材中的"*38*"、"*61*"、"*63*"、"*43*"、"*37*"、"*35*"、“’”、“‘”与&
     */
    public static String replace(String mathml){
    	// Order matters. *38* becomes & first, so *38*nbsp; and *38*NewLine; are then caught by
    	// the entity steps. Full-width folding runs before replaces, and ＜ and ＞, which asiicTable
    	// does not fold, still reach replaces. For example, "Ｘ＋１≤２" gives "X+1&le;2".
    	return Replaces.replaces(replaceToDBCcase(mathml.replace("*38*", "&")
				.replace("*61*", "=").replace("*63*", "?").replace("*43*", "+")
				.replace("*37*", "%").replace("*35*", "#").replaceAll("[’‘]", "'").replace("&NewLine;", "")
				.replace("&nbsp;", " ")));
    }

}
