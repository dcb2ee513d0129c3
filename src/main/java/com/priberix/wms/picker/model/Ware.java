/*
 * Holds one item line of a picking task as an ObjectBox entity, and carries its identity,
 * category, price, EA or carton link, picking counters, state codes, promotion and gift links,
 * weighing ratios and out-of-stock details, most of them reached through plain getters and
 * setters. The fields marked @Transient are the batch and order attachments, the storehouse list,
 * the sort helper and the replenish status. They live only in memory, so they are gone when an
 * instance is read back and must be set again if a caller needs them. Barcodes, extend fields and
 * promotion details go through converters into String columns. A few accessors derive their answer
 * instead of returning a field: the storehouse checks read pickStorehouseList, the sku and trunk
 * predicates compare codes, and getSalesCode and getBuyGiftSign turn missing data into empty
 * strings. isBackStoreHouse writes the cached storeHouse value that isFrontStoreHouse and toString
 * read, so the order of those calls changes what they report.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.batchscandetail.o2omarket.WareSort;
import com.priberix.wms.picker.dao.converter.PromotionWareConverter;
import com.priberix.wms.picker.dao.converter.UploadCodesConverter;
import com.priberix.wms.picker.dao.converter.WareExtendFieldConverter;
import com.priberix.wms.picker.util.StringUtil;
import com.priberix.wms.picker.util.Logger2;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Transient;
import io.objectbox.annotation.Uid;

import java.util.List;

/**
 * 实体类：商品
 */
@Entity
public class Ware extends DatabaseModel implements Cloneable {
    /**
     * Log tag passed to Logger2 by getBuyGiftSign when it replaces a missing gift sign.
     */
    private static final String TAG = "Ware";
    /**
     * A plain counter: setAlreadyNum stores any int unchecked, and nothing in this class compares
     * it with pickNum or wareNum.
     */
    private int alreadyNum;            //已捡商品件数
    @Transient
    private BatchAttachWareInfo attchInfo;
    /**
     * UploadCodesConverter writes the whole list into a single String column and rebuilds it on
     * load. getBarCodes hands out this same list reference, so a caller that edits the returned
     * list edits this entity.
     */
    @Convert(converter = UploadCodesConverter.class, dbType = String.class)
    private List<String> barCodes;          // 商品条形码
    private String buyGiftSign;      //赠品标识
    @Uid(4390394379269524111L)
    private long categoryIdL1;         //1级分类ID
    @Uid(8950990124488501384L)
    private long categoryIdL2;         //2级分类ID
    @Uid(6349762121616959084L)
    private long categoryIdL3;         //3级分类ID
    private String categoryNameL1;   //1级分类名称
    private String categoryNameL2;   //2级分类名称
    private String categoryNameL3;   //3级分类名称
    private long changeTime;         //补货变更后拿到的变更时间
    private int dcSendNum;          //ea订单配送的普通主品数量（dc配送）
    private long discountAmount;       //商品折扣金额 单位：分
    private String eaItemNum;             //Ware的EA商品条形码值
    private String eaMatnr;               //Ware的EA商品Matnr值
    private long eaSkuId;                //Ware的EA商品ID
    /**
     * isTrunk tests for 2 only. No accessor here tests for 0 or 1, so callers that need the carton
     * case compare getEaTag themselves.
     */
    private int eaTag;                //商品的ea标识，是否是carton主品 0_no 1_yes 2_trunk
    private String eaWareName;            //Ware的EA商品name
    private int eaWareNum;              //Ware的EA商品数量
    private String expiryDate;           //过期时间
    @Convert(converter = WareExtendFieldConverter.class, dbType = String.class)
    @Uid(1138981152991145999L)
    private WareExtends extendFields;    //商品扩展属性，是Json格式，如：{"hide":0}
    private int hasPromotion;         //是否有参与促销: 0_否 1_是
    private String highguestType;        //质控细类
    private long id;                   //商品id
    /**
     * Two setters, setIsOnline and setOnline, both write this same field, and isOnline reads it
     * back.
     */
    private boolean isOnline;               //商品是否是质控商品
    private String itemNum;               //商品的条形码
    private String matnr;
    private int oldWare;               //是否是二期定制商品 0否 1是
    private String oosImgUrl;            //oos图片地址
    private String oosReasonCode;        //oos原因操作码
    private String oosReasonDesc;        //oos原因描述
    @Transient
    private OrderAttachWareInfo orderAttchInfo;
    private long paymentAmount;        //商品支付金额
    private long paymentPrice;         //商品成交价
    private int pickNum;              //商品需拣数量
    /**
     * In memory only, and its presence drives the storehouse answers. When
     * StringUtil.listHaveValue accepts it, getStoreHouse returns 2 and isBackStoreHouse returns
     * true, and getWareHouseCode reads the storehouseId of its first entry. After a reload it is
     * null, so these answers fall back to the no-list case until the list is set again.
     */
    @Transient
    private List<WareHouseCode> pickStorehouseList;
    /**
     * Starts as an empty string rather than null, so a new ware returns and prints "" until a
     * completion time is set.
     */
    private String pickEndTime = "";       //拣货完成时间
    private String promotionId;          //拼团商品带有，使用该字段
    private String promotionType;        //拼团商品带有，使用该字段
    /**
     * PromotionWareConverter serialises the group-buy details into a String column, and toString
     * prints them through their own toString.
     */
    @Convert(converter = PromotionWareConverter.class, dbType = String.class)
    private PromotionWare promotionWare;     //拼团详细
    private long retailPrice;          //商品零售价
    private int scanBarcode;          //客户端是否扫描商品条形码 1已扫码
    private int scanChangeState;      //拣货状态 0 等待拣货 1 等待拣货 2 已拣货
    private long skuId;                //商品一码 id 值
    private int skuType;               //商品类型: 1_产品 2_散兽 3_活鲜鱼 4_活鲜虾
    private int sortBatchCode;        //批量拣
    private String sortCode;           //Ware分拣码
    private String sortName;           //Ware分拣类型名称
    private String sortOrder;            //Ware分拣码的顺序号，是有规则的字符串
    private int sortSerialNum;        //拣货单内排序号
    private long sourceWareId;         //原Ware id
    private int storageType;           //存储类型: 1_散称 2_整件
    /**
     * Cached storehouse code, written by setStoreHouse and isBackStoreHouse and read by
     * isFrontStoreHouse and toString. getStoreHouse ignores it and recomputes the code from
     * pickStorehouseList each time. Because of the Java transient modifier it is kept out of
     * persistence as well as serialization.
     */
    private transient int storeHouse;
    private long supplierId;           //商品供应商ID

