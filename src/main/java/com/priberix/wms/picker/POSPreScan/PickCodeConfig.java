/*
 * Describes one vendor's rule for splitting a barcode. It says where the item identifier, SKU
 * code, price, count and check code start and how many characters each takes, along with the
 * decimal places for price, weight and count, the split direction and the total code length. Most
 * switches are stored as ints and read through the is* methods, each of which is true only when
 * its field equals 1. A PLUParseResult can hold one of these rules in its verifyInfo field, and
 * toString renders the rule with dates formatted by StringUtil.
 */
package com.priberix.wms.picker.POSPreScan;

import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.Date;

/**
 * A plain holder with no validation: setters accept any value, including negative positions or
 * lengths. Nothing checks that a segment's position plus its length fits inside codeLength.
 */
public class PickCodeConfig extends BaseModel {

    private static final String TAG = "PickCodeConfig";

    /**
     * Public, so it can be read or written directly as well as through getEnabled and setEnabled;
     * both paths share this one field.
     */
    public int enabled;
    // id
    private int id;

    // 供应商id
    private long venderId;

    // 供应商名称
    private String venderName;

    // 条码匹配规则
    private int codeMatchType;

    // 商品标识
    private String identifier;

    // 标识位置
    private int identifierLocal;

    // 标识长度
    private int identifierLength;

    // 商品编码(sku)
    private int wareCodeLocal;

    // 商品编码长度
    private int wareCodeLength;

    // 价格
    private int priceLocal;

    // 价格长度
    private int priceLength;

    // 价格小数位数
    private int priceDecimalPlaces;

    //重量小数位数
    private int weighDecimalPlaces;

    // 数量
    private int numLocal;

    // 数量长度
    private int numLength;

    // 数量是否需要校验
    private int numVerify;

    // 价格是否需要校验
    private int priceVerify;

    // 校验码位置
    private int verifyLocal;

    // 校验码长度
    private int verifyLength;

    // 校验码类型
    private String verifyType;

    // 拆分方向
    private String direction;

    // 条码长度
    private int codeLength;

    // 是否称重商品
    private int isScale;

    // 是否校验称重分拣的价格
    private int scalePriceVerify;

    // 是否校验称重分拣的数量
    private int scaleNumVerify;

    // 数量小数点位数
    private int countDecimalPlaces;

    private int yn;

    /**
     * created and modified may be null; toString prints an empty string for either when it is
     * null, and a StringUtil.DateToMYD rendering otherwise.
     */
    private Date created;

    private Date modified;

    /**
     * Like every position, length and decimal-place count here, this reads 0 until its setter
     * runs.
     */
    public int getCodeLength() {
        return codeLength;
    }

    public int getCodeMatchType() {
        return codeMatchType;
    }

