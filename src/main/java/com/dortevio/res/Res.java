/*
 * Maps each compiled resource of the app to the int ID that Android resource lookups expect, with
 * one nested class per resource type: styles, strings, layouts, drawables, view IDs, dimensions,
 * colours, attributes, arrays, animations and integers. Callers pass a constant to platform calls
 * such as Context.getString, Activity.setContentView, View.findViewById,
 * Resources.getDimensionPixelSize or AnimationUtils.loadAnimation, and these resolve it against
 * the packaged resource table. Each ID packs the byte 0x7f, then a second byte shared by every
 * constant of one nested class, then a 16-bit entry index. The styleable class instead holds
 * arrays of attribute IDs, plus index constants that point into those arrays. There are no
 * methods. Apart from the two styleable arrays, every member is a static final int with a constant
 * initializer, so the compiler copies its value into each caller, and a changed ID only takes
 * effect in classes recompiled against this one.
 */
package com.dortevio.res;

/**
 * Resource ID constants for strings, layouts and integers.
 */





/**
 * Resource ID table.
 */

public final class Res {

/**
 * Links attribute groups to positions. Each int[] lists the attribute IDs to read, in the order
 * that a TypedArray returned by obtainStyledAttributes will hold them. Each Group_attr constant is
 * the position of one attribute inside its group. For example, RotateImageView contains only
 * 0x7f010001 (attr.angle), so RotateImageView_angle is 0, and a typed-array getter called with
 * that index reads the angle. By platform rule, the caller recycles the TypedArray after reading
 * it.
 */
public static final class styleable {
        /**
         * Holds the single ID 0x7f010000, which is the same value as attr.myStyle. If attributes
         * are ever added to this array, every MyTheme_ index constant must be renumbered to the
         * new array order, or TypedArray reads will return the wrong attribute.
         */
        public static final int[] MyTheme = {
        	0x7f010000
        };
        /**
         * This is a position inside MyTheme, not a resource ID. Use it only with TypedArray
         * getters: 0 is the platform's null resource ID, so handing it to a Resources lookup finds
         * nothing.
         */
        public static final int MyTheme_myStyle = 0;
        /**
         * One-element array whose only entry equals attr.angle (0x7f010001). A caller passes this
         * array as the attribute set to obtainStyledAttributes when reading that attribute from a
         * layout or style.
         */
        public static final int[] RotateImageView = {
        		0x7f010001
        };
        /**
         * Numerically equal to MyTheme_myStyle, because each is index 0 within its own one-element
         * array. Mixing the two up compiles and happens to read the right slot today, but it stops
         * doing so as soon as either array gains a second attribute.
         */
        public static final int RotateImageView_angle = 0;
    }
;

/**
 * Style and theme IDs, all of the form 0x7f09xxxx, for Activity.setTheme, ContextThemeWrapper,
 * dialog constructors or a layout's style attribute. The 23 constants take entry indices 0x00
 * through 0x16, one each. Declaration order is alphabetical rather than numeric, so no style can
 * be derived from another by arithmetic: AlertDialogCustom is entry 3 while AppBaseTheme is entry
 * 21.
 */
public static final class style {
        public static final int AlertDialogCustom=0x7f090003;
        public static final int AnimationPreview=0x7f090008;
        public static final int AppBaseTheme=0x7f090015;
        /**
         * Entry 0x16 (22), the highest style index in this class. By platform rule, a theme passed
         * to setTheme has to be applied before the activity inflates its content view, or views
         * already created keep the old attributes.
         */
        public static final int AppTheme=0x7f090016;
        public static final int ClockEditStyle=0x7f09000a;
        /**
         * Shares a stem with drawable.dict_ratingbar (0x7f02007a) but is a style, type byte 0x09
         * rather than 0x02. Passing one where the other is expected compiles, since both are int,
         * but at runtime it looks up an unrelated resource of the wrong type.
         */
        public static final int DictRatingBar=0x7f090005;
        public static final int FractionEditStyle=0x7f09000b;
        public static final int MyCheckBox=0x7f090009;
        public static final int MyTheme=0x7f090007;
        /**
         * Style entry 4. It shares its stem with layout.actionbar_layout (0x7f030000), but the two
         * differ in type byte and must be used with their own APIs: the layout is inflated, while
         * the style is applied through a style attribute or a theme.
         */
        public static final int actionbar_def_style=0x7f090004;
        public static final int button_text=0x7f090013;
        public static final int checkbox=0x7f090011;
        public static final int error_info_text=0x7f090010;
        /**
         * The three filemge_ styles hold the lowest style indices, in this numeric order:
         * CustomWindowTitleText 0x00, CustomWindowTitle 0x01, CustomTheme 0x02. Their alphabetical
         * declaration order runs the other way.
         */
        public static final int filemge_CustomTheme=0x7f090002;
        public static final int filemge_CustomWindowTitle=0x7f090001;
        public static final int filemge_CustomWindowTitleText=0x7f090000;
        public static final int pw_input=0x7f09000f;
        public static final int pw_label_text=0x7f09000e;
        /**
         * show_pw_checkbox also exists as id.show_pw_checkbox (0x7f0b0140). The style (0x7f090012)
         * is applied to the view, and the ID finds it, so the two constants are not
         * interchangeable even though they share a name.
         */
        public static final int show_pw_checkbox=0x7f090012;
        public static final int sub_title=0x7f09000d;
        /**
         * syncRatingBar (entry 6) pairs by name with DictRatingBar (entry 5), and the drawables
         * sync_ratingbar and dict_ratingbar mirror the same split. The style IDs are adjacent, but
         * nothing here guarantees that a third variant would land next to them.
         */
        public static final int syncRatingBar=0x7f090006;
        /**
         * style.title (0x7f09000c) shares its name with id.title (0x7f0b0044). At runtime only the
         * type byte, 0x09 versus 0x0b, tells them apart, and an import of the wrong nested class
         * is not caught by the compiler. The same clash exists for sub_title and pw_input, which
         * also appear in the id class.
         */
        public static final int title=0x7f09000c;
        public static final int transDialog=0x7f090014;
    }

    
    
    
    
/**
 * String IDs, all 0x7f07xxxx, resolved with Context.getString or Resources.getString, or with
 * getText when styled text is wanted. The text itself lives in the string resources. Entry indices
 * fall into blocks by prefix, not by declaration order: DICT_ at 0x00–0x5d, path strings at
 * 0x5e–0x6b, the other ENGINE_ strings at 0x6c–0xc2, HISTORY_ up to 0xe5, TOPIC_ up to 0x105,
 * INFO_ up to 0x125, word-list strings up to 0x13b, then filemge_ and the rest.
 */
public static final class string {
        /**
         * Entry 0x62, inside the path block that starts with ENGINE_PATH at 0x5e. Like the other
         * *_PATH_DOWNLOAD strings, its text is read at runtime through getString, so changing the
         * path means editing the string resource while this ID stays the same.
         */
        public static final int ANCPOETRY_PATH_DOWNLOAD = 0x7f070062;
        public static final int CULTURAL_PATH_DOWNLOAD = 0x7f070067;
        /**
         * First DICT_ constant alphabetically, but entry 0x05. Every DICT_ constant has an index
         * from 0x00 to 0x5d, below every ENGINE_, HISTORY_, TOPIC_ and INFO_ string. Comparing
         * against the named constants is still clearer than testing index ranges.
         */
        public static final int DICT_ABBR = 0x7f070005;
        /**
         * HISTORY_ADDENDA exists, but there is no INFO_ADDENDA, TOPIC_ADDENDA or ENGINE_ADDENDA.
         * Code that collects the per-prefix strings for one suffix therefore has to cope with
         * absent partners instead of assuming all five prefixes exist.
         */
        public static final int DICT_ADDENDA = 0x7f07002d;
        public static final int DICT_ADDENDA_ELEMENT = 0x7f070034;
        public static final int DICT_ADDENDA_ENGNAME = 0x7f070036;
        public static final int DICT_ADDENDA_GRAMM = 0x7f070037;
        public static final int DICT_ADDENDA_IRREGULV = 0x7f07002e;
        /**
         * DICT_ADDENDA_MATH_SIGN, DICT_ADDENDA_METROLOGY and DICT_ADDENDA_PUNCTUATION have no
         * ENGINE_ADDENDA_ partner, while the other seven DICT_ADDENDA_ entries do. Any table that
         * pairs a dictionary string with an engine string must leave these three unpaired.
         */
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
        /**
         * The language-pair strings come in both directions on adjacent indices, with the CHN_
         * form first: CHN_JAP 0x54/JAP_CHN 0x55, CHN_KOR 0x56/KOR_CHN 0x57, CHN_RUS 0x58/RUS_CHN
         * 0x59, CHN_FAR 0x5a/FAR_CHN 0x5b, CHN_GER 0x5c/GER_CHN 0x5d. Together these ten close the
         * DICT_ block.
         */
        public static final int DICT_CHN_FAR = 0x7f07005a;
        public static final int DICT_CHN_GER = 0x7f07005c;
        public static final int DICT_CHN_JAP = 0x7f070054;
        public static final int DICT_CHN_KOR = 0x7f070056;
        public static final int DICT_CHN_RUS = 0x7f070058;
        public static final int DICT_CONCISE_CE = 0x7f070039;
        public static final int DICT_CULTURAL = 0x7f07004d;
        public static final int DICT_DMTJ = 0x7f070048;
        public static final int DICT_ENGDIALOG = 0x7f07004f;
        /**
         * Entry 1 of the string type. Its suffix is present under all five prefixes: ENGINE_ENGENG
         * 0x8e, HISTORY_ENGENG 0xc4, TOPIC_ENGENG 0xe7 and INFO_ENGENG 0x10d.
         */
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
        /**
         * Entry 0 of the string type: 0x7f070000 splits into 0x7f, type byte 0x07 and index
         * 0x0000. The same suffix appears as ENGINE_LMDD 0x6c, HISTORY_LMDD 0xc3, TOPIC_LMDD 0xe6
         * and INFO_LMDD 0x106. In each of those groups it holds the lowest index, so it marks
         * where each block begins.
         */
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
        /**
         * The engine counterpart is named ENGINE_OXFORD_FLAbbre, with no underscore after FL.
         * Names in the DICT_OXFORD_FL_ family cannot be turned into ENGINE_ names by swapping the
         * prefix, so any mapping between the two has to be written out constant by constant.
         */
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
        /**
         * In this family ZJ follows FL (DICT_OXFORD_FL_ZJ_OXFlAmeCana, 0x15), while the engine
         * form puts ZJ first (ENGINE_ZJ_OXFORD_OXFlAmeCana, 0x76). The eleven DICT_OXFORD_FL_ZJ_
         * strings take indices 0x12 to 0x1c, and the eleven engine ones take 0x73 to 0x7d.
         */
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
        /**
         * Has a counterpart under every prefix: DICT_OXFORD_GJ 0x10, ENGINE_OXFORD_GJ 0x6f,
         * HISTORY_OXFORD_GJ 0xcb, TOPIC_OXFORD_GJ 0xf2 and INFO_OXFORD_GJ 0x109. The differences
         * between these IDs are not constant across suffixes, so no offset turns one prefix into
         * another.
         */
        public static final int DICT_OXFORD_GJ = 0x7f070010;
        public static final int DICT_OXFORD_TY = 0x7f07000d;
        public static final int DICT_OXFORD_ZJ = 0x7f07000a;
        public static final int DICT_OXFORD_ZJ_FL = 0x7f07000f;
        public static final int DICT_PRIGRAM = 0x7f07004e;
        public static final int DICT_PUPIL = 0x7f07003c;
        public static final int DICT_PUPILCI = 0x7f07003f;
        /**
         * The four DICT_PUPILFL_ strings fill indices 0x40 to 0x43, yet there is only one
         * ENGINE_PUPILFL (0xb2). A lookup from any of these to an engine string cannot be
         * one-to-one.
         */
        public static final int DICT_PUPILFL_CAMPUS = 0x7f070042;
        public static final int DICT_PUPILFL_INTEREST = 0x7f070041;
        public static final int DICT_PUPILFL_NETWORK = 0x7f070043;
        public static final int DICT_PUPILFL_PROFILED = 0x7f070040;
        /**
         * DICT_PUPIL_CORRECT has ENGINE_, TOPIC_ and INFO_ partners but no HISTORY_PUPIL_CORRECT.
         * The READWRONG and USEWRONG strings below have HISTORY_ partners but no INFO_ or TOPIC_
         * ones. Each suffix carries its own set of prefixes.
         */
        public static final int DICT_PUPIL_CORRECT = 0x7f070044;
        public static final int DICT_PUPIL_READWRONG = 0x7f070045;
        public static final int DICT_PUPIL_USEWRONGCI = 0x7f070047;
        public static final int DICT_PUPIL_USEWRONGZI = 0x7f070046;
        public static final int DICT_RUS_CHN = 0x7f070059;
        public static final int DICT_SINOLOGY = 0x7f07004b;
        public static final int DICT_STORY = 0x7f07004c;
        public static final int DICT_SYN_ANT_CHN = 0x7f07003e;
        public static final int DICT_XH2Y = 0x7f070038;
        /**
         * Sits in the word-list block. WORD_GRA_ONE to WORD_GRA_SIX take 0x126–0x12b, then come
         * WORD_CHINA 0x12c, EARLY_WORDCHINA 0x12d and the PRIM_ pair at 0x12e/0x12f. The SCHOOL,
         * QUWEI and YOUXUE pairs follow at 0x130–0x135, and the MIDD_ pair ends the block at
         * 0x13a/0x13b.
         */
        public static final int EARLY_WORDCHINA = 0x7f07012d;
        public static final int ENGDIALOG_PATH_DOWNLOAD = 0x7f070069;
        /**
         * The ENGINE_ set is not a mirror of DICT_. The CIBA, NOAH, SPEAK, NKB_PIC, VARIANT,
         * NEC_SPD, NEW_EC_ADD, OXFORDCJ_EXPSOUND, DISCIPLEREG, THRCHARCLASSIC, TWENTYFOURFIL,
         * FABLESTORY and FAIRYTALES entries have no DICT_ partner. Conversely, DICT_SINOLOGY,
         * DICT_STORY and most language pairs have no ENGINE_ partner.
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
        /**
         * ENGINE_CIBA_CHN (0xa9) comes after its _INDEX partner (0xa8), while ENGINE_CIBA_ENG
         * (0xa6) comes before its own (0xa7). Finding an index string by adding one to a data
         * string's ID would work for ENG and fail for CHN, so each pair must be named explicitly.
         */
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
        /**
         * First engine string after the path block, at 0x6c. Relative order is not kept between
         * prefixes: DICT_LMDD to ENGINE_LMDD is +0x6c, but DICT_ENGENG (0x01) to ENGINE_ENGENG
         * (0x8e) is +0x8d.
         */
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
         * ENGINE_PATH (0x5e), ENGINE_PATH_NLSP (0x5f) and ENGINE_PATH_DOWNLOAD (0x60) are the
         * lowest ENGINE_ indices, and ENGINE_PATH_UP (0x6b) closes the path block. The seven topic
         * *_PATH_DOWNLOAD strings sit in between.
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
        /**
         * The only ENGINE_ string whose name carries a language pair. The other directional pairs
         * exist only under DICT_, HISTORY_, TOPIC_ and INFO_.
         */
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
         * HISTORY_ strings occupy indices 0xc3 to 0xe5, directly after the last ENGINE_ string
         * (0xc2). HISTORY_ABBR is entry 0xc8, and HISTORY_LMDD is the block's first entry.
         */
        public static final int HISTORY_ABBR = 0x7f0700c8;
        /**
         * The only ADDENDA string under HISTORY_. None of the ten DICT_ADDENDA_ sub-entries has a
         * HISTORY_ form.
         */
        public static final int HISTORY_ADDENDA = 0x7f0700db;
        public static final int HISTORY_ANCIENT_CHN = 0x7f0700d9;
        public static final int HISTORY_CARTOON = 0x7f0700cf;
        /**
         * HISTORY_ language pairs repeat the DICT_ layout: adjacent pairs with CHN_ first, from
         * CHN_JAP 0xdc to GER_CHN 0xe5, closing this block the way the DICT_ pairs close theirs.
         */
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
        /**
         * The six HISTORY_OXFORD_ strings take 0xc9 to 0xce. HISTORY_ has none of the OXFORD_FL or
         * ZJ sub-entries found under DICT_ and ENGINE_.
         */
        public static final int HISTORY_OXFORD_3000 = 0x7f0700cc;
        public static final int HISTORY_OXFORD_CJ = 0x7f0700c9;
        public static final int HISTORY_OXFORD_DP = 0x7f0700cd;
        public static final int HISTORY_OXFORD_GJ = 0x7f0700cb;
        public static final int HISTORY_OXFORD_TY = 0x7f0700ce;
        public static final int HISTORY_OXFORD_ZJ = 0x7f0700ca;
        /**
         * HISTORY_PUPIL (0xd4) and HISTORY_PUPILCI (0xd5) are followed by READWRONG 0xd6,
         * USEWRONGZI 0xd7 and USEWRONGCI 0xd8. ZI comes before CI numerically, although CI is
         * declared first.
         */
        public static final int HISTORY_PUPIL = 0x7f0700d4;
        public static final int HISTORY_PUPILCI = 0x7f0700d5;
        public static final int HISTORY_PUPIL_READWRONG = 0x7f0700d6;
        public static final int HISTORY_PUPIL_USEWRONGCI = 0x7f0700d8;
        public static final int HISTORY_PUPIL_USEWRONGZI = 0x7f0700d7;
        public static final int HISTORY_RUS_CHN = 0x7f0700e1;
        public static final int HISTORY_SYN_ANT_CHN = 0x7f0700da;
        public static final int HISTORY_XH2Y = 0x7f0700d0;
        /**
         * INFO_ strings fill 0x106 to 0x125, the last of the prefix blocks. INFO_ has no ADDENDA
         * string and no READWRONG or USEWRONG strings, but it does have INFO_PUPIL_CORRECT.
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
        /**
         * Worked split: 0x7f070106 is package byte 0x7f, type 0x07, entry 0x0106 (262). It is the
         * lowest INFO_ index, just after TOPIC_GER_CHN at 0x105.
         */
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
         * 0x13b, the highest index in the word-list block. notify follows at 0x13c and
         * filemge_app_name at 0x13d.
         */
        public static final int MIDD_WORD = 0x7f07013b;
        public static final int MIDD_WORDCHINA = 0x7f07013a;
        /**
         * The three MYSTORY_ path strings are consecutive (0x64, 0x65, 0x66). The plain one comes
         * first, then the FAB and FAI forms.
         */
        public static final int MYSTORY_FAB_PATH_DOWNLOAD = 0x7f070065;
        public static final int MYSTORY_FAI_PATH_DOWNLOAD = 0x7f070066;
        public static final int MYSTORY_PATH_DOWNLOAD = 0x7f070064;
        public static final int PRIGRAM_PATH_DOWNLOAD = 0x7f070068;
        public static final int PRIM_WORD = 0x7f07012f;
        public static final int PRIM_WORDCHINA = 0x7f07012e;
        public static final int SINOLOGY_PATH_DOWNLOAD = 0x7f070063;
        /**
         * TOPIC_ strings hold 0xe6 to 0x105. Numerically that is between HISTORY_ and INFO_, even
         * though TOPIC_ is declared after INFO_, so deciding a prefix from an ID must use these
         * ranges and not declaration order.
         */
        public static final int TOPIC_ABBR = 0x7f0700eb;
        public static final int TOPIC_ANCIENT_CHN = 0x7f0700fa;
        public static final int TOPIC_CARTOON = 0x7f0700ec;
        public static final int TOPIC_CHN_FAR = 0x7f070102;
        public static final int TOPIC_CHN_GER = 0x7f070104;
        public static final int TOPIC_CHN_JAP = 0x7f0700fc;
        public static final int TOPIC_CHN_KOR = 0x7f0700fe;




