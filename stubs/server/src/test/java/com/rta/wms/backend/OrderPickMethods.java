package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Methods of picking one order: the vendor's reasons to cancel an order, and the cancel of an
 * order (by the picker with a reason, out of stock, or an intercept): the task ends cancelled (14) with its reason.
 *
 * Business codes: 3103 unknown task; 3105 the task is not the caller's; 3106 the task is no longer open.
 */
final class OrderPickMethods {

    static final String CANCEL_REASON = "priberix-fulfillment-pick-api-OrderCancelDubbo-cancelReason";
    static final String CANCEL_ORDER = "priberix-fulfillment-pick-api-OrderCancelDubbo-cancelOrder";

    private OrderPickMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(CANCEL_REASON, OrderPickMethods::cancelReason);
        s.proxy(CANCEL_ORDER, OrderPickMethods::cancelOrder);
    }

    /** CancelOrderReasonBean2: the caller's vendor's cancel reasons (its config's cancelReasons: id, name). */
    static Object cancelReason(ApiCall call) throws ApiError {
        StandInState.Vendor vendor = call.state.vendors.get(OrderMethods.store(call).venderId);
        JSONArray reasons = vendor == null ? null : vendor.config.getJSONArray("cancelReasons");
        JSONObject r = new JSONObject(true);
        r.put("reason", reasons == null ? new JSONArray() : reasons);
        return r;
    }

    /** Cancels the caller's open task of cancelParam: it becomes 14 and keeps the reason text. */
    static Object cancelOrder(ApiCall call) throws ApiError {
        JSONObject p = call.param().getJSONObject("cancelParam");
        StandInState.Task t = ScanPickMethods.ownOpenTask(call, call.account(), p == null ? 0 : p.getLongValue("taskId"));
        t.pickStatus = 14;
        t.cancelReason = p.getString("cancelCauseContent");
        return null;
    }
}
