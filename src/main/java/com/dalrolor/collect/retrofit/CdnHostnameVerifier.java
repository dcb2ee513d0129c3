/*
 * Accepts a hostname only if it ends in one of two dotted suffixes and the platform default
 * verifier also accepts it for the session; a null hostname fails.
 */
package com.dalrolor.collect.retrofit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CdnHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname != null && (hostname.endsWith(".api-host.example") || hostname.endsWith(".cdn-host.example"))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
