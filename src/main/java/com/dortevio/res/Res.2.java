package com.dortevio.res;

/**
 * Resource ID constants for strings, layouts and integers.
 */
public final class Res {

    /**
     * Each value uses the packed resource ID layout 0xPPTTEEEE. PP is the package byte, TT is the
     * resource type byte and EEEE is the entry index within that type. Every value here has
     * package 0x7f. All constants in one nested class share one type byte, so a value moved into
     * the wrong nested class names a different kind of resource.
     */
    public static final class integer {
        /**
         * This is the ID of an integer resource, not a duration. The duration is the value the ID
         * resolves to. Using the constant itself as milliseconds would mean 2131361792 ms, about
         * 24.7 days. Type byte 0x0a, entry 0.
         */
        public static final int default_toast_duration_ms = 0x7f0a0000;
    }

    /**
     * Layout IDs use type byte 0x03 and run without gaps from entry 0x0000 to 0x0031, which is 50
     * entries. Here name order happens to match value order.
     */
    public static final class layout {
        /**
         * A static final int with a constant initialiser is inlined into callers when they are
         * compiled. Changing a value here leaves already compiled classes holding the old ID until
         * they are rebuilt as well.
         */
        public static final int actionbar_layout = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int answer_part = 0x7f030002;
        public static final int avymediaplayer = 0x7f030003;
        public static final int avyvolumebar = 0x7f030004;
        public static final int base_view = 0x7f030005;
        public static final int dict_jumpword = 0x7f030006;
        public static final int dict_listitem = 0x7f030007;
        public static final int feedback_part = 0x7f030008;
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
        public static final int folatview = 0x7f030017;
        public static final int layout_dialog_flow = 0x7f030018;
        public static final int listen_composite = 0x7f030019;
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
        public static final int password_check_dlg = 0x7f03002e;
        public static final int perimeterview = 0x7f03002f;
        public static final int popomain = 0x7f030030;
        public static final int sync_jumpword = 0x7f030031;
    }

    /**
     * String IDs use type byte 0x07. They are listed by name, not by value, and they are not
     * contiguous: no constant has 0x7f0700eb, 0x7f0700fa or 0x7f070102. So no ID may be computed
     * by adding an offset to another one. Each value must stay distinct within this class, or two
     * names would load the same string.
     */
    public static final class string {
        /**
         * Name order does not follow value order. TOPIC_CHN_RUS (0x7f070100) is listed before
         * TOPIC_LMDD (0x7f0700e6), which is the lowest TOPIC_ ID. Code that walks these constants
         * must sort by value itself.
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
         * The six grade entries happen to be consecutive. ONE is 0x7f070126, TWO 0x7f070127, THR
         * 0x7f070128, FOR 0x7f070129, FIV 0x7f07012a and SIX 0x7f07012b, so grade n is 0x7f070125
         * + n. That holds only for these six: WORD_CHINA follows at 0x7f07012c, and the later
         * WORD_ values are not in name order.
         */
        public static final int WORD_CHINA = 0x7f07012c;
        public static final int WORD_CHUMO = 0x7f070138;
        public static final int WORD_CLASS_PLAY = 0x7f070136;
        public static final int WORD_GRA_FIV = 0x7f07012a;
        public static final int WORD_GRA_FOR = 0x7f070129;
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
         * From here the names are alphabetical while the values jump between 0x7f07013c and
         * 0x7f0701ac. For example, calculation_formula (0x7f0701a5) is listed before collexp
         * (0x7f070185).
         */
        public static final int calculation_formula = 0x7f0701a5;
        public static final int collexp = 0x7f070185;
        public static final int collview_allready_coll = 0x7f07019a;
        public static final int collview_colled = 0x7f07019b;
        public static final int collview_complete = 0x7f070199;
        public static final int collview_nocoll = 0x7f07019c;
        public static final int countview_isover = 0x7f0701a0;
        public static final int countview_nottie = 0x7f0701a3;
        public static final int countview_right = 0x7f0701a1;
        public static final int countview_tip01 = 0x7f07019d;
        public static final int countview_tip02 = 0x7f07019e;
        public static final int countview_tip03 = 0x7f07019f;
        public static final int countview_undo = 0x7f0701a4;
        public static final int countview_wrong = 0x7f0701a2;
        public static final int densitya = 0x7f070186;
        public static final int densityb = 0x7f070187;
        public static final int dialog_flow_button_accept = 0x7f0701aa;
        public static final int dialog_flow_button_cancel = 0x7f0701a9;
        public static final int dialog_flow_content = 0x7f0701a8;
        public static final int dialog_flow_name_not_remind = 0x7f0701ab;
        public static final int dialog_flow_title = 0x7f0701a7;
        public static final int discript = 0x7f07018f;
        public static final int display_solution = 0x7f0701a6;
        public static final int dweight = 0x7f070188;
        public static final int equivalent = 0x7f07018e;
        public static final int error_source_tip = 0x7f070198;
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
        public static final int filemge_tsttip_existname = 0x7f07014c;
        public static final int filemge_tsttip_existnamepre = 0x7f07014b;
        public static final int filemge_zoom = 0x7f070151;
        public static final int forget_password = 0x7f070196;
        public static final int help_file_open_error_msg = 0x7f0701ac;
        public static final int input_password = 0x7f070194;
        public static final int knowledge = 0x7f070189;
        public static final int lefttxt = 0x7f070190;
        public static final int mark = 0x7f07018d;
        public static final int mathmodel_app_name = 0x7f07018a;
        public static final int noah_example_string = 0x7f070184;
        public static final int notify = 0x7f07013c;
        public static final int parents_password = 0x7f070193;
        public static final int password_incorrect = 0x7f070195;
        public static final int pen_text_box_hint = 0x7f070192;
        public static final int righttxt = 0x7f070191;
        public static final int show_password = 0x7f070197;
        public static final int text = 0x7f07018b;
        public static final int text2 = 0x7f07018c;
    }
}
