/*
 * Wraps a native dictionary library, loaded once in the static initializer, behind static Java
 * helpers that choose dictionary files, switch the library's main dictionary and fetch entries,
 * explanations and sound data. Dictionary IDs are plain ints. The Check* predicates classify them
 * by numeric range, and DictEngineInit(Context, int) turns an ID into file paths through DictInfo
 * resource IDs read from a separate resource package, with storage-root fallbacks for dictionaries
 * installed on their own. Helpers such as getExplainByNewBook and DictGetAllSoundInfo start one or
 * more dictionaries in a fixed order and query the last one started. They do not restore the
 * dictionary that was active before, whereas DictSchSoundData does. Playback shares one lazily
 * created SoundPlayer and one parameter object. Every static synchronized method, native or Java,
 * locks the DictEngine class, so those calls run one at a time across threads.
 */
package com.dortevio.DictEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevio.SoundPlayer.SoundPlayer;
import com.dortevio.SoundPlayer.SoundPlayerParam;
import com.dortevio.res.Res;
import com.dortevio.system.NEnvironment;
import com.dortevio.textpage.TextPage;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.xml.sax.XMLReader;

/**
 * Holds only static members. The dictionary ID constants are grouped by *_START and *_END markers,
 * but the groups overlap and are not in order. DICT_ID_ENG_END and DICT_ID_CHN_START are both 58,
 * DICT_ID_NEW_EC_ADD (57) sits among the Chinese IDs yet below CHN_START, and IDs 77 to 86 lie
 * above DICT_ID_CHN_END (76). The range predicates below use these bounds exclusively, so check
 * their arithmetic rather than the grouping when adding an ID.
 */
public class DictEngine {
	
	//词典ID
	public static final  int DICT_ID_ENG_START    		= 0;
	public static final  int DICT_ID_OXFORD_GJ	 		= 1;  //现用高级英汉双解;
	public static final  int DICT_ID_OXFORD_ZJ  	    = 2;  //中级英汉双解;
	public static final  int DICT_ID_OXFORD_CJ  	    = 3;  //现用初级英汉双解;
	public static final  int DICT_ID_NEW_EC		    	= 4;  //现用初中高双解（多媒体版）;
	public static final  int DICT_ID_NEW_CURSTD  	    = 5;  //现用课标教材双解;
	public static final  int DICT_ID_OXFORD_TY		    = 6;  //现用初级英英;
	public static final  int DICT_ID_OXFORD_DP		    = 7;  //现用大学生词典;
	public static final  int DICT_ID_NEW_TECH	 	    = 8;  //科技词典;
	public static final  int DICT_ID_ENGENG  		    = 9;  //现用英英词典;
	public static final  int DICT_ID_CARTOON   	   	    = 10; //现用动漫词典;
	public static final  int DICT_ID_LMDD 			    = 11;
	public static final  int DICT_ID_ABBR 			    = 12; //现用新编缩略语词典;
	public static final  int DICT_ID_GRADE 			    = 13; //现用中考高考真题词典;
	public static final  int DICT_ID_NET_CE			    = 14; //现用网络词典;
	public static final  int DICT_ID_OXFORD			    = 15; //现用牛津高级词典;	
	public static final  int DICT_ID_OXFORD_3000 		= 16;  //3000词;
	public static final  int DICT_ID_OXFORD_FY	         = 17;  //附录;	
	public static final  int DICT_ID_ZJ_OXFORD_FL       = 18;  //新牛津中级;
	public static final  int DICT_ID_ZJ_OXFlVerb		= 19;  //新牛津中级动词搭配;
	public static final  int DICT_ID_ZJ_OXFlEng			= 20;  //新牛津中级词典音频方言;
	public static final  int DICT_ID_ZJ_OXFlBriIre		= 21;  //新牛津中级词典音频英式和爱尔兰;
	public static final  int DICT_ID_ZJ_OXFlAmeCana	= 22;  //新牛津中级词典音频美式和加拿大;
	public static final  int DICT_ID_ZJ_OXFlGeogName	= 23;  //新牛津中级地理名称;
	public static final  int DICT_ID_ZJ_OXFlPreSuf		= 24;  //新牛津中级前缀和后缀;
	public static final  int DICT_ID_ZJ_OXFlDigital	    = 25;  //新牛津中级数字;
	public static final  int DICT_ID_ZJ_OXFlPunctuation= 26;  //新牛津中级标点;
	public static final  int DICT_ID_ZJ_OXFlPronunciation= 27; //新牛津中级读音;
	public static final  int DICT_ID_ZJ_OXFlPhonetic	= 28;  //新牛津中级音标;
	public static final  int DICT_ID_ZJ_OXFlElement	   = 29;  //新牛津中级元素;
	public static final  int DICT_ID_OXFORD_FL	       = 30;  //牛津词典附录小字典
	public static final  int DICT_ID_OXFlPhase			= 31; //牛津词典附录词组和短语动词;
	public static final  int DICT_ID_OXFlVerb			= 32; //牛津词典附录动词搭配;
	public static final  int DICT_ID_OXFlElement		= 33; //牛津词典附录化学元素;
 	public static final  int DICT_ID_OXFlName			= 34;  //牛津词典附录名字;
	public static final  int DICT_ID_OXFlPlace			= 35;  //牛津词典附录地理名字;
	public static final  int DICT_ID_OXFlAbbre		    = 36; //牛津词典附录缩略语;
	public static final  int DICT_ID_OXFlPreSuf		    = 37;  //牛津词典附录词首和词尾;
 	public static final  int DICT_ID_OXFlGlossary		= 38; //牛津词典附录术语;
	public static final  int DICT_ID_OXFlEng			= 39; //牛津词典附录音频方言;
	public static final  int DICT_ID_OXFlEngWorld		= 40; //牛津词典附录英语/美式英语音频;
	public static final  int DICT_ID_OXFlEngLiterate	= 41; //牛津词典附录文学类;
	public static final  int DICT_ID_OXFlPhonetic		= 42; //牛津词典附录音标及重音;
	public static final  int DICT_ID_OXFlMeasure	    = 43; //牛津词典附录度量衡;
	public static final  int DICT_ID_OXFlMath			= 44; //牛津词典附录数学类标;
	public static final  int DICT_ID_OXFl_Punctuation	= 45; //牛津词典附录标点符号;
	public static final  int DICT_ID_OXFlEngUnivers	   = 46; //牛津词典附录英语与全球;
	public static final  int DICT_ID_ADDENDA 		    = 47; //附录词典合并 
	public static final  int DICT_ID_ADDENDA_IRREGULV   = 48; //不规则动词;
	public static final  int DICT_ID_ADDENDA_PLACE      = 49;  //地理名称;
	public static final  int DICT_ID_ADDENDA_PUNCTUATION= 50; //标点符号;
	public static final  int DICT_ID_ADDENDA_METROLOGY  = 51;  //度量衡;
	public static final  int DICT_ID_ADDENDA_MATH_SIGN  = 52;  //数学符号;
	public static final  int DICT_ID_ADDENDA_WORD_BUILD = 53;  //构词法;
	public static final  int DICT_ID_ADDENDA_SHORTLANGE = 54;  //缩略语;
	public static final  int DICT_ID_ADDENDA_ENGNAME    = 55;  //英国人名;
	public static final  int DICT_ID_ADDENDA_GRAMM      = 56;  //语法句型;
	public static final  int DICT_ID_ENG_END     		= 58; 
  
    public static final  int DICT_ID_CHN_START     		 = 58;
	public static final  int DICT_ID_XH2Y				 = 59; //现用新华词典;
	public static final  int DICT_ID_NEW_EC_ADD		     = 57; //现用初中高双解（多媒体版）附加词典;
	public static final  int DICT_ID_IDIOM 			     = 60; //现用成语词典;
	public static final  int DICT_ID_PUPIL			     = 61; //现用开心辞书词典;
	public static final  int DICT_ID_PUPILCI             = 62;  //现用开心辞书成语词;
	public static final  int DICT_ID_ANCIENT_CHN   	     = 63; //现用古汉语词典;
	public static final  int DICT_ID_CONCISE_CE    	     = 64; //现用汉语大词典(简明版);
	public static final  int DICT_ID_LMCE			     = 65;
	public static final  int DICT_ID_SYN_ANT_CHN		 = 66; //现用汉语近（反)义词;
	public static final  int DICT_ID_PUPILFL_PROFILED    = 67;
	public static final  int DICT_ID_PUPILFL_INTEREST    = 68;
	public static final  int DICT_ID_PUPILFL_CAMPUS      = 69;
	public static final  int DICT_ID_PUPILFL_NETWORK     = 70;
	public static final  int DICT_ID_PUPIL_CORRECT       = 71;
	public static final  int DICT_ID_PUPIL_READWRONG     = 72;
	public static final  int DICT_ID_PUPIL_USEWRONGZI    = 73;
	public static final  int DICT_ID_PUPIL_USEWRONGCI    = 74;
	public static final  int DICT_ID_DMTJ				 = 75; //多媒体同近义词;
	public static final  int DICT_ID_ENGSONG			 = 77; //英语儿歌;
	public static final  int DICT_ID_ANCPOETRY			 = 78; //古诗词;
	public static final  int DICT_ID_DISCIPLEREG		 = 79; //弟子规;
	public static final  int DICT_ID_TWENTYFOURFIL		 = 80; //二十四孝;
	public static final  int DICT_ID_THRCHARCLASSIC		 = 81; //三字经;
	public static final  int DICT_ID_FABLESTORY			 = 82; //寓言故事;
	public static final  int DICT_ID_FAIRYTALES			 = 83; //童话故事;
	public static final  int DICT_ID_CULTURAL			 = 84; //中华优秀文化100故;
	public static final  int DICT_ID_PRIGRAM			 = 85; //小学英语语法;
	public static final  int DICT_ID_ENGDIALOG			 = 86; //英语情景对话游戏;
	/**
	 * CHN_END is 76 and exclusive, so CheckDictChnDictID stops at 75, and the IDs declared above
	 * it from 77 to 86 never count as Chinese.
	 */
	public static final  int DICT_ID_CHN_END     		 = 76;
    public static final  int DICT_ID_CHN_RUS     		 = 106;//现用汉俄词典
    public static final  int DICT_ID_RUS_CHN    		 = 107;//现用俄汉词典
    
