/*
 * Lazily creates one process-wide helper that opens data.db through DbUtils, using the app's
 * versionCode as the schema version and itself as the upgrade listener.
 */
package com.elravo.noahmvp.utils.xutilsdbtools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lidroid.xutils.DbUtils;

public class MyDbHelper implements DbUtils.DbUpgradeListener {
	/**当前版本号*/
	
	private int version;
	private DbUtils mDBClient;
	/**数据库名*/
	private final String dbname = "data.db";
	private static MyDbHelper dbHelper; 

	private MyDbHelper(Context context){
		// Fallback schema version, used when the package lookup throws.
		int code = 2;
		try {
		    PackageManager packageManager = context.getPackageManager(); 
		    PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		    code = packInfo.versionCode;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		version = code;
		mDBClient = DbUtils.create(context, dbname, version, this); 
		mDBClient.configAllowTransaction(true);
		mDBClient.configDebug(false);
	}

	/**
	 * The first caller's context creates the helper; contexts passed later are ignored.
	 */
	public static MyDbHelper getInstance(Context context){
		if(dbHelper == null){
			dbHelper = new MyDbHelper(context);
		}
		return dbHelper;
	}
	
	public DbUtils getDbUtils(){
 		return mDBClient;
	}

	/**
	 * Empty, so a schema version change migrates nothing here.
	 */
	@Override
	public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
	}
}
