/*
 * Holds one order as public fields: customer level, amounts, status codes, production, shipment
 * and sale type codes with their names, store and vendor ids, the order's wares and a nested
 * consignee record with address, invoice and contact fields. Nothing is computed here; only
 * itemBgColor has a starting value.
 */
package com.priberix.wms.picker.model;

import android.graphics.Color;

import java.util.ArrayList;

public class WmsProduceOrder {
    public long cusLevel;
    public String cusLevelImg;
    public String cusLevenName;
    public long orderId;
    public String selfCode;
    public long promotionPrice;
    public long couponCodeAmount; //优惠券金额
    public String orderStatusDesc; //订单状态描述
    public int orderStatus; //订单在WMS的状态
    public int orderStatusCode; //订单在终端的状态
    public int paymentType; //WMS 支付方式
    public long orderPrice; //订单总价(分)(WMS)
    public long totalPrice; //实付金额(分)（WMS）
    public long paidPrice;
    public long erpStoreId; //配送的ERP门店ID
    public int productionType;  //履约:1,仓配:2,门直:3,低温:4
    public String productionTypeName;
    public int isPreWareHouse; //是否是提前前置仓订单
    public String confluenceCode;
    public int shipmentType; //1毫秒达,2次日达
    public String shipmentTypeName;
    public String shipmentTime; //送货时间
    public long shipmentDate; //送货时间时间戳
    public int saleType; //销售类型 1：基础赋能售卖 2：店促赋能售卖 3：仓配售卖
    public String saleTypeName;
    public long venderId;//店促id
    public String venderName;
    public String erpStoreName;
    public String wareNum;
    public long wareTotalPrice;
    public long shopId;//门店编号
    public long orderTime;
    public long useCoupon;
    public long freightFee;
    /**
     * Color.parseColor turns the hex text into an ARGB int for opaque white, so every new order
     * starts white until this is set.
     */
    public int itemBgColor = Color.parseColor("#FFFFFF");

    /**
     * Starts as null; it must be assigned before it is iterated.
     */
    public ArrayList<WmsProduceWare> wmsProduceWareList;
    public WmsProduceCons wmsProduceCons;

    /**
     * Being a non-static inner class, it can only be created through an order instance, e.g.
     * order.new WmsProduceCons().
     */
    public class WmsProduceCons {
        public String address;
        public int invoiceFlag;
        public String invoiceType;
        public String invoiceTitle;
        public String invoiceContent;
        public long orderId;
        public String name;
        public String phone;
    }

}