    private int suspendStatus;                //0非oos暂停，1oos暂停（oos 分类商品正常商品暂停）
    private int suspendWare;           //商品是否被暂停 0_否 1_是

    private long taskId;

    private int userBuyNum;
    /**
     * Defaults to 0, the waiting state in the trailing comment, so a new ware starts as still to
     * be picked.
     */
    private int wareChangeState = 0;//是否已确认无此商品 0等待拣货 1已确认无此商品 2确认无此商品（补货提醒）
    private long wareDbId;             //库表 ID
    private String wareImgUrl;           //商品图片URL
    /**
     * Held as a String rather than a number, so any numeric comparison must parse it first and
     * handle null.
     */
    private String wareMaxCount;

    private String wareName;           //商品名字
    private int wareNum;               //商品拣货总量，自定义要拣的数量（按计量单位算）
    private long warePrice;            //商品价格
    /**
     * In-memory sort helper, null after a load and not included in toString.
     */
    @Transient
    private WareSort wareSort;
    private int wareStatus;            //分拣时的商品状态
    private int wareType;              //商品或Carton主品: 1_Ware 2_Carton

    private float wareWeight;          //商品单件重量值
    private String warehouseIcon;
    /*
        碎件称重限制：当整件商品称重范围在 LOWER_LIMIT_RATIO ~ LIMIT_RATIO时，可以碎件称重
    */
    private float weightLimitRatio;
    /**
     * This is the lower bound that pairs with weightLimitRatio. Both ratios are plain floats that
     * default to 0 until set, and no code in this class checks a weight against them.
     */
    private float weightLowerLimitRatio;

