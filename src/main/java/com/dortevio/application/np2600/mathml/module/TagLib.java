/*
 * Holds MathML and chemistry markup fragments as string constants of three kinds: empty tag
 * shells, fill-in templates and single-symbol tokens. Templates mark each slot with a numbered
 * token (#001#, #002# and so on), while math uses #value#. The token number names the argument,
 * not its position, so several templates place #002# before #001#. Symbol tokens wrap one
 * character entity in <mo> for operators and relations, or in <mi> for letters, sets and infinity.
 * Every member is an interface constant, so any class that implements or references TagLib shares
 * the same immutable values.
 */
package com.dortevio.application.np2600.mathml.module;

public interface TagLib {
    //格式
    public static final String template = "<template></template>";
    /**
     * Uses #value# instead of a numbered token; the filler becomes the whole content of the <math>
     * root.
     */
    public static final String math = "<math>#value#</math>";
    public static final String mrow = "<mrow></mrow>";
    /**
     * The mrow sits inside mstyle, so content for this shell belongs between <mrow> and </mrow>,
     * not directly under mstyle.
     */
    public static final String mstyle = "<mstyle><mrow></mrow></mstyle>";
    public static final String mtext = "<mtext></mtext>";
    /**
     * Unlike Supscript, the two tokens have no mrow wrappers and sit back to back. MathML msup
     * takes exactly two children, base then superscript, so each filler must be a single element;
     * a two-element filler such as <mi>x</mi><mn>2</mn> for #001# would shift the children.
     */
    public static final String msup = "<msup>#001##002#</msup>";

    //塌陷格式
    public static final byte VIEWER_TYPE_ALL = -1;
    public static final byte VIEWER_TYPE_NextLevel = 0; //当前层查看
    /**
     * A plain marker string with no angle brackets or entities, so it is not itself a tag.
     */
    public static final String VIEWER_SKIP = "SKIP_TAG";

    //值
    public static final String CL_value = "<value></value>";
    /**
     * Each status is CL_value with one digit inside, paired by name: 0 empty, 1 point, 2 fork.
     */
    public static final String CL_status_empty = "<value>0</value>";
    public static final String CL_status_point = "<value>1</value>";
    public static final String CL_status_fork = "<value>2</value>";

    //公共模板
    public static final String oneDot = "<mover><mrow>#001#</mrow><mo>&dot;</mo></mover>"; //一点顶
    /**
     * Same shape as oneDot, with a double-dot accent.
     */
    public static final String twoDot = "<mover><mrow>#001#</mrow><mo>&ddot;</mo></mover>"; //两点顶
    /**
     * Each trigonometric template already draws the parentheses around #001#, so the filler should
     * be the bare argument. Filling #001# with <mi>x</mi> gives cot(x); a filler that brings its
     * own brackets would print two pairs.
     */
    public static final String wordCOT = "<mrow><mi>cot</mi><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //cot余切符号
    public static final String wordCSC = "<mrow><mi>csc</mi><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //csc余割符号
    public static final String wordSEC = "<mrow><mi>sec</mi><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //sec正割符号
    public static final String wordSIN = "<mrow><mi>sin</mi><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //sin正弦符号
    public static final String wordCOS = "<mrow><mi>cos</mi><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //cos余弦符号
    public static final String wordTAN = "<mrow><mi>tan</mi><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //tan正切符号
    /**
     * The -1 is an msup over the function name, the same <mn>-1</mn> as negative1, so the exponent
     * sits on the name and the parenthesised argument follows.
     */
    public static final String wordSINSuperScript = "<mrow><msup><mi>sin</mi><mn>-1</mn></msup><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //sin-1反正弦符号
    public static final String wordCOSSuperScript = "<mrow><msup><mi>cos</mi><mn>-1</mn></msup><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //cos-1反余弦符号
    public static final String wordTANSuperScript = "<mrow><msup><mi>tan</mi><mn>-1</mn></msup><mrow><mo>(</mo>#001#<mo>)</mo></mrow></mrow>"; //tan-1反正切符号

