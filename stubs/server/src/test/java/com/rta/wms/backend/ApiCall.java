package com.rta.wms.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the stand-in received it: path, headers, the form or multipart body with its
 * "param" field (JSON), the session of its token, and the locale it asked for (priberix-locale).
 */
public final class ApiCall {

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final BackendStandIn standIn;
    public final StandInState state;
    public final String method;
    /** Path without the leading slash, e.g. "app/proxy". */
    public final String path;
    /** Host name the app addressed (Host header without port). */
    public final String host;
    /** Host header as sent, with port when not 443. */
    public final String hostHeader;
    public final Headers headers;
    public final byte[] body;
    public final String contentType;
    /** Text fields of a form or multipart body (decoded). */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** Encoded value of the first "param" field of a form body, as it was sent; "" otherwise. */
    public final String rawFormParam;
    public final List<Upload> uploads = new ArrayList<>();
    /** interfaceCode header of a proxy call, else null. */
    public final String interfaceCode;

    /** The session of the token header; set for methods that need a login. */
    public StandInState.Session session;

    /**
     * Text a method answers at the envelope's top level as "result": methods whose app callers
     * read the whole body as a BaseDto {code, result} (the ERP store-change calls). Null = none.
     */
    public String result;

    private JSONObject paramJson;

    ApiCall(BackendStandIn standIn, String method, String path, Headers headers, byte[] body) {
        this.standIn = standIn;
        this.state = standIn.state();
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        String hh = headers.getFirst("Host");
        this.hostHeader = hh == null ? "localhost" : hh.trim();
        String h = hostHeader;
        if (h.startsWith("[")) {
            h = h.substring(0, h.indexOf(']') + 1);
        } else if (h.indexOf(':') >= 0) {
            h = h.substring(0, h.indexOf(':'));
        }
        this.host = h.toLowerCase(Locale.ROOT);
        String ct = headers.getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        String ic = headers.getFirst("interfaceCode");
        this.interfaceCode = ic;
        String raw = "";
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                String dn = decode(name);
                if ("param".equals(dn) && !form.containsKey("param")) {
                    raw = value;
                }
                form.putIfAbsent(dn, decode(value));
            }
        } else if (lower.startsWith("multipart/")) {
            parseMultipart();
        }
        this.rawFormParam = raw;
    }

    /** URL decoding that keeps a malformed text as it is. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart() {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : partHeaders.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (fileName == null) {
                    form.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    uploads.add(new Upload(name, fileName, type, data));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- request parts ----------------------------------------------------------------------

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String token() {
        return header("token");
    }

    /** The "param" field's text, or null when the body has none. */
    public String paramText() {
        return form.get("param");
    }

    /** The "param" JSON; an empty object when there is none. Malformed JSON answers GW1001. */
    public JSONObject param() throws ApiError {
        if (paramJson == null) {
            String text = paramText();
            if (text == null || text.trim().isEmpty()) {
                paramJson = new JSONObject();
            } else {
                try {
                    Object parsed = JSON.parse(text);
                    if (!(parsed instanceof JSONObject)) {
                        throw new ApiError("GW1001", "badParam", "param is not a JSON object");
                    }
                    paramJson = (JSONObject) parsed;
                } catch (com.alibaba.fastjson.JSONException e) {
                    throw new ApiError("GW1001", "badParam", e.getMessage());
                }
            }
        }
        return paramJson;
    }

    /**
     * The wrapped argument of AppProxyParamWrapper/ApiParamWrapper ("train", "request" or "assetsInfoRequest"), or the
     * param itself for params sent unwrapped (BaseAppProxyParam subclasses).
     */
    public JSONObject arg() throws ApiError {
        JSONObject p = param();
        for (String key : new String[]{"train", "request", "assetsInfoRequest"}) {
            Object v = p.get(key);
            if (v instanceof JSONObject) {
                return (JSONObject) v;
            }
        }
        return p;
    }

    /** The "context" object AppProxyParamWrapper/BaseAppProxyParam send, or an empty one. */
    public JSONObject context() throws ApiError {
        JSONObject c = param().getJSONObject("context");
        return c == null ? new JSONObject() : c;
    }

    /** The session; GW1003 when the token is missing, unknown or expired. */
    public StandInState.Session requireSession() throws ApiError {
        if (session == null) {
            session = state.session(token());
        }
        if (session == null) {
            throw new ApiError("GW1003", "tokenUnknown");
        }
        return session;
    }

    /** The account of the session. */
    public StandInState.Account account() throws ApiError {
        StandInState.Session s = requireSession();
        StandInState.Account a = state.account(s.account);
        if (a == null) {
            state.endSession(s.token);
            throw new ApiError("GW1003", "tokenUnknown");
        }
        return a;
    }

    // ---- messages ---------------------------------------------------------------------------

    /** True when the app asked for Chinese (priberix-locale zh_HK or another zh_*). */
    public boolean chinese() {
        String l = header("priberix-locale");
        return l != null && l.toLowerCase(Locale.ROOT).startsWith("zh");
    }

    /** The English or the Chinese text, as the app asked (chinese()). */
    public String text(String en, String zh) {
        return chinese() ? zh : en;
    }

    private static final Map<String, String[]> TEXT = new HashMap<>();

    private static void text(String key, String en, String zh) {
        TEXT.put(key, new String[]{en, zh});
    }

    static {
        text("success", "success", "成功");
        text("tokenUnknown", "Your login has expired, please log in again", "登錄已失效，請重新登錄");
        text("signatureMissing", "Signature verification failed [X-Ca-Signature missing]", "簽名校驗失敗[缺少X-Ca-Signature]");
        text("signatureFailed", "Signature verification failed [X-Ca-Signature]", "簽名校驗失敗[X-Ca-Signature]");
        text("timestampSkew", "Signature verification failed [X-Ca-Timestamp out of range]", "簽名校驗失敗[X-Ca-Timestamp超出範圍]");
        text("badParam", "Invalid request parameter: %s", "請求參數錯誤：%s");
        text("unknownInterface", "Interface not found: %s", "接口不存在：%s");
        text("unknownPath", "Path not found: %s", "路徑不存在：%s");
        text("loginMissing", "Please enter account and password", "請輸入賬號和密碼");
        text("loginWrong", "Wrong account or password", "賬號或密碼錯誤");
        text("loginWrongLeft", "Wrong account or password, %d attempts left", "賬號或密碼錯誤，還可嘗試%d次");
        text("accountDisabled", "This account has been disabled, please contact your administrator", "該賬號已停用，請聯繫管理員");
        text("accountLocked", "Too many wrong passwords, the account is locked", "密碼錯誤次數過多，賬號已鎖定");
        text("passwordExpired", "Your password has expired, please change it", "密碼已過期，請修改密碼");
        text("mustChangePassword", "Please change your initial password", "請修改初始密碼");
        text("oldPasswordWrong", "The old password is wrong", "原密碼錯誤");
        text("newPasswordSame", "The new password must differ from the old one", "新密碼不能與原密碼相同");
        text("passwordMissing", "Old and new password are required", "請輸入原密碼和新密碼");
        text("pickerMismatch", "You can only change your own status", "只能修改本人的狀態");
        text("badWorkStatus", "Unknown work status: %s", "未知的作業狀態：%s");
        text("storeDenied", "No permission for store %s", "無權訪問門店%s");
        text("smartAssignOff", "Smart assignment is not enabled for this store", "該門店未開啟智能派單");
        text("badWorkFlag", "Unknown work flag: %s", "未知的派單開關：%s");
        text("aliasMismatch", "The alias does not belong to this user", "別名與當前用戶不符");
        text("clientIdMissing", "clientId is required", "缺少clientId");
        text("loginOk", "Login successful", "登錄成功");
        text("storeChangeSame", "The target store is your current store", "目標門店與當前門店相同");
        text("storeChangePending", "You already have a store change request awaiting audit", "您已有待審核的門店變更申請");
        text("storeChangeUnknown", "Store change request %s not found", "門店變更申請%s不存在");
        text("storeChangeClosed", "Store change request %s is no longer awaiting audit", "門店變更申請%s已不在待審核狀態");
        text("vendorDenied", "No permission for vendor %s", "無權訪問商家%s");
        text("storeChangeFiled", "Your store change request has been submitted", "門店變更申請已提交");
        text("storeChangeWithdrawn", "Your store change request has been withdrawn", "門店變更申請已撤銷");
        text("phoneMissing", "Please enter the phone number", "請輸入手機號碼");
        text("phoneUnknown", "No account is bound to this phone number", "該手機號碼未綁定賬號");
        text("phoneTaken", "This phone number is bound to another account", "該手機號碼已綁定其他賬號");
        text("codeWrong", "The verification code is wrong or has been used", "驗證碼錯誤或已使用");
        text("phoneNotVerified", "Please verify your current phone number first", "請先驗證當前手機號碼");
        text("phoneNotOwn", "This is not the phone number of your account", "不是本賬號的手機號碼");
        text("messageUnknown", "Message %s not found", "消息%s不存在");
        text("messageNotOwn", "You can only read your own messages", "只能查看本人的消息");
    }

    /** Localised message of a key (or the key itself when it is a literal text). */
    public String msg(String key, Object... args) {
        String[] t = TEXT.get(key);
        String pattern = t == null ? key : (chinese() ? t[1] : t[0]);
        return args == null || args.length == 0 ? pattern : String.format(pattern, args);
    }
}
