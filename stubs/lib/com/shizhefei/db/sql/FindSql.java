// Stand-in for shizhefei's DB library FindSql (com.shizhefei.db; not served by any registry): a query on the table of a class, with a condition and an order.
package com.shizhefei.db.sql;

public class FindSql<T> {
    private final Class<T> clazz;
    private String where;
    private String[] whereArgs;
    private String orderBy;

    public FindSql(Class<T> clazz) {
        this.clazz = clazz;
    }

    public FindSql<T> where(String column, String operator, Object value) {
        where = column + " " + operator + " ?";
        whereArgs = new String[]{String.valueOf(value)};
        return this;
    }

    public FindSql<T> orderBy(String column, boolean desc) {
        orderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