    /**
     * Tokens run row by row: #001# and #002# fill the first row, #003# and #004# the second, so
     * fillers a, b, c, d give a b over c d.
     */
    public static final String MatrixTwoAndTwo = "<mtable><mtr><mtd>#001#</mtd><mtd>#002#</mtd></mtr><mtr><mtd>#003#</mtd><mtd>#004#</mtd></mtr></mtable>"; //矩阵
    /**
     * Also row-major. The cell in row r and column c (both counted from 1) takes token 3*(r-1)+c;
     * row 2, column 3 gives 3+3 = 6, that is #006#.
     */
    public static final String MatrixThreeAndThree = "<mtable><mtr><mtd>#001#</mtd><mtd>#002#</mtd><mtd>#003#</mtd></mtr><mtr><mtd>#004#</mtd><mtd>#005#</mtd><mtd>#006#</mtd></mtr><mtr><mtd>#007#</mtd><mtd>#008#</mtd><mtd>#009#</mtd></mtr></mtable>"; //矩阵
    /**
     * A single column of two cells, with #001# above #002#.
     */
    public static final String MatrixShangxia = "<mtable><mtr><mtd>#001#</mtd></mtr><mtr><mtd>#002#</mtd></mtr></mtable>";
    /**
     * A single row of two cells, with #001# left of #002#.
     */
    public static final String MatrixShuiping = "<mtable><mtr><mtd>#001#</mtd><mtd>#002#</mtd></mtr></mtable>";

    /**
     * munder takes base then underscript, so #001# is the base and #002# goes below it.
     */
    public static final String UnderOneSmall = "<munder><mrow>#001#</mrow><mrow>#002#</mrow></munder>"; //下标，两个参数
    /**
     * munderover takes base, underscript and overscript in that order. Here #002# is the base,
     * #003# goes below and #001# above; filling #001# with n, #002# with a sum sign and #003# with
     * i puts n over the sign and i under it.
     */
    public static final String UnderOverTwoSmall = "<munderover><mrow>#002#</mrow><mrow>#003#</mrow><mrow>#001#</mrow></munderover>"; //上下标，三个参数
    /**
     * mover takes base then overscript, so #002# is the base and #001# sits on top.
     */
    public static final String OverOneSmall = "<mover><mrow>#002#</mrow><mrow>#001#</mrow></mover>";
    /**
     * Builds the operator fraction with a partial sign on top and a partial sign plus #001# below.
     * The numerator has no slot, so the function being differentiated goes after this fragment.
     */
    public static final String PartialDifferential = "<mrow><mfrac><mrow><mo>&part;</mo></mrow><mrow><mo>&part;</mo>#001#</mrow></mfrac></mrow>"; //一个变量，偏导符号

    /**
     * Same shape as PartialDifferential, with the differential d in place of the partial sign.
     */
    public static final String Differentiator = "<mrow><mfrac><mrow><mo>&DifferentialD;</mo></mrow><mrow><mo>&DifferentialD;</mo>#001#</mrow></mfrac></mrow>"; //微分符号
    /**
     * #001# is the variable and #002# the value it approaches, both under lim with an arrow
     * between them; filling x and 0 puts x → 0 beneath lim. The expression whose limit is taken
     * has no slot.
     */
    public static final String LimitAsked = "<munder><mrow><mi>lim</mi></mrow><mrow>#001#<mo>&rarr;</mo>#002#</mrow></munder>"; //求极限符号
    /**
     * Follows munderover's base, under, over order: #002# is the lower bound, #001# the upper
     * bound and #003# the summand. For i = 1 to n of a_i, #001# takes n, #002# takes i=1 and #003#
     * takes a_i. #003# has no mrow of its own, but its parent is an mrow, so several elements
     * still fit.
     */
    public static final String Sum = "<mrow><munderover><mo>&sum;</mo><mrow>#002#</mrow><mrow>#001#</mrow></munderover>#003#</mrow>"; //求和
    /**
     * Has only a lower limit: #001# under the sign and #002# the summand. displaystyle='false'
     * asks for the inline form, where renderers may move the under script beside the sign.
     */
    public static final String Sum2 = "<mstyle displaystyle='false'><mrow><munder><mo>&sum;</mo><mrow>#001#</mrow></munder><mrow>#002#</mrow></mrow></mstyle>"; //求和
    /**
     * Same slot layout as Sum: #002# below, #001# above, and #003# as the factor.
     */
    public static final String Prod = "<mrow><munderover><mo>&prod;</mo><mrow>#002#</mrow><mrow>#001#</mrow></munderover><mrow>#003#</mrow></mrow>"; //连乘
    /**
     * Like Sum2 without the mstyle wrapper: #001# under the sign and #002# the factor.
     */
    public static final String Prod2 = "<mrow><munder><mo>&prod;</mo><mrow>#001#</mrow></munder><mrow>#002#</mrow></mrow>"; //连乘
    /**
     * The operator comes before #001# inside one mrow. Here both entities share a single mo, so
     * they render as one operator token.
     */
    public static final String NablaSdot = "<mrow><mo>&nabla;&sdot;</mo>#001#</mrow>"; //散度：点乘
    public static final String LimitAsked0 = "<mrow><mo>&nabla;</mo>#001#</mrow>"; //梯度
    public static final String LimitAsked1 = "<mrow><mo>&nabla;&times;</mo>#001#</mrow>"; //旋度：叉乘


