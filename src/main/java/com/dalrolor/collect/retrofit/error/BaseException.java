/*
 * Checked exception whose toString yields just the message, carrying a string code (default "-1")
 * and an optional underlying exception.
 */
package com.dalrolor.collect.retrofit.error;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, String code){
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return getMessage();
    }

    public String code = "-1";
    public Exception realException;
}
