/*
 * Holds markup fragments, mostly MathML elements plus some non-standard tags such as marrow,
 * mbalance, mlsub and electronExpressions, that describe formula symbols and layouts, along with a
 * few viewer and status codes. Fragments with slots mark them as #n#, or #value# in math, so
 * filling one means replacing each marker with child markup. A marker's number is not always its
 * child position: one5 is an <mover> with #2# as the base and #1# above it, and five5 puts the
 * lower limit in #2# and the upper limit in #1#. Fragments without markers are complete tokens
 * that can be inserted as they stand. Every member is a compile-time constant, so nothing here
 * holds or shares state.
 */
package com.dortevio.application.np2600.GongshiView.com;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers change nothing, and any class implementing TagLib can use these names unqualified.
 */
public interface TagLib {
	
	/**
	 * Viewer types are compared by value, with ALL as -1 and NextLevel as 0, so a byte field left
	 * at Java's default of 0 reads as NextLevel, not ALL.
	 */
	public static final byte VIEWER_TYPE_ALL = -1;						// 完整的表达式
	public static final byte VIEWER_TYPE_NextLevel = 0;					// 下一层
	/**
	 * VIEWER_SKIP is a plain marker string, not markup, so it cannot equal any fragment below,
	 * since every one of them begins with '<'.
	 */
	public static final String VIEWER_SKIP = "SKIP_TAG";
	
	/** 操作状态 */
	public static final String CL_status_empty = "<value>0</value>";	// 闲置状态
	/**
	 * The status codes share the <value> element and differ only in its text, 0, 1 or 2, so a
	 * status held as text can be matched by string equality against these constants; CL_value
	 * further down is the same element left empty.
	 */
	public static final String CL_status_point = "<value>1</value>";	// 选中状态
	public static final String CL_status_fork = "<value>2</value>";		// 分叉状态
	
