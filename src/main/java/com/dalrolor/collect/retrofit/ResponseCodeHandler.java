/*
 * Decides whether a parsed BaseData response is handled by its code: codes 10001 and GW1003 log
 * the app out, GW4001 asks AppManager for the top activity, and these three return true. A null
 * response or any other code returns false, so those responses are left for the caller to process.
 */
package com.dalrolor.collect.retrofit;

import android.content.Context;

import com.dalrolor.collect.network.errors.ErrorHandler;
import com.dalrolor.collect.util.CommonUtils;
import com.dalrolor.collect.model.BaseData;
import com.ixlevia.picker.common.AppManager;

public class ResponseCodeHandler implements ErrorHandler<BaseData> {

    public ResponseCodeHandler(Context context) {
    }

    @Override
    public boolean onHandle(BaseData baseData) {
        if (baseData != null) {
            if ("10001".equals(baseData.getCode())) {
                CommonUtils.appLogout();
                return true;
            }else if ("GW1003".equals(baseData.getCode())) {
                CommonUtils.appLogout();
                return true;
            } else if ("GW4001".equals(baseData.getCode())) {
                AppManager.Companion.getTopActivity();
                return true;
            }
        }
        return false;
    }
}
