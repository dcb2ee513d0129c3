/*
 * Wraps an underlying exception under a caller-supplied message, keeping the default code.
 */
package com.dalrolor.collect.retrofit.error;

public class CustomException extends BaseException {

    public CustomException(Exception exception, String message) {
        super(message);
        this.realException = exception;
    }
}
