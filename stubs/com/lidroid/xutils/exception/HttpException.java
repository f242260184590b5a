// Stand-in for xUtils' HttpException (com.lidroid.xutils, not served by any registry): a failed
// HttpUtils request, with the HTTP status (0 when there was no answer).
package com.lidroid.xutils.exception;

public class HttpException extends BaseException {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(String.valueOf(throwable), throwable);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
