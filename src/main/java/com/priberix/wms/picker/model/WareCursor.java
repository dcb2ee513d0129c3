/*
 * Writes Ware objects into an ObjectBox store. The nested Factory builds a cursor for each
 * transaction, and put spreads one entity over a fixed chain of native collect calls. Each call
 * carries several id/value pairs, and each id is a property id cached from Ware_ when the class
 * loads. The first call opens the record with PUT_FLAG_FIRST. The last call closes it with
 * PUT_FLAG_COMPLETE, using the entity's dbId as key, and the id it returns is copied back into
 * dbId. Three converters turn the extend fields, the bar code list and the promotion object into
 * storable values.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.PromotionWareConverter;
import com.priberix.wms.picker.dao.converter.UploadCodesConverter;
import com.priberix.wms.picker.dao.converter.WareExtendFieldConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Each instance wraps the native cursor handle of one transaction, which the constructor receives
 * together with the store and the Ware_ entity info.
 */
public final class WareCursor extends Cursor<Ware> {
    /**
     * The store calls this factory whenever a transaction needs a cursor for Ware; it passes its
     * three arguments unchanged to the WareCursor constructor.
     */
    @Internal
    static final class Factory implements CursorFactory<Ware> {
        @Override
        public Cursor<Ware> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WareCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Cached once and used by getId, so each call skips a lookup through Ware_.
     */
    private static final Ware_.WareIdGetter ID_GETTER = Ware_.__ID_GETTER;

    /**
     * Property ids resolved once from the Ware_ metadata. put tags each value with one of these so
     * the store knows which property it fills; a null string or object is sent with id 0 instead,
     * so the store leaves it out.
     */
    private final static int __ID_id = Ware_.id.id;
    private final static int __ID_categoryIdL1 = Ware_.categoryIdL1.id;
    private final static int __ID_categoryNameL1 = Ware_.categoryNameL1.id;
    private final static int __ID_categoryIdL2 = Ware_.categoryIdL2.id;
    private final static int __ID_categoryNameL2 = Ware_.categoryNameL2.id;
    private final static int __ID_categoryIdL3 = Ware_.categoryIdL3.id;
    private final static int __ID_categoryNameL3 = Ware_.categoryNameL3.id;
    private final static int __ID_eaTag = Ware_.eaTag.id;
    private final static int __ID_oldWare = Ware_.oldWare.id;
    private final static int __ID_discountAmount = Ware_.discountAmount.id;
    private final static int __ID_warePrice = Ware_.warePrice.id;
    private final static int __ID_matnr = Ware_.matnr.id;
    private final static int __ID_promotionId = Ware_.promotionId.id;
    private final static int __ID_skuId = Ware_.skuId.id;
    private final static int __ID_skuType = Ware_.skuType.id;
    private final static int __ID_sortCode = Ware_.sortCode.id;
    private final static int __ID_sortName = Ware_.sortName.id;
    private final static int __ID_sortSerialNum = Ware_.sortSerialNum.id;
    private final static int __ID_storageType = Ware_.storageType.id;
    private final static int __ID_wareNum = Ware_.wareNum.id;
    private final static int __ID_wareName = Ware_.wareName.id;
    private final static int __ID_itemNum = Ware_.itemNum.id;
    private final static int __ID_wareImgUrl = Ware_.wareImgUrl.id;
    private final static int __ID_suspendStatus = Ware_.suspendStatus.id;
    private final static int __ID_suspendWare = Ware_.suspendWare.id;
    private final static int __ID_supplierId = Ware_.supplierId.id;
    private final static int __ID_pickNum = Ware_.pickNum.id;
    private final static int __ID_wareType = Ware_.wareType.id;
    private final static int __ID_eaSkuId = Ware_.eaSkuId.id;
    private final static int __ID_eaMatnr = Ware_.eaMatnr.id;
    private final static int __ID_eaWareName = Ware_.eaWareName.id;
    private final static int __ID_eaWareNum = Ware_.eaWareNum.id;
    private final static int __ID_eaItemNum = Ware_.eaItemNum.id;
    private final static int __ID_wareDbId = Ware_.wareDbId.id;
    private final static int __ID_extendFields = Ware_.extendFields.id;
    private final static int __ID_highguestType = Ware_.highguestType.id;
    private final static int __ID_promotionType = Ware_.promotionType.id;
    private final static int __ID_taskId = Ware_.taskId.id;
    private final static int __ID_retailPrice = Ware_.retailPrice.id;
    private final static int __ID_warehouseIcon = Ware_.warehouseIcon.id;
    private final static int __ID_wareWeight = Ware_.wareWeight.id;
    private final static int __ID_paymentAmount = Ware_.paymentAmount.id;
    private final static int __ID_paymentPrice = Ware_.paymentPrice.id;
    private final static int __ID_sortOrder = Ware_.sortOrder.id;
    private final static int __ID_alreadyNum = Ware_.alreadyNum.id;
    private final static int __ID_sourceWareId = Ware_.sourceWareId.id;
    private final static int __ID_wareStatus = Ware_.wareStatus.id;
    private final static int __ID_oosReasonCode = Ware_.oosReasonCode.id;
    private final static int __ID_oosReasonDesc = Ware_.oosReasonDesc.id;
    private final static int __ID_promotionWare = Ware_.promotionWare.id;
    private final static int __ID_barCodes = Ware_.barCodes.id;
    private final static int __ID_pickEndTime = Ware_.pickEndTime.id;
    private final static int __ID_modifiedWareCount = Ware_.modifiedWareCount.id;
    private final static int __ID_wareMaxCount = Ware_.wareMaxCount.id;
    private final static int __ID_wareChangeState = Ware_.wareChangeState.id;
    private final static int __ID_isWareHandle = Ware_.isWareHandle.id;
    private final static int __ID_refOrderWareId = Ware_.refOrderWareId.id;
    private final static int __ID_hostWareId = Ware_.hostWareId.id;
    private final static int __ID_presentType = Ware_.presentType.id;
    private final static int __ID_warePrePromotionType = Ware_.warePrePromotionType.id;
    private final static int __ID_presentPromotionId = Ware_.presentPromotionId.id;
    private final static int __ID_pickWareCount = Ware_.pickWareCount.id;


