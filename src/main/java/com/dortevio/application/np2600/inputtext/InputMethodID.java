/*
 * Input method IDs built as a 0x10000000 base plus one flag bit per method.
 */
package com.dortevio.application.np2600.inputtext;

public class InputMethodID 
{
	
	/**
	 * Sets bits 0x10 through 0x2000, the ten IDs from ENGLISH to BIHUA; HWGONSHI (0x4000) and
	 * NOAHGONSHI (0x8000) are outside it.
	 */
	public static final int IMID_ALL         = 0x10003FF0;
	public static final int IMID_NUMSYM   	 = 0x10000020;
	public static final int IMID_ENGLISH     = 0x10000010;
	public static final int IMID_RUSSIAN	 = 0x10000800;
	public static final int IMID_GONSHI		 = 0x10000040;
	public static final int IMID_HANDWRITE  = 0x10000100;
	public static final int IMID_JAPANESE	 = 0x10000200;
	public static final int IMID_KOREAN	 = 0x10000400;
	public static final int IMID_PINYIN		 = 0x10000080;
	public static final int IMID_BIHUA     	 = 0x10002000;
	public static final int IMID_BUSHOU    	 = 0x10001000;
	public static final int IMID_HWGONSHI = 0x10004000;
	public static final int IMID_NOAHGONSHI	 = 0x10008000;//noah 公式

	
	
	//default input method IDs
	public static final int IMID_DEF_NUMSYM   	 = 0x10020000;
	/**
	 * Each default ID is its plain ID's bit moved 12 places left on the same base, so ENGLISH's
	 * 0x10 becomes 0x10000 in 0x10010000.
	 */
	public static final int IMID_DEF_ENGLISH     = 0x10010000;
	public static final int IMID_DEF_RUSSIAN	 = 0x10800000;
	public static final int IMID_DEF_GONSHI		 = 0x10040000;
	public static final int IMID_DEF_HANDWRITE  = 0x10100000;
	public static final int IMID_DEF_JAPANESE	 = 0x10200000;
	public static final int IMID_DEF_KOREAN	 = 0x10400000;
	public static final int IMID_DEF_PINYIN		 = 0x10080000;
	public static final int IMID_DEF_BIHUA     	 = 0x12000000;
	public static final int IMID_DEF_BUSHOU    	 = 0x11000000;
	public static final int IMID_DEF_HWGONSHI = 0x14000000;
	/**
	 * Uses bit 0x8000 moved 12 places, the same bit as NOAHGONSHI.
	 */
	public static final int IMID_DEF_FULLHANDWRITE = 0x18000000;

}
