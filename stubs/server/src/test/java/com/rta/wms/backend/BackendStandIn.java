package com.rta.wms.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Stand-in for the fulfilment backend the picker app talks to: the API gateway behind the app's
 * hard-coded hosts (https://api.example/ for app/proxy and app/*, https://picker.example/,
 * https://staging.example/, https://picker-api.example/ and https://pick-api.example/ for
 * pickApp/v1/*, https://open.wms-host.example/ for the time sync of httpsecure, and the hosts of
 * the collect module), which cannot be had here. It is a small working replacement, not the
 * product: plain Java on the JDK's HttpsServer, listening on a loopback address only (where the hosts file puts the app's hosts), with state in memory
 * seeded from stubs/server/data.json (see StandInState).
 *
 * Protocol, as the app's code sends and reads it:
 * - POST app/proxy (and app/os/proxy) with header interfaceCode and form field param = JSON
 *   {key: {...}, context: {...}} (AppProxyParamWrapper), {key: {...}} (ApiParamWrapper) or the
 *   param object itself; POST to direct paths (pickApp/v1/login, pickApp/v1/logout,
 *   pickApp/v1/modifyPwd, app/agreement/find, app/appVersion, app/currentTime, ...) with the same
 *   form field, a multipart body or none.
 * - Answer: HTTP 200 with the envelope {code, message, data}; "0000" is success. Gateway codes:
 *   GW1001 bad param, GW1002 unknown interfaceCode (HTTP 404 for an unknown path), GW1003 token
 *   missing, unknown or expired (no systemCode header, so the app logs out), GW1013 request
 *   signature failed. Login codes: GW9001 wrong account or password, GW9006 account disabled,
 *   GW9007 account locked after settings.maxPasswordErrors wrong passwords. Business codes 3xxx
 *   (see AccountMethods). Messages follow the priberix-locale header (zh_* Chinese, else English).
 *   The JSON is written in ASCII (other characters as \\uXXXX), so the app's signature check does
 *   not depend on the JVM's default charset.
 * - Response signature: X-Ca-Timestamp (server ms) and X-Ca-Signature = Base64 (no line breaks,
 *   not URL-encoded) of SHA256withRSA over timestamp + body, as SignatureVerifyInterceptor and
 *   the collect VerifyInterceptor check it. Keys: stubs/http-secure/keys.properties, the pair the
 *   http-secure stand-in serves. Picker hosts use pair 2 (signs with key2; the app verifies with
 *   key4 = RsaSignUtil.getPubKey()); collect hosts use pair 1 (key1; the app verifies with key3 =
 *   RsaUtil pub_d). Pages and downloads are not signed.
 * - Request signature, checked on the proxy paths only (httpsecure ProxyPathFilter: app/proxy,
 *   app/os/proxy), when settings.checkRequestSignature: X-Ca-Signature (URL-encoded Base64) over
 *   X-Ca-Timestamp + the encoded value of the form field param (SignInterceptor, key2, verified
 *   with key4), or for collect hosts over X-Ca-Timestamp + the body text after its first "="
 *   (collect SignatureInterceptor, key1, verified with key3); the timestamp must be within
 *   settings.maxSkewSeconds of server time.
 *
 * TLS: a PKCS12 key store made by the build (keytool, one certificate whose SAN lists every host
 * in HOSTS; "--print-san" prints keytool's -ext value), given by the system properties
 * standin.keystore and standin.keystore.password (default "changeit"). The TLS implementation is
 * Conscrypt's while a Conscrypt provider is installed (Robolectric installs it first), else the
 * JDK's, chosen per connection (SwitchingTls). The app's JVM then needs
 * -Djavax.net.ssl.trustStore=<trust store with that certificate> and -Djdk.net.hosts.file=<file mapping every host in HOSTS to 127.0.0.1,
 * "--write-hosts FILE" writes it>; the URLs name no port, so the stand-in must listen on 443.
 *
 * Other system properties: standin.data (data file, default stubs/server/data.json found from
 * the working directory upwards), standin.keys (default ../http-secure/keys.properties next to
 * the data file).
 *
 * Use: {@code BackendStandIn s = BackendStandIn.start(443); ... s.state() ...; s.stop();} or
 * {@code java -cp <test classes>:fastjson.jar -Dstandin.keystore=... com.rta.wms.backend.BackendStandIn [port]}.
 * Later areas add their methods with {@link #proxy} / {@link #path} (see AccountMethods).
 */
public final class BackendStandIn {

    /** Hosts of the picker code (OkHttpManager clients, httpsecure HttpClient): key pair 2. */
    public static final List<String> PICKER_HOSTS = List.of(
            "api.example",                // api/ApiClient default base: app/proxy, app/*
            "picker.example",             // common/LoginLogic: pickApp/v1/login
            "staging.example",            // common/LogoutLogic: pickApp/v1/logout
            "picker-api.example",         // activity/ChangePhonePart2Activity: pickApp/v1/logout
            "pick-api.example",           // api/OrderApi.updatePass: pickApp/v1/modifyPwd
            "uatfile-open.example",       // api/FileUploadApi: commonUpload/presale
            "open.wms-host.example",      // httpsecure/ServerTimeStampProvider: GET app/currentTime
            "testopen.wms-host.example"); // same, test builds

    /** Hosts of the collect module (RetrofitClient, ApiConstants, ApiData): key pair 1. */
    public static final List<String> COLLECT_HOSTS = List.of(
            "uat.platform.example",       // collect util/AppModule base: /app/proxy
            "uatopen.gateway.example",    // CCConfirmDeliveyAndSignActivity: app/proxy
            "uat-open.example",           // network/ApiConstants
            "uat-file.example",
            "uat-gateway.example",
            "open.delivery.example",      // http/xutils/request/ApiData
            "file.delivery.example");

    /** Every host the stand-in answers for: the certificate's SAN list and the hosts file. */
    public static final List<String> HOSTS;

    static {
        List<String> all = new ArrayList<>(PICKER_HOSTS);
        all.addAll(COLLECT_HOSTS);
        HOSTS = Collections.unmodifiableList(all);
    }

    /** Raw (non-envelope) answer of a page or a download. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A GET route answering a page or a file. */
    @FunctionalInterface
    public interface RawMethod {
        Raw handle(ApiCall call) throws ApiError;
    }

    private static final class Route {
        final boolean needsToken;
        final ApiMethod method;

        Route(boolean needsToken, ApiMethod method) {
            this.needsToken = needsToken;
            this.method = method;
        }
    }

    private final StandInState state;
    private final Map<String, Route> proxyMethods = new ConcurrentHashMap<>();
    private final Map<String, Route> paths = new ConcurrentHashMap<>();
    private final Map<String, RawMethod> pages = new ConcurrentHashMap<>();
    private final PrivateKey pickerSignKey;
    private final PublicKey pickerVerifyKey;
    private final PrivateKey collectSignKey;
    private final PublicKey collectVerifyKey;
    private HttpsServer server;
    private ExecutorService executor;
    private final CountDownLatch stopped = new CountDownLatch(1);

    private BackendStandIn(StandInState state, Properties keys) throws Exception {
        this.state = state;
        this.collectSignKey = privateKey(keys, "key1");
        this.pickerSignKey = privateKey(keys, "key2");
        this.collectVerifyKey = publicKey(keys, "key3");
        this.pickerVerifyKey = publicKey(keys, "key4");
        AccountMethods.register(this);
        ReportingMethods.register(this);
        ContainerMethods.register(this);
        NoticeMethods.register(this);
        OrderMethods.register(this);
        ScanPickMethods.register(this);
        OrderPickMethods.register(this);
        BatchMethods.register(this);
        SmartAssignMethods.register(this);
        StoreMethods.register(this);
        PhoneMethods.register(this);
        AchievementMethods.register(this);
        MessageMethods.register(this);
        LackAndCallMethods.register(this);
        SearchMethods.register(this);
        ExceptionReportMethods.register(this);
        CompletedMethods.register(this);
        PackageMethods.register(this);
        CommunityPrintMethods.register(this);
        PrintMethods.register(this);
        PackUpMethods.register(this);
        CollectMethods.register(this);
        CollectSignMethods.register(this);
        ShelfMethods.register(this);
        CompensationMethods.register(this);
        DeliveryCheckMethods.register(this);
        AssetMethods.register(this);
        ChangeWareMethods.register(this); // after ScanPickMethods: wraps uploadTask
    }

    // ---- public API -------------------------------------------------------------------------

    /** Starts on the app hosts' loopback address:port (0 = any free port) with the default data and key files. */
    public static BackendStandIn start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    /** Starts on that address:port with the given data file. */
    public static BackendStandIn start(int port, Path dataFile) throws IOException {
        String json = Files.readString(dataFile, StandardCharsets.UTF_8);
        Path keyFile = System.getProperty("standin.keys") != null
                ? Paths.get(System.getProperty("standin.keys"))
                : dataFile.toAbsolutePath().getParent().resolveSibling("http-secure").resolve("keys.properties");
        Properties keys = new Properties();
        try (Reader r = Files.newBufferedReader(keyFile, StandardCharsets.UTF_8)) {
            keys.load(r);
        }
        try {
            BackendStandIn standIn = new BackendStandIn(StandInState.fromJson(json), keys);
            standIn.listen(port);
            PrinterStandIn.start(standIn.state); // the stores' label printer, on the same address
            return standIn;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("backend stand-in failed to start: " + e, e);
        }
    }

    public StandInState state() {
        return state;
    }

    /** The port actually bound. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        PrinterStandIn.stop();
        stopped.countDown();
    }

    /** Adds (or replaces) a proxy method that needs a login. */
    public void proxy(String interfaceCode, ApiMethod method) {
        proxy(interfaceCode, true, method);
    }

    public void proxy(String interfaceCode, boolean needsToken, ApiMethod method) {
        proxyMethods.put(interfaceCode, new Route(needsToken, method));
    }

    /** Adds (or replaces) a direct path ("pickApp/v1/login"), answered for POST and GET. */
    public void path(String path, boolean needsToken, ApiMethod method) {
        paths.put(path, new Route(needsToken, method));
    }

    /** Adds a GET route for every path starting with prefix (pages, downloads). */
    public void page(String prefix, RawMethod method) {
        pages.put(prefix, method);
    }

    /** keytool's -ext value for the certificate: SAN=dns:host,... for every host in HOSTS. */
    public static String sanExtension() {
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        }
        return san.append(",dns:localhost,ip:127.0.0.1").toString();
    }

    /** Writes the file for -Djdk.net.hosts.file: every host in HOSTS (and localhost) at 127.0.0.1. */
    public static void writeHostsFile(Path file) throws IOException {
        StringBuilder text = new StringBuilder("127.0.0.1 localhost\n");
        for (String h : HOSTS) {
            text.append("127.0.0.1 ").append(h).append('\n');
        }
        if (file.toAbsolutePath().getParent() != null) {
            Files.createDirectories(file.toAbsolutePath().getParent());
        }
        Files.writeString(file, text.toString(), StandardCharsets.UTF_8);
    }

    /**
     * The start command: java ... com.rta.wms.backend.BackendStandIn [port] (default 443).
     * For the build: "--print-san" prints the keytool -ext value, "--write-hosts FILE" writes the
     * hosts file; both then exit.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "--print-san".equals(args[0])) {
            System.out.println(sanExtension());
            return;
        }
        if (args.length > 1 && "--write-hosts".equals(args[0])) {
            writeHostsFile(Paths.get(args[1]));
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        BackendStandIn standIn = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("backend stand-in listening on https://127.0.0.1:" + standIn.port()
                + " for " + String.join(", ", HOSTS));
        standIn.stopped.await();
    }

    // ---- server -----------------------------------------------------------------------------

    static Path defaultDataFile() throws IOException {
        String p = System.getProperty("standin.data");
        if (p != null) {
            return Paths.get(p);
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (int i = 0; i < 6 && dir != null; i++, dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/data.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
            candidate = dir.resolve("data.json");
            if (Files.isRegularFile(candidate) && dir.endsWith(Paths.get("stubs", "server"))) {
                return candidate;
            }
        }
        throw new IOException("stubs/server/data.json not found from " + System.getProperty("user.dir")
                + "; set -Dstandin.data");
    }

    private void listen(int port) throws Exception {
        String ksPath = System.getProperty("standin.keystore");
        if (ksPath == null) {
            throw new IOException("set -Dstandin.keystore=<PKCS12 key store of the stand-in's certificate>");
        }
        char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance(System.getProperty("standin.keystore.type", "PKCS12"));
        try (InputStream in = Files.newInputStream(Paths.get(ksPath))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = Security.getProvider("SunJSSE") != null
                ? KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE")
                : KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SwitchingTls tls = new SwitchingTls(kmf.getKeyManagers());
        SSLContext ssl = new SSLContext(tls, Security.getProvider("SunJSSE"), "TLS") {
        };
        tls.current(); // fails early on a bad key store

        // the loopback address the hosts file gives the app's hosts (one a test JVM)
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("api.example"), port);
        server = HttpsServer.create(address, 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                // the engine's own defaults: SSLParameters of one TLS implementation may name
                // suites the other does not have
            }
        });
        AtomicInteger n = new AtomicInteger();
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        // The server's dispatcher thread takes the daemon flag of the thread that starts it: a
        // stand-in a test forgets to stop does not keep the JVM alive.
        Thread starter = new Thread(server::start, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = ApiCall.decode(ex.getRequestURI().getRawPath());
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = path.replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            ApiCall call = new ApiCall(this, method, path, ex.getRequestHeaders(), body);

            if ("GET".equals(method)) {
                for (Map.Entry<String, RawMethod> e : pages.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        Raw raw;
                        try {
                            synchronized (state) {
                                raw = e.getValue().handle(call);
                            }
                        } catch (ApiError err) {
                            byte[] text = call.msg(err.messageKey, err.args).getBytes(StandardCharsets.UTF_8);
                            raw = new Raw(404, "text/plain;charset=UTF-8", text);
                        }
                        record(call, String.valueOf(raw.status));
                        ex.getResponseHeaders().set("Content-Type", raw.contentType);
                        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
                        if (raw.body.length > 0) {
                            try (OutputStream out = ex.getResponseBody()) {
                                out.write(raw.body);
                            }
                        }
                        return;
                    }
                }
            }

            int status = 200;
            JSONObject envelope;
            try {
                Object data;
                if ("app/proxy".equals(path) || "app/os/proxy".equals(path)) {
                    if (!"POST".equals(method)) {
                        throw new ApiError("GW1001", "badParam", "proxy calls are POST");
                    }
                    checkRequestSignature(call);
                    String code = call.interfaceCode;
                    if (code == null || code.isEmpty()) {
                        throw new ApiError("GW1001", "badParam", "header interfaceCode is missing");
                    }
                    Route route = proxyMethods.get(code);
                    if (route == null) {
                        throw new ApiError("GW1002", "unknownInterface", code);
                    }
                    data = run(route, call);
                } else {
                    Route route = paths.get(path);
                    if (route == null) {
                        status = 404;
                        throw new ApiError("GW1002", "unknownPath", path);
                    }
                    data = run(route, call);
                }
                envelope = envelope(call, "0000", call.msg("success"), data);
            } catch (ApiError err) {
                envelope = envelope(call, err.code, call.msg(err.messageKey, err.args), err.data);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                envelope = envelope(call, "GW5000", "stand-in error: " + e, null);
            }
            record(call, envelope.getString("code"));
            String text = ascii(JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect));
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            String timestamp = String.valueOf(System.currentTimeMillis());
            Headers h = ex.getResponseHeaders();
            h.set("Content-Type", "application/json;charset=UTF-8");
            h.set("X-Ca-Timestamp", timestamp);
            h.set("X-Ca-Signature", sign(collectHost(call.host) ? collectSignKey : pickerSignKey, timestamp + text));
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's TLS: Conscrypt's when a Conscrypt provider is installed (Robolectric installs
     * it first in the provider list before each test, and the JDK's TLS server then fails in its
     * key exchange), else the JDK's (SunJSSE). Chosen for each new connection, as Robolectric may
     * remove and insert Conscrypt between tests.
     */
    private static final class SwitchingTls extends SSLContextSpi {
        private final KeyManager[] keyManagers;
        private SSLContext jdk;
        private SSLContext conscrypt;
        private Provider conscryptProvider;

        SwitchingTls(KeyManager[] keyManagers) {
            this.keyManagers = keyManagers;
        }

        synchronized SSLContext current() {
            try {
                Provider c = null;
                for (Provider p : Security.getProviders()) {
                    if (p.getName().startsWith("Conscrypt")) {
                        c = p;
                        break;
                    }
                }
                if (c != null) {
                    if (conscrypt == null || conscryptProvider != c) {
                        SSLContext ctx = SSLContext.getInstance("TLS", c);
                        ctx.init(keyManagers, null, null);
                        conscrypt = ctx;
                        conscryptProvider = c;
                    }
                    return conscrypt;
                }
                if (jdk == null) {
                    SSLContext ctx = Security.getProvider("SunJSSE") != null
                            ? SSLContext.getInstance("TLS", "SunJSSE") : SSLContext.getInstance("TLS");
                    ctx.init(keyManagers, null, null);
                    jdk = ctx;
                }
                return jdk;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in TLS set-up failed", e);
            }
        }

        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) {
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return current().getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return current().getServerSocketFactory();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            return current().createSSLEngine();
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return current().createSSLEngine(host, port);
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return current().getServerSessionContext();
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return current().getClientSessionContext();
        }

        @Override
        protected SSLParameters engineGetDefaultSSLParameters() {
            return current().getDefaultSSLParameters();
        }

        @Override
        protected SSLParameters engineGetSupportedSSLParameters() {
            return current().getSupportedSSLParameters();
        }
    }

    private Object run(Route route, ApiCall call) throws ApiError {
        synchronized (state) {
            if (route.needsToken) {
                call.requireSession();
            }
            return route.method.handle(call);
        }
    }

    private static JSONObject envelope(ApiCall call, String code, String message, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("message", message);
        if (data != null) {
            env.put("data", data);
        }
        if (call.result != null) {
            env.put("result", call.result);
        }
        return env;
    }

    private void record(ApiCall call, String answer) {
        StandInState.CallRecord r = new StandInState.CallRecord();
        r.time = System.currentTimeMillis();
        r.host = call.host;
        r.path = call.path;
        r.interfaceCode = call.interfaceCode;
        StandInState.Session s = call.session;
        if (s == null) {
            synchronized (state) {
                StandInState.Session live = state.sessions.get(call.token() == null ? "" : call.token());
                s = live;
            }
        }
        r.account = s != null ? s.account : null;
        r.tokenSent = call.token() != null;
        r.param = call.paramText();
        r.answerCode = answer;
        r.locale = call.header("priberix-locale");
        state.record(r);
    }

    /** Non-ASCII characters as JSON \\u escapes (they only occur inside strings). */
    static String ascii(String json) {
        StringBuilder sb = null;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c > 0x7e) {
                if (sb == null) {
                    sb = new StringBuilder(json.length() + 64).append(json, 0, i);
                }
                sb.append(String.format("\\u%04x", (int) c));
            } else if (sb != null) {
                sb.append(c);
            }
        }
        return sb == null ? json : sb.toString();
    }

    // ---- signatures -------------------------------------------------------------------------

    static boolean collectHost(String host) {
        return COLLECT_HOSTS.contains(host);
    }

    private void checkRequestSignature(ApiCall call) throws ApiError {
        if (!state.settings.checkRequestSignature) {
            return;
        }
        String timestamp = call.header("X-Ca-Timestamp");
        String signature = call.header("X-Ca-Signature");
        if (timestamp == null || signature == null || signature.isEmpty()) {
            throw new ApiError("GW1013", "signatureMissing");
        }
        boolean collect = collectHost(call.host);
        String signed;
        if (collect) {
            String[] keyValue = new String(call.body, StandardCharsets.UTF_8).split("=");
            signed = timestamp + (keyValue.length > 1 ? keyValue[1] : "");
        } else {
            signed = timestamp + call.rawFormParam;
        }
        boolean ok;
        try {
            String b64 = signature.indexOf('%') >= 0 ? URLDecoder.decode(signature, StandardCharsets.UTF_8) : signature;
            byte[] sig = Base64.getMimeDecoder().decode(b64);
            Signature v = Signature.getInstance("SHA256withRSA");
            v.initVerify(collect ? collectVerifyKey : pickerVerifyKey);
            v.update(signed.getBytes(StandardCharsets.UTF_8));
            ok = v.verify(sig);
        } catch (Exception e) {
            ok = false;
        }
        if (!ok) {
            throw new ApiError("GW1013", "signatureFailed");
        }
        long max = state.settings.maxSkewSeconds;
        if (max > 0) {
            long ts;
            try {
                ts = Long.parseLong(timestamp.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("GW1013", "timestampSkew");
            }
            if (Math.abs(System.currentTimeMillis() - ts) > TimeUnit.SECONDS.toMillis(max)) {
                throw new ApiError("GW1013", "timestampSkew");
            }
        }
    }

    private static String sign(PrivateKey key, String text) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(key);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }

    private static PrivateKey privateKey(Properties keys, String name) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(required(keys, name));
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    private static PublicKey publicKey(Properties keys, String name) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(required(keys, name));
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    private static String required(Properties keys, String name) throws IOException {
        String v = keys.getProperty(name);
        if (v == null || v.trim().isEmpty()) {
            throw new IOException("keys.properties has no " + name);
        }
        return v.trim();
    }
}
