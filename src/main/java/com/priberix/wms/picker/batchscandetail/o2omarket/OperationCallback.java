/*
 * Lets the model report a failure or a cancel outcome back.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

public interface OperationCallback {

  void resultFailed(String msg, int resultCode);

  void onCancelSuccess(boolean isSuccess, long consumeTime);
}
