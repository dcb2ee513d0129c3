/*
 * Receives a request's parsed result, or its error message and code.
 */
package com.dalrolor.collect.network.request;

public interface ResultCallback<T> {

    public void onResult(T t);

    public void onResultError(String errorMsg, String errorCode);
}
