package com.dortevio.res;

/**
 * Holds int resource identifiers as nested constant classes. Each field is a compile-time
 * constant, so its value is copied into every class that reads it. Changing a number here means
 * recompiling those classes too, or they keep the old value.
 */
public final class Res {

    /**
     * Drawable IDs. Every value shares the high bits 0x7f02, and the low bits rise by one per
     * entry in the order the names sort. The first is 0x7f0204c9 and the last is 0x7f020613. 0x613
     * - 0x4c9 = 0x14a = 330, so 331 values with no gaps and no repeats.
     */
    public static final class drawable {
        /**
         * Because the values are constant expressions, they can be used as case labels in a
         * switch. Any two fields with the same value would then clash as duplicate labels, so each
         * value must stay unique.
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
        public static final int mathmodel_avatarbg=0x7f0204db;
        public static final int mathmodel_avatarframe=0x7f0204dc;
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
        /**
         * The counter carries past 0xff the usual way: 0x7f0204ff + 1 = 0x7f020500. Nothing
         * restarts at a byte boundary.
         */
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
        /**
         * The name is kept exactly as spelled here. Callers refer to the field by this name, and
         * changing it breaks them at compile time.
         */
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
         * mathmodel_mul_001 to mathmodel_mul_009 are contiguous, from 0x7f020555 to 0x7f02055d. So
         * mathmodel_mul_001 + 8 == mathmodel_mul_009. Adding an entry that sorts inside this run
         * would end that relation and move every later value by one.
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
        /**
         * This follows mathmodel_mul_009 because "anim" sorts after the digits. It is not part of
         * the numbered run.
         */
        public static final int mathmodel_mul_anim=0x7f02055e;
        public static final int mathmodel_mult_bg=0x7f02055f;
        public static final int mathmodel_mult_bg1=0x7f020560;
        public static final int mathmodel_mult_bg2=0x7f020561;
        public static final int mathmodel_mycount_abacus=0x7f020562;
        public static final int mathmodel_num_bg=0x7f020563;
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
        /**
         * Two consecutive values: mathmodel_waterflow1 + 1 == mathmodel_waterflow2.
         */
        public static final int mathmodel_waterflow2=0x7f0205b9;
        public static final int mathmodel_watermove01=0x7f0205ba;
        public static final int mathmodel_watermove02=0x7f0205bb;
        public static final int mathmodel_weight_bg=0x7f0205bc;
        public static final int mathmodel_zhuiji_avatarbg=0x7f0205bd;
        public static final int mathmodel_zhuiji_avatarframe=0x7f0205be;
        public static final int mathmodel_zhuiji_bg=0x7f0205bf;
        public static final int mathmodel_zhuiji_topbg=0x7f0205c0;
        /**
         * Names no longer start with mathmodel_ from here on. Ordering is by full name, so "mbg"
         * comes right after "mathmodel_zhuiji_topbg".
         */
        public static final int mbg=0x7f0205c1;
        /**
         * Six runs of ten, mgtog, mgtor, mgtoy, mgytog, mgytor and mgytoy, each numbered 01 to 10.
         * Together they fill 0x7f0205c2 to 0x7f0205fd, since 0x5fd - 0x5c2 + 1 = 60. Within a run,
         * entry n is the 01 value + (n - 1), e.g. mgtog01 + 9 == mgtog10 == 0x7f0205cb.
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
        /**
         * The next run starts one past the end of the last: mgtog10 + 1 == mgtor01 == 0x7f0205cc.
         */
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
        /**
         * "mgy" sorts after "mgt", so all three mgy runs come after all three mgt runs. This gives
         * mgtoy10 + 1 == mgytog01 == 0x7f0205e0.
         */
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
         * Names with the microvideo_ prefix run from 0x7f0205fe to 0x7f02060d, which is 16 values.
         */
        public static final int microvideo_cancelbtbg=0x7f0205fe;
        public static final int microvideo_discover=0x7f0205ff;
        public static final int microvideo_exercise=0x7f020600;
        public static final int microvideo_fullscreen=0x7f020601;
        public static final int microvideo_hidelecture=0x7f020602;
        /**
         * Ordering is by name, not by screen position: _b, _m and _t are laid out here in letter
         * order.
         */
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
         * The entries from here to the end fill 0x7f02060e to 0x7f020613. midgreen_flat sorts
         * directly after midgreen, so its value is midgreen + 1.
         */
        public static final int midgreen=0x7f02060e;
        public static final int midgreen_flat=0x7f02060f;
        public static final int midgry=0x7f020610;
        public static final int midgry_flat=0x7f020611;
        public static final int midpp=0x7f020612;
        /**
         * This is the highest drawable value here. A name that sorts after "midred" would take
         * 0x7f020614, and one that sorts earlier would push every value after it up by one.
         */
        public static final int midred=0x7f020613;
    }
}
