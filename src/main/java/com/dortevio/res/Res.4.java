package com.dortevio.res;

/**
 * Every field below is a public static final int with a constant initializer, so Java treats it as
 * a compile-time constant and copies the number into each class that reads it. Changing a value
 * here has no effect on already compiled callers until they are rebuilt as well.
 */
public final class Res {

    /**
     * All values in this class share the upper half 0x7f02 and differ only in the low 16 bits. No
     * two fields here share a value, so each one can serve as a distinct key in a switch or map.
     */
    public static final class drawable {
        /**
         * Each base entry that has a matching _bg entry is followed directly by it, so the _bg
         * value is always the base value plus one. For example, dict_oxford_cj is 0x7f020064 and
         * dict_oxford_cj_bg is 0x7f020065. This holds for every _bg pair in this block.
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
        /**
         * The _fl variant keeps the same pairing as the plain entries: dict_oxford_zj_fl is
         * 0x7f020070 and its _bg is 0x7f020071. It follows straight after the dict_oxford_zj pair,
         * which ends at 0x7f02006f.
         */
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
         * dict_ratingbar, dict_read and dict_read_ch have no _bg partner. The base-plus-one
         * pairing therefore cannot be assumed for them: the value after dict_ratingbar
         * (0x7f02007a) is dict_read (0x7f02007b), not a background.
         */
        public static final int dict_ratingbar = 0x7f02007a;
        public static final int dict_read = 0x7f02007b;
        public static final int dict_read_ch = 0x7f02007c;
        public static final int dict_rucn = 0x7f02007d;
        public static final int dict_rucn_bg = 0x7f02007e;
        /**
         * The four dict_star entries take four consecutive values, 0x7f02007f through 0x7f020082,
         * in the order base, off, on, pressed.
         */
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
        public static final int dict_undownloaded = 0x7f020089;
        public static final int edit_shape = 0x7f02008a;
        public static final int editline = 0x7f02008b;
        public static final int exercise = 0x7f02008c;
        public static final int expandgreen1 = 0x7f02008d;
        public static final int expandgry3 = 0x7f02008e;
        public static final int expandpp = 0x7f02008f;
        public static final int expandred3 = 0x7f020090;
        public static final int expandyellow3 = 0x7f020091;
        public static final int filemge_add = 0x7f020092;
        public static final int filemge_alert = 0x7f020093;
        public static final int filemge_apk = 0x7f020094;
        public static final int filemge_audio = 0x7f020095;
        /**
         * filemge_blue is 0x7f0207d5, far above its neighbours. The alphabetical run is not broken
         * by it: filemge_audio is 0x7f020095 and filemge_edit continues at 0x7f020096. Counting
         * positions between two filemge names does not give their value difference when blue or
         * white lies between them.
         */
        public static final int filemge_blue = 0x7f0207d5;
        public static final int filemge_edit = 0x7f020096;
        public static final int filemge_exit = 0x7f020097;
        /**
         * The filemge_filetype_ entries run in unbroken order from 0x7f020098 (3gp) to 0x7f0200c6
         * (xls), which is 47 values. Their order is alphabetical by the suffix, not grouped by
         * kind of file.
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
         * filemge_white is 0x7f0207d4, which is one below filemge_blue even though it is declared
         * later. Together these two are the only values here that do not increase with declaration
         * order.
         */
        public static final int filemge_white = 0x7f0207d4;
        /**
         * fish0001 to fish0020 occupy 20 consecutive values. fishN therefore equals fish0001 + (N
         * - 1); for N = 20 that is 0x7f0200d2 + 19 = 0x7f0200e5, which matches fish0020. Any value
         * in that range maps back to a frame number as value - fish0001 + 1.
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
         * flat_knowledgebg stands alone at 0x7f0200e6. It sits directly before the first numbered
         * flat_ group, so that group begins at 0x7f0200e7 rather than at a round offset.
         */
        public static final int flat_knowledgebg = 0x7f0200e6;
        /**
         * Each flat_ family numbered 01 to 15 takes 15 consecutive values, so entry NN equals
         * entry 01 + (NN - 1). For example, flat_lgtog15 is 0x7f0200e7 + 14 = 0x7f0200f5.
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
        /**
         * Each new family starts right after the previous one ends, so consecutive families' 01
         * entries are exactly 15 apart: flat_lgtor01 is 0x7f0200e7 + 15 = 0x7f0200f6. Within one
         * prefix, the three families come in the order og, or, oy.
         */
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
         * The lgy prefix follows lg alphabetically and continues the same stride. flat_lgytog01 is
         * 0x7f020114, which is flat_lgtoy01 (0x7f020105) + 15.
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
         * From here, each prefix takes 45 values (three families of 15). flat_lrtog01 is
         * 0x7f020141, which is flat_lgytog01 (0x7f020114) + 45.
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
         * flat_lytog01 is 0x7f02016e, which is flat_lrtog01 (0x7f020141) + 45. This matches the
         * 45-value spacing between prefixes seen above.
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
         * The mg families continue the same layout. flat_mgtog01 is 0x7f02019b, which is
         * flat_lytog01 (0x7f02016e) + 45. flat_mgtoy15 closes the prefix at 0x7f0201c7.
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
        /**
         * flat_mgytog01 is 0x7f0201c8, directly after flat_mgtoy15. Within this family, entry NN
         * is still 0x7f0201c8 + (NN - 1); for example, flat_mgytog15 is 0x7f0201d6.
         */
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
        /**
         * flat_mgytor01 is 0x7f0201d7, which is flat_mgytog01 + 15. Here flat_mgytor02
         * (0x7f0201d8) is the highest value in the sequence that rises with declaration order.
         */
        public static final int flat_mgytor01 = 0x7f0201d7;
        public static final int flat_mgytor02 = 0x7f0201d8;
    }
}
