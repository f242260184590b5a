/*
 * Keeps a per-user vocabulary list of saved words, split into an English table and a Chinese table
 * behind a content provider, and reads, adds, re-levels, deletes and counts its rows. The current
 * user id is read once from a personal-info provider and can be refreshed with getCurUser; every
 * query and delete filters on it through getSqlCurUser. Most methods first pick the target table
 * from a dictionary id or a table-type code and store it in the static cur_tb_name. They then
 * build a content URI from AUTHORITY plus that table name and pass a hand-built SQL string as the
 * selection. Review queries match rows whose saved date is today or 4, 7 or 21 days earlier, using
 * the same short date text that addWordToDB writes.
 */
package com.dortevio.newworddatabases;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.dortevio.DictEngine.DictEngine;
import com.dortevio.res.Res;

import java.util.Calendar;

public class NewwordDatabase {
	static final String DB_NAME_NEWWORD = "newworddb.db";
	static final String TB_NAME_REVIEW = "reviewtb";
	static final String TB_NAME_ENG = "engtb";
	static final String TB_NAME_CHINA = "chinatb";
  	/**
  	 * Upper limit on rows one user may hold in a single table; addWordToDB refuses to insert once
  	 * the count reaches this value.
  	 */
  	static final int DB_MAX_NUM = 1000;//最大的存储量
 	
  	/**
  	 * Static, so it is shared by every instance; each method overwrites it before use, and a type
  	 * code outside the handled values leaves the table chosen by the previous call.
  	 */
  	private static String cur_tb_name = "";
  	
	public static final String COLUMN_ID = "_id";	  // column name: Database table index
	
	public static final String DICT_ID = "dict_id";	  // column name: Dict id
	
	public static final String WORD = "word";		  // column name: new word
	
	public static final String EXPLAIN = "explain";	  // column name: Explanation of words
	
	public static final String WD_INDEX = "wdindex";  // column name: word index in file database
	
	public static final String LEVEL = "level";	      // column name: Level of word
	
	public static final String DATE = "date";         // column name: Date of word
	
	public static final String PHONETIC = "phonetic";         // column name: phonetic of word

	public static final String USER = "user";         // column name: USER of word

    public static final String AUTHORITY = "com.dortevio.newwordbook.newwordprovider";
    /**
     * Provider URI that the constructor and getCurUser query for the "uid" column to learn the
     * current user.
     */
    public static final Uri CONTENT_URI_USER = Uri.parse("content://com.dortevio.provider.personalinfo/personalinfo");
    
    public static final String AUTOHORITY       = "com.dortevio.provider.personalinfo";
    public static final String TNAME            = "personalinfo";

	private Context mContext = null;
	/**
	 * Despite the name, true suppresses the "removed" toast in deleteWord, and false shows it.
	 */
	public boolean isShowDeleteToast = false;//删除单词的时候是否不提示
	private ContentResolver resolver = null;
	private Toast toastAddWord = null;
	private Toast toastDeleteWord = null;
	/**
	 * Stored as text and written into the USER column on insert; "0" is the fallback when no user
	 * can be read.
	 */
	public String nCurUser = "0";//当前的用户序列
	
	private final int[] LY_TYPE=new int[]
		   {
		Res.string.WORD_GRA_ONE,    
		Res.string.WORD_GRA_TWO,  
		Res.string.WORD_GRA_THR,       
		Res.string.WORD_GRA_FOR,  
		Res.string.WORD_GRA_FIV,
		Res.string.WORD_GRA_SIX,    
		Res.string.WORD_CHINA,      
		Res.string.EARLY_WORDCHINA,  
		Res.string.PRIM_WORDCHINA,
		Res.string.PRIM_WORD,   
		Res.string.WORD_SCHOOL_CHINA,     
		Res.string.WORD_SCHOOL_ENG,
		Res.string.WORD_QUWEI_CHINA,      
		Res.string.WORD_QUWEI_ENG, 
		Res.string.WORD_YOUXUE_CHINA,
	    Res.string.WORD_YOUXUE_ENG,
	    Res.string.WORD_MALAY ,
	    Res.string.WORD_CHUMO,
	    Res.string.WORD_XUEXIZHENDUAN,
	    Res.string.MIDD_WORDCHINA,
	    Res.string.MIDD_WORD
		   };
	//构造函数，并得到用户的序列
	public NewwordDatabase(Context context) {
		// Reads the current user as soon as the object is built; if the provider has several rows
		// the loop keeps the uid of the last one, and a null uid or a null cursor yields "0".
		mContext = context;
		resolver = mContext.getContentResolver();
 		Cursor cursor = resolver.query(CONTENT_URI_USER, null, null, null,
					null);
		if(cursor != null){
			while (cursor.moveToNext()) {
				String user_id = cursor.getString(cursor
						.getColumnIndex("uid"));
				if (user_id != null) {
					nCurUser = user_id;
				} else {
					nCurUser = "0";
				}
			}
			cursor.close();
		}else {
			nCurUser = "0";
		}
		Log.e("----------NewwordDatabase-------------00000",nCurUser+"     "+nCurUser.length());
	}
	//重新读取当前用户
	public void getCurUser() {
		if(mContext == null)
			return;
		if(resolver == null)
			resolver = mContext.getContentResolver();
		
		Cursor cursor = resolver.query(CONTENT_URI_USER, null, null, null,
		null);
		if(cursor != null){
			while (cursor.moveToNext()) {
				String user_id = cursor.getString(cursor
						.getColumnIndex("uid"));
				if (user_id != null) {
					nCurUser = user_id;
				} else {
					nCurUser = "0";
				}
			}
			cursor.close();
		}
		else {
			nCurUser = "0";
		}
		Log.e("----------NewwordDatabase-------------1111111111",nCurUser+"");
	}
	
