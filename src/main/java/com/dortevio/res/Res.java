package com.dortevio.res;

/**
 * Each constant here is an Android resource id laid out as 0xPPTTEEEE: the package byte 0x7f, a
 * type byte, then a 16-bit entry index. These fields are static final ints with constant
 * initializers, so the Java compiler copies their values into every class that reads them. If a
 * value changes, those classes must be recompiled too, or they keep using the old id.
 */
public final class Res {
    /**
     * Attribute id arrays and the indexes into them, in the form used with obtainStyledAttributes.
     * The platform expects each array sorted by ascending attr id. Each index constant must equal
     * the position of its attr in the array, so reordering an array without updating its indexes
     * makes TypedArray reads return the wrong attribute. The arrays are not compile-time
     * constants, so unlike the ints they are not copied into callers.
     */
    public static final class styleable {
        /**
         * Type byte 0x01 marks an attr id. With a single entry, 0 is the only valid index into
         * this array.
         */
        public static final int[] MyTheme = {
        	0x7f010000
        };
        /**
         * Position of 0x7f010000 within MyTheme. It stays 0 only while that attr is the first
         * element.
         */
        public static final int MyTheme_myStyle = 0;
        /**
         * Holds the single attr id 0x7f010001, so a TypedArray built from this array has length 1.
         */
        public static final int[] RotateImageView = {
        		0x7f010001
        };
        /**
         * Index 0 reads the value supplied for attr 0x7f010001. Any attr added ahead of it in the
         * array shifts this index.
         */
        public static final int RotateImageView_angle = 0;
    };

