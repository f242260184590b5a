// Stand-in for xUtils' WhereBuilder (com.lidroid.xutils, not served by any registry): a WHERE
// clause of "column op ?" terms joined by AND / OR, whose values go to SQLite as bound arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String connector, String columnName, String op, Object value) {
        if (sql.length() > 0 && connector != null) {
            sql.append(' ').append(connector).append(' ');
        }
        String operator = op == null ? "=" : op.trim();
        sql.append('"').append(columnName).append('"');
        if (value == null && (operator.equals("=") || operator.equals("=="))) {
            sql.append(" IS NULL");
        } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(' ').append(operator).append(" ?");
            args.add(ColumnValues.toDb(value));
        }
        return this;
    }

    public int getWhereItemSize() {
        return args.size();
    }

    /** The clause without "WHERE"; empty when no term was added. */
    public String toString() {
        return sql.toString();
    }

    /** The values of the "?" in toString(), in order. */
    public Object[] getArgs() {
        return args.toArray();
    }
}
