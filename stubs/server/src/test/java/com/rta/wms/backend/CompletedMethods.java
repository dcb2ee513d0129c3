package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Methods of the completed-task list: the time ranges a picker may look back over,
 * the caller's finished tasks (pickStatus 13, as uploadTask leaves them) in a range a page at a
 * time, the range's counts, and the store's label printers with the default one kept per store
 * (StandInState.Store.printers, defaultPrinterId). A printer's lanIp is settings.printerHost, else
 * the stand-in's own loopback address: printers are never outside this machine.
 *
 * Time options (by the task's pickEndTime, this machine's time zone): 1 today, 2 yesterday,
 * 3 the last 7 days, 4 the last 30 days (both with today). Another option answers GW1001.
 *
 * Business codes: 3004 a pickerId not the caller's; 3006 a store the account does not work in;
 * 3111 a printer the store does not have.
 */
final class CompletedMethods {

    static final String GET_TASK_LIST = "priberix-fulfillment-pick-api-AllotTaskDubbo-getTaskList";
    static final String GET_COMPLETE_STATISTICS = "priberix-fulfillment-pick-api-TaskStatisticsDubbo-getCompleteStatistics";
    static final String TIME_OPTION = "priberix-fulfillment-pick-api-TaskStatisticsDubbo-timeOption";
    static final String QUERY_DEVICE_BY_STORE_ID = "priberix-fulfillment-print-api-DeviceService-queryDeviceByStoreId";
    static final String QUERY_DEFAULT_DEVICE = "priberix-fulfillment-print-api-DeviceService-queryDefaultDevice";
    static final String CREATE_DEFAULT_DEVICE = "priberix-fulfillment-print-api-DeviceService-createDefaultDevice";

    private static final String[][] OPTIONS = {
            {"Today", "今天"}, {"Yesterday", "昨天"}, {"Last 7 days", "近7天"}, {"Last 30 days", "近30天"}};

