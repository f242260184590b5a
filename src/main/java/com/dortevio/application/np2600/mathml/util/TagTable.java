/*
 * Holds a static map from the literal text of MathML start and end tags, plus two attribute
 * variants, to an empty string, so replacing any key with its value removes that tag text. main
 * has an empty body.
 */
package com.dortevio.application.np2600.mathml.util;

import java.util.Hashtable;

public class TagTable {
	/**
	 * Package-private and filled once at class load. Keys are exact strings, so a tag with other
	 * spacing, quotes or attributes is not a key. <munder> and </munder> are put twice, which
	 * leaves one entry each.
	 */
	static Hashtable<String, String> table = new Hashtable<String, String>();
	static{
		table.put("<math>", "");
		table.put("</math>", "");
		table.put("<mrow>", "");
		table.put("</mrow>", "");
		table.put("<msub>", "");
		table.put("</msub>", "");
		table.put("<msup>", "");
		table.put("</msup>", "");
		table.put("<msubsup>", "");
		table.put("</msubsup>", "");
		table.put("<munder>", "");
		table.put("</munder>", "");
		table.put("<mover>", "");
		table.put("<mover accent='false'>", "");
		table.put("</mover>", "");
		table.put("<munderover>", "");
		table.put("</munderover>", "");
		table.put("<mfrac>", "");
		table.put("</mfrac>", "");
		table.put("<msqrt>", "");
		table.put("</msqrt>", "");
		table.put("<mroot>", "");
		table.put("</mroot>", "");
		table.put("<mtext>", "");
		table.put("</mtext>", "");
		table.put("<mo>", "");
		table.put("</mo>", "");
		table.put("<mi>", "");
		table.put("</mi>", "");
		table.put("<mn>", "");
		table.put("</mn>", "");
		table.put("<munder>", "");
		table.put("</munder>", "");
		table.put("<mstyle>", "");
		table.put("<mstyle displaystyle='false'>", "");
		table.put("</mstyle>", "");
		table.put("<mtable>", "");
		table.put("<mtr>", "");
		table.put("<mtd>", "");
		table.put("</mtd>", "");
		table.put("</mtr>", "");
		table.put("</mtable>", "");
		table.put("<template>", "");
		table.put("</template>", "");
		
	}
	public static void main(String[] args) {

	}
}
