/*
 * Builds a fixed table of dictionary entries once, when the class is loaded, and serves them by
 * numeric ID. The static initializer appends one DictInfoST for each ID from 1 to 111 to one
 * static ArrayList. It puts null at index 0 and at IDs 17, 58, 76 and 91, so a row's list index is
 * its ID and the list holds 112 slots. getInfoST reads that list for IDs 1 to 111 and maps IDs 113
 * to 128 onto entry 13. getInfoSize reports the slot count. Each row passes -1 or 0 wherever it
 * has no resource id to give.
 */
package com.dortevio.DictEngine;

import com.dortevio.res.Res;

import java.util.ArrayList;

/**
 * Holds only static state and static methods. Java runs the static initializer on first use of the
 * class, so the table is fully built before getInfoST or getInfoSize can return.
 */
public class DictInfo {
    // 语言类型
    public enum E_LANGTYPE{
        /**
         * Each table row ends with one of these values, and rows are not grouped by language in ID
         * order. Rows 98 and 100 are ENG_TYPE among CHN and NONE rows. Rows 103, 105, 107 and 111
         * are the only JAP, KOR, RUS and GER rows, and row 109 is the only FAR_TYPE row. Ordinals follow
         * declaration order, so a constant inserted in the middle changes the ordinal of every
         * later one.
         */
        NONE_TYPE,		//< 语言类型为空
        /**
         * ENG_TYPE is ordinal 1 and is the language of every row with ID 1 to 57 except row 15.
         */
        ENG_TYPE,		//< 英文
        /**
         * CHN_TYPE is ordinal 2 and marks row 15, rows 59 to 90, row 99, row 101 and the even IDs
         * from 102 to 110.
         */
        CHN_TYPE,	//< 中文
        JAP_TYPE,		//< 日文
        KOR_TYPE,		//< 韩文
        GER_TYPE,		//< 德文
        FAR_TYPE,		//< 法文
        RUS_TYPE,             //<俄语
    };

	// Indexed by dictionary ID; slot 0 and some IDs are unused (null).
	private static ArrayList<DictInfoST>  mDictInfo = new ArrayList<DictInfoST>();
	