    /**
     * Style ids use type byte 0x09. The 23 names below use entries 0x0000 through 0x0016, each
     * exactly once, so no two names resolve to the same style. Fields are listed in name order,
     * not id order.
     */
    public static final class style {
        public static final int AlertDialogCustom=0x7f090003;
        public static final int AnimationPreview=0x7f090008;
        public static final int AppBaseTheme=0x7f090015;
        public static final int AppTheme=0x7f090016;
        public static final int ClockEditStyle=0x7f09000a;
        public static final int DictRatingBar=0x7f090005;
        public static final int FractionEditStyle=0x7f09000b;
        public static final int MyCheckBox=0x7f090009;
        public static final int MyTheme=0x7f090007;
        public static final int actionbar_def_style=0x7f090004;
        public static final int button_text=0x7f090013;
        public static final int checkbox=0x7f090011;
        public static final int error_info_text=0x7f090010;
        public static final int filemge_CustomTheme=0x7f090002;
        public static final int filemge_CustomWindowTitle=0x7f090001;
        public static final int filemge_CustomWindowTitleText=0x7f090000;
        public static final int pw_input=0x7f09000f;
        public static final int pw_label_text=0x7f09000e;
        public static final int show_pw_checkbox=0x7f090012;
        public static final int sub_title=0x7f09000d;
        public static final int syncRatingBar=0x7f090006;
        public static final int title=0x7f09000c;
        public static final int transDialog=0x7f090014;
    }
    
    
    
    
    /**
     * String ids use type byte 0x07. Fields are listed by name, so each prefix family (DICT_,
     * ENGINE_, HISTORY_, INFO_, TOPIC_) sits together in the listing while its entry numbers are
     * not contiguous. A new name cannot simply take the next number after its neighbour; its value
     * has to match the id the resource table assigns to that string.
     */
    public static final class string {
        /**
         * Worked example: 0x7f070062 splits into package 0x7f, type 0x07 and entry 0x0062, which
         * is entry 98 of the string type.
         */
        public static final int ANCPOETRY_PATH_DOWNLOAD = 0x7f070062;
        public static final int CULTURAL_PATH_DOWNLOAD = 0x7f070067;
        /**
         * DICT_ names use entries from 0x0000 to 0x005d, but not in name order. DICT_LMDD is entry
         * 0x0000 and DICT_ABBR is 0x0005.
         */
        public static final int DICT_ABBR = 0x7f070005;
        public static final int DICT_ADDENDA = 0x7f07002d;
        public static final int DICT_ADDENDA_ELEMENT = 0x7f070034;
        public static final int DICT_ADDENDA_ENGNAME = 0x7f070036;
        public static final int DICT_ADDENDA_GRAMM = 0x7f070037;
        public static final int DICT_ADDENDA_IRREGULV = 0x7f07002e;
        public static final int DICT_ADDENDA_MATH_SIGN = 0x7f070032;
        public static final int DICT_ADDENDA_METROLOGY = 0x7f070031;
        public static final int DICT_ADDENDA_PLACE = 0x7f07002f;
        public static final int DICT_ADDENDA_PUNCTUATION = 0x7f070030;
        public static final int DICT_ADDENDA_SHORTLANGE = 0x7f070035;
        public static final int DICT_ADDENDA_WORD_BUILD = 0x7f070033;
        public static final int DICT_ANCIENT_CHN = 0x7f07003d;
        public static final int DICT_ANCPOETRY = 0x7f07004a;
        public static final int DICT_BRIEF_STROKES = 0x7f070052;
        public static final int DICT_CARTOON = 0x7f070006;
        public static final int DICT_CHN_FAR = 0x7f07005a;
        public static final int DICT_CHN_GER = 0x7f07005c;
        public static final int DICT_CHN_JAP = 0x7f070054;
        public static final int DICT_CHN_KOR = 0x7f070056;
        public static final int DICT_CHN_RUS = 0x7f070058;
        public static final int DICT_CONCISE_CE = 0x7f070039;
        public static final int DICT_CULTURAL = 0x7f07004d;
        public static final int DICT_DMTJ = 0x7f070048;
        public static final int DICT_ENGDIALOG = 0x7f07004f;
        public static final int DICT_ENGENG = 0x7f070001;
        public static final int DICT_ENGSONG = 0x7f070049;
        public static final int DICT_FAR_CHN = 0x7f07005b;
        public static final int DICT_GER_CHN = 0x7f07005d;
        public static final int DICT_GRADE = 0x7f070007;
        public static final int DICT_GROWPARK = 0x7f070050;
        public static final int DICT_IDIOM = 0x7f07003b;
        public static final int DICT_JAP_CHN = 0x7f070055;
        public static final int DICT_KOR_CHN = 0x7f070057;
        public static final int DICT_LIVING_HABITS = 0x7f070051;
        public static final int DICT_LMCE = 0x7f07003a;
        public static final int DICT_LMDD = 0x7f070000;
        public static final int DICT_NET_CE = 0x7f070008;
        public static final int DICT_NEW_CURSTD = 0x7f070003;
        public static final int DICT_NEW_EC = 0x7f070002;
        public static final int DICT_NEW_TECH = 0x7f070004;
        public static final int DICT_ORIGAMI_BOOK = 0x7f070053;
        public static final int DICT_OXFORD = 0x7f070009;
        public static final int DICT_OXFORD_3000 = 0x7f070011;
        public static final int DICT_OXFORD_CJ = 0x7f07000b;
        public static final int DICT_OXFORD_DP = 0x7f07000c;
        public static final int DICT_OXFORD_FL = 0x7f07000e;
        public static final int DICT_OXFORD_FL_Abbre = 0x7f070022;
        public static final int DICT_OXFORD_FL_Element = 0x7f07001f;
        public static final int DICT_OXFORD_FL_Eng = 0x7f070025;
        public static final int DICT_OXFORD_FL_EngLiterate = 0x7f070027;
        public static final int DICT_OXFORD_FL_EngUnivers = 0x7f07002c;
        public static final int DICT_OXFORD_FL_EngWorld = 0x7f070026;
        public static final int DICT_OXFORD_FL_Glossary = 0x7f070024;
        public static final int DICT_OXFORD_FL_Math = 0x7f07002a;
        public static final int DICT_OXFORD_FL_Measure = 0x7f070029;
        public static final int DICT_OXFORD_FL_Name = 0x7f070020;
        public static final int DICT_OXFORD_FL_Phase = 0x7f07001d;
        public static final int DICT_OXFORD_FL_Phonetic = 0x7f070028;
        public static final int DICT_OXFORD_FL_Place = 0x7f070021;
        public static final int DICT_OXFORD_FL_PreSuf = 0x7f070023;
        public static final int DICT_OXFORD_FL_Punctuation = 0x7f07002b;
        public static final int DICT_OXFORD_FL_Verb = 0x7f07001e;
        public static final int DICT_OXFORD_FL_ZJ_OXFlAmeCana = 0x7f070015;
        public static final int DICT_OXFORD_FL_ZJ_OXFlBriIre = 0x7f070014;
        public static final int DICT_OXFORD_FL_ZJ_OXFlDigital = 0x7f070018;
        public static final int DICT_OXFORD_FL_ZJ_OXFlElement = 0x7f07001c;
        public static final int DICT_OXFORD_FL_ZJ_OXFlEng = 0x7f070013;
        public static final int DICT_OXFORD_FL_ZJ_OXFlGeogName = 0x7f070016;
        public static final int DICT_OXFORD_FL_ZJ_OXFlPhonetic = 0x7f07001b;
        public static final int DICT_OXFORD_FL_ZJ_OXFlPreSuf = 0x7f070017;
        public static final int DICT_OXFORD_FL_ZJ_OXFlPronunciation = 0x7f07001a;
        public static final int DICT_OXFORD_FL_ZJ_OXFlPunctuation = 0x7f070019;
        public static final int DICT_OXFORD_FL_ZJ_OXFlVerb = 0x7f070012;
        public static final int DICT_OXFORD_GJ = 0x7f070010;
        public static final int DICT_OXFORD_TY = 0x7f07000d;
        public static final int DICT_OXFORD_ZJ = 0x7f07000a;
        public static final int DICT_OXFORD_ZJ_FL = 0x7f07000f;
        public static final int DICT_PRIGRAM = 0x7f07004e;
        public static final int DICT_PUPIL = 0x7f07003c;
        public static final int DICT_PUPILCI = 0x7f07003f;
        public static final int DICT_PUPILFL_CAMPUS = 0x7f070042;
        public static final int DICT_PUPILFL_INTEREST = 0x7f070041;
        public static final int DICT_PUPILFL_NETWORK = 0x7f070043;
        public static final int DICT_PUPILFL_PROFILED = 0x7f070040;
        public static final int DICT_PUPIL_CORRECT = 0x7f070044;
        public static final int DICT_PUPIL_READWRONG = 0x7f070045;
        public static final int DICT_PUPIL_USEWRONGCI = 0x7f070047;
        public static final int DICT_PUPIL_USEWRONGZI = 0x7f070046;
        public static final int DICT_RUS_CHN = 0x7f070059;
        public static final int DICT_SINOLOGY = 0x7f07004b;
        public static final int DICT_STORY = 0x7f07004c;
        public static final int DICT_SYN_ANT_CHN = 0x7f07003e;
        public static final int DICT_XH2Y = 0x7f070038;
        public static final int EARLY_WORDCHINA = 0x7f07012d;
        public static final int ENGDIALOG_PATH_DOWNLOAD = 0x7f070069;
        /**
         * ENGINE_ names mostly fall between 0x0094 and 0x00c2, with the ENGINE_OXFORD and
         * ENGINE_ZJ_OXFORD names lower, from 0x006c upward. The range is shared with ENGINE_PATH
         * and its variants.
         */
        public static final int ENGINE_ABBR = 0x7f070094;
        public static final int ENGINE_ADDENDA_ELEMENT = 0x7f0700ad;
        public static final int ENGINE_ADDENDA_ENGNAME = 0x7f0700af;
        public static final int ENGINE_ADDENDA_GRAMM = 0x7f0700b0;
        public static final int ENGINE_ADDENDA_IRREGULV = 0x7f0700aa;
        public static final int ENGINE_ADDENDA_PLACE = 0x7f0700ab;
        public static final int ENGINE_ADDENDA_SHORTLANGE = 0x7f0700ae;
        public static final int ENGINE_ADDENDA_WORD_BUILD = 0x7f0700ac;
        public static final int ENGINE_ANCIENT_CHN = 0x7f07009c;
        public static final int ENGINE_ANCPOETRY = 0x7f0700b6;
        public static final int ENGINE_BRIEF_STROKES = 0x7f0700c1;
        public static final int ENGINE_CARTOON = 0x7f070095;
        public static final int ENGINE_CIBA_CHN = 0x7f0700a9;
        public static final int ENGINE_CIBA_CHN_INDEX = 0x7f0700a8;
        public static final int ENGINE_CIBA_ENG = 0x7f0700a6;
        public static final int ENGINE_CIBA_ENG_INDEX = 0x7f0700a7;
        public static final int ENGINE_CONCISE_CE = 0x7f070098;
        public static final int ENGINE_CULTURAL = 0x7f0700bc;
        public static final int ENGINE_DISCIPLEREG = 0x7f0700b7;
        public static final int ENGINE_DMTJ = 0x7f0700b4;
        public static final int ENGINE_ENGDIALOG = 0x7f0700be;
        public static final int ENGINE_ENGENG = 0x7f07008e;
        public static final int ENGINE_ENGSONG = 0x7f0700b5;
        public static final int ENGINE_FABLESTORY = 0x7f0700ba;
        public static final int ENGINE_FAIRYTALES = 0x7f0700bb;
        public static final int ENGINE_GRADE = 0x7f070096;
        public static final int ENGINE_GROWPARK = 0x7f0700bf;
        public static final int ENGINE_IDIOM = 0x7f07009a;
        public static final int ENGINE_LIVING_HABITS = 0x7f0700c0;
        public static final int ENGINE_LMCE = 0x7f070099;
        public static final int ENGINE_LMDD = 0x7f07006c;
        public static final int ENGINE_NEC_SPD = 0x7f070091;
        public static final int ENGINE_NEW_CURSTD = 0x7f070092;
        public static final int ENGINE_NEW_EC = 0x7f07008f;
        public static final int ENGINE_NEW_EC_ADD = 0x7f070090;
        public static final int ENGINE_NEW_TECH = 0x7f070093;
        public static final int ENGINE_NKB_PIC = 0x7f0700a1;
        public static final int ENGINE_NOAH_CHN = 0x7f0700a5;
        public static final int ENGINE_NOAH_ENG = 0x7f0700a4;
        public static final int ENGINE_ORIGAMI_BOOK = 0x7f0700c2;
        public static final int ENGINE_OXFORDCJ_EXPSOUND = 0x7f0700a2;
        public static final int ENGINE_OXFORD_3000 = 0x7f070072;
        public static final int ENGINE_OXFORD_CJ = 0x7f07006d;
        public static final int ENGINE_OXFORD_DP = 0x7f070070;
        public static final int ENGINE_OXFORD_FLAbbre = 0x7f070083;
        public static final int ENGINE_OXFORD_FLElement = 0x7f070080;
        public static final int ENGINE_OXFORD_FLEng = 0x7f070086;
        public static final int ENGINE_OXFORD_FLEngLiterate = 0x7f070088;
        public static final int ENGINE_OXFORD_FLEngUnivers = 0x7f07008d;
        public static final int ENGINE_OXFORD_FLEngWorld = 0x7f070087;
        public static final int ENGINE_OXFORD_FLGlossary = 0x7f070085;
        public static final int ENGINE_OXFORD_FLMath = 0x7f07008b;
        public static final int ENGINE_OXFORD_FLMeasure = 0x7f07008a;
        public static final int ENGINE_OXFORD_FLName = 0x7f070081;
        public static final int ENGINE_OXFORD_FLPhase = 0x7f07007e;
        public static final int ENGINE_OXFORD_FLPhonetic = 0x7f070089;
        public static final int ENGINE_OXFORD_FLPlace = 0x7f070082;
        public static final int ENGINE_OXFORD_FLPreSuf = 0x7f070084;
        public static final int ENGINE_OXFORD_FLPunctuation = 0x7f07008c;
        public static final int ENGINE_OXFORD_FLVerb = 0x7f07007f;
        public static final int ENGINE_OXFORD_GJ = 0x7f07006f;
        public static final int ENGINE_OXFORD_TY = 0x7f070071;
        public static final int ENGINE_OXFORD_ZJ = 0x7f07006e;
        /**
         * ENGINE_PATH, ENGINE_PATH_NLSP and ENGINE_PATH_DOWNLOAD take entries 0x005e, 0x005f and
         * 0x0060. ENGINE_PATH_UP is 0x006b, because the other families' *_PATH_DOWNLOAD strings
         * fill 0x0061 to 0x006a in between.
         */
        public static final int ENGINE_PATH = 0x7f07005e;
        public static final int ENGINE_PATH_DOWNLOAD = 0x7f070060;
        public static final int ENGINE_PATH_NLSP = 0x7f07005f;
        public static final int ENGINE_PATH_UP = 0x7f07006b;
        public static final int ENGINE_PRIGRAM = 0x7f0700bd;
        public static final int ENGINE_PUPIL = 0x7f07009b;
        public static final int ENGINE_PUPILCI = 0x7f0700b1;
        public static final int ENGINE_PUPILFL = 0x7f0700b2;
        public static final int ENGINE_PUPIL_CORRECT = 0x7f0700b3;
        public static final int ENGINE_SPEAK_JAP_CHN = 0x7f0700a0;
        public static final int ENGINE_SPEAK_PUPILCI = 0x7f07009f;
        public static final int ENGINE_SPEAK_WORD = 0x7f07009e;
        public static final int ENGINE_SYN_ANT_CHN = 0x7f07009d;
        public static final int ENGINE_THRCHARCLASSIC = 0x7f0700b9;
        public static final int ENGINE_TWENTYFOURFIL = 0x7f0700b8;
        public static final int ENGINE_VARIANT = 0x7f0700a3;
        public static final int ENGINE_XH2Y = 0x7f070097;
        public static final int ENGINE_ZJ_OXFORD_OXFlAmeCana = 0x7f070076;
        public static final int ENGINE_ZJ_OXFORD_OXFlBriIre = 0x7f070075;
        public static final int ENGINE_ZJ_OXFORD_OXFlDigital = 0x7f070079;
        public static final int ENGINE_ZJ_OXFORD_OXFlElement = 0x7f07007d;
        public static final int ENGINE_ZJ_OXFORD_OXFlEng = 0x7f070074;
        public static final int ENGINE_ZJ_OXFORD_OXFlGeogName = 0x7f070077;
        public static final int ENGINE_ZJ_OXFORD_OXFlPhonetic = 0x7f07007c;
        public static final int ENGINE_ZJ_OXFORD_OXFlPreSuf = 0x7f070078;
        public static final int ENGINE_ZJ_OXFORD_OXFlPronunciation = 0x7f07007b;
        public static final int ENGINE_ZJ_OXFORD_OXFlPunctuation = 0x7f07007a;
        public static final int ENGINE_ZJ_OXFORD_OXFlVerb = 0x7f070073;
        public static final int ENGSONG_PATH_DOWNLOAD = 0x7f070061;
        public static final int GROWPARK_PATH_DOWNLOAD = 0x7f07006a;
        /**
         * HISTORY_ names occupy entries 0x00c3 through 0x00e5, starting right after the last
         * ENGINE_ entry, 0x00c2.
         */
        public static final int HISTORY_ABBR = 0x7f0700c8;
        public static final int HISTORY_ADDENDA = 0x7f0700db;
        public static final int HISTORY_ANCIENT_CHN = 0x7f0700d9;
        public static final int HISTORY_CARTOON = 0x7f0700cf;
        public static final int HISTORY_CHN_FAR = 0x7f0700e2;
        public static final int HISTORY_CHN_GER = 0x7f0700e4;
        public static final int HISTORY_CHN_JAP = 0x7f0700dc;
        public static final int HISTORY_CHN_KOR = 0x7f0700de;
        public static final int HISTORY_CHN_RUS = 0x7f0700e0;
        public static final int HISTORY_CONCISE_CE = 0x7f0700d2;
        public static final int HISTORY_ENGENG = 0x7f0700c4;
        public static final int HISTORY_FAR_CHN = 0x7f0700e3;
        public static final int HISTORY_GER_CHN = 0x7f0700e5;
        public static final int HISTORY_IDIOM = 0x7f0700d3;
        public static final int HISTORY_JAP_CHN = 0x7f0700dd;
        public static final int HISTORY_KOR_CHN = 0x7f0700df;
        public static final int HISTORY_LMCE = 0x7f0700d1;
        public static final int HISTORY_LMDD = 0x7f0700c3;
        public static final int HISTORY_NEW_CURSTD = 0x7f0700c6;
        public static final int HISTORY_NEW_EC = 0x7f0700c5;
        public static final int HISTORY_NEW_TECH = 0x7f0700c7;
        public static final int HISTORY_OXFORD_3000 = 0x7f0700cc;
        public static final int HISTORY_OXFORD_CJ = 0x7f0700c9;
        public static final int HISTORY_OXFORD_DP = 0x7f0700cd;
        public static final int HISTORY_OXFORD_GJ = 0x7f0700cb;
        public static final int HISTORY_OXFORD_TY = 0x7f0700ce;
        public static final int HISTORY_OXFORD_ZJ = 0x7f0700ca;
        public static final int HISTORY_PUPIL = 0x7f0700d4;
        public static final int HISTORY_PUPILCI = 0x7f0700d5;
        public static final int HISTORY_PUPIL_READWRONG = 0x7f0700d6;
        public static final int HISTORY_PUPIL_USEWRONGCI = 0x7f0700d8;
        public static final int HISTORY_PUPIL_USEWRONGZI = 0x7f0700d7;
        public static final int HISTORY_RUS_CHN = 0x7f0700e1;
        public static final int HISTORY_SYN_ANT_CHN = 0x7f0700da;
        public static final int HISTORY_XH2Y = 0x7f0700d0;
        /**
         * INFO_ names occupy entries 0x0106 through 0x0125, numbered above the TOPIC_ entries that
         * follow them in this listing.
         */
        public static final int INFO_ABBR = 0x7f070111;
        public static final int INFO_ANCIENT_CHN = 0x7f07011a;
        public static final int INFO_CARTOON = 0x7f070112;
        public static final int INFO_CHN_FAR = 0x7f070122;
        public static final int INFO_CHN_GER = 0x7f070124;
        public static final int INFO_CHN_JAP = 0x7f07011c;
        public static final int INFO_CHN_KOR = 0x7f07011e;
        public static final int INFO_CHN_RUS = 0x7f070120;
        public static final int INFO_CONCISE_CE = 0x7f070115;
        public static final int INFO_ENGENG = 0x7f07010d;
        public static final int INFO_FAR_CHN = 0x7f070123;
        public static final int INFO_GER_CHN = 0x7f070125;
        public static final int INFO_IDIOM = 0x7f070116;
        public static final int INFO_JAP_CHN = 0x7f07011d;
        public static final int INFO_KOR_CHN = 0x7f07011f;
        public static final int INFO_LMCE = 0x7f070114;
        public static final int INFO_LMDD = 0x7f070106;
        public static final int INFO_NEW_CURSTD = 0x7f07010f;
        public static final int INFO_NEW_EC = 0x7f07010e;
        public static final int INFO_NEW_TECH = 0x7f070110;
        public static final int INFO_OXFORD_3000 = 0x7f07010a;
        public static final int INFO_OXFORD_CJ = 0x7f070107;
        public static final int INFO_OXFORD_DP = 0x7f07010b;
        public static final int INFO_OXFORD_GJ = 0x7f070109;
        public static final int INFO_OXFORD_TY = 0x7f07010c;
        public static final int INFO_OXFORD_ZJ = 0x7f070108;
        public static final int INFO_PUPIL = 0x7f070117;
        public static final int INFO_PUPILCI = 0x7f070118;
        public static final int INFO_PUPIL_CORRECT = 0x7f070119;
        public static final int INFO_RUS_CHN = 0x7f070121;
        public static final int INFO_SYN_ANT_CHN = 0x7f07011b;
        public static final int INFO_XH2Y = 0x7f070113;
        /**
         * MIDD_WORD and MIDD_WORDCHINA are consecutive entries (0x013b and 0x013a), as are
         * PRIM_WORD and PRIM_WORDCHINA (0x012f and 0x012e). In each pair the *_WORDCHINA name has
         * the lower number.
         */
        public static final int MIDD_WORD = 0x7f07013b;
        public static final int MIDD_WORDCHINA = 0x7f07013a;
        public static final int MYSTORY_FAB_PATH_DOWNLOAD = 0x7f070065;
        public static final int MYSTORY_FAI_PATH_DOWNLOAD = 0x7f070066;
        public static final int MYSTORY_PATH_DOWNLOAD = 0x7f070064;
        public static final int PRIGRAM_PATH_DOWNLOAD = 0x7f070068;
        public static final int PRIM_WORD = 0x7f07012f;
        public static final int PRIM_WORDCHINA = 0x7f07012e;
        public static final int SINOLOGY_PATH_DOWNLOAD = 0x7f070063;
        /**
         * TOPIC_ names listed here start at entry 0x00eb, above the last HISTORY_ entry, 0x00e5,
         * and below the first INFO_ entry, 0x0106.
         */
        public static final int TOPIC_ABBR = 0x7f0700eb;
        public static final int TOPIC_ANCIENT_CHN = 0x7f0700fa;
        public static final int TOPIC_CARTOON = 0x7f0700ec;
        public static final int TOPIC_CHN_FAR = 0x7f070102;
        public static final int TOPIC_CHN_GER = 0x7f070104;
        public static final int TOPIC_CHN_JAP = 0x7f0700fc;
        public static final int TOPIC_CHN_KOR = 0x7f0700fe;
    }
}
