/*
 * Keeps a picking batch's scanned and to-be-picked wares grouped for one global-select screen, and
 * applies each scan, code save, code delete and count change to them. Every mutating method edits
 * the passed ware, copies the new counts onto the matching ware inside the caller's group list,
 * persists through TaskHelper, and then calls updateGroup, which flattens all group wares and
 * rebuilds the groups in place through groupWares. Grouping depends on each ware's scan change
 * state, so that state is recomputed with OrderScanUtil.singleWareUpdate before regrouping. Scan
 * handling runs in order: performCheck picks a ware for a code, then checkStWareDetailResult adds
 * to it.
 */
package com.priberix.wms.picker.batchscandetail.globalselect;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.POSPreScan.PosPreScanManager;
import com.priberix.wms.picker.POSPreScan.ScanResultHolder;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.batchscandetail.o2omarket.GroupWare;
import com.priberix.wms.picker.batchscandetail.o2omarket.OperationCallback;
import com.priberix.wms.picker.batchscandetail.o2omarket.StWareResultCallback;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.BatchInitResult;
import com.priberix.wms.picker.model.CheckWareResultBean;
import com.priberix.wms.picker.model.DeleteCodeResult;
import com.priberix.wms.picker.model.DetailChangeCountResult;
import com.priberix.wms.picker.model.PerformAddBean;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.SingleSaveCodeResult;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no fields of its own; all working state lives in the caller's GroupWare lists, the DAOs
 * and TaskHelper, and the instance itself serves only as the lock in checkSubmitBatch.
 */