	static  {
	    	 // This slot makes list index equal the ID. Without it every row would sit one index
	    	 // below its ID, and getInfoST(1) would return the row built with ID 2.
	    	 mDictInfo.add(null);
	    	// Rows must be appended in ascending ID order with a placeholder for every missing ID.
	    	// A row's place in the list decides its ID, not the number passed here, so inserting
	    	// or removing a row shifts every later ID by one. The name, file and history ids are
	    	// strings of the resource package com.dortevio.res (Res.string).
	    	mDictInfo.add(new DictInfoST(1, Res.string.DICT_OXFORD_GJ, 
	    			Res.drawable.dict_oxford_gj_bg, Res.drawable.dict_oxford_gj,   							
	    			true, true, true, true, true, 
	    			Res.string.ENGINE_PATH_DOWNLOAD, 
	    			Res.string.ENGINE_OXFORD_GJ, -1,Res.string.HISTORY_OXFORD_GJ,Res.string.TOPIC_OXFORD_GJ,Res.string.INFO_OXFORD_GJ,   							
	    			E_LANGTYPE.ENG_TYPE));
	        
	        // Rows 2 to 7 repeat row 1's five true booleans and its full set of history, topic and
	        // info ids, and all of them use ENGINE_PATH.
	        mDictInfo.add(new DictInfoST(2, Res.string.DICT_OXFORD_ZJ, 
	      			Res.drawable.dict_oxford_zj_bg, Res.drawable.dict_oxford_zj,   							
	      			true, true, true, true, true,
	      			Res.string.ENGINE_PATH,
	      			Res.string.ENGINE_OXFORD_ZJ, -1,Res.string.HISTORY_OXFORD_ZJ,Res.string.TOPIC_OXFORD_ZJ,Res.string.INFO_OXFORD_ZJ,   							
	      			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(3, Res.string.DICT_OXFORD_CJ, 
	    			Res.drawable.dict_oxford_cj_bg, Res.drawable.dict_oxford_cj,   							
	    			true, true, true, true, true, 
	    			Res.string.ENGINE_PATH, 
	    			Res.string.ENGINE_OXFORD_CJ, -1,  Res.string.HISTORY_OXFORD_CJ, Res.string.TOPIC_OXFORD_CJ, Res.string.INFO_OXFORD_CJ,   							
	    			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 4 is one of only four rows with a second engine id (ENGINE_NEC_SPD); the others
	        // are 64, 100 and 101. Its drawable ids are literal integers rather than Res.drawable
	        // names. Row 57 reuses its name id DICT_NEW_EC.
	        mDictInfo.add(new DictInfoST(4, Res.string.DICT_NEW_EC, 
		  			2130837601, 2130837600,   							
		  			true, true, true, true, true, 
		  			Res.string.ENGINE_PATH,
		  			Res.string.ENGINE_NEW_EC, Res.string.ENGINE_NEC_SPD, Res.string.HISTORY_NEW_EC,Res.string.TOPIC_NEW_EC,Res.string.INFO_NEW_EC,   							
		  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(5, Res.string.DICT_NEW_CURSTD, 
			  			2130837599, 2130837598,   							
			  			true, true, true, true, true, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_NEW_CURSTD, -1, Res.string.HISTORY_NEW_CURSTD,Res.string.TOPIC_NEW_CURSTD,
			  			Res.string.INFO_NEW_CURSTD,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(6, Res.string.DICT_OXFORD_TY, 
			  			Res.drawable.dict_oxford_ty_bg, Res.drawable.dict_oxford_ty,   							
			  			true, true, true, true, true, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_OXFORD_TY, -1,Res.string.HISTORY_OXFORD_TY,Res.string.TOPIC_OXFORD_TY,Res.string.INFO_OXFORD_TY,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(7, Res.string.DICT_OXFORD_DP, 
			  			Res.drawable.dict_oxford_dp_bg, Res.drawable.dict_oxford_dp,   							
			  			true, true, true, true, true, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_OXFORD_DP, -1, Res.string.HISTORY_OXFORD_DP,Res.string.TOPIC_OXFORD_DP,Res.string.INFO_OXFORD_DP,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 8 turns off the first two booleans and keeps the last three. Rows 10, 12 and 13
	        // use the same false, false, true, true, true pattern, and all four take
	        // ENGINE_PATH_DOWNLOAD.
	        mDictInfo.add(new DictInfoST(8, Res.string.DICT_NEW_TECH, 
			  			Res.drawable.dict_tech_bg, Res.drawable.dict_tech,   							
			  			false, false, true, true, true, 
			  			Res.string.ENGINE_PATH_DOWNLOAD,
			  			Res.string.ENGINE_NEW_TECH, -1, Res.string.HISTORY_NEW_TECH,Res.string.TOPIC_NEW_TECH,Res.string.INFO_NEW_TECH,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 9 differs from the all-true rows only in its first boolean being false, and it
	        // reads from ENGINE_PATH.
	        mDictInfo.add(new DictInfoST(9, Res.string.DICT_ENGENG, 
			  			2130837582, 2130837581,   							
			  			false, true, true, true, true, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_ENGENG, -1, Res.string.HISTORY_ENGENG, Res.string.TOPIC_ENGENG, Res.string.INFO_ENGENG,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(10, Res.string.DICT_CARTOON, 
			  			2130837563, 2130837562,   							
			  			false, false, true, true, true, 
			  			Res.string.ENGINE_PATH_DOWNLOAD,
			  			Res.string.ENGINE_CARTOON, -1, Res.string.HISTORY_CARTOON,Res.string.TOPIC_CARTOON,Res.string.INFO_CARTOON,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 11 goes back to all five booleans true, like rows 1 to 7, but passes literal
	        // drawable ids.
	        mDictInfo.add(new DictInfoST(11, Res.string.DICT_LMDD, 
			  			2130837597, 2130837596,   							
			  			true, true, true, true, true, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_LMDD, -1, Res.string.HISTORY_LMDD,Res.string.TOPIC_LMDD, Res.string.INFO_LMDD,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(12, Res.string.DICT_ABBR, 
			  			2130837557, 2130837556,   							
			  			false, false, true, true, true, 
			  			Res.string.ENGINE_PATH_DOWNLOAD,
			  			Res.string.ENGINE_ABBR, -1, Res.string.HISTORY_ABBR, Res.string.TOPIC_ABBR, Res.string.INFO_ABBR,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 13 passes -1 for the second engine, history, topic and info ids. getInfoST also
	        // returns this row for IDs 113 to 128, so a change here affects seventeen IDs at once.
	        mDictInfo.add(new DictInfoST(13, Res.string.DICT_GRADE, 
			  			2130837588, 2130837587,   							
			  			false, false, true, true, true, 
			  			Res.string.ENGINE_PATH_DOWNLOAD,
			  			Res.string.ENGINE_GRADE , -1, -1, -1,-1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 14 has all five booleans false and -1 for every id after the path. Only its
	        // name, drawables, path and language carry values.
	        mDictInfo.add(new DictInfoST(14, Res.string.DICT_NET_CE, 
			  			Res.drawable.dict_pro_bg, Res.drawable.dict_pro,   							
			  			false, false, false, false, false, 
			  			Res.string.ENGINE_PATH_DOWNLOAD,
			  			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 15 is the only CHN_TYPE row between IDs 1 and 57, and it passes 0 for both
	        // drawable ids.
	        mDictInfo.add(new DictInfoST(15, Res.string.DICT_OXFORD, 
			  			0, 0,  							
			  			false, false, false, false, false, 
			  			Res.string.ENGINE_PATH_DOWNLOAD,
			  			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(16, Res.string.DICT_OXFORD_3000, 
			  			2130837603, 2130837602,  							
			  			true, true, true, true, true, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_OXFORD_3000, -1, Res.string.HISTORY_OXFORD_3000,Res.string.TOPIC_OXFORD_3000,Res.string.INFO_OXFORD_3000,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // This slot keeps row 18 at index 18, and getInfoST(17) returns this null. Callers
	        // must therefore check for null even when an ID lies inside the list's range.
	        mDictInfo.add(null);
	                // Row 18 has booleans true, true, true, true, false and -1 for every id after
	                // the path. Rows 19 to 29 that follow it use different drawables,
	                // dict_oxford_fl rather than dict_oxford_zj_fl.
	                mDictInfo.add(new DictInfoST(18, Res.string.DICT_OXFORD_ZJ_FL, 
        			Res.drawable.dict_oxford_zj_fl_bg, Res.drawable.dict_oxford_zj_fl,  							
        			true, true, true, true, false, 
        			Res.string.ENGINE_PATH,
        			 -1, -1, -1, -1, -1,   							
        			E_LANGTYPE.ENG_TYPE));
	        // Rows 19 to 29 share one layout. Each uses the dict_oxford_fl_bg and dict_oxford_fl
	        // drawables, only the fourth boolean true, ENGINE_PATH, one ENGINE_ZJ_OXFORD_* engine
	        // id and -1 for the rest. They differ only in name id and engine id.
	        mDictInfo.add(new DictInfoST(19, Res.string.DICT_OXFORD_FL_ZJ_OXFlVerb, 
			  			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
			  			false, false, false, true, false, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_ZJ_OXFORD_OXFlVerb, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(20, Res.string.DICT_OXFORD_FL_ZJ_OXFlEng, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlEng, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(21, Res.string.DICT_OXFORD_FL_ZJ_OXFlBriIre, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_ZJ_OXFORD_OXFlBriIre, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(22, Res.string.DICT_OXFORD_FL_ZJ_OXFlAmeCana, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlAmeCana, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(23, Res.string.DICT_OXFORD_FL_ZJ_OXFlGeogName, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_ZJ_OXFORD_OXFlGeogName, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(24, Res.string.DICT_OXFORD_FL_ZJ_OXFlPreSuf, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlPreSuf, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(25, Res.string.DICT_OXFORD_FL_ZJ_OXFlDigital, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlDigital, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(26, Res.string.DICT_OXFORD_FL_ZJ_OXFlPunctuation, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlPunctuation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(27, Res.string.DICT_OXFORD_FL_ZJ_OXFlPronunciation, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlPronunciation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(28, Res.string.DICT_OXFORD_FL_ZJ_OXFlPhonetic, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlPhonetic, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(29, Res.string.DICT_OXFORD_FL_ZJ_OXFlElement, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ZJ_OXFORD_OXFlElement, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // Row 30 repeats row 18's booleans and its -1 ids, but uses the dict_oxford_fl
	        // drawables that rows 31 to 46 also use.
	        mDictInfo.add(new DictInfoST(30, Res.string.DICT_OXFORD_FL, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			true, true, true, true, false, 
	        			Res.string.ENGINE_PATH,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // Rows 31 to 46 keep the same layout as rows 19 to 29. Each carries one
	        // ENGINE_OXFORD_FL* engine id and differs from its neighbours only in name and engine
	        // ids.
	        mDictInfo.add(new DictInfoST(31, Res.string.DICT_OXFORD_FL_Phase, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLPhase, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(32, Res.string.DICT_OXFORD_FL_Verb, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLVerb, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(33, Res.string.DICT_OXFORD_FL_Element, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLElement, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(34, Res.string.DICT_OXFORD_FL_Name, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLName, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(35, Res.string.DICT_OXFORD_FL_Place, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLPlace, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(36, Res.string.DICT_OXFORD_FL_Abbre, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLAbbre, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(37, Res.string.DICT_OXFORD_FL_PreSuf, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLPreSuf, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(38, Res.string.DICT_OXFORD_FL_Glossary, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLGlossary, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(39, Res.string.DICT_OXFORD_FL_Eng, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLEng, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(40, Res.string.DICT_OXFORD_FL_EngWorld, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLEngWorld, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(41, Res.string.DICT_OXFORD_FL_EngLiterate, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLEngLiterate, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(42, Res.string.DICT_OXFORD_FL_Phonetic, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLPhonetic, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(43, Res.string.DICT_OXFORD_FL_Measure, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLMeasure, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(44, Res.string.DICT_OXFORD_FL_Math, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLMath, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(45, Res.string.DICT_OXFORD_FL_Punctuation, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLPunctuation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(46, Res.string.DICT_OXFORD_FL_EngUnivers, 
	        			Res.drawable.dict_oxford_fl_bg, Res.drawable.dict_oxford_fl,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_OXFORD_FLEngUnivers, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // Row 47 has all booleans false and -1 ids, like row 14. Rows 48 to 56 reuse its two
	        // literal drawable ids and turn on only the fourth boolean.
	        mDictInfo.add(new DictInfoST(47, Res.string.DICT_ADDENDA, 
	        			2130837559, 2130837558,  							
	        			false, false, false, false, false, 
	        			Res.string.ENGINE_PATH,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(48, Res.string.DICT_ADDENDA_IRREGULV, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ADDENDA_IRREGULV, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(49, Res.string.DICT_ADDENDA_PLACE, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ADDENDA_PLACE, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // Rows 50, 51 and 52 also pass -1 for the main engine id, unlike their neighbours 48,
	        // 49 and 53 to 56, which each name an ENGINE_ADDENDA_* id.
	        mDictInfo.add(new DictInfoST(50, Res.string.DICT_ADDENDA_PUNCTUATION, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(51, Res.string.DICT_ADDENDA_METROLOGY, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(52, Res.string.DICT_ADDENDA_MATH_SIGN, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(53, Res.string.DICT_ADDENDA_WORD_BUILD, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ADDENDA_WORD_BUILD, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(54, Res.string.DICT_ADDENDA_SHORTLANGE, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ADDENDA_SHORTLANGE, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(55, Res.string.DICT_ADDENDA_ENGNAME, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_ADDENDA_ENGNAME, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(56, Res.string.DICT_ADDENDA_GRAMM, 
			  			2130837559, 2130837558,  							
			  			false, false, false, true, false, 
			  			Res.string.ENGINE_PATH,
			  			Res.string.ENGINE_ADDENDA_GRAMM, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // Row 57 reuses row 4's name id DICT_NEW_EC, so the name id alone does not tell rows 4
	        // and 57 apart. It passes -1 for both drawables, where other rows pass 0 or a resource
	        // id.
	        mDictInfo.add(new DictInfoST(57, Res.string.DICT_NEW_EC,  			
	        		-1, -1,   							
	        		false, true, true, false, true, 
	        		Res.string.ENGINE_PATH, 			
	        		Res.string.ENGINE_NEW_EC_ADD, -1, -1, -1, -1,  							
	        		E_LANGTYPE.ENG_TYPE));
	        
	        // This slot keeps row 59 at index 59; getInfoST(58) returns null.
	        mDictInfo.add(null);
	        // Rows 59 to 66 share booleans true, true, false, false, true and full history, topic
	        // and info ids; rows 71 and 72 use the same booleans.
	        mDictInfo.add(new DictInfoST(59, Res.string.DICT_XH2Y,  			
	        		2130837579, 2130837578,  	 							
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,    
	        		Res.string.ENGINE_XH2Y, -1, Res.string.HISTORY_XH2Y, Res.string.TOPIC_XH2Y, Res.string.INFO_XH2Y,	
	        		E_LANGTYPE.CHN_TYPE)); 
	        
	        mDictInfo.add(new DictInfoST(60, Res.string.DICT_IDIOM, 	
	        		2130837590, 2130837589,       
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,      
	        		Res.string.ENGINE_IDIOM, -1, Res.string.HISTORY_IDIOM, Res.string.TOPIC_IDIOM, Res.string.INFO_IDIOM,	  
	        		E_LANGTYPE.CHN_TYPE));
	        
	        // Rows 61, 62 and 66 use named Res.drawable ids, while rows 59, 60 and 63 to 65 pass
	        // literal integers.
	        mDictInfo.add(new DictInfoST(61, Res.string.DICT_PUPIL,
	        		Res.drawable.dict_pupil_bg, Res.drawable.dict_pupil,      
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,    
	        		Res.string.ENGINE_PUPIL, -1,Res.string.HISTORY_PUPIL, Res.string.TOPIC_PUPIL, Res.string.INFO_PUPIL,	  
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(62, Res.string.DICT_PUPILCI,
	        		Res.drawable.dict_pupilci_bg, Res.drawable.dict_pupilci,      
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,     
	        		Res.string.ENGINE_PUPILCI, -1, Res.string.HISTORY_PUPILCI , Res.string.TOPIC_PUPILCI, Res.string.INFO_PUPILCI,  
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(63, Res.string.DICT_ANCIENT_CHN, 
	        		2130837561, 2130837560,     
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,     
	        		Res.string.ENGINE_ANCIENT_CHN, -1, Res.string.HISTORY_ANCIENT_CHN, Res.string.TOPIC_ANCIENT_CHN, Res.string.INFO_ANCIENT_CHN,	
	        		E_LANGTYPE.CHN_TYPE));
	        
	        // Row 64's second engine id is ENGINE_LMCE, the same id row 65 uses as its main
	        // engine, so two rows refer to that engine string id.
	        mDictInfo.add(new DictInfoST(64, Res.string.DICT_CONCISE_CE, 
	        		2130837577, 2130837576,  
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,     
	        		Res.string.ENGINE_CONCISE_CE,  Res.string.ENGINE_LMCE,	Res.string.HISTORY_CONCISE_CE,Res.string.TOPIC_CONCISE_CE, Res.string.INFO_CONCISE_CE, 
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(65, Res.string.DICT_LMCE,  
	        		2130837565, 2130837564,  
	        		true, true, false, false, true, 
	        		Res.string.ENGINE_PATH,   
	        		Res.string.ENGINE_LMCE, -1, Res.string.HISTORY_LMCE, Res.string.TOPIC_LMCE, Res.string.INFO_LMCE,    
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(66, Res.string.DICT_SYN_ANT_CHN,
	        		Res.drawable.dict_syn_ant_bg, Res.drawable.dict_syn_ant,
	        		true, true, false, false, true,
	        		Res.string.ENGINE_PATH,     
	        		Res.string.ENGINE_SYN_ANT_CHN, -1, Res.string.HISTORY_SYN_ANT_CHN, Res.string.TOPIC_SYN_ANT_CHN, Res.string.INFO_SYN_ANT_CHN,	
	        		E_LANGTYPE.CHN_TYPE));
	        
	        // Rows 67 to 70 share ENGINE_PUPILFL, row 62's dict_pupilci drawables and booleans
	        // true, true, false, false, false. They differ only in name id.
	        mDictInfo.add(new DictInfoST(67, Res.string.DICT_PUPILFL_PROFILED,
	        			Res.drawable.dict_pupilci_bg, Res.drawable.dict_pupilci,  							
	        			true, true, false, false, false, 
	        			Res.string.ENGINE_PATH,
	        			Res.string.ENGINE_PUPILFL, -1, -1, -1, -1,   							
 			  			E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(68, Res.string.DICT_PUPILFL_INTEREST, 
	        				Res.drawable.dict_pupilci_bg, Res.drawable.dict_pupilci,  							
	        				true, true, false, false, false, 
	        				Res.string.ENGINE_PATH,
	        				Res.string.ENGINE_PUPILFL, -1, -1, -1, -1,   							
			  				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(69, Res.string.DICT_PUPILFL_CAMPUS, 
		        Res.drawable.dict_pupilci_bg, Res.drawable.dict_pupilci,  							
		        true, true, false, false, false, 
		        Res.string.ENGINE_PATH,
		        Res.string.ENGINE_PUPILFL, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(70, Res.string.DICT_PUPILFL_NETWORK, 
		        Res.drawable.dict_pupilci_bg, Res.drawable.dict_pupilci,  							
		        true, true, false, false, false, 
		        Res.string.ENGINE_PATH,
		        Res.string.ENGINE_PUPILFL, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        // Rows 71 to 74 share ENGINE_PUPIL_CORRECT and the dict_pupil_correct drawables. Row
	        // 71 has topic and info ids but -1 for history.
	        mDictInfo.add(new DictInfoST(71, Res.string.DICT_PUPIL_CORRECT, 
	        	Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
	        	true, true, false, false, true, 
	        	Res.string.ENGINE_PATH,
	        	Res.string.ENGINE_PUPIL_CORRECT, -1, -1, Res.string.TOPIC_PUPIL_CORRECT, Res.string.INFO_PUPIL_CORRECT,   							
			  	E_LANGTYPE.CHN_TYPE));
	        // Row 72 has a history id but -1 for topic and info, the reverse of row 71. Rows 73
	        // and 74 keep that shape and also turn off the second boolean.
	        mDictInfo.add(new DictInfoST(72, Res.string.DICT_PUPIL_READWRONG, 
		        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
		        true, true, false, false, true, 
		        Res.string.ENGINE_PATH,
		        Res.string.ENGINE_PUPIL_CORRECT, -1, Res.string.HISTORY_PUPIL_READWRONG, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(73, Res.string.DICT_PUPIL_USEWRONGZI, 
		        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
		        true, false, false, false, true, 
		        Res.string.ENGINE_PATH,
		        Res.string.ENGINE_PUPIL_CORRECT, -1, Res.string.HISTORY_PUPIL_USEWRONGZI, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(74, Res.string.DICT_PUPIL_USEWRONGCI, 
		        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
		        true, false, false, false, true, 
		        Res.string.ENGINE_PATH,
		        Res.string.ENGINE_PUPIL_CORRECT, -1, Res.string.HISTORY_PUPIL_USEWRONGCI, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        // Row 75 passes the same literal integer for both drawable ids. It is the only row
	        // from 59 to 75 that uses ENGINE_PATH_DOWNLOAD.
	        mDictInfo.add(new DictInfoST(75, Res.string.DICT_DMTJ, 
		        2130837580, 2130837580,  							
		        true, true, false, false, false, 
		        Res.string.ENGINE_PATH_DOWNLOAD,
		        Res.string.ENGINE_DMTJ, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        // This slot keeps row 77 at index 77; getInfoST(76) returns null.
	        mDictInfo.add(null);
	        // Rows 77 to 90 have all five booleans false and -1 for every id after the main engine
	        // id. Each names a *_PATH_DOWNLOAD path id, and some share one: SINOLOGY_PATH_DOWNLOAD
	        // for 79 to 81 and GROWPARK_PATH_DOWNLOAD for 87 to 90.
	        mDictInfo.add(new DictInfoST(77, Res.string.DICT_ENGSONG, 
		        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
		        false, false, false, false, false, 
		        Res.string.ENGSONG_PATH_DOWNLOAD,
		        Res.string.ENGINE_ENGSONG, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(78, Res.string.DICT_ANCPOETRY, 
		        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
		        false, false, false, false, false, 
		        Res.string.ANCPOETRY_PATH_DOWNLOAD,
		        Res.string.ENGINE_ANCPOETRY, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        // Rows 79, 80 and 81 share their name and path ids and differ only by engine id. Rows
	        // 82 and 83 share the name DICT_STORY, but each has its own path id.
	        mDictInfo.add(new DictInfoST(79, Res.string.DICT_SINOLOGY, 
			        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
			        false, false, false, false, false, 
			        Res.string.SINOLOGY_PATH_DOWNLOAD,
			        Res.string.ENGINE_DISCIPLEREG, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(80, Res.string.DICT_SINOLOGY, 
			        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
			        false, false, false, false, false, 
			        Res.string.SINOLOGY_PATH_DOWNLOAD,
			        Res.string.ENGINE_TWENTYFOURFIL, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(81, Res.string.DICT_SINOLOGY, 
			        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
			        false, false, false, false, false, 
			        Res.string.SINOLOGY_PATH_DOWNLOAD,
			        Res.string.ENGINE_THRCHARCLASSIC, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(82, Res.string.DICT_STORY, 
			        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
			        false, false, false, false, false, 
			        Res.string.MYSTORY_FAB_PATH_DOWNLOAD,
			        Res.string.ENGINE_FABLESTORY, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(83, Res.string.DICT_STORY, 
			        Res.drawable.dict_pupil_correct_bg, Res.drawable.dict_pupil_correct,  							
			        false, false, false, false, false, 
			        Res.string.MYSTORY_FAI_PATH_DOWNLOAD,
			        Res.string.ENGINE_FAIRYTALES, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        // From row 84 to row 101, every row passes 0 for both drawable ids.
	        mDictInfo.add(new DictInfoST(84, Res.string.DICT_CULTURAL, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.CULTURAL_PATH_DOWNLOAD,
			        Res.string.ENGINE_CULTURAL, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(85, Res.string.DICT_PRIGRAM, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.PRIGRAM_PATH_DOWNLOAD,
			        Res.string.ENGINE_PRIGRAM, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(86, Res.string.DICT_ENGDIALOG, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGDIALOG_PATH_DOWNLOAD,
			        Res.string.ENGINE_ENGDIALOG, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(87, Res.string.DICT_GROWPARK, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.GROWPARK_PATH_DOWNLOAD,
			        Res.string.ENGINE_GROWPARK, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(88, Res.string.DICT_LIVING_HABITS, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.GROWPARK_PATH_DOWNLOAD,
			        Res.string.ENGINE_LIVING_HABITS, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(89, Res.string.DICT_BRIEF_STROKES, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.GROWPARK_PATH_DOWNLOAD,
			        Res.string.ENGINE_BRIEF_STROKES, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(90, Res.string.DICT_ORIGAMI_BOOK, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.GROWPARK_PATH_DOWNLOAD,
			        Res.string.ENGINE_ORIGAMI_BOOK, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        // This slot keeps row 92 at index 92; getInfoST(91) returns null.
	        mDictInfo.add(null);
	        // Rows 92 to 101 pass 0 as the name id, unlike every other row, and have all booleans
	        // false. Only their path, engine ids and language vary. Rows 92 to 97 are the only
	        // NONE_TYPE rows.
	        mDictInfo.add(new DictInfoST(92, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        Res.string.ENGINE_SPEAK_WORD, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        // Rows 93 and 97 are the NONE_TYPE rows on ENGINE_PATH; rows 92, 94, 95 and 96 use
	        // ENGINE_PATH_DOWNLOAD.
	        mDictInfo.add(new DictInfoST(93, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH,
			        Res.string.ENGINE_SPEAK_PUPILCI, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(94, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        Res.string.ENGINE_SPEAK_JAP_CHN, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(95, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        Res.string.ENGINE_NKB_PIC, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(96, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        Res.string.ENGINE_OXFORDCJ_EXPSOUND, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(97, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH,
			        Res.string.ENGINE_VARIANT, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(98, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH,
			        Res.string.ENGINE_NOAH_ENG, -1, -1, -1, -1,   							
					E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(99, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH,
			        Res.string.ENGINE_NOAH_CHN, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        // Rows 100 and 101 each pair an ENGINE_CIBA_*_INDEX second engine id with the matching
	        // ENGINE_CIBA_* main id.
	        mDictInfo.add(new DictInfoST(100, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH,
			        Res.string.ENGINE_CIBA_ENG, Res.string.ENGINE_CIBA_ENG_INDEX, -1, -1, -1,   							
					E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(101, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH,
			        Res.string.ENGINE_CIBA_CHN, Res.string.ENGINE_CIBA_CHN_INDEX, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        // Rows 102 to 111 come in pairs: each even ID is a CHN_TYPE row, and the next odd ID
	        // carries the other language. All ten pass -1 for both engine ids, keep their history,
	        // topic and info ids, and use ENGINE_PATH_DOWNLOAD.
	        mDictInfo.add(new DictInfoST(102, Res.string.DICT_CHN_JAP, 
		        Res.drawable.dict_tongyong_icon_bg, Res.drawable.dict_tongyong_icon,  							
		        false, false, false, false, false, 
		        Res.string.ENGINE_PATH_DOWNLOAD,
		        -1,  -1, Res.string.HISTORY_CHN_JAP, Res.string.TOPIC_CHN_JAP, Res.string.INFO_CHN_JAP, 
				E_LANGTYPE.CHN_TYPE));
	        // Row 103 turns on the first boolean, the only row from 102 to 111 that does.
	        mDictInfo.add(new DictInfoST(103, Res.string.DICT_JAP_CHN, 
			        Res.drawable.dict_tongyong_icon_bg, Res.drawable.dict_tongyong_icon,  							
			        true, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_JAP_CHN, Res.string.TOPIC_JAP_CHN, Res.string.INFO_JAP_CHN,
					E_LANGTYPE.JAP_TYPE));
	        mDictInfo.add(new DictInfoST(104, Res.string.DICT_CHN_KOR, 
			        2130837573, 2130837572,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_CHN_KOR, Res.string.TOPIC_CHN_KOR, Res.string.INFO_CHN_KOR,
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(105, Res.string.DICT_KOR_CHN, 
			        2130837595, 2130837594,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_KOR_CHN, Res.string.TOPIC_KOR_CHN, Res.string.INFO_KOR_CHN,
					E_LANGTYPE.KOR_TYPE));
	        mDictInfo.add(new DictInfoST(106, Res.string.DICT_CHN_RUS, 
			        2130837575, 2130837574,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_CHN_RUS, Res.string.TOPIC_CHN_RUS, Res.string.INFO_CHN_RUS,
					E_LANGTYPE.CHN_TYPE));
	        // Row 107 uses the named drawables dict_rucn_bg and dict_rucn, while the other rows
	        // from 104 to 111 pass literal integers.
	        mDictInfo.add(new DictInfoST(107, Res.string.DICT_RUS_CHN, 
	        		Res.drawable.dict_rucn_bg, Res.drawable.dict_rucn,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_RUS_CHN, Res.string.TOPIC_RUS_CHN, Res.string.INFO_RUS_CHN,
					E_LANGTYPE.RUS_TYPE));
	        mDictInfo.add(new DictInfoST(108, Res.string.DICT_CHN_FAR, 
	        		2130837567, 2130837566,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_CHN_FAR, Res.string.TOPIC_CHN_FAR, Res.string.INFO_CHN_FAR,
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(109, Res.string.DICT_FAR_CHN, 
	        		2130837584, 2130837583,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_FAR_CHN, Res.string.TOPIC_FAR_CHN, Res.string.INFO_FAR_CHN,
					E_LANGTYPE.FAR_TYPE));
	        mDictInfo.add(new DictInfoST(110, Res.string.DICT_CHN_GER, 
	        		2130837569, 2130837568,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_CHN_GER, Res.string.TOPIC_CHN_GER, Res.string.INFO_CHN_GER,
					E_LANGTYPE.CHN_TYPE));
	        // Row 111 is the last row, so the list ends at index 111 with size 112. ID 112 is
	        // neither in the list nor in the range getInfoST maps to row 13, so it returns null.
	        mDictInfo.add(new DictInfoST(111, Res.string.DICT_GER_CHN, 
	        		2130837586, 2130837585,  							
			        false, false, false, false, false, 
			        Res.string.ENGINE_PATH_DOWNLOAD,
			        -1,  -1, Res.string.HISTORY_GER_CHN, Res.string.TOPIC_GER_CHN, Res.string.INFO_GER_CHN,
					E_LANGTYPE.GER_TYPE));
		
	}
	
	/**
	 * Returns the row whose list index equals nDictID, row 13 for IDs 113 to 128, and null
	 * otherwise. The return type is Object, so callers cast to DictInfoST. The stored entry itself
	 * comes back, so ID 13 and IDs 113 to 128 all yield the same object. Null results come from 0,
	 * negatives, 112, IDs above 128 and the placeholder IDs 17, 58, 76 and 91.
	 */
	public static Object getInfoST(int nDictID){
		// The lower bound skips index 0 and negative IDs. The upper bound keeps get from throwing
		// IndexOutOfBoundsException. With 112 slots, this test accepts 1 to 111; for example,
		// getInfoST(30) returns the row built with ID 30.
		if(nDictID > 0 && nDictID<mDictInfo.size()){
			// A placeholder index returns its null from here and never reaches the range test
			// below.
			return mDictInfo.get(nDictID);
		}
		// IDs in [criticalValue, criticalValue + 15] share the settings of entry 13
		if( nDictID>=criticalValue && nDictID <= criticalValue+15  ){
			// Example: for 120, the first test fails because 120 is not below 112, and 120 lies
			// within 113 to 128, so row 13 is returned. The order matters: if the list grew past
			// 113 slots, the first test would take those IDs before this one.
			return mDictInfo.get(13);
		}
		
		// Everything else ends here, including 0, negatives, 112 and IDs above 128.
		return null;
	}
	
	/**
	 * Counts list slots, including index 0 and the four null placeholders, so it returns 112
	 * rather than the 107 rows actually built. It does not count IDs 113 to 128, which getInfoST
	 * also answers. A loop from 1 to getInfoSize() - 1 covers every list ID but must skip nulls.
	 */
	public static int getInfoSize(){
		return (mDictInfo!=null)?mDictInfo.size():0;
	}
	
	/**
	 * This value must stay above the largest list index (111) for the range to reach row 13. The
	 * range end, criticalValue + 15, is fixed inside getInfoST.
	 */
	private static final int criticalValue = 113;   // first ID of the range mapped to entry 13
	
}
