/*
 * Holds static in-memory copies of the signed-in user, the last checked version, notification
 * switches, saved query options and a refresh time, and mirrors each one into persistent config.
 * Each getter fills its field from config on first use, and each setter writes both the field and
 * config, so a reader sees a value set earlier even before config is read back. The second half
 * turns lists of PickTask into SimpleOrder lists for upload. Ware counts and scanned codes for
 * those lists come from the stored ware codes, and per-production-type extras come from
 * getDiffSimpleWareInfo and getHouseCodeInfo.
 */
package com.priberix.wms.picker.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.SimpleOrder;
import com.priberix.wms.picker.model.SimpleWare;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.model.UploadCodeInfo;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.model.WareHouseCode;
import com.priberix.wms.picker.task.TaskCheckUnOrder;
import com.priberix.wms.picker.update.VersionInfo;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.priberix.wms.picker.util.Logger2;
import com.ixlevia.picker.common.session.ConfigHolder;
import com.ixlevia.picker.common.session.UserSession;
import com.ixlevia.picker.common.model.StoreInfo;
import com.ixlevia.picker.common.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存数据
 */
public class LocalDataManager extends UserSession {
    /**
     * Cache of the parsed version info; getVersionInfo keeps parsing config while it is null.
     */
    private static VersionInfo versionInfo;
    /**
     * The three Boolean switches use null to mean not yet loaded, so clearUserInfo can force a
     * fresh read from config on the next isNoti call.
     */
    private static Boolean notiEnable;
    private static Boolean notiSoundEnable;
    private static Boolean notiVibrateEnable;
    /**
     * These string caches count an empty value as not loaded, so a stored empty string is fetched
     * from config again on every get.
     */
    private static String lastTimeOption;
    private static String lastTimeOptionDesc;
    private static String lastTimeOptionTimestamp;
    private static String lastTimeOptionPagenum;
    private static String lastTimeOptionPagesize;
    private static String achievementLastTimeOptionDesc;
    /**
     * A value of zero or less counts as not loaded and triggers a config read in
     * getLastTimeRefreshHP.
     */
    private static long lastTimeRefreshHP;

    /**
     * Keeps the in-memory user and the persisted user config in step, so the lazy reload in the
     * getters below returns the same user after a restart.
     */
    public static void updateUserInfo(UserInfo ui) {
        userInfo = ui;
        ConfigHolder.getUserConfig().updateUser(ui);
    }

    /**
     * Besides dropping the user, this resets the notification switches to null so their next read
     * comes from config rather than from the previous user's cached values.
     */
    public static void clearUserInfo() {
        userInfo = null;
        ConfigHolder.getUserConfig().clear();

        notiEnable = null;
        notiSoundEnable = null;
        notiVibrateEnable = null;
    }

    /**
     * Reloads the user from config when the field is empty and returns null if there is still no
     * user.
     */
    public static String getUserPhone() {
        if (userInfo == null) {
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        }
        if (userInfo == null) {
            return null;
        }
        return userInfo.phoneNo;
    }

    /**
     * Returns 0 when neither memory nor config holds a user.
     */
    public static long getUserId() {
        if (userInfo == null) {
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        }
        if (userInfo == null) {
            return 0;
        }
        return userInfo.userId;
    }

    /**
     * Unlike its siblings, this reads userName right after the reload with no null check on
     * userInfo.
     */
    public static String getUserName() {
        if (userInfo == null) {
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        }

        return userInfo.userName;
    }

    /**
     * Only the first entry of the user's store list is used; with no user, a null list or an empty
     * list the result is 0.
     */
    public static long getStoreId() {
        if (userInfo == null) {
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        }
        if (userInfo == null) {
            return 0;
        }
        List<StoreInfo> stores = userInfo.stores;
        if (stores != null && stores.size() > 0) {
            return userInfo.stores.get(0).getErpStoreId();
        }
        return 0;
    }

