/*
 * Holds LaTeX conversion tables as delimited static strings and answers lookups on them with
 * indexOf and substring scans, with no maps and no parsing step. unicodeEntries is a chain of
 * "+hex|command" records closed by a final '+': commandToChar reads it from a command to its
 * characters, charToCommand reads it from a character's code to its command, and
 * countUnicodeEntries counts the commands that start with a given text. colorTable is a
 * ";name=HEX" chain closed by ';', which toHexColor and hexToColorName search in opposite
 * directions, and isMathOperator tests whether a command is one of the comma-bounded entries of
 * mathOperators. None of the methods here reads the other public lists. Every method is static and
 * only reads the tables, so calls need no particular order and share no state beyond these
 * strings.
 */
package syvobex.entities;

/** lookup tables for latex conversion */
public final class LatexSymbols {

	/** "+hexcode|latex-command" pairs mapping unicode code points to the latex commands that represent them */
	private static String unicodeEntries = "+23|\\#+24|\\$+25|\\%+26|\\&+27|"
			+ "\\textquotesingle+5F|\\_+60|\\textasciigrave+7E|\\textasciitilde+A1|\\textexclamdown+A2|"
			+ "\\textcent+A3|\\pounds+A4|\\textcurrency+A6|\\textbrokenbar+A7|\\S+A8|\\textasciidieresis+A9|"
			+ "\\copyright+AA|\\textordfeminine+AB|\\guillemotleft+AD|\\-+AF|\\textasciimacron+B0|"
			+ "\\textdegree+B4|\\textasciiacute+B5|\\mathrm{\\mu}+B6|\\P+B8|\\c{}+BA|"
			+ "\\textordmasculine+BB|\\guillemotright+BC|\\textonequarter+BD|\\textonehalf+BE|\\textthreequarters+BF|"
			+ "\\textquestiondown+C0|\\grave{A}+C1|\\acute{A}+C2|\\hat{A}+C3|\\tilde{A}+C4|"
			+ "\\ddot{A}+C5|\\AA+C6|\\AE+C7|\\c{C}+C8|\\grave{E}+C9|"
			+ "\\acute{E}+CA|\\hat{E}+CB|\\ddot{E}+CC|\\grave{I}+CD|\\acute{I}+CE|"
			+ "\\hat{I}+CF|\\ddot{I}+D0|\\DH+D1|\\tilde{N}+D2|\\grave{O}+D3|"
			+ "\\acute{O}+D4|\\hat{O}+D5|\\tilde{O}+D6|\\ddot{O}+D8|\\O+D9|"
			+ "\\grave{U}+DA|\\acute{U}+DB|\\hat{U}+DC|\\ddot{U}+DD|\\acute{Y}+DE|"
			+ "\\TH+DF|\\ss+E0|\\grave{a}+E1|\\acute{a}+E2|\\hat{a}+E3|" + "\\tilde{a}+E4|\\ddot{a}+E5|\\aa+E6|\\ae+E7|\\c{c}+E8|"
			+ "\\grave{e}+E9|\\acute{e}+EA|\\hat{e}+EB|\\ddot{e}+EC|\\grave{\\imath}+ED|"
			+ "\\acute{\\imath}+EE|\\hat{\\imath}+EF|\\ddot{\\imath}+F0|\\dh+F1|\\tilde{n}+F2|"
			+ "\\grave{o}+F3|\\acute{o}+F4|\\hat{o}+F5|\\tilde{o}+F6|\\ddot{o}+F8|" + "\\o+F9|\\grave{u}+FA|\\acute{u}+FB|\\hat{u}+FC|"
			+ "\\ddot{u}+FD|\\acute{y}+FE|\\th+FF|\\ddot{y}+100|\\bar{A}+101|\\bar{a}+102|"
			+ "\\breve{A}+103|\\u{a}+104|\\k{A}+105|\\k{a}+106|\\acute{C}+107|" + "\\acute{c}+108|\\hat{C}+109|\\hat{c}+10A|"
			+ "\\dot{C}+10B|\\dot{c}+10C|\\check{C}+10D|\\check{c}+10E|\\check{D}+10F|" + "\\check{d}+110|\\DJ+111|\\dj+112|"
			+ "\\bar{E}+113|\\bar{e}+114|\\breve{E}+115|\\breve{e}+116|\\dot{E}+117|" + "\\dot{e}+118|\\k{E}+119|\\k{e}+11A|"
			+ "\\check{E}+11B|\\check{e}+11C|\\hat{G}+11D|\\hat{g}+11E|\\breve{G}+11F|"
			+ "\\breve{g}+120|\\dot{G}+121|\\dot{g}+122|\\c{G}+123|\\c{g}+124|" + "\\hat{H}+125|\\hat{h}+127|\\Elzxh+128|"
			+ "\\tilde{I}+129|\\tilde{\\imath}+12A|\\bar{I}+12B|\\bar{\\imath}+12C|\\breve{I}+12D|"
			+ "\\breve{\\imath}+12E|\\k{I}+12F|\\k{i}+130|\\dot{I}+134|\\hat{J}+135|"
			+ "\\hat{\\jmath}+136|\\c{K}+137|\\c{k}+139|\\acute{L}+13A|\\acute{l}+13B|"
			+ "\\c{L}+13C|\\c{l}+13D|\\check{L}+13E|\\check{l}+141|\\L+142|" + "\\l+143|\\acute{N}+144|\\acute{n}+145|"
			+ "\\c{N}+146|\\c{n}+147|\\check{N}+148|\\check{n}+14A|\\NG+14B|" + "\\ng+14C|\\bar{O}+14D|\\bar{o}+14E|"
			+ "\\breve{O}+14F|\\breve{o}+150|\\H{O}+151|\\H{o}+152|\\OE+153|" + "\\oe+154|\\acute{R}+155|\\acute{r}+156|"
			+ "\\c{R}+157|\\c{r}+158|\\check{R}+159|\\check{r}+15A|\\acute{S}+15B|" + "\\acute{s}+15C|\\hat{S}+15D|\\hat{s}+15E|"
			+ "\\c{S}+15F|\\c{s}+160|\\check{S}+161|\\check{s}+162|\\c{T}+163|" + "\\c{t}+164|\\check{T}+165|\\check{t}+168|"
			+ "\\tilde{U}+169|\\tilde{u}+16A|\\bar{U}+16B|\\bar{u}+16C|\\breve{U}+16D|"
			+ "\\breve{u}+16E|\\mathring{U}+16F|\\mathring{u}+170|\\H{U}+171|\\H{u}+172|" + "\\k{U}+173|\\k{u}+174|\\hat{W}+175|"
			+ "\\hat{w}+176|\\hat{Y}+177|\\hat{y}+178|\\ddot{Y}+179|\\acute{Z}+17A|" + "\\acute{z}+17B|\\dot{Z}+17C|\\dot{z}+17D|"
			+ "\\check{Z}+17E|\\check{z}+195|\\texthvlig+19E|\\textnrleg+1AA|\\eth+1C2|" + "\\textdoublepipe+1F5|\\acute{g}+250|\\Elztrna+252|"
			+ "\\Elztrnsa+254|\\Elzopeno+256|\\Elzrtld+259|\\Elzschwa+25B|\\varepsilon+263|"
			+ "\\Elzpgamma+264|\\Elzpbgam+265|\\Elztrnh+26C|\\Elzbtdl+26D|\\Elzrtll+26F|" + "\\Elztrnm+270|\\Elztrnmlr+271|\\Elzltlmr+272|"
			+ "\\Elzltln+273|\\Elzrtln+277|\\Elzclomeg+278|\\textphi+279|\\Elztrnr+27A|" + "\\Elztrnrl+27B|\\Elzrttrnr+27C|\\Elzrl+27D|"
			+ "\\Elzrtlr+27E|\\Elzfhr+282|\\Elzrtls+283|\\Elzesh+287|\\Elztrnt+288|" + "\\Elzrtlt+28A|\\Elzpupsil+28B|\\Elzpscrv+28C|"
			+ "\\Elzinvv+28D|\\Elzinvw+28E|\\Elztrny+290|\\Elzrtlz+292|\\Elzyogh+294|" + "\\Elzglst+295|\\Elzreglst+296|\\Elzinglst+29E|"
			+ "\\textturnk+2A4|\\Elzdyogh+2A7|\\Elztesh+2C7|\\textasciicaron+2C8|\\Elzverts+2CC|" + "\\Elzverti+2D0|\\Elzlmrk+2D1|"
			+ "\\Elzhlmrk+2D2|\\Elzsbrhr+2D3|\\Elzsblhr+2D4|\\Elzrais+2D5|\\Elzlow+2D8|" + "\\u+2D9|\\dot{}+2DA|\\mathring{}+2DB|"
			+ "\\k{}+2DC|\\texttildelow+2DD|\\H{}+2E5|\\tone{55}+2E6|\\tone{44}+2E7|" + "\\tone{33}+2E8|\\tone{22}+2E9|\\tone{11}+300|"
			+ "\\grave+301|\\acute+302|\\hat+303|\\tilde+304|" + "\\bar+306|\\breve+307|\\dot+308|" + "\\ddot+30A|\\r+30B|\\H+30C|"
			+ "\\check+30F|\\cyrchar\\C+321|\\Elzpalh+322|" + "\\Elzrh+328|\\k+32A|\\Elzsbbrg+335|" + "\\Elzxl+336|\\Elzbar+389|"
			+ "\\grave{H}+38A|\\mathrm{'I}+38C|\\mathrm{'O}+38E|" + "\\mathrm{'Y}+38F|\\mathrm{'\\Omega}+390|\\acute{\\ddot{\\iota}}+391|" + "\\Alpha+392|\\Beta+393|\\Gamma+394|\\Delta+395|\\Epsilon+396|"
			+ "\\Zeta+397|\\Eta+398|\\Theta+399|\\Iota+39A|\\Kappa+39B|" + "\\Lambda+39E|\\Xi+3A0|\\Pi+3A1|\\Rho+3A3|\\Sigma+3A4|"
			+ "\\Tau+3A5|\\Upsilon+3A6|\\Phi+3A7|\\Chi+3A8|\\Psi+3A9|" + "\\Omega+3AA|\\mathrm{\\ddot{I}}+3AB|\\mathrm{\\ddot{Y}}+3AC|"
			+ "\\acute{\\alpha}+3AD|\\acute{\\epsilon}+3AE|\\acute{\\eta}+3AF|" + "\\acute{\\iota}+3B0|\\acute{\\ddot{\\upsilon}}+3B1|\\alpha+3B2|"
			+ "\\beta+3B3|\\gamma+3B4|\\delta+3B5|\\epsilon+3B6|\\zeta+3B7|" + "\\eta+3B8|\\theta+3B9|\\iota+3BA|\\kappa+3BB|\\lambda+3BC|"
			+ "\\mu+3BD|\\nu+3BE|\\xi+3C0|\\pi+3C1|\\rho+3C2|" + "\\varsigma+3C3|\\sigma+3C4|\\tau+3C5|\\upsilon+3C6|\\varphi+3C7|"
			+ "\\chi+3C8|\\psi+3C9|\\omega+3CA|\\ddot{\\iota}+3CB|\\ddot{\\upsilon}+3CD|" + "\\acute{\\upsilon}+3CE|\\acute{\\omega}+3D0|"
			+ "\\Pisymbol{ppi022}{87}+3D1|\\vartheta+3D5|\\phi+3D6|\\varpi+3DA|\\Stigma+3DC|" + "\\Digamma+3DD|\\digamma+3DE|\\Koppa+3E0|"
			+ "\\Sampi+3F0|\\varkappa+3F1|\\varrho+3F4|" + "\\textTheta+401|\\cyrchar\\CYRYO+402|\\cyrchar\\CYRDJE+403|" + "\\cyrchar{\\'\\CYRG}+404|\\cyrchar\\CYRIE+405|\\cyrchar\\CYRDZE+406|"
			+ "\\cyrchar\\CYRII+407|\\cyrchar\\CYRYI+408|\\cyrchar\\CYRJE+409|" + "\\cyrchar\\CYRLJE+40A|\\cyrchar\\CYRNJE+40B|\\cyrchar\\CYRTSHE+40C|"
			+ "\\cyrchar{\\'\\CYRK}+40E|\\cyrchar\\CYRUSHRT+40F|" + "\\cyrchar\\CYRDZHE+410|\\cyrchar\\CYRA+411|\\cyrchar\\CYRB+412|"
			+ "\\cyrchar\\CYRV+413|\\cyrchar\\CYRG+414|\\cyrchar\\CYRD+415|" + "\\cyrchar\\CYRE+416|\\cyrchar\\CYRZH+417|\\cyrchar\\CYRZ+418|"
			+ "\\cyrchar\\CYRI+419|\\cyrchar\\CYRISHRT+41A|" + "\\cyrchar\\CYRK+41B|\\cyrchar\\CYRL+41C|\\cyrchar\\CYRM+41D|"
			+ "\\cyrchar\\CYRN+41E|\\cyrchar\\CYRO+41F|" + "\\cyrchar\\CYRP+420|\\cyrchar\\CYRR+421|\\cyrchar\\CYRS+422|"
			+ "\\cyrchar\\CYRT+423|\\cyrchar\\CYRU+424|" + "\\cyrchar\\CYRF+425|\\cyrchar\\CYRH+426|\\cyrchar\\CYRC+427|"
			+ "\\cyrchar\\CYRCH+428|\\cyrchar\\CYRSH+429|" + "\\cyrchar\\CYRSHCH+42A|\\cyrchar\\CYRHRDSN+42B|\\cyrchar\\CYRERY+42C|"
			+ "\\cyrchar\\CYRSFTSN+42D|\\cyrchar\\CYREREV+42E|" + "\\cyrchar\\CYRYU+42F|\\cyrchar\\CYRYA+430|\\cyrchar\\cyra+431|"
			+ "\\cyrchar\\cyrb+432|\\cyrchar\\cyrv+433|\\cyrchar\\cyrg+434|" + "\\cyrchar\\cyrd+435|\\cyrchar\\cyre+436|\\cyrchar\\cyrzh+437|"
			+ "\\cyrchar\\cyrz+438|\\cyrchar\\cyri+439|\\cyrchar\\cyrishrt+43A|" + "\\cyrchar\\cyrk+43B|\\cyrchar\\cyrl+43C|\\cyrchar\\cyrm+43D|"
			+ "\\cyrchar\\cyrn+43E|\\cyrchar\\cyro+43F|\\cyrchar\\cyrp+440|" + "\\cyrchar\\cyrr+441|\\cyrchar\\cyrs+442|\\cyrchar\\cyrt+443|"
			+ "\\cyrchar\\cyru+444|\\cyrchar\\cyrf+445|\\cyrchar\\cyrh+446|" + "\\cyrchar\\cyrc+447|\\cyrchar\\cyrch+448|\\cyrchar\\cyrsh+449|"
			+ "\\cyrchar\\cyrshch+44A|\\cyrchar\\cyrhrdsn+44B|\\cyrchar\\cyrery+44C|" + "\\cyrchar\\cyrsftsn+44D|\\cyrchar\\cyrerev+44E|\\cyrchar\\cyryu+44F|"
			+ "\\cyrchar\\cyrya+451|\\cyrchar\\cyryo+452|\\cyrchar\\cyrdje+453|" + "\\cyrchar{\\'\\cyrg}+454|\\cyrchar\\cyrie+455|\\cyrchar\\cyrdze+456|"
			+ "\\cyrchar\\cyrii+457|\\cyrchar\\cyryi+458|" + "\\cyrchar\\cyrje+459|\\cyrchar\\cyrlje+45A|\\cyrchar\\cyrnje+45B|"
			+ "\\cyrchar\\cyrtshe+45C|\\cyrchar{\\'\\cyrk}+45E|" + "\\cyrchar\\cyrushrt+45F|\\cyrchar\\cyrdzhe+460|"
			+ "\\cyrchar\\CYROMEGA+461|\\cyrchar\\cyromega+462|" + "\\cyrchar\\CYRYAT+464|\\cyrchar\\CYRIOTE+465|"
			+ "\\cyrchar\\cyriote+466|\\cyrchar\\CYRLYUS+467|" + "\\cyrchar\\cyrlyus+468|\\cyrchar\\CYRIOTLYUS+469|"
			+ "\\cyrchar\\cyriotlyus+46A|\\cyrchar\\CYRBYUS+46C|" + "\\cyrchar\\CYRIOTBYUS+46D|\\cyrchar\\cyriotbyus+46E|"
			+ "\\cyrchar\\CYRKSI+46F|\\cyrchar\\cyrksi+470|" + "\\cyrchar\\CYRPSI+471|\\cyrchar\\cyrpsi+472|"
			+ "\\cyrchar\\CYRFITA+474|\\cyrchar\\CYRIZH+478|" + "\\cyrchar\\CYRUK+479|\\cyrchar\\cyruk+47A|"
			+ "\\cyrchar\\CYROMEGARND+47B|\\cyrchar\\cyromegarnd+47C|" + "\\cyrchar\\CYROMEGATITLO+47D|\\cyrchar\\cyromegatitlo+47E|"
			+ "\\cyrchar\\CYROT+47F|\\cyrchar\\cyrot+480|" + "\\cyrchar\\CYRKOPPA+481|\\cyrchar\\cyrkoppa+482|"
			+ "\\cyrchar\\cyrthousands+488|\\cyrchar\\cyrhundredthousands+489|" + "\\cyrchar\\cyrmillions+48C|"
			+ "\\cyrchar\\CYRSEMISFTSN+48D|\\cyrchar\\cyrsemisftsn+48E|" + "\\cyrchar\\CYRRTICK+48F|\\cyrchar\\cyrrtick+490|"
			+ "\\cyrchar\\CYRGUP+491|\\cyrchar\\cyrgup+492|" + "\\cyrchar\\CYRGHCRS+493|\\cyrchar\\cyrghcrs+494|"
			+ "\\cyrchar\\CYRGHK+495|\\cyrchar\\cyrghk+496|" + "\\cyrchar\\CYRZHDSC+497|\\cyrchar\\cyrzhdsc+498|"
			+ "\\cyrchar\\CYRZDSC+499|\\cyrchar\\cyrzdsc+49A|" + "\\cyrchar\\CYRKDSC+49B|\\cyrchar\\cyrkdsc+49C|"
			+ "\\cyrchar\\CYRKVCRS+49D|\\cyrchar\\cyrkvcrs+49E|" + "\\cyrchar\\CYRKHCRS+49F|\\cyrchar\\cyrkhcrs+4A0|"
			+ "\\cyrchar\\CYRKBEAK+4A1|\\cyrchar\\cyrkbeak+4A2|" + "\\cyrchar\\CYRNDSC+4A3|\\cyrchar\\cyrndsc+4A4|"
			+ "\\cyrchar\\CYRNG+4A5|\\cyrchar\\cyrng+4A6|" + "\\cyrchar\\CYRPHK+4A7|\\cyrchar\\cyrphk+4A8|"
			+ "\\cyrchar\\CYRABHHA+4A9|\\cyrchar\\cyrabhha+4AA|" + "\\cyrchar\\CYRSDSC+4AB|\\cyrchar\\cyrsdsc+4AC|"
			+ "\\cyrchar\\CYRTDSC+4AD|\\cyrchar\\cyrtdsc+4AE|" + "\\cyrchar\\CYRY+4AF|\\cyrchar\\cyry+4B0|"
			+ "\\cyrchar\\CYRYHCRS+4B1|\\cyrchar\\cyryhcrs+4B2|" + "\\cyrchar\\CYRHDSC+4B3|\\cyrchar\\cyrhdsc+4B4|"
			+ "\\cyrchar\\CYRTETSE+4B5|\\cyrchar\\cyrtetse+4B6|" + "\\cyrchar\\CYRCHRDSC+4B7|\\cyrchar\\cyrchrdsc+4B8|"
			+ "\\cyrchar\\CYRCHVCRS+4B9|\\cyrchar\\cyrchvcrs+4BA|" + "\\cyrchar\\CYRSHHA+4BB|\\cyrchar\\cyrshha+4BC|"
			+ "\\cyrchar\\CYRABHCH+4BD|\\cyrchar\\cyrabhch+4BE|" + "\\cyrchar\\CYRABHCHDSC+4BF|\\cyrchar\\cyrabhchdsc+4C0|"
			+ "\\cyrchar\\CYRpalochka+4C3|\\cyrchar\\CYRKHK+4C4|" + "\\cyrchar\\cyrkhk+4C7|\\cyrchar\\CYRNHK+4C8|"
			+ "\\cyrchar\\cyrnhk+4CB|\\cyrchar\\CYRCHLDSC+4CC|" + "\\cyrchar\\cyrchldsc+4D4|\\cyrchar\\CYRAE+4D5|"
			+ "\\cyrchar\\cyrae+4D8|\\cyrchar\\CYRSCHWA+4D9|" + "\\cyrchar\\cyrschwa+4E0|\\cyrchar\\CYRABHDZE+4E1|"
			+ "\\cyrchar\\cyrabhdze+4E8|\\cyrchar\\CYROTLD+4E9|" + "\\cyrchar\\cyrotld+2002|\\hspace{0.6em}+2003|"
			+ "\\hspace{1em}+2004|\\hspace{0.33em}+2005|" + "\\hspace{0.25em}+2006|\\hspace{0.166em}+2007|"
			+ "\\hphantom{0}+2008|\\hphantom{,}+2009|" + "\\hspace{0.167em}+2009-200A-200A|\\;+200A|\\mkern1mu+2013|"
			+ "\\textendash+2015|\\rule{1em}{1pt}+201B|" + "\\Elzreapos+201C|\\textquotedblleft+201D|\\textquotedblright+2020|"
			+ "\\dag+2021|\\ddag+2022|" + "\\bullet+2026|\\ldots+2030|\\textperthousand+2031|" + "\\textpertenthousand+2039|\\guilsinglleft+203A|"
			+ "\\guilsinglright+205F|" + "\\mkern4mu+2060|\\nolinebreak+20A7|\\Elzpes+20AC|" + "\\texteuro+20DB|\\dddot+20DC|\\ddddot+2102|" + "\\mathbb{C}+210A|\\mathscr{g}+210B|"
			+ "\\mathscr{H}+210C|\\mathfrak{H}+210D|" + "\\mathbb{H}+2110|\\mathscr{I}+2111|\\mathfrak{I}+2112|" + "\\mathscr{L}+2113|\\mathscr{l}+2115|\\mathbb{N}+2116|"
			+ "\\cyrchar\\textnumero+2119|\\mathbb{P}+211A|" + "\\mathbb{Q}+211B|\\mathscr{R}+211C|\\mathfrak{R}+211D|" + "\\mathbb{R}+211E|\\Elzxrat+2122|\\texttrademark+2124|" + "\\mathbb{Z}+2128|\\mathfrak{Z}+2129|\\ElsevierGlyph{2129}+212C|"
			+ "\\mathscr{B}+212D|\\mathfrak{C}+212F|" + "\\mathscr{e}+2130|\\mathscr{E}+2131|\\mathscr{F}+2133|" + "\\mathscr{M}+2134|\\mathscr{o}+2153|\\textfrac{1}{3}+2154|" + "\\textfrac{2}{3}+2155|\\textfrac{1}{5}+2156|\\textfrac{2}{5}+2157|"
			+ "\\textfrac{3}{5}+2158|\\textfrac{4}{5}+2159|" + "\\textfrac{1}{6}+215A|\\textfrac{5}{6}+215B|\\textfrac{1}{8}+215C|" + "\\textfrac{3}{8}+215D|\\textfrac{5}{8}+215E|\\textfrac{7}{8}+219C|"
			+ "\\arrowwaveright+21B3|\\ElsevierGlyph{21B3}+21C5|" + "\\dblarrowupdown+21F5|\\DownArrowUpArrow+2209|\\not\\in+220C|"
			+ "\\not\\ni+221F|\\rightangle+222C|\\int\\!\\int+222D|" + "\\int\\!\\int\\!\\int+222F|\\surfintegral+2230|\\volintegral+2231|"
			+ "\\clwintegral+2232|\\ElsevierGlyph{2232}+2233|" + "\\ElsevierGlyph{2233}+2238|\\ElsevierGlyph{2238}+223A|\\mathbin{{:}\\!\\!{-}\\!\\!{:}}+223B|"
			+ "\\homothetic+223E|\\lazysinv+2241|\\not\\sim+2242|" + "\\ElsevierGlyph{2242}+2242-338|\\NotEqualTilde+2244|\\not\\simeq+2246|"
			+ "\\approxnotequal+2247|\\not\\cong+2249|\\not\\approx+224B|" + "\\tildetrpl+224B-338|\\not\\apid+224C|\\allequal+224E-338|"
			+ "\\NotHumpDownHump+224F-338|\\NotHumpEqual+2250-338|\\not\\doteq+2259|" + "\\estimates+225A|\\ElsevierGlyph{225A}+225B|\\starequal+225F|"
			+ "\\ElsevierGlyph{225F}+2260|\\not =+2262|\\not\\equiv+226A-338|" + "\\NotLessLess+226B-338|\\NotGreaterGreater+226D|\\not\\kern-0.3em\\times+226E|"
			+ "\\not<+226F|\\not>+2270|\\not\\leq+2271|\\not\\geq+2272|" + "\\lessequivlnt+2273|\\greaterequivlnt+2274|\\ElsevierGlyph{2274}+2275|"
			+ "\\ElsevierGlyph{2275}+2278|\\notlessgreater+2279|" + "\\notgreaterless+227E-338|\\NotPrecedesTilde+227F-338|\\NotSucceedsTilde+2280|"
			+ "\\not\\prec+2281|\\not\\succ+2284|\\not\\subset+2285|" + "\\not\\supset+2288|\\not\\subseteq+2289|\\not\\supseteq+228F-338|"
			+ "\\NotSquareSubset+2290-338|\\NotSquareSuperset+22A1|" + "\\boxdot+22A7|\\truestate+22A8|\\forcesextra+22AB|" + "\\VDash+22B6|\\original+22B7|\\image+22B9|"
			+ "\\hermitconjmatrix+22BE|\\rightanglearc+22C0|" + "\\ElsevierGlyph{22C0}+22C1|\\ElsevierGlyph{22C1}+22D8|\\verymuchless+22D9|"
			+ "\\verymuchgreater+22E2|\\not\\sqsubseteq+22E3|" + "\\not\\sqsupseteq+22E5|\\Elzsqspne+22E8|\\precedesnotsimilar+22EE|"
			+ "\\vdots+22F0|\\upslopeellipsis+22F1|\\downslopeellipsis+2306|" + "\\perspcorrespond+2315|\\recorder+233D|\\ElsevierGlyph{E838}+23A3|"
			+ "\\Elzdlcorn+2423|\\textvisiblespace+2460|\\ding{172}+2461|" + "\\ding{173}+2462|\\ding{174}+2463|\\ding{175}+2464|"
			+ "\\ding{176}+2465|\\ding{177}+2466|\\ding{178}+2467|" + "\\ding{179}+2468|\\ding{180}+2469|\\ding{181}+2506|" + "\\Elzdshfnc+2519|\\Elzsqfnw+2571|\\diagup+25A0|"
			+ "\\ding{110}+25AD|\\fbox{~~}+25AF|\\Elzvrecto+25B1|" + "\\ElsevierGlyph{E381}+25B2|\\ding{115}+25B4|\\blacktriangle+25B5|"
			+ "\\vartriangle+25B8|\\blacktriangleright+25B9|" + "\\triangleright+25BC|\\ding{116}+25BE|\\blacktriangledown+25BF|"
			+ "\\triangledown+25C2|\\blacktriangleleft+25C3|" + "\\triangleleft+25C6|\\ding{117}+25CA|\\lozenge+25CF|" + "\\ding{108}+25D0|\\Elzcirfl+25D1|\\Elzcirfr+25D2|"
			+ "\\Elzcirfb+25D7|\\ding{119}+25D8|\\Elzrvbull+25E7|" + "\\Elzsqfl+25E8|\\Elzsqfr+25EA|\\Elzsqfse+2605|" + "\\ding{72}+2606|\\ding{73}+260E|\\ding{37}+261B|"
			+ "\\ding{42}+261E|\\ding{43}+263E|\\rightmoon+263F|" + "\\mercury+2640|\\venus+2642|\\male+2643|" + "\\jupiter+2644|\\saturn+2645|\\uranus+2646|"
			+ "\\neptune+2647|\\pluto+2648|\\aries+2649|" + "\\taurus+264A|\\gemini+264B|\\cancer+264C|" + "\\leo+264D|\\virgo+264E|\\libra+264F|\\scorpio+2650|"
			+ "\\sagittarius+2651|\\capricornus+2652|" + "\\aquarius+2653|\\pisces+2660|\\ding{171}+2663|" + "\\ding{168}+2665|\\ding{170}+2666|\\ding{169}+2669|"
			+ "\\quarternote+266A|\\eighthnote+266D|" + "\\flat+266E|\\natural+266F|\\sharp+2701|" + "\\ding{33}+2702|\\ding{34}+2703|\\ding{35}+2704|"
			+ "\\ding{36}+2706|\\ding{38}+2707|\\ding{39}+2708|" + "\\ding{40}+2709|\\ding{41}+270C|\\ding{44}+270D|" + "\\ding{45}+270E|\\ding{46}+270F|\\ding{47}+2710|"
			+ "\\ding{48}+2711|\\ding{49}+2712|\\ding{50}+2713|" + "\\ding{51}+2714|\\ding{52}+2715|\\ding{53}+2716|" + "\\ding{54}+2717|\\ding{55}+2718|\\ding{56}+2719|"
			+ "\\ding{57}+271A|\\ding{58}+271B|\\ding{59}+271C|" + "\\ding{60}+271D|\\ding{61}+271E|\\ding{62}+271F|" + "\\ding{63}+2720|\\ding{64}+2721|\\ding{65}+2722|"
			+ "\\ding{66}+2723|\\ding{67}+2724|\\ding{68}+2725|" + "\\ding{69}+2726|\\ding{70}+2727|\\ding{71}+272A|" + "\\ding{74}+272B|\\ding{75}+272C|\\ding{76}+272D|"
			+ "\\ding{77}+272E|\\ding{78}+272F|\\ding{79}+2730|" + "\\ding{80}+2731|\\ding{81}+2732|\\ding{82}+2733|" + "\\ding{83}+2734|\\ding{84}+2735|\\ding{85}+2736|"
			+ "\\ding{86}+2737|\\ding{87}+2738|\\ding{88}+2739|" + "\\ding{89}+273A|\\ding{90}+273B|\\ding{91}+273C|" + "\\ding{92}+273D|\\ding{93}+273E|\\ding{94}+273F|"
			+ "\\ding{95}+2740|\\ding{96}+2741|\\ding{97}+2742|" + "\\ding{98}+2743|\\ding{99}+2744|\\ding{100}+2745|" + "\\ding{101}+2746|\\ding{102}+2747|\\ding{103}+2748|"
			+ "\\ding{104}+2749|\\ding{105}+274A|\\ding{106}+274B|" + "\\ding{107}+274D|\\ding{109}+274F|\\ding{111}+2750|" + "\\ding{112}+2751|\\ding{113}+2752|\\ding{114}+2756|"
			+ "\\ding{118}+2758|\\ding{120}+2759|\\ding{121}+275A|" + "\\ding{122}+275B|\\ding{123}+275C|\\ding{124}+275D|" + "\\ding{125}+275E|\\ding{126}+2761|\\ding{161}+2762|"
			+ "\\ding{162}+2763|\\ding{163}+2764|\\ding{164}+2765|" + "\\ding{165}+2766|\\ding{166}+2767|\\ding{167}+2776|" + "\\ding{182}+2777|\\ding{183}+2778|\\ding{184}+2779|"
			+ "\\ding{185}+277A|\\ding{186}+277B|\\ding{187}+277C|" + "\\ding{188}+277D|\\ding{189}+277E|\\ding{190}+277F|" + "\\ding{191}+2780|\\ding{192}+2781|\\ding{193}+2782|"
			+ "\\ding{194}+2783|\\ding{195}+2784|\\ding{196}+2785|" + "\\ding{197}+2786|\\ding{198}+2787|\\ding{199}+2788|" + "\\ding{200}+2789|\\ding{201}+278A|\\ding{202}+278B|"
			+ "\\ding{203}+278C|\\ding{204}+278D|\\ding{205}+278E|" + "\\ding{206}+278F|\\ding{207}+2790|\\ding{208}+2791|" + "\\ding{209}+2792|\\ding{210}+2793|\\ding{211}+2794|"
			+ "\\ding{212}+2798|\\ding{216}+2799|\\ding{217}+279A|" + "\\ding{218}+279B|\\ding{219}+279C|\\ding{220}+279D|" + "\\ding{221}+279E|\\ding{222}+279F|\\ding{223}+27A0|"
			+ "\\ding{224}+27A1|\\ding{225}+27A2|\\ding{226}+27A3|" + "\\ding{227}+27A4|\\ding{228}+27A5|\\ding{229}+27A6|" + "\\ding{230}+27A7|\\ding{231}+27A8|\\ding{232}+27A9|"
			+ "\\ding{233}+27AA|\\ding{234}+27AB|\\ding{235}+27AC|" + "\\ding{236}+27AD|\\ding{237}+27AE|\\ding{238}+27AF|" + "\\ding{239}+27B1|\\ding{241}+27B2|\\ding{242}+27B3|"
			+ "\\ding{243}+27B4|\\ding{244}+27B5|\\ding{245}+27B6|" + "\\ding{246}+27B7|\\ding{247}+27B8|\\ding{248}+27B9|" + "\\ding{249}+27BA|\\ding{250}+27BB|\\ding{251}+27BC|"
			+ "\\ding{252}+27BD|\\ding{253}+27BE|\\ding{254}+27FF|" + "\\sim\\joinrel\\leadsto+2905|\\ElsevierGlyph{E212}+2912|"
			+ "\\UpArrowBar+2913|\\DownArrowBar+2923|\\ElsevierGlyph{E20C}+2924|" + "\\ElsevierGlyph{E20D}+2925|\\ElsevierGlyph{E20B}+2926|"
			+ "\\ElsevierGlyph{E20A}+2927|\\ElsevierGlyph{E211}+2928|" + "\\ElsevierGlyph{E20E}+2929|\\ElsevierGlyph{E20F}+292A|"
			+ "\\ElsevierGlyph{E210}+2933|\\ElsevierGlyph{E21C}+2933-338|" + "\\ElsevierGlyph{E21D}+2936|\\ElsevierGlyph{E21A}+2937|"
			+ "\\ElsevierGlyph{E219}+2940|\\Elolarr+2941|" + "\\Elorarr+2942|\\ElzRlarr+2944|\\ElzrLarr+2947|" + "\\Elzrarrx+294E|\\LeftRightVector+294F|"
			+ "\\RightUpDownVector+2950|\\DownLeftRightVector+2951|" + "\\LeftUpDownVector+2952|\\LeftVectorBar+2953|"
			+ "\\RightVectorBar+2954|\\RightUpVectorBar+2955|" + "\\RightDownVectorBar+2956|\\DownLeftVectorBar+2957|"
			+ "\\DownRightVectorBar+2958|\\LeftUpVectorBar+2959|" + "\\LeftDownVectorBar+295A|\\LeftTeeVector+295B|"
			+ "\\RightTeeVector+295C|\\RightUpTeeVector+295D|" + "\\RightDownTeeVector+295E|\\DownLeftTeeVector+295F|"
			+ "\\DownRightTeeVector+2960|\\LeftUpTeeVector+2961|" + "\\LeftDownTeeVector+296E|\\UpEquilibrium+296F|"
			+ "\\ReverseUpEquilibrium+2970|\\RoundImplies+297C|" + "\\ElsevierGlyph{E214}+297D|\\ElsevierGlyph{E215}+2980|"
			+ "\\Elztfnc+2985|\\ElsevierGlyph{3018}+2986|\\Elroang+2994|" + "\\ElsevierGlyph{E291}+2999|\\Elzddfnc+299C|"
			+ "\\Angle+29A0|\\Elzlpargt+29B5|\\ElsevierGlyph{E260}+29B6|" + "\\ElsevierGlyph{E61B}+29CA|\\ElzLap+29CB|"
			+ "\\Elzdefas+29CF|\\LeftTriangleBar+29CF-338|" + "\\NotLeftTriangleBar+29D0|\\RightTriangleBar+29D0-338|"
			+ "\\NotRightTriangleBar+29DC|\\ElsevierGlyph{E372}+29EB|" + "\\blacklozenge+29F4|\\RuleDelayed+2A04|\\Elxuplus+2A05|"
			+ "\\ElzThr+2A06|\\Elxsqcup+2A07|\\ElzInf+2A08|" + "\\ElzSup+2A0D|\\ElzCint+2A0F|\\clockoint+2A10|"
			+ "\\ElsevierGlyph{E395}+2A16|\\sqrint+2A25|\\ElsevierGlyph{E25A}+2A2A|" + "\\ElsevierGlyph{E25B}+2A2D|\\ElsevierGlyph{E25C}+2A2E|"
			+ "\\ElsevierGlyph{E25D}+2A2F|\\ElzTimes+2A34|\\ElsevierGlyph{E25E}+2A3C|" + "\\ElsevierGlyph{E259}+2A53|\\ElzAnd+2A54|"
			+ "\\ElzOr+2A55|\\ElsevierGlyph{E36E}+2A56|\\ElOr+2A5F|" + "\\Elzminhat+2A6E|\\stackrel{*}{=}+2A75|\\Equal+2A9D|"
			+ "\\Pisymbol{ppi020}{117}+2A9E|\\Pisymbol{ppi020}{105}+2AA1|" + "\\NestedLessLess+2AA1-338|\\NotNestedLessLess+2AA2|"
			+ "\\NestedGreaterGreater+2AA2-338|\\NotNestedGreaterGreater+2AAF-338|" + "\\not\\preceq+2AB0-338|\\not\\succeq+2AEB|"
			+ "\\ElsevierGlyph{E30D}+2AF6|\\Elztdcol+300A|" + "\\ElsevierGlyph{300A}+300B|\\ElsevierGlyph{300B}+3019|"
			+ "\\ElsevierGlyph{3019}+301A|\\openbracketleft+301B|" + "\\openbracketright+";

