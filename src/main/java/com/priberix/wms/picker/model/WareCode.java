/*
 * Defines the stored record for one ware code scanned or entered for a task, tying it to a sku, an
 * order ware line and a parsed PLU result. The cursor reads every field through the getters when
 * it writes the entity, and the parsed result is kept as a PLUParseResult object here and turned
 * into a string by PLUParseResultJsonConverter only when stored. The row id is not declared here;
 * it comes from the dbId field of DatabaseModel, which the cursor reads and writes directly.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.POSPreScan.PLUParseResult;
import com.priberix.wms.picker.dao.converter.PLUParseResultJsonConverter;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.Logger2;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;

/**
 * 商品识别码数据库表设计对象
 */
@Entity
public class WareCode extends DatabaseModel {

    /**
     * Tag passed to Logger2 by getBuyGiftSign.
     */
    private static final String TAG = "WareCode";

    /**
     * 商品sku ID
     */
    private long sku;

    private long orderWareId;

    private long taksId;

    /**
     * 商品类型
     */
    private int wareType;

    /**
     * 商品码
     */
    private String wareCode;

    /**
     * 解析后的识别码数据
     */
    @Convert(converter = PLUParseResultJsonConverter.class, dbType = String.class)
    private PLUParseResult parsedCodeJson;

    /**
     * 数据来源
     */
    private int source;

    /**
     * Written to the database as 1 or 0 by the cursor.
     */
    private boolean isSanshou;

    private long refOrderWareId;

    /**
     * 业务活动ID
     */
    private long promotionId;

    /**
     * 寄售商品，关联的托管商品ID
     */
    private String hostWareId;

    /**
     * 标记商品是否为买赠商品
     */
    private String buyGiftSign;

    public WareCode() {
    }

    /**
     * Parameters start with taksId, unlike the field order, so swapping the long arguments at a
     * call site compiles silently; isSanshou, refOrderWareId, promotionId and hostWareId keep
     * their defaults (false, 0, 0, null).
     */
    public WareCode(long taksId,
            long sku,
            long orderWareId,
            String buyGiftSign,
            int wareType,
            String wareCode,
            PLUParseResult parsedCodeJson,
            int source) {
        this.sku = sku;
        this.orderWareId = orderWareId;
        this.taksId = taksId;
        this.buyGiftSign = buyGiftSign;
        this.wareType = wareType;
        this.wareCode = wareCode;
        // Kept as an object; conversion to its database form happens only in the cursor's put.
        this.parsedCodeJson = parsedCodeJson;
        this.source = source;
    }

    /**
     * When StringUtil.isEmpty reports the value empty, this getter overwrites the field with ""
     * and logs, so reading it changes the entity; since the cursor's put calls it, such a value is
     * written as "".
     */
    public String getBuyGiftSign() {
        if (StringUtil.isEmpty(buyGiftSign)) {
            Logger2.d(TAG, "bug gift sign set default value!");
            this.buyGiftSign = "";
        }

        return buyGiftSign;
    }

    public String getHostWareId() {
        return hostWareId;
    }

    public long getOrderWareId() {
        return orderWareId;
    }

    public PLUParseResult getParsedCodeJson() {
        return parsedCodeJson;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public long getRefOrderWareId() {
        return refOrderWareId;
    }

    public long getSku() {
        return sku;
    }

    public int getSource() {
        return source;
    }

    public long getTaksId() {
        return taksId;
    }

    public String getWareCode() {
        return wareCode;
    }

    public int getWareType() {
        return wareType;
    }

    /**
     * Getter name drops the field's "is" prefix; the matching setter is setIsSanshou.
     */
    public boolean isSanshou() {
        return isSanshou;
    }

    public void setBuyGiftSign(String buyGiftSign) {
        this.buyGiftSign = buyGiftSign;
    }

    public void setHostWareId(String hostWareId) {
        this.hostWareId = hostWareId;
    }

    public void setIsSanshou(boolean isSanshou) {
        this.isSanshou = isSanshou;
    }

    public void setOrderWareId(long orderWareId) {
        this.orderWareId = orderWareId;
    }

    public void setParsedCodeJson(PLUParseResult parsedCodeJson) {
        this.parsedCodeJson = parsedCodeJson;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public void setRefOrderWareId(long refOrderWareId) {
        this.refOrderWareId = refOrderWareId;
    }

    public void setSku(long sku) {
        this.sku = sku;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTaksId(long taksId) {
        this.taksId = taksId;
    }

    public void setWareCode(String wareCode) {
        this.wareCode = wareCode;
    }

    public void setWareType(int wareType) {
        this.wareType = wareType;
    }

    @Override
    public String toString() {
        // Labels sku as skuId and leaves out dbId, refOrderWareId, promotionId, hostWareId and
        // buyGiftSign; parsedCodeJson prints through its own toString.
        return "WareCode{"
                + "skuId=" + sku
                + ", orderWareId=" + orderWareId
                + ", taksId=" + taksId
                + ", wareType=" + wareType
                + ", wareCode='" + wareCode + '\''
                + ", parsedCodeJson='" + parsedCodeJson + '\''
                + ", source=" + source
                + ", isSanshou=" + isSanshou
                + '}';
    }
}
