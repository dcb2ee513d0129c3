package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/**
 * Methods of the achievement job: the explanation page and the picker's daily and
 * monthly figures, counted from the tasks the caller finished (StandInState.finishedTasks).
 *
 * Request (GetMyAchievementParam, wrapped as "request"): code, vendorId, userId. userId must be
 * the caller's (3004). dayPerformance: no code = today, "100" = yesterday. monthPerformance:
 * "101" last month, "102" this month (days up to today). Other codes answer GW1001.
 * Figures per sale type (1 O2O store floor, 3 back warehouse); a type the picker finished no task
 * of in the period is left out, so a period without tasks answers an empty list.
 */
final class AchievementMethods {

    static final String PERFORMANCE_DESC = "priberix-fulfillment-produce-ProduceManagerService-performanceDesc";
    static final String DAY_PERFORMANCE = "priberix-fulfillment-produce-ProduceManagerService-dayPerformance";
    static final String MONTH_PERFORMANCE = "priberix-fulfillment-produce-ProduceManagerService-monthPerformance";

    static final int[] SALE_TYPES = {1, 3};
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private AchievementMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(PERFORMANCE_DESC, AchievementMethods::performanceDesc);
        s.proxy(DAY_PERFORMANCE, AchievementMethods::dayPerformance);
        s.proxy(MONTH_PERFORMANCE, AchievementMethods::monthPerformance);
    }

    /** The explanation page (HTML) the app shows in its web view. */
    static Object performanceDesc(ApiCall call) throws ApiError {
        caller(call);
        boolean zh = call.chinese();
        return zh
                ? "<html><head><meta charset=\"utf-8\"></head><body><h3>業績說明</h3>"
                + "<p>業績按你完成的揀貨任務計算：單量為任務內的訂單數，件數為揀出的商品件數。</p>"
                + "<p>按銷售類型分開統計：" + saleTypeName(1, true) + "與" + saleTypeName(3, true) + "。</p>"
                + "<p>今日：今天完成的任務；本月：本月1日至今天，按日列出；上月：上個月每一天。</p></body></html>"
                : "<html><head><meta charset=\"utf-8\"></head><body><h3>About my achievement</h3>"
                + "<p>Figures count the pick tasks you finished: orders are the orders in the tasks, items the wares picked.</p>"
                + "<p>They are split by sale type: " + saleTypeName(1, false) + " and " + saleTypeName(3, false) + ".</p>"
                + "<p>Today: tasks finished today. This month: from the 1st to today, day by day. Last month: every day of the previous month.</p></body></html>";
    }

    static Object dayPerformance(ApiCall call) throws ApiError {
        long userId = caller(call);
        String code = call.arg().getString("code");
        LocalDate day;
        if (code == null || code.isEmpty()) {
            day = LocalDate.now();
        } else if ("100".equals(code)) {
            day = LocalDate.now().minusDays(1);
        } else {
            throw new ApiError("GW1001", "badParam", "code " + code);
        }
        JSONObject info = new JSONObject(true);
        JSONArray details = new JSONArray();
        int orders = 0;
        int items = 0;
        for (int type : SALE_TYPES) {
            int[] n = count(call.state, userId, type, day);
            if (n[2] == 0) {
                continue;
            }
            JSONObject d = figures(n, type, call.chinese());
            d.put("date", LABEL.format(day));
            details.add(d);
            orders += n[0];
            items += n[1];
        }
        info.put("orderCnt", orders);
        info.put("itemCnt", items);
        info.put("details", details);
        return info;
    }

    static Object monthPerformance(ApiCall call) throws ApiError {
        long userId = caller(call);
        String code = call.arg().getString("code");
        LocalDate today = LocalDate.now();
        LocalDate first;
        LocalDate last;
        if ("101".equals(code)) {
            YearMonth month = YearMonth.from(today).minusMonths(1);
            first = month.atDay(1);
            last = month.atEndOfMonth();
        } else if ("102".equals(code)) {
            first = today.withDayOfMonth(1);
            last = today;
        } else {
            throw new ApiError("GW1001", "badParam", "code " + code);
        }
        JSONArray list = new JSONArray();
        for (int type : SALE_TYPES) {
            int[] total = new int[3];
            JSONArray details = new JSONArray();
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                int[] n = count(call.state, userId, type, day);
                JSONObject d = figures(n, type, call.chinese());
                d.put("date", LABEL.format(day));
                details.add(d);
                for (int i = 0; i < 3; i++) {
                    total[i] += n[i];
                }
            }
            if (total[2] == 0) {
                continue;
            }
            JSONObject info = figures(total, type, call.chinese());
            info.put("details", details);
            list.add(info);
        }
        JSONObject month = new JSONObject(true);
        month.put("list", list);
        return month;
    }

    /** Orders, items and tasks the user finished of a sale type on a day. */
    static int[] count(StandInState state, long userId, int saleType, LocalDate day) {
        int[] n = new int[3];
        String d = day.toString();
        for (StandInState.FinishedTask t : state.finishedTasks) {
            if (t.userId == userId && t.saleType == saleType && d.equals(t.day)) {
                n[0] += t.orderCnt;
                n[1] += t.itemCnt;
                n[2]++;
            }
        }
        return n;
    }

    private static JSONObject figures(int[] n, int saleType, boolean zh) {
        JSONObject o = new JSONObject(true);
        o.put("saleType", saleType);
        o.put("saleTypeName", saleTypeName(saleType, zh));
        o.put("orderCnt", n[0]);
        o.put("itemCnt", n[1]);
        return o;
    }

    private static String saleTypeName(int saleType, boolean zh) {
        if (saleType == 1) {
            return zh ? "O2O賣場" : "O2O store floor";
        }
        return zh ? "後倉" : "back warehouse";
    }

    /** The caller's user id; a userId in the request must be the caller's own. */
    private static long caller(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        AccountMethods.checkPicker(call, a, call.arg().getLongValue("userId"));
        return a.userId;
    }
}