	//设置是否提示删除
	public void setShowDeleteFlag(boolean flag){
		isShowDeleteToast = flag;
	}
    //添加单个单词进入生词本
	public int addWordToDB(int dictID, String word, String explain,String phonetic, int wordIDX,int level) {	
		// Return codes: 0 for an unknown dictionary type, a failed lookup or a failed insert; 1
		// for a successful insert; 2 when the user's table is full; 3 when the word is already
		// stored.
		int iRet = 0;

		// Dictionary ids of 141 and above are sorted by the fixed list in isEnglishSource, while
		// lower ids are classified by DictEngine; an id matching neither DictEngine check is
		// rejected.
		if (dictID >= 141) {
			if (isEnglishSource(dictID))
				cur_tb_name = TB_NAME_ENG;
			else
				cur_tb_name = TB_NAME_CHINA;
		}
		else 
		{
			if ( DictEngine.CheckDictEngDictID(dictID) )
				cur_tb_name = TB_NAME_ENG;
			else if ( DictEngine.CheckNoahChnDictID(dictID) )
				cur_tb_name = TB_NAME_CHINA;
			else
			{
				Log.e("NewwordDatabase", "Dictionary wrong type!");
				return iRet;
			}
		}

		
		// A word counts as a duplicate when dict id, word index and user all match; the word text
		// itself is not compared.
		String sql = "SELECT " + COLUMN_ID +" FROM "+ cur_tb_name + " WHERE "+ DICT_ID + " = "+dictID
						+ " AND "+ WD_INDEX +" = "+ wordIDX +" AND "+USER + " = "+ getSqlCurUser();
		
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
		if ( resolver == null ){
			resolver = mContext.getContentResolver();
		}
		
		Cursor c = null;
		try {
			c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) ) {
				Log.e("Database","The word already exists!"+"###"+c.getCount());
				// The return inside try still runs the finally block, so the cursor is closed.
				iRet = 3;
				return iRet;
			} else if(c != null){
				// Closed and cleared here so the cursor variable can be reused for the capacity
				// query and the finally block does not close it twice.
				c.close();
				c = null;
			}
			//检测某个用户在生词本中是否超过限制
			sql = "SELECT " + COLUMN_ID +" FROM "+ cur_tb_name + " WHERE "+ USER +" = "+getSqlCurUser();
			Log.e("Database-------add --------",sql);
			c = resolver.query(CONTENT_URI, null, sql, null, null);	
			Log.e("Database","The word already 200"+"###"+c.getCount());
			// With DB_MAX_NUM at 1000, a user holding 1000 rows in this table gets the dialog and
			// no insert; holding 999 lets the insert go ahead. The dialog's positive button opens
			// the word-book main screen.
			if( (c != null) && (c.getCount() >= DB_MAX_NUM) ) {
				new AlertDialog.Builder(mContext, Res.style.actionbar_def_style).setTitle("生词本").setMessage("对不起，生词本已满，你需要删除部分单词。").setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							intent.setClassName("com.dortevio.newwordbook", "com.dortevio.newwordbook.NewwordMainWin");
							mContext.startActivity(intent);
						}}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0, int arg1) {
						}
						}).show();
				iRet = 2;
				return iRet;
			}
		} catch(Exception e) {
			iRet = 0;
			return iRet;

		} finally {
			if(c!=null)
			{
			   try{   
				 c.close();
			   }catch(Exception e){}
			} //释放数据库资源
		}
		
		//单词保存的日期
		int year=0,month=0,day=0;
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		String stryear = year+"";
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Builds the saved date as two-digit year, month and day of month joined by slashes, with
		// no zero padding on month or day; the review queries rebuild the same text to find
		// matching rows.
		String strdate =stryear.substring(stryear.length()-2, stryear.length())+
						"/"+month+"/"+day;
		calendar.clear();
		
		//将单词插入到生词本的数据表中
		try {
			ContentValues cv = new ContentValues();
			cv.put(DICT_ID, dictID);
			cv.put(WORD, word);
			// The explain column is left out of the insert when null, so it takes the table's
			// default value.
			if(explain != null)
				cv.put(EXPLAIN,explain );
			cv.put(WD_INDEX, wordIDX);
			cv.put(LEVEL, level);
		    cv.put(DATE, strdate);
		    cv.put(USER, nCurUser);
		    cv.put(PHONETIC, phonetic);
			resolver.insert(CONTENT_URI, cv);
			
			// Set only after insert returns, so an exception thrown by insert leaves the result at
			// 0.
			iRet = 1;
		    cv.clear();
		    // One toast is built lazily and reused on later adds, so repeated adds replace its
		    // display instead of stacking new toasts.
		    if(toastAddWord == null){
			    toastAddWord = Toast.makeText(mContext, "已加入生词本", Toast.LENGTH_SHORT); //显示Toast提示
			    toastAddWord.setGravity(Gravity.CENTER, 0, 814);
		    }
			toastAddWord.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return iRet;
	}

	//已经添加入生词本中的单词修改等级
	public void updateLevel(int dictID, String word, int wordIDX, int level) {
		// Level 0 means removal and is passed to deleteWord; any other level is written only if a
		// matching row for this user already exists, and a missing word is left absent.
		String sql;
		
		//等级为0时删除该单词
		if(level == 0){
			deleteWord(dictID,word,wordIDX);
		} else{
			
				// Same table selection as addWordToDB; an unknown dictionary type logs and returns
				// without changing anything.
				if (dictID >= 141) {
					if (isEnglishSource(dictID))
						cur_tb_name = TB_NAME_ENG;
					else
						cur_tb_name = TB_NAME_CHINA;
				}
				else
				{
					if ( DictEngine.CheckDictEngDictID(dictID) )
						cur_tb_name = TB_NAME_ENG;
					else if ( DictEngine.CheckNoahChnDictID(dictID) )
						cur_tb_name = TB_NAME_CHINA;
					else
					{
						Log.e("NewwordDatabase", "Dictionary wrong type!");
						return;
					}
				}
		
				
				final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
		
				sql = "SELECT " + COLUMN_ID +" FROM "+ cur_tb_name + " WHERE "+ DICT_ID + " = "+dictID
								+ " AND "+ WD_INDEX +" = "+ wordIDX +" AND "+USER + " = "+ getSqlCurUser();
				
				if ( resolver == null ){
					resolver = mContext.getContentResolver();
				}
				
				Cursor c = null;
				try {
					c = resolver.query(CONTENT_URI, null, sql, null, null);	
					if ( (c != null) && (c.getCount() > 0) ) {
						// The update selection repeats the lookup's conditions without the SELECT
						// prefix, so every row of this user with the same dict id and word index
						// gets the new level.
						sql = DICT_ID + " = "+dictID
								+ " AND "+ WD_INDEX +" = "+ wordIDX +" AND "+USER + " = "+ getSqlCurUser() ;
				
						ContentValues cv = new ContentValues();
						cv.put(LEVEL, level);
						resolver.update(CONTENT_URI, cv, sql, null);
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					if(c!=null)
					{
					    try{   
						c.close();
					    }catch(Exception e){}
					} //释放数据库资源
				}
	  	}
  	}
	
	
	//删除生词本中的单词
	public void deleteWord(int dictID, String word, int wordIDX) {

			if (dictID >= 141) {
				if (isEnglishSource(dictID))
					cur_tb_name = TB_NAME_ENG;
				else
					cur_tb_name = TB_NAME_CHINA;
			}
			else
			{
				if ( DictEngine.CheckDictEngDictID(dictID) )
					cur_tb_name = TB_NAME_ENG;
				else if ( DictEngine.CheckNoahChnDictID(dictID) )
					cur_tb_name = TB_NAME_CHINA;
				else
				{
					Log.e("NewwordDatabase", "Dictionary wrong type!");
							return;
				}
			}
	
			
			final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);

			String sql = "SELECT " + COLUMN_ID +" FROM "+ cur_tb_name + " WHERE "+ DICT_ID + " = "+dictID
							+ " AND "+ WD_INDEX +" = "+ wordIDX +" AND "+USER + " = "+ getSqlCurUser();
			
			if ( resolver == null ){
				resolver = mContext.getContentResolver();
			}
			
			Cursor c = null;
			try {
					c = resolver.query(CONTENT_URI, null, sql, null, null);	
					// The delete runs only when the lookup found at least one row and the cursor
					// can move to the first one.
					if ((c != null) && (c.getCount() > 0))
					{
							final int colIndex = c.getColumnIndexOrThrow(COLUMN_ID);
							if (c.moveToFirst())
							{
									c.getInt(colIndex);
							         
									   String sql0 = "dict_id = "+dictID
												+ " AND "+ WD_INDEX +" = "+ wordIDX +" AND "+USER + " = "+ getSqlCurUser();
					
						    			// Deletes every row that matches dict id, word index and
						    			// user, so duplicates left in the table go together.
						    			resolver.delete(CONTENT_URI, sql0, null);

										// The toast appears unless isShowDeleteToast was set to
										// true, for instance through setShowDeleteFlag.
										if(!isShowDeleteToast){
											if(toastDeleteWord == null){
												toastDeleteWord = Toast.makeText(mContext, "已从生词本中移除", Toast.LENGTH_SHORT);
												toastDeleteWord.setGravity(Gravity.CENTER, 0, 814);
											}
											toastDeleteWord.show();
										}
							}
				}
			} catch(Exception e) {
					e.printStackTrace();
			} finally {
				    if(c!=null)
				    {
				        try{
						c.close();
				        }catch(Exception e){}
				    }
			} //释放数据库资源
	}	
	
	
	//从生词本中获取单词的等级
	public int queryLevel(int dictID,String word,int index){
		int iRet = 0; //默认值
		if (dictID >= 141) {
			if (isEnglishSource(dictID))
				cur_tb_name = TB_NAME_ENG;
			else
				cur_tb_name = TB_NAME_CHINA;
		}
		else
		{
			if ( DictEngine.CheckDictEngDictID(dictID) )
				cur_tb_name = TB_NAME_ENG;
			else if ( DictEngine.CheckNoahChnDictID(dictID) )
				cur_tb_name = TB_NAME_CHINA;
			else
			{
				Log.e("NewwordDatabase", "Dictionary wrong type!");
				return -1;
			}
		}	

		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
		
    	if ( resolver == null )
    	{
    		resolver = mContext.getContentResolver();
    	}	
    	Cursor c = null;
    	try {
 
    		String sql = "SELECT * FROM "+ cur_tb_name + " WHERE "+ DICT_ID + " = "+dictID
    						+ " AND "+ WD_INDEX +" = "+ index +" AND "+ USER + " = "+getSqlCurUser();
       		c = resolver.query(CONTENT_URI, null, sql, null, null);
    		if ( (c != null) && (c.getCount() > 0) ) {
    				final int columnLevelIndex = c.getColumnIndexOrThrow(LEVEL);
    				if (c.moveToFirst())
    				{
    					// Only the first matching row is read, so with duplicate rows the level of
    					// whichever row the provider returns first wins.
    					iRet = c.getInt(columnLevelIndex);			
    				}
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    		iRet = -1;
    		return iRet;
    	} finally {
    	    if(c!=null)
    	    {
    	       try{
			c.close();
    	       }catch(Exception e){}
	    } //释放数据库资源
    	}
		
    	return iRet;
	}
    //得到复习单词、英语、语文数据表中当前用户的单词总数
	public int getDatatableCount(int nTableType){
		int nCount = 0;
		if (nTableType == 0)
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (nTableType == 1) 
		{
			cur_tb_name = TB_NAME_ENG;
		} 
		else if (nTableType == 2) 
		{
			cur_tb_name = TB_NAME_CHINA;
		}

		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
		
    	if ( resolver == null )
    	{
    		resolver = mContext.getContentResolver();
    	}
    	
    	Cursor c = null;
		String sql = "";
    	try {
    		if(nTableType == 0){
      			// Offsets in days from today; each yields a date string such as the one
      			// addWordToDB stores, so rows saved today or 4, 7 or 21 days ago are due for
      			// review.
      			int []date={0,-4,-7,-21};
    			Object[] strTime;
    			strTime = new  Object [4];
    			for(int i=0;i<4;i++)
    			{
    			Calendar Cal=Calendar.getInstance();
    			Cal.add(Calendar.DAY_OF_MONTH,date[i]);
    			int year=Cal.get(Calendar.YEAR);
    			int month=Cal.get(Calendar.MONTH)+1;
    			int day=Cal.get(Calendar.DAY_OF_MONTH);
    			String stryear = year+"";
    			String str = "";
    			str = stryear.substring(stryear.length()-2, stryear.length())+"/"+month+"/"+day;
    			strTime[i] = str;
    			}
    			String strcul = "_id,dict_id,word,explain,wdindex,level,date,phonetic";
    			String strTm  = "(" + USER + " = "+ getSqlCurUser()+") AND ("
    			+DATE+"='"+strTime[0] + "' or "+ DATE+"='"+strTime[1] + "' or "
    			+DATE+"='"+strTime[2] + "' or "+ DATE+"='"+strTime[3] + "')";
    			// The two table queries are joined with UNION ALL, so the count is the sum of due
    			// English and due Chinese rows for this user.
    			String sql1 =  "select "+ strcul + " from engtb where "+ strTm ;
    			String sql2 =  " union all select "+ strcul + " from chinatb where "+ strTm ;				
    			sql = sql1 + sql2;
    		
    		}else{
    			// Any other type code counts rows of the table left in cur_tb_name by an earlier
    			// call.
    			sql = "SELECT "+ COLUMN_ID +" FROM "+ cur_tb_name +" where "+ USER + " = "+ getSqlCurUser();
    		}    		
    		c = resolver.query(CONTENT_URI, null, sql, null, null);		
			if ( c != null ) 
			{
				nCount = c.getCount();
			}
    	} catch(Exception e) {
    		e.printStackTrace();
    		return nCount;
    	} finally {
    		if(c!=null){
    		    try{
			c.close();
    		    }catch(Exception e){}
			}//释放数据库资源
		}
		return nCount;
	}
	//通过ID得到单词
	public String getWordById(int type, int id)
	{ 
		String word = "";
		if (type == 0)
		{
			cur_tb_name = TB_NAME_REVIEW;
		}
		else if (type == 1)
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (type == 2)
		{
			cur_tb_name = TB_NAME_CHINA;
		}
		
		// This local resolver shadows the field, so this lookup does not depend on the field
		// having been set.
		ContentResolver resolver = mContext.getContentResolver();
		final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY + "/"+ cur_tb_name); 
		Cursor c = null;
		try {
			String sql = "SELECT * FROM "+cur_tb_name+" WHERE "+ COLUMN_ID + "="+id+" AND " + USER + " = "+ getSqlCurUser();    		
    		c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) )
			{
    				final int Index = c.getColumnIndexOrThrow(WORD);
    				if (c.moveToFirst())
    				{
    					word = c.getString(Index);		
    				}
			}
		}
		catch(Exception e) 
		{
    		e.printStackTrace();
    		return null;
    	} 
		finally
		{
    		if(c!=null){
			    try{
		    		c.close();
			   }catch(Exception e){}
			}//释放数据库资源
		}			
	 return word;	
	}
	//通过ID得到单词的索引
	public int getIndexById(int type, int id)
	{ 
		int index = 0;
		if (type == 0)
		{
			cur_tb_name = TB_NAME_REVIEW;
		}
		else if (type == 1)
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (type == 2)
		{
			cur_tb_name = TB_NAME_CHINA;
		}
		
		ContentResolver resolver = mContext.getContentResolver();
		final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY + "/"+ cur_tb_name); 
		Cursor c = null;
		try {
			String sql = "SELECT * FROM "+cur_tb_name+" WHERE "+ COLUMN_ID + "="+id+" AND " + USER + " = "+ getSqlCurUser(); 
    		c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) )
			{
    				final int Index = c.getColumnIndexOrThrow(WD_INDEX);
    				if (c.moveToFirst())
    				{
    					index = c.getInt(Index);		
    				}
			}
		}
		catch(Exception e) 
		{
    		e.printStackTrace();
    		return 0;
    	} 
		finally
		{
	      if(c!=null)
	      {
		try{
			c.close();
	      }catch(Exception e){}
	      }//释放数据库资源
		}			
	 return index;
	}
	//通过ID得到字典的ID
	public int getDictIdById(int type, int id)
	{ 
		int dictId = 0;
		if (type == 0)
		{
			cur_tb_name = TB_NAME_REVIEW;
		}
		else if (type == 1)
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (type == 2)
		{
			cur_tb_name = TB_NAME_CHINA;
		}
		
		ContentResolver resolver = mContext.getContentResolver();
		final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY + "/"+ cur_tb_name); 
		Cursor c = null;
		try {
			String sql = "SELECT * FROM "+cur_tb_name+" WHERE "+ COLUMN_ID + "="+id+" AND " + USER + " = "+ getSqlCurUser(); 
    		c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) )
			{
    				final int Index = c.getColumnIndexOrThrow(DICT_ID);
    				if (c.moveToFirst())
    				{
    					dictId = c.getInt(Index);		
    				}
			}
		}
		catch(Exception e) 
		{
    		e.printStackTrace();
    		return 0;
    	} 
		finally
		{
			if (c != null)
			{
			     try {
				c.close();
			    } catch(Exception e) {
			   }
			}//释放数据库资源
		}			
	 return dictId;
	}
	//通过ID得到单词的解释
	public String getExplainById(int type, int id)
	{ 
		String explain = "";
		if (type == 0)
		{
			cur_tb_name = TB_NAME_REVIEW;
		}
		else if (type == 1)
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (type == 2)
		{
			cur_tb_name = TB_NAME_CHINA;
		}
		
		ContentResolver resolver = mContext.getContentResolver();
		final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY + "/"+ cur_tb_name); 
		Cursor c = null;
		try {
			String sql = "SELECT * FROM "+cur_tb_name+" WHERE "+ COLUMN_ID + "="+id+" AND " + USER + " = "+ getSqlCurUser(); 
    		c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) )
			{
    				final int Index = c.getColumnIndexOrThrow(EXPLAIN);
    				if (c.moveToFirst())
    				{
    					explain = c.getString(Index);		
    				}
			}
		}
		catch(Exception e) 
		{
    		e.printStackTrace();
    		return null;
    	} 
		finally
		{
			if (c != null)
			{
			     try {
				c.close();
			    } catch(Exception e) {
			   }
			}//释放数据库资源
		}			
	 return explain;
	}
	//通过ID得到单词的发音
	public String getPhoneticById(int type, int id)
	{ 
		String phonetic = "";
		if (type == 0)
		{
			cur_tb_name = TB_NAME_REVIEW;
		}
		else if (type == 1)
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (type == 2)
		{
			cur_tb_name = TB_NAME_CHINA;
		}
		
		ContentResolver resolver = mContext.getContentResolver();
		final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY + "/"+ cur_tb_name); 
		Cursor c = null;
		try {
			String sql = "SELECT * FROM "+cur_tb_name+" WHERE "+ COLUMN_ID + "="+id+" AND " + USER + " = "+ getSqlCurUser(); 
    		c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) )
			{
    				final int Index = c.getColumnIndexOrThrow(PHONETIC);
    				if (c.moveToFirst())
    				{
    					phonetic = c.getString(Index);		
    				}
			}
		}
		catch(Exception e) 
		{
    		e.printStackTrace();
    		return null;
    	} 
		finally
		{
			if (c != null)
			{
			     try {
			    	c.close();
			    } catch(Exception e) {
			   }
			}//释放数据库资源
		}			
	 return phonetic;
	}
	
	//生词本的数据库中是否已经存在此单词
	public int getPositionById(int dictID, String word, int index){
		int iRet = 0;
		// Unlike the other methods there is no 141 threshold here: the fixed list in
		// isEnglishSource is checked first for every id, then the DictEngine checks.
		if (isEnglishSource(dictID))
			cur_tb_name = TB_NAME_ENG;
		else if ( DictEngine.CheckDictEngDictID(dictID) )
			cur_tb_name = TB_NAME_ENG;
		else if ( DictEngine.CheckNoahChnDictID(dictID) )
			cur_tb_name = TB_NAME_CHINA;
		else
		{
			Log.e("NewwordDatabase", "Dictionary wrong type!");
			return iRet;
		}
		
		String sql = "SELECT " + COLUMN_ID +" FROM "+ cur_tb_name + " WHERE "+ DICT_ID + " = "+dictID
				+ " AND "+ WD_INDEX +" = "+ index +" AND "+USER + " = "+ getSqlCurUser();

		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
		if ( resolver == null ){
			resolver = mContext.getContentResolver();
		}
		
		Cursor c = null;
		try {
			c = resolver.query(CONTENT_URI, null, sql, null, null);	
			if ( (c != null) && (c.getCount() > 0) ) {
				iRet = 1;
				Log.v("Database","The word already exists!"+"###"+c.getCount());
			}
		} catch(Exception e) {
			iRet = -2;//出现异常的处理
		} finally {
			if(c!=null)
			{
				try{
					c.close();
				}catch(Exception e){}
			} //释放数据库资源
		}
		return iRet;

	}

	//从数据库中获取选中等级的单词
	public Cursor getAllInfro(int nTableType,int []buf){
		if(buf==null)
			return null;
		
		if(nTableType == 0){
	    	// Type 0 is not served here; getReviewWord builds review results instead.
	    	return null;
		}
		else if(nTableType == 1){
			cur_tb_name = TB_NAME_ENG;
		}
		else if(nTableType == 2){
			cur_tb_name = TB_NAME_CHINA;
		}
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
	
  	    String sql = "SELECT * FROM "+ cur_tb_name +" WHERE (";
    	int num=0,t=0;
    	Boolean bool=false;
    	// Example: buf {1,0,1,0,0} adds level=1 and level=3, giving WHERE (level=1 or level=3) AND
    	// (user = the quoted user id).
    	for(int i=0;i<5;i++)
    	{
    		if(buf[i]==1)
    		{
    			num = 0;
    			num=i+1;
    			if(t==0)
    				sql = sql+ LEVEL +"="+num;
    			else
    				sql=sql+" or "+ LEVEL +"="+num;
    			t++;
    			bool=true;
    		}
    	}
    	if(bool)
    	{
    		sql=sql+") AND ("+ USER + " = "+ getSqlCurUser()+")";
    	}
    	else
    	{
    		// With nothing selected num is still 0, so the filter becomes level=0 and only rows
    		// stored with level 0 can match.
    		sql=sql+LEVEL+"="+num+") AND ("+ USER + " = "+ getSqlCurUser()+")";
    	}
    	
    	Log.e("---------getAllInfro----33333---","sql:"+sql);    

    	try {
    		
    		// The cursor is returned open and unclosed, since the caller reads from it.
    		return resolver.query(CONTENT_URI, null, sql, null, null);	
    			
    	} catch(Exception e) {
    		e.printStackTrace();
    		return null; //查询失败的情况也返回为空
    	} 

	}
	//得到用户选择的等级中需要复习的单词
	public Cursor getReviewWord(int []buf){
		if(buf == null)
			return null;
		
    	int []date={0,-4,-7,-21};
		//需要复习的几个日期
		Object[] strTime;
		strTime = new Object[4];
		for(int i=0;i<4;i++){
			Calendar Cal=Calendar.getInstance();
			Cal.add(Calendar.DAY_OF_MONTH,date[i]);
			int year=Cal.get(Calendar.YEAR);
			int month=Cal.get(Calendar.MONTH)+1;
			int day=Cal.get(Calendar.DAY_OF_MONTH);
			String stryear = year+"";
			String str = "";
			str = stryear.substring(stryear.length()-2, stryear.length())+"/"+month+"/"+day;
			strTime[i] = str;
		}
		String strLevel="";
		
    	int num=0,t=0;
    	// Builds the same level filter as getAllInfro; e.g. buf {0,1,0,0,0} gives level=2.
    	for(int i=0;i<5;i++)
    	{
    		if(buf[i] == 1)
    		{
    			num = i + 1;
    			if(t==0)
    				strLevel = strLevel+ LEVEL +"="+num;
    			else
    				strLevel =strLevel+" or "+ LEVEL +"="+num;
    			t++;
    		}
    	}
    	
		final Uri CONTENT_URI_ENG = Uri.parse("content://" + AUTHORITY + "/" + TB_NAME_ENG);
		String strcul = "_id,dict_id,word,explain,wdindex,level,date,phonetic";
		String strTm  = DATE+"='"+strTime[0] + "' or "+ DATE+"='"+strTime[1] + "' or "
						+DATE+"='"+strTime[2] + "' or "+ DATE+"='"+strTime[3] + "'";
		// No level selected falls back to level=0, matching getAllInfro's empty case.
		if (strLevel.equals(""))
			strLevel = "level=0";
		// The English and Chinese selects are joined with UNION ALL and sent through the English
		// table URI, so one cursor holds due rows from both tables with the column order listed in
		// strcul.
		String strSql= "select "+ strcul + " from engtb where ("+ strTm +")and("+strLevel+" )and( " + USER + " = "+ getSqlCurUser()+" ) union all select "+ strcul + " from chinatb where (" +strTm +")and("+strLevel+" )and( " + USER + " = "+ getSqlCurUser()+" )";
		Log.e("---------getReviewWord---------","strSql:"+strSql);    
		try {
			
			return resolver.query(CONTENT_URI_ENG, null, strSql, null, null);	

		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} 
		
	}
	//根据日期来查找单词
	public Cursor getWordByDate(String []date){
		if(date == null)
			return null;
		
		if(date.length < 1)
			return null;
		
		final Uri CONTENT_URI_ENG = Uri.parse("content://" + AUTHORITY + "/" + TB_NAME_ENG);
		String strcul = "_id,dict_id,word,explain,wdindex,level,date,phonetic";
		String strTm  = "";
		for(int i = 0;i<date.length;i++)
		{
			if(i==0)
				strTm  = strTm+DATE+"="+DatabaseUtils.sqlEscapeString(String.valueOf(date[i]));
			else
				strTm  = strTm+" or "+ DATE+"="+DatabaseUtils.sqlEscapeString(String.valueOf(date[i]));
		}
		String strSql= "select "+ strcul + " from engtb where ("+ strTm +")and( " + USER + " = "+ getSqlCurUser()+" ) union all select "+ strcul + " from chinatb where (" +strTm +")and( " + USER + " = "+ getSqlCurUser()+" )";
		try {
			 // Only the word column is requested in the projection while the union statement lists
			 // its own columns.
			 String []projection={WORD};
			return resolver.query(CONTENT_URI_ENG, projection, strSql, null, null);	
		
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		} 
		
	}
	//清空当前用户在数据表中的单词
	public int cleanTable(int nTableType){
		String sqlStr = "";
		if (nTableType == 0)
		{
			cur_tb_name = TB_NAME_ENG;
	    	// Same four review offsets as getDatatableCount, so this removes exactly the rows that
	    	// count reports for type 0.
	    	int []date={0,-4,-7,-21};
			Object[] strTime;
			strTime = new Object[4];
			for(int i=0;i<4;i++){
				Calendar Cal=Calendar.getInstance();
				Cal.add(Calendar.DAY_OF_MONTH,date[i]);
				int year=Cal.get(Calendar.YEAR);
				int month=Cal.get(Calendar.MONTH)+1;
				int day=Cal.get(Calendar.DAY_OF_MONTH);
				String stryear = year+"";
				String str = "";
				str = stryear.substring(stryear.length()-2, stryear.length())+"/"+month+"/"+day;
				strTime[i] = str;
			}
			sqlStr = "("+ USER + " = "+ getSqlCurUser()+") AND ("
			+DATE+"='"+strTime[0] + "' or "+ DATE+"='"+strTime[1] + "' or "
			+DATE+"='"+strTime[2] + "' or "+ DATE+"='"+strTime[3] + "')";

		}
		else if (nTableType == 1) 
		{
			cur_tb_name = TB_NAME_ENG;
		}
		else if (nTableType == 2) 
		{
			cur_tb_name = TB_NAME_CHINA;
		}

		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + cur_tb_name);
		if(nTableType == 0)
		{
			resolver.delete(CONTENT_URI, sqlStr, null);			
			Uri CONTENT_URI_E = Uri.parse("content://" + AUTHORITY + "/" + TB_NAME_CHINA);
			// Only the Chinese table's delete count is returned; rows removed from the English
			// table by the previous line are not added in.
			int num = resolver.delete(CONTENT_URI_E, sqlStr, null);			
 		    return num;
		}

		 // For types 1 and 2 the whole selection is the user filter, so every row of this user in
		 // that table is removed regardless of level or date.
		 sqlStr = USER + " = "+ getSqlCurUser();
		 int num = resolver.delete(CONTENT_URI, sqlStr, null);			
 		 return num;
	}
	
	//将用户名转换为sql语句
	public String getSqlCurUser() {
		// Wraps the user id as a quoted SQL string literal, e.g. "0" becomes '0', with any
		// embedded quote doubled, so callers can concatenate it straight into a WHERE clause.
		return DatabaseUtils.sqlEscapeString(String.valueOf(nCurUser));
	}
    // 判断当前单词是否是英语
    private boolean isEnglishSource(int source) {
		if (source == 141||source == 148||source==151||source==153
				||source==155||source==157||source==159||source==160||
				source==162||source==231)
			return true;
		else
			return false;
	}
}