	/** 普通符号 */
	public static final String CL_fuHao1904 = "<mo>&proportion;</mo>";// 比例
    public static final String CL_fuHao1905 = "<mo>&ratio;</mo>";// 比
    public static final String CL_fuHao1906 = "<mo>&because;</mo>";// 因为
    public static final String CL_fuHao1907 = "<mo>&therefore;</mo>";// 所以
    public static final String CL_fuHao1908 = "<mo>&sun;</mo>";// 太阳
    public static final String CL_fuHao1910 = "<mo>&proportonalTo;</mo>";// 正比于
    public static final String CL_fuHao1911 = "<mo>&degreesSign;</mo>";// 度
    public static final String CL_fuHao1912 = "<mo>&drharu;</mo>";
    /**
     * CL_arrow, CL_balance and CL_balanceHaru take two slots, filling the first and second <mrow>
     * in that order, while their up and down forms keep a single #1# slot inside one <mrow>.
     */
    public static final String CL_arrow = "<marrow><mrow>#1#</mrow><mrow>#2#</mrow></marrow>";//箭号
    public static final String CL_upArrow = "<muarrow><mrow>#1#</mrow></muarrow>";//上标箭号
    public static final String CL_downArrow = "<mdarrow><mrow>#1#</mrow></mdarrow>";//下标箭号
    public static final String CL_balance = "<mbalance><mrow>#1#</mrow><mrow>#2#</mrow></mbalance>";
    public static final String CL_upBalance = "<mubalance><mrow>#1#</mrow></mubalance>";
    public static final String CL_downBalance = "<mdbalance><mrow>#1#</mrow></mdbalance>";
    public static final String CL_balanceHaru = "<mbalanceharu><mrow>#1#</mrow><mrow>#2#</mrow></mbalanceharu>";
    public static final String CL_upBalanceHaru = "<mubalanceharu><mrow>#1#</mrow></mubalanceharu>";
    public static final String CL_downBalanceHaru = "<mdbalanceharu><mrow>#1#</mrow></mdbalanceharu>";
    public static final String CL_leftLineMiddleBracket = "<mo>&leftLineMiddleBracket;</mo>";	// 左正方中括号
    public static final String CL_rightLineMiddleBracket = "<mo>&rightLineMiddleBracket;</mo>";	// 右正方中括号
    public static final String CL_parallelogram = "<mo>&Parallelogram;</mo>";	// 平行四边形
    public static final String CL_atomicNucleusnucleus = "<matomic><mrow>#1#</mrow></matomic>";	// 原子核
    public static final String CL_electronicShell = "<electronic><mrow>#1#</mrow></electronic>";	// 轨道
    
    
    //电子表达式
    public static final String CL_electronExpression2 = "<electronExpressions atomic=\"1\" electron=\"2\"><electronExpression>#1#<left>#2##3#</left></electronExpression></electronExpressions>";
    /**
     * In each electron template #1# is the centre and each later marker is one electron position,
     * so the markers number the electron count plus the atomic count; CL_electronExpression2 above
     * runs #1# to #3#, and 3 = 2 + 1.
     */
    public static final String CL_electronExpression4 = "<electronExpressions atomic=\"1\" electron=\"4\"><electronExpression>#1#<left>#2##3#</left><right>#4##5#</right></electronExpression></electronExpressions>";
    /**
     * The six-electron form puts three markers on each side, #2# to #4# on the left and #5# to #7#
     * on the right, instead of adding up and down sides as the eight-electron form does.
     */
    public static final String CL_electronExpression6 = "<electronExpressions atomic=\"1\" electron=\"6\"><electronExpression>#1#<left>#2##3##4#</left><right>#5##6##7#</right></electronExpression></electronExpressions>";
    /**
     * All four sides are used here with two markers each: left #2##3#, right #4##5#, up #6##7#,
     * down #8##9#, for 9 markers = 8 + 1.
     */
    public static final String CL_electronExpression8 = "<electronExpressions atomic=\"1\" electron=\"8\"><electronExpression>#1#<left>#2##3#</left><right>#4##5#</right><up>#6##7#</up><down>#8##9#</down></electronExpression></electronExpressions>";
    /**
     * With atomic="2" the numbering runs on across two electronExpression blocks: #1# is the first
     * centre with two left and three right positions, #7# the second with three left and two
     * right, giving 12 markers = 10 electrons + 2 centres.
     */
    public static final String CL_electronExpression10 = "<electronExpressions atomic=\"2\" electron=\"10\"><electronExpression>#1#<left>#2##3#</left><right>#4##5##6#</right></electronExpression><electronExpression>#7#<left>#8##9##10#</left><right>#11##12#</right></electronExpression></electronExpressions>";
    
    
    
	/** 特殊符号 */
	public static final String CL_value = "<value></value>";
    /**
     * negative1 holds the same <mn>-1</mn> text that the inverse trigonometric templates further
     * down write inline inside their <msup>.
     */
    public static final String negative1 = "<mn>-1</mn>";
    
    
	/** 特殊符号 */
    public static final String hrefCircularity = "<mover><mrow>#1#</mrow><mo>&hat;</mo></mover>";
    /**
     * hrefCircularity above and hrefLine both put #1# as the base of an <mover> under a fixed
     * mark, a hat or a macron, so only the base is filled in.
     */
    public static final String hrefLine = "<mover><mrow>#1#</mrow><mo>&macr;</mo></mover>";
    /**
     * These single bracket tokens carry no slot, unlike correctitudeSquarBackets and the other
     * paired forms below, which enclose #1# between both fences inside one <mrow>.
     */
    public static final String leftMiddleBracket = "<mo>[</mo>";
    public static final String rightMiddleBracket = "<mo>]</mo>";
    /**
     * math is the only template whose marker is #value# rather than a number, so replacing
     * numbered markers alone would leave it in place.
     */
    public static final String math = "<math>#value#</math>";
    public static final String mrow = "<mrow></mrow>";
    /**
     * msup places #1# and #2# directly as children with no <mrow> around them, whereas one2 wraps
     * each slot; since a MathML <msup> takes exactly a base and a superscript, each slot here must
     * hold one element, while one2 accepts any sequence.
     */
    public static final String msup = "<msup>#1##2#</msup>";
    public static final String per = "<mo>&per;</mo>";
    public static final String template = "<template></template>";
    