	/** comma-separated list of commands */
	public static String texCommandNames = ",\\newline,\\inf_,\\sup_,\\textcolor,\\bar,\\mathup," +
		"\\mathbfup,\\mathsfup,\\mathbfsfup,\\mathbfcal,\\mathbfit,\\prescript";

	/** comma-separated list of mytag-based names corresponding to texCommandNames */
	public static String mytagNames = ",mytag:newline,mytag:inf,mytag:sup,mytag:textcolor,{mytag:bar}," +
		"\\mathrm,\\mathbf,\\mathsf,\\mathbfsf,\\mathbfscr,\\mathbi,{mytag:prescript}";

	/** list of supported entities that represent mathematical operators */
	public static String mathOperators = ",+,=,-,&&,*,%,/,<,>,\\sum,\\prod,\\lvert,\\rvert,\\lVert,\\rVert,\\lgroup," +
        "\\rgroup,\\idotsint,\\aleph,\\wedge,\\land,\\sphericalangle,\\approx,\\because,\\bot,\\cap,\\circ," +
        "\\cong,\\oiint,\\oint,\\cdots,\\cup,\\ddots,\\equiv,\\exists,\\forall,\\geq,\\ge,\\iff,\\infty,\\iint,\\int," +
        "\\in,\\langle,\\Leftarrow,\\leq,\\le,\\mp,\\nabla,\\ne,\\neq,\\ni,\\owns,\\notin,\\vee,\\lor,\\parallel,\\partial," +
        "\\perp,\\prime,\\propto,\\iiiint,\\surd,\\rangle,\\Rightarrow,\\sim,\\simeq,\\square,\\blacksquare,\\subset,\\subseteq,\\supset,\\supseteq,\\therefore,\\iiint,\\top,\\Vert,\\wedgeq,"
        + "\\curvearrowleft,\\curvearrowright,\\Downarrow,\\downdownarrows,\\downharpoonleft,"
        + "\\downharpoonright,\\Leftrightarrow,\\leftrightarrow,\\leftrightsquigarrow,"
        + "\\Lleftarrow,\\twoheadleftarrow,\\hookleftarrow,"
        + "\\looparrowleft,\\leftarrowtail,\\leftharpoondown,\\leftharpoonup,\\leftleftarrows,\\leftrightarrows,"
        + "\\leftrightharpoons,\\Lsh,\\mapsto,\\multimap,"
        + "\\nearrow,\\toea,\\nLeftrightarrow,\\nleftrightarrow,\\nLeftarrow,"
        + "\\nleftarrow,\\nRightarrow,\\nrightarrow,\\nwarrow,"
        + "\\circlearrowleft,\\circlearrowright,\\Rrightarrow,\\twoheadrightarrow,\\hookrightarrow,"
        + "\\looparrowright,\\rightarrowtail,\\rightsquigarrow,"
        + "\\drbkarow,\\dbkarow,\\bkarow,\\rightharpoondown,\\rightharpoonup,"
        + "\\rightleftarrows,\\rightleftharpoons,\\rightrightarrows,"
        + "\\Rsh,\\hksearow,\\searrow,\\tosa,\\hkswarow,\\swarrow,"
        + "\\Uparrow,\\upharpoonleft,\\upharpoonright,\\upuparrows,"
        + "\\Updownarrow,\\updownarrow,\\Longleftrightarrow,\\longleftrightarrow,\\Longleftarrow,\\longleftarrow,\\longmapsto,\\Longrightarrow,\\longrightarrow,\\to,"
        + "\\amalg,\\doublebarwedge,\\barwedge,\\Cap,\\doublecap,"
        + "\\coprod,\\Cup,\\doublecup,"
        + "\\curlyvee,\\curlywedge,\\ddagger,\\dagger,\\diamond,"
        + "\\divideontimes,\\intercal,\\intprod,\\leftthreetimes,\\ltimes,"
        + "\\ast,\\boxminus,\\dotminus,\\circledast,\\circledcirc,"
        + "\\circleddash,\\odot,\\ominus,\\oplus,\\oslash,"
        + "\\otimes,\\boxplus,\\dotplus,\\prod,"
        + "\\rightthreetimes,\\rtimes,\\cdot,\\dotsquare,\\setminus,"
        + "\\sqcap,\\sqcup,\\smallsetminus,\\star,\\boxtimes,"
        + "\\uplus,\\veebar,\\wr,"
        + "\\bigcap,\\bigcirc,\\bigcup,\\bigtriangledown,\\bigodot,"
        + "\\bigoplus,\\bigotimes,\\bigsqcup,\\biguplus,\\bigtriangleup,"
        + "\\bigvee,\\bigwedge,\\llcorner,\\lrcorner,\\lceil,"
        + "\\lfloor,\\lmoustache,\\rceil,\\rfloor,\\rmoustache,"
        + "\\ulcorner,\\urcorner,\\gnapprox,\\gneqq,\\gneq,"
        + "\\gnsim,\\gvertneqq,\\lnapprox,\\lneqq,\\lneq,"
        + "\\lnsim,\\lvertneqq,\\napprox,\\ncong,\\nequiv,"
        + "\\ngeqq,\\ngeq,\\ngeqslant,\\ngtr,\\nleqq,"
        + "\\nleq,\\nleqslant,\\nless,\\ntriangleleft,"
        + "\\ntrianglelefteq,\\nmid,"
        + "\\nparallel,\\nprec,\\npreceq,"
        + "\\ntriangleright,\\ntrianglerighteq,\\nsucc,"
        + "\\nsucceq,\\nsim,\\nsimeq,\\nshortmid,"
        + "\\nshortparallel,\\nsubseteqq,\\nsubseteq,"
        + "\\nsupseteqq,\\nsupseteq,\\nVDash,\\nVdash,"
        + "\\nvDash,\\nvdash,\\precnapprox,"
        + "\\precneqq,\\precnsim,\\nmid,\\succnapprox,"
        + "\\succneqq,\\succnsim,\\subsetneqq,\\subsetneq,"
        + "\\supsetneqq,\\supsetneq,\\nsubset,\\nsupset,"
        + "\\varsubsetneqq,\\varsubsetneq,\\varsupsetneqq,"
        + "\\varsupsetneq,"
        + "\\angle,\\measuredangle,\\beth,\\backprime,\\complement,"
        + "\\daleth,\\ell,\\emptyset,\\varnothing,\\gimel,"
        + "\\Im,\\imath,\\jmath,\\mho,"
        + "\\nexists,\\circledS,\\hbar,\\hslash,\\Re,\\wp,"
        + "\\ast,\\backslash,\\colon,"
        + "\\downarrow,\\div,\\leftarrow,\\gets,\\lbrace,\\lbrack,\\centerdot,\\neg,\\lnot,"
        + "\\pm,\\rightarrow,\\to,\\rbrace,\\circledR,\\rbrack,\\times,"
        + "\\uparrow,\\vert,\\yen,"
        + "\\approxeq,\\asymp,\\backcong,\\backepsilon,\\bowtie,"
        + "\\backsim,\\backsimeq,\\Bumpeq,\\bumpeq,\\circeq,"
        + "\\Colon,\\coloneq,\\curlyeqprec,"
        + "\\curlyeqsucc,\\dashv,\\eqcirc,\\eqcolon,\\ddotseq,"
        + "\\doteqdot,\\fallingdotseq,\\eqslantgtr,"
        + "\\eqslantless,\\questeq,\\risingdotseq,\\doteq,\\esim,\\eqsim,"
        + "\\pitchfork,\\frown,"
        + "\\gtrapprox,\\geqq,\\gtreqqless,\\gtreqless,\\geqslant,"
        + "\\ggg,\\Gg,\\gggtr,\\gtrless,\\gtrsim,"
        + "\\gg,\\gtrdot,"
        + "\\lessapprox,\\leqq,\\lesseqqgtr,\\lesseqgtr,"
        + "\\leqslant,\\lessgtr,\\Ll,\\lll,\\llless,"
        + "\\lesssim,\\ll,\\lessdot,\\trianglelefteq,\\mid,"
        + "\\mlcp,\\models,\\prec,\\precapprox,\\preccurlyeq,"
        + "\\preceq,\\precsim,\\ratio,\\trianglerighteq,\\succ,"
        + "\\succapprox,\\succcurlyeq,\\succeq,"
        + "\\succsim,\\smallfrown,\\shortmid,\\smile,\\shortparallel,"
        + "\\sqsubset,\\sqsubseteq,\\sqsupset,\\sqsupseteq,\\smallsmile,"
        + "\\Subset,\\subseteqq,\\Supset,\\supseteqq,"
        + "\\thickapprox,\\thicksim,\\triangleq,\\between,\\Vdash,"
        + "\\vDash,\\vdash,\\vartriangleleft,\\varpropto,"
        + "\\vartriangleright,\\Vvdash,"
        + "\\it,\\ic,\\af,";

