/*
 * Lists order ids for a print-status notification with a user id and name, either given by the
 * caller or taken from LocalDataManager.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;

import java.util.List;

public class SendNotifyPrintOrderStatusParams extends ApiParam {
    public static final String TAG = "SendNotifyPrintOrderStatusParams";

    public String userId;

    public String userName;

    public List<Long> orderIdList;

    public SendNotifyPrintOrderStatusParams(String userId, String userName, List<Long> orderIdList) {
        this.userId = userId;
        this.userName = userName;
        this.orderIdList = orderIdList;
    }

    public SendNotifyPrintOrderStatusParams(List<Long> orderIdList) {
        // userId is a String field, so the long id is converted with String.valueOf; for example
        // 1024 becomes "1024".
        this.userId = String.valueOf(LocalDataManager.getUserId());
        this.userName = LocalDataManager.getUserName();
        this.orderIdList = orderIdList;
    }
}
