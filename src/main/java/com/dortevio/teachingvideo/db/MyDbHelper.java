/*
 * Owns the one shared xUtils DbUtils client for livedata.db, created on the first getInstance call
 * with a schema version read from an integer resource. Transactions are allowed, and debug output
 * follows a Constants flag. The helper is also the upgrade listener: onUpgrade drops the whole
 * database, so stored rows are lost rather than migrated.
 */
package com.dortevio.teachingvideo.db;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.dortevio.teachingvideo.Constants;
import com.dortevio.youxuepailive.R;

public class MyDbHelper implements DbUtils.DbUpgradeListener{
    public static final String TAG = "DbHelper";
    public static final String dbname = "livedata.db";
    private static MyDbHelper dbHelper;
    private int version;
    private DbUtils mDBClient;
    private Context context;
    
    private MyDbHelper(Context c){
        // This resource value is the version passed to DbUtils.create, so changing it is what
        // leads DbUtils to call onUpgrade.
        this.version = c.getResources().getInteger(R.integer.live_databases_version);
        this.context = c;
        mDBClient = DbUtils.create(c, dbname,version, this);
        mDBClient.configAllowTransaction(true);
        mDBClient.configDebug(Constants.Config.DEBUG_DATABASE);
        Log.e(TAG,"version: "+version);
    }
    
    public static MyDbHelper getInstance(Context c){
        // The context from the first call is kept in the singleton; later arguments are ignored.
        if(dbHelper == null){
            dbHelper = new MyDbHelper(c);
        }
        
        return dbHelper;
        
    }

    public DbUtils getDbUtils(){
        return mDBClient;
    }
    
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        try {
            // Drops the database instead of migrating it; a DbException here is only printed.
            db.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
