/*
 * Wraps a PickerConfigReq that pairs the current user's id from LocalDataManager with a work flag,
 * for a picker configuration update.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.base.LocalDataManager;

public class UpdateAllotOrderParams extends BaseAppProxyParam {

    //拣货员配置
    public PickerConfigReq pickerConfigReq;

    public UpdateAllotOrderParams(PickerConfigReq pickerConfigReq) {
        this.pickerConfigReq = pickerConfigReq;
    }

    public static class PickerConfigReq {

        /**
         * 员工ID
         */
        public long userId;
        /**
         * 状态标志位
         */
        public int workFlag;

        public PickerConfigReq(int workFlag) {
            // The user id is read when the PickerConfigReq is built, not when the request is sent.
            this.userId = LocalDataManager.getUserId();
            this.workFlag = workFlag;
        }
    }
}
