/*
 * Reads the vender's stored ConfigInfo through the DAO and exposes its settings, with fallbacks
 * for when the record or its store or vender part is missing. saveConfig replaces the stored
 * record and refreshes two static caches read by isPribeRixBackHouse and isBackHouseWareSort. It
 * also pushes the session limit and pull interval into other components. loadTimeStamp fetches the
 * server time asynchronously, throttled by static state shared across calls, while the other
 * readers query the DAO on every call.
 */
package com.priberix.wms.picker.POSPreScan;

import android.util.Log;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.pull.PullHelper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.VenderSession;

/**
 * 配置相关类
 * */
public class ConfigUtil{


    /**
     * Defaults to 1 when no config or store config is stored.
     */
    public static int getAllowInputSafely(){
        ConfigInfo info= getConfigInfoFromDB();
        if(info==null||info.pickStoreConfig==null)
            return 1;
        return info.pickStoreConfig.getAllowInput();
    }

    /**
     * 获取配置信息
     * */
    public static ConfigInfo getConfigInfoFromDB(){
        // 获取商家id
        int venderId = VenderSession.getVenderId();
        // 拿到原来的配置信息
        return DaoProvider.getVenderConfigDao().findConfigByVenderId(venderId);
    }

    /**
     * A missing config, or a stored value of zero or less, gives Integer.MAX_VALUE instead of the
     * count; getGrabOrderNumSafely does the same.
     */
    public static int getGrabOrderCategorySafely(){
        ConfigInfo info=getConfigInfoFromDB();
        if(info==null||info.pickStoreConfig==null)
            return Integer.MAX_VALUE;
        if(info.pickStoreConfig.getGrabCategorySum()<=0)
            return Integer.MAX_VALUE;
        return info.pickStoreConfig.getGrabCategorySum();
    }
    public static int getGrabOrderNumSafely(){
        ConfigInfo info=getConfigInfoFromDB();
        if(info==null||info.pickStoreConfig==null)
            return Integer.MAX_VALUE;
        if(info.pickStoreConfig.getGrabOrderNum()<=0)
            return Integer.MAX_VALUE;
        return info.pickStoreConfig.getGrabOrderNum();
    }

    /**
     * Both strategy getters fall back to 0, and getPickStrategy's value also drives isScanBoxCode.
     */
    public static int getPackStrategy(){
        ConfigInfo info=getConfigInfoFromDB();
        if(info==null||info.pickStoreConfig==null)
            return 0;
        return info.pickStoreConfig.getPackStrategy();
    }

    public static int getPickStrategy(){
        ConfigInfo info= getConfigInfoFromDB();
        if(info==null||info.pickStoreConfig==null)
            return 0;
        return info.pickStoreConfig.getPickStrategy();
    }

    /**
     * Returns an empty string when no vender config is stored.
     */
    public static String getVenderLogo(){
        ConfigInfo info=getConfigInfoFromDB();
        if(info==null||info.pickVenderConfig==null)
            return "";
        return info.pickVenderConfig.getVenderLogo();
    }

    /**
     * 是否有条码配置
     * @return true:有配置  false: 无配置
     */
    public static boolean haveCodeConfig() {
        return haveCodeConfig(VenderSession.getVenderId());
    }

    /**
     * Static caches of two store flags, where null means not loaded yet. They are filled lazily
     * from the DAO and overwritten or cleared by saveConfig.
     */
    private static Integer priberixBackHouse=null;
    private static Integer backHouseWareSort=null;
    public static boolean isBackHouseWareSort(){
        // A missing config leaves the cache null, so the DAO is queried again on each call until a
        // value appears. Once set, only saveConfig changes it.
        if(backHouseWareSort==null){
            ConfigInfo info= getConfigInfoFromDB();
            if(info != null && info.pickStoreConfig != null) {
                backHouseWareSort = info.pickStoreConfig.getBackHouseWareSort();
            }
        }
        if(backHouseWareSort==null){
            Logger2.e("ConfigUtil","isBackHouseWareSort:wrong config for backHouseWareSort!");
            return false;
        }
        // Only the value 1 counts as true.
        return backHouseWareSort!=null&&backHouseWareSort==1?true:false;
    }

    public static boolean isPribeRixBackHouse(){
        if(priberixBackHouse==null){
            ConfigInfo info= getConfigInfoFromDB();
            if(info != null && info.pickStoreConfig != null) {
                priberixBackHouse = info.pickStoreConfig.getPriberixBackHouse();
            }
        }
        if(priberixBackHouse==null){
            Logger2.e("ConfigUtil","isPribeRixBackHouse:wrong config for priberixBackHouse!");
            return false;
        }
        return priberixBackHouse !=null&& priberixBackHouse ==1;
    }