        /**
         * TOPIC_ language pairs follow the same adjacent layout as DICT_ and HISTORY_: CHN_JAP
         * 0xfc through GER_CHN 0x105, with CHN_RUS at 0x100.
         */
        public static final int TOPIC_CHN_RUS = 0x7f070100;
        public static final int TOPIC_CONCISE_CE = 0x7f0700ee;
        public static final int TOPIC_ENGENG = 0x7f0700e7;
        public static final int TOPIC_FAR_CHN = 0x7f070103;
        public static final int TOPIC_GER_CHN = 0x7f070105;
        public static final int TOPIC_IDIOM = 0x7f0700f6;
        public static final int TOPIC_JAP_CHN = 0x7f0700fd;
        public static final int TOPIC_KOR_CHN = 0x7f0700ff;
        public static final int TOPIC_LMCE = 0x7f0700ef;
        public static final int TOPIC_LMDD = 0x7f0700e6;
        public static final int TOPIC_NEW_CURSTD = 0x7f0700e9;
        public static final int TOPIC_NEW_EC = 0x7f0700e8;
        public static final int TOPIC_NEW_TECH = 0x7f0700ea;
        public static final int TOPIC_OXFORD_3000 = 0x7f0700f3;
        public static final int TOPIC_OXFORD_CJ = 0x7f0700f0;
        public static final int TOPIC_OXFORD_DP = 0x7f0700f5;
        public static final int TOPIC_OXFORD_GJ = 0x7f0700f2;
        public static final int TOPIC_OXFORD_TY = 0x7f0700f4;
        public static final int TOPIC_OXFORD_ZJ = 0x7f0700f1;
        public static final int TOPIC_PUPIL = 0x7f0700f7;
        public static final int TOPIC_PUPILCI = 0x7f0700f8;
        public static final int TOPIC_PUPIL_CORRECT = 0x7f0700f9;
        public static final int TOPIC_RUS_CHN = 0x7f070101;
        public static final int TOPIC_SYN_ANT_CHN = 0x7f0700fb;
        public static final int TOPIC_XH2Y = 0x7f0700ed;
        /**
         * 0x12c, between the grade strings (0x126–0x12b) and EARLY_WORDCHINA (0x12d).
         */
        public static final int WORD_CHINA = 0x7f07012c;
        public static final int WORD_CHUMO = 0x7f070138;
        public static final int WORD_CLASS_PLAY = 0x7f070136;
        public static final int WORD_GRA_FIV = 0x7f07012a;
        public static final int WORD_GRA_FOR = 0x7f070129;
        /**
         * Declared alphabetically (FIV, FOR, ONE, SIX, THR, TWO), but the indices follow ordinal
         * order: ONE 0x126, TWO 0x127, THR 0x128, FOR 0x129, FIV 0x12a, SIX 0x12b. WORD_GRA_ONE +
         * 2 gives 0x128, WORD_GRA_THR, though that holds only for the current table.
         */
        public static final int WORD_GRA_ONE = 0x7f070126;
        public static final int WORD_GRA_SIX = 0x7f07012b;
        public static final int WORD_GRA_THR = 0x7f070128;
        public static final int WORD_GRA_TWO = 0x7f070127;
        public static final int WORD_MALAY = 0x7f070137;
        public static final int WORD_QUWEI_CHINA = 0x7f070132;
        public static final int WORD_QUWEI_ENG = 0x7f070133;
        public static final int WORD_SCHOOL_CHINA = 0x7f070130;
        public static final int WORD_SCHOOL_ENG = 0x7f070131;
        public static final int WORD_XUEXIZHENDUAN = 0x7f070139;
        public static final int WORD_YOUXUE_CHINA = 0x7f070134;
        public static final int WORD_YOUXUE_ENG = 0x7f070135;
        /**
         * calculation_formula (0x1a5) and display_solution (0x1a6) are adjacent, between the
         * countview_ strings and the dialog_flow_ strings.
         */
        public static final int calculation_formula = 0x7f0701a5;
        /**
         * collexp (0x185) starts a run that ends at pen_text_box_hint (0x192): densitya, densityb,
         * dweight, knowledge, mathmodel_app_name, text, text2, mark, equivalent, discript, lefttxt
         * and righttxt. Their numeric order differs from their declaration order.
         */
        public static final int collexp = 0x7f070185;
        /**
         * The four collview_ strings are numbered complete 0x199, allready_coll 0x19a, colled
         * 0x19b, nocoll 0x19c, unlike their alphabetical declaration order.
         */
        public static final int collview_allready_coll = 0x7f07019a;
        public static final int collview_colled = 0x7f07019b;
        public static final int collview_complete = 0x7f070199;
        public static final int collview_nocoll = 0x7f07019c;
        /**
         * countview_ strings fill 0x19d to 0x1a4. tip01 to tip03 are consecutive, followed by
         * isover, right, wrong, nottie and undo.
         */
        public static final int countview_isover = 0x7f0701a0;
        public static final int countview_nottie = 0x7f0701a3;
        public static final int countview_right = 0x7f0701a1;
        public static final int countview_tip01 = 0x7f07019d;
        public static final int countview_tip02 = 0x7f07019e;
        public static final int countview_tip03 = 0x7f07019f;
        public static final int countview_undo = 0x7f0701a4;
        public static final int countview_wrong = 0x7f0701a2;
        /**
         * densitya and densityb are strings. The view IDs with similar stems are text_density_a
         * (0x7f0b00fe) and text_density_b (0x7f0b0101) in the id class.
         */
        public static final int densitya = 0x7f070186;
        public static final int densityb = 0x7f070187;
        /**
         * The five dialog_flow_ strings run from title 0x1a7 to name_not_remind 0x1ab.
         * id.dialog_flow_button_accept (0x7f0b0049) and id.dialog_flow_button_cancel (0x7f0b0048)
         * reuse two of these names with a different type byte.
         */
        public static final int dialog_flow_button_accept = 0x7f0701aa;
        public static final int dialog_flow_button_cancel = 0x7f0701a9;
        public static final int dialog_flow_content = 0x7f0701a8;
        public static final int dialog_flow_name_not_remind = 0x7f0701ab;
        public static final int dialog_flow_title = 0x7f0701a7;
        public static final int discript = 0x7f07018f;
        public static final int display_solution = 0x7f0701a6;
        public static final int dweight = 0x7f070188;
        /**
         * string.equivalent (0x7f07018e) and id.equivalent (0x7f0b0085) share a name. getString
         * needs this one, and findViewById needs the id one.
         */
        public static final int equivalent = 0x7f07018e;
        /**
         * 0x198, directly after the password strings (0x193–0x197) and before the collview_
         * strings.
         */
        public static final int error_source_tip = 0x7f070198;
        /**
         * filemge_ strings fill 0x13d to 0x183, right after notify. Inside that range the str_
         * entries are numbered in an order unrelated to their names.
         */
        public static final int filemge_app_name = 0x7f07013d;
        public static final int filemge_dir = 0x7f070147;
        public static final int filemge_dirAboutButton = 0x7f07014f;
        public static final int filemge_dirAddButton = 0x7f07014d;
        public static final int filemge_dirSetButton = 0x7f07014e;
        public static final int filemge_dirs = 0x7f070146;
        public static final int filemge_file = 0x7f070144;
        public static final int filemge_files = 0x7f070145;
        public static final int filemge_newdir = 0x7f07014a;
        public static final int filemge_newfile = 0x7f070148;
        public static final int filemge_newfilename = 0x7f070149;
        public static final int filemge_open = 0x7f070150;
        public static final int filemge_str_add = 0x7f070153;
        /**
         * filemge_str_apabout is 0x183, the highest filemge_ string, even though it is declared
         * near the start of the filemge_str_ list.
         */
        public static final int filemge_str_apabout = 0x7f070183;
        public static final int filemge_str_back = 0x7f070154;
        public static final int filemge_str_cancel = 0x7f070158;
        public static final int filemge_str_copy = 0x7f070142;
        public static final int filemge_str_exit = 0x7f070140;
        public static final int filemge_str_externalstorage = 0x7f070176;
        public static final int filemge_str_help = 0x7f07013f;
        public static final int filemge_str_interstorage = 0x7f070175;
        public static final int filemge_str_move = 0x7f070143;
        public static final int filemge_str_movestorage = 0x7f070177;
        public static final int filemge_str_movestorageb = 0x7f070178;
        public static final int filemge_str_msgokTip = 0x7f070157;
        public static final int filemge_str_msgtip_create = 0x7f070167;
        public static final int filemge_str_msgtip_modify = 0x7f070168;
        public static final int filemge_str_new = 0x7f070141;
        public static final int filemge_str_newdir = 0x7f070159;
        public static final int filemge_str_ok = 0x7f070156;
        public static final int filemge_str_rename = 0x7f07013e;
        public static final int filemge_str_revsellall = 0x7f07015b;
        public static final int filemge_str_save = 0x7f070152;
        public static final int filemge_str_selall = 0x7f070155;
        public static final int filemge_str_stick = 0x7f07015a;
        public static final int filemge_str_storage = 0x7f070174;
        public static final int filemge_str_storageavailsize = 0x7f070182;
        public static final int filemge_str_storagetotsize = 0x7f070181;
        public static final int filemge_str_tip_about = 0x7f070173;
        /**
         * The tsttip strings are scattered between 0x15c and 0x180, with the storage strings
         * (0x174–0x178, 0x181–0x182) interleaved. They are not one contiguous block.
         */
        public static final int filemge_str_tsttip_attention = 0x7f070162;
        public static final int filemge_str_tsttip_copy = 0x7f07017e;
        public static final int filemge_str_tsttip_copydown = 0x7f07016e;
        public static final int filemge_str_tsttip_createdown = 0x7f07016c;
        public static final int filemge_str_tsttip_deldown = 0x7f07016d;
        public static final int filemge_str_tsttip_deltip = 0x7f070169;
        public static final int filemge_str_tsttip_deltipend = 0x7f07016a;
        public static final int filemge_str_tsttip_des_onlyread = 0x7f07017b;
        public static final int filemge_str_tsttip_erro = 0x7f07016b;
        public static final int filemge_str_tsttip_fail = 0x7f07017f;
        public static final int filemge_str_tsttip_fail_letter = 0x7f070180;
        public static final int filemge_str_tsttip_fileexist = 0x7f07015c;
        public static final int filemge_str_tsttip_fileexistcover = 0x7f07015d;
        public static final int filemge_str_tsttip_filenotexist = 0x7f070179;
        public static final int filemge_str_tsttip_fileseladd = 0x7f07015e;
        public static final int filemge_str_tsttip_modifydown = 0x7f070170;
        public static final int filemge_str_tsttip_movdown = 0x7f070172;
        public static final int filemge_str_tsttip_move = 0x7f07017d;
        public static final int filemge_str_tsttip_moveto = 0x7f070166;
        public static final int filemge_str_tsttip_nameis = 0x7f070164;
        public static final int filemge_str_tsttip_namenotmodify = 0x7f070165;
        public static final int filemge_str_tsttip_nospace = 0x7f07017c;
        public static final int filemge_str_tsttip_pointfile = 0x7f07016f;
        public static final int filemge_str_tsttip_set = 0x7f070160;
        public static final int filemge_str_tsttip_settip = 0x7f070161;
        public static final int filemge_str_tsttip_setfin = 0x7f070163;
        public static final int filemge_str_tsttip_src_onlyread = 0x7f07017a;
        public static final int filemge_str_tsttip_valformat = 0x7f070171;
        public static final int filemge_str_tsttip_valname = 0x7f07015f;
        /**
         * filemge_tsttip_existname (0x14c) and filemge_tsttip_existnamepre (0x14b) lack the str_
         * infix used by the other tip strings, so a search for filemge_str_tsttip_ will not find
         * them.
         */
        public static final int filemge_tsttip_existname = 0x7f07014c;
        public static final int filemge_tsttip_existnamepre = 0x7f07014b;
        public static final int filemge_zoom = 0x7f070151;
        /**
         * Password strings run parents_password 0x193, input_password 0x194, password_incorrect
         * 0x195, forget_password 0x196, show_password 0x197. The view IDs with matching stems sit
         * at 0x7f0b013c to 0x7f0b0141, and layout.password_check_dlg is 0x7f03002e.
         */
        public static final int forget_password = 0x7f070196;
        /**
         * 0x1ac, the highest string index in this class.
         */
        public static final int help_file_open_error_msg = 0x7f0701ac;
        public static final int input_password = 0x7f070194;
        public static final int knowledge = 0x7f070189;
        public static final int lefttxt = 0x7f070190;
        public static final int mark = 0x7f07018d;
        /**
         * One of two *_app_name strings. filemge_app_name is 0x13d and this one is 0x18a, so
         * choosing between them is a matter of which constant is passed.
         */
        public static final int mathmodel_app_name = 0x7f07018a;
        public static final int noah_example_string = 0x7f070184;
        /**
         * 0x13c, the single string between the word-list block and the filemge_ block.
         */
        public static final int notify = 0x7f07013c;
        public static final int parents_password = 0x7f070193;
        public static final int password_incorrect = 0x7f070195;
        /**
         * Stem shared with drawable.pen_text_box_bg (0x7f02067d). The string is at 0x192 and ends
         * the run that begins with collexp.
         */
        public static final int pen_text_box_hint = 0x7f070192;
        public static final int righttxt = 0x7f070191;
        public static final int show_password = 0x7f070197;
        public static final int text = 0x7f07018b;
        public static final int text2 = 0x7f07018c;
    }


/**
 * Integer resources, type byte 0x0a, read with Resources.getInteger. The value and its unit come
 * from the resource and the code that reads it. This class records only the ID.
 */
public static final class integer {
        public static final int default_toast_duration_ms = 0x7f0a0000;
    }


/**
 * Layout IDs (0x7f03xxxx) for setContentView, LayoutInflater.inflate or View.inflate. Unlike the
 * style and string tables, these 50 constants follow declaration order: each is the previous one
 * plus one, from actionbar_layout at 0x7f030000 to sync_jumpword at 0x7f030031 (0x31 = 49).
 */
public static final class layout {
        /**
         * Entry 0 of the layout type. Because the table here is strictly sequential,
         * mathmodel_addsubview, 26 lines further down, is 0x7f03001a (26).
         */
        public static final int actionbar_layout = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int answer_part = 0x7f030002;
        public static final int avymediaplayer = 0x7f030003;
        public static final int avyvolumebar = 0x7f030004;
        public static final int base_view = 0x7f030005;
        /**
         * dict_jumpword (0x06) and sync_jumpword (0x31) share a suffix, and the Jump_ view IDs in
         * the id class (0x7f0b0019–0x7f0b0021) carry the same stem.
         */
        public static final int dict_jumpword = 0x7f030006;
        public static final int dict_listitem = 0x7f030007;
        public static final int feedback_part = 0x7f030008;
        /**
         * The filemge_ layouts take 0x09 to 0x14, twelve in a row from filemge_add_main to
         * filemge_setview.
         */
        public static final int filemge_add_main = 0x7f030009;
        public static final int filemge_checklist_items = 0x7f03000a;
        public static final int filemge_copy_alert = 0x7f03000b;
        public static final int filemge_list_items = 0x7f03000c;
        public static final int filemge_main = 0x7f03000d;
        public static final int filemge_move_alert = 0x7f03000e;
        public static final int filemge_new_alert = 0x7f03000f;
        public static final int filemge_normal_main = 0x7f030010;
        public static final int filemge_option_list_items = 0x7f030011;
        public static final int filemge_rename_alert = 0x7f030012;
        public static final int filemge_save_main = 0x7f030013;
        public static final int filemge_setview = 0x7f030014;
        public static final int floatlecture = 0x7f030015;
        public static final int floatlecture_v = 0x7f030016;
        /**
         * folatview (0x17) follows floatlecture (0x15) and floatlecture_v (0x16). The name is used
         * as it stands, so a search for a differently spelled name will not find it.
         */
        public static final int folatview = 0x7f030017;
        public static final int layout_dialog_flow = 0x7f030018;
        public static final int listen_composite = 0x7f030019;
        /**
         * The mathmodel_ layouts take eighteen consecutive entries, 0x1a to 0x2b, from
         * mathmodel_addsubview to mathmodel_zhuijiview.
         */
        public static final int mathmodel_addsubview = 0x7f03001a;
        public static final int mathmodel_colllistitem = 0x7f03001b;
        public static final int mathmodel_countpictypeview = 0x7f03001c;
        public static final int mathmodel_countpicview = 0x7f03001d;
        public static final int mathmodel_fractiontwoview = 0x7f03001e;
        public static final int mathmodel_fractionview = 0x7f03001f;
        public static final int mathmodel_multgriditem = 0x7f030020;
        public static final int mathmodel_multview = 0x7f030021;
        public static final int mathmodel_myclock1 = 0x7f030022;
        public static final int mathmodel_myclock2 = 0x7f030023;
        public static final int mathmodel_mycoll = 0x7f030024;
        public static final int mathmodel_mycount = 0x7f030025;
        public static final int mathmodel_myinoutwater = 0x7f030026;
        public static final int mathmodel_mysolve = 0x7f030027;
        public static final int mathmodel_perimeterview = 0x7f030028;
        public static final int mathmodel_shortlineview = 0x7f030029;
        public static final int mathmodel_waterexp = 0x7f03002a;
        public static final int mathmodel_zhuijiview = 0x7f03002b;
        public static final int microvideo_modelcontainer = 0x7f03002c;
        public static final int noah_dropdown_item_line = 0x7f03002d;
        /**
         * Entry 0x2e. The view IDs with matching stems (pw_input, pw_input_clear, pw_incorrect,
         * show_pw_checkbox, forget_pw) are 0x7f0b013d to 0x7f0b0141.
         */
        public static final int password_check_dlg = 0x7f03002e;
        /**
         * perimeterview (0x2f) and mathmodel_perimeterview (0x28) are separate layouts, so
         * choosing between them depends on the constant passed and not on the shared stem.
         */
        public static final int perimeterview = 0x7f03002f;
        public static final int popomain = 0x7f030030;
        public static final int sync_jumpword = 0x7f030031;
    }



/**
 * Drawable IDs (0x7f02xxxx) for setImageResource, setBackgroundResource or Resources.getDrawable.
 * Mostly, declaration order follows entry order, but not always: filemge_blue (0x7d5) and
 * filemge_white (0x7d4) sit among the low filemge_ icons, and ay_petal02 is entry 0 while the
 * y_petal images are near the end.
 */
public static final class drawable {
		/**
		 * Entry 0 of the drawable type. y_petal01 to y_petal04 take 0x7d0 to 0x7d3, so the shared
		 * stem gives no numeric closeness.
		 */
		public final static int ay_petal02 = 0x7f020000;
		/**
		 * Four size pairs, each with a flat form before the plain one: balll 0x01/0x02, ballm
		 * 0x03/0x04, balls 0x05/0x06, ballxl 0x07/0x08. Arrays ballimages and ballimages_flat in
		 * the array class are separate resources.
		 */
		public final static int balll_flat_levellist = 0x7f020001;
		public final static int balll_levellist = 0x7f020002;
		public final static int ballm_flat_levellist = 0x7f020003;
		public final static int ballm_levellist = 0x7f020004;
		public final static int balls_flat_levellist = 0x7f020005;
		public final static int balls_levellist = 0x7f020006;
		public final static int ballxl_flat_levellist = 0x7f020007;
		public final static int ballxl_levellist = 0x7f020008;
		/**
		 * bcircle (0x09) and scircle (0x690) are far apart, although the dimen comments name both
		 * circles together.
		 */
		public final static int bcircle = 0x7f020009;
		public final static int bg = 0x7f02000a;
		public final static int bigfish = 0x7f02000b;
		public final static int bigpopo = 0x7f02000c;
		/**
		 * The btn_check set runs from 0x0d to 0x19. The off and on state images are each grouped,
		 * with off states 0x10–0x14 and on states 0x15–0x19.
		 */
		public final static int btn_check = 0x7f02000d;
		public final static int btn_check_buttonless_off = 0x7f02000e;
		public final static int btn_check_buttonless_on = 0x7f02000f;
		public final static int btn_check_off = 0x7f020010;
		public final static int btn_check_off_disable = 0x7f020011;
		public final static int btn_check_off_disable_focused = 0x7f020012;
		public final static int btn_check_off_pressed = 0x7f020013;
		public final static int btn_check_off_selected = 0x7f020014;
		public final static int btn_check_on = 0x7f020015;
		public final static int btn_check_on_disable = 0x7f020016;
		public final static int btn_check_on_disable_focused = 0x7f020017;
		public final static int btn_check_on_pressed = 0x7f020018;
		public final static int btn_check_on_selected = 0x7f020019;
		/**
		 * btn_default_ images take 0x1a to 0x21. The holo_light state images and the two material
		 * ones are interleaved alphabetically.
		 */
		public final static int btn_default_disabled_focused_holo_light = 0x7f02001a;
		public final static int btn_default_disabled_holo_light = 0x7f02001b;
		public final static int btn_default_focused_holo_light = 0x7f02001c;
		public final static int btn_default_holo_light = 0x7f02001d;
		public final static int btn_default_material = 0x7f02001e;
		public final static int btn_default_mtrl_shape = 0x7f02001f;
		public final static int btn_default_normal_holo_light = 0x7f020020;
		public final static int btn_default_pressed_holo_light = 0x7f020021;
		public final static int btn_shape = 0x7f020022;
		/**
		 * The cancel set is cacel_pressed 0x23, cancel_bt 0x25 and cancel_normal 0x26, with
		 * caihong at 0x24 between them. Names are used as they stand, so a search for
		 * cancel_pressed finds nothing.
		 */
		public final static int cacel_pressed = 0x7f020023;
		public final static int caihong = 0x7f020024;
		public final static int cancel_bt = 0x7f020025;
		public final static int cancel_normal = 0x7f020026;
		public final static int checkbox_button = 0x7f020027;
		public final static int checkbox_checked = 0x7f020028;
		public final static int checkbox_disabled = 0x7f020029;
		public final static int checkbox_unchecked = 0x7f02002a;
		public final static int clear = 0x7f02002b;
		public final static int combox_btn = 0x7f02002c;
		public final static int combox_dropdown_normal = 0x7f02002d;
		/**
		 * dandelion01 to dandelion06 are consecutive, 0x2e to 0x33. Frame n is dandelion01 + (n −
		 * 1) in this table, for example 0x2e + 3 = 0x31 for dandelion04.
		 */
		public final static int dandelion01 = 0x7f02002e;
		public final static int dandelion02 = 0x7f02002f;
		public final static int dandelion03 = 0x7f020030;
		public final static int dandelion04 = 0x7f020031;
		public final static int dandelion05 = 0x7f020032;
		public final static int dandelion06 = 0x7f020033;
		/**
		 * Most dict_ icons come as a plain image followed by a _bg image at the next index, for
		 * example dict_abbr 0x34 and dict_abbr_bg 0x35.
		 */
		public final static int dict_abbr = 0x7f020034;
		public final static int dict_abbr_bg = 0x7f020035;
		public final static int dict_addenda = 0x7f020036;
		public final static int dict_addenda_bg = 0x7f020037;
		public final static int dict_anccc = 0x7f020038;
		public final static int dict_anccc_bg = 0x7f020039;
		public final static int dict_cartoon = 0x7f02003a;
		public final static int dict_cartoon_bg = 0x7f02003b;
		public final static int dict_ce = 0x7f02003c;
		public final static int dict_ce_bg = 0x7f02003d;
		public final static int dict_cnfr = 0x7f02003e;
		public final static int dict_cnfr_bg = 0x7f02003f;
		public final static int dict_cngr = 0x7f020040;
		public final static int dict_cngr_bg = 0x7f020041;
		public final static int dict_cnjp = 0x7f020042;
		public final static int dict_cnjp_bg = 0x7f020043;
		public final static int dict_cnko = 0x7f020044;
		public final static int dict_cnko_bg = 0x7f020045;
		public final static int dict_cnru = 0x7f020046;
		public final static int dict_cnru_bg = 0x7f020047;
		public final static int dict_concise_ce = 0x7f020048;
		public final static int dict_concise_ce_bg = 0x7f020049;
		public final static int dict_ctpcce = 0x7f02004a;
		public final static int dict_ctpcce_bg = 0x7f02004b;
		/**
		 * dict_dmtj_bg (0x4c) and dict_jpcn_bg (0x57) have no plain partner. Deriving a plain icon
		 * by subtracting one from a _bg ID would land on dict_ctpcce_bg (0x4b) and dict_idiom_bg
		 * (0x56).
		 */
		public final static int dict_dmtj_bg = 0x7f02004c;
		public final static int dict_ee = 0x7f02004d;
		public final static int dict_ee_bg = 0x7f02004e;
		public final static int dict_frcn = 0x7f02004f;
		public final static int dict_frcn_bg = 0x7f020050;
		public final static int dict_grcn = 0x7f020051;
		public final static int dict_grcn_bg = 0x7f020052;
		public final static int dict_grd = 0x7f020053;
		public final static int dict_grd_bg = 0x7f020054;
		public final static int dict_idiom = 0x7f020055;
		public final static int dict_idiom_bg = 0x7f020056;
		public final static int dict_jpcn_bg = 0x7f020057;
		/**
		 * dict_jump (0x58) and dict_jump_checkbox (0x59) sit between the idiom and kocn pairs and
		 * have no _bg forms.
		 */
		public final static int dict_jump = 0x7f020058;
		public final static int dict_jump_checkbox = 0x7f020059;
		public final static int dict_kocn = 0x7f02005a;
		public final static int dict_kocn_bg = 0x7f02005b;
		public final static int dict_lmdd = 0x7f02005c;
		public final static int dict_lmdd_bg = 0x7f02005d;
		public final static int dict_newcurstd = 0x7f02005e;
		public final static int dict_newcurstd_bg = 0x7f02005f;
		public final static int dict_newec = 0x7f020060;
		public final static int dict_newec_bg = 0x7f020061;
		public final static int dict_oxford_3000 = 0x7f020062;
		public final static int dict_oxford_3000_bg = 0x7f020063;




