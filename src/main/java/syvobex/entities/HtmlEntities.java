/*
 * Converts between HTML-style character references and characters, using one delimited string
 * table that maps hexadecimal code points to entity names. unescape makes three passes over its
 * input: it restores names whose leading "&xx" had already become a character, then folds
 * surrogate pairs and fullwidth forms, then repeatedly decodes references through decodeReference,
 * which tries normalizeReference before the table. decodeAllReferences applies only
 * normalizeReference's few fixed forms plus three character swaps. In the other direction,
 * namesForCodePoint and firstNameForCodePoint list the aliases of a code point through findNames.
 * Mathematical alphanumerics U+1D400-U+1D7FF are handled in a folded 16-bit form, 0xD400-0xD7FF,
 * which both directions agree on.
 */
package syvobex.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and the methods share nothing but entityTable, which none of them
 * writes.
 */
public final class HtmlEntities {

    /**
     * Entries are separated by ';', and the string both starts and ends with ';', so every entry
     * is bounded on both sides. Each entry is an upper-case hexadecimal key without leading
     * zeroes, followed by one or more aliases, each preceded by '='. A key of two hex numbers
     * joined by a space, such as "3C 20D2", stands for a two-character sequence. findNames
     * searches for ";KEY=", and decodeReference searches for "=name;" or "=name=", so a key or
     * name containing ';' or '=' would break both searches. The first alias of an entry is the one
     * firstNameForCodePoint returns.
     */
    private static String entityTable = ";9=Tab;A=NewLine;21=excl;22=quot=QUOT;23=num;24=dollar;" +
            "25=percnt;26=amp=AMP;27=apos;28=lpar;29=rpar;2A=ast=midast;2B=plus;2C=comma;2E=period;2F=sol;3A=colon;" +
            "3B=semi;3C=lt=LT;3C 20D2=nvlt;3D=equals;3D 20E5=bne;3E=gt=GT;3E 20D2=nvgt;3F=quest;40=commat;5B=lsqb=lbrack" +
            ";5C=bsol;5D=rsqb=rbrack;5E=Hat;5F=lowbar=UnderBar;60=grave=DiacriticalGrave;66 6A=fjlig;7B=lcub=lbrace" +
            ";7C=verbar=vert=VerticalLine;7D=rcub=rbrace;A0=nbsp=NonBreakingSpace;A1=iexcl;A2=cent;A3=pound;A4=curren" +
            ";A5=yen;A6=brvbar;A7=sect;A8=Dot=die=DoubleDot=uml;A9=copy=COPY;AA=ordf;AB=laquo;AC=not;AD=shy;AE=reg=" +
            "circledR=REG;AF=macr=strns;B0=deg;B1=plusmn=pm=PlusMinus;B2=sup2;B3=sup3;B4=acute=DiacriticalAcute;B5=micro" +
            ";B6=para;B7=middot=centerdot=CenterDot;B8=cedil=Cedilla;B9=sup1;BA=ordm;BB=raquo;BC=frac14;BD=frac12=half" +
            ";BE=frac34;BF=iquest;C0=Agrave;C1=Aacute;C2=Acirc;C3=Atilde;C4=Auml;C5=Aring=angst;C6=AElig;C7=Ccedil;C8=Egrave" +
            ";C9=Eacute;CA=Ecirc;CB=Euml;CC=Igrave;CD=Iacute;CE=Icirc;CF=Iuml;D0=ETH;D1=Ntilde;D2=Ograve;D3=Oacute;D4=Ocirc" +
            ";D5=Otilde;D6=Ouml;D7=times;D8=Oslash;D9=Ugrave;DA=Uacute;DB=Ucirc;DC=Uuml;DD=Yacute;DE=THORN;DF=szlig;E0=agrave" +
            ";E1=aacute;E2=acirc;E3=atilde;E4=auml;E5=aring;E6=aelig;E7=ccedil;E8=egrave;E9=eacute;EA=ecirc;EB=euml;EC=igrave" +
            ";ED=iacute;EE=icirc;EF=iuml;F0=eth;F1=ntilde;F2=ograve;F3=oacute;F4=ocirc;F5=otilde;F6=ouml;F7=divide=div;F8=oslash" +
            ";F9=ugrave;FA=uacute;FB=ucirc;FC=uuml;FD=yacute;FE=thorn;FF=yuml;100=Amacr;101=amacr;102=Abreve;103=abreve;104=Aogon" +
            ";105=aogon;106=Cacute;107=cacute;108=Ccirc;109=ccirc;10A=Cdot;10B=cdot;10C=Ccaron;10D=ccaron;10E=Dcaron;10F=dcaron;110" +
            "=Dstrok;111=dstrok;112=Emacr;113=emacr;116=Edot;117=edot;118=Eogon;119=eogon;11A=Ecaron;11B=ecaron;11C=Gcirc;11D=gcirc" +
            ";11E=Gbreve;11F=gbreve;120=Gdot;121=gdot;122=Gcedil;124=Hcirc;125=hcirc;126=Hstrok;127=hstrok;128=Itilde;129=itilde" +
            ";12A=Imacr;12B=imacr;12E=Iogon;12F=iogon;130=Idot;131=imath=inodot;132=IJlig;133=ijlig;134=Jcirc;135=jcirc;136=Kcedil;137" +
            "=kcedil;138=kgreen;139=Lacute;13A=lacute;13B=Lcedil;13C=lcedil;13D=Lcaron;13E=lcaron;13F=Lmidot;140=lmidot;141=Lstrok;142" +
            "=lstrok;143=Nacute;144=nacute;145=Ncedil;146=ncedil;147=Ncaron;148=ncaron;149=napos;14A=ENG;14B=eng;14C=Omacr;14D=omacr;150" +
            "=Odblac;151=odblac;152=OElig;153=oelig;154=Racute;155=racute;156=Rcedil;157=rcedil;158=Rcaron;159=rcaron;15A=Sacute;15B=sacute" +
            ";15C=Scirc;15D=scirc;15E=Scedil;15F=scedil;160=Scaron;161=scaron;162=Tcedil;163=tcedil;164=Tcaron;165=tcaron;166=Tstrok;167=tstrok" +
            ";168=Utilde;169=utilde;16A=Umacr;16B=umacr;16C=Ubreve;16D=ubreve;16E=Uring;16F=uring;170=Udblac;171=udblac;172=Uogon;173=uogon;174" +
            "=Wcirc;175=wcirc;176=Ycirc;177=ycirc;178=Yuml;179=Zacute;17A=zacute;17B=Zdot;17C=zdot;17D=Zcaron;17E=zcaron;192=fnof;1B5=imped" +
            ";1F5=gacute;237=jmath;2C6=circ;2C7=caron=Hacek;2D8=breve=Breve;2D9=dot=DiacriticalDot;2DA=ring;2DB=ogon;2DC=tilde=DiacriticalTilde" +
            ";2DD=dblac=DiacriticalDoubleAcute;311=DownBreve;386=Aacgr;388=Eacgr;389=EEacgr;38A=Iacgr;38C=Oacgr;38E=Uacgr;38F=OHacgr;390=idiagr;391" +
            "=Alpha=Agr;392=Bgr=Beta;393=Gamma=Ggr;394=Delta=Dgr;395=Egr=Epsilon;396=Zgr=Zeta;397=EEgr=Eta;398=THgr=Theta;399=Igr=Iota;39A=Kgr=Kappa" +
            ";39B=Lambda=Lgr;39C=Mgr=Mu;39D=Ngr=Nu;39E=Xgr=Xi;39F=Ogr=Omicron;3A0=Pgr=Pi;3A1=Rgr=Rho;3A3=Sgr=Sigma;3A4=Tgr=Tau;3A5=Ugr=Upsilon;3A6=PHgr" +
            "=Phi;3A7=KHgr=Chi;3A8=PSgr=Psi;3A9=OHgr=Omega=ohm;3AA=Idigr;3AB=Udigr;3AC=aacgr;3AD=eacgr;3AE=eeacgr;3AF=iacgr;3B0=udiagr;3B1=alpha=agr" +
            ";3B2=beta=bgr;3B3=gamma=ggr;3B4=delta=dgr;3B5=epsi=epsilon=egr;3B6=zeta=zgr;3B7=eegr=eta;3B8=theta=thgr;3B9=igr=iota;3BA=kappa=kgr;3BB=lambda" +
            "=lgr;3BC=mgr=mu;3BD=ngr=nu;3BE=xgr=xi;3BF=omicron=ogr;3C0=pi=pgr;3C1=rgr=rho;3C2=sfgr=sigmav=varsigma=sigmaf;3C3=sgr=sigma;3C4=tau=tgr;3C5=ugr" +
            "=upsi=upsilon;3C6=phi=phgr;3C7=chi=khgr;3C8=psgr=psi;3C9=ohgr=omega;3CA=idigr;3CB=udigr;3CC=oacgr;3CD=uacgr;3CE=ohacgr;3D1=thetav=vartheta" +
            "=thetasym;3D2=Upsi=upsih;3D5=phiv=straightphi=varphi;3D6=piv=varpi;3DC=Gammad;3DD=gammad=digamma;3F0=kappav=varkappa;3F1=rhov=varrho;3F5=epsiv" +
            "=straightepsilon=varepsilon;3F6=bepsi=backepsilon;401=IOcy;402=DJcy;403=GJcy;404=Jukcy;405=DScy;406=Iukcy;407=YIcy;408=Jsercy;409=LJcy;40A" +
            "=NJcy;40B=TSHcy;40C=KJcy;40E=Ubrcy;40F=DZcy;410=Acy;411=Bcy;412=Vcy;413=Gcy;414=Dcy;415=IEcy;416=ZHcy;417=Zcy;418=Icy;419=Jcy;41A=Kcy;41B" +
            "=Lcy;41C=Mcy;41D=Ncy;41E=Ocy;41F=Pcy;420=Rcy;421=Scy;422=Tcy;423=Ucy;424=Fcy;425=KHcy;426=TScy;427=CHcy;428=SHcy;429=SHCHcy;42A=HARDcy;42B" +
            "=Ycy;42C=SOFTcy;42D=Ecy;42E=YUcy;42F=YAcy;430=acy;431=bcy;432=vcy;433=gcy;434=dcy;435=iecy;436=zhcy;437=zcy;438=icy;439=jcy;43A=kcy;43B=lcy" +
            ";43C=mcy;43D=ncy;43E=ocy;43F=pcy;440=rcy;441=scy;442=tcy;443=ucy;444=fcy;445=khcy;446=tscy;447=chcy;448=shcy;449=shchcy;44A=hardcy;44B=ycy" +
            ";44C=softcy;44D=ecy;44E=yucy;44F=yacy;451=iocy;452=djcy;453=gjcy;454=jukcy;455=dscy;456=iukcy;457=yicy;458=jsercy;459=ljcy;45A=njcy;45B=tshcy" +
            ";45C=kjcy;45E=ubrcy;45F=dzcy;2002=ensp;2003=emsp;2004=emsp13;2005=emsp14;2007=numsp;2008=puncsp;2009=thinsp=ThinSpace;200A=hairsp=" +
            "VeryThinSpace;200B=ZeroWidthSpace=NegativeVeryThinSpace=NegativeThinSpace=NegativeMediumSpace=NegativeThickSpace;200C=zwnj;200D=zwj;200E=lrm" +
            ";200F=rlm;2010=hyphen=dash;2013=ndash;2014=mdash;2015=horbar;2016=Verbar=Vert;2018=lsquo=OpenCurlyQuote;2019=rsquo=rsquor=CloseCurlyQuote;201A=lsquor=" +
            "sbquo;201C=ldquo=OpenCurlyDoubleQuote;201D=rdquo=rdquor=CloseCurlyDoubleQuote;201E=ldquor=bdquo;2020=dagger;2021=Dagger=ddagger;2022=bull=bullet" +
            ";2025=nldr;2026=hellip=mldr;2030=permil;2031=pertenk;2032=prime;2033=Prime;2034=tprime;2035=bprime=backprime;2039=lsaquo;203A=rsaquo;203E=oline=OverBar" +
            ";2041=caret;2043=hybull;2044=frasl;204F=bsemi;2057=qprime;205F=MediumSpace;205F 200A=ThickSpace;2060=NoBreak;2061=ApplyFunction=af;2062=InvisibleTimes" +
            "=it;2063=InvisibleComma=ic;20AC=euro;20DB=tdot=TripleDot;20DC=DotDot;2102=Copf=complexes;2105=incare;210A=gscr;210B=hamilt=HilbertSpace=Hscr;210C=Hfr" +
            "=Poincareplane;210D=quaternions=Hopf;210E=planckh;210F=planck=hbar=plankv=hslash;2110=Iscr=imagline;2111=image=Im=imagpart=Ifr;2112=Lscr=lagran=Laplacetrf" +
            ";2113=ell;2115=Nopf=naturals;2116=numero;2117=copysr;2118=weierp=wp;2119=Popf=primes;211A=rationals=Qopf;211B=Rscr=realine;211C=real=Re=realpart=Rfr" +
            ";211D=reals=Ropf;211E=rx;2122=trade=TRADE;2124=integers=Zopf;2127=mho;2128=Zfr=zeetrf;2129=iiota;212C=bernou=Bernoullis=Bscr;212D=Cfr=Cayleys;212F=escr" +
            ";2130=Escr=expectation;2131=Fscr=Fouriertrf;2133=phmmat=Mellintrf=Mscr;2134=order=orderof=oscr;2135=alefsym=aleph;2136=beth;2137=gimel;2138=daleth;2145" +
            "=CapitalDifferentialD=DD;2146=DifferentialD=dd;2147=ExponentialE=exponentiale=ee;2148=ImaginaryI=ii;2153=frac13;2154=frac23;2155=frac15;2156=frac25" +
            ";2157=frac35;2158=frac45;2159=frac16;215A=frac56;215B=frac18;215C=frac38;215D=frac58;215E=frac78;2190=larr=leftarrow=LeftArrow=slarr=ShortLeftArrow;2191" +
            "=uarr=uparrow=UpArrow=ShortUpArrow;2192=rarr=rightarrow=RightArrow=srarr=ShortRightArrow;2193=darr=downarrow=DownArrow=ShortDownArrow;2194=harr=leftrightarrow" +
            "=LeftRightArrow;2195=varr=updownarrow=UpDownArrow;2196=nwarr=UpperLeftArrow=nwarrow;2197=nearr=UpperRightArrow=nearrow;2198=searr=searrow=LowerRightArrow;2199" +
            "=swarr=swarrow=LowerLeftArrow;219A=nlarr=nleftarrow;219B=nrarr=nrightarrow;219D=rarrw=rightsquigarrow;219D 338=nrarrw;219E=Larr=twoheadleftarrow;219F=Uarr;21A0" +
            "=Rarr=twoheadrightarrow;21A1=Darr;21A2=larrtl=leftarrowtail;21A3=rarrtl=rightarrowtail;21A4=LeftTeeArrow=mapstoleft;21A5=UpTeeArrow=mapstoup;21A6=map=RightTeeArrow" +
            "=mapsto;21A7=DownTeeArrow=mapstodown;21A9=larrhk=hookleftarrow;21AA=rarrhk=hookrightarrow;21AB=larrlp=looparrowleft;21AC=rarrlp=looparrowright;21AD=harrw=leftrightsquigarrow" +
            ";21AE=nharr=nleftrightarrow;21B0=lsh=Lsh;21B1=rsh=Rsh;21B2=ldsh;21B3=rdsh;21B5=crarr;21B6=cularr=curvearrowleft;21B7=curarr=curvearrowright;21BA=olarr=circlearrowleft;21BB=orarr" +
            "=circlearrowright;21BC=lharu=LeftVector=leftharpoonup;21BD=lhard=leftharpoondown=DownLeftVector;21BE=uharr=upharpoonright=RightUpVector;21BF=uharl=upharpoonleft=LeftUpVector;21C0" +
            "=rharu=RightVector=rightharpoonup;21C1=rhard=rightharpoondown=DownRightVector;21C2=dharr=RightDownVector=downharpoonright;21C3=dharl=LeftDownVector=downharpoonleft;21C4=rlarr=rightleftarrows" +
            "=RightArrowLeftArrow;21C5=udarr=UpArrowDownArrow;21C6=lrarr=leftrightarrows=LeftArrowRightArrow;21C7=llarr=leftleftarrows;21C8=uuarr=upuparrows;21C9=rrarr=rightrightarrows;21CA=ddarr" +
            "=downdownarrows;21CB=lrhar=ReverseEquilibrium=leftrightharpoons;21CC=rlhar=rightleftharpoons=Equilibrium;21CD=nlArr=nLeftarrow;21CE=nhArr=nLeftrightarrow;21CF=nrArr=nRightarrow;21D0=lArr" +
            "=Leftarrow=DoubleLeftArrow;21D1=uArr=Uparrow=DoubleUpArrow;21D2=rArr=Rightarrow=Implies=DoubleRightArrow;21D3=dArr=Downarrow=DoubleDownArrow;21D4=hArr=Leftrightarrow=DoubleLeftRightArrow" +
            "=iff;21D5=vArr=Updownarrow=DoubleUpDownArrow;21D6=nwArr;21D7=neArr;21D8=seArr;21D9=swArr;21DA=lAarr=Lleftarrow;21DB=rAarr=Rrightarrow;21DD=zigrarr;21E4=larrb=LeftArrowBar;21E5" +
            "=rarrb=RightArrowBar;21F5=duarr=DownArrowUpArrow;21FD=loarr;21FE=roarr;21FF=hoarr;2200=forall=ForAll;2201=comp=complement;2202=part=PartialD;2202 338=npart;2203=exist=Exists;2204=nexist" +
            "=NotExists=nexists;2205=empty=emptyset=emptyv=varnothing;2207=nabla=Del;2208=isin=isinv=Element=in;2209=notin=NotElement=notinva;220B=niv=ReverseElement=ni=SuchThat;220C=notni=notniva=NotReverseElement" +
            ";220F=prod=Product;2210=coprod=Coproduct;2211=sum=Sum;2212=minus;2213=mnplus=mp=MinusPlus;2214=plusdo=dotplus;2216=setmn=setminus=Backslash=ssetmn=smallsetminus;2217=lowast;2218=compfn=SmallCircle;221A" +
            "=radic=Sqrt;221D=prop=propto=Proportional=vprop=varpropto;221E=infin;221F=angrt;2220=ang=angle;2220 20D2=nang;2221=angmsd=measuredangle;2222=angsph;2223=mid=VerticalBar=smid=shortmid;2224=nmid=NotVerticalBar" +
            "=nsmid=nshortmid;2225=par=parallel=DoubleVerticalBar=spar=shortparallel;2226=npar=nparallel=NotDoubleVerticalBar=nspar=nshortparallel;2227=and=wedge;2228=or=vee;2229=cap;2229 FE00=caps;222A=cup;222A FE00=cups" +
            ";222B=int=Integral;222C=Int;222D=tint=iiint;222E=conint=oint=ContourIntegral;222F=Conint=DoubleContourIntegral;2230=Cconint;2231=cwint;2232=cwconint=ClockwiseContourIntegral;2233=awconint=CounterClockwiseContourIntegral" +
            ";2234=there4=therefore=Therefore;2235=becaus=because=Because;2236=ratio;2237=Colon=Proportion;2238=minusd=dotminus;223A=mDDot;223B=homtht;223C=sim=Tilde=thksim=thicksim;223C 20D2=nvsim;223D=bsim=backsim;223D 331=race;223E" +
            "=ac=mstpos;223E 333=acE;223F=acd;2240=wreath=VerticalTilde=wr;2241=nsim=NotTilde;2242=esim=EqualTilde=eqsim;2242 338=NotEqualTilde=nesim;2243=sime=TildeEqual=simeq;2244=nsime=nsimeq=NotTildeEqual" +
            ";2245=cong=TildeFullEqual;2246=simne;2247=ncong=NotTildeFullEqual;2248=asymp=ap=TildeTilde=approx=thkap=thickapprox;2249=nap=NotTildeTilde=napprox;224A=ape=approxeq;224B=apid;224B 338=napid;224C=bcong=backcong" +
            ";224D=asympeq=CupCap;224D 20D2=nvap;224E=bump=HumpDownHump=Bumpeq;224E 338=NotHumpDownHump=nbump;224F=bumpe=HumpEqual=bumpeq;224F 338=nbumpe=NotHumpEqual;2250=esdot=DotEqual=doteq;2250 338=nedot;2251=eDot" +
            "=doteqdot;2252=efDot=fallingdotseq;2253=erDot=risingdotseq;2254=colone=coloneq=Assign;2255=ecolon=eqcolon;2256=ecir=eqcirc;2257=cire=circeq;2259=wedgeq;225A=veeeq;225C=trie=triangleq;225F=equest=questeq;2260=ne" +
            "=NotEqual;2261=equiv=Congruent;2261 20E5=bnequiv;2262=nequiv=NotCongruent;2264=le=leq;2264 20D2=nvle;2265=ge=GreaterEqual=geq;2265 20D2=nvge;2266=lE=LessFullEqual=leqq;2266 338=nlE=nleqq;2267=gE=GreaterFullEqual" +
            "=geqq;2267 338=ngE=ngeqq=NotGreaterFullEqual;2268=lnE=lneqq;2268 FE00=lvnE=lvertneqq;2269=gnE=gneqq;2269 FE00=gvnE=gvertneqq;226A=Lt=NestedLessLess=ll;226A 338=nLtv=NotLessLess;226A 20D2=nLt;226B=Gt" +
            "=NestedGreaterGreater=gg;226B 338=nGtv=NotGreaterGreater;226B 20D2=nGt;226C=twixt=between;226D=NotCupCap;226E=nlt=NotLess=nless;226F=ngt=NotGreater=ngtr;2270=nle=NotLessEqual=nleq;2271=nge=NotGreaterEqual=ngeq;2272" +
            "=lsim=LessTilde=lesssim;2273=gsim=gtrsim=GreaterTilde;2274=nlsim=NotLessTilde;2275=ngsim=NotGreaterTilde;2276=lg=lessgtr=LessGreater;2277=gl=gtrless=GreaterLess;2278=ntlg=NotLessGreater;2279=ntgl=NotGreaterLess" +
            ";227A=pr=Precedes=prec;227B=sc=Succeeds=succ;227C=prcue=PrecedesSlantEqual=preccurlyeq;227D=sccue=SucceedsSlantEqual=succcurlyeq;227E=prsim=precsim=PrecedesTilde;227F=scsim=succsim=SucceedsTilde;227F 338" +
            "=NotSucceedsTilde;2280=npr=nprec=NotPrecedes;2281=nsc=nsucc=NotSucceeds;2282=sub=subset;2282 20D2=vnsub=nsubset=NotSubset;2283=sup=supset=Superset;2283 20D2=vnsup=nsupset=NotSuperset;2284=nsub;2285=nsup;2286=sube" +
            "=SubsetEqual=subseteq;2287=supe=supseteq=SupersetEqual;2288=nsube=nsubseteq=NotSubsetEqual;2289=nsupe=nsupseteq=NotSupersetEqual;228A=subne=subsetneq;228A FE00=vsubne=varsubsetneq;228B=supne=supsetneq;228B FE00" +
            "=vsupne=varsupsetneq;228D=cupdot;228E=uplus=UnionPlus;228F=sqsub=SquareSubset=sqsubset;228F 338=NotSquareSubset;2290=sqsup=SquareSuperset=sqsupset;2290 338=NotSquareSuperset;2291=sqsube=SquareSubsetEqual" +
            "=sqsubseteq;2292=sqsupe=SquareSupersetEqual=sqsupseteq;2293=sqcap=SquareIntersection;2293 FE00=sqcaps;2294=sqcup=SquareUnion;2294 FE00=sqcups;2295=oplus=CirclePlus;2296=ominus=CircleMinus;2297=otimes" +
            "=CircleTimes;2298=osol;2299=odot=CircleDot;229A=ocir=circledcirc;229B=oast=circledast;229D=odash=circleddash;229E=plusb=boxplus;229F=minusb=boxminus;22A0=timesb=boxtimes;22A1=sdotb=dotsquare;22A2=vdash=RightTee" +
            ";22A3=dashv=LeftTee;22A4=top=DownTee;22A5=bottom=bot=perp=UpTee;22A7=models;22A8=vDash=DoubleRightTee;22A9=Vdash;22AA=Vvdash;22AB=VDash;22AC=nvdash;22AD=nvDash;22AE=nVdash;22AF=nVDash;22B0" +
            "=prurel;22B2=vltri=vartriangleleft=LeftTriangle;22B3=vrtri=vartriangleright=RightTriangle;22B4=ltrie=trianglelefteq=LeftTriangleEqual;22B4 20D2=nvltrie;22B5=rtrie=trianglerighteq=RightTriangleEqual;22B5 20D2=nvrtrie" +
            ";22B6=origof;22B7=imof;22B8=mumap=multimap;22B9=hercon;22BA=intcal=intercal;22BB=veebar;22BD=barvee;22BE=angrtvb;22BF=lrtri;22C0=xwedge=Wedge=bigwedge;22C1=xvee=Vee=bigvee;22C2=xcap=Intersection=bigcap" +
            ";22C3=xcup=Union=bigcup;22C4=diam=diamond=Diamond;22C5=sdot;22C6=sstarf=Star;22C7=divonx=divideontimes;22C8=bowtie;22C9=ltimes;22CA=rtimes;22CB=lthree=leftthreetimes;22CC=rthree=rightthreetimes;22CD=bsime=backsimeq" +
            ";22CE=cuvee=curlyvee;22CF=cuwed=curlywedge;22D0=Sub=Subset;22D1=Sup=Supset;22D2=Cap;22D3=Cup;22D4=fork=pitchfork;22D5=epar;22D6=ltdot=lessdot;22D7=gtdot=gtrdot;22D8=Ll;22D8 338=nLl;22D9=Gg=ggg;22D9 338=nGg" +
            ";22DA=leg=LessEqualGreater=lesseqgtr;22DA FE00=lesg;22DB=gel=gtreqless=GreaterEqualLess;22DB FE00=gesl;22DE=cuepr=curlyeqprec;22DF=cuesc=curlyeqsucc;22E0=nprcue=NotPrecedesSlantEqual;22E1=nsccue" +
            "=NotSucceedsSlantEqual;22E2=nsqsube=NotSquareSubsetEqual;22E3=nsqsupe=NotSquareSupersetEqual;22E6=lnsim;22E7=gnsim;22E8=prnsim=precnsim;22E9=scnsim=succnsim;22EA=nltri=ntriangleleft=NotLeftTriangle;22EB" +
            "=nrtri=ntriangleright=NotRightTriangle;22EC=nltrie=ntrianglelefteq=NotLeftTriangleEqual;22ED=nrtrie=ntrianglerighteq=NotRightTriangleEqual;22EE=vellip;22EF=ctdot;22F0=utdot;22F1=dtdot;22F2=disin" +
            ";22F3=isinsv;22F4=isins;22F5=isindot;22F5 338=notindot;22F6=notinvc;22F7=notinvb;22F9=isinE;22F9 338=notinE;22FA=nisd;22FB=xnis;22FC=nis;22FD=notnivc;22FE=notnivb;2305=barwed=barwedge;2306=Barwed" +
            "=doublebarwedge;2308=lceil=LeftCeiling;2309=rceil=RightCeiling;230A=lfloor=LeftFloor;230B=rfloor=RightFloor;230C=drcrop;230D=dlcrop;230E=urcrop;230F=ulcrop;2310=bnot;2312=profline" +
            ";2313=profsurf;2315=telrec;2316=target;231C=ulcorn=ulcorner;231D=urcorn=urcorner;231E=dlcorn=llcorner;231F=drcorn=lrcorner;2322=frown=sfrown;2323=smile=ssmile;232D" +
            "=cylcty;232E=profalar;2336=topbot;233D=ovbar;233F=solbar;237C=angzarr;23B0=lmoust=lmoustache;23B1=rmoust=rmoustache;23B4=tbrk=OverBracket;23B5=bbrk=UnderBracket" +
            ";23B6=bbrktbrk;23DC=OverParenthesis;23DD=UnderParenthesis;23DE=OverBrace;23DF=UnderBrace;23E2=trpezium;23E7=elinters;2423=blank;24C8=oS=circledS;2500=boxh=HorizontalLine" +
            ";2502=boxv;250C=boxdr;2510=boxdl;2514=boxur;2518=boxul;251C=boxvr;2524=boxvl;252C=boxhd;2534=boxhu;253C=boxvh;2550=boxH;2551=boxV;2552=boxdR;2553=boxDr;2554=boxDR" +
            ";2555=boxdL;2556=boxDl;2557=boxDL;2558=boxuR;2559=boxUr;255A=boxUR;255B=boxuL;255C=boxUl;255D=boxUL;255E=boxvR;255F=boxVr;2560=boxVR;2561=boxvL;2562=boxVl;2563=boxVL" +
            ";2564=boxHd;2565=boxhD;2566=boxHD;2567=boxHu;2568=boxhU;2569=boxHU;256A=boxvH;256B=boxVh;256C=boxVH;2580=uhblk;2584=lhblk;2588=block;2591=blk14;2592=blk12;2593=blk34" +
            ";25A1=squ=square=Square;25AA=squf=squarf=blacksquare=FilledVerySmallSquare;25AB=EmptyVerySmallSquare;25AD=rect;25AE=marker;25B1=fltns;25B3=xutri=bigtriangleup" +
            ";25B4=utrif=blacktriangle;25B5=utri=triangle;25B8=rtrif=blacktriangleright;25B9=rtri=triangleright;25BD=xdtri=bigtriangledown;25BE=dtrif=blacktriangledown;25BF=dtri=triangledown" +
            ";25C2=ltrif=blacktriangleleft;25C3=ltri=triangleleft;25CA=loz=lozenge;25CB=cir;25EC=tridot;25EF=xcirc=bigcirc;25F8=ultri;25F9=urtri;25FA=lltri;25FB=EmptySmallSquare" +
            ";25FC=FilledSmallSquare;2605=starf=bigstar;2606=star;260E=phone;2640=female;2642=male;2660=spades=spadesuit;2663=clubs=clubsuit;2665=hearts=heartsuit;2666=diams" +
            "=diamondsuit;266A=sung;266D=flat;266E=natur=natural;266F=sharp;2713=check=checkmark;2717=cross;2720=malt=maltese;2736=sext;2758=VerticalSeparator;2772=lbbrk;2773" +
            "=rbbrk;27C8=bsolhsub;27C9=suphsol;27E6=lobrk=LeftDoubleBracket;27E7=robrk=RightDoubleBracket;27E8=lang=LeftAngleBracket=langle;27E9=rang=RightAngleBracket=rangle;27EA" +
            "=Lang;27EB=Rang;27EC=loang;27ED=roang;27F5=xlarr=longleftarrow=LongLeftArrow;27F6=xrarr=longrightarrow=LongRightArrow;27F7=xharr=longleftrightarrow=LongLeftRightArrow" +
            ";27F8=xlArr=Longleftarrow=DoubleLongLeftArrow;27F9=xrArr=Longrightarrow=DoubleLongRightArrow;27FA=xhArr=Longleftrightarrow=DoubleLongLeftRightArrow;27FC=xmap=longmapsto" +
            ";27FF=dzigrarr;2902=nvlArr;2903=nvrArr;2904=nvHarr;2905=Map;290C=lbarr;290D=rbarr=bkarow;290E=lBarr;290F=rBarr=dbkarow;2910=RBarr=drbkarow;2911=DDotrahd;2912=UpArrowBar" +
            ";2913=DownArrowBar;2916=Rarrtl;2919=latail;291A=ratail;291B=lAtail;291C=rAtail;291D=larrfs;291E=rarrfs;291F=larrbfs;2920=rarrbfs;2923=nwarhk;2924=nearhk;2925=searhk=hksearow" +
            ";2926=swarhk=hkswarow;2927=nwnear;2928=nesear=toea;2929=seswar=tosa;292A=swnwar;2933=rarrc;2933 338=nrarrc;2935=cudarrr;2936=ldca;2937=rdca;2938=cudarrl;2939=larrpl;293C=curarrm;293D" +
            "=cularrp;2945=rarrpl;2948=harrcir;2949=Uarrocir;294A=lurdshar;294B=ldrushar;294E=LeftRightVector;294F=RightUpDownVector;2950=DownLeftRightVector;2951=LeftUpDownVector;2952=LeftVectorBar" +
            ";2953=RightVectorBar;2954=RightUpVectorBar;2955=RightDownVectorBar;2956=DownLeftVectorBar;2957=DownRightVectorBar;2958=LeftUpVectorBar;2959=LeftDownVectorBar;295A=LeftTeeVector;295B=RightTeeVector;295C" +
            "=RightUpTeeVector;295D=RightDownTeeVector;295E=DownLeftTeeVector;295F=DownRightTeeVector;2960=LeftUpTeeVector;2961=LeftDownTeeVector;2962=lHar;2963=uHar;2964=rHar;2965=dHar;2966=luruhar;2967" +
            "=ldrdhar;2968=ruluhar;2969=rdldhar;296A=lharul;296B=llhard;296C=rharul;296D=lrhard;296E=udhar=UpEquilibrium;296F=duhar=ReverseUpEquilibrium;2970=RoundImplies;2971=erarr;2972=simrarr;2973=larrsim;2974=rarrsim" +
            ";2975=rarrap;2976=ltlarr;2978=gtrarr;2979=subrarr;297B=suplarr;297C=lfisht;297D=rfisht;297E=ufisht;297F=dfisht;2985=lopar;2986=ropar;298B=lbrke;298C=rbrke;298D=lbrkslu;298E" +
            "=rbrksld;298F=lbrksld;2990=rbrkslu;2991=langd;2992=rangd;2993=lparlt;2994=rpargt;2995=gtlPar;2996=ltrPar;299A=vzigzag;299C=vangrt;299D=angrtvbd;29A4=ange;29A5=range;29A6" +
            "=dwangle;29A7=uwangle;29A8=angmsdaa;29A9=angmsdab;29AA=angmsdac;29AB=angmsdad;29AC=angmsdae;29AD=angmsdaf;29AE=angmsdag;29AF=angmsdah;29B0=bemptyv;29B1=demptyv;29B2" +
            "=cemptyv;29B3=raemptyv;29B4=laemptyv;29B5=ohbar;29B6=omid;29B7=opar;29B9=operp;29BB=olcross;29BC=odsold;29BE=olcir;29BF=ofcir;29C0=olt;29C1=ogt;29C2=cirscir" +
            ";29C3=cirE;29C4=solb;29C5=bsolb;29C9=boxbox;29CD=trisb;29CE=rtriltri;29CF=LeftTriangleBar;29CF 338=NotLeftTriangleBar;29D0=RightTriangleBar;29D0 338=NotRightTriangleBar" +
            ";29DC=iinfin;29DD=infintie;29DE=nvinfin;29E3=eparsl;29E4=smeparsl;29E5=eqvparsl;29EB=lozf=blacklozenge;29F4=RuleDelayed;29F6=dsol;2A00=xodot=bigodot;2A01=xoplus=bigoplus" +
            ";2A02=xotime=bigotimes;2A04=xuplus=biguplus;2A06=xsqcup=bigsqcup;2A0C=qint=iiiint;2A0D=fpartint;2A10=cirfnint;2A11=awint;2A12=rppolint;2A13=scpolint;2A14=npolint;2A15" +
            "=pointint;2A16=quatint;2A17=intlarhk;2A22=pluscir;2A23=plusacir;2A24=simplus;2A25=plusdu;2A26=plussim;2A27=plustwo;2A29=mcomma;2A2A=minusdu;2A2D=loplus;2A2E=roplus;2A2F=Cross" +
            ";2A30=timesd;2A31=timesbar;2A33=smashp;2A34=lotimes;2A35=rotimes;2A36=otimesas;2A37=Otimes;2A38=odiv;2A39=triplus;2A3A=triminus;2A3B=tritime;2A3C=iprod=intprod;2A3F=amalg" +
            ";2A40=capdot;2A42=ncup;2A43=ncap;2A44=capand;2A45=cupor;2A46=cupcap;2A47=capcup;2A48=cupbrcap;2A49=capbrcup;2A4A=cupcup;2A4B=capcap;2A4C=ccups;2A4D=ccaps;2A50=ccupssm" +
            ";2A53=And;2A54=Or;2A55=andand;2A56=oror;2A57=orslope;2A58=andslope;2A5A=andv;2A5B=orv;2A5C=andd;2A5D=ord;2A5F=wedbar;2A66=sdote;2A6A=simdot;2A6D=congdot;2A6D 338=ncongdot;2A6E" +
            "=easter;2A6F=apacir;2A70=apE;2A70 338=napE;2A71=eplus;2A72=pluse;2A73=Esim;2A74=Colone;2A75=Equal;2A77=eDDot=ddotseq;2A78=equivDD;2A79=ltcir;2A7A=gtcir;2A7B=ltquest;2A7C=gtquest;2A7D" +
            "=les=LessSlantEqual=leqslant;2A7D 338=nles=NotLessSlantEqual=nleqslant;2A7E=ges=GreaterSlantEqual=geqslant;2A7E 338=nges=NotGreaterSlantEqual=ngeqslant;2A7F=lesdot;2A80=gesdot;2A81=lesdoto;2A82=gesdoto" +
            ";2A83=lesdotor;2A84=gesdotol;2A85=lap=lessapprox;2A86=gap=gtrapprox;2A87=lne=lneq;2A88=gne=gneq;2A89=lnap=lnapprox;2A8A=gnap=gnapprox;2A8B=lEg=lesseqqgtr;2A8C=gEl=gtreqqless;2A8D=lsime" +
            ";2A8E=gsime;2A8F=lsimg;2A90=gsiml;2A91=lgE;2A92=glE;2A93=lesges;2A94=gesles;2A95=els=eqslantless;2A96=egs=eqslantgtr;2A97=elsdot;2A98=egsdot;2A99=el;2A9A=eg;2A9D=siml;2A9E" +
            "=simg;2A9F=simlE;2AA0=simgE;2AA1=LessLess;2AA1 338=NotNestedLessLess;2AA2=GreaterGreater;2AA2 338=NotNestedGreaterGreater;2AA4=glj;2AA5=gla;2AA6=ltcc;2AA7=gtcc;2AA8=lescc;2AA9=gescc" +
            ";2AAA=smt;2AAB=lat;2AAC=smte;2AAC FE00=smtes;2AAD=late;2AAD FE00=lates;2AAE=bumpE;2AAF=pre=preceq=PrecedesEqual;2AAF 338=npre=npreceq=NotPrecedesEqual;2AB0=sce=succeq=SucceedsEqual" +
            ";2AB0 338=nsce=nsucceq=NotSucceedsEqual;2AB3=prE;2AB4=scE;2AB5=prnE=precneqq;2AB6=scnE=succneqq;2AB7=prap=precapprox;2AB8=scap=succapprox;2AB9=prnap=precnapprox;2ABA=scnap" +
            "=succnapprox;2ABB=Pr;2ABC=Sc;2ABD=subdot;2ABE=supdot;2ABF=subplus;2AC0=supplus;2AC1=submult;2AC2=supmult;2AC3=subedot;2AC4=supedot;2AC5=subE=subseteqq;2AC5 338=nsubE=nsubseteqq" +
            ";2AC6=supE=supseteqq;2AC6 338=nsupE=nsupseteqq;2AC7=subsim;2AC8=supsim;2ACB=subnE=subsetneqq;2ACB FE00=vsubnE=varsubsetneqq;2ACC=supnE=supsetneqq;2ACC FE00=vsupnE=varsupsetneqq" +
            ";2ACF=csub;2AD0=csup;2AD1=csube;2AD2=csupe;2AD3=subsup;2AD4=supsub;2AD5=subsub;2AD6=supsup;2AD7=suphsub;2AD8=supdsub;2AD9=forkv;2ADA=topfork;2ADB=mlcp;2AE4=Dashv=DoubleLeftTee" +
            ";2AE6=Vdashl;2AE7=Barv;2AE8=vBar;2AE9=vBarv;2AEB=Vbar;2AEC=Not;2AED=bNot;2AEE=rnmid;2AEF=cirmid;2AF0=midcir;2AF1=topcir;2AF2=nhpar;2AF3=parsim;2AFD=parsl;2AFD 20E5=nparsl" +
            ";FB00=fflig;FB01=filig;FB02=fllig;FB03=ffilig;FB04=ffllig;1D49C=Ascr;1D49E=Cscr;1D49F=Dscr;1D4A2=Gscr;1D4A5=Jscr;1D4A6=Kscr;1D4A9=Nscr;1D4AA=Oscr;1D4AB=Pscr;1D4AC" +
            "=Qscr;1D4AE=Sscr;1D4AF=Tscr;1D4B0=Uscr;1D4B1=Vscr;1D4B2=Wscr;1D4B3=Xscr;1D4B4=Yscr;1D4B5=Zscr;1D4B6=ascr;1D4B7=bscr;1D4B8=cscr;1D4B9=dscr;1D4BB=fscr;1D4BD" +
            "=hscr;1D4BE=iscr;1D4BF=jscr;1D4C0=kscr;1D4C1=lscr;1D4C2=mscr;1D4C3=nscr;1D4C5=pscr;1D4C6=qscr;1D4C7=rscr;1D4C8=sscr;1D4C9=tscr;1D4CA=uscr;1D4CB" +
            "=vscr;1D4CC=wscr;1D4CD=xscr;1D4CE=yscr;1D4CF=zscr;1D504=Afr;1D505=Bfr;1D507=Dfr;1D508=Efr;1D509=Ffr;1D50A=Gfr;1D50D=Jfr;1D50E=Kfr;1D50F=Lfr;1D510=Mfr;1D511" +
            "=Nfr;1D512=Ofr;1D513=Pfr;1D514=Qfr;1D516=Sfr;1D517=Tfr;1D518=Ufr;1D519=Vfr;1D51A=Wfr;1D51B=Xfr;1D51C=Yfr;1D51E=afr;1D51F=bfr;1D520=cfr;1D521=dfr;1D522" +
            "=efr;1D523=ffr;1D524=gfr;1D525=hfr;1D526=ifr;1D527=jfr;1D528=kfr;1D529=lfr;1D52A=mfr;1D52B=nfr;1D52C=ofr;1D52D=pfr;1D52E=qfr;1D52F=rfr;1D530" +
            "=sfr;1D531=tfr;1D532=ufr;1D533=vfr;1D534=wfr;1D535=xfr;1D536=yfr;1D537=zfr;1D538=Aopf;1D539=Bopf;1D53B=Dopf;1D53C=Eopf;1D53D=Fopf;1D53E=Gopf;1D540=Iopf;1D541" +
            "=Jopf;1D542=Kopf;1D543=Lopf;1D544=Mopf;1D546=Oopf;1D54A=Sopf;1D54B=Topf;1D54C=Uopf;1D54D=Vopf;1D54E=Wopf;1D54F=Xopf;1D550=Yopf;1D552=aopf;1D553=bopf;1D554" +
            "=copf;1D555=dopf;1D556=eopf;1D557=fopf;1D558=gopf;1D559=hopf;1D55A=iopf;1D55B=jopf;1D55C=kopf;1D55D=lopf;1D55E=mopf;1D55F=nopf;1D560=oopf;1D561=popf;1D562" +
            "=qopf;1D563=ropf;1D564=sopf;1D565=topf;1D566=uopf;1D567=vopf;1D568=wopf;1D569=xopf;1D56A=yopf;1D56B=zopf;1D6AA=b.Gamma;1D6AB=b.Delta;1D6AF=b.Theta;1D6B2" +
            "=b.Lambda;1D6B5=b.Xi;1D6B7=b.Pi;1D6BA=b.Sigma;1D6BC=b.Upsi;1D6BD=b.Phi;1D6BF=b.Psi;1D6C0=b.Omega;1D6C2=b.alpha;1D6C3=b.beta;1D6C4=b.gamma;1D6C5=b.delta;1D6C6" +
            "=b.epsi;1D6C7=b.zeta;1D6C8=b.eta;1D6C9=b.thetas;1D6CA=b.iota;1D6CB=b.kappa;1D6CC=b.lambda;1D6CD=b.mu;1D6CE=b.nu;1D6CF=b.xi;1D6D1=b.pi;1D6D2=b.rho;1D6D3" +
            "=b.sigmav;1D6D4=b.sigma;1D6D5=b.tau;1D6D6=b.upsi;1D6D7=b.phi;1D6D8=b.chi;1D6D9=b.psi;1D6DA=b.omega;1D6DC=b.epsiv;1D6DD=b.thetav;1D6DE=b.kappav;1D6DF=b.phiv" +
            ";1D6E0=b.rhov;1D6E1=b.piv;1D7CA=b.Gammad;1D7CB=b.gammad;";