	/** corresponding entities of mathOperators */
	public static String htmlOperatorEntities = ",+,=,-,&&,*,%,&sol;,&lt;,&gt;,&sum;,&prod;,&verbar;,&verbar;,&par;,&par;,&lpar;,&rpar;," +
        "&idotsint;,&aleph;,&and;,&and;,&angsph;,&ap;,&becaus;,&bottom;,&cap;,&compfn;,&cong;,&Conint;,&conint;," +
        "&ctdot;,&cup;,&dtdot;,&equiv;,&exist;,&forall;,&ge;,&ge;,&iff;,&infin;,&Int;,&int;,&isin;,&lang;,&lArr;,&le;," +
        "&le;,&mnplus;,&nabla;,&ne;,&ne;,&ni;,&ni;,&notin;,&or;,&or;,&par;,&part;,&perp;,&prime;,&prop;,&qint;,&radic;," +
        "&rang;,&rArr;,&sim;,&sime;,&square;,&squarf;,&sub;,&sube;,&sup;,&supe;,&there4;,&tint;,&top;,&Verbar;,&wedgeq;," +
        "&cularr;,&curarr;,&dArr;,&ddarr;,&dharl;,&dharr;,&hArr;,&harr;,&harrw;,&lAarr;,&Larr;,&larrhk;,&larrlp;,&larrtl;," +
        "&lhard;,&lharu;,&llarr;,&lrarr;,&lrhar;,&lsh;,&map;,&mumap;,&nearr;,&nesear;,&nhArr;,&nharr;,&nlArr;,&nlarr;,&nrArr;,&nrarr;,&nwarr;," +
        "&olarr;,&orarr;,&rAarr;,&Rarr;,&rarrhk;,&rarrlp;,&rarrtl;,&rarrw;,&RBarr;,&rBarr;,&rbarr;,&rhard;,&rharu;,&rlarr;,&rlhar;,&rrarr;," +
        "&rsh;,&searhk;,&searr;,&seswar;,&swarhk;,&swarr;,&uArr;,&uharl;,&uharr;,&uuarr;," +
        "&vArr;,&varr;,&xhArr;,&xharr;,&xlArr;,&xlarr;,&xmap;,&xrArr;,&xrarr;,&rarr;,&amalg;,&Barwed;," +
        "&barwed;,&Cap;,&Cap;,&coprod;,&Cup;,&Cup;,&cuvee;,&cuwed;,&Dagger;,&dagger;,&diam;,&divonx;," +
        "&intcal;,&iprod;,&lthree;,&ltimes;,&midast;,&minusb;,&minusd;,&oast;,&ocir;,&odash;,&odot;," +
        "&ominus;,&oplus;,&osol;,&otimes;,&plusb;,&plusdo;,&prod;,&rthree;,&rtimes;,&sdot;,&sdotb;,&setmn;,&sqcap;," +
        "&sqcup;,&ssetmn;,&sstarf;,&timesb;,&uplus;,&veebar;,&wreath;,&xcap;,&xcirc;,&xcup;,&xdtri;,&xodot;,&xoplus;," +
        "&xotime;,&xsqcup;,&xuplus;,&xutri;,&xvee;,&xwedge;,&dlcorn;,&drcorn;,&lceil;,&lfloor;,&lmoust;,&rceil;,&rfloor;," +
        "&rmoust;,&ulcorn;,&urcorn;,&gnap;,&gnE;,&gne;,&gnsim;,&gvnE;,&lnap;,&lnE;,&lne;,&lnsim;,&lvnE;,&nap;,&ncong;,&nequiv;," +
        "&ngE;,&nge;,&nges;,&ngt;,&nlE;,&nle;,&nles;,&nlt;,&nltri;,&nltrie;,&nmid;,&npar;,&npr;,&npre;,&nrtri;,&nrtrie;,&nsc;,&nsce;," +
        "&nsim;,&nsime;,&nsmid;,&nspar;,&nsubE;,&nsube;,&nsupE;,&nsupe;,&nVDash;,&nVdash;,&nvDash;,&nvdash;,&prnap;,&prnE;," +
        "&prnsim;,&rnmid;,&scnap;,&scnE;,&scnsim;,&subnE;,&subne;,&supnE;,&supne;,&vnsub;,&vnsup;,&vsubnE;,&vsubne;,&vsupnE;,&vsupne;," +
        "&ang;,&angmsd;,&beth;,&bprime;,&comp;,&daleth;,&ell;,&empty;,&emptyv;,&gimel;,&image;,&imath;,&jmath;,&mho;,&nexist;,&oS;," +
        "&planck;,&plankv;,&real;,&weierp;,&ast;,&bsol;,&colon;,&darr;,&divide;,&larr;,&larr;,&lcub;,&lsqb;,&middot;,&not;,&not;," +
        "&plusmn;,&rarr;,&rarr;,&rcub;,&reg;,&rsqb;,&times;,&uarr;,&verbar;,&yen;,&ape;,&asymp;,&bcong;,&bepsi;,&bowtie;," +
        "&bsim;,&bsime;,&bump;,&bumpe;,&cire;,&Colon;,&colone;,&cuepr;,&cuesc;,&dashv;,&ecir;,&ecolon;,&eDDot;,&eDot;,&efDot;," +
        "&egs;,&els;,&equest;,&erDot;,&esdot;,&esim;,&esim;,&fork;,&frown;,&gap;,&gE;,&gEl;,&gel;,&ges;,&Gg;,&Gg;,&Gg;,&gl;,&gsim;," +
        "&Gt;,&gtdot;,&lap;,&lE;,&lEg;,&leg;,&les;,&lg;,&Ll;,&Ll;,&Ll;,&lsim;,&Lt;,&ltdot;,&ltrie;,&mid;,&mlcp;,&models;,&pr;,&prap;," +
        "&prcue;,&pre;,&prsim;,&ratio;,&rtrie;,&sc;,&scap;,&sccue;,&sce;,&scsim;,&sfrown;,&smid;,&smile;,&spar;,&sqsub;,&sqsube;," +
        "&sqsup;,&sqsupe;,&ssmile;,&Sub;,&subE;,&Sup;,&supE;,&thkap;,&thksim;,&trie;,&twixt;,&Vdash;,&vDash;,&vdash;,&vltri;," +
        "&vprop;,&vrtri;,&Vvdash;,&it;,&ic;,&af;,";

