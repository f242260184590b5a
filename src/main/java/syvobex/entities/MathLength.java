/*
 * Converts a MathML length string into an integer size. toPixels first rewrites named sizes and
 * spaces as percent or em strings, then tries a bare number, then picks a unit by the first suffix
 * it finds. The em and ex units scale by the widthTable entry for the em size, percent scales by
 * the em size itself, and the physical units use fixed multipliers. Any number that fails to parse
 * becomes NaN, and the int cast turns NaN into 0.
 */
package syvobex.entities;

/**
 * Convert MathML length to pixels
 */
public final class MathLength {

	// scale factor for an em, indexed by the integer em size (0..127)
	private static String[] widthTable =  "0,0.85,1.75,2.65,3.55,4.45,5.35,6.25,7.15,8.05,8.95,9.85,10.75,11.65,12.55,13.45,14.35,15.25,16.15,17.05,17.95,18.85,19.75,20.65,21.55,22.4,23.3,24.2,25.1,26,26.9,27.8,28.7,29.6,30.5,31.4,32.3,33.2,34.1,35,35.9,36.8,37.7,38.6,39.5,40.4,41.3,42.2,43.1,44,44.85,45.75,46.65,47.55,48.45,49.35,50.25,51.15,52.05,52.95,53.85,54.75,55.65,56.55,57.45,58.35,59.25,60.15,61.05,61.95,62.85,63.75,64.65,65.55,66.45,67.3,68.2,69.1,70,70.9,71.8,72.7,73.6,74.5,75.4,76.3,77.2,78.1,79,79.9,80.8,81.7,82.6,83.5,84.4,85.3,86.2,87.1,88,88.9,89.75,90.65,91.55,92.45,93.35,94.25,95.15,96.05,96.95,97.85,98.75,99.65,100.55,101.45,102.35,103.25,104.15,105.05,105.95,106.85,107.75,108.65,109.55,110.45,111.35,112.2,113.1,114".split(",");

	/**
	 * Truncates the em size to an int and clamps it to 0..127 before indexing the table; the entry
	 * string is parsed again on every call.
	 */
	private static double tableValue( double dEmSize )
	{
		int iInd = (int)dEmSize;
		if ( iInd < 0 )
			iInd = 0;
		if ( iInd > 127 )
			iInd = 127;
		return Double.parseDouble(widthTable[iInd]);
	}

	private static double parseNumber( String value )
	{
		double dReturn;
		try
		{
			dReturn = Double.parseDouble(value);
		}
		catch (Exception e)
		{
			dReturn = Double.NaN;
		}
		return dReturn;
	}

	/**
	 * Parses the text before the first occurrence of before. A missing marker makes indexOf return
	 * -1, so substring throws and the result is NaN, as for any unparseable prefix.
	 */
	private static double parseNumberBefore( String value, String before )
	{
		double dReturn;
		try
		{
			dReturn = Double.parseDouble(value.substring( 0, value.indexOf(before)));
		}
		catch (Exception e)
		{
			dReturn = Double.NaN;
		}
		return dReturn;
	}

	/**
	 * value must not be null, since it is lowercased without a guard.
	 */
	public static int toPixels( String value, double emSize )
	{
		if ( "".equals(value) )
			return 0;

		if ( "small".equals(value) ) // %
			value = "80%";
		if ( "normal".equals(value) ) // %
			value = "100%";
		if ( "big".equals(value) ) // %
			value = "120%";

		if ( "veryverythin".equals(value) ) // em
			value = "0.0555556em";
		if ( "verythin".equals(value) ) // em
			value = "0.111111em";
		if ( "thin".equals(value) ) // em
			value = "0.166667em";
		if ( "medium".equals(value) ) // em
			value = "0.222222em";
		if ( "thick".equals(value) ) // em
			value = "0.277778em";
		if ( "verythick".equals(value) ) // em
			value = "0.333333em";
		if ( "veryverythick".equals(value) ) // em
			value = "0.388889em";

		if ( "negativeveryverythin".equals(value) ) // em
			value = "-0.0555556em";
		if ( "negativeverythin".equals(value) ) // em
			value = "-0.111111em";
		if ( "negativethin".equals(value) ) // em
			value = "-0.166667em";
		if ( "negativemedium".equals(value) ) // em
			value = "-0.222222em";
		if ( "negativethick".equals(value) ) // em
			value = "-0.277778em";
		if ( "negativeverythick".equals(value) ) // em
			value = "-0.333333em";
		if ( "negativeveryverythick".equals(value) ) // em
			value = "-0.388889em";

		// The keyword names above are matched before this lowercasing, so only their exact
		// lowercase spellings are replaced, while the unit suffixes below match in any case.
		value = value.toLowerCase();

		double iValue = parseNumber(value);

		// A plain number such as "7.9" returns 7 by truncation, before any suffix test runs.
		if ( !Double.isNaN(iValue) )
		{// only number : pixels value
			return (int)iValue;
		}

		// Suffixes are tested in this order and the first match wins, so any string containing
		// "em" is treated as em.
		if ( value.indexOf("em") >= 0 )
		{
			iValue = parseNumberBefore(value, "em");
			return (int)(iValue*tableValue(emSize));
		}

		if ( value.indexOf("%") >= 0 )// % of the em size
		{
			iValue = parseNumberBefore(value, "%");
			// Percent scales the em size directly rather than a table value: "80%" with emSize 15
			// gives 80*15/100 = 12.
			return (int)(iValue*emSize/100);
		}

		if ( value.indexOf("ex") >= 0 )// x axis size (ex)
		{
			iValue = parseNumberBefore(value, "ex");
			return (int)(iValue*tableValue(emSize));
		}

		if ( value.indexOf("px") >= 0 )// pixel (px)
		{
			iValue = parseNumberBefore(value, "px");
			return (int)(iValue);
		}

		if ( value.indexOf("in") >= 0 )// inch (in) (1 in = 2,54 cm = 25,4 mm = 72 pt = 6 Pica.)
		{
			iValue = parseNumberBefore(value, "in");
			return (int)(iValue*254);// //1/10mm
		}

		if ( value.indexOf("cm") >= 0 )// centimetros (cm)
		{
			iValue = parseNumberBefore(value, "cm");
			return (int)(iValue*10);
		}

		if ( value.indexOf("mm") >= 0 )// milimetros (mm)
		{
			iValue = parseNumberBefore(value, "mm");
			return (int)(iValue);
		}

		if ( value.indexOf("pt") >= 0 )// points (pt) 1/72 in
		{
			iValue = parseNumberBefore(value, "pt");
			// "2pt" gives 2*254/72 ≈ 7.06, truncated to 7.
			return (int)(iValue*254/72);
		}

		if ( value.indexOf("pc") >= 0 )// pica (1/6 de inch)
		{
			iValue = parseNumberBefore(value, "pc");
			return (int)(iValue*254*12/72); // /1pica = 12 points
		}
		// A string with no recognised unit yields 0, the same as an empty string.
		return 0;

	}

}