    /**
     * Scans a String value and replaces the few references known to normalizeReference, then maps
     * a combining breve, the em quad and a combining tilde to plain characters.
     */
    public static String decodeAllReferences(String s) {
        // s1 is rebuilt on each splice; i marks where the next search for '&' starts and stays
        // within s1 or just past its end.
        String s1 = s;
        int i = 0;
        while (true) {
            // The loop leaves only through the else branch, once no '&' remains at or after i.
            int j = s1.indexOf("&", i);
            if (j >= 0) {
                i = j;
                // The span ends at the first ';' after the '&' and includes it, so in "a & b;" the
                // whole "& b;" is passed on. Any '&' inside such a span is not examined again,
                // because i then moves past the span.
                j = s1.indexOf(";", i);
                if (j >= 0) {
                    j += 1;
                    String normalizedEntity = HtmlEntities.normalizeReference(s1.substring(i, j));
                    // For "x&minus;y", i is 1 and j becomes 8. The span "&minus;" normalizes to
                    // "-", s1 becomes "x-y" and i becomes 2, so the next indexOf finds no '&' and
                    // the character pass starts.
                    s1 = s1.substring(0, i) + normalizedEntity + s1.substring(j);
                    // continue after the replacement text
                    i = i + normalizedEntity.length();
                } else {
                    // No ';' follows this '&', so the search restarts one character later; each
                    // remaining '&' is stepped over in the same way until none is left.
                    i += 1;
                }
            } else {
                // Second pass: characters are copied one at a time and three code values are
                // swapped for others; every other char, surrogate halves included, passes through
                // unchanged.
                String s2 = "";
                for (int k = 0; k < s1.length(); k++) {
                    // i is reused to hold the char's numeric value, so the comparisons below are
                    // on UTF-16 code units.
                    i = s1.charAt(k);
                    // 774 is U+0306 and 9181 is U+23DD.
                    if (i == 774) {
                        i = 9181;  // combining breve to bottom parenthesis
                    }
                    // 8193 is U+2001, and 32 is the ASCII space.
                    if (i == 8193) {
                        i = 32;
                    }
                    // 771 is U+0303, and 126 is '~'.
                    if (i == 771) {
                        i = 126;  // tilde
                    }
                    char c = (char) i;
                    s2 = s2 + c;
                }
                // Any '&' left here either had no ';' after it or opened a span that
                // normalizeReference did not recognise, so it stays in the result as written.
                return s2;
            }
        }
    }

