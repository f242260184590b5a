/*
 * Mutable set of search parameters that toSearchString turns into query values; null text fields
 * are sent empty, and one instance can be reused through reset.
 */
package com.dortevio.onlineResource;

public class SearchArg {

	public String mGrade;
	public String mSubject;
	public String mPress;
	public String mMod;
	public String mFunction;
	public String mGet;
	public String mProduct;
	public String mKeyWord;
	public int mPageNo;
	public int mPageSize;
	public boolean mHighLight;
	
	/**
	 * Defaults: get mode basic, first page, 12 items per page, highlighting on.
	 */
	public SearchArg(){
		mGet="basic";
		mPageNo=1;
		mPageSize=12;
		mHighLight=true;
	}
	
	/**
	 * Restores exactly the constructor's state, so a reused object sends the same query as a new
	 * one.
	 */
	public void reset(){
		mGrade=null;
		mSubject=null;
		mPress=null;
		mMod=null;
		mFunction=null;
		mGet="basic";
		mProduct=null;
		mKeyWord=null;
		mPageNo=1;
		mPageSize=12;
		mHighLight=true;
	}
	
}
