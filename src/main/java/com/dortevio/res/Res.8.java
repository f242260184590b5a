package com.dortevio.res;

/**
 * Resource IDs for this package, kept as plain int constants. Each value reads as 0xPPTTEEEE:
 * package byte, type byte, then a 16-bit entry index. For example, 0x7f0207bd is package 0x7f,
 * type 0x02 and entry 0x07bd (1981). The fields are compile-time constants, so javac copies them
 * into every class that reads them. Changing a value here means recompiling those callers. Each
 * value must equal the ID the packaged resource table gives that name. A stale value either loads
 * a different resource of the same type or makes Resources throw NotFoundException.
 */
public final class Res {
	/**
	 * Type byte 0x02. The entries here run without gaps from 0x07bd to 0x07d3, so adding or
	 * removing a drawable shifts every later ID in this block.
	 */
	public static final class drawable {
		public static final int xlytor04 = 0x7f0207bd;
		public static final int xlytor05 = 0x7f0207be;
		public static final int xlytor06 = 0x7f0207bf;
		public static final int xlytor07 = 0x7f0207c0;
		public static final int xlytor08 = 0x7f0207c1;
		public static final int xlytor09 = 0x7f0207c2;
		public static final int xlytor10 = 0x7f0207c3;
		/**
		 * The xlytoy run starts one entry after xlytor10 (0x7f0207c3 to 0x7f0207c4). The two runs
		 * share one index space, so code must not derive one name's ID from another's.
		 */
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
		public static final int xuehua1 = 0x7f0207ce;
		public static final int xuehua2 = 0x7f0207cf;
		public static final int y_petal01 = 0x7f0207d0;
		public static final int y_petal02 = 0x7f0207d1;
		public static final int y_petal03 = 0x7f0207d2;
		public static final int y_petal04 = 0x7f0207d3;
	}
	/**
	 * Type byte 0x08. Declaration order here does not follow ID order. For example,
	 * action_bar_content_inset_material (0x7f080078) is declared after
	 * action_bar_subtitle_bottom_margin_material (0x7f08007b). Find a value by its name, never by
	 * its position in this list.
	 */
	public static final class dimen {
		/** Default action bar height. */
		public static final int action_bar_default_height_material = 0x7f080076;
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
		 * The four popo_flat_* entries take 0x1c to 0x1f, just below popo_pos1_x at 0x20. The
		 * popo_*rd entries above them take 0x18 to 0x1b in the same xl, l, m, s order.
		 */
		public static final int popo_flat_xlrd = 0x7f08001c;
		public static final int popo_flat_lrd = 0x7f08001d;
		public static final int popo_flat_mrd = 0x7f08001e;
		public static final int popo_flat_srd = 0x7f08001f;
		public static final int popo_pos1_x = 0x7f080020;
		public static final int popo_pos2_x = 0x7f080021;
		public static final int popo_pos3_x = 0x7f080022;
		public static final int popo_pos4_x = 0x7f080023;
		public static final int popo_pos5_x = 0x7f080024;
		public static final int popo_pos6_x = 0x7f080025;
		/** 气泡位置7 x值 */
		public static final int popo_pos7_x = 0x7f080026;
		/**
		 * In this table every popo_posN_y is exactly 7 entries above its popo_posN_x (pos1: 0x20
		 * and 0x27). That gap only reflects where the entries sit. Always look up the named
		 * constant instead of adding 7.
		 */
		public static final int popo_pos1_y = 0x7f080027;
		public static final int popo_pos2_y = 0x7f080028;
		public static final int popo_pos3_y = 0x7f080029;
		public static final int popo_pos4_y = 0x7f08002a;
		public static final int popo_pos5_y = 0x7f08002b;
		public static final int popo_pos6_y = 0x7f08002c;
		public static final int popo_pos7_y = 0x7f08002d;
		public static final int popopagenoshowpos_diagnose = 0x7f080012;
		public static final int popopagenoshowpos_know = 0x7f080013;
		public static final int poposeekbarbottommargin_diagnose = 0x7f080014;
		public static final int poposeekbarbottommargin_know = 0x7f080015;
		public static final int poposeekbarwidth = 0x7f080016;
		public static final int poposeekbarwidth_sync = 0x7f080017;
		/**
		 * The popo* fields without an underscore hold the lowest popo entries (0x0e to 0x17),
		 * below every popo_* entry.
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
		 * Unlike its neighbours this field carries no description, so check callers before reusing
		 * it.
		 */
		public static final int popo_nodeinfo_margin = 0x7f080047;
		/** 气泡页面背部bcircle 边线的宽度   */
		public static final int popo_nodeinfo_interrupt = 0x7f080048;
		/** 气泡页面背部scircle 外圆的半径 */
		public static final int popo_nodeinfo_scircle_radius = 0x7f080049;
		/** 气泡页面背部bcircle 外圆的半径 */
		public static final int popo_nodeinfo_bcircle_radius = 0x7f08004a;
		/**
		 * These two entries sit directly after popo_nodeinfo_bcircle_radius (0x4a) and before the
		 * arrow positions (0x4d onward).
		 */
		public static final int popo_nodeinfo_interrupt_max1 = 0x7f08004b;
		public static final int popo_nodeinfo_interrupt_max2 = 0x7f08004c;
		/** 气泡页面背部arrow_pos1_x  */
		public static final int popo_nodeinfo_arrow_pos1_x = 0x7f08004d;
		/** 气泡页面背部arrow_pos1_y  */
		public static final int popo_nodeinfo_arrow_pos1_y = 0x7f08004e;
		/**
		 * Arrow positions pair up as x then y on consecutive entries, from pos1 at 0x4d/0x4e up to
		 * pos5 at 0x55/0x56.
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
		 * The default and b text sizes take consecutive entries 0x59 and 0x5a, directly below
		 * line_space (0x5b).
		 */
		public static final int popo_nodeinfo_textpaint_textsize_default = 0x7f080059;
		public static final int popo_nodeinfo_textpaint_btextsize = 0x7f08005a;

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
		 * This entry (0x04) falls between the countpic_* sizes (0x00 to 0x03) and slove_textsize
		 * (0x05), far from the other clock and password sizes.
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
		 * Callers use these names spelled as they stand, so renaming one here breaks them at
		 * compile time.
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
		 * slove_textsize and slove_strokewidth take entries 0x05 and 0x06, between
		 * clock2_texteditor_marginTop and title_height.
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
		 * The floating_window_* entries run 0x95 to 0x99. The button_* entries follow, though
		 * button_elevation_material (0x9a) is declared after button_pressed_z_material (0x9b).
		 */
		public static final int floating_window_z = 0x7f080095;
		public static final int floating_window_margin_left = 0x7f080096;
		public static final int floating_window_margin_top = 0x7f080097;
		public static final int floating_window_margin_right = 0x7f080098;
		public static final int floating_window_margin_bottom = 0x7f080099;
		public static final int button_pressed_z_material = 0x7f08009b;
		/**
		 * Declared out of ID order. Its ID is one below button_pressed_z_material's.
		 */
		public static final int button_elevation_material = 0x7f08009a;
		public static final int button_inset_vertical_material = 0x7f08009c;
		public static final int button_inset_horizontal_material = 0x7f08009d;
		public static final int button_padding_vertical_material = 0x7f08009e;
		public static final int button_padding_horizontal_material = 0x7f08009f;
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
		/**
		 * This single list entry (0x7c) sits inside the action_bar_* range (0x76 to 0x7f).
		 */
		public static final int list_item_padding_horizontal_material = 0x7f08007c;
		/**
		 * The text_size_* entries fill 0x84 to 0x94, but in a different order from their
		 * declaration. For example, text_size_display_4_material (0x84) is the lowest and
		 * text_size_small_material (0x94) the highest.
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
	 * Type byte 0x06. The button_* colours are documented as EditText states. Their IDs are not
	 * grouped by pair: normal 0x02, normal_stroke 0x03, focus 0x04, disable 0x05, disable_stroke
	 * 0x06, focus_stroke 0x07.
	 */
	public static final class color {
		public static final int white = 0x7f060000;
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
		 * Declared beside the other button colours, but its entry (0x11) is higher than the clock
		 * and password colours listed later.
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
	 * Type byte 0x01. These are the attribute IDs, with myStyle at entry 0 and angle at entry 1.
	 */
	public static final class attr{
		public static final int myStyle = 0x7f010000;
		public static final int angle = 0x7f010001;
	}