    private final static int __ID_weightLimitRatio = Ware_.weightLimitRatio.id;
    private final static int __ID_weightLowerLimitRatio = Ware_.weightLowerLimitRatio.id;

    private final static int __ID_oosImgUrl = Ware_.oosImgUrl.id;

    private final static int __ID_scanChangeState = Ware_.scanChangeState.id;

    private final static int __ID_sortBatchCode = Ware_.sortBatchCode.id;

    private final static int __ID_expiryDate = Ware_.expiryDate.id;
    private final static int __ID_dcSendNum = Ware_.dcSendNum.id;
    private final static int __ID_userBuyNum = Ware_.userBuyNum.id;
    private final static int __ID_buyGiftSign = Ware_.buyGiftSign.id;


    private final static int __ID_hasPromotion = Ware_.hasPromotion.id;
    private final static int __ID_isOnline = Ware_.isOnline.id;
    private final static int __ID_scanBarcode = Ware_.scanBarcode.id;
    private final static int __ID_changeTime = Ware_.changeTime.id;
    /**
     * One converter of each kind per cursor instance. put calls a converter only when the matching
     * field is non-null; otherwise it passes null with id 0.
     */
    private final WareExtendFieldConverter extendFieldsConverter = new WareExtendFieldConverter();

    private final UploadCodesConverter barCodesConverter = new UploadCodesConverter();

    private final PromotionWareConverter promotionWareConverter = new PromotionWareConverter();

