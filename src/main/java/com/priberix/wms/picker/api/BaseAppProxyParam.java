/*
 * Base request parameter carrying an operator context (trace id, device IP, user, store, vendor)
 * that is read from the current session when the object is created.
 */
package com.priberix.wms.picker.api;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.network.params.ApiParam;
import com.priberix.wms.picker.util.SystemUtils;
import com.ixlevia.picker.common.model.BaseModel;
import com.ixlevia.picker.common.session.UserSession;

public class BaseAppProxyParam extends ApiParam {

    protected final String KEY_NAME = "context";
    public final ApiContext context = new ApiContext();

    public static class ApiContext  extends BaseModel {
        public String sysSource = "fulfillmentpickapp";
        /**
         * Each field is evaluated per instance, so a parameter keeps the user and store that were
         * current at construction.
         */
        public String traceId = SystemUtils.getTraceId() + "-v:325";
        public String ip = SystemUtils.getHostIPaddress();
        public long opUserId = LocalDataManager.getUserId();
        public String opUserName = LocalDataManager.getUserName();
        public String erpStoreId = String.valueOf(LocalDataManager.getStoreId());
        public long vendorId = UserSession.getVenderId();
    }

}
