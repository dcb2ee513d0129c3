/*
 * Remembers a default print device for each user and store, keyed "userId_storeId", for example
 * "7_3" for user 7 in store 3. When the store-specific value is empty, reading falls back to a key
 * made of the user id alone. Clearing writes an empty string to the store-specific key.
 */
package com.priberix.wms.picker.config;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.SharedPrefHelper;
import com.ixlevia.picker.common.session.UserSession;

public class PrintDeviceConfig extends SharedPrefHelper {

    public PrintDeviceConfig() {
        super("print_device_config");
    }

    public void savePrintDeviceId(long storeId, String deviceId) { putString(LocalDataManager.getUserId() + "_"
            + String.valueOf(storeId), deviceId); }

    public String getCurDefalutPrintSet(long storeId) {
        String key = String.valueOf(LocalDataManager.getUserId());
        String value = getValue(key + "_" + String.valueOf(storeId));
        // An empty store-specific value, including one cleared by clearpPrintDefault, sends the
        // lookup to the user-only key, for example "7". This class reads that key but never writes
        // it.
        if (StringUtil.isEmpty(value)) {
            Logger2.w("PrintDeviceConfig", "getCurDefalutPrintSet through only userId");
            value = getValue(key);
        }
        return value;
    }

    public void clearPickerPrint(long storeId){
        clearpPrintDefault(storeId);
    }

    public void clearpPrintDefault(long storeId){
        putString(LocalDataManager.getUserId() + "_"
                + String.valueOf(storeId), "");
    }

    public void clearPickerPrint() {
        // Returns without changes when StringUtil.listHaveValue reports that the session user has
        // no stores. Otherwise it clears only the first store in the list.
        if (!StringUtil.listHaveValue(UserSession.getUserInfo().stores))
            return;
        long storeId = UserSession.getUserInfo().stores.get(0).getErpStoreId();
        clearPickerPrint(storeId);
    }
}