        /**
         * The dict_oxford_ pairs continue straight on from dict_oxford_3000_bg (0x63):
         * dict_oxford_cj is 0x64, and dict_oxford_zj_fl_bg ends the run at 0x71.
         */
        public static final int dict_oxford_cj = 0x7f020064;
        public static final int dict_oxford_cj_bg = 0x7f020065;
        public static final int dict_oxford_dp = 0x7f020066;
        public static final int dict_oxford_dp_bg = 0x7f020067;
        public static final int dict_oxford_fl = 0x7f020068;
        public static final int dict_oxford_fl_bg = 0x7f020069;
        public static final int dict_oxford_gj = 0x7f02006a;
        public static final int dict_oxford_gj_bg = 0x7f02006b;
        public static final int dict_oxford_ty = 0x7f02006c;
        public static final int dict_oxford_ty_bg = 0x7f02006d;
        public static final int dict_oxford_zj = 0x7f02006e;
        public static final int dict_oxford_zj_bg = 0x7f02006f;
        public static final int dict_oxford_zj_fl = 0x7f020070;
        public static final int dict_oxford_zj_fl_bg = 0x7f020071;
        public static final int dict_pro = 0x7f020072;
        public static final int dict_pro_bg = 0x7f020073;
        public static final int dict_pupil = 0x7f020074;
        public static final int dict_pupil_bg = 0x7f020075;
        public static final int dict_pupil_correct = 0x7f020076;
        public static final int dict_pupil_correct_bg = 0x7f020077;
        public static final int dict_pupilci = 0x7f020078;
        public static final int dict_pupilci_bg = 0x7f020079;
        /**
         * dict_ratingbar (0x7a) and the star images dict_star, _off, _on and _pressed (0x7f–0x82)
         * form the dictionary rating set. The sync_ set is at 0x70c–0x70f.
         */
        public static final int dict_ratingbar = 0x7f02007a;
        public static final int dict_read = 0x7f02007b;
        public static final int dict_read_ch = 0x7f02007c;
        public static final int dict_rucn = 0x7f02007d;
        public static final int dict_rucn_bg = 0x7f02007e;
        public static final int dict_star = 0x7f02007f;
        public static final int dict_star_off = 0x7f020080;
        public static final int dict_star_on = 0x7f020081;
        public static final int dict_star_pressed = 0x7f020082;
        public static final int dict_syn_ant = 0x7f020083;
        public static final int dict_syn_ant_bg = 0x7f020084;
        public static final int dict_tech = 0x7f020085;
        public static final int dict_tech_bg = 0x7f020086;
        public static final int dict_tongyong_icon = 0x7f020087;
        public static final int dict_tongyong_icon_bg = 0x7f020088;
        /**
         * 0x89, the last dict_ image, directly before edit_shape.
         */
        public static final int dict_undownloaded = 0x7f020089;
        public static final int edit_shape = 0x7f02008a;
        public static final int editline = 0x7f02008b;
        public static final int exercise = 0x7f02008c;
        public static final int expandgreen1 = 0x7f02008d;
        public static final int expandgry3 = 0x7f02008e;
        public static final int expandpp = 0x7f02008f;
        public static final int expandred3 = 0x7f020090;
        public static final int expandyellow3 = 0x7f020091;
        /**
         * The filemge_ icons run from 0x92 to 0xd1. The two exceptions, filemge_blue and
         * filemge_white, have the highest drawable indices of all.
         */
        public static final int filemge_add = 0x7f020092;
        public static final int filemge_alert = 0x7f020093;
        public static final int filemge_apk = 0x7f020094;
        public static final int filemge_audio = 0x7f020095;
        /**
         * Out of sequence. filemge_audio is 0x95 and filemge_edit is 0x96, but filemge_blue is
         * 0x7d5, so no filemge_ ID can be computed from its neighbours.
         */
        public static final int filemge_blue = 0x7f0207d5;
        public static final int filemge_edit = 0x7f020096;
        public static final int filemge_exit = 0x7f020097;
        /**
         * File-type icons take 0x98 to 0xc6 in alphabetical order of suffix. Mapping a file
         * extension to one of them needs an explicit table, because the names are not resolved
         * from strings here.
         */
        public static final int filemge_filetype_3gp = 0x7f020098;
        public static final int filemge_filetype_amr = 0x7f020099;
        public static final int filemge_filetype_avi = 0x7f02009a;
        public static final int filemge_filetype_avm = 0x7f02009b;
        public static final int filemge_filetype_avr = 0x7f02009c;
        public static final int filemge_filetype_bmp = 0x7f02009d;
        public static final int filemge_filetype_cas = 0x7f02009e;
        public static final int filemge_filetype_ctd = 0x7f02009f;
        public static final int filemge_filetype_dic = 0x7f0200a0;
        public static final int filemge_filetype_dms = 0x7f0200a1;
        public static final int filemge_filetype_doc = 0x7f0200a2;
        public static final int filemge_filetype_folder = 0x7f0200a3;
        public static final int filemge_filetype_gba = 0x7f0200a4;
        public static final int filemge_filetype_gif = 0x7f0200a5;
        public static final int filemge_filetype_htm = 0x7f0200a6;
        public static final int filemge_filetype_jpg = 0x7f0200a7;
        public static final int filemge_filetype_lan = 0x7f0200a8;
        public static final int filemge_filetype_local = 0x7f0200a9;
        public static final int filemge_filetype_lrc = 0x7f0200aa;
        public static final int filemge_filetype_mp3 = 0x7f0200ab;
        public static final int filemge_filetype_mp4 = 0x7f0200ac;
        public static final int filemge_filetype_ndf = 0x7f0200ad;
        public static final int filemge_filetype_nes = 0x7f0200ae;
        public static final int filemge_filetype_noh = 0x7f0200af;
        public static final int filemge_filetype_nwc = 0x7f0200b0;
        public static final int filemge_filetype_nwe = 0x7f0200b1;
        public static final int filemge_filetype_nwf = 0x7f0200b2;
        public static final int filemge_filetype_nwm = 0x7f0200b3;
        public static final int filemge_filetype_nwo = 0x7f0200b4;
        public static final int filemge_filetype_nwx = 0x7f0200b5;
        public static final int filemge_filetype_pdf = 0x7f0200b6;
        public static final int filemge_filetype_plp = 0x7f0200b7;
        public static final int filemge_filetype_png = 0x7f0200b8;
        public static final int filemge_filetype_prg = 0x7f0200b9;
        public static final int filemge_filetype_sd_card = 0x7f0200ba;
        public static final int filemge_filetype_srt = 0x7f0200bb;
        public static final int filemge_filetype_ssl = 0x7f0200bc;
        public static final int filemge_filetype_swf = 0x7f0200bd;
        public static final int filemge_filetype_tjd = 0x7f0200be;
        public static final int filemge_filetype_tnm = 0x7f0200bf;
        public static final int filemge_filetype_txt = 0x7f0200c0;
        public static final int filemge_filetype_unknown = 0x7f0200c1;
        public static final int filemge_filetype_up = 0x7f0200c2;
        public static final int filemge_filetype_updirect = 0x7f0200c3;
        public static final int filemge_filetype_vnt = 0x7f0200c4;
        public static final int filemge_filetype_wav = 0x7f0200c5;
        public static final int filemge_filetype_xls = 0x7f0200c6;
        public static final int filemge_ic_menu_revselall = 0x7f0200c7;
        public static final int filemge_ic_menu_selall = 0x7f0200c8;
        public static final int filemge_icon = 0x7f0200c9;
        public static final int filemge_image = 0x7f0200ca;
        public static final int filemge_info = 0x7f0200cb;
        public static final int filemge_list = 0x7f0200cc;
        public static final int filemge_paste = 0x7f0200cd;
        public static final int filemge_path = 0x7f0200ce;
        public static final int filemge_query = 0x7f0200cf;
        public static final int filemge_set = 0x7f0200d0;
        public static final int filemge_video = 0x7f0200d1;
        /**
         * 0x7d4, one below filemge_blue. These two are the last drawable entries in the class.
         */
        public static final int filemge_white = 0x7f0207d4;
        /**
         * fish0001 to fish0020 are consecutive, 0xd2 to 0xe5 (0xd2 + 19). anim.fish_anim
         * (0x7f040003) is a different resource type, not one of these frames.
         */
        public static final int fish0001 = 0x7f0200d2;
        public static final int fish0002 = 0x7f0200d3;
        public static final int fish0003 = 0x7f0200d4;
        public static final int fish0004 = 0x7f0200d5;
        public static final int fish0005 = 0x7f0200d6;
        public static final int fish0006 = 0x7f0200d7;
        public static final int fish0007 = 0x7f0200d8;
        public static final int fish0008 = 0x7f0200d9;
        public static final int fish0009 = 0x7f0200da;
        public static final int fish0010 = 0x7f0200db;
        public static final int fish0011 = 0x7f0200dc;
        public static final int fish0012 = 0x7f0200dd;
        public static final int fish0013 = 0x7f0200de;
        public static final int fish0014 = 0x7f0200df;
        public static final int fish0015 = 0x7f0200e0;
        public static final int fish0016 = 0x7f0200e1;
        public static final int fish0017 = 0x7f0200e2;
        public static final int fish0018 = 0x7f0200e3;
        public static final int fish0019 = 0x7f0200e4;
        public static final int fish0020 = 0x7f0200e5;
        /**
         * 0xe6, directly before the first flat_ frame run.
         */
        public static final int flat_knowledgebg = 0x7f0200e6;
        /**
         * Each flat_ run holds frames 01 to 15 on consecutive IDs, and runs follow one another
         * without gaps: flat_lgtog01 0xe7, flat_lgtor01 0xf6 (0xe7 + 15), flat_lgtoy01 0x105.
         */
        public static final int flat_lgtog01 = 0x7f0200e7;
        public static final int flat_lgtog02 = 0x7f0200e8;
        public static final int flat_lgtog03 = 0x7f0200e9;
        public static final int flat_lgtog04 = 0x7f0200ea;
        public static final int flat_lgtog05 = 0x7f0200eb;
        public static final int flat_lgtog06 = 0x7f0200ec;
        public static final int flat_lgtog07 = 0x7f0200ed;
        public static final int flat_lgtog08 = 0x7f0200ee;
        public static final int flat_lgtog09 = 0x7f0200ef;
        public static final int flat_lgtog10 = 0x7f0200f0;
        public static final int flat_lgtog11 = 0x7f0200f1;
        public static final int flat_lgtog12 = 0x7f0200f2;
        public static final int flat_lgtog13 = 0x7f0200f3;
        public static final int flat_lgtog14 = 0x7f0200f4;
        public static final int flat_lgtog15 = 0x7f0200f5;
        public static final int flat_lgtor01 = 0x7f0200f6;
        public static final int flat_lgtor02 = 0x7f0200f7;
        public static final int flat_lgtor03 = 0x7f0200f8;
        public static final int flat_lgtor04 = 0x7f0200f9;
        public static final int flat_lgtor05 = 0x7f0200fa;
        public static final int flat_lgtor06 = 0x7f0200fb;
        public static final int flat_lgtor07 = 0x7f0200fc;
        public static final int flat_lgtor08 = 0x7f0200fd;
        public static final int flat_lgtor09 = 0x7f0200fe;
        public static final int flat_lgtor10 = 0x7f0200ff;
        public static final int flat_lgtor11 = 0x7f020100;
        public static final int flat_lgtor12 = 0x7f020101;
        public static final int flat_lgtor13 = 0x7f020102;
        public static final int flat_lgtor14 = 0x7f020103;
        public static final int flat_lgtor15 = 0x7f020104;
        public static final int flat_lgtoy01 = 0x7f020105;
        public static final int flat_lgtoy02 = 0x7f020106;
        public static final int flat_lgtoy03 = 0x7f020107;
        public static final int flat_lgtoy04 = 0x7f020108;
        public static final int flat_lgtoy05 = 0x7f020109;
        public static final int flat_lgtoy06 = 0x7f02010a;
        public static final int flat_lgtoy07 = 0x7f02010b;
        public static final int flat_lgtoy08 = 0x7f02010c;
        public static final int flat_lgtoy09 = 0x7f02010d;
        public static final int flat_lgtoy10 = 0x7f02010e;
        public static final int flat_lgtoy11 = 0x7f02010f;
        public static final int flat_lgtoy12 = 0x7f020110;
        public static final int flat_lgtoy13 = 0x7f020111;
        public static final int flat_lgtoy14 = 0x7f020112;
        public static final int flat_lgtoy15 = 0x7f020113;
        /**
         * flat_lgytog runs 0x114 to 0x122. The l-size flat runs end at flat_lytoy15 (0x19a), 179
         * after flat_lgtog01, which makes twelve runs of fifteen.
         */
        public static final int flat_lgytog01 = 0x7f020114;
        public static final int flat_lgytog02 = 0x7f020115;
        public static final int flat_lgytog03 = 0x7f020116;
        public static final int flat_lgytog04 = 0x7f020117;
        public static final int flat_lgytog05 = 0x7f020118;
        public static final int flat_lgytog06 = 0x7f020119;
        public static final int flat_lgytog07 = 0x7f02011a;
        public static final int flat_lgytog08 = 0x7f02011b;
        public static final int flat_lgytog09 = 0x7f02011c;
        public static final int flat_lgytog10 = 0x7f02011d;
        public static final int flat_lgytog11 = 0x7f02011e;
        public static final int flat_lgytog12 = 0x7f02011f;
        public static final int flat_lgytog13 = 0x7f020120;
        public static final int flat_lgytog14 = 0x7f020121;
        public static final int flat_lgytog15 = 0x7f020122;
        public static final int flat_lgytor01 = 0x7f020123;
        public static final int flat_lgytor02 = 0x7f020124;
        public static final int flat_lgytor03 = 0x7f020125;
        public static final int flat_lgytor04 = 0x7f020126;
        public static final int flat_lgytor05 = 0x7f020127;
        public static final int flat_lgytor06 = 0x7f020128;
        public static final int flat_lgytor07 = 0x7f020129;
        public static final int flat_lgytor08 = 0x7f02012a;
        public static final int flat_lgytor09 = 0x7f02012b;
        public static final int flat_lgytor10 = 0x7f02012c;
        public static final int flat_lgytor11 = 0x7f02012d;
        public static final int flat_lgytor12 = 0x7f02012e;
        public static final int flat_lgytor13 = 0x7f02012f;
        public static final int flat_lgytor14 = 0x7f020130;
        public static final int flat_lgytor15 = 0x7f020131;
        public static final int flat_lgytoy01 = 0x7f020132;
        public static final int flat_lgytoy02 = 0x7f020133;
        public static final int flat_lgytoy03 = 0x7f020134;
        public static final int flat_lgytoy04 = 0x7f020135;
        public static final int flat_lgytoy05 = 0x7f020136;
        public static final int flat_lgytoy06 = 0x7f020137;
        public static final int flat_lgytoy07 = 0x7f020138;
        public static final int flat_lgytoy08 = 0x7f020139;
        public static final int flat_lgytoy09 = 0x7f02013a;
        public static final int flat_lgytoy10 = 0x7f02013b;
        public static final int flat_lgytoy11 = 0x7f02013c;
        public static final int flat_lgytoy12 = 0x7f02013d;
        public static final int flat_lgytoy13 = 0x7f02013e;
        public static final int flat_lgytoy14 = 0x7f02013f;
        public static final int flat_lgytoy15 = 0x7f020140;
        /**
         * flat_lrtog01 is 0x141, fifteen after flat_lgytoy01 (0x132), continuing the unbroken
         * sequence.
         */
        public static final int flat_lrtog01 = 0x7f020141;
        public static final int flat_lrtog02 = 0x7f020142;
        public static final int flat_lrtog03 = 0x7f020143;
        public static final int flat_lrtog04 = 0x7f020144;
        public static final int flat_lrtog05 = 0x7f020145;
        public static final int flat_lrtog06 = 0x7f020146;
        public static final int flat_lrtog07 = 0x7f020147;
        public static final int flat_lrtog08 = 0x7f020148;
        public static final int flat_lrtog09 = 0x7f020149;
        public static final int flat_lrtog10 = 0x7f02014a;
        public static final int flat_lrtog11 = 0x7f02014b;
        public static final int flat_lrtog12 = 0x7f02014c;
        public static final int flat_lrtog13 = 0x7f02014d;
        public static final int flat_lrtog14 = 0x7f02014e;
        public static final int flat_lrtog15 = 0x7f02014f;
        public static final int flat_lrtor01 = 0x7f020150;
        public static final int flat_lrtor02 = 0x7f020151;
        public static final int flat_lrtor03 = 0x7f020152;
        public static final int flat_lrtor04 = 0x7f020153;
        public static final int flat_lrtor05 = 0x7f020154;
        public static final int flat_lrtor06 = 0x7f020155;
        public static final int flat_lrtor07 = 0x7f020156;
        public static final int flat_lrtor08 = 0x7f020157;
        public static final int flat_lrtor09 = 0x7f020158;
        public static final int flat_lrtor10 = 0x7f020159;
        public static final int flat_lrtor11 = 0x7f02015a;
        public static final int flat_lrtor12 = 0x7f02015b;
        public static final int flat_lrtor13 = 0x7f02015c;
        public static final int flat_lrtor14 = 0x7f02015d;
        public static final int flat_lrtor15 = 0x7f02015e;
        public static final int flat_lrtoy01 = 0x7f02015f;
        public static final int flat_lrtoy02 = 0x7f020160;
        public static final int flat_lrtoy03 = 0x7f020161;
        public static final int flat_lrtoy04 = 0x7f020162;
        public static final int flat_lrtoy05 = 0x7f020163;
        public static final int flat_lrtoy06 = 0x7f020164;
        public static final int flat_lrtoy07 = 0x7f020165;
        public static final int flat_lrtoy08 = 0x7f020166;
        public static final int flat_lrtoy09 = 0x7f020167;
        public static final int flat_lrtoy10 = 0x7f020168;
        public static final int flat_lrtoy11 = 0x7f020169;
        public static final int flat_lrtoy12 = 0x7f02016a;
        public static final int flat_lrtoy13 = 0x7f02016b;
        public static final int flat_lrtoy14 = 0x7f02016c;
        public static final int flat_lrtoy15 = 0x7f02016d;
        /**
         * flat_lytog01 (0x16e) starts the last of the l-size flat groups, followed by the lytor
         * and lytoy runs.
         */
        public static final int flat_lytog01 = 0x7f02016e;
        public static final int flat_lytog02 = 0x7f02016f;
        public static final int flat_lytog03 = 0x7f020170;
        public static final int flat_lytog04 = 0x7f020171;
        public static final int flat_lytog05 = 0x7f020172;
        public static final int flat_lytog06 = 0x7f020173;
        public static final int flat_lytog07 = 0x7f020174;
        public static final int flat_lytog08 = 0x7f020175;
        public static final int flat_lytog09 = 0x7f020176;
        public static final int flat_lytog10 = 0x7f020177;
        public static final int flat_lytog11 = 0x7f020178;
        public static final int flat_lytog12 = 0x7f020179;
        public static final int flat_lytog13 = 0x7f02017a;
        public static final int flat_lytog14 = 0x7f02017b;
        public static final int flat_lytog15 = 0x7f02017c;
        public static final int flat_lytor01 = 0x7f02017d;
        public static final int flat_lytor02 = 0x7f02017e;
        public static final int flat_lytor03 = 0x7f02017f;
        public static final int flat_lytor04 = 0x7f020180;
        public static final int flat_lytor05 = 0x7f020181;
        public static final int flat_lytor06 = 0x7f020182;
        public static final int flat_lytor07 = 0x7f020183;
        public static final int flat_lytor08 = 0x7f020184;
        public static final int flat_lytor09 = 0x7f020185;
        public static final int flat_lytor10 = 0x7f020186;
        public static final int flat_lytor11 = 0x7f020187;
        public static final int flat_lytor12 = 0x7f020188;
        public static final int flat_lytor13 = 0x7f020189;
        public static final int flat_lytor14 = 0x7f02018a;
        public static final int flat_lytor15 = 0x7f02018b;
        public static final int flat_lytoy01 = 0x7f02018c;
        public static final int flat_lytoy02 = 0x7f02018d;
        public static final int flat_lytoy03 = 0x7f02018e;
        public static final int flat_lytoy04 = 0x7f02018f;
        public static final int flat_lytoy05 = 0x7f020190;
        public static final int flat_lytoy06 = 0x7f020191;
        public static final int flat_lytoy07 = 0x7f020192;
        public static final int flat_lytoy08 = 0x7f020193;
        public static final int flat_lytoy09 = 0x7f020194;
        public static final int flat_lytoy10 = 0x7f020195;
        public static final int flat_lytoy11 = 0x7f020196;
        public static final int flat_lytoy12 = 0x7f020197;
        public static final int flat_lytoy13 = 0x7f020198;
        public static final int flat_lytoy14 = 0x7f020199;
        public static final int flat_lytoy15 = 0x7f02019a;
        /**
         * The m-size flat runs start at 0x19b, one after flat_lytoy15, and keep the same
         * twelve-runs-of-fifteen pattern.
         */
        public static final int flat_mgtog01 = 0x7f02019b;
        public static final int flat_mgtog02 = 0x7f02019c;
        public static final int flat_mgtog03 = 0x7f02019d;
        public static final int flat_mgtog04 = 0x7f02019e;
        public static final int flat_mgtog05 = 0x7f02019f;
        public static final int flat_mgtog06 = 0x7f0201a0;
        public static final int flat_mgtog07 = 0x7f0201a1;
        public static final int flat_mgtog08 = 0x7f0201a2;
        public static final int flat_mgtog09 = 0x7f0201a3;
        public static final int flat_mgtog10 = 0x7f0201a4;
        public static final int flat_mgtog11 = 0x7f0201a5;
        public static final int flat_mgtog12 = 0x7f0201a6;
        public static final int flat_mgtog13 = 0x7f0201a7;
        public static final int flat_mgtog14 = 0x7f0201a8;
        public static final int flat_mgtog15 = 0x7f0201a9;
        public static final int flat_mgtor01 = 0x7f0201aa;
        public static final int flat_mgtor02 = 0x7f0201ab;
        public static final int flat_mgtor03 = 0x7f0201ac;
        public static final int flat_mgtor04 = 0x7f0201ad;
        public static final int flat_mgtor05 = 0x7f0201ae;
        public static final int flat_mgtor06 = 0x7f0201af;
        public static final int flat_mgtor07 = 0x7f0201b0;
        public static final int flat_mgtor08 = 0x7f0201b1;
        public static final int flat_mgtor09 = 0x7f0201b2;
        public static final int flat_mgtor10 = 0x7f0201b3;
        public static final int flat_mgtor11 = 0x7f0201b4;
        public static final int flat_mgtor12 = 0x7f0201b5;
        public static final int flat_mgtor13 = 0x7f0201b6;
        public static final int flat_mgtor14 = 0x7f0201b7;
        public static final int flat_mgtor15 = 0x7f0201b8;
        public static final int flat_mgtoy01 = 0x7f0201b9;
        public static final int flat_mgtoy02 = 0x7f0201ba;
        public static final int flat_mgtoy03 = 0x7f0201bb;
        public static final int flat_mgtoy04 = 0x7f0201bc;
        public static final int flat_mgtoy05 = 0x7f0201bd;
        public static final int flat_mgtoy06 = 0x7f0201be;
        public static final int flat_mgtoy07 = 0x7f0201bf;
        public static final int flat_mgtoy08 = 0x7f0201c0;
        public static final int flat_mgtoy09 = 0x7f0201c1;
        public static final int flat_mgtoy10 = 0x7f0201c2;
        public static final int flat_mgtoy11 = 0x7f0201c3;
        public static final int flat_mgtoy12 = 0x7f0201c4;
        public static final int flat_mgtoy13 = 0x7f0201c5;
        public static final int flat_mgtoy14 = 0x7f0201c6;
        public static final int flat_mgtoy15 = 0x7f0201c7;
        public static final int flat_mgytog01 = 0x7f0201c8;
        public static final int flat_mgytog02 = 0x7f0201c9;
        public static final int flat_mgytog03 = 0x7f0201ca;
        public static final int flat_mgytog04 = 0x7f0201cb;
        public static final int flat_mgytog05 = 0x7f0201cc;
        public static final int flat_mgytog06 = 0x7f0201cd;
        public static final int flat_mgytog07 = 0x7f0201ce;
        public static final int flat_mgytog08 = 0x7f0201cf;
        public static final int flat_mgytog09 = 0x7f0201d0;
        public static final int flat_mgytog10 = 0x7f0201d1;
        public static final int flat_mgytog11 = 0x7f0201d2;
        public static final int flat_mgytog12 = 0x7f0201d3;
        public static final int flat_mgytog13 = 0x7f0201d4;
        public static final int flat_mgytog14 = 0x7f0201d5;
        public static final int flat_mgytog15 = 0x7f0201d6;
        public static final int flat_mgytor01 = 0x7f0201d7;
        public static final int flat_mgytor02 = 0x7f0201d8;