    /**
     * If the char at i1 equals i2 and the text right after it is s1, that char is replaced by s2
     * and s1 is kept. For example, (">dot;", 0, 62, "dot;", "&gt") gives "&gtdot;". i1 must be a
     * valid index into s or charAt throws. When the tail does not fit or differs, s is returned
     * unchanged.
     */
    private static String replaceSequence(String s, int i1, int i2, String s1, String s2) {
        // s3 stays empty unless every check passes. The final test relies on that: s2 is never
        // empty in the calls from unescape, so a built result always has a length above zero.
        String s3 = "";
        // i2 is compared as a char code, so 62 matches '>' and 215 matches '×'.
        if (s.charAt(i1) == i2) {
            // The bound check keeps the substring below in range. With s of length 5, i1 at 0 and
            // s1 "dot;", 0 + 1 + 4 = 5 fits exactly.
            if (s.length() >= i1 + 1 + s1.length()) {
                String s4 = s.substring(i1 + 1, i1 + 1 + s1.length());
                if (s4.equals(s1)) {
                    // The matched char is swapped for s2 and s1 is written back as it was, so the
                    // string grows by s2.length() - 1 chars; with ">dot;" and "&gt" it goes from 5
                    // to 7.
                    s3 = s.substring(0, i1) + s2 + s1 + s.substring(i1 + 1 + s1.length(), s.length());
                }
            }
        }
        if (s3.length() > 0) return s3;
        return s;
    }

