package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Packages of a picked order: the packages and shopping bags a finished task was
 * packed with (StandInState.Task.packages, bags; committed when its labels are printed) and the
 * change of their counts per package type from the completed list. A changed count keeps the
 * task's earlier packages of that type (first ones first) and gives new ones new codes
 * (taskId-NN); the server does not print on a change.
 *
 * Package types: 1 ambient, 2 chilled, 3 frozen, 4 fresh.
 *
 * Business codes: 3103 a task the stand-in does not have; 3006 a task of a store the account
 * does not work in; 3004 a userId not the caller's; 3111 a printer the task's store does not
 * have; 3801 a task not finished (13); 3802 a package type outside 1-4 or a negative count.
 */
final class PackageMethods {

    static final String LIST = "priberix-fulfillment-print-api-PrintService-list";
    static final String UPDATE_PACKAGE = "priberix-fulfillment-print-api-PrintService-updatePackage";

    private static final String[][] TYPES = {
            {"Ambient", "常溫"}, {"Chilled", "冷藏"}, {"Frozen", "冷凍"}, {"Fresh", "生鮮"}};

    private PackageMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(LIST, PackageMethods::list);
        s.proxy(UPDATE_PACKAGE, PackageMethods::updatePackage);
    }

    /** PrintOrderPackEntity of a task (PkgInfoParams: taskId): reprint once printed, its packages one a row, its bags. */
    static Object list(ApiCall call) throws ApiError {
        StandInState.Task t = task(call, call.arg().getLongValue("taskId"));
        JSONArray packages = new JSONArray();
        for (StandInState.Package p : t.packages) {
            JSONObject j = new JSONObject(true);
            j.put("taskId", t.taskId);
            j.put("packageId", p.packageId);
            j.put("packageNum", 1);
            j.put("packageType", p.packageType);
            j.put("packageTypeStr", call.text(TYPES[p.packageType - 1][0], TYPES[p.packageType - 1][1]));
            packages.add(j);
        }
        JSONArray bags = new JSONArray();
        for (StandInState.Bag b : t.bags) {
            JSONObject j = new JSONObject(true);
            j.put("bagCode", b.bagCode);
            j.put("bagName", b.bagName);
            j.put("bagNum", b.bagNum);
            bags.add(j);
        }
        JSONObject r = new JSONObject(true);
        r.put("reprint", t.printStatus == 2);
        r.put("packageList", packages);
        r.put("bagList", bags);
        return r;
    }

    /**
     * Sets the task's package count of each type (CommitAndPrintParams: deviceId, taskId, userId, userName,
     * packageList {packageType, packageNum}; a type not listed has none); AlterPkgResponse {code, message}.
     */
    static Object updatePackage(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("userId"));
        StandInState.Task t = task(call, req.getLongValue("taskId"));
        StandInState.Store store = call.state.stores.get(t.erpStoreId);
        String deviceId = req.getString("deviceId");
        CompletedMethods.storePrinter(call, store, deviceId);
        int[] counts = new int[TYPES.length];
        JSONArray asked = req.getJSONArray("packageList");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            int type = asked.getJSONObject(i).getIntValue("packageType");
            int n = asked.getJSONObject(i).getIntValue("packageNum");
            if (type < 1 || type > TYPES.length || n < 0) {
                throw new ApiError("3802", call.text("Package type %s with %s packages is not allowed", "包裹類型%s數量%s不正確"), type, n);
            }
            counts[type - 1] += n;
        }
        List<StandInState.Package> kept = new ArrayList<>();
        for (int type = 1; type <= TYPES.length; type++) {
            int n = counts[type - 1];
            for (StandInState.Package p : t.packages) {
                if (p.packageType == type && n > 0) {
                    kept.add(p);
                    n--;
                }
            }
            for (; n > 0; n--) {
                StandInState.Package p = new StandInState.Package();
                p.packageId = t.taskId + "-" + String.format("%02d", ++t.packageSeq);
                p.packageType = type;
                kept.add(p);
            }
        }
        t.packages = kept;
        JSONObject r = new JSONObject(true);
        r.put("code", "0000");
        r.put("message", call.text("The packages of order %s were changed", "訂單%s的包裹已修改").replace("%s", String.valueOf(t.taskId)));
        return r;
    }

    /** The caller's store's finished task. */
    private static StandInState.Task task(ApiCall call, long taskId) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Task t = OrderMethods.task(call.state, taskId);
        if (t == null) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), taskId);
        }
        AccountMethods.storeOf(call, a, t.erpStoreId);
        if (t.pickStatus != 13) {
            throw new ApiError("3801", call.text("Order %s is not finished yet", "訂單%s尚未完成揀貨"), taskId);
        }
        return t;
    }
}
