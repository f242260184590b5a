/*
 * Wraps an xUtils DbUtils client with query helpers that build Selectors from NameValue conditions
 * made of a column, an operator and a value. It also offers delete and save-or-update helpers.
 * Database calls catch DbException, print it and return null instead of throwing. Most findAll
 * overloads end in the five-argument findAllByCon, which joins conditions with AND or OR and can
 * sort the result. The Eq variants overwrite each condition's operator with "=" before they
 * delegate.
 */
package com.dortevio.teachingvideo.db;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/** 提供基础操作 */
public abstract class AbsDataCrud {  
	
	/**
	 * One query condition; the two-argument constructor leaves condition null, and the Eq helpers
	 * fill in "=" themselves.
	 */
	public static class NameValue{
		public Object value;
		public String name;
		public String condition;

		public NameValue(String name, Object value) {
			this.value = value;
			this.name = name;
		}
		public NameValue(String name, Object value,String condition) {
			this.value = value;
			this.name = name;
			this.condition = condition;
		}
	}

	/* find */
	/** 根据主键id获取实体类 */ 
	public <T> T findById(Class<T> zClass, Object idValue) {
		T data = null;
		try {
			data = mDBClient.findById(zClass, idValue);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public DbUtils getDBClient() {
		return this.mDBClient; 
	}
	
	/** 获取全部数据, 按orderBy列排序 */ 
	public <T> List<T> findAllOrder(Class<T> cls, String columnOrderby) {
		List<T> rltList = null;
		Selector selector = Selector.from(cls);
		selector.orderBy(columnOrderby);
		try { 
			rltList = mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rltList;
	}

	/** 条件相等查找全部, 按orderBy列排序 */ 
	public <T> List<T> findAllByConOrder(Class<T> zClass,String orderBy, NameValue...conditions) {
		// This changes the caller's NameValue objects, whose condition stays "=" after the call.
		for (int i = 0; i < conditions.length; i++) {
			conditions[i].condition = "=";
		}
		return findAllByCon(zClass,orderBy, TYPE_AND, conditions);
	}

	/** 获取全部数据orderBy 按照descending排序 */ 
	public <T> List<T> findAllByConOrder(Class<T> zClass,String orderBy, boolean descending,NameValue...conditions) {
		for (int i = 0; i < conditions.length; i++) {
			conditions[i].condition = "=";
		}
		return findAllByCon(zClass,orderBy, TYPE_AND,descending, conditions);
	}

	/**
	 * Returns the first row of the equality match, or null when there is no row or an error
	 * occurs.
	 */
	public <T> T findEq(Class<T> zClass,NameValue...conditions) {
		T result = null;
		List<T> list = findAllEq(zClass, conditions);
		if(list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * 条件查找一个 且
	 * 
	 * @param zClass
	 * @param conditions
	 * @return
	 */
	public <T> T findByCon(Class<T> zClass,NameValue...conditions) { 
		T result = null;
		List<T> list = findAllByCon(zClass, conditions);
		if(list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/** 获取全部 */ 
	public <T> List<T> findAll(Class<T> cls) {
		List<T> rltList = null;
		try {
			rltList = mDBClient.findAll(cls);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rltList;
	}

	/** 条件查找全部 且 */ 
	public <T> List<T> findAllByCon(Class<T> zClass,NameValue...conditions) {
		return findAllByCon(zClass, null,TYPE_AND, conditions);
	}

	/** 条件查找全部, where为连接方式 */ 
	public <T> List<T> findAllByCon(Class<T> zClass,int where,NameValue...conditions) {
		return findAllByCon(zClass, null,where, conditions);
	}

	/** 条件查找全部, where为连接方式 */ 
	public <T> List<T> findAllByCon(Class<T> zClass,String orderBy,int where,NameValue...conditions) {
		return findAllByCon(zClass, orderBy,where,false, conditions);
	}

	/** 条件查找全部, where为连接方式 */ 
	public <T> List<T> findAllByCon(Class<T> zClass,String orderBy,int where, boolean descending,NameValue... conditions) {
		List<T> rltList = null;
		try {
			int len = conditions.length;
			// conditions must hold at least one entry; an empty array throws
			// ArrayIndexOutOfBoundsException, which the DbException catch does not handle.
			Selector selector = Selector.from(zClass).where(conditions[0].name, conditions[0].condition, conditions[0].value);
			for (int i = 1; i < len; i++) {
				// A where code other than TYPE_AND or TYPE_OR drops every condition after the
				// first. Example: where 2 with three conditions queries only conditions[0].
				if(where == TYPE_AND ){
					selector.and(conditions[i].name, conditions[i].condition, conditions[i].value);
				}else if(where == TYPE_OR){
					selector.or(conditions[i].name, conditions[i].condition, conditions[i].value);
				}
			}
			// A null orderBy adds no sort, and descending is ignored in that case.
			if(orderBy != null) {
				selector.orderBy(orderBy, descending);
			}
			rltList = mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rltList;
	}

	public <T> List<T> findAllBySelector(Selector selector){
		List<T> rltList = null;
		try { 
			rltList = mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rltList;
	}

	/**
	 * 条件查找全部 且
	 * @param zClass
	 * @param conditions
	 * @return
	 */
	public <T> List<T> findAllByConAnd(Class<T> zClass,NameValue...conditions) {
		// The Selector is built outside the try, so an empty conditions array fails before any
		// database call.
		Selector selector = Selector.from(zClass).where(conditions[0].name, conditions[0].condition, conditions[0].value);
		int len = conditions.length;
		for(int i=1;i<len;i++){
			selector.and(conditions[i].name, conditions[i].condition, conditions[i].value);
		}
		List<T> rltList = null;
		try { 
			rltList = mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rltList;
	}

	public <T> List<T> findAllByConOr(Class<T> zClass,NameValue...conditions) {
		return findAllByCon(zClass, null,TYPE_OR, conditions);
	}

	/**
	 * 条件查找全部 或 且
	 * @param zClass
	 * @param conditionsOr
	 * @param conditionsAnd
	 * @return
	 */
	public <T> List<T> findAllByConOrAnd(Class<T> zClass,NameValue[] conditionsOr,NameValue... conditionsAnd) {
		int len = conditionsOr.length;
		// conditionsOr needs at least one entry; conditionsAnd may be empty. AND binds tighter
		// than OR, so the AND terms follow each OR term: (o1 OR o2) AND a is o1 AND a OR o2 AND a.
		Selector selector = Selector.from(zClass).where(conditionsOr[0].name, conditionsOr[0].condition, conditionsOr[0].value);
		// With an empty conditionsAnd, this becomes a plain OR of conditionsOr.
		for(int i=0;i<len;i++){
			if(i > 0){
				selector.or(conditionsOr[i].name, conditionsOr[i].condition, conditionsOr[i].value);
			}
			for(int j=0;j<conditionsAnd.length;j++){
				selector.and(conditionsAnd[j].name, conditionsAnd[j].condition, conditionsAnd[j].value);
			}
		}
		List<T> rltList = null;
		try { 
			rltList = mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return rltList;
	}


	/**
	 * 条件查找全部 且
	 * @param zClass
	 * @param orderBy
	 * @param conditions
	 * @return
	 */
	public <T> List<T> findAllEq(Class<T> zClass,String orderBy,NameValue...conditions) {
		for(int i=0;i<conditions.length;i++){
			conditions[i].condition = "=";
		}
		return findAllByCon(zClass,orderBy, TYPE_AND, conditions);
	}
	/**
	 * 条件查找全部 且
	 * @param zClass
	 * @param conditions
	 * @return
	 */
	public <T> List<T> findAllEq(Class<T> zClass,NameValue...conditions) {
		for(int i=0;i<conditions.length;i++){
			conditions[i].condition = "=";
		}
		return findAllByCon(zClass, conditions);
	}

	/**
	 * Skips null entries and uses "=" for all of them; the first non-null entry starts the where
	 * clause. Example: (null, a, b) gives a AND b. If there are no entries or all are null, no
	 * query runs and null is returned.
	 */
	public <T> List<T> getAll(Class<T> zClass, NameValue...values) {
		List<T> rltList = null;
		try {
			Selector selector = null;
			int length = values.length;
			for (int i = 0; i < length; i++) {
				if (selector == null) {
					if (values[i] == null) {
						continue;
					}
					selector = Selector.from(zClass).where(values[i].name,"=", values[i].value);
				} else {
					if (values[i] == null) {
						continue;
					}
					selector.and(values[i].name,"=", values[i].value);
				}
			} 
			if (selector != null) {
				rltList = mDBClient.findAll(selector);
			} 
		} catch (DbException e) { 
			e.printStackTrace();
		}
		return rltList;
	}


	public abstract void save(final Object bean); 
	public abstract boolean delete(final Object bean);
	public abstract boolean update(final Object bean);

	public void deleteSomeData(List<?> datas) {
		try {
			mDBClient.deleteAll(datas);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 删除相应的数据根据主键 */
	public <T> void deleteSomeDataById(Class<T> classz, List<?> datas) {
		if (datas != null) {
			try { 
				// A DbException ends the loop, so ids after the failing one are not deleted.
				for (int i = 0; i < datas.size(); i++) {
					mDBClient.deleteById(classz, datas.get(i));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * use xutils,if data is existed,the data will be updated,otherwise will be saved 
	 * @param object
	 */
	public <T> void saveOrUpdateDb(List<?> object) {
		if (object != null) {
			try {
				mDBClient.saveOrUpdateAll(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * use xutils,if data is existed,the data will be updated,otherwise will be saved
	 * @param object
	 */
	public void saveOrUpdateObj(Object object) {
		try {
			mDBClient.saveOrUpdate(object);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set only by the constructor and used by every helper.
	 */
	protected DbUtils mDBClient;

	public AbsDataCrud(DbUtils d) {
		this.mDBClient = d; 
	}


	/**
	 * Where codes for findAllByCon: TYPE_AND joins later conditions with and, TYPE_OR with or.
	 */
	public static final int TYPE_AND = 0;//表达式连接符
	public static final int TYPE_OR = 1;

}
