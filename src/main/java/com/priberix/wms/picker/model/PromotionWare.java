/*
 * Holds the promotional pricing for one ware: the original price, the promotion price, a flag for
 * whether the original price is shown, and the list of PromotionItem entries behind it. An
 * instance can be built empty and filled through the setters, or built all at once through the
 * four-argument constructor.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

/**
 * 商品促销信息
 */
public class PromotionWare extends BaseModel {
    private static final String TAG = "PromotionWare";
    /**
     * 促销原价
     */
    private long originalPrice;

    /**
     * 促销现价
     */
    private long promotionPrice;

    /**
     * 是否显示原价
     */
    private boolean showOriginalPrice;

    /**
     * 详细促销信息
     */
    private List<PromotionItem> promotionList;

    /**
     * Leaves both prices at 0, the flag false and the list null. Because the class also declares
     * another constructor, this no-argument form exists only because it is written out here.
     */
    public PromotionWare() {
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public List<PromotionItem> getPromotionList() {
        return promotionList;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public boolean isShowOriginalPrice() {
        return showOriginalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPromotionList(List<PromotionItem> promotionList) {
        this.promotionList = promotionList;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setShowOriginalPrice(boolean showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
    }

    /**
     * Includes the whole promotionList through the list's own toString, so a long list gives long
     * output and a null list prints as null.
     */
    @Override
    public String toString() {
        return "PromotionWare{" +
                "originalPrice=" + originalPrice +
                ", promotionPrice=" + promotionPrice +
                ", showOriginalPrice=" + showOriginalPrice +
                ", promotionList=" + promotionList +
                '}';
    }

    /**
     * Keeps the given list object itself, so later changes made to that list show up in this
     * object.
     */
    public PromotionWare( long originalPrice, long promotionPrice, boolean showOriginalPrice, List<PromotionItem> promotionList) {

        this.originalPrice = originalPrice;
        this.promotionPrice = promotionPrice;
        this.showOriginalPrice = showOriginalPrice;
        this.promotionList = promotionList;
    }
}