    /** comma-separated list of commands that represent functions */
    public static String functionCommands =
        ",\\arcsinh,\\arccosh,\\arctanh,\\arccsch,\\arcsech,\\arccoth,\\arcsin,\\arccos,\\arctan,\\arccsc,\\arcsec,\\arccot," +
        "\\sinh,\\cosh,\\tanh,\\csch,\\sech,\\coth,\\sin,\\cos,\\tan,\\csc,\\sec,\\cot,\\log,\\ln,\\lg,\\min,\\max,\\inf,\\sup," +
        "\\exp,\\ker,\\deg,\\gcd,\\det,\\hom,\\arg,\\dim,\\Pr,";

    /** corresponding names of {@code functionCommands} */
    public static String functionNames =
        ",arcsinh,arccosh,arctanh,arccsch,arcsech,arccoth,arcsin,arccos,arctan,arccsc,arcsec,arccot," +
        "sinh,cosh,tanh,csch,sech,coth,sin,cos,tan,csc,sec,cot,log,ln,lg,min,max,inf,sup,exp,ker,deg,gcd," +
        "det,hom,arg,dim,Pr,";

    /** commands for dots and spaces */
    public static String dotsCommands =
        ",\\colon,\\dotsb,\\dotsc,\\dotsi,\\dotsm,\\dotso,\\ddots,\\vdots,\\cdots,\\ldots,\\dots,\\quad,\\negthinspace,\\negmediumspace,\\negthickspace";

