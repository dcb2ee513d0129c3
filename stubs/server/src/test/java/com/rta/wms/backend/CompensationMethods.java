package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * Pre-sale compensation: a store's compensation orders (StandInState.compensations), newest first; a
 * ware of the store's compensationWares looked up by its material number or bar code; the reason dictionary
 * (state.compensationReasons); and a new order saved with its wares, each with a reason, a count, the pictures
 * uploaded to commonUpload/presale (state.uploads) and the day the ware reached the store. Every call names its
 * argument "req" (ApiParamWrapper).
 *
 * Business codes: 3006 a store the account does not work in; 4501 no wares; 4502 a ware not of the store room;
 * 4503 a reason not in the dictionary; 4504 a count below 1 or a day unreadable or to come; 4505 a picture not
 * uploaded.
 */
final class CompensationMethods {

    static final String SERVICE = "dwms-presale-compensation-DwmsPresaleCompensationService-";

    private CompensationMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(SERVICE + "searchCompensationList", CompensationMethods::searchCompensationList);
        s.proxy(SERVICE + "searchWareList", CompensationMethods::searchWareList);
        s.proxy(SERVICE + "getCompensationReasonList", CompensationMethods::getCompensationReasonList);
        s.proxy(SERVICE + "save", CompensationMethods::save);
    }

    private static JSONObject req(ApiCall call) throws ApiError {
        JSONObject req = call.param().getJSONObject("req");
        return req == null ? new JSONObject() : req;
    }

    /** ACOrdersModel of AcOrderParamers (erpStoreId, venderId): the store's orders, newest first. */
    static Object searchCompensationList(ApiCall call) throws ApiError {
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req(call).getLongValue("erpStoreId"));
        JSONArray list = new JSONArray();
        for (StandInState.Compensation c : call.state.compensations) {
            if (c.erpStoreId == store.erpStoreId) {
                JSONObject o = (JSONObject) JSONObject.toJSON(c);
                o.remove("daysAgo");
                o.put("erpStoreName", store.erpStoreName);
                o.put("statusName", c.status == 0 ? call.text("Waiting for audit", "待審核")
                        : c.status == 1 ? call.text("Approved", "已通過") : call.text("Refused", "已駁回"));
                list.add(0, o);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("compensationList", list);
        return r;
    }

    /** AcQueryWareModel of AcQueryWareParam (matnr, itemNum, venderId, erpStoreId): the store's wares of that code. */
    static Object searchWareList(ApiCall call) throws ApiError {
        JSONObject req = req(call);
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        JSONArray wares = new JSONArray();
        for (Object w : store.compensationWares) {
            JSONObject ware = (JSONObject) w;
            if (ware.getString("matnr").equals(req.getString("matnr")) || ware.getString("itemNum").equals(req.getString("itemNum"))) {
                wares.add(ware);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("produceWareVOs", wares);
        return r;
    }

    /** AcExceptReasonModel: the reason dictionary. */
    static Object getCompensationReasonList(ApiCall call) throws ApiError {
        call.account();
        JSONArray reasons = new JSONArray();
        for (StandInState.CompensationReason c : call.state.compensationReasons) {
            JSONObject o = new JSONObject(true);
            o.put("reasonCode", c.reasonCode);
            o.put("reasonDesc", call.text(c.reasonDesc, c.reasonDescZh));
            reasons.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("reasonList", reasons);
        return r;
    }

    /** AcSuccessModel of AcCreateParams: the order kept, waiting for audit, under a new number. */
    static Object save(ApiCall call) throws ApiError {
        JSONObject req = req(call);
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("applyId"));
        StandInState.Store store = AccountMethods.storeOf(call, a, req.getLongValue("erpStoreId"));
        JSONArray sent = req.getJSONArray("wareList");
        if (sent == null || sent.isEmpty()) {
            throw new ApiError("4501", call.text("Please add a ware", "請添加商品"));
        }
        StandInState.Compensation c = new StandInState.Compensation();
        for (int i = 0; i < sent.size(); i++) {
            JSONObject w = sent.getJSONObject(i);
            JSONObject ware = null;
            for (Object o : store.compensationWares) {
                if (((JSONObject) o).getLongValue("skuId") == w.getLongValue("skuId")
                        && ((JSONObject) o).getLongValue("storeRoomId") == req.getLongValue("storeRoomId")) {
                    ware = (JSONObject) o;
                }
            }
            if (ware == null) {
                throw new ApiError("4502", call.text("Ware %s is not in this store room", "商品%s不在本庫房"), w.getString("skuName"));
            }
            StandInState.CompensationReason reason = null;
            for (StandInState.CompensationReason r : call.state.compensationReasons) {
                reason = r.reasonCode == w.getLongValue("applyReasonId") ? r : reason;
            }
            if (reason == null) {
                throw new ApiError("4503", call.text("Please choose a reason", "請選擇原因"));
            }
            LocalDate day = null;
            try {
                day = LocalDate.parse(w.getString("wareToStoreTime"));
            } catch (DateTimeParseException | NullPointerException e) {
                // no day, or not yyyy-MM-dd
            }
            if (w.getIntValue("amount") < 1 || day == null || day.isAfter(LocalDate.now())) {
                throw new ApiError("4504", call.text("Please check the count and the arrival day of %s", "請檢查%s的數量和到店日期"), ware.getString("wareName"));
            }
            JSONArray images = w.getJSONArray("images") == null ? new JSONArray() : w.getJSONArray("images");
            for (Object url : images) {
                if (!call.state.uploads.containsKey(url)) {
                    throw new ApiError("4505", call.text("Picture %s was not uploaded", "圖片%s未上傳"), url);
                }
            }
            JSONObject kept = new JSONObject(true);
            kept.put("skuId", ware.getLongValue("skuId"));
            kept.put("skuName", ware.getString("wareName"));
            kept.put("matnr", ware.getString("matnr"));
            kept.put("chine", ware.getString("itemNum"));
            kept.put("amount", w.getIntValue("amount"));
            kept.put("applyReasonId", reason.reasonCode);
            kept.put("applyReason", call.text(reason.reasonDesc, reason.reasonDescZh));
            kept.put("applyReasonDesc", w.getString("applyReasonDesc"));
            kept.put("images", images);
            kept.put("wareToStoreTime", w.getString("wareToStoreTime"));
            c.wareList.add(kept);
            c.storeRoomCode = ware.getString("storeRoomCode");
        }
        c.compensationNum = String.format("AC%d%05d", store.erpStoreId, call.state.compensations.size() + 1);
        c.erpStoreId = store.erpStoreId;
        c.storeRoomId = req.getLongValue("storeRoomId");
        c.applyId = a.userId;
        c.applyName = a.userName;
        c.applyTime = System.currentTimeMillis();
        call.state.compensations.add(c);
        JSONObject r = new JSONObject(true);
        r.put("compensationNum", c.compensationNum);
        return r;
    }
}