    /**
     * Same first-store rule as getStoreId, returning null in place of 0 when there is no user or
     * no store.
     */
    public static String getStoreName() {
        if (userInfo == null) {
            userInfo = ConfigHolder.getUserConfig().getUserInfo();
        }
        if (userInfo == null) {
            return null;
        }
        List<StoreInfo> stores = userInfo.stores;
        if (stores != null && stores.size() > 0) {
            return userInfo.stores.get(0).getErpStoreName();
        }
        return null;
    }

    /**
     * The selected store comes from the stock config, not from the user's store list used by
     * getStoreId.
     */
    public static Store getERPChoosedStore() {
        return ConfigManager.getStockConfig().getSelectStore();
    }

    /**
     * The stored value is a JSON string that fastjson turns into a VersionInfo; the result is
     * cached only when it is not null.
     */
    public static VersionInfo getVersionInfo() {
        if(versionInfo == null){
            versionInfo = JSON.parseObject(ConfigManager.getGlobalConfig().getLastCheckVersionInfo(), VersionInfo.class);
        }
        return versionInfo;
    }

    /**
     * Gives 0 when no store has been selected in stock config.
     */
    public static int getERPVenderId() {
        Store store = getERPChoosedStore();
        if (store != null) {
            return store.getVenderId();
        }
        return 0;
    }

    /**
     * Writes the object's own JSON to config, so a later getVersionInfo after a restart rebuilds
     * it from that text.
     */
    public static void saveVersionInfo(VersionInfo versionInfo) {
        LocalDataManager.versionInfo = versionInfo;
        ConfigManager.getGlobalConfig().saveLastCheckVersionInfo(versionInfo.toJson());
    }

    public static void setNotiEnable(boolean enable) {
        notiEnable = enable;
        ConfigManager.getGlobalConfig().setNotiEnable(enable);
    }

    /**
     * Besides saving the flag, this switches the unordered-task sound on or off at once through
     * TaskCheckUnOrder.
     */
    public static void setNotiSoundEnable(boolean enable) {
        notiSoundEnable = enable;
        ConfigManager.getGlobalConfig().setNotiSoundEnable(enable);
        if (enable) {
            TaskCheckUnOrder.openSound();
        } else {
            TaskCheckUnOrder.closeSound();
        }
    }

    public static void setNotiVibrateEnable(boolean enable) {
        notiVibrateEnable = enable;
        ConfigManager.getGlobalConfig().setNotiVibrateEnable(enable);
    }

    public static boolean isNotiEnable() {
        if (notiEnable == null) {
            notiEnable = ConfigManager.getGlobalConfig().isNotiEnable();
        }
        return notiEnable;
    }

    public static boolean isNotiSoundEnable() {
        if (notiSoundEnable == null) {
            notiSoundEnable = ConfigManager.getGlobalConfig().isSoundEnable();
        }
        return notiSoundEnable;
    }

    public static boolean isNotiVibrateEnable() {
        if (notiVibrateEnable == null) {
            notiVibrateEnable = ConfigManager.getGlobalConfig().isVibrateEnable();
        }
        return notiVibrateEnable;
    }


    /**
     * Each of these option getters reads config only when the cached string is null or empty, and
     * each setter updates cache and config together.
     */
    public static String getLastTimeOption() {
        if (TextUtils.isEmpty(lastTimeOption)) {
            lastTimeOption = ConfigManager.getGlobalConfig().getLastTimeOption();
        }
        return lastTimeOption;
    }

    public static void setLastTimeOption(String lastTimeOption) {
        LocalDataManager.lastTimeOption = lastTimeOption;
        ConfigManager.getGlobalConfig().setLastTimeOption(lastTimeOption);
    }

    public static String getLastTimeOptionDesc() {
        if (TextUtils.isEmpty(lastTimeOptionDesc)) {
            lastTimeOptionDesc = ConfigManager.getGlobalConfig().getLastTimeOptionDesc();
        }
        return lastTimeOptionDesc;
    }