    /**
     * USER_START (91) is larger than the IDs 87 to 90 declared right after it, so this group is
     * not a range that begins here. DICT_ID_USER_END (112) is the exclusive limit DictEngineInit
     * applies before looking up DictInfo.
     */
    public static final  int DICT_ID_USER_START    		 = 91;//用户词典
    public static final  int DICT_ID_ORIGAMI_BOOK		= 90; //折纸词典
 	public static final  int DICT_ID_BRIEF_STROKES 		= 89; //画笔词典
 	public static final  int DICT_ID_LIVING_HABITS 		= 88; //生活习惯词典
	public static final  int DICT_ID_GROWPARK			= 87; //成长乐园词典
	public static final  int DICT_ID_SPEAK_WORD     	= 92;  //单词发音词典;
	public static final  int DICT_ID_SPEAK_PUPILCI   	= 93;  //成语发音词典;
	public static final  int DICT_ID_SPEAK_JAP_CHN   	= 94;  //日语发音词典;
	public static final  int DICT_ID_NKB_PIC   	   	    = 95;  //网络图片库;
	public static final  int DICT_ID_OXFORDCJ_EXPSOUND  = 96;  //牛津初级初高双解例句发音库(现用初高中例句发音)
	public static final  int DICT_ID_VARIANT            = 97;  //异形词;
	public static final  int DICT_ID_NOAH_ENG           = 98;  //诺亚英汉
	public static final  int DICT_ID_NOAH_CHN           = 99;  //诺亚汉英
	public static final  int DICT_ID_CIBA_ENG           = 100; //词霸英汉词典
	public static final  int DICT_ID_CIBA_CHN           = 101; //词霸汉英词典
	public static final  int DICT_ID_JAP_CHN            = 103; //现用日汉词典
	public static final  int DICT_ID_CHN_JAP            = 102; //现用汉日词典
	public static final  int DICT_ID_FAR_CHN    		 = 109;//现用法汉词典
	public static final  int DICT_ID_CHN_FAR     		 = 108;//现用汉法词典
	public static final  int DICT_ID_GER_CHN   		 	 = 111;//现用德汉词典
	public static final  int DICT_ID_CHN_GER    		 = 110;//现用汉德词典
	public static final  int DICT_ID_KOR_CHN   		 	 = 105;//现用朝汉词典
	public static final  int DICT_ID_CHN_KOR   		 	 = 104;//现用汉朝词典
	public static final  int DICT_ID_USER_END    		 = 112;//用户词典
	
	public static final  int DICT_ID_OTHER_START         = 112;
	public static final  int DICT_ID_GRADE_PRIMARY       = 113; //小学
	public static final  int DICT_ID_GRADE_JUNIOR        = 114;
	public static final  int DICT_ID_GRADE_SENIOR        = 115;
	public static final  int DICT_ID_GRADE_NEWCS         = 116;
	public static final  int DICT_ID_GRADE_CET4          = 117;	
	public static final  int DICT_ID_GRADE_CET6          = 118;
	public static final  int DICT_ID_GRADE_ADULT         = 119;
	public static final  int DICT_ID_GRADE_SELF_JUNIOR   = 120;
	public static final  int DICT_ID_GRADE_SELF_UNDERGRAD= 121;
	public static final  int DICT_ID_GRADE_ENG_PRO4      = 122;
	public static final  int DICT_ID_GRADE_ENG_PRO8      = 123;
	public static final  int DICT_ID_GRADE_IELTS         = 124;
	public static final  int DICT_ID_GRADE_GRADUATE      = 125;
	public static final  int DICT_ID_GRADE_TOELF         = 126;//托福
	public static final  int DICT_ID_GRADE_GRE           = 127;//GRE词典
	public static final  int DICT_ID_GRADE_GMAT          = 128;//GMAT词典
	public static final  int DICT_ID_CYCLOPAEDIA		 = 129;//百科全书
	public static final  int DICT_ID_ILLUSTRATION        = 130; //图解
	/**
	 * OTHER_END (131) is the exclusive upper bound of CheckDictID, so 130 is the largest ID the
	 * ID-checking startup paths accept.
	 */
	public static final  int DICT_ID_OTHER_END      	 = 131; //其他词典
	public static final  int DICT_ID_DICT_END      	     = 131;
	
 
	/**
	 * Lookup tables for GetStringByteWithEncoding_CHN. pNoahUnicodeGBKWAIZICode is
	 * binary-searched, so it must be sorted ascending. A hit at index i is replaced by the first
	 * two entries of row i of pNoahGBKWAIZICode, so both arrays must be the same length and
	 * index-aligned.
	 */
	static int[][] pNoahGBKWAIZICode = {
	};
	static char[] pNoahUnicodeGBKWAIZICode = {
	};
	
	//系统显示字库显示模式
	public static final int DICT_FONT_EDIT_DEF = 16;
	public static final int DICT_FONT_TEXT_DEF = 16;
	public static final int DICT_FONT_TYPE_12 = 12;
	public static final int DICT_FONT_TYPE_13 = 13;
	public static final int DICT_FONT_TYPE_14 = 14;
	public static final int DICT_FONT_TYPE_16 = 16;
	public static final int DICT_FONT_TYPE_18 = 18;
	public static final int DICT_FONT_TYPE_20 = 20;
	public static final int DICT_FONT_TYPE_22 = 22;
	public static final int DICT_FONT_TYPE_24 = 24;
	public static final int DICT_FONT_TYPE_26 = 26;
	public static final int DICT_FONT_TYPE_28 = 28;
	public static final int DICT_FONT_TYPE_32 = 32;
	
	static  {
		// Loads libdictengine when the class is initialized, and every native method below depends
		// on it. If the library is missing, the first use of DictEngine fails with
		// UnsatisfiedLinkError and later uses fail with NoClassDefFoundError.
		System.loadLibrary("dictengine");
	}
	
	/******************************语音播放参数******************************/
	private static SoundPlayer  mSoundPlayer = null;
	/**
	 * Reused for every clip. DictSpeakHeadWord overwrites its buffer on each call, and its
	 * listener persists until a call passes a new one.
	 */
	private static SoundPlayerParam  mPlayerParam= null;

	/******************************词条相关参数******************************/
	public static final String DICT_IMAGE_LINK = "IMG_LINK";
	//"喇叭"图标
	public static final String DICT_IMAGE_SPEAK = "IMG_SPEAK";
	//"喇叭"图标(美式发音)
	public static final String DICT_IMAGE_SPEAK_AM = "IMG_AM_SPEAK";
	//"喇叭"图标(语音合成)
	public static final String DICT_IMAGE_SPEAK_TTS = "IMG_TTS_SPEAK";
	public static final int DICT_IMAGE_DRAW = 1; //绘制本地图片
	public static final int DICT_IMAGE_CLICK = 2; //绘制可点击图片
	public static final int DICT_IMAGE_INDEX = 7; //绘制可点击(循环出现)图片
	public static final int DICT_IMAGE_STRING = 8; //绘制可点击(循环出现)文字
	public static final int DICT_IMAGE_EXAMQUES = 9; //绘制图片(考试词典专用) 
	
	public static final int DICT_LINK_INDEX = 5; //超链时传入的参数为int型
	public static final int DICT_LINK_LINE = 6; //超链时传入的参数为字符行
	
	public static final int  IMAGE_DISPLAY_NONE   =0; // 不显示图片
	public static final int  IMAGE_DISPLAY_ALL    =1; // 显示完整图片
	public static final int  IMAGE_DISPLAY_SPREAD =2; // 拉伸显示图片
	public static final int  IMAGE_DISPLAY_SHRINK =3; // 显示缩略图
	
	public static final int DISPLAY_NONE     = 0; // 不显示例句
	public static final int DISPLAY_ENG_EXAP = 1; // 仅显示英文例句
	public static final int DISPLAY_CHN_EXAP = 2; // 仅显示中文例句
	public static final int DISPLAY_ALL_EXAP = 3; // 显示全部例句

	public static final int  FIND_EXACT_MATCH        = 0; // 精确匹配
	public static final int  FIND_LEXICAL_NEAREST    = 1; // 近似匹配
	public static final int  FIND_DEFORMAT_MATCH     = 2; // 返回变形信息
	