	/**
	 * Type byte 0x05. The *_flat change-colour arrays (0x08 to 0x0b) repeat the xl, l, m, s order
	 * of the plain ones (0x04 to 0x07), four entries higher.
	 */
	public static final class array {
		public static final int ballimages = 0x7f050000;
		public static final int ballimages_flat = 0x7f050001;
		public static final int ballbgs = 0x7f050002;
		public static final int ppbombs = 0x7f050003;
		public static final int xlppchangecolor = 0x7f050004;
		public static final int lppchangecolor = 0x7f050005;
		public static final int mppchangecolor = 0x7f050006;
		public static final int sppchangecolor = 0x7f050007;
		public static final int xlppchangecolor_flat = 0x7f050008;
		public static final int lppchangecolor_flat = 0x7f050009;
		public static final int mppchangecolor_flat = 0x7f05000a;
		public static final int sppchangecolor_flat = 0x7f05000b;

		/**
		 * The filemge_* arrays follow the bubble arrays directly, from 0x0c to 0x0f.
		 */
		public static final int filemge_str_list_delren = 0x7f05000c;
		public static final int filemge_str_list_cpre = 0x7f05000d;
		public static final int filemge_str_list_stick = 0x7f05000e;
		public static final int filemge_str_tsttip_proc = 0x7f05000f;
	}

