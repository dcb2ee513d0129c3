package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Methods of the message centre: the unread count of the main screen's badge and
 * dialog, the paged list, a message's detail and the read mark, worked out from
 * StandInState.messages.
 *
 * A picker sees a message of its vendor from the message's pushTime on, when the message's
 * erpStoreIds (empty = every store) hold the store asked for and its userIds (empty = everyone)
 * hold the picker; all messages here are for the picker app (appType 2), another appType sees
 * none. A message counts as unread for a user until that user's messageReadFeedback.
 *
 * Requests, sent unwrapped: count {messageReqVo: {venderId, userId, storeId, appType}}; page
 * {page: {pageNo, pageSize, msgDate}, messageReqVo}; detail {messageId, userId}; read
 * {messageReadReqVO: {messageId, userId}}. userId must be the caller's (3302), venderId the
 * caller's vendor (3205), storeId one of the caller's stores (3006; 0 = the first); an unknown
 * message or one the caller does not see answers 3301.
 *
 * Paging: newest first. msgDate 0 asks for a new listing as of now; the answer's msgDate is that
 * time, and later pages sent with it leave out messages published since, so pages do not shift.
 * The answer's pageNo is the page to ask for next (MessagePageInfoActivity sends it as it is).
 */
final class MessageMethods {

    static final String COUNT = "message-hub-MsgHubRpcService-queryMessageCountResult";
    static final String PAGE = "message-hub-MsgHubRpcService-queryMessagePageInfo";
    static final String DETAIL = "message-hub-MsgHubRpcService-queryMessageDetailInfo";
    static final String READ = "message-hub-MsgHubRpcService-messageReadFeedback";

    static final int PICKER_APP = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());

    private MessageMethods() {
    }

    static void register(BackendStandIn s) {
        s.proxy(COUNT, MessageMethods::count);
        s.proxy(PAGE, MessageMethods::page);
        s.proxy(DETAIL, MessageMethods::detail);
        s.proxy(READ, MessageMethods::read);
    }

    static Object count(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        int important = 0;
        int unread = 0;
        int unreadAndImportant = 0;
        for (StandInState.Message m : shown(call, a, call.arg().getJSONObject("messageReqVo"), System.currentTimeMillis())) {
            boolean isUnread = !m.readBy.contains(a.userId);
            important += m.importantStatus == 1 ? 1 : 0;
            unread += isUnread ? 1 : 0;
            unreadAndImportant += isUnread && m.importantStatus == 1 ? 1 : 0;
        }
        JSONObject vo = new JSONObject(true);
        vo.put("important", important);
        vo.put("unread", unread);
        vo.put("unreadAndImportant", unreadAndImportant);
        return vo;
    }

    static Object page(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject page = call.arg().getJSONObject("page");
        page = page == null ? new JSONObject() : page;
        int pageNo = Math.max(1, page.getIntValue("pageNo"));
        int pageSize = page.getIntValue("pageSize") <= 0 ? 20 : Math.min(100, page.getIntValue("pageSize"));
        long msgDate = page.getLongValue("msgDate") > 0 ? page.getLongValue("msgDate") : System.currentTimeMillis();
        List<StandInState.Message> list = shown(call, a, call.arg().getJSONObject("messageReqVo"), msgDate);
        list.sort(Comparator.comparingLong((StandInState.Message m) -> m.pushTime).reversed()
                .thenComparing(m -> m.id, Comparator.reverseOrder()));
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(list.size(), pageNo * pageSize); i++) {
            StandInState.Message m = list.get(i);
            JSONObject row = head(m);
            row.put("pushTime", String.valueOf(m.pushTime));
            row.put("readStatus", m.readBy.contains(a.userId) ? 1 : 0);
            data.add(row);
        }
        JSONObject info = new JSONObject(true);
        info.put("data", data);
        info.put("pageNo", pageNo + 1);
        info.put("pageSize", pageSize);
        info.put("total", list.size());
        info.put("msgDate", msgDate);
        return info;
    }

    static Object detail(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        StandInState.Message m = message(call, a, call.arg());
        JSONObject d = head(m);
        JSONArray parts = new JSONArray();
        for (String line : (m.content == null ? "" : m.content).split("\n")) {
            if (!line.trim().isEmpty()) {
                parts.add(line);
            }
        }
        if (m.imgUrl != null && !m.imgUrl.isEmpty()) {
            parts.add(m.imgUrl);
        }
        d.put("content", m.content);
        d.put("contentAndImgs", parts);
        d.put("imgUrl", m.imgUrl);
        d.put("createPerson", m.createPerson);
        d.put("auditPerson", m.auditPerson);
        return d;
    }

    static Object read(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.arg().getJSONObject("messageReadReqVO");
        message(call, a, req == null ? new JSONObject() : req).readBy.add(a.userId);
        return null;
    }

    /** The fields list rows and the detail share. */
    private static JSONObject head(StandInState.Message m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("title", m.title);
        o.put("importantStatus", m.importantStatus);
        o.put("messageType", m.messageType);
        o.put("venderId", m.venderId);
        o.put("created", TIME.format(Instant.ofEpochMilli(m.pushTime)));
        o.put("modified", TIME.format(Instant.ofEpochMilli(m.pushTime)));
        return o;
    }

    /** Messages the caller sees in the store of the query, published by the given time. */
    private static List<StandInState.Message> shown(ApiCall call, StandInState.Account a, JSONObject q, long until) throws ApiError {
        q = q == null ? new JSONObject() : q;
        if (q.getLongValue("userId") != a.userId) {
            throw new ApiError("3302", "messageNotOwn");
        }
        if (q.getLongValue("venderId") != 0 && q.getLongValue("venderId") != a.venderId) {
            throw new ApiError("3205", "vendorDenied", q.getLongValue("venderId"));
        }
        long store = AccountMethods.storeOf(call, a, q.getLongValue("storeId")).erpStoreId;
        List<StandInState.Message> out = new ArrayList<>();
        if (q.getIntValue("appType") != 0 && q.getIntValue("appType") != PICKER_APP) {
            return out;
        }
        for (StandInState.Message m : call.state.messages) {
            if (sees(m, a, List.of(store)) && m.pushTime <= until) {
                out.add(m);
            }
        }
        return out;
    }

    /** The message of a detail or read request, when the caller sees it in one of its stores. */
    private static StandInState.Message message(ApiCall call, StandInState.Account a, JSONObject req) throws ApiError {
        if (req.getLongValue("userId") != a.userId) {
            throw new ApiError("3302", "messageNotOwn");
        }
        String id = req.getString("messageId");
        long now = System.currentTimeMillis();
        for (StandInState.Message m : call.state.messages) {
            if (m.id.equals(id) && sees(m, a, a.stores) && m.pushTime <= now) {
                return m;
            }
        }
        throw new ApiError("3301", "messageUnknown", id);
    }

    private static boolean sees(StandInState.Message m, StandInState.Account a, List<Long> stores) {
        boolean inStore = m.erpStoreIds.isEmpty() || stores.stream().anyMatch(m.erpStoreIds::contains);
        return m.venderId == a.venderId && inStore && (m.userIds.isEmpty() || m.userIds.contains(a.userId));
    }
}
