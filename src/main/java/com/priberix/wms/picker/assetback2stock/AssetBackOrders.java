/*
 * Plain data model for one asset return order record. It extends BaseModel and holds the order and
 * transfer numbers, a sent flag, an item count, and person, time and address text. Each field is
 * private and is read and written only through its own getter and setter; there is no other logic.
 */
package com.priberix.wms.picker.assetback2stock;

import com.ixlevia.picker.common.model.BaseModel;

public class AssetBackOrders extends BaseModel {

    private String orderNum; // 订单号
    private boolean alreadySend;
    private int count;
    private String person;
    private String time;
    private String addr;
    private String transferNum;

    public String getAddr() {
        return addr;
    }

    public int getCount() {
        return count;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPerson() {
        return person;
    }

    public String getTime() {
        return time;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public boolean isAlreadySend() {
        return alreadySend;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAlreadySend(boolean alreadySend) {
        this.alreadySend = alreadySend;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransferNum(String transferNum) {
        this.transferNum = transferNum;
    }
}
