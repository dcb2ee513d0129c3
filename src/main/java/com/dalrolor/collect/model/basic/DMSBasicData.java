/*
 * Local ObjectBox record of basic lookup data: refuse reasons, redeliver reasons, per-store
 * redelivery time slots and a stored time value. The three lists are stored as strings through the
 * converter classes named in their annotations. A record is read with queryFirst, updated through
 * the setters and written back with save or one of its aliases, while deleteAll empties the box.
 */
package com.dalrolor.collect.model.basic;

import com.dalrolor.collect.database.DatabaseManager;
import com.dalrolor.collect.db.convert.ReasonListToString;
import com.dalrolor.collect.db.convert.StoreRedeliverListToString;
import com.dalrolor.collect.model.Reason;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * @类名称: DMSBasicData
 * @类描述: DMS基础数据
 */
@Entity
public class DMSBasicData {

    private static final String TAG = "DMSBasicData";
    /**
     * ObjectBox id: 0 means not yet stored, and put assigns a new id, which save copies back here.
     */
    @Id
    public long id;
    @Convert(converter = ReasonListToString.class, dbType = String.class)
    private List<Reason> refuseReasons; // 拒单原因

    @Convert(converter = ReasonListToString.class, dbType = String.class)
    private List<Reason> redeliverReasons; //改派原因

    @Convert(converter = StoreRedeliverListToString.class, dbType = String.class)
    private List<StoreRedeliverTime> storeRedeliveryTimeList; //门店可预约时间
    private long currentTimeMillis = 0;

    public static void deleteAll() {
        BoxStore boxStore = DatabaseManager.get();
        Box<DMSBasicData> box = boxStore.boxFor(DMSBasicData.class);
        box.removeAll();
    }

    /**
     * Returns null when nothing is stored. The query has no filter or order, so it simply takes
     * the first match.
     */
    public static DMSBasicData queryFirst() {
        return DatabaseManager.get().boxFor(DMSBasicData.class).query().build().findFirst();
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /**
     * 待确认面单的改派原因列表
     */
    public List<Reason> getRedeliverReasons() {
        return redeliverReasons;
    }

    /**
     * 待确认面单的拒单原因列表
     */
    public List<Reason> getRefuseReasons() {
        return refuseReasons;
    }

    /**
     * 门店可预约时间
     */
    public List<StoreRedeliverTime> getStoreRedeliveryTimeList() {
        return storeRedeliveryTimeList;
    }

    /**
     * 保存数据到本地
     */
    public synchronized boolean save() {
        // put inserts when id is 0 and otherwise updates the row with that id. Writing the
        // returned id back makes later saves update the same row instead of adding new ones.
        // Returns true whenever put does not throw.
        id = DatabaseManager.get().boxFor(DMSBasicData.class).put(this);
        return true;
    }

    /**
     * 保存服务器时间到本地
     */
    public synchronized boolean saveCurrentTimeMillis() {
        // Same as save: the whole record is written, all lists included, not just the time field.
        return save();
    }

    /**
     * 保存改派数据到本地
     */
    public synchronized boolean saveReDoData() {
        return save();
    }

    /**
     * 保存拒单数据到本地
     */
    public synchronized boolean saveRefuseData() {
        return save();
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setRedeliverReasons(List<Reason> redeliverReasons) {
        // Tags each reason with type 2 before storing, while refuse reasons get type 1, so the two
        // kinds can be told apart. The elements of the passed list are modified in place, and a
        // null or empty list is stored as given.
        if (redeliverReasons != null && redeliverReasons.size() > 0) {
            for (Reason reason : redeliverReasons) {
                reason.setType(2);
            }
        }
        this.redeliverReasons = redeliverReasons;
    }

    public void setRefuseReasons(List<Reason> refuseReasons) {
        // Same tagging, with type 1 for refuse reasons.
        if (refuseReasons != null && refuseReasons.size() > 0) {
            for (Reason reason : refuseReasons) {
                reason.setType(1);
            }
        }
        this.refuseReasons = refuseReasons;
    }

    public void setStoreRedeliveryTimeList(List<StoreRedeliverTime> storeRedeliveryTimeList) {
        this.storeRedeliveryTimeList = storeRedeliveryTimeList;
    }

    @Override
    public String toString() {
        return "DMSBasicData{" +
                "refuseReasons=" + refuseReasons +
                ", redeliverReasons=" + redeliverReasons +
                ", storeRedeliveryTimeList=" + storeRedeliveryTimeList +
                ", currentTimeMillis=" + currentTimeMillis +
                '}';
    }
}