    /** entity substitutions for {@code dotsCommands} */
    public static String dotsEntities =
        ",&colon;,&ctdot;,&hellip;,&ctdot;,&ctdot;,&hellip;,&dtdot;,&vellip;,&ctdot;,&hellip;,&hellip;,&ZeroWidthSpace;," +
        "&ZeroWidthSpace;,&ZeroWidthSpace;,&ZeroWidthSpace;";

    /** special formatting commands */
    public static String formatCommands = ",mytag:textcolor,\\frac,\\sfrac,\\sqrt,\\emph,\\lim_,mytag:inf,mytag:sup,\\textrm,\\mathrm," +
        "\\textit,\\textbf,\\texttt,\\text,\\mbox";

    /** commands for escaped special characters */
    public static String escapedCommands = "\\backslash ,\\#,\\$,\\%,\\&,\\{,\\}";

    /** characters corresponding to escapedCommands */
    public static String escapedChars = "\\ ,#,$,%,&,{,}";

    /** delimiters supported by latex */
    public static String delimiterCommands = ".,),(,[,],\\{,\\},|,\\|,\\langle,\\rangle,\\lfloor,\\rfloor,\\lceil,\\rceil,\\lobrk,\\robrk,\\lbbrk,\\rbbrk,\\Lang,\\Rang,\\loang,\\roang," +
        "";

