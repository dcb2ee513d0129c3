/*
 * Builds a parse-error report: for a non-null error text it composes a string holding the session
 * user's phone number, the current thread name and the error, and places it with the
 * data_parse_exception event name in an AppDevaEyeMessageParam; null does nothing.
 */
package com.dalrolor.collect.ui.activity.helper;

import com.dalrolor.collect.model.param.AppDevaEyeMessageParam;
import com.ixlevia.picker.common.VenderSession;

/**
 * 错误统计
 */

public class ErrorReportHelper {
    public static String DATA_PARSE_EVENT = "data_parse_exception";

    public static void checkUpload(String parseError) {
        if (parseError != null) {
            String errorInfo = "{pNo :"
                    + VenderSession.UserSession.getUserInfo().phoneNo
                    + ",tN:"
                    + Thread.currentThread().getName()
                    + "\nerror:\n"
                    + parseError
                    + "\n}";
            AppDevaEyeMessageParam param = new AppDevaEyeMessageParam();
            param.parameter = errorInfo;
            param.eventName = DATA_PARSE_EVENT;
        }
    }
}