    /**
     * The exponent is a fixed prime and #1#, wrapped in an <mrow>, is the base.
     */
    public static final String contortErect = "<msup><mrow>#1#</mrow><mo>&prime;</mo></msup>";
    
    public static final String correctitudeSquarBackets = "<mrow><mo>[</mo>#1#<mo>]</mo></mrow>";
    public static final String bracket = "<mrow><mo>(</mo>#1#<mo>)</mo></mrow>";
    public static final String bigBrackets = "<mrow><mo>{</mo>#1#<mo>}</mo></mrow>";
    public static final String oneCottageLine = "<mrow><mo>|</mo>#1#<mo>|</mo></mrow>";
    public static final String twoCottageLine = "<mrow><mo>&Verbar;</mo>#1#<mo>&Verbar;</mo></mrow>";
    public static final String hateLine = "<mrow><mo>&lceil;</mo>#1#<mo>&rceil;</mo></mrow>";
    public static final String doneLine = "<mrow><mo>&lfloor;</mo>#1#<mo>&rfloor;</mo></mrow>";
    public static final String needleBracket = "<mrow><mo>&langle;</mo>#1#<mo>&rangle;</mo></mrow>";
    
    public static final String leftSmallBracket = "<mo>(</mo>";
    public static final String rightSmallBracket = "<mo>)</mo>";
    public static final String leftBigBracket = "<mo>{</mo>";
    public static final String rightBigBracket = "<mo>}</mo>";
    public static final String leftCeilBracket = "<mo>&lceil;</mo>";
    public static final String rightCeilBracket = "<mo>&rceil;</mo>";
    public static final String leftFloorBracket = "<mo>&lfloor;</mo>";
    public static final String rightFloorBracket = "<mo>&rfloor;</mo>";
    /**
     * There is one token each for the double and the single bar, with no left and right pair;
     * oneCottageLine and twoCottageLine use the same <mo> at both ends.
     */
    public static final String verbarBracket = "<mo>&Verbar;</mo>";
    public static final String verticalBracket = "<mo>|</mo>";
    public static final String leftAngleBracket = "<mo>&langle;</mo>";
    public static final String rightAngleBracket = "<mo>&rangle;</mo>";
    
    /**
     * mstyle already contains an empty <mrow> for its content, while mtext is an empty text shell.
     */
    public static final String mstyle = "<mstyle><mrow></mrow></mstyle>";
    public static final String mtext = "<mtext></mtext>";
    
	/** 普通符号 */
	public static final String fuHao0310 = "<mo>&ang;</mo>";		// 角
    public static final String fuHao0311 = "<mo>&angmsd;</mo>";	// 测量角
    public static final String fuHao0312 = "<mo>&angsph;</mo>";	// 球面角
    
	/** 普通符号 */
    public static final String fuHao0406 = "<mo>&conint;</mo>";	// 线积分
    public static final String fuHao0407 = "<mo>&Int;</mo>";	// 二重积分
    public static final String fuHao0408 = "<mo>&tint;</mo>";	// 三重积分
    /**
     * Infinity uses <mi> rather than <mo>; in MathML <mi> marks an identifier and <mo> an
     * operator, which changes the spacing around it, and the same choice is made for fuHao1405 to
     * fuHao1408 and for all the Greek letters.
     */
    public static final String fuHao0409 = "<mi>&infin;</mi>";	// 无穷
    
