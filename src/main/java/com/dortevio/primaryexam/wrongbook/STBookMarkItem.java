/*
 * Holds one favor or review record as public fields that OperateData copies to and from provider
 * columns. Origin selects which fields identify the record, Date and State drive the review
 * schedule, and Uid ties the record to a user.
 */
package com.dortevio.primaryexam.wrongbook;

public class STBookMarkItem {
	/**
	 * INDEX, MID_KNOW and FROM_NET items are keyed by TestID; FROM_PRISYNC and any other origin,
	 * such as TUTORSHIP, are keyed by FileID and Addr.
	 */
	public static final String INDEX       = "Index";
	public static final String MID_KNOW    = "mid_know";
	public static final String FROM_PRISYNC= "from_prisync";
	public static final String FROM_NET    = "from_net";
	public static final String TUTORSHIP   = "tutorship";
	
	public String FileName    = "";
	public String FileID      = "";
	public int Type;
	public String Subject     = "";
	public String TestID      = "";
	public String Addr        = "";
	public String AddrIndex   = "";
	public String TestSub     = "";
	public String Source      = "";
	/**
	 * "year.month.day" text parsed by getDaysForTest whenever State is below the maximum, so it
	 * must not stay empty for review items.
	 */
	public String Date        = "";
	public String AddDate     = "";
	/**
	 * Number of review steps done; it indexes the interval tables in InterfaceFavorAndReview.
	 */
	public int State          = 0;
	/**
	 * The default is non-empty, so addBookItem does not replace it with the user id from getUid.
	 */
	public String Uid         = "04";
	public String Origin      = "";  /*数据来源*/
	public String KnowName    = "";
	public String KnowNameID  = "";
	public String Stage       = "3";
	/**
	 * Neither field is written to or read from provider columns by OperateData.
	 */
	public int errorCount=0;
	public int isSelect=0;
	
	public STBookMarkItem(){
		
	}
	
	/**
	 * Leaves Type, Date, AddDate, State, errorCount and isSelect at their defaults.
	 */
	public STBookMarkItem(String fileName, String fileID, String subject,
			String testID, String addr, String addrIndex,  String testSub,
			String source, String uid,String origin,String KnowName,String KnowNameID,String stage) {
		super();
		FileID = fileID;
		FileName = fileName;
		Subject = subject;
		TestID = testID;
		Addr = addr;
		AddrIndex = addrIndex;
		TestSub = testSub;
		Source = source;
		Uid = uid;
		Origin=origin;
		this.KnowName=KnowName;
		this.KnowNameID=KnowNameID;
		Stage=stage;
	}
	
	@Override
	public String toString() {
		return "STBookMarkItem [Type=" + Type
				+ ", FileName=" + FileName + ", FileID=" + FileID
				+ ", Subject=" + Subject + ", TestID=" + TestID + ", Addr="
				+ Addr + ", AddrIndex=" + AddrIndex + ", TestSub=" + TestSub
				+ ", Source=" + Source + ", Date=" + Date + ", AddDate="
				+ AddDate + ", State=" + State + ", Uid=" + Uid + ", Origin=" + Origin 
				+ ", KnowName=" + KnowName + ", KnowNameID=" + KnowNameID+ ", Stage=" +Stage
				+ ", errorCount=" +errorCount
				+ ", isSelect=" +isSelect
				+ "]";
	}
	
}
