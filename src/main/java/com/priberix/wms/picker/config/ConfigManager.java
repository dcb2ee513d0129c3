/*
 * Gives static, app-wide access to each preference-backed config object. Each getter creates its
 * object on the first request and returns that stored instance on every later call, so callers
 * share one object per config type. The exception is pickStoreConfig, a public field with no
 * getter that callers read and assign directly.
 */
package com.priberix.wms.picker.config;

import com.priberix.wms.picker.model.PickStoreConfig;
import com.ixlevia.picker.common.session.ConfigHolder;

public class ConfigManager extends ConfigHolder {

    /**
     * Each cached instance stays null until its getter first runs, and is then reused.
     */
    private static BluetoothConfig bluetoothConfig;

    private static GlobalConfig globalConfig;

    private static LoginConfig loginConfig;

    private static StockConfig stockConfig;

    private static ChooseVersionConfig chooseConfig;

    private static SystemParamConfig systemParamConfig;

    private static GuideDisplayConfig guideDisplayConfig;

    private static PushDataConfig pushDataConfig;

    private static DataConfig dataConfig;

    private static PrintDeviceConfig printDeviceConfig;

    private static DmsReissueConfig dmsReissueConfig;

    private static TimeStampConfig timeStampConfig;

    private static StoreSetConfig storeSetConfig;

    /**
     * Unlike the fields above, this one is public and has no lazy getter. It starts as null and
     * holds whatever a caller last assigned.
     */
    public static PickStoreConfig pickStoreConfig;

    /**
     * Every getter below uses the same check-then-create step: the first call builds the config
     * and stores it, and later calls return the stored object.
     */
    public static final BluetoothConfig getBluetoothConfig() {
        if (bluetoothConfig == null) {
            bluetoothConfig = new BluetoothConfig();
        }
        return bluetoothConfig;
    }

    public static final GlobalConfig getGlobalConfig() {
        if (globalConfig == null) {
            globalConfig = new GlobalConfig();
        }
        return globalConfig;
    }

    public static final StockConfig getStockConfig() {
        if (stockConfig == null) {
            stockConfig = new StockConfig();
        }
        return stockConfig;
    }

    public static final LoginConfig getLoginConfig() {
        if (loginConfig == null) {
            loginConfig = new LoginConfig();
        }
        return loginConfig;
    }

    public static final ChooseVersionConfig getChooseConfig() {
        if (chooseConfig == null) {
            chooseConfig = new ChooseVersionConfig();
        }
        return chooseConfig;
    }

    public static final SystemParamConfig getSystemParamConfig() {
        if (systemParamConfig == null) {
            systemParamConfig = new SystemParamConfig();
        }
        return systemParamConfig;
    }

    public static final TimeStampConfig getTimeStampConfig() {
        if (timeStampConfig == null)
            timeStampConfig = new TimeStampConfig();
        return timeStampConfig;
    }

    public static final GuideDisplayConfig getGuideDisplayConfig() {
        if (guideDisplayConfig == null) {
            guideDisplayConfig = new GuideDisplayConfig();
        }
        return guideDisplayConfig;
    }

    public static final PushDataConfig getPushDataConfig() {
        if (pushDataConfig == null) {
            pushDataConfig = new PushDataConfig();
        }
        return pushDataConfig;
    }

    public static final DataConfig getDataConfig() {
        if (dataConfig == null) {
            dataConfig = new DataConfig();
        }
        return dataConfig;
    }

    public static final PrintDeviceConfig getPrintDeviceConfig() {
        if ((printDeviceConfig == null))
            printDeviceConfig = new PrintDeviceConfig();
        return printDeviceConfig;
    }

    public static final DmsReissueConfig getDmsReissueConfig() {
        if ((dmsReissueConfig == null))
            dmsReissueConfig = new DmsReissueConfig();
        return dmsReissueConfig;
    }

    /**
     * StoreSetConfig is not preference-backed. It reads its setting through ConfigUtil each time
     * it is asked.
     */
    public static final StoreSetConfig getStroeSetConfig() {
        if (storeSetConfig == null) {
            storeSetConfig = new StoreSetConfig();
        }
        return storeSetConfig;
    }

}