    public static void setLastTimeOptionDesc(String lastTimeOptionDesc) {
        LocalDataManager.lastTimeOptionDesc = lastTimeOptionDesc;
        ConfigManager.getGlobalConfig().setLastTimeOptionDesc(lastTimeOptionDesc);
    }

    public static String getAchievementLastTimeOptionDesc() {
        if (TextUtils.isEmpty(achievementLastTimeOptionDesc)) {
            achievementLastTimeOptionDesc = ConfigManager.getGlobalConfig().getAchievementLastTimeOptionDesc();
        }
        return achievementLastTimeOptionDesc;
    }

    public static void setAchievementLastTimeOptionDesc(String lastTimeOptionDesc) {
        achievementLastTimeOptionDesc = lastTimeOptionDesc;
        ConfigManager.getGlobalConfig().setAchievementLastTimeOptionDesc(lastTimeOptionDesc);
    }


    public static String getLastTimeOptionTimestamp() {
        if (TextUtils.isEmpty(lastTimeOptionTimestamp)) {
            lastTimeOptionTimestamp = ConfigManager.getGlobalConfig().getLastTimeOptionTimestamp();
        }
        return lastTimeOptionTimestamp;
    }

    public static void setLastTimeOptionTimestamp(String lastTimeOptionTimestamp) {
        LocalDataManager.lastTimeOptionTimestamp = lastTimeOptionTimestamp;
        ConfigManager.getGlobalConfig().setLastTimeOptionTimestamp(lastTimeOptionTimestamp);
    }

    public static String getLastTimeOptionPagenum() {
        if (TextUtils.isEmpty(lastTimeOptionPagenum)) {
            lastTimeOptionPagenum = ConfigManager.getGlobalConfig().getLastTimeOptionPagenum();
        }
        return lastTimeOptionPagenum;
    }

    public static void setLastTimeOptionPagenum(String lastTimeOptionPagenum) {
        LocalDataManager.lastTimeOptionPagenum = lastTimeOptionPagenum;
        ConfigManager.getGlobalConfig().setLastTimeOptionPagenum(lastTimeOptionPagenum);
    }

    public static String getLastTimeOptionPagesize() {
        if (TextUtils.isEmpty(lastTimeOptionPagesize)) {
            lastTimeOptionPagesize = ConfigManager.getGlobalConfig().getLastTimeOptionPagesize();
        }
        return lastTimeOptionPagesize;
    }

    public static void setLastTimeOptionPagesize(String lastTimeOptionPagesize) {
        LocalDataManager.lastTimeOptionPagesize = lastTimeOptionPagesize;
        ConfigManager.getGlobalConfig().setLastTimeOptionPagesize(lastTimeOptionPagesize);
    }

    /**
     * Builds one SimpleOrder per task, in input order, keeping only each ware's id and pick end
     * time and copying every ware without filtering or code lookup.
     */
    public static List<SimpleOrder> makeOrderSimple(List<PickTask> tasks){
        List<SimpleOrder> orderSimpleList = new ArrayList<>();

        for(PickTask task : tasks){
            List<Ware> wares = task.getWares();
            List<SimpleWare> simpleWares = new ArrayList<>();
            for(Ware ware : wares){
                SimpleWare simpleWare = new SimpleWare(ware.getId(), ware.getPickEndTime());
                simpleWares.add(simpleWare);
            }
            SimpleOrder simpleOrder = new SimpleOrder(task.getTaskId(), task.getBatchCode(),task.getBatchColorTag(),
                    task.getStartTime(), task.getEndTime(),simpleWares);
            orderSimpleList.add(simpleOrder);
        }
        return orderSimpleList;
    }

