package com.rta.wms.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Methods of the start, session and account jobs: login, logout, password
 * change, agreements, app version, server time, pick config, work status, smart-assignment
 * switch, pick rate and push alias.
 *
 * Business codes answered here: 3001 old password wrong, 3002 new password equals the old one,
 * 3003 old or new password missing, 3004 a picker id that is not the caller's, 3005 unknown work
 * status code, 3006 a store the account does not work in, 3007 smart assignment on in a store
 * without automatic dispatch, 3008 unknown work flag, 3009 push alias not the caller's user id,
 * 3010 push clientId missing. Login: GW9001 wrong account or password, GW9006 account disabled,
 * GW9007 account locked; a login that succeeds carries loginCode 3021 (password expired) or 3041
 * (initial password must be changed), which the app turns into UpdatePasswordActivity.
 */
final class AccountMethods {

    static final String GET_CONFIG = "priberix-fulfillment-pick-api-ConfigDubbo-getConfig";
    static final String CHANGE_WORK_STATUS = "priberix-fulfillment-pick-api-WorkStatusDubbo-changeWorkStatus";
    static final String TOGGLE_WORK_FLAG = "priberix-fulfillment-intelligence-man-PickerConfigService-togglePickerWorkFlag";
    static final String QUERY_PICKER_CONFIG = "priberix-fulfillment-intelligence-man-PickerConfigService-queryPickerConfig";
    static final String GET_PICKER_RATE = "priberix-fulfillment-pick-api-PickRateDubbo-getPickerRate";
    static final String FORCE_BIND_ALIAS = "priberix_push_service-GexinAliasService-forceBindAlias";
    static final String UNBIND_ALIAS_ALL = "priberix_push_service-GexinAliasService-unBindAliasAll";

    private AccountMethods() {
    }

    static void register(BackendStandIn s) {
        s.path("pickApp/v1/login", false, AccountMethods::login);
        s.path("pickApp/v1/logout", true, AccountMethods::logout);
        s.path("pickApp/v1/modifyPwd", true, AccountMethods::modifyPwd);
        s.path("app/agreement/find", false, AccountMethods::agreements);
        s.path("app/appVersion", true, AccountMethods::appVersion);
        s.path("app/currentTime", false, call -> System.currentTimeMillis());
        s.proxy("app/loginOut", false, AccountMethods::loginOut);
        s.proxy(GET_CONFIG, AccountMethods::getConfig);
        s.proxy(CHANGE_WORK_STATUS, AccountMethods::changeWorkStatus);
        s.proxy(TOGGLE_WORK_FLAG, AccountMethods::togglePickerWorkFlag);
        s.proxy(QUERY_PICKER_CONFIG, AccountMethods::queryPickerConfig);
        s.proxy(GET_PICKER_RATE, AccountMethods::getPickerRate);
        s.proxy(FORCE_BIND_ALIAS, AccountMethods::forceBindAlias);
        s.proxy(UNBIND_ALIAS_ALL, false, AccountMethods::unBindAliasAll);
        s.page("app/agreement/page/", AccountMethods::agreementPage);
        s.page("download/", AccountMethods::download);
    }

    // ---- login, logout, password ------------------------------------------------------------

    /** Field names LoginParams may use for the account and for SHA256(MD5(password)). */
    private static final String[] ACCOUNT_KEYS = {"account", "userName", "username", "loginName", "userAccount", "phone", "userPhone", "mobile"};
    private static final String[] PASSWORD_KEYS = {"password", "pwd", "passWord", "passwd", "loginPwd", "encryptedPwd", "encryptPwd"};

