/*
 * Describes one HTTP call for RequestManager.send to run, and turns what comes back into a
 * ResultCallback call. Network errors, non-2xx statuses and unreadable bodies become DMSResponse
 * objects with code "-1", the HTTP status or "-2", so each outcome passes through handleResponse.
 * There the error handler may consume the response. Otherwise a success is converted to the type
 * named by responseClass or typeReference and sent to onResult, and a non-success goes to
 * onResultError.
 */
package com.dalrolor.collect.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalrolor.collect.R;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.api.IRequest.HttpMethod;
import com.dalrolor.collect.http.xutils.request.RequestCallBack;
import com.dalrolor.collect.http.xutils.request.RequestParams;
import com.dalrolor.collect.model.response.DMSResponse;
import com.dalrolor.collect.network.ApiConstants;
import com.dalrolor.collect.network.errors.ErrorHandler;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiRequest {

    public HttpMethod method;

    public String url;
    //泛型解析 可以为空
    public Class responseClass;

    /**
     * Used only when responseClass is null; if both are set, responseClass wins.
     */
    public TypeReference typeReference;

    public RequestParams params;


    public ResponseCallback responseCallback;

    /**
     * May be null, in which case the outcome is dropped after the error handler has run.
     */
    public ResultCallback callback;

    private ErrorHandler errorHandler;
    /**
     * Used to load error message strings, so it must not be null when a failure or parse error
     * occurs.
     */
    private Context context;

    /**
     * A null params becomes an empty RequestParams, so send can read bodyParams without a null
     * check. The method defaults to POST, and the error handler defaults to RequestManager's
     * shared one, which creates that singleton if it does not exist yet.
     */
    private void init(Context context, String url, RequestParams params, ResultCallback callback){
        this.callback = callback;
        this.context = context;
        this.method = HttpMethod.POST;
        this.url = url;
        this.responseCallback = new ResponseCallback();
        if (params == null) {
            this.params = new RequestParams();
        } else {
            this.params = params;
        }
        this.errorHandler = RequestManager.getInstance().getDefaultErrorHandler();
    }

    public ApiRequest(Context context, String url, Class clazz, RequestParams params, ResultCallback callback) {
        this.responseClass = clazz;
        init(context, url, params, callback);
    }

    public Context getmContext() {
        return context;
    }

    public ApiRequest(Context context, String url, TypeReference typeReference, RequestParams params, ResultCallback callback) {
        this.typeReference = typeReference;
        init(context, url, params, callback);
    }

    public ApiRequest(Context context, String url, Class clazz, ResultCallback callback) {
        this(context, url, clazz, null, callback);
    }

    public ApiRequest(Context context, String url, Class clazz, RequestParams params) {
        this(context, url, clazz, params, null);
    }

    public ApiRequest(Context context, String url, RequestParams params, ResultCallback callback) {
        // The cast picks the Class overload, since a bare null would match both the Class and the
        // TypeReference constructors.
        this(context, url, (Class) null, params, callback);
    }

    /**
     * Passing null turns off screening, so every response reaches the callback.
     */
    public ApiRequest setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public ApiRequest setHttpMethod(HttpMethod method) {
        // A null method is ignored and the current method, POST by default, is kept.
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public class ResponseCallback extends RequestCallBack {

        @Override
        public void onFailure(Throwable e) {
            e.printStackTrace();
            Logger2.d("netlog", "onFailure response=" + e.getMessage());

            // Network failures reach the handler and the callback as code "-1" with the generic
            // network error text.
            handleResponse(new DMSResponse(String.valueOf(ApiConstants.RESULT_CODE_NETFAIL), context.getString(R.string.net_error_tips)));
        }


        // 这步是网络异步，代表通信完成，需要回调给需要的地方
        @Override
        public void onSuccess(Response<ResponseBody> response) {
            // Non-2xx responses go through the error handler and callback with the HTTP status as code.
            if (response.isSuccessful()) {
                DMSResponse dmsResponse;
                try {
                    String resultStr = response.body().string();
                    // A read or parse failure here runs handleResponse with code "-2".
                    dmsResponse = JSON.parseObject(resultStr, DMSResponse.class);
                } catch (Exception e) {
                    handleResponse(new DMSResponse(String.valueOf(ApiConstants.RESULT_CODE_JSONFAIL), context.getString(R.string.hint_data_resolve_error)));
                    e.printStackTrace();
                    try {
                        String url = response.raw().request().url().toString();
                        ApiConstants.checkBelongToApi(url);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return;
                }
                handleResponse(dmsResponse);
            } else {
                handleResponse(new DMSResponse(String.valueOf(response.code()), context.getString(R.string.net_error_tips)));
            }
        }

        private void handleResponse(DMSResponse response) {

            // The handler runs before the callback, and a true return stops here, so consumed
            // codes never reach onResult or onResultError.
            if (errorHandler != null && errorHandler.onHandle(response)) {
                return;
            }
            if (callback != null && response != null) {
                if (response.isSuccess()) {
                    Object result;
                    try {
                        // With no target class, typeReference decides the result type; when that
                        // is null too, the data is passed on unparsed.
                        if (responseClass == null) {
                            if (typeReference != null) {
                                result = JSON.parseObject(response.getData(), typeReference);
                            } else {
                                result = response.getData();
                            }
                        } else {
                            // Asking for DMSResponse.class yields the whole response, with its
                            // code and message, rather than its data.
                            if (responseClass.equals(DMSResponse.class)) {
                                result = response;
                            } else if (response.getData() != null) {
                                result = JSON.parseObject(response.getData(), responseClass);
                            } else {
                                // Null data with a target class gives the Integer 1, so onResult
                                // still receives a non-null value.
                                result = 1;
                            }
                        }
                    } catch (Exception e) {
                        // Data that does not parse into the asked type gives one "-2" error.
                        e.printStackTrace();
                        callback.onResultError(context.getString(R.string.hint_data_resolve_error), String.valueOf(ApiConstants.RESULT_CODE_JSONFAIL));
                        return;
                    }
                    callback.onResult(result);
                } else {
                    // Otherwise the response's own message and code go to onResultError.
                    callback.onResultError(response.getMessage(), response.getCode());
                }
            }
        }
    }

}
