package com.rta.wms.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ware exception report: exception types and their causes (seed "exceptionTypes"), the elements a
 * cause's form requires, the ware look-up by its code, the report itself, my reports and my confirmation of a
 * handled report's result; and the picture upload (commonUpload/presale on the file host), which keeps the file
 * and answers its address (served back under commonUpload/files/).
 *
 * Each call names its argument object under its own key (ExceptionReportActivity, MyExceptionReportAct) with the
 * caller's userId, storeId and vendorId (BaseExceptionParam). Reports: status 0 being handled, 1 handled and waiting
 * for the reporter's confirmation (the back office writes operComments), 2 done. Business codes: 3601 unknown type,
 * 3602 unknown cause of the type, 3603 the cause's form changed (configId), 3604 a required element is empty,
 * 3605 a picture was not uploaded, 3606 no ware with that code in the store, 3607 no such order in the store,
 * 3608 no such report of the caller, 3609 the report waits for no confirmation.
 */
final class ExceptionReportMethods {

    static final String SERVICE = "priberix-fulfillment-exception-report-api-ExceptionReportDubboService-";
    static final String UPLOAD = "commonUpload/presale";
    static final String FILES = "commonUpload/files/";

    private ExceptionReportMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(SERVICE + "getExceptionTypes", ExceptionReportMethods::types);
        s.proxy(SERVICE + "getExceptionCauses", ExceptionReportMethods::causes);
        s.proxy(SERVICE + "getRequiredElements", ExceptionReportMethods::requiredElements);
        s.proxy(SERVICE + "getWareInfoByMatnr", ExceptionReportMethods::wareByMatnr);
        s.proxy(SERVICE + "submitExceptionReports", ExceptionReportMethods::submit);
        s.proxy(SERVICE + "getMyExceptionReports", ExceptionReportMethods::myReports);
        s.proxy(SERVICE + "conformOperResult", ExceptionReportMethods::confirm);
        s.path(UPLOAD, false, ExceptionReportMethods::upload);
        s.page(FILES, call -> {
            byte[] file = call.state.uploads.get("https://" + call.host + "/" + call.path);
            if (file == null) {
                throw new ApiError("404", "unknownPath", call.path);
            }
            return new BackendStandIn.Raw(200, "application/octet-stream", file);
        });
    }

    /** The argument object under key, checked against the session: its user and a store the account works in. */
    private static JSONObject request(ApiCall call, String key) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.param().getJSONObject(key);
        if (req == null) {
            throw new ApiError("GW1001", "badParam", key);
        }
        AccountMethods.checkPicker(call, a, req.getLongValue("userId"));
        AccountMethods.storeOf(call, a, req.getLongValue("storeId"));
        return req;
    }

    static Object types(ApiCall call) throws ApiError {
        request(call, "exceptionTypeRequest");
        JSONArray out = new JSONArray();
        for (StandInState.ExceptionType t : call.state.exceptionTypes) {
            JSONObject o = new JSONObject(true);
            o.put("typeId", t.typeId);
            o.put("typeCode", t.typeCode);
            o.put("typeName", call.text(t.typeName, t.typeNameZh));
            o.put("typeTag", t.typeTag);
            out.add(o);
        }
        return out;
    }

    static Object causes(ApiCall call) throws ApiError {
        JSONObject req = request(call, "exceptionCauseRequest");
        JSONArray out = new JSONArray();
        for (StandInState.ExceptionCause c : type(call, req.getString("typeCode")).causes) {
            JSONObject o = new JSONObject(true);
            o.put("causeId", c.causeId);
            o.put("causeCode", c.causeCode);
            o.put("causeName", call.text(c.causeName, c.causeNameZh));
            out.add(o);
        }
        return out;
    }

    /** ExceptionRequiredElement: the cause's configId and its elements, each still empty. */
    static Object requiredElements(ApiCall call) throws ApiError {
        JSONObject req = request(call, "requiredElementRequest");
        StandInState.ExceptionCause c = cause(call, type(call, req.getString("typeCode")), req.getString("causeCode"));
        JSONArray elements = new JSONArray();
        for (int key : c.requiredElements) {
            JSONObject e = element(call, key);
            e.put("eleText", "");
            elements.add(e);
        }
        JSONObject r = new JSONObject(true);
        r.put("configId", c.configId);
        r.put("requiredElements", elements);
        return r;
    }

    /** WareByMatnr: a ware of the caller's store's orders with that code. */
    static Object wareByMatnr(ApiCall call) throws ApiError {
        JSONObject req = request(call, "wareInfoRequest");
        StandInState.OrderWare w = ware(call, req.getLongValue("storeId"), req.getString("matnr"));
        JSONObject r = new JSONObject(true);
        r.put("wareId", w.skuId);
        r.put("matnr", w.matnr);
        r.put("title", w.wareName);
        r.put("itemNum", w.barCodes.isEmpty() ? "" : w.barCodes.get(0));
        r.put("vendorId", req.getLongValue("vendorId"));
        return r;
    }

    /** ExceptionReportSubmitParam: the cause's form filled in completely; kept as a report being handled. */
    static Object submit(ApiCall call) throws ApiError {
        JSONObject req = request(call, "submitReportsRequest");
        StandInState.ExceptionType t = type(call, req.getString("typeCode"));
        StandInState.ExceptionCause c = cause(call, t, req.getString("causeCode"));
        if (c.configId != req.getLongValue("configId")) {
            throw new ApiError("3603", call.text("The report form has changed, please choose the reason again",
                    "提報表單已變更，請重新選擇原因"));
        }
        JSONArray sent = req.getJSONArray("requiredElements");
        JSONArray kept = new JSONArray();
        for (int key : c.requiredElements) {
            String text = null;
            for (int i = 0; sent != null && i < sent.size(); i++) {
                if (sent.getJSONObject(i).getIntValue("eleKey") == key) {
                    text = sent.getJSONObject(i).getString("eleText");
                }
            }
            JSONObject e = element(call, key);
            if (text == null || text.trim().isEmpty()) {
                throw new ApiError("3604", call.text("Please fill in %s", "請填寫%s"), e.getString("eleName"));
            }
            if (key == 1) {
                List<String> urls = JSON.parseArray(text, String.class);
                for (String url : urls) {
                    if (!call.state.uploads.containsKey(url)) {
                        throw new ApiError("3605", call.text("Picture %s was not uploaded", "圖片%s未上傳"), url);
                    }
                }
            } else if (key == 2) {
                ware(call, req.getLongValue("storeId"), text);
            } else if (key == 4) {
                StandInState.Task task = text.matches("\\d{1,18}") ? OrderMethods.task(call.state, Long.parseLong(text)) : null;
                if (task == null || task.erpStoreId != req.getLongValue("storeId")) {
                    throw new ApiError("3607", call.text("Order %s not found in this store", "本門店沒有訂單%s"), text);
                }
            }
            e.put("eleText", text);
            kept.add(e);
        }
        StandInState.ExceptionReport r = new StandInState.ExceptionReport();
        r.reportId = 9100001L + call.state.exceptionReports.size();
        r.userId = req.getLongValue("userId");
        r.erpStoreId = req.getLongValue("storeId");
        r.configId = c.configId;
        r.typeCode = t.typeCode;
        r.causeCode = c.causeCode;
        r.remark = req.getString("remark");
        r.phoneNo = req.getString("phoneNo");
        r.reportedAt = System.currentTimeMillis();
        r.requiredElements = kept;
        call.state.exceptionReports.add(r);
        return null;
    }

    /** Page<MyExceptionReport>: the caller's reports, newest first, of a type and a status when asked. */
    static Object myReports(ApiCall call) throws ApiError {
        JSONObject req = request(call, "myReportsRequest");
        String typeCode = req.getString("typeCode");
        Integer status = req.getInteger("status");
        int pageNum = Math.max(1, req.getIntValue("pageNum"));
        int pageSize = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 20;
        List<StandInState.ExceptionReport> mine = new ArrayList<>();
        for (StandInState.ExceptionReport r : call.state.exceptionReports) {
            if (r.userId == call.account().userId && (typeCode == null || typeCode.equals(r.typeCode))
                    && (status == null || status == r.status)) {
                mine.add(0, r);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            StandInState.ExceptionReport r = mine.get(i);
            StandInState.ExceptionType t = type(call, r.typeCode);
            StandInState.ExceptionCause c = cause(call, t, r.causeCode);
            JSONObject o = new JSONObject(true);
            o.put("reportId", r.reportId);
            o.put("userId", r.userId);
            o.put("exceptionType", call.text(t.typeName, t.typeNameZh));
            o.put("exceptionCause", call.text(c.causeName, c.causeNameZh));
            o.put("status", r.status);
            o.put("statusCode", r.status);
            o.put("statusDesc", r.status == 0 ? call.text("Being handled", "處理中")
                    : r.status == 1 ? call.text("To confirm", "待確認") : call.text("Done", "已完成"));
            o.put("operComments", r.operComments);
            o.put("remark", r.remark);
            o.put("requiredElements", r.requiredElements);
            list.add(o);
        }
        JSONObject page = new JSONObject(true);
        page.put("list", list);
        page.put("pageNum", pageNum);
        page.put("pages", (mine.size() + pageSize - 1) / pageSize);
        page.put("total", mine.size());
        return page;
    }

    /** MyExceptionReportConfirmParam: the reporter accepts the handled report's result; the report is done. */
    static Object confirm(ApiCall call) throws ApiError {
        JSONObject req = request(call, "reporterConfirmRequest");
        long id = req.getLongValue("reportId");
        for (StandInState.ExceptionReport r : call.state.exceptionReports) {
            if (r.reportId == id && r.userId == call.account().userId) {
                if (r.status != 1) {
                    throw new ApiError("3609", call.text("Report %s is not waiting for your confirmation",
                            "提報%s不在待確認狀態"), id);
                }
                r.status = 2;
                r.confirmedAt = System.currentTimeMillis();
                return null;
            }
        }
        throw new ApiError("3608", call.text("Report %s not found", "提報%s不存在"), id);
    }

    /**
     * The multipart upload (FileUploadApi): the "param" part carries the login token (UploadFileParams), each file
     * part is kept under a new address on the file host; answers {part name: address}.
     */
    static Object upload(ApiCall call) throws ApiError {
        String token = call.form.get("param") == null ? null
                : call.param().getString("token");
        if (call.state.session(token) == null) {
            throw new ApiError("GW1003", "tokenUnknown");
        }
        if (call.uploads.isEmpty()) {
            throw new ApiError("GW1001", "badParam", "no file");
        }
        JSONObject r = new JSONObject(true);
        for (ApiCall.Upload u : call.uploads) {
            String name = u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String url = "https://" + call.host + "/" + FILES + (call.state.uploads.size() + 1) + "-" + name;
            call.state.uploads.put(url, u.bytes);
            r.put(u.name, url);
        }
        return r;
    }

    private static StandInState.ExceptionType type(ApiCall call, String typeCode) throws ApiError {
        for (StandInState.ExceptionType t : call.state.exceptionTypes) {
            if (t.typeCode.equals(typeCode)) {
                return t;
            }
        }
        throw new ApiError("3601", call.text("Exception type %s not found", "異常類型%s不存在"), typeCode);
    }

    private static StandInState.ExceptionCause cause(ApiCall call, StandInState.ExceptionType t, String causeCode) throws ApiError {
        for (StandInState.ExceptionCause c : t.causes) {
            if (c.causeCode.equals(causeCode)) {
                return c;
            }
        }
        throw new ApiError("3602", call.text("Exception reason %s not found", "異常原因%s不存在"), causeCode);
    }

    private static StandInState.OrderWare ware(ApiCall call, long erpStoreId, String matnr) throws ApiError {
        for (StandInState.Order o : call.state.orders) {
            for (StandInState.OrderWare w : o.wares) {
                if (o.erpStoreId == erpStoreId && w.matnr != null && w.matnr.equals(matnr)) {
                    return w;
                }
            }
        }
        throw new ApiError("3606", call.text("No ware with code %s in this store", "本門店沒有編碼為%s的商品"), matnr);
    }

    /** RequiredElementVo of an eleKey: its name (as the app asked) and the widget the app shows it in. */
    private static JSONObject element(ApiCall call, int key) {
        String[][] names = {{"Pictures", "圖片", "ImageView"}, {"Ware code", "商品編碼", "EditText"},
                {"Ware name", "商品名稱", "TextView"}, {"Order no.", "訂單號", "EditText"},
                {"Appeal no.", "申訴單號", "EditText"}, {"Customer-service no.", "客服工號", "EditText"},
                {"Work order no.", "工單號", "EditText"}};
        String[] n = key >= 1 && key <= names.length ? names[key - 1] : new String[]{"Element " + key, "要素" + key, "EditText"};
        JSONObject e = new JSONObject(true);
        e.put("eleKey", key);
        e.put("eleName", call.text(n[0], n[1]));
        e.put("eleType", n[2]);
        return e;
    }
}