	/** 普通符号 */
    public static final String fuHao0505 = "<mo>&DifferentialD;</mo>";	// 微分号d
    public static final String fuHao0506 = "<mo>&partial;</mo>";		// 微分号偏
    
    /** 普通符号 */
    public static final String fuHao0701 = "<mo>&rarr;</mo>";	// 右箭头
    public static final String fuHao0702 = "<mo>&larr;</mo>";	// 左箭头
    public static final String fuHao0703 = "<mo>&rArr;</mo>";	// 双右箭头
    public static final String fuHao0704 = "<mo>&lArr;</mo>";	// 双左箭头
    public static final String fuHao0705 = "<mo>&uarr;</mo>";	// 上箭头
    public static final String fuHao0706 = "<mo>&darr;</mo>";	// 下箭头
    public static final String fuHao0707 = "<mo>&harr;</mo>";	// 左右箭头
    public static final String fuHao0708 = "<mo>&hArr;</mo>";	// 双左右箭头
    public static final String fuHao0709 = "<mo>&varr;</mo>";	// 上下箭头
    public static final String fuHao0710 = "<mo>&nrArr;</mo>";	// 非双右箭头
    
    /** 普通符号 */
    public static final String fuHao0801 = "<mo>&searr;</mo>";		// 东南箭头
    public static final String fuHao0802 = "<mo>&swarr;</mo>";		// 西南箭头
    public static final String fuHao0803 = "<mo>&nwarr;</mo>";		// 西北箭头
    public static final String fuHao0804 = "<mo>&nearr;</mo>";		// 东北箭头
    public static final String fuHao0805 = "<mo>&rarrhk;</mo>";		// 右箭头钩
    public static final String fuHao0806 = "<mo>&larrhk;</mo>";		// 左箭头钩
    public static final String fuHao0807 = "<mo>&map;</mo>";		// 箭头映射
    public static final String fuHao0808 = "<mo>&rharu;</mo>";		// 右半箭头
    public static final String fuHao0809 = "<mo>&lharu;</mo>";		// 左半箭头
    
    /** 普通符号 */
    public static final String fuHao0901 = "<mo>&plus;</mo>";		// 加号
    public static final String fuHao0902 = "<mo>&minus;</mo>";		// 减号
    public static final String fuHao0903 = "<mo>&times;</mo>";		// 乘号
    public static final String fuHao0904 = "<mo>&divide;</mo>";		// 除号
    public static final String fuHao0905 = "<mo>&sdot;</mo>";		// 点乘号
    public static final String fuHao0906 = "<mo>&plusmn;</mo>";		// 正负号
    public static final String fuHao0907 = "<mo>&oplus;</mo>";		// 圈加号
    public static final String fuHao0908 = "<mo>&otimes;</mo>";		// 圈乘号
    public static final String fuHao0909 = "<mo>&par;</mo>";		// 平行符号
    public static final String fuHao0910 = "<mo>&npar;</mo>";		// 不平行符号
    public static final String fuHao0911 = "<mo>&compfn;</mo>";		// 组合
    public static final String fuHao0912 = "<mo>&perp;</mo>";		// 垂直
    /**
     * fuHao0914, like s1311 further down, names an entity after its own code digits rather than a
     * standard symbol.
     */
    public static final String fuHao0914 = "<mo>&s0914;</mo>";
    public static final String fuHao0915 = "<mo>&DegreeCelsius;</mo>";	// 摄氏度
    public static final String fuHao0916 = "<mo>&Bullet;</mo>";		// 点状实心点
    