    /**
     * Searches a table of names across Unicode code blocks for a name that maps to a Unicode code point value.
     */
    public static List namesForCodePoint(int i1) {
        // Integer.toHexString gives no leading zeroes, which matches the key format of
        // entityTable; 60 becomes "3C".
        String s = Integer.toHexString(i1).toUpperCase();
        // Any four-digit value starting with D, that is 0xD000-0xDFFF, gets the prefix. For
        // example 0xD538, the folded form that unescape and decodeReference produce for U+1D538,
        // becomes "1D538" and finds "Aopf". A prefixed value with no entry gives an empty list.
        if (s.length() == 4 && s.substring(0, 1).equals("D")) {
            s = "1" + s; // values folded into 0xD400-0xD7FF stand for 0x1D400-0x1D7FF in the name table
        }
        // The list holds the aliases in table order; for 60 it is "lt" and then "LT".
        return HtmlEntities.findNames(s);
    }

    /**
     * Returns the leftmost alias of the code point's table entry, or "" when the code point has no
     * entry; for example 0x2A gives "ast" and not "midast".
     */
    public static String firstNameForCodePoint(int i1) {
        // the combining right arrow above is named as the right arrow
        if (i1 == 8407) {
            i1 = 8594;
        }
        // Once 8407 has become 8594, the lookup uses key "2192", whose first alias is "rarr".
        List names = HtmlEntities.namesForCodePoint(i1);
        // An empty list means that no key matched, and the caller gets "" rather than null.
        if (names.size() == 0) {
            return "";
        } else {
            return ((String) names.get(0));
        }
    }

