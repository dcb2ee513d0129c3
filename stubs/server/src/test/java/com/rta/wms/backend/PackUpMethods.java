package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Pack-up, as the store's list screen (PackageUpListAct, printStrategy 0) calls it: the committed
 * packages of the store's finished tasks wait to be put on a shelf of the store's pack-up area
 * (StandInState.Store.packShelves); a scanned package code is looked up (queryPackBarCode: a package label answers
 * barCodeType 0, which the app packs with packagePack), then put on the shelf the picker scans, which takes it off
 * the unpacked list (getUnPackPackages). The shelf route's merging is not served: a store with mergeStrategy above 0
 * gets no merge rule there.
 * The container route (NewUiPackageUpListAct, printStrategy 1) lists the orders with packages not yet packed
 * (getUnPackPackageOrders); a scanned package goes into the container the picker scans (packageContainerPack), a whole
 * order into one container or, in a store without pack shelves, packed as it is (packageOrderPackShelf / NoShelf), a
 * self-pickup order's packages on its confluence shelf code (packageOrderPackShelfCodeMode). Where the store merges
 * (mergeStrategy above 0) the picker first scans the order to merge with (queryMergeCode): merged orders share a
 * container, so a package of an order merged with one already in a container goes into it at once.
 *
 * Business codes: 3901 a code that is no package (or order) of the store's finished tasks; 3902 a shelf not of the
 * store's pack-up area; 3903 a package already packed; 3904 a container holding another order's packages (not merged
 * with it); 3905 a merge code that is no other finished order of the store.
 */
final class PackUpMethods {

    static final String QUERY_PACK_BAR_CODE = "priberix-fulfillment-produce-ProduceManagerService-queryPackBarCode";
    static final String GET_UN_PACK_PACKAGES = "priberix-fulfillment-produce-ProduceManagerService-getUnPackPackages";
    static final String PACKAGE_PACK = "priberix-fulfillment-produce-ProduceManagerService-packagePack";
    static final String GET_UN_PACK_PACKAGE_ORDERS = "priberix-fulfillment-produce-ProduceManagerService-getUnPackPackageOrders";
    static final String PACKAGE_CONTAINER_PACK = "priberix-fulfillment-produce-ProduceManagerService-packageContainerPack";
    static final String PACKAGE_ORDER_PACK_SHELF = "priberix-fulfillment-produce-ProduceManagerService-packageOrderPackShelf";
    static final String PACKAGE_ORDER_PACK_NO_SHELF = "priberix-fulfillment-produce-ProduceManagerService-packageOrderPackNoShelf";
    static final String PACKAGE_ORDER_PACK_SHELF_CODE_MODE = "priberix-fulfillment-produce-ProduceManagerService-packageOrderPackShelfCodeMode";
    static final String QUERY_MERGE_CODE = "priberix-fulfillment-produce-ProduceManagerService-queryMergeCode";

    private static final String[][] TYPES = {
            {"Ambient", "常溫"}, {"Chilled", "冷藏"}, {"Frozen", "冷凍"}, {"Fresh", "生鮮"}};
    /** The types' keys in NewUiPackageUpInfo's package counts, as NewUiPackageAdapter reads them. */
    private static final String[] COUNTS = {"normalCount", "frozenCount", "freezeCount", "fruitCount"};

