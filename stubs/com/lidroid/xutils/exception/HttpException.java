package com.lidroid.xutils.exception;

// Stand-in for the xUtils HTTP library: the failure of a request.
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
