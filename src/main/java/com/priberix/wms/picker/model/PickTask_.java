/*
 * Describes the PickTask entity to the ObjectBox database library. It holds one Property object
 * per stored field, together with the entity's names, model id, id getter and cursor factory, and
 * hands them out through the EntityInfo methods at the end. A single instance, __INSTANCE, is
 * passed into every Property, so each property knows which entity it belongs to. Static fields
 * initialise in the order they are written, so __INSTANCE has to come before the properties and
 * __ALL_PROPERTIES after them; reordering these declarations would leave nulls behind. Two text
 * columns carry structured values through converter classes, and the id getter reads dbId straight
 * from the entity.
 */
package com.priberix.wms.picker.model;

import com.priberix.wms.picker.dao.converter.OrderAmountFieldConverter;
import com.priberix.wms.picker.dao.converter.OrderExtendFieldConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PickTask". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PickTask_ implements EntityInfo<PickTask> {
// @formatter:off
    public static final String __DB_NAME = "PickTask";
    /**
     * Entity id in the ObjectBox model, returned by getEntityId; it is a fixed model id, not a
     * count or a position, so nothing in this class derives it.
     */
    public static final int __ENTITY_ID = 2;
    /**
     * Java-side entity name. Here it has the same text as __DB_NAME, but getEntityName and
     * getDbName read the two fields separately, so changing one does not change the other.
     */
    public static final String __ENTITY_NAME = "PickTask";
    /**
     * Class token returned by getEntityClass, which ties this metadata to the PickTask type.
     */
    public static final Class<PickTask> __ENTITY_CLASS = PickTask.class;
    /**
     * Handed to ObjectBox through getCursorFactory; ObjectBox uses it to get the cursor that reads
     * and writes PickTask objects.
     */
    public static final CursorFactory<PickTask> __CURSOR_FACTORY = new PickTaskCursor.Factory();
    /**
     * Package-private, so code outside this package reaches the id getter only through
     * getIdGetter.
     */
    @Internal
    static final PickTaskIdGetter __ID_GETTER = new PickTaskIdGetter();
    /**
     * The one instance passed into every Property below. It must be declared before them: if it
     * were declared later, it would still be null when their initialisers run.
     */
    public static final PickTask_ __INSTANCE = new PickTask_();

    /**
     * Id property. The first int is the ordinal (its position in __ALL_PROPERTIES, here 0) and the
     * second is the model property id (here 1). The true flag marks it as the object id, and the
     * last argument is its database name.
     */
    public static final Property<PickTask> dbId =
        new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * Properties other than dbId use the shorter constructor, so their database name is their
     * field name and they are not flagged as the id.
     */
    public static final Property<PickTask> pickerId =
        new Property<>(__INSTANCE, 1, 2, long.class, "pickerId");

    public static final Property<PickTask> pickerName =
        new Property<>(__INSTANCE, 2, 3, String.class, "pickerName");

    /**
     * Ordinals follow declaration order, but model ids do not: affirmTime is ordinal 3 with id 83,
     * while alreadyPay below is ordinal 6 with id 7. The id links the field to its entry in the
     * ObjectBox model, so it is not renumbered to match the ordinal.
     */
    public static final Property<PickTask> affirmTime =
        new Property<>(__INSTANCE, 3, 83, long.class, "affirmTime");

    public static final Property<PickTask> allotTime =
        new Property<>(__INSTANCE, 4, 84, long.class, "allotTime");

    public static final Property<PickTask> allotSource =
        new Property<>(__INSTANCE, 5, 102, int.class, "allotSource");

    public static final Property<PickTask> alreadyPay =
        new Property<>(__INSTANCE, 6, 7, long.class, "alreadyPay");

    public static final Property<PickTask> seqNo =
        new Property<>(__INSTANCE, 7, 110, int.class, "seqNo");

    public static final Property<PickTask> batchColorTag =
        new Property<>(__INSTANCE, 8, 111, int.class, "batchColorTag");

    public static final Property<PickTask> batchCode =
        new Property<>(__INSTANCE, 9, 9, String.class, "batchCode");

    public static final Property<PickTask> batchStatus =
        new Property<>(__INSTANCE, 10, 10, int.class, "batchStatus");

    public static final Property<PickTask> categorySum =
        new Property<>(__INSTANCE, 11, 11, int.class, "categorySum");

    public static final Property<PickTask> consigneePhone =
        new Property<>(__INSTANCE, 12, 12, String.class, "consigneePhone");

    public static final Property<PickTask> consigneeAddressPrefix =
        new Property<>(__INSTANCE, 13, 13, String.class, "consigneeAddressPrefix");

    public static final Property<PickTask> consigneeName =
        new Property<>(__INSTANCE, 14, 14, String.class, "consigneeName");

    public static final Property<PickTask> consigneeAddress =
        new Property<>(__INSTANCE, 15, 90, String.class, "consigneeAddress");

    public static final Property<PickTask> storeName =
        new Property<>(__INSTANCE, 16, 91, String.class, "storeName");

    public static final Property<PickTask> storeId =
        new Property<>(__INSTANCE, 17, 92, long.class, "storeId");

    public static final Property<PickTask> expectedProductionTime =
        new Property<>(__INSTANCE, 18, 20, String.class, "expectedProductionTime");

    public static final Property<PickTask> invoiceContent =
        new Property<>(__INSTANCE, 19, 23, String.class, "invoiceContent");

    public static final Property<PickTask> invoiceTitle =
        new Property<>(__INSTANCE, 20, 24, String.class, "invoiceTitle");

    public static final Property<PickTask> invoiceFlag =
        new Property<>(__INSTANCE, 21, 26, int.class, "invoiceFlag");

    public static final Property<PickTask> levelImg =
        new Property<>(__INSTANCE, 22, 27, String.class, "levelImg");

    public static final Property<PickTask> levelName =
        new Property<>(__INSTANCE, 23, 28, String.class, "levelName");

    public static final Property<PickTask> level =
        new Property<>(__INSTANCE, 24, 29, int.class, "level");

    /**
     * taskId here and orderId at the end are ordinary long columns, separate from dbId. Only dbId
     * is the object id, and nothing in this class makes either of them unique.
     */
    public static final Property<PickTask> taskId =
        new Property<>(__INSTANCE, 25, 112, long.class, "taskId");

    public static final Property<PickTask> orderStatus =
        new Property<>(__INSTANCE, 26, 32, int.class, "orderStatus");

    public static final Property<PickTask> orderStorageType =
        new Property<>(__INSTANCE, 27, 33, int.class, "orderStorageType");

    public static final Property<PickTask> paymentType =
        new Property<>(__INSTANCE, 28, 34, int.class, "paymentType");

    public static final Property<PickTask> startTime =
        new Property<>(__INSTANCE, 29, 85, long.class, "startTime");

    public static final Property<PickTask> endTime =
        new Property<>(__INSTANCE, 30, 86, long.class, "endTime");

    public static final Property<PickTask> pickStatus =
        new Property<>(__INSTANCE, 31, 37, int.class, "pickStatus");

    public static final Property<PickTask> productionType =
        new Property<>(__INSTANCE, 32, 38, int.class, "productionType");

    public static final Property<PickTask> pickBoxNum =
        new Property<>(__INSTANCE, 33, 107, int.class, "pickBoxNum");

    public static final Property<PickTask> remarks =
        new Property<>(__INSTANCE, 34, 41, String.class, "remarks");

    public static final Property<PickTask> saleType =
        new Property<>(__INSTANCE, 35, 42, int.class, "saleType");

    public static final Property<PickTask> shipmentBeginTime =
        new Property<>(__INSTANCE, 36, 88, long.class, "shipmentBeginTime");

    public static final Property<PickTask> shipmentEndTime =
        new Property<>(__INSTANCE, 37, 89, long.class, "shipmentEndTime");

    public static final Property<PickTask> shipmentType =
        new Property<>(__INSTANCE, 38, 45, int.class, "shipmentType");

    public static final Property<PickTask> sortSerialNum =
        new Property<>(__INSTANCE, 39, 46, int.class, "sortSerialNum");

    public static final Property<PickTask> statusCode =
        new Property<>(__INSTANCE, 40, 47, int.class, "statusCode");

    public static final Property<PickTask> storeImg =
        new Property<>(__INSTANCE, 41, 104, String.class, "storeImg");

    public static final Property<PickTask> vendorName =
        new Property<>(__INSTANCE, 42, 93, String.class, "vendorName");

    public static final Property<PickTask> vendorId =
        new Property<>(__INSTANCE, 43, 94, long.class, "vendorId");

    public static final Property<PickTask> wareSum =
        new Property<>(__INSTANCE, 44, 55, int.class, "wareSum");

    /**
     * Declared with type String, but PickTask holds this value as PickTask.OrderExtendField.
     * OrderExtendFieldConverter turns the object into the stored text when writing and back into
     * the object when reading; false means it is not the id property.
     */
    public static final Property<PickTask> extendFields =
        new Property<>(__INSTANCE, 45, 59, String.class, "extendFields", false, "extendFields", OrderExtendFieldConverter.class,PickTask.OrderExtendField.class);

    /**
     * Same arrangement as extendFields: the String column holds a PickTask.OrderAmountField,
     * converted by OrderAmountFieldConverter in both directions.
     */
    public static final Property<PickTask> orderAmountFields =
        new Property<>(__INSTANCE, 46, 95, String.class, "orderAmountFields", false, "orderAmountFields", OrderAmountFieldConverter.class,PickTask.OrderAmountField.class);

    public static final Property<PickTask> exceptionStatus =
        new Property<>(__INSTANCE, 47, 60, int.class, "exceptionStatus");

    public static final Property<PickTask> locationCode =
        new Property<>(__INSTANCE, 48, 61, String.class, "locationCode");

    public static final Property<PickTask> differenceAmount =
        new Property<>(__INSTANCE, 49, 62, long.class, "differenceAmount");

    public static final Property<PickTask> waitPay =
        new Property<>(__INSTANCE, 50, 63, long.class, "waitPay");

    public static final Property<PickTask> isModifying =
        new Property<>(__INSTANCE, 51, 64, int.class, "isModifying");

    public static final Property<PickTask> sync =
        new Property<>(__INSTANCE, 52, 65, int.class, "sync");

    public static final Property<PickTask> pickedCount =
        new Property<>(__INSTANCE, 53, 66, int.class, "pickedCount");

    public static final Property<PickTask> blockCode =
        new Property<>(__INSTANCE, 54, 67, int.class, "blockCode");

    public static final Property<PickTask> blockReason =
        new Property<>(__INSTANCE, 55, 68, String.class, "blockReason");

    public static final Property<PickTask> interceptBlockCode =
        new Property<>(__INSTANCE, 56, 69, int.class, "interceptBlockCode");

    public static final Property<PickTask> interceptBlockReason =
        new Property<>(__INSTANCE, 57, 70, String.class, "interceptBlockReason");

    public static final Property<PickTask> batchOps =
        new Property<>(__INSTANCE, 58, 71, int.class, "batchOps");

    public static final Property<PickTask> printCheck =
        new Property<>(__INSTANCE, 59, 72, int.class, "printCheck");

    public static final Property<PickTask> lactTip =
        new Property<>(__INSTANCE, 60, 73, int.class, "lactTip");

    public static final Property<PickTask> lackTipStr =
        new Property<>(__INSTANCE, 61, 74, String.class, "lackTipStr");

    public static final Property<PickTask> addWareState =
        new Property<>(__INSTANCE, 62, 75, int.class, "addWareState");

    public static final Property<PickTask> changeOrderState =
        new Property<>(__INSTANCE, 63, 76, int.class, "changeOrderState");

    public static final Property<PickTask> hideNum =
        new Property<>(__INSTANCE, 64, 77, String.class, "hideNum");

    public static final Property<PickTask> cutDeadline =
        new Property<>(__INSTANCE, 65, 78, String.class, "cutDeadline");

    public static final Property<PickTask> boxCodes =
        new Property<>(__INSTANCE, 66, 105, String.class, "boxCodes");

    public static final Property<PickTask> zone =
        new Property<>(__INSTANCE, 67, 114, String.class, "zone");

    public static final Property<PickTask> tradeTypeDesc =
        new Property<>(__INSTANCE, 68, 117, String.class, "tradeTypeDesc");

    public static final Property<PickTask> orderOriginExtDesc =
        new Property<>(__INSTANCE, 69, 118, String.class, "orderOriginExtDesc");

    public static final Property<PickTask> orderOrigin =
        new Property<>(__INSTANCE, 70, 79, int.class, "orderOrigin");

    public static final Property<PickTask> orderStatusCode =
        new Property<>(__INSTANCE, 71, 80, int.class, "orderStatusCode");

    public static final Property<PickTask> orderStatusDesc =
        new Property<>(__INSTANCE, 72, 81, String.class, "orderStatusDesc");

    public static final Property<PickTask> confluenceCode =
        new Property<>(__INSTANCE, 73, 82, String.class, "confluenceCode");

    public static final Property<PickTask> tradeType =
        new Property<>(__INSTANCE, 74, 97, String.class, "tradeType");

    public static final Property<PickTask> orderTag =
        new Property<>(__INSTANCE, 75, 99, String.class, "orderTag");

    public static final Property<PickTask> printStatus =
        new Property<>(__INSTANCE, 76, 100, int.class, "printStatus");

    public static final Property<PickTask> grabOverTime =
        new Property<>(__INSTANCE, 77, 101, long.class, "grabOverTime");

    public static final Property<PickTask> continuePickingTime =
        new Property<>(__INSTANCE, 78, 109, long.class, "continuePickingTime");

    public static final Property<PickTask> pickSuspend =
        new Property<>(__INSTANCE, 79, 103, int.class, "pickSuspend");

    /**
     * Highest ordinal, 80, so the entity has 81 properties and __ALL_PROPERTIES has 81 entries. A
     * new property would take ordinal 81 and its own model id, and would be added at the end of
     * that array.
     */
    public static final Property<PickTask> orderId =
        new Property<>(__INSTANCE, 80, 115, long.class, "orderId");

    /**
     * A raw Property[] is created because Java does not allow arrays of a generic type, and that
     * is why the unchecked warning is suppressed. Each property sits at the index equal to its
     * ordinal, from dbId at 0 to orderId at 80. The array is declared after all the properties, so
     * none of its slots is null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<PickTask>[] __ALL_PROPERTIES = new Property[]{
        dbId,
        pickerId,
        pickerName,
        affirmTime,
        allotTime,
        allotSource,
        alreadyPay,
        seqNo,
        batchColorTag,
        batchCode,
        batchStatus,
        categorySum,
        consigneePhone,
        consigneeAddressPrefix,
        consigneeName,
        consigneeAddress,
        storeName,
        storeId,
        expectedProductionTime,
        invoiceContent,
        invoiceTitle,
        invoiceFlag,
        levelImg,
        levelName,
        level,
        taskId,
        orderStatus,
        orderStorageType,
        paymentType,
        startTime,
        endTime,
        pickStatus,
        productionType,
        pickBoxNum,
        remarks,
        saleType,
        shipmentBeginTime,
        shipmentEndTime,
        shipmentType,
        sortSerialNum,
        statusCode,
        storeImg,
        vendorName,
        vendorId,
        wareSum,
        extendFields,
        orderAmountFields,
        exceptionStatus,
        locationCode,
        differenceAmount,
        waitPay,
        isModifying,
        sync,
        pickedCount,
        blockCode,
        blockReason,
        interceptBlockCode,
        interceptBlockReason,
        batchOps,
        printCheck,
        lactTip,
        lackTipStr,
        addWareState,
        changeOrderState,
        hideNum,
        cutDeadline,
        boxCodes,
        zone,
        tradeTypeDesc,
        orderOriginExtDesc,
        orderOrigin,
        orderStatusCode,
        orderStatusDesc,
        confluenceCode,
        tradeType,
        orderTag,
        printStatus,
        grabOverTime,
        continuePickingTime,
        pickSuspend,
        orderId
    };

    /**
     * Alias of dbId, so getIdProperty returns the same property whose constructor carries the id
     * flag; it is declared after dbId, so it is not null.
     */
    public static final Property<PickTask> __ID_PROPERTY = dbId;

    /**
     * Returns the shared array itself, so anything written into it by a caller is seen by every
     * later caller.
     */
    @Override
    public Property<PickTask>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Gives ObjectBox the property that holds the object id, dbId.
     */
    @Override
    public Property<PickTask> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Hands out the single shared PickTaskIdGetter; it keeps no state, so one instance serves
     * every call.
     */
    @Override
    public IdGetter<PickTask> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the shared factory; the same instance is returned on every call.
     */
    @Override
    public CursorFactory<PickTask> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Name used inside the database for this entity, currently the same text as getEntityName
     * returns.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Lets ObjectBox check that objects passed to it are PickTask instances.
     */
    @Override
    public Class<PickTask> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the fixed model id held in __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Java-side entity name, read from __ENTITY_NAME rather than from __DB_NAME.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the id straight from the dbId field rather than through a getter, so dbId has to be
     * visible from this package. ObjectBox treats an id of 0 as an object that has not been put
     * yet.
     */
    @Internal
    static final class PickTaskIdGetter implements IdGetter<PickTask> {
        @Override
        public long getId(PickTask object) {
            // No null check: passing a null object throws a NullPointerException here.
            return object.dbId;
        }
    }

}