    static Object login(ApiCall call) throws ApiError {
        StandInState state = call.state;
        JSONObject p = call.param();
        String name = first(p, ACCOUNT_KEYS);
        String hash = first(p, PASSWORD_KEYS);
        if (name == null || hash == null) {
            throw new ApiError("GW1001", "loginMissing");
        }
        StandInState.Account a = state.account(name.trim());
        if (a == null) {
            throw new ApiError("GW9001", "loginWrong");
        }
        int max = state.settings.maxPasswordErrors;
        if (max > 0 && a.failedLogins >= max) {
            throw new ApiError("GW9007", "accountLocked");
        }
        if (a.passwordHash == null || !a.passwordHash.equalsIgnoreCase(hash.trim())) {
            a.failedLogins++;
            if (max > 0 && a.failedLogins >= max) {
                throw new ApiError("GW9007", "accountLocked");
            }
            throw max > 0 ? new ApiError("GW9001", "loginWrongLeft", max - a.failedLogins)
                    : new ApiError("GW9001", "loginWrong");
        }
        a.failedLogins = 0;
        if (a.disabled || a.userStatus != 1) {
            throw new ApiError("GW9006", "accountDisabled");
        }
        StandInState.Session session = state.openSession(a, call.header("uuid"), call.header("appCode"));
        call.session = session;
        JSONObject loginCode = new JSONObject(true);
        if (a.passwordExpired) {
            loginCode.put("code", "3021");
            loginCode.put("msg", call.msg("passwordExpired"));
        } else if (a.mustChangePassword) {
            loginCode.put("code", "3041");
            loginCode.put("msg", call.msg("mustChangePassword"));
        } else {
            loginCode.put("code", "0000");
            loginCode.put("msg", call.msg("loginOk"));
        }
        JSONObject data = new JSONObject(true);
        data.put("token", session.token);
        data.put("userInfo", userInfo(state, a));
        data.put("loginCode", loginCode);
        return data;
    }

    /** pickApp/v1/logout and the proxy code app/loginOut: the token ends. */
    static Object logout(ApiCall call) throws ApiError {
        StandInState.Session s = call.requireSession();
        call.state.endSession(s.token);
        return null;
    }

    /** The app's local logout after a lost session (GW1003): ends the token if it still lives; a lost one is already ended. */
    static Object loginOut(ApiCall call) {
        call.state.endSession(call.token());
        return null;
    }

    static Object modifyPwd(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject p = call.arg();
        String oldPwd = p.getString("oldPwd");
        String newPwd = p.getString("newPwd");
        if (blank(oldPwd) || blank(newPwd)) {
            throw new ApiError("3003", "passwordMissing");
        }
        if (!newPwd.trim().matches("[0-9a-fA-F]{64}")) {
            throw new ApiError("GW1001", "badParam", "newPwd is not SHA256(MD5(password)) in hex");
        }
        if (!oldPwd.trim().equalsIgnoreCase(a.passwordHash)) {
            throw new ApiError("3001", "oldPasswordWrong");
        }
        if (newPwd.trim().equalsIgnoreCase(a.passwordHash)) {
            throw new ApiError("3002", "newPasswordSame");
        }
        a.passwordHash = newPwd.trim().toLowerCase();
        a.passwordExpired = false;
        a.mustChangePassword = false;
        a.passwordChangedAt = System.currentTimeMillis();
        // A new password ends every session of the account; the app logs out locally after it.
        call.state.endSessionsOf(a.account);
        return null;
    }

    static JSONObject userInfo(StandInState state, StandInState.Account a) {
        JSONObject u = new JSONObject(true);
        u.put("userId", a.userId);
        u.put("userName", a.userName != null ? a.userName : a.account);
        u.put("realName", a.realName);
        u.put("nickName", a.nickName);
        u.put("phoneNo", a.phoneNo);
        u.put("email", a.email);
        u.put("badgeNo", a.badgeNo);
        u.put("gender", a.gender);
        u.put("jobsId", a.jobsId);
        u.put("depId", a.depId);
        u.put("orgId", a.orgId);
        u.put("userType", a.userType);
        u.put("userStatus", a.userStatus);
        u.put("venderId", a.venderId);
        StandInState.Vendor v = state.vendors.get(a.venderId);
        if (v != null) {
            u.put("venderName", v.venderName);
            u.put("venderLogo", v.venderLogo);
        }
        u.put("verifyStatus", "1");
        u.put("yn", "1");
        u.put("roleList", a.roles);
        JSONArray stores = new JSONArray();
        for (Long id : a.stores) {
            StandInState.Store st = state.stores.get(id);
            if (st == null) {
                continue;
            }
            JSONObject s = new JSONObject(true);
            s.put("venderId", st.venderId);
            s.put("erpStoreId", st.erpStoreId);
            s.put("erpStoreName", st.erpStoreName);
            stores.add(s);
        }
        u.put("stores", stores);
        return u;
    }