		/**
		 * Hex digit case does not matter in Java: 0x7F0201D9 equals 0x7f0201d9, one after
		 * flat_mgytor02 (0x1d8), so the run continues.
		 */
		public static final int flat_mgytor03 = 0x7F0201D9;
		public static final int flat_mgytor04 = 0x7F0201DA;
		public static final int flat_mgytor05 = 0x7F0201DB;
		public static final int flat_mgytor06 = 0x7F0201DC;
		public static final int flat_mgytor07 = 0x7F0201DD;
		public static final int flat_mgytor08 = 0x7F0201DE;
		public static final int flat_mgytor09 = 0x7F0201DF;
		public static final int flat_mgytor10 = 0x7F0201E0;
		public static final int flat_mgytor11 = 0x7F0201E1;
		public static final int flat_mgytor12 = 0x7F0201E2;
		public static final int flat_mgytor13 = 0x7F0201E3;
		public static final int flat_mgytor14 = 0x7F0201E4;
		public static final int flat_mgytor15 = 0x7F0201E5;
		public static final int flat_mgytoy01 = 0x7F0201E6;
		public static final int flat_mgytoy02 = 0x7F0201E7;
		public static final int flat_mgytoy03 = 0x7F0201E8;
		public static final int flat_mgytoy04 = 0x7F0201E9;
		public static final int flat_mgytoy05 = 0x7F0201EA;
		public static final int flat_mgytoy06 = 0x7F0201EB;
		public static final int flat_mgytoy07 = 0x7F0201EC;
		public static final int flat_mgytoy08 = 0x7F0201ED;
		public static final int flat_mgytoy09 = 0x7F0201EE;
		public static final int flat_mgytoy10 = 0x7F0201EF;
		public static final int flat_mgytoy11 = 0x7F0201F0;
		public static final int flat_mgytoy12 = 0x7F0201F1;
		public static final int flat_mgytoy13 = 0x7F0201F2;
		public static final int flat_mgytoy14 = 0x7F0201F3;
		public static final int flat_mgytoy15 = 0x7F0201F4;
		public static final int flat_mrtog01 = 0x7F0201F5;
		public static final int flat_mrtog02 = 0x7F0201F6;
		public static final int flat_mrtog03 = 0x7F0201F7;
		public static final int flat_mrtog04 = 0x7F0201F8;
		public static final int flat_mrtog05 = 0x7F0201F9;
		public static final int flat_mrtog06 = 0x7F0201FA;
		public static final int flat_mrtog07 = 0x7F0201FB;
		public static final int flat_mrtog08 = 0x7F0201FC;
		public static final int flat_mrtog09 = 0x7F0201FD;
		public static final int flat_mrtog10 = 0x7F0201FE;
		public static final int flat_mrtog11 = 0x7F0201FF;
		public static final int flat_mrtog12 = 0x7F020200;
		public static final int flat_mrtog13 = 0x7F020201;
		public static final int flat_mrtog14 = 0x7F020202;
		public static final int flat_mrtog15 = 0x7F020203;
		public static final int flat_mrtor01 = 0x7F020204;
		public static final int flat_mrtor02 = 0x7F020205;
		public static final int flat_mrtor03 = 0x7F020206;
		public static final int flat_mrtor04 = 0x7F020207;
		public static final int flat_mrtor05 = 0x7F020208;
		public static final int flat_mrtor06 = 0x7F020209;
		public static final int flat_mrtor07 = 0x7F02020A;
		public static final int flat_mrtor08 = 0x7F02020B;
		public static final int flat_mrtor09 = 0x7F02020C;
		public static final int flat_mrtor10 = 0x7F02020D;
		public static final int flat_mrtor11 = 0x7F02020E;
		public static final int flat_mrtor12 = 0x7F02020F;
		public static final int flat_mrtor13 = 0x7F020210;
		public static final int flat_mrtor14 = 0x7F020211;
		public static final int flat_mrtor15 = 0x7F020212;
		public static final int flat_mrtoy01 = 0x7F020213;
		public static final int flat_mrtoy02 = 0x7F020214;
		public static final int flat_mrtoy03 = 0x7F020215;
		public static final int flat_mrtoy04 = 0x7F020216;
		public static final int flat_mrtoy05 = 0x7F020217;
		public static final int flat_mrtoy06 = 0x7F020218;
		public static final int flat_mrtoy07 = 0x7F020219;
		public static final int flat_mrtoy08 = 0x7F02021A;
		public static final int flat_mrtoy09 = 0x7F02021B;
		public static final int flat_mrtoy10 = 0x7F02021C;
		public static final int flat_mrtoy11 = 0x7F02021D;
		public static final int flat_mrtoy12 = 0x7F02021E;
		public static final int flat_mrtoy13 = 0x7F02021F;
		public static final int flat_mrtoy14 = 0x7F020220;
		public static final int flat_mrtoy15 = 0x7F020221;
		/**
		 * flat_mytog01 (0x222) starts the last m-size flat group. flat_mytoy15 at 0x24e ends it.
		 */
		public static final int flat_mytog01 = 0x7F020222;
		public static final int flat_mytog02 = 0x7F020223;
		public static final int flat_mytog03 = 0x7F020224;
		public static final int flat_mytog04 = 0x7F020225;
		public static final int flat_mytog05 = 0x7F020226;
		public static final int flat_mytog06 = 0x7F020227;
		public static final int flat_mytog07 = 0x7F020228;
		public static final int flat_mytog08 = 0x7F020229;
		public static final int flat_mytog09 = 0x7F02022A;
		public static final int flat_mytog10 = 0x7F02022B;
		public static final int flat_mytog11 = 0x7F02022C;
		public static final int flat_mytog12 = 0x7F02022D;
		public static final int flat_mytog13 = 0x7F02022E;
		public static final int flat_mytog14 = 0x7F02022F;
		public static final int flat_mytog15 = 0x7F020230;
		public static final int flat_mytor01 = 0x7F020231;
		public static final int flat_mytor02 = 0x7F020232;
		public static final int flat_mytor03 = 0x7F020233;
		public static final int flat_mytor04 = 0x7F020234;
		public static final int flat_mytor05 = 0x7F020235;
		public static final int flat_mytor06 = 0x7F020236;
		public static final int flat_mytor07 = 0x7F020237;
		public static final int flat_mytor08 = 0x7F020238;
		public static final int flat_mytor09 = 0x7F020239;
		public static final int flat_mytor10 = 0x7F02023A;
		public static final int flat_mytor11 = 0x7F02023B;
		public static final int flat_mytor12 = 0x7F02023C;
		public static final int flat_mytor13 = 0x7F02023D;
		public static final int flat_mytor14 = 0x7F02023E;
		public static final int flat_mytor15 = 0x7F02023F;
		public static final int flat_mytoy01 = 0x7F020240;
		public static final int flat_mytoy02 = 0x7F020241;
		public static final int flat_mytoy03 = 0x7F020242;
		public static final int flat_mytoy04 = 0x7F020243;
		public static final int flat_mytoy05 = 0x7F020244;
		public static final int flat_mytoy06 = 0x7F020245;
		public static final int flat_mytoy07 = 0x7F020246;
		public static final int flat_mytoy08 = 0x7F020247;
		public static final int flat_mytoy09 = 0x7F020248;
		public static final int flat_mytoy10 = 0x7F020249;
		public static final int flat_mytoy11 = 0x7F02024A;
		public static final int flat_mytoy12 = 0x7F02024B;
		public static final int flat_mytoy13 = 0x7F02024C;
		public static final int flat_mytoy14 = 0x7F02024D;
		public static final int flat_mytoy15 = 0x7F02024E;
		/**
		 * The s-size flat runs start at 0x24f, directly after flat_mytoy15.
		 */
		public static final int flat_sgtog01 = 0x7F02024F;
		public static final int flat_sgtog02 = 0x7F020250;
		public static final int flat_sgtog03 = 0x7F020251;
		public static final int flat_sgtog04 = 0x7F020252;
		public static final int flat_sgtog05 = 0x7F020253;
		public static final int flat_sgtog06 = 0x7F020254;
		public static final int flat_sgtog07 = 0x7F020255;
		public static final int flat_sgtog08 = 0x7F020256;
		public static final int flat_sgtog09 = 0x7F020257;
		public static final int flat_sgtog10 = 0x7F020258;
		public static final int flat_sgtog11 = 0x7F020259;
		public static final int flat_sgtog12 = 0x7F02025A;
		public static final int flat_sgtog13 = 0x7F02025B;
		public static final int flat_sgtog14 = 0x7F02025C;
		public static final int flat_sgtog15 = 0x7F02025D;
		public static final int flat_sgtor01 = 0x7F02025E;
		public static final int flat_sgtor02 = 0x7F02025F;
		public static final int flat_sgtor03 = 0x7F020260;
		public static final int flat_sgtor04 = 0x7F020261;
		public static final int flat_sgtor05 = 0x7F020262;
		public static final int flat_sgtor06 = 0x7F020263;
		public static final int flat_sgtor07 = 0x7F020264;
		public static final int flat_sgtor08 = 0x7F020265;
		public static final int flat_sgtor09 = 0x7F020266;
		public static final int flat_sgtor10 = 0x7F020267;
		public static final int flat_sgtor11 = 0x7F020268;
		public static final int flat_sgtor12 = 0x7F020269;
		public static final int flat_sgtor13 = 0x7F02026A;
		public static final int flat_sgtor14 = 0x7F02026B;
		public static final int flat_sgtor15 = 0x7F02026C;
		public static final int flat_sgtoy01 = 0x7F02026D;
		public static final int flat_sgtoy02 = 0x7F02026E;
		public static final int flat_sgtoy03 = 0x7F02026F;
		public static final int flat_sgtoy04 = 0x7F020270;
		public static final int flat_sgtoy05 = 0x7F020271;
		public static final int flat_sgtoy06 = 0x7F020272;
		public static final int flat_sgtoy07 = 0x7F020273;
		public static final int flat_sgtoy08 = 0x7F020274;
		public static final int flat_sgtoy09 = 0x7F020275;
		public static final int flat_sgtoy10 = 0x7F020276;
		public static final int flat_sgtoy11 = 0x7F020277;
		public static final int flat_sgtoy12 = 0x7F020278;
		public static final int flat_sgtoy13 = 0x7F020279;
		public static final int flat_sgtoy14 = 0x7F02027A;
		public static final int flat_sgtoy15 = 0x7F02027B;
		public static final int flat_sgytog01 = 0x7F02027C;
		public static final int flat_sgytog02 = 0x7F02027D;
		public static final int flat_sgytog03 = 0x7F02027E;
		public static final int flat_sgytog04 = 0x7F02027F;
		public static final int flat_sgytog05 = 0x7F020280;
		public static final int flat_sgytog06 = 0x7F020281;
		public static final int flat_sgytog07 = 0x7F020282;
		public static final int flat_sgytog08 = 0x7F020283;
		public static final int flat_sgytog09 = 0x7F020284;
		public static final int flat_sgytog10 = 0x7F020285;
		public static final int flat_sgytog11 = 0x7F020286;
		public static final int flat_sgytog12 = 0x7F020287;
		public static final int flat_sgytog13 = 0x7F020288;
		public static final int flat_sgytog14 = 0x7F020289;
		public static final int flat_sgytog15 = 0x7F02028A;
		public static final int flat_sgytor01 = 0x7F02028B;
		public static final int flat_sgytor02 = 0x7F02028C;
		public static final int flat_sgytor03 = 0x7F02028D;
		public static final int flat_sgytor04 = 0x7F02028E;
		public static final int flat_sgytor05 = 0x7F02028F;
		public static final int flat_sgytor06 = 0x7F020290;
		public static final int flat_sgytor07 = 0x7F020291;
		public static final int flat_sgytor08 = 0x7F020292;
		public static final int flat_sgytor09 = 0x7F020293;
		public static final int flat_sgytor10 = 0x7F020294;
		public static final int flat_sgytor11 = 0x7F020295;
		public static final int flat_sgytor12 = 0x7F020296;
		public static final int flat_sgytor13 = 0x7F020297;
		public static final int flat_sgytor14 = 0x7F020298;
		public static final int flat_sgytor15 = 0x7F020299;
		public static final int flat_sgytoy01 = 0x7F02029A;
		public static final int flat_sgytoy02 = 0x7F02029B;
		public static final int flat_sgytoy03 = 0x7F02029C;
		public static final int flat_sgytoy04 = 0x7F02029D;
		public static final int flat_sgytoy05 = 0x7F02029E;
		public static final int flat_sgytoy06 = 0x7F02029F;
		public static final int flat_sgytoy07 = 0x7F0202A0;
		public static final int flat_sgytoy08 = 0x7F0202A1;
		public static final int flat_sgytoy09 = 0x7F0202A2;
		public static final int flat_sgytoy10 = 0x7F0202A3;
		public static final int flat_sgytoy11 = 0x7F0202A4;
		public static final int flat_sgytoy12 = 0x7F0202A5;
		public static final int flat_sgytoy13 = 0x7F0202A6;
		public static final int flat_sgytoy14 = 0x7F0202A7;
		public static final int flat_sgytoy15 = 0x7F0202A8;
		/**
		 * flat_srtog01 is 0x2a9. The s-size rtog/rtor/rtoy runs sit between the gyto and yto runs,
		 * as in the other sizes.
		 */
		public static final int flat_srtog01 = 0x7F0202A9;
		public static final int flat_srtog02 = 0x7F0202AA;
		public static final int flat_srtog03 = 0x7F0202AB;
		public static final int flat_srtog04 = 0x7F0202AC;
		public static final int flat_srtog05 = 0x7F0202AD;
		public static final int flat_srtog06 = 0x7F0202AE;
		public static final int flat_srtog07 = 0x7F0202AF;
		public static final int flat_srtog08 = 0x7F0202B0;
		public static final int flat_srtog09 = 0x7F0202B1;
		public static final int flat_srtog10 = 0x7F0202B2;
		public static final int flat_srtog11 = 0x7F0202B3;
		public static final int flat_srtog12 = 0x7F0202B4;
		public static final int flat_srtog13 = 0x7F0202B5;
		public static final int flat_srtog14 = 0x7F0202B6;
		public static final int flat_srtog15 = 0x7F0202B7;
		public static final int flat_srtor01 = 0x7F0202B8;
		public static final int flat_srtor02 = 0x7F0202B9;
		public static final int flat_srtor03 = 0x7F0202BA;
		public static final int flat_srtor04 = 0x7F0202BB;
		public static final int flat_srtor05 = 0x7F0202BC;
		public static final int flat_srtor06 = 0x7F0202BD;
		public static final int flat_srtor07 = 0x7F0202BE;
		public static final int flat_srtor08 = 0x7F0202BF;
		public static final int flat_srtor09 = 0x7F0202C0;
		public static final int flat_srtor10 = 0x7F0202C1;
		public static final int flat_srtor11 = 0x7F0202C2;
		public static final int flat_srtor12 = 0x7F0202C3;
		public static final int flat_srtor13 = 0x7F0202C4;
		public static final int flat_srtor14 = 0x7F0202C5;
		public static final int flat_srtor15 = 0x7F0202C6;
		public static final int flat_srtoy01 = 0x7F0202C7;
		public static final int flat_srtoy02 = 0x7F0202C8;
		public static final int flat_srtoy03 = 0x7F0202C9;
		public static final int flat_srtoy04 = 0x7F0202CA;
		public static final int flat_srtoy05 = 0x7F0202CB;
		public static final int flat_srtoy06 = 0x7F0202CC;
		public static final int flat_srtoy07 = 0x7F0202CD;
		public static final int flat_srtoy08 = 0x7F0202CE;
		public static final int flat_srtoy09 = 0x7F0202CF;
		public static final int flat_srtoy10 = 0x7F0202D0;
		public static final int flat_srtoy11 = 0x7F0202D1;
		public static final int flat_srtoy12 = 0x7F0202D2;
		public static final int flat_srtoy13 = 0x7F0202D3;
		public static final int flat_srtoy14 = 0x7F0202D4;
		public static final int flat_srtoy15 = 0x7F0202D5;
		public static final int flat_sytog01 = 0x7F0202D6;
		public static final int flat_sytog02 = 0x7F0202D7;
		public static final int flat_sytog03 = 0x7F0202D8;
		public static final int flat_sytog04 = 0x7F0202D9;
		public static final int flat_sytog05 = 0x7F0202DA;
		public static final int flat_sytog06 = 0x7F0202DB;
		public static final int flat_sytog07 = 0x7F0202DC;
		public static final int flat_sytog08 = 0x7F0202DD;
		public static final int flat_sytog09 = 0x7F0202DE;
		public static final int flat_sytog10 = 0x7F0202DF;
		public static final int flat_sytog11 = 0x7F0202E0;
		public static final int flat_sytog12 = 0x7F0202E1;
		public static final int flat_sytog13 = 0x7F0202E2;
		public static final int flat_sytog14 = 0x7F0202E3;
		public static final int flat_sytog15 = 0x7F0202E4;
		public static final int flat_sytor01 = 0x7F0202E5;
		public static final int flat_sytor02 = 0x7F0202E6;
		public static final int flat_sytor03 = 0x7F0202E7;
		public static final int flat_sytor04 = 0x7F0202E8;
		public static final int flat_sytor05 = 0x7F0202E9;
		public static final int flat_sytor06 = 0x7F0202EA;
		public static final int flat_sytor07 = 0x7F0202EB;
		public static final int flat_sytor08 = 0x7F0202EC;
		public static final int flat_sytor09 = 0x7F0202ED;
		public static final int flat_sytor10 = 0x7F0202EE;
		public static final int flat_sytor11 = 0x7F0202EF;
		public static final int flat_sytor12 = 0x7F0202F0;
		public static final int flat_sytor13 = 0x7F0202F1;
		public static final int flat_sytor14 = 0x7F0202F2;
		public static final int flat_sytor15 = 0x7F0202F3;
		public static final int flat_sytoy01 = 0x7F0202F4;
		public static final int flat_sytoy02 = 0x7F0202F5;
		public static final int flat_sytoy03 = 0x7F0202F6;
		public static final int flat_sytoy04 = 0x7F0202F7;
		public static final int flat_sytoy05 = 0x7F0202F8;
		public static final int flat_sytoy06 = 0x7F0202F9;
		public static final int flat_sytoy07 = 0x7F0202FA;
		public static final int flat_sytoy08 = 0x7F0202FB;
		public static final int flat_sytoy09 = 0x7F0202FC;
		public static final int flat_sytoy10 = 0x7F0202FD;
		public static final int flat_sytoy11 = 0x7F0202FE;
		public static final int flat_sytoy12 = 0x7F0202FF;
		public static final int flat_sytoy13 = 0x7F020300;
		public static final int flat_sytoy14 = 0x7F020301;
		public static final int flat_sytoy15 = 0x7F020302;
		/**
		 * The xl-size flat runs start at 0x303, right after flat_sytoy15 (0x302).
		 */
		public static final int flat_xlgtog01 = 0x7F020303;
		public static final int flat_xlgtog02 = 0x7F020304;
		public static final int flat_xlgtog03 = 0x7F020305;
		public static final int flat_xlgtog04 = 0x7F020306;
		public static final int flat_xlgtog05 = 0x7F020307;
		public static final int flat_xlgtog06 = 0x7F020308;
		public static final int flat_xlgtog07 = 0x7F020309;
		public static final int flat_xlgtog08 = 0x7F02030A;
		public static final int flat_xlgtog09 = 0x7F02030B;
		public static final int flat_xlgtog10 = 0x7F02030C;
		public static final int flat_xlgtog11 = 0x7F02030D;
		public static final int flat_xlgtog12 = 0x7F02030E;
		public static final int flat_xlgtog13 = 0x7F02030F;
		public static final int flat_xlgtog14 = 0x7F020310;
		public static final int flat_xlgtog15 = 0x7F020311;
		public static final int flat_xlgtor01 = 0x7F020312;
		public static final int flat_xlgtor02 = 0x7F020313;
		public static final int flat_xlgtor03 = 0x7F020314;
		public static final int flat_xlgtor04 = 0x7F020315;
		public static final int flat_xlgtor05 = 0x7F020316;
		public static final int flat_xlgtor06 = 0x7F020317;
		public static final int flat_xlgtor07 = 0x7F020318;
		public static final int flat_xlgtor08 = 0x7F020319;
		public static final int flat_xlgtor09 = 0x7F02031A;
		public static final int flat_xlgtor10 = 0x7F02031B;
		public static final int flat_xlgtor11 = 0x7F02031C;
		public static final int flat_xlgtor12 = 0x7F02031D;
		public static final int flat_xlgtor13 = 0x7F02031E;
		public static final int flat_xlgtor14 = 0x7F02031F;
		public static final int flat_xlgtor15 = 0x7F020320;
		public static final int flat_xlgtoy01 = 0x7F020321;
		public static final int flat_xlgtoy02 = 0x7F020322;
		public static final int flat_xlgtoy03 = 0x7F020323;
		public static final int flat_xlgtoy04 = 0x7F020324;
		public static final int flat_xlgtoy05 = 0x7F020325;
		public static final int flat_xlgtoy06 = 0x7F020326;
		public static final int flat_xlgtoy07 = 0x7F020327;
		public static final int flat_xlgtoy08 = 0x7F020328;
		public static final int flat_xlgtoy09 = 0x7F020329;
		public static final int flat_xlgtoy10 = 0x7F02032A;
		public static final int flat_xlgtoy11 = 0x7F02032B;
		public static final int flat_xlgtoy12 = 0x7F02032C;
		public static final int flat_xlgtoy13 = 0x7F02032D;
		public static final int flat_xlgtoy14 = 0x7F02032E;
		public static final int flat_xlgtoy15 = 0x7F02032F;
		public static final int flat_xlgytog01 = 0x7F020330;
		public static final int flat_xlgytog02 = 0x7F020331;
		public static final int flat_xlgytog03 = 0x7F020332;
		public static final int flat_xlgytog04 = 0x7F020333;
		public static final int flat_xlgytog05 = 0x7F020334;
		public static final int flat_xlgytog06 = 0x7F020335;
		public static final int flat_xlgytog07 = 0x7F020336;
		public static final int flat_xlgytog08 = 0x7F020337;
		public static final int flat_xlgytog09 = 0x7F020338;
		public static final int flat_xlgytog10 = 0x7F020339;
		public static final int flat_xlgytog11 = 0x7F02033A;
		public static final int flat_xlgytog12 = 0x7F02033B;
		public static final int flat_xlgytog13 = 0x7F02033C;
		public static final int flat_xlgytog14 = 0x7F02033D;
		public static final int flat_xlgytog15 = 0x7F02033E;
		public static final int flat_xlgytor01 = 0x7F02033F;
		public static final int flat_xlgytor02 = 0x7F020340;
		public static final int flat_xlgytor03 = 0x7F020341;
		public static final int flat_xlgytor04 = 0x7F020342;
		public static final int flat_xlgytor05 = 0x7F020343;
		public static final int flat_xlgytor06 = 0x7F020344;
		public static final int flat_xlgytor07 = 0x7F020345;
		public static final int flat_xlgytor08 = 0x7F020346;
		public static final int flat_xlgytor09 = 0x7F020347;
		public static final int flat_xlgytor10 = 0x7F020348;
		public static final int flat_xlgytor11 = 0x7F020349;