	public static final int WORD_MODE_COPY = 0; // 可翻译复制的模式
	public static final int WORD_MODE_SEARCH =1; // 可查单词模式
	public static final int WORD_MODE_IDIOM = 2; // 可查单词、成语模式
	
	public static final int DICT_SEARCH_INIT = 0; // 初始化查词索引，就是回到第0位
	public static final int DICT_SEARCH_FORWARD = 1; // 往前移动，就用当前查的索引--
	public static final int DICT_SEARCH_BACKWARD = 2; //往后移动， 就是用当前查到的索引++
	public static final int DICT_SEARCH_NORMAL_INDEX = 3;
	public static final int DICT_SEARCH_NOAH_INDEX = 4;
	public static final int DICT_SEARCH_TOTAL_NUM = 5; //查词方式总数

	public static final int DICT_PC_INDEX_TOTAL_NUM = 6;
	
	/**
	 * WORD_DATA_* values run from 0 to WORD_DATA_END (60), and CheckGrammarType accepts exactly
	 * this span, 0 to 60 inclusive.
	 */
	public static final int WORD_DATA_LIJ 		= 0;		// 例句
	public static final int WORD_DATA_YONGF 	= 1;
	public static final int WORD_DATA_PIANY 	= 2;
	public static final int WORD_DATA_FANY 		= 3;		// 翻译
	public static final int WORD_DATA_BIJ 		= 4;
	public static final int WORD_DATA_PAIS 		= 5;		// 派生词
	public static final int WORD_DATA_CIG 		= 6;
	public static final int WORD_DATA_SHIY 		= 7;
	public static final int WORD_DATA_ILLUS 	= 8;		// 图示
	public static final int WORD_DATA_2JIE		= 9;
	public static final int WORD_DATA_SEEALSO	= 10;		// SEE ALSO
	public static final int WORD_DATA_COMP		= 11;		// 比较级

	public static final int WORD_DATA_PHRASE	= 12;		// 短语动词
	public static final int WORD_DATA_SYNONYM	= 13;		// 同义词

	public static final int WORD_DATA_WORD_BUILD	= 14;	// 构词法
	public static final int WORD_DATA_DISCM	= 15;	//辨析
	public static final int WORD_DATA_CLASSIFY	= 16;	// 分类
	
	public static final int WORD_DATA_HELPREC	= 17;
	public static final int WORD_DATA_WORDMASS	= 18;
	public static final int WORD_DATA_ASSOCIATION	= 19;	// 联想
	public static final int WORD_DATA_EXAMASSAY	= 20;
	public static final int WORD_DATA_TUOZHAN	= 21;	// 扩展
	public static final int WORD_DATA_TABLE	= 22;	// 表格
	public static final int WORD_DATA_DYDC	= 23;
	public static final int WORD_DATA_HELP	= 24;	// 帮助
	public static final int WORD_DATA_TIPS	= 25;	// 趣味
	
	public static final int WORD_DATA_EQUAL 	= 26;		// 等同
	public static final int WORD_DATA_HYPER 	= 27;		// 上下位词
	public static final int WORD_DATA_ZHUANT	= 28;		// 专题注释
	public static final int WORD_DATA_EXPLAINHYPER 	= 29;		// 释义上下位词
	public static final int WORD_DATA_WORDHYPER 	= 30;
	public static final int WORD_DATA_ARROW       	= 31;       //箭头
	public static final int WORD_DATA_BASIC       	= 32;
	public static final int WORD_DATA_GROUPWORD   	= 33;       //成组词
	public static final int WORD_DATA_SYNANT     	= 34;       //近义反义词
	public static final int WORD_DATA_CONSTRUCTION  = 35;       //结构
	public static final int WORD_DATA_RHESIS      	= 36;
	public static final int WORD_DATA_LOGOGRIPH     = 37;
	public static final int WORD_DATA_DIAGRAM      	= 38;       //图表

	public static final int WORD_DATA_HYPERLINK   	= 39;       //超链接
	public static final int WORD_DATA_MIAOHONG    	= 40;       //描红
	public static final int WORD_DATA_CIY        	= 41;
	public static final int WORD_DATA_CIZ       	= 42;       //词组
	public static final int WORD_DATA_MORE       	= 43;       //更多
	public static final int WORD_DATA_LIANC       	= 44;
	public static final int WORD_DATA_NOTESEE     	= 45;
	public static final int WORD_DATA_IDM   		= 46;       //习惯用语
	public static final int WORD_DATA_UNBOX   		= 47;
	public static final int WORD_DATA_UNBOX1      	= 48;
	public static final int WORD_DATA_UNBOX2      	= 49;
	public static final int WORD_DATA_UNBOX3      	= 50;
	public static final int WORD_DATA_UNBOX4      	= 51;
	public static final int WORD_DATA_UNBOX5      	= 52;
	public static final int WORD_DATA_UNBOX6      	= 53;
	public static final int WORD_DATA_UNBOX7       	= 54;

	public static final int WORD_DATA_MAINEXP       = 55;
	public static final int WORD_DATA_EXPSOUND      = 56;
	public static final int WORD_DATA_EXPPIC   		= 57;       //例句图
	public static final int WORD_DATA_EXPFLASH  	= 58;       //例句flash
	public static final int WORD_DATA_WORD_VIDEO   	= 59;       //单词视频

	public static final int WORD_DATA_END   		= 60;       //结束
	   
	//词典属性定义
	public static final int HISTORY_MAX_NUM = 50;

	/**
	 * These equal the Android ViewGroup.LayoutParams values MATCH_PARENT (-1) and WRAP_CONTENT
	 * (-2).
	 */
	public static final int LAYOUT_FP = -1;
	public static final int LAYOUT_WP = -2;
	
	/* 发音方式定义 */
	public static final int SPEAK_MODE_MP3_NAME = 1; //0x01
	public static final int SPEAK_MODE_MP3_DATA = 2; //0x02
	public static final int SPEAK_MODE_MP3_SECH = 3; //0x03
	public static final int SPEAK_MODE_AVI_DATA = 4;  //0x04
	public static final int SPEAK_MODE_MP3_DATA_AM = 5; //0x05
	
	// 解析下载词典信息，格式为：词典ID\t文件名\t文件路径
	public static synchronized boolean DictCheckDownLoadDict(String strFile, StringBuffer strDictID, StringBuffer strFileName, StringBuffer strFilePath)
	{
		// Splits a tab-separated record into three fields and appends each to the buffer given for
		// it; a null buffer skips that field. The buffers are appended to, not cleared, so callers
		// should pass fresh ones. Returns true only if both tabs exist, the first is not at
		// position 0, and at least one character follows the second. Example:
		// "15\tdict.dat\t/data/d/" gives nDictPos 2 and nFilePos 11, so the ID is "15", the name
		// is "dict" and the path is "/data/d/".
		boolean bRet = false;

		if(strFile != null)
		{
			int nDictPos = strFile.indexOf("\t", 0);

			if(nDictPos > 0)
			{	//nPos > 0 找到了
				int nFilePos = strFile.indexOf("\t", nDictPos + 1);

				if(nFilePos > 0)
				{
					// Rejects a record that ends at the second tab, so the path field is never
					// empty. The name field between the tabs may still be empty.
					if(nFilePos < (strFile.length() -1))
					{
						if(strDictID != null)
						{	
							strDictID.append(strFile.substring(0, nDictPos));
						}
						
						if(strFileName != null)
						{
							//为了初始化这个词典，现在去掉字符串的后缀名称

							String sName = strFile.substring(nDictPos+ 1,nFilePos);

							if(sName.contains("."))
							{
								// lastIndexOf strips only the last extension, so "a.b.dat" becomes
								// "a.b", and a name that starts with its only dot, such as ".dat",
								// becomes empty.
								int nExtEndPos = sName.lastIndexOf(".") ;

								strFileName.append(sName.substring(0,nExtEndPos));
							}
							else
							{
								strFileName.append(sName.substring(0,sName.length()));
							}
						}
						
						if(strFilePath != null)
						{	
							strFilePath.append(strFile.substring(nFilePos + 1,strFile.length()));
						}
						bRet = true;
					}
				}
			}
		}

		return bRet;
	}

	public static synchronized boolean DictStartUpMainEngine(Context context, int nDictID)
	{
		// Returns false without touching the engine for IDs outside CheckDictID's range of 1 to
		// 130. For a valid ID it first asks the native side to switch the main dictionary. Only
		// when that returns false does it load the files through DictEngineInit(Context, int). Any
		// failure shows a short toast chosen by ID, except for IDs 94 to 96, which fail silently,
		// so the caller must be on a thread with a Looper.
		boolean bRet = false;

		if(DictEngine.CheckDictID(nDictID))
		{	
			bRet = true;

			if(!DictMainEngineChange(nDictID))
			{
				if(!DictEngineInit(context,nDictID))
				{	// 如果DictMainEngineChange失败，就需要重新初始化一遍了
					bRet = false;
				}
			}
		}


		if(!bRet)
		{
			if(nDictID == 10)
				DictToastPopMsg(context,"请下载动漫词典资源");
			else if(nDictID == 8)
				DictToastPopMsg(context,"");
			else if(nDictID == 12)
				DictToastPopMsg(context,"请下载缩略语资源");
			else if(nDictID == 13)
				DictToastPopMsg(context,"");
			else if(nDictID == 92)
				DictToastPopMsg(context,"");	
			else if(nDictID == 1)
				DictToastPopMsg(context,"");
			else if(nDictID == 94 || nDictID == 95 || nDictID == 96)
				;// 这些库启动失败时不提示
			else
			{
				Log.e("",nDictID+ "");
				DictToastPopMsg(context,"词典引擎启动失败...");
			}
		}

		return bRet;
	}

