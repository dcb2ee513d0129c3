package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Click & collect hand-over (the collect module): the store's received orders waiting for their
 * customer (StandInState.collectParcels, status 1), page by page; one order's details with its parcels and wares;
 * a ware's bar code looked up to its sku; the hand-over photos and the customer's signature kept under addresses
 * of the file host (state.uploads); the hand-over itself, by the sign-done call or by the delivery record the
 * confirm screen uploads (waybill status 64), 1 -> 2; the customer's refusal with a reason of the refusal
 * dictionary (state.collectRefuseReasons), 1 -> 3. A ware's matnr is "M" and its sku id, as the store orders' wares
 * have it.
 *
 * Business codes: 3006 a store the account does not work in; 4101 an order the store does not have; 4102 an
 * order not waiting for hand-over; 4103 a refusal reason not in the dictionary; 4104 a waybill status the
 * hand-over does not take.
 */
final class CollectSignMethods {

    static final String SIGN = "fulfillment-waybill-SelfPickupSignService-";
    static final String QUERY_PAGE_SIGN_INFO = SIGN + "queryPageSignInfo";
    static final String QUERY_SIGN_DETAILS = SIGN + "querySignDetails";
    static final String SEARCH_SIGN_INFO = SIGN + "searchSignInfo";
    static final String SIGN_DONE = SIGN + "signDone";
    static final String SIGN_REJECT = SIGN + "signReject";
    static final String SEARCH_SKU_ID_BY_BAR_CODE = "fulfillment-waybill-DeliveryCoreService-searchSkuIdByBarCode";
    static final String UPLOAD_DELIVERED_PICTURE = "fulfillment-waybill-DeliveryCoreService-uploadDeliveredPicture";
    static final String UPLOAD_OFFLINE_DATA = "fulfillment-waybill-DeliveryCoreService-uploadOfflineData";
    static final String GET_REFUSE_REASON_DICT = "fulfillment-waybill-DeliveryConfQuery-getRefuseReasonDict";

    /** Waybill status of a delivered (handed-over) order in the delivery record. */
    static final int DELIVERED = 64;
    static final String FILES = "delivered/";

