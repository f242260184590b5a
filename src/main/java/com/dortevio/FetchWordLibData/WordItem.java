/*
 * Plain holder for one word entry's text fields as raw byte arrays, returned by native wordInfo
 * calls; each field starts null.
 */
package com.dortevio.FetchWordLibData;

public class WordItem {

	public byte[] wordHead;
	public byte[] wordPropterty;
	public byte[] wordPhonetic;
	public byte[] wordExplain;
	public byte[] wordEg;
	public byte[] wordEgExplain;
	public byte[] wordSoundName;
	public byte[] pindu;
	public byte[] writeFlag;
	
	public WordItem() {
	}
}