    /**
     * 按拣货数量组装上传的订单信息
     */
    public static List<SimpleOrder> makeScanOrderSimple(List<PickTask> tasks){
        // For each task, wares are filtered and counted by pick number and then wrapped in one
        // SimpleOrder with the task's batch and time fields.
        List<SimpleOrder> orderSimpleList = new ArrayList<>();
        for(PickTask task : tasks){
            List<Ware> wares = task.getWares();
            List<SimpleWare> simpleWares = new ArrayList<>();
            for(Ware ware : wares){
                Boolean status = false;
                // A ware is skipped when a SimpleWare with the same non-zero id was already added
                // for this task; wares with id 0 are never treated as duplicates.
                for (SimpleWare simpleWare:simpleWares){
                    if (ware.getId() != 0 && ware.getId()==simpleWare.orderWareId){
                        status = true;
                        break;
                    }
                }
                if (status){
                    continue;
                }
                WareUtil.printLogs("LocalDataManager","simpleWare>>>>: ",wares);
                List<PLUParseResult> uploadList = new ArrayList<>();
                // For pick status 14 or 131, every remaining ware is sent with its pickNum and an
                // empty code list, with no code lookup, even when pickNum is 0.
                if (14 == task.getPickStatus()
                        ||131 == task.getPickStatus() ){
                    SimpleWare simpleWare = new SimpleWare(ware.getId(), ware.getPickEndTime(),ware.getId(),
                            ware.getPickNum(),uploadList);
                    simpleWares.add(simpleWare);
                    continue;
                }
                // In other statuses a ware with pickNum 0 is left out of the order entirely.
                if (ware.getPickNum()!=0){
                    long warId = ware.getId();
                    // warId is set to 0 exactly when oldWare is -1, so the split-package test
                    // below reduces to wareType 2 with oldWare -1.
                    if (ware.getOldWare() == -1){
                        warId = 0;
                    }

                    // Codes are read from the ware code DAO for each counted ware, one query per
                    // ware.
                    List<WareCode> wareCodes = DaoProvider.getWareCodeDao().getWareCodeList(ware);
                    WareUtil.printCLogs("LocalDataManager","WareCodes_UploadTask!!!!!!!",wareCodes);
                    for(WareCode wareCode : wareCodes){
                        // For st or fresh-ct wares only the first code's parsed result is sent, so
                        // three stored codes give a list of one; other wares send every code.
                        if (ware.isStWare() || ware.isFreshCtWare()) {
                            if (uploadList.size() == 0){
                                uploadList.add(wareCode.getParsedCodeJson());
                            }
                        }else{
                            uploadList.add(wareCode.getParsedCodeJson());
                        }
                    }
                    //对拆包商品进行区分
                    if (ware.getWareType()==2 && warId == 0 && ware.getOldWare()== -1 ){
                        //ware_type == 2 表示拆包商品
                        //old_ware ==-1 老版本的拣货标记
                        if (ware.getPickWareCount() > 0){
                            // Split-package wares send pickWareCount instead of pickNum; with
                            // pickNum 3 and pickWareCount 0 the ware is dropped, while
                            // pickWareCount 2 sends a count of 2.
                            SimpleWare simpleWare = getDiffSimpleWareInfo(ware,ware.getPickWareCount(), uploadList,task.getProductionType());
                            simpleWares.add(simpleWare);
                        }
                        continue;
                    }

//                    给simpleWare赋值
                    SimpleWare simpleWare = getDiffSimpleWareInfo(ware,ware.getPickNum(), uploadList,task.getProductionType());
                    simpleWares.add(simpleWare);

                }
            }
            SimpleOrder simpleOrder = new SimpleOrder(task.getTaskId(), task.getBatchCode(),task.getBatchColorTag(),
                    task.getStartTime(), task.getEndTime(),simpleWares);

            orderSimpleList.add(simpleOrder);
        }
        return orderSimpleList;
    }

