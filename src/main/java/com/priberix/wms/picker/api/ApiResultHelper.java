/*
 * Converts Retrofit string responses into BaseResult objects with fastjson and routes those
 * results to callbacks. apply handles the HTTP status and the systemCode header, while parseResult
 * reads code, message and data from the JSON body and picks how to decode data from the target
 * Type. The onResult and onResultError overloads send success, lost-login and error cases to
 * ResultCallback or BiConsumer callbacks. The extra field set in apply is what isLossLoginState
 * later tests.
 */
package com.priberix.wms.picker.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priberix.wms.httpsecure.HttpVerifyException;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.model.BaseDto;
import com.priberix.wms.picker.network.LoginStateHelper;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.util.Logger2;
import com.ixlevia.picker.common.api.ApiFailException;
import com.ixlevia.picker.common.model.BaseResult;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.List;

import io.reactivex.functions.BiConsumer;
import kotlin.Unit;
import retrofit2.Response;

public final class ApiResultHelper {
    private static boolean isVoidType(Type type) {
        return type.equals(Void.class)
                || type.equals(Object.class)
                || type.equals(Unit.class);
    }

    private static boolean isListType(Type type) {
        return type.equals(List.class);
    }

    private static boolean isResultWrapperType(Type type) {
        if (type.equals(BaseDto.class)) {
            return true;
        }
        return type instanceof ParameterizedType && ((ParameterizedType) type).getRawType().equals(BaseResult.class);
    }

    /**
     * A non-2xx response is never parsed: it becomes code -1 with the network error message. extra
     * holds the systemCode header, or "0" when that header is missing or empty.
     */
    public static <T> BaseResult<T> apply(Response<String> rsp, Type type, boolean alwaysParseData) {
        BaseResult<T> result;
        if (rsp.isSuccessful()) {
            result = parseResult(rsp.body(), type, alwaysParseData);
        } else {
            result = new BaseResult<>();
            result.code = String.valueOf(-1);
            result.message = PickerAppHelper.getNetErrorMsg();
        }
        String systemCode = rsp.headers().get("systemCode");
        result.extra = TextUtils.isEmpty(systemCode) ? "0" : systemCode;
        return result;
    }

    /**
     * Placeholder JSON for a body without data: "[]" for List or List<X>, "{}" for every other
     * type.
     */
    public static String fakeJsonForType(Type type) {
        if (isListType(type)) {
            return "[]";
        }
        if (type instanceof ParameterizedType && isListType(((ParameterizedType) type).getRawType())) {
            return "[]";
        }
        return "{}";
    }

