/*
 * Reads the signed-in user's profile and password from an external personal-info content provider,
 * and the access token either from that provider or directly from its database file. The profile
 * is wrapped in the nested UserInfo value class. Each query uses only the first row: getUserInfo
 * and getPd select the row flagged current=1, while both token readers take whatever row the token
 * table returns first. UserInfo turns stored stage and grade ids into display names, joins the
 * school's location parts, and loads the avatar from stored bytes with file fallbacks. In getPd,
 * getToken and getTokenSelf, exceptions are printed and the result is null.
 */
package com.dortevio.teachingvideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfos {

    private static final String AUTOHORITY = "com.dortevio.provider.personalinfo";
    private static final String USERIMAGEPATH = "/data/PersonalInfo/avatar/";

    /**
     * Raw register_type values as stored by the provider. getUserInfo reduces them to a boolean in
     * which only NORMAL and OTHER_REGISTER_TYPE count as registered.
     */
    public static final int REGISTER_TYPE_NOT_REGISTERED = -1, REGISTER_TYPE_OTHER_REGISTER_TYPE = 0,
                            REGISTER_TYPE_NORMAL = 1, REGISTER_TYPE_IMPLICIT = 2;

    private final static String PROVINCE_NAME = "province_name"; // 省
    private final static String CITY_NAME = "city_name";		 // 市
    private final static String DISTRICT_NAME = "district_name"; // 县区
    private final static String SCHOOL_NAME = "school_name";
    private final static String TNAME = "personalinfo";

    private final static String TOKEN_AUTHORITY = "com.dortevio.provider.personalinfo";
    private final static String TOKEN_TABLE_NAME = "token";

    public static final int  STAGE_XQ = 1;
    public static final int  STAGE_XX= 2;
    public static final int  STAGE_CZ= 3;
    public static final int  STAGE_GZ= 4;

    /**
     * Indexed directly by stage id 1 to 4, so slot 0 is a filler repeating slot 1. For example,
     * STAGE_NAMES[STAGE_XX] is the entry at index 2.
     */
    public static final String[] STAGE_NAMES={"学前","学前","小学","初中","高中"};
    /**
     * Indexed by grade id from 1 up to length - 1, that is 7. Slot 0 repeats slot 1 as filler.
     */
    public static final String[] GRADE_NAMES={"一年级","一年级","二年级","三年级","四年级","五年级","六年级","七年级"};


//    get the current user info
    public static UserInfo getUserInfo(Context context) {
        UserInfo mUserInfo = null;
        ContentResolver mContentResolver = context.getContentResolver();
        Uri cu = Uri.parse("content://"+ AUTOHORITY+"/"+TNAME);
        String where = "current=1";
        Cursor cursor = mContentResolver.query(cu, null, where, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is read, even if several are flagged current.
            cursor.moveToFirst();

            int idIndex=cursor.getColumnIndex("_id");
            int strNameIndex=cursor.getColumnIndex("username");
            int realNameIndex=cursor.getColumnIndex("realname");
            int strUIdIndex=cursor.getColumnIndex("uid");
            int strUsersIndex=cursor.getColumnIndex("edu_stage");
            int strUsergrIndex=cursor.getColumnIndex("grade_id");

            int provinceNameIndex = cursor.getColumnIndex(PROVINCE_NAME);
            int cityNameIndex = cursor.getColumnIndex(CITY_NAME);
            int districtNameIndex = cursor.getColumnIndex(DISTRICT_NAME);
            int schoolNameIndex = cursor.getColumnIndex(SCHOOL_NAME);

            int phoneIndex = cursor.getColumnIndex("phone");
            int registerTypeIndex = cursor.getColumnIndex("register_type");
            int typeIndex = cursor.getColumnIndex("type");

            int headIndex = cursor.getColumnIndex("head");
            Log.i("xxx", "headDataIndex:"+headIndex);

            int _id = cursor.getInt(idIndex);
            String strUserName = cursor.getString(strNameIndex);
            String strRealName = cursor.getString(realNameIndex);
            String strUId = cursor.getString(strUIdIndex);
            String strUsersp = cursor.getString(strUsersIndex);
            String strUsergrade = cursor.getString(strUsergrIndex);

            String strProvince = cursor.getString(provinceNameIndex);
            String strCity = cursor.getString(cityNameIndex);
            String strDistrict = cursor.getString(districtNameIndex);
            String strSchool = cursor.getString(schoolNameIndex);

            String strPhone = cursor.getString(phoneIndex);
            int register_type = cursor.getInt(registerTypeIndex);
            int type = cursor.getInt(typeIndex);

            byte[] data = null;
            // The avatar blob column is optional: its index is checked for -1, and the data stays
            // null when the column is absent.
            if(headIndex != -1){
                data = cursor.getBlob(headIndex);
            }

            mUserInfo = new UserInfo();
            mUserInfo._id=_id;
            mUserInfo.realName = strRealName;
            mUserInfo.userName = strUserName;
            mUserInfo.strUid=strUId;
            mUserInfo.strUserStage=strUsersp;
            mUserInfo.strUserGrade=strUsergrade;
            // The avatar file path is built from the uid; for example, uid "123" gives
            // /data/PersonalInfo/avatar/123.jpg. getUserHead tries this file only when the blob is
            // missing or fails to decode.
            mUserInfo.userHead=USERIMAGEPATH+strUId+".jpg";
            mUserInfo.userHeadData = data;

            mUserInfo.strProvince = strProvince;
            mUserInfo.strCity = strCity;
            mUserInfo.strDistrict = strDistrict;
            mUserInfo.strSchool = strSchool;
            mUserInfo.type = type;
            mUserInfo.phone = strPhone;
            // Raw values -1 (not registered) and 2 (implicit) both become false.
            mUserInfo.register_type = ((register_type == REGISTER_TYPE_NORMAL) || (register_type == REGISTER_TYPE_OTHER_REGISTER_TYPE)) ? true : false;

        }
        // The cursor is closed on both the found and the empty path.
        if (cursor != null) cursor.close();

        return mUserInfo;
    }

    /**
     * 获取密码
     * @param context
     * @return
     */
    public static String getPd(Context context) {
        // Runs the same current-row query as getUserInfo but reads only the pw column. Any
        // exception from the provider is printed and null is returned.
        ContentResolver mContentResolver = context.getContentResolver();
        Uri cu = Uri.parse("content://" + AUTOHORITY + "/" + TNAME);
        String where = "current=1";
        String pw = null;
        try {
            Cursor cursor = mContentResolver.query(cu, null, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int pwIndex = cursor.getColumnIndex("pw");
                pw = cursor.getString(pwIndex);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pw;
    }

    /**
     * userId does not enter the query. The first row of the token table is returned, or null if
     * the table is empty or the query fails.
     */
    public static String getToken(Context context, String userId) {
        String token = null;
        ContentResolver mContentResolver = context.getContentResolver();
        Uri cu = Uri.parse("content://" + TOKEN_AUTHORITY + "/" + TOKEN_TABLE_NAME);
        try {
            Cursor cursor = mContentResolver.query(cu, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int tokenIndex = cursor.getColumnIndex("accessToken");
                token = cursor.getString(tokenIndex);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 直接从数据库中取
     * @param userId
     * @return
     */
    public static String getTokenSelf(String userId) {
        // Opens the token database file directly instead of going through the provider, and
        // ignores userId like getToken. The cursor and database are closed on both the empty and
        // the found path before returning.
        SQLiteDatabase sqLiteDatabase;
        String tokenStr = null;
        try {
            sqLiteDatabase = SQLiteDatabase.openDatabase("/data/PersonalInfo/databases/token.db", null,
                    6);
            if (sqLiteDatabase == null){
                LogUtils.e("~token database open fail");
                return null;
            }

            Cursor cursor = sqLiteDatabase.query(TOKEN_TABLE_NAME, new String[]{ "accessToken"
            }, null, null, null, null, null);
            if (cursor == null || (cursor.getCount() == 0)) {
                LogUtils.e("~token is not right");
                if (cursor != null)
                    cursor.close();
                sqLiteDatabase.close();
                return null;
            }
            cursor.moveToFirst();

            int tokenIndex = cursor.getColumnIndex("accessToken");
            tokenStr = cursor.getString(tokenIndex);
            cursor.close();
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenStr;
    }
    
    /**
     * A plain holder filled field by field in getUserInfo. The no-argument constructor leaves
     * every field at its default, so the parsing getters below need stage and grade to be set
     * first.
     */
    public static class UserInfo {

        private int _id;
        public String realName; //真实姓名
        public String userName;
        private String strUid; // 用户id
        private String strUserStage; // 用户学段id
        private String strUserGrade; // 用户年级id
        private String userHead; // 用户头像文件地址
        public byte[] userHeadData; //用户头像数据
        private boolean register_type; //是否是注册用户?
        private String phone;
        
    	private String strProvince; //省
    	private String strCity;		//市
    	private String strDistrict; //县区
    	private String strSchool;
    	
        private int type; 		//权限类型

        private final static String USER_HEAD_DEF_PATH = "/data/PersonalInfo/avatar/02.jpg";

        public UserInfo() {

        }

        public String grade() {
            return strUserGrade;
        }

        public boolean isRegister(){
        	return register_type;
        }

        /**
         * With isTest true, fills a fixed sample user with stage and grade "1". With false, the
         * result equals the no-argument constructor.
         */
        public UserInfo(boolean isTest) {
            if (isTest) {
                realName = "testAAA";
                strUid = "888888888";
                strUserStage = "1";
                strUserGrade = "1";
            }
        }

        public String getUserId() {
            return strUid;
        }

        /**
         * Parses and returns the stage field, not the grade field. It throws NumberFormatException
         * when the stage is null or not numeric.
         */
        public int getGradeId() {
            int stage = Integer.parseInt(strUserStage);
            return stage;
        }
        
        public String getUserName() {
            return userName;
        }

        public String getRealName(){
            return realName;
        }

        /**
         * Appends the stage name, then the grade name, each only when its id is non-empty and in
         * range. For example, stage "3" and grade "7" give STAGE_NAMES[3] followed by
         * GRADE_NAMES[7]. Grade "9" is out of range and adds nothing. Non-numeric text throws
         * NumberFormatException.
         */
        public String getGradeFullName() {
            StringBuffer buf = new StringBuffer();

            if (strUserStage != null && !strUserStage.isEmpty()) {
                int stage = Integer.parseInt(strUserStage);
                if (stage >= STAGE_XQ && stage <= STAGE_GZ) {
                    buf.append(STAGE_NAMES[stage]);
                }
            }

            if (strUserGrade != null && !strUserGrade.isEmpty()) {
                int grade = Integer.parseInt(strUserGrade);
                if (grade >= STAGE_XQ && grade <= GRADE_NAMES.length - 1) {
                    buf.append(GRADE_NAMES[grade]);
                }
            }

            return buf.toString();
        }

        /**
         * Joins the non-null parts with no separator, from province down to school. If all four
         * are null the result is "".
         */
        public String getSchoolFullName(){
            StringBuffer buf = new StringBuffer();

            if(strProvince != null){
                buf.append(strProvince);
            }
            if(strCity != null){
                buf.append(strCity);
            }
            if(strDistrict != null){
                buf.append(strDistrict);
            }
            if(strSchool != null){
                buf.append(strSchool);
            }

            return buf.toString();
        }

        /**
         * Tries three sources in order: the stored bytes, then the uid-named avatar file, then the
         * default avatar file. It returns null only if all three fail to decode.
         */
        public Bitmap getUserHead() {
        	Bitmap bmp = null;
            if(userHeadData!=null){
                bmp = BitmapFactory.decodeByteArray(userHeadData, 0, userHeadData.length);
            }
            if(bmp==null&&userHead!=null){
                BitmapFactory.Options os = new BitmapFactory.Options();
                os.outWidth = 240;
                os.outHeight = 240;
                bmp = BitmapFactory.decodeFile(userHead, os);
            }
            if (bmp == null) {
            	BitmapFactory.Options os = new BitmapFactory.Options();
                os.outWidth = 240;
                os.outHeight = 240;
                bmp = BitmapFactory.decodeFile(USER_HEAD_DEF_PATH, os);
            }
            return bmp;
        }
        
        /**
         * Prefers the phone field when it is not blank. Otherwise it falls back to the user id
         * when that is all digits and at most 13 characters long, so "12345" qualifies but "u123"
         * does not. Else it returns null.
         */
        public String getPhoneNum() {
        	if (phone != null && !phone.trim().isEmpty())
        		return phone;
        	
        	if (getUserId() != null && isNumeric(getUserId()) && getUserId().length() <= 13)
        		return getUserId();
        	
        	return null;
        }

        public int get_Id(){
            return _id;
        }

        /**
         * Blank strings are rejected first because the pattern [0-9]* also matches an empty
         * string.
         */
        private boolean isNumeric(String str) {
        	if (str == null || str.trim().isEmpty())
        		return false;
        	
    	    Pattern pattern = Pattern.compile("[0-9]*"); 
    	    Matcher isNum = pattern.matcher(str);
    	    return isNum.matches();
    	}

        /**
         * Includes the derived grade and school names, so it throws the same NumberFormatException
         * as getGradeFullName when a stage or grade id is not numeric.
         */
        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("realName:");
            buf.append(realName + "\n");
            buf.append("strUid:");
            buf.append(strUid + "\n");
            buf.append("strUserStage:");
            buf.append(strUserStage + "\n");
            buf.append("strUserGrade:");
            buf.append(strUserGrade + "\n");
            buf.append("userHead:");
            buf.append(userHead + "\n");
            buf.append("getGradeFullName:");
            buf.append(getGradeFullName() + "\n");
            buf.append("getSchoolFullName:");
            buf.append(getSchoolFullName() + "\n");
            return buf.toString();
        }

    }
}
