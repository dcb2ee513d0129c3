package com.priberix.wms.picker.model;

/**
 * Money fields are longs in fen per their comments, e.g. warePrice 1299 means 12.99.
 */
public class WmsProduceWare {
    public long orderId; //dms主单ID
    public long sku; //sku
    public String matnr; //wms本地物料号
    public String wareName;// 商品名称
    public int wareNum; //商品数量
    public String itemNum; //商品编码
    public String wareImgUrl;  //商品主图
    public long warePrice; //商品基础售价(分) (WMS):
    public long couponAmount; //商品优惠后价(分)
    public long promotionPrice; //商品促销金额(分)
    public long couponCodeAmount; //优惠券金额
    public int wareType; //商品扩展属性 3、4、5为生鲜商品，拣货配送单展示重量单位，一般商品，拣货配送单展示件
    public String wareHouseIcon; //仓库名称角标
    public String wareHouseName; //对应的仓库名称
    public int wareHouseCode; //商品所在仓库
    public String refMatnr; //前置商品编号
}
