/*
 * Adapts an Rx Maybe of a BaseResult into one of two callback styles, bound to a lifecycle owner
 * through the base observer. Each constructor stores one callback and leaves the other null.
 * Success and error go to whichever callback was given, and the tagged one is checked first.
 * Errors reach the callback only as a message and a code, not as the Throwable.
 */
package com.priberix.wms.picker.api;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.TaggedResultCallback;
import com.priberix.wms.picker.rx.MaybeObserverLifecycle;
import com.priberix.wms.picker.util.Logger2;
import com.ixlevia.picker.common.model.BaseResult;

import java.io.IOException;

/**
 *
 * 有检测网络异常处理与Code码统一处理的回调，用来处理Api对应的BaseResult的Observer
 */
public class ApiResultObserverLifecycle<T> extends MaybeObserverLifecycle<BaseResult<T>> {

    private final ResultCallback<T> callback;
    private final TaggedResultCallback<T> extendedCallback;

    public ApiResultObserverLifecycle(LifecycleOwner lifecycleOwner, ResultCallback<T> callback) {
        super(lifecycleOwner);
        this.callback = callback;
        extendedCallback = null;
    }

    public ApiResultObserverLifecycle(LifecycleOwner lifecycleOwner, TaggedResultCallback<T> callback) {
        super(lifecycleOwner);
        this.callback = null;
        extendedCallback = callback;
    }

    @Override
    public void onErrorLogic(Throwable err) {
        Logger2.e("ApiResultObserverLifecycle", "onErrorLogic ", err);
        // Any failure that is not an I/O error keeps -1000 and its own message. An IOException,
        // such as a socket timeout, becomes -100 with the app's network error text.
        int code = -1000;
        String errMsg;
        if (err instanceof IOException) {
            code = -100;
            errMsg = PickerAppHelper.getNetErrorMsg();
        } else {
            errMsg = "UnknownFailed|" + err.getMessage();
        }
        if (extendedCallback != null) {
            extendedCallback.onResultError(errMsg, code);
        } else if (callback != null) {
            callback.onResultError(errMsg, code);
        }
    }

    @Override
    public void onSuccessLogic(BaseResult<T> result) {
        if (extendedCallback != null) {
            // The tagged callback gets the server's code, message and data as they are, for any
            // code. The plain callback is handed the whole result through ApiResultHelper.
            extendedCallback.onResult(result.code, result.message, result.data);
        } else if (callback != null) {
            ApiResultHelper.onResult(result, callback);
        }
    }

}
