/*
 * Remembers the MAC address of the last Bluetooth device used, in the "bluetooth_config" store,
 * and returns an empty string until one has been saved.
 */
package com.priberix.wms.picker.config;

import com.ixlevia.picker.common.SharedPrefHelper;

public class BluetoothConfig extends SharedPrefHelper {

    public BluetoothConfig() {
        super("bluetooth_config");
    }

    public String getLastUsedMac() {
        return getString("LAST_USE_BT_MAC", "");
    }

    public void setLastUsedMac(String mac) {
        putString("LAST_USE_BT_MAC", mac);
    }

}
