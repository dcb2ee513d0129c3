package com.priberix.wms.picker.network;

/**
 * 统一的结果回调
 *
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {

    /**
     * 请求成功
     *
     * @param result 结果
     */
    void onResult(T result);

    /**
     * 请求失败
     *
     * @param message 错误信息
     */
    void onResultError(String message, int errorCode);


}
