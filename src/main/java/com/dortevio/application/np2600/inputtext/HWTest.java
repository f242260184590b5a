package com.dortevio.application.np2600.inputtext;

/**
 * Constants shared with the handwriting recognizer. Error codes are negative, and range bits are
 * ORed together into the value passed to SetRecogRange.
 */
public class HWTest
{

	public static final int HWERR_SUCCESS = 0;

	public static final int HWERR_INVALID_PARAMETER = (-1);

	public static final int HWERR_NOT_ENOUGH_MEMORY = (-2);

	public static final int HWERR_INVALID_DATA = (-3);

	public static final int HWERR_INVALID_LANGUAGE = (-5);

	public static final int HWERR_NOVALID_RESULT = (-20);

	// Invalid recognizer handle.
	public static final int HWERR_INVALID_REC_HANDLE = (-21);

	// the input address is not 4-bytes aligned.
	public static final int HWERR_POINTER_NOT_4BYTES_ALGN = (-22);

	// The input x/y range is invalid.
	public static final int HWERR_INVALID_RANGE = (-23);

	// unsupported mode.
	public static final int HWERR_INVALID_MODE = (-24);

	// Check the recognition modes
	public static final int HWRC_CHS_SINGLE = (0x01);

	/**
	 * HandWrite compares modes with >=, so SENTENCE and LATIN_WORD both take the detailed path.
	 */
	public static final int HWRC_CHS_SENTENCE = (0x02);

	public static final int HWRC_LATIN_WORD = (0x03);

	// valid char set for Chinese(Simply)
	public static final int ALC_VALID_CHS = 0x006DFF0F;

	// valid char set for Latin
	public static final int ALC_VALID_LAT = 0x0000000F;

	/**
	 * These bits are combined with OR. For example, CHARSET_CNDEFAULT is 0x1 | 0x2 = 0x3.
	 */
	public static final int ALC_SC_COMMON = 0x00000001; // commonly used characters

	public static final int ALC_SC_RARE = 0x00000002; // rare characters

	public static final int ALC_SC_RADICAL = 0x00200000; // radicals

	public static final int ALC_TC_TO_SC = 0x00400000; // Traditional Chinese characters

	// digits 0~ 9
	public static final int ALC_NUMERIC = 0x00000100;

	// uppercase Latin alphabet A~ Z
	public static final int ALC_UCALPHA = 0x00000200;

	// lowercase Latin alphabet a~ z
	public static final int ALC_LCALPHA = 0x00000400;

	// common punctuations
	public static final int ALC_PUNC_COMMON = 0x00000800;

	// other punctuations
	public static final int ALC_PUNC_RARE = 0x00001000;

	public static final int ALC_SYM_COMMON = 0x00002000;

	public static final int ALC_SYM_RARE = 0x00004000;

	public static final int ALC_GESTURE = 0x00008000;

	public static final int ALC_CS_CURSIVE = 0x00010000;

	// character set for Latin letters
	public static final int CHARSET_ENGLISH = (ALC_LCALPHA | ALC_UCALPHA);

	// character set for Latin punctuation
	public static final int CHARSET_SYMPUNC = (ALC_PUNC_COMMON | ALC_PUNC_RARE);

	// English recognition options
	public static final int ENG_COM_PUNC_SYMBOL =	0x0001;
	public static final int	ENG_EXT_PUNC_SYMBOL	=	0x0002;
	public static final int	ENG_GESTURE			=	0x0004;
	public static final int	ENG_MULTIWORD		=	0x0008;

	// required work buffer sizes
	public static final int MIN_REC_RAM_SIZE = (7 * 1024 * 2);

	public static final int SINGLE_REC_RAM_SIZE = (7 * 1024 * 2);

	/**
	 * HandWrite allocates a long array with this many elements (153600) as recognizer workspace.
	 */
	public static final int SENTENCE_REC_RAM_SIZE = (75 * 1024 * 2);

	public static final int ENG_REC_RAM_SIZE = (75 * 1024 * 8);

	/**
	 * HandWrite stores up to this many x/y pairs as shorts, 4096 entries in total.
	 */
	public static final int MAX_POINT_NUM = 2048;

	/**
	 * Upper bound applied by HandWrite.setResNum.
	 */
	public static final int MAXCANDNUM = 10;

	/**
	 * Written as the x of a (-1, 0) pair after each stroke. A (-1, -1) pair ends the whole input.
	 */
	public static final int STROKEENDMARK = -1;

	// default Chinese charset
	public static final int CHARSET_CNDEFAULT = (ALC_SC_COMMON | ALC_SC_RARE);

}
