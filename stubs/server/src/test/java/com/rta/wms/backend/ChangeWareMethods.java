package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Methods of changing the wares of an order: the detail of a ware the picker scans to
 * add (any ware the store sells: a ware line of one of its orders), its price with the store's
 * promotions (the stand-in's data has none: every ware is a major ware at its price), the price
 * trial of the changed order against what the customer paid, and the change itself (modifyOrder,
 * modifyOrderBatch, and the modifyParam an upload carries): each added line (id 0) becomes a ware
 * line of the order with a new id, then the picks are uploaded as uploadTask does.
 *
 * The app's orderId in these calls is the task id. Business codes: 3103 unknown order (task);
 * 3701 a code that names no ware of the store.
 */
final class ChangeWareMethods {

    static final String WARE_DETAIL = "priberix-fulfillment-modifyorder-ModifyOrderDubbo-wareDetail";
    static final String WARE_WITH_PROMOTION = "priberix-fulfillment-modifyorder-ModifyOrderDubbo-wareWithPromotion";
    static final String CALCULATE_PRICE = "priberix-fulfillment-modifyorder-ModifyOrderDubbo-calculatePrice";
    static final String MODIFY_ORDER = "priberix-fulfillment-modifyorder-ModifyOrderDubbo-modifyOrder";
    static final String MODIFY_ORDER_BATCH = "priberix-fulfillment-modifyorder-ModifyOrderDubbo-modifyOrderBatch";

    private ChangeWareMethods() {
    }

    /** Registered after ScanPickMethods: the upload first applies the order change it carries. */
    static void register(BackendStandIn s) {
        s.proxy(WARE_DETAIL, ChangeWareMethods::wareDetail);
        s.proxy(WARE_WITH_PROMOTION, ChangeWareMethods::wareWithPromotion);
        s.proxy(CALCULATE_PRICE, ChangeWareMethods::calculatePrice);
        s.proxy(MODIFY_ORDER, ChangeWareMethods::modifyOrder);
        s.proxy(MODIFY_ORDER_BATCH, ChangeWareMethods::modifyOrderBatch);
        s.proxy(ScanPickMethods.UPLOAD_TASK, ChangeWareMethods::modifyOrder);
    }

    /** QueryProDetailBean2: the ware of wareParam's itemNum (a bar code) or matnr, one piece, not yet in the order (id 0). */
    static Object wareDetail(ApiCall call) throws ApiError {
        JSONObject p = call.param().getJSONObject("wareParam");
        p = p == null ? call.arg() : p;
        StandInState.Order o = orderOfTask(call, p.getLongValue("orderId"));
        String code = p.getString("itemNum") != null ? p.getString("itemNum").trim() : "";
        String matnr = p.getString("matnr");
        StandInState.OrderWare w = null;
        for (StandInState.OrderWare c : storeWares(call.state, o.erpStoreId)) {
            if (c.barCodes.contains(code) || (matnr != null && matnr.equals(c.matnr))) {
                w = c;
                break;
            }
        }
        if (w == null) {
            throw new ApiError("3701", call.text("No ware with code %s", "沒有條碼為%s的商品"), code);
        }
        JSONObject r = new JSONObject(true);
        r.put("skuWareVO", bean(w, 0, 1, code.isEmpty() ? null : code));
        return r;
    }

    /** BuyFeeResultBean2: the asked wares (SkuInfoParams2.wares) as major wares at their prices; no gifts. */
    static Object wareWithPromotion(ApiCall call) throws ApiError {
        JSONObject p = call.arg();
        StandInState.Order o = orderOfTask(call, p.getLongValue("orderId"));
        JSONArray major = new JSONArray();
        JSONArray asked = p.getJSONArray("wares");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject a = asked.getJSONObject(i);
            StandInState.OrderWare w = wareBySku(call.state, o, a.getLongValue("skuId"));
            if (w == null) {
                throw new ApiError("3701", call.text("No ware with code %s", "沒有條碼為%s的商品"), a.getString("itemNum"));
            }
            StandInState.OrderWare line = line(o, a.getLongValue("id"));
            major.add(bean(w, line == null ? 0 : line.id, a.getIntValue("wareNum"), a.getString("itemNum")));
        }
        JSONObject r = new JSONObject(true);
        r.put("majorWares", major);
        r.put("giftWares", new JSONArray());
        return r;
    }

    /**
     * MoneyTrialBean for calculateParam (MoneyTrialParams2): the wares' prices times their pieces against what the
     * customer paid for the order; waitPay above 0 is to be paid more, below 0 to be returned.
     */
    static Object calculatePrice(ApiCall call) throws ApiError {
        JSONObject p = call.param().getJSONObject("calculateParam");
        p = p == null ? call.arg() : p;
        StandInState.Order o = orderOfTask(call, p.getLongValue("orderId"));
        long total = 0;
        JSONArray wares = p.getJSONArray("wares");
        for (int i = 0; wares != null && i < wares.size(); i++) {
            JSONObject a = wares.getJSONObject(i);
            StandInState.OrderWare w = line(o, a.getLongValue("id"));
            if (w == null) {
                w = wareBySku(call.state, o, a.getLongValue("skuId"));
            }
            if (w != null && a.getIntValue("wareType") != 2 && a.getIntValue("wareStatus") != 1) {
                total += w.price * Math.max(0, a.getIntValue("wareNum"));
            }
        }
        long paid = paid(o);
        JSONObject r = new JSONObject(true);
        r.put("alreadyPay", paid);
        r.put("orderPrice", total);
        r.put("totalPrice", total);
        r.put("wareTotalPrice", total);
        r.put("wareTotalPriceDisplay", total);
        r.put("differenceAmount", total - paid);
        r.put("waitPay", total - paid);
        r.put("shipmentType", o.shipmentType);
        return r;
    }

    /** One order: the change of modifyParam, then the upload of train (uploadTask). */
    static Object modifyOrder(ApiCall call) throws ApiError {
        JSONObject p = call.param();
        if (p.get("modifyParam") instanceof JSONObject && !call.state.settings.uploadDown) {
            change(call, p.getJSONObject("modifyParam"), p.getJSONObject("train"));
        }
        return ScanPickMethods.uploadTask(call);
    }

    /** Orders of a batch: each modifyParam[i] with its train[i], as modifyOrder; a BatchOrdersModifyResultBean each. */
    static Object modifyOrderBatch(ApiCall call) throws ApiError {
        JSONObject p = call.param();
        JSONArray modify = p.getJSONArray("modifyParam");
        JSONArray train = p.getJSONArray("train");
        JSONArray out = new JSONArray();
        for (int i = 0; modify != null && i < modify.size(); i++) {
            JSONObject m = modify.getJSONObject(i);
            JSONObject t = train != null && i < train.size() ? train.getJSONObject(i) : null;
            StandInState.Order o = change(call, m, t);
            if (t != null) {
                p.put("train", t); // uploadTask reads the one order's train
                try {
                    ScanPickMethods.uploadTask(call);
                } finally {
                    p.put("train", train);
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("taskId", m.getLongValue("taskId"));
            r.put("alreadyPay", paid(o));
            r.put("waitPay", 0);
            out.add(r);
        }
        return out;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /**
     * Applies a ModifyParam to the order of its task: each added line (id 0) becomes a ware line with a new id (or
     * sets the pieces of the line already added for its sku); the train's entries of added lines get that id.
     */
    private static StandInState.Order change(ApiCall call, JSONObject modify, JSONObject train) throws ApiError {
        JSONArray wares = modify.getJSONArray("wares");
        StandInState.Order o = null;
        for (int i = 0; wares != null && i < wares.size(); i++) {
            JSONObject m = wares.getJSONObject(i);
            if (m.getLongValue("id") != 0 || m.getIntValue("wareNum") <= 0) {
                continue;
            }
            if (o == null) { // only a change that adds lines needs the caller's open task
                StandInState.Task t = ScanPickMethods.ownOpenTask(call, call.account(), modify.getLongValue("taskId"));
                o = OrderMethods.order(call.state, t.orderId);
            }
            StandInState.OrderWare w = wareBySku(call.state, o, m.getLongValue("skuId"));
            if (w == null) {
                throw new ApiError("3701", call.text("No ware with code %s", "沒有條碼為%s的商品"), m.getString("itemNum"));
            }
            StandInState.OrderWare line = null;
            for (StandInState.OrderWare x : o.wares) {
                if (x.skuId == w.skuId) {
                    line = x;
                }
            }
            if (line == null) {
                line = new StandInState.OrderWare();
                line.id = nextWareId(call.state);
                line.skuId = w.skuId;
                line.wareName = w.wareName;
                line.matnr = w.matnr;
                line.barCodes.addAll(w.barCodes);
                line.price = w.price;
                line.retailPrice = w.retailPrice;
                line.categoryIdL2 = w.categoryIdL2;
                line.categoryNameL2 = w.categoryNameL2;
                line.storageType = w.storageType;
                line.storehouseId = w.storehouseId;
                o.wares.add(line);
            }
            line.quantity = m.getIntValue("wareNum");
            JSONArray up = train == null ? null : train.getJSONArray("wares");
            for (int k = 0; up != null && k < up.size(); k++) {
                JSONObject u = up.getJSONObject(k);
                if (u.getLongValue("id") == 0 && line.matnr != null && line.matnr.equals(u.getString("matnr"))) {
                    u.put("id", line.id);
                }
            }
        }
        return o != null ? o : orderOfTask(call, modify.getLongValue("taskId"));
    }

    /** QueryProDetailBean of a ware: id the order line (0 for a new one), pieces, the scanned code as itemNum. */
    private static JSONObject bean(StandInState.OrderWare w, long id, int pieces, String itemNum) {
        JSONObject b = new JSONObject(true);
        b.put("id", id);
        b.put("skuId", w.skuId);
        b.put("wareId", w.skuId);
        b.put("wareName", w.wareName);
        b.put("matnr", w.matnr);
        b.put("itemNum", itemNum != null && !itemNum.isEmpty() ? itemNum : w.barCodes.isEmpty() ? null : w.barCodes.get(0));
        b.put("warePrice", String.valueOf(w.price));
        b.put("wareNum", pieces);
        b.put("sell", true);
        b.put("ratio", 1);
        b.put("skuType", 1);
        b.put("wareType", 1);
        b.put("storageType", w.storageType);
        b.put("buyGiftSign", "");
        b.put("hasPromotion", false);
        return b;
    }

    private static StandInState.Order orderOfTask(ApiCall call, long taskId) throws ApiError {
        call.account();
        StandInState.Task t = OrderMethods.task(call.state, Math.abs(taskId));
        StandInState.Order o = t == null ? null : OrderMethods.order(call.state, t.orderId);
        if (o == null) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), taskId);
        }
        return o;
    }

    /** The store's wares: the ware lines of its orders. */
    private static java.util.List<StandInState.OrderWare> storeWares(StandInState state, long erpStoreId) {
        java.util.List<StandInState.OrderWare> out = new java.util.ArrayList<>();
        for (StandInState.Order o : state.orders) {
            if (o.erpStoreId == erpStoreId) {
                out.addAll(o.wares);
            }
        }
        return out;
    }

    /** The ware of a sku: the order's own line first, else one the store sells. */
    private static StandInState.OrderWare wareBySku(StandInState state, StandInState.Order o, long skuId) {
        for (StandInState.OrderWare w : o.wares) {
            if (w.skuId == skuId) {
                return w;
            }
        }
        for (StandInState.OrderWare w : storeWares(state, o.erpStoreId)) {
            if (w.skuId == skuId) {
                return w;
            }
        }
        return null;
    }

    private static StandInState.OrderWare line(StandInState.Order o, long id) {
        for (StandInState.OrderWare w : o.wares) {
            if (id != 0 && w.id == id) {
                return w;
            }
        }
        return null;
    }

    /** What the customer paid: the order's lines as ordered. */
    private static long paid(StandInState.Order o) {
        long paid = 0;
        for (StandInState.OrderWare w : o.wares) {
            paid += w.price * w.quantity;
        }
        return paid;
    }

    private static long nextWareId(StandInState state) {
        long max = 0;
        for (StandInState.Order o : state.orders) {
            for (StandInState.OrderWare w : o.wares) {
                max = Math.max(max, w.id);
            }
        }
        return max + 1;
    }
}
