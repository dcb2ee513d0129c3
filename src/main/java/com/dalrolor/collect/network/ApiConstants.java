/*
 * Gathers the base service addresses, request header names and result codes that the network layer
 * shares. checkBelongToApi tells whether a URL points at one of the API_ARR services.
 * ApiRequestParams packs an ApiParam as JSON into the single "param" body field and keeps the
 * ApiParam, so RequestManager can read its method code back as a header.
 */
package com.dalrolor.collect.network;

import com.dalrolor.collect.http.xutils.request.RequestParams;
import com.dalrolor.collect.model.ApiParam;

public class ApiConstants {

    public static final String API_URL_NEW = "https://uat-open.example";

    public static final String API_URL_UPLOAD_NEW = "https://uat-file.example";

    public static final String API_URL_NESSAU = "https://uat-gateway.example";

    /**
     * Only these two base addresses count in checkBelongToApi; API_URL_NESSAU is not part of it.
     */
    public static final String[] API_ARR = {API_URL_NEW, API_URL_UPLOAD_NEW};

    public static final String HEADER_VERSIONCODE = "versionCode";
    public static final String HEADER_VERSIONNAME = "versionName";
    public static final String HEADER_SYS_VERSION = "sysVersion";
    public static final String HEADER_PLATFORM = "platform";
    public static final String HEADER_DEVICE = "device";
    public static final String HEADER_APPCODE = "appCode";
    public static final String HEADER_UUID = "uuid";
    public static final String HEADER_LOCALE = "priberix-locale";
    public static final String HEADER_USERACCOUNTTYPE = "userAccountType";
    public static final String HEADER_APPTYPEENUM = "appTypeEnum";
    public static final String HEADER_OVERLAYFLAG = "overLayFlag";
    public static final String HEADER_LOGINTYPE = "loginType";
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_SYSSOURCE = "sysSource";
    public static final String HEADER_METHOD_CODE = "interfaceCode";
    public static final String PARAM = "param";
    /**
     * Success is a string code, while the two failure codes are ints that ApiRequest turns into
     * the strings "-1" for network errors and "-2" for parse errors.
     */
    public static final String RESULT_CODE_SUCCESS = "0000";
    public static final int RESULT_CODE_NETFAIL = -1;
    public static final int RESULT_CODE_JSONFAIL = -2;

    /**
     * 判断是否属于接口（日志上报接口除外）
     */
    public static boolean checkBelongToApi(String url) {
        // Case is ignored on both sides. The log-upload check runs before the prefix loop, so a
        // URL on an API host that ends in app/recordLog still returns false.
        if (url.toLowerCase().endsWith("app/recordLog".toLowerCase())) {
            return false;
        }
        for (String as : API_ARR) {
            if (url.toLowerCase().startsWith(as.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * As a non-static inner class, it needs an ApiConstants instance to be constructed.
     */
    public class ApiRequestParams extends RequestParams {
        public ApiRequestParams(ApiParam param) {
            this.apiParam = param;
            String json = param.toJson(param);
            addBodyParameter(PARAM, json);
        }

        public String getMethodCode() {
            return apiParam.getMethodCode();
        }

        private ApiParam apiParam;
    }
}