        /**
         * The mathmodel_ images come in sets on consecutive IDs, for example
         * mathmodel_addsub_btn_end 0x4ca, _hit 0x4cb, _xml 0x4cc. A layout or selector refers to
         * whichever member it needs by name.
         */
        public static final int mathmodel_addsub_btn_commit_xml=0x7f0204c9;
        public static final int mathmodel_addsub_btn_end=0x7f0204ca;
        public static final int mathmodel_addsub_btn_end_hit=0x7f0204cb;
        public static final int mathmodel_addsub_btn_end_xml=0x7f0204cc;
        public static final int mathmodel_addsub_btn_replay=0x7f0204cd;
        public static final int mathmodel_addsub_btn_replay_hit=0x7f0204ce;
        public static final int mathmodel_addsub_btn_replay_xml=0x7f0204cf;
        public static final int mathmodel_addsub_btn_sub=0x7f0204d0;
        public static final int mathmodel_addsub_btn_sub_hit=0x7f0204d1;
        public static final int mathmodel_addsub_btn_sub_xml=0x7f0204d2;
        public static final int mathmodel_addsub_demorl_bg=0x7f0204d3;
        public static final int mathmodel_addsub_exerciserl_bg=0x7f0204d4;
        public static final int mathmodel_addsub_num_bg=0x7f0204d5;
        public static final int mathmodel_addsub_num_bg_hit=0x7f0204d6;
        public static final int mathmodel_addsub_num_bg_xml=0x7f0204d7;
        public static final int mathmodel_addsub_sign_bg=0x7f0204d8;
        public static final int mathmodel_addsub_sign_bg_hit=0x7f0204d9;
        public static final int mathmodel_addsub_sign_bg_xml=0x7f0204da;
        /**
         * mathmodel_avatarbg and mathmodel_avatarframe (0x4db/0x4dc) have zhuiji_ counterparts at
         * 0x5bd/0x5be.
         */
        public static final int mathmodel_avatarbg=0x7f0204db;
        public static final int mathmodel_avatarframe=0x7f0204dc;
        /**
         * Bead images: the state set bead_cmp, bead_error, bead_right (0x4dd–0x4df), then the
         * bluebead and redbead groups of four each.
         */
        public static final int mathmodel_bead_cmp=0x7f0204dd;
        public static final int mathmodel_bead_error=0x7f0204de;
        public static final int mathmodel_bead_right=0x7f0204df;
        public static final int mathmodel_bluebead=0x7f0204e0;
        public static final int mathmodel_bluebead_d=0x7f0204e1;
        public static final int mathmodel_bluebead_h=0x7f0204e2;
        public static final int mathmodel_bluebead_show=0x7f0204e3;
        public static final int mathmodel_bottle_big=0x7f0204e4;
        public static final int mathmodel_bottle_big_a=0x7f0204e5;
        public static final int mathmodel_bottle_big_b=0x7f0204e6;
        public static final int mathmodel_bottle_null=0x7f0204e7;
        public static final int mathmodel_bottle_small=0x7f0204e8;
        public static final int mathmodel_bottle_small_a=0x7f0204e9;
        public static final int mathmodel_bottle_small_b=0x7f0204ea;
        /**
         * The clock1 buttons come as _d, _h, _xml triples (sound 0x4ec–0x4ee, start 0x4ef–0x4f1,
         * stop 0x4f2–0x4f4), with the _d member first in each.
         */
        public static final int mathmodel_clock1_bg=0x7f0204eb;
        public static final int mathmodel_clock1_btn_sound_d=0x7f0204ec;
        public static final int mathmodel_clock1_btn_sound_h=0x7f0204ed;
        public static final int mathmodel_clock1_btn_sound_xml=0x7f0204ee;
        public static final int mathmodel_clock1_btn_start_d=0x7f0204ef;
        public static final int mathmodel_clock1_btn_start_h=0x7f0204f0;
        public static final int mathmodel_clock1_btn_start_xml=0x7f0204f1;
        public static final int mathmodel_clock1_btn_stop_d=0x7f0204f2;
        public static final int mathmodel_clock1_btn_stop_h=0x7f0204f3;
        public static final int mathmodel_clock1_btn_stop_xml=0x7f0204f4;
        /**
         * mathmodel_clock2_bg1 to bg4 are consecutive, 0x4f5 to 0x4f8, and the clock2 button
         * triples follow.
         */
        public static final int mathmodel_clock2_bg1=0x7f0204f5;
        public static final int mathmodel_clock2_bg2=0x7f0204f6;
        public static final int mathmodel_clock2_bg3=0x7f0204f7;
        public static final int mathmodel_clock2_bg4=0x7f0204f8;
        public static final int mathmodel_clock2_btn_after_d=0x7f0204f9;
        public static final int mathmodel_clock2_btn_after_h=0x7f0204fa;
        public static final int mathmodel_clock2_btn_after_xml=0x7f0204fb;
        public static final int mathmodel_clock2_btn_am_d=0x7f0204fc;
        public static final int mathmodel_clock2_btn_am_h=0x7f0204fd;
        public static final int mathmodel_clock2_btn_am_xml=0x7f0204fe;
        public static final int mathmodel_clock2_btn_before_d=0x7f0204ff;
        public static final int mathmodel_clock2_btn_before_h=0x7f020500;
        public static final int mathmodel_clock2_btn_before_xml=0x7f020501;
        public static final int mathmodel_clock2_btn_edit_d=0x7f020502;
        public static final int mathmodel_clock2_btn_edit_h=0x7f020503;
        public static final int mathmodel_clock2_btn_edit_xml=0x7f020504;
        public static final int mathmodel_clock2_btn_pm_d=0x7f020505;
        public static final int mathmodel_clock2_btn_pm_h=0x7f020506;
        public static final int mathmodel_clock2_btn_pm_xml=0x7f020507;
        public static final int mathmodel_clock2_btn_restore_d=0x7f020508;
        public static final int mathmodel_clock2_btn_restore_h=0x7f020509;
        public static final int mathmodel_clock2_btn_restore_xml=0x7f02050a;
        public static final int mathmodel_clock2_btn_start_d=0x7f02050b;
        public static final int mathmodel_clock2_btn_start_h=0x7f02050c;
        public static final int mathmodel_clock2_btn_start_xml=0x7f02050d;
        /**
         * Clock face parts: box, center, hourhand, minhand, pad, sechand (0x50e–0x513).
         */
        public static final int mathmodel_clock_box=0x7f02050e;
        public static final int mathmodel_clock_center=0x7f02050f;
        public static final int mathmodel_clock_hourhand=0x7f020510;
        public static final int mathmodel_clock_minhand=0x7f020511;
        public static final int mathmodel_clock_pad=0x7f020512;
        public static final int mathmodel_clock_sechand=0x7f020513;
        public static final int mathmodel_close=0x7f020514;
        public static final int mathmodel_close_hit=0x7f020515;
        public static final int mathmodel_close_xml=0x7f020516;
        public static final int mathmodel_coll_bg=0x7f020517;
        public static final int mathmodel_coll_bt=0x7f020518;
        public static final int mathmodel_coll_bt_hit=0x7f020519;
        public static final int mathmodel_coll_line=0x7f02051a;
        public static final int mathmodel_count_frame=0x7f02051b;
        public static final int mathmodel_countpic_bg=0x7f02051c;
        public static final int mathmodel_countpic_bg2=0x7f02051d;
        /**
         * The countpic buttons come in quadruples of _d, _gry, _h, _xml, for example del
         * 0x51e–0x521. The next/prev buttons use _clk, _nor, _xml triples instead.
         */
        public static final int mathmodel_countpic_btn_del_d=0x7f02051e;
        public static final int mathmodel_countpic_btn_del_gry=0x7f02051f;
        public static final int mathmodel_countpic_btn_del_h=0x7f020520;
        public static final int mathmodel_countpic_btn_del_xml=0x7f020521;
        public static final int mathmodel_countpic_btn_down_d=0x7f020522;
        public static final int mathmodel_countpic_btn_down_gry=0x7f020523;
        public static final int mathmodel_countpic_btn_down_h=0x7f020524;
        public static final int mathmodel_countpic_btn_down_xml=0x7f020525;
        public static final int mathmodel_countpic_btn_magnify_d=0x7f020526;
        public static final int mathmodel_countpic_btn_magnify_gry=0x7f020527;
        public static final int mathmodel_countpic_btn_magnify_h=0x7f020528;
        public static final int mathmodel_countpic_btn_magnify_xml=0x7f020529;
        public static final int mathmodel_countpic_btn_next_clk=0x7f02052a;
        public static final int mathmodel_countpic_btn_next_nor=0x7f02052b;
        public static final int mathmodel_countpic_btn_next_xml=0x7f02052c;
        public static final int mathmodel_countpic_btn_prev_clk=0x7f02052d;
        public static final int mathmodel_countpic_btn_prev_nor=0x7f02052e;
        public static final int mathmodel_countpic_btn_prev_xml=0x7f02052f;
        public static final int mathmodel_countpic_btn_reduction_d=0x7f020530;
        public static final int mathmodel_countpic_btn_reduction_gry=0x7f020531;
        public static final int mathmodel_countpic_btn_reduction_h=0x7f020532;
        public static final int mathmodel_countpic_btn_reduction_xml=0x7f020533;
        public static final int mathmodel_countpic_btn_up_d=0x7f020534;
        public static final int mathmodel_countpic_btn_up_gry=0x7f020535;
        public static final int mathmodel_countpic_btn_up_h=0x7f020536;
        public static final int mathmodel_countpic_btn_up_xml=0x7f020537;
        public static final int mathmodel_countpic_type_bg2_nor=0x7f020538;
        public static final int mathmodel_countpic_type_bg2_sel=0x7f020539;
        public static final int mathmodel_countpic_type_bg2_xml=0x7f02053a;
        public static final int mathmodel_countpic_type_bg_nor=0x7f02053b;
        public static final int mathmodel_countpic_type_bg_sel=0x7f02053c;
        public static final int mathmodel_countpic_type_bg_xml=0x7f02053d;
        public static final int mathmodel_cup_down=0x7f02053e;
        public static final int mathmodel_cup_left=0x7f02053f;
        public static final int mathmodel_cup_right=0x7f020540;
        public static final int mathmodel_dowmmove=0x7f020541;
        public static final int mathmodel_dowmmove_hit=0x7f020542;
        public static final int mathmodel_dowmmove_xml=0x7f020543;
        public static final int mathmodel_edit_cmp=0x7f020544;
        public static final int mathmodel_edit_error=0x7f020545;
        public static final int mathmodel_edit_right=0x7f020546;
        public static final int mathmodel_faucet_big=0x7f020547;
        public static final int mathmodel_faucet_small=0x7f020548;
        public static final int mathmodel_fraction_bg=0x7f020549;
        public static final int mathmodel_fraction_bg2=0x7f02054a;
        public static final int mathmodel_fraction_cricle=0x7f02054b;
        public static final int mathmodel_fraction_dot=0x7f02054c;
        public static final int mathmodel_hdmilogo=0x7f02054d;
        public static final int mathmodel_help=0x7f02054e;
        public static final int mathmodel_help_button=0x7f02054f;
        public static final int mathmodel_help_button_hit=0x7f020550;
        public static final int mathmodel_help_xml=0x7f020551;
        public static final int mathmodel_inoutwaterbg=0x7f020552;
        public static final int mathmodel_leftpool_bg=0x7f020553;
        public static final int mathmodel_list_bank=0x7f020554;
        /**
         * mathmodel_mul_001 to _009 are consecutive (0x555–0x55d), and mathmodel_mul_anim follows
         * at 0x55e.
         */
        public static final int mathmodel_mul_001=0x7f020555;
        public static final int mathmodel_mul_002=0x7f020556;
        public static final int mathmodel_mul_003=0x7f020557;
        public static final int mathmodel_mul_004=0x7f020558;
        public static final int mathmodel_mul_005=0x7f020559;
        public static final int mathmodel_mul_006=0x7f02055a;
        public static final int mathmodel_mul_007=0x7f02055b;
        public static final int mathmodel_mul_008=0x7f02055c;
        public static final int mathmodel_mul_009=0x7f02055d;
        public static final int mathmodel_mul_anim=0x7f02055e;
        public static final int mathmodel_mult_bg=0x7f02055f;
        public static final int mathmodel_mult_bg1=0x7f020560;
        public static final int mathmodel_mult_bg2=0x7f020561;
        public static final int mathmodel_mycount_abacus=0x7f020562;
        public static final int mathmodel_num_bg=0x7f020563;
        /**
         * mathmodel_pause, _d, _h (0x564–0x566). The same triple pattern is used for play
         * (0x572–0x574) and replay (0x581–0x583).
         */
        public static final int mathmodel_pause=0x7f020564;
        public static final int mathmodel_pause_d=0x7f020565;
        public static final int mathmodel_pause_h=0x7f020566;
        public static final int mathmodel_perimeter_bg=0x7f020567;
        public static final int mathmodel_perimeter_btn_esc=0x7f020568;
        public static final int mathmodel_perimeter_btn_esc_hit=0x7f020569;
        public static final int mathmodel_perimeter_btn_play=0x7f02056a;
        public static final int mathmodel_perimeter_btn_play_hit=0x7f02056b;
        public static final int mathmodel_perimeter_esc=0x7f02056c;
        public static final int mathmodel_perimeter_play=0x7f02056d;
        public static final int mathmodel_pip_big=0x7f02056e;
        public static final int mathmodel_pip_small=0x7f02056f;
        public static final int mathmodel_pipflow01=0x7f020570;
        public static final int mathmodel_pipflow02=0x7f020571;
        public static final int mathmodel_play=0x7f020572;
        public static final int mathmodel_play_d=0x7f020573;
        public static final int mathmodel_play_h=0x7f020574;
        public static final int mathmodel_pop_bg=0x7f020575;
        public static final int mathmodel_pop_button=0x7f020576;
        public static final int mathmodel_recycle_bt=0x7f020577;
        public static final int mathmodel_recycle_d=0x7f020578;
        public static final int mathmodel_recycle_h=0x7f020579;
        public static final int mathmodel_redbead=0x7f02057a;
        public static final int mathmodel_redbead_d=0x7f02057b;
        public static final int mathmodel_redbead_h=0x7f02057c;
        public static final int mathmodel_redbead_show=0x7f02057d;
        public static final int mathmodel_rematch=0x7f02057e;
        public static final int mathmodel_rematch_hit=0x7f02057f;
        public static final int mathmodel_rematch_xml=0x7f020580;
        public static final int mathmodel_replay=0x7f020581;
        public static final int mathmodel_replay_d=0x7f020582;
        public static final int mathmodel_replay_h=0x7f020583;
        public static final int mathmodel_select_bank=0x7f020584;
        public static final int mathmodel_shortline=0x7f020585;
        public static final int mathmodel_shortline_bg=0x7f020586;
        public static final int mathmodel_shortline_line1=0x7f020587;
        public static final int mathmodel_shortline_line1_hit=0x7f020588;
        public static final int mathmodel_shortline_line1_xml=0x7f020589;
        public static final int mathmodel_shortline_line2=0x7f02058a;
        public static final int mathmodel_shortline_line2_hit=0x7f02058b;
        public static final int mathmodel_shortline_line2_xml=0x7f02058c;
        public static final int mathmodel_shortline_line3=0x7f02058d;
        public static final int mathmodel_shortline_line3_hit=0x7f02058e;
        public static final int mathmodel_shortline_line3_xml=0x7f02058f;
        public static final int mathmodel_shortline_short=0x7f020590;
        public static final int mathmodel_shortline_short_hit=0x7f020591;
        public static final int mathmodel_shortline_short_xml=0x7f020592;
        public static final int mathmodel_shuicaobg=0x7f020593;
        public static final int mathmodel_slove_button_bg=0x7f020594;
        public static final int mathmodel_slove_button_bg_xml=0x7f020595;
        public static final int mathmodel_slove_button_hit=0x7f020596;
        /**
         * The slove_ buttons come as base, _hit, _xml triples: pause 0x597–0x599, restart
         * 0x59a–0x59c, start 0x59d–0x59f.
         */
        public static final int mathmodel_slove_pause=0x7f020597;
        public static final int mathmodel_slove_pause_hit=0x7f020598;
        public static final int mathmodel_slove_pause_xml=0x7f020599;
        public static final int mathmodel_slove_restart=0x7f02059a;
        public static final int mathmodel_slove_restart_hit=0x7f02059b;
        public static final int mathmodel_slove_restart_xml=0x7f02059c;
        public static final int mathmodel_slove_start=0x7f02059d;
        public static final int mathmodel_slove_start_hit=0x7f02059e;
        public static final int mathmodel_slove_start_xml=0x7f02059f;
        public static final int mathmodel_solute=0x7f0205a0;
        public static final int mathmodel_solve_bg=0x7f0205a1;
        public static final int mathmodel_solvent=0x7f0205a2;
        public static final int mathmodel_startbt=0x7f0205a3;
        public static final int mathmodel_stick_cmp=0x7f0205a4;
        public static final int mathmodel_stick_d=0x7f0205a5;
        public static final int mathmodel_stick_error=0x7f0205a6;
        public static final int mathmodel_stick_h=0x7f0205a7;
        public static final int mathmodel_stick_right=0x7f0205a8;
        public static final int mathmodel_stickbt=0x7f0205a9;
        public static final int mathmodel_text_tip_bg=0x7f0205aa;
        public static final int mathmodel_tie_bt=0x7f0205ab;
        public static final int mathmodel_tie_d=0x7f0205ac;
        public static final int mathmodel_tie_h=0x7f0205ad;
        public static final int mathmodel_tiestick_bt=0x7f0205ae;
        public static final int mathmodel_tiestick_d=0x7f0205af;
        public static final int mathmodel_tiestick_h=0x7f0205b0;
        public static final int mathmodel_tipframe=0x7f0205b1;
        public static final int mathmodel_untie_bt=0x7f0205b2;
        public static final int mathmodel_untie_d=0x7f0205b3;
        public static final int mathmodel_untie_h=0x7f0205b4;
        public static final int mathmodel_upmove=0x7f0205b5;
        public static final int mathmodel_upmove_hit=0x7f0205b6;
        public static final int mathmodel_upmove_xml=0x7f0205b7;
        public static final int mathmodel_waterflow1=0x7f0205b8;
        public static final int mathmodel_waterflow2=0x7f0205b9;
        public static final int mathmodel_watermove01=0x7f0205ba;
        public static final int mathmodel_watermove02=0x7f0205bb;
        public static final int mathmodel_weight_bg=0x7f0205bc;
        public static final int mathmodel_zhuiji_avatarbg=0x7f0205bd;
        public static final int mathmodel_zhuiji_avatarframe=0x7f0205be;
        public static final int mathmodel_zhuiji_bg=0x7f0205bf;
        public static final int mathmodel_zhuiji_topbg=0x7f0205c0;
        public static final int mbg=0x7f0205c1;
        /**
         * Plain (non-flat) frame runs hold ten frames each, not fifteen: mgtog01 0x5c2 to mgtog10
         * 0x5cb (0x5c2 + 9).
         */
        public static final int mgtog01=0x7f0205c2;
        public static final int mgtog02=0x7f0205c3;
        public static final int mgtog03=0x7f0205c4;
        public static final int mgtog04=0x7f0205c5;
        public static final int mgtog05=0x7f0205c6;
        public static final int mgtog06=0x7f0205c7;
        public static final int mgtog07=0x7f0205c8;
        public static final int mgtog08=0x7f0205c9;
        public static final int mgtog09=0x7f0205ca;
        public static final int mgtog10=0x7f0205cb;
        public static final int mgtor01=0x7f0205cc;
        public static final int mgtor02=0x7f0205cd;
        public static final int mgtor03=0x7f0205ce;
        public static final int mgtor04=0x7f0205cf;
        public static final int mgtor05=0x7f0205d0;
        public static final int mgtor06=0x7f0205d1;
        public static final int mgtor07=0x7f0205d2;
        public static final int mgtor08=0x7f0205d3;
        public static final int mgtor09=0x7f0205d4;
        public static final int mgtor10=0x7f0205d5;
        public static final int mgtoy01=0x7f0205d6;
        public static final int mgtoy02=0x7f0205d7;
        public static final int mgtoy03=0x7f0205d8;
        public static final int mgtoy04=0x7f0205d9;
        public static final int mgtoy05=0x7f0205da;
        public static final int mgtoy06=0x7f0205db;
        public static final int mgtoy07=0x7f0205dc;
        public static final int mgtoy08=0x7f0205dd;
        public static final int mgtoy09=0x7f0205de;
        public static final int mgtoy10=0x7f0205df;
        public static final int mgytog01=0x7f0205e0;
        public static final int mgytog02=0x7f0205e1;
        public static final int mgytog03=0x7f0205e2;
        public static final int mgytog04=0x7f0205e3;
        public static final int mgytog05=0x7f0205e4;
        public static final int mgytog06=0x7f0205e5;
        public static final int mgytog07=0x7f0205e6;
        public static final int mgytog08=0x7f0205e7;
        public static final int mgytog09=0x7f0205e8;
        public static final int mgytog10=0x7f0205e9;
        public static final int mgytor01=0x7f0205ea;
        public static final int mgytor02=0x7f0205eb;
        public static final int mgytor03=0x7f0205ec;
        public static final int mgytor04=0x7f0205ed;
        public static final int mgytor05=0x7f0205ee;
        public static final int mgytor06=0x7f0205ef;
        public static final int mgytor07=0x7f0205f0;
        public static final int mgytor08=0x7f0205f1;
        public static final int mgytor09=0x7f0205f2;
        public static final int mgytor10=0x7f0205f3;
        public static final int mgytoy01=0x7f0205f4;
        public static final int mgytoy02=0x7f0205f5;
        public static final int mgytoy03=0x7f0205f6;
        public static final int mgytoy04=0x7f0205f7;
        public static final int mgytoy05=0x7f0205f8;
        public static final int mgytoy06=0x7f0205f9;
        public static final int mgytoy07=0x7f0205fa;
        public static final int mgytoy08=0x7f0205fb;
        public static final int mgytoy09=0x7f0205fc;
        public static final int mgytoy10=0x7f0205fd;
        /**
         * The microvideo_ images take 0x5fe to 0x60d, a single contiguous group.
         */
        public static final int microvideo_cancelbtbg=0x7f0205fe;
        public static final int microvideo_discover=0x7f0205ff;
        public static final int microvideo_exercise=0x7f020600;
        public static final int microvideo_fullscreen=0x7f020601;
        public static final int microvideo_hidelecture=0x7f020602;
        public static final int microvideo_model_b=0x7f020603;
        public static final int microvideo_model_m=0x7f020604;
        public static final int microvideo_model_t=0x7f020605;
        public static final int microvideo_modelcancel=0x7f020606;
        public static final int microvideo_modelcancel_h=0x7f020607;
        public static final int microvideo_modelcancelbtbg=0x7f020608;
        public static final int microvideo_pause=0x7f020609;
        public static final int microvideo_play=0x7f02060a;
        public static final int microvideo_showlecture=0x7f02060b;
        public static final int microvideo_smallscreen=0x7f02060c;
        public static final int microvideo_timedot=0x7f02060d;
        /**
         * Size images mostly come with a _flat variant at the next index (midgreen 0x60e,
         * midgreen_flat 0x60f). midpp has none, and neither do smallpp and xlargpp.
         */
        public static final int midgreen=0x7f02060e;
        public static final int midgreen_flat=0x7f02060f;
        public static final int midgry=0x7f020610;
        public static final int midgry_flat=0x7f020611;
        public static final int midpp=0x7f020612;
        public static final int midred=0x7f020613;



        public static final int midred_flat=0x7f020614;

        public static final int midyellow = 0x7f020615;

        public static final int midyellow_flat = 0x7f020616;

        /**
         * mifeng01 to mifeng03 are consecutive, 0x617 to 0x619.
         */
        public static final int mifeng01 = 0x7f020617;

        public static final int mifeng02 = 0x7f020618;

        public static final int mifeng03 = 0x7f020619;

        /**
         * mppbomb01 to mppbomb11 take 0x61a to 0x624, eleven frames. array.ppbombs and
         * anim.mppbomb_anim are separate resources.
         */
        public static final int mppbomb01 = 0x7f02061a;

        public static final int mppbomb02 = 0x7f02061b;

        public static final int mppbomb03 = 0x7f02061c;

        public static final int mppbomb04 = 0x7f02061d;

        public static final int mppbomb05 = 0x7f02061e;

        public static final int mppbomb06 = 0x7f02061f;

        public static final int mppbomb07 = 0x7f020620;

        public static final int mppbomb08 = 0x7f020621;

        public static final int mppbomb09 = 0x7f020622;

        public static final int mppbomb10 = 0x7f020623;

        public static final int mppbomb11 = 0x7f020624;

        /**
         * mrtog01 (0x625) starts the m-size plain red runs, ten frames each, immediately after
         * mppbomb11.
         */
        public static final int mrtog01 = 0x7f020625;

        public static final int mrtog02 = 0x7f020626;

        public static final int mrtog03 = 0x7f020627;

        public static final int mrtog04 = 0x7f020628;

        public static final int mrtog05 = 0x7f020629;

        public static final int mrtog06 = 0x7f02062a;

        public static final int mrtog07 = 0x7f02062b;

        public static final int mrtog08 = 0x7f02062c;

        public static final int mrtog09 = 0x7f02062d;

        public static final int mrtog10 = 0x7f02062e;

        public static final int mrtor01 = 0x7f02062f;

        public static final int mrtor02 = 0x7f020630;

        public static final int mrtor03 = 0x7f020631;

        public static final int mrtor04 = 0x7f020632;

        public static final int mrtor05 = 0x7f020633;

        public static final int mrtor06 = 0x7f020634;

        public static final int mrtor07 = 0x7f020635;

        public static final int mrtor08 = 0x7f020636;

        public static final int mrtor09 = 0x7f020637;

        public static final int mrtor10 = 0x7f020638;

        public static final int mrtoy01 = 0x7f020639;

        public static final int mrtoy02 = 0x7f02063a;

        public static final int mrtoy03 = 0x7f02063b;

        public static final int mrtoy04 = 0x7f02063c;

        public static final int mrtoy05 = 0x7f02063d;

        public static final int mrtoy06 = 0x7f02063e;

        public static final int mrtoy07 = 0x7f02063f;

        public static final int mrtoy08 = 0x7f020640;

        public static final int mrtoy09 = 0x7f020641;

        public static final int mrtoy10 = 0x7f020642;

        /**
         * mytog01 (0x643) starts the m-size plain yellow runs, ending at mytoy10 (0x660).
         */
        public static final int mytog01 = 0x7f020643;

        public static final int mytog02 = 0x7f020644;

        public static final int mytog03 = 0x7f020645;

        public static final int mytog04 = 0x7f020646;

        public static final int mytog05 = 0x7f020647;

        public static final int mytog06 = 0x7f020648;

        public static final int mytog07 = 0x7f020649;

        public static final int mytog08 = 0x7f02064a;

        public static final int mytog09 = 0x7f02064b;

        public static final int mytog10 = 0x7f02064c;

        public static final int mytor01 = 0x7f02064d;

        public static final int mytor02 = 0x7f02064e;

        public static final int mytor03 = 0x7f02064f;

        public static final int mytor04 = 0x7f020650;

        public static final int mytor05 = 0x7f020651;

        public static final int mytor06 = 0x7f020652;

        public static final int mytor07 = 0x7f020653;

        public static final int mytor08 = 0x7f020654;

        public static final int mytor09 = 0x7f020655;

        public static final int mytor10 = 0x7f020656;

        public static final int mytoy01 = 0x7f020657;

        public static final int mytoy02 = 0x7f020658;

        public static final int mytoy03 = 0x7f020659;

        public static final int mytoy04 = 0x7f02065a;

        public static final int mytoy05 = 0x7f02065b;

        public static final int mytoy06 = 0x7f02065c;

        public static final int mytoy07 = 0x7f02065d;

        public static final int mytoy08 = 0x7f02065e;

        public static final int mytoy09 = 0x7f02065f;

        public static final int mytoy10 = 0x7f020660;

        /**
         * num_bg (0x661) and mathmodel_num_bg (0x563) are different images despite the shared
         * stem.
         */
        public static final int num_bg  = 0x7f020661;

        /**
         * ok_bt, ok_normal and ok_pressed are consecutive (0x662–0x664).
         */
        public static final int ok_bt = 0x7f020662;

        public static final int ok_normal =  0x7f020663;

        public static final int ok_pressed = 0x7f020664;

        /**
         * oxford_bt, oxford_d and oxford_h are consecutive (0x665–0x667).
         */
        public static final int oxford_bt = 0x7f020665;

        public static final int oxford_d = 0x7f020666;

        public static final int oxford_h = 0x7f020667;

        /**
         * paopao (0x668) is followed by paopao1 to paopao5 (0x669–0x66d). smallpaopao is a
         * separate image at 0x6db.
         */
        public static final int paopao = 0x7f020668;

        public static final int paopao1 = 0x7f020669;

        public static final int paopao2 = 0x7f02066a;

        public static final int paopao3 = 0x7f02066b;

        public static final int paopao4 = 0x7f02066c;

        public static final int paopao5 = 0x7f02066d;

        public static final int pen = 0x7f02066e;

        public static final int pen_point = 0x7f02066f;

        /**
         * The pen_selection_ handles come as plain, _normal, _pressed triples for delete, move,
         * rotate and scale. pen_selection_edge has no state variants.
         */
        public static final int pen_selection_delete = 0x7f020670;

        public static final int pen_selection_delete_normal = 0x7f020671;

        public static final int pen_selection_delete_pressed = 0x7f020672;

        public static final int pen_selection_edge = 0x7f020673;

        public static final int pen_selection_move = 0x7f020674;

        public static final int pen_selection_move_normal = 0x7f020675;

        public static final int pen_selection_move_pressed = 0x7f020676;

        public static final int pen_selection_rotate = 0x7f020677;

        public static final int pen_selection_rotate_normal = 0x7f020678;

        public static final int pen_selection_rotate_pressed = 0x7f020679;

        public static final int pen_selection_scale = 0x7f02067a;

        public static final int pen_selection_scale_normal = 0x7f02067b;

        public static final int pen_selection_scale_pressed = 0x7f02067c;

        public static final int pen_text_box_bg = 0x7f02067d;

        public static final int pen_transparence = 0x7f02067e;

        public static final int play_d = 0x7f02067f;

        public static final int play_h = 0x7f020680;

        public static final int pointer_spot_anchor = 0x7f020681;

        public static final int pointer_spot_touch = 0x7f020682;

        public static final int pool_mask = 0x7f020683;

        public static final int pop_bg = 0x7f020684;

        public static final int pop_button = 0x7f020685;

        /**
         * The names qiqiu1, qiqiu3, qiqiu4 skip 2, while their IDs are consecutive (0x686–0x688).
         * A loop that builds "qiqiu" + i for i = 1..3 and calls Resources.getIdentifier would get
         * 0 for qiqiu2 and miss qiqiu4.
         */
        public static final int qiqiu1 = 0x7f020686;

        public static final int qiqiu3 = 0x7f020687;

        public static final int qiqiu4 = 0x7f020688;

        public static final int rblogo = 0x7f020689;

        public static final int red_point = 0x7f02068a;

        /**
         * rose01 to rose05 are consecutive, 0x68b to 0x68f.
         */
        public static final int rose01 = 0x7f02068b;

