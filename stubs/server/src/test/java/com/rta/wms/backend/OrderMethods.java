package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Methods of the order intake jobs: the open orders a picker may grab, the
 * grab itself, the grab counters, the download of the picker's tasks (the PickTask beans the app
 * stores in its database, filled from StandInState.orders and tasks), the store's pick config and
 * the ids of tasks still waiting to be picked (the background reminder).
 *
 * An order is open while no StandInState.Task names it; a grab or the store's assignment adds the
 * task. The caller's store is the context's erpStoreId (else the picker's current store).
 *
 * Business codes: 3101 the picker holds as many unfinished tasks as the store's grabOrderNum
 * allows; 3102 the order was taken by someone else; 3103 unknown task id; 3104 the picker is not
 * taking orders (work status 200); 3006 a store the account does not work in.
 */
final class OrderMethods {

    static final String GRAB_ORDER_LIST = "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderList";
    static final String GRAB_ORDER_PROCESS = "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderProcess";
    static final String GRAB_ORDER_STATISTIC = "priberix-fulfillment-pick-api-GrabOrderDubbo-grabOrderStatistic";
    static final String GET_OFFLINE_DATA = "priberix-fulfillment-pick-api-AllotTaskDubbo-getOfflineData";
    static final String GET_OFF_WAIT_PICK_ORDER = "priberix-fulfillment-pick-api-AllotTaskDubbo-getOffWaitPickOrder2";
    static final String GET_PICK_STORE_CONFIG = "priberix-fulfillment-pick-api-ConfigDubbo-getPickStoreConfig";

    private OrderMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(GRAB_ORDER_LIST, OrderMethods::grabOrderList);
        s.proxy(GRAB_ORDER_PROCESS, OrderMethods::grabOrderProcess);
        s.proxy(GRAB_ORDER_STATISTIC, OrderMethods::grabOrderStatistic);
        s.proxy(GET_OFFLINE_DATA, OrderMethods::getOfflineData);
        s.proxy(GET_OFF_WAIT_PICK_ORDER, OrderMethods::getOffWaitPickOrder);
        s.proxy(GET_PICK_STORE_CONFIG, OrderMethods::getPickStoreConfig);
    }

    /** Open orders of the caller's store, soonest delivery first (List of SnatcheResultBean2). */
    static Object grabOrderList(ApiCall call) throws ApiError {
        StandInState.Store store = store(call);
        StandInState.Vendor vendor = call.state.vendors.get(store.venderId);
        List<StandInState.Order> open = new ArrayList<>();
        for (StandInState.Order o : call.state.orders) {
            if (o.erpStoreId == store.erpStoreId && task(call.state, o.taskId) == null) {
                open.add(o);
            }
        }
        open.sort(Comparator.comparingLong(o -> o.shipmentBeginTime));
        JSONArray list = new JSONArray();
        for (StandInState.Order o : open) {
            JSONObject b = new JSONObject(true);
            b.put("taskId", o.taskId);
            b.put("storeName", store.erpStoreName);
            b.put("categorySum", o.categorySum());
            b.put("expectedProductionTime", window(o));
            b.put("orderStorageType", o.orderStorageType);
            b.put("productionType", o.productionType);
            b.put("shipmentType", o.shipmentType);
            b.put("venderLogo", vendor != null ? vendor.venderLogo : "");
            b.put("vendorName", vendor != null ? vendor.venderName : null);
            list.add(b);
        }
        return list;
    }

    /** The caller takes an open order of its store: the order becomes its task, waiting to be picked. */
    static Object grabOrderProcess(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, call.arg().getLongValue("pickerId"));
        StandInState.Store store = store(call);
        long taskId = call.arg().getLongValue("taskId");
        StandInState.Order order = null;
        for (StandInState.Order o : call.state.orders) {
            if (o.taskId == taskId) {
                order = o;
            }
        }
        if (order == null || order.erpStoreId != store.erpStoreId) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), taskId);
        }
        if (task(call.state, taskId) != null) {
            throw new ApiError("3102", call.text("Order %s has been taken by another picker", "訂單%s已被其他揀貨員搶走"), taskId);
        }
        if (!call.state.picker(a.userId).isWorking()) {
            throw new ApiError("3104", call.text("Please start taking orders first", "請先開始接單"));
        }
        int limit = store.config.getIntValue("grabOrderNum");
        int held = 0;
        for (StandInState.Task t : call.state.tasks) {
            if (t.pickerId == a.userId && t.unfinished()) {
                held++;
            }
        }
        if (limit > 0 && held >= limit) {
            throw new ApiError("3101", call.text("You hold %d unfinished orders; this store allows at most %d",
                    "你有%d張未完成的訂單，本店最多允許%d張"), held, limit);
        }
        StandInState.Task t = new StandInState.Task();
        t.taskId = order.taskId;
        t.orderId = order.orderId;
        t.pickerId = a.userId;
        t.erpStoreId = store.erpStoreId;
        t.allotTime = System.currentTimeMillis();
        t.allotSource = 2;
        call.state.tasks.add(t);
        return null;
    }

    /** SnatceCountBean: the caller's grabs of today, and the orders of its store still open to grab. */
    static Object grabOrderStatistic(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = store(call);
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int grabbed = 0, grabbedKinds = 0, open = 0, openKinds = 0;
        for (StandInState.Order o : call.state.orders) {
            StandInState.Task t = task(call.state, o.taskId);
            if (o.erpStoreId != store.erpStoreId) {
                continue;
            }
            if (t == null) {
                open++;
                openKinds += o.categorySum();
            } else if (t.pickerId == a.userId && t.allotSource == 2 && t.allotTime >= dayStart) {
                grabbed++;
                grabbedKinds += o.categorySum();
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("pickerId", a.userId);
        b.put("grabPickCount", grabbed);
        b.put("grabPickCategorySum", grabbedKinds);
        b.put("waitPickCount", open);
        b.put("waitCategorySum", openKinds);
        return b;
    }

    /** The caller's unfinished tasks in its store, each a PickTask with its wares. */
    static Object getOfflineData(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = store(call);
        StandInState.Vendor vendor = call.state.vendors.get(store.venderId);
        JSONArray list = new JSONArray();
        int serial = 0;
        for (StandInState.Task t : call.state.tasks) {
            StandInState.Order o = order(call.state, t.orderId);
            if (t.pickerId != a.userId || t.erpStoreId != store.erpStoreId || !t.unfinished() || o == null) {
                continue;
            }
            list.add(pickTask(a, store, vendor, o, t, ++serial));
        }
        return list;
    }

    /** Ids of the caller's tasks still waiting to be picked (the app's reminder compares them with its own). */
    static Object getOffWaitPickOrder(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Store store = store(call);
        JSONArray ids = new JSONArray();
        for (StandInState.Task t : call.state.tasks) {
            if (t.pickerId == a.userId && t.erpStoreId == store.erpStoreId && t.pickStatus == 9) {
                ids.add(t.taskId);
            }
        }
        return ids;
    }

    /** PickStoreConfig of the caller's store (the same object getConfig carries as pickStoreConfig). */
    static Object getPickStoreConfig(ApiCall call) throws ApiError {
        StandInState.Store store = store(call);
        JSONObject c = new JSONObject(true);
        c.put("venderId", store.venderId);
        c.put("erpStoreId", store.erpStoreId);
        c.put("erpStoreName", store.erpStoreName);
        c.putAll(store.config);
        return c;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The PickTask bean (model/PickTask and its Ware lines) of a task, from the order and the task. */
    static JSONObject pickTask(StandInState.Account a, StandInState.Store store, StandInState.Vendor vendor,
                               StandInState.Order o, StandInState.Task t, int serial) {
        JSONObject p = new JSONObject(true);
        p.put("taskId", t.taskId);
        p.put("orderId", o.orderId);
        p.put("pickerId", t.pickerId);
        p.put("pickerName", a.realName != null ? a.realName : a.account);
        p.put("allotTime", t.allotTime);
        p.put("allotSource", t.allotSource);
        p.put("pickStatus", t.pickStatus);
        p.put("batchCode", t.batchCode);
        p.put("batchStatus", t.batchStatus);
        p.put("seqNo", t.seqNo);
        p.put("blockCode", t.blockCode);
        p.put("pickSuspend", t.pickSuspend);
        p.put("sortSerialNum", serial);
        p.put("storeId", store.erpStoreId);
        p.put("storeName", store.erpStoreName);
        p.put("vendorId", store.venderId);
        p.put("vendorName", vendor != null ? vendor.venderName : null);
        p.put("productionType", o.productionType);
        p.put("saleType", o.saleType);
        p.put("shipmentType", o.shipmentType);
        p.put("orderStorageType", o.orderStorageType);
        p.put("tradeType", o.tradeType);
        p.put("tradeTypeDesc", o.tradeTypeDesc);
        p.put("expectedProductionTime", window(o));
        p.put("shipmentBeginTime", o.shipmentBeginTime);
        p.put("shipmentEndTime", o.shipmentEndTime);
        p.put("consigneeName", o.consigneeName);
        p.put("consigneePhone", o.consigneePhone);
        p.put("consigneeAddress", o.consigneeAddress);
        p.put("remarks", o.remarks);
        p.put("categorySum", o.categorySum());
        p.put("wareSum", o.wareSum());
        long paid = 0;
        JSONArray wares = new JSONArray();
        int line = 0;
        for (StandInState.OrderWare w : o.wares) {
            JSONObject j = new JSONObject(true);
            j.put("id", w.id);
            j.put("taskId", t.taskId);
            j.put("skuId", w.skuId);
            j.put("wareName", w.wareName);
            j.put("matnr", w.matnr);
            j.put("itemNum", w.barCodes.isEmpty() ? null : w.barCodes.get(0));
            j.put("barCodes", w.barCodes);
            j.put("wareNum", w.quantity);
            j.put("pickNum", w.quantity);
            j.put("userBuyNum", w.quantity);
            j.put("dcSendNum", w.dcSendNum);
            j.put("eaTag", w.eaTag);
            j.put("warePrice", w.price);
            j.put("paymentPrice", w.price);
            j.put("retailPrice", w.retailPrice > 0 ? w.retailPrice : w.price);
            j.put("paymentAmount", w.price * w.quantity);
            j.put("categoryIdL2", w.categoryIdL2);
            j.put("categoryNameL2", w.categoryNameL2);
            j.put("sortCode", String.valueOf(w.categoryIdL2));
            j.put("sortName", w.categoryNameL2);
            j.put("storageType", w.storageType);
            if (w.storehouseId != null) { // a back-warehouse ware: its location, kept by the app as a WareHouseCode
                JSONObject c = new JSONObject(true);
                c.put("storehouseId", w.storehouseId);
                c.put("matnr", w.matnr);
                c.put("wareNum", w.quantity);
                j.put("pickStorehouseList", Collections.singletonList(c));
            }
            j.put("skuType", 1);
            j.put("wareType", 1);
            j.put("sortSerialNum", ++line);
            wares.add(j);
            paid += w.price * w.quantity;
        }
        p.put("alreadyPay", paid);
        p.put("wares", wares);
        JSONObject boxInfo = new JSONObject(true);
        boxInfo.put("Ambient", 0);
        boxInfo.put("Chilled", 0);
        boxInfo.put("Frozen", 0);
        boxInfo.put("Bulky", 0);
        JSONObject extend = new JSONObject(true);
        extend.put("hideNumUseType", o.hideNumUseType);
        extend.put("boxInfo", boxInfo);
        p.put("extendFields", extend);
        return p;
    }

    /** The caller's store: the context's erpStoreId, else the picker's current store (3006 if not the account's). */
    static StandInState.Store store(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        long id = call.context().getLongValue("erpStoreId");
        if (id == 0) {
            id = call.arg().getLongValue("erpStoreId");
        }
        return AccountMethods.storeOf(call, a, id > 0 ? id : call.state.picker(a.userId).erpStoreId);
    }

    static StandInState.Task task(StandInState state, long taskId) {
        for (StandInState.Task t : state.tasks) {
            if (t.taskId == taskId) {
                return t;
            }
        }
        return null;
    }

    static StandInState.Order order(StandInState state, long orderId) {
        for (StandInState.Order o : state.orders) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        return null;
    }

    /** Delivery window as the app shows it: "yyyy-MM-dd HH:mm-HH:mm". */
    static String window(StandInState.Order o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.shipmentBeginTime))
                + "-" + new SimpleDateFormat("HH:mm").format(new Date(o.shipmentEndTime));
    }
}
