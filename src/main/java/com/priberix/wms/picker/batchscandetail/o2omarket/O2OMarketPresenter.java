/*
 * Connects the O2O batch scan screen to its model. Calls run the model either directly on the
 * caller's thread or on the long thread pool, and most outcomes reach the view as an O2OResult
 * through LogicResult. detachView nulls the view reference, so deliveries check it first and drop
 * late results. The presenter also acts as callback for the model and for CheckBoxCodeTask,
 * receiving failures, cancel outcomes and box-code results.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.api.OrderApi;
import com.priberix.wms.picker.order.callback.CancelOrderCallback;
import com.priberix.wms.picker.order.callback.ChangeOrderCallback;
import com.priberix.wms.picker.config.ConfigManager;
import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.KeyValue;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.Ware;
import com.priberix.wms.picker.model.WareCode;
import com.priberix.wms.picker.network.ResultCallback;
import com.ixlevia.picker.common.thread.ThreadPools;

import java.util.List;

public class O2OMarketPresenter implements StWareResultCallback, OperationCallback {

  private O2OWareView view;

  /**
   * Package-visible so CheckBoxCodeCallback can save accepted box codes through it.
   */
  O2OMarketBatchService logic;

  public O2OMarketPresenter(O2OWareView view) {
    this.view = view;
    logic = new O2OMarketBatchScanDetailModel();
  }

  public void detachView() {
    view = null;
  }

  /**
   * 检验箱码
   */
  public void bindBoxCodes(O2OResult result, String boxCodes, long newOrderId, long taskId) {
    // Returns at once; the outcome arrives later through success or resultFailed, from the task or
    // its network callback.
    ThreadPools.getLongPool().execute(
        new CheckBoxCodeTask(this, result, newOrderId, boxCodes, taskId));
  }

  /**
   * Mvp  放于Model实现
   */
  public void performAddCode(Context context, boolean isManual, String codeObjStr, int weight,
      List<GroupWare> groupWares, String puPackQuantity, long newOrderId) {
    // The view is checked only when the work is queued; success checks it again once the result is
    // ready, because the screen may detach in between.
    if (view != null) {
      ThreadPools.getLongPool().execute(new Runnable() {
        @Override
        public void run() {
          success(logic
              .performCheck(context, isManual, codeObjStr, weight, groupWares, puPackQuantity,
                  newOrderId));
        }
      });
    }
  }

  /**
   * MVP   放于model
   */
  public void updateStWareDetial(Ware dmWare, PLUParseResult parseResult,
      List<GroupWare> groupWares, int wareNum) {
    if (view != null) {
      // Passes this presenter so the model can push a main-code display back through
      // showStWareResult, in addition to the returned result.
      view.LogicResult(logic.checkStWareDetailResult(dmWare, parseResult, groupWares, wareNum,
          this));
    }
  }

  public void updateSSwareDetial(Ware dmWare, List<GroupWare> groupWares, boolean isPlayAuto) {
    O2OResult result = logic.showSSwareResult(dmWare, groupWares);
    result.isPlayAuto = isPlayAuto;
    if (view != null) {
      view.LogicResult(result);
    }
  }

  /**
   * 主副码分流
   */
  public void fsPreCheckInputCode(Ware dmWare, PLUParseResult parseResult) {
    view.LogicResult(logic.fsPreCheckCode(dmWare, parseResult));
  }

  /**
   * 主码结果返回显示
   */
  @Override
  public void showStWareResult(Ware dmWare) {
    if (view != null) {
      view.showStWareDisPlayResult(dmWare);
    }
  }

  public void success(O2OResult result) {
    // Reads the field once, so a detachView on another thread between the check and the call
    // cannot cause a null dereference; pool tasks call this from their worker thread.
    O2OWareView v = view;
    if (v != null) {
      v.LogicResult(result);
    }
  }

  public void detailStWareChangeCount(List<GroupWare> groupWares, Ware wareDetail) {
    if (view != null) {
      view.LogicResult(logic.upateDetailStChangeCount(groupWares, wareDetail));
    }
  }

  public void getpickStoreConfig() {
    ThreadPools.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        // Stores the store config in a shared static field instead of telling the view; readers
        // see it only after this task has run.
        ConfigManager.pickStoreConfig = logic.getpickStoreConfig();
      }
    });
  }

  public void updateOrderSortChoose(List<GroupWare> groupWares,
      List<WareSort> wareSorts, PickTaskGroup wareSort) {
    ThreadPools.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        success(logic.updateOrderGroup(groupWares, wareSorts, wareSort));
      }
    });
  }

  public void updateSortChoose(List<GroupWare> groupWares,
      List<WareSort> wareSorts, WareSort wareSort) {
    ThreadPools.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        success(logic.updateSortGroup(groupWares, wareSorts, wareSort));
      }
    });
  }

  public void initAllData(String batchCode,
      WareSort wareSort) {
    ThreadPools.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        success(logic.findAllSortDatas(batchCode, wareSort));
      }
    });
  }

  public void reloadInitData(String batchCode, List<WareSort> beforeWs,
      WareSort selectWs) {
    ThreadPools.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        success(logic.reloadData(batchCode, beforeWs, selectWs));
      }
    });
  }


  public void cancelOrderSortUpdate(String batchcode, List<WareSort> orderWs,
      WareSort selectWs) {
    ThreadPools.getLongPool().execute(new Runnable() {
      @Override
      public void run() {
        success(logic.cancelOrderSortUpdate(batchcode, orderWs, selectWs));
      }
    });
  }

  public void submitBatch(String batchCode, long newOrderId) {
    if (view != null) {

      // Runs synchronously on the caller's thread, like the other methods here that do not use the
      // pool.
      view.LogicResult(logic.checkSubmitBatch(batchCode, newOrderId));
    }
  }

  public void submitBatch2(String batchCode, long newOrderId) {
    if (view != null) {
      // Same check as submitBatch, but the returned result is not passed to the view.
      logic.checkSubmitBatch(batchCode, newOrderId);
    }
  }

  public void getBatchOrders(String batchCode) {
    if (view != null) {
      view.LogicResult(logic.getBatchOrders(batchCode));
    }
  }

  public void getCurBatchTaskState(List<GroupWare> groupWares) {
    if (view != null) {
      view.LogicResult(logic.checkBatchState(groupWares));
    }
  }

  public boolean isWumeiBackhouse(int orgType, int backhouse) {
    return logic.isWumeiBackhouse(orgType, backhouse);
  }


  public void deleteWareCode(long newOrderId, Ware dmWare, List<GroupWare> dmGroupWares) {
    if (view != null) {
      view.LogicResult(logic.deleteCode(newOrderId, dmWare, dmGroupWares));
    }
  }

  public void scanConfirm(PLUParseResult plu, boolean isHandInput, int qty, String puPackQuantity,
      Ware rst, List<GroupWare> groupWares) {
    if (view != null) {
      view.LogicResult(
          logic.scanConfirm(plu, isHandInput, qty, puPackQuantity, rst, groupWares));
    }
  }

  public void saveCode(List<GroupWare> groupWares, Ware wareDetail, WareCode wareCode) {
    if (view != null) {
      view.LogicResult(logic.singleSaveCode(groupWares, wareDetail, wareCode));
    }
  }

  public void cancelOrders(LifecycleOwner lifecycleOwner, List<PickTask> tasks,
      int cancelReasonType, String cancelReason, int supplierCode, int wareNum,
      CancelOrderCallback cancelOrderCallback) {
    OrderApi
        .cancelOrders(lifecycleOwner, tasks, cancelReasonType, cancelReason, supplierCode, wareNum,
            new ResultCallback<List<Long>>() {
              @Override
              public void onResult(List<Long> cancelOrderIds) {
                // A null id list still falls through to the success callback below.
                if (cancelOrderIds != null) {
                  for (Long id : cancelOrderIds) {
                    // Matches each canceled id to its task by task id and stops at the first
                    // match, so if two tasks share an id only the first is updated.
                    for (PickTask task : tasks) {
                      if (task.getTaskId() == id.longValue()) {
                        // Clears the hidden number only when it differs from the consignee phone,
                        // and stores that change before marking the task canceled.
                        if (!TextUtils.equals(task.getHideNum(), task.getConsigneePhone())) {
                          task.setHideNum(null); //取消订单后，清空隐藏手机号信息
                          DaoProvider.getPickTaskDao().updateByPickTaskId(task);
                        }
                        task.setPickStatus(14);
                        OrderApi.updateWhenOrderCanceled(task.getTaskId());
                        break;
                      }
                    }
                  }
                }

                // Called once after all ids have been processed, with null as its argument.
                cancelOrderCallback.cancelOrderSuccess(null);
              }

              @Override
              public void onResultError(String message, int errorCode) {
                if (cancelOrderCallback != null) {
                  cancelOrderCallback.resultFailed(message, errorCode);
                }
              }
            });
  }

  @Override
  public void resultFailed(String msg, int resultCode) {
    if (view != null) {
      view.LogicResult(
          new O2OResult.Builder(0)
              .KeyValue(new KeyValue<>(msg,
                  Integer.valueOf(resultCode))).build());
    }
  }

  public void modifyOrders(LifecycleOwner lifecycleOwner, List<PickTask> tasks,
      int orderStatus, ChangeOrderCallback callback, int countQty) {
    OrderApi.modifyBatchOrders(lifecycleOwner, tasks, orderStatus, callback, countQty);
  }

  @Override
  public void onCancelSuccess(boolean isSuccess, long consumeTime) {
    if (view != null) {
      // Only a successful cancel reaches the view; a false outcome produces no result.
      if (isSuccess) {
        view.LogicResult(new O2OResult.Builder(5).aBoolean1(isSuccess).build());
      }
    }
  }

  public void oosCancelOrder(LifecycleOwner lifecycleOwner,
      long newOrderId, int cancelReason) {
    if (logic != null) {
      // Passes this presenter as the OperationCallback, so the outcome comes back through
      // resultFailed or onCancelSuccess.
      logic.oosCancelOrder(lifecycleOwner, newOrderId, cancelReason, this);
    }
  }

}
