/*
 * Lets the model hand a main-code ware back for display.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import com.priberix.wms.picker.model.Ware;

public interface StWareResultCallback {

  void showStWareResult(Ware stWare);
}