    private PackUpMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(QUERY_PACK_BAR_CODE, PackUpMethods::queryPackBarCode);
        s.proxy(GET_UN_PACK_PACKAGES, PackUpMethods::getUnPackPackages);
        s.proxy(PACKAGE_PACK, PackUpMethods::packagePack);
        s.proxy(GET_UN_PACK_PACKAGE_ORDERS, PackUpMethods::getUnPackPackageOrders);
        s.proxy(PACKAGE_CONTAINER_PACK, PackUpMethods::packageContainerPack);
        s.proxy(PACKAGE_ORDER_PACK_SHELF, PackUpMethods::packageOrderPack);
        s.proxy(PACKAGE_ORDER_PACK_NO_SHELF, PackUpMethods::packageOrderPack);
        s.proxy(PACKAGE_ORDER_PACK_SHELF_CODE_MODE, PackUpMethods::packageOrderPackShelfCodeMode);
        s.proxy(QUERY_MERGE_CODE, PackUpMethods::queryMergeCode);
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
                if (p.packTime == 0) {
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

    /** NewUiPackageUpInfo rows (BaseUserParam) of the store's finished tasks with a package not yet packed. */
    static Object getUnPackPackageOrders(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        JSONArray rows = new JSONArray();
        for (StandInState.Task t : call.state.tasks) {
            if (t.erpStoreId == store.erpStoreId && t.pickStatus == 13 && t.packages.stream().anyMatch(p -> p.packTime == 0)) {
                rows.add(order(call, t));
            }
        }
        return rows;
    }

    /**
     * Puts a package into a container (PackagePackByContainerRequest: packageId, containerCode, mergeRuleId, mergeCode,
     * optId); its order's NewUiPackageUpInfo (the app reads the whole answer as a BaseResult).
     */
    static Object packageContainerPack(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("optId"));
        String code = req.getString("packageId");
        StandInState.Task t = taskOf(call, store, code);
        pack(call, t, unpacked(call, t, code), null, req.getString("containerCode"), req.getString("mergeCode"));
        return order(call, t);
    }

