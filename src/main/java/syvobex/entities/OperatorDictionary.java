package syvobex.entities;

/**
 * Class contain the operator dictionary
 */
public final class OperatorDictionary {

    /**function to check if is a "large infix operator", same as isLargeInfix
     * @param sChar string to check
     */
	public static boolean isLargeInfixOperator( String sChar )
	{
		// Gives the same result as isLargeInfix for every input, null included.
		return isLargeInfix( sChar );
	}


	/**
	 * True only for a single char whose first table entry has the ac flag. Null, longer strings
	 * and chars absent from the table give false. An empty string passes both checks and throws
	 * from charAt(0) in findEntry, so callers must pass a non-empty string. The same holds for
	 * every lookup method below.
	 */
	public static boolean isAccent( String sChar )
	{
		if ( sChar == null )
			return false;
		// Lookups use one UTF-16 char. A supplementary character is two chars long, so it is
		// rejected here rather than judged by its first half.
		if ( sChar.length() > 1 )
			return false;

		String value = findEntry( sChar );
		if ( value != null )
		{
			// The flag search covers the whole entry text. It cannot hit the code, because codes
			// are uppercase and flags are lowercase. One entry can carry several flags, as 005E
			// "st ac" does, so the same char can be both an accent and stretchy.
			if ( value.indexOf("ac" ) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * True when the char's first entry has fn, which the table gives to fences, vertical bars and
	 * quotation marks.
	 */
	public static boolean isFunction( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 1 )
			return false;

		String value = findEntry( sChar );
		if ( value != null )
		{
			if ( value.indexOf("fn" ) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * True for entries flagged "lo in", the integral-like operators such as U+222B. Plain large
	 * operators such as U+2211 carry only "lo" and give false.
	 */
	public static boolean isLargeInfix( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 1 )
			return false;

		String value = findEntry( sChar );
		if ( value != null )
		{
			// The search text includes the space, so an entry must spell the pair as "lo in" in
			// that order. An entry written "in lo" would give false here and still give true from
			// isLargeOperator.
			if ( value.indexOf("lo in" ) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * True when the char's first entry has st. Fences, straight arrows, harpoons and the over and
	 * under brackets have it. Stroked arrows such as U+219A carry only ac and give false.
	 */
	public static boolean isStretchy( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 1 )
			return false;

		String value = findEntry( sChar );
		if ( value != null )
		{
			if ( value.indexOf("st" ) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Matches "lo" anywhere in the entry, so every entry flagged "lo in" is also a large operator.
	 * isLargeInfix is the narrower test of the two.
	 */
	public static boolean isLargeOperator( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 1 )
			return false;

		String value = findEntry( sChar );
		if ( value != null )
		{
			if ( value.indexOf("lo" ) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Tests the four over and under curly bracket codes directly instead of going through the
	 * table, so it does not depend on entry order or flags. Null and longer strings give false.
	 */
	public static boolean isBigBracket( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 1 )
			return false;

		// The missing leading zeros do no harm here, because all four compared codes already have
		// four digits. Uppercasing matches their spelling.
		String hex = Integer.toHexString(sChar.charAt(0)).toUpperCase();

		return ("23DF".equals( hex ) || "FE38".equals( hex ) ||
			    "23DE".equals( hex ) || "FE37".equals( hex ));

	}

	/**
	 * Compares whole strings rather than one char. Only the literal text \tbrk or \bbrk, a
	 * backslash followed by four letters, gives true.
	 */
	public static boolean isBreakMarker( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 0 )
		{
			if ( sChar.equals("\\tbrk") ) // top
				return true;
			if ( sChar.equals("\\bbrk") ) // bottom
				return true;
		}
		return false;
	}

	/**
	 * True for the text \to, or for any string whose first char is U+2192.
	 */
	public static boolean isToArrow( String sChar )
	{
		if ( sChar == null )
			return false;
		if ( sChar.length() > 0 )
		{
			if ( sChar.equals("\\to") )
				return true;
			// Only the first char is tested, so "→x" also gives true.
			if ( sChar.charAt(0)==0x2192 ) // right arrow
				return true;
		}
		return false;
	}

	/**
	 * True only for the exact one-char string "."; null and every other string give false.
	 */
	public static boolean isDot( String sChar )
	{
		if ( sChar == null )
			return false;


		return  (( sChar.length() > 0 ) && ( sChar.equals(".") ));

	}

	/** Search an entry of the dictionary
	 * @param sChar string whose first character is looked up
	 * @return the option chain whith the info
     */
	private static String findEntry(String sChar){
    	//pad the hex code with zeros to a length of 4
    	String hex = Integer.toHexString(sChar.charAt(0)).toUpperCase();
    	// The presentation forms U+FE38 and U+FE37 are looked up as U+23DF and U+23DE, so both
    	// spellings of each bracket get the same flags.
    	if ( "FE38".equals( hex ))
    		hex = "23DF";
    	else if ( "FE37".equals( hex ) )
    		hex = "23DE";

    	// Integer.toHexString drops leading zeros and gives lowercase. '|' becomes "7c", then "7C"
    	// after uppercasing, then "007C" here. Without this padding, "7C" would also match inside
    	// "297C". A char never goes above FFFF, so this loop only ever adds zeros and never has to
    	// shorten.
    	for (int i=hex.length(); i<4; i++)
    		hex = "0"+hex;

        // The search runs over the whole table text, not only entry starts. It still finds only
        // codes because every code is exactly four uppercase hex digits between ';' and ',', while
        // the form, spacing and flag fields are lowercase letters or single digits. The first
        // match wins. For 007C and 2016 the leading "in" entries are always returned, and the
        // later pr and po rows for those codes are never reached.
        int ind = entries.indexOf(hex);
        // The result runs from the code up to, but not including, the next ';'. For example,
        // U+2211 gives "2211,pr,1,2,lo". Every entry, the last one included, must end with ';':
        // otherwise indexOf returns -1 and substring throws. A char that is not in the table gives
        // null.
        if (ind >= 0)
            return entries.substring( ind, entries.indexOf(";", ind)  );
        else
            return null;
    }

    //entry: char code,form,left space,right space,flags
    private static String entries = ";007C,in,2,2,fn st;" +//0x0007C "|" vertical line
    	"2016,in,2,2,fn st;"+//0x02016 "‖" DOUBLE_VERTICAL_LINE double vertical line
    	//@formatter:off
    	"0027,po,0,0,ac;" +	//0x00027 "'"	apostrophe
    	"005E,po,0,0,st ac;" +//0x0005E "^"	circumflex
    	"005F,po,0,0,st;" +	//0x0005F "_"	low line
    	"0060,po,0,0,ac;" +	//0x00060 "`"	grave accent
    	"007E,po,0,0,st ac;" +//0x0007E "~"	tilde
    	//fenced
    	"0028,pr,0,0,fn st;" +	//0x00028 "("	pr parenthesis
    	"0029,po,0,0,fn st;" +	//0x00029 ")"	po parenthesis (STRETCHY=[true|false])
    	"005B,pr,0,0,fn st;" +	//0x0005B "["	pr square bracket
    	"005D,po,0,0,fn st;" +	//0x0005D "]"	po square bracket (STRETCHY=[true|false])
    	"007B,pr,0,0,fn st;" +	//0x0007B "{"	pr curly brace
    	"007C,pr,0,0,fn st;" +	//0x0007C "|"	pr vertical line
    	"007D,po,0,0,fn st;" +	//0x0007D "}"	po curly brace (STRETCHY=[true|false])
    	"007C,po,0,0,fn st;" +	//0x0007C "|"	po vertical line (STRETCHY=[true|false])
    	"030C,po,0,0,st ac;" +	//0x0030C	combining caron
    	"2016,pr,0,0,fn st;" +		//0x02016 "‖"	DOUBLE_VERTICAL_LINE pr
    	"2016,po,0,0,fn st;" +		//0x02016 "‖"	DOUBLE_VERTICAL_LINE po
    	"2018,pr,0,0,fn;" +		//0x02018 "‘"	LEFT SINGLE QUOTATION MARK
    	"2019,po,0,0,fn;" +		//0x02019 "’"	RIGHT SINGLE QUOTATION MARK
    	"201C,pr,0,0,fn;" +		//0x0201C "“"	LEFT DOUBLE QUOTATION MARK
    	"201D,po,0,0,fn;" +		//0x0201D "”"	RIGHT DOUBLE QUOTATION MARK
    	"2308,pr,0,0,fn st;"+	//0x02308 "⌈"	LEFT CEILING
    	"2309,po,0,0,fn st;"+	//0x02309 "⌉"	RIGHT CEILING
    	"230A,pr,0,0,fn st;"+	//0x0230A "⌊"	LEFT FLOOR
    	"230B,po,0,0,fn st;"+	//0x0230B "⌋"	RIGHT FLOOR
    	"2772,pr,0,0,fn st;"+		//0x02772 "❲"	LIGHT LEFT TORTOISE SHELL BRACKET ORNAMENT
    	"2773,po,0,0,fn st;" +		//0x02773 "❳"	LIGHT RIGHT TORTOISE SHELL BRACKET ORNAMENT
    	"27E6,pr,0,0,fn st;" +		//0x027E6 "⟦"	MATHEMATICAL LEFT WHITE SQUARE BRACKET
    	"27E7,po,0,0,fn st;" +		//0x027E7 "⟧"	MATHEMATICAL RIGHT WHITE SQUARE BRACKET
    	"27E8,pr,0,0,fn st;" +		//0x027E8 "⟨"	MATHEMATICAL LEFT ANGLE BRACKET
    	"27E9,po,0,0,fn st;" +		//0x027E9 "⟩"	MATHEMATICAL RIGHT ANGLE BRACKET
    	"27EA,pr,0,0,fn st;" +		//0x027EA "⟪"	MATHEMATICAL LEFT DOUBLE ANGLE BRACKET
    	"27EB,po,0,0,fn st;" +		//0x027EB "⟫"	MATHEMATICAL RIGHT DOUBLE ANGLE BRACKET
    	"27EC,pr,0,0,fn st;" +		//0x027EC "⟬"	MATHEMATICAL LEFT WHITE TORTOISE SHELL BRACKET
    	"27ED,po,0,0,fn st;" +		//0x027ED "⟭"	MATHEMATICAL RIGHT WHITE TORTOISE SHELL BRACKET
    	"27EE,pr,0,0,fn st;" +		//0x027EE "⟮"	MATHEMATICAL LEFT FLATTENED PARENTHESIS
    	"27EF,po,0,0,fn st;" +		//0x027EF "⟯"	MATHEMATICAL RIGHT FLATTENED PARENTHESIS
    	"2980,pr,0,0,fn st;" +		//0x02980 "⦀"	TRIPLE VERTICAL BAR DELIMITER
    	"2980,po,0,0,fn st;" +		//0x02980 "⦀"	TRIPLE VERTICAL BAR DELIMITER
    	"2983,pr,0,0,fn st;" +		//0x02983 "⦃"	LEFT WHITE CURLY BRACKET
    	"2984,po,0,0,fn st;" +		//0x02984 "⦄"	RIGHT WHITE CURLY BRACKET
    	"2985,pr,0,0,fn st;" +		//0x02985 "⦅"	LEFT WHITE PARENTHESIS
    	"2986,po,0,0,fn st;" +		//0x02986 "⦆"	RIGHT WHITE PARENTHESIS
    	"2987,pr,0,0,fn st;" +		//0x02987 "⦇"	Z NOTATION LEFT IMAGE BRACKET
    	"2988,po,0,0,fn st;" +		//0x02988 "⦈"	Z NOTATION RIGHT IMAGE BRACKET
    	"2989,pr,0,0,fn st;" +		//0x02989 "⦉"	Z NOTATION LEFT BINDING BRACKET
    	"298A,po,0,0,fn st;" +		//0x0298A "⦊"	Z NOTATION RIGHT BINDING BRACKET
    	"298B,pr,0,0,fn st;" +		//0x0298B "⦋"	LEFT SQUARE BRACKET WITH UNDERBAR
    	"298C,po,0,0,fn st;" +		//0x0298C "⦌"	RIGHT SQUARE BRACKET WITH UNDERBAR
    	"298D,pr,0,0,fn st;" +		//0x0298D "⦍"	LEFT SQUARE BRACKET WITH TICK IN TOP CORNER
    	"2990,po,0,0,fn st;" +		//0x02990 "⦐"	RIGHT SQUARE BRACKET WITH TICK IN TOP CORNER
    	"298E,po,0,0,fn st;" +		//0x0298E "⦎"	RIGHT SQUARE BRACKET WITH TICK IN BOTTOM CORNER
    	"298F,pr,0,0,fn st;" +		//0x0298F "⦏"	LEFT SQUARE BRACKET WITH TICK IN BOTTOM CORNER
    	"2991,pr,0,0,fn st;" +		//0x02991 "⦑"	LEFT ANGLE BRACKET WITH DOT
    	"2992,po,0,0,fn st;" +		//0x02992 "⦒"	RIGHT ANGLE BRACKET WITH DOT
    	"2993,pr,0,0,fn st;" +		//0x02993 "⦓"	LEFT ARC LESS-THAN BRACKET
    	"2994,po,0,0,fn st;" +		//0x02994 "⦔"	RIGHT ARC GREATER-THAN BRACKET
    	"2995,pr,0,0,fn st;" +		//0x02995 "⦕"	DOUBLE LEFT ARC GREATER-THAN BRACKET
    	"2996,po,0,0,fn st;" +		//0x02996 "⦖"	DOUBLE RIGHT ARC LESS-THAN BRACKET
    	"2997,pr,0,0,fn st;" +		//0x02997 "⦗"	LEFT BLACK TORTOISE SHELL BRACKET
    	"2998,po,0,0,fn st;" +		//0x02998 "⦘"	RIGHT BLACK TORTOISE SHELL BRACKET
    	"29FC,pr,0,0,fn st;" +		//0x029FC "⧼"	LEFT-POINTING CURVED ANGLE BRACKET
    	"29FD,po,0,0,fn st;" +		//0x029FD "⧽"	RIGHT-POINTING CURVED ANGLE BRACKET

    	//separators
    	"2044,in,4,4,st;" +	//0x02044 "⁄"	fraction slash
    	"2215,in,4,4,st;" +	//0x02215 "∕"	Division Slash

    	//arrows
    	"2190,in,5,5,st ac;" +	//0x02190 "←"	Left Arrow
    	"2191,in,5,5,st;" +	//0x02191 "↑"	Up Arrow
    	"2192,in,5,5,st ac;" +	//0x02192 "→"	Right Arrow
    	"2193,in,5,5,st;" +	//0x02193 "↓"	Down Arrow
    	"2194,in,5,5,st ac;" +	//0x02194 "↔"	Left-Right Arrow
    	"2195,in,5,5,st;" +	//0x02195 "↕"	Up-Down Arrow
    	"2196,in,5,5,st;" +	//0x02196 "↖"	North West Arrow
    	"2197,in,5,5,st;" +	//0x02197 "↗"	North East Arrow
    	"2198,in,5,5,st;" +	//0x02198 "↘"	South East Arrow
    	"2199,in,5,5,st;" +	//0x02199 "↙"	South West Arrow
    	"219A,in,5,5,ac;" +	//0x0219A "↚"	Left Arrow with Stroke
    	"219B,in,5,5,ac;" +	//0x0219B "↛"	Right Arrow with Stroke
    	"219C,in,5,5,st ac;" +	//0x0219C "↜"	Left Wave Arrow
    	"219D,in,5,5,st ac;" +	//0x0219D "↝"	Right Wave Arrow
    	"219E,in,5,5,st ac;" +	//0x0219E "↞"	Left Two Headed Arrow
    	"219F,in,5,5,st ac;" +	//0x0219F "↟"	Up Two Headed Arrow
    	"21A0,in,5,5,st ac;" +	//0x021A0 "↠"	Right Two Headed Arrow
    	"21A1,in,5,5,st;" +	//0x021A1 "↡"	Down Two Headed Arrow
    	"21A2,in,5,5,st ac;" +	//0x021A2 "↢"	Left Arrow with Tail
    	"21A3,in,5,5,st ac;" +	//0x021A3 "↣"	Right Arrow with Tail
    	"21A4,in,5,5,st ac;" +	//0x021A4 "↤"	Left Arrow from Bar
    	"21A5,in,5,5,st;" +	//0x021A5 "↥"	Up Arrow from Bar
    	"21A6,in,5,5,st ac;" +	//0x021A6 "↦"	Right Arrow from Bar
    	"21A7,in,5,5,st;" +	//0x021A7 "↧"	Down Arrow from Bar
    	"21A8,in,5,5,st;" +	//0x021A8 "↨"	Up Down Arrow with Base
    	"21A9,in,5,5,st ac;" +	//0x021A9 "↩"	Left Arrow with Hook
    	"21AA,in,5,5,st ac;" +	//0x021AA "↪"	Right Arrow with Hook
    	"21AB,in,5,5,st ac;" +	//0x021AB "↫"	Left Arrow with Loop
    	"21AC,in,5,5,st ac;" +	//0x021AC "↬"	Right Arrow with Loop
    	"21AD,in,5,5,st ac;" +	//0x021AD "↭"	Left Right Wave Arrow
    	"21AE,in,5,5,ac;" +	//0x021AE "↮"	Left Right Arrow with Stroke
    	"21AF,in,5,5,st;" +	//0x021AF "↯"	Down Zigzag Arrow
    	"21B0,in,5,5,st;" +	//0x021B0 "↰"	Up Arrow with Tip Left
    	"21B1,in,5,5,st;" +	//0x021B1 "↱"	Up Arrow with Tip Right
    	"21B2,in,5,5,st;" +	//0x021B2 "↲"	Down Arrow with Tip Left
    	"21B3,in,5,5,st;" +	//0x021B3 "↳"	Down Arrow with Tip Right
    	"21B4,in,5,5,st;" +	//0x021B4 "↴"	Right Arrow with Corner Down
    	"21B5,in,5,5,st;" +	//0x021B5 "↵"	Down Arrow with Corner Left
    	"21B6,in,5,5,ac;" +	//0x021B6 "↶"	Anti-clockwise Top Semicircle Arrow
    	"21B7,in,5,5,ac;" +	//0x021B7 "↷"	Clockwise Top Semicircle Arrow
    	"21B9,in,5,5,st ac;" +	//0x021B9 "↹"	Left to Bar over Right to Bar
    	"21BC,in,5,5,st ac;" +	//0x021BC "↼"	Left Harpoon with Barb up
    	"21BD,in,5,5,st ac;" +	//0x021BD "↽"	Left Harpoon with Barb Down
    	"21BE,in,5,5,st;" +	//0x021BE "↾"	Up Harpoon with Barb Right
    	"21BF,in,5,5,st;" +	//0x021BF "↿"	Up Harpoon with Barb Left
    	"21C0,in,5,5,st ac;" +	//0x021C0 "⇀"	Right Harpoon with Barb Up
    	"21C1,in,5,5,st ac;" +	//0x021C1 "⇁"	Right Harpoon with Barb Down
    	"21C2,in,5,5,st;" +	//0x021C2 "⇂"	Down Harpoon with Barb Right
    	"21C3,in,5,5,st;" +	//0x021C3 "⇃"	Down Harpoon with Barb Left
    	"21C4,in,5,5,st ac;" +	//0x021C4 "⇄"	Right Arrow over Left Arrow
    	"21C5,in,5,5,st;" +	//0x021C5 "⇅"	Up Arrow over Down Arrow
    	"21C6,in,5,5,st ac;" +	//0x021C6 "⇆"	Left Arrow over Right Arrow
    	"21C7,in,5,5,st ac;" +	//0x021C7 "⇇"	Left Paired Arrow
    	"21C8,in,5,5,st;" +	//0x021C8 "⇈"	Up Paired Arrow
    	"21C9,in,5,5,st ac;" +	//0x021C9 "⇉"	Right Paired Arrow
    	"21CA,in,5,5,st;" +	//0x021CA "⇊"	Down Paired Arrow
    	"21CB,in,5,5,st ac;" +	//0x021CB "⇋"	Left Harpoon Over Right Harpoon
    	"21CC,in,5,5,st ac;" +	//0x021CC "⇌"	Right Harpoon Over Left Harpoon
    	"21CD,in,5,5,ac;" +	//0x021CD "⇍"	Double-lined Left Arrow with Stroke
    	"21CE,in,5,5,ac;" +	//0x021CE "⇎"	Double-lined Left Right Arrow with Stroke
    	"21CF,in,5,5,ac;" +	//0x021CF "⇏"	Double-lined Right Arrow with Stroke
    	"21D0,in,5,5,st ac;" +	//0x021D0 "⇐"	Double-lined Left Arrow
    	"21D1,in,5,5,st;" +	//0x021D1 "⇑"	Double-lined Up Arrow
    	"21D2,in,5,5,st ac;" +	//0x021D2 "⇒"	Double-lined Right Arrow
    	"21D3,in,5,5,st;" +	//0x021D3 "⇓"	Double-lined Down Arrow
    	"21D4,in,5,5,st ac;" +	//0x021D4 "⇔"	Double-lined Left Right Arrow
    	"21D5,in,5,5,st;" +	//0x021D5 "⇕"	Double-lined Up Down Arrow
    	"21D6,in,5,5,st;" +	//0x021D6 "⇖"	Double-lined NW Arrow
    	"21D7,in,5,5,st;" +	//0x021D7 "⇗"	Double-lined NE Arrow
    	"21D8,in,5,5,st;" +	//0x021D8 "⇘"	Double-lined SE Arrow
    	"21D9,in,5,5,st;" +	//0x021D9 "⇙"	Double-lined SW Arrow
    	"21DA,in,5,5,st ac;" +	//0x021DA "⇚"	Left Triple Arrow
    	"21DB,in,5,5,st ac;" +	//0x021DB "⇛"	Right Triple Arrow
    	"21DC,in,5,5,st ac;" +	//0x021DC "⇜"	Left Squiggle Arrow
    	"21DD,in,5,5,st ac;" +	//0x021DD "⇝"	Right Squiggle Arrow
    	"21E0,in,5,5,st ac;" +	//0x021E0 "⇠"	Left Dotted Arrow
    	"21E1,in,5,5,st;" +	//0x021E1 "⇡"	Up Dotted Arrow
    	"21E2,in,5,5,st ac;" +	//0x021E2 "⇢"	Right Dotted Arrow
    	"21E3,in,5,5,st;" +	//0x021E3 "⇣"	Down Dotted Arrow
    	"21E4,in,5,5,st ac;" +	//0x021E4 "⇤"	Left Arrow to Bar
    	"21E5,in,5,5,st ac;" +	//0x021E5 "⇥"	Right Arrow to Bar
    	"21E6,in,5,5,st ac;" +	//0x021E6 "⇦"	Leftwards White Arrow
    	"21E7,in,5,5,st;" +	//0x021E7 "⇧"	Upwards White Arrow
    	"21E8,in,5,5,st ac;" +	//0x021E8 "⇨"	Rightwards White Arrow
    	"21E9,in,5,5,st;" +	//0x021E9 "⇩"	Downwards White Arrow
    	"21EA,in,5,5,st;" +	//0x021EA "⇪"	Upwards White Arrow From Bar
    	"21EB,in,5,5,st;" +	//0x021EB "⇫"	Upwards White Arrow on Pedestal
    	"21EC,in,5,5,st;" +	//0x021EC "⇬"	Upwards White Arrow on Pedestal With Horizontal Bar
    	"21ED,in,5,5,st;" +	//0x021ED "⇭"	Upwards White Arrow on Pedestal With Vertical Bar
    	"21EE,in,5,5,st;" +	//0x021EE "⇮"	Upwards White Double Arrow
    	"21EF,in,5,5,st;" +	//0x021EF "⇯"	Upwards White Double Arrow on Pedestal
    	"21F0,in,5,5,st ac;" +	//0x021F0 "⇰"	Right White Arrow from Wall
    	"21F3,in,5,5,st;" +	//0x021F3 "⇳"	Up Down White Arrow
    	"21F4,in,5,5,ac;" +	//0x021F4 "⇴"	Right Arrow with Small Circle
    	"21F5,in,5,5,st;" +	//0x021F5 "⇵"	Downwards Arrow Leftwards of Upwards Arrow
    	"21F6,in,5,5,st ac;" +	//0x021F6 "⇶"	Three Right Arrows
    	"21F7,in,5,5,ac;" +	//0x021F7 "⇷"	Left Arrow with Vertical Stroke
    	"21F8,in,5,5,ac;" +	//0x021F8 "⇸"	Right Arrow with Vertical Stroke
    	"21F9,in,5,5,ac;" +	//0x021F9 "⇹"	Left Right Arrow with Vertical Stroke
    	"21FA,in,5,5,ac;" +	//0x021FA "⇺"	Left Arrow with Double Vertical Stroke
    	"21FB,in,5,5,ac;" +	//0x021FB "⇻"	Right Arrow with Double Vertical Stroke
    	"21FC,in,5,5,ac;" +	//0x021FC "⇼"	Left Right Arrow with Double Vertical Stroke
    	"21FD,in,5,5,st ac;" +	//0x021FD "⇽"	Left Open Headed Arrow
    	"21FE,in,5,5,st ac;" +	//0x021FE "⇾"	Right Open Headed Arrow
    	"21FF,in,5,5,st ac;" +	//0x021FF "⇿"	Left Right Open Headed Arrow
    	"27F0,in,5,5,st;" +	//0x027F0 "⟰"	Up Quadruple Arrow
    	"27F1,in,5,5,st;" +	//0x027F1 "⟱"	Down Quadruple Arrow
    	"27F5,in,5,5,st ac;" +	//0x027F5 "⟵"	Long Left Arrow
    	"27F6,in,5,5,st ac;" +	//0x027F6 "⟶"	Long Right Arrow
    	"27F7,in,5,5,st ac;" +	//0x027F7 "⟷"	Long Left Right Arrow
    	"27F8,in,5,5,st ac;" +	//0x027F8 "⟸"	Long Left Double Arrow
    	"27F9,in,5,5,st ac;" +	//0x027F9 "⟹"	Long Right Double Arrow
    	"27FA,in,5,5,st ac;" +	//0x027FA "⟺"	Long Left Right Double Arrow
    	"27FB,in,5,5,st ac;" +	//0x027FB "⟻"	Long Left Arrow from Bar
    	"27FC,in,5,5,st ac;" +	//0x027FC "⟼"	Long Right Arrow from Bar
    	"27FD,in,5,5,st ac;" +	//0x027FD "⟽"	Long Left Double Arrow from Bar
    	"27FE,in,5,5,st ac;" +	//0x027FE "⟾"	Long Right Double Arrow from Bar
    	"27FF,in,5,5,st ac;" +	//0x027FF "⟿"	Long Right Wavy Arrow
    	"2900,in,5,5,ac;" +	//0x02900 "⤀"	Right Two-headed Arrow with Vertical Stroke
    	"2901,in,5,5,ac;" +	//0x02901 "⤁"	Right Two-headed Arrow with Double Vertical Stroke
    	"2902,in,5,5,ac;" +	//0x02902 "⤂"	Left Double Arrow with Vertical Stroke
    	"2903,in,5,5,ac;" +	//0x02903 "⤃"	Right Double Arrow with Vertical Stroke
    	"2904,in,5,5,ac;" +	//0x02904 "⤄"	Left Right Double Arrow with Vertical Stroke
    	"2905,in,5,5,ac;" +	//0x02905 "⤅"	Right Two-headed Arrow from Bar
    	"2906,in,5,5,ac;" +	//0x02906 "⤆"	Left Double Arrow from Bar
    	"2907,in,5,5,ac;" +	//0x02907 "⤇"	Right Double Arrow from Bar
    	"290A,in,5,5,st;" +	//0x0290A "⤊"	Up Triple Arrow
    	"290B,in,5,5,st;" +	//0x0290B "⤋"	Down Triple Arrow
    	"290C,in,5,5,st ac;" +	//0x0290C "⤌"	Left Double Dash Arrow
    	"290D,in,5,5,st ac;" +	//0x0290D "⤍"	Right Double Dash Arrow
    	"290E,in,5,5,st ac;" +	//0x0290E "⤎"	Left Triple Dash Arrow
    	"290F,in,5,5,st ac;" +	//0x0290F "⤏"	Right Triple Dash Arrow
    	"2910,in,5,5,st ac;" +	//0x02910 "⤐"	Right Two-headed Triple Dash Arrow
    	"2911,in,5,5,ac;" +	//0x02911 "⤑"	Right Arrow with Dotted Stem
    	"2912,in,5,5,st;" +	//0x02912 "⤒"	Up Arrow to Bar
    	"2913,in,5,5,st;" +	//0x02913 "⤓"	Down Arrow to Bar
    	"2914,in,5,5,ac;" +	//0x02914 "⤔"	Right Arrow With Tail With Vertical Stroke
    	"2915,in,5,5,ac;" +	//0x02915 "⤕"	Right Arrow With Tail With Double Vertical Stroke
    	"2916,in,5,5,ac;" +	//0x02916 "⤖"	Right Two-headed Arrow With Tail
    	"2917,in,5,5,ac;" +	//0x02917 "⤗"	Right Two-headed Arrow With Tail With Vertical Stroke
    	"2918,in,5,5,ac;" +	//0x02918 "⤘"	Right Two-headed Arrow With Tail With Double Vertical Stroke
    	"2919,in,5,5,ac;" +	//0x02919 "⤙"	Left Arrow-Tail
    	"291A,in,5,5,ac;" +	//0x0291A "⤚"	Right Arrow-Tail
    	"291B,in,5,5,ac;" +	//0x0291B "⤛"	Left-Double-Arrow-Tail
    	"291C,in,5,5,ac;" +	//0x0291C "⤜"	Right-Double-Arrow-Tail
    	"291D,in,5,5,ac;" +	//0x0291D "⤝"	Left arrow to black diamond
    	"291E,in,5,5,ac;" +	//0x0291E "⤞"	Right arrow to black diamond
    	"291F,in,5,5,ac;" +	//0x0291F "⤟"	Left arrow from Bar to black diamond
    	"2920,in,5,5,ac;" +	//0x02920 "⤠"	Right arrow from bar to black diamond
    	"2921,in,5,5,st;" +	//0x02921 "⤡"	North West and South East Arrow
    	"2922,in,5,5,st;" +	//0x02922 "⤢"	North East and South West Arrow
    	"2933,in,5,5,ac;" +	//0x02933 "⤳"	Wave Arrow Pointing Directly Right
    	"293A,in,5,5,ac;" +	//0x0293A "⤺"	Top Arc Anticlockwise Arrow
    	"293B,in,5,5,ac;" +	//0x0293B "⤻"	Bottom Arc Anticlockwise Arrow
    	"293C,in,5,5,ac;" +	//0x0293C "⤼"	Top Arc Clockwise Arrow with Minus
    	"293D,in,5,5,ac;" +	//0x0293D "⤽"	Top Arc Anticlockwise Arrow with Plus
    	"2942,in,5,5,ac;" +	//0x02942 "⥂"	Right Arrow Above Short Left Arrow
    	"2943,in,5,5,ac;" +	//0x02943 "⥃"	Left Arrow Above Short Right Arrow
    	"2944,in,5,5,ac;" +	//0x02944 "⥄"	Short Right Arrow Above Left Arrow
    	"2945,in,5,5,ac;" +	//0x02945 "⥅"	Right Arrow with Plus Below
    	"2946,in,5,5,ac;" +	//0x02946 "⥆"	Left Arrow with Plus Below
    	"2947,in,5,5,ac;" +	//0x02947 "⥇"	Right Arrow Through X
    	"2948,in,5,5,ac;" +	//0x02948 "⥈"	Left Right Arrow Through Small Circle
    	"294A,in,5,5,ac;" +	//0x0294A "⥊"	Left Barb Up Right Barb Down Harpoon
    	"294B,in,5,5,ac;" +	//0x0294B "⥋"	Left Barb Down Right Barb Up Harpoon
    	"294E,in,5,5,st ac;" +	//0x0294E "⥎"	Left Barb Up Right Barb Up Harpoon
    	"294F,in,5,5,st;" +	//0x0294F "⥏"	Up Barb Right Down Barb Right Harpoon
    	"2950,in,5,5,st ac;" +	//0x02950 "⥐"	Left Barb Down Right Barb Down Harpoon
    	"2951,in,5,5,st;" +	//0x02951 "⥑"	Up Barb Left Down Barb Left Harpoon
    	"2952,in,5,5,st ac;" +	//0x02952 "⥒"	Left Harpoon with Barb Up to Bar
    	"2953,in,5,5,st ac;" +	//0x02953 "⥓"	Right Harpoon with Barb Up to Bar
    	"2954,in,5,5,st;" +	//0x02954 "⥔"	Up Harpoon with Barb Right to Bar
    	"2955,in,5,5,st;" +	//0x02955 "⥕"	Down Harpoon with Barb Right to Bar
    	"2956,in,5,5,st;" +	//0x02956 "⥖"	Left Harpoon with Barb Down to Bar
    	"2957,in,5,5,st;" +	//0x02957 "⥗"	Right Harpoon with Barb Down to Bar
    	"2958,in,5,5,st;" +	//0x02958 "⥘"	Up Harpoon with Barb Left to Bar
    	"2959,in,5,5,st;" +	//0x02959 "⥙"	Down Harpoon with Barb Left to Bar
    	"295A,in,5,5,st ac;" +	//0x0295A "⥚"	Left Harpoon with Barb Up From Bar
    	"295B,in,5,5,st ac;" +	//0x0295B "⥛"	Right Harpoon with Barb Up From Bar
    	"295C,in,5,5,st;" +	//0x0295C "⥜"	Up Harpoon with Barb Right from Bar
    	"295D,in,5,5,st;" +	//0x0295D "⥝"	Down Harpoon with Barb Right from Bar
    	"295E,in,5,5,st ac;" +	//0x0295E "⥞"	Left Harpoon with Barb Down from Bar
    	"295F,in,5,5,st ac;" +	//0x0295F "⥟"	Right Harpoon with Barb Down from Bar
    	"2960,in,5,5,st;" +	//0x02960 "⥠"	Up Harpoon with Barb Left from Bar
    	"2961,in,5,5,st;" +	//0x02961 "⥡"	Down Harpoon with Barb Left from Bar
    	"2962,in,5,5,ac;" +	//0x02962 "⥢"	Leftwards Harpoon with Barb Up Above Leftwards Harpoon with Barb Down
    	"2964,in,5,5,ac;" +	//0x02964 "⥤"	Rightwards Harpoon with Barb Up Above Rightwards Harpoon with Barb Down
    	"2966,in,5,5,ac;" +	//0x02966 "⥦"	Leftwards Harpoon with Barb Up Above Rightwards Harpoon with Barb Up
    	"2967,in,5,5,ac;" +	//0x02967 "⥧"	Leftwards Harpoon with Barb Down Above Rightwards Harpoon with Barb Down
    	"2968,in,5,5,ac;" +	//0x02968 "⥨"	Rightwards Harpoon with Barb Up Above Leftwards Harpoon with Barb Up
    	"2969,in,5,5,ac;" +	//0x02969 "⥩"	Rightwards Harpoon with Barb Down Above Leftwards Harpoon with Barb Down
    	"296A,in,5,5,ac;" +	//0x0296A "⥪"	Leftwards Harpoon with Barb Up Above Long Dash
    	"296B,in,5,5,ac;" +	//0x0296B "⥫"	Leftwards Harpoon with Barb Down Below Long Dash
    	"296C,in,5,5,ac;" +	//0x0296C "⥬"	Rightwards Harpoon with Barb Up Above Long Dash
    	"296D,in,5,5,ac;" +	//0x0296D "⥭"	Rightwards Harpoon with Barb Down Below Long Dash
    	"296E,in,5,5,st;" +	//0x0296E "⥮"	Upwards Harpoon with Barb Left Beside Downwards Harpoon with Barb Right
    	"296F,in,5,5,st;" +	//0x0296F "⥯"	Downwards Harpoon with Barb Left Beside Upwards Harpoon with Barb Right
    	"2970,in,5,5,ac;" +	//0x02970 "⥰"	RIGHT DOUBLE ARROW WITH ROUNDED HEAD
    	"2971,in,5,5,ac;" +	//0x02971 "⥱"	EQUALS SIGN ABOVE RIGHTWARDS ARROW
    	"2972,in,5,5,ac;" +	//0x02972 "⥲"	TILDE OPERATOR ABOVE RIGHTWARDS ARROW
    	"2973,in,5,5,ac;" +	//0x02973 "⥳"	LEFTWARDS ARROW ABOVE TILDE OPERATOR
    	"2974,in,5,5,ac;" +	//0x02974 "⥴"	RIGHTWARDS ARROW ABOVE TILDE OPERATOR
    	"2975,in,5,5,ac;" +	//0x02975 "⥵"	RIGHTWARDS ARROW ABOVE ALMOST EQUAL TO
    	"2976,in,5,5,ac;" +	//0x02976 "⥶"	LESS-THAN ABOVE LEFTWARDS ARROW
    	"2977,in,5,5,ac;" +	//0x02977 "⥷"	LEFTWARDS ARROW THROUGH LESS-THAN
    	"2978,in,5,5,ac;" +	//0x02978 "⥸"	GREATER-THAN ABOVE RIGHTWARDS ARROW
    	"2979,in,5,5,ac;" +	//0x02979 "⥹"	SUBSET ABOVE RIGHTWARDS ARROW
    	"297A,in,5,5,ac;" +	//0x0297A "⥺"	LEFTWARDS ARROW THROUGH SUBSET
    	"297B,in,5,5,ac;" +	//0x0297B "⥻"	SUPERSET ABOVE LEFTWARDS ARROW
    	"297C,in,5,5,ac;" +	//0x0297C "⥼"	LEFT FISH TAIL
    	"297D,in,5,5,ac;" +	//0x0297D "⥽"	RIGHT FISH TAIL
    	"2B45,in,5,5,st;" +//0x02b45 "⭅" Quadruple leftwards Arrow
    	"2B46,in,5,5,st;" +//0x02b46 "⭆" Quadruple rightwards Arrow

    	//large operators
    	"2211,pr,1,2,lo;" +	//0x02211 "∑"	n-ary summation
    	"2A0A,pr,1,2,lo;" +	//0x02A0A "⨊"	Modulo two sum
    	"2A0B,pr,1,2,lo in;" +	//0x02A0B "⨋"	Summation with integral
    	"222C,pr,0,1,lo in;" +	//0x0222C "∬"	double integral operator
    	"222D,pr,0,1,lo in;" +	//0x0222D "∭"	triple integral operator
    	"2A01,pr,1,2,lo;" +	//0x02A01 "⨁"	n-ary circled plus operator
    	"222B,pr,0,1,lo in;" +	//0x0222B "∫"	integral operator
    	"222E,pr,0,1,lo in;" +	//0x0222E "∮"	contour integral operator
    	"222F,pr,0,1,lo in;" +	//0x0222F "∯"	surface integral operator
    	"2230,pr,0,1,lo in;" +	//0x02230 "∰"	volume integral operator
    	"2231,pr,0,1,lo in;" +	//0x02231 "∱"	clockwise integral operator
    	"2232,pr,0,1,lo in;" +	//0x02232 "∲"	clockwise contour integral operator
    	"2233,pr,0,1,lo in;" +	//0x02233 "∳"	anticlockwise contour integral oper
    	"2A0C,pr,0,1,lo in;" +	//0x02A0C "⨌"	Quadruple integral operator
    	"2A0D,pr,1,2,lo in;" +	//0x02A0D ⨍	Finite Part Integral
    	"2A0E,pr,1,2,lo in;" +	//0x02A0E ⨎	Integral with double stroke
    	"2A0F,pr,1,2,lo in;" +	//0x02A0F ⨏	Integral Average With Slash
    	"2A10,pr,1,2,lo in;" +	//0x02A10 ⨐	Circulation Function
    	"2A11,pr,1,2,lo in;" +	//0x02A11 ⨑	Anticlockwise Integration
    	"2A12,pr,1,2,lo in;" +	//0x02A12 ⨒	Line Integration with Rectangular Path Around Pole
    	"2A13,pr,1,2,lo in;" +	//0x02A13 ⨓	Line Integration with Semicircular Path Around Pole
    	"2A14,pr,1,2,lo in;" +	//0x02A14 ⨔	Line Integration not Including the Pole
    	"2A15,pr,1,2,lo in;" +	//0x02A15 ⨕	Integral Around a Point Operator
    	"2A16,pr,1,2,lo in;" +	//0x02A16 ⨖	Quaternion Integral Operator
    	"2A17,pr,1,2,lo in;" +	//0x02A17 ⨗	Integral with Leftwards Arrow with Hook
    	"2A18,pr,1,2,lo in;" +	//0x02A18 ⨘	Integral with Times Sign
    	"2A19,pr,1,2,lo in;" +	//0x02A19 ⨙	Integral with Intersection
    	"2A1A,pr,1,2,lo in;" +	//0x02A1A ⨚	Integral with Union
    	"2A1B,pr,1,2,lo in;" +	//0x02A1B ⨛	Integral with Overbar
    	"2A1C,pr,1,2,lo in;" +	//0x02A1C ⨜	Integral with Underbar
    	"22C3,pr,1,2,lo;" +	//0x022C3 "⋃"	n-ary union / big union
    	"2A03,pr,1,2,lo;" +	//0x02A03 "⨃"	n-ary union operator with dot
    	"2A04,pr,1,2,lo;" +	//0x02A04 "⨄"	n-ary union operator with plus
    	"22C0,pr,1,2,lo;" +	//0x022C0 "⋀"	n-ary logical and / big wedge
    	"22C1,pr,1,2,lo;" +	//0x022C1 "⋁"	n-ary logical or / big vee
    	"22C2,pr,1,2,lo;" +	//0x022C2 "⋂"	n-ary intersection / big intersection
    	"2A00,pr,1,2,lo;" +	//0x02A00 "⨀"	n-ary circled dot operator / big odot
    	"2A02,pr,1,2,lo;" +	//0x02A02 "⨂"	n-ary circled times operator / big otimes
    	"2A05,pr,1,2,lo;" +	//0x02A05 "⨅"	n-ary square intersection operator
    	"2A06,pr,1,2,lo;" +	//0x02A06 "⨆"	n-ary square union operator
    	"2A07,pr,1,2,lo;" +	//0x02A07 "⨇"	two logical and operator
    	"2A08,pr,1,2,lo;" +	//0x02A08 "⨈"	two logical or operator
    	"2A09,pr,1,2,lo;" +	//0x02A09 "⨉"	n-ary times operator / big times
    	"2AFC,pr,1,2,lo;" +	//0x02AFC "⫼"	Large triple vertical bar op
    	"2AFF,pr,1,2,lo;" +	//0x02AFF "⫿"	N-ary white vertical bar
    	"220F,pr,1,2,lo;" +	//0x0220F "∏"	n-ary product
    	"2210,pr,1,2,lo;" +	//0x02210 "∐"	n-ary coproduct

    	//radicals
    	"221A,pr,1,1,st;" +	//0x0221A "√"	Square root / Radical

    	//accent
    	"00A8,po,0,0,ac;" +	//0x000A8 "¨"	diaeresis
    	"00AF,po,0,0,st ac;" +	//0x000AF "¯"	macron
    	"00B4,po,0,0,ac;" +	//0x000B4 "´"	acute accent
    	"00B8,po,0,0,ac;" +	//0x000B8 "¸"	cedilla
    	"02C6,po,0,0,st ac;" +	//0x002C6 "ˆ"	modifier circumflex
    	"02C7,po,0,0,st ac;" +	//0x002C7 "ˇ"	caron
    	"02C9,po,0,0,st ac;" +	//0x002C9 "ˉ"	modifier macron
    	"02CA,po,0,0,ac;" +	//0x002CA Acute Accent
    	"02CB,po,0,0,ac;" +	//0x002CB grave Accent
    	"02CD,po,0,0,st ac;" +	//0x002CD "ˍ"	modifier low macron
    	"02D8,po,0,0,ac;" +	//0x002D8 "˘"	breve
    	"02D9,po,0,0,ac;" +	//0x002D9 "˙"	dot above
    	"02DA,po,0,0,ac;" +	//0x002DA "˚"	ring above
    	"02DC,po,0,0,st ac;" +	//0x002DC "˜" small tilde
    	"02DD,po,0,0,ac;" +	//0x002DD "˝"	double acute accent
    	"02F7,po,0,0,st ac;" +	//0x002F7 "˷" Modifier Low tilde
    	"0302,po,0,0,st ac;" +	//0x00302	combining circumflex
    	"0311,po,0,0,ac;" +	//0x00311	combining inverted breve
    	"203E,po,0,0,st;" +	//0x0203E "‾"	overline
    	"20DB,po,0,0,ac;" +	//0x020DB	combining three dots above
    	"20DC,po,0,0,ac;" +	//0x020DC	combining four dots above

    	//under over bar braces
    	"23B4,po,0,0,st ac;" +	//0x023B4 "⎴"	top square bracket
    	"23B5,po,0,0,st ac;" +	//0x023B5 "⎵"	bottom square bracket
    	"23DC,po,0,0,st ac;" +	//0x023DC "⏜"	top parenthesis
    	"23DD,po,0,0,st ac;" +	//0x023DD "⏝"	bottom parenthesis
    	"23DE,po,0,0,st ac;" +	//0x023DE "⏞"	top curly bracket
    	"23DF,po,0,0,st ac;" +	//0x023DF "⏟"	bottom curly bracket
    	"23E0,po,0,0,st ac;" +	//0x023E0 "⏠"	top  tortoise shell bracket
    	"23E1,po,0,0,st ac;";	//0x023E1 "⏡"	bottom  tortoise shell bracket
  	//@formatter:on

}