    /** 普通符号 */
    public static final String fuHao1001 = "<mo>&lt;</mo>";			// 小于号
    public static final String fuHao1002 = "<mo>&gt;</mo>";			// 大于号
    public static final String fuHao1003 = "<mo>&le;</mo>";			// 小于等于
    public static final String fuHao1004 = "<mo>&ge;</mo>";			// 大于等于
    public static final String fuHao1005 = "<mo>&nlt;</mo>";		// 非小于号
    public static final String fuHao1006 = "<mo>&ngt;</mo>";		// 非大于号
    public static final String fuHao1007 = "<mo>&nle;</mo>";		// 非小于等于
    public static final String fuHao1008 = "<mo>&nge;</mo>";		// 非大于等于
    public static final String f1009 = "<mo>&lne;</mo>";			// 小于且不等于
	public static final String f1010 = "<mo>&gne;</mo>";			// 大于且不等于
    
    /** 普通符号 */
    public static final String fuHao1101 = "<mo>&equals;</mo>";		// 等于号
    public static final String fuHao1102 = "<mo>&equiv;</mo>";		// 恒等
    public static final String fuHao1103 = "<mo>&cong;</mo>";		// 全等
    public static final String fuHao1104 = "<mo>&ap;</mo>";			// 约等
    public static final String fuHao1105 = "<mo>&sim;</mo>";		// 相似
    public static final String fuHao1106 = "<mo>&neq;</mo>";		// 不等
    public static final String fuHao1107 = "<mo>&nequiv;</mo>";		// 不恒等
    public static final String fuHao1108 = "<mo>&ncong;</mo>";		// 不全等
    public static final String fuHao1109 = "<mo>&nap;</mo>";		// 不约等
    public static final String fuHao1110 = "<mo>&nsim;</mo>";		// 不相似
    
    /** 普通符号 */
    public static final String fuHao1201 = "<mo>&forall;</mo>";		// 对于全部
    public static final String fuHao1202 = "<mo>&exists;</mo>";		// 存在
    public static final String fuHao1203 = "<mo>&nexists;</mo>";	// 不存在
    public static final String fuHao1204 = "<mo>&not;</mo>";		// 非
    public static final String fuHao1205 = "<mo>&or;</mo>";			// 或
    public static final String fuHao1206 = "<mo>&and;</mo>";		// 且
    
    /** 普通符号 */
    public static final String fuHao1301 = "<mo>&cup;</mo>";		// 并
    public static final String fuHao1302 = "<mo>&cap;</mo>";		// 交
    public static final String fuHao1303 = "<mo>&sub;</mo>";		// 真子集
    public static final String fuHao1304 = "<mo>&sube;</mo>";		// 子集
    public static final String fuHao1305 = "<mo>&nsub;</mo>";		// 不包含于
    public static final String fuHao1306 = "<mo>&nsube;</mo>";		// 不包含于等于
    public static final String fuHao1307 = "<mo>&nsupe;</mo>";		// 不包含等于
    public static final String fuHao1308 = "<mo>&nsup;</mo>";		// 不包含
    public static final String s1311 = "<mo>&s1311;</mo>";
    public static final String fuHao1310 = "<mo>&sup;</mo>";		// 包含
    public static final String fuHao1312 = "<mo>&supe;</mo>";		// 包含等于
    
    /** 普通符号 */
    public static final String fuHao1401 = "<mo>&isin;</mo>";		// 属于
    public static final String fuHao1402 = "<mo>&notin;</mo>";		// 不属于
    public static final String fuHao1403 = "<mo>&setmn;</mo>";		// 差集
    public static final String fuHao1404 = "<mo>&ssetmn;</mo>";
    public static final String fuHao1405 = "<mi>&empty;</mi>";		// 空集
    public static final String fuHao1406 = "<mi>&Zopf;</mi>";		// 整数集
    public static final String fuHao1407 = "<mi>&Ropf;</mi>";		// 实数集
    public static final String fuHao1408 = "<mi>&Copf;</mi>";		// 复数集
    
