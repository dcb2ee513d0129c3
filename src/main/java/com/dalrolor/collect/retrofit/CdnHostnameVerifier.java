package com.dalrolor.collect.retrofit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class CdnHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname != null && (hostname.contains(".api-host.example") || hostname.contains(".cdn-host.example"));
    }
}
