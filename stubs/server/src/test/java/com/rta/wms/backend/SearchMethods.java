package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Search methods: an abnormal order looked up by its number (an order of the
 * caller's store whose picking has ended, as the PickTask the app stores under a negated task id),
 * and a commodity lookup: the ware a bar code or material number names in the caller's store and
 * the store's orders holding it, filtered by sale type, delivery kind and order state, a page at a time.
 *
 * Order state marks of the lookup: 1 in production (no task, or its picking not ended), 2 awaiting
 * self pick-up, 3 out for delivery (picked), 5 cancelled (task 14).
 *
 * Business codes: 3103 an order the caller's store does not have; 3110 an order whose picking has
 * not ended (not an abnormal order).
 */
final class SearchMethods {

    static final String GET_ABNORMAL_ORDER = "priberix-fulfillment-modifyorder-ModifyOrderDubbo-getAbnormalOrder";
    static final String SEARCH_ORDER_WARE_LIST = "priberix-fulfillment-produce-ProduceManagerService-searchOrderWareList";

    private SearchMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GET_ABNORMAL_ORDER, SearchMethods::getAbnormalOrder);
        s.proxy(SEARCH_ORDER_WARE_LIST, SearchMethods::searchOrderWareList);
    }

    /** PickTask of the order param.orderId: its task (picked 12 or finished 13) with the pieces picked. */
    static Object getAbnormalOrder(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = OrderMethods.store(call);
        JSONObject p = call.param().getJSONObject("param");
        long orderId = (p != null ? p : call.arg()).getLongValue("orderId");
        StandInState.Order o = OrderMethods.order(call.state, orderId);
        if (o == null || o.erpStoreId != store.erpStoreId) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), orderId);
        }
        StandInState.Task t = taskOf(call.state, o.orderId);
        if (t == null || (t.pickStatus != 12 && t.pickStatus != 13)) {
            throw new ApiError("3110", call.text("Order %s is still being picked", "訂單%s尚未揀貨完成"), orderId);
        }
        StandInState.Account picker = call.state.accountByUserId(t.pickerId);
        JSONObject task = OrderMethods.pickTask(picker != null ? picker : a, store, call.state.vendors.get(store.venderId), o, t, 1);
        for (Object w : task.getJSONArray("wares")) {
            Integer picked = t.picked.get(((JSONObject) w).getLong("id"));
            if (picked != null) {
                ((JSONObject) w).put("pickNum", picked);
            }
        }
        task.put("orderStatus", t.pickStatus);
        return task;
    }

    /** CommodityQueryResult: the ware request.itemNum (a bar code) or request.matnr names, and a page of the orders holding it. */
    static Object searchOrderWareList(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, a, req.getLongValue("erpStoreId"));
        String itemNum = req.getString("itemNum");
        String matnr = req.getString("matnr");
        StandInState.OrderWare ware = null;
        List<Object[]> hits = new ArrayList<>(); // {order, its line of the ware, state mark}
        for (StandInState.Order o : call.state.orders) {
            if (o.erpStoreId != store.erpStoreId) {
                continue;
            }
            for (StandInState.OrderWare w : o.wares) {
                boolean named = ware != null ? ware.matnr.equals(w.matnr)
                        : (!blank(itemNum) && w.barCodes.contains(itemNum)) || (!blank(matnr) && matnr.equals(w.matnr));
                if (!named) {
                    continue;
                }
                ware = ware == null ? w : ware;
                int mark = mark(o, taskOf(call.state, o.orderId));
                if (in(req.getString("saleType"), o.saleType) && in(req.getString("shipmentType"), o.shipmentType)
                        && in(req.getString("orderStatusMark"), mark)) {
                    hits.add(new Object[]{o, w, mark});
                }
            }
        }
        hits.sort(Comparator.comparingInt((Object[] h) -> (Integer) h[2]).thenComparingLong(h -> ((StandInState.Order) h[0]).orderId));
        int pageNum = Math.max(1, Integer.parseInt(req.getString("pageNum")));
        int pageSize = Math.max(1, Integer.parseInt(req.getString("pageSize")));
        JSONArray page = new JSONArray();
        int count = 0;
        for (int i = 0; i < hits.size(); i++) {
            StandInState.Order o = (StandInState.Order) hits.get(i)[0];
            StandInState.OrderWare w = (StandInState.OrderWare) hits.get(i)[1];
            count += w.quantity;
            if (i < (pageNum - 1) * pageSize || i >= pageNum * pageSize) {
                continue;
            }
            JSONObject j = new JSONObject(true);
            j.put("orderId", o.orderId);
            j.put("erpStoreId", store.erpStoreId);
            j.put("erpStoreName", store.erpStoreName);
            j.put("venderId", store.venderId);
            j.put("productionType", o.productionType);
            j.put("saleType", o.saleType);
            j.put("shipmentType", o.shipmentType);
            j.put("shipmentDate", o.shipmentBeginTime);
            j.put("shipmentTime", OrderMethods.window(o));
            j.put("orderStatus", hits.get(i)[2]);
            j.put("orderStatusDesc", markText(call, (Integer) hits.get(i)[2]));
            j.put("wareNum", String.valueOf(w.quantity));
            page.add(j);
        }
        JSONObject r = new JSONObject(true);
        if (ware != null) {
            JSONObject wj = new JSONObject(true);
            wj.put("sku", ware.skuId);
            wj.put("matnr", ware.matnr);
            wj.put("wareName", ware.wareName);
            wj.put("itemNum", ware.barCodes.isEmpty() ? null : ware.barCodes.get(0));
            wj.put("warePrice", ware.price);
            r.put("wmsProduceWare", wj);
        }
        r.put("wareCount", String.valueOf(count));
        r.put("wmsProduceOrderList", page);
        return r;
    }

    // ---- helpers ----------------------------------------------------------------------------

    static StandInState.Task taskOf(StandInState state, long orderId) {
        for (StandInState.Task t : state.tasks) {
            if (t.orderId == orderId) {
                return t;
            }
        }
        return null;
    }

    private static int mark(StandInState.Order o, StandInState.Task t) {
        if (t != null && t.pickStatus == 14) {
            return 5;
        }
        if (t != null && t.pickStatus == 13) {
            return o.shipmentType == 2 ? 2 : 3;
        }
        return 1;
    }

    private static String markText(ApiCall call, int mark) {
        switch (mark) {
            case 2:
                return call.text("Awaiting pick-up", "待自提");
            case 3:
                return call.text("Out for delivery", "配送中");
            case 5:
                return call.text("Cancelled", "已取消");
            default:
                return call.text("In production", "生產中");
        }
    }

    /** True when the comma list is empty (no filter) or holds the value. */
    private static boolean in(String list, int value) {
        return blank(list) || Arrays.asList(list.split(",")).contains(String.valueOf(value));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