    /** 普通符号 */
    public static final String fuHao1501 = "<mi>&alpha;</mi>";		// 希腊字母 小alpha
    public static final String fuHao1502 = "<mi>&beta;</mi>";		// 希腊字母 小beta
    public static final String fuHao1503 = "<mi>&gamma;</mi>";		// 希腊字母 小gamma
    public static final String fuHao1504 = "<mi>&delta;</mi>";
    public static final String fuHao1505 = "<mi>&epsilon;</mi>";
    public static final String fuHao1506 = "<mi>&zeta;</mi>";
    public static final String fuHao1507 = "<mi>&eta;</mi>";
    public static final String fuHao1508 = "<mi>&theta;</mi>";
    public static final String fuHao1509 = "<mi>&iota;</mi>";
    public static final String fuHao1510 = "<mi>&kappa;</mi>";
    public static final String fuHao1511 = "<mi>&lambda;</mi>";		// 希腊字母 小lambda
    public static final String fuHao1512 = "<mi>&mu;</mi>";
    
    /** 普通符号 */
    public static final String fuHao1601 = "<mi>&nu;</mi>";
    public static final String fuHao1602 = "<mi>&xi;</mi>";
    /**
     * fuHao1604 is declared before fuHao1603; declaration order has no effect on constants, so
     * members are found by name, not position.
     */
    public static final String fuHao1604 = "<mi>&pi;</mi>";			// 希腊字母 小pi
    public static final String fuHao1603 = "<mi>&omicron;</mi>";
    public static final String fuHao1605 = "<mi>&rho;</mi>";
    public static final String fuHao1606 = "<mi>&sigma;</mi>";
    public static final String fuHao1607 = "<mi>&tau;</mi>";
    public static final String fuHao1608 = "<mi>&upsilon;</mi>";
    public static final String fuHao1609 = "<mi>&phi;</mi>";
    public static final String fuHao1610 = "<mi>&chi;</mi>";
    public static final String fuHao1611 = "<mi>&psi;</mi>";
    public static final String fuHao1612 = "<mi>&omega;</mi>";
    
    /** 普通符号 */
    public static final String fuHao1701 = "<mi>&Gamma;</mi>";			// 希腊字母 大gamma
    public static final String fuHao1702 = "<mi>&Delta;</mi>";			// 希腊字母 大delta
    public static final String fuHao1703 = "<mi>&Theta;</mi>";			// 希腊字母 大theta
    public static final String fuHao1704 = "<mi>&Lambda;</mi>";			// 希腊字母 大lambda
    public static final String fuHao1705 = "<mi>&Xi;</mi>";				// 希腊字母 大xi
    public static final String fuHao1706 = "<mi>&Pi;</mi>";				// 希腊字母 大pi
    public static final String fuHao1707 = "<mi>&amalg;</mi>";
    public static final String fuHao1708 = "<mi>&Sigma;</mi>";			// 希腊字母 大sigma
    public static final String fuHao1709 = "<mi>&Upsilon;</mi>";
    public static final String fuHao1710 = "<mi>&Phi;</mi>";			// 希腊字母 大phi
    public static final String fuHao1711 = "<mi>&Psi;</mi>";			// 希腊字母 大psi
    public static final String fuHao1712 = "<mi>&Omega;</mi>";			// 希腊字母 大omega
	
    /** 三角函数 */
    public static final String wordSIN = "<mrow><mi>sin</mi><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    /**
     * Each function template puts #1# inside its own parenthesised <mrow> after the function name,
     * so the argument needs no brackets of its own.
     */
    public static final String wordCOS = "<mrow><mi>cos</mi><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    public static final String wordTAN = "<mrow><mi>tan</mi><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    public static final String wordCOT = "<mrow><mi>cot</mi><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    public static final String wordSEC = "<mrow><mi>sec</mi><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    public static final String wordCSC = "<mrow><mi>csc</mi><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    /**
     * The SuperScript forms raise the function name to <mn>-1</mn> inside an <msup>, then take the
     * same parenthesised #1# argument as the plain forms.
     */
    public static final String wordSINSuperScript = "<mrow><msup><mi>sin</mi><mn>-1</mn></msup><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    public static final String wordCOSSuperScript = "<mrow><msup><mi>cos</mi><mn>-1</mn></msup><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    public static final String wordTANSuperScript = "<mrow><msup><mi>tan</mi><mn>-1</mn></msup><mrow><mo>(</mo>#1#<mo>)</mo></mrow></mrow>";
    
