/*
 * Asks for the stock of one sku in one ERP store, both given as long ids.
 */
package com.priberix.wms.picker.network.params;

/**
 * 获取商品库存
 */

public class StockCountParams extends ApiParam {

  /**
   * 商品sku
   */
  public long skuId;
  /**
   * 仓库id
   */
  public long erpStoreId;

  public StockCountParams(long skuId, long erpStoreId) {
    this.skuId = skuId;
    this.erpStoreId = erpStoreId;
  }
}
