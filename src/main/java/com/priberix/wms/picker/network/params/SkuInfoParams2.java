/*
 * Groups SkuInfoParams entries under one order id and, when built, records the current user from
 * LocalDataManager as the operator.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;
import com.priberix.wms.picker.base.LocalDataManager;

import java.util.List;

/**
 * 查询sku商品信息
 */

public class SkuInfoParams2 extends BaseAppProxyParam {

  public static final String TAG = "SkuInfoParams2";

  /**
   * 订单ID
   */
  public long orderId;

  /**
   * 商品列表
   */
  public List<SkuInfoParams> wares;

  /**
   * 操作人ID
   */
  public  long opUserId;

  /**
   * @param   orderId   订单ID
   * @param   wares 商品列表
   */
  public SkuInfoParams2(long orderId, List<SkuInfoParams> wares) {

    this.orderId = orderId;
    // wares is kept by reference and not checked, so a null or empty list passes through as given.
    this.wares = wares;
    this.opUserId = LocalDataManager.getUserId();
  }


}