    /** html entities corresponding to delimiterCommands */
    public static String delimiterEntities = ".,),(,[,],left,right,|,&Verbar;,&langle;,&rangle;,&lfloor;,&rfloor;,&lceil;,&rceil;,&lobrk;,&robrk;,&lbbrk;,&rbbrk;," +
    		"&Lang;,&Rang;,&loang;,&roang;,";

    /** comma-separated list of matrix environments */
    public static String matrixEnvironments = "smallmatrix,cases,array,matrix,matrix*,pmatrix,pmatrix*,bmatrix,bmatrix*,Bmatrix,Bmatrix*,vmatrix,vmatrix*,Vmatrix,Vmatrix*";

    /** sign characters */
    public static String signs = "+,-";

    /** comma-separated list of text-font commands */
    public static String textFontCommands = "\\mbox,\\textrm,\\textit,\\textbf,\\textbi,\\texttt,\\text,\\emph";

    /** comma-separated list of math-font commands */
    public static String mathFontCommands = "\\mathnormal,\\mathrm,\\mathit,\\mathsfit,\\mathsf,\\mathtt,\\mathscr,\\mathcal,\\mathbb,\\mathfrak,\\mathbfsf,\\mathbfscr,\\mathbffrak,\\mathbf,\\mathbi,\\mathbfsfit";