    /**
     * An indefinite integral: #001# is the integrand and #002# the variable after the d.
     */
    public static final String Calculus = "<mrow><mo>&int;</mo><mrow>#001#</mrow><mo>&DifferentialD;</mo><mrow>#002#</mrow></mrow>"; //积分
    /**
     * msubsup takes base, subscript and superscript, so #002# is the lower limit and #001# the
     * upper; #003# is the integrand and #004# the variable. For the integral from 0 to 1 of f(x)
     * dx, the fillers are 0 in #002#, 1 in #001#, f(x) in #003# and x in #004#.
     */
    public static final String Calculus2 = "<mrow><msubsup><mo>&int;</mo><mrow>#002#</mrow><mrow>#001#</mrow></msubsup><mrow>#003#</mrow><mo>&DifferentialD;</mo><mrow>#004#</mrow></mrow>"; //积分 含上下限，四个变量


    //电子
    public static final String CL_electronExpression2 = "<electronExpressions atomic=\"1\" electron=\"2\"><electronExpression>#001#<left>#002##003#</left></electronExpression></electronExpressions>";
    /**
     * Four side slots, two on the left and two on the right; tokens run from #001# to #005#.
     */
    public static final String CL_electronExpression4 = "<electronExpressions atomic=\"1\" electron=\"4\"><electronExpression>#001#<left>#002##003#</left><right>#004##005#</right></electronExpression></electronExpressions>";
    /**
     * Three slots per side, so tokens run from #001# to #007#.
     */
    public static final String CL_electronExpression6 = "<electronExpressions atomic=\"1\" electron=\"6\"><electronExpression>#001#<left>#002##003##004#</left><right>#005##006##007#</right></electronExpression></electronExpressions>";
    /**
     * Two slots on each of four sides (left, right, up, down), which is eight side slots and nine
     * tokens.
     */
    public static final String CL_electronExpression8 = "<electronExpressions atomic=\"1\" electron=\"8\"><electronExpression>#001#<left>#002##003#</left><right>#004##005#</right><up>#006##007#</up><down>#008##009#</down></electronExpression></electronExpressions>";
    /**
     * atomic="2" gives two electronExpression blocks, each with its own head token, so twelve
     * tokens hold the ten side slots. #001# heads the first block, with #002#–#003# on the left
     * and #004#–#006# on the right; #007# heads the second, with #008#–#010# on the left and
     * #011#–#012# on the right.
     */
    public static final String CL_electronExpression10 = "<electronExpressions atomic=\"2\" electron=\"10\"><electronExpression>#001#<left>#002##003#</left><right>#004##005##006#</right></electronExpression><electronExpression>#007#<left>#008##009##010#</left><right>#011##012#</right></electronExpression></electronExpressions>";
    /**
     * matomic and electronic, like electronExpressions, lie outside the MathML element set, so
     * rendering them needs code that knows these names.
     */
    public static final String CL_atomicNucleusnucleus = "<matomic><mrow>#001#</mrow></matomic>";
    public static final String CL_electronicShell = "<electronic><mrow>#001#</mrow></electronic>";

