/*
 * Loads the current user's profile from the personal-info content provider into string fields and
 * offers typed views of them. The constructor reads the provider once. Setters change only this
 * object and never write back to the provider. The stage checks all go through getEduStage, which
 * parses the stored stage string, and the grade getters parse the grade string. The static getHead
 * first looks for an avatar JPEG on disk. If that yields no bitmap, it falls back to a blob column
 * queried from the same provider by user id.
 */
package com.dortevio.usercenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dortevio.cmd.Cmd;
import com.dortevio.gameplatform.PrintLog;

import java.io.File;
import java.io.IOException;

public class UserInfo {
	protected static final String TMPUID = "tmpuid";
	
	
	// edu_stage
	public static final int EDU_PRE_SCHOOL = 1; // 学前
	public static final int EDU_PRIMARY_SCHOOL = 2; // 小学
	public static final int EDU_JUNIOR_SCHOOL = 3; // 初中
	public static final int EDU_SENIOR_SCHOOL = 4; // 高中

	/**
	 * When the constructor finds no row, type stays 0, which equals TYPE_VISITOR.
	 */
	public static final int TYPE_VISITOR = 0;
	public static final int TYPE_GENERAL = 1;
	public static final int TYPE_COUNTER = 2;

	/** content://com.dortevio.provider.personalinfo/personalinfo **/
	public static final String AUTOHORITY = "com.dortevio.provider.personalinfo";
	/** content://com.dortevio.provider.personalinfo/personalinfo **/
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY + "/personalinfo");
	public static final String TNAME = "personalinfo";
	/** 当前人员头像 */
	public static final Uri CURRENT_USER_HEAD = CONTENT_URI;

	/**
	 * Column names of the provider. The constructor's projection lists every one except HEAD,
	 * which only getHead reads, as a blob.
	 */
	private static final String UID = "uid";
	private static final String USERNAME = "username";
	private static final String REALNAME = "realname";
	private static final String EDU_STAGE = "edu_stage"; // 所在教育阶段(1学前,2小学,3初中,4高中)
	private static final String GRADE_ID = "grade_id"; // 所在年级
	private static final String EDU_SYSTEM = "edu_system"; // String型的学习系统号
	private static final String TYPE = "type"; // int型的人员类型
	private static final String HEAD = "head"; // blob类型的头像
	private static final String SEX = "sex"; // 性别（male | female）
	public static final String SCHOOL_ID = "school_id"; // 学校id
	public static final String SCHOOL_NAME = "school_name"; // 学校名称
	public static final String QQ = "qq"; // 联系qq
	public static final String PHONE = "phone"; // 手机
	public static final String EMAIL = "email"; // 电子邮箱
	public static final String BIRTHDAY = "birthday"; // 出生年月

	// sex
	public static final String sexMale = "male"; // 男
	public static final String sexFemale = "female"; // 女

	private String userId; // 用户id
	private String userName; // 用户名
	private String realName; // 真实姓名

	/**
	 * Kept as the raw provider string; getEduStage converts it to an int.
	 */
	private String eduStage; // 所在教育阶段(1学前,2小学,3初中,4高中)
	private String gradeID; // 所在年级id
	private String eduSystem; // 学习系统id
	private String sex; // 性别，male或者female

	private String schoolId; // 学校id
	private String schoolName; // 学校名称
	private String qq; // 联系qq
	private String phone; // 手机
	private String email; // 电子邮箱
	private String birthday; // 出生年月

	private int type;

	/**
	 * Used by the instance getHead; when null, that call returns null.
	 */
	private Context context;

	/**
	 * A null context, a null resolver or a null cursor returns early, and so does an empty result.
	 * In each of these cases every string field stays null and type stays 0. Only the first row is
	 * read, and any further rows are ignored.
	 */
	public UserInfo(Context c) {
		context = c;
		if (c == null) {
			return;
		}
		final ContentResolver resolver = c.getContentResolver();
		if (resolver == null) {
			return;
		}
		final String[] projection = new String[] { UID, USERNAME, REALNAME,
			EDU_STAGE, GRADE_ID, EDU_SYSTEM, TYPE, SEX, SCHOOL_ID, SCHOOL_NAME,
			QQ, PHONE, EMAIL, BIRTHDAY, };
		final Cursor cursor = resolver
			.query(CONTENT_URI, projection, null, null, null);
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			int index;
			index = cursor.getColumnIndex(UID);
			userId = cursor.getString(index);
			index = cursor.getColumnIndex(USERNAME);
			userName = cursor.getString(index);
			index = cursor.getColumnIndex(REALNAME);
			realName = cursor.getString(index);
			index = cursor.getColumnIndex(EDU_STAGE);
			eduStage = cursor.getString(index);
			index = cursor.getColumnIndex(GRADE_ID);
			gradeID = cursor.getString(index);
			index = cursor.getColumnIndex(EDU_SYSTEM);
			eduSystem = cursor.getString(index);
			index = cursor.getColumnIndex(TYPE);
			type = cursor.getInt(index);
			index = cursor.getColumnIndex(SEX);
			sex = cursor.getString(index);
			index = cursor.getColumnIndex(SCHOOL_ID);
			schoolId = cursor.getString(index);
			index = cursor.getColumnIndex(SCHOOL_NAME);
			schoolName = cursor.getString(index);
			index = cursor.getColumnIndex(QQ);
			qq = cursor.getString(index);
			index = cursor.getColumnIndex(PHONE);
			phone = cursor.getString(index);
			index = cursor.getColumnIndex(EMAIL);
			email = cursor.getString(index);
			index = cursor.getColumnIndex(BIRTHDAY);
			birthday = cursor.getString(index);
		}
		// Closed on both the empty and the non-empty path; the early returns above happen before
		// any cursor exists.
		cursor.close();
	}

	/**
	 * 判断是否是未上初中
	 * 
	 * @return ture为未上初中，false为上过初中(初中、高中)
	 */
	public boolean isUnderMiddleSchool() {
		// An unparsable or null stage becomes junior school in getEduStage, so it gives false
		// here.
		int stage = getEduStage();
		return stage == EDU_PRE_SCHOOL || stage == EDU_PRIMARY_SCHOOL;
	}

	/**
	 * 判断是否是小学生
	 * 
	 * @return ture为小学生，false不是小学生
	 */
	public boolean isPrimarySchool() {
		return getEduStage() == EDU_PRIMARY_SCHOOL;
	}

	/**
	 * 判断是否上过中学(初中、高中)
	 * 
	 * @return ture为中学，false不是中学
	 */
	public boolean isMiddleSchool() {
		// An unknown stage counts as middle school here because getEduStage falls back to 3.
		int stage = getEduStage();
		return stage == EDU_JUNIOR_SCHOOL || stage == EDU_SENIOR_SCHOOL;
	}
	/**
	 * 判断是否初中
	 */
	public boolean isJuniorSchool() {
		return getEduStage() == EDU_JUNIOR_SCHOOL;
	}

	/**
	 * 判断是否高中
	 */
	public boolean isSeniorSchool() {
		return getEduStage() == EDU_SENIOR_SCHOOL;
	}

	public boolean isPreSchool() {
		int stage = getEduStage();
		return stage == EDU_PRE_SCHOOL;
	}

	/**
	 * 获取用户年级
	 * 
	 * @return 传回用户年级 （无法解析时返回0）
	 */
	public int getGrade() {
		// Returns 0 when gradeID is null or not numeric. For example "7" gives 7, but null gives 0
		// after printing a stack trace.
		int eduGradeID = 0;
		try {
			eduGradeID = Integer.parseInt(gradeID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eduGradeID;
	}

	/**
	 * 获取教育网用户年级
	 */
	public int getEducationNetworkGrade(){
		// 学前阶段固定返回15
		if ("1".equalsIgnoreCase(eduStage)) {
			return 15;
		}
		int eduGradeID = 0;
		try {
			eduGradeID = Integer.parseInt(gradeID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eduGradeID;
		
	}

	/**
	 * 当前用户头像
	 */
	public Bitmap getHead() {
		// Uses the stored context and userId. If either is null, as after a constructor that found
		// no row, the result is null.
		return getHead(getContext(), userId);
	}
	/**
	 * 获取用户头像：先读头像文件，读不到再查询数据库中的头像字段。
	 * @param c
	 * @param userId
	 */
	public static Bitmap getHead(Context c, String userId) {
		if (c == null || userId == null) {
			return null;
		}
		
		Bitmap bitmap = null;
		String headDir = "/data/PersonalInfo/avatar/";
		String headFile = headDir + userId + ".jpg";
		File file = new File(headFile);
		// isDirectlyInDir compares canonical parents. A userId containing separators or ".." that
		// resolves outside the avatar directory skips the file read and goes straight to the
		// provider lookup.
		if (isDirectlyInDir(file, headDir)) {
			// The mode change runs before the existence check, so it is issued even when the file
			// is absent. shellQuote wraps the path so spaces or quotes in userId stay inside one
			// shell argument.
			Cmd.execCmd("busybox chmod 644 " + shellQuote(headFile));
			if (file.exists()) {
				// decodeFile returns null for a file that is not a decodable image, which also
				// leads to the fallback below.
				bitmap = BitmapFactory.decodeFile(headFile);
			}
		}

		// Reached when the file is missing, lies outside the directory or cannot be decoded; the
		// warning says "not exists" in all three cases.
		if (bitmap == null) {
			log(2,"Warn: not exists: " + headFile);
			// 文件不可用时从数据库的头像字段读取；未设置头像时该字段为null
			final Uri uri = UserInfo.CURRENT_USER_HEAD;
			final String[] projection = new String[] { UserInfo.HEAD };
			final String selection = UserInfo.UID + "=?";
			final String[] selectionArgs = new String[] { userId };
			final String sortOrder = null;
			// The selection binds userId as a query argument instead of building it into the SQL
			// text.
			final Cursor cursor = c.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
			byte[] data = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(UserInfo.HEAD);
					// Only the blob of the first matching row is used.
					data = cursor.getBlob(index);
				}
				cursor.close();
			}
			if (data != null) {
				// decodeByteArray can still return null for bytes that are not an image. In that
				// case null is returned without the error log.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} else {
				log(3,"Error: not query the head, userId = " + userId);
			}
		}

		return bitmap;
	}

	/**
	 * 获取用户id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 设置用户id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 获取真实姓名
	 */
	public String getRealName() {
		return realName;
	}

	/**
	 * 设置真实姓名
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * 获取所在教育阶段
	 */
	public int getEduStage() {
		// Keeps the default of 3 (junior school) when eduStage is null or not a number. Unlike
		// getGrade, the exception is dropped silently.
		int eduStageID = EDU_JUNIOR_SCHOOL;
		try {
			eduStageID = Integer.parseInt(eduStage);
		} catch (Exception e) {

		}

		return eduStageID;
	}

	/**
	 * 设置所在教育阶段
	 */
	public void setEduStage(String eduStage) {
		this.eduStage = eduStage;
	}

	/**
	 * 获取年级的id号 <p>注意:是id号而不是年级数字号
	 */
	public String getGradeID() {
		return gradeID;
	}

	/**
	 * 设置年级的id号 <p>注意:是id号而不是年级数字号
	 */
	public void setGradeID(String gradeID) {
		this.gradeID = gradeID;
	}

	/**
	 * 获取教育系统号
	 */
	public String getEduSystem() {
		return eduSystem;
	}

	/**
	 * 设置教育系统号
	 */
	public void setEduSystem(String eduSystem) {
		this.eduSystem = eduSystem;
	}

	/**
	 * 获取用户类型
	 * 
	 * @return 类型id
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置用户类型
	 */
	public void setType(int type) {
		this.type = type;
	}

	public Context getContext() {
		return context;
	}

	public String getSex() {
		return sex;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Lists every profile field except the context.
		return "UserInfo [userId=" + userId + ", userName=" + userName
			+ ", realName=" + realName + ", eduStage=" + eduStage
			+ ", gradeID=" + gradeID + ", eduSystem=" + eduSystem + ", type="
			+ type + ", sex=" + sex + ", schoolId=" + schoolId
			+ ", schoolName=" + schoolName + ", qq=" + qq + ", phone=" + phone
			+ ", email=" + email + ", birthday=" + birthday + "]";
	}

	/**
	 * True only when the file's direct parent, after canonical resolution of ".." and symbolic
	 * links, equals dir. An IOException during resolution counts as false.
	 */
	private static boolean isDirectlyInDir(File file, String dir) {
		try {
			File parent = file.getParentFile();
			return parent != null
				&& parent.getCanonicalFile().equals(new File(dir).getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	private static String shellQuote(String s) {
		// Wraps s in single quotes and turns each embedded ' into '\'' (close quote, escaped
		// quote, reopen). For example a'b becomes 'a'\''b'.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	/**
	 * The level goes to PrintLog unchanged; getHead uses 2 for the missing-file warning and 3 for
	 * the failed lookup.
	 */
	protected static void log(int level, String msg) {
		String tag = UserInfo.class.getSimpleName();
		PrintLog.printLog(tag, msg, level);
	}

	/**
	 * Shorthand for level 1.
	 */
	protected static void log(String msg) {
		log(1, msg);
	}

}
