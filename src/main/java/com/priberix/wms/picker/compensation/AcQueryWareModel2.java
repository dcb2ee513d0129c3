/*
 * Holds one queried item for a compensation request: identifiers, store room, pricing and
 * warehouse data, the reason and count entered, up to two photo paths with their time strings, and
 * selection state. getPrimaryKey joins material number, item number, skuId and reasonCode into one
 * string, using placeholders for empty text. AcFileUtil reads getSkuId, getItemNum and getMatnr to
 * name photo files, and AcWareDetailInfo and AcQueryWareModel carry instances of this class. Apart
 * from getPrimaryKey, members are public fields with matching getters and setters, so a value can
 * be changed either way.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.util.StringUtil;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class AcQueryWareModel2 extends BaseModel {
    public static final String TAG = "AcQueryWareModel2";

    public String matnr;//	物料号	string
    public String itemNum;//	条形码	string
    /**
     * listPos and wareListPos are separate int fields that both default to 0; this class never
     * keeps them in step with each other.
     */
    public int listPos;//	列表中的位置
    public long skuId;//	商品Id	long
    public String imgPath1;//	实际拍摄的图片路径
    public String imgPath2;
    public long reasonCode;//	申请原因编码	long
    public String storeRoomName;//	库房名称	string
    public String promotionType;
    /**
     * promotionPrice, warePrice, couponAmount and couponCodeAmount are held as plain long values;
     * no conversion or rounding happens in this class.
     */
    public long promotionPrice;
    public String storeRoomCode;//	库房编码	string
    public String reasonDesc;//	申请原因描述
    public String wareImgUrl;//	商品图片	string
    public String wareName;//	商品名称	string
    public int acCount;//	（需要）申请赔偿数量	int
    public long storeRoomId;//	库房id	long
    public String timeStep1;
    public String timeStep2;
    public String chine;//	条形码	string
    public String refItemNum;// 参考条形码(查询结果赔偿商品的条形码)
    public String refMatnr;// 参考物料号(查询结果赔偿商品的物料号)
    public String arriveTime;// 实到时间
    public String questDesc; // 异常描述
    public String wareHoseName; // 仓库名称
    public int wareHouseCode; // 仓库代码
    public int specNum;// 规格的数量
    public String wareHoseIcon; // 仓库Icon

    public int wareType; // 箱规：1， 散货 2
    public boolean choosed; // 是否被选中，默认false
    public long warePrice; // 商品价格
    public long couponAmount; // 丰收券的金额
    public int wareListPos;
    public long couponCodeAmount;
    /**
     * Starts as an empty HashMap, so getUrlMap returns a usable map until setUrlMap replaces it,
     * and that replacement may be null.
     */
    public Map<String, String> urlMap = new HashMap<>();


    /**
     * Concatenates matnr, itemNum, skuId and reasonCode with no separator, using "matnr" or
     * "itemNum" when those strings are empty. Example: matnr "M7", itemNum null, skuId 42,
     * reasonCode 3 gives "M7itemNum423". Because unset long fields default to 0, a model with
     * nothing set gives "matnritemNum00".
     */
    public String getPrimaryKey() {
        return (!StringUtil.isEmpty(matnr) ? matnr : "matnr")
            + (!StringUtil.isEmpty(itemNum) ? itemNum : "itemNum")
            + skuId
            + reasonCode;
    }

    public int getAcCount() {
        return acCount;
    }

    public String getChine() {
        return chine;
    }

    public long getCouponAmount() {
        return couponAmount;
    }

    public long getCouponCodeAmount() {
        return couponCodeAmount;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    /**
     * Read by AcFileUtil.wareInfoKey when naming photo files, where an empty value becomes the
     * placeholder "itemNum".
     */
    public String getItemNum() {
        return itemNum;
    }

    public int getListPos() {
        return listPos;
    }

    /**
     * Read by AcFileUtil.wareInfoKey for photo names, where an empty value becomes the placeholder
     * "matnr".
     */
    public String getMatnr() {
        return matnr;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getQuestDesc() {
        return questDesc;
    }

    public long getReasonCode() {
        return reasonCode;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getRefItemNum() {
        return refItemNum;
    }

    public String getRefMatnr() {
        return refMatnr;
    }

    /**
     * Goes unchanged into AcFileUtil.wareInfoKey as the first part of a photo name, so an unset
     * sku gives a leading "0".
     */
    public long getSkuId() {
        return skuId;
    }

    public int getSpecNum() {
        return specNum;
    }

    public String getStoreRoomCode() {
        return storeRoomCode;
    }

    public long getStoreRoomId() {
        return storeRoomId;
    }

    public String getStoreRoomName() {
        return storeRoomName;
    }

    public String getTimeStep1() {
        return timeStep1;
    }

    public String getTimeStep2() {
        return timeStep2;
    }

    public Map<String, String> getUrlMap() {
        return urlMap;
    }

    public String getWareHoseIcon() {
        return wareHoseIcon;
    }

    public String getWareHoseName() {
        return wareHoseName;
    }

    public int getWareHouseCode() {
        return wareHouseCode;
    }

    public String getWareImgUrl() {
        return wareImgUrl;
    }

    public int getWareListPos() {
        return wareListPos;
    }

    public String getWareName() {
        return wareName;
    }

    public long getWarePrice() {
        return warePrice;
    }

    public int getWareType() {
        return wareType;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setAcCount(int acCount) {
        this.acCount = acCount;
    }

    public void setChine(String chine) {
        this.chine = chine;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public void setCouponAmount(long couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponCodeAmount(long couponCodeAmount) {
        this.couponCodeAmount = couponCodeAmount;
    }

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setListPos(int listPos) {
        this.listPos = listPos;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setQuestDesc(String questDesc) {
        this.questDesc = questDesc;
    }

    public void setReasonCode(long reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setRefItemNum(String refItemNum) {
        this.refItemNum = refItemNum;
    }

    public void setRefMatnr(String refMatnr) {
        this.refMatnr = refMatnr;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSpecNum(int specNum) {
        this.specNum = specNum;
    }

    public void setStoreRoomCode(String storeRoomCode) {
        this.storeRoomCode = storeRoomCode;
    }

    public void setStoreRoomId(long storeRoomId) {
        this.storeRoomId = storeRoomId;
    }

    public void setStoreRoomName(String storeRoomName) {
        this.storeRoomName = storeRoomName;
    }

    public void setTimeStep1(String timeStep1) {
        this.timeStep1 = timeStep1;
    }

    public void setTimeStep2(String timeStep2) {
        this.timeStep2 = timeStep2;
    }

    /**
     * Stores the given map itself rather than a copy, so later changes by the caller show through
     * getUrlMap.
     */
    public void setUrlMap(Map<String, String> urlMap) {
        this.urlMap = urlMap;
    }

    public void setWareHoseIcon(String wareHoseIcon) {
        this.wareHoseIcon = wareHoseIcon;
    }

    public void setWareHoseName(String wareHoseName) {
        this.wareHoseName = wareHoseName;
    }

    public void setWareHouseCode(int wareHouseCode) {
        this.wareHouseCode = wareHouseCode;
    }

    public void setWareImgUrl(String wareImgUrl) {
        this.wareImgUrl = wareImgUrl;
    }

    public void setWareListPos(int wareListPos) {
        this.wareListPos = wareListPos;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setWarePrice(long warePrice) {
        this.warePrice = warePrice;
    }

    public void setWareType(int wareType) {
        this.wareType = wareType;
    }
}
