/*
 * Stores, reads and deletes favor and review items through a content provider, picking the table
 * from a type string. An item's identity depends on its Origin: either test ID plus user id, or
 * file ID, address plus user id. getBookItemKeyCondition and getBookItemKeyArgs build that
 * selection and its arguments, and every lookup, update and delete goes through them. The user id
 * is read from a separate personal-info provider by getUid and defaults to "0". Review scheduling
 * compares an item's stored Date plus a State-indexed interval with today, then advances the State
 * when the item is due.
 */
package com.dortevio.primaryexam.wrongbook;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;

public class OperateData implements InterfaceFavorAndReview {
	
	/**
	 * Personal-info provider, queried only by getUid to find the current user id.
	 */
	public static final String AUTOHORITY="com.dortevio.provider.personalinfo";
	public static final String TNAME="personalinfo";
	public static final Uri CONTENT_URI = Uri.parse("content://"+AUTOHORITY+"/"+TNAME);
	
	/**
	 * Adds an item, or rewrites it when a row with the same key exists and isReplace is true. A
	 * missing or empty Uid is filled from getUid first, so the existence check, the update and the
	 * insert all use the same key.
	 */
	public void addBookItem(Context context,STBookMarkItem data,String Type,boolean isReplace){		
		if(data.Uid==null || data.Uid.isEmpty()){
			data.Uid=getUid(context);
		}

		Uri ContentUri=null;
		// Any Type other than "favor" selects the review table.
		if(Type.equals(BookItemType_Favor)){
			ContentUri=CONTENT_URI_FAVOR;
		}else{
			ContentUri=CONTENT_URI_REVIEW;
		}
		
		ContentResolver cr = context.getContentResolver();				
		if(isBookItemExist(context,data.Origin,Type,data.FileID,data.TestID,data.Addr,data.Uid)){
			
			// The replace path leaves Date, AddDate and State unwritten, so re-adding an existing
			// review item keeps its schedule and progress.
			if(isReplace){
			String condition=getBookItemKeyCondition(data.Origin,data.FileID,data.TestID,data.Addr,data.Uid);
			ContentValues col = new ContentValues();
			col.put(InterfaceFavorAndReview.IFRFileName, data.FileName);
			col.put(InterfaceFavorAndReview.IFRFileID, data.FileID);
			col.put(InterfaceFavorAndReview.IFRSubject, data.Subject);
			col.put(InterfaceFavorAndReview.IFRTestID, data.TestID);
			col.put(InterfaceFavorAndReview.IFRType, data.Type);
			col.put(InterfaceFavorAndReview.IFRAddr, data.Addr);
			col.put(InterfaceFavorAndReview.IFRAddrIndex, data.AddrIndex);
			col.put(InterfaceFavorAndReview.IFRTestSub, data.TestSub);
			col.put(InterfaceFavorAndReview.IFRSource, data.Source);
			col.put(InterfaceFavorAndReview.IFRUid, data.Uid);
			col.put(InterfaceFavorAndReview.IFROrigin, data.Origin);
			col.put(InterfaceFavorAndReview.IFRKnowName, data.KnowName);
			col.put(InterfaceFavorAndReview.IFRKnowNameID, data.KnowNameID);
			col.put(InterfaceFavorAndReview.IFRStage, data.Stage);
			cr.update(ContentUri, col,condition, getBookItemKeyArgs(data.Origin,data.FileID,data.TestID,data.Addr,data.Uid));
			}
			// Both the replace path and the already-present path return here, so only a fresh
			// insert reaches SendBrodcast.
			return;
		}else{
		
		ContentValues col = new ContentValues();
		col.put(InterfaceFavorAndReview.IFRFileName, data.FileName);
		col.put(InterfaceFavorAndReview.IFRFileID, data.FileID);
		col.put(InterfaceFavorAndReview.IFRType, data.Type);
		col.put(InterfaceFavorAndReview.IFRSubject, data.Subject);
		col.put(InterfaceFavorAndReview.IFRTestID, data.TestID);
		col.put(InterfaceFavorAndReview.IFRAddr, data.Addr);
		col.put(InterfaceFavorAndReview.IFRAddrIndex, data.AddrIndex);
		col.put(InterfaceFavorAndReview.IFRTestSub, data.TestSub);
		col.put(InterfaceFavorAndReview.IFRSource, data.Source);		
		col.put(InterfaceFavorAndReview.IFRDate, data.Date);
		col.put(InterfaceFavorAndReview.IFRAddDate, data.AddDate);
		col.put(InterfaceFavorAndReview.IFRState, data.State);
		col.put(InterfaceFavorAndReview.IFRUid, data.Uid);
		col.put(InterfaceFavorAndReview.IFROrigin, data.Origin);
		col.put(InterfaceFavorAndReview.IFRKnowName, data.KnowName);
		col.put(InterfaceFavorAndReview.IFRKnowNameID, data.KnowNameID);
		col.put(InterfaceFavorAndReview.IFRStage, data.Stage);
		cr.insert(ContentUri, col);	

		}
		SendBrodcast(context);
	}
	
