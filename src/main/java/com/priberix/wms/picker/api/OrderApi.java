/*
 * Static entry points for the picker's order operations. Most methods post a named operation
 * through ApiClient.appProxyRequest and forward the reply to a ResultCallback bound to a
 * LifecycleOwner. A few call plain relative endpoints or return an Rx Maybe instead. Several calls
 * also change local state: cancel and modify requests rebuild ware lists from the DAOs before
 * sending, and removing an order from a batch updates the local batch and task tables on success.
 * After a cancel, updateWhenOrderCanceled rewrites the stored order, its wares and its codes,
 * while onLogoutLogic clears session data and restarts at the login screen.
 */
package com.priberix.wms.picker.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.activity.LoginActivity;
import com.priberix.wms.picker.base.DPApplication;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.constants.Constants;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.dialog.OosReasonDialog;
import com.priberix.wms.picker.getui.GetuiHelper;
import com.priberix.wms.picker.model.Batch;
import com.priberix.wms.picker.model.CancelOrderReasonBean2;
import com.priberix.wms.picker.model.MoneyTrialBean;
import com.priberix.wms.picker.model.OosReasonsResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.QueryProDetailBean2;
import com.priberix.wms.picker.model.Store;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.BackTaskParams;
import com.priberix.wms.picker.network.params.CancelAndUploadBatchParams;
import com.priberix.wms.picker.network.params.CancelAndUploadParams;
import com.priberix.wms.picker.network.params.ChangeAndUploadOrderBatchParam;
import com.priberix.wms.picker.network.params.ChangeAndUploadOrderParamsNew;
import com.priberix.wms.picker.network.params.MoneyTrialParams2;
import com.priberix.wms.picker.network.params.NewCancelOrderParams;
import com.priberix.wms.picker.network.params.OrderSearchParams;
import com.priberix.wms.picker.network.params.RemoveOrderFromBatchParams;
import com.priberix.wms.picker.network.params.ScaleWareDetailParams;
import com.priberix.wms.picker.network.params.UpdatePwdParams;
import com.priberix.wms.picker.order.callback.ChangeOrderCallback;
import com.priberix.wms.picker.task.TaskHelper;
import com.priberix.wms.picker.util.NotificationUtil;
import com.priberix.wms.picker.util.OosReasonCache;
import com.priberix.wms.picker.util.OrderScanUtil;
import com.priberix.wms.picker.util.OrderUtil;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.WareUtil;
import com.google.gson.reflect.TypeToken;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.AppManager;
import com.ixlevia.picker.common.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OrderApi {

    /**
     * Sends one cancel request. Codes 1010 and 2015 are passed on as onResult(null), so the caller
     * sees them exactly like a plain success, and every other error is forwarded unchanged. A null
     * callback is allowed and drops the reply.
     */
    private static void uploadCancelOrder(LifecycleOwner lifecycleOwner, CancelAndUploadParams params, final ResultCallback<Void> callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-pick-api-OrderCancelDubbo-cancelOrder",
                params, new ResultCallback<Void>() {
                    @Override
                    public void onResult(Void s) {
                        if (callback != null) {
                            callback.onResult(s);
                        }
                    }

                    @Override
                    public void onResultError(String msg, int errorCode) {
                        // 这两个都是取消订单成功走的callback，特殊处理
                        if (errorCode == 1010) {
                            onResult(null);
                        } else if (errorCode == 2015) {
                            onResult(null);
                        } else {
                            if (callback != null) {
                                callback.onResultError(msg, errorCode);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Wraps the search params under the key "param" in the proxy body and passes the server's
     * PickTask straight to the callback.
     */
    public static void abnormalOrder(LifecycleOwner lifecycleOwner, OrderSearchParams params, ResultCallback<PickTask> callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-modifyorder-ModifyOrderDubbo-getAbnormalOrder",
                AppProxyParamWrapper.wrap(params, "param"),
                callback
        );
    }

    /**
     * Uses AppProxyParamWrapper.train rather than wrap, so the task id goes in the layout train
     * builds, not under a named key.
     */
    public static void backTask(LifecycleOwner lifecycleOwner, String taskId, final ResultCallback<Void> callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-pick-api-AllotTaskDubbo-sendBackTask",
                AppProxyParamWrapper.train(new BackTaskParams(taskId)),
                callback
        );
    }

    public static void cancelOrder(LifecycleOwner lifecycleOwner, PickTask order, int cancelReason, String cancelReasonStr,
                                   int subIndex, int type, final ResultCallback<Void> callback) {
        // Wares come from the in-memory order when it has any, otherwise from the ware table. That
        // lookup uses the id as stored, before the sign is dropped.
        long orderId = order.getTaskId();
        List<Ware> wareList = order.getWares();
        if (!StringUtil.listHaveValue(wareList)) {
            wareList = DaoProvider.getWareDao().listWareByTaskId(orderId);
        }
        // A negative task id is sent as its magnitude, e.g. -8123 goes to the server as 8123.
        if (orderId < 0) {
            orderId = Math.abs(orderId);
        }
        // The cancel reason and subIndex are sent as strings, while type stays an int.
        NewCancelOrderParams cancelOrderParams = new NewCancelOrderParams(orderId, String.valueOf(cancelReason), cancelReasonStr,
                String.valueOf(subIndex),
                type,
                WareUtil.getCancelOrderWareParasm(wareList),
                order.getContinuePickingTime());

        // 走dubbo取消
        uploadCancelOrder(lifecycleOwner, new CancelAndUploadParams(cancelOrderParams), callback);

        // This runs right after the request is queued, not in its callback, so the hidden number
        // is cleared locally whatever the cancel result. It is only touched when it differs from
        // the consignee phone.
        if (!TextUtils.equals(order.getHideNum(), order.getConsigneePhone())) {
            order.setHideNum(null);
            DaoProvider.getPickTaskDao().updateByPickTaskId(order);
        }
    }

    /**
     * Loads the order from the local table and cancels it with the fixed reason 7 and the
     * out-of-stock text. reasonCode fills the subIndex slot and subReasonCode fills the type slot.
     */
    public static void cancelOrderOOS(LifecycleOwner lifecycleOwner, long tid, int reasonCode, int subReasonCode, ResultCallback<Void> callback) {
        PickTask order = DaoProvider.getPickTaskDao().findPickTaskById(tid);
        int cancelReason = 7;
        String cancelReasonStr = Constants.OosCancelConstants.oosCancel;
        cancelOrder(lifecycleOwner, order, cancelReason, cancelReasonStr, reasonCode, subReasonCode, callback);
    }

    /**
     * 批量取消
     */
    public static void cancelOrders(LifecycleOwner lifecycleOwner, List<PickTask> order, int cancelReason, String cancelReasonStr,
                                    int subIndex, int type, final ResultCallback<List<Long>> callback) {
        // Builds one entry per order the same way cancelOrder does, then sends them all in a
        // single batch request. An empty list still sends a request with no entries. Hide numbers
        // are not cleared here.
        List<NewCancelOrderParams> paramsList = new ArrayList<>();
        for (PickTask pickTask : order) {
            long orderId = pickTask.getTaskId();
            List<Ware> wareList = pickTask.getWares();
            if (!StringUtil.listHaveValue(wareList)) {
                wareList = DaoProvider.getWareDao().listWareByTaskId(orderId);
            }
            if (orderId < 0) {
                orderId = Math.abs(orderId);
            }

            paramsList.add(new NewCancelOrderParams(orderId,
                    String.valueOf(cancelReason), cancelReasonStr, String.valueOf(subIndex),
                    type,
                    WareUtil.getCancelOrderWareParasm(wareList),
                    pickTask.getContinuePickingTime()));
        }
        // On success the callback receives the id list from the server. For codes 1010 and 2015 it
        // receives null instead, so callers must handle a null list.
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-pick-api-OrderCancelDubbo-cancelOrderBatch",
                new CancelAndUploadBatchParams(paramsList), new ResultCallback<List<Long>>() {
                    @Override
                    public void onResult(List<Long> list) {
                        if (callback != null) {
                            callback.onResult(list);
                        }
                    }

                    @Override
                    public void onResultError(String msg, int errorCode) {
                        // 这两个都是取消订单成功走的callback，特殊处理
                        if (errorCode == 1010) {
                            onResult(null);
                        } else if (errorCode == 2015) {
                            onResult(null);
                        } else {
                            if (callback != null) {
                                callback.onResultError(msg, errorCode);
                            }
                        }
                    }
                }
        );
    }

    // 获取缺货原因并弹出选择框，优先使用缓存
    public static void getLackReasonList(final FragmentActivity activity, final String checkedLackReasonCode,
                                         final OosReasonDialog.OnReasonSelectListener listener) {
        // A non-empty cache skips the network and the progress dialog. The code and description
        // arrays are filled in parallel, so index i of one matches index i of the other.
        List<OosReasonsResult.OosReason> oosReasonList = OosReasonCache.getCache().getOosReasonList();
        if (StringUtil.listHaveValue(oosReasonList)) {
            String[] lackReasonCodes = new String[oosReasonList.size()];
            String[] lackReasonDesc = new String[oosReasonList.size()];
            for (int i = 0; i < oosReasonList.size(); i++) {
                lackReasonCodes[i] = oosReasonList.get(i).lackReasonCode;
                lackReasonDesc[i] = oosReasonList.get(i).lackReasonDesc;
            }
            new OosReasonDialog(activity, lackReasonCodes, lackReasonDesc, checkedLackReasonCode, listener).show();
            return;
        }
        // The dialog is not cancelable, so the user waits until the request returns and one of the
        // callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiClient.appProxyRequest(activity, "priberix-fulfillment-pick-api-WmsLackReasonDubbo-getLackReasonList",
                new BaseAppProxyParam(), new ResultCallback<List<OosReasonsResult.OosReason>>() {
                    @Override
                    public void onResult(List<OosReasonsResult.OosReason> reasonsList) {
                        progressDialog.dismiss();
                        if (reasonsList != null && reasonsList.size() > 0) {
                            // Only a non-empty reply is cached, so after an empty reply the cache
                            // stays empty and the next call asks the server again.
                            OosReasonCache.getCache().setOosReasonList(reasonsList);
                            String[] lackReasonCodes = new String[reasonsList.size()];
                            String[] lackReasonDesc = new String[reasonsList.size()];
                            for (int i = 0; i < reasonsList.size(); i++) {
                                lackReasonCodes[i] = reasonsList.get(i).lackReasonCode;
                                lackReasonDesc[i] = reasonsList.get(i).lackReasonDesc;
                            }
                            new OosReasonDialog(activity, lackReasonCodes, lackReasonDesc,
                                    checkedLackReasonCode, listener).show();
                        } else {
                            // 本地没有缓存数据，且请求获取失败
                            onResultError(activity.getString(R.string.response_error), 9999);
                        }
                    }

                    @Override
                    public void onResultError(String msg, int errorCode) {
                        progressDialog.dismiss();
                        ToastUtils.showShort(msg);
                        // On any failure the listener still gets a selection: the default store
                        // type with an error text. The caller is therefore not left waiting for a
                        // choice.
                        if (listener != null) {
                            listener.onSelected(Constants.defaultStoreType, activity.getString(R.string.system_error_cant_choose));
                        }
                    }
                }
        );
    }

    /**
     * 批量修改订单使用
     */
    public static void modifyBatchOrders(LifecycleOwner lifecycleOwner, List<PickTask> allOrders, int changeType,
                                         final ChangeOrderCallback callback, int changeWayType) {
        // 将数据库中的关联商品合并并设置到各个订单中
        for (PickTask pickTask : allOrders) {
            // 该订单所有商品
            List<Ware> wareList = new ArrayList<>();
            // Copies into a new list, so the order's own list is not edited before setWares
            // replaces it.
            if (StringUtil.listHaveValue(pickTask.getWares())) {
                wareList.addAll(pickTask.getWares());
                wareList.removeIf(ware -> ware.getId() == 0); // the added wares: from the database below, once
            }
            // 从后往前移除第一个batchChangeType为2的商品
            for (int i = wareList.size() - 1; i >= 0; i--) {
                // Only the last matching ware is dropped. For wares [A(2), B, C(2)] the loop
                // starts at C, removes it and stops, leaving A and B.
                if (wareList.get(i).getAttchInfo() != null &&
                        wareList.get(i).getAttchInfo().getBatchChangeType() == 2) {
                    wareList.remove(i);
                    break;
                }
            }

            // 数据库中除待扫描外的关联商品
            List<Ware> allRefWares = DaoProvider.getWareDao().listAllRefWaresExceptWaitScan(pickTask.getTaskId());
            // Ref wares from the table are appended after the trimmed in-memory list. The merged
            // list replaces each order's wares, so the caller's allOrders is changed as well as
            // sent.
            if (StringUtil.listHaveValue(allRefWares)) {
                wareList.addAll(allRefWares);
            }
            pickTask.setWares(wareList);
        }

        // Sends the merged orders. BatchOrdersModifyCallback is given the orders and change type,
        // and each of its four outcomes is relayed one-to-one to the ChangeOrderCallback. A null
        // callback drops them.
        modifyOrders(lifecycleOwner, new ChangeAndUploadOrderBatchParam(allOrders, changeType, changeWayType),
                new BatchOrdersModifyCallback(allOrders, changeType,
                new OrderCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.changeAndUploadSuccess();
                        }
                    }

                    @Override
                    public void onError2005(String msg) {
                        if (callback != null) {
                            callback.changeAndUploadError2005(msg);
                        }
                    }

                    @Override
                    public void onChangeExceptionOrderSuccess(long originOrderId, long exceptionOrderId) {
                        if (callback != null) {
                            callback.changeExceptionOrderSuccess(originOrderId, exceptionOrderId);
                        }
                    }

                    @Override
                    public void resultFailed(String resultDesc, int resultCode) {
                        if (callback != null) {
                            callback.resultFailed(resultDesc, resultCode);
                        }
                    }
                }
        ));

        // 清除订单隐藏信息
        for (PickTask pickTask : allOrders) {
            // Runs right after the request is queued, so hide numbers are cleared locally before
            // the server answers, whatever the result.
            OrderUtil.clearHideNum(pickTask);
        }
    }

    /**
     * Single-order and batch modification send their params without a wrapping key and hand the
     * reply to the given callback types.
     */
    public static void modifyOrder(LifecycleOwner lifecycleOwner, ChangeAndUploadOrderParamsNew params, PickTaskResultCallback callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-modifyorder-ModifyOrderDubbo-modifyOrder",
                params, callback);
    }

    public static void modifyOrders(LifecycleOwner lifecycleOwner, ChangeAndUploadOrderBatchParam params, BatchOrdersModifyCallback callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-modifyorder-ModifyOrderDubbo-modifyOrderBatch",
                params, callback);
    }

    /**
     * Wraps the params under "calculateParam" and returns the computed MoneyTrialBean.
     */
    public static void moneyTrial(LifecycleOwner lifecycleOwner, MoneyTrialParams2 params, final ResultCallback<MoneyTrialBean> callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-modifyorder-ModifyOrderDubbo-calculatePrice",
                AppProxyParamWrapper.wrap(params, "calculateParam"), callback);
    }

    // 退出登录相关操作逻辑
    public static void onLogoutLogic() {
        // Push is unregistered first. Then the pick flag, the per-user stores entry and the login
        // flag are cleared, and the user info is cleared after them.
        GetuiHelper.unRegisterGetui();
        NotificationUtil.stopPush();
        LocalDataManager.setCanPick(false);
        ConfigManager.getStockConfig().removeValue(ConfigManager.getStockConfig().getUserIdKEY("KEY_STORES"));
        ConfigManager.getLoginConfig().setIsLogin(false);
        LocalDataManager.clearUserInfo();
        AppManager.Companion.exitAllActivity();// 关闭所有界面，再重新开启登录界面
        Context application = DPApplication.getApplication();
        Intent intent = new Intent(application, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void removeOrderFromBatch(LifecycleOwner lifecycleOwner, final PickTask task, final ResultCallback<Batch> callback) {
        // Sends a one-item id list with the order's batch code.
        ArrayList<String> list = new ArrayList<>();
        list.add(String.valueOf(task.getTaskId()));
        removeOrderFromBatch(lifecycleOwner, new RemoveOrderFromBatchParams(list, task.getBatchCode()), new ResultCallback<Batch>() {
            @Override
            public void onResult(Batch batch) {
                // A null batch skips all local changes but is still passed to the callback.
                if (batch != null) {
                    DaoProvider.getPickTaskDao().updateOrderWhenRemoveFromBatch(task.getTaskId(), batch);
                    // A null or empty id list from the server counts as an empty batch.
                    if (batch.getTaskIds() != null && !batch.getTaskIds().isEmpty()) {
                        DaoProvider.getBatchDao().updateByBatchId(batch);
                    } else { // 批次已空，删除批次
                        DaoProvider.getBatchDao().deleteByBatchId(batch.getBatchCode());
                    }
                    // 只清除单个订单
                    DaoProvider.getTaskDao().deleteByRefObjId(task);
                }
                if (callback != null) {
                    callback.onResult(batch);
                }
            }

            @Override
            public void onResultError(String msg, int errorCode) {
                if (callback != null) {
                    callback.onResultError(msg, errorCode);
                }
            }
        });
    }

    /**
     * 由消息回调返回的Map来判断订单状态
     */
    public static boolean updateOrderWhenBlocked(PickTask order, Map<String, Object> messageData) {
        // Returns false without touching the order when either argument is null or the message is
        // for another order. Otherwise it returns true, even if no field was present.
        if (order == null || messageData == null) {
            return false;
        }

        // Values are cast directly, so an entry stored as another type, such as an Integer id,
        // throws ClassCastException rather than being skipped.
        Long orderId = (Long) messageData.get("UPDATE_ORDER_ID");
        if (orderId == null || orderId.longValue() != order.getTaskId()) {
            return false;
        }

        Integer blockCode = (Integer) messageData.get("UPDATE_ORDER_BLOCK_CODE");
        String blockReason = (String) messageData.get("UPDATE_ORDER_BLOCK_REASON");
        // Each field is updated only when present; a null code or an empty reason leaves the
        // current value.
        if (blockCode != null) {
            order.setBlockCode(blockCode);
        }
        if (!TextUtils.isEmpty(blockReason)) {
            order.setBlockReason(blockReason);
        }

        Integer interceptBlockCode = (Integer) messageData.get("UPDATE_ORDER_INTERCEPT_BLOCK_CODE");
        String interceptBlockReason = (String) messageData.get("UPDATE_ORDER_INTERCEPT_BLOCK_REASON");
        if (interceptBlockCode != null) {
            order.setInterceptBlockCode(interceptBlockCode);
        }
        if (!TextUtils.isEmpty(interceptBlockReason)) {
            order.setInterceptBlockReason(interceptBlockReason);
        }

        Integer orderStatus = (Integer) messageData.get("UPDATE_ORDER_STATUS");
        if (orderStatus != null) {
            order.setOrderStatus(orderStatus);
        }

        return true;
    }

    public static io.reactivex.Maybe<Void> updatePass(UpdatePwdParams map) {
        // Unlike the proxy calls, this names a base URL and path directly and sends the params as
        // a multipart body. The returned Maybe carries no data.
        return ApiClient.request(new BaseRequest(
                "https://pick-api.example/", "pickApp/v1/modifyPwd",
                new MultipartRequestBody(map),true
        ), Void.class);
    }

    // 取消整单成功后，修改本地数据
    public static void updateWhenOrderCanceled(long orderId) {
        // An order missing from the local table is ignored.
        PickTask order = DaoProvider.getPickTaskDao().findPickTaskById(orderId);
        if (order == null) {
            return;
        }
        long endTime = System.currentTimeMillis();
        // The order is saved with pick status 14 before the count below, so the count no longer
        // includes it.
        order.setPickStatus(14);
        order.setEndTime(endTime);
        order.setSync(0);
        DaoProvider.getPickTaskDao().updateOrder(order);
        // 计算批次里 面的待作业订单
        long waringTask = DaoProvider.getPickTaskDao().getCountByBatchAndStatusNotIn(order.getBatchCode(), new int[]{13, 14, 131});
        // Example: in a batch of three where the other two orders are already 13, the count is 0
        // and the batch status becomes 13. If one of them has any status outside 13, 14 and 131,
        // the count is 1 and the status becomes 12.
        if (waringTask > 0) {
            order.setBatchStatus(12);
        } else {
            // 该批次所有订单都作业完成，更新批次状态为作业完成
            order.setBatchStatus(13);
        }
        // Print check is computed after the batch status is set, and the order is saved a second
        // time to store both.
        order.setPrintCheck(OrderScanUtil.getOrderCheckState(order));
        DaoProvider.getPickTaskDao().updateOrder(order);
        // 清除该订单的wareRefs，订单取消后，不需再留存wareRef
        DaoProvider.getWareDao().deleteOrderRefWares(orderId);

        // Wares are read after the ref wares are deleted. Only those with an id other than 0 and
        // no pick end time get the shared end time, and the whole list is written back.
        List<Ware> wareList = DaoProvider.getWareDao().listWareByTaskId(orderId);
        if (StringUtil.listHaveValue(wareList)) {
            for (Ware ware : wareList) {
                if (StringUtil.isEmpty(ware.getPickEndTime()) && ware.getId() != 0) {
                    ware.setPickEndTime(String.valueOf(endTime));
                }
            }
            DaoProvider.getWareDao().updateList(wareList);
        }
        // 清除该订单在wareCode中的数据
        DaoProvider.getWareCodeDao().deleteWareCodeByOrder(orderId);
        // Runs last, with the order already in its final stored state.
        TaskHelper.removeInvalidBeginTask(order);
    }

    public static void userInfo(LifecycleOwner lifecycleOwner, ResultCallback<UserInfo> callback) {
        // userInfo and getStores use plain relative endpoints rather than the proxy.
        ApiClient.request(lifecycleOwner, new BaseRequest("app/getUserInfo"), callback);
    }

    public static void wareDetail(LifecycleOwner lifecycleOwner, ScaleWareDetailParams params, final ResultCallback<QueryProDetailBean2> callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-modifyorder-ModifyOrderDubbo-wareDetail",
                AppProxyParamWrapper.wrap(params, "wareParam"), callback);
    }

    /**
     * Sends an empty proxy body; the reasons come back as one bean.
     */
    public static void getOrderCancelReason(LifecycleOwner lifecycleOwner, ResultCallback<CancelOrderReasonBean2> callback) {
        ApiClient.appProxyRequest(lifecycleOwner, "priberix-fulfillment-pick-api-OrderCancelDubbo-cancelReason",
                AppProxyParamWrapper.empty(), callback);
    }

    /**
     * TypeToken.getParameterized builds the List<Long> type at runtime, which a class literal
     * cannot express, so Gson can parse the list elements.
     */
    public static io.reactivex.Maybe<List<Long>> getOfflineOrderIdFromRemote() {
        return ApiClient.request(
                new ProxyRequest("priberix-fulfillment-pick-api-AllotTaskDubbo-getOffWaitPickOrder2",
                        AppProxyParamWrapper.train()), TypeToken.getParameterized(List.class, Long.class).getType());
    }

    /**
     * Same pattern for full PickTask objects, built with train and no extra fields.
     */
    public static io.reactivex.Maybe<List<PickTask>> getOfflineOrderFromRemote() {
        return ApiClient.request(
                new ProxyRequest("priberix-fulfillment-pick-api-AllotTaskDubbo-getOfflineData",
                        AppProxyParamWrapper.train()), TypeToken.getParameterized(List.class, PickTask.class).getType());
    }

    public static void getStores(LifecycleOwner lifecycleOwner, final ResultCallback<List<Store>> callback) {
        ApiClient.request(lifecycleOwner, new BaseRequest("app/queryStoresByToken"), callback);
    }

    /**
     * Unlike most calls here, this builds the ProxyRequest itself and calls ApiClient.request,
     * wrapping the params under "removeBatchParam". It makes no local changes; the single-task
     * overload adds those on top of it.
     */
    public static void removeOrderFromBatch(LifecycleOwner lifecycleOwner, RemoveOrderFromBatchParams params, final ResultCallback<Batch> callback) {
        ApiClient.request(lifecycleOwner, new ProxyRequest(
                        "priberix-fulfillment-pick-api-BatchDubbo-removeOrderFromBatch",
                        AppProxyParamWrapper.wrap(params, "removeBatchParam")),
                callback);
    }

}
