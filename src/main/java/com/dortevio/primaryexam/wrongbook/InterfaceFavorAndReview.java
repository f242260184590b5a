/*
 * Declares the shared vocabulary for favor and review storage and the operations OperateData
 * builds on it. The type strings choose a table, and the column names are used in every
 * ContentValues write and cursor read. Two content URIs address the tables, and the interval
 * tables drive the review schedule.
 */
package com.dortevio.primaryexam.wrongbook;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Interface for favor data and review data
 */
public interface InterfaceFavorAndReview {
	
	/**
	 * Only "favor" is tested for, so any other type string sends the operation to the review
	 * table.
	 */
	public final static String  BookItemType_Favor      = "favor";
	public final static String  BookItemType_Review     = "review";
	
	/**
	 * Column names used both for writing ContentValues and for reading cursors; which of them form
	 * a record's key depends on its Origin.
	 */
	public final static String  IFRFileName             = "FileName";
	public final static String  IFRFileID               = "FileID";
	public final static String  IFRType                 = "Type";
	public final static String  IFRSubject              = "Subject";
	public final static String  IFRAddr                 = "Addr";
	public final static String  IFRAddrIndex            = "AddrIndex";
	public final static String  IFRTestID               = "testID";
	public final static String  IFRTestSub              = "TestSub";
	public final static String  IFRSource               = "Source";
	public final static String  IFRDate                 = "Date";
	public final static String  IFRAddDate              = "Date";
	public final static String  IFRState                = "State";
	public final static String  IFRUid                  = "Uid";
	public final static String  IFROrigin               = "Origin";
	public final static String  IFRKnowName             = "KnowName";
	public final static String  IFRKnowNameID           = "KnowNameID";
	public final static String  IFRStage                = "stage";
	
	/**
	 * Error counter column; it is read and incremented only by updateErrorCountInReview and is
	 * never copied into STBookMarkItem.
	 */
	public final static String  IFRErrorCount           = "errorCount";

	public final static String  TableNameFavor          = "nssfavor";
	public final static String  TableNameReview         = "nssreview";
	
	/**
	 * Both URIs use the same authority as Provider.AUTHORITY, one path segment per table.
	 */
	public final static Uri CONTENT_URI_FAVOR  = Uri.parse("content://com.jacp.provider.demo.common/"+TableNameFavor);
	public final static Uri CONTENT_URI_REVIEW = Uri.parse("content://com.jacp.provider.demo.common/"+TableNameReview);
	
	/**
	 * Days added to an item's Date, indexed by its State. Arts subjects use IFRdays_Wen for states
	 * 0 to 3 and science subjects use IFRdays_Li for states 0 and 1, so an arts item at State 3
	 * falls due 14 days after its Date.
	 */
	public final static int[]  IFRdays_Wen         = { 0, 4, 3, 14 };
	public final static int[]  IFRdays_Li          = { 0, 7, 0,  0 };
	
	public void addToFavor(STBookMarkItem data,Context context);
	public void addToReview(STBookMarkItem data,Context context);
	public ArrayList<STBookMarkItem> getBookItems(Context context,String Type,String stage);
	public void clearBookItemFile(Context context,String Type);
	public void removeBookItemByList(Context context,String Type,ArrayList<STBookMarkItem> list);	
	
	/**
	 * Returns -1, 0 or 1 depending on whether the item is finished, due or not yet due.
	 */
	public int getDaysForTest(STBookMarkItem data);	
	
}