	/**
	 * Always replaces an existing entry with the same key.
	 */
	@Override
	public void addToFavor(STBookMarkItem data,Context context) {
		addBookItem(context, data,BookItemType_Favor,true);
	}

	@Override
	public void addToReview(STBookMarkItem data,Context context) {
		addBookItem(context, data, BookItemType_Review, true);
	}
	
   /**
    * Advances one review step for a due item. getSTBookItem reads the review row, and nothing
    * changes unless getDaysForTest returns 0. If State is below the subject's maximum, Date is set
    * to today and State grows by one. For example, a science item at State 0 is due at once
    * (interval 0); it becomes State 1 dated today and falls due again 7 days later.
    */
   public void updateStateInReview(Context context,String Origin,String FileID, String testID,String addr,String Uid)
   {

	   STBookMarkItem item = getSTBookItem(context,Origin,FileID,testID,addr,Uid);
   	   if(item==null) {
   		   return;
   	   }
	   int flag = getDaysForTest(item);
	   // A non-zero flag covers both 1 (not yet due) and -1 (already at the maximum State).
	   if(flag!=0){
		   //测试时间未到
		   return;
	   }
	   
	   // Row is queried again for Subject and State; the cursor is closed on both exit paths
	   // below.
	   Cursor c = getBookItem(context,Origin,BookItemType_Review, FileID,testID,addr,Uid);
	   if (c == null || c.getCount()<1) {
		   if (c != null && !c.isClosed()) {
				c.close();
			}
		return;
	   }
	   c.moveToFirst();
	   String Subject = c.getString(c.getColumnIndex(InterfaceFavorAndReview.IFRSubject));
	   int State = c.getInt(c.getColumnIndex(InterfaceFavorAndReview.IFRState));
	   // Must match the maximum in getDaysForTest, because State indexes the four-entry interval
	   // arrays there.
	   int max=2;
	   if(isArtsNotScience(Subject)){
		   max=4;
	   }
	   if(State<max){
		   String condition=getBookItemKeyCondition(Origin,FileID,testID,addr,Uid);	   
		   ContentValues col = new ContentValues();
		   col.put(InterfaceFavorAndReview.IFRDate, getToday());
		   col.put(InterfaceFavorAndReview.IFRState, State+1);
		   context.getContentResolver().update(CONTENT_URI_REVIEW, col,condition, getBookItemKeyArgs(Origin,FileID,testID,addr,Uid));
		   SendBrodcast(context);
	   }
	   if (c != null && !c.isClosed()) {
			c.close();
	   }
	   
	   
   }
   
   /**
    * Adds one to the error count of a due review item, using the same due gate as
    * updateStateInReview; unlike that method it sends no broadcast.
    */
   public void updateErrorCountInReview(Context context,String Origin,String FileID, String testID,String addr,String Uid)
   {
	   STBookMarkItem item = getSTBookItem(context,Origin,FileID,testID,addr,Uid);
   	   if(item==null) {
   		   return;
   	   }
	   int flag = getDaysForTest(item);
	   if(flag!=0){
		   //测试时间未到
		   return;
	   }
	   
	   Cursor c = getBookItem(context,Origin,BookItemType_Review, FileID,testID,addr,Uid);
	   if (c == null || c.getCount()<1) {
		   if (c != null && !c.isClosed()) {
				c.close();
			}
		return;
	   }
	   c.moveToFirst();

	   int count = c.getInt(c.getColumnIndex(InterfaceFavorAndReview.IFRErrorCount));

	   String condition=getBookItemKeyCondition(Origin,FileID,testID,addr,Uid);	   
	   ContentValues col = new ContentValues();
	   col.put(InterfaceFavorAndReview.IFRErrorCount, count+1);
	   context.getContentResolver().update(CONTENT_URI_REVIEW, col,condition, getBookItemKeyArgs(Origin,FileID,testID,addr,Uid));

	   if (c != null && !c.isClosed()) {
			c.close();
	   }
	   
   }
   
