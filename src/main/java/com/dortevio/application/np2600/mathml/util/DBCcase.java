/*
 * Rewrites text outside MathML math elements through a lookup table and leaves each
 * <math>...</math> block untouched. convertDBCcase cuts the input at each math element, sends the
 * gaps through replaceAll and joins the pieces back in input order. main only logs a sample string
 * before and after conversion.
 */
package com.dortevio.application.np2600.mathml.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBCcase {
	/**
	 * Maps each source string to its replacement text; it is filled once when the class loads and
	 * only read afterwards.
	 */
	private static Hashtable<String, String> asiicTable;
	static{
		asiicTable = new Hashtable<String, String>();
		asiicTable.put("\ufffd\ufffd", "A");
		asiicTable.put("\ufffd\ufffd", "a");
		asiicTable.put("\ufffd\ufffd", "B");
		asiicTable.put("\ufffd\ufffd", "b");
		asiicTable.put("\ufffd\ufffd", "C");
		asiicTable.put("\ufffd\ufffd", "c");
		asiicTable.put("\ufffd\ufffd", "D");
		asiicTable.put("\ufffd\ufffd", "d");
		asiicTable.put("\ufffd\ufffd", "E");
		asiicTable.put("\ufffd\ufffd", "e");
		asiicTable.put("\ufffd\ufffd", "F");
		asiicTable.put("\ufffd\ufffd", "f");
		asiicTable.put("\ufffd\ufffd", "G");
		asiicTable.put("\ufffd\ufffd", "g");
		asiicTable.put("\ufffd\ufffd", "H");
		asiicTable.put("\ufffd\ufffd", "h");
		asiicTable.put("\ufffd\ufffd", "I");
		asiicTable.put("\ufffd\ufffd", "i");
		asiicTable.put("\ufffd\ufffd", "J");
		asiicTable.put("\ufffd\ufffd", "j");
		asiicTable.put("\ufffd\ufffd", "K");
		asiicTable.put("\ufffd\ufffd", "k");
		asiicTable.put("\ufffd\ufffd", "L");
		asiicTable.put("\ufffd\ufffd", "l");
		asiicTable.put("\ufffd\ufffd", "M");
		asiicTable.put("\ufffd\ufffd", "m");
		asiicTable.put("\ufffd\ufffd", "N");
		asiicTable.put("\ufffd\ufffd", "n");
		asiicTable.put("\ufffd\ufffd", "O");
		asiicTable.put("\ufffd\ufffd", "o");
		asiicTable.put("\ufffd\ufffd", "P");
		asiicTable.put("\ufffd\ufffd", "p");
		asiicTable.put("\ufffd\ufffd", "Q");
		asiicTable.put("\ufffd\ufffd", "q");
		asiicTable.put("\ufffd\ufffd", "R");
		asiicTable.put("\ufffd\ufffd", "r");
		asiicTable.put("\ufffd\ufffd", "S");
		asiicTable.put("\ufffd\ufffd", "s");
		asiicTable.put("\ufffd\ufffd", "T");
		asiicTable.put("\ufffd\ufffd", "t");
		asiicTable.put("\ufffd\ufffd", "U");
		asiicTable.put("\ufffd\ufffd", "u");
		asiicTable.put("\ufffd\ufffd", "V");
		asiicTable.put("\ufffd\ufffd", "v");
		asiicTable.put("\ufffd\ufffd", "W");
		asiicTable.put("\ufffd\ufffd", "w");
		asiicTable.put("\ufffd\ufffd", "X");
		asiicTable.put("\ufffd\ufffd", "x");
		asiicTable.put("\ufffd\ufffd", "Y");
		asiicTable.put("\ufffd\ufffd", "y");
		asiicTable.put("\ufffd\ufffd", "Z");
		asiicTable.put("\ufffd\ufffd", "z");
		asiicTable.put("\ufffd\ufffd", "1");
		asiicTable.put("\ufffd\ufffd", "2");
		asiicTable.put("\ufffd\ufffd", "3");
		asiicTable.put("\ufffd\ufffd", "4");
		asiicTable.put("\ufffd\ufffd", "5");
		asiicTable.put("\ufffd\ufffd", "6");
		asiicTable.put("\ufffd\ufffd", "7");
		asiicTable.put("\ufffd\ufffd", "8");
		asiicTable.put("\ufffd\ufffd", "9");
		asiicTable.put("\ufffd\ufffd", "0");
		asiicTable.put("\ufffd\ufffd", "!");
		asiicTable.put("\ufffd\ufffd", "@");
		asiicTable.put("\ufffd\ufffd", "#");
		asiicTable.put("\ufffd\ufffd", "$");
		asiicTable.put("\ufffd\ufffd", "%");
		asiicTable.put("\ufffd\ufffd", "&");
		asiicTable.put("\ufffd\ufffd", "(");
		asiicTable.put("\ufffd\ufffd", ")");
		asiicTable.put("\ufffd\ufffd", "-");
		asiicTable.put("\ufffd\ufffd", "+");
		asiicTable.put("\ufffd\ufffd", "=");
		asiicTable.put("\ufffd\ufffd", "|");
		asiicTable.put("\ufffd\ufffd", ",");
		asiicTable.put("\ufffd\ufffd", "?");
		asiicTable.put("\ufffd\ufffd", ":");
		asiicTable.put("\ufffd\ufffd", ";");
		asiicTable.put("\ufffd\ufffd", "{");
		asiicTable.put("\ufffd\ufffd", "}");
                asiicTable.put("\ufffd\ufffd", "<");
                asiicTable.put("\ufffd\ufffd", ">");
	}

	/**
	 * Demo entry point that builds a mixed string of math image tags, superscripts and subscripts,
	 * then logs it before and after convertDBCcase.
	 */
	public static void main(String[] args) {
        String a = "a<\ufffd\ufffd\ufffd\ufffd\ufffd\u00a3\u00e3\u0123\u0163\u01a3\ufffd";
        a += "<IMG%20src=\"http://192.168.0.42:8088/mathimage?mathml=<math><mrow><mo>*38*lt;\ufffd\ufffd</mo></mrow></math>\"%20align=middle%20valign=\"bottom\">" + "af" +
        		"<IMG%20src=\"http://192.168.0.42:8088/mathimage?mathml=<math><mrow><mo>*38*lt;</mo></mrow></math>\"%20align=middle%20valign=\"bottom\">";
        a+="b>";
        
        a += "<SUP>2\ufffd\ufffd<SUB>2\ufffd\ufffd</SUB></SUP>";
        CommonLog.i("DBCcase", a);
        
        CommonLog.i("DBCcase", DBCcase.convertDBCcase(a));
	}

	// 只替换<math>...</math>之外的全角字符
	public static String convertDBCcase(String content){
            ArrayList<String> list = new ArrayList<String>();
            // Tag letters match in either case, and .*? stops at the first closing tag. Without
            // the DOTALL flag, dot does not match a line break, so a math element spanning lines
            // is not matched and is converted like plain text.
            String regex = "<[mM][aA][tT][hH]>.*?</[mM][aA][tT][hH]>";
            Pattern pat = Pattern.compile(regex);
            int offset = 0;
            Matcher mat = pat.matcher(content);
            while(mat.find()){
                // This is the gap between the previous match end and this match start. An empty
                // gap, from a match at index 0 or two math elements back to back, is skipped.
                String tmp = content.substring(offset, mat.start());
                if(tmp!=null&& !tmp.equals("")){
                    list.add(replaceAll(tmp));
                }
                // The matched math element is kept verbatim, so nothing inside it is converted.
                list.add(mat.group());
                offset = mat.end();    
            }
            // The tail after the last match is always added, even when empty, and with no match at
            // all the whole input is converted. For example, "x<math>y</math>z" yields the pieces
            // convert(x), "<math>y</math>", convert(z).
            list.add(replaceAll(content.substring(offset)));
    
        String s = "";
        for(String temp: list){
        	s += temp;
        }
        return s;
	}
    
    
    /**
     * Applies every table entry in turn with a literal String.replace. Hashtable enumeration order
     * is unspecified, so if a replacement value contained another key, the result would depend on
     * that order.
     */
    public static String replaceAll(String content){
        Enumeration<String> keys = asiicTable.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			content = content.replace(key, asiicTable.get(key));
		}
		return content;
    }
    

}
