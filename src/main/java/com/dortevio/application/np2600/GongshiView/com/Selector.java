/*
 * Turns a numeric symbol code, given as a string, into a newly built Box for a formula editor. For
 * many codes it also pairs that Box with a MathML-style template string. Selector.select checks
 * that the string is all digits, parses it, and dispatches on the integer through one switch.
 * Layout codes build their own Box subclasses, with numbered #n# slots in the template. Operators
 * and letters go through FuHao.createFuHao with a four-digit code string and a one-element tag.
 * Brackets and function names come from the Bracket and Compages factories, and one block of codes
 * goes to Matrix with the raw string. Unrecognized input yields null, and no state is kept between
 * calls.
 */
package com.dortevio.application.np2600.GongshiView.com;

import android.util.Log;

import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.Bracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftBigBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftLineSquareBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftMiddleBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.LeftSmallBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightBigBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightLineSquareBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightMiddleBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.RightSmallBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.bracket.VerticalBracket;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.Arrow;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.AtomicNucleusnucleus;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.Balance;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.BalanceHaru;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.DownArrow;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.DownBalance;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.DownBalanceHaru;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.ElectronExpression10;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.ElectronExpression2;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.ElectronExpression4;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.ElectronExpression6;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.ElectronExpression8;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.ElectronicShell;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.UpArrow;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.UpBalance;
import com.dortevio.application.np2600.GongshiView.com.symbol.chymist.UpBalanceHaru;
import com.dortevio.application.np2600.GongshiView.com.symbol.compages.Compages;
import com.dortevio.application.np2600.GongshiView.com.symbol.newsym.Par;
import com.dortevio.application.np2600.GongshiView.com.symbol.newsym.Per;
import com.dortevio.application.np2600.GongshiView.com.symbol.newsym.S1311;
import com.dortevio.application.np2600.GongshiView.com.symbol.newsym.YuJi;
import com.dortevio.application.np2600.GongshiView.com.symbol.newsym.ZhenBaoHan;
import com.dortevio.application.np2600.GongshiView.com.symbol.single.Parallelogram;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.FLine;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.MLsub;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.MLsubLsup;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.MLsup;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One1;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One2;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One3;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One4;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One5;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.One6;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.RadicalSign;
import com.dortevio.application.np2600.GongshiView.com.symbol.syma.TRadicalSign;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.BidirectionalPrintingArrowhead;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.BillowLine;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.ContortErect;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.HaidArc;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.HaidArc2;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.HrafRightArrowhead;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.HrefCircularity;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.HrefLine;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.OneDot;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.RightArrowhead;
import com.dortevio.application.np2600.GongshiView.com.symbol.symb.TwoDot;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five1;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five10;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five11;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five2;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five3;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five4;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five5;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five6;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five7;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five8;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five85;
import com.dortevio.application.np2600.GongshiView.com.symbol.symc.Five9;
import com.dortevio.application.np2600.GongshiView.com.symbol.symd.Matrix;
import com.dortevio.application.np2600.GongshiView.com.symbol.symd.Six1;
import com.dortevio.application.np2600.GongshiView.com.symbol.symd.Six2;
import com.dortevio.application.np2600.GongshiView.com.symbol.symd.Six3;
import com.dortevio.application.np2600.GongshiView.com.symbol.symd.Six4;
import com.dortevio.application.np2600.GongshiView.com.symbol.symtable.FuHao;

/**
 * Stateless dispatcher with a single static entry point; it has no fields, so one call never
 * affects another.
 */
public class Selector {