	public static synchronized boolean DictStartUpMainEngine(Context context, String strFile, int[] nOutDictID)
	{
		StringBuffer strDictID = new StringBuffer();// 词典的id
		StringBuffer strFileName = new StringBuffer();// 词典文件路径
		// The null third argument drops the name field, so strFileName actually receives the third
		// field, the path, and that full path is the file that gets loaded.
		if(DictCheckDownLoadDict(strFile,strDictID,null,strFileName))
		{
			// Integer.valueOf throws NumberFormatException if the first field is not a decimal
			// int, and nothing here catches it.
			int nDictID = Integer.valueOf(strDictID.toString());

			if(nOutDictID != null)
			{	nOutDictID[0] = nDictID;
			}

			// Frees any earlier instance of this ID with fDestroy false before loading. The int
			// overload instead tries DictMainEngineChange first, and this overload skips the
			// CheckDictID range test.
			DictEngineDestroy(nDictID,false);// 释放静态数据

			// No second file is passed here. On failure the toast rules match the int overload,
			// except that IDs 1 and 92 fall through to the generic message.
			if(DictEngineInit(nDictID,GetStringByteWithEncoding(strFileName.toString(),"UTF-8"),null))//初始化，载入静态数据
			{
				return true;
			}
			else
			{
				if(nDictID == 10)
					DictToastPopMsg(context,"请下载动漫词典资源");
				else if(nDictID == 8)
					DictToastPopMsg(context,"");
				else if(nDictID == 12)
					DictToastPopMsg(context,"请下载缩略语资源");
				else if(nDictID == 13)
					DictToastPopMsg(context,"");
				else if(nDictID == 94 || nDictID == 95 || nDictID == 96)
					;// 这些库启动失败时不提示
				else
					DictToastPopMsg(context,"词典引擎启动失败...");
			}
		}
		return false;
	}

	// 将Object转换为int
	public static int parseIntFromObj(Object obj)
	{
		// Unboxes through a cast: a non-Integer throws ClassCastException and null throws
		// NullPointerException, so pass only the Integer slots of native result arrays.
		Integer pIntData = (Integer)obj;

		return pIntData;
	}

	// 初始化词典后根据头词获取词条信息
	public static synchronized Object[] GetWordInfoByWord(Context context, int nDictID, byte[] bcSchWord)
	{
		// For IDs 4 and 5, the word-sound dictionary (92) is initialized first, and for ID 5 the
		// picture library (95) as well. Their results are ignored, so a missing sound or picture
		// file does not stop the lookup.
		if(nDictID == DICT_ID_NEW_CURSTD || nDictID == DICT_ID_NEW_EC)
		{
			DictEngineInit(context, DICT_ID_SPEAK_WORD);

			if(nDictID == DICT_ID_NEW_CURSTD)
			{
				DictEngineInit(context, DICT_ID_NKB_PIC);
			}
		}

		// The native lookup runs only if the requested dictionary loaded; otherwise the method
		// returns null, which callers must check for.
		boolean bEngineInit = DictEngineInit(context, nDictID);

		if(bEngineInit)
		{
			return GetWordInfoByWord(nDictID, bcSchWord);
		}
		return null;
	}

	// 初始化词典后根据索引获取词条信息
	public static synchronized Object[] GetWordInfoByIndex(Context context, int nDictID, int nIndex)
	{
		// Prepares the same way as GetWordInfoByWord(Context, int, byte[]), then looks the entry
		// up by index instead of by word.
		if(nDictID == DICT_ID_NEW_CURSTD || nDictID == DICT_ID_NEW_EC)
		{
			DictEngineInit(context, DICT_ID_SPEAK_WORD);

			if(nDictID == DICT_ID_NEW_CURSTD)
			{
				DictEngineInit(context, DICT_ID_NKB_PIC);
			}
		}

		boolean bEngineInit = DictEngineInit(context, nDictID);

		if(bEngineInit)
		{
			return GetWordInfoByIndex(nDictID, nIndex);
		}
		return null;
	}

	// 根据词典信息查找词典文件并初始化词典
	public static synchronized boolean DictEngineInit(Context context, int nDictID)
	{
		Log.i("DictEngine DictEngineInit", "" + nDictID);

		// nEngineDict only selects the DictInfo record; the native init still receives the
		// original nDictID. Example: ID 120 is remapped to 13, so it loads the files configured
		// for 13 but passes 120 to the native init.
		int nEngineDict = nDictID;
		boolean bEngineInit = false;

		if(CheckDictID(nEngineDict) && context != null)
		{
			if(nEngineDict >= DICT_ID_GRADE_PRIMARY && nEngineDict <= DICT_ID_GRADE_GMAT)
			{	// 考试类词典共用同一个词典信息
				nEngineDict = DICT_ID_GRADE;
			}

			// After remapping, only IDs 1 to 111 that also fall within the DictInfo table are
			// looked up; anything else returns false. A record whose file path or name ID is -1
			// counts as unconfigured.
			if(nEngineDict > 0 && nEngineDict < DICT_ID_USER_END && nEngineDict < DictInfo.getInfoSize())
			{
				DictInfoST dictInfoST = (DictInfoST)DictInfo.getInfoST(nEngineDict);

				if(dictInfoST != null && dictInfoST.nFilePathID != -1 && dictInfoST.nFileNameID != -1)
				{
					try
					{
						// File names and directories are string resources of a separate package,
						// read through a package context. If that package is not installed, the
						// NameNotFoundException below is logged and the method returns false.
						Context resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);

						String strFileName = resContext.getString(dictInfoST.nFileNameID);

						// A configured second file must sit in the same directory as the main
						// file, because both paths are built from nFilePathID.
						if(dictInfoST.nFileSpdID != -1)
						{
							bEngineInit = DictEngineInit(nDictID,
									GetStringByteWithEncoding(SuppPath(resContext,dictInfoST.nFilePathID) + strFileName,"UTF-8"),
									GetStringByteWithEncoding(SuppPath(resContext,dictInfoST.nFilePathID) + resContext.getString(dictInfoST.nFileSpdID),"UTF-8"));
						}
						else
						{
							bEngineInit = DictEngineInit(nDictID,
									GetStringByteWithEncoding(SuppPath(resContext,dictInfoST.nFilePathID) + strFileName,"UTF-8"),null);
						}

						// 需要单独下载的词典
						boolean bDownLoadDict = (nDictID == DICT_ID_CARTOON || nDictID == DICT_ID_DMTJ || nDictID == DICT_ID_NEW_TECH
								|| nDictID == DICT_ID_SPEAK_PUPILCI || nDictID == DICT_ID_SPEAK_WORD || nDictID == DICT_ID_ILLUSTRATION
								|| nDictID == DICT_ID_NET_CE || nDictID == DICT_ID_NKB_PIC || nDictID == DICT_ID_OXFORDCJ_EXPSOUND
								|| nDictID == DICT_ID_ABBR || nDictID == DICT_ID_GRADE
								|| (nDictID >= DICT_ID_GRADE_PRIMARY && nDictID <= DICT_ID_GRADE_GMAT)
								|| (nDictID >= DICT_ID_JAP_CHN && nDictID <= DICT_ID_GER_CHN)
								|| nDictID == DICT_ID_OXFORD_GJ);

						// Retries the bare file name under the external storage root and then
						// under the internal root. Each retry runs only while bEngineInit is still
						// false, so the first success stops the search.
						if(bDownLoadDict && !bEngineInit)
						{
							String strPath = getSDDirextpath(resContext);

							bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(getUPDirextpath(resContext) + strFileName,"UTF-8"),null);

							if(!bEngineInit)
							{
								bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(strPath + "" + strFileName,"UTF-8"),null);
							}

							if(!bEngineInit)
							{
								bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(strPath + strFileName,"UTF-8"),null);
							}
						}
						else if(nDictID >= DICT_ID_ENGSONG && nDictID <= DICT_ID_ORIGAMI_BOOK && !bEngineInit)
						{
							// IDs 77 to 90 not covered above search in a different order. They try
							// the internal root first (ID 85 in its own subfolder), then the
							// external root, then the internal root without a subfolder.
							String strPath = getSDDirextpath(resContext);

							if(nDictID == DICT_ID_PRIGRAM)
							{
								bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(strPath + "小学英语语法/" + strFileName,"UTF-8"),null);
							}
							else
							{
								bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(strPath + "" + strFileName,"UTF-8"),null);
							}

