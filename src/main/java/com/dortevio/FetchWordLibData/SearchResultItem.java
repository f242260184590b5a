/*
 * Plain result holder returned by the native search methods of JniDds and JniNss.
 */
package com.dortevio.FetchWordLibData;

public class SearchResultItem {

	public int type;
	public int pos;
	public int index;
	public boolean mFind;
}