    private CollectSignMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(QUERY_PAGE_SIGN_INFO, CollectSignMethods::queryPageSignInfo);
        s.proxy(QUERY_SIGN_DETAILS, CollectSignMethods::querySignDetails);
        s.proxy(SEARCH_SIGN_INFO, CollectSignMethods::searchSignInfo);
        s.proxy(SEARCH_SKU_ID_BY_BAR_CODE, CollectSignMethods::searchSkuIdByBarCode);
        s.proxy(UPLOAD_DELIVERED_PICTURE, CollectSignMethods::uploadDeliveredPicture);
        s.proxy(UPLOAD_OFFLINE_DATA, CollectSignMethods::uploadOfflineData);
        s.proxy(SIGN_DONE, CollectSignMethods::signDone);
        s.proxy(SIGN_REJECT, CollectSignMethods::signReject);
        s.proxy(GET_REFUSE_REASON_DICT, CollectSignMethods::getRefuseReasonDict);
    }

    /** PageSignInfoResp of SignListReq (currentPage from 1, pageSize, erpStoreId): the store's orders waiting for hand-over, by pick-up deadline. */
    static Object queryPageSignInfo(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        List<StandInState.CollectParcel> waiting = new ArrayList<>();
        for (StandInState.CollectParcel p : call.state.collectParcels) {
            if (p.erpStoreId == store.erpStoreId && p.status == 1) {
                waiting.add(p);
            }
        }
        waiting.sort((a, b) -> Long.compare(a.shipmentEndTime, b.shipmentEndTime));
        int size = Math.max(1, req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 20);
        int page = Math.max(1, req.getIntValue("currentPage"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(waiting.size(), page * size); i++) {
            StandInState.CollectParcel p = waiting.get(i);
            JSONObject j = head(p);
            list.add(j);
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
     * SignInfoResp of SignSearchReq (searchKey, erpStoreId): the store's order whose order number, parcel number or
     * pick-up code is the key; no data when none is.
     */
    static Object searchSignInfo(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        String key = req.getString("searchKey") == null ? "" : req.getString("searchKey").trim();
        for (StandInState.CollectParcel p : call.state.collectParcels) {
            boolean parcel = p.packages.stream().anyMatch(k -> key.equals(k.packageId));
            if (p.erpStoreId == store.erpStoreId && (key.equals(p.orderId) || key.equals(p.selfPickupCode) || parcel)) {
                return head(p);
            }
        }
        return null;
    }

    /** SignDetailsResp of SignDetailsReq (erpStoreId, orderId): an order waiting for hand-over with its parcels and wares. */
    static Object querySignDetails(ApiCall call) throws ApiError {
        StandInState.CollectParcel p = waiting(call);
        JSONObject r = head(p);
        r.put("consigneeAddress", p.consigneeAddress);
        r.put("orderRemark", p.orderRemark);
        r.put("waybillStatusCode", p.status);
        JSONArray packages = new JSONArray();
        for (StandInState.CollectPackage k : p.packages) {
            JSONObject j = new JSONObject(true);
            j.put("packageId", k.packageId);
            j.put("packageType", k.packageType);
            packages.add(j);
        }
        r.put("packageInfoList", packages);
        JSONArray wares = new JSONArray();
        for (StandInState.CollectItem i : p.items) {
            JSONObject j = new JSONObject(true);
            j.put("orderId", p.orderId);
            j.put("skuId", i.skuId);
            j.put("wareId", i.skuId);
            j.put("wareName", i.wareName);
            j.put("matnr", "M" + i.skuId);
            j.put("barCode", i.barCode);
            j.put("wareNum", i.wareNum);
            j.put("pickupNum", i.wareNum);
            j.put("storageType", i.storageType);
            wares.add(j);
        }
        r.put("wares", wares);
        return r;
    }

    /**
     * BarCodeInfoResp {skuId, matnr} of BarCodeInfoReq (barCode, venderId): the ware of the vendor's stores that has
     * the bar code, among the collect orders' wares and the store orders' wares (which may have several bar codes);
     * no data when none has it.
     */
    static Object searchSkuIdByBarCode(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        String code = req.getString("barCode") == null ? "" : req.getString("barCode").trim();
        List<Long> stores = call.account().stores;
        for (StandInState.CollectParcel p : call.state.collectParcels) {
            for (StandInState.CollectItem i : p.items) {
                if (stores.contains(p.erpStoreId) && code.equals(i.barCode)) {
                    return sku(i.skuId, "M" + i.skuId);
                }
            }
        }
        for (StandInState.Order o : call.state.orders) {
            for (StandInState.OrderWare w : o.wares) {
                if (stores.contains(o.erpStoreId) && w.barCodes.contains(code)) {
                    return sku(w.skuId, w.matnr != null ? w.matnr : "M" + w.skuId);
                }
            }
        }
        return null;
    }

    /**
     * WellImage (orderId, base64DeliveredPhotos, base64DeliveredSignature), sent as the param itself: each picture is
     * kept under a new address of the file host and noted on the order waiting for hand-over (the signature replaces
     * an earlier one). Answers the addresses, comma-separated.
     */
    static Object uploadDeliveredPicture(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.CollectParcel p = parcel(call, req.getString("orderId"));
        if (p.status != 1) {
            throw notWaiting(call, p);
        }
        List<String> urls = new ArrayList<>();
        JSONArray photos = req.getJSONArray("base64DeliveredPhotos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            String url = keep(call, p, "photo", photos.getString(i));
            p.photoUrls.add(url);
            urls.add(url);
        }
        String signature = req.getString("base64DeliveredSignature");
        if (signature != null && !signature.isEmpty()) {
            p.signatureUrl = keep(call, p, "signature", signature);
            urls.add(p.signatureUrl);
        }
        return String.join(",", urls);
    }

    /**
     * The delivery records of OfflineDataParam (request.uploadList of OfflineData), sent to the delivery gateway: a
     * record with waybill status 64 hands its order over (1 -> 2) at its processTime, keeping the pictures uploaded
     * for it and any of the record's deliveredPhotos/deliveredSignature the file host holds. Answers the order ids.
     */
    static Object uploadOfflineData(ApiCall call) throws ApiError {
        JSONArray records = call.arg().getJSONArray("uploadList");
        StandInState.Account a = call.account();
        List<StandInState.CollectParcel> parcels = new ArrayList<>();
        for (int i = 0; records != null && i < records.size(); i++) {
            JSONObject d = records.getJSONObject(i);
            StandInState.CollectParcel p = parcel(call, AccountMethods.storeOf(call, a, d.getLongValue("erpStoreId")), d.getString("orderId"));
            if (d.getIntValue("waybillStatusCode") != DELIVERED) {
                throw new ApiError("4104", call.text("Waybill status %s is not a hand-over", "運單狀態%s不是簽收"), d.getIntValue("waybillStatusCode"));
            }
            if (p.status != 1) {
                throw notWaiting(call, p);
            }
            parcels.add(p);
        }
        JSONArray done = new JSONArray();
        for (int i = 0; i < parcels.size(); i++) {
            JSONObject d = records.getJSONObject(i);
            StandInState.CollectParcel p = parcels.get(i);
            JSONArray photos = d.getJSONArray("deliveredPhotos");
            for (int k = 0; photos != null && k < photos.size(); k++) {
                if (call.state.uploads.containsKey(photos.getString(k)) && !p.photoUrls.contains(photos.getString(k))) {
                    p.photoUrls.add(photos.getString(k));
                }
            }
            if (call.state.uploads.containsKey(d.getString("deliveredSignature"))) {
                p.signatureUrl = d.getString("deliveredSignature");
            }
            handOver(p, a, d.getLongValue("processTime"));
            done.add(p.orderId);
        }
        return done;
    }

    /** SignDoneReq (erpStoreId, orderId): hands the order over (1 -> 2), keeping its photos and signature. */
    static Object signDone(ApiCall call) throws ApiError {
        StandInState.CollectParcel p = waiting(call);
        handOver(p, call.account(), call.arg().getLongValue("processTime"));
        return null;
    }

    /** RejectSignReq (erpStoreId, reasonId, reason, orderId): the customer refused the order (1 -> 3) for a reason of the dictionary. */
    static Object signReject(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.CollectParcel p = waiting(call);
        int reasonId = req.getIntValue("reasonId");
        StandInState.CollectReason reason = null;
        for (StandInState.CollectReason r : call.state.collectRefuseReasons) {
            if (Integer.decode(r.reasonKey) == reasonId) {
                reason = r;
            }
        }
        if (reason == null) {
            throw new ApiError("4103", call.text("Refusal reason %s not found", "拒收原因%s不存在"), reasonId);
        }
        p.status = 3;
        p.rejectReasonId = reasonId;
        p.rejectReason = req.getString("reason") != null ? req.getString("reason") : reason.reason;
        p.signTime = time(req.getLongValue("processTime"));
        p.signedBy = call.account().userId;
        return null;
    }

    /** RefuseDeliveryResponse {refuseReasons: [{reasonKey, reason, type 1}]}: the refusal dictionary, in the asked language. */
    static Object getRefuseReasonDict(ApiCall call) throws ApiError {
        JSONArray list = new JSONArray();
        for (StandInState.CollectReason r : call.state.collectRefuseReasons) {
            JSONObject j = new JSONObject(true);
            j.put("reasonKey", r.reasonKey);
            j.put("reason", call.text(r.reason, r.reasonZh));
            j.put("type", 1);
            list.add(j);
        }
        JSONObject res = new JSONObject(true);
        res.put("refuseReasons", list);
        return res;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The fields SignInfoResp and SignDetailsResp share. */
    private static JSONObject head(StandInState.CollectParcel p) {
        JSONObject j = new JSONObject(true);
        j.put("orderId", p.orderId);
        j.put("parentId", p.parentId);
        j.put("consigneeRealName", p.consigneeRealName);
        j.put("consigneePhone", p.consigneePhone);
        j.put("shipmentStartTime", p.shipmentStartTime);
        j.put("shipmentEndTime", p.shipmentEndTime);
        j.put("signState", p.status);
        j.put("exceedDelivery", System.currentTimeMillis() > p.shipmentEndTime ? 1 : 0);
        j.put("selfPickupCode", p.selfPickupCode);
        j.put("saleType", p.saleType);
        return j;
    }

    private static JSONObject sku(long skuId, String matnr) {
        JSONObject j = new JSONObject(true);
        j.put("skuId", skuId);
        j.put("matnr", matnr);
        return j;
    }

    /** The order of the request's erpStoreId and orderId, waiting for hand-over. */
    private static StandInState.CollectParcel waiting(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        StandInState.CollectParcel p = parcel(call, store, req.getString("orderId"));
        if (p.status != 1) {
            throw notWaiting(call, p);
        }
        return p;
    }

    /** The order of one of the account's stores. */
    private static StandInState.CollectParcel parcel(ApiCall call, String orderId) throws ApiError {
        StandInState.Account a = call.account();
        for (StandInState.CollectParcel p : call.state.collectParcels) {
            if (p.orderId.equals(orderId) && a.stores.contains(p.erpStoreId)) {
                return p;
            }
        }
        throw new ApiError("4101", call.text("Order %s not found", "訂單%s不存在"), orderId);
    }

    private static StandInState.CollectParcel parcel(ApiCall call, StandInState.Store store, String orderId) throws ApiError {
        for (StandInState.CollectParcel p : call.state.collectParcels) {
            if (p.orderId.equals(orderId) && p.erpStoreId == store.erpStoreId) {
                return p;
            }
        }
        throw new ApiError("4101", call.text("Order %s not found", "訂單%s不存在"), orderId);
    }

    private static ApiError notWaiting(ApiCall call, StandInState.CollectParcel p) {
        return new ApiError("4102", call.text("Order %s is not waiting for hand-over", "訂單%s不在待簽收狀態"), p.orderId);
    }

    /** Keeps a Base64 picture under a new address of the file host. */
    private static String keep(ApiCall call, StandInState.CollectParcel p, String kind, String base64) throws ApiError {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new ApiError("GW1001", "badParam", kind + " is not Base64");
        }
        String url = "https://file.delivery.example/" + FILES + p.orderId + "-" + kind + "-" + (call.state.uploads.size() + 1) + ".jpg";
        call.state.uploads.put(url, bytes);
        return url;
    }

    private static void handOver(StandInState.CollectParcel p, StandInState.Account a, long processTime) {
        p.status = 2;
        p.signTime = time(processTime);
        p.signedBy = a.userId;
    }

    private static long time(long processTime) {
        return processTime > 0 ? processTime : System.currentTimeMillis();
    }
}
