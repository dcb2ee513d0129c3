package com.priberix.wms.picker.network.params;

/**
 * 查询sku商品信息
 */

public class SkuInfoParams extends ApiParam {

  public static final String TAG = "SkuInfoList";

  /**
   * SkuId
   */
  public long skuId;

  /**
   * wareNum
   */
  public long wareNum;
  /**
   * matnr
   */
  public String matnr;
  /**
   * itemNum
   */
  public String itemNum;

  /**
  * 操作商品的id
   */
  public long id;
  /**
   * 赠送标示
   */
  public String buyGiftSign;

  /**
   * @param skuId   商品skuId
   * @param wareNum 商品数量
   * @param matnr   物料编码
   * @param itemNum 订单商品标识
   * @param id      操作商品的id
   */
  public SkuInfoParams(long skuId, long wareNum, String matnr, String itemNum, long id) {

    // buyGiftSign stays null with this constructor. Use the six-argument constructor to set it.
    this.skuId = skuId;
    this.wareNum = wareNum;
    this.matnr = matnr;
    this.itemNum = itemNum;
    this.id = id;
  }

  /**
   * Same as the five-argument constructor, plus the gift flag.
   */
  public SkuInfoParams(long skuId, long wareNum, String matnr, String itemNum, long id, String buyGiftSign) {

    this.skuId = skuId;
    this.wareNum = wareNum;
    this.matnr = matnr;
    this.itemNum = itemNum;
    this.id = id;
    this.buyGiftSign = buyGiftSign;
  }
}
