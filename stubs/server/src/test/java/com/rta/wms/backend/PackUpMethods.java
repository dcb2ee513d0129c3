package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Pack-up (jobs.md D7), as the store's list screen (PackageUpListAct, printStrategy 0) calls it: the committed
 * packages of the store's finished tasks wait to be put on a shelf of the store's pack-up area
 * (StandInState.Store.packShelves); a scanned package code is looked up (queryPackBarCode: a package label answers
 * barCodeType 0, which the app packs with packagePack), then put on the shelf the picker scans, which takes it off
 * the unpacked list (getUnPackPackages). Merging is not served: a store with mergeStrategy above 0 gets no merge rule.
 *
 * Business codes: 3901 a code that is no package of the store's finished tasks; 3902 a shelf not of the store's
 * pack-up area; 3903 a package already on a shelf.
 */
final class PackUpMethods {

    static final String QUERY_PACK_BAR_CODE = "priberix-fulfillment-produce-ProduceManagerService-queryPackBarCode";
    static final String GET_UN_PACK_PACKAGES = "priberix-fulfillment-produce-ProduceManagerService-getUnPackPackages";
    static final String PACKAGE_PACK = "priberix-fulfillment-produce-ProduceManagerService-packagePack";

    private static final String[][] TYPES = {
            {"Ambient", "常溫"}, {"Chilled", "冷藏"}, {"Frozen", "冷凍"}, {"Fresh", "生鮮"}};

    private PackUpMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(QUERY_PACK_BAR_CODE, PackUpMethods::queryPackBarCode);
        s.proxy(GET_UN_PACK_PACKAGES, PackUpMethods::getUnPackPackages);
        s.proxy(PACKAGE_PACK, PackUpMethods::packagePack);
    }

    /** PackOrder of a scanned package code (PackageQueryRequest: barCode): its task, a box (shipmentType 1), barCodeType 0. */
    static Object queryPackBarCode(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        String code = call.arg().getString("barCode");
        StandInState.Task t = taskOf(call, store, code);
        StandInState.Package p = unpacked(call, t, code);
        JSONObject r = new JSONObject(true);
        r.put("taskId", t.taskId);
        r.put("barCode", p.packageId);
        r.put("merged", store.config.getIntValue("mergeStrategy") > 0 ? 0 : 1); // 0: the app asks for a merge code
        r.put("shipmentType", 1);
        r.put("barCodeType", 0);
        return r;
    }

    /** PackageUpInfo rows (BaseUserParam) of the store's packages not yet on a shelf, task by task. */
    static Object getUnPackPackages(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        StandInState.Vendor vendor = call.state.vendors.get(store.venderId);
        JSONArray rows = new JSONArray();
        for (StandInState.Task t : call.state.tasks) {
            if (t.erpStoreId != store.erpStoreId || t.pickStatus != 13) {
                continue;
            }
            StandInState.Order o = OrderMethods.order(call.state, t.orderId);
            for (StandInState.Package p : t.packages) {
                if (p.shelfCode == null) {
                    JSONObject j = info(call, store, t, p);
                    j.put("consigneeAddress", o != null ? o.consigneeAddress : null);
                    j.put("shipmentType", o != null ? o.shipmentType : 1);
                    j.put("storeImg", vendor != null ? vendor.venderLogo : "");
                    rows.add(j);
                }
            }
        }
        return rows;
    }

    /**
     * Puts a package on a shelf of the store's pack-up area (PackagePackRequest: packageId, shelfCode, mergeRuleId,
     * mergeCode, optId); its PackageUpInfo, now packed (the app reads the whole answer as a BaseResult).
     */
    static Object packagePack(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = OrderMethods.store(call);
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, a, req.getLongValue("optId"));
        String code = req.getString("packageId");
        StandInState.Task t = taskOf(call, store, code);
        StandInState.Package p = unpacked(call, t, code);
        String shelf = req.getString("shelfCode") == null ? "" : req.getString("shelfCode").trim();
        if (!store.packShelves.contains(shelf)) {
            throw new ApiError("3902", call.text("Shelf %s is not a shelf of this store's pack-up area", "貨架%s不是本門店打包區的貨架"), shelf);
        }
        p.shelfCode = shelf;
        p.packTime = System.currentTimeMillis();
        p.packerId = a.userId;
        return info(call, store, t, p);
    }

    /** The PackageUpInfo fields of a package. */
    private static JSONObject info(ApiCall call, StandInState.Store store, StandInState.Task t, StandInState.Package p) {
        JSONObject j = new JSONObject(true);
        j.put("taskId", t.taskId);
        j.put("packageId", p.packageId);
        j.put("packageType", p.packageType);
        j.put("packageTypeDesc", p.packageType >= 1 && p.packageType <= TYPES.length
                ? call.text(TYPES[p.packageType - 1][0], TYPES[p.packageType - 1][1]) : null);
        j.put("packagePackStatus", p.shelfCode == null ? 0 : 1);
        j.put("packTime", p.packTime);
        j.put("storeName", store.erpStoreName);
        return j;
    }

    /** The store's finished task holding the package of that code; 3901 when there is none. */
    private static StandInState.Task taskOf(ApiCall call, StandInState.Store store, String code) throws ApiError {
        for (StandInState.Task t : call.state.tasks) {
            if (t.erpStoreId == store.erpStoreId && t.pickStatus == 13 && package_(t, code) != null) {
                return t;
            }
        }
        throw new ApiError("3901", call.text("Package %s not found", "包裹%s不存在"), code);
    }

    /** The task's package of that code, not yet on a shelf; 3903 when it is. */
    private static StandInState.Package unpacked(ApiCall call, StandInState.Task t, String code) throws ApiError {
        StandInState.Package p = package_(t, code);
        if (p.shelfCode != null) {
            throw new ApiError("3903", call.text("Package %s is already on shelf %s", "包裹%s已上架%s"), p.packageId, p.shelfCode);
        }
        return p;
    }

    private static StandInState.Package package_(StandInState.Task t, String code) {
        for (StandInState.Package p : t.packages) {
            if (code != null && p.packageId.equals(code.trim())) {
                return p;
            }
        }
        return null;
    }
}
