// Stand-in for xUtils' BaseException (com.lidroid.xutils, not served by any registry).
package com.lidroid.xutils.exception;

public class BaseException extends Exception {

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
