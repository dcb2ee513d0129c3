/*
 * Holds one promotion line: a discount amount, a promotion id and name, and a type and a sub-type,
 * each with a numeric code and a display name, all read and written through getters and setters.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

/**
 * 促销项对象
 */
public class PromotionItem extends BaseModel {

    private static final String TAG = "PromotionItem";

    /**
     * 优惠金额
     */
    private long discountAmount;

    /**
     * 促销id
     */
    private long promotionId;


    /**
     * 优惠类型描述
     */
    private String promotionName;


    /**
     * subType and type are long codes paired with the name fields that follow them; nothing here
     * checks that a code matches its name.
     */
    private long subType;

    private String subTypeName;

    private long type;

    /**
     * Starts as an empty string, unlike subTypeName and promotionName, which start null. So
     * getTypeName returns a non-null value unless setTypeName(null) has been called.
     */
    private String typeName = "";

    public long getDiscountAmount() {
        return discountAmount;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public long getSubType() {
        return subType;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public long getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setSubType(long subType) {
        this.subType = subType;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
