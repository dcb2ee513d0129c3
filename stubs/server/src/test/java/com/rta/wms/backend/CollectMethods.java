package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Click and collect, the collect module's calls (its RetrofitClient: app/proxy, param =
 * BaseSerialDubboApiParam {context, request}): the store tab's badge counts of the store's collect orders
 * (StandInState.collectParcels) waiting to be received (status 0) and waiting for hand-over (status 1), the page of
 * orders waiting to be received, the search by order number or parcel code, the receive of parcels (an order whose
 * parcels are all received goes to status 1) and an order's details.
 *
 * Business codes: 3006 a store the account does not work in; 3950 no order or parcel of the store has that number;
 * 3951 a parcel or order already received.
 */
final class CollectMethods {

    static final String QUERY_RECEIVE_NUMBER = "fulfillment-waybill-SelfPickupReceiveService-queryReceiveNumber";
    static final String QUERY_SIGN_NUMBER = "fulfillment-waybill-SelfPickupSignService-querySignNumber";
    static final String QUERY_PAGE_RECEIVE_INFO = "fulfillment-waybill-SelfPickupReceiveService-queryPageReceiveInfo";
    static final String SEARCH_RECEIVE_INFO = "fulfillment-waybill-SelfPickupReceiveService-searchReceiveInfo";
    static final String RECEIVE = "fulfillment-waybill-SelfPickupReceiveService-receive";
    static final String QUERY_RECEIVE_DETAILS = "fulfillment-waybill-SelfPickupReceiveService-queryReceiveDetails";

