/*
 * Request object holding one string key, set in the constructor.
 */
package com.priberix.wms.picker.network.params;

public class ShopbagParams extends ApiParam {

    public static final String TAG = "ShopbagParams";

    public String key;


    public ShopbagParams( String key) {
        this.key = key;
    }

}