    /**
     * Defaults to 0, a plain item. The fields after it likewise default to "no parent, no host, no
     * gift or group-buy link" until set.
     */
    private int isWareHandle = 0;//0 是普通商品 1 是退货异常组合品或替换商品 2 是组合品
    private long refOrderWareId = 0;//组合品退货父品id
    /**
     * The no-host value is the text "0", not null or an empty string, so a host check must compare
     * against "0".
     */
    private String hostWareId = "0";//主品id，无则为0
    private int presentType = 0;//seq_type 1非赠品或对应赠品 2赠品
    /**
     * The three group-buy fields default to 0 and are only stored, read and printed. Nothing in
     * this class derives a value from them.
     */
    private long warePrePromotionType = 0; //拼团
    private long presentPromotionId = 0;//拼团
    private int pickWareCount = 0;//拼团
    private int modifiedWareCount;      //改商品皮重的次数
    /**
     * Transient, so the replenish status lasts only as long as this instance and resets to 0 when
     * the ware is read back.
     */
    @Transient
    private int replenishStatus;  //记录当前商品的补货状态


    /**
     * Builds a one-line log summary of the batch attachment by joining its getters. When no
     * attachment is set it returns an empty string, never null. Only attchInfo is summarised here,
     * and orderAttchInfo is not read.
     */
    public String attachStr() {
        if (attchInfo != null) {
            return "{ " + " orderId: " + attchInfo.getOrdreId() +
                    "  batchType: " + attchInfo.getBatchChangeType() +
                    "  colorTag: " + attchInfo.getOrderColorTag() +
                    "  saleType: " + attchInfo.getOrderSaleType() +
                    " orderStatus: " + attchInfo.getOrderStatus() +
                    " exptionStatus: " + attchInfo.getExptionStatus() +
                    " wareCodeCount: " + attchInfo.getWareCodecount() +
                    " orderStartTime: " + attchInfo.getOrderStartTime() +
                    " wareCodes: " + attchInfo.getWareCodes() + "}";
        }
        return "";
    }

    /**
     * Public override so callers outside the package can clone. It delegates to the superclass. If
     * that chain reaches Object.clone, the Cloneable marker lets it copy instead of throwing
     * CloneNotSupportedException, and the copy is shallow: barCodes, extendFields, promotionWare
     * and the attachments would then be shared with the source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    public BatchAttachWareInfo getAttchInfo() {
        return attchInfo;
    }

    public List<String> getBarCodes() {
        return barCodes;
    }

    /**
     * Replaces a null or empty gift sign with an empty string in the field itself and logs a
     * warning, so callers never get null back. The write is a side effect: toString shows null
     * until this getter has run, and a save made afterwards stores the empty string.
     */
    public String getBuyGiftSign() {
        if (StringUtil.isEmpty(buyGiftSign)) {
            Logger2.w(TAG, "buyGiftSign is empty~~~,reset value");
            buyGiftSign = "";
        }
        return buyGiftSign;
    }

    public long getCategoryIdL1() {
        return categoryIdL1;
    }

    public long getCategoryIdL2() {
        return categoryIdL2;
    }

    public long getCategoryIdL3() {
        return categoryIdL3;
    }

    public String getCategoryNameL1() {
        return categoryNameL1;
    }

    public String getCategoryNameL2() {
        return categoryNameL2;
    }