    /**
     * 按修改后的数量组装上传的订单信息
     */
    public static List<SimpleOrder> NewmakeScanOrderSimple(List<PickTask> tasks){
        // Follows the same rules as makeScanOrderSimple step by step, but counts come from
        // getModifiedWareCount wherever that method uses getPickNum.
        List<SimpleOrder> orderSimpleList = new ArrayList<>();
        for(PickTask task : tasks){
            List<Ware> wares = task.getWares();
            List<SimpleWare> simpleWares = new ArrayList<>();
            WareUtil.printLogs("LocalDataManager","NewmakeScanOrderSimple>>>>:",wares);
            for(Ware ware : wares){
                Boolean status = false;
                // Same duplicate rule: a non-zero id already present in this task's list means the
                // ware is skipped.
                for (SimpleWare simpleWare:simpleWares){
                    if (ware.getId() != 0 && ware.getId() == simpleWare.orderWareId){
                        status = true;
                        break;
                    }
                }
                if (status){
                    continue;
                }
                WareUtil.printLogs("LocalDataManager","simpleWare>>>>: ",wares);
                List<PLUParseResult> uploadList = new ArrayList<>();
                // Status 14 or 131 sends the modified count with no codes, even when that count is
                // 0.
                if (14 == task.getPickStatus()
                        ||131 == task.getPickStatus() ){
                    SimpleWare simpleWare = new SimpleWare(ware.getId(), ware.getPickEndTime(),ware.getId(),
                            ware.getModifiedWareCount(),uploadList);
                    simpleWares.add(simpleWare);
                    continue;
                }
                // Outside those statuses, wares whose modified count is 0 are left out. The count
                // sent below is the modified count, or pickWareCount for split-package wares.
                if (ware.getModifiedWareCount()!=0){
                    long warId = ware.getId();
                    // As above, warId is zeroed only for oldWare -1, which makes the later warId
                    // test follow from the oldWare test.
                    if (ware.getOldWare() == -1){
                        warId = 0;
                    }

                    List<WareCode> wareCodes = DaoProvider.getWareCodeDao().getWareCodeList(ware);
                    WareUtil.printCLogs("LocalDataManager","WareCodes_UploadTask!!!!!!!",wareCodes);
                    for(WareCode wareCode : wareCodes){
                        // Only the first code is kept for st or fresh-ct wares; all codes are kept
                        // for the rest.
                        if (ware.isStWare() || ware.isFreshCtWare()) {
                            if (uploadList.size() == 0){
                                uploadList.add(wareCode.getParsedCodeJson());
                            }
                        }else{
                            uploadList.add(wareCode.getParsedCodeJson());
                        }
                    }
                    //对拆包商品进行区分
                    if (ware.getWareType()==2 && warId == 0 && ware.getOldWare()== -1 ){
                        //ware_type == 2 表示拆包商品
                        //old_ware ==-1 老版本的拣货标记
                        if (ware.getPickWareCount() > 0){
                            // Split-package wares with no positive pickWareCount are dropped even
                            // though their modified count is non-zero.
                            SimpleWare simpleWare = getDiffSimpleWareInfo(ware,ware.getPickWareCount(), uploadList,task.getProductionType());
                            simpleWares.add(simpleWare);
                        }
                        continue;
                    }

//                    给simpleWare赋值
                    SimpleWare simpleWare = getDiffSimpleWareInfo(ware,ware.getModifiedWareCount(), uploadList,task.getProductionType());
                    simpleWares.add(simpleWare);

                }
            }
            SimpleOrder simpleOrder = new SimpleOrder(task.getTaskId(), task.getBatchCode(),task.getBatchColorTag(),
                    task.getStartTime(), task.getEndTime(),simpleWares);

            orderSimpleList.add(simpleOrder);
        }
        return orderSimpleList;
    }

