package com.dortevio.res;

/**
 * Res holds compile-time constants only, and it is final, so no subclass can add or shadow names
 * under it. Every field below is a static final int with a constant initializer, so javac copies
 * the number into each class that reads it. Changing a value here has no effect on
 * already-compiled callers until they are rebuilt too.
 */
public final class Res {

	/**
	 * Each name here maps to one int, and all the values in this class are distinct. That is what
	 * lets callers use them as case labels in a single switch, since two equal values would make
	 * such a switch fail to compile. The names are in ascending character order, and each value is
	 * the previous one plus one. They run from 0x7F0201D9 up to 0x7F020349, 369 entries with no
	 * gaps between them.
	 */
	public static final class drawable {
		/**
		 * All values share the upper sixteen bits 0x7F02 and differ only in the lower sixteen,
		 * which run from 0x01D9 to 0x0349. The top byte 0x7F keeps every value below 0x80000000,
		 * so none is negative as a Java int. The mgytor run holds suffixes 03 to 15 here, so its
		 * 15 sits at 0x7F0201D9 + 12 = 0x7F0201E5.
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
		/**
		 * From this line on, every prefix comes in a run of fifteen with suffixes 01 to 15, so
		 * suffix n equals the run's 01 value plus (n - 1). For mgytoy, 0x7F0201E6 + 14 =
		 * 0x7F0201F4 gives mgytoy15, and the next run starts one higher.
		 */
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
		/**
		 * Consecutive runs start fifteen (0xF) apart: mrtog01 is 0x7F0201F5, mrtor01 is 0x7F020204
		 * and mrtoy01 is 0x7F020213. As a worked case of the in-run rule, mrtog10 = 0x7F0201F5 + 9
		 * = 0x7F0201FE.
		 */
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
		/**
		 * Here the low byte rolls over from 0xFF in mrtog11 to 0x00 in mrtog12, while the byte
		 * above it goes from 0x01 to 0x02. Any ordering or offset arithmetic has to use the whole
		 * int, not the low byte alone, or mrtog12 would appear to come before mrtog11.
		 */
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
		/**
		 * The sgytog run follows sgtoy because names sort character by character, and 't' comes
		 * before 'y' in the third letter. As long as values stay consecutive in name order, adding
		 * a name between two existing ones raises every later value by one. The run bases listed
		 * in these comments would then all move.
		 */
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
		/**
		 * At sytoy13 the low sixteen bits first reach 0x0300. The order still holds across this
		 * point, because the carry goes into the next bit and does not disturb the name order.
		 */
		public static final int flat_sytoy13 = 0x7F020300;
		public static final int flat_sytoy14 = 0x7F020301;
		public static final int flat_sytoy15 = 0x7F020302;
		/**
		 * The xlg prefixes carry three letters before the run code, yet they sort after all the s
		 * runs because 'x' follows 's'. Name length plays no part in the order.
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
		/**
		 * The last entry is xlgytor11 = 0x7F02033F + 10 = 0x7F020349. Its run holds 01 to 11 here,
		 * so 0x7F020349 is the largest value in the class. The total count is 0x349 - 0x1D9 + 1 =
		 * 369, which matches one value per line with no gaps.
		 */
		public static final int flat_xlgytor11 = 0x7F020349;
	}
}