    public String getCategoryNameL3() {
        return categoryNameL3;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public int getDcSendNum() {
        return dcSendNum;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getEaItemNum() {
        return eaItemNum;
    }

    public String getEaMatnr() {
        return eaMatnr;
    }

    public long getEaSkuId() {
        return eaSkuId;
    }

    public int getEaTag() {
        return eaTag;
    }

    public String getEaWareName() {
        return eaWareName;
    }

    public int getEaWareNum() {
        return eaWareNum;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public WareExtends getExtendFields() {
        return extendFields;
    }

    public int getHasPromotion() {
        return hasPromotion;
    }

    public String getHighguestType() {
        return highguestType;
    }

    public String getHostWareId() {
        return hostWareId;
    }

    public long getId() {
        return id;
    }

    public int getIsWareHandle() {
        return isWareHandle;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getMatnr() {
        return matnr;
    }

    public int getModifiedWareCount() {
        return modifiedWareCount;
    }

    public int getOldWare() {
        return oldWare;
    }

    public String getOosImgUrl() {
        return oosImgUrl;
    }

    public String getOosReasonCode() {
        return oosReasonCode;
    }

    public String getOosReasonDesc() {
        return oosReasonDesc;
    }

    public OrderAttachWareInfo getOrderAttchInfo() {
        return orderAttchInfo;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public long getPaymentPrice() {
        return paymentPrice;
    }

    public String getPickEndTime() {
        return pickEndTime;
    }

    public int getPickNum() {
        return pickNum;
    }

    public List<WareHouseCode> getPickStorehouseList() {
        return pickStorehouseList;
    }

    public int getPickWareCount() {
        return pickWareCount;
    }

    public long getPresentPromotionId() {
        return presentPromotionId;
    }

    public int getPresentType() {
        return presentType;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public PromotionWare getPromotionWare() {
        return promotionWare;
    }

    public long getRefOrderWareId() {
        return refOrderWareId;
    }

    public int getReplenishStatus() {
        return replenishStatus;
    }

    public long getRetailPrice() {
        return retailPrice;
    }

    /**
     * Reads salesCode out of the extend fields. When no extend fields are attached it returns an
     * empty string instead of null.
     */
    public String getSalesCode() {
        if (extendFields != null) {
            return extendFields.salesCode;
        }
        return "";
    }

    public int getScanBarcode() {
        return scanBarcode;
    }

    public int getScanChangeState() {
        return scanChangeState;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getSkuType() {
        return skuType;
    }

    public int getSortBatchCode() {
        return sortBatchCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getSortName() {
        return sortName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getSortSerialNum() {
        return sortSerialNum;
    }

    public long getSourceWareId() {
        return sourceWareId;
    }

    public int getStorageType() {
        return storageType;
    }

    /**
     * Recomputes the code on each call from pickStorehouseList and never reads or updates the
     * cached storeHouse field. For example, a one-entry list yields 2 and a list that
     * listHaveValue rejects yields 1. So after setStoreHouse(1) this can still return 2.
     */
    public int getStoreHouse() {
        if (StringUtil.listHaveValue(pickStorehouseList)) {
            return 2;
        }
        return 1;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public int getSuspendStatus() {
        return suspendStatus;
    }

    public int getSuspendWare() {
        return suspendWare;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getUserBuyNum() {
        return userBuyNum;
    }

    public int getWareChangeState() {
        return wareChangeState;
    }

    public long getWareDbId() {
        return wareDbId;
    }

    /**
     * Uses only the first entry's storehouseId. The listHaveValue check runs first so that get(0)
     * is never reached for a list it rejects, and in that case the result is null, not an empty
     * string.
     */
    public String getWareHouseCode() {
        return StringUtil.listHaveValue(pickStorehouseList) ? pickStorehouseList.get(0).storehouseId : null;
    }

    public String getWareImgUrl() {
        return wareImgUrl;
    }

    public String getWareMaxCount() {
        return wareMaxCount;
    }

    public String getWareName() {
        return wareName;
    }

    public int getWareNum() {
        return wareNum;
    }

    public long getWarePrePromotionType() {
        return warePrePromotionType;
    }

    public long getWarePrice() {
        return warePrice;
    }

    public WareSort getWareSort() {
        return wareSort;
    }

    public int getWareStatus() {
        return wareStatus;
    }

    public int getWareType() {
        return wareType;
    }

    public float getWareWeight() {
        return wareWeight;
    }

    public String getWarehouseIcon() {
        return warehouseIcon;
    }

    public float getWeightLimitRatio() {
        return weightLimitRatio;
    }

    public float getWeightLowerLimitRatio() {
        return weightLowerLimitRatio;
    }

    /**
     * Applies the same list test as getStoreHouse but also stores the result in storeHouse before
     * comparing. Calling it refreshes the cache that isFrontStoreHouse reads. After
     * pickStorehouseList changes, isFrontStoreHouse matches the new list only once this method has
     * run again, or while the cache is still 0.
     */
    public boolean isBackStoreHouse() {
        storeHouse = StringUtil.listHaveValue(pickStorehouseList) ? 2 : 1;
        return storeHouse == 2;
    }

    /**
     * Each sku predicate is an equality test on skuType: 1 for isStWare, 2 for isSanShou, 3 for
     * isFreshStWare and 4 for isFreshCtWare. They never overlap, and a skuType of 0 or above 4
     * makes every one of them return false.
     */
    public boolean isFreshCtWare() {
        return skuType == 4;
    }

    /**
     * True only for code 3, the live fish type in the field comment. A fish ware is therefore not
     * counted by isStWare or isFreshCtWare.
     */
    public boolean isFreshStWare() {
        return skuType == 3;
    }

    /**
     * Reads the cached storeHouse field. It is true after setStoreHouse(1), or after
     * isBackStoreHouse() ran while pickStorehouseList had no value. A fresh or reloaded
     * instance holds 0, and then the list decides: true when it has no value.
     */
    public boolean isFrontStoreHouse() {
        return storeHouse == 1 || (storeHouse == 0 && !StringUtil.listHaveValue(pickStorehouseList));
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Code 2 only. This test stays apart from storageType, so a loose-weighed storage type does
     * not make it true.
     */
    public boolean isSanShou() {
        return skuType == 2;
    }

    public boolean isStWare() {
        return skuType == 1;
    }

    /**
     * Tests eaTag for 2, the trunk value in the field comment. Carton main items tagged 1 return
     * false here.
     */
    public boolean isTrunk() {
        return eaTag == 2;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public void setAttchInfo(BatchAttachWareInfo attchInfo) {
        this.attchInfo = attchInfo;
    }

    public void setBarCodes(List<String> barCodes) {
        this.barCodes = barCodes;
    }

    /**
     * Stores the value as given, null included. The empty-string fallback happens only when
     * getBuyGiftSign is read.
     */
    public void setBuyGiftSign(String buyGiftSign) {
        this.buyGiftSign = buyGiftSign;
    }

    public void setCategoryIdL1(long categoryIdL1) {
        this.categoryIdL1 = categoryIdL1;
    }

    public void setCategoryIdL2(long categoryIdL2) {
        this.categoryIdL2 = categoryIdL2;
    }

    public void setCategoryIdL3(long categoryIdL3) {
        this.categoryIdL3 = categoryIdL3;
    }

    public void setCategoryNameL1(String categoryNameL1) {
        this.categoryNameL1 = categoryNameL1;
    }

    public void setCategoryNameL2(String categoryNameL2) {
        this.categoryNameL2 = categoryNameL2;
    }

    public void setCategoryNameL3(String categoryNameL3) {
        this.categoryNameL3 = categoryNameL3;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void setDcSendNum(int dcSendNum) {
        this.dcSendNum = dcSendNum;
    }


    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEaItemNum(String eaItemNum) {
        this.eaItemNum = eaItemNum;
    }

    public void setEaMatnr(String eaMatnr) {
        this.eaMatnr = eaMatnr;
    }

    public void setEaSkuId(long eaSkuId) {
        this.eaSkuId = eaSkuId;
    }

    public void setEaTag(int eaTag) {
        this.eaTag = eaTag;
    }

    public void setEaWareName(String eaWareName) {
        this.eaWareName = eaWareName;
    }

    public void setEaWareNum(int eaWareNum) {
        this.eaWareNum = eaWareNum;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExtendFields(WareExtends extendFields) {
        this.extendFields = extendFields;
    }

    public void setHasPromotion(int hasPromotion) {
        this.hasPromotion = hasPromotion;
    }

    public void setHighguestType(String highguestType) {
        this.highguestType = highguestType;
    }

    /**
     * Stores any value, so a null here replaces the "0" default and a comparison against "0" will
     * no longer treat the ware as having no host.
     */
    public void setHostWareId(String hostWareId) {
        this.hostWareId = hostWareId;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Writes the same field as setOnline below, so either name can be used.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsWareHandle(int isWareHandle) {
        this.isWareHandle = isWareHandle;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public void setModifiedWareCount(int modifiedWareCount) {
        this.modifiedWareCount = modifiedWareCount;
    }

    public void setOldWare(int oldWare) {
        this.oldWare = oldWare;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOosImgUrl(String oosImgUrl) {
        this.oosImgUrl = oosImgUrl;
    }

    public void setOosReasonCode(String oosReasonCode) {
        this.oosReasonCode = oosReasonCode;
    }

    public void setOosReasonDesc(String oosReasonDesc) {
        this.oosReasonDesc = oosReasonDesc;
    }

    public void setOrderAttchInfo(OrderAttachWareInfo orderAttchInfo) {
        this.orderAttchInfo = orderAttchInfo;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentPrice(long paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public void setPickEndTime(String pickEndTime) {
        this.pickEndTime = pickEndTime;
    }

    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }

    /**
     * Replaces the list reference without touching the storeHouse cache. Call isBackStoreHouse
     * afterwards if isFrontStoreHouse must reflect the new list. getStoreHouse and
     * getWareHouseCode see the change at once.
     */
    public void setPickStorehouseList(List<WareHouseCode> pickStorehouseList) {
        this.pickStorehouseList = pickStorehouseList;
    }

    public void setPickWareCount(int pickWareCount) {
        this.pickWareCount = pickWareCount;
    }

    public void setPresentPromotionId(long presentPromotionId) {
        this.presentPromotionId = presentPromotionId;
    }

    public void setPresentType(int presentType) {
        this.presentType = presentType;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setPromotionWare(PromotionWare promotionWare) {
        this.promotionWare = promotionWare;
    }

    public void setRefOrderWareId(long refOrderWareId) {
        this.refOrderWareId = refOrderWareId;
    }

    public void setReplenishStatus(int replenishStatus) {
        this.replenishStatus = replenishStatus;
    }

    public void setRetailPrice(long retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setScanBarcode(int scanBarcode) {
        this.scanBarcode = scanBarcode;
    }

    public void setScanChangeState(int scanChangeState) {
        this.scanChangeState = scanChangeState;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public void setSortBatchCode(int sortBatchCode) {
        this.sortBatchCode = sortBatchCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortSerialNum(int sortSerialNum) {
        this.sortSerialNum = sortSerialNum;
    }

    public void setSourceWareId(long sourceWareId) {
        this.sourceWareId = sourceWareId;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    /**
     * Sets the cache directly with any int. A value other than 0 or 1 makes isFrontStoreHouse
     * false whatever the list holds, while getStoreHouse keeps reading the list, so the two can
     * disagree until isBackStoreHouse recomputes the cache.
     */
    public void setStoreHouse(int storeHouse) {
        this.storeHouse = storeHouse;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public void setSuspendStatus(int suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    public void setSuspendWare(int suspendWare) {
        this.suspendWare = suspendWare;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setUserBuyNum(int userBuyNum) {
        this.userBuyNum = userBuyNum;
    }

    public void setWareChangeState(int wareChangeState) {
        this.wareChangeState = wareChangeState;
    }

    public void setWareDbId(long wareDbId) {
        this.wareDbId = wareDbId;
    }

    public void setWareImgUrl(String wareImgUrl) {
        this.wareImgUrl = wareImgUrl;
    }

    public void setWareMaxCount(String wareMaxCount) {
        this.wareMaxCount = wareMaxCount;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setWareNum(int wareNum) {
        this.wareNum = wareNum;
    }

    public void setWarePrePromotionType(long warePrePromotionType) {
        this.warePrePromotionType = warePrePromotionType;
    }

    public void setWarePrice(long warePrice) {
        this.warePrice = warePrice;
    }

    public void setWareSort(WareSort wareSort) {
        this.wareSort = wareSort;
    }

    public void setWareStatus(int wareStatus) {
        this.wareStatus = wareStatus;
    }

    public void setWareType(int wareType) {
        this.wareType = wareType;
    }

    public void setWareWeight(float wareWeight) {
        this.wareWeight = wareWeight;
    }

    public void setWarehouseIcon(String warehouseIcon) {
        this.warehouseIcon = warehouseIcon;
    }

    public void setWeightLimitRatio(float weightLimitRatio) {
        this.weightLimitRatio = weightLimitRatio;
    }

    public void setWeightLowerLimitRatio(float weightLowerLimitRatio) {
        this.weightLowerLimitRatio = weightLowerLimitRatio;
    }

    /**
     * Prints most persisted fields plus storeHouse, pickStorehouseList and attchInfo, with string
     * values in single quotes. It reads the fields directly, so buyGiftSign shows null until
     * getBuyGiftSign has normalised it, and storeHouse shows the cached value rather than what
     * getStoreHouse would return. Fields such as alreadyNum, barCodes, paymentAmount,
     * paymentPrice, sortOrder, the suspend flags and replenishStatus are left out, so two wares
     * can print the same and still differ.
     */
    @Override
    public String toString() {
        return "Ware{" +
                "id=" + id +
                ", categoryIdL1=" + categoryIdL1 +
                ", categoryNameL1='" + categoryNameL1 + '\'' +
                ", categoryIdL2=" + categoryIdL2 +
                ", categoryNameL2='" + categoryNameL2 + '\'' +
                ", categoryIdL3=" + categoryIdL3 +
                ", categoryNameL3='" + categoryNameL3 + '\'' +
                ", discountAmount=" + discountAmount +
                ", eaTag=" + eaTag +
                ", matnr='" + matnr + '\'' +
                ", oldWare=" + oldWare +
                ", promotionId='" + promotionId + '\'' +
                ", skuId=" + skuId +
                ", skuType=" + skuType +
                ", sortCode='" + sortCode + '\'' +
                ", sortName='" + sortName + '\'' +
                ", sortSerialNum=" + sortSerialNum +
                ", storageType=" + storageType +
                ", wareNum=" + wareNum +
                ", pickNum=" + pickNum +
                ", wareName='" + wareName + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", wareImgUrl='" + wareImgUrl + '\'' +
                ", warePrice=" + warePrice +
                ", wareType=" + wareType +
                ", supplierId=" + supplierId +
                ", wareWeight=" + wareWeight +
                ", eaSkuId=" + eaSkuId +
                ", eaMatnr='" + eaMatnr + '\'' +
                ", eaWareName='" + eaWareName + '\'' +
                ", eaWareNum=" + eaWareNum +
                ", eaItemNum='" + eaItemNum + '\'' +
                ", wareDbId=" + wareDbId +
                ", extendFields=" + extendFields +
                ", highguestType='" + highguestType + '\'' +
                ", promotionType='" + promotionType + '\'' +
                ", taskId=" + taskId +
                ", retailPrice=" + retailPrice +
                ", warehouseIcon='" + warehouseIcon + '\'' +
                ", weightLimitRatio=" + weightLimitRatio +
                ", weightLowerLimitRatio=" + weightLowerLimitRatio +
                ", storeHouse=" + storeHouse +
                ", sourceWareId=" + sourceWareId +
                ", wareStatus=" + wareStatus +
                ", oosReasonCode='" + oosReasonCode + '\'' +
                ", oosReasonDesc='" + oosReasonDesc + '\'' +
                ", promotionWare=" + promotionWare +
                ", pickEndTime='" + pickEndTime + '\'' +
                ", modifiedWareCount=" + modifiedWareCount +
                ", wareMaxCount='" + wareMaxCount + '\'' +
                ", isOnline=" + isOnline +
                ", wareChangeState=" + wareChangeState +
                ", isWareHandle=" + isWareHandle +
                ", refOrderWareId=" + refOrderWareId +
                ", hostWareId='" + hostWareId + '\'' +
                ", presentType=" + presentType +
                ", warePrePromotionType=" + warePrePromotionType +
                ", presentPromotionId=" + presentPromotionId +
                ", pickWareCount=" + pickWareCount +
                ", oosImgUrl='" + oosImgUrl + '\'' +
                ", scanChangeState=" + scanChangeState +
                ", sortBatchCode=" + sortBatchCode +
                ", changeTime=" + changeTime +
                ", hasPromotion=" + hasPromotion +
                ", buyGiftSign='" + buyGiftSign + '\'' +
                ", dcSendNum=" + dcSendNum +
                ", userBuyNum=" + userBuyNum +
                ", pickStorehouseList=" + pickStorehouseList +
                ", attchInfo=" + attchInfo +
                '}';
    }
}
