/*
 * A concrete AbsDataCrud over a DbUtils client, built directly or from the shared MyDbHelper;
 * save, delete and update do nothing, and delete and update return false.
 */
package com.dortevio.teachingvideo.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DataCrudDefault extends AbsDataCrud {
	public DataCrudDefault(Context c) { 
		// Passes the application context, which the shared MyDbHelper singleton keeps.
		this(MyDbHelper.getInstance(c.getApplicationContext()).getDbUtils());
	} 

	public DataCrudDefault(DbUtils d) {
		super(d); 
	} 

	@Override
	public void save(Object bean) { 
	}
	
	@Override
	public boolean delete(Object bean) { 
		return false;
	}

	@Override
	public boolean update(Object bean) {
		
		return false;
	} 
}
