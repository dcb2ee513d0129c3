package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Methods of the picking jobs: batches of the picker's waiting
 * tasks (create and begin, begin a batch made earlier, take an order out, pause an order into a
 * batch of its own), the stop of intercepted orders, the back-warehouse location codes of a
 * batch's wares, the picked-but-unsubmitted count checked before a batch, and the order detail.
 *
 * A batch is the set of StandInState.tasks sharing a batchCode ("PB" + store + "-" + number).
 * pickStatus: 9 waiting, 10 in a batch not begun, 11 picking, 12 picked not submitted,
 * 13 finished, 14 stopped (an intercepted order the picker gave up, stopPick).
 *
 * Business codes: 3103 unknown task; 3201 no orders given; 3202 an order already in another
 * batch; 3203 an order is intercepted (blockCode set); 3204 orders of different production types;
 * 3206 the order is not in that batch; 3207 the order is already being picked; 3208 the order is
 * not in a batch; 3006 a store the account does not work in.
 */
final class BatchMethods {

    static final String GET_UNPACK_PACKAGE_COUNT = "priberix-fulfillment-produce-ProduceManagerService-getUnPackPackageCount";
    static final String BEGIN_PICK_AUTO_BATCH = "priberix-fulfillment-pick-api-AllotTaskDubbo-beginPickAutoBath";
    static final String BEGIN_PICK_BATCH = "priberix-fulfillment-pick-api-AllotTaskDubbo-beginPickBatch";
    static final String STOP_PICK = "priberix-fulfillment-pick-api-AllotTaskDubbo-stopPick";
    static final String GET_HOUSE_CODES = "priberix-fulfillment-pick-api-O2oStorehouseDubbo-getByOrderIds";
    static final String REMOVE_ORDER_FROM_BATCH = "priberix-fulfillment-pick-api-BatchDubbo-removeOrderFromBatch";
    static final String PAUSE_AND_CHANGE_BATCH_CODE = "priberix-fulfillment-pick-api-BatchDubbo-pauseAndChangeBatchCode";
    static final String GET_PICK_ORDER_BY_ORDER_IDS = "priberix-fulfillment-pick-api-PickOrderDubbo-getPickOrderByOrderIds";