							if(!bEngineInit)
							{
								bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(getUPDirextpath(resContext) + strFileName,"UTF-8"),null);
							}

							if(!bEngineInit)
							{
								bEngineInit = DictEngineInit(nDictID,GetStringByteWithEncoding(strPath + strFileName,"UTF-8"),null);
							}
						}
					}
					catch(PackageManager.NameNotFoundException e)
					{
						Log.e("NoahWidget","'com.dortevio' - createPackageContext is error!");
						e.printStackTrace();
					}
				}
			}
		}

		return bEngineInit;
	}

	// 临时切换到单词发音库获取发音数据，之后恢复原来的主词典
	public static  Object[] DictSchSoundData(Context context, Object nFalgName)
	{
		// Saves the current main dictionary so it can be restored after the sound lookup; -1 is
		// taken to mean there was none.
		int nOldDictID = DictGetMainEngine();
		// bSpeakEngin records whether switching to the sound dictionary worked without a fresh
		// load. If it did not, the dictionary is loaded from its files. When a previous dictionary
		// exists, it is unloaded again afterwards with fDestroy false.
		boolean bSpeakEngin = DictMainEngineChange(DICT_ID_SPEAK_WORD);

		// If both switching and loading fail, null is returned before any restore step, so the
		// previous dictionary is not restarted.
		if(!bSpeakEngin && !DictEngineInit(context,DICT_ID_SPEAK_WORD))
		{
			Log.e("DictEngine Debug","DICT_ID_SPEAK_WORD StartUp error!");
			return null;
		}

		Object[] objData = DictGetSoundInfo(nFalgName);

		// With no previous dictionary, the sound dictionary is destroyed with fDestroy true.
		// Otherwise the previous ID goes back through DictStartUpMainEngine, which may show a
		// toast if it cannot start.
		if(nOldDictID == -1) //原有的为-1，就是释放掉，
			DictEngineDestroy(DICT_ID_SPEAK_WORD,true);
		else
		{ // 原有的不是-1，就是恢复成原有的词典的状态，
			if(!bSpeakEngin) 
			{
				DictEngineDestroy(DICT_ID_SPEAK_WORD,false);
			}
			DictStartUpMainEngine(context,nOldDictID);
		}

		return objData;
	}

	public static void addHeadWordImage(String strWord,TextView tvHeadWord,Html.ImageGetter imgGetter)
	{
		// Only the three speaker markers produce output. Each appends an image span padded by
		// spaces, whose source is "8" followed by the marker, e.g. "8IMG_SPEAK", so imgGetter must
		// recognize that form. Any other strWord appends nothing, and a null strWord throws
		// NullPointerException.
		if(strWord.equals(DictEngine.DICT_IMAGE_SPEAK))
		{	
			tvHeadWord.append(" ");
			tvHeadWord.append(Html.fromHtml("<img src=\"8"+DictEngine.DICT_IMAGE_SPEAK+"\"> ",imgGetter,null));
			tvHeadWord.append(" ");

		}
		else if(strWord.equals(DictEngine.DICT_IMAGE_SPEAK_AM))
		{	
			tvHeadWord.append(" ");
			tvHeadWord.append(Html.fromHtml("<img src=\"8"+DictEngine.DICT_IMAGE_SPEAK_AM+"\"> ",imgGetter,null));
			tvHeadWord.append(" ");
		}
		else if(strWord.equals(DictEngine.DICT_IMAGE_SPEAK_TTS))
		{	
			tvHeadWord.append(" ");
			tvHeadWord.append(Html.fromHtml("<img src=\"8"+DictEngine.DICT_IMAGE_SPEAK_TTS+"\"> ",imgGetter,null));
			tvHeadWord.append(" ");
		}
	}
 
	public static void addHeadWordImage(String strWord,TextPage tvHeadWord,Html.ImageGetter imgGetter)
	{
		// Behaves like the TextView overload, but appends to a TextPage.
		if(strWord.equals(DictEngine.DICT_IMAGE_SPEAK))
		{	
			tvHeadWord.append(" ");
			tvHeadWord.append(Html.fromHtml("<img src=\"8"+DictEngine.DICT_IMAGE_SPEAK+"\"> ",imgGetter,null));
			tvHeadWord.append(" ");

		}
		else if(strWord.equals(DictEngine.DICT_IMAGE_SPEAK_AM))
		{	
			tvHeadWord.append(" ");
			tvHeadWord.append(Html.fromHtml("<img src=\"8"+DictEngine.DICT_IMAGE_SPEAK_AM+"\"> ",imgGetter,null));
			tvHeadWord.append(" ");
		}
		else if(strWord.equals(DictEngine.DICT_IMAGE_SPEAK_TTS))
		{	
			tvHeadWord.append(" ");
			tvHeadWord.append(Html.fromHtml("<img src=\"8"+DictEngine.DICT_IMAGE_SPEAK_TTS+"\"> ",imgGetter,null));
			tvHeadWord.append(" ");
		}
	}

	public static synchronized void DictSpeakHeadWord(Object object,SoundPlayerParam.onStatusListener onSoundListener)
	{
		// object must be an Object[] whose element 0 is an Integer byte count and whose element 1
		// is the byte[] audio. A null object does nothing.
		if(object != null)
		{	
			// Stopping or creating the shared player first means a new clip interrupts one that is
			// still playing.
			if(!InitMediaPlayer())
			{	
				Log.e("DictEngine","InitMediaPlayer init failed!");
				return;
			}

			Object[] objData = (Object[])object;

			int nLen = parseIntFromObj(objData[0]);

			byte[] buffer = (byte[])objData[1];

			//设备参数
			mPlayerParam.setBuffer(buffer, 0, nLen);

			// A null listener leaves in place whatever listener an earlier call set on the shared
			// parameter object.
			if(onSoundListener != null)
			{	
				mPlayerParam.setOnStatusListener(onSoundListener);
			}

			// Errors from prepare or play are only logged, and the method returns normally either
			// way.
			try
			{
				mSoundPlayer.prepare(mPlayerParam);
				mSoundPlayer.play();
			}
			catch(Exception e)
			{	
				Log.i("DictEngine Debug","mSoundPlayer play error!e="+e);
				e.printStackTrace();
			}
		}
	}

	public static boolean InitMediaPlayer()
	{
		//检查音频
		if(mSoundPlayer==null)
		{	mSoundPlayer = new SoundPlayer();
		}

		if(mPlayerParam==null)
		{	mPlayerParam = new SoundPlayerParam();
		}

		if(mSoundPlayer==null)
		{
			mPlayerParam = null;
			return false;
		}

		// Stops any current playback on every call, even right after creation. A failing stop is
		// logged, and the method still returns true.
		try
		{
			mSoundPlayer.stop();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	public static void releaseMediaPlayer()
	{	
		// Recycles the player and clears both shared objects, so the next InitMediaPlayer call
		// builds fresh ones. A failing recycle is logged, and the references are cleared anyway.
		if(mSoundPlayer!=null)
		{	
			try
			{
				mSoundPlayer.recycle();
			}
			catch(Exception e)
			{	
				e.printStackTrace();
			}
			mSoundPlayer = null;
		}

		if(mPlayerParam!=null)
		{	
			mPlayerParam = null;
		}
	}

	public static void resetMediaPlayer()
	{	
		// Stops playback but keeps the player and parameters for reuse. Nothing happens if the
		// player was never created or was already released.
		if(mSoundPlayer!=null)
		{	
			try
			{
				mSoundPlayer.stop();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	//是否为词霸类词典
	public static boolean CheckCBNDictID(int nDictID)
	{
		// True for IDs 100 and 101, plus every ID that CheckMulDictID accepts.
		return (nDictID == DICT_ID_CIBA_ENG|| nDictID == DICT_ID_CIBA_CHN || DictEngine.CheckMulDictID(nDictID));
	}
	
	public static boolean CheckMulDictID(int nDictID)
	{
		// Accepts 102 to 111 except 106 and 107, that is 102, 103, 104, 105, 108, 109, 110 and
		// 111.
		return ((nDictID >= DICT_ID_CHN_JAP && nDictID <= DICT_ID_GER_CHN)&&nDictID != DICT_ID_CHN_RUS && nDictID != DICT_ID_RUS_CHN);
	}

	public static boolean CheckGradeDictID(int nDictID)
	{
		// The separate clauses add up to 13 plus 113 to 128 inclusive.
		return (nDictID == DICT_ID_GRADE ||(nDictID >= DICT_ID_GRADE_PRIMARY &&nDictID <= DICT_ID_GRADE_GRADUATE)||nDictID ==DICT_ID_GRADE_TOELF || nDictID == DICT_ID_GRADE_GRE ||nDictID == DICT_ID_GRADE_GMAT);
	}

	public static boolean CheckAddendDictID(int nDictID)
	{
		// Accepts 47 to 56 inclusive.
		return (nDictID == DICT_ID_ADDENDA|| (nDictID >= DICT_ID_ADDENDA_IRREGULV && nDictID <= DICT_ID_ADDENDA_GRAMM));
	}

	public static boolean CheckOXFORDFLDictID(int nDictID)
	{
		// Accepts 18 to 29 inclusive.
		return (nDictID == DICT_ID_ZJ_OXFORD_FL|| (nDictID >= DICT_ID_ZJ_OXFlVerb && nDictID <= DICT_ID_ZJ_OXFlElement));
	}

	public static boolean CheckNetDictID(int nDictID)
	{
		return (nDictID == DICT_ID_NET_CE || nDictID == DICT_ID_OXFORD);
	}

	public static boolean Check2ExpDictID(int nDictID)
	{
		return (nDictID == DICT_ID_LMDD|| nDictID == DICT_ID_OXFORD_ZJ || nDictID == DICT_ID_OXFORD_GJ|| nDictID == DICT_ID_OXFORD_3000);
	}

	/*******************************检测诺亚语种******************************/
	public static boolean CheckNoahEngDictID(int nDictID)
	{
		return (nDictID == DICT_ID_OXFORD_GJ  || nDictID == DICT_ID_OXFORD_3000 || nDictID == DICT_ID_OXFORD_ZJ  || nDictID == DICT_ID_OXFORD_TY  || nDictID == DICT_ID_OXFORD_DP  
				|| nDictID == DICT_ID_LMDD  || nDictID == DICT_ID_ENGENG  || nDictID == DICT_ID_NEW_EC  || nDictID == DICT_ID_NEW_CURSTD 
				|| nDictID == DICT_ID_OXFORD || CheckGradeDictID(nDictID) ||nDictID == DICT_ID_DMTJ);
	}	

	public static boolean CheckNoahChnDictID(int nDictID)
	{
		return (nDictID == DICT_ID_XH2Y || nDictID == DICT_ID_LMCE || nDictID == DICT_ID_CONCISE_CE ||nDictID == DICT_ID_IDIOM 
				|| nDictID == DICT_ID_ANCIENT_CHN|| nDictID == DICT_ID_SYN_ANT_CHN|| nDictID == DICT_ID_PUPIL 
				|| nDictID == DICT_ID_PUPILCI || (nDictID >= DICT_ID_PUPIL_CORRECT && nDictID <= DICT_ID_PUPIL_USEWRONGCI));
	}	

	public static boolean CheckDictID(int nDictID)
	{
		// The bounds are exclusive, so 0 and 131 are rejected and 1 to 130 pass.
		// DictStartUpMainEngine(Context, int) and DictEngineInit(Context, int) apply this test
		// first.
		return ((nDictID > DICT_ID_ENG_START) && (nDictID < DICT_ID_OTHER_END));
	}	

	public static boolean CheckGrammarType(int nGrammarType)
	{	
		return (nGrammarType >= 0  && nGrammarType <= 60);
	}	

	//是否为中文词典
	public static boolean CheckDictChnDictID(int nDictID)
	{
		// The exclusive bounds give 59 to 75, and 75 is then removed explicitly. As a result 57
		// and 77 to 86 never pass.
		return ((nDictID > DICT_ID_CHN_START ) && (nDictID < DICT_ID_CHN_END)&&nDictID != DICT_ID_DMTJ);
	}	

	//是否为英文词典
	public static boolean CheckDictEngDictID(int nDictID)
	{
		// && binds tighter than ||, so this accepts 1 to 57, plus 15, the grade IDs (13 and 113 to
		// 128) and 75. IDs 15 and 13 already lie in the first range.
		return ((nDictID > DICT_ID_ENG_START ) && (nDictID < DICT_ID_ENG_END) || (nDictID == DICT_ID_OXFORD)
		      ||nDictID == DICT_ID_GRADE ||(nDictID >= DICT_ID_GRADE_PRIMARY &&nDictID <= DICT_ID_GRADE_GRADUATE)||nDictID ==DICT_ID_GRADE_TOELF || nDictID == DICT_ID_GRADE_GRE ||nDictID == DICT_ID_GRADE_GMAT
		||nDictID == DICT_ID_DMTJ);
	}	

	public static int getOtherDictImage(int nImageType)
	{
		// Returns the same drawable whatever nImageType is.
		int nResID = Res.drawable.dict_undownloaded;

		return nResID;
	}

	public static String getUPDirextpath(Context context)
	{
		// getUPDirextpath returns the external storage root and getSDDirextpath the internal one.
		// Each ends with a slash so a file name can be appended directly.
		return NEnvironment.getExternalStorageDirectory().getPath()+"/";
	}

	public static String getSDDirextpath(Context context)
	{
		return NEnvironment.getInternalStorageDirectory().getPath()+"/";
	}

	public static boolean CheckEngAlpha(char c)
	{
		return ((c >= 'a' && c <= 'z') ||(c >= 'A' && c <= 'Z'));
	}

	public static boolean CheckChnAlpha(char c)
	{
		// U+4E00 to U+9FFF is the CJK Unified Ideographs block; characters from its extension
		// blocks are rejected.
		return (c >= '\u4e00' && c <= '\u9fff');
	}
	
	public static boolean CheckNumAplha(char c)
	{
		return ((c >= '0' && c <= '9'));
	}

	public static void UserTabDealMethod(boolean opening, String tag,Editable output, XMLReader xmlReader)
	{
		//过滤掉自带的标签
		if(opening && !tag.equals("html") && !tag.equals("body") && !tag.equals("img"))
		{
			// Has the shape of the Html.TagHandler callback. For each opening tag other than html,
			// body and img, it appends the literal text "<tag>" to the output, and closing tags
			// add nothing.
			Log.e("********|UserTab|********","******|Tag = " + tag + "|******");

			output.append("<" + tag + ">");
		}
	}	

	public static byte[] GetStringByteWithEncoding(String strData, String encoding)
	{
		byte[] b = null;

		// Returns null for null input or for an encoding the platform does not support; the
		// exception is only printed.
		if(strData != null)
		{	
			try
			{				
				b = strData.getBytes(encoding);
			}
			catch(UnsupportedEncodingException e)
			{	
				e.printStackTrace();
			}
		}

		return b;
	}

	public static byte[] GetStringByteWithEncoding_CHN(String strData, String encoding)
	{
		byte[] b = null;

		if(strData != null)
		{	
			try
			{	Log.e("GetStringByteWithEncoding_CHN#########",strData.length() + "####"+strData);
				//转换字符串到指定的缓冲
				if(encoding.equals(""))
				{
					if(strData.length() == 0)
					{	b = strData.getBytes(encoding);
					}
					else
					{
						int nRealCount = 0;

						// The buffer is 1024 bytes or twice the character count plus one,
						// whichever is larger; e.g. 600 characters give 1201 bytes. The written
						// length is not returned, and unused trailing bytes stay zero.
						int nBufferCount = 1024;

						if((strData.length() * 2 + 1) > nBufferCount)
						{	nBufferCount = strData.length() * 2 + 1;
						}

						b = new byte[nBufferCount];

						for(int nStrCount = 0;nStrCount < strData.length();nStrCount++)
						{
							int strUnicode = strData.charAt(nStrCount);

							// Only code points from U+E000 to U+F863, and U+20AC, go through table
							// lookup. Every other character is encoded on its own with the given
							// encoding.
							if(((strUnicode >= 0xe000)&&(strUnicode <= 0xf863))||strUnicode == 0x20ac)
							{
								// 私有区字符需查表转换为诺亚GBK编码

								int nStart = 0;
								int nEnd = 0;
								int nEnd1 = 0;
								boolean bFind = false;

								// Code points from U+E795 to U+F863, and U+20AC, are first
								// searched in pNoahUnicodeGBKWAIZICode. A hit writes the byte 8
								// followed by the two table bytes, three bytes in all.
								if (((strUnicode >= 0xe795) && (strUnicode <= 0xf863)) ||(strUnicode == 0x20ac) )
								{	// 在外字库里找，写入前缀8

									nStart = 0;
									nEnd = pNoahUnicodeGBKWAIZICode.length -1;
									while (nStart <= nEnd)
									{	int nMid = (nStart + nEnd)/2;

										if (strUnicode > pNoahUnicodeGBKWAIZICode[nMid])
										{	
											nStart = nMid + 1;
										}
										else if (strUnicode < pNoahUnicodeGBKWAIZICode[nMid])
										{	
											nEnd = nMid - 1;
										}
										else
										{	
											b[nRealCount++] = 8;
											b[nRealCount++] = (byte) pNoahGBKWAIZICode[nMid][0];
											b[nRealCount++] = (byte) pNoahGBKWAIZICode[nMid][1];
											bFind = true;

											break;
										}
									}
								}

								// Code points from U+E000 to U+E864 not found above are searched
								// in the DictEngineGBK tables, which must likewise be sorted and
								// index-aligned. A hit writes two bytes with no leading 8. Code
								// points from U+E795 to U+E864 can fall through from the first
								// table to this one.
								if (!bFind && (strUnicode >= 0xe000) && (strUnicode <= 0xe864))
								{	// 在GBK库里找

									nStart = 0;
									nEnd1 = DictEngineGBK.pNoahUnicodeGBKZICode.length -1;
									while (nStart <= nEnd1)
									{	
										int nMid = (nStart + nEnd1)/2;

										if (strUnicode > DictEngineGBK.pNoahUnicodeGBKZICode[nMid])
										{	
											nStart = nMid + 1;
										}
										else if (strUnicode < DictEngineGBK.pNoahUnicodeGBKZICode[nMid])
										{	
											nEnd1 = nMid - 1;
										}
										else
										{	
											b[nRealCount++] = (byte) DictEngineGBK.pNoahGBKZICode[nMid][0];
											b[nRealCount++] = (byte) DictEngineGBK.pNoahGBKZICode[nMid][1];

											bFind = true;

											break;
										}
									}
								}

								// A private-use character found in neither table falls back to the
								// normal encoder, just like ordinary characters.
								if (!bFind)
								{
									String str = strData.substring(nStrCount,nStrCount+1);

									byte[] tem = str.getBytes(encoding);

									for(int i = 0; i < tem.length; i++)
									{
										b[nRealCount++] = tem[i];
									}
								}
							}
							else
							{
								byte[] tem = strData.substring(nStrCount,nStrCount+1).getBytes(encoding);

								for(int i = 0; i < tem.length; i++)
								{	
									b[nRealCount++] = tem[i];
								}
							}
						}
					}
				}
			}
			catch(UnsupportedEncodingException e)
			{	
				e.printStackTrace();
			}
		}
		return b;
	}

	public static void DictToastPopMsg(Context context,String strInfo)
	{
		// Toast.makeText needs a thread with a Looper, so every startup helper that can show a
		// failure toast shares that requirement.
		Toast toast = Toast.makeText(context, strInfo, Toast.LENGTH_SHORT);

		toast.show();
	}

	public static String getExplainByNewBook(Context context,int nDict,int indexId)
	{	
		// Returns an empty string on any failure, and IDs 141 and above are rejected at once.
		String strExplain = "";
		if(nDict >= 141)
		{
			return strExplain;
		}
		
		// For these five IDs, an instance that is not the current main dictionary is destroyed
		// with fDestroy false before DictStartUpMainEngine runs. If the ID is already the main
		// dictionary, it is left as it is.
		if(nDict == DictEngine.DICT_ID_NEW_TECH || nDict == DictEngine.DICT_ID_ABBR
				|| nDict == DictEngine.DICT_ID_PUPIL_READWRONG || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGZI || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGCI)
		{
			int tempDict = DictEngine.DictGetMainEngine();

			if(tempDict != nDict)
			{	
				DictEngine.DictEngineDestroy(nDict,false);
			}
		}
		
		if(DictEngine.DictStartUpMainEngine(context,nDict))
		{
			// These display settings are global native state and stay in effect for later
			// explanation calls.
			DictEngine.DictSetDispImage(DictEngine.IMAGE_DISPLAY_NONE);
			DictEngine.DictSetExapMode(DictEngine.DISPLAY_ALL_EXAP);

			Object[] explain = DictEngine.DictGetExplainByIndex(indexId);

			if(explain == null)
			{	
				return strExplain;
			}
			// For ID 53, element 2 holds an Integer index into dictionary 11 rather than text. A
			// negative index is clamped to 0, dictionary 11 is started, and the explanation is
			// fetched from it, which leaves 11 as the last dictionary started.
			if(nDict == DictEngine.DICT_ID_ADDENDA_WORD_BUILD)
			{	
				int nLmddIndex = parseIntFromObj(explain[2]);

				if(nLmddIndex < 0)
				{
					nLmddIndex = 0;
				}

				if(!DictEngine.DictStartUpMainEngine(context,DictEngine.DICT_ID_LMDD))
				{	
					Log.e("DictEngine","updateExplain DICT_ID_ADDENDA_WORD_BUILD StartUp error!");
					return strExplain;
				}

				explain = DictEngine.DictGetExplainByIndex(nLmddIndex);
				if(explain == null)
				{	
					Log.e("DictEngine","updateExplain DICT_ID_ADDENDA_WORD_BUILD objExplain error!");
					return strExplain;
				}
			}
			// Element 2 must be a String here; any other non-null type throws ClassCastException.
			if(explain[2] != null)
			{
				strExplain = (String)explain[2];
			}
		}
		return strExplain;
	}

	public static Object[] DictGetAllSoundInfo(Context pContext,int nDict, int nIndex)
	{	
		// Returns null when the ID is 141 or above, or when startup or the explanation lookup
		// fails.
		Object[]  mAllMp3Data = null;
		if(nDict >= 141)
		{
			return mAllMp3Data;
		}
		
		// IDs 61, 73 and 74 read every sound of the entry from the dictionary itself. All other
		// IDs read a single sound, type 2, after starting a separate sound dictionary.
		if(nDict != DictEngine.DICT_ID_PUPIL && nDict != DictEngine.DICT_ID_PUPIL_USEWRONGZI && nDict != DictEngine.DICT_ID_PUPIL_USEWRONGCI)
		{
			int nIDSpeak;

			// IDs 62 and 72 use the idiom sound dictionary (93); all others use the word sound
			// dictionary (92).
			if(nDict == DictEngine.DICT_ID_PUPILCI || nDict == DictEngine.DICT_ID_PUPIL_READWRONG)
			{
				nIDSpeak = DictEngine.DICT_ID_SPEAK_PUPILCI;
			}
			else
			{
				nIDSpeak = DictEngine.DICT_ID_SPEAK_WORD;
			}

			if(nDict == DictEngine.DICT_ID_NEW_TECH || nDict == DictEngine.DICT_ID_ABBR
					|| nDict == DictEngine.DICT_ID_PUPIL_READWRONG || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGZI || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGCI)
			{
				int tempDict = DictEngine.DictGetMainEngine();

				if(tempDict != nDict)
				{	
					DictEngine.DictEngineDestroy(nDict,false);
				}
			}

			// The sound dictionary is started before the target, and && stops at the first
			// failure, so the target is queried last. Its explanation result serves only as a null
			// check.
			if(DictEngine.DictStartUpMainEngine(pContext,nIDSpeak) && DictEngine.DictStartUpMainEngine(pContext,nDict))
			{
				Object[] strExp = DictEngine.DictGetExplainByIndex(nIndex);

				if(strExp == null)
				{	
					return null;
				}
			
				Object[] mObjMp3Data = DictEngine.DictGetSoundInfo(2, nIndex);

				// The result always has two slots on this path, both null when no sound is found,
				// so a null return here means failure rather than a missing sound.
				mAllMp3Data = new Object[2];
				
				if(mObjMp3Data != null)
				{	
					mAllMp3Data[0] = mObjMp3Data[0];
					mAllMp3Data[1] = mObjMp3Data[1];
				}
			}
		}
		else
		{
			// IDs 73 and 74 also need the idiom sound dictionary (93) started first; ID 61 does
			// not.
			if((nDict == DictEngine.DICT_ID_PUPIL_USEWRONGZI || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGCI) && !DictEngine.DictStartUpMainEngine(pContext,DictEngine.DICT_ID_SPEAK_PUPILCI))
			{	
				return null;
			}

			if(nDict == DictEngine.DICT_ID_PUPIL_READWRONG || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGZI || nDict == DictEngine.DICT_ID_PUPIL_USEWRONGCI)
			{
				int tempDict = DictEngine.DictGetMainEngine();

				if(tempDict != nDict)
				{	
					DictEngine.DictEngineDestroy(nDict,false);
				}
			}

			if(DictEngine.DictStartUpMainEngine(pContext,nDict))
			{
				Object[] strExp = DictEngine.DictGetExplainByIndex(nIndex);

				if(strExp == null)
				{	
					return null;
				}

				// 依次取出每个发音的数据和长度
				int mTotalCountSound = DictEngine.DictGetSoundCount(nIndex);

				// Sound types are numbered from 1, and pair i is stored at slots 2i and 2i+1. A
				// count of 3 gives a six-slot array filled from types 1, 2 and 3. Pairs with no
				// data stay null, and a count of 0 yields an empty array.
				mAllMp3Data = new Object[mTotalCountSound * 2];

				for(int i = 0; i < mTotalCountSound; i++)
				{
					Object[] mObjMp3Data = DictEngine.DictGetSoundInfo(i + 1, nIndex);

					if(mObjMp3Data != null)
					{
						mAllMp3Data[i * 2] = mObjMp3Data[0];
						mAllMp3Data[i * 2 + 1] = mObjMp3Data[1];
					}
				}
			}
		}

		return mAllMp3Data;
	}

	/**
	 * The static synchronized natives share the DictEngine class lock with the synchronized Java
	 * helpers here, so a native call waits for any such helper in progress. The display-setting
	 * natives declared without synchronized take no lock.
	 */
	public static synchronized native int GetIndexPaiXuFromIndex(int nIndex,int nPaiXu_Id);

	public static synchronized native int GetVideoFileLength(String str, int nIndex);

	public static synchronized native int GetVideoFileStartOffset(String str, int nIndex);

	public static synchronized native int GetDecryptKey(String str, int nIndex, byte[] abyKey);

	public static synchronized native int GetDecryptKey_(String str, int nIndex, byte[] abyKey);


	public static synchronized native
	Object[] GetWordInfoByWord(int nDictID, byte[] bcSchWord);

	public static synchronized native
	Object[] GetWordInfoByIndex(int nDictID, int nIndex);

	public static synchronized native
	Object[] GetWordInfoByIndexMode(int nDictID, int nIndex, int nType);

	// 初始化词典，载入词典文件
	public static synchronized native
	boolean DictEngineInit(int nDictID, byte[] bcFilePath, byte[] bcSpdPath);

	// 释放词典
	public static synchronized native
	void DictEngineDestroy(int nDictID, boolean fDestroy);

	public static synchronized native
	void DictAllEngineDestroy();

	/**
	 * EntryDictByFile calls this with the UTF-8 bytes of a file name and treats -1 as no match.
	 */
	public static synchronized native
	int DictGetDictIDByFile(int nDictID, byte bcFileName[]);

	public static synchronized native
	int DictGetWordEntryCount();

	public static synchronized native
	int DictGetMainWordEntryCount();

	public static synchronized native
	int DictGetWordCount();

	/**
	 * Callers here compare the result with a dictionary ID, and DictSchSoundData treats -1 as no
	 * main dictionary.
	 */
	public static synchronized native
	int DictGetMainEngine();

	public static synchronized native
	void DictSetCBADictID(int nDictID);

	public static synchronized native
	int DictOrderID2MainID(int nOrderID);

	/**
	 * DictStartUpMainEngine treats false as the signal to load the dictionary from its files
	 * instead.
	 */
	public static synchronized native
	boolean DictMainEngineChange(int nMainID);

	public static synchronized native
	void DictSetFiltrateWord(boolean bIgnore);

	public static synchronized native
	String DictGetWordByIndex(int nIndex);

	public static synchronized native
	String DictGetWordNoSpecialCharacterByIndex(int nIndex);

	public static native
	int DictSetFontType(int nFontType);

	public static native
	int DictGetFontType();

	public static native
	int DictSetDispImage(int nImageType);

	public static native
	int DictGetDispImage();

	public static native
	int DictSetExapMode(int nExapType);

	public static native
	int DictGetExapMode();

	/**
	 * Callers here read element 2 of the result, either as the explanation String or, for ID 53,
	 * as an Integer index.
	 */
	public static synchronized native
	Object[] DictGetExplainByIndex(int nIndex);

	public static synchronized native
	int GetLibMark(int nIndex);

	public static synchronized native
	int DictDeformatIDToQueryID(int nQueryID);

	public static synchronized native
	boolean DictFuzzySearchInit(byte bcWord[]);

	public static synchronized native
	void DictFuzzySearchFinal();

	public static synchronized native
	Object[] DictFuzzySearch(int nDictID, int nNum, int nIndex);

	public static synchronized native
	int[] DictFuzzyIntellSearch(int nDictID, byte bcWord[]);

	public static synchronized native
	int[] DictSearchWordIndex(byte bcWord[]);

	public static synchronized native
	int[] DictSearchWordIndexForMovement(byte bcWord[]);

	public static synchronized native
	int DictSearchLJIndex(int nDictID, byte bcWord[], int nIndex);

	public static synchronized native
	int[] DictGetGrammarIndex(int nGrammarType, int nWordIndex);

	public static synchronized native 
	Object[] DictGetGrammarIdentify();

	public static synchronized native
	int DictGetHyperGrammarIndex(int nWordIndex, int nGrammarType, int nWordHyperLink);

	public static synchronized native
	Object[] DictGetHyperGrammarData(int nWordIndex, int nGrammarType, int nWordHyperLink);

	public static synchronized native
	byte[] DictGetGramImageData(int nIndex);

	public static synchronized native
	int DictInitGrammarInfo(int nGrammarType, int nWordIndex);

	public static synchronized native
	Object[] DictGetGrammarData(int nGrammarType, int nIndex);

	public static synchronized native
	Object[] DictGetGrammarData(int nGrammarType, byte bcWord[]);

	public static synchronized native
	byte[] DictGetModeWordByIndex(int nMode, int nIndex);

	public static synchronized native
	int[] DictGetPcIndexTotal(int nDictId);

	public static synchronized native
	int DictGetPcIndexByCBNMainIndex(int nCBNMainIndex);

	public static synchronized native
	int DictGetCBNNoahIndexbyIndex(int nDictID, int nCBNMainId, int nIndex);

	public static synchronized native
	int DictGetCBNMainIndexByPcIndex(int nPcIndex, byte bcWord[]);

	public static synchronized native
	Object[] DictGetDeformatInfoByIndex(int nIndex);

	public static synchronized native
	Object[] DictGetSoundInfo(Object object);

	/**
	 * DictGetAllSoundInfo sizes its result from this count and then calls DictGetSoundInfo(int,
	 * int) with types 1 up to the count.
	 */
	public static synchronized native
	int DictGetSoundCount(int nIndex);

	public static synchronized native 
	String DictGetWordVideoID(int nDictID, int nIndex, String strVideoID);

	public static synchronized native 
	int[] DictGetWordPicInfo(int nDictID, int nIndex);

	public static synchronized native 
	Object[] DictGetWordPicData(int nDictID, int nIndex);

	public static synchronized native 
	String DictGetZiRanSpell();

	public static synchronized native 
	String EarlyGetFirstTitle(int nDictId);

	public static synchronized native 
	int EarlyGetTitleCount(int nDictId);

	public static synchronized native 
	Object[] DictGetSoundInfo(int nType,int nIndex);

	public static synchronized native
	Object[] DmTjGetPicDataByIndex(int nQuestionID, int nIndex);

	public static synchronized native
	Object[] DmTjGetFlashDataByIndex(int nQuestionID, int nIndex);

	public static synchronized native
	Object[] DictGetPicInfo(int nIndex);
	
	public static void setTopStatusBar(Activity activity, String color){
		Window window = activity.getWindow();
		// setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
		// FLAG_TRANSLUCENT_STATUS is cleared, so the two flag calls come first, and it needs API
		// level 21 or later. color must be a form Color.parseColor accepts, such as "#RRGGBB", or
		// IllegalArgumentException is thrown.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.parseColor(color));
		// Makes the decor view fit the system windows, so content is padded to stay clear of the
		// status bar.
		window.getDecorView().setFitsSystemWindows(true);
	}

	public static Intent EntryDictByFile(Context context,String mFileName)
	{	
		Intent intent = null;
		String packageName = null;
		String className = null;
		int dictId = -1;
		// A null name returns null at once.
		if(mFileName == null)
		{	
			return null;
		}
		// The branches map a file name to a dictionary ID plus the package and activity to launch.
		// The first match wins, and no match leaves dictId at -1, so the method returns null.
		if("".equals(mFileName))
		{	
			dictId = DictEngine.DICT_ID_NEW_TECH;
			packageName = "com.dortevio.earlyedu.techdict";
			className = "com.dortevio.earlyedu.techdict.TechDictActivity";
		}
		else if("".equals(mFileName))
		{	
			dictId = DictEngine.DICT_ID_CARTOON;
			packageName ="";
			className = "com.dortevio.earlyedu.dmdict.DMDictActivity";
		}
		else if("".equals(mFileName))
		{	
			dictId = DictEngine.DICT_ID_ABBR;
			packageName = "com.dortevio.earlyedu.abbrdict";
			className = "com.dortevio.earlyedu.abbrdict.AbbrDictActivity";
		}
		else if("".equals(mFileName))
		{	
			dictId = DictEngine.DICT_ID_GRADE;
			packageName ="";
			className = "com.dortevio.earlyedu.fjdict.FJDictActivity";
		}
		else if("".equals(mFileName))
		{	
			dictId = DictEngine.DICT_ID_DMTJ;
			packageName ="";
			className = "";
		}
		else if(mFileName.endsWith(""))
		{
			// The final, suffix-based branch asks the native side whether the file belongs to
			// dictionary 15. Only a -1 answer maps it to dictionary 14; otherwise dictId stays -1
			// and the result is null.
			int dict = DictEngine.DictGetDictIDByFile(DictEngine.DICT_ID_OXFORD, DictEngine.GetStringByteWithEncoding(mFileName, "UTF-8"));
			
			if(dict == -1)
			{	
				dictId = DictEngine.DICT_ID_NET_CE;
				packageName = "com.dortevio.earlyedu.netdict";
				className = "com.dortevio.earlyedu.netdict.NetDictActivity";
			}
		}

		if(dictId != -1)
		{
			Object objDict = DictInfo.getInfoST(dictId);
			String dName = null;
			String fName = null;
			String sName = null;

			DictInfoST dictInfoST = (DictInfoST)objDict;

			// Dictionary 14 uses the passed file name directly. The others take the file name
			// resource configured in DictInfo, read through the given context rather than the
			// resource package context that DictEngineInit uses.
			if(dictId == DictEngine.DICT_ID_NET_CE)
			{	sName = mFileName;
			}
			else
			{	sName = context.getString(dictInfoST.nFileNameID);
			}
			dName = SuppPath(context,dictInfoST.nFilePathID);
			fName = dName+sName;
			File file = new File(fName);
			// The Intent is built only if the file exists, and for dictionary 14 its full path is
			// passed as the "name_dict" extra.
			if(file.exists())
			{
				intent = new Intent();
				if(dictId == DictEngine.DICT_ID_NET_CE)
				{
					intent.putExtra("name_dict", fName);                   
				}
				intent.setClassName(packageName, className);
			}
		}

		return intent;
	}

	public static String SuppPath(Context resContext, int filePathId)
	{	
		String str = null;
		
		// Returns null when there is no context, the path ID is -1, or the resource string is
		// null.
		if(resContext == null || filePathId == -1)
		{	
			return null;
		}
		
		str = resContext.getString(filePathId);
		
		if(str == null)
		{	
			return null;
		}

		// A value with no separator is taken as a folder name under external storage, e.g. "dicts"
		// becomes "<external root>/dicts/". A value that contains a separator is returned
		// unchanged, and since callers append a file name straight onto it, it must end with a
		// separator.
		if(str.indexOf(File.separator, 0)==-1)
		{	
			// 相对路径时补全为外部存储下的目录
			return  NEnvironment.getExternalStorageDirectory().getPath()+File.separator+str+File.separator;
		}
		return str;
	}

}