    /**
     * Ware_.__INSTANCE gives the base Cursor the entity's property layout; the transaction and
     * handle come from Factory.
     */
    public WareCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Ware_.__INSTANCE, boxStore);
    }

    /**
     * Returns whatever key the Ware_ id getter yields for the entity.
     */
    @Override
    public final long getId(Ware entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object to the database (using the given cursor).
     */
    @Override
    public final long put(Ware entity) {
        // Strings go in groups of four because collect400000 takes four id/value pairs per call.
        // Each pair's id becomes 0 when its value is null, which tells the store to skip that
        // property. Example: with a null matnr, __id8 = 0, so the next call writes only the three
        // category names.
        String categoryNameL1 = entity.getCategoryNameL1();
        int __id3 = categoryNameL1 != null ? __ID_categoryNameL1 : 0;
        String categoryNameL2 = entity.getCategoryNameL2();
        int __id4 = categoryNameL2 != null ? __ID_categoryNameL2 : 0;
        String categoryNameL3 = entity.getCategoryNameL3();
        int __id5 = categoryNameL3 != null ? __ID_categoryNameL3 : 0;
        String matnr = entity.getMatnr();
        int __id8 = matnr != null ? __ID_matnr : 0;

        // PUT_FLAG_FIRST starts a new record, so this call must stay first. Every later call up to
        // the completing one passes flag 0, and the key argument only matters on the completing
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, categoryNameL1, __id4, categoryNameL2, __id5, categoryNameL3, __id8, matnr);


        String promotionId = entity.getPromotionId();
        int __id9 = promotionId != null ? __ID_promotionId : 0;
        String sortCode = entity.getSortCode();
        int __id11 = sortCode != null ? __ID_sortCode : 0;
        String sortName = entity.getSortName();
        int __id12 = sortName != null ? __ID_sortName : 0;
        String wareName = entity.getWareName();
        int __id18 = wareName != null ? __ID_wareName : 0;
        collect400000(cursor, 0, 0, __id9, promotionId, __id11, sortCode, __id12, sortName, __id18, wareName);

        String itemNum = entity.getItemNum();
        int __id19 = itemNum != null ? __ID_itemNum : 0;
        String wareImgUrl = entity.getWareImgUrl();
        int __id20 = wareImgUrl != null ? __ID_wareImgUrl : 0;

        // The local named supplierId holds getEaMatnr() and is written under the eaMatnr id. The
        // entity's supplierId is written later in a numeric slot.
        String supplierId = entity.getEaMatnr();
        int __id24 = supplierId != null ? __ID_eaMatnr : 0;
        String eaWareName = entity.getEaWareName();
        int __id25 = eaWareName != null ? __ID_eaWareName : 0;
        collect400000(cursor, 0, 0, __id19, itemNum, __id20, wareImgUrl, __id24, supplierId, __id25, eaWareName);


        String eaItemNum = entity.getEaItemNum();
        int __id29 = eaItemNum != null ? __ID_eaItemNum : 0;

        WareExtends extendFields = entity.getExtendFields();
        int __id30 = extendFields != null ? __ID_extendFields : 0;
        String highguestType = entity.getHighguestType();
        int __id31 = highguestType != null ? __ID_highguestType : 0;
        String promotionType = entity.getPromotionType();
        int __id41 = promotionType != null ? __ID_promotionType : 0;
        // extendFields is converted only when present. When __id30 is 0 the value slot gets null
        // and the converter is not called, so it never receives a null WareExtends.
        collect400000(cursor, 0, 0, __id29, eaItemNum,
                __id30, __id30 != 0 ? extendFieldsConverter.convertToDatabaseValue(extendFields) : null,
                __id31, highguestType, __id41, promotionType);

        String warehouseIcon = entity.getWarehouseIcon();
        int __id32 = warehouseIcon != null ? __ID_warehouseIcon : 0;
        String sortOrder = entity.getSortOrder();
        int __id35 = sortOrder != null ? __ID_sortOrder : 0;
        // barCodes is a list, so the UploadCodesConverter result is written in its string slot. As
        // above, that happens only when the list is non-null.
        List<String> barCodes = entity.getBarCodes();
        int __id29777 = barCodes != null ? __ID_barCodes : 0;

        String oosReasonCode = entity.getOosReasonCode();
        int __id361 = oosReasonCode != null ? __ID_oosReasonCode : 0;
        collect400000(cursor, 0, 0, __id32, warehouseIcon, __id35, sortOrder, __id29777, __id29777 != 0 ? barCodesConverter.convertToDatabaseValue(barCodes) : null, __id361, oosReasonCode);

        String oosReasonDesc = entity.getOosReasonDesc();
        int __id36 = oosReasonDesc != null ? __ID_oosReasonDesc : 0;

        PromotionWare promotionWare = entity.getPromotionWare();
        int __id39 = promotionWare != null ? __ID_promotionWare : 0;

        String pickEndTime = entity.getPickEndTime();
        int __id28 = pickEndTime != null ? __ID_pickEndTime : 0;
        String wareMaxCount = entity.getWareMaxCount();
        int __id401 = wareMaxCount != null ? __ID_wareMaxCount : 0;
        // promotionWare follows the same rule: it is converted only when non-null, and skipped
        // through id 0 otherwise.
        collect400000(cursor, 0, 0, __id36, oosReasonDesc, __id39,
                __id39 != 0 ? promotionWareConverter.convertToDatabaseValue(promotionWare) : null,
                __id28, pickEndTime, __id401, wareMaxCount);

        String hostWareId = entity.getHostWareId();
        int __id421 = hostWareId != null ? __ID_hostWareId : 0;
        String oosImgUrl = entity.getOosImgUrl();
        int __id431 = oosImgUrl != null ? __ID_oosImgUrl : 0;
        String buyGiftSign = entity.getBuyGiftSign();
        int __id411 = buyGiftSign != null ? __ID_buyGiftSign : 0;
        String expiryDate = entity.getExpiryDate();
        int __id412 = expiryDate != null ? __ID_expiryDate : 0;
        collect400000(cursor, 0, 0, __id421, hostWareId,
                __id431, oosImgUrl,
                __id411, buyGiftSign,
                __id412, expiryDate
        );


        // Numeric properties go through collect313311. Its first four pairs (three strings and one
        // byte array) are left unused here with id 0. The rest are positional: three long pairs,
        // three int pairs, one float pair and one double pair. In this call id, categoryIdL1 and
        // categoryIdL2 fill the long slots, eaTag, oldWare and skuType the int slots, and
        // wareWeight the float slot; the double slot stays empty. The value of getId() is stored
        // as an ordinary property, separate from the dbId key.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_id, entity.getId(), __ID_categoryIdL1, entity.getCategoryIdL1(), __ID_categoryIdL2, entity.getCategoryIdL2(), __ID_eaTag, entity.getEaTag(),
                __ID_oldWare, entity.getOldWare(), __ID_skuType, entity.getSkuType(), __ID_wareWeight, entity.getWareWeight(), 0, 0.0);

        // Same slot layout as the call above, with weightLimitRatio in the float slot.
        // discountAmount sits in a long slot, so it is stored as an integer.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_categoryIdL3, entity.getCategoryIdL3(), __ID_discountAmount, entity.getDiscountAmount(), __ID_skuId, entity.getSkuId(),
                __ID_sortSerialNum, entity.getSortSerialNum(), __ID_storageType, entity.getStorageType(), __ID_wareNum, entity.getWareNum(),
                __ID_weightLimitRatio, entity.getWeightLimitRatio(), 0, 0.0);

        // warePrice and the numeric supplierId share the long slots with eaSkuId, and
        // weightLowerLimitRatio takes the float slot.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_warePrice, entity.getWarePrice(),
                __ID_supplierId, entity.getSupplierId(), __ID_eaSkuId, entity.getEaSkuId(), __ID_pickNum, entity.getPickNum(),
                __ID_wareType, entity.getWareType(), __ID_eaWareNum, entity.getEaWareNum(),
                __ID_weightLowerLimitRatio, entity.getWeightLowerLimitRatio(), 0, 0.0);

        // In this call and the next two, both the float and the double slot are unused and passed
        // as 0 with id 0. Here retailPrice is stored in a long slot.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_wareDbId, entity.getWareDbId(),
                __ID_taskId, entity.getTaskId(), __ID_retailPrice, entity.getRetailPrice(), __ID_suspendStatus, entity.getSuspendStatus(),
                __ID_alreadyNum, entity.getAlreadyNum(), __ID_suspendWare, entity.getSuspendWare(), 0, 0.0F,
                0, 0D);

        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_paymentAmount, entity.getPaymentAmount(), __ID_paymentPrice, entity.getPaymentPrice(), __ID_sourceWareId, entity.getSourceWareId(),
                __ID_wareStatus, entity.getWareStatus(), __ID_modifiedWareCount, entity.getModifiedWareCount(), __ID_wareChangeState, entity.getWareChangeState(), 0, 0.0F,
                0, 0D);

        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_refOrderWareId, entity.getRefOrderWareId(), __ID_warePrePromotionType, entity.getWarePrePromotionType(),
                __ID_presentPromotionId, entity.getPresentPromotionId(), __ID_isWareHandle, entity.getIsWareHandle(), __ID_presentType, entity.getPresentType(), __ID_pickWareCount, entity.getPickWareCount(), 0, 0.0F,
                0, 0D);

        // collect004000 takes only four long pairs. Numeric values are always sent with their real
        // id, so a zero is stored rather than skipped.
        collect004000(cursor, 0, 0,
                __ID_changeTime, entity.getChangeTime(), __ID_scanChangeState, entity.getScanChangeState(), __ID_sortBatchCode, entity.getSortBatchCode(),
                __ID_hasPromotion, entity.getHasPromotion());

        // The completing call passes entity.dbId as the key. A key of 0 makes ObjectBox assign a
        // fresh id; any other value overwrites that record. isOnline goes into a numeric slot as 1
        // or 0. This must stay the last collect call.
        long __id77 = collect004000(cursor, entity.dbId, PUT_FLAG_COMPLETE,
                __ID_dcSendNum, entity.getDcSendNum(), __ID_userBuyNum, entity.getUserBuyNum(), __ID_scanBarcode, entity.getScanBarcode(),
                __ID_isOnline, entity.isOnline() ? 1 : 0
        );

        // Writing the returned id back means a second put of the same object updates its record
        // instead of adding a new one.
        entity.dbId = __id77;
        return __id77;
    }

}
