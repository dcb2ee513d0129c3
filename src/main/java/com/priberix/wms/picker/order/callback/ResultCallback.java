/*
 * Generic callback that returns a typed result, or an error with a message, a sub-code and a code.
 */
package com.priberix.wms.picker.order.callback;

public interface ResultCallback<T> {

    void result(T t);

    void error(String msg, int subCode, int code);
}
