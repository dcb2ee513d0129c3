package com.rta.wms.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Business event log: app/recordLog, where AppEventHelper.reportLog sends an
 * AppDevaEyeMessage {eventName, appTypeEnum, opUserId, opUserPhone, eventTime, parameter:
 * {content: {...}, vendorId, erpStoreId, erpStoreName, opUserName, appVersion}}. The stand-in keeps
 * each message in StandInState.eventLogs. Codes: GW1001 when the eventName is missing.
 */
final class ReportingMethods {

    private ReportingMethods() {
    }

    static void register(BackendStandIn s) {
        s.path("app/recordLog", true, ReportingMethods::recordLog);
    }

    static Object recordLog(ApiCall call) throws ApiError {
        call.account();
        JSONObject event = call.param();
        if (event.getString("eventName") == null || event.getString("eventName").isEmpty()) {
            throw new ApiError("GW1001", "badParam", "eventName");
        }
        synchronized (call.state) {
            call.state.eventLogs.add(event);
        }
        return null;
    }
}
