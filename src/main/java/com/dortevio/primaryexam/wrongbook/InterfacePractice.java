/*
 * Declares the practice table's name, column keys and URI together with the operations on practice
 * records. OperateData's static updatePractice uses these keys to insert one row per resource id
 * and path.
 */
package com.dortevio.primaryexam.wrongbook;

import android.net.Uri;

public interface InterfacePractice {
	public static final String PRACTICE_TABLE_NAME   = "practice";
	public static final String KEY_PRACTICE_PATH   = "content_path";
	public static final String KEY_PRACTICE_ID     = "id";
	public static final String KEY_PRACTICE_RESID  = "resid";
	public static final String KEY_PRACTICE_TYPE   = "type";
	/**
	 * Values stored in the type column.
	 */
	public static final int TYPE_EXER = 0;
	public static final int TYPE_EXAM = 1;
	
	public final static Uri CONTENT_URI_PRACTICE  = Uri.parse("content://com.jacp.provider.demo.common/"+PRACTICE_TABLE_NAME);
	
	public long updatePractice(String resid, int type,String path);
	public boolean delRecord(String path);
	public boolean clearRecord();
	public int getCountByType(String resid, int type);
	public void checkPracticeFile();
}
