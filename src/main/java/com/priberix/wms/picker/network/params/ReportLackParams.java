/*
 * Turns one Ware into a shortage report: its task id as order id, its sku, ware and store ids, and
 * the current picker from LocalDataManager.
 */
package com.priberix.wms.picker.network.params;

import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.model.Ware;

import java.util.ArrayList;
import java.util.List;

public class ReportLackParams extends ApiParam {

  /**
   * 订单id
   */
  public long orderId;
  /**
   * 商品列表
   */
  public List<Long> skuIdList = new ArrayList<>();
  /**
   * ware Id
   */
  public long wareId;
  /**
   * 门店id
   */
  public long storeId;
  /**
   * 拣货员id
   */
  public long userId;
  /**
   * 拣货员名称
   */
  public String userName;

  /**
   * ware and its getAttchInfo() result must be non-null, since both are dereferenced; skuIdList
   * starts empty, so afterwards it holds exactly one sku id.
   */
  public ReportLackParams(Ware ware) {
    //订单id
    this.orderId = ware.getTaskId();
    //sku id
    this.skuIdList.add(ware.getSkuId());
    //ware id
    this.wareId = ware.getId();
    //门店id
    this.storeId = ware.getAttchInfo().getErpStoreId();
    this.userId = LocalDataManager.getUserId();
    //拣货员名称
    this.userName = LocalDataManager.getUserName();
  }
}
