package com.dortevio.DictEngine;

import android.support.design.R;

import java.util.ArrayList;

/**
 * Static table of per-dictionary settings, looked up by dictionary ID through getInfoST. Every row
 * is added once in the static initializer. The shown methods only read the list after that, and
 * the JVM finishes class initialisation before any of them can run.
 */
public class DictInfo {
    // 语言类型
    public enum E_LANGTYPE{
        /**
         * Each table row ends with one of these values, and rows are not grouped by language in ID
         * order. Rows 98 and 100 are ENG_TYPE among CHN and NONE rows. Rows 103, 105, 107 and 111
         * are the only JAP, KOR, RUS and GER rows, and no row uses FAR_TYPE. Ordinals follow
         * declaration order, so a constant inserted in the middle changes the ordinal of every
         * later one.
         */
        NONE_TYPE,		//< 语言类型为空
        ENG_TYPE,		//< 英文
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
	    	 // This null fills index 0, so each row's list index equals its ID, the first
	    	 // constructor argument. getInfoST rejects ID 0 before reading, so this slot is never
	    	 // returned.
	    	 mDictInfo.add(null);
	    	// Rows must be appended in ascending ID order with a placeholder for every missing ID.
	    	// A row's place in the list decides its ID, not the number passed here, so inserting
	    	// or removing a row shifts every later ID by one. In this file R.dimen is
	    	// android.support.design.R from the import; other rows name their R class in full.
	    	mDictInfo.add(new DictInfoST(1, R.dimen.abc_action_button_min_width_overflow_material, 
	    			2130837611, 2130837610,   							
	    			true, true, true, true, true, 
	    			com.dortevio.primaryexam.R.dimen.cource_cover_height_big, 
	    			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_height, -1,com.dortevio.youxuepailive.R.dimen.live_ask_img_w,com.dortevio.youxuepailive.R.dimen.padding_10,com.dortevio.youxuepailive.R.dimen.place_viewport_line_h,   							
	    			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(2, R.dimen.abc_action_bar_stacked_max_height, 
	      			2130837615, 2130837614,   							
	      			true, true, true, true, true,
	      			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	      			R.dimen.design_bottom_navigation_elevation, -1,com.dortevio.youxuepailive.R.dimen.live_ask_img_item_w,com.dortevio.youxuepailive.R.dimen.option_fit_width,com.dortevio.youxuepailive.R.dimen.place_viewport_item_space,   							
	      			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(3, R.dimen.abc_action_bar_stacked_tab_max_width, 
	    			2130837605, 2130837604,   							
	    			true, true, true, true, true, 
	    			com.dortevio.primaryexam.R.dimen.control_panel_h_normal, 
	    			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_active_text_size, -1,  com.dortevio.youxuepailive.R.dimen.live_ask_img_item_h, android.support.v4.R.dimen.notification_top_pad_large_text, com.dortevio.youxuepailive.R.dimen.pic_fill_color_item_w,   							
	    			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(4, R.dimen.abc_action_bar_default_height_material, 
		  			2130837601, 2130837600,   							
		  			true, true, true, true, true, 
		  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
		  			R.dimen.design_tab_text_size, R.dimen.disabled_alpha_material_dark, com.dortevio.primaryexam.R.dimen.lele_course_width,android.support.v4.R.dimen.notification_main_column_padding_top,com.dortevio.youxuepailive.R.dimen.rich_media_tag_push_video_wh,   							
		  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(5, R.dimen.abc_action_bar_default_padding_end_material, 
			  			2130837599, 2130837598,   							
			  			true, true, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			R.dimen.disabled_alpha_material_light, -1, com.dortevio.primaryexam.R.dimen.lele_max_course_text_size,android.support.v4.R.dimen.notification_media_narrow_margin,
			  			com.dortevio.youxuepailive.R.dimen.rich_media_tag_question_video_wh,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(6, R.dimen.abc_action_bar_subtitle_top_margin_material, 
			  			2130837613, 2130837612,   							
			  			true, true, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_item_min_width, -1,com.dortevio.youxuepailive.R.dimen.live_my_ques_img_h,com.dortevio.youxuepailive.R.dimen.padding_15,com.dortevio.youxuepailive.R.dimen.place_viewport_w,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(7, R.dimen.abc_action_bar_subtitle_bottom_margin_material, 
			  			2130837607, 2130837606,   							
			  			true, true, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_item_max_width, -1, com.dortevio.youxuepailive.R.dimen.live_my_ques_img_dlg_w,com.dortevio.youxuepailive.R.dimen.padding_18,com.dortevio.primaryexam.R.dimen.place_viewport_stroke_width,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(8, R.dimen.abc_action_bar_default_padding_start_material, 
			  			2130837638, 2130837637,   							
			  			false, false, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			  			com.dortevio.youxuepailive.R.dimen.dragsort_item_textsize, -1, com.dortevio.primaryexam.R.dimen.lele_min_course_text_size,android.support.v4.R.dimen.notification_right_icon_size,com.dortevio.youxuepailive.R.dimen.rich_media_tag_sound_wh,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(9, R.dimen.abc_action_bar_content_inset_with_nav, 
			  			2130837582, 2130837581,   							
			  			false, true, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			com.dortevio.youxuepailive.R.dimen.design_tab_scrollable_min_width, -1, com.dortevio.primaryexam.R.dimen.lele_course_height, android.support.v4.R.dimen.notification_large_icon_width, com.dortevio.youxuepailive.R.dimen.rich_media_tag_push_flash_wh,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(10, R.dimen.abc_action_bar_icon_vertical_padding_material, 
			  			2130837563, 2130837562,   							
			  			false, false, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			  			com.dortevio.youxuepailive.R.dimen.dragsort_option_h, -1, com.dortevio.youxuepailive.R.dimen.live_my_ques_img_w,android.support.v4.R.dimen.notification_small_icon_background_padding,com.dortevio.youxuepailive.R.dimen.rich_media_tag_voice_wh,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(11, R.dimen.abc_action_bar_content_inset_material, 
			  			2130837597, 2130837596,   							
			  			true, true, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_active_item_max_width, -1, com.dortevio.youxuepailive.R.dimen.judge_fill_actor_str_content_w,android.support.v4.R.dimen.notification_large_icon_height, com.dortevio.youxuepailive.R.dimen.pic_fill_color_item_h,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(12, R.dimen.abc_action_bar_elevation_material, 
			  			2130837557, 2130837556,   							
			  			false, false, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			  			com.dortevio.youxuepailive.R.dimen.dragsort_line_h, -1, com.dortevio.youxuepailive.R.dimen.live_ask_img_h, android.support.v4.R.dimen.notification_right_side_padding_top, com.dortevio.youxuepailive.R.dimen.rich_media_tag_video_wh,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Row 13 is also returned for IDs 113 to 128, so any change here applies to those
	        // sixteen IDs as well.
	        mDictInfo.add(new DictInfoST(13, R.dimen.abc_action_bar_overflow_padding_end_material, 
			  			2130837588, 2130837587,   							
			  			false, false, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			  			com.dortevio.youxuepailive.R.dimen.dragsort_option_w , -1, -1, -1,-1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        mDictInfo.add(new DictInfoST(14, R.dimen.abc_action_bar_overflow_padding_start_material, 
			  			2130837619, 2130837618,   							
			  			false, false, false, false, false, 
			  			com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			  			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // This is the only CHN_TYPE row among IDs 1 to 18, and its number pair is 0, 0 unlike
	        // its neighbours.
	        mDictInfo.add(new DictInfoST(15, R.dimen.abc_action_bar_progress_bar_size, 
			  			0, 0,  							
			  			false, false, false, false, false, 
			  			com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			  			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(16, R.dimen.abc_alert_dialog_button_bar_height, 
			  			2130837603, 2130837602,  							
			  			true, true, true, true, true, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_margin, -1, com.dortevio.youxuepailive.R.dimen.live_my_ques_img_dlg_h,com.dortevio.youxuepailive.R.dimen.padding_12,com.dortevio.youxuepailive.R.dimen.place_viewport_line_w,   							
			  			E_LANGTYPE.ENG_TYPE));
	        
	        // Placeholder for ID 17 that keeps row 18 at index 18. getInfoST(17) returns this
	        // null, so callers must check the result.
	        mDictInfo.add(null);
	                mDictInfo.add(new DictInfoST(18, R.dimen.abc_action_button_min_width_material, 
        			2130837617, 2130837616,  							
        			true, true, true, true, false, 
        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
        			 -1, -1, -1, -1, -1,   							
        			E_LANGTYPE.ENG_TYPE));
	        // Rows 19 to 29 and 31 to 46 repeat the same number pair and the flags false, false,
	        // false, true, false. They differ only in ID and resource arguments. Each row is its
	        // own literal, so a change meant for the whole group has to be made in every row.
	        mDictInfo.add(new DictInfoST(19, R.dimen.abc_button_inset_horizontal_material, 
			  			2130837609, 2130837608,  							
			  			false, false, false, true, false, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_shadow_height, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(20, R.dimen.abc_button_inset_vertical_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_bottom_navigation_text_size, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(21, R.dimen.abc_button_padding_horizontal_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			R.dimen.design_bottom_sheet_modal_elevation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(22, R.dimen.abc_button_padding_vertical_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_bottom_sheet_peek_height_min, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(23, R.dimen.abc_cascading_menus_min_smallest_width, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			R.dimen.design_fab_border_width, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(24, R.dimen.abc_config_prefDialogWidth, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_fab_elevation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(25, R.dimen.abc_control_corner_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_fab_image_size, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(26, R.dimen.abc_control_inset_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_fab_size_mini, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(27, R.dimen.abc_control_padding_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_fab_size_normal, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(28, R.dimen.abc_dialog_fixed_height_major, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_fab_translation_z_pressed, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(29, R.dimen.abc_dialog_fixed_height_minor, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_navigation_elevation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // Row 30 breaks the run around it: its flags are true, true, true, true, false and all
	        // five later slots are -1.
	        mDictInfo.add(new DictInfoST(30, R.dimen.abc_action_button_min_height_material, 
	        			2130837609, 2130837608,  							
	        			true, true, true, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(31, R.dimen.abc_dialog_fixed_width_major, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_navigation_icon_padding, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(32, R.dimen.abc_dialog_fixed_width_minor, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_navigation_icon_size, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(33, R.dimen.abc_dialog_list_padding_bottom_no_buttons, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_navigation_max_width, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(34, R.dimen.abc_dialog_list_padding_top_no_title, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_navigation_padding_bottom, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(35, R.dimen.abc_dialog_min_width_major, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_navigation_separator_vertical_padding, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(36, R.dimen.abc_dialog_min_width_minor, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_action_inline_max_width, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(37, R.dimen.abc_dialog_padding_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_background_corner_radius, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(38, R.dimen.abc_dialog_padding_top_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_elevation, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(39, R.dimen.abc_dialog_title_divider_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_extra_spacing_horizontal, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(40, R.dimen.abc_disabled_alpha_material_dark, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_max_width, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(41, R.dimen.abc_disabled_alpha_material_light, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_min_width, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(42, R.dimen.abc_dropdownitem_icon_width, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_padding_horizontal, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(43, R.dimen.abc_dropdownitem_text_padding_left, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_snackbar_padding_vertical, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(44, R.dimen.abc_dropdownitem_text_padding_right, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.youxuepailive.R.dimen.design_snackbar_padding_vertical_2lines, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(45, R.dimen.abc_edit_text_inset_bottom_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_snackbar_text_size, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(46, R.dimen.abc_edit_text_inset_horizontal_material, 
	        			2130837609, 2130837608,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.design_tab_max_width, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // From here to row 56 the number pair changes. Row 47 has all five flags false and no
	        // resources in the later slots. Rows 48 to 56 repeat the flag pattern of 19 to 46 with
	        // this new pair.
	        mDictInfo.add(new DictInfoST(47, R.dimen.abc_edit_text_inset_top_material, 
	        			2130837559, 2130837558,  							
	        			false, false, false, false, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(48, R.dimen.abc_floating_window_z, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.primaryexam.R.dimen.frag_dir_time_item_height, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(49, R.dimen.abc_list_item_padding_horizontal_material, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.primaryexam.R.dimen.frag_dir_time_item_textsize, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(50, R.dimen.abc_panel_menu_list_width, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(51, R.dimen.abc_progress_bar_height_material, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(52, R.dimen.abc_search_view_preferred_height, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			 -1, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(53, R.dimen.abc_search_view_preferred_width, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.primaryexam.R.dimen.fragment_all_xd_padding_top, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(54, R.dimen.abc_seekbar_track_progress_height_material, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			com.dortevio.primaryexam.R.dimen.header_footer_top_bottom_padding, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(55, R.dimen.abc_select_dialog_padding_start_material, 
	        			2130837559, 2130837558,  							
	        			false, false, false, true, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.highlight_alpha_material_colored, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(56, R.dimen.abc_switch_padding, 
			  			2130837559, 2130837558,  							
			  			false, false, false, true, false, 
			  			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			  			R.dimen.highlight_alpha_material_dark, -1, -1, -1, -1,   							
			  			E_LANGTYPE.ENG_TYPE));
	        // The second argument repeats row 4's resource, and the number pair is -1, -1 instead
	        // of a pair of values. Nothing in the table keeps the second argument unique: rows 79
	        // to 81 share one, and so do rows 82 and 83.
	        mDictInfo.add(new DictInfoST(57, R.dimen.abc_action_bar_default_height_material,  			
	        		-1, -1,   							
	        		false, true, true, false, true, 
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal, 			
	        		com.dortevio.youxuepailive.R.dimen.design_tab_text_size_2line, -1, -1, -1, -1,  							
	        		E_LANGTYPE.ENG_TYPE));
	        
	        // Placeholder for ID 58 so that row 59 stays at index 59. Looking up 58 yields null.
	        mDictInfo.add(null);
	        mDictInfo.add(new DictInfoST(59, R.dimen.abc_text_size_body_1_material,  			
	        		2130837579, 2130837578,  	 							
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,    
	        		com.dortevio.youxuepailive.R.dimen.eclick_sub_title_h, -1, com.dortevio.youxuepailive.R.dimen.live_my_ques_text_size, android.support.v4.R.dimen.notification_small_icon_size_as_large, com.dortevio.youxuepailive.R.dimen.sentence_sort_index_tv_width,	
	        		E_LANGTYPE.CHN_TYPE)); 
	        
	        mDictInfo.add(new DictInfoST(60, R.dimen.abc_text_size_caption_material, 	
	        		2130837590, 2130837589,       
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,      
	        		com.dortevio.youxuepailive.R.dimen.eline_min_option_h, -1, com.dortevio.youxuepailive.R.dimen.msc_button_h, com.dortevio.youxuepailive.R.dimen.padding_2, com.dortevio.youxuepailive.R.dimen.sentence_sort_item_space,	  
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(61, R.dimen.abc_text_size_display_1_material,
	        		2130837621, 2130837620,      
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,    
	        		com.dortevio.youxuepailive.R.dimen.eline_min_option_w, -1,com.dortevio.youxuepailive.R.dimen.msc_button_w, com.dortevio.youxuepailive.R.dimen.padding_20, com.dortevio.youxuepailive.R.dimen.sentence_sort_line_height,	  
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(62, R.dimen.abc_text_size_display_4_material,
	        		2130837625, 2130837624,      
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,     
	        		R.dimen.highlight_alpha_material_light, -1, com.dortevio.youxuepailive.R.dimen.msc_h , com.dortevio.primaryexam.R.dimen.padding_22, com.dortevio.youxuepailive.R.dimen.sentence_sort_min_height,  
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(63, R.dimen.abc_text_size_display_2_material, 
	        		2130837561, 2130837560,     
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,     
	        		com.dortevio.youxuepailive.R.dimen.eline_option_space, -1, com.dortevio.youxuepailive.R.dimen.mulchoose_fill_h, com.dortevio.youxuepailive.R.dimen.padding_3, com.dortevio.youxuepailive.R.dimen.single_choose_option_min_w,	
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(64, R.dimen.abc_text_size_body_2_material, 
	        		2130837577, 2130837576,  
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,     
	        		com.dortevio.youxuepailive.R.dimen.eclick_sub_title_w,  com.dortevio.youxuepailive.R.dimen.eline_group_space,	com.dortevio.youxuepailive.R.dimen.msc_blank_tv_w,android.support.v4.R.dimen.notification_subtext_size, com.dortevio.youxuepailive.R.dimen.sentence_sort_item_min_width, 
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(65, R.dimen.abc_text_size_button_material,  
	        		2130837565, 2130837564,  
	        		true, true, false, false, true, 
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,   
	        		com.dortevio.youxuepailive.R.dimen.eline_group_space, -1, com.dortevio.youxuepailive.R.dimen.main_title, android.support.v4.R.dimen.notification_top_pad, com.dortevio.youxuepailive.R.dimen.sentence_sort_item_max_height,    
	        		E_LANGTYPE.CHN_TYPE));
	        
	        mDictInfo.add(new DictInfoST(66, R.dimen.abc_text_size_display_3_material,
	        		2130837636, 2130837635,
	        		true, true, false, false, true,
	        		com.dortevio.primaryexam.R.dimen.control_panel_h_normal,     
	        		com.dortevio.youxuepailive.R.dimen.exam_tv_size, -1, com.dortevio.youxuepailive.R.dimen.mulchoose_fill_space_w, com.dortevio.youxuepailive.R.dimen.padding_30, com.dortevio.youxuepailive.R.dimen.single_choose_space_fill_h,	
	        		E_LANGTYPE.CHN_TYPE));
	        
	        // Rows 67 to 70 differ only in ID and second argument. Like the 19 to 46 group, a
	        // change meant for all of them must be repeated in each.
	        mDictInfo.add(new DictInfoST(67, R.dimen.abc_text_size_headline_material,
	        			2130837625, 2130837624,  							
	        			true, true, false, false, false, 
	        			com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        			R.dimen.hint_alpha_material_dark, -1, -1, -1, -1,   							
 			  			E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(68, R.dimen.abc_text_size_large_material, 
	        				2130837625, 2130837624,  							
	        				true, true, false, false, false, 
	        				com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        				R.dimen.hint_alpha_material_dark, -1, -1, -1, -1,   							
			  				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(69, R.dimen.abc_text_size_medium_material, 
		        2130837625, 2130837624,  							
		        true, true, false, false, false, 
		        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
		        R.dimen.hint_alpha_material_dark, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(70, R.dimen.abc_text_size_menu_header_material, 
		        2130837625, 2130837624,  							
		        true, true, false, false, false, 
		        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
		        R.dimen.hint_alpha_material_dark, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(71, R.dimen.abc_text_size_menu_material, 
	        	2130837623, 2130837622,  							
	        	true, true, false, false, true, 
	        	com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
	        	R.dimen.hint_alpha_material_light, -1, -1, com.dortevio.youxuepailive.R.dimen.padding_24, com.dortevio.youxuepailive.R.dimen.single_choose_checkbox_w,   							
			  	E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(72, R.dimen.abc_text_size_small_material, 
		        2130837623, 2130837622,  							
		        true, true, false, false, true, 
		        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
		        R.dimen.hint_alpha_material_light, -1, com.dortevio.youxuepailive.R.dimen.msc_score_suf_tv_min_w, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(73, R.dimen.abc_text_size_subhead_material, 
		        2130837623, 2130837622,  							
		        true, false, false, false, true, 
		        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
		        R.dimen.hint_alpha_material_light, -1, com.dortevio.youxuepailive.R.dimen.msc_score_tv_min_w, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(74, R.dimen.abc_text_size_subtitle_material_toolbar, 
		        2130837623, 2130837622,  							
		        true, false, false, false, true, 
		        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
		        R.dimen.hint_alpha_material_light, -1, com.dortevio.youxuepailive.R.dimen.mulchoose_checkbox_w, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(75, R.dimen.abc_text_size_title_material, 
		        2130837580, 2130837580,  							
		        true, true, false, false, false, 
		        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
		        R.dimen.hint_pressed_alpha_material_dark, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        // Placeholder for ID 76. Without it, row 77 and every later row would shift down one
	        // index and be found under the wrong ID.
	        mDictInfo.add(null);
	        mDictInfo.add(new DictInfoST(77, R.dimen.abc_text_size_title_material_toolbar, 
		        2130837623, 2130837622,  							
		        false, false, false, false, false, 
		        com.dortevio.primaryexam.R.dimen.cource_cover_height_new,
		        R.dimen.hint_pressed_alpha_material_light, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(78, com.elravo.noahmvp.R.dimen.activity_horizontal_margin, 
		        2130837623, 2130837622,  							
		        false, false, false, false, false, 
		        com.dortevio.primaryexam.R.dimen.cource_cover_width,
		        com.dortevio.primaryexam.R.dimen.indicator_corner_radius, -1, -1, -1, -1,   							
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(79, com.elravo.noahmvp.R.dimen.activity_vertical_margin, 
			        2130837623, 2130837622,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_width_big,
			        com.dortevio.primaryexam.R.dimen.indicator_internal_padding, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(80, com.elravo.noahmvp.R.dimen.activity_vertical_margin, 
			        2130837623, 2130837622,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_width_big,
			        com.dortevio.youxuepailive.R.dimen.indicator_margin, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(81, com.elravo.noahmvp.R.dimen.activity_vertical_margin, 
			        2130837623, 2130837622,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_width_big,
			        com.dortevio.primaryexam.R.dimen.indicator_right_padding, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(82, com.dortevio.primaryexam.R.dimen.ad_banner_height, 
			        2130837623, 2130837622,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_detail_cover_height,
			        com.dortevio.youxuepailive.R.dimen.indicator_width_height, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(83, com.dortevio.primaryexam.R.dimen.ad_banner_height, 
			        2130837623, 2130837622,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_detail_cover_width,
			        R.dimen.item_touch_helper_max_drag_scroll_per_frame, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(84, com.dortevio.primaryexam.R.dimen.ad_banner_width, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_math_x,
			        R.dimen.item_touch_helper_swipe_escape_max_velocity, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(85, com.dortevio.primaryexam.R.dimen.ad_indicator_radius, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_math_y,
			        R.dimen.item_touch_helper_swipe_escape_velocity, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(86, com.dortevio.youxuepailive.R.dimen.all_course_margin_left, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_txjsq_h,
			        com.dortevio.youxuepailive.R.dimen.judge_fill_actor_linespace, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(87, com.dortevio.youxuepailive.R.dimen.all_course_radius, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_txjsq_w,
			        com.dortevio.youxuepailive.R.dimen.judge_fill_actor_option_fit_w, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(88, com.dortevio.primaryexam.R.dimen.all_course_touch_tolerant, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_txjsq_w,
			        com.dortevio.youxuepailive.R.dimen.judge_fill_actor_option_min_h, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(89, com.dortevio.youxuepailive.R.dimen.answer_show_x, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_txjsq_w,
			        com.dortevio.youxuepailive.R.dimen.judge_fill_actor_option_min_w, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(90, com.dortevio.youxuepailive.R.dimen.answer_show_y, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.youxuepailive.R.dimen.custom_fill_txjsq_w,
			        com.dortevio.youxuepailive.R.dimen.judge_fill_actor_str_content_h, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        // Placeholder for ID 91, so rows 92 onward keep their IDs as indices.
	        mDictInfo.add(null);
	        // Rows 92 to 101 all pass 0 as the second argument, 0, 0 as the number pair and all
	        // five flags false. Rows 92 to 97 are the only NONE_TYPE rows.
	        mDictInfo.add(new DictInfoST(92, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        com.dortevio.primaryexam.R.dimen.exercise_know_diagnosis_height, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(93, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			        com.dortevio.primaryexam.R.dimen.exercise_know_diagnosis_width, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(94, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        com.dortevio.youxuepailive.R.dimen.fab_margin, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(95, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        R.dimen.fastscroll_default_thickness, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(96, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        R.dimen.fastscroll_margin, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(97, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			        R.dimen.fastscroll_minimum_range, -1, -1, -1, -1,   							
					E_LANGTYPE.NONE_TYPE));
	        mDictInfo.add(new DictInfoST(98, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			        com.dortevio.youxuepailive.R.dimen.fill_actor_item_height, -1, -1, -1, -1,   							
					E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(99, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			        com.dortevio.youxuepailive.R.dimen.fill_actor_space_min_w, -1, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(100, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			        com.dortevio.primaryexam.R.dimen.frag_dir_common_item_height, com.dortevio.primaryexam.R.dimen.frag_dir_common_item_textsize, -1, -1, -1,   							
					E_LANGTYPE.ENG_TYPE));
	        mDictInfo.add(new DictInfoST(101, 0, 
			        0, 0,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.control_panel_h_normal,
			        com.dortevio.primaryexam.R.dimen.frag_dir_leaf_item_textsize, com.dortevio.primaryexam.R.dimen.frag_dir_leaf_item_height, -1, -1, -1,   							
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(102, com.dortevio.primaryexam.R.dimen.book_height, 
		        2130837640, 2130837639,  							
		        false, false, false, false, false, 
		        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
		        -1,  -1, com.dortevio.primaryexam.R.dimen.mulchoose_stroke_width, com.dortevio.youxuepailive.R.dimen.padding_4, com.dortevio.youxuepailive.R.dimen.single_choose_space_min_w, 
				E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(103, com.dortevio.youxuepailive.R.dimen.click_actor_option_h, 
			        2130837640, 2130837639,  							
			        true, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, com.dortevio.primaryexam.R.dimen.my_cource_cover_height, com.dortevio.youxuepailive.R.dimen.padding_40, com.dortevio.primaryexam.R.dimen.slide_delete_icon_width,
					E_LANGTYPE.JAP_TYPE));
	        mDictInfo.add(new DictInfoST(104, com.dortevio.youxuepailive.R.dimen.click_actor_option_w, 
			        2130837573, 2130837572,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, com.dortevio.primaryexam.R.dimen.my_cource_cover_width, com.dortevio.youxuepailive.R.dimen.padding_5, com.dortevio.primaryexam.R.dimen.slide_delete_txt_size,
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(105, com.dortevio.youxuepailive.R.dimen.close_actor_combox_h, 
			        2130837595, 2130837594,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, com.dortevio.youxuepailive.R.dimen.my_course_left, com.dortevio.youxuepailive.R.dimen.padding_6, com.dortevio.youxuepailive.R.dimen.stroke_w_1,
					E_LANGTYPE.KOR_TYPE));
	        mDictInfo.add(new DictInfoST(106, android.support.v4.R.dimen.compat_button_inset_horizontal_material, 
			        2130837575, 2130837574,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, com.dortevio.youxuepailive.R.dimen.my_course_outline_radius, com.dortevio.youxuepailive.R.dimen.padding_60, com.dortevio.youxuepailive.R.dimen.stroke_w_2,
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(107, android.support.v4.R.dimen.compat_button_inset_vertical_material, 
	        		2130837630, 2130837629,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, com.dortevio.youxuepailive.R.dimen.my_course_radius, com.dortevio.youxuepailive.R.dimen.padding_8, com.dortevio.youxuepailive.R.dimen.stroke_w_3,
					E_LANGTYPE.RUS_TYPE));
	        mDictInfo.add(new DictInfoST(108, android.support.v4.R.dimen.compat_button_padding_horizontal_material, 
	        		2130837567, 2130837566,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, android.support.v4.R.dimen.notification_action_icon_size, com.dortevio.youxuepailive.R.dimen.pic_fill_check_iv_height, com.dortevio.primaryexam.R.dimen.stroke_w_4,
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(109, android.support.v4.R.dimen.compat_button_padding_vertical_material, 
	        		2130837584, 2130837583,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, android.support.v4.R.dimen.notification_action_text_size, com.dortevio.youxuepailive.R.dimen.pic_fill_check_iv_width, com.dortevio.youxuepailive.R.dimen.stroke_w_8,
					E_LANGTYPE.CHN_TYPE));
	        mDictInfo.add(new DictInfoST(110, android.support.v4.R.dimen.compat_control_corner_material, 
	        		2130837569, 2130837568,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, android.support.v4.R.dimen.notification_big_circle_margin, com.dortevio.youxuepailive.R.dimen.pic_fill_color_img_radius, com.dortevio.youxuepailive.R.dimen.subview_width,
					E_LANGTYPE.CHN_TYPE));
	        // This is the last row, and the list now holds 112 slots, so direct lookup covers IDs
	        // 1 to 111. ID 112 falls between that range and the one starting at criticalValue, so
	        // it gets null. Appending one row would make ID 112 reachable. Once the list holds
	        // more than 113 slots, ID 113 and up would be served directly instead of by row 13,
	        // because the direct check runs first.
	        mDictInfo.add(new DictInfoST(111, com.dortevio.primaryexam.R.dimen.control_panel_h_airview_fullscreen, 
	        		2130837586, 2130837585,  							
			        false, false, false, false, false, 
			        com.dortevio.primaryexam.R.dimen.cource_cover_height_big,
			        -1,  -1, android.support.v4.R.dimen.notification_content_margin_start, com.dortevio.primaryexam.R.dimen.pic_fill_color_img_storke_width, com.dortevio.primaryexam.R.dimen.tea_cover_height,
					E_LANGTYPE.GER_TYPE));
		
	}
	
	/**
	 * Returns the row for an ID as Object, so callers have to cast it to DictInfoST. The result is
	 * null for IDs 17, 58, 76 and 91. It is also null for any ID outside 1 to 111 and 113 to 128.
	 */
	public static Object getInfoST(int nDictID){
		// The lower bound excludes 0 and negative IDs. The upper bound is exclusive, so with 112
		// slots the last ID served here is 111.
		if(nDictID > 0 && nDictID<mDictInfo.size()){
			// This can be one of the null placeholders (IDs 17, 58, 76, 91), not only a
			// DictInfoST.
			return mDictInfo.get(nDictID);
		}
		// IDs in [criticalValue, criticalValue + 15] share the settings of entry 13
		if( nDictID>=criticalValue && nDictID <= criticalValue+15  ){
			// Inclusive at both ends: 113 and 128 both give row 13, and 129 gives null. This is
			// only reached for IDs at or above the list size, since the direct lookup returns
			// first.
			return mDictInfo.get(13);
		}
		
		// With the current table, this is reached for 0, negative IDs, 112 and any ID above 128.
		return null;
	}
	
	/**
	 * The count includes slot 0 and the null placeholders, so it is 112 here, one more than the
	 * highest direct ID. It does not cover IDs 113 to 128, which getInfoST maps to row 13.
	 */
	public static int getInfoSize(){
		return (mDictInfo!=null)?mDictInfo.size():0;
	}
	
	/**
	 * As a compile-time constant, its value is fixed before the static initializer runs, so
	 * declaring it after that block is harmless. Changing it moves the whole sixteen-ID window
	 * that maps to row 13. Any part of the window below the list size is served by direct lookup
	 * instead.
	 */
	private static final int criticalValue = 113;   // first ID of the range mapped to entry 13
	
}