    public int getCountDecimalPlaces() {
        return countDecimalPlaces;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * A free String with no allowed values enforced in this class; it stays null until set.
     */
    public String getDirection() {
        return direction;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getIdentifierLength() {
        return identifierLength;
    }

    public int getIdentifierLocal() {
        return identifierLocal;
    }

    public int getIsScale() {
        return isScale;
    }

    public Date getModified() {
        return modified;
    }

    public int getNumLength() {
        return numLength;
    }

    public int getNumLocal() {
        return numLocal;
    }

    public int getNumVerify() {
        return numVerify;
    }

    public int getPriceDecimalPlaces() {
        return priceDecimalPlaces;
    }

    public int getPriceLength() {
        return priceLength;
    }

    public int getPriceLocal() {
        return priceLocal;
    }

    public int getPriceVerify() {
        return priceVerify;
    }

    public int getScaleNumVerify() {
        return scaleNumVerify;
    }

    public int getScalePriceVerify() {
        return scalePriceVerify;
    }

    public long getVenderId() {
        return venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public int getVerifyLength() {
        return verifyLength;
    }

    public int getVerifyLocal() {
        return verifyLocal;
    }

    /**
     * Also a free String; any matching of verify types happens outside this class.
     */
    public String getVerifyType() {
        return verifyType;
    }

    public int getWareCodeLength() {
        return wareCodeLength;
    }

    public int getWareCodeLocal() {
        return wareCodeLocal;
    }

    public int getWeighDecimalPlaces() {
        return weighDecimalPlaces;
    }

    public int getYn() {
        return yn;
    }

    /**
     * Compares against exactly 1, so stored values of 0, 2 or -1 all read as false; the same holds
     * for the four is* methods after it.
     */
    public boolean isNumberShouldVerify(){
        return numVerify == 1;
    }

    /**
     * Reads scaleNumVerify, the flag for counts of weighed items, not numVerify;
     * isNumberShouldVerify covers that one.
     */
    public boolean isPreNumberVerify(){
        return scaleNumVerify == 1;
    }

    /**
     * Reads scalePriceVerify, the flag for prices of weighed items, while isPriceShouldVerify
     * reads priceVerify.
     */
    public boolean isPrePriceVerify(){
        return scalePriceVerify == 1;
    }

    public boolean isPriceShouldVerify(){
        return priceVerify == 1;
    }

    /**
     * For example, isScale 1 gives true and isScale 0 gives false; getIsScale still returns the
     * raw int for callers that need it.
     */
    public boolean isScaleCode(){
        return isScale == 1;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public void setCodeMatchType(int codeMatchType) {
        this.codeMatchType = codeMatchType;
    }

    public void setCountDecimalPlaces(int countDecimalPlaces) {
        this.countDecimalPlaces = countDecimalPlaces;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentifierLength(int identifierLength) {
        this.identifierLength = identifierLength;
    }

    public void setIdentifierLocal(int identifierLocal) {
        this.identifierLocal = identifierLocal;
    }

    public void setIsScale(int isScale) {
        this.isScale = isScale;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setNumLength(int numLength) {
        this.numLength = numLength;
    }

    public void setNumLocal(int numLocal) {
        this.numLocal = numLocal;
    }

    public void setNumVerify(int numVerify) {
        this.numVerify = numVerify;
    }

    public void setPriceDecimalPlaces(int priceDecimalPlaces) {
        this.priceDecimalPlaces = priceDecimalPlaces;
    }

    public void setPriceLength(int priceLength) {
        this.priceLength = priceLength;
    }

    public void setPriceLocal(int priceLocal) {
        this.priceLocal = priceLocal;
    }

    public void setPriceVerify(int priceVerify) {
        this.priceVerify = priceVerify;
    }

    public void setScaleNumVerify(int scaleNumVerify) {
        this.scaleNumVerify = scaleNumVerify;
    }

    public void setScalePriceVerify(int scalePriceVerify) {
        this.scalePriceVerify = scalePriceVerify;
    }

    public void setVenderId(long venderId) {
        this.venderId = venderId;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public void setVerifyLength(int verifyLength) {
        this.verifyLength = verifyLength;
    }

    public void setVerifyLocal(int verifyLocal) {
        this.verifyLocal = verifyLocal;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public void setWareCodeLength(int wareCodeLength) {
        this.wareCodeLength = wareCodeLength;
    }

    public void setWareCodeLocal(int wareCodeLocal) {
        this.wareCodeLocal = wareCodeLocal;
    }

    public void setWeighDecimalPlaces(int weighDecimalPlaces) {
        this.weighDecimalPlaces = weighDecimalPlaces;
    }

    public void setYn(int yn) {
        this.yn = yn;
    }

    @Override
    public String toString() {
        // The isScaleCode label prints the raw isScale int, so a scale rule shows as isScaleCode=1
        // rather than true. direction is the only value wrapped in single quotes.
        return "PickCodeConfig{"
            + "id="
            + id
            + ", venderId="
            + venderId
            + ", venderName="
            + venderName
            + ", identifier="
            + identifier
            + ", codeLength="
            + codeLength
            + ", isScaleCode="
            + isScale
            + ", scalePriceVerify="
            + scalePriceVerify
            + ", scaleNumVerify="
            + scaleNumVerify
            + ", codeMatchType="
            + codeMatchType
            + ", identifierLocal="
            + identifierLocal
            + ", identifierLength="
            + identifierLength
            + ", wareCodeLocal="
            + wareCodeLocal
            + ", wareCodeLength="
            + wareCodeLength
            + ", priceLocal="
            + priceLocal
            + ", priceLength="
            + priceLength
            + ", priceDecimalPlaces="
            + priceDecimalPlaces
            + ", numLocal="
            + numLocal
            + ", numLength="
            + numLength
            + ", weighDecimalPlaces="
            + weighDecimalPlaces
            + ", countDecimalPlaces="
            + countDecimalPlaces
            + ", verifyLocal="
            + verifyLocal
            + ", verifyLength="
            + verifyLength
            + ", verifyType="
            + verifyType
            + ", direction="
            + '\''
            + direction
            + '\''
            + ", created="
            + (created != null ? StringUtil.DateToMYD(created) : "")
            + ", modified="
            + (modified != null ? StringUtil.DateToMYD(modified) : "")
            + ", yn="
            + yn
            + '}';
    }
}