	/**
	 * Returns a new Box for the code in str, built with h, or null when str is null, not purely
	 * ASCII digits, or a number with no case below. A digit string too large for an int, such as
	 * "3000000000", makes Integer.parseInt throw NumberFormatException, which is not caught here.
	 * Leading zeros are accepted: "0310" and "310" select the same case. Callers must handle a
	 * null result.
	 */
	public static Box select(String str,Handle h)
	{
		// Stays null for any code without a case label, and for codes 1915 and 1916, which only
		// log.
		Box box = null;
		// The regex needs the whole string to be one or more digits 0-9. An empty string, a sign,
		// spaces or a decimal point all skip the switch and return null, so parseInt never sees
		// non-numeric text.
		if (str != null && str.matches("\\d+")) {
			int sign = Integer.parseInt(str);
			// Case order inside the switch does not matter; case 11, for example, sits among the
			// 700s and 900s but is matched like any other label. Each case ends in break, so
			// nothing falls through, except the stacked Matrix labels at the end.
			switch(sign)
			{
				// Layout templates use numbered slots #1#, #2#, and so on. The number, not the
				// position, names the slot, so a template may list them out of order. Here #1# is
				// the base of msub and #2# the subscript.
				case 1:
					box = new One1(h);
					box.setMathTag("<msub><mrow>#1#</mrow><mrow>#2#</mrow></msub>");
				break;
				case 2:
					//上标
					box = new One2(h);
					// Slot #1# is the base and #2# the superscript.
					box.setMathTag("<msup><mrow>#1#</mrow><mrow>#2#</mrow></msup>");
				break;
				case 3:
					//上下标
					box = new One3(h);
					// MathML msubsup takes base, subscript, superscript in that order. So slot #3#
					// lands in the subscript position and #2# in the superscript, the reverse of
					// their numbering.
					box.setMathTag("<msubsup><mrow>#1#</mrow><mrow>#3#</mrow><mrow>#2#</mrow></msubsup>");
				break;
				case 4:
					//多标
					box = new One4(h);
					// Slot #1# is the base and #2# sits under it.
					box.setMathTag("<munder><mrow>#1#</mrow><mrow>#2#</mrow></munder>");
				break;
				case 5:
					//多标
					box = new One5(h);
					// Unlike case 4, slot #2# is the base of mover and slot #1# sits above it.
					box.setMathTag("<mover><mrow>#2#</mrow><mrow>#1#</mrow></mover>");
				break;
				case 6:
					//多标
					box = new One6(h);
					// munderover takes base, underscript, overscript, so slot #2# is the base, #3#
					// goes below and #1# goes above.
					box.setMathTag("<munderover><mrow>#2#</mrow><mrow>#3#</mrow><mrow>#1#</mrow></munderover>");
				break;
				case 7:
					box = new FLine(h);
					// Slot #1# becomes the numerator and #2# the denominator of mfrac.
					box.setMathTag("<mfrac><mrow>#1#</mrow><mrow>#2#</mrow></mfrac>");
				break;
				case 8:
					//根号
					box = new TRadicalSign(h);
					// The square root has one slot, #1#, under the sign.
					box.setMathTag("<msqrt><mrow>#1#</mrow></msqrt>");
				break;
				case 9:
					//多次根号
					box = new RadicalSign(h);
					// mroot takes the radicand first and the index second. So slot #2# is under
					// the radical and slot #1# is the index, e.g. the 3 of a cube root.
					box.setMathTag("<mroot><mrow>#2#</mrow><mrow>#1#</mrow></mroot>");
				break;
				case 10:
					// Codes 10, 11 and 12 share the plain Box from Box.createStandardBox and
					// differ only in the tag. Code 10 gets an empty mrow, 11 an empty mrow wrapped
					// in mstyle, and 12 an empty mtext.
					box = Box.createStandardBox(h);
					box.setMathTag("<mrow></mrow>");
				break;
			
				case 12:
					//空格
					box = Box.createStandardBox(h);
					box.setMathTag("<mtext></mtext>");
				break;
				
				case 21: //下角标
					// Codes 21 to 23 mirror cases 1 to 3, with mlsub, mlsup and mlsublsup in place
					// of msub, msup and msubsup. Code 23 keeps the same #1#, #3#, #2# slot order
					// as case 3.
					box = new MLsub(h);
					box.setMathTag("<mlsub><mrow>#1#</mrow><mrow>#2#</mrow></mlsub>");
					break;
				case 22: // 上角标
					box = new MLsup(h);
					box.setMathTag("<mlsup><mrow>#1#</mrow><mrow>#2#</mrow></mlsup>");
					break;
				case 23:  //左下，左上功能
					box = new MLsubLsup(h);
					box.setMathTag("<mlsublsup><mrow>#1#</mrow><mrow>#3#</mrow><mrow>#2#</mrow></mlsublsup>");
					break;
					
				case 101:
					// Codes 101 to 111 each decorate one slot, #1#. Each uses mover to place a
					// fixed entity above it, except 108, which attaches a prime as a superscript
					// through msup.
					box = new HrefLine(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&macr;</mo></mover>");
				break;
				case 102:
					box = new RightArrowhead(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&rarr;</mo></mover>");
				break;
				case 103:
					box = new HrafRightArrowhead(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&rharu;</mo></mover>");
				break;
				case 104:
					box = new BidirectionalPrintingArrowhead(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&harr;</mo></mover>");
				break;
				case 105:
					box = new HaidArc(h);
					// Codes 105 and 111 add accent='false' to mover, unlike the other decorations
					// in this block.
					box.setMathTag("<mover accent='false'><mrow>#1#</mrow><mo>&cub;</mo></mover>");
				break;
				case 106:
					box = new HrefCircularity(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&hat;</mo></mover>");
				break;
				case 107:
					box = new BillowLine(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&tilde;</mo></mover>");
				break;
				case 108:
					//活撇
					box = new ContortErect(h);
					box.setMathTag("<msup><mrow>#1#</mrow><mo>&prime;</mo></msup>");
				break;
				case 109:
					box = new OneDot(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&dot;</mo></mover>");
				break;
				case 110:
					box = new TwoDot(h);
					box.setMathTag("<mover><mrow>#1#</mrow><mo>&ddot;</mo></mover>");
				break;
				case 111:
					box = new HaidArc2(h);
					box.setMathTag("<mover accent='false'><mrow>#1#</mrow><mo>&arc;</mo></mover>");
				break;
				case 201:
					// Codes 201 to 209 get their Box, and any tag it carries, from
					// Bracket.createBrackets, keyed by a Bracket constant; no tag is set here.
					box = Bracket.createBrackets(Bracket.smallBracket,h);
				break;
				case 202:
					box = Bracket.createBrackets(Bracket.middleBracket,h);
				break;
				case 203:
					box = Bracket.createBrackets(Bracket.bigBracket,h);
				break;
				case 204:
					box = Bracket.createBrackets(Bracket.angleBrackets,h);
				break;
				case 205:
					box = Bracket.createBrackets(Bracket.verticalBrackets,h);
				break;
				case 206:
					box = Bracket.createBrackets(Bracket.ceilBrackets,h);
				break;
				case 207:
					box = Bracket.createBrackets(Bracket.floorBrackets,h);
				break;
				case 208:
					box = Bracket.createBrackets(Bracket.verbarBrackets,h);
					break;
				case 209:
					box = Bracket.createBrackets(Bracket.linesquarebracket,h);
				break;
				
				case 301:
					//sin正弦
					box = Compages.createCircularFunction(Compages.SIN,h);
				break;
				case 302:
					//cos余弦
					box = Compages.createCircularFunction(Compages.COS,h);
				break;
				case 303:
					//正切
					box = Compages.createCircularFunction(Compages.TAN,h);
				break;
				case 304:
					//余切
					box = Compages.createCircularFunction(Compages.SEC,h);
				break;
				case 305:
					//正割
					box = Compages.createCircularFunction(Compages.CSC,h);
				break;
				case 306:
					//csc余割
					box = Compages.createCircularFunction(Compages.COT,h);
				break;
				case 307:
					//arcsin反正弦
					box = Compages.createCircularFunction(Compages.SIN_1,h);
					break;
				case 308:
					box = Compages.createCircularFunction(Compages.COS_1,h);
					break;
				case 309:
					//反正切
					box = Compages.createCircularFunction(Compages.TAN_1,h);
					break;
				case 310:
					//∠
					box = FuHao.createFuHao(h, "0310", "<mo>&ang;</mo>");
					break;
				case 311:
					//∡
					box = FuHao.createFuHao(h, "0311", "<mo>&angmsd;</mo>");
					break;
				case 312:
					//∢
					box = FuHao.createFuHao(h, "0312", "<mo>&angsph;</mo>");
					break;
				case 401:
					//lim
					box = new Five1(h);
					// munder puts lim as the base and slot #1#, an arrow and slot #2# beneath it.
					// So #1# is the variable and #2# the value it approaches.
					box.setMathTag("<munder><mrow><mi>lim</mi></mrow><mrow>#1#<mo>&rarr;</mo>#2#</mrow></munder>");
				break;
				case 402:
					//dy/dx
					box = new Five2(h);
					// Only one slot appears: #1#, after the second differential d in the
					// denominator. The numerator holds just d.
					box.setMathTag("<mrow><mfrac><mrow><mo>&DifferentialD;</mo></mrow><mrow><mo>&DifferentialD;</mo>#1#</mrow></mfrac></mrow>");
				break;
				case 403:
					//偏导数 ∂y/∂x
					box = new Five3(h);
					// Same layout as 402 with the partial sign in place of d, again with the
					// single slot #1# in the denominator.
					box.setMathTag("<mrow><mfrac><mrow><mo>&part;</mo></mrow><mrow><mo>&part;</mo>#1#</mrow></mfrac></mrow>");
				break;
				case 404:
					//∫y dx不定积分
					box = new Five4(h);
					// Slot #1# is the integrand and #2# the variable after the differential d.
					box.setMathTag("<mrow><mo>&int;</mo><mrow>#1#</mrow><mo>&DifferentialD;</mo><mrow>#2#</mrow></mrow>");
				break;
				case 405:
					//∫y dx定积分
					box = new Five5(h);
					// msubsup on the integral sign puts slot #2# as the lower limit and #1# as the
					// upper, followed by #3# as the integrand and #4# as the variable. For
					// example, the integral from 0 to 1 of x dx fills #2#=0, #1#=1, #3#=x, #4#=x.
					box.setMathTag("<mrow><msubsup><mo>&int;</mo><mrow>#2#</mrow><mrow>#1#</mrow></msubsup><mrow>#3#</mrow><mo>&DifferentialD;</mo><mrow>#4#</mrow></mrow>");
				break;
				case 406:
					//闭合曲线上的积分
					box = FuHao.createFuHao(h, "0406", "<mo>&conint;</mo>");
					break;
				case 407:
					//重积分
					box = FuHao.createFuHao(h, "0407", "<mo>&Int;</mo>");
					break;
				case 408:
					//三重积分
					box = FuHao.createFuHao(h, "0408", "<mo>&tint;</mo>");
					break;
				case 409:
					//无限
					box = FuHao.createFuHao(h, "0409", "<mi>&infin;</mi>");
					break;
				case 501:
					box = new Five6(h);
					// Sum with both limits: slot #2# below, #1# above, and #3# as the summand
					// after the sign.
					box.setMathTag("<mrow><munderover><mo>&sum;</mo><mrow>#2#</mrow><mrow>#1#</mrow></munderover>#3#</mrow>");
				break;
				case 502:
					box = new Five7(h);
					// displaystyle='false' asks for inline-style layout. This sum has one slot,
					// #1#, under the sign and #2# as the summand.
					box.setMathTag("<mstyle displaystyle='false'><mrow><munder><mo>&sum;</mo><mrow>#1#</mrow></munder><mrow>#2#</mrow></mrow></mstyle>");
				break;
				case 503:
					box = new Five8(h);
					// Product with the same slot layout as 501: #2# below, #1# above, #3# after.
					box.setMathTag("<mrow><munderover><mo>&prod;</mo><mrow>#2#</mrow><mrow>#1#</mrow></munderover><mrow>#3#</mrow></mrow>");
				break;
				case 504:
					box = new Five85(h);
					// Product counterpart of 502, but without the mstyle wrapper, so no
					// displaystyle setting is given.
					box.setMathTag("<mrow><munder><mo>&prod;</mo><mrow>#1#</mrow></munder><mrow>#2#</mrow></mrow>");
				break;
				case 505:
					//导数符号 dx
					box = FuHao.createFuHao(h, "0505", "<mo>&DifferentialD;</mo>");
					break;
				case 506:
					//求偏导 ∂
					box = FuHao.createFuHao(h, "0506", "<mo>&partial;</mo>");
					break;
				case 507:
					//nabla
					box = new Five10(h);
					// Codes 507 to 509 put slot #1# after nabla, after nabla with a dot operator,
					// and after nabla with a times sign. In each case the symbols share one mo
					// element.
					box.setMathTag("<mrow><mo>&nabla;</mo>#1#</mrow>");
					break;
				case 508:
					//nabla.
					box = new Five9(h);
					box.setMathTag("<mrow><mo>&nabla;&sdot;</mo>#1#</mrow>");
					break;
				case 509:
					//nabla×
					box = new Five11(h);
					box.setMathTag("<mrow><mo>&nabla;&times;</mo>#1#</mrow>");
					break;
			case 601:
				box = new Six1(h);
				// Codes 601 to 604 are grids whose slots run row by row. 601 is one row of two
				// cells, 602 is two rows of one cell, 603 is two by two, and 604 is three by three
				// with #1# to #9#.
				box.setMathTag("<mtable><mtr><mtd>#1#</mtd><mtd>#2#</mtd></mtr></mtable>");
				break;
			case 602:
				box = new Six2(h);
				box.setMathTag("<mtable><mtr><mtd>#1#</mtd></mtr><mtr><mtd>#2#</mtd></mtr></mtable>");
				break;
			case 603:
				box = new Six3(h);
				box.setMathTag("<mtable><mtr><mtd>#1#</mtd><mtd>#2#</mtd></mtr><mtr><mtd>#3#</mtd><mtd>#4#</mtd></mtr></mtable>");
				break;
			case 604:
				box = new Six4(h);
				box.setMathTag("<mtable><mtr><mtd>#1#</mtd><mtd>#2#</mtd><mtd>#3#</mtd></mtr><mtr><mtd>#4#</mtd><mtd>#5#</mtd><mtd>#6#</mtd></mtr><mtr><mtd>#7#</mtd><mtd>#8#</mtd><mtd>#9#</mtd></mtr></mtable>");
				break;
				
			case 701:
				//右箭头
				box = FuHao.createFuHao(h, "0701", "<mo>&rarr;</mo>");
				break;
			case 702:
				//左箭头
				box = FuHao.createFuHao(h, "0702", "<mo>&larr;</mo>");
				break;
			case 703:
				//右双线箭头
				box = FuHao.createFuHao(h, "0703", "<mo>&rArr;</mo>");
				break;
			case 704:
				//左双线箭头
				box = FuHao.createFuHao(h, "0704", "<mo>&lArr;</mo>");
				break;
			case 705:
				//向上箭头
				box = FuHao.createFuHao(h, "0705", "<mo>&uarr;</mo>");
				break;
			case 706:
				//向下箭头
				box = FuHao.createFuHao(h, "0706", "<mo>&darr;</mo>");
				break;
			case 707:
				//左右箭头
				box = FuHao.createFuHao(h, "0707", "<mo>&harr;</mo>");
				break;
			case 708:
				//⇔
				box = FuHao.createFuHao(h, "0708", "<mo>&hArr;</mo>");
				break;
			case 709:
				//↕
				box = FuHao.createFuHao(h, "0709", "<mo>&varr;</mo>");
				break;
			case 710:
				//⇏
				box = FuHao.createFuHao(h, "0710", "<mo>&nrArr;</mo>");
				break;
			case 801:
				//↘
				box = FuHao.createFuHao(h, "0801", "<mo>&searr;</mo>");
				break;
			case 802:
				//↙
				box = FuHao.createFuHao(h, "0802", "<mo>&swarr;</mo>");
				break;
			case 803:
				//↖
				box = FuHao.createFuHao(h, "0803", "<mo>&nwarr;</mo>");
				break;
			case 804:
				//↗
				box = FuHao.createFuHao(h, "0804", "<mo>&nearr;</mo>");
				break;
			case 805:
				//↪
				box = FuHao.createFuHao(h, "0805", "<mo>&rarrhk;</mo>");
				break;
			case 806:
				//↩
				box = FuHao.createFuHao(h, "0806", "<mo>&larrhk;</mo>");
				break;
			case 807:
				//↦
				box = FuHao.createFuHao(h, "0807", "<mo>&map;</mo>");
				break;
			case 808:
				//⇀
				box = FuHao.createFuHao(h, "0808", "<mo>&rharu;</mo>");
				break;
			case 809:
				//↼
				box = FuHao.createFuHao(h, "0809", "<mo>&lharu;</mo>");
				break;
			case 11://虚盒子
					// Listed out of numeric order but matched like any other label. It differs
					// from case 10 only by the surrounding mstyle.
					box = Box.createStandardBox(h);
					box.setMathTag("<mstyle><mrow></mrow></mstyle>");
				break;
			case 901:
				//加号+
				box = FuHao.createFuHao(h, "0901", "<mo>&plus;</mo>");
				break;
			case 902:
				//减号-
				box = FuHao.createFuHao(h, "0902", "<mo>&minus;</mo>");
				break;
			case 903:
				//乘号×
				box = FuHao.createFuHao(h, "0903", "<mo>&times;</mo>");
				break;
			case 904:
				//除号
				box = FuHao.createFuHao(h, "0904", "<mo>&divide;</mo>");
				break;
			case 905:
				// .
				box = FuHao.createFuHao(h, "0905", "<mo>&sdot;</mo>");
				break;
			case 906:
				//±
				box = FuHao.createFuHao(h, "0906", "<mo>&plusmn;</mo>");
				break;
			case 907:
				//⊕
				box = FuHao.createFuHao(h, "0907", "<mo>&oplus;</mo>");
				break;
			case 908:
				//⊗
				box = FuHao.createFuHao(h, "0908", "<mo>&otimes;</mo>");
				break;
			case 909:
				//∥
				box = new Par(h);
				box.setMathTag("<mo>&par;</mo>");
				break;
			case 910:
				//∦
				box = FuHao.createFuHao(h, "0910", "<mo>&npar;</mo>");
				break;
			case 911:
				box = FuHao.createFuHao(h, "0911", "<mo>&compfn;</mo>");
				break;
			case 912:
				//⊥
				box = FuHao.createFuHao(h, "0912", "<mo>&perp;</mo>");
				break;
			case 913:
				///
				box = new Per(h);
				box.setMathTag("<mo>&per;</mo>");
				break;
			case 914:
				//∽
				box = FuHao.createFuHao(h, "0914", "<mo>&s0914;</mo>");
				break;
			case 915:
				//℃
				box = FuHao.createFuHao(h, "0915", "<mo>&DegreeCelsius;</mo>");
				break;
			case 916:
				//•
				box = FuHao.createFuHao(h, "0916", "<mo>&Bullet;</mo>");
				break;
			case 1001:
				//<
				box = FuHao.createFuHao(h, "1001", "<mo>&lt;</mo>");
				break;
			case 1002:
				//>
				box = FuHao.createFuHao(h, "1002", "<mo>&gt;</mo>");
				break;
			case 1003:
				//≤
				box = FuHao.createFuHao(h, "1003", "<mo>&le;</mo>");
				break;
			case 1004:
				//≥
				box = FuHao.createFuHao(h, "1004", "<mo>&ge;</mo>");
				break;
			case 1005:
				//≮
				box = FuHao.createFuHao(h, "1005", "<mo>&nlt;</mo>");
				break;
			case 1006:
				//≯
				box = FuHao.createFuHao(h, "1006", "<mo>&ngt;</mo>");
				break;
			case 1007:
				//≰
				box = FuHao.createFuHao(h, "1007", "<mo>&nle;</mo>");
				break;
			case 1008:
				//≱
				box = FuHao.createFuHao(h, "1008", "<mo>&nge;</mo>");
				break;
			case 1009:
				//≨
				box = FuHao.createFuHao(h, "1009", "<mo>&lne;</mo>");
				break;
			case 1010:
				//≩
				box = FuHao.createFuHao(h, "1010", "<mo>&gne;</mo>");
				break;
			case 1101:
				//=
				box = FuHao.createFuHao(h, "1101", "<mo>&equals;</mo>");
				break;
			case 1102:
				//≡
				box = FuHao.createFuHao(h, "1102", "<mo>&equiv;</mo>");
				break;
			case 1103:
				//≌
				box = FuHao.createFuHao(h, "1103", "<mo>&cong;</mo>");
				break;
			case 1104:
				//≈
				box = FuHao.createFuHao(h, "1104", "<mo>&ap;</mo>");
				break;
			case 1105:
				//∼
				box = FuHao.createFuHao(h, "1105", "<mo>&sim;</mo>");
				break;
			case 1106:
				//≠
				box = FuHao.createFuHao(h, "1106", "<mo>&neq;</mo>");
				break;
			case 1107:
				//≢
				box = FuHao.createFuHao(h, "1107", "<mo>&nequiv;</mo>");
				break;
			case 1108:
				//≇
				box = FuHao.createFuHao(h, "1108", "<mo>&ncong;</mo>");
				break;
			case 1109:
				//≉
				box = FuHao.createFuHao(h, "1109", "<mo>&nap;</mo>");
				break;
			case 1110:
				//≁
				box = FuHao.createFuHao(h, "1110", "<mo>&nsim;</mo>");
				break;
			case 1201:
				//∀  任意
				box = FuHao.createFuHao(h, "1201", "<mo>&forall;</mo>");
				break;
			case 1202:
				//∃  存在
				box = FuHao.createFuHao(h, "1202", "<mo>&exists;</mo>");
				break;
			case 1203:
				//∄  不存在
				box = FuHao.createFuHao(h, "1203", "<mo>&nexists;</mo>");
				break;
			case 1204:
				//¬  非
				box = FuHao.createFuHao(h, "1204", "<mo>&not;</mo>");
				break;
			case 1205:
				//∨  或者
				box = FuHao.createFuHao(h, "1205", "<mo>&or;</mo>");
				break;
			case 1206:
				//∧  并且
				box = FuHao.createFuHao(h, "1206", "<mo>&and;</mo>");
				break;
			case 1301:
				//并
				box = FuHao.createFuHao(h, "1301", "<mo>&cup;</mo>");
				break;
			case 1302:
				//交
				box = FuHao.createFuHao(h, "1302", "<mo>&cap;</mo>");
				break;
			case 1303:
				//⊂
				box = FuHao.createFuHao(h, "1303", "<mo>&sub;</mo>");
				break;
			case 1304:
				//⊆
				box = FuHao.createFuHao(h, "1304", "<mo>&sube;</mo>");
				break;
			case 1305:
				//⊄
				box = FuHao.createFuHao(h, "1305", "<mo>&nsub;</mo>");
				break;
			case 1306:
				//⊈
				box = FuHao.createFuHao(h, "1306", "<mo>&nsube;</mo>");
				break;
			case 1307:
				//⊉
				box = FuHao.createFuHao(h, "1307", "<mo>&nsupe;</mo>");
				break;
			case 1308:
				//⊅
				box = FuHao.createFuHao(h, "1308", "<mo>&nsup;</mo>");
				break;
			case 1309:
				box = new ZhenBaoHan(h);
				box.setMathTag("<mo>&zhenbaohan;</mo>");
				break;
			case 1310:
				//⊃
				box = FuHao.createFuHao(h, "1310", "<mo>&sup;</mo>");
				break;
			case 1311:
				box = new S1311(h);
				box.setMathTag("<mo>&s1311;</mo>");
				break;
			case 1312:
				//⊇
				box = FuHao.createFuHao(h, "1312", "<mo>&supe;</mo>");
				break;
			case 1401:
				//∈
				box = FuHao.createFuHao(h, "1401", "<mo>&isin;</mo>");
				break;
			case 1402:
				//∉
				box = FuHao.createFuHao(h, "1402", "<mo>&notin;</mo>");
				break;
			case 1403:
				box = FuHao.createFuHao(h, "1403", "<mo>&setmn;</mo>");
				break;
			case 1404:
				//∖
				box = FuHao.createFuHao(h, "1404", "<mo>&ssetmn;</mo>");
				break;
			case 1405:
				//φ
				box = FuHao.createFuHao(h, "1405", "<mi>&empty;</mi>");
				break;
			case 1406:
				//Ζ = { ..., -2, -1, 0, 1, 2, ... }
				box = FuHao.createFuHao(h, "1406", "<mi>&Zopf;</mi>");
				break;
			case 1407:
				box = FuHao.createFuHao(h, "1407", "<mi>&Ropf;</mi>");
				break;
			case 1408:
				//复数(Complex number) C = {x + iy | x, y ∈ Ρ }
				box = FuHao.createFuHao(h, "1408", "<mi>&Copf;</mi>");
				break;
			case 1409:
				//≈~
				box = new YuJi(h);
				box.setMathTag("<mo>&yuji;</mo>");
				break;
			case 1501:
				//α
				box = FuHao.createFuHao(h, "1501", "<mi>&alpha;</mi>");
				break;
			case 1502:
				//β
				box = FuHao.createFuHao(h, "1502", "<mi>&beta;</mi>");
				break;
			case 1503:
				//γ
				box = FuHao.createFuHao(h, "1503", "<mi>&gamma;</mi>");
				break;
			case 1504:
				//δ
				box = FuHao.createFuHao(h, "1504", "<mi>&delta;</mi>");
				break;
			case 1505:
				//ε
				box = FuHao.createFuHao(h, "1505", "<mi>&epsilon;</mi>");
				break;
			case 1506:
				//ζ
				box = FuHao.createFuHao(h, "1506", "<mi>&zeta;</mi>");
				break;
			case 1507:
				//η
				box = FuHao.createFuHao(h, "1507", "<mi>&eta;</mi>");
				break;
			case 1508:
				//θ
				box = FuHao.createFuHao(h, "1508", "<mi>&theta;</mi>");
				break;
			case 1509:
				//ι
				box = FuHao.createFuHao(h, "1509", "<mi>&iota;</mi>");
				break;
			case 1510:
				//κ
				box = FuHao.createFuHao(h, "1510", "<mi>&kappa;</mi>");
				break;
			case 1511:
				//λ
				box = FuHao.createFuHao(h, "1511", "<mi>&lambda;</mi>");
				break;
			case 1512:
				//μ
				box = FuHao.createFuHao(h, "1512", "<mi>&mu;</mi>");
				break;			
			case 1601:
				//ν
				box = FuHao.createFuHao(h, "1601", "<mi>&nu;</mi>");
				break;
			case 1602:
				//ξ
				box = FuHao.createFuHao(h, "1602", "<mi>&xi;</mi>");
				break;
			case 1603:
				//ο
				box = FuHao.createFuHao(h, "1603", "<mi>&omicron;</mi>");
				break;
			case 1604:
				//π
				box = FuHao.createFuHao(h, "1604", "<mi>&pi;</mi>");
				break;
			case 1605:
				//ρ
				box = FuHao.createFuHao(h, "1605", "<mi>&rho;</mi>");
				break;
			case 1606:
				//σ
				box = FuHao.createFuHao(h, "1606", "<mi>&sigma;</mi>");
				break;
			case 1607:
				//τ
				box = FuHao.createFuHao(h, "1607", "<mi>&tau;</mi>");
				break;
			case 1608:
				//υ
				box = FuHao.createFuHao(h, "1608", "<mi>&upsilon;</mi>");
				break;
			case 1609:
				//φ
				box = FuHao.createFuHao(h, "1609", "<mi>&phi;</mi>");
				break;
			case 1610:
				//χ
				box = FuHao.createFuHao(h, "1610", "<mi>&chi;</mi>");
				break;
			case 1611:
				//ψ
				box = FuHao.createFuHao(h, "1611", "<mi>&psi;</mi>");
				break;
			case 1612:
				//ω
				box = FuHao.createFuHao(h, "1612", "<mi>&omega;</mi>");
				break;	
			case 1701:
				//Γ
				box = FuHao.createFuHao(h, "1701", "<mi>&Gamma;</mi>");
				break;
			case 1702:
				//Δ
				box = FuHao.createFuHao(h, "1702", "<mi>&Delta;</mi>");
				break;
			case 1703:
				//Θ
				box = FuHao.createFuHao(h, "1703", "<mi>&Theta;</mi>");
				break;
			case 1704:
				//Λ
				box = FuHao.createFuHao(h, "1704", "<mi>&Lambda;</mi>");
				break;
			case 1705:
				//Ξ
				box = FuHao.createFuHao(h, "1705", "<mi>&Xi;</mi>");
				break;
			case 1706:
				//П
				box = FuHao.createFuHao(h, "1706", "<mi>&Pi;</mi>");
				break;
			case 1707:
				//∐
				box = FuHao.createFuHao(h, "1707", "<mi>&amalg;</mi>");
				break;
			case 1708:
				//∑
				box = FuHao.createFuHao(h, "1708", "<mi>&Sigma;</mi>");
				break;
			case 1709:
				//Υ
				box = FuHao.createFuHao(h, "1709", "<mi>&Upsilon;</mi>");
				break;
			case 1710:
				//Φ
				box = FuHao.createFuHao(h, "1710", "<mi>&Phi;</mi>");
				break;
			case 1711:
				//Ψ
				box = FuHao.createFuHao(h, "1711", "<mi>&Psi;</mi>");
				break;
			case 1712:
				//Ω
				box = FuHao.createFuHao(h, "1712", "<mi>&Omega;</mi>");
				break;
			case 1801:
				//(
				box = new LeftSmallBracket(h);
				break;
			case 1802:
				//)
				box = new RightSmallBracket(h);
				break;
			case 1803:
				//[
				box = new LeftMiddleBracket(h);
				break;
			case 1804:
				//]
				box = new RightMiddleBracket(h);
				break;
			case 1805:
				//{
				box = new LeftBigBracket(h);
				break;
			case 1806:
				//}
				box = new RightBigBracket(h);
				break;
			case 1807:
				//|
				box = new VerticalBracket(h);
				break;
			case 1901:
				// Codes 1901 and 1902 build a composite: a plain Box into which a brace and a Six2
				// are inserted, brace first for 1901 and brace last for 1902. Neither the
				// container nor the inserted boxes get a tag here. The inserted Six2 therefore
				// lacks the mtable template that code 602 sets on its own Six2.
				box = Box.createStandardBox(h);
				box.insertBox(new LeftBigBracket(h));
				box.insertBox(new Six2(h));
				break;
			case 1902:
				box = Box.createStandardBox(h);
				box.insertBox(new Six2(h));
				box.insertBox(new RightBigBracket(h));
				break;
			case 1903:
				box = new Parallelogram(h);
				// A directly built Parallelogram Box whose tag names its own entity, as with the
				// other custom symbol classes above.
				box.setMathTag("<mo>&Parallelogram;</mo>");
				break;
			case 1904:
				//：
				box = FuHao.createFuHao(h, "1904", "<mo>&proportion;</mo>");
				break;
			case 1905:
				///:
				box = FuHao.createFuHao(h, "1905", "<mo>&ratio;</mo>");
				break;
			case 1906:
				//∵
				box = FuHao.createFuHao(h, "1906", "<mo>&because;</mo>");
				break;
			case 1907:
				//∴
				box = FuHao.createFuHao(h, "1907", "<mo>&therefore;</mo>");
				break;
			case 1908:
				//☉
				box = FuHao.createFuHao(h, "1908", "<mo>&sun;</mo>");
				break;
			case 1910:
				//∝
				box = FuHao.createFuHao(h, "1910", "<mo>&proportonalTo;</mo>");
				break;
			case 1911:
				//°
				box = FuHao.createFuHao(h, "1911", "<mo>&degreesSign;</mo>");
				break;
			case 1912:
				//))
				box = FuHao.createFuHao(h, "1912", "<mo>&drharu;</mo>");
				break;
			case 1913:
				//|
				box = new LeftLineSquareBracket(h);
				break;
			case 1914:
				//|
				box = new RightLineSquareBracket(h);
				break;
			case 1915:
				//第一种idt
				Log.v("liming", "1915 matrix");
				break;
			case 1916:
				//第二种idt
				Log.v("liming", "1916 matrix");
				break;
			case 2001:
				//原子实
				box = new AtomicNucleusnucleus(h);
				break;
			case 2002:
				//电子层
				box = new ElectronicShell(h);
				break;
			case 2003:
				//单向实箭头
				box = new Arrow(h);
				break;
			case 2004:
				//向上实箭头
				box = new UpArrow(h);
				break;
			case 2005:
				//向下实箭头
				box = new DownArrow(h);
				break;
			case 2006:
				//单向可逆
				box = new Balance(h);
				break;
			case 2007:
				//向上可逆
				box = new UpBalance(h);
				break;
			case 2008:
				//向下可逆
				box = new DownBalance(h);
				break;
			case 2009:
				//单向可逆
				box = new BalanceHaru(h);
				break;
			case 2010:
				//向上可逆
				box = new UpBalanceHaru(h);
				break;
			case 2011:
				//向下可逆
				box = new DownBalanceHaru(h);
				break;
			case 2012:
				//电子式（8面体）
				box = new ElectronExpression8(h);
				break;
			case 2013:
				//电子式（2面体）
				box = new ElectronExpression2(h);
				break;
			case 2014:
				//电子式（10面体）
				box = new ElectronExpression10(h);
				break;
			case 2015:
				//电子式（4面体）
				box = new ElectronExpression4(h);
				break;
			case 2016:
				//电子式（6面体）
				box = new ElectronExpression6(h);
				break;
			// The 81 codes from 6101 to 6909 have hundreds digit 1 to 9, tens digit 0 and units
			// digit 1 to 9. They all fall through to one Matrix, built from h and the original str
			// rather than the parsed int, so any leading zeros in the input reach Matrix
			// unchanged. Neighbouring numbers such as 6100 or 6110 have no label and return null.
			case 6101:
			case 6102:
			case 6103:
			case 6104:
			case 6105:
			case 6106:
			case 6107:
			case 6108:
			case 6109:
			case 6201:
			case 6202:
			case 6203:
			case 6204:
			case 6205:
			case 6206:
			case 6207:
			case 6208:
			case 6209:
			case 6301:
			case 6302:
			case 6303:
			case 6304:
			case 6305:
			case 6306:
			case 6307:
			case 6308:
			case 6309:
			case 6401:
			case 6402:
			case 6403:
			case 6404:
			case 6405:
			case 6406:
			case 6407:
			case 6408:
			case 6409:
			case 6501:
			case 6502:
			case 6503:
			case 6504:
			case 6505:
			case 6506:
			case 6507:
			case 6508:
			case 6509:
			case 6601:
			case 6602:
			case 6603:
			case 6604:
			case 6605:
			case 6606:
			case 6607:
			case 6608:
			case 6609:
			case 6701:
			case 6702:
			case 6703:
			case 6704:
			case 6705:
			case 6706:
			case 6707:
			case 6708:
			case 6709:
			case 6801:
			case 6802:
			case 6803:
			case 6804:
			case 6805:
			case 6806:
			case 6807:
			case 6808:
			case 6809:
			case 6901:
			case 6902:
			case 6903:
			case 6904:
			case 6905:
			case 6906:
			case 6907:
			case 6908:
			case 6909:
				box = new Matrix(h, str);
				break;
			}
		}
		
		// Null here means no box was produced. That happens for null or non-digit input, for
		// numbers without a label, and for 1915 and 1916.
		return box;
	}
}
