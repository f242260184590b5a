// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by any registry): keeps entity
// objects in an SQLite database of the app, one table per class (named by @Table, else by the
// class name), one column per stored field (named like the field), keyed by the @Id field (else a
// field named id or _id), which SQLite numbers itself unless it is marked @NoAutoIncrement. Every
// value goes to SQLite as a bound argument. A database whose version differs from the one asked
// for is handed to the DbUpgradeListener (or dropped when there is none) and then takes the new
// version.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.ColumnValues;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final Set<String> existingTables = new HashSet<String>();
    private boolean debug;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** The database dbName of the app (one DbUtils per open database file). */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener dbUpgradeListener) {
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        DbUtils dao = OPEN.get(path);
        if (dao == null || !dao.database.isOpen()) {
            context.getDatabasePath(dbName).getParentFile().mkdirs();
            dao = new DbUtils(SQLiteDatabase.openOrCreateDatabase(path, null));
            OPEN.put(path, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (dbUpgradeListener != null) {
                    dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        LogUtils.e(String.valueOf(e));
                    }
                }
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- writing

    /** Inserts entity as a new row; an auto-numbered id is written back into it. */
    public void save(Object entity) throws DbException {
        saveAll(Arrays.asList(entity));
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        write(entities, false);
    }

    /** Inserts entity, or replaces the row that has its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdateAll(Arrays.asList(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        write(entities, true);
    }

    /** Sets the columns named (all but the id when none is named) of the rows that where matches. */
    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        List<Field> fields = new ArrayList<Field>();
        if (updateColumnNames == null || updateColumnNames.length == 0) {
            for (Field field : table.columns) {
                if (field != table.id) {
                    fields.add(field);
                }
            }
        } else {
            for (String name : updateColumnNames) {
                Field field = table.column(name);
                if (field == null) {
                    throw new DbException("no column " + name + " in " + table.name);
                }
                fields.add(field);
            }
        }
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
        List<Object> args = new ArrayList<Object>();
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" = ?");
            args.add(value(fields.get(i), entity));
        }
        if (where != null && where.toString().length() > 0) {
            sql.append(" WHERE ").append(where.toString());
            args.addAll(Arrays.asList(where.getArgs()));
        }
        exec(sql.toString(), args.toArray());
    }

    /** Deletes the row of entity (by its id). */
    public void delete(Object entity) throws DbException {
        deleteAll(Arrays.asList(entity));
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        boolean transaction = begin();
        try {
            for (Object entity : entities) {
                TableInfo table = table(entity.getClass());
                deleteById(entity.getClass(), value(table.idField(), entity));
            }
            commit(transaction);
        } finally {
            end(transaction);
        }
    }

    /** Deletes every row of entityType's table. */
    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (!tableExists(table)) {
            return;
        }
        exec("DELETE FROM \"" + table.name + "\" WHERE \"" + table.idField().getName() + "\" = ?",
                new Object[]{ColumnValues.toDb(idValue)});
    }

    /** Deletes the rows that where matches; all rows when where is null. */
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = table(entityType);
        if (!tableExists(table)) {
            return;
        }
        if (where != null && where.toString().length() > 0) {
            exec("DELETE FROM \"" + table.name + "\" WHERE " + where.toString(), where.getArgs());
        } else {
            exec("DELETE FROM \"" + table.name + "\"", new Object[0]);
        }
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        List<String> names = new ArrayList<String>();
        Cursor cursor = query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new Object[]{"table", "sqlite\\_%"});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.equals("android_metadata")) {
                    names.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            exec("DROP TABLE \"" + name.replace("\"", "\"\"") + "\"", new Object[0]);
        }
        existingTables.clear();
    }

    // ---- reading

    /** The entity whose id is idValue; null when there is none (or no table yet). */
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (!tableExists(table)) {
            return null;
        }
        List<T> list = read(entityType, "SELECT * FROM \"" + table.name + "\" WHERE \""
                + table.idField().getName() + "\" = ? LIMIT 1", new Object[]{ColumnValues.toDb(idValue)});
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The entities selector picks; null when their table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        if (!tableExists(table)) {
            return null;
        }
        return (List<T>) read(selector.getEntityType(), selector.toSql(table.name), selector.getArgs());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    // ---- plumbing

    private void write(List<?> entities, boolean replace) throws DbException {
        boolean transaction = begin();
        try {
            for (Object entity : entities) {
                TableInfo table = table(entity.getClass());
                createTableIfNotExist(table);
                boolean numberedBySqlite = table.autoIncrement && isUnset(value(table.id, entity));
                List<Field> fields = new ArrayList<Field>();
                for (Field field : table.columns) {
                    if (!(field == table.id && numberedBySqlite)) {
                        fields.add(field);
                    }
                }
                StringBuilder sql = new StringBuilder(replace && !numberedBySqlite ? "REPLACE" : "INSERT")
                        .append(" INTO \"").append(table.name).append("\" (");
                StringBuilder marks = new StringBuilder();
                Object[] args = new Object[fields.size()];
                for (int i = 0; i < fields.size(); i++) {
                    sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append('"');
                    marks.append(i == 0 ? "?" : ", ?");
                    args[i] = value(fields.get(i), entity);
                }
                sql.append(") VALUES (").append(marks).append(')');
                long rowId = insert(sql.toString(), args);
                if (numberedBySqlite) {
                    set(table.id, entity, ColumnValues.fromNumber(rowId, table.id.getType()));
                }
            }
            commit(transaction);
        } finally {
            end(transaction);
        }
    }

    private <T> List<T> read(Class<T> entityType, String sql, Object[] args) throws DbException {
        TableInfo table = table(entityType);
        List<T> list = new ArrayList<T>();
        Cursor cursor = query(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(entityType);
                for (Field field : table.columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        set(field, entity, ColumnValues.fromCursor(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static boolean isUnset(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private boolean tableExists(TableInfo table) throws DbException {
        if (existingTables.contains(table.name)) {
            return true;
        }
        Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new Object[]{"table", table.name});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                existingTables.add(table.name);
                return true;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        if (tableExists(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Field field = table.columns.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ")
                    .append(ColumnValues.sqlType(field.getType()));
            if (field == table.id) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        exec(sql.toString(), new Object[0]);
        existingTables.add(table.name);
    }

    private void exec(String sql, Object[] args) throws DbException {
        debug(sql, args);
        try {
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private long insert(String sql, Object[] args) throws DbException {
        debug(sql, args);
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql);
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null) {
                    statement.bindNull(i + 1);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(i + 1, (byte[]) arg);
                } else if (arg instanceof Float || arg instanceof Double) {
                    statement.bindDouble(i + 1, ((Number) arg).doubleValue());
                } else if (arg instanceof Number) {
                    statement.bindLong(i + 1, ((Number) arg).longValue());
                } else {
                    statement.bindString(i + 1, arg.toString());
                }
            }
            return statement.executeInsert();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private Cursor query(String sql, Object[] args) throws DbException {
        debug(sql, args);
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        try {
            return database.rawQuery(sql, strings);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void debug(String sql, Object[] args) {
        if (debug) {
            LogUtils.d(sql + " " + Arrays.toString(args));
        }
    }

    private boolean begin() {
        if (allowTransaction && !database.inTransaction()) {
            database.beginTransaction();
            return true;
        }
        return false;
    }

    private void commit(boolean transaction) {
        if (transaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end(boolean transaction) {
        if (transaction) {
            database.endTransaction();
        }
    }

    private static Object value(Field field, Object entity) throws DbException {
        try {
            return ColumnValues.toDb(field.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) throws DbException {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static synchronized TableInfo table(Class<?> type) throws DbException {
        TableInfo table = TABLES.get(type);
        if (table == null) {
            table = new TableInfo(type);
            TABLES.put(type, table);
        }
        return table;
    }

    /** How one entity class is stored. */
    private static final class TableInfo {
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        final Field id;
        final boolean autoIncrement;

        TableInfo(Class<?> type) {
            Table annotation = type.getAnnotation(Table.class);
            name = annotation != null && annotation.name().length() > 0
                    ? annotation.name() : type.getName().replace('.', '_').replace('$', '_');
            Field idField = null;
            Field named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || ColumnValues.sqlType(field.getType()) == null || column(field.getName()) != null) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.add(field);
                    if (field.isAnnotationPresent(Id.class) && idField == null) {
                        idField = field;
                    } else if ((field.getName().equals("id") || field.getName().equals("_id")) && named == null) {
                        named = field;
                    }
                }
            }
            id = idField != null ? idField : named;
            Class<?> idType = id == null ? null : id.getType();
            autoIncrement = id != null && !id.isAnnotationPresent(NoAutoIncrement.class)
                    && (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);
        }

        Field column(String columnName) {
            for (Field field : columns) {
                if (field.getName().equals(columnName)) {
                    return field;
                }
            }
            return null;
        }

        Field idField() throws DbException {
            if (id == null) {
                throw new DbException("no id column in " + name);
            }
            return id;
        }
    }
}
