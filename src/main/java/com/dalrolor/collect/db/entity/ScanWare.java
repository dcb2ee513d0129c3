/*
 * ObjectBox entity that caches how many units of one item have been scanned, keyed by order id,
 * matnr and bar code, together with the operations on that cache. A caller looks up an existing
 * row with queryScanWareFormDB, changes its count and calls save, which checks the count against
 * wareNum and stamps operationTime. deleteYesterdayCache later drops rows by that stamp. Every
 * read and write goes through the box that getBox returns.
 */
package com.dalrolor.collect.db.entity;

import com.dalrolor.collect.database.DatabaseManager;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.Query;

import java.io.Serializable;
import java.util.List;

/**
 * 扫货明细 缓存
 */
@Entity
public class ScanWare implements Serializable {

    /**
     * Zero marks an unsaved entity; put assigns the id and the cursor writes it back here.
     */
    @Id
    public long id;


    private String orderId;

    private String matnr;

    /**
     * Upper bound that save enforces on scanWareNumber.
     */
    private int wareNum;

    private Integer pickupNum;

    private String barCode;

    private long operationTime;//保存时的时间戳

    private int scanWareNumber;



    /**
     * Rejects a count above wareNum or below zero; for example, wareNum 5 with scanWareNumber 6
     * returns false and writes nothing. Otherwise it stamps the time and inserts or updates by id.
     * The lock covers this instance only.
     */
    public synchronized boolean save() {
        if (wareNum < scanWareNumber || scanWareNumber < 0) {
            return false;
        }
        this.setOperationTime(System.currentTimeMillis());
        return getBox().put(this) >= 0;
    }


    /**
     * When no row matches all three keys, this object comes back with its count reset to 0, so the
     * result is never null. A stored match carries its id, so saving it updates that row.
     */
    public synchronized ScanWare queryScanWareFormDB() {

        ScanWare stics = getBox().query().equal(ScanWare_.orderId, orderId)
                .equal(ScanWare_.matnr, matnr).equal(ScanWare_.barCode,barCode).build().findFirst();
        if (stics == null) {
            setScanWareNumber(0);
            return this;
        }
        return stics;
    }

    /**
     * 删除该订单号的所有记录
     *
     * @param orderId
     */
    public void deleteByOrderId(String orderId){
        // Filters by the argument, not by this entity's own orderId.
        Query<ScanWare> queryBuilder = getBox().query().equal(ScanWare_.orderId, orderId).build();

        getBox().remove(queryBuilder.find());

    }

    public void delete() {

        getBox().remove(this);
    }

    public synchronized static boolean deleteYesterdayCache(){
        long startTime = System.currentTimeMillis();
        // The cutoff is 2*24*60*60*1000 = 172,800,000 ms, two days before now, which fits in int
        // arithmetic before it widens to long.
        Query<ScanWare> queryBuilder2 = getBox().query().less(ScanWare_.operationTime,startTime-2*24*60*60*1000).build();

        getBox().remove(queryBuilder2.findIds());
        return false;
    }

    /**
     * 通过订单号 拿到该订单的 扫货数量
     */
    public int scanWareNumberByOrderId(String orderId){

        // Sums scanWareNumber over every row of the order; an order with no rows yields 0.
        List<ScanWare> scanWareList =  getBox().query().equal(ScanWare_.orderId, orderId).build().find();
        int  number = 0;
        if(scanWareList != null && scanWareList.size()>0){

            for(int i=0;i<scanWareList.size();i++){
                ScanWare scanWare = scanWareList.get(i);
                number += scanWare.getScanWareNumber();
            }
        }

        return number;
    }

    public static Box<ScanWare> getBox() {
        return DatabaseManager.get().boxFor(ScanWare.class);
    }


    public String getBarCode() {
        return barCode;
    }

    public long getId() {
        return id;
    }

    public String getMatnr() {
        return matnr;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getPickupNum() {
        return pickupNum;
    }

    public int getScanWareNumber() {
        return scanWareNumber;
    }

    public int getWareNum() {
        return wareNum;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }



    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }



    public void setPickupNum(Integer pickupNum) {
        this.pickupNum = pickupNum;
    }

    public void setScanWareNumber(int scanWareNumber) {
        this.scanWareNumber = scanWareNumber;
    }

    public void setWareNum(int wareNum) {
        this.wareNum = wareNum;
    }
}