        public static final int rose02 = 0x7f02068c;

        public static final int rose03 = 0x7f02068d;

        public static final int rose04 = 0x7f02068e;

        public static final int rose05 = 0x7f02068f;

        public static final int scircle = 0x7f020690;

        /**
         * The seek-bar images scrubber_knob, seekbarbg and seekbarbg1 sit here. thumb, thumb_clk
         * and thumb_nor are at 0x738–0x73a.
         */
        public static final int scrubber_knob = 0x7f020691;

        public static final int seekbarbg = 0x7f020692;

        public static final int seekbarbg1 = 0x7f020693;

        /**
         * sgtog01 (0x694) starts the s-size plain runs, ten frames each, matching the m-size
         * layout.
         */
        public static final int sgtog01 = 0x7f020694;

        public static final int sgtog02 = 0x7f020695;

        public static final int sgtog03 = 0x7f020696;

        public static final int sgtog04 = 0x7f020697;

        public static final int sgtog05 = 0x7f020698;

        public static final int sgtog06 = 0x7f020699;

        public static final int sgtog07 = 0x7f02069a;

        public static final int sgtog08 = 0x7f02069b;

        public static final int sgtog09 = 0x7f02069c;

        public static final int sgtog10 = 0x7f02069d;

        public static final int sgtor01 = 0x7f02069e;

        public static final int sgtor02 = 0x7f02069f;

        public static final int sgtor03 = 0x7f0206a0;

        public static final int sgtor04 = 0x7f0206a1;

        public static final int sgtor05 = 0x7f0206a2;

        public static final int sgtor06 = 0x7f0206a3;

        public static final int sgtor07 = 0x7f0206a4;

        public static final int sgtor08 = 0x7f0206a5;

        public static final int sgtor09 = 0x7f0206a6;

        public static final int sgtor10 = 0x7f0206a7;

        public static final int sgtoy01 = 0x7f0206a8;

        public static final int sgtoy02 = 0x7f0206a9;

        public static final int sgtoy03 = 0x7f0206aa;

        public static final int sgtoy04 = 0x7f0206ab;

        public static final int sgtoy05 = 0x7f0206ac;

        public static final int sgtoy06 = 0x7f0206ad;

        public static final int sgtoy07 = 0x7f0206ae;

        public static final int sgtoy08 = 0x7f0206af;

        public static final int sgtoy09 = 0x7f0206b0;

        public static final int sgtoy10 = 0x7f0206b1;

        public static final int sgytog01 = 0x7f0206b2;

        public static final int sgytog02 = 0x7f0206b3;

        public static final int sgytog03 = 0x7f0206b4;

        public static final int sgytog04 = 0x7f0206b5;

        public static final int sgytog05 = 0x7f0206b6;

        public static final int sgytog06 = 0x7f0206b7;

        public static final int sgytog07 = 0x7f0206b8;

        public static final int sgytog08 = 0x7f0206b9;

        public static final int sgytog09 = 0x7f0206ba;

        public static final int sgytog10 = 0x7f0206bb;

        public static final int sgytor01 = 0x7f0206bc;

        public static final int sgytor02 = 0x7f0206bd;

        public static final int sgytor03 = 0x7f0206be;

        public static final int sgytor04 = 0x7f0206bf;

        public static final int sgytor05 = 0x7f0206c0;

        public static final int sgytor06 = 0x7f0206c1;

        public static final int sgytor07 = 0x7f0206c2;

        public static final int sgytor08 = 0x7f0206c3;

        public static final int sgytor09 = 0x7f0206c4;

        public static final int sgytor10 = 0x7f0206c5;

        public static final int sgytoy01 = 0x7f0206c6;

        public static final int sgytoy02 = 0x7f0206c7;

        public static final int sgytoy03 = 0x7f0206c8;

        public static final int sgytoy04 = 0x7f0206c9;

        public static final int sgytoy05 = 0x7f0206ca;

        public static final int sgytoy06 = 0x7f0206cb;

        public static final int sgytoy07 = 0x7f0206cc;

        public static final int sgytoy08 = 0x7f0206cd;

        public static final int sgytoy09 = 0x7f0206ce;

        public static final int sgytoy10 = 0x7f0206cf;

        /**
         * The names shandian1, 2, 4, 6, 7 have gaps, but their IDs are consecutive 0x6d0 to 0x6d4,
         * so shandian4 is 0x6d2. Numbering by name and by ID differ.
         */
        public static final int shandian1 = 0x7f0206d0;

        public static final int shandian2 = 0x7f0206d1;

        public static final int shandian4 = 0x7f0206d2;

        public static final int shandian6 = 0x7f0206d3;

        public static final int shandian7 = 0x7f0206d4;

        public static final int shortline = 0x7f0206d5;

        /**
         * smallfish (0x6d6) and bigfish (0x0b) are far apart.
         */
        public static final int smallfish = 0x7f0206d6;

        public static final int smallgreen = 0x7f0206d7;

        public static final int smallgreen_flat = 0x7f0206d8;

        public static final int smallgry = 0x7f0206d9;

        public static final int smallgry_flat = 0x7f0206da;

        public static final int smallpaopao = 0x7f0206db;

        public static final int smallpp = 0x7f0206dc;

        public static final int smallred = 0x7f0206dd;

        public static final int smallred_flat = 0x7f0206de;

        public static final int smallyellow = 0x7f0206df;

        public static final int smallyellow_flat = 0x7f0206e0;

        public static final int splitimg = 0x7f0206e1;

        /**
         * sppbomb01 to sppbomb11 take 0x6e2 to 0x6ec, eleven frames, the same count as the m and
         * xl bombs.
         */
        public static final int sppbomb01 = 0x7f0206e2;

        public static final int sppbomb02 = 0x7f0206e3;

        public static final int sppbomb03 = 0x7f0206e4;

        public static final int sppbomb04 = 0x7f0206e5;

        public static final int sppbomb05 = 0x7f0206e6;

        public static final int sppbomb06 = 0x7f0206e7;

        public static final int sppbomb07 = 0x7f0206e8;

        public static final int sppbomb08 = 0x7f0206e9;

        public static final int sppbomb09 = 0x7f0206ea;

        public static final int sppbomb10 = 0x7f0206eb;

        public static final int sppbomb11 = 0x7f0206ec;

        /**
         * srtog01 (0x6ed) starts the s-size plain red runs.
         */
        public static final int srtog01 = 0x7f0206ed;

        public static final int srtog02 = 0x7f0206ee;

        public static final int srtog03 = 0x7f0206ef;

        public static final int srtog04 = 0x7f0206f0;

        public static final int srtog05 = 0x7f0206f1;

        public static final int srtog06 = 0x7f0206f2;

        public static final int srtog07 = 0x7f0206f3;

        public static final int srtog08 = 0x7f0206f4;

        public static final int srtog09 = 0x7f0206f5;

        public static final int srtog10 = 0x7f0206f6;

        public static final int srtor01 = 0x7f0206f7;

        public static final int srtor02 = 0x7f0206f8;

        public static final int srtor03 = 0x7f0206f9;

        public static final int srtor04 = 0x7f0206fa;

        public static final int srtor05 = 0x7f0206fb;

        public static final int srtor06 = 0x7f0206fc;

        public static final int srtor07 = 0x7f0206fd;

        public static final int srtor08 = 0x7f0206fe;

        public static final int srtor09 = 0x7f0206ff;

        public static final int srtor10 = 0x7f020700;

        public static final int srtoy01 = 0x7f020701;

        public static final int srtoy02 = 0x7f020702;

        public static final int srtoy03 = 0x7f020703;

        public static final int srtoy04 = 0x7f020704;

        public static final int srtoy05 = 0x7f020705;

        public static final int srtoy06 = 0x7f020706;

        public static final int srtoy07 = 0x7f020707;

        public static final int srtoy08 = 0x7f020708;

        public static final int srtoy09 = 0x7f020709;

        public static final int srtoy10 = 0x7f02070a;

        /**
         * startbt (0x70b) and mathmodel_startbt (0x5a3) are separate images.
         */
        public static final int startbt = 0x7f02070b;

        /**
         * sync_ratingbar and the sync_star set (0x70c–0x70f) mirror the dict_ rating images at
         * 0x7a and 0x7f–0x82.
         */
        public static final int sync_ratingbar = 0x7f02070c;

        public static final int sync_star = 0x7f02070d;

        public static final int sync_star_off = 0x7f02070e;

        public static final int sync_star_on = 0x7f02070f;

        /**
         * sytog01 (0x710) starts the s-size plain yellow runs.
         */
        public static final int sytog01 = 0x7f020710;

        public static final int sytog02 = 0x7f020711;

        public static final int sytog03 = 0x7f020712;

        public static final int sytog04 = 0x7f020713;

        public static final int sytog05 = 0x7f020714;

        public static final int sytog06 = 0x7f020715;

        public static final int sytog07 = 0x7f020716;

        public static final int sytog08 = 0x7f020717;

        public static final int sytog09 = 0x7f020718;

        public static final int sytog10 = 0x7f020719;

        public static final int sytor01 = 0x7f02071a;

        public static final int sytor02 = 0x7f02071b;

        public static final int sytor03 = 0x7f02071c;

        public static final int sytor04 = 0x7f02071d;

        public static final int sytor05 = 0x7f02071e;

        public static final int sytor06 = 0x7f02071f;

        public static final int sytor07 = 0x7f020720;

        public static final int sytor08 = 0x7f020721;

        public static final int sytor09 = 0x7f020722;

        public static final int sytor10 = 0x7f020723;

        public static final int sytoy01 = 0x7f020724;

        public static final int sytoy02 = 0x7f020725;

        public static final int sytoy03 = 0x7f020726;

        public static final int sytoy04 = 0x7f020727;

        public static final int sytoy05 = 0x7f020728;

        public static final int sytoy06 = 0x7f020729;

        public static final int sytoy07 = 0x7f02072a;

        public static final int sytoy08 = 0x7f02072b;

        public static final int sytoy09 = 0x7f02072c;

        public static final int sytoy10 = 0x7f02072d;

        /**
         * teacher1 to teacher9 are consecutive (0x72e–0x736), and teacherbg follows at 0x737.
         */
        public static final int teacher1 = 0x7f02072e;

        public static final int teacher2 = 0x7f02072f;

        public static final int teacher3 = 0x7f020730;

        public static final int teacher4 = 0x7f020731;

        public static final int teacher5 = 0x7f020732;

        public static final int teacher6 = 0x7f020733;

        public static final int teacher7 = 0x7f020734;

        public static final int teacher8 = 0x7f020735;

        public static final int teacher9 = 0x7f020736;

        public static final int teacherbg = 0x7f020737;

        public static final int thumb = 0x7f020738;

        public static final int thumb_clk = 0x7f020739;

        public static final int thumb_nor = 0x7f02073a;

        public static final int timedot = 0x7f02073b;

        /**
         * Volume images: volume 0x73c, volumebar 0x73d, volumebar_h 0x73e, volumebarbg 0x73f,
         * volumnthumb 0x740. drawable.volumebar is not id.volumebar (0x7f0b0012).
         */
        public static final int volume = 0x7f02073c;

        public static final int volumebar = 0x7f02073d;

        public static final int volumebar_h = 0x7f02073e;

        public static final int volumebarbg = 0x7f02073f;

        public static final int volumnthumb = 0x7f020740;

        public static final int xingxing = 0x7f020741;

        /**
         * The xlarg size images follow the same colour-plus-_flat pattern as mid and small, with
         * xlargpp having no _flat form.
         */
        public static final int xlarggreen = 0x7f020742;

        public static final int xlarggreen_flat = 0x7f020743;

        public static final int xlarggry = 0x7f020744;

        public static final int xlarggry_flat = 0x7f020745;

        public static final int xlargpp = 0x7f020746;

        public static final int xlargred = 0x7f020747;

        public static final int xlargred_flat = 0x7f020748;

        public static final int xlargyellow = 0x7f020749;

        public static final int xlargyellow_flat = 0x7f02074a;

        /**
         * xlgtog01 (0x74b) starts the xl-size plain runs of ten frames.
         */
        public static final int xlgtog01 = 0x7f02074b;

        public static final int xlgtog02 = 0x7f02074c;

        public static final int xlgtog03 = 0x7f02074d;

        public static final int xlgtog04 = 0x7f02074e;

        public static final int xlgtog05 = 0x7f02074f;

        public static final int xlgtog06 = 0x7f020750;

        public static final int xlgtog07 = 0x7f020751;

        public static final int xlgtog08 = 0x7f020752;

        public static final int xlgtog09 = 0x7f020753;

        public static final int xlgtog10 = 0x7f020754;

        public static final int xlgtor01 = 0x7f020755;

        public static final int xlgtor02 = 0x7f020756;

        public static final int xlgtor03 = 0x7f020757;

        public static final int xlgtor04 = 0x7f020758;

        public static final int xlgtor05 = 0x7f020759;

        public static final int xlgtor06 = 0x7f02075a;

        public static final int xlgtor07 = 0x7f02075b;

        public static final int xlgtor08 = 0x7f02075c;

        public static final int xlgtor09 = 0x7f02075d;

        public static final int xlgtor10 = 0x7f02075e;

        public static final int xlgtoy01 = 0x7f02075f;

        public static final int xlgtoy02 = 0x7f020760;

        public static final int xlgtoy03 = 0x7f020761;

        public static final int xlgtoy04 = 0x7f020762;

        public static final int xlgtoy05 = 0x7f020763;

        public static final int xlgtoy06 = 0x7f020764;

        public static final int xlgtoy07 = 0x7f020765;

        public static final int xlgtoy08 = 0x7f020766;

        public static final int xlgtoy09 = 0x7f020767;

        public static final int xlgtoy10 = 0x7f020768;

        public static final int xlgytog01 = 0x7f020769;

        public static final int xlgytog02 = 0x7f02076a;

        public static final int xlgytog03 = 0x7f02076b;

        public static final int xlgytog04 = 0x7f02076c;

        public static final int xlgytog05 = 0x7f02076d;

        public static final int xlgytog06 = 0x7f02076e;

        public static final int xlgytog07 = 0x7f02076f;

        public static final int xlgytog08 = 0x7f020770;

        public static final int xlgytog09 = 0x7f020771;

        public static final int xlgytog10 = 0x7f020772;

        public static final int xlgytor01 = 0x7f020773;

        public static final int xlgytor02 = 0x7f020774;

        public static final int xlgytor03 = 0x7f020775;

        public static final int xlgytor04 = 0x7f020776;

        public static final int xlgytor05 = 0x7f020777;

        public static final int xlgytor06 = 0x7f020778;

        public static final int xlgytor07 = 0x7f020779;

        public static final int xlgytor08 = 0x7f02077a;

        public static final int xlgytor09 = 0x7f02077b;

        public static final int xlgytor10 = 0x7f02077c;

        public static final int xlgytoy01 = 0x7f02077d;

        public static final int xlgytoy02 = 0x7f02077e;

        public static final int xlgytoy03 = 0x7f02077f;

        public static final int xlgytoy04 = 0x7f020780;

        public static final int xlgytoy05 = 0x7f020781;

        public static final int xlgytoy06 = 0x7f020782;

        public static final int xlgytoy07 = 0x7f020783;

        public static final int xlgytoy08 = 0x7f020784;

        public static final int xlgytoy09 = 0x7f020785;

        public static final int xlgytoy10 = 0x7f020786;

        /**
         * xlppbomb01 to xlppbomb11 take 0x787 to 0x791.
         */
        public static final int xlppbomb01 = 0x7f020787;

        public static final int xlppbomb02 = 0x7f020788;

        public static final int xlppbomb03 = 0x7f020789;

        public static final int xlppbomb04 = 0x7f02078a;

        public static final int xlppbomb05 = 0x7f02078b;

        public static final int xlppbomb06 = 0x7f02078c;

        public static final int xlppbomb07 = 0x7f02078d;

        public static final int xlppbomb08 = 0x7f02078e;

        public static final int xlppbomb09 = 0x7f02078f;

        public static final int xlppbomb10 = 0x7f020790;

        public static final int xlppbomb11 = 0x7f020791;

        /**
         * xlrtog01 (0x792) starts the xl-size plain red runs.
         */
        public static final int xlrtog01 = 0x7f020792;

        public static final int xlrtog02 = 0x7f020793;

        public static final int xlrtog03 = 0x7f020794;

        public static final int xlrtog04 = 0x7f020795;

        public static final int xlrtog05 = 0x7f020796;

        public static final int xlrtog06 = 0x7f020797;

        public static final int xlrtog07 = 0x7f020798;

        public static final int xlrtog08 = 0x7f020799;

        public static final int xlrtog09 = 0x7f02079a;

        public static final int xlrtog10 = 0x7f02079b;

        public static final int xlrtor01 = 0x7f02079c;

        public static final int xlrtor02 = 0x7f02079d;

        public static final int xlrtor03 = 0x7f02079e;

        public static final int xlrtor04 = 0x7f02079f;

        public static final int xlrtor05 = 0x7f0207a0;

        public static final int xlrtor06 = 0x7f0207a1;

        public static final int xlrtor07 = 0x7f0207a2;

        public static final int xlrtor08 = 0x7f0207a3;

        public static final int xlrtor09 = 0x7f0207a4;

        public static final int xlrtor10 = 0x7f0207a5;

        public static final int xlrtoy01 = 0x7f0207a6;

        public static final int xlrtoy02 = 0x7f0207a7;

        public static final int xlrtoy03 = 0x7f0207a8;

        public static final int xlrtoy04 = 0x7f0207a9;

        public static final int xlrtoy05 = 0x7f0207aa;

        public static final int xlrtoy06 = 0x7f0207ab;

        public static final int xlrtoy07 = 0x7f0207ac;

        public static final int xlrtoy08 = 0x7f0207ad;

        public static final int xlrtoy09 = 0x7f0207ae;

        public static final int xlrtoy10 = 0x7f0207af;

        /**
         * xlytog01 (0x7b0) starts the last plain run group, which ends at xlytoy10 (0x7cd).
         */
        public static final int xlytog01 = 0x7f0207b0;

        public static final int xlytog02 = 0x7f0207b1;

        public static final int xlytog03 = 0x7f0207b2;

        public static final int xlytog04 = 0x7f0207b3;

        public static final int xlytog05 = 0x7f0207b4;

        public static final int xlytog06 = 0x7f0207b5;

        public static final int xlytog07 = 0x7f0207b6;

        public static final int xlytog08 = 0x7f0207b7;

        public static final int xlytog09 = 0x7f0207b8;

        public static final int xlytog10 = 0x7f0207b9;

        public static final int xlytor01 = 0x7f0207ba;

        public static final int xlytor02 = 0x7f0207bb;

        public static final int xlytor03 = 0x7f0207bc;



		/**
		 * The indentation changes here, but the sequence does not: xlytor04 is 0x7bd, one after
		 * xlytor03.
		 */
		public static final int xlytor04 = 0x7f0207bd;
		public static final int xlytor05 = 0x7f0207be;
		public static final int xlytor06 = 0x7f0207bf;
		public static final int xlytor07 = 0x7f0207c0;
		public static final int xlytor08 = 0x7f0207c1;
		public static final int xlytor09 = 0x7f0207c2;
		public static final int xlytor10 = 0x7f0207c3;
		public static final int xlytoy01 = 0x7f0207c4;
		public static final int xlytoy02 = 0x7f0207c5;
		public static final int xlytoy03 = 0x7f0207c6;
		public static final int xlytoy04 = 0x7f0207c7;
		public static final int xlytoy05 = 0x7f0207c8;
		public static final int xlytoy06 = 0x7f0207c9;
		public static final int xlytoy07 = 0x7f0207ca;
		public static final int xlytoy08 = 0x7f0207cb;
		public static final int xlytoy09 = 0x7f0207cc;
		public static final int xlytoy10 = 0x7f0207cd;
		/**
		 * xuehua1 and xuehua2 (0x7ce, 0x7cf) come just before the y_petal images.
		 */
		public static final int xuehua1 = 0x7f0207ce;
		public static final int xuehua2 = 0x7f0207cf;
		/**
		 * y_petal01 to y_petal04 are consecutive, 0x7d0 to 0x7d3.
		 */
		public static final int y_petal01 = 0x7f0207d0;
		public static final int y_petal02 = 0x7f0207d1;
		public static final int y_petal03 = 0x7f0207d2;
		public static final int y_petal04 = 0x7f0207d3;
    }

/**
 * View IDs (0x7f0b xxxx), assigned in layouts and looked up with findViewById, which by platform
 * rule returns null when no view in the searched hierarchy carries the ID. Declaration order is
 * roughly alphabetical, while entry indices follow a different order, so IDs are compared by name
 * only.
 */
public static final class id {