    //按生产类型组装SimpleWare
    public static SimpleWare getDiffSimpleWareInfo(Ware ware,int count,List<PLUParseResult> uploadList,int productionType){
        SimpleWare simpleWare;
        Logger2.d("LocalDataManager","productionType: "+productionType);
        switch (productionType){
            case 10:
            case 13:
            case 14:
            case 16:
               // The ware id fills both id slots of the constructor, and count is whatever the
               // caller chose: pickNum, modified count or pickWareCount.
               simpleWare = new SimpleWare(ware.getId(),ware.getPickEndTime(),
                       ware.getId(),
                       count,uploadList);
                break;
            case 12:
            case 15:
                // getHouseCodeInfo may give null when no house codes are stored, and that null is
                // passed on into the SimpleWare.
                simpleWare = new SimpleWare(ware.getId(),ware.getPickEndTime(),
                        ware.getId(),
                        count,uploadList,getHouseCodeInfo(ware));
                break;
            case 21:
            case 22:
            case 23:
                // Types 21 to 23 take the Ea values straight from the ware with no checks.
                simpleWare = new SimpleWare(ware.getId(),ware.getPickEndTime(),
                        ware.getId(),
                        count,uploadList,ware.getEaTag(),ware.getEaMatnr(),ware.getEaWareNum());
                break;
            default:
                simpleWare = new SimpleWare(ware.getId(),ware.getPickEndTime(),
                        ware.getId(),
                        count,uploadList);
        }

        return simpleWare;
    }

    /**
     * 获取深分代码信息————houseCodeInfo
     */
    public static List<UploadCodeInfo> getHouseCodeInfo(Ware ware){
        // Returns null when listHaveValue reports no stored house codes for the ware; otherwise a
        // list that may still be empty.
        List<UploadCodeInfo> uploadCodeInfoList = null;
        List<WareHouseCode> houseCodes = DaoProvider.getWareHouseCodeDao().listWareHoseCodes(ware);
        if (StringUtil.listHaveValue(houseCodes)){
            uploadCodeInfoList = new ArrayList<>();
            for (WareHouseCode wareHouseCode:houseCodes){
                Logger2.d("LocalDataManager","housecodeInfo: "+wareHouseCode.orderWareId+" "+wareHouseCode.storehouseId);
                // Only house codes with a picked count above 0 are sent, so codes picked 0, 2 and
                // 1 yield two entries with counts 2 and 1.
                if (wareHouseCode.getPickedCount() > 0){
                    UploadCodeInfo uploadCodeInfo = new UploadCodeInfo(wareHouseCode.storehouseId,wareHouseCode.pickedCount);
                    uploadCodeInfoList.add(uploadCodeInfo);
                }
            }
        }
        return uploadCodeInfoList;
    }


    /**
     * True whenever any non-empty date string is stored; the date is not compared with today here.
     */
    public static boolean canPick(){
        return  !TextUtils.isEmpty(ConfigManager.getGlobalConfig().getCanPickDate());
    }

    /**
     * Enabling stores the string from StringUtil.getDateAsYYYYMMdd, and disabling stores an empty
     * string, which makes canPick return false.
     */
    public static void setCanPick(boolean isCanPick){
        if (isCanPick){
            ConfigManager.getGlobalConfig().setCanPickDate(StringUtil.getDateAsYYYYMMdd());
        }else{
            ConfigManager.getGlobalConfig().setCanPickDate("");
        }

    }

    /**
     * Reads config only while the cached time is 0 or less, so a stored value of 0 is fetched
     * again on every call.
     */
    public static long getLastTimeRefreshHP() {
        if (lastTimeRefreshHP <= 0) {
            lastTimeRefreshHP = ConfigManager.getGlobalConfig().getLastTimeRefreshHP();
        }

        return lastTimeRefreshHP;
    }

    /**
     * Storing 0 or a negative value here means the next get goes back to config.
     */
    public static void setLastTimeRefreshHP(long lastTimeRefreshHP) {
        LocalDataManager.lastTimeRefreshHP = lastTimeRefreshHP;
        ConfigManager.getGlobalConfig().setLastTimeRefreshHP(lastTimeRefreshHP);
    }
}