   /**
    * Reads the first matching row into a new item, or returns null when nothing matches. It always
    * queries the review table, whatever kind of item the caller has in mind, and errorCount is not
    * copied.
    */
   public STBookMarkItem getSTBookItem(Context context,String Origin,String fileID,String testID,String addr,String Uid){
	   STBookMarkItem data=new STBookMarkItem();      	
      	
      	Cursor mCursor=getBookItem(context,Origin,"review",fileID,testID,addr,Uid);
      	   if(mCursor!=null && mCursor.getCount()>0)
		   {
			 mCursor.moveToFirst();
			 data.FileName = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRFileName));
			 data.FileID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRFileID));
			 data.Type = mCursor.getInt(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRType));
			 data.Subject = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRSubject));
			 data.Addr = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddr));
			 data.AddrIndex = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddrIndex));
			 data.TestID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRTestID));
			 data.TestSub = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRTestSub));
			 data.Source = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRSource));
			 data.Date = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRDate));
			 data.AddDate = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddDate));
			 data.State = mCursor.getInt(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRState));
			 data.Uid = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRUid));
			 data.Origin = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFROrigin));
			 data.KnowName = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRKnowName));
			 data.KnowNameID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRKnowNameID));
			 data.Stage = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRStage));
		     if (mCursor !=null && !mCursor.isClosed()) {
				mCursor.close();
			 }
		return data;
		   }else{
				if (mCursor !=null && !mCursor.isClosed()) {
					mCursor.close();
				 }
			return null;	
		   }
      	
   }
   
   /**
    * Lists review rows with the given knowledge name and stage for every user. Any exception is
    * swallowed and the rows collected so far are returned.
    */
   public ArrayList<STBookMarkItem> getBookItemByKnowName(Context context,String knowName,String stage){
		Uri ContentUri=CONTENT_URI_REVIEW;
		ArrayList<STBookMarkItem> list=new ArrayList<STBookMarkItem>();     
	    try{		
	    	// String.valueOf on a null String argument resolves to the Object overload and yields
	    	// the text "null", which then becomes the value matched against.
	    	String condition = " KnowName = ? and "+InterfaceFavorAndReview.IFRStage+" = ?";
	    	String[] args = new String[]{String.valueOf(knowName), String.valueOf(stage)};
	    	Cursor mCursor =context.getContentResolver().query(ContentUri, null,condition, args, null);  	   					
		   if(mCursor!=null && mCursor.getCount()>0)
		   {
				 mCursor.moveToFirst();
				 do{
					STBookMarkItem data=new STBookMarkItem();
					data.FileName = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRFileName));
					data.FileID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRFileID));
					data.Type = mCursor.getInt(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRType));
					data.Subject = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRSubject));
					data.Addr = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddr));
					data.AddrIndex = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddrIndex));
					data.TestID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRTestID));
					data.TestSub = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRTestSub));
					data.Source = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRSource));
					data.Date = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRDate));
					data.AddDate = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddDate));
					data.State = mCursor.getInt(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRState));
					data.Uid = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRUid));
					data.Origin = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFROrigin));
					data.KnowName = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRKnowName));
					data.KnowNameID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRKnowNameID));
					data.Stage = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRStage));

				   	list.add(data);				
				   }while (mCursor.moveToNext());  		            
		   }
			if (mCursor !=null && !mCursor.isClosed()) {
				mCursor.close();
			 }
	      }catch(Exception e){

	      }
		return list;	  
   }
   
	/**
	 * Lists every row of the chosen table with the given stage, regardless of Uid;
	 * getTestListForToday does the per-user filtering.
	 */
	@Override
	public ArrayList<STBookMarkItem> getBookItems(Context context,String Type,String stage) {
		ArrayList<STBookMarkItem> list = new ArrayList<STBookMarkItem>();
		Uri ContentUri=null;
		
		if(Type.equals(BookItemType_Favor)){
			ContentUri=CONTENT_URI_FAVOR;
		}else{
			ContentUri=CONTENT_URI_REVIEW;
		}
		String condition = " "+InterfaceFavorAndReview.IFRStage+" = ?";
		String[] args = new String[]{String.valueOf(stage)};
	    // An exception while reading ends the loop early and returns whatever rows were already
	    // added.
	    try{		
	    	Cursor mCursor =context.getContentResolver().query(ContentUri, null, condition, args, null);  				
		   if(mCursor!=null && mCursor.getCount()>0)
		   {
				 mCursor.moveToFirst();
				 do{
					STBookMarkItem data=new STBookMarkItem();
				 	data.FileName = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRFileName));
					data.FileID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRFileID));
					data.Type = mCursor.getInt(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRType));
					data.Subject = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRSubject));
					data.Addr = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddr));
					data.AddrIndex = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddrIndex));
					data.TestID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRTestID));
					data.TestSub = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRTestSub));
					data.Source = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRSource));
					data.Date = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRDate));
					data.AddDate = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRAddDate));
					data.State = mCursor.getInt(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRState));
					data.Uid = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRUid));
					data.Origin = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFROrigin));
					data.KnowName = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRKnowName));
					data.KnowNameID = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRKnowNameID));
					data.Stage = mCursor.getString(mCursor.getColumnIndex(InterfaceFavorAndReview.IFRStage));

				   	list.add(data);				
				   }while (mCursor.moveToNext());  		            
		   }
			if (mCursor !=null && !mCursor.isClosed()) {
				mCursor.close();
			 }
	      }catch(Exception e){

	      }
		return list;
	}


	@Override
	public void clearBookItemFile(Context context,String Type) {
		// A null selection deletes every row of the chosen table.
		deleteBookItems(context,Type,null);		
	}

	/**
	 * Issues one delete per item, each keyed by that item's own Origin, so a list may mix both key
	 * styles.
	 */
	@Override
	public void removeBookItemByList(Context context,String Type, ArrayList<STBookMarkItem> list) {
		for(int i=0;i<list.size();i++){
			STBookMarkItem data = list.get(i);
			String condition=getBookItemKeyCondition(data.Origin,data.FileID,data.TestID,data.Addr,data.Uid);
			deleteBookItems(context,Type,condition,getBookItemKeyArgs(data.Origin,data.FileID,data.TestID,data.Addr,data.Uid));
		}
				
	}
	
	/**
	 * Returns -1 when State has reached the subject's maximum (2 for science, 4 for arts).
	 * Otherwise the due date is Date plus the interval for the current State, and the result is 0
	 * when today is on or after it and 1 when it is later. For example, an arts item at State 1
	 * dated two days ago is due in 2 days, so cd is -2 and the result is 1.
	 */
	@Override
	public int getDaysForTest(STBookMarkItem data) {
		final boolean isArt=isArtsNotScience(data.Subject);
		int max=2;
		if(isArt){
			max=4;
		}
		if(data.State<max){
			 Calendar c_ToDo=Calendar.getInstance();
			 // Date must be in the "year.month.day" form written by getToday, otherwise parsing
			 // throws; the stored month is 1-based while Calendar's is 0-based.
			 String[] v=data.Date.split("\\.");
			 c_ToDo.set(Integer.parseInt(v[0]), Integer.parseInt(v[1])-1, Integer.parseInt(v[2]));
			 if(isArt){
				 c_ToDo.add(Calendar.DATE, InterfaceFavorAndReview.IFRdays_Wen[data.State]);
			 }else{
				 c_ToDo.add(Calendar.DATE, InterfaceFavorAndReview.IFRdays_Li[data.State]);
			 }
			 Calendar c_Today = Calendar.getInstance();
			 // add() has already normalised month and year rollover. The fields are compared year,
			 // then month, then day, so time of day never affects the result.
			 int cy=c_Today.get(Calendar.YEAR)-c_ToDo.get(Calendar.YEAR);
			 int cm=c_Today.get(Calendar.MONTH)-c_ToDo.get(Calendar.MONTH);
			 int cd=c_Today.get(Calendar.DATE)-c_ToDo.get(Calendar.DATE);
			 if(cy != 0){
				 if(cy <= 0){
					return 1;
				 }else{
					return 0;
				 }
			 }else{
				 if(cm != 0 ){
					 if(cm<=0){
						return 1; 
					 }else{
						return 0; 
					 }
				 }else{
					 if(cd != 0){
						 if(cd<=0){
							 return 1;
						 }else{
							return 0; 
						 }
					 }else{
						return 0; 
					 }
				 }
			 }
		}else{
			return -1;
		}
	}	
	
	/**
	 * Condition must contain no ? placeholders, since no arguments are passed.
	 */
	public void deleteBookItems(Context context,String Type, String condition){
		deleteBookItems(context,Type,condition,null);
	}

	/**
	 * Exceptions from the delete are swallowed, and the broadcast is still sent afterwards.
	 */
	private void deleteBookItems(Context context,String Type, String condition, String[] selectionArgs){
		try{
			Uri ContentUri=null;	
	    	if(Type.equals(BookItemType_Favor)){
	    		ContentUri=CONTENT_URI_FAVOR;
			}else{
				ContentUri=CONTENT_URI_REVIEW;
			}	    	
	    	context.getContentResolver().delete(ContentUri, condition, selectionArgs);

		}catch(Exception e){

		}
    	SendBrodcast(context);
	}	
	
	/**
	 * Keeps review items of this stage that are due today (flag 0) and belong to the current user
	 * or to uid "0".
	 */
	public ArrayList<STBookMarkItem> getTestListForToday(Context context,String Stage){		
		String Uid = getUid(context);
		ArrayList<STBookMarkItem> list=new ArrayList<STBookMarkItem>();	
		ArrayList<STBookMarkItem> Alllist = getBookItems(context, BookItemType_Review,Stage);
		for(int i=0;i<Alllist.size();i++){
			STBookMarkItem item = Alllist.get(i);
			int flag = getDaysForTest(item);
			if(flag==0 && (item.Uid.equals(Uid)||item.Uid.equals("0"))){
				list.add(item);
			}
		}
		return list;
	}

	private void SendBrodcast(Context context) {
	}
	
	/**
	 * Treats every subject except "1" and the three listed names (mathematics, physics, chemistry)
	 * as arts; a null subject counts as science.
	 */
	public final boolean isArtsNotScience(String subject) {
		if(subject==null) return false;
		return (!subject.equals("1") && !subject.equals("数学")  &&
				 !subject.equals("物理") && !subject.equals("化学"));
	}
	
	/**
	 * Index, mid_know and from_net items are keyed by TestID and Uid. from_prisync and any other
	 * Origin, including tutorship and null, are keyed by FileID, Addr and Uid. The placeholder
	 * count here must match the array from getBookItemKeyArgs.
	 */
	private static String getBookItemKeyCondition(String Origin,String fileID,String testID,String addr,String Uid){
		if (STBookMarkItem.INDEX.equals(Origin)) {
			return InterfaceFavorAndReview.IFRTestID + "=?"+" and "+InterfaceFavorAndReview.IFRUid+" =?";
		} else if (STBookMarkItem.MID_KNOW.equals(Origin)) {
			return InterfaceFavorAndReview.IFRTestID + "=?"+" and "+InterfaceFavorAndReview.IFRUid+" =?";
		} else if (STBookMarkItem.FROM_NET.equals(Origin)) {
			return InterfaceFavorAndReview.IFRTestID + "=?"+" and "+InterfaceFavorAndReview.IFRUid+" =?";
		} else if (STBookMarkItem.FROM_PRISYNC.equals(Origin)) {
			return InterfaceFavorAndReview.IFRFileID + "=?" + " and " + InterfaceFavorAndReview.IFRAddr + "=?"+" and "+InterfaceFavorAndReview.IFRUid+" =?";
		}
		 else {
			return InterfaceFavorAndReview.IFRFileID + "=?" + " and " + InterfaceFavorAndReview.IFRAddr + "=?"+" and "+InterfaceFavorAndReview.IFRUid+" =?";
		}
	}
	
	/**
	 * Null values become the text "null" through String.valueOf rather than raising an error.
	 */
	private static String[] getBookItemKeyArgs(String Origin,String fileID,String testID,String addr,String Uid){
		if (STBookMarkItem.INDEX.equals(Origin) || STBookMarkItem.MID_KNOW.equals(Origin)
				|| STBookMarkItem.FROM_NET.equals(Origin)) {
			return new String[]{String.valueOf(testID), String.valueOf(Uid)};
		}
		return new String[]{String.valueOf(fileID), String.valueOf(addr), String.valueOf(Uid)};
	}
	
	/**
	 * Returns null if the query throws. The caller owns the returned cursor and must close it.
	 */
	protected static Cursor getBookItem(Context context,String Origin,String Type,String fileID,String testID,String addr,String Uid){
		Uri ContentUri=null;
		if(Type.equals(BookItemType_Favor)){
			ContentUri=CONTENT_URI_FAVOR;
		}else{
			ContentUri=CONTENT_URI_REVIEW;
		}
		
		String condition=getBookItemKeyCondition(Origin,fileID,testID,addr,Uid);		
	
		Cursor mCursor=null;

		try{					
			mCursor =context.getContentResolver().query(ContentUri, null, condition, getBookItemKeyArgs(Origin,fileID,testID,addr,Uid), null);  				

		}catch(Exception e){

		}
		return mCursor;
		
	}
	/**
	 * An empty Uid falls back to getUid before the key is built, matching addBookItem.
	 */
	public void removeBookItem(Context context,String Origin,String Type,String fileID,String testID,String addr,String Uid) {
		if(Uid==null || Uid.isEmpty()){
			Uid=getUid(context);
		}
		String condition=getBookItemKeyCondition(Origin,fileID,testID,addr,Uid);	    			
		deleteBookItems(context,Type,condition,getBookItemKeyArgs(Origin,fileID,testID,addr,Uid));		
	}
	
	/**
	 * Unpadded "year.month.day" with a 1-based month, for example month 3 day 5 gives "….3.5";
	 * getDaysForTest parses this form.
	 */
	public static String getToday() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "."
				+ c.get(Calendar.DATE);
	}
	
	/**
	 * Opens the cursor only to count matches and closes it before returning.
	 */
	public static boolean isBookItemExist(Context context,String Origin,String Type,String fileID,String testID,String addr,String Uid) {
		if(Uid==null || Uid.isEmpty()){
			Uid=getUid(context);
		}
		Cursor mCursor=getBookItem(context,Origin,Type,fileID,testID,addr,Uid);
   	    if(mCursor!=null && mCursor.getCount()>0){
   		   if (mCursor !=null && !mCursor.isClosed()) {
				mCursor.close();
		   }
		   return true;
   	    }
		   if (mCursor !=null && !mCursor.isClosed()) {
				mCursor.close();
			 }
		return false;
		
	}	
	/**
	 * Walks every row and keeps the uid from the last one; returns "0" when the provider gives a
	 * null cursor or no rows.
	 */
	public static String getUid(Context mContext){
		String uid="0";
		mContext.getContentResolver();
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor=resolver.query(CONTENT_URI, null, null, null, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				uid=cursor.getString(cursor.getColumnIndex("uid"));
			}
			cursor.close();
		}
		return uid;
	}
	/**
	 * Inserts a practice row only when no row has the same resid and path. Type is not part of
	 * that check, so an existing pair keeps its original type.
	 */
	public static void updatePractice(Context mContext, String resid, int type,String path){
		Uri ContentUri=InterfacePractice.CONTENT_URI_PRACTICE;
		ContentResolver resolver = mContext.getContentResolver();		
		String[] col=new String[]{InterfacePractice.KEY_PRACTICE_RESID,InterfacePractice.KEY_PRACTICE_PATH};
		String condition=InterfacePractice.KEY_PRACTICE_RESID + "=? and " + InterfacePractice.KEY_PRACTICE_PATH + "=?";
		String[] args=new String[]{String.valueOf(resid), String.valueOf(path)};
		Cursor cursor=resolver.query(ContentUri, col, condition, args, null);
		if(cursor.getCount()>0){
			if (cursor !=null && !cursor.isClosed()) {
				cursor.close();
			}
			return;
		}else{
			if (cursor !=null && !cursor.isClosed()) {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put(InterfacePractice.KEY_PRACTICE_RESID, resid);
			values.put(InterfacePractice.KEY_PRACTICE_PATH, path);
			values.put(InterfacePractice.KEY_PRACTICE_TYPE, type);
			resolver.insert(ContentUri, values);
		}
	}

}
