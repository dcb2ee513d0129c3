/*
 * Common request payload fields, pre-filled when constructed from the logged-in user session and
 * the server clock. Callers fill orderId, remark and ipAddress afterwards, or pass orderId through
 * the second constructor.
 */
package com.dalrolor.collect.model;

import com.dalrolor.collect.core.time.ServerTimeManager;
import com.ixlevia.picker.common.model.UserInfo;
import com.ixlevia.picker.common.session.ConfigHolder;
import com.ixlevia.picker.common.session.UserSession;

public class BaseRequestData {
    public String orderId;      // 订单号
    public Long deliveryId;     // 送货员ID
    public String deliveryName; // 送货员名称
    public Long processTime;    // 处理时间
    public String remark;       // 备注
    public String ipAddress;    // IP地址
    public String token;        //用户Tonken
    public Long userId;         //用户Id

    public BaseRequestData() {
        UserInfo info = UserSession.getUserInfo();
        // With no logged-in user, deliveryId, userId, deliveryName and token stay null, and only
        // processTime is filled.
        if (info != null) {
            deliveryId = info.userId;
            userId = info.userId;
            deliveryName = info.realName;
            token = ConfigHolder.getUserConfig().getToken();
        }
        // The time comes from the server time manager, not the device clock, and is set even when
        // there is no user.
        processTime = ServerTimeManager.getInstance().getServerTime();


    }

    public BaseRequestData(String orderId) {
        // Runs the session pre-fill first, so orderId is set on top of those defaults.
        this();
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "BaseRequestData{" +
                "orderId='" + orderId + '\'' +
                ", deliveryId=" + deliveryId +
                ", deliveryName='" + deliveryName + '\'' +
                ", processTime=" + processTime +
                ", remark='" + remark + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", userId=" + userId +
                ", token='" + token + '\'' +
                '}';
    }
}
