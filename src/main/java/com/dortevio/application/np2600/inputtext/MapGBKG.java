package com.dortevio.application.np2600.inputtext;

/**
 * The character of a code that an engine's list marks with 0xFF (the two bytes after the mark),
 * as BiHua and BuShou.getStroke read it through CodeConvert; 0 when the code has none.
 */
public class MapGBKG {

	public char get(byte pwLow, byte pwHigh) {
		return CodeConvert.ParseCHNCodeReplace(pwLow, pwHigh);
	}
}
