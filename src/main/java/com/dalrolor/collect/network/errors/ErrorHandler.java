package com.dalrolor.collect.network.errors;

/**
 * 异常处理类
 */
public interface ErrorHandler<T> {

    /**
     * 处理异常，已处理时返回true
     */
    public boolean onHandle(T t);

}
