/*
 * Checked exception that carries a BaseResult, so a caller can read the failure's code and message
 * from one object. The two static instances are built once, each with a fixed negative code and a
 * message supplied by PickerAppHelper.
 */
package com.ixlevia.picker.common.api;

import com.priberix.wms.picker.PickerAppHelper;
import com.ixlevia.picker.common.model.BaseResult;

public final class ApiFailException extends Exception {

    public static ApiFailException sNetFail = new ApiFailException(new BaseResult(String.valueOf(-100), PickerAppHelper.getNetErrorMsg()));
    public static ApiFailException sVerifyFail = new ApiFailException(new BaseResult(String.valueOf(-110), PickerAppHelper.getVerifyErrorMsg()));

    public final BaseResult mBaseResult;

    public ApiFailException(BaseResult baseResult) {
        super(baseResult.message);
        mBaseResult = baseResult;
    }

    public ApiFailException(String message) {
        super(message);
        // A plain message gets code "-10" here, so mBaseResult is set by both constructors.
        mBaseResult = new BaseResult<>(String.valueOf(-10), message);
    }

}