    /**
     * The arrow is the base; #001# goes under it and #002# over it, following munderover's order.
     */
    public static final String CL_arrow = "<munderover><mo>&rarr;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>"; //反应时，箭头上下带文字（两个参数）
    /**
     * munder puts its second child below the first, so #001# is the base and the arrow lies
     * beneath it.
     */
    public static final String CL_upArrow = "<munder><mrow>#001#</mrow><mo>&rarr;</mo></munder>"; //反应时，：（参数1，底部箭头）
    /**
     * mover puts the arrow over #001#.
     */
    public static final String CL_downArrow = "<mover><mrow>#001#</mrow><mo>&rarr;</mo></mover>"; //反应时，：（参数1，顶部箭头）
    /**
     * Same slot order as CL_arrow, with an equals sign as the base.
     */
    public static final String CL_balance = "<munderover><mo>&equals;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>"; //平衡时，等号上下带文字（两个参数）
    public static final String CL_upBalance = "<munder><mrow>#001#</mrow><mo>&equals;</mo></munder>"; //平衡时，：（参数1，底部平等）
    public static final String CL_downBalance = "<mover><mrow>#001#</mrow><mo>&equals;</mo></mover>"; //平衡时，：（参数1，顶部平等）
    /**
     * Same slot order as CL_arrow, with the &lrhar; entity as the base.
     */
    public static final String CL_balanceHaru = "<munderover><mo>&lrhar;</mo><mrow>#001#</mrow><mrow>#002#</mrow></munderover>"; //可逆反应平衡时，箭头上下带文字（两个参数）
    public static final String CL_upBalanceHaru = "<munder><mrow>#001#</mrow><mo>&lrhar;</mo></munder>"; //可逆反应平衡时，：（参数1，底部箭头）
    public static final String CL_downBalanceHaru = "<mover><mrow>#001#</mrow><mo>&lrhar;</mo></mover>"; //可逆反应平衡时，：（参数1，顶部箭头）
    public static final String CL_leftLineMiddleBracket = "<mo>&leftLineMiddleBracket;</mo>"; //反应式：左单空心大括号
    public static final String CL_rightLineMiddleBracket = "<mo>&rightLineMiddleBracket;</mo>"; //反应式：右单空心大括号
    public static final String CL_parallelogram = "<mo>&Parallelogram;</mo>"; //平行四边形
    //1904-1912
    public static final String CL_fuHao1904_Proportion = "<mo>&Proportion;</mo>";
    public static final String CL_fuHao1905_ratio = "<mo>&ratio;</mo>";
    public static final String CL_fuHao1906_because = "<mo>&because;</mo>";
    public static final String CL_fuHao1907_therefore = "<mo>&therefore;</mo>";
    public static final String CL_fuHao1908_odot = "<mo>&odot;</mo>";
    public static final String CL_fuHao1910_Proportional = "<mo>&Proportional;</mo>";
    public static final String CL_fuHao1911_bull = "<mo>&bull;</mo>";
    public static final String CL_fuHao1912_Equilibrium = "<mo>&Equilibrium;</mo>";

