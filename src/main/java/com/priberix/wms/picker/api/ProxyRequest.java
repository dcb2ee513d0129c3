/*
 * Requests sent to the single app/proxy path, where the interfaceCode header names the backend
 * interface; the three-argument form can also swap the priberix-locale header between zh_HK and
 * en_US.
 */
package com.priberix.wms.picker.api;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.network.params.ApiParam;

public class ProxyRequest extends BaseRequest {
    /**
     * With no parameters, the body is built from a null ApiParam.
     */
    public ProxyRequest(String code) {
        this(code, null);
    }

    public ProxyRequest(String code, ApiParam param) {
        super("app/proxy", param);
        addHeader("interfaceCode", code);
    }

    /**
     * proxyRequest,切换local参数
     */
    public ProxyRequest(String code, ApiParam param, boolean changeLocal) {
        super("app/proxy", param);
        addHeader("interfaceCode", code);

        // For locales other than these two, no "priberix-locale" header is added here.
        if (changeLocal) {
            if ("zh_HK".equalsIgnoreCase(PickerAppHelper.getPriberixLocal())) {
                //如果app本地为港澳地区,传英文
                addHeader("priberix-locale", "en_US");
            } else if ("en_US".equalsIgnoreCase(PickerAppHelper.getPriberixLocal())) {
                //如果app本地是英文,传港澳地区
                addHeader("priberix-locale", "zh_HK");
            }
        }
    }
}