    /** ";colorname=hexcolor" for named LaTeX colors in hex-code */
    private static String colorTable = ";black=000000;blue=0000FF;brown=A52A2A;cyan=00FFFF;"
        + "darkgray=A9A9A9;gray=808080;green=008000;lightgray=D3D3D3;lime=00FF00;magenta=FF00FF;olive=808000;"
        + "orange=FFA500;pink=FFC0CB;purple=800080;red=FF0000;teal=008080;violet=8F00FF;white=FFFFFF;yellow=FFFF00;"
        + "apricot=FBCEB1;aquamarine=7FFFD4;bittersweet=FE6F5E;bluegreen=0D98BA;blueviolet=8A2BE2;brickred=CB4154;"
        + "burntorange=CC5500;cadetblue=5F9EA0;carnationpink=FFA6C9;cerulean=007BA7;cornflowerblue=6495ED;"
        + "dandelion=F0E130;darkorchid=9932CC;emerald=50C878;forestgreen=228B22;fuchsia=FF00FF;goldenrod=DAA520;"
        + "greenyellow=ADFF2F;junglegreen=29AB87;lavender=E6E6FA;limegreen=32CD32;mahogany=C04000;maroon=800000;"
        + "melon=FDBCB4;midnightblue=191970;mulberry=C54B8C;navyblue=000080;olivegreen=556B2F;orangered=FF4500;"
        + "orchid=DA70D6;peach=FFCBA4;periwinkle=CCCCFF;pinegreen=01796F;plum=DDA0DD;processblue=0AFFFF;"
        + "rawsienna=8C0000;redorange=FF5349;redviolet=C71585;rhodamine=FF2EFF;royalblue=4169E1;royalpurple=7851A9;"
        + "rubinered=D10056;salmon=FF8C69;seagreen=2E8B57;sepia=704214;skyblue=87CEEB;springgreen=00FF7F;tan=D2B48C;"
        + "tealblue=367588;thistle=D8BFD8;turquoise=30D5C8;violetred=F75394;wildstrawberry=FF43A4;yellowgreen=9ACD32;"
        + "yelloworange=FFAE42;"
        // latex colors from html colors:
        + "aliceblue=F0F8FF;antiquewhite=FAEBD7;aqua=00FFFF;azure=007FFF;beige=F5F5DC;bisque=FFE4C4;blanchedalmond=FFEBCD;"
        + "burlywood=DEB887;chartreuse=7FFF00;chocolate=D2691E;coral=FF7F50;cornsilk=FFF8DC;crimson=DC143C;"
        + "darkblue=00008B;darkcyan=008B8B;darkgoldenrod=B8860B;darkgreen=013220;darkkhaki=BDB76B;"
        + "darkmagenta=8B008B;darkolivegreen=556B2F;darkorange=FF8C00;darkred=8B0000;darksalmon=E9967A;"
        + "darkseagreen=8FBC8F;darkslateblue=483D8B;darkslategray=2F4F4F;darkturquoise=00CED1;darkviolet=9400D3;"
        + "deeppink=FF1493;deepskyblue=00BFFF;dimgray=696969;dodgerblue=1E90FF;firebrick=B22222;floralwhite=FFFAF0;"
        + "gainsboro=DCDCDC;ghostwhite=F8F8FF;gold=FFD700;honeydew=F0FFF0;hotpink=FF69B4;indianred=CD5C5C;"
        + "indigo=6F00FF;ivory=FFFFF0;khaki=F0E68C;lavenderblush=FFF0F5;lawngreen=7CFC00;lemonchiffon=FFFACD;"
        + "lightblue=ADD8E6;lightcoral=F08080;lightcyan=E0FFFF;lightgoldenrod=FAFAD2;lightgoldenrodyellow=FAFAD2;"
        + "lightgreen=90EE90;lightpink=FFB6C1;lightsalmon=FFA07A;lightseagreen=20B2AA;lightskyblue=87CEFA;"
        + "lightslateblue=8470FF;lightslategray=778899;lightsteelblue=B0C4DE;lightyellow=FFFFE0;linen=FAF0E6;"
        + "mediumaquamarine=66DDAA;mediumblue=0000CD;mediumorchid=BA55D3;mediumpurple=9370DB;mediumseagreen=3CB371;"
        + "mediumslateblue=7B68EE;mediumspringgreen=00FA9A;mediumturquoise=48D1CC;mediumvioletred=C71585;"
        + "mintcream=F5FFFA;mistyrose=FFE4E1;moccasin=FAEBD7;navajowhite=FFDEAD;navy=000080;oldlace=FDF5E6;"
        + "olivedrab=6B8E23;palegoldenrod=EEE8AA;palegreen=98FB98;paleturquoise=AFEEEE;palevioletred=DB7093;"
        + "papayawhip=FFEFD5;peachpuff=FFDAB9;peru=CD853F;powderblue=B0E0E6;rosybrown=BC8F8F;saddlebrown=8B4513;"
        + "sandybrown=F4A460;seashell=FFF5EE;sienna=882D17;silver=C0C0C0;slateblue=6A5ACD;slategray=708090;"
        + "snow=FFFAFA;steelblue=4682B4;tomato=FF6347;wheat=F5DEB3;whitesmoke=F5F5F5;";

