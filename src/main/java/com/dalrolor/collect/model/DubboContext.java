/*
 * Request context for proxy parameters: a fixed system source string, the device IP and a trace id
 * from AppUtils, and the operator id from the session. Every value is captured once in the
 * constructor. Setters allow later overrides, and erpStoreId stays null unless it is set.
 */
package com.dalrolor.collect.model;

import com.dalrolor.collect.util.AppUtils;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.UserSession;

public class DubboContext {
    private String sysSource;
    private String traceId;
    private String erpStoreId;
    private String ip;
    private long opUserId;

    public DubboContext(){
        sysSource = "fulfillment-waybill-deliveryApp";
        AppUtils instance = AppUtils.INSTANCE;
        ip = instance.getHostIPaddress();
        traceId = instance.getTraceId();

        // With no session user, opUserId keeps its default of 0 while the other fields are still
        // filled.
        UserInfo info = UserSession.getUserInfo();
        if (info != null){
            opUserId = info.userId;
        }
    }

    public String getErpStoreId() {
        return erpStoreId;
    }

    public String getIp() {
        return ip;
    }

    public long getOpUserId() {
        return opUserId;
    }

    public String getSysSource() {
        return sysSource;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setErpStoreId(String erpStoreId) {
        this.erpStoreId = erpStoreId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOpUserId(long opUserId) {
        this.opUserId = opUserId;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