@Instrumented
public class GlobalSelectBatchScanDetailModel implements GlobalSelectBatchService {
    /**
     * Returns 1 as soon as any ware has ware status 1 and 0 otherwise, including for a null or
     * empty list; groupWareInfo stores this as the group's status.
     */
    private int hasStWare(List<Ware> wares) {
        if (StringUtil.listHaveValue(wares)) {
            for (final Ware ware : wares) {
                if (ware.getWareStatus() == 1) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Derives one change state for the whole batch by merging the screen's wares with the batch's
     * reference wares from the DAO, then taking the lowest scan change state. Returns null when
     * the group list is empty.
     */
    @Override
    public BatchInitResult checkBatchState(List<GroupWare> batchWares) {
        if (StringUtil.listHaveValue(batchWares)) {
            BatchInitResult initResult = new BatchInitResult();
            List<Ware> wares = getAllListWares(batchWares);
            int scanState;
            Ware firstWare;
            if (StringUtil.listHaveValue(wares)) {
                firstWare = wares.get(0);
                // The batch id is the task id of the first ware, so the reference-ware lookup
                // assumes every listed ware belongs to the same batch.
                long batchId = firstWare.getTaskId();
                List<Ware> refWares = DaoProvider.getWareDao().listAllRefWares(batchId);
                if (StringUtil.listHaveValue(refWares)) {
                    for (final Ware refWare : refWares) {
                        // Reference wares come fresh from the DAO, so their scan state is computed
                        // here before they are compared with the screen wares.
                        scanState = OrderScanUtil.singleWareUpdate(refWare);
                        refWare.setScanChangeState(scanState);
                    }
                }
                wares.addAll(refWares);
            }
            // Sorts ascending by scan change state so the first element holds the minimum; for
            // example states 3, 1 and 2 give a batch change state of 1.
            Collections.sort(wares, new Comparator<Ware>() {
                @Override
                public int compare(Ware orderBean, Ware t1) {
                    return orderBean.getScanChangeState() - t1.getScanChangeState();
                }
            });
            final Ware effectWare = wares.get(0);
            int effecScanState = effectWare.getScanChangeState();
            initResult.changeState = effecScanState;
            final String tag = "GlobalSelectBatchScanDetailModel";

            Logger2.debug(tag, "Batch State: " + initResult.changeState);
            // This model always reports the batch as not a front order.
            initResult.isFrontOrder = false;
            return initResult;
        }
        return null;
    }

    /**
     * Applies one scan to the selected ware and returns the audio cue, the add outcome (1
     * accepted, 2 rejected) and the ware to show. A scan is accepted only if it does not push the
     * picked count past the required pick number.
     */
    @Override
    public CheckWareResultBean checkStWareDetailResult(Ware sWare, PLUParseResult checkResult, List<GroupWare> groupWares, int addType, final StWareResultCallback cb) {
        CheckWareResultBean result = new CheckWareResultBean();
        boolean isStWare = sWare.isStWare();
        int confirmNum = sWare.getPickNum();//需要拣货数量
        int modifycationNum = sWare.getModifiedWareCount();//修改或确定的数量
        int pickWareNum = sWare.getPickWareCount();//已拣货数量
        int pWCodes = sWare.getAttchInfo().getWareCodecount();//已选码数量
        final String tag = "GlobalSelectBatchScanDetailModel";

        WareUtil.printLog(tag, "CheckWareResultBean before: ", sWare);

        // A plain scan adds one unit; for a ware that reports isStWare, a rate info on the parse
        // result replaces this with its ratio, so a ratio of 6 adds 6.
        int addNum = 1;

        if (isStWare && checkResult.getRateInfo() != null) {
            Logger2.debug(tag, "rateInfo: " + checkResult.getRateInfo().toString());
            addNum = checkResult.getRateInfo().getRatio();
        }
        int addPickWareNum = pickWareNum + addNum;
        // Example: a pick number of 6 with 2 already picked and a ratio of 3 gives 5, which is
        // accepted; with 4 already picked it gives 7 and falls to the rejected branch.
        if (addPickWareNum <= confirmNum) {
            long currentTimeMillis = System.currentTimeMillis();
            // Cue 5 marks a first pick on a ware that needs more than one unit, and cue 6 marks a
            // later pick that still leaves units open; both are overwritten by cue 7 further down
            // when this scan completes the ware.
            if (pickWareNum <= 0) {
                //如果是首次拣货 且拣货数大于1 播放添加成功
                if (confirmNum > 1) {
                    result.audioType = 5;
                }
            } else {

                //如果是不是首次拣货 播放继续添加
                if (addPickWareNum < confirmNum) {
                    result.audioType = 6;
                }
            }
            WareUtil.printLog(tag, "CheckWareResultBean before: ", sWare);

            sWare.setChangeTime(currentTimeMillis);
            sWare.setPickWareCount(addPickWareNum);
            // Keeps the modified count at least equal to the picked count, so a confirmed quantity
            // never lags behind what was physically picked.
            if (addPickWareNum > modifycationNum) {
                modifycationNum = addPickWareNum;
                sWare.setModifiedWareCount(modifycationNum);
            }
            Logger2.debug(tag, "pWCodes: " + pWCodes);
            // For fresh wares of this kind, every accepted scan stores its own code and the code
            // count follows the picked count.
            if (sWare.isFreshStWare()) {
                //如果是拣选生鲜散码
                sWare.getAttchInfo().setWareCodecount(addPickWareNum);
                WareCode wareCode = new WareCode(sWare.getTaskId(), sWare.getSkuId(), sWare.getId(), sWare.getBuyGiftSign(),
                        sWare.getWareType(), checkResult.getScanPlu(), checkResult, addType);
                TaskHelper.saveWareCode(wareCode);
            } else if (pWCodes == 0) {
                // For other wares, only the first code is stored; later scans raise the picked
                // count but leave the saved code count at 1.
                sWare.getAttchInfo().setWareCodecount(1);
                // When the first code came through a multi-unit rate whose item number differs
                // from the ware's matnr, the saved code is rewritten to the ware's own item number
                // and the matnr is cleared before it is stored.
                if (checkResult.getRateInfo() != null && checkResult.getRateInfo().getRatio() > 1
                        && !checkResult.getRateInfo().getItemNum().equalsIgnoreCase(sWare.getMatnr())) {

                    Logger2.debug(tag, "wareRateInfo: " + checkResult.getRateInfo().toString());
                    Logger2.debug(tag, "switch to main code: " + checkResult.getItemNum() + " : " + checkResult.getMatnr());

                    checkResult.setItemNum(sWare.getItemNum());
                    checkResult.setScanPlu(sWare.getItemNum());
                    checkResult.setMatnr(null);

                }
                WareCode wareCode = new WareCode(sWare.getTaskId(), sWare.getSkuId(), sWare.getId(), sWare.getBuyGiftSign(),
                        sWare.getWareType(), checkResult.getScanPlu(), checkResult, addType);
                TaskHelper.saveWareCode(wareCode);
            }
            // The end time is stamped whenever picked equals the modified count, even if the
            // modified count is below the required pick number.
            if (addPickWareNum == modifycationNum) {
                sWare.setPickEndTime(String.valueOf(currentTimeMillis));
            }

            //如果播放添加完成
            int wareStatus = sWare.getWareStatus();
            // Reaching the required pick number completes the ware: status 0 and cue 7, and the
            // local wareStatus is updated so the group copies below receive the same status.
            if (addPickWareNum == confirmNum) {
                sWare.setPickEndTime(String.valueOf(currentTimeMillis));
                sWare.setWareStatus(0);
                result.audioType = 7;
                wareStatus = 0;

                // The completion callback is deferred through an AsyncTask whose background step
                // is empty, so showStWareResult runs on the main thread after this method has
                // returned its result.
                AsyncTaskInstrumentation.execute(new WareCompleteTask(cb, sWare), new Void[0]);
            }

            // The screen holds separate Ware instances in the groups, so every copy that
            // WareUtil.isSameWare matches receives the new counts, end time, status and code
            // count.
            for (final GroupWare groupWare : groupWares) {
                for (final Ware ware : groupWare.itemWares) {
                    if (WareUtil.isSameWare(sWare, ware)) {
                        ware.setPickWareCount(addPickWareNum);
                        ware.setModifiedWareCount(modifycationNum);
                        if (addPickWareNum == modifycationNum) {
                            ware.setPickEndTime(String.valueOf(currentTimeMillis));
                        }
                        ware.setWareStatus(wareStatus);
                        ware.getAttchInfo().setWareCodecount(
                                sWare.getAttchInfo().getWareCodecount());
                        // The scan state is computed from the updated selected ware and written to
                        // both it and the group copy, because groupWares buckets wares by this
                        // value.
                        int scanState = OrderScanUtil.singleWareUpdate(sWare);
                        ware.setScanChangeState(scanState);
                        sWare.setScanChangeState(scanState);
                    }
                }
            }
            // Regrouping happens after the copies are updated so the wares move to their new
            // groups; the selected ware is then persisted.
            updateGroup(groupWares);
            TaskHelper.updateWare(sWare);
            result.scanAddType = 1;
        } else {
            // Rejected scans change no counts and only return cue 3.
            result.scanAddType = 2;
            result.audioType = 3;
        }

        result.showWare = sWare;
        return result;
    }

    /**
     * Submits the batch completion task and then reports whether any not-complete order of the
     * batch still has a pick status other than 13. The check runs under the model's lock so
     * concurrent calls are serialized.
     */
    @Override
    public boolean checkSubmitBatch(String batchID, long erpId) {
        synchronized (this) {
            TaskHelper.submitBatchCompleteTask(batchID, erpId);
            List<PickTask> orderList = getBatchOrders(batchID);
            boolean isAllComplete = true;
            // A null order list, which getBatchOrders returns for a null id or when no order is
            // found, counts as all complete.
            if (orderList != null) {
                for (PickTask orderBean : orderList) {
                    if (orderBean.getPickStatus() == 13) {
                        continue;
                    }
                    isAllComplete = false;
                    break;
                }
            }
            return isAllComplete;
        }
    }

    /**
     * Deletes one saved code by id and lowers the ware's code count by one, clearing the end time
     * when the count reaches exactly zero.
     */
    @Override
    public DeleteCodeResult deleteCode(int codeId, Ware selectWare, List<GroupWare> groupWares) {
        DeleteCodeResult result = new DeleteCodeResult();
        DaoProvider.getWareCodeDao().deleteById(codeId);
        int pickWCodes = selectWare.getAttchInfo().getWareCodecount();
        selectWare.setChangeTime(System.currentTimeMillis());
        // Example: a count of 3 becomes 2; a count of 0 becomes -1, which does not clear the end
        // time and is then clamped to 0.
        pickWCodes = pickWCodes - 1;
        if (pickWCodes == 0) {
            selectWare.setPickEndTime("");
        }
        if (pickWCodes < 0) {
            pickWCodes = 0;
        }
        // The new count, the returned remaining count and the selected ware's own count are only
        // set when a matching ware is found in the groups.
        for (GroupWare groupWare : groupWares) {
            for (final Ware ware : groupWare.itemWares) {
                if (WareUtil.isSameWare(selectWare, ware)) {
                    ware.getAttchInfo().setWareCodecount(pickWCodes);
                    selectWare.getAttchInfo().setWareCodecount(pickWCodes);
                    result.remindCodes = pickWCodes;
                    ware.setPickEndTime(selectWare.getPickEndTime());
                    ware.setChangeTime(selectWare.getChangeTime());
                    int scanState = OrderScanUtil.singleWareUpdate(selectWare);
                    ware.setScanChangeState(scanState);
                    selectWare.setScanChangeState(scanState);
                }
            }
        }
        TaskHelper.updateWare(selectWare);
        updateGroup(groupWares);
        return result;
    }

    /**
     * Loads the batch's uncanceled orders and their wares, attaches order-level data to each ware,
     * and returns the wares regrouped by scan state. No orders yields an empty list.
     */
    @Override
    public List<GroupWare> findAllSortDatas(String batchId) {
        List<PickTask> pickTasks = DaoProvider.getPickTaskDao().getOrdersByBatchIdUnCancelOrder(batchId);
        List<GroupWare> groupWares = new ArrayList<>();
        if (StringUtil.listHaveValue(pickTasks)) {
            List<Ware> allWares = null;
            for (PickTask single : pickTasks) {
                List<Ware> waresList = DaoProvider.getWareDao().listAllSourceWaresUnZero(single.getTaskId());
                //给ware设置order属性
                if (allWares == null) {
                    allWares = new ArrayList<>();
                }
                for (Ware ware : waresList) {
                    // Each ware gets a fresh attach info copied from its order, plus the current
                    // code count and the storehouse codes from the DAO, because the grouping,
                    // sorting and header fields all read from it.
                    BatchAttachWareInfo attchInfo = new BatchAttachWareInfo();
                    attchInfo.setOrdreId(single.getTaskId());

                    attchInfo.setExptionStatus(single.getExceptionStatus());
                    attchInfo.setOrderProductionType(single.getProductionType());
                    attchInfo.setOrderStatus(single.getOrderStatus());
                    attchInfo.setOrderSaleType(single.getSaleType());
                    attchInfo.setOrderColorTag(single.getBatchColorTag());
                    attchInfo.setErpStoreId(single.getStoreId());
                    attchInfo.setVenderId(single.getVendorId());
                    attchInfo.setOrderStartTime(single.getStartTime());
                    attchInfo.setWareCodecount(WareUtil.getWareCodeCount(ware));
                    ware.setAttchInfo(attchInfo);

                    ware.setPickStorehouseList(DaoProvider.getWareHouseCodeDao().listWareHoseCodes(ware));
                }
                allWares.addAll(waresList);
            }
            // Wares from all orders first go into one group built from the first ware's order, and
            // updateGroup then splits them by scan state.
            GroupWare onlyOneGroupware = groupWareInfo(allWares);
            groupWares.add(onlyOneGroupware);
        }
        //update Group 只对当前列表数据做
        updateGroup(groupWares);
        return groupWares;
    }


    /**
     * Flattens the wares of all non-null groups into one new list. Returns null when the group
     * list is empty, and an empty list when the groups hold no wares.
     */
    public List<Ware> getAllListWares(List<GroupWare> groupWares) {
        List<Ware> allListWares = null;
        for (final GroupWare groupWare : groupWares) {
            if (allListWares == null) {
                allListWares = new ArrayList<>();
            }
            if (groupWare != null && StringUtil.listHaveValue(groupWare.itemWares)) {
                allListWares.addAll(groupWare.itemWares);
            }
        }
        return allListWares;
    }

    /**
     * Returns the batch's not-complete orders with their wares attached, or null for a null id or
     * when none are found.
     */
    @Override
    public List<PickTask> getBatchOrders(String batchId) {
        if (batchId == null) {
            return null;
        }
        List<PickTask> orderList = DaoProvider.getPickTaskDao().getOrdersByBatchIdNotComplete(batchId);
        //获取所有Order子商品数据
        if (orderList == null || orderList.size() == 0) {
            return null;
        }
        for (PickTask order : orderList) {
            List<Ware> wareList = DaoProvider.getWareDao().listWareByTaskId(order.getTaskId());
            order.setWares(wareList);
        }
        return orderList;
    }

    /**
     * 拿到一个没有商品的空groupware
     */
    public GroupWare groupEmptyWareInfo(final Ware ware, int wScanCount, int groupState) {
        // The returned group has no item wares; the caller supplies the pending scan count, and
        // the header comes from the given ware's attach info.
        GroupWare groupWare = new GroupWare();
        groupWare.colorTag = ware.getAttchInfo().getOrderColorTag();
        groupWare.taskId = ware.getTaskId();
        groupWare.groupState = groupState;
        groupWare.erpStroeId = ware.getAttchInfo().getErpStoreId();
        groupWare.venderId = ware.getAttchInfo().getVenderId();
        Logger2.debug("GlobalSelectBatchScanDetailModel", "taskId: " + groupWare.taskId);
        groupWare.wScanCount = wScanCount;
        groupWare.groupWareStatus = 0;
        return groupWare;
    }

    /**
     * Uses group state 0 for the single group that findAllSortDatas builds.
     */
    public GroupWare groupWareInfo(List<Ware> wareList) {
        return groupWareInfo(wareList, 0);
    }

    /**
     * Builds a group around the given list itself, without copying it, with the header taken from
     * the first ware. Returns null for a null or empty list.
     */
    public GroupWare groupWareInfo(List<Ware> wareList, int groupState) {
        if (StringUtil.listHaveValue(wareList)) {
            GroupWare groupWare = new GroupWare();
            groupWare.colorTag = wareList.get(0).getAttchInfo().getOrderColorTag();
            groupWare.taskId = wareList.get(0).getTaskId();
            groupWare.groupState = groupState;
            groupWare.itemWares = wareList;
            groupWare.erpStroeId = wareList.get(0).getAttchInfo().getErpStoreId();
            groupWare.venderId = wareList.get(0).getAttchInfo().getVenderId();

            Logger2.debug("GlobalSelectBatchScanDetailModel", "orderId: " + groupWare.taskId);
            groupWare.groupWareStatus = hasStWare(wareList);
            // The pending scan count is looked up for the first ware's task only, so a group that
            // mixes orders shows that order's count.
            groupWare.wScanCount = DaoProvider.getWareDao().countWaitScanWares(groupWare.taskId);
            return groupWare;
        }
        return null;
    }

    /**
     * Orders wares by order start time, latest first.
     */
    private List<Ware> sortByOrderStartTime(List<Ware> listData) {
        Collections.sort(listData, new Comparator<Ware>() {
            @Override
            public int compare(Ware and1, Ware and2) {
                return Long.compare(and2.getAttchInfo().getOrderStartTime(), and1.getAttchInfo().getOrderStartTime());
            }
        });
        return listData;
    }

    /**
     * Orders wares by sort batch code, lowest first.
     */
    private List<Ware> sortBySortBatchCode(List<Ware> listData) {
        Collections.sort(listData, new Comparator<Ware>() {
            @Override
            public int compare(Ware and1, Ware and2) {
                return and1.getSortBatchCode() - and2.getSortBatchCode();
            }
        });
        return listData;
    }

    /**
     * Orders wares by change time, most recently changed first.
     */
    private List<Ware> sortByChangeTime(List<Ware> listData) {
        Collections.sort(listData, new Comparator<Ware>() {
            @Override
            public int compare(Ware and1, Ware and2) {
                return Long.compare(and2.getChangeTime(), and1.getChangeTime());
            }
        });
        return listData;
    }

    /**
     * Rebuilds the groups from a flat ware list using scan change state: states 1 and 3 share one
     * group of state 1, each task's state-2 wares form their own group of state 2, and other
     * states are dropped. Returns null for a null or empty list.
     */
    @Override
    public List<GroupWare> groupWares(List<Ware> unsortedWares) {
        SparseArray<List<Ware>> preAssignBookSparseArray = new SparseArray<>();
        // Keyed by task id; a later ware of the same task replaces the earlier one, so each task
        // keeps one representative ware for the placeholder groups below.
        SimpleArrayMap<Long, Ware> groupScanTotalMap = new ArrayMap<>();
        WareUtil.printLogs("GlobalSelectBatchScanDetailModel", "groupWares before", unsortedWares);

        if (StringUtil.listHaveValue(unsortedWares)) {
            List<Ware> preAssignBaseList = null;
            List<Ware> normalWares = null;
            int preAssignIndex = 0;
            int groupIndex = 0;
            for (Ware wareInfo : unsortedWares) {
                groupScanTotalMap.put(wareInfo.getTaskId(), wareInfo);
                // State 1 goes to the base list, state 3 to the normal list, and state 2 to a
                // per-task list.
                switch (wareInfo.getScanChangeState()) {
                    case 1:
                        if (preAssignBaseList == null) {
                            preAssignBaseList = new ArrayList<>();
                        }
                        preAssignBaseList.add(wareInfo);
                        break;
                    case 2:
                        // wares of the same task share one list
                        boolean tag = false;
                        // State-2 wares are matched to a list by the task id of its first ware.
                        // For example, A (task 10), B (task 11) and C (task 10) give key 0 holding
                        // A and C and key 1 holding B.
                        for (int j = 0; j < preAssignBookSparseArray.size(); j++) {
                            int assignKey = preAssignBookSparseArray.keyAt(j);
                            List<Ware> assignWares = preAssignBookSparseArray.valueAt(j);
                            Ware sWare = assignWares.get(0);
                            if (sWare.getTaskId() == wareInfo.getTaskId()) {
                                assignWares.add(wareInfo);
                                preAssignBookSparseArray.put(assignKey, assignWares);
                                tag = true;
                            }
                        }
                        if (!tag) {
                            List<Ware> assignWares = new ArrayList<>();
                            assignWares.add(wareInfo);
                            preAssignBookSparseArray.put(preAssignIndex, assignWares);
                            preAssignIndex++;
                        }
                        break;
                    case 3:
                        if (normalWares == null) {
                            normalWares = new ArrayList<>();
                        }
                        normalWares.add(wareInfo);
                        break;
                    default:
                        //do nothing default.
                }
            }
            // The final order is the combined state-1 group first, followed by the state-2 groups
            // in the order their tasks first appeared.
            List<GroupWare> finalGroupWareList = new ArrayList<>();
            List<Ware> normalAndRefSrcWareList = new ArrayList<>();

            if (StringUtil.listHaveValue(preAssignBaseList)) {
                // Within the combined group, state-1 wares come first sorted by batch code, then
                // state-3 wares with the latest order start first.
                sortBySortBatchCode(preAssignBaseList);
                normalAndRefSrcWareList.addAll(preAssignBaseList);
            }
            if (StringUtil.listHaveValue(normalWares)) {
                sortByOrderStartTime(normalWares);
                normalAndRefSrcWareList.addAll(normalWares);
            }

            if (StringUtil.listHaveValue(normalAndRefSrcWareList)) {
                GroupWare groupWare = groupWareInfo(normalAndRefSrcWareList, 1);
                if (groupWare != null) {
                    finalGroupWareList.add(groupWare);
                }
            }
            // Each task's state-2 wares are sorted by most recent change and become a group of
            // state 2.
            if (StringUtil.spArrayHaveValue(preAssignBookSparseArray)) {
                while (groupIndex < preAssignBookSparseArray.size()) {
                    List<Ware> prebookWares = preAssignBookSparseArray.valueAt(groupIndex);
                    sortByChangeTime(prebookWares);
                    GroupWare preAssignWares = groupWareInfo(prebookWares, 2);
                    if (preAssignWares != null) {
                        finalGroupWareList.add(preAssignWares);
                    }
                    groupIndex++;
                }
            } else {
                // When no ware is in state 2, each task with wares still waiting to scan gets an
                // empty group of state 2 that carries only its pending count; tasks with a count
                // of 0 are skipped.
                while (groupIndex < groupScanTotalMap.size()) {
                    int toBeScanCount = DaoProvider.getWareDao().countWaitScanWares(groupScanTotalMap.keyAt(groupIndex));
                    if (toBeScanCount > 0) {
                        finalGroupWareList.add(groupEmptyWareInfo(groupScanTotalMap.valueAt(groupIndex), toBeScanCount, 2));
                    }
                    groupIndex++;
                }
            }
            return finalGroupWareList;
        }
        return null;
    }

    /**
     * Cancels an order for being out of stock through the API and, on success, updates the local
     * order before reporting success; errors are logged and passed on. A null callback is allowed.
     */
    @Override
    public void oosCancelOrder(LifecycleOwner owner, final long orderId, int oosResonCode, final OperationCallback callback) {
        // The cancel type is fixed at 11, and the caller supplies only the reason code.
        OrderApi.cancelOrderOOS(owner, orderId, 11, oosResonCode, new ResultCallback<Void>() {
            @Override
            public void onResult(Void voidInfoResult) {
                OrderApi.updateWhenOrderCanceled(orderId);
                if (callback != null) {
                    callback.onCancelSuccess(true, orderId);
                }
            }

            @Override
            public void onResultError(String msg, int code) {
                if (callback != null) {
                    final String tag = "GlobalSelectBatchScanDetailModel";

                    Logger2.debug(tag, "msg>>>>>>: " + msg + " code: " + code);
                    callback.resultFailed(msg, code);
                }
            }
        });
    }

    /**
     * Verifies a scanned code, finds the ware it belongs to among the group wares, and returns
     * result code 2 with that ware, or result code 1 with an error message or with no ware.
     */
    @Override
    public PerformAddBean performCheck(Context context, String scanWareCode, int addType, List<GroupWare> groupWares) {
        PerformAddBean result = new PerformAddBean();

        ScanResultHolder holder = PosPreScanManager.ins(context)
                .codeVerify(scanWareCode);
        // A code that fails pre-scan verification returns at once with code 1 and the verifier's
        // message and no parse result.
        if (holder.getErrorMsg() != null) {
            result.resultCode = 1;
            result.msg = holder.getErrorMsg();
            return result;
        }
        List<Ware> allBookWares = getAllListWares(groupWares);
        final String tag = "GlobalSelectBatchScanDetailModel";

        Logger2.debug(tag, "performCheck_productionType: " +
                (StringUtil.listHaveValue(allBookWares) ? allBookWares.get(0).getAttchInfo().getOrderProductionType() : -1));

        PLUParseResult pluParseResult = holder.getResult();
        // Records on the parse result how the code was entered, such as a scan or manual entry, so
        // a saved code keeps its source.
        pluParseResult.setSource(addType);
        Logger2.debug(tag, "pluParseResult: " + pluParseResult.toJson());
        Logger2.debug(tag, "warecode: " + scanWareCode);

        // Among matching wares, the first one that WareUtil.filterWareToPick keeps is preferred;
        // if the filter keeps none, the first match is used.
        List<Ware> wareListExists = WareUtil.isWareExists(pluParseResult, allBookWares, true);

        Ware wareInfoRet = null;
        if (StringUtil.listHaveValue(wareListExists)) {
            List<Ware> wareListFiltered = WareUtil.filterWareToPick(wareListExists, pluParseResult);
            if (StringUtil.listHaveValue(wareListFiltered)) {
                wareInfoRet = wareListFiltered.get(0);
            } else {
                wareInfoRet = wareListExists.get(0);
            }
        }
        if (wareInfoRet != null) {
            // The chosen ware and the parse result must also pass a combined check; its error
            // message is returned with code 1.
            String error =
                    PosPreScanManager
                            .ins(context)
                            .wrapperWare(wareInfoRet, pluParseResult).combinationVerify();
            if (error != null) {
                result.resultCode = 1;
                result.msg = error;
                return result;
            }
            // A matched ware with a pick number of 0 returns code 1 with the parse result but
            // without a ware, as does a code that matches no ware.
            if (wareInfoRet.getPickNum() == 0) {
                result.mResult = pluParseResult;
                result.resultCode = 1;
                return result;
            } else {
                result.mResult = pluParseResult;
                result.passedWare = wareInfoRet;
                final String tag_2 = "GlobalSelectBatchScanDetailModel";
                Logger2.debug(tag_2, "选中商品的名称： " + wareInfoRet.getWareName()
                        + " 选中商品的数量: " + wareInfoRet.getPickNum());
                result.resultCode = 2;
                return result;
            }
        } else {
            result.mResult = pluParseResult;
            result.resultCode = 1;
        }

        return result;
    }

    /**
     * Stores one scanned code for the ware, sets the ware's code count to the number of codes the
     * DAO now holds for it, and chooses cue 8 for the first code and cue 6 for later ones.
     */
    @Override
    public SingleSaveCodeResult singleSaveCode(List<GroupWare> groupWares, Ware sWare, WareCode scanedCode) {
        SingleSaveCodeResult result = new SingleSaveCodeResult();
        TaskHelper.saveWareCode(scanedCode);
        int codeTotal = 0;
        List<WareCode> allsaveCodes = DaoProvider.getWareCodeDao().getWareCodeList(sWare);
        // If the DAO returns null, the count becomes 0 and the cue is left unset.
        if (allsaveCodes != null) {
            codeTotal = allsaveCodes.size();
            if (allsaveCodes.size() <= 1) {
                result.audioType = 8;
            } else {
                result.audioType = 6;
            }
        }
        sWare.getAttchInfo().setWareCodecount(codeTotal);
        // Only the first matching ware in each group gets the new count; this method neither
        // regroups nor persists the ware.
        for (GroupWare groupWare : groupWares) {
            for (final Ware ware : groupWare.itemWares) {
                if (WareUtil.isSameWare(ware, sWare)) {
                    ware.getAttchInfo().setWareCodecount(
                            sWare.getAttchInfo().getWareCodecount());
                    break;
                }
            }
        }
        result.sWare = sWare;
        return result;
    }

    /**
     * Applies a manual count change already set on the selected ware to its group copies, then
     * persists it and regroups.
     */
    @Override
    public DetailChangeCountResult upateDetailStChangeCount(List<GroupWare> groupWares, Ware selectWare) {
        DetailChangeCountResult result = new DetailChangeCountResult();
        for (GroupWare groupWare : groupWares) {
            for (final Ware ware : groupWare.itemWares) {
                if (WareUtil.isSameWare(selectWare, ware)) {
                    int needPick = selectWare.getPickNum();
                    int wcount = selectWare.getPickWareCount();
                    int changeNum = selectWare.getModifiedWareCount();
                    long currentTimeMillis = System.currentTimeMillis();
                    selectWare.setChangeTime(currentTimeMillis);
                    // The ware completes only when the required, modified and picked counts are
                    // all equal, for example 5, 5 and 5; this gives cue 7, isComplete and an end
                    // time stamp.
                    if (needPick == changeNum) {
                        if (wcount == changeNum) {
                            result.audioType = 7;
                            result.isComplete = true;
                            selectWare.setPickEndTime(String.valueOf(currentTimeMillis));
                        }
                    }
                    ware.setModifiedWareCount(changeNum);
                    ware.setPickWareCount(wcount);
                    ware.setPickEndTime(selectWare.getPickEndTime());
                    int scanState = OrderScanUtil.singleWareUpdate(selectWare);
                    ware.setScanChangeState(scanState);
                    selectWare.setScanChangeState(scanState);
                }
            }
        }
        // Runs once after the loop, so the ware is persisted and the groups are rebuilt even when
        // no group copy matched.
        TaskHelper.updateWare(selectWare);
        updateGroup(groupWares);
        result.uWare = selectWare;

        return result;
    }

    /**
     * Regroups in place: the caller's list is emptied and refilled, so every holder of that list
     * reference sees the new grouping. If regrouping yields null, the list stays empty.
     */
    @Override
    public List<GroupWare> updateGroup(List<GroupWare> oldGroups) {
        List<Ware> allWares = getAllListWares(oldGroups);
        List<GroupWare> groupAfterUpdate = groupWares(allWares);
        oldGroups.clear();
        if (groupAfterUpdate != null) {
            oldGroups.addAll(groupAfterUpdate);
        }
        WareUtil.printGroupWareLogs("GlobalSelectBatchScanDetailModel", "UpdateGroupSortInfo>>>> ", oldGroups);
        return oldGroups;
    }

    /**
     * Holds the completed ware and the callback for checkStWareDetailResult; the background step
     * does nothing, and onPostExecute hands the ware to the callback on the main thread if one was
     * given.
     */
    private class WareCompleteTask extends AsyncTask<Void, Void, Void> {
        final StWareResultCallback cb;
        final Ware fWare;

        WareCompleteTask(StWareResultCallback stWareResultCallback, Ware ware) {
            this.cb = stWareResultCallback;
            this.fWare = ware;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (this.cb != null) {
                this.cb.showStWareResult(this.fWare);
            }
        }
    }
}
