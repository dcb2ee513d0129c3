/*
 * Holds the store id and user id for a printer list query.
 */
package com.priberix.wms.picker.network.params;

public class QueryPrinterListParams extends ApiParam {
  public static final String TAG = "StoreReceiveParams";

  public long storeId;
  public long userId;

  public QueryPrinterListParams(long storeId, long userId) {
    this.storeId = storeId;
    this.userId = userId;
  }
}
