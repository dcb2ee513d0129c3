package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Label printing of finished orders. The server builds the label commands
 * from its order data and names the printer's LAN address; the app sends them to the printer on
 * port 9100 itself (PrinterStandIn) and then reports the printed orders.
 * - printOrders: the order labels of finished tasks (WmsPrintData: lanIp, command as the bytes'
 *   decimal values joined by ",", printTargetId the taskId, printPage 1); onOrderPrinted marks
 *   the reported tasks printed (Task.printStatus 2) and answers the ids it could not mark.
 * - commitAndPrint: keeps the packages (per type, new codes taskId-NN as PackageMethods gives
 *   them) and shopping bags a finished task was packed with, marks it printed and answers one
 *   package label a package (PrintCommandEntity: charSetName, command text, lanIp).
 * - printPackage: the labels of the asked packages of a printed task again.
 *
 * A label is a plain text label command (TSPL: SIZE, GAP, CLS, TEXT, BARCODE, PRINT) with the
 * order number, the order's store, consignee and the picked wares, or the package's code, type
 * and place in the order.
 *
 * Business codes: 3103 a task the stand-in does not have; 3006 a task of a store the account does
 * not work in; 3004 a userId not the caller's; 3111 a printer the store does not have; 3801 a task
 * not finished (13); 3802 a package type outside 1-4 or a negative count; 3803 a commit without
 * packages; 3804 a commit of a task already printed (reprint or change its packages instead);
 * 3805 a package the task does not have.
 */
final class PrintMethods {

    static final String PRINT_ORDERS = "priberix-fulfillment-print-api-PrintService-printOrders";
    static final String ON_ORDER_PRINTED = "priberix-fulfillment-print-api-PrintService-onOrderPrinted";
    static final String COMMIT_AND_PRINT = "priberix-fulfillment-print-api-PrintService-commitAndPrint";
    static final String PRINT_PACKAGE = "priberix-fulfillment-print-api-PrintService-printPackage";

    private static final String[][] TYPES = {
            {"Ambient", "常溫"}, {"Chilled", "冷藏"}, {"Frozen", "冷凍"}, {"Fresh", "生鮮"}};