    /**
     * Puts all packages not yet packed of an order (PackAllByContainerRequest: taskId, or 0 and a packageId of the
     * order) into a container, or packs them as they are when containerCode is empty (packageOrderPackNoShelf).
     */
    static Object packageOrderPack(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("optId"));
        StandInState.Task t = taskOf(call, store, req.getLongValue("taskId"), req.getString("packageId"));
        for (StandInState.Package p : t.packages) {
            if (p.packTime == 0) {
                pack(call, t, p, null, req.getString("containerCode"), req.getString("mergeCode"));
            }
        }
        return order(call, t);
    }

    /**
     * A self-pickup order's packages on its confluence shelf code (PackagePackByOrderIdRequest: taskId with packageId
     * empty for all the order's packages not yet packed, or the packageId of one; shelfCode).
     */
    static Object packageOrderPackShelfCodeMode(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("optId"));
        String code = req.getString("packageId");
        StandInState.Task t = taskOf(call, store, req.getLongValue("taskId"), code);
        for (StandInState.Package p : t.packages) {
            if (p.packTime == 0 && (code == null || code.isEmpty() || p.packageId.equals(code.trim()))) {
                pack(call, t, p, req.getString("shelfCode"), null, req.getString("mergeCode"));
            }
        }
        return order(call, t);
    }

    /**
     * The merge rule of a package (PackageOrderPackRequest: packageId, or taskId; mergeCode: the order label's code, the
     * task id, of another finished order of the store). When that order's packages are in a container, the package
     * goes into it (autoPacked 1); otherwise the picker scans a container for both.
     */
    static Object queryMergeCode(ApiCall call) throws ApiError {
        StandInState.Store store = OrderMethods.store(call);
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("optId"));
        String code = req.getString("packageId");
        StandInState.Task t = taskOf(call, store, req.getLongValue("taskId"), code);
        String with = req.getString("mergeCode") == null ? "" : req.getString("mergeCode").trim();
        StandInState.Task w = call.state.tasks.stream().filter(o -> o != t && o.erpStoreId == store.erpStoreId && o.pickStatus == 13
                && String.valueOf(o.taskId).equals(with)).findFirst()
                .orElseThrow(() -> new ApiError("3905", call.text("Order %s cannot be merged with", "訂單%s不能合流"), with));
        String container = w.packages.stream().map(p -> p.containerCode).filter(c -> c != null).findFirst().orElse(null);
        JSONObject rule = new JSONObject(true);
        rule.put("mergeRuleId", w.taskId);
        rule.put("mergeCode", with);
        rule.put("autoPacked", container != null ? 1 : 0);
        rule.put("packageId", code);
        rule.put("taskId", t.taskId);
        for (StandInState.Package p : t.packages) {
            if (container != null && p.packTime == 0 && (code == null || code.isEmpty() || p.packageId.equals(code.trim()))) {
                pack(call, t, p, null, container, with);
            }
        }
        return rule;
    }

    /**
     * Packs a package on a shelf or into a container, merged with the order of mergeCode (or none); 3904 when the
     * container holds packages of another order it is not merged with.
     */
    private static void pack(ApiCall call, StandInState.Task t, StandInState.Package p, String shelf, String container,
                             String mergeCode) throws ApiError {
        container = container == null || container.trim().isEmpty() ? null : container.trim();
        mergeCode = mergeCode == null || mergeCode.isEmpty() ? null : mergeCode;
        for (StandInState.Task other : call.state.tasks) {
            for (StandInState.Package q : other.packages) {
                boolean merged = String.valueOf(other.taskId).equals(mergeCode) || String.valueOf(t.taskId).equals(q.mergeCode);
                if (container != null && other != t && other.erpStoreId == t.erpStoreId && container.equals(q.containerCode) && !merged) {
                    throw new ApiError("3904", call.text("Container %s holds order %s", "容器%s已裝有訂單%s"), container, other.taskId);
                }
            }
        }
        p.shelfCode = shelf;
        p.containerCode = container;
        p.mergeCode = mergeCode;
        p.packTime = System.currentTimeMillis();
        p.packerId = call.account().userId;
    }

    /** The NewUiPackageUpInfo of a task: its container or shelf, address and packages counted by type, packed and not. */
    private static JSONObject order(ApiCall call, StandInState.Task t) {
        StandInState.Order o = OrderMethods.order(call.state, t.orderId);
        JSONObject j = new JSONObject(true);
        JSONObject packed = new JSONObject(true);
        JSONObject unPacked = new JSONObject(true);
        j.put("taskId", t.taskId);
        for (StandInState.Package p : t.packages) {
            JSONObject counts = p.packTime == 0 ? unPacked : packed;
            if (p.packageType >= 1 && p.packageType <= COUNTS.length) {
                counts.put(COUNTS[p.packageType - 1], counts.getLongValue(COUNTS[p.packageType - 1]) + 1);
            }
            counts.put("totalCount", counts.getLongValue("totalCount") + 1);
            j.put("containerCode", p.containerCode != null ? p.containerCode : j.getString("containerCode"));
            j.put("confluenceCode", p.shelfCode != null ? p.shelfCode : j.getString("confluenceCode"));
        }
        j.put("consigneeAddress", o != null ? o.consigneeAddress : null);
        j.put("shipmentType", o != null ? o.shipmentType : 1);
        j.put("packageCount", t.packages.size());
        j.put("packedPackageStatInfo", packed);
        j.put("unPackPackageStatInfo", unPacked);
        return j;
    }

    /** The PackageUpInfo fields of a package. */
    private static JSONObject info(ApiCall call, StandInState.Store store, StandInState.Task t, StandInState.Package p) {
        JSONObject j = new JSONObject(true);
        j.put("taskId", t.taskId);
        j.put("packageId", p.packageId);
        j.put("packageType", p.packageType);
        j.put("packageTypeDesc", p.packageType >= 1 && p.packageType <= TYPES.length
                ? call.text(TYPES[p.packageType - 1][0], TYPES[p.packageType - 1][1]) : null);
        j.put("packagePackStatus", p.packTime == 0 ? 0 : 1);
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

    /** The store's finished task of that id, or with the package of that code when the id is 0; 3901 when there is none. */
    private static StandInState.Task taskOf(ApiCall call, StandInState.Store store, long taskId, String code) throws ApiError {
        for (StandInState.Task t : call.state.tasks) {
            if (taskId != 0 && t.taskId == taskId && t.erpStoreId == store.erpStoreId && t.pickStatus == 13) {
                return t;
            }
        }
        if (taskId != 0) {
            throw new ApiError("3901", call.text("Order %s not found", "訂單%s不存在"), taskId);
        }
        return taskOf(call, store, code);
    }

    /** The task's package of that code, not yet packed; 3903 when it is. */
    private static StandInState.Package unpacked(ApiCall call, StandInState.Task t, String code) throws ApiError {
        StandInState.Package p = package_(t, code);
        if (p.packTime != 0) {
            throw new ApiError("3903", call.text("Package %s is already packed (%s)", "包裹%s已打包（%s）"), p.packageId,
                    p.shelfCode != null ? p.shelfCode : p.containerCode);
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
