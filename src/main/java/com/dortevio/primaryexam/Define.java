package com.dortevio.primaryexam;

/**
 * Shared constants of the exam paper.
 */
public class Define {
	/**
	 * The text that an underline blank shows between its two marks (Util.createUnderLineFillCont).
	 */
	public static final String REPLACE_FOR_UNDERLINE = "        ";
}
