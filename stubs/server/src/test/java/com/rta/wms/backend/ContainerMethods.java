package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Methods of the container service: the pre-shortage figures of a ware that the batch and
 * order screens of global-select orders show (ContainerPickStatisticsParams {erpStoreId, matnr,
 * statisticalDate yyyyMMdd} -> ContainerPickQueryResponse {pickNum, operateStatus}).
 *
 * The store's turnover boxes (Store.containers): the counts of a day's boxes and put away ones, the
 * day's boxes by their state and shelves, the putaway of all the store's boxes, the exception dictionary
 * (containerReasons) and an exception reported for a box not yet put away, with pictures uploaded to
 * commonUpload/presale. Business codes: 3006 a store the account does not work in; 3951 no such box in the store;
 * 3952 a box put away already; 3953 a reason not in the dictionary; 3954 no picture, or one not uploaded.
 */
final class ContainerMethods {

    private ContainerMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy("priberix-container-api-PriberixContainerService-containerPickStatistics", ContainerMethods::containerPickStatistics);
        s.proxy("priberix-container-api-PriberixContainerService-containerStatistics", ContainerMethods::containerStatistics);
        s.proxy("priberix-container-api-PriberixContainerService-queryContainerList", ContainerMethods::queryContainerList);
        s.proxy("priberix-container-api-PriberixContainerService-getExceptionDict", ContainerMethods::getExceptionDict);
        s.proxy("priberix-container-api-PriberixContainerService-reportExceptionInfo", ContainerMethods::reportExceptionInfo);
        s.proxy("priberix-fulfillment-intelligence-man-StorePutawayService-putaway", ContainerMethods::putaway);
    }

    /**
     * pickNum: pieces of the matnr picked in the caller's store on the asked day (uploaded tasks);
     * operateStatus: 0 for sale when an order of the store has the matnr, -1 (not shown) otherwise.
     */
    static Object containerPickStatistics(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        String matnr = call.arg().getString("matnr");
        String day = call.arg().getString("statisticalDate");
        long pieces = 0;
        int status = -1;
        for (StandInState.Order o : call.state.orders) {
            StandInState.Task t = OrderMethods.task(call.state, o.taskId);
            for (StandInState.OrderWare w : o.wares) {
                if (o.erpStoreId != store.erpStoreId || matnr == null || !matnr.equals(w.matnr)) {
                    continue;
                }
                status = 0;
                if (t != null && t.pickEndTime > 0 && new SimpleDateFormat("yyyyMMdd").format(new Date(t.pickEndTime)).equals(day)) {
                    pieces += t.picked.getOrDefault(w.id, 0);
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("pickNum", pieces);
        r.put("operateStatus", status);
        return r;
    }

    /** The boxes of the store (erpStoreId) sent on the day of shipmentDate (today when none). */
    private static java.util.List<StandInState.Container> day(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        Date d = req.getDate("shipmentDate");
        String day = new SimpleDateFormat("yyyyMMdd").format(d != null ? d : new Date());
        java.util.List<StandInState.Container> out = new java.util.ArrayList<>();
        for (StandInState.Container c : store.containers) {
            if (new SimpleDateFormat("yyyyMMdd").format(new Date(c.importDate)).equals(day)) {
                out.add(c);
            }
        }
        return out;
    }

    /** ContainerCountResult of ContainerCountParams: the day's boxes, those put away and their share (percent). */
    static Object containerStatistics(ApiCall call) throws ApiError {
        java.util.List<StandInState.Container> boxes = day(call);
        long up = boxes.stream().filter(c -> c.uploadTime > 0).count();
        JSONObject r = new JSONObject(true);
        r.put("totalCount", boxes.size());
        r.put("uploadCount", up);
        r.put("uploadRate", boxes.isEmpty() ? 0 : Math.round(up * 10000.0 / boxes.size()) / 100.0);
        return r;
    }

    /**
     * ContainerInfoResult of ContainerInfoParams: the day's boxes, queryType 1 all, 2 put away, 3 not yet;
     * subQueryType 1 all, 2 those for high-frequency shelves, 3 for the others.
     */
    static Object queryContainerList(ApiCall call) throws ApiError {
        int type = call.arg().getIntValue("queryType");
        int sub = call.arg().getIntValue("subQueryType");
        JSONArray list = new JSONArray();
        for (StandInState.Container c : day(call)) {
            if ((type == 2 && c.uploadTime == 0) || (type == 3 && c.uploadTime > 0) || (sub > 1 && c.frequency != sub)) {
                continue;
            }
            JSONObject j = new JSONObject(true);
            j.put("id", c.id);
            j.put("containerId", c.containerId);
            j.put("erpStoreId", call.arg().getLongValue("erpStoreId"));
            j.put("ewmId", c.ewmId);
            j.put("importDate", c.importDate);
            j.put("uploadTime", c.uploadTime > 0 ? c.uploadTime : null);
            j.put("reason", c.reason);
            j.put("reasonCode", c.reasonCode);
            j.put("reportTime", c.reportTime > 0 ? c.reportTime : null);
            j.put("imgUrl", c.imgUrlMap.isEmpty() ? null : String.join(",", c.imgUrlMap.values()));
            j.put("imgUrlMap", c.imgUrlMap);
            list.add(j);
        }
        JSONObject r = new JSONObject(true);
        r.put("containerVoList", list);
        return r;
    }

    /** Puts away every box of the caller's store not put away yet. */
    static Object putaway(ApiCall call) throws ApiError {
        long now = System.currentTimeMillis();
        for (StandInState.Container c : OrderMethods.store(call).containers) {
            c.uploadTime = c.uploadTime > 0 ? c.uploadTime : now;
        }
        return null;
    }

    /** ExceptReasonResult: the dictionary's reasons. */
    static Object getExceptionDict(ApiCall call) throws ApiError {
        call.account();
        JSONArray list = new JSONArray();
        for (StandInState.CollectReason d : call.state.containerReasons) {
            JSONObject j = new JSONObject(true);
            j.put("id", list.size() + 1);
            j.put("dictCode", d.reasonKey);
            j.put("dictName", call.text(d.reason, d.reasonZh));
            j.put("dictType", "containerException");
            j.put("dictValue", d.reasonKey);
            list.add(j);
        }
        JSONObject r = new JSONObject(true);
        r.put("dictVoList", list);
        return r;
    }

    /**
     * ExceptionReportParams: the box's exception, its reason by dictCode (or by its name when no code comes, as a
     * report changed without choosing again sends it) and its pictures, kept with the box (new slots replace old).
     */
    static Object reportExceptionInfo(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Store store = AccountMethods.storeOf(call, call.account(), req.getLongValue("erpStoreId"));
        StandInState.Container box = store.containers.stream().filter(c -> c.containerId.equals(req.getString("containerId"))).findFirst()
                .orElseThrow(() -> new ApiError("3951", call.text("Container %s not found", "周轉箱%s不存在"), req.getString("containerId")));
        if (box.uploadTime > 0) {
            throw new ApiError("3952", call.text("Container %s is put away already", "周轉箱%s已上架"), box.containerId);
        }
        String code = req.getString("dictCode");
        StandInState.CollectReason reason = call.state.containerReasons.stream()
                .filter(d -> code != null ? code.equals(d.reasonKey) : req.getString("reason") != null
                        && (req.getString("reason").equals(d.reason) || req.getString("reason").equals(d.reasonZh)))
                .findFirst().orElseThrow(() -> new ApiError("3953", call.text("Unknown reason", "原因不存在")));
        Map<String, String> pictures = new java.util.LinkedHashMap<>(box.imgUrlMap);
        JSONObject sent = req.getJSONObject("imgUrlMap");
        for (String slot : sent == null ? java.util.Collections.<String>emptySet() : sent.keySet()) {
            pictures.put(slot, sent.getString(slot));
        }
        if (pictures.isEmpty() || !call.state.uploads.keySet().containsAll(pictures.values())) {
            throw new ApiError("3954", call.text("Upload a picture of the container", "請上傳周轉箱圖片"));
        }
        box.reason = call.text(reason.reason, reason.reasonZh);
        box.reasonCode = reason.reasonKey;
        box.imgUrlMap = pictures;
        box.reportTime = System.currentTimeMillis();
        return null;
    }
}
