/*
 * Wraps an xUtils DbUtils client with save, find and delete helpers for entity classes; a
 * DbException is printed and swallowed, so a failed finder returns null and a failed save or
 * delete simply returns. Condition finders take NameValue entries (column, operator, value), and
 * most of them end in findAllByCon1, which builds one Selector, joins the entries with AND or OR
 * and runs it. Those finders write "=" into each entry's condition field, so the caller's
 * NameValue objects are changed and only findAllByConOrAnd honours a custom operator. getAll
 * builds its equality Selector itself and reads every row when no entry is given.
 */
package com.elravo.noahmvp.utils.xutilsdbtools;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class AbsDataCrud{
	/**
	 * Join modes for findAllByCon1: TYPE_OR joins entries with OR, and any other int, not only
	 * TYPE_AND, joins them with AND.
	 */
	public static final int TYPE_AND = 0;
	public static final int TYPE_OR = 1;
	protected DbUtils mDBClient;
	
	public DbUtils getDBClient(){
		return mDBClient;
	}
	
	public AbsDataCrud(DbUtils dbUtils) {
		this.mDBClient = dbUtils;
	}


	/**
	 * Picks the call by runtime type: an ArrayList goes to saveOrUpdateAll and is skipped when
	 * empty, while anything else, including other List types, is saved as one entity with
	 * saveOrUpdate; null does nothing.
	 */
	public void save(Object object) {
		ArrayList list = new ArrayList();
		if(object == null){
			return;
		}
		if(object instanceof ArrayList){
			list = (ArrayList) object;
			if (list != null && list.size()>0) {
				try {
					mDBClient.saveOrUpdateAll(list);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				mDBClient.saveOrUpdate(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the lookup throws; otherwise returns whatever DbUtils.findById gives back.
	 */
	public <T> T findById(Class<T> class1,Object id) {
		try {
			T objects = mDBClient.findById(class1, id);
			return objects;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reads every row of the table ordered by the given column, or null on a DbException.
	 */
	public <T> List<T> findAllOrder(Class<T> class1,String orderC){
		Selector selector = Selector.from(class1);
		selector.orderBy(orderC);
		try {
			return mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Equality-only AND query sorted by orderC; findAllByCon1 repeats this reset to "=" itself.
	 */
	public <T> List<T> findAllByConOrder(Class<T> clz, String orderC, NameValue... nameValues){
		int length = nameValues.length;
		for (int i = 0; i < length; i++) {
			nameValues[i].condition = "=";
		}
		return  findAllByCon1(clz,orderC,TYPE_AND, nameValues);
	}
	
	/**
	 * Keeps only the first row of findAllEq's AND-equality query, or null when nothing matches or
	 * the query failed.
	 */
	public <T> T findEq(Class<T> class1,NameValue... nameValues){
		List<T> objects = findAllEq(class1, nameValues);
		if (objects != null && objects.size()>0) {
			return objects.get(0);
		}
		return null;
	}
	
	/**
	 * Same first-row rule, applied to findAllByCon.
	 */
	public <T> T findByCon(Class<T> class1, NameValue... idNames){
		List<T> objects = findAllByCon(class1, idNames);
		if (objects != null && objects.size()>0) {
			return objects.get(0);
		}else{
			return null;
		}
	}
	
	public <T> List<T> findAll(Class<T> class1) {
		try {
			return mDBClient.findAll(class1);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public <T> List<T> findAllByCon(Class<T> class1, NameValue... nameValues) {
		return findAllByCon1(class1, null, TYPE_AND, nameValues);
	}
	
	/**
	 * OR of equality tests: entries a, b give WHERE a OR b.
	 */
	public <T> List<T> findAllByConOr1(Class<T> class1, NameValue... nameValues) {
		return findAllByCon1(class1, null, TYPE_OR, nameValues);
	}
		
	/**
	 * Not a plain OR: findAllByCon2 keeps entries 0 and 1 in every query and varies only the
	 * entries from index 2 on.
	 */
	public <T> List<T> findAllByConOr2(Class<T> class1, NameValue... nameValues) {
		return findAllByCon2(class1,null,TYPE_OR, nameValues);
	}
		
	public <T> List<T> findAllByCon(Class<T> class1, int type, NameValue... nameValues) {
		return findAllByCon1(class1, null, type, nameValues);
	}
	
	/**
	 * Runs one query per entry from index 2 on, each as entry0 AND entry1 AND entryj, and
	 * concatenates the rows; with entries a, b, c, d it runs a AND b AND c, then a AND b AND d,
	 * and a row matching both appears twice. The type argument is not read, and fewer than three
	 * entries run no query and return an empty list.
	 */
	public <T> List<T> findAllByCon2(Class<T> class1,String orderColumnName,int type,NameValue... nameValues) {
		List<T> list = new  ArrayList<T>();
		try {
			int length = nameValues.length;
			for (int i = 0; i < length; i++) {
				if (nameValues[i]!=null) {
					nameValues[i].condition = "=";
				}
			}
			for (int j = 2; j < length; j++) {
				Assert.assertNotNull(nameValues[j].condition);
				Selector selector = Selector.from(class1).where(nameValues[0].name,nameValues[0].condition,nameValues[0].value);
				selector.and(nameValues[1].name,nameValues[1].condition,nameValues[1].value);
				selector.and(nameValues[j].name,nameValues[j].condition,nameValues[j].value);
				if (orderColumnName!=null) {
					selector.orderBy(orderColumnName);
				}
				List<T> findAll = mDBClient.findAll(selector);
				if (findAll!=null && findAll.size()>0) {
					list.addAll(findAll);
				}
			}
			return list;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Core finder: null entries are skipped, the first non-null one opens the WHERE clause and the
	 * rest are joined with OR when type is TYPE_OR, else AND. For entries a, null, b with TYPE_OR
	 * the query is WHERE a OR b. With no non-null entry no query runs and an empty, non-null list
	 * comes back.
	 */
	public <T> List<T> findAllByCon1(Class<T> class1, String orderColumnName, int type, NameValue... nameValues) {
		try {
			List<T> list = new  ArrayList<T>();
			int length = nameValues.length;
			for (int i = 0; i < length; i++) {
				if (nameValues[i]!=null) {
					nameValues[i].condition = "=";
				}
			}
			Selector selector = null;
			for (int j = 0; j < length; j++) {
				if (nameValues[j]==null) {
					continue;
				}
				// Always passes, because the loop above has just set every non-null condition.
				Assert.assertNotNull(nameValues[j].condition);
				if (selector==null) {
					selector = Selector.from(class1).where(nameValues[j].name,nameValues[j].condition,nameValues[j].value);
				} else if (type == TYPE_OR) {
					selector.or(nameValues[j].name,nameValues[j].condition,nameValues[j].value);
				} else {
					selector.and(nameValues[j].name,nameValues[j].condition,nameValues[j].value);
				}
			}
			if (selector!=null) {
				if (orderColumnName!=null) {
					selector.orderBy(orderColumnName);
				}
				List<T> findAll = mDBClient.findAll(selector);
				if (findAll!=null && findAll.size()>0) {
					list.addAll(findAll);
				}
			}
			return list;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
		
	/**
	 * The element type is inferred from the caller and is not checked against the Selector's
	 * table.
	 */
	public <T> List<T> findAllBySelector(Selector selector) {
		try {
			List<T> lisvalues = mDBClient.findAll(selector);
			return lisvalues;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/***
	 * 可以嵌套查询 先传进去Or表达式，再跟and表达式,目前只能针对单一字段的多取值查询 <br/>
	 * 如 where(key,"=",value) or(key,"=",value) and(key,"=",value)<br/>
	 * and(key,"=",value) and(key,"=",value)
	 *	<p>and 方法的优先级要高于 or 方法. 查找符合 <xxx> and (<yyy> or <zzz>)的数据<br>
	 *	selector.where("age", ">", "20").andOr("sex", "=", "m").or("sex", "=", "w");
	 */
	public <T> List<T> findAllByConOrAnd(Class<T> class1, NameValue[] orNameValues, NameValue... nameValues) {
		// orNameValues needs at least one entry, since entry 0 opens the WHERE clause. Conditions
		// are used as passed and are not reset to "=", unlike the other finders. AND binds tighter
		// than OR, so the AND terms follow each OR term: (o1 OR o2) AND a is o1 AND a OR o2 AND a.
		int lengthOr = orNameValues.length;
		Selector selector = Selector.from(class1).where(orNameValues[0].name,orNameValues[0].condition,orNameValues[0].value);;
		int length2 = nameValues.length;
		for (int j = 0; j < lengthOr; j++) {
			if (j > 0) {
				selector.or(orNameValues[j].name,orNameValues[j].condition, orNameValues[j].value);
			}
			for (int k = 0; k < length2; k++) {
				selector.and(nameValues[k].name,nameValues[k].condition, nameValues[k].value);
			}
		}
		List<T> list = null;
		try {
			list = mDBClient.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Only entries from index 1 are reset here, yet findAllByCon1 resets every non-null entry, so
	 * entry 0's operator is replaced by "=" as well.
	 */
	public <T> List<T> findAllEq(Class<T> clz,String orderColumnName, NameValue... nameValues) {
		int length = nameValues.length;
		for (int i = 1; i < length; i++) {
			nameValues[i].condition = "=";
		}
		return  findAllByCon1(clz,orderColumnName,TYPE_AND, nameValues);
	}

	public <T> List<T> findAllEq(Class<T> clz, NameValue... nameValues) {
		int length = nameValues.length;
		for (int i = 0; i < length; i++) {
			nameValues[i].condition = "=";
		}
		return  findAllByCon(clz, nameValues);
	}
	
	/**
	 * Unlike findAllByCon1, it leaves the entries' condition fields untouched and returns the
	 * whole table instead of an empty list when no entry is passed or every entry is null.
	 */
	public <T> List<T> getAll(Class<T> class1, NameValue... nameValues){
		try {
			int length = nameValues.length;
			Selector selector=null;
			for (int i = 0; i < length; i++) {
				if (selector==null) {
					if (nameValues[i]!=null) {
						selector = Selector.from(class1).where(nameValues[i].name,"=",nameValues[i].value);
					}
				}else{
					if (nameValues[i]!=null) {
						selector.and(nameValues[i].name,"=",nameValues[i].value);
					}
				}
			}
			List<T> objects=null;
			if (selector!=null) {
				objects = mDBClient.findAll(selector);
			}else{
				objects = mDBClient.findAll(class1);
			}
			return objects;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	//传一组实体类进来，按id来删除
	public void deleteSomeData(final List<?> objects) {
		try {
			mDBClient.deleteAll(objects);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/** ***删除一条记录* */
	public void deleteOne(Object object) {
		try {
			mDBClient.delete(object);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	

	/** ***删除数据库中制定id的数据* */
	public <T> void deleteSomeDataById(Class<T> object,ArrayList<?> ids) {
		if (ids!=null) {
			try {
				for (int i = 0; i < ids.size(); i++) {
					mDBClient.deleteById(object, ids.get(i));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/*****保存有序记录，在非空的情况下************/
	public <T> void saveOrUpdateDb(List<?> object){
		if (object != null) {
			try {
				mDBClient.saveOrUpdateAll(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/*****保存或更新一条记录，在非空的情况下************/
	public void replace(Object entity){
		if (entity == null) {
			return;
		}
		try {
			mDBClient.saveOrUpdate(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**删除一条记录**/
	public void deleteRecord(Object entity){
		// Same as deleteOne except that null returns without calling DbUtils.
		if(entity == null){
			return;
		}
		
		if(entity!=null){
			try {
				mDBClient.delete(entity);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**清空记录*/
	public <T> void clearRecord(Class<T> entity){
		if(entity == null){
			return;
		}
		
		if(entity!=null){
			try {
				mDBClient.deleteAll(entity);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * One column test for the finders. condition stays null with the two-argument constructor, and
	 * every finder except findAllByConOrAnd overwrites or ignores it and uses "=", so a custom
	 * operator only takes effect there.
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
}