    private CompletedMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GET_TASK_LIST, CompletedMethods::getTaskList);
        s.proxy(GET_COMPLETE_STATISTICS, CompletedMethods::getCompleteStatistics);
        s.proxy(TIME_OPTION, CompletedMethods::timeOption);
        s.proxy(QUERY_DEVICE_BY_STORE_ID, CompletedMethods::queryDeviceByStoreId);
        s.proxy(QUERY_DEFAULT_DEVICE, CompletedMethods::queryDefaultDevice);
        s.proxy(CREATE_DEFAULT_DEVICE, CompletedMethods::createDefaultDevice);
    }

    /** PickedTimeBean2: the time options {id, name} in the asked language. */
    static Object timeOption(ApiCall call) throws ApiError {
        call.account();
        JSONArray list = new JSONArray();
        for (int i = 0; i < OPTIONS.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("id", i + 1);
            o.put("name", call.text(OPTIONS[i][0], OPTIONS[i][1]));
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("option", list);
        return r;
    }

    /** BasePage of PickTask: the caller's finished tasks of the range, latest first (HavePickedParams: curPage, pageSize, option). */
    static Object getTaskList(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("pickerId"));
        StandInState.Store store = OrderMethods.store(call);
        List<StandInState.Task> tasks = finished(call, a, store, req.getString("option"));
        int page = Math.max(1, req.getIntValue("curPage"));
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 15;
        JSONArray data = new JSONArray();
        StandInState.Vendor vendor = call.state.vendors.get(store.venderId);
        for (int i = (page - 1) * size; i < tasks.size() && i < page * size; i++) {
            StandInState.Task t = tasks.get(i);
            StandInState.Order o = OrderMethods.order(call.state, t.orderId);
            JSONObject p = OrderMethods.pickTask(a, store, vendor, o, t, i + 1);
            p.put("startTime", t.allotTime);
            p.put("endTime", t.pickEndTime);
            p.put("printStatus", t.printStatus); // 2: printed (PrintService), the row offers reprint and package change
            for (Object w : p.getJSONArray("wares")) {
                Integer n = t.picked.get(((JSONObject) w).getLong("id"));
                ((JSONObject) w).put("alreadyNum", n == null ? 0 : n);
                ((JSONObject) w).put("scanChangeState", 2);
            }
            p.put("wareSum", pieces(t));
            data.add(p);
        }
        JSONObject r = new JSONObject(true);
        r.put("curPage", page);
        r.put("pageSize", size);
        r.put("amount", tasks.size());
        r.put("data", data);
        return r;
    }

    /** TaskSkuCount2 of the range: the asked option, the finished tasks and the kinds of wares picked in them. */
    static Object getCompleteStatistics(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("pickerId"));
        List<StandInState.Task> tasks = finished(call, a, OrderMethods.store(call), req.getString("option"));
        int kinds = 0;
        for (StandInState.Task t : tasks) {
            for (int n : t.picked.values()) {
                kinds += n > 0 ? 1 : 0;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("option", option(req.getString("option")));
        r.put("skuSum", kinds);
        r.put("taskSum", tasks.size());
        return r;
    }

    /** List of PrintInfo1: the printers of the asked store (QueryPrinterListParams: storeId, userId). */
    static Object queryDeviceByStoreId(ApiCall call) throws ApiError {
        StandInState.Store store = printerStore(call);
        JSONArray list = new JSONArray();
        for (StandInState.Printer p : store.printers) {
            list.add(printInfo(call, store, p));
        }
        return list;
    }

    /** PrintInfo1 of the store's default printer, or no data while none is set (DefPrintParams: userId, storeId). */
    static Object queryDefaultDevice(ApiCall call) throws ApiError {
        StandInState.Store store = printerStore(call);
        StandInState.Printer p = printer(store, store.defaultPrinterId);
        return p == null ? null : printInfo(call, store, p);
    }

    /** Makes a printer of the store its default (UpdatePrintParams: deviceId, userId, storeId); BaseDto {code, result "1"}. */
    static Object createDefaultDevice(ApiCall call) throws ApiError {
        StandInState.Store store = printerStore(call);
        String deviceId = call.arg().getString("deviceId");
        storePrinter(call, store, deviceId);
        store.defaultPrinterId = deviceId;
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("result", "1");
        return r;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The caller's finished (13) tasks of the store whose picking ended in the option's range, latest first. */
    private static List<StandInState.Task> finished(ApiCall call, StandInState.Account a, StandInState.Store store,
                                                    String optionText) throws ApiError {
        int option = option(optionText);
        if (option < 1 || option > OPTIONS.length) {
            throw new ApiError("GW1001", "badParam", "option " + optionText);
        }
        LocalDate today = LocalDate.now();
        LocalDate from = option == 1 ? today : option == 2 ? today.minusDays(1) : today.minusDays(option == 3 ? 6 : 29);
        long start = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = option == 2 ? today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : Long.MAX_VALUE;
        List<StandInState.Task> out = new ArrayList<>();
        for (StandInState.Task t : call.state.tasks) {
            if (t.pickerId == a.userId && t.erpStoreId == store.erpStoreId && t.pickStatus == 13
                    && t.pickEndTime >= start && t.pickEndTime < end && OrderMethods.order(call.state, t.orderId) != null) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingLong((StandInState.Task t) -> t.pickEndTime).reversed());
        return out;
    }

    private static int option(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int pieces(StandInState.Task t) {
        int n = 0;
        for (int p : t.picked.values()) {
            n += p;
        }
        return n;
    }

    /** The store the request names (storeId; 0 = the caller's store), one the account works in. */
    private static StandInState.Store printerStore(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, a, req.getLongValue("userId"));
        long id = req.getLongValue("storeId");
        return AccountMethods.storeOf(call, a, id > 0 ? id : call.state.picker(a.userId).erpStoreId);
    }

    /** The store's printer of that id (3111 when the store has no such printer). */
    static StandInState.Printer storePrinter(ApiCall call, StandInState.Store store, String deviceId) throws ApiError {
        StandInState.Printer p = printer(store, deviceId == null ? "" : deviceId);
        if (p == null) {
            throw new ApiError("3111", call.text("Printer %s is not a printer of this store", "打印機%s不屬於本門店"), deviceId);
        }
        return p;
    }

    static StandInState.Printer printer(StandInState.Store store, String deviceId) {
        for (StandInState.Printer p : store.printers) {
            if (p.deviceId.equals(deviceId)) {
                return p;
            }
        }
        return null;
    }

    /** PrintInfo1 of a printer: deviceId, code, with the LAN address a print job goes to. */
    static JSONObject printInfo(ApiCall call, StandInState.Store store, StandInState.Printer p) throws ApiError {
        String host = call.state.settings.printerHost;
        if (host == null || host.trim().isEmpty()) {
            try {
                host = InetAddress.getByName("api.example").getHostAddress(); // where the stand-in listens
            } catch (java.net.UnknownHostException e) {
                host = InetAddress.getLoopbackAddress().getHostAddress();
            }
        }
        JSONObject j = new JSONObject(true);
        j.put("deviceId", p.deviceId);
        j.put("code", p.code);
        j.put("storeId", store.erpStoreId);
        j.put("lanIp", host);
        j.put("port", p.port);
        return j;
    }
}
