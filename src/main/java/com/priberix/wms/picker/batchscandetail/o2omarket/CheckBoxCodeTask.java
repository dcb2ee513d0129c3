/*
 * Runs on a background pool to add a scanned box code to an order's comma-separated box code list.
 * A code already in the list finishes at once; otherwise only the newest code is sent to a remote
 * check, whose callback completes the result.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import android.text.TextUtils;

import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.model.O2OResult;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.CheckBoxCodeParams;

import java.util.Arrays;

class CheckBoxCodeTask implements Runnable {

  final O2OMarketPresenter presenter;

  final O2OResult result;

  final long newOrderId;

  final String boxCodes;

  final long taskId;

  CheckBoxCodeTask(O2OMarketPresenter presenter, O2OResult result, long newOrderId,
      String boxCodes, long taskId) {
    this.presenter = presenter;
    this.result = result;
    this.newOrderId = newOrderId;
    this.boxCodes = boxCodes;
    this.taskId = taskId;
  }


  @Override
  public void run() {
    result.logicType = 4;
    result.newOrderId = newOrderId;

    if (!TextUtils.isEmpty(boxCodes)) {
      // A repeat scan skips the request: with boxCodes "A1,B2" and input "B2", inputCode becomes
      // "A1,B2" and subLogicType 3.
      if (Arrays.asList(boxCodes.split(",")).contains(result.inputCode)) {//箱码已存在，无需调用接口
        result.inputCode = boxCodes;
        result.subLogicType = 3;
        presenter.success(result);
        return;
      }
    }
    String boxCode;
    if (TextUtils.isEmpty(boxCodes)) {
      boxCode = result.inputCode;
    } else {
      // With boxCodes "A1,B2" and input "C3", the result carries "A1,B2,C3" and only "C3", the
      // last element, goes to the check.
      boxCode = boxCodes + "," + result.inputCode;
    }
    result.inputCode = boxCode;

    result.newOrderId = newOrderId;

    String[] boxCodeArray = boxCode.split(",");
    String inputCode = boxCodeArray[boxCodeArray.length - 1];
    ApiClient.appProxyRequest(
        "priberix-fulfillment-produce-PickCheckBoxService-checkBoxCode",
        AppProxyParamWrapper.wrap(
            new CheckBoxCodeParams(inputCode, result.newOrderId, taskId), "request"),
        new CheckBoxCodeCallback(this)
    );
  }


}