    /** 箭号 */
    public static final String rightArrowhead = "<mover><mrow>#1#</mrow><mo>&rarr;</mo></mover>";
    /**
     * Each template in this group is an <mover> with #1# as the base and a fixed <mo> above it;
     * haidArc and haidArc2 also set accent='false', which in MathML makes the mark a separate
     * over-script rather than an accent set close to the base.
     */
    public static final String hrafRightArrowhead = "<mover><mrow>#1#</mrow><mo>&rharu;</mo></mover>";
    public static final String bidirectionalPrintingArrowhead = "<mover><mrow>#1#</mrow><mo>&harr;</mo></mover>";
    public static final String haidArc = "<mover accent='false'><mrow>#1#</mrow><mo>&cub;</mo></mover>";
    public static final String oneDot = "<mover><mrow>#1#</mrow><mo>&dot;</mo></mover>";
    public static final String twoDot = "<mover><mrow>#1#</mrow><mo>&ddot;</mo></mover>";
    public static final String billowLine = "<mover><mrow>#1#</mrow><mo>&tilde;</mo></mover>";
    public static final String haidArc2 = "<mover accent='false'><mrow>#1#</mrow><mo>&arc;</mo></mover>";
    
    /** 二维表（TD） */
    public static final String six1 = "<mtable><mtr><mtd>#1#</mtd><mtd>#2#</mtd></mtr></mtable>";
    /**
     * six1 and six2 hold the same two markers, side by side in one row in six1 and stacked in two
     * rows here.
     */
    public static final String six2 = "<mtable><mtr><mtd>#1#</mtd></mtr><mtr><mtd>#2#</mtd></mtr></mtable>";
    public static final String six3 = "<mtable><mtr><mtd>#1#</mtd><mtd>#2#</mtd></mtr><mtr><mtd>#3#</mtd><mtd>#4#</mtd></mtr></mtable>";
    public static final String six4 = "<mtable><mtr><mtd>#1#</mtd><mtd>#2#</mtd><mtd>#3#</mtd></mtr><mtr><mtd>#4#</mtd><mtd>#5#</mtd><mtd>#6#</mtd></mtr><mtr><mtd>#7#</mtd><mtd>#8#</mtd><mtd>#9#</mtd></mtr></mtable>";
    
    /**
     * yuji and zhenbaohan are fixed operator tokens with no slot.
     */
    public static final String yuji = "<mo>&yuji;</mo>";
    /**
     * In the fraction and script templates that follow, fLine takes #1# as numerator and #2# as
     * denominator, and one1, one2, one4, mLsub and mLsup take the base as #1# and the script as
     * #2#; one3 takes the superscript as #2# and the subscript as #3#, because <msubsup> orders
     * its children base, sub, sup, and one6 takes #2# as base, #3# below and #1# above, because
     * <munderover> orders base, under, over.
     */
    public static final String zhenbaohan = "<mo>&zhenbaohan;</mo>";
    /** 分数 */
    public static final String fLine = "<mfrac><mrow>#1#</mrow><mrow>#2#</mrow></mfrac>";
    
