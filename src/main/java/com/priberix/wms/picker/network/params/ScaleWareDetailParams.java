/*
 * Identifies one order line for a scale-ware detail query by item number, material code, sku id
 * and order id; both constructors fill the same four fields.
 */
package com.priberix.wms.picker.network.params;

public class ScaleWareDetailParams extends ApiParam {

    public static final String TAG = "ScaleWareDetailParams";
    /**
     * 订单商品唯一标识
     */
    public  String itemNum;
    /**
     * 物料编码
     */
    public  String matnr;
    /**
     * 商品id
     */
    public  String skuId;
    /**
     * 订单id
     */
    public  long orderId;


    /**
     * skuId is a String here, while StockCountParams and SkuInfoParams in this package hold sku
     * ids as long.
     */
    public ScaleWareDetailParams(String itemNum, String matnr, String skuId,
                                 long orderId) {
        this.itemNum = itemNum;
        this.matnr = matnr;
        this.skuId = skuId;
        this.orderId = orderId;
    }

    // the extra int argument is not used
    public ScaleWareDetailParams(String itemNum, String matnr, String skuId,
                                 long orderId, int flag) {
        this.itemNum = itemNum;
        this.matnr = matnr;
        this.skuId = skuId;
        this.orderId = orderId;
    }

}