    // ---- agreements, version, pages ---------------------------------------------------------

    static Object agreements(ApiCall call) {
        long appType = longHeader(call, "appTypeEnum", 0);
        JSONArray list = new JSONArray();
        for (StandInState.Agreement ag : call.state.agreements) {
            if (appType > 0 && appType < 32 && (ag.applicationHex & (1 << (appType - 1))) == 0) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", ag.id);
            o.put("agreementName", ag.agreementName);
            o.put("agreementDescription", ag.agreementDescription);
            o.put("applicationHex", ag.applicationHex);
            o.put("lastVersionNumber", ag.lastVersionNumber);
            o.put("lastVersionName", ag.lastVersionName);
            o.put("url", "https://" + call.hostHeader + "/app/agreement/page/" + ag.id);
            list.add(o);
        }
        return list;
    }

    static BackendStandIn.Raw agreementPage(ApiCall call) throws ApiError {
        String id = call.path.substring("app/agreement/page/".length());
        for (StandInState.Agreement ag : call.state.agreements) {
            if (String.valueOf(ag.id).equals(id)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(ag.agreementName)
                        + "</title></head><body><h1>" + escape(ag.agreementName) + "</h1><p>"
                        + escape(ag.lastVersionName) + "</p>" + (ag.content == null ? "" : ag.content)
                        + "</body></html>";
                return new BackendStandIn.Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        throw new ApiError("404", "unknownPath", call.path);
    }

    static Object appVersion(ApiCall call) throws ApiError {
        String vc = call.header("versionCode");
        int installed;
        try {
            installed = Integer.parseInt(vc == null ? "" : vc.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("GW1001", "badParam", "header versionCode");
        }
        long appType = longHeader(call, "appTypeEnum", 3);
        String platformHeader = call.header("platform");
        int platform = platformHeader != null && platformHeader.toLowerCase().startsWith("ios") ? 2 : 1;
        long store = longHeader(call, "erpStoreId", 0);
        StandInState.AppRelease latest = null;
        boolean forced = false;
        for (StandInState.AppRelease r : call.state.appVersions) {
            if (r.appTypeEnum != appType || r.platform != platform) {
                continue;
            }
            if (r.erpStoreIds != null && !r.erpStoreIds.isEmpty() && !r.erpStoreIds.contains(store)) {
                continue;
            }
            if (latest == null || r.versionCode > latest.versionCode) {
                latest = r;
            }
            if (r.versionCode > installed && r.forcedUpdate == 1) {
                forced = true; // a skipped forced release makes the update forced
            }
        }
        JSONObject data = new JSONObject(true);
        boolean hasUpdate = latest != null && latest.versionCode > installed;
        if (hasUpdate && installed < latest.minVersionCode) {
            forced = true;
        }
        data.put("hasUpdate", hasUpdate);
        if (latest != null) {
            JSONObject v = new JSONObject(true);
            v.put("appTypeEnum", latest.appTypeEnum);
            v.put("channel", latest.channel);
            v.put("description", latest.description);
            v.put("downloadPath", latest.downloadPath);
            v.put("forcedUpdate", hasUpdate && forced ? 1 : 0);
            v.put("info", latest.info);
            v.put("nextForce", latest.nextForce);
            v.put("nextVersion", latest.nextVersion);
            v.put("platform", latest.platform);
            v.put("silence", latest.silence);
            v.put("storeVenderUp", latest.storeVenderUp);
            v.put("versionCode", latest.versionCode);
            v.put("versionName", latest.versionName);
            data.put("versionInfo", v);
        }
        return data;
    }

    /**
     * The package of a release, at the path of its downloadPath: a zip naming the release (a
     * stand-in package, not an installable APK).
     */
    static BackendStandIn.Raw download(ApiCall call) throws ApiError {
        for (StandInState.AppRelease r : call.state.appVersions) {
            if (r.downloadPath == null) {
                continue;
            }
            String releasePath;
            try {
                releasePath = URI.create(r.downloadPath).getPath();
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (releasePath != null && releasePath.replaceFirst("^/+", "").equals(call.path)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("META-INF/stand-in-release.properties"));
                    String text = "# package served by the backend stand-in for the update job\n"
                            + "versionCode=" + r.versionCode + "\nversionName=" + r.versionName
                            + "\nappTypeEnum=" + r.appTypeEnum + "\nchannel=" + r.channel + "\n";
                    zip.write(text.getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return new BackendStandIn.Raw(200, "application/vnd.android.package-archive", bytes.toByteArray());
            }
        }
        throw new ApiError("404", "unknownPath", call.path);
    }

    // ---- config and work status -------------------------------------------------------------

    static Object getConfig(ApiCall call) throws ApiError {
        StandInState state = call.state;
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        checkPicker(call, a, arg.getLongValue("pickerId"));
        StandInState.Store store = storeOf(call, a, arg.getLongValue("erpStoreId"));
        long venderId = arg.getLongValue("venderId");
        if (venderId > 0 && venderId != store.venderId) {
            throw new ApiError("3006", "storeDenied", store.erpStoreId);
        }
        StandInState.Vendor vendor = state.vendors.get(store.venderId);

        JSONObject storeConfig = new JSONObject(true);
        storeConfig.put("venderId", store.venderId);
        storeConfig.put("venderName", vendor != null ? vendor.venderName : null);
        storeConfig.put("erpStoreId", store.erpStoreId);
        storeConfig.put("erpStoreName", store.erpStoreName);
        storeConfig.putAll(store.config);

        JSONObject data = new JSONObject(true);
        data.put("pickStoreConfig", storeConfig);
        if (vendor != null) {
            JSONObject vendorConfig = new JSONObject(true);
            vendorConfig.put("venderId", vendor.venderId);
            vendorConfig.put("venderName", vendor.venderName);
            vendorConfig.put("venderLogo", vendor.venderLogo);
            vendorConfig.putAll(vendor.config);
            data.put("pickVenderConfig", vendorConfig);
            data.put("codeConfigList", vendor.codeConfigList);
        } else {
            data.put("codeConfigList", new JSONArray());
        }
        data.put("venderId", store.venderId);
        data.put("pullMsgInterval", state.settings.pullMsgInterval);
        data.put("pickerConfig", userInfo(state, a));
        return data;
    }

    static Object changeWorkStatus(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        checkPicker(call, a, arg.getLongValue("pickerId"));
        String code = arg.getString("code");
        if (!"200".equals(code) && !"201".equals(code)) {
            throw new ApiError("3005", "badWorkStatus", code);
        }
        StandInState.Picker p = call.state.picker(a.userId);
        long storeId = call.context().getLongValue("erpStoreId");
        if (storeId > 0) {
            p.erpStoreId = storeOf(call, a, storeId).erpStoreId;
        }
        long now = System.currentTimeMillis();
        if ("201".equals(code) && !p.isWorking()) {
            p.onlineSince = now;
        } else if ("200".equals(code) && p.isWorking()) {
            p.onlineMillis += Math.max(0, now - p.onlineSince);
            p.onlineSince = 0;
        }
        p.workStatus = code;
        p.statusChanges++;
        return null;
    }

    static Object togglePickerWorkFlag(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject req = call.param().getJSONObject("pickerConfigReq");
        if (req == null) {
            throw new ApiError("GW1001", "badParam", "pickerConfigReq is missing");
        }
        checkPicker(call, a, req.getLongValue("userId"));
        Integer flag = req.getInteger("workFlag");
        if (flag == null || (flag != 0 && flag != 1)) {
            throw new ApiError("3008", "badWorkFlag", flag);
        }
        StandInState.Picker p = call.state.picker(a.userId);
        StandInState.Store store = call.state.stores.get(p.erpStoreId);
        if (flag == 1 && (store == null || store.storeAutoDist != 1)) {
            throw new ApiError("3007", "smartAssignOff");
        }
        p.workFlag = flag;
        return null;
    }

    /** SmartAssignStatus (ChangePickStatusLogic) and SmartAssignConfig (SmartAssignSetting). */
    static Object queryPickerConfig(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        checkPicker(call, a, arg.getLongValue("userId"));
        StandInState.Picker p = call.state.picker(a.userId);
        StandInState.Store store = call.state.stores.get(p.erpStoreId);
        JSONObject data = new JSONObject(true);
        data.put("userId", a.userId);
        data.put("userName", a.userName != null ? a.userName : a.account);
        data.put("username", a.userName != null ? a.userName : a.account);
        data.put("workFlag", p.workFlag);
        data.put("storeAutoDist", store != null ? store.storeAutoDist : 0);
        data.put("storePreOrderFlag", store != null ? store.storePreOrderFlag : 0);
        data.put("preOrderFlag", p.preOrderFlag);
        if (p.tool != null) {
            data.put("tool", p.tool);
        }
        return data;
    }

    static Object getPickerRate(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        checkPicker(call, a, arg.getLongValue("pickerId"));
        boolean rush = arg.getBooleanValue("force");
        StandInState.Picker p = call.state.picker(a.userId);
        StandInState.Store store = call.state.stores.get(p.erpStoreId);
        long now = System.currentTimeMillis();
        long online = p.onlineTime(now);
        long target = 0;
        if (store != null) {
            target = rush && store.rushTargetPickRate > 0 ? store.rushTargetPickRate : store.targetPickRate;
        }
        JSONObject data = new JSONObject(true);
        data.put("pickDay", p.pickDay);
        data.put("pickerId", a.userId);
        data.put("pickerName", a.realName != null ? a.realName : a.account);
        data.put("stationId", p.erpStoreId);
        data.put("stationName", store != null ? store.erpStoreName : null);
        data.put("pickWareNum", p.pickWareNum);
        data.put("onlineTime", online);
        data.put("targetPickRate", target);
        data.put("curPickRate", online > 0 ? p.pickWareNum * 3_600_000L / online : 0);
        return data;
    }

    // ---- push alias -------------------------------------------------------------------------

    static Object forceBindAlias(ApiCall call) throws ApiError {
        StandInState.Account a = call.account();
        JSONObject arg = call.arg();
        String clientId = arg.getString("clientId");
        String alias = arg.getString("alias");
        if (blank(clientId)) {
            throw new ApiError("3010", "clientIdMissing");
        }
        if (!String.valueOf(a.userId).equals(alias)) {
            throw new ApiError("3009", "aliasMismatch");
        }
        Map<String, StandInState.AliasBinding> aliases = call.state.aliases;
        // A client carries one alias: it leaves any other alias first.
        for (Iterator<StandInState.AliasBinding> it = aliases.values().iterator(); it.hasNext(); ) {
            StandInState.AliasBinding b = it.next();
            b.clientIds.remove(clientId);
            if (b.clientIds.isEmpty()) {
                it.remove();
            }
        }
        // Forced: the alias now points at this client only.
        StandInState.AliasBinding b = new StandInState.AliasBinding();
        b.alias = alias;
        b.appId = arg.getIntValue("appId");
        b.clientIds.add(clientId);
        aliases.put(alias, b);
        return null;
    }

    /** Sent as the app logs out, after its token has ended: the push client that holds the alias releases it. */
    static Object unBindAliasAll(ApiCall call) throws ApiError {
        JSONObject arg = call.arg();
        StandInState.AliasBinding b = call.state.aliases.get(arg.getString("alias"));
        if (b != null && b.appId == arg.getIntValue("appId") && b.clientIds.contains(arg.getString("clientId"))) {
            call.state.aliases.remove(b.alias);
        }
        return null;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A picker id in the request must be the caller's own (0 / absent means the caller). */
    static void checkPicker(ApiCall call, StandInState.Account a, long pickerId) throws ApiError {
        if (pickerId != 0 && pickerId != a.userId) {
            throw new ApiError("3004", "pickerMismatch");
        }
    }

    /** The store asked for (0 = the account's first store); 3006 if the account does not work there. */
    static StandInState.Store storeOf(ApiCall call, StandInState.Account a, long erpStoreId) throws ApiError {
        long id = erpStoreId > 0 ? erpStoreId : (a.stores.isEmpty() ? 0 : a.stores.get(0));
        StandInState.Store store = call.state.stores.get(id);
        if (store == null || !a.stores.contains(id)) {
            throw new ApiError("3006", "storeDenied", id);
        }
        return store;
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) {
            String v = o.getString(k);
            if (!blank(v)) {
                return v;
            }
        }
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long longHeader(ApiCall call, String name, long fallback) {
        String v = call.header(name);
        try {
            return v == null ? fallback : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
