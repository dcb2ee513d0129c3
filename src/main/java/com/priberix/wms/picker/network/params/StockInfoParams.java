/*
 * Lists sku ids for a stock query and attaches a new BaseAppProxyParam.ApiContext created in the
 * constructor.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.api.BaseAppProxyParam;

import java.util.List;

public class StockInfoParams extends ApiParam {

  public List<Long> skuIds;
  public BaseAppProxyParam.ApiContext context;

  public StockInfoParams(List<Long> skuIds) {
    this.skuIds = skuIds;
    context = new BaseAppProxyParam.ApiContext();
  }
}
