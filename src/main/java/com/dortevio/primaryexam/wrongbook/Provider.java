/*
 * Holds the content authority shared by the favor, review and practice URIs, plus MIME type
 * strings for list and single-item results.
 */
package com.dortevio.primaryexam.wrongbook;

public class Provider {
	public static final String AUTHORITY        = "com.jacp.provider.demo.common";  
	public final static String CONTENT_TYPE         = "vnd.android.cursor.dir/vnd.jacp.demo";  
    public final static String CONTENT_ITEM_TYPE   = "vnd.android.cursor.item/vnd.jacp.demo";  
    public final static String PRACTICE_TYPE        = "vnd.android.cursor.dir/vnd.jacp.practice";

}
