/*
 * Carries out a single pick task's server actions and builds its sorted ware list. Return, cancel
 * and change requests go through OrderApi, and results reach the caller through the callback
 * object it passes in. On success, the return path and the page-state-12 cancel path delete the
 * task's rows from the DAO tables. initSortWares decorates each ware with order data, appends one
 * summary entry with change type 2, and lets updateSort reorder the list in place.
 * changeAndUplodOrder strips the last such entry again before uploading.
 */
package com.priberix.wms.picker.model.UImodel;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.api.OrderCallback;
import com.priberix.wms.picker.api.PickTaskResultCallback;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.order.callback.BackTaskCallback;
import com.priberix.wms.picker.order.callback.CancelOrderCallback;
import com.priberix.wms.picker.order.callback.CancelReasonCallback;
import com.priberix.wms.picker.order.callback.ChangeOrderCallback;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.BatchAttachWareInfo;
import com.priberix.wms.picker.model.CancelOrderReasonBean2;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.UImodel.contract.SingleOrderPicDetail;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.ChangeAndUploadOrderParamsNew;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.WareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no instance state, so each method works only from its arguments, DAO lookups and OrderApi.
 */
public class SingleOrderPicDetailModel implements SingleOrderPicDetail.Model {
    private static final String TAG = "SingleOrderPicDetailModel";

    public SingleOrderPicDetailModel() {
    }

    /**
     * Sends the task id as a string, and local rows are removed only after the server accepts. A
     * failed request leaves the task, its ware codes and its wares in the DAO, and only the error
     * message and code reach the listener.
     */
    @Override
    public void backTask(LifecycleOwner lifecycleOwner, final PickTask pickTask, final BackTaskCallback listener) {
        OrderApi.backTask(lifecycleOwner, String.valueOf(pickTask.getTaskId()), new ResultCallback<Void>() {

            @Override
            public void onResultError(String msg, int resultCode) {
                if (listener != null) {
                    listener.resultFailed(msg, resultCode);
                }
            }

            @Override
            public void onResult(Void data) {
                // Deletes the task for the current user first, then its ware codes and wares, all
                // keyed by task id, before the listener gets backTaskSuccess with the same
                // PickTask object.
                DaoProvider.getPickTaskDao().deletePickTaskById(LocalDataManager.getUserId(), pickTask.getTaskId());
                DaoProvider.getWareCodeDao().deleteWareCodeByOrder(pickTask.getTaskId());
                DaoProvider.getWareDao().deleteWaresById(pickTask.getTaskId());

                if (listener != null) {
                    listener.backTaskSuccess(pickTask);
                }

            }

        });
    }

