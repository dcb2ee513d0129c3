package com.priberix.wms.picker.activity.callback;

/**
 * 回调接口
 *
 * @param <T> 回调的数据类型
 */
public interface ResultCallback<T> {

    /**
     * Receives the result value; the type T is chosen by whoever creates the callback.
     */
    void onResult(T t);

}
