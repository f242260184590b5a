/*
 * Holds one DbUtils client and a map from integer type codes to AbsDataCrud helpers. Only getDef
 * adds to the map: its first call creates a DataCrudDefault under CRUD_DEF, and later calls return
 * that same object. getDataCrud returns whatever is mapped for a code. create() builds a manager
 * on the client of the shared MyDbHelper, using the application instance as its context.
 */
package com.dortevio.teachingvideo.db;

import com.lidroid.xutils.DbUtils;
import com.dortevio.teachingvideo.MyApplication;

import java.util.HashMap;

/** 包含了所有数据库对应的表的操作类对象 数据库管理器 */
public class DataCrudManager {

	/**
	 * Keyed by the CRUD type codes below.
	 */
	private HashMap<Integer, AbsDataCrud> map = new HashMap<Integer, AbsDataCrud>();
	private DbUtils dbUtils;

	/**
	 * Codes from CRUD_TYPE_BEGIN to CRUD_TYPE_USERINFO count up by one: CRUD_TYPE_COND is 0,
	 * CRUD_DEF is 7 and CRUD_TYPE_USERINFO is 17.
	 */
	public static final int CRUD_TYPE_BEGIN = 0;
	public static final int CRUD_TYPE_COND = CRUD_TYPE_BEGIN;
	public static final int CRUD_TYPE_EXCL = CRUD_TYPE_COND + 1;
	public static final int CRUD_TYPE_DIRE = CRUD_TYPE_EXCL + 1;
	public static final int CRUD_TYPE_CBIF = CRUD_TYPE_DIRE + 1;
	public static final int CRUD_TYPE_CURC = CRUD_TYPE_CBIF + 1;
	public static final int CRUD_TYPE_MAST = CRUD_TYPE_CURC + 1;
	public static final int CRUD_TYPE_MCOS = CRUD_TYPE_MAST + 1;
	public static final int CRUD_DEF = CRUD_TYPE_MCOS + 1;
	public static final int CRUD_TYPE_SCHD = CRUD_DEF + 1;
	public static final int CRUD_TYPE_STEP = CRUD_TYPE_SCHD + 1;
	public static final int CRUD_TYPE_SEARCH = CRUD_TYPE_STEP + 1;
	public static final int CRUD_TYPE_PRA_DO = CRUD_TYPE_SEARCH + 1;
	public static final int CRUD_TYPE_CLL_DO = CRUD_TYPE_PRA_DO + 1;
	public static final int CRUD_TYPE_GETV_PF = CRUD_TYPE_CLL_DO + 1;
	public static final int CRUD_TYPE_ADDR_DO = CRUD_TYPE_GETV_PF + 1;
	public static final int CRUD_TYPE_EXERCISE = CRUD_TYPE_ADDR_DO + 1;
	public static final int CRUD_TYPE_USR_CATALOG = CRUD_TYPE_EXERCISE + 1;//用户点击的目录
	public static final int CRUD_TYPE_USERINFO = CRUD_TYPE_USR_CATALOG + 1;//用户信息
	/**
	 * A second run starts at 20 and counts up to CRUD_TYPE_MAIN_ADVER at 24.
	 */
	public static final int CRUD_TYPE_MH_GW = 20;
	public static final int CRUD_TYPE_EXCL2 = CRUD_TYPE_MH_GW +1 ;
	public static final int CRUD_TYPE_EXCLGAO = CRUD_TYPE_EXCL2 + 1;
	public static final int CRUD_TYPE_EXCLGAO2 = CRUD_TYPE_EXCLGAO + 1;
	public static final int CRUD_TYPE_MAIN_ADVER = CRUD_TYPE_EXCLGAO2 + 1;
	/**
	 * Fixed at 19, between the two counted runs. The fixed codes below (100 to 111, 189 and 201)
	 * overlap none of the others, and only CRUD_TYPE_BEGIN and CRUD_TYPE_COND share a value.
	 */
	public static final int CRUD_TYPE_SIMPE_C = 19;
	/** 课表 */
	public static final int CRUD_TYPE_SCHEDULE = 100;
	public static final int CRUD_TYPE_VIDMO = 189;
	/** 消息 */
	public static final int CRUD_TYPE_MSG = 101;
	/** 追踪 */
	public static final int CRUD_TYPE_TRACE = 103;
	public static final int CRUD_TYPE_COLLECT = 102;
	/** 我现在已购的课程 */
	public static final int CRUD_TYPE_MYDOWNLOAD = 104;
	/** 听说全册 */
	public static final int CRUD_TYPE_TINGSHUO = 201;

	/** 所有的课程数据 */
	public static final int CRUD_TYPE_ALL_COURSE_DATA = 105;

	/** 用户等级 */
	public static final int CRUD_TYPE_USR_RANK = 106;

	/** 提升曲线 */
	public static final int CRUD_TYPE_IMPROVE_LINE = 107;

	/** 看中忌的课程 */
	public static final int CRUD_TYPE_WORD_COURSE_DATA = 108;
	/** 看中忌的一直人气最新热点数据 */
	public static final int CRUD_TYPE_GET_HOT = 109;

	/** 用户星级,等级,总的做题数 */
	public static final int CRUD_TYPE_CBIF2 = 110;

	/** 其它用户的信息 */
	public static final int CURD_TYPE_OTHER_USER_INFOS = 111;
	
	public static DataCrudManager create() {
		// If the shared MyDbHelper does not exist yet, it is created here from the application
		// instance.
		return new DataCrudManager(MyDbHelper.getInstance(MyApplication.getInstance()).getDbUtils());
	}

	public DataCrudManager(DbUtils d) {
		dbUtils = d;
	}
	public DbUtils getDbUtils(){
		return this.dbUtils;
	}

	public AbsDataCrud getDef() {
		// Only the first call creates the DataCrudDefault; later calls return the same object.
		if (!map.containsKey(CRUD_DEF)) {
			map.put(CRUD_DEF, new DataCrudDefault(dbUtils));
		}
		return map.get(CRUD_DEF);
	}

	public AbsDataCrud getDataCrud(int type) {
		// Returns null for any code that is not in the map.
		return map.get(type);
	}

}
