package com.dortevio.latex2mathml;

import android.util.Log;

import com.mtextchange.MtextSw;

import syvobex.conversion.ConvertFromLatexToMathML;
import syvobex.conversion.ConvertFromMathMLToLatex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between LaTeX and MathML with the syvobex converters, and cleans up the strings before
 * and after each conversion.
 */
public class LatexRever2MathML {
    
    public static String LatexToMathML(String szLatexStr) {
    	// Every space is removed, along with the <latex> wrapper tags, before the LaTeX is
    	// converted.
    	String outString=	szLatexStr.replace(" ", "");
    	outString=	outString.replace("<latex>", "");
    	outString=	outString.replace("</latex>", "");
    	String 			convString	=	ConvertFromLatexToMathML.convertToMathML(outString);
    	

    	// The whitespace between tags and around the document is dropped, so the MathML becomes one
    	// line; the spaces inside a tag (before its attributes) stay.
    	outString		=	convString.replaceAll(">\\s+<", "><");
     	outString			=	outString.trim();
    	outString			=	outString.replace(" mathvariant='italic'", "");
    	
    	Log.e("1taylor", "mtextchange"+outString);
    	
    	convString =	new	String	(MtextSw.mtextswitch(outString));
    	
    	Log.e("2taylor", "mtextchange"+convString);
    	return convString;
    }
    public static String MathMLToLatex(String strMathML) {

        String strlatex	=	ConvertFromMathMLToLatex.convertToLatex(strMathML);
        // latexReplace turns any \#xNNNN codes left in the converter output into LaTeX symbols.
        String latex=latexReplace(strlatex);
        
    	return latex;

    }
    
