package com.dortevio.res;

/**
 * Resource ID table.
 */
public final class Res {
    /**
     * Every value shares the top byte 0x7f and the next byte 0x02; only the low 16 bits differ.
     * For example, midred_flat is 0x7f020614, whose low half is 0x0614 (1556). All values stay
     * below 0x80000000, so each one is a positive int.
     */
    public static final class drawable {
        /**
         * These are static final ints with constant initializers, so javac copies the number into
         * every class that reads them. If a value changes here, every caller must be recompiled,
         * or it keeps the old ID. Because they are constants, they can also serve as switch case
         * labels.
         */
        public static final int midred_flat=0x7f020614;

        /**
         * Entries are sorted by name, and each value is one more than the entry above it. For
         * example, midred_flat 0x7f020614 is followed by midyellow 0x7f020615. No two names share
         * a value; any added entry has to keep that true.
         */
        public static final int midyellow = 0x7f020615;

        public static final int midyellow_flat = 0x7f020616;

        /**
         * The three mifeng frames have consecutive IDs. For n from 1 to 3, mifeng01 + (n - 1)
         * gives frame n, so mifeng01 + 2 = 0x7f020619 = mifeng03.
         */
        public static final int mifeng01 = 0x7f020617;

        public static final int mifeng02 = 0x7f020618;

        public static final int mifeng03 = 0x7f020619;

        /**
         * The eleven mppbomb frames run from 0x7f02061a to 0x7f020624 with no gap. mppbomb01 + 10
         * = mppbomb11, and one more step reaches mrtog01 rather than another frame.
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
         * Each of the mrtog, mrtor and mrtoy sets holds ten IDs, and the three sets follow one
         * another. mrtog01 + 10 = 0x7f02062f = mrtor01, so an offset past 9 leaves the set.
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

        /**
         * This set follows mrtog10 directly: 0x7f02062e + 1 = 0x7f02062f.
         */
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

        /**
         * The last of the three m-sets. mrtoy10 is 0x7f020642, 29 steps after mrtog01.
         */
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
         * The mytog, mytor and mytoy sets also hold ten consecutive IDs each, from 0x7f020643 to
         * 0x7f020660.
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

        public static final int num_bg  = 0x7f020661;

        /**
         * The ok_bt, ok_normal and ok_pressed IDs are adjacent only because their names sort
         * together. The arithmetic ok_bt + 1 = ok_normal holds only for the values listed here.
         */
        public static final int ok_bt = 0x7f020662;

        public static final int ok_normal =  0x7f020663;

        public static final int ok_pressed = 0x7f020664;

        public static final int oxford_bt = 0x7f020665;

        public static final int oxford_d = 0x7f020666;

        public static final int oxford_h = 0x7f020667;

        /**
         * The unsuffixed paopao sits directly before paopao1. So paopao + n equals paopaoN for n
         * from 1 to 5; for example, paopao + 5 = 0x7f02066d = paopao5.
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
         * Some pen_selection names have a plain form followed by _normal and _pressed forms at the
         * next two IDs. pen_selection_edge has only the plain form, so the +1 and +2 pattern does
         * not hold for it.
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
         * The qiqiu suffixes skip 2, but the IDs do not. qiqiu1 is 0x7f020686 and qiqiu3 is
         * 0x7f020687, so qiqiu1 + 2 is qiqiu4, not qiqiu3. The suffix cannot be used as an offset.
         */
        public static final int qiqiu1 = 0x7f020686;

        public static final int qiqiu3 = 0x7f020687;

        public static final int qiqiu4 = 0x7f020688;

        public static final int rblogo = 0x7f020689;

        public static final int red_point = 0x7f02068a;

        /**
         * The five rose frames are consecutive, from 0x7f02068b to 0x7f02068f.
         */
        public static final int rose01 = 0x7f02068b;

        public static final int rose02 = 0x7f02068c;

        public static final int rose03 = 0x7f02068d;

        public static final int rose04 = 0x7f02068e;

        public static final int rose05 = 0x7f02068f;

        public static final int scircle = 0x7f020690;

        public static final int scrubber_knob = 0x7f020691;

        public static final int seekbarbg = 0x7f020692;

        public static final int seekbarbg1 = 0x7f020693;

        /**
         * The sg and sgy sets each hold six runs of ten IDs: sgtog01 at 0x7f020694 through
         * sgytoy10 at 0x7f0206cf. That is 0x3b + 1 = 60 entries.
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

        /**
         * The sgy sets come right after sgtoy10, since sgtoy10 0x7f0206b1 + 1 = sgytog01. An
         * offset of 10 from any sgtoy entry runs into this set.
         */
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
         * The shandian suffixes are 1, 2, 4, 6 and 7, while the IDs run 0x7f0206d0 to 0x7f0206d4.
         * So shandian1 + 3 is shandian6, and only the first two entries match their suffix
         * arithmetic.
         */
        public static final int shandian1 = 0x7f0206d0;

        public static final int shandian2 = 0x7f0206d1;

        public static final int shandian4 = 0x7f0206d2;

        public static final int shandian6 = 0x7f0206d3;

        public static final int shandian7 = 0x7f0206d4;

        public static final int shortline = 0x7f0206d5;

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
         * The eleven sppbomb frames are consecutive: sppbomb01 + 10 = 0x7f0206ec = sppbomb11.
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
         * The sr sets are three runs of ten, from 0x7f0206ed to 0x7f02070a.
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

        public static final int startbt = 0x7f02070b;

        public static final int sync_ratingbar = 0x7f02070c;

        /**
         * The sync_star, sync_star_off and sync_star_on IDs are adjacent in name order.
         */
        public static final int sync_star = 0x7f02070d;

        public static final int sync_star_off = 0x7f02070e;

        public static final int sync_star_on = 0x7f02070f;

        /**
         * The sy sets are three runs of ten, from 0x7f020710 to 0x7f02072d.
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
         * The nine teacher frames run from 0x7f02072e to 0x7f020736, and teacherbg follows at
         * 0x7f020737. So teacher1 + 9 is teacherbg, not a tenth frame.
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

        /**
         * The thumb, thumb_clk and thumb_nor IDs are adjacent only through name order. Underscores
         * sort before letters, which is why thumb_clk comes before thumb_nor.
         */
        public static final int thumb = 0x7f020738;

        public static final int thumb_clk = 0x7f020739;

        public static final int thumb_nor = 0x7f02073a;

        public static final int timedot = 0x7f02073b;

        public static final int volume = 0x7f02073c;

        /**
         * volumebar_h sorts before volumebarbg because '_' (0x5f) is below 'b' (0x62) in name
         * order.
         */
        public static final int volumebar = 0x7f02073d;

        public static final int volumebar_h = 0x7f02073e;

        public static final int volumebarbg = 0x7f02073f;

        public static final int volumnthumb = 0x7f020740;

        public static final int xingxing = 0x7f020741;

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
         * The xlg and xlgy sets cover six runs of ten, from 0x7f02074b to 0x7f020786.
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
         * The eleven xlppbomb frames are consecutive: xlppbomb01 + 10 = 0x7f020791 = xlppbomb11.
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
         * The xlr sets are three runs of ten, from 0x7f020792 to 0x7f0207af.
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
         * The xly entries start right after xlrtoy10: 0x7f0207af + 1 = 0x7f0207b0.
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

        /**
         * xlytor03 at 0x7f0207bc is the highest value in this class.
         */
        public static final int xlytor01 = 0x7f0207ba;

        public static final int xlytor02 = 0x7f0207bb;

        public static final int xlytor03 = 0x7f0207bc;
    }
}
