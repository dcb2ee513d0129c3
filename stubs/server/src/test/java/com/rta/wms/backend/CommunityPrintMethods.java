package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

/**
 * The community group-leader print: the store's group-buy batches of a shipment
 * date (StandInState.groupBatches), the orders of a batch with their box codes, and the print of
 * the batches' group box labels, which the server sends to a store printer itself (the app sends
 * no bytes): each print is kept on the batch (printCount, printedOn). A batch can be printed once
 * every order of it has a box code. The store tab's module grid (getAppModule) is answered as far
 * as it opens that screen: the store's modules (Store.modules), by sortNum.
 *
 * Business codes: 3006 a store the account does not work in; 3004 a loginId/userId not the
 * caller's; 3111 a printer the store does not have; 3901 a batch the store does not have; 3902 a
 * batch with orders not yet packed (no box code).
 */
final class CommunityPrintMethods {

    static final String GET_APP_MODULE = "priberix-fulfillment-produce-external-web-AppModuleDubboService-getAppModule";
    static final String GET_BATCH_INFO = "priberix-fulfillment-produce-ProduceManagerService-getBatchInfo";
    static final String GET_ORDER_INFO_BY_BATCH_NUM = "priberix-fulfillment-produce-ProduceManagerService-getOrderInfoByBatchNum";
    static final String PRINT_GROUP_BOX = "priberix-fulfillment-print-api-PrintService-printGroupBox";

    private CommunityPrintMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GET_APP_MODULE, CommunityPrintMethods::getAppModule);
        s.proxy(GET_BATCH_INFO, CommunityPrintMethods::getBatchInfo);
        s.proxy(GET_ORDER_INFO_BY_BATCH_NUM, CommunityPrintMethods::getOrderInfoByBatchNum);
        s.proxy(PRINT_GROUP_BOX, CommunityPrintMethods::printGroupBox);
    }

    /** List of ErpModule: the modules of the caller's store, by sortNum. */
    static Object getAppModule(ApiCall call) throws ApiError {
        JSONArray list = new JSONArray();
        list.addAll(OrderMethods.store(call).modules);
        list.sort(Comparator.comparingInt(m -> ((JSONObject) m).getIntValue("sortNum")));
        return list;
    }

    /** List of PtBatchInfo: the store's batches of the date (QueryPtBatchParams: erpStoreId, shipmentDate yyyy-MM-dd...). */
    static Object getBatchInfo(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        String date = req.getString("shipmentDate");
        date = date == null ? "" : date.trim();
        JSONArray list = new JSONArray();
        for (StandInState.GroupBatch b : call.state.groupBatches) {
            if (b.erpStoreId == store.erpStoreId && date.startsWith(b.shipmentDate)) {
                JSONObject j = new JSONObject(true);
                j.put("groupBatchNum", b.groupBatchNum);
                j.put("shipmentDate", b.shipmentDate);
                j.put("shipmentTime", b.shipmentTime);
                j.put("name", b.name);
                j.put("phone", b.phone);
                j.put("canPrint", packed(b));
                list.add(j);
            }
        }
        return list;
    }

    /** List of PtDetailInfo: the orders of a batch (QueryPtOrderParams: loginId, loginName, erpStoreId, groupBatchNum). */
    static Object getOrderInfoByBatchNum(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("loginId"));
        StandInState.Store store = AccountMethods.storeOf(call, a, req.getLongValue("erpStoreId"));
        JSONArray list = new JSONArray();
        for (StandInState.GroupOrder o : batch(call, store, req.getString("groupBatchNum")).orders) {
            JSONObject j = new JSONObject(true);
            j.put("orderId", o.orderId);
            j.put("boxCode", o.boxCode);
            j.put("orderStatusCode", o.orderStatusCode);
            j.put("orderStatusDesc", call.text(o.orderStatusDesc, o.orderStatusDescZh));
            list.add(j);
        }
        return list;
    }

    /** Prints the group box labels of batches on a store printer (PrintPtOrderParams: deviceId, userId, userName, printIdList); BaseDto. */
    static Object printGroupBox(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("userId"));
        StandInState.Store store = OrderMethods.store(call);
        String deviceId = req.getString("deviceId");
        CompletedMethods.storePrinter(call, store, deviceId);
        JSONArray nums = req.getJSONArray("printIdList");
        java.util.List<StandInState.GroupBatch> batches = new java.util.ArrayList<>();
        for (int i = 0; nums != null && i < nums.size(); i++) {
            StandInState.GroupBatch b = batch(call, store, nums.getString(i));
            if (!packed(b)) {
                throw new ApiError("3902", call.text("Batch %s has orders not packed yet", "批次%s尚有未打包的訂單"), b.groupBatchNum);
            }
            batches.add(b);
        }
        for (StandInState.GroupBatch b : batches) {
            b.printCount++;
            b.printedOn = deviceId;
        }
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("result", String.valueOf(batches.size()));
        return r;
    }

    private static StandInState.GroupBatch batch(ApiCall call, StandInState.Store store, String num) throws ApiError {
        for (StandInState.GroupBatch b : call.state.groupBatches) {
            if (b.erpStoreId == store.erpStoreId && b.groupBatchNum.equals(num)) {
                return b;
            }
        }
        throw new ApiError("3901", call.text("Batch %s not found", "批次%s不存在"), num);
    }

    /** Every order of the batch has its box code. */
    private static boolean packed(StandInState.GroupBatch b) {
        return !b.orders.isEmpty() && b.orders.stream().allMatch(o -> o.boxCode != null && !o.boxCode.isEmpty());
    }
}