    private CollectMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(QUERY_RECEIVE_NUMBER, CollectMethods::queryReceiveNumber);
        s.proxy(QUERY_SIGN_NUMBER, CollectMethods::querySignNumber);
        s.proxy(QUERY_PAGE_RECEIVE_INFO, CollectMethods::queryPageReceiveInfo);
        s.proxy(SEARCH_RECEIVE_INFO, CollectMethods::searchReceiveInfo);
        s.proxy(RECEIVE, CollectMethods::receive);
        s.proxy(QUERY_RECEIVE_DETAILS, CollectMethods::queryReceiveDetails);
    }

    /** ReceiveNumberResp of the store (ReceiveNumberParam: erpStoreId): orders not received, received, all. */
    static Object queryReceiveNumber(ApiCall call) throws ApiError {
        List<StandInState.CollectParcel> orders = orders(call);
        long waiting = orders.stream().filter(c -> c.status == 0).count();
        JSONObject r = new JSONObject(true);
        r.put("unReceiveQuantity", waiting);
        r.put("receiveQuantity", orders.size() - waiting);
        r.put("totalReceiveQuantity", orders.size());
        return r;
    }

    /** SignNumberResp of the store (SignNumberReq: erpStoreId as text): orders waiting for hand-over, handed over, both. */
    static Object querySignNumber(ApiCall call) throws ApiError {
        List<StandInState.CollectParcel> orders = orders(call);
        long waiting = orders.stream().filter(c -> c.status == 1).count();
        long signed = orders.stream().filter(c -> c.status == 2).count();
        JSONObject r = new JSONObject(true);
        r.put("unSignQuantity", waiting);
        r.put("signQuantity", signed);
        r.put("totalSignQuantity", waiting + signed);
        return r;
    }

    /** PageReceiveInfo: a page of the store's orders waiting to be received (ReceiveListReq: currentPage from 1, pageSize). */
    static Object queryPageReceiveInfo(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        List<StandInState.CollectParcel> waiting = new ArrayList<>();
        for (StandInState.CollectParcel c : orders(call)) {
            if (c.status == 0) {
                waiting.add(c);
            }
        }
        int page = Math.max(1, req.getIntValue("currentPage"));
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 20;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(waiting.size(), page * size); i++) {
            list.add(info(call, waiting.get(i)));
        }
        JSONObject r = new JSONObject(true);
        r.put("pageNum", page);
        r.put("pageSize", size);
        r.put("total", waiting.size());
        r.put("pages", (waiting.size() + size - 1) / size);
        r.put("list", list);
        return r;
    }

    /**
     * ReceiveSearchResp of an order number (searchKeyType 1) or a parcel code (2) of the store (ReceiveSearchReq:
     * searchKey, erpStoreId); popup: the parcel's order has more parcels, so the app asks before receiving it.
     */
    static Object searchReceiveInfo(ApiCall call) throws ApiError {
        String key = String.valueOf(call.arg().getString("searchKey")).trim();
        StandInState.CollectParcel order = null;
        int keyType = 1;
        for (StandInState.CollectParcel c : orders(call)) {
            if (c.orderId.equals(key)) {
                order = c;
            } else if (c.packages.stream().anyMatch(p -> p.packageId.equals(key))) {
                order = c;
                keyType = 2;
            }
        }
        if (order == null) {
            throw new ApiError("3950", call.text("No click and collect order or parcel %s", "沒有自提訂單或包裹%s"), key);
        }
        JSONObject r = info(call, order);
        r.put("searchKeyType", keyType);
        r.put("popup", keyType == 2 && order.packages.size() > 1);
        r.put("packageList", packages(order, null));
        return r;
    }

    /**
     * Receives parcels (ReceivedReq: orderNO, "" when only a parcel code is known; packageId, the codes, null = every
     * parcel of the order not yet received). The order is received (status 1) once all its parcels are.
     */
    static Object receive(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        String orderNo = req.getString("orderNO");
        JSONArray codes = req.getJSONArray("packageId");
        String first = codes == null || codes.isEmpty() ? null : codes.getString(0);
        StandInState.CollectParcel order = null;
        for (StandInState.CollectParcel c : orders(call)) {
            if (orderNo != null && !orderNo.isEmpty() ? c.orderId.equals(orderNo)
                    : c.packages.stream().anyMatch(p -> p.packageId.equals(first))) {
                order = c;
            }
        }
        if (order == null) {
            throw new ApiError("3950", call.text("No click and collect order or parcel %s", "沒有自提訂單或包裹%s"),
                    orderNo != null && !orderNo.isEmpty() ? orderNo : first);
        }
        if (order.status != 0) {
            throw new ApiError("3951", call.text("Order %s is already received", "訂單%s已收貨"), order.orderId);
        }
        List<StandInState.CollectPackage> chosen = new ArrayList<>();
        for (StandInState.CollectPackage p : order.packages) {
            if (codes == null ? !p.received : codes.contains(p.packageId)) {
                if (p.received) {
                    throw new ApiError("3951", call.text("Parcel %s is already received", "包裹%s已收貨"), p.packageId);
                }
                chosen.add(p);
            }
        }
        if (codes != null && chosen.size() < codes.size()) {
            throw new ApiError("3950", call.text("No click and collect order or parcel %s", "沒有自提訂單或包裹%s"), codes);
        }
        chosen.forEach(p -> p.received = true);
        if (order.packages.stream().allMatch(p -> p.received)) {
            order.status = 1;
            order.receiveTime = System.currentTimeMillis();
            order.receivedBy = call.account().userId;
        }
        return null;
    }

    /** ReceiveDetailsResp of an order of the store (ReceiveDetailsReq: erpStoreId, orderId): consignee, wares, parcels. */
    static Object queryReceiveDetails(ApiCall call) throws ApiError {
        String orderId = call.arg().getString("orderId");
        for (StandInState.CollectParcel c : orders(call)) {
            if (c.orderId.equals(orderId)) {
                JSONObject r = new JSONObject(true);
                r.put("orderId", c.orderId);
                r.put("received", c.status != 0);
                r.put("parentId", c.parentId);
                r.put("consigneeRealName", c.consigneeRealName);
                r.put("consigneePhone", c.consigneePhone);
                r.put("orderRemark", c.orderRemark == null ? "" : c.orderRemark);
                JSONArray wares = new JSONArray();
                for (StandInState.CollectItem i : c.items) {
                    JSONObject w = new JSONObject(true);
                    w.put("skuId", i.skuId);
                    w.put("wareName", i.wareName);
                    w.put("barCode", i.barCode);
                    w.put("wareNum", i.wareNum);
                    w.put("storageType", i.storageType);
                    w.put("orderId", c.orderId);
                    wares.add(w);
                }
                r.put("wares", wares);
                r.put("finishReceivePackageList", packages(c, true));
                r.put("waitReceivePackageList", packages(c, false));
                status(call, c, r);
                return r;
            }
        }
        throw new ApiError("3950", call.text("No click and collect order or parcel %s", "沒有自提訂單或包裹%s"), orderId);
    }

    /** The collect orders of the store the request names (erpStoreId; 0 = the account's first store), in seed order. */
    static List<StandInState.CollectParcel> orders(ApiCall call) throws ApiError {
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), call.arg().getLongValue("erpStoreId"));
        List<StandInState.CollectParcel> list = new ArrayList<>();
        for (StandInState.CollectParcel c : call.state.collectParcels) {
            if (c.erpStoreId == store.erpStoreId) {
                list.add(c);
            }
        }
        return list;
    }

    /** ReceiveInfoResp of an order: parcel counts, also by package type ("1".."4"), and the waybill status. */
    private static JSONObject info(ApiCall call, StandInState.CollectParcel c) {
        JSONObject r = new JSONObject(true);
        r.put("orderId", c.orderId);
        r.put("parentId", c.parentId);
        r.put("received", c.status != 0);
        JSONObject waitTypes = new JSONObject(true);
        JSONObject doneTypes = new JSONObject(true);
        for (int type = 1; type <= 4; type++) {
            waitTypes.put(String.valueOf(type), 0);
            doneTypes.put(String.valueOf(type), 0);
        }
        for (StandInState.CollectPackage p : c.packages) {
            JSONObject types = p.received ? doneTypes : waitTypes;
            types.put(String.valueOf(p.packageType), types.getIntValue(String.valueOf(p.packageType)) + 1);
        }
        long done = c.packages.stream().filter(p -> p.received).count();
        r.put("waitReceivePackageCount", c.packages.size() - done);
        r.put("finishReceivePackageCount", done);
        r.put("totalReceivePackageCount", c.packages.size());
        status(call, c, r);
        r.put("waitReceivePackageTypeCount", waitTypes);
        r.put("finishReceivePackageTypeCount", doneTypes);
        return r;
    }

    /** CCPackageInfo list of the order's parcels: all (received null), the received or the not received ones. */
    private static JSONArray packages(StandInState.CollectParcel c, Boolean received) {
        JSONArray list = new JSONArray();
        for (StandInState.CollectPackage p : c.packages) {
            if (received == null || received == p.received) {
                JSONObject j = new JSONObject(true);
                j.put("packageId", p.packageId);
                j.put("packageType", p.packageType);
                list.add(j);
            }
        }
        return list;
    }

    /** The waybill status of an order's state: 2 in transit (to be received), 3 waiting for pick-up, 4 signed, 13 rejected. */
    private static void status(ApiCall call, StandInState.CollectParcel c, JSONObject r) {
        int[] codes = {2, 3, 4, 13};
        String[] en = {"In transit", "Waiting for pick-up", "Signed", "Rejected"};
        String[] zh = {"運送中", "待取件", "簽收", "拒收"};
        r.put("waybillStatus", codes[c.status]);
        r.put("waybillStatusCode", codes[c.status]);
        r.put("waybillStatusDesc", call.text(en[c.status], zh[c.status]));
    }
}
