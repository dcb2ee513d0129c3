/*
 * Callback contract that reports either a list of photo strings or a failure tag with a message.
 */
package com.dalrolor.collect.callback;

import java.util.List;

public interface ResultCallback {

    /**
     * 成功回调。
     */
    void onSuccess(List<String> photos);

    /**
     * 失败回调。
     */
    void onFail(String tag, String message);
}
