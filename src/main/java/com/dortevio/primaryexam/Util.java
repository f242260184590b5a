package com.dortevio.primaryexam;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StatFs;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dortevio.primaryexam.wrongbook.OperateData;
import com.dortevio.primaryexam.wrongbook.STBookMarkItem;
import com.dortevio.system.NEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.jessyan.autosize.AutoSizeConfig;

public class Util {
	public static String TAG = Util.class.getSimpleName();
	public static final String EXERCISE_DIR = NEnvironment.getExternalStorageDirectory().getAbsolutePath()+"/onlinelive";
	public static final String U_PATH = NEnvironment.getExternalStorageDirectory().getAbsolutePath();
	public static final String AUTOHORITY = "com.dortevio.provider.personalinfo";
	public static final String TNAME = "personalinfo";
	public static final String EDU_STAGE = "edu_stage";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY
			+ "/" + TNAME);

	public static class TagStringInfo {
		public String tag;//<del xx/>tag is "del"
		public String attribute;//<del>attribute</+del>
		public String type;//xx="reflexivepronoun" type="reflexivepronoun"
		public int id;//xx id="1"
		public int group;//xx group="1"
		public int x;//xx x="5"
		public int y;//xx y="5"
		public int width;//xx width="5"
		public int height;//xx height="5"
		public int startPos;
		public int endPos;
	}

	public static class SplitStringInfo {
		public String content;
		public int startPos;
		public int endPos;
	}

	public static class OptionInfo{
		public String dispStr;
		public String fillStr;
	}
	
	public static ArrayList<String> splitStringByChar(String strInput, char cSplit) {
		if(strInput==null)
			return null;
		
		ArrayList<String> listRet = new ArrayList<String>();
		int start = 0, end=0;
		for(int i=0;i<strInput.length();i++){
			if(strInput.charAt(i) == cSplit){
				listRet.add(strInput.subSequence(start, end).toString());
				start = i + 1;
				end =   i + 1;
			} else
				end ++;
		}

		if(start<end && end<=strInput.length()){
			listRet.add(strInput.subSequence(start, end).toString());
		}

		return listRet;
	}

	public static String[] splitStringByCharV2(String strInput, char cSplit) {
		String[] strRet = null;
		List<String> list = null;
		list = splitStringByChar(strInput, cSplit);
		if((list==null) || (list.isEmpty())){
			strRet = null;
		}else {
			strRet = new String[list.size()];
			for(int i=0;i<strRet.length;i++)
				strRet[i] = list.get(i);
		}
		
		return strRet;
	}

	public static String[] splitStringByString(String strInput, String strSplit) {
		if(strInput==null)
			return null;

		List<String> inputs = new ArrayList<String>();
		int start = 0, end = -1;
		while (start >= 0 && start < strInput.length()) {
			end = strInput.indexOf(strSplit, start);
			if (end < 0) {
				inputs.add(strInput.substring(start));
				break;
			}
			inputs.add(strInput.substring(start, end));
			start = end + strSplit.length();
		}
		String[] ret = new String[inputs.size()];
		for(int i=0;i<ret.length;i++)
			ret[i] = inputs.get(i);

		return ret;
	}

	public static int getStringCount(String strSource, String strCount) {
		int iCount = 0;
		if((strSource==null) || (strCount==null)||(strCount.isEmpty()))
			return 0;

		int start = 0, end = -1;
		while (start >= 0 && start < strSource.length()) {
			end = strSource.indexOf(strCount, start);
			if (end < 0)
				break;
			iCount++;

			start = end + strCount.length();
		}

		return iCount;
	}

	public static ArrayList<SplitStringInfo> obtainSplitStringInfo(String strInput, char cFirstSplit, char cSecSplit) {
		if(strInput==null)
			return null;
		
		ArrayList<SplitStringInfo> listRet = new ArrayList<SplitStringInfo>();
		CharSequence sb  = strInput;
		int len = sb.length();
		for(int i=0;i<len;i++){
			char c = sb.charAt(i);
			if(c == cFirstSplit ){
				if(i>=(len-2))
					break;

				if(sb.charAt(++i) == cSecSplit){
					int start = ++i;
					for(;(   i+1 < len) &&
							((  sb.charAt(i)!=cFirstSplit) || (sb.charAt(i+1)!=cSecSplit));
							i++);

					if(i+1 >= len)
						break;
					
					SplitStringInfo sTemp = new SplitStringInfo();
					sTemp.content = sb.subSequence(start, i).toString();
					sTemp.startPos = start-2;
					sTemp.endPos = i+1;
					listRet.add(sTemp);
					i++;
				}
			}
		}

		return listRet;
	}

	public static ArrayList<SplitStringInfo> obtainSplitStringInfo(String strInput, char cSplit) {
		if(strInput==null)
			return null;
		
		ArrayList<SplitStringInfo> listRet = new ArrayList<SplitStringInfo>();
		CharSequence sb  = strInput;
		int len = sb.length();
		for(int i=0;i<len;i++){
			char c = sb.charAt(i);
			if(c == cSplit){
				int start = ++i;
				for(;(i<len) && ((sb.charAt(i)!=cSplit));
					i++);

				if(i>=len)
					break;
					
				SplitStringInfo sTemp = new SplitStringInfo();
				sTemp.content = sb.subSequence(start, i).toString();
				sTemp.startPos = start-1;
				sTemp.endPos = i;
				listRet.add(sTemp);
			}
		}

		return listRet;
	}

	public static ArrayList<String> obtainString(String strInput, char cFirstSplit, char cSecSplit) {
		if(strInput==null)
			return null;
		
		ArrayList<String> listRet = new ArrayList<String>();
		CharSequence sb  = strInput;
		int len = sb.length();
		for(int i=0;i<len;i++){
			char c = sb.charAt(i);
			if(c == cFirstSplit ){
				if(i>=(len-2))
					break;

				if(sb.charAt(++i) == cSecSplit){
					int start = ++i;
					for(;(   i+1 < len) &&
							((  sb.charAt(i)!=cFirstSplit) || (sb.charAt(i+1)!=cSecSplit));
							i++);

					if(i+1 >= len)
						break;
					
					listRet.add(sb.subSequence(start, i).toString());
					i++;
				}
			}
		}

		return listRet;
	}

	public static String digString(String strInput, char cFirstSplit, char cSecSplit) {
		String strTemp = "";
		CharSequence sb  = strInput;
		int len = sb.length();
		int startPos = 0;
		for(int i=0;i<len;i++){
			char c = sb.charAt(i);
			if(c == cFirstSplit ){
				if(i>=(len-1))
					break;

				if(sb.charAt(++i) == cSecSplit){
					int start = i-1;
					for(;(   i+1 < len) &&
							((  sb.charAt(i)!=cFirstSplit) || (sb.charAt(i+1)!=cSecSplit));
							i++);

					if(i+1 >= len)
						break;
					
					int end = i+2;

					if(start > startPos)
						strTemp += sb.subSequence(startPos, start).toString();
					
					startPos = end;
					i++;
				}
			}
		}

		if(startPos<len)
			strTemp += sb.subSequence(startPos, len).toString();
		return strTemp;
	}

	public static String digTagPath(String strInput, String strTag, int iStart) {
		String strSplit = "<" + strTag + " src=\"";
		int startPos = strInput.indexOf(strSplit, iStart);
		int endPos   = -1;
		if(startPos >= 0)
			endPos = strInput.indexOf("\"/>", startPos);
		if((startPos<0) || (endPos<0))
			return null;

		return strInput.substring(startPos + strSplit.length(), endPos);
	}

	//去掉末尾的空格、制表符以及一个换行符
	public static String digLastEnter(String strInput){
		if(strInput == null)
			return null;
		
		int iLen = strInput.length();
		while(iLen>0){
			char cLast = strInput.charAt(iLen-1);
			if((cLast==' ') || ((cLast=='\t'))){
				iLen--;
				continue;
			}
			if(cLast=='\n')
				iLen--;
			break;
		}
		return strInput.substring(0, iLen);
	}

	public static boolean isFileExist(String strPath){
		if(strPath == null)
			return false;

		File file = new File(strPath);
		return file.exists();
	}

	public  static  void   addBookItem(Context  mContext,int Type, String    Addr, String    FileName,
									   String TestSub, int Subject, String knowName, String FileID, String AddDate, String uid, String Stage,String Date){
		STBookMarkItem mBookMarkItem = new STBookMarkItem();
		mBookMarkItem.Type = Type;
		mBookMarkItem.FileID = FileID;
		mBookMarkItem.FileName = FileName;
		mBookMarkItem.Subject = String.valueOf(Subject);
		mBookMarkItem.Addr = Addr;
		mBookMarkItem.Date = Date;
		mBookMarkItem.AddDate = Date;//此处全部设置为日期type
		mBookMarkItem.TestSub = TestSub;
		mBookMarkItem.Uid = uid;
		mBookMarkItem.Origin = "from_prisync";
		mBookMarkItem.KnowName = knowName;
		mBookMarkItem.Stage = Stage;
		
		OperateData od = new  OperateData();
		od.addToReview(mBookMarkItem, mContext);

	}
	
	public static String getToday(){
		String today ="";
		Calendar c = Calendar.getInstance();
		today =  c.get(Calendar.YEAR) + "."+ (c.get(Calendar.MONTH) + 1)+ "."+ c.get(Calendar.DATE);
		return today;
	}

	public  static String getStage(Context  context){
		String stage = "3";
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		cursor = resolver.query(CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				stage = cursor.getString(cursor.getColumnIndex(EDU_STAGE));
			}
			cursor.close();
		}
		return  stage;
	}
	public static float getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		float textLength = paint.measureText(text);
		return textLength;
	}


	/**
	 * 利用StatFs类可以获取sdcard的剩余空间，换算后的空间大小为KB
	 */
	public static long getFreeDiskSize(String sdPath) {
		long freeSpace = 0;
		try {
			StatFs sf = new StatFs(sdPath);
			long blockSize = sf.getBlockSize();            //获取block的SIZE
			long availaBlock = sf.getAvailableBlocks();    //可使用的Block的数量
			freeSpace = availaBlock * blockSize/1024;
		} catch (Exception e) {
		}
		return freeSpace;
	}
	
	public static String fileNameFilter(String str) throws PatternSyntaxException{	    
	    String regEx="";
	    Pattern p = Pattern.compile(regEx);  
	    
	    Matcher m = p.matcher(str);  
	    return m.replaceAll("").trim();
	}

	public static boolean picDetect(Bitmap bitmap){
		if((bitmap==null) || (bitmap.getWidth()<=0)|| (bitmap.getHeight()<=0))
			return false;
		
		for(int i=0;i<bitmap.getHeight();i++){
			for(int j=0;j<bitmap.getWidth();j++){
				if(bitmap.getPixel(j, i)!=0)
					return true;
			}
		}
		return false;
	}

	public static OptionInfo[] dealOption(String strOptions, char cFirstSplit, char cSecSplit) {
		ArrayList<SplitStringInfo> listSplitOptions = obtainSplitStringInfo(strOptions,     cFirstSplit, cSecSplit);
		if((listSplitOptions==null) || (listSplitOptions.size()<1))
			return null;

		OptionInfo[] optionInfo = new OptionInfo[listSplitOptions.size()];
		for(int i=0;i<optionInfo.length;i++){
			optionInfo[i] = new OptionInfo();
			optionInfo[i].fillStr = listSplitOptions.get(i).content;

			int iStartPos = listSplitOptions.get(i).startPos;
			int iEndPos   = ((i+1)<optionInfo.length) ? listSplitOptions.get(i+1).startPos : strOptions.length();
			optionInfo[i].dispStr = strOptions.substring(iStartPos, iEndPos);
			optionInfo[i].dispStr = optionInfo[i].dispStr.replace(cFirstSplit +""+cSecSplit, "");
			optionInfo[i].dispStr = digLastEnter(optionInfo[i].dispStr);
		}

		return optionInfo;
	}

	public static  boolean isChooseRight(OptionInfo[] optionInfo, String strAnswer, int chooseId){
		if((chooseId>=0) && (chooseId<optionInfo.length))
			return isStringMatch(optionInfo[chooseId].fillStr, strAnswer);
		return false;
	}

	public static boolean isStringMatch(String strWord1, String strWord2){
		if(strWord1==null)
			return false;
		return (replaceSymbol(strWord1).equalsIgnoreCase(replaceSymbol(strWord2)));
	}
	
	public static String replaceSymbol(String str){
		String strResult = str;

		String[] oldStrArray = new String[]{"","","","","","","","","","","","","","","","","","","","",
			"", "", "", "", ""};
		String[] newStrArray = new String[]{"~", "!", ",", ".", ";", ":", "'", "\"", "<<", ">>", "?", "*", "(", ")", " ", "<", ">", "+", "+",
			"-", "-", "-", "%", "", ""};
		for(int i=0;i<oldStrArray.length;i++){
			if(newStrArray.length<=i)
				break;
			if(oldStrArray[i].isEmpty())
				continue;
			strResult = strResult.replace(oldStrArray[i], newStrArray[i]);	
		}
		return strResult;
	}

	//创建普通填空内容
	public static String createNorFillCont(int type, int col, int id, int group){
		return "\u000e\u0003" + type + "," + col + "," + id + "," + group + ",0\u000e\u0003";
	}

	//创建下划线填空内容
	public static String createUnderLineFillCont(int id, int group){
		return "\u000e\u00030,0," + id + "," + group + ",1\u000e\u0003"
				+ Define.REPLACE_FOR_UNDERLINE + "\u000e\u00030,0," + id + "," + group + ",1\u000e\u0003";
	}
	
	/**
	 * 过滤掉orig标签
	 */
	public static String  filterOrig(String  origSt){
		if(origSt==null){
			return origSt;
		}
		if(origSt.indexOf("<orig src=\"")>= 0){//如果包含orig属性字串，则过滤掉。
			Pattern pattern = Pattern.compile("<orig src=\"([\\s\\S]+?)/>");
			Matcher matcher = pattern.matcher(origSt);
			String tmp;
			while(matcher.find()){
				tmp = matcher.group();
				origSt = origSt.replace(tmp, "");
			}
		}
		return origSt;
	
	}

	public static String getUserIdFromReview(Context context){
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver();
		cursor = resolver.query(CONTENT_URI, null, null, null, null);
		String uid = "";
		if (cursor != null) {
			while (cursor.moveToNext()) {
				try{
					uid = cursor.getString(cursor.getColumnIndex("uid"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return uid;
	}
	
	public static void hideSoftInputFromWindow(final Context context, View view) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isEmpty(String source) {
		boolean result = false;
		if (source == null) {
			result = true;
		} else {
			if (source.trim().isEmpty()) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * 提供屏幕对应题干所占去宽度
	 */
	public static int getContentwidth(Context context){
		int width = 0;
		switch(AutoSizeConfig.getInstance().getScreenWidth()){
		case 1024:
			width = 884;
			break;
		case 1280:
			width = 1140;
			break;
		case 1920:
			width = 1707;
			break;
		case 2048:
			width = 1768;
			break;
		default:
			width = (int) (AutoSizeConfig.getInstance().getScreenWidth()/1.2);
			break;
		}
		return width;
	}

}
