/*
 * Holds one ware's product detail: several long identifiers, display strings such as name, image
 * URLs and price, integer type, status and stock codes, boolean flags, and an optional
 * PromotionWare. Fields are read and written through plain accessors, except that getBuyGiftSign
 * normalizes an empty value to "" and writes that back into the field. Lists and nested objects
 * are stored and returned by reference, so callers share them with the bean.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.List;

public class QueryProDetailBean extends BaseModel {
    public static final String TAG = "QueryProDetailBean";
    /**
     * Stored exactly as set, possibly null or empty; only the getter below replaces an empty value
     * with "", so code that reads the field directly sees the raw value.
     */
    private String buyGiftSign;
    private boolean currentNone;
    private String detailsUrl;
    private boolean fav;
    private boolean hasPromotion;
    private String hostWareId;
    /**
     * id, skuId and wareId are three independent long identifiers; no accessor keeps them in step,
     * and each is 0 when never set.
     */
    private long id;
    private String imgUrl;
    private String itemNum;
    private String matnr;
    private String msg;
    private int newWareType;
    /**
     * May be null; it is not tied to hasPromotion, which is a separate flag set on its own.
     */
    private PromotionWare promotionWare;
    private int ratio;
    private boolean sell;
    private long skuId;
    private int skuType;
    private int storageType;
    private String wareHoseIcon;
    private long wareId;
    private List<String> wareImgList;
    private String wareName;
    private int wareNum;
    /**
     * Kept as a String, not a number, so any arithmetic on the price needs parsing by the caller.
     */
    private String warePrice;
    private int wareStatus;
    private int wareStock;
    private int wareType;

    public String getBuyGiftSign() {
        // A read can change state: when StringUtil.isEmpty reports the field empty, the field
        // itself is overwritten with "" before returning, so later direct reads of buyGiftSign
        // also see "".
        if (StringUtil.isEmpty(buyGiftSign)) {
            buyGiftSign = "";
        }
        return buyGiftSign;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getHostWareId() {
        return hostWareId;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getMatnr() {
        return matnr;
    }

    public String getMsg() {
        return msg;
    }

    public int getNewWareType() {
        return newWareType;
    }

    public PromotionWare getPromotionWare() {
        return promotionWare;
    }

    public int getRatio() {
        return ratio;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getSkuType() {
        return skuType;
    }

    public int getStorageType() {
        return storageType;
    }

    public String getWareHoseIcon() {
        return wareHoseIcon;
    }

    public long getWareId() {
        return wareId;
    }

    public List<String> getWareImgList() {
        // Returns the stored list itself, not a copy; adding to or clearing it changes this bean.
        return wareImgList;
    }

    public String getWareName() {
        return wareName;
    }

    public int getWareNum() {
        return wareNum;
    }

    public String getWarePrice() {
        return warePrice;
    }

    public int getWareStatus() {
        return wareStatus;
    }

    public int getWareStock() {
        return wareStock;
    }

    public int getWareType() {
        return wareType;
    }

    public boolean isCurrentNone() {
        return currentNone;
    }

    public boolean isFav() {
        return fav;
    }

    public boolean isHasPromotion() {
        // Reports only the stored flag; it does not inspect promotionWare.
        return hasPromotion;
    }

    public boolean isSell() {
        return sell;
    }

    public void setBuyGiftSign(String buyGiftSign) {
        // No normalization here; an empty or null value survives until getBuyGiftSign is called.
        this.buyGiftSign = buyGiftSign;
    }

    public void setCurrentNone(boolean currentNone) {
        this.currentNone = currentNone;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setHasPromotion(boolean hasPromotion) {
        this.hasPromotion = hasPromotion;
    }

    public void setHostWareId(String hostWareId) {
        this.hostWareId = hostWareId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewWareType(int newWareType) {
        this.newWareType = newWareType;
    }

    public void setPromotionWare(PromotionWare promotionWare) {
        this.promotionWare = promotionWare;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public void setWareHoseIcon(String wareHoseIcon) {
        this.wareHoseIcon = wareHoseIcon;
    }

    public void setWareId(long wareId) {
        this.wareId = wareId;
    }

    public void setWareImgList(List<String> wareImgList) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getWareImgList.
        this.wareImgList = wareImgList;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setWareNum(int wareNum) {
        this.wareNum = wareNum;
    }

    public void setWarePrice(String warePrice) {
        this.warePrice = warePrice;
    }

    public void setWareStatus(int wareStatus) {
        this.wareStatus = wareStatus;
    }

    public void setWareStock(int wareStock) {
        this.wareStock = wareStock;
    }

    public void setWareType(int wareType) {
        this.wareType = wareType;
    }
}
