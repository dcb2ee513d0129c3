/*
 * Screens each DMSResponse for ApiRequest before its callback runs, and returning true means the
 * response is consumed and no ResultCallback runs. Codes 10001 and GW1003 log the user out. GW4001
 * is consumed. A null response or any other code returns false.
 */
package com.dalrolor.collect.network.errors;

import android.content.Context;

import com.dalrolor.collect.util.CommonUtils;
import com.dalrolor.collect.model.response.DMSResponse;
import com.ixlevia.picker.common.AppManager;

/**
 * 异常处理类
 */
public class DefaultErrorHandler implements ErrorHandler<DMSResponse> {

    public DefaultErrorHandler(Context context) {
    }

    @Override
    public boolean onHandle(DMSResponse response) {
        if (response == null) {
            return false;
        }

        if ("10001".equals(response.getCode()) || "GW1003".equals(response.getCode())) {
            CommonUtils.appLogout();
            return true;
        }

        if ("GW4001".equals(response.getCode())) {
            AppManager.Companion.getTopActivity();
            return true;
        }

        return false;
    }
}
