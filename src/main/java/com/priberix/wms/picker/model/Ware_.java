/*
 * Describes to ObjectBox how Ware objects are stored: the entity's name and id, one Property per
 * stored field, the cursor factory that moves rows in and out, and how an object's key is read.
 * ObjectBox uses the EntityInfo methods when it maps the entity, and each method returns a static
 * field set up when the class loads. Three properties, extendFields, barCodes and promotionWare,
 * are stored as strings and turned into objects by converter classes. Every Property is built
 * against __INSTANCE, and __ALL_PROPERTIES lists them in ordinal order from 0 to 75.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.PromotionWareConverter;
import com.priberix.wms.picker.dao.converter.UploadCodesConverter;
import com.priberix.wms.picker.dao.converter.WareExtendFieldConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "Ware". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Ware_ implements EntityInfo<Ware> {

    /**
     * getDbName returns this constant, while getEntityName returns its own literal copy of the
     * same text, so a rename has to touch both.
     */
    public final static String __DB_NAME = "Ware";
    /**
     * getEntityId returns the literal 4 rather than this constant; both must stay equal to the
     * entity id in the store's model.
     */
    public final static int __ENTITY_ID = 4;
    public final static String __ENTITY_NAME = "Ware";

    // Must be initialized before the properties, which reference it
    public final static Ware_ __INSTANCE = new Ware_();

    /**
     * The key property, marked by the true flag; it is a primitive long, so an object with dbId 0
     * counts as new and is given an id when it is put.
     */
    public static final Property<Ware> dbId = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "dbId", true, "dbId");
    /**
     * A separate long column from dbId; rows are keyed by dbId only, so finding a row by this
     * value needs a query condition rather than a lookup by key.
     */
    public static final Property<Ware> id = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "id");
    /**
     * Arguments are the entity info, ordinal, model property id, value type and name; the id does
     * not follow the ordinal, e.g. categoryIdL1 is ordinal 2 but id 70, and the same holds for
     * categoryIdL2 (4, 71) and categoryIdL3 (6, 72).
     */
    public static final Property<Ware> categoryIdL1 = new Property<>(__INSTANCE, 2, 70, Long.TYPE, "categoryIdL1");
    public static final Property<Ware> categoryNameL1 = new Property<>(__INSTANCE, 3, 4, String.class, "categoryNameL1");
    public static final Property<Ware> categoryIdL2 = new Property<>(__INSTANCE, 4, 71, Long.TYPE, "categoryIdL2");
    public static final Property<Ware> categoryNameL2 = new Property<>(__INSTANCE, 5, 6, String.class, "categoryNameL2");
    public static final Property<Ware> categoryIdL3 = new Property<>(__INSTANCE, 6, 72, Long.TYPE, "categoryIdL3");
    public static final Property<Ware> categoryNameL3 = new Property<>(__INSTANCE, 7, 8, String.class, "categoryNameL3");
    /**
     * This amount and the price fields below are long columns, so they hold whole numbers and
     * compare exactly in query conditions.
     */
    public static final Property<Ware> discountAmount = new Property<>(__INSTANCE, 8, 9, Long.TYPE, "discountAmount");
    public static final Property<Ware> eaTag = new Property<>(__INSTANCE, 9, 10, Integer.TYPE, "eaTag");
    public static final Property<Ware> matnr = new Property<>(__INSTANCE, 10, 11, String.class, "matnr");
    public static final Property<Ware> oldWare = new Property<>(__INSTANCE, 11, 12, Integer.TYPE, "oldWare");
    public static final Property<Ware> promotionId = new Property<>(__INSTANCE, 12, 14, String.class, "promotionId");
    public static final Property<Ware> skuId = new Property<>(__INSTANCE, 13, 15, Long.TYPE, "skuId");
    public static final Property<Ware> skuType = new Property<>(__INSTANCE, 14, 16, Integer.TYPE, "skuType");
    public static final Property<Ware> sortCode = new Property<>(__INSTANCE, 15, 17, String.class, "sortCode");
    public static final Property<Ware> sortName = new Property<>(__INSTANCE, 16, 18, String.class, "sortName");
    public static final Property<Ware> sortSerialNum = new Property<>(__INSTANCE, 17, 19, Integer.TYPE, "sortSerialNum");
    public static final Property<Ware> storageType = new Property<>(__INSTANCE, 18, 20, Integer.TYPE, "storageType");
    public static final Property<Ware> wareNum = new Property<>(__INSTANCE, 19, 21, Integer.TYPE, "wareNum");
    public static final Property<Ware> pickNum = new Property<>(__INSTANCE, 20, 22, Integer.TYPE, "pickNum");
    public static final Property<Ware> wareName = new Property<>(__INSTANCE, 21, 23, String.class, "wareName");
    public static final Property<Ware> itemNum = new Property<>(__INSTANCE, 22, 24, String.class, "itemNum");
    public static final Property<Ware> wareImgUrl = new Property<>(__INSTANCE, 23, 25, String.class, "wareImgUrl");
    public static final Property<Ware> warePrice = new Property<>(__INSTANCE, 24, 26, Long.TYPE, "warePrice");
    public static final Property<Ware> wareType = new Property<>(__INSTANCE, 25, 27, Integer.TYPE, "wareType");
    public static final Property<Ware> supplierId = new Property<>(__INSTANCE, 26, 28, Long.TYPE, "supplierId");
    /**
     * Float column, like weightLimitRatio and weightLowerLimitRatio; float values are better
     * matched with range conditions than with exact equality.
     */
    public static final Property<Ware> wareWeight = new Property<>(__INSTANCE, 27, 29, Float.TYPE, "wareWeight");
    public static final Property<Ware> eaSkuId = new Property<>(__INSTANCE, 28, 30, Long.TYPE, "eaSkuId");
    public static final Property<Ware> eaMatnr = new Property<>(__INSTANCE, 29, 31, String.class, "eaMatnr");
    public static final Property<Ware> eaWareName = new Property<>(__INSTANCE, 30, 32, String.class, "eaWareName");
    public static final Property<Ware> eaWareNum = new Property<>(__INSTANCE, 31, 33, Integer.TYPE, "eaWareNum");
    public static final Property<Ware> eaItemNum = new Property<>(__INSTANCE, 32, 34, String.class, "eaItemNum");
    public static final Property<Ware> wareDbId = new Property<>(__INSTANCE, 33, 73, Long.TYPE, "wareDbId");
    /**
     * The longer constructor adds the id flag (false), the database name, a converter class and
     * the entity-side type: the column holds a String, and WareExtendFieldConverter maps it to and
     * from the WareExtends field, so queries match the stored string.
     */
    public static final Property<Ware> extendFields = new Property<>(__INSTANCE, 34, 75, String.class, "extendFields", false, "extendFields", WareExtendFieldConverter.class, WareExtends.class);
    public static final Property<Ware> highguestType = new Property<>(__INSTANCE, 35, 37, String.class, "highguestType");
    public static final Property<Ware> promotionType = new Property<>(__INSTANCE, 36, 39, String.class, "promotionType");
    /**
     * Model id 85 is far above its neighbours; ids are fixed per property in the model and are not
     * renumbered to follow the ordinals.
     */
    public static final Property<Ware> taskId = new Property<>(__INSTANCE, 37, 85, Long.TYPE, "taskId");
    public static final Property<Ware> retailPrice = new Property<>(__INSTANCE, 38, 42, Long.TYPE, "retailPrice");
    public static final Property<Ware> warehouseIcon = new Property<>(__INSTANCE, 39, 44, String.class, "warehouseIcon");
    public static final Property<Ware> weightLimitRatio = new Property<>(__INSTANCE, 40, 45, Float.TYPE, "weightLimitRatio");
    public static final Property<Ware> weightLowerLimitRatio = new Property<>(__INSTANCE, 41, 46, Float.TYPE, "weightLowerLimitRatio");
    public static final Property<Ware> paymentAmount = new Property<>(__INSTANCE, 42, 79, Long.TYPE, "paymentAmount");
    public static final Property<Ware> paymentPrice = new Property<>(__INSTANCE, 43, 80, Long.TYPE, "paymentPrice");
    public static final Property<Ware> sortOrder = new Property<>(__INSTANCE, 44, 81, String.class, "sortOrder");
    public static final Property<Ware> suspendStatus = new Property<>(__INSTANCE, 45, 87, Integer.TYPE, "suspendStatus");
    /**
     * The entity field is a List but the column is a String, mapped by UploadCodesConverter;
     * List.class here carries no element type.
     */
    public static final Property<Ware> barCodes = new Property<>(__INSTANCE, 46, 88, String.class, "barCodes", false, "barCodes", UploadCodesConverter.class, List.class);
    public static final Property<Ware> alreadyNum = new Property<>(__INSTANCE, 47, 89, Integer.TYPE, "alreadyNum");
    public static final Property<Ware> suspendWare = new Property<>(__INSTANCE, 48, 90, Integer.TYPE, "suspendWare");
    public static final Property<Ware> sourceWareId = new Property<>(__INSTANCE, 49, 47, Long.TYPE, "sourceWareId");
    public static final Property<Ware> wareStatus = new Property<>(__INSTANCE, 50, 48, Integer.TYPE, "wareStatus");
    public static final Property<Ware> oosReasonCode = new Property<>(__INSTANCE, 51, 49, String.class, "oosReasonCode");
    public static final Property<Ware> oosReasonDesc = new Property<>(__INSTANCE, 52, 50, String.class, "oosReasonDesc");
    /**
     * Stored as a String and mapped by PromotionWareConverter to the PromotionWare field on the
     * entity.
     */
    public static final Property<Ware> promotionWare = new Property<>(__INSTANCE, 53, 51, String.class, "promotionWare", false, "promotionWare", PromotionWareConverter.class, PromotionWare.class);
    public static final Property<Ware> pickEndTime = new Property<>(__INSTANCE, 54, 52, String.class, "pickEndTime");
    public static final Property<Ware> modifiedWareCount = new Property<>(__INSTANCE, 55, 53, Integer.TYPE, "modifiedWareCount");
    /**
     * Kept as a String column, unlike the int counts around it, so queries on it compare text:
     * "10" sorts before "9".
     */
    public static final Property<Ware> wareMaxCount = new Property<>(__INSTANCE, 56, 54, String.class, "wareMaxCount");
    /**
     * Boolean.TYPE marks a primitive boolean field, so a stored Ware always reads true or false
     * here, never null.
     */
    public static final Property<Ware> isOnline = new Property<>(__INSTANCE, 57, 55, Boolean.TYPE, "isOnline");
    public static final Property<Ware> wareChangeState = new Property<>(__INSTANCE, 58, 56, Integer.TYPE, "wareChangeState");
    public static final Property<Ware> isWareHandle = new Property<>(__INSTANCE, 59, 57, Integer.TYPE, "isWareHandle");
    public static final Property<Ware> refOrderWareId = new Property<>(__INSTANCE, 60, 58, Long.TYPE, "refOrderWareId");
    public static final Property<Ware> hostWareId = new Property<>(__INSTANCE, 61, 59, String.class, "hostWareId");
    public static final Property<Ware> presentType = new Property<>(__INSTANCE, 62, 60, Integer.TYPE, "presentType");
    public static final Property<Ware> warePrePromotionType = new Property<>(__INSTANCE, 63, 61, Long.TYPE, "warePrePromotionType");
    public static final Property<Ware> presentPromotionId = new Property<>(__INSTANCE, 64, 62, Long.TYPE, "presentPromotionId");
    public static final Property<Ware> pickWareCount = new Property<>(__INSTANCE, 65, 63, Integer.TYPE, "pickWareCount");
    public static final Property<Ware> oosImgUrl = new Property<>(__INSTANCE, 66, 64, String.class, "oosImgUrl");
    public static final Property<Ware> scanChangeState = new Property<>(__INSTANCE, 67, 65, Integer.TYPE, "scanChangeState");
    public static final Property<Ware> sortBatchCode = new Property<>(__INSTANCE, 68, 66, Integer.TYPE, "sortBatchCode");
    public static final Property<Ware> changeTime = new Property<>(__INSTANCE, 69, 67, Long.TYPE, "changeTime");
    public static final Property<Ware> hasPromotion = new Property<>(__INSTANCE, 70, 68, Integer.TYPE, "hasPromotion");
    public static final Property<Ware> buyGiftSign = new Property<>(__INSTANCE, 71, 69, String.class, "buyGiftSign");
    public static final Property<Ware> dcSendNum = new Property<>(__INSTANCE, 72, 76, Integer.TYPE, "dcSendNum");
    public static final Property<Ware> userBuyNum = new Property<>(__INSTANCE, 73, 77, Integer.TYPE, "userBuyNum");
    public static final Property<Ware> expiryDate = new Property<>(__INSTANCE, 74, 82, String.class, "expiryDate");
    /**
     * Last property at ordinal 75, so __ALL_PROPERTIES holds 76 entries; a new property would take
     * ordinal 76 and go at the end of the array.
     */
    public static final Property<Ware> scanBarcode = new Property<>(__INSTANCE, 75, 84, Integer.TYPE, "scanBarcode");
    /**
     * Entries appear in ordinal order, so each property's index equals its ordinal, e.g. dbId at 0
     * and scanBarcode at 75; keep that order when adding one.
     */
    public static final Property<Ware>[] __ALL_PROPERTIES = new Property[]{
        dbId,
        id,
        categoryIdL1,
        categoryNameL1,
        categoryIdL2,
        categoryNameL2,
        categoryIdL3,
        categoryNameL3,
        discountAmount,
        eaTag,
        matnr,
        oldWare,
        promotionId,
        skuId,
        skuType,
        sortCode,
        sortName,
        sortSerialNum,
        storageType,
        wareNum,
        pickNum,
        wareName,
        itemNum,
        wareImgUrl,
        warePrice,
        wareType,
        supplierId,
        wareWeight,
        eaSkuId,
        eaMatnr,
        eaWareName,
        eaWareNum,
        eaItemNum,
        wareDbId,
        extendFields,
        highguestType,
        promotionType,
        taskId,
        retailPrice,
        warehouseIcon,
        weightLimitRatio,
        weightLowerLimitRatio,
        paymentAmount,
        paymentPrice,
        sortOrder,
        suspendStatus,
        barCodes,
        alreadyNum,
        suspendWare,
        sourceWareId,
        wareStatus,
        oosReasonCode,
        oosReasonDesc,
        promotionWare,
        pickEndTime,
        modifiedWareCount,
        wareMaxCount,
        isOnline,
        wareChangeState,
        isWareHandle,
        refOrderWareId,
        hostWareId,
        presentType,
        warePrePromotionType,
        presentPromotionId,
        pickWareCount,
        oosImgUrl,
        scanChangeState,
        sortBatchCode,
        changeTime,
        hasPromotion,
        buyGiftSign,
        dcSendNum,
        userBuyNum,
        expiryDate,
        scanBarcode
    };

    @Override
    public Property<Ware>[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    /**
     * The same object as dbId, so getIdProperty and queries on dbId use one Property instance.
     */
    public static final Property<Ware> __ID_PROPERTY = dbId;

    /**
     * WareCursor.Factory makes the cursors ObjectBox uses to read and write Ware rows; one factory
     * is created when the class loads and is reused for every call.
     */
    public final static CursorFactory<Ware> __CURSOR_FACTORY = new WareCursor.Factory();

    @Override
    public CursorFactory<Ware> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Ware> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final WareIdGetter __ID_GETTER = new WareIdGetter();

    @Internal
    static final class WareIdGetter implements IdGetter<Ware> {
        @Override
        public long getId(Ware object) {
            // Reads the field directly; this compiles because Ware is in this package and its dbId
            // is not private.
            return object.dbId;
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Ware> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Declared after the method that returns it, which is fine because static fields are set when
     * the class loads, before the method is called.
     */
    public final static Class<Ware> __ENTITY_CLASS = Ware.class;

    @Override
    public Property<Ware> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    @Override
    public String getEntityName() {
        return "Ware";
    }

}