    /**
     * Sends the cancel with the chosen type, reason, page state and operate type; what happens
     * locally on success depends on mPageState.
     */
    @Override
    public void cancelAndUploadOrder(LifecycleOwner lifecycleOwner, final PickTask pickTask, int cancelType, String cancelReason,
                                     final int mPageState, final int operateType, final CancelOrderCallback listener) {
        OrderApi.cancelOrder(lifecycleOwner, pickTask, cancelType, cancelReason, mPageState, operateType, new ResultCallback<Void>() {

            @Override
            public void onResultError(String msg, int requestCode) {
                if (listener != null) {
                    listener.resultFailed(msg, requestCode);
                }
            }

            @Override
            public void onResult(Void data) {
                // When mPageState is 12, the ware, task and ware-code rows are deleted in a
                // Runnable posted to the DAO handler. The listener is told
                // cancelOrderSucessWithAbnormal right after posting, so it can run before those
                // deletions finish.
                if (12 == mPageState) {
                    TaskHelper.getDaoHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            Logger2.debug(TAG, "cancelOrder success! orderId = " + pickTask.getTaskId());
                            DaoProvider.getWareDao().deleteWaresById(pickTask.getTaskId());
                            DaoProvider.getPickTaskDao().deletePickTaskByPickTaskId(pickTask.getTaskId());
                            DaoProvider.getWareCodeDao().deleteWareCodeByOrder(pickTask.getTaskId());
                        }
                    });

                    if (listener != null) {
                        listener.cancelOrderSucessWithAbnormal();
                    }
                } else {
                    // For any other page state no rows are deleted: the in-memory task gets pick
                    // status 14, updateWhenOrderCanceled is called with the task id, and
                    // cancelOrderSuccess receives null rather than a response body.
                    pickTask.setPickStatus(14);
                    OrderApi.updateWhenOrderCanceled(pickTask.getTaskId());
                    listener.cancelOrderSuccess(null);
                }
            }
        });
    }

    @Override
    public void changeAndUplodOrder(LifecycleOwner lifecycleOwner, PickTask pickTask, final int canNum, final ChangeOrderCallback listener, int mPageState) {
        // Copies the task's wares into a fresh list, so the removal below changes only this copy
        // until setWares replaces the task's list.
        List<Ware> allWares = new ArrayList<>();
        if (StringUtil.listHaveValue(pickTask.getWares())) {
            allWares.addAll(pickTask.getWares());
        }
        WareUtil.printLogs(TAG, "allWares>>>>>", allWares);
        // Walks backward and removes the first ware with change type 2 found from the end, which
        // is the summary entry initSortWares appends, then stops; a list without one passes
        // through unchanged. Every ware visited must have non-null attach info.
        for (int i = allWares.size() - 1; i >= 0; i--) {
            if (allWares.get(i).getAttchInfo().getBatchChangeType() == 2) {
                allWares.remove(i);
                break;
            }
        }

        // 变更页面非等待扫码商品列表
        List<Ware> refWareList = DaoProvider.getWareDao().listAllRefWaresExceptWaitScan(pickTask.getTaskId());
        // The uploaded list is the task's wares followed by these references; for example, 4 task
        // wares with the summary dropped leave 3, and 2 references make 5.
        if (StringUtil.listHaveValue(refWareList)) {
            allWares.addAll(refWareList);
            WareUtil.printLogs(TAG, "all changeAndUplodOrder wares: ", allWares);
        }

        // The PickTask passed in is changed here, whether or not the request later succeeds.
        pickTask.setWares(allWares);
        // PickTaskResultCallback gets the task, canNum and an OrderCallback whose four outcomes
        // are each forwarded to the matching ChangeOrderCallback method when a listener is given.
        OrderApi.modifyOrder(lifecycleOwner, new ChangeAndUploadOrderParamsNew(pickTask, canNum, mPageState), new PickTaskResultCallback(pickTask, canNum,
                new OrderCallback() {

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.changeAndUploadSuccess();
                        }
                    }

                    @Override
                    public void onChangeExceptionOrderSuccess(long oldTaskId, long newTaskId) {
                        if (listener != null) {
                            listener.changeExceptionOrderSuccess(oldTaskId, newTaskId);
                        }
                    }

                    @Override
                    public void onError2005(String errMsg) {
                        if (listener != null) {
                            listener.changeAndUploadError2005(errMsg);
                        }
                    }

                    @Override
                    public void resultFailed(String msg, int requestCode) {
                        if (listener != null) {
                            listener.resultFailed(msg, requestCode);
                        }
                    }
                }));

        // Runs right after the request is issued rather than inside a callback, so it acts on the
        // task whatever the server result.
        OrderUtil.clearHideNum(pickTask);
    }

    /**
     * Forwards either the CancelOrderReasonBean2 or the error message and code to the listener;
     * nothing is stored locally.
     */
    @Override
    public void getCancelReason(LifecycleOwner lifecycleOwner, final CancelReasonCallback listener) {
        OrderApi.getOrderCancelReason(lifecycleOwner, new ResultCallback<CancelOrderReasonBean2>() {

            @Override
            public void onResultError(String msg, int requestCode) {
                if (listener!=null){
                    listener.resultFailed(msg, requestCode);
                }
            }

            @Override
            public void onResult(CancelOrderReasonBean2 data) {
                if (listener!=null){
                    listener.getReasonSuccess(data);
                }
            }

        });

    }

    @Override
    public List<Ware> initSortWares(PickTask pickTask) {
        // Passing null makes the two-argument version load the task's source wares from the DAO.
        return initSortWares(null, pickTask);
    }

    /**
     * Regroups the list in place by scan change state and returns true for any input, including
     * null or empty. For example, wares in states 1, 3 and 2 plus the summary entry (state 0) come
     * out as the state-1 ware, the state-3 ware, the summary entry, then the state-2 ware.
     */
    @Override
    public boolean updateSort(List<Ware> wares) {
        if (StringUtil.listHaveValue(wares)) {
            List<Ware> noScanWares = null;
            List<Ware> requestWares = null;
            List<Ware> changedWares = null;
            Ware elseSourceWare = null;
            int changeState;
            int elseCount = 0;
            for (Ware temp : wares) {
                changeState = 0;
                // The summary entry (change type 2) is never passed to singleWareUpdate and keeps
                // state 0; every other ware gets a fresh state stored on it.
                if (temp.getAttchInfo().getBatchChangeType() != 2) {
                    changeState = OrderScanUtil.singleWareUpdate(temp);
                    temp.setScanChangeState(changeState);
                }
                // State 0 goes to the summary slot, and states 1, 2 and 3 go to their own lists,
                // each created only when first needed. A ware with any other state lands in no
                // list and is lost when the list is cleared.
                if (0 == changeState) {
                    elseCount++;
                    elseSourceWare = temp;
                } else if (1 == changeState) {
                    if (noScanWares == null) {
                        noScanWares = new ArrayList<>();
                    }
                    noScanWares.add(temp);
                } else if (2 == changeState) {
                    if (changedWares == null) {
                        changedWares = new ArrayList<>();
                    }
                    changedWares.add(temp);
                } else if (3 == changeState) {
                    if (requestWares == null) {
                        requestWares = new ArrayList<>();
                    }
                    requestWares.add(temp);
                }
            }
            // Exactly one state-0 entry is expected. With more, only the last one survives as
            // elseSourceWare and the rest are dropped; any count other than one is logged.
            if (1 != elseCount) {
                Logger2.error(TAG, "group ware count error!!!!!!: " + elseCount);
            }
            // The caller's list object is rebuilt, so anyone holding it sees the new order.
            wares.clear();
            if (StringUtil.listHaveValue(noScanWares)) {
                // State-1 wares come first in ascending sortBatchCode; for example, codes 5, 2 and
                // 9 come out as 2, 5, 9.
                Collections.sort(noScanWares, new Comparator<Ware>() {

                    @Override
                    public int compare(Ware lhs, Ware rhs) {
                        return lhs.getSortBatchCode() - rhs.getSortBatchCode();
                    }
                });
                wares.addAll(noScanWares);
            }

            if (StringUtil.listHaveValue(requestWares)) {
                // State-3 wares follow with the newest order start time first, because rhs is
                // compared against lhs.
                Collections.sort(requestWares, new Comparator<Ware>() {

                    @Override
                    public int compare(Ware lhs, Ware rhs) {
                        return Long.compare(rhs.getAttchInfo().getOrderStartTime(), lhs.getAttchInfo().getOrderStartTime());
                    }
                });
                wares.addAll(requestWares);
            }

            if (StringUtil.listHaveValue(changedWares)) {
                // When any state-2 ware exists, the summary entry goes just before them, and they
                // follow with the newest change time first.
                if (elseSourceWare != null) {
                    wares.add(elseSourceWare);
                }
                Collections.sort(changedWares, new Comparator<Ware>() {

                    @Override
                    public int compare(Ware lhs, Ware rhs) {
                        return Long.compare(rhs.getChangeTime(), lhs.getChangeTime());
                    }
                });
                wares.addAll(changedWares);
            } else {
                // With no state-2 wares, the summary entry is kept only if its wait-scan count is
                // non-zero, so a count of 0 drops it.
                if (elseSourceWare != null && elseSourceWare.getAttchInfo().getWaitScanCount() != 0) {
                    wares.add(elseSourceWare);
                }
            }

        }
        WareUtil.printLogs(TAG, "final sort wares:>> ", wares);
        return true;
    }

    /**
     * A null list is replaced by the DAO's non-zero source wares for the task. A list passed in is
     * decorated, reordered in place and returned as the same object.
     */
    @Override
    public List<Ware> initSortWares(List<Ware> wares, PickTask pickTask) {
        if (wares == null) {
            wares = DaoProvider.getWareDao().listAllSourceWaresUnZero(pickTask.getTaskId());
        }
        if (StringUtil.listHaveValue(wares)) {
            for (Ware tempWare : wares) {
                Logger2.debug(TAG, "sacanchangeState: " + tempWare.getScanChangeState());
                // Each ware gets new attach info holding the order's id, statuses, sale type,
                // color tag, production type, store, vendor and start time, plus its code count
                // and change type 1. updateSort later reads the change type and start time from
                // it.
                BatchAttachWareInfo wareInfo = new BatchAttachWareInfo();
                wareInfo.setOrdreId(pickTask.getTaskId());
                wareInfo.setExptionStatus(pickTask.getExceptionStatus());
                wareInfo.setOrderStatus(pickTask.getOrderStatus());
                wareInfo.setOrderSaleType(pickTask.getSaleType());
                wareInfo.setOrderColorTag(pickTask.getBatchColorTag());
                wareInfo.setOrderProductionType(pickTask.getProductionType());
                wareInfo.setErpStoreId(pickTask.getStoreId());
                wareInfo.setVenderId(pickTask.getVendorId());
                wareInfo.setOrderStartTime(pickTask.getStartTime());
                // 统计多码建议拣货数
                wareInfo.setWareCodecount(WareUtil.getWareCodeCount(tempWare));
                wareInfo.setBatchChangeType(1);
                tempWare.setAttchInfo(wareInfo);
                tempWare.setPickStorehouseList(DaoProvider.getWareHouseCodeDao().listWareHoseCodes(tempWare));
            }
            // The summary entry has change type 2, scan state 0 and the task's wait-scan ware
            // count. It is appended last so updateSort can place it.
            Ware elseSourceWare = new Ware();
            BatchAttachWareInfo wareInfo = new BatchAttachWareInfo();
            wareInfo.setBatchChangeType(2);
            elseSourceWare.setScanChangeState(0);
            elseSourceWare.setAttchInfo(wareInfo);
            wareInfo.setWaitScanCount(DaoProvider.getWareDao().countWaitScanWares(pickTask.getTaskId()));
            wares.add(elseSourceWare);
            updateSort(wares);
        } else {
            // An empty result becomes a fresh empty list with no summary entry and no sort.
            wares = new ArrayList<Ware>();
        }
        return wares;
    }
}
