/*
 * Carries the result of parsing one scanned barcode: the raw code and its type, the ERP and
 * electronic-label codes, price, weight and count, and an optional per-SKU parse rule. A caller
 * creates it with the no-argument constructor, which presets rCode to BOTH. It then fills the
 * fields through setters and reads them back, or renders the whole object with toJson or toString.
 * It implements Serializable, so Java object streams can write it as one value.
 */
package com.priberix.wms.picker.POSPreScan;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.model.WareRateInfo;

import java.io.Serializable;

public class PLUParseResult implements Serializable{

    /**
     * Fixing the stream version lets serialized instances be read back after recompiling; changing
     * it makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -1728935765675958330L;

    /**
     * Its first two constants match the matnr and itemNum fields, and BOTH names the pair; the
     * constructor makes BOTH the default.
     */
    public enum RealScanCode{
        MATNR,
        ITEMNUM,
        BOTH
    }

    //原始条码
    private String scanPlu;

    //条码类型
    private int scanPluType;

    //erp商品id （用于按erp编码拣货）
    private String matnr;

    //电子价签条码（用于三色检验、标示电子价签是否更新成功）
    private String itemNum;

    //商品的条码的来源
    private int source;

    //每千克商品价格
    private long warePrice;

    // 每个sku的重量
    private float wareWeight;

    //每个sku的数量
    private int pickNum;

    //计算商品供后期录入流程的使用
    private String weightOrNum;

    //sku关联条码解析规则（未必存在）
    private PickCodeConfig verifyInfo;

    /**
     * Like weightTimes and numberTimes below, this has no initializer and reads as 0.0f until its
     * setter runs.
     */
    private float priceTimes;

    private float weightTimes;

    private float numberTimes;

    /**
     * Not null after construction unless setrCode(null) is called.
     */
    private RealScanCode rCode;

    /**
     * This is written along with the object, as is verifyInfo, so any non-null instance stored in
     * either field must itself be serializable, or writing the object throws
     * NotSerializableException.
     */
    private WareRateInfo rateInfo;

    private String recoveryCode;

    public PLUParseResult(){
        rCode = RealScanCode.BOTH;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getMatnr() {
        return matnr;
    }

    public float getNumberTimes() {
        return numberTimes;
    }

    public int getPickNum() {
        return pickNum;
    }

    public float getPriceTimes() {
        return priceTimes;
    }

    public WareRateInfo getRateInfo() {
        return rateInfo;
    }

    public String getRecoveryCode() {
        return recoveryCode;
    }

    public String getScanPlu() {
        return scanPlu;
    }

    public int getScanPluType() {
        return scanPluType;
    }

    public int getSource() {
        return source;
    }

    public PickCodeConfig getVerifyInfo() {
        return verifyInfo;
    }

    public long getWarePrice() {
        return warePrice;
    }

    public float getWareWeight() {
        return wareWeight;
    }

    public String getWeightOrNum() {
        return weightOrNum;
    }

    public float getWeightTimes() {
        return weightTimes;
    }

    public PLUParseResult.RealScanCode getrCode() {
        return rCode;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setNumberTimes(float numberTimes) {
        this.numberTimes = numberTimes;
    }

    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }

    public void setPriceTimes(float priceTimes) {
        this.priceTimes = priceTimes;
    }

    public void setRateInfo(WareRateInfo rateInfo) {
        this.rateInfo = rateInfo;
    }

    public void setRecoveryCode(String recoveryCode) {
        this.recoveryCode = recoveryCode;
    }

    public void setScanPlu(String scanPlu) {
        this.scanPlu = scanPlu;
    }

    public void setScanPluType(int scanPluType) {
        this.scanPluType = scanPluType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setVerifyInfo(PickCodeConfig verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public void setWarePrice(long warePrice) {
        this.warePrice = warePrice;
    }

    public void setWareWeight(float wareWeight) {
        this.wareWeight = wareWeight;
    }

    public void setWeightOrNum(String weightOrNum) {
        this.weightOrNum = weightOrNum;
    }

    public void setWeightTimes(float weightTimes) {
        this.weightTimes = weightTimes;
    }

    public void setrCode(RealScanCode rCode) {
        this.rCode = rCode;
    }

    /**
     * Serializes through fastjson; any exception is printed and swallowed, so the method returns
     * null instead of throwing, and callers must check for null.
     */
    public String toJson(){
        String json = null;
        try {
            json = JSON.toJSONString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // verifyInfo prints as an empty string when null rather than the word null; string fields
        // use single quotes, except recoveryCode, which is printed bare.
        return "PLUParseResult{" +
                "scanPlu='" + scanPlu + '\'' +
                ", scanPluType=" + scanPluType +
                ", matnr='" + matnr + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", source=" + source +
                ", warePrice=" + warePrice +
                ", wareWeight=" + wareWeight +
                ", pickNum=" + pickNum +
                ", weightOrNum='" + weightOrNum + '\'' +
                ", verifyInfo=" + (verifyInfo != null ? verifyInfo.toString() : "") +
                ", priceTimes=" + priceTimes +
                ", weightTimes=" + weightTimes +
                ", numberTimes=" + numberTimes +
                ", rCode=" + rCode +
                ", recoveryCode=" + recoveryCode +
                '}';
    }

    /**
     * Static accessor for the constant, callable without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
