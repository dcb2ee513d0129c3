/*
 * Builds one log message for each outgoing request and one for its response, controlled by the
 * volatile level, and hands them to a Logger2, which by default discards them. Each call takes a
 * fresh number from requestCounter, so the request and response messages share a tag such as
 * [request 7] and [response 7]. BASIC logs only the start lines, HEADERS adds the headers, and
 * BODY also reads the bodies, where isLoggable and isPlaintext decide whether the body text is
 * printed or replaced by a byte count. The response body is buffered but not consumed, so the
 * caller still receives it unread.
 */
package com.dalrolor.collect.retrofit;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor that logs request and response information.
 */
public final class MyHttpLoggingInterceptor implements Interceptor {
    /**
     * Fallback charset used when a body has no content type, or its content type names no charset.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public interface Logger2 {

        void log(String message);

        /**
         * Default logger that drops every message; the no-argument constructor uses it.
         */
        Logger2 NO_OP = new Logger2() {

            @Override
            public void log(String message) {
            }
        };
    }

    /**
     * Incremented on every intercept call, including calls made while the level is NONE, so ids
     * are unique per interceptor instance but can skip numbers in the log.
     */
    private AtomicLong requestCounter = new AtomicLong(0);

    private final Logger2 logger;

    /**
     * Volatile so that a setLevel call from another thread is seen by later calls; intercept
     * copies it once into a local, so one exchange always uses a single level.
     */
    private volatile Level level;

    public MyHttpLoggingInterceptor() {
        this(Logger2.NO_OP);
    }

    public MyHttpLoggingInterceptor(Logger2 logger) {
        this.level = Level.NONE;
        this.logger = logger;
    }

    /**
     * Treats any Content-Encoding other than identity, such as gzip, as a body that should not be
     * printed as text; a missing header counts as not encoded.
     */
    private boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity");
    }

    public enum Level {
        NONE,

        BASIC,

        HEADERS,

        BODY
    }

    /**
     * Rejects null so that intercept never sees it, and returns this so calls can be chained.
     */
    public MyHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return this.level;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;

        long requestId = requestCounter.incrementAndGet();

        StringBuilder logStringBuilder = new StringBuilder();

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        String tag = "[request " + requestId + "]-->> ";

        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS, so logHeaders is true at either level.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        String requestStartMessage =
                ("--> "
                        + request.method()
                        + ' '
                        + request.url()
                        + (connection != null ? " " + connection.protocol() : ""));
        // At BASIC the body size goes on the start line, for example "--> POST url (120-byte
        // body)"; contentLength reports -1 when the size is unknown.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage +=
                    " (" + requestBody.contentLength() + "-byte body)";
        }

        logStringBuilder.append("\n");
        logStringBuilder.append(tag);
        logStringBuilder.append(requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {

                // Content type and length are taken from the body object, which carries them even
                // when the header list does not. The header loop below skips those two names so
                // they are not printed twice.
                if (requestBody.contentType() != null) {
                    logStringBuilder.append("\n");
                    logStringBuilder.append(tag);
                    logStringBuilder.append("Content-Type: ");
                    logStringBuilder.append(requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logStringBuilder.append("\n");
                    logStringBuilder.append(tag);
                    logStringBuilder.append("Content-Length: ");
                    logStringBuilder.append(requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);

                if (!"Content-Type".equalsIgnoreCase(name)
                        && !"Content-Length".equalsIgnoreCase(name)) {
                    logStringBuilder.append("\n");
                    logStringBuilder.append(tag);
                    logStringBuilder.append(name);
                    logStringBuilder.append(": ");
                    logStringBuilder.append(headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                logStringBuilder.append("\n");
                logStringBuilder.append(tag);
                logStringBuilder.append("--> END ");
                logStringBuilder.append(request.method());
            } else if (hasContentEncoding(request.headers())) {
                logStringBuilder.append("\n");
                logStringBuilder.append(tag);
                logStringBuilder.append("--> END ");
                logStringBuilder.append(request.method());
                logStringBuilder.append(" (encoded body omitted)");
            } else {
                // The whole request body is written into a memory buffer so it can be read, which
                // means its writeTo runs here as well as when the request is actually sent.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                logStringBuilder.append("\n");
                logStringBuilder.append(tag);
                // The text is printed only when the body is not multipart, is at most 1000000
                // bytes long, and its first code points look like text. It is read out of this
                // private buffer, so the request itself is unaffected.
                if (isLoggable(requestBody, null) && isPlaintext(buffer)) {
                    logStringBuilder.append("\n");
                    logStringBuilder.append(tag);
                    logStringBuilder.append(buffer.readString(charset));
                    logStringBuilder.append("\n");
                    logStringBuilder.append(tag);
                    logStringBuilder.append("--> END ");
                    logStringBuilder.append(request.method());
                    logStringBuilder.append(" (");
                    logStringBuilder.append(requestBody.contentLength());
                    logStringBuilder.append("-byte body)");
                } else {
                    logStringBuilder.append("\n");
                    logStringBuilder.append(tag);
                    logStringBuilder.append("--> END ");
                    logStringBuilder.append(request.method());
                    logStringBuilder.append(" (binary ");
                    logStringBuilder.append(requestBody.contentLength());
                    logStringBuilder.append("-byte body omitted)");
                }
            }
        }

        String requestLog = logStringBuilder.toString();
        logger.log(requestLog);

        StringBuilder responseStringBuilder = new StringBuilder();

        String responseTag = "[response " + requestId + "]-->> ";

        // The timing covers everything after this interceptor in the chain, including the network
        // round trip.
        long startNs = System.nanoTime();
        Response response;
        // A failure is logged with its message and then rethrown unchanged, so callers still see
        // the original exception.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {

            responseStringBuilder.append("\n");
            responseStringBuilder.append(responseTag);
            responseStringBuilder.append("<-- HTTP FAILED: ");
            responseStringBuilder.append(e.getLocalizedMessage());
            responseStringBuilder.append("\n");
            String responseErrorLog = responseStringBuilder.toString();

            logger.log(responseErrorLog);

            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // A contentLength of -1 means the length is unknown, for example a chunked reply, and is
        // shown as unknown-length on the BASIC line.
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        responseStringBuilder.append("\n");
        responseStringBuilder.append(responseTag);
        responseStringBuilder.append("<-- ");
        responseStringBuilder.append(response.code());

        responseStringBuilder.append(
                response.message().isEmpty()
                        ? ""
                        : ' ' + response.message());

        responseStringBuilder.append(' ');
        responseStringBuilder.append(response.request().url());
        responseStringBuilder.append(" (");
        responseStringBuilder.append(tookMs);
        responseStringBuilder.append("ms");
        responseStringBuilder.append(!logHeaders ? ", " + bodySize + " body" : "");
        responseStringBuilder.append(')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                responseStringBuilder.append("\n");
                responseStringBuilder.append(responseTag);
                responseStringBuilder.append(headers.name(i));
                responseStringBuilder.append(": ");
                responseStringBuilder.append(headers.value(i));
            }

            // HttpHeaders.hasBody returns false for cases such as HEAD requests and 204 or 304
            // replies, where only the end marker is written.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                responseStringBuilder.append("\n");
                responseStringBuilder.append(responseTag);
                responseStringBuilder.append("<-- END HTTP");
            } else if (hasContentEncoding(response.headers())) {
                responseStringBuilder.append("\n");
                responseStringBuilder.append(responseTag);
                responseStringBuilder.append("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE buffers the entire response body in memory without
                // consuming it, so buffer.size() gives the real byte count even when the header
                // said -1.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();

                Charset charset = UTF8_CHARSET;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                // Binary or oversized bodies are logged with their size only, and the method
                // returns early, which skips the trailing newline and the final log call below.
                if (!isLoggable(null, responseBody) || !isPlaintext(buffer)) {
                    responseStringBuilder.append("\n");
                    responseStringBuilder.append(responseTag);
                    responseStringBuilder.append("\n");
                    responseStringBuilder.append(responseTag);
                    responseStringBuilder.append("<-- END HTTP (binary ");
                    responseStringBuilder.append(buffer.size());
                    responseStringBuilder.append("-byte body omitted)");
                    responseStringBuilder.append("\n");
                    responseStringBuilder.append("\n");
                    logger.log(responseStringBuilder.toString());
                    return response;
                }

                // clone reads a copy and leaves the buffer intact for whoever reads the body after
                // this interceptor. A declared length of 0 skips the text.
                if (contentLength != 0) {
                    responseStringBuilder.append("\n");
                    responseStringBuilder.append(responseTag);
                    responseStringBuilder.append("\n");
                    responseStringBuilder.append(responseTag);
                    responseStringBuilder.append(buffer.clone().readString(charset));
                }

                responseStringBuilder.append("\n");
                responseStringBuilder.append(responseTag);
                responseStringBuilder.append("<-- END HTTP (");
                responseStringBuilder.append(buffer.size());
                responseStringBuilder.append("-byte body)");
            }
        }

        responseStringBuilder.append("\n");

        String responseLog = responseStringBuilder.toString();
        logger.log(responseLog);

        return response;
    }

    /**
     * Samples at most the first 64 bytes and decodes up to 16 code points from them; any control
     * character other than whitespace, such as a NUL byte, marks the body as binary. An
     * EOFException from a multi-byte character cut off at the 64-byte limit also counts as binary.
     * An empty buffer counts as plaintext.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Returns false for a request whose content type is multipart/form-data, whatever its size.
     * Otherwise the result is contentLength <= 1000000, using the length of whichever body is
     * passed. An unknown length of -1 passes (-1 <= 1000000), and so does an IOException while
     * reading the request length, which leaves the value at 0.
     */
    static boolean isLoggable(RequestBody requestBody, ResponseBody responseBody) {
        long contentLength = 0;
        if (requestBody != null) {
            try {
                contentLength = requestBody.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String contentType = requestBody.contentType() != null ? requestBody.contentType().toString() : null;
            if (contentType != null && contentType.contains("multipart/form-data; boundary=")) {
                return false;
            }
        }
        if (responseBody != null) {
            contentLength = responseBody.contentLength();
        }
        return contentLength <= 1000000; // bodies larger than 1000000 bytes are not logged
    }


}