    /**
     * Convert a color name, according to the color table {@code colorTable}, to its
     * corresponding six digit hexadecimal red-green-blue code. Names that are not included
     * in the color table are returned in lowercase. Convert from the hexcode back to a color
     * name, using the method {@code hexToColorName()}.
     * @param color color name or color in hexadecimal red-green-blue code
     * @return corresponding six digit hexadecimal red-green-blue code (with leading
     * character #), {@code color} itself if it starts with #, or the lowercase name
     * if it is not included in {@code colorTable}
     */
    public static String toHexColor(String color) {
        // A null color gives an empty string, not null, so callers never get null back from this
        // method.
        if( color == null )
            return "";
        // The argument must be non-empty, because charAt(0) on "" throws
        // StringIndexOutOfBoundsException. A value that already starts with '#' is returned as
        // given, with no change of case and no length check, so "#abc" comes back as "#abc".
        if( color.charAt(0) == '#' )
            return color;
        // Every key in colorTable is lowercase, so lowercasing first makes the lookup
        // case-insensitive: "Red", "RED" and "red" all find the same entry. This lowercased string
        // is also the result when the name is not in the table, so "MyColor" comes back as
        // "mycolor" with no leading '#'.
        String name = color.toLowerCase();
        // Wrapping the name in ';' and '=' matches it only as a whole key. ";red=" cannot match
        // inside ";darkred=" or ";redorange=". The table's leading ';' lets the first entry,
        // black, be found in the same way as the others.
        if( colorTable.indexOf(";"+name+"=") >= 0 ) {
            int start = colorTable.indexOf(";"+name+"=");
            // The search starts at start+1 to step over the ';' that opens the matched entry, so
            // it finds the ';' that closes it. The table's trailing ';' gives the last entry,
            // whitesmoke, a closing delimiter too.
            int end = colorTable.indexOf(";", start+1);
            // The offset start+2+name.length() skips the opening ';', the name and the '=', which
            // leaves only the hex value. Worked example for "red": start points at ';' in
            // ";red=FF0000;", start+5 is the first 'F', end is the next ';', and the result is
            // "#FF0000".
            name = "#"+colorTable.substring(start+2+name.length(),end);
        }
        // The result is either '#' followed by the table's uppercase six-digit code, or the
        // lowercased name when no key matched.
        return name;
    }

    /**
     * Convert a color code in hexadecimal red-green-blue code to its corresponding
     * color name that is included in the color table {@code colorTable}.
     * Invert the method {@code LatexSymbols.toHexColor(color name)}.
     * @param hex color in six digit hexadecimal red-green-blue code with or without leading #
     * @return corresponding color name included in {@code colorTable}, or the uppercase
     * hexcode without leading # if it is not included in {@code colorTable}
     */
    public static String hexToColorName(String hex) {
        // A null code gives an empty string, not null, the same as toHexColor.
        if( hex == null )
            return "";
        // One leading '#' is removed when present, so "#ff0000" and "ff0000" are both accepted.
        // The argument must be non-empty, because charAt(0) on "" throws
        // StringIndexOutOfBoundsException.
        String key = hex.charAt(0)=='#' ? hex.substring(1,hex.length()) : hex;
        // Every code in colorTable is uppercase, so uppercasing makes the lookup case-insensitive.
        // When nothing matches, this uppercased code without '#' is the result, so "#abcdef" comes
        // back as "ABCDEF".
        key = key.toUpperCase();
        // Framing the code with '=' and ';' matches only a whole value, so "F00" cannot match
        // inside "=FF0000;". When several names share a code, the first one in the table wins. For
        // "00FFFF" the result is "cyan", not "aqua", so toHexColor("aqua") followed by this method
        // gives "cyan".
        if( colorTable.indexOf("="+key+";") >= 0 ) {
            int pos = colorTable.indexOf("="+key+";");
            // Scanning backward from the '=' finds the ';' that opens this entry, and the text
            // between them is the name. Worked example for "FF0000": pos is the '=' of
            // ";red=FF0000;", lastSemicolon is the ';' just before "red", and the substring is
            // "red".
            int lastSemicolon = colorTable.lastIndexOf(";", pos);
            key = colorTable.substring(lastSemicolon+1, pos);
        }
        // The result is either a name from colorTable or the uppercased code without '#'.
        return key;
    }

    /**
     * Count the occurrences of "|" followed by a given latex-command in {@code unicodeEntries}.
     * @param entry a latex-command (or its prefix) to be looked-up in {@code unicodeEntries}
     * @return the number of occurrences, or {@code 0} if the command is not included in {@code unicodeEntries}
     */
    public static int countUnicodeEntries(String entry) {
        // The next indexOf call starts at this position, and each hit moves it forward.
        int from = 0;
        int count = 0;
        // The loop ends only when indexOf finds no further match. Until then, every hit adds one
        // to the count and moves the search start forward.
        while( true ) {
            // The leading '|' anchors the match at the start of a command. Because nothing after
            // entry is required, each command that begins with entry is counted: "\\hat" counts
            // "\\hat" itself and also "\\hat{A}", "\\hat{a}" and the like. A command that only
            // contains entry further in is not counted: "\\acute{\\alpha}" does not count for
            // "\\alpha", since its '|' comes before "\\acute".
            int found = unicodeEntries.indexOf("|" + entry, from);
            if (found < 0) {
                return count;
            }
            ++count;
            // The matched text "|"+entry is entry.length()+1 characters long, so this position is
            // the last character of the match. For a non-empty entry that is past the '|' just
            // found, so the same hit is not counted twice, and the next hit needs a later '|'.
            from = found + entry.length(); // START from behind current result
        }
    }

    /**
     * lookup {@code command} in {@code unicodeEntries} and return the character represented by
     * its unicode code point, or null if the command is not found in the unicodeEntries.
     *
     * @param command the command to lookup in {@code unicodeEntries}
     * @return the corresponding character
     */
    public static String commandToChar(String command) {
        int start, codeStart;
        String code;
        // The leading '|' and trailing '+' make the match cover a whole command only. "\\hat" does
        // not hit the record for "\\hat{A}", and "\\alpha" does not hit "\\acute{\\alpha}". When a
        // command occurs in more than one record, the first occurrence is used.
        start = unicodeEntries.indexOf("|" + command + "+");
        // A command not found in the table leaves code null, which leads to the null result below.
        if( start == -1 )
            code = null;
        else {
            // Searching backward from the '|' finds the '+' that opens this record, because hex
            // codes and their '-' separators contain no '+'. For the very first record, this is
            // the table's leading '+' at index 0.
            codeStart = unicodeEntries.lastIndexOf("+", start);
            // The code is the text between that '+' and the '|'. Worked example: "\\alpha" sits in
            // "+3B1|\\alpha+", so code is "3B1". For "\\NotEqualTilde" the code is the compound
            // "2242-338".
            code = unicodeEntries.substring(codeStart + 1, start);
        }
        // A null code here means the command was not found, and the method then returns null, not
        // an empty string.
        if( code == null )
            return null;
        // Codes are stored without the "0x" prefix, which decode needs in order to read them as
        // hexadecimal. "3B1" becomes 945.
        // A compound code such as "2242-338" is split at '-' and gives one char per part.
        String result = "";
        // Parts are converted in the order they appear in the table. "\\;" has the code
        // "2009-200A-200A", so its result is three characters long.
        for( String part : code.split("-") ) {
            int codeValue = Integer.decode("0x" + part);
            // The cast to char turns each part into exactly one UTF-16 char. "2242-338" therefore
            // gives a two-char string: the char 0x2242 followed by 0x338.
            result += (char)codeValue;
        }
        return result;
    }

    /**
     * lookup the first character of {@code character} in {@code unicodeEntries} by its unicode
     * code point and return the latex-command that represents it, or null if the character is
     * not found in the unicodeEntries.
     *
     * @param character character that might be represented by a latex-command
     * @return corresponding latex-command or {@code null} if there is no corresponding command
     * available from {@code unicodeEntries}
     */
    public static String charToCommand(String character) {
        // Only the first char of the argument is looked up, and the rest is ignored, so "αβ" gives
        // the command for 'α'. The argument must be non-null, because length() on null throws
        // NullPointerException. An empty string gives null.
        if( character.length() <= 0 )
            return null;
        // Integer.toHexString writes lowercase digits, but the table stores uppercase codes, so
        // the result is uppercased. Worked example: 'α' is 945, which becomes "3b1" and then
        // "3B1".
        String hex = Integer.toHexString(character.charAt(0)).toUpperCase();
        // strip leading zeros to match the codes in unicodeEntries
        while( hex.indexOf("0") == 0 )
            hex = hex.substring(1,hex.length());
        // Framing the code with '+' and '|' matches it only as a whole code, so "+3B|" cannot hit
        // "+3B1|". A single char's code never contains '-', so compound records such as "2242-338"
        // are never found here. Only commandToChar reaches those. When a code occurs in several
        // records, the first one wins.
        int pos = unicodeEntries.indexOf("+"+hex+"|");
        if( pos == -1 )
            return null;
        // This offset skips the '+', the hex digits and the '|', landing on the first character of
        // the command. For "3B1" that is pos+5.
        int start = pos + hex.length() + 2;
        // The next '+' either opens the following record or is the table's trailing '+', so the
        // command always has an end to stop at. For "3B1" the substring is "\\alpha".
        int end = unicodeEntries.indexOf("+", start);
        return unicodeEntries.substring(start, end);
    }

    /**
     * Check whether a command is listed in {@code mathOperators}.
     * @param command latex-command
     * @return true if the given {@code command} is listed in {@code mathOperators}.
     */
    public static boolean isMathOperator(String command) {
        // Commas on both sides make this an exact match on one entry. mathOperators starts and
        // ends with a comma, so its first entry "+" and its last entry "\\af" match in the same
        // way as the rest. A partial name such as "\\subs" does not match inside ",\\subset,",
        // because a comma must follow it directly.
        return mathOperators.indexOf(","+command+",") >= 0;
    }

}