		/**
		 * AbsLayout is entry 0x4a. mainLayout (0x4b) and the listen_comp_ IDs (0x4c, 0x4d) follow
		 * it.
		 */
		public final static int AbsLayout = 0x7f0b004a;
		public final static int ItemImage = 0x7f0b0095;
		/**
		 * The Jump_ IDs take 0x19 to 0x21, together with jump_top 0x1d and Junp_Rating 0x1e.
		 * lyLink (0x18) directly precedes them. Names are used as they stand.
		 */
		public final static int Jump_Explain = 0x7f0b0021;
		public final static int Jump_HeadWord = 0x7f0b0020;
		public final static int Jump_LinkSch = 0x7f0b0019;
		public final static int Jump_LinkTran = 0x7f0b001a;
		public final static int Jump_know = 0x7f0b001b;
		public final static int Jump_lyContent = 0x7f0b001c;
		public final static int Jump_toOxford = 0x7f0b001f;
		public final static int Junp_Rating = 0x7f0b001e;
		public final static int jump_top = 0x7f0b001d;
		/**
		 * SecondaryProgress is 0x147, between background (0x146) and progress (0x148). seekbar
		 * (0x144) and pagenotv (0x145) come just before.
		 */
		public final static int SecondaryProgress = 0x7f0b0147;
		/**
		 * The lowest view IDs are menu_layout 0x00, delete_menu 0x01, selall_menu 0x02,
		 * reverse_selall_menu 0x03, stick_menu 0x04 and add_menu 0x05.
		 */
		public final static int add_menu = 0x7f0b0005;
		public final static int alreadysel_text = 0x7f0b00b8;
		public final static int analysis_detail_linear = 0x7f0b0017;
		public final static int animView = 0x7f0b011e;
		public final static int animation_area_rly = 0x7f0b0050;
		public final static int animi = 0x7f0b010d;
		public final static int answer_linear = 0x7f0b0008;
		public final static int backBtn = 0x7f0b005c;
		public final static int background = 0x7f0b0146;
		public final static int bead_bg = 0x7f0b00c4;
		public final static int beijita = 0x7f0b000f;
		/**
		 * blue01 to blue09 (0xd7–0xdf) follow red01 to red09 (0xce–0xd6) directly. red01 + 4 gives
		 * red05 (0xd2), but stepping past red09 yields blue01, so arithmetic within a run must
		 * stay inside it.
		 */
		public final static int blue01 = 0x7f0b00d7;
		public final static int blue02 = 0x7f0b00d8;
		public final static int blue03 = 0x7f0b00d9;
		public final static int blue04 = 0x7f0b00da;
		public final static int blue05 = 0x7f0b00db;
		public final static int blue06 = 0x7f0b00dc;
		public final static int blue07 = 0x7f0b00dd;
		public final static int blue08 = 0x7f0b00de;
		public final static int blue09 = 0x7f0b00df;
		/**
		 * bluebead (0xe2) and redbead (0xe1) are view IDs. The images are
		 * drawable.mathmodel_bluebead and mathmodel_redbead.
		 */
		public final static int bluebead = 0x7f0b00e2;
		public final static int bottle_texta_left = 0x7f0b00fc;
		public final static int bottle_textb_left = 0x7f0b00ff;
		/**
		 * The bottle IDs are bottlea 0x108, bottole_b 0x10a, bottole_smalla 0xfd and
		 * bottole_smallb 0x100. Names are used as they stand, so a search for one spelling misses
		 * the others.
		 */
		public final static int bottlea = 0x7f0b0108;
		public final static int bottole_b = 0x7f0b010a;
		public final static int bottole_smalla = 0x7f0b00fd;
		public final static int bottole_smallb = 0x7f0b0100;
		public final static int btn_Exampleadd = 0x7f0b0032;
		public final static int btn_Examplesave = 0x7f0b0031;
		public final static int btn_esc = 0x7f0b0111;
		public final static int btn_play = 0x7f0b0112;
		public final static int btn_scroll_down = 0x7f0b0079;
		public final static int btn_scroll_up = 0x7f0b0078;
		public final static int butt = 0x7f0b00bb;
		public final static int button_change = 0x7f0b0106;
		public final static int button_layout = 0x7f0b0110;
		public final static int cancel = 0x7f0b0143;
		public final static int cancel_button = 0x7f0b002a;
		public final static int checkOpen = 0x7f0b0041;
		public final static int checkZoom = 0x7f0b0043;
		/**
		 * The clock1 IDs take 0x9b to 0x9f: main_clock1, clock1_layout, clock1_textview,
		 * clock1_btnstart, clock1_btnsound.
		 */
		public final static int clock1_btnsound = 0x7f0b009f;
		public final static int clock1_btnstart = 0x7f0b009e;
		public final static int clock1_layout = 0x7f0b009c;
		public final static int clock1_textview = 0x7f0b009d;
		public final static int clock2_btn_edit = 0x7f0b00af;
		public final static int clock2_btn_endam = 0x7f0b00ad;
		public final static int clock2_btn_restore = 0x7f0b00b0;
		public final static int clock2_btn_runafter = 0x7f0b00ac;
		public final static int clock2_btn_start = 0x7f0b00ae;
		public final static int clock2_btn_startam = 0x7f0b00ab;
		/**
		 * Nine edit fields in three groups of hour, min and sec: start 0xa2–0xa4, run 0xa5–0xa7,
		 * end 0xa8–0xaa.
		 */
		public final static int clock2_editview_endhour = 0x7f0b00a8;
		public final static int clock2_editview_endmin = 0x7f0b00a9;
		public final static int clock2_editview_endsec = 0x7f0b00aa;
		public final static int clock2_editview_runhour = 0x7f0b00a5;
		public final static int clock2_editview_runmin = 0x7f0b00a6;
		public final static int clock2_editview_runsec = 0x7f0b00a7;
		public final static int clock2_editview_starthour = 0x7f0b00a2;
		public final static int clock2_editview_startmin = 0x7f0b00a3;
		public final static int clock2_editview_startsec = 0x7f0b00a4;
		public final static int clock2_layout = 0x7f0b00a1;
		public final static int clock2_text_tip = 0x7f0b00b1;
		public final static int close = 0x7f0b00eb;
		public final static int close_ll = 0x7f0b00ea;
		public final static int coll_ll = 0x7f0b00b2;
		public final static int commitBtn = 0x7f0b005d;
		public final static int copy_edit = 0x7f0b0030;
		public final static int copy_text = 0x7f0b002f;
		/**
		 * countpic_ IDs spread over 0x70 to 0x80, with type IDs first (0x70–0x72) and tool buttons
		 * last (0x7b–0x80).
		 */
		public final static int countpic_del = 0x7f0b0080;
		public final static int countpic_down = 0x7f0b007d;
		public final static int countpic_magnify = 0x7f0b007e;
		public final static int countpic_main = 0x7f0b0073;
		public final static int countpic_piclayout = 0x7f0b007a;
		public final static int countpic_reduction = 0x7f0b007f;
		public final static int countpic_tool = 0x7f0b007b;
		public final static int countpic_type = 0x7f0b0070;
		public final static int countpic_type_pic = 0x7f0b0071;
		public final static int countpic_type_textview = 0x7f0b0072;
		public final static int countpic_up = 0x7f0b007c;
		/**
		 * cricle1_layout 0x82, cricle2_layout 0x84 and cricle3_layout 0x86 are interleaved with
		 * marktext 0x83 and equivalent 0x85, so the three are not consecutive.
		 */
		public final static int cricle1_layout = 0x7f0b0082;
		public final static int cricle2_layout = 0x7f0b0084;
		public final static int cricle3_layout = 0x7f0b0086;
		public final static int delete_menu = 0x7f0b0001;
		public final static int demoRL = 0x7f0b004e;
		/**
		 * The numerator and denominator IDs do not pair by offset. numerator1 0x8f precedes
		 * denominator1 0x90, but denominator2 0x91 precedes numerator2 0x92.
		 */
		public final static int denomEdit2 = 0x7f0b008b;
		public final static int denomEditor = 0x7f0b0094;
		public final static int denomEditor1 = 0x7f0b0088;
		public final static int denominator1 = 0x7f0b0090;
		public final static int denominator2 = 0x7f0b0091;
		public final static int denomtext = 0x7f0b008d;
		public final static int describe_content_linear = 0x7f0b0015;
		public final static int dialog_flow_button_accept = 0x7f0b0049;
		public final static int dialog_flow_button_cancel = 0x7f0b0048;
		public final static int downmove = 0x7f0b00be;
		public final static int draw_layout = 0x7f0b010f;
		public final static int edit01_bg = 0x7f0b00c5;
		public final static int edit02_bg = 0x7f0b00c6;
		public final static int edittext_num = 0x7f0b00e4;
		public final static int edittext_totalnum01 = 0x7f0b00e5;
		public final static int edittext_totalnum02 = 0x7f0b00e7;
		public final static int equivalent = 0x7f0b0085;
		public final static int exerciseRL = 0x7f0b0053;
		public final static int expview01_ll = 0x7f0b00ed;
		public final static int expview02_ll = 0x7f0b00ee;
		public final static int expview03_ll = 0x7f0b00ef;
		public final static int expview04_ll = 0x7f0b00f0;
		/**
		 * f_icon 0x2b, f_title 0x2c, f_text 0x2d, f_CheckBox 0x2e: one contiguous group.
		 */
		public final static int f_CheckBox = 0x7f0b002e;
		public final static int f_icon = 0x7f0b002b;
		public final static int f_text = 0x7f0b002d;
		public final static int f_title = 0x7f0b002c;
		public final static int faucet01 = 0x7f0b00f5;
		public final static int faucet02 = 0x7f0b00f6;
		public final static int feedback_absolute = 0x7f0b0028;
		public final static int flip = 0x7f0b00ba;
		public final static int flip_tip = 0x7f0b0134;
		public final static int floatvideocontainer = 0x7f0b0045;
		public final static int forget_pw = 0x7f0b0141;
		public final static int frame_layout = 0x7f0b008e;
		public final static int gotoexercise = 0x7f0b0046;
		public final static int grid = 0x7f0b00cd;
		public final static int gridview = 0x7f0b0096;
		public final static int help = 0x7f0b00e0;
		/**
		 * imag_ IDs take 0xc8 to 0xcc in the order tiestick, stick, tie, untie, recycle, which
		 * differs from their alphabetical order.
		 */
		public final static int imag_recycle = 0x7f0b00cc;
		public final static int imag_stick = 0x7f0b00c9;
		public final static int imag_tie = 0x7f0b00ca;
		public final static int imag_tiestick = 0x7f0b00c8;
		public final static int imag_untie = 0x7f0b00cb;
		public final static int image01 = 0x7f0b011b;
		public final static int image_downll = 0x7f0b00b9;
		public final static int image_exp = 0x7f0b0103;
		public final static int image_midll = 0x7f0b00b5;
		public final static int image_sel01 = 0x7f0b006e;
		public final static int image_sel02 = 0x7f0b006f;
		public final static int image_upll = 0x7f0b00b4;
		public final static int index = 0x7f0b006d;
		public final static int ivIcon = 0x7f0b0024;
		public final static int layout = 0x7f0b010e;
		public final static int layoutButton = 0x7f0b0026;
		public final static int layoutList = 0x7f0b0022;
		public final static int lecturecontainer = 0x7f0b0010;
		public final static int lecturetext = 0x7f0b0011;
		/**
		 * Each side runs Info, Name, Avatar, Time, Time_unit, Speed, Speed_unit, Distance,
		 * Distance_unit. leftInfo is 0x120 and rightInfo 0x129, and in this table every right ID
		 * is its left partner plus 9.
		 */
		public final static int leftAvatar = 0x7f0b0122;
		public final static int leftDistance = 0x7f0b0127;
		public final static int leftDistance_unit = 0x7f0b0128;
		public final static int leftInfo = 0x7f0b0120;
		public final static int leftLY = 0x7f0b0115;
		public final static int leftName = 0x7f0b0121;
		public final static int leftSpeed = 0x7f0b0125;
		public final static int leftSpeed_unit = 0x7f0b0126;
		public final static int leftTime = 0x7f0b0123;
		public final static int leftTime_unit = 0x7f0b0124;
		public final static int left_ll = 0x7f0b00c7;
		/**
		 * line1, line2, line3 and lineshort are consecutive (0x116–0x119).
		 */
		public final static int line1 = 0x7f0b0116;
		public final static int line2 = 0x7f0b0117;
		public final static int line3 = 0x7f0b0118;
		public final static int linearOpen = 0x7f0b003f;
		public final static int lineshort = 0x7f0b0119;
		public final static int listen_comp_children_linear = 0x7f0b004d;
		public final static int listen_comp_title_linear = 0x7f0b004c;
		public final static int ll_type = 0x7f0b0081;
		public final static int ltext = 0x7f0b0113;
		public final static int lyIcon = 0x7f0b0023;
		public final static int lyLink = 0x7f0b0018;
		public final static int mainLayout = 0x7f0b004b;
		public final static int main_clock1 = 0x7f0b009b;
		public final static int main_clock2 = 0x7f0b00a0;
		public final static int main_rl = 0x7f0b00c2;
		public final static int mainplayer = 0x7f0b0007;
		public final static int markEditor = 0x7f0b0089;
		public final static int marktext = 0x7f0b0083;
		public final static int menu_layout = 0x7f0b0000;
		public final static int mid_ll = 0x7f0b0107;
		public final static int modelcancel = 0x7f0b0138;
		public final static int modelcontainer = 0x7f0b013a;
		public final static int modeltitle = 0x7f0b0139;
		public final static int move_edit = 0x7f0b0035;
		public final static int move_text = 0x7f0b0034;
		/**
		 * mult_ADD 0x97, mult_ADD1 0x98, mult_mul 0x99, mult_mul1 0x9a.
		 */
		public final static int mult_ADD = 0x7f0b0097;
		public final static int mult_ADD1 = 0x7f0b0098;
		public final static int mult_mul = 0x7f0b0099;
		public final static int mult_mul1 = 0x7f0b009a;
		public final static int new_edit = 0x7f0b003a;
		public final static int new_radio = 0x7f0b0037;
		public final static int new_view = 0x7f0b0036;
		public final static int newdir_radio = 0x7f0b0039;
		public final static int newfile_radio = 0x7f0b0038;
		public final static int next_quest = 0x7f0b0077;
		public final static int nextbutt = 0x7f0b00bc;
		/**
		 * numBtn0 to numBtn9 are consecutive (0x5f–0x68), after numBtnLy (0x5e). numBtn0 + 7 gives
		 * 0x66, numBtn7.
		 */
		public final static int numBtn0 = 0x7f0b005f;
		public final static int numBtn1 = 0x7f0b0060;
		public final static int numBtn2 = 0x7f0b0061;
		public final static int numBtn3 = 0x7f0b0062;
		public final static int numBtn4 = 0x7f0b0063;
		public final static int numBtn5 = 0x7f0b0064;
		public final static int numBtn6 = 0x7f0b0065;
		public final static int numBtn7 = 0x7f0b0066;
		public final static int numBtn8 = 0x7f0b0067;
		public final static int numBtn9 = 0x7f0b0068;
		public final static int numBtnLy = 0x7f0b005e;
		public final static int numerEdit2 = 0x7f0b008a;
		public final static int numerEditor = 0x7f0b0093;
		public final static int numerEditor1 = 0x7f0b0087;
		public final static int numerator1 = 0x7f0b008f;
		public final static int numerator2 = 0x7f0b0092;
		public final static int numertext = 0x7f0b008c;
		/**
		 * ok (0x142) and cancel (0x143) are distinct from ok_button (0x29) and cancel_button
		 * (0x2a). Each pair belongs to whichever layout assigns it.
		 */
		public final static int ok = 0x7f0b0142;
		public final static int ok_button = 0x7f0b0029;
		public final static int option_title = 0x7f0b003b;
		public final static int pagenotv = 0x7f0b0145;
		public final static int password_label = 0x7f0b013c;
		public final static int path_edit = 0x7f0b003e;
		public final static int pause = 0x7f0b0102;
		public final static int pip01 = 0x7f0b00f7;
		public final static int pip02 = 0x7f0b00f8;
		public final static int playbt = 0x7f0b0133;
		public final static int playercontainer = 0x7f0b000a;
		public final static int prev_quest = 0x7f0b0075;
		public final static int progress = 0x7f0b0148;
		public final static int progresswait = 0x7f0b000d;
		public final static int pw_incorrect = 0x7f0b013f;
		public final static int pw_input = 0x7f0b013d;
		public final static int pw_input_clear = 0x7f0b013e;
		public final static int quest_title = 0x7f0b0076;
		public final static int question_linear = 0x7f0b0016;
		public final static int rbimage = 0x7f0b000b;
		public final static int recycle_right = 0x7f0b00e3;
		public final static int red01 = 0x7f0b00ce;
		public final static int red02 = 0x7f0b00cf;
		public final static int red03 = 0x7f0b00d0;
		public final static int red04 = 0x7f0b00d1;
		public final static int red05 = 0x7f0b00d2;
		public final static int red06 = 0x7f0b00d3;
		public final static int red07 = 0x7f0b00d4;
		public final static int red08 = 0x7f0b00d5;
		public final static int red09 = 0x7f0b00d6;
		public final static int redbead = 0x7f0b00e1;
		public final static int rematch = 0x7f0b00c0;
		public final static int rename_edit = 0x7f0b003c;
		public final static int replayBtn = 0x7f0b0052;
		public final static int restart = 0x7f0b0132;
		public final static int reverse_selall_menu = 0x7f0b0003;
		public final static int rightAvatar = 0x7f0b012b;
		public final static int rightDistance = 0x7f0b0130;
		public final static int rightDistance_unit = 0x7f0b0131;
		public final static int rightInfo = 0x7f0b0129;
		public final static int rightName = 0x7f0b012a;
		public final static int rightSpeed = 0x7f0b012e;
		public final static int rightSpeed_unit = 0x7f0b012f;
		public final static int rightTime = 0x7f0b012c;
		public final static int rightTime_unit = 0x7f0b012d;
		public final static int rtext = 0x7f0b0114;
		public final static int save_button = 0x7f0b003d;
		public final static int seekbar = 0x7f0b0144;
		public final static int sel01 = 0x7f0b00b6;
		public final static int sel02 = 0x7f0b00b7;
		public final static int selall_menu = 0x7f0b0002;
		public final static int selectlist = 0x7f0b00bf;
		public final static int selquest = 0x7f0b0074;
		public final static int show_pw_checkbox = 0x7f0b0140;
		public final static int shuicao_left_ll = 0x7f0b00f4;
		public final static int shuicao_right_ll = 0x7f0b00f9;
		/**
		 * signBtnLy 0x69, then Add 0x6a, Sub 0x6b, End 0x6c, right after numBtn9.
		 */
		public final static int signBtnAdd = 0x7f0b006a;
		public final static int signBtnEnd = 0x7f0b006c;
		public final static int signBtnLy = 0x7f0b0069;
		public final static int signBtnSub = 0x7f0b006b;
		public final static int solutetext = 0x7f0b0105;
		public final static int solve_rl = 0x7f0b00fa;
		public final static int solventtext = 0x7f0b0104;
		public final static int start = 0x7f0b00f1;
		public final static int stick_bg = 0x7f0b00c3;
		public final static int stick_menu = 0x7f0b0004;
		/**
		 * suanshiLy is 0x54, and suanshiTV1 to suanshiTV7 follow at 0x55 to 0x5b, so TVn is 0x54 +
		 * n.
		 */
		public final static int suanshiLy = 0x7f0b0054;
		public final static int suanshiTV1 = 0x7f0b0055;
		public final static int suanshiTV2 = 0x7f0b0056;
		public final static int suanshiTV3 = 0x7f0b0057;
		public final static int suanshiTV4 = 0x7f0b0058;
		public final static int suanshiTV5 = 0x7f0b0059;
		public final static int suanshiTV6 = 0x7f0b005a;
		public final static int suanshiTV7 = 0x7f0b005b;
		public final static int sub_title = 0x7f0b013b;
		public final static int text01_ll = 0x7f0b011a;
		public final static int text02_ll = 0x7f0b011c;
		public final static int text03_ll = 0x7f0b011d;
		public final static int textOpen = 0x7f0b0040;
		public final static int textZoom = 0x7f0b0042;
		/**
		 * The density and weight text IDs are not adjacent: text_density_a 0xfe, text_density_b
		 * 0x101, text_weight_a 0x109, text_weight_b 0x10b.
		 */
		public final static int text_density_a = 0x7f0b00fe;
		public final static int text_density_b = 0x7f0b0101;
		public final static int text_exp = 0x7f0b00b3;
		public final static int text_tip = 0x7f0b00c1;
		public final static int text_weight_a = 0x7f0b0109;
		public final static int text_weight_b = 0x7f0b010b;
		public final static int textview_totalnum01 = 0x7f0b00e6;
		public final static int textview_totalnum02 = 0x7f0b00e8;
		public final static int tilebarview = 0x7f0b0006;
		public final static int tipImg = 0x7f0b0136;
		public final static int tipTxt = 0x7f0b0137;
		public final static int tip_text = 0x7f0b00f2;
		public final static int tipboard = 0x7f0b0135;
		public final static int tipimage = 0x7f0b00f3;
		/**
		 * id.title (0x44) shares its name with style.title. findViewById needs this one.
		 */
		public final static int title = 0x7f0b0044;
		public final static int title_top_tv = 0x7f0b004f;
		public final static int topLayout = 0x7f0b011f;
		public final static int top_myview = 0x7f0b00e9;
		public final static int tvCaption = 0x7f0b0025;
		public final static int tvHeight = 0x7f0b0027;
		public final static int tv_digit_tip = 0x7f0b0051;
		public final static int up_ll = 0x7f0b00ec;
		public final static int up_rl = 0x7f0b00fb;
		public final static int upmove = 0x7f0b00bd;
		public final static int videologo = 0x7f0b000c;
		public final static int view_Exampleshow = 0x7f0b0033;
		public final static int view_not_remind = 0x7f0b0047;
		public final static int viewsubjectcontainer = 0x7f0b000e;
		public final static int viewvideocontainer = 0x7f0b0009;
		public final static int volumebar = 0x7f0b0012;
		public final static int waterflow = 0x7f0b010c;
		public final static int whole_subject_linear = 0x7f0b0014;
		public final static int whole_view_frame = 0x7f0b0013;
    }

/**
 * Dimension IDs (0x7f08xxxx). By platform rule, getDimension returns a float in pixels,
 * getDimensionPixelSize rounds to an int of at least 1 for non-zero sizes, and
 * getDimensionPixelOffset truncates.
 */
public static final class dimen {
		/** Default action bar height. */
		public static final int action_bar_default_height_material = 0x7f080076;
		/**
		 * The action_bar_ dimensions take 0x76 to 0x80 out of declaration order. content_inset
		 * (0x78) is declared after the subtitle margins (0x7a, 0x7b).
		 */
		public static final int action_bar_default_padding_material = 0x7f080077;
		public static final int action_bar_icon_vertical_padding_material = 0x7f080079;
		public static final int action_bar_subtitle_top_margin_material = 0x7f08007a;
		public static final int action_bar_subtitle_bottom_margin_material = 0x7f08007b;
		/** Starting inset for content in an action bar. */
		public static final int action_bar_content_inset_material = 0x7f080078;
		public static final int action_bar_navigation_padding_start_material = 0x7f08007d;
		public static final int action_bar_overflow_padding_start_material = 0x7f08007e;
		public static final int action_bar_overflow_padding_end_material = 0x7f08007f;
		/** Default action bar elevation. */
		public static final int action_bar_elevation_material = 0x7f080080;
		/** Minimum width of an overflow-type action button. */
		public static final int action_button_min_width_overflow_material = 0x7f080081;
		public static final int action_button_min_width_material = 0x7f080082;
		public static final int action_button_min_height_material = 0x7f080083;
		/**
		 * The flat padding values are their plain counterparts plus 4: popo_xlrd 0x18 becomes
		 * popo_flat_xlrd 0x1c, and so on through srd 0x1b and flat_srd 0x1f.
		 */
		public static final int popo_flat_xlrd = 0x7f08001c;
		public static final int popo_flat_lrd = 0x7f08001d;
		public static final int popo_flat_mrd = 0x7f08001e;
		public static final int popo_flat_srd = 0x7f08001f;
		/**
		 * popo_pos1_x to popo_pos7_x are 0x20 to 0x26, and the y values 0x27 to 0x2d. Position n's
		 * x is 0x7f080020 + (n − 1), and its y is that x plus 7.
		 */
		public static final int popo_pos1_x = 0x7f080020;
		public static final int popo_pos2_x = 0x7f080021;
		public static final int popo_pos3_x = 0x7f080022;
		public static final int popo_pos4_x = 0x7f080023;
		public static final int popo_pos5_x = 0x7f080024;
		public static final int popo_pos6_x = 0x7f080025;
		/** 气泡位置7 x值 */
		public static final int popo_pos7_x = 0x7f080026;
		/**
		 * Each y follows all seven x values, for example popo_pos1_y 0x27 = popo_pos1_x 0x20 + 7.
		 * The nodeinfo arrow positions below use a different, interleaved layout.
		 */
		public static final int popo_pos1_y = 0x7f080027;
		public static final int popo_pos2_y = 0x7f080028;
		public static final int popo_pos3_y = 0x7f080029;
		public static final int popo_pos4_y = 0x7f08002a;
		public static final int popo_pos5_y = 0x7f08002b;
		public static final int popo_pos6_y = 0x7f08002c;
		public static final int popo_pos7_y = 0x7f08002d;
		/**
		 * popopagenoshowpos_ and poposeekbarbottommargin_ come in diagnose/know pairs (0x12–0x15).
		 * poposeekbarwidth and its _sync form follow at 0x16/0x17.
		 */
		public static final int popopagenoshowpos_diagnose = 0x7f080012;
		public static final int popopagenoshowpos_know = 0x7f080013;
		public static final int poposeekbarbottommargin_diagnose = 0x7f080014;
		public static final int poposeekbarbottommargin_know = 0x7f080015;
		public static final int poposeekbarwidth = 0x7f080016;
		public static final int poposeekbarwidth_sync = 0x7f080017;
		/**
		 * popofishendpos 0x10 and popothumbwidth 0x11 come directly after poporectheight 0x0e and
		 * popoppshowheight 0x0f.
		 */
		public static final int popofishendpos = 0x7f080010;
		public static final int popothumbwidth = 0x7f080011;
		public static final int poporectheight = 0x7f08000e;
		public static final int popoppshowheight = 0x7f08000f;
		/** xl 弹幕字体大小 */
		public static final int popo_xlsize = 0x7f08002e;
		/** 大 弹幕字体大小 */
		public static final int popo_lsize = 0x7f08002f;
		/** 中 弹幕字体大小 */
		public static final int popo_msize = 0x7f080030;
		/** 小 弹幕字体大小 */
		public static final int popo_ssize = 0x7f080031;
		/** xl 弹幕出发点底部padding */
		public static final int popo_xlrd = 0x7f080018;
		/** 大 弹幕出发点底部padding */
		public static final int popo_lrd = 0x7f080019;
		/** 中 弹幕出发点底部padding */
		public static final int popo_mrd = 0x7f08001a;
		/** 小 弹幕出发点底部padding */
		public static final int popo_srd = 0x7f08001b;
		/** xl 弹幕出发点leftmargin */
		public static final int popo_leftmargin1 = 0x7f080032;
		/** l 弹幕出发点leftmargin */
		public static final int popo_leftmargin2 = 0x7f080033;
		/** m 弹幕出发点leftmargin */
		public static final int popo_leftmargin3 = 0x7f080034;
		/** s 弹幕出发点leftmargin */
		public static final int popo_leftmargin4 = 0x7f080035;
		/** 投影仪 弹幕出发点leftmargin */
		public static final int popo_leftmargin5 = 0x7f080036;
		/** pad 弹幕出发点leftmargin */
		public static final int popo_leftmargin6 = 0x7f080037;
		/** 弹幕出发点y轴 */
		public static final int popo_y_offset = 0x7f080039;
		/** 气泡使用的rd偏移  */
		public static final int popo_rd_offset = 0x7f080038;
		/** 气泡顶部偏移值     */
		public static final int popo_top_offset = 0x7f08003a;
		/** 气泡顶部偏移值     */
		public static final int popo_top_offset2 = 0x7f08003b;
		/** 气泡页面的文字大小    */
		public static final int popo_popwindow_textsize = 0x7f08003c;
		/** 气泡页面的进度xl对应文字大小  */
		public static final int popo_node_textsize_xl = 0x7f080040;
		/** 气泡页面的进度l对应文字大小  */
		public static final int popo_node_textsize_l = 0x7f08003f;
		/** 气泡页面的进度m对应文字大小  */
		public static final int popo_node_textsize_m = 0x7f08003e;
		/** 气泡页面的进度s对应文字大小  */
		public static final int popo_node_textsize_s = 0x7f08003d;
		/** 气泡页面的进度scale的x偏移  */
		public static final int popo_scale_x_offset = 0x7f080041;
		/** 气泡页面的进度scale的y偏移  */
		public static final int popo_scale_y_offset = 0x7f080042;
		/** 气泡页面的进度scale的宽度  */
		public static final int popo_scale_width = 0x7f080043;
		/** 气泡页面背部背景的高度   */
		public static final int popo_nodeinfo_height = 0x7f080044;
		/** 气泡页面背部textview的宽度   */
		public static final int popo_nodeinfo_textwidth = 0x7f080045;
		/** 气泡页面背部bc的圆角半径   */
		public static final int popo_nodeinfo_bcradius = 0x7f080046;
		/**
		 * 0x47, between popo_nodeinfo_bcradius (0x46) and popo_nodeinfo_interrupt (0x48).
		 */
		public static final int popo_nodeinfo_margin = 0x7f080047;
		/** 气泡页面背部bcircle 边线的宽度   */
		public static final int popo_nodeinfo_interrupt = 0x7f080048;
		/** 气泡页面背部scircle 外圆的半径 */
		public static final int popo_nodeinfo_scircle_radius = 0x7f080049;
		/** 气泡页面背部bcircle 外圆的半径 */
		public static final int popo_nodeinfo_bcircle_radius = 0x7f08004a;
		/**
		 * interrupt_max1 and interrupt_max2 are consecutive (0x4b, 0x4c), directly after the two
		 * circle radii.
		 */
		public static final int popo_nodeinfo_interrupt_max1 = 0x7f08004b;
		public static final int popo_nodeinfo_interrupt_max2 = 0x7f08004c;
		/** 气泡页面背部arrow_pos1_x  */
		public static final int popo_nodeinfo_arrow_pos1_x = 0x7f08004d;
		/** 气泡页面背部arrow_pos1_y  */
		public static final int popo_nodeinfo_arrow_pos1_y = 0x7f08004e;
		/**
		 * The arrow positions interleave x and y: position n's x is 0x4d + 2(n − 1) and its y is x
		 * + 1, so pos3 is 0x51/0x52.
		 */
		public static final int popo_nodeinfo_arrow_pos2_x = 0x7f08004f;
		public static final int popo_nodeinfo_arrow_pos2_y = 0x7f080050;
		public static final int popo_nodeinfo_arrow_pos3_x = 0x7f080051;
		public static final int popo_nodeinfo_arrow_pos3_y = 0x7f080052;
		public static final int popo_nodeinfo_arrow_pos4_x = 0x7f080053;
		public static final int popo_nodeinfo_arrow_pos4_y = 0x7f080054;
		/** 气泡页面背部arrow_pos5_x  */
		public static final int popo_nodeinfo_arrow_pos5_x = 0x7f080055;
		/** 气泡页面背部arrow_pos5_y  */
		public static final int popo_nodeinfo_arrow_pos5_y = 0x7f080056;
		/** 气泡页面背部 textview左边的偏移*/
		public static final int popo_nodeinfo_teacher_leftmargin = 0x7f080057;
		/** 气泡页面背部 textview左边的偏移*/
		public static final int popo_nodeinfo_teacher_leftmargin_sync = 0x7f080058;
		/**
		 * Text sizes read for Paint.setTextSize must be in pixels, which getDimension supplies.
		 * btextsize (0x5a) follows textsize_default (0x59).
		 */
		public static final int popo_nodeinfo_textpaint_textsize_default = 0x7f080059;
		public static final int popo_nodeinfo_textpaint_btextsize = 0x7f08005a;

