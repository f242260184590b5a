/*
 * Static shortcuts that each fetch the shared MyDbHelper through the application context, wrap its
 * DbUtils in a fresh AbsDataCrud and make one call, so results and error handling are
 * AbsDataCrud's: finders give null on failure and writes print the error and return. Apart from
 * the helper singleton, no state is kept between calls.
 */
package com.elravo.noahmvp.utils.xutilsdbtools;

import android.content.Context;

import java.util.List;

public class DataBaseControl{

	/**
	 * Runs getAll, so with no non-null pair it returns every row of the table.
	 */
	public static <T> List<T> loadData(Context mContext, Class<T> entity,AbsDataCrud.NameValue... nameValues){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		return dataC.getAll(entity,nameValues);
	}
	
	
	public static void saveData(Context mContext,Object entity){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		dataC.save(entity);
	}
	
	public static <T> void clearData(Context mContext,Class<T> entity){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		dataC.clearRecord(entity);
	}
	
	public static void deleteOneData(Context mContext,Object entity){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		dataC.deleteOne(entity);
	}
	
	public static void deleteSomeData(Context mContext,List<?> entitys){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		dataC.deleteSomeData(entitys);
	}
	
	public static <T> T findDataById(Context mContext, Class<T> classType,Object entitys){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		return dataC.findById(classType, entitys);
	}
	
	/**
	 * Runs the AND-equality findAllEq, so passing no pairs gives an empty list where loadData
	 * would give the whole table.
	 */
	public static <T> List<T> findDataEq(Context mContext, Class<T> classType,AbsDataCrud.NameValue... gprsIdNames){
		MyDbHelper mDbHelper = MyDbHelper.getInstance(mContext.getApplicationContext());
		AbsDataCrud dataC = new AbsDataCrud(mDbHelper.getDbUtils());
		return dataC.findAllEq(classType, gprsIdNames);
	}
}