    /*下标*/
    public static final String one1 = "<msub><mrow>#1#</mrow><mrow>#2#</mrow></msub>";//角标
    /*上标*/
    public static final String one2 = "<msup><mrow>#1#</mrow><mrow>#2#</mrow></msup>";//次方
    /*左下标*/
    public static final String mLsub = "<mlsub><mrow>#1#</mrow><mrow>#2#</mrow></mlsub>";
    /*左上标*/
    public static final String mLsup = "<mlsup><mrow>#1#</mrow><mrow>#2#</mrow></mlsup>";
    /*左上标左下标*/
    public static final String mLsubLsup = "<mlsublsup><mrow>#1#</mrow><mrow>#3#</mrow><mrow>#2#</mrow></mlsublsup>";
    /*下标上标*/
    public static final String one3 = "<msubsup><mrow>#1#</mrow><mrow>#3#</mrow><mrow>#2#</mrow></msubsup>";//含角标次方
    /*下边标*/
    public static final String one4 = "<munder><mrow>#1#</mrow><mrow>#2#</mrow></munder>";
    /*上边标*/
    public static final String one5 = "<mover><mrow>#2#</mrow><mrow>#1#</mrow></mover>";
    /*上边标下边标*/
    public static final String one6 = "<munderover><mrow>#2#</mrow><mrow>#3#</mrow><mrow>#1#</mrow></munderover>";

    
    /*极限*/
    public static final String five1 = "<munder><mrow><mi>lim</mi></mrow><mrow>#1#<mo>&rarr;</mo>#2#</mrow></munder>";
    /*微分*/
    public static final String five2 = "<mrow><mfrac><mrow><mo>&DifferentialD;</mo></mrow><mrow><mo>&DifferentialD;</mo>#1#</mrow></mfrac></mrow>";
    /*偏微分*/
    public static final String five3 = "<mrow><mfrac><mrow><mo>&part;</mo></mrow><mrow><mo>&part;</mo>#1#</mrow></mfrac></mrow>";
    /*积分*/
    public static final String five4 = "<mrow><mo>&int;</mo><mrow>#1#</mrow><mo>&DifferentialD;</mo><mrow>#2#</mrow></mrow>";
    /*定积分*/
    public static final String five5 = "<mrow><msubsup><mo>&int;</mo><mrow>#2#</mrow><mrow>#1#</mrow></msubsup><mrow>#3#</mrow><mo>&DifferentialD;</mo><mrow>#4#</mrow></mrow>";
    /*累加*/
    public static final String five6 = "<mrow><munderover><mo>&sum;</mo><mrow>#2#</mrow><mrow>#1#</mrow></munderover>#3#</mrow>";
    /*与累加相同*/
    public static final String five7 = "<mstyle displaystyle='false'><mrow><munder><mo>&sum;</mo><mrow>#1#</mrow></munder><mrow>#2#</mrow></mrow></mstyle>";

    /*累乘*/
    public static final String five8 = "<mrow><munderover><mo>&prod;</mo><mrow>#2#</mrow><mrow>#1#</mrow></munderover><mrow>#3#</mrow></mrow>";
    /*与累乘相同*/
    public static final String five85 = "<mrow><munder><mo>&prod;</mo><mrow>#1#</mrow></munder><mrow>#2#</mrow></mrow>";
    /*散度*/
    public static final String five9 = "<mrow><mo>&nabla;&sdot;</mo>#1#</mrow>";
    /*梯度*/
    public static final String five10 = "<mrow><mo>&nabla;</mo>#1#</mrow>";
    /*旋度*/
    public static final String five11 = "<mrow><mo>&nabla;&times;</mo>#1#</mrow>";
    
    /** 根号*/
    public static final String radicalSign = "<mroot><mrow>#2#</mrow><mrow>#1#</mrow></mroot>";
    /**
     * tRadicalSign is a square root of #1#, while radicalSign above uses <mroot>, whose children
     * are radicand then index, so #2# is the radicand and #1# the index; in five6 and five8 #1# is
     * the upper bound and #2# the lower, with #3# the body, while five7 and five85 drop the upper
     * bound and keep #1# under the symbol and #2# as the body; five1 takes the variable as #1# and
     * its target as #2#, and five4 integrates #1# with respect to #2#.
     */
    public static final String tRadicalSign = "<msqrt><mrow>#1#</mrow></msqrt>";
	
}