    /**
     * mfrac takes numerator then denominator, so #001# is on top; filling #001# with 1 and #002#
     * with 2 gives one half.
     */
    public static final String fLine = "<mfrac><mrow>#001#</mrow><mrow>#002#</mrow></mfrac>"; //一个分数
    public static final String per = "<mo>&per;</mo>";
    /**
     * The prime is an msup superscript on #001#, so filling #001# with <mi>f</mi> gives f with a
     * prime.
     */
    public static final String contortErect = "<msup><mrow>#001#</mrow><mo>&prime;</mo></msup>";
    /**
     * mroot takes base then index, so #002# is the radicand and #001# the degree; #001# = 3 and
     * #002# = 8 give the cube root of 8.
     */
    public static final String radicalSign = "<mroot><mrow>#002#</mrow><mrow>#001#</mrow></mroot>"; //多次方根，两个变量，一个表达式，一个次方
    /**
     * A single slot; msqrt draws no index.
     */
    public static final String tRadicalSign = "<msqrt><mrow>#001#</mrow></msqrt>"; //开平方
    /**
     * A bare | is used here, while twoCottageLine uses &Verbar; for the double bar.
     */
    public static final String oneCottageLine = "<mrow><mo>|</mo>#001#<mo>|</mo></mrow>"; //一个参数（一个竖紧贴），也可以表示绝对值
    /**
     * The lone brackets let a caller open and close around content built separately; bracket below
     * wraps one slot instead.
     */
    public static final String leftSmallBracket = "<mo>(</mo>"; //左小括号
    public static final String rightSmallBracket = "<mo>)</mo>"; //右小括号
    public static final String bracket = "<mrow><mo>(</mo>#001#<mo>)</mo></mrow>"; //一个参数
    public static final String leftFloorBracket = "<mo>&lfloor;</mo>"; //左下半
    public static final String rightFloorBracket = "<mo>&rfloor;</mo>"; //右下半
    /**
     * Reuses the same floor entities as leftFloorBracket and rightFloorBracket, around a single
     * slot.
     */
    public static final String doneLine = "<mrow><mo>&lfloor;</mo>#001#<mo>&rfloor;</mo></mrow>"; //向下取整 ，一个参数
    public static final String leftCeilBracket = "<mo>&lceil;</mo>";
    public static final String rightCeilBracket = "<mo>&rceil;</mo>";
    /**
     * Reuses the same ceiling entities as leftCeilBracket and rightCeilBracket, around a single
     * slot.
     */
    public static final String hateLine = "<mrow><mo>&lceil;</mo>#001#<mo>&rceil;</mo></mrow>"; //向上取整 ，一个参数
    /**
     * accent='false' keeps the mark as an ordinary overscript rather than an accent, so renderers
     * may set it further from the base. haidArc2 differs only in the entity used.
     */
    public static final String haidArc = "<mover accent='false'><mrow>#001#</mrow><mo>&cub;</mo></mover>";
    public static final String haidArc2 = "<mover accent='false'><mrow>#001#</mrow><mo>&arc;</mo></mover>";
    public static final String s1311 = "<mo>&s1311;</mo>";
    public static final String f1010_gne = "<mo>&gne;</mo>";
    /**
     * The tilde is the overscript and #001# the base.
     */
    public static final String billowLine = "<mover><mrow>#001#</mrow><mo>&tilde;</mo></mover>"; //顶部波浪线
    public static final String fuHao0310_ang = "<mo>&ang;</mo>";
    public static final String fuHao0311_angmsd = "<mo>&angmsd;</mo>";
    public static final String fuHao0312_angsph = "<mo>&angsph;</mo>";

    /**
     * Token order follows msub: #001# is the base and #002# the script.
     */
    public static final String mLsub = "<mlsub><mrow>#001#</mrow><mrow>#002#</mrow></mlsub>"; //左下 是msub的反向
    /**
     * msubsup takes base, subscript and superscript, so #003# goes below and #002# above; x with
     * #002# = 2 and #003# = i gives x sub i, squared.
     */
    public static final String SupAndSub = "<msubsup><mrow>#001#</mrow><mrow>#003#</mrow><mrow>#002#</mrow></msubsup>"; //右上右下
    public static final String Subscript = "<msub><mrow>#001#</mrow><mrow>#002#</mrow></msub>"; //右下
    public static final String Supscript = "<msup><mrow>#001#</mrow><mrow>#002#</mrow></msup>"; //右上