	/**
	 * Type byte 0x04. In this block, entries follow the text order of the names: alpha_in is 0x00,
	 * alpha_out 0x01, cycle_7 0x02, fish_anim 0x03, lppbomb_anim 0x04.
	 */
	public static final class anim {
		public static final int lppbomb_anim = 0x7f040004;
		public static final int mppbomb_anim = 0x7f04001d;
		public static final int sppbomb_anim = 0x7f040040;
		public static final int xlppbomb_anim = 0x7f040059;
		/**
		 * Because of that text order, _10, _11 and _12 sort before _2. So xlppchangecolor_anim_1
		 * is 0x5a, _10 is 0x5b, _11 0x5c, _12 0x5d, and _2 is 0x5e. Adding the step number to the
		 * _1 ID gives the wrong animation.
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
		 * Numbered 10, but its ID is only one above _1 (0x5a to 0x5b). See the order note at _1.
		 */
		public static final int xlppchangecolor_anim_10 = 0x7f04005b;
		public static final int xlppchangecolor_anim_11 = 0x7f04005c;
		public static final int xlppchangecolor_anim_12 = 0x7f04005d;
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
		 * These two sort between alpha_* and the lppbomb/lppchangecolor group, which is why their
		 * entries are 0x02 and 0x03.
		 */
		public static final int cycle_7 = 0x7f040002;
		public static final int fish_anim = 0x7f040003;
		/**
		 * The flat set follows the same text order as the plain set. Here _1 is 0x66, _10 to _12
		 * are 0x67 to 0x69, and _2 is 0x6a.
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
		 * This group fills 0x36 to 0x3f, between the mppchangecolor_flat run (ending at 0x35) and
		 * sppbomb_anim (0x40).
		 */
		public static final int pop_push_up_in = 0x7f040039;
		public static final int pop_push_up_out = 0x7f04003a;
		public static final int push_top_in = 0x7f04003b;
		public static final int push_top_out = 0x7f04003c;
		public static final int push_up_in = 0x7f04003d;
		public static final int push_up_out = 0x7f04003e;
		public static final int player_out = 0x7f040038;
		public static final int nodestartscale = 0x7f040037;
		public static final int nodeendscale = 0x7f040036;
		/**
		 * These are the two lowest anim entries, 0x00 and 0x01.
		 */
		public static final int alpha_in = 0x7f040000;
		public static final int alpha_out = 0x7f040001;
		public static final int shake = 0x7f04003f;
	}
}
