/*
 * Turns a numeric command string into a new BoxBasic for a MathML expression. The single static
 * select method parses the string, switches on the number, and for each listed id either
 * constructs a specific box class and hands it a MathML template through setMathTag, or delegates
 * to a factory method on Bracket, Compages or FuHao. In the templates, numbered markers such as
 * #001# and #002# sit where child content goes. Every box built here, including nested ones,
 * receives the HandleMathML the caller passed in. A null, non-numeric or unlisted command gives
 * back null.
 */
package com.dortevio.application.np2600.mathml.module;

import com.dortevio.application.np2600.mathml.module.symbol.bracket.Bracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftAngleBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftBigBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftLineSquareBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftMiddleBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.LeftSmallBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.MiddleBracketOneNode;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.MiddleBracketTwoNode;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.PaddSizeSpace;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.PaddSizeSpace2;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightAngleBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightBigBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightLineSquareBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightMiddleBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.RightSmallBracket;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.SmallBracketOneNode;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.SmallBracketTwoNode;
import com.dortevio.application.np2600.mathml.module.symbol.bracket.VerticalBracket;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.Arrow;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.AtomicNucleusnucleus;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.Balance;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.BalanceHaru;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.DownArrow;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.DownBalance;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.DownBalanceHaru;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.ElectronExpression10;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.ElectronExpression2;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.ElectronExpression4;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.ElectronExpression6;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.ElectronExpression8;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.ElectronicShell;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.UpArrow;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.UpBalance;
import com.dortevio.application.np2600.mathml.module.symbol.chymist.UpBalanceHaru;
import com.dortevio.application.np2600.mathml.module.symbol.compages.Compages;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Bigcirc;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.DegreePeriod;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.DelAdd;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Ellipsis;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Flatness;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.LeftBankEllipsis;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.LeftPerson;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.LeftTriangle;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Lowline;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.OverRightArrow;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.OverUpRightArrow;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Overparenthesis;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Par;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Per;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.RightBankEllipsis;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.RightPerson;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.RightTriangle;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.S1311;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Therefore;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.UnderOverRightArrow;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.Underbrace;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.UpwardsArrow;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.YuJi;
import com.dortevio.application.np2600.mathml.module.symbol.newsym.ZhenBaoHan;
import com.dortevio.application.np2600.mathml.module.symbol.single.Parallelogram;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Dotabove;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseBottom;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseBox;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseCircle;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseDowndiagonalstrike;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseHorizontalstrike;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseLeft;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EnclosePhasorangle;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseTop;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseUpDowndiagonalstrike;
import com.dortevio.application.np2600.mathml.module.symbol.syma.EncloseUpdiagonalstrike;
import com.dortevio.application.np2600.mathml.module.symbol.syma.FLine;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Integral;
import com.dortevio.application.np2600.mathml.module.symbol.syma.MLenclose;
import com.dortevio.application.np2600.mathml.module.symbol.syma.MLsub;
import com.dortevio.application.np2600.mathml.module.symbol.syma.MLsubLsup;
import com.dortevio.application.np2600.mathml.module.symbol.syma.MLsup;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Mmsu1_0;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Mmsu4_4;
import com.dortevio.application.np2600.mathml.module.symbol.syma.OverOneSmall;
import com.dortevio.application.np2600.mathml.module.symbol.syma.RadicalSign;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Subscript;
import com.dortevio.application.np2600.mathml.module.symbol.syma.SupAndSub;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Supscript;
import com.dortevio.application.np2600.mathml.module.symbol.syma.TRadicalSign;
import com.dortevio.application.np2600.mathml.module.symbol.syma.UnderOneSmall;
import com.dortevio.application.np2600.mathml.module.symbol.syma.UnderOverTwoSmall;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Verlinesupsub;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Verlinsub;
import com.dortevio.application.np2600.mathml.module.symbol.symb.BidirectionalPrintingArrowhead;
import com.dortevio.application.np2600.mathml.module.symbol.symb.BillowLine;
import com.dortevio.application.np2600.mathml.module.symbol.symb.ContortErect;
import com.dortevio.application.np2600.mathml.module.symbol.symb.ContortTwo;
import com.dortevio.application.np2600.mathml.module.symbol.symb.HaidArc;
import com.dortevio.application.np2600.mathml.module.symbol.symb.HaidArc2;
import com.dortevio.application.np2600.mathml.module.symbol.symb.HrafRightArrowhead;
import com.dortevio.application.np2600.mathml.module.symbol.symb.HrefCircularity;
import com.dortevio.application.np2600.mathml.module.symbol.symb.HrefLine;
import com.dortevio.application.np2600.mathml.module.symbol.symb.OneDot;
import com.dortevio.application.np2600.mathml.module.symbol.symb.OverAChar;
import com.dortevio.application.np2600.mathml.module.symbol.symb.RightArrowhead;
import com.dortevio.application.np2600.mathml.module.symbol.symb.TwoDot;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Calculus;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Calculus2;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Differentiator;
import com.dortevio.application.np2600.mathml.module.symbol.symc.LimitAsked;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Nabla;
import com.dortevio.application.np2600.mathml.module.symbol.symc.NablaSdot;
import com.dortevio.application.np2600.mathml.module.symbol.symc.NablaTimes;
import com.dortevio.application.np2600.mathml.module.symbol.symc.PartialDifferential;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Prod;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Prod2;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Sum;
import com.dortevio.application.np2600.mathml.module.symbol.symc.Sum2;
import com.dortevio.application.np2600.mathml.module.symbol.symc.SumLeft;
import com.dortevio.application.np2600.mathml.module.symbol.symd.Matrix;
import com.dortevio.application.np2600.mathml.module.symbol.symd.MatrixShangxia;
import com.dortevio.application.np2600.mathml.module.symbol.symd.MatrixShuiping;
import com.dortevio.application.np2600.mathml.module.symbol.symd.MatrixThreeAndThree;
import com.dortevio.application.np2600.mathml.module.symbol.symd.MatrixTwoAndTwo;
import com.dortevio.application.np2600.mathml.module.symbol.symtable.FuHao;
import com.dortevio.application.np2600.mathml.util.CommonLog;

/**
 * 实现构造块的工作,取特定的值和利用特定的类来构造块
 */
