package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Methods of two picking side jobs: a ware of an order reported short to the store's lead
 * warehouse (the report is kept on the task; while the task is open the lead warehouse replenishes the sku, which
 * getWareSorting tells the batch screen), and the privacy number a picker calls the customer through (bound to the
 * order's customer phone, kept on the order and reused while the order holds it).
 *
 * Both name the task by its id (the app's "orderId"). Business codes: 3103/3105/3106 as ScanPickMethods.ownOpenTask;
 * 3401 the store's lead warehouse does not replenish the sku; 3402 the sku was already reported for the order;
 * 3403 the order calls the customer's real phone (no privacy number) or has no phone; 3404 no privacy number free.
 */
final class LackAndCallMethods {

    static final String LACK = "priberix-fulfillment-pick-api-LeadWarehouseLackDubbo-lack";
    static final String BIND_HIDE_NUM = "priberix-fulfillment-pick-api-HideNumDubbo-bindHideNum";

    /** Privacy numbers the stand-in gives out: this prefix and a 4-digit line number (1 to 9999). */
    static final String HIDE_NUM_PREFIX = "8527000";

    private LackAndCallMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(LACK, LackAndCallMethods::lack);
        s.proxy(BIND_HIDE_NUM, LackAndCallMethods::bindHideNum);
    }

    /** ReportLackParams in lackRequest: each sku of the caller's open task is reported short to the lead warehouse. */
    static Object lack(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.param().getJSONObject("lackRequest");
        if (req == null) {
            throw new ApiError("GW1001", "badParam", "lackRequest");
        }
        StandInState.Task t = ScanPickMethods.ownOpenTask(call, a, req.getLongValue("orderId"));
        StandInState.Store store = call.state.stores.get(t.erpStoreId);
        JSONArray skus = req.getJSONArray("skuIdList");
        for (int i = 0; skus != null && i < skus.size(); i++) {
            long sku = skus.getLongValue(i);
            if (store == null || !store.leadWarehouseSkus.contains(sku)) {
                throw new ApiError("3401", call.text("The lead warehouse does not replenish ware %s",
                        "總倉不補貨商品%s"), sku);
            }
            if (t.lackSkus.contains(sku)) {
                throw new ApiError("3402", call.text("Ware %s of order %s is already reported short",
                        "商品%s（訂單%s）已上報缺貨"), sku, t.taskId);
            }
        }
        for (int i = 0; skus != null && i < skus.size(); i++) {
            t.lackSkus.add(skus.getLongValue(i));
        }
        return null;
    }

    /**
     * WareSortingResponse's replenish part for the asked skus: pickReplenishFlag 1 when the store's lead warehouse
     * replenishes any; per such sku replenishStatus 2 while an open task of the store has reported it short, else 1.
     */
    static void putReplenishInfo(StandInState state, StandInState.Store store, JSONObject req, JSONObject r) {
        Set<Long> asked = new LinkedHashSet<>();
        JSONArray ids = req == null ? null : req.getJSONArray("skuIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            asked.add(ids.getLongValue(i));
        }
        JSONArray infos = new JSONArray();
        for (long sku : asked) {
            if (store.leadWarehouseSkus.contains(sku)) {
                boolean reported = false;
                for (StandInState.Task t : state.tasks) {
                    reported |= t.erpStoreId == store.erpStoreId && t.unfinished() && t.lackSkus.contains(sku);
                }
                JSONObject info = new JSONObject(true);
                info.put("skuId", sku);
                info.put("replenishStatus", reported ? 2 : 1);
                infos.add(info);
            }
        }
        r.put("pickReplenishFlag", store.leadWarehouseSkus.isEmpty() ? 0 : 1);
        r.put("leadHouseWareSortingInfos", infos);
    }

    /**
     * HideNum: the privacy number bound to the customer's phone of the caller's open task (BindHideNumParams
     * orderId = task id, opUserId); the order's number when it has one, else the lowest one no other open order holds.
     */
    static Object bindHideNum(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, a, req.getLongValue("opUserId"));
        StandInState.Task t = ScanPickMethods.ownOpenTask(call, a, req.getLongValue("orderId"));
        StandInState.Order o = OrderMethods.order(call.state, t.orderId);
        if (o.hideNumUseType == 0 || o.hideNumUseType == 3 || o.consigneePhone == null || o.consigneePhone.isEmpty()) {
            throw new ApiError("3403", call.text("Order %s has no privacy number", "訂單%s沒有隱私號碼"), t.taskId);
        }
        if (o.hideNum == null) {
            Set<String> held = new LinkedHashSet<>();
            for (StandInState.Task other : call.state.tasks) {
                StandInState.Order oo = OrderMethods.order(call.state, other.orderId);
                if (other.unfinished() && oo != null && oo.hideNum != null) {
                    held.add(oo.hideNum);
                }
            }
            for (int n = 1; n <= 9999 && o.hideNum == null; n++) {
                String number = HIDE_NUM_PREFIX + String.format("%04d", n);
                if (!held.contains(number)) {
                    o.hideNum = number;
                }
            }
            if (o.hideNum == null) {
                throw new ApiError("3404", call.text("No privacy number is free, try again later", "暫無可用的隱私號碼，請稍後重試"));
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("hideNum", o.hideNum);
        return r;
    }
}