	/**此函数的功能为将输入的mathml字符串中的<mtext></mtext>替换成<mi></mi>
	 * @param strMathML
	 * @return
	 */
	public static String mathml_mtext2mi(String strMathML)
	{
		//替换的空白字符
				String strWhite ="";
				String strTemp ="";
			  // Only a single-letter mtext matches. "<mtext>x</mtext>" becomes "<mi>x</mi>", but
			  // "<mtext>ab</mtext>" is copied unchanged.
			  Pattern pattern = Pattern.compile("<mtext>[A-Za-z]</mtext>");
			  Matcher matcher = pattern.matcher(strMathML);
			  int startNext=matcher.regionStart();  //记录每次找到的位置的起始位置
			  
			  while (matcher.find()) 
			  {
				  // Copies the unmatched text between the end of the previous match and the start
				  // of this one.
				  if (startNext != matcher.start())
				  {
					  strTemp = strMathML.substring(startNext,matcher.start());
					  strWhite = strWhite + strTemp;
				  }
				  startNext = matcher.end();
				  strTemp=matcher.group(0);
				  strTemp =strTemp.replace("<mtext>", "<mi>");
				  strTemp =strTemp.replace("</mtext>", "</mi>");
				  
				  strWhite	=	strWhite + strTemp;
				  
			  }
			  // Appends the text after the last match. With no match the whole input is copied,
			  // and empty input returns "".
			  if (startNext < matcher.regionEnd())
			  {
				  strTemp = strMathML.substring(startNext,matcher.regionEnd());
				  strWhite = strWhite + strTemp;
			  }
			  return strWhite ;
	}
	/**
	 * 将LaTeX字符串中的MathML符号编码替换成LaTeX符号
	 * @param strLatexIn   一开始输入的LaTeX字符串
	 * @return
	 */
	public  static String latexReplace(String strLatexIn)
	{
		
		//转换数组，数组的第0列为MathML的符号，第1列为LaTeX的符号
		String[][] mmlSybToLatex={
				{"\\#x0027","'"},  //\#x0027
				{"\\#x003C","<"},   //\#x003C
				{"\\#x003E",">"},   //\#x003E
				{"\\#x00A0","\\wedge "},
				{"\\#x00AC","^\\neg "},
				{"\\#x00B0","^\\circ "},
				{"\\#x00B1","\\pm "},   //\#x00B1
				{"\\#x00B7","\\cdot "},  //\#x00B7
				{"\\#x00F7","\\div "},
				{"\\#x0394","\\Delta "},//大写的三角
				{"\\#x2026","..."},
				{"\\#x2032","'"},
				{"\\#x2033","\""},
				{"\\#x2034","'''"},
				{"\\#x2190","\\leftarrow "},
				{"\\#x2191","\\uparrow "},
				{"\\#x2192","\\to "},
				{"\\#x2193","\\downarrow "},
				{"\\#x2194","\\leftrightarrow "},
				{"\\#x2195","\\updownarrow "},
				{"\\#x21D0","\\Leftarrow "},
				{"\\#x21D1","\\Uparrow "},
				{"\\#x21D2","\\Rightarrow "},
				{"\\#x21D3","\\Downarrow "},
				{"\\#x21D4","\\Leftrightarrow "},
				{"\\#x21D5","\\Updownarrow "},
				{"\\#x2200","\\forall "},//任意的
				{"\\#x2202","\\partial "},
				{"\\#x2203","\\exists "},//存在的
				{"\\#x2207","\\nabla "},
				{"\\#x2208","\\in "},
				{"\\#x2209","\\not\\in "},
				{"\\#x220D","\\ni "},
				{"\\#x220F","\\prod "},
				{"\\#x2210","\\coprod "},//大写余积
				{"\\#x2211","\\sum "},//大写西格玛
				{"\\#x2212","-"},//减号
				{"\\#x2213","\\mp "},//负的正负号
				{"\\#x221D","\\propto "},
				{"\\#x2225","\\parallel "},//平行
				{"\\#x2227","\\wedge "},
				{"\\#x2228","\\vee "},
				{"\\#x2229","\\cap\\nolimits "},//无极限的交
				{"\\#x222A","\\cup\\nolimits "},//无极限的并
				{"\\#x222B","\\smallint "},
				{"\\#x222C","\\int\\!\\!\\!\\int \\nolimits"},
				{"\\#x222E","\\oint \\nolimits "},
				{"\\#x222F","\\oint\\limits "},
				{"\\#x2243","\\simeq "},
				{"\\#x2245","=^\\sim "},
				{"\\#x2248","\\approx "},
				{"\\#x2259","=^."},
				{"\\#x2259","=^\\wedge "},
				{"\\#x225C","=^\\Delta "},
				{"\\#x2260","\\not= "},
				{"\\#x2261","\\equiv "},
				{"\\#x2264","\\le "},
				{"\\#x2265","\\ge "},
				{"\\#x226A","\\ll "},
				{"\\#x226B","\\gg "},
				{"\\#x227A","\\prec "},
				{"\\#x227B","\\succ "},
				{"\\#x2282","\\subset "},
				{"\\#x2283","\\supset "},
				{"\\#x2286","\\subseteq "},
				{"\\#x2287","\\supseteq "},
				{"\\#x2295","\\oplus "},
				{"\\#x2297","\\otimes "},
				{"\\#x2299","\\odot "},
				{"\\#x22A5","\\bot "},
				{"\\#x22B2","\\triangleleft "},
				{"\\#x22B3","\\triangleright "},
				{"\\#x22C4","\\diamond "},
				{"\\#x22C5","\\cdot "},
				{"\\#x22EF","..."},
				{"\\#x2329","\\langle "},
				{"\\#x232A","\\rangle "},
				{"\\#x301A","[["},
				{"\\#x301B","]]"},	
				{"Delta","Delta "}		
		};
		
		String strLatex=strLatexIn;
		String strTmp=strLatex;
		// Rows are applied in table order, each on the result of the previous one. For a key
		// listed twice (x2259) only the first row has any effect. The last row also adds a
		// space after every "Delta", so x0394 ends up as "\Delta" followed by two spaces.
		int nRows=mmlSybToLatex.length;
		for(int i=0;i<nRows;i++)
		{
			// String.replace is literal, not a regex, so the backslashes in the table are matched
			// as plain characters.
			strTmp=strLatex.replace(mmlSybToLatex[i][0], mmlSybToLatex[i][1]);
			strLatex=strTmp;
		}
		return strLatex;
	}
}
