package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods of scan picking: the shelf order of a batch's categories and wares
 * (the store's categoryWalk), the ware a code or scale label names, the upload of a picked task
 * (the task is finished, its picks kept, the picker's count raised), the vendor's out-of-stock
 * reasons, the cancel of a batch's orders and the check of a box code bound to an order.
 *
 * Business codes: 3103 unknown task; 3105 the task is not the caller's; 3106 the task is no longer
 * open (finished or cancelled); 3107 a ware the order does not hold, or more pieces than ordered;
 * 3108 a code that names no ware of the store's orders; 3109 a box already bound to another open task;
 * 5001 the pick service is down (settings.uploadDown: uploadTask refuses).
 */
final class ScanPickMethods {

    static final String GET_WARE_SORTING = "priberix-fulfillment-produce-external-web-CategorySortingDubboService-getWareSorting";
    static final String GET_CATEGORY_SORTING = "priberix-fulfillment-produce-external-web-CategorySortingDubboService-getCategorySorting";
    static final String GET_MATNR_BY_WEIGHT_CODE = "priberix-fulfillment-pick-api-AllotTaskDubbo-getMatnrByWeightCode";
    static final String UPLOAD_TASK = "priberix-fulfillment-pick-api-AllotTaskDubbo-uploadTask";
    static final String CANCEL_ORDER_BATCH = "priberix-fulfillment-pick-api-OrderCancelDubbo-cancelOrderBatch";
    static final String GET_LACK_REASON_LIST = "priberix-fulfillment-pick-api-WmsLackReasonDubbo-getLackReasonList";
    static final String CHECK_BOX_CODE = "priberix-fulfillment-produce-PickCheckBoxService-checkBoxCode";

    private ScanPickMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GET_WARE_SORTING, ScanPickMethods::getWareSorting);
        s.proxy(GET_CATEGORY_SORTING, ScanPickMethods::getCategorySorting);
        s.proxy(GET_MATNR_BY_WEIGHT_CODE, ScanPickMethods::getMatnrByWeightCode);
        s.proxy(UPLOAD_TASK, ScanPickMethods::uploadTask);
        s.proxy(CANCEL_ORDER_BATCH, ScanPickMethods::cancelOrderBatch);
        s.proxy(GET_LACK_REASON_LIST, ScanPickMethods::getLackReasonList);
        s.proxy(CHECK_BOX_CODE, ScanPickMethods::checkBoxCode);
    }

    /** CategorySortingResponse: rank of each asked category on the store's walk (unknown ones are left out). */
    static Object getCategorySorting(ApiCall call) throws ApiError {
        JSONObject req = call.arg().getJSONObject("categorySortingRequest");
        StandInState.Store store = OrderMethods.store(call);
        JSONObject ranks = new JSONObject(true);
        for (Object id : req == null || req.getJSONArray("catIds") == null ? new JSONArray() : req.getJSONArray("catIds")) {
            int rank = walkRank(store, id == null ? null : id.toString());
            if (rank >= 0) {
                ranks.put(id.toString(), rank);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("vendorId", store.venderId);
        r.put("erpStoreId", store.erpStoreId);
        r.put("sortType", req == null ? null : req.get("sortType"));
        r.put("storeType", req == null ? null : req.get("storeType"));
        r.put("categorySortingInfos", ranks);
        return r;
    }

    /** WareSortingResponse: the asked wares (by matnr) in walking order, each with its place (aisle of its category). */
    static Object getWareSorting(ApiCall call) throws ApiError {
        JSONObject req = call.arg().getJSONObject("wareSortingRequest");
        StandInState.Store store = OrderMethods.store(call);
        List<StandInState.OrderWare> found = new ArrayList<>();
        for (Object code : req == null || req.getJSONArray("itemCodes") == null ? new JSONArray() : req.getJSONArray("itemCodes")) {
            StandInState.OrderWare w = wareOfStore(call.state, store, String.valueOf(code));
            if (w != null && walkRank(store, String.valueOf(w.categoryIdL2)) >= 0) {
                found.add(w);
            }
        }
        found.sort((a, b) -> a.categoryIdL2 == b.categoryIdL2 ? a.matnr.compareTo(b.matnr)
                : Integer.compare(walkRank(store, String.valueOf(a.categoryIdL2)), walkRank(store, String.valueOf(b.categoryIdL2))));
        JSONArray infos = new JSONArray();
        for (int i = 0; i < found.size(); i++) {
            StandInState.OrderWare w = found.get(i);
            JSONObject vo = new JSONObject(true);
            vo.put("itemCode", w.matnr);
            vo.put("placeInfo", "A" + (walkRank(store, String.valueOf(w.categoryIdL2)) + 1));
            vo.put("ranking", i + 1);
            infos.add(vo);
        }
        JSONObject r = new JSONObject(true);
        r.put("vendorId", store.venderId);
        r.put("erpStoreId", store.erpStoreId);
        r.put("sortType", 1);
        r.put("wareSortingInfos", infos);
        LackAndCallMethods.putReplenishInfo(call.state, store, req, r);
        return r;
    }

    /**
     * The matnr of the ware a code names in the caller's store: one of its bar codes, or a scale label
     * (13 digits starting with 2) whose first 7 digits (prefix and PLU) are those of a bar code of a weighed ware.
     */
    static Object getMatnrByWeightCode(ApiCall call) throws ApiError {
        String code = call.arg().getString("code");
        code = code == null ? "" : code.trim();
        StandInState.Store store = OrderMethods.store(call);
        for (StandInState.Order o : call.state.orders) {
            if (o.erpStoreId != store.erpStoreId) {
                continue;
            }
            for (StandInState.OrderWare w : o.wares) {
                for (String bar : w.barCodes) {
                    if (bar.equals(code) || (w.storageType == 1 && code.matches("2\\d{12}") && bar.length() == 13
                            && bar.startsWith(code.substring(0, 7)))) {
                        return w.matnr;
                    }
                }
            }
        }
        throw new ApiError("3108", call.text("No ware with code %s", "沒有條碼為%s的商品"), code);
    }

    /** The picked wares of a task (UploadParam in train): the task is finished (13) with its picks kept. */
    static Object uploadTask(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        if (call.state.settings.uploadDown) {
            throw new ApiError("5001", call.text("Pick service unavailable, try again later", "揀貨服務暫不可用，請稍後重試"));
        }
        JSONObject up = call.arg();
        StandInState.Task t = ownOpenTask(call, a, up.getLongValue("taskId"));
        StandInState.Order o = OrderMethods.order(call.state, t.orderId);
        java.util.Map<Long, Integer> picked = new java.util.LinkedHashMap<>();
        JSONArray wares = up.getJSONArray("wares");
        for (int i = 0; wares != null && i < wares.size(); i++) {
            JSONObject uw = wares.getJSONObject(i);
            StandInState.OrderWare w = orderWare(o, uw.getLongValue("id"));
            int n = 0;
            JSONArray items = uw.getJSONArray("itemList");
            for (int k = 0; items != null && k < items.size(); k++) {
                n += items.getJSONObject(k).getIntValue("pickNum");
            }
            if (w == null || n > w.quantity) {
                throw new ApiError("3107", call.text("Ware %s is not in order %s or more than ordered",
                        "商品%s不在訂單%s中或多於訂購數量"), uw.getLongValue("id"), t.orderId);
            }
            picked.merge(w.id, n, Integer::sum);
        }
        int pieces = 0;
        for (int n : picked.values()) {
            pieces += n;
        }
        t.picked = picked;
        t.pickStatus = 13;
        t.pickEndTime = up.getLongValue("date") > 0 ? up.getLongValue("date") : System.currentTimeMillis();
        StandInState.Picker p = call.state.picker(a.userId);
        p.pickWareNum += pieces;
        StandInState.FinishedTask f = new StandInState.FinishedTask();
        f.taskId = String.valueOf(t.taskId);
        f.userId = a.userId;
        f.erpStoreId = t.erpStoreId;
        f.day = java.time.LocalDate.now().toString();
        f.saleType = o.productionType == 12 || o.productionType == 15 ? 3 : 1;
        f.orderCnt = 1;
        f.itemCnt = pieces;
        call.state.finishedTasks.add(f);
        return null;
    }

    /** Cancels the caller's open tasks of cancelParam (out of stock and others): each becomes 14; the cancelled ids. */
    static Object cancelOrderBatch(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONArray params = call.param().getJSONArray("cancelParam");
        List<StandInState.Task> tasks = new ArrayList<>();
        for (int i = 0; params != null && i < params.size(); i++) {
            tasks.add(ownOpenTask(call, a, params.getJSONObject(i).getLongValue("taskId")));
        }
        JSONArray ids = new JSONArray();
        for (StandInState.Task t : tasks) {
            t.pickStatus = 14;
            ids.add(t.taskId);
        }
        return ids;
    }

    /** The out-of-stock reasons of the caller's vendor (its config's lackReasons: lackReasonCode, lackReasonDesc). */
    static Object getLackReasonList(ApiCall call) throws ApiError {
        StandInState.Vendor vendor = call.state.vendors.get(OrderMethods.store(call).venderId);
        JSONArray reasons = vendor == null ? null : vendor.config.getJSONArray("lackReasons");
        return reasons == null ? new JSONArray() : reasons;
    }

    /**
     * Binds a box code to the caller's open task (CheckBoxCodeParams: boxCode, taskId); refused while
     * another open task holds the box. BaseDto: code "0000", result "1".
     */
    static Object checkBoxCode(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        String box = req.getString("boxCode") == null ? "" : req.getString("boxCode").trim();
        StandInState.Task t = ownOpenTask(call, call.account(), req.getLongValue("taskId"));
        for (StandInState.Task other : call.state.tasks) {
            if (other != t && other.unfinished() && other.boxCodes.contains(box)) {
                throw new ApiError("3109", call.text("Box %s is in use by order %s", "箱%s已被訂單%s使用"), box, other.taskId);
            }
        }
        if (!t.boxCodes.contains(box)) {
            t.boxCodes.add(box);
        }
        JSONObject r = new JSONObject(true);
        r.put("result", "1");
        r.put("code", "0000");
        return r;
    }

    // ---- helpers ----------------------------------------------------------------------------

    static StandInState.Task ownOpenTask(ApiCall call, StandInState.Account a, long taskId) throws ApiError {
        StandInState.Task t = OrderMethods.task(call.state, taskId);
        if (t == null || OrderMethods.order(call.state, t.orderId) == null) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), taskId);
        }
        if (t.pickerId != a.userId) {
            throw new ApiError("3105", call.text("Order %s is not yours", "訂單%s不屬於你"), taskId);
        }
        if (!t.unfinished()) {
            throw new ApiError("3106", call.text("Order %s is already finished or cancelled", "訂單%s已完成或已取消"), taskId);
        }
        return t;
    }

    private static StandInState.OrderWare orderWare(StandInState.Order o, long id) {
        for (StandInState.OrderWare w : o.wares) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    private static StandInState.OrderWare wareOfStore(StandInState state, StandInState.Store store, String matnr) {
        for (StandInState.Order o : state.orders) {
            if (o.erpStoreId == store.erpStoreId) {
                for (StandInState.OrderWare w : o.wares) {
                    if (w.matnr != null && w.matnr.equals(matnr)) {
                        return w;
                    }
                }
            }
        }
        return null;
    }

    /** Position of a category id on the store's walk, or -1. */
    private static int walkRank(StandInState.Store store, String categoryId) {
        for (int i = 0; i < store.categoryWalk.size(); i++) {
            if (String.valueOf(store.categoryWalk.get(i)).equals(categoryId)) {
                return i;
            }
        }
        return -1;
    }
}
