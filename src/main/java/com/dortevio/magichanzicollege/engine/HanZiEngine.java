/*
 * Java side of a native library. The static block loads the library when the class initialises,
 * and most methods are native calls that open a package by zip path, look up entries and return
 * them as the inner holder classes. Three plain Java helpers build on the native lookups: a batch
 * lookup over a list of strings, a lookup that joins a character with its pinyin, and a yes/no
 * existence check.
 */
package com.dortevio.magichanzicollege.engine;

import java.util.ArrayList;

public class HanZiEngine {
	/**
	 * The holder classes are non-static inner classes, so creating one from Java needs an
	 * enclosing HanZiEngine instance.
	 */
	public class HanZiAttribute {
		public String strHanZi;
		public String strHanZi_PinYin;
		public String strHanZi_Explain;
		public String strHanZi_Phrase;
		public byte[] hanzi_PinYin_Sound;
		public byte[] hanzi_Picture;
		public String strHanZi_Antonymy;
		public String strHanZi_Synonymy;
		public String strHanZi_Struct;
		public String strHanZi_SynAnt;
		public String strHanZi_Bushou;
		public int hanzi_Flash_RelateAddr;
		public int hanzi_Flash_Addr;
		public int hanzi_Flash_Len;
		public String strHanZi_SplitPinYin;
		public byte[] hanzi_SplitPinYin_Sound;
		public String strHanZi_Bihua;
		public String strHanZi_Analysis;
		public TermsAttribute[] hanzi_RelateTerms;
	}

	public class BriefHanZiAttribute {
		public String strHanZi;
		public String strHanZi_PinYin;
		public String strHanZi_SplitPinYin;
		public byte[] hanzi_SplitPinYin_Sound;
	}

	public class TermsAttribute {
		public String strTerms;
		public String strTerms_PinYin;
		public byte[] terms_PinYin_Sound;
	}

	public class SearchHanZiAttribute {
		public String strHanZi;
		public String strHanZi_PinYin;
	}

	private static final int HANZICOUNTPERGROUP = 30;
	private static final int HANZICOUNTPERSCREEN = 10;

	static {
		// A missing library is caught and ignored, so the class still loads, but the first native
		// call then throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("magichanzicollege");
		} catch (UnsatisfiedLinkError linke) {
		}
	}

	public native static boolean isValidPackage(String path);

	public native static boolean initHanZiEngine(String zipPath);

	public native static void destoryHanZiEngine();

	public native static ArrayList<HanZiAttribute> getGroupCountHanZiList(
			int grade, int groupIndex, int startIndex, int count,
			boolean bGetSplit);

	public native static ArrayList<HanZiAttribute> getGroupHanZiList(int grade,
			int groupIndex, boolean bGetSplit);

	public native static ArrayList<BriefHanZiAttribute> getBriefGroupHanZiList(
			int grade, int groupIndex, boolean bGetSplit);

	public native static HanZiAttribute searchHanZiPinYin(String strParam);

	public native static HanZiAttribute searchHanZi(String strParam);

	public native static ArrayList<HanZiAttribute> searchPolyphone(
			String strParam);

	public native static TermsAttribute searchTerms(String strParam);

	public native static ArrayList<TermsAttribute> getTermsList(int addr);

	public native static int getGradeHanZiCount(int grade);

	public native static ArrayList<SearchHanZiAttribute> getSearchHanZiList(
			int addr);



	/**
	 * Looks up each string in order, first as a full pinyin key and then, if that finds nothing,
	 * by its first character alone. The result has one entry per input, null where both lookups
	 * fail, and an empty string throws at substring.
	 */
	public static ArrayList<HanZiAttribute> getSearchHanZiList(
			ArrayList<String> strIntentList) {
		ArrayList<HanZiAttribute> strHanZiAttributeList = new ArrayList<HanZiAttribute>();
		for (int i = 0; i < strIntentList.size(); i++) {
			String str = strIntentList.get(i);
			HanZiAttribute hzb = searchHanZiPinYin(str);
			if (hzb == null) {
				String strKeyWord = str.substring(0, 1);
				hzb = searchHanZi(strKeyWord);
			}
			strHanZiAttributeList.add(hzb);
		}
		return strHanZiAttributeList;
	}

	public static HanZiAttribute searchHanZiPinYin(String strHanZi,
			String strHanZiPinYin)
	{
		// Both parts are trimmed before joining, so (" 好 ", "hao ") gives the key 好hao; a null
		// argument throws NullPointerException.
		String strKeyWord = strHanZi.trim() + strHanZiPinYin.trim();//组成拼音关键字
		return searchHanZiPinYin(strKeyWord);
	}
	
	public static boolean searchKeyWord(String strHanZi)
	{
		HanZiAttribute hab;
		// Strings longer than one char go to the pinyin-key lookup; single chars and the empty
		// string go to the bare character lookup.
		if(strHanZi.length() >1)
			hab = searchHanZiPinYin(strHanZi);
		else 
			hab = searchHanZi(strHanZi);
		if(hab != null)
			return true;
		else
			return false;
	}
}