public class Selector {
	/**
	 * Returns a freshly built box for the command id in cmd, or null. The result comes from one
	 * switch: most ids pair a box class with a template string whose MathML child order decides
	 * each marker's role, while the bracket, trigonometric and single-symbol families go through
	 * factory calls. Nothing is cached, so two calls with the same cmd give two distinct boxes.
	 */
	public static BoxBasic select(String cmd, HandleMathML handleMathML) { // 选择操作方式
		// Starts as null so that every path that assigns nothing, including ids with no case,
		// falls through to the final return and yields null.
		BoxBasic box = null;
		// A null command returns at once, before matches is called on it, which would otherwise
		// throw a NullPointerException.
		if (cmd == null) {
			return box;
		}
		// normal
		if (cmd.matches("\\d+")) {
			// The enclosing matches check requires the whole string to be digits, so "12a", "" and
			// "-7" never get here and return null. A digit string longer than int range, such as
			// "99999999999", still passes that check and makes parseInt throw a
			// NumberFormatException, which this method does not catch. Leading zeros are accepted:
			// "007" parses to 7.
			int actionId = Integer.parseInt(cmd);
			// There is no default branch, so an id missing from the list, for example 13 or 2069,
			// leaves box null.
			switch (actionId) {
			// In mfrac the first child is the numerator and the second the denominator, so #001#
			// lands on top and #002# below.
			case 7: // fraction(&#001;/&#002;)
				box = new FLine(handleMathML);
				box.setMathTag("<mfrac><mrow>#001#</mrow><mrow>#002#</mrow></mfrac>");
				break;
			// msup takes base then superscript, so #001# is the base and #002# is raised.
			case 2: // Supscript(&#001;&#002;)
				box = new Supscript(handleMathML);
				box.setMathTag("<msup><mrow>#001#</mrow><mrow>#002#</mrow></msup>");
				break;
			// msub takes base then subscript, so #001# is the base and #002# is lowered.
			case 1: // Subscript(&#001;_&#002;)
				box = new Subscript(handleMathML);
				box.setMathTag("<msub><mrow>#001#</mrow><mrow>#002#</mrow></msub>");
				break;
			// msubsup orders its children base, subscript, superscript. Here #003# is written
			// second and #002# third, so #003# becomes the subscript and #002# the superscript
			// even though the markers are numbered the other way.
			case 3: // SupAndSub(&#001;_&#002;&#003;)
				box = new SupAndSub(handleMathML);
				box.setMathTag("<msubsup><mrow>#001#</mrow><mrow>#003#</mrow><mrow>#002#</mrow></msubsup>");
				break;
			// munder takes base then underscript: #001# stays on the line and #002# sits beneath
			// it.
			case 4: // UnderOneSmall(&#001;_t_.&#002;)
				box = new UnderOneSmall(handleMathML);
				box.setMathTag("<munder><mrow>#001#</mrow><mrow>#002#</mrow></munder>");
				break;
			// mover takes base then overscript, and this template writes #002# first, so #002# is
			// the base and #001# is drawn above it.
			case 5: // OverOneSmall(&#001;^t^.&#002;)
				box = new OverOneSmall(handleMathML);
				box.setMathTag("<mover><mrow>#002#</mrow><mrow>#001#</mrow></mover>");
				break;
			// munderover orders base, underscript, overscript. With #002#, #003#, #001# in that
			// order, #002# is the base, #003# goes below and #001# goes above.
			case 6: // UnderOverTwoSmall(&#001;_(.&#002;)^&#003;)
				box = new UnderOverTwoSmall(handleMathML);
				box.setMathTag("<munderover><mrow>#002#</mrow><mrow>#003#</mrow><mrow>#001#</mrow></munderover>");
				break;
			// mroot takes the radicand first and the index second, so #002# sits under the radical
			// and #001# is the small root index.
			case 9: // RadicalSign(sqr[&#001;]{&#002;})
				box = new RadicalSign(handleMathML);
				box.setMathTag("<mroot><mrow>#002#</mrow><mrow>#001#</mrow></mroot>");
				break;
			// msqrt needs no index, so this square-root box has a single marker, #001#.
			case 8:
				box = new TRadicalSign(handleMathML);
				box.setMathTag("<msqrt><mrow>#001#</mrow></msqrt>");
				break;
			// Ids 10, 11 and 12 use the plain standard box with empty container templates (mrow,
			// mstyle wrapping mrow, and mtext) that carry no markers.
			case 10:
				box = BoxBasic.createStandardBox(handleMathML);
				box.setMathTag("<mrow></mrow>");
				break;
			case 11:
				box = BoxBasic.createStandardBox(handleMathML);
				box.setMathTag("<mstyle><mrow></mrow></mstyle>");
				break;
			case 12:
				box = BoxBasic.createStandardBox(handleMathML);
				box.setMathTag("<mtext></mtext>");
				break;
			// Ids 21 to 23 mirror ids 1 to 3 with their own classes and element names, keeping the
			// same marker layout; 23 repeats the #001#, #003#, #002# order of id 3.
			case 21:
				box = new MLsub(handleMathML);
				box.setMathTag("<mlsub><mrow>#001#</mrow><mrow>#002#</mrow></mlsub>");
				break;
			case 22:
				box = new MLsup(handleMathML);
				box.setMathTag("<mlsup><mrow>#001#</mrow><mrow>#002#</mrow></mlsup>");
				break;
			case 23:
				box = new MLsubLsup(handleMathML);
				box.setMathTag("<mlsublsup><mrow>#001#</mrow><mrow>#003#</mrow><mrow>#002#</mrow></mlsublsup>");
				break;
			// Ids 101 to 112 put one marker, #001#, under a fixed mo glyph through mover. For 101
			// the glyph is the macron entity, so the content is drawn with a bar above it.
			case 101:
				box = new HrefLine(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&macr;</mo></mover>");
				break;
			case 102:
				box = new RightArrowhead(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&rarr;</mo></mover>");
				break;
			case 103:
				box = new HrafRightArrowhead(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&rharu;</mo></mover>");
				break;
			case 104:
				box = new BidirectionalPrintingArrowhead(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&harr;</mo></mover>");
				break;
			// accent='false' is set on ids 105, 111 and 112 only. Under the MathML rules for
			// mover, a non-accent overscript is placed and sized as an ordinary script rather than
			// hugging the base.
			case 105:
				box = new HaidArc(handleMathML);
				box.setMathTag("<mover accent='false'><mrow>#001#</mrow><mo>&cub;</mo></mover>");
				break;
			case 106:
				box = new HrefCircularity(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&hat;</mo></mover>");
				break;
			case 107:
				box = new BillowLine(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&tilde;</mo></mover>");
				break;
			// Id 108 differs from its neighbours by using msup, so the prime is drawn as a
			// superscript after #001# instead of over it.
			case 108:
				box = new ContortErect(handleMathML);
				box.setMathTag("<msup><mrow>#001#</mrow><mo>&prime;</mo></msup>");
				break;
			case 109:
				box = new OneDot(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&dot;</mo></mover>");
				break;
			case 110:
				box = new TwoDot(handleMathML);
				box.setMathTag("<mover><mrow>#001#</mrow><mo>&ddot;</mo></mover>");
				break;
			case 111:
				box = new HaidArc2(handleMathML);
				box.setMathTag("<mover accent='false'><mrow>#001#</mrow><mo>&arc;</mo></mover>");
				break;
			case 112:
				box = new OverAChar(handleMathML);
				box.setMathTag("<mover accent='false'><mrow>#001#</mrow><mo>&arc;</mo></mover>");
				break;
			// Ids 201 to 209 pick a bracket style by passing one of the Bracket constants to
			// Bracket.createBrackets. Selector sets no template for these, and the two-sided
			// construction is left to that factory.
			case 201:
				box = Bracket.createBrackets(Bracket.smallBracket, handleMathML);
				break;
			case 202:
				box = Bracket.createBrackets(Bracket.middleBracket, handleMathML);
				break;
			case 203:
				box = Bracket.createBrackets(Bracket.bigBracket, handleMathML);
				break;
			case 204:
				box = Bracket.createBrackets(Bracket.angleBrackets, handleMathML);
				break;
			case 205:
				box = Bracket.createBrackets(Bracket.verticalBrackets, handleMathML);
				break;
			case 206:
				box = Bracket.createBrackets(Bracket.ceilBrackets, handleMathML);
				break;
			case 207:
				box = Bracket.createBrackets(Bracket.floorBrackets, handleMathML);
				break;
			case 208:
				box = Bracket.createBrackets(Bracket.verbarBrackets, handleMathML);
				break;
			case 209:
				box = Bracket.createBrackets(Bracket.linesquarebracket, handleMathML);
				break;
			// Ids 301 to 309 pick a trigonometric function constant and let
			// Compages.createCircularFunction build the box. Ids 307 to 309 use the _1 constants
			// SIN_1, COS_1 and TAN_1 next to the plain SIN, COS and TAN of 301 to 303.
			case 301:// CircularFunction
				box = Compages.createCircularFunction(Compages.SIN, handleMathML);
				break;
			case 302:
				box = Compages.createCircularFunction(Compages.COS, handleMathML);
				break;
			case 303:
				box = Compages.createCircularFunction(Compages.TAN, handleMathML);
				break;
			case 304:
				box = Compages.createCircularFunction(Compages.SEC, handleMathML);
				break;
			case 305:
				box = Compages.createCircularFunction(Compages.CSC, handleMathML);
				break;
			case 306:
				box = Compages.createCircularFunction(Compages.COT, handleMathML);
				break;
			case 307:
				box = Compages.createCircularFunction(Compages.SIN_1, handleMathML);
				break;
			case 308:
				box = Compages.createCircularFunction(Compages.COS_1, handleMathML);
				break;
			case 309:
				box = Compages.createCircularFunction(Compages.TAN_1, handleMathML);
				break;
			// In every FuHao.createFuHao call in this switch, the second argument is the case id
			// written as a four-digit string, zero-padded when needed. For example, 310 becomes
			// "0310" and 1001 stays "1001". The third argument is the finished MathML for the
			// single symbol.
			case 310:
				box = FuHao.createFuHao(handleMathML, "0310", "<mo>&ang;</mo>");
				break;
			case 311:
				box = FuHao.createFuHao(handleMathML, "0311", "<mo>&angmsd;</mo>");
				break;
			case 312:
				box = FuHao.createFuHao(handleMathML, "0312", "<mo>&angsph;</mo>");
				break;
			// The limit template puts the word lim as the munder base. The underscript is a row
			// made of #001#, a right arrow and #002#, so the variable and the value it approaches
			// both sit beneath lim.
			case 401:
				box = new LimitAsked(handleMathML);
				box.setMathTag("<munder><mrow><mi>lim</mi></mrow>"
						+ "<mrow>#001#<mo>&rarr;</mo>#002#</mrow></munder>");
				break;
			// A fraction whose numerator is a bare differential d and whose denominator is d
			// followed by #001#. The single slot therefore holds the variable of differentiation.
			case 402:
				box = new Differentiator(handleMathML);
				box.setMathTag("<mrow><mfrac>"
						+ "<mrow><mo>&DifferentialD;</mo></mrow>" + "<mrow><mo>&DifferentialD;</mo>#001#</mrow>"
						+ "</mfrac>" + "</mrow>");
				break;
			// Same shape as id 402 but built from the part entity, giving a partial-derivative
			// operator over the variable in #001#.
			case 403:
				box = new PartialDifferential(handleMathML);
				box.setMathTag("<mrow><mfrac>"
						+ "<mrow><mo>&part;</mo></mrow><mrow><mo>&part;</mo>#001#</mrow>"
						+ "</mfrac></mrow>");
				break;
			// An indefinite integral laid out inline: integral sign, integrand #001#, the
			// differential d, then the integration variable #002#.
			case 404:
				box = new Calculus(handleMathML);
				box.setMathTag("<mrow>" + "<mo>&int;</mo>" + "<mrow>#001#</mrow>" + "<mo>&DifferentialD;</mo>"
						+ "<mrow>#002#</mrow>" + "</mrow>");
				break;
			// msubsup with the integral sign as its base makes #002# the lower limit and #001# the
			// upper limit, following MathML's base, subscript, superscript order. #003# is the
			// integrand and #004# follows the differential d.
			case 405:
				box = new Calculus2(handleMathML);
				box.setMathTag("<mrow>"+"<msubsup><mo>&int;</mo><mrow>#002#</mrow><mrow>#001#</mrow></msubsup>"+"<mrow>#003#</mrow>"
						+"<mo>&DifferentialD;</mo>"+ "<mrow>#004#</mrow></mrow>");
				break;
			// Ids 406 to 409 are fixed integral-family glyphs and infinity from FuHao. Infinity is
			// wrapped in mi rather than mo, so MathML treats it as an identifier, not an operator.
			case 406:
				box = FuHao.createFuHao(handleMathML, "0406", "<mo>&conint;</mo>");
				break;
			case 407:
				box = FuHao.createFuHao(handleMathML, "0407", "<mo>&Int;</mo>");
				break;
			case 408:
				box = FuHao.createFuHao(handleMathML, "0408", "<mo>&tint;</mo>");
				break;
			case 409:
				box = FuHao.createFuHao(handleMathML, "0409", "<mi>&infin;</mi>");
				break;
			// munderover with the sum sign as base makes #002# the lower index and #001# the upper
			// bound. #003#, the summand, follows inside the outer mrow without its own mrow
			// wrapper.
			case 501:
				box = new Sum(handleMathML);
				box.setMathTag("<mrow><munderover><mo>&sum;</mo>"
						+ "<mrow>#002#</mrow><mrow>#001#</mrow></munderover>"
						+"#003#</mrow>");
				break;
			// displaystyle='false' asks for the inline, compact form, so the single index #001#
			// under the sum sign is rendered in script size. #002# is the summand.
			case 502:
				box = new Sum2(handleMathML);
				box.setMathTag("<mstyle displaystyle='false'><mrow>" + "<munder>" + "<mo>&sum;</mo>" + "<mrow>#001#"
						+ "</mrow>" + "</munder>" + "<mrow>#002#</mrow>" + "</mrow></mstyle>");
				break;
			// Laid out like id 501, with #002# under the product sign, #001# above it, and #003#
			// after it, here wrapped in its own mrow.
			case 503:
				box = new Prod(handleMathML);
				box.setMathTag("<mrow><munderover><mo>&prod;</mo>"
						+ "<mrow>#002#</mrow><mrow>#001#</mrow></munderover>"
						+"<mrow>#003#</mrow></mrow>");
				break;
			// A product with only a lower index #001# and the factor #002#, as in the inline sum
			// of id 502 but without the mstyle wrapper.
			case 504:
				box = new Prod2(handleMathML);
				box.setMathTag("<mrow><munder><mo>&prod;</mo>" + "<mrow>#001#</mrow></munder>" + "<mrow>#002#</mrow></mrow>");
				break;
			case 505:
				box = FuHao.createFuHao(handleMathML, "0505", "<mo>&DifferentialD;</mo>");
				break;
			case 506:
				box = FuHao.createFuHao(handleMathML, "0506", "<mo>&partial;</mo>");
				break;
			// Ids 507 to 509 prefix the single slot with nabla alone, nabla plus a dot operator,
			// or nabla plus a times sign.
			case 507:
				box = new Nabla(handleMathML);
				box.setMathTag("<mrow><mo>&nabla;</mo>#001#</mrow>");
				break;
			case 508:
				box = new NablaSdot(handleMathML);
				box.setMathTag("<mrow><mo>&nabla;&sdot;</mo>#001#</mrow>");
				break;
			case 509:
				box = new NablaTimes(handleMathML);
				box.setMathTag("<mrow><mo>&nabla;&times;</mo>#001#</mrow>");
				break;
			// One table row with two cells, so #001# and #002# sit side by side.
			case 601:
				box = new MatrixShuiping(handleMathML);
				box.setMathTag("<mtable><mtr><mtd>#001#</mtd><mtd>#002#</mtd></mtr></mtable>");
				break;
			// Two rows of one cell each, so #001# sits above #002#.
			case 602:
				box = new MatrixShangxia(handleMathML);
				box.setMathTag("<mtable><mtr><mtd>#001#</mtd></mtr><mtr><mtd>#002#</mtd></mtr></mtable>");
				break;
			// Markers run row by row: the first row holds #001# and #002#, the second #003# and
			// #004#.
			case 603:
				box = new MatrixTwoAndTwo(handleMathML);
				box.setMathTag("<mtable><mtr><mtd>#001#</mtd><mtd>#002#</mtd></mtr>"
						+ "<mtr><mtd>#003#</mtd><mtd>#004#</mtd></mtr></mtable>");
				break;
			// Markers count row-major across three rows, so #005# is the centre cell and #007# the
			// bottom-left one.
			case 604:
				box = new MatrixThreeAndThree(handleMathML);
				box.setMathTag("<mtable><mtr><mtd>#001#</mtd><mtd>#002#</mtd><mtd>#003#</mtd></mtr>"
						+ "<mtr><mtd>#004#</mtd><mtd>#005#</mtd><mtd>#006#</mtd></mtr>"
						+ "<mtr><mtd>#007#</mtd><mtd>#008#</mtd><mtd>#009#</mtd></mtr></mtable>");
				break;
			// Ids 701 to 710 are single arrow glyphs from FuHao: single and double arrows in the
			// four directions, two-headed forms, and a negated double arrow.
			case 701:
				box = FuHao.createFuHao(handleMathML, "0701", "<mo>&rarr;</mo>");
				break;
			case 702:
				box = FuHao.createFuHao(handleMathML, "0702", "<mo>&larr;</mo>");
				break;
			case 703:
				box = FuHao.createFuHao(handleMathML, "0703", "<mo>&rArr;</mo>");
				break;
			case 704:
				box = FuHao.createFuHao(handleMathML, "0704", "<mo>&lArr;</mo>");
				break;
			case 705:
				box = FuHao.createFuHao(handleMathML, "0705", "<mo>&uarr;</mo>");
				break;
			case 706:
				box = FuHao.createFuHao(handleMathML, "0706", "<mo>&darr;</mo>");
				break;
			case 707:
				box = FuHao.createFuHao(handleMathML, "0707", "<mo>&harr;</mo>");
				break;
			case 708:
				box = FuHao.createFuHao(handleMathML, "0708", "<mo>&hArr;</mo>");
				break;
			case 709:
				box = FuHao.createFuHao(handleMathML, "0709", "<mo>&varr;</mo>");
				break;
			case 710:
				box = FuHao.createFuHao(handleMathML, "0710", "<mo>&nrArr;</mo>");
				break;
			// Ids 801 to 809 continue with diagonal arrows, hooked arrows, the maps-to arrow and
			// the two harpoons.
			case 801:
				box = FuHao.createFuHao(handleMathML, "0801", "<mo>&searr;</mo>");
				break;
			case 802:
				box = FuHao.createFuHao(handleMathML, "0802", "<mo>&swarr;</mo>");
				break;
			case 803:
				box = FuHao.createFuHao(handleMathML, "0803", "<mo>&nwarr;</mo>");
				break;
			case 804:
				box = FuHao.createFuHao(handleMathML, "0804", "<mo>&nearr;</mo>");
				break;
			case 805:
				box = FuHao.createFuHao(handleMathML, "0805", "<mo>&rarrhk;</mo>");
				break;
			case 806:
				box = FuHao.createFuHao(handleMathML, "0806", "<mo>&larrhk;</mo>");
				break;
			case 807:
				box = FuHao.createFuHao(handleMathML, "0807", "<mo>&map;</mo>");
				break;
			case 808:
				box = FuHao.createFuHao(handleMathML, "0808", "<mo>&rharu;</mo>");
				break;
			case 809:
				box = FuHao.createFuHao(handleMathML, "0809", "<mo>&lharu;</mo>");
				break;
			// Ids 901 to 916 are binary operators and related signs from FuHao. Ids 909 and 913
			// use their own classes with setMathTag instead of FuHao.
			case 901:
				box = FuHao.createFuHao(handleMathML, "0901", "<mo>&plus;</mo>");
				break;
			case 902:
				box = FuHao.createFuHao(handleMathML, "0902", "<mo>&minus;</mo>");
				break;
			case 903:
				box = FuHao.createFuHao(handleMathML, "0903", "<mo>&times;</mo>");
				break;
			case 904:
				box = FuHao.createFuHao(handleMathML, "0904", "<mo>&divide;</mo>");
				break;
			case 905:
				box = FuHao.createFuHao(handleMathML, "0905", "<mo>&sdot;</mo>");
				break;
			case 906:
				box = FuHao.createFuHao(handleMathML, "0906", "<mo>&plusmn;</mo>");
				break;
			case 907:
				box = FuHao.createFuHao(handleMathML, "0907", "<mo>&oplus;</mo>");
				break;
			case 908:
				box = FuHao.createFuHao(handleMathML, "0908", "<mo>&otimes;</mo>");
				break;
			// Unlike its neighbours, this symbol gets a dedicated Par box and its mo tag is set
			// here, so no four-digit code string is supplied.
			case 909:
				box = new Par(handleMathML);
				box.setMathTag("<mo>&par;</mo>");
				break;
			case 910:
				box = FuHao.createFuHao(handleMathML, "0910", "<mo>&npar;</mo>");
				break;
			case 911:
				box = FuHao.createFuHao(handleMathML, "0911", "<mo>&compfn;</mo>");
				break;
			case 912:
				box = FuHao.createFuHao(handleMathML, "0912", "<mo>&perp;</mo>");
				break;
			case 913:
				// Built like id 909: a dedicated Per class with the tag assigned directly rather
				// than through FuHao.
				box = new Per(handleMathML);
				box.setMathTag("<mo>&per;</mo>");
				break;
			case 914:
				box = FuHao.createFuHao(handleMathML, "0914", "<mo>&s0914;</mo>");
				break;
			case 915:
				box = FuHao.createFuHao(handleMathML, "0915", "<mo>&DegreeCelsius;</mo>");
				break;
			case 916:
				box = FuHao.createFuHao(handleMathML, "0916", "<mo>&Bullet;</mo>");
				break;
			// Ids 1001 to 1010 are comparison relations. The less-than and greater-than signs are
			// written as the &lt; and &gt; entities so the template stays well-formed markup.
			case 1001:
				box = FuHao.createFuHao(handleMathML, "1001", "<mo>&lt;</mo>");
				break;
			case 1002:
				box = FuHao.createFuHao(handleMathML, "1002", "<mo>&gt;</mo>");
				break;
			case 1003:
				box = FuHao.createFuHao(handleMathML, "1003", "<mo>&le;</mo>");
				break;
			case 1004:
				box = FuHao.createFuHao(handleMathML, "1004", "<mo>&ge;</mo>");
				break;
			case 1005:
				box = FuHao.createFuHao(handleMathML, "1005", "<mo>&nlt;</mo>");
				break;
			case 1006:
				box = FuHao.createFuHao(handleMathML, "1006", "<mo>&ngt;</mo>");
				break;
			case 1007:
				box = FuHao.createFuHao(handleMathML, "1007", "<mo>&nle;</mo>");
				break;
			case 1008:
				box = FuHao.createFuHao(handleMathML, "1008", "<mo>&nge;</mo>");
				break;
			case 1009:
				box = FuHao.createFuHao(handleMathML, "1009", "<mo>&lne;</mo>");
				break;
			case 1010:
				box = FuHao.createFuHao(handleMathML, "1010", "<mo>&gne;</mo>");
				break;
			// Ids 1101 to 1110 pair each equivalence relation with a negated form: ids 1106 to
			// 1110 negate 1101 to 1105 in the same order.
			case 1101:
				box = FuHao.createFuHao(handleMathML, "1101", "<mo>&equals;</mo>");
				break;
			case 1102:
				box = FuHao.createFuHao(handleMathML, "1102", "<mo>&equiv;</mo>");
				break;
			case 1103:
				box = FuHao.createFuHao(handleMathML, "1103", "<mo>&cong;</mo>");
				break;
			case 1104:
				box = FuHao.createFuHao(handleMathML, "1104", "<mo>&ap;</mo>");
				break;
			case 1105:
				box = FuHao.createFuHao(handleMathML, "1105", "<mo>&sim;</mo>");
				break;
			case 1106:
				box = FuHao.createFuHao(handleMathML, "1106", "<mo>&ne;</mo>");
				break;
			case 1107:
				box = FuHao.createFuHao(handleMathML, "1107", "<mo>&nequiv;</mo>");
				break;
			case 1108:
				box = FuHao.createFuHao(handleMathML, "1108", "<mo>&ncong;</mo>");
				break;
			case 1109:
				box = FuHao.createFuHao(handleMathML, "1109", "<mo>&nap;</mo>");
				break;
			case 1110:
				box = FuHao.createFuHao(handleMathML, "1110", "<mo>&nsim;</mo>");
				break;
			// Ids 1201 to 1206 are the quantifiers and logical connectives, each a single mo from
			// FuHao.
			case 1201:
				box = FuHao.createFuHao(handleMathML, "1201", "<mo>&forall;</mo>");
				break;
			case 1202:
				box = FuHao.createFuHao(handleMathML, "1202", "<mo>&exist;</mo>");
				break;
			case 1203:
				box = FuHao.createFuHao(handleMathML, "1203", "<mo>&nexists;</mo>");
				break;
			case 1204:
				box = FuHao.createFuHao(handleMathML, "1204", "<mo>&not;</mo>");
				break;
			case 1205:
				box = FuHao.createFuHao(handleMathML, "1205", "<mo>&or;</mo>");
				break;
			case 1206:
				box = FuHao.createFuHao(handleMathML, "1206", "<mo>&and;</mo>");
				break;
			// Ids 1301 to 1312 are set-inclusion relations. Ids 1309 and 1311 use their own
			// classes with directly set tags, while the rest go through FuHao.
			case 1301:
				box = FuHao.createFuHao(handleMathML, "1301", "<mo>&cup;</mo>");
				break;
			case 1302:
				box = FuHao.createFuHao(handleMathML, "1302", "<mo>&cap;</mo>");
				break;
			case 1303:
				box = FuHao.createFuHao(handleMathML, "1303", "<mo>&sub;</mo>");
				break;
			case 1304:
				box = FuHao.createFuHao(handleMathML, "1304", "<mo>&sube;</mo>");
				break;
			case 1305:
				box = FuHao.createFuHao(handleMathML, "1305", "<mo>&nsub;</mo>");
				break;
			case 1306:
				box = FuHao.createFuHao(handleMathML, "1306", "<mo>&nsube;</mo>");
				break;
			case 1307:
				box = FuHao.createFuHao(handleMathML, "1307", "<mo>&nsupe;</mo>");
				break;
			case 1308:
				box = FuHao.createFuHao(handleMathML, "1308", "<mo>&nsup;</mo>");
				break;
			case 1309:
				box = new ZhenBaoHan(handleMathML);
				box.setMathTag("<mo>&zhenbaohan;</mo>");
				break;
			case 1310:
				box = FuHao.createFuHao(handleMathML, "1310", "<mo>&sup;</mo>");
				break;
			case 1311:
				box = new S1311(handleMathML);
				box.setMathTag("<mo>&s1311;</mo>");
				break;
			case 1312:
				box = FuHao.createFuHao(handleMathML, "1312", "<mo>&supe;</mo>");
				break;
			// Ids 1401 to 1409 cover membership and set difference as mo, and the empty set and
			// blackboard-bold letters as mi identifiers. Id 1409 is the one built through its own
			// YuJi class.
			case 1401:
				box = FuHao.createFuHao(handleMathML, "1401", "<mo>&isin;</mo>");
				break;
			case 1402:
				box = FuHao.createFuHao(handleMathML, "1402", "<mo>&notin;</mo>");
				break;
			case 1403:
				box = FuHao.createFuHao(handleMathML, "1403", "<mo>&setmn;</mo>");
				break;
			case 1404:
				box = FuHao.createFuHao(handleMathML, "1404", "<mo>&ssetmn;</mo>");
				break;
			case 1405:
				box = FuHao.createFuHao(handleMathML, "1405", "<mi>&empty;</mi>");
				break;
			case 1406:
				box = FuHao.createFuHao(handleMathML, "1406", "<mi>&Zopf;</mi>");
				break;
			case 1407:
				box = FuHao.createFuHao(handleMathML, "1407", "<mi>&Ropf;</mi>");
				break;
			case 1408:
				box = FuHao.createFuHao(handleMathML, "1408", "<mi>&Copf;</mi>");
				break;
			case 1409:
				box = new YuJi(handleMathML);
				box.setMathTag("<mo>&yuji;</mo>");
				break;
			// Lowercase Greek letters are split into two runs of twelve: ids 1501 to 1512 run from
			// alpha to mu and ids 1601 to 1612 from nu to omega. All twenty-four are mi
			// identifiers.
			case 1501:
				box = FuHao.createFuHao(handleMathML, "1501", "<mi>&alpha;</mi>");
				break;
			case 1502:
				box = FuHao.createFuHao(handleMathML, "1502", "<mi>&beta;</mi>");
				break;
			case 1503:
				box = FuHao.createFuHao(handleMathML, "1503", "<mi>&gamma;</mi>");
				break;
			case 1504:
				box = FuHao.createFuHao(handleMathML, "1504", "<mi>&delta;</mi>");
				break;
			case 1505:
				box = FuHao.createFuHao(handleMathML, "1505", "<mi>&epsilon;</mi>");
				break;
			case 1506:
				box = FuHao.createFuHao(handleMathML, "1506", "<mi>&zeta;</mi>");
				break;
			case 1507:
				box = FuHao.createFuHao(handleMathML, "1507", "<mi>&eta;</mi>");
				break;
			case 1508:
				box = FuHao.createFuHao(handleMathML, "1508", "<mi>&theta;</mi>");
				break;
			case 1509:
				box = FuHao.createFuHao(handleMathML, "1509", "<mi>&iota;</mi>");
				break;
			case 1510:
				box = FuHao.createFuHao(handleMathML, "1510", "<mi>&kappa;</mi>");
				break;
			case 1511:
				box = FuHao.createFuHao(handleMathML, "1511", "<mi>&lambda;</mi>");
				break;
			case 1512:
				box = FuHao.createFuHao(handleMathML, "1512", "<mi>&mu;</mi>");
				break;
			case 1601:
				box = FuHao.createFuHao(handleMathML, "1601", "<mi>&nu;</mi>");
				break;
			case 1602:
				box = FuHao.createFuHao(handleMathML, "1602", "<mi>&xi;</mi>");
				break;
			case 1603:
				box = FuHao.createFuHao(handleMathML, "1603", "<mi>&omicron;</mi>");
				break;
			case 1604:
				box = FuHao.createFuHao(handleMathML, "1604", "<mi>&pi;</mi>");
				break;
			case 1605:
				box = FuHao.createFuHao(handleMathML, "1605", "<mi>&rho;</mi>");
				break;
			case 1606:
				box = FuHao.createFuHao(handleMathML, "1606", "<mi>&sigma;</mi>");
				break;
			case 1607:
				box = FuHao.createFuHao(handleMathML, "1607", "<mi>&tau;</mi>");
				break;
			case 1608:
				box = FuHao.createFuHao(handleMathML, "1608", "<mi>&upsilon;</mi>");
				break;
			case 1609:
				box = FuHao.createFuHao(handleMathML, "1609", "<mi>&phi;</mi>");
				break;
			case 1610:
				box = FuHao.createFuHao(handleMathML, "1610", "<mi>&chi;</mi>");
				break;
			case 1611:
				box = FuHao.createFuHao(handleMathML, "1611", "<mi>&psi;</mi>");
				break;
			case 1612:
				box = FuHao.createFuHao(handleMathML, "1612", "<mi>&omega;</mi>");
				break;
			// Ids 1701 to 1712 are the uppercase letters, also as mi identifiers from FuHao.
			case 1701:
				box = FuHao.createFuHao(handleMathML, "1701", "<mi>&Gamma;</mi>");
				break;
			case 1702:
				box = FuHao.createFuHao(handleMathML, "1702", "<mi>&Delta;</mi>");
				break;
			case 1703:
				box = FuHao.createFuHao(handleMathML, "1703", "<mi>&Theta;</mi>");
				break;
			case 1704:
				box = FuHao.createFuHao(handleMathML, "1704", "<mi>&Lambda;</mi>");
				break;
			case 1705:
				box = FuHao.createFuHao(handleMathML, "1705", "<mi>&Xi;</mi>");
				break;
			case 1706:
				box = FuHao.createFuHao(handleMathML, "1706", "<mi>&Pi;</mi>");
				break;
			case 1707:
				box = FuHao.createFuHao(handleMathML, "1707", "<mi>&amalg;</mi>");
				break;
			case 1708:
				box = FuHao.createFuHao(handleMathML, "1708", "<mi>&Sigma;</mi>");
				break;
			case 1709:
				box = FuHao.createFuHao(handleMathML, "1709", "<mi>&Upsilon;</mi>");
				break;
			case 1710:
				box = FuHao.createFuHao(handleMathML, "1710", "<mi>&Phi;</mi>");
				break;
			case 1711:
				box = FuHao.createFuHao(handleMathML, "1711", "<mi>&Psi;</mi>");
				break;
			case 1712:
				box = FuHao.createFuHao(handleMathML, "1712", "<mi>&Omega;</mi>");
				break;
			// Ids 1801 to 1809 create lone bracket boxes, one side at a time. Selector assigns no
			// template to these.
			case 1801:
				box = new LeftSmallBracket(handleMathML);
				break;
			case 1802:
				box = new RightSmallBracket(handleMathML);
				break;
			case 1803:
				box = new LeftMiddleBracket(handleMathML);
				break;
			case 1804:
				box = new RightMiddleBracket(handleMathML);
				break;
			case 1805:
				box = new LeftBigBracket(handleMathML);
				break;
			case 1806:
				box = new RightBigBracket(handleMathML);
				break;
			case 1807:
				box = new VerticalBracket(handleMathML);
				break;
			case 1808:
				box = new LeftAngleBracket(handleMathML);
				break;
			case 1809:
				box = new RightAngleBracket(handleMathML);
				break;
			// A composite: a standard box receives a left big bracket and then a two-row stacked
			// table, both built with the same handleMathML, through two insertBox calls.
			case 1901:
				box = BoxBasic.createStandardBox(handleMathML);
				box.insertBox(new LeftBigBracket(handleMathML));
				box.insertBox(new MatrixShangxia(handleMathML));
				break;
			// The mirror of id 1901: the stacked table is inserted first and the right big bracket
			// second.
			case 1902:
				box = BoxBasic.createStandardBox(handleMathML);
				box.insertBox(new MatrixShangxia(handleMathML));
				box.insertBox(new RightBigBracket(handleMathML));
				break;
			// Parallelogram is built through its own class and tag rather than FuHao, though its
			// id lies in the FuHao-heavy 1900 range.
			case 1903:
				box = new Parallelogram(handleMathML);
				box.setMathTag("<mo>&Parallelogram;</mo>");
				break;
			// Ids 1904 to 1912 are proportion, ratio, because, therefore and similar marks from
			// FuHao. Id 1909 has no case, so it returns null.
			case 1904:
				box = FuHao.createFuHao(handleMathML, "1904", "<mo>&Proportion;</mo>");
				break;
			case 1905:
				box = FuHao.createFuHao(handleMathML, "1905", "<mo>&ratio;</mo>");
				break;
			case 1906:
				box = FuHao.createFuHao(handleMathML, "1906", "<mo>&because;</mo>");
				break;
			case 1907:
				box = FuHao.createFuHao(handleMathML, "1907", "<mo>&therefore;</mo>");
				break;
			case 1908:
				box = FuHao.createFuHao(handleMathML, "1908", "<mo>&odot;</mo>");
				break;
			case 1910:
				box = FuHao.createFuHao(handleMathML, "1910", "<mo>&Proportional;</mo>");
				break;
			case 1911:
				box = FuHao.createFuHao(handleMathML, "1911", "<mo>&bull;</mo>");
				break;
			case 1912:
				box = FuHao.createFuHao(handleMathML, "1912", "<mo>&Equilibrium;</mo>");
				break;
			// The line-square bracket halves are standalone boxes like ids 1801 to 1809, and get
			// no template here.
			case 1913:
				box = new LeftLineSquareBracket(handleMathML);
				break;
			case 1914:
				box = new RightLineSquareBracket(handleMathML);
				break;
			case 1915:
				CommonLog.v("devlog", "1915 matrix");
				break;
			case 1916:
				CommonLog.v("devlog", "1916 matrix");
				break;
			// Ids 2001 to 2016 build boxes from the chymist package with only a constructor call;
			// Selector sets no template for any of them.
			case 2001:
				box = new AtomicNucleusnucleus(handleMathML);
				break;
			case 2002:
				box = new ElectronicShell(handleMathML);
				break;
			case 2003:
				box = new Arrow(handleMathML);
				break;
			case 2004:
				box = new UpArrow(handleMathML);
				break;
			case 2005:
				box = new DownArrow(handleMathML);
				break;
			case 2006:
				box = new Balance(handleMathML);
				break;
			case 2007:
				box = new UpBalance(handleMathML);
				break;
			case 2008:
				box = new DownBalance(handleMathML);
				break;
			case 2009:
				box = new BalanceHaru(handleMathML);
				break;
			case 2010:
				box = new UpBalanceHaru(handleMathML);
				break;
			case 2011:
				box = new DownBalanceHaru(handleMathML);
				break;
			case 2012:
				box = new ElectronExpression8(handleMathML);
				break;
			case 2013:
				box = new ElectronExpression2(handleMathML);
				break;
			case 2014:
				box = new ElectronExpression10(handleMathML);
				break;
			case 2015:
				box = new ElectronExpression4(handleMathML);
				break;
			case 2016:
				box = new ElectronExpression6(handleMathML);
				break;
			// Ids 2030 to 2040 build the enclose-family boxes, again with only a constructor call.
			case 2030:
				box = new MLenclose(handleMathML);
				break;
			case 2031:
				box = new EncloseBottom(handleMathML);
				break;
			case 2032:
				box = new EncloseUpdiagonalstrike(handleMathML);
				break;
			case 2033:
				box = new EncloseHorizontalstrike(handleMathML);
				break;
			case 2034:
				box = new EncloseUpDowndiagonalstrike(handleMathML);
				break;
			case 2035:
				box = new EncloseCircle(handleMathML);
				break;
			case 2036:
				box = new EncloseTop(handleMathML);
				break;
			case 2037:
				box = new EncloseLeft(handleMathML);
				break;
			case 2038:
				box = new EncloseDowndiagonalstrike(handleMathML);
				break;
			case 2039:
				box = new EncloseBox(handleMathML);
				break;
			case 2040:
				box = new EnclosePhasorangle(handleMathML);
				break;
			// Ids 2050 and 2061 to 2068 create boxes from the newsym package without a template
			// from this method.
			case 2050:
				box = new Ellipsis(handleMathML);
				break;
			case 2061:
				box = new DelAdd(handleMathML);
				break;
			case 2062:
				box = new LeftPerson(handleMathML);
				break;
			case 2063:
				box = new RightPerson(handleMathML);
				break;
			case 2064:
				box = new LeftTriangle(handleMathML);
				break;
			case 2065:
				box = new RightTriangle(handleMathML);
				break;
			case 2066:
				box = new RightBankEllipsis(handleMathML);
				break;
			case 2067:
				box = new LeftBankEllipsis(handleMathML);
				break;
			case 2068:
				box = new DegreePeriod(handleMathML);
				break;
			case 2070:
				break;
			case 2071:
				break;
			// Ids 2072 and 2077 are the only ones in 2070 to 2077 that construct a box.
			case 2072:
				box = new Mmsu1_0(handleMathML);
				break;
			case 2073:
				break;
			case 2074:
				break;
			case 2075:
				break;
			case 2076:
				break;
			case 2077:
				box = new Mmsu4_4(handleMathML);
				break;
			case 2080:
				box = new SmallBracketOneNode(handleMathML);
				// The small and middle bracket variants share the same mfenced element; the middle
				// ones set square open and close fences. The one-node and two-node variants differ
				// in their number of slots.
				box.setMathTag("<mfenced><mrow>#001#</mrow></mfenced>");
				break;
			case 2081:
				box = new MiddleBracketOneNode(handleMathML);
				box.setMathTag("<mfenced open='[' close=']'><mrow>#001#</mrow></mfenced>");
				break;
			// The two-node variants add a second mrow, so the fenced group holds two slots, #001#
			// and #002#.
			case 2082:
				box = new SmallBracketTwoNode(handleMathML);
				box.setMathTag("<mfenced><mrow>#001#</mrow><mrow>#002#</mrow></mfenced>");
				break;
			case 2083:
				box = new MiddleBracketTwoNode(handleMathML);
				box.setMathTag("<mfenced open='[' close=']'><mrow>#001#</mrow><mrow>#002#</mrow></mfenced>");
				break;
			// Ids 2088 and 2089 use different classes but receive the identical mpadded template
			// with one slot.
			case 2088:
				box = new PaddSizeSpace(handleMathML);
				box.setMathTag("<mpadded><mrow>#001#</mrow></mpadded>");
				break;
			case 2089:
				box = new PaddSizeSpace2(handleMathML);
				box.setMathTag("<mpadded><mrow>#001#</mrow></mpadded>");
				break;
			// Ids 2090 to 2105 construct boxes from the newsym, syma, symb and symc packages with
			// only a constructor call.
			case 2090:
				box = new Flatness(handleMathML);
				break;
			case 2091:
				box = new Underbrace(handleMathML);
				break;
			case 2092:
				box = new Overparenthesis(handleMathML);
				break;
			case 2093:
				box = new Bigcirc(handleMathML);
				break;
			case 2094:
				box = new Lowline(handleMathML);
				break;
			case 2095:
				box = new OverRightArrow(handleMathML);
				break;
			case 2096:
				box = new UnderOverRightArrow(handleMathML);
				break;
			case 2097:
				box = new OverUpRightArrow(handleMathML);
				break;
			case 2098:
				box = new Therefore(handleMathML);
				break;
			case 2099:
				box = new Integral(handleMathML);
				break;
			case 2100:
				box = new Verlinesupsub(handleMathML);
				break;
			case 2101:
				box = new Verlinsub(handleMathML);
				break;
			case 2102:
				box = new Dotabove(handleMathML);
				break;
			case 2103:
				box = new SumLeft(handleMathML);
				break;
			case 2104:
				box = new UpwardsArrow(handleMathML);
				break;
			case 2105:
				box = new ContortTwo(handleMathML);
				break;
			// Eighty-one ids share the Matrix branch: nine groups, 6101 to 6109 through 6901 to
			// 6909, each running from 1 to 9 in its last digit.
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
				// The original cmd string is passed rather than actionId, so Matrix receives the
				// text exactly as given. A padded command such as "06203" reaches this branch,
				// because it parses to 6203, yet Matrix sees "06203".
				box = new Matrix(handleMathML, cmd);
				break;
			}
		}
		// Whether set by a case or left null, the box is returned without further checks. The
		// caller owns the new instance.
		return box;
	}
}