    public static final String leftAngleBracket = "<mo>&langle;</mo>"; //左尖括号
    public static final String rightAngleBracket = "<mo>&rangle;</mo>"; //右尖括号
    public static final String needleBracket = "<mrow><mo>&langle;</mo>#001#<mo>&rangle;</mo></mrow>"; //尖括号
    public static final String leftBigBracket = "<mo>{</mo>"; //左大括号
    public static final String rightBigBracket = "<mo>}</mo>"; //右大括号
    public static final String bigBrackets = "<mrow><mo>{</mo>#001#<mo>}</mo></mrow>"; //大括号
    public static final String leftMiddleBracket = "<mo>[</mo>"; //左中括号
    public static final String rightMiddleBracket = "<mo>]</mo>"; //右中括号
    public static final String correctitudeSquarBackets = "<mrow><mo>[</mo>#001#<mo>]</mo></mrow>"; //矫正中括号
    public static final String verticalBracket = "<mo>|</mo>";
    public static final String twoCottageLine = "<mrow><mo>&Verbar;</mo>#001#<mo>&Verbar;</mo></mrow>"; //2条竖线
    public static final String verbarBracket = "<mo>&Verbar;</mo>"; //2条竖线
    /**
     * Same token order as SupAndSub: #001# is the base, #003# the lower script and #002# the
     * upper.
     */
    public static final String mLsubLsup = "<mlsublsup><mrow>#001#</mrow><mrow>#003#</mrow><mrow>#002#</mrow></mlsublsup>";
    public static final String mLsup = "<mlsup><mrow>#001#</mrow><mrow>#002#</mrow></mlsup>"; //左上 是msup的反向
    /**
     * mpadded without attributes adds no padding; it only groups #001#.
     */
    public static final String tMpadded = "<mpadded><mrow>#001#</mrow></mpadded>";
    /**
     * mfenced with no open or close attributes uses the default parentheses around its children.
     */
    public static final String tMfenced = "<mfenced><mrow>#001#</mrow></mfenced>";
    /**
     * With two children, mfenced places its default comma separator between #001# and #002#.
     */
    public static final String tMfenced2 = "<mfenced><mrow>#001#</mrow><mrow>#002#</mrow></mfenced>";
    /**
     * The hat is the overscript on #001#; hrefLine below puts a macron bar there instead.
     */
    public static final String hrefCircularity = "<mover><mrow>#001#</mrow><mo>&hat;</mo></mover>";
    public static final String hrefLine = "<mover><mrow>#001#</mrow><mo>&macr;</mo></mover>";
    public static final String negative1 = "<mn>-1</mn>";
    public static final String yuji = "<mo>&yuji;</mo>";
    public static final String zhenbaohan = "<mo>&zhenbaohan;</mo>";
    /**
     * In this group #001# is the base and the arrow or harpoon is its overscript, as in a vector
     * AB with an arrow on top.
     */
    public static final String hrafRightArrowhead = "<mover><mrow>#001#</mrow><mo>&rharu;</mo></mover>";
    public static final String rightArrowhead = "<mover><mrow>#001#</mrow><mo>&rarr;</mo></mover>";
    public static final String bidirectionalPrintingArrowhead = "<mover><mrow>#001#</mrow><mo>&harr;</mo></mover>";
    //符号
    public static final String fuHao0406_conint = "<mo>&conint;</mo>";
    public static final String fuHao0407_Int = "<mo>&Int;</mo>";
    public static final String fuHao0408_tint = "<mo>&tint;</mo>";
    /**
     * Infinity is an <mi>, like the letters below, so it takes identifier spacing rather than
     * operator spacing.
     */
    public static final String fuHao0409_infin = "<mi>&infin;</mi>";
    public static final String fuHao0505_DifferentialD = "<mo>&DifferentialD;</mo>";
    public static final String fuHao0506_partial = "<mo>&partial;</mo>";
    public static final String fuHao0701_raar = "<mo>&rarr;</mo>";
    public static final String fuHao0702_larr = "<mo>&larr;</mo>";
    public static final String fuHao0703_rArr = "<mo>&rArr;</mo>";
    public static final String fuHao0704_lArr = "<mo>&lArr;</mo>";
    public static final String fuHao0705_uarr = "<mo>&uarr;</mo>";
    public static final String fuHao0706_darr = "<mo>&darr;</mo>";
    public static final String fuHao0707_harr = "<mo>&harr;</mo>";
    public static final String fuHao0708_hArr = "<mo>&hArr;</mo>";
    public static final String fuHao0709_varr = "<mo>&varr;</mo>";
    public static final String fuHao0710_nrArr = "<mo>&nrArr;</mo>";
    public static final String fuHao0801_searr = "<mo>&searr;</mo>";
    public static final String fuHao0802_swarr = "<mo>&swarr;</mo>";
    public static final String fuHao0803_nwarr = "<mo>&nwarr;</mo>";
    public static final String fuHao0804_nearr = "<mo>&nearr;</mo>";
    public static final String fuHao0805_rarrhk = "<mo>&rarrhk;</mo>";
    public static final String fuHao0806_larrhk = "<mo>&larrhk;</mo>";
    public static final String fuHao0807_map = "<mo>&map;</mo>";
    public static final String fuHao0808_rharu = "<mo>&rharu;</mo>";
    public static final String fuHao0809_lharu = "<mo>&lharu;</mo>";
    /**
     * The arithmetic operators are single <mo> tokens and carry no operands; callers place them
     * between operand markup.
     */
    public static final String fuHao0901_plus = "<mo>&plus;</mo>";
    public static final String fuHao0902_minus = "<mo>&minus;</mo>";
    public static final String fuHao0903_times = "<mo>&times;</mo>";
    public static final String fuHao0904_divide = "<mo>&divide;</mo>";
    public static final String fuHao0905_sdot = "<mo>&sdot;</mo>";
    public static final String fuHao0906_plusmn = "<mo>&plusmn;</mo>";
    public static final String fuHao0907_oplus = "<mo>&oplus;</mo>";
    public static final String fuHao0908_otimes = "<mo>&otimes;</mo>";
    public static final String fuHao0909_par = "<mo>&par;</mo>";
    public static final String fuHao0910_npar = "<mo>&npar;</mo>";
    public static final String fuHao0911_compfn = "<mo>&compfn;</mo>";
    public static final String fuHao0912_perp = "<mo>&perp;</mo>";
    public static final String fuHao0914 = "<mo>&s0914;</mo>";
    public static final String fuHao0915_DegreeCelsius = "<mo>&DegreeCelsius;</mo>";
    public static final String fuHao0916_Bullet = "<mo>&Bullet;</mo>";
    /**
     * &lt; is required here, because a bare < in XML text would start a tag. The &gt; below could
     * be written bare, but the entity parses to the same character.
     */
    public static final String fuHao1001_lt = "<mo>&lt;</mo>";
    public static final String fuHao1002_gt = "<mo>&gt;</mo>";
    public static final String fuHao1003_le = "<mo>&le;</mo>";
    public static final String fuHao1004_ge = "<mo>&ge;</mo>";
    public static final String fuHao1005_nlt = "<mo>&nlt;</mo>";
    public static final String fuHao1006_ngt = "<mo>&ngt;</mo>";
    public static final String fuHao1007_nle = "<mo>&nle;</mo>";
    public static final String fuHao1008_nge = "<mo>&nge;</mo>";
    public static final String fuHao1009_lne = "<mo>&lne;</mo>";
    /**
     * Equality and equivalence relations, each a single <mo>; the n-prefixed names below hold
     * their negated entities.
     */
    public static final String fuHao1101_equals = "<mo>&equals;</mo>";
    public static final String fuHao1102_equiv = "<mo>&equiv;</mo>";
    public static final String fuHao1103_cong = "<mo>&cong;</mo>";
    public static final String fuHao1104_ap = "<mo>&ap;</mo>";
    public static final String fuHao1105_sim = "<mo>&sim;</mo>";
    public static final String fuHao1106_ne = "<mo>&ne;</mo>";
    public static final String fuHao1107_nequiv = "<mo>&nequiv;</mo>";
    public static final String fuHao1108_ncong = "<mo>&ncong;</mo>";
    public static final String fuHao1109_nap = "<mo>&nap;</mo>";
    public static final String fuHao1110_nsim = "<mo>&nsim;</mo>";
    /**
     * The logic symbols (quantifiers, negation, or, and) are <mo> tokens to be set before or
     * between operands.
     */
    public static final String fuHao1202_exist = "<mo>&exist;</mo>";
    public static final String fuHao1202_exist_forall = "<mo>&forall;</mo>"; //对所有的X
    public static final String fuHao1203_nexists = "<mo>&nexists;</mo>";
    public static final String fuHao1204_not = "<mo>&not;</mo>";
    public static final String fuHao1205_or = "<mo>&or;</mo>";
    public static final String fuHao1206_and = "<mo>&and;</mo>";
    /**
     * The set relations and operations are <mo> tokens, while the set constants from
     * fuHao1405_empty onward are <mi> identifiers.
     */
    public static final String fuHao1301_cup = "<mo>&cup;</mo>";
    public static final String fuHao1302_cap = "<mo>&cap;</mo>";
    public static final String fuHao1303_sub = "<mo>&sub;</mo>";
    public static final String fuHao1304_sube = "<mo>&sube;</mo>";
    public static final String fuHao1305_nsub = "<mo>&nsub;</mo>";
    public static final String fuHao1306_nsube = "<mo>&nsube;</mo>";
    public static final String fuHao1307_nsupe = "<mo>&nsupe;</mo>";
    public static final String fuHao1308_nsup = "<mo>&nsup;</mo>";
    public static final String fuHao1310_sup = "<mo>&sup;</mo>";
    public static final String fuHao1312_supe = "<mo>&supe;</mo>";
    public static final String fuHao1401_isin = "<mo>&isin;</mo>";
    public static final String fuHao1402_notin = "<mo>&notin;</mo>";
    public static final String fuHao1403_setmn = "<mo>&setmn;</mo>";
    public static final String fuHao1404_ssetmn = "<mo>&ssetmn;</mo>";
    /**
     * Empty set and number-set symbols are <mi> identifiers, not operators.
     */
    public static final String fuHao1405_empty = "<mi>&empty;</mi>";
    public static final String fuHao1406_Zopf = "<mi>&Zopf;</mi>";
    public static final String fuHao1407_Ropf = "<mi>&Ropf;</mi>";
    public static final String fuHao1408_Copf = "<mi>&Copf;</mi>";
    /**
     * Greek letters are <mi> identifiers; MathML renders a single-character mi in italic by
     * default.
     */
    public static final String fuHao1501_alpha = "<mi>&alpha;</mi>";
    public static final String fuHao1502_beta = "<mi>&beta;</mi>";
    public static final String fuHao1503_gamma = "<mi>&gamma;</mi>";
    public static final String fuHao1504_delta = "<mi>&delta;</mi>";
    public static final String fuHao1505_epsilon = "<mi>&epsilon;</mi>";
    public static final String fuHao1506_zeta = "<mi>&zeta;</mi>";
    public static final String fuHao1507_eta = "<mi>&eta;</mi>";
    public static final String fuHao1508_theta = "<mi>&theta;</mi>";
    public static final String fuHao1509_iota = "<mi>&iota;</mi>";
    public static final String fuHao1510_kappa = "<mi>&kappa;</mi>";
    public static final String fuHao1511_lambda = "<mi>&lambda;</mi>";
    public static final String fuHao1512_mu = "<mi>&mu;</mi>";
    public static final String fuHao1601_nu = "<mi>&nu;</mi>";
    public static final String fuHao1602_xi = "<mi>&xi;</mi>";
    public static final String fuHao1603_omicron = "<mi>&omicron;</mi>";
    public static final String fuHao1604_pi = "<mi>&pi;</mi>";
    public static final String fuHao1605_rho = "<mi>&rho;</mi>";
    public static final String fuHao1606_sigma = "<mi>&sigma;</mi>";
    public static final String fuHao1607_tau = "<mi>&tau;</mi>";
    public static final String fuHao1608_upsilon = "<mi>&upsilon;</mi>";
    public static final String fuHao1609_phi = "<mi>&phi;</mi>";
    public static final String fuHao1610_chi = "<mi>&chi;</mi>";
    public static final String fuHao1611_psi = "<mi>&psi;</mi>";
    public static final String fuHao1612_omega = "<mi>&omega;</mi>";
    /**
     * The capital letters use <mi> like the lower-case ones.
     */
    public static final String fuHao1701_Gamma = "<mi>&Gamma;</mi>";
    public static final String fuHao1702_Delta = "<mi>&Delta;</mi>";
    public static final String fuHao1703_Theta = "<mi>&Theta;</mi>";
    public static final String fuHao1704_Lambda = "<mi>&Lambda;</mi>";
    public static final String fuHao1705_Xi = "<mi>&Xi;</mi>";
    public static final String fuHao1706_Pi = "<mi>&Pi;</mi>";
    public static final String fuHao1707_amalg = "<mi>&amalg;</mi>";
    public static final String fuHao1708_Sigma = "<mi>&Sigma;</mi>";
    public static final String fuHao1709_Upsilon = "<mi>&Upsilon;</mi>";
    public static final String fuHao1710_Phi = "<mi>&Phi;</mi>";
    public static final String fuHao1711_Psi = "<mi>&Psi;</mi>";
    public static final String fuHao1712_Omega = "<mi>&Omega;</mi>";

}