    private BatchMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GET_UNPACK_PACKAGE_COUNT, BatchMethods::getUnPackPackageCount);
        s.proxy(BEGIN_PICK_AUTO_BATCH, BatchMethods::beginPickAutoBatch);
        s.proxy(BEGIN_PICK_BATCH, BatchMethods::beginPickBatch);
        s.proxy(STOP_PICK, BatchMethods::stopPick);
        s.proxy(GET_HOUSE_CODES, BatchMethods::getByOrderIds);
        s.proxy(REMOVE_ORDER_FROM_BATCH, BatchMethods::removeOrderFromBatch);
        s.proxy(PAUSE_AND_CHANGE_BATCH_CODE, BatchMethods::pauseAndChangeBatchCode);
        s.proxy(GET_PICK_ORDER_BY_ORDER_IDS, BatchMethods::getPickOrderByOrderIds);
    }

    /** CheckPackResult: the caller's tasks in its store picked but not yet submitted (pickStatus 12). */
    static Object getUnPackPackageCount(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = OrderMethods.store(call);
        int count = 0;
        for (StandInState.Task t : call.state.tasks) {
            if (t.pickerId == a.userId && t.erpStoreId == store.erpStoreId && t.pickStatus == 12) {
                count++;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("count", count);
        return r;
    }

    /**
     * CreateBatchBeginPickResponse: the chosen waiting tasks form a new batch and are being picked
     * (pickStatus 11) in the given order (seqNo 1..n). Tasks no longer the caller's or no longer
     * open come back in removeTaskIds; waresMap gives each order ware its place in the batch's
     * walk (by category, then SKU).
     */
    static Object beginPickAutoBatch(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        AccountMethods.checkPicker(call, a, arg.getLongValue("pickerId"));
        StandInState.Store store = OrderMethods.store(call);
        JSONArray ids = arg.getJSONArray("taskIds");
        if (ids == null || ids.isEmpty()) {
            throw new ApiError("3201", call.text("Please choose the orders of the batch", "請選擇要建波次的訂單"));
        }
        List<StandInState.Task> chosen = new ArrayList<>();
        List<Long> removed = new ArrayList<>();
        Integer productionType = null;
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.getLongValue(i);
            StandInState.Task t = OrderMethods.task(call.state, id);
            if (t == null || t.pickerId != a.userId || t.erpStoreId != store.erpStoreId || !t.unfinished() || t.pickStatus == 12) {
                removed.add(id);
                continue;
            }
            if (t.pickStatus != 9 && !(t.pickStatus == 10 && t.batchCode == null)) {
                throw new ApiError("3202", call.text("Order %s is already in batch %s", "訂單%s已在波次%s中"), id, t.batchCode);
            }
            if (t.blockCode != 0) {
                throw new ApiError("3203", call.text("Order %s has been intercepted", "訂單%s已被攔截"), id);
            }
            StandInState.Order o = OrderMethods.order(call.state, t.orderId);
            if (productionType != null && o != null && o.productionType != productionType) {
                throw new ApiError("3204", call.text("Orders of different types cannot be in one batch",
                        "不同類型的訂單不能建在同一波次"));
            }
            productionType = o != null ? o.productionType : productionType;
            chosen.add(t);
        }
        JSONObject r = new JSONObject(true);
        r.put("removeTaskIds", removed);
        if (chosen.isEmpty()) {
            r.put("errMsg", call.text("None of the chosen orders can be picked any more", "所選訂單均已無法揀貨"));
            return r;
        }
        String batchCode = nextBatchCode(call.state, store);
        JSONArray seqNos = new JSONArray();
        List<Long> success = new ArrayList<>();
        List<Long> orderIds = new ArrayList<>();
        List<StandInState.OrderWare> wares = new ArrayList<>();
        int seq = 0;
        for (StandInState.Task t : chosen) {
            t.batchCode = batchCode;
            t.batchStatus = 11;
            t.pickStatus = 11;
            t.seqNo = ++seq;
            JSONObject s = new JSONObject(true);
            s.put("taskId", t.taskId);
            s.put("seqNo", t.seqNo);
            seqNos.add(s);
            success.add(t.taskId);
            orderIds.add(t.orderId);
            StandInState.Order o = OrderMethods.order(call.state, t.orderId);
            if (o != null) {
                wares.addAll(o.wares);
            }
        }
        wares.sort(Comparator.comparingLong((StandInState.OrderWare w) -> w.categoryIdL2).thenComparingLong(w -> w.skuId));
        Map<Long, Integer> waresMap = new LinkedHashMap<>();
        Map<Long, Integer> skuRank = new LinkedHashMap<>();
        for (StandInState.OrderWare w : wares) {
            skuRank.putIfAbsent(w.skuId, skuRank.size() + 1);
            waresMap.put(w.id, skuRank.get(w.skuId));
        }
        r.put("batchCode", batchCode);
        r.put("batchStatus", 11);
        r.put("successTaskIds", success);
        r.put("orderIds", orderIds);
        r.put("seqNos", seqNos);
        r.put("waresMap", waresMap);
        return r;
    }

    /** BeginPickResponse: a batch made earlier is begun (its tasks to pickStatus 11); gone tasks in removeTaskIds. */
    static Object beginPickBatch(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        AccountMethods.checkPicker(call, a, arg.getLongValue("pickerId"));
        JSONArray ids = arg.getJSONArray("taskIds");
        List<StandInState.Task> begin = new ArrayList<>();
        List<Long> removed = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            long id = ids.getLongValue(i);
            StandInState.Task t = OrderMethods.task(call.state, id);
            if (t == null || t.pickerId != a.userId || !t.unfinished() || t.pickStatus == 12) {
                removed.add(id);
            } else if (t.batchCode == null || t.pickStatus == 9) {
                throw new ApiError("3208", call.text("Order %s is not in a batch", "訂單%s不在波次中"), id);
            } else {
                begin.add(t);
            }
        }
        List<Long> success = new ArrayList<>();
        for (StandInState.Task t : begin) {
            t.pickStatus = 11;
            t.batchStatus = 11;
            success.add(t.taskId);
        }
        JSONObject r = new JSONObject(true);
        r.put("successTaskIds", success);
        r.put("removeTaskIds", removed);
        return r;
    }

    /**
     * StopOrderResult: the caller gives up intercepted orders (blockCode set): each goes to
     * pickStatus 14 and leaves its batch. Orders not intercepted, finished or not the caller's fail.
     */
    static Object stopPick(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONArray ids = call.arg().getJSONArray("orderIds");
        List<Long> success = new ArrayList<>();
        List<Long> fail = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            long id = ids.getLongValue(i);
            StandInState.Task t = OrderMethods.task(call.state, id);
            if (t == null || t.pickerId != a.userId || !t.unfinished() || t.blockCode == 0) {
                fail.add(id);
                continue;
            }
            t.pickStatus = 14;
            t.batchCode = null;
            t.seqNo = 0;
            success.add(id);
        }
        JSONObject r = new JSONObject(true);
        r.put("success", success);
        r.put("fail", fail);
        return r;
    }

    /** Map matnr -> WareHouseCode list: back-warehouse locations of the wares of the caller's given tasks. */
    static Object getByOrderIds(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONArray ids = call.arg().getJSONArray("orderIds");
        JSONObject codes = new JSONObject(true);
        for (int i = 0; ids != null && i < ids.size(); i++) {
            StandInState.Task t = OrderMethods.task(call.state, ids.getLongValue(i));
            StandInState.Order o = t == null || t.pickerId != a.userId ? null : OrderMethods.order(call.state, t.orderId);
            if (o == null) {
                continue;
            }
            for (StandInState.OrderWare w : o.wares) {
                if (w.storehouseId == null) {
                    continue;
                }
                JSONObject c = new JSONObject(true);
                c.put("storehouseId", w.storehouseId);
                c.put("itemNum", w.barCodes.isEmpty() ? null : w.barCodes.get(0));
                c.put("matnr", w.matnr);
                c.put("wareNum", w.quantity);
                c.put("skuId", w.skuId);
                c.put("orderWareId", w.id);
                c.put("taksId", t.taskId);
                String key = w.matnr == null ? "" : w.matnr;
                JSONArray list = codes.getJSONArray(key);
                if (list == null) {
                    list = new JSONArray();
                    codes.put(key, list);
                }
                list.add(c);
            }
        }
        return codes;
    }

    /** Batch {batchCode, batchStatus, taskIds left}: not-begun orders (pickStatus 10) go back to waiting. */
    static Object removeOrderFromBatch(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject p = wrapped(call, "removeBatchParam");
        String batchCode = p.getString("batchCode");
        AccountMethods.storeOf(call, a, p.getLongValue("erpStoreId"));
        JSONArray ids = p.getJSONArray("taskIds");
        List<StandInState.Task> out = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            long id = ids.getLongValue(i);
            StandInState.Task t = OrderMethods.task(call.state, id);
            if (t == null || t.pickerId != a.userId) {
                throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), id);
            }
            if (batchCode == null || !batchCode.equals(t.batchCode)) {
                throw new ApiError("3206", call.text("Order %s is not in batch %s", "訂單%s不在波次%s中"), id, batchCode);
            }
            if (t.pickStatus != 10) {
                throw new ApiError("3207", call.text("Order %s is already being picked", "訂單%s已在揀貨中"), id);
            }
            out.add(t);
        }
        for (StandInState.Task t : out) {
            t.batchCode = null;
            t.batchStatus = 0;
            t.seqNo = 0;
            t.pickStatus = 9;
        }
        List<Long> left = new ArrayList<>();
        int batchStatus = 0;
        for (StandInState.Task t : call.state.tasks) {
            if (batchCode.equals(t.batchCode) && t.unfinished()) {
                left.add(t.taskId);
                batchStatus = t.batchStatus;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("batchCode", batchCode);
        r.put("batchStatus", batchStatus);
        r.put("taskIds", left);
        return r;
    }

    /** PauseOrderResult {batchCode}: the order leaves its batch for a new batch of its own, marked paused. */
    static Object pauseAndChangeBatchCode(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject p = wrapped(call, "changeBatchCodeParam");
        StandInState.Store store = AccountMethods.storeOf(call, a, p.getLongValue("erpStoreId"));
        long id = p.getLongValue("taskId");
        StandInState.Task t = OrderMethods.task(call.state, id);
        if (t == null || t.pickerId != a.userId || t.erpStoreId != store.erpStoreId) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), id);
        }
        if (t.batchCode == null || (t.pickStatus != 10 && t.pickStatus != 11)) {
            throw new ApiError("3208", call.text("Order %s is not in a batch", "訂單%s不在波次中"), id);
        }
        t.batchCode = nextBatchCode(call.state, store);
        t.seqNo = 1;
        t.pickSuspend = 1;
        JSONObject r = new JSONObject(true);
        r.put("batchCode", t.batchCode);
        return r;
    }

    /** List of PickTask: the caller's tasks with their wares and the order's status as text. */
    static Object getPickOrderByOrderIds(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = OrderMethods.store(call);
        StandInState.Vendor vendor = call.state.vendors.get(store.venderId);
        JSONArray ids = call.arg().getJSONArray("taskIds");
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            StandInState.Task t = OrderMethods.task(call.state, ids.getLongValue(i));
            StandInState.Order o = t == null || t.pickerId != a.userId ? null : OrderMethods.order(call.state, t.orderId);
            if (o == null) {
                continue;
            }
            JSONObject p = OrderMethods.pickTask(a, store, vendor, o, t, i + 1);
            p.put("orderStatus", t.pickStatus);
            p.put("orderStatusDesc", statusText(call, t.pickStatus));
            list.add(p);
        }
        return list;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The object the app wrapped under its own key (AppProxyParamWrapper.wrap), else the call's argument. */
    private static JSONObject wrapped(ApiCall call, String key) throws ApiError {
        JSONObject p = call.param().getJSONObject(key);
        return p != null ? p : call.arg();
    }

    /** The store's next batch code: one past the highest number any task of the store has carried. */
    static String nextBatchCode(StandInState state, StandInState.Store store) {
        String prefix = "PB" + store.erpStoreId + "-";
        int max = 0;
        for (StandInState.Task t : state.tasks) {
            if (t.batchCode != null && t.batchCode.startsWith(prefix)) {
                try {
                    max = Math.max(max, Integer.parseInt(t.batchCode.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // a code of another form
                }
            }
        }
        return prefix + String.format("%04d", max + 1);
    }

    private static String statusText(ApiCall call, int pickStatus) {
        switch (pickStatus) {
            case 9:
                return call.text("Waiting to be picked", "待揀貨");
            case 10:
                return call.text("In a batch", "已建波次");
            case 11:
                return call.text("Picking", "揀貨中");
            case 12:
                return call.text("Picked, not submitted", "已揀貨未提交");
            case 13:
                return call.text("Finished", "已完成");
            default:
                return call.text("Stopped", "已停止");
        }
    }
}
