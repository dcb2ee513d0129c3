/*
 * Holds the single proxy URL inherited by every API class that extends it.
 */
package com.dalrolor.collect.http.xutils.request;

public class DubboCommonApi {
    public static final String URL = "https://open.delivery.example/app/proxy";
}
