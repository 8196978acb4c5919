// Stand-in for the xUtils HTTP library: the failure of a request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