    /**
     * The message falls back to the "result" field and is cut to 200 characters, so a
     * 250-character message keeps its first 200. Data is decoded only on success or when
     * alwaysParseData is set. Any exception, including a missing or non-JSON body, turns the
     * result into code -2 with message JsonFailed.
     */
    public static <T> BaseResult<T> parseResult(String json, Type type, boolean alwaysParseData) {
        BaseResult<T> result = new BaseResult<>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            result.code = jsonObject.getString("code");
            result.message = jsonObject.getString("message");
            if (TextUtils.isEmpty(result.message)) {
                result.message = jsonObject.getString("result");
            }
            if (!TextUtils.isEmpty(result.message) && result.message.length() > 200) {
                result.message = result.message.substring(0, 200);
            }

            if (alwaysParseData || result.isSuccessful()) {
                String dataJson = jsonObject.getString("data");
                // Branch order matters: void-like types get an empty object, then empty data takes
                // the placeholder JSON before the String check is reached, and BaseDto or
                // BaseResult<X> types decode the whole body rather than the data field.
                if (isVoidType(type)) {
                    result.data = JSON.parseObject("{}", type);
                } else if (TextUtils.isEmpty(dataJson) && !isResultWrapperType(type)) {
                    result.data = JSON.parseObject(fakeJsonForType(type), type);
                } else if (type.equals(String.class)) {
                    result.data = (T) dataJson;
                } else if (isResultWrapperType(type)) {
                    result.data = JSON.parseObject(json, type);
                } else {
                    result.data = JSON.parseObject(dataJson, type);
                }
            }
        } catch (Throwable e) {
            Logger2.e("ApiResultHelper", "JSon failed", e);
            result.code = String.valueOf(-2);
            result.message = "JsonFailed";
        }
        return result;
    }

    public static void printTypeInfo(Type t) {
        if (t instanceof Class<?>) {
            System.out.println("Class:" + t);// 普通类
        } else if (t instanceof ParameterizedType) {// 参数化类型
            System.out.println("ParameterizedType:" + t);
        } else if (t instanceof TypeVariable) {// 类型变量
            System.out.println("TypeVariable:" + t);
        } else if (t instanceof GenericArrayType) {
            System.out.println("GenericArrayType:" + t);
        } else if (t instanceof WildcardType) {
            System.out.println("WildcardType:" + t);
        }
    }

    /**
     * Both getTypeFrom helpers read the first type argument in the object's class declaration, so
     * new ResultCallback<Foo>(){} yields Foo. A raw or non-generic declaration throws
     * ClassCastException, and getTypeFromInterface also throws on a class with no interfaces.
     */
    public static Type getTypeFromClass(Object clz) {
        return ((ParameterizedType) clz.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    public static Type getTypeFromInterface(Object clz) {
        return ((ParameterizedType) clz.getClass().getGenericInterfaces()[0])
                .getActualTypeArguments()[0];
    }

    /**
     * Only results whose extra is "0" (no systemCode header, or a zero one) are tested against the
     * lost-login codes; a match opens the login screen with the result message and returns true.
     */
    public static boolean isLossLoginState(BaseResult<?> result) {
        if (TextUtils.equals(result.extra, "0") && LoginStateHelper.isLossLoginState(result.code)) {
            LoginStateHelper.gotoLoginActivity(result.message);
            return true;
        }
        return false;
    }

    /**
     * On a lost-login failure no callback method runs; the login redirect takes the place of the
     * error report.
     */
    public static <T> void onResult(BaseResult<T> result, ResultCallback<T> callback) {
        if (result.isSuccessful()) {
            callback.onResult(result.data);
        } else if (!isLossLoginState(result)) {
            onResultError(result.message, result.intCode(), callback);
        }
    }

    /**
     * Transport errors map to fixed codes: -110 with the verify message for HttpVerifyException,
     * and -100 with the network message for anything else.
     */
    public static void onResultError(Throwable e, ResultCallback callback) {
        if (e instanceof HttpVerifyException) {
            onResultError(PickerAppHelper.getVerifyErrorMsg(), -110, callback);
        } else {
            onResultError(PickerAppHelper.getNetErrorMsg(), -100, callback);
        }
    }

    public static void onResultError(String errorMsg, int code, ResultCallback callback) {
        if (callback != null) {
            callback.onResultError(errorMsg, code);
        }
    }

    /**
     * ApiFailException carries the server's BaseResult, so that result's own message and code are
     * reported; other throwables are logged and mapped like transport errors.
     */
    public static void onErrorLogic(Throwable e, BiConsumer<String, Integer> callback) {
        if (e instanceof ApiFailException) {
            BaseResult result = ((ApiFailException) e).mBaseResult;
            onResultError(result.message, result.intCode(), callback);
        } else {
            Logger2.e("ApiResultHelper", "onErrorLogic", e);
            onResultError(e, callback);
        }
    }

    public static void onResultError(Throwable e, BiConsumer<String, Integer> callback) {
        if (e instanceof HttpVerifyException) {
            onResultError(PickerAppHelper.getVerifyErrorMsg(), -110, callback);
        } else {
            onResultError(PickerAppHelper.getNetErrorMsg(), -100, callback);
        }
    }

    /**
     * Exceptions thrown by the consumer are printed and swallowed, so they do not propagate back
     * to the caller.
     */
    public static void onResultError(String msg, int code, BiConsumer<String, Integer> callback) {
        if (callback != null) {
            try {
                callback.accept(msg, code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
