package com.rta.wms.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The notice poll, the app's fallback to push: the pending notices of the caller
 * (StandInState.notices, queued with addNotice) are handed out once and marked delivered.
 */
final class NoticeMethods {

    static final String QUERY_APP_NOTICE_MSG = "message-hub-AppNoticeService-queryAppNoticeMsg";

    private NoticeMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(QUERY_APP_NOTICE_MSG, NoticeMethods::queryAppNoticeMsg);
    }

    /**
     * PullMsgParam {appNoticReqVO: {userId, appType, subMsgTypeAndNumStr: "{type: count}", expireTime
     * (minutes)}} → PullMsgResult {appNoticRespDetailVOS: [{appTargetId, subMsgType, content, appType,
     * userId}]}: the caller's undelivered notices of the asked types, at most count of each, oldest
     * first; notices older than expireTime are left out.
     */
    static Object queryAppNoticeMsg(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject vo = call.arg().getJSONObject("appNoticReqVO");
        if (vo == null) {
            throw new ApiError("GW1001", "badParam", "appNoticReqVO missing");
        }
        if (vo.containsKey("userId") && vo.getLongValue("userId") != a.userId) {
            throw new ApiError("GW1001", "badParam", "userId is not the caller's");
        }
        Map<Integer, Integer> wanted = new HashMap<>();
        String counts = vo.getString("subMsgTypeAndNumStr");
        if (counts != null && !counts.trim().isEmpty()) {
            JSONObject o = JSON.parseObject(counts);
            for (String k : o.keySet()) {
                wanted.put(Integer.valueOf(k), o.getIntValue(k));
            }
        }
        long now = System.currentTimeMillis();
        long expireMillis = vo.getLongValue("expireTime") * 60_000L;
        JSONArray out = new JSONArray();
        Map<Integer, Integer> given = new HashMap<>();
        for (StandInState.Notice n : call.state.notices) {
            Integer max = wanted.get(n.subMsgType);
            if (n.userId != a.userId || n.deliveredAt != 0 || n.appType != vo.getIntValue("appType") || max == null
                    || given.getOrDefault(n.subMsgType, 0) >= max
                    || (expireMillis > 0 && now - n.createdAt > expireMillis)) {
                continue;
            }
            given.merge(n.subMsgType, 1, Integer::sum);
            n.deliveredAt = now;
            JSONObject item = new JSONObject(true);
            item.put("appTargetId", String.valueOf(n.id));
            item.put("subMsgType", n.subMsgType);
            item.put("content", n.content);
            item.put("appType", n.appType);
            item.put("userId", n.userId);
            out.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("appNoticRespDetailVOS", out);
        return result;
    }
}
