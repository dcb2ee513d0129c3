package com.priberix.wms.picker.network;

/**
 * 统一的结果回调
 * 添加原始data字段
 *
 * @param <T> 结果类型
 */
public interface TaggedResultCallback<T> {

    /**
     * 请求成功
     *
     * @param tag 原始data字段
     * @param msg 原始msg字段
     * @param result 结果
     */
    void onResult(String tag, String msg, T result);

    /**
     * 请求失败
     *
     * @param message 错误信息
     */
    void onResultError(String message, int errorCode);

}
