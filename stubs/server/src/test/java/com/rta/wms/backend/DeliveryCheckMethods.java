package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

/**
 * The delivery check: before a courier leaves the store, the store checks the waybills the courier is
 * delivering (StandInState.waybills, status 33). A scanned waybill names its courier (queryDeliveryInfo); the
 * courier's waybills not yet checked are listed (queryDeliveringOrderList); a single waybill is shown
 * (queryReviewOrderDetail); each check is kept on its waybill (deliveryReview, also the offline re-issue): review
 * status 1 checked or 0 an exception with its code, by whom and when.
 *
 * Business codes: 2011 a waybill the store does not have; 2010 a waybill already checked; 3004 a reviewerId not the
 * caller's.
 */
final class DeliveryCheckMethods {

    static final String QUERY_DELIVERY_INFO = "fulfillment-waybill-DeliverReviewService-queryDeliveryInfo";
    static final String QUERY_DELIVERING_ORDER_LIST = "fulfillment-waybill-DeliverReviewService-queryDeliveringOrderList";
    static final String QUERY_REVIEW_ORDER_DETAIL = "fulfillment-waybill-DeliverReviewService-queryReviewOrderDetail";
    static final String DELIVERY_REVIEW = "fulfillment-waybill-DeliverReviewService-deliveryReview";

    private DeliveryCheckMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(QUERY_DELIVERY_INFO, DeliveryCheckMethods::queryDeliveryInfo);
        s.proxy(QUERY_DELIVERING_ORDER_LIST, DeliveryCheckMethods::queryDeliveringOrderList);
        s.proxy(QUERY_REVIEW_ORDER_DETAIL, DeliveryCheckMethods::queryReviewOrderDetail);
        s.proxy(DELIVERY_REVIEW, DeliveryCheckMethods::deliveryReview);
    }

    /** DmsPersonInfo: the courier of the waybill (DmsGetOrderDetailParams: orderId). */
    static Object queryDeliveryInfo(ApiCall call) throws ApiError {
        StandInState.Waybill w = waybill(call, call.arg().getString("orderId"));
        JSONObject j = new JSONObject(true);
        j.put("deliveryId", w.deliveryId);
        j.put("deliveryName", w.deliveryName);
        j.put("deliveryPhone", w.deliveryPhone);
        j.put("carrierName", w.carrierName);
        j.put("interceptYn", w.interceptYn);
        j.put("black", w.black);
        return j;
    }

    /** List of DmsReviewOrderInfo: the waybills the courier of the given one is delivering, not yet checked. */
    static Object queryDeliveringOrderList(ApiCall call) throws ApiError {
        StandInState.Waybill scanned = waybill(call, call.arg().getString("orderId"));
        JSONArray list = new JSONArray();
        for (StandInState.Waybill w : call.state.waybills) {
            if (w.erpStoreId == scanned.erpStoreId && w.deliveryId == scanned.deliveryId
                    && w.waybillStatusCode == 33 && w.reviewStatus < 0) {
                list.add(info(w));
            }
        }
        return list;
    }

    /** DmsReviewOrderInfo of one waybill (DmsGetOrderDetailParams: orderId). */
    static Object queryReviewOrderDetail(ApiCall call) throws ApiError {
        return info(waybill(call, call.arg().getString("orderId")));
    }

    /** Keeps a check on its waybill (ReviewRecordReq: taskId, reviewStatus, reviewCode, reviewerId, reviewTime...); BaseDto. */
    static Object deliveryReview(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("reviewerId"));
        StandInState.Waybill w = waybill(call, req.getString("taskId"));
        if (w.reviewStatus >= 0) {
            throw new ApiError("2010", call.text("Waybill %s has been checked already", "運單%s已複核"), w.taskId);
        }
        Date time = req.getDate("reviewTime");
        w.reviewStatus = req.getIntValue("reviewStatus");
        w.reviewCode = req.getIntValue("reviewCode");
        w.reviewerId = a.userId;
        w.reviewTime = time != null ? time.getTime() : System.currentTimeMillis();
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("result", w.taskId);
        return r;
    }

    private static StandInState.Waybill waybill(ApiCall call, String taskId) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        for (StandInState.Waybill w : call.state.waybills) {
            if (w.erpStoreId == store.erpStoreId && w.taskId.equals(taskId)) {
                return w;
            }
        }
        throw new ApiError("2011", call.text("Waybill %s not found in this store", "本門店沒有運單%s"), taskId);
    }

    private static JSONObject info(StandInState.Waybill w) {
        JSONObject j = new JSONObject(true);
        j.put("taskId", w.taskId);
        j.put("confluenceCode", w.confluenceCode);
        j.put("deliveryId", w.deliveryId);
        j.put("deliveryName", w.deliveryName);
        j.put("deliveryPhone", w.deliveryPhone);
        j.put("carrierName", w.carrierName);
        j.put("waybillStatusCode", w.waybillStatusCode);
        j.put("interceptYn", w.interceptYn);
        j.put("wares", w.wares);
        j.put("skuNum", w.wares.size());
        j.put("wareTotal", w.wares.stream().mapToInt(x -> ((JSONObject) x).getIntValue("wareNum")).sum());
        return j;
    }
}
