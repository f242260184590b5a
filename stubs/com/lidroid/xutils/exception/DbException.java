// Stand-in for xUtils' DbException (com.lidroid.xutils, not served by any registry): a failed
// database operation of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends BaseException {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(String.valueOf(throwable), throwable);
    }
}