    /**
     * True only when the store config exists and the flag equals 1. The next two methods follow
     * the same pattern for print strategy and container packing.
     */
    public static boolean isNeedPackShelves() {
        ConfigInfo info = ConfigUtil.getConfigInfoFromDB();
        boolean isNeedPackShelves = false;
        if (info != null && info.pickStoreConfig != null && info.pickStoreConfig.getNeedPackShelves() == 1) {
            isNeedPackShelves = true;
        }
        return isNeedPackShelves;
    }
    public static boolean isPackagePrintStrategy(){
        ConfigInfo info = ConfigUtil.getConfigInfoFromDB();
        boolean isNeedPackShelves = false;
        if (info != null && info.pickStoreConfig != null && info.pickStoreConfig.getPrintStrategy() == 1) {
            isNeedPackShelves = true;
        }
        return isNeedPackShelves;
    }
    public static boolean isPackByContainer() {
        ConfigInfo info = ConfigUtil.getConfigInfoFromDB();
        boolean isNeedPackShelves = false;
        if (info != null && info.pickStoreConfig != null && info.pickStoreConfig.getContainerPackStore() == 1) {
            isNeedPackShelves = true;
        }
        return isNeedPackShelves;
    }

    /**
     * A missing config gives pick strategy 0, hence false.
     */
    public static boolean isScanBoxCode(){
        return getPickStrategy()== 1;
    }

    /**
     * Throttle state for loadTimeStamp: the time of the last successful sync and whether a request
     * is in flight.
     */
    private static long lastTimeSyncMillis = 0;
    private static boolean timeSyncing = false;




    public static void loadTimeStamp() {
        if (timeSyncing) {
            return;
        }
        // 如果时间距离上一次更新在30秒内，不进行处理
        if (System.currentTimeMillis() - lastTimeSyncMillis < 30 * 1000L) {
            return;
        }
        // Set before the request so overlapping calls return at once; both callbacks clear it.
        timeSyncing = true;
        ApiClient.baseRequest( "app/currentTime", new ResultCallback<Long>() {
            // A failure leaves lastTimeSyncMillis unchanged, so the next call may retry at once
            // instead of waiting 30 seconds.
            @Override
            public void onResultError( String msg, int errorCode) {
                Logger2.d ( "ConfigUtil", "loadTimeStamp-error:" + msg );
                timeSyncing = false;
            }

            @Override
            public void onResult(Long timestamp) {
                Logger2.d ( "ConfigUtil", "loadTimeStamp-success:" + timestamp );
                DPApplication.startTime=timestamp;
                timeSyncing=false;
                // The 30-second window starts only from a successful sync.
                lastTimeSyncMillis = System.currentTimeMillis();
            }
        });
    }
    public static void saveConfig(ConfigInfo info){
        Logger2.d("ConfigUtil","saveConfig--");
        // A null info is ignored. Otherwise code-config presence, session limit, cached flags and
        // vender id are set before the record is persisted.
        if (info != null) {
            // 记录是否有条码配置
            if (!StringUtil.listHaveValue(info.getCodeConfigList())) {
                info.setHaveCodeConfig(false);
            } else {
                info.setHaveCodeConfig(true);
            }
            if (info.getPickVenderConfig() != null) {
                // 设置session时间
                DPApplication.sessionLimit = info.getPickVenderConfig().getUrgentWarning();
                Logger2.d("ConfigUtil", "guardTime: " + DPApplication.sessionLimit);
            }
            // 设置是否背仓打包
            if(info.pickStoreConfig!=null) {
                // Refreshing the caches here keeps the two flags in step with the new record.
                // Clearing them when the store config is absent forces a DB read next time.
                priberixBackHouse=info.pickStoreConfig.getPriberixBackHouse();
                backHouseWareSort=info.pickStoreConfig.getBackHouseWareSort();
            } else {
                priberixBackHouse=null;
                backHouseWareSort=null;
            }
            // The record is stamped with the current session's vender id, the key that
            // getConfigInfoFromDB looks it up by.
            info.setVenderId(VenderSession.getVenderId());
            Logger2.d("ConfigUtil", "new config info: " + info.toString());
            // Existing configs are deleted before the new one is saved.
            DaoProvider.getVenderConfigDao().deleteAllDatas();
            DaoProvider.getVenderConfigDao().save(info);
            // 更新消息拉取的间隔
            PullHelper.getInstance().retryIntervalSeconds = info.pullMsgInterval;
        }
    }

    /**
     * The presence check is delegated to the DAO for the given vender; the no-argument overload
     * passes the session's vender id.
     */
    public static boolean haveCodeConfig(long venderId) {
        Log.d("ConfigUtil", "venderId: " + venderId);
        return DaoProvider.getVenderConfigDao().configHaveValue(venderId);
    }

}
