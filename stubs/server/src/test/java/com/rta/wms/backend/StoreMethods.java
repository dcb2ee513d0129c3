package com.rta.wms.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Methods of the store job: the caller's stores, every store of a vendor, and the
 * store-change requests (StandInState.storeChanges) a picker files, lists and cancels; the audit
 * itself (states 3 rejected, 4 passed) is done by others, outside the app.
 *
 * createStoreChange and cancleStoreChange answer as the app reads them, a BaseDto {code, result}:
 * the outcome text in the envelope's "result" (the app toasts it); data (the request) must not be
 * empty, or the app reads an empty BaseDto.
 *
 * Business codes: 3004 a user id that is not the caller's, 3006 a store the caller may not use
 * (the out store must be one the account works in, the in store one of its vendor), 3201 in store
 * equals out store, 3202 the caller already has a request awaiting audit, 3203 unknown request,
 * 3204 request no longer awaiting audit, 3205 a vendor that is not the caller's.
 */
final class StoreMethods {

    static final String QUERY_VENDER_STORES = "oop-dubbo-api-StoreInfoServiceForAppUseCache-queryStoreBaseInfoByVenderId";
    static final String CREATE_STORE_CHANGE = "priberix-erp-api-IErpStoreChangeMngDubboService-createStoreChange";
    static final String LIST_STORE_CHANGES = "priberix-erp-api-IErpStoreChangeMngDubboService-getStoreChangeListByUseId";
    static final String CANCEL_STORE_CHANGE = "priberix-erp-api-IErpStoreChangeMngDubboService-cancleStoreChange";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StoreMethods() {
    }

    static void register(BackendStandIn s) {
        s.path("app/queryStoresByToken", true, StoreMethods::storesOfCaller);
        s.proxy(QUERY_VENDER_STORES, StoreMethods::storesOfVendor);
        s.proxy(CREATE_STORE_CHANGE, StoreMethods::createStoreChange);
        s.proxy(LIST_STORE_CHANGES, StoreMethods::listStoreChanges);
        s.proxy(CANCEL_STORE_CHANGE, StoreMethods::cancelStoreChange);
    }

    /** List<Store>: the stores the account works in. */
    static Object storesOfCaller(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONArray list = new JSONArray();
        for (Long id : a.stores) {
            StandInState.Store st = call.state.stores.get(id);
            if (st != null) {
                JSONObject o = new JSONObject(true);
                o.put("erpStoreId", st.erpStoreId);
                o.put("erpStoreName", st.erpStoreName);
                o.put("sapId", st.sapId);
                o.put("venderId", st.venderId);
                o.put("venderName", venderName(call, st.venderId));
                list.add(o);
            }
        }
        return list;
    }

    /** OopStores: every store of the caller's vendor (QueryStoreBaseInfoByVenderIdParams.venderId). */
    static Object storesOfVendor(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        long venderId = call.arg().getLongValue("venderId");
        if (venderId != a.venderId) {
            throw new ApiError("3205", "vendorDenied", venderId);
        }
        JSONArray stores = new JSONArray();
        for (StandInState.Store st : call.state.stores.values()) {
            if (st.venderId == venderId) {
                JSONObject o = new JSONObject(true);
                o.put("storeId", st.erpStoreId);
                o.put("storeName", st.erpStoreName);
                o.put("sapId", st.sapId);
                o.put("venderId", st.venderId);
                o.put("venderName", venderName(call, st.venderId));
                stores.add(o);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("stores", stores);
        return data;
    }

    /** CreateStoreChangeParams ("request": ErpStoreChangeMngDto): files a request awaiting audit. */
    static Object createStoreChange(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, a, req.getLongValue("applicantId"));
        StandInState.Store out = AccountMethods.storeOf(call, a, req.getLongValue("outStoreId"));
        StandInState.Store in = call.state.stores.get(req.getLongValue("inStoreId"));
        if (in == null || in.venderId != a.venderId) {
            throw new ApiError("3006", "storeDenied", req.getLongValue("inStoreId"));
        }
        if (in.erpStoreId == out.erpStoreId) {
            throw new ApiError("3201", "storeChangeSame");
        }
        int id = 0;
        for (StandInState.StoreChange c : call.state.storeChanges) {
            if (c.applicantId == a.userId && c.auditState == 1) {
                throw new ApiError("3202", "storeChangePending");
            }
            id = Math.max(id, c.id);
        }
        StandInState.StoreChange c = new StandInState.StoreChange();
        c.id = id + 1;
        c.accountDictId = req.getLongValue("accountDictId");
        c.applicantId = a.userId;
        c.applicantName = req.getString("applicantName") != null ? req.getString("applicantName") : a.userName;
        c.outStoreId = out.erpStoreId;
        c.outStoreName = out.erpStoreName;
        c.outSapId = out.sapId;
        c.inStoreId = in.erpStoreId;
        c.inStoreName = in.erpStoreName;
        c.inSapId = in.sapId;
        c.inVenderId = in.venderId;
        c.applicantTime = LocalDateTime.now().format(TIME);
        call.state.storeChanges.add(c);
        call.result = call.msg("storeChangeFiled");
        return JSON.toJSON(c);
    }

    /** GetStoreChangeListParams (userId, accountDictId) -> GetStoreChangeListResult: the caller's requests, newest first. */
    static Object listStoreChanges(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject p = call.arg();
        AccountMethods.checkPicker(call, a, p.getLongValue("userId"));
        long dict = p.getLongValue("accountDictId");
        JSONArray list = new JSONArray();
        for (StandInState.StoreChange c : call.state.storeChanges) {
            if (c.applicantId == a.userId && (dict == 0 || c.accountDictId == dict)) {
                list.add(0, JSON.toJSON(c));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("data", list);
        return data;
    }

    /** CancelStoreChangeParam (userId, recordId): the applicant withdraws a request awaiting audit. */
    static Object cancelStoreChange(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject p = call.arg();
        AccountMethods.checkPicker(call, a, p.getLongValue("userId"));
        int recordId = p.getIntValue("recordId");
        for (StandInState.StoreChange c : call.state.storeChanges) {
            if (c.id == recordId && c.applicantId == a.userId) {
                if (c.auditState != 1) {
                    throw new ApiError("3204", "storeChangeClosed", recordId);
                }
                c.auditState = 2;
                c.auditTime = LocalDateTime.now().format(TIME);
                call.result = call.msg("storeChangeWithdrawn");
                return JSON.toJSON(c);
            }
        }
        throw new ApiError("3203", "storeChangeUnknown", recordId);
    }

    private static String venderName(ApiCall call, long venderId) {
        StandInState.Vendor v = call.state.vendors.get(venderId);
        return v != null ? v.venderName : null;
    }
}