    private PrintMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(PRINT_ORDERS, PrintMethods::printOrders);
        s.proxy(ON_ORDER_PRINTED, PrintMethods::onOrderPrinted);
        s.proxy(COMMIT_AND_PRINT, PrintMethods::commitAndPrint);
        s.proxy(PRINT_PACKAGE, PrintMethods::printPackage);
    }

    /** List of WmsPrintData (PrintOrdersParams: deviceId, printType, userId, userName, printOrderVoList {taskId, indexId}). */
    static Object printOrders(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("userId"));
        JSONArray vos = req.getJSONArray("printOrderVoList");
        JSONArray out = new JSONArray();
        for (int i = 0; vos != null && i < vos.size(); i++) {
            StandInState.Task t = task(call, vos.getJSONObject(i).getLongValue("taskId"));
            StandInState.Store store = call.state.stores.get(t.erpStoreId);
            StandInState.Order o = OrderMethods.order(call.state, t.orderId);
            List<String> lines = new ArrayList<>();
            lines.add(call.text("No. ", "序號 ") + vos.getJSONObject(i).getLongValue("indexId") + "  " + store.erpStoreName);
            lines.add(o.consigneeName + "  " + OrderMethods.window(o));
            for (StandInState.OrderWare w : o.wares) {
                Integer n = t.picked.get(w.id);
                lines.add(w.wareName + " x" + (n == null ? 0 : n));
            }
            byte[] bytes = label(call.text("ORDER ", "訂單 ") + t.taskId, lines, String.valueOf(t.taskId)).getBytes(StandardCharsets.UTF_8);
            StringBuilder command = new StringBuilder();
            for (byte b : bytes) {
                command.append(command.length() > 0 ? "," : "").append(b & 0xff);
            }
            JSONObject d = new JSONObject(true);
            d.put("lanIp", lanIp(call, store, req.getString("deviceId")));
            d.put("command", command.toString());
            d.put("printTargetId", String.valueOf(t.taskId));
            d.put("printPage", 1);
            out.add(d);
        }
        return out;
    }

    /** Marks the tasks printed (SendNotifyPrintOrderStatusParams: userId, userName, orderIdList); the ids not marked. */
    static Object onOrderPrinted(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, req.getLongValue("userId"));
        JSONArray ids = req.getJSONArray("orderIdList");
        JSONArray failed = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            StandInState.Task t = OrderMethods.task(call.state, ids.getLongValue(i));
            if (t == null || !a.stores.contains(t.erpStoreId) || t.pickStatus != 13) {
                failed.add(ids.getLongValue(i));
            } else {
                t.printStatus = 2;
            }
        }
        return failed;
    }

    /**
     * Keeps the task's packages and bags and answers their labels (CommitAndPrintParams: deviceId, taskId, userId,
     * userName, packageList {packageType, packageNum}, bagList {bagCode, bagName, bagNum}, containerPack).
     */
    static Object commitAndPrint(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        AccountMethods.checkPicker(call, call.account(), req.getLongValue("userId"));
        StandInState.Task t = task(call, req.getLongValue("taskId"));
        String lanIp = lanIp(call, call.state.stores.get(t.erpStoreId), req.getString("deviceId"));
        if (t.printStatus == 2) {
            throw new ApiError("3804", call.text("The packages of order %s were committed already", "訂單%s的包裹已提交"), t.taskId);
        }
        List<StandInState.Package> packages = new ArrayList<>();
        JSONArray asked = req.getJSONArray("packageList");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            int type = asked.getJSONObject(i).getIntValue("packageType");
            int n = asked.getJSONObject(i).getIntValue("packageNum");
            if (type < 1 || type > TYPES.length || n < 0) {
                throw new ApiError("3802", call.text("Package type %s with %s packages is not allowed", "包裹類型%s數量%s不正確"), type, n);
            }
            for (; n > 0; n--) {
                StandInState.Package p = new StandInState.Package();
                p.packageId = t.taskId + "-" + String.format("%02d", t.packageSeq + packages.size() + 1);
                p.packageType = type;
                packages.add(p);
            }
        }
        if (packages.isEmpty()) {
            throw new ApiError("3803", call.text("Order %s needs at least one package", "訂單%s至少需要一個包裹"), t.taskId);
        }
        List<StandInState.Bag> bags = new ArrayList<>();
        JSONArray bagList = req.getJSONArray("bagList");
        for (int i = 0; bagList != null && i < bagList.size(); i++) {
            bags.add(bagList.getJSONObject(i).toJavaObject(StandInState.Bag.class));
        }
        t.packageSeq += packages.size();
        t.packages = packages;
        t.bags = bags;
        t.printStatus = 2;
        return packageLabels(call, t, packages, lanIp);
    }

    /** The labels of the asked packages again (PackageReprintParams: deviceId, taskId, packageIds, containerPack). */
    static Object printPackage(ApiCall call) throws ApiError {
        JSONObject req = call.arg();
        call.account();
        StandInState.Task t = task(call, req.getLongValue("taskId"));
        String lanIp = lanIp(call, call.state.stores.get(t.erpStoreId), req.getString("deviceId"));
        List<StandInState.Package> asked = new ArrayList<>();
        JSONArray ids = req.getJSONArray("packageIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            StandInState.Package found = null;
            for (StandInState.Package p : t.packages) {
                found = p.packageId.equals(ids.getString(i)) ? p : found;
            }
            if (found == null) {
                throw new ApiError("3805", call.text("Package %s is not a package of order %s", "包裹%s不屬於訂單%s"), ids.getString(i), t.taskId);
            }
            asked.add(found);
        }
        return packageLabels(call, t, asked, lanIp);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** PrintCommandEntity of each package: its label in UTF-8 for the printer. */
    private static JSONArray packageLabels(ApiCall call, StandInState.Task t, List<StandInState.Package> packages, String lanIp) {
        StandInState.Order o = OrderMethods.order(call.state, t.orderId);
        JSONArray out = new JSONArray();
        for (StandInState.Package p : packages) {
            List<String> lines = new ArrayList<>();
            lines.add(call.text("PACKAGE ", "包裹 ") + p.packageId);
            lines.add(call.text(TYPES[p.packageType - 1][0], TYPES[p.packageType - 1][1]) + "  " + (t.packages.indexOf(p) + 1) + "/" + t.packages.size());
            lines.add(o.consigneeName + "  " + call.state.stores.get(t.erpStoreId).erpStoreName);
            JSONObject c = new JSONObject(true);
            c.put("charSetName", "UTF-8");
            c.put("command", label(call.text("ORDER ", "訂單 ") + t.taskId, lines, p.packageId));
            c.put("lanIp", lanIp);
            out.add(c);
        }
        return out;
    }

    /** A TSPL label: the title large, the lines, a Code 128 barcode; 8 dots a mm. */
    private static String label(String title, List<String> lines, String barcode) {
        StringBuilder body = new StringBuilder("CLS\r\n");
        int y = 16;
        body.append("TEXT 16,").append(y).append(",\"3\",0,1,1,\"").append(title.replace('"', '\'')).append("\"\r\n");
        y += 40;
        for (String line : lines) {
            body.append("TEXT 16,").append(y).append(",\"2\",0,1,1,\"").append(line.replace('"', '\'')).append("\"\r\n");
            y += 28;
        }
        body.append("BARCODE 16,").append(y + 8).append(",\"128\",64,1,0,2,2,\"").append(barcode).append("\"\r\n");
        body.append("PRINT 1,1\r\n");
        return "SIZE 60 mm," + Math.max(40, (y + 120) / 8) + " mm\r\nGAP 2 mm,0 mm\r\n" + body;
    }

    /** The LAN address of a printer of the store (3111 when the store has no such printer). */
    private static String lanIp(ApiCall call, StandInState.Store store, String deviceId) throws ApiError {
        return CompletedMethods.printInfo(call, store, CompletedMethods.storePrinter(call, store, deviceId)).getString("lanIp");
    }

    /** The caller's store's finished task. */
    private static StandInState.Task task(ApiCall call, long taskId) throws ApiError {
        StandInState.Task t = OrderMethods.task(call.state, taskId);
        if (t == null || OrderMethods.order(call.state, t.orderId) == null) {
            throw new ApiError("3103", call.text("Order %s not found", "訂單%s不存在"), taskId);
        }
        AccountMethods.storeOf(call, call.account(), t.erpStoreId);
        if (t.pickStatus != 13) {
            throw new ApiError("3801", call.text("Order %s is not finished yet", "訂單%s尚未完成揀貨"), taskId);
        }
        return t;
    }
}