    /**
     * Null input throws NullPointerException. Three passes run in a fixed order: repair entity
     * names that begin with a literal character, then fold surrogate pairs and fullwidth forms,
     * then decode references. Repair must come first because it creates the references the last
     * pass decodes. Characters produced by decoding are not folded or translated, so "&#xFF21;"
     * stays fullwidth.
     */
    public static String unescape(String s) {
        // Both exact-match checks compare the whole input and run before any pass. Inside a longer
        // string, "&ApplyFunction;" goes through the normal passes and decodes by table to U+2061.
        if (s.equals("&ApplyFunction;")) {
            // ApplyFunction is invisible, and should be ignored
            return "";
        }
        // Inside a longer string, "&emsp13;" still becomes a space, through normalizeReference in
        // the last pass.
        if (s.equals("&emsp13;")) {
            return " ";
        }
        // s1 is the working copy for the first pass and only grows, because each repair replaces
        // one char with a longer string, so i always stays below its length.
        String s1 = s;
        int i = 0;
        // a character such as '>' followed by the tail of an entity name becomes the full entity, e.g. ">dot;" to "&gtdot;"
        while (i < s1.length()) {
            // Each call tests the char at the current i. After a repair that char is '&', so the
            // later calls in the same round cannot match it. i then moves into the inserted text,
            // which holds none of the trigger chars. With ">rdot;", the "dot;" call fails on the
            // 'r' and the next call gives "&gtrdot;".
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "dot;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "rdot;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "cc;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "cir;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "rapprox;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "rsim;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "rarr;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "lPar;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "quest;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "reqless;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "reqqless;", "&gt");
            s1 = HtmlEntities.replaceSequence(s1, i, 62, "rless;", "&gt");
            // 60 is '<'; for instance "<larr;" becomes "&ltlarr;".
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "dot;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "cc;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "ri;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "rie;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "rPar;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "quest;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "hree;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "imes;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "larr;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "cir;", "&lt");
            s1 = HtmlEntities.replaceSequence(s1, i, 60, "rif;", "&lt");
            // 172 is '¬'; for instance "¬inE;" becomes "&notinE;".
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "indot;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "inE;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "inva;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "invb;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "invc;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "niva;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "nivb;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "nivc;", "&not");
            s1 = HtmlEntities.replaceSequence(s1, i, 172, "ni;", "&not");
            // For example, "¶llel;" becomes "&parallel;" and "×b;" becomes "&timesb;".
            s1 = HtmlEntities.replaceSequence(s1, i, 182, "llel;", "&para");
            // 215 is '×' and 247 below is '÷'; "×d;" becomes "&timesd;" and "÷ontimes;" becomes
            // "&divideontimes;".
            s1 = HtmlEntities.replaceSequence(s1, i, 215, "b;", "&times");
            s1 = HtmlEntities.replaceSequence(s1, i, 215, "bar;", "&times");
            s1 = HtmlEntities.replaceSequence(s1, i, 215, "d;", "&times");
            s1 = HtmlEntities.replaceSequence(s1, i, 247, "ontimes;", "&divide");
            // 162 is '¢' and 169 is '©', so "¢erdot;" and "©sr;" become "&centerdot;" and
            // "&copysr;", both names in the table.
            s1 = HtmlEntities.replaceSequence(s1, i, 162, "erdot;", "&cent");
            s1 = HtmlEntities.replaceSequence(s1, i, 169, "sr;", "&copy");
            // The index advances one char per round, including over text just inserted, and every
            // pattern is tried at each position.
            i += 1;
        }
        // Second pass: s2 is built char by char from s1, and i2 walks s1.
        int i2 = 0;
        String s2 = "";
        while (i2 < s1.length()) {
            int ch = s1.charAt(i2);
            if (ch == 55349) { // high surrogate of U+1D400-U+1D7FF
                i2 += 1;
                ch = s1.charAt(i2) - 2048; // folds the pair into the range 0xD400-0xD7FF
            }
            // For U+1D538 the pair is 0xD835, 0xDD38, and 0xDD38 - 2048 gives 0xD538. A char
            // already in this range when read is kept in the same way.
            if (ch >= 54272 && ch <= 55295) {
                // folded mathematical alphanumeric symbols are kept as they are
                s2 = s2 + (char) ch;
            } else {
                // replaceStr stays the literal "" unless one of the three ranges below matches.
                String replaceStr = "";
                // fullwidth letters and digits translate to ASCII
                if (ch >= 65313 && ch <= 65338) {
                    // 65313 is U+FF21, fullwidth A. U+FF23 (65315) gives 65 + 2 = 67, which is
                    // 'C'. Once ch has been moved into the ASCII range, the two later tests cannot
                    // match it.
                    ch = (ch + 65 - 65313);
                    replaceStr = "" + (char) ch;
                }
                // U+FF41-U+FF5A map to 97-122, 'a' to 'z'.
                if (ch >= 65345 && ch <= 65370) {
                    ch = (ch + 97 - 65345);
                    replaceStr = "" + (char) ch;
                }
                // U+FF10-U+FF19 map to 48-57, '0' to '9'.
                if (ch >= 65296 && ch <= 65305) {
                    ch = (ch + 48 - 65296);
                    replaceStr = "" + (char) ch;
                }
                // With no match, s1.charAt(i2) is copied as it is.
                if (replaceStr == "") {
                    s2 = s2 + s1.charAt(i2);
                } else {
                    s2 = s2 + replaceStr;
                }
            }
            // After a folded pair, i2 has already moved once, so this step leaves both halves of
            // the pair behind.
            i2 += 1;
        }
        // indexOf treats a start of -1 as 0. After a splice the scan resumes at the same index, so
        // decoded text that forms a new reference is decoded again. For example, "&amp;lt;" gives
        // "&lt;" and then "<", and "&par;" becomes "&Verbar;" and ends as U+2016.
        i2 = -1;
        // Each round finds the next '&' at or after i2; the loop ends once none is left.
        while (s2.indexOf("&", i2) >= 0) {
            i2 = s2.indexOf("&", i2);
            // Without a ';' after this '&' nothing is decoded, and i2 steps past it below.
            int j = s2.indexOf(";", i2);
            if (j >= 0) {
                j += 1;
                String sr = "";
                // The span runs from '&' through the first ';' after it, so it always ends with
                // ';' and decodeReference takes its hex or named branch, never one of its
                // return-as-is paths.
                String decodedEntity = HtmlEntities.decodeReference(s2.substring(i2, j));
                // An empty result from an unknown name is not spliced in. The reference text
                // stays, and the scan moves one past its '&'. "&#65279;" is removed.
                if ((sr.indexOf(decodedEntity) == -1 && decodedEntity.length() > 0) || s2.substring(i2, j).equals("&#65279;")) {
                    // Because sr is empty, sr.indexOf(decodedEntity) is -1 exactly when
                    // decodedEntity is non-empty, so the test above reduces to a non-empty result
                    // or the "&#65279;" reference. For "a&lt;b" with i2 at 1, "&lt;" decodes to
                    // "<" and s2 becomes "a<b".
                    s2 = s2.substring(0, i2) + decodedEntity + s2.substring(j);
                    continue;
                }
            }
            // Reached when no ';' follows or the span decoded to "". A span such as "& x &lt;" is
            // therefore left as it is, and its inner "&lt;" is tried on a later round.
            i2 += 1;
        }
        // Every '&' remaining here either has no ';' after it or opens a span that decoded to an
        // empty string.
        return s2;
    }

    /**
     * The normalizeReference forms take priority over the table; e.g. "&mid;" gives "|" although
     * the table lists mid under 2223. The result is one of: a normalized form, which may itself be
     * a reference ("&par;" gives "&Verbar;"); one char for a "&#x" reference, or two for a
     * supplementary one outside U+1D400-U+1D7FF, or "" when it is not hex; one or two chars for
     * a known name; "" for an unknown name; otherwise the input unchanged. Decimal references
     * other than "&#65279;" are treated as names, and since the table has no '#', they decode to
     * "".
     */
    public static String decodeReference(String s1) {
        // normalizeReference returns its argument itself when no form matches, so the strings are
        // equal exactly for references it does not know.
        String s2 = normalizeReference(s1);
        if (!s2.equals(s1)) {
            // reference has been replaced with a known standard value
            return s2;
        }
        // hexadecimal character references such as &#x23CA;
        if (s1.indexOf("&#x") == 0) {
            if (s1.indexOf("&#x") == 0) {
                // Strips "&#x", so "&#x41;" leaves "41;".
                s1 = s1.substring(3, s1.length());
            }
            // A ';' is dropped only when it is the last char. Anything that is not hex digits,
            // including the empty "&#x;", decodes to "". Other supplementary code points give a
            // surrogate pair; in U+1D400-U+1D7FF the (char) cast keeps the low 16 bits, so
            // "&#x1D538;" yields 0xD538, the same folded form unescape produces for that character.
            int i;
            try {
                // For "41;" the trailing ';' is removed, Integer.decode("0x41") gives 65, and the
                // result is "A". A sign after the prefix or a value beyond int range also throws,
                // and the result is "".
                i = Integer.decode("0x" + ((s1.indexOf(";") == (s1.length() - 1)) ? s1.substring(0, s1.length() - 1) : s1));
            } catch (NumberFormatException e) {
                return "";
            }
            // For "&#x1F600;" the value is above 0xFFFF, outside the folded block and a valid code
            // point, so Character.toChars returns its surrogate pair as a two-char string.
            if (i > 0xFFFF && (i < 0x1D400 || i > 0x1D7FF) && Character.isValidCodePoint(i)) {
                return new String(Character.toChars(i));
            }
            // Reached for values up to 0xFFFF, which become that single char, and for every value
            // the test above excludes; the cast keeps only the low 16 bits.
            char c = (char) i;
            return c + "";
        }
        // named references are looked up in the entity table
        if (s1.indexOf("&") == 0) {
            // The first ';' must be the last char, so a span with a second ';' or none at all goes
            // to the else branch and is returned unchanged.
            if (s1.indexOf(";") == (s1.length() - 1)) {
                // Drops the '&' and the ';', so "&amp;" leaves "amp".
                s1 = s1.substring(1, s1.length() - 1);
                String name = "";
                if (s1 != null && s1 != "") {
                    // This first search finds the name only as the last alias of an entry, and it
                    // is case-sensitive. "&AMP;" is found here in "26=amp=AMP", but "=amp;" does
                    // not occur, so "&amp;" needs the second search below.
                    int nameIndex = HtmlEntities.entityTable.indexOf("=" + s1 + ";");
                    if (nameIndex >= 0) {
                        // The ';' before the match starts the entry and the first '=' after it
                        // ends the key, so "&midast;" gets key "2A".
                        int codepoint_start = HtmlEntities.entityTable.lastIndexOf(";", nameIndex);
                        int codepoint_end = HtmlEntities.entityTable.indexOf("=", codepoint_start);
                        // The key is the text between the entry's leading ';' and its first '=';
                        // for "&AMP;" that is "26".
                        name = HtmlEntities.entityTable.substring(codepoint_start + 1, codepoint_end);
                    } else {
                        // the name is not the last alias of its code point
                        int nameIndex2 = HtmlEntities.entityTable.indexOf("=" + s1 + "=");
                        // "=ast=" finds a first or middle alias, so "&ast;" also gives key "2A".
                        if (nameIndex2 >= 0) {
                            // The key is taken in the same way: "=amp=" lies in the entry
                            // "26=amp=AMP", so "&amp;" also gives "26" and decodes to "&".
                            int codepoint_start2 = HtmlEntities.entityTable.lastIndexOf(";", nameIndex2);
                            int codepoint_end2 = HtmlEntities.entityTable.indexOf("=", codepoint_start2);
                            name = HtmlEntities.entityTable.substring(codepoint_start2 + 1, codepoint_end2);
                        }
                    }
                    // name stays the literal "" when neither search found the alias.
                    if (name != "") {

                        // A key such as "3C 20D2", reached through "&nvlt;", decodes to '<'
                        // followed by U+20D2.
                        if (name.indexOf(" ") >= 0) {
                            // two code points separated by a space give two characters
                            int j = name.indexOf(" ");
                            String s3 = hexToChar(name.substring(0, j)) + hexToChar(name.substring(j + 1, name.length()));
                            return s3;
                        }
                        // A single key becomes one char. A key above FFFF, such as "1D538" for
                        // "&Aopf;", is cut to its low 16 bits by hexToChar, which gives the folded
                        // form 0xD538.
                        return hexToChar(name);
                    }
                }
                // unknown or empty names decode to nothing
                return "";
            } else {
                // not a properly formatted entity reference, return as is
                return s1;
            }
        }
        // Reached when the input does not start with '&' and normalizeReference left it unchanged;
        // such text is returned as given.
        return s1;
    }

    // Normalizes unsupported reference forms to internal (canonical) forms
    private static String normalizeReference(String ref) {
        // Only exact whole-string matches are mapped. "&par;" maps to another reference rather
        // than a character, so the result must be decoded again to reach a character. "&#65279;"
        // (U+FEFF) maps to "".
        String newRef = ref.equals("&minus;") ? "-" :
                ref.equals("&mid;") ? "|" :
                        ref.equals("&emsp13;") ? " " :
                                ref.equals("&par;") ? "&Verbar;" :
                                        ref.equals("&#65279;") ? "" : ref;
        // decodeReference compares this result with its argument to tell whether a form matched,
        // so returning ref itself in the default case is what signals no match.
        return newRef;
    }

    /**
     * The main lookup function that maps a Unicode code point value to zero or more names. Accepts any
     * number or case for hexadecimal code-point numbers; leading zeroes are tolerated.
     */
    private static List findNames(String s1) {
        // A new list is built on every call, so a caller may change it without touching any other
        // result.
        List list = new ArrayList<String>();
        if (s1 == "") {
            return list;
        }
        // strip off any leading zeroes
        while (s1.indexOf("0") == 0) {
            s1 = s1.substring(1, s1.length());
        }
        // Keys are stored in upper case, so "2a" must become "2A" before the search.
        s1 = s1.toUpperCase();
        // The ';' and '=' around the key make this match a whole key only, so ";3C=" finds the
        // entry for '<' and not the two-part key "3C 20D2".
        int i = HtmlEntities.entityTable.indexOf(";" + s1 + "=");
        if (i >= 0) {
            i = i + 2; // skip the ';' and the '=' around the code point
            i = i + s1.length(); // move to end of the Hex code point value
            // The names run from just after the '=' to the next ';'; for "2A" this is
            // "ast=midast".
            String s2 = HtmlEntities.entityTable.substring(i, HtmlEntities.entityTable.indexOf(";", i));
            // Splitting on '=' yields each alias in table order, here "ast" and then "midast".
            String[] names = s2.split("=");
            for (int j = 0; j < names.length; j++) {
                list.add(names[j]);
            }
            return list;
        } else {
            return list;
        }
    }

    // ------ conversion methods

    private static String hexToChar(String s) {
        // Integer.decode with the "0x" prefix reads s as hexadecimal. A value above FFFF is cut to
        // its low 16 bits by the cast, so "1D538" gives 0xD538. Non-hex input throws
        // NumberFormatException, which is not caught here.
        int i = Integer.decode("0x" + s);
        char c = (char) i;
        return c + "";
    }

}
