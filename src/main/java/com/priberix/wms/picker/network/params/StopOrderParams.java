/*
 * Carries the ids of the orders to stop, on top of BaseUserParam, stored as passed.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseUserParam;

import java.util.List;

/**
 * 中止订单
 */

public class StopOrderParams extends BaseUserParam {
  /**
   *订单id
   */
  public List<Long> orderIds;

  public StopOrderParams(List<Long> orderIds){
    this.orderIds = orderIds;
  }
}