		/**
		 * preference_fragment_padding_side_material (0x72) and
		 * preference_screen_header_padding_side_material (0x75) belong to the preference group
		 * 0x6f–0x75, listed separately below.
		 */
		public static final int preference_fragment_padding_side_material = 0x7f080072;
		public static final int preference_screen_header_padding_side_material = 0x7f080075;

		/** APP管理按钮 */
		/** Left margin for app button  */
		public static final int appcontrol_left = 0x7f080063;
		/** Top  margin for app button  */
		public static final int appcontrol_top = 0x7f080064;
		/** Bottom margin for app button  */
		public static final int appcontrol_bottom = 0x7f080065;
		/** 上网管理 */
		/** Left margin for internet manager */
		public static final int internetcontrol_left = 0x7f080066;
		/** Right margin for internet manager */
		public static final int internetcontrol_right = 0x7f080068;
		/** Top margin for internet manager */
		public static final int internetcontrol_top = 0x7f080067;
		/** 控制模式 */
		/** Left margin for control model */
		public static final int controlmode_left = 0x7f08006c;
		/** Top  margin for control model */
		public static final int controlmode_top = 0x7f08006b;
		/** 作业活动提交记录 */
		/** Left margin for homework record */
		public static final int homework_left = 0x7f080069;
		/** Top margin for homework record */
		public static final int homework_top = 0x7f08006a;
		/** 整体范围 */
		/** Left margin for whole range*/
		public static final int wholeryg_left = 0x7f080061;
		/** Top margin for whole range*/
		public static final int wholeryg_top = 0x7f080062;
		/** 课堂管理 */
		/** 右边*/
		public static final int maincontrol_right = 0x7f08005e;
		/** 左边*/
		public static final int maincontrol_left = 0x7f08005f;
		/** Top margin */
		public static final int maincontrol_top = 0x7f080060;

		/** 空格距离 */
		public static final int pwd_padding = 0x7f08005c;
		/** 行间距 */
		public static final int line_space = 0x7f08005b;
		/** 天间距 */
		public static final int day_space = 0x7f08005d;
		/** text layout */
		public static final int textedit_height = 0x7f08000b;
		/**
		 * 0x04, just after the four countpic_typebtn sizes (0x00–0x03).
		 */
		public static final int clock2_texteditor_marginTop = 0x7f080004;
		/** DayLabel height */
		public static final int label_size = 0x7f08000a;
		/** Number keypad */
		/** Number in textedit height */
		public static final int font_size_24 = 0x7f08000c;
		/** Title of reset password height */
		public static final int pw_lable_size = 0x7f08000d;
		/**
		 * forget_pw_title (0x6d) and froget_pw_main_title (0x6e) are adjacent. Names are used as
		 * they stand.
		 */
		public static final int forget_pw_title = 0x7f08006d;
		public static final int froget_pw_main_title = 0x7f08006e;
		/** 调用权限申请界面空格距离 */
		public static final int checkpwd_padding = 0x7f080008;
		/** 调用权限申请界面标题移动 */
		public static final int checkpwd_subtitle_top = 0x7f080009;
		/** 调用权限申请界面标题栏高度 */
		public static final int title_height = 0x7f080007;
		/**
		 * slove_textsize (0x05) and slove_strokewidth (0x06). Paint's setStrokeWidth, like
		 * setTextSize, takes pixels.
		 */
		public static final int slove_textsize = 0x7f080005;
		public static final int slove_strokewidth = 0x7f080006;
		/** 设置类型按钮 */
		/** countpic_typebtn_w */
		public static final int countpic_typebtn_w = 0x7f080000;
		/** countpic_typebtn_h */
		public static final int countpic_typebtn_h = 0x7f080001;
		/** countpic_typebtnpic_w */
		public static final int countpic_typebtnpic_w = 0x7f080002;
		/** countpic_typebtnpic_h */
		public static final int countpic_typebtnpic_h = 0x7f080003;
		/**
		 * floating_window_z is 0x95, and the four margins follow in left, top, right, bottom order
		 * at 0x96 to 0x99.
		 */
		public static final int floating_window_z = 0x7f080095;
		public static final int floating_window_margin_left = 0x7f080096;
		public static final int floating_window_margin_top = 0x7f080097;
		public static final int floating_window_margin_right = 0x7f080098;
		public static final int floating_window_margin_bottom = 0x7f080099;
		/**
		 * button_elevation_material (0x9a) comes before button_pressed_z_material (0x9b)
		 * numerically, although it is declared after it.
		 */
		public static final int button_pressed_z_material = 0x7f08009b;
		public static final int button_elevation_material = 0x7f08009a;
		public static final int button_inset_vertical_material = 0x7f08009c;
		public static final int button_inset_horizontal_material = 0x7f08009d;
		public static final int button_padding_vertical_material = 0x7f08009e;
		public static final int button_padding_horizontal_material = 0x7f08009f;
		/**
		 * control_ (0xa0–0xa2), edit_text_ (0xa3–0xa5) and dialog_ (0xa6–0xa8) follow;
		 * dialog_list_padding_vertical_material is the highest dimension index.
		 */
		public static final int control_inset_material = 0x7f0800a0;
		public static final int control_padding_material = 0x7f0800a1;
		public static final int control_corner_material = 0x7f0800a2;
		public static final int edit_text_inset_horizontal_material = 0x7f0800a3;
		public static final int edit_text_inset_top_material = 0x7f0800a4;
		public static final int edit_text_inset_bottom_material = 0x7f0800a5;
		public static final int dialog_padding_material = 0x7f0800a6;
		public static final int dialog_padding_top_material = 0x7f0800a7;
		public static final int dialog_list_padding_vertical_material = 0x7f0800a8;
		public static final int preference_screen_header_vertical_padding_material = 0x7f08006f;
		public static final int preference_screen_side_margin_material = 0x7f080070;
		public static final int preference_screen_side_margin_negative_material = 0x7f080071;
		public static final int preference_breadcrumbs_padding_start_material = 0x7f080073;
		public static final int preference_breadcrumbs_padding_end_material = 0x7f080074;
		public static final int list_item_padding_horizontal_material = 0x7f08007c;
		/**
		 * Text sizes 0x84 to 0x94. A pixel value from getDimension must be passed to
		 * TextView.setTextSize with TypedValue.COMPLEX_UNIT_PX, because the one-argument form
		 * treats its value as sp.
		 */
		public static final int text_size_title_material = 0x7f080089;
		public static final int text_size_subhead_material = 0x7f08008a;
		public static final int text_size_menu_material = 0x7f08008d;
		public static final int text_size_title_material_toolbar = 0x7f08008b;
		public static final int text_size_subtitle_material_toolbar = 0x7f08008c;
		public static final int text_size_button_material = 0x7f080091;
		public static final int text_size_caption_material = 0x7f080090;
		public static final int text_size_display_4_material = 0x7f080084;
		public static final int text_size_display_3_material = 0x7f080085;
		public static final int text_size_display_2_material = 0x7f080086;
		public static final int text_size_display_1_material = 0x7f080087;
		public static final int text_size_headline_material = 0x7f080088;
		public static final int text_size_large_material = 0x7f080092;
		public static final int text_size_medium_material = 0x7f080093;
		public static final int text_size_small_material = 0x7f080094;
		public static final int text_size_body_2_material = 0x7f08008e;
		public static final int text_size_body_1_material = 0x7f08008f;
    }

/**
 * Colour IDs (0x7f06xxxx). By platform rule, getColor returns a packed ARGB int, and an entry
 * defined as a colour state list has to be read with getColorStateList instead.
 */
public static final class color {
		/**
		 * Entry 0 of the colour type. fractiontextcolor follows at 0x01.
		 */
		public static final int white = 0x7f060000;
		/**
		 * 0x01, directly before the button state colours at 0x02 to 0x07.
		 */
		public static final int fractiontextcolor = 0x7f060001;
		/** Edittext获得焦点 */
		public static final int button_focus = 0x7f060004;
		/** Edittext获得焦点边缘线 */
		public static final int button_focus_stroke = 0x7f060007;
		/** Edittext没获得焦点 */
		public static final int button_normal = 0x7f060002;
		/** Edittext没获得焦点边缘线 */
		public static final int button_normal_stroke = 0x7f060003;
		/** Edittext背景 */
		public static final int button_disable = 0x7f060005;
		/** Edittext背景边缘线 */
		public static final int button_disable_stroke = 0x7f060006;
		/**
		 * button_text_color (0x11) is a colour, while style.button_text (0x7f090013) is a style.
		 * The two share a stem but are different resource types.
		 */
		public static final int button_text_color = 0x7f060011;

		/** Tab获得焦点 */
		public static final int tab_focus = 0x7f06000a;
		/** Tab没获得焦点 */
		public static final int tab_normal = 0x7f060009;
		/** 标题背景颜色 */
		public static final int title_background = 0x7f060008;
		/** 重置密码Label背景 */
		public static final int pw_label_bg = 0x7f06000b;
		/** 重置密码label字体 */
		public static final int label_text = 0x7f06000c;
		/** 重置密码label字体 */
		public static final int label_link = 0x7f06000d;
		/** 重置密码主界面字体 */
		public static final int pw_label = 0x7f06000e;

		/** 调用权限申请界面棕色背景颜色 */
		public static final int brown = 0x7f06000f;
		/** 调用权限申请界面透明颜色 */
		public static final int transparent = 0x7f060010;
		/** 编辑时钟时,编辑框，选中情况下的字体颜色 */
		public static final int clock_edittext_color_xml = 0x7f060012;
		/*公式编辑器颜色*/
		public static final int colors  = 0x7f060013;
    }

/**
 * Attribute IDs (0x7f01xxxx). These are the values the styleable arrays hold, and they can also be
 * resolved from a theme with Theme.resolveAttribute.
 */
public static final class attr {
		/**
		 * Equals styleable.MyTheme[0] (0x7f010000). Changing one without the other would make the
		 * styleable index read a different attribute.
		 */
		public static final int myStyle = 0x7f010000;
		/**
		 * Equals styleable.RotateImageView[0] (0x7f010001).
		 */
		public static final int angle = 0x7f010001;
    }


/**
 * Array IDs (0x7f05xxxx). An array of drawable references is read with obtainTypedArray and
 * getResourceId, and the TypedArray is recycled afterwards. Plain string arrays use
 * getStringArray.
 */
public static final class array {
		/**
		 * ballimages 0x00, ballimages_flat 0x01, ballbgs 0x02. These arrays are distinct from the
		 * balll_/ballm_ level-list drawables.
		 */
		public static final int ballimages = 0x7f050000;
		public static final int ballimages_flat = 0x7f050001;
		public static final int ballbgs = 0x7f050002;
		/**
		 * 0x03. The per-size bomb animations in the anim class are separate resources.
		 */
		public static final int ppbombs = 0x7f050003;
		/**
		 * The plain changecolor arrays take 0x04 to 0x07 (xl, l, m, s), and each flat form is its
		 * plain partner plus 4 (xlppchangecolor 0x04, xlppchangecolor_flat 0x08).
		 */
		public static final int xlppchangecolor = 0x7f050004;
		public static final int lppchangecolor = 0x7f050005;
		public static final int mppchangecolor = 0x7f050006;
		public static final int sppchangecolor = 0x7f050007;
		public static final int xlppchangecolor_flat = 0x7f050008;
		public static final int lppchangecolor_flat = 0x7f050009;
		public static final int mppchangecolor_flat = 0x7f05000a;
		public static final int sppchangecolor_flat = 0x7f05000b;

		/**
		 * The filemge_ arrays take 0x0c to 0x0f, the highest array indices.
		 */
		public static final int filemge_str_list_delren = 0x7f05000c;
		public static final int filemge_str_list_cpre = 0x7f05000d;
		public static final int filemge_str_list_stick = 0x7f05000e;
		public static final int filemge_str_tsttip_proc = 0x7f05000f;
    }


/**
 * Animation IDs (0x7f04xxxx), loaded with AnimationUtils.loadAnimation. Each size's bomb animation
 * sits directly before that size's changecolor block: lppbomb 0x04, mppbomb 0x1d, sppbomb 0x40,
 * xlppbomb 0x59.
 */
public static final class anim {
		public static final int lppbomb_anim = 0x7f040004;
		public static final int mppbomb_anim = 0x7f04001d;
		public static final int sppbomb_anim = 0x7f040040;
		public static final int xlppbomb_anim = 0x7f040059;
		/**
		 * The changecolor indices follow text order of the suffix, 1, 10, 11, 12, 2 … 9.
		 * xlppchangecolor_anim_1 (0x7f04005a) + 1 gives 0x7f04005b, which is _anim_10, not
		 * _anim_2, so frames must be picked by name or through an array.
		 */
		public static final int xlppchangecolor_anim_1 = 0x7f04005a;
		public static final int xlppchangecolor_anim_2 = 0x7f04005e;
		public static final int xlppchangecolor_anim_3 = 0x7f04005f;
		public static final int xlppchangecolor_anim_4 = 0x7f040060;
		public static final int xlppchangecolor_anim_5 = 0x7f040061;
		public static final int xlppchangecolor_anim_6 = 0x7f040062;
		public static final int xlppchangecolor_anim_7 = 0x7f040063;
		public static final int xlppchangecolor_anim_8 = 0x7f040064;
		public static final int xlppchangecolor_anim_9 = 0x7f040065;
		/**
		 * _10 is 0x5b, between _1 (0x5a) and _2 (0x5e). The same split appears in every
		 * changecolor block.
		 */
		public static final int xlppchangecolor_anim_10 = 0x7f04005b;
		public static final int xlppchangecolor_anim_11 = 0x7f04005c;
		public static final int xlppchangecolor_anim_12 = 0x7f04005d;
		/**
		 * The l-size block runs 0x05 to 0x10 with the same 1, 10, 11, 12, 2 … 9 order: _1 0x05,
		 * _10 0x06, _2 0x09.
		 */
		public static final int lppchangecolor_anim_1 = 0x7f040005;
		public static final int lppchangecolor_anim_2 = 0x7f040009;
		public static final int lppchangecolor_anim_3 = 0x7f04000a;
		public static final int lppchangecolor_anim_4 = 0x7f04000b;
		public static final int lppchangecolor_anim_5 = 0x7f04000c;
		public static final int lppchangecolor_anim_6 = 0x7f04000d;
		public static final int lppchangecolor_anim_7 = 0x7f04000e;
		public static final int lppchangecolor_anim_8 = 0x7f04000f;
		public static final int lppchangecolor_anim_9 = 0x7f040010;
		public static final int lppchangecolor_anim_10 = 0x7f040006;
		public static final int lppchangecolor_anim_11 = 0x7f040007;
		public static final int lppchangecolor_anim_12 = 0x7f040008;
		/**
		 * The m-size block is 0x1e to 0x29, right after mppbomb_anim (0x1d).
		 */
		public static final int mppchangecolor_anim_1 = 0x7f04001e;
		public static final int mppchangecolor_anim_2 = 0x7f040022;
		public static final int mppchangecolor_anim_3 = 0x7f040023;
		public static final int mppchangecolor_anim_4 = 0x7f040024;
		public static final int mppchangecolor_anim_5 = 0x7f040025;
		public static final int mppchangecolor_anim_6 = 0x7f040026;
		public static final int mppchangecolor_anim_7 = 0x7f040027;
		public static final int mppchangecolor_anim_8 = 0x7f040028;
		public static final int mppchangecolor_anim_9 = 0x7f040029;
		public static final int mppchangecolor_anim_10 = 0x7f04001f;
		public static final int mppchangecolor_anim_11 = 0x7f040020;
		public static final int mppchangecolor_anim_12 = 0x7f040021;
		/**
		 * The s-size block is 0x41 to 0x4c, right after sppbomb_anim (0x40).
		 */
		public static final int sppchangecolor_anim_1 = 0x7f040041;
		public static final int sppchangecolor_anim_2 = 0x7f040045;
		public static final int sppchangecolor_anim_3 = 0x7f040046;
		public static final int sppchangecolor_anim_4 = 0x7f040047;
		public static final int sppchangecolor_anim_5 = 0x7f040048;
		public static final int sppchangecolor_anim_6 = 0x7f040049;
		public static final int sppchangecolor_anim_7 = 0x7f04004a;
		public static final int sppchangecolor_anim_8 = 0x7f04004b;
		public static final int sppchangecolor_anim_9 = 0x7f04004c;
		public static final int sppchangecolor_anim_10 = 0x7f040042;
		public static final int sppchangecolor_anim_11 = 0x7f040043;
		public static final int sppchangecolor_anim_12 = 0x7f040044;
		/**
		 * cycle_7 (0x02) and fish_anim (0x03) sit between alpha_out (0x01) and lppbomb_anim
		 * (0x04).
		 */
		public static final int cycle_7 = 0x7f040002;
		public static final int fish_anim = 0x7f040003;
		/**
		 * Each size's flat block directly follows its plain block, with twelve entries each: xl
		 * flat 0x66 to 0x71, l flat 0x11 to 0x1c, m flat 0x2a to 0x35, s flat 0x4d to 0x58.
		 */
		public static final int xlppchangecolor_flat_anim_1 = 0x7f040066;
		public static final int xlppchangecolor_flat_anim_2 = 0x7f04006a;
		public static final int xlppchangecolor_flat_anim_3 = 0x7f04006b;
		public static final int xlppchangecolor_flat_anim_4 = 0x7f04006c;
		public static final int xlppchangecolor_flat_anim_5 = 0x7f04006d;
		public static final int xlppchangecolor_flat_anim_6 = 0x7f04006e;
		public static final int xlppchangecolor_flat_anim_7 = 0x7f04006f;
		public static final int xlppchangecolor_flat_anim_8 = 0x7f040070;
		public static final int xlppchangecolor_flat_anim_9 = 0x7f040071;
		public static final int xlppchangecolor_flat_anim_10 = 0x7f040067;
		public static final int xlppchangecolor_flat_anim_11 = 0x7f040068;
		public static final int xlppchangecolor_flat_anim_12 = 0x7f040069;
		/**
		 * l-size flat block: _1 is 0x11, and _10 to _12 are 0x12 to 0x14, ahead of _2 at 0x15.
		 */
		public static final int lppchangecolor_flat_anim_1 = 0x7f040011;
		public static final int lppchangecolor_flat_anim_2 = 0x7f040015;
		public static final int lppchangecolor_flat_anim_3 = 0x7f040016;
		public static final int lppchangecolor_flat_anim_4 = 0x7f040017;
		public static final int lppchangecolor_flat_anim_5 = 0x7f040018;
		public static final int lppchangecolor_flat_anim_6 = 0x7f040019;
		public static final int lppchangecolor_flat_anim_7 = 0x7f04001a;
		public static final int lppchangecolor_flat_anim_8 = 0x7f04001b;
		public static final int lppchangecolor_flat_anim_9 = 0x7f04001c;
		public static final int lppchangecolor_flat_anim_10 = 0x7f040012;
		public static final int lppchangecolor_flat_anim_11 = 0x7f040013;
		public static final int lppchangecolor_flat_anim_12 = 0x7f040014;
		/**
		 * m-size flat block: _1 is 0x2a, and _10 to _12 are 0x2b to 0x2d.
		 */
		public static final int mppchangecolor_flat_anim_1 = 0x7f04002a;
		public static final int mppchangecolor_flat_anim_2 = 0x7f04002e;
		public static final int mppchangecolor_flat_anim_3 = 0x7f04002f;
		public static final int mppchangecolor_flat_anim_4 = 0x7f040030;
		public static final int mppchangecolor_flat_anim_5 = 0x7f040031;
		public static final int mppchangecolor_flat_anim_6 = 0x7f040032;
		public static final int mppchangecolor_flat_anim_7 = 0x7f040033;
		public static final int mppchangecolor_flat_anim_8 = 0x7f040034;
		public static final int mppchangecolor_flat_anim_9 = 0x7f040035;
		public static final int mppchangecolor_flat_anim_10 = 0x7f04002b;
		public static final int mppchangecolor_flat_anim_11 = 0x7f04002c;
		public static final int mppchangecolor_flat_anim_12 = 0x7f04002d;
		/**
		 * s-size flat block: _1 is 0x4d, and _10 to _12 are 0x4e to 0x50.
		 */
		public static final int sppchangecolor_flat_anim_1 = 0x7f04004d;
		public static final int sppchangecolor_flat_anim_2 = 0x7f040051;
		public static final int sppchangecolor_flat_anim_3 = 0x7f040052;
		public static final int sppchangecolor_flat_anim_4 = 0x7f040053;
		public static final int sppchangecolor_flat_anim_5 = 0x7f040054;
		public static final int sppchangecolor_flat_anim_6 = 0x7f040055;
		public static final int sppchangecolor_flat_anim_7 = 0x7f040056;
		public static final int sppchangecolor_flat_anim_8 = 0x7f040057;
		public static final int sppchangecolor_flat_anim_9 = 0x7f040058;
		public static final int sppchangecolor_flat_anim_10 = 0x7f04004e;
		public static final int sppchangecolor_flat_anim_11 = 0x7f04004f;
		public static final int sppchangecolor_flat_anim_12 = 0x7f040050;
		/**
		 * The push animations come in adjacent in/out pairs: pop_push_up 0x39/0x3a, push_top
		 * 0x3b/0x3c, push_up 0x3d/0x3e.
		 */
		public static final int pop_push_up_in = 0x7f040039;
		public static final int pop_push_up_out = 0x7f04003a;
		public static final int push_top_in = 0x7f04003b;
		public static final int push_top_out = 0x7f04003c;
		public static final int push_up_in = 0x7f04003d;
		public static final int push_up_out = 0x7f04003e;
		/**
		 * player_out (0x38) has no matching player_in in this class.
		 */
		public static final int player_out = 0x7f040038;
		/**
		 * nodeendscale (0x36) comes before nodestartscale (0x37) numerically.
		 */
		public static final int nodestartscale = 0x7f040037;
		public static final int nodeendscale = 0x7f040036;
		/**
		 * alpha_in (0x00) and alpha_out (0x01) are the lowest animation indices.
		 */
		public static final int alpha_in = 0x7f040000;
		public static final int alpha_out = 0x7f040001;
		/**
		 * shake is 0x3f, between push_up_out (0x3e) and sppbomb_anim (0x40).
		 */
		public static final int shake = 0x7f04003f;
    }
}
