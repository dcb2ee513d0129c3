/*
 * Reads and writes PickTask rows in the ObjectBox store, matching rows by taskId and, in most
 * methods, by a pickerId equal to LocalDataManager.getUserId(). updateOrderWhenAddToBatch sets
 * status 10 and a batchCode; updateOrderWhenRemoveFromBatch sets status 9 and clears batchCode.
 * The status set 13, 14, 131 recurs in findHavePickedTasks, queryCompletedPickTasks and
 * getOrdersByBatchIdNotComplete. Update helpers first look up the stored row by taskId and write
 * back with put, so they change nothing when no row is found. Several helpers skip the pickerId
 * filter and touch the rows of every picker.
 */
package com.priberix.wms.picker.dao;

import android.text.TextUtils;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.Batch;
import com.priberix.wms.picker.model.DatabaseModel;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.PickTask_;
import com.priberix.wms.picker.util.EventTracker;
import com.priberix.wms.picker.util.Logger2;

import io.objectbox.Property;
import io.objectbox.query.Query;

import java.util.List;

public class PickTaskDao extends BaseDao<PickTask> {

    @Override
    protected Property<PickTask> getIdProperty() {
        return PickTask_.__ID_PROPERTY;
    }


    /**
     * Removes the current picker's rows for one taskId whose pickStatus is any of the given
     * values, and returns how many were removed. With no status values it runs no query and
     * returns 0.
     */
    public long deleteOrderByListStatus(long refObjectId,int... orderStatusArr) {
        if(orderStatusArr == null  || orderStatusArr.length==0){
            return 0;
        }
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.taskId, refObjectId)
                .in(PickTask_.pickStatus,orderStatusArr)
                .build()
                .remove();
    }

    /**
     * Packs the three status arguments into one IN set, so repeating a value only narrows the set.
     * Only rows that also match the sync value are removed, across all of the picker's tasks.
     */
    public long deleteOrderByPickState(int pickStatus1, int pickStatus2, int pickStatus3, int syncSendStatus) {
        int[] states = new int[]{pickStatus1, pickStatus2, pickStatus3};
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .in(PickTask_.pickStatus, states)
                .equal(PickTask_.sync, syncSendStatus)
                .build()
                .remove();

    }

    /**
     * Removes the current picker's rows whose taskId equals pickTastId and returns the number
     * removed.
     */
    public long deletePickTaskById(long refObjectId, long pickTastId) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.taskId, pickTastId)
                .build()
                .remove();
    }

    /**
     * Unlike deletePickTaskByTaskId, there is no pickerId filter: rows for this taskId are removed
     * for every picker.
     */
    public long deletePickTaskByPickTaskId(long pickTaskId) {
        return getBox().query()
                .equal(PickTask_.taskId,pickTaskId)
                .build()
                .remove();
    }

    public long deletePickTaskByTaskId(long pickTaskId) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.taskId,pickTaskId)
                .build()
                .remove();
    }

    public long deletePickTaskIds(List<Long> pickTaskIds) {
        if (pickTaskIds != null && pickTaskIds.size() > 0) {
            // Copies the boxed ids into a primitive array because the IN condition takes long[]; a
            // null element would throw while unboxing.
            long[] ids = new long[pickTaskIds.size()];
            for (int i = 0; i < pickTaskIds.size(); i++) {
                ids[i] = pickTaskIds.get(i);
            }
            return getBox().query()
                    .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                    .in(PickTask_.taskId, ids)
                    .build()
                    .remove();
        }
        // -1 means no ids were given, which is distinct from 0, meaning the query matched nothing.
        return -1;
    }

    /**
     * Same filter as deleteOrderByPickState, narrowed further to the single taskId refObjectId.
     */
    public long deleteSyncedPickTaskByPickStatus(long refObjectId, int pickStatus1, int pickStatus2, int pickStatus3, int syncSendStatus) {
        int[] states = new int[]{pickStatus1, pickStatus2, pickStatus3};
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.taskId, refObjectId)
                .in(PickTask_.pickStatus, states)
                .equal(PickTask_.sync, syncSendStatus)
                .build()
                .remove();
    }

    /**
     * Uses ObjectBoxHelper.pickTaskBox() rather than getBox(). The update helpers below rely on
     * this returning null when the current picker has no row for the id.
     */
    public PickTask findFirstByPickTaskId(long pickTaskId) {
        return ObjectBoxHelper.pickTaskBox().query()
        .equal(PickTask_.taskId, pickTaskId)
        .equal(PickTask_.pickerId,LocalDataManager.getUserId())
        .build()
        .findFirst();
    }

    /**
     * Returns the current picker's rows in status 13, 14 or 131, in no specified order.
     */
    public List<PickTask> findHavePickedTasks() {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .in(PickTask_.pickStatus, new int[]{13, 14, 131})
                .build()
                .find();
    }

    public PickTask findOrderByTaskId(long pickTaskId) {
        return findFirstByPickTaskId(pickTaskId);
    }

    public PickTask findPickTaskById(long pickTaskId) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.taskId, pickTaskId)
                .build()
                .findFirst();
    }

    /**
     * Returns the current picker's status-13 rows whose printStatus is anything other than 2.
     */
    public List<PickTask> findUnPrintTasks() {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.pickStatus, 13)
                .notEqual(PickTask_.printStatus, 2)
                .build()
                .find();
    }

    /**
     * pickTaskId查询task
     * 注意 不带pickerId查询
     */
    public PickTask findUnusalPickTaskById(long taskId) {
        return getBox().query().equal(PickTask_.taskId, taskId)
                .build()
                .findFirst();
    }

    /**
     * 获取同一个pickTaskId的所有拣货任务
     * 注意 不带pickerId查询
     */
    public List<PickTask> getByPickTaskId(long pickTaskId) {
        return ObjectBoxHelper.pickTaskBox()
                .query()
                .equal(PickTask_.taskId, pickTaskId)
                .build()
                .find();
    }

    public List<PickTask> getByPickTaskIds(long[] pickTaskIds) {
        // Has no pickerId filter, so it returns the rows of every picker whose taskId is in the
        // array.
        return ObjectBoxHelper.pickTaskBox().query().in(PickTask_.taskId, pickTaskIds)
                .build().find();
    }

    /**
     * Counts the current picker's rows in the batch whose status is outside the given set. For
     * example, with {13, 14, 131}, a batch of five rows with two in status 13 counts 3.
     */
    public long getCountByBatchAndStatusNotIn(String batchCode, int[] status) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.batchCode, batchCode)
                .notIn(PickTask_.pickStatus, status)
                .build()
                .count();
    }

    /**
     * Same query as findUnusalPickTaskById: the first row for this taskId from any picker, or
     * null.
     */
    public PickTask getOrderById(long pickTaskId) {
        return getBox().query()
                .equal(PickTask_.taskId, pickTaskId)
                .build()
                .findFirst();
    }

    public long getOrderCountByBatchId(String batchId) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.batchCode, batchId)
                .build()
                .count();
    }

    public List<PickTask> getOrdersByBatchId(String batchId) {

        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.batchCode, batchId)
                .build()
                .find();
    }

    /**
     * Excludes 13, 14 and 131, the set that queryCompletedPickTasks includes, so for a given batch
     * and picker a row appears in at most one of the two.
     */
    public List<PickTask> getOrdersByBatchIdNotComplete(String batchId) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.batchCode, batchId)
                .notIn(PickTask_.pickStatus, new int[]{13, 14, 131})
                .build()
                .find();
    }

    /**
     * Excludes only 14 and 131, so status-13 rows stay in this list, unlike in
     * getOrdersByBatchIdNotComplete.
     */
    public List<PickTask> getOrdersByBatchIdUnCancelOrder(String batchId) {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .equal(PickTask_.batchCode, batchId)
                .notIn(PickTask_.pickStatus, new int[]{14, 131})
                .build()
                .find();
    }

    /**
     * Read counterpart of deleteOrderByPickState, using the same three-status IN set and sync
     * match.
     */
    public List<PickTask> listSyncedPickTaskByPickStatus(int pickStatus1, int pickStatus2, int pickStatus3, int syncFinish) {
        int[] states = new int[]{pickStatus1, pickStatus2, pickStatus3};
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .in(PickTask_.pickStatus, states)
                .equal(PickTask_.sync, syncFinish)
                .build()
                .find();
    }

    /**
     * Returns null, not an empty list, when no statuses are given; results are sorted ascending by
     * expectedProductionTime.
     */
    public List<PickTask> listTaskByPickStatus(int... taskStatusArr) {
        if(taskStatusArr == null  || taskStatusArr.length==0){
            return null;
        }
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .in(PickTask_.pickStatus, taskStatusArr)
                .order(PickTask_.expectedProductionTime)
                .build()
                .find();
    }

    /**
     * Counts the picker's rows that have no batchCode and status 9 or 10;
     * updateOrderWhenRemoveFromBatch produces such rows (null batchCode, status 9).
     */
    public long listUnGroupOrders() {
        return getBox().query()
                .isNull(PickTask_.batchCode)
                .in(PickTask_.pickStatus, new int[]{10, 9})
                .equal(PickTask_.pickerId,LocalDataManager.getUserId())
                .build()
                .count();
    }

    /**
     * The and()/or() calls decide how the batchCode, status 11, status 9/10 and pickerId
     * conditions group, so reordering these calls changes which rows match. Results are sorted by
     * sortSerialNum.
     */
    public List<PickTask> listWaitPickTasks() {
        return getBox().query()
                .notNull(PickTask_.batchCode)
                .and()
                .equal(PickTask_.pickStatus, 11)
                .or()
                .in(PickTask_.pickStatus, new int[]{9, 10})
                .and()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .order(PickTask_.sortSerialNum)
                .build()
                .find();
    }

    /**
     * Returns the built Query rather than results, so callers choose find, count or paging
     * themselves. taskId must be positive, and the latest endTime comes first.
     */
    public Query<PickTask> queryCompletedPickTasks() {
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .in(PickTask_.pickStatus, new int[]{13, 14, 131})
                .greater(PickTask_.taskId, 0)
                .orderDesc(PickTask_.endTime)
                .build();
    }

    /**
     * Copies the stored row's dbId onto the passed object so that put overwrites that row. When
     * the current picker has no row for the taskId, nothing is written and the object's own dbId
     * is returned unchanged.
     */
    public long updateByPickTaskId(PickTask pickTask) {
        DatabaseModel task = findFirstByPickTaskId(pickTask.getTaskId());
        if (task != null) {
            pickTask.dbId = task.dbId;
            ObjectBoxHelper.pickTaskBox().put(pickTask);
        }
        return pickTask.dbId;
    }

    /**
     * Writes the whole list in one put with no lookup by taskId, so which rows are written depends
     * only on the objects as passed.
     */
    public void updateList(List<PickTask> pickTasks) {
        getBox().put(pickTasks);
    }

    /**
     * Objects with a dbId of 0 or below are not written; that dbId is returned as is, for example
     * 0.
     */
    public long updateOrder(PickTask pickTask) {
        if (pickTask.dbId > 0) {
            ObjectBoxHelper.pickTaskBox().put(pickTask);
        }
        return pickTask.dbId;
    }

    /**
     * Does nothing when the current picker has no row for the id.
     */
    public void updateOrderBatchStatus(long pickTaskId, int value) {
        PickTask pickTask = findFirstByPickTaskId(pickTaskId);
        if (pickTask != null) {
            pickTask.setBatchStatus(value);
            getBox().put(pickTask);
        }
    }

    public void updateOrderBoxCodes(long pickTaskId, String boxCodes) {
        PickTask pickTask = findFirstByPickTaskId(pickTaskId);
        if (pickTask != null) {
            pickTask.setBoxCodes(boxCodes);
            getBox().put(pickTask);
        }
    }

    public void updateOrderWhenAddToBatch(long pickTaskId, Batch batch, int seqNo,String hideNum) {
        // getByPickTaskId ignores pickerId, so every stored row for the taskId is moved into the
        // batch. More than one row is logged and reported through EventTracker, but all of them
        // are still updated. batch must be non-null whenever a row is found. hideNum is set only
        // when it is non-empty, so an empty value keeps the previous one.
        List<PickTask> orders = getByPickTaskId(pickTaskId);
        if (orders != null && !orders.isEmpty()) {
            if(orders.size()>1){
                Logger2.error("PickTaskDao","Found duplicate pickTasks for taskId:"+pickTaskId);
                EventTracker.onEventOrderDuplicate(pickTaskId,batch.getBatchCode());
            }
            for (PickTask order : orders) {
                order.setPickStatus(10);
                order.setBatchCode(batch.getBatchCode());
                order.setBatchStatus(batch.getBatchStatus());
                order.setSeqNo(seqNo);
                if (!TextUtils.isEmpty(hideNum)) {
                    order.setHideNum(hideNum);
                }
            }
            getBox().put(orders);
        }
    }

    /**
     * Reverse of updateOrderWhenAddToBatch: clears batchCode and sets status 9 on every row for
     * the taskId from any picker; the batch status still comes from deptBatch.
     */
    public void updateOrderWhenRemoveFromBatch(long pickTaskId, Batch deptBatch) {
        List<PickTask> orders = getByPickTaskId(pickTaskId);
        if (orders != null && !orders.isEmpty()) {
            for (PickTask order : orders) {
                order.setBatchCode(null);
                order.setBatchStatus(deptBatch.getBatchStatus());
                order.setPickStatus(9);
            }
            getBox().put(orders);
        }
    }

    /**
     * Updates the rows of every picker for this taskId, unlike the batchId overloads, which go
     * through the picker-scoped getOrdersByBatchId.
     */
    public void updatePickTaskBatchStatusByTaskId(long taskId,int batchStatus) {
        List<PickTask> orders = getByPickTaskId(taskId);
        if (orders != null && !orders.isEmpty()) {
            for (PickTask order : orders) {
                order.setBatchStatus(batchStatus);
            }
            getBox().put(orders);
        }
    }

    /**
     * Writes all of the current picker's rows in the batch in one put; an unknown batchId changes
     * nothing.
     */
    public void updateOrderBatchStatus(String batchId,int value) {
        List<PickTask> orders = getOrdersByBatchId(batchId);
        if (orders != null && !orders.isEmpty()) {
            for (PickTask order : orders) {
                order.setBatchStatus(value);
            }
            getBox().put(orders);
        }
    }

    /**
     * Unlike the one-argument overload, this counts rows with this batchCode for every picker.
     */
    public long getOrderCountByBatchId(String batchId, int[] orderStatusArr) {
        return getBox().query()
                .equal(PickTask_.batchCode, batchId)
                .in(PickTask_.pickStatus,orderStatusArr)
                .build()
                .count();
    }

    /**
     * Both the status values and the id array must be non-empty; if either is empty it returns 0
     * without querying. Otherwise it removes the picker's rows whose taskId and status both fall
     * in the given sets.
     */
    public long deleteOrderByListStatus(long[] pickTaskIds,int... orderStatusArr) {
        if(orderStatusArr == null  || orderStatusArr.length==0){
            return 0;
        }
        if(pickTaskIds == null || pickTaskIds.length<1){
            return 0;
        }
        return getBox().query()
                .equal(PickTask_.pickerId, LocalDataManager.getUserId())
                .in(PickTask_.taskId, pickTaskIds)
                .in(PickTask_.pickStatus,orderStatusArr)
                .build()
                .remove();
    }

    /**
     * Sets both batchStatus and batchOps on the current picker's rows in the batch and writes them
     * in one put.
     */
    public void updateOrderBatchStatus(String batchId, int batchStatus, int batchOps) {
        List<PickTask> orders = getOrdersByBatchId(batchId);
        if (orders != null && !orders.isEmpty()) {
            for (PickTask order : orders) {
                order.setBatchStatus(batchStatus);
                order.setBatchOps(batchOps);
            }
            getBox().put(orders);
        }
    }
}
